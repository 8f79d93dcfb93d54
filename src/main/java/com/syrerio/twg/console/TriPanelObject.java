/*
 * A tree or list view item holding a numeric object ID plus access, license and "special" state.
 * Each public constructor passes the label and icons to the superclass and then stores the ID.
 * toString gives a one-line debug summary.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.UFTreeListViewObject;

import javax.swing.ImageIcon;

public class TriPanelObject extends UFTreeListViewObject
{
    /**
     * A value for setSpecial. isSpecial reports any nonzero value, not only this one.
     */
    public static final int ORPHAN_PARENT_NODE = 0x01;


    private long ivObjectID;
    /**
     * Defaults: access allowed, license valid, not special.
     */
    private boolean ivDenyAccess = false;
    private boolean ivLicenseOk = true;
    private int ivSpecial = 0;

    /**
     * The ID stays 0 until setObjectID is called.
     */
    protected TriPanelObject()
    {
        super();
    }
    public TriPanelObject(long oid, String label, ImageIcon image)
    {
        super(label, image);
        setObjectID(oid);
    }
    public TriPanelObject(long oid, String label, ImageIcon image, ImageIcon rolloverImage)
    {
        super(label, image, rolloverImage);
        setObjectID(oid);
    }

    public TriPanelObject(long oid, String label, ImageIcon plain, ImageIcon rolloverImage, ImageIcon openPlain, ImageIcon closePlain)
    {
        super(label, plain, rolloverImage, openPlain, closePlain);
        setObjectID(oid);
    }
    public void setObjectID(long oid)
    {
        ivObjectID = oid;
    }
    public long getObjectID()
    {
        return ivObjectID;
    }
    public void setAccessDenied(boolean access)
    {
        ivDenyAccess = access;
    }
    public boolean isAccessDenied()
    {
        return ivDenyAccess;
    }
    public void setLicenseOk(boolean ok)
    {
        ivLicenseOk = ok;
    }
    public boolean isLicenseOk()
    {
        return ivLicenseOk;
    }
    /**
     * Example: after setSpecial(ORPHAN_PARENT_NODE), 1 != 0 gives true, and setSpecial(0) clears
     * it.
     */
    public boolean isSpecial()
    {
        return ivSpecial != 0;
    }
    public void setSpecial(int special)
    {
        ivSpecial = special;
    }
    public int getSpecial()
    {
        return ivSpecial;
    }
    /**
     * Example result: "com.syrerio.twg.console.TriPanelObject [ ObjID=5 Disk source=false
     * denyaccess=false licenseok=true ]". The special value is not included.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(this.getClass().getName());
        buf.append(" [ ObjID=" + getObjectID());
        buf.append(" " + getCaption());

        buf.append(" source=" + isASource());
        buf.append(" denyaccess=" + isAccessDenied());
        buf.append(" licenseok=" + isLicenseOk());

        buf.append(" ]");
        return buf.toString();
    }
}
