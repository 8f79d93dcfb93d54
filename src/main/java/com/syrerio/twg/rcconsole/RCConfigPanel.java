/*
 * Builds a configuration panel for remote-control console settings: an optional console timeout in
 * minutes and a default start state picked from two combo entries. On construction it reads saved
 * task data through TWGRemoteTaskManager into the controls, then subscribes to main-console window
 * attribute changes for its colors. When a dialog event of type 1 arrives, it reads the controls
 * and saves them as task data if either value differs from what was loaded. It sends the timeout
 * through RCTransport only when the timeout itself changed. Removal from its parent unsubscribes
 * the listener once.
 */
package com.syrerio.twg.rcconsole;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class RCConfigPanel extends JPanel
    implements ActionListener, UFDialogListener, WindowAttributeListener, TWGDynamicHelp
{
 
	/**
	 * Stored timeout meaning the checkbox is cleared; the spinner itself can never hold it,
	 * because its minimum is TO_MIN.
	 */
	private static final int NO_VALUE = 0;
	private static final int TO_INC = 1;
	private static final int TO_MIN = 1;	// 1 minute minimum setting
	private static final int TO_MAX = 1440;	// 1 day (24h * 60min)

	private TWGMainGUI main_console = TWGMainGUI.getMainConsole();
	
	private JSpinner consoleTimeoutSpinner;
	private JLabel consoleTimeoutLabel;
	private JLabel defaultStateLabel; 
	private JCheckBox consoleTimeoutXBox;
	private JComboBox defaultStateCombo;
	private JPanel timeoutGroup;
	private JPanel defaultStatePanel;
	private TitledBorder tgBorder;
	private TitledBorder dsBorder;
	/**
	 * Timeout in minutes taken from the controls, or NO_VALUE when the checkbox is cleared.
	 */
	private int consoleTimeout;
	/**
	 * Value as of the last load, compared with consoleTimeout in dialogEvent to decide whether to
	 * save and send.
	 */
	private int oldConsoleTimeout;
	/**
	 * Stored state code: 3 for the first combo entry, 4 for the second, 0 until it is loaded or
	 * chosen.
	 */
	private int defaultState;
	private int oldDefaultState;
	private static String rcResourcesBundleName =
	 	"com.syrerio.twg.rcconsole.RCResources";
	private ResourceBundle rcResources;
	/**
	 * Set by pCleanUp so that listener removal and field release happen only once.
	 */
	private boolean cleanUp;

	public RCConfigPanel()
	{
		// A missing bundle is logged and left null; every getNLSString call below still receives
		// the bundle name next to it.
		try
 		{
			rcResources = ResourceBundle.getBundle(rcResourcesBundleName,
				 			 Locale.getDefault());
			if(rcResources == null)
			{
				System.out.println("rcResources is null");
				return;
			}
		}
 		catch(MissingResourceException exception)
 		{
			System.out.println("Couldn't find resource bundle");
			rcResources = null;
 		}
 	
			Font boldFont = NLSUtilities.getBoldFont();

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
								new EmptyBorder(10,10,10,10)));
		setAlignmentX(LEFT_ALIGNMENT);

		// -----------------------------------------------------------
		// Timeout stuff
		// -----------------------------------------------------------
	
		tgBorder = new TitledBorder(
						NLSUtilities.getNLSString(rcResourcesBundleName,
						                rcResources, "RCTimeout"));
		tgBorder.setTitleFont(boldFont);

		timeoutGroup = new JPanel();
		timeoutGroup.setBorder(tgBorder);
		timeoutGroup.getAccessibleContext().
					setAccessibleDescription(
						NLSUtilities.getNLSString(rcResourcesBundleName, 
						                rcResources, "RCTimeoutAccessibleDesc"));

		// FlowLayout(int align, int hgap, int vgap) 
		timeoutGroup.setLayout(new FlowLayout(FlowLayout.LEFT,10,10));
		
		consoleTimeoutXBox = new JCheckBox(
							NLSUtilities.getNLSString(rcResourcesBundleName, 
							                rcResources, "RCConsoleTimeout"));
		consoleTimeoutXBox.getAccessibleContext().
			setAccessibleDescription(
				NLSUtilities.getNLSString(rcResourcesBundleName,
				                rcResources, "RCConsoleTimeoutAccessibleDesc"));
		consoleTimeoutXBox.setActionCommand("consoletimeout");
		consoleTimeoutXBox.addActionListener(this);

		// Starts at 1 minute and steps by 1 within 1 to 1440; it stays disabled until the checkbox
		// is selected or loadPanelSettings finds a saved timeout.
		SpinnerNumberModel spinnerNumberModel = 
			new SpinnerNumberModel(TO_INC, TO_MIN, TO_MAX, TO_INC);	
		consoleTimeoutSpinner = new JSpinner(spinnerNumberModel);
		if(consoleTimeoutSpinner.getAccessibleContext() != null)
		{
			consoleTimeoutSpinner.getAccessibleContext().
				setAccessibleName(
					NLSUtilities.getNLSString(rcResourcesBundleName,
			                                  rcResources, 
			                                  "RCConsoleTimeoutSpinnerAccessibleName"));
			consoleTimeoutSpinner.getAccessibleContext().
				setAccessibleDescription(
					NLSUtilities.getNLSString(rcResourcesBundleName,
			                                  rcResources, "RCConsoleTimeoutSpinnerAccessibleDesc"));		
		}
		consoleTimeoutSpinner.setEnabled(false);
		
		consoleTimeoutLabel = new JLabel(
						NLSUtilities.getNLSString(rcResourcesBundleName, 
						                rcResources, "RCMinutes"));
		consoleTimeoutLabel.getAccessibleContext().
			setAccessibleDescription(
				NLSUtilities.getNLSString(rcResourcesBundleName,
			                                  rcResources, 
			                                  "RCMinutesAccessibleDesc"));
		
		consoleTimeoutLabel.setEnabled(false);
		
		timeoutGroup.add(consoleTimeoutXBox);
		timeoutGroup.add(consoleTimeoutSpinner);
		timeoutGroup.add(consoleTimeoutLabel);
		
		// -----------------------------------------------------------
		// Default start state stuff
		// -----------------------------------------------------------
		
		dsBorder = new TitledBorder(
					NLSUtilities.getNLSString(rcResourcesBundleName,
					                rcResources, "RCDefaultStateTitle"));				
		dsBorder.setTitleFont(boldFont);
		
		defaultStatePanel = new JPanel();
		defaultStatePanel.setBorder(dsBorder);
		defaultStatePanel.getAccessibleContext().
			setAccessibleDescription(
				NLSUtilities.getNLSString(rcResourcesBundleName, 
				                rcResources, "RCDefaultStateTitleAccessibleDesc"));
		// FlowLayout(int align, int hgap, int vgap) 
		defaultStatePanel.setLayout(
			new FlowLayout(FlowLayout.LEFT,10,10));
		
		defaultStateLabel = new JLabel(
			NLSUtilities.getNLSString(rcResourcesBundleName, rcResources, "RCDefaultState"));
		defaultStateLabel.getAccessibleContext().
			setAccessibleDescription(
				NLSUtilities.getNLSString(rcResourcesBundleName, 
				                rcResources, "RCDefaultStateAccessibleDesc"));
		
		String[] comboStrings = {
									NLSUtilities.getNLSString(rcResourcesBundleName, 
									                rcResources, "RCActive"),
									NLSUtilities.getNLSString(rcResourcesBundleName, 
									                rcResources, "RCMonitor")
								};
		defaultStateCombo = new JComboBox(comboStrings);
		defaultStateCombo.
			getAccessibleContext().
				setAccessibleName(
					NLSUtilities.getNLSString(rcResourcesBundleName, 
							rcResources, 
							"RCDefaultStateTitleComboAccessibleName"));
		defaultStateCombo.
			getAccessibleContext().
				setAccessibleDescription(
					NLSUtilities.getNLSString(rcResourcesBundleName, 
							rcResources, 
							"RCDefaultStateTitleComboAccessibleDesc"));

		defaultStatePanel.add(defaultStateLabel);
		defaultStatePanel.add(defaultStateCombo);
		
		// Now populate controls so that they reflect previously saved data

		loadPanelSettings();

		// BoxLayout ignores the "North" constraint, so the two groups stack top to bottom in the
		// order they are added.
		add(timeoutGroup, "North");
		add(defaultStatePanel, "North");
		
		// Initialize attribute values.
		WindowAttributes wattr = main_console.getWindowAttributes();
		// Colors are applied once before listening, so the panel is styled even if no change event
		// ever fires; this needs tgBorder and dsBorder, which are built above.
		updateWithNewAttributes(wattr);
		main_console.addWindowAttributeChangeListener(this);
	}	
	
	/**
	 * Cleanup runs before the superclass call, so the main console stops calling back into this
	 * panel once it leaves the displayable hierarchy.
	 */
	public void removeNotify()
	{
		pCleanUp();
		super.removeNotify();
	}
	
	public void pCleanUp()
	{
		// The guard makes repeated removeNotify calls harmless; the listener is removed only on
		// the first one.
		if (!cleanUp)
		{ 
			cleanUp = true;
			main_console.removeWindowAttributeChangeListener(this);

			consoleTimeoutSpinner = null;
			consoleTimeoutLabel = null;
			consoleTimeoutXBox = null;
			rcResources = null;
 		}
	}
	
	/**
	 * Implements the WindowAttributeListener interface.
	 *
	 */
	public void windowAttributesChanged(WindowAttributeEvent event)
	{
		// Uses the same path the constructor uses for the initial colors.
		WindowAttributes wa = event.getWindowAttributes();
		updateWithNewAttributes(wa);
	}

        /* ---------------- Code to support WindowAttributeListener ------------- */
	/**
	 * Method to update this panel with new colors, etc.
	 *
	 * @param wa The window attributes to use.
	 */
	public void updateWithNewAttributes (WindowAttributes wa)
	{
        /* ---------------- Define specific WindowAttribute Colors ------------- */
		JComponent[] consoles = new JComponent[0];
		ImageLabel[] labels = new ImageLabel[0];
		// The console and image-label arrays are empty, so only these six components get colors;
		// the titled borders are recolored separately below with appearance color 3.
		JComponent[] panels = new JComponent[] {
												this,
												timeoutGroup,
												consoleTimeoutLabel,
												consoleTimeoutXBox,
												defaultStatePanel,
												defaultStateLabel
												};
		wa.applyColors(consoles, labels, panels);
		tgBorder.setTitleColor(wa.getAppearanceColor(3));
		dsBorder.setTitleColor(wa.getAppearanceColor(3));
		// Invalidate, validate and repaint so changed attributes are laid out and drawn at once.
		invalidate();
		validate();
		repaint();
	}

    /**
     * Responds to the checkbox.
     *
     * @param evt describes what happened
     */
    public void actionPerformed (ActionEvent evt)
    {
		String actionCommand = evt.getActionCommand();

		// Only the checkbox sets this command; selecting it enables the spinner and its label,
		// clearing it disables both, and the spinner keeps its last value either way.
		if(actionCommand.equals("consoletimeout"))
		{
			if(consoleTimeoutXBox.isSelected())
			{
				consoleTimeoutSpinner.setEnabled(true);
				consoleTimeoutLabel.setEnabled(true);
				consoleTimeoutSpinner.invalidate();
				consoleTimeoutSpinner.repaint();
			}
			else
			{
				consoleTimeoutSpinner.setEnabled(false);
				consoleTimeoutLabel.setEnabled(false);
				consoleTimeoutSpinner.invalidate();
				consoleTimeoutSpinner.repaint();
			}
		}
    }

	/**
	* Dialog Event Listener for the UFDialog
	*/
    public void dialogEvent(UFDialogEvent evt)
    {
		// Only events of type 1 are handled; any other type leaves the fields and the saved data
		// untouched.
		if(evt.getType()==1L)
		{
			if(consoleTimeoutXBox.isSelected())
			{
				// The spinner model was built from int arguments and holds Integer values, so the
				// cast matches it.
				Integer tempInt = (Integer)consoleTimeoutSpinner.getValue();
				
				consoleTimeout = tempInt.intValue();
			}
			else
			{
				consoleTimeout = NO_VALUE;
			}
			
			// Index 0 maps to code 3 and index 1 to code 4; loadPanelSettings applies the reverse
			// mapping.
			if(defaultStateCombo.getSelectedIndex() == 0)
			{
				defaultState = 3;
			}
			else
			{
				defaultState = 4;
			}
			
			// Task data is saved when either value changed, but the server hears only about
			// timeout changes; for example, keeping 30 minutes while picking the other state saves
			// without sending.
			if(consoleTimeout != oldConsoleTimeout || 
			   	defaultState != oldDefaultState)
			{
				savePanelSettings();
				if(consoleTimeout != oldConsoleTimeout)
				{
					sendSettingsToServer();
				}
			}
		}
    }
    
    // if the the console timeout has been changed, send the new timeout
    // value to the server
    
    private void sendSettingsToServer()
    {
    	RCTransport transport = null;
		try 
		{
			// If the transport cannot be created the timeout is not sent, while the task data
			// saved just before stays in place.
			transport = new RCTransport();
		} 
		catch (ServiceNodeException e) 
		{
			return;
		}
		
		// The value sent is 0 when the timeout is disabled, otherwise 1 to 1440 minutes from the
		// spinner.
		transport.SendCommandAndShort(19,consoleTimeout);
		transport.Close();
    }
    
	// When a dialog event notifies us that the user has
	// pressed OK, we save the data in the local panel
	// components as the task data.  
	
	private void savePanelSettings()
	{
		TWGConTask conTask;
		// Same task key as loadPanelSettings, so both methods read and write one record.
		conTask = TWGConTask.getTask("Tivoli|TWGRCConsole");
		
		// Five-byte record with the timeout first and the state after it; loadPanelSettings reads
		// them in that order and treats the state as present only when the record is longer than
		// four bytes.
		IntelByteBuffer intelBuffer = new IntelByteBuffer(5);
		
		intelBuffer.WriteLONG(consoleTimeout);
		intelBuffer.WriteCHAR(defaultState);
		
		try
		{
			TWGRemoteTaskManager.setTaskData(
	      		TWGConsoleServiceNode.getConsoleServiceNode(),
	      		conTask.ObjectID(),
				intelBuffer.GetBuffer());
		}
		catch (ServiceNodeClosedException exception)
		{
			// A closed service node is only logged, and the dialog goes on without the saved
			// record.
			exception.printStackTrace(System.err);
		}
	}
	
	// Load the saved task data into the local panel components.
	// This method assumes that the saved data is valid.
	
	private void loadPanelSettings()
	{
		byte b[] = null;
 	   	TWGConTask conTask;
		conTask = TWGConTask.getTask("Tivoli|TWGRCConsole");
		
		try
		{
			b = TWGRemoteTaskManager.getTaskData(
				TWGConsoleServiceNode.getConsoleServiceNode(),
				conTask.ObjectID());
		}
		catch (ServiceNodeClosedException exception)
		{
			// On failure b stays null, and the controls keep the defaults set in the constructor.
			exception.printStackTrace(System.err);
		}
		
		// A record of four bytes or fewer carries only the timeout, leaving the state at 0, so the
		// combo shows its first entry.
		if (b != null)
		{
			IntelByteBuffer intelBuffer = new IntelByteBuffer(b);
			oldConsoleTimeout = intelBuffer.ReadLONG();
			consoleTimeout = oldConsoleTimeout;
			if(b.length > 4)
			{
				oldDefaultState = intelBuffer.ReadCHAR();
				defaultState = oldDefaultState;
			}			
		}

		// A saved nonzero timeout checks the box and enables the spinner and its label; otherwise
		// the disabled state from the constructor stays.
		if(consoleTimeout != NO_VALUE)
		{
			consoleTimeoutXBox.setSelected(true);
			consoleTimeoutSpinner.setValue(
				new Integer(consoleTimeout));
			consoleTimeoutSpinner.setEnabled(true);
			consoleTimeoutLabel.setEnabled(true);
		}
		
		// Any other state, including 3 and 0, leaves the combo on index 0.
		if(defaultState == 4)
			defaultStateCombo.setSelectedIndex(1);
	}
   
	/**
	 * Supplies the help map path for TWGDynamicHelp, paired with the topic id below.
	 */
	public String getHelpTopicsMapping()
	{
		return "/com/syrerio/twg/rcconsole/RCHelp";
	}

	public String getHelpTopicID()
	{
		return "RemoteControl.Config";
	}
}
