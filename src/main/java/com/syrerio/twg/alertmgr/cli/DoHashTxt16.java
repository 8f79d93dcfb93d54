package com.syrerio.twg.alertmgr.cli;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Like DoHashTxt, but prints an 8-byte form of the digest.
 */
public class DoHashTxt16 {

	// Joins the arguments with single spaces ("{space}" stands for a literal space),
	// hashes the UTF-8 text with MD5, folds the digest to 8 bytes and prints them as a string.
	public static void main(String[] args) {

		StringBuffer sb = new StringBuffer();
		// Adds a separator only between consecutive words; a {space} token adds its space itself,
		// so "x {space} {space} y" gives "x  y" with two spaces.
		boolean last_non_space = false;
		for (int i=0; i< args.length; i++) {
			if (args[i].equals("{space}")) {
				sb.append(' ');
				last_non_space = false;
			} else {
				if (last_non_space) sb.append(' ');
				sb.append(args[i]);
				last_non_space = true;
			}
		}
		String txt = sb.toString();

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(txt.getBytes("UTF8"));
			byte[] dig = md5.digest();
			// Folds the 16-byte digest to 8 by XORing byte i with byte i+8. For example, 0x0F in
			// byte 0 and 0xF0 in byte 8 give 0xFF. Only the first half is overwritten and then
			// printed.
			dig[0] = (byte) (dig[0] ^ dig[8]);
			dig[1] = (byte) (dig[1] ^ dig[9]);
			dig[2] = (byte) (dig[2] ^ dig[10]);
			dig[3] = (byte) (dig[3] ^ dig[11]);
			dig[4] = (byte) (dig[4] ^ dig[12]);
			dig[5] = (byte) (dig[5] ^ dig[13]);
			dig[6] = (byte) (dig[6] ^ dig[14]);
			dig[7] = (byte) (dig[7] ^ dig[15]);
			// Formats only the 8 folded bytes; bytes 8 to 15 are left unchanged and are not
			// printed.
			txt = IntelByteBuffer.BytesToString(dig, 0, 8);
		} catch (NoSuchAlgorithmException nsax) {
			txt = "MD5-not-supported";
		} catch (UnsupportedEncodingException uex) {
			txt = "UTF8-not-supported";
		}
		System.out.println(txt);
	}

}
