package com.syrerio.twg.libs;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts data under a password: AES-128 in CBC mode with a key made from the password by
 * PBKDF2 (HMAC-SHA256) and a random salt. The result is salt (16 bytes), IV (16 bytes) and the
 * cipher text.
 */
public class PasswordBasedCipher {

	private static final int SALT_LEN = 16;
	private static final int IV_LEN = 16;
	private static final int ITERATIONS = 10000;

	private PasswordBasedCipher() {
	}

	private static SecretKeySpec key(char[] password, byte[] salt) throws java.security.GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec(password, salt, ITERATIONS, 128);
		byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		spec.clearPassword();
		return new SecretKeySpec(k, "AES");
	}

	/** encrypts len bytes of data[off] */
	public static byte[] encrypt(byte[] data, int off, int len, char[] password) {
		try {
			SecureRandom rnd = new SecureRandom();
			byte[] salt = new byte[SALT_LEN];
			byte[] iv = new byte[IV_LEN];
			rnd.nextBytes(salt);
			rnd.nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key(password, salt), new IvParameterSpec(iv));
			byte[] ct = c.doFinal(data, off, len);
			byte[] out = new byte[SALT_LEN + IV_LEN + ct.length];
			System.arraycopy(salt, 0, out, 0, SALT_LEN);
			System.arraycopy(iv, 0, out, SALT_LEN, IV_LEN);
			System.arraycopy(ct, 0, out, SALT_LEN + IV_LEN, ct.length);
			return out;
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException("Password based encryption failed: " + e);
		}
	}

	/**
	 * decrypts len bytes of data[off] made by {@link #encrypt}; null if the data or the password
	 * is wrong
	 */
	public static byte[] decrypt(byte[] data, int off, int len, char[] password) {
		if (data == null || len < SALT_LEN + IV_LEN + 16)
			return null;
		try {
			byte[] salt = new byte[SALT_LEN];
			byte[] iv = new byte[IV_LEN];
			System.arraycopy(data, off, salt, 0, SALT_LEN);
			System.arraycopy(data, off + SALT_LEN, iv, 0, IV_LEN);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, key(password, salt), new IvParameterSpec(iv));
			return c.doFinal(data, off + SALT_LEN + IV_LEN, len - SALT_LEN - IV_LEN);
		} catch (java.security.GeneralSecurityException e) {
			return null;
		}
	}
}
