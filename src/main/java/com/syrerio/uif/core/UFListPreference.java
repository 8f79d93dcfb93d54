package com.syrerio.uif.core;

import java.util.Vector;

//----------------------------------------------------------------------------
public class UFListPreference extends UFPreference
{
	/**
	*	Constructor.
	*/
	public UFListPreference( String prefName )
	{
		super( prefName );
	}

	/**
	*	Preferred Constructor.
	*
	*	@param prefName		Name of the preference.
	*	@param pref			Initial thing to cache.
	*/
	public UFListPreference( String prefName, Vector pref )
	{
		super( prefName, pref );
	}

	/**
	*	Save the preference for caching & persistence.
	*
	*	@param pref A Vector in this case.
	*
	*/
	public void setPref( Vector pref )
	{
		super.setPref( pref );
	}

	/**
	*	Retrieves the value of the preference.
	*
	*	@return Returns a copy of the preference Vector.
	*
	*/
	public Vector getPref()
	{
		// With no value stored, there is nothing to clone and null is returned.
		Vector v = (Vector)super.getPref( null );
		// Clone it to defend against global changes
		return v == null ? null : (Vector)v.clone();
	}
}
