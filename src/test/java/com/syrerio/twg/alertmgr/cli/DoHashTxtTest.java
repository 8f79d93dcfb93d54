package com.syrerio.twg.alertmgr.cli;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The digest tools print the MD5 digest of their words joined by single spaces ("{space}" is a
 * space of its own), all 16 bytes (DoHashTxt) or folded to 8 (DoHashTxt16), in hex.
 */
public class DoHashTxtTest
{
	private static String run(boolean folded, String... words) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			if (folded)
				DoHashTxt16.main(words);
			else
				DoHashTxt.main(words);
		} finally {
			System.setOut(stdout);
		}
		return out.toString("UTF-8").trim();
	}

	@Test
	public void toolsPrintTheDigestOfTheJoinedWords() throws Exception
	{
		// MD5 of "lazy  dog" (two spaces), and of the pangram (RFC 1321 style test vector) folded
		assertEquals("9F5F5C277827358EA72A3D7F62D054E9", run(false, "lazy", "{space}", "{space}", "dog"));
		assertEquals("F5C860A8758FAF54", run(true, "The quick brown fox jumps over the lazy dog".split(" ")));
	}
}
