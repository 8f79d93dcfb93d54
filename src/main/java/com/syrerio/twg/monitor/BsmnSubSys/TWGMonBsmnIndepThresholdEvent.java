/*
 * Decodes one threshold event from three buffers: a GUI attribute path that carries a locale
 * string, a symbolic attribute path, and an event record. The event record holds a UID, time,
 * severity, optional resource bundle name and key, and a table of twelve parameter-string offsets.
 * Each string offset counts from the start of the event record, and an offset of zero or less
 * means the string is absent. All decoding happens in the constructor, after which the getters
 * return the stored values, with the two path getters unwrapping the TWGMonBsmnAttributePath
 * objects.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonLocale;

import java.util.Locale;

/**
 * INDEP Threshold Event (single threshold event).
 */
public class TWGMonBsmnIndepThresholdEvent {

    // class variables
    public static final byte NC_INDEP_THRESHOLD_VERSION_2 = 2; 
    /**
     * Number of 4-byte parameter offset slots that follow the key offset in the event record.
     */
    public static final int MAX_PARMS = 12;


    // instance variables
    private long nfUID;
    private int time;
    private short severity;
    private String resBundle;  // Optional: resource bundle name
    private String bundleKey;  // Optional: resource bundle key

    private TWGStringArray parmStrings = null;
    private TWGMonBsmnAttributePath guiPath = null;
    private TWGMonBsmnAttributePath symPath = null;
    private String localeStr;
    private Locale locale = null;


    //******************************************************************************
    /**
     * Constructor using IntelByteBuffers.
     */
    public TWGMonBsmnIndepThresholdEvent(IntelByteBuffer nfBuf,
                                         IntelByteBuffer guiBuf,
                                         IntelByteBuffer symBuf) {

        // Pre-sized to twelve entries so every index 0 to 11 exists even when its offset slot is
        // zero.
        parmStrings = new TWGStringArray();   
        parmStrings.setLength(MAX_PARMS);

        // The true flag makes the GUI path parse a locale string, which TWGMonLocale then turns
        // into a Locale.
        guiPath = new TWGMonBsmnAttributePath(true, guiBuf);  //includesLocale
        localeStr = guiPath.getLocaleString();
        locale = TWGMonLocale.getLocaleFromString(localeStr);

        // The symbolic path is parsed without a locale.
        symPath = new TWGMonBsmnAttributePath(false, symBuf); // no locale

        // Base position for the resource, key and parameter offsets read below.
        int initOffset = nfBuf.GetOffset();

        // Read to move past the length prefix.
        int byteCount = nfBuf.ReadLONG();

        byte nfVersion = nfBuf.ReadCHAR();

        // For older versions the numeric fields stay 0, the strings stay null and the parameters
        // stay unset; only an error is logged.
        if (nfVersion >= NC_INDEP_THRESHOLD_VERSION_2) {

            nfUID = nfBuf.ReadLong64();
            time = nfBuf.ReadLONG();
            severity = nfBuf.ReadSHORT();

            int resOffset = nfBuf.ReadLONG();
            int keyOffset = nfBuf.ReadLONG();
            // Position of the first parameter slot; the loop below reads the slots by explicit
            // position.
            int initParmOffset = nfBuf.GetOffset(); // save beginning offset for parm list

            // Read Variable List
            if (resOffset > 0) {
                // The string lives at initOffset plus the stored offset.
                resBundle = nfBuf.ReadCompUnicode(initOffset+resOffset);
            }

            if (keyOffset > 0) {
                bundleKey = nfBuf.ReadCompUnicode(initOffset+keyOffset);
            }

            // Slots are read at initParmOffset, +4, … +44; a zero or negative slot leaves that
            // index unset.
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
                         "TWGMonBsmnIndepThresholdEvent.ctor: Received an unsupported version of "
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
    
    public short getSeverity() {
        return severity;
    }
    
    public String getResBundle() {
        return resBundle;
    }
    
    public String getBundleKey() {
        return bundleKey;
    }

    public TWGStringArray getParmStrings() {
        return parmStrings;
    }

    public TWGMonAttributePath getGuiPath() {
        // Returns the path held by the parsed wrapper object.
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
        // Calls toString on both paths and the parameter array, so all three must be non-null
        // here.
        String infoStr = "TWGMonBsmnIndepThresholdEvent:toString()\n";
        infoStr +=   "   nfUID="+getNFUID()+"\n";
        infoStr +=   "   time="+getTime()+"\n";
        infoStr +=   "   severity="+getSeverity()+"\n";
        infoStr +=   "   resBundle="+getResBundle()+"\n";
        infoStr +=   "   bundleKey="+getBundleKey()+"\n";
        infoStr +=   "   guiPath="+getGuiPath().toString()+"\n";
        infoStr +=   "   symPath="+getSymPath().toString()+"\n";
        infoStr +=   "   localeStr="+getLocaleString()+"\n";
        infoStr +=   "   parmStrings="+getParmStrings().toString()+"\n";
        return infoStr;
    }


    
    

}
