package com.syrerio.twg.libs.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A regular expression. With prescan (the default) a text matches when the expression is found
 * anywhere in it; without, the whole text must match.
 */
public class RegExp {

	private final String iExpression;
	private Pattern iPattern;
	private boolean iIgnoreCase = false;
	private boolean iPrescan = true;

	/**
	 * @param expression the regular expression
	 * @throws StringStream.Exception when the expression is not well formed
	 */
	public RegExp(String expression) throws StringStream.Exception {
		iExpression = expression;
		compile();
	}

	private void compile() throws StringStream.Exception {
		try {
			iPattern = Pattern.compile(iExpression, iIgnoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
		} catch (PatternSyntaxException e) {
			throw new StringStream.Exception(e.getMessage());
		}
	}

	/** Sets whether letters match regardless of their case. */
	public void setIgnoreCase(boolean ignore) {
		if (ignore != iIgnoreCase) {
			iIgnoreCase = ignore;
			try {
				compile();
			} catch (StringStream.Exception e) {
				// the expression compiled before; only the flag differs
				throw new IllegalStateException(e.getMessage());
			}
		}
	}

	/** Sets whether the expression is looked for within the text (true) or must match it all. */
	public void setPrescan(boolean prescan) {
		iPrescan = prescan;
	}

	/**
	 * Tells whether a text matches.
	 *
	 * @throws StringStream.Exception when the text is null
	 */
	public boolean match(String text) throws StringStream.Exception {
		if (text == null) {
			throw new StringStream.Exception("No text to match");
		}
		Matcher m = iPattern.matcher(text);
		return iPrescan ? m.find() : m.matches();
	}

	public String toString() {
		return iExpression;
	}
}
