package com.syrerio.uif.controls;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGBusyGlassPane;
import com.syrerio.twg.guilibs.TWGSystemInformation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * UFFrame is the basic associative container for item components in an
 * application.  This class simplifies the creation of a basic application
 * window by requiring fewer lines of source code to create a Frame.  A frame
 * can optionally be registered with the UFFrameManager.
 * 
 */
public class UFFrame extends JFrame implements FocusListener, WindowListener
{
	/**
  * Hook for subclasses to refresh their UI after the fonts of the frame
  * have been updated.
  */
  protected void updateComponentPaneUI()
  {
  }

 /**
  * Content pane that re-applies the frame's fonts whenever the look and feel or theme is
  * refreshed.
  */
 private class UFFrameContentPane extends JPanel
  {
    public UFFrameContentPane()
    {
      super(new BorderLayout());
    }

  /*
   * Reset the UI to the current theme.  Updates the fonts for all the components inside the frame.
   */
   public void updateUI()
   {
      super.updateUI();
      // The default font of a new JLabel is used as the base font for every component in the
      // frame.
      Font f = (new JLabel()).getFont();
      FontMetrics currentfm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());

    // updateUI also runs during JPanel construction, before the pane has a parent. At that point
    // the content pane does not exist yet, so the font walk is skipped.
    if (getParent() != null) {
      updateComponents(getContentPane(), f);
      UFFrame.this.updateComponentPaneUI();

       }

     // Check the FontMetrics and see if it has changed from last time we got here
     if( (ivLastFontMetrics== null) || (ivLastFontMetrics.getHeight() != currentfm.getHeight() ) )
     {
          // relocate so we don't get any negative values
       UFFrame.locateOnScreen(UFFrame.this);
       // The check compares only font height. A new font whose height is unchanged does not cause
       // the frame to be relocated.
       ivLastFontMetrics = currentfm;
     }
    }

    private FontMetrics ivLastFontMetrics = null;
  }

  /**
   * Update the fonts on all the components inside this UFFrame.
   *
   * @param cont Container to check all its subcomponents.  If we encounter a component that has subcomponents
   *    we will update its subcomponents also.  (Good recursion stuff).
   * @param f New Font to use.
   */
  private void updateComponents(Container cont, Font f)
  {
    Component c = null;

    // Visits the tree depth first. Every Swing component is a Container, so the walk reaches every
    // leaf.
    for (int i = 0; i < cont.getComponentCount(); i++) {
      c = cont.getComponent(i);
      updateComponent(c, f);

      if (c instanceof Container) {
        updateComponents((Container)c, f);
      }
    }
  }

  /**
   * Updates one individual swing component.
   *
   * @param c Component to update.
   * @param f New Font to use.
   */
  private void updateComponent(Component c, Font f)
  {

    // Only a style that is exactly BOLD is kept. Bold-italic and italic fall back to the plain
    // variant.
    if (c.getFont().getStyle() == Font.BOLD) {
        c.setFont(NLSUtilities.getBoldFont(f));
    } else {
        c.setFont(NLSUtilities.getPlainFont(f));
    }

    // Setting the text to its own value makes text components re-lay out with the new font.
    if (c instanceof JTextArea) {
      ((JTextArea)c).setText(((JTextArea)c).getText());
    } else if (c instanceof JTextField) {
      ((JTextField)c).setText(((JTextField)c).getText());
    }
  }



  /**
   * Create a new unmanaged UFFrame object.
   * 
   */
  public UFFrame()
  {
    // All convenience constructors pass null or false for anything not given. Both null caption
    // and null image are skipped by the main constructor.
    this(null, null, false, null);
  }

  /**
   * Create a new unmanaged UFFrame object with the specified title.
   * 
   * @param caption  Text that will appear in the title bar.
   */
  public UFFrame(String caption)
  {
    this(caption, null, false, null);
  }

  /**
   * Create a new UFFrame with out a title or icon specified and if the new
   * window should be managed or not.
   * 
   * @param manage If true, the new UFFrame will be managed by the
   * UFFrameManager.
   */
  public UFFrame(boolean manage)
  {
    this(null, null, manage, null);
  }
  public UFFrame(Color color)
  {
    this(null, null, false, color);
  }

  /**
   * Create a new UFFrame object.
   * 
   * @param caption Text that will appear in the title bar.
   * @param manage If true, the new UFFrame will be managed by the
   * UFFrameManager.
   */
  public UFFrame(String caption, boolean manage)
  {
    this(caption, null, manage, null);
  }
  public UFFrame(String caption, boolean manage, Color color)
  {
    this(caption, null, manage, color);
  }

  /**
   * Create a new UFFrame object.
   * 
   * @param caption Text that will appear in the title bar.
   * @param im Image that will be used as the frames icon.
   */
  public UFFrame(String caption, Image im)
  {
    this(caption, im, false, null);
  }
  public UFFrame(String caption, Image im, Color color)
  {
    this(caption, im, false, color);
  }

  /**
   * Create a new UFFrame object.
   * 
   * @param im Image that will be used as the frames icon.
   * @param manage If true, the new UFFrame will be managed by the
   * UFFrameManager.
   */
  public UFFrame(Image im, boolean manage)
  {
    this(null, im, manage, null);
  }
  public UFFrame(Image im, boolean manage, Color color)
  {
    this(null, im, manage, color);
  }

  /**
   * Create a new UFFrame object.
   * 
   * @param caption Text that will appear in the title bar.
   * @param im Image that will be used as the frames icon.
   * @param manage If true, the new UFFrame will be managed by the
   * UFFrameManager.
   */
  public UFFrame(String caption, Image im, boolean manage)
  {
    this(caption, im, manage, null);
  }

  /**
   * Create a new UFFrame object.
   * 
   * @param caption Text that will appear in the title bar.
   * @param im Image that will be used as the frames icon.
   * @param manage If true, the new UFFrame will be managed by the
   * UFFrameManager.
   * @param color Background color, or null to keep the default.
   */
  public UFFrame(String caption, Image im, boolean manage, Color color)
  {
    super();
    setName("UFFrame");

    if (caption != null)
      setTitle(caption);

    if (im != null)
      setIconImage(im);

    // Set before the pane names below, so "contentPane" is applied to this custom pane.
    setContentPane(new UFFrameContentPane());

    // Create our busy glasspane that handles the busy cursor.
    busyGlassPane = new TWGBusyGlassPane(this);

    addWindowListener(this);
    // focusGained moves this frame to the top of the manager's list.
    addFocusListener(this);

    // Set the names of toplevel panes in this frame for GUI testing
    getRootPane().setName("rootPane");
    getLayeredPane().setName("layeredPane");
    getContentPane().setName("contentPane");

    // Set our custom busy glasspane.
    setGlassPane(busyGlassPane);

    if( color!= null){
        setBackground(color);
    }

    // Registering creates the manager if needed and broadcasts FRAME_ADDED to its listeners.
    if (manage == true)
      UFFrameManager.manageFrame(this);
  }

  /*
   * Override the setIconImage method in JFrame to ignore null images.
   *
   */
  public void setIconImage(Image im){
        // Null is ignored, so a null image never clears an icon that was already set.
        if(null != im)
             super.setIconImage(im);
  }

  /**
  * Place the current frame's handle onto the UFFrameManagement managed
  * window list.  Once on the list all manager functions should apply to this
  * UFFrame.
  * 
  */
  public void makeManaged()
  {
    UFFrameManager.manageFrame(this);
  }

  /**
   * Method to specify that the current frame should be taken off the list
   * of frames that are managed by the existing UFFrameManager.
   * 
   */
  public void makeUnmanaged()
  {
    UFFrameManager.unmanageFrame(this);
  }

  /**
   * Override the dispose method so that when the window is closed, the window
   * specific objects can be removed.
   * 
   */
  public void dispose()
  {
    // Listeners are removed and the frame is unregistered before disposal, so a disposed frame
    // never stays in the managed list or sends more events.
    removeFocusListener(this);
    removeWindowListener(this);

    // Remove ourselves from the frame manager
    UFFrameManager.unmanageFrame(this);

    setJMenuBar(null);

    super.dispose();
  }

  /**
   * Packs the frame and centers it on the screen. Use if the size
   * is not known at the time of call.
   * 
   * For frames with fixed sizes, call this at initialization time. For
   * re-centering frames the size can change call this just prior to a frame
   * being made visible.
   * 
   */
  public void center()
  {
    pack();

    Dimension frameSize = getSize();
    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();

    if (frameSize.width > screenRect.width)
      frameSize.width = screenRect.width;
    if (frameSize.height > screenRect.height)
      frameSize.height = screenRect.height;

    Point loc = new Point(screenRect.x + screenRect.width / 2 - frameSize.width / 2, screenRect.y + screenRect.height / 2 - frameSize.height / 2);

    // Unlike UFDialog.center(), the clamped size is applied here, so the frame never exceeds the
    // work area.
    setSize(frameSize.width, frameSize.height);
    setLocation(loc);
  }

  /**
   * Center(): takes care of the details about centering the application on the
   * screen when the size is known.
   * 
   * @param width Width of the window
   * @param height Height of the window
   */
  public void center(int width, int height)
  {
    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();

    if (width > screenRect.width)
      width = screenRect.width;
    if (height > screenRect.height)
      height = screenRect.height;

    Point loc = new Point(screenRect.x + screenRect.width / 2 - width / 2, screenRect.y + screenRect.height / 2 - height / 2);

    setSize(width, height);
    setLocation(loc);
  }

  /**
   * Takes a window and makes certain that the entire thing is visible on the
   * screen.
   * 
   * @param win Window that should be located on the screen.
   */
  public static void locateOnScreen(Window win)
  {
    // Clamping is against the work area's width and height only. Its x and y offsets are ignored,
    // so the window ends up within 0..width and 0..height.
    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
    Point loc = win.getLocation();
    Dimension size = win.getSize();

    // does the top corner of the window lie off the visible screen?
    if (loc.x < 0)
      loc.x = 0;

    if (loc.y < 0)
      loc.y = 0;

    // does the window fit horizontally?
    if (size.width > screenRect.width) {
      // A window wider than the area is pinned to x=0 and shrunk to the area's width.
      loc.x = 0;
      size.width = screenRect.width;
    } else if (loc.x + size.width > screenRect.width)
      loc.x -= (loc.x + size.width - screenRect.width);

    // does the window fit vertically?
    if (size.height > screenRect.height) {
      loc.y = 0;
      size.height = screenRect.height;
    } else if (loc.y + size.height > screenRect.height)
      loc.y -= (loc.y + size.height - screenRect.height);

    // set the go to destination, whether or not it has been moved
    win.setLocation(loc);
    win.setSize(size);
  }

  /**
    Utility method to find the frame at the topmost
    level of a component's ancestry.
   */
  public static Window getTopLevelParent(Component component)
  {

    // Walks to the root of the ancestry. The result is null if the root is not a Window, or if the
    // component is null.
    Component parent = null;
    Window window = null;
    if (null != component) {
     for (parent = component; parent.getParent() != null; parent = parent.getParent()) {
       // walk up to the root component
     }

     // Frame is a subclass of Window, so the Window test alone already decides this.
     if (parent instanceof Frame || parent instanceof Window) {
       window = (Window) parent;
     }
    }
    return window;
  }

  /**
    Utility method to find the nearest window in a
    component's ancestry.
   */
  public static Window getParentWindow(Component component) 
  {
		// Returns the first Window found, starting from the component itself, or null if there is
		// none.
		Window window = null;
		if(null != component){
			Component parent = component;
			boolean found = false;
			while ( found == false && parent != null ) {
					if (parent instanceof Frame || parent instanceof Window) {
  			    window = (Window) parent;
  				found =true;
          }else{
					  parent = parent.getParent();
					}
			}
		}
    return window;
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param e e
   */
  public void windowClosing(WindowEvent e)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param e e
   */
  public void windowClosed(WindowEvent e)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param e e
   */
  public void windowDeiconified(WindowEvent e)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param e e
   */
  public void windowIconified(WindowEvent e)
  {
  }

  /**
   * Called to indicate that the window has become active, or selected. This
   * method is then used to tell the manager to broadcast that the current
   * frame received focus.
   * 
   * @param e e
   */
  public void windowActivated(WindowEvent e)
  {
    // Sends no event until a manager exists. sendReceivedFocusEvent also ignores frames that are
    // not managed.
    if (null != UFFrameManager.getManager())
      UFFrameManager.getManager().sendReceivedFocusEvent(this);
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param e e
   */
  public void windowDeactivated(WindowEvent e)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param e e
   */
  public void windowOpened(WindowEvent e)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param dragInfo Unused.
   * @param mousePos Unused.
   */
  public void dragBegin(DragInfo dragInfo, Point mousePos)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param mousePos Unused.
   */
  public void dragOver(Point mousePos)
  {
  }

  /**
   * Not used. Returns nothing.
   */
  public void dragEnd()
  {
  }

  /**
   * Not used. Returns nothing.
   */
  public void dragCancel()
  {
  }

  /**
   * Not used. Returns null.
   * 
   * @param dragInfo Unused.
   * @param mousePos Unused.
   * 
   * @return null.
   */
  public DropTarget locateDropTarget(DragInfo dragInfo, Point mousePos)
  {
    return null;
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param target Unused.
   */
  public void registerDropTarget(Object target)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param target Unused.
   */
  public void unregisterDropTarget(Object target)
  {
  }

  /**
  * Called to specify that the focus has been attained by the current window.
  * The manager moves the current window to the top of its list.
  * 
  * @param e e
  */
  public void focusGained(FocusEvent e)
  {
    // This updates only the manager's order; it broadcasts no event.
    if (null != UFFrameManager.getManager())
      UFFrameManager.getManager().moveToTopIndex(this);
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param e e.
   */
  public void focusLost(FocusEvent e)
  {
  }

  /**
   * Not used. Returns nothing.
   * 
   * @param ignore ignore.
   */
  public void ignoreSetCursor(boolean ignore)
  {
  }

  /**
   * Causes the custom busy cursor to be turned on or off in this frame, if
   * the busy glass pane is installed.
   * 
   * @param on Turn on the busy cursor
   */
  public final void setBusy(boolean on)
  {
    Component gPane = getGlassPane();
    // setGlassPane may have replaced the busy pane. In that case setBusy does nothing, while
    // isBusy still reads the original pane.
    if (gPane instanceof TWGBusyGlassPane) {
      ((TWGBusyGlassPane)gPane).setBusy(on);
    }
  }

  /**
   * Returns with information to see if our busy glass pane is visible or not.
   * 
   * @return Is the busy showing at this moment?
   */
  public final boolean isBusy()
  {
    return (busyGlassPane.isVisible());
  }

  /**
   * Override show to restore the frame if it is minimized.
   */
  public void show()
  {
    // Restores a minimized frame before showing it, so show() never leaves the frame iconified.
    if (getState() != Frame.NORMAL) {
      setState(Frame.NORMAL);
    }

    super.show();
  }

  ////////////////////////////////////////////////////////// Variables //////////////
  private UFFrameManager manager = null;
  private TWGBusyGlassPane busyGlassPane = null;
}
