package com.syrerio.twg.guilibs;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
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
 * The TWGUserTransferable class implements the Transferable interface for a
 * set of user object ids. The data can be requested as the set of ids, as the
 * set of the users' names, or as a single string of those names.
 * 
 */
public class TWGUserTransferable implements Transferable, ClipboardOwner
{
   /**
    * int representation of the user object pretty name flavor.
    * 
    */
   private static final int UOPRETTYNAME = 0;

   /**
    * int representation of the user object uoid flavor.
    * 
    */
   private static final int UOID = 1;

   /**
    * int representation of the string flavor
    * 
    */
   private static final int STRING = 2;

   /**
    * int representation of the plain text flavor
    * 
    */
   private static final int PLAIN_TEXT = 3;

   /**
    * User object pretty name string value set flavor.
    * 
    */
   public static final DataFlavor UserObjectPrettyNameSetFlavor = new DataFlavor(
         TWGUserTransferable.stringValueSetClass == null ? (TWGUserTransferable.stringValueSetClass = loadClass("com.syrerio.twg.libs.StringValueSet"))
               : TWGUserTransferable.stringValueSetClass,
         "User Object Pretty Name StringValueSet");

   /**
    * User object uoid long value set flavor.
    * 
    */
   public static final DataFlavor UOIDSetFlavor = new DataFlavor(TWGUserTransferable.uoidSetFlavorClass == null ? (TWGUserTransferable.uoidSetFlavorClass = loadClass("com.syrerio.twg.guilibs.UOIDSetFlavor"))
         : TWGUserTransferable.uoidSetFlavorClass, "UOID LongValueSet");
   /**
    * User object pretty names as a single string flavor.
    * 
    */
   public static final DataFlavor UOPrettyNamesSringFlavor = new DataFlavor(TWGUserTransferable.stringClass == null ? (TWGUserTransferable.stringClass = loadClass("java.lang.String"))
         : TWGUserTransferable.stringClass, "User Object Pretty Name Unicode String");
   
   /**
    * Plain-text flavor: getTransferData hands back a StringReader over the space-joined names,
    * whatever the declared representation class says.
    */
   public static final DataFlavor UOPrettyNamesPlainTextFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.InputStream", "User Object Pretty Name Plain Text String");

   /**
    * Contains all the different flavors being Transfered. This MUST be updated
    * when a new flavor is added.
    * 
    */
   private static final DataFlavor[] flavors = {TWGUserTransferable.UserObjectPrettyNameSetFlavor, TWGUserTransferable.UOIDSetFlavor,
         TWGUserTransferable.UOPrettyNamesSringFlavor,
         TWGUserTransferable.UOPrettyNamesPlainTextFlavor};//Must coincide with first 4 ints

   /**
    * Wraps the id set given to the constructor and is never reassigned; every flavor is worked out
    * from it on each request.
    */
   private UOIDSetFlavor uoidSet;
   
   public TWGUserTransferable(LongValueSet uoidSet)
   {
      this.uoidSet = new UOIDSetFlavor(uoidSet);
   }

   /**
    * Returns a copy of the array of available flavor types.
    * 
    * @return array of data flavors used to transfer the data
    */
   public DataFlavor[] getTransferDataFlavors()
   {
      // Cloned so callers cannot reorder or replace entries in the shared static array that the
      // index constants point into.
      return flavors.clone();
   }

   /**
    * Returns whether the requested flavor is supported by this Transferable.
    * 
    * @param flavor
    *           the requested flavor for the data.
    * @return true if DataFlavor wanted is supported.
    */
   public boolean isDataFlavorSupported(DataFlavor flavor)
   {
      for (int i = 0; i < flavors.length; i++)
      {
         if (flavor.equals(flavors[i]))
            return true;
      }
      return false;
   }
   
   /**
    * Each call returns a fresh wrapper, so whoever takes the transfer cannot alter this object's
    * own id set.
    */
   private UOIDSetFlavor getUOIDs()
   {
      return new UOIDSetFlavor(this.uoidSet);
   }

   /**
    * Names are looked up when the data is requested, not when the transferable is built. Ids that
    * no longer resolve, or resolve to something other than a TWGConUser, are skipped, so the
    * result can be shorter than the id set.
    */
   private StringValueSet getPrettyNames()
   {
      StringValueSet fonames = new StringValueSet();

      for (int i = 0; i < this.uoidSet.Length(); i++)
      {

         TWGConObject obj = TWGConObject.FindObject(this.uoidSet.GetValue(i));
         if (obj instanceof TWGConUser) fonames.InsertValue(((TWGConUser) obj)
               .getName());
      }
      return fonames;
   }

   /**
    * Joins the names with single spaces and no trailing space, e.g. "a", "b" gives "a b". No
    * resolvable users gives "".
    */
   private String getPrettyNameString()
   {
      StringValueSet fonames = getPrettyNames();
      String fonamestr = "";
      String tmpStr = null;
      for (int i = 0; i < fonames.Length(); i++)
      {
         tmpStr = fonames.GetValue(i);
         fonamestr += tmpStr;
         if (i < fonames.Length() -1)
            fonamestr += " ";
      }
      return fonamestr;
   }
   
   /**
    * Returns the data depending on the flavor type requested.
    * 
    * @param flavor
    *           the requested flavor for the data
    * @exception IOException
    *               if the data is no longer available in the requested flavor.
    * @exception UnsupportedFlavorException
    *               if the requested data flavor is not supported.
    * @see java.awt.datatransfer.Transferable#getTransferData
    */
   public Object getTransferData(DataFlavor flavor)
         throws UnsupportedFlavorException, IOException
   {
      flavor.getHumanPresentableName();
      // The checks go through flavors[] by index, so the constants UOPRETTYNAME..PLAIN_TEXT must
      // keep matching the array order.
      if (flavor.equals(flavors[UOPRETTYNAME]))
         return getPrettyNames();
      if (flavor.equals(flavors[UOID]))
         return getUOIDs();
      if (flavor.equals(flavors[STRING]))
         return getPrettyNameString();
      if (flavor.equals(flavors[PLAIN_TEXT]))
         return new StringReader(getPrettyNameString());

      // Reached for any flavor that isDataFlavorSupported rejects.
      throw new UnsupportedFlavorException(flavor);

   }

   public void lostOwnership(Clipboard clipboard, Transferable contents)
   {
   }
   
   /**
    * Turns a missing class into an error when the flavor constants are initialized, so the class
    * fails to load instead of building a flavor without a class.
    */
   static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException notFound) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(notFound);
      }
    }
   /**
    * Filled in lazily by the static flavor initializers above. These fields are declared later in
    * the file, so they still hold their default null when those initializers run.
    */
   static Class uoidSetFlavorClass;
   static Class stringValueSetClass;
   static Class stringClass;
}
