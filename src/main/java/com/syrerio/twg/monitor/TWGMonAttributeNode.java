package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**
 * Internal class representing a hierarchial node in the monitoring API
 * <p>
 * This class will store the display and programmatic names of a node along with its
 * type and list of systems it can be found on
 * <p>
 */

public class TWGMonAttributeNode implements Serializable,
  TWGByteStreamable {

	/**
	 * Fixed so that Java-serialized instances stay compatible across builds of this class.
	 */
	static final long serialVersionUID = -4038171426013331277L;
	private static final int CURRENT_BYTESTREAM_VERSION = 1;
    /**
     * The version read from a stream is kept and written back out unchanged.
     */
    private int version = CURRENT_BYTESTREAM_VERSION;
    public static final int UNKNOWN_TYPE = 0;
    public static final int ATTRIBUTE_TYPE = 1;
    public static final int PATH_TYPE = 2;

    // display name
    private String displayNodeName;

    // programmatic name
    private String programmaticNodeName;

    // attribute or path
    private int myNodeType = UNKNOWN_TYPE;

    /**
     * Monitor type is a bit field; setEnumDataType sets bit 0x8.
     */
    private int myMonitorType = 0;

    private LongValueSet systems = new LongValueSet();

    private Locale myLocale = null;

    
    /**
     * Basic constructor 
     */    
    public TWGMonAttributeNode(String passedDisplayNodeName,
      String passedprogrammaticNodeName, Locale passedLocale, int passedNodeType) {
        displayNodeName = passedDisplayNodeName;
        programmaticNodeName = passedprogrammaticNodeName;
        myNodeType = passedNodeType;
        myLocale = passedLocale;
    }
    
    /**
     * Basic constructor with a single system
     */    
    public TWGMonAttributeNode(String passedDisplayNodeName,
      String passedprogrammaticNodeName, Locale passedLocale,
      long passedSystem, int passedNodeType) {
        displayNodeName = passedDisplayNodeName;
        programmaticNodeName = passedprogrammaticNodeName;
        myNodeType = passedNodeType;
        myLocale = passedLocale;
        systems.InsertValue(passedSystem);
    }
    
    /**
     * Basic constructor with a list of systems
     */
    public TWGMonAttributeNode(String passedDisplayNodeName,
      String passedprogrammaticNodeName, Locale passedLocale,
      LongValueSet passedSystems, int passedNodeType) {
        displayNodeName = passedDisplayNodeName;
        programmaticNodeName = passedprogrammaticNodeName;
        myNodeType = passedNodeType;
        myLocale = passedLocale;
        // Systems are merged into this node's own set, so later changes to passedSystems do not
        // affect it.
        systems.InsertSet(passedSystems);
    }
    
    /**
     * Advanced constructor 
     */    
    public TWGMonAttributeNode(String passedDisplayNodeName,
      String passedprogrammaticNodeName, Locale passedLocale,
      int passedNodeType, int passedMonitorType) {
        displayNodeName = passedDisplayNodeName;
        programmaticNodeName = passedprogrammaticNodeName;
        myNodeType = passedNodeType;
        myLocale = passedLocale;
        myMonitorType = passedMonitorType;
    }
    
    /**
     * Advanced constructor with a single system
     */    
    public TWGMonAttributeNode(String passedDisplayNodeName,
      String passedprogrammaticNodeName, Locale passedLocale,
      long passedSystem, int passedNodeType, int passedMonitorType) {
        displayNodeName = passedDisplayNodeName;
        programmaticNodeName = passedprogrammaticNodeName;
        myNodeType = passedNodeType;
        myLocale = passedLocale;
        systems.InsertValue(passedSystem);
        myMonitorType = passedMonitorType;
    }
    
    /**
     * Advanced constructor with a list of systems
     */    
    public TWGMonAttributeNode(String passedDisplayNodeName,
      String passedprogrammaticNodeName, Locale passedLocale,
      LongValueSet passedSystems, int passedNodeType, int passedMonitorType) {
        displayNodeName = passedDisplayNodeName;
        programmaticNodeName = passedprogrammaticNodeName;
        myNodeType = passedNodeType;
        myLocale = passedLocale;
        systems.InsertSet(passedSystems);
        myMonitorType = passedMonitorType;
    }
    
    /**
     * Constructor used to convert byte stream into object
     */
    public TWGMonAttributeNode(IntelByteBuffer iBuf)
      throws TWGByteStreamException {

        // The length field covers the whole record, including itself. Seeking to finalOffset skips
        // fields added by newer versions.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        version = iBuf.ReadLONG();
        // Only versions older than the current one are refused.
        if (version >= CURRENT_BYTESTREAM_VERSION) {
            myNodeType = iBuf.ReadLONG();
            myMonitorType = iBuf.ReadLONG();
            programmaticNodeName = iBuf.ReadCompUnicode();
            displayNodeName = iBuf.ReadCompUnicode();
            myLocale = TWGMonLocale.getLocaleFromString(iBuf.ReadCompUnicode());
            systems = iBuf.ReadLongValueSet();
            iBuf.SetOffset(finalOffset);
        } else {
            // error
            String message = "TWGMonAttributeNode Unsupported version = " +
              version + " Expecting version = " +
              CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }

    }

    /**
     * Must match the field order and sizes in writeIntelByteBuffer.
     */
    public int getIntelByteBufferSize() {

        int offset = 0;
        offset += 4; // total size
        offset += 4; // version
        offset += 4; // myNodeType
        offset += 4; // myMonitorType
        offset += IntelByteBuffer.GetCompUnicodeLength(programmaticNodeName);
        offset += IntelByteBuffer.GetCompUnicodeLength(displayNodeName);
        String tempLocale = TWGMonLocale.getStringFromLocale(myLocale);
        offset += IntelByteBuffer.GetCompUnicodeLength(tempLocale);
        offset += IntelByteBuffer.GetLongValueSetLength(systems);
        return offset;
    }

    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {

        int initOffset = iBuf.GetOffset();
        // Four bytes are reserved for the total length, which is filled in after the body is
        // written.
        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);
        iBuf.WriteLONG(myNodeType);
        iBuf.WriteLONG(myMonitorType);
        iBuf.WriteCompUnicode(programmaticNodeName);
        iBuf.WriteCompUnicode(displayNodeName);
        String tempLocale = TWGMonLocale.getStringFromLocale(myLocale);
        iBuf.WriteCompUnicode(tempLocale);
        iBuf.WriteLongValueSet(systems);
        int finalOffset = iBuf.GetOffset();
        // Writes the total record length at the start without moving the current offset.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }

    /**
     * Returns the live set, not a copy; changes made through it alter this node.
     */
    public LongValueSet getSystems() {
        return systems;
    }

    public int getSystemsCount() {
        return systems.Length();
    }

    public void addSystem(long systemId) {
        systems.InsertValue(systemId);
    }

    /**
     * mergeWith - This will merge the passed in node with the current node.  The
     * code checks to make sure that both nodes programmatic names are equal.  If
     * they are not, a TWGMonAttributeNodeInvalidException is thrown.  If those are
     * equal then the passed in node system id's are added to the current node.  
     * Then we make a determination on what the new displayName should be based on
     * the requested locale.
     */
    public void mergeWith(TWGMonAttributeNode newSource, Locale requestedLocale)
      throws TWGMonAttributeNodeInvalidException {

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryH(512L,
              "Entering TWGMonAttributeNode.mergeWith: requested locale = " +
                requestedLocale + " original locale = " + myLocale +
                " newSource locale = " + newSource.myLocale);
        }

        // check if we should merge at all
        if (!programmaticNodeName.equals(newSource.programmaticNodeName)) {
            // raise exception
            throw new TWGMonAttributeNodeInvalidException(
              "Error, Tried to merge '" + programmaticNodeName + "' with '" +
                newSource.programmaticNodeName + "'.");
        }

        // Systems are always merged, whatever happens to the display name.
        systems.InsertSet(newSource.systems);
        // We want to base what display name to grab on the language and country the user requested.
        if (myLocale.toString().equals(newSource.myLocale.toString())) {
            displayNodeName = newSource.displayNodeName;
            if (TWGRas.isDebugEnabledH(512L)) {
                TWGRas.debugH(512L,
                  "TWGMonAttributeNode.mergeWith: updating displayNodeName");
            }
        } else {
            if (TWGRas.isDebugEnabledH(512L)) {
                TWGRas.debugH(512L,
                  "TWGMonAttributeNode.mergeWith: locales do not match");
            }
            // Try not to overwrite mismatching languages
            if (requestedLocale.getLanguage().equals(myLocale.getLanguage())) {
                if (TWGRas.isDebugEnabledH(512L)) {
                    TWGRas.debugH(512L,
                      "TWGMonAttributeNode.mergeWith: got current languages match");
                }
                // However, if the same language, and a better country, use the new one.
                if (newSource.myLocale.getLanguage().equals(
                  myLocale.getLanguage())) {
                    if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                          "TWGMonAttributeNode.mergeWith: new guy is same language");
                    }
                    if (newSource.myLocale.getCountry().equals(
                      requestedLocale.getCountry())) {
                        myLocale = newSource.myLocale;
                        displayNodeName = newSource.displayNodeName;
                        if (TWGRas.isDebugEnabledH(512L)) {
                            TWGRas.debugH(512L,
                              "TWGMonAttributeNode.mergeWith: got better country");
                        }
                    }
                }
            } else {
                if (TWGRas.isDebugEnabledH(512L)) {
                    TWGRas.debugH(512L,
                      "TWGMonAttributeNode.mergeWith: loc for better language in new guy");
                }
                // Try to get better language match.  
                if (newSource.myLocale.getLanguage().equals(
                  requestedLocale.getLanguage())) {
                    myLocale = newSource.myLocale;
                    displayNodeName = newSource.displayNodeName;
                    if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas.debugH(512L,
                          "TWGMonAttributeNode.mergeWith: got better lang in new one");
                    }
                } else {
                    // Otherwise fall back to an English display name if the new one has it.
                    if (TWGRas.isDebugEnabledH(512L)) {
                        TWGRas
                          .debugH(
                            512L,
                            "TWGMonAttributeNode.mergeWith: checking if we new guy is locale = en");
                    }
                    if (newSource.myLocale.getLanguage().equals(
                      Locale.ENGLISH.getLanguage())) {
                        if (TWGRas.isDebugEnabledH(512L)) {
                            TWGRas.debugH(512L,
                              "TWGMonAttributeNode.mergeWith: it is!!!!! take it");
                        }
                        myLocale = newSource.myLocale;
                        displayNodeName = newSource.displayNodeName;
                    }
                }
            }
        }
        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.exitH(512L,
              "Exiting TWGMonAttributeNode.mergeWith: my locale = " +
                myLocale);
        }
        return;
    }

    public String getDisplayName() {
        return displayNodeName;
    }

    public String getProgrammaticName() {
        return programmaticNodeName;
    }

    public boolean isLeaf() {
        return (myNodeType == ATTRIBUTE_TYPE);
    }

    public int getAttributeType() {
        return myMonitorType;
    }

    public int getNodeType() {
        return myNodeType;
    }

    public Locale getLocale() {
        return myLocale;
    }

    /** Sets the attribute meta data type to include enum (0x8).
     */
    public void setEnumDataType() {
        // Only sets the enum bit; other monitor-type bits are kept.
        myMonitorType |= 8;
    }

}
