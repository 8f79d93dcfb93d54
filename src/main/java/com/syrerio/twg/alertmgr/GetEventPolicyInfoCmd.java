package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Hashtable;
import java.util.Locale;

/**
 * GetEventPolicyInfoCmd command object
 */
public class GetEventPolicyInfoCmd extends Command {
    /**
     * The command code number
     */
    final public static int CommandCode = TWGEventManagerServiceNode.GET_EVENT_POLICY_INFO;
    /**
     * A hash table containing the results of the command that were most
     * recently executed
     */
    private Hashtable infoTable = null;


    /** Create the command obj to return the names of the predefined policies
     *  that still exist and are associated with one of the specifed
     *  TMEventTypes.
     */
    public GetEventPolicyInfoCmd(Locale locale, GlobalUniqueID[] uids) {
        // Input parameters go in a fixed order: locale, then the 4-byte count of event types, then
        // one buffer per event type; the count must equal the number of trailing buffers.
        super(CommandCode);
        SetDestinationAddress("TWGEventServer");  // the target server
        // Argument #1: The locale
        AttachInputParm(TWGLocale.toByteBuffer(locale));
        // Argument #2: The count of TMEventTypes
        byte[] countParm = new byte[4];
        IntelByteBuffer.WriteLONG(countParm, uids.length, 0);
        AttachInputParm(countParm);
        // Argument #3..n: The TMEventTypes
        for (int i = 0; i < uids.length; i++)
            AttachInputParm( (uids[i].toIntelByteBuffer()).GetBuffer());
    }

    public int numRecordsReturned() {
        return(NumOutputParms());
    }

    /** Get the name for the specified TMEventType.
     */
    public String getName(GlobalUniqueID uid) {
        // The table is built lazily from the current output records and then cached in an instance
        // field, so each command object keeps its own results.
        if (infoTable == null)
            infoTable = createInfoTable();
        if (infoTable != null)
            return((String)infoTable.get(uid));
        return(null);
    }

    /** Get the all the information that was returned from this command,
     *  which is the associations between a TMEventType and the name of the
     *  predefined policy.  Note that only TMEventTypes that still exist
     *  and that have a predefined policy associated with them are returned.
     */
    public Hashtable getInfo() {
        if (infoTable == null)
            infoTable = createInfoTable();
        return(infoTable);
    }

    /**
     * This function creates a hash table containing the results
     * of this command that were most recently executed.
     */
    private Hashtable createInfoTable() {
        Hashtable table = new Hashtable();
        for (int i = 0; i < NumOutputParms(); i++) {
            IntelByteBuffer.ReadLONG(OutputParm(i), 0);
            int offUID     = IntelByteBuffer.ReadLONG(OutputParm(i), 4);
            int offName    = IntelByteBuffer.ReadLONG(OutputParm(i), 8);
            GlobalUniqueID uid =
                new GlobalUniqueID(new IntelByteBuffer(OutputParm(i)), offUID);
            String name =
                IntelByteBuffer.ReadUTF8(OutputParm(i), offName);
            table.put(uid, name);
        }
        return(table);
    }
}
