/*
 * Shows threshold definitions from the "TWGMon" service in a single-instance Swing frame, and lets
 * the user refresh, edit or delete them. The constructor works under the class lock: if no
 * instance is open, it creates a ServiceNode and sends Get Config to learn whether byte-stream
 * encoding is supported. It then builds the menus, toolbar, table and status line, fetches the
 * thresholds and registers itself as the instance; if one is already open, it shows that one
 * instead. Each fetch rebuilds the table and the map from row id to DialogListRecord, which edit
 * and delete read back through the selected row. The serializeRequests flag picks IntelByteBuffer
 * streaming or Java object serialization for each command. closeConsole ends with pCleanUp, which
 * closes the node, removes listeners and clears the instance slot, so a later construction builds
 * a new frame.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
* <b>Description:</b> This class represents the client code for dialog box used
* to display a list of Thresholds to users.
*/

public class TWGMonAllThresholdDialog extends UFFrame
                                      implements ActionListener, WindowAttributeListener, ListSelectionListener
{

    /************************************************************************/
    /* Class Variables                                                      */
    /************************************************************************/
    private static TWGMonAllThresholdDialog myOneInstance = null;
    /**
     * Starting frame size in pixels; getFrameSize shrinks it to fit when the screen is smaller.
     */
    public static final int INITIAL_WIDTH = 640;
    public static final int INITIAL_HEIGHT = 480;
    /**
     * Service node used to send every command in this class; created by nodeInit and set back to
     * null by closeSvcNode during cleanup.
     */
    private ServiceNode sn = null;

    /**
     * Read-only flag taken from the current user at construction and never re-read; when true,
     * valueChanged keeps delete and edit disabled, so only refresh and close stay usable.
     */
    private boolean ROaccess = false;

    private JLabel dialogLabel = null;
    /**
     * Left null when getBundle throws MissingResourceException; every NLS lookup passes it
     * together with a bundle name, so missing bundles do not stop construction.
     */
    private ResourceBundle dialogResources = null;
    private final static String dialogResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";

    /**
     * General resource bundle for shared accessibility texts such as the close, delete, refresh
     * and help descriptions; also left null when the bundle is missing.
     */
    private ResourceBundle generalResources = null;
    private final static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    // Moids for the current Filter
    private LongValueSet groupIds = null;

    // True when a non-empty group set is targeted
    private boolean groupInUse = false;
    /**
     * Managed-object ids handed in by the caller; the constructor stores them and lists them in
     * the trace.
     */
    private LongValueSet systemIds = null;

    // help context needed
    private TWGHelpContext ivHelp = null;

    // Filter limits, if any set
    private LongValueSet groupLimitList = null;
    /**
     * Set from the current user at construction; groupLimitList is filled only when this is true
     * and otherwise stays null.
     */
    private boolean groupLimited = false;
    /**
     * Cached result of getFrameSize, computed on the first call and returned unchanged afterwards.
     */
    private Dimension initSize = null;
    /**
     * Threshold table, created in buildAllThreshView and set to null in pCleanUp after its rows
     * and listener are removed.
     */
    private TWGTable allThresholdTable = null;

    // Reference table from row to threshold
    private Hashtable rowToThresholdTable = new Hashtable();


    /**
     * Root panel holding the toolbar and header in the north and the table view in the center; it
     * is also registered as a help target and unregistered in pCleanUp.
     */
    private JPanel client = null;
    private JPanel allThresholdView = null;
    private JPanel nestedThresholdPanel = null;
    private JScrollPane tableScroller = null;
    private JPanel threshView = null;
    private ImageLabel thresholdViewLabel = null;

    private TWGMenu fileMenu = null;
    private JMenuItem close = null;

    private TWGMenu editMenu = null;
    private JMenuItem delete = null;
    private JMenuItem edit = null;

    private TWGMenu viewMenu = null;
    private JMenuItem refresh = null;

    private TWGMenu helpMenu = null;
    private JMenuItem hContents = null;
    private JMenuItem hIndex = null;

    /**
     * Popup items shared by every row: updateDialogWithInfo attaches these same two instances to
     * each row, so enabling or disabling them affects every row's popup at once.
     */
    private JMenuItem deletePop = null;
    private JMenuItem editPop = null;

    private UFToolbar toolbar = null;
    private UFToolBarButton refreshButton = null;
    private UFToolBarButton deleteButton = null;
    private JPanel northPanel = null;
    private UFToolBarPanel toolbarPanel = null;

    /**
     * Status line parts; ivStatusMsg must exist before updateWithNewAttributes runs, because that
     * method sets its colors without a null check.
     */
    private TWGStatusPanel ivStatusPanel = null;
    private AnimationPanel ivAnimationPanel = null;
    private TWGStatusField ivStatusMsg = null;

    // Flag to indicate use of new serializable TWG objects for sending data.
    // Set from the server's answer to the Get Config command.
    private boolean serializeRequests = false;

    /**
     * Loaded once for the class and used as the frame icon.
     */
    private static final ImageIcon THRESH_APPLIED_ICON = new ImageIcon(
                         UFImageLoader.getImage(new String(
                                 "/com/syrerio/twg/monitor/images/thrshs16.gif")));

    /**
     * Refetches thresholds into the open dialog, or does nothing when none is open; it holds the
     * same class lock as the constructor and pCleanUp, so it cannot see a half-registered or
     * half-cleared instance.
     */
    public static synchronized void forceRefresh() {
        if (myOneInstance != null) {

            myOneInstance.getThresholdInfo(); // update dialog with new data
        }
     }

    public TWGMonAllThresholdDialog(TWGHelpContext ivHelp, String dialogTitle, LongValueSet groupIds,
                                    LongValueSet systemIds) {

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L,
                         "Entering TWGMonAllThresholdDialog.TWGMonAllThresholdDialog");

        boolean bringUpConsole = true;
        // The class lock makes the check and the registration of myOneInstance one step, so two
        // constructions cannot both become the open dialog; the second one only brings the first
        // to the front.
        synchronized (TWGMonAllThresholdDialog.class) {
            if (myOneInstance == null) {
                try {
                    // A missing bundle leaves the field null instead of failing construction.
                    dialogResources = ResourceBundle.getBundle(dialogResourcesBundleName, Locale.getDefault());
                } catch (MissingResourceException mrx) {
                    dialogResources = null;
                }

                try {
                    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
                } catch (MissingResourceException mrx) {
                    generalResources = null;
                }
                this.ivHelp = ivHelp;

                // Commands need a created service node; if Create fails, no view is built and
                // myOneInstance stays null, so the next construction tries again from the start.
                if (nodeInit()) {

                    // Send Get Config to determine serialization support
                    sendGetConfigCmd();

                    // Registers for appearance changes from the main console; pCleanUp removes
                    // this listener again.
                    TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);

                    setIconImage(THRESH_APPLIED_ICON.getImage());
                    setTitle(dialogTitle);
                    // targeted instance?
                    this.systemIds = systemIds;
                    this.groupIds = groupIds;

                    // groupInUse is set only for a non-null, non-empty set. An empty set still
                    // counts as "filter set" in the trace below and is still sent by
                    // getThresholdInfo, which checks only for null.
                    if ((groupIds != null) && (groupIds.Length() != 0))
                        groupInUse = true;
                    if (groupIds != null) {
                        TWGRas.debug(512L,
                                   "TWGMonAllThresholdDialog.pInit: " +
                                   "filter set targeted instance of console");
                    }
                    else {
                        TWGRas.debug(512L,
                                   "TWGMonAllThresholdDialog.pInit: " +
                                   "non-filter set targeted instance of console");
                    }

                    if (systemIds != null) {
                        TWGRas.debug(512L,
                                   "TWGMonAllThresholdDialog.pInit: " +
                                   "Targeted task instance of console");

                        // Builds a comma-separated trace string; for example, ids 5 and 9 give
                        // "5,9,".
                        String mtemp = "";
                        for (int i=0; i < systemIds.Length(); i++)
                            mtemp += systemIds.GetValue(i) + ",";
                        TWGRas.debug(512L,
                                   "TWGMonAllThresholdDialog.pInit: " +
                                   "ManagedObjIds Targets: " +
                                   mtemp);
                    }
                    else {
                        TWGRas.debug(512L,
                                   "TWGMonAllThresholdDialog.pInit: " +
                                   "Non-targeted task instance of console");
                    }

                    // Permissions are read once here; a later change to the user's rights does not
                    // reach this dialog until it is reopened.
                    TWGConUser currentUser = TWGConUser.getCurrent();
                    ROaccess = (currentUser.isReadOnlyGroupAccess());
                    groupLimited = currentUser.isGroupLimited();
                    if (groupLimited)
                        groupLimitList = currentUser.getGroupAccessList();

                    // build the dialog view
                    buildView();

                    // get info on Thresholds and add them to the dialog
                    getThresholdInfo();
                    // The dialog becomes the registered instance only after its view and data are
                    // built, while the class lock is still held.
                    myOneInstance = this;
                }
                else {
                    // node was not started properly
                    bringUpConsole = false;
                    if (TWGRas.isDebugEnabled(512L))
                        TWGRas.debug(512L, "TWGMonAllThresholdDialog.ctor: "
                                                           + "Service node not started");
                }

                // Runs both after a successful build and after a failed node start; pCleanUp makes
                // the matching removeActiveTaskFrame call.
                TWGMonThresholdDialog.addActiveTaskFrame(this);
            }
            else {
                // Another instance is already open, so it is shown again and this object builds no
                // view.
                myOneInstance.setVisible(true);
                bringUpConsole = false;
            }
        } // synchronized

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L,
                        "Exiting TWGMonAllThresholdDialog.TWGMonAllThresholdDialog");

    }

    /**
    * Instance method: nodeInit().
    * Description: Member method for creating the service node.
    */

    public boolean nodeInit() {
        // Returns true only when Create reports success. A false result or any of the three caught
        // exceptions leaves it false, and sn may then still hold the node object.
        TWGRas.entry(512L,
                     "Entering TWGMonAllThresholdDialog.nodeInit");

        boolean nodeInitialized = false;

        // create the service node
        try {
            TWGRas.debug(512L,
                         "TWGMonAllThresholdDialog.nodeInit: " +
                         "Creating Service Node");
            sn = new ServiceNode();
            if (!sn.Create())
                TWGRas.error(512L,
                             "TWGMonAllThresholdDialog.nodeInit: " +
                             "Create failed");
            else
                nodeInitialized = true;
        }
        catch (BadServiceNodeImplException e) {
            TWGRas.error(512L, "BadServiceNodeImplException", e);
        }
        catch (ServiceNodeClosedException e) {
            TWGRas.error(512L, "ServiceNodeClosedException", e);
        }
        catch (ServiceNodeException e) {
            TWGRas.error(512L, "ServiceNodeException", e);

        }

        TWGRas.exit(512L,
                    "Exiting TWGMonAllThresholdDialog.nodeInit");
        return nodeInitialized;
    }

    /**
    * Instance method: closeSvcNode().
    * Description: Closes this instance's service node
    */
    public void closeSvcNode()
    {
        TWGRas.entry(512L,
                     "Entering TWGMonAllThresholdDialog.closeSvcNode");
        try {
            // Close errors are only traced; sn is set to null afterwards in every case.
            sn.Close();
        } catch (ServiceNodeClosedException sncx) {
            TWGRas.error(512L,
                         "TWGMonAllThresholdDialog.closeSvcNode: Exception", sncx);
        } catch (ServiceNodeException snx) {
            TWGRas.error(512L,
                         "TWGMonAllThresholdDialog.closeSvcNode: Exception", snx);
        }
        sn = null;
        TWGRas.exit(512L,
                    "Exiting TWGMonAllThresholdDialog.closeSvcNode");
    }

    /**
    * Instance method: sendGetConfigCmd().
    * Description: Send a Get Configuration command to determine serialization support
    */
    private void sendGetConfigCmd()
    {
        // Asks the service whether it supports byte-stream encoding and stores the answer in
        // serializeRequests. The flag stays false when the node is missing, the send fails, the
        // reply does not decode or the key is absent.
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L,
                         "Entering TWGMonAllThresholdDialog.sendGetConfigCmd");

        // Check if my service node instance has been started
        if (sn == null) {
            if (TWGRas.isDebugEnabled(512L))
                TWGRas.debug(512L, "TWGMonAllThresholdDialog.sendGetConfigCmd: "
                             + "Service node not started");
        } else {
            // Only the "StreamingSupported" key is requested, and the same key is read back from
            // the reply.
            TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
            getConfigCmd.addKey("StreamingSupported");
            long commandCode;
            // The only call comes from the constructor while serializeRequests still holds its
            // initial false, so there the plain Get Config code and Java serialization are used.
            if (serializeRequests) {
                commandCode = TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD;
            } else {
                commandCode = TWGMonCmd.TWG_MON_GET_CONFIG_CMD;
            }
            Command cmd = new Command(commandCode);

            cmd.SetDestinationAddress("TWGMon");
            // Same 60000 timeout value as the threshold get and delete commands in this class.
            cmd.SetTimeOut(60000);
            if (serializeRequests) {
                // Need an Intel ByteBuffer
                IntelByteBuffer iBuf = TWGByteStreamer
                         .getIntelByteBufferFor(getConfigCmd);
                cmd.AddInputParm(iBuf.GetBuffer());
            } else {
                try {
                    // If serialization fails, the error is traced and the command is still sent,
                    // without its input parameter.
                    cmd.AddObjectAsInputParm(getConfigCmd);
                } catch (NotSerializableException e) {
                    TWGRas.error(512L, "TWGMonAllThresholdDialog.sendGetConfigCmd: "
                                                       + "Could not serialize command ", e);
                }
            }
            try {
                sn.SendCommand(cmd);
                // Only a zero return code is decoded; any other code leaves serializeRequests as
                // it was.
                if (cmd.ReturnCode() == 0)
                {
                    TWGMonRspGetConfig monReply = null;
                    if (serializeRequests) {
                        IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
                        try {
                            monReply = new TWGMonRspGetConfig(iBuf);
                        } catch (TWGByteStreamException e) {
                            TWGRas.error(512L,
                                         "TWGMonAllThresholdDialog.sendGetConfigCmd: Exception Caught", e);
                        }
                    } else {
                        try {
                            Object tempObj = cmd.GetObjectFromOutputParm(0);
                            // The instanceof guard leaves monReply null for any other reply type,
                            // which skips the flag update.
                            if (tempObj instanceof TWGMonRspGetConfig)
                                monReply = (TWGMonRspGetConfig)tempObj;
                        } catch (ObjectStreamException e) {
                            TWGRas.error(512L,
                                         "TWGMonAllThresholdDialog.sendGetConfigCmd: Exception Caught", e);
                        } catch (ClassNotFoundException e) {
                            TWGRas.error(512L,
                                         "TWGMonAllThresholdDialog.sendGetConfigCmd: Exception Caught", e);
                        }
                    }
                    if (monReply != null) {
                        // Requires the value under this key to be a TWGBoolean; when the key is
                        // absent, the flag keeps its value.
                        TWGBoolean serialSupported = (TWGBoolean)monReply.getValueByKey("StreamingSupported");
                        if (serialSupported != null) {
                            // From here on, getThresholdInfo and deleteThresholdInfo use the
                            // byte-stream command codes and IntelByteBuffer encoding whenever this
                            // is true.
                            serializeRequests = serialSupported.getValue();
                            TWGOutput.println("Setting Serialize Commands flag to " + serializeRequests);
                            if (TWGRas.isDebugEnabled(512L))
                                TWGRas.debug(512L,
                                        "TWGMonAllThresholdDialog.sendGetConfigCmd: " + 
                                        "Setting Serialize Commands flag to " + serializeRequests);
                        }
                    }
                }
            } catch (BadServiceNodeImplException snix) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.sendGetConfigCmd: "
                                                   + "Caught Exception", snix);
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.sendGetConfigCmd: "
                                                   + "Caught Exception", sncx);
            } catch (ServiceNodeException snx) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.sendGetConfigCmd: "
                                                   + "Caught Exception", snx);
            } catch (InterruptedException ix) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.sendGetConfigCmd: "
                                                   + "Caught Exception", ix);
            }
        }
        TWGRas.exit(512L,
                    "Exiting TWGMonAllThresholdDialog.sendGetConfigCmd");
    }

    /**
     * Member method: getFrameSize.
     * Description: Returns the initial (and preferred) size of the frame,
     * limited to the screen size.
     */
    public Dimension getFrameSize() {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L,
                         "Entering TWGMonAllThresholdDialog.getFrameSize");

        // The size is worked out once. For example, on an 800x600 screen it stays 640x480, while
        // on a 600-pixel-wide screen the width becomes 594, which is 6 less than the screen.
        if (initSize == null) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

            if (initSize.width > screenSize.width) initSize.width = screenSize.width - 6;
            if (initSize.height > screenSize.height) initSize.height = screenSize.height - 6;
            screenSize = null;
        }

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L,
                        "Exiting TWGMonAllThresholdDialog.getFrameSize: " +
                        "initSize = " +
                        initSize);
        return initSize;
    }


    /**
     * Internal class method:  buildAllThreshView().
     * Description:  Instantiates the view to be used by this console.
     * This view contains the main table.
     */

    protected void buildAllThreshView() {
        // Must run after thresholdViewLabel is created, because its text becomes the table's
        // accessible name, and after client exists, because the view is added to it; buildView
        // calls it in that order.
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L,
                         "Entering TWGMonAllThresholdDialog.buildAllThreshView");

        allThresholdView = new JPanel();

        // Six columns in this order: name, enabled, type, target, path, description. The row
        // arrays built in updateDialogWithInfo follow the same order.
        String[] columnHeaders = {
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.listTableHeader.Name"),
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.listTableHeader.Enabled"),
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.listTableHeader.Type"),
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.listTableHeader.Target"),
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.listTableHeader.Path"),
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.listTableHeader.Description")
        };


        // Build the table with a placeholder row

        String[][] initData = { { "", "", "", "", "", "" }};

        // Built with one empty row so that column sizing can run on a populated table; that row is
        // removed again below, before real data arrives.
        allThresholdTable = new TWGTable(initData, columnHeaders);

        allThresholdTable.getAccessibleContext().setAccessibleName(thresholdViewLabel.getText());
        allThresholdTable.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.listTableAccessibleDesc"));

        allThresholdTable.setShowGrid( true);
        allThresholdTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);
        allThresholdTable.lockTable();
        allThresholdTable.setColumnSelectionAllowed( false);
        allThresholdTable.setTableUserSortable( true);
        allThresholdTable.setUserCanHideColumns( false);

        // Set the column sizes to the width of the header.
        for ( int index = 0; index < columnHeaders.length; index++) {

            // Get the column.
            TableColumn column =
                allThresholdTable.getColumn( allThresholdTable.getColumnName( index));

            // Get the column's header renderer
            Component comp =
                column.getHeaderRenderer().getTableCellRendererComponent(
                        null, column.getHeaderValue(), false, false, 0, 0);

            // Set the minimum and current size for the column to the header
            // width.
            int width = comp.getPreferredSize().width + 10;
            // Each column is set to its header's preferred width plus 10; for example, a 62-pixel
            // header gives a 72-pixel current and minimum width, so later resizing cannot cut off
            // the header text.
            column.setWidth( width);
            column.setMinWidth( width);

        }

        allThresholdTable.sizeColumnsToFit( JTable.AUTO_RESIZE_OFF);

        for ( int index=0; index < columnHeaders.length; index++)
        {
            // Columns are looked up by header text, so every column is made sortable by name; this
            // relies on the six localized headers being distinct.
            allThresholdTable.setColumnUserSortable( true, columnHeaders[ index]);
        }


        // remove the data row.
        ((TWGTableModel)allThresholdTable.getModel()).removeRow( 0);

        // Single selection matches edit and delete, which act only on getSelectedRow.
        allThresholdTable.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        // Selection changes go to valueChanged, which turns the delete and edit controls on or
        // off.
        allThresholdTable.getSelectionModel().addListSelectionListener( this);

        // create popup menu
        createPopupMenus();


        // lay out the view
        nestedThresholdPanel = new JPanel( new BorderLayout());

        tableScroller = allThresholdTable.getScrollableView();

        nestedThresholdPanel.add( "Center", tableScroller);

        allThresholdView.setLayout( new BoxLayout( allThresholdView, BoxLayout.Y_AXIS));
        allThresholdView.add( nestedThresholdPanel);

        // Relies on buildView having created client before calling this method.
        client.add( "Center", allThresholdView);

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L,
                        "Exiting TWGMonAllThresholdDialog.buildAllThreshView");
    }

    /**
     * Member method: buildView().
     * Description: Builds the view consisting of the menubar, the toolbar, the dialog
     * and the status line.
     */

    protected JPanel buildView() {
        // Builds the menus, then the toolbar and header, then the table, then the status line, and
        // finally applies colors and loads data. Later steps use controls created by earlier ones,
        // so this order must be kept.
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L,
                         "Entering TWGMonAllThresholdDialog.buildView");

        // Menus come first because updateDialogWithInfo and valueChanged enable and disable the
        // delete and edit items, and the help registration below needs hContents and hIndex.
        createMenus();

        client = new JPanel( new BorderLayout());

        // toolbar
        toolbar = new UFToolbar();
        toolbar.setFloatable( false);

        refreshButton = (UFToolBarButton)toolbar.add(
                new UFToolBarButton(TWGImages.getRefreshToolbar24Icon()));
        refreshButton.addActionListener( this);
        refreshButton.setActionCommand( "refresh");
        refreshButton.setToolTipText( NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.Refresh"));
        refreshButton.setRolloverIcon( TWGImages.getRefreshToolbarRollover24Icon());
        refreshButton.setEnabled( true);

        // Delete starts disabled and is turned on only by valueChanged, for a selected, mapped row
        // and a user who is not read-only.
        deleteButton = (UFToolBarButton)toolbar.add( new UFToolBarButton(TWGImages.getDeleteToolbar24Icon()));
        deleteButton.setEnabled( false);
        deleteButton.addActionListener( this);
        deleteButton.setActionCommand( "delete");
        deleteButton.setToolTipText( NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.Delete"));
        deleteButton.setRolloverIcon( TWGImages.getDeleteToolbarRollover24Icon());
        deleteButton.setEnabled( false);

        toolbarPanel = new UFToolBarPanel( new FlowLayout( FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX( 0.0f);
        toolbarPanel.setAlignmentY( 0.0f);
        toolbarPanel.add( toolbar);

        northPanel = new JPanel(new BorderLayout());
        northPanel.add( toolbarPanel, "North");

        // Add header label.
        thresholdViewLabel =
            new ImageLabel(
                NLSUtilities.getNLSString(
                    dialogResourcesBundleName, dialogResources,
                    "AllThresholdDialog.header"));

        // Header label accessibility.
        thresholdViewLabel.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(
                dialogResourcesBundleName, dialogResources,
                "AllThresholdDialog.headerAccessibleDesc"));

        thresholdViewLabel.setHorizontalAlignment( SwingConstants.CENTER);
        thresholdViewLabel.setAlignmentX( JLabel.CENTER_ALIGNMENT);

        Font boldFont = NLSUtilities.getBoldFont();

        thresholdViewLabel.setFont( boldFont);
        // The label must exist before buildAllThreshView runs, because that method reads the
        // label's text for the table's accessible name.
        northPanel.add( thresholdViewLabel, "South");

        // Create the table.
        buildAllThreshView();

        client.add( northPanel, "North");

        // status panel
        ivStatusPanel = new TWGStatusPanel();
        // The status parts must exist before updateWithNewAttributes below, which sets ivStatusMsg
        // colors without a null check.
        ivAnimationPanel = new TWGStatusIndicator();
        ivStatusPanel.add( ivAnimationPanel);
        ivStatusMsg = new TWGStatusField( 0);
        ivStatusPanel.add(ivStatusMsg);

        getContentPane().add( "Center", client);
        getContentPane().add( ivStatusPanel, "South");

        // put a ready message on the status line
        setStatusText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "statusLine.readyMsg"));

        // Help context
        if (hContents != null)
            ivHelp.addHelp(hContents, "TWGMonitor.AllThreshold");
        // The contents item and the client panel share the AllThreshold help key; the index item
        // uses the general index key. None of these menu items gets an action listener here.
        if (hIndex != null)
            ivHelp.addHelp(hIndex, "Director.Index");
        ivHelp.addHelp(client, "TWGMonitor.AllThreshold");

        // Applies the current appearance colors once; later changes arrive through
        // windowAttributesChanged.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

        // get info on thresholds and add them to the table
        getThresholdInfo();

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L,
                        "Exiting TWGMonAllThresholdDialog.buildView");
       // Returns the root panel; the constructor does not use this result.
       return client;
    }

    /**
     * Creates the row popup items. They share the "delete" and "edit" action commands with the
     * menu and toolbar, so actionPerformed handles them the same way.
     */
    private void createPopupMenus()
    {
        // create the popup menu for the table items
        deletePop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.Delete"));
        deletePop.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
        deletePop.setActionCommand( "delete");
        deletePop.addActionListener( this);

        editPop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.Edit"));
        editPop.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.EditMenuItemAccessibleDesc"));
        editPop.setActionCommand( "edit");
        editPop.addActionListener( this);

    }

    /**
     * The four arrays are parallel: entry i of each describes threshold i, and the loop runs over
     * threshSet's length. System entries take their target from the moid set; group-policy entries
     * take it from the group id. A row is skipped when its target can't be resolved.
     */
    private void updateDialogWithInfo( TWGMonThreshold[] threshSet, LongValueSet[] moidSetSet,
                                       long[] groupSet, boolean[] isGroupPolicySpaceSet) {

        // update the table
        TWGMonThreshold threshold = null;
        DialogListRecord record;
        String enabledStr = null;
        String groupFlagStr = null;
        String targetNameStr = null;


        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, 
                         "Entering TWGMonAllThresholdDialog.updateDialogWithInfo: " +
                          "Threshold Set Length = " + threshSet.length +
                          " Moid Set Length = " + moidSetSet.length +
                          " Group Set Length = " + groupSet.length +
                          " Group Policy Space Length= " +
                          isGroupPolicySpaceSet.length );

        TWGTableModel model = (TWGTableModel)allThresholdTable.getModel();

        // Clear the table before refreshing its contents.
        model.setNumRows(0);
        // The map is cleared together with the rows, so row ids from the previous load no longer
        // resolve to records.
        rowToThresholdTable.clear();

        for ( int index = 0; index < threshSet.length; index++)
        {

            if (TWGRas.isDebugEnabledH(512L))
                TWGRas.debugH(512L, 
                              "TWGMonAllThresholdDialog.updateDialogWithInfo: " +
                              "index = " +
                              index +
                              " Threshold = " +
                              threshSet[index] +
                              " Moid Set = " +
                              moidSetSet[index] +
                              " Group = " +
                              groupSet[index] +
                              " Group Policy Space = " +
                              isGroupPolicySpaceSet[index]);


            //
            // Build a DialogListRecord for this Thresh; it is mapped to the
            // row id once the row has been added.
            //
            record = new DialogListRecord( threshSet[index], moidSetSet[index],
                                           groupSet[index], isGroupPolicySpaceSet[index]);

            threshold = threshSet[index];
            if (threshold.getEnabled()) {
                enabledStr = NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                       dialogResources,
                                                       "AllThresholdDialog.enabledFlagText");
            }
            else {
                enabledStr = NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                       dialogResources,
                                                       "AllThresholdDialog.disabledFlagText");
            }

            try {

                // For a system entry, the target name comes from the first moid's managed object;
                // if that object is not found, the moid is shown, so moid 1234 appears as "ID =
                // 1234".
                if (!isGroupPolicySpaceSet[index]) {
                    //
                    // System type entries (i.e., not filter-based) have
                    // target moids stored in the moid set.
                    //
                    if (moidSetSet[index] == null) {
                        TWGRas.error(512L,
                                     "TWGMonAllThresholdDialog.updateDialogWithInfo:  " +
                                     "moidSetSet was null for index=" +
                                     index);
                        // Skipping here leaves the threshold out of the table entirely, with only
                        // a trace entry.
                        continue;
                    }

                    if (moidSetSet[index].Length() <= 0) {
                        TWGRas.error(512L,
                                     "TWGMonAllThresholdDialog.updateDialogWithInfo:  " +
                                     "moidSetSet length was 0 for index=" +
                                     index);
                        continue;
                    }

                    if (TWGRas.isDebugEnabledH(512L))
                        TWGRas.debugH(512L,
                                      "TWGMonAllThresholdDialog.updateDialogWithInfo: " +
                                      "Checking for system target name");

                    // Only the first moid names the target, even when the set holds several.
                    long moid = moidSetSet[index].GetValue(0);
                    TWGConManagedObject targetObject =
                        (TWGConManagedObject)TWGConObject.FindObject(moid);

                    if ( targetObject != null) {
                        // there is a target object; use its name
                        targetNameStr = targetObject.getName();
                    } else {
                        // use the moid value instead
                        targetNameStr = new String("ID = " + moid);
                    }

                    groupFlagStr = NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                             dialogResources,
                                                             "AllThresholdDialog.systemTypeText");
                    if (TWGRas.isDebugEnabledH(512L))
                        TWGRas.debugH(512L,
                                      "TWGMonAllThresholdDialog.updateDialogWithInfo: " +
                                      "System Target Name = " +
                                      targetNameStr);

                } else {
                    //
                    // Filter-based policy.  The group for this set is stored in the
                    // array index for this set.
                    //
                    long group = groupSet[index];

                    TWGConFilter conFilter =
                        (TWGConFilter)TWGConObject.FindObject(group);
                   // A group entry whose filter object cannot be found is also left out of the
                   // table.
                   if (conFilter == null) {
                        //no filter? error out
                        TWGRas.error(512L,
                                     "TWGMonAllThresholdDialog.updateDialogWithInfo:  " +
                                     "conFilter for group was null for index=" +
                                     index);
                        continue;
                    }

                    targetNameStr = conFilter.getName();
                    groupFlagStr = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                             "AllThresholdDialog.groupTypeText");
                }

            } catch (ArrayIndexOutOfBoundsException ae) {
                TWGRas.error(512L,
                             "TWGMonAllThresholdDialog.updateDialogWithInfo:  caught ArrayIndexOutOfBoundsException", ae);
                continue; 

            } catch (NullPointerException np) {
                TWGRas.error(512L,
                             "TWGMonAllThresholdDialog.updateDialogWithInfo:  caught NullPointerException", np);
                continue;   
    
            }


            //
            // build a row and add it to the table
            //
             String[] rowData = {
                     /* Name */
                     threshold.getThreshName(),

                     /* Enabled */
                     enabledStr,

                     /* Type */
                     groupFlagStr,

                     /* Target */
                     targetNameStr,

                     /* Path */
                     threshold.getDisplayablePath().toString(),

                     /* Description */
                     threshold.getText()};

            // Add the row and get its id.
            Object rowId = null;
            // Holding the model lock makes the add and the read of the last row's id one step with
            // respect to other code that locks the model, so the id belongs to this row.
            synchronized (model) {
                model.addRow(rowData);
                rowId = model.getRowId( model.getRowCount() - 1);
            }

            // update the table
            rowToThresholdTable.put( rowId,  record);
            if ( editPop != null)
              allThresholdTable.addPopupItemToRow( editPop, rowId);
            if ( deletePop != null)
              allThresholdTable.addPopupItemToRow( deletePop, rowId);
        }

        int colCurrentSize;
        int colDesiredSize;
        int colQuantity = allThresholdTable.getColumnCount();
        // Widens each column to its widest content plus 10 but never shrinks it. For example,
        // width 72 with content 140 becomes 150, while content 40 leaves it at 72.
        for ( int index = 0; index < colQuantity; index++)
        {

            // Get the width of the longest element in the column.
            colCurrentSize =
               allThresholdTable.getColumn(
                   allThresholdTable.getColumnName( index)).getWidth();

            colDesiredSize = allThresholdTable.getColumnSizeToFitAll( index) + 10;

            String colName = allThresholdTable.getColumnName( index);
            allThresholdTable.getColumn( colName).setWidth(
                   Math.max( colCurrentSize, colDesiredSize));

        }
        allThresholdTable.sizeColumnsToFit( JTable.AUTO_RESIZE_OFF);

        // After a reload no row is selected to act on, so every delete and edit control starts
        // disabled until valueChanged sees a new selection.
        delete.setEnabled( false);
        edit.setEnabled( false);
        deletePop.setEnabled( false);
        editPop.setEnabled( false);
        deleteButton.setEnabled( false);

        // Invalidate, repaint and validate make the new rows and widths show at once.
        this.invalidate();
        this.repaint();
        this.validate();

        if (TWGRas.isDebugEnabled(512L))
        TWGRas.exit(512L, "Exiting TWGMonAllThresholdDialog.updateDialogWithInfo");
    }
    
    /**
    * Member method:  createMenus().  
    * Description: Build the menu for this console.
    */

    private void createMenus() {

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonAllThresholdDialog.createMenus");


        // A one-slot argument array reused for each menu; MessageFormat puts the menu's own text
        // into the template's first placeholder.
        String[] tmpArray = new String[1];
        String accessibleDescTemplate = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "MenuAccessibleDesc");

        TWGMenuBar mb = new TWGMenuBar();
        // The same bar is set again once all menus are added.
        setJMenuBar( mb);

        // file menu

        fileMenu = new TWGMenu( NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.fileMenu"));
        tmpArray[0] = fileMenu.getText();
        fileMenu.getAccessibleContext().setAccessibleDescription( MessageFormat.format( accessibleDescTemplate, tmpArray));

        close = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                        dialogResources,
                                                        "AllThresholdDialog.Close"));


        close.getAccessibleContext().setAccessibleDescription(
                   NLSUtilities.getNLSString(generalResourcesBundleName,
                                             generalResources, "CloseMenuItemAccessibleDesc"));
        close.setActionCommand( "close");
        close.addActionListener( this);
        fileMenu.add( close);
        mb.add( fileMenu);

        // edit menu

        editMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                         dialogResources,
                                                         "AllThresholdDialog.editMenu"));
        tmpArray[0] = editMenu.getText();
        editMenu.getAccessibleContext().setAccessibleDescription( MessageFormat.format( accessibleDescTemplate, tmpArray));

        delete = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                         dialogResources,
                                                         "AllThresholdDialog.Delete"));
        delete.getAccessibleContext().setAccessibleDescription(
                   NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
        delete.setActionCommand( "delete");
        delete.addActionListener( this);
        // Delete and edit start disabled, like the toolbar delete button; valueChanged is the only
        // place that enables them.
        delete.setEnabled( false);

        edit = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                       dialogResources,
                                                       "AllThresholdDialog.Edit"));
        edit.getAccessibleContext().setAccessibleDescription(
                   NLSUtilities.getNLSString(dialogResourcesBundleName,
                                             dialogResources,
                                             "AllThresholdDialog.EditMenuItemAccessibleDesc"));
        edit.setActionCommand( "edit");
        edit.addActionListener( this);
        edit.setEnabled( false);

        editMenu.add( delete);
        editMenu.add( edit);
        mb.add( editMenu);

        // view menu

        viewMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.viewMenu"));
        tmpArray[0] = viewMenu.getText();
        viewMenu.getAccessibleContext().setAccessibleDescription( MessageFormat.format( accessibleDescTemplate, tmpArray));

        refresh = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.Refresh"));
        refresh.getAccessibleContext().setAccessibleDescription(
                   NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc"));
        refresh.setActionCommand( "refresh");
        refresh.addActionListener( this);
        refresh.setEnabled( true);
        viewMenu.add( refresh);
        mb.add( viewMenu);

        // help menu

        helpMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllThresholdDialog.helpMenu"));
        tmpArray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().setAccessibleDescription( MessageFormat.format( accessibleDescTemplate, tmpArray));

        hContents =
          new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                  dialogResources,
                                                  "AllThresholdDialog.hContents"));

        tmpArray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));

        helpMenu.add( hContents);

        // The index item's label comes from a main console key in the dialog bundle.
        hIndex =
          new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                  dialogResources,
                                                  "mainConsole.hIndex"));
        
        hIndex.getAccessibleContext().setAccessibleDescription(
                   NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));

        helpMenu.add(hIndex);

        mb.add( helpMenu);

        setJMenuBar( mb);

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonAllThresholdDialog.createMenus");
    }

    /**
     * Member method: setVisible(boolean isVisible).
     * 
     * Description: overrides the frame visible method to trace the screen
     *              and dialog sizes before it pops up.
     */
    public void setVisible( boolean isVisible) {

        // Only adds tracing of the screen and preferred sizes when showing; the preferred size is
        // read for the trace and not applied, and the real work is left to the superclass.
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L,
                          "Entering TWGMonAllThresholdDialog.setVisible: " +
                          "isVisible = " +
                          isVisible);

        if ( isVisible)
        {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = this.getPreferredSize();

            if (TWGRas.isDebugEnabledH(512L))
                TWGRas.debugH(512L,
                              "TWGMonAllThresholdDialog.setVisible: " +
                              "screenSize = " +
                              screenSize +
                              " dialogSize = " +
                              dialogSize);

        }
            super.setVisible( isVisible);

        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L,
                         "Exiting TWGMonAllThresholdDialog.setVisible");

    }

    // listener callbacks

    /**
     * Method: valueChanged.
     */

    public void valueChanged( ListSelectionEvent e) {

        // Disables all five delete and edit controls, then enables them only when a row is
        // selected, its id maps to a record and the user is not read-only. For example, a
        // read-only user who selects a row still sees them disabled.
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L,
                         "Entering TWGMonAllThresholdDialog.valueChanged");

        delete.setEnabled( false);
        edit.setEnabled( false);
        deletePop.setEnabled( false);
        editPop.setEnabled( false);
        deleteButton.setEnabled( false);

        if ( allThresholdTable.getSelectedRow() != -1) {
            Object rowId = allThresholdTable.getRowIdAtIndex( allThresholdTable.getSelectedRow());
            if (( rowId != null) && ( rowToThresholdTable.get( rowId) != null)) {
                if (ROaccess == false) {
                    delete.setEnabled( true);
                    edit.setEnabled( true);
                    deletePop.setEnabled( true);
                    editPop.setEnabled( true);
                    deleteButton.setEnabled( true);
                }
            }
        }

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L,
                        "Exiting TWGMonAllThresholdDialog.valueChanged");

    }

    /**
     * Method: actionPerformed(ActionEvent).
     */
    public void actionPerformed( ActionEvent e) {

        // Dispatches on the action command, which the menu item, popup item and toolbar button for
        // an action share.
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L,
                          "Entering TWGMonAllThresholdDialog.actionPerformed");

        String command = e.getActionCommand();

        // The selection is read before dispatch; a delete with no selected row does nothing.
        int index = allThresholdTable.getSelectedRow();

        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.debugH(512L,
                          "TWGMonAllThresholdDialog.actionPerformed: " +
                          "command = " +
                          command);

        if ( command.equals( "delete")) {

            if ( index != -1) {

                boolean okToDelete = true;

                // Whether to ask first comes from the main console's GUI attributes; when
                // prompting is off, the delete goes ahead without a question.
                boolean deletePrompt = TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);

                if ( deletePrompt) {
                    int result = TWGOptionPane.showConfirmDialog(this,
                                                                 NLSUtilities.getNLSString( dialogResourcesBundleName, dialogResources, "mainConsole.DeleteThresholdPrompt"),
                                                                 NLSUtilities.getNLSString( dialogResourcesBundleName, dialogResources, "mainConsole.DeleteThresholdPromptTitle"),
                                                                 JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    // Any result other than OK, such as closing the prompt, sets
                    // okToDelete false.
                    switch ( result) {
                        case JOptionPane.OK_OPTION:
                            okToDelete = true;
                            break;
                        case JOptionPane.CANCEL_OPTION:
                            okToDelete = false;
                            break;
                        default:
                            okToDelete = false;
                            break;
                    }
                }

                if ( okToDelete)
                    deleteThresholdInfo();
            }
        }

        else if ( command.equals( "refresh"))
            getThresholdInfo();

        else if ( command.equals( "edit"))
            editThresholdInfo();

        else if ( command.equals( "close"))
            closeConsole();

        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonAllThresholdDialog.actionPerformed");
    }

    /**
     * Member method:  windowActivated(WindowEvent).
     */
    public void windowActivated( WindowEvent evt) {

        super.windowActivated( evt);
    }

    /**
     * Method: windowClosed.
     */
    public void windowClosed( WindowEvent evt) {

        super.windowClosed( evt);
    }

    /**
     * Method: windowClosing.
     */
    public void windowClosing( WindowEvent evt) {

        // Closing from the window frame runs the same teardown as the Close menu item before the
        // superclass handles the event.
        closeConsole();
        super.windowClosing( evt);
    }

    /**
     * Method: windowDeactivated.
     */
    public void windowDeactivated( WindowEvent evt) {

        super.windowDeactivated( evt);
    }

    /**
     * Method: windowDeiconified.
     */
    public void windowDeiconified( WindowEvent evt) {

        super.windowDeiconified( evt);
    }

    /**
     * Method: windowIconified.
     */
    public void windowIconified( WindowEvent evt) {

        super.windowIconified( evt);
    }

    /**
     * Method: windowOpened.
     */

    public void windowOpened( WindowEvent evt) {

        super.windowOpened( evt);
    }

    // Status panel

    /**
     * Member method:  setStatusPanel
     */
    public void setStatusPanel( boolean useStatusPanel) {
        // True creates a new panel, indicator and field and adds the panel in the south; false
        // removes the current panel from the content pane but keeps the field references.
        if ( useStatusPanel) {
            ivStatusPanel = new TWGStatusPanel();
            ivAnimationPanel = new TWGStatusIndicator();
            ivStatusPanel.add(ivAnimationPanel);
            ivStatusMsg = new TWGStatusField(0);
            ivStatusPanel.add(ivStatusMsg);
            getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
        }
        else if ( ivStatusPanel != null)
            getContentPane().remove( ivStatusPanel);
    }

    /**
     * Member method:  replaceStatusPanel
     */

    public void replaceStatusPanel( TWGStatusPanel statusPanel) {

        // Replaces the south status panel; a null argument only removes the current one and leaves
        // the field null.
        if ( ivStatusPanel != null)
            getContentPane().remove( ivStatusPanel);

        ivStatusPanel = statusPanel;

        if ( statusPanel != null)
            getContentPane().add( ivStatusPanel, BorderLayout.SOUTH);

    }

    /**
     * Method: getStatusPanel
     */
    public TWGStatusPanel getStatusPanel() {
        return ivStatusPanel;
    }

    /**
     * Member method:  setStatusIndicator
     */
    public void setStatusIndicator( AnimationPanel animationPanel) {
        if ( animationPanel == null) {
            if ( ivStatusPanel != null)
                ivStatusPanel.remove( animationPanel);
        }
        else if ( ivStatusPanel != null) {
            // A non-null indicator replaces the old one at the front of the status panel.
            ivStatusPanel.remove( ivAnimationPanel);
            ivStatusPanel.add( animationPanel, 0);
        }
        // Stored in every case; when it is null, startStatusIndicator and stopStatusIndicator do
        // nothing.
        ivAnimationPanel = animationPanel;
    }

    /**
     * Member method:  getStatusIndicator
     */
    public AnimationPanel getStatusIndicator() {
        return ivAnimationPanel;
    }

    /**
     * Member method:  startStatusIndicator
     */
    public void startStatusIndicator() {
        if ( ivAnimationPanel != null)
            ivAnimationPanel.startAnimation();
    }

    /**
     * Member method:  stopStatusIndicator
     */
    public void stopStatusIndicator() {
        if ( ivAnimationPanel != null)
            ivAnimationPanel.stopAnimation();
    }

    /**
     * Member method:  setStatusText
     */
    public void setStatusText( String text) {
        // Does nothing once the status field has been removed; getStatusText then returns null.
        if ( ivStatusMsg != null)
            ivStatusMsg.setText( text);
    }

    /**
     * Method: getStatusText
     */
    public String getStatusText() {
        if ( ivStatusMsg != null)
            return ivStatusMsg.getText();
        return null;
    }

    /**
     * Member method:  removeStatusField
     */
    public void removeStatusField() {
        // After this, setStatusText does nothing and getStatusText returns null.
        if ( ivStatusMsg != null) {
            getStatusPanel().remove( ivStatusMsg);
            getStatusPanel().repaint();
        }
        ivStatusMsg = null;
    }

    /**
     * Member method:  closeConsole
     */
    public void closeConsole() {

        // Hides the window first, then calls makeUnmanaged and pCleanUp, and disposes of the frame
        // last.
        setVisible( false);
        makeUnmanaged();
        pCleanUp();
        dispose();
    }

    /**
     * Method: verifyOnClose(int CancelType).
     */
    public boolean verifyOnClose( int CancelType) {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entryExit(512L,
                             "Entering/Exiting TWGMonAllThresholdDialog.verifyOnClose");

        // Returns true for any CancelType, so closing is never refused here.
        boolean okToClose = true;

        return okToClose;
    }

    /**
    * Instance method: pCleanUp().
    * Description: Cleans up any dynamically created graphics elements
    */
    public void pCleanUp()
    {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllThresholdDialog.pCleanup");
            TWGOutput.println("In AllThresholdDialog pCleanup");
        }

        // The service node is closed first, so no further commands go out during teardown.
        closeSvcNode();

        TWGMonThresholdDialog.removeActiveTaskFrame(this);

        // deregister window attribute change listener on TWGConsole
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);

        // Remove action listeners.

        if ( delete != null)      delete.removeActionListener( this);
        if ( deletePop != null)   deletePop.removeActionListener( this);
        if ( deleteButton != null)deleteButton.removeActionListener( this);
        if ( edit != null)        edit.removeActionListener( this);
        if ( editPop != null)     editPop.removeActionListener( this);
        if ( close != null)       close.removeActionListener( this);
        if ( refresh != null)     refresh.removeActionListener( this);
        if ( refreshButton != null)     refreshButton.removeActionListener( this);

        // Null out references to menu items.

        delete = null;
        deletePop = null;
        deleteButton = null;
        edit = null;
        editPop = null;
        close = null;
        refresh = null;
        refreshButton = null;
        toolbarPanel = null;
        // Listeners are removed and references dropped before the frame's children are removed.
        this.removeAll();

        // Help registrations for client, hContents and hIndex are removed while those references
        // still exist.
        if ( ivHelp != null) {
            ivHelp.removeHelp( client);
            ivHelp.removeHelp( hContents);
            hContents = null;
            ivHelp.removeHelp( hIndex);
            hIndex = null;
        }
        ivHelp = null;

        // The selection listener is removed before the rows: removing rows can change the
        // selection, and valueChanged would then touch the menu items that were set to null above.
        if ( allThresholdTable != null) {
            allThresholdTable.getSelectionModel().removeListSelectionListener( this);
            ((TWGTableModel)allThresholdTable.getModel()).removeAllRows();
            allThresholdTable.tableCleanup();
            allThresholdTable = null;
        }

        tableScroller = null;

        // Clears the slot only if it still holds this dialog, under the class lock, so
        // forceRefresh and later constructions see either the live dialog or none.
        synchronized (TWGMonAllThresholdDialog.class) {
            if (myOneInstance == this)
                myOneInstance = null;
        }
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonAllThresholdDialog.pCleanUp");
    }

    /**
    * Instance method: getThresholdInfo.
    * Description: Obtains list of all Threshold Definitions and adds/updates them
    */
    private void getThresholdInfo() {
        // Requests all thresholds from the service and hands the decoded arrays to
        // updateDialogWithInfo. Errors are only traced, and the table keeps its current rows
        // whenever no usable reply arrives.
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonAllThresholdDialog.getThresholdInfo");

        // Build the command
        TWGMonCmdGetThreshold getThresholdCmd = new TWGMonCmdGetThreshold();

        // With no group ids the request carries no group set; a non-null set, even an empty one,
        // is sent as is.
        if (groupIds != null)
        // any Threshold targeted on a group
                getThresholdCmd.setGroupIDSet(groupIds);

        getThresholdCmd.setPolicySpaceToInclude(3);

        Command cmd = null;
        // The encoding follows the answer stored by sendGetConfigCmd.
        if (serializeRequests) {
            cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD);
            IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getThresholdCmd);
            cmd.AddInputParm(iBuf.GetBuffer());
        } else {
            cmd = new Command(TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD);
            try {
                cmd.AddObjectAsInputParm(getThresholdCmd);
            } catch (NotSerializableException e) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.getThresholdInfo: " 
                                                   + "Could not serialize command ", e);
            }
        }
        cmd.SetDestinationAddress("TWGMon");
        cmd.SetTimeOut(60000);

        try {
            sn.SendCommand(cmd);

            // handle response
            if ((cmd.ReturnCode() == 0) && (cmd.NumOutputParms() == 1)) {

                TWGMonRspGetThreshold response = null;
                if (serializeRequests) {
                    IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    try {
                        response = new TWGMonRspGetThreshold(iBuf);
                    } catch (TWGByteStreamException e) {
                        TWGRas.error(512L, 
                                "TWGMonAllThresholdDialog.getTresholdInfo: Exception Caught", e);
                    }
                } else {
                    try {
                      Object tempRsp = null;
                      tempRsp = cmd.GetObjectFromOutputParm(0);
                      if (tempRsp instanceof TWGMonRspGetThreshold)
                        response = (TWGMonRspGetThreshold)tempRsp;
                    } catch (ObjectStreamException e) {
                        TWGRas.error(512L, 
                                "TWGMonAllThresholdDialog.getThresholdInfo: Error: could not deserialize object string", e);
                    } catch (ClassNotFoundException e) {
                        TWGRas.error(512L,
                                "TWGMonAllThresholdDialog.getThresholdInfo: Error: command object class unknown", e);
                    }
                }
                // A reply that fails to decode, or one without a threshold set, leaves the table
                // unchanged; only a non-null set rebuilds it.
                if (response != null) {
                    TWGMonThreshold[] threshSet = response.getThresholdSet();
                    LongValueSet[] moidSetSet = response.getMoidSetSet();
                    long[] groupSet = response.getGroupSet();
                    boolean[] isGroupPolicySpaceSet = response.getPolicySet();
                    if (threshSet != null) {
                        updateDialogWithInfo(threshSet, moidSetSet, groupSet, isGroupPolicySpaceSet);
                        TWGOutput.println("Thresholds retreived");
                    } else {
                        TWGOutput.println("Thresholds not retreived");
                    }
                }
             } else {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.getThresholdInfo: "
                          + "ERROR - incorrect response received.  cmd.ReturnCode() = "
                          + Integer.toHexString((int) cmd.ReturnCode()) + " cmd.NumOutputParms() = "
                          + cmd.NumOutputParms());
             }
        } catch (BadServiceNodeImplException snix) {
            TWGRas.error(512L, "TWGMonAllThresholdDialog.getThresholdInfo: "
                                               + "Caught Exception", snix);
        } catch (ServiceNodeClosedException sncx) {
            TWGRas.error(512L, "TWGMonAllThresholdDialog.getThresholdInfo: "
                                               + "Caught Exception", sncx);
        } catch (ServiceNodeException snx) {
            TWGRas.error(512L, "TWGMonAllThresholdDialog.getThresholdInfo: "
                                               + "Caught Exception", snx);
        } catch (InterruptedException ix) {
            TWGRas.error(512L, "TWGMonAllThresholdDialog.getThresholdInfo: "
                                               + "Caught Exception", ix);
        }

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonAllThresholdDialog.getThresholdInfo");

    }

    /**
     * Opens a threshold editor for the selected row's threshold, targeted at its system or its
     * group as the row's record says.
     */
    private void editThresholdInfo() {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonAllThresholdDialog.editThresholdInfo");

        int rowIndex = allThresholdTable.getSelectedRow();

        // Get the selected row.
        Object rowId = null;
        DialogListRecord record = null;
        if (rowIndex != -1) {
            rowId = allThresholdTable.getRowIdAtIndex(rowIndex);
            if (rowId != null) {
                record = (DialogListRecord) rowToThresholdTable.get(rowId);
            }
        }

        TWGMonThreshold threshold = record.getThreshold();
        TWGMonThresholdDialog threshDialog = null;

        if (threshold != null) {
            if (TWGRas.isDebugEnabled(512L))
                TWGRas.debug(512L, "TWGMonAllThresholdDialog.editThresholdInfo: "
                                                   + "edit threshold with name=" + threshold.getThreshName());

            // Map the threshold data type bits to the attribute node type
            int attributeNodeType = 0;
            // Copies only the 8, 1 and 2 bits of the data type. For example, a data type of 11
            // gives 11, while 4 gives 0.
            if ((threshold.getDataType() & 8) != 0) {
                attributeNodeType |= 8;
            }
            if ((threshold.getDataType() & 1) != 0) {
                attributeNodeType |= 1;
            }
            if ((threshold.getDataType() & 2) != 0) {
                attributeNodeType |= 2;
            }

            // For a system entry, the editor gets the record's moid set as its system target and
            // null as its group target.
            if (record.getIsGroupPolicySpace() == false) {
                /* System Type */

                LongValueSet aSetOfOne = record.getMoidSet();
                TWGConObject conObj = TWGConObject.FindObject(aSetOfOne.GetValue(0));
                if (conObj != null) {
                    String systemId = "";
                    if (conObj instanceof TWGConManagedObject) {
                        // The title gets a ": name" suffix only when the object is a managed
                        // object; if no object is found, no editor opens.
                        systemId = new String(": " + ((TWGConManagedObject)conObj).getName());
                    }
                    // This branch builds the dialog and shows it, like the group branch below.
                    threshDialog = new TWGMonThresholdDialog(ivHelp, 
                                             NLSUtilities.getNLSString(TWGMonAllThresholdDialog.dialogResourcesBundleName,
                                             dialogResources, "SystemThresholdTitle") + systemId,
                                             threshold.getProgramaticPath(),
                                             threshold.getDisplayablePath(), Locale.getDefault(),
                                             attributeNodeType, null, aSetOfOne);
                    threshDialog.setVisible(true);
                    // Only the local reference is dropped; the editor window stays open.
                    threshDialog = null;                                  
                }
            } else {

                /* Group Type */

                LongValueSet foTargetSet = new LongValueSet();
                // The group id is wrapped in a one-element set, so the group can be passed as a
                // group target set.
                foTargetSet.InsertValue(record.getGroup());

                TWGConObject conObj = TWGConObject.FindObject(foTargetSet.GetValue(0));
                if (conObj != null) {
                    String groupId = "";
                    if (conObj instanceof TWGConFilter) {
                        groupId = new String(": "
                                             + ((TWGConFilter) conObj).getName());
                    }
                    // For a group entry, the editor gets the group set as its group target and
                    // null as its system target, the reverse of the system branch.
                    threshDialog = new TWGMonThresholdDialog(
                      ivHelp, NLSUtilities.getNLSString(TWGMonAllThresholdDialog.dialogResourcesBundleName,
                                                        dialogResources,
                                                        "GroupThresholdTitle") + groupId,
                                                        threshold.getProgramaticPath(),
                                                        threshold.getDisplayablePath(), Locale.getDefault(),
                                                        attributeNodeType, foTargetSet, null);
                    threshDialog.setVisible(true);
                    threshDialog = null;
                }

            }
       }


        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonAllThresholdDialog.editThresholdInfo");
    }

    /**
     * Deletes the selected row's threshold on the server and shows a message for the failure codes
     * it knows.
     */
    private void deleteThresholdInfo() {

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonAllThresholdDialog.deleteThresholdInfo");

        int rowIndex = allThresholdTable.getSelectedRow();

        Object rowId = null;
        TWGMonThreshold threshold = null;
        if (rowIndex != -1) {
            rowId = allThresholdTable.getRowIdAtIndex( rowIndex);
            if ( rowId != null) {
               // The row and its popup items leave the table before the command is sent; the map
               // entry stays, and the next refresh rebuilds both from the server.
               threshold = ((DialogListRecord) rowToThresholdTable.get( rowId)).getThreshold();
               allThresholdTable.removeAllRowPopupItems( rowId);
               ((TWGTableModel)allThresholdTable.getModel()).removeRow(rowId);
            }
        }
        if (threshold != null) {
            if (TWGRas.isDebugEnabled(512L))
                TWGRas.debug(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                             + "deleting threshold with name=" + threshold.getThreshName());

            // Build the command
            TWGMonCmdDeleteThreshold deleteThresholdCmd = new TWGMonCmdDeleteThreshold(
                                                             threshold.getThreshIDClass());
            Command cmd = null;

            if (serializeRequests) {
                cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD);

                IntelByteBuffer iBuf = TWGByteStreamer
                                         .getIntelByteBufferFor(deleteThresholdCmd);
                cmd.AddInputParm(iBuf.GetBuffer());
            } else {
                cmd = new Command(TWGMonCmd.TWG_MON_THRESHOLD_DELETE_CMD);
            try {
                cmd.AddObjectAsInputParm(deleteThresholdCmd);
            } catch (NotSerializableException e) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                                                   + "Could not serialize command ", e);
            }
            }
            cmd.SetDestinationAddress("TWGMon");
            cmd.SetTimeOut(60000);

            try {
                sn.SendCommand(cmd);

                // handle response
                int result = 8;
                TWGMonRspDeleteThreshold deleteReply = null;
                if (cmd.NumOutputParms() > 0) {
                    if (serializeRequests) {
                        IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
                        try {
                            deleteReply = new TWGMonRspDeleteThreshold(iBuf);
                        } catch (TWGByteStreamException e) {
                            TWGRas.error(512L,
                                    "TWGMonAllThresholdDialog.deleteThresholdInfo: " 
                                    + "Delete Threshold error: TWGByteStreamException", e);
                        }
                    } else {
                        try {
                            if (cmd.GetObjectFromOutputParm(0) instanceof TWGMonRspDeleteThreshold) {
                                deleteReply = (TWGMonRspDeleteThreshold)cmd.GetObjectFromOutputParm(0);                        
                            }
                        } catch (ClassNotFoundException e) {
                            TWGRas.error(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                                                               + "Delete Threshold error: ClassNotFoundException", e);
                        } catch (ObjectStreamException e) {
                            TWGRas.error(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                                                               + "Delete Threshold error: ObjectStreamException", e);
                        }
                    }
                    if ( deleteReply != null)
                        result = deleteReply.getRC();
                }

                // Only 8 and 21 show a message, the second using the badVersionError key; any
                // other code from the reply, including 0, passes silently.
                switch (result) {
                    case 8:
                        JOptionPane.showMessageDialog(this,
                                NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources",
                                        dialogResources, "ThreshDialog.unkownDeleteFailureError"),
                                NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources",
                                        dialogResources, "ThreshDialog.unkownDeleteFailureErrorTitle"),
                                JOptionPane.OK_OPTION);
                        break;
                    case 21:
                        JOptionPane.showMessageDialog(this,
                                NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources",
                                        dialogResources, "ThreshDialog.badVersionError"),
                                NLSUtilities.getNLSString("com.syrerio.twg.monitor.TWGMonitorResources",
                                        dialogResources, "ThreshDialog.badVersionErrorTitle"),
                                JOptionPane.OK_OPTION);
                        break;
                    default:
                        break;
                }
           } catch (BadServiceNodeImplException snix) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                                                   + "Caught Exception", snix);
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                                                   + "Caught Exception", sncx);
            } catch (ServiceNodeException snx) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                                                   + "Caught Exception", snx);
            } catch (InterruptedException ix) {
                TWGRas.error(512L, "TWGMonAllThresholdDialog.deleteThresholdInfo: "
                                                   + "Caught Exception", ix);
            }
        }

        // Redraws the view so the removed row disappears at once.
        allThresholdView.invalidate();
        allThresholdView.repaint();
        allThresholdView.validate();

        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonAllThresholdDialog.deleteThresholdInfo");
    }

    // Supporting classes.

    /**
     * A repository class used to hold data associated with a row in the table.
     */
    static class DialogListRecord {
        /**
         * Holds the data behind one table row. The moid set is used for system entries, where its
         * first value names the target; the group id is used for group entries; isGroupPolicySpace
         * picks between them.
         */
        private TWGMonThreshold thresh;
        private LongValueSet moidSet;
        private long group;
        private boolean isGroupPolicySpace;

        public DialogListRecord(TWGMonThreshold thresh, LongValueSet moidSet,
                long group, boolean isGroupPolicySpace) {
            this.thresh = thresh;
            this.moidSet = moidSet;
            this.group = group;
            this.isGroupPolicySpace = isGroupPolicySpace;
        }

        public TWGMonThreshold getThreshold() {
            return thresh;
        }

        public LongValueSet getMoidSet() {
            return moidSet;
        }

        public long getGroup() {
            return group;
        }

        public boolean getIsGroupPolicySpace() {
            return isGroupPolicySpace;
        }
    }


    /**
     * Called by the main console when appearance attributes change; registered in the constructor
     * and removed in pCleanUp.
     */
    public void windowAttributesChanged( WindowAttributeEvent windowAttributeEvent) {
        updateWithNewAttributes( windowAttributeEvent.getWindowAttributes());
    }

    /**
     * Apply new appearance attributes.
     */
    private void updateWithNewAttributes( WindowAttributes wa) {
        // Status message background color.
        Color sbc =
          wa.getAppearanceColor( 5);

        // Assumes the status field still exists; removeStatusField sets it to null.
        ivStatusMsg.setBackground(sbc);

        // Status message foreground color.
        Color sfc =
          wa.getAppearanceColor( 6);

        ivStatusMsg.setForeground( sfc);

        // These objects set to the proper background, selection foreground and
        //  selection background colors.
        JComponent[] consoles = { allThresholdView};
        ImageLabel[] labels = { thresholdViewLabel};
        JComponent[] panels = { tableScroller, nestedThresholdPanel,

                                allThresholdTable.getTableHeader()};

        // Passes the view, the header label and the scroller, nested panel and table header to the
        // attribute object in three groups, and that object applies the colors.
        wa.applyColors( consoles, labels, panels);

        // null the references
        panels = null;
        labels = null;
        consoles = null;

        // Cause appearance modifications to take effect immediately.

        thresholdViewLabel.invalidate();
        // Each changed component is invalidated, repainted and validated, so new colors show
        // without waiting for another layout pass.
        allThresholdTable.invalidate();
        tableScroller.invalidate();
        ivStatusMsg.invalidate();

        thresholdViewLabel.repaint();
        allThresholdTable.repaint();
        tableScroller.repaint();

        ivStatusMsg.repaint();

        thresholdViewLabel.validate();
        allThresholdTable.validate();
        tableScroller.validate();

        ivStatusMsg.validate();

    }
}
