/*
 * Decodes one NF threshold event from three buffers: a GUI attribute path carrying a locale
 * string, a symbolic attribute path, and an event record. The event record holds a UID, time,
 * standard and application alert types, severity, optional application id and text, and twelve
 * parameter-string offset slots. String offsets count from the start of the event record, and a
 * slot of zero or less means absent. The constructor performs all decoding, and the getters return
 * stored values, with the path getters unwrapping TWGMonBsmnAttributePath.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonLocale;

import java.util.Locale;

/**
 * NF Threshold Event (single threshold event).
 */
public class TWGMonBsmnNFThresholdEvent {

    // class variables
    public static final byte NC_NF_THRESHOLD_VERSION_1 = 1; 
    /**
     * Count of 4-byte parameter offset slots that follow the text offset.
     */
    public static final int MAX_PARMS = 12;

    // instance variables
    private long nfUID;
    private int time;
    private int stdAlertType;
    private short appAlertType;
    private short severity;
    private String appId;
    private String text;

    private TWGStringArray parmStrings = null;
    private TWGMonBsmnAttributePath guiPath = null;
    private TWGMonBsmnAttributePath symPath = null;
    private String localeStr;
    private Locale locale = null;



    //******************************************************************************
    /**
     * Constructor using IntelByteBuffers.
     */
    public TWGMonBsmnNFThresholdEvent(IntelByteBuffer nfBuf,
                                      IntelByteBuffer guiBuf,
                                      IntelByteBuffer symBuf) { 

        // Sized to twelve so every index exists even for empty slots.
        parmStrings = new TWGStringArray();   
        parmStrings.setLength(MAX_PARMS);

        // The true flag makes this path carry the locale string, which is converted to a Locale
        // right after.
        guiPath = new TWGMonBsmnAttributePath(true, guiBuf);  //includesLocale
        localeStr = guiPath.getLocaleString();
        locale = TWGMonLocale.getLocaleFromString(localeStr);

        // The symbolic path is parsed without a locale.
        symPath = new TWGMonBsmnAttributePath(false, symBuf); // no locale

        // Base position that every string offset in this record is added to.
        int initOffset = nfBuf.GetOffset();

        // Read to advance past the length prefix.
        int byteCount = nfBuf.ReadLONG();

        byte nfVersion = nfBuf.ReadCHAR();

        // Version 1 and above are decoded; a version of 0 or below leaves all fields at defaults
        // and is only logged.
        if (nfVersion >= NC_NF_THRESHOLD_VERSION_1) {

            nfUID = nfBuf.ReadLong64();
            time = nfBuf.ReadLONG();
            // Field order is fixed: a 4-byte standard type, then two 2-byte shorts.
            stdAlertType = nfBuf.ReadLONG();
            appAlertType = nfBuf.ReadSHORT();
            severity = nfBuf.ReadSHORT();

            int appIdOffset = nfBuf.ReadLONG();
            int textOffset = nfBuf.ReadLONG();
            // First parameter slot; the slots are read by explicit position, 4 bytes apart.
            int initParmOffset = nfBuf.GetOffset(); // save beginning offset for parm list

            // Read Variable list
            if (appIdOffset > 0) {
                // Absolute position is initOffset plus the stored offset.
                appId = nfBuf.ReadCompUnicode(initOffset+appIdOffset);
            }
           if (textOffset > 0) {
                text = nfBuf.ReadCompUnicode(initOffset+textOffset);
           }

            // Covers slots at initParmOffset through +44; a slot of zero or less leaves that index
            // unset.
            for(int i=0; i<MAX_PARMS; i++){
                int parmOffset = nfBuf.ReadLONG(initParmOffset);
                initParmOffset+=4;
                if (parmOffset > 0) {
                    parmStrings.setValueAt(i,nfBuf.ReadCompUnicode(initOffset+parmOffset));
                }
            }

        }
        else {
            TWGRas.error(512L,
                         "TWGMonBsmnNFThresholdEvent.ctor: Received an unsupported version of "
                         +nfVersion);
        }
    } // end of (IntelByteBuffers) constructor




    // data access methods

    public long getNFUID() {
        return nfUID;
    }
    
    public int getTime() {
        return time;
    }
    
    public int getStdAlertType() {
        return stdAlertType;
    }

    public short getAppAlertType() {
        return appAlertType;
    }

    public short getSeverity() {
        return severity;
    }
    
    public String getAppId() {
        return appId;
    }
    
    public String getText() {
        return text;
    }

    
    public TWGStringArray getParmStrings() {
        return parmStrings;
    }

    public TWGMonAttributePath getGuiPath() {
        // Returns the path held inside the parsed wrapper.
        return guiPath.getPath();
    }

    public TWGMonAttributePath getSymPath() {
        return symPath.getPath();
    }

    public String getLocaleString() {
        return localeStr;
    }

    public Locale getLocale() {
        return locale;
    }



    //******************************************************************************
    /**
     * toString method for this object.
     */
    public String toString() {
        // Lists the scalar fields, strings and paths but not the parameter strings.
        String infoStr = "TWGMonBsmnNFThresholdEvent:toString()\n";
        infoStr +=   "   nfUID="+getNFUID()+"\n";
        infoStr +=   "   time="+getTime()+"\n";
        infoStr +=   "   stdAlertType="+getStdAlertType()+"\n";
        infoStr +=   "   appAlertType="+getAppAlertType()+"\n";
        infoStr +=   "   severity="+getSeverity()+"\n";
        infoStr +=   "   appId="+getAppId()+"\n";
        infoStr +=   "   test="+getText()+"\n";
        infoStr +=   "   guiPath="+getGuiPath().toString()+"\n";
        infoStr +=   "   symPath="+getSymPath().toString()+"\n";
        infoStr +=   "   localeStr="+getLocaleString()+"\n";
        return infoStr;
    }


    
    

}
