package com.syrerio.twg.itech;

import java.util.ResourceBundle;

/**
 * The exception that occurs when a required attribute is missing.
 */
public class TWGRequiredAttributeMissing extends TWGXMLException {

public TWGRequiredAttributeMissing ( int currentLineNumber, String attribute, ResourceBundle nls ) {
	// The bundle must hold a "missingAttribute" key, or getString throws MissingResourceException
	// before the exception is built.
	super( currentLineNumber, nls.getString( "missingAttribute" ) + ": " + attribute, nls );
}

} // end class TWGRequiredAttributeMissing
