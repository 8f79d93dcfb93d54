/*
 * Writes text to a file, one string per line, through a buffered character stream that appends the
 * platform line separator after each string. The file is opened (created or truncated) in the
 * constructor. Output may stay in the buffer until closeOutputStream is called.
 */
package com.syrerio.twg.inventory;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * A HTML creation class; writes each string to the file followed by a line separator.
 */

public class HTMLWriter {

	private static final String newLine =
		System.getProperty("line.separator");

	private BufferedWriter out;

	public HTMLWriter(String path) throws IOException {
		this(path, null);
	}

	public HTMLWriter(String path, String encoding) throws IOException {

		// The check only prints a console warning and the file is opened anyway. For example,
		// "report.htm" triggers it and "report.html" does not, since the test is on the last three
		// characters.
		if (path.endsWith("htm") || path.endsWith("HTM")) {
			System.out.println("HTMLWriter: path ends with .HTM!");
		}

		FileOutputStream outStream = new FileOutputStream(path);

		// A null encoding falls back to the platform default charset through the one-argument
		// OutputStreamWriter.
		if (encoding != null) {
			out =
				new BufferedWriter(new OutputStreamWriter(outStream, encoding));
		} else {
			out = new BufferedWriter(new OutputStreamWriter(outStream));
		}
	}

	public void write(String s) throws IOException {
		out.write(s, 0, s.length());
		out.write(newLine);
	}

	/**
	 * A failure while closing is printed rather than thrown, so a caller cannot tell whether
	 * buffered text reached the file.
	 */
	public void closeOutputStream() {
		try {
			out.close();
		} catch (IOException ioe) {
			System.out.println("HTMLWriter: output stream close failed!");
		}
	}
}
