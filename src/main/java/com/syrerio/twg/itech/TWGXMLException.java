/*
 * Defines the checked exception for XML parse errors, with the standard constructors plus one that
 * prefixes a localized line number.
 */
package com.syrerio.twg.itech;

import java.util.ResourceBundle;

public class TWGXMLException extends Exception
{
	public TWGXMLException ()
	{
		super();
	}

	public TWGXMLException(String msg)
	{
		super(msg);
	}

	public TWGXMLException(String msg, Throwable cause)
	{
		super(msg, cause);
	}

	public TWGXMLException(Throwable cause)
	{
		super(cause);
	}

	public TWGXMLException(int lineno, String msg, ResourceBundle errMsgs)
	{
		super((errMsgs.getString("errorAtLine") + (lineno) + ": " + msg));
	}

}
