package com.syrerio.twg.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Text helpers: printf-style formats of monitor values, message formats with apostrophes, the
 * database encoding of wide characters, GUID text forms and the cksum checksum.
 */
public class TextFormsTest {

	@Test
	public void printfFormats() {
		assertEquals("3", new Format("%0.0f").form(3.0));
		assertEquals("   12.35 MB", new Format("%8.2f MB").form(12.345));
		assertEquals("-0042", new Format("%05d").form(-42.9));
		assertEquals("ff 100%", new Format("%x 100%%").form(255));
		assertEquals("ab  |", new Format("%-4.2s|").form("abc"));
		for (String bad : new String[] { "no conversion", "%q", "%d %d" }) {
			try {
				new Format(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void alternateGeneralFormatKeepsTrailingZeros() {
		assertEquals("2.50000", new Format("%#g").form(2.5));
	}

	@Test
	public void messageFormatKeepsLoneApostrophes() {
		assertEquals("can't open a", TWGMessageFormat.format("can't open {0}", new Object[] { "a" }));
		assertEquals("'x'", TWGMessageFormat.format("''{0}''", new Object[] { "x" }));
		assertEquals("{0} x", TWGMessageFormat.format("'{0}' {0}", new Object[] { "x" }));
	}

	@Test
	public void wideCharactersAreEncodedForTheDatabase() {
		TWGCharacterEncoding.setUpperLimit((char) 0x7F);
		assertFalse(TWGCharacterEncoding.needsToBeEncoded("plain {text}"));
		assertTrue(TWGCharacterEncoding.needsToBeEncoded("caf\u00e9"));
		assertTrue(TWGCharacterEncoding.needsToBeEncoded("}looks encoded"));
		assertEquals("caf{00E9 {007B", TWGCharacterEncoding.getTWGEncodedStringFrom("caf\u00e9 {"));
		// cutting the encoded text to a column's length drops a broken escape only
		assertEquals("caf", TWGCharacterEncoding.fixTWGEncoding("caf{00"));
		assertEquals("caf{00E9", TWGCharacterEncoding.fixTWGEncoding("caf{00E9"));
	}

	@Test
	public void guidTextFormsAndChecksum() {
		GUID g = new GUID("00112233-4455-6677-8899-aabbccddeeff");
		byte[] b = g.getByteArray();
		assertArrayEquals(new byte[] { 0x33, 0x22, 0x11, 0x00, 0x55, 0x44, 0x77, 0x66 }, java.util.Arrays.copyOf(b, 8));
		assertEquals("00112233-4455-6677-8899-aabbccddeeff", new GUID(b).toString());
		assertEquals("33221100-5544-7766-8899-aabbccddeeff", g.toAlternateString());
		try {
			new GUID("0011");
			fail();
		} catch (IllegalArgumentException expected) {
		}

		// the values of the POSIX cksum command, built from the bytes the callers read
		TWGCksum ck = new TWGCksum();
		ck.add("12345".getBytes(), 5);
		ck.add("6789xx".getBytes(), 4);
		byte[] v = ck.cksum_ptr();
		long c = (v[3] & 0xFFL) << 24 | (v[2] & 0xFFL) << 16 | (v[1] & 0xFFL) << 8 | (v[0] & 0xFFL);
		assertEquals(930766865L, c);
		assertArrayEquals(new byte[] { -1, -1, -1, -1 }, new TWGCksum().cksum_ptr());
	}
}
