package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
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
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/** this class provides a JPanel for setting error, warning and normal strings
*/

public class StringThresholdPanel extends JPanel implements ActionListener, ListSelectionListener
	{
	/**
	 * Level codes shared with AddEditDialog. They also equal the combo box item indexes in
	 * buildView (error, warning, normal), so their order and values must stay in step.
	 */
	public static final int ERROR_TYPE = 0;
	public static final int WARN_TYPE = 1;
	public static final int NORMAL_TYPE = 2;

	/**
	 * The three sets are kept disjoint: onAdd and onEdit refuse any string already held in one of
	 * them, so a string has one level at most.
	 */
	private StringValueSet errorStrings = null;
	private StringValueSet warningStrings = null;
	private StringValueSet normalStrings = null;

	private JPanel buttonPanel = null;
	private JButton listAddButton = null;
	private JButton listEditButton = null;
	private JButton listDeleteButton = null;

	private JButton [] buttons = null;

	private UFFrame panelParent = null;

	private static String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
	private ResourceBundle monitorResources = null;

    private TWGTable stringTable = null;
	private JScrollPane stringTableScrollPane = null;
	private JPanel tablePanel = null;	
  
	/**
	 * Used only as a change-event source. Its selected index is bumped on every button action so
	 * that registered ChangeListeners fire.
	 */
	private DefaultSingleSelectionModel eventSource = null;

/** A Constructor for the String Panel of the Threshold Dialog
 *
 * @params panelParent The parent of this dialog
 * @params monitorResources The ResourceBundle tied to this JPanel
 * @params title The title for this JPanel
 */

public StringThresholdPanel(UFFrame panelParent, ResourceBundle monitorResources, String title) 
	{
	// Trace calls are guarded so the message strings are built only when tracing is on.
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.StringThresholdPanel");
		}

	this.panelParent = panelParent;

	this.monitorResources = monitorResources;

	String listEditButtonText      = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.listEditButtonText");
	String listEditButtonTextAccessibleDesc   = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.listEditButtonTextAccessibleDesc");
		
	String listDeleteButtonText      = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.listDeleteButtonText");
	String listDeleteButtonTextAccessibleDesc   = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.listDeleteButtonTextAccessibleDesc");
		
	String listAddButtonText      = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.listAddButtonText");
	String listAddButtonTextAccessibleDesc   = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.listAddButtonTextAccessibleDesc");
		

	// Created before any button listener is added, so fireChangeListenerEvent always has a source
	// to use.
	eventSource = new DefaultSingleSelectionModel();

	// Empty sets until setStringList supplies the real ones, so the getters never return null.
	errorStrings = new StringValueSet();
	warningStrings = new StringValueSet();
	normalStrings = new StringValueSet();

	TitledBorder stringBorder = new TitledBorder(title);
	stringBorder.setTitleFont(NLSUtilities.getBoldFont());
	setBorder(stringBorder);	

	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	//accessible description of the panel for screen readers
	getAccessibleContext().setAccessibleDescription(
		NLSUtilities.getNLSString(monitorResourcesBundleName,  monitorResources, "ThreshDialog.stringThresholdPanelAccessibleDesc"));
	
	buttonPanel = new ButtonPanel();
	//Make the button panel use the same accessibility name and description as the parent
	buttonPanel.getAccessibleContext().setAccessibleName(getAccessibleContext().getAccessibleName());
	buttonPanel.getAccessibleContext().setAccessibleDescription(getAccessibleContext().getAccessibleDescription());
	buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));
	buttonPanel.setBorder(new EmptyBorder(0,5,0,5));

	// The buttons are built before setButtonSizesEqual, which needs all three in the array.
	listAddButton = new FixedHeightButton(listAddButtonText);
	listAddButton.getAccessibleContext().setAccessibleDescription(listAddButtonTextAccessibleDesc);
	buttonPanel.add(listAddButton);

	listEditButton = new FixedHeightButton(listEditButtonText);
	listEditButton.getAccessibleContext().setAccessibleDescription(listEditButtonTextAccessibleDesc);
	buttonPanel.add(listEditButton);


	listDeleteButton = new FixedHeightButton(listDeleteButtonText);
	listDeleteButton.getAccessibleContext().setAccessibleDescription(listDeleteButtonTextAccessibleDesc);
	buttonPanel.add(listDeleteButton);

	// This array also tells updateUI that the buttons exist.
	buttons = new JButton[3];
	buttons[0] = listAddButton;
	buttons[1] = listEditButton;
	buttons[2] = listDeleteButton;
	UFButton.setButtonSizesEqual(buttons);

	add(buttonPanel);

	String[] columnHeaders = { 
		NLSUtilities.getNLSString(monitorResourcesBundleName,  monitorResources, "ThreshDialog.listTableHeaderLevel"),
		NLSUtilities.getNLSString(monitorResourcesBundleName,  monitorResources, "ThreshDialog.listTableHeaderString")};

	// The table is built with one blank row, which is removed once the columns are sized, so it
	// starts empty.
	String [][] initData = {{"","" }};
	stringTable = new TWGTable(initData,columnHeaders);
	stringTable.getAccessibleContext().setAccessibleName(title);
	stringTable.getAccessibleContext().setAccessibleDescription(
		NLSUtilities.getNLSString(monitorResourcesBundleName,  monitorResources, "ThreshDialog.stringThresholdTableAccessibleDesc"));

	//Show the grid lines on the table
	stringTable.setShowGrid(true);
	//Don't let the users hide columns
	stringTable.setUserCanHideColumns(false);
	stringTable.lockTable();
	//can't select columns
	stringTable.setColumnSelectionAllowed(false);

	//Set up the size for the level column from its header
	TableColumn column = stringTable.getColumn(stringTable.getColumnName(0));
	// The level column width comes from its rendered header plus 10 pixels, with a 75-pixel floor.
	// For example, a 52-pixel header gives 62, which is then raised to 75.
	Component comp = (column.getHeaderRenderer()).getTableCellRendererComponent(null,
		 	                                 column.getHeaderValue(),
                                        	false,
                                        	false, 0, 0);
	int width = comp.getPreferredSize().width + 10;
    	column.setWidth(width);
  	column.setMinWidth(75);
	stringTable.sizeColumnsToFit(0);
 

	for (int index = 0; index < columnHeaders.length; index++)
		{
		stringTable.setColumnUserSortable(true, columnHeaders[index]);
		}

    ((TWGTableModel)stringTable.getModel()).removeRow(0);
	// With single selection, getSelectedRow identifies the one row that edit and delete act on.
	stringTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	stringTable.getSelectionModel().addListSelectionListener(this);

	tablePanel = new JPanel();

	stringTableScrollPane = stringTable.getScrollableView();
	stringTableScrollPane.getViewport().getAccessibleContext().
		setAccessibleName(stringTable.getAccessibleContext().getAccessibleName());
		stringTableScrollPane.getViewport().getAccessibleContext().
		setAccessibleDescription(stringTable.getAccessibleContext().getAccessibleDescription());
	stringTableScrollPane.setMinimumSize(new Dimension(0,0));
	stringTableScrollPane.setPreferredSize(new Dimension(400,150));
	
	
	tablePanel.add(stringTableScrollPane);
	
	add(tablePanel);

	listAddButton.addActionListener(this);
	listDeleteButton.addActionListener(this);
	listEditButton.addActionListener(this);

	// Edit and delete stay disabled until valueChanged sees a selected row. This is what lets
	// onEdit and onDelete assume a valid row index.
	listAddButton.setEnabled(true);			//User can hit this
	listDeleteButton.setEnabled(false);		//Disabled until table selection
	listEditButton.setEnabled(false);

	// Called last, because it colours buttonPanel, the table header, the viewport and tablePanel,
	// which must all exist by now.
	updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.StringThresholdPanel");
		}
	}

/** Update the UI and keep the list buttons the same size
 *
 * @parms None
 * @returns void
 */
public void updateUI() 
	{
	// JPanel's constructor calls updateUI before this class's fields are set, which is why buttons
	// can still be null here.
	super.updateUI();
	//updateUI can be called before the buttons have been created
	if (buttons != null) 
		{
		UFButton.setButtonSizesEqual(buttons);
		}
	}	

/** Clean up the objects used by this class.  Listeners for the buttons
 *  are removed and all child components are removed from the panel.
 * 
 * @parms None
 * @returns void
 */
public void pCleanup()
	{
	// Detaching the listeners first stops a late click from reaching onAdd, onEdit or onDelete
	// after the children are gone.
	listAddButton.removeActionListener(this);
	listEditButton.removeActionListener(this);
	listDeleteButton.removeActionListener(this);

	removeAll();
	}


/** 
 * Updates the GUI by displaying the given set of strings and strings in new threshold type
 *
 * @param errorStrings The StringValueSet of strings that generate error 
 * events
 * @param warningStrings The StringValueSet of strings that generate warning 
 * events
 * @param normalStrings The StringValueSet of strings that generate no events 
 * explicitly
 */
public void setStringList(StringValueSet errorStrings, 
	StringValueSet warningStrings, 
	StringValueSet normalStrings ) 
	{
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.setStringList");
		}
	
	// Fill the list
	String errorText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.errorStringText");
	String warnText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.warnStringText");
	String normalText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.normalStringText");

	// Rows are appended after any rows already in the table, in the order error, warning, normal.
	for (int index = 0; index < errorStrings.Length(); index++)
		{
		String [] rowData = {errorText, errorStrings.GetValue(index)};
		stringTable.addRow(rowData);
		}

	for (int index = 0; index < warningStrings.Length(); index++)
		{
		String [] rowData = {warnText, warningStrings.GetValue(index)};
		stringTable.addRow(rowData);
		}

	for (int index = 0; index < normalStrings.Length(); index++)
		{
		String [] rowData = {normalText, normalStrings.GetValue(index)};
		stringTable.addRow(rowData);
		}

    // Save the list
	this.errorStrings = errorStrings;
	this.warningStrings = warningStrings;
	this.normalStrings = normalStrings;

	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.setStringList");
		}
    }

/** 
 * Returns list of strings that have been marked as error strings
 *
 * @return The StringValueSet of error strings
 */
public StringValueSet getErrorStrings() 
	{
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entryExit(512L, "Entering/Exiting StringThresholdPanel.getErrorStrings");
		}
	// This is the live set that the list buttons edit.
	return errorStrings;
	}

/** 
 * Returns list of strings that have been marked as warning strings
 *
 * @return The StringValueSet of warning strings
 */
public StringValueSet getWarningStrings() 
	{
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entryExit(512L, "Entering/Exiting StringThresholdPanel.getWarningStrings");
		}
	return warningStrings;
	}

/** 
 * Returns a list of strings that have been marked as normal strings
 *
 * @return The StringValueSet of normal strings
 */
public StringValueSet getNormalStrings() 
	{
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entryExit(512L, "Entering/Exiting StringThresholdPanel.getNormalStrings");
		}
    return normalStrings;
    }

/**
 * Called when the "Edit" button is pressed to remove the string from the list, and add it back using its new value.
 */
private void onEdit() 
    {
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.onEdit");
		}

	String newString = null;
	String errorText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.errorStringText");
	String warnText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.warnStringText");
	String normalText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.normalStringText");

	//Level text of the edited string, assigned from the dialog's result
	String tempLevelText = null;
       
	// The buttons are enabled only while a row is selected, so this is expected to be 0 or more.
	int selectedRow = stringTable.getSelectedRow();
	
	// The level is recovered by comparing the displayed localized text, so the table must show
	// exactly the resource strings fetched here.
	String selectedLevel = (String)stringTable.getValueAt(selectedRow,0);
	String selectedText = (String)stringTable.getValueAt(selectedRow,1);

	// This is a union of all three levels, used only for the duplicate check, so the real sets are
	// untouched if the edit is rejected.
	StringValueSet completeSet = new StringValueSet();
	completeSet.InsertSet(errorStrings);
	completeSet.InsertSet(warningStrings);
	completeSet.InsertSet(normalStrings);
	
	//Don't count the string being edited as a duplicate
	completeSet.RemoveValue(selectedText); 

	//What event type is this?
	int selectedType;
	// The displayed level text is mapped back to a level code so the old value can be removed from
	// the right set.
	if (selectedLevel.equals(errorText))
		{
		selectedType = ERROR_TYPE;
		}
	else if (selectedLevel.equals(warnText))
		{
		selectedType = WARN_TYPE;
		}
	else if (selectedLevel.equals(normalText))
		{
		selectedType = NORMAL_TYPE;
		}
	else
		{
		//unknown levels are treated as normal
		selectedType = NORMAL_TYPE;
		}

	// The dialog is modal, so setVisible blocks until the user closes it, and the results can then
	// be read.
	AddEditDialog stringDialog = new AddEditDialog(panelParent, selectedText, selectedType);
	stringDialog.setVisible(true);
	// An action of 1 is treated as acceptance. Any other result leaves the sets and the table
	// unchanged.
	switch(stringDialog.getLastAction())
		{
			case 1:
				newString = stringDialog.getString();
				int type = stringDialog.getStringType();
			
				//
				// While the string can change its event level (i.e. error, warning, normal), the only thing enforced here
				// is that the string is NOT found in any of the other strings in list of strings held in the set, A single
				// String value cannot have two or more event levels (i.e. being normal and error levels)
				// 

				if (completeSet.Find(newString) != -1)
					{
					// Popup dialog saying "there is already a match"

					TWGOptionPane.showMessageDialog(panelParent,
					                                NLSUtilities.getNLSString(monitorResourcesBundleName,   
					                                                          monitorResources,
                    		                                                      "ThreshDialog.editStringErrorMsg"),
							                        NLSUtilities.getNLSString(monitorResourcesBundleName,   
							                                                  monitorResources,
							                                                  "ThreshDialog.editStringErrorTitle"),
							                        JOptionPane.ERROR_MESSAGE
							                        );

					break; // found a dup, exit switch
					}

				//Remove the old string from its place
				switch(selectedType)
					{
					case ERROR_TYPE:
						errorStrings.RemoveValue(selectedText);
						break;
					case WARN_TYPE:
						warningStrings.RemoveValue(selectedText);
						break;
					case NORMAL_TYPE:
						normalStrings.RemoveValue(selectedText);
						break;			
					}	
				//Insert it into its new home, with the new value
				switch(type)
					{
					case ERROR_TYPE:
						errorStrings.InsertValue(newString);
						tempLevelText = errorText;
						break;
					case WARN_TYPE:
						warningStrings.InsertValue(newString);
						tempLevelText = warnText;
						break;
					case NORMAL_TYPE:
						normalStrings.InsertValue(newString);
						tempLevelText = normalText;
						break;
					}
						
				//Insert the new data at a given row
				stringTable.setValueAt(tempLevelText, selectedRow, 0);
				stringTable.setValueAt(newString, selectedRow, 1);
				
				break;

			default:
				break;	

		}
	// The dialog is disposed on every path, including cancel and a rejected duplicate.
	stringDialog.dispose();
	stringDialog = null;

	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.onEdit");
		}
    }


/**
 * Called when the "Delete" button is pressed to remove the string selected from the list.
 */
private void onDelete() 
    {
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.onDelete");
		}

	String errorText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.errorStringText");
	String warnText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.warnStringText");
	String normalText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.normalStringText");
       
	int selectedRow = stringTable.getSelectedRow();
	
	String selectedLevel = (String)stringTable.getValueAt(selectedRow,0);
	String selectedText = (String)stringTable.getValueAt(selectedRow,1);

	String msgString = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.stringDeleteMsg");
	// Only YES deletes. NO, CANCEL or closing the dialog leaves everything unchanged.
	int choice = TWGOptionPane.showConfirmDialog(panelParent, 
										msgString, 
						                NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.stringDeleteOkTitle"),
										JOptionPane.YES_NO_CANCEL_OPTION, 
										JOptionPane.QUESTION_MESSAGE);
	if (choice == JOptionPane.YES_OPTION)
		{	
		StringValueSet selectedStrings = null;
		if (selectedLevel.equals(errorText))
			{
			selectedStrings = errorStrings;
			}
		else if (selectedLevel.equals(warnText))
			{
			selectedStrings = warningStrings;
			}
		else if (selectedLevel.equals(normalText))
			{
			selectedStrings = normalStrings;
			}
		else
			{
			//unknown levels are treated as normal
			selectedStrings = normalStrings;
			}	
		// The string is removed from its set before its row, so the sets and the table agree once
		// this block ends.
		selectedStrings.RemoveValue(selectedText);

		//Removes the row at a given row from the table
	    ((TWGTableModel)stringTable.getModel()).removeRow(selectedRow);
   
		//Table still has other rows, the selection is at the same place
		if (stringTable.getRowCount() > 0)
			{
			//if the user was trying to delete the last item
			//then select one less row		
			if ( selectedRow >= stringTable.getRowCount())
				{
				selectedRow--;
				}
			//else the same selection is tried on the next row
			stringTable.setRowSelectionInterval(selectedRow, selectedRow);
			}	
		else//No values in the table
			{
			// An empty table has nothing to edit or delete.
			listDeleteButton.setEnabled(false);
			listEditButton.setEnabled(false);
			}
	    }

	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.onDelete");
		}
    }


/** 
 * Called when the "Add" button is pressed to add a new string to the list.
 */
private void onAdd() 
    {
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.onAdd");
		}

	String newString = null;
	// Null text puts the dialog in add mode, with the add title and the error type passed to the
	// constructor.
	AddEditDialog stringDialog = new AddEditDialog(panelParent,null);
	String tempLevelText = null;
	String errorText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.errorStringText");
	String warnText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.warnStringText");
	String normalText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.normalStringText");
	String [] rowData = new String[2];
	stringDialog.setVisible(true);
	switch(stringDialog.getLastAction())
		{
		case 1:
			newString = stringDialog.getString();
			int type = stringDialog.getStringType();
			
			//
			// The following algorithm guarantees that a unique value is added to the list held in the set
			// of StringsSetValue objects. This logic prevents any previous addition or any current addition attempt
			// (i.e. must be unique among all new strings getting added in this dialog session) 
			// Of course, the string should not equal to "" or null, but that check is not done here
			// 
			
			if ((errorStrings.Find(newString) != -1) || (warningStrings.Find(newString) != -1) || (normalStrings.Find(newString) != -1))
				{
				// Popup dialog saying "there is already a match"

				TWGOptionPane.showMessageDialog(panelParent,
				                                NLSUtilities.getNLSString(monitorResourcesBundleName,   
				                                                          monitorResources,
                    		                                              "ThreshDialog.addStringErrorMsg"),
						                        NLSUtilities.getNLSString(monitorResourcesBundleName,   
						                                                  monitorResources,
						                                                  "ThreshDialog.addStringErrorTitle"),
						                        JOptionPane.ERROR_MESSAGE
						                        );

				break;	// found a dup, exit switch, do nothing else
				}
					
			// tempLevelText stays null unless the type is one of the three level codes.
			switch(type)
				{
				case ERROR_TYPE:
					errorStrings.InsertValue(newString);
					tempLevelText = errorText;
					break;
				case WARN_TYPE:
					warningStrings.InsertValue(newString);
					tempLevelText = warnText;
					break;
				case NORMAL_TYPE:
					normalStrings.InsertValue(newString);
					tempLevelText = normalText;
					break;
				}
				
			/*
			 * Add the new data as a new row
			 */
			rowData[0] = tempLevelText;
			rowData[1] = newString;
			stringTable.addRow(rowData);
									
			//We just added a new row ,
			//select it
			stringTable.setRowSelectionInterval( stringTable.getRowCount() - 1, stringTable.getRowCount() - 1);
			break;

		default:
			break;	
		}
	stringDialog.dispose();
	stringDialog = null;

	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.onAdd");
		}
    }

/**
 * Called when the enabled state is changed. The panel deligates this to its subcomponents.
 * 
 * @param enabled Indicates whether the panel should be enabled or not
 */
public void setEnabled(boolean enabled) 
    {
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.setEnabled: enabled= " + enabled);
		}

    // Enabling the panel re-enables edit and delete only if a row is still selected. Disabling
    // turns off all three buttons.
    if (enabled) 
		{
		listAddButton.setEnabled(true);
		if ((stringTable.getSelectedRowCount() > 0) && (stringTable.getRowCount()> 0))
			{
			listDeleteButton.setEnabled(true);
			listEditButton.setEnabled(true);
			}
		else
			{
			listDeleteButton.setEnabled(false);
			listEditButton.setEnabled(false);
			}
		}
    else 
		{
		listAddButton.setEnabled(false);
		listEditButton.setEnabled(false);
		listDeleteButton.setEnabled(false);
		}
    // The JPanel enabled state is set after the buttons, which follow their own rules.
    super.setEnabled(enabled);
	
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.setEnabled");
		}
    }


/**
 * Called when the user selects any item in the list.
 * Enables the edit and delete buttons only while a row is selected.
 */
public void valueChanged(ListSelectionEvent e) 
	{
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.valueChanged: selection event =" + e);
		}
	
	//Edit and delete only apply when the table has a selected row
	if ((stringTable.getSelectedRowCount() > 0) && (stringTable.getRowCount()> 0))
		{
		listDeleteButton.setEnabled(true);
		listEditButton.setEnabled(true);
		}
	else
		{
		listDeleteButton.setEnabled(false);
		listEditButton.setEnabled(false);
		}
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.valueChanged");
		}
	}


/**
 * @see java.awt.event.ActionListener#actionPerformed
 */
public void actionPerformed(ActionEvent e) 
	{
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.entry(512L, "Entering StringThresholdPanel.actionPerformed");
		}

    Object source = e.getSource();

	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.debug(512L, "StringThresholdPanel.actionPerformed: ActionEvent =" + e + " source = " + source);
		}

    if (source == listAddButton) 
		{
		onAdd();
		}
    else if ( source == listDeleteButton) 
		{
		onDelete();
		}
    else if ( source == listEditButton) 
		{
		onEdit();
		}

	// This fires after every button action, even when the dialog was cancelled or a duplicate was
	// rejected. Listeners should read the sets again rather than assume that something changed.
	fireChangeListenerEvent();
	
	if(TWGRas.isDebugEnabled(512L)) 
		{
		TWGRas.exit(512L, "Exiting StringThresholdPanel.actionPerformed");
		}
    }

/**
* Add a listener to detect changes made through the list buttons
*/
public void addChangeListener(ChangeListener listener)
	{
	eventSource.addChangeListener(listener);
	}

//
// Remove a listener added with addChangeListener
// 
public void removeChangeListener(ChangeListener listener)
	{
	eventSource.removeChangeListener(listener);
	}

// Cause the local button listeners to trigger a change to the listeners of this panel
private void fireChangeListenerEvent()
	{
	//Go to the next value
	eventSource.setSelectedIndex(eventSource.getSelectedIndex() + 1);
	}   

/**
 * A modal prompt for one string and its level. getLastAction, getString and getStringType are read
 * after setVisible returns.
 */
class AddEditDialog extends TWGDialog implements ItemListener
	{
	private TWGDialogPanel client;	
	private String text;
	/**
	 * Holds the level chosen in the combo box. itemStateChanged keeps it current, and
	 * getStringType returns it.
	 */
	private int type = ERROR_TYPE;
	private ResourceBundle monitorResources;
	private JTextField stringTextField;
	private JComboBox defaultStringTypeField;
	private UFFrame dialogParent;

	private TWGDialogPanel stringPromptPanel = null;
	private JLabel stringPromptLabel = null;

	private TWGDialogPanel eventTypePanel = null;
	private JLabel eventTypeLabel = null;

	private JLabel errorTextLabel = null;
	private JLabel warnTextLabel = null;
	private JLabel normalTextLabel = null;
	
	private String errorText;
	private String warnText;
	private String normalText;
	 
	public AddEditDialog(UFFrame parent, String originalText) 
	    {
		this(parent, originalText, ERROR_TYPE);
	    }
	
	public AddEditDialog(UFFrame dialogParent, String originalText, int type) 
	    {
		// true makes the dialog modal, which is what lets the caller block on setVisible.
		super(dialogParent, true);
		this.dialogParent = dialogParent;
		// type is set before buildView. buildView's default selection fires itemStateChanged and
		// changes type to normal, and the switch below restores the requested level.
		this.type = type;
		//Set Text
		text = originalText;
		//get the default local ResourceBundle
		monitorResources = ResourceBundle.getBundle(StringThresholdPanel.monitorResourcesBundleName, Locale.getDefault());
		
		String dialogTitle = null;

		//If null it's getting added 
		if (text == null)
			{
			dialogTitle = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,   
                                                     monitorResources,
                                                     "ThreshDialog.addStringTitleText"); 
			}
		else // it's getting edited
			{
			dialogTitle = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,   
                                                     monitorResources,
                                                     "ThreshDialog.editStringTitleText"); 
			}
		setTitle(dialogTitle);
		addClient(new JScrollPane(buildView()));
		
		// A null originalText leaves the field empty in add mode.
		stringTextField.setText(originalText);
		//set the menu
		switch(type)
			{
			case StringThresholdPanel.ERROR_TYPE:
				defaultStringTypeField.setSelectedItem(errorTextLabel);
				break;
			case StringThresholdPanel.WARN_TYPE:
				defaultStringTypeField.setSelectedItem(warnTextLabel);
				break;
			case StringThresholdPanel.NORMAL_TYPE:
				defaultStringTypeField.setSelectedItem(normalTextLabel);
				break;
			}
			
			setDefaultFocusComponent(stringTextField);
		}
	
	protected JPanel buildView() 
	    {
		//get the default local ResourceBundle
		monitorResources = ResourceBundle.getBundle(StringThresholdPanel.monitorResourcesBundleName, Locale.getDefault());

		String stringPromptText       = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,   monitorResources, "ThreshDialog.stringPromptText");
		String stringPromptTextAccessibleDesc  = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,   monitorResources, "ThreshDialog.stringPromptTextAccessibleDesc");

		String stringPromptFieldAccessibleDesc = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName, monitorResources, "ThreshDialog.stringPromptFieldAccessibleDesc");


		String levelPromptText       = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,   monitorResources, "ThreshDialog.levelPromptText");
		String levelPromptTextAccessibleDesc  = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,   monitorResources, "ThreshDialog.levelPromptTextAccessibleDesc");
		String levelPromptCBAccessibleDesc = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,   monitorResources, "ThreshDialog.levelPromptCBAccessibleDesc");

		// These must be the same resource strings the panel uses, because the panel compares level
		// text to them.
		errorText = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName, monitorResources, "ThreshDialog.errorStringText");
		warnText = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName, monitorResources, "ThreshDialog.warnStringText");
		normalText = NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName, monitorResources, "ThreshDialog.normalStringText");

		// EventTypeLabel returns its text from toString, so the combo box shows the label text.
		// The item listener compares items by identity against these three objects.
		errorTextLabel = new EventTypeLabel(errorText);
		errorTextLabel.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName, monitorResources, "ThreshDialog.errorStringTextAccessibleDesc"));
		warnTextLabel = new EventTypeLabel(warnText);
		warnTextLabel.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName, monitorResources, "ThreshDialog.warnStringTextAccessibleDesc"));
		normalTextLabel = new EventTypeLabel(normalText);
		normalTextLabel.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName, monitorResources, "ThreshDialog.normalStringTextAccessibleDesc"));



		client = new TWGDialogPanel();
		//This is a holding panel so we might as well give it the 
		//parent's context
		client.getAccessibleContext().setAccessibleName(panelParent.getTitle());
		client.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(StringThresholdPanel.monitorResourcesBundleName,
		                                                                         monitorResources,
		                                                                         "ThreshDialog.panelAccessibleDesc"));		

		client.setLayout(new BoxLayout(client, BoxLayout.Y_AXIS));	

		client.setBorder( new CompoundBorder( new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 10, 10)) );

		//build the big panel in parts
		
		//String prompt Panel
		stringPromptPanel = new TWGDialogPanel();
		//Give this a description 
		stringPromptPanel.getAccessibleContext().setAccessibleName(client.getAccessibleContext().getAccessibleName());
		stringPromptPanel.getAccessibleContext().setAccessibleDescription(client.getAccessibleContext().getAccessibleDescription());

		//String prompt Text
		stringPromptLabel = new JLabel(stringPromptText);
		//Describe the String Prompt
		stringPromptLabel.getAccessibleContext().setAccessibleDescription(stringPromptTextAccessibleDesc);
		stringPromptPanel.add(stringPromptLabel);
		//String prompt text box
		stringTextField = new JTextField("", 40);
		//The text field becomes the string prompt field
		stringTextField.getAccessibleContext().setAccessibleName(stringPromptText);
		//Give the string prompt a description
		stringTextField.getAccessibleContext().setAccessibleDescription(stringPromptFieldAccessibleDesc);
		stringPromptPanel.add(stringTextField);
		//add String Panel to host panel
		client.add(stringPromptPanel);
		
		//Drop down box panel
		eventTypePanel = new TWGDialogPanel();
		//As before, the panel takes the host panel's context
		eventTypePanel.getAccessibleContext().setAccessibleName(client.getAccessibleContext().getAccessibleName());
		eventTypePanel.getAccessibleContext().setAccessibleDescription(client.getAccessibleContext().getAccessibleDescription());
		
		//prompt text 
		eventTypeLabel = new JLabel(levelPromptText);
		//Describe this prompt
		eventTypeLabel.getAccessibleContext().setAccessibleDescription(levelPromptTextAccessibleDesc);
		eventTypePanel.add(eventTypeLabel);
		//Make the combo list
		defaultStringTypeField = new JComboBox();
		//The combo box is named after its prompt
		defaultStringTypeField.getAccessibleContext().setAccessibleName(levelPromptText);
		defaultStringTypeField.getAccessibleContext().setAccessibleDescription(levelPromptCBAccessibleDesc);
		//Populate list
		//Forcing the order, the types have to be matched to the indexes
		defaultStringTypeField.addItem(errorTextLabel);
		defaultStringTypeField.addItem(warnTextLabel);
		defaultStringTypeField.addItem(normalTextLabel);
		//This sets the default
		defaultStringTypeField.setSelectedItem(normalTextLabel);

		
		eventTypePanel.add(defaultStringTypeField);
	
		// The listener is added after the default selection, so that selection alone does not
		// reach itemStateChanged. The selections made later in the constructor do reach it.
		defaultStringTypeField.addItemListener(this);

		client.add(eventTypePanel);

		return client;
	    }

	/**
	 * Clean up the objects used by this class.  Listeners are removed and all the inner sub-containers
	 * and all their nodes are deleted.
	 * 
	 * @param none
	 * @returns void
	 */
	public void pCleanup()
		{
		//Stop listening to the combo box
		defaultStringTypeField.removeItemListener(this);

		//Take care of subcomponents
		removeAll();
		// The inner panels are emptied explicitly, because removeAll on the dialog does not clear
		// their children.
		stringPromptPanel.removeAll();
		stringPromptPanel = null;
		
		eventTypePanel.removeAll();
		eventTypePanel = null;

		stringPromptLabel = null;
		eventTypeLabel = null;
		}
		
	
	public Dimension getDialogSize() 
	    {
		// The default size is 25 maximum advances wide and 12 lines high. For example, an advance
		// of 10 and a height of 15 give 250 by 180.
		FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
		
		Dimension dim = new Dimension(fm.getMaxAdvance() * 25, fm.getHeight() * 12);
		// Once the field and label exist, the width is their preferred widths plus 4 maximum
		// advances.
		if (stringTextField != null && stringPromptLabel != null) 
			{
			dim.width = stringTextField.getPreferredSize().width +
			stringPromptLabel.getPreferredSize().width +
			fm.getMaxAdvance() * 4;
			}
		// For fonts taller than 20 pixels, the size shrinks by 2 lines in height and 2 advances in
		// width. For example, a height of 24 and an advance of 12 remove 48 and 24.
		if (fm.getHeight() > 20) 
			{
			dim.height -= fm.getHeight()*2;
			dim.width -= fm.getMaxAdvance()*2;
			}
		
		return dim;
	    }


	// Listener method for "item state changed" events
    public void itemStateChanged(ItemEvent e) 
		{
        // JComboBox sends a deselect event for the old item and then a select event for the new
        // one. The state change is not checked, so type follows the item of the later, select
        // event.
        Object sourceObject = e.getItemSelectable();
        Object selectedObject = e.getItem();
		e.getStateChange();
			
		//Container Changed
        if (sourceObject == defaultStringTypeField) 
			{
			//Which child is selected
			if (selectedObject == errorTextLabel)
				{
				type = ERROR_TYPE;
				}
			if (selectedObject == warnTextLabel)
				{
				type = WARN_TYPE;
				}
			if (selectedObject == normalTextLabel)
				{
				type = NORMAL_TYPE;
				}			
			}
		}
	
	/**
	 * Returns the event type selected for the string
	 * 
	 * @return ERROR_TYPE, WARN_TYPE or NORMAL_TYPE
	 */
	public int getStringType() 
	    {
		return type;
	    }

	
	/**
	 * Returns a string value entered in the edit text field
	 * 
	 * @return string value entered by the user
	 */
	public String getString() 
	    {
		return stringTextField.getText();
	    }
	}

	/**
	 * Update the look and feel for this GUI object
	 * 
	 * @param windowAttributes The current window attributes
	 * @returns void
	 */
	public void updateWithNewAttributes(WindowAttributes windowAttributes)
	{
		// Empty arrays tell applyColors there are no consoles or image labels to colour.
		JComponent [] consoles = new JComponent[0];
		ImageLabel [] labels = new ImageLabel[0];
		JComponent [] panels = { buttonPanel, stringTable.getTableHeader(),  
			                                  stringTableScrollPane.getViewport(),
			                                  tablePanel,
			                                  this};	
	
		//Prune the gaps from the array
  		Vector vecPanels = new Vector();
  		// Null entries are dropped before calling applyColors, so it only receives components that
  		// exist.
  		for (int i=0; i<panels.length; i++)
  			{
  			if (panels[i] != null)
  				vecPanels.add(panels[i]);
  			}
  		JComponent [] nonNullPanels = new JComponent[vecPanels.size()];
  		vecPanels.copyInto(nonNullPanels);	
		windowAttributes.applyColors(consoles, labels, nonNullPanels);
		// invalidate, validate and repaint make the new colours show at once.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * This class is the label that identifies
	 * the type of Event for this String
	 *
	 */
	private class EventTypeLabel extends JLabel
		{
		public EventTypeLabel(String text)
			{
			super(text);
			}
		public String toString()
			{
			// The combo box displays items through toString, so this returns the label text
			// instead of the JLabel description.
			return super.getText();
			}
		}
	/**
	 * A button whose height is fixed by its font
	 * and which never grows beyond its preferred size
	 */	
	private class FixedHeightButton extends JButton 
		{
		public	FixedHeightButton( String text )
			{
			super(text);
			}
	
		//The method returns the relative 
		//maximum dimension
		public Dimension getMaximumSize()
			{	
			// Returning the preferred size as the maximum keeps BoxLayout from stretching the
			// button.
			return super.getPreferredSize();		
			}

		//This returns the relative preferred 
		//size of the button
		public Dimension getPreferredSize()
			{
			//Get this value
			Dimension size = super.getPreferredSize();
			FontMetrics metrics = getFontMetrics(getFont());			
			
			//Relative Height: Height with the current font + the font's leading + padding
			size.height = metrics.getHeight() + metrics.getLeading() + 8;
			return size;
			}
		}
	
	/**
	 * This class wraps a JPanel to contain the list buttons
	 * with a minimum size large enough for all of them
	 */
	private class ButtonPanel extends JPanel
		{
		public ButtonPanel()
			{
			super();			
			}
		
		//without this routine the buttons are cut off
		public Dimension getMinimumSize()
			{	
			FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
			// The minimum height allows for three buttons at the font height plus 8 each. For
			// example, a font height of 16 gives 72. The minimum width is 5 maximum advances.
			Dimension dim = new Dimension(fm.getMaxAdvance() * 5, (fm.getHeight() + 8) * 3);
				
			return dim;
			}
		}	
	}
