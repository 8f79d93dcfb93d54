package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.UFTreeListViewObject;

import javax.swing.ImageIcon;

/**
 * CIM method object used to track CIM methods and additional data maintained with CIM methods
 */
public class TWGCIMMethodData extends UFTreeListViewObject {

    private String caption=null;
    private ImageIcon icon=null;
    private aCIMMethod cimmethod;

    /**
     * The caption and icon go to the superclass; the private caption and icon fields stay null.
     */
    public TWGCIMMethodData(String title, ImageIcon methodIcon, aCIMMethod cim) {
        super(title, methodIcon);
        cimmethod=cim;
    }

    public aCIMMethod getCIMMethod() {
        return(cimmethod);
    }

}
