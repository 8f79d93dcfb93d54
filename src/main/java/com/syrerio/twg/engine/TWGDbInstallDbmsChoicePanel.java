/*
 * Builds one wizard step of a database install dialog where the user picks a database system from
 * a list, reads its description, and moves on with Next, Back or Cancel. The constructor loads
 * labels and descriptions from a resource bundle, then builds the instruction, list, description
 * and button panels in that order, because the description panel reads the list's selection.
 * Selection, Enter and double-click listeners keep the description text and Next button in step
 * with the list. Button presses store a return code and fire a property change for the owner,
 * which reads the choice through the getters and calls pCleanUp to detach listeners and drop
 * components.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGHelpNavigator;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.LeftArrowButtonIcon;
import com.syrerio.twg.guilibs.RightArrowButtonIcon;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Text values, fonts, the bundle and the help context are static and shared by all instances,
 * while components, listeners and the return code belong to each panel.
 */
public class TWGDbInstallDbmsChoicePanel extends TWGDialogPanel
{

  /**
   * Constructor.
   * 
   */
  public TWGDbInstallDbmsChoicePanel(TWGDbInstallDbms idbms,
      int index)
  {
	// Save a reference to the launching program

	InstallDbms = idbms;
	// The owner frame is fetched here and retitled further down, so the launching program must
	// already have a frame.
	OwnerFrame = InstallDbms.getFrame();
    // An index into the platform-specific list built by buildListBoxPanel, not a vendor code; on
    // Windows for a modify request, 1 selects Cloudscape because the keep-existing entry takes
    // index 0.
    selectedIndex = index;


    // Create the PropertyChange Support object
    propchg = new PropertyChangeSupport(this);


    // Get the defaults for the font name and size

    dbFontName = TWGDbDisplayUtilities
        .stripOffOuterQuotes(getBundleString("DbFontName"));
    // getBundleString returns "" for a missing key, which the parse below turns into the fallback
    // size.
    String tempString = getBundleString("DbFontPointSize");
    
    // helpContext is static, so each new panel replaces the context an earlier instance was using.
    helpContext = new TWGHelpContext(null, helpBundle);
    
    // Fall back to a point size of 14 if the bundle value is not a number

    try
    {
      // Example: "16" gives 16, while "" or "large" throws and leaves 14.
      dbFontPointSize = Integer.parseInt(tempString, 10);
    }
    catch (NumberFormatException nfe)
    {
	  dbFontPointSize = 14;
    }

    // Get the names of the databases that can be used, each followed by the description
	// that is displayed when the user selects that database option.

	MSAccessChoiceValue = getBundleString("DBMSAccessChoice");
	// Choice strings are static and serve as the keys that getMatchingDescription and
	// getSelectedDatabaseVendorType compare against, so each new instance overwrites them for all
	// instances. If two keys resolve to the same text, such as "" from missing entries, the first
	// match in those comparison chains wins.
	MSAccessDescValue = getBundleString("DBMSAccessDesc");
	MSSQLChoiceValue = getBundleString("DBMSSQLChoice");
	MSSQLDescValue = getBundleString("DBMSSQLDesc");
	CloudscapeChoiceValue = getBundleString("DBCloudscapeChoice");
	// Only three descriptions and the title pass through BaseOEMProductInfo.formatMessage; the
	// other descriptions are shown as stored in the bundle.
	CloudscapeDescValue = BaseOEMProductInfo.formatMessage(Locale.getDefault(), getBundleString("DBCloudscapeDesc"), 2);
	DB2ChoiceValue = getBundleString("DBDB2Choice");
	DB2DescValue = getBundleString("DBDB2Desc");
	OracleChoiceValue = getBundleString("DBOracleChoice");
	OracleDescValue = getBundleString("DBOracleDesc");
	PostgreSQLChoiceValue = getBundleString("DBPostgreSQLChoice");
	PostgreSQLDescValue = getBundleString("DBPostgreSQLDesc");
	MySQLChoiceValue = getBundleString("DBMySqlChoice");
	MySQLDescValue = getBundleString("DBMySqlDesc");
	NoDBChoiceValue = getBundleString("DBNoDatabase");
	NoDBDescValue = BaseOEMProductInfo.formatMessage(Locale.getDefault(), getBundleString("DBNoDatabaseDesc"), 2);
	KeepExistingDbChoiceValue = getBundleString("DBKeepExisting");
	KeepExistingDbDescValue = BaseOEMProductInfo.formatMessage(Locale.getDefault(), getBundleString("DBKeepExistingDesc"), 2);

    // Get the plain and bold fonts from the NLS utilities.
    DbFont = NLSUtilities.getPlainFont();
    // The bold font titles the description border in buildDescriptionPanel, so it must be loaded
    // before that method runs.
    DbBoldFont = NLSUtilities.getBoldFont();

    // Establish the Frame Title    
    OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),getBundleString("ApplicationTitle"), 2));
    // The same formatted title goes to the frame and to messageTitle, which getMessageTitle hands
    // out for message dialogs.
    messageTitle = BaseOEMProductInfo.formatMessage(Locale.getDefault(),getBundleString("ApplicationTitle"), 2);
    
    UFImageLoader.getImage("/com/syrerio/twg/engine/images/dbInst16.gif", true);

    // Establish the Frame layout manager
    setLayout(new BorderLayout());

    // Build the instruction panel
    buildInstructionPanel();
    
    // North holds the instruction, center the list stacked above the description, south the
    // buttons.
    this.add(dbInstructionPanel,BorderLayout.NORTH);

    // Build the DBList panel
    buildListBoxPanel();

    // Build the Description Panel which tells the user about choices in the DBList box
    buildDescriptionPanel();

    // The selection listener is attached only after buildListBoxPanel has set the initial
    // selection, so that selection does not reach valueChanged, which touches NextButton before
    // buildButtonPanel has created it.
    dbListBoxListener = new TWGDbListBoxListener(dbListBox);
    dbListBox.addListSelectionListener(dbListBoxListener);
    
    
    
    dbPanel = new TWGDialogPanel();
    // Y_AXIS stacks the list panel above the description panel in the order they are added.
    dbPanel.setLayout(new BoxLayout(dbPanel, BoxLayout.Y_AXIS));
    
    dbPanel.add(dbListPanel);
    dbPanel.add(dbDescPanel);
    this.add(dbPanel,BorderLayout.CENTER);

    // Build the Return Code button panel
    buildButtonPanel();
    this.add(dbButtonPanel, BorderLayout.SOUTH);

    setDoubleBuffered(true);

  }

  public void updateUI()
  {
    super.updateUI();
    // The guard covers calls made before buildDescriptionPanel has created the text area or after
    // pCleanUp has cleared it; otherwise the area's maximum width is resynced to its panel's
    // preferred width after a look-and-feel change.
    if (dbDescText != null)
    {
      dbDescText.setMaxWidth(dbDescTextPanel.getPreferredSize().width);
    }
  }

  /**
  * Allow outside objects to request notification of changes in the 
  * PropertyChangeSupport object.
  */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Listeners receive the choiceBackPressed, choiceNextPressed and choiceCancelPressed events
    // fired by TWGDbInstallActionListener.
    propchg.addPropertyChangeListener(listener);
  }

  /**
   * Allow listeners to remove themselves from the PropertyChangeSupport object.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    propchg.removePropertyChangeListener(listener);
  }

  public void initializeFocus()
  {
	// Focus goes to the list so arrow keys and Enter work at once; call only while the list
	// exists, before pCleanUp.
	dbListBox.requestFocus();
  }

  /**
   * Build the first panel which tells the user here to select a DB to work with 
   */
  private void buildInstructionPanel()
  {
	// Build the instruction panel
	
    dbInstructionPanel = new TWGDialogPanel();
    dbInstructionPanel.setLayout(new BorderLayout());
    dbInstructionPanelEBorder = new EmptyBorder(10,10,10,10);
    dbInstructionPanel.setBorder(dbInstructionPanelEBorder);
    // The same two bundle strings are reused as the list's accessible name and description in
    // buildListBoxPanel.
    dbInstructionLabel = new JLabel(getBundleString("SelectInstallText"));
    dbInstructionLabel.getAccessibleContext().setAccessibleDescription(getBundleString("SelectInstallTextAccessibleDesc"));
    dbInstructionLabel.setOpaque(false);
    dbInstructionPanel.add(dbInstructionLabel, BorderLayout.WEST);
  }
  
  /**
   * Build and set up the list box form which the user has to select the database.
   * 
   */
  private void buildListBoxPanel()
  {
    dbListBox = new DBList();
    dbListBox.getAccessibleContext().setAccessibleName(getBundleString("SelectInstallText"));
    dbListBox.getAccessibleContext().setAccessibleDescription(getBundleString("SelectInstallTextAccessibleDesc"));
    // Single selection keeps getSelectedValue and getSelectedIndex tied to exactly one entry.
    dbListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dbListKeyAdapter = new DBListKeyAdapter();
    dbListBox.addKeyListener(dbListKeyAdapter);
    dbListMouseAdapter = new DBListMouseAdapter();
    dbListBox.addMouseListener(dbListMouseAdapter);

    // Load the database strings into this list box object.
    ArrayList listData = new ArrayList();

    // If this is a modify request (change, upgrade or reinstall), give the user the
    // "leave unchanged" option. For an install this option is not offered.
        
    if (TWGEnvironment.isWindows())
	{
	    // Each platform branch puts the keep-existing entry first for a modify request, shifting
	    // every later entry by one, so the constructor's index must account for it. Checks run
	    // Windows, Linux, AIX, then generic UNIX, and the first match picks the list; if none
	    // matches the list stays empty.
	    if (InstallDbms.modifyRequest())
	  	listData.add(KeepExistingDbChoiceValue);
	    
	    // Windows offers five entries without PostgreSQL; the MS Access and MySQL strings loaded
	    // in the constructor are added on no platform here.
	    listData.add(CloudscapeChoiceValue);
	    listData.add(DB2ChoiceValue);
	    listData.add(MSSQLChoiceValue);
	    listData.add(OracleChoiceValue);
	    listData.add(NoDBChoiceValue);
	}
    else if (TWGEnvironment.isLinux())
	{
	    if (InstallDbms.modifyRequest())
  	  	listData.add(KeepExistingDbChoiceValue);
	    
	    listData.add(CloudscapeChoiceValue);
	    listData.add(DB2ChoiceValue);
	    listData.add(MSSQLChoiceValue);
	    listData.add(OracleChoiceValue);
	    // Linux and generic UNIX offer the same six entries with PostgreSQL; the AIX branch below
	    // drops MS SQL and PostgreSQL.
	    listData.add(PostgreSQLChoiceValue);
	    listData.add(NoDBChoiceValue);
	}
    else if (TWGEnvironment.isAix())
	{
	    if (InstallDbms.modifyRequest())
  	  	listData.add(KeepExistingDbChoiceValue);
	    listData.add(CloudscapeChoiceValue);
	    listData.add(DB2ChoiceValue);
	    listData.add(OracleChoiceValue);
	    listData.add(NoDBChoiceValue);
	}
    else if (TWGEnvironment.isUNIX())
    {
	    if (InstallDbms.modifyRequest())
  	  	listData.add(KeepExistingDbChoiceValue);

	    listData.add(CloudscapeChoiceValue);
	    listData.add(DB2ChoiceValue);
	    listData.add(MSSQLChoiceValue);
	    listData.add(OracleChoiceValue);
	    listData.add(PostgreSQLChoiceValue);
	    listData.add(NoDBChoiceValue);
    }

    dbListBox.setListData(listData.toArray());
    // An index at or beyond the list size leaves nothing selected, so the description area starts
    // with empty text.
    dbListBox.setSelectedIndex(selectedIndex);

    // The scroll pane lets entries beyond DBList's eight-row preferred height still be reached.
    dbListScrollPane = new JScrollPane(dbListBox);
    // Set up the enclosing panel for the list box and scroll pane
    dbListPanel = new TWGDialogPanel();
    dbListPanel.setLayout(new BorderLayout());
    dbListPanelEBorder = new EmptyBorder(10,10,10,10);
    dbListPanel.setBorder(dbListPanelEBorder);
    dbListPanel.add(dbListScrollPane, BorderLayout.CENTER);
  }

  /**
   * Build the database description panel.
   *
   */
  private void buildDescriptionPanel()
  {
    dbDescPanel = new TWGDialogPanel();
    dbDescPanel.setLayout(new BorderLayout());
    dbDescPanelEBorder = new EmptyBorder(10,10,10,10);
    dbDescPanel.setBorder(dbDescPanelEBorder);

    // Create the panel which will hold the text in the Description field
    dbDescTextPanel = new TWGDialogPanel();
    dbDescTextPanel.setLayout(new BorderLayout());

    // Create the title border that will go around the description text
    dbDescBorder = new TitledBorder(getBundleString("DBDescription"));
    // The border title uses the bold font loaded in the constructor.
    dbDescBorder.setTitleFont(DbBoldFont);
    dbDescEBorder = new EmptyBorder(10,10,10,10);
    dbDescCPBorder = new CompoundBorder(dbDescBorder, dbDescEBorder);
    dbDescTextPanel.setBorder(dbDescCPBorder);
    dbDescTextPanel.getAccessibleContext().setAccessibleDescription(getBundleString("DBDescriptionAccessibleDesc"));

    // Create the read-only text area that will display what the selected item is all about.
    dbDescText = new TWGDbReadOnlyTextArea(4, 40);
    // Width is capped at the panel's preferred width before text is set so the description lays
    // out within it; updateUI repeats this step.
    dbDescText.setMaxWidth(dbDescTextPanel.getPreferredSize().width);
    // The initial text depends on the selection made in buildListBoxPanel, which is why that
    // method has to run first.
    dbDescText.setText(getMatchingDescription());
    // The accessible name mirrors the visible text, and every later text update repeats this
    // pairing.
    dbDescText.getAccessibleContext().setAccessibleName(dbDescText.getText());
    dbDescText.getAccessibleContext().setAccessibleDescription(getBundleString("DBDescriptionTextAccessibleDesc"));
    dbDescTextPanel.add(dbDescText, BorderLayout.CENTER);

    dbDescPanel.add(dbDescTextPanel);
  }

  /**
   * Get the description that matches the selected TWG supported database.
   *
   */
  private String getMatchingDescription()
  {
    String retDesc = "";
    // No selection yields "".
    if (dbListBox.getSelectedIndex() != -1)
    {
      String dbName = (String)dbListBox.getSelectedValue();

      // Matching is by exact displayed string against the static choice values, tried in this
      // order; a name matching none of them also yields "".
      if (dbName.equals(MSAccessChoiceValue ))
		retDesc = MSAccessDescValue;
	  else
	  if (dbName.equals(MSSQLChoiceValue))
	  	retDesc = MSSQLDescValue;
	  else
	  if (dbName.equals(CloudscapeChoiceValue))
		  retDesc = CloudscapeDescValue;
	  else
	  if (dbName.equals(DB2ChoiceValue))
	  	retDesc = DB2DescValue;
	  else
	  if (dbName.equals(OracleChoiceValue))
	  	retDesc = OracleDescValue;
	  else
	  if (dbName.equals(PostgreSQLChoiceValue))
	  	retDesc = PostgreSQLDescValue;
	  else
	  if (dbName.equals(MySQLChoiceValue))
	  	retDesc = MySQLDescValue;
	  else
	  if (dbName.equals(NoDBChoiceValue))
	  	retDesc = NoDBDescValue;
	  else
	  if (dbName.equals(KeepExistingDbChoiceValue))
		retDesc = KeepExistingDbDescValue;

    }
    return retDesc;
  }

  // Build the button panel.
  private void buildButtonPanel()
  {
    dbButtonPanel = new TWGDialogPanel();
    dbButtonPanel.setLayout(new BorderLayout());
    dbButtonEBorder = new EmptyBorder(10,10,10,10);
    dbButtonPanel.setBorder(dbButtonEBorder);
    // Listener for the four buttons.
    ButtonHandler = new TWGDbInstallActionListener();
    // Create group for the button bar
    dbButtonGroup = new TWGButtonGroup(0);
    dbButtonGroup.setClassToImitate(JMenu.class);
    dbButtonGroup.setName("dbButtonGroup");
    // Leading glue and a blank label take up the free space inside the group, and the group itself
    // sits at the panel's EAST edge.
    dbButtonGroup.add(Box.createHorizontalGlue());
    dbButtonGroup.add(new JLabel(" ")); // Placeholder

    // The Back button is set up but not added to the button group
    BackButton = new TWGDbUFButton(getBundleString("BackButton"), true);
    BackButton.setIcon(new LeftArrowButtonIcon());
    BackButton.addActionListener(ButtonHandler);
    // Action commands are what actionPerformed compares against, so the four constants must stay
    // distinct.
    BackButton.setActionCommand(BACK_BUTTON);

    if (InstallDbms.calledByInstallProgram())
    {
    }
    
    NextButton = new TWGDbUFButton(getBundleString("NextButton"), true);
    NextButton.setHorizontalTextPosition(SwingConstants.LEFT);
    NextButton.setIcon(new RightArrowButtonIcon());
    NextButton.getAccessibleContext().setAccessibleDescription(getBundleString("NextButtonAccessibleDesc"));
    NextButton.addActionListener(ButtonHandler);
    NextButton.setActionCommand(NEXT_BUTTON);
    // Next can serve as a root pane default button if the owner registers it; Enter in the list
    // reaches it through DBListKeyAdapter either way.
    NextButton.setDefaultCapable(true);
    dbButtonGroup.add(NextButton);
    dbButtonGroup.add(Box.createHorizontalStrut(10));

    CancelButton = new TWGDbUFButton(getBundleString("CancelButton"), true);
    CancelButton.getAccessibleContext().setAccessibleDescription(getBundleString("CancelButtonAccessibleDesc"));
    CancelButton.addActionListener(ButtonHandler);
    CancelButton.setActionCommand(CANCEL_BUTTON);
    dbButtonGroup.add(CancelButton);
    dbButtonGroup.add(Box.createHorizontalStrut(10));

    HelpButton = new TWGDbUFButton(getBundleString("HelpButton"), true);
    HelpButton.getAccessibleContext().setAccessibleDescription(getBundleString("HelpButtonAccessibleDesc"));
    HelpButton.addActionListener(ButtonHandler);
    // HELP_BUTTON matches no branch in actionPerformed, so pressing Help leaves the return code
    // unchanged and fires no property change; the help topic is attached through helpContext
    // below.
    HelpButton.setActionCommand(HELP_BUTTON);
				
    // Help topic key for the Help button
    String helpFileKey = "TWGEngine.DatabaseInstall";
    helpFileKey = "TWGEngine.DatabaseInstall";
    // pCleanUp removes this registration again before dropping the context.
    helpContext.addHelp(HelpButton, helpFileKey);
    
    dbButtonGroup.add(HelpButton);

    dbButtonPanel.add(dbButtonGroup, BorderLayout.EAST);
  }

  /**
   * Returns the database type : DB2, Oracle, MSSQL etc.
   */
  public String getSelectedDatabase()
  {
	  // Returns the displayed choice text, or null with no selection.
	  return (String)dbListBox.getSelectedValue();
  }
  
  /**
   * Returns the index of the selected row.
   */
  public int getSelectedRow()
  {
	  // A position in the platform-specific list, suitable to pass back as the constructor's
	  // index.
	  return dbListBox.getSelectedIndex();
  }
  
  /**
   * Returns the selected database type value.
   */
  public int getSelectedDatabaseVendorType()
  {
	  // Requires a selection. Maps the displayed text to a vendor code: Cloudscape 0, DB2 1, MS
	  // Access 2, MS SQL 3, Oracle 4, PostgreSQL 7, MySQL 8, no database 9, keep existing 10. The
	  // result lives in the dbmsVendor field, so a name matching none returns the previous call's
	  // value, or 0 on the first call.
	  String dbName = (String)dbListBox.getSelectedValue();
	   
	  if (dbName.equals(MSAccessChoiceValue ))
			dbmsVendor = 2;
	  
	  if (dbName.equals(MSSQLChoiceValue ))
		dbmsVendor = 3;
	  else
      if (dbName.equals(OracleChoiceValue))
		dbmsVendor = 4;
	  else
      if (dbName.equals(CloudscapeChoiceValue))
      	dbmsVendor = 0;
	  else
	  if (dbName.equals(DB2ChoiceValue))
		dbmsVendor = 1;
	  else
	  if (dbName.equals(PostgreSQLChoiceValue))
		dbmsVendor = 7;
	  else
	  if (dbName.equals(MySQLChoiceValue))
		dbmsVendor = 8;
	  else
	  if (dbName.equals(NoDBChoiceValue))
		dbmsVendor = 9;
	  else
	  if (dbName.equals(KeepExistingDbChoiceValue))
		dbmsVendor = 10;
	  
	  return dbmsVendor;
  }
  
  /**
   * Remove all the components of the panel.
   */
  public void pCleanUp()
  {
	  // Any showing help navigator is cancelled first, before this panel's components go away.
	  TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(false, false);
	  if ( hn != null )
		{
			if ( hn.isShowing() )
				hn.consoleCancel(0);
		}
    
	  // helpContext is static, so clearing it here clears it for every instance until a new
	  // constructor runs.
	  if (helpContext != null)
		{
			helpContext.removeHelp(HelpButton);
			helpContext = null;
		}
		
    // Each block checks its container first, so a second call finds the fields null and skips
    // them.
    if (dbPanel != null)
    {
      dbPanel.removeAll();
      dbPanel = null;
    }
    
    if (dbInstructionPanel != null)
    {
		dbInstructionPanel.removeAll();
		dbInstructionPanel = null;
		dbInstructionPanelEBorder = null;
		dbInstructionLabel = null;
    }
        
    if (dbListPanel != null)
    {
      // Listeners are detached before the list reference is dropped; afterwards dbListBox is null,
      // so getSelectedDatabase, getSelectedRow, getSelectedDatabaseVendorType and initializeFocus
      // must not be called once cleanup has run.
      dbListBox.removeListSelectionListener(dbListBoxListener);
      dbListBox.removeKeyListener(dbListKeyAdapter);
      dbListBox.removeMouseListener(dbListMouseAdapter);
      dbListPanel.removeAll();
      dbListPanel = null;
      dbListScrollPane.removeAll();
      dbListScrollPane = null;
      dbListBox = null;
    }

    if (dbDescPanel != null)
    {
      dbDescPanel.removeAll();
      dbDescPanel = null;
      dbDescTextPanel.removeAll();
      dbDescTextPanel = null;
      dbDescText.removeAll();
      dbDescText = null;
      dbDescPanelEBorder = null;
      dbDescBorder = null;
      dbDescEBorder = null;
      dbDescCPBorder = null;
    }

    if (dbButtonPanel != null)
    {
      dbButtonPanel.removeAll();
      dbButtonPanel = null;
      dbButtonGroup.removeAll();
      dbButtonGroup = null;
      // All four buttons, Back included although it is never added to the group, share
      // ButtonHandler and are detached from it here.
      BackButton.removeActionListener(ButtonHandler);
      BackButton = null;
      NextButton.removeActionListener(ButtonHandler);
      NextButton = null;
      CancelButton.removeActionListener(ButtonHandler);
      CancelButton = null;
      HelpButton.removeActionListener(ButtonHandler);
      HelpButton = null;
    }
  }

  /**
   * Get a string from the resource bundle
   */
  public String getBundleString(String bundleKey)
  {
    String nlsString = "";

    // The bundle is loaded once per class and shared by all instances; the default locale is read
    // on every lookup, so a locale change affects later calls.
    if (databaseMLB == null)
      databaseMLB = MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
    try
    {
      nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
    }
    catch (MissingResourceException e)
    {
      // A missing key is reported through the owner and then answered with "", so construction
      // carries on with empty labels.
      InstallDbms.displayErrorMessage("Missing resource for key " + bundleKey);
    }
    return nlsString;
  }

  /**
   * Get integer return code.
   */
  public int getReturnCode()
  {
    // 0 after Next, 2 after Back, 4 after Cancel; before any button it holds the field default 0,
    // the same as Next.
    return DBMSChoicePanelRC;
  }

  /**
   * Get title for message dialog.
   */
  public String getMessageTitle()
  {
    return messageTitle;
  }

  // ----------------
  // Action Listener
  // ----------------
  public class TWGDbInstallActionListener implements ActionListener
  {
    /**
     *  Constructor
     */
    public TWGDbInstallActionListener()
    {
      // Each new listener replaces the static errorMessage buffer shared by all instances.
      TWGDbInstallDbmsChoicePanel.errorMessage = new StringBuffer();
    }

    TWGDialogPanel panel;
    int methodRc = success;

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent Event)
    {
      Event.getSource();
      String actionCommand = Event.getActionCommand();


      if (actionCommand.equals(BACK_BUTTON))
      {
		DBMSChoicePanelRC = 2;
		// Old and new values differ, so PropertyChangeSupport delivers the event; listeners tell
		// buttons apart by property name, since Back also sends "next" as its new value.
		propchg.firePropertyChange("choiceBackPressed", "null", "next");
      }
      else if (actionCommand.equals(NEXT_BUTTON))
      {
		// The return code is set before firing so a listener can read it through getReturnCode
		// during the event.
		DBMSChoicePanelRC = success;
		propchg.firePropertyChange("choiceNextPressed", "null", "next");
      }
      else if (actionCommand.equals(CANCEL_BUTTON))
      {
		DBMSChoicePanelRC = cancelKeyPressed;
		propchg.firePropertyChange("choiceCancelPressed", "null", "cancel");
      }
    }
  }

  public class DBListKeyAdapter extends KeyAdapter
  {
    /** Keys handled:
     *   Enter    - next panel
     */
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
      {
        // The description is refreshed first so it matches the selection while the Next handlers
        // run; doClick fires the action before returning.
        dbDescText.setText(getMatchingDescription());
		dbDescText.getAccessibleContext().setAccessibleName(dbDescText.getText());
        NextButton.doClick();
      }
    }
  }

  public class DBListMouseAdapter extends MouseAdapter
  {
    /**
     * Handles mouse click handler
     */
    public void mouseClicked(MouseEvent e)
    {
      // Only a click count of exactly two acts, so single clicks just change the selection and a
      // third click in the same burst does nothing more.
      if (e.getClickCount() == 2)
      {
        dbDescText.setText(getMatchingDescription());
		dbDescText.getAccessibleContext().setAccessibleName(dbDescText.getText());
        NextButton.doClick();
      }
    }
  }


  public class DBList extends JList
  {
    // Override getPrefereredSize to return an appropriate size.
    public Dimension getPreferredSize()
    {
      // Size comes from the shared plain font, not the list's own font.
      FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
      Dimension dim = super.getPreferredSize();
      if (dim != null)
      {
        // Eight rows tall and eight widest characters wide: with font height 16 and max advance 12
        // the list asks for 96 wide by 128 tall.
        dim.height = (fm.getHeight()) * 8;
        dim.width = fm.getMaxAdvance() * 8;
      }
      return dim;
    }
  }


  public class TWGDbListBoxListener implements ListSelectionListener
  {
    private DBList iList = null;

    public TWGDbListBoxListener(DBList l)
    {
      iList = l;
    }

    public void valueChanged(ListSelectionEvent evt)
    {
        // Uses the event source rather than iList; both refer to dbListBox here.
        DBList list = (DBList)evt.getSource();

        // Next is enabled only while an entry is selected.
        if (list.getSelectedIndex() == -1)
          NextButton.setEnabled(false);
        else
          NextButton.setEnabled(true);

        dbDescText.setText(getMatchingDescription());
		dbDescText.getAccessibleContext().setAccessibleName(dbDescText.getText());
    }
  }


  // -------------------------------------
  // Button panel
  // -------------------------------------
  private TWGDialogPanel dbButtonPanel = null;
  private EmptyBorder dbButtonEBorder = null;
  private TWGButtonGroup dbButtonGroup = null;
  private TWGDbUFButton BackButton = null;
  private TWGDbUFButton NextButton = null;
  private TWGDbUFButton CancelButton = null;
  private TWGDbUFButton HelpButton = null;
  private static String dbFontName;
  private static int dbFontStylePlain = Font.PLAIN;
  private static int dbFontStyleBold = Font.BOLD;
  /**
   * Static, so the parsed or fallback size from the latest constructor holds for every instance.
   */
  private static int dbFontPointSize = 12;
  private static Font DbFont;
  private static Font DbBoldFont = null;
  private TWGDbInstallActionListener ButtonHandler = null;
  private UFFrame OwnerFrame = null;
  private TWGDialogPanel dbPanel = null;
  
  private TWGDialogPanel dbInstructionPanel = null;
  private EmptyBorder dbInstructionPanelEBorder = null;
  private JLabel dbInstructionLabel = null;

  private JScrollPane dbListScrollPane = null;
  private TWGDialogPanel dbListPanel = null;
  private EmptyBorder dbListPanelEBorder = null;

  private DBList dbListBox = null;
  private TWGDbListBoxListener dbListBoxListener = null;
  private DBListKeyAdapter dbListKeyAdapter = null;
  private DBListMouseAdapter dbListMouseAdapter = null;

  private TWGDialogPanel dbDescPanel = null;
  private TWGDialogPanel dbDescTextPanel = null;
  private EmptyBorder dbDescPanelEBorder = null;
  private TitledBorder dbDescBorder = null;
  private EmptyBorder dbDescEBorder = null;
  private TWGDbReadOnlyTextArea dbDescText = null;
  private CompoundBorder dbDescCPBorder = null;

  private static final String TWG_DB_INSTALL_LOG_FILE_NAME = "TWGDbInstall.output";
  private static String messageTitle = "";
  private static StringBuffer errorMessage = null;
  private int selectedIndex = 0;
  
  private int DBMSChoicePanelRC;

  private static final int success = 0;
  private static final int cancelKeyPressed = 4;

  private TWGDbInstallDbmsChoicePanel installChoicePanel;
  private TWGDbInstallDbms InstallDbms;
  private TWGDbInstallDatabase DatabaseInstall;

  private PropertyChangeSupport propchg = null;
  private int dbmsVendor;
  
  private static String helpFileKey = null;
  private static String helpBundle = "com.syrerio.twg.engine.TWGEngineHelp";
  private static TWGHelpContext helpContext = null;

  /**
   * These values are action command identifiers only, compared in actionPerformed and never shown
   * to the user.
   */
  private static final String BACK_BUTTON = "Back Button Activated";
  private static final String NEXT_BUTTON = "Next Button Activated";
  private static final String CANCEL_BUTTON = "Cancel Button Activated";
  private static final String HELP_BUTTON = "Help Button Activated";

  private static int MAX_MESSAGE_LINE_LENGTH = 100;

  /**
   * Base name passed to MultiLocaleBundle.getSharedBundle on the first lookup.
   */
  private static final String TWG_DB_INSTALL_BUNDLE_NAME = "com.syrerio.twg.engine.TWGDbInstallResources";
  private static MultiLocaleBundle databaseMLB = null;

  /**
   * Filled by the constructor from the bundle, shared across instances and used as comparison keys
   * for the selected entry.
   */
  private static String MSAccessChoiceValue = null;
  private static String MSAccessDescValue = null;
  private static String MSSQLChoiceValue = null;
  private static String MSSQLDescValue = null;
  private static String CloudscapeChoiceValue = null;
  private static String CloudscapeDescValue = null;
  private static String DB2ChoiceValue = null;
  private static String DB2DescValue = null;
  private static String OracleChoiceValue = null;
  private static String OracleDescValue = null;
  private static String PostgreSQLChoiceValue = null;
  private static String PostgreSQLDescValue = null;
  private static String MySQLChoiceValue = null;
  private static String MySQLDescValue = null;
  private static String NoDBChoiceValue = null;
  private static String NoDBDescValue = null;
  private static String KeepExistingDbChoiceValue = null;
  private static String KeepExistingDbDescValue = null;
  
}
