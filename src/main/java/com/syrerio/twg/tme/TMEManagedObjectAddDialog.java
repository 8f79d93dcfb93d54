package com.syrerio.twg.tme;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGAddMOFObjectDialog;
import com.syrerio.twg.console.TWGAddMOFObjectInterface;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class used to implement an add dialog for a TME Managed Object
 */
public class TMEManagedObjectAddDialog extends TWGDialogPanel implements
	ActionListener, KeyListener, ListSelectionListener, Runnable,
	TWGAddMOFObjectInterface, TWGCheckPanelInfo
{
	private final static String RESOURCE_BUNDLE_CLASS_NAME = "com.syrerio.twg.tme.TMEResourceBundle";

	/**
	 * This bundle is loaded once for the class and shared by every instance and by
	 * AddCommandComplete.
	 */
	private static MultiLocaleBundle resourceBundle = null;

	private JTextField name = null;
	private StringValueSet set = null;
	private JList list = null;
	private JTextField host = null;
	private JButton addButton = null;
	private JButton removeButton = null;
	private JButton replaceButton = null;

	private TWGAddMOFObjectDialog parentDialog = null;

	private TWGDialogPanel panel = null;
	private TWGDialogPanel namePanel = null;

	private TitledBorder sysborder = null;
	private TitledBorder hostborder = null;

	private TWGDialogPanel hostsPanel = null;
	private TWGDialogPanel buttonPanel = null;

	// Static initialization
	static
	{
		resourceBundle = MultiLocaleBundle.getSharedBundle(
			RESOURCE_BUNDLE_CLASS_NAME);
	}

	/**
	 * Default constructor
	 */
	public TMEManagedObjectAddDialog()
	{
		TWGRas.entry(128L,
			"TMEManagedObjectAddDialog.TMEManagedObjectAddDialog");

		// The set holds the host names shown in the list. The list itself is always rebuilt from
		// this set.
		set = new StringValueSet();

		// Get a bold font for the title bars
		Font boldFont = NLSUtilities.getBoldFont();

		// Main panel
		panel = new TWGDialogPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());

		// Panel that holds the system name
		namePanel = new TWGDialogPanel();
		namePanel.setOpaque(false);
		sysborder = new TitledBorder(new EtchedBorder(), resourceBundle
			.getString(Locale.getDefault(), "add.label.name"));
		sysborder.setTitleFont(boldFont);
		namePanel.setBorder(sysborder);

		name = new JTextField();
		name.setPreferredSize(new Dimension(200, 25));
		name.addKeyListener(this);
		name.setToolTipText(resourceBundle.getString(Locale.getDefault(),
			"add.help.name"));
		namePanel.add(name);

		panel.add(namePanel, BorderLayout.NORTH);

		// Panel that holds the managed node list
		hostsPanel = new TWGDialogPanel();
		hostsPanel.setOpaque(false);
		hostborder = new TitledBorder(new EtchedBorder(), resourceBundle
			.getString(Locale.getDefault(), "add.label.hosts"));
		hostborder.setTitleFont(boldFont);
		hostsPanel.setBorder(hostborder);
		hostsPanel.setLayout(new BorderLayout());

		host = new JTextField();
		host.setPreferredSize(new Dimension(200, 25));
		host.addKeyListener(this);
		host.setToolTipText(resourceBundle
			.getString(Locale.getDefault(), "add.help.host"));
		hostsPanel.add(host, BorderLayout.NORTH);

		list = new JList();
		// Single selection is required because the handlers read only one selected value.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);

		// Scroll pane for the list
		JScrollPane listPane = new JScrollPane(list,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		hostsPanel.add(listPane, BorderLayout.CENTER);

		// Buttons added to the panel
		buttonPanel = new TWGDialogPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new GridLayout(1, 3));

		addButton = new JButton(resourceBundle.getString(Locale.getDefault(),
			"add.button.add"));
		// All three buttons start disabled, and only key and selection events enable them.
		addButton.setEnabled(false);
		addButton.setActionCommand("add");
		addButton.addActionListener(this);
		addButton.setToolTipText(resourceBundle.getString(Locale.getDefault(),
			"add.help.button.add"));
		buttonPanel.add(addButton);

		replaceButton = new JButton(resourceBundle.getString(
			Locale.getDefault(), "add.button.replace"));
		replaceButton.setEnabled(false);
		replaceButton.setActionCommand("replace");
		replaceButton.addActionListener(this);
		replaceButton.setToolTipText(resourceBundle.getString(
			Locale.getDefault(), "add.help.button.replace"));
		buttonPanel.add(replaceButton);

		removeButton = new JButton(resourceBundle.getString(
			Locale.getDefault(), "add.button.remove"));
		removeButton.setEnabled(false);
		removeButton.setActionCommand("remove");
		removeButton.addActionListener(this);
		removeButton.setToolTipText(resourceBundle.getString(
			Locale.getDefault(), "add.help.button.remove"));
		buttonPanel.add(removeButton);

		hostsPanel.add(buttonPanel, BorderLayout.SOUTH);

		// The host panel goes in the south region of the main panel, below the name panel, which
		// is in the north region.
		panel.add(hostsPanel, BorderLayout.SOUTH);

		add(panel);

		TWGRas.exit(128L,
			"TMEManagedObjectAddDialog.TMEManagedObjectAddDialog");
	}

	/**
	 * @see java.awt.Component#setBackground(java.awt.Color)
	 */
	public void setBackground(Color c)
	{
		super.setBackground(c);
	}

	/**
	 * This override also sets the title colors of the borders.
	 * 
	 * @see java.awt.Component#setForeground(java.awt.Color)
	 */
	public void setForeground(Color c)
	{
		super.setForeground(c);

		if (sysborder != null)
		{
			sysborder.setTitleColor(c);
		}

		if (hostborder != null)
		{
			hostborder.setTitleColor(c);
		}
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() throws Throwable
	{
		TWGRas.entryExitH(128L,
			"TMEManagedObjectAddDialog.finalize");

		// The listeners are detached from the components before the references are dropped, so the
		// components no longer point back to this panel. The name field keeps its key listener.
		set = null;

		if (list != null)
		{
			list.removeListSelectionListener(this);
		}
		list = null;

		if (host != null)
		{
			host.removeKeyListener(this);
		}
		host = null;

		if (addButton != null)
		{
			addButton.removeActionListener(this);
		}
		addButton = null;

		if (removeButton != null)
		{
			removeButton.removeActionListener(this);
		}
		removeButton = null;

		if (replaceButton != null)
		{
			replaceButton.removeActionListener(this);
		}
		replaceButton = null;

		super.finalize();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event)
	{
		String actionCommand = event.getActionCommand();

		if (actionCommand.equals("add"))
		{
			String hostValue = host.getText().trim();

			if (!hostValue.equals(""))
			{
				// Only a non-blank host is stored, but the field is cleared and all three buttons
				// are disabled either way, so pressing add with a blank field only resets the
				// input.
				set.InsertValue(hostValue);
				list.setListData(set.GetValues());
			}

			host.setText("");
			host.requestFocus();

			// None of these buttons will be enabled now
			addButton.setEnabled(false);
			removeButton.setEnabled(false);
			replaceButton.setEnabled(false);
		}
		else if (actionCommand.equals("remove"))
		{
			String selectedValue = (String)list.getSelectedValue();

			if (selectedValue != null)
			{
				set.RemoveValue(selectedValue);
				list.setListData(set.GetValues());
				removeButton.setEnabled(false);
				replaceButton.setEnabled(false);
			}

			host.requestFocus();

			String hostValue = host.getText().trim();

			if (hostValue.length() > 0)
			{
				addButton.setEnabled(true);
			}
			else
			{
				addButton.setEnabled(false);
			}
		}
		else if (actionCommand.equals("replace"))
		{
			String selectedValue = (String)list.getSelectedValue();

			if (selectedValue != null)
			{
				// Replace is carried out as a remove followed by an insert. If the field is blank,
				// the selected host is just removed and nothing takes its place.
				set.RemoveValue(selectedValue);
			}

			String hostValue = host.getText().trim();

			if (!hostValue.equals(""))
			{
				set.InsertValue(hostValue);
			}

			// The list is reloaded from the set after every change, so the set stays the single
			// source of what the list shows.
			list.setListData(set.GetValues());

			host.setText("");
			host.requestFocus();

			// None of these buttons will be enabled now
			addButton.setEnabled(false);
			removeButton.setEnabled(false);
			replaceButton.setEnabled(false);
		}

		// See if the ok button should be enabled
		okIsAllowed();
	}

	/**
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent event)
	{
	}

	/**
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent event)
	{
	}

	/**
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent event)
	{
		// See if the ok button should be enabled
		okIsAllowed();

		// If the enter key was pressed, either add or replace depending on the
		// state of the buttons, this is a little easier than coding change or
		// remove into this
		if (event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// Enter uses add when it is enabled and only falls back to replace otherwise. When the
			// text differs from the selection both are enabled, so Enter adds a new host instead
			// of replacing the selected one.
			if (addButton.isEnabled())
			{
				addButton.doClick();
			}
			else if (replaceButton.isEnabled())
			{
				replaceButton.doClick();
			}
		}
		else
		{
			String hostValue = host.getText().trim();

			if (hostValue.length() > 0)
			{
				String selectedValue = (String)list.getSelectedValue();

				// If a selection exists, we need to check for replace
				if (selectedValue != null)
				{
					// The value in the list box is the same as the field
					if (hostValue.equals(selectedValue))
					{
						addButton.setEnabled(false);
						removeButton.setEnabled(true);
						replaceButton.setEnabled(false);
					}
					else
					{
						addButton.setEnabled(true);
						removeButton.setEnabled(true);
						replaceButton.setEnabled(true);
					}
				}
				else // No selection, check for add
				{
					// A host is only offered for add when it is not already in the set, so
					// duplicates cannot be entered through the add button.
					if (set.Find(hostValue) == -1)
					{
						addButton.setEnabled(true);
					}
					else
					{
						addButton.setEnabled(false);
					}

					removeButton.setEnabled(false);
					replaceButton.setEnabled(false);
				}
			}
			else
			{
				// The remove button is left as it was here, so a selected entry can still be
				// removed after the field has been emptied.
				addButton.setEnabled(false);
				replaceButton.setEnabled(false);
			}
		}
	}

	/**
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		// A null selection comes from a cleared selection, for example after setListData. In that
		// case the field and buttons are left unchanged.
		String selectValue = (String)list.getSelectedValue();

		if (selectValue != null)
		{
			// Copying the selection into the field lets the user edit it for a replace. Only
			// remove is enabled until a key changes the text.
			host.setText(selectValue);
			host.requestFocus();
			addButton.setEnabled(false);
			removeButton.setEnabled(true);
			replaceButton.setEnabled(false);
		}
	}

	/**
	 * @see com.syrerio.twg.console.TWGAddMOFObjectInterface#setParentDialog(com.syrerio.twg.console.TWGAddMOFObjectDialog)
	 */
	public void setParentDialog(TWGAddMOFObjectDialog parent)
	{
		parentDialog = parent;
		okIsAllowed();
	}

	/**
	 * Returns true if the interface wants the status bar/indicator shown on the
	 * dialog
	 * 
	 * @see com.syrerio.twg.console.TWGAddMOFObjectInterface#displayStatusBar()
	 */
	public boolean displayStatusBar()
	{
		return true;
	}

	/**
	 * @see com.syrerio.twg.console.TWGAddMOFObjectInterface#setFocus()
	 */
	public void setFocus()
	{
		host.requestFocus();
	}

	/**
	 * This is the method that does the input validation and sends the add
	 * command to the service node
	 * 
	 * @return true if the input is acceptable to allow the dialog to be closed
	 * @see com.syrerio.twg.console.TWGAddMOFObjectInterface#verifyOnClose()
	 */
	public boolean verifyOnClose()
	{
		TWGRas.entryH(128L,
			"TMEManagedObjectAddDialog.verifyOnClose");

		// Both fields are checked again here, even though the OK button is normally disabled until
		// checkInputData passes, because this is the last point before the command is sent.
		boolean brc = true;
		String systemName = name.getText().trim();

		if (systemName.equals(""))
		{
			brc = false;
			String title = resourceBundle.getString(Locale.getDefault(),
				"add.error.title");
			String message = resourceBundle.getString(Locale.getDefault(),
				"add.error.message.name");

			parentDialog.displayMessage(message, title,
				JOptionPane.ERROR_MESSAGE);
		}
		else if (set.Length() == 0)
		{
			brc = false;
			String title = resourceBundle.getString(Locale.getDefault(),
				"add.error.title");
			String message = resourceBundle.getString(Locale.getDefault(),
				"add.error.message.hosts");

			parentDialog.displayMessage(message, title,
				JOptionPane.ERROR_MESSAGE);
		}

		// We made it through the initial checks, do the add
		if (brc == true)
		{
			// These nested checks repeat the ones above, so with brc true the else branches below
			// are not reached.
			if (!systemName.equals(""))
			{
				if (set.Length() > 0)
				{
					// start the status indicator so the user knows something is
					// going on
					parentDialog.startStatusIndicator("");

					// Create a managed object add command
					TMEManagedObjectAddCommand command = new TMEManagedObjectAddCommand(
						systemName, set);

					// Create a command complete listener
					AddCommandComplete commandCompleteListener = new AddCommandComplete(
						parentDialog, resourceBundle, systemName);
					// The listener must be attached before the command is sent, or a fast
					// completion could be missed.
					command.setCommandCompleteListener(commandCompleteListener);

					try
					{
						// The command runs asynchronously and verifyOnClose still returns true, so
						// the dialog is closed later by AddCommandComplete, not by this return
						// value.
						TWGConsoleServiceNode.getConsoleServiceNode()
							.SendAsynchCommand(command);
					}
					catch (ServiceNodeException exception)
					{
						// Could not start the command at all, most likely
						// the service node has stopped
						TWGRas
							.error(
								128L,
								"TMEManagedObjectAddDialog.dialogEvent: unable to add managed object",
								exception);
						// When the service node cannot take the command, the status indicator is
						// stopped here because no completion callback will arrive to stop it.
						TWGMainGUI.getMainConsole()
							.showServiceNodeClosedDialog();
						parentDialog.stopStatusIndicator("");
					}
					catch (InterruptedException exception)
					{
						// Could not start the command at all, most likely
						// the thread was interrupted
						TWGRas
							.error(
								128L,
								"TMEManagedObjectAddDialog.dialogEvent: unable to add managed object",
								exception);
						parentDialog.stopStatusIndicator("");

					}
				}
				else
				{
					String title = resourceBundle.getString(
						Locale.getDefault(), "add.error.title");
					String message = resourceBundle.getString(
						Locale.getDefault(), "add.error.message.hosts");

					parentDialog.stopStatusIndicator("");
					parentDialog.displayMessage(message, title,
						JOptionPane.ERROR_MESSAGE);
				}
			}
			else
			{
				String title = resourceBundle.getString(Locale.getDefault(),
					"add.error.title");
				String message = resourceBundle.getString(Locale.getDefault(),
					"add.error.message.name");

				parentDialog.stopStatusIndicator("");
				parentDialog.displayMessage(message, title,
					JOptionPane.ERROR_MESSAGE);
			}

			// The exit trace is recorded only on the path where brc is true.
			TWGRas.exitH(128L,
				"TMEManagedObjectAddDialog.verifyOnClose");
		}

		return brc;
	}

	/**
	 * @see com.syrerio.twg.console.TWGAddMOFObjectInterface#pCleanUp()
	 */
	public void pCleanUp()
	{
		// Clean up all the panels
		panel.removeAll();
		panel = null;

		namePanel.removeAll();
		namePanel = null;

		hostsPanel.removeAll();
		hostsPanel = null;

		buttonPanel.removeAll();
		buttonPanel = null;

		sysborder = null;
		hostborder = null;

		addButton = null;
		removeButton = null;
		replaceButton = null;
	}

	/**
	 * This routine tells the dialog when it is ok to enable the OK button and
	 * therefore the user can leave the dialog
	 */
	private void okIsAllowed()
	{
		// This is a no-op until setParentDialog has been called, which is why setParentDialog
		// calls it again once the parent is known.
		if (parentDialog != null)
		{
			boolean goodinput = checkInputData();

			// When the input is incomplete, cancel becomes the default button, so Enter in the
			// dialog never triggers a disabled OK.
			parentDialog.getOKButton().setEnabled(goodinput);

			UFButton button = null;

			if (goodinput)
			{
				button = parentDialog.getOKButton();
			}
			else
			{
				button = parentDialog.getCancelButton();
			}

			if (button != null)
			{
				parentDialog.getRootPane().setDefaultButton(button);
			}
		}
	}

	/**
	 * @see com.syrerio.twg.guilibs.TWGCheckPanelInfo#checkInputData()
	 */
	public boolean checkInputData()
	{
		TWGRas.entry(128L,
			"TMEManagedObjectAddDialog.checkInputData");

		boolean allowClose = false;
		String systemName = name.getText().trim();

		// If there is a name and a host specified, allow it
		if (!systemName.equals("") && set.Length() > 0)
		{
			allowClose = true;
		}

		TWGRas.exit(128L,
			"TMEManagedObjectAddDialog.checkInputData");

		return allowClose;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		// Gives focus to the system name field. Because this class is Runnable, the focus request
		// can be handed off to be run later.
		name.requestFocus();
	}

	/**
	 * Private class used for the command complete listener.
	 */
	private static class AddCommandComplete implements CommandCompleteListener,
		Runnable
	{
		private String managedObjectName = null;

		private MultiLocaleBundle resourceBundle = null;

		private TWGAddMOFObjectDialog parent = null;

		/**
		 * Constructor
		 * 
		 * @param parent
		 *            Parent of this dialog
		 * @param resourceBundle
		 *            Used to lookup messages
		 * @param managedObjectName
		 *            Name of the managed object being added
		 */
		public AddCommandComplete(TWGAddMOFObjectDialog parent,
			MultiLocaleBundle resourceBundle, String managedObjectName)
		{
			TWGRas.entryExit(128L,
				"TMEManagedObjectAddDialog.AddCommandComplete."
					+ "AddCommandComplete");

			this.parent = parent;
			this.resourceBundle = resourceBundle;
			this.managedObjectName = managedObjectName;
		}

		/**
		 * @see java.lang.Object#finalize()
		 */
		public void finalize() throws Throwable
		{
			TWGRas.entryExitH(128L,
				"TMEManagedObjectAddDialog.AddCommandComplete.finalize");

			// These references are cleared so that a late finalize does not keep the dialog or the
			// bundle reachable.
			parent = null;
			resourceBundle = null;
			managedObjectName = null;

			super.finalize();
		}

		/**
		 * Used to display an error message if the command failed
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run()
		{
			TWGRas.entryExitH(128L,
				"TMEManagedObjectAddDialog.AddCommandComplete.run");

			String title = resourceBundle.getString(Locale.getDefault(),
				"add.error.title");
			String template = resourceBundle.getString(Locale.getDefault(),
				"add.error.message.server");
			String[] variables = new String[]
			{ managedObjectName };
			String message = MessageFormat.format(template, variables);

			parent.displayMessage(message, title, JOptionPane.ERROR_MESSAGE);
		}

		/**
		 * @see com.syrerio.twg.libs.CommandCompleteListener#CommandComplete(com.syrerio.twg.libs.Command)
		 */
		public void CommandComplete(Command command)
		{
			TWGRas.entry(128L,
				"TMEManagedObjectAddDialog.AddCommandComplete."
					+ "CommandComplete: return code = " + "X'"
					+ Long.toHexString(command.ReturnCode()) + "'");

			if (command instanceof TMEManagedObjectAddCommand)
			{
				TMEManagedObjectAddCommand managedObjectAddCommand = (TMEManagedObjectAddCommand)command;

				// The indicator is stopped for every add command, whether it succeeded or failed.
				parent.stopStatusIndicator();

				// Check the return code for the command
				if (command.ReturnCode() != 0)
				{
					// The command did not complete successfully, so we have
					// to display a dialog to the user but since we
					// have been called in this method on a non-GUI thread,
					// we can't really do that, so we launch a new
					// thread to get the needed GUI displayed
					Thread thread = new Thread(this);
					thread.start();
				}
				else
				{
					// Close the dialog, we have finished successfully
					parent.dismissDialog();
				}
			}
			else
			{
				// Close the dialog
				parent.dismissDialog();
			}

			TWGRas
				.exit(
					128L,
					"TMEManagedObjectAddDialog.AddCommandComplete.CommandComplete");
		}
	}
}
