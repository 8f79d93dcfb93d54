/*
 * Builds the event-text tab of the event filter dialog and copies the user's choices back into a
 * filter. createPane fills the text area, the match-mode radio buttons and the case checkbox from
 * an event template or from the dialog's current filter. It also adds an "any" checkbox that
 * disables those controls while it is ticked. The pane registers with the main console so its
 * center panel follows window color changes, and cleanup removes that registration. validate
 * writes the chosen text, match type and case flag into a filter, or returns an error string when
 * the text is empty.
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
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

//=======================================================
//  Text Filter Tab Pane 
//=======================================================
public class TWGEventFilterTextPane extends TWGEventFilterDialogPane 
				implements WindowAttributeListener, ActionListener
{	
	/************************************************************/
	/* CONSTRUCTOR                                              */
	/************************************************************/
	public TWGEventFilterTextPane(TWGEventFilterDialog dlg) {
		// call the super for setting the dialog reference
		super(dlg);		
		// The same console instance is used to add this pane as an attribute listener in
		// createPane and to remove it in cleanup.
		main_console = TWGMainGUI.getMainConsole();
	}
	
	public boolean init() {				
		return true;
	}
	
	public JComponent createPane(TWGEvent template) {
		String evtext = null;
		String [] tmparray = new String[1];
		int evtexttype;
		// A template supplies only its text, and the match type is forced to 0, which selects the
		// any-word button below.
		if (template != null) {
  			evtext = template.getText();
  			evtexttype = 0;
  		}
		else {
  			evtext = dlg.getFilter().getFilterText();
  			evtexttype = dlg.getFilter().getFilterTextType(); 
  		}
		// lay out the pane
		setLayout(new BorderLayout());
		centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel,BoxLayout.Y_AXIS));
        centerPanel.setBorder(new CompoundBorder(new EtchedBorder(),
        									new EmptyBorder(35,50,15,50)));		
        centerPanel.getAccessibleContext().setAccessibleName(
			getTabLabel());
		centerPanel.getAccessibleContext().setAccessibleDescription(
			TWGEventGUIServiceNode.getFromBundle("EventmgrEventTextPanelAccessibleDesc"));
 		jtb = new TWGTextAreaLabel(evtext, 5, 20);	
		jtb.getAccessibleContext().setAccessibleName(
			TWGEventGUIServiceNode.getFromBundle("EventmgrEventTextTextFieldAccessibleName"));
		jtb.getAccessibleContext().setAccessibleDescription(
			TWGEventGUIServiceNode.getFromBundle("EventmgrEventTextTextFieldAccessibleDesc"));
		jtb.setLineWrap(true);
		jtb.setWrapStyleWord(true);
 		bottomPanel = new JPanel();
		bottomPanel.getAccessibleContext().setAccessibleName(
			getTabLabel());
		bottomPanel.getAccessibleContext().setAccessibleDescription(
			TWGEventGUIServiceNode.getFromBundle("EventmgrEventTextPanelAccessibleDesc"));
		bg = new ButtonGroup();
		anyword =  new JRadioButton(TWGEventGUIServiceNode.getFromBundle("Anyword"));
		anyword.getAccessibleContext().setAccessibleDescription(
			TWGEventGUIServiceNode.getFromBundle("AnywordAccessibleDesc"));
		anyword.addActionListener(this);
		allwords = new JRadioButton(TWGEventGUIServiceNode.getFromBundle("Allwords"));
		allwords.getAccessibleContext().setAccessibleDescription(
			TWGEventGUIServiceNode.getFromBundle("AllwordsAccessibleDesc"));
		allwords.addActionListener(this);
		exactphrase = new JRadioButton(TWGEventGUIServiceNode.getFromBundle("ExactPhrase"));
		exactphrase.getAccessibleContext().setAccessibleDescription(
			TWGEventGUIServiceNode.getFromBundle("ExactPhraseAccessibleDesc"));
		exactphrase.addActionListener(this);
		bg.add(anyword);
		bg.add(allwords);
		bg.add(exactphrase);
		bottomPanel.add(anyword);
		bottomPanel.add(allwords);
		bottomPanel.add(exactphrase);
		centerPanel.add(new JScrollPane(jtb));		
		jcase = new JCheckBox(TWGEventGUIServiceNode.getFromBundle("CaseSensitive"));
		jcase.getAccessibleContext().setAccessibleDescription(
			TWGEventGUIServiceNode.getFromBundle("CaseSensitiveTextAccessibleDesc"));
		// The case flag always comes from the dialog's filter, even when a template supplied the
		// text, and 1 means case sensitive.
		if (dlg.getFilter().getFilterTextCase() == 1)
			jcase.setSelected(true);
		bottomPanel.add(jcase);
		
		centerPanel.add(bottomPanel);
		// Types 0, 1 and 2 select any word, all words and exact phrase, the same values validate
		// writes back; any other value leaves no button selected.
		switch (evtexttype) {
			case 0:
				anyword.setSelected(true);
				break;
			case 1:
				allwords.setSelected(true);
				break;
			case 2: 
				exactphrase.setSelected(true);
				break;
			default:
				break;
		}
		add(centerPanel, BorderLayout.CENTER);				
		// A null text means there is no text criterion, so the any checkbox starts ticked; any
		// non-null text, even an empty one, starts it unticked.
		if (evtext == null) {
			anyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"),true);
		}
		else {
			anyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"),false);
		}							
		anyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("EventTextPaneAnyText"), 10, 10);	
		anyLabel.setLineWrap(true);
		anyLabel.setEditable(false);
		anyLabel.setWrapStyleWord(true);
		anyLabel.setOpaque(false);
	
		tmparray[0] = getTabLabel();
		anyCB.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(
				TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));
		anyLabel.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventTextPaneAnyText"), tmparray));
						
		anyCB.setActionCommand("SevAny");
		anyCB.addActionListener(this);
		// anycb panel
		anyCBPanel = new TWGDialogPanel();
		anyCBPanel.setBackground(TWGConsoleColor.getWhiteColor());
		anyCBPanel.getAccessibleContext().setAccessibleName(
			anyCB.getAccessibleContext().getAccessibleName());
		anyCBPanel.getAccessibleContext().setAccessibleDescription(
			anyCB.getAccessibleContext().getAccessibleDescription());
		anyCB.setBackground(anyCBPanel.getBackground());
		anyCBPanel.setLayout(new BorderLayout());
		anyCBPanel.setBorder(new CompoundBorder(new EtchedBorder(),
												new EmptyBorder(0,20,0,20)));
		anyCBPanel.add(anyCB, BorderLayout.NORTH);
		anyCBPanel.add(anyLabel, BorderLayout.CENTER);		
		add(anyCBPanel, BorderLayout.WEST);	
		// This must run after anyCB is built; when any is ticked, the text area, radio buttons and
		// case box start out disabled.
		enablePane(!anyCB.isSelected(), false);
		// Applies the current colors once now, and the listener added next handles later changes.
		updateWithNewAttributes(main_console.getWindowAttributes());
		main_console.addWindowAttributeChangeListener(this);						
		return this;
	}

	public void windowAttributesChanged(WindowAttributeEvent event) {
		updateWithNewAttributes(event.getWindowAttributes());
	}

	/**
	 * Only centerPanel is passed for coloring, and the empty console and label arrays leave
	 * everything else alone; the invalidate, validate and repaint calls make the new colors
	 * appear.
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
		JComponent[] consoles = new JComponent[0];
		ImageLabel[] labels = new ImageLabel[0];
		JComponent[] panels = new JComponent[1];		
		panels [0] = centerPanel;		
		wa.applyColors(consoles, labels, panels);	
		invalidate();
		validate();
		repaint();
	}
	
	public String getTabLabel() {
		return TWGEventGUIServiceNode.getFromBundle("EventmgrEventText");	
	}
	private void enablePane(boolean enable, boolean set) {			
		jtb.setEnabled(enable);
		anyword.setEnabled(enable);
		allwords.setEnabled(enable);
		exactphrase.setEnabled(enable);
		jcase.setEnabled(enable);			
	}	
	
	
	public void actionPerformed(ActionEvent e) {
		// Only the any checkbox carries this command, so the radio buttons, which also notify this
		// listener, fall through without marking the dialog modified.
		if (e.getActionCommand() == "SevAny") {
			enablePane(!anyCB.isSelected(), true);
			dlg.setModified();					
		} 		
	}

  	// do validation on a filter
	public String validate(TWGSimpleEventFilter filter) {
		// A ticked any checkbox clears the text and resets the type to 0 but leaves the filter's
		// case flag as it was.
		if (anyCB.isSelected()) {
			// any text matches: clear the text criteria
			filter.setFilterText(null);
			filter.setFilterTextType(0);
		}
		else {
			// Empty text fails validation: the filter text is cleared and a newline followed by
			// the tab label is returned instead of null.
			if (jtb.getText().length() == 0){
				filter.setFilterText(null);
				return new StringBuffer().append("\n").append(TWGEventGUIServiceNode.getFromBundle("EventmgrEventText")).toString(); 
			}
			else {
				filter.setFilterText(jtb.getText());
			}					
  			
			// These checks run in turn, and the button group allows at most one selection, so at
			// most one type is written; if no button is selected, the filter keeps its previous
			// type.
			if (anyword.isSelected()){
				filter.setFilterTextType(0);
			}
			if (allwords.isSelected()){
				filter.setFilterTextType(1);
			}
			if (exactphrase.isSelected()) {
				filter.setFilterTextType(2);
			}
			if (jcase.isSelected()){
				filter.setFilterTextCase(1);
			}
			else{
				filter.setFilterTextCase(0);
			}
		}
		// A null return means the filter passed validation.
		return null;			
  	}

	// cleanup
	public void cleanup() {
		// remove from main console listeners
		main_console.removeWindowAttributeChangeListener(this);
		// destroy the jcheckbox listeners
		sevListVec = null;
		// The listener is removed before the reference is dropped, so later clicks on the checkbox
		// no longer reach this pane.
		if (anyCB != null) {
			anyCB.removeActionListener(this);
			anyCB = null;
		}		
		if (sevCheckBoxes != null) {
			for (int i=sevCheckBoxes.length-1; i >= 0; i--) {
				sevCheckBoxes[i].removeActionListener(this);
				sevCheckBoxes[i] = null;
			}
		}
		// Emptying the panels releases their child components before the references are cleared.
		if (centerPanel != null) {
			centerPanel.removeAll();
			centerPanel = null;		
		}
		if (anyCBPanel != null) {
			anyCBPanel.removeAll();
			anyCBPanel = null;		
		}
		anyCB = null;		
	}
	
	private TWGMainGUI main_console = null;
	private Vector sevListVec = null;
	/**
	 * When ticked, the filter places no condition on event text.
	 */
	private TWGDialogCheckBox anyCB = null;
	private TWGTextAreaLabel anyLabel = null;
	private JCheckBox [] sevCheckBoxes = null;			
	/**
	 * Holds the text that validate copies into the filter.
	 */
	private TWGTextAreaLabel jtb = null;	
	private JPanel centerPanel = null;
	private TWGDialogPanel anyCBPanel = null;
	private JPanel bottomPanel = null;
	private ButtonGroup bg = null;
	private JRadioButton anyword = null;
	private JRadioButton allwords = null;
	private JRadioButton exactphrase = null;
	private JCheckBox jcase = null;	
}
