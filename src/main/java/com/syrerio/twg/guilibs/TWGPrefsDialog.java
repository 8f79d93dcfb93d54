/*
 * Shows a resizable frame with a tabbed set of preference pages above a row of OK and Cancel
 * buttons; pInit, called from the constructor, builds the nested client, clientConsole,
 * centerPanel and ivTabbedPane panels through buildClient. Callers add pages through the addTab
 * overloads, which register any page that is a UFDialogListener in evtListeners. OK runs
 * verifyOnClose over every page, then fireApplyChanges and closeFrame, while Cancel, window
 * closing, Alt+F4 and consoleCancel all go through handleCancel to closeFrame. Closing saves size,
 * location and the top page into tfga, then RunCloseFrame and RunCleanUp hide the frame, release
 * its panels and buttons in pCleanUp and dispose it, with the cancelled flag marking that teardown
 * happened.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrameGUIAttributes;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

/**
 * A frame that displays and manages a tabbed preferences dialog with OK and Cancel buttons.
 * To add tabs to the dialog, call addTab with a name and a Panel object that implements UFDialogListener.
 * When OK is pressed and every tab verifies, an apply-changes UFDialogEvent is delivered to all
 * registered UFDialogListeners.
 **/

public class TWGPrefsDialog extends UFFrame
                          implements ActionListener,
                                     ComponentListener,
                                     WindowAttributeListener,
                                     CancellableConsole
{

    //Layout Mask Constants
    public static final int XDATA_TOPPAGE_MASK = 0x0F;

    //instance fields
    private TWGTaskFrameGUIAttributes tfga = null;

    /**
     * Bundle name passed both to ResourceBundle.getBundle in the constructor and to
     * NLSUtilities.getNLSString with each key lookup.
     */
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources = null;

    private TWGMainGUI main_console = null;
    private UFButton   okButton = null;
    private UFButton   cancelButton = null;
    private TWGButtonGroup buttonGroup = null;
    private JTabbedPane ivTabbedPane = null;
    private TWGDialogPanel  client = null;
    private TWGDialogPanel  centerPanel = null;
    private TWGDialogPanel  clientConsole = null;
    /**
     * Set true only after every page verifies; handleCancel resets it to false, and wasOkPressed
     * reports it.
     */
    private boolean okPressed = false;
    /**
     * Last frame position seen above the off-screen bound; componentMoved updates it and
     * doCloseFrame stores it.
     */
    private Point ivLastLoc = null;
    /**
     * Holds (UFDialogListener class, listener) pairs; created in pInit and set to null by
     * pCleanUp, after which fireApplyChanges does nothing.
     */
    private EventListenerList evtListeners = null;
    /**
     * Becomes true on the first pCleanUp so a second call does nothing, and afterwards the
     * NullPointerExceptions caught in addTab, getSelectedTab and setPreviousTopPage are dropped
     * silently instead of printed.
     */
    private boolean cancelled = false;

    public TWGPrefsDialog(UFFrame parent)
    {
        super("");
        // Starts from a size picked by font height; update can later replace it with the stored
        // last size.
        setSize(getFrameSize());
        main_console = TWGMainGUI.getMainConsole();
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        // The content pane is emptied and switched to BorderLayout so the client panel added by
        // pInit fills its center.
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        pInit();

        makeManaged();
    }


    public void pInit()
    {
    	// The listener list must exist before any addTab call, since those register pages through
    	// addUFDialogListener.
    	evtListeners = new EventListenerList();
        getContentPane().add(buildClient(), BorderLayout.CENTER);
        // Listening to its own component events lets componentMoved track ivLastLoc and
        // componentResized keep the content pane sized to the frame.
        addComponentListener(this);
        // Alt+F4 cancels the dialog
        client.registerKeyboardAction(new InvokeClose(), KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Chooses a default frame size from the plain font's line height: above 30 gives 900x700,
     * above 20 gives 850x650, otherwise 750x530; for example a height of 24 falls in the middle
     * case and yields 850x650.
     */
    public Dimension getFrameSize()
    {
    	FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
    	Dimension dim= new Dimension(750, 530);
    	if (fm.getHeight()> 30)
    	{
    		dim= new Dimension(900, 700);
    	}
    	else if (fm.getHeight() > 20)
    	{
    		dim= new Dimension(850, 650);
    	}
    	return dim;
    }



    /**
     * Detaches this frame from the main console, its own component events, both buttons and the
     * Alt+F4 binding, then empties and nulls the panels, button group and listener list; the
     * cancelled guard makes it run once, and RunCleanUp calls it between hiding and disposing the
     * frame.
     */
    public void pCleanUp()
	{
    	if (!this.cancelled)
        {
            this.cancelled = true;
            main_console.removeWindowAttributeChangeListener(this);
            removeComponentListener(this);
            okButton.removeActionListener(this);
            cancelButton.removeActionListener(this);
            client.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
            getContentPane().removeAll();
            client.removeAll();
            client = null;
            clientConsole.removeAll();
            clientConsole = null;
            centerPanel.removeAll();
            centerPanel = null;
            ivTabbedPane.removeAll();
            Component comp = null;
            ivTabbedPane.removeAll();
            ivTabbedPane = null;
            buttonGroup.removeAll();
            buttonGroup = null;
            evtListeners = null;
            cancelButton = null;
            okButton = null;
        }
    }  //end of TWGPrefsDialog.pCleanUp


    @SuppressWarnings("serial")
	class DynamicHelpPanel extends TWGDialogPanel implements TWGDynamicHelp
    {
    	public DynamicHelpPanel()
    	{
    		super();
    	}
    	//returns the Help Topics Mapping for the selected tab
    	public String getHelpTopicsMapping()
    	{
    		Component comp = getSelectedTab();
    		String helpTopicsMapping = null;
    		if (comp != null && comp instanceof TWGDynamicHelp)
    		{
    			helpTopicsMapping = ((TWGDynamicHelp)comp).getHelpTopicsMapping();
    		}
    		return helpTopicsMapping;
    	}

    	//returns the Help Topic ID for the selected tab
    	public String getHelpTopicID()
    	{
    		Component comp = getSelectedTab();
    		String helpTopicID = null;
    		if (comp != null && comp instanceof TWGDynamicHelp)
    		{
    			helpTopicID = ((TWGDynamicHelp)comp).getHelpTopicID();
    		}
    		return helpTopicID;
    	}
    }


    /**
     * Builds the nested panels in the sketch below plus the button row, storing each in a field
     * that later methods and pCleanUp rely on; the returned client panel is what pInit places in
     * the content pane.
     */
    public TWGDialogPanel buildClient() {

        // client
        //    |-> clientConsole
        //    |       |-> centerPanel
        //    |               |-> ivTabbedPane
        //    |-> buttonGroup


        client = (TWGDialogPanel)new DynamicHelpPanel();
    	client.setLayout(new BorderLayout());

        centerPanel = new TWGDialogPanel(new BorderLayout());
        clientConsole = new TWGDialogPanel(new BorderLayout());
        clientConsole.setBorder(new EmptyBorder(10,10,10,10));
        clientConsole.add(centerPanel, BorderLayout.CENTER);
        ivTabbedPane = new JTabbedPane();
        centerPanel.add(ivTabbedPane);



	    // Children end up in order glue at index 0, OK at 1, a 10-pixel strut at 2 and Cancel at
	    // 3, which removeCancelButton depends on.
	    buttonGroup = new TWGButtonGroup(0);
        // The imitated class is looked up once through classForName and cached in the static
        // jMenuClass.
        buttonGroup.setClassToImitate( jMenuClass == null ? ( jMenuClass = classForName("javax.swing.JMenu") ) : jMenuClass );
        buttonGroup.setName("buttonGroup");
        buttonGroup.setBorder(new EmptyBorder(10,10,10,10));
		buttonGroup.add(Box.createHorizontalGlue());


        //okButton has been added
        okButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButton"),true);
        okButton.setName("okButton");
		okButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButtonAccessibleDesc"));
        // Both buttons report to actionPerformed, which tells them apart by event source.
        okButton.addActionListener(this);
		buttonGroup.add(okButton);
        buttonGroup.add(Box.createHorizontalStrut(10));

        //cancelButton has been added
        cancelButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButton"),true);
        cancelButton.setName("cancelButton");
        cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButtonAccessibleDesc"));
        cancelButton.addActionListener(this);
		buttonGroup.add(cancelButton);

        client.add(clientConsole, BorderLayout.CENTER);
        client.add(buttonGroup, BorderLayout.SOUTH);

        return(client);

    }

    /**
     * Source of the saved window attributes that update stores in tfga; this class returns null.
     */
    public TWGTaskFrameGUIAttributes getTaskAttributes()
    {
        return(null);
    }


    /**
     * From the event thread with a main console present, RunCloseFrame is handed to the console's
     * processRunnable, which saves attributes and then hides, cleans up and disposes the frame; on
     * any other thread, or without a console, only doCloseFrame's attribute save runs here.
     */
    private void closeFrame()
    {
    	if (SwingUtilities.isEventDispatchThread() && TWGMainGUI.getMainConsole() != null) {
    		TWGMainGUI.getMainConsole().processRunnable(new RunCloseFrame(this));
    	} else {
    		doCloseFrame();
    	}
    }


	/*
	 * Code to have console use the last window size.
	 */
    private void doCloseFrame()
    {
        // Runs only when attributes were loaded, and clears tfga at the end so a second close
        // saves nothing.
        if (tfga != null)
        {
        	Dimension dim = getSize();
        	// A size larger than the work area in either dimension is not stored, so the
        	// previously saved size stays; location is saved regardless.
        	Rectangle rect = TWGSystemInformation.getWorkAreaRect();
        	if (dim.width <= rect.width && dim.height <= rect.height)
        		tfga.setLastSize(dim);
            tfga.setLastLocation(ivLastLoc);
            // Only the low four bits of the selected index are kept, so indices 0 to 15
            // round-trip; index 3 stores 3, index 18 stores 2, and no selection (-1) stores 15.
            tfga.setExtraData(ivTabbedPane.getSelectedIndex() & XDATA_TOPPAGE_MASK);
            tfga.cacheAttributes();
            tfga = null;
        }
    }  //end of TWGPrefsDialog.doCloseFrame

	/**
	 * Console-requested cancels ignore the type and close as Cancel does.
	 */
	public void consoleCancel(int type)
	{
		handleCancel();
	}

	public void windowClosing(WindowEvent evt)
	{
		handleCancel();
	}  //end of TWGPrefsDialog.windowClosing

   	/**
   	 * Restores the stored size and location, records that location as ivLastLoc, applies the
   	 * console's current colors and then subscribes to attribute changes; pCleanUp removes that
   	 * subscription.
   	 */
   	public void update()
	{
	    tfga = getTaskAttributes();
	    if (getContentPane() instanceof JPanel)
	    {
	        ((JPanel)getContentPane()).setPreferredSize(tfga.getLastSize());
	        ((JPanel)getContentPane()).setMaximumSize(tfga.getLastSize());
	    }
	    setSize(tfga.getLastSize());
	    setLocation(tfga.getLastLocation());
	    ivLastLoc = getLocation();
	    this.setResizable(true);
	    updateWithNewAttributes(main_console.getWindowAttributes());
	    main_console.addWindowAttributeChangeListener(this);
    }  //end of TWGPrefsDialog.update


    /**
     * After new colors are applied the frame is invalidated, validated and repainted so the change
     * shows at once.
     */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        updateWithNewAttributes(event.getWindowAttributes());
        invalidate();
        validate();
        repaint();
    }

    /**
     * Passes clientConsole as the console area and centerPanel as the panel area to applyColors,
     * with no image labels.
     */
    public void updateWithNewAttributes(WindowAttributes wa)
    {
        JComponent[] consoles = new JComponent[]{clientConsole};
        ImageLabel[] labels = new ImageLabel[]{};
        JComponent[] panels = new JComponent[]{centerPanel};
        wa.applyColors(consoles, labels, panels);
    }

    /**
     * Positions with x or y at -2000 or lower are not recorded, so ivLastLoc keeps the last
     * position above that bound; a move to (-3200, -3200) leaves it unchanged.
     */
    public void componentMoved(ComponentEvent e)
	{
		Point newLocation = getLocation();
		if (newLocation.x > -2000 && newLocation.y > -2000)
	  		ivLastLoc = newLocation;
    }  // end TWGPrefsDialog.componentMoved


	public void componentHidden(ComponentEvent e)
	{
    }



    /*
     * When the task window is resized the size of the console must be set,
     * otherwise the the console clips the components and doesn't fit the task
     * properly.
     *
     */
    public void componentResized(ComponentEvent e)
	{
        // Only the frame's own resize events count; the content pane's maximum and preferred sizes
        // follow the frame when it fits the work area, and a frame larger than the work area
        // leaves them at their prior values.
        if (e.getSource() == this)
        {
            Dimension d = super.getSize();
            Rectangle rect = TWGSystemInformation.getWorkAreaRect();
            if (d.width <= rect.width && d.height <= rect.height)
            {
            	((JPanel) getContentPane()).setMaximumSize(d);
            	((JPanel) getContentPane()).setPreferredSize(d);
            }
        }
    }

    public void componentShown(ComponentEvent e)
	{
	}

    /**
     * The listener class key is cached in dialogListenerClass, the same key fireApplyChanges
     * compares against.
     */
    public void addUFDialogListener(UFDialogListener l)
    {
    	evtListeners.add(dialogListenerClass == null ? ( dialogListenerClass = classForName("com.syrerio.uif.controls.UFDialogListener") ) : dialogListenerClass, l);
    }

    public void removeUFDialogListener(UFDialogListener l)
    {
    	evtListeners.remove(dialogListenerClass == null ? ( dialogListenerClass = classForName("com.syrerio.uif.controls.UFDialogListener") ) : dialogListenerClass, l);
    }


    /**
     * Gives each matching listener its own UFDialogEvent, marked apply-changes, with that listener
     * as source; listeners hear it in reverse order of registration.
     */
    public void fireApplyChanges()
    {
    	if (evtListeners != null)
    	{
    		Object[] list = evtListeners.getListenerList();

    		// Starting at length minus 2 lands on the last pair's class entry; with three
    		// listeners the list has six entries and i visits 4, 2 and 0.
    		int i = list.length - 2;
    		while (i >= 0)
    		{
    			if (list[i] == (dialogListenerClass == null ? ( dialogListenerClass = classForName("com.syrerio.uif.controls.UFDialogListener") ) : dialogListenerClass))
    			{
    				UFDialogEvent evt = new UFDialogEvent(list[i+1]);
    				evt.setApplyChangesEvent();
    				evt.deliver((UFDialogListener)list[i+1]);
    			}
    			i = i - 2;
    		}
    	}
    }



    //capture action events
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();
        if (source == okButton)
        {
            // Both buttons are disabled while pages verify so a second click cannot start another
            // close; they are re-enabled only if a page rejects its values.
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);
            if (verifyOnClose())
            {
            	// okPressed is set before listeners run, so wasOkPressed already reports true
            	// inside their apply-changes handling.
            	okPressed = true;
            	fireApplyChanges();
            	closeFrame();
            }
            else
            {
            	okButton.setEnabled(true);
            	cancelButton.setEnabled(true);
            }
        }
        else if (source == cancelButton )
        {
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);
        	handleCancel();
        }
    }

    private void handleCancel()
    {
        okPressed = false;
    	closeFrame();
    }

    public boolean wasOkPressed()
    {
        return okPressed;
    }  //end of TWGPrefsDialog.wasOkPressed()


    /**
     * Checks each page in tab order, looking at the view inside a scroll pane; pages that are not
     * TWGCheckPanelInfo pass, and the first page that fails is selected and ends the loop. With no
     * tabs it returns true.
     */
    public boolean verifyOnClose()
    {
        boolean okToClose = true;
        Component comp = null;
        for (int i = 0; i < ivTabbedPane.getTabCount(); i++)
        {
        	comp = ivTabbedPane.getComponentAt(i);
        	/* Tabs may be wrapped in scroll panes; check the view */
        	if (comp instanceof JScrollPane)
        	{
        		JScrollPane jsp = (JScrollPane) comp;
        		comp = jsp.getViewport().getView();
        	}
            if (comp instanceof TWGCheckPanelInfo)
            {
                if (!((TWGCheckPanelInfo)comp).verifyOnClose())
                {
                	okToClose = false;
                	ivTabbedPane.setSelectedIndex(i);
                	break;
                }
            }
        }
        return okToClose;
    }  //end of TWGPrefsDialog.verifyOnClose


    /**
     * Appends a 10-pixel strut and then the button, after any buttons already in the row.
     */
    public void addButton(JButton newButton)
    {
    	buttonGroup.add(Box.createHorizontalStrut(10));
        buttonGroup.add(newButton);
    }

    /**
     * Index 2 is the strut between OK and Cancel laid down by buildClient, so this relies on that
     * order being unchanged.
     */
    public void removeCancelButton()
    {
    	/* Remove strut as well */
    	buttonGroup.remove(2);
        buttonGroup.remove(cancelButton);
    }


    //call addTab() for each tab the dialog has
    public void addTab(String tabLabel, Object panel)
	{
	    try
	    {
	    	/*register this as a UFDialogListener, if it is one */
	    	if (panel instanceof UFDialogListener)
	    	{
	    		addUFDialogListener((UFDialogListener) panel);
	    	}
	    	/*
	    	 * Wrap the panel in a scroll pane
	    	 */
	    	if (panel instanceof Component)
	    	{
	            Component pane = (Component) panel;
	            JScrollPane sp = new JScrollPane();
	            if (pane instanceof JComponent)
	            {
	            	/* size the page to its minimum size */
	    	        ((JComponent)pane).validate();
		            Dimension minSize = ((JComponent)pane).getMinimumSize();
		            ((JComponent)pane).setSize(minSize);
		            ((JComponent)pane).setPreferredSize(minSize);
	            }
	            sp.getViewport().setView(pane);
	            ivTabbedPane.addTab(tabLabel, sp);
	    	}
	        ivTabbedPane.validate();
	        ivTabbedPane.setSelectedIndex(0);
	    }
	    catch (NullPointerException npx)
	    {
	    	// NullPointerExceptions, such as from ivTabbedPane after pCleanUp, are printed only
	    	// while the dialog has not been cleaned up.
	    	if (!this.cancelled)
	    		npx.printStackTrace();
	    }
	}

    /**
     * Adds the panel as given, with no new scroll pane; when the panel is a JScrollPane that is
     * not itself a listener, its view is registered instead. The panel is cast to Component for
     * the tab.
     */
    public void addTab(String tabLabel, ImageIcon imgicon, Object panel)
 	{
 	    try
 	    {
	        /*
	         * If the panel is a scroll pane instead of a plain JPanel,
	         * register its view with us.
	         */
	        if (panel instanceof UFDialogListener)
	        {
	        	addUFDialogListener((UFDialogListener) panel);
	        }
	        else if (panel instanceof JScrollPane)
	        {
	        	JScrollPane jsp = (JScrollPane) panel;
	        	Component v = jsp.getViewport().getView();
	            if (v instanceof UFDialogListener)
	                addUFDialogListener((UFDialogListener)v);
	        }
	 	    if (imgicon == null)
	 	    {
	 	    	ivTabbedPane.addTab(tabLabel, null, (Component) panel);
	 	    }
	 	    else
	 	    {
	 	    	ivTabbedPane.addTab(tabLabel,imgicon,(Component) panel);
	 	    }
	 	    ivTabbedPane.validate();
	 	    ivTabbedPane.setSelectedIndex(0);
 	    }
 	    catch (NullPointerException npx)
 	    {
 	    	if (!this.cancelled)
 	    		npx.printStackTrace();
 	    }
 	}

    /**
     * The tooltip goes to the first tab whose title equals tabLabel, so with duplicate labels it
     * lands on the earliest one.
     */
    public void addTab(String tabLabel, ImageIcon imgicon, Object panel, String tip)
    {
    	addTab(tabLabel, imgicon, panel);
	    ivTabbedPane.setToolTipTextAt(ivTabbedPane.indexOfTab(tabLabel), tip);
    }

    public void addTab(String tabLabel, Image img, Object panel)
	{
    	// Wrapping the image in an ImageIcon means this overload always passes a non-null icon.
    	addTab(tabLabel, new ImageIcon(img), panel);
	}

    public void addTab(String tabLabel, Image img, Object panel, String tip)
	{
    	addTab(tabLabel, new ImageIcon(img), panel);
        ivTabbedPane.setToolTipTextAt(ivTabbedPane.indexOfTab(tabLabel), tip);
	}


    public void setTabbedPaneAccessibleName( String accName )
    {
    	ivTabbedPane.getAccessibleContext().setAccessibleName( accName );
    }

    public void setTabbedPaneAccessibleDescription( String accDesc )
    {
    	ivTabbedPane.getAccessibleContext().setAccessibleDescription( accDesc );
    }


    class InvokeClose extends AbstractAction
    {
		public void actionPerformed(ActionEvent e)
		{
			handleCancel();
		}
    }


    /**
     * Returns the selected tab's component, replaced by its scroll pane's view only when that view
     * is a TWGDynamicHelp; with no selection it returns null.
     */
    public Component getSelectedTab()
    {
        /*
         * Get a JScrollPane, since this how most tabs are
         * added into the tabbed pane.  Then we obtain the viewport
         * and obtain the selected component.
         */
    	Component comp = null;
    	try
    	{
	        comp = ivTabbedPane.getSelectedComponent();
	        if (comp instanceof JScrollPane)
	        {
	        	JScrollPane jsp = (JScrollPane) comp;
	    	    Component v = jsp.getViewport().getView();
	    	    if (v instanceof TWGDynamicHelp)
	    	    {
	    	    	comp = v;
	    	    }
	        }
    	}
    	catch (NullPointerException npx)
    	{
    		if (!this.cancelled)
    			npx.printStackTrace();
    	}
    	return comp;
    }  //end of TWGPrefsDialog.getSelectedTab


    public void setSelectedIndex(int index)
    {
    	ivTabbedPane.setSelectedIndex(index);
    }


    public int getTabCount()
    {
    	return ivTabbedPane.getTabCount();
    }


    public JPanel getClientPanel()
    {
        return client;
    }


    public void setPreviousTopPage()
    {
    	try
    	{
    		// Reads back the page index stored by doCloseFrame, masked to 0 through 15, and
    		// applies it only if that many tabs exist; a stored 5 with 3 tabs leaves the selection
    		// alone.
    		int prevTopPage = ((int)tfga.getExtraData()) & XDATA_TOPPAGE_MASK;
    		if (prevTopPage < ivTabbedPane.getTabCount())
    		{
    	    	ivTabbedPane.setSelectedIndex(prevTopPage);
    		}
    	}
    	catch (NullPointerException npx)
    	{
    		if (!this.cancelled)
    			npx.printStackTrace();
    	}
    }  //end of TWGPrefsDialog.setPreviousTopPage


    /**
     * Final teardown: hides the frame before pCleanUp removes its contents, then disposes it.
     */
    private class RunCleanUp implements Runnable
    {
        TWGPrefsDialog prefsDialog = null;

        public RunCleanUp(TWGPrefsDialog pd)
        {
            prefsDialog = pd;
        }

        public void run()
        {
            prefsDialog.setVisible(false);
            prefsDialog.pCleanUp();
            prefsDialog.dispose();
        }
    }  //end of TWGPrefsDialog.RunCleanUp

	/**
	 * Saves attributes, then waits while RunCleanUp runs on the event dispatch thread;
	 * invokeAndWait throws an Error if called from that thread, so this runnable must run
	 * elsewhere.
	 */
	private class RunCloseFrame implements Runnable

	{
		TWGPrefsDialog prefsDialog = null;

		public RunCloseFrame(TWGPrefsDialog pd)
		{
			prefsDialog = pd;
		}

		public void run()
		{
			prefsDialog.doCloseFrame();
			try
			{
				SwingUtilities.invokeAndWait(new RunCleanUp(prefsDialog));
			}
			catch (InterruptedException e)
			{
				System.err.println("TWGPrefsDialog Disposal was interrupted:");
			}
			catch (InvocationTargetException e)
			{
				System.err.println("TWGPrefsDialog InvocationException during disposal:");
				// The cleanup's own exception is the cause, so its trace is printed rather than
				// the wrapper's.
				e.getCause().printStackTrace();
			}
		}
	}  //end of TWGPrefsDialog.RunCloseFrame

    static Class jMenuClass;
    static Class dialogListenerClass;
    /**
     * Shared lookup for the lazily cached Class fields; a missing class is rethrown as
     * NoClassDefFoundError carrying the ClassNotFoundException as cause.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        NoClassDefFoundError error = new NoClassDefFoundError();
        error.initCause(e);
        throw error;
      }
    }
}  //end TWGPrefsDialog
