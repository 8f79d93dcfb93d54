/*
 * Sends property get and set requests for one managed-object ID over a lazily created IPC channel,
 * and passes replies to a caller-supplied response handler. The single-property methods wrap the
 * instance and property in a one-element pair array and hand it to the array versions. Those build
 * a get or set command and send it along with this accessor, the owner and the pair array.
 * CallBack handles a reply: on success it routes the pair array to GetResponse or SetResponse by
 * command code, and otherwise it reports AccessorError.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.ServiceNodeException;

public class CIMAccessor implements iCIMAccessor
{
    private long      MOID = 0;
    private CIMipc    IPC = null;
    
    public CIMAccessor(long MOID)
    {
	this.MOID = MOID;
    }

    public boolean GetValue(aCIMInstance        Instance ,
			    aCIMProperty        Property ,
			    iCIMAccessorResponse        Owner)
    {
	CIMAccessPair[]  Work;
	CIMProperty[]    Prop;
	
	Prop = new CIMProperty[1];
	// The cast requires Property to be a CIMProperty; any other aCIMProperty throws
	// ClassCastException here.
	Prop[0] = (CIMProperty)Property;
	Work = new CIMAccessPair[1];
	Work[0] = new CIMAccessPair(Instance ,
				    Prop);

	return GetValue(Work, Owner);
    }

    
    public boolean SetValue(aCIMInstance        Instance ,
			    aCIMProperty        Property ,
			    iCIMAccessorResponse        Owner)
    {
	CIMAccessPair[]  Work;
	CIMProperty[]    Prop;
	
	Prop = new CIMProperty[1];
	Prop[0] = (CIMProperty)Property;
	Work = new CIMAccessPair[1];
	Work[0] = new CIMAccessPair(Instance ,
				    Prop);

	return SetValue(Work, Owner);
    }

    
    public boolean GetValue(aCIMAccessPair[]         Value ,
			    iCIMAccessorResponse        Owner)
    {
	CIMCommand    Cmd;

	// An empty array sends nothing and returns false, and a null array throws
	// NullPointerException.
	if (Value.length != 0)
	{
	    Cmd = new CIMGetCmd((CIMAccessPair[])Value);
	    
	    try
	    {
		// True only when the send returns 0; a ServiceNodeException, including one thrown while
		// creating the channel, becomes false.
		if (GetIPC().SendCIMCommand(CIMipc.TYPE_GET_SET ,
					    MOID ,
					    Cmd ,
					    this ,
					    Owner ,
					    Value) != 0)
		    return false;
		else
		    return true;
	    }
	    catch (ServiceNodeException Err)
	    {
		return false;
	    }
	}
	
	return false;
    }
    
    public boolean SetValue(aCIMAccessPair[]         Value ,
			    iCIMAccessorResponse        Owner)
    {
	CIMCommand    Cmd;

	if (Value.length != 0)
	{
	    Cmd = new CIMSetCmd((CIMAccessPair[])Value);
	    
	    try
	    {
		if (GetIPC().SendCIMCommand(CIMipc.TYPE_GET_SET ,
					    MOID ,
					    Cmd ,
					    this ,
					    Owner ,
					    Value) != 0)
		    return false;
		else
		    return true;
	    }
	    catch (ServiceNodeException Err)
	    {
		return false;
	    }
	}
	
	return false;
    }

    protected void CallBack(iCIMAccessorResponse         Owner ,
			    CIMCommand          cmd ,
			    Object[]            DataStore)
    {
	CIMGetRspCmd      Get;
	CIMSetRspCmd      Set;
	CIMAccessPair[]   Answer;
	
	// Success needs both a zero return code and a command code other than ACCESSOR_ERROR; failing
	// either sends the owner a new CIMError.
	if ((cmd.ReturnCode() == 0) && ((int)cmd.CommandCode() != CIMipc.ACCESSOR_ERROR))
	{
	    // DataStore must be the CIMAccessPair array, or this cast throws.
	    Answer = (CIMAccessPair[])DataStore;
	    
	    // A successful reply with any other command code matches no case, so the owner gets no
	    // callback.
	    switch ((int)cmd.CommandCode())
	    {
	    case CIMipc.PROPERTY_GET_RSP:
		// IPC get cmd
		Get = new CIMGetRspCmd(cmd ,
				       Answer);
		Owner.GetResponse(this ,
				  Answer);
		break;

	    case CIMipc.PROPERTY_SET_RSP:
		// IPC set cmd
		Set = new CIMSetRspCmd(cmd ,
				       Answer);
		Owner.SetResponse(this ,
				  Answer);
		break;
	    }
	}
	else
	{
	    CIMError CError = new CIMError();
	    Owner.AccessorError(this,
				CError);
	}
    }


    private CIMipc  GetIPC()
	throws ServiceNodeException
    {
	// The channel is created on first use and reused afterward; if the constructor throws, IPC
	// stays null and the next call tries again.
	if (IPC == null)
	    IPC = new CIMipc();
	
	return IPC;
    }
}
