/*
 * Builds and reads the inventory configuration reply for a command addressed to "TWGInv". The
 * static set method packs flags, three 64-bit values and three null-terminated query IDs into one
 * byte buffer, and attaches it as the output parameter of a given command. The instance getters
 * decode that same layout from this command's first output parameter. Both sides use the shared
 * offset constants, so writer and reader agree on where each field lives. Each getter catches
 * NullPointerException, logs it and returns a default value instead of letting the exception
 * propagate.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * <code>TWGInventoryGetConfigCommand</code> class used to issue command to get inventory configuration
 */
public class TWGInventoryGetConfigCommand extends Command {

    /** Constant for the HW Inventory Get Config Command */
    public static final int INVENTORY_GET_CONFIG_CMD = 0x444403; 

    /** Offsets within the inventory configuration buffer */
    private final static int INTERVAL_OFFSET = 0;
    private final static int TIMEOUT_OFFSET = 8;
    private final static int ON_DISCOVERY_OFFSET = 16;	
    private final static int INVENTORY_ENABLED_OFFSET = 17;
    private final static int RETRY_FAILURE_OFFSET = 18;
    /**
     * MAX_SIMULTANEOUS spans bytes 19 to 26 as a 64-bit value, which is why the refresh flag sits
     * at 27 and the query IDs start at 28.
     */
    private final static int MAX_SIMULTANEOUS_OFFSET = 19;
    private final static int INVENTORY_REFRESH_AFTER_INITIAL_OFFSET = 27;
    private final static int DEFAULT_QUERY_OFFSET = 28;

    /**
     * Sets the command code and routes the command to "TWGInv"; the listener may be null, as the
     * no-argument constructor passes.
     */
    public TWGInventoryGetConfigCommand(CommandCompleteListener ccl) {
	super(TWGInventoryGetConfigCommand.INVENTORY_GET_CONFIG_CMD,ccl);
	SetDestinationAddress("TWGInv");
    }
    public TWGInventoryGetConfigCommand() {
	this(null);
    }
    /**
     * Fills the reply on the serving side: cmd is the received command and gets the packed buffer
     * as an output parameter. Each flag is stored as 1 or 0 in one byte. The three IDs are written
     * back to back, each followed by a terminator, so with IDs "A", "BC" and "D" they start at 28,
     * 30 and 33. None of the ID strings may be null, since their lengths are read first.
     */
    public static void set(Command cmd, boolean invenabled, boolean retryfailed, boolean invrefreshafterinitial,boolean queuecoll, long interval, long timeout, long maxsimult, String collectionid0, String collectionid1, String collectionid2) {
	int strsize = collectionid0.length()+collectionid1.length()+collectionid2.length();
	strsize *= 1 * strsize;
	strsize += 3; 
	byte [] buf = new byte[ 36+strsize ];
	if (invenabled)	IntelByteBuffer.WriteCHAR(buf, 1, INVENTORY_ENABLED_OFFSET);
	else IntelByteBuffer.WriteCHAR(buf, 0, INVENTORY_ENABLED_OFFSET);
	if (retryfailed)IntelByteBuffer.WriteCHAR(buf, 1, RETRY_FAILURE_OFFSET);
	else IntelByteBuffer.WriteCHAR(buf, 0, RETRY_FAILURE_OFFSET);
	if (invrefreshafterinitial)	IntelByteBuffer.WriteCHAR(buf, 1, INVENTORY_REFRESH_AFTER_INITIAL_OFFSET);
	else IntelByteBuffer.WriteCHAR(buf, 0, INVENTORY_REFRESH_AFTER_INITIAL_OFFSET);
	if (queuecoll) {
	    IntelByteBuffer.WriteCHAR(buf, 1, ON_DISCOVERY_OFFSET);
	}
	else	IntelByteBuffer.WriteCHAR(buf, 0, ON_DISCOVERY_OFFSET);
	IntelByteBuffer.WriteLong64(buf,interval, INTERVAL_OFFSET);
	IntelByteBuffer.WriteLong64(buf,timeout, TIMEOUT_OFFSET);
	IntelByteBuffer.WriteLong64(buf,maxsimult, MAX_SIMULTANEOUS_OFFSET);
	IntelByteBuffer.WriteASCIIZ(buf, collectionid0, DEFAULT_QUERY_OFFSET);
	// The step is the character count plus one for the terminator, the same step
	// getTierDefaultQIDs uses, so both sides agree on where each ID begins.
	int size = (collectionid0.length()*1)+1;
	IntelByteBuffer.WriteASCIIZ(buf, collectionid1, DEFAULT_QUERY_OFFSET+size);
	size += (collectionid1.length()*1)+1;
	IntelByteBuffer.WriteASCIIZ(buf, collectionid2, DEFAULT_QUERY_OFFSET+size);
	cmd.AttachOutputParm(buf);
    }
    /* Gets */
    public boolean isInventoryEnabled() {
	// Starts true, so a NullPointerException while reading reports the flag as set, and any
	// nonzero byte counts as true; the other three flag getters below work the same way.
	boolean enabled = true;
	try {
	    int i =IntelByteBuffer.ReadCHAR(OutputParm(0),INVENTORY_ENABLED_OFFSET);
	    if (i == 0) enabled = false;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get config collect OnDiscovery command", e);
	}				
	return enabled;
    }
    public boolean getOnDiscoveryCollect() {
	boolean collect = true;
	try {
	    int i =IntelByteBuffer.ReadCHAR(OutputParm(0),ON_DISCOVERY_OFFSET);
	    if (i == 0) collect = false;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get config collect OnDiscovery command", e);
	}				
	return collect;
    }	
    public boolean isRetryFailure() {
	boolean retry = true;
	try {
	    int i =IntelByteBuffer.ReadCHAR(OutputParm(0),RETRY_FAILURE_OFFSET);
	    if (i == 0) retry = false;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get config collect OnDiscovery command", e);
	}				
	return retry;
    }	
    public boolean isRefreshAfterInitial() {
	boolean refresh = true;
	try {
	    int i =IntelByteBuffer.ReadCHAR(OutputParm(0),INVENTORY_REFRESH_AFTER_INITIAL_OFFSET);
	    if (i == 0) refresh = false;
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get config collect OnDiscovery command", e);
	}				
	return refresh;
    }	
    public long getInterval() {
	// Returns 0 when reading fails, which callers cannot tell apart from a stored 0; getTimeout
	// and getMaxConnections behave the same way.
	long interval = 0;
	try {
	    interval = IntelByteBuffer.ReadLong64(OutputParm(0),INTERVAL_OFFSET);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get config interval command", e);
	}
	return interval;
    }
    public long getTimeout() {
	long timeout = 0;
	try {
	    timeout = IntelByteBuffer.ReadLong64(OutputParm(0),TIMEOUT_OFFSET);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get config timeout command", e);
	}
	return timeout;
    }
    public long getMaxConnections() {
	long connections = 0;
	try {
	    connections = IntelByteBuffer.ReadLong64(OutputParm(0),MAX_SIMULTANEOUS_OFFSET);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory get config timeout command", e);
	}
	return connections;
    }
    /**
     * Walks the three terminated strings from offset 28, advancing by each string's length plus
     * one. It returns null if any read throws NullPointerException. It parses the buffer passed
     * in, not this command's own output.
     */
    public String[] getTierDefaultQIDs(byte [] buf) {
	String id = null;
	String [] arr = new String[3];
	try {
	    id = IntelByteBuffer.ReadASCIIZ(buf,DEFAULT_QUERY_OFFSET);
	    arr[0]= new String(id);
	    int size = (arr[0].length()*1)+1;
	    id = IntelByteBuffer.ReadASCIIZ(buf,DEFAULT_QUERY_OFFSET+size);
	    arr[1]= new String(id);
	    size += (arr[1].length()*1)+1;
	    id = IntelByteBuffer.ReadASCIIZ(buf,DEFAULT_QUERY_OFFSET+size);
	    arr[2]= new String(id);
	} catch (NullPointerException e) {
	    TWGRas.error(16L, "Null pointer exception parsing inventory gettier0qid command", e);
	    arr = null;
	}
	return arr;
    }
    public String getTier0DefaultQID() {
	String id = null;
	// Each tier getter parses all three IDs again and picks one entry; a null array from a failed
	// parse becomes a null result.
	String [] arr = getTierDefaultQIDs(OutputParm(0));
	if (arr != null) return arr[0];
	return id;

    }
    public String getTier1DefaultQID() {
	String id = null;
	String [] arr = getTierDefaultQIDs(OutputParm(0));
	if (arr != null) return arr[1];
	return id;
    }
    public String getTier2DefaultQID() {
	String id = null;
	String [] arr = getTierDefaultQIDs(OutputParm(0));
	if (arr != null) return arr[2];
	return id;
    }
    public String toString() {
	// Calls every getter, so the text shows the fallback values (true flags, zero numbers, null
	// IDs) when the reply cannot be read.
	StringBuffer strbuf = new StringBuffer();
	strbuf.append("Inventory Enabled: "+this.isInventoryEnabled());
	strbuf.append("\n");
	strbuf.append("Queue collection on Discovery "+this.getOnDiscoveryCollect());
	strbuf.append("\n");
	strbuf.append("Retry on Failure "+ this.isRetryFailure());
	strbuf.append("\n");
	strbuf.append("Refresh Interval "+ this.getInterval());
	strbuf.append("\n");
	strbuf.append("Timeout Period "+ this.getTimeout());
	strbuf.append("\n");
	strbuf.append("MAX Number of connections "+this.getMaxConnections());
	strbuf.append("\n");
	strbuf.append("Default Query ID Tier0 "+ this.getTier0DefaultQID());
	strbuf.append("\n");
	strbuf.append("Default Query ID Tier1 "+ this.getTier1DefaultQID());
	strbuf.append("\n");
	strbuf.append("Default Query ID Tier2 "+this.getTier2DefaultQID());
	strbuf.append("\n");
	return strbuf.toString();	
    }
}
