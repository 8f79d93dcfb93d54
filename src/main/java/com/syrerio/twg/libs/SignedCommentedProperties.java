package com.syrerio.twg.libs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Commented properties whose content is signed: a file is only taken when its signature verifies
 * against the public key the owner of the table gives.
 * <p>
 * The key is an RSA modulus in hexadecimal, with the public exponent 65537. The signature is the
 * hexadecimal value of the property "signature"; it is a SHA256withRSA signature of the
 * other properties, sorted by key, each written as <code>key=value</code> and a line feed, in
 * UTF-8. A file without a signature, or whose signature doesn't verify, is refused: {@link #load}
 * throws an IOException and the table stays empty (a stream is read through
 * {@link #load(Reader)}).
 */
public class SignedCommentedProperties extends CommentedProperties {

	private static final long serialVersionUID = 1L;

	/** The property that holds the signature. */
	private static final String SIGNATURE_KEY = "signature";

	private static final String ALGORITHM = "SHA256withRSA";

	private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537L);

	private final transient PublicKey public_key;

	/**
	 * @param public_key_hex the RSA modulus of the signer's public key, in hexadecimal
	 */
	public SignedCommentedProperties(String public_key_hex) {
		super();
		PublicKey key = null;
		try {
			key = KeyFactory.getInstance("RSA").generatePublic(
					new RSAPublicKeySpec(new BigInteger(public_key_hex, 16), PUBLIC_EXPONENT));
		} catch (GeneralSecurityException e) {
			key = null;
		} catch (NumberFormatException e) {
			key = null;
		}
		this.public_key = key;
	}

	public synchronized void load(Reader reader) throws IOException {
		super.load(reader);
		verifyOrClear();
	}

	private void verifyOrClear() throws IOException {
		String sig = getProperty(SIGNATURE_KEY);
		String problem = null;
		if (public_key == null) {
			problem = "no valid public key";
		} else if (sig == null) {
			problem = "the file is not signed";
		} else {
			try {
				Signature verifier = Signature.getInstance(ALGORITHM);
				verifier.initVerify(public_key);
				verifier.update(signedContent());
				if (!verifier.verify(fromHex(sig.trim()))) {
					problem = "the signature does not match the content";
				}
			} catch (GeneralSecurityException e) {
				problem = "the signature can't be checked: " + e.getMessage();
			} catch (IllegalArgumentException e) {
				problem = "the signature is not hexadecimal";
			}
		}
		if (problem != null) {
			clear();
			throw new IOException("Signed properties refused: " + problem);
		}
	}

	/**
	 * The bytes the signature covers: every property but the signature, sorted by key.
	 */
	private byte[] signedContent() {
		List keys = new ArrayList();
		for (Enumeration e = keys(); e.hasMoreElements();) {
			String key = e.nextElement().toString();
			if (!SIGNATURE_KEY.equals(key)) {
				keys.add(key);
			}
		}
		Collections.sort(keys);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			byte[] line = (key + "=" + get(key) + "\n").getBytes(StandardCharsets.UTF_8);
			out.write(line, 0, line.length);
		}
		return out.toByteArray();
	}

	private static byte[] fromHex(String hex) {
		if ((hex.length() % 2) != 0) {
			throw new IllegalArgumentException(hex);
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException(hex);
			}
			b[i] = (byte) ((hi << 4) | lo);
		}
		return b;
	}
}
