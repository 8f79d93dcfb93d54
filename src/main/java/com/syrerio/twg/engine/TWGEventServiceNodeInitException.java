/*
 * Subclass of TWGClassInitException with no state of its own; its four constructors pass an
 * optional message and cause straight to the parent.
 */
package com.syrerio.twg.engine;

public class TWGEventServiceNodeInitException extends TWGClassInitException
{
    public TWGEventServiceNodeInitException() {super();}

    public TWGEventServiceNodeInitException(String msg) {super(msg);}

    public TWGEventServiceNodeInitException(String msg, Throwable cause) {super(msg, cause);}

    public TWGEventServiceNodeInitException(Throwable cause) {super(cause);}
}
