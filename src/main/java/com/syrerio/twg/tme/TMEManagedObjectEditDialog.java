package com.syrerio.twg.tme;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGMOEditInterface;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * An instance of this class represents an edit dialog for TMR managed objects.
 */
public class TMEManagedObjectEditDialog
extends JPanel
implements ActionListener,
           CommandCompleteListener,
           KeyListener,
           ListSelectionListener,
           Runnable,
           TWGMOEditInterface,
           UFDialogListener
{
    	/**
	 * The class name of the resource bundle for the class.
	 */
  	private static final String RESOURCE_BUNDLE_CLASS_NAME = "com.syrerio.twg.tme.TMEResourceBundle";
  	private static MultiLocaleBundle resourceBundle = null;

    static
    {
        // The bundle is loaded once per class and shared by every dialog instance; all text
        // lookups pass the default locale at the moment of the call, so a locale change later
        // affects new lookups but not labels already built.
        resourceBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_CLASS_NAME);
    }

    /**
     * The identifier for the managed object for this instance of the
     * managed object edit panel.
     */
    private long managedObjectIdentifier = 0;

    /**
     * The value set for this dialog. This value set contains the
     * host names associated with a managed object.
     */
    private StringValueSet set = null;

    /**
     * A boolean value indicating whether the value set is changed.
     */
    private boolean setChanged = false;

    /**
     * A boolean value indicating whether the host names were read from the managed object.
     */
    private volatile boolean setLoaded = false;

    /**
     * A list for the dialog. This list contains all of the host names
     * that are currently associated with the edited TMR managed object.
     */
    private JList list = null;

    /**
     * A text field for the dialog. This text field is used to enter
     * new host names into the edited TMR managed object's list of hosts
     * names.
     */
    private JTextField host = null;

    /**
     * The add button associated with this dialog.
     */
    private JButton addButton = null;

    /**
     * The remove button associated with this dialog.
     */
    private JButton removeButton = null;

    /**
     * The replace button associated with this dialog.
     */
    private JButton replaceButton = null;

    /**
     * The default constructor for the <TT>TMEManagedObjectEditDialog</TT> object.
     */
    public TMEManagedObjectEditDialog()
    {
        TWGRas.entry(
            128L,
            "TMEManagedObjectEditDialog.TMEManagedObjectEditDialog"
        );

	// Starts empty so the list and the button logic work before setEditID has fetched the hosts;
	// CommandComplete later replaces this set rather than filling it.
	set = new StringValueSet();

	Font boldFont = NLSUtilities.getBoldFont();

	JPanel panel = new JPanel();
	TitledBorder border = new TitledBorder(
	    new EtchedBorder(),
	    resourceBundle.getString(
	       Locale.getDefault(),
	       "edit.label"
	    )
	);
	border.setTitleFont(boldFont);
	panel.setBorder(border);
	panel.setLayout(new BorderLayout());
	{
	    host = new JTextField();
	    host.setPreferredSize(
	        new Dimension(
		    200,
		    25
		)
	    );
	    host.addKeyListener(this);
	    host.setToolTipText(
		resourceBundle.getString(
		    Locale.getDefault(),
		    "edit.help.host"
		)
	    );
	    // At this point the panel is not yet shown, so the request may have no effect; setEditID
	    // queues run() to ask for focus again once the dialog is live.
	    host.requestFocus();
	    panel.add(
		host,
		BorderLayout.NORTH
	    );

	    list = new JList();
	    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    list.addListSelectionListener(this);

	    JScrollPane listPane = new JScrollPane(
		list,
		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
	    );
	    panel.add(
		listPane,
		BorderLayout.CENTER
	    );

	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setLayout(new GridLayout(1, 3));
	    {
		addButton = new JButton(
		    resourceBundle.getString(
			Locale.getDefault(),
			"edit.button.add"
		    )
		);
		// All three buttons start disabled; keyReleased and valueChanged enable them only when the
		// text field and selection make the action meaningful.
		addButton.setEnabled(false);
		addButton.setActionCommand("add");
		addButton.addActionListener(this);
		addButton.setToolTipText(
		    resourceBundle.getString(
			Locale.getDefault(),
			"edit.help.button.add"
		    )
		);
		buttonPanel.add(addButton);

		replaceButton = new JButton(
		    resourceBundle.getString(
			Locale.getDefault(),
			"edit.button.replace"
		    )
		);
		replaceButton.setEnabled(false);
		replaceButton.setActionCommand("replace");
		replaceButton.addActionListener(this);
		replaceButton.setToolTipText(
		    resourceBundle.getString(
			Locale.getDefault(),
			"edit.help.button.replace"
		    )
		);
		buttonPanel.add(replaceButton);

		removeButton = new JButton(
		    resourceBundle.getString(
			Locale.getDefault(),
			"edit.button.remove"
		    )
		);
		removeButton.setEnabled(false);
		removeButton.setActionCommand("remove");
		removeButton.addActionListener(this);
		removeButton.setToolTipText(
		    resourceBundle.getString(
			Locale.getDefault(),
			"edit.help.button.remove"
		    )
		);
		buttonPanel.add(removeButton);
	    }
	    panel.add(
		buttonPanel,
		BorderLayout.SOUTH
	    );
	}
	add(panel);

        TWGRas.exit(
            128L,
            "TMEManagedObjectEditDialog.TMEManagedObjectEditDialog"
        );
    }

    /**
     * Finalize this instance of the <TT>TMEManagedObjectEditDialog</TT> object.
     *
     * @exception Throwable	Thrown if an error occurs while finalizing.
     */
    public void finalize()
    throws Throwable
    {
	TWGRas.entryExitH(
	    128L,
	    "TMEManagedObjectEditDialog.finalize"
	);

	// Listeners are removed before the references are dropped so the components no longer call
	// back into this object.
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
     * Handle button actions for this instance of the <TT>TMEManagedObjectEditDialog</TT>
     * object.
     *
     * @param event	An <TT>ActionEvent</TT> object containing information about the
     *			event.
     */
    public void actionPerformed(
	ActionEvent event
    )
    {
	String actionCommand = event.getActionCommand();

	if (actionCommand.equals("add"))
	{
	    // Blank or whitespace-only input adds nothing, yet the field and buttons are still reset
	    // below.
	    String hostValue = host.getText().trim();
	    if (!hostValue.equals(""))
	    {
		// The set keeps one copy per host, so the buttons are disabled while the typed text is
		// already present; the list is rebuilt from the whole set after every change.
		set.InsertValue(hostValue);
		setChanged = true;

		list.setListData(set.GetValues());
	    }
	    host.setText("");

	    host.requestFocus();

	    addButton.setEnabled(false);
	    removeButton.setEnabled(false);
	    replaceButton.setEnabled(false);
	}
	else if (actionCommand.equals("remove"))
	{
	    // Remove leaves the typed text in place and only re-enables Add when that text is
	    // non-blank, so a removed host can be added back at once.
	    String selectedValue = (String) list.getSelectedValue();
	    if (selectedValue != null)
	    {
		set.RemoveValue(selectedValue);
		setChanged = true;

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
	    // Replace is remove-then-insert; with no selection it acts as a plain add, and with blank
	    // text it acts as a plain remove.
	    String selectedValue = (String) list.getSelectedValue();
	    if (selectedValue != null)
	    {
		set.RemoveValue(selectedValue);
	    }

	    String hostValue = host.getText().trim();
	    if (!hostValue.equals(""))
	    {
		set.InsertValue(hostValue);
	    }
	    // Marked changed even when neither step changed anything, which still causes a write when
	    // the dialog closes.
	    setChanged = true;

	    list.setListData(set.GetValues());

	    host.setText("");

	    host.requestFocus();

	    addButton.setEnabled(false);
	    removeButton.setEnabled(false);
	    replaceButton.setEnabled(false);
	}
    }

    /**
     * Handle key typed actions for this instance of the <TT>TMEManagedObjectEditDialog</TT>
     * object.
     *
     * @param event	A <TT>KeyEvent</TT> object containing information about the
     *			event.
     */
    public void keyTyped(
        KeyEvent event
    )
    {
    }

    /**
     * Handle key pressed actions for this instance of the <TT>TMEManagedObjectEditDialog</TT>
     * object.
     *
     * @param event	A <TT>KeyEvent</TT> object containing information about the
     *			event.
     */
    public void keyPressed(
        KeyEvent event
    )
    {
    }

    /**
     * Handle key released actions for this instance of the <TT>TMEManagedObjectEditDialog</TT>
     * object.
     *
     * @param event	A <TT>KeyEvent</TT> object containing information about the
     *			event.
     */
    public void keyReleased(
        KeyEvent event
    )
    {
	// Enter prefers Add over Replace; when neither is enabled the key does nothing.
	if (event.getKeyCode() == KeyEvent.VK_ENTER)
	{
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
		String selectedValue = (String) list.getSelectedValue();
		if (selectedValue != null)
		{
		    // Typing the selected host back exactly leaves only Remove useful; any different text
		    // allows adding it as new or replacing the selection with it.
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
		else
		{
		    // With no selection, Add is offered only for a host not already in the set, so
		    // duplicates are not even attempted.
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
		// Remove is left as it was, so a selected host can still be removed after the field is
		// cleared.
		addButton.setEnabled(false);
		replaceButton.setEnabled(false);
	    }
	}
    }

    /**
     * Handle list selection actions for this instance of the
     * <TT>TMEManagedObjectEditDialog</TT> object.
     *
     * @param event	A <TT>ListSelectionEvent</TT> object containing information
     *			about the event.
     */
    public void valueChanged(
	ListSelectionEvent event
    )
    {
	// A null selection, such as after setListData clears the list, is ignored and leaves the field
	// and buttons untouched.
	String selectValue = (String) list.getSelectedValue();
	if (selectValue != null)
	{
	    host.setText(selectValue);

	    host.requestFocus();

	    addButton.setEnabled(false);
	    removeButton.setEnabled(true);
	    replaceButton.setEnabled(false);
	}
    }

    /**
     * Handle UIF dialog events.
     *
     * @param event	The <TT>UFDialogEvent</TT> object to handle.
     */
    public void dialogEvent(
        UFDialogEvent event
    )
    {
        TWGRas.entryH(
            128L,
            "TMEManagedObjectEditDialog.dialogEvent"
        );

        // Only dialog event type 1 writes the hosts back, and only if the hosts were read and
        // something was edited; any other type discards the edits.
        if (event.getType() == 1L)
        {
            if (setChanged && setLoaded)
            {
                // The whole host set is sent as one string array, replacing the attribute rather
                // than sending only the differences.
                DataValue value = new TWGStringArray(set);

                TWGSetAttributeCommand command = new TWGSetAttributeCommand(
                    managedObjectIdentifier,
                    "TME.MO.hosts",
                    value
                );

                // The result is handled by a separate listener that reports a failure to the user;
                // this dialog itself gets no notice of the outcome.
                SetAttributeCommandComplete commandCompleteListener = new SetAttributeCommandComplete(
                    resourceBundle,
                    managedObjectIdentifier,
                    "TME.MO.hosts"
                );
                command.setCommandCompleteListener(commandCompleteListener);

                try
                {
                    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(command);
                }
                catch (ServiceNodeException exception)
                {
                    TWGRas.error(
                        128L,
                        "TMEManagedObjectEditDialog.dialogEvent: unable to set attribute for managed object " +
                        managedObjectIdentifier,
                        exception
                    );
                    // A service node exception is treated as a lost connection and reported; an
                    // interruption is only logged and the edits are lost without a message.
                    TWGMainGUI.getMainConsole().showServiceNodeClosedDialog();
                }
                catch (InterruptedException exception)
                {
                    TWGRas.error(
                        128L,
                        "TMEManagedObjectEditDialog.dialogEvent: unable to set attribute for managed object " +
                        managedObjectIdentifier,
                        exception
                    );
                }
            }
        }

        TWGRas.exitH(
            128L,
            "TMEManagedObjectEditDialog.dialogEvent"
        );
    }

    /**
     * Handle a thread run for this instance of the
     * <TT>TMEManagedObjectEditDialog</TT> object.
     */
    public void run()
    {
        host.requestFocus();
    }

    /**
     * Set the managed object to edit for this instance of the
     * <TT>TMEManagedObjectEditDialog</TT> object.
     *
     * @param managedObjectIdentifier	The identifier for the managed object.
     */
    public void setEditID(
	long managedObjectIdentifier
    )
    {
        TWGRas.entry(
            128L,
            "TMEManagedObjectEditDialog.setEditID: managed object identifier = " +
            managedObjectIdentifier
        );

	// Stored before the request is sent because CommandComplete reads this field to pick the
	// attribute out of the reply.
	this.managedObjectIdentifier = managedObjectIdentifier;

        TWGGetAttributeCommand command = new TWGGetAttributeCommand(
            managedObjectIdentifier,
            "TME.MO.hosts"
        );
        command.setCommandCompleteListener(this);

        try
        {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(command);
        }
        catch (ServiceNodeException exception)
        {
            TWGRas.error(
                128L,
                "TMEManagedObjectEditDialog.setEditID: unable to get attribute for managed object " +
                managedObjectIdentifier,
                exception
            );
            TWGMainGUI.getMainConsole().showServiceNodeClosedDialog();
        }
        catch (InterruptedException exception)
        {
            TWGRas.error(
                128L,
                "TMEManagedObjectEditDialog.setEditID: unable to get attribute for managed object " +
                managedObjectIdentifier,
                exception
            );
        }

        // Queued on the event thread so focus moves to the host field after the dialog has been
        // laid out and shown.
        SwingUtilities.invokeLater(this);

        TWGRas.exit(
            128L,
            "TMEManagedObjectEditDialog.setEditID"
        );
    }

    /**
     * Handle the completion event for commands.
     *
     * @param command	The <TT>Command</TT> object that completed.
     */
    public void CommandComplete(
        Command command
    )
    {
        TWGRas.entry(
            128L,
            "TMEManagedObjectEditDialog.CommandComplete: return code = X'" +
            Long.toHexString(command.ReturnCode()) +
            "'"
        );

        if (command instanceof TWGGetAttributeCommand)
        {
            TWGGetAttributeCommand getAttributeCommand = (TWGGetAttributeCommand) command;

            // A failed read, or a missing attribute, leaves the current set and list unchanged
            // with no message.
            if (getAttributeCommand.ReturnCode() == 0)
            {
                DataValue attribute = getAttributeCommand.getAttributeValue(
                    managedObjectIdentifier,
                    "TME.MO.hosts"
                );
                if (attribute != null)
                {
                    TWGStringArray stringArray = (TWGStringArray) attribute;
                    String hosts[] = stringArray.getValue();

                    // Replaces the set built in the constructor; setChanged is not reset, so edits
                    // made before this reply still cause a write at close.
                    set = new StringValueSet(
                        hosts,
                        0,
                        hosts.length
                    );

                    list.setListData(set.GetValues());
                    setLoaded = true;
                }
            }
        }

        TWGRas.exit(
            128L,
            "TMEManagedObjectEditDialog.CommandComplete"
        );
    }

    /**
     * This class handles the completion event for an attempt to change the value of an
     * instance attribute for a service node object class object.
     */
    private static class SetAttributeCommandComplete
    implements CommandCompleteListener,
               Runnable
    {
        /**
         * The name of the instance attribute that this class handles completion on.
         */
        private String attributeIdentifier = null;

        /**
         * The numeric identifier of the managed object that this class handles completion on.
         */
        private long managedObjectIdentifier = 0;

        /**
         * The resource bundle associated with this class.
         */
        private MultiLocaleBundle resourceBundle = null;

        /**
         * The default constructor for this class.
         *
         * @param resourceBundle	The <TT>MultiLocaleBundle</TT> object for
         * 				this constructor.
         * @param managedObjectIdentifier	The <TT>long</TT> identifier for the
         *					managed object for this constructor.
         * @param attributeIdentifier	The identifier for the variable that is
         *					being set.
         */
        public SetAttributeCommandComplete(
            MultiLocaleBundle resourceBundle,
            long managedObjectIdentifier,
            String attributeIdentifier
        )
        {
            TWGRas.entryExit(
                128L,
                "TMEManagedObjectEditDialog.SetAttributeCommandComplete.SetAttributeCommandComplete"
            );

            this.resourceBundle = resourceBundle;
            this.managedObjectIdentifier = managedObjectIdentifier;
            this.attributeIdentifier = attributeIdentifier;
        }

        /**
         * Finalize this instance of the <TT>SetAttributeCommandComplete</TT> object.
         *
         * @exception Throwable The Throwable <TT>Exception</TT> that can be thrown.
         */
        public void finalize()
        throws Throwable
        {
            TWGRas.entryExitH(
                128L,
                "TMEManagedObjectEditDialog.SetAttributeCommandComplete.finalize"
            );

            resourceBundle = null;
            attributeIdentifier = null;

            super.finalize();
        }

        /**
         * Handle a thread run method for the <TT>SetAttributeCommandComplete</TT> object.
         */
        public void run()
        {
            TWGRas.entryExitH(
                128L,
                "TMEManagedObjectEditDialog.SetAttributeCommandComplete.run"
            );

            // Run on its own thread by CommandComplete; the message is fixed and does not name the
            // host or the return code.
            String title = resourceBundle.getString(
                Locale.getDefault(),
                "edit.error.title"
            );
            String message = resourceBundle.getString(
                Locale.getDefault(),
                "edit.error.message.failed"
            );

            JOptionPane.showMessageDialog(
                TWGMainGUI.getMainConsole().getFrame(),
                message,
                title,
                JOptionPane.ERROR_MESSAGE
            );
        }

        /**
         * Handle the completion event for a set attribute command.
         *
         * @param command	The <TT>Command</TT> object that is complete.
         */
        public void CommandComplete(
            Command command
        )
        {
            TWGRas.entry(
                128L,
                "TMEManagedObjectEditDialog.SetAttributeCommandComplete.CommandComplete: return code = X'" +
                Long.toHexString(command.ReturnCode()) +
                "'"
            );

            if (command instanceof TWGSetAttributeCommand)
            {
                TWGSetAttributeCommand setAttributeCommand = (TWGSetAttributeCommand) command;
                // Success is checked per object and attribute; only a failure produces output, and
                // a success is silent.
                if (!setAttributeCommand.getAttributeSetSuccess(managedObjectIdentifier, attributeIdentifier))
                {
                    // The error dialog is shown on a new plain thread instead of the event thread,
                    // so the completion callback returns without waiting for the dialog.
                    Thread thread = new Thread(this);
                    thread.start();
                }
            }

            TWGRas.exit(
                128L,
                "TMEManagedObjectEditDialog.SetAttributeCommandComplete.CommandComplete"
            );
        }
    }
}
