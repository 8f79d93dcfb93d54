/*
 * Packages a selection of filter objects for clipboard or drag-and-drop transfer in four flavors:
 * a set of captions, the OID set itself, the captions joined into one String, and a reader over
 * that String. The constructor stores the node table and wraps the OID set. Later requests resolve
 * each OID through the table at that moment, so the captions follow the table's current contents
 * rather than its contents at construction. getTransferData picks the producer by matching the
 * requested flavor against the shared flavors array.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.filters.TWGFilterObject;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

public class TWGFilterObjectTransferable implements Transferable, ClipboardOwner
{
  /**
   * Indexes into flavors; each must equal the position of its flavor in the array below.
   */
  private static final int FILTEROBJECTPRETTYNAME = 0;
  private static final int FILTEROBJECTOIDS= 1;
  private static final int STRING = 2;
  private static final int PLAIN_TEXT = 3;
  
  public static final DataFlavor FilterPrettyNameSetFlavor = new DataFlavor(StringValueSet.class, "Filter Object Pretty Name StringValueSet");
  public static final DataFlavor FOIDSetFlavor = new DataFlavor(FOIDSetFlavor.class, "Filter Object OID LongValueSet");
  public static final DataFlavor FilterPrettyNamesSringFlavor = new DataFlavor(String.class, "Filter Object Pretty Name Unicode String"); 
  public static final DataFlavor FilterPrettyNamesPlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "Filter Object Pretty Name Plain Text String");
  
  /**
   * The order here is the order reported to drop targets, and it must stay aligned with the index
   * constants above.
   */
  private static final DataFlavor[] flavors = {FilterPrettyNameSetFlavor, FOIDSetFlavor, FilterPrettyNamesSringFlavor, FilterPrettyNamesPlainTextFlavor};

  private FOIDSetFlavor filterObjectOIDSet;
  private LongKeyTable filterNodeOIDSet;

  public TWGFilterObjectTransferable(LongKeyTable filterNodeOIDSet, LongValueSet filterObjectOIDSet)
  {
    this.filterNodeOIDSet = filterNodeOIDSet;
    this.filterObjectOIDSet = new FOIDSetFlavor(filterObjectOIDSet);
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    // Returns a copy, so callers cannot reorder or replace entries in the shared static array.
    return flavors.clone();
  }
  
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    boolean supported = false;

    for(int x = 0; x < flavors.length; x++)
    {
      // DataFlavor.equals ignores the human-presentable name, so any flavor with the same MIME
      // type and representation class matches.
      if(flavor.equals(flavors[x]))
      {
        supported = true;
        break;
      }
    }

    return supported;
  }
  
  private LongValueSet getFilterObjectOIDs()
  {
    // Returns the wrapper built in the constructor, the same object on every call.
    return this.filterObjectOIDSet;
  }

  private StringValueSet getPrettyNames()
  {
    StringValueSet fonames = new StringValueSet();

    for(int x = 0; x < this.filterObjectOIDSet.Length(); x++)
    {
      TWGFilterObject obj = (TWGFilterObject) this.filterNodeOIDSet.FindObject(this.filterObjectOIDSet.GetValue(x));
      // OIDs the table does not resolve come back null and are skipped, so the result can be
      // shorter than the OID set.
      if(obj instanceof TWGFilterObject)
      {
        fonames.InsertValue(obj.getCaption());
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

      // The separator goes only between entries: captions "A" and "B" give "A B", and an empty set
      // gives "".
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

    if(flavor.equals(this.flavors[FILTEROBJECTPRETTYNAME]))
    {
      return getPrettyNames();
    }
    else if(flavor.equals(this.flavors[FILTEROBJECTOIDS]))
    {
      return getFilterObjectOIDs();
    }
    else if(flavor.equals(this.flavors[STRING]))
    {
      return getPrettyNameString();
    }
    else if(flavor.equals(this.flavors[PLAIN_TEXT]))
    {
      return new StringReader(getPrettyNameString());
    }

    // Reached only when no entry of flavors matched.
    throw new UnsupportedFlavorException(flavor);
  }

  /**
   * Nothing is released when another owner replaces the clipboard contents.
   */
  public void lostOwnership(Clipboard clipboard, Transferable contents)
  {
  }
}
