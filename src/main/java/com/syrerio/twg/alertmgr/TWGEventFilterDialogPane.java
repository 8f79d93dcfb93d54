package com.syrerio.twg.alertmgr;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This is the abstract class which acts as the base for the JPanels which
 * are placed into a TWGEventFilterDialog.  The appropriate information from
 * this panel is to be written into a TWGEventFilter when the panel is validated.
 *
 * @see TWGEventFilterDialog
 * @see TWGEventFilter
 */
public abstract class TWGEventFilterDialogPane
	extends JPanel
{
	/**
	 * The dialog which contains this pane.
	 */
	protected TWGEventFilterDialog dlg = null;

	/**
	 * Constructs a TWGEventFilterDialogPane with the given parent dialog.
	 *
	 * @param dlg	dialog to which this pane belongs
	 */
	public TWGEventFilterDialogPane(TWGEventFilterDialog dlg)
	{
		// Subclasses should leave their constructors to this call and build their components in
		// createPane, as the createPane contract requires.
		super();
		// The dialog is kept so validate can report warnings to the user through it.
		this.dlg = dlg;
	}

	/**
	 * Calls  any initialization code necessary to make this dialog work.
	 * Any time-consuming initialization can be done in this method.
	 * If initialization fails in any way, return false.
	 *
	 * @return	true if initialization was successful
	 */
	public abstract boolean init();

	/**
	 * Creates the panel to be used to fill in the event filter.
	 * No other code should be put into child class constructors
	 * for these dialog panes.
	 *
	 * @param	event	Event with which all fields are to be filled
	 *	in from (where appropriate), or null if the caller is creating an event.
	 * @return	JComponent pane to be used in filling in dialog
	 */
	public abstract JComponent createPane(TWGEvent event);

	/**
	 * Returns the tab label for this panel.
	 */
	public abstract String getTabLabel();

	/**
	 * The validate method validates the contents of the JPanel and shows
	 * a warning message to the user, if any, through the TWGEventFilterDialog object.
	 * If the contents are valid, then the filter is updated with the data
	 * in the pane (where appropriate -- in some cases it may
	 * not be necessary until a further pane has been validated).
	 * If the panel is not ready to be validated, returns null.
	 * If there is a problem with what is in the panel, returns a string
	 * describing the problem.  Otherwise, returns an empty string.
	 *
	 * @param	filter		filter to fill in with the settings in the panel
	 * @return	null if contents of panel are not ready to be validated
	 * or a warning or error string if contents are not OK (empty string if
	 * contents are OK)
     */
	public abstract String validate(TWGSimpleEventFilter filter);

	/**
	 * Cleans up the GUI components (deletes dialogs, etc.).
	 */
	public abstract void cleanup();
}
