package com.syrerio.twg.procman.agent;

import com.syrerio.twg.engine.TWGQueueElement;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Process Manager agent support: running the commands of the process manager.
 */
public class ProcMgr {

    /** Start options of a command (input parameter 1 of the execute command). */
    public static final int OPT_CAPTURE = 0x01;
    public static final int OPT_SYNCH = 0x04;
    public static final int OPT_COMPUNICODE_OUTPUT = 0x20;
    public static final int OPT_ENVIRONMENT = 0x40;

    /** Return codes of an execution. */
    public static final int RC_NOT_FOUND = -637530367;
    public static final int RC_BAD_ID_PW = -637530352;
    public static final int RC_TIMEOUT = -65534;

    /** Output formats (output parameter 2 of the execute command). */
    public static final int OUTPUT_BYTE_ARRAY = 1;
    public static final int OUTPUT_COMPUNICODE = 2;

    private ProcMgr() {
    }

    /**
     * Runs a command line. Created by newInstance() the executor runs commands on this system
     * for its caller; created for a service node and an execute command, it runs the command on
     * its own thread and sends the postponed reply: output parameter 0 is the program's return
     * code, 1 its output (standard output, then standard error), 2 the output format.
     * Subclasses run the command elsewhere by overriding exec.
     */
    public static class CommandExecutor implements Runnable {
        /** The return code of the program that ran. */
        protected int execRC;
        /** True while exec waits for the program to end. */
        protected boolean waiting;
        /** Set when the timeout ended the wait. */
        protected boolean timedout;

        private ServiceNode node;
        private Command cmd;
        private volatile Thread execThread;
        private Process process;

        /**
         * An executor that runs commands on this system for its caller.
         */
        protected CommandExecutor() {
        }

        /**
         * An executor for an execute command received on a service node; the reply must have
         * been postponed. The command runs on a thread of its own, started by start() once the
         * executor is constructed (a subclass's constructor reads what its exec needs first).
         *
         * @param n
         *            the node that received the command
         * @param cmd
         *            the command
         */
        public CommandExecutor(ServiceNode n, Command cmd) {
            this.node = n;
            this.cmd = cmd;
        }

        /**
         * Starts the thread that runs the command received on the service node and sends the
         * reply.
         *
         * @return this executor
         */
        public CommandExecutor start() {
            Thread t = new Thread(this, "ProcMgr.CommandExecutor");
            t.setDaemon(true);
            t.start();
            return this;
        }

        /**
         * @return an executor that runs commands on this system
         */
        public static CommandExecutor newInstance() {
            return new CommandExecutor();
        }

        /**
         * @return the return code of the program that ran last
         */
        public int getActualReturnCode() {
            return execRC;
        }

        /**
         * Ends the wait for the program: called by the CommandInterruptor when the timeout
         * passes. Does nothing once the program has ended.
         */
        void interrupt() {
            if (!waiting)
                return;
            timedout = true;
            Process p = process;
            if (p != null) {
                // the shell's children hold the output open: they end too
                p.descendants().forEach(ProcessHandle::destroyForcibly);
                p.destroyForcibly();
            }
            Thread t = execThread;
            if (t != null)
                t.interrupt();
        }

        /**
         * Executes the command line on this system, through the shell.
         *
         * @param cmdline
         *            the complete command line
         * @param outputBuf
         *            an array of 2 strings used to return stderr (0) and stdout (1) data
         * @param options
         *            the start options: 1 capture the output, 4 wait for the end, 2 run as the
         *            given user
         * @param timeout
         *            the time to wait for the command in milliseconds, 0 for no limit
         * @param encoding
         *            the encoding of the program's output
         * @param env
         *            environment variables (NAME=value) set for the program, or null
         * @param userLoginName
         *            the user to run as, null or empty for this process's user
         * @param userPassword
         *            the user's password
         * @param cwd
         *            the working directory, null or empty for the current one
         * @return 0 if the program was run (its return code is in getActualReturnCode), else an
         *         error code
         */
        public int exec(String cmdline, String[] outputBuf, int options, long timeout, String encoding, String[] env,
                String userLoginName, String userPassword, String cwd) {
            outputBuf[0] = "";
            outputBuf[1] = "";
            execRC = 0;
            timedout = false;
            execThread = Thread.currentThread();

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.entry(32L, "Entering ProcMgr.CommandExecutor.exec() - " + cmdline);
            }

            // A program cannot be started as another user from here: only this process's user
            // is accepted.
            if (userLoginName != null && userLoginName.length() > 0
                    && !userLoginName.equals(System.getProperty("user.name"))) {
                return RC_BAD_ID_PW;
            }

            ProcessBuilder pb;
            if (File.separatorChar == '\\') {
                pb = new ProcessBuilder(new String[] { "cmd.exe", "/c", cmdline });
            } else {
                pb = new ProcessBuilder(new String[] { "/bin/sh", "-c", cmdline });
            }
            if (cwd != null && cwd.length() > 0) {
                File dir = new File(cwd);
                if (!dir.isDirectory()) {
                    TWGRas.error(32L, "ProcMgr.CommandExecutor.exec() - working directory not valid: " + cwd);
                    return RC_NOT_FOUND;
                }
                pb.directory(dir);
            }
            if (env != null) {
                Map penv = pb.environment();
                for (int i = 0; i < env.length; i++) {
                    int eq = env[i] == null ? -1 : env[i].indexOf('=');
                    if (eq > 0)
                        penv.put(env[i].substring(0, eq), env[i].substring(eq + 1));
                }
            }

            boolean capture = (options & OPT_CAPTURE) != 0;
            boolean wait = (options & (OPT_CAPTURE | OPT_SYNCH)) != 0;
            if (!capture) {
                pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
                pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            }

            Process p;
            try {
                p = pb.start();
            } catch (IOException e) {
                TWGRas.error(32L, "ProcMgr.CommandExecutor.exec() - cannot start " + cmdline, e);
                return RC_NOT_FOUND;
            }
            if (!wait)
                return 0;

            CommandInterruptor interruptor = null;
            process = p;
            waiting = true;
            if (timeout > 0) {
                interruptor = new CommandInterruptor(this);
                TWGQueueTimer.enqueue(interruptor, timeout, false);
            }
            try {
                if (capture) {
                    StreamReader err = new StreamReader(p.getErrorStream());
                    err.start();
                    byte[] out = readAll(p.getInputStream());
                    err.join();
                    outputBuf[0] = decode(err.data, encoding);
                    outputBuf[1] = decode(out, encoding);
                }
                while (waiting) {
                    try {
                        execRC = p.waitFor();
                        waiting = false;
                    } catch (InterruptedException e) {
                        if (timedout) {
                            return RC_TIMEOUT;
                        }
                    }
                }
            } catch (InterruptedException e) {
                if (timedout)
                    return RC_TIMEOUT;
            } finally {
                waiting = false;
                process = null;
                if (interruptor != null)
                    TWGQueueTimer.remove(interruptor);
                // clear an interrupt that came after the end
                Thread.interrupted();
            }
            if (timedout)
                return RC_TIMEOUT;
            // the shell's exit code for a command it cannot find
            if (execRC == 127 && File.separatorChar == '/')
                return RC_NOT_FOUND;

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.exit(32L, "Exiting ProcMgr.CommandExecutor.exec() - rc = " + execRC);
            }
            return 0;
        }

        /**
         * Runs the execute command received on the service node and sends the reply. Input
         * parameters: command line, options, user, password, timeout in seconds, working
         * directory, environment (with OPT_ENVIRONMENT), target moid.
         */
        public void run() {
            execThread = Thread.currentThread();
            try {
                String cmdline = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
                int options = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
                String user = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(2), 0);
                String password = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(3), 0);
                long timeout = IntelByteBuffer.ReadULONG(cmd.InputParm(4), 0);
                String cwd = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(5), 0);
                String[] env = null;

                if ((options & OPT_ENVIRONMENT) != 0 && cmd.NumInputParms() > 6) {
                    IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(6));
                    int count = buf.ReadLONG();
                    env = new String[Math.max(count, 0)];
                    for (int i = 0; i < env.length; i++)
                        env[i] = buf.ReadUTF8();
                }

                String[] output = new String[2];
                int rc = exec(cmdline, output, options, timeout * 1000, System.getProperty("file.encoding"), env, user,
                        password, cwd);
                String text = (output[1] == null ? "" : output[1]) + (output[0] == null ? "" : output[0]);

                byte[] rcBuf = new byte[4];
                IntelByteBuffer.WriteULONG(rcBuf, execRC & 0xFFFFFFFFL, 0);
                cmd.AddOutputParm(rcBuf);
                byte[] format = new byte[4];
                if ((options & OPT_COMPUNICODE_OUTPUT) != 0) {
                    byte[] out = new byte[IntelByteBuffer.GetCompUnicodeLength(text)];
                    IntelByteBuffer.WriteCompUnicode(out, text, 0);
                    cmd.AddOutputParm(out);
                    IntelByteBuffer.WriteULONG(format, OUTPUT_COMPUNICODE, 0);
                } else {
                    cmd.AddOutputParm(text.getBytes());
                    IntelByteBuffer.WriteULONG(format, OUTPUT_BYTE_ARRAY, 0);
                }
                cmd.AddOutputParm(format);
                cmd.SetReturnCode(rc);
            } catch (RuntimeException e) {
                TWGRas.error(32L, "ProcMgr.CommandExecutor.run() - bad execute command", e);
                cmd.SetReturnCode(-1L);
            }
            try {
                node.SendPostponedReply(cmd);
            } catch (ServiceNodeClosedException e) {
                TWGRas.error(32L, "ProcMgr.CommandExecutor.run() - service node closed", e);
            } catch (ServiceNodeException e) {
                TWGRas.error(32L, "ProcMgr.CommandExecutor.run() - reply not sent", e);
            }
        }

        private static String decode(byte[] data, String encoding) {
            if (data == null)
                return "";
            if (encoding != null) {
                try {
                    return new String(data, encoding);
                } catch (UnsupportedEncodingException e) {
                }
            }
            return new String(data);
        }

        private static byte[] readAll(InputStream in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            try {
                int n;
                while ((n = in.read(b)) > 0)
                    out.write(b, 0, n);
                in.close();
            } catch (IOException e) {
            }
            return out.toByteArray();
        }

        /** Reads a stream to its end on a thread of its own. */
        private static class StreamReader extends Thread {
            private InputStream in;
            byte[] data;

            StreamReader(InputStream in) {
                this.in = in;
                setDaemon(true);
            }

            public void run() {
                data = readAll(in);
            }
        }
    }

    /**
     * Ends the wait of a CommandExecutor when its timeout passes; queued on TWGQueueTimer.
     */
    public static class CommandInterruptor implements TWGQueueElement {
        private CommandExecutor executor;

        public CommandInterruptor(CommandExecutor executor) {
            this.executor = executor;
        }

        public void process(int qType) {
            executor.interrupt();
        }
    }
}
