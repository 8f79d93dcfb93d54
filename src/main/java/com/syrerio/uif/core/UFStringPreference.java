package com.syrerio.uif.core;

/**
 * Title:        UFStringPreference
 * Description:  A preference with a String value
 */

public class UFStringPreference extends UFPreference
{
	public UFStringPreference( String aPrefName )
	{
		super ( aPrefName );
 	}
	
	/**
	 * Passes through the Object setter of the superclass constructor.
	 */
	public UFStringPreference( String aPrefName, String aPref )
	{
		super ( aPrefName, aPref );
	}
	
	/**
	 * setPref
	 * @param aString
	 */
	public void setPref(String aString)
	{
		// The overload takes String, so callers holding an Object reach the base setPref and can
		// store a non-String.
		super.setPref( (Object)aString );
	}
	
	/**
	 * getPref
	 * @return String
	 */
	public String getPref()
	{
		// Throws ClassCastException if a non-String was stored through the Object setter.
		return (String)super.getPref(null);
	}
}
