package com.syrerio.twg.procman.agent.ssh;

import com.ibm.net.ssh.AuthKeyInteractive;
import com.ibm.net.ssh.FileAttributes;
import com.ibm.net.ssh.SecureFTP;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.syrerio.twg.engine.SSHSessionContext;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.ProcMgr;

import java.io.IOException;
import java.io.InputStream;

/**
 * Executes a command on an SSH host.
 */
public class SSHCommandExecutor extends ProcMgr.CommandExecutor {
    /**
     * Id of the managed object that supplies the SSH session; stays 0 when the command carries too
     * few parameters.
     */
    private long moid = 0;

    /**
     * Constructor for the SSHCommandExecutor object
     *
     * @param n
     *            the node doing the command
     * @param cmd
     *            the command to be executed
     */
    public SSHCommandExecutor(ServiceNode n, Command cmd) {
        super(n, cmd);

        // Input parameter 1 holds the start options as a little-endian LONG; bit 0x40 moves the
        // managed object id from parameter 6 to parameter 7.
        int options = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
        // With option 0x40 set the managed object id is one parameter further on.
        if (((options & 0x40) != 0) && (cmd.NumInputParms() > 7)) {
            moid = IntelByteBuffer.ReadULONG(cmd.InputParm(7), 0);
        } else if (cmd.NumInputParms() > 6) {
            moid = IntelByteBuffer.ReadULONG(cmd.InputParm(6), 0);
        }
    }

    /**
     * Allocate a new command executor object
     *
     * @param n
     *            the node issuing the command
     * @param cmd
     *            the command
     * @return the new instance
     */
    static public ProcMgr.CommandExecutor newInstance(ServiceNode n, Command cmd) {
        return new SSHCommandExecutor(n, cmd).start();
    }

    /**
     * execute the command.
     *
     * @param cmdline
     *            the complete command line
     * @param outputBuf
     *            an array of 2 strings used to return stdout and stderr data
     * @param options
     *            the start process options
     * @param timeout
     *            the time to wait for the command
     * @param env
     *            the environment variables
     * @param userLoginName
     *            the user login name
     * @param userPassword
     *            the user password
     * @param cwd
     *            the current working directory
     * @return the return code from the Exec operation
     */
    public int exec(String cmdline, String[] outputBuf, int options, long timeout, String encoding, String[] env,
            String userLoginName, String userPassword, String cwd) {
        boolean ok = true;
        boolean setUser = false;

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering SSHCommandExecutor.exec()");
        }

        outputBuf[0] = "";
        outputBuf[1] = "";
        execRC = 0;

        // Check the user name.
        if ((options & 2) != 0) {
            setUser = true;
        } else {
            // Make sure that the userLoginName is properly defined.
            if ((userLoginName != null) && (userLoginName.length() > 0)) {
                if ((userLoginName.equals("SWDIST")) || (userLoginName.equals("FTRANS"))) {
                    setUser = true;
                } else {
                    ok = false;
                }
            }
        }

        SecureSession sshSession = null;

        if (ok) {
            // Obtain the secure session.
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int) moid);
            SSHSessionContext sessionContext = null;

            if (mo != null) {
                if (mo instanceof SSHSessionContext) {
                    sessionContext = (SSHSessionContext) mo;
                }
            }

            if (sessionContext != null) {
                if (setUser == false) {
                    // Use the default login.
                    sshSession = sessionContext.getSecureSession();
                } else {
                    // Obtain an authenticated session using userLoginName and userPassword.
                    sshSession = new SecureSession();

                    AuthKeyInteractive authKeyInteractive = new AuthKeyInteractive(userLoginName, userPassword
                            .toCharArray());

                    int returnCode = sshSession.connect(sessionContext.getInetAddress(), authKeyInteractive);

                    // Any connect result other than 1 counts as failure, and a null session here
                    // leads to the login error return below.
                    if (returnCode != 1) {
                        sshSession.disconnect();
                        sshSession = null;
                    }
                }
            }
        }

        // Reached with a null session also when the managed object is missing or is not an
        // SSHSessionContext, which is reported as a login failure.
        if (ok && (sshSession != null)) {
            // If specified, verify that we can access cwd.
            if ((cwd != null) && (cwd.length() > 0)) {
                // Send an SFTP message to the server to stat the given directory.
                SecureFTP sftp = sshSession.openSFTP();

                if (sftp != null) {
                    // Attributes are fetched only to confirm the path is a directory before
                    // anything runs remotely.
                    FileAttributes attributes = sftp.getAttributes(cwd, 4);

                    if (!attributes.isDirectory()) {
                        // The cwd is invalid.
                        TWGRas.error(32L,
                                "SSHCommandExecutor.exec() - Error, Current working directory specified is not valid. cwd = "
                                        + cwd);
                        // On this path neither the SFTP channel nor the session is closed or
                        // disconnected.
                        return -637530367;
                    } else {
                        try {
                            sftp.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            }

            // handy variables
            SecureProcess process = null;
            Exception excp = null;

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "SSHCommandExecutor.exec() - timeout = " + timeout);
            }

            // The interruptor fires after the timeout and interrupts the waiting thread; a timeout
            // of zero or less never interrupts.
            if (timeout > 0) {
                TWGQueueTimer.enqueue(new ProcMgr.CommandInterruptor(this), timeout, false);
            }

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "SSHCommandExecutor.exec() - calling Runtime.exec()");
            }

            if (env == null) {
                process = sshSession.executeCommand(cmdline);
            } else {
                // Passing an environment needs the terminal form of executeCommand, so a 24x80
                // vt100 terminal is requested.
                process = sshSession.executeCommand(cmdline, "vt100", 24, 80, env);
            }

            if (process != null) {
                // Options 1 or 4 mean wait for completion; otherwise the command is left running
                // and only the session is dropped.
                if ((options & 5) != 0) {
                    //
                    // We must wait for the command to end, so lets look at the standard output
                    //
                    waiting = true;

                    // read the standard output returned by the exec call
                    if ((options & 1) != 0) {
                        StringBuffer outBuf = new StringBuffer();
                        InputStream is = process.getInputStream();

                        try {
                            int temp;

                            // Each byte becomes one char, so multibyte output is not decoded and
                            // the encoding argument is not used.
                            while ((temp = is.read()) >= 0) {
                                outBuf.append((char) temp);
                            }

                            is.close();
                        } catch (IOException ex) {
                        }

                        // Standard output goes into slot 1; slot 0 stays empty unless exec is
                        // unsupported.
                        outputBuf[1] = outBuf.toString();

                        if (TWGRas.isTracePROCESS_MGR) {
                            TWGRas.debug(32L, "SSHCommandExecutor.exec() - errBuf = " + outputBuf[0]);
                            TWGRas.debug(32L, "SSHCommandExecutor.exec() - outBuf length = "
                                    + outputBuf[1].length());

                            if (outputBuf[1].length() < 1024) {
                                TWGRas.debug(32L, "SSHCommandExecutor.exec() - outBuf =\n" + outputBuf[1]);
                            }
                        }
                    }

                    // Interrupts without a timeout restart the wait; a timeout closes the process
                    // and session and returns.
                    while (waiting) {
                        try {
                            execRC = process.waitFor();
                            waiting = false;
                        } catch (InterruptedException e) {
                            if (timedout) {
                                try {
                                    process.close();
                                } catch (IOException ex) {
                                }

                                sshSession.disconnect();
                                return -65534;
                            }
                        }
                    }

                    try {
                        process.close();
                    } catch (IOException ex) {
                    }
                }

                sshSession.disconnect();
            } else {
                outputBuf[0] = "SSH exec not supported";
                execRC = -1;

                TWGRas.error(32L, "SSHCommandExecutor.exec() - " + outputBuf[0]);
            }

            // Returns 0 even when the process could not be started; the real outcome is in execRC
            // and outputBuf.
            return 0;
        } else {
            // Report failure to authenticate.
            TWGRas.error(32L,
                    "SSHCommandExecutor.exec() - Error, user login name and/or password invalid");

            return -637530352;
        }
    }
}
