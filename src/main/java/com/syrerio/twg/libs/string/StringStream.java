package com.syrerio.twg.libs.string;

/**
 * The reading of text such as patterns; its {@link Exception} reports text that is not well
 * formed.
 */
public class StringStream {

	/**
	 * The text read is not well formed.
	 */
	public static class Exception extends java.lang.Exception {

		private static final long serialVersionUID = 1L;

		public Exception(String message) {
			super(message);
		}
	}
}
