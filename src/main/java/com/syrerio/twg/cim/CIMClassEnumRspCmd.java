/*
 * Decodes a class enumeration reply. Parameter 1 holds a version and the namespace, and each later
 * parameter holds one class name, which is appended to the caller's vector.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

class CIMClassEnumRspCmd
    extends CIMCommand
{
    static final int    VERSION = 1;
    
    private int         Count = 0;
    private String	NameSpace = null;
    

    public CIMClassEnumRspCmd(Command      cmd ,
			      Vector       EnumVector)
    {
	super(cmd);

	if (Valid == true)
	{
	    byte[]           buf = InputParm(1);
	    IntelByteBuffer  Walk = new IntelByteBuffer(buf);
	    long	     Version;
	    
	    Version = Walk.ReadLONG();
	    
	    if (Version != VERSION)
	    {
		Valid = false;
	    }
	    else
	    {
		Valid = true;
		
		NameSpace = Walk.ReadUTF8();
		// Names start at parameter 2. Example: with 5 parameters the count is 3, and parameters 2,
		// 3 and 4 are read.
		Count = NumInputParms() - 2;
		for (int x=2; x!=Count+2; x++)
		{
		    buf = InputParm(x);
		    Walk = new IntelByteBuffer(buf);
		    EnumVector.addElement(Walk.ReadUTF8());
		}
		
	    }
	}
    }

    public int  GetEnumCount()
    { return Count; }
}
