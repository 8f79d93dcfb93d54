/*
 * Serializable command that carries only the caller's locale. The locale is set once in the
 * constructor and read back through getLocale, with no setter.
 */
package com.syrerio.twg.engine;

import java.io.Serializable;
import java.util.Locale;

public class TWGFilterGetFactoriesCmd implements Serializable
{

	// serial version for Serializable
	static final long serialVersionUID = -5213032695256768838L;

	public final static int TWG_FILTER_GET_FACTORIES_CMD = 196609;

	private Locale userLocale;

	public TWGFilterGetFactoriesCmd(Locale loc)
	{
		userLocale = loc;
	}


	/**
	 * @return Locale object
	 */
	public Locale getLocale()
	{
		return userLocale;
	}

}
