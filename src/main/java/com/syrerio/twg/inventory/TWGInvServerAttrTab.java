/*
 * Builds and runs a Swing panel that edits the inventory server's collection settings: enable
 * flag, queue-on-discovery, retry-failed, refresh interval, collection timeout, maximum
 * connections, and three default tier tasks. At construction it asks the server for the stored
 * configuration with a get-config command, and the reply arrives in CommandComplete, which fills
 * both the working fields and their reset copies and then pushes them into the widgets through
 * setInitPanelState. The tier combo boxes list the tasks found under the CustomCollection parent,
 * and taskshash maps each display name to its ID and each ID back to its name. Task create and
 * delete notifications rebuild the lists on the event thread. A dialog event of type 1 sends the
 * edited values back with a set-config command and then tears the panel down through pCleanUp.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TWGInvServerAttrTab extends JPanel
                          	implements ActionListener,
                               CommandCompleteListener,
			       UFDialogListener,
			       WindowAttributeListener,
			       TWGConObjectListener,
                                TWGDynamicHelp
{
	// Spinner bounds and increments (timeout, refresh interval, max connections)
    private static final int NO_REFRESH = 0;
    private static final int TO_MIN = 5;
    private static final int TO_MAX = 60;
    private static final int TO_INC = 5;
    private static final int RI_MIN = 0;
    /**
     * Refresh interval steps by 7 between 0 and 364; the spinners are made non-editable below, so
     * only the step arrows move them within these bounds.
     */
    private static final int RI_MAX = 364; 
    private static final int RI_INC = 7;
    private static final int MX_MIN = 1;
    private static final int MX_MAX = 100; 
    private static final int MX_INC = 1;

    /**
     * Loads the localized strings; on any exception it prints the trace and returns false, and the
     * constructor then stops before building any widget.
     */
    public boolean getResources() {
	try {
	    attrResources = new TWGInvSmartResource("com.syrerio.twg.inventory.TWGInvAttrResources", Locale.getDefault());
	    return true;
	} catch (Exception e) {
	    e.printStackTrace(System.out);
	    return false;
	}
    }
	
    /**
     * Builds the widget tree, then sends the get-config request and schedules the combo refill;
     * setInitPanelState runs at once with the field defaults and again when the reply reaches
     * CommandComplete.
     */
    public TWGInvServerAttrTab() {
	
	main_console = TWGMainGUI.getMainConsole();
	boldFont = NLSUtilities.getBoldFont();
	// On a resource failure the panel stays empty and no listeners are registered, so pCleanUp
	// would meet null widgets.
	if (getResources() == false) {
	    return;
	}
	setLayout(new BorderLayout());
	clientPanel = new TWGPanel();
	clientPanel.setLayout(new BorderLayout());
	clientPanel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10,10,10,10)));
	clientPanel.setAlignmentX(LEFT_ALIGNMENT);


	// Status group
	enableinventoryCB = new JCheckBox(attrResources.getString("enableinventory"));
	clientPanel.add(enableinventoryCB,BorderLayout.NORTH);
	enableinventoryCB.addActionListener(this);
	enableinventoryCB.setActionCommand("enableinventory");
	
	settingsGroup = new TWGPanel();
	
	settingsGrouptop = new TWGPanel();
	settingsGrouptop.setLayout(new GridFlowLayout(7,1));
	settingsGrouptop.addToInsets();
	settingsGrouptop.setAlignmentX(LEFT_ALIGNMENT);
	queuecollectionCB = new JCheckBox(attrResources.getString("queuecollection"));
	queuecollectionCB.addActionListener(this);
	queuecollectionCB.setActionCommand("queuecoll");
	settingsGrouptop.add(queuecollectionCB);
	retryfailedCB = new JCheckBox(attrResources.getString("retryfailed"));
	retryfailedCB.addActionListener(this);
	retryfailedCB.setActionCommand("retryfailed");
	settingsGrouptop.add(retryfailedCB);
	
	// Refresh group
	onlyInitialInvBox = new JCheckBox(attrResources.getString("enablerefresh"));
	onlyInitialInvBox.setActionCommand("OnlyInitInv");
	onlyInitialInvBox.addActionListener(this);
	refreshgroup = new TWGPanel();
	refreshgroup.setLayout(new GridFlowLayout(1,4,10,10));
	refreshgroup.getInsets();
	refreshDaysLabel = new JLabel(attrResources.getString("daysLabel"));
	refreshIntervalLabel = new JLabel(attrResources.getString("refreshinterval"));
	// The first argument, 7, equals the interval that ResetToDefaults and the get-config error
	// path use.
	intervalSpinner = new SpinField(7, RI_MIN, RI_MAX);
	intervalSpinner.setAccessibleName(attrResources.getString("intervalSpinnerAccName"));
	intervalSpinner.setUnitIncrement(RI_INC);
	intervalSpinner.setEditable(false);
	refreshgroup.add(onlyInitialInvBox);
	refreshgroup.add(refreshIntervalLabel);
	refreshgroup.add(intervalSpinner);
	refreshgroup.add(refreshDaysLabel);
	
	settingsGrouptop.add(refreshgroup);

	spinnersPanel = new TWGPanel();
	spinnersPanel.setLayout(new GridFlowLayout(2,3,10,10));
	
	periodMinsLabel = new JLabel(attrResources.getString("minutesLabel"));
	periodPeriodlabel = new JLabel(attrResources.getString("timeoutperiod"));
	timeoutSpinner = new SpinField(10, TO_MIN, TO_MAX);
        timeoutSpinner.setAccessibleName(attrResources.getString("timeoutSpinnerAccName"));
	timeoutSpinner.setUnitIncrement(TO_INC);
	timeoutSpinner.setEditable(false);
	
	spinnersPanel.add(periodPeriodlabel);
	spinnersPanel.add(timeoutSpinner);
	spinnersPanel.add(periodMinsLabel);
		maxconnlabel = new JLabel(attrResources.getString("maxconn"));
		agentslabel = new JLabel(attrResources.getString("agents"));

					maxconnSpinner = new SpinField(20, MX_MIN, MX_MAX);
	       maxconnSpinner.setAccessibleName(attrResources.getString("maxconnSpinnerAccName"));
		maxconnSpinner.setUnitIncrement(MX_INC);
		maxconnSpinner.setEditable(false);

		spinnersPanel.add(maxconnlabel);
	spinnersPanel.add(maxconnSpinner);
	spinnersPanel.add(agentslabel);
	
	
	
	selectdeflabel = new JLabel(attrResources.getString("selectdefaults"));
	
	defcollectionpane = new TWGPanel();
	defcollectionpane.setLayout(new GridFlowLayout(3,2,10,10));
	defcollectionpane.addToInsets();

	// getTaskList returns null when the service node is closed; an empty array keeps the JComboBox
	// constructors below from receiving null.
	customqueries = getTaskList();
	if (customqueries == null)
	    customqueries = new String[0];
				collectlabel2 = new JLabel(attrResources.getString("tier2"));

	// All three boxes start with only the task names; PopulateTierComboBoxes later replaces their
	// items with the fixed entries, the separators and the "new" entry.
	customlist2 = new JComboBox(customqueries);
		customlist2.setRenderer(new SeparatorCellRenderer());
	customlist2.setActionCommand("customlist2");
	customlist2.addActionListener(this);
	collectlabel2.setLabelFor(customlist2);
	defcollectionpane.add(collectlabel2);
	defcollectionpane.add(customlist2);
	
	
		collectlabel1 = new JLabel(attrResources.getString("tier1"));
		customlist1 = new JComboBox(customqueries);
		customlist1.setRenderer(new SeparatorCellRenderer());
	customlist1.addActionListener(this);
	customlist1.setActionCommand("customlist1");
	collectlabel1.setLabelFor(customlist1);
	defcollectionpane.add(collectlabel1);
	defcollectionpane.add(customlist1);
	
		collectlabel = new JLabel(attrResources.getString("tier0"));
	customlist = new JComboBox(customqueries);
		customlist.setRenderer(new SeparatorCellRenderer());
	customlist.addActionListener(this);
	customlist.setActionCommand("customlist");
	collectlabel.setLabelFor(customlist);
	defcollectionpane.add(collectlabel);
	defcollectionpane.add(customlist);
	
	descanddefcollpanel = new TWGPanel();
	descanddefcollpanel.add(selectdeflabel, BorderLayout.CENTER);
	descanddefcollpanel.add(defcollectionpane, BorderLayout.SOUTH);
	
	tabpanepanel = new TWGPanel();
	tabpanepanel.add(spinnersPanel, BorderLayout.NORTH);
	tabpanepanel.add(descanddefcollpanel, BorderLayout.SOUTH);
	
	settingsGroup.add(settingsGrouptop, BorderLayout.NORTH);
	clientPanel.add(settingsGroup, BorderLayout.CENTER);

	// Action buttons
	resetButton = new JButton(attrResources.getString("ResetToStartButton"));
	resetButton.setToolTipText(attrResources.getString("ResetToStartButtonToolTip"));
	resetButton.addActionListener(this);
	resetButton.setActionCommand("ResetToStart");

	defaultsButton = new JButton(attrResources.getString("ResetToDefaultsButton"));
	defaultsButton.setToolTipText(attrResources.getString("ResetToDefaultsButtonToolTip"));
	defaultsButton.addActionListener(this);
	defaultsButton.setActionCommand("ResetToDefaults");
	// Runs after both buttons exist, so the null check in makeButtonSizesEqual passes here.
	makeButtonSizesEqual();
	
	southpanel = new TWGPanel();
	southpanel.add(tabpanepanel, BorderLayout.CENTER);
	JButton[] buttons = { resetButton, defaultsButton };
	btnGroup = new TWGButtonPanel(buttons);
	btnGroup.setBackground(getBackground());
	southpanel.add(btnGroup, BorderLayout.SOUTH);
	clientPanel.add(southpanel, BorderLayout.SOUTH);
	
	add(clientPanel, BorderLayout.CENTER);
	
	/**
	 * Send the initial command to the server to retrieve all the
	 * preferences that were last committed
	 */
	sendGetPropertiesCmd();
						// getTaskList runs on this thread, and the item refill is queued with
						// invokeLater, so the boxes change only after the constructor returns to
						// the event loop.
						PopulateTierComboBoxes();
	
	/**
	 * Set the various fields based on the results
	 */
	setInitPanelState();
	
	// Applies the console's current colours once; the listener registered next handles later
	// changes.
	updateWithNewAttributes(main_console.getWindowAttributes());
	
	// Both registrations stay active until pCleanUp removes them.
	main_console.addWindowAttributeChangeListener(this);
	TWGConObject.RegisterListener(this);
    }


	/**
	 * Returns the JSeparator item itself as the cell component, so separator entries draw as a
	 * line instead of the separator's toString text.
	 */
	class SeparatorCellRenderer extends DefaultListCellRenderer {

		public SeparatorCellRenderer() {
			super();
		}

		public Component getListCellRendererComponent(JList list,
						      Object value,
						      int index,
						      boolean isSelected,
						      boolean cellHasFocus) {
			if (value instanceof JSeparator)
				return (JSeparator)value;

			return super.getListCellRendererComponent(list,
								  value,
								  index,
								  isSelected,
								  cellHasFocus);
		}
	}

	//
	//
	// Get the list of tasks that are custom inventory collection tasks
	//
	public String[] getTaskList() {

	// Copies the names from getChildTasks into an array, keeping their order; the result is null
	// when getChildTasks returns null.
	String [] list = null;

		Vector tasks;
		tasks = getChildTasks();
		if (tasks != null)
		{
			int size = tasks.size();
			// The array is sized from the vector and filled in enumeration order, so cnt ends
			// equal to size.
			list = new String[size];
			int cnt = 0;
			for (Enumeration taskenum = tasks.elements(); taskenum.hasMoreElements(); ) {
				String name = (String)taskenum.nextElement();
				list[cnt] = new String(name);
				cnt++;
			}
		}
	return (list);
	}



	/**
	 * Collects the names of the custom collection tasks and rebuilds the
	 * name/ID lookup table.
	 */
	private Vector getChildTasks() {
	// Rebuilds taskshash from scratch on each call, so entries added elsewhere survive only if the
	// server still reports the task under the CustomCollection parent.
	Vector tasks = new Vector();
	LongKeyTable key;
	try {
	    key = TWGRemoteTaskManager.getTasks(TWGConsoleServiceNode.getConsoleServiceNode());
	} catch (ServiceNodeClosedException snce) {
			snce.printStackTrace();
	    // A closed service node yields null instead of an empty vector, and taskshash keeps its
	    // previous contents.
	    return null;
	}
	// Holds both directions in one table: task name to task ID and task ID to task name.
	taskshash = new Hashtable();
	Enumeration enumeration;
	for (enumeration = key.GetObjects();
	     enumeration.hasMoreElements(); ) {
	    String taskID = (String)enumeration.nextElement();
	    TWGConTask task = TWGConTask.getTask(taskID);
	    if (task != null) {
		TWGConTask parent = task.getParent();
		if (parent != null) {
						// Only tasks whose parent ID matches this exact string are offered; tasks
						// with no parent or another parent are skipped.
						if ( parent.getID().equals("Tivoli|TWGInventory|CustomCollection") == true) {
				   taskshash.put(task.getName(), task.getID());
				   taskshash.put(task.getID(), task.getName());
				tasks.addElement(task.getName());
							parent = null;
							task = null;
			}
		    }	
		}	
	    
  	}	// end of for
	// Add pre defined values to the hash table
				taskshash.put("allhard", attrResources.getString("allhard"));
		// The built-in choices are keyed both ways as well: "allhard" maps to its localized label,
		// and the label maps back to "allhard". This lets dialogEvent turn a selected label into
		// the ID sent to the server.
		taskshash.put(attrResources.getString("allhard"), "allhard");
 			    taskshash.put("allsoft", attrResources.getString("allsoft"));
				taskshash.put(attrResources.getString("allsoft"), "allsoft");
   			    taskshash.put("alldata", attrResources.getString("alldata"));
			taskshash.put(attrResources.getString("alldata"),"alldata");

	// Clears the table returned by the task manager once the needed names and IDs have been
	// copied.
	key.EmptyTable();
	key = null;
	enumeration = null;
	return tasks;
    }

    /**
     * Keep the button sizes equal when the look and feel changes
     */
    public void updateUI() {
        // JPanel's constructor calls updateUI before the buttons are created, which is why
        // makeButtonSizesEqual checks them for null.
        makeButtonSizesEqual();
    }
	
    private void makeButtonSizesEqual() {
	// Only acts once both buttons exist; if either is null, nothing is resized.
	if(resetButton != null && defaultsButton != null) {
	    JButton[] buttonarray = new JButton[2];
	    buttonarray[0] = resetButton;
	    buttonarray[1] = defaultsButton;
	    UFButton.setButtonSizesEqual(buttonarray);
	}
    }
	
    /**
     * setInitPanelState
     */
    private void setInitPanelState() {
	// After pCleanUp has set cancel, a late get-config reply must not touch widgets that have been
	// released.
	if(cancel)
	    return;
	/**
	 * Make sure checkbox matches boolean
	 */
	enableinventoryCB.setSelected(inventoryenabled);
	queuecollectionCB.setSelected(queuecollectionondiscovery);
	retryfailedCB.setSelected(retryfailedagents);
	onlyInitialInvBox.setSelected(ivOnlyInitInvState);
	// The long fields are narrowed to int for SpinField; values come from the server or the fixed
	// defaults of 7, 10 and 20.
	intervalSpinner.setValue((new Long(ivRefreshInterval)).intValue());
	timeoutSpinner.setValue((new Long(ivCollectionTimeout)).intValue());
		maxconnSpinner.setValue((new Long(maxconnections)).intValue());
	if (ivOnlyInitInvState) {
	    intervalSpinner.setEnabled(true);
	    refreshIntervalLabel.setEnabled(true);
	    refreshDaysLabel.setEnabled(true);
		} else {
branch:	    {
	    intervalSpinner.setEnabled(false);
	    refreshIntervalLabel.setEnabled(false);
	    refreshDaysLabel.setEnabled(false);
	    } //end (branch)
	}
	intervalSpinner.invalidate();
	intervalSpinner.repaint();

	/**
	 * Turn on the widget group
	 */
	settingsGroup.setEnabled(true);
	resetButton.setEnabled(true);
	defaultsButton.setEnabled(true);
	spinnersPanel.setEnabled(true);
	// Each box is matched by display name, so an ID is turned into its label first; a null or
	// unknown ID selects the "allhard" label.
	String tname = getTaskName(tier0taskid);
	customlist.setSelectedItem(tname);
	tname = getTaskName(tier1taskid);
	customlist1.setSelectedItem(tname);
	tname = getTaskName(tier2taskid);
	customlist2.setSelectedItem(tname);

	enableinventory();	// Make sure widgets are in agreement
    }

    /**
	 * getTaskName from the hash table
	 */
	public String getTaskName(String taskid)
	{
		// Example: taskid "allhard" finds its label through the predefined entries; taskid null
		// skips the lookup and returns the same label; an ID not in the table also falls back to
		// it.
		String answer = attrResources.getString("allhard");
		if(taskid != null) {
			if (taskshash == null) {
				// Builds the table on first use; the returned vector is not needed here.
				getChildTasks();
			}
			answer = (String)taskshash.get(taskid);
			if (answer == null) {
				answer = attrResources.getString("allhard");
			}
		} // end of if (taskid is not null)
	return answer;
	}

    private void enableinventory() {

		// When inventory is enabled, the refresh controls follow the refresh checkbox. When it is
		// disabled, only settingsGroup is turned off and the refresh controls keep their state.
		if (inventoryenabled) {
	settingsGroup.setEnabled(true);
	inventoryenabled = true;
				if (ivOnlyInitInvState) {
	    intervalSpinner.setEnabled(true);
	    intervalSpinner.invalidate();
	    intervalSpinner.repaint();
	    refreshIntervalLabel.setEnabled(true);
				refreshDaysLabel.setEnabled(true);
			} else {
branch:	    {
	    intervalSpinner.setEnabled(false);
	    refreshIntervalLabel.setEnabled(false);
				refreshDaysLabel.setEnabled(false);
	    } // end (branch)
	}
 		} else {
branch:    {
	    settingsGroup.setEnabled(false);
	inventoryenabled = false;
    } // end (branch)
		} // end if
	// The spinner panel is enabled in both branches, independent of the enable flag.
	spinnersPanel.setEnabled(true);
    }

    /**
     * Listen for button press
     * Listen for refresh togglebutton push
     */
    public void actionPerformed(ActionEvent evt) {
	// Branches on the action command string set on each control; the refresh checkbox is read
	// directly, while the enable, queue and retry boxes flip their fields.
	String actionCommand = evt.getActionCommand();
	
		System.out.println("in actionPerformed: " + actionCommand);
if (actionCommand.equals("OnlyInitInv")) {
	    ivOnlyInitInvState = onlyInitialInvBox.isSelected();
		    System.out.println("onlyinitinv is "+ivOnlyInitInvState);
	    if (!ivOnlyInitInvState) {
		intervalSpinner.setEnabled(false);
		refreshIntervalLabel.setEnabled(false);
		refreshDaysLabel.setEnabled(false);
	    } else {
				// turn them on
intervalSpinner.setEnabled(true);
		intervalSpinner.invalidate();
		intervalSpinner.repaint();
		refreshIntervalLabel.setEnabled(true);
				refreshDaysLabel.setEnabled(true);
	    }	// end of if
		} 
		else {
	    // Restores the snapshot taken from the last successful get-config reply; before that reply
	    // arrives, the reset fields still hold their Java defaults.
	    if (actionCommand.equals("ResetToStart")) {
			// reset everything back
inventoryenabled = inventoryenabledreset;
			queuecollectionondiscovery = queuecollectionondiscoveryreset;
			retryfailedagents = retryfailedagentsreset;
	ivOnlyInitInvState = ivOnlyInitInvStatereset;
	ivRefreshInterval = ivRefreshIntervalreset;
	ivCollectionTimeout = ivCollectionTimeoutreset;
			maxconnections = maxconnectionsreset;
				tier0taskid = tier0taskidreset;
			tier1taskid = tier1taskidreset;
			tier2taskid = tier2taskidreset;
	    setInitPanelState();
	} else if (actionCommand.equals("ResetToDefaults")) {
			// reset to IV default values
inventoryenabled = true;
			// Fixed default values: enabled, queue on discovery, no retry, refresh after the
			// initial collection every 7 days, a 10-minute timeout, 20 agents, and "allhard" for
			// every tier.
			queuecollectionondiscovery = true;
			retryfailedagents = false;
	ivOnlyInitInvState = true;
	ivRefreshInterval = 7; 	// 7 days
	ivCollectionTimeout = 10; 	// 10 minutes
			maxconnections = 20;	  // 20 agents
			tier2taskid = "allhard";
			tier1taskid = "allhard";
			tier0taskid = "allhard";
	    setInitPanelState();
	} else if (actionCommand.equals("enableinventory")) {
				// Flips the field instead of reading the box; setInitPanelState sets the box from
				// the field, so the two start matched.
				inventoryenabled = !inventoryenabled;
	    enableinventory();
	} else if (actionCommand.equals("usecustom")) {
	    customlist.setEnabled(true);
	} else if (actionCommand.equals("collectall")) {
	    customlist.setEnabled(false);
		}
		else if (actionCommand.equals("queuecoll")) {
			// Toggled, not read from the box; the value only reaches the server through
			// sendSetPropertiesCmd.
			queuecollectionondiscovery = !queuecollectionondiscovery;
		} else if (actionCommand.equals("retryfailed")) {
			retryfailedagents = !retryfailedagents;
		} else
			if (actionCommand.equals("customlist")) {
				// Choosing "new" opens the custom collection task and moves the selection to index
				// 1, which PopulateTierDropdown fills with the "allhard" label. Choosing a
				// separator also snaps back to index 1. The newfromcustom flag tells
				// ThreadedPopulate to select the created task once it appears.
				Object selobj = customlist.getSelectedItem();
				if (selobj instanceof String) {
					String selected = (String) selobj;
					if (selected
							.equals(attrResources.getString("new"))) {
						launchCustomCollection();
						// setSelectedIndex fires this listener again with "allhard" selected,
						// which matches neither branch and ends the recursion.
						customlist.setSelectedIndex(1);
						newfromcustom = true;
			       } // end of if (custom task)
			} else if (selobj instanceof JSeparator) {
				customlist.setSelectedIndex(1);
			}
		} // end of if (list has custom profile)
		else if (actionCommand.equals("customlist1")) {
				Object selobj = customlist1.getSelectedItem();
				if (selobj instanceof String) {
					String selected = (String) selobj;
					if (selected
							.equals(attrResources.getString("new"))) {
						launchCustomCollection();
						customlist1.setSelectedIndex(1);
						newfromcustom1 = true;
					} // end of if (custom task)
			} else if (selobj instanceof JSeparator) {
					customlist1.setSelectedIndex(1);
				}
		} // end of if (list has custom profile)
		else if (actionCommand.equals("customlist2")) {
				Object selobj = customlist2.getSelectedItem();
			if (selobj instanceof String) {
					String selected = (String) selobj;
				if (selected
						.equals(attrResources.getString("new"))) {
						launchCustomCollection();
					customlist2.setSelectedIndex(1);
					newfromcustom2 = true;
				} // end of if (custom task)
			} else if (selobj instanceof JSeparator) {
				customlist2.setSelectedIndex(1);
			}
		} // end of if (list has custom profile)
		}
    }

    public void dialogEvent(UFDialogEvent evt) {
	// Only an event of type 1 sends the settings and cleans up; any other type is ignored.
	if (evt.getType() == 1) {
	    if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "TWGInvServerAttrTab dialogEvent(): Sending set config command To Inv Server");
	    }
		//
	    ivRefreshInterval = (new Integer( intervalSpinner.getValue())).longValue();
		ivCollectionTimeout = (new Integer( timeoutSpinner.getValue())).longValue();
			Object selitem = customlist.getSelectedItem();
	    // Each selected label is mapped back to an ID through taskshash; a label with no entry
	    // gives null, which the checks below replace with "allhard".
	    tier0taskid = (String)taskshash.get((String)selitem);
			selitem = customlist1.getSelectedItem();
	    tier1taskid = (String)taskshash.get((String)selitem);
			selitem = customlist2.getSelectedItem();
	    tier2taskid = (String)taskshash.get((String)selitem);
			// Final sanity check
			if (tier0taskid == null)
					tier0taskid = new String("allhard");
			if (tier1taskid == null)
					tier1taskid = new String("allhard");
			if (tier2taskid == null)
					tier2taskid = new String("allhard");
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "TWGInvServerAttrTab dialogEvent(): New refresh interval: " +
				     ivRefreshInterval + "New refresh timeout: " +
						 ivCollectionTimeout + "\n" +
						 "tier0taskid" + tier0taskid + "\n" +
						 "tier1taskid" + tier1taskid + "\n" +
						 "tier2taskid" + tier2taskid + "\n");
	    }
			/**
	     * Send the preferences back to the Inventory Server.
	     */
	    sendSetPropertiesCmd(ivRefreshInterval, ivCollectionTimeout);
				// Clean up before exiting
			pCleanUp();
    }
    }


	/**
    * Method getHelpTopicsMapping
    * 
    * @return String
    *
    */
    public String getHelpTopicsMapping() {
    return "/com/syrerio/twg/inventory/TWGInvHelp";
    }
    
    
	/**
    * Method getHelpTopicID
    * 
    * @return String
    *
    */
    public String getHelpTopicID() {
    return "TWGInventory.CollectPrefs";
    }
    
    
    /**
     * CommandComplete for asynchronous commands
     */
    public void CommandComplete(Command cmd) {
	// Both codes are narrowed from the command's values to int so they can be used in the switch.
	int cc = (int) cmd.CommandCode();
	int rc = (int) cmd.ReturnCode();

	if (TWGRas.isTraceINVENTORY) {
	    TWGRas.debug(16L, "TWGInvServerAttrTab: CommandComplete(): cmd_code=" + cc + ", rc=" + rc);
	}

	switch (cc) {
	case TWGInventorySetConfigCommand.INVENTORY_SET_CONFIG_CMD :	// set config
	    // Return code 0 is logged as success, 1 as a server-side failure, and anything else as a
	    // service node or IPC error; no widget changes on set-config.
	    if (rc == 0) {
		if (TWGRas.isTraceINVENTORY) {
		    TWGRas.debug(16L, "TWGInvServerAttrTab CommandComplete(): Set Config Command successful on Server Side");
		}
	    } else if (rc == 1) {
		TWGRas.error(16L, "TWGInvServerAttrTab CommandComplete(): Set Config Command failed on Server Side");
	    } else {
		TWGRas.error(16L, "TWGInvServerAttrTab CommandComplete(): Service Node or IPC Error");
	    }

	    break;
	case TWGInventoryGetConfigCommand.INVENTORY_GET_CONFIG_CMD :	// get config
	    if (TWGRas.isTraceINVENTORY) {
		TWGRas.debug(16L, "TWGInvServerAttrTab CommandComplete(): Get Config Command Complete from Server");
	    }
	    if (rc == 0) {
		// On success every working field and its reset copy take the server's values, so
		// ResetToStart returns to exactly this state.
		inventoryenabled = ((TWGInventoryGetConfigCommand)cmd).isInventoryEnabled();
				queuecollectionondiscovery = ((TWGInventoryGetConfigCommand)cmd).getOnDiscoveryCollect();
				retryfailedagents = ((TWGInventoryGetConfigCommand)cmd).isRetryFailure();
		ivOnlyInitInvState = ((TWGInventoryGetConfigCommand)cmd).isRefreshAfterInitial();
		ivRefreshInterval = ((TWGInventoryGetConfigCommand)cmd).getInterval();
		ivCollectionTimeout = ((TWGInventoryGetConfigCommand)cmd).getTimeout();
				maxconnections = ((TWGInventoryGetConfigCommand)cmd).getMaxConnections();
				tier0taskid = ((TWGInventoryGetConfigCommand)cmd).getTier0DefaultQID();
				tier1taskid = ((TWGInventoryGetConfigCommand)cmd).getTier1DefaultQID();
				tier2taskid = ((TWGInventoryGetConfigCommand)cmd).getTier2DefaultQID();
		inventoryenabledreset = inventoryenabled;
				queuecollectionondiscoveryreset = queuecollectionondiscovery;
				retryfailedagentsreset = retryfailedagents;
		ivOnlyInitInvStatereset = ivOnlyInitInvState;
		ivRefreshIntervalreset = ivRefreshInterval;
		ivCollectionTimeoutreset = ivCollectionTimeout;
				maxconnectionsreset = maxconnections;
				tier0taskidreset  = tier0taskid;
			tier1taskidreset = tier1taskid;
			tier2taskidreset = tier2taskid;
	    } else {
		TWGRas.error(16L, "TWGInvServerAttrTab CommandComplete(): Service Node or IPC Error");
		// On failure only the interval, timeout and max connections get fixed values; the flags,
		// tier IDs and reset copies keep what they held.
		ivRefreshInterval = 7; // 7 days
		ivCollectionTimeout = 10; // 10 minutes
				maxconnections  = 20;    // 20 agents
	    }

	    // Runs on both outcomes so the widgets always reflect the fields after a get-config reply.
	    setInitPanelState();
	    break;
	default :
	    if (TWGRas.isTraceINVENTORY) {
		TWGRas.debug(16L, "TWGInvServerAttrTab CommandComplete(): Unrecognized command");
	    }
	    break;
	}
    }



	/**
	 *
	 * launchCustomCollection will be called by the inventory collection action (listener),
	 *	to launch the inventory collection UI
	 */
	private void launchCustomCollection() {
					// Looks up the fixed CustomCollection parent task and launches its named
					// subtask; the created task is reported back through CreateObjectNotify.
					TWGSubtask sto = TWGConTask.getTask("Tivoli|TWGInventory|CustomCollection").getSubtask("TWGInvCustomCollection");
	main_console.launchTask(sto, null, null, null);

	}


    /**
     * The sendGetPropertiesCmd method send a get config command over
     * the ipc to the inventory server.
     *
     */
    private boolean sendGetPropertiesCmd() {
	boolean ok=true;
	// The command gets this panel as its completion listener, so the reply is handled in
	// CommandComplete and not returned here.
	TWGInventoryGetConfigCommand getConfigCmd = new TWGInventoryGetConfigCommand(this);
	try {
	    getConfigCmd.setCommandCompleteListener(this);
	    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(getConfigCmd);
	} catch(BadServiceNodeImplException bsnix) {
	    TWGRas.error(16L, "TWGInvServerAttrTab sendGetPropertiesCmd ", bsnix);
	    ok = false;
	} catch(InterruptedException ix) {
	    TWGRas.error(16L, "TWGInvServerAttrTab sendGetPropertiesCmd ", ix);
	    ok = false;
	} catch(ServiceNodeClosedException sncx) {
	    TWGRas.error(16L, "TWGInvServerAttrTab sendGetPropertiesCmd ", sncx);
	    ok = false;
	} catch(ServiceNodeException snx) {
	    TWGRas.error(16L, "TWGInvServerAttrTab sendGetPropertiesCmd ", snx);
	    ok = false;
	}
	// Returns false if any of the four send exceptions was caught and logged; the constructor
	// ignores this value.
	return(ok);
    }


	//The sendSetPropertiescmd method send the set config command over the ipc to the
	//inventory server.
    private void sendSetPropertiesCmd(long refreshInterval, long collectionTimeout) {
	TWGInventorySetConfigCommand setConfigCmd = null;
		// Max connections is read from the spinner here, while the interval and timeout arrive as
		// parameters taken from the spinners in dialogEvent.
		maxconnections = maxconnSpinner.getValue();
		setConfigCmd = new TWGInventorySetConfigCommand(inventoryenabled,retryfailedagents,ivOnlyInitInvState,
								queuecollectionondiscovery,refreshInterval, collectionTimeout,
								maxconnections,tier0taskid,tier1taskid,tier2taskid);

	try {
	    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(setConfigCmd);
	} catch(InterruptedException ix) {
	    TWGRas.error(16L, "TWGInvServerAttrTab sendSetPropertiesCmd ", ix);
	} catch(ServiceNodeClosedException sncx) {
	    TWGRas.error(16L, "TWGInvServerAttrTab sendSetPropertiesCmd ", sncx);
	} catch(ServiceNodeException snx) {
	    TWGRas.error(16L, "TWGInvServerAttrTab sendSetPropertiesCmd ", snx);
	}
    }


	//
	// Clean up the UI
	//
	public void pCleanUp()
	{
		// Stops object notifications first so no create or delete callback starts a combo refill
		// during teardown.
		TWGConObject.DeregisterListener(this);
		// The cancel flag makes setInitPanelState, PopulateTierComboBoxes and PopulateTierDropdown
		// return without touching widgets.
		cancel = true;
		main_console.removeWindowAttributeChangeListener(this);
		defaultsButton.removeActionListener(this);
		resetButton.removeActionListener(this);
		onlyInitialInvBox.removeActionListener(this);
		boldFont = null;
		btnGroup.removeAll();
		defaultsButton = null;
		resetButton = null;
		
		remove(btnGroup);
		
 		// Removes every child, then detaches the panel from its native peer; fields set to null
 		// afterwards must not be used again.
 		removeAll();
		clientPanel.removeAll();
		clientPanel = null;
		removeNotify();
		
		btnGroup = null;
		timeoutSpinner = null;
		intervalSpinner = null;
		onlyInitialInvBox = null;
	}


    public void windowAttributesChanged(WindowAttributeEvent event){
	updateWithNewAttributes(event.getWindowAttributes());
    }
	
    public void updateWithNewAttributes(WindowAttributes wa){
	// Every component listed here gets the console colours; the two arrays after it are empty, so
	// only this list is coloured.
	javax.swing.JComponent comp[] = {
	    this,
	    clientPanel,
	    settingsGroup,
	    enableinventoryCB,
	    btnGroup,
	    settingsGrouptop,
		queuecollectionCB,
		retryfailedCB,
	    onlyInitialInvBox,
	    refreshgroup,
	    spinnersPanel,
	    refreshDaysLabel,
	    refreshIntervalLabel,
	    periodMinsLabel,
	    periodPeriodlabel,
	    timeoutSpinner,
		maxconnlabel,
		agentslabel,
		maxconnSpinner,
		defcollectionpane,
		collectlabel,
		collectlabel1,
		collectlabel2,
		selectdeflabel,
		descanddefcollpanel,
		tabpanepanel,
		southpanel
	};
	javax.swing.JComponent nocolcomp[] = {
	};
	ImageLabel labels[] = {
	};
	wa.applyColors(nocolcomp, labels, comp);
	// Invalidates, validates and repaints so the new colours and any font-driven size change take
	// effect at once.
	invalidate();
	validate();
	repaint();
    }

	// Refills the tier combo boxes on the event dispatch thread
	private class ThreadedPopulate implements Runnable
	{
		/**
		 * A snapshot of task names taken on the calling thread, so the event-thread refill does
		 * not query the server itself.
		 */
		private String[] tasks;
		public ThreadedPopulate(String[] list)
		{
			super();
			tasks = list;
		}

		public void run()
		{
			PopulateTierDropdown(customlist, tasks);
			PopulateTierDropdown(customlist1, tasks);
			PopulateTierDropdown(customlist2, tasks);

			// For each box, a task created through "new" is selected and its ID is looked up from
			// taskshash. Otherwise the box is set back to the current tier ID's label, because
			// removeAllItems discarded the old selection.
			if(newfromcustom)
			{
				customlist.setSelectedItem(newtaskname);
				tier0taskid= (String)taskshash.get(newtaskname);
			} // end of if (newly created item)
			else
			{
				String tname = getTaskName(tier0taskid);
				customlist.setSelectedItem(tname);
			}

			if(newfromcustom1)
			{
				customlist1.setSelectedItem(newtaskname);
				tier1taskid= (String)taskshash.get(newtaskname);
			} // end of if (newly created item)
			else
			{
				String tname = getTaskName(tier1taskid);
				customlist1.setSelectedItem(tname);
			}

			if(newfromcustom2)
			{
				customlist2.setSelectedItem(newtaskname);
				tier2taskid= (String)taskshash.get(newtaskname);
			} // end of if (newly created item)
			else
			{
				String tname = getTaskName(tier2taskid);
				customlist2.setSelectedItem(tname);
			}

			// All three flags are cleared together after one refill, so a creation started from
			// any box is applied only once.
			newfromcustom2 = newfromcustom = newfromcustom1 = false;
		}

	} // end of interior class


	//
	//populate the tier comboboxes with updated task names
	private synchronized void PopulateTierComboBoxes()
	{
		// Synchronized so two notifications cannot rebuild taskshash at the same time.
		if (cancel != true)
		{
			String[] tasks = getTaskList();
			SwingUtilities.invokeLater(new ThreadedPopulate(tasks));
		}
	}

	//
	//Populate the comboboxes with default values as well as task names.
	private void PopulateTierDropdown(JComboBox box,String[] tasks)
	{
		// Skipped after cleanup or when a box was never built.
		if((cancel != true) && (box != null)) {
			box.removeAllItems();
			// Fixed order: alldata at index 0, allhard at 1, allsoft at 2, separator at 3. The
			// index-1 resets in actionPerformed rely on this order.
			box.addItem(attrResources.getString("alldata"));
			box.addItem(attrResources.getString("allhard"));
			box.addItem(attrResources.getString("allsoft"));
			JSeparator separator = new JSeparator();
			separator.getAccessibleContext().setAccessibleName(attrResources.getString("separatorAccName"));
			// The same JSeparator instance is added again after the task names; the renderer draws
			// both.
			box.addItem(separator);
			if (tasks != null)
			{
				for ( int i = 0; i < tasks.length; i++ )
				{
					box.addItem(tasks[i]);
				}

				// Example: tasks {"A","B"} give seven items with "new" at index 6; an empty array
				// omits the second separator and gives five items with "new" at index 4.
				if(tasks.length > 0)
				box.addItem(separator);
				} 
			box.addItem(attrResources.getString("new"));
		}
	}


/** TwgConObjectListener methods
 */
	   public void BeginNotificationSet()
	   {
			   System.out.println("Begin notification set");
	   }

	   //Call back from the Notify command for the object associated
	   public void DeleteObjectNotify(long oid)
	   {
		   // Any deletion triggers a full rebuild of the task list and all three boxes.
		   PopulateTierComboBoxes();
	   }

	   //Call back from the Notify command for the object associated
	   public void CreateObjectNotify(TWGConObject obj)
	   {
		   if(obj instanceof TWGConTask )
		   {
					// Any created task becomes newtaskname, but PopulateTierComboBoxes rebuilds
					// taskshash through getTaskList, so the name keeps its mapping only if the
					// server lists it under CustomCollection.
					newtaskname = ((TWGConTask)obj).getName();
				taskshash.put(newtaskname, ((TWGConTask)obj).getID());
				taskshash.put(((TWGConTask)obj).getID(), newtaskname);
		    	PopulateTierComboBoxes();
	   	}	// End of if ()
	   }

	   //Call back from the Notify command for the object associated
	   public void ModifiedObjectNotify(TWGConObject obj)
	   {

	   }

	   public void EndNotificationSet()
	   { }






    /**
     * Set only by pCleanUp; once true, it stays true.
     */
    private boolean cancel = false;
    private TWGPanel clientPanel = null;
    private TWGPanel settingsGrouptop = null;
    private TWGPanel settingsGroup = null;
    private javax.swing.JPanel initConditionGroup = null;
    private javax.swing.JPanel top = null;
    private TitledBorder tgBorder=null;
    private TitledBorder cpBorder=null;
    private JCheckBox onlyInitialInvBox = null;
    private JButton defaultsButton = null;
    private JButton resetButton = null;
    private TWGButtonPanel btnGroup = null;
    private Font boldFont = null;
    private JLabel timeoutLabel = null;
    private TWGInvSmartResource attrResources = null;
    private TWGMainGUI main_console = null;
    private TWGPanel refreshgroup = null;
    private JCheckBox queuecollectionCB = null;
    private JCheckBox retryfailedCB = null;
    private JLabel refreshDaysLabel = null;
    private JLabel refreshIntervalLabel = null;
    private JLabel periodMinsLabel = null;
    private JLabel periodPeriodlabel = null;

	private JLabel maxconnlabel = null;
	private JLabel agentslabel = null;
	private SpinField maxconnSpinner = null;

	private SpinField timeoutSpinner = null;
    private SpinField intervalSpinner = null;
	private TWGPanel defcollectionpane = null;
	private JComboBox customlist = null;
	private JComboBox customlist1 = null;
	private JComboBox customlist2 = null;
	private JCheckBox enableinventoryCB = null;
	private JLabel collectlabel = null;
	private JLabel collectlabel1 = null;
	private JLabel collectlabel2 = null;
	private JLabel selectdeflabel = null;
	private TWGPanel descanddefcollpanel = null;
	private TWGPanel tabpanepanel = null;
	private TWGPanel southpanel = null;

	/**
	 * Working values shown in the widgets; CommandComplete and the reset buttons overwrite them,
	 * and dialogEvent sends them.
	 */
	private boolean inventoryenabled = true;
	private boolean queuecollectionondiscovery;
	private boolean retryfailedagents;
    private boolean ivOnlyInitInvState = false;
    private long ivRefreshInterval;
    private long ivCollectionTimeout;
	private long maxconnections;
	private TWGPanel spinnersPanel = null;

	// Reset to start
	boolean inventoryenabledreset;
	/**
	 * Snapshot of the last successful get-config reply, read only by ResetToStart.
	 */
	boolean queuecollectionondiscoveryreset;
	boolean retryfailedagentsreset;
	boolean ivOnlyInitInvStatereset;
	long ivRefreshIntervalreset;
	long ivCollectionTimeoutreset;
	long maxconnectionsreset;
	String tier0taskidreset = null;
	String tier1taskidreset = null;
	String tier2taskidreset = null;
	//
	Hashtable taskshash = null;
	/**
	 * Tier default task IDs as the server knows them, either a task ID or one of the predefined
	 * keys such as "allhard"; the combo boxes show their labels via getTaskName.
	 */
	String tier0taskid = null;
	String tier1taskid = null;
	String tier2taskid = null;


	/**
	 * Names used to build the combo boxes in the constructor; never null after construction
	 * because of the empty-array substitute.
	 */
	String[] customqueries = null;
	/**
	 * Set when "new" is chosen in the matching box and cleared by ThreadedPopulate after the next
	 * refill.
	 */
	boolean newfromcustom = false;
	boolean newfromcustom1 = false;
	boolean newfromcustom2 = false;
	/**
	 * Name of the most recently created task reported by CreateObjectNotify; ThreadedPopulate
	 * selects it in any box whose flag is set.
	 */
	String newtaskname = null;


}
