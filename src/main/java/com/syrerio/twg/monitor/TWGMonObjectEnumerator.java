/*
 * Forwards hasMoreElements and nextElement unchanged to the enumeration of the Vector given to the
 * constructor, yielding its elements in index order.
 */
package com.syrerio.twg.monitor;

import java.util.Enumeration;
import java.util.Vector;

// Enumerator for MonObject

class TWGMonObjectEnumerator

implements Enumeration {
    private Enumeration enumeration;

    TWGMonObjectEnumerator(Vector paramVector) {
        this.enumeration = paramVector.elements();
    }

    public boolean hasMoreElements() {
        return this.enumeration.hasMoreElements();
    }

    public Object nextElement() {
        return this.enumeration.nextElement();
    }
}
