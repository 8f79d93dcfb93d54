package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The command instance of this class is sent to the
 * TWGServer service node to add a native managed
 * object for the specified system.
 *
 */
public class NativeManagedObjectAddObject
                       extends TWGServerCommand
{
    /**
     * Command class name.
     */
    public static final String CMDNAME =
              "AddObject.NativeMO.tivoli";
    //----------------------------
    // public methods
    //----------------------------
    /**
     * Constructor.
     *@param nam the object name
     *@param net the network
     *@param addr the network address
     *@param uid the unique id
     */
    public NativeManagedObjectAddObject(
                           String nam,
                           String net,
                                 String addr,
                                 long uid)
    {
        super(CMDNAME);  // set cmdn name
        
        // The command is routed to the TWGServer service node by name.
        SetDestinationAddress("TWGServer");        // destination address
        byte[] buf;
        
        // object name parm
        buf=new byte[IntelByteBuffer.GetCompUnicodeLength(nam)];
        // Every string parm is sized by GetCompUnicodeLength before writing, so the buffer matches
        // the encoded form exactly.
        IntelByteBuffer.WriteCompUnicode(buf,nam,0);
        AttachInputParm(buf);
                
        // network parm
        buf=new byte[IntelByteBuffer.GetCompUnicodeLength(net)];
        IntelByteBuffer.WriteCompUnicode(buf,net,0);
        AttachInputParm(buf);
        
        // network address parm
        buf=new byte[IntelByteBuffer.GetCompUnicodeLength(addr)];
        IntelByteBuffer.WriteCompUnicode(buf,addr,0);
        AttachInputParm(buf);
        
        // unique id parm
        buf=new byte[8];                // assume 64-bit long
        // The unique id is written as 8 little-endian bytes at offset 0 and must stay parm 3 after
        // the three strings.
        IntelByteBuffer.WriteLong64(buf,uid,0);
        AttachInputParm(buf);
    }
    
    
    /**
     * Utility method to indicate whether or not this
     * command was executed successfully.
     *@return true if command was successful, otherwise
     * false
     */
    public boolean wasSuccessful()
    {
        // Zero is the only success code; wasErrorBadAddress covers return code 1.
        return (ReturnCode()==0) ? true : false;
    }
    
    /**
     * Utility method to indicate if the server returned
     * a bad network address protocol, or network
     * address.
     *@return true if error is a bad network address
     * protocol or address.
     */
    public boolean wasErrorBadAddress()
    {
        // Return code 1 is what addSystem reports as a bad protocol or address.
        return (ReturnCode()==1) ? true : false;
    }
}
