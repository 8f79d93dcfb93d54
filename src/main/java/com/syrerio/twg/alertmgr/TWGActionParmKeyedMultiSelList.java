package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.border.BevelBorder;

/**
 * Multi-select list of keyed choices, wire type 10. The selection is stored as item keys and shown
 * as JList indices.
 */
public class TWGActionParmKeyedMultiSelList extends TWGActionParmKeyedListBox {

   /**
    * TWGActionParmKeyedMultiSelList Parameterized Constructor
    */
   public TWGActionParmKeyedMultiSelList(
                                     int aid,
                                     String alabel,
                                     String alabhelp,
                                     String adesc,
                                     String adeshelp,
                                     TWGKeyedNlsString[] choices)
   {
      // call parent with the multi-select list type
      super(aid, 10, alabel, alabhelp, adesc, adeshelp, choices);
   }

   /**
    * TWGActionParmKeyedMultiSelList Parameterized Constructor
    */
   public TWGActionParmKeyedMultiSelList(
                                     int aid,
                                     String alabel,
                                     String alabhelp,
                                     String adesc,
                                     String adeshelp,
                                     TWGKeyedNlsString[] choices,
                                     String[] defaultChoices)
   {
      // call parent with the multi-select list type
      super(aid, 10, alabel,  alabhelp, adesc, adeshelp, choices, defaultChoices);
   }

   public TWGActionParmKeyedMultiSelList (TWGActionParmKeyedMultiSelList ap)
   {
      super(ap);
   }   

   /**
    * TWGActionParmKeyedMultiSelList ByteBuffer Constructor
    */
   public TWGActionParmKeyedMultiSelList(IntelByteBuffer buf)
   {
      super(buf, 10);
   }


   /**
    * Creates the list of items in the action parm.
    * @return  GUI component containing the action parm
    */      
   public Component getGuiComponent() {
      // Shows each item's text while the selection maps back to keys by position. The item order
      // must therefore match listOfItems.
      JList list = new JList(new DefaultListModel());
      // set up list border
      list.setBorder(new BevelBorder(BevelBorder.LOWERED));
      DefaultListModel model = (DefaultListModel) list.getModel();
      // add elements to list
      TWGKeyedNlsString[] items = getListOfItems();
      // Assumes the list of items is non-null; a null list throws NullPointerException here.
      for (int idx=0; idx<items.length; idx++)
      {
         model.addElement(items[idx].getText());
      }
      /* Select the initial elements */
      int[] selecteditems = getSelectedIndices();
      if (selecteditems != null && selecteditems.length > 0) {
         list.setSelectedIndices(selecteditems);
      }
      return list;
   }

   /**
    * Saves the currently selected items to the action parm
    */      
   public void saveValues(Component comp) {
      // Converts the JList positions back to item keys through setSelectedIndices.
      setSelectedIndices(((JList) comp).getSelectedIndices());
   }

   /**
    * Returns true if any values have been changed.
    * Used to determine whether or not to save input values.
    *
    * @param   comp - GUI component containing value to check
    */
   public boolean wasModified(Component comp) {
      // Compares selections as sets of indices. Order does not matter, and the lengths must be
      // equal.
      int[] selections = ((JList) comp).getSelectedIndices();
      int[] saved = getSelectedIndices();
      if (saved == null || saved.length == 0)
      {
         if (selections == null || selections.length == 0)
            return false;
         return true;
      }
      if (selections == null || selections.length == 0) {
         return true;
      }
      if (saved.length != selections.length) {
         return true;
      }
      else
      {
         int found = 0;
         for (int idx=0; idx<selections.length; idx++)
         {
            for (int idx1=0; idx1<saved.length; idx1++)
            {
               if (saved[idx1] == selections[idx])
               {
                  found++;
                  break;
               }
            }
         }
         // With equal lengths, every selection found in the saved indices means unchanged.
         // Duplicate indices could still count as a match.
         if (found == saved.length)
            return false;
      }
      return true;
   }

}
