package com.syrerio.twg.procman.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.procman.agent.unix.GenericProcessGatherer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A process list gathered from ps output and answered to a console poll: rows as the console
 * reads them, only changes after the first poll, and the keys of the survivors once a process
 * has gone away.
 */
public class ProcessListTest {

    /** Gathers from a ps output set by the test. */
    static class PsGatherer extends GenericProcessGatherer {
        String output;

        protected boolean gatherProcessDataCallback() {
            try {
                getOutputAndLoadData(new ByteArrayInputStream(output.getBytes("ISO8859_1")), "ISO8859_1");
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private static final String LINUX_HEADER =
        "USER       PID  PPID PRI   RSS     TIME COMM            COMMAND\n";

    /** The schema of an SSH target: name, command line, pid (the key), ppid, user, priority, memory, CPU time. */
    private static ProcessListSchema sshSchema() {
        ProcessListSchema schema = new ProcessListSchema();
        schema.addGroup(1, 2, false);
        schema.addFieldtoGroup(1, 2, 196608L);
        schema.addFieldtoGroup(1, 3, 196608L);
        schema.addFieldtoGroup(1, 1, 98305L);
        schema.addFieldtoGroup(1, 6, 98305L);
        schema.addFieldtoGroup(1, 8, 196608L);
        schema.addFieldtoGroup(1, 9, 458752L);
        schema.addFieldtoGroup(1, 17, 65540L);
        schema.addFieldtoGroup(1, 28, 196608L);
        return schema;
    }

    private static Command poll(ProcessList pl, long lastUpdate) {
        Command cmd = new Command(1930577203L);
        byte[] b = new byte[4];
        IntelByteBuffer.WriteULONG(b, 0x12000L, 0);
        cmd.AddInputParm(b);
        b = new byte[4];
        IntelByteBuffer.WriteULONG(b, lastUpdate, 0);
        cmd.AddInputParm(b);
        pl.getProcessUpdates(cmd);
        return cmd;
    }

    /** Reads the rows of a reply the way the console does: pid to the values by field id. */
    private static Map rows(Command cmd, ProcessListSchema schema) {
        Map rows = new HashMap();
        int[] ids = schema.getFieldIds(1);
        for (int i = 1; i < cmd.NumOutputParms(); i++) {
            IntelByteBuffer buf = new IntelByteBuffer(cmd.OutputParm(i));
            if (buf.ReadUSHORT() != 1)
                continue;
            long key = buf.ReadULONG();
            assertEquals(1L, buf.ReadULONG());
            buf.ReadUSHORT();
            buf.ReadUSHORT();
            Map values = new HashMap();
            for (int f = 0; f < ids.length; f++) {
                int kind = buf.ReadUSHORT();
                buf.ReadULONG();
                Object v;
                if (kind == 3)
                    v = buf.ReadCompUnicode();
                else if (kind == 7)
                    v = new Long(buf.ReadLONG());
                else
                    v = new Long(buf.ReadULONG());
                values.put(new Integer(ids[f]), v);
            }
            rows.put(new Long(key), values);
        }
        return rows;
    }

    private static long[] keyList(Command cmd) {
        for (int i = 1; i < cmd.NumOutputParms(); i++) {
            IntelByteBuffer buf = new IntelByteBuffer(cmd.OutputParm(i));
            if (buf.ReadUSHORT() == 2) {
                int count = buf.ReadUSHORT();
                assertEquals(1, buf.ReadUSHORT());
                return buf.ReadULONGArray(count);
            }
        }
        return null;
    }

    @Test
    public void firstPollListsEveryProcessAsTheConsoleReadsIt() {
        PsGatherer g = new PsGatherer();
        g.output = LINUX_HEADER
            + "root         1     0  19  9876 00:00:03 systemd         /sbin/init splash\n"
            + "alice     1234     1  19  2048 01:02:03 java            java -jar /opt/app x.jar\n";
        ProcessListSchema schema = sshSchema();
        Command cmd = poll(new ProcessList(g, schema), 0);

        assertEquals(0L, cmd.ReturnCode());
        assertEquals(1L, IntelByteBuffer.ReadULONG(cmd.OutputParm(0), 0));
        Map rows = rows(cmd, schema);
        assertEquals(2, rows.size());
        Map java = (Map) rows.get(new Long(1234));
        assertEquals("java", java.get(new Integer(2)));
        assertEquals("java -jar /opt/app x.jar", java.get(new Integer(3)));
        assertEquals(new Long(1234), java.get(new Integer(1)));
        assertEquals(new Long(1), java.get(new Integer(6)));
        assertEquals("alice", java.get(new Integer(8)));
        assertEquals(new Long(19), java.get(new Integer(9)));
        assertEquals(new Long(2048L * 1024L), java.get(new Integer(17)));
        assertEquals("01:02:03", java.get(new Integer(28)));
        // a signal for the group carries the pid, which the handler reads as a number
        assertEquals(0x10000L, schema.getGroupKeyType(1));
    }

    @Test
    public void laterPollGetsOnlyChangesAndTheSurvivingKeys() {
        PsGatherer g = new PsGatherer();
        ProcessListSchema schema = sshSchema();
        ProcessList pl = new ProcessList(g, schema);
        g.output = LINUX_HEADER
            + "root         1     0  19  9876 00:00:03 systemd         /sbin/init\n"
            + "root        50     1  19   100 00:00:00 sleep           sleep 100\n"
            + "alice     1234     1  19  2048 01:02:03 java            java -jar x.jar\n";
        long t = IntelByteBuffer.ReadULONG(poll(pl, 0).OutputParm(0), 0);

        g.output = LINUX_HEADER
            + "root         1     0  19  9876 00:00:03 systemd         /sbin/init\n"
            + "alice     1234     1  19  2048 01:02:09 java            java -jar x.jar\n";
        Command cmd = poll(pl, t);

        assertTrue(IntelByteBuffer.ReadULONG(cmd.OutputParm(0), 0) > t);
        Map rows = rows(cmd, schema);
        assertEquals(1, rows.size());
        assertEquals("01:02:09", ((Map) rows.get(new Long(1234))).get(new Integer(28)));
        long[] keys = keyList(cmd);
        assertEquals(2, keys.length);
        assertTrue((keys[0] == 1 && keys[1] == 1234) || (keys[0] == 1234 && keys[1] == 1));

        // nothing changed: no rows and no key list
        cmd = poll(pl, IntelByteBuffer.ReadULONG(cmd.OutputParm(0), 0));
        assertEquals(1, cmd.NumOutputParms());
    }

    @Test
    public void aProcessEndingInAPassWithoutOtherChangesIsReported() {
        PsGatherer g = new PsGatherer();
        ProcessListSchema schema = sshSchema();
        ProcessList pl = new ProcessList(g, schema);
        g.output = LINUX_HEADER
            + "root         1     0  19  9876 00:00:03 systemd         /sbin/init\n"
            + "root        50     1  19   100 00:00:00 sleep           sleep 100\n";
        long t = IntelByteBuffer.ReadULONG(poll(pl, 0).OutputParm(0), 0);

        // only the sleep ends; nothing is new or changed
        g.output = LINUX_HEADER
            + "root         1     0  19  9876 00:00:03 systemd         /sbin/init\n";
        long[] keys = keyList(poll(pl, t));
        assertTrue(keys != null && keys.length == 1 && keys[0] == 1);
    }

    @Test
    public void programNameComesFromTheCommandWhenPsHasNoCommColumn() {
        PsGatherer g = new PsGatherer();
        g.output = "    USER   PID  PPID   RSS        TIME COMMAND\n"
            + "    root   412     1  3100    00:00:01 /usr/lib/ssh/sshd -D\n"
            + "   notanumber\n";
        ProcessListSchema schema = sshSchema();
        Map rows = rows(poll(new ProcessList(g, schema), 0), schema);

        assertEquals(1, rows.size());
        Map sshd = (Map) rows.get(new Long(412));
        assertEquals("sshd", sshd.get(new Integer(2)));
        assertEquals("/usr/lib/ssh/sshd -D", sshd.get(new Integer(3)));
    }
}
