/*
 * A tree view node for a CIM class that carries an optional class object, a MOID, and independent
 * flags that tree code reads and sets. Each setter only stores its value, except setSysClass,
 * which can also create the hidden-entry vector.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.Vect;

import javax.swing.ImageIcon;

public class CIMClassData
    extends UFTreeListViewObject
{
    // the CIM class shown by this node, if any
    private aCIMClass   cimclass;
    /**
     * Stays null until setSysClass(true) is called, so getHiddenVect returns null before that.
     */
    private Vect        hiddenVect   = null;
    /**
     * Defaults to true; the setter stores its argument directly, with no inversion.
     */
    private boolean     showSysClasses = true;
    private boolean     dummy        = false;
    private boolean     HasDummy     = false;
    private boolean     sysClass     = false;
    private boolean     nsClass     = false;
    /**
     * Zero until setMoid is called.
     */
    private long        moid;
    private boolean     expanded     = false;
    
    public CIMClassData(String  classname,
			ImageIcon  classleaf)
    {
	super(classname, classleaf);

	// Nodes built this way have no class object, so getCIMClass returns null for them.
	cimclass = null;
    }


    public CIMClassData(String        classname,
			ImageIcon        classleaf,
			aCIMClass       cim

	)
    {
	super(classname, classleaf);

	cimclass = cim;
    }


    public aCIMClass  getCIMClass()
    {
	return cimclass;
    }
    
    public void setDummy(boolean dummyFlag)
    {
 	dummy = dummyFlag;
    }


    public  boolean isDummy()
    {
	return dummy;
    }


    public void setHasDummy(boolean dummyFlag)
    {
	HasDummy = dummyFlag;
    }


    public  boolean hasDummy()
    {
	return HasDummy;
    }
    

    public void setMoid(long Moid)
    {
 	moid = Moid;
    }


    public long getMoid()
    {
	return moid;
    }
    

    public boolean isExpanded()
    {
	return expanded;
    }


    public void setExpanded(boolean b)
    {
	expanded = b;
    }


    /**
     * Each call with true replaces the hidden vector with a new empty one and drops its previous
     * contents. A call with false leaves any existing vector in place.
     */
    public void setSysClass(boolean sysFlag)
    {
	sysClass = sysFlag;
        if (sysFlag)
	{
	    hiddenVect = new Vect();     
        }
    }


    public  boolean isSysClass()
    {
	return sysClass;
    }
    
   public void setShowSysClasses(boolean hideFlag)
   {
	showSysClasses = hideFlag;
   }


   public  boolean isShowSysClasses()
    {
	return showSysClasses;
    }

    public  Vect getHiddenVect()
    {
	return hiddenVect;
    }

    public void setNSClass(boolean nsFlag)
    {
	nsClass = nsFlag;
    }


    public  boolean isNSClass()
    {
	return nsClass;
    }
    
}
