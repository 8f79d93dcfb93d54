package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Class Description
 * <p>
 * Contains subsystem dependent information about the client environment.
 */

public class TWGMonBsmnClientInfo {
    /**
     * Readers accept this version and anything higher, using only the version 1 fields.
     */
    public static final byte NC_CLIENT_INFO_VERSION_1 = 1; /* currently supported version */
    
    /* version of this buffer */
    private byte version;
    
    /* client product version */
    private byte majorProdVersion;
    private byte minorProdVersion;
    
    /* what clients support operations locale */
    private String clientLocale;
    
    /* client specific information */
    private String infoString;
    
    /* client OS environment */
    private String osString;
    
    
	/**
	 * Constructor that reads the client info object from an Intel byte buffer.
	 */
	public TWGMonBsmnClientInfo(IntelByteBuffer iBuf) {
		

		int offset = 0;
		// Info and OS string offsets are relative to this starting position.
		int initOffset = iBuf.GetOffset();
		
		iBuf.ReadLONG();
		version = iBuf.ReadCHAR();
		
		if (version >= NC_CLIENT_INFO_VERSION_1) {
			
			// This second long is read and discarded.
			iBuf.ReadLONG();
			majorProdVersion  = iBuf.ReadCHAR();
			minorProdVersion  = iBuf.ReadCHAR();
			offset = iBuf.GetOffset();
			clientLocale = iBuf.ReadCompUnicode();
             
			// Skips past the locale string and its 6 bytes of length and terminator overhead.
			iBuf.SetOffset(offset + 6);
             
			int ncInfoOffset = iBuf.ReadLONG();
			int ncOsOffset   = iBuf.ReadLONG();
             

			// A zero offset means the string is absent and the field stays null.
			if (ncInfoOffset > 0)
				infoString = iBuf.ReadCompUnicode(initOffset + ncInfoOffset); 
			if (ncOsOffset > 0)
				osString = iBuf.ReadCompUnicode(initOffset + ncOsOffset);
         }
		else
			TWGRas.error( 1L << 9, "TWGMonBsmnClientInfo.ctor: Received an unsupported IntelByteBuffer version of " + version);
	}
	
	/**
 	 * Gets the name of the client information string.
 	 * @return String name of the client information string.
 	 */
	public String getInfoString() {
		return infoString;
	}
	
	public String toString() {
		String infoStr = "Client Info String: ";
		infoStr +=  getInfoString();
		return infoStr;
	}
}
