/*
 * Shows a two-column table of enum strings, each with an assigned level (error, warning or
 * normal), and keeps three StringValueSet objects that record which symbolic strings belong to
 * each level. A caller builds the panel, fills the rows with setEnumList, then applies saved
 * levels with setStringState, which also adopts the three sets it is given; the getters later
 * return those same set objects. Selecting a row enables the Edit button, which opens the nested
 * EditEnumDialog for that row; on OK the row id moves between the sets and the level cell is
 * rewritten. onEdit learns a row's current level only from the level text in the table, so the
 * cells and the sets must stay in step.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * A panel for enum monitor thresholds that lists the enum strings
 * and lets the user assign an error, warning or normal level to each one.
 */
public class EnumThresholdPanel extends JPanel implements ActionListener, ListSelectionListener {
	/**
	 * Identifies the event type as an error string.
	 */
	public static final int ERROR_TYPE = 0;

	/**
	 * Identifies the event type as a warning string.
	 */
	public static final int WARN_TYPE = 1;

	/**
	 * Identifies the event type as a normal string.
	 */
	public static final int NORMAL_TYPE = 2;

	//Threshold string variables

	/** The current error string list */
	private StringValueSet errorStrings = null;

	/** The current warning string list */
	private StringValueSet warningStrings = null;

	/** The current normal string list */
	private StringValueSet normalStrings = null;

	//GUI components

	/** Panel holding the edit button */
	private JPanel buttonPanel = null;

	/** The edit push button */
	private JButton listEditButton = null;

	/** the parent of the dialogs that will be launched */
	private UFFrame panelParent = null;

	//NLS Constants
	private static String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
	/**
	 * Bundle passed to the constructor; every label and level text of the panel is looked up
	 * through it together with the bundle name above.
	 */
	private ResourceBundle monitorResources = null;

	/**
	 * Each row is keyed by the enum's symbolic string and shows the display string plus the
	 * localized level text.
	 */
	private TWGTable stringTable = null;
	private JPanel tablePanel = null;
	private JScrollPane scrollPane = null;

	/** the internal name of the string and event type table columns. */
	private Object stringColumnId = null;
	/**
	 * The header strings also serve as column identifiers: setValueAt and getValueAt address cells
	 * by row id and by these objects, so they must be the same objects the table was built with.
	 */
	private Object levelColumnId = null;




	/**
	 * Constructs a EnumThresholdPanel.
	 * @param parentFrame Parent of dialogs launched from this threshold panel.
	 * @param mnrResource Resource bundle to use for NLS.
	 * @param title Title that will be placed around the enum string panel.
	 */
	public EnumThresholdPanel(UFFrame parentFrame, ResourceBundle mnrResource, String title) {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
				"Entering EnumThresholdPanel.EnumThresholdPanel");

		// Kept as the owner of each EditEnumDialog that onEdit opens.
		panelParent = parentFrame;
		monitorResources = mnrResource;
		String listEditButtonText = NLSUtilities.getNLSString(monitorResourcesBundleName, mnrResource,
			"ThreshDialog.listEditButtonText");

		String listEditButtonTextAccessibleDesc = NLSUtilities.getNLSString(
			monitorResourcesBundleName, mnrResource,
			"ThreshDialog.listEditButtonTextAccessibleDesc");

		// These start empty, so the getters return non-null sets even if setStringState is never
		// called.
		errorStrings = new StringValueSet();
		warningStrings = new StringValueSet();
		normalStrings = new StringValueSet();

		TitledBorder stringBorder = new TitledBorder(title);
		stringBorder.setTitleFont(NLSUtilities.getBoldFont());
		setBorder(stringBorder);
		// X_AXIS places the button column to the left of the table.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
									monitorResourcesBundleName, mnrResource,
									"ThreshDialog.enumThresholdPanelAccessibleDesc"));

		// Edit button panel
		buttonPanel = new JPanel();
		buttonPanel.setBorder(new EmptyBorder(0,5,0,5));
		// The button panel copies the outer panel's accessible name and description.
		buttonPanel.getAccessibleContext().setAccessibleName(
			getAccessibleContext().getAccessibleName());
		buttonPanel.getAccessibleContext().setAccessibleDescription(
			getAccessibleContext().getAccessibleDescription());
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		listEditButton = new JButton(listEditButtonText);
		listEditButton.getAccessibleContext().setAccessibleDescription(listEditButtonTextAccessibleDesc);

		buttonPanel.add(listEditButton);
		add(buttonPanel);

		// String table

		stringColumnId = NLSUtilities.getNLSString(monitorResourcesBundleName, mnrResource,
			"ThreshDialog.listTableHeaderString");
		levelColumnId = NLSUtilities.getNLSString(monitorResourcesBundleName, mnrResource,
			"ThreshDialog.listTableHeaderLevel");

		// The same objects are used here as headers and later as column keys, which is why they
		// are held in fields.
		Object[] columnHeaders = {stringColumnId, levelColumnId};
		// The table is created with one blank row, and that row is removed below, leaving an empty
		// table with both columns set up.
		String[][] initData = {{"", ""}};
		stringTable = new TWGTable(initData, columnHeaders);
		stringTable.getAccessibleContext().setAccessibleName(title);
		stringTable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
									monitorResourcesBundleName, mnrResource,
									"ThreshDialog.enumThresholdTableAccessibleDesc"));
		stringTable.setShowGrid(true);
		stringTable.setUserCanHideColumns(false);
		stringTable.lockTable();

		// select whole rows only
                stringTable.setColumnSelectionAllowed(false);

		// set column widths.
		TableColumn column = stringTable.getColumn(stringTable.getColumnName(0));
		// The first column's width comes from its rendered header. For example, a header with a
		// preferred width of 60 gives 70, and setMinWidth(75) then raises the width to 75.
		Component comp = column.getHeaderRenderer().
			getTableCellRendererComponent(null, column.getHeaderValue(),
			false, false, 0, 0);
		int width = comp.getPreferredSize().width + 10;
		column.setWidth(width);
		column.setMinWidth(75);

		stringTable.sizeColumnsToFit(0);

		// Both columns can be sorted by the user.
		for (int index=0;index < columnHeaders.length;index++)
		{
		    stringTable.setColumnUserSortable(true, columnHeaders[index]);
		}

		//      removes blank row from table
		( (TWGTableModel)stringTable.getModel()).removeRow(0);

		// Single selection matters because onEdit works only on getSelectedRow, and valueChanged
		// toggles the Edit button from the selected row count.
		stringTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		stringTable.getSelectionModel().addListSelectionListener(this);

		// assemble the table panel
		tablePanel = new JPanel();
		scrollPane = stringTable.getScrollableView();
		scrollPane.getViewport().getAccessibleContext().
			   setAccessibleName(stringTable.getAccessibleContext().getAccessibleName());
		scrollPane.getViewport().getAccessibleContext().
			   setAccessibleDescription(stringTable.getAccessibleContext().getAccessibleDescription());
                // A zero minimum lets the layout shrink the table; 400 by 150 is its starting
                // size.
                scrollPane.setMinimumSize(new Dimension(0, 0));
                scrollPane.setPreferredSize(new Dimension(400, 150));
		tablePanel.add(scrollPane);
		add(tablePanel);

		listEditButton.addActionListener(this);
		// Stays disabled until valueChanged sees a selected row.
		listEditButton.setEnabled(false);

		// Colors come from the main console's current window attributes and are applied once here;
		// updateWithNewAttributes can be called again later to recolor.
		WindowAttributes wa = TWGMainGUI.getMainConsole().getWindowAttributes();
		updateWithNewAttributes(wa);

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
				"Exiting EnumThresholdPanel.EnumThresholdPanel");
	}


	/**
	 * Removes addtional listeners. This must always be called.
	 */
	public void pCleanup() {
	   // Detaches the Edit button's listener and removes all child components.
	   listEditButton.removeActionListener(this);
	   removeAll();
	}


	/**
         * Adds the available enum strings to the table.
         * All enum strings will show up as normal until setStringState is called.
         */
	public void setEnumList(TWGMonEnumStrings enumStrings) {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
				"Entering EnumThresholdPanel.setEnumList");

		// Every added row starts with the normal level text whatever the current sets hold, so
		// setStringState should follow to apply saved levels.
		String normalText = NLSUtilities.getNLSString(monitorResourcesBundleName,
			monitorResources, "ThreshDialog.normalStringText");
		StringSortSet stringList = enumStrings.getEnumStringSet();

		for (int stringIndex=0; stringIndex<stringList.Length(); stringIndex++) {
			// The value is the symbolic string used as the row id; the paired object is the text
			// shown in the first column.
			String symbolicString = stringList.GetValue(stringIndex);
			Object tempString = stringList.GetObject(stringIndex);

			// Entries whose object is not a String are logged and skipped, so the table can have
			// fewer rows than the set has entries.
			if (!(tempString instanceof String)) {
				TWGRas.error(512L,
					"EnumThresholdPanel.setEnumList: Error - wrong type of object in enum list");
				continue;
			}

			String displayString = (String)tempString;
			String[] rowData = {displayString, normalText};
			// The row is keyed by the symbolic string, which is what setStringState and onEdit use
			// to look rows up.
			stringTable.addRow(rowData, symbolicString);
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
				"Exiting EnumThresholdPanel.setEnumList");
	}


	/**
         * Used to restore the panel to it's previous state with the given string set.
	 * The strings appearing in the set will be searched for in the string list.
	 * If they are found, they will be assigned to the appropriate level.
	 * If they are not found, an error is logged.
         */
	public void setStringState(StringValueSet errorStrings,
		StringValueSet warningStrings, StringValueSet normalStrings) {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
				"Entering EnumThresholdPanel.setStringList");

		String errorText = NLSUtilities.getNLSString(monitorResourcesBundleName,
			monitorResources, "ThreshDialog.errorStringText");
		String warnText = NLSUtilities.getNLSString(monitorResourcesBundleName,
			monitorResources, "ThreshDialog.warnStringText");
		String normalText = NLSUtilities.getNLSString(monitorResourcesBundleName,
			monitorResources, "ThreshDialog.normalStringText");

		//move error strings into error portion
		for (int index=0; index<errorStrings.Length(); index++) {
			// Set values must equal row ids added by setEnumList, so setEnumList has to run first;
			// otherwise every lookup returns -1 and is only logged.
			Object rowId = errorStrings.GetValue(index);

			// Example: if "down" is in errorStrings and a row with id "down" exists, its level
			// cell becomes the error text; with no such row the table is unchanged, but the value
			// still stays in the set.
			if (stringTable.getRowIndexFor(rowId) != -1)
				stringTable.setValueAt(errorText, rowId, levelColumnId);
			else
				TWGRas.error(512L,"EnumThresholdPanel.setStringState: Error - don't have an enum for an error string in the threshold");
		}

		//move warning strings into warning portion
		for (int index=0; index<warningStrings.Length(); index++) {
			Object rowId = warningStrings.GetValue(index);

			if (stringTable.getRowIndexFor(rowId) != -1) {
				stringTable.setValueAt(warnText, rowId, levelColumnId);
			} else
				TWGRas.error(512L,"EnumThresholdPanel.setStringState: Error - don't have an enum for a warning string in the threshold");
		}

		//move normal strings into normal portion
		for (int index=0; index<normalStrings.Length(); index++) {
			// The loops run error, warning, then normal, so an id in more than one set shows the
			// level of the last loop that writes it; an id in both error and normal shows normal.
			Object rowId = normalStrings.GetValue(index);

			if (stringTable.getRowIndexFor(rowId) != -1)
				stringTable.setValueAt(normalText, rowId, levelColumnId);
			else
				TWGRas.error(512L,"EnumThresholdPanel.setStringState: Error - don't have an enum for a normal string in the threshold");
		}

		// The sets are adopted by reference: later edits in onEdit change the caller's objects,
		// and the getters return these same objects.
		this.errorStrings = errorStrings;
		this.warningStrings = warningStrings;
		this.normalStrings = normalStrings;

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
				"Exiting EnumThresholdPanel.setStringList");
	}


	//***** Methods to extract info from the panel *****/
	//

	/**
         * Returns the list of error strings in the panel.
         */
	public StringValueSet getErrorStrings() {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entryExit(512L,
				"Entering/Exiting EnumThresholdPanel.getErrorStrings");
		// Returns the live set, which onEdit may still change after this call.
		return errorStrings;
	}


	/**
         * Returns the list of warning strings in the panel.
         */
	public StringValueSet getWarningStrings() {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entryExit(512L,
				"Entering/Exiting EnumThresholdPanel.getWarningStrings");
		return warningStrings;
	}


	/**
         * Returns the list of normal strings in the panel.
         */
	public StringValueSet getNormalStrings() {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entryExit(512L,
				"Entering/Exiting EnumThresholdPanel.getNormalStrings");
		return normalStrings;
	}


	//***** ListSelectionListener interface methods *****/
	//

	/**
         * Determines whether or not the Edit button should be enabled.
         */
	public void valueChanged(ListSelectionEvent e) {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
				"Entering EnumThresholdPanel.valueChanged: selection event =" +
				e);

		// The button follows the selection: enabled with a row selected, disabled with none.
		if (stringTable.getSelectedRowCount() == 0)
			listEditButton.setEnabled(false);
		else
			listEditButton.setEnabled(true);

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
				"Exiting EnumThresholdPanel.valueChanged");
	}


	//***** ActionListener interface methods *****/
	//

	/**
         * Handles the Edit button.
         */
	public void actionPerformed(ActionEvent e) {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
				"Entering EnumThresholdPanel.actionPerformed");

		Object source = e.getSource();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.debug(512L,
				"EnumThresholdPanel.actionPerformed: ActionEvent =" +
				e + " source = " + source);

		// Only the Edit button registers this listener in the shown code, but the source is still
		// checked.
		if (source == listEditButton)
			onEdit();

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
				"Exiting EnumThresholdPanel.actionPerformed");
	}


	//***** Helper methods *****/
	//

	/**
         * Handles the Edit button.
         */
	private void onEdit() {
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L,
				"Entering EnumThresholdPanel.onEdit");

		String newString = null;
		// These use the same keys as setStringState, so text read from a cell can be compared with
		// them to learn the row's level.
		String errorText = NLSUtilities.getNLSString(monitorResourcesBundleName,
			monitorResources, "ThreshDialog.errorStringText");
		String warnText = NLSUtilities.getNLSString(monitorResourcesBundleName,
			monitorResources, "ThreshDialog.warnStringText");
		String normalText = NLSUtilities.getNLSString(monitorResourcesBundleName,
			monitorResources, "ThreshDialog.normalStringText");
		String tempLevelText = null;

		TWGTableModel tableModel = (TWGTableModel)stringTable.getModel();
		// Assumes a row is selected, which the Edit button's enabled state ensures; the view index
		// is turned into a row id before any cell is read.
		int selectedRow = stringTable.getSelectedRow();
		String selectedRowEnumId = (String)stringTable.getRowIdAtIndex(selectedRow);
		String selectedLevel = (String)tableModel.getValueAt(selectedRowEnumId, levelColumnId);
		String selectedText = (String)tableModel.getValueAt(selectedRowEnumId, stringColumnId);
		int selectedType;

		// Maps the cell text back to a type constant; text that matches none of the three falls
		// back to NORMAL_TYPE.
		if (selectedLevel.equals(errorText))
			selectedType = ERROR_TYPE;
		else if (selectedLevel.equals(warnText))
			selectedType = WARN_TYPE;
		else if (selectedLevel.equals(normalText))
			selectedType = NORMAL_TYPE;
		else
			selectedType = NORMAL_TYPE;

		// The dialog opens showing the row's display text with its current level preselected.
		EditEnumDialog stringDialog = new EditEnumDialog(panelParent, selectedText, selectedType);
		stringDialog.setVisible(true);

		// The result is read as soon as setVisible returns, so this relies on the dialog having
		// been closed by then; 1 is treated as OK, and any other value leaves the sets and the
		// table untouched.
		switch (stringDialog.getLastAction()) {
			case 1: // OK
				int type = stringDialog.getStringType();
				//remove current string list
				if (selectedLevel.equals(errorText))
					errorStrings.RemoveValue(selectedRowEnumId);
				else if (selectedLevel.equals(warnText))
					warningStrings.RemoveValue(selectedRowEnumId);
				else if (selectedLevel.equals(normalText))
					normalStrings.RemoveValue(selectedRowEnumId);
				else {
					// When the cell text matches no known level, the id is removed from all three
					// sets before it is inserted into one.
					errorStrings.RemoveValue(selectedRowEnumId);
					warningStrings.RemoveValue(selectedRowEnumId);
					normalStrings.RemoveValue(selectedRowEnumId);
				}

				// Example: a row showing the warning text that is changed to error is removed from
				// warningStrings, inserted into errorStrings, and its cell is set to the error
				// text.
				switch (type) {
					case ERROR_TYPE:
						errorStrings.InsertValue(selectedRowEnumId);
						tempLevelText = errorText;
						break;
					case WARN_TYPE:
						warningStrings.InsertValue(selectedRowEnumId);
						tempLevelText = warnText;
						break;
					case NORMAL_TYPE:
						normalStrings.InsertValue(selectedRowEnumId);
						tempLevelText = normalText;
						break;
					default:
						break;
				}

				// Keeps the cell text in line with the set just updated, since the next onEdit
				// reads the level from this cell.
				stringTable.setValueAt(tempLevelText, selectedRowEnumId, levelColumnId);
				break;
			default:
				//take no action
				break;
		}

		// The dialog is disposed in either outcome.
		stringDialog.dispose();
		stringDialog = null;

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L,
				"Exiting EnumThresholdPanel.onEdit");
	}


	/**
         * Enables or disables the enum threshold panel
         * @param enableFlag true for enable, false for disable
         */
	public void setEnabled(boolean enableFlag) {
		// The button is enabled only when the flag is true and a row is selected; with no
		// selection it stays disabled even when the panel is enabled.
		if (stringTable.getSelectedRowCount() == 0)
			listEditButton.setEnabled(false);
		else
			listEditButton.setEnabled(enableFlag);

		stringTable.setEnabled(enableFlag);
		super.setEnabled(enableFlag);
	}


	//***** JLabel descendent for EventTypeValues *****/
	private static class EventTypeLabel extends JLabel {
		public EventTypeLabel(String text) {
			super(text);
		}

		/**
		 * Returns the label text, so the combo box, which renders non-icon items by their string
		 * form, shows the level text.
		 */
		public String toString() {
			return super.getText();
		}
	};


	/**
	 * This class is a modal dialog that allows the user to change the level of a string.
	 */
	static class EditEnumDialog extends TWGDialog implements ItemListener {
		//Gui components

		/** Client panel of the dialog */
		private TWGDialogPanel client;

		/**
		 * Display string passed in; the constructor shows it in stringTextField.
		 */
		private String text;

		/**
		 * The chosen level. It starts from the constructor argument, is updated by
		 * itemStateChanged, and is read by getStringType after the dialog closes.
		 */
		private int type = NORMAL_TYPE;

		//***** NLS Constants *****//
		private static String monitorResourcesBundleName =
			"com.syrerio.twg.monitor.TWGMonitorResources";

		/**
		 * Loaded with getBundle for the default locale, separately from the panel's bundle.
		 */
		private ResourceBundle monitorResources = null;

		private JLabel stringTextField;

		private JComboBox defaultStringTypeField;

		private UFFrame dialogParent;

		private JPanel stringPromptPanel = null;

		private JLabel stringPromptLabel = null;
		private TWGDialogPanel eventTypePanel = null;
		private JLabel eventTypeLabel = null;
		private JLabel errorTextLabel = null;
		private JLabel warnTextLabel = null;
		private JLabel normalTextLabel = null;

		private String errorText;
		private String warnText;
		private String normalText;

		//***** Constructor *****//
		public EditEnumDialog(UFFrame dialogParent,
			String text, int type) {

			super(dialogParent, true);
			this.dialogParent = dialogParent;
			this.type = type;
			this.text = text;

			monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName,
				Locale.getDefault());

			String dialogTitle = null;
			dialogTitle = NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.editStringTitleText");

			setTitle(dialogTitle);
			// buildView must run before the lines below, because it creates stringTextField, the
			// combo box and the three labels they use.
			addClient(buildView());

			stringTextField.setText(text);

			// Preselects the combo item by the label object matching type; this fires
			// itemStateChanged, which sets type to the same value. An unknown type leaves the
			// selection that buildView made.
			switch (type) {
				case EnumThresholdPanel.ERROR_TYPE:
					defaultStringTypeField.setSelectedItem(errorTextLabel);
					break;
				case EnumThresholdPanel.WARN_TYPE:
					defaultStringTypeField.setSelectedItem(warnTextLabel);
					break;
				case EnumThresholdPanel.NORMAL_TYPE:
					defaultStringTypeField.setSelectedItem(normalTextLabel);
					break;
				default:
					break;
			}

			setDefaultFocusComponent(defaultStringTypeField);

			if (TWGRas.isDebugEnabled(512L))
				TWGRas.exit(512L,
					"Exiting EnumThresholdPanel$EditEnumDialog.ctor");
		}


		protected JPanel buildView() {
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.entry(512L,
					"Entering EnumThresholdPanel$EditEnumDialog.buildView");

			monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName,
				Locale.getDefault());

			String stringPromptText = NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.stringPromptText");
			String levelPromptText = NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.levelPromptText");

			errorText = NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.errorStringText");

			warnText = NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.warnStringText");

			normalText = NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.normalStringText");

			// The three labels are the combo items, and later code compares selections against
			// these exact objects, so they are created once and kept in fields.
			errorTextLabel = new EventTypeLabel(errorText);
			errorTextLabel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.errorStringTextAccessibleDesc"));

			warnTextLabel = new EventTypeLabel(warnText);
			warnTextLabel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.warnStringTextAccessibleDesc"));

			normalTextLabel = new EventTypeLabel(normalText);
			normalTextLabel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(monitorResourcesBundleName,
				monitorResources, "ThreshDialog.normalStringTextAccessibleDesc"));

			client = new TWGDialogPanel();
			client.setLayout(new BoxLayout(client,BoxLayout.Y_AXIS));

			// Uses a compound border with an empty border inside of a 3D border
			client.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
				new EmptyBorder(5, 5, 5, 5)));

			stringPromptPanel = new TWGDialogPanel();
			stringPromptLabel = new JLabel(stringPromptText);
			stringPromptPanel.add(stringPromptLabel);

			stringTextField = new JLabel();
			stringPromptPanel.add(stringTextField);
			client.add(stringPromptPanel);

			eventTypePanel = new TWGDialogPanel();
			eventTypePanel.add(new JLabel(levelPromptText));

			// Items are added in the order error, warning, normal, but selections are matched by
			// object, not by index.
			defaultStringTypeField = new JComboBox();
			defaultStringTypeField.addItem(errorTextLabel);
			defaultStringTypeField.addItem(warnTextLabel);
			defaultStringTypeField.addItem(normalTextLabel);
			defaultStringTypeField.setSelectedItem(normalText);
			eventTypePanel.add(defaultStringTypeField);
			// The listener is added after the items, so filling the list does not change type; the
			// constructor's setSelectedItem does fire it.
			defaultStringTypeField.addItemListener(this);
			client.add(eventTypePanel);

			if (TWGRas.isDebugEnabled(512L))
				TWGRas.exit(512L,
					"Exiting EnumThresholdPanel$EditEnumDialog.buildView");

			return client;
		}


		/**
		 * Do additional cleanup here.
		 */
		public void pCleanup() {
			// Removes the listener before the children are cleared.
			defaultStringTypeField.removeItemListener(this);
			removeAll();

			stringPromptPanel.removeAll();
			stringPromptPanel = null;
			eventTypePanel.removeAll();
			eventTypePanel = null;
			stringPromptLabel = null;
			eventTypeLabel = null;
		}


		/**
		 * Returns the dialog size.
		 * @return the dialog size.
		 */
		public Dimension getDialogSize() {
			// The size scales with plain-font metrics: with a max advance of 10 and a height of 16
			// the starting size is 150 by 192.
			FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
			Dimension dim = new Dimension(fm.getMaxAdvance() * 15, fm.getHeight() * 12);

			if (stringTextField != null && stringPromptLabel != null) {
				// Once buildView has run, the width becomes the level panel's preferred width plus
				// four advances, for example 200 + 40 = 240.
				dim.width = eventTypePanel.getPreferredSize().width + fm.getMaxAdvance() * 4;
			}

			// Large fonts shrink both sides by three units: with height 24 and advance 12, the
			// height goes from 288 to 216 and the width drops by 36.
			if (fm.getHeight() > 20) {
				dim.height -= fm.getHeight() * 3;
				dim.width -= fm.getMaxAdvance() * 3;
			}

			return dim;
		}


		/** Method for ItemListener */
		public void itemStateChanged(ItemEvent e) {
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.entry(512L,
					"Entering EnumThresholdPanel$EditEnumDialog.itemStateChanged: ItemEvent = " +
					e);

			// The combo box fires a deselect event for the old item and then a select event for
			// the new one; since the state change is not checked, both events set type, and the
			// later select event leaves type at the new item.
			Object sourceObject = e.getItemSelectable();
			Object selectedObject = e.getItem();
			e.getStateChange();

			// Compares by identity with the label objects added in buildView.
			if (sourceObject == defaultStringTypeField) {
				if (selectedObject == errorTextLabel)
					type = EnumThresholdPanel.ERROR_TYPE;

				if (selectedObject == warnTextLabel)
					type = EnumThresholdPanel.WARN_TYPE;

				if (selectedObject == normalTextLabel)
					type = EnumThresholdPanel.NORMAL_TYPE;
			}

			if (TWGRas.isDebugEnabled(512L))
				TWGRas.exit(512L,
					"Exiting EnumThresholdPanel$EditEnumDialog.itemStateChanged");

		}


		/** Access method for user selection */
		public int getStringType() {
			// Holds the last selection whether or not the user pressed OK, so the caller checks
			// getLastAction first.
			return type;
		}


	} // end class EditEnumDialog


	/**
         * Updates the panel and its subpanels with a new set of attributes
         */
	public void updateWithNewAttributes(WindowAttributes wa) {
		//array used to generalize list of convenience fields.
		JComponent[] consoles = new JComponent[] {};
		// Empty arrays: only the panels below are colored here.
		ImageLabel[] labels = new ImageLabel[] {};

		// The components to color include the table header and the scroll pane as well as this
		// panel.
		JComponent[] panels = new JComponent[] {
			tablePanel,
			buttonPanel,
			stringTable.getTableHeader(),
			scrollPane,
			this
		};

		Vector vecPanels = new Vector();

		// Null entries are dropped, so applyColors receives only components that exist.
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] != null)
				vecPanels.add(panels[i]);
		}

		JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
                vecPanels.copyInto(nonNullPanels);

		//colors all relevant components
		wa.applyColors(consoles, labels, nonNullPanels);
                
                // Lays the panel out again and redraws it so the new colors and any size changes
                // show.
                invalidate();
                validate();
                repaint();
	}


}
