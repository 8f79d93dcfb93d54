package com.syrerio.uif.core;

import java.awt.Font;

//----------------------------------------------------------------------------
public class UFFontPreference extends UFPreference
{
	/**
	*	Constructor.
	*/
	public UFFontPreference( String prefName )
	{
		super( prefName );
	}

	/**
	*	Preferred Constructor.
	*
	*	@param prefName		Name of the preference.
	*	@param pref			Initial thing to cache.
	*/
	public UFFontPreference( String prefName, Font pref )
	{
		super( prefName, pref );
	}

	/**
	*	Save the preference for caching & persistence.
	*
	*	@param pref A font thing in this case.
	*
	*/
	public void setPref( Font pref )
	{
		super.setPref( pref );
	}

	/**
	*	Retrieves the value of the preference.
	*
	*	@return Returns the preference as a Font.
	*
	*/
	public Font getPref()
	{
		// The cast fails with ClassCastException if the stored value is not a Font.
		return (Font)super.getPref( null );
	}
}
