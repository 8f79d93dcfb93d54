package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Preferences window built from tabs added with addTab. OK broadcasts an apply-changes
 * UFPrefsDialogEvent to registered listeners before closing. Cancel and window close dispose the
 * window without any event.
 */
public class UFPrefsDialog extends UFFrame implements ActionListener, UFEventSource
{
	  /**
	* Creates UFPrefsDialog instance
	*/
    public UFPrefsDialog(UFFrame f)
    {
	// closed is static, so it reflects whichever dialog instance was most recently opened or
	// closed.
	closed = false;
	parentFrame = f;
	pInit();
    }

	/**
	 * Returns the bundle's text for key, or key itself when the bundle is null or lacks the key.
	 */
	private String getNLSString(ResourceBundle ourBundle, String key)
	{
		String tmpStr = key;

		if (ourBundle!=null)
		try
		{
			tmpStr = ourBundle.getString(key);
			if (tmpStr == null)
// If the resource is not available, just echo the key value
			tmpStr = key;
		}
			catch (MissingResourceException mrx)
		{
// If the resource is not available, just echo the key value
			tmpStr = key;
		}

		return tmpStr;
	}

    private void pInit()
    {
    // Grab the parent's icon so this dialog matches it
	java.awt.Image image = parentFrame.getIconImage();
	// Falls back to a class-path default icon. If that also fails to load, no icon is set.
	if (null == image)
	{
		// Bummer, frame didn't define one so use the classbased default
		image = com.syrerio.uif.core.UFImageLoader.getImage("/dat/com/syrerio/uif/Bitmaps/question.gif");
    }   
	
	if (null != image)
	    this.setIconImage(image);
 
	// Must run before buildView, which reads the button labels from this bundle. getBundle throws
	// MissingResourceException when the bundle is absent, and construction fails then.
	generalResources = ResourceBundle.getBundle(
		    "com.syrerio.twg.guilibs.GeneralResources");
	this.setName("UFPrefsDialog");

	this.setResizable(true);
	getContentPane().setLayout(new BorderLayout());
	// buildView creates ivTabPanel and the buttons, which addTab and actionPerformed rely on.
	this.getContentPane().add(buildView(), BorderLayout.CENTER);
    }

    public void actionPerformed(ActionEvent e)
    {
	Object source = e.getSource();
	if (source == okButton)
	    onOK();
	else if (source == cancelButton)
	    onCancel();
    }

    /**
     * Closing the window counts as Cancel, so no event is broadcast.
     */
    public void windowClosing(WindowEvent e)
    {
	onCancel();
    }

    /**
     * Hides the window, returns focus to the parent, marks closed, then disposes.
     */
    private void onCancel()
    {
	this.setVisible(false);
	parentFrame.requestFocus();
	closed=true;
	dispose();
    }

    private void onOK()
    {
	this.setVisible(false);
	// Broadcast while the dialog is hidden but not yet disposed, so listeners still see their tab
	// panels.
	UFPrefsDialogEvent evt = new UFPrefsDialogEvent(this);
        evt.setApplyChangesEvent();
        // Only listeners registered for UFPrefsDialogEvent receive it.
        getEventTracker().broadcast(evt);
	parentFrame.requestFocus();
	closed=true;
	dispose();
    }
    
    /**
     * This method adds a panel as a tab on this tabbed panel.
     *
     * @param customizer the panel to be added as a tab; if it implements
     * UFPrefsDialogListener it is registered as a listener.
     * @param tabLabel the label that identifies this particular panel.
     * @param image icon for this panel.
     */
    public void addTab(Object customizer,
						 String tabLabel,
						 java.awt.Image image)
    {
        // Customizers that listen are registered before their tab is added, so they receive the OK
        // event.
        if( customizer instanceof UFPrefsDialogListener )
            addUFPrefsDialogListener( (UFPrefsDialogListener)customizer );
        
        // customizer must be a Component, or the cast throws ClassCastException.
        ivTabPanel.addTab(tabLabel, new ImageIcon( image ), (java.awt.Component)customizer);
        
        ivTabPanel.validate();
        // Every addTab reselects the first tab, so the dialog opens on tab 0.
        ivTabPanel.setSelectedIndex(0);
        
    } //addTab
    
    public int getNumTabs()
    {
      return( ivTabPanel.getTabCount() );
    }
    
    /**
         * Adds a listener which wants to know about preferences dialog events.
         *
         * @param l your class which implements UFPrefsDialogListener and wants to
         *          listen for preferences dialog events.
         */
    public void addUFPrefsDialogListener(UFPrefsDialogListener l)
    {
	// Registration is keyed by event class name, so l receives only UFPrefsDialogEvents from this
	// dialog.
	getEventTracker().register(l, "com.syrerio.uif.controls.UFPrefsDialogEvent");
    }
    
    
    /**
         * Removes a listener from receiving UFPrefsDialogEvents.
         *
         * @param l your class which implements UFPrefsDialogListener and no longer
         *          wants to listen for preferences dialog events.
         */
    public void removeUFPrefsDialogListener(UFPrefsDialogListener l)
    {
	getEventTracker().unregister(l, "com.syrerio.uif.controls.UFPrefsDialogEvent");
    }

    /**
     * Construct the dialog view.
     *
     * The dialog will look like this:
     *  _______________________
     * |  ___________________  |
     * | |                   | |
     * | |___________________| |
     * |                       |
     * |    OK        Cancel   |
     * |_______________________|
     *
     * The upper area is a tabbed pane holding the added panels.
     *
     * The OK and Cancel buttons will fire onOK() and onCancel() when
     * pressed respectively.
     */
    private JPanel buildView()
    {
	JPanel returnPanel = new JPanel();
	returnPanel.setName("returnPanel");
	returnPanel.setLayout(new BorderLayout());
	returnPanel.setBorder(new EmptyBorder(10,10,10,10));

	// Holder panel
	GridBagLayout gridbag = new GridBagLayout();
	JPanel p1 = new JPanel(gridbag);
	p1.setName("p1");
	p1.setBorder(new EmptyBorder(10,10,10,10));
	p1.setLayout(gridbag);
	// The tab pane sits alone in cell (1,1) and fills it both ways with weight 1, so it takes all
	// the extra space.
	java.awt.GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridx = 1;
	constraints.gridy = 1;
	constraints.anchor = GridBagConstraints.WEST;
	returnPanel.add(p1, BorderLayout.CENTER);	
		
	ivTabPanel = new JTabbedPane();
	ivTabPanel.setName("ivTabPanel");
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.fill = GridBagConstraints.BOTH;
	gridbag.setConstraints(ivTabPanel, constraints);
	p1.add(ivTabPanel);

	// Gap separation
	JPanel p2 = new JPanel();
	p2.setName("p2");
	p2.setLayout(new FlowLayout());

	// Button group
	UFButtonGroup buttonGroup = new UFButtonGroup(0);
	buttonGroup.setName("buttonGroup");

	// Create button OK
	okButton = new UFButton(getNLSString(generalResources, "OKButton"));
	okButton.setName("okButton");
	okButton.addActionListener(this);
	buttonGroup.add(okButton);

	// Create buttons Cancel
	cancelButton = new UFButton(getNLSString(generalResources, "CancelButton"));
	cancelButton.setName("cancelButton");
	cancelButton.addActionListener(this);
	buttonGroup.add(cancelButton);
	
	// 10 pixels of top padding separate the buttons from the tab area.
	buttonGroup.setBorder(new EmptyBorder(10,0,0,0));

	p2.add(buttonGroup);
			
	returnPanel.add(p2, BorderLayout.SOUTH);

	return returnPanel;
    }
    
    /**
     *  Returns the internal event tracker associated with this object.
     *
     *  @return  The internal event tracker.
     */
    public UFEventTracker getEventTracker()
    {
        return ivTracker;
    }
    
    /**
     *  returns the status of the dialog object
     *
     *  @return true if the dialog is disposed
     */
    public static boolean getClosed()
    {
        // Starts true and becomes false when a dialog is constructed. onOK and onCancel set it
        // true again.
        return( closed );
    }
    
    private static boolean closed = true;
    /**
     * Created in field initialisation, before the constructor body runs, with this dialog as the
     * event source.
     */
    private UFEventTracker ivTracker = new UFEventTracker(this);
    private UFButton okButton = null;
    private UFButton cancelButton = null;
    private JTabbedPane ivTabPanel = null;    
    private UFFrame parentFrame = null;
    private ResourceBundle generalResources = null;
}
