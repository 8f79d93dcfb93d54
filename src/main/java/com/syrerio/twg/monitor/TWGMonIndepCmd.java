package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Execute command data for TWG Monitoring: the command data, the
 * return code and the programatic path of the target attribute,
 * streamable to and from an IntelByteBuffer.
 */

public class TWGMonIndepCmd implements Serializable, TWGByteStreamable
{
    /** Serial version ID */
    final static long serialVersionUID = -4114267817396331296L;

    /** Version 1 of this object */
    public static final byte CURRENT_INDEP_CMD_VERSION = 1;

    /** The version of an instance */
    private byte version;

    /** The programatic path which is used to resolve to the target attribute */
    private TWGMonAttributePath programaticPath = null;

    /** The return code from the action execution  */
    private int rc;

    /** The data to be supplied to the action */
    private byte[] data = null;

    /**
     * Create a TWGMonIndepCmd instance.
     */
    public TWGMonIndepCmd()
    {
        this.version = CURRENT_INDEP_CMD_VERSION;
        this.rc = 1;
        this.data = new byte[1];
        programaticPath = new TWGMonAttributePath();
    }

    /**
     * Create a TWGMonIndepCmd instance.
     */
    public TWGMonIndepCmd( byte[] cmdData, int inRC, TWGMonAttributePath programaticPath )
    {
        this.version = CURRENT_INDEP_CMD_VERSION;
        this.rc = inRC;
        this.data = new byte[ cmdData.length ];
        System.arraycopy( cmdData, 0, this.data, 0, cmdData.length );
        this.programaticPath = programaticPath;

    }
    
    TWGMonIndepCmd(IntelByteBuffer iBB)
    {
       	final String methodName = 
       		"TWGMonIndepCmd.ctor(iBB): ";

       	int initOffset = iBB.GetOffset() ;

        byte version = iBB.ReadCHAR();
        switch( version )
        {
            case CURRENT_INDEP_CMD_VERSION:
                rc = iBB.ReadLONG();
                programaticPath = new TWGMonAttributePath(iBB);
                int setSize = iBB.ReadLONG();
                data = iBB.ReadCHARArray( setSize );
                  break;
              default:
                  TWGRas.error(512L, methodName +
                   " Received an unsupported IntelByteBuffer version of " +
                   version);
          }
    	TWGRas.debug(512L, methodName+
    			"byte read from byte buffer=" + (iBB.GetOffset() - initOffset));
    }

    /**
     * Set the return code
     */
    public void setRC( int parm ) { rc = parm; }

    /**
     * Set the data buffer
     */
    public void setDataArray( byte [] parm ) 
    {
        this.data = null;
        if( parm != null )
        {
            this.data =  new byte[ parm.length ];
            System.arraycopy( parm, 0, this.data, 0, parm.length );
        }
    }

    /**
     * Set the target MonAttribute
     */
    public void setProgramaticPath( TWGMonAttributePath path ) { programaticPath = path; }

    /**
     * Get the return code of the action after executing this command
     */
    public int getRC() 
    { 
        return rc;
    }

    /**
     * Get the data buffer length
     */
    public int getDataLength() 
    { 
        if( data != null )
        {
            return data.length;
        }

        return 0;
    }

    /**
     * Get the data buffer
     */
    public byte[] getDataArray() 
    { 
        return data;
    }

    /** 
     * Get the target MonAttribute
     */
    public TWGMonAttributePath getProgramaticPath() 
    { 
        return programaticPath;
    }

    public String toString()
    {
        String result = new String( "TWGMonIndepCmd {" );                
        result = result + " programaticPath = " + programaticPath;
        result = result + ", rc = " + rc;     
        String infoStr = null;
        if( data == null )
        {
            infoStr = "null";
        }
        else if( data.length == 0 )
        {
            infoStr = "empty";
        }
        else
        {
            infoStr = Command.hexDump( "  ", data ); 
        }
        result = result + ", data = " + infoStr; 
        result = result + " }"; 

        return result;
    }

    /**
     * Gets size of TWGMonIndepCmd in bytes
     * @return number of bytes of IB buffer needed
     */
    public synchronized int getIntelByteBufferSize()
    {
        final String methodName = 
        	"TWGMonIndepCmd.getIntelByteBufferSize() ";

        int totSize = 0;
        totSize += 1;  // size of version
        totSize += 4;  // size of rc
        totSize += programaticPath.getIntelByteBufferSize();  // size of programmaticPath
        totSize += 4;  // size of data length
        totSize += getDataLength(); 
        TWGRas.debug(512L, methodName + "totSize=" +
        	totSize);
        return totSize;
    }

    /**
     * Writes the contents of this structure into a byte stream
     * @param iBB - reference to the ByteBuffer the structure is to be written to
     */
    public synchronized IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBB)
    {
        final String methodName = "TWGMonIndepCmd.writeIntelByteBuffer";
        TWGRas.entry(512L, "Entering " + methodName);

        int initOffset = iBB.GetOffset() ;
        iBB.WriteCHAR(CURRENT_INDEP_CMD_VERSION);
	    iBB.WriteLONG(rc);    
        programaticPath.writeIntelByteBuffer(iBB);
	    iBB.WriteLONG(getDataLength());    
	    if( data != null )
	    {
	        iBB.WriteCHARArray(data);
	    }
    	TWGRas.debug(512L, methodName +
    	    "() bytes wrote=" + (iBB.GetOffset() - initOffset));
    	TWGRas.exit(512L, "Exiting " + methodName);
        return iBB;
    }
}
