package com.syrerio.twg.guilibs;

import com.syrerio.uif.controls.UFFrame;

import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

/**
 * Window menu item that keeps a reference to the frame it
 * represents. Titles longer than 50 characters are shortened.
 *
 */
public class TWGWindowMenuItem extends JRadioButtonMenuItem
{
   private UFFrame ivTaskFrame;
   private ButtonGroup ivButtonGroup;
   private Vector ivFocusListeners;

   /**
    * TwgWindowMenuItem creator.
    */
   public TWGWindowMenuItem(String text, UFFrame frame)
   {
      super(text);
      ivTaskFrame = frame;
      // The super constructor has already set the full text; only titles over 50 characters are
      // replaced. For example, a 60-character title becomes its first 50 characters followed by
      // "...".
      if (text != null && text.length() > 50) 
      {
         text = text.substring(0, 50) + "...";
         setText(text);
      }    
   }

   /*========================== Public Access Methods ============================*/

   /**
    * Return frame associated with the window
    * 
    * @return UFFrame represented by this menu item.
    */
   public UFFrame getFrame()
   {
      return ivTaskFrame;
   }

   public void addToButtonGroup(ButtonGroup bg)
   {
      // This only records the group so pCleanUp can take the item out of it. The item is never
      // added to the group here, so no exclusive selection is set up.
      ivButtonGroup = bg;
   }

   /*========================== Clean Up Methods ============================*/
   /**
    * Cleans up any object dependencies to allow for cleanup.
    */
   public void pCleanUp()
   {
      if (ivButtonGroup != null)
      {
         ivButtonGroup.remove(this);
         ivButtonGroup = null;
      }

      if (ivFocusListeners != null)
      {
         // removeFocusListener deletes element 0 from the vector each time, so this loop drains
         // the whole list.
         while (ivFocusListeners.size() > 0)
         {
            removeFocusListener((FocusListener) ivFocusListeners.elementAt(0));
         }
         ivFocusListeners = null;
      }

      // remove listeners
      this.setLayout(null);
      // Detaches the model listeners the superclass installed, so the shared button model does not
      // keep this item reachable.
      getModel().removeChangeListener(changeListener);
      getModel().removeActionListener(actionListener);
      getModel().removeItemListener(itemListener);

      // free memory
      ivTaskFrame = null;
      // Clears the component's listener list outright; any listener registration after this point
      // would act on a null list.
      listenerList = null;
      changeListener = null;
      actionListener = null;
      itemListener = null;
   }


   /*========================== overrides BEGIN ========================*/ 
   /**
    * Overridden to keep track of adding focus listeners
    */
   public void addFocusListener(FocusListener fl)
   {
      if (ivFocusListeners == null)
         ivFocusListeners = new Vector();

      ivFocusListeners.addElement(fl);
      super.addFocusListener(fl);
   }

   /**
    * Overridden to keep track of removing focus listeners
    */
   public void removeFocusListener(FocusListener fl)
   {
      // this method is called by pCleanUp which then sets this
      // variable to null.
      if (ivFocusListeners != null)
      {
         // Listeners added before the vector existed, or after pCleanUp set it to null, are not
         // passed on to the superclass here.
         ivFocusListeners.removeElement(fl);
         super.removeFocusListener(fl);
      }
   }

   /*========================== overrides END ========================*/
}
