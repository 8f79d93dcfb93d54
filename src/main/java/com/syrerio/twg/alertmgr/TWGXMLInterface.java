/*
 * Contract for types that write themselves as an XML element under a parent.
 */
package com.syrerio.twg.alertmgr;

import java.util.Locale;

import org.w3c.dom.Element;

public interface TWGXMLInterface {

	public Element writeXML( Element parent, Locale locale );
}
