/*
 * Holds a set of 64-bit values read from a shadow record, replacing the whole set on each update
 * and exposing it through getRelationships.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

public class TWGConRelationshipSet extends TWGConObject {


    public TWGConRelationshipSet(long obj_id) throws DuplicateObjectIDException {
        super(obj_id);
    }


    /**
     * Header +0 holds the list's offset relative to rec_off and +4 its element count. Resetting
     * before inserting means values from an earlier record never remain.
     */
    public void UpdateUsingShadowRecord(byte data[], int rec_off, int rec_len) {

        int off  = IntelByteBuffer.ReadLONG(data, rec_off + ROS_SHAD_OFFLIST_OFF);
        int  cnt  = IntelByteBuffer.ReadLONG(data, rec_off + ROS_SHAD_LENLIST_OFF);
        long []setval = IntelByteBuffer.ReadLong64Array(data, rec_off + off, cnt);

        values.reset();
        values.InsertArray(setval, 0, cnt);

    }


    public String toString() {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", set={");
        long []ids = values.AccessValues();
        int len =  values.Length();
        for (int i=0;i<len;i++)  {
            if (i>0) {
                s.append(", ");
            }
            s.append(ids[i]);
        }
        s.append("}");
        return s.toString();
    }


    /**
     * Returns the field itself, so callers see later updates.
     */
    public LongValueSet getRelationships() {
        return values;
    }


    private static final int ROS_SHAD_OFFLIST_OFF  = 0x00;
    private static final int ROS_SHAD_LENLIST_OFF  = 0x04;
    private static final int ROS_SHAD_HDRLEN       = 0x08;


    private  LongValueSet  values = new LongValueSet();
}
