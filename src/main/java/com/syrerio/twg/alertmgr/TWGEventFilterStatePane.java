/*
 * Builds the state tab of the event filter dialog: one check box per event category, plus an "any"
 * box that greys out the list and stores no state restriction. createPane sets the starting ticks
 * from the dialog filter's states or from one template event's category. It routes each box to
 * actionPerformed, which marks the dialog modified, and subscribes to console color changes.
 * validate turns the ticked boxes into an int array on a TWGSimpleEventFilter, or reports the tab
 * as missing, and cleanup unhooks the listeners. createPane must come first, since
 * updateWithNewAttributes, enablePane and validate use the arrays it creates.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Event filter panel. It is a member of
 * TWGEventFilterDialog. This puts the tab in the
 * dialog box for state selection.
 *
 */
public class TWGEventFilterStatePane extends TWGEventFilterDialogPane
	implements WindowAttributeListener, ActionListener  {

	/**
	 * Constructor.
	 *
	 */
	public TWGEventFilterStatePane(TWGEventFilterDialog dlg)  {
            super(dlg);
            main_console = TWGMainGUI.getMainConsole();
    }

	/**
	 * Initialize this dialog panel.
	 *
	 * @return true if initialized successfully.
	 */
	public boolean init() {
            return true;
	}
    /**
     * Create the GUI for the filter pane.
     *
     * @param template
     * @return this pane
     */
	public JComponent createPane(TWGEvent template)  {
		setLayout(new BorderLayout());
		// Box i is labelled with category i, so a saved state value doubles as the index of its
		// box.
		stateListVec = new Vector();
		for (int i = 0; i < TWGEvent.getCategoryCount(); i++)
		  	stateListVec.addElement(TWGEvent.toStringCategory(i));
		int[] states;
		// Without a template the saved filter states seed the ticks; with one, only the template's
		// category is ticked.
		if (template == null)
			states = dlg.getFilter().getStates();
		else  {
			states = new int[1];
			states[0]=template.getCategory();
		}
		checkBoxPanel = new JPanel();
		checkBoxPanel.getAccessibleContext().setAccessibleName(getTabLabel());
		checkBoxPanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrStatePanelAccessibleDesc"));
     	checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.Y_AXIS));
     	checkBoxPanel.setBorder(
			new CompoundBorder(new EtchedBorder(), new EmptyBorder(15,25,15,20)));
		stateCheckBoxes = new JCheckBox[stateListVec.size()];
		// Single MessageFormat argument, refilled before each format call so the text lands in
		// {0}.
		String[] tmparray = new String[1];
		for (int i = 0; i < stateListVec.size(); i++)  {
			stateCheckBoxes[i] = new JCheckBox((String) stateListVec.elementAt(i), false);
			String checkBoxStateTemplate = TWGEventGUIServiceNode.getFromBundle("EventmgrSeverityCheckBoxAccessibleDesc");
			tmparray[0] = stateCheckBoxes[i].getText();
			stateCheckBoxes[i].getAccessibleContext().setAccessibleDescription(MessageFormat.format(checkBoxStateTemplate, (Object[]) tmparray));
            stateCheckBoxes[i].addActionListener(this);
			// Shared command for the category boxes; the "any" box uses "StateAny" so
			// actionPerformed can handle it separately.
			stateCheckBoxes[i].setActionCommand("FILTER_MODIFIED");
			checkBoxPanel.add(stateCheckBoxes[i]);
		}
		// Example: saved states {1} tick box 1 only and leave "any" clear; an empty array ticks
		// all boxes and "any". Each saved value must lie between 0 and getCategoryCount() - 1, or
		// the index throws.
		if (states.length > 0)  {

			for (int i =0; i < states.length; i++)
				stateCheckBoxes[states[i]].setSelected(true);
			stateAnyCB = new JCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), false);
		}
		else  {
			for (int i = 0; i < stateCheckBoxes.length; i++)
				stateCheckBoxes[i].setSelected(true);
			stateAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
		}

		stateAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
		anyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("CategoryPaneAnyText"),
			10,10);
		anyLabel.setLineWrap(true);
		anyLabel.setEditable(false);
		anyLabel.setWrapStyleWord(true);
		anyLabel.setOpaque(false);
		add(checkBoxPanel, BorderLayout.CENTER);
		stateAnyCB.setActionCommand("StateAny");
		stateAnyCB.addActionListener(this);
		tmparray[0]=getTabLabel();
		stateAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), (Object[]) tmparray));
		anyLabel.getAccessibleContext().setAccessibleDescription(
                                MessageFormat.format(TWGEventGUIServiceNode.getFromBundle(
                                        "CategoryPaneAnyText"), (Object[]) tmparray));
		stateAnyCBPanel = new TWGDialogPanel();
		stateAnyCBPanel.setBackground(TWGConsoleColor.getWhiteColor());
		stateAnyCBPanel.getAccessibleContext().setAccessibleName(stateAnyCB.getAccessibleContext().getAccessibleName());
		stateAnyCBPanel.getAccessibleContext().setAccessibleDescription(stateAnyCB.getAccessibleContext().getAccessibleDescription());
		stateAnyCBPanel.setLayout(new BorderLayout());
		stateAnyCBPanel.setBorder(
			new CompoundBorder(new EtchedBorder(),new EmptyBorder(0,20,0,20)));
		stateAnyCBPanel.add(stateAnyCB, BorderLayout.NORTH);
		stateAnyCBPanel.add(anyLabel, BorderLayout.CENTER);
		add(stateAnyCBPanel, BorderLayout.WEST);
		// With "any" ticked the boxes start disabled; false keeps the ticks set above.
		enablePane(!stateAnyCB.isSelected(), false);
		// Colors are applied now and again on each attribute change until cleanup removes the
		// listener.
		updateWithNewAttributes(main_console.getWindowAttributes());
		main_console.addWindowAttributeChangeListener(this);
		return this;
	}
	public void windowAttributesChanged(WindowAttributeEvent event)  {
		updateWithNewAttributes(event.getWindowAttributes());
	}


	/**
	 * Passes every state box plus checkBoxPanel as the panels to recolor, with empty console and
	 * label arrays. Example: 3 categories give a 4-slot array with checkBoxPanel last; the "any"
	 * panel keeps its white background.
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
		JComponent[] consoles = new JComponent[] { };

		ImageLabel[] labels = new ImageLabel[] { };

		JComponent[] panels = new JComponent[stateCheckBoxes.length + 1];
		for (int i = 0; i < stateCheckBoxes.length; i++) {
			panels[i] = stateCheckBoxes[i];
		}
		panels[stateCheckBoxes.length + 0] = checkBoxPanel;

		wa.applyColors(consoles, labels, panels);

		invalidate();
		validate();
		repaint();
	}
	public String getTabLabel()  {
		return TWGEventGUIServiceNode.getFromBundle(
			"EventmgrState");
	}
	private void enablePane(boolean e, boolean set)  {
		// When set is true each box is ticked to !e before being enabled or disabled, so turning
		// "any" on ticks and locks the whole list, and turning it off clears and unlocks it.
		for (int i = 0; i < stateListVec.size(); i++) {
			if (set)
				stateCheckBoxes[i].setSelected(!e);
			stateCheckBoxes[i].setEnabled(e);
		}
	}
	/**
 	 * @see java.awt.event.ActionListener#actionPerformed
 	 */
	public void actionPerformed(ActionEvent e)  {
		// Toggling "any" flips the list through enablePane and marks the dialog modified, as does
		// any single box change.
		if (e.getActionCommand()=="StateAny") {
			enablePane(!stateAnyCB.isSelected(), true);
			dlg.setModified();
		}
		else if ("FILTER_MODIFIED".equals(e.getActionCommand())) {
			dlg.setModified();
		}
	}
	/**
 	 * Check all required data in this pane, update the filter
 	 * with this data, and return a string containing the
 	 * names of all the pieces of data which were not
 	 * specified.
 	 *
 	 * @param filter
 	 * @return the missing data names, or null if nothing is missing
 	 */
	public String validate(TWGSimpleEventFilter filter)  {
		// Stays null unless no state is chosen while "any" is clear.
		String validateStr = null;
		if (stateAnyCB.isSelected())
			filter.setStates(null);
		else  {
			// Each ticked index is a state value; ticked boxes 0 and 2 store {0, 2} on the filter.
			Vector stateVec = new Vector();
			for (int i = 0; i < stateCheckBoxes.length; i++)  {
				if (stateCheckBoxes[i].isSelected())
					stateVec.addElement(new Integer(i));

			}
			if (stateVec.size() > 0)  {
				int[] states = new int[stateVec.size()];
				for (int i 	 = 0; i < stateVec.size(); i++)
					states[i] = ((Integer)stateVec.elementAt(i)).intValue();
				filter.setStates(states);
			}
			else  {
				// Nothing chosen clears the filter's states and returns the tab name after a
				// newline as the missing item.
				filter.setStates(null);
				validateStr = "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrState");
			}

		}
		return validateStr;
	}
	/**
	 * Removes listeners, empties both panels and nulls references; the pane's other methods must
	 * not be used afterwards.
	 */
	public void cleanup()  {
		/// remeber to remove this listener
		main_console.removeWindowAttributeChangeListener(this );
		stateListVec = null;
		if (stateAnyCB != null)  {
			stateAnyCB.removeActionListener(this);
			stateAnyCB = null;
		}
		if (stateCheckBoxes != null)  {
			for (int i = stateCheckBoxes.length - 1 ; i >= 0; i--)  {
				stateCheckBoxes[i].removeActionListener(this);
				stateCheckBoxes[i] = null;
			}
		}
		if (checkBoxPanel != null)  {
			checkBoxPanel.removeAll();
			checkBoxPanel = null;
		}
		if (stateAnyCBPanel != null)  {
			stateAnyCBPanel.removeAll();
			stateAnyCBPanel = null;
		}
		stateAnyCB = null;
	}
	private TWGMainGUI		main_console			= null;
   	private JPanel			checkBoxPanel			= null;
  	private TWGDialogPanel		stateAnyCBPanel			= null;
	private Vector			stateListVec			= null;
	private JCheckBox		stateAnyCB				= null;
	private TWGTextAreaLabel			anyLabel				= null;
	/**
	 * Indexed by category value, parallel to stateListVec.
	 */
	private JCheckBox[]		stateCheckBoxes			= null;
}
