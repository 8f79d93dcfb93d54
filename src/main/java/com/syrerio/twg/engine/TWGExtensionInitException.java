/*
 * Narrower TWGExtensionException, so a handler for the base type also catches it; its constructors
 * just forward the message and cause.
 */
package com.syrerio.twg.engine;

public class TWGExtensionInitException extends TWGExtensionException
{
    public TWGExtensionInitException() {super();}

    public TWGExtensionInitException(String msg) {super(msg);}

    public TWGExtensionInitException(String msg, Throwable cause) {super(msg, cause);}

    public TWGExtensionInitException(Throwable cause) {super(cause);}
}
