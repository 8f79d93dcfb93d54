package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TWGTable;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * This class provides a cell renderer that changes the color of
 * the text in any cell of an unselected row whose value equals one
 * of the entries in the matches vector, using the color at the same index.
 */
public class TWGLogCellRenderer extends TWGTable.TWGTableCellRenderer
{
	/**
	 * The colors and matches vectors are parallel: the color at index i applies to cells equal to
	 * the match at index i.
	 */
	private Vector colors = new Vector();
	private Vector matches = new Vector();
	
	public TWGLogCellRenderer ( Vector incolors, Vector inmatches )
	{
		super();
		colors = incolors;
		matches = inmatches;
	}

	public Component getTableCellRendererComponent(
	                       JTable table, Object value,
	                       boolean isSelected, boolean hasFocus,
	                       int row, int column)
	{
		JComponent jc = (JComponent) super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		// Selected rows keep the selection colors set by the superclass.
		if ( table.isRowSelected(row) == false ) {
			if ( matches != null ) {
				// Every entry is checked without breaking, so if several entries match, the last
				// matching index decides the color.
				for ( int i = 0; i < matches.size(); i++ ) {
					if ( value != null && value.equals( matches.elementAt(i) ) ) {
						jc.setForeground( (Color) colors.elementAt(i) );
					}
				}
			}
		}
		return(jc);
	}

}
