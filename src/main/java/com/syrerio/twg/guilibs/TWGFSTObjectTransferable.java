/*
 * Lets an array of file-transfer objects be handed over by drag and drop or the clipboard, in four
 * flavors: a StringValueSet of each object's toString text, a vector flavor holding the objects
 * themselves, one space-joined String of those texts, and a reader over that same string. Nothing
 * is precomputed. getTransferData builds the requested form from the stored array on each call, so
 * later changes to the caller's array show up in later requests.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.libs.StringValueSet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

/**
*** This class implements the Transferable interface, allowing
*** a set of FSTObjects to be passed via drag and drop.
*** The objects can be retrieved as an FSTObjectVectorFlavor.
*** When passed in a string, the pretty names are used.  In addition,
*** plain text is supported.
***/
public class TWGFSTObjectTransferable implements Transferable,ClipboardOwner
{


  /**
   * Indexes into flavors. Each must match the position of its flavor in that array, because
   * getTransferData picks the flavor to compare by these numbers.
   */
  private static final int FSTOBJECTPRETTYNAME = 0;
  private static final int FSTOBJECTVECTOR = 1;
  private static final int STRING = 2;
  private static final int PLAIN_TEXT = 3;

  public static final DataFlavor FSTObjectPrettyNameSetFlavor = new DataFlavor(com.syrerio.twg.libs.StringValueSet.class,"FST Object Pretty Name StringValueSet");
  public static final DataFlavor FSTObjectVectorFlavor = new DataFlavor(com.syrerio.twg.guilibs.FSTObjectVectorFlavor.class,"FST Object OID LongValueSet");
  public static final DataFlavor FSTObjectPrettyNamesSringFlavor = new DataFlavor(java.lang.String.class,"FST Object Pretty Name Unicode String");
  public static final DataFlavor FSTObjectPrettyNamesPlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "FST Object Pretty Name Plain Text String");

  /**
   * The order here is fixed by the index constants above, and it is also the order reported to
   * drop targets.
   */
  private static final DataFlavor flavors[] = { FSTObjectPrettyNameSetFlavor,FSTObjectVectorFlavor,FSTObjectPrettyNamesSringFlavor,FSTObjectPrettyNamesPlainTextFlavor } ;

  /**
   * Kept by reference, not copied. A null array makes every data request fail with a
   * NullPointerException when its length is read.
   */
  private FSTObject fstObjs[];

  public TWGFSTObjectTransferable( FSTObject[] fstOBJECTS)
  {
    super();

    this.fstObjs = fstOBJECTS;
  }

  public DataFlavor[] getTransferDataFlavors() {
    // A copy is returned so a caller cannot overwrite entries of the shared static array.
    return flavors.clone();
  }

  public boolean isDataFlavorSupported( DataFlavor flavor)
  {
    // DataFlavor.equals compares MIME type and representation class, so the presentable names
    // given above play no part in matching.
    for (int i = 0; i < flavors.length; i++)
    {
      if (flavor.equals(flavors[i]))
      {
        return true;
      }
    }

    return false;
  }

  private FSTObjectVectorFlavor getFSTObjects()
  {
    // The local variable shares its name with the index constant and hides it within this method.
    FSTObjectVectorFlavor FSTOBJECTVECTOR = new FSTObjectVectorFlavor(fstObjs.length);

    for (int i = 0; i < fstObjs.length; i++)
    {
      // Objects are added in array order, so the vector keeps the order in which the source
      // supplied them.
      FSTOBJECTVECTOR.addElement(fstObjs[i]);
    }

    return FSTOBJECTVECTOR;
  }

  private StringValueSet getPrettyNames()
  {
    StringValueSet FSTObjectNames = new StringValueSet();

    for (int i = 0; i < fstObjs.length; i++)
    {
      // Each object's toString text becomes one entry, and a null element in the array throws
      // here.
      FSTObjectNames.InsertValue(fstObjs[i].toString());
    }

    return FSTObjectNames;
  }

  private String getPrettyNameString()
  {
    StringValueSet FSTObjectNames = getPrettyNames();
    String FSTObjectNameStr = "";
    String tmpStr = null;

    // Joins the entries with single spaces and no trailing space. Names x, y give "x y", and an
    // empty object array gives an empty string.
    for (int i = 0; i < FSTObjectNames.Length(); i++)
    {
      tmpStr = FSTObjectNames.GetValue(i);
      FSTObjectNameStr += tmpStr;
      if ( i < FSTObjectNames.Length() - 1 )
      {
         FSTObjectNameStr += " ";
      }
    }

    return FSTObjectNameStr;
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException,IOException
  {
    flavor.getHumanPresentableName();
    if (flavor.equals(flavors[FSTOBJECTPRETTYNAME]))
    {
      return getPrettyNames();
    }
    else if (flavor.equals(flavors[FSTOBJECTVECTOR]))
    {
      return getFSTObjects();
    }
    else if (flavor.equals(flavors[STRING]))
    {
      return getPrettyNameString();
    }
    else if (flavor.equals(flavors[PLAIN_TEXT]))
    {
      // The plain-text flavor is answered with a StringReader over the same joined string that the
      // String flavor returns.
      return new StringReader(getPrettyNameString());
    }
    // Reached for any flavor that is not one of the four in flavors.
    throw new UnsupportedFlavorException(flavor);
  }

  /**
   * Does nothing: the data are rebuilt from the object array on each request, so losing clipboard
   * ownership leaves nothing to release.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents)
  {
  }

}
