package com.syrerio.twg.monitor.api;

/**
 * Thrown by constructors and method calls when errors occur that cause
 * problems in the TWGMon api.
 */
public class TWGMonException extends Exception {

/**
 * TWGMonException constructor comment.
 */
public TWGMonException() {
	// All four constructors pass straight through to Exception, keeping message and cause.
	super();
}
/**
 * TWGMonException constructor comment.
 * @param s java.lang.String
 */
public TWGMonException(String s) {
	super(s);
}
/**
 * TWGMonException constructor comment.
 * @param message java.lang.String
 * @param cause java.lang.Throwable
 */
public TWGMonException(String message, Throwable cause) {
	super(message, cause);
}
/**
 * TWGMonException constructor comment.
 * @param cause java.lang.Throwable
 */
public TWGMonException(Throwable cause) {
	super(cause);
}
}
