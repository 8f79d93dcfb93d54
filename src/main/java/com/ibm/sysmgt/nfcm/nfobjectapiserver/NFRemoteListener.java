/*
 * Holds one remote subscription: the object ID it follows, the service node to reach and its
 * locale, all set at construction.
 */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import java.util.Locale;

public class NFRemoteListener {

    protected long objectID;
    protected String serviceNode;
    protected Locale locale;

    public NFRemoteListener(long objectID, String serviceNode, Locale locale) {
        this.objectID = objectID;
        this.serviceNode = serviceNode;
        this.locale = locale;
    }

    public long getObjectID() {
        return objectID;
    }

    public String getServiceNode() {
        return serviceNode;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Overloads rather than overrides Object.equals; a listener for object 42 returns true for
     * equals(42L).
     */
    public boolean equals(long objectID) {
        return (this.objectID == objectID);
    }
}
