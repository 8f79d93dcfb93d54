package com.syrerio.twg.guilibs;

import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

/**
 * This class provides Managed Object specific transfer flavors. The
 * <code>StringValueSet</code> is the primary flavor. Others are there to facilitate use on
 * other applications. The most common case is transfer and view as text.
 */


public class TWGManagedObjectTransferable implements Transferable, ClipboardOwner {
    /**
     * These indexes must match the order of the flavors array, since getTransferData picks the
     * flavor by index.
     */
    private static final int MOPRETTYNAME = 0;
    private static final int MOID = 1;
    private static final int STRING = 2;
    private static final int PLAIN_TEXT = 3;
    public static final DataFlavor ManagedObjectPrettyNameSetFlavor = new DataFlavor(StringValueSet.class, "Managed Object Pretty Name StringValueSet");
    /**
     * The representation class is the nested MOIDSetFlavor type, so a receiver asking for this
     * flavor gets that wrapper and not a bare LongValueSet.
     */
    public static final DataFlavor MOIDSetFlavor = new DataFlavor(MOIDSetFlavor.class, "MOID LongValueSet");
    public static final DataFlavor MOPrettyNamesSringFlavor = new DataFlavor(String.class, "Managed Object Pretty Name Unicode String");
    public static final DataFlavor MOPrettyNamesPlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "Managed Object Pretty Name Plain Text String");
    private static final DataFlavor flavors[] = {
        ManagedObjectPrettyNameSetFlavor, MOIDSetFlavor, MOPrettyNamesSringFlavor, MOPrettyNamesPlainTextFlavor
    };
    private MOIDSetFlavor moidSet;

    /**
     * Constructs a transferable containing the given moids.
     *
     * @param moidSet A LongValueSet containing MOIDs to include in this transferable.
     */
    public TWGManagedObjectTransferable(LongValueSet moidSet) {
        this.moidSet = new MOIDSetFlavor(moidSet);
    }


    /**
     * Collect and return the supported DataFlavors associated with this Transferable.
     *
     * @return The DataFlavors in which the managed objects can be exported in a transfer operation.
     */
    public DataFlavor[] getTransferDataFlavors() {
        // A clone is returned so callers cannot reorder or replace entries in the shared static
        // array that the index constants depend on.
        return flavors.clone();
    }


    /**
     * Return whether or not the specified DataFlavor is supported.
     *
     * @param flavor The DataFlavor against which to test support.
     * @return True if the DataFlavor is supported, false if not.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (int i = 0; i < flavors.length; i++)
            if (flavor.equals(flavors[i]))
                return true;
        return false;
    }


    /**
     * @return MOIDs contained in this Transferable
     */
    private MOIDSetFlavor getMOIDs() {
        return moidSet;
    }


    /**
     * Return pretty names of managed object or content.  This is extracted from
     * moids passed in at class construction time.
     *
     * @return This MO's pretty name(s).
     */
    private StringValueSet getPrettyNames() {
        StringValueSet monames = new StringValueSet();
        TWGConObject obj;
        // Ids whose object is neither a managed object nor content info are skipped, so the result
        // may hold fewer names than there are ids, or none.
        for (int i = 0; i < moidSet.Length(); i++) {
            obj = TWGConObject.FindObject(moidSet.GetValue(i));
            if (obj instanceof TWGConManagedObject)
                monames.InsertValue(((TWGConManagedObject) obj).getName());
            else if (obj instanceof TWGConContentInfoObject)
                monames.InsertValue(((TWGConContentInfoObject) obj).getName());
        }
        return monames;
    }


    /**
     * Return pretty names of managed object or content in a java.lang.String,
     * separated by spaces.
     */

    private String getPrettyNameString() {
        StringValueSet monames = getPrettyNames();
        String monameStr = "";
        String tmpStr = null;
        for (int i = 0; i < monames.Length(); i++) {
            tmpStr = monames.GetValue(i);
            monameStr += tmpStr;
            // A space goes only between names, so two names "a" and "b" give "a b" and an empty
            // set gives "".
            if (i < monames.Length() - 1)
                monameStr += " ";
        }
        return monameStr;
    }


    /**
     * Return data in the given DataFlavor.
     *
     * @param  flavor The type in which to return the data.
     * @return The data in the DataFlavor.
     * @throws UnsupportedFlavorException If the requested DataFlavor is not supported.
     * @throws IOException                If the requested DataFlavor is available but is unreadable.
     */
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        flavor.getHumanPresentableName();
        // Each flavor is matched with equals against the array entry; names are recomputed on
        // every call, so they reflect the objects at transfer time.
        if (flavor.equals(flavors[MOPRETTYNAME]))
            return getPrettyNames();
        else if (flavor.equals(flavors[MOID]))
            return getMOIDs();
        else if (flavor.equals(flavors[STRING]))
            return getPrettyNameString();
        else if (flavor.equals(flavors[PLAIN_TEXT]))
            return new StringReader(getPrettyNameString());
        else
            throw new UnsupportedFlavorException(flavor);
    }


    /**
     * Does nothing, but must be implemented for the ClipboardOwner interface.
     *
     * @param clipboard  Not touched.
     * @param contents   Not touched.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
