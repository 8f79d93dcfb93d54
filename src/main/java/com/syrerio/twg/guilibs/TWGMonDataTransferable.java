/*
 * Wraps a drag payload so AWT data transfer can deliver it in four flavors: the drag data object
 * itself, a StringValueSet of the captions of its monitor objects, those captions joined by spaces
 * as a String, and the same joined text wrapped in a StringReader. getTransferData matches the
 * requested flavor against the flavors table by index. The caption forms are rebuilt from the held
 * object on every request. Loss of clipboard ownership is ignored.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.monitor.TWGMonDragData;
import com.syrerio.twg.monitor.TWGMonitorTreeViewObject;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

/**
 * TWGMonDataTransferable is the data object holding a MonDrag object
 *
 */


public class TWGMonDataTransferable implements Transferable, ClipboardOwner {

    /**
     * These are positions in the flavors array. They must match the order of its entries, because
     * getTransferData picks each flavor by these indexes.
     */
    private static final int MONDATAPRETTYNAME = 0;
    private static final int MONDATA           = 1;
    private static final int STRING            = 2;
    private static final int PLAIN_TEXT        = 3;

    public static final DataFlavor MonDataPrettyNamesFlavor = new DataFlavor(StringValueSet.class, "MonData Pretty Names StringValueSet");
    public static final DataFlavor MonDataFlavor = new DataFlavor(TWGMonDragData.class, "MonData");
    public static final DataFlavor MonDataPrettyNameStringFlavor =  new DataFlavor(String.class, "MonData Object Pretty Name Unicode String");
    public static final DataFlavor MonDataPrettyNamePlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "MonData Object Pretty Name Plain Text String");

    /**
     * getTransferDataFlavors hands out a clone, so callers cannot reorder this shared table.
     */
    private static final DataFlavor[] flavors = {
        MonDataPrettyNamesFlavor,
        MonDataFlavor,
        MonDataPrettyNameStringFlavor,
        MonDataPrettyNamePlainTextFlavor,
    };

    private TWGMonDragData mondata;

    /** Creates a new instance of TWGMonDataTransferable */

    public TWGMonDataTransferable(TWGMonDragData mondata) {
        this.mondata = mondata;
    }

    // Transferable interface methods...
    public DataFlavor[] getTransferDataFlavors() { return flavors.clone(); }

    /**
     * A flavor is supported only when it equals one of the four table entries.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (int i=0; i < flavors.length; i++)
            if (flavor.equals(flavors[i])) return true;
        return false;
    }

    /**
     * Walks monObjects in order, casts each element to a tree view object and inserts its caption.
     * An empty list yields an empty set.
     */
    private StringValueSet getPrettyNames()
    {
        TWGMonitorTreeViewObject monobj = null;
        StringValueSet prettynames = new StringValueSet();

        for (int i=0; i < mondata.monObjects.size(); i++)
        {
            monobj = (TWGMonitorTreeViewObject)mondata.monObjects.elementAt(i);
            prettynames.InsertValue(monobj.getCaption());
        }

        return prettynames;
    }

    private String getPrettyNameString()
    {
        StringValueSet prettynames = getPrettyNames();
        String prettynamestr = "";
        String tmpStr = null;

        // For captions A and B the result is "A B". The space is added before every item but the
        // last, so there is no trailing space, and an empty set gives "".
        for (int i=0; i<prettynames.Length(); i++)
        {
            tmpStr = prettynames.GetValue(i);
            prettynamestr += tmpStr;

            if (i < prettynames.Length()-1)
                prettynamestr += " ";
        }

        return prettynamestr;
    }


    public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
    {
        flavor.getHumanPresentableName();

        if (flavor.equals(flavors[MONDATAPRETTYNAME]))
        {
            return getPrettyNames();
        }
        else if (flavor.equals(flavors[MONDATA]))
        {
            return mondata;
        }
        else if (flavor.equals(flavors[STRING]))
        {
            return getPrettyNameString();
        }
        else if (flavor.equals(flavors[PLAIN_TEXT]))
        {
            // The plain-text flavor receives the joined captions as a character stream.
            return new StringReader(getPrettyNameString());
        }

        // Reached only for flavors outside the table.
        throw new UnsupportedFlavorException(flavor);
    }

    // ClipboardOwner interface method...
    public void lostOwnership (Clipboard clipboard, Transferable contents) {}
}
