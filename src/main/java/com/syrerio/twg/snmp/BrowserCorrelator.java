/*
 * Keeps a shared registry that gives each root object a sequential long ID, so a caller can later
 * trade the ID back for its root. The constructor takes the next ID and appends the entry to the
 * static vector. Find looks an ID up, counts one use, and drops the entry once its uses run out.
 */
package com.syrerio.twg.snmp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class BrowserCorrelator
implements Serializable {
    private static long RequestID = 0;
    private static Vector Requests = new Vector();
    private int Count;
    private long ID;
    private Object Root;
    public BrowserCorrelator(int Count, Object Root,
			     boolean CheckFirst)
	throws TWGSNMPException {
	synchronized(getClass()) {
	    if (CheckFirst) {
		BrowserCorrelator Work;
		for (Enumeration Walk = Requests.elements();
		     Walk.hasMoreElements();) {
		    try {
			Work = (BrowserCorrelator)Walk.nextElement();
			// This compares by identity, not equals. A duplicate root fails before any ID is
			// taken.
			if ((Work != null) &&
			    (Work.Root == Root))
			    throw new TWGSNMPException();
		    } catch (NoSuchElementException err) {
			break;
		    }
		}
	    }
	    // The first instance gets 0 and the next gets 1.
	    ID = RequestID ++;
	}
	this.Count = Count;
	this.Root = Root;
	Requests.addElement(this);
    }
    public long GetID() {return ID;}
    public static synchronized Object Find(Long FindID) {
	Object Returned = null;
	if (FindID != null) {
	    long Find = FindID.longValue();
	    BrowserCorrelator Work;
	    for (Enumeration Walk = Requests.elements();
		 Walk.hasMoreElements();) {
		try {
		    Work = (BrowserCorrelator)Walk.nextElement();
		    if ((Work != null) &&
			(Work.ID == Find)) {
			// With Count 2, the first Find leaves 1 and keeps the entry. The second reaches 0 and
			// removes it, so later Finds for that ID return null.
			Work.Count --;
			if (Work.Count == 0)
			    Requests.removeElement(Work);
			Returned = Work.Root;
			break;
		    }
		} catch (NoSuchElementException err) {
		    break;
		}
	    }
	}
	return Returned;
    }
}
