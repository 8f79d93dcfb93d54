/*
 * Holds SNMPv3 user settings and provides static DES-CBC encryption and decryption of byte arrays
 * under one shared key schedule. The schedule is built the first time encrypt or decrypt runs,
 * from a password assembled in code, and is reused by every later call.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.gateway.DES;

import java.io.Serializable;

public class SNMPv3Profile implements Serializable
{
	public static final int NONE = 0;
	public static final int MD5_AUTH_PROTOCOL = 1;
	public static final int SHA_AUTH_PROTOCOL = 2;
	/**
	 * Shares the value 1 with MD5_AUTH_PROTOCOL, since privacy and authentication codes are stored
	 * in separate fields.
	 */
	public static final int DES_PRIV_PROTOCOL = 1;
	String profileName;
	String userName;
	int authProtocol;
	byte[] authPassword;
	int privProtocol;
	byte[] privPassword;
	String contextName;
	String contextEngineID;

	private static long[][] sched;
	private static boolean initialized = false;
	private static final byte[] DES_IVEC = { (byte) 1, (byte) 7, (byte) 3, (byte) 8, (byte) 5, (byte) 7, (byte) 6, (byte) 2 };

	/**
	 * Synchronized so only one thread builds the schedule: the key is derived, parity-fixed and
	 * scheduled before initialized is set.
	 */
	private static synchronized long[][] getSched()
	{
		if (!initialized)
		{
			sched = DES.allocate_key_sched();

			byte id[] = new byte[8];

			DES.des_string_to_key(generatePW(), id);
			DES.des_fixup_key_parity(id, 0);
			DES.des_key_sched(id, 0, sched);

			initialized = true;
		}

		return sched;
	}

	// builds the password from which the DES key is derived
	private static char[] generatePW()
	{
		StringBuffer strBuf = new StringBuffer(9);

		strBuf.append('C');
		strBuf.append('H');
		strBuf.append('A');
		strBuf.append('N');
		strBuf.append('G');
		strBuf.append('E');
		strBuf.append('_');
		strBuf.append('M');
		strBuf.append('E');

		char password[] = new char[strBuf.length()];

		strBuf.getChars(0, strBuf.length(), password, 0);

		return password;
	}

	public static byte[] encrypt(byte[] buf)
	{
		int len = buf.length;
		// Rounds up to whole 8-byte blocks, so 13 bytes give 13 + (8 - 5) = 16.
		byte[] output = new byte[len % 8 != 0 ? len + (8 - len % 8) : len];

		DES.des_cbc_encrypt(buf, 0, output, 0, len, getSched(), DES_IVEC, true);

		return output;
	}

	public static byte[] decrypt(byte[] buf)
	{
		int len = buf.length;
		byte[] output = new byte[len % 8 != 0 ? len + (8 - len % 8) : len];

		// Unlike encrypt, this passes the padded output length rather than the input length.
		DES.des_cbc_encrypt(buf, 0, output, 0, output.length, getSched(), DES_IVEC, false);

		return output;
	}
}
