/*
 * Runs shell commands through the process manager's command executor and checks what comes back:
 * standard output and standard error in separate slots, the command's own exit status, a timeout
 * that ends the wait early, and a refused working directory.
 */
package com.syrerio.twg.procman.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A command run on this system by the process manager's executor: its output and return code
 * come back, a timeout ends the wait, a bad working directory is refused.
 */
public class ProcMgrTest {

    @Test
    public void commandOutputAndReturnCodeComeBack() {
        ProcMgr.CommandExecutor exec = ProcMgr.CommandExecutor.newInstance();
        String[] out = new String[2];

        // The executor returns 0 even though the command exits with 3; that exit status comes from
        // getActualReturnCode. Standard output lands in out[1] and standard error in out[0], and
        // the array entry passes PM_TEST_VAR into the command's environment.
        int rc = exec.exec("echo out; echo err 1>&2; exit 3", out, 0x85, 0L, "UTF-8",
                           new String[] { "PM_TEST_VAR=hello" }, null, null, null);

        assertEquals(0, rc);
        assertEquals(3, exec.getActualReturnCode());
        assertEquals("out\n", out[1]);
        assertEquals("err\n", out[0]);

        // The out array is reused, so this call overwrites out[1] with the expanded variable.
        rc = exec.exec("echo $PM_TEST_VAR", out, 0x85, 0L, "UTF-8", new String[] { "PM_TEST_VAR=hello" }, null, null, null);
        assertEquals("hello\n", out[1]);
    }

    @Test
    public void timeoutEndsTheWaitAndBadDirectoryIsRefused() {
        ProcMgr.CommandExecutor exec = ProcMgr.CommandExecutor.newInstance();
        String[] out = new String[2];
        long start = System.currentTimeMillis();

        // Gives the command 500 ms against its 20 s sleep; the check below that under 10 s passed
        // shows the wait ended without the command finishing.
        int rc = exec.exec("sleep 20", out, 0x85, 500L, null, null, null, null, null);

        assertEquals(ProcMgr.RC_TIMEOUT, rc);
        assertTrue(System.currentTimeMillis() - start < 10000);

        // The working directory is the last argument; a path that does not exist gives
        // RC_NOT_FOUND.
        rc = exec.exec("true", out, 0x85, 0L, null, null, null, null, "/no/such/directory");
        assertEquals(ProcMgr.RC_NOT_FOUND, rc);
    }
}
