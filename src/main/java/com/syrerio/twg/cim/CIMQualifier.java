package com.syrerio.twg.cim;

/**
 * This class is used by CIMProperty, CIMInstance and CIMClass.  There
 * is rarely a need to instantiate it directly.
 * @see CIMProperty
 * @see CIMInstance
 * @see CIMClass
 */

public class CIMQualifier extends aCIMQualifier
{
	/**
	 * Zero unless set by the protected constructor or SetMOID.
	 */
	private long MOID=0;

	// Constructor, builds itself from the passed in parms
	public CIMQualifier(String Name,int flavor,int type,Object values[])
	{ 
		super(Name,flavor,type,values);
	} // end of constructor	

	// Constructor, builds itself from the passed in parms
	protected CIMQualifier(long Moid,String Name,int flavor,int type,Object values[])
	{ 
		super(Name,flavor,type,values);
		MOID=Moid;
	} // end of constructor	

	protected void SetMOID(long Moid){MOID=Moid;}

	public long GetMOID(){return MOID;}

} // end of class
