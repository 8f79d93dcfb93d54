/*
 * Sibling of the init exception under TWGExtensionException; a base-type handler catches both, and
 * its constructors only forward the message and cause.
 */
package com.syrerio.twg.engine;

public class TWGExtensionTermException extends TWGExtensionException
{
    public TWGExtensionTermException() {super();}

    public TWGExtensionTermException(String msg) {super(msg);}

    public TWGExtensionTermException(String msg, Throwable cause) {super(msg, cause);}

    public TWGExtensionTermException(Throwable cause) {super(cause);}
}
