package com.syrerio.twg.alertmgr.cli;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Command line helper that prints an MD5 text form of its joined arguments.
 */
public class DoHashTxt {

	// Joins the arguments with single spaces ("{space}" stands for a literal space),
	// hashes the UTF-8 text with MD5 and prints all 16 digest bytes as a string.
	public static void main(String[] args) {

		StringBuffer sb = new StringBuffer();
		// Tracks whether the previous argument was a word, so a separator space goes only between
		// two words and never after a {space} token; for example "a {space} b" gives "a b" with
		// one space.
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
			// Formats all 16 digest bytes.
			txt = IntelByteBuffer.BytesToString(dig, 0, 16);
		} catch (NoSuchAlgorithmException nsax) {
			// These fallbacks are printed in place of a hash, so the output is always a single
			// line.
			txt = "MD5-not-supported";
		} catch (UnsupportedEncodingException uex) {
			txt = "UTF8-not-supported";
		}
		System.out.println(txt);
	}

}
