package com.syrerio.twg.libs;

import java.util.Locale;

/**
 * A printf-style format with one conversion, such as "%8.2f MB" or "%0.0f": text before and after
 * the conversion is copied, "%%" stands for "%". The conversion takes the flags - + space 0 #, a
 * width, a precision and one of d i u x X o f e E g G s c.
 */
public class Format
{
	private final String pre;
	private final String post;
	private final boolean left, plus, space, zero, alternate;
	private final int width;
	private final int precision;
	private final char conversion;

	/**
	 * @throws IllegalArgumentException if the format has no conversion, more than one, or an
	 *         unknown one
	 */
	public Format(String fmt)
	{
		StringBuffer text = new StringBuffer();
		int i = literal(fmt, 0, text);
		if (i >= fmt.length())
			throw new IllegalArgumentException("no conversion in format: " + fmt);
		pre = text.toString();
		i++;	// the '%'
		boolean l = false, p = false, s = false, z = false, a = false;
		for (; i < fmt.length(); i++) {
			char c = fmt.charAt(i);
			if (c == '-') l = true;
			else if (c == '+') p = true;
			else if (c == ' ') s = true;
			else if (c == '0') z = true;
			else if (c == '#') a = true;
			else break;
		}
		left = l; plus = p; space = s; zero = z; alternate = a;
		int w = 0;
		while (i < fmt.length() && Character.isDigit(fmt.charAt(i)))
			w = w * 10 + (fmt.charAt(i++) - '0');
		width = w;
		int prec = -1;
		if (i < fmt.length() && fmt.charAt(i) == '.') {
			prec = 0;
			i++;
			while (i < fmt.length() && Character.isDigit(fmt.charAt(i)))
				prec = prec * 10 + (fmt.charAt(i++) - '0');
		}
		precision = prec;
		// C length modifiers carry no meaning here
		while (i < fmt.length() && "lhL".indexOf(fmt.charAt(i)) >= 0)
			i++;
		if (i >= fmt.length() || "diuxXofeEgGsc".indexOf(fmt.charAt(i)) < 0)
			throw new IllegalArgumentException("bad conversion in format: " + fmt);
		conversion = fmt.charAt(i);
		text.setLength(0);
		if (literal(fmt, i + 1, text) < fmt.length())
			throw new IllegalArgumentException("more than one conversion in format: " + fmt);
		post = text.toString();
	}

	/** Copies text from i up to the next single '%' into sb; returns that position or the end. */
	private static int literal(String fmt, int i, StringBuffer sb)
	{
		while (i < fmt.length()) {
			char c = fmt.charAt(i);
			if (c == '%') {
				if (i + 1 < fmt.length() && fmt.charAt(i + 1) == '%') {
					sb.append('%');
					i += 2;
					continue;
				}
				return i;
			}
			sb.append(c);
			i++;
		}
		return i;
	}

	/** Formats a number; the integer conversions take its whole part. */
	public String form(double x)
	{
		String body;
		switch (conversion) {
		case 'd': case 'i': case 'u':
			body = sign(x < 0, Long.toString(Math.abs((long) x)));
			break;
		case 'x': case 'X': case 'o': {
			long v = (long) x;
			String digits = (conversion == 'o') ? Long.toOctalString(v) : Long.toHexString(v);
			if (alternate && v != 0)
				digits = ((conversion == 'o') ? "0" : "0x") + digits;
			body = (conversion == 'X') ? digits.toUpperCase() : digits;
			break;
		}
		case 's':
			return form(String.valueOf(x));
		case 'c':
			return form(String.valueOf((char) x));
		default: {
			int prec = (precision < 0) ? 6 : precision;
			char conv = Character.toLowerCase(conversion);
			if (conv == 'g' && prec == 0)
				prec = 1;
			String s = String.format(Locale.US, "%" + (alternate && conv != 'g' ? "#" : "") + "." + prec + conv, Math.abs(x));
			if (Character.isUpperCase(conversion))
				s = s.toUpperCase();
			body = sign(x < 0 || (x == 0 && 1 / x < 0), s);
		}
		}
		return pre + pad(body, true) + post;
	}

	/** Formats a string; the precision, if given, cuts it. */
	public String form(String s)
	{
		if (s == null)
			s = "";
		if (precision >= 0 && s.length() > precision)
			s = s.substring(0, precision);
		return pre + pad(s, false) + post;
	}

	private String sign(boolean negative, String digits)
	{
		if (negative)
			return "-" + digits;
		if (plus)
			return "+" + digits;
		if (space)
			return " " + digits;
		return digits;
	}

	private String pad(String body, boolean numeric)
	{
		int n = width - body.length();
		if (n <= 0)
			return body;
		StringBuffer sb = new StringBuffer(width);
		if (left) {
			sb.append(body);
			for (int i = 0; i < n; i++)
				sb.append(' ');
		} else if (zero && numeric) {
			int signLen = (body.startsWith("-") || body.startsWith("+") || body.startsWith(" ")) ? 1 : 0;
			sb.append(body, 0, signLen);
			for (int i = 0; i < n; i++)
				sb.append('0');
			sb.append(body.substring(signLen));
		} else {
			for (int i = 0; i < n; i++)
				sb.append(' ');
			sb.append(body);
		}
		return sb.toString();
	}
}
