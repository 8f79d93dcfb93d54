/*
 * Signals an invalid attribute; its message is the bundle's "invalidAttribute" text, a colon and
 * the attribute.
 */
package com.syrerio.twg.itech;

import java.util.ResourceBundle;

public class TWGInvalidAttribute extends TWGXMLException {

    public TWGInvalidAttribute (int lineno, String attribute, 
                                ResourceBundle rb) {

        super (lineno, rb.getString("invalidAttribute")+": "+attribute,rb);
    }
}
