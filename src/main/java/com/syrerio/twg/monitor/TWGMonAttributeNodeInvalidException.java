package com.syrerio.twg.monitor;

/**
 *
 * The exeception thrown by TWGMonAttributeNode mergeWith(...) method when it appears
 * two incompatable nodes are trying to be merged.
 *
 */
public class TWGMonAttributeNodeInvalidException extends
        TWGMonException {

    /** Creates a new instance of TWGMonAttributeNodeInvalidException */
    public TWGMonAttributeNodeInvalidException() {
    }

    /**
     * Constructs an instance of <code>TWGMonAttributeNodeInvalidException</code> with the specified detail message.
     */
    public TWGMonAttributeNodeInvalidException(String msg) {
        // Used by mergeWith with a message naming both programmatic names.
        super(msg);
    }

    /**
     * Constructs an instance of <code>TWGMonAttributeNodeInvalidException</code> with the specified detail message and cause.
     */
    public TWGMonAttributeNodeInvalidException(String msg, Throwable cause) {
        // Keeps the underlying cause together with the message.
        super(msg, cause);
    }

    /**
     * Constructs an instance of <code>TWGMonAttributeNodeInvalidException</code>
     * with the specified cause.
     */
    public TWGMonAttributeNodeInvalidException(Throwable cause) {
        // Wraps another failure when there is no separate message.
        super(cause);
    }
}
