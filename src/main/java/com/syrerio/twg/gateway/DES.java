package com.syrerio.twg.gateway;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES in the calling style of the classic C DES library: a key schedule is made from an 8-byte
 * key, and buffers are encrypted in CBC mode with a zero-padded last block. The block cipher
 * itself is the Java platform's DES.
 */
public class DES {

	private DES() {
	}

	/** a key schedule to fill with {@link #des_key_sched(byte[], int, long[][])} */
	public static long[][] allocate_key_sched() {
		return new long[1][1];
	}

	/** sets the schedule to the 8-byte key at key[off] */
	public static void des_key_sched(byte[] key, int off, long[][] sched) {
		long k = 0;
		for (int i = 0; i < 8; i++)
			k = (k << 8) | (key[off + i] & 0xFFL);
		sched[0][0] = k;
	}

	/** gives each byte of the 8-byte key at key[off] odd parity */
	public static void des_fixup_key_parity(byte[] key, int off) {
		for (int i = off; i < off + 8; i++) {
			int b = key[i] & 0xFE;
			int ones = Integer.bitCount(b);
			key[i] = (byte) (((ones & 1) == 0) ? (b | 1) : b);
		}
	}

	/**
	 * Makes an 8-byte key from a password: the characters' low 7 bits are folded into the key,
	 * every second group of 8 in reverse bit order, and the result is the CBC checksum of the
	 * password under that key, with odd parity.
	 */
	public static void des_string_to_key(char[] str, byte[] key) {
		for (int i = 0; i < 8; i++)
			key[i] = 0;
		byte[] s = new byte[str.length];
		for (int i = 0; i < str.length; i++) {
			int j = str[i] & 0xFF;
			s[i] = (byte) j;
			if ((i % 16) < 8) {
				key[i % 8] ^= (byte) (j << 1);
			} else {
				j = ((j << 4) & 0xf0) | ((j >>> 4) & 0x0f);
				j = ((j << 2) & 0xcc) | ((j >>> 2) & 0x33);
				j = ((j << 1) & 0xaa) | ((j >>> 1) & 0x55);
				key[7 - (i % 8)] ^= (byte) j;
			}
		}
		des_fixup_key_parity(key, 0);
		long[][] ks = allocate_key_sched();
		des_key_sched(key, 0, ks);
		int len = (s.length + 7) & ~7;
		byte[] out = new byte[Math.max(len, 8)];
		des_cbc_encrypt(s, 0, out, 0, s.length, ks, key.clone(), true);
		System.arraycopy(out, out.length - 8, key, 0, 8);
		des_fixup_key_parity(key, 0);
	}

	/**
	 * CBC-encrypts or -decrypts len bytes of in[inoff] into out[outoff]. A last partial block is
	 * padded with zeros, so the output takes len rounded up to a multiple of 8. The ivec is not
	 * changed.
	 */
	public static void des_cbc_encrypt(byte[] in, int inoff, byte[] out, int outoff, int len, long[][] sched,
			byte[] ivec, boolean encrypt) {
		Cipher c = cipher(sched, encrypt);
		byte[] chain = new byte[8];
		System.arraycopy(ivec, 0, chain, 0, 8);
		byte[] blk = new byte[8];
		for (int pos = 0; pos < len; pos += 8) {
			int n = Math.min(8, len - pos);
			for (int i = 0; i < 8; i++)
				blk[i] = (i < n) ? in[inoff + pos + i] : 0;
			try {
				if (encrypt) {
					for (int i = 0; i < 8; i++)
						blk[i] ^= chain[i];
					c.doFinal(blk, 0, 8, chain, 0);
					System.arraycopy(chain, 0, out, outoff + pos, 8);
				} else {
					byte[] plain = c.doFinal(blk, 0, 8);
					for (int i = 0; i < 8; i++)
						plain[i] ^= chain[i];
					System.arraycopy(blk, 0, chain, 0, 8);
					System.arraycopy(plain, 0, out, outoff + pos, Math.min(8, out.length - outoff - pos));
				}
			} catch (java.security.GeneralSecurityException e) {
				throw new IllegalStateException("DES failed: " + e);
			}
		}
	}

	private static Cipher cipher(long[][] sched, boolean encrypt) {
		byte[] key = new byte[8];
		long k = sched[0][0];
		for (int i = 7; i >= 0; i--) {
			key[i] = (byte) k;
			k >>>= 8;
		}
		try {
			Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
			c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
			return c;
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException("DES not available: " + e);
		}
	}
}
