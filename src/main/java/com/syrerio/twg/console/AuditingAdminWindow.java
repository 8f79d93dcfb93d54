package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTFileEditor;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTextField;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGAuditSettings;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AuditingAdminWindow
	extends TWGTaskFrame
	implements TWGAddRemoveListener, CommandCompleteListener
{
	private final String nlsBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle nlsBundle = null;

	// Other Service Node
	private ServiceNode sn;

	// Main components
	private JList availableCategoriesList, selectedCategoriesList;
	private JButton viewLogButton, deleteLogsButton, okButton, cancelButton, helpButton;
	private JCheckBox enableAuditingCheckBox;

	// sub panels and their components on main panel
	private DefaultListModel availableCategoriesListModel, selectedCategoriesListModel;
	private JLabel availableCategoriesLabel, selectedCategoriesLabel;
	private JScrollPane scrollPane, availableCategoriesPane, selectedCategoriesPane;
	private JPanel mainPanel, mainScrollPanel, addRemovePanel, selectedCategoriesPanel, availableCategoriesPanel, enabledPanel, categoriesPanel, consolePanel, settingsPanel, spacingPanel1, spacingPanel2, spacingPanel3, spacingPanel4;
	private TWGAddRemovePanel addRemoveButtonsPanel;
	private TWGButtonPanel okCancelHelpButtonPanel;

	// file name, size, and number components
	private TWGTextField auditFilenameTextField, maxFileSizeTextField, maxNumFilesTextField;
	private JLabel filenameLabel, maxFileSizeLabel, maxNumFilesLabel;

	// event listeners
	private ListSelectionListener availableCategoriesListener, selectedCategoriesListener;
	private ActionListener okButtonActionListener, cancelButtonActionListener, deleteLogsButtonActionListener, viewLogButtonActionListener, enableCheckBoxActionListener;

	// auditing settings
	private TWGAuditSettings auditSettings;

	// target moid (if appropriate)
	private Long targetMoid;

	// a semaphor to avoid duplicate cleanup
	private boolean cleanup = false;

	public AuditingAdminWindow()
	{
		super(false);
		TWGRas.entryExit(0x80000000L, "AuditingAdminWindow.CTOR");
	}

	/**
	 * Returns false, and the window does not start, when the resource bundle cannot be loaded or
	 * no service node can be created.
	 */
	public boolean pInit()
	{
		TWGRas.entry(0x00000001L, "AuditingAdminWindow.pInit");

		try
		{
			nlsBundle = ResourceBundle.getBundle(nlsBundleName, Locale.getDefault());
		}
		catch (MissingResourceException mrx)
		{
			TWGRas.debug(0x00000004L, "Failed to load Resource Bundle: " + nlsBundleName, mrx);

			nlsBundle = null;
			return false;
		}

		try
		{
			sn = new ServiceNode();
		}
		catch (ServiceNodeException snx)
		{
			TWGRas.debug(0x00000004L, "AuditingAdminWindow.pInit: ServiceNodeException.", snx);
			return false;
		}

		TWGRas.entryExit(0x00000001L, "AuditingAdminWindow.pInit");

		return true;
	}

	public Container buildView()
	{
		TWGRas.entry(0x00000001L, "AuditingAdminWindow.buildView");

		/****** Start building up the GUI ******/
		setBusy(true);

		// get the target's moid
		LongValueSet targetMoids = getTaskActivator().getMoid();

		// Only the first moid is used when the activator gives several.
		if (targetMoids == null)
		{
			targetMoid = null;
		}
		else
		{
			targetMoid = new Long(targetMoids.GetValue(0));
		}
		TWGRas.debug(0x00000001L, "AuditingAdminWindow.buildView: moids: " + targetMoids);

		// general things used in many of the panels
		mainPanel = new JPanel(new BorderLayout());
		consolePanel = new JPanel(new BorderLayout());
		String systemName = getTaskActivator().getTargetTitle();
		// Without a target title, the title names the product's director server instead.
		if (systemName == null)
		{
			TWGProductInfo pi = TWGMainGUI.getProductInfo();
			String directorName[] = new String[1];
			directorName[0] = pi.getFullProductName();
			systemName = MessageFormat.format(getNlsString("audit.dirServer"), directorName);
		}
		setTitle(systemName + " " + getNlsString("audit.auditAdminTitle"));
		setIconImage(UFImageLoader.getImage("/com/syrerio/twg/console/images/audilog16.gif"));

		// the checkbox to determine if the auditing should be enabled
		enabledPanel = new JPanel(new BorderLayout());
		enabledPanel.getAccessibleContext().setAccessibleName(getNlsString("audit.enabledPanelAccName"));
		enabledPanel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.enabledPanelAccDesc"));
		enableAuditingCheckBox = new JCheckBox(getNlsString("audit.enableAuditing"));
		enableAuditingCheckBox.setSelected(false);
		enableAuditingCheckBox.getAccessibleContext().setAccessibleDescription(getNlsString("audit.enabledCheckBoxDesc"));
		enabledPanel.add(enableAuditingCheckBox, BorderLayout.WEST);
		consolePanel.add(enabledPanel, BorderLayout.NORTH);

		/*****************************/
		/* Categories panel          */
		/*****************************/
		categoriesPanel = new JPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 4), false);
		categoriesPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		categoriesPanel.getAccessibleContext().setAccessibleName(getNlsString("audit.categoriesPanelAccName"));
		categoriesPanel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.categoriesPanelAccDesc"));

		// Add/remove buttons used to move categories between left and right lists
		addRemoveButtonsPanel = new TWGAddRemovePanel((byte) 1, false);
		//The add/remove buttons should be disabled by default
		addRemoveButtonsPanel.setAddEnabled(false);
		addRemoveButtonsPanel.setRemoveEnabled(false);
		addRemoveButtonsPanel.addAddRemoveListener(this);
		addRemoveButtonsPanel.setAddButtonAccessibleDescription(getNlsString("audit.addButtonAccDesc"));
		addRemoveButtonsPanel.setRemoveButtonAccessibleDescription(getNlsString("audit.removeButtonAccDesc"));

		// left means the available list of categories to be selected
		availableCategoriesListModel = new DefaultListModel();
		availableCategoriesList = new JList(availableCategoriesListModel);
		availableCategoriesList.getAccessibleContext().setAccessibleName(getNlsString("audit.availableCategoriesAccName"));
		availableCategoriesList.getAccessibleContext().setAccessibleDescription(getNlsString("audit.availableCategoriesAccDesc"));
		availableCategoriesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		availableCategoriesPane = new JScrollPane(availableCategoriesList);
		availableCategoriesPane.getViewport().add(availableCategoriesList);
		availableCategoriesLabel = new JLabel(getNlsString("audit.availableCategories"));
		availableCategoriesLabel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.availableCategoriesLabelAccDesc"));
		availableCategoriesListener =
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					enableIfValueSelected(availableCategoriesList, true); // true means left
				}
			};
		availableCategoriesList.addListSelectionListener(availableCategoriesListener);
		availableCategoriesPanel = new JPanel(new BorderLayout());
		availableCategoriesPanel.add(availableCategoriesLabel, BorderLayout.NORTH);
		availableCategoriesPanel.add(availableCategoriesPane, BorderLayout.CENTER);
		categoriesPanel.add(availableCategoriesPanel);

		// now add the add/remove panel
		addRemovePanel = new JPanel(new BorderLayout());
		addRemovePanel.add(addRemoveButtonsPanel, BorderLayout.SOUTH);
		categoriesPanel.add(addRemovePanel);

		// right means the list of cateogires which have been selected for auditing
		selectedCategoriesListModel = new DefaultListModel();
		selectedCategoriesList = new JList(selectedCategoriesListModel);
		selectedCategoriesList.getAccessibleContext().setAccessibleName(getNlsString("audit.selectedCategoriesAccName"));
		selectedCategoriesList.getAccessibleContext().setAccessibleDescription(getNlsString("audit.selectedCategoriesAccDesc"));
		selectedCategoriesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectedCategoriesPane = new JScrollPane(selectedCategoriesList);
		selectedCategoriesPane.getViewport().add(selectedCategoriesList);
		selectedCategoriesLabel = new JLabel(getNlsString("audit.selectedCategories"));
		selectedCategoriesLabel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.selectedCategoriesLabelAccDesc"));
		selectedCategoriesListener =
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					enableIfValueSelected(selectedCategoriesList, false); // false means right
				}
			};
		selectedCategoriesList.addListSelectionListener(selectedCategoriesListener);
		selectedCategoriesPanel = new JPanel(new BorderLayout());
		selectedCategoriesPanel.add(selectedCategoriesLabel, BorderLayout.NORTH);
		selectedCategoriesPanel.add(selectedCategoriesPane, BorderLayout.CENTER);
		categoriesPanel.add(selectedCategoriesPanel);

		// adding an ampty label to get cells to start at the top
		categoriesPanel.add(new JLabel(""));

		// now add the categories panel to the main GUI
		consolePanel.add(categoriesPanel, BorderLayout.CENTER);

		/***********************/
		/* settings panel      */
		/***********************/
		settingsPanel = new JPanel(GridFlowLayout.getUsefulGridFlowLayout(4, 3), false);
		settingsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		settingsPanel.getAccessibleContext().setAccessibleName(getNlsString("audit.settingsPanelAccName"));
		settingsPanel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.settingsPanelAccDesc"));

		// label for filename
		filenameLabel = new JLabel(getNlsString("audit.auditFilename"));
		filenameLabel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.fileNameLabelAccDesc"));
		auditFilenameTextField = new TWGTextField(40);
		auditFilenameTextField.getAccessibleContext().setAccessibleName(getNlsString("audit.fileNameAccName"));
		auditFilenameTextField.getAccessibleContext().setAccessibleDescription(getNlsString("audit.fileNameAccDesc"));
		settingsPanel.add(filenameLabel);
		spacingPanel1 = new JPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 2), false);
		spacingPanel1.add(auditFilenameTextField);
		spacingPanel1.add(new JLabel(""));
		settingsPanel.add(spacingPanel1);
		settingsPanel.add(new JLabel(""));

		// label for max file size
		maxFileSizeLabel = new JLabel(getNlsString("audit.maxFileSize"));
		maxFileSizeLabel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.fileSizeLabelAccDesc"));
		maxFileSizeTextField = new TWGTextField(5, 5);
		maxFileSizeTextField.getAccessibleContext().setAccessibleName(getNlsString("audit.fileSizeAccName"));
		maxFileSizeTextField.getAccessibleContext().setAccessibleDescription(getNlsString("audit.fileSizeAccDesc"));
		settingsPanel.add(maxFileSizeLabel);
		spacingPanel2 = new JPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 2), false);
		spacingPanel2.add(maxFileSizeTextField);
		spacingPanel2.add(new JLabel(""));
		settingsPanel.add(spacingPanel2);
		settingsPanel.add(new JLabel(""));

		// label for max number of files
		maxNumFilesLabel = new JLabel(getNlsString("audit.maxNumFiles"));
		maxNumFilesLabel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.numFilesLabelAccDesc"));
		maxNumFilesTextField = new TWGTextField(2, 2);
		maxNumFilesTextField.getAccessibleContext().setAccessibleName(getNlsString("audit.numFilesAccName"));
		maxNumFilesTextField.getAccessibleContext().setAccessibleDescription(getNlsString("audit.numFilesAccDesc"));
		settingsPanel.add(maxNumFilesLabel);
		spacingPanel3 = new JPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 2), false);
		spacingPanel3.add(maxNumFilesTextField);
		spacingPanel3.add(new JLabel(""));
		settingsPanel.add(spacingPanel3);
		settingsPanel.add(new JLabel(""));

		// buttons for deleting and viewing logs
		deleteLogsButton = new JButton(getNlsString("audit.deleteCurrentLogs"));
		deleteLogsButton.getAccessibleContext().setAccessibleDescription(getNlsString("audit.deleteLogsAccDesc"));
		deleteLogsButtonActionListener =
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					deleteLogs();
				}
			};
		deleteLogsButton.addActionListener(deleteLogsButtonActionListener);
		viewLogButton = new JButton(getNlsString("audit.viewCurrentLog"));
		viewLogButton.getAccessibleContext().setAccessibleDescription(getNlsString("audit.viewLogAccDesc"));
		viewLogButtonActionListener =
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					viewLog();
				}
			};
		viewLogButton.addActionListener(viewLogButtonActionListener);
		settingsPanel.add(viewLogButton);
		spacingPanel4 = new JPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 2), false);
		spacingPanel4.add(deleteLogsButton);
		spacingPanel4.add(new JLabel(""));
		settingsPanel.add(spacingPanel4);
		settingsPanel.add(new JLabel(""));

		consolePanel.add(settingsPanel, BorderLayout.SOUTH);

		consolePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mainPanel.add(consolePanel, BorderLayout.CENTER);

		/***********************/
		/* buttons panel       */
		/***********************/
		okCancelHelpButtonPanel = new TWGButtonPanel();
		// jMenuClass is looked up once and cached in the static field for later windows.
		okCancelHelpButtonPanel.setClassToImitate(jMenuClass == null ? jMenuClass = classForName("javax.swing.JMenu") : jMenuClass);
		okCancelHelpButtonPanel.getAccessibleContext().setAccessibleName(getNlsString("audit.buttonPanelAccName"));
		okCancelHelpButtonPanel.getAccessibleContext().setAccessibleDescription(getNlsString("audit.buttonPanelAccDesc"));

		// the ok button
		okButton = okCancelHelpButtonPanel.getOkButton();
		okButtonActionListener =
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					saveChanges();
				}
			};
		okButton.addActionListener(okButtonActionListener);

		// the cancel button
		cancelButton = okCancelHelpButtonPanel.getCancelButton();
		cancelButtonActionListener =
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					consoleCancel();
				}
			};
		cancelButton.addActionListener(cancelButtonActionListener);

		// the help button
		helpButton = okCancelHelpButtonPanel.getHelpButton();
		TWGHelpContext hc = TWGMainGUI.getMainConsole().getHelpContext();
		hc.addHelp(helpButton, "GUIConsole.auditAdmin");

		mainPanel.add(okCancelHelpButtonPanel, BorderLayout.SOUTH);

		// a listener on the checkbox to enable or disable the categories panel and settings panel when the checkbox is changed
		enableCheckBoxActionListener =
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The categories panel is disabled recursively, so every child list and button
					// follows the checkbox. The add and remove buttons are re-enabled only by
					// their list selection, never simply because auditing was turned on.
					boolean enabled = enableAuditingCheckBox.isSelected();
					setEnabled(categoriesPanel, enabled);
					setEnabled(auditFilenameTextField, enabled);
					setEnabled(maxFileSizeTextField, enabled);
					setEnabled(maxNumFilesTextField, enabled);
					setEnabled(filenameLabel, enabled);
					setEnabled(maxFileSizeLabel, enabled);
					setEnabled(maxNumFilesLabel, enabled);
					if (enabled == true)
					{
						// only enable the + or - button if theris a value in that list
						enableIfValueSelected(availableCategoriesList, true); // true means left
						enableIfValueSelected(selectedCategoriesList, false); // false means right
					}
				}
			};
		enableAuditingCheckBox.addActionListener(enableCheckBoxActionListener);

		//  put the mainPanel into a scollpane (in case it is too big to fit it on screen)
		scrollPane = new JScrollPane(mainPanel);
		mainScrollPanel = new JPanel(new BorderLayout());
		mainScrollPanel.add(scrollPane);

		//  finally, read in the current settings
		loadAuditSettings();

		TWGRas.exit(0x00000001L, "AuditingAdminWindow.buildView");
		return mainScrollPanel;
	}

	/**
	 * Sends the get command (4129) without waiting; the settings arrive later in CommandComplete,
	 * which calls showSettings on the event thread and clears the busy state. The window stays busy
	 * until then. If the send itself throws, the window cannot be filled, so it reports the error
	 * and closes.
	 */
	private void loadAuditSettings()
	{
		TWGAuditSettings settings = null;

		Command cmd = new Command(4129L);
		cmd.SetDestinationAddress("AUDIT");
		boolean success = false;
		try
		{
			// A null targetMoid is passed through as is; buildView sets it to null when the
			// activator gives no target.
			cmd.AddObjectAsInputParm(targetMoid);
			cmd.setCommandCompleteListener(this);
			sn.SendAsynchCommand(cmd);
		}
		catch (Exception e)
		{
			TWGRas.error(0x00000001L, "Unable to load audit preferences data.  exception = " + e);
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorRetrievingAuditSettings"),
			                                getNlsString("audit.errorRetrievingAuditSettingsTitle"),
			                                0);
			setBusy(false); // we'll keep it not busy until the user next tries and it works in this case
			consoleCancel();
		}
	}

	/**
	 * Moves the selected category from the left list to the right one and keeps a selection in the
	 * left list at the same position, or on the new last item when the removed item was last. For
	 * example, removing index 4 of 5 items leaves 4 items and selects index 3. Once the left list
	 * is empty, setSelectedIndex(-1) selects nothing and the add button is disabled.
	 */
	private void addCategory()
	{
		int index = availableCategoriesList.getSelectedIndex();
		Object value = availableCategoriesList.getSelectedValue();
		if ((index >= 0) && (value != null))
		{
			// The item is removed by value, not by index; that is the same element only while list
			// entries are not duplicated.
			availableCategoriesListModel.removeElement(value);
			if (index > availableCategoriesListModel.size() - 1)
			{
				index = availableCategoriesListModel.size() - 1;
			}
			availableCategoriesList.setSelectedIndex(index);
			selectedCategoriesListModel.addElement(value);
		}

		if (availableCategoriesListModel.size() == 0)
		{
			addRemoveButtonsPanel.setAddEnabled(false);
		}
	}

	/**
	 * Mirror of addCategory for the right list: the removed item goes back to the end of the left
	 * list, and the remove button is disabled once the right list is empty.
	 */
	private void removeCategory()
	{
		int index = selectedCategoriesList.getSelectedIndex();
		Object value = selectedCategoriesList.getSelectedValue();
		if ((index >= 0) && (value != null))
		{
			selectedCategoriesListModel.removeElement(value);
			if (index > selectedCategoriesListModel.size() - 1)
			{
				index = selectedCategoriesListModel.size() - 1;
			}
			selectedCategoriesList.setSelectedIndex(index);
			availableCategoriesListModel.addElement(value);
		}

		if (selectedCategoriesListModel.size() == 0)
		{
			addRemoveButtonsPanel.setRemoveEnabled(false);
		}
	}

	/**
	 * Sends the delete command (4161) with the settings key from the last load. auditSettings is
	 * set only by showSettings, so this depends on a load having worked; otherwise the null access
	 * is caught here and reported as a delete failure. Busy is cleared when the reply arrives.
	 */
	private void deleteLogs()
	{
		TWGRas.entry(0x00000001L, "AAW.deleteLogs: entering deleteLogs");

		try
		{
			setBusy(true);
			Command cmd = new Command(4161L);
			cmd.SetDestinationAddress("AUDIT");

			cmd.AddObjectAsInputParm(targetMoid);
			cmd.AddObjectAsInputParm(auditSettings.key);
			cmd.setCommandCompleteListener(this);
			sn.SendAsynchCommand(cmd);
		}
		catch (Exception e)
		{
			TWGRas.error(0x00000001L, "Unable to send the delete command successfully.  exception = " + e);
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorDeletingLogs"),
			                                getNlsString("audit.errorDeletingLogsTitle"),
			                                0);
			setBusy(false); // we'll keep it not busy until the user next tries and it works in this case
		}

		TWGRas.exit(0x00000001L, "AAW.deleteLogs: exiting deleteLogs");
	}

	/**
	 * Asks for the current log file name (4145); the file opens in a view-only editor when the
	 * reply arrives. A false return from the send is handled like an exception, and then
	 * thrownException stays null in the log message.
	 */
	private void viewLog()
	{
		// First get the filename from the properties.
		Exception thrownException = null;
		boolean success = true;
		try
		{
			Command cmd = new Command(4145L);
			cmd.SetDestinationAddress("AUDIT");
			cmd.AddObjectAsInputParm(targetMoid);
			cmd.setCommandCompleteListener(this);
			success = sn.SendAsynchCommand(cmd);
		}
		catch (Exception e)
		{
			success = false;
			thrownException = e;
		}
		if (success == false)
		{
			TWGRas.error(0x00000001L, "AuditingAdminWindow.viewLog: Unable to get the audit log filename" + thrownException);
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorRetrievingAuditSettings"),
			                                getNlsString("audit.errorRetrievingAuditSettingsTitle"),
			                                0);
		}
	}

	/**
	 * Enables the add button (addButton true) or the remove button (false) only when the given
	 * list has a selection.
	 */
	private void enableIfValueSelected(JList list, boolean addButton)
	{
		int selected = list.getSelectedIndex();
		if (selected == -1)
		{
			if (addButton == true)
			{
				addRemoveButtonsPanel.setAddEnabled(false);
			}
			else
			{
				addRemoveButtonsPanel.setRemoveEnabled(false);
			}
		}
		else
		{
			if (addButton == true)
			{
				addRemoveButtonsPanel.setAddEnabled(true);
			}
			else
			{
				addRemoveButtonsPanel.setRemoveEnabled(true);
			}
		}
	}

	/**
	 * Validates all fields first and returns on the first bad one with the busy state cleared, so
	 * nothing is sent unless every field is valid. On a successful send the window stays busy
	 * until CommandComplete for 4113 closes it.
	 */
	private void saveChanges()
	{
		setBusy(true);

		/*********************************/
		/* Collect all known fields      */
		/*********************************/
		// filename
		String fileName = auditFilenameTextField.getText();
		if (fileName == null || fileName.trim().equals(""))
		{
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorFileName"),
			                                getNlsString("audit.errorFileNameTitle"),
			                                0);
			setBusy(false);
			return;
		}

		// enabled status
		boolean enabled = enableAuditingCheckBox.isSelected();

		// handle auditLogSize
		int auditLogSize;
		try
		{
			auditLogSize = Integer.parseInt(maxFileSizeTextField.getText());
			// Accepted range is 1 to 2000. The thrown exception shares the catch with
			// NumberFormatException, so a non-number and an out-of-range value show the same
			// dialog.
			if (auditLogSize < 1 || auditLogSize > 2000)
			{
				throw new Exception("auditLogSize is out of range");
			}
		}
		catch (Exception e)
		{
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorFileSize"),
			                                getNlsString("audit.errorFileSizeTitle"),
			                                0);
			setBusy(false);
			return;
		}

		// handle number of files
		int numberOfFiles;
		try
		{
			numberOfFiles = Integer.parseInt(maxNumFilesTextField.getText());
			// Accepted range is 1 to 99, matching the two-character text field.
			if (numberOfFiles < 1 || numberOfFiles > 99)
			{
				throw new Exception("maxNumFiles is out of range");
			}
		}
		catch (Exception e)
		{
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorNumFiles"),
			                                getNlsString("audit.errorNumFilesTitle"),
			                                0);
			setBusy(false);
			return;
		}

		// handle the bitmask for the categories
		String categoriesStr = "";
		Enumeration categories = selectedCategoriesListModel.elements();
		while (categories.hasMoreElements())
		{
			categoriesStr += ((TWGListModelObject) categories.nextElement()).getKey() + " ";
		}
		TWGRas.debug(0x00000001L, "AuditingAdminWindow.saveChanges: categoriesStr = " + categoriesStr);
		long categoriesMask = TWGAuditManager.convertMask(categoriesStr, 0L);

		// now instantiate the new data structure with all the stored info
		TWGAuditSettings settings = new TWGAuditSettings("TWG_AUDIT_LOG", // key
		                                                 enabled, // status (enabled, or not)
		                                                 fileName, // audit log filename
		                                                 auditLogSize, // max size of audit log before it gets new file
		                                                 numberOfFiles, // max number of audit log files to keep
		                                                 categoriesMask, // bitmask for selected categories
		                                                 null); // no agents involved here
		/***************************************/
		/* Now prepare command to send to the manager */
		/***************************************/

		try
		{
			Command cmd = new Command(4113L);
			cmd.SetDestinationAddress("AUDIT");

			cmd.AddObjectAsInputParm(targetMoid);
			cmd.AddObjectAsInputParm(settings);
			cmd.AddObjectAsInputParm(new Boolean(false));

			cmd.setCommandCompleteListener(this);

			// Send failures end the same way as a failed save reply: error dialog, busy cleared,
			// window closed.
			try
			{
				sn.SendAsynchCommand(cmd);
			}
			catch (InterruptedException ie)
			{
				TWGRas.error(0x00000001L, "Unable to save audit preferences data.  InterruptedException " + ie);
				TWGOptionPane.showMessageDialog(this,
				                                getNlsString("audit.errorSavingAuditSettings"),
				                                getNlsString("audit.errorSavingAuditSettingsTitle"),
				                                0);
				setBusy(false); // we'll keep it not busy until the user next tries and it works in this case
				consoleCancel();
			}
			catch (ServiceNodeException sne)
			{
				TWGRas.error(0x00000001L, "Unable to save audit preferences data.  ServiceNodeException " + sne);
				TWGOptionPane.showMessageDialog(this,
				                                getNlsString("audit.errorSavingAuditSettings"),
				                                getNlsString("audit.errorSavingAuditSettingsTitle"),
				                                0);
				setBusy(false); // we'll keep it not busy until the user next tries and it works in this case
				consoleCancel();
			}
			return;
		}
		catch (Exception e)
		{
			TWGRas.error(0x00000001L, "AuditingAdminWindow.saveChanges: exception trying to send the put command: " + e);
			e.printStackTrace();
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorSavingAuditSettings"),
			                                getNlsString("audit.errorSavingAuditSettingsTitle"),
			                                0);
			setBusy(false); // we'll keep it not busy until the user next tries and it works in this case
			consoleCancel();
			return;
		}
	}

	/**
	 * The frame is enlarged in two steps by font line height: above 30 pixels 1100 by 725, above
	 * 20 pixels 1050 by 700, otherwise 700 by 475.
	 */
	public Dimension getFrameSize()
	{
		Dimension size = null;
		int width = 700;
		int height = 475;

		// enlarge the frame when the font is tall
		FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());

		if (fm.getHeight() > 30)
		{
			width = 1100;
			height = 725;
		}
		else if (fm.getHeight() > 20)
		{
			width = 1050;
			height = 700;
		}

		size = new Dimension(width, height);
		return size;
	}

	/**
	 * The cleanup flag makes a second call skip detaching listeners and closing the service node,
	 * apart from what super.pCleanUp does. The help button is removed through both getHelpContext
	 * and the main console's help context.
	 */
	public void pCleanUp()
	{
		super.pCleanUp();

		if (cleanup == false)
		{
			cleanup = true;
			addRemoveButtonsPanel.removeAddRemoveListener(this);
			availableCategoriesList.removeListSelectionListener(availableCategoriesListener);
			selectedCategoriesList.removeListSelectionListener(selectedCategoriesListener);
			okButton.removeActionListener(okButtonActionListener);
			cancelButton.removeActionListener(cancelButtonActionListener);
			getHelpContext().removeHelp(helpButton);
			deleteLogsButton.removeActionListener(deleteLogsButtonActionListener);
			viewLogButton.removeActionListener(viewLogButtonActionListener);
			enableAuditingCheckBox.removeActionListener(enableCheckBoxActionListener);

			TWGHelpContext hc = TWGMainGUI.getMainConsole().getHelpContext();
			hc.removeHelp(helpButton);

			if (sn != null)
			{
				try
				{
					sn.Close();
				}
				catch (ServiceNodeException err)
				{
					TWGRas.debug(0x00000001L, "AuditingAdminWindow.pCleanUp: ServiceNodeException.", err);
				}
				// Cleared after closing so a later check sees no open node.
				sn = null;
			}
		}
	}

	private String getNlsString(String key)
	{
		return NLSUtilities.getNLSString(nlsBundleName, nlsBundle, key);
	}

	// Callback when user adds/removes an item.
	public void addRemovePerformed(TWGAddRemoveEvent event)
	{
		// Type 1 is an add and type 2 a remove; any other type is ignored.
		if (event.getTypeName() == 1)
		{
			addCategory();
		}
		else if (event.getTypeName() == 2)
		{
			removeCategory();
		}
	}

	/**
	 * Single callback for every asynchronous command this window sends, told apart by command
	 * code: 4113 saves, 4129 loads, 4161 deletes logs and 4145 gets the log file name. Codes from
	 * anything else are ignored. A save always closes the window, whether it worked or not.
	 */
	public void CommandComplete(final Command cmd)
	{
		if (cmd.CommandCode() == 4113L)
		{
			// Update complete.
			if (cmd.ReturnCode() != 0)
			{
				TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete for AUDIT_PROP_PUT_CMD, rc = " + cmd.ReturnCode());
				TWGOptionPane.showMessageDialog(this,
				                                getNlsString("audit.errorSavingAuditSettings"),
				                                getNlsString("audit.errorSavingAuditSettingsTitle"),
				                                0);
			}
			setBusy(false); // we'll keep it not busy until the user next tries and it either still fails or it works
			consoleCancel(); // exit this window now
		}
		else if (cmd.CommandCode() == 4129L)
		{
			// get complete. The settings are shown on the event thread: filled on this reply's
			// thread, the lists' models changed while the event thread laid the lists out to show
			// the window, and the window was never shown.
			if (!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeLater(new Runnable() { public void run() { CommandComplete(cmd); } });
				return;
			}
			try
			{
				// A zero return code alone is not enough; with no output parameter there are no
				// settings to show, so it is handled as a failure, which closes the window.
				if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() > 0)
				{
					showSettings((TWGAuditSettings) cmd.GetObjectFromOutputParm(0));
				}
				else
				{
					TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete for AUDIT_PROP_GET_CMD, rc = " + cmd.ReturnCode());
					showSettings(null);
				}
			}
			catch (Exception e)
			{
				TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete for AUDIT_PROP_GET_CMD,    exception thrown, e = " + e);
				e.printStackTrace();
				showSettings(null);
			}
		}
		else if (cmd.CommandCode() == 4161L)
		{
			// delete complete.
			// either report it worked, or it failed
			if (cmd.ReturnCode() != 0)
			{
				TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete for AUDIT_DELETE_LOGS_CMD, rc = " + cmd.ReturnCode());
				TWGOptionPane.showMessageDialog(this,
				                                getNlsString("audit.errorDeletingLogs"),
				                                getNlsString("audit.errorDeletingLogsTitle"),
				                                0);
			}
			setBusy(false); // if it fails, the user can redo it, if it succeeds, he is either done, or will explicity do it again. so turn off busy now

		}
		else if (cmd.CommandCode() == 4145L)
		{
			if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() > 0)
			{
				try
				{
					FileSource fs = new FSServer();
					TWGAuditSettings settings = null;
					// The output is read as a two-element array, passed to FSTObject as its two
					// arguments. A null array gets an error dialog, but a shorter array throws and
					// is only logged, with no dialog.
					String[] fileName = (String[]) cmd.GetObjectFromOutputParm(0);
					if (fileName != null)
					{
						TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete: fileName[0] = " + fileName[0] + ", fileName[1] = " + fileName[1]);
						FSTObject fst = new FSTObject(fileName[0], fileName[1]);
						FTFileEditor viewer = new FTFileEditor(this, fs, fst);
						viewer.setViewOnly();
					}
					else
					{
						TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete: fileName = null");
						TWGOptionPane.showMessageDialog(this,
						                                getNlsString("audit.errorViewingLog"),
						                                getNlsString("audit.errorViewingLogTitle"),
						                                0);
					}
				}
				catch (Exception e)
				{
					TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete: Exception thrown trying to view the log: " + e);
					e.printStackTrace();
				}
			}
			else
			{
				TWGRas.debug(0x00000001L, "AuditingAdminWindow.CommandComplete for AUDIT_FILENAME_GET_CMD, rc = " + cmd.ReturnCode());
				TWGOptionPane.showMessageDialog(this,
				                                getNlsString("audit.errorViewingLog"),
				                                getNlsString("audit.errorViewingLogTitle"),
				                                0);
			}
		}
		else
		{
			// we got a command that we didn't request so it's not for us
			return;
		}
	}

	/**
	 * Fills the window from settings returned by the get command. A null argument means the get
	 * failed or returned nothing, so the window reports the error and closes. On success the
	 * settings are kept in auditSettings, whose key deleteLogs sends later. The category lists are
	 * appended to, not cleared, so calling this twice would duplicate entries.
	 */
	private void showSettings(TWGAuditSettings auditSettings)
	{
		TWGRas.entry(0x00000001L, "AuditingAdminWindow.showSettings");

		if (auditSettings == null)
		{
			TWGOptionPane.showMessageDialog(this,
			                                getNlsString("audit.errorRetrievingAuditSettings"),
			                                getNlsString("audit.errorRetrievingAuditSettingsTitle"),
			                                0);
			setBusy(false); // we'll keep it not busy until the user next tries and it works in this case
			consoleCancel();
			return;
		}

		this.auditSettings = auditSettings;
		TWGRas.debug(0x00000001L, "AuditingAdminWindow.showSettings: auditSettings = " + auditSettings);

		// Set the checkbox
		enableAuditingCheckBox.setSelected(auditSettings.enabled);
		String auditPrefix = "audit.";

		// Now get the list of categories for the two selected lists
		Vector availableCategories = TWGAuditManager.getOtherCategories(auditSettings.categoryMask);
		Vector selectedCategories = TWGAuditManager.getSelectedCategories(auditSettings.categoryMask);

		String key;
		String value;

		for (int i = 0; i < availableCategories.size(); i++)
		{
			key = (String) availableCategories.get(i);
			value = getNlsString(auditPrefix + key);
			availableCategoriesListModel.addElement(new TWGListModelObject(key, value));
		}
		for (int i = 0; i < selectedCategories.size(); i++)
		{
			key = (String) selectedCategories.get(i);
			value = getNlsString(auditPrefix + key);
			selectedCategoriesListModel.addElement(new TWGListModelObject(key, value));
		}
		// reset the width of the lists (only matters if the font has changed and the font is nonstandard
		setListWidth();

		// Now set the filename
		String filenameStr = (auditSettings.fileName.length() > 256) ? auditSettings.fileName.substring(0, 256) : auditSettings.fileName;
		auditFilenameTextField.setText(filenameStr);

		// Now set the file lengrth size
		String fileSizeStr = Integer.toString(auditSettings.auditLogSize);
		// A size wider than five digits shows as "99999", which fits the five-character field but
		// still fails the 1 to 2000 check in saveChanges. For example, 123456 is shown as 99999
		// and must be corrected before OK is accepted.
		fileSizeStr = (fileSizeStr.length() > 5) ? "99999" : fileSizeStr;
		maxFileSizeTextField.setText(fileSizeStr);

		// Now set the number of log files
		String numFilesStr = Integer.toString(auditSettings.numberOfFiles);
		// A count wider than two digits shows as "99", the largest value saveChanges accepts, so
		// an over-range stored count is quietly clamped to 99 if the user saves.
		numFilesStr = (numFilesStr.length() > 2) ? "99" : numFilesStr;
		maxNumFilesTextField.setText(numFilesStr);

		// Disable the other widgets from user interaction if auditing is turned off.
		boolean enabled = enableAuditingCheckBox.isSelected();
		setEnabled(categoriesPanel, enabled);
		setEnabled(auditFilenameTextField, enabled);
		setEnabled(maxFileSizeTextField, enabled);
		setEnabled(maxNumFilesTextField, enabled);
		setEnabled(filenameLabel, enabled);
		setEnabled(maxFileSizeLabel, enabled);
		setEnabled(maxNumFilesLabel, enabled);

		if (enabled == true)
		{
			// only enable the + or - button if there's a value in that list
			enableIfValueSelected(availableCategoriesList, true); // true means left
			enableIfValueSelected(selectedCategoriesList, false); // false means right
		}

		TWGTaskActivator ta = getTaskActivator();
		if (ta != null)
		{
			updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
		}
		setBusy(false);

		TWGRas.exit(0x00000001L, "AuditingAdminWindow.showSettings");
	}

	public void windowAttributesChanged(WindowAttributeEvent wae)
	{
		super.windowAttributesChanged(wae);
		updateWithNewAttributes(wae.getWindowAttributes());
	}

	/**
	 * Reapplies list widths and colours; called after settings load and whenever the console's
	 * window attributes change.
	 */
	public void updateWithNewAttributes(WindowAttributes wa)
	{
		// either the user has just selected the window, or they changed the attributes
		// so we might need to update the font size

		// reset the width of the lists
		setListWidth();

		// Set the colors
		JComponent[] consoles =
		{
			consolePanel
		};
		ImageLabel[] labels =
		{
			// There were no image labels to add
		};
		JComponent[] panels =
		{
			mainPanel, mainScrollPanel, selectedCategoriesPanel, availableCategoriesPanel, enabledPanel, categoriesPanel, settingsPanel, addRemovePanel, spacingPanel1, spacingPanel2, spacingPanel3, spacingPanel4,
			addRemoveButtonsPanel, enableAuditingCheckBox, availableCategoriesLabel, selectedCategoriesLabel, filenameLabel, maxFileSizeLabel, maxNumFilesLabel
		};
		wa.applyColors(consoles, labels, panels);
	}

	//This is an attempt to resize the width of the lists when the user selects new font or font size
	private void setListWidth()
	{
		int maxCellWidth = 0;

		//First go thru available categories
		String auditPrefix = "audit.";
		for (int i = 0; i < availableCategoriesListModel.size(); i++)
		{
			String value = availableCategoriesListModel.get(i).toString();
			int cellWidth = (int) (new JLabel(value)).getPreferredSize().getWidth();
			if (cellWidth > maxCellWidth)
			{
				maxCellWidth = cellWidth;
			}
		}

		//Then go thru selected categories
		for (int i = 0; i < selectedCategoriesListModel.size(); i++)
		{
			String value = selectedCategoriesListModel.get(i).toString();
			int cellWidth = (int) (new JLabel(value)).getPreferredSize().getWidth();
			if (cellWidth > maxCellWidth)
			{
				maxCellWidth = cellWidth;
			}
		}

		//Set the new list width
		availableCategoriesList.setFixedCellWidth(maxCellWidth + 45); // pad with a bit of room for the scrollbar
		selectedCategoriesList.setFixedCellWidth(maxCellWidth + 45);
	}

	/**
	 * Walks the whole component tree, since disabling a container alone does not disable its
	 * children.
	 */
	private static void setEnabled(Component comp, boolean enabled)
	{
		comp.setEnabled(enabled);
		if (comp instanceof Container)
		{
			Component comps[] = ((Container) comp).getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				setEnabled(comps[i], enabled);
			}
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, keeping the original exception as its
	 * cause.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static Class jMenuClass;

}
