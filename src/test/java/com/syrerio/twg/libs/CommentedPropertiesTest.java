/*
 * Loads and stores CommentedProperties through in-memory streams in ISO-8859-1, so the saved text
 * can be searched as a string. The first test layers a file over defaults: getProperty falls back
 * to the defaults, but store writes only the file's own keys. The second test changes, adds and
 * removes keys and saves twice. The comments before each key must stay with it, order and trailing
 * comments must hold, and the header must appear once.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The settings files (TWGServer.prop and the like) are read, changed and written back through
 * CommentedProperties: defaults lie under the file's values, and a save keeps the comments.
 */
public class CommentedPropertiesTest {

	private static CommentedProperties load(String text) throws Exception {
		CommentedProperties p = new CommentedProperties();
		p.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
		return p;
	}

	private static String store(CommentedProperties p, String header) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.store(out, header);
		return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void layeredValuesComeFromTheDefaultsButOnlyOwnValuesAreSaved() throws Exception {
		CommentedProperties defaults = load("twg.ping.interval=900000\ntwg.discover.interval=0\n");
		CommentedProperties file = new CommentedProperties(defaults);
		file.load(new ByteArrayInputStream("twg.discover.interval=60\n".getBytes(StandardCharsets.ISO_8859_1)));

		assertEquals("60", file.getProperty("twg.discover.interval"));
		assertEquals("900000", file.getProperty("twg.ping.interval"));
		// The supplied default is used only when neither the file nor the defaults object has the
		// key.
		assertEquals("x", file.getProperty("twg.none", "x"));

		String saved = store(file, "Server Configuration Properties");
		assertTrue(saved.contains("twg.discover.interval=60"));
		// A key that exists only in the defaults is not written.
		assertFalse(saved.contains("twg.ping.interval"));
	}

	@Test
	public void commentsOrderAndValuesSurviveRepeatedSaves() throws Exception {
		String text = "#Server Configuration Properties\n#Mon Jan 01 00:00:00 CET 2007\n\n"
				+ "# the gateway port\n! second line\n"
				+ "twg.gateway.link.1.initparam = 2033\n"
				+ "a.key=first\\\n    continued\n"
				+ "# path with specials\n"
				+ "twg.path=C:\\\\dir\\u00e9 x\\=y\n"
				+ "# end of file\n";
		CommentedProperties p = load(text);
		assertEquals("2033", p.getProperty("twg.gateway.link.1.initparam"));
		assertEquals("firstcontinued", p.getProperty("a.key"));
		assertEquals("C:\\dir\u00e9 x=y", p.getProperty("twg.path"));

		p.setProperty("twg.gateway.link.1.initparam", "2044");
		p.setProperty("twg.new", "v");
		// The added comment must be written on the line just before the new key.
		p.addKeyComment("twg.new", "added by the test");
		p.remove("a.key");

		String once = store(p, "Server Configuration Properties");
		// The second save starts from a reload of the first, so whatever the first save writes
		// must parse back to the same keys, values and comments.
		String twice = store(load(once), "Server Configuration Properties");
		for (String saved : new String[] {once, twice}) {
			CommentedProperties back = load(saved);
			assertEquals("2044", back.getProperty("twg.gateway.link.1.initparam"));
			assertEquals("C:\\dir\u00e9 x=y", back.getProperty("twg.path"));
			assertEquals("v", back.getProperty("twg.new"));
			assertNull(back.getProperty("a.key"));
			// The two comment lines stay directly above their key after its value changes, and the
			// key is written as key=value without the spaces it was read with.
			assertTrue(saved.contains("# the gateway port\n! second line\ntwg.gateway.link.1.initparam=2044\n"));
			assertTrue(saved.contains("# path with specials\ntwg.path="));
			assertTrue(saved.contains("# added by the test\ntwg.new=v\n"));
			// A comment after the last key stays at the end of the file.
			assertTrue(saved.endsWith("# end of file\n"));
			assertTrue(saved.indexOf("twg.gateway") < saved.indexOf("twg.path"));
			// the header is replaced, not piled up
			assertEquals(saved.indexOf("#Server Configuration Properties"),
					saved.lastIndexOf("#Server Configuration Properties"));
		}
		// Everything from the first blank line on is identical in both saves; only the header part
		// before it may differ.
		assertEquals(once.substring(once.indexOf("\n\n")), twice.substring(twice.indexOf("\n\n")));
	}
}
