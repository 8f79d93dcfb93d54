package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGEnvironment;

import java.awt.FontMetrics;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.swing.JLabel;

/**
 * Static helpers for text wrapping, character filtering, stack trace capture and redirecting
 * System.out and System.err to one log file.
 */
public class TWGDbDisplayUtilities {

	private static final String FILE_TYPE_OUTPUT_FILE = "output"; // $NON-NLS-1$
	private static PrintStream printStream = null;
	private static String logFileName = null;
	

	/**
	 * Returns the maximum length of output lines based on the height of the
	 * current system font. Larger fonts give shorter lines.
	 */
	private static int getMaxMessageLineLength() {

		// Font height in pixels: over 30 gives 50 characters, over 20 gives 60, otherwise 100.
		int maxLineLength = 100;
		JLabel label = new JLabel();
		FontMetrics fm = label.getFontMetrics(label.getFont());
		if (fm.getHeight() > 30)
			maxLineLength = 50;
		else if (fm.getHeight() > 20)
			maxLineLength = 60;
		return maxLineLength;
	}

	/**
	 * Will take a long or short string and break it down into <max> length
	 * lines while looking for the most convenient place to break on white space
	 * or cr-lf.
	 */
	public static String wrapLine(String message) {

		int cursor = 0; // cursor
		int markLine = 0; // beginning of substring
		int markBreak = 0; // last mark of the
							// white space or course a
							// line feed
		int charCount = 0; // our current charcount
		boolean linefeed = false; // flag indicating we found a line feed
		String tmpmessage = ""; // interim and final buffer;
		int maxLineLength = getMaxMessageLineLength();

		/**
		 * This code works by taking the length of the string and
		 * the length of the max line length and then testing to see
		 * if it is over the max length limit.  If it is we look to
		 * wrap the string at a place that might be easier to read.
		 * We do that by finding a line feed or a white space.
		 * If after we test we find ourselves over the max length 
		 * and we have not found the linefeed flag yet, we then
		 * restore the cursor to the last known wrap point (white or line feed)
		 * and append the substring to the new buffer.  We mark the current point
		 * and begin the search again.
		 */
		while (cursor < message.length()) {
			// markBreak remembers where the current word starts, so a word that overruns the limit
			// can be moved whole to the next line.
			markBreak = cursor;
			while (cursor < message.length()
					&& !message.substring(cursor, cursor + 1).equals(" ")
					&& !message.substring(cursor, cursor + 1).equals("\n")) {
				cursor++;
				charCount++;
			}
			if (cursor < message.length()
					&& message.substring(cursor, cursor + 1).equals("\n")) {
				linefeed = true;

			}
			// Counts the space or line feed that stopped the scan, and steps past it.
			charCount++;
			cursor++;
			if (charCount >= maxLineLength || linefeed == true) {
				// Only an overrun without a line feed rewinds to the word start; reaching exactly
				// the limit keeps the word on this line.
				if (charCount > maxLineLength && !linefeed && markBreak - 1 > markLine) {
					cursor = markBreak;
				}
				tmpmessage = tmpmessage
						+ message.substring(markLine, cursor - 1);
				if (!linefeed) {
					tmpmessage = tmpmessage + "\n";
				}
				linefeed = false;
				// The next line starts at the separator itself, so a wrapped line after the first
				// begins with the space or line feed it broke on.
				markLine = cursor - 1;
				charCount = 0;
			}
		}
		// append the rest

		if (message.length() > 0 && markLine <= message.length())
			tmpmessage = tmpmessage + message.substring(markLine, cursor - 1);

		return tmpmessage;
	}
	
	/**
	 * Returns null when charvals is null or empty, not the input string.
	 */
	public static String filterOutBadChars(String str, int[] charvals) {
		String tmpStr = null;
		if (charvals != null && charvals.length > 0) {
			tmpStr = new String(str);
			for (int i = 0; i < charvals.length; i++) {
				tmpStr = TWGDbDisplayUtilities.filterOutChar(tmpStr,
						charvals[i]);
			}
		}
		return tmpStr;
	}

	/**
	 * Removes every occurrence of the character chval; a string without it is returned as the same
	 * object.
	 */
	public static String filterOutChar(String str, int chval) {
		String tmpStr = new String("");
		int testint = str.indexOf(chval);
		if (testint == -1) {
			tmpStr = str;
		} else {
			while (testint != -1) {
				tmpStr += str.substring(0, testint);
				str = str.substring(testint + 1);
				testint = str.indexOf(chval);
			}
			tmpStr += str;
		}
		return tmpStr;
	}

	/**
	 * Tabs are first turned into two blanks, then both "\r\n" and a lone "\r" become a single
	 * "\n"; e.g. "a\r\nb\rc" gives "a\nb\nc".
	 */
	public static String convertCrLfToLfAndCrToLf(String strParm) {
		int crval = 13;
		String tmpStr = new String("");
		String str = new String(convertHTabToBlank(strParm));
		int testint = str.indexOf(crval);
		if (testint == -1) {
			tmpStr = str;
		} else {
			while (testint != -1) {
				tmpStr += str.substring(0, testint);
				// The two-character pair is checked first so that "\r\n" yields one line feed
				// rather than two.
				if (str.regionMatches(testint, "\r\n", 0, 2)) {
					tmpStr += "\n";
					str = str.substring(testint + 2);
				} else {
					tmpStr += "\n";
					str = str.substring(testint + 1);
				}
				testint = str.indexOf(crval);
			}
			tmpStr += str;
		}
		return tmpStr;
	}

	private static String convertHTabToBlank(String str) {
		int tabval = 9;
		String tmpStr = new String("");
		int testint = str.indexOf(tabval);
		if (testint == -1) {
			tmpStr = str;
		} else {
			while (testint != -1) {
				tmpStr += str.substring(0, testint);
				if (str.regionMatches(testint, "\t", 0, 1)) {
					tmpStr = tmpStr + "  "; // $NON-NLS-2$
					str = str.substring(testint + 1);
				}

				testint = str.indexOf(tabval);

			}
			tmpStr += str;
		}
		return tmpStr;
	}

	/**
	 * Captures the full printed stack trace of the throwable as a string.
	 */
	public static String processGenericException(Throwable exception) {

		CharArrayWriter caw = new CharArrayWriter();
		PrintWriter pw = new PrintWriter(caw);

		exception.printStackTrace(pw);

		String stackStr = caw.toString();
		caw.reset();

		caw = null;
		pw = null;

		return stackStr;

	}

	/**
	 * Overload for Error; Java picks it over the Throwable form for arguments of static type
	 * Error.
	 */
	public static String processGenericException(Error exception) {

		CharArrayWriter caw = new CharArrayWriter();
		PrintWriter pw = new PrintWriter(caw);

		exception.printStackTrace(pw);

		String stackStr = caw.toString();
		caw.reset();

		caw = null;
		pw = null;

		return stackStr;

	}

	public static String processGenericException(Exception exception) {

		CharArrayWriter caw = new CharArrayWriter();
		PrintWriter pw = new PrintWriter(caw);

		exception.printStackTrace(pw);

		String stackStr = caw.toString();
		caw.reset();

		caw = null;
		pw = null;

		return stackStr;

	}

	/**
	 * Removes at most one leading and one trailing double quote; inner quotes are kept, e.g.
	 * "\"a\"b\"" gives "a\"b".
	 */
	public static String stripOffOuterQuotes(String str) {
		String tmpStr = str;
		if (str != null && str.indexOf("\"") != -1) {
			if (str.startsWith("\"")) {
				tmpStr = tmpStr.substring(1);
			}
			if (str.endsWith("\"")) {
				tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
			}
		}
		return tmpStr;
	}

	/**
	 * This method routes the output stream and error stream to our output log
	 * file.
	 */
	static public void routeOutputToLogFile(String fileName) {

		// Must be set before the first getPrintStream call, because the stream is built once and
		// then reused, so later file names are ignored.
		logFileName = fileName;

		System.setOut(getPrintStream());
		System.setErr(getPrintStream());
	}

	static private PrintStream getPrintStream() {

		// If the log file cannot be opened, output stays on the current System.out.
		if (printStream == null) {
			try {
				printStream = new PrintStream(new ProcessFileOutputStream());
			} catch (IOException e) {
				printStream = System.out;
			}
		}
		return printStream;
	}

	private static class ProcessFileOutputStream extends OutputStream {

		FileOutputStream file;

		public ProcessFileOutputStream() throws IOException {

			// Path is the log directory plus the name given to routeOutputToLogFile with an
			// ".output" extension; FileOutputStream truncates any existing file.
			String filename = TWGEnvironment.getLogDirectory() + File.separator
					+ logFileName + "." + FILE_TYPE_OUTPUT_FILE;

			file = new FileOutputStream(filename);
		}

		public void close() throws IOException {
			file.close();
		}

		public void flush() throws IOException {
			file.flush();
		}

		public void write(int b) throws IOException {
			file.write(b);
		}

		public void write(byte[] buf) throws IOException {
			file.write(buf);
		}

		public void write(byte[] buf, int offset, int len) throws IOException {
			file.write(buf, offset, len);
		}
	}
}
