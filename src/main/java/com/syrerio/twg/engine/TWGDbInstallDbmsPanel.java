/*
 * Builds a Swing wizard panel that collects connection settings for one database vendor, chosen by
 * an integer code, and then runs the database configuration with them. The constructor reads every
 * visible text from a shared multi-locale bundle and lays out only the rows that vendor needs:
 * labels go in column 0 and fields in column 1 of a GridBagLayout. A switch on the code then sets
 * the window title, the intro text, the help key and the vendor-specific labels. The inner
 * listener turns Back, Next and Cancel into a return code plus a property change event for the
 * owner. Next validates the input, then calls connectToDatabase and upDateServerPropertiesFile on
 * a worker thread. pCleanUp releases the listeners and components and is meant to be the last call
 * on an instance.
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
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class provides the panel for the installation of a database
 */
public class TWGDbInstallDbmsPanel extends TWGDialogPanel {
  /**
   * Default character limit for a message line. The constructor overwrites it from the
   * MaxCharsPerMessageLine bundle entry whenever that entry parses. Because the field is static, a
   * value read by one instance stays in force for every later instance.
   */
  private static int              MAX_MESSAGE_LINE_LENGTH =                             100;
  private final static String     TWG_DB_INSTALL_BUNDLE_NAME =                          "com.syrerio.twg.engine.TWGDbInstallResources";
  /**
   * Created lazily by the first getBundleString call. Because it is static, every instance of the
   * panel then shares the same bundle object.
   */
  private static MultiLocaleBundle databaseMLB =                                        null;

  private final static String     dbmsKeyword =                                         "-dbms";
  private final static String     installPgmKeyword =                                   "-i";
  private final static String     callingPgmKeyword =                                   "-exename";

  /**
   * Vendor code from the caller. Every layout test, the title switch, the validation switch and
   * the branches in run() key off this value. Codes 9 and 10 get no database-name row and skip the
   * connection call.
   */
  private int                     dbmsVendor;
  private String                  dbmsVendorString =                                    null;

  private String                  callingPgm =                                          null;
  private String[]                usageStrParms =                                       null;

  /**
   * Action command strings that actionPerformed compares with equals to tell the buttons apart, so
   * the four strings must stay distinct. actionPerformed has no branch for HELP_BUTTON, so a Help
   * press sets no return code and fires no event there.
   */
  private final static String     BACK_BUTTON =                                         "Back Button Activated";
  private final static String     NEXT_BUTTON =                                         "Next Button Activated";
  private final static String     CANCEL_BUTTON =                                       "Cancel Button Activated";
  private final static String     HELP_BUTTON =                                         "Help Button Activated";
  /**
   * One listener instance is shared by all four buttons. Its constructor also creates the
   * errorMessage buffer used by validation and by run().
   */
  private TWGDbInstallActionListener ButtonHandler =                                    null;

  private static String           dbFontName;
  private static int              dbFontStylePlain =                                    Font.PLAIN;
  private static int              dbFontStyleBold =                                     Font.BOLD;
  /**
   * Starts at 12, but the constructor replaces it with the DbFontPointSize bundle value. If that
   * value is not a decimal integer, including the empty string returned for a missing key, the
   * size becomes 14.
   */
  private static int              dbFontPointSize =                                     12;
  private static Font             DbFont;

  private final String            TWG_DB_INSTALL_LOG_FILE_NAME =                        "TWGDbInstall.output";

  private GridBagLayout           GridBagLayoutDbEntryPanel =                           null;
  /**
   * One constraints object is reused for every add. GridBagLayout keeps its own copy per
   * component, so changing gridx later moves only the components added after the change.
   */
  private GridBagConstraints      GridBagConst =                                        null;

  private UFFrame                 OwnerFrame =                                          null;

  private TWGDialogPanel          DbPanel =                                             null;
  private TWGDialogPanel          DbTextPanel =                                         null;
  private TWGDialogPanel          DbEntryBorderPanel =                                  null;
  private TWGDialogPanel          DbEntryPanel =                                        null;

  /**
   * Read-only intro area at the top of the panel. Its maximum width is tied to the entry grid's
   * preferred width, both in the constructor and in updateUI.
   */
  private TWGDbReadOnlyTextArea   TopText =                                             null;

  /**
   * Starts as the formatted ApplicationTitle. Each vendor case that sets a window title copies
   * that title here, and getMessageTitle hands it to callers.
   */
  private String                  messageTitle =                                        "";

  private JLabel                  DbmsAdminUserIdLabel =                                null;
  private JLabel                  OdbcDataSourceLabel =                                 null;
  private TWGDbTextField          OdbcDataSourceEntryText =                             null;
  private JLabel                  ServerTargetLabel =                                   null;
  private TWGDbTextField          ServerTargetEntryText =                               null;
  private JLabel                  ActualDatabaseNameLabel =                             null;
  private TWGDbTextField          ActualDatabaseNameText =                              null;
  private JLabel                  UserIDLabel =                                         null;
  private TWGDbTextField          UserIdText =                                          null;
  private TWGDbTextField          DbmsAdminIdText =                                     null;
  private JLabel                  PasswordLabel =                                       null;
  private TWGDbPasswordField      PasswordText =                                        null;
  private JLabel                  ConfirmPasswordLabel =                                null;
  private TWGDbPasswordField      ConfirmPasswordText =                                 null;
  private JLabel                  DbmsAdminPasswordLabel =                              null;
  private TWGDbPasswordField      DbmsAdminPasswordText =                               null;

  private TWGButtonGroup          DbButtonGroup =                                       null;
  private TWGDbUFButton           NextButton =                                          null;
  private TWGDbUFButton           BackButton =                                          null;
  private TWGDbUFButton           CancelButton =                                        null;
  private TWGDbUFButton           HelpButton =                                          null;

  private TWGDbInstallDbms        InstallDbms;
  private TWGDbInstallDatabase    DatabaseInstall;
  /**
   * Set true by run() only after a configuration attempt succeeds. Once it is true, Next no longer
   * starts a worker thread; it only sets return code 0 and fires installNextPressed.
   */
  private boolean                 configFunctionComplete;
  /**
   * Shared buffer for error text. scanDialogInput and the DatabaseInstall calls write into it, and
   * run() shows it and then clears it after a failure.
   */
  private StringBuffer            errorMessage;
  /**
   * Return code read through getReturnCode: 2 after Back, 0 after a completed Next, 4 after
   * Cancel. It holds 0 before any button is pressed.
   */
  private int                     DBMSPanelRC;
  /**
   * Carries the owner-facing events installBackPressed, installNextPressed and
   * choiceCancelPressed. Each one is fired with old value "null" and new value "next". The two
   * strings differ, so PropertyChangeSupport delivers every firing rather than dropping it as a
   * no-change.
   */
  private PropertyChangeSupport   propchg =                                             null;
  /**
   * Static help key chosen by the vendor switch and bound to the Help button. Vendor 10's case
   * sets nothing, so for that vendor it keeps whatever an earlier instance stored.
   */
  private static String           helpFileKey =                                         null;
  private static String           helpBundle =                                          "com.syrerio.twg.engine.TWGEngineHelp";
  private static TWGHelpContext   helpContext =                                         null;
  /**
   * The field the user should fix next. scanDialogInput sets it to the first field that failed, or
   * to the port/data-source field when nothing failed, and run() moves focus back to it after any
   * failure.
   */
  private JComponent              focusComponent =                                      null;



  /**
   * Creates the panel display for the database connection settings of the chosen database type
   * 
   * @param idbms
   *          Parent object.
   * @param dbinstall
   *          Database install helper.
   * @param vendor
   *          DBMS vendor code.
   * @param vendorStr
   *          DBMS vendor name.
   */
  public TWGDbInstallDbmsPanel(TWGDbInstallDbms idbms,
                               TWGDbInstallDatabase dbinstall,
                               int vendor,
                               final String vendorStr) {
    //
    // Save the parent relationships
    //
    InstallDbms = idbms;
    // The parent references must be assigned before the first getBundleString call, because that
    // method reports missing keys through InstallDbms.
    DatabaseInstall = dbinstall;
    dbmsVendor = vendor;
    dbmsVendorString = vendorStr;

    //
    // Set up the change listener
    //
    propchg = new PropertyChangeSupport(this);

    //
    // Retrieve font parms from the properties file
    //
    dbFontName = TWGDbDisplayUtilities.stripOffOuterQuotes(getBundleString("DbFontName"));
    String tempString = getBundleString("DbFontPointSize");
    try {
      dbFontPointSize = Integer.parseInt(tempString, 10);
    } catch (NumberFormatException nfe) {
      dbFontPointSize = 14;
    }
    // DbFont comes from NLSUtilities.getPlainFont(); it is not built from the font name and point
    // size read just above.
    DbFont = NLSUtilities.getPlainFont();
    // This title is only a starting value. Every vendor case except 10 replaces it with the frame
    // title it sets.
    messageTitle = BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                    getBundleString("ApplicationTitle"),
                                                    2);
    // The vendor switch below sets this frame's title, so InstallDbms must already own a frame
    // when this panel is built.
    OwnerFrame = InstallDbms.getFrame();

    //
    // Set up the help context
    //
    helpContext = new TWGHelpContext(null, helpBundle);

    //
    // Re-initialize the max message line length if a property is available.
    // Otherwise, use the default
    //
    String tempProp = getBundleString("MaxCharsPerMessageLine");
    // A missing key yields "" rather than null, and Integer.decode rejects the empty string. So a
    // missing entry also ends up in the error branch below.
    if (tempProp != null) {
      tempProp = tempProp.trim();
      try {
        // Integer.decode accepts decimal, 0x-prefixed hex and leading-zero octal. For example,
        // "100" gives 100, "0x50" gives 80 and "0120" gives 80.
        MAX_MESSAGE_LINE_LENGTH = Integer.decode(tempProp).intValue();
      } catch (NumberFormatException e) {
        //
        // Just give message about bad prop value, but continue.
        // prop value will be discarded and default value should
        // be used.
        //

        System.out.println(getBundleString("MaxCharsPerMessageLineError"));
        // The bad value is appended to the message so the user can see it. MAX_MESSAGE_LINE_LENGTH
        // keeps its previous value.
        InstallDbms.displayInformationMessage(getBundleString("MaxCharsPerMessageLineError") + " " + tempProp);
      }
    }

    //
    // Create main panel
    //
    GridBagLayoutDbEntryPanel = new GridBagLayout();
    GridBagConst = new GridBagConstraints();

    // The panel itself is the BorderLayout root: the intro text goes NORTH, the entry grid CENTER
    // and the button row SOUTH.
    DbPanel = this;
    DbPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    DbPanel.setLayout(new BorderLayout());

    DbTextPanel = new TWGDialogPanel(new BorderLayout());
    DbTextPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    TopText = new TWGDbReadOnlyTextArea(6, 40);
    DbTextPanel.add(TopText);
    DbPanel.add(DbTextPanel, BorderLayout.NORTH);

    DbEntryPanel = new TWGDialogPanel();
    DbEntryPanel.setLayout(GridBagLayoutDbEntryPanel);

    // With gridx 0 and gridy RELATIVE, each label added here drops to the next row of column 0.
    // For vendors 0 through 10, the label block and the field block below add the same number of
    // components in the same order, so each label sits beside its field.
    GridBagConst.gridx = 0;
    GridBagConst.gridy = GridBagConstraints.RELATIVE;
    GridBagConst.gridwidth = 1;
    GridBagConst.gridheight = 1;
    GridBagConst.weightx = 0.0;
    GridBagConst.weighty = 0.0;
    GridBagConst.insets = new Insets(2, 2, 2, 2);
    GridBagConst.fill = GridBagConstraints.BOTH;
    GridBagConst.anchor = GridBagConstraints.NORTH;
    // This label is created for every vendor so the switch can relabel it. It is added to the grid
    // only for vendors 1, 2, 3, 4, 5, 7 and 8.
    OdbcDataSourceLabel = new JLabel(getBundleString("OdbcDataSource"), SwingConstants.LEFT);
    if (dbmsVendor == 1 ||
        (dbmsVendor == 3) ||
        dbmsVendor == 2 ||
        dbmsVendor == 8 ||
        dbmsVendor == 4 ||
        dbmsVendor == 5 ||
        dbmsVendor == 7) {
      DbEntryPanel.add(OdbcDataSourceLabel, GridBagConst);
    }
    // ServerTargetLabel is created only for vendors 1, 3, 4, 5, 6, 7 and 8 and stays null
    // otherwise. That is why the accessibility step after the switch checks it for null.
    if (dbmsVendor == 1 ||
        (dbmsVendor == 3) ||
        dbmsVendor == 8 ||
        dbmsVendor == 4 ||
        dbmsVendor == 5 ||
        dbmsVendor == 7 ||
        dbmsVendor == 6) {
      ServerTargetLabel = new JLabel();
      ServerTargetLabel.setHorizontalAlignment(SwingConstants.LEFT);
      DbEntryPanel.add(ServerTargetLabel, GridBagConst);
    }
    // Every vendor except 9 and 10 gets a database-name row. Vendors 9 and 10 end up with an empty
    // entry grid.
    if (dbmsVendor != 9 &&
        dbmsVendor != 10) {
      ActualDatabaseNameLabel = new JLabel(getBundleString("DatabaseName"), SwingConstants.LEFT);
      ActualDatabaseNameLabel.getAccessibleContext().setAccessibleDescription(
                  getBundleString("DatabaseNameAccessibleDesc"));
      DbEntryPanel.add(ActualDatabaseNameLabel, GridBagConst);
    }
    if (dbmsVendor == 1 ||
        (dbmsVendor == 3) ||
        dbmsVendor == 8 ||
        dbmsVendor == 4 ||
        dbmsVendor == 5 ||
        dbmsVendor == 7) {
      UserIDLabel = new JLabel(getBundleString("UserId"), SwingConstants.LEFT);
      UserIDLabel.getAccessibleContext().setAccessibleDescription(getBundleString("UserIdAccessibleDesc"));
      DbEntryPanel.add(UserIDLabel, GridBagConst);
      PasswordLabel = new JLabel(getBundleString("UserIdPassword"), SwingConstants.LEFT);
      PasswordLabel.getAccessibleContext().setAccessibleDescription(
                                                            getBundleString("UserIdPasswordAccessibleDesc"));
      DbEntryPanel.add(PasswordLabel, GridBagConst);

    }
    // Only vendor 4 gets three extra rows: confirm password, admin user ID and admin password. The
    // labels for the admin rows exist only for this vendor, which its switch case relies on when
    // relabeling them.
    if (dbmsVendor == 4) {
      ConfirmPasswordLabel = new JLabel(getBundleString("UserIdConfirmPassword"), SwingConstants.LEFT);
      ConfirmPasswordLabel.getAccessibleContext().setAccessibleDescription(
                          getBundleString("UserIdConfirmPasswordAccessibleDesc"));
      DbEntryPanel.add(ConfirmPasswordLabel, GridBagConst);
      DbmsAdminUserIdLabel = new JLabel(getBundleString("DbmsAdminUserId"), SwingConstants.LEFT);
      DbEntryPanel.add(DbmsAdminUserIdLabel, GridBagConst);
      DbmsAdminPasswordLabel = new JLabel(getBundleString("DbmsAdminPassword"), SwingConstants.LEFT);
      DbEntryPanel.add(DbmsAdminPasswordLabel, GridBagConst);
    }

    // Moving to column 1 makes the fields stack from the top of that column, so each field lands
    // on the same row as the label added in the same position above.
    GridBagConst.gridx = 1;
    // This field is created for every vendor even when it is not added. initializeFocus, run() and
    // scanDialogInput read it without a null check.
    OdbcDataSourceEntryText = new TWGDbTextField(32);
    if (dbmsVendor == 1 ||
        (dbmsVendor == 3) ||
        dbmsVendor == 2 ||
        dbmsVendor == 8 ||
        dbmsVendor == 4 ||
        dbmsVendor == 5 ||
        dbmsVendor == 7) {
      DbEntryPanel.add(OdbcDataSourceEntryText, GridBagConst);
      OdbcDataSourceEntryText.setToolTipText(getBundleString("OdbcDataSourceToolTip"));
      OdbcDataSourceEntryText.getAccessibleContext().setAccessibleDescription(OdbcDataSourceEntryText.getToolTipText());
    }
    // This condition adds the server field for every vendor except 0, 2, 9 and 10, including
    // vendor 6.
    if (dbmsVendor != 0 &&
        (dbmsVendor != 2) &&
        dbmsVendor != 9 &&
        dbmsVendor != 10) {
      // This field stays null for vendors 0, 2, 9 and 10. run() reads it only when the vendor is
      // none of those, and pCleanUp checks it for null.
      ServerTargetEntryText = new TWGDbTextField(32);
      DbEntryPanel.add(ServerTargetEntryText, GridBagConst);
    }
    // Created for every vendor, because run() reads its text unconditionally, including for
    // vendors 9 and 10 where it is never shown.
    ActualDatabaseNameText = new TWGDbTextField(32);
    if (dbmsVendor != 9 &&
        dbmsVendor != 10) {
      ActualDatabaseNameText.setToolTipText(getBundleString("DatabaseNameToolTip"));
      DbEntryPanel.add(ActualDatabaseNameText, GridBagConst);
    }
    // The user, password, confirm and admin fields are also created for every vendor, because
    // run() reads them all before validation. They are added to the grid only for the vendors
    // tested further down.
    UserIdText = new TWGDbTextField(32);
    UserIdText.setToolTipText(getBundleString("UserIdToolTip"));
    UserIdText.getAccessibleContext().setAccessibleName(getBundleString("UserId"));
    UserIdText.getAccessibleContext().setAccessibleDescription(UserIdText.getToolTipText());
    PasswordText = new TWGDbPasswordField(32);
    PasswordText.setToolTipText(getBundleString("UserIdPasswordToolTip"));
    PasswordText.getAccessibleContext().setAccessibleName(getBundleString("UserIdPassword"));
    PasswordText.getAccessibleContext().setAccessibleDescription(PasswordText.getToolTipText());
    ConfirmPasswordText = new TWGDbPasswordField(32);
    ConfirmPasswordText.setToolTipText(getBundleString("UserIdConfirmPasswordToolTip"));
    ConfirmPasswordText.getAccessibleContext().setAccessibleName(getBundleString("UserIdConfirmPassword"));
    ConfirmPasswordText.getAccessibleContext().setAccessibleDescription(PasswordText.getToolTipText());
    DbmsAdminIdText = new TWGDbTextField(32);
    DbmsAdminIdText.setToolTipText(getBundleString("DbmsAdminIdToolTip"));
    DbmsAdminPasswordText = new TWGDbPasswordField(32);
    DbmsAdminPasswordText.setToolTipText(getBundleString("DbmsAdminPasswordToolTip"));
    if (dbmsVendor == 1 ||
        (dbmsVendor == 3) ||
        dbmsVendor == 8 ||
        dbmsVendor == 4 ||
        dbmsVendor == 5 ||
        dbmsVendor == 7) {
      DbEntryPanel.add(UserIdText, GridBagConst);
      DbEntryPanel.add(PasswordText, GridBagConst);
    }
    if (dbmsVendor == 4) {
      DbEntryPanel.add(ConfirmPasswordText, GridBagConst);
      DbEntryPanel.add(DbmsAdminIdText, GridBagConst);
      DbEntryPanel.add(DbmsAdminPasswordText, GridBagConst);
    }

    // Wrapping the grid in a border panel puts a 10-pixel empty margin around it inside the CENTER
    // region.
    DbEntryBorderPanel = new TWGDialogPanel(new BorderLayout());
    DbEntryBorderPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    DbEntryBorderPanel.add(DbEntryPanel, BorderLayout.CENTER);
    DbPanel.add(DbEntryBorderPanel, BorderLayout.CENTER);

    // The leading horizontal glue pushes the buttons to the right edge. The 10-pixel struts
    // separate Back, Next, Cancel and Help.
    DbButtonGroup = new TWGButtonGroup(BoxLayout.X_AXIS);
    DbButtonGroup.setClassToImitate(JMenu.class);
    DbButtonGroup.setName("DbButtonGroup");
    DbButtonGroup.setBorder(new EmptyBorder(10, 10, 0, 10));
    DbButtonGroup.add(Box.createHorizontalGlue());
    // From this point errorMessage exists, because the listener's constructor creates it.
    ButtonHandler = new TWGDbInstallActionListener(DbButtonGroup);

    BackButton = new TWGDbUFButton(getBundleString("BackButton"), true);
    BackButton.setIcon(new LeftArrowButtonIcon());
    BackButton.getAccessibleContext().setAccessibleDescription(
                  getBundleString("BackButtonAccessibleDesc"));
    BackButton.addActionListener(ButtonHandler);
    BackButton.setActionCommand(BACK_BUTTON);
    DbButtonGroup.add(BackButton);
    DbButtonGroup.add(Box.createHorizontalStrut(10));

    NextButton = new TWGDbUFButton(getBundleString("NextButton"), true);
    NextButton.setHorizontalTextPosition(SwingConstants.LEFT);
    NextButton.setIcon(new RightArrowButtonIcon());
    NextButton.getAccessibleContext().setAccessibleDescription(
                                                  getBundleString("NextButtonAccessibleDesc"));
    NextButton.addActionListener(ButtonHandler);
    NextButton.setActionCommand(NEXT_BUTTON);
    DbButtonGroup.add(NextButton);
    DbButtonGroup.add(Box.createHorizontalStrut(10));

    //
    // Set up the defaults (return key options);
    // Make the Next button the default on all of these fields.
    //
    OdbcDataSourceEntryText.setDefaultButton(NextButton);
    // The server field gets Next as its default button only for vendors other than 0, 1, 2, 9 and
    // 10. The test must at least exclude 0, 2, 9 and 10, where the field is null.
    if (dbmsVendor != 0 &&
        dbmsVendor != 1 &&
        dbmsVendor != 2 &&
        dbmsVendor != 9 &&
        dbmsVendor != 10) {
      ServerTargetEntryText.setDefaultButton(NextButton);
    }

    if ( (dbmsVendor != 9) && (dbmsVendor != 9) ) {
      ActualDatabaseNameText.setDefaultButton(NextButton);
      UserIdText.setDefaultButton(NextButton);
      PasswordText.setDefaultButton(NextButton);
      ConfirmPasswordText.setDefaultButton(NextButton);
      DbmsAdminIdText.setDefaultButton(NextButton);
      DbmsAdminPasswordText.setDefaultButton(NextButton);
    }

    // Cancel and Help are added after the default-button setup, and Help is last with no trailing
    // strut, so the row ends flush at the right border.
    CancelButton = new TWGDbUFButton(getBundleString("CancelButton"), true);
    CancelButton.getAccessibleContext().setAccessibleDescription(
                                              getBundleString("CancelButtonAccessibleDesc"));
    CancelButton.addActionListener(ButtonHandler);
    CancelButton.setActionCommand(CANCEL_BUTTON);
    DbButtonGroup.add(CancelButton);
    DbButtonGroup.add(Box.createHorizontalStrut(10));

    HelpButton = new TWGDbUFButton(getBundleString("HelpButton"), true);
    HelpButton.getAccessibleContext().setAccessibleDescription(
                                                getBundleString("HelpButtonAccessibleDesc"));
    HelpButton.addActionListener(ButtonHandler);
    HelpButton.setActionCommand(HELP_BUTTON);
    DbButtonGroup.add(HelpButton);

    DbPanel.add(DbButtonGroup, BorderLayout.SOUTH);

    //
    // Set up panel fields based upon the vendor type
    //
    switch (dbmsVendor) {
      // Each case sets the help key, the window title (copied into messageTitle), the intro text
      // with its accessible name, and any vendor-specific relabeling of shared rows. Vendor 10
      // changes none of these, so it keeps the ApplicationTitle message title and an empty intro
      // text.
      case 0:
        helpFileKey = "TWGEngine.DatabaseInstall.cloudscape";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                             getBundleString("ApplicationTitleCloudscape"),
                                                             2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("CloudscapeInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("CloudscapeInitialTextAccessibleDesc"));
        // Vendor 0's database name is fixed: the field is disabled with preset text. That preset
        // satisfies the only check scanDialogInput makes for this vendor, a non-empty name.
        ActualDatabaseNameText.setEnabled(false);
        ActualDatabaseNameText.setText("IBMDirector");
        break;
      case 1:
        helpFileKey = "TWGEngine.DatabaseInstall.db2";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                             getBundleString("ApplicationTitleDb2"),
                                                             2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("Db2InitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("Db2InitialTextAccessibleDesc"));
        // Vendor 1 reuses the data-source row as a listener port. scanDialogInput then requires
        // one to five digits there instead of a data source name.
        OdbcDataSourceLabel.setText(getBundleString("Db2ListenerPort"));
        OdbcDataSourceLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("Db2ListenerPortAccessibleDesc"));
        OdbcDataSourceEntryText.setToolTipText(getBundleString("Db2ListenerPortToolTip"));
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleName(OdbcDataSourceLabel.getText());
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleDescription(OdbcDataSourceEntryText.getToolTipText());
        ServerTargetLabel.setText(getBundleString("ServerName"));
        ServerTargetEntryText.setToolTipText(getBundleString("ServerNameToolTip"));
        break;
      case 2:
        helpFileKey = "TWGEngine.DatabaseInstall.msjet";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                              getBundleString("ApplicationTitleJet"),
                                                              2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("MsJetInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("MsJetInitialTextAccessibleDesc"));
        // Both of vendor 2's fields are disabled and preset. The preset text must stay within
        // scanDialogInput's rules for this vendor (non-empty, at most 32 characters), since the
        // user cannot edit it.
        OdbcDataSourceEntryText.setEnabled(false);
        OdbcDataSourceEntryText.setText("IBMDirector");
        ActualDatabaseNameText.setEnabled(false);
        ActualDatabaseNameText.setText("IBMDirector");
        break;
      case 3:
        helpFileKey = "TWGEngine.DatabaseInstall.mssql";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                              getBundleString("ApplicationTitleMsSql"),
                                                              2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("MsSqlInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("MsSqlInitialTextAccessibleDesc"));
        OdbcDataSourceLabel.setText(getBundleString("MsSqlListenerPort"));
        OdbcDataSourceLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("MsSqlListenerPortAccessibleDesc"));
        OdbcDataSourceEntryText.setToolTipText(getBundleString("MsSqlListenerPortToolTip"));
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleName(OdbcDataSourceLabel.getText());
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleDescription(OdbcDataSourceEntryText.getToolTipText());
        ServerTargetLabel.setText(getBundleString("ServerName"));
        ServerTargetEntryText.setToolTipText(getBundleString("ServerNameToolTip"));
        break;
      // Vendor 8, like vendors 1, 3, 7 and 4, turns the data-source row into a port row and gives
      // the server row the generic server-name label and tooltip.
      case 8:
        helpFileKey = "TWGEngine.DatabaseInstall.mysql";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                             getBundleString("ApplicationTitleMySQL"),
                                                             2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("MySQLInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                      getBundleString("MySQLInitialTextAccessibleDesc"));
        OdbcDataSourceLabel.setText(getBundleString("MySqlListenerPort"));
        OdbcDataSourceLabel.getAccessibleContext().setAccessibleDescription(
                                      getBundleString("MySqlListenerPortAccessibleDesc"));
        OdbcDataSourceEntryText.setToolTipText(getBundleString("MySqlListenerPortToolTip"));
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleName(OdbcDataSourceLabel.getText());
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleDescription(OdbcDataSourceEntryText.getToolTipText());
        ServerTargetLabel.setText(getBundleString("ServerName"));
        ServerTargetEntryText.setToolTipText(getBundleString("ServerNameToolTip"));
        break;
      case 10:
        break;
      case 7:
        helpFileKey = "TWGEngine.DatabaseInstall.postgresql";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                             getBundleString("ApplicationTitlePostgreSQL"),
                                                             2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("PostgreSQLInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("PostgreSQLInitialTextAccessibleDesc"));
        OdbcDataSourceLabel.setText(getBundleString("PostgreSqlListenerPort"));
        OdbcDataSourceLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("PostgreSqlListenerPortAccessibleDesc"));
        OdbcDataSourceEntryText.setToolTipText(getBundleString("PostgreSqlListenerPortToolTip"));
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleName(OdbcDataSourceLabel.getText());
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleDescription(OdbcDataSourceEntryText.getToolTipText());
        ServerTargetLabel.setText(getBundleString("ServerName"));
        ServerTargetEntryText.setToolTipText(getBundleString("ServerNameToolTip"));
        break;
      case 9:
        helpFileKey = "TWGEngine.DatabaseInstall.nodatabase";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                             getBundleString("ApplicationTitleNoDatabase"),
                                                             2));
        messageTitle = OwnerFrame.getTitle();
        // Unlike the other intro texts, vendor 9's intro text is passed through formatMessage, the
        // same way the titles are.
        TopText.setText(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                         getBundleString("NoDatabaseInitialText"),
                                                         2));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("NoDatabaseInitialTextAccessibleDesc"));
        break;
      case 4:
        // Vendor 4 relabels the port, server and database-name rows and both admin rows with its
        // own keys. It also gives the admin fields accessible names taken from their relabeled
        // labels.
        helpFileKey = "TWGEngine.DatabaseInstall.oracle";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                              getBundleString("ApplicationTitleOracle"),
                                                              2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("OracleInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("OracleInitialTextAccessibleDesc"));
        OdbcDataSourceLabel.setText(getBundleString("OracleListenerPort"));
        OdbcDataSourceLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("OracleListenerPortAccessibleDesc"));
        OdbcDataSourceEntryText.setToolTipText(getBundleString("OracleListenerPortToolTip"));
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleName(OdbcDataSourceLabel.getText());
        OdbcDataSourceEntryText.getAccessibleContext().setAccessibleDescription(OdbcDataSourceEntryText.getToolTipText());
        ServerTargetLabel.setText(getBundleString("OracleHostName"));
        ServerTargetEntryText.setToolTipText(getBundleString("OracleHostNameToolTip"));
        ActualDatabaseNameLabel.setText(getBundleString("OracleSid"));
        ActualDatabaseNameLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("OracleSidAccessibleDesc"));
        ActualDatabaseNameText.setToolTipText(getBundleString("OracleSidToolTip"));
        DbmsAdminUserIdLabel.setText(getBundleString("OracleAdminUserId"));
        DbmsAdminUserIdLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("OracleAdminUserIdAccessibleDesc"));
        DbmsAdminPasswordLabel.setText(getBundleString("OracleAdminPassword"));
        DbmsAdminPasswordLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("OracleAdminPasswordAccessibleDesc"));
        DbmsAdminIdText.setToolTipText(getBundleString("OracleAdminIdToolTip"));
        DbmsAdminIdText.getAccessibleContext().setAccessibleName(DbmsAdminUserIdLabel.getText());
        DbmsAdminIdText.getAccessibleContext().setAccessibleDescription(DbmsAdminIdText.getToolTipText());
        DbmsAdminPasswordText.setToolTipText(getBundleString("OracleAdminPasswordToolTip"));
        DbmsAdminPasswordText.getAccessibleContext().setAccessibleName(DbmsAdminPasswordLabel.getText());
        DbmsAdminPasswordText.getAccessibleContext().setAccessibleDescription(DbmsAdminPasswordText.getToolTipText());
        break;
      case 5:
        // Vendors 5 and 6 relabel only the server row. Vendor 5's first row keeps the generic
        // data-source label, and scanDialogInput treats it as a name of up to 32 characters, not a
        // port.
        helpFileKey = "TWGEngine.DatabaseInstall.sybase";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                              getBundleString("ApplicationTitleSybase"),
                                                              2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("SybaseInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                getBundleString("SybaseInitialTextAccessibleDesc"));
        ServerTargetLabel.setText(getBundleString("ServerName"));
        break;
      case 6:
        helpFileKey = "TWGEngine.DatabaseInstall.informix";
        OwnerFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                              getBundleString("ApplicationTitleInformix"),
                                                              2));
        messageTitle = OwnerFrame.getTitle();
        TopText.setText(getBundleString("InformixInitialText"));
        TopText.getAccessibleContext().setAccessibleName(TopText.getText());
        TopText.getAccessibleContext().setAccessibleDescription(
                                    getBundleString("InformixInitialTextAccessibleDesc"));
        ServerTargetLabel.setText(getBundleString("ServerName"));
        break;
      // Codes outside the listed cases reuse vendor 2's help key and set only the server label
      // text.
      default:
        helpFileKey = "TWGEngine.DatabaseInstall.msjet";
        ServerTargetLabel.setText(getBundleString("ServerName"));
    }

    // Accessible names are copied after the switch so they pick up any relabeling. The null checks
    // skip vendors that never created the label or field.
    if (ActualDatabaseNameLabel != null && ActualDatabaseNameText != null) {
      ActualDatabaseNameText.getAccessibleContext().setAccessibleName(ActualDatabaseNameLabel.getText());
      ActualDatabaseNameText.getAccessibleContext().setAccessibleDescription(ActualDatabaseNameText.getToolTipText());
    }

    if (ServerTargetLabel != null && ServerTargetEntryText != null) {
      ServerTargetLabel.getAccessibleContext().setAccessibleDescription(
                                getBundleString("ServerNameAccessibleDesc"));
      ServerTargetEntryText.getAccessibleContext().setAccessibleName(ServerTargetLabel.getText());
      ServerTargetEntryText.getAccessibleContext().setAccessibleDescription(ServerTargetEntryText.getToolTipText());
    }

    //
    // set help
    //
    helpContext.addHelp(HelpButton, helpFileKey);

    //
    // Set the max width of the text area
    //
    TopText.setMaxWidth(DbEntryPanel.getPreferredSize().width - 20);
    DbPanel.setDoubleBuffered(true);
  } // end of Constructor



  /**
   * updateUi
   */
  public void updateUI() {

    // Re-applies the width cap after a look-and-feel update. The null check covers calls that
    // arrive before the constructor has assigned TopText or after pCleanUp has cleared it.
    super.updateUI();
    if (TopText != null) {
      TopText.setMaxWidth(DbEntryPanel.getPreferredSize().width - 20);
    }

  } // end of updateUi



  /**
   * pCleanUp
   */
  public void pCleanUp() {
    // If a help window is showing, it is told to cancel before this panel's help binding is
    // removed.
    TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(false, false);
    if (hn != null) {

      if (hn.isShowing()) {
        hn.consoleCancel(0);
      }

    }

    // helpContext is static and is set to null here. pCleanUp can therefore run only once: a
    // second call would reach removeHelp on a null reference.
    helpContext.removeHelp(HelpButton);
    helpContext = null;
    // The DbButtonGroup null check lets the button cleanup run only while the group is still
    // present. This block detaches the shared listener from Back, Next and Cancel, then clears the
    // group and the button references.
    if (DbButtonGroup != null) {
      NextButton.removeActionListener(ButtonHandler);
      NextButton.pCleanUp();
      BackButton.removeActionListener(ButtonHandler);
      BackButton.pCleanUp();
      CancelButton.removeActionListener(ButtonHandler);
      CancelButton.pCleanUp();
      ButtonHandler = null;
      DbButtonGroup.removeAll();
      DbButtonGroup = null;
      NextButton = null;
      BackButton = null;
      CancelButton = null;
    }

    // DbPanel is this panel, so removeAll empties the panel itself. The child panels are emptied
    // one by one below.
    if (DbPanel != null) {
      DbPanel.removeAll();
      DbPanel = null;
    }

    if (DbTextPanel != null) {
      DbTextPanel.removeAll();
      DbTextPanel = null;
      TopText = null;
    }

    // Each field is checked for null before its own cleanup, because the server field is never
    // created for some vendors.
    if (DbEntryPanel != null) {
      DbEntryPanel.removeAll();

      if (OdbcDataSourceEntryText != null) {
        OdbcDataSourceEntryText.pCleanUp();
        OdbcDataSourceEntryText = null;
      }

      if (ActualDatabaseNameText != null) {
        ActualDatabaseNameText.pCleanUp();
        ActualDatabaseNameText = null;
      }

      if (UserIdText != null) {
        UserIdText.pCleanUp();
        UserIdText = null;
      }

      if (PasswordText != null) {
        PasswordText.pCleanUp();
        PasswordText = null;
      }

      if (ConfirmPasswordText != null) {
        ConfirmPasswordText.pCleanUp();
        ConfirmPasswordText = null;
      }

      if (DbmsAdminIdText != null) {
        DbmsAdminIdText.pCleanUp();
        DbmsAdminIdText = null;
      }

      if (DbmsAdminPasswordText != null) {
        DbmsAdminPasswordText.pCleanUp();
        DbmsAdminPasswordText = null;
      }

      if (ServerTargetEntryText != null) {
        ServerTargetEntryText.pCleanUp();
        ServerTargetEntryText = null;
      }

      // Once the grid is emptied, its layout and the label references are dropped; labels need no
      // cleanup call of their own.
      DbEntryPanel.setLayout(null);
      DbEntryPanel = null;
      OdbcDataSourceLabel = null;
      ServerTargetLabel = null;
      ActualDatabaseNameLabel = null;
      DbmsAdminUserIdLabel = null;
      DbmsAdminPasswordLabel = null;
      UserIDLabel = null;
      PasswordLabel = null;
    }

    messageTitle = null;
  } // end of pCleanUp



  /**
   * getBundleString
   * 
   * @param bundleKey
   *          The key of the string to obtain in the sharedBundle MultiLocaleBundle.
   * 
   * @return String
   */
  public String getBundleString(final String bundleKey) {

    // Each lookup uses the current default locale. A missing key reports an error through
    // InstallDbms and returns "", so callers get an empty label or tooltip rather than null, and
    // each missing key produces its own error message.
    String nlsString = "";
    if (databaseMLB == null) {
      databaseMLB = MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
    }

    try {
      nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
    } catch (MissingResourceException e) {
      InstallDbms.displayErrorMessage("Missing resource for key " + bundleKey);
    }

    return nlsString;

  } // end of getBundleString



  /**
   * addPropertyChangeListener
   * 
   * @param listener
   *          Listener to add.
   */
  public void addPropertyChangeListener(final PropertyChangeListener listener) {
    // Listeners register on this panel's own PropertyChangeSupport, which carries the install
    // events fired by the button listener and by run().
    propchg.addPropertyChangeListener(listener);
  } // end of addPropertyChangeListener



  /**
   * removePropertyChangeListener
   * 
   * @param listener
   *          Listener to remove.
   */
  public void removePropertyChangeListener(final PropertyChangeListener listener) {
    propchg.removePropertyChangeListener(listener);
  } // end of removePropertyChangeListener



  /**
   * Retrieve reference to the next button push button
   * 
   * @return Reference to the next button push button
   */
  public TWGDbUFButton getNextButton() {
    // Returns null after pCleanUp has run.
    return NextButton;
  } // end of getNextButton



  /**
   * returns the current dbmsVendor
   * 
   * @return The dbms vendor associated with this TWGDbInstallDbmsPanel instance.
   */
  public int getCurrentDbmsVendor() {
    return dbmsVendor;
  } // end of getCurrentDbmsVendor



  /**
   * initializeFocus
   */
  public void initializeFocus() {

    // Focus goes to the port/data-source field when it is enabled and on screen. Otherwise, if the
    // database-name field is disabled but showing, Next gets focus. For example, vendor 0 has no
    // first row and a disabled name field, so Next is focused; vendor 2 has both fields disabled,
    // so Next is focused too. In any other case no focus request is made.
    if (OdbcDataSourceEntryText.isEnabled() && OdbcDataSourceEntryText.isShowing()) {
      OdbcDataSourceEntryText.requestFocusInWindow();
    } else if (!ActualDatabaseNameText.isEnabled() && ActualDatabaseNameText.isShowing()) {
      getNextButton().requestFocusInWindow();
    }

  } // end of initializeFocus



  /**
   * getReturnCode
   * 
   * @return The return code.
   */
  public int getReturnCode() {
    // The value is 0 until a button sets it, so a 0 read before any press does not mean Next
    // completed.
    return DBMSPanelRC;
  } // end of getReturnCode



  /**
   * getMessageTitle
   * 
   * @return The value of the messageTitle instance field.
   */
  public String getMessageTitle() {
    return messageTitle;
  } // end of getMessageTitle



  /**
   * Handles the panel's button actions and runs the database configuration.
   */
  public class TWGDbInstallActionListener implements java.lang.Runnable, ActionListener {
    JPanel panel;

    int    methodRc;



    /**
     * TWGDbInstallActionListener constructor.
     * 
     * @param CurrentPanel
     *          Panel holding the buttons.
     */
    public TWGDbInstallActionListener(final JPanel CurrentPanel) {
      // The constructor creates the outer panel's shared error buffer, so errorMessage exists only
      // once this listener has been built.
      errorMessage = new StringBuffer();
      panel = CurrentPanel;
      methodRc = 0;
    } // end of Constructor



    /**
     * actionPerformed
     * 
     * @param Event
     *          ActionEvent
     */
    public void actionPerformed(final ActionEvent Event) {

      Event.getSource();
      String actionCommand = Event.getActionCommand();
      // The install directory is removed before the back event fires, so the owner sees the event
      // only after removeInstallDirectory has returned.
      if (actionCommand.equals(BACK_BUTTON)) {
        //
        // remove the install directory before going back to the previous panel.
        //
        DatabaseInstall.removeInstallDirectory();
        DBMSPanelRC = 2;
        propchg.firePropertyChange("installBackPressed", "null", "next");
      } else if (actionCommand.equals(NEXT_BUTTON)) {
        // The first Next starts the worker thread that runs run() and disables Back and Next until
        // run() re-enables them. This keeps a second press from starting another configuration
        // while one is running. After a successful run, Next only reports completion.
        if (!configFunctionComplete) {
          InstallDbms.startInProgressMessage();
          Thread thread1 = new Thread(this, "Thread 1");
          thread1.start();
          BackButton.setEnabled(false);
          NextButton.setEnabled(false);
        } else {
          DBMSPanelRC = 0;
          propchg.firePropertyChange("installNextPressed", "null", "next");
        }
      } else if (actionCommand.equals(CANCEL_BUTTON)) {
        // Cancel sets return code 4 and fires choiceCancelPressed. This branch does not touch the
        // Back or Next buttons.
        DBMSPanelRC = 4;
        propchg.firePropertyChange("choiceCancelPressed", "null", "next");
      }

    } // end of actionPerformed



    /**
     * run method
     */
    public void run() {

      // run() executes on the thread started by Next, outside the Swing event thread. It reads the
      // field values, validates them, calls DatabaseInstall and then sets button states and fires
      // events from this thread.
      int methodRc = 0;

      //
      // Get the entered values from the dialog.
      //
      String OdbcDataSourceEntryString = new String(OdbcDataSourceEntryText.getText()).trim();
      String ActualDatabaseNameTextString = new String(ActualDatabaseNameText.getText()).trim();
      String UserIdString = new String(UserIdText.getText()).trim();
      String PasswordString = new String(PasswordText.getPassword()).trim();
      String DbmsAdminIdString = new String(DbmsAdminIdText.getText()).trim();
      String DbmsAdminPasswordString = new String(DbmsAdminPasswordText.getPassword()).trim();

      //
      // For Oracle, these values must be in upper case.
      //
      if (dbmsVendor == 4) {
        // toUpperCase uses the default locale; for example, "admin" becomes "ADMIN". Only the two
        // user IDs are converted, not the passwords.
        UserIdString = UserIdString.toUpperCase();
        DbmsAdminIdString = DbmsAdminIdString.toUpperCase();
      }

      // Validation runs first. A non-zero result skips both DatabaseInstall calls and goes
      // straight to the failure handling below.
      if ( (methodRc = scanDialogInput(errorMessage)) == 0) {

        // Vendors 9 and 10 skip connectToDatabase. Validation returns 0 for both, so they continue
        // with a success code.
        if (dbmsVendor != 9 && dbmsVendor != 10) {
          String ServerTargetEntryString = new String("");

          // Vendors 0 and 2 have no server field, so an empty server string is passed for them.
          if (dbmsVendor != 0 && dbmsVendor != 2) {
            ServerTargetEntryString = ServerTargetEntryText.getText();
            ServerTargetEntryString = ServerTargetEntryString.trim();
          }

          methodRc = DatabaseInstall.connectToDatabase(OdbcDataSourceEntryString, ServerTargetEntryString, ActualDatabaseNameTextString,
                                                        UserIdString, PasswordString, DbmsAdminIdString, DbmsAdminPasswordString,
                                                        errorMessage);

        }

        // The server properties file is updated only after the connection step succeeded, and
        // never for vendor 10. So vendor 10 makes neither DatabaseInstall call, while vendor 9
        // makes only this one.
        if (methodRc == 0 && dbmsVendor != 10) {
          methodRc = DatabaseInstall.upDateServerPropertiesFile(UserIdString, PasswordString, errorMessage);
        }
      }

      // The progress message is stopped on every path before the result is handled.
      InstallDbms.stopInProgressMessage();

      // On success, installNextPressed is fired at once, so the owner advances without a second
      // Next press. configFunctionComplete makes any later Next press just repeat that event.
      if (methodRc == 0) {

        //
        // update the message log with the results.
        //
        if (!InstallDbms.calledByInstallProgram()) {
          InstallDbms.displayInformationMessage(getBundleString("ItdDbInstalled"));
        }

        configFunctionComplete = true;
        BackButton.setEnabled(true);
        NextButton.setEnabled(true);
        propchg.firePropertyChange("installNextPressed", "null", "next");

      } else {
        // Any failure code other than 4 shows the accumulated text and then empties the buffer, so
        // the next attempt starts with a blank message.
        if (methodRc != 4) {
          InstallDbms.displayErrorMessage(errorMessage.toString());
          errorMessage.setLength(0);
          // Vendors 0 and 2, whose fields are preset and disabled, re-enable only Back and fire
          // installBackPressed so the owner returns to the previous panel. DBMSPanelRC is not
          // changed here.
          if (dbmsVendor == 2 || dbmsVendor == 0) {
            BackButton.setEnabled(true);
            propchg.firePropertyChange("installBackPressed", "null", "next");
          }
        }

        // For the other vendors, both buttons are re-enabled so the user can correct the input and
        // press Next again.
        if (dbmsVendor != 2 && dbmsVendor != 0) {

          BackButton.setEnabled(true);
          NextButton.setEnabled(true);
        }
        // Focus returns to the field scanDialogInput chose. When validation passed but a
        // DatabaseInstall call failed, that is the port/data-source field, the default set at the
        // start of validation.
        focusComponent.requestFocus();

      }

    } // end of run



    /**
     * scanDialogInput
     * 
     * @return The value of the return code.
     * @param errorMessage
     *          Buffer receiving the validation error text.
     */
    private int scanDialogInput(final StringBuffer errorMessage) {

      // Returns 0 when the input passes, or 8 at the first failed check, with the message inserted
      // at the front of the buffer. Each message is the field's label text, two spaces, then a
      // reason text. The checks within a vendor are chained, so at most one message is added per
      // call.
      int methodRc = 0;
      String tmpDbPwd = null;
      String tmpDbConfPwd = null;
      String tmpDbAdminPwd = null;

      //
      // Set the default focuscomponent on error
      //
      focusComponent = OdbcDataSourceEntryText;

      //
      // Check for the fields per rules below
      //
      switch(dbmsVendor) {
        // Vendor 0 checks only that the preset database name is not blank.
        case 0:
          if (ActualDatabaseNameText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = ActualDatabaseNameText;
            methodRc = 8;
          }
          break;
        // Vendor 1 requires a port of one to five digits, a non-empty server, a database name of
        // one to eight characters, a user ID of one to thirty characters and a password of one to
        // thirty-two characters, all after trimming. For example, "50000" passes, "500001" fails
        // on length and "50a0" fails on the digit test.
        case 1:
          if (OdbcDataSourceEntryText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("Db2ListenerPort") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else if (OdbcDataSourceEntryText.getText().trim().length() > 5) {
            errorMessage.insert(0, getBundleString("Db2ListenerPort") + "  " +
                                                                               getBundleString("EntryGreaterThanFive"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else {
            // The loop re-reads the trimmed text on each pass and stops at the first non-digit, so
            // only one message is added. Character.isDigit also accepts digits from other Unicode
            // scripts.
            for (int charIndex = 0; charIndex < OdbcDataSourceEntryText.getText().trim().length(); charIndex++) {
              if (!Character.isDigit(OdbcDataSourceEntryText.getText().trim().charAt(charIndex))) {
                errorMessage.insert(0, getBundleString("Db2ListenerPort") + "  " +
                                             getBundleString("EntryMustBeNumeric"));
                focusComponent = OdbcDataSourceEntryText;
                methodRc = 8;
              }
              if (methodRc != 0)
                break;
            }

            if (methodRc == 0) {
              if (ServerTargetEntryText.getText().trim().length() == 0) {
                errorMessage.insert(0, getBundleString("ServerName") + "  " +
                                     getBundleString("EntryRequired"));
                focusComponent = ServerTargetEntryText;
                methodRc = 8;
              } else {
                if (ActualDatabaseNameText.getText().trim().length() == 0) {
                  errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                                                                   getBundleString("EntryRequired"));
                  focusComponent = ActualDatabaseNameText;
                  methodRc = 8;
                } else if (ActualDatabaseNameText.getText().trim().length() > 8) {
                  errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                                                                   getBundleString("EntryGreaterThanEight"));
                  focusComponent = ActualDatabaseNameText;
                  methodRc = 8;
                } else if (UserIdText.getText().trim().length() == 0) {
                  errorMessage.insert(0, getBundleString("UserId") + "  " +
                                                                                   getBundleString("EntryRequired"));
                  focusComponent = UserIdText;
                  methodRc = 8;
                } else if (UserIdText.getText().trim().length() > 30) {
                  errorMessage.insert(0, getBundleString("UserId") + "  " +
                                                                                   getBundleString("EntryGreaterThanThirty"));
                  focusComponent = UserIdText;
                  methodRc = 8;
                } else {

                  //
                  // Get and validate the DB password
                  //
                  tmpDbPwd = new String(PasswordText.getPassword()).trim();
                  if (tmpDbPwd.trim().length() == 0) {
                    errorMessage.insert(0, getBundleString("UserIdPassword") + "  " +
                                                                                   getBundleString("EntryRequired"));
                    focusComponent = PasswordText;
                    methodRc = 8;
                  } else {
                    if (tmpDbPwd.length() > 32) {
                      errorMessage.insert(0, getBundleString("UserIdPassword") + "  " +
                                                                                   getBundleString("EntryGreaterThanThirtyTwo"));
                      focusComponent = PasswordText;
                      methodRc = 8;
                    }
                  }
                }
              }
            }

          }
          break;
        // Vendor 2 requires both the data source and the database name to be one to thirty-two
        // characters; there is no digit check.
        case 2:
          if (OdbcDataSourceEntryText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("OdbcDataSource") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else if (OdbcDataSourceEntryText.getText().trim().length() > 32) {
            errorMessage.insert(0, getBundleString("OdbcDataSource") + "  " +
                                    getBundleString("EntryGreaterThanThirtyTwo"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;

          } else if (ActualDatabaseNameText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = ActualDatabaseNameText;
            methodRc = 8;
          } else if (ActualDatabaseNameText.getText().trim().length() > 32) {
            errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                    getBundleString("EntryGreaterThanThirtyTwo"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;

          }
          break;
        // Vendor 3 checks the port, the server and the database name. It does not check the user
        // ID or the password.
        case 3:
          if (OdbcDataSourceEntryText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("MsSqlListenerPort") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else if (OdbcDataSourceEntryText.getText().trim().length() > 5) {
            errorMessage.insert(0, getBundleString("MsSqlListenerPort") + "  " +
                                                                               getBundleString("EntryGreaterThanFive"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else {
            for (int charIndex = 0; charIndex < OdbcDataSourceEntryText.getText().trim().length(); charIndex++) {
              if (!Character.isDigit(OdbcDataSourceEntryText.getText().trim().charAt(charIndex))) {
                errorMessage.insert(0, getBundleString("MsSqlListenerPort") + "  " +
                                                 getBundleString("EntryMustBeNumeric"));
                focusComponent = OdbcDataSourceEntryText;
                methodRc = 8;
              }
              if (methodRc != 0)
                break;
            }

            if (methodRc == 0) {
              if (OdbcDataSourceEntryText.getText().trim().length() > 32) {
                errorMessage.insert(0, getBundleString("OdbcDataSource") + "  " +
                                 getBundleString("EntryGreaterThanThirtyTwo"));
                focusComponent = OdbcDataSourceEntryText;
                methodRc = 8;
              } else {
                if (ServerTargetEntryText.getText().trim().length() == 0) {
                  errorMessage.insert(0, getBundleString("ServerName") + "  " +
                                                                                   getBundleString("EntryRequired"));
                  focusComponent = ServerTargetEntryText;
                  methodRc = 8;
                } else {
                  if (ActualDatabaseNameText.getText().trim().length() == 0) {
                    errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                                                                   getBundleString("EntryRequired"));
                    focusComponent = ActualDatabaseNameText;
                    methodRc = 8;
                  }
                }
              }
            }
          }
          break;
        // Vendor 8 applies the same port, server and database-name rules as vendor 3 and likewise
        // leaves the user ID and password unchecked.
        case 8:
          if (OdbcDataSourceEntryText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("MySqlListenerPort") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else if (OdbcDataSourceEntryText.getText().trim().length() > 5) {
            errorMessage.insert(0, getBundleString("MySqlListenerPort") + "  " +
                                                                               getBundleString("EntryGreaterThanFive"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else {
            for (int charIndex = 0; charIndex < OdbcDataSourceEntryText.getText().trim().length(); charIndex++) {
              if (!Character.isDigit(OdbcDataSourceEntryText.getText().trim().charAt(charIndex))) {
                errorMessage.insert(0, getBundleString("MySqlListenerPort") + "  " +
                                            getBundleString("EntryMustBeNumeric"));
                focusComponent = OdbcDataSourceEntryText;
                methodRc = 8;
              }
              if (methodRc != 0)
                break;
            }

            if (methodRc == 0) {
              if (ServerTargetEntryText.getText().trim().length() == 0) {
                errorMessage.insert(0, getBundleString("ServerName") + "  " +
                                                                                 getBundleString("EntryRequired"));
                focusComponent = ServerTargetEntryText;
                methodRc = 8;
              } else {
                if (ActualDatabaseNameText.getText().trim().length() == 0) {
                  errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                                                                 getBundleString("EntryRequired"));
                  focusComponent = ActualDatabaseNameText;
                  methodRc = 8;
                }
              }
            }
          }
          break;
        // Vendor 7 follows the same port, server and database-name rules as vendors 3 and 8.
        case 7:
          if (OdbcDataSourceEntryText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("PostgreSqlListenerPort") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else if (OdbcDataSourceEntryText.getText().trim().length() > 5) {
            errorMessage.insert(0, getBundleString("PostgreSqlListenerPort") + "  " +
                                                                               getBundleString("EntryGreaterThanFive"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else {
            for (int charIndex = 0; charIndex < OdbcDataSourceEntryText.getText().trim().length(); charIndex++) {
              if (!Character.isDigit(OdbcDataSourceEntryText.getText().trim().charAt(charIndex))) {
                errorMessage.insert(0, getBundleString("PostgreSqlListenerPort") + "  " +
                                            getBundleString("EntryMustBeNumeric"));
                focusComponent = OdbcDataSourceEntryText;
                methodRc = 8;
              }
              if (methodRc != 0)
                break;
            }

            if (methodRc == 0) {
              if (ServerTargetEntryText.getText().trim().length() == 0) {
                errorMessage.insert(0, getBundleString("ServerName") + "  " +
                                                                                   getBundleString("EntryRequired"));
                focusComponent = ServerTargetEntryText;
                methodRc = 8;
              } else {
                if (ActualDatabaseNameText.getText().trim().length() == 0) {
                  errorMessage.insert(0, getBundleString("DatabaseName") + "  " +
                                                                                   getBundleString("EntryRequired"));
                  focusComponent = ActualDatabaseNameText;
                  methodRc = 8;
                }
              }
            }
          }
          break;
        // Vendor 4 checks the port, the host, the database name and the user ID. It then requires
        // a non-blank password that equals the confirmation after both are trimmed, so "abc" and
        // "abc " match. Last, it requires a non-blank admin ID and admin password.
        case 4:
          if (OdbcDataSourceEntryText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("OracleListenerPort") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else if (OdbcDataSourceEntryText.getText().trim().length() > 5) {
            errorMessage.insert(0, getBundleString("OracleListenerPort") + "  " +
                                                                               getBundleString("EntryGreaterThanFive"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else {
            for (int charIndex = 0; charIndex < OdbcDataSourceEntryText.getText().trim().length(); charIndex++) {
              if (!Character.isDigit(OdbcDataSourceEntryText.getText().trim().charAt(charIndex))) {
                errorMessage.insert(0, getBundleString("OracleListenerPort") + "  " +
                                             getBundleString("EntryMustBeNumeric"));
                focusComponent = OdbcDataSourceEntryText;
                methodRc = 8;
              }
              if (methodRc != 0)
                break;
            }

            if (methodRc == 0) {
              if (ServerTargetEntryText.getText().trim().length() == 0) {
                errorMessage.insert(0, getBundleString("OracleHostName") + "  " +
                                                                                   getBundleString("EntryRequired"));
                focusComponent = ServerTargetEntryText;
                methodRc = 8;
              } else {
                if (ActualDatabaseNameText.getText().trim().length() == 0) {
                  errorMessage.insert(0, getBundleString("OracleSid") + "  " +
                                                                                   getBundleString("EntryRequired"));
                  focusComponent = ActualDatabaseNameText;
                  methodRc = 8;
                } else if (UserIdText.getText().trim().length() == 0) {
                  errorMessage.insert(0, getBundleString("UserId") + "  " +
                                                                                   getBundleString("EntryRequired"));
                  focusComponent = UserIdText;
                  methodRc = 8;
                } else {

                  //
                  // Get and validate the DB password
                  //
                  tmpDbPwd = new String(PasswordText.getPassword()).trim();
                  if (tmpDbPwd.length() == 0) {
                    errorMessage.insert(0, getBundleString("UserIdPassword") + "  " +
                                                                                   getBundleString("EntryRequired"));
                    focusComponent = PasswordText;
                    methodRc = 8;
                  } else {

                    tmpDbConfPwd = new String(ConfirmPasswordText.getPassword()).trim();

                    if (!tmpDbPwd.equals(tmpDbConfPwd)) {
                      errorMessage.insert(0, getBundleString("PasswordsDoNotMatch"));
                      focusComponent = ConfirmPasswordText;
                      methodRc = 8;
                    } else {

                      if (DbmsAdminIdText.getText().trim().length() == 0) {
                        errorMessage.insert(0, getBundleString("OracleAdminUserId") + "  " +
                                                                                           getBundleString("EntryRequired"));
                        focusComponent = DbmsAdminIdText;
                        methodRc = 8;
                      } else {

                        //
                        // Get and validate the DBMS ADMIN password
                        //
                        tmpDbAdminPwd = new String(DbmsAdminPasswordText.getPassword()).trim();
                        if (tmpDbAdminPwd.length() == 0) {
                          errorMessage.insert(0, getBundleString("OracleAdminPassword") + "  " +
                                                                                           getBundleString("EntryRequired"));
                          focusComponent = DbmsAdminPasswordText;
                          methodRc = 8;
                        }
                      }
                    }
                  }
                }
              }
            }

          }
          break;
        // Vendor 5 checks only that the first row holds one to thirty-two characters; its server
        // field is not validated.
        case 5:
          if (OdbcDataSourceEntryText.getText().trim().length() == 0) {
            errorMessage.insert(0, getBundleString("OdbcDataSource") + "  " +
                                                                               getBundleString("EntryRequired"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;
          } else if (OdbcDataSourceEntryText.getText().trim().length() > 32) {
            errorMessage.insert(0, getBundleString("OdbcDataSource") + "  " +
                                    getBundleString("EntryGreaterThanThirtyTwo"));
            focusComponent = OdbcDataSourceEntryText;
            methodRc = 8;

          }
          break;
        // Vendors 6, 9 and 10, and any unlisted code, get no checks and return 0.
        default:
          break;
      }

      return methodRc;

    } // end of scanDialogInput

  }
}
