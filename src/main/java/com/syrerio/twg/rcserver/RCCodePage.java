package com.syrerio.twg.rcserver;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Translates the characters of a target's text screen from its code page (an IBM/Windows code
 * page number such as 437, 850 or 932) to Unicode, including double-byte code pages.
 */
public class RCCodePage {

	private final Charset charset;
	private final boolean dbcs;

	/**
	 * @param codepage the code page number; an unknown number falls back to code page 437
	 */
	public RCCodePage(int codepage) {
		Charset cs = lookup(codepage);
		if (cs == null)
			cs = lookup(437);
		if (cs == null)
			cs = Charset.forName("ISO-8859-1");
		charset = cs;
		dbcs = charset.newEncoder().maxBytesPerChar() > 1.0f;
	}

	private static Charset lookup(int codepage) {
		String[] names = { "IBM" + codepage, "Cp" + codepage, "x-IBM" + codepage, "windows-" + codepage, "MS" + codepage, "x-windows-" + codepage };
		for (int i = 0; i < names.length; i++) {
			try {
				if (Charset.isSupported(names[i]))
					return Charset.forName(names[i]);
			} catch (RuntimeException e) {
				// not a valid name here; try the next form
			}
		}
		return null;
	}

	/**
	 * True when b starts a double-byte character in this code page.
	 */
	public boolean isDBCSFirstChar(byte b) {
		if (!dbcs || (b & 0x80) == 0)
			return false;
		// A lead byte alone is an incomplete character
		CharsetDecoder d = charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPLACE);
		CoderResult r = d.decode(ByteBuffer.wrap(new byte[] { b }), CharBuffer.allocate(2), true);
		return r.isMalformed();
	}

	/**
	 * The Unicode character of bytes[0] (with bytes[1] when bytes[0] is a lead byte); an
	 * unmappable character gives U+FFFD.
	 */
	public int convertToUnicode(byte[] bytes) {
		int n = (bytes.length > 1 && isDBCSFirstChar(bytes[0])) ? 2 : 1;
		String s = new String(bytes, 0, n, charset);
		return s.length() > 0 ? s.charAt(0) : 0xFFFD;
	}
}
