package com.syrerio.twg.cim;

import com.syrerio.twg.libs.ServiceNodeException;

/**
 *
 * This class allows querying the parameters of CIM methods and invoking them.
 *
 * @see         iCIMMethodCallResponse
*/
public class CIMMethodCall implements iCIMMethodCall {
    private long MOID=0;
    CIMipc IPC=null;

 /**
     * CIMMethodCall contructor.  This constructor is public to allow extension
     * by users of this package.
     *
     * @param MOID unique CIM Object Manager instance ID.
     */
    public CIMMethodCall(long MOID) {
        this.MOID = MOID;
    }

    /**
     * Returns the unique CIM Object Manager instance ID.
     *
     * @return unique CIM Object Manager instance ID.
     */
     public long getMoid() {
        return MOID;
     }

    /**
     * Retrieve all properties of a given method.  This includes whether
     * it is an "in" or "out" parm, data type, and flavor.
     *
     * @param Class describing the method.
     * @param Method the method to describe.
     * @param Owner responsible for receiving the method information.
     *
     * @return true if the request was successfully submitted.
     *
     * @see     iCIMMethodCallResponse
     */
    public boolean GetMethodCallInformation(aCIMClass Class,
                                            aCIMMethod Method,
                                            iCIMMethodCallResponse Owner) {
        CIMMethodInfoCmd Cmd = new CIMMethodInfoCmd(Class,Method);

        try {
            // The class must be a CIMClass; any other aCIMClass throws ClassCastException here,
            // which the catch below does not handle.
            Long Hold[] = new Long[1]; Hold[0]=new Long(((CIMClass)Class).GetMOID());
            // The class ID travels in DataStore and returns to CallBack as its first element.
            int RC = GetIPC().SendCIMCommand(CIMipc.TYPE_METHOD,MOID,Cmd,this,Owner,Hold);
            if(RC!=0) return(false);
            else return(true);
        }
        catch(ServiceNodeException Err) {
            // Failure to create the IPC channel is reported as false, just like a nonzero send
            // code.
            return(false);
        }
    }

    /**
     * Invoke a method.
     *
     * @param Instance upon which to invoke the method.
     * @param Method to invoke.
     * @param Ins defining all the parms to the method.
     * @param Owner responsible for receiving the method response.
     *
     * @return true if the request was successfully submitted.
     *
     * @see  iCIMMethodCallResponse
     */
    public boolean InvokeMethodCall(aCIMInstance Instance,
                                    aCIMMethod Method, aCIMProperty Ins[],
                                    iCIMMethodCallResponse Owner) {
        CIMMethodInvokeCmd Cmd = new CIMMethodInvokeCmd(Instance,Method,Ins);

        try {
            // The instance must be a CIMInstance, otherwise the cast throws.
            Long Hold[] = new Long[1]; Hold[0]=new Long(((CIMInstance)Instance).GetMOID());
            int RC = GetIPC().SendCIMCommand(CIMipc.TYPE_METHOD,MOID,Cmd,this,Owner,Hold);
            if(RC!=0) return(false);
            else return(true);
        }
        catch(ServiceNodeException Err) {
            return(false);
        }
    }

    /**
     * Handles the response to a submitted command and passes the result
     * on to the owner.
     *
     * @param Owner responsible for receiving method responses.
     * @param cmd CIMCommand returned.
     * @param DataStore contains objects encapsulated for future use.
     */
    protected void CallBack(iCIMMethodCallResponse Owner,
                            CIMCommand cmd, Object DataStore[]) {

        // 3000 is the error response
        if(cmd.ReturnCode()==0 && (int)cmd.CommandCode()!=CIMipc.METHOD_ERROR) {
             // Holds the MOID that was passed as Hold when the command was sent.
             Long MOIDVal=(Long)DataStore[0];

             // 13 answers an invoke and 19 a method information request; other codes are ignored
             // and the owner gets nothing.
             switch((int)cmd.CommandCode()) {
                case CIMipc.METHOD_RUN_RSP:
                    CIMMethodInvokeRspCmd RspI = new CIMMethodInvokeRspCmd(cmd, MOIDVal);
                    Owner.InvokeResponse(this,RspI.GetOuts());
                    break;

                case CIMipc.METHOD_GET_RSP:
                    CIMMethodInfoRspCmd Rsp = new CIMMethodInfoRspCmd(cmd, MOIDVal);
                    Owner.CallInformationResponse(this,Rsp.GetIns(),Rsp.GetOuts());
                    break;

                default:
                    break;

            }
        }
        else {
            // Any nonzero return code or error reply yields a new CIMError with no details taken
            // from the command.
            CIMError CError = new CIMError();
            Owner.MethodCallError(this,CError);
            return;
        }

        return;
    }

    /**
     * Returns node information, creating a new CIMipc if needed.
     *
     * @return CIMipc containing the node information.
     * @exception ServiceNodeException thrown to indicate a major problem occurred
     *
     * @see     CIMipc
     * @see     ServiceNodeException
     */
    private CIMipc GetIPC() throws ServiceNodeException {
        // Created lazily and then reused for every later call on this object.
        if(IPC==null) IPC = new CIMipc();

        return(IPC);
    }
}
