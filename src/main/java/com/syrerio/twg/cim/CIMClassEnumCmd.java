/*
 * Carries a class-enumeration request made of a namespace, a class name and a deep flag, packed
 * into one input parameter. One constructor builds a request to send. The other decodes a received
 * Command by reading the version, the flag, the namespace and the class in that order. Pack writes
 * the fields in that same order, so the two stay symmetric.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

class CIMClassEnumCmd
    extends CIMCommand
{
    static final int    VERSION = 1;
    
    String	NameSpace = null;
    String	Class = null;
    boolean     Deep = false;

    public CIMClassEnumCmd(String	NameSpace ,
			   String	Class ,
			   boolean	Deep)
    {
	super(CIMipc.CLASS_ENUM ,
	      true);

	this.NameSpace = NameSpace;
	this.Class = Class;
	this.Deep = Deep;
    }

    public CIMClassEnumCmd(Command  cmd)
    {
	super(cmd);

	if (Valid == true)
	{
	    byte[]           buf = InputParm(1);
	    IntelByteBuffer  Walk = new IntelByteBuffer(buf);
	    long	     Version;
	    
	    Version = Walk.ReadLONG();
	    
	    // On a version mismatch the fields keep their defaults of null, null and false.
	    if (Version != VERSION)
	    {
		Valid = false;
	    }
	    else
	    {
		Valid = true;
		
		// Any flag value other than 1 decodes as not deep.
		if (Walk.ReadLONG() == 1)
		    Deep = true;
		else
		    Deep = false;
		NameSpace = Walk.ReadUTF8();
		Class = Walk.ReadUTF8();
	    }
	}
    }
    
    public String  GetNameSpace()
    { return NameSpace; }

    public String  GetClass()
    { return Class; }

    public boolean  IsDeep()
    { return Deep; }
    
    public void SetNameSpace(String NameSpace)
    { this.NameSpace = NameSpace; }

    public void SetClass(String Class)
    { this.Class = Class; }

    public void SetDeep(boolean Deep)
    { this.Deep = Deep; }


    void Pack(int    Correlator ,
	      String Country ,
	      String Language)
    {
	super.Pack(Correlator ,
		   Country ,
		   Language);

	// Nulls are replaced with empty strings in the fields themselves, so a later getter returns ""
	// rather than null.
	if (NameSpace == null)
	    NameSpace = "";
	if (Class == null)
	    Class = "";

	// The 8 bytes hold the version and flag words, and the total must match exactly what the four
	// writes below consume.
	int               len = 8 + IntelByteBuffer.GetUTF8Length(NameSpace) + IntelByteBuffer.GetUTF8Length(Class);
	byte[]            buf = new byte[len];
	IntelByteBuffer  Walk = new IntelByteBuffer(buf);

	Walk.WriteLONG(VERSION);
	if (Deep == true)
	    Walk.WriteLONG(1);
	else
	    Walk.WriteLONG(0);
	Walk.WriteUTF8(NameSpace);
	Walk.WriteUTF8(Class);
	
	AddInputParm(buf);
    }
}
