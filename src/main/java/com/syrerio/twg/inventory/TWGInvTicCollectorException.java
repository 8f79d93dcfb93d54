/*
 * Checked exception thrown by collector handlers and by session setup, offering the four standard
 * Exception constructors for a message and a cause.
 */
package com.syrerio.twg.inventory;

public class TWGInvTicCollectorException extends Exception {
    public TWGInvTicCollectorException()
    {
        super();
    }
    public TWGInvTicCollectorException( String details )
    {
        super( details );
    }
    public TWGInvTicCollectorException( String details, Throwable rootCause )
    {
        super( details, rootCause );
    }
    public TWGInvTicCollectorException( Throwable rootCause )
    {
        super(  rootCause );
    }

}
