package com.syrerio.twg.itech;

/**
 *  Represents a plug-in, that can take some value and do wonderful things with it
 */

public interface TWGTemplatePlugIn{
	/**
	 * The name is the element type that routes to this plug-in.
	 */
	public String getName();
	public String getValue(TWGXMLElement ele, String marker, String value);
}
