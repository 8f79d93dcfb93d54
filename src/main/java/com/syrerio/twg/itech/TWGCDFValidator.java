/*
 * Validation is a no-op here: each check returns without throwing, and attribute handling gives
 * back the table it receives, so the name tables below only record element and attribute names.
 */
package com.syrerio.twg.itech;

import java.util.Hashtable;

/**
 * <code>TWGXMLValidator</code> implementation that accepts every element,
 * parent and attribute unchanged.
 * 
 * @see com.syrerio.twg.itech.TWGXMLValidator
 * @see com.syrerio.twg.itech.TWGXMLElement
 */
public class TWGCDFValidator implements TWGXMLValidator {
    /**
     * Each row pairs an element name with another element name, or null for template.
     */
    static final String[][] Elements = {
        {"alias"  ,"sub"},
        {"content","template"},
        {"default","sub"},
        {"header" ,"template"},
        {"range"  ,"sub"},
        {"sub"    ,"header"},
        {"summary","template"},
        {"template",null}
    };
    static final String[][] AliasAttributes = {
        {"replace",null}
    };
    static final String[][] RangeAttributes = {
        {"lower",null},
        {"type","char"},
        {"upper",null}
    };
    
    /**
     * Returns without throwing, so any name passes, including names absent from Elements.
     */
    public void validateElementName(String name) throws TWGInvalidElement{
    }
    
    /**
     * Any child and parent pairing is accepted.
     */
    public void validateElementParent(String child, TWGXMLElement parentElement) throws TWGInvalidChild{
    }
    
    public Hashtable setAttributes(TWGXMLElement ele,Hashtable attribs) 
        throws TWGInvalidAttribute, TWGRequiredAttributeMissing,TWGIllegalValue{
        // The same table is returned with no defaults added or values checked.
        return attribs;
    }
    
   
}
