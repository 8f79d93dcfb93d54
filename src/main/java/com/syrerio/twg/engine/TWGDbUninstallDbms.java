/*
 * Removes a configured server database, either through a Swing wizard window, a native curses text
 * screen, or unattended when forced from the command line. main parses the arguments, routes
 * standard output to a log file, points the configuration properties at the server property file
 * and reads the database settings from it, then picks a mode. In the window mode the Next button
 * checks that the server is stopped and starts a worker thread that calls
 * performRequestedOperations, which removes the tables, ODBC entry, configuration and database
 * files in a fixed order. Most state sits in static fields shared by the single UninstallDbms
 * instance, its inner listener classes and the native curses methods. The constructor,
 * locatePropertyFile and getServerPropInfo must therefore run before any panel is built.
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
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.NullPrintStream;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 *
 *
 * Removes the server database: its tables, ODBC entry, configuration
 * and files.
 *
 *
 */
   
public class TWGDbUninstallDbms implements KeyListener
{  
    /**
     * Name of the server property file that locatePropertyFile looks up, or creates, in the data
     * directory.
     */
    private static final String PROPERTY_FILE_NAME   =    "TWGServer.prop";   
    private static final String CLOUDSCAPE_LOG_FILE  =    "derby.log";        
    /**
     * Resource bundle holding every displayed text; getBundleString loads it into databaseMLB on
     * first use.
     */
    private static final String TWG_DB_INSTALL_BUNDLE_NAME = 
        "com.syrerio.twg.engine.TWGDbInstallResources";
    private static MultiLocaleBundle databaseMLB = null;
    /**
     * Command-line keywords, matched without regard to case; -f also implies -i, and -exename
     * takes the following argument as its value.
     */
    private static       final String installPgmKeyword = "-i"; 
    private static       final String forceKeyword = "-f";
    private static       final String callingPgmKeyword = "-exename";
    private static       String dbmsVendorString =    null;
    /**
     * Set by -i or -f; the display methods then use the system look and feel instead of
     * UIDirectorLookAndFeel.
     */
    private static       boolean calledByInstallPgm      =    false;
    /**
     * Set only by -f; selects the fixed removal sequence in performRequestedOperations and sends
     * messages to standard output instead of dialogs.
     */
    private static       boolean forceDBDeleteNoGUI      =    false;
    private static       String callingPgm               =    null;
    /**
     * One-element argument array for the usage text: the program name, replaced by the -exename
     * value when one is given.
     */
    private static       String[] usageStrParms          =    null;
    /**
     * Action commands that ButtonHandler compares to tell the buttons and the ODBC checkbox apart.
     */
    private static final String BACK_BUTTON         = "Back Button Activated";
    private static final String NEXT_BUTTON         = "Next Button Activated";
    private static final String CANCEL_BUTTON       = "Cancel Button Activated";
    private static final String HELP_BUTTON         = "Help Button Activated";
    private        TWGDialogPanel dbButtonPanel        =    null;
    private        EmptyBorder    dbButtonEBorder      =    null;
    private        TWGButtonGroup dbButtonGroup    =    null;
    private        TWGDbUFButton  BackButton           =    null;
    private        TWGDbUFButton  NextButton           =    null;
    private        TWGDbUFButton  CancelButton         =    null;
    private        TWGDbUFButton  HelpButton           =    null;    
    private static final String ODBC_CHECKBOX       = "ODBC Checkbox Activated";
    /**
     * buildActionsPanel constructs all three boxes every time, even though the ODBC box is only
     * added to the panel for the JDBC-ODBC bridge driver.
     */
    private  DialogCheckBox dbODBCEntryCB        =    null;
    private  DialogCheckBox dbDeleteDBCB         =    null;
    private  DialogCheckBox dbRmConfigCB         =    null;
    private static final String TWG_DB_UNINSTALL_LOG_FILE_NAME =  "TWGDbUninstallDbms.output";
    private        TWGDbInstallActionListener ButtonHandler =    null;
    private        TWGStatusPanel DbStatusPanel        =    null;
    private        TWGStatusField DbStatusField        =    null;
    private        TWGStatusIndicator DbStatusIndicator=    null;
    private        TWGDbUninstallDbmsFrame CurrentFrame=    null;
    private        TWGDbInstallWindowListener WindowEvent =    null;
    private        TWGDialogPanel dbUninstallPanel       =    null;
    private        TWGDialogPanel dbInstructionPanel     =    null;
    private        EmptyBorder    dbInstructionPanelEBorder =null;
    private        JLabel         dbInstructionLabel     =   null;
    private        TWGDialogPanel dbActionsPanel         =   null;
    private        EmptyBorder    dbActionsPanelEBorder  =   null;
    private        TWGDialogPanel dbActionsCBPanel       =   null;
    private        TitledBorder   dbActionsBorder        =   null;
    private        EmptyBorder    dbActionsEBorder       =   null;
    private        CompoundBorder dbActionsCPBorder      =   null;
    private        Image          DbImage                =   null;
    /**
     * Connection settings filled by getServerPropInfo; they stay null unless the database-enabled
     * property is present and not "0".
     */
    private        String         dbState                =   null;
    private        String         driverName             =   null;
    private        String         odbcName               =   null;
    private        String         jdbcSubprotocolName    =   null;
    private        String         db_user                =   null;
    private        String         db_pwd                 =   null;
    private        String         productName            =   null;
    /**
     * Record what locatePropertyFile found or had to create; propertyFileCreated also makes it
     * mark a new file with the database disabled.
     */
    private static boolean        propertyFileDirectoryPreExisting;
    private static boolean        propertyFilePreExisting;    
    private static boolean        propertyFileDirectoryCreated;
    private static boolean        propertyFileCreated; 
    private static File           PropertyFileDirectory = null;
    private static File           PropertyFile = null;
    private static TWGDbUtil      dbUtilities          =    null;
    /**
     * The single instance created in main; inner classes, static code and the native curses calls
     * all reach the program through it.
     */
    private static TWGDbUninstallDbms UninstallDbms    =    null;
    private static ProcessFileOutputStream printWriter =    null;
    private static NullPrintStream disabledPrintStream =    null;
    /**
     * Log stream built once by getPrintStream and shared by System.out and System.err.
     */
    private static PrintStream printStream             =    null;
    private static boolean        configFunctionComplete;
    private        String         compactErrorMessage = null;
    /**
     * Set by performRequestedOperations only in the non-forced path when a step fails; the worker
     * thread and setUninstallData show it.
     */
    private        String         uninstallErrorMessage = null;
    /**
     * Static buffer shared by every instance and replaced by each constructor call;
     * locatePropertyFile clears it and appends to it.
     */
    private static StringBuffer   errorMessage = null;
    private        int            methodRc; 
    private static String         helpFileKey    = null;
    private static String         helpBundle     = "com.syrerio.twg.engine.TWGEngineHelp";
    private static TWGHelpContext helpContext      = null;
    /**
     * When true no Swing frame is built and messages go through the native curses methods instead
     * of dialogs.
     */
    public  static boolean        runWithCurses        = false;   
       
    public TWGDbUninstallDbms()
    {
        // errorMessage is static, so each construction discards any text collected before.
        errorMessage = new StringBuffer();

        // Properties are initialized here so that locatePropertyFile can later switch them over to
        // the server property file.
        TWGConfigProperties.initialize();

        if ( ! ( runWithCurses ) )
        {
            // Load the frame
            CurrentFrame = new TWGDbUninstallDbmsFrame();
            // The frame ignores its own close button; TWGDbInstallWindowListener asks for
            // confirmation and decides whether to close.
            CurrentFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            DbImage = UFImageLoader.getImage("/com/syrerio/twg/engine/images/dbInst16.gif", true);
            CurrentFrame.setIconImage(DbImage);
            CurrentFrame.setTitle(BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                                   getBundleString("UninstallDBTitle"),
                                                                   2));
        }
        dbUtilities    =  new TWGDbUtil ();    
    }
    
    public void getServerPropInfo ()
    {
        dbState = TWGConfigProperties.getPersistent("twg.database.enabled");

        // Any value other than "0" loads the settings, but main only goes on to uninstall when the
        // value is exactly "1"; a missing property leaves every field null.
        if (dbState != null && !dbState.equals("0"))
        {
             driverName          = TWGConfigProperties.getPersistent("twg.database.jdbc.driver.name");
             odbcName            = TWGConfigProperties.getPersistent("twg.database.odbc.name");
             jdbcSubprotocolName = TWGConfigProperties.getPersistent("twg.database.jdbc.subprotocol");
             db_user             = TWGConfigProperties.getPersistent("twg.database.jdbc.user");
             // The stored password is passed through TWGDatabase.decrypt, so db_pwd holds the
             // decrypted value.
             db_pwd              = TWGDatabase.decrypt(TWGConfigProperties.getPersistent("twg.database.jdbc.password"));
        }
    }
    
    public void buildUninstallPanel  ()
    {
        dbUninstallPanel = new TWGDialogPanel(new BorderLayout());
        
       // Now populate the panels
        
        ButtonHandler = new TWGDbInstallActionListener ();
        // buildActionsPanel and buildButtonPanel both register ButtonHandler, so it has to exist
        // before they run; buildActionsPanel also needs driverName already loaded by
        // getServerPropInfo.
        buildInstructionPanel();
        buildActionsPanel();
        buildButtonPanel(); 
       
        // Add components to super panel
        dbUninstallPanel.add(dbInstructionPanel, BorderLayout.NORTH);
        // The three panels stack top to bottom: instructions north, checkboxes center, buttons
        // south.
        dbUninstallPanel.add(dbActionsPanel, BorderLayout.CENTER);
        dbUninstallPanel.add(dbButtonPanel,BorderLayout.SOUTH);
    } 
    
    //
    // Enter activates the Next button
    //
    public void keyPressed(KeyEvent kevt)
    {
        // This listener is attached to the three checkboxes, so Enter pressed while one of them
        // has focus acts like a click on Next.
        if(kevt.getKeyCode() == KeyEvent.VK_ENTER)
        {
        	NextButton.doClick();
        }
    }
    
    public void keyReleased(KeyEvent kevt){}
    
    public void keyTyped(KeyEvent kevt){}
        
    private void buildInstructionPanel()
    {
        dbInstructionPanel = new TWGDialogPanel();
        dbInstructionPanel.setLayout(new BorderLayout());
        // Every panel here gets the same 10-pixel empty border on all sides.
        dbInstructionPanelEBorder = new EmptyBorder (10,10,10,10);
        dbInstructionPanel.setBorder(dbInstructionPanelEBorder);
        dbInstructionLabel = new JLabel (getBundleString("SelectUninstallText"));
        // Accessibility
        dbInstructionLabel.getAccessibleContext().setAccessibleDescription(getBundleString("SelectUninstallTextAccessibleDesc"));
        dbInstructionLabel.setFont(NLSUtilities.getBoldFont());
        dbInstructionPanel.add(dbInstructionLabel, BorderLayout.WEST);
    }
        
    private void buildActionsPanel  ()
     {
         dbActionsPanel            = new TWGDialogPanel();
         dbActionsPanel.setLayout(new BorderLayout());
         dbActionsPanelEBorder     = new EmptyBorder (10,10,10,10);
         dbActionsPanel.setBorder(dbActionsPanelEBorder);
         
         dbActionsCBPanel = new TWGDialogPanel();
         dbActionsCBPanel.setLayout(new BoxLayout(dbActionsCBPanel, BoxLayout.Y_AXIS));
         dbActionsBorder          = new TitledBorder (getBundleString("UninstallActions"));
         dbActionsBorder.setTitleFont(NLSUtilities.getBoldFont());
         dbActionsEBorder         = new EmptyBorder (10,10,10,10);
         // The titled border frames the checkbox group and the inner empty border keeps the boxes
         // 10 pixels inside it.
         dbActionsCPBorder        = new CompoundBorder(dbActionsBorder, dbActionsEBorder);
         dbActionsCBPanel.setBorder(dbActionsCPBorder);
         
        // Accessibility
        dbActionsCBPanel.getAccessibleContext().setAccessibleDescription(
                                                getBundleString("UninstallActionsAccessibleDesc"));

         
    	// The ODBC box starts cleared and is the only box whose clicks reach ButtonHandler, which
    	// keeps the configuration box in step with it.
    	dbODBCEntryCB  =  new DialogCheckBox (getBundleString("RemoveODBCEntry"), false);
        // Accessibility
        dbODBCEntryCB.getAccessibleContext().setAccessibleDescription(getBundleString("RemoveODBCEntryAccessibleDesc"));            
    	dbODBCEntryCB.setToolTipText(getBundleString("RemoveODBCEntryToolTip"));
        dbODBCEntryCB.addActionListener(ButtonHandler);
        dbODBCEntryCB.setActionCommand(ODBC_CHECKBOX);
        dbODBCEntryCB.addKeyListener(this);
        // The delete-tables label, its accessible description and its tooltip are all formatted
        // through BaseOEMProductInfo; getDeleteTablesString builds the same label.
        String tmpStr = BaseOEMProductInfo.formatMessage(Locale.getDefault(), getBundleString("DeleteDirectorTables"),
                                                                     2);
        // Deleting tables and removing the configuration both start selected, so a plain Next
        // removes tables, configuration and, since both are set, the database files.
        dbDeleteDBCB   =  new DialogCheckBox (tmpStr, true);
        tmpStr = BaseOEMProductInfo.formatMessage(Locale.getDefault(), 
                                                                     getBundleString("DeleteDirectorTablesAccessibleDesc"),
                                                                     2);
        dbDeleteDBCB.getAccessibleContext().setAccessibleDescription(tmpStr);
        tmpStr = BaseOEMProductInfo.formatMessage(Locale.getDefault(), 
                                                                     getBundleString("DeleteDirectorTablesToolTip"),
                                                                     2);
        dbDeleteDBCB.setToolTipText(tmpStr); 
        dbDeleteDBCB.addKeyListener(this);
        dbRmConfigCB   =  new DialogCheckBox (getBundleString("RemoveDBConfiguration"), true);
        dbRmConfigCB.getAccessibleContext().setAccessibleDescription(getBundleString("RemoveDBConfigurationAccessibleDesc"));            
        dbRmConfigCB.setToolTipText(getBundleString("RemoveDBConfigurationToolTip"));    
        dbRmConfigCB.addKeyListener(this);
        // Initialize as required
        
        if (driverName.equals("sun.jdbc.odbc.JdbcOdbcDriver"))
        {
            dbODBCEntryCB.setSelected(true);
            dbActionsCBPanel.add(dbODBCEntryCB);
            dbRmConfigCB.setEnabled(false);
            
        }
    	// Boxes are listed top to bottom in the order they are added.
    	dbActionsCBPanel.add(dbDeleteDBCB);
    	dbActionsCBPanel.add(dbRmConfigCB);
    	dbActionsPanel.add(dbActionsCBPanel, BorderLayout.CENTER);
         
     }
    
     private void buildButtonPanel  ()
     {
        dbButtonPanel  =  new TWGDialogPanel();
        dbButtonPanel.setLayout(new BorderLayout());
        dbButtonEBorder = new EmptyBorder (10,10,10,10);
        dbButtonPanel.setBorder(dbButtonEBorder);
        dbButtonGroup  =  new TWGButtonGroup(SwingConstants.HORIZONTAL);
        
        // The group takes its look from JMenu; the Class object is looked up once and cached in
        // jMenuClass.
        dbButtonGroup.setClassToImitate(jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu"))
                                                            : jMenuClass);
        
        dbButtonGroup.setName("dbButtonGroup");
        // Horizontal glue pushes the buttons to the right-hand end; 10-pixel struts separate them.
        dbButtonGroup.add(Box.createHorizontalGlue());
        dbButtonGroup.add(new JLabel(" "));        
 
        BackButton      =  new TWGDbUFButton (getBundleString("BackButton"),true);
        BackButton.setIcon(new LeftArrowButtonIcon());
        BackButton.addActionListener(ButtonHandler);
        BackButton.setActionCommand(BACK_BUTTON);
        if (UninstallDbms.calledByInstallProgram())
        {
        }
        NextButton      =  new TWGDbUFButton (getBundleString("NextButton"), true);
        NextButton.setHorizontalTextPosition(SwingConstants.LEFT);
        NextButton.setIcon(new RightArrowButtonIcon());
        // Accessibility
        NextButton.getAccessibleContext().setAccessibleDescription(getBundleString("NextButtonAccessibleDesc"));            
        NextButton.addActionListener(ButtonHandler);
        NextButton.setActionCommand(NEXT_BUTTON);   
        // Next is marked default-capable; Enter on a checkbox reaches it through keyPressed.
        NextButton.setDefaultCapable(true);
        dbButtonGroup.add(NextButton);
        dbButtonGroup.add(Box.createHorizontalStrut(10));
        CancelButton      =  new TWGDbUFButton (getBundleString("CancelButton"), true);
        // Accessibility
        CancelButton.getAccessibleContext().setAccessibleDescription(getBundleString("CancelButtonAccessibleDesc"));            
        CancelButton.addActionListener(ButtonHandler);
        CancelButton.setActionCommand(CANCEL_BUTTON);
        dbButtonGroup.add(CancelButton);
        dbButtonGroup.add(Box.createHorizontalStrut(10));
        HelpButton      =  new TWGDbUFButton (getBundleString("HelpButton"), true);
        // Accessibility
        HelpButton.getAccessibleContext().setAccessibleDescription(getBundleString("HelpButtonAccessibleDesc"));            
        HelpButton.addActionListener(ButtonHandler);  
        HelpButton.setActionCommand(HELP_BUTTON);
        
        // Bind help key to help button
        String helpFileKey = "TWGEngine.DatabaseUninstall";

        helpFileKey = "TWGEngine.DatabaseUninstall";

        // helpContext is created in showWindow, which must therefore run before this panel is
        // built; the call ties the uninstall help topic to the Help button.
        helpContext.addHelp(HelpButton, helpFileKey);
        dbButtonGroup.add(HelpButton);
        
        dbButtonPanel.add(dbButtonGroup, BorderLayout.EAST);
     }
     

    
    public void loadUninstallFrame()
    {        
        DbStatusPanel = new TWGStatusPanel();
        DbStatusPanel.setBorder(BorderFactory.createEmptyBorder(2,3,2,2));         
        // The status field and animated indicator form the status bar that startInProgressMessage
        // and stopInProgressMessage update.
        DbStatusField = new TWGStatusField(0);
        DbStatusField.setFont(NLSUtilities.getBoldFont());
        DbStatusIndicator = new TWGStatusIndicator ();
        DbStatusPanel.add(DbStatusIndicator);              
        DbStatusField.setText(getBundleString("Ready"));
        DbStatusPanel.add(DbStatusField);

        //
        // Add to frame
        //
        buildUninstallPanel();     
        // The wizard panel sits in a scroll pane so content larger than the frame can still be
        // reached.
        CurrentFrame.getContentPane().add(new JScrollPane(dbUninstallPanel), BorderLayout.CENTER);
        CurrentFrame.getContentPane().add(DbStatusPanel, BorderLayout.SOUTH);
        // WindowEvent is the listener created in showWindow; it is registered before the frame
        // becomes visible.
        CurrentFrame.addWindowListener(WindowEvent);  
        CurrentFrame.center();
        // The final size comes from getFrameSize, which scales with the plain font's height.
        CurrentFrame.setSize(CurrentFrame.getFrameSize());
        CurrentFrame.setVisible(true);
    }    
     
    //
    // Point at top of the dialog 
    //
    // 
    public void initializeFocus ()
    {
        // Focus goes to the first box shown: the ODBC box with the bridge driver, otherwise the
        // delete-tables box. main calls this 250 ms after showWindow.
        if (driverName.equals("sun.jdbc.odbc.JdbcOdbcDriver"))
        {
            // Force focus to the ODBC entry checkbox
            dbODBCEntryCB.requestFocus();
        } 
        else
        {
            // Force focus to the delete tables checkbox
            dbDeleteDBCB.requestFocus();
        }
    }
    
    public String  getDbState()
    {
        return(dbState);
    }   
    
    public boolean         calledByInstallProgram()
    {
        return(calledByInstallPgm);
    }

    public void            pCleanUp    ()
    {

        // The caller disposes the frame before this runs; here the listener and content are
        // detached and the reference cleared.
        if (CurrentFrame !=null)
        {
            CurrentFrame.removeWindowListener(WindowEvent);  
            WindowEvent = null;
            CurrentFrame.getContentPane().removeAll();            
            CurrentFrame.removeAll();
            CurrentFrame = null;
        }
        // If the help frame is visible, close it
        TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(false,false);
        if(hn!=null && hn.isShowing()) hn.consoleCancel(0); 
        if (dbUninstallPanel != null)
        {
            dbUninstallPanel.removeAll();
            dbUninstallPanel = null;
        }
        if (dbInstructionPanel != null)
        {
            dbInstructionPanel.removeAll();
            dbInstructionPanel = null;
            dbInstructionPanelEBorder = null;
            dbInstructionLabel = null;
        }
        // All three checkboxes are built whenever the actions panel is, including the ODBC box
        // when it is not shown, so none is null here.
        if (dbActionsPanel  != null)
        {
            dbActionsPanel.removeAll();
            dbActionsPanel = null;
            dbActionsCBPanel.removeAll();
            dbActionsCBPanel = null;
            dbODBCEntryCB.removeKeyListener(this);
            dbODBCEntryCB = null;
            dbDeleteDBCB.removeKeyListener(this);            
            dbDeleteDBCB = null;
            dbRmConfigCB.removeKeyListener(this);            
            dbRmConfigCB = null;            
        }
        // The four buttons are built together with the button panel, so each is non-null whenever
        // the panel is.
        if (dbButtonPanel     != null)
        {
            dbButtonPanel.removeAll();
            dbButtonPanel = null;
            dbButtonGroup.removeAll();            
            dbButtonGroup = null;
            BackButton.removeActionListener(ButtonHandler);
            BackButton = null;
            NextButton.removeActionListener(ButtonHandler);
            NextButton = null;
            CancelButton.removeActionListener(ButtonHandler);
            CancelButton = null;
            HelpButton.removeActionListener(ButtonHandler);            
            HelpButton = null;
        }
        helpContext = null;
        if (DbStatusPanel     != null)
        {
            DbStatusPanel.removeAll();            
            DbStatusField = null;
            DbStatusIndicator = null; 
            DbStatusPanel = null; 
        }
    }
      
    public static boolean isKeyword(String str)
    {
        // Case-insensitive test that scanInputParms uses to keep a keyword from being taken as the
        // -exename value; str must not be null.
        return ( installPgmKeyword.equals(str.toLowerCase()) ||
		         forceKeyword.equals(str.toLowerCase()) ||
        		 callingPgmKeyword.equals(str.toLowerCase()) );
    }
    
    private int scanInputParms(String[] args)
    {
        String pgmKeywordValue = null;
        String usageStr = getBundleString("DbUninstallCmdLineUsage");

        Vector invalidKeywordVect = null;
        Vector invalidValueVect = null;
        Vector novalueVect = null;
        String tmpStr  = null;
		    int methodRc = 0;
        usageStrParms = new String[1];
        usageStrParms[0] = "TWGDbUninstallDbms";
        
		// inc is the step to the next argument: 1 for a flag, 2 when -exename consumed its value.
		// For example {"-F", "-exename", "setup"} sets force and install mode and makes "setup"
		// the name shown in the usage text.
		int inc;
		for (int i = 0; i < args.length; i += inc)
		{
			final String keyWord = args[i];
			inc = 1;
			if ( keyWord.toLowerCase().equals(installPgmKeyword) )
            {
                calledByInstallPgm = true;                
            }
			else if ( keyWord.toLowerCase().equals(forceKeyword) )
			{
				forceDBDeleteNoGUI = true;
				calledByInstallPgm = true;
			}
			else if ( keyWord.toLowerCase().equals(callingPgmKeyword) )
			{
				// -exename needs a following argument that is not itself a keyword. For
				// {"-exename", "-i"} it is recorded as having no value, and "-i" is then read on
				// the next pass as its own keyword.
				if( (i + 1) < args.length && (!isKeyword(args[i + 1])) )
				{
					callingPgm = args[i + 1];
					usageStrParms[0] = callingPgm;
					inc = 2;
				}
				else
				{
					if (novalueVect == null)
						novalueVect = new Vector();
					novalueVect.addElement(args[i]);	
				}	
			}
			else
			{
				// Anything else, including a stray value, is an invalid keyword; repeats are
				// collected again and all are listed.
				if (invalidKeywordVect == null)
					invalidKeywordVect = new Vector();
				invalidKeywordVect.addElement(args[i]);
			}
		} // end for
	
        // 
        // Clean-up errors iff any
        //
        if (invalidKeywordVect != null )
        {
            // Only one kind of error is reported, with invalid keywords taking precedence over
            // missing values. The offending arguments are joined one per line, lower-cased and
            // followed by the usage text, and the method returns 3 so main stops.
            tmpStr = "";
            for( int i = 0; i < invalidKeywordVect.size(); i++)
            {
                if (i == 0)
                    tmpStr = (String) invalidKeywordVect.elementAt(i);
                else
                    tmpStr = tmpStr + "\n" + (String) invalidKeywordVect.elementAt(i);
            }
            displayErrorMessage(getBundleString("InvalidKeywordValue") + "\n" + 
                                tmpStr.toLowerCase() + "\n" +
                                MessageFormat.format(usageStr, usageStrParms));
            methodRc = 3;
        }
        else if (invalidValueVect != null )
        {
            tmpStr = "";
            for( int i = 0; i < invalidValueVect.size(); i++)
            {
                if (i == 0)
                    tmpStr = (String) invalidValueVect.elementAt(i);
                else
                    tmpStr = tmpStr + "\n" + (String) invalidValueVect.elementAt(i);
            }
            displayErrorMessage(getBundleString("InvalidKeywordValue") + "\n" + 
                                tmpStr.toLowerCase() + "\n" +
                                MessageFormat.format(usageStr, usageStrParms));
            methodRc = 3;
        }
		else if (novalueVect != null )
        {
            tmpStr = "";
            for( int i = 0; i < novalueVect.size(); i++)
            {
                if (i == 0)
                    tmpStr = (String) novalueVect.elementAt(i);
                else
                    tmpStr = tmpStr + "\n" + (String) novalueVect.elementAt(i);
            }
            displayErrorMessage(getBundleString("KeywordHasNoValue") +  
                                tmpStr.toLowerCase() + "\n" +
                                MessageFormat.format(usageStr, usageStrParms));
            methodRc = 3;
        }

        if (invalidKeywordVect != null)
        {
            invalidKeywordVect.removeAllElements();
            invalidKeywordVect = null;
        }
        if (invalidValueVect != null )
        {
            invalidValueVect.removeAllElements();
            invalidValueVect = null;
        }
        if (novalueVect != null )
        {
            novalueVect.removeAllElements();
            novalueVect = null;
        }
      
        // 0 means every argument was accepted; main continues only on 0.
        return(methodRc);
    }
    
    //
    // Obtain selected string from the resource bundle
    //
    public  String getBundleString(String bundleKey)
    {
        // The shared bundle is loaded on first use and kept in the static databaseMLB. A missing
        // key returns "Missing resource for key" plus the key rather than throwing, so a bad key
        // shows up as visible text.
        String nlsString     =  "";

        if(databaseMLB==null)
        	databaseMLB = 
        		MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);

        try
        {
            nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
        }
        catch (MissingResourceException fre)
        {
            nlsString = "Missing resource for key " + bundleKey;
        }
        return(nlsString);    
    }
    
	private void loadSystemLookAndFeel()
	{
		try
		{
		  // A failure to switch is ignored and the current look and feel stays in place.
		  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception exc)
		{
		}
	}
	
    private void loadDirectorLookAndFeel()
    {
      
		try
		{
			// The accessibility settings bean path under the temp data directory is set first,
			// then the look and feel is installed; any failure leaves the current one in place.
			UIDirectorLookAndFeel.setAccessibilitySettingsBeanPath(TWGEnvironment.getTempDataDirectory()+"/console/AccessibilitySettingsBean.ser");
		  	UIManager.setLookAndFeel("com.syrerio.twg.guilibs.UIDirectorLookAndFeel");
		}
		catch (Exception exc)
		{
		}
  
		
		
    }    

    public void displayErrorMessage(String message)
    {
    	// Standalone runs switch to UIDirectorLookAndFeel if it is not already active; runs
    	// started by the install program use the system look and feel. Curses runs skip both.
    	if(!calledByInstallPgm)
    	{
            if (!runWithCurses)
            {
    		    String landfStr = UIManager.getLookAndFeel().getClass().getName();
		    	
    		    if( !landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel") )
		        {
			        loadDirectorLookAndFeel();
		        }
            }
    	}
		else
        {
            if (!runWithCurses)
            {    	   
			    loadSystemLookAndFeel();
            }
        }    	

    	if (!runWithCurses)
        {
            // The modal dialog is parented on CurrentFrame and blocks the calling thread until
            // dismissed.
            TWGOptionPane.showMessageDialog(CurrentFrame, message, getPanelMessageTitle(),
                                            JOptionPane.ERROR_MESSAGE, null, null, true);
        }
        else   
        {
            try 
            {
                // The text is wrapped for the terminal and shown by the native routine; any
                // Throwable from that call is printed with the JniException text instead.
                displayWarningMessageCurses(TWGDbDisplayUtilities.wrapLine(message), 
                                            UninstallDbms);
            }
            catch (Throwable ex)
            {
                System.out.println(UninstallDbms.getBundleString("JniException") + 
             	                   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
            }
        }
        // Every message is also echoed to standard output, which main normally routes to the
        // uninstall log file.
        System.out.println("Error Message:" + message);
    }
    
    public void displayWarningMessage(String message)
    {
    	// Same look-and-feel and curses handling as displayErrorMessage, but with a warning icon
    	// and a "Warning Message:" prefix in the log.
    	if(!calledByInstallPgm)
    	{
            if (!runWithCurses)
            {
    		    String landfStr = UIManager.getLookAndFeel().getClass().getName();
		    	
    		    if( !landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel") )
		        {
			        loadDirectorLookAndFeel();
		        }
            }
    	}
		else
        {
            if (!runWithCurses)
            {             
		    	loadSystemLookAndFeel();
            }
        }    	

        if (!runWithCurses)
        {
            TWGOptionPane.showMessageDialog(CurrentFrame, message, getPanelMessageTitle(),
                                            JOptionPane.WARNING_MESSAGE, null, null, true); 
        }
        else
        {
            try 
            {
                displayWarningMessageCurses(TWGDbDisplayUtilities.wrapLine(message), 
                                            UninstallDbms);
            }
            catch (Throwable ex)
            {
                System.out.println(UninstallDbms.getBundleString("JniException") + 
             	                   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
            }
        }
        System.out.println("Warning Message:" + message);
    }    

    public void displayInformationMessage(String message)
    {
       	// Same look-and-feel selection as the other display methods; curses output reuses the
       	// native warning routine.
       	if(!calledByInstallPgm)
    	{
            if (!runWithCurses)
            {
    		    String landfStr = UIManager.getLookAndFeel().getClass().getName();
		    	
    		    if( !landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel") )
		        {
			        loadDirectorLookAndFeel();
		        }
            }
    	}
		else
        {
            if (!runWithCurses)
            {             
    			loadSystemLookAndFeel();
            }
        }    	
		
        if (!runWithCurses)
        {    	
            TWGOptionPane.showMessageDialog(CurrentFrame, 
                                            message, 
                                            getPanelMessageTitle(), 
                                            JOptionPane.INFORMATION_MESSAGE, null, null, true);    
        }
        else
        {
            displayWarningMessageCurses(TWGDbDisplayUtilities.wrapLine(message), 
                                        UninstallDbms);
        }
        System.out.println("Information Message:" + message);
    }    
      
    public boolean displayYesNoMessage(String message)
    {
		int result;
        boolean answer;
        
		if(!calledByInstallPgm)
		{
            if (!runWithCurses)
            {            	
	    		String landfStr = UIManager.getLookAndFeel().getClass().getName();
		    
	    		if( !landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel") )
			    {
				    loadDirectorLookAndFeel();
			    }
            }
			
		}
		else
        {
            if (!runWithCurses)
            {            	
                loadSystemLookAndFeel();
            }
        }
        
        if (!runWithCurses)
        {
            result = TWGOptionPane.showConfirmDialog( CurrentFrame, message,
                                                      getPanelMessageTitle(),
                                                      JOptionPane.YES_NO_OPTION,
                                                      JOptionPane.QUESTION_MESSAGE, null, null, true);
        
            // Only YES counts as agreement; NO, closing the dialog and any other result all return
            // false.
            switch (result)
			{
				case JOptionPane.YES_OPTION:
                    answer = true;
                    break;
	
				case JOptionPane.NO_OPTION:
				case JOptionPane.CLOSED_OPTION:
                    answer = false;
                    break;
			
                default:
                    answer = false;
            }
        }
        else
        {
            //
            // displayYesNoMessageCurses returns either OK or CANCEL
            //
            String returnString = 
                displayYesNoMessageCurses(TWGDbDisplayUtilities.wrapLine(message), UninstallDbms);
            // The native dialog returns "OK" or "CANCEL"; anything but "OK" counts as no.
            if (returnString.equals("OK"))
            {
                answer = true;
            }
            else
            {
                answer = false;
            }
            
        }
        return(answer);
    }

    //
    // Status updates must run on the event dispatch thread; 
    // otherwise they are queued there.
    //
    public void startInProgressMessage (String msg)
    {
        // The worker thread calls this during removal, so the update is normally queued with
        // invokeLater. A start followed by a stop is queued in that order, so the stop never runs
        // before the start.
        if (SwingUtilities.isEventDispatchThread())
        {
            doStartInProgressMessage(msg);
        }
        else 
        {
            // Queue the status update on the event dispatch thread
            SwingUtilities.invokeLater(new TWGDbControlStatusIndicator(msg, this));
        }
    } 
    
    private void doStartInProgressMessage (String msg)
    {
    	// Set the field
    	DbStatusField.setText(msg);
    	// The text is set before the animation starts, and the panel is revalidated so a longer
    	// message gets room.
    	DbStatusIndicator.startAnimation ();	
    	// Let the panel adjust its components, refresh, etc.
    	DbStatusPanel.invalidate();
    	DbStatusPanel.validate();   	
    }
    
    public void stopInProgressMessage ()
    {
        // A null message tells TWGDbControlStatusIndicator to stop rather than start.
        if (SwingUtilities.isEventDispatchThread())
        {
            doStopInProgressMessage();
        }
        else 
        {
            // Queue the status update on the event dispatch thread
            SwingUtilities.invokeLater(new TWGDbControlStatusIndicator(null, this));
        }      
    }  

    private void doStopInProgressMessage ()
    { 
        DbStatusIndicator.stopAnimation ();
        // The field goes back to the Ready text it showed before any work started.
        DbStatusField.setText (getBundleString("Ready"));
            
        DbStatusPanel.invalidate();
        DbStatusPanel.validate();   
        DbStatusPanel.repaint(); 
            
    }
    
    private void performWithoutGUI()
    {
        // All three flags are true, but in forced mode performRequestedOperations ignores them and
        // runs its fixed sequence; the work runs on its own thread and main returns.
        TWGDBPerformRequestsThread delThread = new TWGDBPerformRequestsThread(true,true, true);
	    delThread.start();      
    }
    
	private void showWindow()
	{
		// UIDirectorLookAndFeel for standalone runs and the system look and feel when started by
		// the install program; it is set before any component is built so they all pick it up.
		if( ! calledByInstallPgm )
		{
			loadDirectorLookAndFeel();
		}
		else
		{
			loadSystemLookAndFeel();
		}

		// helpContext must exist before loadUninstallFrame, whose button panel binds help to it.
		helpContext = new TWGHelpContext(null, helpBundle);

		// Set the frame.
		DbImage = UFImageLoader.getImage("/com/syrerio/twg/engine/images/dbInst16.gif",true);
		// The window listener is created before loadUninstallFrame, which registers it on the
		// frame.
		WindowEvent = new TWGDbInstallWindowListener ();
		loadUninstallFrame();
	}
    
    	
	private int locatePropertyFile()
	{	
		int methodRc = 0;
		
		// The property file lives in the data directory; errorMessage is cleared so only this
		// call's problems are reported.
		String directoryPath = TWGEnvironment.getDataDirectory();
		TWGEnvironment.getRootDirectory();
			
		resetErrorMessage();
		
		PropertyFileDirectory = new File(directoryPath);
		PropertyFile = new File(directoryPath + File.separator + PROPERTY_FILE_NAME);
	
		// An existing directory is only checked for the file. A missing one is created, and if
		// mkdirs fails the InvalidDirectory text is recorded and 3 is returned.
		if (PropertyFileDirectory.exists())
		{
			propertyFileDirectoryPreExisting = true;
			if (PropertyFile.exists())
				propertyFilePreExisting = true;
		}
		else
		{
			if (! PropertyFileDirectory.mkdirs())
			{
				updateErrorMessage(getBundleString("InvalidDirectory"));

				methodRc = 3;
			}
			else
			{
				propertyFileDirectoryCreated = true;
				methodRc = 0;
			}		
		}
	
		if (methodRc == 0)
		{	
			// A missing file is created empty by opening an output stream on it;
			// propertyFileCreated is set first and cleared again if the open fails.
			if (! PropertyFile.exists())
			{
				try
				{
					propertyFileCreated = true;
					FileOutputStream temp_outp = null;
					temp_outp = new FileOutputStream(PropertyFile);
				}
				catch (IOException iox)
				{
					updateErrorMessage(getBundleString("PropertyFileError") + iox.toString());
				
					propertyFileCreated = false;
					methodRc = 3;
				}
				catch (Exception e)
				{
					updateErrorMessage(getBundleString("PropertyFileError") + e.toString());
					propertyFileCreated = false;
					methodRc = 3;
				}
			}
		}
		
		// From here on TWGConfigProperties reads and writes the located file.
		if (methodRc == 0)
		{
			//
			// Reset internal property object to reference the
			// file located above
			//
			TWGConfigProperties.changePersistantConfigPropertyFile(PropertyFile.toString());
		}
		
		// A newly created file gets database-enabled set to "0"; getServerPropInfo then loads
		// nothing and main reports that no database is configured.
		if ( methodRc == 0 )
		{
			if (propertyFileCreated)
				TWGConfigProperties.setPersistant("twg.database.enabled", "0");
		}
		
		// Forced runs print the collected error text; other runs show it in an error dialog.
		if ( methodRc != 0 )
		{
			 //invoke the error handler
			if ( forceDBDeleteNoGUI )
			{				
				System.out.println(getErrorMessage());				
			}
			else
			{
				displayErrorMessage( getErrorMessage() );			
			}
		}	
		
		return(methodRc);
	}   
	
	//
	// Redirect to TWG Dbuninstall program's log file
	//
	private static void routeOutputToLogFile ()
	{
		// Both System.out and System.err go to the same log stream, created on first use by
		// getPrintStream.
		System.setOut(getPrintStream());
		System.setErr(getPrintStream());
	}
	
	private static void disableLogOutput ()
	{
		// Both streams go to a NullPrintStream, discarding output; main uses this while the
		// property file is being located.
		System.setOut(getDisabledPrintStream());
		System.setErr(getDisabledPrintStream());
	}
	
	private static PrintStream getDisabledPrintStream ()
	{
		// Returns disabledPrintStream when set; otherwise a new NullPrintStream, which is not
		// stored in the field.
		PrintStream ps = disabledPrintStream;
		if ( disabledPrintStream == null )
		{
			ps = new NullPrintStream();			 
		}
		return(ps);
	}
	
	private static PrintStream getPrintStream ()
	{
		// The log stream is made once and cached. If the log file cannot be opened the current
		// System.out is used; on the first call from main that is still the console, because
		// setOut has not run yet.
		if (printStream == null)
			{
			try
			{
				printStream = new PrintStream (new ProcessFileOutputStream());
			}
			catch (IOException ioe)
			{
				printStream = System.out;
			}
		}
		return(printStream);
	}  
 
    private String getTWGVersionString()
    {
        String versionStr   = "";
        Date     dt         = null;
        
        versionStr =  getBundleString("ApplicationVersion");
        //
        // Split the packed version number into its parts
        //
		
        int version  = TWGVersion.getVersion();

        // The packed version is split by successive division: major, two digits of minor, two of
        // years after 1990, two of month, two of day. For example 501020315 gives major 5, minor
        // 1, year 2+1990=1992, month 3 and day 15; the calendar is set with month - 1 because its
        // months count from zero.
        int majorver   =  version / 100000000;
        version        -= ( majorver * 100000000 );
        int minorver   =  version / 1000000;
        version        -= ( minorver * 1000000 );                 
        int year       =  version / 10000;
        version        -= ( year * 10000 );
        year           += 1990;      
        int month      =  version / 100;
        version        -= ( month * 100 );
        int day        =  version;
        // Compute the date
        GregorianCalendar dDateCal = new GregorianCalendar(Locale.getDefault());
        // Set the zero hours, minutes, and seconds because we are only concerned with date
        dDateCal.set(year,month - 1,day,0,0,0);
        dt = dDateCal.getTime();        
        // The result is the ApplicationVersion text, a space, "5.1" in the example, three spaces,
        // then the date in the default locale's short format.
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        versionStr = versionStr + " ";
        versionStr = versionStr + majorver;
        versionStr = versionStr + ".";
        versionStr = versionStr + minorver;   
        versionStr = versionStr + "   ";
        versionStr = versionStr + df.format(dt);
   
        return(versionStr);
    }   
	
	//
	// Main driver, Console or UI routines to follow
	//
	public static void main (String[] args)
	{
		//
        // On Linux and AIX, check that a UFFrame can be constructed;
        // if not, report the invalid environment and exit
        // 
        if ( TWGEnvironment.isLinux() || TWGEnvironment.isAix() )
        {        
            // On Linux and AIX a UFFrame is built as a probe; if that throws a java.lang.Error no
            // window can be shown, so the invalid-environment text is printed and the process
            // exits with 8.
            try 
            {
                new UFFrame();
            }
            catch (java.lang.Error javaError)
            {
                try
                {
                    // runWithCurses is set first so the constructor builds no frame before the
                    // message text is read from the bundle.
                    runWithCurses = true;
                    UninstallDbms = new TWGDbUninstallDbms();
                    
                    System.out.println(UninstallDbms.getBundleString("EnvironmentInvalidUnCfg"));

                    System.exit(8);
                }
                catch(Exception exception)
                {
                    System.out.println(exception.toString());                
                    exception.printStackTrace();
                    System.exit(3);
                }
            }
        }
		
		try
		{		
			int methodRc = 0;						
			configFunctionComplete = false;
           
			// Output is routed to the log before the instance is built, so anything the
			// constructor prints lands in the log file.
			routeOutputToLogFile ();
			UninstallDbms = new TWGDbUninstallDbms ();  
			
			if ( methodRc == 0 )
			{
				// An argument error returns 3 and ends the run through the exit at the bottom,
				// which uses status 0.
				methodRc = UninstallDbms.scanInputParms(args);								
			}                       
			
			if ( methodRc == 0 )
			{
				// Console output is discarded while the property file is located and routed back
				// to the log afterwards.
				disableLogOutput();
			}			
			
			// Obtain the property file using normal utilities  
			if ( methodRc == 0 )
			{	
				methodRc =  UninstallDbms.locatePropertyFile();							
			}   
			
			if ( methodRc == 0 )
			{
				routeOutputToLogFile();
			}
			
			// Obtain the server property information
			if ( methodRc == 0 )
			{	
				UninstallDbms.getServerPropInfo();
			}
			
			// Curses mode gets its native setup before the database check; a failure there is only
			// printed.
			if ( runWithCurses )
			{
				try 
	            {
	               UninstallDbms.prepareCursesUninstall(UninstallDbms);
	            }
	            catch (Throwable ex)
	            {
	               System.out.println(UninstallDbms.getBundleString("JniException") + 
	             		              TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
	            }				
			}
			
			//
			// Determine if there is a database 
			// configured
			//
			if ( methodRc == 0 )
			{	
				String dbState = UninstallDbms.getDbState();
				
				// Only the value "1" counts as a configured database; forced runs go straight to
				// the worker, others open the window or the curses screen.
				if ( dbState != null && dbState.equals("1") )
				{			    
			        // Check to see if running with no GUI 
					if ( forceDBDeleteNoGUI )
					{
						UninstallDbms.performWithoutGUI();
					}
					else
					{
						if ( ! runWithCurses )
						{
			                // Give the window a moment to come up before setting focus
			                UninstallDbms.showWindow();
			                try
				            {
				            	// The window is shown first and given 250 ms before focus is
				            	// requested on its first checkbox; main then returns and the open
				            	// frame keeps the program running until closeFrame exits.
				            	Thread.sleep (250);
				            }
				            catch (Exception ex)
				            {
				            }
			                UninstallDbms.initializeFocus(); 
		                }
			            else
			            {			            	
			            	String serverStatus = null;
			            	String serverStatusErrorMessage = null;		            	
			            	routeOutputToLogFile();
			            	ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
			                ServiceNode.SetServiceNodeFactory(snlif);
			                
			                // Curses mode checks the server up front and passes "RUNNING" with the
			                // stop-the-server text, or "NOTRUNNING" twice, to the native screen.
			                if(ServiceNode.ConnectionActive("TWGServer") == true)
			                {
			                	serverStatus             = "RUNNING";
	                            serverStatusErrorMessage = BaseOEMProductInfo.formatMessage(Locale.getDefault(),
	                                                                            UninstallDbms.getBundleString("ServerMustBeStopped"),
	                                                                            3);				               			               	
			               	
			                }
			                else
			                {
			                	serverStatus             = "NOTRUNNING";
	                            serverStatusErrorMessage = "NOTRUNNING";
			                }
		                    try 
		                    {
		                       UninstallDbms.loadCursesUninstall(UninstallDbms, serverStatus, serverStatusErrorMessage);
		                    }
		                    catch (Throwable ex)
		                    {
		                       System.out.println(UninstallDbms.getBundleString("JniException") + 
		                    	                  TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
		                    }
		                    // The process exits with 0 once the native screen returns.
		                    System.exit(0);
				 		}
					
					}
				}
				else
				{
					// Printed in forced mode and shown in a dialog otherwise; methodRc 2 then
					// takes the exit below.
					if ( forceDBDeleteNoGUI )
					{						    
						System.out.println("Information Message:" + UninstallDbms.getBundleString("NoDatabaseConfiguredMsg"));
					}	
					else
					{
						UninstallDbms.displayInformationMessage(UninstallDbms.getBundleString("NoDatabaseConfiguredMsg"));
					}
					methodRc = 2;	
				}
			}
			
            // Any nonzero code ends the process with status 0; a successful window run returns
            // from main instead and relies on the frame.
            if (methodRc != 0)
			{
			    System.exit(0);
			}
		}
		catch (Exception e)
		{	
			// Unexpected exceptions are shown as three error messages, stack trace, exception text
			// and the not-installed notice, or printed if the instance was never built; the
			// process then exits with 3.
			String javaStackTraceStr = TWGDbDisplayUtilities.processGenericException(e);
		    if (UninstallDbms != null)
		    {   
		        UninstallDbms.displayErrorMessage(UninstallDbms.getBundleString("JavaStackTrace") + 
		    		                              javaStackTraceStr);
		        UninstallDbms.displayErrorMessage(UninstallDbms.getBundleString("UnknownJavaError") + 
		    		                              e);							
		        UninstallDbms.displayErrorMessage(UninstallDbms.getBundleString("ItdDbNotInstalled"));
		    }
		    else
		    {
		        System.out.println(javaStackTraceStr);
		        e.printStackTrace();
		    }
		    System.exit(3);
		}
	}

    private int performRequestedOperations(boolean delODBCEntry, 
                                           boolean delDBTables, 
                                           boolean rmDBConfig)
    {
    	methodRc           = 0;
                 				
    	TWGDbUninstallDatabase UninstallDatabase = new TWGDbUninstallDatabase ();  		  	
    	
        // Forced mode ignores the three flags and runs tables, ODBC entry, configuration, then
        // shutdown and file removal, each step only after the previous one returned 0.
        if ( forceDBDeleteNoGUI )
        {
        	methodRc = UninstallDatabase.removeDatabaseTables();
        	if ( methodRc == 0 )
        	{
        		methodRc = UninstallDatabase.removeOdbcEntry();
        	}	
        	if ( methodRc == 0 )
        	{
        		methodRc = UninstallDatabase.removeDatabaseConfiguration();
        	}
        	if ( methodRc == 0 )
        	{
        		methodRc = UninstallDatabase.shutdownDb();
        		// Database files are removed after the database has been shut down.
        		methodRc = UninstallDatabase.removeDatabaseFiles();
        	}
        }
        else
        {
        	// Window and curses mode run only the chosen steps and stop the chain at the first
        	// nonzero code; status-bar messages surround the table and configuration steps.
        	if ( delDBTables )
        	{
                startInProgressMessage(getBundleString("DelDBTablesInProgress"));                
        		methodRc = UninstallDatabase.removeDatabaseTables();
                stopInProgressMessage ();
        	}        		
        	if ( methodRc == 0 && delODBCEntry )
        	{
        		methodRc = UninstallDatabase.removeOdbcEntry();
        	}	
        	if ( methodRc == 0 && rmDBConfig )
        	{
        		startInProgressMessage(getBundleString("UpdtTwgPropInProgress")); 
        		methodRc = UninstallDatabase.removeDatabaseConfiguration();
                stopInProgressMessage ();
        	}
        	// Database files are removed only when both tables and configuration were chosen; with
        	// tables alone, for example, they stay in place.
        	if ( methodRc == 0 && delDBTables && 
       	        rmDBConfig)
        	{
        		methodRc = UninstallDatabase.shutdownDb();
        		methodRc = UninstallDatabase.removeDatabaseFiles();
        	}
        	// On failure the message from TWGDbUninstallDatabase is kept for the worker thread or
        	// setUninstallData to show.
        	if ( methodRc != 0 )
        	{			            		        		
        		uninstallErrorMessage = UninstallDatabase.getErrorMessage();		         		
        	}        	
        }
        UninstallDatabase = null;
        return(methodRc);
    }

    public String getErrorMessage()
	{
		return(errorMessage.toString());
	}
	
	public void updateErrorMessage(String message)
	{
		// Appends with no separator; callers supply any line breaks.
		errorMessage.append(message);
	}  	
	
	public void resetErrorMessage()
	{
			// Empties the shared buffer in place rather than replacing it.
			errorMessage.delete(0,errorMessage.length());
	} 
 
    public void closeFrame(int rc)
    {
        // pCleanUp clears CurrentFrame, so the frame is disposed only once; rc is not used and the
        // process always exits with 0.
        if (CurrentFrame != null) 
        {
            CurrentFrame.dispose();
            pCleanUp();
        }
        System.exit(0);
    }    
    
    public String getPanelMessageTitle()
    {
        // Same formatted text as the frame title set in the constructor.
        String PanelMsg  = BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                            getBundleString("UninstallDBTitle"),
                                                            2);
        return(PanelMsg);
    }

    public String getDeleteTablesString()
    {
        // Returns the same formatted label that the delete-tables checkbox shows.
        String tmpStr  = BaseOEMProductInfo.formatMessage(Locale.getDefault(), 
                                                          getBundleString("DeleteDirectorTables"),
                                                          2);
    	return(tmpStr);
    }

    public String setUninstallData(String dataString)
    {  
        /*********************************************************************
         *   The settings for deleting the tables and removing the database
         *   configuration are passed back as "@@"-separated tokens
         ********************************************************************/
        System.out.println("Incoming string : " + dataString);

        // StringTokenizer treats each '@' as a delimiter and skips empty tokens, so " x @@  "
        // yields " x " and "  ". Two tokens are required; fewer raise NoSuchElementException.
        StringTokenizer st = new StringTokenizer (dataString, "@@");
        String deldbst = (String)st.nextElement();
        String rmst = (String)st.nextElement();

        deldbst = deldbst.trim();
        rmst = rmst.trim();

        boolean deldbstbool = false;
        boolean rmstbool = false;

        // A trimmed "x" marks a selected option; anything else, including an empty token, means
        // not selected. So " x " and "  " delete the tables but keep the configuration.
        if ( deldbst.equals("x"))
        {
            deldbstbool = true;
        }

        if ( rmst.equals("x") )
        {
            rmstbool = true;
        }
        
        System.out.println("calling thread with "+ deldbstbool + "   " + rmstbool );
        
        int methodRc = 0;
        // ODBC entry removal is always off on this path, and the operations run on the calling
        // thread before the result is shown.
        methodRc =  performRequestedOperations(false,deldbstbool, rmstbool);        
        // The outcome is reported through displayInformationMessage either way, and "OK" is
        // returned whatever the result.
        if (uninstallErrorMessage != null )
        {
            displayInformationMessage(uninstallErrorMessage);
        }
        else
        {
            displayInformationMessage(getBundleString("DBUninstallSuccessful"));
        }
        return("OK");

       
    }
    
    public void processSQLException(SQLException sqlException, StringBuffer errorMessage)
    {
		String sqlMessage = "";
		
		// Walks the whole chain via getNextException, adding for each exception its message with
		// normalized line endings, its SQL state and its vendor error code on separate lines.
		while (sqlException != null)
		{
			sqlMessage = sqlMessage + 
				TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(sqlException.getMessage());
			sqlMessage = sqlMessage + "\n";
			sqlMessage = sqlMessage + this.getBundleString("SqlState");
			sqlMessage = sqlMessage + " ";
			sqlMessage = sqlMessage + sqlException.getSQLState();
			sqlMessage = sqlMessage + "\n";
			sqlMessage = sqlMessage + this.getBundleString("SqlErrorCode");
			sqlMessage = sqlMessage + " ";
			sqlMessage = sqlMessage + sqlException.getErrorCode();
			sqlMessage = sqlMessage + "\n";
			// A null state together with error code 0 gets the undetermined-connection-failure
			// text after a blank line.
			if ( (sqlException.getSQLState() == null) && 
				(sqlException.getErrorCode() == 0) )
			{
				sqlMessage = sqlMessage + "\n\n";
				sqlMessage = sqlMessage + 
					this.getBundleString("UnDeterminedConnectFailure");
			}
			sqlException = sqlException.getNextException();
		}
		// The combined text goes in front of anything already in the buffer.
		errorMessage.insert(0, sqlMessage);
	}

    /**
     * Native curses routines used when runWithCurses is set; each receives the running instance as
     * an argument.
     */
    public native void displayWarningMessageCurses(String message, TWGDbUninstallDbms uninstallDbms);
    
    /**
     * Returns "OK" or "CANCEL", which displayYesNoMessage maps to true or false.
     */
    public native String displayYesNoMessageCurses(String message, TWGDbUninstallDbms uninstallDbms);
    
    public native void loadCursesUninstall(TWGDbUninstallDbms uninstallDbms, 
                                           String serverStatus, 
                                           String serverStatusErrorMessage);

    public native void prepareCursesUninstall(TWGDbUninstallDbms uninstallDbms);
    
    private   class   DialogCheckBox    extends  JCheckBox
    {
      public DialogCheckBox(String text, boolean selected)
      {
         super(text, selected);
      }
      
      /**
       * updateUI runs during construction and on each look-and-feel change, so the colors are
       * reinstalled from Menu.background and CheckBox.foreground every time.
       */
      public void updateUI()
      {
         super.updateUI();
         LookAndFeel.installColors( this, "Menu.background", "CheckBox.foreground");
      }
     
    }
    
    /**
     * Runnable posted to the event dispatch thread by the status methods; a non-null message
     * starts the indicator with that text, null stops it.
     */
    class TWGDbControlStatusIndicator  extends Object implements Runnable
    {
        private String message                    = null;
        private TWGDbUninstallDbms UninstallDbms = null;
        
        public TWGDbControlStatusIndicator (String msg, TWGDbUninstallDbms owner)
        {
            message                = msg;
            UninstallDbms          = owner;            
        }
        
        public void run ()
        {
            if (message != null)
            {              
                UninstallDbms.doStartInProgressMessage(message);
            }
            else
            {               
                UninstallDbms.doStopInProgressMessage();      	
            }
        }
               
    }
    
    class TWGDbInstallWindowListener extends WindowAdapter
    {
        /**
         * Because the frame ignores its close button, closing comes through this confirmation; a
         * yes disposes the frame and exits.
         */
        public void windowClosing(WindowEvent event)
        {
            String message = getBundleString("NoDeleteActionsCancelMsg");

            if ( UninstallDbms.displayYesNoMessage(message) )
            {
            	closeFrame(2);
            }
        }
        
        /**
         * Fires after the frame is disposed; it stops the indicator and exits with 0.
         */
        public void windowClosed(WindowEvent event)
        {
        	UninstallDbms.stopInProgressMessage();
		    System.exit(0);
        }
        
    }    

    /**
     * Dispatches on action command for the ODBC checkbox and the Back, Next and Cancel buttons,
     * ignoring events that carry the Alt modifier.
     */
    public class TWGDbInstallActionListener implements ActionListener
    {
        JPanel panel;
        int methodRc = 0;
        
        public void actionPerformed(ActionEvent Event)
        {
            Event.getSource ();
            String actionCommand = Event.getActionCommand();
            
            //
            // Ignore events with the Alt modifier
            //
            
            if ( ( Event.getModifiers() & ActionEvent.ALT_MASK ) == 0 )
            {
                //
                // Removing the ODBC entry forces the configuration removal
                //
                if ( actionCommand.equals(ODBC_CHECKBOX) )
                {
                    // Selecting ODBC selects and locks the configuration box; clearing it unlocks
                    // the box but leaves it selected.
                    if (dbODBCEntryCB.isSelected())
                    {
                        dbRmConfigCB.setSelected(true);
                        dbRmConfigCB.setEnabled(false);
                    }
        		    dbRmConfigCB.setEnabled(! dbODBCEntryCB.isSelected());
                }
                else if ( actionCommand.equals(BACK_BUTTON) )
                {
                    // Back closes the wizard and exits in the same way as a confirmed cancel.
                    closeFrame(1);
                }   
                else if ( actionCommand.equals(NEXT_BUTTON) )
                {
                    try
                    {
                        // A local service-node factory is installed before asking whether a
                        // "TWGServer" connection is active; a running server blocks the uninstall
                        // with a warning.
                        ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
                        ServiceNode.SetServiceNodeFactory(snlif);
                        // The server must be stopped before uninstalling
                        if(ServiceNode.ConnectionActive("TWGServer") == true)
                        {
                        	if ( forceDBDeleteNoGUI )
                            {                        
                                System.out.println("Information Message:" + 
                                                   BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                                                    UninstallDbms.getBundleString("ServerMustBeStopped"),
                                                                                    3));				               			               	
                            }
                            else
                            {
                                UninstallDbms.displayWarningMessage(
                                                                    BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                                                                     UninstallDbms.getBundleString("ServerMustBeStopped"),
                                                                                                     3));
                            }
        			       
                        }
                        else
                        {
                        	// Nothing checked then give a message
                            if (!dbODBCEntryCB.isSelected() && 
                                !dbDeleteDBCB.isSelected() && !dbRmConfigCB.isSelected())
                            {
                                if ( ! forceDBDeleteNoGUI )
                                {
                                    displayInformationMessage(getBundleString("NoDeleteActionsSelectedMsg"));
                                }
                            }
                            else
                            {
                        		// The work runs on a separate thread so the event thread stays
                        		// free to process the queued status-bar updates.
                        		TWGDBPerformRequestsThread delThread = new TWGDBPerformRequestsThread(dbODBCEntryCB.isSelected(),dbDeleteDBCB.isSelected(), dbRmConfigCB.isSelected());
        	    	            delThread.start();
                            }
                    	}
                    }
                    catch (Exception e)
                    {
            			String javaStackTraceStr = TWGDbDisplayUtilities.processGenericException(e);
            		    if (UninstallDbms != null)
            		    {   
            		        UninstallDbms.displayErrorMessage(UninstallDbms.getBundleString("JavaStackTrace") + 
            		    		                              javaStackTraceStr);
            		        UninstallDbms.displayErrorMessage(UninstallDbms.getBundleString("UnknownJavaError") + 
            		    		                              e);							
            		        UninstallDbms.displayErrorMessage(UninstallDbms.getBundleString("ItdDbNotInstalled"));
            		    }
            		    else
            		    {
            		        System.out.println(javaStackTraceStr);
            		        e.printStackTrace();
            		    }                    	
                    }                                                          

                }
                else if ( actionCommand.equals(CANCEL_BUTTON) )
                {
            		/* Check to make sure they want to cancel without changing anything */
                    if ( ( ! forceDBDeleteNoGUI ) && 
                		 UninstallDbms.displayYesNoMessage(getBundleString("NoDeleteActionsCancelMsg")) )
                    {
    		            // A yes answer closes the frame and exits; a no leaves the wizard open.
    		            closeFrame(2);
                    }
                }
            }
        }
    }    
	
	class TWGDBPerformRequestsThread extends  Thread
	{
		private boolean delODBCEntry = false;
		private boolean delDBTables = false;
		private boolean rmDBConfig = false;
			
		public TWGDBPerformRequestsThread(boolean delentry, boolean deltables,
			boolean rmconfig)
		{
			delODBCEntry = delentry;
			delDBTables = deltables;
			rmDBConfig = rmconfig;    
		}
			
		public void run()
		{
			int methodRc = 0;
			methodRc =  performRequestedOperations(delODBCEntry,delDBTables, rmDBConfig);
			// Forced runs report nothing here; otherwise success or the stored failure text is
			// shown. Only a successful non-curses run then closes the frame and exits; after a
			// failure the window stays open.
			if ( ! forceDBDeleteNoGUI )
			{
				if ( methodRc == 0 )
				{
					displayInformationMessage(getBundleString("DBUninstallSuccessful"));
				}
				else
				{
					displayErrorMessage(uninstallErrorMessage);
				}
			}
			if ( ( ! runWithCurses ) &&
				( methodRc == 0 ) )
			{
				closeFrame(methodRc);
			}
		}
	}
	private static class ProcessFileOutputStream extends OutputStream
	{
		FileOutputStream file;
		
		public ProcessFileOutputStream() throws IOException
		{
			// The log path is the log directory plus the fixed uninstall log file name.
			String filename =
				TWGEnvironment.getLogDirectory() + File.separator + TWG_DB_UNINSTALL_LOG_FILE_NAME;
			
			new File(TWGEnvironment.getLogDirectory()).mkdirs();  // a fresh root has no log folder yet
			// Opening without append replaces any log left by an earlier run.
			file = new FileOutputStream(filename);
		}
		
		/**
		 * Every close, flush and write goes straight to the underlying FileOutputStream.
		 */
		public void close() throws IOException
		{
			file.close();
		}
	
		public void flush() throws IOException
		{
			file.flush();
		}
	
		public void write(int b) throws IOException
		{
			file.write(b);
		}
	
		public void write(byte b[]) throws IOException
		{
			file.write(b);
		}
	
		public void write(byte b[], int off, int len) throws IOException
		{
			file.write(b, off, len);
		}
	}

	private class TWGDbUninstallDbmsFrame extends UFFrame
	{
		public TWGDbUninstallDbmsFrame()
		{
		}
		protected void updateComponentPaneUI()
		{
			// Runs when the component tree's UI is updated: the frame is packed to its preferred
			// size, then, once the wizard panel exists, reset to the font-based size.
			super.updateComponentPaneUI();
			
			this.pack();
			if ( dbUninstallPanel != null )
        	{
				setSize(this.getFrameSize());
        	}		
		}
	
    public Dimension getFrameSize()
		{
		    // Size grows with the plain font's line height: above 30 gives 800x500, above 20 gives
		    // 650x450, otherwise 450x300; a 25-pixel height, for example, gives 650x450.
		    FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());

			Dimension dim = new Dimension(450, 300);
			
			if ( fm.getHeight() > 30 )
				dim = new Dimension(800,500);
			else if ( fm.getHeight() > 20 )
				dim = new Dimension(650,450);
			
			return(dim);
		}
    
    
	}
  /**
   * JMenu class cached for buildButtonPanel, filled on first use.
   */
  private static Class jMenuClass;

  static Class classForName(String className)
  {
    // Class.forName is wrapped so a missing class surfaces as NoClassDefFoundError with the
    // original exception as its cause.
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
