/*
 * Implements the XML validator callbacks used when template documents are parsed, and accepts
 * everything: both validate methods return without throwing, and setAttributes passes its table
 * through.
 */
package com.syrerio.twg.itech;

import java.util.Hashtable;

/**
 *  Validator used when parsing template (WTF) documents; accepts all elements and attributes.
 */

public class TWGWTFValidator implements TWGXMLValidator{

	final static String[][] Elements={
		{"alias", "sub"},
		{"content", "template"},
		{"default", "sub"},
		{"header", "template"},
		{"range", "sub"},
		{"sub", "header"},
		{"summary", "template"},
		{"template", null},
	};

	final static String[][] AliasAttributes=
					{{"replace",null}};

	final static String[][] RangeAttributes=
					{{"lower",null},
					{"type","char"},
					{"upper",null},
					};

	public void validateElementName(String name) throws TWGInvalidElement{
	}

	public void validateElementParent(String child, TWGXMLElement parentElement)
		throws TWGInvalidChild{
	}

	/**
	 * Returns the table it received unchanged, so every attribute is kept exactly as parsed.
	 */
	public Hashtable setAttributes(TWGXMLElement ele, Hashtable attribs)
		throws TWGInvalidAttribute, TWGRequiredAttributeMissing, TWGIllegalValue{
		return attribs;
	}
}
