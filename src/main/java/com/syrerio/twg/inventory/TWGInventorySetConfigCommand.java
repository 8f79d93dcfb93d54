/*
 * Carries a new inventory configuration to "TWGInv" as the command's single input parameter. The
 * constructor packs four one-byte flags, three 64-bit values and three null-terminated query IDs
 * into one buffer. The static getters decode that buffer from whichever Command the server
 * receives. The layout matches the get-config reply: numbers at 0, 8 and 19, flags at 16, 17, 18
 * and 27, and IDs from 28. Unlike the get-config getters, these fall back to false or 0 and treat
 * a flag as set only when its byte equals FAILURE.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * <code>TWGInventorySetConfigCommand</code> class used to issue command to set inventory configuration
 */
public class TWGInventorySetConfigCommand extends Command {

    /** Constant for the HW Inventory Set Config Command */
    public static final int INVENTORY_SET_CONFIG_CMD = 0x444404; 

    /** Offset's for the input parms to the set inventory set config command */
    private final static int INTERVAL_OFFSET = 0;
    private final static int TIMEOUT_OFFSET = 8;
    private final static int ON_DISCOVERY_OFFSET = 16;	
    private final static int INVENTORY_ENABLED_OFFSET = 17;
    private final static int RETRY_FAILURE_OFFSET = 18;
    private final static int MAX_SIMULTANEOUS_OFFSET = 19;
    private final static int INVENTORY_REFRESH_AFTER_INITIAL_OFFSET = 27;	
    private final static int DEFAULT_QUERY_OFFSET = 28;
	
    /**
     * The boolean getters compare each flag byte with this value; the constructor writes 1 for
     * true, so a byte of 1 means the flag was set.
     */
    public final static int FAILURE = 1;

    /**
     * Constructor for <code>TWGInventorySetConfigCommand</code> command the input parameters are described by the parameter list
     * @param interval <code>long</code> Refresh Interval
     * @param timeout <code>long</code> Request timeout
     * @param maxsimult <code>long</code> Maximum number of simultaneous connections to targets when collecting inventory information
     * @param tier1qid <code>String</code> Default query ID for tier 1
     * @param tier2qid <code>String</code> Default query ID for tier 2
    */
    public TWGInventorySetConfigCommand(boolean invenabled,boolean retryfailed, boolean invrefreshafterinitial, boolean queuecoll, long interval, long timeout, long maxsimult,String tier0qid, String tier1qid, String tier2qid) {
	super(INVENTORY_SET_CONFIG_CMD);
	SetDestinationAddress("TWGInv");
	// Each ID needs its length plus one terminator byte. For IDs "Q1", "Q22" and "" this gives 3,
	// 4 and 1, so the buffer is 36 + 8 = 44 bytes and the IDs start at 28, 31 and 35. All three
	// IDs must be non-null, since their lengths are read here.
	int tier0strsize = (1 * tier0qid.length())+1;
	int tier1strsize = (1 * tier1qid.length())+1;
	int tier2strsize = (1 * tier2qid.length())+1;
	int tiersize = tier0strsize + tier1strsize + tier2strsize;
	 
	byte [] buf = new byte[ 36+tiersize ];
	if (invenabled) IntelByteBuffer.WriteCHAR(buf, 1, INVENTORY_ENABLED_OFFSET);
	else IntelByteBuffer.WriteCHAR(buf, 0, INVENTORY_ENABLED_OFFSET);
	if (retryfailed)IntelByteBuffer.WriteCHAR(buf, 1, RETRY_FAILURE_OFFSET);
	else IntelByteBuffer.WriteCHAR(buf, 0, RETRY_FAILURE_OFFSET);
	if (queuecoll) IntelByteBuffer.WriteCHAR(buf, 1, ON_DISCOVERY_OFFSET);
	else	IntelByteBuffer.WriteCHAR(buf, 0, ON_DISCOVERY_OFFSET);
	
	// The value maxsimult fills bytes 19 to 26, between the flags at 18 and 27, so it does not
	// overwrite any flag written before or after it.
	IntelByteBuffer.WriteLong64(buf,interval, INTERVAL_OFFSET);
	IntelByteBuffer.WriteLong64(buf,timeout, TIMEOUT_OFFSET);
	IntelByteBuffer.WriteLong64(buf,maxsimult, MAX_SIMULTANEOUS_OFFSET);
	if (invrefreshafterinitial)IntelByteBuffer.WriteCHAR(buf, 1, INVENTORY_REFRESH_AFTER_INITIAL_OFFSET);
	else IntelByteBuffer.WriteCHAR(buf, 0, INVENTORY_REFRESH_AFTER_INITIAL_OFFSET);
	// Each offset adds the sizes of the earlier IDs, placing the strings back to back in the
	// layout getTierDefaultQIDs walks.
	IntelByteBuffer.WriteASCIIZ(buf, tier0qid, DEFAULT_QUERY_OFFSET);
	IntelByteBuffer.WriteASCIIZ(buf, tier1qid, DEFAULT_QUERY_OFFSET+tier0strsize);
	IntelByteBuffer.WriteASCIIZ(buf, tier2qid, DEFAULT_QUERY_OFFSET+tier1strsize+tier0strsize);
	AttachInputParm(buf);
    }
    /* Gets */
    /**
     * Method to return a <code>String []</code> of Tier default Query IDS
     * @param cmd <code>Command</code> command object to retrieve data from
     * @return <code>String []</code>
    */
    public static String [] getTierDefaultQIDs(Command cmd) {
	String id = null;
	String [] arr = new String[3];
	try {
	    // Steps through the first input parameter by each string's length plus one, and returns
	    // null instead of a partial array if a NullPointerException occurs.
	    id = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(0),DEFAULT_QUERY_OFFSET);
	    arr[0]= new String(id);
	    int size = (arr[0].length()*1)+1;
	    id = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(0),DEFAULT_QUERY_OFFSET+size);
	    arr[1]= new String(id);
	    size += (arr[1].length()*1)+1;
	    id = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(0),DEFAULT_QUERY_OFFSET+size);
	    arr[2]= new String(id);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory gettier0qid command", e);
	    arr = null;
	}
	return arr;
    }
    /**
     * Each tier getter parses all three IDs again and returns null when that parse failed.
     */
    public static String getTier0DefaultQID(Command cmd) {
	String id = null;
	String [] tmparr = getTierDefaultQIDs(cmd);
	if (tmparr!= null) return tmparr[0];
	return null;

    }
    public static String getTier1DefaultQID(Command cmd) {
	String id = null;
	String [] tmparr = getTierDefaultQIDs(cmd);
	if (tmparr != null) return tmparr[1];
	return null;
    }
    public static String getTier2DefaultQID(Command cmd) {
	String id = null;
	String [] tmparr = getTierDefaultQIDs(cmd);
	if (tmparr != null) return tmparr[2];
	return null;
    }
    public static long getInterval(Command cmd) {
	long interval = 0;
	try {
	    interval = IntelByteBuffer.ReadLong64(cmd.InputParm(0),INTERVAL_OFFSET);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory set config interval command", e);
	}
	return interval;
    }
    public static long getTimeout(Command cmd) {
	long timeout = 0;
	try {
	    timeout = IntelByteBuffer.ReadLong64(cmd.InputParm(0),TIMEOUT_OFFSET);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory set config timeout command", e);
	}
	return timeout;
    }
    /**
     * Only this getter checks that an input parameter exists, returning false without reading when
     * there is none; the other getters read InputParm(0) directly and fall back to their default
     * only on NullPointerException.
     */
    public static boolean isInventoryEnabled(Command cmd) {
	boolean enabled = false;
	if (cmd.NumInputParms()>=1){
	    try {
		int i =IntelByteBuffer.ReadCHAR(cmd.InputParm(0),INVENTORY_ENABLED_OFFSET);
		if (i==FAILURE) enabled = true;
	    } catch (NullPointerException e) {
		TWGRas.error(16L, "Null pointer exception parsing inventory set config collect OnDiscovery command", e);
	    }
	}	
	return enabled;
    }
    public static boolean isRetryFailure(Command cmd) {
	boolean retry = false;
	try {
	    int i =IntelByteBuffer.ReadCHAR(cmd.InputParm(0),RETRY_FAILURE_OFFSET);
	    if (i==FAILURE) retry = true;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory set config collect OnDiscovery command", e);
	}				
	return retry;
    }
    public static boolean getOnDiscoveryCollect(Command cmd) {
	boolean collect = false;
	try {
	    int i =IntelByteBuffer.ReadCHAR(cmd.InputParm(0),ON_DISCOVERY_OFFSET);
	    if (i==FAILURE) collect = true;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory set config collect OnDiscovery command", e);
	}				
	return collect;
    }	
    /**
     * Reads the 8 bytes starting at 19 and returns 0 on NullPointerException, like getInterval and
     * getTimeout.
     */
    public static long getMaxSimultaneous(Command cmd) {
	long max = 0;
	try {
	    max = IntelByteBuffer.ReadLong64(cmd.InputParm(0),MAX_SIMULTANEOUS_OFFSET);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory set config timeout command", e);
	}				
	return max;
	
    }		
    public static boolean isInventoryAfterInitial(Command cmd) {
	boolean inv = false;
	try {
	    int i =IntelByteBuffer.ReadCHAR(cmd.InputParm(0),INVENTORY_REFRESH_AFTER_INITIAL_OFFSET);
	    if (i==FAILURE) inv = true;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory set config timeout command", e);
	}				
	return inv;
    }	
}
