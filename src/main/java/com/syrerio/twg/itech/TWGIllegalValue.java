/*
 * Signals an illegal value; its message is the bundle's "invalidValue" text, a colon and the
 * value.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

public class TWGIllegalValue extends TWGXMLException {
                
    public TWGIllegalValue (int lineno, String value,
                             ListResourceBundle lrb) {
                
                super (lineno, lrb.getString("invalidValue")+": "+value,lrb);
        }       
}
