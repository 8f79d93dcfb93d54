package com.syrerio.twg.console;

/** Provides a last chance hook for TWGUserInfo subclasses to verify viability of user info.
 */
public interface TWGUserInfoCheck
{
	/** Called when the user closes the user info dialog.
	 *    This function can return a value to specify that the dialog should be
	 *    allowed to close, or that the dialog should remain open because the user
	 *    has not completed the dialog or verified the information specified.
	 *    
	 *    @return true if the dialog may complete, false otherwise
	 */
	public boolean verifyOnClose();
}
