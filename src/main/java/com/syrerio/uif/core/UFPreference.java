package com.syrerio.uif.core;

import java.io.Serializable;

/**
 * Title:        UFPreference
 * Description:  Implements the ability to hold a single preference
 * in a UIF application. This generic object must have its
 * value set before use as the subclasses are maintained
 * to hold object types. Is primarily intended as a function
 * of the UIF preferences GUI.
 */

public class UFPreference implements Serializable 
{
	/**
	 * The value stays null until setPref is called.
	 */
	public UFPreference( String aPrefName )
	{
		ivPrefName = aPrefName;
	}

	public UFPreference( String aPrefName, Object aPref )
	{
		ivPrefName = aPrefName;
		setPref( aPref );
	}
	
	/**
	 * getPrefName
	 * @return String
	 */
	public String getPrefName()
	{
		return ivPrefName;
	}
	
	/**
	 * getPref
	 * @return Object, this may require re-typing depending on
	 * the underlying subclass.
	 * @param aPref
	 */
	public Object getPref(String aPref)
	{
		// The argument is ignored; the single stored value is returned whatever name is passed.
		return ivPref;
	}
	
	/**
	 * setPref
	 * @param aPref
	 */
	public void setPref(Object aPref)
	{
		ivPref = aPref;
	}
	
	// Object member variables
	private String ivPrefName = null;
	private Object ivPref     = null;
}
