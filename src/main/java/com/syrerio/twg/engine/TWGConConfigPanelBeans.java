/*
 * Decodes a record holding a sort weight and two string lists, tab labels and panel bean class
 * names. Each list is located by a start offset and a count in the header. UpdateUsingShadowRecord
 * must run before toString or getTabCount, because both read the arrays' lengths. The index
 * getters return null for out-of-range positions rather than throwing.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class is for console config panel bean definitions. 
 */

public class TWGConConfigPanelBeans extends TWGConObject {

    /**
     * Byte offsets into the header, relative to rec_off. Each list has one field for where it
     * starts and one for how many strings it holds.
     */
    private static final int SREC_HDRLEN_OFF	= 0;
    private static final int SREC_SORTWEIGHT_OFF = 4;
    private static final int SREC_OFFTABLBLS_OFF = 8;
    private static final int SREC_NUMTABLBLS_OFF = 12;
    private static final int SREC_OFFBEANNAMES_OFF = 16;
    private static final int SREC_NUMBEANNAMES_OFF = 20;

    private static final int SREC_HDRLEN = 24;

    /**
     * These stay null until the first update, and each update replaces them whole.
     */
    private String[] tab_labels = null;
    private String[] panel_bean_classes = null;
    private int sort_weight;

    public TWGConConfigPanelBeans(long obj_id)
    		throws DuplicateObjectIDException
    {
        super(obj_id);
    }

    public void UpdateUsingShadowRecord(
            byte[] rec, int rec_off, int rec_len)
    {
        this.sort_weight = IntelByteBuffer.ReadLONG(rec,
                rec_off + SREC_SORTWEIGHT_OFF);

        // The stored offset is relative, so rec_off is added to get an absolute position in rec.
        int off = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_OFFTABLBLS_OFF) + rec_off;
        int cnt = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_NUMTABLBLS_OFF);
        this.tab_labels = new String[cnt];
        // Strings sit back to back. SkipCompUnicode moves off past each one: with a count of 2 at
        // rec_off+40, the first label is read at rec_off+40 and the second starts where the first
        // ends. A count of 0 gives an empty array.
        for(int i = 0; i < cnt; i++) {
            this.tab_labels[i] = IntelByteBuffer.ReadCompUnicode(rec, off);
            off = IntelByteBuffer.SkipCompUnicode(rec, off);
        }

        off = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_OFFBEANNAMES_OFF) + rec_off;
        cnt = IntelByteBuffer.ReadLONG(rec, rec_off + SREC_NUMBEANNAMES_OFF);
        this.panel_bean_classes = new String[cnt];
        for(int i = 0; i < cnt; i++) {
            this.panel_bean_classes[i] = IntelByteBuffer.ReadCompUnicode(rec, off);
            off = IntelByteBuffer.SkipCompUnicode(rec, off);
        }
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", sort_weight=");
        s.append(this.sort_weight);
        s.append(", tab_labels={");
        for(int i = 0; i < this.tab_labels.length; i++) {
            if(i > 0) {
                s.append(", ");
            }
            s.append(this.tab_labels[i]);
        }
        s.append("}, bean_names={");
        for(int i = 0; i < this.panel_bean_classes.length; i++) {
            if(i > 0) {
                s.append(", ");
            }
            s.append(this.panel_bean_classes[i]);
        }
        s.append("}");
        return s.toString();
    }

    public String getTabLabel(int index)
    {
        // An index equal to or past the length returns null. For example, index 3 with three
        // labels gives null.
        if(index >= 0 && index < this.tab_labels.length) {
            return this.tab_labels[index];
        } else {
            return null;
        }
    }

    public int getTabCount()
    {
        return this.tab_labels.length;
    }

    public String getPanelBean(int index)
    {
       	if(index >= 0 && index < this.panel_bean_classes.length) {
            return this.panel_bean_classes[index];
       	} else {
            return null;
       	}
    }

    public int getSortingWeight()
    {
        return this.sort_weight;
    }
}
