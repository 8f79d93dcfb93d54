/*
 * Builds package block files in a temporary folder and runs BlockExtractor on them. Each block is
 * a length-prefixed header line followed by cpio entries in the "070702" ASCII form: a control
 * entry, the test's entries, then the TRAILER!!! entry. extract runs the extractor as a thread and
 * returns the code its listener reports. The tests cover a normal unpack, a name that climbs out
 * of the target, and an entry whose magic was overwritten.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A package block unpacked into a directory, and the blocks that are refused.
 */
public class BlockExtractorTest {

    /**
     * TemporaryFolder gives each test a fresh folder and removes it after the test, so both tests
     * can create "out".
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes an entry the way the package block writer does: cpio "070702" header, name, body. */
    private static void entry(ByteArrayOutputStream out, String name, long mode, byte[] body) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        // The fields follow cpio header order: inode, mode, uid, gid, nlink, mtime, file size (the
        // body length), four device numbers, name size, check. The name size counts the
        // terminating NUL, hence +1.
        long[] fields = { 1, mode, 0, 0, 1, 0, body.length, 0, 0, 0, 0, nameBytes.length + 1, 0 };
        StringBuilder sb = new StringBuilder("070702");
        for (long f : fields)
            sb.append(String.format("%08x", f));
        // sb.length() is a valid byte count only because the header is pure ASCII.
        out.write(sb.toString().getBytes(StandardCharsets.US_ASCII), 0, sb.length());
        out.write(nameBytes, 0, nameBytes.length);
        out.write(0);
        out.write(body, 0, body.length);
    }

    private File block(String[] names, long[] modes, String[] bodies) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String hbuf = "TFPB-2 Tivoli Filepack Block.  fpname=\"test.fp\"\n";
        // The six-wide number counts the whole header line including itself and the space, hence
        // +7. The text is 48 characters, so the header reads "    55 " followed by the text, 55
        // bytes in all.
        String header = String.format("%6d", hbuf.length() + 7) + " " + hbuf;
        out.write(header.getBytes(StandardCharsets.US_ASCII));
        // Every block starts with this control entry. The first test checks that no file named
        // control appears directly in the target.
        entry(out, "TivoliCntlDir/control", 0100644, "control data".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < names.length; i++)
            entry(out, names[i], modes[i], bodies[i].getBytes(StandardCharsets.UTF_8));
        // TRAILER!!! with an empty body marks the end of the cpio archive.
        entry(out, "TRAILER!!!", 0, new byte[0]);
        File f = tmp.newFile();
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    private static int extract(File blk, File dir) throws Exception {
        // Starts at 1, so a listener that is never called, or a join that times out, does not read
        // as success (0).
        final int[] result = { 1 };
        BlockExtractor x = new BlockExtractor(blk.getPath(), dir.getPath());
        x.addListener(new BlockExtractor.Listener() {
            public void blockExtractComplete(int rc) {
                result[0] = rc;
            }
        });
        x.start();
        // Waits at most 10 s. The result is whatever the listener had set by then.
        x.join(10000);
        return result[0];
    }

    @Test
    public void packageFilesAreUnpackedUnderTheTarget() throws Exception {
        // The modes are octal st_mode values: 040755 is a directory, 0100755 an executable regular
        // file, and 0100644 a plain regular file.
        File blk = block(new String[] { "bin", "bin/setup.sh", "readme.txt" },
                         new long[] { 040755, 0100755, 0100644 },
                         new String[] { "", "#!/bin/sh\necho hi\n", "read me" });
        File dir = tmp.newFolder("out");

        assertEquals(0, extract(blk, dir));
        assertEquals("#!/bin/sh\necho hi\n",
                     new String(Files.readAllBytes(new File(dir, "bin/setup.sh").toPath()), StandardCharsets.UTF_8));
        assertEquals("read me", new String(Files.readAllBytes(new File(dir, "readme.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(dir, "control").exists());
    }

    @Test
    public void blocksThatEscapeTheTargetOrAreDamagedAreRefused() throws Exception {
        File dir = tmp.newFolder("out");
        File escaping = block(new String[] { "../escaped.txt" }, new long[] { 0100644 }, new String[] { "x" });
        // "../escaped.txt" would resolve beside the target, so the extractor must report
        // RC_WRITE_ERROR and leave nothing in the parent.
        assertEquals(BlockExtractor.RC_WRITE_ERROR, extract(escaping, dir));
        assertFalse(new File(dir.getParentFile(), "escaped.txt").exists());

        File damaged = tmp.newFile();
        byte[] good = Files.readAllBytes(block(new String[] { "a" }, new long[] { 0100644 }, new String[] { "a" }).toPath());
        // 0100644 octal is 33188, which is 0x81a4, so the regex finds the first entry with that
        // mode (the control entry). It keeps its inode field, rewrites the mode as 000081a4 and
        // replaces the magic "070702" with "999999", which must give RC_BAD_ENTRY.
        String text = new String(good, StandardCharsets.ISO_8859_1).replaceFirst("070702([0-9a-f]{8})0*81a4", "999999$1000081a4");
        Files.write(damaged.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(BlockExtractor.RC_BAD_ENTRY, extract(damaged, dir));
    }
}
