/*
 * Decodes a relationship object from its shadow record: its name, the object it is-a, sets of
 * downward and upward link IDs, a primary upward link, and, for longer headers, an image set ID
 * and attribute flags. The four image getters resolve the image set ID through
 * TWGConObject.FindObject on first use and cache the result until the next update clears it.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

import javax.swing.ImageIcon;

public class TWGConRelationship extends TWGConObject {


    public TWGConRelationship(long obj_id) throws DuplicateObjectIDException {
        super(obj_id);
    }


    /**
     * Fields at fixed header offsets are either plain values or 32-bit offsets, relative to
     * rec_off, of variable data such as the name string and the two link sets.
     */
    public void UpdateUsingShadowRecord(byte data[], int rec_off, int rec_len) {

        int hdrlen = IntelByteBuffer.ReadLONG(data, rec_off + REL_SHAD_HDRLEN_OFF);
        int off  = IntelByteBuffer.ReadLONG(data, rec_off + REL_SHAD_OFFNAME_OFF);
        name = IntelByteBuffer.ReadCompUnicode(data, rec_off + off);

        is_a_object_id = IntelByteBuffer.ReadULONG(data, rec_off + REL_SHAD_ISAOID_OFF);
        // An all-ones unsigned value is stored as -1, so getIsAObjectID returns -1 rather than
        // 4294967295.
        if (is_a_object_id == 0xFFFFFFFFL) {
            is_a_object_id = (long) -1;
        }

        off  = IntelByteBuffer.ReadLONG(data, rec_off + REL_SHAD_OFFDOWN_OFF);
        down_links = IntelByteBuffer.ReadLongValueSet(data, rec_off + off);

        off  = IntelByteBuffer.ReadLONG(data, rec_off + REL_SHAD_OFFUP_OFF);
        up_links = IntelByteBuffer.ReadLongValueSet(data, rec_off + off);

        primary_up_link = IntelByteBuffer.ReadLong64(data, rec_off + REL_SHAD_PRIMEUP_OFF);

        // Headers no longer than 0x1C end before the image set field, and for them image_set and
        // attrib_flags keep whatever earlier values they had. Clearing our_image_set makes the
        // next getImage resolve the possibly new ID.
        if (hdrlen > REL_SHAD_HDRLEN_V1) {
            image_set = IntelByteBuffer.ReadLONG(data, rec_off + REL_SHAD_IMAGESET_OFF);
            our_image_set = null;

            attrib_flags = IntelByteBuffer.ReadLONG(data, rec_off + REL_SHAD_ATTRIBS_OFF);
        }
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(", name=");
        sb.append(name);
        sb.append(", is-a-MO=");
        sb.append(is_a_object_id);
        sb.append(", downlinks=");
        sb.append(down_links);
        sb.append(", uplinks=");
        sb.append(up_links);
        sb.append(", primaryup=");
        sb.append(primary_up_link);
        sb.append(", imageset=");
        sb.append(image_set);
        sb.append(", attribs=0x");
        sb.append(Integer.toHexString(attrib_flags));
        return sb.toString();
    }


    public String getName() {
        return name;
    }
    public long getIsAObjectID() {
        return is_a_object_id;
    }
    public LongValueSet getUpwardLinks() {
        return up_links;
    }
    public LongValueSet getDownwardLinks() {
        return down_links;
    }
    public long getPrimaryUpwardLink() {
        return primary_up_link;
    }
    public ImageIcon getSmallOpenImage()  { return getImage(0); };
    public ImageIcon getSmallClosedImage(){ return getImage(1); };
    public ImageIcon getLargeOpenImage()  { return getImage(2); };
    public ImageIcon getLargeClosedImage(){ return getImage(3); };
    /**
     * Returns null when image_set is 0, when no object has that ID, or when the object is not a
     * TWGConImageSet. A failed lookup is not cached, so later calls try again. Index 0 to 3
     * selects small open, small closed, large open and large closed, as the public getters pass.
     */
    private ImageIcon getImage(int index) {
        ImageIcon ico = null;
        if (image_set != 0) {
            if (our_image_set == null) {
                TWGConObject o = TWGConObject.FindObject(image_set);
                if (o != null) {
                    if (o instanceof TWGConImageSet) {
                        our_image_set = (TWGConImageSet) o;
                    }
                }
            }
            if (our_image_set != null) {
                ico = our_image_set.getImage(index);
            }
        }
        return ico;
    }
    public boolean isRelationshipConsoleInfo() {
    	if ((attrib_flags & RELATTRIB_IS_IN_CONSOLE) != 0)
    		return true;
    	else
    		return false;
    }

    private static final int REL_SHAD_HDRLEN_OFF   = 0x00;
    private static final int REL_SHAD_OFFNAME_OFF  = 0x04;
    private static final int REL_SHAD_ISAOID_OFF   = 0x08;
    private static final int REL_SHAD_OFFDOWN_OFF  = 0x0C;
    private static final int REL_SHAD_OFFUP_OFF    = 0x10;
    private static final int REL_SHAD_PRIMEUP_OFF  = 0x14;
    private static final int REL_SHAD_IMAGESET_OFF = 0x1C;
    private static final int REL_SHAD_ATTRIBS_OFF  = 0x20;
    /**
     * The first header version ends where the image set field starts, so any larger header length
     * carries the image set and attribute fields.
     */
    private static final int REL_SHAD_HDRLEN_V1    = REL_SHAD_IMAGESET_OFF;
    private static final int REL_SHAD_HDRLEN       = 0x24;
    private static final int RELATTRIB_IS_IN_CONSOLE = 0x0001;


    private String        name;
    private long          is_a_object_id;
    private LongValueSet  down_links;
    private LongValueSet  up_links;
    private long          primary_up_link;
    private int           image_set = 0;
    private TWGConImageSet our_image_set = null;
    private int           attrib_flags;
}
