/*
 * Checked exception that the OS/400 collector session constructor can throw; the collector catches
 * it, logs it and reports the inventory as failed.
 */
package com.syrerio.twg.inventory;

public class TWGInvAS400CollectorException extends Exception {
    public TWGInvAS400CollectorException() {
        super();
    }

    public TWGInvAS400CollectorException(String msg) {
        super(msg);
    }

    public TWGInvAS400CollectorException(String msg, Throwable t) {
        super(msg,t);
    }

    public TWGInvAS400CollectorException(Throwable t) {
        super(t);
    }

}
