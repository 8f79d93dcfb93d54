package com.syrerio.uif.controls;

import java.awt.Image;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * UI Foundation Defaults for javax.swing.JButton in a toolbar.
 * <p>
 * 
 * @see javax.swing.JButton
 */
public class UFToolBarButton extends UFButton implements Accessible
{
   private final static String uiClassID = "ToolBarButtonUI";
   /**
    * This is the fallback UI id for any look and feel other than the one checked in getUIClassID.
    */
   private final static String altUIClassID = "ButtonUI";


   /**
    * Creates a button with no set text or icon.
    */
   public UFToolBarButton()
   {
      super();
      pInit();
   }

   /**
    * Creates a button with text.
    * 
    * @param label
    *           the text of the button
    */
   public UFToolBarButton( String label )
   {
      super( label );
      pInit();
   }

   /**
    * Create a UFToolBarButton with text.
    * 
    * @param text
    *           the text of the button
    * @param useMinimumSize
    *           not used here - for compatibility with super class
    */
   public UFToolBarButton( String text, boolean useMinimumSize )
   {
      // The useMinimumSize flag is ignored; this behaves like the single-string constructor.
      super( text );
      pInit();
   }

   /**
    * Creates a button with text and an icon.
    * 
    * @param caption
    *           the text of the button.
    * @param image
    *           the Image used for the button icon.
    */
   public UFToolBarButton( String caption, Image image )
   {
      // The Image is wrapped in an ImageIcon and chained to the ImageIcon constructor, which runs
      // pInit.
      this( caption, new ImageIcon( image ) );
   }

   /**
    * Creates a button with an icon.
    * 
    * @param image
    *           the ImageIcon used for the button icon.
    */
   public UFToolBarButton( ImageIcon image )
   {
      super( image );
      pInit();
   }

   /**
    * Creates a button with text and an icon.
    * 
    * @param caption.
    *           the text of the button.
    * @param image
    *           the ImageIcon used for the button icon.
    */
   public UFToolBarButton( String caption, ImageIcon image )
   {
      super( caption, image );
      pInit();
   }

   /**
    * Creates a button with text and an icon, and with specified tooltip text
    * 
    * @param caption
    *           the text of the button.
    * @param image
    *           the Image used for the button icon.
    * @param statusText
    *           the tooltip text when mouse moves over button.
    */
   public UFToolBarButton( String caption, Image image, String statusText )
   {
      this( caption, new ImageIcon( image ), statusText );
   }

   /**
    * Creates a button with text and an icon, and with specified tooltip text
    * 
    * @param caption
    *           the text of the button.
    * @param image
    *           the ImageIcon used for the button icon.
    * @param statusText
    *           the tooltip text when mouse moves over button.
    */
   public UFToolBarButton( String caption, ImageIcon image, String statusText )
   {
      super( caption, image );
      this.setBorderPainted( false );
      this.setToolTipText( statusText );
      pInit();
   }

   /**
    * Initialize the button.
    */
   private void pInit()
   {
      // The component name is the same fixed string for every button instance.
      this.setName( "UFToolBarButton" );

      // The 2-pixel margin and unpainted border give toolbar buttons a compact, flat look. The
      // three-argument constructors set the border flag here as well.
      this.setMargin( new Insets( 2, 2, 2, 2 ) );
      this.setBorderPainted( false );
   }

   /**
    * Return the UI class to use. ToolBarButtonUI is returned, if the current UI
    * class is com.syrerio.twg.guilibs.UIDirectorLookAndFeel because it
    * understands how to deal with the toolbar buttons properly. Otherwise,
    * ButtonUI is returnded.
    */
   public String getUIClassID()
   {
      // The standard button UI is the default, because most look and feels register no UI for the
      // toolbar id.
      String retStr = altUIClassID;

      //see if we are using UIDirectorLookAndFeel
      String landfname = UIManager.getLookAndFeel().getClass().getName();

      // This is an exact class-name match, so a subclass of that look and feel falls back to
      // ButtonUI.
      if ( landfname != null && landfname.equals( "com.syrerio.twg.guilibs.UIDirectorLookAndFeel" ) )
      {
         retStr = uiClassID;
      }

      return retStr;
   }

   /**
    * Returns the AccessibleContext for this component.
    * 
    * @see javax.accessibility.AccessibleContext
    * @see javax.accessibility.Accessible#getAccessibleContext()
    * @return the AccessibleContext of this object
    */
   public AccessibleContext getAccessibleContext()
   {
      // The context is created lazily once and reused afterwards.
      if ( this.accessibleContext == null )
         this.accessibleContext = new AccessibleUFToolBarButton();
      return this.accessibleContext;
   }

   /**
    * This class implements the accessibility support appropriate for toolbar
    * buttons.
    */
   protected class AccessibleUFToolBarButton extends AbstractButton.AccessibleAbstractButton
   {

      /**
       * Get this object's accessible role. AccessibleRole for this class is
       * PUSH_BUTTON, as this component behaves like a button.
       */
      public AccessibleRole getAccessibleRole()
      {
         return AccessibleRole.PUSH_BUTTON;
      }

      /**
       * Returns the accessible name of this object, which is the tooltip
       * text of the button.
       * 
       * @returns the tooltip text of the button, or <code>null</code> if the
       *          button has no tooltip text
       */
      public String getAccessibleName()
      {
         String accessibleName = null;

         // The accessible name comes only from the tooltip, not from the button text, so a button
         // without a tooltip has a null accessible name.
         if ( UFToolBarButton.this.getToolTipText() != null )
            accessibleName = UFToolBarButton.this.getToolTipText();
         return accessibleName;
      }

   } // end of AccessibleUFToolBarButton class

}
