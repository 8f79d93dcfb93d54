/*
 * Gathers the process list of a remote host reached over SSH and hands its output to the inherited
 * parser. The managed object id given to the constructor is resolved on every gather; it must be
 * an SSHSessionContext carrying an "MO.OpSys" attribute, which picks the ps command. The command's
 * standard output is read through getOutputAndLoadData, and then the process and the session are
 * closed in that order. Any missing piece (object, OS attribute, session or process) makes the
 * callback return false.
 */
package com.syrerio.twg.procman.agent.ssh;

import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.syrerio.twg.engine.SSHSessionContext;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.unix.GenericProcessGatherer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Collects process information from an SSH enabled system.
 */
public class SSHProcessGatherer extends GenericProcessGatherer {
    /**
     * Stored as a long but narrowed to int when looked up, so ids above the int range would wrap.
     */
    private long moid = 0;

    /**
     * Create a process gatherer to operate against the specified managed object
     *
     * @param moid
     *            the id of the managed object to gather from
     */
    public SSHProcessGatherer(long moid) {
        this.moid = moid;
    }

    /**
     * Read the process data from the operating system.
     *
     * @return true if the data was gathered.
     */
    protected boolean gatherProcessDataCallback() {
        // Stays false on every early exit; only a read that finishes without an IOException sets
        // it true.
        boolean returnCode = false;

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering SSHProcessGatherer.gatherProcessDataCallback()");
        }

        // Obtain the SSH session details.
        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int) moid);
        SSHSessionContext sessionContext = null;

        if (mo != null) {
            if (mo instanceof SSHSessionContext) {
                sessionContext = (SSHSessionContext) mo;

                // Without this attribute no command is run and the gather reports false, even
                // though the session exists.
                TWGString osTypeString = (TWGString) mo.getAttributeValue("MO.OpSys", null);

                if (osTypeString != null) {
                    String osType = osTypeString.getValue();
                    SecureSession sshSession = sessionContext.getSecureSession();

                    if (sshSession != null) {
                        if (TWGRas.isTracePROCESS_MGR) {
                            TWGRas.debug(32L, "SSHProcessGatherer.gatherProcessDataCallback() - issuing ps\n\t");
                        }

                        // Each branch below runs ps -eo on a vt100 terminal of 24 rows by 256
                        // columns with a null environment. AIX asks for vsz where the others ask
                        // for rss, UNIXWARE drops pri and comm, SOLARIS drops args and the COMM
                        // header, and any unlisted OS type gets the same columns as HPUX.
                        SecureProcess process = null;

                        // Call the appropriate system executable to obtain the process list.
                        if (osType.equals("HPUX")) {
                            String[] HP_ENV = { "UNIX95=true" };

                            process = sshSession.executeCommand(
                                    "ps -eo user,pid,ppid,pri,rss,cputime,comm=COMM,args", "vt100", 24, 256, null);
                        } else if (osType.equals("UNIXWARE")) {
                            process = sshSession.executeCommand("ps -eo user,pid,ppid,rss,cputime,args", "vt100", 24,
                                    256, null);
                        } else if (osType.equals("SOLARIS")) {
                            process = sshSession.executeCommand("ps -eo user,pid,ppid,pri,rss,cputime,comm", "vt100",
                                    24, 256, null);
                        } else if (osType.equals("AIX")) {
                            process = sshSession.executeCommand("ps -eo user,pid,ppid,pri,vsz,cputime,comm=COMM,args",
                                    "vt100", 24, 256, null);
                        } else {
                            process = sshSession.executeCommand("ps -eo user,pid,ppid,pri,rss,cputime,comm=COMM,args",
                                    "vt100", 24, 256, null);
                        }

                        if (TWGRas.isTracePROCESS_MGR) {
                            TWGRas.debug(32L,
                                         "SSHProcessGatherer.gatherProcessDataCallback() - calling getOutputAndLoadData()");
                        }

                        // A null process skips reading and leaves the result false, but the
                        // session is still disconnected below.
                        if (process != null) {
                            InputStream in;

                            try {
                                // Extract the process information and load structures.
                                in = process.getInputStream();

                                // ISO8859_1 maps each byte to exactly one character, so any byte
                                // sequence from the remote ps decodes without error.
                                getOutputAndLoadData(in, "ISO8859_1");

                                returnCode = true;
                            } catch (IOException e) {
                                TWGRas.error(32L,
                                             "SSHProcessGatherer.gatherProcessDataCallback IO Exception "
                                                     + e.getMessage());
                                e.printStackTrace();
                            }

                            // Runs after both success and an IOException, and a failure to close
                            // is ignored because the result is already settled.
                            try {
                                process.close();
                            } catch (IOException ioe) {
                            }
                        }

                        // Reached whenever a session was obtained, so each successful
                        // getSecureSession is paired with a disconnect.
                        sshSession.disconnect();
                    }
                }
            }
        }

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.exit(32L, "Exiting SSHProcessGatherer.gatherProcessDataCallback()");
        }

        return returnCode;
    }
}
