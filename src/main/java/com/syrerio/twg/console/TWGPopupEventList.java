package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConPopupEvent;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.libs.LongValueSet;

import java.text.CollationKey;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * This class contains the list of popup events and maintains
 * the sort order using the collating RTL for String.
 */
public class TWGPopupEventList
{
   /** Constants for the sort flags
    */
   public static final int DESCENDING = 0x1;
   public static final int DATETIME_SORT = 0x10;
   public static final int SUBJECT_SORT = 0x20;

   // constants for implementation
   private static final int ENTRY_READ = 0x1;
   private static final int CLEAR_PENDING = 0x2;
   private static final int LIST_LEN_INC = 16;

   /** The list of events.
    */
   private PopupEventEntry[] popEvtList = null;

   // the current length of the list
   private int pelLen = 0;

   /** The current length of the sorted list of events.
    */
   private int sortLen = 0;

   /** The sorted list of indexes into the popEvtList.
    */
   private int[] sortedList = null;

   /** Current sort type.
    */
   private int sortType = DATETIME_SORT;

   /** The name of the NLS resource bundle.
    */
   private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";

   /** The view backup resource bundle.
    */
   private ResourceBundle viewResources = null;

   /** Collator to build the collation keys for the ordering.
    */
   private static Collator collator = Collator.getInstance(
                                       Locale.getDefault());

   /** The locale based date formatter.
    */
   private DateFormat dateFormatter =
           DateFormat.getDateInstance(DateFormat.SHORT,
                                      Locale.getDefault());

   /** The locale based time formatter.
    */
   private DateFormat timeFormatter =
           DateFormat.getTimeInstance(DateFormat.MEDIUM,
                                      Locale.getDefault());

   // Model map with the popup event.
   private TWGTableModel popupTableModel = null;

   private Object LOCK = new Object();

   /** Construct a default instance. */
   public TWGPopupEventList()
   {
      // allocate default sized lists (16 elements each)
      popEvtList = new PopupEventEntry[LIST_LEN_INC];
      pelLen = 0;

      sortedList = new int[LIST_LEN_INC];
      sortLen = 0;

      // get the resources and formatters
      viewResources = ResourceBundle.getBundle(viewResourcesBundleName,
                                               Locale.getDefault());

      if ( dateFormatter instanceof SimpleDateFormat )
      {
         String fmt = ((SimpleDateFormat) dateFormatter).toPattern();
         // Widens a two digit year to four: with "M/d/yy", index 5 becomes 6, giving "M/d/y" +
         // "yy" + "y" = "M/d/yyyy". Patterns that already contain yyyy are left alone.
         if (fmt.indexOf("yyyy") == -1)
         {
            int index = fmt.indexOf("yy");
            if (index != -1)
            {
               index++;
               String s1 = fmt.substring(0, index);
               String s2 = fmt.substring(index);
               fmt = s1 + "yy" + s2;

               ( (SimpleDateFormat) dateFormatter).applyPattern(fmt);
            }
         }
      }
      dateFormatter.setTimeZone(TimeZone.getDefault() );
      timeFormatter.setTimeZone(TimeZone.getDefault() );

      // The model is built with one dummy row and the four localized headers, then the row is
      // removed so the table starts empty.
      String[][] initData = new String[1][4];
      String[] colHdr = new String[4];
      colHdr[0] = new String( NLSUtilities.getNLSString(viewResourcesBundleName,
            viewResources, "PopEvtTitleColHdr"));
      colHdr[1] = new String( NLSUtilities.getNLSString(viewResourcesBundleName,
            viewResources, "PopEvtDateColHdr"));
      colHdr[2] = new String( NLSUtilities.getNLSString(viewResourcesBundleName,
            viewResources, "PopEvtTimeColHdr"));
      colHdr[3] = new String( NLSUtilities.getNLSString(viewResourcesBundleName,
            viewResources, "PopEvtStatusColHdr"));

      popupTableModel = new TWGTableModel(initData, colHdr);
      popupTableModel.removeRow(0);
    }


   /** Add a popup event to the list
    */
   public int addPopup(long eid)
   {
      int sortIndex = -1;

      // Get the event object and create the list element
      TWGConPopupEvent pEvt = (TWGConPopupEvent)TWGConObject.FindObject(eid);
      // The title's collation key is computed once here, outside the lock, so comparisons while
      // sorting are cheap byte compares.
      PopupEventEntry pee = new PopupEventEntry(eid, pEvt.getTimestamp(),
                                                collator.getCollationKey(
                                                   pEvt.getTitle()) );

      synchronized(LOCK)
      {
         // Expand the array as necessary
         if (popEvtList.length < (pelLen+1) )
         {
            PopupEventEntry[] newList = new PopupEventEntry[popEvtList.length+LIST_LEN_INC];

            System.arraycopy(popEvtList, 0, newList, 0, pelLen);
            popEvtList = newList;
         }

         // Add the new element to the list
         popEvtList[pelLen] = pee;

         // Update the sort entry
         int idx = pelLen++;
         // Must run after pelLen is incremented so the new index is in range for comparePEEs.
         sortIndex = updateSort(idx);

         // Now add the row.
         String rowData[] = new String[4];
         rowData[0] = pEvt.getTitle();

         // Get the date and time representations
         Date dateTimeStamp = pEvt.getTimestamp();
         rowData[1] = dateFormatter.format(dateTimeStamp);
         rowData[2] = timeFormatter.format(dateTimeStamp);

         // A new event has not been read yet.
         rowData[3] = "";

         Long rowID = new Long(eid);

         // The sorted position doubles as the table row index, which keeps the table in the same
         // order as sortedList.
         if( sortIndex > popupTableModel.getRowCount())
            popupTableModel.addRow(rowID, rowData);
         else
            popupTableModel.insertRow(rowData, rowID, sortIndex);
     }

     return sortIndex;
   }


   /** Updates the sort list when the event list changes.
    * Idx should be inbounds on the popEvtList.  The sort flags
    * must be set correctly.  The value returned is the index
    * of the newly created event.
    */
   private int updateSort(int idx)
   {
      int len = sortLen;
      // bestgt starts at len, so an element that sorts after everything is appended at the end.
      int bottom = 0, top = len - 1, mid = 0, bestgt = len;

      // Binary search - we work on the copy of the sort instance variables
      while(top >= bottom )
      {
         mid = (top+bottom)/2;
         int idx1 = sortedList[mid];

         // Entries that compare at or before the new one push the search rightward, so a new entry
         // with an equal key is placed after its equals.
         if( comparePEEs(idx1, idx, getSortType()) )
         {
            // It goes into the right-hand (upper) side of the
            // list.
            bottom = mid+1;
         }
         else
         {
            // It goes into the left-hand (lower)
            // side of the list.  Mark it as the
            // best item that is greater than the
            // array element but index-wise the index
            // is smaller.
            bestgt = mid;
            top = mid - 1;
         }
      }

      // Now "bestgt" is the index of the best place to stick
      // this element

      // Expand the array
      if( sortedList.length < (sortLen+1))
      {
         int[] newList = new int[sortedList.length+LIST_LEN_INC];
         // When growing, the copy is split around bestgt so the new index is inserted in the same
         // pass.
         System.arraycopy(sortedList, 0, newList, 0, bestgt);
         newList[bestgt] = idx;
         System.arraycopy(sortedList, bestgt, newList, bestgt+1,
                          sortLen-bestgt);
         sortLen++;
         sortedList = newList;
      }
      else
      {
         // We have enough room to just shift things over.
         System.arraycopy(sortedList, bestgt, sortedList, bestgt+1,
                           sortLen-bestgt);
         sortedList[bestgt] = idx;
         sortLen++;
      }

      return bestgt;
   }


   /** Remove the given popup from the list
    */
   public boolean removePopup(long eid)
   {
      boolean brc = false;

      synchronized(LOCK)
      {
         // Find the correct element to remove
         int idx = locateEvent(eid);

         if( idx >= 0 )
         {
            // Now remove it and compact the array
            System.arraycopy(popEvtList, idx+1, popEvtList, idx, pelLen-idx-1);
            popEvtList[--pelLen] = null;
            int found = -1;

            // Remove from the sortedList
            for(int i = 0; i < sortLen; i++)
            {
               if( sortedList[i] == idx )
                  found = i;
               else if( sortedList[i] > idx )
                  sortedList[i] = sortedList[i]-1;
            }
            if( found != -1 )
            {
               System.arraycopy(sortedList, found+1, sortedList, found, sortLen-found-1);
               sortLen--;
            }

            // Remove from the model.
            Long rowID = new Long(eid);
            popupTableModel.removeRow(rowID);
            brc = true;
         }
      }

      return brc;
   }


   /**
    * Return the TableModel with the map of the elements
    * of popup events.
    *
    * @return a TWGTableModel
    */
   public TWGTableModel getModel()
   {
      return popupTableModel;
   }


   /** Update the entire event list with these
    * add and delete values.
    */
   public void updateEventList(LongValueSet addList, LongValueSet delList)
   {
      for( int i = 0; i < addList.Length(); i++)
         addPopup(addList.GetValue(i));

      for( int i = 0; i < delList.Length(); i++)
         removePopup(delList.GetValue(i));
   }

   /** Has the popup event been viewed
    * @return true if the event has been viewed, false otherwise
    */
   public boolean wasEventRead(long eid)
   {
      int index = -1;
      boolean bv = false;

      synchronized(LOCK)
      {
         index = locateEvent(eid);
         if( index >= 0 )
            bv = popEvtList[index].wasEventRead();
      }

      return bv;
   }

   /** Mark the popup event as read
    * @param read true to mark the event read, false to mark it unread
    */
   public void setEventRead(long eid, boolean read)
   {
      int index = -1;

      synchronized(LOCK)
      {
         index = locateEvent(eid);
         if( index >= 0 )
            popEvtList[index].setEventRead(read);
      }
   }

   /** Is the popup event pending clear?
    * @return true is event is pending clear operation.
    * @return false otherwise.
    */
   public boolean isClearPending(long eid)
   {
      int index = -1;
      boolean bv = false;

      synchronized(LOCK)
      {
         index = locateEvent(eid);
         if( index >= 0 )
            bv = popEvtList[index].isClearPending();
      }

      return bv;
   }

   /** Should the popup be marked as pending closure
    * @param clear true if it is to be marked clear, false for no clear
    */
   public void setClearPending(long eid, boolean clear)
   {
      int index = -1;

      synchronized(LOCK)
      {
         index = locateEvent(eid);
         if( index >= 0 )
            popEvtList[index].setClearPending(clear);
      }
   }

   /** Locate my object ID in the list of events
     * @return the position in the array or -1
     */
   private int locateEvent(long eid)
   {
      boolean found = false;
      int index = -1;

      // Linear scan over pelLen entries; returns the first match, so a duplicated event ID is only
      // ever found once.
      for(int i = 0 ; i < pelLen && !found; i++)
      {
         if( popEvtList[i].getEventID() == eid )
         {
            found = true;
            index = i;
         }
      }

      return index;
   }


   /** Sets the type of sorting for the data. */
   public void setSortType(int newType)
   {
      synchronized(LOCK)
      {
         // force the re-sort
         for(int j = 0; j<sortLen; j++)
            sortedList[j]=j;

         sortType = newType;
         Sort(sortedList, sortLen, sortType);

         // Sync up the table.
         popupTableModel.removeAllRows();
         int i = 0;
         while ( i < sortLen )
         {
            // For each event
            long eid = popEvtList[sortedList[i]].getEventID();
            TWGConPopupEvent pEvt = (TWGConPopupEvent)TWGConObject.FindObject(eid);

            // Add the row.
            String rowData[] = new String[4];
            rowData[0] = pEvt.getTitle();

            // Get the date and time representations
            Date dateTimeStamp = pEvt.getTimestamp();
            rowData[1] = dateFormatter.format(dateTimeStamp);
            rowData[2] = timeFormatter.format(dateTimeStamp);

            // If event was previously read.
            if(popEvtList[sortedList[i]].wasEventRead())
               rowData[3] = "Read";
            else
               rowData[3] = "";

            Long rowID = new Long(eid);
            popupTableModel.addRow(rowID, rowData);

            // Next value.
            i++;
         }
      }
   }

   /** Return the sort type.
    */
   public int getSortType()
   {
      return sortType;
   }

   /** Sort the list of integers.  This method implements the Hoare
    * quicksort algorithm.  One difference
    * is that this implementation does not pick a pivot at random
    * (picks the first element in the subset), but rather does the
    * lesser-size pass first (to reduce the recursion depth to log N).
    */
    private void Sort(int[] valset, int length, int sortyp)
   {
      int start = 0, end = start+length-1;

      // Reasonable to start at 32 - 16 is really tight
      int[] stack = new int[(length<32?length:32)];
      int stacktop = 0;

      try
      {
         // end is pushed before start so start is popped first into top and end into bottom.
         stack[stacktop] = end;
         stacktop++;
      }
      catch( ArrayIndexOutOfBoundsException aioobx )
      {
         stack = resize(stack);
         stack[stacktop++] = end;
      }

      try
      {
         stack[stacktop] = start;
         stacktop++;
      }
      catch( ArrayIndexOutOfBoundsException aioobx )
      {
         stack = resize(stack);
         stack[stacktop++] = start;
      }

      while( stacktop != 0 )
      {
         // Get the top two elements of the stack
         stacktop--;
         int top = stack[stacktop];
         stacktop--;
         int bottom = stack[stacktop];

         while(top < bottom )
         {
            int p = Partition(valset, top, bottom, sortyp);

            // The larger side is deferred on the stack and the smaller is processed in the loop,
            // which bounds the stack depth to about log N pairs.
            if( (p-top) > (bottom-p) ) // Store the larger one
            {
               try
               {
                  stack[stacktop] = p-1;
                  stacktop++;
               }
               catch( ArrayIndexOutOfBoundsException aioobx )
               {
                  stack = resize(stack);
                  stack[stacktop++] = p-1;
               }

               try
               {
                  stack[stacktop] = top;
                  stacktop++;
               }
               catch( ArrayIndexOutOfBoundsException aioobx )
               {
                  stack = resize(stack);
                  stack[stacktop++] = top;
               }

               top = p+1;
            }
            else
            {
               try
               {
                  stack[stacktop] = bottom;
                  stacktop++;
               }
               catch( ArrayIndexOutOfBoundsException aioobx )
               {
                  stack = resize(stack);
                  stack[stacktop] = bottom;
                  stacktop++;
               }

               try
               {
                  stack[stacktop] = p+1;
                  stacktop++;
               }
               catch( ArrayIndexOutOfBoundsException aioobx )
               {
                  stack = resize(stack);
                  stack[stacktop] = p+1;
                  stacktop++;
               }

               bottom = p-1;
            }
         }
      }
   }

   // Expand the array given by 32 elements.
   private static final int[] resize(int[] s)
   {
      int[] oldstack = s;
      s = new int[oldstack.length+32];
      System.arraycopy(oldstack, 0, s, 0, oldstack.length);
      return s;
   }

   // Do a single partition of the valset array
   private int Partition(int[] valset, int i, int j, int sortyp){
      int lower = i, upper = j;
      // The first element is the pivot; its slot is the hole that the two scans fill alternately,
      // and the pivot goes into the final hole.
      int saverecord = valset[lower];

      while(upper != lower) {
         // Scan down the array (from the upper end)
         while( (lower < upper) &&
                comparePEEs(saverecord, valset[upper], sortyp) )
            upper--;

         if( upper != lower )
            valset[lower] = valset[upper];

         // Scan up the array (from the lower end)
         while( (lower < upper) &&
                comparePEEs(valset[lower], saverecord, sortyp) )
              lower++;

         if( upper != lower )
            valset[upper] = valset[lower];
      }

      valset[lower] = saverecord;

      return lower;
   }

   /** Compare the array values.  Returns true if the idx1 entry
     * belongs at or before the idx2 entry in the sort order.
    */
   private boolean comparePEEs(int idx1, int idx2, int sortFlags)
   {
      PopupEventEntry pee1 = popEvtList[idx1];
      PopupEventEntry pee2 = popEvtList[idx2];
      boolean bv = false;

      // Date sort takes precedence when both sort bits are set; otherwise the subject key is used.
      // Equal keys always return true, in either direction.
      if( (sortFlags & DATETIME_SORT) > 0 )
      {
         if( (sortFlags & DESCENDING) > 0 )
            bv = !pee1.eventDateTime.before(pee2.eventDateTime);
         else
            bv = !pee1.eventDateTime.after(pee2.eventDateTime);
      }
      else
      {
         if( (sortFlags & DESCENDING) > 0 )
            bv = pee1.eventSubjKey.compareTo(pee2.eventSubjKey) >= 0;
         else
            bv = pee1.eventSubjKey.compareTo(pee2.eventSubjKey) <= 0;
      }

         return bv;
   }

   public String toString()
   {
      StringBuffer buf = new StringBuffer();

      buf.append(this.getClass().getName());
      buf.append(" [ Size="+pelLen);
      for(int i = 0; i < pelLen; i++)
         buf.append(i+"="+popEvtList[i].getEventID()+",");
      buf.append("]");

      return buf.toString();
   }

   /**
    * Keeps the pertinent information about this popup
    * including the event object ID, event date, sorting key
    * and the flags to mark whether it has been read.
    */
   public class PopupEventEntry
   {
      private long eventOID;
      public Date eventDateTime;
      public CollationKey eventSubjKey;
      private int eventState;

      public PopupEventEntry(long eid, Date edt, CollationKey eck)
      {
         eventOID = eid;
         eventDateTime = edt;
         eventSubjKey = eck;
         eventState = 0;
      }

      public TWGConPopupEvent getEventObject()
      {
         return (TWGConPopupEvent) TWGConObject.FindObject(eventOID);
      }

      public long getEventID()
      {
         return eventOID;
      }

      public boolean wasEventRead()
      {
         // eventState is a bit set: ENTRY_READ and CLEAR_PENDING are tracked independently, and
         // changing one leaves the other unchanged.
         return (eventState & ENTRY_READ) > 0;
      }

      public void setEventRead(boolean read)
      {
         if (read)
            eventState |= ENTRY_READ;
         else
            eventState &= (~ENTRY_READ);
      }

      public boolean isClearPending()
      {
         return (eventState & CLEAR_PENDING) > 0;
      }

      public void setClearPending(boolean clear)
      {
         if (clear)
            eventState |= CLEAR_PENDING;
         else
            eventState &= (~CLEAR_PENDING);
      }

      public String toString()
      {
         StringBuffer buf = new StringBuffer();
         buf.append(this.getClass().getName() );
         buf.append(" [ event=" + eventOID);
         buf.append(" read=" + wasEventRead());
         buf.append(" clear=" + isClearPending() + " ]\n");

         return buf.toString();
      }
   }
}
