package com.syrerio.twg.libs;

import java.text.MessageFormat;

/**
 * MessageFormat for the product's message texts, which are written with single apostrophes as
 * plain text (as in "can't"): an apostrophe that is not doubled and does not quote a brace is
 * kept as text instead of starting a quoted section.
 */
public class TWGMessageFormat extends MessageFormat
{
	public TWGMessageFormat(String pattern)
	{
		super(escape(pattern));
	}

	public void applyPattern(String pattern)
	{
		super.applyPattern(escape(pattern));
	}

	/** Formats the arguments into the pattern, as MessageFormat.format does. */
	public static String format(String pattern, Object[] args)
	{
		return new TWGMessageFormat(pattern).format(args);
	}

	/** Doubles each apostrophe that is not already doubled and is not next to a brace. */
	private static String escape(String pattern)
	{
		if (pattern == null || pattern.indexOf('\'') < 0)
			return pattern;
		StringBuffer sb = new StringBuffer(pattern.length() + 8);
		int n = pattern.length();
		for (int i = 0; i < n; i++) {
			char c = pattern.charAt(i);
			if (c != '\'') {
				sb.append(c);
				continue;
			}
			char next = (i + 1 < n) ? pattern.charAt(i + 1) : 0;
			if (next == '\'') {
				sb.append("''");
				i++;
			} else if (next == '{' || next == '}') {
				// quotes a brace: find its closing apostrophe and keep the section as it is
				int end = pattern.indexOf('\'', i + 1);
				if (end < 0)
					end = n - 1;
				sb.append(pattern, i, end + 1);
				i = end;
			} else {
				sb.append("''");
			}
		}
		return sb.toString();
	}
}
