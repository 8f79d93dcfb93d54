package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.UFTreeListViewObject;

import javax.swing.ImageIcon;

/**
 * CIM instance object used to track CIM instances and additional data maintained with CIM instances
 */
public class TWGCIMInstanceData extends UFTreeListViewObject {

    private String caption=null;
    private ImageIcon icon=null;
    private aCIMInstance ciminstance=null;
    //This is used to determine whether this is the first CIM instace in a group
    //(used for sorting or any info that needs to be obtained before the updated list
    //is dumped to the GUI)
    private boolean is_first = false;
    /**
     * Marks the last instance of a group; the panel refreshes, selects row 0 and resets status
     * when it sees it.
     */
    private boolean is_last = false;

    /**
     * The caption and icon go to the superclass; the private caption and icon fields here stay
     * null.
     */
    public TWGCIMInstanceData(String instanceCaption, ImageIcon instanceIcon, aCIMInstance instance) {
        super(instanceCaption, instanceIcon);
        ciminstance=instance;
    }

    public aCIMInstance getCIMInstance() {
        return(ciminstance);
    }

    /**
     * Assumes the wrapped instance is a CIMInstance, or the cast fails.
     */
    public long getMOID() {
        return(((CIMInstance)ciminstance).GetMOID());
    }

    public boolean isFirst() {
        return(is_first);
    }

    public void setFirst(boolean first) {
        is_first = first;
    }

    public boolean isLast() {
        return(is_last);
    }

    public void setLast(boolean last) {
        is_last = last;
    }

}
