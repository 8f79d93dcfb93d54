/*
 * Checks that a packed DOS date and time convert into a FileTime that becomes a file's last-write
 * time, that the same call fails once the file is deleted, and that an impossible date is refused
 * with the FileTime left at zero.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The file times the file transfer sets on a received file (FSConsole.setFileAttributes). */
public class FileSysFuncsTest {

	@Test
	public void dosDateTimeBecomesTheFilesWriteTime() throws Exception {
		DateTime dt = new DateTime();
		// Years since 1980 sit from bit 9 up, the month in bits 5 to 8 and the day in bits 0 to 4,
		// so 24 gives 2004.
		dt.date = (24 << 9) | (3 << 5) | 15; // 2004-03-15
		// Seconds are stored halved, so 18 stands for 36.
		dt.time = (13 << 11) | (45 << 5) | 18; // 13:45:36
		FileTime ft = new FileTime();
		assertTrue(FileSysFuncs.DosDateTimeToFileTime(dt, ft));
		File f = File.createTempFile("fsf", ".dat");
		try {
			assertTrue(FileSysFuncs.setFileTime(f.getPath(), null, null, ft));
			assertEquals(java.time.Instant.parse("2004-03-15T13:45:36Z").toEpochMilli(),
					Files.getLastModifiedTime(f.toPath()).toMillis());
		} finally {
			f.delete();
		}
		assertFalse(FileSysFuncs.setFileTime(f.getPath(), null, null, ft));
	}

	@Test
	public void badDosDateIsRefused() {
		DateTime dt = new DateTime();
		dt.date = (24 << 9) | (2 << 5) | 30; // February 30th
		FileTime ft = new FileTime();
		assertFalse(FileSysFuncs.DosDateTimeToFileTime(dt, ft));
		assertEquals(0, ft.lowDateTime);
		assertEquals(0, ft.highDateTime);
	}
}
