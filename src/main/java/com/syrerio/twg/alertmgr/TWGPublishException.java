/*
 * Checked exception with an optional message and cause, thrown when publish data fails checks such
 * as mismatched array sizes.
 */
package com.syrerio.twg.alertmgr;

public class TWGPublishException extends Exception {
    public TWGPublishException()
    {
    }

    public TWGPublishException(String message)
    {
        super(message);
    }

    public TWGPublishException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TWGPublishException(Throwable cause)
    {
        super(cause);
    }
}
