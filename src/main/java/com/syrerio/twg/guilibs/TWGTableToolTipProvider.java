package com.syrerio.twg.guilibs;

/**
 * A value of a TWGTable cell that gives the tooltip shown over its cell.
 */
public interface TWGTableToolTipProvider
{
	/**
	 * @return the tooltip text, or null for none
	 */
	public String getToolTipText();
}
