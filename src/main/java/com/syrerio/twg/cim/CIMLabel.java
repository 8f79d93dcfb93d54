/*
 * Swing label that can carry a CIMProperty reference; toString returns the label text, so anything
 * that displays it through toString shows that text.
 */
package com.syrerio.twg.cim;

import javax.swing.JLabel;

public class CIMLabel extends JLabel {
    private CIMProperty CIM_Property;

    public CIMLabel( String str ) {
        super( str );
    }

    public CIMProperty GetCIM_Property() {
        return CIM_Property;
    }

    public void SetCIM_Property( CIMProperty CP ) {
        CIM_Property = CP;
    }
    
    public String toString() {
    	return( this.getText() );
    }
}
