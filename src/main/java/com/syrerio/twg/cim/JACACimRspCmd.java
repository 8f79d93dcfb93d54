package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

/** <br>
 * This command class represents the parent class of all 
 * CIM reponse command classes.  The class defines the data
 * transfer format.  The data is sent as a collection of strings.
 * <br>
 */
public abstract class JACACimRspCmd extends CIMCommand
{
    
    // Contains a Vector of byte arrays in Intel (TWG) strings format
    private Vector vRetData;
    /**
     * pack writes a null namespace as "" and stores that value back in this field.
     */
    private String namespace = null;
    
    // Defines the version
    static final int VERSION = 1;

    
    // Note that this data is marked transient - it has no meaning if the
    // if the user is sending more than 1 packet or a partial packet notification
    // and is defined to keep certain methods easier to code
    private transient int totalLength;
    
    /** Constructor 
     *@param cmdCode the command code to use
     *@param last is this command the last one in a thread
     */
    public JACACimRspCmd(long cmdCode, boolean last)
    {
        super(cmdCode, last);
        commonInit();
    }

    /** Constructor - empty - needed for serialize
     * 
     */
    public JACACimRspCmd()
    {
        // Uses command code -1 with last set to true. commonInit still runs, so vRetData is never
        // null.
        super(-1L,true);
        commonInit();
    }
    
    /** Constructor - recreates a cmd in memory 
     *@param cmd TWGOpcomm input command to parse
     */
    public JACACimRspCmd(Command cmd)
    {
        super(cmd);

        // This constructor leaves vRetData empty and totalLength at 0; it copies only the
        // addresses below.
        commonInit();
        
        // Pass the source info downstream - we may need it
        String da = cmd.DestinationAddress();
        SetDestinationAddress(da);
        
        String oa = cmd.ReturnAddress();
        SetReturnAddress(oa);
    }
       
    /** This is a convenience method to set this requests cim header
     * with the parms from the cim request - this should be called:
     * - at the time of creation of the response command
     * - for each packet returned, ensuring that the correlator relationship is not broken
     * 
     *@param srcCmd the source cim command to retrieve the headers from
     */
    public void setCimHeader(CIMCommand srcCmd)
    {
        // Copies Last as well, so setPartialRespFlag must be called after this or its effect is
        // overwritten.
        Correlator = srcCmd.GetCorrelator();
        Country = srcCmd.GetCountry();
        Language = srcCmd.GetLanguage();
        Last = srcCmd.lastPacket();
    }
    
    /**Add the passed string to the response command as a byte array in intel 
     * format.
     *@param strRetData String containing the return data
     *@return whether the packet is now full - due to the addition of this data 
     */
    public boolean addRetData(String strRetData)
    {
        boolean bPacketFull = false;
        
        // get the utf8 length and set up the walk
        byte[] buf = string2IntelBytes(strRetData);
        
              
        // Returns true when the data did not fit and was not stored.
        return addRetData(buf);
    }
    
    /** Add the passed byte array to the response command return data
     * buffer
     *@param retDataBuf the data buffer (in UTF8 format)
     *@return whether the packet is now full - due to the addition of this data 
     */
        public boolean addRetData(byte[] retDataBuf)
    {
        boolean bPacketFull = false;
        
        // The running total counts only the namespace characters added by setNameSpace plus the
        // data pieces; pack's header bytes are not included.
        int iTotalLen = getTotalLength();
        iTotalLen += retDataBuf.length;
        
        // See if the total is less than the max
        if (iTotalLen < JACACimConstants.PACKET_MAX_SIZE)
        {
            vRetData.add(retDataBuf);
            setTotalLength(iTotalLen);
        }
        else
        {
            bPacketFull = true;
        }

        return bPacketFull;
    }
    
    /** Get the total length of the returned data
     *@return the packet length
     */
    public int getTotalLength()
    {
        return this.totalLength;
    }
    
    /** Encode this class into a byte array based
     * on the class def.
     * 
     * 
     */
    public void pack()
    {
        //Call base class to write out all the input parms
        super.Pack(GetCorrelator(), GetCountry(), GetLanguage());
        
        // Pack layout: first parm is a 4-byte version followed by the UTF-8 namespace, then one
        // parm per stored piece in the order added.
        if (namespace == null)
        {
            namespace = "";
        }
        // Get the length of the namespace string when converted to UTF8
        int len = IntelByteBuffer.GetUTF8Length(namespace);
        
        // Add length of version field - its a long int | - 4 bytes
        len += 4;
        
        // Make the local buffer large enough to hold the utf8 string 
        byte[] buf = new byte[len];
        
        // Set up a walk for the wrok buffer
        IntelByteBuffer Walk = new IntelByteBuffer(buf);

        // Write out the version
        Walk.WriteLONG(VERSION);
        
        // Add the namespace string
        Walk.WriteUTF8(namespace);
        
        //Add the work buffer as a variable for this method
        AddInputParm(buf);
        
        //Loop through returned arrays and call     AddInputParm for each one
        int numElements = vRetData.size();
        
        for (int i=0;i<numElements;i++)
        {
            try
            {
                buf = (byte []) vRetData.elementAt(i);
            }
            catch (Exception ex)
            {
                TWGRas.error(67108864L,"Error packing CIM Rsp Cmd" + ex.toString());
            }
        
            AddInputParm(buf);
        }
        
 
    }
    
    /** Sets the last flag to false indicating this is a partial packet and more data
     * will follow in a while (with the same correlator)
     *
     */
    public void setPartialRespFlag()
    {
        // Clears the flag that setCimHeader may have copied from the request.
        Last = false;
    }
    
    /** Set the namespace on which to perform the enum
     *@param namespace to set
     */
    public void setNameSpace(String namespace)
    {
        this.namespace = namespace;
        
        // Adds the character count, e.g. "root/cimv2" adds 10, not the UTF-8 byte count. A null
        // namespace throws NullPointerException here.
        this.totalLength += namespace.length();
    }
    
    /** Common init for the constructors
     * 
     */
    private void commonInit()
    {
        vRetData = new Vector();
        
        totalLength = 0;
    }
    
    /** Return  name space
     *@return the namespace of this request
     */
    public String getNamespace()
    {
        return namespace;
    }
    
    /** Get the version for this command
     *@return version
     */
    public int getVersion()
    {
        return VERSION;
    }
    
    
    /**Aid in debugging the ouput
     *@return prints Output Command plus all the string data as strings
     * in this format
     * OutputCommand.toString() + " namespace: " + NS + " totalLength: " + total len + 
     * " Data" + i + ": " + ...
     */
    public String toString()
    {
        String inheritInfo = super.toString() + JACACmdTool.cimCmdToString(this);
        inheritInfo = inheritInfo +
            " namespace: " + getNamespace() +
            " totalLength: " + String.valueOf(getTotalLength());
        
        int numElements = vRetData.size();
        
        byte[] b = null;
        for (int i=0;i<numElements;i++)
        {
            try
            {
                b = (byte []) vRetData.elementAt(i);
            }
            catch (Exception ex)
            {
                TWGRas.error(67108864L,"Error in toString of CIM Rsp Cmd" + ex.toString());
            }
        
            String s = IntelByteBuffer.BytesToString(b);
            
            inheritInfo = inheritInfo + " Data" + String.valueOf(i) + ": " + s;
        }
        
        return inheritInfo;
    }
    
    /** Get the Vector of returned data
     *@return the Vector of byte array where each element contains a return data piece
     */
    public Vector getReturnedData()
    {
        
        // Returns the live vector. Anything added through it bypasses the totalLength check but is
        // still packed.
        return vRetData;
    }
    
    /** Set the returned data vector
     *@param vData vData to set
     */
    public void setReturnedData(Vector vData)
    {
        // totalLength is not recomputed for the new vector.
        vRetData = vData;
    }
    
    /** set the total length
     *@param iLen the total length of this data
     */
    public void setTotalLength(int iLen)
    {
        this.totalLength = iLen;
    }
    
    /** get name space
     *@return the name space
     */
    public String getNameSpace()
    {
        return namespace;
    }
    
    
    /** Convert the input string to UTF8 format and return as a byte array
     *@param strRspData string to convert
     *@return output text in UTF8 as a byte array
     */
    private byte[] string2IntelBytes(String strRspData)
    {
        
        // get the utf8 length and set up the walk
        int len = IntelByteBuffer.GetUTF8Length(strRspData);
        // The buffer is sized by GetUTF8Length of the same string that WriteUTF8 writes next.
        byte[] buf = new byte [len];
        IntelByteBuffer walk = new IntelByteBuffer(buf);
       
        walk.WriteUTF8(strRspData);
        
        return buf;
    }

   
}
