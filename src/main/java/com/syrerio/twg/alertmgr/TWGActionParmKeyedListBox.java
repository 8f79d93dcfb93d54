package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;
import java.util.Locale;

/**
 * Base for list-box parms whose choices carry keys; the selection is held as an array of key
 * strings, not indices.
 */
public abstract class TWGActionParmKeyedListBox extends TWGActionParm {
   
   // The entire list of selections
   protected TWGKeyedNlsString listOfItems[];
   // The current selection(s) which is a subset of 'listOfItems'
   protected String selectedItems[];

   /**
    * TWGActionParmKeyedListBox Parameterized Constructor
    */
   public TWGActionParmKeyedListBox(
                                    int aid,
                                    int atype,
                                    String alabel,
                                    String alabelbundle,
                                    String adesc,
                                    String adescbundle,
                                    TWGKeyedNlsString[] choices,
                                    String[] defaultChoices) {

      super(aid, atype, alabel, alabelbundle, adesc, adescbundle);
      setListOfItems(choices);
      setSelectedKeys(defaultChoices);
   }


   public TWGActionParmKeyedListBox(
                                    int aid,
                                    int atype,
                                    String alabel,
                                    String alabelbundle,
                                    String adesc,
                                    String adescbundle,
                                    TWGKeyedNlsString[] choices)
    {

      super(aid, atype, alabel, alabelbundle, adesc, adescbundle);
      setListOfItems(choices);

   }

   public TWGActionParmKeyedListBox(TWGActionParmKeyedListBox apklb)
   {
      super(apklb);
      setListOfItems(apklb.getListOfItems());
      setSelectedKeys(apklb.getSelectedKeys());
   }

   /**
    * Six 4-byte LONGs: overall length, header size, item count and offset, then selection count
    * and offset.
    */
   public static int sizeOfHdr() // Size of the fixed header written before the appended data
   {
      return 24;
   }

   /**
    * Byte size of this class's own block, header plus appended items and keys, excluding the
    * parent's data.
    */
   public int sizeOfTWGActionParmKeyedListBox()
   {
      int cnt = sizeOfHdr();
      TWGKeyedNlsString[] choices = getListOfItems();
      if (choices != null)
      {
         for (int idx=0; idx < choices.length; idx++)
            cnt += choices[idx].sizeOf();
      }
      String[] keys = getSelectedKeys();
      if (keys != null)
      {
         for (int idx=0; idx < keys.length; idx++)
            cnt += IntelByteBuffer.GetCompUnicodeLength(keys[idx]);
      }
      return cnt;
   }

   public int sizeOf() {
      int cnt = super.sizeOf();
      cnt += sizeOfTWGActionParmKeyedListBox();
      return cnt;
   }

   public IntelByteBuffer toIntelByteBuffer()
   {
      int overallLen = sizeOf();
      IntelByteBuffer buf = new IntelByteBuffer(overallLen);
      writeIntelByteBuffer(buf);
      return buf;
   }

   /**
    * Writes at the buffer's current offset by shifting the start so the offset-based writer sees
    * it as 0. It leaves the offset just past the written bytes.
    */
   public int writeIntelByteBuffer(IntelByteBuffer buf)
   {
      // buf passed based on current offset
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      buf.SetStart(savedStart+savedOffset);
      buf.SetOffset(0);
      int bytesWritten = writeIntelByteBuffer(buf,0);

      buf.SetStart(savedStart);
      int newOffset = savedOffset+bytesWritten;        // update buffer Offset for reader
      buf.SetOffset(newOffset);
      return newOffset;
   }
   
   /**
    * Writes the parent's data first, then this class's header and appended data. Offsets in the
    * header are relative to the start of this class's block, not the whole buffer.
    */
   public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
   {
      // off given based on: start=0
      // get sizes of all entities and store start values as calculated here based on overall len
      // however, need to view buffer starting at off
      int newOffset = super.writeIntelByteBuffer(buf,off);
      int bytesWritten = newOffset - off;
      int offset = off + bytesWritten;          // start of this class's data, past the parent's data
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      // Shifting the start makes header offsets relative to this block, so a reader can locate
      // items without knowing where the block sits in the whole buffer.
      buf.SetStart(savedStart+offset);
      buf.SetOffset(0);
      int overallLen = sizeOfTWGActionParmKeyedListBox();
      // Appended data begins right after the fixed header, at offset 24.
      int appendOff = sizeOfHdr();
      buf.WriteLONG(overallLen);
      buf.WriteLONG(appendOff);

      int count, idx;
      TWGKeyedNlsString[] items = getListOfItems();
      // A null list writes count 0 and offset 0. The reader turns a zero count back into null, so
      // an empty array and null are not told apart after a round trip.
      if (items != null)
      {
         count = items.length;
         buf.WriteLONG(count);
         buf.WriteLONG(appendOff);
         for (idx=0; idx < count; idx++)
            appendOff = appendOff + items[idx].writeIntelByteBuffer(buf,appendOff);
      }
      else
      {
         buf.WriteLONG(0);
         buf.WriteLONG(0);
      }
      if (selectedItems != null)
      {
         count = selectedItems.length;
         buf.WriteLONG(count);
         buf.WriteLONG(appendOff);
         for (idx=0; idx < count; idx++)
            appendOff = buf.WriteCompUnicode(selectedItems[idx], appendOff);
      }
      else
      {
         buf.WriteLONG(0);
         buf.WriteLONG(0);
      }
      buf.SetStart(savedStart);
      buf.SetOffset(savedOffset);
      // Returns the offset just past this block. That is the parent's end plus this block's
      // overall length.
      return off+bytesWritten+overallLen;
   }
 
   /**
    * TWGActionParmKeyedListBox ByteBuffer Constructor.
    */
   public TWGActionParmKeyedListBox(IntelByteBuffer buf, int atype) {
      super(buf);
      // Reads this class's block at the offset the parent's constructor left in the buffer, then
      // moves the offset past it.
      int newOff = buf.GetOffset() + readTWGActionParmKeyedListBox(buf, buf.GetOffset(), atype);
      buf.SetOffset(newOff);
   }

   /**
    * The first LONG at offset is the parent's block size, so this class's block starts that many
    * bytes later.
    */
   public TWGActionParmKeyedListBox(IntelByteBuffer buf, int offset, int atype) {
      super(buf, offset);
      int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), offset);
      int newOff = offset + sizeOfSuper;
      readTWGActionParmKeyedListBox(buf, newOff, atype);
   }

   /**   
    * Reads in ActionParm data from the passed IntelBuffer starting at the
    * specified offset.
    * @param   buf Contains the ActionParm data.
    * @param   off offset of the ActionParm data in the passed buffer
    * @return  number of bytes read in
    */
   public int readTWGActionParmKeyedListBox(IntelByteBuffer buf, int off, int atype) {
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      
      int newOffset = off;
      buf.SetStart(savedStart+newOffset);         // view buffer starting at pt in buffer where buffer contains valid bytes
      buf.SetOffset(0);

      int overallLen = buf.ReadLONG();
      buf.ReadLONG();                              // header size, not needed

      int nitems     = buf.ReadLONG();
      int itemsoff   = buf.ReadLONG();
      int nsels      = buf.ReadLONG();
      int selsoff    = buf.ReadLONG();

      int avail = remainingBytes(buf);
      // Each item and key needs at least one byte, so a count above the bytes left past the start
      // cannot be valid. Rejecting it stops huge array allocations.
      if (nitems > avail || nsels > avail)
      {
         buf.SetStart(savedStart);
         buf.SetOffset(savedOffset);
         throw new IllegalArgumentException("List counts exceed buffer size");
      }

      // A count of zero or less restores a null list, matching what the writer emits for null.
      if (nitems > 0)
      {
         TWGKeyedNlsString[] items = new TWGKeyedNlsString[nitems];
         for (int idx=0; idx < nitems; idx++)
         {
            items[idx] = new TWGKeyedNlsString();
            itemsoff = itemsoff + items[idx].readTWGKeyedNlsString(buf, itemsoff);
         }
         setListOfItems(items);
      }
      else
         setListOfItems((TWGKeyedNlsString[])null);

      if (nsels > 0)
      {
         String[] selectedKeys = new String[nsels];
         for (int idx=0; idx < nsels; idx++)
         {
            selectedKeys[idx] = buf.ReadCompUnicode(selsoff);
            // Keys are stored back to back, so the next one starts after this key's encoded
            // length.
            selsoff = selsoff + IntelByteBuffer.GetCompUnicodeLength(selectedKeys[idx]);
         }
         setSelectedKeys(selectedKeys);
      }
      else
         setSelectedKeys((String[])null);
      setType(atype);
         
      // Take base location back to where we started
      buf.SetStart(savedStart);
      buf.SetOffset(savedOffset);
      return overallLen;
   }

   /**
    * Bytes from the current start to the end of the backing array; 0 when there is no array.
    */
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
    * @return  the item in the list with the specified key
    */
   public TWGKeyedNlsString getItem(String key)
   {
      // Key match is case-sensitive here, while getSelectedIndices matches keys ignoring case.
      if (listOfItems != null)
      {
         for (int idx=0; idx<listOfItems.length; idx++)
            if (listOfItems[idx].getKey().equals(key))
               return listOfItems[idx];
      }
      return null;
   }
   
   /**
    * A negative idx is not guarded and throws ArrayIndexOutOfBoundsException.
    */
   public TWGKeyedNlsString getItem(int idx)
   {
      if (listOfItems != null && listOfItems.length > idx)
         return listOfItems[idx];
      return null;
   }

      /**
       * @return  TWGKeyedNlsString[] array of items in the list
       */
   protected TWGKeyedNlsString[] getListOfItems() {
      return listOfItems;
   }

   /**
    * Saves the array of items in the list.
    */
   public void setListOfItems(TWGKeyedNlsString[] alist) {
      listOfItems = alist;
   }

   /**
    * @return  TWGKeyedNlsString[] array of localized items in the list
    */
   public TWGKeyedNlsString[] getLocalizedListOfItems(Locale loc) {
      if (listOfItems != null)
      {
         TWGKeyedNlsString[] localizedItems = new TWGKeyedNlsString[listOfItems.length];
         for (int idx=0; idx<listOfItems.length; idx++)
            localizedItems[idx] = listOfItems[idx].getLocalized(loc);
         return localizedItems;
      }
      return null;
   }

   /**
    * @return  int[] array of indices of items in currently selected
    */
   protected int[] getSelectedIndices() {
      // Returns one index per selected key. A key with no matching item leaves index 0, and with
      // duplicate keys the last match wins.
      if (selectedItems != null && listOfItems != null)
      {
         int[] selectindices = new int[selectedItems.length];
         for (int sitem=0; sitem<selectedItems.length; sitem++)
            for (int litem=0; litem<listOfItems.length; litem++)
               if (selectedItems[sitem].equalsIgnoreCase(listOfItems[litem].getKey()))
                  selectindices[sitem] = litem;
         return selectindices;
      }
      return null;
   }

   /**
    * Save the array of indices in the currently selected list
    */
   protected void setSelectedIndices(int[] selectedIndices) {
      // Does nothing when there is no list. An index past the end leaves a null key in that slot.
      if (listOfItems != null)
      {
         String[] keys = new String[selectedIndices.length];
         for (int sitem=0; sitem<selectedIndices.length; sitem++)
               if (listOfItems.length > selectedIndices[sitem])
                  keys[sitem] = listOfItems[selectedIndices[sitem]].getKey();
         setSelectedKeys(keys);
      }
   }

   /**
    * @return  String[] array of values in the currently selected list
    */
   public String[] getSelectedKeys()
   {
      return selectedItems;
   }
   
   /**
    * Saves the array of keys in the currently selected list
    */
   protected void setSelectedKeys(String[] keys) {
      selectedItems = keys;
   }

   /**
    * prints the label, sublabel, and list of items for this action parm
    */
   public void print() {
      super.print();
      TWGKeyedNlsString[] values = getListOfItems();
      if (values != null)
      {
         for (int idx=0; idx<values.length; idx++)
            System.out.println("\t\tParm choice"+idx+" = "+values[idx]);
      }
      String[] selections = getSelectedKeys();
      if (selections != null) {
         for (int idx=0; idx<selections.length; idx++)
            System.out.println("\t\tParm value"+idx+" = "+getItem(selections[idx]));
      }
   }

}
