/*
 * Serializable command that pairs a numeric id with a locale. Both are set once in the constructor
 * and read back through getters; there are no setters, so an instance does not change after
 * creation.
 */
package com.syrerio.twg.engine;

import java.io.Serializable;
import java.util.Locale;

public class TWGFilterGetInfoCmd implements Serializable
{

	// serial version for Serializable
	static final long serialVersionUID = -3414767608302345828L;

	public final static int TWG_FILTER_GET_INFO_CMD = 196611;

  /**
   * Stored exactly as passed, with no range check, so zero or negative ids are accepted.
   */
  private long id;
  /**
   * Not null-checked; a null locale passed in is stored and returned from getLocale.
   */
  private Locale loc;

	/*-----------------------------------------------------------------------*/
	/* TWGFilterGetInfoCmd - Constructor                                      */
	/*-----------------------------------------------------------------------*/
  public TWGFilterGetInfoCmd(long id, Locale loc)
  {
    this.id = id;
    this.loc = loc;
  }

	/*-----------------------------------------------------------------------*/
	/* getLocale - Return the locale                                          */
	/*-----------------------------------------------------------------------*/
  public Locale getLocale()
	{
		return loc;
	}

	/*-----------------------------------------------------------------------*/
	/* getId - Return the id                                                  */
	/*-----------------------------------------------------------------------*/
  public long getId()
	{
		return id;
	}

}
