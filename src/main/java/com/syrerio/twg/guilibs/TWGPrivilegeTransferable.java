/*
 * Packages a set of object IDs for drag-and-drop or clipboard transfer, offering them either as
 * the ID set itself or as the names of those IDs that resolve to privilege tokens. The constructor
 * wraps the IDs once. A receiver lists the flavors, checks support, then calls getTransferData,
 * which picks a builder by flavor. Names are looked up from the object registry on each request,
 * not at construction, so they reflect the objects at the time of the drop.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConPrivToken;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

/****************************************************************************
 *                                                                          *
 *  Name:      TWGPrivilegeTransferable                                     *
 *                                                                          *
 * Descrip: The java.awt.Transferable class used in drag and drop operations
 * of privilege objects.  It offers the privilege objects' pretty names and
 * POIDs in several data flavors.
 ****************************************************************************/

@SuppressWarnings("serial")
public class TWGPrivilegeTransferable implements Transferable, ClipboardOwner
{
    /**
     * These indices must match the positions in the flavors array, since getTransferData looks
     * flavors up by them; reordering the array without renumbering returns the wrong data.
     */
    private final static int POPRETTYNAME = 0;
    private final static int POID = 1;
    private final static int STRING = 2;
    private final static int PLAIN_TEXT = 3;

    /**
     * These class fields are still null when the flavor initializers below run, so each ternary
     * takes the classForName branch and caches the result.
     */
    static Class stringValueSetClass;
    static Class stringClass;
    static Class poidSetFlavorClass;

    public final static DataFlavor PrivilegeObjectPrettyNameSetFlavor =
        new DataFlavor(stringValueSetClass == null ? (stringValueSetClass = classForName("com.syrerio.twg.libs.StringValueSet")) : stringValueSetClass, "Privilege Object Pretty Name StringValueSet");

    public final static DataFlavor POIDSetFlavor =
        new DataFlavor(poidSetFlavorClass == null ? ( poidSetFlavorClass = classForName("com.syrerio.twg.guilibs.POIDSetFlavor")) : poidSetFlavorClass, "POID LongValueSet");

    public final static DataFlavor POPrettyNamesSringFlavor =
        new DataFlavor(stringClass == null ? ( stringClass = classForName("java.lang.String")) : stringClass, "Privilege Object Pretty Name Unicode String");

    public final static DataFlavor POPrettyNamesPlainTextFlavor =
        new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "Privilege Object Pretty Name Plain Text String");

    /**
     * Order matters: positions 0 to 3 are addressed by the index constants above.
     */
    private static final DataFlavor flavors[] =
        {
            PrivilegeObjectPrettyNameSetFlavor,
            POIDSetFlavor,
            POPrettyNamesSringFlavor,
            POPrettyNamesPlainTextFlavor
        };

    private POIDSetFlavor poidSet;

    public TWGPrivilegeTransferable(LongValueSet poidSet)
    {
        this.poidSet = new POIDSetFlavor(poidSet);
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        // Returns a copy so callers cannot reorder or replace entries in the shared static array.
        return flavors.clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // A null flavor throws NullPointerException here rather than returning false.
        for (int i = 0; i < flavors.length; i++)
        {
            if (flavor.equals(flavors[i]))
                return true;
        }

        return false;
    }

    private POIDSetFlavor getPOIDs()
    {
        // Returns the held wrapper itself, so a receiver sees the same object on every request.
        return poidSet;
    }

    private StringValueSet getPrettyNames()
    {
        StringValueSet fonames = new StringValueSet();
        for (int i = 0; i < poidSet.Length(); i++)
        {
            // IDs that resolve to nothing or to a non-token object fail the instanceof test and
            // are skipped, so the result can hold fewer names than there are IDs.
            TWGConObject obj = TWGConObject.FindObject(poidSet.GetValue(i));
            if (obj instanceof TWGConPrivToken)
                // Add pretty name
                fonames.InsertValue(((TWGConPrivToken)obj).getName());
        }
        return fonames;
    }

    private String getPrettyNameString()
    {
	  	StringValueSet fonames = getPrettyNames();
		String fonamestr = "";
		String tmpStr = null;
		// Joins names with single spaces and no trailing space: names "A" and "B" give "A B", and
		// an empty set gives "".
		for (int i = 0; i < fonames.Length(); i++)
		{
			tmpStr = fonames.GetValue(i);
			fonamestr += tmpStr;
			if (i < fonames.Length() - 1)
				fonamestr += " ";
		}
		return fonamestr;
    }

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, java.io.IOException
    {

        flavor.getHumanPresentableName();

        if (flavor.equals(flavors[POPRETTYNAME]))
            return getPrettyNames();
        else if (flavor.equals(flavors[POID]))
            return getPOIDs();
        else if (flavor.equals(flavors[STRING]))
			 return getPrettyNameString();
        else if (flavor.equals(flavors[PLAIN_TEXT]))
	        return new java.io.StringReader(getPrettyNameString());
        else
            throw new UnsupportedFlavorException(flavor);
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
    }


    /**
     * Converts the checked ClassNotFoundException into an Error, keeping it as the cause, so the
     * method can be called from static field initializers that cannot throw checked exceptions.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        NoClassDefFoundError error = new NoClassDefFoundError();
        error.initCause(e);
        throw error;
      }
    }
}
