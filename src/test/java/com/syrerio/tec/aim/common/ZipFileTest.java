/*
 * Zips a small rule base into memory, then unzips the same bytes twice with different platform
 * names. This checks that the CRCs of both directions agree and that only text files get the
 * platform's line endings.
 */
package com.syrerio.tec.aim.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A rule base directory is zipped into the server's store and unzipped on a target system.
 */
public class ZipFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void ruleBaseTravelsAsZipStream() throws Exception
	{
		File rb = tmp.newFolder("rb");
		new File(rb, "TEC_CLASSES").mkdir();
		// A text file with LF line endings and, below, a binary file holding a 0, an LF and a 1.
		Files.write(new File(rb, "TEC_CLASSES/root.baroc").toPath(), "TEC_CLASS :\n EVENT;\nEND\n".getBytes("ISO-8859-1"));
		Files.write(new File(rb, "TEC_CLASSES/tec.wic").toPath(), new byte[] { 0, '\n', 1 });

		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// zipStream returns a CRC value that the unzip of the same bytes must reproduce.
		long crc = ZipFile.zipStream(zip, rb.getPath());

		File target = tmp.newFolder("target");
		// For w32-ix86 the text file's LF endings become CRLF, while the binary file keeps its 3
		// bytes.
		long crc2 = ZipFile.unzipStream(new ByteArrayInputStream(zip.toByteArray()), target.getPath(), "w32-ix86");
		assertEquals(crc, crc2);
		assertEquals("TEC_CLASS :\r\n EVENT;\r\nEND\r\n",
			new String(Files.readAllBytes(new File(target, "TEC_CLASSES/root.baroc").toPath()), "ISO-8859-1"));
		// binary files stay as they are
		assertEquals(3, new File(target, "TEC_CLASSES/tec.wic").length());

		File unix = tmp.newFolder("unix");
		// For linux-ix86 the text file keeps LF endings, with no CR anywhere.
		ZipFile.unzipStream(new ByteArrayInputStream(zip.toByteArray()), unix.getPath(), "linux-ix86");
		assertTrue(new String(Files.readAllBytes(new File(unix, "TEC_CLASSES/root.baroc").toPath()), "ISO-8859-1").indexOf('\r') < 0);
	}
}
