/*
 * Lets an array of tree nodes be handed over by drag and drop or the clipboard, in four flavors: a
 * StringValueSet of node captions, a vector flavor holding the nodes themselves, one space-joined
 * String of the captions, and a reader over that same string. Nothing is precomputed.
 * getTransferData builds the requested form from the stored array on each call, so later changes
 * to the caller's array show up in later requests.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.alertmgr.TreeObj;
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
*** a set of EAP objects to be passed via drag and drop.
*** The objects can be retrieved as an EAPObjectVectorFlavor.
*** When passed in a string, the pretty names are used.  In addition,
*** plain text is supported.
***/
public class TWGEAPObjectTransferable implements Transferable,ClipboardOwner
{


  /**
   * Indexes into flavors. Each must match the position of its flavor in that array, because
   * getTransferData picks the flavor to compare by these numbers.
   */
  private static final int EAPOBJECTPRETTYNAME = 0;
  private static final int EAPOBJECTVECTOR = 1;
  private static final int STRING = 2;
  private static final int PLAIN_TEXT = 3;

  public static final DataFlavor EAPObjectPrettyNameSetFlavor = new DataFlavor(com.syrerio.twg.libs.StringValueSet.class,"EAP Object Pretty Name StringValueSet");
  public static final DataFlavor EAPObjectVectorFlavor = new DataFlavor(com.syrerio.twg.guilibs.EAPObjectVectorFlavor.class,"EAP Object OID LongValueSet");
  public static final DataFlavor EAPObjectPrettyNamesSringFlavor = new DataFlavor(java.lang.String.class,"EAP Object Pretty Name Unicode String");
  public static final DataFlavor EAPObjectPrettyNamesPlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "EAP Object Pretty Name Plain Text String");

  /**
   * The order here is fixed by the index constants above, and it is also the order reported to
   * drop targets.
   */
  private static final DataFlavor flavors[] = { EAPObjectPrettyNameSetFlavor,EAPObjectVectorFlavor,EAPObjectPrettyNamesSringFlavor,EAPObjectPrettyNamesPlainTextFlavor } ;

  /**
   * Kept by reference, not copied. A null array makes every data request fail with a
   * NullPointerException when its length is read.
   */
  private TreeObj EAPNodes[];

  public TWGEAPObjectTransferable( TreeObj[] EAPNodes)
  {
    super();

    this.EAPNodes = EAPNodes;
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

  private EAPObjectVectorFlavor getEAPObjects()
  {
    EAPObjectVectorFlavor EAPObjectVector = new EAPObjectVectorFlavor(EAPNodes.length);

    for (int i = 0; i < EAPNodes.length; i++)
    {
      // Nodes are added in array order, so the vector keeps the order in which the source supplied
      // them.
      EAPObjectVector.addElement(EAPNodes[i]);
    }

    return EAPObjectVector;
  }

  private StringValueSet getPrettyNames()
  {
    StringValueSet eapObjectNames = new StringValueSet();

    for (int i = 0; i < EAPNodes.length; i++)
    {
      // Each node's caption becomes one entry, and a null element in the array throws here.
      eapObjectNames.InsertValue(EAPNodes[i].getCaption());
    }

    return eapObjectNames;
  }

  private String getPrettyNameString()
  {
    StringValueSet eapObjectNames = getPrettyNames();
    String eapObjectNameStr = "";
    String tmpStr = null;

    // Joins the entries with single spaces and no trailing space. Captions a, b, c give "a b c",
    // and an empty node array gives an empty string.
    for (int i = 0; i < eapObjectNames.Length(); i++)
    {
      tmpStr = eapObjectNames.GetValue(i);
      eapObjectNameStr += tmpStr;
      if ( i < eapObjectNames.Length() - 1 )
      {
         eapObjectNameStr += " ";
      }
    }

    return eapObjectNameStr;
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException,IOException
  {
    flavor.getHumanPresentableName();
    if (flavor.equals(flavors[EAPOBJECTPRETTYNAME]))
    {
      return getPrettyNames();
    }
    else if (flavor.equals(flavors[EAPOBJECTVECTOR]))
    {
      return getEAPObjects();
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
   * Does nothing: the data are rebuilt from the node array on each request, so losing clipboard
   * ownership leaves nothing to release.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents)
  {
  }

}
