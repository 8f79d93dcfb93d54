/*
 * Drives a database setup wizard in one of two modes. In Swing mode it shows a vendor choice frame
 * and then a vendor-specific install frame; when runWithCurses is set, it hands control to native
 * text-mode routines through the JNI methods instead. main parses the command line with
 * scanInputParms, sends standard output and error to a log file, and then either opens the choice
 * frame or starts the native loop. The panels report button presses as property change events, and
 * propertyChange turns these into frame swaps or a process exit through closeFrame. Nearly all
 * state is static and shared, including the one instance in InstallDbms, the current frame and
 * panels, the TWGDbInstallDatabase that does the work, and the status widgets.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGHelpNavigator;
import com.syrerio.twg.console.TWGMainGUI;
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
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * TWG database installation dialog controller class.
 *
 *
 */
public class TWGDbInstallDbms implements PropertyChangeListener {

      // JNI declarations
    public native void loadCurses(TWGDbInstallDbms InstallDbms, String serverStatus, String serverStatusErrorMessage);
    public native String getNode(String nodeName);
    /**
     * Receives six tablespace fields joined by single '@' characters and returns the edited fields
     * in the same form, or "CANCEL"; enterTableSpaceInfo builds the request and parses the reply.
     */
    public native String getTableSpaceInfo(String tableSpaceInfoString);
    /**
     * Both question variants answer with a string; the callers treat "OK" as yes and any other
     * reply as no.
     */
    public native String  displayConfirmMessageCurses(String message);
    public native String  displayYesNoMessageCurses(String message);
    /**
     * Shows text on the native screen; in text mode the information, warning and error display
     * methods all route here, so the three message kinds look the same there.
     */
    public native void displayWarningMessageCurses(String message);

     private static int MAX_MESSAGE_LINE_LENGTH = 100;
     /**
      * Resource bundle base name; getBundleString loads it once through MultiLocaleBundle and
      * caches it in databaseMLB.
      */
     private static final String TWG_DB_INSTALL_BUNDLE_NAME = "com.syrerio.twg.engine.TWGDbInstallResources";
     private static MultiLocaleBundle databaseMLB = null;

     // Variables that will be provided to this code by a calling program           //
     private static final String installPgmKeyword  = "-i";
     /**
      * Together with installPgmKeyword above, these are matched against each argument after
      * lower-casing it, so "-M" or "-EXENAME" also match.
      */
     private static final String modifyPgmKeyword  = "-m";
     private static final String callingPgmKeyword  = "-exename";

     // Variables that indicate if we were called by an installation program       //
     private int dbmsVendor;                   // DBMS Vendor type (data member
     // from vendor type enumeration)
     private String dbmsVendorString = null;   // DBMS Vendor type ("DB2", etc).
     /**
      * Set by "-i" in scanInputParms; the display methods then install the system look and feel
      * instead of the Director one before each dialog.
      */
     private boolean calledByInstallPgm = false;
     /**
      * Set by "-m" in scanInputParms and exposed through modifyRequest().
      */
     private boolean modifyRequest = false;
     /**
      * Program name given after "-exename"; scanInputParms also copies it into usageStrParms so
      * the usage message names it.
      */
     private String callingPgm = null;
     /**
      * Arguments for MessageFormat on the DbInstallCmdLineUsage text; element 0 is this class name
      * unless "-exename" supplies another.
      */
     private String[] usageStrParms = null;

     private static final String BACK_BUTTON = "Back Button Activated";
     private static final String NEXT_BUTTON = "Next Button Activated";
     private static final String CANCEL_BUTTON = "Cancel Button Activated";
     private static final String HELP_BUTTON = "Help Button Activated";
     private static String dbFontName;
     private static int dbFontStylePlain = Font.PLAIN;
     private static int dbFontStyleBold = Font.BOLD;
     /**
      * Overwritten from the DbFontPointSize bundle entry; a non-numeric entry, including the empty
      * string returned for a missing key, falls back to 14, not to this 12.
      */
     private static int dbFontPointSize = 12;
     private static Font DbFont;
     private static Font DbStatusFont;

     /**
      * Log file name under TWGEnvironment.getLogDirectory(); ProcessFileOutputStream opens it
      * without append, so each run overwrites the previous log.
      */
     private static final String TWG_DB_INSTALL_LOG_FILE_NAME = "TWGDbInstall.output";

     /**
      * The status widgets are rebuilt with every frame by loadChoiceFrame and loadInstallFrame;
      * startInProgressMessage and stopInProgressMessage need them to exist.
      */
     private static TWGStatusPanel DbStatusPanel = null;
     private static TWGStatusField DbStatusField = null;
     private static TWGStatusIndicator DbStatusIndicator = null;
     /**
      * The one visible frame, replaced with a new instance at each wizard step and used as the
      * owner of every Swing dialog; it stays null in text mode.
      */
     private static TWGDbInstallDbmsFrame CurrentFrame = null;
     private static JScrollPane scrollPane = null;
     /**
      * Single window listener made by showWindow and attached to each new frame;
      * cleanUpCurrentFrame keeps it for reuse, while pCleanUp sets it to null.
      */
     private static TWGDbInstallWindowListener WindowEvent = null;
     private static TWGDbInstallDbmsChoicePanel choicePanel = null;
     /**
      * Row of the choice table saved by cleanUpCurrentFrame and handed back when loadChoiceFrame
      * rebuilds the panel, so going back keeps the earlier vendor selection; it starts at 0.
      */
     private int selectedChoiceIndex = 0;
     private static TWGDbInstallDbmsPanel installPanel = null;
     private static Image DbImage = null;
     /**
      * The instance created in main. Many instance methods call through this field rather than
      * this, so it must be set before propertyChange, the display methods or setInstallData run.
      */
     private static TWGDbInstallDbms InstallDbms;
     /**
      * Created for the chosen vendor type in loadInstallFrame or setInstallData; propertyChange
      * asks it to remove its install directory when the choice step is cancelled.
      */
     private static TWGDbInstallDatabase DatabaseInstall;
     private static ProcessFileOutputStream printWriter;
     private static NullPrintStream disabledPrintStream;
     /**
      * Cached log stream that System.out and System.err share once routeOutputToLogFile has run.
      */
     private static PrintStream printStream;
     private static  boolean configFunctionComplete;
     /**
      * Collects text appended by TWGDbInstallDatabase calls; it is replaced with an empty buffer
      * before each create/connect sequence, so text from an earlier attempt is not shown again.
      */
     private static StringBuffer errorMessage;
     private static String helpFileKey = null;
     private static String helpBundle = "com.syrerio.twg.engine.TWGEngineHelp";
     /**
      * Help context made in showWindow and dropped by pCleanUp.
      */
     private static TWGHelpContext helpContext = null;
     /**
      * Chooses between Swing and the native text-mode calls for every frame and dialog; the
      * constructor reads it, so it must be set before an instance is made, as main does for the
      * no-display case.
      */
     public static  boolean runWithCurses = false;

    /**
     *Constructor class for initializing engine database main user interface dialog
     *
     */
     public TWGDbInstallDbms() {

     // In text mode no frame, font or icon is prepared, and CurrentFrame stays null.
     if (!runWithCurses)
     {
        // This first frame only carries the icon; loadChoiceFrame disposes it through
        // cleanUpCurrentFrame and builds the frame that is actually shown.
        CurrentFrame   = new TWGDbInstallDbmsFrame();
        // Closing is left to TWGDbInstallWindowListener, which asks for confirmation first, so the
        // default close operation does nothing.
        CurrentFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

     // Set the default font.
        dbFontName = TWGDbDisplayUtilities.stripOffOuterQuotes(getBundleString("DbFontName"));
        // getBundleString returns "" for a missing key, which makes parseInt throw and selects 14.
        String tempString = getBundleString("DbFontPointSize");
      try {
           dbFontPointSize = Integer.parseInt(tempString, 10);
        } catch (NumberFormatException nfe) {
           dbFontPointSize = 14;
        }

        DbFont = NLSUtilities.getPlainFont();
        DbImage = UFImageLoader.getImage("/com/syrerio/twg/engine/images/dbInst16.gif", true);
        CurrentFrame.setIconImage(DbImage);
      }
      return;
    }

     public TWGDbInstallDbmsFrame getFrame()
     {
        return CurrentFrame;
     }

    /**
     * The flag is static and read at call time, so it affects every instance and only frames or
     * dialogs created after the call.
     */
    public void setRunWithCurses(boolean runWithCursesParm) {
	    runWithCurses = runWithCursesParm;
    }

    /**
     * Any failure to install the system look and feel is ignored, and the current one stays in
     * place.
     */
    private void loadSystemLookAndFeel() {
	    try {
	        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        return;
	    } catch (Exception e) {
	     }
    }

    private void loadDirectorLookAndFeel() {
        try {
	       // Any exception here, for example when the look and feel class cannot be loaded, is
	       // swallowed, and the current look and feel stays active.
	       UIDirectorLookAndFeel.setAccessibilitySettingsBeanPath(
            TWGEnvironment.getTempDataDirectory() + "/console/AccessibilitySettingsBean.ser");
             UIManager.setLookAndFeel("com.syrerio.twg.guilibs.UIDirectorLookAndFeel");
               return;
        } catch (Exception e)
	    {
        }
    }

    /**
     * Tears down the current frame before a new one is built; the panels are detached and cleaned
     * only when a frame exists. The frame is disposed before its listener and contents are
     * removed.
     */
    public void cleanUpCurrentFrame(){
      if (CurrentFrame != null)
      {
         CurrentFrame.dispose();
         // The listener object itself is kept, because the next frame re-attaches the same
         // WindowEvent instance.
         CurrentFrame.removeWindowListener(WindowEvent);
         CurrentFrame.getContentPane().removeAll();
         CurrentFrame.removeAll();
         CurrentFrame = null;
         if (installPanel != null)
         {
             installPanel.removePropertyChangeListener(this);
             installPanel.pCleanUp();
             installPanel = null;
         }
        if (choicePanel != null)
        {
              // The selected row is saved before the panel is discarded so the next
              // loadChoiceFrame can reselect it.
              selectedChoiceIndex = choicePanel.getSelectedRow();
              choicePanel.removePropertyChangeListener(this);
              choicePanel.pCleanUp();
              choicePanel = null;
        }
      }
    }

    /**
     * Builds and shows the vendor choice frame. It discards any current frame, adds a fresh status
     * bar at the bottom and the scrolled choice panel in the centre, then sizes the frame by font
     * height and centres it.
     */
    public void loadChoiceFrame()

    {

     cleanUpCurrentFrame();
     CurrentFrame = new TWGDbInstallDbmsFrame();
     CurrentFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
     CurrentFrame.setIconImage(DbImage);

    /* Create Status Panel for Bottom of Window */
    DbStatusPanel = new TWGStatusPanel();
    DbStatusField = new TWGStatusField(0);
    DbStatusPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 2));
    DbStatusIndicator = new TWGStatusIndicator();
    DbStatusPanel.add(DbStatusIndicator);
    // Status text starts at the Ready message; startInProgressMessage replaces it during
    // configuration.
    DbStatusField.setText(getBundleString("Ready"));
    DbStatusPanel.add(DbStatusField);

     // Passing selectedChoiceIndex reselects the row saved by cleanUpCurrentFrame; on the first
     // call it is 0.
     choicePanel = new TWGDbInstallDbmsChoicePanel(this, selectedChoiceIndex);
     // Registering this class lets the panel's Back, Next and Cancel presses reach propertyChange.
     choicePanel.addPropertyChangeListener(this);
     scrollPane = new JScrollPane(choicePanel);
     CurrentFrame.getContentPane().add(scrollPane,  BorderLayout.CENTER);
     CurrentFrame.getContentPane().add(DbStatusPanel, BorderLayout.SOUTH);
     // WindowEvent must already exist; showWindow creates it before its first call here.
     CurrentFrame.addWindowListener(WindowEvent);

     // getFrameSize picks 600x500, 900x800 or 850x750 from the plain font's height, and center
     // uses the same width and height.
     Dimension dialogSize = CurrentFrame.getFrameSize();
     CurrentFrame.setSize(dialogSize);
     CurrentFrame.center(dialogSize.width, dialogSize.height);

     CurrentFrame.setVisible(true);
     choicePanel.initializeFocus();

    }

    /**
     * Moves from the choice step to the install step. It records the chosen vendor and has
     * TWGDbInstallDatabase create the install directory. On success it replaces the frame with the
     * install panel; on failure it shows the collected error text and exits.
     */
    public void loadInstallFrame()

    {

       // The vendor must be read before cleanUpCurrentFrame runs, because that call discards
       // choicePanel.
       dbmsVendor = choicePanel.getSelectedDatabaseVendorType();
     dbmsVendorString = choicePanel.getSelectedDatabase();
       errorMessage = new StringBuffer();

     //Call method in database object to do initial create of install directory
     DatabaseInstall = new TWGDbInstallDatabase(dbmsVendor, InstallDbms);
     // Zero means success; any other value leads to the error branch below, which ends the process
     // through closeFrame.
     int methodRc = DatabaseInstall.createInstallDirectory(errorMessage);

     if (methodRc == 0)
     {
         cleanUpCurrentFrame();
           CurrentFrame    = new TWGDbInstallDbmsFrame();
            CurrentFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            CurrentFrame.setIconImage(DbImage);
        /* Create Status Panel for Bottom of Window */
        DbStatusPanel = new TWGStatusPanel();
        DbStatusField = new TWGStatusField(0);
        DbStatusPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 2));
        DbStatusIndicator = new TWGStatusIndicator();
              DbStatusPanel.add(DbStatusIndicator);
              DbStatusField.setText(getBundleString("Ready"));
        DbStatusPanel.add(DbStatusField);

         // The install panel receives the same TWGDbInstallDatabase that created the directory,
         // together with the vendor type and name.
         installPanel  = new TWGDbInstallDbmsPanel(this, DatabaseInstall, dbmsVendor, dbmsVendorString);
         installPanel.addPropertyChangeListener(this);

         CurrentFrame.addWindowListener(WindowEvent);
         scrollPane = new JScrollPane(installPanel);
         CurrentFrame.getContentPane().add(scrollPane,  BorderLayout.CENTER);
         CurrentFrame.getContentPane().add(DbStatusPanel, BorderLayout.SOUTH);
         CurrentFrame.center();
         // For vendor types 9 and 10 the panel is never shown. Its Next button is clicked at once,
         // and doClick fires the button's action listeners just as a user click would.
         if (installPanel.getCurrentDbmsVendor() != 9 &&
             installPanel.getCurrentDbmsVendor() != 10)
         {
             CurrentFrame.setVisible(true);
             installPanel.initializeFocus();
         }
         else
         {
             // start the install directly without showing the panel
            TWGDbUFButton NextButton = installPanel.getNextButton();
            NextButton.doClick();
         }
     }
     else
     {
         // The message uses whatever createInstallDirectory appended to errorMessage; closeFrame
         // then exits, so nothing after this runs.
         displayErrorMessage(errorMessage.toString());
         closeFrame(methodRc);
     }
    }

    /**
     * Dispatches on the panels' event names. Choice Back and install Next end the program, and
     * choice Next goes forward unless the server connection is active. Install Back and install
     * Cancel both return to the choice step, while choice Cancel asks before exiting.
     */
    public void propertyChange(PropertyChangeEvent pevt)
    {
        if (pevt.getPropertyName().equals("choiceBackPressed")){
        closeFrame(InstallDbms.getPanelRC());
     }
        else if (pevt.getPropertyName().equals("choiceNextPressed")){
           // The vendor type is read here only to exempt type 10 from the server check;
           // loadInstallFrame reads it again itself.
           dbmsVendor = choicePanel.getSelectedDatabaseVendorType();
           try {
 		   // The local service node factory is installed before ConnectionActive is queried.
 		   ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
	 	       ServiceNode.SetServiceNodeFactory(snlif);

			   if (ServiceNode.ConnectionActive("TWGServer") && dbmsVendor != 10)
			   {
				   // The warning leaves the choice frame in place, so Next can be pressed again
				   // later.
				   InstallDbms.displayWarningMessage(
					   BaseOEMProductInfo.formatMessage(Locale.getDefault(),
					   InstallDbms.getBundleString("ServerMustBeStopped"),
					   3));
			   }
			   else
			   {
				   loadInstallFrame();
			   }
	       }
	       catch (Exception e)
	   	{
	   		// Any exception from the check or from building the install frame is shown as three
	   		// messages: the stack trace, the exception, and a not-installed notice. No exit
	   		// follows here.
	   		String javaStackTraceStr = TWGDbDisplayUtilities.processGenericException(e);
		   	InstallDbms.displayErrorMessage(InstallDbms.getBundleString("JavaStackTrace") + javaStackTraceStr);
		   	InstallDbms.displayErrorMessage(InstallDbms.getBundleString("UnknownJavaError") + e);
		   	InstallDbms.displayErrorMessage(InstallDbms.getBundleString("ItdDbNotInstalled"));
        }
        }
        else if (pevt.getPropertyName().equals("choiceCancelPressed")){
           // DatabaseInstall is non-null only after an install step has started, for example after
           // Back from the install panel. Its directory is removed before the question is asked,
           // whatever the answer.
           if (DatabaseInstall != null)
           {
              DatabaseInstall.removeInstallDirectory();
           }
           // On "No" the choice frame simply stays open.
           if (displayYesNoMessage(getBundleString("ItdDbInstallCancel"))){
            closeFrame(InstallDbms.getPanelRC());
           }
     }
        else if (pevt.getPropertyName().equals("installBackPressed")){
           // Back rebuilds the choice frame, and selectedChoiceIndex restores the row chosen
           // before.
           loadChoiceFrame();
     }
        else if (pevt.getPropertyName().equals("installNextPressed")){
          // closeFrame exits the process with status 0, so the install step's Next ends the
          // wizard.
          closeFrame(InstallDbms.getPanelRC());
     }
        else if (pevt.getPropertyName().equals("installCancelPressed")){
           // Cancel from the install panel behaves like Back, with no prompt.
           loadChoiceFrame();
     }
    }

     public boolean calledByInstallProgram()

     {
         return calledByInstallPgm;
     }

     public boolean modifyRequest()
    {
        return modifyRequest;
    }

    /**
     * Releases what the GUI holds: it closes a showing help window, detaches and cleans both
     * panels, empties the status bar and strips the frame. It does not dispose the frame;
     * closeFrame disposes it first.
     */
    public void pCleanUp()

     {
      // hn is null when no help window is available, and then there is nothing to close.
      TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(false, false);
    if (hn != null)
        {
        if (hn.isShowing()) hn.consoleCancel(0);
    }
       helpContext = null;
       if (choicePanel   != null){
          choicePanel.removePropertyChangeListener(this);
          choicePanel.pCleanUp();
          choicePanel = null;
       }

       if (installPanel   != null){
        installPanel.removePropertyChangeListener(this);
        installPanel.pCleanUp();
           installPanel = null;
        }

      if (DbStatusPanel != null) {
         DbStatusPanel.removeAll();
              DbStatusField = null;
              DbStatusIndicator = null;
         DbStatusPanel = null;
      }

      if (CurrentFrame != null)
            {
         CurrentFrame.removeWindowListener(WindowEvent);
         // Unlike cleanUpCurrentFrame, this also drops the shared listener.
         WindowEvent   = null;
         CurrentFrame.getContentPane().removeAll();
         CurrentFrame.removeAll();
         CurrentFrame = null;
      }

        return;

     }

     /**
      * Used by scanInputParms to decide whether the argument after "-exename" is its value or
      * another keyword; the comparison ignores case, and str must not be null.
      */
     public static boolean isKeyword(String str){

        return (("-i".equals(str.toLowerCase())) ||
             ("-exename".equals(str.toLowerCase())));
     }

     /**
      * Walks args from left to right, setting the flags and callingPgm. It returns 0 when every
      * argument is understood; otherwise it shows one error message with the usage text and
      * returns 8.
      */
     private int scanInputParms(String[] args)
     {
        String pgmKeywordValue = null;
        String usageStr = getBundleString("DbInstallCmdLineUsage");
        Vector  invalidKeywordVect = null; // Remember invalid keywords
        Vector  invalidValueVect = null;   // Remember keywords with invalid values
        Vector novalueVect = null;         // Remember keywords which don't have values
        int     i  = 0;                    // loop index
        String  keyWord = null;            // One key word
        String   tmpStr = null;
        int     inc = 0;                   // increment value
        int   methodRc = 0;
         usageStrParms = new String[1];

        // The default program name in the usage text is this class name.
        usageStrParms[0] = "TWGDbInstallDbms";

         // Loop through all keyword/value pairs
        for (i=0; i<args.length; i+=inc)
        {
            keyWord = args[i];
            // inc becomes 2 only when "-exename" consumes its value, so that value is not read
            // again as a keyword.
            inc = 1;
             if (keyWord.toLowerCase().equals(installPgmKeyword)) {
                 calledByInstallPgm = true;
            }
			 else if (keyWord.toLowerCase().equals(modifyPgmKeyword)) {
		        modifyRequest = true;
	    	}
            else if (keyWord.toLowerCase().equals(callingPgmKeyword))
            {
                // A value is taken only when one exists and is not "-i" or "-exename". For
                // example, {"-exename", "-i"} records -exename as having no value and then sets
                // calledByInstallPgm from "-i".
                if ((i+1 < args.length) && (!isKeyword(args[(i+1)])))
                {
                    callingPgm = args[(i+1)];
                    usageStrParms[0] = callingPgm;
                    inc = 2;
                }
                else
                {
                    if (novalueVect == null)
                    {
                        novalueVect = new Vector();
                    }
                    novalueVect.addElement(args[i]);
                }
            }
            else
            {
                if (invalidKeywordVect == null)
                {
                    invalidKeywordVect = new Vector();
                }
                // Anything else, including a stray value, is an invalid keyword. For example,
                // {"-i", "x"} sets calledByInstallPgm and lists "x".
                invalidKeywordVect.addElement(args[i]);
            }
        }



        // Check if any problems were detected and report them if necessary.
        if (invalidKeywordVect != null)
        {
            // Only the first non-empty category is reported: invalid keywords take precedence over
            // invalid values, which take precedence over missing values. The offending arguments
            // are joined one per line and lower-cased.
            tmpStr = "";
            for (i=0;  i<invalidKeywordVect.size();  i++)
            {
                if (i == 0)
                {
                    tmpStr = (String) invalidKeywordVect.elementAt(i);
                }
                else
                {
                    tmpStr = tmpStr + "\n" + (String) invalidKeywordVect.elementAt(i);
                }
            }
            // The usage text is formatted with usageStrParms, so it names the calling program when
            // "-exename" was given.
            displayErrorMessage(getBundleString("InvalidKeywordValue") + "\n" +
                     tmpStr.toLowerCase() + "\n" + MessageFormat.format(usageStr, usageStrParms));
            methodRc = 8;
        }
        // Report keywords with invalid values
        else if (invalidValueVect != null)
        {
            tmpStr = "";
            for (i=0;  i<invalidValueVect.size();  i++)
            {
                if (i == 0)
                {
                    tmpStr = (String) invalidValueVect.elementAt(i);
                }
                else
                {
                    tmpStr = tmpStr + "\n" + (String) invalidValueVect.elementAt(i);
                }
            }
            displayErrorMessage(getBundleString("InvalidKeywordValue") + "\n" +
                     tmpStr.toLowerCase() + "\n" + MessageFormat.format(usageStr, usageStrParms));
            methodRc = 8;
        }
        // Report keywords without values
        else if (novalueVect != null)
        {
            tmpStr = "";
            for (i=0;  i<novalueVect.size();  i++)
            {
                if (i == 0)
                {
                    tmpStr = (String) novalueVect.elementAt(i);
                }
                else
                {
                    tmpStr = tmpStr + "\n" + (String) novalueVect.elementAt(i);
                }
            }
            // Unlike the two branches above, this heading is not followed by a newline before the
            // keyword list.
            displayErrorMessage(getBundleString("KeywordHasNoValue") +
                    tmpStr.toLowerCase() + "\n" + MessageFormat.format(usageStr, usageStrParms));
            methodRc = 8;
        }

        // The vectors are emptied and released whether or not an error was reported.
        if (invalidKeywordVect != null)
        {
            invalidKeywordVect.removeAllElements();
            invalidKeywordVect = null;
        }
        if (invalidValueVect != null)
        {
            invalidValueVect.removeAllElements();
            invalidValueVect = null;
        }
        if (novalueVect != null)
        {
            novalueVect.removeAllElements();
            novalueVect = null;
        }

        return(methodRc);
     }

     // This method returns the message for a given bundle key for the database
     // installation dialog window.

     public String getBundleString(String bundleKey)

     {
         // Stays "" when the key is missing; the caller then gets an empty string after an error
         // dialog naming the key.
         String nlsString = "";

         // The shared bundle is fetched on the first call and cached in the static field for all
         // later calls.
         if (databaseMLB == null)
         {
             databaseMLB = MultiLocaleBundle.getSharedBundle(TWG_DB_INSTALL_BUNDLE_NAME);
         }

         try
          {
             // The lookup uses the current default locale on each call.
             nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
         }
         catch(MissingResourceException e)
         {
             displayErrorMessage("Missing resource for key " + bundleKey);
         }

         return(nlsString);
     }

     // Parses an "@@"-separated vendor and connection data string and
     // configures the database for that vendor.

     public String setInstallData(String dataString)

     {
      // Runs one install from text-mode input. The first token picks the vendor, and the second is
      // kept in dbmsVendorString; then the vendor's own fields are read in order. Each branch
      // creates the install directory, connects, and writes the server properties file, showing
      // any collected error through the native warning.
      int methodRc = 0;
      // StringTokenizer treats each '@' of "@@" as a delimiter and skips empty tokens, so no field
      // may contain '@'. For example, "DB2@@label@@p@@s@@d@@u@@w" yields DB2 and label, then port
      // p, server s, database d, user u and password w.
      StringTokenizer st = new StringTokenizer(dataString, "@@");
      // A string with fewer tokens than a branch reads makes nextElement throw
      // NoSuchElementException out of this method.
      String vendor = (String) st.nextElement();
       dbmsVendorString = (String) st.nextElement();
      errorMessage = new StringBuffer();

      // Vendor tokens are compared exactly and case-sensitively; each matching branch sets the
      // numeric vendor type that TWGDbInstallDatabase receives.
      if (vendor.equals("CLOUDSCAPE") )
      {
         // call cloudscape processing
         dbmsVendor = 0;

           //Call method in database object to do initial create of install directory
       DatabaseInstall = new TWGDbInstallDatabase(dbmsVendor, InstallDbms);
       methodRc = DatabaseInstall.createInstallDirectory(errorMessage);
       if (methodRc == 0)
       {
               String dbname = (String) st.nextElement();
               dbname = dbname.trim();
               // This type reads only a database name; every other connection argument is an empty
               // string.
               methodRc = DatabaseInstall.connectToDatabase("", "", dbname, "", "", "", "",
                                          errorMessage);
               if (methodRc == 0)
            {
                // The properties file is written only after a successful connection, and its own
                // result is not assigned to methodRc.
                DatabaseInstall.upDateServerPropertiesFile("", "", errorMessage);
              }
              else
            {
                // An empty buffer means the failing step supplied no text, and then nothing is
                // shown.
                if (errorMessage.length() > 0)
                 {
                     // The native call is used directly, with an "Error : " prefix and without the
                     // line wrapping that displayWarningMessage applies.
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                     }
              }

       }
        else
        {
           if (errorMessage.length() > 0)
           {
                 displayWarningMessageCurses("Error : " + errorMessage.toString());
           }
        }

      }

      // This branch (type 1) and those for types 3 and 7 read the same five fields in the same
      // order: port, server, database, user id and password.
      if (vendor.equals("DB2")) {
     //vendor DB2
     dbmsVendor = 1;
       //Call method in database object to do initial create of install directory
       DatabaseInstall = new TWGDbInstallDatabase(dbmsVendor, InstallDbms);
       methodRc = DatabaseInstall.createInstallDirectory(errorMessage);
       if (methodRc == 0)
       {
              String port = (String) st.nextElement();
              port = port.trim();
              String servername = (String) st.nextElement();
              servername = servername.trim();
              String dbname = (String) st.nextElement();
              dbname = dbname.trim();
              String userid = (String) st.nextElement();
              userid = userid.trim();
              String password = (String) st.nextElement();
              password = password.trim();
              methodRc = DatabaseInstall.connectToDatabase(port, servername, dbname, userid, password, "", "",
                                    errorMessage);
              if (methodRc == 0)
              {
                  // The trimmed user id and password are passed on for the properties file.
                  DatabaseInstall.upDateServerPropertiesFile(userid, password, errorMessage);
              }
              else
              {
                if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
              }
       }
              else
              {
                if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
              }
      }
      if (vendor.equals("SQLSERVER") )
      {
         dbmsVendor = 3;

          //Call method in database object to do initial create of install directory
       DatabaseInstall = new TWGDbInstallDatabase(dbmsVendor, InstallDbms);
       methodRc = DatabaseInstall.createInstallDirectory(errorMessage);
       if (methodRc == 0)
       {
              String port = (String) st.nextElement();
              port = port.trim();
              String servername = (String) st.nextElement();
              servername = servername.trim();
              String dbname = (String) st.nextElement();
              dbname = dbname.trim();
              String userid = (String) st.nextElement();
              userid = userid.trim();
              String password = (String) st.nextElement();
              password = password.trim();
              methodRc = DatabaseInstall.connectToDatabase(port, servername, dbname, userid, password, "", "",
                                    errorMessage);
              if (methodRc == 0)
              {
                  DatabaseInstall.upDateServerPropertiesFile(userid, password, errorMessage);
              }
              else
              {
                if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
              }
       }
	      else
              {
                if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
              }
      }
      if (vendor.equals("ORACLE") )
      {
    // vendor Oracle
    dbmsVendor = 4;

          //Call method in database object to do initial create of install directory
       DatabaseInstall = new TWGDbInstallDatabase(dbmsVendor, InstallDbms);
       methodRc = DatabaseInstall.createInstallDirectory(errorMessage);
       if (methodRc == 0)
       {
              String port = (String) st.nextElement();
              port = port.trim();
              String host = (String) st.nextElement();
              host = host.trim();
              String sid = (String) st.nextElement();
              sid = sid.trim();
              String userid = (String) st.nextElement();
              userid = userid.trim();
              // This branch (type 4) reads seven fields; the user id and the admin id are
              // upper-cased before connecting, while the passwords are only trimmed.
              userid = userid.toUpperCase();
              String password = (String) st.nextElement();
              password = password.trim();
              String admin = (String) st.nextElement();
              admin = admin.trim();
              admin = admin.toUpperCase();
              String adminpswd = (String) st.nextElement();
              adminpswd = adminpswd.trim();

              // The admin id and password fill the two slots that the other branches pass as empty
              // strings.
              methodRc = DatabaseInstall.connectToDatabase(port, host, sid, userid, password, admin,adminpswd,
                                    errorMessage);
              if (methodRc == 0)
              {
                  DatabaseInstall.upDateServerPropertiesFile(userid, password, errorMessage);
              }
              else
              {
                if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
              }

           }
           else
           {
                if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
           }

      }
      if (vendor.equals("POSTGRE") )
      {
    // vendor PostgreSQL
    dbmsVendor = 7;

          //Call method in database object to do initial create of install directory
       DatabaseInstall = new TWGDbInstallDatabase(dbmsVendor, InstallDbms);
       methodRc = DatabaseInstall.createInstallDirectory(errorMessage);
       if (methodRc == 0)
       {
              String port = (String) st.nextElement();
              port = port.trim();
              String server = (String) st.nextElement();
              server = server.trim();
              String dbname = (String) st.nextElement();
              dbname = dbname.trim();
              String userid = (String) st.nextElement();
              userid = userid.trim();
              String password = (String) st.nextElement();
              password = password.trim();
              methodRc = DatabaseInstall.connectToDatabase(port, server, dbname, userid, password, "", "",
                                    errorMessage);
              if (methodRc == 0)
              {
                  DatabaseInstall.upDateServerPropertiesFile(userid, password, errorMessage);
              }
              else
              {
                if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
              }
       }
       else
       {
           if (errorMessage.length() > 0)
                 {
                     displayWarningMessageCurses("Error : " + errorMessage.toString());
                 }
       }
      }

      // methodRc holds the result of the last create or connect step that ran; zero leads to the
      // installed notice.
      if (methodRc == 0)
      {
        displayWarningMessageCurses(InstallDbms.getBundleString("ItdDbInstalled"));
      }

        // The caller always receives "OK"; outcomes are reported only through the native messages
        // above.
        return("OK");
     }

    /**
     * Issue message dialog box
     *  Message dialog box displays with "Yes" and "No" buttons
     *
     * @return boolean Value is true if the user pressed "Yes", false if "No".
     */
     public boolean displayYesNoMessageFromKey(String msgkey) {
     // A missing key gives an empty question, shown after getBundleString's own error message.
     String message = getBundleString(msgkey);
       return displayYesNoMessage(message);

     }

    /**
     * Issue message dialog box
     * Message dialog box displays with information icon and Dismiss button
     *
     * @param message The text for the message dialog box to be displayed.
     */
    public void displayInformationMessage (String message) {

        // Before any Swing dialog the look and feel is set: the system one when started with "-i",
        // otherwise the Director one, which is reloaded only when the active class name differs.
        if (InstallDbms.calledByInstallProgram()){
            if (!runWithCurses)
            {
                loadSystemLookAndFeel();
            }
	    }

		else
		{
		    if (!runWithCurses)
		    {
		        String landfStr = UIManager.getLookAndFeel().getClass().getName();
		        if (!landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel"))
	            {
		           loadDirectorLookAndFeel();
	            }
	    	}
	    }

    if (!runWithCurses)
	{
        // CurrentFrame is the dialog owner; the call blocks until the user dismisses the dialog.
        TWGOptionPane.showMessageDialog(CurrentFrame, message,
                               getPanelMessageTitle(), JOptionPane.INFORMATION_MESSAGE,
                               null, null, true);
     }
     else
     {
      try {
		     // wrapLine reflows the text for the native screen; any Throwable from the native
		     // call, such as an UnsatisfiedLinkError, is printed instead of propagated.
		     displayWarningMessageCurses(TWGDbDisplayUtilities.wrapLine(message));
         } catch (Throwable ex) {
	     System.out.println(InstallDbms.getBundleString("JniException") +
			   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
         }
     }
        // Every message is also echoed to System.out, which goes into the log file once
        // routeOutputToLogFile has run.
        System.out.println("Message:" + message);
    }

    /**
     * Issue warning message dialog box
     *
     * Message dialog box displays with warning icon and
     * Dismiss button.
     * @param message The text for the message dialog box to be displayed.
     */

    public void displayWarningMessage (String message) {

        // Same look-and-feel choice and Swing/native split as displayInformationMessage, but with
        // a warning icon.
        if (InstallDbms.calledByInstallProgram()){
            if (!runWithCurses)
            {
                loadSystemLookAndFeel();
            }
		}
		else
		{
    		if (!runWithCurses)
	    	{
		         String landfStr = UIManager.getLookAndFeel().getClass().getName();
		         if (!landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel"))
	            {
		           loadDirectorLookAndFeel();
	            }
            }
         }

    if (!runWithCurses)
	{
         TWGOptionPane.showMessageDialog(CurrentFrame, message,
                                getPanelMessageTitle(), JOptionPane.WARNING_MESSAGE,
                                null, null, true);
     }
       else
       {
          try {
		displayWarningMessageCurses(TWGDbDisplayUtilities.wrapLine(message));
         } catch (Throwable ex) {
	       System.out.println(InstallDbms.getBundleString("JniException") +
			   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
         }
       }


        System.out.println("Message:" + message);
    }

    /**
     * Issue Error message dialog box
     *
     * Message dialog box displays with an error icon and
     * Dismiss button.
     * @param message The text for the message dialog box to be displayed.
     */

    public void displayErrorMessage  (String message) {

        // Same steps as displayInformationMessage with an error icon; getBundleString also routes
        // missing-key reports through here.
        if (InstallDbms.calledByInstallProgram()){
        if (!runWithCurses)
	    {
		   loadSystemLookAndFeel();
	    }
		}

		else
		{
	    	if (!runWithCurses)
	        {
		         String landfStr = UIManager.getLookAndFeel().getClass().getName();
		         if (!landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel"))
    	        {
	           loadDirectorLookAndFeel();
	            }
    	    }
	    }

    if (!runWithCurses)
	{
      TWGOptionPane.showMessageDialog(CurrentFrame, message,
                               getPanelMessageTitle(), JOptionPane.ERROR_MESSAGE,
                               null, null, true);
	 }
	 else
       {
           try {
		displayWarningMessageCurses(TWGDbDisplayUtilities.wrapLine(message));
         } catch (Throwable ex) {
	       System.out.println(InstallDbms.getBundleString("JniException") +
			   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
         }
       }
        System.out.println("Message:" + message);
    }

    /**
     * Issue confirmation message dialog box
     *
     * Message dialog box displays with a question icon,
     * "Yes" and "No" buttons
     * @param message The text for the message dialog box to be displayed.
     *
     * @return boolean Value is true if the user confirmed, false otherwise.
     */

    public boolean displayConfirmationMessage (String message) {

        // Same look-and-feel choice as the other display methods, and the result is also written
        // to the log.
        if (InstallDbms.calledByInstallProgram()){
        if (!runWithCurses)
	    {
		   loadSystemLookAndFeel();
	    }
	    }
		else
		{
	    	if (!runWithCurses)
	        {
		        String landfStr = UIManager.getLookAndFeel().getClass().getName();
		        if (!landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel"))
    	        {
	           loadDirectorLookAndFeel();
    	        }
	        }
	    }

        boolean answer = false;

        if (!runWithCurses)
        {
         int result = TWGOptionPane.showConfirmDialog (CurrentFrame, message,
                                                   getPanelMessageTitle(), JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE, null, null, true);

        // OK_OPTION has the same value, 0, as YES_OPTION, so only Yes returns true; No, a closed
        // window and any other result give false.
        switch (result)
        {
            case JOptionPane.CANCEL_OPTION:
                answer = false;
                break;
            case JOptionPane.OK_OPTION:
                answer = true;
                break;
            case JOptionPane.NO_OPTION:
                answer =  false;
                break;
            case JOptionPane.CLOSED_OPTION:
                answer =  false;
                break;
            default:
                answer =  false;
                break;
        }
      }
        else
        {
		try {
		      // Unlike the other native calls, the message is passed here without wrapLine.
		      String   returnString = displayConfirmMessageCurses(message);
           	  if(returnString.equals("OK"))
		     	answer = true;
		  	 else
		     	answer = false;
          } catch (Throwable ex) {
	        // When the native call throws, answer keeps its initial false.
	        System.out.println(InstallDbms.getBundleString("JniException") +
			   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
          }
        }

        // The question and the answer are logged together.
        System.out.println("Message:" + message + " Answer: " + answer);
        return answer;
    }

    /**
     * Issue "Yes/No" confirmation message dialog box
     *
     * Message dialog box displays with a question icon,
     * "Yes" and "No" buttons
     * @param message The text for the message dialog box to be displayed.
     *
     * @return boolean Value is true if the user pressed "Yes", false if "No".
     */
    public boolean displayYesNoMessage (String message) {

        // Same look-and-feel choice as the other display methods; unlike
        // displayConfirmationMessage, the answer is not logged.
        if (InstallDbms.calledByInstallProgram()){
        if (!runWithCurses)
	    {
		   loadSystemLookAndFeel();
	    }
	    }
		else
		{
	    	if (!runWithCurses)
	        {
		        String landfStr = UIManager.getLookAndFeel().getClass().getName();
	    	    if (!landfStr.equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel"))
	        	{
	        	   loadDirectorLookAndFeel();
	            }
	        }
	    }

        boolean answer = false;

        if (!runWithCurses)
        {
         int result = TWGOptionPane.showConfirmDialog (CurrentFrame, message,
                                                   getPanelMessageTitle(), JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE, null, null, true);

        // Only OK_OPTION (equal to YES_OPTION) yields true; a closed window, No or any other value
        // yields false.
        switch (result)
        {

            case JOptionPane.CLOSED_OPTION:
                answer = false;
                break;
            case JOptionPane.OK_OPTION:
                answer = true;
                break;
            case JOptionPane.NO_OPTION:
                answer =  false;
                break;
            default:
                answer =  false;
                break;
        }
      }

       else {
           try {
			String   returnString = displayYesNoMessageCurses(TWGDbDisplayUtilities.wrapLine(message));
           if(returnString.equals("OK"))
				answer = true;
			else
				answer = false;
		} catch (Throwable ex)
		{
            		// When the native call throws, answer stays false, so the caller treats it as
            		// No.
            		System.out.println(InstallDbms.getBundleString("JniException") +
			   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
        	}

	    }
        return answer;
    }

	/**
	 * Passes null for every field, which the dialog receives as is and text mode replaces with
	 * defaults.
	 */
	public Vector enterTableSpaceInfo()
                { return enterTableSpaceInfo(null, null, null, null, null, null); }

    /**
     * Collects the data and temporary tablespace name, file and size. It returns a six-element
     * Vector in that order, or null when the user cancels.
     */
    public Vector enterTableSpaceInfo(String TwgDataTablespaceName,
                                      String TwgDataTablespaceFile, String TwgDataTablespaceSize,
                                      String TwgTempTablespaceName, String TwgTempTablespaceFile, String TwgTempTablespaceSize)
    {
        Vector selections = null;

        if (!runWithCurses)
        {
            // A showing help window is closed before the tablespace dialog opens.
            TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(false, false);
            if (hn != null && hn.isShowing())
            {
                hn.consoleCancel(0);
            }
    		TWGDbInstallTableSpaceDialog tbdlg =
    		        TWGDbInstallTableSpaceDialog.displayTableSpaceDialog(CurrentFrame, TwgDataTablespaceName,
    		                        TwgDataTablespaceFile, TwgDataTablespaceSize, TwgTempTablespaceName, TwgTempTablespaceFile, TwgTempTablespaceSize);
        	if (!tbdlg.cancelled())
        	{
        		selections = new Vector();
        		selections.addElement(tbdlg.getTableSpaceName());
        		selections.addElement(tbdlg.getTableSpaceDataFileName());
        		selections.addElement(tbdlg.getTableSpaceSize());
        		selections.addElement(tbdlg.getTempTableSpaceName());
        		selections.addElement(tbdlg.getTempTableSpaceDataFileName());
        		selections.addElement(tbdlg.getTempTableSpaceSize());
        	}
        }
        else
        {
        try
        {
            // In text mode each null argument takes a fixed default; the sizes default to "500"
            // for data and "100" for temporary space.
            if(TwgDataTablespaceName == null)
       			 TwgDataTablespaceName ="TIVOLI_TWG_DATA_TS";
       		if(TwgDataTablespaceFile == null)
       			 TwgDataTablespaceFile ="TIVOLI_TWG_DATA_DF";
       		if(TwgDataTablespaceSize == null)
       			 TwgDataTablespaceSize = "500";

       		if(TwgTempTablespaceName == null)
       			TwgTempTablespaceName = "TIVOLI_TWG_TEMP_TS";
       		if(TwgTempTablespaceFile == null)
       			TwgTempTablespaceFile = "TIVOLI_TWG_TEMP_DF";
       		if(TwgTempTablespaceSize == null)
       			TwgTempTablespaceSize = "100";

    		// Fields are joined with single '@' characters; for example, six values A to F give
    		// "A@B@C@D@E@F", the form the native side receives and returns.
    		String tableSpaceInfoString = TwgDataTablespaceName + "@";
    		tableSpaceInfoString += TwgDataTablespaceFile + "@";
    		tableSpaceInfoString += TwgDataTablespaceSize + "@";
    		tableSpaceInfoString += TwgTempTablespaceName + "@";
    		tableSpaceInfoString += TwgTempTablespaceFile + "@";
    		tableSpaceInfoString += TwgTempTablespaceSize ;

    		System.out.println("Tablespaceinfo is : " + tableSpaceInfoString);

            try {
		    // When the native call throws, the string is left as built, so the defaults or given
		    // values are returned unchanged.
		    tableSpaceInfoString = getTableSpaceInfo(tableSpaceInfoString);
	        } catch (Throwable ex)
	        {
		    System.out.println(InstallDbms.getBundleString("JniException") +
			   TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
	        }
		     // Any reply other than "CANCEL" is split on '@', and each field is trimmed.
		     if (!tableSpaceInfoString.equals("CANCEL"))
		     {
    		    StringTokenizer st = new StringTokenizer(tableSpaceInfoString, "@");
                        // The Vector exists before the fields are read. A reply with fewer than
                        // six fields, such as "A@B@C", is caught below and returns a Vector
                        // holding only the three fields read.
                        selections = new Vector();
                        selections.addElement(((String) st.nextElement()).trim());
                        selections.addElement(((String) st.nextElement()).trim());
                        selections.addElement(((String) st.nextElement()).trim());
                        selections.addElement(((String) st.nextElement()).trim());
                        selections.addElement(((String) st.nextElement()).trim());
                        selections.addElement(((String) st.nextElement()).trim());
                     }
             }
            catch (NoSuchElementException nsee)
	        {
		      nsee.printStackTrace();
	        }
    	 }
        return selections;
    }

    /**
     * Select Database Devices
     *  Device selection is not offered; no devices are selected.
     *
     * @param availableDeviceVector   A Vector containing the list of
     *                  availble devices  (as String values).
     *
     * @return Vector  always null.
     */
     public Vector selectDatabaseDevices(Vector availableDeviceVector) {
         Vector selectedDeviceVector = null;
	   return selectedDeviceVector;
    }

    /**
     * Select DB2 Database Node Name
     *  Node name selection is not offered; no node name is selected.
     *
     * @param availableNodeNameVector   A Vector containing the list of
     *                  available NodeNames  (as String values).
     *
     * @return Vector  always null.
     */
    public Vector selectDb2NodeName(Vector availableNodeNameVector) {

	    Vector selectedNodeNameVector = null;

	   return selectedNodeNameVector;
    }

    /**
     * Starts the message which indicates that the configuration
     * is in progress.
     */
    public void startInProgressMessage() {

       // Works only in Swing mode after a frame has been built, since the status widgets are
       // created with it; invalidate, validate and repaint refresh the bar at once.
       DbStatusField.setText(getBundleString("ConfigurationInProgress"));
       DbStatusIndicator.startAnimation();
       DbStatusPanel.invalidate();
       DbStatusPanel.validate();
       DbStatusPanel.repaint();
    }

    /**
     * Stops the message which indicates that the configuration
     * is in progress.
     */
    public void stopInProgressMessage() {

       // Reverses startInProgressMessage: the animation stops and the Ready text returns.
       DbStatusIndicator.stopAnimation();
       DbStatusField.setText(getBundleString("Ready"));
       DbStatusPanel.invalidate();
       DbStatusPanel.validate();
       DbStatusPanel.repaint();
    }

     /**
      * This displays to TWGDbInstall database Installation frame.
      *
      */

     private void showWindow() {

		// If it was called by an installation program use the system
        // look and feel; otherwise use the Director look and feel
        if (InstallDbms.calledByInstallProgram()) {
		      // The look and feel is installed before any frame is built, so the new components
		      // pick it up.
		      loadSystemLookAndFeel();
    	} else {
		      loadDirectorLookAndFeel();
	    }

     // Help context for helpBundle, later dropped by pCleanUp.
     helpContext = new TWGHelpContext(null, helpBundle);

     // Set the default font.

    dbFontName = TWGDbDisplayUtilities.stripOffOuterQuotes(getBundleString("DbFontName"));

    String tempString = getBundleString("DbFontPointSize");

    try {
           dbFontPointSize = Integer.parseInt(tempString, 10);
        } catch (NumberFormatException nfe) {
           dbFontPointSize = 14;
        }

     DbFont = NLSUtilities.getPlainFont();
     DbStatusFont = NLSUtilities.getBoldFont();

     DbImage = UFImageLoader.getImage("/com/syrerio/twg/engine/images/dbInst16.gif", true);
     // Must exist before loadChoiceFrame, which attaches it to the new frame.
     WindowEvent = new TWGDbInstallWindowListener();

     loadChoiceFrame();
     return;

    }

    private static void routeOutputToLogFile()

    {

       // Both streams share one PrintStream over the log file, so messages and stack traces end up
       // together in one file.
       System.setOut(getPrintStream());

       System.setErr(getPrintStream());

       return;

    }

    private static void disableLogOutput()

    {

       // Sends both streams to a NullPrintStream, discarding all console output.
       System.setOut(getDisabledPrintStream());

       System.setErr(getDisabledPrintStream());

       return;

    }

    private static PrintStream getDisabledPrintStream()

    {

       // While disabledPrintStream is null, each call makes a new NullPrintStream.
       PrintStream ps = disabledPrintStream;

       if (disabledPrintStream == null)
       {
           ps = new NullPrintStream();
       }

       return(ps);

    }

    private static PrintStream getPrintStream()

    {

       // The stream is opened once and reused; if the log file cannot be opened, the current
       // System.out is used instead, and the IOException text is printed to it.
       if (printStream == null)

       {

           try

         {

              printStream = new PrintStream(

        new ProcessFileOutputStream());

           }

           catch(IOException e)

           {

              System.out.println("IOException " + e);

              // With this fallback, routeOutputToLogFile sets System.out to itself, so output
              // stays where it was.
              printStream = System.out;

           }

       }



       return(printStream);



    }

    /**
     * OutputStream that forwards every call to a FileOutputStream on the log file; the file is
     * created or truncated when the stream is constructed.
     */
    public static class ProcessFileOutputStream extends OutputStream
    {
        FileOutputStream file;

        public ProcessFileOutputStream() throws IOException
        {
            String filename = TWGEnvironment.getLogDirectory() + File.separator +
                                   TWG_DB_INSTALL_LOG_FILE_NAME;
            new File(TWGEnvironment.getLogDirectory()).mkdirs();  // a fresh root has no log folder yet
            file = new FileOutputStream(filename);
        }

        public void close() throws IOException
        {
            file.close();
            return;
        }

        public void flush() throws IOException
        {
            file.flush();
            return;
        }

        public void write(int b) throws IOException
        {
            file.write(b);
            return;
        }

        public void write(byte[] buf) throws IOException
        {
            file.write(buf);
            return;
        }

        public void write(byte[] buf, int offset, int len) throws IOException
        {
            file.write(buf, offset, len);
            return;
        }
    }

    private String getTWGVersionString()

    {

    // Appends the product version and a short date to the ApplicationVersion text, as the text, a
    // space, major.minor, three spaces, then the locale's short date.
    String versionStr = getBundleString("ApplicationVersion");

    // Get the TWG version and make it displayable.

    int version = TWGVersion.getVersion();

    // The integer packs fields by decimal position: the major version above 10^8, then two digits
    // of minor version, two of years after 1990, two of month and two of day. For example, a value
    // starting with 3 followed by 12 gives major 3 and minor 12.
    int majorver = version / 100000000;   version = version - (majorver * 100000000);

    int minorver = version / 1000000;   version = version - (minorver * 1000000);

    // Adding 1990 turns the two-digit offset into a full year.
    int year = version / 10000;   version = version - (year * 10000); year += 1990;

    int month = version / 100;  version = version - (month * 100);

    int day = version;



    GregorianCalendar dDateCal = new GregorianCalendar(Locale.getDefault());

    // GregorianCalendar months count from 0, hence month-1, and the time is set to midnight.
    dDateCal.set(year, month-1, day, 0,0,0);

    Date dt = dDateCal.getTime();

    // Formatted in the default locale's short date style.
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

    versionStr += " ";

    versionStr += majorver;

    versionStr += ".";

    versionStr += minorver;

    versionStr += "   ";

    versionStr += df.format(dt);

    return(versionStr);

    }

    public static void main(String[] args) {

        // On Linux and AIX a frame is built first as a display probe. A java.lang.Error from it
        // means there is no graphical display, so the program prints the EnvironmentInvalidCfg
        // text and exits with status 8.
        if (TWGEnvironment.isLinux() || TWGEnvironment.isAix())
        {
	    try
	    {
	         UFFrame mainFrame;

	         mainFrame = new UFFrame();
	    }
        catch(java.lang.Error javaError)
	    {
		/* No X-Windows display available. */
		try
		{
			// runWithCurses is set before the constructor runs, so no frame is built just to read
			// the message.
			runWithCurses = true;
	        InstallDbms = new TWGDbInstallDbms();
		    System.out.println(InstallDbms.getBundleString("EnvironmentInvalidCfg"));
            System.exit(8);
		}
		catch (Exception exception)
		{
			System.out.println(exception.toString());
			exception.printStackTrace();
            System.exit(8);
		}
	    }
	}

	// Create an instance of itself

     try {

         int methodRc = 0;
         configFunctionComplete = false;
         // Stored in the static field before anything else runs, since instance methods call
         // through InstallDbms.
         InstallDbms = new TWGDbInstallDbms();

         // Scan and validate all parms
        methodRc = InstallDbms.scanInputParms(args);

         // Bad arguments have already been reported by scanInputParms; in that case the process
         // exits with status 0.
         if (methodRc == 0)
         {

             if (!runWithCurses)
             {
                 // Output is redirected before the window opens, so the "Message:" echoes and
                 // stack traces go to the log.
                 routeOutputToLogFile();
                 // showWindow returns once the choice frame is visible; from then on the Swing
                 // event thread drives the wizard, and closeFrame ends the process.
                 InstallDbms.showWindow();
                 try {
                      Thread.sleep(250);
                    }
                    catch (Exception ex){}
             }
             else
             {
                String serverStatus = null;
                String serverStatusErrorMessage = null;
                routeOutputToLogFile();
                 ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
		 ServiceNode.SetServiceNodeFactory(snlif);
                 // In text mode the server state goes to the native loop: "RUNNING" with the
                 // formatted warning when the TWGServer connection is active, otherwise
                 // "NOTRUNNING" in both arguments.
                 if (ServiceNode.ConnectionActive("TWGServer"))
		 {
		   serverStatus = "RUNNING";
		   serverStatusErrorMessage =
					       BaseOEMProductInfo.formatMessage(Locale.getDefault(),
					       InstallDbms.getBundleString("ServerMustBeStopped"),
					       3);
		 }
		 else
		 {
		    serverStatus = "NOTRUNNING";
		    serverStatusErrorMessage = "NOTRUNNING";
		 }

                try {
		    InstallDbms.loadCurses(InstallDbms,serverStatus, serverStatusErrorMessage);
	        } catch (Throwable ex)
            {
                    System.out.println(InstallDbms.getBundleString("JniException") +
		       TWGDbDisplayUtilities.convertCrLfToLfAndCrToLf(TWGDbDisplayUtilities.processGenericException(ex)));
                }
                // Exit 0 follows the native loop whether it returned or threw.
                System.exit(0);
             }
         }
         else
         {
		   System.exit(0);
         }

    }

     catch(  Exception e) {
		// Any exception during setup is shown as three error messages, and then the process exits
		// with status 0.
		String javaStackTraceStr = TWGDbDisplayUtilities.processGenericException(e);
        InstallDbms.displayErrorMessage(InstallDbms.getBundleString("JavaStackTrace") + javaStackTraceStr);
		InstallDbms.displayErrorMessage(InstallDbms.getBundleString("UnknownJavaError") + e);
		InstallDbms.displayErrorMessage(InstallDbms.getBundleString("ItdDbNotInstalled"));
        System.exit(0);
    }
   }

   /**
    * Disposes and cleans up the frame when one exists, then exits the JVM with status 0 whatever
    * rc holds, so no caller continues after it.
    */
   public void closeFrame(int rc){

	     if (CurrentFrame != null)
         {
	        CurrentFrame.dispose();
            pCleanUp();
         }
         System.exit(0);
        return;
    }

    /**
     * Requires one of the panels to exist; the choice panel is checked first, and -1 is returned
     * only if its getReturnCode gives it.
     */
    public int getPanelRC() {
     int PanelRC = -1;

       if (choicePanel != null){
          PanelRC = choicePanel.getReturnCode();
       }
       else {
           PanelRC = installPanel.getReturnCode();
        }

       return PanelRC;
      }

     public String getPanelMessageTitle() {

     // The bundle title, formatted through BaseOEMProductInfo, is the fallback; the active panel's
     // own title replaces it, with the choice panel checked first.
     String PanelMsg = BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                               getBundleString("ApplicationTitle"), 2);

      if (choicePanel != null){
          PanelMsg = choicePanel.getMessageTitle();
      }
         else
        if (installPanel != null){
           PanelMsg = installPanel.getMessageTitle();
      }


         return PanelMsg;

    }

     public String getCloudscapeDesc() {

     // Formats the DBCloudscapeDesc bundle text through BaseOEMProductInfo with the same argument
     // 2 used for the application title.
     String CloudscapeDescValue = BaseOEMProductInfo.formatMessage(Locale.getDefault(),
                                                                   getBundleString("DBCloudscapeDesc"),
                                                                   2);

         return CloudscapeDescValue;

    }

       /**
        * Handles the close box, which every frame leaves to this listener by using
        * DO_NOTHING_ON_CLOSE.
        */
       class TWGDbInstallWindowListener extends WindowAdapter
     {

    public void windowClosing(WindowEvent event)
    {
        // Check if the user really wants to exit
    	if (InstallDbms.displayYesNoMessage(getBundleString("ItdDbInstallCancel"))){
               // The return code comes from whichever panel is present, and closeFrame then exits.
               int panelRC = InstallDbms.getPanelRC();
        closeFrame(panelRC);
                System.exit(0);
           }
    }

        public void windowClosed(WindowEvent event)
        {
        }

     }

     /**
      * Inner frame class, so its sizing code can see choicePanel.
      */
     private class TWGDbInstallDbmsFrame extends UFFrame {

     public TWGDbInstallDbmsFrame () {
        super();
	 }

      protected void updateComponentPaneUI()
      {
        // After the superclass update, pack() recomputes the layout; while the choice panel is
        // present, the fixed size from getFrameSize is put back.
        super.updateComponentPaneUI();
        pack();
        if (choicePanel != null)
        {
           setSize(getFrameSize());
        }
      }

      /**
       * Returns the preferred size of the frame.
       *
       * @return preferred or ideal size of the frame, for display, in pixels.
       */
      public Dimension getFrameSize()
      {
        // Size is chosen by the plain font's line height: above 30 pixels gives 850x750, above 20
        // gives 900x800, and anything else 600x500. For example, a height of 25 gives 900x800.
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());

         Dimension dim = new Dimension(600, 500);

         if (fm.getHeight() > 30)
           dim = new Dimension(850, 750);
         else if (fm.getHeight() > 20)
           dim = new Dimension(900, 800);

        return dim;

       }
     }
  }
