/*
 * Keeps remote listeners in a table keyed by service node name, and owns a ServiceNode created at
 * construction. Each listener is tied to one object ID and locale. Adding for a node already in
 * the table replaces its entry, so each node follows at most one object. getListeners scans the
 * table for the entries that match a given object ID.
 */
package com.ibm.sysmgt.nfcm.nfobjectapiserver;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIConst;
import com.syrerio.twg.libs.ServiceNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class NFObjectAPISubscriber implements NFObjectAPIConst {

    protected ServiceNode sn;
    /**
     * Keyed by the service node string; every value is an NFRemoteListener.
     */
    protected Hashtable remoteListeners = new Hashtable();

    public NFObjectAPISubscriber()
            throws Exception {
        sn = new ServiceNode();
    }

    public void addListener(long objectID, String serviceNode, Locale locale) {
        NFRemoteListener listener = new NFRemoteListener(objectID, serviceNode, locale);
        remoteListeners.put(serviceNode, listener);
    }

    /**
     * Removes the entry whose listener names this node; nothing changes when no entry matches.
     */
    public void removeListener(String serviceNode) {
        Enumeration listeners = remoteListeners.elements();

        while (listeners.hasMoreElements()) {
            NFRemoteListener listener = (NFRemoteListener) listeners.nextElement();
            if (listener.getServiceNode().equals(serviceNode)) {
                remoteListeners.remove(serviceNode);
                break;
            }
        }
    }

    public Iterator getListeners(long objectID) {
        Vector listeners = new Vector();
        Enumeration enumeration = remoteListeners.elements();
        while (enumeration.hasMoreElements()) {
            NFRemoteListener listener = (NFRemoteListener) enumeration.nextElement();
            // This calls NFRemoteListener's equals(long) overload, which compares object IDs
            // rather than using Object.equals.
            if (listener.equals(objectID)) {
                listeners.addElement(listener);
            }
        }
        // The iterator runs over a new Vector, so later changes to the table do not affect it.
        return listeners.iterator();
    }
}
