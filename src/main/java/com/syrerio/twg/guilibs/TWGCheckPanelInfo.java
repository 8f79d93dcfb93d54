package com.syrerio.twg.guilibs;

/**
 * A panel of a dialog that checks its input before the dialog closes with OK.
 */
public interface TWGCheckPanelInfo
{
	/**
	 * @return true when the panel's input is valid and the dialog may close; false keeps the
	 *         dialog open (the panel tells the user what is wrong)
	 */
	public boolean verifyOnClose();
}
