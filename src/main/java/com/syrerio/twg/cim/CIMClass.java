/*
 * A CIM class reference that can also carry a MOID; the MOID stays zero when the two-argument
 * constructor is used.
 */
package com.syrerio.twg.cim;

public class CIMClass extends aCIMClass
{
    private long 	MOID = 0;

    
    public CIMClass(String	NameSpace ,
		    String      	ClassString)
    {
	super(NameSpace, ClassString);
    }

    
    public CIMClass(long	MOID ,
		    String	NameSpace ,
		    String	ClassString)
    {
	super(NameSpace, ClassString);
	
	this.MOID = MOID;
    }


    public long  GetMOID()
    {
	return MOID;
    }
}
