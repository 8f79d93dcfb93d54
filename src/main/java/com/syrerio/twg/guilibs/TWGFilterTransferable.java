/*
 * Offers a set of filter OIDs for clipboard or drag-and-drop transfer in four flavors: the OID
 * set, a set of filter names, the names joined into one String, or a reader over that String.
 * Names are looked up through the global TWGConObject registry each time data is requested, so
 * they reflect the registry at that moment. getTransferData chooses the producer by matching the
 * requested flavor against the shared flavors array.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.engine.TWGConFilter;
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

public class TWGFilterTransferable implements Transferable, ClipboardOwner
{
  /**
   * Positions in flavors; keep these in step with the array order.
   */
  private static final int FOPRETTYNAME = 0;
  private static final int FOID = 1;
  private static final int STRING = 2;
  private static final int PLAIN_TEXT = 3;
  
  public static final DataFlavor FilterPrettyNameSetFlavor = new DataFlavor(StringValueSet.class, "Filter Pretty Name StringValueSet");
  public static final DataFlavor FOIDSetFlavor = new DataFlavor(FOIDSetFlavor.class, "FOID LongValueSet");
  public static final DataFlavor FilterPrettyNamesSringFlavor = new DataFlavor(String.class, "Filter Pretty Name Unicode String");
  public static final DataFlavor FilterPrettyNamesPlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "Filter Pretty Name Plain Text String");

  /**
   * Human-presentable names take no part in DataFlavor equality, so each flavor here compares
   * equal to its counterpart in TWGFilterObjectTransferable with the same MIME type and class.
   */
  private static final DataFlavor[] flavors = {FilterPrettyNameSetFlavor, FOIDSetFlavor, FilterPrettyNamesSringFlavor, FilterPrettyNamesPlainTextFlavor};

  private FOIDSetFlavor foidSet;
  
  public TWGFilterTransferable(LongValueSet foidSet)
  {
    this.foidSet = new FOIDSetFlavor(foidSet);
  }
  
  public DataFlavor[] getTransferDataFlavors()
  {
    // Returns a copy, so callers cannot change the static array.
    return flavors.clone();
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    boolean supported = false;

    for(int x = 0; x < flavors.length; x++)
    {
      if(flavor.equals(flavors[x]))
      {
        supported = true;
        break;
      }
    }

    return supported;
  }

  private LongValueSet getFOIDs()
  {
    return this.foidSet;
  }

  private StringValueSet getPrettyNames()
  {
    StringValueSet fonames = new StringValueSet();

    for(int x = 0; x < this.foidSet.Length(); x++)
    {
      TWGConObject obj = TWGConObject.FindObject(this.foidSet.GetValue(x));
      // OIDs that resolve to nothing or to a non-filter object are skipped, so there can be fewer
      // names than OIDs.
      if(obj instanceof TWGConFilter)
      {
        fonames.InsertValue(((TWGConFilter)obj).getName());
      }
    }

    return fonames;
  }

  private String getPrettyNameString()
  {
    StringValueSet fonames = getPrettyNames();

    String fonamestr = "";
    String tmpStr = null;

    for(int x = 0; x < fonames.Length(); x++)
    {
      tmpStr = fonames.GetValue(x);
      fonamestr += tmpStr;

      // Joins with single spaces and no trailing one: three names give two spaces, and no names
      // give "".
      if(x < (fonames.Length()-1))
      {
        fonamestr += " ";
      }
    }

    return fonamestr;
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
  {
    flavor.getHumanPresentableName();

    if(flavor.equals(flavors[FOPRETTYNAME]))
    {
      return getPrettyNames();
    }
    else if(flavor.equals(flavors[FOID]))
    {
      // Returns the same wrapper object on each call, the one created in the constructor.
      return getFOIDs();
    }
    else if(flavor.equals(flavors[STRING]))
    {
      return getPrettyNameString();
    }
    else if(flavor.equals(flavors[PLAIN_TEXT]))
    {
      // A plain-text request gets a reader over the same joined string that the String flavor
      // returns.
      return new StringReader(getPrettyNameString());
    }

    throw new UnsupportedFlavorException(flavor);
  }

  /**
   * No cleanup is done when ownership passes to another clipboard owner.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents)
  {
  }
}
