/*
 * Builds the alert wizard's actions page, where a user checks any of three action groups (email,
 * pager, program), fills in their fields and can test them. The constructor adds every component
 * to one GridBagLayout in a fixed order and then greys out all three groups. Checkbox and combo
 * events turn each group's fields on or off, and enableLabels does the same for the matching
 * labels, found by their position in the panel's child list. When the wizard is editing a plan,
 * prefillPanel copies the stored actions into the fields. verifyOnNext checks the selected groups,
 * summarize writes them as text for the summary page, and setUpActivator turns them into parameter
 * arrays.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGConServer;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.TWGTextField;
import com.syrerio.twg.libs.ServiceNode;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * Each private getX method builds its component on first call and stores it in a field, so the
 * layout code, the listeners and the validators all work on the same instance. The panel registers
 * itself as the item listener of the three checkboxes and as the action listener of the program
 * combo and the test button.
 */
public class EAPWizActionsPanel extends TWGPanel
    implements ItemListener, ActionListener {

	/**
	 * Owning wizard frame. It supplies every localized string through getString, and it also
	 * supplies the plan loader and plan activator used for editing, testing and building
	 * parameters.
	 */
	private EAPWizFrame wiz = null;
	private JLabel placeHolderBottom = null;
	private JLabel titleLabel = null;
	private TWGTextAreaLabel description = null;
	//
	// Checkboxes
	//
	private JCheckBox email = null;
	private JCheckBox pager = null;
	private JCheckBox program = null;

	//
	// Email fields
	//
	private TWGTextField emailField = null;
	private TWGTextField replyField = null;
	private TWGTextField smtpPortField = null;
	private TWGTextField smtpServerField = null;
	private TWGTextField subjectField = null;
	private JTextArea bodyField = null;

	//
	// Pager fields
	//
	private JComboBox pagerComPort = null;
	private TWGTextField accessNumberField = null;
	private TWGTextField pagerIDField = null;
	private TWGTextField initStringField = null;
	private JTextArea messageField = null;

	//
	// Program fields
	//
	private TWGTextField host = null;
	private TWGTextField workingDirectory = null;
	private TWGTextField progName = null;
	private JComboBox programChoices = null;
	private JButton testActions = null;

	//
	// Label count data for enableLabels
	//
	private int[] emailLabelCount = {4, 5, 8, 9, 12, 13, 15 };
	/**
	 * Each of these three arrays holds positions in this panel's child list, counted from the add
	 * calls in the constructor. The email set is its six labels plus index 15, the body scroll
	 * pane. Here 17 to 19 and 23 to 24 are pager labels and 25 is the message scroll pane. Adding,
	 * removing or reordering any add call shifts these numbers.
	 */
	private int[] pagerLabelCount = {17, 18, 19, 23, 24, 25 };
	/**
	 * Indices 29 to 31 are the Host, Working directory and Program name labels; actionPerformed
	 * also toggles index 29 on its own to follow the host field.
	 */
	private int[] programLabelCount = {29, 30, 31 };
	private ServiceNode conn;
	private String testActionsStatus = "";
	private long returnCode = 0;
	private String programlmessage;
	/**
		Constructor
	*/
	public EAPWizActionsPanel(EAPWizFrame wiz) {
		//
		// Setup layout and constraints
		//
		this.wiz = wiz;
		// The page is a four-column grid. Rows advance through con.gridy, and each action group
		// starts with a full-width checkbox row followed by label rows and field rows.
		this.setLayout(new GridBagLayout());
		// One constraints object is reused for every add. GridBagLayout stores a copy of the
		// constraints at each add, so changing con afterwards does not move components that were
		// already placed.
		GridBagConstraints con = new GridBagConstraints();

		//
		// Actions title and separator
		//
		con.gridx = 0;
		con.gridy = 0;
		// Span all four columns so the title, separator and description stretch across the page.
		con.gridwidth = 4;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.anchor = GridBagConstraints.LINE_START;
	    con.weightx = 0.1;
		con.insets = new Insets(10, 10, 0, 10);
		this.add(getTitleLabel(), con);
		con.gridy++;
		con.insets = new Insets(5, 10, 0, 10);
		this.add(new JSeparator(JSeparator.HORIZONTAL), con);
		con.gridy++;

		//
		// Description text area
	    con.insets = new Insets(5, 10, 0, 10);
		this.add(getDescription(), con);
		con.gridy++;

		//
		// Email action
		//
		con.insets = new Insets(10, 10, 0, 10);		
		this.add(getEmail(), con);
		con.gridy++;
		// From here on, labels and fields take one column each; the 27-pixel left inset indents
		// them under their checkbox.
		con.gridwidth = 1;
		con.weightx = 0;
		con.insets = new Insets(0, 27, 0, 10);		
		this.add(new JLabel(wiz.getString("Email.address")), con);
		con.gridx = 1;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(new JLabel(wiz.getString("Reply.to")), con);
		con.gridy++;
		con.gridx = 0;
		con.insets = new Insets(0, 27, 0, 10);
		this.add(getEmailField(), con);
		con.gridx++;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(getReplyField(), con);
		con.gridy++;
		con.gridx = 0;
		con.insets = new Insets(5, 27, 0, 10);
		this.add(new JLabel(wiz.getString("SMTP.Server")), con);
		con.gridx = 1;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(new JLabel(wiz.getString("SMTP.Port")), con);
		con.gridy++;
		con.gridx = 0;
		con.insets = new Insets(0, 27, 0, 10);
		this.add(getSmtpServerField(), con);
		con.gridx = 1;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(getSmtpPortField(), con);
		con.gridy++;
		con.gridx = 0;
		con.insets = new Insets(5, 27, 0, 10);
		this.add(new JLabel(wiz.getString("Subject")), con);
		con.gridx = 1;
		con.insets = new Insets(5, 5, 0, 10);
		this.add(new JLabel(wiz.getString("Body")), con);
		con.gridy++;
		con.gridx = 0;
		con.insets = new Insets(0, 27, 0, 10);
		this.add(getSubjectField(), con);
		con.gridx = 1;
		// The body area spans two columns and two rows, so the row counter jumps by two below to
		// clear it.
		con.gridwidth = 2;
		con.gridheight = 2;
		con.insets = new Insets(0, 5, 0, 0);
		// The text area is wrapped in a scroll pane, and this scroll pane (child 15) is what the
		// email label set enables and disables.
		JScrollPane b = new JScrollPane(getBodyField());
		b.setPreferredSize(new Dimension(250, 40));
		this.add(b, con);
		con.gridy += 2;

		//
		// Pager action
		//
		con.gridx = 0;
		con.gridheight = 1;
		// The pager checkbox spans three columns because its text may be the longer "not
		// available" string on non-Windows hosts.
		con.gridwidth = 3;
		con.insets = new Insets(10, 10, 0, 0);
		this.add(getPager(), con);
		con.gridy++;
		con.gridwidth = 1;
		con.insets = new Insets(0, 27, 0, 10);
		this.add(new JLabel(wiz.getString("Pager.Device.Name")), con);
		con.gridx = 1;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(new JLabel(wiz.getString("Network.Access.Number")), con);
		con.gridx = 2;
		con.gridwidth = 2;
		con.insets = new Insets(0, 5, 0, 0);
		this.add(new JLabel(wiz.getString("Pager.ID")), con);
		con.gridy++;
		con.gridx = 0;
		con.gridwidth = 1;
		con.insets = new Insets(0, 27, 0, 10);
		this.add(getPagerComPort(), con);
		con.gridx = 1;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(getAccessNumberField(), con);
		con.gridx = 2;
		con.insets = new Insets(0, 5, 0, 0);
		this.add(getPagerIDField(), con);
		con.gridy++;
		con.gridx = 0;
		con.insets = new Insets(5, 27, 0, 10);
		this.add(new JLabel(wiz.getString("Message")), con);
		con.gridx = 2;
		con.gridwidth = 2;
		con.insets = new Insets(5, 5, 0, 0);
		this.add(new JLabel(wiz.getString("Init.String")), con);
		con.gridy++;
		con.gridx = 0;
	    // The message area takes two rows and two columns at the left. The init string field sits
	    // beside it in column 2 on the first of those rows, which is why gridy is advanced by two
	    // afterwards.
	    con.gridheight = 2;
		con.gridwidth = 2;
		con.insets = new Insets(0, 27, 0, 10);
		JScrollPane m = new JScrollPane(getMessageField());
		m.setPreferredSize(new Dimension(250, 40));
		this.add(m, con);
		con.gridx = 2;
		con.gridwidth = 1;
		con.gridheight = 1;
		con.insets = new Insets(0, 5, 0, 0);
		this.add(getInitStringField(), con);
		con.gridy += 2;

		//
		// Program action
		//
		con.gridx = 0;
		con.insets = new Insets(10, 10, 0, 0);
		this.add(getProgram(), con);
		con.gridx++;
		con.gridwidth = 2;
		con.insets = new Insets(10, 0, 0, 0);
		// The program target combo sits on the same row as the program checkbox, to its right.
		this.add(getProgramChoices(), con);
		con.gridy++;
		con.gridx = 0;
		con.gridwidth = 1;
		con.insets = new Insets(5, 27, 0, 10);
		this.add(new JLabel(wiz.getString("Host.Name")), con);
		con.gridx = 1;
		con.insets = new Insets(5, 5, 0, 10);
		this.add(new JLabel(wiz.getString("Working.Dir")), con);
		con.gridx = 2;
		con.gridwidth = 2;
		// The program name label spans two columns without stretching; fill is set back to
		// HORIZONTAL before the field row below.
		con.fill = GridBagConstraints.NONE;
		con.insets = new Insets(5, 5, 0, 0);
		this.add(new JLabel(wiz.getString("Prog.Name")), con);
		con.gridy++;
		con.gridx = 0;
		con.gridwidth = 1;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.insets = new Insets(0, 27, 0, 10);
		this.add(getHost(), con);
		con.gridx ++;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(getWorkingDirectory(), con);
		con.gridx ++;
		con.gridwidth = 2;
		con.insets = new Insets(0, 5, 0, 10);
		this.add(getProgName(), con);
		con.gridy++;
		con.gridx = 3;
		// The test button is placed alone in the last column and pushed to the right edge, with 30
		// pixels of space above it.
		con.anchor = GridBagConstraints.LINE_END;
		con.fill = GridBagConstraints.NONE;
		con.gridwidth = 1;
		con.insets = new Insets(30, 5, 0, 10);
		this.add(getTestActionsButton(), con);
		con.gridy++;
		con.gridx = 0;
		con.insets = new Insets(0, 0, 0, 0);
		// The placeholder row is the only one with vertical weight, so spare height collects below
		// the content instead of spreading the rows apart.
		con.weighty = .1;
		this.add(getPlaceHolderBottom(), con);

		//
		// Disable the labels of each action group
		//
		this.enableLabels(false, this.emailLabelCount);
		// These calls must come after every add, because enableLabels looks components up by
		// position. For an edit session, the prefill that follows turns back on whichever groups
		// the stored plan contains.
		this.enableLabels(false, this.pagerLabelCount);
		this.enableLabels(false, this.programLabelCount);

		//
		// If this is an edit session prefill all the objects with the values
		// contained in each struct
		//
		if (wiz.getEditPlan() != null)
		prefillPanel(wiz.getPlanLoader().getWizardActions());
	}

	/**
	* Handles action events from the program choices and the test button
	*/
	public void actionPerformed(ActionEvent e) {
		// Index 0 of the program combo is the "System" target, the only one that takes a host
		// name; the other two targets disable both the host field and its label (child 29).
		if (e.getSource().equals(getProgramChoices())) {
			if (getProgramChoices().getSelectedIndex() == 0) {
				getHost().setEnabled(true);
				getComponent(programLabelCount[0]).setEnabled(true);
			} else {
				getHost().setEnabled(false);
				getComponent(programLabelCount[0]).setEnabled(false);
			}
		}
	    else if (e.getSource().equals(getTestActionsButton())) {
			// The test runs only on input that would also pass the Next check, so the tester never
			// gets an empty or badly formed group.
			if (!verifyOnNext())
				return;
			// The tester receives the wizard and the same vector that setUpActivator builds for
			// saving, so a test uses exactly the values that would be stored.
			EAPWizActionTester tester = new EAPWizActionTester(wiz, setUpActivator());
		}
	}

	/**
	* Handles check box state changes
	*/
	public void itemStateChanged(ItemEvent e) {
		// Each checkbox has a SELECTED branch and a DESELECTED branch that set the enabled state
		// of that group's fields and labels together; events from other sources fall through with
		// no effect.
		if (e.getSource().equals(getEmail()) &&
			e.getStateChange() == ItemEvent.SELECTED ) {
			getEmailField().setEnabled(true);
			getReplyField().setEnabled(true);
			getSmtpPortField().setEnabled(true);
			getSmtpServerField().setEnabled(true);
			getSubjectField().setEnabled(true);
			getBodyField().setEnabled(true);
			this.enableLabels(true, this.emailLabelCount);
		}
		else if (e.getSource().equals(getEmail()) &&
			    e.getStateChange() == ItemEvent.DESELECTED) {
			getEmailField().setEnabled(false);
			getReplyField().setEnabled(false);
			getSmtpPortField().setEnabled(false);
			getSmtpServerField().setEnabled(false);
			getSubjectField().setEnabled(false);
			getBodyField().setEnabled(false);
			this.enableLabels(false, this.emailLabelCount);
		}
		else if (e.getSource().equals(getPager()) &&
			    e.getStateChange() == ItemEvent.SELECTED) {
			getPagerComPort().setEnabled(true);
			getAccessNumberField().setEnabled(true);
			getPagerIDField().setEnabled(true);
			getMessageField().setEnabled(true);
			getInitStringField().setEnabled(true);
			this.enableLabels(true, this.pagerLabelCount);
		} 
		else if (e.getSource().equals(getPager()) &&
			    e.getStateChange() == ItemEvent.DESELECTED) {
			getPagerComPort().setEnabled(false);
			getAccessNumberField().setEnabled(false);
			getPagerIDField().setEnabled(false);
			getMessageField().setEnabled(false);
			getInitStringField().setEnabled(false);
			this.enableLabels(false, this.pagerLabelCount); 
		}
		else if (e.getSource().equals(getProgram()) &&
			    e.getStateChange() == ItemEvent.SELECTED) {
		    // The host field is enabled only when the combo is on the System target. The host
		    // label is still turned on by enableLabels below, whatever the combo shows.
		    if (getProgramChoices().getSelectedIndex() == 0) 
		    	getHost().setEnabled(true);
			getWorkingDirectory().setEnabled(true);
			getProgName().setEnabled(true);
			getProgramChoices().setEnabled(true);
			this.enableLabels(true, this.programLabelCount);
		}
		else if (e.getSource().equals(getProgram()) &&
			    e.getStateChange() == ItemEvent.DESELECTED) {
		    getHost().setEnabled(false);
			getWorkingDirectory().setEnabled(false);
			getProgName().setEnabled(false);
			getProgramChoices().setEnabled(false);
			this.enableLabels(false, this.programLabelCount);
		}
	}

	/**
	* enableLabels
	* 
	* Enables/disables labels associated with each check box item go
	* as a group
	* 
	* @param enable enable set to true for enablement false for disablement
	* @param labelSet labelSet the array to define which labels go together
	*/
	private void enableLabels(boolean enable, int[] labelSet) {
		// The array passed in is only used for its length: 7 selects the email indices, 6 the
		// pager indices and 3 the program indices. Each group array must therefore keep a distinct
		// length, or calls would be routed to the wrong group.
		for (int i = 0; i < labelSet.length; i++) {
			if (labelSet.length == 7)
				((JComponent)this.getComponent(this.emailLabelCount[i])).setEnabled(enable);
			else if (labelSet.length == 6)
				((JComponent)this.getComponent(this.pagerLabelCount[i])).setEnabled(enable);
			else if (labelSet.length == 3)
				((JComponent)this.getComponent(this.programLabelCount[i])).setEnabled(enable);
		}
	}

	/**
	* getDescription
	*
	* Creates a text area to display the panel description
	*
	* @return the TWGTextAreaLabel field
	*/
	private TWGTextAreaLabel getDescription() {
		// Built once. Its accessible name is set to the same text so that screen readers announce
		// the full description.
		if (this.description == null) {
			this.description =
				new TWGTextAreaLabel(this.wiz.getString("Actions.Description"));
			this.description.getAccessibleContext().
				setAccessibleName(this.wiz.getString("Actions.Description"));
			this.description.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
		}
		return this.description;
	}

	/**
	* getTitleLabel
	*
	* @return the JLabel field
	*/
	private JLabel getTitleLabel() {
		if (this.titleLabel == null) {
			// Bold, dark-gray heading shown at the top of the page, spanning the full width.
			this.titleLabel = new JLabel(this.wiz.getString("Actions"));
			this.titleLabel.setFont(NLSUtilities.getBoldFont());
			this.titleLabel.setForeground(TWGConsoleColor.getDarkGrayColor());
		}
		return this.titleLabel;
	}

	/**
	* getPlaceHolderBottom aids layout for the scroller
	*
	* @return the JLabel field
	*/
	private JLabel getPlaceHolderBottom() {
		if (this.placeHolderBottom == null) {
			// A blank label one pixel tall that only exists to take the spare vertical space from
			// the constraints set in the constructor.
			this.placeHolderBottom = new JLabel("   ");
			this.placeHolderBottom.setPreferredSize(new Dimension(50, 1));
		}
		return this.placeHolderBottom;
	}

	/**
	* getEmail
	*
	* @return the JCheckBox field
	*/
	private JCheckBox getEmail() {
		if (this.email == null) {
			// Selecting or clearing this box reaches itemStateChanged, which enables or disables
			// all six email fields and their labels.
			this.email = new JCheckBox(this.wiz.getString("Email"));
			this.email.setFont(NLSUtilities.getBoldFont());
			this.email.addItemListener(this);
		}
		return this.email;
	}

	/**
	* getPager
	*
	* @return the JCheckBox field
	*/
	private JCheckBox getPager() {
		if (this.pager == null) {
			// The pager action is offered only when the console server reports Windows. Elsewhere
			// the box shows a "not available" text and starts disabled, so the user cannot check
			// it. The font and listener are still set up either way.
			if (!TWGConServer.isWindows()) {
				this.pager = new JCheckBox(this.wiz.getString("Pager.Not.Available"));
				this.pager.setEnabled(false);
			}
			else
			this.pager = new JCheckBox(this.wiz.getString("Pager"));
			this.pager.setFont(NLSUtilities.getBoldFont());
			this.pager.addItemListener(this);
		}
		return this.pager;
	}

	/**
	* getProgram
	*
	* @return the JCheckBox field
	*/
	private JCheckBox getProgram() {
		if (this.program == null) {
			// Selecting or clearing this box reaches itemStateChanged, which enables or disables
			// the target combo, the working directory and program name fields, and the host field
			// if the System target is chosen.
			this.program = new JCheckBox(this.wiz.getString("Program"));
			this.program.setFont(NLSUtilities.getBoldFont());
			this.program.addItemListener(this);
		}
		return this.program;
	}

	/**
	* getBodyField
	*
	* The body text defaults to the &text substitution key
	*
	* @return the JTextArea field
	*/
	private JTextArea getBodyField() {
		if (this.bodyField == null) {
			// Two-row text area with line wrapping on; it starts disabled until the email box is
			// checked.
			this.bodyField = new JTextArea(2, 10);
			this.bodyField.setEditable(true);
			this.bodyField.setLineWrap(true);
			this.bodyField.setEnabled(false);
			// The body starts with the "&text" substitution key, so it passes the non-empty check
			// in verifyEmail even if the user never edits it.
			this.bodyField.setText("&text");
			this.bodyField.getAccessibleContext().setAccessibleName(this.wiz.getString("Body"));
			this.bodyField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Body"));
		}
		return this.bodyField;
	}

	/**
	* getEmailField
	*
	* @return the JTextField field
	*/
	private TWGTextField getEmailField() {
		if (this.emailField == null) {
			// Minimum size is pinned to the preferred size so the grid cannot squeeze the field
			// below its column width when the window is narrow.
			this.emailField = new TWGTextField(10, 100);
			this.emailField.setMinimumSize(this.emailField.getPreferredSize());
			this.emailField.setEnabled(false);
			this.emailField.getAccessibleContext().setAccessibleName(this.wiz.getString("Email.address"));
			this.emailField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Email.address"));
		}
		return this.emailField;
	}

	/**
	* getReplyField
	*
	* @return the JTextField field
	*/
	private TWGTextField getReplyField() {
		if (this.replyField == null) {
			this.replyField = new TWGTextField(10, 100);
			this.replyField.setMinimumSize(this.replyField.getPreferredSize());
			this.replyField.setEnabled(false);
			this.replyField.getAccessibleContext().setAccessibleName(this.wiz.getString("Reply.to"));
			this.replyField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Reply.to"));
		}
		return this.replyField;
	}

	/**
	* getSmtpPortField
	*
	* @return the JTextField field
	*/
	private TWGTextField getSmtpPortField() {
		if (this.smtpPortField == null) {
			// The SMTP port field starts with "25". Only emptiness is checked later, so any text,
			// numeric or not, is accepted as the port.
			this.smtpPortField = new TWGTextField("25", 10, 100);
			this.smtpPortField.setMinimumSize(this.smtpPortField.getPreferredSize());
			this.smtpPortField.setEnabled(false);
			this.smtpPortField.getAccessibleContext().setAccessibleName(this.wiz.getString("SMTP.Port"));
			this.smtpPortField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("SMTP.Port"));
		}
		return this.smtpPortField;
	}

	/**
	* getSmtpServerField
	*
	* @return the JTextField field
	*/
	private TWGTextField getSmtpServerField() {
		if (this.smtpServerField == null) {
			this.smtpServerField = new TWGTextField(10, 100);
			this.smtpServerField.setMinimumSize(this.smtpServerField.getPreferredSize());
			this.smtpServerField.setEnabled(false);
			this.smtpServerField.getAccessibleContext().setAccessibleName(this.wiz.getString("SMTP.Server"));
			this.smtpServerField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("SMTP.Server"));
		}
		return this.smtpServerField;
	}

/**
	* getSubjectField
	*
	* The subject defaults to the &type substitution key
	 *
	 * @return the JTextField field
	 */
	private TWGTextField getSubjectField() {
		if (this.subjectField == null) {
			this.subjectField = new TWGTextField(10, 100);
			// The subject starts with the "&type" substitution key, so it passes the non-empty
			// check in verifyEmail unless the user clears it.
			this.subjectField.setText("&type");
			this.subjectField.setMinimumSize(this.subjectField.getPreferredSize());
			this.subjectField.setEnabled(false);
			this.subjectField.getAccessibleContext().setAccessibleName(this.wiz.getString("Subject"));
			this.subjectField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Subject"));
		}
		return this.subjectField;
	}

	/**
	* getAccessNumberField
	*
	* @return the JTextField field
	*/
	private TWGTextField getAccessNumberField() {
		if (this.accessNumberField == null) {
			this.accessNumberField = new TWGTextField(10, 100);
			this.accessNumberField.setMinimumSize(this.accessNumberField.getPreferredSize());
			this.accessNumberField.setEnabled(false);
			this.accessNumberField.getAccessibleContext().setAccessibleName(this.wiz.getString("Network.Access.Number"));
			this.accessNumberField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Network.Access.Number"));
		}
		return this.accessNumberField;
	}

	/**
	* getPagerComPort
	*
	* @return the JCombBox field
	*/
	private JComboBox getPagerComPort() {
		if (this.pagerComPort == null) {
			// The four device entries come from localized strings. setUpActivator sends the
			// selected position plus one, so the first entry becomes "1".
			Vector cbv = new Vector();
			cbv.addElement(this.wiz.getString("WizardCOMPort1"));
			cbv.addElement(this.wiz.getString("WizardCOMPort2"));
			cbv.addElement(this.wiz.getString("WizardCOMPort3"));
			cbv.addElement(this.wiz.getString("WizardCOMPort4"));
			this.pagerComPort = new JComboBox(cbv);
			// Minimum size is borrowed from the email field, so the combo lines up with the text
			// fields in its column.
			this.pagerComPort.setMinimumSize(this.getEmailField().getPreferredSize());
			this.pagerComPort.setEnabled(false);
			this.pagerComPort.getAccessibleContext().setAccessibleName(this.wiz.getString("Pager.Device.Name"));
			this.pagerComPort.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Pager.Device.Name"));			
		}
		return this.pagerComPort;
	}

	/**
	* getInitStringField
	*
	* @return the JTextField field
	*/
	private TWGTextField getInitStringField() {
		if (this.initStringField == null) {
			this.initStringField = new TWGTextField(10, 100);
			this.initStringField.setMinimumSize(this.initStringField.getPreferredSize());
			this.initStringField.setEnabled(false);
			this.initStringField.getAccessibleContext().setAccessibleName(this.wiz.getString("Init.String"));
			this.initStringField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Init.String"));
		}
		return this.initStringField;
	}

   	/**
	* getMessageField
	*
	* @return the JTextArea field
	*/
	private JTextArea getMessageField() {
		if (this.messageField == null) {
			// Unlike the body area, this one wraps at word boundaries; it starts disabled until
			// the pager box is checked.
			this.messageField = new JTextArea(2, 10);
			this.messageField.setEditable(true);
			this.messageField.setLineWrap(true);
			this.messageField.setWrapStyleWord(true);
			this.messageField.setEnabled(false);
			this.messageField.getAccessibleContext().setAccessibleName(this.wiz.getString("Message"));
			this.messageField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Message"));
		}
		return this.messageField;
	}

	/**
	* getPagerIDField
	*
	* @return the JTextField field
	*/
	private TWGTextField getPagerIDField() {
		if (this.pagerIDField == null) {
			this.pagerIDField = new TWGTextField(10, 100);
			this.pagerIDField.setMinimumSize(this.pagerIDField.getPreferredSize());
			this.pagerIDField.setEnabled(false);
			this.pagerIDField.getAccessibleContext().setAccessibleName(this.wiz.getString("Pager.ID"));
			this.pagerIDField.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Pager.ID"));
		}
		return this.pagerIDField;
	}

	/**
	* getHost
	*
	* @return the JTextField field
	*/
	private TWGTextField getHost() {
		if (this.host == null) {
			// The host starts as "TCPIP::" with nothing after it. verifyProgram splits this into a
			// single token and rejects it until an address is typed after the two colons.
			this.host = new TWGTextField("TCPIP::", 10, 100);
			this.host.setMinimumSize(this.host.getPreferredSize());
			this.host.setEnabled(false);
			this.host.getAccessibleContext().setAccessibleName(this.wiz.getString("Host.Name"));
			this.host.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Host.Name"));
		}
		return this.host;
	}

	/**
	* getProgName
	*
	* @return the JTextField field
	*/
	private TWGTextField getProgName() {
		if (this.progName == null) {
			// The program name field is built wider than the other text fields, and it spans two
			// grid columns.
			this.progName = new TWGTextField(20, 200);
			this.progName.setMinimumSize(this.progName.getPreferredSize());
			this.progName.setEnabled(false);
			this.progName.getAccessibleContext().setAccessibleName(this.wiz.getString("Prog.Name"));
			this.progName.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Prog.Name"));
		}
		return this.progName;
	}

	/**
	* getWorkingDirectory
	*
	* @return the JTextField field
	*/
	private TWGTextField getWorkingDirectory() {
		if (this.workingDirectory == null) {
			this.workingDirectory = new TWGTextField(10, 100);
			this.workingDirectory.setMinimumSize(this.workingDirectory.getPreferredSize());
			this.workingDirectory.setEnabled(false);
			this.workingDirectory.getAccessibleContext().setAccessibleName(this.wiz.getString("Working.Dir"));
			this.workingDirectory.getAccessibleContext().setAccessibleDescription(this.wiz.getString("Working.Dir"));
		}
		return this.workingDirectory;
	}

	/**
	* getTestActionsButton
	*
	* @return the JButton field
	*/
	private JButton getTestActionsButton() {
		if (this.testActions == null) {
			// Spaces around the label widen the button; the minimum size is then fixed at the
			// padded preferred size.
			this.testActions = new JButton("    " +
				this.wiz.getString("Test.Actions") + "    ");
			this.testActions.setMinimumSize(this.testActions.getPreferredSize());
			this.testActions.addActionListener(this);
		}
		return this.testActions;
	}

	/**
	* getPreferredSize
	*
	* Overides getPreferredSize to reflect the actual font sizes
	*
	* @return the preferred panel size
	*/
	public Dimension getPreferredSize() {
		// The panel size is picked from the plain font's line height rather than from the layout.
		// For example, a height of 18 fails the first test (greater than 30) and passes the second
		// (greater than 15), giving 1000 by 700. A height of 15 or less gives the base 550 by 500.
		FontMetrics fm  = this.getFontMetrics(NLSUtilities.getPlainFont());
		Dimension dim = new Dimension(550, 500);
		if (fm.getHeight() > 30)
			dim = new Dimension(1250, 880);
		else if (fm.getHeight() > 15)
			dim = new Dimension(1000, 700);
		return dim;
	}

	/**
	* getProgramChoices
	*
	* @return the JComboBox field
	*/
	private JComboBox getProgramChoices() {
		if (this.programChoices == null) {
			// The order of these entries matters: index 0 (System), 1 (Event system) and 2
			// (Director server) are tested by number in actionPerformed, itemStateChanged,
			// summarize, setUpActivator and prefillPanel.
			Vector choices = new Vector();
			choices.addElement(this.wiz.getString("System"));
			choices.addElement(this.wiz.getString("Event.System"));
			choices.addElement(this.wiz.getString("Director.Server"));
			this.programChoices = new JComboBox(choices);
			// Sized from the pager combo's preferred size, which makes this combo line up with the
			// pager device combo.
			this.programChoices.setMinimumSize(this.getPagerComPort().getPreferredSize());
			this.programChoices.setEnabled(false);
			this.programChoices.addActionListener(this);
			this.programChoices.getAccessibleContext().setAccessibleName(this.wiz.getString("program.target.choice"));
		}
		return this.programChoices;
	}

	/**
	* verifyOnNext
	*
	* @return returns true if all fields verify, false if not
	*/
	public boolean verifyOnNext() {
		// Groups are checked in the order email, pager, program, and the first failing group stops
		// the check, so at most one error dialog is shown per attempt.
		boolean ok = true;

		//
		// Verify email fields if attempt to transition is made
		//
		if (this.getEmail().isSelected()) {
			// Only a group whose checkbox is ticked is validated; the fields of unchecked groups
			// may hold anything.
			ok = this.verifyEmail();
			if (!ok) return ok;
		}

		//
		// Verify pager fields if attempt to transition is made
		//
		if (this.getPager().isSelected()) {
			ok = this.verifyPager();
			if (!ok) return ok;
		}

		//
		// Verify program fields if attempt to transition is made
		//
		if (this.getProgram().isSelected()) {
			ok = this.verifyProgram();
			if (!ok) return ok;
		}

		//
		// Effectively check for no action at all and complain if there isn't one
		//
		if (!this.getEmail().isSelected() &&
			!this.getPager().isSelected() &&
			!this.getProgram().isSelected()) {
			// Reached only when every group passed, or none was checked. With none checked this
			// dialog appears and the step is refused.
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.action"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			return false;
		}

		return ok;
	}

 	/**
	* verifyEmail
	*
	* @return returns true if all fields verify, false if not
	*/
	private boolean verifyEmail() {
		// Each failure shows its own localized error, moves the keyboard focus to the field at
		// fault and returns false; later fields are not checked.
		if ((this.getEmailField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Valid.email"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getEmailField().grabFocus();
			return false;
		}
		// The address check only requires an '@' somewhere. For example, "ops@" passes and "ops"
		// fails.
		if (this.getEmailField().getText().indexOf('@') == -1) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Valid.email"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getEmailField().grabFocus();
			return false;
		}
		if ((this.getReplyField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.reply.email"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getReplyField().grabFocus();
			return false;
		}
		// The reply address gets the same emptiness and '@' checks as the recipient field, with
		// its own error message.
		if (this.getReplyField().getText().indexOf('@') == -1) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.reply.email"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getReplyField().grabFocus();
			return false;
		}
		if ((this.getSmtpServerField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Smtp.server"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getSmtpServerField().grabFocus();
			return false;
		}		
		// Only emptiness is tested here; the port text is not parsed.
		if ((this.getSmtpPortField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Smtp.port"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getSmtpPortField().grabFocus();
			return false;
		}		
		if ((this.getSubjectField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.subject"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getSubjectField().grabFocus();
			return false;
		}		
		// The body and subject only need to be non-empty; their default substitution keys satisfy
		// this.
		if ((this.getBodyField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.body"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getBodyField().grabFocus();
			return false;
		}
		return true;
	}

 	/**
	* verifyPager
	*
	* @return returns true if all fields verify, false if not
	*/
	private boolean verifyPager() {
		// The emptiness test must come before isNumeric, because isNumeric returns true for an
		// empty string.
		if ((this.getAccessNumberField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.access.number"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getAccessNumberField().grabFocus();
			return false;
		}
		// Any character other than the ASCII digits fails. For example, "5551234" passes while
		// "555-1234" or "+15551234" is rejected.
		if (!this.isNumeric(this.getAccessNumberField().getText())) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.numeric.access.number"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getAccessNumberField().grabFocus();
			return false;
		}
		if ((this.getPagerIDField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.pager.ID"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getPagerIDField().grabFocus();
			return false;
		}
		if (!this.isNumeric(this.getPagerIDField().getText())) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.numeric.pager.id"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getPagerIDField().grabFocus();
			return false;
		}
		// The init string field is optional and is never checked; summarize also leaves it out
		// when it is empty.
		if ((this.getMessageField().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.message"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getMessageField().grabFocus();
			return false;
		}
		return true;
	}

 	/**
	* verifyProgram
	*
	* @return returns true if all fields verify, false if not
	*/
	private boolean verifyProgram() {
		// Every failure below returns false at once, so this flag is still true at the end
		// whenever the method gets that far.
		boolean ok = true;

		//
		// Verify host if there
		//
		if (this.getHost().isEnabled()) {
			// The host is checked only while its field is enabled, which is only when the System
			// target is chosen.
			if (this.getHost().getText().equals("")) {
				TWGOptionPane.showMessageDialog(this,
					this.wiz.getString("Enter.host"),
					this.wiz.getString("Error"),
					TWGOptionPane.ERROR_MESSAGE);
				this.getHost().grabFocus();
				return false;
			}
		}

		//
		// Make sure the host protocol is valid
		//
		if (this.getHost().isEnabled() && !this.getHost().getText().equals("")) {
			// A missing "::" is reported as a protocol error before the tokenizer runs.
			if (this.getHost().getText().indexOf("::") == -1) {
				TWGOptionPane.showMessageDialog(this,
					this.wiz.getString("Invalid.Protocol"),
					this.wiz.getString("Error"),
					TWGOptionPane.ERROR_MESSAGE);
				this.getHost().grabFocus();
				return false;
			}
			// StringTokenizer treats each ':' as a separate delimiter and skips empty runs. So
			// "TCPIP::srv1" gives the two tokens "TCPIP" and "srv1". The default "TCPIP::" gives
			// one token, and "A::B::C" gives three; both fail the count check.
			StringTokenizer st = new StringTokenizer(this.getHost().getText(), "::");
			if (st.countTokens() != 2) {
				TWGOptionPane.showMessageDialog(this,
					this.wiz.getString("Invalid.Address"),
					this.wiz.getString("Error"),
					TWGOptionPane.ERROR_MESSAGE);
				this.getHost().grabFocus();
				return false;
			}
			String protocol = st.nextToken();
			// A protocol beginning with lowercase "tcpip" is rejected here. Any other casing, such
			// as "TCPIP" or "Tcpip", reaches the allowed list below.
			if (protocol.startsWith("tcpip")) {
				TWGOptionPane.showMessageDialog(this,
					this.wiz.getString("Invalid.Protocol"),
					this.wiz.getString("Error"),
					TWGOptionPane.ERROR_MESSAGE);
				this.getHost().grabFocus();
				return false;
			}
			// Allowed protocols: NETBIOS, IPX or SNA_APPC in any case, or any protocol whose
			// uppercase form starts with TCPIP. Anything else shows the invalid-protocol error.
			if (protocol.equalsIgnoreCase("NETBIOS") ||
				protocol.equalsIgnoreCase("IPX") ||
				(protocol.toUpperCase()).startsWith("TCPIP") ||
				protocol.equalsIgnoreCase("SNA_APPC")) {
				ok = true;
			}
			else {
				TWGOptionPane.showMessageDialog(this,
					this.wiz.getString("Invalid.Protocol"),
					this.wiz.getString("Error"),
					TWGOptionPane.ERROR_MESSAGE);
				this.getHost().grabFocus();
				return false;
			}
		}

		//
		// Verify workingDirectory and progName
		//
		if ((this.getWorkingDirectory().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.working.dir"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getWorkingDirectory().grabFocus();
			return false;
		}
		if ((this.getProgName().getText().equals(""))) {
			TWGOptionPane.showMessageDialog(this,
				this.wiz.getString("Enter.prog.name"),
				this.wiz.getString("Error"),
				TWGOptionPane.ERROR_MESSAGE);
			this.getProgName().grabFocus();
			return false;
		}
		return ok;
	}


	/**
	* isNumeric
	*
	* @return returns true if string is numeric
	*/
	private boolean isNumeric(String s) {
		// The check compares each character against the ten ASCII digits. Other Unicode digits and
		// signs fail, and an empty string returns true because the loop never runs.
		for(int i = 0; i<s.length(); i++) {
			if ((s.charAt(i) != '0') &&
				(s.charAt(i) != '1') &&
				(s.charAt(i) != '2') &&
				(s.charAt(i) != '3') &&
				(s.charAt(i) != '4') &&
				(s.charAt(i) != '5') &&
				(s.charAt(i) != '6') &&
				(s.charAt(i) != '7') &&
				(s.charAt(i) != '8') &&
				(s.charAt(i) != '9'))
				return false;
		}
		return true;
	}

	/**
	* summarize
	*
	* Builds the panel status as a string and passes it to the summary
	*/
	public void summarize() {
		String sum = "";
		// Each selected group adds a labelled block. A tab follows each label so the values line
		// up on the summary page, and a blank line separates the groups.
		if (this.getEmail().isSelected()) {
			sum = sum +
				this.wiz.getString("Send.email") +
				"\t" +
				this.getEmailField().getText() + "\n\t" +
				this.wiz.getString("Reply") +
				"\t" +
				this.getReplyField().getText() + "\n\t" +
				this.wiz.getString("SMTP.Server") +
				"\t" +
				this.getSmtpServerField().getText() + "\n\t" +
				this.wiz.getString("SMTP.Port") +
				"\t" +
				this.getSmtpPortField().getText() + "\n\t" +
				this.wiz.getString("Subject") +
				"\t" +
				this.getSubjectField().getText() + "\n\t" +
				this.wiz.getString("Body") +
				"\t" +
				this.getBodyField().getText() + "\n\n\t";
		}
		if (this.getPager().isSelected()) {
			sum = sum +
				this.wiz.getString("Send.pager") +
				"\t\t\t" +
				this.getPagerComPort().getSelectedItem().toString() + "\n\t" +
				this.wiz.getString("Network.Access.Number") +
				"\t\t" +
				this.getAccessNumberField().getText() + "\n\t" +
				this.wiz.getString("Pager.ID") +
				"\t\t" +
				this.getPagerIDField().getText() + "\n\t";
			// The init string line appears only when that optional field has text.
			if (!this.getInitStringField().getText().equals(""))
				sum = sum +
					this.wiz.getString("Init.String") +
					"\t" +
					"\t" +
					this.getInitStringField().getText() + "\n\t";
			sum = sum +
				this.wiz.getString("Message") +
				"\t\t\t" +
				this.getMessageField().getText() + "\n\n\t";
		}
		if (this.getProgram().isSelected()) {
			sum = sum +
				this.wiz.getString("Program") +
				"\t\t";
			// The target is shown by name from the combo's index; the host line follows only when
			// the host field is enabled, which is the System case.
			if (this.getProgramChoices().getSelectedIndex() == 0) 
				sum = sum +
					this.wiz.getString("System") + "\n\t";
			else if (this.getProgramChoices().getSelectedIndex() == 1)
				sum = sum +
					this.wiz.getString("Event.System") + "\n\t";
			else if (this.getProgramChoices().getSelectedIndex() == 2)
				sum = sum +
					this.wiz.getString("Director.Server") + "\n\t";
			if (this.getHost().isEnabled())	 {
				sum = sum +
					this.wiz.getString("Host.Name") +
					"\t\t" +
					this.getHost().getText() + "\n\t";
			}
			sum = sum +
				this.wiz.getString("Working.Dir") +
				"\t" +
				this.getWorkingDirectory().getText() + "\n\t" +
				this.wiz.getString("Prog.Name") +
				"\t\t" +
				this.getProgName().getText() + "\n";
		}
		// The text goes to the summary page through a static setter rather than being returned.
		EAPWizSummary.setActions(sum);
	}

	/**
	* setUpActivator
	*
	* @return the email, pager and program parameters followed by the program target
	*/
	public Vector setUpActivator() {
		// Unselected groups stay null but are still added, so the result always holds email, pager
		// and program arrays in positions 0 to 2.
		String[] email = null;
		String[] pager = null;
		String[] program = null;
		Vector actions = new Vector();
		if (this.getEmail().isSelected()) {
		email =
		   wiz.getPlanActivator().setEmailParams(
		   getEmailField().getText(),
		   getReplyField().getText(),
		   getSmtpServerField().getText(),
		   getSmtpPortField().getText(),
		   getSubjectField().getText(),
		   getBodyField().getText());
		}
		if (this.getPager().isSelected()) {
			pager =
			 wiz.getPlanActivator().setPagerParams(
			 "" + (getPagerComPort().getSelectedIndex() + 1),
			 getAccessNumberField().getText(),
			 getPagerIDField().getText(),
			 getMessageField().getText(),
               getInitStringField().getText());
		}
		if (this.getProgram().isSelected()) {
			// Only the System target (index 0) passes the host text; the event-system and
			// Director-server targets pass null for the host.
			if (getProgramChoices().getSelectedIndex() == 0)
			program =
				wiz.getPlanActivator().setProgramParams(
				getHost().getText(),
               getProgName().getText(),
               getWorkingDirectory().getText());
			else program =
				wiz.getPlanActivator().setProgramParams(
				null,
               getProgName().getText(),
               getWorkingDirectory().getText());
		}
		actions.add(email);
		actions.add(pager);
		actions.add(program);
		// The target keyword is picked from the combo position alone and is appended even when the
		// program box is unchecked. Index 1 maps to the event-system keyword and index 2 to the
		// Director-server keyword, the same pairing prefillPanel uses when reading it back.
		if (this.getProgramChoices().getSelectedIndex() == 0)
		    actions.add("PROG_ON_SYSTEM");
		else if (this.getProgramChoices().getSelectedIndex() == 2)
		    actions.add("PROG_ON_DIRECTOR_SERVER");
		else if (this.getProgramChoices().getSelectedIndex() == 1)
			actions.add("PROG_ON_EVENT_SYSTEM");
		return actions;
	}

  /**
   * getMessage
   *
   * Formats the resource message with the given substitutions
   */
  private final String getMessage(String message, String sub) {
	  // MessageFormat replaces {0} in the localized pattern with sub.
	  Object [] subs = { sub };
	  return MessageFormat.format(this.wiz.getString(message), subs);
  }

  private final String getMessage(String message, String sub0, String sub1) {
	  // MessageFormat replaces {0} with sub0 and {1} with sub1.
	  Object [] subs = { sub0, sub1 };
	  return MessageFormat.format(this.wiz.getString(message), subs);
  }

	/**
	 * Runs from the constructor after the listeners are registered. setSelected on a checkbox
	 * therefore fires itemStateChanged, and setSelectedIndex on the combo fires actionPerformed,
	 * before the explicit enables and disables here. Null entries are skipped, and each action is
	 * matched by its handler class name. Parameters are read by position and trimmed.
	 */
	private void prefillPanel(Vector actions) {
		for (int i = 0; i < actions.size(); i++) {
			TWGAction action = (TWGAction)actions.get(i);
			if (action != null) {
				if (action.getClassName().equals("com.syrerio.twg.itech.TWGSMTPActionHandler")) {
					this.enableLabels(true, this.emailLabelCount);
					this.getEmail().setSelected(true);
					this.getEmailField().setEnabled(true);
					// Email parameters are read in this order: 0 recipient, 1 reply-to, 2 SMTP
					// server, 3 port, 4 subject, 5 body, matching the argument order of
					// setEmailParams.
					this.getEmailField().setText(action.getActionParm(0).getCapturedValues().trim());
					this.getReplyField().setEnabled(true);
					this.getReplyField().setText(action.getActionParm(1).getCapturedValues().trim());
					this.getSmtpServerField().setEnabled(true);
					this.getSmtpServerField().setText(action.getActionParm(2).getCapturedValues().trim());
					this.getSmtpPortField().setEnabled(true);
					this.getSmtpPortField().setText(action.getActionParm(3).getCapturedValues().trim());
					this.getSubjectField().setEnabled(true);
					this.getSubjectField().setText(action.getActionParm(4).getCapturedValues().trim());
					this.getBodyField().setEnabled(true);
					this.getBodyField().setText(action.getActionParm(5).getCapturedValues().trim());		
				}
				if (action.getClassName().equals("com.syrerio.twg.alertmgr.AlphaNumericPager")) {
					this.enableLabels(true, this.pagerLabelCount);
					this.getPager().setSelected(true);
					// The stored device value has its first three characters dropped, and the rest
					// is parsed as a one-based number and reduced by one. A value ending in "3"
					// therefore selects index 2. A value that is not numeric after those three
					// characters makes parseInt throw.
					this.getPagerComPort().setSelectedIndex(Integer.parseInt(action.getActionParm(0).getCapturedValues().substring(3).trim()) - 1);
					this.getAccessNumberField().setEnabled(true);
					this.getAccessNumberField().setText(action.getActionParm(1).getCapturedValues().trim());
					this.getPagerIDField().setEnabled(true);
					this.getPagerIDField().setText(action.getActionParm(2).getCapturedValues().trim());
					this.getMessageField().setEnabled(true);
					this.getMessageField().setText(action.getActionParm(3).getCapturedValues().trim());
					this.getInitStringField().setEnabled(true);
					this.getInitStringField().setText(action.getActionParm(4).getCapturedValues().trim());
				}
				if ((action.getClassName().equals("com.syrerio.twg.alertmgr.RemoteCommand")) ||
					(action.getClassName().equals("com.syrerio.twg.alertmgr.LocalCommand")) ||
					(action.getClassName().equals("com.syrerio.twg.alertmgr.NativeMpmRemoteCmd"))) {
					this.enableLabels(true, this.programLabelCount);
					this.getProgram().setSelected(true);
					this.getProgramChoices().setEnabled(true);
					// For a remote command, parameter 0 is the host, 1 the program name and 2 the
					// working directory, and the combo returns to the System target.
					if (action.getClassName().equals("com.syrerio.twg.alertmgr.RemoteCommand")) {
						this.getProgramChoices().setSelectedIndex(0);
						this.getHost().setEnabled(true);
						this.getHost().setText(action.getActionParm(0).getCapturedValues().trim());
						this.getWorkingDirectory().setEnabled(true);
						this.getWorkingDirectory().setText(action.getActionParm(2).getCapturedValues().trim());
						this.getProgName().setEnabled(true);
						this.getProgName().setText(action.getActionParm(1).getCapturedValues().trim());
					}
					else if ((action.getClassName().equals("com.syrerio.twg.alertmgr.LocalCommand")) ||
							 (action.getClassName().equals("com.syrerio.twg.alertmgr.NativeMpmRemoteCmd"))) {
						// For local and native commands, the host stays disabled and the
						// parameters shift: 0 is the program name and 1 the working directory.
						// LocalCommand selects index 2 (Director server) and NativeMpmRemoteCmd
						// selects index 1 (Event system), matching the keywords that
						// setUpActivator appends.
						this.getHost().setEnabled(false);
						if (action.getClassName().equals("com.syrerio.twg.alertmgr.LocalCommand"))
							this.getProgramChoices().setSelectedIndex(2);
						else
							this.getProgramChoices().setSelectedIndex(1);
						this.getWorkingDirectory().setEnabled(true);
						this.getWorkingDirectory().setText(action.getActionParm(1).getCapturedValues().trim());
						this.getProgName().setEnabled(true);
						this.getProgName().setText(action.getActionParm(0).getCapturedValues().trim());
						
					}

				}
			}
		}
	}
}
