package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Provides and handles the GUI which manages TWG Event Server settings.
 */
public class TWGEventServerPrefGui
    extends JPanel
    implements UFDialogListener, TWGDynamicHelp, WindowAttributeListener,
    CommandCompleteListener, ActionListener
{

    /**
     * Command to retrieve the current maximum count value for the event
     * and action logs.
     */
    TWGGetLogMaxCountCommand evt_cmd, act_cmd;
    /**
     * TWGEventServerPrefGUI constructor.
     *
     * Constructor for the TWGEventServerPrefGUI class.
     */
    public TWGEventServerPrefGui()
    {
        super();

        /*
         * Save a reference to the main console
         */
        main_console = TWGMainGUI.getMainConsole();

        TWGRas.entry(128L, "TWGEventServerPrefGUI()");

        /*
         * Initialize local data
         */
        pInit();

        setLayout( new BorderLayout() );

        // Create the Client Panel
		clientPanel = new JPanel();
		clientPanel.setLayout( new BoxLayout( clientPanel, BoxLayout.Y_AXIS ) );
		clientPanel.setBorder ( new CompoundBorder( new BevelBorder( BevelBorder.LOWERED ),
		new EmptyBorder ( 10, 10, 10, 10 ) ) );
		clientPanel.setAlignmentX( JComponent.LEFT_ALIGNMENT );


		// Calculate a bold font for the current locale.
		Font boldFont = NLSUtilities.getBoldFont();


        // Create the event log size spinner
		eventSpinner = new SpinField ( 1000, 1000, 50000, false );
		eventSpinner.setUnitIncrement(1000);
		eventSpinner.setEditable ( false );
		// Both spinners start disabled and read-only; CommandComplete enables each one only after
		// its log size arrives, so the user cannot edit a placeholder value.
		eventSpinner.setEnabled ( false );

		// Create the event log panel.  Set it to a FlowLayout and
		// establish the border.
		eventPanel = new JPanel();
		eventPanel.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );
		eventBorder = new TitledBorder( getNlsString("MAX_EVENT_LOG_ENTRIES") );
		eventBorder.setTitleFont( boldFont );
		eventPanel.setBorder( eventBorder );

		eventPanel.getAccessibleContext().setAccessibleDescription(
			getNlsString("eventPanelAccessibleDesc") );

		// Add a Prompt for the Spinner
		eventPrompt = new JLabel( getNlsString("MAX_EVENT_LOG_ENTRIES_PROMPT") );
		    eventSpinner.setAccessibleName( eventPrompt.getText() );
		    eventSpinner.setAccessibleDescription(eventPrompt.getText() );

		// Add the Prompt and the Spinner to the Panel
		eventPanel.add( eventPrompt );
		eventPanel.add( eventSpinner );

		// Add the Panel to the clientPanel
		clientPanel.add( eventPanel );


        // Create the action log size spinner
		actionSpinner = new SpinField ( 1000, 1000, 10000, false );
		actionSpinner.setUnitIncrement(1000);
		actionSpinner.setEditable ( false );
		actionSpinner.setEnabled ( false );

		// Create the action log panel.  Set it to a FlowLayout and
		// establish the border.
		actionPanel = new JPanel();
		actionPanel.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );
		actionBorder = new TitledBorder( getNlsString("MAX_ACTION_LOG_ENTRIES") );
		actionBorder.setTitleFont( boldFont );
		actionPanel.setBorder( actionBorder );

		actionPanel.getAccessibleContext().setAccessibleDescription(
			getNlsString("actionPanelAccessibleDesc") );

		// Add a Prompt for the Spinner
		actionPrompt = new JLabel( getNlsString("MAX_ACTION_LOG_ENTRIES_PROMPT") );
		    actionSpinner.setAccessibleName( actionPrompt.getText() );
		    actionSpinner.setAccessibleDescription(actionPrompt.getText() );

		// Add the Prompt and the Spinner to the Panel
		actionPanel.add( actionPrompt );
		actionPanel.add( actionSpinner );

		// Add the Panel to the clientPanel
		clientPanel.add( actionPanel );

		 // Create the "Reset to Defaults" button.
		defaultsButton = new JButton(getConsoleNlsString( "ResetToDefaultsButton" ));
		defaultsButton.addActionListener(this);
		defaultsButton.setActionCommand("ResetToDefaults");
		defaultsButton.getAccessibleContext().setAccessibleDescription(
			getConsoleNlsString( "ResetToDefaultsButtonAccessibleDesc" ) );
		makeButtonSizesEqual();

		//  Create the button group for the bottom of the panel.
		JButton[] buttons = {defaultsButton};

		btnGroup = new TWGButtonPanel( buttons );
		btnGroup.setBorder( new EmptyBorder( 2, 5, 2, 5 ) );
		clientPanel.add( btnGroup );


        // Commands to fetch the current log sizes (1 = event log, 2 = action log)
		evt_cmd = new TWGGetLogMaxCountCommand (1);
		evt_cmd.setCommandCompleteListener(this);

		act_cmd = new TWGGetLogMaxCountCommand (2);
		act_cmd.setCommandCompleteListener(this);


        boolean failoverEnabled = false;
        // The failover field is built only when the licence attribute is exactly "1" after
        // trimming; a null or any other value hides it, and fo_cmd stays null.
        String failoverAttrib = TWGConLicenses.getProductFunctionalityAttribute(FAILOVER_ENABLED);
        if ((failoverAttrib != null) && (failoverAttrib.trim().equals("1")))
        {
            failoverEnabled = true;
        }

		// Create the Failover Panel.  Set it to a Flow Layout and
		// establish the border.
		failoverPanel = new JPanel();
		failoverPanel.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );
		failoverBorder = new TitledBorder( getNlsString("FAILOVER_SERVER_ADDR") );
		failoverBorder.setTitleFont( boldFont );
		failoverPanel.setBorder( failoverBorder );

		failoverPanel.getAccessibleContext().setAccessibleDescription(
			getNlsString("failoverPanelAccessibleDesc") );


/*************** Add Failover JText ********************/

        if (failoverEnabled)
        {
		    failoverTextField = new JTextField("", 20);
		    failoverTextField.setEnabled(false);
            failoverTextField.getAccessibleContext().setAccessibleName(
			    getNlsString("FAILOVER_SERVER_ADDR") );

            failoverTextField.getAccessibleContext().setAccessibleDescription(
			    getNlsString("failoverTextFieldAccessibleDesc") );


            // Add a Prompt for the Text Field
		    failoverPrompt = new JLabel( getNlsString("FAILOVER_SERVER_ADDR_PROMPT") );

		    // Add the Prompt and the Text Field to the panel
		    failoverPanel.add( failoverPrompt );
		    failoverPanel.add( failoverTextField );

		    // The failover panel joins clientPanel only when failover is enabled, but it is still
		    // created either way, so pCleanUp and the colour update can use it without a null
		    // check.
		    clientPanel.add(failoverPanel);

            fo_cmd = new TWGGetFailoverServersCommand();
		    fo_cmd.setCommandCompleteListener(this);
        }

/*************** Add Failover JText ********************/

		clientPanel.add( Box.createVerticalGlue() );


        try
        {
            // The requests are sent asynchronously, so replies may come back in any order; each
            // reply is handled by CommandComplete.
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(evt_cmd);
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(act_cmd);

            if (fo_cmd != null)
                TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(fo_cmd);

        }
        catch (InterruptedException ie)
        {
            // A failed send is only logged, which leaves the matching spinner or text field
            // disabled for the life of the panel.
            System.out.println(ie.getMessage());
            TWGRas.debug(128L, ie.getMessage());
        }
        catch (ServiceNodeException sne)
        {
            System.out.println(sne.getMessage());
            TWGRas.debug(128L, sne.getMessage());
        }

        TWGRas.exit(128L, "TWGEventServerPrefGUI()");


        // clientPanel is added after the commands are sent; a reply arriving first only updates
        // child components, and it shows once the panel is added.
        add(clientPanel, BorderLayout.CENTER);

        /*
         * Ensure that we pick up any changes in console attributes
         * which have occurred between the time the consoleAttributes
         * field was set and present time.
         */
        updateWithNewAttributes( main_console.getWindowAttributes() );

        /*
         * Register ourselves as a window attribute change listener
         * so that we can be notified when the user changes console
         * colors.
         */
        main_console.addWindowAttributeChangeListener( this );

    }
	/*
	 * Re-equalizes the button sizes whenever the UI is updated.
	 */
	public void updateUI() {
		makeButtonSizesEqual();
	}
	/*
	 * This method should be called anytime the set of buttons changes, or
	 * just after they are created.
	 */
	private void makeButtonSizesEqual() {
		if (defaultsButton != null) {
			JButton[] buttonarray = new JButton[1];
			buttonarray[0] = defaultsButton;
			UFButton
					.setButtonSizesEqual(buttonarray);
		}
	}
	/*
	 * Implement the action for the Button
	 */
	public void actionPerformed(ActionEvent evt) {

		String actionCommand = evt.getActionCommand();

		//
		//  Take action based on command.
		//
		if (actionCommand.equals ( "ResetToDefaults" )) {
			//  Set both prompts back to their default value
			eventSpinner.setValue(10000);
			actionSpinner.setValue(2000);
		}
	}

	/*
	 * Method: public void pCleanUp()
	 *
	 * Clean up after ourselves.
	 */
	public void pCleanUp() {

		// Remove all action listeners
		defaultsButton.removeActionListener(this);

		//  Remove anyone listening for our events
		main_console.removeWindowAttributeChangeListener(this);

		//  Remove all of the children from this panel
		this.removeAll();
		clientPanel.removeAll();
		clientPanel = null;
		btnGroup.removeAll();
		btnGroup = null;

		eventPanel.removeAll();
		eventPanel = null;

		actionPanel.removeAll();
		actionPanel = null;

		failoverPanel.removeAll();
		failoverPanel = null;

		eventSpinner.pCleanUp();
		eventSpinner = null;

		actionSpinner.pCleanUp();
		actionSpinner = null;

		defaultsButton = null;

		eventPrompt = null;
		actionPrompt = null;

		failoverTextField = null;
		failoverPrompt = null;


	}

	/**
	 * Override of removeNotify method.  Used to call the pCleanUp() method
	 */
	public void removeNotify() {
		//  Get rid of all the stuff we have allocated
		pCleanUp();

		super.removeNotify();
	}

    /**
     * Implementation of WindowAttributesChanged method for
     * the WindowAttributeListener interface.
     *
     * This method is called whenever the user selects a new
     * color scheme for the console.
     *
     * @param event - Event carrying the new WindowAttributes object
     *                which describes the console color resources
     *                as selected by the user.
     */
    public void windowAttributesChanged( WindowAttributeEvent event )
    {
        /*
         * Set the new colors into the console's Panels and
         * ImageLabels.
         */
        updateWithNewAttributes( event.getWindowAttributes() );
    }


    /**
     * Update our components with new WindowAttributes values.
     */
    public void updateWithNewAttributes( WindowAttributes wa )
    {
        /*
         * Define the JComponents which TWG wants to be
         * CONSOLE_PANEL_COLOR and CONSOLE_LABEL_COLOR.
         *
         */
        JComponent[] cp = new JComponent[] {
        };

        /*
         * Define the ImageLabels which TWG wants
         * to have ImageLabel color.
         */
        ImageLabel[] images = new ImageLabel[] {
        };

        /*
         * Define the JPanels which TWG wants to have
         * CONSOLE_BACKGROUND_COLOR and CONSOLE BUTTON_COLOR.
         */
        JComponent[] panels = new JComponent[] { this, clientPanel, eventPrompt, eventPanel,
            actionPrompt, actionPanel, failoverPanel, btnGroup } ;

        wa.applyColors( cp, images, panels );

        invalidate();
        validate();
        repaint();
    }



    /**
     * Local copy of Failover Command
     */
    TWGGetFailoverServersCommand fo_cmd = null;

    /**
     * Handle the completion of command.  This method will get called on
     * a CommandCompleteListener when the async service node finishes
     * processing a command.
     */
    public void CommandComplete(Command cmd)
    {
        // The panel has been cleaned up; its components are gone.
        if (eventSpinner == null)
            return;

        if (cmd == evt_cmd)
        {
			// The field is cleared first so a second reply carrying the same reference is not
			// handled again.
			evt_cmd = null;

            TWGGetLogMaxCountCommand getMaxCmd = (TWGGetLogMaxCountCommand)cmd;

            if (getMaxCmd.ReturnCode() != 0)
            {
                String msg = "Get log count value failed; rc = " +
                                      getMaxCmd.ReturnCode();
                TWGRas.debug(128L, msg);
            }

            // Update local data and GUI
            maxEventLogEntries = getMaxCmd.getCount();
            eventSpinner.setValue(maxEventLogEntries);
            // The spinner keeps to its range, e.g. 1000 after a failed query; OK sends only a change.
            maxEventLogEntries = eventSpinner.getValue();

            // Turn on the UI
            eventSpinner.setEnabled(true);
            eventSpinner.setEditable(false);
        }
        else if (cmd == act_cmd)
        {
			act_cmd = null;

            TWGGetLogMaxCountCommand getMaxCmd = (TWGGetLogMaxCountCommand)cmd;

            if (getMaxCmd.ReturnCode() != 0)
            {
                String msg = "Get log count value failed; rc = " +
                                      getMaxCmd.ReturnCode();
                TWGRas.debug(128L, msg);
            }

            // Update local data and GUI
            maxActionLogEntries = getMaxCmd.getCount();
            actionSpinner.setValue(maxActionLogEntries);
            maxActionLogEntries = actionSpinner.getValue();

            // Turn on the UI
            actionSpinner.setEnabled(true);
            actionSpinner.setEditable(false);
        }
		else if (cmd == fo_cmd)
		{
			fo_cmd = null;

            TWGGetFailoverServersCommand getFailoverCmd = (TWGGetFailoverServersCommand)cmd;

            if (getFailoverCmd.ReturnCode() != 0)
            {
                String msg = "Get failover servers value failed; rc = " +
                                      getFailoverCmd.ReturnCode();
                TWGRas.debug(128L, msg);
            }

            String[] dests = getFailoverCmd.getDestinations();

            if (dests != null)
            {
                // Destinations are joined with ", ", for example {"a","b"} becomes "a, b". The
                // text is appended to failoverServers, which starts empty, so this is correct only
                // for the first reply.
                for (int i=0; i < dests.length; i++)
                {
                    if (i>0)
                        failoverServers = failoverServers + ", ";

                    failoverServers = failoverServers + dests[i];
                }
            }


            // Update local data and GUI
            failoverTextField.setText(failoverServers);

            // Turn on the UI
            failoverTextField.setEnabled(true);
		}
    }

    /**
     *  Sets the prompt data for the selected prompt.  The data
     *  is read in from the GUI and then saved to the server.
     */
    void setPromptData( int log, int numEntries )
    {
        TWGSetLogMaxCountCommand setMaxCmd = new TWGSetLogMaxCountCommand(log, numEntries);

        try
        {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(setMaxCmd);
        }
        catch (InterruptedException ie)
        {
            System.out.println(ie.getMessage());
            TWGRas.debug(128L, ie.getMessage());
        }
        catch (ServiceNodeException sne)
        {
            System.out.println(sne.getMessage());
            TWGRas.debug(128L, sne.getMessage());
        }

        // The return code is read right after an asynchronous send, so it may not yet reflect the
        // server's result.
        if (setMaxCmd.ReturnCode() != 0)
        {
            String msg = "Update log count value failed; rc = " +
                                  setMaxCmd.ReturnCode();
            TWGRas.debug(128L, msg);
        }
    }


    /**
     * dialog event handler
     */
    public void dialogEvent(UFDialogEvent evt)
    {
        // Type 1 is the only dialog event that saves values; every other type is ignored. Log 1 is
        // the event log and log 2 is the action log, as in the constructor.
        if (evt.getType() == 1L)
		{
            int val = eventSpinner.getValue();
            if (maxEventLogEntries != 0 && val != maxEventLogEntries)
                setPromptData(1, val);
                
            val = actionSpinner.getValue();
            if (maxActionLogEntries != 0 && val != maxActionLogEntries)
                setPromptData(2, val);

            if (failoverTextField != null)
            {
                String sval = failoverTextField.getText();
                // The field text is compared with the joined string loaded earlier; only a change
                // is sent, as a single string.
                if (!(sval.equals(failoverServers)))
                {
                    TWGSetFailoverServersCommand setFailoverCmd =
                        new TWGSetFailoverServersCommand(sval);
                    try
                    {
                        TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(setFailoverCmd);
                    }
                    catch (InterruptedException ie)
                    {
                        System.out.println(ie.getMessage());
                        TWGRas.debug(128L, ie.getMessage());
                    }
                    catch (ServiceNodeException sne)
                    {
                        System.out.println(sne.getMessage());
                        TWGRas.debug(128L, sne.getMessage());
                    }

                    if (setFailoverCmd.ReturnCode() != 0)
                    {
                        String msg = "Update failover server value failed; rc = " +
                                      setFailoverCmd.ReturnCode();
                        TWGRas.debug(128L, msg);
                    }
                }
            }
        }
    }
    /**
     * Gets a String from the nls bundle for the specified key.
     */

    public String getNlsString(String key)
    {
        String name = null;
        try
        {
            name = eventResources.getString(Locale.getDefault(), key);
        }
        catch (MissingResourceException mrx)
        {
            // A missing key returns the key itself, so the label shows the raw key rather than
            // failing.
            name = key;
        }
        return name;
    }

    /**
     * Gets a String from the console nls bundle for the specified key.
     */

    public String getConsoleNlsString(String key)
    {
        String name = null;
        try
        {
            name = viewResources.getString(Locale.getDefault(), key);
        }
        catch (MissingResourceException mrx)
        {
            name = key;
        }
        return name;
    }
    /**
     * Returns the help location of the HelpSet.
     */
    public String getHelpTopicsMapping()
    {
        return "com.syrerio.twg.alertmgr.TWGEventmgrHelp";
    }
    /**
     * The dynamic help topic to display for a panel.
     */
    public String getHelpTopicID()
    {
        return "TWGEventmgrServerPref";
    }

    /*****************************************************************
     * Method: pInit
     *
     * This method initializes the NLS resources for this panel.
     */
    public boolean pInit()
    {
        boolean RC = true;


        /*
         * Set up NLS support
         */
        try
        {
            eventResources = MultiLocaleBundle.getSharedBundle( eventResourcesBundleName );
            viewResources = MultiLocaleBundle.getSharedBundle( viewResourcesBundleName );
        }
        catch (MissingResourceException mrx)
        {
            // If either bundle is missing, both are set to null, and getNlsString then calls a
            // method on a null reference.
            eventResources = null;
            viewResources = null;
        }


        //  Return our function code
        return(RC);
    }


    /**************************************************************************
     * Member Variables                                                       *
     *************************************************************************/

    /**
     *  Remember the console frame we are running in
     */
    private TWGMainGUI main_console = null;

    /**
     * this panel holds the data panel and the buttons.
     */
    private JPanel clientPanel = null;
    private TitledBorder eventBorder = null;
    private SpinField eventSpinner = null;
    private JPanel eventPanel = null;
    private JLabel eventPrompt = null;
    private int maxEventLogEntries;

    private TitledBorder actionBorder = null;
    private SpinField actionSpinner = null;
    private JPanel actionPanel = null;
    private JLabel actionPrompt = null;
    private int maxActionLogEntries;

    private TitledBorder failoverBorder = null;
    private JPanel failoverPanel = null;
    private JLabel failoverPrompt = null;
	private JTextField failoverTextField = null;
    private String failoverServers = "";

    /**
     * NLS Resource Bundles
     */
    private MultiLocaleBundle eventResources= null;
    private MultiLocaleBundle viewResources= null;

    /**
     * NLS Strings.
     */
    private static final String eventResourcesBundleName = "com.syrerio.twg.alertmgr.TWGEventServerBundle";
    private static final String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";

    private static final String FAILOVER_ENABLED =
        "Application.EventManager.FailoverEnabled";

    /**
     * Constants defining the minimums, maximums, and increments for
     * the two log sizes.
     */
    private static final int EVENT_LOG_MIN = 1000;
    private static final int EVENT_LOG_MAX = 50000;
    private static final int EVENT_LOG_INC = 1000;
    private static final int ACTION_LOG_MIN = 1000;
    private static final int ACTION_LOG_MAX = 10000;
    private static final int ACTION_LOG_INC = 1000;


	// Define the bottom button panel
	private TWGButtonPanel btnGroup = null;

	private JButton defaultsButton = null;

    public static void main(String[] argv)
    {
        TWGRas.initialize();
        new TWGEventServerPrefGui();
    }

}
