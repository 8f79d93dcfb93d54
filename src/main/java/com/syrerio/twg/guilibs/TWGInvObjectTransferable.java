/*
 * Wraps a selection of inventory objects so it can be handed to a clipboard or drag-and-drop,
 * offering four flavors: a StringValueSet of captions, an InvDataVectorFlavor holding the objects
 * themselves, a space-joined String of captions, and a StringReader over that same string.
 * getTransferData matches the requested flavor against the flavors array, whose positions are
 * given by the index constants. Each request rebuilds its result from the array passed to the
 * constructor.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.inventory.TWGInvObject;
import com.syrerio.twg.libs.StringValueSet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

/**
 * Transferable InvObject selections.
 *
 */
 public class TWGInvObjectTransferable implements Transferable, ClipboardOwner {
  //flavor contants
  private static final int INVOBJECTPRETTYNAME   = 0;
  /**
   * These indexes must stay in step with the order of entries in the flavors array, since
   * getTransferData looks flavors up by position.
   */
  private static final int INVOBJECTVECTOR       = 1;
  private static final int STRING                = 2;
  private static final int PLAIN_TEXT            = 3;

  /**
   * Filled by classForName while the static flavor fields are initialized; each stays null until
   * its flavor is built.
   */
  static Class stringValueSetClass;
  static Class invDataVectorFlavorClass;
  static Class stringClass;

  //new flavors
  public static final DataFlavor
  InvObjectPrettyNameSetFlavor = new DataFlavor(stringValueSetClass == null ? (stringValueSetClass = classForName("com.syrerio.twg.libs.StringValueSet")) : stringValueSetClass, "Inventory Object Pretty Name StringValueSet");

  public static final DataFlavor
  InvObjectVectorFlavor = new DataFlavor(invDataVectorFlavorClass == null ? (invDataVectorFlavorClass = classForName("com.syrerio.twg.guilibs.InvDataVectorFlavor")) : invDataVectorFlavorClass, "Inventory Object OID LongValueSet");

  public static final DataFlavor
  InvObjectPrettyNamesSringFlavor = new DataFlavor(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "Inventory Object Pretty Name Unicode String");

  public static final DataFlavor
  InvObjectPrettyNamesPlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "Inventory Object Pretty Name Plain Text String");

  //the flavors that we will make available for delivery
  private static final DataFlavor[] flavors = {
    InvObjectPrettyNameSetFlavor,
    InvObjectVectorFlavor,
    InvObjectPrettyNamesSringFlavor,
    InvObjectPrettyNamesPlainTextFlavor
  } ;

  /**
   * Held by reference, so later changes to the caller's array show up in data produced afterwards.
   */
  private TWGInvObject[] invNodes;

public TWGInvObjectTransferable(TWGInvObject[] invNodes) {
  this.invNodes = invNodes;
}
  public DataFlavor[] getTransferDataFlavors() {
    // A copy is returned so callers cannot overwrite the shared static array.
    return flavors.clone();
  }

  public boolean isDataFlavorSupported(DataFlavor flavor){
    for (int i = 0; i < flavors.length; i++){
      // DataFlavor equality compares MIME type and representation class, not the human-readable
      // description.
      if (flavor.equals(flavors[i])){
        return(true);
      }
    }
    return(false);
  }
/**
 * Accessor to the selections in the OID vector format.
 */
private InvDataVectorFlavor getInvObjects() {
    // Capacity is sized to the selection up front.
    InvDataVectorFlavor InvObjectVector = new InvDataVectorFlavor(this.invNodes.length);
    for (int i = 0; i < this.invNodes.length; i++) {
        InvObjectVector.addElement(this.invNodes[i]);
    }
    return (InvObjectVector);

}
/**
 * Accessor to the pretty names of the selections.
 */
  private StringValueSet getPrettyNames(){
    StringValueSet InvObjectNames = new StringValueSet();
    for (int i = 0; i < invNodes.length; i++){
      InvObjectNames.InsertValue(invNodes[i].getCaption());
    }
    return (InvObjectNames);
  }

  private String getPrettyNameString()
  {
    StringValueSet invObjectNames = getPrettyNames();
    String invObjectNameStr = "";
    String tmpStr = null;

    // Captions "A", "B", "C" give "A B C"; the space goes only between values, so there is no
    // trailing space, and an empty selection yields an empty string.
    for (int i = 0; i < invObjectNames.Length(); i++)
    {
      tmpStr = invObjectNames.GetValue(i);
      invObjectNameStr = invObjectNameStr + tmpStr;

        //add a space between it and the other values
      if (i < (invObjectNames.Length() - 1))
      {
        invObjectNameStr = invObjectNameStr + " ";
      }
    }

    return(invObjectNameStr);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    String name = flavor.getHumanPresentableName();

    // The checks run in the same order as the index constants.
    if(flavor.equals(flavors[INVOBJECTPRETTYNAME])) {
        return(getPrettyNames());
    } else if(flavor.equals(flavors[INVOBJECTVECTOR])) {
        return (getInvObjects());
    } else if(flavor.equals(flavors[STRING])) {
        return(getPrettyNameString());
    } else if(flavor.equals(flavors[PLAIN_TEXT])) {
        return(new StringReader(getPrettyNameString()));
    }

    // Reached for any flavor not in the array.
    throw new UnsupportedFlavorException(flavor);
  }

  /**
   * Nothing is held that needs releasing when another owner replaces the clipboard contents.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

  // Used to address the fact, that Class.forName()
  // throws ClassNotFoundException which is a checked exception.
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      // Rethrown as an unchecked error so the static field initializers can call this without
      // handling a checked exception; a missing class therefore fails class initialization.
      throw (NoClassDefFoundError) new NoClassDefFoundError().
                                               initCause(e);
    }
  }

}
