/*
 * Checked base exception, as it extends Exception directly; its four constructors only forward an
 * optional message and cause.
 */
package com.syrerio.twg.engine;

public class TWGExtensionException extends Exception
{
    public TWGExtensionException() {super();}

    public TWGExtensionException(String msg) {super(msg);}

    public TWGExtensionException(String msg, Throwable cause) {super(msg, cause);}

    public TWGExtensionException(Throwable cause) {super(cause);}
}
