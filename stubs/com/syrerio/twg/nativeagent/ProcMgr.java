/*
 * Plain stand-in (stubs/) of the native agent's "ProcMgr" service, which is not in this tree,
 * written from its Java callers (the Process Management task, the execute command, the event
 * actions that start a program). It works on this machine for the user the agent runs as: it
 * runs command lines, lists the processes through ps and ends them. It is registered through
 * runtime/classes/extensions/NativeAgent.TWGSubagent.
 */
package com.syrerio.twg.nativeagent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.ProcessList;
import com.syrerio.twg.procman.agent.ProcessListSchema;
import com.syrerio.twg.procman.agent.ssh.SSHProcMgrAttributes;
import com.syrerio.twg.procman.agent.unix.GenericProcessGatherer;

import java.io.IOException;
import java.util.Optional;

/**
 * The service node "ProcMgr" of a system's agent. It answers the commands of the process
 * manager: the configuration (the version, process list schema and signals of a UNIX system),
 * the process list updates, the signals to a process and the execution of a command line;
 * other codes (the Windows services command among them) are not supported.
 */
public class ProcMgr extends ServiceNode {
    private static final int CONFIG_CMD = 0x73124532;
    private static final int REFRESH_CMD = 0x73124533;
    private static final int SIGNAL_CMD = 0x73124534;
    private static final int EXECUTE_CMD = 0x73124535;

    /** Return codes of a signal, as the console maps them. */
    private static final long RC_SIG_UNSUPPORTED = -637534206L;
    private static final long RC_SIG_UNKNOWN_TARGET = -637534203L;
    private static final long RC_SIG_INVALID_GROUP = -637534202L;
    private static final long RC_SIG_FAILED = -637534201L;

    /**
     * This system's process list: the SSH systems' processes, monitorable (the monitor service
     * TWGMonitorClientNC keeps the process monitors), with the field "Monitored" (16) that the
     * Process Management window marks.
     */
    private static final ProcessListSchema SCHEMA = new ProcessListSchema();
    static {
        ProcessListSchema ssh = SSHProcMgrAttributes.getProcessSchema();
        SCHEMA.addGroup(1, 2, true);
        for (int i = 0; i < ssh.getFieldIds(1).length; i++)
            SCHEMA.addFieldtoGroup(1, ssh.getFieldIds(1)[i], ssh.getFieldTypes(1)[i]);
        SCHEMA.addFieldtoGroup(1, 16, 196608L);
    }

    public ProcMgr() throws ServiceNodeException {
        super("ProcMgr");
    }

    public boolean CommandReceived(Command cmd) {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.debug(32L, "nativeagent.ProcMgr.CommandReceived() - command " + Long.toHexString(cmd.CommandCode()));
        }
        switch ((int) cmd.CommandCode()) {
        case CONFIG_CMD:
            // the SSH systems' configuration, with this system's process list
            Command base = new Command(CONFIG_CMD);
            base.AddInputParm(cmd.InputParm(0));
            SSHProcMgrAttributes.getBaseInfo(base);
            for (int i = 0; i < base.NumOutputParms(); i++)
                cmd.AddOutputParm(i == 1 ? SCHEMA.serialize(IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0)) : base.OutputParm(i));
            cmd.SetReturnCode(base.ReturnCode());
            return true;
        case REFRESH_CMD:
            // one list for this system: a native target's poll names no moid
            ProcessList.newInstance(0, Processes.class.getName(), SCHEMA).getProcessUpdates(cmd);
            return true;
        case SIGNAL_CMD:
            cmd.SetReturnCode(signal(cmd));
            return true;
        case EXECUTE_CMD:
            cmd.PostponeReply();
            new com.syrerio.twg.procman.agent.ProcMgr.CommandExecutor(this, cmd).start();
            return true;
        default:
            return super.CommandReceived(cmd);
        }
    }

    /**
     * Sends a signal to a process: input parameters group (1, processes), signal (4 terminate,
     * 2 kill) and the process id.
     */
    private static long signal(Command cmd) {
        int group = (int) IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0);
        long signal = IntelByteBuffer.ReadULONG(cmd.InputParm(1), 0);
        if (group != 1)
            return RC_SIG_INVALID_GROUP;
        if (signal != 4L && signal != 2L)
            return RC_SIG_UNSUPPORTED;
        Optional<ProcessHandle> process = ProcessHandle.of(IntelByteBuffer.ReadULONG(cmd.InputParm(2), 0));
        if (!process.isPresent())
            return RC_SIG_UNKNOWN_TARGET;
        try {
            boolean sent = signal == 4L ? process.get().destroy() : process.get().destroyForcibly();
            return sent ? 0L : RC_SIG_FAILED;
        } catch (IllegalStateException e) {
            // the agent's own process
            return RC_SIG_FAILED;
        }
    }

    /** The processes of this machine, read from ps as the SSH gatherer reads a host's. */
    public static class Processes extends GenericProcessGatherer {
        public Processes(long moid) {
        }

        protected boolean gatherProcessDataCallback() {
            try {
                Process ps = new ProcessBuilder("ps", "-eo", "user,pid,ppid,pri,rss,cputime,comm=COMM,args")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                getOutputAndLoadData(ps.getInputStream(), "ISO8859_1");
                return ps.waitFor() == 0;
            } catch (IOException e) {
                TWGRas.error(32L, "nativeagent.ProcMgr.Processes - ps failed", e);
            } catch (InterruptedException e) {
            }
            return false;
        }
    }
}
