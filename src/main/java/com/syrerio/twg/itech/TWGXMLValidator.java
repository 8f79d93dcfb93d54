package com.syrerio.twg.itech;

import java.util.Hashtable;

/**
 * Called by TWGXMLElement during parsing: the name is checked first, then the parent, then the
 * attributes once the tag is read.
 */
public interface TWGXMLValidator{
	
	/** Verify that an element is recognized
	 */
	public void validateElementName(String elmName) throws TWGInvalidElement;
	
	/** Verify that a child element is allowed for a parent element
	 */
	public void validateElementParent(String elmType, TWGXMLElement elmParent) throws TWGInvalidChild;
	
	/** Verify/modify any element/attributes as necessary.
	 */
	public Hashtable setAttributes(TWGXMLElement elmt, Hashtable attribs) throws TWGInvalidAttribute, TWGRequiredAttributeMissing, TWGIllegalValue;
}
