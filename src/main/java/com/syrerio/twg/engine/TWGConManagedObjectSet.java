package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 * Class for handling the set of Managed Objects normally associated
 * with a tree node.
 * <P>
 */
public class TWGConManagedObjectSet
    extends TWGConObject
{
    /*** Shadow record constants ***/
    private static final int MOS_SHAD_OFFADDLIST_OFF = 0;
    private static final int MOS_SHAD_OFFDELLIST_OFF = 4;
    private static final int MOS_SHAD_HDRLEN         = 8;

    /*** Private variables ***/
    // The attributes
    private LongValueSet values = new LongValueSet();

    /*************************************************************************/

    /**
     * Constructor.
     *
     * @param  obj_id  Object ID for this instance
     *
     * @exception  DuplicateObjectIDException  Exception when the object ID is already in use
     */
    public TWGConManagedObjectSet(long obj_id)
        throws DuplicateObjectIDException
    {
        super(obj_id);
    }

    /*************************************************************************/

    public void UpdateUsingShadowRecord(byte buf[], int rec_off, int rec_len)
    {
        // Both list offsets are relative to rec_off.
        int addoff = IntelByteBuffer.ReadLONG(buf,
                                              rec_off + MOS_SHAD_OFFADDLIST_OFF);
        int deloff = IntelByteBuffer.ReadLONG(buf,
                                              rec_off + MOS_SHAD_OFFDELLIST_OFF);

        // The server writes its sets of persistent ids as IntValueSets.
        LongValueSet addset = new LongValueSet(IntelByteBuffer.ReadIntValueSet(buf,
                                                               rec_off + addoff));

        // A delete offset of 0 means a full list: the add set replaces the current contents.
        if (deloff == 0)
        {
            values = addset;
        }
        else
        {
            LongValueSet delset = new LongValueSet(IntelByteBuffer.ReadIntValueSet(buf,
                                                                   rec_off + deloff));

            // Otherwise the record is a change: deletions are applied before additions, so an ID
            // in both lists ends up present.
            values.DifferenceSet(delset);
            values.InsertSet(addset);
        }
    }

    /*************************************************************************/

    public String toString()
    {
        StringBuffer s = new StringBuffer(super.toString());

        s.append(", set={");

        // Move all values into the array for fast access
        long ids[] = values.AccessValues();

        // Run through each of the items and append the value
        int len = values.Length();
        for (int i = 0; i < len; i++)
        {
            if (i > 0)
            {
                s.append(", ");
            }
            s.append(ids[i]);
        }

        s.append("}");

        return s.toString();
    }

    /*************************************************************************/

    public LongValueSet getManagedObjectIDs()
    {
        // Returns the live set, which is replaced or changed in place by later updates.
        return values;
    }

}
