package com.syrerio.twg.libs.adapter;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * An enumeration over the elements another enumeration gives at the time the adapter is made,
 * so that the source may change while the adapter is walked.
 */
public class EnumerationAdapter implements Enumeration {

	private final Vector iElements = new Vector();
	private int iNext = 0;

	public EnumerationAdapter(Enumeration anEnumeration) {
		if (anEnumeration != null) {
			while (anEnumeration.hasMoreElements()) {
				iElements.addElement(anEnumeration.nextElement());
			}
		}
	}

	public boolean hasMoreElements() {
		return iNext < iElements.size();
	}

	public Object nextElement() {
		if (iNext >= iElements.size()) {
			throw new NoSuchElementException();
		}
		return iElements.elementAt(iNext++);
	}
}
