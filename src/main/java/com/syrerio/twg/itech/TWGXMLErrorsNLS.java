/*
 * Provides the default English message table for the XML parser's errors; TWGXMLParser loads it by
 * this class name, and ListResourceBundle looks up entries such as errorAtLine through
 * getContents.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

public class TWGXMLErrorsNLS extends ListResourceBundle{
	
	public Object[][] getContents(){
		return _contents;
	}
	
	private static final Object[][] _contents = {
		{"expecting", "Expecting"},
		{"errorAtLine", "Error At Line"},
		{"invalidValue", "Invalid Value"},
		{"invalidAttribute", "Invalid Attribute"},
		{"unknownElement", "Unknown Element"},
		{"missingAttribute", "Missing Attribute"},
		{"anotherAttribute", "Another Attribute"},
		{"anotherValue", "Another Value"},
	};
}
