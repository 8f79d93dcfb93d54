package com.syrerio.console;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFFrameManager;
import com.syrerio.uif.controls.UFStatusPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.Aggregate;
import com.syrerio.uif.core.BeanContext;
import com.syrerio.uif.core.BeanContextListener;
import com.syrerio.uif.core.ChildStateEvent;
import com.syrerio.uif.core.ChildStateListener;
import com.syrerio.uif.core.ChildVetoException;
import com.syrerio.uif.core.NestedStateEvent;
import com.syrerio.uif.core.NestedStateListener;
import com.syrerio.uif.core.UFBeanLoader;
import com.syrerio.uif.core.UFController;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFLoaderException;
import com.syrerio.uif.core.UFPlugInComponent;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;
import com.syrerio.uif.core.VisibilityState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * The main console bean.  It is the point of entry when showing the GUI.
 * Other bean objects are added to and removed from it using the
 * BeanContext interface.
 *
 * <p>
 * The method <code>showConsole</code> builds and shows the console frame.
 * The <code>activateConsole</code> method shows the default view.
 */
public class TivoliConsole extends UFController
    implements BeanContext,
               Aggregate,
               VisibilityState,
               TivoliConsoleEventSource,
               ActionListener,
               WindowListener
{
    /** The key used to store the last location when reading/writing preferences. */
    private static final String LAST_LOC = "LastLoc";

    /** The key used to store the last size when reading/writing preferences. */
    private static final String LAST_SIZE = "LastSize";

    /** The preference file name for console preferences. */
    private static final String PREFS_FILE = new StringBuffer()
                                                 .append("console")
                                                 .append(File.separator)
                                                 .append("ConsolePrefs.ser")
                                                 .toString();

    /** The initial width of the console frame. */
    public static final int INITIAL_WIDTH = 850;

    /** The initial height of the console frame. */
    public static final int INITIAL_HEIGHT = 550;

    /**
     * The width of the console frame if the system font metrics
     * indicate we're not using small fonts.
     * @see #getFrameSize
     */
    public static final int INITIAL_WIDTH_LARGE = 950;

    /**
     * The height of the console frame if the system font metrics
     * indicate we're not using small fonts.
     * @see #getFrameSize
     */
    public static final int INITIAL_HEIGHT_LARGE = 650;

    /**
     * The width of the console frame if the system font metrics
     * indicate we're using very large fonts.
     * @see #getFrameSize
     */
    public static final int INITIAL_WIDTH_XLARGE = 1050;

    /**
     * The height of the console frame if the system font metrics
     * indicate we're using very large fonts.
     * @see #getFrameSize
     */
    public static final int INITIAL_HEIGHT_XLARGE = 750;

	/* ========================= */
	/* Transient Class Variables */
	/* ========================= */

    /**
     * A reference to the current aggregate beancontext.
     * Set when this bean is added to or removed from a context.
     */
    private transient BeanContext ivContext = null;

    /**
     * A flag indicating if is is safe to display dialogs and other GUI stuff.
     */
    private transient boolean ivOkToUseGui = false;

    /**
     * The <code>Vector</code> (a thread-safe class) of children.
     */
    private transient Vector ivBeanList = null;

    /**
     * The console frame created by this bean.
     */
    private transient UFFrame ivFrame = null;

    /**
     * The current management view.
     */
    private transient Object ivCurrentView = null;

    /**
     * Is the console currently listening to the broadcast events.
     */
    private transient boolean ivListening = false;

    /**
     * A change support instance used to notify listeners of property set
     * actions on the bean.
     */
    private transient PropertyChangeSupport ivChanges = null;

    /**
     * A flag indicating whether the console should verify close actions.
     */
    private boolean verifyOnClose = false;

	/* ======================== */
	/* Serializable Definitions */
	/* ======================== */

	/**
	 * A vector of string bean names to load.
     */
	private Vector ivLoadList = null;

    /**
     * The preference table location.
     */
    private Object ivPrefLocation = null;

    /** The initial view bean name. */
    private String ivDefaultView = null;

    /** The last saved size of the console. */
    private Dimension ivLastSize = null;

    /** The last saved position of the console. */
    private Point ivLastLoc = null;

    /** A flag indicating the closing state of the console. */
    private boolean isclosing = false;

    /** The name of the resource bundle containing general resources. */
    private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /** The name of the resource bundle containing console resources. */
    private String consoleResourcesBundleName = "com.syrerio.console.Resources.TivoliConsoleResources";

    /**
     * The name of the resource bundle containing non-common Management View
     * resources.
     */
    private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";

    /** The localized strings for the general resources bundle. */
    private ResourceBundle generalResources = null;

    /** The localized string for the console resources bundle. */
    private ResourceBundle consoleResources = null;

    /** The localized strings for non-common Management View resource bundle. */
    private ResourceBundle viewResources = null;

	/* ======== */
	/* Methods. */
	/* ======== */

	/**
     * Constructs an instance of this class.
     */
    public TivoliConsole()
    {
        ivLoadList = null;
        ivPrefLocation = null;
        pInit();
    }

    /**
     * Initialization of transient variables.
     */
    private void pInit()
    {
        ivFrame = null;
        ivContext = null;
        ivLastLoc = null;
        ivLastSize = null;
        ivListening = false;
        ivOkToUseGui = false;
        ivCurrentView = null;
        ivBeanList = new Vector();
        ivChanges = new PropertyChangeSupport( this );

        // Load any relevant resource bundles.
        generalResources  = ResourceBundle.getBundle(generalResourcesBundleName);
        consoleResources = ResourceBundle.getBundle(consoleResourcesBundleName);
        viewResources = ResourceBundle.getBundle(viewResourcesBundleName);
    }

    /**
     * Shows the console inside the given frame.
     * @see #showConsole
     */
    public void showConsole( UFFrame f )
    {
        if ( f == null )
        {
            System.err.println("TivoliConsole::showConsole():  ( f == null )");
            return;
        }

        TivoliConsoleView theView = new TivoliConsoleView( this );
        addView( theView );

        insertMenus(f,true);

        setOkToUseGui(true);

        System.out.println(
            "Loaded " + UIManager.getLookAndFeel().getName() + " Look & Feel");
    }

    public void activateConsole()
    {
        setDefaultManagementView();
    }


    /**
     * Shows the console.  Sets the look and feel, creates the console
     * frame and view, restores the last size and location (kept within
     * the work area of the screen) and shows the frame.
     */
    public void showConsole()
    {
        UFFrame f = null;
                try
                {
                    UIDirectorLookAndFeel.setAccessibilitySettingsBeanPath(
                        new StringBuffer()
                        .append(TWGEnvironment.getTempDataDirectory())
                        .append("/console/AccessibilitySettingsBean.ser")
                        .toString());
                    UIManager.setLookAndFeel(
                        "com.syrerio.twg.guilibs.UIDirectorLookAndFeel");
                }
                catch( Exception ex )
                {
                    System.err.println(
                        new StringBuffer()
                        .append("ConsoleLauncher::showConsole() unable to ")
                        .append("set LookAndFeel class ")
                        .append("com.syrerio.twg.guilibs.UIDirectorLookAndFeel")
                        .append(" - caught: ")
                        .append(ex)
                        .toString());
                }

                f = createConsoleFrame();

                if ( f == null )
                {
                    System.err.println(
                        "ConsoleLauncher::showConsole() unable to "
                        + "create Console Frame");
                    return;
                }

                TivoliConsoleView theView = new TivoliConsoleView( this );
                addView( theView );

                // Apply the current Look & Feel to the frame
                SwingUtilities.updateComponentTreeUI( f );

                insertMenus(f,true);

                f.getContentPane().add(theView);

                setOkToUseGui(true);

                // Clamping runs only when both a saved size and a saved location exist, and it
                // changes the stored objects in place, so the adjusted bounds are what the next
                // close saves.
                if ( ivLastSize != null && ivLastLoc != null )
                {
                    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();

                    // Each axis is handled separately. A saved size wider than the work area is
                    // shrunk to fit and pinned to the left edge. A frame starting left of the work
                    // area is moved to its left edge. A frame running past the right edge is
                    // shifted left until it fits.
                    if ( ivLastSize.width > screenRect.width )
                    {
                        ivLastSize.width = screenRect.width;
                        ivLastLoc.x = screenRect.x;
                    }
                    else if ( ivLastLoc.x < screenRect.x )
                    {
                        ivLastLoc.x = screenRect.x;
                    }
                    else if ((ivLastLoc.x - screenRect.x) + ivLastSize.width
                             > screenRect.width)
                    {
                        // This subtracts the overflow beyond screenRect.width without adding
                        // screenRect.x. For example, with x=0, width=1024, a saved x of 900 and a
                        // width of 300, the new x is 900 - (300 + 900 - 1024) = 724, so the right
                        // edge lands at 1024.
                        ivLastLoc.x -= ivLastSize.width
                            + ivLastLoc.x - screenRect.width;
                    }

                    if ( ivLastSize.height > screenRect.height )
                    {
                        ivLastSize.height = screenRect.height;
                        ivLastLoc.y = screenRect.y;
                    }
                    else if ( ivLastLoc.y < screenRect.y )
                    {
                        ivLastLoc.y = screenRect.y;
                    }
                    else if ((ivLastLoc.y)+ivLastSize.height > screenRect.y + screenRect.height )
                    {
                        ivLastLoc.y = (screenRect.y + screenRect.height) - ivLastSize.height;
                    }
                }

                // With no saved size, the size comes from the font height, and getFrameSize reads
                // ivFrame, which createConsoleFrame has set above.
                if (ivLastSize!=null)
                    f.setSize(ivLastSize);
                else
                    f.setSize(getFrameSize());
                if (ivLastLoc != null)
                    f.setLocation(ivLastLoc);
                else
                {
                    Dimension sz = f.getSize();
                    // Centering uses the size just applied, so the size must be set before this.
                    f.center(sz.width, sz.height);
                }
                f.show();
                f.requestFocus();
                f.toFront();
                // The frame is left busy after it is shown; clearing busy is left to whoever
                // finishes startup.
                f.setBusy(true);
	}

    /**
     * Returns the current management view.
     * @return the current management view.
     */
    public Object getCurrentManagementView()
    {
        return ivCurrentView;
    }

    /**
     * Returns the tivoli console frame size based on the system font size.
     */
    private Dimension getFrameSize()
    {
        // Thresholds are checked from largest to smallest. A plain font line height over 30 gives
        // 1050x750, over 20 gives 950x650, and anything else gives 850x550. ivFrame must be
        // non-null when this is called.
        Dimension dim = new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT);
        FontMetrics fm = ivFrame.getFontMetrics(NLSUtilities.getPlainFont());
        if (fm.getHeight()>30)
            dim = new Dimension(INITIAL_WIDTH_XLARGE,INITIAL_HEIGHT_XLARGE);
        else if (fm.getHeight()>20)
            dim = new Dimension(INITIAL_WIDTH_LARGE,INITIAL_HEIGHT_LARGE);
        return dim;
    }

    /**
     * Replaces the current management view.  Notifies listeners that the
     * old view was deactivated and sets the management view with
     * <code>setManagementView</code>.
     *
     * @param newView  The bean object that is replacing the current view
     *                 bean object
     * @param gui      The gui component that is replacing the current view
     *
     * @see com.syrerio.console.TivoliConsoleView#setManagementView
     */
    public void setCurrentManagementView( Object newView, Component gui )
    {
        Object oldView = getCurrentManagementView();
        // A null view, or the view already shown, is ignored, so no deactivate event is sent twice
        // for the same view.
        if ( newView == null || newView == oldView )
            return;

        // The old view is removed and its deactivation is broadcast before ivCurrentView changes,
        // so listeners still see the old view as current.
        if ( oldView != null  )
        {
            ((TivoliConsoleView)getView()).removeManagementView();
            TivoliConsoleEvent evt = new TivoliConsoleEvent( this );
            evt.setDeactivateViewEvent( oldView );
            broadcastEvent( evt );
        }
        ivCurrentView = newView;
        ((TivoliConsoleView)getView()).setManagementView(gui);
        ((TivoliConsoleView)getView()).validate();
        // gui must be non-null here; only newView is checked for null.
        gui.validate();
    }

    /**
     * Switches to the default view if one has been set.  The default view
     * is the child whose fully qualified class name equals the
     * <code>DefaultView</code> property.
     *
     * @see #setDefaultView
     */
    public void setDefaultManagementView()
    {
        Object target = null;
        Object[] children = getChildren();

        // Only the first child whose exact runtime class name matches is used. With no DefaultView
        // set or no match, nothing is broadcast.
        for (int i=0; i<children.length && target==null; i++)
        {
            Object child = children[i];
            // Matching uses the concrete class name, so a subclass of the named view does not
            // match.
            if ( child.getClass().getName().equals( ivDefaultView ) )
            {
                target = children[i];
            }
        }

        if ( null != target )
        {
            TivoliConsoleEvent evt = new TivoliConsoleEvent( this );
            evt.setActivateViewEvent( target );
            broadcastEvent( evt );
        }
    }


    public void dispose()
    {
        super.dispose();
    }

    /**
     * Inserts the menu of the console.
     */
    public void insertMenus(UFFrame f,boolean showToolTips)
    {
       ((TivoliConsoleView)getView()).buildMenus(f,showToolTips);
    }

 	/**
 	 * Handles Frame events.
 	 * @see java.awt.event.WindowListener
 	 */
    public void windowClosing(WindowEvent e) { closeConsole(false); }
    public void windowOpened(WindowEvent e) { }
    public void windowClosed(WindowEvent e) { }
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }

    /**
	 * Handles menu selections for the menu bar.
     * @param evt A(n) ActionEvent value.
	 */
	public void actionPerformed(ActionEvent evt)
    {
		Object src = evt.getSource();
		if (src instanceof JMenuItem)
        {
			JMenuItem item = (JMenuItem) src;
            // Menu items are identified by comparing their localized text, so each text here must
            // stay identical to the label the menu was built with in the same locale.
            if ( item.getText().equals(
                NLSUtilities.getNLSString(
                    generalResourcesBundleName,
                    generalResources,
                    "CloseMenuItem")) )
            {
                closeConsole(false);
            }
            else if ( item.getText().equals(
                NLSUtilities.getNLSString(
                    consoleResourcesBundleName,
                    consoleResources,
                    "HTileMenuItem")) )
            {
                UFFrameManager.tileWindowsHorizontal();
            }
            else if ( item.getText().equals(
                NLSUtilities.getNLSString(
                    consoleResourcesBundleName,
                    consoleResources,
                    "VTileMenuItem")) )
            {
                UFFrameManager.tileWindowsVertical();
            }
            else if ( item.getText().equals(
                NLSUtilities.getNLSString(
                    consoleResourcesBundleName,
                    consoleResources,
                    "CascadeMenuItem")) )
            {
                UFFrameManager.cascadeWindows();
            }
        }
    }

    /**
     * Returns true if the console is in the process of closing.  The console
     * starts in the default <b>not closing state</b>.
     * @return true if the console is in the process of closing.
     */
    public boolean isClosing()
    {
        return isclosing;
    }

    /**
     * Closes the console.  Notifies any <code>TivoliConsoleListeners</code>
     * that the console is closing, then removes this bean from its context
     * (or removes all children if there is no context) and disposes.
     */
    public void closeConsole(boolean forceClose)
    {
        UFFrame f = getFrame();

        // Ask the user to confirm only if verification on close is enabled.
        int confirm = 0;
		// confirm starts at 0, which is JOptionPane.YES_OPTION, so closing goes ahead without a
		// prompt unless verification is on and the close is not forced.
		if ( verifyOnClose && !forceClose)
		{
			confirm = TWGOptionPane.showConfirmDialog(f,
			  NLSUtilities.getNLSString(this.viewResourcesBundleName,
			                            this.viewResources,
			                            "TWGConfirmOnUserExitPrompt"),
			  f.getTitle(), JOptionPane.YES_NO_OPTION,
			  JOptionPane.WARNING_MESSAGE);
		}
		// Answering No, or dismissing the dialog, leaves the console fully open and isclosing
		// false.
		if ( confirm == JOptionPane.YES_OPTION )
		{
            // isclosing is set before the closing event goes out, so listeners calling isClosing
            // during the broadcast see true.
            isclosing = true;

			TivoliConsoleEvent evt = new TivoliConsoleEvent( this );
            evt.setConsoleClosingEvent( getCurrentManagementView() );
			broadcastEvent( evt );

			// remember the frame bounds and hide it
            if ( f != null && ivFrame == f )
            {
                ivLastSize = new Dimension(f.getSize());
                ivLastLoc = new Point(f.getLocation());
                f.setVisible(false);
            }

			// Remove this bean from its context, or shut down directly
			if ( ivContext != null )
            {
                Object[] obj = new Object[1];
                obj[0] = this;
                try
                {
                    ivContext.removeChildren( obj );
                }
                catch (ChildVetoException ex)
                {
                }
            }
            else
            {
                orderlyShutdown();
            }
            if ( f != null )
                f.getContentPane().remove(getView());

            // dispose of the frame after the view has been removed.
            try
            {
                // The frame is disposed only after the view has been removed from it, and only if
                // this bean created it.
                if ( f != null && ivFrame == f )
                {
                    f.dispose();
                }
            }
            catch (IllegalComponentStateException icse)
            {
            }

            dispose();
        }
    }

    /**
     * Saves the preferences and removes all children.
     */
    private void orderlyShutdown()
    {
        // Preferences are written before the children are removed. A veto from removing children
        // is ignored.
        savePrefProperties();
        try
        {
            removeChildren( getChildren() );
        }
        catch (ChildVetoException ex)
        {
        }
    }

    /**
     * Create the console frame.
     */
    private UFFrame createConsoleFrame()
    {
        UFFrame f = null;

        f = new UFFrame(NLSUtilities.getNLSString(
            consoleResourcesBundleName,
            consoleResources,
            "ConsoleTitleText"));
        // The frame's own name is set to "f"; this is separate from the localized title.
        f.setName("f");

        // The custom content pane resizes the frame whenever the look and feel changes the font
        // height.
        f.setContentPane(new UFFrameContentPane());

        f.getContentPane().setLayout(new GridLayout(1,1));

        Image image = UFImageLoader.getImage(
            "/dat/com/syrerio/uif/Bitmaps/root.gif",
            true);
        if (image != null)
        {
            f.setIconImage(image);
        }

        // This goes through UFFrame.makeManaged, which the frame manager's tile and cascade
        // actions depend on.
        f.makeManaged();

        // Closing is handled by our window listener.
        f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        f.addWindowListener(this);

        // Only the first frame created is kept as ivFrame; size tracking, saved bounds and
        // disposal all apply to that frame only.
        if ( ivFrame == null )
            ivFrame =  f;

        return f;
    }

    /**
     * Returns the top level frame containing the console view.
     * @see UFFrame#getTopLevelParent
     * @return the frame that houses the console view.
     */
    public UFFrame getFrame()
    {
        return (UFFrame)UFFrame.getTopLevelParent( getView() );
    }

    /**
     * Adds the specified button to the application bar.
     * @param button A(n) UFButton value.
     */
    public void addToAppBar(UFButton button)
    {
        ((TivoliConsoleView)getView()).addToAppBar(button);
    }

    /**
     * Removes the specified button from the application bar.
     * @param button A(n) UFButton value.
     */
    public void removeFromAppBar(UFButton button)
    {
        ((TivoliConsoleView)getView()).removeFromAppBar(button);
    }

    /**
     * Adds the specified button to the view bar.
     * @param button A(n) UFButton value.
     */
    public void addToViewBar(UFButton button)
    {
        ((TivoliConsoleView)getView()).addToViewBar(button);
    }

    /**
     * Removes the specified button from the view bar.
     * @param button A(n) UFButton value.
     */
    public void removeFromViewBar(UFButton button)
    {
        ((TivoliConsoleView)getView()).removeFromViewBar(button);
    }

    /**
     * Use to add a custom toolbar to the console view.
     *
     * @param newBar    The new toolbar that is being added.
     */
     public void addCustomToolbar(UFToolbar newBar)
     {
         ((TivoliConsoleView)getView()).addToolbar(newBar);
     }

     /**
      * Removes a custom toolbar from the console view.
      *
      * @param newBar   The toolbar that is being removed.
      */
      public void removeCustomToolbar(UFToolbar newBar)
      {
          ((TivoliConsoleView)getView()).removeToolbar(newBar);
      }

    /**
     * Appends the specified message to the status panel of the console view.
     * @param msg A(n) String value.
     */
    public void addStatus(String msg)
    {
        ((TivoliConsoleView)getView()).addStatus(msg);
    }

    /**
     * Clears the status panel of the console view.
     */
    public void clearStatus()
    {
        ((TivoliConsoleView)getView()).clearStatus();
    }

    /**
     * Returns the status panel of the console view.
     */
    public UFStatusPanel getStatusPanel()
    {
        return ((TivoliConsoleView)getView()).getStatusPanel();
    }

    /**
     * Returns the console status panel.
     */
    public TWGStatusPanel getConsoleStatusPanel()
    {
        return ((TivoliConsoleView)getView()).getConsoleStatusPanel();
    }

    /**
     * Returns the console status indicator.
     */
    public TWGStatusIndicator getStatusIndicator()
    {
        return ((TivoliConsoleView)getView()).getStatusIndicator();
    }

    /**
     * Loads the initial set of beans named in the load list into the
     * bean container.
     *
     * @throws com.syrerio.uif.core.ChildVetoException declared for callers.
     * @throws com.syrerio.uif.core.UFLoaderException Any error loading the
     *     beans, including a veto, is reported as this exception.
     * @see com.syrerio.uif.core.UFBeanLoader
     */
    public void loadBeans()
        throws UFLoaderException, ChildVetoException
    {
        // A null load list loads nothing and does not throw.
        UFBeanLoader loader = new UFBeanLoader( this );
        String tmpstr;
        if ( null != ivLoadList )
        {
            for (int i=0; i<ivLoadList.size(); i++)
            {
                tmpstr = NLSUtilities.getNLSString(
                             generalResourcesBundleName,
                             generalResources,
                             "LoadBeanText") + (String)ivLoadList.elementAt(i);
                System.out.println(tmpstr);
            }
            try
            {
                // Both failure types are rethrown as a new UFLoaderException that carries only a
                // message, so the original cause is lost.
                loader.loadBeans( ivLoadList );
            }
            catch ( UFLoaderException ufle )
            {
                System.out.println( "TivoliConsole.loadBeans failed" );
                throw new UFLoaderException(
                    "TivoliConsole.loadBeans failed with UFLoaderException");
            }
            catch ( ChildVetoException cve )
            {
                System.out.println("TivoliConsole.loadBeans failed");
                throw new UFLoaderException(
                    "TivoliConsole.loadBeans failed with ChildVetoException");
            }
        }
    }

    /**
     * Adds the specified <code>TivoliConsoleListener</code> to listen for events.
     * @param listener A(n) TivoliConsoleListener value.
     */
    public void addTivoliConsoleListener(TivoliConsoleListener listener)
    {
        addEventListener( listener, "com.syrerio.console.TivoliConsoleEvent");
    }

    /**
     * Removes the specified <code>TivoliConsoleListener</code> from the broadcast list.
     * @param listener A(n) TivoliConsoleListener value.
     */
    public void removeTivoliConsoleListener(TivoliConsoleListener listener)
    {
        removeEventListener( listener, "com.syrerio.console.TivoliConsoleEvent");
    }

    /**
     * Sets the preference location.
     *
     * @param location Location object.
     */
    public void setPrefLocation( Object location )
    {
        Object oldLoc = ivPrefLocation;
        ivPrefLocation = location;
        ivChanges.firePropertyChange(
            "PrefLocation", oldLoc, ivPrefLocation );
    }


    /**
     * Return the preference location.
     *
     * @return The preference location.
     */
    public Object getPrefLocation()
    {
        return ivPrefLocation;
    }

    /**
     * Returns the vector of beans to load.
     * @return ivLoadList A vector of strings representing beans.
     */
    public Vector getLoadList()
    {
        return ivLoadList;
    }

    /**
     * Set the vector of beans to load.
     * @param v - the vector of initial beans to load.
     */
    public void setLoadList( Vector v )
    {
        Vector oldList = ivLoadList;
        ivLoadList = v;
        ivChanges.firePropertyChange
            ( "LoadList",oldList, ivLoadList );
    }

    /**
     * Return true if it is okay to display a dialog now.
     * @return true if it is okay to use the GUI.
     */
    public boolean isOkToUseGui()
    {
        return ivOkToUseGui;
    }

    /**
     * Sets whether it is okay to use the GUI.
     * @param flag - true if okay to display a dialog box.
     */
    public void setOkToUseGui( boolean flag )
    {
        // The event is fired on every call, but PropertyChangeSupport drops it when the old and
        // new values are equal.
        Boolean oldVal = new Boolean(ivOkToUseGui);
        ivOkToUseGui = flag;
        System.out.println(
            NLSUtilities.getNLSString(
                consoleResourcesBundleName,
                consoleResources,
                "NotifyingOKToUseGUIText"));
        ivChanges.firePropertyChange
            ("OkToUseGui",oldVal,new Boolean(ivOkToUseGui));
    }


    /**
     * Adds the specified property change listener to the list.
     * @param l - listener to notify of propertyChangeEvents.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        ivChanges.addPropertyChangeListener( l );
    }

    /**
     * Removes the specified property change listener from the list.
     * @param l - listener to remove from notifications of propertyChangeEvents.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        ivChanges.removePropertyChangeListener( l );
    }

    /**
     * The class name of the default view to load.
     * @see #getDefaultView()
     * @param viewBean The default view bean to load upon console
     * start up.
     */
    public void setDefaultView(String viewBean)
    {
        String oldView = ivDefaultView;
        ivDefaultView = viewBean;
        ivChanges.firePropertyChange
            ( "DefaultView", oldView, ivDefaultView );
    }

    /**
     * The class name of the default view to show.
     * @see #setDefaultView
     * @return The default view bean to load upon console.
     */
    public String getDefaultView()
    {
        return ivDefaultView;
    }

	/**
	 * Load the preference properties for the console. If the preferences
     * cannot be found, just use the defaults.
    */
    private void loadPrefProperties()
    {
        // A missing preference group leaves the size and location null, so the first showConsole
        // falls back to the default size and centering.
        UFPrefGroup grp = UFPlugInComponent.loadPreferences(PREFS_FILE);
        if (grp != null)
        {
            UFPreference pref = grp.getPreference(LAST_SIZE);
            if (pref != null)
            {
                // The key passed to getPref is empty, and the stored value is cast directly; a
                // stored object of another type throws ClassCastException.
                ivLastSize = (Dimension)pref.getPref("");
            }
            pref = grp.getPreference(LAST_LOC);
            if (pref != null)
            {
                ivLastLoc = (Point)pref.getPref("");
            }
        }
	}

    /**
     * Save the preference properties for the console.
     */
    private void savePrefProperties()
    {
        // Entries for a null size or location are left out, so a later load keeps those fields
        // null.
        UFPrefGroup grp = new UFPrefGroup("TivoliConsole");

        if (ivLastSize != null)
        {
            UFPreference lastSize =
                new UFPreference(LAST_SIZE, ivLastSize);
            grp.addPreference(lastSize);
        }
        if (ivLastLoc != null)
        {
            UFPreference lastLoc =
                new UFPreference(LAST_LOC, ivLastLoc);
            grp.addPreference(lastLoc);
        }

		// Mark the group dirty so it is always written.
		grp.setDirty(true);

		try
        {
			UFPlugInComponent.savePreferences(grp,PREFS_FILE);
		}
        catch ( IOException iox )
        {
            System.out.println( "TivoliConsole.savePrefProperties failed" );
            iox.printStackTrace();
		}
	}

    /* ========== */
    /* UFCBridges */
	/* ========== */

	/**
     * Allow this bean to do the loading.
     */
    public Object instantiateChild( String beanName )
        throws IOException, ClassNotFoundException
    {
        String tmpstr;
        Object obj = null;
        try
        {
            UFBeanLoader loader = new UFBeanLoader( this );
            tmpstr = NLSUtilities.getNLSString(
                         generalResourcesBundleName,
                         generalResources,
                         "LoadBeanText") + beanName;
            // This sets the status message and clearStatus clears it, but a load that fails skips
            // clearStatus and leaves the message in place.
            this.addStatus(tmpstr);

            obj = loader.loadBean( beanName );

            this.clearStatus();
        }
        catch ( ChildVetoException e )
        {
            // Both loader failures are reported as ClassNotFoundException to fit the declared
            // instantiateChild signature.
            throw new ClassNotFoundException( "Error loading bean." );
        }
        catch ( UFLoaderException e )
        {
            throw new ClassNotFoundException( "Error loading bean." );
        }
        return obj;
    }


    /**
     * This locks on the bean and then on the list, in the same order as every other list method,
     * to avoid deadlock.
     */
    public synchronized void addChildren( Object[] targetChildren )
        throws ChildVetoException
    {
        if ( targetChildren == null )
            return;

        // veto is never assigned, so neither this method nor removeChildren ever throws it.
        synchronized( ivBeanList )
        {
            ChildVetoException veto = null;

            for( int i=0; i<targetChildren.length; i++ )
            {
                Object child = targetChildren[i];

                // attempt to add to the bean list if not a duplicate
                if ( ivBeanList.contains( child ) == false )
                {
                    // Register child state listeners and notify them
                    if ( child instanceof ChildStateListener )
                    {
                        // The child is registered before the "added" event is broadcast, so the
                        // new child receives its own Added event. On that event this console
                        // reinitializes itself.
                        addChildStateListener((ChildStateListener)child);
                        ChildStateEvent added =
                            ChildStateEvent.childAdded( this, child );
                        broadcastEvent( added );
                    }

                    // Assert Collection is modified last
                    ivBeanList.addElement( child );
                }
            }
            // Singular notification
            NestedStateEvent nse =
                NestedStateEvent.childrenAdded( this, targetChildren );
            broadcastEvent( nse );

            if ( veto!= null )
                throw veto;
        }
    }

    public synchronized void removeChildren( Object[] targetChildren )
        throws ChildVetoException
    {
        if ( targetChildren == null )
            return;

        synchronized( ivBeanList )
        {
            ChildVetoException veto = null;

            for( int i=0; i<targetChildren.length; i++ )
            {
                Object obj = targetChildren[i];

                // attempt to remove from bean list
                if ( ivBeanList.contains( obj ) == true )
                {
                    // The "removed" event is broadcast before the listener is unregistered, so the
                    // child still receives its own Removed event.
                    if ( obj instanceof BeanContextListener )
                    {
                        removeBeanContextListener( (BeanContextListener)obj );
                    }
                    if ( obj instanceof ChildStateListener )
                    {
                        ChildStateEvent removed =
                            ChildStateEvent.childRemoved( this, obj );
                        broadcastEvent( removed );
                        removeChildStateListener( (ChildStateListener)obj );
                    }

                    // Assert Collection is modified last
                    ivBeanList.removeElement( obj );
                }
            }
            // Singular notification
            NestedStateEvent nse =
                NestedStateEvent.childrenRemoved( this, targetChildren );
            broadcastEvent( nse );

            if ( veto!= null )
                throw veto;
        }
    }

    public synchronized Object[] getChildren()
    {
        Object[] retBuf = null;
        synchronized( ivBeanList )
        {
            // Return a copy to avoid modification of this object
            retBuf = new Object[ivBeanList.size()];
            int i=0;
            for(Enumeration e = ivBeanList.elements() ; e.hasMoreElements() ;)
            {
                retBuf[i++] = e.nextElement();
            }
        }
        return retBuf;
    }

    public synchronized boolean isChild( Object c )
    {
        synchronized( ivBeanList )
        {
            return ivBeanList.contains( c );
        }
    }

	/* =============== */
    /* Context Methods */
	/* =============== */

	public void addBeanContextListener( BeanContextListener l )
    {
        addEventListener( l,
            "com.syrerio.uif.core.BeanContextEvent" );
    }

    public void removeBeanContextListener( BeanContextListener l )
    {
        removeEventListener( l,
            "com.syrerio.uif.core.BeanContextEvent" );
    }

	/* =============== */
    /* ChildStateLstnr */
	/* =============== */

	public void addChildStateListener( ChildStateListener l )
    {
        addEventListener( l,
            "com.syrerio.uif.core.ChildStateEvent" );
    }

    public void removeChildStateListener( ChildStateListener l )
    {
        removeEventListener( l,
            "com.syrerio.uif.core.ChildStateEvent" );
    }

	/* ================ */
    /* NestedStateLstnr */
	/* ================ */

    public void addNestedStateListener( NestedStateListener l )
    {
        addEventListener( l,
            "com.syrerio.uif.core.NestedStateEvent" );
    }

    public void removeNestedStateListener( NestedStateListener l )
    {
        removeEventListener( l,
            "com.syrerio.uif.core.NestedStateEvent" );
    }
	/* ================================== */
    /* BeanContext and ChildStateListener */
	/* ================================== */

    public Aggregate contextServices()
    {
        return this;
    }

	/**
	 * Handles changing of the Child state.  Only reacts to events
     * about this bean itself.
     * @param cse A(n) ChildStateEvent value.
	 */
    public void childStateChanged( ChildStateEvent cse )
        throws ChildVetoException
    {
        // Events about other children are ignored. An "Added" event calls pInit, which discards
        // all current children and view state before the saved preferences are loaded.
        if ( cse.getSource() == this )
        {
            if ( cse.getTypeName().equals("Added") )
            {
                pInit();
                ivContext = cse.getBeanContext();
                loadPrefProperties();
            }
            else if ( cse.getTypeName().equals("Removed"))
            {
                ivContext = cse.getBeanContext();
                orderlyShutdown();
            }
        }
    }

    public BeanContext getBeanContext()
    {
        return ivContext;
    }

	/* ============== */
    /* Aggregate Type */
	/* ============== */

    public Object getInstanceOf( Class service )
    {
        Object retObj = null;
        boolean found = false;

        // Search the children first
        for ( int i = 0; i < ivBeanList.size(); i++ )
        {
            retObj = ivBeanList.elementAt(i);
            if ( service.isInstance(retObj) )
            {
                found = true;
                break;
            }
        }
        if ( false == found )
            retObj = null;
        // When no child matches and there is no context, null is returned.
        if ( false == found
             && ivContext != null )
        {
            Aggregate contextService =
                ivContext.contextServices();

            if ( service != null )
                retObj = contextService.getInstanceOf( service );
        }
        return retObj;
    }

    public java.util.Enumeration getAllInstancesOf( Class service )
    {
        // not supported by the console
        return null;
    }

    public boolean isInstanceOf( Class service )
    {
        return service.isInstance( this );
    }

    public void setVerifyOnClose(boolean verify)
    {
       verifyOnClose = verify;
    }

    private class UFFrameContentPane extends JPanel
    {
        private FontMetrics ivLastFontMetrics = null;

        public UFFrameContentPane()
        {
            super(new BorderLayout());
        }

        public void updateUI()
        {
            super.updateUI();

            if ( ivFrame != null )
            {
                // Auto resize frame for large fonts, but only do this if the
                // font is different
                FontMetrics currentfm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
                // The frame is resized only on the first call or when the font height changes.
                // Resizing on every updateUI would repaint endlessly, because resizing triggers
                // another UI update.
                if (  ivLastFontMetrics == null
                        // Only resize frame when font metrics change to avoid endless
                        // repaint cycle.
                        || ivLastFontMetrics.getHeight() != currentfm.getHeight() )
                {
                   // locateOnScreen keeps the resized frame on the screen when the larger size
                   // would push it past an edge.
                   ivFrame.setSize(getFrameSize());
                   // Frame may be too big
                   UFFrame.locateOnScreen(ivFrame);
                   repaint();
                   ivLastFontMetrics = currentfm;
                }
            }
        }
    }

}
