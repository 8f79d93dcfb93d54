package com.syrerio.twg.guilibs;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * <P>
 * When a popup menu is set, this button shows an arrow
 * to the right of the text, to indicate that it pops up a
 * menu when pressed.  The arrow is part of the button and
 * cannot be clicked on separately from the button.
 * </P>
 * 
 * <P>
 * Clicking on the button or pressing the down arrow when
 * it has focus will popup the menu.
 * </P>
 * 
 */
public class MenuImageButton extends ImageButton 
	implements MouseListener, KeyListener, ActionListener, Accessible
{
	
  /**
   * Create a MenuImageButton with blank text and no image.
   */
  public MenuImageButton()
  {
    super("", null);  
  }
  
  /**
   * Create a MenuImageButton, specifying the image to use but
   * using blank text in the button label.
   * 
   * @param image      the image to use in the button label
   */
  public MenuImageButton(Image image)
  {
    super("", image);
  }
    
  /**
   * Create a MenuImageButton with a text label only (no image).
   * 
   * @param label      the button label text
   */
  public MenuImageButton(String label)
  {
    super(label, null);
  }
    
  /**
   * Create a MenuImageButton, specifying both the button label
   * text and the image to use.
   * 
   * @param label      the button label text
   * @param image      the image to use in the button label
   */
  public MenuImageButton(String label, Image image)
  {
    super(label, image);
  }
    
  private TWGPopupMenu popupMenu = null;
  
  protected AccessibleContext accessibleContext = null;
    
  /**
   * Set which menu will appear in the popup when this
   * button is pressed.  Note that this button only listens
   * for events when it has a menu to pop up, so setting the
   * menu to null can be expected to improve performance.
   * However, setting it back to not be null will require
   * the button to register with the mouse/keyboard/action
   * event listeners again.
   * </P>
   * Note that by default, this object is created with
   * (effectively) no menu (i.e. the menu field is null), 
   * so this must be called before popping up a menu.
   * 
   * @param popupMenu      the new menu to pop up
   */
  public void setPopupMenu(TWGPopupMenu popupMenu)
  {
    // The listeners are removed before re-adding so repeated calls never register this button
    // twice.
    if (this.popupMenu != null)
    {
      // remove this object as a menu event listener
      // so as to do no unnecessary processing
      removeActionListener(this);
      removeKeyListener(this);
      removeMouseListener(this);
    }
    this.popupMenu = popupMenu;
    if (popupMenu == null)
    {
      // this button will not use the tab focus if its
      // menu is empty
      setFocusable(false);
    }
    else
    {
      // add this object as a menu event listener
      addActionListener(this);
      addKeyListener(this);
      addMouseListener(this);
      // this button will use tab focus if there is a non-empty menu
      setFocusable(true);
    }
  }
    
  /**
   * Get which menu will appear in the popup when this
   * button is pressed.
   * 
   * @return that popupMenu, which may be null
   */
  public TWGPopupMenu getPopupMenu()
  {
    return popupMenu;
  }
    
  /**
   * Paint this component and, if a popup menu is set, its
   * popup-menu-indicating arrow to the right of the label text.
   * 
   * @param g    the graphics context used in the paint
   */
  public void paint(Graphics g)
  {
    super.paint(g);
		
    if (popupMenu != null)
    {
      FontMetrics fm = getFontMetrics(getFont());
      Rectangle textRectangle = new Rectangle();
      Rectangle iconRectangle = new Rectangle();
			
      // This recomputes where the label text sits so the arrow can be placed after it.
      SwingUtilities.layoutCompoundLabel
	(
	 this,                            // JComponent c
	 fm,                              // FontMetrics fm
	 getText(),                       // String text
	 getIcon(),                       // Icon icon
	 getVerticalAlignment(),          // int verticalAlignment
	 getHorizontalAlignment(),        // int horizontalAlignment
	 getVerticalTextPosition(),       // int verticalTextPosition
	 getHorizontalTextPosition(),     // int horizontalTextPosition
	 new Rectangle(getSize()),        // Rectangle viewR
	 iconRectangle,                   // Rectangle iconR
	 textRectangle,                   // Rectangle textR
	 getIconTextGap()                 // int gap
	 );
				
      paintArrow
	(
	 g,                                                    // Graphics g
	 textRectangle.x + getIconTextGap() + textRectangle.width
	 + getIconTextGap() * 2,                               // int x
	 textRectangle.height/2,                                 // int y
	 textRectangle.height/2,                                 // int size
	 false,                                                // boolean up
	 getForeground()                                     // Color arrowColor
	 );
			
      if (hasFocus())
      {
	// This focus rectangle spans icon, text and arrow and replaces nothing drawn by the parent.
	BasicGraphicsUtils.drawDashedRect 
	  (
	   g,                                                // Graphics g
	   iconRectangle.x - getIconTextGap(),               // int x
	   Math.min(iconRectangle.y, textRectangle.y),         // int y
	   3*getIconTextGap() + iconRectangle.width + textRectangle.width,          // int width
	   Math.max(iconRectangle.height, textRectangle.height)          // int height
	   );
      }
    }
  }
    
  /**
   * Display this button's menu below it, regardless of whether
   * it is already being displayed.
   */
  public void showMenu()
  {
    // The menu is centred horizontally under the button.
    popupMenu.show(this, 
		   ( getWidth() - popupMenu.getWidth() ) / 2, 
		   getHeight() );
		
    // If the menu did not end up at the expected location,
    // show it again in its correct location.
    if (popupMenu.getLocationOnScreen().x != getLocationOnScreen().x +
	( getWidth() - popupMenu.getWidth() ) / 2)
      {
	popupMenu.show(this, 
		       ( getWidth() - popupMenu.getWidth() ) / 2, 
		       getHeight() );
      }
  }
    
  /**
   * Paints a simple arrow.  The arrow is symmetric (base has as many units 
   * as length from base to arrowhead of each side of arrowhead) and
   * consists of a solid, filled triangle.
   * 
   * @param g          the graphics context to draw in
   * @param x          x-coordinate of the arrow's origin
   * @param y          y-coordinate of the arrow's origin
   * @param size       length of arrowhead's sides = length of base
   * @param up         whether the arrowhead points up (otherwise, it points down)
   */
  public static void paintArrow(Graphics g, int x, int y, int size, boolean up)
  {
    paintArrow(g,x,y,size,up,g.getColor());
  }
    
  /**
   * Paints a simple arrow, specifying the color to use.  The arrow is 
   * symmetric (base has as many units as length from base to arrowhead 
   * of each side of arrowhead) and consists of a solid, filled triangle.
   * 
   * @param g          the graphics context to draw in
   * @param x          x-coordinate of the arrow's origin
   * @param y          y-coordinate of the arrow's origin
   * @param size       length of arrowhead's sides = length of base
   * @param up         whether the arrowhead points up (otherwise, it points down)
   * @param arrowColor     color to use in drawing the arrow
   */
  public static void paintArrow(Graphics g, int x, int y, int size, boolean up, Color arrowColor) 
  {
    g.setColor(arrowColor);
		
    int j = 0;
    // The size is at least 2 so mid is never negative.
    size = Math.max(size, 2);
    // For size 6, mid is 2, and the rows widen by one pixel on each side per step.
    int mid = (size / 2) - 1;
		
    // Translating lets the loops draw relative to the origin; it is undone at the end.
    g.translate(x, y);
		
    if(up) {
      for (int i = 0; i < size; i++) {
	g.drawLine(mid-i, i, mid+i, i);
      }
    } else {
      j = 0;
      // For a down arrow the widest row is drawn first at the top, then it narrows.
      for (int i = size-1; i >= 0; i--) {
	g.drawLine(mid-i, j, mid+i, j);
	j++;
      }
    }
		
    g.translate(-x, -y);
  }
    
  /**
   * Pops up the menu below this button, unless the mouse press that
   * led to this action closed the menu.
   * 
   * @param e         the action event that may have led to this
   */
  public void actionPerformed(ActionEvent e)
  {
    // A press that closed the showing menu must not reopen it on the click's action event.
    if (mousePressCancelledMenu)
      {
	mousePressCancelledMenu = false;
      }
    else
      {
	showMenu();
      }
  }
	
  /**
   * Detect whether a menu is already being displayed when the
   * user presses the mouse, so that the following action event
   * does not immediately pop the menu back up again.
   * 
   * @param e         The mouse event prior to the menu getting toggled
   */
  public void mousePressed(MouseEvent e)
  {
    // The flag is set only when a menu exists and is showing.
    if (popupMenu != null)
      if (popupMenu.isShowing())
	mousePressCancelledMenu = true;
  }
	
  /**
   * This implementation is here solely because it has been declared abstract,
   * and will be unused.
   * 
   * @param e         The mouse event that led to this
   */
  public void mouseClicked(MouseEvent e)
  {}
	
  /**
   * This implementation is here solely because it has been declared abstract,
   * and will be unused.
   * 
   * @param e         The mouse event that led to this
   */
  public void mouseReleased(MouseEvent e)
  {}
	
  /**
   * This implementation is here solely because it has been declared abstract,
   * and will be unused.
   * 
   * @param e         The mouse event that led to this
   */
  public void mouseEntered(MouseEvent e)
  {}
	
  /**
   * This implementation is here solely because it has been declared abstract,
   * and will be unused.
   * 
   * @param e         The mouse event that led to this
   */
  public void mouseExited(MouseEvent e)
  {}
			
  /**
   * Set by mousePressed() when the press closed a showing menu;
   * actionPerformed() then skips popping up the menu and unsets it.
   */
  private boolean mousePressCancelledMenu = false;
	
  /**
   * Pops up the menu when the down arrow key is pressed on this widget.
   * 
   * @param e         The key press event that led to this
   */
  public void keyPressed(KeyEvent e)
  {
    // Only the down arrow opens the menu from the keyboard.
    if (e.getKeyCode() == KeyEvent.VK_DOWN)
      { 
	showMenu();
      }
  }
	
  /**
   * This implementation is here solely because it has been declared abstract,
   * and will be unused.
   * 
   * @param e         The key typed event that led to this
   */
  public void keyTyped(KeyEvent e)
  {}
  
  /**
   * This implementation is here solely because it has been declared abstract,
   * and will be unused.
   * 
   * @param e         The key released event that led to this
   */
  public void keyReleased(KeyEvent e)
  {}
  
	/**
	 * Gets the AccessibleContext associated with this JComponent.
	 */
	public AccessibleContext getAccessibleContext() {

		// If there is no popup menu, use the regular
		// accessible context
		if(popupMenu == null)
			return super.getAccessibleContext();

		// With a popup menu, expose the button with a
		// menu button role.
		if (accessibleContext == null) {
			// The context is built once; later description changes on the parent context are not
			// copied.
			accessibleContext = new AccessibleMenuImageButton();
			// This compares references, not text, so an empty description from another string may
			// still be copied.
			if(super.getAccessibleContext().getAccessibleDescription() != "") {
					accessibleContext.setAccessibleDescription
						(super.getAccessibleContext().
						 getAccessibleDescription());
				}
		}
		return accessibleContext;
	}

	/**
	 * <code>AccessibleJButton</code> implementation for a button
	 * with a popup menu.
	 */
	protected class AccessibleMenuImageButton extends AccessibleJButton {

		protected AccessibleMenuImageButton() {
			super();
		}

		/**
		 * Get the role of this TWG Menu Button.
		 * 
		 * @return TWGAccessibleRole.MENU_BUTTON.
		 */
		public AccessibleRole getAccessibleRole() {
			
			return TWGAccessibleRole.MENU_BUTTON;
		}
	}

}
