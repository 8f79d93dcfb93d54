package com.syrerio.uif.core;

//----------------------------------------------------------------------------
public class UFIntPreference extends UFPreference
{
	/**
	*	Constructor.
	*/
	public UFIntPreference( String prefName )
	{
		super( prefName );
	}

	/**
	*	Preferred Constructor.  Note the constructor takes a primitive type
	*	and will hence be wrapped in an Integer.
	*
	*	@param prefName		Name of the preference.
	*	@param pref			Initial thing to cache.
	*/
	public UFIntPreference( String prefName, int pref )
	{
		super( prefName );
		// Goes through the int overload, which wraps the value in an Integer before storing it.
		setPref( pref );
	}

	/**
	*	Preferred Constructor.
	*
	*	@param prefName		Name of the preference.
	*	@param pref			Initial thing to cache.
	*/
	public UFIntPreference( String prefName, Integer pref )
	{
		super( prefName, pref );
	}

	/**
	*	Save the preference for caching & persistence.
	*
	*	@param pref An Integer thing in this case.
	*
	*/
	public void setPref( Integer pref )
	{
		super.setPref( pref );
	}

	/**
	*	Save the preference for caching & persistence.
	*
	*	@param pref An int thing in this case.
	*
	*/
	public void setPref( int pref )
	{
		// Wrapping lets a primitive be stored through the object-based base class.
		Integer wrapper = new Integer( pref );
		super.setPref( wrapper );
	}

	/**
	*	Retrieves the value of the preference.
	*
	*	@return Returns the preference as an Integer.
	*
	*/
	public Integer getPref()
	{
		// The cast fails with ClassCastException if the stored value is not an Integer.
		return (Integer)super.getPref( null );
	}
}
