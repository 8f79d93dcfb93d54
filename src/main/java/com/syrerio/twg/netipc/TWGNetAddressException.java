/*
 * A checked exception for network address errors, carrying a message, a cause, both, or neither.
 */
package com.syrerio.twg.netipc;

public class TWGNetAddressException extends Exception {
	public TWGNetAddressException() { }
	public TWGNetAddressException(String message) { super(message); }
	public TWGNetAddressException(String message, Throwable cause) { super(message, cause); }
	public TWGNetAddressException(Throwable cause) { super(cause); }
}
