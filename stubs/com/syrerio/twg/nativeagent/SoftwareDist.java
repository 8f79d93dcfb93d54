/*
 * Plain stand-in (stubs/) of the native agent's "SoftwareDist" service, which is not in this tree,
 * written from its Java caller, the server's native distributor
 * (softwaredist.TWGSwDistNativeDistributor), for the software packages streamed to a system and the
 * distribution preferences pushed to it. It works on this machine: it writes the package file in
 * the agent's temp folder and unpacks a file package's block with the tree's own block reader. It
 * is registered through runtime/classes/extensions/NativeAgent.TWGSubagent.
 */
package com.syrerio.twg.nativeagent;

import com.syrerio.twg.SoftwarePackageEditor.BlockExtractor;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The service node "SoftwareDist" of a system's agent, which SvcMgr starts for a distribution and
 * stops after it. It answers the information request as a version 2 agent (the server streams
 * the package: redirected shares and the security check are not supported), assembles the
 * package file from the server's init, blocks and end (a resume starts over, an abort drops the
 * file) and installs it: the block of a file package is unpacked at the file system's root, where
 * the target paths of its files lead. The server follows the progress through status requests,
 * which are answered with the entries posted since the sequence number they give: 1 receiving,
 * 2 received (the server then ends the stream), 3 unpacking, 4 installed, or the negative code of
 * the failure. What a native agent does with a package beyond this (its programs, another
 * action than install) is not visible in the Java callers: another action fails as an unknown
 * package type. The distribution preferences are kept in the agent's data folder, one
 * "key=value" entry a line, and read back as they were set.
 */
public class SoftwareDist extends ServiceNode {
    private static final int INIT = 4097;
    private static final int BLOCK = 4098;
    private static final int END = 4099;
    private static final int RESUME = 4100;
    private static final int STATUS = 4104;
    private static final int INFO = 4105;
    private static final int POING = 4106;
    private static final int GET_PREFS = 4107;
    private static final int SET_PREFS = 4108;
    private static final int ABORT = 4109;

    /** Status codes as the distributor reads them. */
    private static final int RECEIVING = 1;
    private static final int RECEIVED = 2;
    private static final int UNPACKING = 3;
    private static final int INSTALLED = 4;
    /** IO error writing file {1}. */
    private static final int WRITE_FAILED = 0xFFFF0110;
    /** The package type of package {1} is unknown. */
    private static final int UNKNOWN_TYPE = 0xFFFF0125;

    /** The package action of the init command that installs. */
    private static final int ACTION_INSTALL = 1;
    /** The resume answer: send the package from its beginning. */
    private static final int RESUME_FROM_START = 8193;
    /** The abort answer: the agent has dropped the package. */
    private static final int HARD_ABORT = 1;
    /** The largest block the server sends. */
    private static final int MAX_BLOCK = 32768;

    private static final String PREFS_FILE = "SwDistAgentPrefs.properties";

    /** The status entries posted: sequence number, code and detail strings. */
    private final List<Object[]> entries = new ArrayList<Object[]>();
    /** The status requests waiting for an entry. */
    private final List<Command> waiting = new ArrayList<Command>();

    private File pkgFile;
    private RandomAccessFile pkgOut;
    private long pkgLength;
    private int pkgAction;

    public SoftwareDist() throws ServiceNodeException {
        super("SoftwareDist");
    }

    public boolean CommandReceived(Command cmd) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "nativeagent.SoftwareDist.CommandReceived() - command " + cmd.CommandCode());
        }
        cmd.SetReturnCode(0);
        switch ((int) cmd.CommandCode()) {
        case STATUS:
            cmd.PostponeReply();
            synchronized (this) {
                waiting.add(cmd);
            }
            answer(false);
            return true;
        case INFO:
            // version 2.0, the largest block, no stream rate limit, reserved
            byte[] info = new byte[16];
            IntelByteBuffer.WriteUSHORT(info, 2, 0);
            IntelByteBuffer.WriteULONG(info, MAX_BLOCK, 4);
            cmd.AttachOutputParm(info);
            return true;
        case INIT:
        case RESUME:
            open(IntelByteBuffer.ReadUTF8(cmd.InputParm(0), 0), IntelByteBuffer.ReadULONG(cmd.InputParm(1), 0),
                    cmd.CommandCode() == INIT ? IntelByteBuffer.ReadLONG(cmd.InputParm(2), 0) : pkgAction);
            if (cmd.CommandCode() == RESUME)
                cmd.AttachOutputParm(ulong(RESUME_FROM_START));
            return true;
        case BLOCK:
            write(IntelByteBuffer.ReadULONG(cmd.InputParm(1), 0), cmd.InputParm(2));
            return true;
        case END:
            if (close()) {
                new Thread(new Runnable() {
                    public void run() {
                        install();
                    }
                }, "SoftwareDist install").start();
            }
            return true;
        case POING:
            return true;
        case ABORT:
            close();
            if (pkgFile != null)
                pkgFile.delete();
            cmd.AttachOutputParm(ulong(HARD_ABORT));
            return true;
        case GET_PREFS:
            getPrefs(cmd);
            return true;
        case SET_PREFS:
            setPrefs(cmd);
            return true;
        default:
            return super.CommandReceived(cmd);
        }
    }

    /** The status requests still waiting are answered without news: the service ends. */
    public boolean Close() throws ServiceNodeException {
        answer(true);
        return super.Close();
    }

    private static byte[] ulong(long value) {
        byte[] b = new byte[4];
        IntelByteBuffer.WriteULONG(b, value, 0);
        return b;
    }

    /** Opens the package file in the agent's temp folder, from its beginning. */
    private synchronized void open(String name, long length, int action) {
        close();
        File dir = new File(TWGEnvironment.getTempDataDirectory(), "softwaredist");
        dir.mkdirs();
        pkgFile = new File(dir, new File(name).getName());
        pkgLength = length;
        pkgAction = action;
        try {
            pkgOut = new RandomAccessFile(pkgFile, "rw");
            pkgOut.setLength(0);
            post(RECEIVING);
        } catch (IOException e) {
            TWGRas.error(262144L, "nativeagent.SoftwareDist.open() - " + pkgFile, e);
            pkgOut = null;
            post(WRITE_FAILED, pkgFile.getPath());
        }
    }

    /** Writes a block; the package is received when its last byte is there. */
    private synchronized void write(long offset, byte[] data) {
        if (pkgOut == null)
            return;
        try {
            pkgOut.seek(offset);
            pkgOut.write(data);
            if (offset + data.length >= pkgLength)
                post(RECEIVED);
        } catch (IOException e) {
            TWGRas.error(262144L, "nativeagent.SoftwareDist.write() - " + pkgFile, e);
            close();
            post(WRITE_FAILED, pkgFile.getPath());
        }
    }

    /** Closes the package file; true if it was open and is whole. */
    private synchronized boolean close() {
        if (pkgOut == null)
            return false;
        try {
            boolean whole = pkgOut.length() == pkgLength;
            pkgOut.close();
            return whole;
        } catch (IOException e) {
            return false;
        } finally {
            pkgOut = null;
        }
    }

    /** Installs the received package and reports the outcome. */
    private void install() {
        post(UNPACKING);
        if (pkgAction != ACTION_INSTALL) {
            post(UNKNOWN_TYPE);
        } else {
            final int[] rc = { 0 };
            BlockExtractor unpack = new BlockExtractor(pkgFile.getPath(), File.separator);
            unpack.addListener(new BlockExtractor.Listener() {
                public void blockExtractComplete(int r) {
                    rc[0] = r;
                }
            });
            unpack.run();
            post(rc[0] == 0 ? INSTALLED : rc[0]);
        }
        pkgFile.delete();
    }

    /** Adds a status entry and answers the requests waiting for it. */
    private void post(int code, String... details) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "nativeagent.SoftwareDist.post() - status " + code);
        }
        synchronized (this) {
            entries.add(new Object[] { Integer.valueOf(entries.size() + 1), Integer.valueOf(code), details });
        }
        answer(false);
    }

    /**
     * Answers each waiting status request that has entries from its sequence number on (or all
     * of them, with none, when the service ends): per entry the sequence and code, then the
     * details (a count, then per detail its type, length and text).
     */
    private synchronized void answer(boolean ending) {
        for (Iterator<Command> it = waiting.iterator(); it.hasNext();) {
            Command cmd = it.next();
            long from = IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0);
            for (int i = (int) from - 1; !ending && i >= 0 && i < entries.size(); i++) {
                Object[] e = entries.get(i);
                byte[] status = new byte[8];
                IntelByteBuffer.WriteULONG(status, ((Integer) e[0]).intValue(), 0);
                IntelByteBuffer.WriteLONG(status, ((Integer) e[1]).intValue(), 4);
                cmd.AttachOutputParm(status);
                String[] details = (String[]) e[2];
                int len = 4;
                for (String d : details)
                    len += 8 + IntelByteBuffer.GetUTF8Length(d);
                byte[] info = new byte[len];
                int off = IntelByteBuffer.WriteULONG(info, details.length, 0);
                for (String d : details) {
                    off = IntelByteBuffer.WriteULONG(info, 2, off);
                    off = IntelByteBuffer.WriteULONG(info, IntelByteBuffer.GetUTF8Length(d), off);
                    off = IntelByteBuffer.WriteUTF8(info, d, off);
                }
                cmd.AttachOutputParm(info);
            }
            if (ending || cmd.NumOutputParms() > 0) {
                it.remove();
                try {
                    SendPostponedReply(cmd);
                } catch (ServiceNodeException e) {
                    TWGRas.error(262144L, "nativeagent.SoftwareDist.answer() - status not sent", e);
                }
            }
        }
    }

    private static File prefsFile() {
        return new File(TWGEnvironment.getDataDirectory(), PREFS_FILE);
    }

    /** The preferences: their count, then the entries as a string array. */
    private static void getPrefs(Command cmd) {
        TWGStringArray prefs = new TWGStringArray();
        try {
            if (prefsFile().isFile())
                for (String line : Files.readAllLines(prefsFile().toPath(), StandardCharsets.UTF_8))
                    prefs.appendValue(line);
        } catch (IOException e) {
            TWGRas.error(262144L, "nativeagent.SoftwareDist.getPrefs() - " + prefsFile(), e);
            cmd.SetReturnCode(1);
            return;
        }
        byte[] data = new byte[prefs.writeDataValueLength()];
        prefs.writeDataValue(data, 0);
        cmd.AttachOutputParm(ulong(prefs.getLength()));
        cmd.AttachOutputParm(data);
    }

    /** Keeps the preferences given as their count and a string array of "key=value" entries. */
    private static void setPrefs(Command cmd) {
        TWGStringArray prefs = new TWGStringArray();
        prefs.readDataValue(cmd.InputParm(1), 0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < prefs.getLength(); i++)
            text.append(prefs.getValueAt(i)).append('\n');
        try {
            prefsFile().getParentFile().mkdirs();
            Files.write(prefsFile().toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            TWGRas.error(262144L, "nativeagent.SoftwareDist.setPrefs() - " + prefsFile(), e);
            cmd.SetReturnCode(1);
        }
    }
}
