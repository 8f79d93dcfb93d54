package com.syrerio.twg.procman.agent.ssh;

import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.syrerio.twg.engine.SSHSessionContext;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.ProcessListSchema;
import com.syrerio.twg.procman.agent.SignalHandler;

import java.io.IOException;

/**
 * Sends signals to processes on an SSH host.
 */
public class SSHSignalHandler extends SignalHandler {
    /**
     *
     * @param cmd
     *            the command to process
     * @return the result, will be the value placed in the 'return code' field of the command, and also always returned
     *         from the processCommand method
     */
    public long signal(Command cmd) {
        ProcessListSchema schema = SSHProcMgrAttributes.getProcessSchema();

        // Retrieve the required parameter data.
        int group = (int) IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0);
        long signal = IntelByteBuffer.ReadULONG(cmd.InputParm(1), 0);

        Object key;
        long key_type = schema.getGroupKeyType(group);
        byte[] buf = cmd.InputParm(2);

        // The key type code from the schema decides how parameter 2 is decoded; unknown types are
        // rejected.
        if (key_type == 196608L) {
            key = new String(IntelByteBuffer.ReadCompUnicode(buf, 0));
        } else if (key_type == 327680L) {
            // Float-typed keys are widened to Double.
            key = new Double(IntelByteBuffer.ReadFloat(buf, 0));
        } else if ((key_type == 65536L) || (key_type == 131072L) || (key_type == 262144L)) {
            key = new Long(IntelByteBuffer.ReadULONG(buf, 0));
        } else {
            cmd.SetReturnCode(-637534202L);
            return -637534202L;
        }

        long moid = IntelByteBuffer.ReadULONG(cmd.InputParm(3), 0);
        long rc = 0;

        // The handler result becomes both the command return code and the method result.
        cmd.SetReturnCode(rc = signal(moid, group, key, signal));
        return rc;
    }

    /**
     * Handle signals to a specific process on an SSH node.
     *
     * @param moid
     *            the id of the managed object hosting the process
     * @param group
     *            the signal group
     * @param key
     *            the key identifying the process
     * @param signal
     *            the signal to send
     * @return the result
     */
    public long signal(long moid, int group, Object key, long signal) {
        // Stays at this error value when the group, key, managed object or session checks fail.
        int errorCode = -637534202;

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "SSHSignalHandler.signal() entering");
        }

        // The key is put on a remote command line, so only plain process ids are accepted.
        if (group == 1 && isProcessId(key)) {
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int) moid);
            SSHSessionContext sessionContext = null;

            if (mo != null) {
                if (mo instanceof SSHSessionContext) {
                    sessionContext = (SSHSessionContext) mo;
                }
            }

            if (sessionContext != null) {
                SecureSession sshSession = sessionContext.getSecureSession();

                if (sshSession != null) {
                    SecureProcess process = null;

                    // Signal codes other than 4 and 2 start no process and yield the -637534201
                    // error.
                    if (signal == 4L) {
                        // Use the ps values to kill the specified process.
                        process = sshSession.executeCommand("kill " + key);
                    } else if (signal == 2L) {
                        // Force kill the process.
                        process = sshSession.executeCommand("kill -9 " + key);
                    }

                    if (process != null) {
                        // Success means only that the kill command was started; its exit status is
                        // not checked.
                        errorCode = 0;

                        try {
                            process.close();
                        } catch (IOException ex) {
                        }
                    } else {
                        errorCode = -637534201;
                    }

                    sshSession.disconnect();
                }
            }
        }

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.exit(32L, "SSHSignalHandler.signal() exiting, errorCode = " + errorCode);
        }

        return errorCode;
    }

    private static boolean isProcessId(Object key) {
        // Accepts only digits after trimming, so no other text can reach the remote kill command
        // line.
        return key != null && String.valueOf(key).trim().matches("\\d+");
    }
}
