/*
 * Signs property text with a freshly generated RSA key and loads it into
 * SignedCommentedProperties, which is given the public modulus in hex. A correctly signed file is
 * read normally; a changed value, a missing signature or a signature by another key makes load
 * throw IOException and leaves no properties. The file lists its entries in another order than the
 * signed text and starts with a comment, so acceptance depends on the signed form rather than the
 * raw file bytes.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The product limitation file is only taken when its signature verifies against the key the
 * licence code passes. The key pair here is made by the test for its own file.
 */
public class SignedCommentedPropertiesTest {

	private static KeyPair keys;
	private static KeyPair other;

	@BeforeClass
	public static void makeKeys() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		// Two pairs are made: other signs nothing and serves as the wrong key.
		gen.initialize(1024);
		keys = gen.generateKeyPair();
		other = gen.generateKeyPair();
	}

	private static String hexKey(KeyPair pair) {
		// Only the modulus is passed, as lowercase hex with no prefix.
		return ((RSAPublicKey) pair.getPublic()).getModulus().toString(16);
	}

	/** Signs "func.a" and "maxSystems" the documented way and returns the file text. */
	private static String signedFile(String maxSystems) throws Exception {
		// The signed text has one key=value line per entry in key order, each ending in a newline,
		// encoded as UTF-8, without the comment and signature lines: func.a=Y, then
		// maxSystems=500.
		String content = "func.a=Y\nmaxSystems=" + maxSystems + "\n";
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(keys.getPrivate());
		s.update(content.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : s.sign()) {
			hex.append(String.format("%02x", b & 0xff));
		}
		// maxSystems comes first here and a comment is added, so this text differs from what was
		// signed.
		return "# limits\nmaxSystems=" + maxSystems + "\nfunc.a=Y\nsignature=" + hex + "\n";
	}

	private static void load(SignedCommentedProperties p, String text) throws IOException {
		// Encoded as ISO-8859-1, the charset Properties uses for streams; the text here is all
		// ASCII, so it matches the UTF-8 signed bytes.
		p.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void aFileSignedWithTheKeyIsTaken() throws Exception {
		SignedCommentedProperties p = new SignedCommentedProperties(hexKey(keys));
		load(p, signedFile("500"));
		assertEquals("500", p.getProperty("maxSystems"));
		assertEquals("Y", p.getProperty("func.a", "N"));
	}

	@Test
	public void changedUnsignedOrForeignFilesAreRefused() throws Exception {
		// Only the value changes; the signature still covers the old text.
		String changed = signedFile("500").replace("maxSystems=500", "maxSystems=5000");
		String unsigned = "maxSystems=5000\nfunc.a=Y\n";
		String[][] cases = {
			{hexKey(keys), changed},
			{hexKey(keys), unsigned},
			{hexKey(other), signedFile("500")},
		};
		for (String[] c : cases) {
			SignedCommentedProperties p = new SignedCommentedProperties(c[0]);
			try {
				load(p, c[1]);
				fail("accepted: " + c[1]);
			} catch (IOException expected) {
				// After a refused load nothing stays, so getProperty falls back to its default.
				assertTrue(p.isEmpty());
				assertEquals("N", p.getProperty("func.a", "N"));
			}
		}
	}
}
