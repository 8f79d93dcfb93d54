/*
 * Builds and runs the "sender name" tab of the event filter dialog, where the user picks which
 * sender names a filter matches. init sends an asynchronous request for known sender names, and
 * CommandComplete stores the reply and tells the dialog the pane is ready. createPane then builds
 * the widgets, offering those names in an editable combo box and seeding the list from the filter
 * or template. The Add, Delete and "any" controls edit the list, which stays sorted through a
 * StringSortSet that mirrors it. validate copies the result into a filter, and cleanup detaches
 * the listeners.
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
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tab pane that listens to its own widgets, to the main console's window attribute changes and to
 * the completion of its sender name request.
 */
public class TWGEventFilterSenderNamePane extends TWGEventFilterDialogPane
	implements WindowAttributeListener, CommandCompleteListener,
               ActionListener, ListSelectionListener,
               ItemListener, KeyListener
{
	public TWGEventFilterSenderNamePane(TWGEventFilterDialog dlg)
	{
		super(dlg);

		main_console = TWGMainGUI.getMainConsole();

	}

	/**
	 * Points the request's completion callback at this pane before sending, so the reply reaches
	 * CommandComplete; the result is the negation of what sendAsynchCommand returns.
	 */
	public boolean init() // starts a SenderName listing request
	{
		TWGEventGUIServiceNode.debug("TWGEventFilterSenderNamePane() sending GetAllSenderNamesCommand");
		TWGGetSenderNamesCommand cmd = new TWGGetSenderNamesCommand();
		cmd.setCommandCompleteListener(this);
		cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
		boolean rc = dlg.sendAsynchCommand(cmd);
		return (!rc);
	}

	/**
	 * Swing's component constructor can call updateUI before createPane has built the buttons, so
	 * the null check lets that early call skip the sizing.
	 */
	public void updateUI(){
	super.updateUI();
        if(buttons !=null){
            UFButton.setButtonSizesEqual(buttons);
        }
	}

	/**
	 * Must run after CommandComplete has stored senderNames for the combo box to list them, since
	 * the names are read only here. Registers this pane with the main console, which cleanup
	 * undoes.
	 */
	public JComponent createPane(TWGEvent template)
	{
		setLayout(new BorderLayout());
		sendernameList = new JList(new DefaultListModel());
		sendernameList.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNameSelectionsAccessibleName"));
		sendernameList.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNameSelectionsAccessibleDesc"));

		sendernameList.addListSelectionListener(this);
		DefaultListModel sendernameModel = (DefaultListModel)sendernameList.getModel();
		String[] selectedSenderNames = null;

		// With no template, the names come from the dialog's current filter. With a template, only
		// its sender name is used, and an empty or null one leaves the list empty.
		if (template == null) {
			selectedSenderNames = dlg.getFilter().getSenderNames();
		} else if (template.getSenderName() != null && template.getSenderName().length() > 0) {
			selectedSenderNames = new String[1];
			selectedSenderNames[0] = template.getSenderName();
		}

		if (selectedSenderNames != null) {
			// Each name goes into the sort set under its upper-cased key and then into the list at
			// the index Find returns for that key, so the list follows the set's case-insensitive
			// order; e.g. adding "beta" then "Alpha" yields Alpha, beta.
			for (int i = 0; i < selectedSenderNames.length; ++i){
				sendernameSortSet.InsertValue(selectedSenderNames[i].toUpperCase(), selectedSenderNames[i]);
				sendernameModel.add(sendernameSortSet.Find(selectedSenderNames[i].toUpperCase()), selectedSenderNames[i]);
			}
		}

		sendernamelistScrollpane = new JScrollPane(sendernameList);

		bigpanel = new JPanel();
		bigpanel.getAccessibleContext().setAccessibleName(getTabLabel());
		bigpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNamePanelAccessibleDesc"));
		bigpanel.setLayout(new BoxLayout(bigpanel, BoxLayout.Y_AXIS));

		bigpanel.setBorder(new CompoundBorder(new EtchedBorder(),
											  new EmptyBorder(10, 10, 10, 10)));

		// inputPanel = combo box panel and sender name list
		inputPanel = new JPanel();
		inputPanel.getAccessibleContext().setAccessibleName(getTabLabel());
		inputPanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNamePanelAccessibleDesc"));
		inputPanel.setBorder(new EmptyBorder(10,10,10,0));
		inputPanel.setLayout(new GridLayout(1,2));

		// senderNameComboBox
		senderNameComboBox = new JComboBox();
		senderNameComboBox.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNameComboAccessibleName"));
		senderNameComboBox.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNameComboAccessibleDesc"));
		senderNameComboBox.setEditable(true);
		// The first server name is made the editor's text before the items are added.
		if(senderNames !=null){
			senderNameComboBox.setSelectedItem(senderNames[0]);
			for(int i = 0; i < senderNames.length; ++i)
				senderNameComboBox.addItem(senderNames[i]);
		}
		senderNameComboBox.addItemListener(this);
		senderNameComboBox.getEditor().getEditorComponent().addKeyListener(this);

		sndelete = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
		sndelete.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc"));
		sndelete.setActionCommand("DeleteSenderName");
		sndelete.addActionListener(this);
		sndelete.setEnabled(false);

		snadd = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrAdd"));
		snadd.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterAddSenderNameAccessibleDesc"));
		snadd.setActionCommand("AddSenderName");
		snadd.addActionListener(this);

        // Kept in a field so updateUI can equalize the two button sizes again after a look and
        // feel change.
        buttons = new JButton[2];
        buttons[0] = sndelete;
        buttons[1] = snadd;
        UFButton.setButtonSizesEqual(buttons);

		buttonPanel = new JPanel();
		buttonPanel.getAccessibleContext().setAccessibleName(getTabLabel());
		buttonPanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNamePanelAccessibleDesc"));
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(snadd);
		buttonPanel.add(sndelete);

		comboBoxPanel = new JPanel(new BorderLayout());
		comboBoxPanel.getAccessibleContext().setAccessibleName(getTabLabel());
		comboBoxPanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrSenderNamePanelAccessibleDesc"));
		comboBoxPanel.setBorder(new EmptyBorder(0,0,0,15));
		comboBoxPanel.add(senderNameComboBox, BorderLayout.NORTH);

		inputPanel.add(comboBoxPanel);
		inputPanel.add(sendernamelistScrollpane);
		bigpanel.add(inputPanel);
		bigpanel.add(buttonPanel);
		add(bigpanel, BorderLayout.CENTER);

		// "Any" starts checked only when no sender names were preselected, so an existing name
		// list opens with the combo box and Add enabled.
		if(selectedSenderNames !=null &&  selectedSenderNames.length  != 0){
			sendernameAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), false);
		}else{
		    sendernameAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
		}

		sendernameAnyCB.setBackground(TWGConsoleColor.getWhiteColor());

		// "any" label
		anyLabel = new TWGTextAreaLabel(
			TWGEventGUIServiceNode.getFromBundle("SenderPaneAnyText"), 10, 10);
		anyLabel.setLineWrap(true);
		anyLabel.setEditable(false);
		anyLabel.setWrapStyleWord(true);
		anyLabel.setOpaque(false);

		// Both accessible descriptions are message patterns that take the tab label as their
		// argument.
		String tmparray[] ={getTabLabel()};
		sendernameAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"),tmparray));
		anyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("SenderPaneAnyText"), tmparray));
		sendernameAnyCB.setActionCommand("SenderNameAny");

		sendernameAnyCB.addActionListener(this);

		sendernameAnyCBPanel= new TWGDialogPanel();
		sendernameAnyCBPanel.setBackground(TWGConsoleColor.getWhiteColor());
		sendernameAnyCBPanel.getAccessibleContext().setAccessibleName(sendernameAnyCB.getAccessibleContext().getAccessibleName());
        sendernameAnyCBPanel.getAccessibleContext().setAccessibleDescription(sendernameAnyCB.getAccessibleContext().getAccessibleDescription());
		sendernameAnyCBPanel.setLayout(new BorderLayout());
		sendernameAnyCBPanel.setBorder(new CompoundBorder(new EtchedBorder(),
														  new EmptyBorder(0, 20, 0, 20)));
		sendernameAnyCBPanel.add(sendernameAnyCB, BorderLayout.NORTH);
		sendernameAnyCBPanel.add(anyLabel, BorderLayout.CENTER);
		add(sendernameAnyCBPanel, BorderLayout.WEST);
		// Must run after every widget it touches exists, which is why it comes last among the
		// widget setup.
		enablePane(!sendernameAnyCB.isSelected());

		// Applies the current colors once now, then follows later changes through
		// windowAttributesChanged until cleanup unregisters the pane.
		updateWithNewAttributes(main_console.getWindowAttributes());
		main_console.addWindowAttributeChangeListener(this);

		return this;
	}

	public void windowAttributesChanged(WindowAttributeEvent event)
	{
		updateWithNewAttributes(event.getWindowAttributes());
	}

	/**
	 * Only the four layout panels are recolored; the empty arrays pass nothing for the other
	 * component kinds. The invalidate, validate and repaint sequence redraws them with the new
	 * colors.
	 */
	public void updateWithNewAttributes(WindowAttributes wa)
	{
		JComponent[] consoles = {};
		ImageLabel[] labels = {};
		JComponent[] panels = { bigpanel, inputPanel, buttonPanel, comboBoxPanel };

		wa.applyColors(consoles, labels, panels);

		invalidate();
		validate();
		repaint();
	}

	public void keyTyped(KeyEvent e){

    }

	public void keyPressed(KeyEvent e){

    }

	/**
	 * Typing in the combo box's editor enables Add without checking for a duplicate; the duplicate
	 * check only runs in actionPerformed and itemStateChanged.
	 */
	public void keyReleased(KeyEvent e){

        if(e.getSource() == senderNameComboBox.getEditor().getEditorComponent()){
        	System.out.println( senderNameComboBox.getEditor().getEditorComponent());
        	snadd.setEnabled(true);
        }

    }

	public String getTabLabel()
	{
		return TWGEventGUIServiceNode.getFromBundle("EventmgrSenderName");
	}

	/**
	 * Delete is turned off in both branches, because any list selection is stale after the pane is
	 * switched.
	 */
	private void enablePane(boolean enable){
        senderNameComboBox.setEnabled(enable);

    	 if(enable){
    		 snadd.setEnabled(true);
    		 sndelete.setEnabled(false);
    	 }else{
    		 snadd.setEnabled(false);
    		 sndelete.setEnabled(false);
    	 }

 		// When enabling, Add is turned off again if the combo text exactly equals a list entry;
 		// the comparison is case sensitive, so "abc" does not block adding "ABC".
 		if(enable){
 			String input = null;
 			if(senderNameComboBox.getSelectedItem() !=null)
 				input = senderNameComboBox.getSelectedItem().toString();

 			if(input !=null && input.trim().length() >0){
 				DefaultListModel sendernameModel = (DefaultListModel)sendernameList.getModel();
 				String [] names = new String[sendernameModel.size()];
 				for(int i = 0; i < names.length; ++i){
 					names [i] = (String)sendernameModel.getElementAt(i);
 				}

 				for(int i = 0; i < names.length; ++i){
 					if(input.equals(names[i])){
 						snadd.setEnabled(false);
 					}
 				}
 			}
 		}
    }


	/**
	 * Only the sender name reply is handled, and only a zero return code calls paneReady. When the
	 * request fails, the code is logged in hex and the pane is never reported ready.
	 */
	public void CommandComplete(Command cmd) {
		int cc = (int)cmd.CommandCode();
		TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " +
									 cmd.CommandCode() +
									 ", rc = " +
									 cmd.ReturnCode());
		switch (cc) {

            // received a response to a GetAllSenderNamesCommand
            case TWGEventManagerServiceNode.EVENTMGR_GET_SENDER_NAMES:
                {
                    TWGEventGUIServiceNode.debug("GetSenderNamesCommand complete");
                    if(cmd.ReturnCode() ==  0L){
                        int numNames = ((TWGGetSenderNamesCommand)cmd).getNumNames();
                        // A successful reply with no names leaves senderNames null, so createPane
                        // adds nothing to the combo box.
                        if(numNames > 0){
                            senderNames = ((TWGGetSenderNamesCommand)cmd).getNames();
                        }
                        dlg.paneReady(this);
                    }else{
	                    TWGRas.debug(
	                            128L,
	                            "TWGEventFilterSenderNamePane: CommandComplete() : cmd_code = "
	                            + Long.toHexString(cmd.CommandCode())
	                            + ", rc = "
	                            + Long.toHexString(cmd.ReturnCode()));
                    }

                }
                break;
        }

        cmd = null;

        return;
    }

	/**
	 * Selecting or typing a new combo value first enables Add, then disables it if that exact text
	 * is already in the list.
	 */
	public void itemStateChanged(ItemEvent ie){

		if(ie.getSource() == senderNameComboBox){
			snadd.setEnabled(true);
			String input = null;
			if(senderNameComboBox.getSelectedItem() !=null)
				input = senderNameComboBox.getSelectedItem().toString();

			if(input !=null && input.trim().length() >0){
				DefaultListModel sendernameModel = (DefaultListModel)sendernameList.getModel();
				String [] names = new String[sendernameModel.size()];
				for(int i = 0; i < names.length; ++i){
					names [i] = (String)sendernameModel.getElementAt(i);
				}

				for(int i = 0; i < names.length; ++i){
					if(input.equals(names[i])){
						snadd.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Delete is enabled on any selection here. Only the delete, add and enablePane paths turn it
	 * off again.
	 */
	public void valueChanged(ListSelectionEvent lse){
		if(lse.getSource() == sendernameList){
			if(sendernameList.getSelectedIndex() != -1){
			    sndelete.setEnabled(true);
			}
		}
	}

    /**
     * Action commands are compared with ==, which matches the literal strings set on the buttons
     * and checkbox in createPane.
     */
    public void actionPerformed(ActionEvent e){
    	if(e.getActionCommand() == "DeleteSenderName"){
    		int [] senderNamesInt = sendernameList.getSelectedIndices();
    		DefaultListModel sendernameModel = (DefaultListModel)sendernameList.getModel();
    		// Removal runs from the highest selected index down so earlier removals do not shift
    		// later ones. With indices [1, 3], index 3 goes first; removing 1 first would make 3
    		// point at the former fourth entry. Each entry also leaves the sort set so the two
    		// stay in step.
    		for(int i = senderNamesInt.length -1; i >=0; --i){

    		  sendernameSortSet.RemoveValue(((String)sendernameModel.elementAt(senderNamesInt[i])).toUpperCase());
    		  sendernameModel.remove(senderNamesInt[i]);
    		}

    		dlg.setModified();
    		sndelete.setEnabled(false);

    		//If all content of the list are deleted or no content is selected,
    		//there is no choice to select delete button and enables add button

    		if(sendernameModel.isEmpty()){
    		  snadd.setEnabled(true);
    		}

        //Must enable snadd button when something in JList is deleted
    	snadd.setEnabled(true);
  			// After a delete, Add stays enabled unless the combo text still matches a remaining
  			// entry, which mirrors the check in itemStateChanged.
  			String input2 = null;
  			if(senderNameComboBox.getSelectedItem() !=null)
  				input2 = senderNameComboBox.getSelectedItem().toString();

  			if(input2 !=null && input2.trim().length() >0){
  				DefaultListModel sendernameModel2 = (DefaultListModel)sendernameList.getModel();
  				String [] names2 = new String[sendernameModel2.size()];
  				for(int i = 0; i < names2.length; ++i){
  					names2 [i] = (String)sendernameModel2.getElementAt(i);
  				}

  				for(int i = 0; i < names2.length; ++i){
  					if(input2.equals(names2[i])){
  						snadd.setEnabled(false);
  					}
  				}
  			}
    	}else if(e.getActionCommand() == "AddSenderName"){
  			String input = null;
  			if(senderNameComboBox.getSelectedItem() !=null)
  				input = senderNameComboBox.getSelectedItem().toString();

  			// Blank or whitespace-only input is ignored. The duplicate check compares the
  			// untrimmed text, while the stored value is the trimmed text.
  			if(input !=null && input.trim().length() >0){
  				DefaultListModel sendernameModel = (DefaultListModel)sendernameList.getModel();
  				String [] names = new String[sendernameModel.size()];
  				for(int i = 0; i < names.length; ++i){
  					names [i] = (String)sendernameModel.getElementAt(i);
  				}

  				for(int i = 0; i < names.length; ++i){
  					if(input.equals(names[i])){
  						return;//input is already in the list
  					}
  				}
  				// Uses the same key rule as createPane, upper case of the trimmed text, so the
  				// list index from Find keeps the list in sorted order.
  				sendernameSortSet.InsertValue(input.trim().toUpperCase(), input.trim());
  				sendernameModel.add(sendernameSortSet.Find(input.trim().toUpperCase()), input.trim());
  				dlg.setModified();
  				snadd.setEnabled(false);

  				// The new row does not change the list selection, so Delete reflects whatever row
  				// is still selected.
  				if(sendernameList.getSelectedIndex() == -1){
  					sndelete.setEnabled(false);
  				}else{
  					sndelete.setEnabled(true);
  				}
  			}
    	}else if(e.getActionCommand() == "SenderNameAny"){
    		enablePane(!sendernameAnyCB.isSelected());
    		dlg.setModified();
    	}

    }

	/**
	 * Returns null when the filter is acceptable. With "any" cleared and an empty list it returns
	 * a newline plus the tab's label, which the caller can append to a message. The names are
	 * written into the filter before that check, so an empty array is still set.
	 */
	public String validate(TWGSimpleEventFilter filter)
	{
		String validateStr = null;

		if (sendernameAnyCB.isSelected()) {
			// A null sender name array stands for "any sender" in the filter, as opposed to an
			// empty array.
			filter.setSenderNames(null); //any selected then its allowed to filter 

		} else { //not any
			
			DefaultListModel sendernameModel =
				(DefaultListModel)sendernameList.getModel();
			String [] names = new String[sendernameModel.size()];

			for (int i = 0; i < names.length; ++i) {
				names[i] = (String)sendernameModel.getElementAt(i);
			}

			filter.setSenderNames(names); //put all sender into filter
			if (sendernameModel.size() == 0) {
				validateStr = "\n" +
					TWGEventGUIServiceNode.getFromBundle("EventmgrSenderName");
			}
		}

		return validateStr;
	}

	/**
	 * Removes this pane from the main console's listener list so later attribute changes no longer
	 * call into a pane whose panels are being cleared. Then it empties the containers and drops
	 * widget references, so the pane cannot be built or validated again afterward.
	 */
	public void cleanup()
	{
        main_console.removeWindowAttributeChangeListener(this);

		if(sendernameAnyCB !=null){
			sendernameAnyCB.removeActionListener(this);
			sendernameAnyCB = null;
		}

		if(snadd !=null){
			snadd.removeActionListener(this);
			snadd = null;
		}

		if(sndelete !=null){
		    sndelete.removeActionListener(this);
			sndelete = null;
		}
		if(sendernameList !=null)
		    sendernameList.removeListSelectionListener(this);

		if(senderNameComboBox !=null)
			senderNameComboBox.removeItemListener(this);

		if(bigpanel !=null){
			bigpanel.removeAll();
			bigpanel = null;
		}
		if(sendernameAnyCBPanel !=null){
			sendernameAnyCBPanel.removeAll();
			sendernameAnyCBPanel = null;
		}
		if(inputPanel !=null){
			inputPanel.removeAll();
			inputPanel = null;
		}
		if(comboBoxPanel !=null){
			comboBoxPanel.removeAll();
			comboBoxPanel = null;
		}
		if(buttonPanel !=null)	{
			buttonPanel.removeAll();
			buttonPanel = null;
		}

	    	senderNameComboBox = null;
		sendernameAnyCB = null;
		sendernameList = null;
	    	snadd = null;
	    	sndelete = null;
	    	sendernameSortSet = null;
	    	senderNames = null;
	}

	private TWGMainGUI main_console = null;
	private TWGDialogPanel sendernameAnyCBPanel = null;
	private JScrollPane sendernamelistScrollpane = null;
	private JPanel bigpanel = null;
	private JPanel inputPanel = null;
	private JPanel comboBoxPanel = null;
	private JPanel buttonPanel = null;
	private JComboBox senderNameComboBox  = null;
	private TWGDialogCheckBox sendernameAnyCB = null;
	private TWGTextAreaLabel anyLabel = null;
	private JButton snadd = null;
	private JButton sndelete = null;
    private JButton[] buttons = null;
	private JList sendernameList = null;
	/**
	 * Mirrors the list's contents keyed by upper-cased name and supplies each new entry's list
	 * index; every list insert and delete also updates it.
	 */
	private StringSortSet sendernameSortSet = new StringSortSet();
	/**
	 * Names from the server's reply, read by createPane for the combo box; stays null until a
	 * successful reply with at least one name.
	 */
	private String[] senderNames = null;
}
