/*
 * Imports a threshold plan file into the monitor server through a console task window. pInit must
 * run before buildView. pInit loads resource bundles, opens a service node, asks the server which
 * features it supports, lets the user pick a *.thrshplan file and sends an import-check command;
 * it keeps the check response in importQueryCheck. buildView builds the menus, toolbar,
 * file-detail grid and plan table, then fills one table row per response entry and maps each row
 * id to its response index. Selecting a row enables Create or Update, and those actions send the
 * selected entries back to the server and write each per-row result into the last column. pCleanUp
 * closes the node and detaches listeners.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * <code>TWGMonThresholdPlanImportTask</code> handles importing threshold plans into the TWGMonitor.
 * 
 */
 
public class TWGMonThresholdPlanImportTask extends TWGTaskFrame implements ActionListener, ListSelectionListener {
    // Define the initial size values.  Used when the font size is small.
    protected static final int INITIAL_WIDTH  = 600;
    protected static final int INITIAL_HEIGHT = 450;
    /**
     * Used by getFrameSize and ClientPanel when the plain font's height is above 20 but not above
     * 30 pixels.
     */
    protected static final int INITIAL_WIDTH_LARGE = 950;
    protected static final int INITIAL_HEIGHT_LARGE = 600;
    /**
     * Chosen when the plain font's height exceeds 30 pixels; the height tests check this tier
     * first, so a font tall enough for both tiers gets these values.
     */
    protected static final int INITIAL_WIDTH_XLARGE = 1100;
    protected static final int INITIAL_HEIGHT_XLARGE = 650;

    // Current Subtask Version
    public final byte CURRENT_SUBTASKRECORD_VERSION = 1;

    // The Service Node for this dialog
    private ServiceNode sn = null;
    /**
     * Captured once in pInit from the current console user, together with the group-limit flags
     * below.
     */
    private boolean ROaccess = false;	// indicates if user has read only access
    private ResourceBundle dialogResources = null;
    /**
     * Passed with dialogResources to every NLSUtilities.getNLSString lookup for this dialog's own
     * strings.
     */
    private static  String dialogResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
    private ResourceBundle generalResources = null;
    /**
     * Paired with generalResources for strings shared with other dialogs, such as accessible menu
     * descriptions.
     */
    private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    
    // ivHelp - TWGHelpContext object which adds help to the help items on the menu and to the client panel
    private TWGHelpContext ivHelp = null;

    // TWGConUser information
    private LongValueSet groupLimitList = null;	// what groups the user can see; null if can see all
    /**
     * groupLimitList is filled only when this flag is set, so a null list together with a false
     * flag means no group limit.
     */
    private boolean groupLimited = false;	// group limited login?
    
    // information about the import plan
    private String importFilePath = "";
    /**
     * Comes from the file dialog, and null becomes "" in pInit; updateDialogWithInfo appends it to
     * importFilePath when the path does not already end with it.
     */
    private String importFilePathDelimiter = "";
    private String importFileName = "";
    /**
     * Set in pInit only when the server returns a response of this class; the table rows, menu
     * enabling and both import commands read entries from it by response index.
     */
    private TWGMonRspImportThresholdPlanCheck importQueryCheck = null;
    
    // Dialog Sizing information
    private Dimension initSize = null;	// Size of the dialog as it is initially positioned

    // List area
    private TWGTable importPlanTable = null;
    /**
     * Maps each table row id to an Integer index into importQueryCheck's response entries, so a
     * selected row finds its plan data no matter where the row sits in the view.
     */
    private Hashtable rowToImportCheckResponseTable = new Hashtable();
    
    // Client panel holding the views
    private JPanel client = null;

    // View panels
    private JPanel importThreshView = null;
    private JPanel nestedThresholdPanel = null;
    private JScrollPane tableScroller = null;
    private JPanel threshView = null;
    private ImageLabel thresholdViewLabel = null;
    /**
     * Three-by-two grid that pairs each title label with its value label: file name, file date and
     * source server name.
     */
    private JPanel fileInfoPanel = null;
    private JPanel fileInfoBorderPanel = null;
    private JPanel fileInfoConsole = null;
    private JLabel fileNameTitle = null;
    private JLabel fileNameInfo = null;
    private JLabel fileDateTitle = null;
    private JLabel fileDateInfo = null;
    private JLabel serverNameTitle = null;
    private JLabel serverNameInfo = null;
    
    // File Menu Items
    private TWGMenu fileMenu = null;
    private JMenuItem close = null;

    // View Menu Items
    private TWGMenu viewMenu = null;
    private JMenuItem refresh = null;

    // Action Menu Items
    private TWGMenu actionMenu = null;
    /**
     * Both action items start disabled; valueChanged enables at most one of them, depending on
     * whether the selected row's plan matched an existing server task.
     */
    private JMenuItem createTask = null;
    private JMenuItem updateTask = null;

    // Help Menu Items
    private TWGMenu helpMenu = null;
    private JMenuItem hContents = null;
    private JMenuItem hIndex = null;
    
    // toolbar widgets
    private UFToolbar toolbar = null;
    private UFToolBarButton refreshButton = null;
    
    // Panel to contain the toolbar and the file information
    private JPanel northPanel = null;
    
    /**
     * Left-aligned holder for the toolbar; it sits at the top of northPanel.
     */
    private UFToolBarPanel toolbarPanel = null;
    
    // Do threshold plans on the server tasks exist?
    private boolean thresholdTasksSupported = false;

    // Setting for serializing requests - obtained from getconfig
    private boolean serializeRequests = false;
    
    /**
     * Constructs a <code>TWGMonThresholdPlanImportTask</code>.
     *
     */
    public TWGMonThresholdPlanImportTask() 
    {	
        // Sets up nothing beyond the superclass; resources, the service node and the file choice
        // all wait for pInit.
        super(true);
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L,
                         "Entering TWGMonThresholdPlanImportTask.TWGMonThresholdPlanImportTask");
            
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.TWGMonThresholdPlanImportTask");
    }

    /**
     * Initializes the task and asks the user for the threshold plan file to import.
     * @return true if the console should be brought up; false otherwise
     */
    public boolean pInit() 
    { 
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.pInit");

        // Starts true, and every branch below except a check result of RC 0 turns it false.
        boolean bringUpConsole = true;

        // Only used for the window icon and title when the subtask is the console task.
        TWGTaskActivator ta =  getTaskActivator();
      
        // Locks on the class object, so across every instance in this JVM only one pInit at a time
        // loads resources, creates a node and shows the modal file dialog.
        synchronized(TWGMonThresholdPlanImportTask.class) 
        {
	    // Load the resources
	    try {
		// A missing bundle is caught and stored as null rather than ending init; later lookups
		// pass this null along with the bundle name.
		dialogResources = ResourceBundle.getBundle(dialogResourcesBundleName, Locale.getDefault());
	    } catch (MissingResourceException mrx) {
		dialogResources = null;
	    }
	    try {
		generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
	    } catch (MissingResourceException mrx) {
		generalResources = null;
	    }

	    // Getting the help context and saving it
	    ivHelp = getHelpContext();

	    // Creating an svc node
	    if (nodeInit()) 
            {
                // need to determine what features the server supports
                sendGetConfigCmd(); 

	        // Handle the icon and the title
	        if (ta.getSubtask().getID().equals("ConsoleTask")) {
		    // Using the ConsoleTask icons.  Show an icon for that task
		    setIconImage(ta.getTask().getImage(2).getImage());

	            // The target title is appended directly to the task name, with no separator added
	            // here; when it is null the title is the task name alone.
	            String ident = ta.getTargetTitle();
	            String taskName = ta.getTask().getName();
	            String tmpStr;
	            if (ident != null) {
		        tmpStr = taskName + ident;
	            } else {
		        tmpStr = taskName;
	            }		
		    setTitle(tmpStr);
		}

                // need to see if user is group limited or not; if so, save information about group limits
                TWGConUser currentUser = TWGConUser.getCurrent();
                // Read-only and group-limit state is read once here and is not refreshed while the
                // window stays open.
                ROaccess = currentUser.isReadOnlyGroupAccess();
                groupLimited = currentUser.isGroupLimited();
                if (groupLimited)
                    groupLimitList = currentUser.getGroupAccessList();

                // ask user what file to import
                TWGFileDialog fd = new TWGFileDialog(this, NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                                     dialogResources,
                                                                                     "ThresholdImportTask.importFile"),
                                                                                     1);
	        // Locks the location and the file-name field so the user can only pick an existing
	        // file from the initial source, not type a path.
	        fd.setInitialFileSource(1);
	        fd.setLocationChangeable(false);
        	fd.setFilenameEditable(false);
                // Adding the filter and also making it the initial one means the dialog opens
                // already showing only *.thrshplan files.
                fd.addFileFilter("*.thrshplan");
                
                fd.setInitialFileFilter("*.thrshplan");
                // The directory, file and delimiter are read straight after this call, so they
                // only reflect the user's choice because the dialog blocks until it closes.
                fd.setVisible(true);	// this should be modal
                importFilePathDelimiter = fd.getPathDelimiterForSource();
		// Normalising to "" keeps the endsWith test and the string join in updateDialogWithInfo
		// from ever receiving null.
		importFilePathDelimiter = (importFilePathDelimiter == null ? "" : importFilePathDelimiter);
                importFilePath = fd.getDirectory();
                importFileName = fd.getFile();
                
                // Both the directory and the file must be non-null; if either is missing, no check
                // command is sent and the console is not shown.
                if ((importFileName != null) && (importFilePath != null))
                {
                    // the file has been chosen; ask for information about the file
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.pInit: " +
                            " asking for file information");
                    // The check command carries only the directory and the file name; the server
                    // reads the file and reports its plans and any matching tasks.
                    TWGMonCmdImportThresholdPlanCheck importPlanCheckCmd =
                        new TWGMonCmdImportThresholdPlanCheck(importFilePath, importFileName);
                    // serializeRequests was set by sendGetConfigCmd just before, which is why that
                    // call comes first; the expected response class lets the result be tested with
                    // instanceof below.
                    TWGMonRsp result = TWGMonCmd.doCommand(sn, 
                                importPlanCheckCmd, 
                                TWGMonRspImportThresholdPlanCheck.class,
				serializeRequests,
				TWGMonCmd.TWG_MON_THRESHOLD_PLAN_IMPORT_CHECK_CMD,
                                TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CHECK_CMD);
                    if (TWGRas.isDebugEnabledH(512L))
                        TWGRas.debugH(512L, "TWGMonThresholdPlanImportTask.pInit: " +
                            " result of plan check: RC = " + result.getRC());
                    // A response of any other class falls to the else branch, leaving
                    // importQueryCheck null and the console closed.
                    if (result instanceof TWGMonRspImportThresholdPlanCheck)
                    {
                        // got a valid response
                        importQueryCheck = (TWGMonRspImportThresholdPlanCheck) result;

                        switch (result.getRC())
                        {
    			    // RC 0 keeps bringUpConsole true, so buildView goes on to list the plans in
    			    // the file.
    			    case 0:	// server could find the file
                                bringUpConsole = true;
                                break;
                            case 40:	// bad file
                                // Each known file error shows its own localised message and title,
                                // then keeps the console from opening.
                                TWGOptionPane.showMessageDialog(this,
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.badFile"),
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.badFileTitle"),
                                            2);
                                bringUpConsole = false;
                                break;
                            case 41:	// bad file version
                                TWGOptionPane.showMessageDialog(this,
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.badFileVersion"),
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.badFileVersionTitle"),
                                            2);
                                bringUpConsole = false;
                                break;
                            case 42:	// bad file type
                                TWGOptionPane.showMessageDialog(this,
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.badFileType"),
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.badFileTypeTitle"),
                                            2);
                                bringUpConsole = false;
                                break;
                            // Any RC other than 0, 40, 41 or 42 gets the generic unknown-RC
                            // message.
                            default:
                                TWGOptionPane.showMessageDialog(this,
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.UnKnownRC"),
                                            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                      dialogResources,
                                                                      "ThresholdImportTask.UnKnownRCTitle"),
                                            2);
                                bringUpConsole = false;
                                break;
                        }
                    }
                    else
                    {
                        // got something else back, this is VERY bad
			TWGOptionPane.showMessageDialog(this,
                                                         NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                                   dialogResources,
                                                                                   "ThresholdImportTask.UnKnownRC"),
                                                         NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                                   dialogResources,
                                                                                   "ThresholdImportTask.UnKnownRCTitle"),
					                 2);
                        bringUpConsole = false;
                    }
                }
                else
                {
                    // Reached when the user cancels or the dialog returns no directory; both
                    // values are traced to show which one was missing.
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.pInit: " +
                            "file to import not specified: " + " path = " + importFilePath +
                            ", filename = " + importFileName);
                    // either the file was not chosen or the path is missing
                    bringUpConsole = false;
                }
            
            } else {
                // No node means no server commands, so the file dialog is never shown and the task
                // does not open.
                bringUpConsole = false;
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.ctor: Service node not started");
            }
        }

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.TWGMonThresholdPlanImportTask");

        // True only when a node was created, a file was chosen and the server answered the check
        // with RC 0.
        return(bringUpConsole);
    }

    /**
     * Create the needed service node
     * @return true if Service node started; false otherwise
     */
    public boolean nodeInit()
    {
	TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.nodeInit");

	boolean nodeInitialized = false;

	try {
	    TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.nodeInit: Creating Service Node");
	    // The new node is kept in sn even when Create returns false; only the returned flag
	    // reports failure.
	    sn = new ServiceNode();
	    if (sn.Create() == false) {
		TWGRas.error(512L, "TWGMonThresholdPlanImportTask.nodeInit: Create failed");
	    } else {
		nodeInitialized = true;
	    }
	} catch (BadServiceNodeImplException e) {
	    // Each service-node exception is logged and swallowed, so the method reports failure only
	    // through its false return value.
	    TWGRas.error(512L, "BadServiceNodeImplException", e);
	} catch (ServiceNodeClosedException e) {
	    TWGRas.error(512L, "ServiceNodeClosedException", e);
	} catch (ServiceNodeException e) {
	    TWGRas.error(512L, "ServiceNodeException", e);
	}

	TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.nodeInit");

	return(nodeInitialized);
    }
    
    /**
     * Closes an open svc node
     */
    public void closeSvcNode()
    {
	TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.closeSvcNode");

	// Close the node if it's still open
	try {
	    // Close failures are logged but not rethrown, so cleanup carries on and sn is cleared
	    // either way.
	    sn.Close();
	} catch (ServiceNodeClosedException sncx) {
	    TWGRas.error(512L, "TWGMonThresholdPlanImportTask.closeSvcNode: Exception", sncx);
	} catch (ServiceNodeException snx) {
	    TWGRas.error(512L, "TWGMonThresholdPlanImportTask.closeSvcNode: Exception", snx);
	}
	sn = null;	// let the GC pick this up

	TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.closeSvcNode");
    }

    /**
     * Send a getconfig command to the shadow server task.
     * Sets streaming and thresholdtasksenabled instance flags.
     */
    private void sendGetConfigCmd()
    {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.sendGetConfigCmd");

        // Only the two keys this task uses are requested; the server's reply is read back by the
        // same key strings.
        TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
        getConfigCmd.addKey("StreamingSupported");
        getConfigCmd.addKey("ThresholdTasksSupported");
        // serializeRequests still holds its initial false at this point, so this config request
        // itself is sent unserialised.
        TWGMonRsp response = TWGMonCmd.doCommand(sn, 
                getConfigCmd, 
                TWGMonRspGetConfig.class,
		serializeRequests,
		TWGMonCmd.TWG_MON_GET_CONFIG_CMD,
                TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD);
		
        if (response instanceof TWGMonRspGetConfig)
        {
            TWGMonRspGetConfig monReply = (TWGMonRspGetConfig) response;

            // A key missing from the reply gives null, which leaves the matching flag at its
            // previous value instead of forcing it false.
            TWGBoolean serialSupported = (TWGBoolean) monReply.getValueByKey("StreamingSupported");
            if (serialSupported != null)
            {
                serializeRequests = serialSupported.getValue();

                // Printed to console output on every call, whether or not tracing is on; the trace
                // line below repeats it.
                TWGOutput.println("Setting Serialize Commands flag to " + serializeRequests);
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.sendGetConfigCmd:  " + 
                        "Setting Serialize Commands flag to " + serializeRequests);
            }

            TWGBoolean thresholdTasksInUse = (TWGBoolean) monReply.getValueByKey("ThresholdTasksSupported");
            if (thresholdTasksInUse != null)
            {
                // Copied from the server reply with the same null guard as the streaming flag.
                thresholdTasksSupported = thresholdTasksInUse.getValue();

                TWGOutput.println("Setting thresholdTasksSupported flag to " + thresholdTasksSupported);
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.sendGetConfigCmd:  " + 
                        "Setting thresholdTasksSupported Flag flag to " + thresholdTasksSupported);
            }


        }
        
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.sendGetConfigCmd");
    }
    
    /**
     * Calculate the size of the dialog based on the font in use
     * @return Dimension containing size of dialog
     */
    public Dimension getFrameSize()
    {
        // Worked example: font height 18 keeps 600x450, height 25 passes only the >20 test and
        // gives 950x600, and height 32 gives 1100x650.
        Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

        // A throwaway JLabel is used only to get FontMetrics for the plain console font.
        FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
        if (fm.getHeight() > 30) {
            dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
        } else if (fm.getHeight() > 20) {
            dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
        }
	    
        return dim;
    }

    /**
     * Build the panel viewing the thresholds
     */
    protected void buildImportThreshView() 
    {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.buildImportThreshView");

        // Outer panel for the table; buildImportThreshView adds it to client at CENTER.
        importThreshView = new JPanel();
        
	// Create the table with columns:
	// Plan Name, Time / Date Last Modified, Matching Plan (if any), Action Results (initially blank)
	String columnHeaders[] = new String[] {
	    NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.listTableHeader.importPlanName"),
	    NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.listTableHeader.importLastUpdated"),
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.listTableHeader.importToTasksRelation"),
	    NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.listTableHeader.importActionResults"),
	};

	// Make up some data to store in the table until we can fill it with real data
	String initData[][] = new String[][]{
		{"", "", "", ""},
	    };
  
        // The table is created with one blank dummy row so the header renderers and column widths
        // can be set up; that row is removed after sizing.
        importPlanTable = new TWGTable(initData, columnHeaders);
	// Reads thresholdViewLabel's text, so buildView must create that label before calling this
	// method, or this line gets a null label.
	importPlanTable.getAccessibleContext().setAccessibleName(thresholdViewLabel.getText());
	importPlanTable.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.listTableAccessibleDesc"));
	
	// Auto-resize is off, so columns keep the widths set below and the scroll pane scrolls
	// sideways when they are wider than the view.
	importPlanTable.setShowGrid(true);
	importPlanTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        importPlanTable.lockTable();
	
	// don't allow interactive modification of the view
	importPlanTable.setColumnSelectionAllowed(false);
	importPlanTable.setTableUserSortable(false);
	importPlanTable.setUserCanHideColumns(false);
        
	// Adjust the columns to natural size
	for(int index = 0; index < columnHeaders.length; index++) {
	    // Columns are looked up by header name, so every header string must be unique for each
	    // column to be found.
	    TableColumn column = importPlanTable.getColumn(importPlanTable.getColumnName(index));

	    // Renders the header alone, with no table and row 0, only to measure its preferred width.
	    Component comp = column.getHeaderRenderer().getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);

	    // Adds 10 pixels of padding; a header that prefers 84 pixels gives a width and minimum
	    // width of 94, so the column can never shrink below its header.
	    int width = comp.getPreferredSize().width + 10;
	    column.setWidth(width);
	    column.setMinWidth(width);
	}
	
	// shrink the columns to fit
	importPlanTable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);

	// Sorting is turned off column by column using the header text, in addition to the table-wide
	// setting above.
	for(int index=0; index<columnHeaders.length; index++) {
	    importPlanTable.setColumnUserSortable(false, columnHeaders[index]);
	}

	// Now remove that initial dummy data.  Since it's the only one, we don't need
	// to worry about notification ids being corrupted.
	((TWGTableModel)importPlanTable.getModel()).removeRow(0);


	// Several rows may be selected; valueChanged sets the menus from the first selected row only,
	// while create and update send every selected row.
	importPlanTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	// This task listens for selection changes so it can switch the Create and Update menu items.
	importPlanTable.getSelectionModel().addListSelectionListener(this);
	createPopupMenus();
	
	// A BorderLayout holder lets the table's scroll pane fill all the space the vertical box gives
	// it.
	nestedThresholdPanel = new JPanel();
	nestedThresholdPanel.setLayout(new BorderLayout());

	// Hook up the table's scrolling area
	tableScroller = importPlanTable.getScrollableView();
	// The viewport takes the table's accessible name and description so assistive tools announce
	// the scroll area the same way as the table.
	tableScroller.getViewport().getAccessibleContext().setAccessibleName(importPlanTable.getAccessibleContext().getAccessibleName());
	tableScroller.getViewport().getAccessibleContext().setAccessibleDescription(importPlanTable.getAccessibleContext().getAccessibleDescription());
	nestedThresholdPanel.add(BorderLayout.CENTER, tableScroller);

        importThreshView.setLayout(new BoxLayout(importThreshView, BoxLayout.Y_AXIS));
        importThreshView.add(nestedThresholdPanel);

        // client must already exist, so buildView creates it before calling this method.
        client.add(BorderLayout.CENTER, importThreshView);

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.buildImportThreshView");
    }
    
    /**
     * This method builds the TWGMonThresholdPlanImportTask view.  The menubar and toolbar are
     * created, the file information and import plan table are built and filled in.
     *
     * @return Container - The Container (JScrollPane) wrapping the import GUI
     */    
    public Container buildView() 
    {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.buildView");

        // Create the menu bar and set in it the menus
        createMenus();

	// Create a client panel which fills the new Frame or JInternalFrame
	client = new ClientPanel(new BorderLayout());
	
	// client fills the content pane; the same panel is also wrapped in the JScrollPane returned at
	// the end of this method.
	getContentPane().add(BorderLayout.CENTER, client);

	// toolbar setup
        toolbar = new UFToolbar();
        toolbar.setFloatable(false);
        // toolbar.add returns the added component, so it is cast back to keep a typed reference
        // for listeners and icons.
        refreshButton = (UFToolBarButton)toolbar.add (new UFToolBarButton(TWGImages.getRefreshToolbar24Icon()));
        refreshButton.getAccessibleContext().setAccessibleDescription
          (NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                             "RefreshMenuItemAccessibleDesc"));
	refreshButton.addActionListener(this);
	// Uses the same "refresh" command as the View menu item, so actionPerformed handles both in
	// one branch.
	refreshButton.setActionCommand("refresh");
        refreshButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"AllThresholdDialog.Refresh"));
        refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
        refreshButton.setEnabled(true);
        
        // Left-aligned flow with a 5-pixel horizontal gap and no vertical gap, so the toolbar sits
        // flush with the top.
        toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        toolbarPanel.add(toolbar);

        // northPanel stacks the toolbar at NORTH, the file details at CENTER and the table caption
        // at SOUTH, just above the table.
        northPanel = new JPanel(new BorderLayout());
        northPanel.add(toolbarPanel, BorderLayout.NORTH);

	//
	// Add detail labels for file
	//
	fileNameTitle = new JLabel(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.fileNameLabel"));
	fileNameTitle.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.fileNameLabelAccessibleDesc"));
	fileNameTitle.setFont(boldFont);
	fileDateTitle = new JLabel(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.fileCreationDate"));
	fileDateTitle.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.fileCreationDateAccessibleDesc"));
	fileDateTitle.setFont(boldFont);
	serverNameTitle = new JLabel(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.sourceServerName"));
	serverNameTitle.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.sourceServerNameAccessibleDesc"));
	serverNameTitle.setFont(boldFont);

	// Value labels start empty; updateDialogWithInfo fills them from the check response and the
	// chosen file.
	fileNameInfo = new JLabel();
	fileNameInfo.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.fileNameLabelValueAccessibleDesc"));
	fileDateInfo = new JLabel();
	fileDateInfo.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.fileCreationDateValueAccessibleDesc"));
	serverNameInfo = new JLabel();
	serverNameInfo.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.sourceServerNameValueAccessibleDesc"));

	// The add order fills the grid row by row, so each title lands directly left of its value.
	fileInfoPanel = new JPanel(new GridLayout(3,2));
	fileInfoPanel.add(fileNameTitle);
	fileInfoPanel.add(fileNameInfo);
	fileInfoPanel.add(fileDateTitle);
	fileInfoPanel.add(fileDateInfo);
	fileInfoPanel.add(serverNameTitle);
	fileInfoPanel.add(serverNameInfo);

	fileInfoBorderPanel = new JPanel(new BorderLayout());
	fileInfoBorderPanel.setBorder(new EmptyBorder(10, 20, 10, 20));	// top, left, bottom, right

	fileInfoBorderPanel.add(BorderLayout.CENTER, fileInfoPanel);

	fileInfoConsole = new JPanel(new BorderLayout());
	fileInfoConsole.add(fileInfoBorderPanel);
	northPanel.add(BorderLayout.CENTER, fileInfoConsole);

	//
	// Add detail label for the import plan table
	//
	thresholdViewLabel = new ImageLabel(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.DetailHeader"));
	thresholdViewLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                     dialogResources,
                                                                     "ThresholdImportTask.DetailHeaderAccessibleDesc"));
	// Centres the text inside the label and the label inside its container.
	thresholdViewLabel.setHorizontalAlignment(SwingConstants.CENTER);
	thresholdViewLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);

	// Use a bold Font for this label
	Font boldFont = NLSUtilities.getBoldFont();
	thresholdViewLabel.setFont(boldFont);
	// Sitting at the south edge of northPanel puts this caption directly above the table in
	// client's CENTER.
	northPanel.add(BorderLayout.SOUTH, thresholdViewLabel);

	client.add(BorderLayout.NORTH, northPanel);
	
	// build the import plan view
	buildImportThreshView();

        // add status line text
	setStatusText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "statusLine.readyMsg"));
        
        // Set up the help
        if (hContents != null)
            ivHelp.addHelp(hContents, "TWGMonitor.ImportThresholdPlan");

        // The help items are checked for null, although createMenus has already created both by
        // this point.
        if (hIndex != null)
            ivHelp.addHelp(hIndex, "Director.Index");

        // Registering help on client gives the whole content area the same help topic as Help
        // Contents.
        ivHelp.addHelp(client, "TWGMonitor.ImportThresholdPlan");

        // Needs the file panels, the table and its scroll pane to exist, because
        // updateWithNewAttributes recolours them; after that, updateDialogWithInfo fills the view.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());   
        
        // fill in the information
        updateDialogWithInfo();
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.buildView");
	
	// The caller receives client inside a scroll pane, which shows scroll bars when the window is
	// smaller than ClientPanel's preferred size.
	return new JScrollPane(client);
    }

    private void createPopupMenus()
    {
    }
    
    /**
     * Updates the view with the import plan information collected when
     * the plan was loaded.
     */
    private void updateDialogWithInfo() {
        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.updateDialogWithInfo");
	}

	// update is requested, nuke current list contents and replace with
	// new information!

	TWGTableModel model = (TWGTableModel)importPlanTable.getModel();
        // The rows and the row-id map are cleared together so no stale row id keeps pointing at a
        // response index.
        model.setNumRows(0);
        rowToImportCheckResponseTable.clear();
        
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.debugH(512L, "TWGMonThresholdPlanImportTask.updateDialogWithInfo: " +
                " importServerName  = " + importQueryCheck.getImportServerName());
        
        // One default-pattern formatter for the default locale formats the file date, each plan
        // date and each match date.
        SimpleDateFormat formatter = new SimpleDateFormat();
        // Throws if the check response holds no creation date, because format needs a non-null
        // Date.
        String importCreateDate = formatter.format(importQueryCheck.getImportFileCreatedDate());
        // ensure we have a delimiter between the directory path and filename
        if (!importFilePath.endsWith(importFilePathDelimiter))
            importFilePath = "" + importFilePath + importFilePathDelimiter;
        // importFilePath itself is rewritten above, so the path shown here and the path sent by
        // later import commands both end with the delimiter: "/plans" with "/" becomes "/plans/".
        // An empty delimiter always satisfies endsWith, so nothing is added.
        fileNameInfo.setText(new StringBuffer("").append(importFilePath).append(importFileName).toString());
        fileDateInfo.setText(new StringBuffer("").append(importCreateDate).toString());
        serverNameInfo.setText(importQueryCheck.getImportServerName());
        // One table row per response entry; a count of zero leaves the table empty.
        int responseCount = importQueryCheck.getResponseCount();
        for (int index = 0; index < responseCount; index++) {
            if (TWGRas.isDebugEnabledH(512L))
                TWGRas.debugH(512L, "TWGMonThresholdPlanImportTask.updateDialogWithInfo: " +
                    " index = " + index +
                    ", matchFound = " + importQueryCheck.getMatchFound(index) +
                    ", matchToid = " + importQueryCheck.getMatchToid(index) +
                    ", matchModified = " + importQueryCheck.getMatchModified(index) +
                    ", matchLastUpdate = " + formatter.format(importQueryCheck.getMatchLastUpdate(index)) +
                    ", importLastUpdate = " + formatter.format(importQueryCheck.getImportLastUpdate(index)) +
                    ", importTaskName = " + importQueryCheck.getImportTaskName(index));
            // Both dates are read for every entry, but matchDate is only compared when a match was
            // found.
            Date importDate = importQueryCheck.getImportLastUpdate(index);
            Date matchDate = importQueryCheck.getMatchLastUpdate(index);
            String dateRelationship = null;
            if (importQueryCheck.getMatchFound(index)) {
                String dateRelationPattern = null;
                // A server task updated after the plan picks the newer pattern, the same instant
                // picks the equal pattern, and anything earlier picks the older pattern.
                if (matchDate.after(importDate)) {
                    dateRelationPattern = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		        "ThresholdImportTask.relationshipTaskNewer");
                } else if (matchDate.equals(importDate)) {
                    dateRelationPattern = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		        "ThresholdImportTask.relationshipTaskEqual");
                } else {
                    dateRelationPattern = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		        "ThresholdImportTask.relationshipTaslOlder");
                }
                // Formats the same date already held in matchDate, for the pattern's first
                // argument.
                String updateTimeSub = formatter.format(importQueryCheck.getMatchLastUpdate(index));
                String modifiedSub = null;
                // When the matched task was not modified on the server, an empty string fills that
                // argument so no note appears.
                if (importQueryCheck.getMatchModified(index)) {
                    modifiedSub = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		        "ThresholdImportTask.relationshipServerModified");
                } else {
                    modifiedSub = "";
                }
                // The arguments are positional: index 0 gets the server task's update time, and
                // index 1 gets the modified note or an empty string.
                Object[] subs = {
                    updateTimeSub,
                    modifiedSub
                };
                dateRelationship = MessageFormat.format(dateRelationPattern, subs);
            } else {
                dateRelationship = "";
            }

            // Columns follow the headers: plan name, the plan's last update, its relation to the
            // server task, and a blank result that create or update fills in later.
            String[] rowData = new String[] {
                importQueryCheck.getImportTaskName(index),
                formatter.format(importQueryCheck.getImportLastUpdate(index)),
                dateRelationship,
                ""
            };
              
            // Add this row to the model
            Object rowId = null;
            // Locking the model keeps the add and the read of the last row's id together, so the
            // id belongs to the row just added.
            synchronized (model) {
                model.addRow(rowData);
                rowId = model.getRowId(model.getRowCount()-1);
            }
            // The key is the model's row id, not the view index, so the lookup still works
            // wherever the row appears.
            rowToImportCheckResponseTable.put(rowId, new Integer(index));
        }
        
	// Each column is widened to fit its content plus 10 but never narrowed: a current width of 94
	// and a fit of 120 give 130, while a current width of 150 and a fit of 60 stay at 150.
	for (int index = 0; index < importPlanTable.getColumnCount(); index++) {

	    int colCurrentSize = importPlanTable.getColumn(importPlanTable.getColumnName(index)).getWidth();
	    int colDesiredSize = importPlanTable.getColumnSizeToFitAll(index) + 10;	// offset adjust to get slightly wider column
	    String colName = importPlanTable.getColumnName(index);
	    importPlanTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
	}
		
	importPlanTable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
	
	// force repaint and resizing of items
	invalidate();
	// Invalidate, repaint, then validate makes Swing redo the layout for the new column widths and
	// redraw the filled table.
	repaint();
	validate();
        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.updateDialogWithInfo");
        }
    }
    
    /**
     * This method is called by buildView() to create the menubar and
     * its menus.  The menu list is File, View, Action, and Help.
     */
    private void createMenus() 
    {
        // One-element argument array reused for every MessageFormat call below; each menu's text
        // replaces the previous value before use.
        String tmpArray[] = new String[1];
        // Shared template whose first argument takes each menu's name to form its accessible
        // description.
        String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                                                  "MenuAccessibleDesc");

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.createMenus");

	// Create the menubar that goes across the top of the window
	TWGMenuBar mb = new TWGMenuBar();
        setJMenuBar(mb);
	
	// Create the File menu with its items
        fileMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.fileMenu"));
        tmpArray[0] = fileMenu.getText();
        fileMenu.getAccessibleContext().
                setAccessibleDescription (MessageFormat.format (accessibleDescTemplate, tmpArray));

        close = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.Close"));
        close.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                   generalResources, "CloseMenuItemAccessibleDesc"));
	// The action command string, not the menu item object, is what actionPerformed tests to choose
	// the handler.
	close.setActionCommand("close");
	close.addActionListener(this);
        fileMenu.add(close);
        mb.add(fileMenu);

	// Create the View menu with its items
	viewMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.viewMenu"));
        tmpArray[0] = viewMenu.getText();
        viewMenu.getAccessibleContext().
                setAccessibleDescription (MessageFormat.format (accessibleDescTemplate, tmpArray));

        refresh = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.Refresh"));
        refresh.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                   generalResources, "RefreshMenuItemAccessibleDesc"));
	refresh.setActionCommand("refresh");
	refresh.addActionListener(this);
	refresh.setEnabled(true);
        viewMenu.add(refresh);
	mb.add(viewMenu);

	// Create the Action menu with its items
	actionMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.actionMenu"));
        tmpArray[0] = actionMenu.getText();
        actionMenu.getAccessibleContext().
                setAccessibleDescription (MessageFormat.format (accessibleDescTemplate, tmpArray));

        createTask = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.createTask"));
        createTask.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                   dialogResources, "ThresholdImportTask.createTaskAccessibleDesc"));
	createTask.setActionCommand("create");
	createTask.addActionListener(this);
	// Create and Update stay disabled until valueChanged sees a selected row that maps to a
	// response entry.
	createTask.setEnabled(false);
        actionMenu.add(createTask);

        updateTask = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"ThresholdImportTask.updateTask"));
        updateTask.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                   dialogResources, "ThresholdImportTask.updateTaskAccessibleDesc"));
	updateTask.setActionCommand("update");
	updateTask.addActionListener(this);
	updateTask.setEnabled(false);
        actionMenu.add(updateTask);

        mb.add(actionMenu);

	// Create the Help menu with its items
	helpMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                       "ThresholdImportTask.helpMenu"));
        tmpArray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().
                setAccessibleDescription (MessageFormat.format (accessibleDescTemplate, tmpArray));

        hContents = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                            "ThresholdImportTask.hContents"));
        tmpArray[0] = hContents.getText();
        // Help Contents gets its accessible description by placing its own text into a general
        // template.
        hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format (NLSUtilities.getNLSString(generalResourcesBundleName,
                                   generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
        helpMenu.add(hContents);

        // The Help Index label uses the "mainConsole.hIndex" key from this dialog's bundle rather
        // than a key specific to this task.
        hIndex = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                         "mainConsole.hIndex"));
        hIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                   generalResources, "HelpIndexAccessibleDesc"));
        helpMenu.add(hIndex);

        mb.add(helpMenu);
        setJMenuBar(mb);

	if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.createMenus");
    }	
    
    /**
     * Controls whether or not the dialog is visible.
     *
     * @param isVisible - true to make it visible, false to hide it
     */
    public void setVisible(boolean isVisible) 
    {
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonThresholdPlanImportTask.setVisible: isVisible = " + isVisible);

        if (isVisible)
        {
	    // Trace the screen and dialog sizes when showing the dialog
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // The sizes are only gathered for tracing; showing or hiding is left entirely to the
	    // superclass call below.
	    Dimension dialogSize = getPreferredSize();

	    if (TWGRas.isDebugEnabledH(512L))
		TWGRas.debugH(512L, "TWGMonThresholdPlanImportTask.setVisible: " +
		    "screenSize = " + screenSize + " dialogSize = " + dialogSize);
        }

        super.setVisible(isVisible);

        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonThresholdPlanImportTask.setVisible");
    }

    /**
     * Handles notification that the user has chosen different entries in the table.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.valueChanged");

        // Disabling both first means an empty selection, a missing row id or an unmapped row
        // leaves neither action available.
        createTask.setEnabled(false);
        updateTask.setEnabled(false);
        // getSelectedRow returns the first selected index, or -1 when nothing is selected.
        if (importPlanTable.getSelectedRow() != -1)
        {
            // View index goes to row id, then through rowToImportCheckResponseTable to the
            // response index.
            Object rowId = importPlanTable.getRowIdAtIndex(importPlanTable.getSelectedRow());
            if (rowId != null)
            {
                Integer responseIndex = (Integer) rowToImportCheckResponseTable.get(rowId);
                if (responseIndex != null)
                {
                    int index = responseIndex.intValue();
                    // A plan that matched an existing server task can only be updated, and one
                    // with no match can only be created; for example, a matched first row enables
                    // Update and leaves Create disabled.
                    if (importQueryCheck.getMatchFound(index))
                    {
                        updateTask.setEnabled(true);
                    }
                    else
                    {
                        createTask.setEnabled(true);
                    }
                }
            }
        }

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.valueChanged");
    }
    
    /**
     * This method handles all of the events for menu item clicks or
     * Close button pushes.
     *
     * @param e - The ActionEvent which describes which menu item was
     *            chosen or which button was pushed.
     */
    public void actionPerformed(ActionEvent e) 
    {
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonThresholdPlanImportTask.actionPerformed");

        // Get the command to determine which menu button was hit
        String command = e.getActionCommand();
        importPlanTable.getSelectedRows();
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.debugH(512L, "TWGMonThresholdPlanImportTask.actionPerformed: command = " + command);

	// The strings tested here are the action commands set in createMenus and on the toolbar
	// button; a command that matches none of them does nothing.
	if (command.equals("create"))
        {
            createNewThresholdPlan();
        }
        else if (command.equals("update"))
        {
            updateExistingThresholdPlan();
        }
        else if (command.equals("refresh"))
        {
            // not implemented at this point in time.
        }
        else if (command.equals("close"))
        {
            consoleCancel();
        }
        
	if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonThresholdPlanImportTask.actionPerformed");
    }
    
    /**
     * Called when the task is being closed.
     *
     * @return boolean - The value true is returned to continue with closing.
     * This is always true for TWGMonThresholdPlanImportTask.
     */
    public boolean verifyOnClose(int cancelType) 
    {
        // cancelType is ignored, and closing is never vetoed.
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entryExit(512L, "Entering/Exiting TWGMonThresholdPlanImportTask.verifyOnClose");
        
        boolean okToClose = true;

	return okToClose;
    }   
    
    /**
     * Called when the task ends: it releases the service node, listeners, help registrations and
     * table data, after which the fields the view methods use are null, so none of them may run
     * again.
     */
    public void pCleanUp() 
    {
        if (TWGRas.isDebugEnabled(512L)) {
	    TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.pCleanup");
	    
	    TWGOutput.println("In AllThresholdTask pCleanup");
        }

	// Close the serv node
	closeSvcNode();
	
        // Remove Action listeners
        if (close!=null) close.removeActionListener(this);
        // The null checks let cleanup proceed for menu items and buttons that were never created.
        if (refresh!=null) refresh.removeActionListener(this);
        if (createTask!=null) createTask.removeActionListener(this);
        if (updateTask!=null) updateTask.removeActionListener(this);
        if (refreshButton!=null) refreshButton.removeActionListener(this);

	// Let the GC pick these up
	close = null;
	refresh = null;
	createTask = null;
	updateTask = null;
	refreshButton = null;
	// Only dropped here; the panel itself goes away with removeAll below.
	toolbarPanel = null;

	// Remove the panels
	removeAll();

        // Help keys are removed while client and the help items are still referenced, and only
        // then are the fields cleared.
        if (ivHelp!=null){
            //first remove all helps keys from this dialog
            ivHelp.removeHelp(client);
            ivHelp.removeHelp(hContents);		// this needed because separate from the main content pane
            hContents = null;
            // Help Index is registered separately from client, so it is also removed on its own.
            ivHelp.removeHelp(hIndex);
            hIndex = null;
        }
        // Set to null to fire off gc
        ivHelp = null;

	//
	// Clean up the import plan table
	//

	// Make sure the listener is removed
	importPlanTable.getSelectionModel().removeListSelectionListener(this);
	
	// Clear out all the rows from data
	((TWGTableModel)importPlanTable.getModel()).removeAllRows();
	// Rows are removed before tableCleanup, and the selection listener is already detached, so
	// clearing the model raises no selection callbacks into this task.
	importPlanTable.tableCleanup();
	importPlanTable = null;
	tableScroller = null;

        if (TWGRas.isDebugEnabled(512L))
	    TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.pCleanUp");
    }

    /**
     * In response to the users request, create new threshold plan(s) for the import plan selected
     */
    public void createNewThresholdPlan() {

        if (TWGRas.isDebugEnabled(512L))
	    TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.createNewThresholdPlan");
	    
	// The selected view indexes are read once; the same array later decides which rows receive
	// each result.
	int[] rowIndexes = importPlanTable.getSelectedRows();
        Object[] rowIds = new Object[rowIndexes.length];
        for (int index = 0; index < rowIndexes.length; index++)
        {
            // Row ids are captured before the command is sent so each result can be tied to its
            // row and its check-response entry.
            rowIds[index] = importPlanTable.getRowIdAtIndex(rowIndexes[index]);
        }
        
        // importFilePath here already ends with the delimiter added by updateDialogWithInfo.
        TWGMonCmdImportThresholdPlan importCmd = new TWGMonCmdImportThresholdPlan(importFilePath, importFileName);
        // The command's slot numbers match positions in the selection, so result index n refers to
        // the nth selected row.
        importCmd.setNewCount(rowIndexes.length);
        for (int index = 0; index < rowIndexes.length; index++)
        {
            Object rowId = rowIds[index];
            // A row with no id leaves its slot unset, and the result loop below skips that same
            // position.
            if (rowId != null)
            {
                Integer checkIndex = (Integer) rowToImportCheckResponseTable.get(rowId);
                // New plans are described by the imported task name and GUID from the check
                // response.
                importCmd.setNewInformation(index, importQueryCheck.getImportTaskName(checkIndex), 
                    importQueryCheck.getImportGUID(checkIndex));
            }
        }
        TWGMonRsp response = TWGMonCmd.doCommand(sn, 
            importCmd, 
            TWGMonRspImportThresholdPlan.class,
            serializeRequests,
	    TWGMonCmd.TWG_MON_THRESHOLD_PLAN_IMPORT_CMD,
            TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CMD); 
        // A response of any other class writes no results, but the columns are still resized and
        // the view repainted below.
        if (response instanceof TWGMonRspImportThresholdPlan)
        {
            TWGMonRspImportThresholdPlan importResponse = (TWGMonRspImportThresholdPlan) response;
            if (TWGRas.isDebugEnabledH(512L))
                TWGRas.debugH(512L, "TWGMonThresholdPlanImportTask.createNewThresholdPlan:  Got a valid response.  response = "
                    + importResponse);
            
            // Per-row results are only read when the overall RC is 0; any other RC leaves the
            // result column unchanged.
            switch (importResponse.getRC())
            {
                case 0:
                    for (int index = 0; index < rowIndexes.length; index++)
                    {
                        Object rowId = rowIds[index];
                        if (rowId != null)
                        {
                            String resultString = null;
                            // Each row's result is read by its position in the selection, the same
                            // index used when the command was built.
                            switch (importResponse.getNewPlanResult(index))
                            {
                                // After a successful create the menus switch to Update, since the
                                // plan now exists on the server.
                                case 0:
                                    resultString = NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                        dialogResources, "ThresholdImportTask.importActionResults.created");
                                    // update the menus	
                                    createTask.setEnabled(false);
                                    updateTask.setEnabled(true);
                                    break;
                                case 43:	// task name invalid
                                    resultString = NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                        dialogResources, "ThresholdImportTask.importActionResults.taskNameBad");
                                    break;
                                case 44:	// task name not unique
                                    resultString = NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                        dialogResources, "ThresholdImportTask.importActionResults.taskNameNotUnique");
                                    break;
                                // Any other per-row code is turned into text by TWGMonRC.rcToText
                                // and placed into the create-failed pattern.
                                default:
                                {
                                    String toSubStr = NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                        dialogResources, "ThresholdImportTask.importActionResults.createFailed");
                                    Object[] subs = { TWGMonRC.rcToText(importResponse.getNewPlanResult(index)) };
                                    resultString = MessageFormat.format(toSubStr, subs);
                                    break;
                                }
                            }
                            if (TWGRas.isDebugEnabled(512L))
                	           TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.createNewThresholdPlan:  resultString = "
                                    + resultString);
                             

                            // Column 3 is the Action Results column; the row index was captured
                            // before the command, so it assumes the table has not been reordered
                            // meanwhile.
                            importPlanTable.setValueAt(resultString, rowIndexes[index], 3);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        
        // Same widen-only resizing as in updateDialogWithInfo, so longer result text gets room and
        // no column shrinks.
        for (int index = 0; index < importPlanTable.getColumnCount(); index++) {

	    int colCurrentSize = importPlanTable.getColumn(importPlanTable.getColumnName(index)).getWidth();
	    int colDesiredSize = importPlanTable.getColumnSizeToFitAll(index) + 10;	// offset adjust to get slightly wider column
	    String colName = importPlanTable.getColumnName(index);
	    importPlanTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
	}
		
	importPlanTable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
	
	// force repaint and resizing of items
	invalidate();
	repaint();
	validate();

        if (TWGRas.isDebugEnabled(512L))
	    TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.createNewThresholdPlan");
    }

    /**
     * In response to the users request, update the existing threshold plan(s) from the import plan selected
     */
    public void updateExistingThresholdPlan() {

        if (TWGRas.isDebugEnabled(512L))
	    TWGRas.entry(512L, "Entering TWGMonThresholdPlanImportTask.updateExistingThresholdPlan");
	
        // Same selection capture as createNewThresholdPlan, so results line up with rows by
        // position.
        int[] rowIndexes = importPlanTable.getSelectedRows();
        Object[] rowIds = new Object[rowIndexes.length];
        for (int index = 0; index < rowIndexes.length; index++)
        {
            rowIds[index] = importPlanTable.getRowIdAtIndex(rowIndexes[index]);
        }
        
        TWGMonCmdImportThresholdPlan importCmd = new TWGMonCmdImportThresholdPlan(importFilePath, importFileName);
        // Update slots are counted rather than new ones; slot numbers match positions in the
        // selection.
        importCmd.setUpdateCount(rowIndexes.length);
        
        if (TWGRas.isDebugEnabled(512L))
	    TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.updateExistingThresholdPlan:  update count = " + rowIndexes.length);
	    
        for (int index = 0; index < rowIndexes.length; index++)
        {
            Object rowId = rowIds[index];
            if (rowId != null)
            {
                Integer checkIndex = (Integer) rowToImportCheckResponseTable.get(rowId);
                // Updates send the matched server task id and the plan GUID instead of the task
                // name used by create.
                importCmd.setUpdateInformation(index, importQueryCheck.getMatchToid(checkIndex), 
                    importQueryCheck.getImportGUID(checkIndex));
            }
        }
        
        TWGMonRsp response = TWGMonCmd.doCommand(sn, 
            importCmd, 
            TWGMonRspImportThresholdPlan.class,
            serializeRequests,
	    TWGMonCmd.TWG_MON_THRESHOLD_PLAN_IMPORT_CMD,
            TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CMD); 
        if (response instanceof TWGMonRspImportThresholdPlan)
        {
            TWGMonRspImportThresholdPlan importResponse = (TWGMonRspImportThresholdPlan) response;
            if (TWGRas.isDebugEnabledH(512L))
                TWGRas.debugH(512L, "TWGMonThresholdPlanImportTask.updateExistingThresholdPlan:  Got a valid response.  response = "
                    + importResponse);
                
            // As with create, only an overall RC of 0 leads to per-row results being shown.
            switch (importResponse.getRC())
            {
                case 0:
                    for (int index = 0; index < rowIndexes.length; index++)
                    {
                        Object rowId = rowIds[index];
                        if (rowId != null)
                        {
                            String resultString = null;
                            // Each row's update result is read by its position in the selection.
                            switch (importResponse.getUpdatePlanResult(index))
                            {
                                // Unlike create, a successful replace leaves the menu items as
                                // they are, since Update already applies.
                                case 0:
                                    resultString = NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                        dialogResources, "ThresholdImportTask.importActionResults.replaced");
                                    break;
                                // Failure codes go through TWGMonRC.toString here and fill the
                                // update-failed pattern.
                                default:
                                    String toSubStr = NLSUtilities.getNLSString(dialogResourcesBundleName, 
                                        dialogResources, "ThresholdImportTask.importActionResults.updateFailed");
                                    Object[] subs = { TWGMonRC.toString(importResponse.getUpdatePlanResult(index)) };
                                    resultString = MessageFormat.format(toSubStr, subs);
                                    break;
                            }
                            if (TWGRas.isDebugEnabled(512L))
                		TWGRas.debug(512L, "TWGMonThresholdPlanImportTask.updateExistingThresholdPlan:  resultString = "
                                    + resultString);
                             
                             // Writes the outcome into the Action Results column of the row
                             // captured before the command.
                             importPlanTable.setValueAt(resultString, rowIndexes[index], 3);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        
        for (int index = 0; index < importPlanTable.getColumnCount(); index++) {

	    int colCurrentSize = importPlanTable.getColumn(importPlanTable.getColumnName(index)).getWidth();
	    int colDesiredSize = importPlanTable.getColumnSizeToFitAll(index) + 10;	// offset adjust to get slightly wider column
	    String colName = importPlanTable.getColumnName(index);
	    importPlanTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
	}
		
	importPlanTable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
	
	// force repaint and resizing of items
	invalidate();
	repaint();
	validate();
        
        if (TWGRas.isDebugEnabled(512L))
	    TWGRas.exit(512L, "Exiting TWGMonThresholdPlanImportTask.updateExistingThresholdPlan");
    }
    
    /**
     * Handles notification that the user has changed the console's window attributes.
     *
     * @param windowAttributeEvent - The WindowAttributeEvent which contains information
     *                about which values were modified.
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) 
    {
	// Passes the new attributes along so an open window follows changes the user makes to the
	// console appearance.
	updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
    }

    /**
     * Handle changes to the window attributes
     * @param wa WindowAttributes to use to update the GUI
     */
    private void updateWithNewAttributes(WindowAttributes wa)
    {
	Color sbc = wa.getAppearanceColor(5);	// status background color
	// The status message area takes its colours from appearance index 5 for the background and
	// index 6 for the foreground.
	ivStatusMsg.setBackground(sbc);
	Color sfc = wa.getAppearanceColor(6);	// status foreground color
	ivStatusMsg.setForeground(sfc);

	// The three arrays give applyColors the components grouped as consoles, image labels and plain
	// panels; the table header is included, so the table must already exist.
	JComponent[] consoles = {fileInfoConsole, importThreshView };
	ImageLabel[] labels = { thresholdViewLabel };

	JComponent[] panels = {
	    fileInfoBorderPanel,
	    fileInfoPanel,
	    tableScroller,
	    nestedThresholdPanel,
	    importPlanTable.getTableHeader(),
	};

	wa.applyColors(consoles, labels, panels);
	// The arrays are only needed for the applyColors call.
	panels = null;
	labels = null;		// Let the GC reclaim these
	consoles = null;	// Let the GC reclaim these

	// Get the messages to repaint according to the new attributes
	thresholdViewLabel.invalidate();
	// Each recoloured component is invalidated, repainted and then validated so the new colours
	// and any layout change show at once.
	importPlanTable.invalidate();
	tableScroller.invalidate();
	ivStatusMsg.invalidate();
	
	thresholdViewLabel.repaint();
	importPlanTable.repaint();
	tableScroller.repaint();
	ivStatusMsg.repaint();
	
	thresholdViewLabel.validate();
	importPlanTable.validate();
	tableScroller.validate();
	ivStatusMsg.validate();
   }

    /**
     * Inner class that implements JPanel, used for ComponentSize info.
     */
    private class ClientPanel extends JPanel 
    {
	/**
	 * Client area whose size depends on the font tier, the same way getFrameSize does.
	 */
	public ClientPanel(LayoutManager lm) {
            super(lm);
        }

        public Dimension getMinimumSize() {
            FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
            // Each tier takes fixed offsets off the frame size: small fonts give 570x337, large
            // ones 902x450 and extra-large ones 1045x487.
            Dimension dim = new Dimension(INITIAL_WIDTH - 30, INITIAL_HEIGHT - 113); // Extra number offsets add'l items wanted on this panel
	    if (fm.getHeight() > 30) {
		dim = new Dimension(INITIAL_WIDTH_XLARGE - 55, INITIAL_HEIGHT_XLARGE - 163);
	    } else if (fm.getHeight() > 20) {
		dim = new Dimension(INITIAL_WIDTH_LARGE - 48, INITIAL_HEIGHT_LARGE - 150);
	    }
	    return dim;
	}
	
        /**
         * Preferred size equals the minimum, so the JScrollPane from buildView scrolls once its
         * viewport is smaller than these sizes.
         */
        public Dimension getPreferredSize() { return getMinimumSize(); }
    }
}
