/*
 * Bundles a set of event action plans with the filters and actions they reference, and moves that
 * bundle to and from the binary layout handled by IntelByteBuffer. The table-based constructor
 * collects only the filters and actions whose keys the plans' event action entries name. The read
 * and write methods share one layout: a 40-byte header of lengths, offsets and counts, followed by
 * the appended data. Every offset is relative to the record's own start. The size method must
 * agree byte for byte with the write method, because toIntelByteBuffer allocates exactly that
 * size. Equality compares nested items by key and update stamp rather than by content.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;

public class TWGEventActionPlanRecord {

    // Fields

    private GlobalUniqueID uniqueId;
    private String serverName;
    /**
     * Stored as given by the caller or decoded from a buffer; the getters return these arrays
     * directly, not copies.
     */
    private TWGEventActionPlanStore[] plans;
    private TWGEventFilter[] filters;
    private TWGAction[] actions;

    /**
     * The plans array itself is kept, not copied. For each event action entry of each plan, its
     * filter key and action keys are looked up in the supplied tables, and any key the tables do
     * not hold is skipped without error.
     */
    public TWGEventActionPlanRecord(TWGEventActionPlanStore plans[],
                                    LongKeyTable filters,
                                    LongKeyTable actions) {

        this.plans = plans;

        // Fresh tables collect only the referenced objects, so filters and actions that no plan
        // uses are left out of the record.
        LongKeyTable filterLookup = new LongKeyTable();
        LongKeyTable actionLookup = new LongKeyTable();

        for (int i=0; i<plans.length; i++) {

            TWGEventActionStore[] eventActions = plans[i].getEventActionStore();

            for (int j=0; j<eventActions.length; j++) {

                // Insert the filter
                long filterKey = eventActions[j].getFilterKey();
                Object filter = filters.FindObject(filterKey);

                if (filter != null)
                    filterLookup.InsertObject(filterKey, filter);

                // Insert the actions
                long[] actionKeys = eventActions[j].getActionKeys();

                for (int k=0; k<actionKeys.length; k++) {

                    Object action = actions.FindObject(actionKeys[k]);

                    if (action != null)
                        actionLookup.InsertObject(actionKeys[k], action);
                }
            }
        }

        // The casts throw ClassCastException if the supplied tables hold objects of other types;
        // array order follows GetAllObjects.
        Object[] filterValues = filterLookup.GetAllObjects();
        this.filters = new TWGEventFilter[filterValues.length];

        for (int i=0; i<filterValues.length; i++)
            this.filters[i] = (TWGEventFilter)filterValues[i];

        Object[] actionValues = actionLookup.GetAllObjects();
        this.actions = new TWGAction[actionValues.length];

        for (int i=0; i<actionValues.length; i++)
            this.actions[i] = (TWGAction)actionValues[i];
    }

    /**
     * Shallow copy: both records end up sharing the same arrays and element objects.
     */
    public TWGEventActionPlanRecord(TWGEventActionPlanRecord record) {

        uniqueId = record.getUniqueId();
        serverName = record.getServerName();
        plans = record.getPlans();
        filters = record.getFilters();
        actions = record.getActions();
    }

    /**
     * Reads at the buffer's current offset and then moves that offset past the record.
     */
    public TWGEventActionPlanRecord(IntelByteBuffer buf) {

        int newOff = readEventActionPlanRecord(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }

    /**
     * Reads at the given offset and leaves the buffer's offset unchanged.
     */
    public TWGEventActionPlanRecord(IntelByteBuffer buf, int off) {

        readEventActionPlanRecord(buf, off);
    }

    /**
     * Moves the buffer's start to the record so that stored offsets can be used directly. Both
     * start and offset are restored before returning off plus the record's own stored length.
     */
    public int readEventActionPlanRecord(IntelByteBuffer buf, int off) {

        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart+off);
        buf.SetOffset(0);

        // Read header
        int overallLen = buf.ReadLONG();
        // The stored header length is skipped; fields are read at fixed positions in the order
        // they are written.
        buf.ReadLONG(); // header length
        int offUniqueId = buf.ReadLONG();
        int offServerName = buf.ReadLONG();
        int numPlans = buf.ReadLONG();
        int offPlans = buf.ReadLONG();
        int numFilters = buf.ReadLONG();
        int offFilters = buf.ReadLONG();
        int numActions = buf.ReadLONG();
        int offActions = buf.ReadLONG();

        // Counts are checked before any array is sized from them, so a corrupt count fails with
        // IllegalArgumentException instead of allocating a huge array.
        checkCount(buf, numPlans);
        checkCount(buf, numFilters);
        checkCount(buf, numActions);

        // Read data
        if ( offUniqueId > 0 )
            this.uniqueId = new GlobalUniqueID(buf, offUniqueId);

        // An offset of zero marks an absent value, which the writer emits for a null server name
        // or unique id.
        if ( offServerName > 0 )
            this.serverName = buf.ReadCompUnicode(offServerName);

        this.plans = new TWGEventActionPlanStore[numPlans];

        if ( numPlans > 0 ) {

            // Plans lie back to back from offPlans with no offset table, so the loop relies on the
            // buffer's running offset to reach each next plan.
            buf.SetOffset(offPlans);

            for (int i=0; i<numPlans; i++)
                this.plans[i] = new TWGEventActionPlanStore(buf);
        }

        this.filters = new TWGEventFilter[numFilters];

        if ( numFilters > 0 ) {

            // This section begins with numFilters four-byte offsets, each relative to the section
            // start, followed by the filter bodies. For example, with offFilters 200 and two
            // filters, the table fills bytes 200 to 207, and a stored offset of 8 puts the first
            // filter at 208.
            buf.SetOffset(offFilters);
            int start = offFilters;

            // Read in offsets to object embeddings
            int offsets[] = new int[numFilters];

            for (int i=0; i<numFilters; i++)
                offsets[i] = buf.ReadLONG();

            // Read in objects
            for (int i=0; i<numFilters; i++) {

                buf.SetOffset(start+offsets[i]);
                this.filters[i] = TWGEventFilter.newEventFilter(buf);
            }
        }
        this.actions = new TWGAction[numActions];

        if ( numActions > 0 ) {

            // Same layout as the filter section: an offset table followed by the action bodies.
            buf.SetOffset(offActions);
            int start = offActions;

            // Read in offsets to object embeddings
            int offsets[] = new int[numActions];

            for (int i=0; i<numActions; i++)
                offsets[i] = buf.ReadLONG();

            // Read in objects
            for (int i=0; i<numActions; i++) {

                buf.SetOffset(start+offsets[i]);
                this.actions[i] = new TWGAction(buf);
            }
        }

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        return (off+overallLen);
    }

    // Every entry takes at least four bytes, so a count can never exceed
    // a quarter of the bytes remaining in the buffer.
    private static void checkCount(IntelByteBuffer buf, int count) {

        // Measured from the rebased start to the end of the backing array. For example, 400 bytes
        // available allows a count of at most 100, and 101 gives 404 > 400 and throws.
        long available = (long)buf.GetBuffer().length - buf.GetStart();

        if ( count < 0 || (long)count * 4 > available )
            throw new IllegalArgumentException("Invalid entry count: " + count);
    }

    /**
     * Ten four-byte fields, in order: overall length, header length, unique id offset, server name
     * offset, then a count and an offset each for plans, filters and actions.
     */
    public static int sizeOfHeader() {

        return 40;
    }

    /**
     * Must match the bytes the write method emits. Each filter and action adds 4 bytes for its
     * offset table entry, while plans add none because they are stored without a table.
     */
    public int sizeOfEventActionPlanRecord() {

        int cnt = sizeOfHeader();

        if ( uniqueId != null )
            cnt += uniqueId.sizeOfGlobalUniqueID();

        if ( serverName != null )
            cnt += IntelByteBuffer.GetCompUnicodeLength(serverName);

        for (int i=0; i<plans.length; i++)
            cnt += plans[i].sizeOfEventActionPlan();

        for (int i=0; i<filters.length; i++)
            cnt += 4 + filters[i].size();

        for (int i=0; i<actions.length; i++)
            cnt += 4 + actions[i].sizeOfTWGAction();

        return cnt;
    }

    public IntelByteBuffer toIntelByteBuffer() {

        // The buffer is sized to exactly the record, so any mismatch between the size method and
        // the writer overruns or leaves slack.
        IntelByteBuffer buf = new IntelByteBuffer(sizeOfEventActionPlanRecord());
        writeIntelByteBuffer(buf);
        return buf;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf) {

        // Writes at the buffer's current offset and then advances that offset past the record.
        int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);
        return newOff;
    }

    /**
     * appendOff starts right after the header and always points at the next free byte. Each
     * present item writes its current value into its header slot and then appends the item's data
     * there.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {

        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart+off);
        buf.SetOffset(0);

        // Write header
        int overallLen = sizeOfEventActionPlanRecord();
        int headerLen = sizeOfHeader();
        int appendOff = headerLen;

        buf.WriteLONG(overallLen);
        buf.WriteLONG(headerLen);

        if ( uniqueId != null ) {

            buf.WriteLONG(appendOff);
            appendOff = uniqueId.writeIntelByteBuffer(buf, appendOff);

        } else
            buf.WriteLONG(0);

        if ( serverName != null ) {

            buf.WriteLONG(appendOff);
            appendOff = buf.WriteCompUnicode(serverName, appendOff);

        } else
            buf.WriteLONG(0);

        // An empty array writes a zero count and a zero offset, which the reader turns back into
        // an empty array.
        if ( plans.length > 0 ) {

            buf.WriteLONG(plans.length);
            buf.WriteLONG(appendOff);

            for (int i=0; i<plans.length; i++)
                appendOff = plans[i].writeIntelByteBuffer(buf, appendOff);

        } else {

            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if ( filters.length > 0 ) {

            buf.WriteLONG(filters.length);
            buf.WriteLONG(appendOff);

            // start marks the section start that table entries are measured from, and offset walks
            // the table slots; the two-argument WriteLONG returns the next slot.
            int start = appendOff;
            int offset = start;

            // Reserves the offset table before any body is written. For example, with appendOff
            // 200 and three filters, the table uses bytes 200 to 211, so the first filter lands at
            // 212 and its table entry holds 12.
            appendOff += 4 * filters.length;

            for (int i=0; i<filters.length; i++) {

                offset = buf.WriteLONG(appendOff-start, offset);
                byte[] array = filters[i].toIntelByteBuffer().GetBuffer();
                // Each filter is encoded into its own buffer and copied in directly. The target
                // index has to add the rebased start, because arraycopy bypasses the buffer's
                // start handling.
                System.arraycopy(array, 0, buf.GetBuffer(),
                                 buf.GetStart()+appendOff, array.length);
                appendOff += array.length;
            }

        } else {

            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if ( actions.length > 0 ) {

            buf.WriteLONG(actions.length);
            buf.WriteLONG(appendOff);

            int start = appendOff;
            int offset = start;

            appendOff += 4 * actions.length;

            for (int i=0; i<actions.length; i++) {

                offset = buf.WriteLONG(appendOff-start, offset);
                // Actions are written straight into the buffer, which returns the next free
                // offset.
                appendOff = actions[i].writeIntelByteBuffer(buf, appendOff);
            }

        } else {

            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        // Restoring start and offset lets callers keep working from their own position; the return
        // value points just past the record.
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);
        return (off+overallLen);
    }

    public GlobalUniqueID getUniqueId() {

        return uniqueId;
    }

    void setUniqueId(GlobalUniqueID id) {

        uniqueId = id;
    }

    public String getServerName() {

        return serverName;
    }

    void setServerName(String name) {

        serverName = name;
    }

    public TWGEventActionPlanStore[] getPlans() {

        return plans;
    }

    public TWGEventFilter[] getFilters() {

        return filters;
    }

    public TWGAction[] getActions() {

        return actions;
    }

    /**
     * This overloads rather than overrides Object.equals, so it is reached only with an argument
     * typed as TWGEventActionPlanRecord. Null ids and server names match only each other.
     */
    public boolean equals(TWGEventActionPlanRecord rhs) {

        if ( rhs == null )
            return false;

        if ( uniqueId != null ) {

            if ( !uniqueId.equals(rhs.getUniqueId()) )
                return false;

        } else if ( rhs.getUniqueId() != null )
            return false;

        if ( serverName != null ) {

            if ( !serverName.equals(rhs.getServerName()) )
                return false;

        } else if ( rhs.getServerName() != null )
            return false;

        if ( !compare(plans, rhs.getPlans()) )
            return false;

        if ( !compare(filters, rhs.getFilters()) )
            return false;

        if ( !compare(actions, rhs.getActions()) )
            return false;

        return true;
    }

    // Arrays match when they have the same length and every element whose
    // key appears in both has the same update stamp.
    private static boolean compare(TWGEventActionPlanStore[] lhs,
                                   TWGEventActionPlanStore[] rhs) {

        if ( lhs == null || rhs == null || lhs.length != rhs.length )
            return false;

        // Each left element is looked up by key anywhere in the right array, so order does not
        // matter: left keys 1 and 2 against right keys 2 and 1 with equal stamps give true.
        for (int i=0; i<lhs.length; i++) {

            for (int j=0; j<rhs.length; j++) {

                if (lhs[i].getKey() != rhs[j].getKey())
                    continue;

                if (lhs[i].getUpdateStamp() != rhs[j].getUpdateStamp())
                    return false;
                else
                    break;
            }
        }
        return true;
    }

    private static boolean compare(TWGEventFilter[] lhs,
                                   TWGEventFilter[] rhs) {

        if ( lhs == null || rhs == null || lhs.length != rhs.length )
            return false;

        for (int i=0; i<lhs.length; i++) {

            for (int j=0; j<rhs.length; j++) {

                if (lhs[i].getKey() != rhs[j].getKey())
                    continue;

                if ( lhs[i].getUpdateStamp() != rhs[j].getUpdateStamp())
                    return false;
                else
                    break;
            }
        }
        return true;
    }

    private static boolean compare(TWGAction[] lhs,
                                   TWGAction[] rhs) {

        if ( lhs == null || rhs == null || lhs.length != rhs.length )
            return false;

        for (int i=0; i<lhs.length; i++) {

            for (int j=0; j<rhs.length; j++) {

                if (lhs[i].getKey() != rhs[j].getKey())
                    continue;

                if ( lhs[i].getUpdateStamp() != rhs[j].getUpdateStamp())
                    return false;
                else
                    break;
            }
        }
        return true;
    }

    /**
     * Shows only the unique id and the plan names; server name, filters and actions are left out.
     */
    public String toString() {

        StringBuffer buf = new StringBuffer();

        if (uniqueId != null)
            buf.append(uniqueId.toString());
        else
            buf.append("\tGlobalUniqueID = null");

        buf.append("\tplans = {");

        for (int i=0; i<plans.length; i++) {

            if (i > 0)
                buf.append(", ");

            buf.append(plans[i].getName());
        }
        buf.append(" }");
        return buf.toString();
    }

    /**
     * Prints the unique id, the server name, then each plan, filter and action in array order.
     */
    public void print() {

        if (uniqueId != null)
            uniqueId.print();
        else
            System.out.println("\tGlobalUniqueID     = null");

        System.out.println("\tServer name        = " + serverName);

        for (int i=0; i<plans.length; i++)
            plans[i].print();

        for (int i=0; i<filters.length; i++)
            filters[i].print();

        for (int i=0; i<actions.length; i++)
            actions[i].print();
    }
}
