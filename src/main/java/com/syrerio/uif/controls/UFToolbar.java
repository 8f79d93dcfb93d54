package com.syrerio.uif.controls;

import java.awt.Component;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * UIFoundation Toolbar that gives buttons added to the toolbar a small
 * margin and no painted border.
 * 
 * This class is imitated by the UFToolBarPanel.
 * 
 * @see javax.swing.JToolBar
 */

public class UFToolbar extends javax.swing.JToolBar implements Accessible
{

   /**
    * default constructor for this toolbar.
    */
   public UFToolbar()
   {
      super();
      // The toolbar itself gets 2-pixel insets on all sides.
      this.setMargin( new Insets( 2, 2, 2, 2 ) );
      this.setName( "UFToolbar" ); //$NON-NLS-1$
      // Rollover mode lets borderless buttons still highlight under the mouse.
      this.setRollover( true );
   }

   /**
    * Appends the component comp to the end of this container. This is a
    * convenience method for Container.addImpl.
    * @param comp The component to be added
    * @see Container#addImpl
    * @return the component added
    */
   public Component add( Component comp )
   {
      // Only JButton components are adjusted; they get zero vertical margin and no painted border
      // before being added.
      if (comp instanceof JButton)
      {
         ((JButton)comp).setMargin( new Insets( 0, 2, 0, 2 ) );
         ((JButton)comp).setBorderPainted( false );
      }
      return super.add( comp );
   }

   /**
    * Inserts the specified component at the specified position in this
    * container.
    * 
    * @param comp
    *           the component to be inserted
    * @param i
    *           the position at which to insert the component
    * @return the component added
    * @see #add(Component)
    * @see #insert(Component, int)
    * @see #add(Component, Object)
    * @see #add(Component, Object, int)
    */
   public Component insert( Component comp, int i )
   {
      // Buttons get the same margin and border treatment as in add(Component).
      if (comp instanceof JButton)
      {
         ((JButton)comp).setMargin( new Insets( 0, 2, 0, 2 ) );
         ((JButton)comp).setBorderPainted( false );
      }
      // This delegates to add with an index, so i follows Container rules; an out-of-range index
      // throws IllegalArgumentException.
      return super.add( comp, i );
   }

   /**
    * Returns the AccessibleContext for this component.
    * @see javax.accessibility.AccessibleContext
    * @see javax.accessibility.Accessible#getAccessibleContext()
    * @return the AccessibleContext of this object
    */
   public AccessibleContext getAccessibleContext()
   {
      // The context is created lazily once and reused afterwards.
      if ( this.accessibleContext == null )
         this.accessibleContext = new AccessibleUFToolBar();
      return this.accessibleContext;
   }

   /**
    * This class implements the accessibility support appropriate for
    * toolbars.
    */
   protected class AccessibleUFToolBar extends JComponent.AccessibleJComponent
   {

      /**
       * Constructor
       */
      protected AccessibleUFToolBar()
      {
         super();
      }
      
      /**
       * Get the state set of this object.
       * @return an instance of AccessibleStateSet containing the current state
       *         set of the object
       */
      public AccessibleStateSet getAccessibleStateSet()
      {
         // This returns the inherited state set unchanged.
         return super.getAccessibleStateSet();
      }

      /**
       * Get this object's accessible role. AccessibleRole for this class is
       * TOOL_BAR
       */
      public AccessibleRole getAccessibleRole()
      {
         return AccessibleRole.TOOL_BAR;
      }
      
   } // end of AccessibleUFToolBar class

}
