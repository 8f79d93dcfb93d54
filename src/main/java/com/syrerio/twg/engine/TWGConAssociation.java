/*
 * Decodes an association record into a name, a menu weight, an optional id string and flags.
 * isHidden combines the disabled flag with TWGConLicenses to decide whether the association stays
 * out of the navigation.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Describes a console association.
 */

public class TWGConAssociation extends TWGConObject {

    /**
     * Byte offsets into the record, relative to rec_off. The name and id string fields hold
     * offsets to their strings.
     */
    private static final int ASSOC_SHAD_HDRLEN_OFF		= 0;
    private static final int ASSOC_SHAD_NAMEOFF_OFF		= 4;
    private static final int ASSOC_SHAD_WEIGHT_OFF		= 8;
    private static final int ASSOC_SHAD_IDSTRINGOFF_OFF	= 12;
    private static final int ASSOC_SHAD_FLAGS_OFF		= 16;

    /**
     * Headers of the short length end before the flags field.
     */
    private static final int ASSOC_SHAD_HDRLEN_V1 = 16;
    private static final int ASSOC_SHAD_HDRLEN = 20;

    private String name = "";
    private int flags;

    private static final int ASSOC_FLAG_DISABLED	= 0x00000001;

    private int menu_weight;
    private String id_string = null;

    public TWGConAssociation(long obj_id)
    		throws DuplicateObjectIDException
    {
        super(obj_id);
    }

    public void UpdateUsingShadowRecord(
            byte[] rec, int rec_off, int rec_len)
    {
        int hdrlen = IntelByteBuffer.ReadLONG(rec, rec_off + ASSOC_SHAD_HDRLEN_OFF);

        this.name = IntelByteBuffer.ReadCompUnicode(
                rec, rec_off + IntelByteBuffer.ReadLONG(rec, 
                        rec_off + ASSOC_SHAD_NAMEOFF_OFF));
        this.menu_weight = IntelByteBuffer.ReadLONG(rec,
                rec_off + ASSOC_SHAD_WEIGHT_OFF);
        
        // An offset of 0 means the record carries no id string, so id_string is set to null
        // instead of being read.
        int off = IntelByteBuffer.ReadLONG(rec,
                rec_off + ASSOC_SHAD_IDSTRINGOFF_OFF);
        if(off != 0) {
	        this.id_string = IntelByteBuffer.ReadCompUnicode(rec, rec_off + off);
        } else {
            this.id_string = null;
        }
        
        // Any header shorter than 20 bytes has no flags field. Resetting flags to 0 makes
        // isDisabled false for such records.
        if(hdrlen < ASSOC_SHAD_HDRLEN) {
            this.flags = 0;
        } else {
            this.flags = IntelByteBuffer.ReadLONG(rec,
                rec_off + ASSOC_SHAD_FLAGS_OFF);            
        }
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", name='");
        s.append(this.name);
        s.append("'");
        s.append(", menu_weight=");
        s.append(this.menu_weight);
        if(this.id_string != null) {
            s.append(", id_string=");
            s.append(this.id_string);
        }
        s.append(", flags=0x");
        s.append(Integer.toHexString(this.flags));
        return s.toString();
    }

    public String getName()
    {
        return this.name;
    }

    public int getMenuWeight()
    {
        return this.menu_weight;
    }

    public String getIDString()
    {
        return this.id_string;
    }
    
    public final boolean isDisabled() 
    {
        return (this.flags & ASSOC_FLAG_DISABLED) != 0;
    }

    /**
     * Determine whether or not this function/unit operation
     * should be hidden in the navigation.
     */
    public final boolean isHidden()
    {
        // A disabled association is hidden only when TWGConLicenses.isDisabledFuncsHidden returns
        // true. Enabled ones are never hidden.
        if(this.isDisabled()) {
        return TWGConLicenses.isDisabledFuncsHidden();
        } else {
            return false;
        }
    }
}
