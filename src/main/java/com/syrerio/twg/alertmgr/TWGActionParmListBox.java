package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Base for list-box parms whose choices are plain strings, optionally resource keys in
 * itemsBundle. The selection is held as indices.
 */
public abstract class TWGActionParmListBox extends TWGActionParm {
   
   // The entire list of selections
   private String listOfItems[];
   // The bundle where the labels for the listbox are located
   protected String itemsBundle = null;
   // The current selection(s) which is a subset of 'listOfItems'
   private int selectedItems[];

   /**
    * TWGActionParmListBox Parameterized Constructor
    */
   public TWGActionParmListBox(
                                    int aid,
                                    int atype,
                                    String alabel,
                                    String alabelbundle,
                                    String adesc,
                                    String adescbundle,
                                    String[] choices,
                               	    String choicebundle,
                                    int[] defaultChoices) {

      super(aid, atype, alabel, alabelbundle, adesc, adescbundle);
      setListOfItems(choices);
      setItemsBundle(choicebundle);
      setSelectedItems(defaultChoices);
   }


   /**
    * TWGActionParmListBox Parameterized Constructor
    */
   public TWGActionParmListBox(
                                    int aid,
                                    int atype,
                                    String alabel,
                                    String alabelbundle,
                                    String adesc,
                                    String adescbundle,
                                    String[] choices,
                               	    String choicebundle,
                                    int defaultChoice) {

      super(aid, atype, alabel, alabelbundle, adesc, adescbundle);
      setListOfItems(choices);
      setItemsBundle(choicebundle);
      int selected[] = new int[1] ;
      selected[0] = defaultChoice ;
      setSelectedItems(selected);
   }

   /**
    * TWGActionParmListBox Parameterized Constructor
    */
   public TWGActionParmListBox(
                                    int aid,
                                    int atype,
                                    String alabel,
                                    String alabelbundle,
                                    String adesc,
                                    String adescbundle,
                                    String[] choices,
                               	    String choicebundle) {

      super(aid, atype, alabel, alabelbundle, adesc, adescbundle);
      setListOfItems(choices);
      setItemsBundle(choicebundle);
      setSelectedItems(null);
   }

   /**
    * TWGActionParmListBox Copy Constructor
    */
   public TWGActionParmListBox(TWGActionParmListBox aplb)
   {
      super(aplb);
      setListOfItems(aplb.getListOfItems());
      setItemsBundle(aplb.getItemsBundle());
      setSelectedItems(aplb.getSelectedItems());
   }

   /**
    * Seven 4-byte LONGs: length, header size, item count and offset, bundle offset, then selection
    * count and offset.
    */
   public static int sizeOfHdr() // Size of the fixed header written before the appended data
   {
      return 28;
   }

   public int sizeOfTWGActionParmListBox()
   {
      int cnt = sizeOfHdr();
      String[] list = getListOfItems();
      if (list != null) {
  			for (int idx=0; idx < list.length; idx++) {
 	 				cnt += IntelByteBuffer.GetCompUnicodeLength(getItem(idx));
			}
      }
      // The size counts any non-null bundle, but the writer skips an empty one. For an empty
      // bundle the computed length exceeds the bytes written.
      if (getItemsBundle() != null)
         cnt += IntelByteBuffer.GetASCIIZLength(getItemsBundle());

      int[] s = getSelectedItems();
      if (s != null) {
         cnt += 4*s.length;
      }
      return cnt;
   }

   public int sizeOf() {
      int cnt = super.sizeOf();
      cnt += sizeOfTWGActionParmListBox();
      return cnt;
   }

   public IntelByteBuffer toIntelByteBuffer()
   {
      int overallLen = sizeOf();
      IntelByteBuffer buf = new IntelByteBuffer(overallLen);
      writeIntelByteBuffer(buf);
      return buf;
   }

   public int writeIntelByteBuffer(IntelByteBuffer buf)
   {
      int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
      buf.SetOffset(newOff);
      return newOff;
   }
   
   /**
    * Unlike the keyed variant, super's return value is used directly as the offset where this
    * block starts.
    */
   public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
   {
      // get sizes of all entities and store start values as calculated here based on overall len
      // however, need to view buffer starting at off
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      int offset = off;
      offset = super.writeIntelByteBuffer(buf,offset);
      buf.SetStart(savedStart+offset);
      buf.SetOffset(0);
      int overallLen = sizeOfTWGActionParmListBox();
      int appendOff = sizeOfHdr();
      buf.WriteLONG(overallLen);
      buf.WriteLONG(appendOff);

      int count, idx;
      if (getListOfItems() != null)
      {
         count = getListOfItems().length;
         buf.WriteLONG(count);
         buf.WriteLONG(appendOff);
         for (idx=0; idx < count; idx++)
            appendOff = buf.WriteCompUnicode(getItem(idx), appendOff);
      }
      else
      {
         buf.WriteLONG(0);
         buf.WriteLONG(0);
      }
      if (getItemsBundle() != null && getItemsBundle().length() > 0)
      {
         buf.WriteLONG(appendOff);
         appendOff = buf.WriteASCIIZ(getItemsBundle(), appendOff);
      }
      else
         buf.WriteLONG(0);
         
      if (getSelectedItems() != null)
      {
         count = getSelectedItems().length;
         buf.WriteLONG(count);
         buf.WriteLONG(appendOff);
         for (idx=0; idx < count; idx++)
            appendOff = buf.WriteLONG(selectedItems[idx], appendOff);
      }
      else
      {
         buf.WriteLONG(0);
         buf.WriteLONG(0);
      }
         
      buf.SetStart(savedStart);
      buf.SetOffset(savedOffset);
      // Returns off plus the full sizeOf, which includes the parent's size again, rather than the
      // writer's end offset.
      return off+sizeOf();
   }
 
   /**
    * TWGActionParmListBox ByteBuffer Constructor.
    */
   public TWGActionParmListBox(IntelByteBuffer buf, int atype) {
      super(buf);
      int newOff = readTWGActionParmListBox(buf, buf.GetOffset(), atype);
      buf.SetOffset(newOff);
   }

   public TWGActionParmListBox(IntelByteBuffer buf, int offset, int atype) {
      super(buf, offset);
      int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), offset);
      int newOff = offset + sizeOfSuper;
      readTWGActionParmListBox(buf, newOff, atype);
   }

   /**   
    * Reads in ActionParm data from the passed IntelBuffer starting at the
    * specified offset.
    * @param   buf Contains the ActionParm data.
    * @param   off offset of the ActionParm data in the passed buffer
    * @return  offset + bytes read in
    */
   public int readTWGActionParmListBox(IntelByteBuffer buf, int off, int atype) {
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      
      int newOffset = off;
      buf.SetStart(savedStart+newOffset);         // view buffer starting at pt in buffer where buffer contains valid bytes
      buf.SetOffset(0);

      int overallLen = buf.ReadLONG();
      buf.ReadLONG();                              // header size, not needed

      int nitems = buf.ReadLONG();
      // Items are read sequentially from the current offset, which equals the header end. The
      // stored offset is therefore ignored.
      buf.ReadLONG();                              // items offset; items follow the header directly
      int bundleoff = buf.ReadLONG();
      int nsels = buf.ReadLONG();
      int selsoff = buf.ReadLONG();

      int avail = remainingBytes(buf);
      // Each selection takes 4 bytes, so its count is checked against a quarter of the bytes
      // remaining.
      if (nitems > avail || nsels > avail / 4)
      {
         buf.SetStart(savedStart);
         buf.SetOffset(savedOffset);
         throw new IllegalArgumentException("List counts exceed buffer size");
      }

      int idx;
      if (nitems > 0)
      {
         setListOfItems(new String[nitems]) ;
         for (idx=0; idx < nitems; idx++)
         {
            setItem(idx, buf.ReadCompUnicode());
         }
      }
      else
       setListOfItems(null) ;
       
      // Offset 0 marks no bundle, since appended data never starts at 0.
      if (bundleoff > 0)
       setItemsBundle(buf.ReadASCIIZ(bundleoff));
      else
       setItemsBundle(null);

      if (nsels > 0)
      {
         setSelectedItems(new int[nsels]);
         for (idx=0; idx < nsels; idx++)
         {
            selectedItems[idx] = buf.ReadLONG(selsoff);
            selsoff += 4;
         }
      }
      else
         setSelectedItems(null);

      setType(atype);
      // Take base location back to where we started
      buf.SetStart(savedStart);
      buf.SetOffset(savedOffset);
      // Unlike the keyed variant, this returns an end offset, off plus length, rather than a
      // length.
      return off + overallLen;
   }

   private static int remainingBytes(IntelByteBuffer buf)
   {
      byte[] data = buf.GetBuffer();
      return (data != null) ? Math.max(0, data.length - buf.GetStart()) : 0;
   }

   /**
    * Creates the list of items in the action parm in the specified GUI
    * component.
    * @return  Swing object containing the items(s) in the action parm
    *          and the current selection(s)
    */
   public abstract Component getGuiComponent();

   /**
    * Save the current input string to this action parm.
    * Used when saving changes to the action parm.
    *
    * @param   comp - GUI component containing value to save
    */
   public abstract void saveValues(Component comp);

   /**
    * Returns true if any values have been changed.
    * Used to determine whether or not to save input values.
    *
    * @param   comp - GUI component containing value to check
    */
   public abstract boolean wasModified(Component comp);

   /**
    * @return  String value of the specified item in the list
    */
   public String getItem(int idx)
   {
      if (listOfItems != null && idx >= 0 && idx < listOfItems.length)
         return listOfItems[idx];
      return null;
   }
   
   /**
    * @return  String[] array of localized items in the list
    */
   public String[] getListOfItems(Locale locale) {

   	   String[] items = getListOfItems(); // This should always return the key
   	  
	  String list = getItemsBundle();
	  
	  if (list != null && items != null) {
			// Localizes only when a bundle is set and the list of items is present.
			String[] strlist = new String[items.length];
            String str = null;
          	try {
          
	   			MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(list);

          	// Iterator through the items....
				try {
          
          			for (int i=0; i<strlist.length; i++) {
	  
	     				str = getItem(i);
	     				strlist[i] = bundle.getString(locale,str);
          			}
	
          			return strlist;
       			}
          			// If couldn't get a String then return the key as
          			// the items string
       			catch (MissingResourceException e) {
          
          			if (TWGRas.isTraceALERTS) {
	   				String err = "String keyword " + str + " was not found in " + list;
	   				TWGRas.debug(128L, err);
          			}
       			}
   			}
          	// Couldn't get the list bundle so return the key as the
          	// string of items....
  	        catch (MissingResourceException missingResourceEx) {
      
          		if (TWGRas.isTraceALERTS) {
  
      				String err = "Bundle " + list + " was not found ";
      	   			TWGRas.debug(128L, err);
      			}
     		}
      }
      
	  return items;
   }

   /**
    * Saves the item in the listOfItems object
    */
   public void setItem(int idx, String str)
   {
      if (listOfItems != null && idx < listOfItems.length)
         listOfItems[idx] = str;
   }

   /**
    * @return  String[] array of items in the list
    */
   public String[] getListOfItems() {
      return listOfItems;
   }

   /**
    * Saves the array of items in the list.
    */
   public void setListOfItems(String[] alist) {
      listOfItems = alist;
   }

   public String getItemsBundle() {
      return itemsBundle;
   }

   /**
    * Stores a copy of the name; null clears it.
    */
   public void setItemsBundle(String bundle) {
      if (bundle != null)
         itemsBundle = new String(bundle);
      else
         itemsBundle = null;
   }

   /**
    * Returns -1 with no selection. An empty array throws ArrayIndexOutOfBoundsException.
    */
   public int getSelected() {
      if (selectedItems != null)
         return selectedItems[0];
      return -1;
   }
   
   public int getNumSelectedItems() {
      if (selectedItems != null)
         return selectedItems.length;
      return 0;
   }

   /**
    * @return int[] array of indices of items which are currently selected
    */
   public int[] getSelectedItems() {
      return selectedItems;
   }

   /**
    * Save the single index as the currently selected list
    */
   public void setSelected(int selindex) {
      selectedItems = new int[1];
      selectedItems[0] = selindex;
   }

   /**
    * Save the array of indices in the currently selected list
    */
   public void setSelectedItems(int[] selindices) {
      if (selindices != null)
      {
         int nsels = selindices.length;
         selectedItems = new int[nsels];
         for (int idx=0; idx < nsels; idx++)
            selectedItems[idx] = selindices[idx];
         
      }
      else
         selectedItems = null;
   }

   /**
    * prints the label, sublabel, and list of items for this action parm
    */
   public void print() {
      super.print();
      String[] values = getListOfItems();
      if (values != null)
      {
         for (int idx=0; idx<values.length; idx++)
            System.out.println("\t\tParm choice"+idx+" = "+getItem(idx));
      }
      System.out.println("\t\tItems bundle = "+getItemsBundle());
      int[] selections = getSelectedItems();
      if (selections != null) {
         for (int idx=0; idx<selections.length; idx++)
            System.out.println("\t\tParm value"+idx+" = "+getItem(selections[idx]));
      }
   }

}
