/*
 * Signals an invalid child; its message is the bundle's "invalidChild" text, a colon and the given
 * name.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

public class TWGInvalidChild extends TWGXMLException {

    public TWGInvalidChild (int lineno, String attribute,
                             ListResourceBundle lrb) {

        super (lineno, lrb.getString("invalidChild")+": "+attribute,lrb);
    }
}
