/*
 * Signals a syntax error: the bundle's "expecting" text with the missing token appended directly.
 */
package com.syrerio.twg.itech;

import java.util.ResourceBundle;

public class TWGInvalidXMLSyntax extends TWGXMLException {
	
	public TWGInvalidXMLSyntax (int lineno, String missingToken,
				    ResourceBundle rb) {

		super (lineno, rb.getString("expecting")+missingToken,rb);	

	}

}
