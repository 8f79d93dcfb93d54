/*
 * Forwards each call to the Vector's own enumeration, handing out the dotted leaf paths
 * StringTree.getAllLeafNodes collects, in Vector order.
 */
package com.syrerio.twg.alertmgr;

import java.util.Enumeration;
import java.util.Vector;

class StringTreeEnumerator implements Enumeration
{
	private Enumeration enumeration;

	StringTreeEnumerator( Vector v )
	{
		enumeration = v.elements();
	}

	public boolean hasMoreElements()
	{
		return enumeration.hasMoreElements();
	}

	public Object nextElement()
	{
		return enumeration.nextElement();
	}

}
