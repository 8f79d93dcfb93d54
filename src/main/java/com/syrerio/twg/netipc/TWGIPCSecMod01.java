package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.SuffixFilenameFilter;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAParameterSpec;
import java.util.Random;

public class TWGIPCSecMod01 implements TWGIPCSecurityModule
{
	private static final int SIZEOF_LONG = 4;

	private static final String KEY_PATH = TWGEnvironment.getDataDirectory();

	private static final String MODEL_KEY_FILENAME = "keypair.mdl";

	// == randomizer constants ==

	// interval between updating the random block
	private static final int RAND_BLOCK_INTERVAL = 300000; // 5 minutes

	// == bid construction constants ==

	static final int RAND_BLOCK_LEN = 16;

	private static final int KEY_NAME_LEN = 64; // length of key name in key
												// files

	private static final int PUB_KEY_BIT_LEN = 1024;
	private static final int PUB_KEY_LEN = PUB_KEY_BIT_LEN / 8;

	private static final int PRIV_KEY_LEN = 20;

	private static final int FILE_SIG_LEN = 4; // length of filetype signature

	// file signatures to identify files as Digital Signature Algorithm key
	// files
	private static final byte[] PUB_KEY_FILE_SIG =
	{
			'D', 'S', 'A', 'p'
	};
	private static final byte[] PRIV_KEY_FILE_SIG =
	{
			'D', 'S', 'A', 'P'
	};

	private static final int KEY_HASH_LEN = 4;

	// the length of the challenge block
	private static final int CHAL_BLOCK_LEN = KEY_HASH_LEN + RAND_BLOCK_LEN
			+ 1;

	// flag values for the last byte of the challenge and response blocks
	private static final byte FLAGS_FIXED_SHA = 0x01;
	private static final byte FLAGS_BAD_SHA = 0x00;

	// the signature lengths
	private static final int SIG_LEN = 40;

	// the length of the response block
	private static final int RESP_BLOCK_LEN = KEY_HASH_LEN + SIG_LEN + 1;

	private static final int PUB_KEY_FILE_LEN = FILE_SIG_LEN + KEY_NAME_LEN
			+ PUB_KEY_LEN;

	private static final int PRIV_KEY_FILE_LEN = FILE_SIG_LEN + KEY_NAME_LEN
			+ PUB_KEY_LEN + PRIV_KEY_LEN;

	// DSA algorithm object for signing and verifying
	private Signature dsa;

	// randomizer block
	private RandomBlock rand_block;

	// privilege set that is returned upon successful authentication
	private static final String[] fullPrivSet =
	{
			"*", "SecMgr"
	};

	private static SecureRandom sr = null;

	// constructor
	TWGIPCSecMod01()
	{
	}

	// public methods from TWGIPCSecurityModule
	public void Initialize(boolean is_server)
			throws TWGIPCSecurityModuleException
	{
		sr = new SecureRandom();

		// load the public and private key data files
		PrivKeyFile.loadAll(is_server);
		PubKeyFile.loadAll();

		// randomizer block
		rand_block = new RandomBlock(RAND_BLOCK_INTERVAL);

		try
		{
			dsa = Signature.getInstance("DSA");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new TWGIPCSecurityModuleException(e.toString(), e);
		}
	}

	public void Terminate() throws TWGIPCSecurityModuleException
	{
		dsa = null;
		rand_block = null;
	}

	public byte[] GetBid(String sn_name, int sn_id, byte[] sn_uid, String net,
			String addr)
	{
		int[] hashCodes = PrivKeyFile.table.GetAllKeys();
		if (hashCodes.length == 0)
		{
			// no keys, don't bid
			if (TWGRas.isTraceNETIPC) TWGRas.entryExitH(TWGRas.NETIPC, "SecMod01 GetBid - no bid");
			return new byte[0];
		}
		int buflen = 1 + (hashCodes.length * KEY_HASH_LEN);
		IntelByteBuffer buf = new IntelByteBuffer(buflen);
		buf.WriteUCHAR(hashCodes.length);
		for (int i = 0; i < hashCodes.length; i++)
		{
			buf.WriteLONG(hashCodes[i]);
		}
		return buf.GetBuffer();
	}

	public int TestBid(String net, String addr, byte[] bidblk,
			IntelByteBuffer chalblk, StringValueSet privSet)
	{
		if (TWGRas.isTraceNETIPC) TWGRas.entryH(TWGRas.NETIPC, "SecMod01 TestBid from " + net + "::"
				+ addr);

		if (getChallengeBlock(bidblk, chalblk) == true) return 1;

		if (TWGRas.isTraceNETIPC) TWGRas.debugH(TWGRas.NETIPC, "SecMod01 TestBid - no key found for bid"
				+ " - reloading public key files");
		try
		{
			PubKeyFile.loadAll();
		}
		catch (TWGIPCSecurityModuleException e)
		{
			TWGRas.error(TWGRas.NETIPC, "Error reloading public key files: " + e);
		}
		if (getChallengeBlock(bidblk, chalblk) == true) return 1;

		if (TWGRas.isTraceNETIPC) TWGRas.debugH(TWGRas.NETIPC, "SecMod01 TestBid - no challenge");
		return 3;
	}

	private boolean getChallengeBlock(byte[] bidblk, IntelByteBuffer chalblk)
	{

		IntelByteBuffer bidbuf = new IntelByteBuffer(bidblk);
		int cnt = bidbuf.ReadUCHAR();
		if ((cnt * KEY_HASH_LEN) > bidblk.length)
		{
			// actual count is larger than there is room in the block
			cnt = (bidblk.length - 1) / KEY_HASH_LEN;
		}

		for (int i = 0; i < cnt; i++)
		{
			int hash = bidbuf.ReadLONG();
			PubKeyFile key = PubKeyFile.findByHash(hash);
			if (key != null)
			{
				rand_block.update(); // update with the latest time
				byte[] chal = new byte[CHAL_BLOCK_LEN];
				IntelByteBuffer.WriteLONG(chal, hash, 0);
				System.arraycopy(rand_block.getBytes(), 0, chal, 4,
						RAND_BLOCK_LEN);
				chal[CHAL_BLOCK_LEN - 1] = FLAGS_FIXED_SHA;
				chalblk.SetBuffer(chal);
				return true;
			}
		}
		return false;
	}

	public byte[] ProcessChallenge(String sn_name, int sn_id, byte[] sn_uid,
			String net, String addr, byte[] chalblk)
	{
		if (TWGRas.isTraceNETIPC) TWGRas.entryH(TWGRas.NETIPC, "SecMod01 ProcessChallenge from "
				+ net + "::" + addr);

		if (chalblk.length < CHAL_BLOCK_LEN)
		{
			// Invalid challenge block length
			TWGRas.debug(TWGRas.NETIPC, "SecMod01 ProcessChallenge - invalid challenge block length="
					+ chalblk.length);
			return new byte[0];
		}

		// get the hash code from the challenge
		int hash = IntelByteBuffer.ReadLONG(chalblk, 0);

		PrivKeyFile privkeyfile = PrivKeyFile.findByHash(hash);
		if (privkeyfile == null)
		{
			// No private key matches the challenged key hash, so the
			// challenge cannot be signed; an empty response cancels the bid.
			TWGRas.debug(TWGRas.NETIPC, "SecMod01 ProcessChallenge - invalid key hash (cancel bid)");
			return new byte[0];
		}

		byte[] r = new byte[20];
		byte[] s = new byte[20];

		synchronized (dsa)
		{
			Exception err = null;
			try
			{
				dsa.initSign(privkeyfile);
				dsa.update(chalblk, KEY_HASH_LEN, RAND_BLOCK_LEN);
				byte[] sig = dsa.sign();
				convertX509ToRS(sig, r, s);
			}
			catch (InvalidKeyException e)
			{
				err = e;
			}
			catch (SignatureException e)
			{
				err = e;
			}
			if (err != null)
			{
				TWGRas.error(TWGRas.NETIPC, "DSA error attempting to sign data");
				return new byte[0];
			}
		}
		// Construct response block with the key hash and the 20 byte
		// r and s values of the signature.
		byte[] rsp = new byte[RESP_BLOCK_LEN];
		IntelByteBuffer.WriteLONG(rsp, hash, 0);
		System.arraycopy(r, 0, rsp, 4, 20);
		System.arraycopy(s, 0, rsp, 4 + 20, 20);
		rsp[rsp.length - 1] = FLAGS_FIXED_SHA;

		if (TWGRas.isTraceNETIPC) TWGRas.debugH(TWGRas.NETIPC, "SecMod01 ProcessChallenge - returned signed response block");
		return rsp;
	}

	public int TestResponse(String net, String addr, byte[] rspblk,
			IntelByteBuffer chalblk, StringValueSet privSet)
	{
		if (TWGRas.isTraceNETIPC) TWGRas.entryH(TWGRas.NETIPC, "SecMod01 TestResponse from " + net
				+ "::" + addr);

		if (rspblk.length < RESP_BLOCK_LEN)
		{
			// Invalid response block length
			TWGRas.debug(TWGRas.NETIPC, "SecMod01 TestResponse rejected - invalid length="
					+ rspblk.length);
			return 2;
		}

		int hash = IntelByteBuffer.ReadLONG(rspblk, 0);
		PubKeyFile pubkeyfile = PubKeyFile.findByHash(hash);
		if (pubkeyfile == null)
		{
			// No public key file matches the key hash of the response
			TWGRas.debug(TWGRas.NETIPC, "SecMod01 TestResponse - rejected (invalid key hash)");
			return 2;
		}

		byte[] r = new byte[20];
		System.arraycopy(rspblk, 4, r, 0, 20);
		byte[] s = new byte[20];
		System.arraycopy(rspblk, 4 + 20, s, 0, 20);
		boolean verified = false;

		synchronized (dsa)
		{
			Exception err = null;
			try
			{
				byte[] sig = convertRSToX509(r, s);
				dsa.initVerify(pubkeyfile);
				dsa.update(rand_block.getBytes());
				verified = dsa.verify(sig);
			}
			catch (InvalidKeyException e)
			{
				err = e;
			}
			catch (SignatureException e)
			{
				err = e;
			}
			if (err != null)
			{
				TWGRas.error(TWGRas.NETIPC, "DSA error attempting to verify signature");
			}
		}
		if (verified == true)
		{
			privSet.InsertArray(fullPrivSet, 0, fullPrivSet.length);
			if (TWGRas.isTraceNETIPC) TWGRas.debugH(TWGRas.NETIPC, "SecMod01 TestResponse"
					+ " - granted full access privileges");
			return 0;
		}

		TWGRas.debug(TWGRas.NETIPC, "SecMod01 TestResponse"
				+ " - rejected (signature not verified)");
		return 2;
	}

	public long CommandRequest(long cmdcode, byte[] input,
			IntelByteBuffer output)
	{
		TWGRas.entryH(TWGRas.NETIPC, "SecMod01 CommandRequest");
		switch ((int) cmdcode)
		{
			case 1:
			{
				TWGRas.entry(TWGRas.NETIPC, "SecMod01 GET_PUB_KEYS");
				Object[] pubkeys = PubKeyFile.getAll();
				int cnt = pubkeys.length;
				byte[] buf = new byte[4 + (cnt * (4 + PUB_KEY_FILE_LEN))];
				output.SetBuffer(buf);
				output.WriteLONG(cnt);
				for (int i = 0; i < cnt; i++)
				{
					output.WriteLONG(PUB_KEY_FILE_LEN);
					((PubKeyFile) pubkeys[i]).WriteToBuffer(output);
				}
				TWGRas.exit(TWGRas.NETIPC,
						"SecMod01 GET_PUB_KEYS returned count=" + cnt);
				return 0L;
			}
			case 2:
			{
				TWGRas.debug(TWGRas.NETIPC, "SecMod01 INSERT_KEYS");
				IntelByteBuffer buf = new IntelByteBuffer(input);
				int cnt = buf.ReadLONG();
				int rc = 0;
				for (int i = 0; i < cnt; i++)
				{
					int len = buf.ReadLONG();
					byte[] pubkeybuf = buf.ReadCHARArray(len);
					try
					{
						new PubKeyFile(pubkeybuf, null, true);
					}
					catch (DuplicateKeyFileException e)
					{
					}
					catch (InvalidKeyFileException e)
					{
						rc = 2;
					}
					catch (IOException e)
					{
						rc = 2;
					}
				}
				return rc;
			}
			case 3:
			{
				TWGRas.debug(TWGRas.NETIPC, "SecMod01 DELETE_KEYS");
				IntelByteBuffer buf = new IntelByteBuffer(input);
				int cnt = buf.ReadLONG();
				int rc = 0;
				for (int i = 0; i < cnt; i++)
				{
					int len = buf.ReadLONG();
					byte[] pubkeybuf = buf.ReadCHARArray(len);
					try
					{
						if (!PubKeyFile.delete(pubkeybuf))
						{
							rc = 3;
						}
					}
					catch (InvalidKeyFileException e)
					{
						rc = 3;
					}
				}
				return rc;
			}
			case 4:
			{
				TWGRas.debug(TWGRas.NETIPC, "SecMod01 INSERT_PUB_KEYS");
				IntelByteBuffer buf = new IntelByteBuffer(input);
				int cnt = buf.ReadLONG();
				int rc = 0;
				for (int i = 0; i < cnt; i++)
				{
					int len = buf.ReadLONG();
					String filename = buf.ReadASCIIZ();
					byte[] pubkeybuf = buf.ReadCHARArray(len);
					try
					{
						new PubKeyFile(pubkeybuf, filename, true);
					}
					catch (DuplicateKeyFileException e)
					{
					}
					catch (InvalidKeyFileException e)
					{
						rc = 2;
					}
					catch (IOException e)
					{
						rc = 2;
					}
				}
				return rc;
			}
			case 5:
			{
				TWGRas.entry(TWGRas.NETIPC, "SecMod01 GET_PUB_KEYS_FROM_PRIV");
				Object[] privkeys = PrivKeyFile.getAll();
				int cnt = privkeys.length;
				int len = 4 + (cnt * (4 + PUB_KEY_FILE_LEN));
				for (int i = 0; i < cnt; i++)
					len += ((PrivKeyFile) privkeys[i]).pubkeyfile.filename
							.length() + 1;
				byte[] buf = new byte[len];
				output.SetBuffer(buf);
				output.WriteLONG(cnt);
				for (int i = 0; i < cnt; i++)
				{
					PrivKeyFile privkey = (PrivKeyFile) privkeys[i];
					output.WriteLONG(PUB_KEY_FILE_LEN);
					output.WriteASCIIZ(privkey.pubkeyfile.filename);
					privkey.pubkeyfile.WriteToBuffer(output);
				}
				return 0L;
			}
			default:
				TWGRas.entryExit(TWGRas.NETIPC, "SecMod01 CommandRequest - invalid command code");
				return 1L;
		}
	}

	// ------------------------------------------------------------------------
	// Utility method to create a new file in the key path directory with a
	// system-generated name with the given suffix string.
	private static File createKeyFile(String suffix)
	{
		String filename = null;
		File file;
		do
		{
			filename = Long.toString(System.currentTimeMillis());
			// keep only the last five digits of the current time
			filename = filename.substring(filename.length() - 5);
			filename = "DSA" + filename + suffix;
			file = new File(KEY_PATH, filename);
		}
		while (file.exists());
		return file;
	}

	// ------------------------------------------------------------------------
	// Utility method to resolve a key file name within the key path directory.
	private static File keyFile(String filename) throws IOException
	{
		File file = new File(KEY_PATH, filename);
		File dir = new File(KEY_PATH, ".").getCanonicalFile();
		if (!dir.equals(file.getCanonicalFile().getParentFile()))
		{
			throw new IOException("Invalid key file name: " + filename);
		}
		return file;
	}

	// -----------------------------------------------------------------------
	// Utility function to generate a small hash code from a public key. This
	// hashcode is transmitted across the network as part of credential
	// information. The 4-byte hash code is the XOR of all key bytes, folded
	// by byte position modulo 4.
	static int keyHashCode(byte key[])
	{
		byte[] hash = new byte[4];
		for (int i = 0; i < key.length; i++)
		{
			int j = i % 4;
			hash[j] ^= key[i];
		}
		return IntelByteBuffer.ReadLONG(hash, 0);
	}

	// -----------------------------------------------------------------------
	// Extends DSAParameterSpec to define the DSA domain parameters for signing
	// and verification using java.security functions.
	static class KeyFileParams extends DSAParameterSpec
	{
		private static final byte[] P_VALUE =
		{
				(byte) 25, (byte) 149, (byte) 248,
				(byte) 0, (byte) 44, 127, 122, 55, (byte) 140, 24, 21,
				(byte) 234, (byte) 50, 34, 54, (byte) 196, 2, 2, (byte) 178,
				(byte) 228, 115, (byte) 226, (byte) 164, (byte) 172,
				(byte) 141, (byte) 150, (byte) 146, 99, 112, (byte) 172, 36,
				(byte) 203, (byte) 235, 110, 66, 117, (byte) 237, (byte) 149,
				(byte) 169, 33, 41, 78, (byte) 238, (byte) 221, 68,
				(byte) 201, 71, 31, (byte) 227, (byte) 199, (byte) 221,
				(byte) 183, (byte) 143, (byte) 222, (byte) 186, 24,
				(byte) 164, (byte) 252, 41, (byte) 236, (byte) 210, 88,
				(byte) 231, (byte) 160, 9, (byte) 228, 8, 66, 108, 10,
				(byte) 188, (byte) 151, 98, (byte) 133, (byte) 177,
				(byte) 255, (byte) 143, (byte) 226, 69, 7, 69, (byte) 149,
				124, (byte) 195, (byte) 207, (byte) 164, 1, (byte) 200,
				(byte) 140, 84, 98, (byte) 173, (byte) 166, (byte) 179,
				(byte) 223, (byte) 243, (byte) 132, 16, (byte) 240, 46,
				(byte) 206, (byte) 210, (byte) 236, 98, 69, (byte) 136,
				(byte) 178, (byte) 209, 27, 31, (byte) 238, 28, (byte) 213,
				118, 113, (byte) 202, (byte) 181, (byte) 201, (byte) 165,
				(byte) 221, (byte) 217, (byte) 252, 123, (byte) 168,
				(byte) 225, (byte) 160, (byte) 190, (byte) 157
		};
		private static final byte[] Q_VALUE =
		{
				(byte) 241, (byte) 205, (byte) 207, 124, 90, (byte) 248,
				25, 45, (byte) 136, (byte) 138, 33, 31, (byte) 226, 121,
				46, (byte) 235, 35, 10, (byte) 187, (byte) 181
		};
		private static final byte[] G_VALUE =
		{
				(byte) 239, 56, 105, (byte) 246, 55, (byte) 162, 80,
				(byte) 178, (byte) 241, (byte) 131, (byte) 237, 86,
				(byte) 160, (byte) 231, (byte) 184, 65, (byte) 231,
				(byte) 171, (byte) 163, 36, 67, 110, (byte) 177, (byte) 146,
				22, 37, (byte) 149, (byte) 151, (byte) 153, 104,
				(byte) 255, (byte) 169, 12, (byte) 149, 108, (byte) 221,
				126, (byte) 238, 54, (byte) 160, 6, (byte) 182, 39, 87,
				(byte) 196, (byte) 239, 99, 71, (byte) 218, 85, (byte) 174,
				(byte) 255, 101, (byte) 151, (byte) 220, (byte) 141, 13,
				(byte) 129, (byte) 210, (byte) 185, (byte) 152, (byte) 130,
				(byte) 253, 71, (byte) 151, 51, 26, (byte) 144, (byte) 238,
				(byte) 210, 57, 7, 51, (byte) 246, 57, 32, 42, (byte) 252,
				17, (byte) 135, (byte) 219, (byte) 220, (byte) 205,
				(byte) 147, 1, 5, 3, (byte) 227, 118, (byte) 227, 32, 81,
				(byte) 194, 76, 73, 5, 83, (byte) 194, 117, (byte) 148,
				(byte) 242, (byte) 130, (byte) 134, (byte) 203, (byte) 164,
				91, (byte) 197, 36, (byte) 239, (byte) 235, 18, 53,
				(byte) 148, (byte) 236, (byte) 161, 61, 23, 9, 65, (byte) 226,
				(byte) 171, 55, 117, (byte) 242, 18, 123, (byte) 174,
				(byte) 145
		};

		static KeyFileParams params = new KeyFileParams(
				ByteArrayToBigInteger(P_VALUE), ByteArrayToBigInteger(Q_VALUE),
				ByteArrayToBigInteger(G_VALUE)

		);

		static KeyFileParams getParams()
		{
			return params;
		}

		KeyFileParams(BigInteger p, BigInteger q, BigInteger g)
		{
			super(p, q, g);
		}
	}

	// -----------------------------------------------------------------------
	// Computes a BigInteger object from an array of bytes in lsb order.
	public static BigInteger ByteArrayToBigInteger(byte[] yy)
	{
		byte[] v = new byte[yy.length + 1];
		for (int i = 0; i < yy.length; i++)
		{
			v[i + 1] = yy[yy.length - i - 1];
		}
		return new BigInteger(v);
	}

	// -----------------------------------------------------------------------
	// Computes a byte array in lsb order from a BigInteger object with the
	// required array length.
	public static byte[] BigIntegerToByteArray(BigInteger n, int reqlen)
	{
		byte[] b = n.toByteArray();
		byte[] v = new byte[reqlen];
		for (int i = 0; i < reqlen; i++)
		{
			if ((b.length - i - 1) < 0)
				v[i] = 0;
			else
				v[i] = b[b.length - i - 1];
		}
		return v;
	}

	// -----------------------------------------------------------------------
	// Converts an X.509 encoded signature into two byte array values r and s.
	public static void convertX509ToRS(byte[] sig, byte[] r, byte[] s)
			throws SignatureException
	{

		if (sig[0] != (byte) 0x30 || sig[1] != (byte) (sig.length - 2)
				|| sig[2] != (byte) 0x02
				|| sig[4 + sig[3]] != (byte) 0x02
				|| r.length != 20 || s.length != 20)
		{
			throw new SignatureException("Badly formed signature");
		}

		int off = 4;
		int len = sig[3];
		int i;
		for (i = 0; i < 20; i++)
		{
			if (i < len)
				r[i] = sig[off + len - 1 - i];
			else
				r[i] = 0;
		}

		off = 4 + sig[3] + 2;
		len = sig[4 + sig[3] + 1];
		for (i = 0; i < 20; i++)
		{
			if (i < len)
				s[i] = sig[off + len - 1 - i];
			else
				s[i] = 0;
		}
	}

	// -----------------------------------------------------------------------
	// Converts two byte array values r and s into an X.509 encoded signature.
	public static byte[] convertRSToX509(byte[] r, byte[] s)
			throws SignatureException
	{

		if (r.length < 20 || s.length < 20)
		{
			throw new SignatureException("Bad output buffer lengths");
		}

		int i;

		// find signifigant length from computed BigInteger array length
		int rlen = 20;
		while (rlen > 0 && r[rlen - 1] == 0)
			--rlen;
		int slen = 20;
		while (slen > 0 && s[slen - 1] == 0)
			--slen;

		if (rlen == 0 || slen == 0)
		{
			throw new SignatureException("Badly formed signature");
		}

		// a leading zero byte is needed if the high bit is set
		boolean rlen_extra = r[rlen - 1] < 0 ? true : false;
		boolean slen_extra = s[slen - 1] < 0 ? true : false;

		// allocate an array large enough for X.509 encoding
		int len = 1 // ASN1 SEQUENCE
				+ 1 // LEN(body)
				+ 1 // ASN1 INTEGER
				+ 1 // LEN(r)
				+ rlen // r
				+ 1 // ASN1 INTEGER
				+ 1 // LEN(s)
				+ slen // s
		;
		if (rlen_extra == true) len += 1;
		if (slen_extra == true) len += 1;

		byte[] buf = new byte[len];

		int off = 0;

		// wrap it in a SEQUENCE with room for values r and s
		buf[off++] = (byte) 0x30; // ASN1 SEQUENCE tag
		buf[off++] = (byte) (len - 2); // LEN(within sequence)

		// byte array form of BigInteger value r
		buf[off++] = (byte) 0x02; // ASN1 integer tag
		if (rlen_extra == true)
		{
			buf[off++] = (byte) (rlen + 1);
			buf[off++] = (byte) 0x00;
		}
		else
		{
			buf[off++] = (byte) rlen;
		}
		for (i = 0; i < rlen; i++)
		{
			buf[off++] = r[rlen - 1 - i];
		}

		// byte array form of BigInteger value s
		buf[off++] = (byte) 0x02;
		if (slen_extra == true)
		{
			buf[off++] = (byte) (slen + 1);
			buf[off++] = (byte) 0x00;
		}
		else
		{
			buf[off++] = (byte) slen;
		}
		for (i = 0; i < slen; i++)
		{
			buf[off++] = s[slen - 1 - i];
		}

		return buf;
	}

	// ------------------------------------------------------------------------
	// Inner class used for reading and writing public key files. A public key
	// file consists of the following fields:
	//
	// Signature (4 bytes)
	// The signature value "DSAp" identifies a public key file.
	//
	// Key name (64 bytes)
	// The raw bytes are filled with character data. ASCIIZ computation must be
	// used to convert to string.
	//
	// Public key data (128 bytes)
	// The key component y (the public key)
	static class PubKeyFile implements DSAPublicKey
	{

		// generic table to hold key files
		static IntKeyTable table = new IntKeyTable();

		// fixed size byte array obtained from BigInteger value
		byte[] ybytes;
		BigInteger yval;

		// the name of the key file
		String filename;

		// get array of all key files
		static Object[] getAll()
		{
			return table.GetAllObjects();
		}

		// if true then file is created on disk
		boolean create_file = true;

		// This buffer holds the key name
		byte[] name = new byte[KEY_NAME_LEN];

		// the public key Y-value
		public BigInteger getY()
		{
			return yval;
		}

		// the DSA domain parameters
		public DSAParams getParams()
		{
			return KeyFileParams.getParams();
		}

		// the algorithm name
		public String getAlgorithm()
		{
			return "DSA";
		}

		// the encoding format is not used
		public byte[] getEncoded()
		{
			return null;
		}

		// the encoding format is not used
		public String getFormat()
		{
			return null;
		}

		// Creates a public key from the contents of a public or private key
		// file.
		PubKeyFile(byte buf[], String fn, boolean create_file)
				throws DuplicateKeyFileException, InvalidKeyFileException,
				IOException
		{
			// check file signatures
			if (buf[0] != PUB_KEY_FILE_SIG[0] || buf[1] != PUB_KEY_FILE_SIG[1]
					|| buf[2] != PUB_KEY_FILE_SIG[2]
					|| (buf[3] != PUB_KEY_FILE_SIG[3] && buf[3] != PRIV_KEY_FILE_SIG[3]))
			{
				TWGRas.error(TWGRas.NETIPC, "Invalid key file signature");
				throw new InvalidKeyFileException(
						"Invalid key file signature");
			}

			this.create_file = create_file;
			filename = fn;
			if (filename != null)
			{
				int dot = filename.indexOf(".");
				if (dot > 0)
				{
					filename = filename.substring(0, dot) + ".PUB";
				}
			}
			TWGRas.debug(TWGRas.NETIPC, "PubKeyFile() filename=" + filename);
			// read the name of the key buffer
			name = IntelByteBuffer.ReadCHARArray(buf, FILE_SIG_LEN,
					KEY_NAME_LEN);
			// read the public key bytes
			ybytes = IntelByteBuffer.ReadCHARArray(buf, FILE_SIG_LEN
					+ KEY_NAME_LEN, PUB_KEY_LEN);
			yval = ByteArrayToBigInteger(ybytes);
			TWGRas.debug(TWGRas.NETIPC, "PubKeyFile() name="
					+ IntelByteBuffer.ReadASCIIZ(name, 0));
			insertKey();
		}

		// Creates a public key file from a generated public key, named
		// after the local host.
		PubKeyFile(PublicKey pubkey) throws DuplicateKeyFileException,
				IOException
		{

			// determine name of key file from local host name
			byte[] localHostName = InetAddress.getLocalHost().getHostName()
					.getBytes();
			System.arraycopy(localHostName, 0, name, 0, localHostName.length);
			TWGRas.debug(TWGRas.NETIPC, "PubKeyFile() name="
					+ IntelByteBuffer.ReadASCIIZ(name, 0));

			// determine the public Y value of the key
			yval = ((DSAPublicKey) pubkey).getY();
			ybytes = BigIntegerToByteArray(yval, PUB_KEY_LEN);
			insertKey();
		}

		// common method to insert key to table and create key file
		private void insertKey() throws DuplicateKeyFileException, IOException
		{
			// Fail if the public key duplicates an already existing one
			if (PubKeyFile.findByHash(this.hashCode()) != null)
			{
				TWGRas.debug(TWGRas.NETIPC, "Public key duplicates an existing "
						+ "one - not inserted");
				throw new DuplicateKeyFileException("Public key not inserted");
			}

			File file = null;
			if (create_file == true && filename != null)
			{
				file = keyFile(filename);
			}

			PubKeyFile.table.InsertObject(this.hashCode(), this);

			if (create_file == true)
			{
				if (filename == null)
				{
					file = createKeyFile(".PUB");
					filename = file.getName();
				}
				// create a file having the file signature, name and public
				// key bytes
				FileOutputStream out = new FileOutputStream(file);
				out.write(PUB_KEY_FILE_SIG);
				out.write(name);
				out.write(ybytes);
				out.close();
				TWGRas
						.debug(TWGRas.NETIPC, "Created public key file: "
								+ filename);
			}
		}

		// hash code of the public key bytes
		public int hashCode()
		{
			return keyHashCode(ybytes);
		}

		void WriteToBuffer(IntelByteBuffer buf)
		{
			buf.WriteCHARArray(PUB_KEY_FILE_SIG);
			buf.WriteCHARArray(name);
			buf.WriteCHARArray(ybytes);
		}

		static PubKeyFile findByHash(int hash)
		{
			return (PubKeyFile) PubKeyFile.table.FindObject(hash);
		}

		static void loadAll() throws TWGIPCSecurityModuleException
		{
			String[] filenames = SuffixFilenameFilter.findFilenamesWithSuffix(
					KEY_PATH, ".PUB");
			byte[] buf = new byte[PUB_KEY_FILE_LEN];
			Exception err = null;
			if (filenames != null)
			{
				for (int i = 0; i < filenames.length; i++)
				{
					try
					{
						BufferedInputStream in = new BufferedInputStream(
								new FileInputStream(KEY_PATH + File.separator
										+ filenames[i]), PUB_KEY_FILE_LEN);
						if (in.available() < PUB_KEY_FILE_LEN) continue;
						in.read(buf, 0, PUB_KEY_FILE_LEN);
						in.close();
						new PubKeyFile(buf, filenames[i], false);
					}
					catch (IOException e)
					{
						err = e;
					}
					catch (DuplicateKeyFileException e)
					{
						// don't permit duplicate keys to be loaded
					}
					catch (InvalidKeyFileException e)
					{
						err = e;
					}
					if (err != null) throw new TWGIPCSecurityModuleException(
							"Error loading key file " + filenames[i] + ": "
									+ err.toString(), err);
				}
			}
			TWGRas.entryExit(TWGRas.NETIPC, "SecMod01 LoadPublicKeyFiles count = "
					+ table.Count());
		}

		static boolean delete(byte[] buf) throws InvalidKeyFileException
		{
			// check file signatures
			if (buf[0] != PUB_KEY_FILE_SIG[0] || buf[1] != PUB_KEY_FILE_SIG[1]
					|| buf[2] != PUB_KEY_FILE_SIG[2]
					|| (buf[3] != PUB_KEY_FILE_SIG[3] && buf[3] != PRIV_KEY_FILE_SIG[3]))
			{
				throw new InvalidKeyFileException(
						"Invalid key file signature");
			}

			// read the public key bytes
			byte[] yfind = IntelByteBuffer.ReadCHARArray(buf, FILE_SIG_LEN
					+ KEY_NAME_LEN, PUB_KEY_LEN);
			int hash = keyHashCode(yfind);
			PubKeyFile pubkeyfile = (PubKeyFile) PubKeyFile.table
					.RemoveObject(hash);
			if (pubkeyfile == null) return false;
			new File(KEY_PATH, pubkeyfile.filename).delete();
			return true;
		}
	}

	static class PrivKeyFile implements DSAPrivateKey
	{

		// generic table to hold key files
		static IntKeyTable table = new IntKeyTable();

		// fixed size byte array obtained from BigInteger value
		byte[] xbytes;

		// key component
		BigInteger xval;

		// the name of the key file
		String filename;

		// get array of all key files
		static Object[] getAll()
		{
			return table.GetAllObjects();
		}

		// if true then file is created on disk
		boolean create_file = true;

		// matching public key file
		PubKeyFile pubkeyfile;

		// the private key X-value
		public BigInteger getX()
		{
			return xval;
		}

		// the DSA domain parameters
		public DSAParams getParams()
		{
			return KeyFileParams.getParams();
		}

		// the algorithm name
		public String getAlgorithm()
		{
			return "DSA";
		}

		// the encoding format is not used
		public byte[] getEncoded()
		{
			return null;
		}

		// the encoding format is not used
		public String getFormat()
		{
			return null;
		}

		// Creates a private key, and its matching public key, from the
		// contents of a private key file.
		PrivKeyFile(byte buf[], String filename, boolean create_file)
				throws DuplicateKeyFileException, InvalidKeyFileException,
				IOException
		{
			pubkeyfile = new PubKeyFile(buf, filename, create_file);

			this.create_file = create_file;
			this.filename = filename;

			// check file signatures
			if (buf[0] != PRIV_KEY_FILE_SIG[0]
					|| buf[1] != PRIV_KEY_FILE_SIG[1]
					|| buf[2] != PRIV_KEY_FILE_SIG[2]
					|| buf[3] != PRIV_KEY_FILE_SIG[3])
			{
				throw new InvalidKeyFileException(
						"Invalid private key file signature");
			}

			// read the private key X-value bytes
			xbytes = IntelByteBuffer.ReadCHARArray(buf, FILE_SIG_LEN
					+ KEY_NAME_LEN + PUB_KEY_LEN, PRIV_KEY_LEN);
			xval = ByteArrayToBigInteger(xbytes);
			insertKey();
		}

		// Creates private and public key files from a generated key pair.
		PrivKeyFile(KeyPair keypair) throws DuplicateKeyFileException,
				IOException
		{
			pubkeyfile = new PubKeyFile(keypair.getPublic());
			filename = pubkeyfile.filename.substring(0, 8) + ".PVT";
			xval = ((DSAPrivateKey) keypair.getPrivate()).getX();
			xbytes = BigIntegerToByteArray(xval, PRIV_KEY_LEN);
			insertKey();
		}

		// common method to insert key to table and create key file
		private void insertKey() throws DuplicateKeyFileException, IOException
		{
			if (create_file == true)
			{
				File file = new File(KEY_PATH, filename);
				// create a file having the file signature, name, public key
				// bytes and private key bytes
				FileOutputStream out = new FileOutputStream(file);
				out.write(PRIV_KEY_FILE_SIG);
				out.write(pubkeyfile.name);
				out.write(pubkeyfile.ybytes);
				out.write(xbytes);
				out.close();
			}
			if (PrivKeyFile.findByHash(this.hashCode()) != null)
				throw new DuplicateKeyFileException("Private key not inserted");
			PrivKeyFile.table.InsertObject(this.hashCode(), this);
		}

		// same hash code as the matching public key
		public int hashCode()
		{
			return pubkeyfile.hashCode();
		}

		static PrivKeyFile findByHash(int hash)
		{
			return (PrivKeyFile) table.FindObject(hash);
		}

		static void loadAll(boolean is_server)
				throws TWGIPCSecurityModuleException
		{
			String[] filenames = SuffixFilenameFilter.findFilenamesWithSuffix(
					KEY_PATH, ".PVT");
			byte[] buf = new byte[PRIV_KEY_FILE_LEN];
			Exception err = null;
			if (filenames != null)
			{
				for (int i = 0; i < filenames.length; i++)
				{
					try
					{
						BufferedInputStream in = new BufferedInputStream(
								new FileInputStream(KEY_PATH + File.separator
										+ filenames[i]), PRIV_KEY_FILE_LEN);
						if (in.available() < PRIV_KEY_FILE_LEN) continue;
						in.read(buf, 0, PRIV_KEY_FILE_LEN);
						in.close();
						new PrivKeyFile(buf, filenames[i], false);
					}
					catch (IOException e)
					{
						err = e;
					}
					catch (DuplicateKeyFileException e)
					{
						err = e;
					}
					catch (InvalidKeyFileException e)
					{
						err = e;
					}
					if (err != null) throw new TWGIPCSecurityModuleException(
							"Error loading key file " + filenames[i] + ": "
									+ err.toString(), err);
				}
			}
			if (is_server == true && table.Count() == 0)
			{
				// a server without private keys generates an initial key
				// pair and secures the system with it
				KeyPair keypair = GenerateKeyPair();
				TWGRas.debug(TWGRas.NETIPC, "Creating initial server private+public key files");
				err = null;
				try
				{
					new PrivKeyFile(keypair);
				}
				catch (IOException e)
				{
					err = e;
				}
				catch (DuplicateKeyFileException e)
				{
					err = e;
				}
				if (err != null) throw new TWGIPCSecurityModuleException(
						"Error generating initial key pair: " + err.toString(),
						err);
				TWGRas.debug(TWGRas.NETIPC, "Securing system with generated key");
				TWGSecMgrServiceNode.disableOpenPublic();
			}
			TWGRas.entryExit(TWGRas.NETIPC, "SecMod01 LoadPrivateKeyFiles count = "
					+ table.Count());
		}

		private static KeyPair GenerateKeyPair()
				throws TWGIPCSecurityModuleException
		{
			TWGRas.debug(TWGRas.NETIPC, "SecMod01 GenerateKeyPair");
			KeyPair keypair = null;
			try
			{
				KeyPairGenerator gen = KeyPairGenerator.getInstance("DSA");
				gen.initialize(KeyFileParams.getParams(), new SecureRandom());
				keypair = gen.generateKeyPair();
				return keypair;
			}
			catch (NoSuchAlgorithmException e)
			{
				throw new TWGIPCSecurityModuleException(e.toString(), e);
			}
			catch (InvalidAlgorithmParameterException e)
			{
				throw new TWGIPCSecurityModuleException(e.toString(), e);
			}
			catch (InvalidParameterException e)
			{
				throw new TWGIPCSecurityModuleException(e.toString(), e);
			}
		}
	}

	static class RandomBlock
	{

		private byte[] bytes;
		private Random random;
		private long timestamp;
		int interval;

		RandomBlock(int interval)
		{
			this.interval = interval;
			random = new SecureRandom();
			bytes = new byte[RAND_BLOCK_LEN];
		}

		void update()
		{
			long curtime = System.currentTimeMillis();
			if (curtime - timestamp > interval)
			{
				random.nextBytes(bytes);
				IntelByteBuffer.WriteLong64(bytes, curtime, 0);
				timestamp = curtime;
			}
		}

		byte[] getBytes()
		{
			return bytes;
		}
	}
}
