package com.syrerio.twg.cim;

/**
 * This class exists so that it can be used by CIMClass, CIMInstance and aCIMInstance.  There
 * is rarely a need to use this class directly.
 * @see CIMClass
 * @see CIMInstance
 * @see aCIMInstance
 */

// Represents a property object inside a class or instance
public class CIMProperty extends aCIMProperty
{
	/**
	 * Zero unless the protected constructor supplies one.
	 */
	private long MOID=0;

	// Constructor, initializes the properties inside the base class
	public CIMProperty(String NS,String PropertyIn)
	{ 
		super(NS, PropertyIn);
	}  // end of constructor

	// Constructor, initializes the properties inside the base class
	protected CIMProperty(long MOID,String NS,String PropertyIn)
	{ 
		super(NS, PropertyIn);     
		this.MOID = MOID;
	}  // end of constructor
   
   protected long GetMOID(){ return MOID; }
   
} // end of class
