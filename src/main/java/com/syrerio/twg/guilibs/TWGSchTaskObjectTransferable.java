/*
 * Wraps an array of scheduler objects so they can be put on a clipboard or dragged, offering the
 * same selection in five forms: a set of captions, a vector of the objects, a set of their IDs,
 * the captions joined into one string, and a reader over that string. The array is kept as given,
 * and each form is built fresh on every getTransferData call, so later changes to the objects show
 * up in later requests. The static flavors array lists the supported flavors, and the index
 * constants pick its entries by position.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.scheduler.SchedulerData;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

public class TWGSchTaskObjectTransferable
implements Transferable, ClipboardOwner {
    /**
     * Holds the caller's array itself, not a copy; every builder below reads its length, so a null
     * array fails with a NullPointerException when data is requested.
     */
    private SchedulerData[] schNodes = null;
    /**
     * These indexes must match the order of entries in flavors; reordering the array without
     * updating them would send a flavor to the wrong builder.
     */
    private static final int SCHOBJECTPRETTYNAME   = 0;
    private static final int SCHOBJECTVECTOR       = 1;
    private static final int TOID                  = 2;
    private static final int STRING                = 3;
    private static final int PLAIN_TEXT            = 4;
    public  static final DataFlavor SchTaskObjectPrettyNameSetFlavor     =
        new DataFlavor (StringValueSet.class, "Scheduler Object Pretty Name StringValueSet");
    public  static final DataFlavor SchTaskObjectVectorFlavor   =
        new DataFlavor (SchDataVectorFlavor.class, "SchedulerData Object Set");
    public  static final DataFlavor TOIDSetFlavor   =
        new DataFlavor (TOIDSetFlavor.class, "TOID LongValueSet");
    public  static final DataFlavor SchTaskObjectPrettyNamesSringFlavor	=
                                        new DataFlavor (String.class, "Scheduler Object Pretty Name Unicode String");
    public  static final DataFlavor SchTaskObjectPrettyNamesPlainTextFlavor	=
                            new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "Scheduler Object Pretty Name Plain Text String");


    // Our static, private data

    private static final DataFlavor flavors[] = { SchTaskObjectPrettyNameSetFlavor,
                                                  SchTaskObjectVectorFlavor,
                                                  TOIDSetFlavor,
                                                  SchTaskObjectPrettyNamesSringFlavor,
                                                  SchTaskObjectPrettyNamesPlainTextFlavor
                                                };

    /**
     * Creates a transferable for the given scheduler objects
     *
     * @param schObjects The scheduler objects to transfer
     */
    public TWGSchTaskObjectTransferable (SchedulerData[] schObjects) {
        schNodes = schObjects;
    }

    // Tells which data flavors this
    // Transferable supports
    public DataFlavor[] getTransferDataFlavors () {
        // Returns a copy so callers cannot replace entries in the shared static array that
        // getTransferData indexes into.
        return flavors.clone ();
    }

    // Returns whether or not the
    // specified data flavor is
    // supported for this object
    public boolean isDataFlavorSupported (DataFlavor flavor) {
        boolean returnValue = false;
        for (int i = 0; i < flavors.length; i++) {
            // A null flavor throws a NullPointerException here rather than returning false.
            if (flavor.equals (flavors[i])) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    // Returns the scheduler objects as a vector
    private SchDataVectorFlavor getSchObjects () {

        // Sized to the array length up front, then filled in array order.
        SchDataVectorFlavor SchObjectVector = new SchDataVectorFlavor (schNodes.length);
        for (int i = 0; i < schNodes.length; i++) {
            SchObjectVector.addElement (schNodes[i]);
        }

        return SchObjectVector;
    }

    // Returns the IDs of the scheduler objects
    private TOIDSetFlavor getTOIDs () {

        TOIDSetFlavor toidSet = new TOIDSetFlavor ();
        for (int i = 0; i < schNodes.length; i++) {
            // Each object's ID is read at request time, so the set reflects the objects as they
            // are when data is asked for.
            toidSet.InsertValue (schNodes[i].getID ());
        }

        return toidSet;
    }

    // Returns the captions of the scheduler objects
    private StringValueSet getPrettyNames () {

        StringValueSet SchObjectNames = new StringValueSet ();
        for (int i = 0; i < schNodes.length; i++) {
            SchObjectNames.InsertValue (schNodes[i].getCaption ());
        }

        return SchObjectNames;
    }

    // Returns the captions joined by spaces
    private String getPrettyNameString () {
        StringValueSet SchObjectNames = getPrettyNames ();
        String SchObjectNameStr = "";
        String tmpStr = null;
        // Trace: captions A, B, C give "A B C"; a single caption gets no trailing space; an empty
        // set returns the empty string.
        for (int i = 0; i < SchObjectNames.Length (); i++) {
            tmpStr = SchObjectNames.GetValue (i);
            SchObjectNameStr = SchObjectNameStr + tmpStr;
            if (i < (SchObjectNames.Length () - 1))
            SchObjectNameStr = SchObjectNameStr + " ";
        }
        return SchObjectNameStr;
    }

    // Returns an object which represents
    // the data to be transferred.
    // The class of the object returned
    // is defined by the representation
    // class of the flavor.
    public Object getTransferData (DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {

        String mimeType = flavor.getHumanPresentableName ();

        // DataFlavor.equals compares MIME type and representation class, not the human-presentable
        // names, so matching depends on the classes and MIME strings given at construction.
        if (flavor.equals (flavors[SCHOBJECTPRETTYNAME])) {
            return getPrettyNames ();
        }
        if (flavor.equals (flavors[SCHOBJECTVECTOR])) {
            return getSchObjects ();
        }
        if (flavor.equals (flavors[TOID])) {
            return getTOIDs ();
        }
        if (flavor.equals (flavors[STRING])) {
            return getPrettyNameString ();
        }
        if (flavor.equals (flavors[PLAIN_TEXT])) {
            // Same text as the string flavor, wrapped in a new reader on each call so every
            // consumer reads from the start.
            return new StringReader(getPrettyNameString());
        }
	// Reached for any flavor not in flavors, consistent with isDataFlavorSupported returning false
	// for it.
	throw new UnsupportedFlavorException (flavor);
    }

    /**
     * Nothing is held that needs releasing when another owner takes the clipboard.
     */
    @Override
    public void lostOwnership (Clipboard clipboard, Transferable contents) {
    }
}
