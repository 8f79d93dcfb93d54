package com.syrerio.twg.tec;

/**
 * TecEventObserverException
 *
 *         An exception that can be thrown by operations on the TEC event observer.
 *
 */
public class TecEventObserverException extends Exception {

    /**
     * Constructs a new TecEventObserverException object with no details.
     */
    public TecEventObserverException() {
        super();
    }

    /**
     * Constructs a new TecEventObserverException object with the specified
     * detail message.
     *
     * @param s
     *            The exception message.
     */
    public TecEventObserverException(final String s) {
        super(s);
    }

    /**
     * Keeps the underlying failure as the cause so its stack trace is not lost.
     */
    public TecEventObserverException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * The message is taken from the cause, as Exception(Throwable) does.
     */
    public TecEventObserverException(final Throwable cause) {
        super(cause);
    }

}
