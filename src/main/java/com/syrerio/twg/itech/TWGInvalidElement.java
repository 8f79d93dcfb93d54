/*
 * Signals an unknown element: bundle text "unknownElement", a colon and the element name.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

public class TWGInvalidElement extends TWGXMLException {

	public TWGInvalidElement (int lineno, String elmtName,
				  ListResourceBundle lrb) {

		super (lineno, lrb.getString("unknownElement")+": "+elmtName,lrb);


	}
}
