/*
 * Lets callers use primitive long values as keys by boxing each into a Long before calling the
 * inherited methods, and adds a lookup from a value back to its key.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.container.Hashtable;

import java.util.Enumeration;

public class AnyKeyTable extends com.syrerio.twg.libs.container.Hashtable {

  public synchronized boolean containsKey(long key)
  { 
    return super.containsKey(new Long(key));
  }

  public synchronized Object get(long key)
  { 
    return super.get(new Long(key));
    }

  public synchronized Object put(long key, Object anElement)
  { return super.put(new Long(key), anElement); }

  public synchronized Object remove(long key) { 
    return super.remove(new Long(key)); 
  }

  /**
   * Scans every key in enumeration order and returns the first whose value equals element, or null
   * if none does; the cost grows with the table size, and when several keys share a value, the key
   * returned depends on enumeration order.
   */
  public synchronized Object find(Object element) {

    Enumeration kE = keys();

    while(kE.hasMoreElements()) {
      Object aKey = kE.nextElement();
      if (get(aKey).equals(element))
         return aKey;
    }
    return null;

  }

}
