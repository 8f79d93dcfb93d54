package com.syrerio.twg.SoftwarePackageEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

/**
 * The package export tool as a user runs it on a package's file pair: with -rm the definition and
 * the block are packed into one archive next to them, and the pair is removed.
 */
public class SAExportWriterTest {

	@Test
	public void filePairIsPackedIntoOneArchiveAndRemoved() throws Exception {
		File dir = Files.createTempDirectory("saexport").toFile();
		File fp = new File(dir, "pkg1.fp");
		File blk = new File(dir, "pkg1.blk");
		Files.write(fp.toPath(), "package_title=Editor\n".getBytes(StandardCharsets.US_ASCII));
		byte[] block = new byte[100000];  // more than the tool's buffer
		for (int i = 0; i < block.length; i++)
			block[i] = (byte) (i * 7);
		Files.write(blk.toPath(), block);

		SAExportWriter.main(new String[] { "-rm", new File(dir, "pkg1").getPath() });

		try (ZipFile zip = new ZipFile(new File(dir, "pkg1.bfp"))) {
			ZipEntry def = zip.getEntry("PackDef.fp");
			assertEquals("package_title=Editor\n", new String(zip.getInputStream(def).readAllBytes(), StandardCharsets.US_ASCII));
			assertArrayEquals(block, zip.getInputStream(zip.getEntry("PackCont.blk")).readAllBytes());
		}
		assertFalse(fp.exists() || blk.exists());
	}

	@Test
	public void directoryExportSkipsABlockWithoutDefinition() throws Exception {
		File dir = Files.createTempDirectory("saexportdir").toFile();
		File out = new File(dir, "out");
		Files.write(new File(dir, "lone.blk").toPath(), new byte[] { 1 });
		TWGPackageDefinition def = new TWGPackageDefinition();
		def.keywords.put("package_title", "Second");
		Files.write(new File(dir, "pkg2.fp").toPath(), def.toString().getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(dir, "pkg2.blk").toPath(), new byte[] { 2 });

		SAExportWriter.main(new String[] { "-d", dir.getPath(), out.getPath() });

		try (ZipFile zip = new ZipFile(new File(out, "Second.bfp"))) {
			assertArrayEquals(new byte[] { 2 }, zip.getInputStream(zip.getEntry("PackCont.blk")).readAllBytes());
		}
	}
}
