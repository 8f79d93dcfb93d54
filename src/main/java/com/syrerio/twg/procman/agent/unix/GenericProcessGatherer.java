package com.syrerio.twg.procman.agent.unix;

import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.ProcessGatherer;
import com.syrerio.twg.procman.agent.ProcessListItem;
import com.syrerio.twg.procman.agent.TWGProcess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds the process list of a UNIX system from the output of ps. The output starts with a
 * header line naming the columns (USER, PID, PPID, PRI, RSS or VSZ, TIME, COMM and COMMAND, in
 * the order the ps options asked for them); each further line is a process. All columns but the
 * last are single words; the last one (the command line, or the command name when it is the
 * only command column) runs to the end of the line. When both a COMM and a COMMAND column are
 * there, the command line starts where its header starts, since ps aligns it to the left.
 * <p>
 * Only processes (group 1) are listed.
 */
public abstract class GenericProcessGatherer extends ProcessGatherer {
    private Vector procData = new Vector();
    private LongKeyTable procTable = new LongKeyTable();
    /** Modification time of the last pass that added, changed or removed a process. */
    private long mtime;
    /** Set to mtime whenever a process goes away. */
    private long dtime;

    /**
     * Reads ps output and brings the process list up to date: new and changed processes get a
     * new modification time, processes that are no longer listed are dropped.
     *
     * @param in
     *            the output of ps
     * @param encoding
     *            the encoding of the output
     * @throws IOException
     *             if the output cannot be read
     */
    protected void getOutputAndLoadData(InputStream in, String encoding) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, encoding));
        String header = reader.readLine();
        boolean advanced = false;

        if (header == null) {
            return;
        }

        String[] columns = header.trim().split("\\s+");
        int commandStart = -1;
        boolean hasComm = false;
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equals("COMM"))
                hasComm = true;
        }
        if (hasComm && columns[columns.length - 1].equals("COMMAND")) {
            commandStart = header.lastIndexOf("COMMAND");
        }

        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().length() == 0)
                continue;
            TWGProcess p = parseLine(line, columns, commandStart);
            if (p == null)
                continue;

            TWGProcess old = (TWGProcess) procTable.FindObject(p.getPid());
            if (old == null || !old.equals(p)) {
                if (!advanced) {
                    advanced = true;
                    mtime++;
                }
                if (old != null) {
                    procData.removeElement(old);
                }
                p.setMTime(mtime);
                p.tag();
                procData.addElement(p);
                procTable.InsertObject(p.getPid(), p);
            } else {
                old.tag();
            }
        }

        removeDeadProcesses();
    }

    /**
     * Parses one line of ps output.
     *
     * @return the process, or null if the line has no process id
     */
    private static TWGProcess parseLine(String line, String[] columns, int commandStart) {
        String[] values = new String[columns.length];
        int last = columns.length - 1;
        String text = line.trim();

        if (commandStart >= 0 && line.length() > commandStart) {
            // The command line is aligned under its header.
            values[last] = line.substring(commandStart).trim();
            text = line.substring(0, commandStart).trim();
            last--;
        }
        // Single words up to the last column, which takes the remainder.
        for (int i = 0; i <= last; i++) {
            if (i == last) {
                values[i] = text;
            } else {
                int sp = indexOfSpace(text);
                values[i] = sp < 0 ? text : text.substring(0, sp);
                text = sp < 0 ? "" : text.substring(sp).trim();
            }
        }

        TWGProcess p = new TWGProcess();
        String comm = null;
        String args = null;
        boolean hasPid = false;
        try {
            for (int i = 0; i < columns.length; i++) {
                String v = values[i] == null ? "" : values[i];
                String c = columns[i];
                if (c.equals("USER") || c.equals("UID") || c.equals("RUSER")) {
                    p.setPidOwnerName(v);
                } else if (c.equals("PID")) {
                    p.setPid(Integer.parseInt(v));
                    hasPid = true;
                } else if (c.equals("PPID")) {
                    p.setParentPid(Integer.parseInt(v));
                } else if (c.equals("PRI")) {
                    p.setPriority(parseInt(v));
                } else if (c.equals("RSS") || c.equals("VSZ") || c.equals("SZ")) {
                    // ps gives kilobytes
                    p.setMemoryUsage(parseInt(v) * 1024);
                } else if (c.equals("TIME")) {
                    p.setCpuTime(v);
                } else if (c.equals("COMM")) {
                    comm = v;
                } else if (c.equals("COMMAND") || c.equals("CMD") || c.equals("ARGS")) {
                    args = v;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (!hasPid)
            return null;

        if (args == null || args.length() == 0)
            args = comm == null ? "" : comm;
        if (comm == null || comm.length() == 0) {
            // the program name is the first word of the command line, without its directory
            String first = args.trim();
            int sp = indexOfSpace(first);
            if (sp >= 0)
                first = first.substring(0, sp);
            comm = first.substring(first.lastIndexOf('/') + 1);
        }
        p.setCommand(comm);
        p.setProcessName(args);
        return p;
    }

    private static int indexOfSpace(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i)))
                return i;
        }
        return -1;
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Drops the processes that were not seen in this pass and clears the tags of the others.
     */
    private void removeDeadProcesses() {
        boolean removed = false;
        for (int i = procData.size() - 1; i >= 0; i--) {
            TWGProcess p = (TWGProcess) procData.elementAt(i);
            if (!p.tagged()) {
                procData.removeElementAt(i);
                procTable.RemoveObject(p.getPid());
                if (!removed) {
                    removed = true;
                    mtime++;
                }
                dtime = mtime;
                if (TWGRas.isTracePROCESS_MGR) {
                    TWGRas.debug(32L, "GenericProcessGatherer.removeDeadProcesses() removed process " + p);
                }
            } else {
                p.untag();
            }
        }
    }

    public Enumeration getProcessData(int groupID) {
        if (groupID == 1)
            return procData.elements();
        return new Vector().elements();
    }

    public boolean processDeleted(long t) {
        return dtime > t;
    }

    public long getMTime() {
        return mtime;
    }

    public ProcessListItem getProcess(int group, Object key) {
        if (group == 1 && key instanceof Number)
            return (ProcessListItem) procTable.FindObject(((Number) key).longValue());
        return null;
    }
}
