/*
 * Builds the severity tab of the event filter dialog: one check box per severity level, plus an
 * "any" box that greys out the list and means no severity restriction. createPane sets the
 * starting selection from the dialog's filter or from a single template event. It routes every box
 * to actionPerformed, which marks the dialog modified, and registers for console window attribute
 * changes so colors are reapplied. validate writes the chosen severities into a
 * TWGSimpleEventFilter, and cleanup detaches the listeners. createPane must run before
 * updateWithNewAttributes, enablePane or validate, since they read the fields it fills.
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

public class TWGEventFilterSevPane extends TWGEventFilterDialogPane
	implements WindowAttributeListener, ActionListener  {

	/**
	 * Constructor.
	 *
	 */
	public TWGEventFilterSevPane(TWGEventFilterDialog dlg)  {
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
	public JComponent createPane(TWGEvent template)  {
		setLayout(new BorderLayout());
		// Label i is the name of severity i, so a box's index is its severity value, which lets
		// saved severities be used directly as array indexes below.
		sevListVec = new Vector();
		for (int i = 0; i < TWGEvent.getSeverityCount(); i++)
				sevListVec.addElement(TWGEvent.toStringSeverity(i));
		short[] sevs;
		// With no template the pane starts from the filter's saved severities; with a template
		// only that event's severity is preselected.
		if (template == null)
			sevs = dlg.getFilter().getSeverities();
		else  {
			sevs = new short[1];
			sevs[0]= template.getSeverity();
		}
		getAccessibleContext().setAccessibleName(getTabLabel());
		getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSeverityPanelAccessibleDesc"));
		checkboxPanel = new JPanel();
		checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.Y_AXIS));
		checkboxPanel.getAccessibleContext().setAccessibleName(getTabLabel());
		checkboxPanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSeverityPanelAccessibleDesc"));
		// One-element argument array, reused for each MessageFormat call so the label fills
		// placeholder {0}.
		String[] tmparray = new String[1];
		String checkBoxSeverityTemplate = TWGEventGUIServiceNode.getFromBundle("EventmgrSeverityCheckBoxAccessibleDesc");
		sevCheckBoxes = new JCheckBox[sevListVec.size()];
			for (int i = 0; i < sevListVec.size(); i++)  {
				sevCheckBoxes[i] = new JCheckBox((String) sevListVec.elementAt(i), false);
				tmparray[0] = sevCheckBoxes[i].getText();
				sevCheckBoxes[i].getAccessibleContext().setAccessibleDescription(MessageFormat.format(checkBoxSeverityTemplate, (Object[]) tmparray));
				sevCheckBoxes[i].addActionListener(this);
				// This shared command lets actionPerformed tell the severity boxes apart from the
				// "any" box, which uses "SevAny".
				sevCheckBoxes[i].setActionCommand("FILTER_MODIFIED");
				checkboxPanel.add(sevCheckBoxes[i]);
			}
		// Example: saved severities {0, 2} tick boxes 0 and 2 and leave "any" clear; an empty
		// array ticks every box and "any". Each saved value must lie between 0 and
		// getSeverityCount() - 1, or the index throws.
		if (sevs.length > 0)  {
			for (int i = 0; i < sevs.length; i++)
				sevCheckBoxes[(int)(sevs[i])].setSelected(true);
		 	anyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), false);
		}
		else  {
			for (int i = 0; i < sevCheckBoxes.length; i++)
				sevCheckBoxes[i].setSelected(true);
			anyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
		}
		anyCB.setBackground(TWGConsoleColor.getWhiteColor());
		anyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("SeverityPaneAnyText"),
			10,10);
		anyLabel.setLineWrap(true);
		anyLabel.setEditable(false);
		anyLabel.setWrapStyleWord(true);
		anyLabel.setOpaque(false);
		tmparray[0]=getTabLabel();
		anyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), (Object[]) tmparray));
		anyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("SeverityPaneAnyText"), (Object[]) tmparray));
		checkboxPanel.setBorder(
			new CompoundBorder(new EtchedBorder(), new EmptyBorder(15,25,15,20)));
		add(checkboxPanel, BorderLayout.CENTER);
		anyCB.setActionCommand("SevAny");
		anyCB.addActionListener(this);
		anyPanel = new TWGDialogPanel(new BorderLayout());
		anyPanel.setBackground(TWGConsoleColor.getWhiteColor());
		anyPanel.getAccessibleContext().setAccessibleName(anyCB.getAccessibleContext().getAccessibleName());
		anyPanel.getAccessibleContext().setAccessibleDescription(anyCB.getAccessibleContext().getAccessibleDescription());
		anyPanel.setBorder(
			new CompoundBorder(new EtchedBorder(),new EmptyBorder(0,20,0,20)));
		anyPanel.add(anyCB, BorderLayout.NORTH);
		anyPanel.add(anyLabel, BorderLayout.CENTER);
		add(anyPanel, BorderLayout.WEST);
		// Greys out the severity boxes when "any" starts ticked; passing false keeps the ticks
		// just set instead of overwriting them.
		enablePane(!anyCB.isSelected(), false);
		// Colors are applied once now and again on each later change; cleanup removes the
		// listener.
		updateWithNewAttributes(main_console.getWindowAttributes());
		main_console.addWindowAttributeChangeListener(this);
		return this;
	}

	public void windowAttributesChanged(WindowAttributeEvent event)  {
		updateWithNewAttributes(event.getWindowAttributes());
	}


	/**
	 * The severity boxes followed by checkboxPanel are passed as panels, with empty console and
	 * label arrays; the "any" side keeps the white background set in createPane. Example: with 4
	 * severities the array has 5 slots, and slot 4 holds checkboxPanel.
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
		JComponent[] consoles = new JComponent[] { };

		ImageLabel[] labels = new ImageLabel[] { };

		JComponent[] panels = new JComponent[sevListVec.size() + 1];
		for (int i = 0; i < sevListVec.size(); i++) {
			panels[i] = sevCheckBoxes[i];
		}
		panels[sevListVec.size() + 0] = checkboxPanel;

		wa.applyColors(consoles, labels, panels);

		// Re-lays out and repaints so the new colors show at once.
		invalidate();
		validate();
		repaint();
	}
	public String getTabLabel()  {
		return TWGEventGUIServiceNode.getFromBundle("EventmgrSeverity");
	}

	/**
 	 * Enable/disable this 'pane'.
 	 *
 	 * @param e
 	 * @param set
 	 */
	private void enablePane(boolean e, boolean set)  {
		// e enables or disables every box; when set is true each box is also ticked to !e, so
		// leaving "any" clears the list and choosing "any" ticks it all.
		for (int i = 0; i < sevListVec.size(); i++)  {
			if (set )
				sevCheckBoxes[i].setSelected(!e);
			sevCheckBoxes[i].setEnabled(e);
		}
	}
	/**
 	 * @see java.awt.event.ActionListener#actionPerformed
 	 */
	public void actionPerformed(ActionEvent e)  {
		// Ticking "any" disables and ticks every box, and unticking it enables and clears them;
		// both cases mark the dialog modified.
		if (e.getActionCommand() == "SevAny")  {
			enablePane(!anyCB.isSelected(), true);
			dlg.setModified();
		}
		else if ("FILTER_MODIFIED".equals(e.getActionCommand()))  {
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
		// "Any" stores null severities, meaning no restriction, and reports nothing missing.
		// Otherwise each ticked index becomes a severity value: ticked boxes 1 and 3 give {1, 3}.
		if (anyCB.isSelected())
			filter.setSeverities(null);
		else  {

			Vector sevVec = new Vector();
			for (int i = 0; i < sevCheckBoxes.length; i++)  {
				if (sevCheckBoxes[i].isSelected())
					sevVec.addElement(new Integer(i));
			}
			if (sevVec.size() > 0)  {
				short[] sevs = new short[sevVec.size()];
				for (int i =0; i < sevVec.size(); i++)
					sevs[i] = ((Integer)sevVec.elementAt(i)).shortValue();
				filter.setSeverities(sevs);

			}
			else  {
				// With nothing ticked and "any" clear, the filter is cleared and the tab name is
				// returned with a leading newline as the missing item.
				filter.setSeverities(null);
				return "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrSeverity");

			}
		}
		return null;
	}
	/**
	 * Drops listeners and component references; after this the pane's other methods must not be
	 * called, because the fields they read are null.
	 */
	public void cleanup()  {
		/// remeber to remove this listener
		main_console.removeWindowAttributeChangeListener(this );
		sevListVec = null;
		if (anyCB != null)  {
			anyCB.removeActionListener(this);
			anyCB = null;
		}
		if (sevCheckBoxes != null)  {
			for (int i = sevCheckBoxes.length - 1 ; i >= 0; i--)  {
				sevCheckBoxes[i].removeActionListener(this);
				sevCheckBoxes[i] = null;
			}
		}
		if (checkboxPanel != null)  {
			checkboxPanel.removeAll();
			checkboxPanel = null;
		}
		anyCB = null;
	}
	private TWGMainGUI		  main_console		= null;
	private JPanel				checkboxPanel   		= null;
	private TWGDialogPanel		anyPanel 				= null;
	private Vector				sevListVec				= null;
	private JCheckBox			anyCB					= null;
	private TWGTextAreaLabel			anyLabel           	= null;
	/**
	 * Indexed by severity value, parallel to sevListVec.
	 */
	private JCheckBox[]			sevCheckBoxes			= null;
}
