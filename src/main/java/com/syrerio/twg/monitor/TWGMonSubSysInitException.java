/*
 * Checked exception that TWGMonSubSys.startup declares for a failed sub-system startup; its
 * constructors pass message and cause to Exception.
 */
package com.syrerio.twg.monitor;

public class TWGMonSubSysInitException extends java.lang.Exception
{
	public TWGMonSubSysInitException()
	{
	}


	public TWGMonSubSysInitException(String text)
	{
		super(text);
	}


	public TWGMonSubSysInitException(String text, Throwable cause)
	{
		super(text, cause);
	}


	public TWGMonSubSysInitException(Throwable cause)
	{
		super(cause);
	}

} // close: public class TWGMonSubSysInitException extends java.lang.Exception
