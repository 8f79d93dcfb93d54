package com.syrerio.twg.libs;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A print stream that throws away everything printed to it; used in place of the standard
 * output and error streams when the programs don't log them.
 */
public class NullPrintStream extends PrintStream {

	public NullPrintStream() {
		super(new OutputStream() {
			public void write(int b) {
			}

			public void write(byte[] b, int off, int len) {
			}
		});
	}
}
