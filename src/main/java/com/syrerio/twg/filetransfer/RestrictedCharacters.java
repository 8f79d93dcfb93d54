package com.syrerio.twg.filetransfer;

/**
 * The characters that a file name may not hold on any of the systems that file transfer
 * reaches. A name entered by the user (e.g. when a file is renamed) is checked against them
 * before it is sent to the target system.
 */
public class RestrictedCharacters
{
	/** The restricted characters: path separators and the characters Windows file systems refuse. */
	public static final String charSet = "\\/:*?\"<>|";

	/** The restricted characters as they are shown to the user, separated by blanks. */
	public static final String charSetToDisplay = "\\ / : * ? \" < > |";

	private RestrictedCharacters()
	{
	}

	/**
	 * @param name a file name
	 * @return true if the name holds at least one restricted character
	 */
	public static boolean hasRestrictedChars(String name)
	{
		if (name == null)
			return false;
		for (int i = 0; i < name.length(); i++)
		{
			if (charSet.indexOf(name.charAt(i)) >= 0)
				return true;
		}
		return false;
	}
}
