package com.syrerio.twg.procman.agent;

/**
 * A process of the process list (group 1): process id (field 1), name (2), command line (3),
 * parent process id (6), user (8), priority (9), memory usage in bytes (17) and CPU time (28).
 */
public class TWGProcess extends ProcessListItem {
    private int pid;
    private int ppid;
    private int priority;
    private int memoryUsage;
    private String pidOwnerName = "";
    private String processName = "";
    private String command = "";
    private String cpuTime = "";

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public void setParentPid(int ppid) {
        this.ppid = ppid;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** @param memoryUsage the memory used by the process, in bytes */
    public void setMemoryUsage(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public void setPidOwnerName(String pidOwnerName) {
        this.pidOwnerName = pidOwnerName == null ? "" : pidOwnerName;
    }

    /** @param processName the full command line of the process */
    public void setProcessName(String processName) {
        this.processName = processName == null ? "" : processName;
    }

    /** @param command the name of the program */
    public void setCommand(String command) {
        this.command = command == null ? "" : command;
    }

    /** @param cpuTime the CPU time used, as hh:mm:ss */
    public void setCpuTime(String cpuTime) {
        this.cpuTime = cpuTime == null ? "" : cpuTime;
    }

    public long getHiddenKey() {
        return pid & 0xFFFFFFFFL;
    }

    public Object getFieldValue(int fieldId) {
        switch (fieldId) {
        case 1:
            return new Long(pid & 0xFFFFFFFFL);
        case 2:
            return command;
        case 3:
            return processName;
        case 6:
            return new Long(ppid & 0xFFFFFFFFL);
        case 8:
            return pidOwnerName;
        case 9:
            return new Long(priority);
        case 17:
            return new Long(memoryUsage & 0xFFFFFFFFL);
        case 28:
            return cpuTime;
        default:
            return null;
        }
    }

    /**
     * Two processes are equal when every value shown for them is the same.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TWGProcess))
            return false;
        TWGProcess p = (TWGProcess) o;
        return pid == p.pid && ppid == p.ppid && priority == p.priority && memoryUsage == p.memoryUsage
                && pidOwnerName.equals(p.pidOwnerName) && processName.equals(p.processName)
                && command.equals(p.command) && cpuTime.equals(p.cpuTime);
    }

    public int hashCode() {
        return pid;
    }

    public String toString() {
        return "TWGProcess[pid=" + pid + ", ppid=" + ppid + ", user=" + pidOwnerName + ", name=" + command
                + ", cmdline=" + processName + ", mem=" + memoryUsage + ", cpu=" + cpuTime + "]";
    }
}
