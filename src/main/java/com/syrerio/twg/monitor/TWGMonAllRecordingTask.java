/*
 * Presents one window listing the monitor recordings held by the TWGMon service, and lets the user
 * stop, delete, export or graph the selected recording. pInit opens a service node, asks the
 * server through sendGetConfigCmd whether it takes byte-streamed commands, and reads the task's
 * target systems, groups and user access. buildView then builds the menus, toolbar and table, and
 * getRecordingInfo fetches the list that updateDialogWithInfo turns into rows. Each row's recorded
 * info and start/stop dates are kept in ivRecInfo and ivDataTimes, keyed by the table's row id.
 * Every later command goes through the same service node and the serializeRequests flag, until
 * pCleanUp closes the node and drops the listeners.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConfigPropertiesRemote;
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
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Task frame that is its own action listener for every menu item, popup item and toolbar button,
 * and its own selection listener for the table, so one actionPerformed and one valueChanged drive
 * the whole window.
 */
public class TWGMonAllRecordingTask extends TWGTaskFrame 
  implements ActionListener, ListSelectionListener {

	private static TWGMonAllRecordingTask myOneInstance = null;

	/**
	 * Default frame size for fonts up to 20 pixels high; getFrameSize picks the LARGE pair above
	 * 20 and the XLARGE pair above 30.
	 */
	protected static final int INITIAL_WIDTH=600;
    protected static final int INITIAL_HEIGHT=450; 
    protected static final int INITIAL_WIDTH_LARGE=950;
    protected static final int INITIAL_HEIGHT_LARGE=600;
    protected static final int INITIAL_WIDTH_XLARGE=1100;
    protected static final int INITIAL_HEIGHT_XLARGE=650;

    private ServiceNode sn = null; // Svc Node Used in this dialog
	private boolean ROaccess = false; // boolean that indicates if user has RO access

    private ResourceBundle dialogResources = null; 
	/**
	 * Bundle name passed with dialogResources to every NLSUtilities.getNLSString call, which still
	 * gets the name when the bundle failed to load and is null.
	 */
	private static String dialogResourcesBundleName =
	"com.syrerio.twg.monitor.TWGMonitorResources";
	private ResourceBundle generalResources = null;
	private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	private String dialogTitle = null;
	/**
	 * Group ids from the task activator's getFoid; groupInUse becomes true only when this set is
	 * present and non-empty.
	 */
	private LongValueSet groupIds = null;
	private boolean groupInUse = false;
	/**
	 * System ids from the task activator's getMoid; when null, getRecordingInfo asks the server
	 * for recordings of all systems, otherwise only for these.
	 */
	private LongValueSet systemIds = null;

	private TWGHelpContext ivHelp = null;

	/**
	 * Access list of the current user, read in pInit only when that user is group limited.
	 */
	private LongValueSet groupLimitList = null;
	private boolean groupLimited = false;

	private Dimension             initSize         = null;
	private TWGTable              allRecordingTable       = null;
	private Hashtable<Object, TWGMonRecordedInfo> rowToRecordingTable = new Hashtable<Object, TWGMonRecordedInfo>();

	private Hashtable<Object, DataTimes>  ivDataTimes = null; // row, starttime, stoptime
	private Hashtable<Object, TWGMonRecordedInfo> ivRecInfo = null; // row, recorded info

	private JPanel                recordView       = null;
	private JPanel client = null;
	private JPanel allRecordingView = null;
	private javax.swing.JScrollPane tableScroller = null;
	private JPanel nestedRecordPanel = null;
	private UFToolBarPanel toolbarPanel = null;
	private JPanel northPanel = null;
	private ImageLabel recordViewLabel = null;

	private TWGMenu               fileMenu         = null;
	private TWGMenu               editMenu         = null;
	private TWGMenu               viewMenu         = null;
    private TWGMenu               actionsMenu      = null;
    private TWGMenu               helpMenu         = null;

    private JMenuItem             close            = null;
    private JMenuItem             delete           = null;
	private JMenuItem             refresh          = null;
    private JMenuItem             export           = null;
    private JMenuItem             graph            = null;
	private JMenuItem             stopRec          = null;
    private JMenuItem             hContents        = null;
    private JMenuItem             hIndex           = null;

	private JMenuItem deletePop = null;
	private JMenuItem exportPop = null;
	private JMenuItem graphPop = null;
	private JMenuItem stopRecPop = null;

	private com.syrerio.uif.controls.UFToolbar toolbar=null;
	private com.syrerio.uif.controls.UFToolBarButton refreshButton=null;
    private com.syrerio.uif.controls.UFToolBarButton deleteButton =null;

	/**
	 * Last successful list reply from the server; updateDialogWithInfo builds rows from it and
	 * exportRecordInfo reads its export file types.
	 */
	private TWGMonRspGetRecList recList = null;
	/**
	 * Localized unit words that getDurationText appends after the count, loaded once in pInit.
	 */
	private String minuteText = null;
	private String hourText = null;
	private String dayText = null;

	// Discovered from the streaming supported flag in the server's running config before commands / responses are used.
	// If TRUE, objects are streamed using IntelByteBuffers.  If FALSE, raw objects are streamed.
	private boolean serializeRequests = false;
	/**
	 * Class objects resolved on first use through classForName with the "x == null ? (x = ...) :
	 * x" pattern; the first serves as the lock in pInit and pCleanUp, the others name the expected
	 * reply type for each doCommand call.
	 */
	static Class monAllRecordingTaskClass;
	static Class getRecListRspClass;
	static Class stopRecRspClass;
	static Class deleteRecDataRspClass;
	static Class exportRecDataRspClass;

	/**
	 * Passes true to the TWGTaskFrame constructor and only traces entry and exit; the real setup
	 * happens in pInit and buildView.
	 */
	public TWGMonAllRecordingTask() {
		super(true);

		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.TWGMonAllRecordingTask");
        }

		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.TWGMonAllRecordingTask");
        }
	}

	/**
	 * Prepares the task before its view is built and returns false when no service node could be
	 * created, so the caller can keep the window down. Resources load first, then the node, then
	 * the config query, then target and user data.
	 */
	public boolean pInit() {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.pInit");
        }
		boolean bringUpConsole = true;

		// Get resource bundles.
		try {
            // A missing bundle leaves the field null rather than failing; the NLS lookups below
            // get the bundle name as well.
            dialogResources = ResourceBundle.getBundle(dialogResourcesBundleName, Locale.getDefault());
        }
        catch (MissingResourceException mrx) {
            dialogResources = null;
        }
		try {
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        }
        catch (MissingResourceException mrx) {
            generalResources = null;
        }

		minuteText = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.minuteText");
		hourText = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.hourText");
		dayText = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.dayText");

		// Locks the shared class object, so pInit runs in one instance at a time and pCleanUp's
		// entry into the same lock waits for any pInit still inside this block.
		synchronized(monAllRecordingTaskClass == null ? (monAllRecordingTaskClass = classForName("com.syrerio.twg.monitor.TWGMonAllRecordingTask")) : monAllRecordingTaskClass) {
		if (nodeInit())	{
			// set up path to get config info from console
			sendGetConfigCmd();

			TWGTaskActivator ta = getTaskActivator();

			// Only the two known subtask ids set help, title, icon and target ids; for any other
			// subtask ivHelp, systemIds and groupIds stay null.
			if ( (ta.getSubtask().getID()).equals("TWGMonAllRecordings") ||
			     (ta.getSubtask().getID()).equals("TWGMonTargetedRecordings") ) {
				ivHelp = getHelpContext();

				String ident = ta.getTargetTitle();
				String taskName = ta.getTask().getName();

				 if (ident != null) {
					 // The target title is appended directly to the task name, so any separator
					 // must already be part of one of the two strings.
					 setTitle(taskName+ident);
				}
				else {
					setTitle(taskName);
				}

				setIconImage(ta.getTask().getImage(2).getImage());

				systemIds = ta.getMoid();
				groupIds = ta.getFoid();

				// Example: a group set with length 0 leaves groupInUse false, the same as having
				// no group set at all.
				if ( (groupIds != null) && (groupIds.Length() != 0) ) {
					groupInUse = true;
				}

				if (TWGRas.isDebugEnabled(512L)) {
					if (groupIds != null) {
						String temp = "TWGMonAllRecordingTask.pInit: filter set targeted instance of console";
                        TWGRas.debug(512L, temp );
					}
					else {
						String temp = "TWGMonAllRecordingTask.pInit: non-filter set targeted instance of console";
                        TWGRas.debug(512L, temp );
					}

					if (systemIds != null) {
						String temp = "TWGMonAllRecordingTask.pInit: Targeted task instance of console";
                        TWGRas.debug(512L, temp );

						// Builds a comma-ended list for the trace, for example ids 12 and 34 give
						// "12,34,".
						String mtemp = "";
						for (int i=0; i<systemIds.Length(); i++) {
							mtemp = mtemp+systemIds.GetValue(i)+",";
						}
                        TWGRas.debug(512L, "TWGMonAllRecordingTask.pInit: ManagedObjIds Targets: " + mtemp );
					}
					else {
						String temp = "TWGMonAllRecordingTask.pInit: Non-targeted task instance of console";
                        TWGRas.debug(512L, temp );
					}
				}
			}

			TWGConUser currentUser = TWGConUser.getCurrent();

			// Read-only group access and group limits come from the console's current user, not
			// from the task activator.
			ROaccess = currentUser.isReadOnlyGroupAccess();

			groupLimited = currentUser.isGroupLimited();
			if (groupLimited) {
				groupLimitList = currentUser.getGroupAccessList();
			}

		}
		else {
			bringUpConsole = false;
			TWGRas.debug(512L, "TWGMonAllRecordingTask.pInit: Service node not started");
		}

		// Registers this frame with TWGMonRecordDialog whether or not the node started; pCleanUp
		// removes it again.
		TWGMonRecordDialog.addActiveTaskFrame(this);
		}

		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.pInit: bringUpConsole = " + bringUpConsole);
        }

		return bringUpConsole;

	}

	/**
	 * Creates the service node this task uses for all commands and returns true only when Create
	 * reports success. A false Create or any of the three service node exceptions is logged and
	 * returns false, and sn then refers to the uncreated node.
	 */
	public boolean nodeInit() {
		TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.nodeInit");

		boolean nodeInitialized = false;

		try	{
			TWGRas.debug(512L, "TWGMonAllRecordingTask.nodeInit: Creating Service Node");
			sn = new ServiceNode();
        if(!sn.Create()) {
            TWGRas.error(512L, "TWGMonAllRecordingTask.nodeInit: Create failed");
        }
        else {
            nodeInitialized = true;
        }
        } catch (BadServiceNodeImplException e ) {
            TWGRas.error(512L, "BadServiceNodeImplException", e);
    } catch (ServiceNodeClosedException e) {
            TWGRas.error(512L, "ServiceNodeClosedException", e);
    } catch (ServiceNodeException e) {
            TWGRas.error(512L, "ServiceNodeException", e);
    }
    TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.nodeInit");
	return nodeInitialized;
	}
	/**
	 * Closes the service node and always sets sn to null, even when Close throws; exceptions are
	 * logged and not passed on.
	 */
	public void closeSvcNode() {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.closeSvcNode");
        }

		try {
			sn.Close();
		} catch (ServiceNodeClosedException sncx) {
			TWGRas.error(512L, "TWGMonAllRecordingTask.closeSvcNode: Exception" , sncx);
		} catch (ServiceNodeException snx) {
			TWGRas.error(512L, "TWGMonAllRecordingTask.closeSvcNode: Exception" , snx);
		}
		sn = null;

		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.closeSvcNode");
        }
	}

	/**
	 * Asks the TWGMon service for the "StreamingSupported" config key and stores the answer in
	 * serializeRequests. The request and reply use the byte-buffer form when the flag is already
	 * set, otherwise Java object streaming. When there is no node, a non-zero return code, a reply
	 * that fails to decode or a reply without the key, the flag keeps its value.
	 */
	private void sendGetConfigCmd() {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.sendGetConfigCmd");
		}

		// if sn is null, no connection to target
		if (sn == null) {
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.debug(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Service node not started");
			}
		}
		else {

			TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
			getConfigCmd.addKey("StreamingSupported");

			// The command code has to match the encoding of the input parameter built below: the
			// first code with an IntelByteBuffer, the second with a serialized object.
			long commandCode = (serializeRequests ? 65542L : 6L);
			Command cmd = new Command(commandCode);

			cmd.SetDestinationAddress("TWGMon");
			cmd.SetTimeOut(60000);

			if (serializeRequests) {
				IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getConfigCmd);
				cmd.AddInputParm(iBuf.GetBuffer());
			} else {
				try {
				cmd.AddObjectAsInputParm(getConfigCmd);
				} catch (NotSerializableException e) {
					TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Could not serialize command ", e);
				}
			}

			try {
				sn.SendCommand(cmd);

				// Only a return code of 0 means output parameter 0 holds a reply; any other code
				// skips decoding and keeps the current flag.
				if (cmd.ReturnCode() == 0) {
					TWGMonRspGetConfig monReply = null;
					if (serializeRequests) {
						IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
						try {
							monReply = new TWGMonRspGetConfig(iBuf);
						} catch (TWGByteStreamException e) {
							TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Exception Caught", e);
						}
					} else {
						try {
							Object tempObj = cmd.GetObjectFromOutputParm(0);
							// A reply of another type leaves monReply null, which the null check
							// below treats as no answer.
							if (tempObj instanceof TWGMonRspGetConfig) {
								monReply = (TWGMonRspGetConfig) tempObj;
							}
						} catch (java.io.ObjectStreamException e) {
							TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Exception Caught", e);
						} catch (java.lang.ClassNotFoundException e) {
							TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Exception Caught", e);
						}
					}

					if (monReply != null) {
						// The value under the key is cast to TWGBoolean, so the server must store
						// this key as that type.
						TWGBoolean serialSupported = (TWGBoolean) monReply.getValueByKey("StreamingSupported");
						if(serialSupported != null) {
							serializeRequests = serialSupported.getValue();
							TWGOutput.println("Setting Serialize Commands flag to "+serializeRequests);
							if (TWGRas.isDebugEnabled(512L)) {
								TWGRas.debug(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Setting Serialize Commands flag to "+serializeRequests);
							}
						}
					}
				}

			} catch(BadServiceNodeImplException  snix) {
				TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Caught Exception", snix);
		} catch(ServiceNodeClosedException  sncx) {
			TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Caught Exception", sncx);
		} catch(ServiceNodeException  snx) {
			TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Caught Exception", snx);
		} catch (InterruptedException  ix) {
			TWGRas.error(512L, "TWGMonAllRecordingTask.sendGetConfigCmd: Caught Exception", ix);
		}
		}

        TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.sendGetConfigCmd");
	}

    /**
     * Picks the starting frame size from the height of the plain console font. Example: a font
     * height of 25 is above 20 but not above 30, giving 950 by 600; a height of 31 gives 1100 by
     * 650.
     */
    public Dimension getFrameSize() {
	  Dimension dim = new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT);
	  FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());

	  if (fm.getHeight()>30) {
		dim = new Dimension(INITIAL_WIDTH_XLARGE,INITIAL_HEIGHT_XLARGE);
	  }
	  else if (fm.getHeight()>20) {
		dim = new Dimension(INITIAL_WIDTH_LARGE,INITIAL_HEIGHT_LARGE);
	  }
  	return dim;
	}

	/**
	 * Builds the recordings table and its scroll panel and adds them to the center of client. It
	 * must run after client and recordViewLabel exist, since it reads the label's text for the
	 * table's accessible name, and before any row is added.
	 */
	protected void buildAllRecordView() {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.buildAllRecordView");
        }

		allRecordingView = new JPanel();

		// build table for list view
		String[] columnHeaders = {NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
								  "AllRecordingDialog.listTableHeader.Name"),
								  NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
								  "AllRecordingDialog.listTableHeader.Path"),
								  NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
								  "AllRecordingDialog.listTableHeader.Description"),
								  NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
								  "AllRecordingDialog.listTableHeader.StartTime"),
								  NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
								  "AllRecordingDialog.listTableHeader.StopTime"),
								  NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
								  "AllRecordingDialog.listTableHeader.Duration")
								 };

		// The table is built from one row of six blank cells, one per header, and that row is
		// removed again once the column widths are set.
		String[][] initData = {{"","","","","",""}}; // has to be initialized to blank data as it is refreshed
		// can't feed in zero length vectors; number of columns must match number in rest of matrix
		allRecordingTable      = new TWGTable(initData, columnHeaders);
		allRecordingTable.getAccessibleContext().setAccessibleName(recordViewLabel.getText());
		allRecordingTable.getAccessibleContext().setAccessibleDescription(
		NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllRecordingDialog.listTableAccessibleDesc"));
		allRecordingTable.setShowGrid(true);
		// With auto-resize off the table keeps the widths set here; sizeColumnsToFit below then
		// stretches them to fill the view.
		allRecordingTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // have to allow table to resize exteriorly

		allRecordingTable.lockTable();
		allRecordingTable.setColumnSelectionAllowed(false);
		allRecordingTable.setTableUserSortable(true);
		allRecordingTable.setUserCanHideColumns(false);

		// set col widths
		for (int index=0; index<columnHeaders.length; index++) {
			javax.swing.table.TableColumn column =
			allRecordingTable.getColumn(allRecordingTable.getColumnName(index));
			// Each column's minimum width is its header's preferred width plus 10 pixels, so a
			// header label is never cut off when columns are narrowed.
			Component comp = column.getHeaderRenderer().
			getTableCellRendererComponent(null, column.getHeaderValue(),
			false, false, 0, 0);
			int width = comp.getPreferredSize().width+10;
			column.setWidth(width);
			column.setMinWidth(width);
		}

		// Modify widths to force table to fill the width of the table
		allRecordingTable.sizeColumnsToFit(0);

		for (int index=0; index<columnHeaders.length; index++) {
			allRecordingTable.setColumnUserSortable(true, columnHeaders[index]);  // default is sortable
		}

		// remove the 1 blank row we inserted above
		((TWGTableModel)allRecordingTable.getModel()).removeRow(0);

		// Single selection keeps every action tied to one row index, which actionPerformed reads
		// through getSelectedRow.
		allRecordingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// listen to the selection model to update the menu and toolbar states
		allRecordingTable.getSelectionModel().addListSelectionListener(this);

		// create popups for the table
		createPopupMenus();

		nestedRecordPanel = new JPanel(new BorderLayout());

		tableScroller = allRecordingTable.getScrollableView();
		tableScroller.getViewport().getAccessibleContext().setAccessibleName(allRecordingTable.getAccessibleContext().getAccessibleName());
		tableScroller.getViewport().getAccessibleContext().setAccessibleDescription(allRecordingTable.getAccessibleContext().getAccessibleDescription());
		nestedRecordPanel.add("Center", tableScroller);
		allRecordingView.setLayout(new BoxLayout(allRecordingView, BoxLayout.Y_AXIS));
		allRecordingView.add(nestedRecordPanel);

		// add the table view panel to the client panel
		client.add("Center", allRecordingView);

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.buildAllRecordView");
        }
	}

    /**
     * Builds the whole window and fills it with the first recording list. The order matters:
     * createMenus creates the menu items that updateDialogWithInfo and valueChanged enable and
     * disable; recordViewLabel must exist before buildAllRecordView reads its text; the table must
     * exist before updateWithNewAttributes and getRecordingInfo use it.
     */
    public Container buildView() {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.buildView");
        }

        createMenus();

		client     = new JPanel(new BorderLayout());

		getContentPane().add("Center", client);

		// Create a toolbar
		toolbar = new com.syrerio.uif.controls.UFToolbar();
		toolbar.setFloatable(false);

		// Create the refresh button
		refreshButton = (com.syrerio.uif.controls.UFToolBarButton)toolbar.add(new com.syrerio.uif.controls.UFToolBarButton(TWGImages.getRefreshToolbar24Icon()));
		refreshButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
		generalResources, "RefreshMenuItemAccessibleDesc"));
		refreshButton.addActionListener(this);
		refreshButton.setActionCommand("refresh");
		refreshButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName,
		dialogResources, "RecordDialog.RefreshTable"));
		refreshButton.setRolloverIcon( TWGImages.getRefreshToolbarRollover24Icon() );
		// Refresh needs no selection and stays enabled; delete starts disabled and is turned on by
		// valueChanged once a deletable row is selected.
		refreshButton.setEnabled(true);

		 // add delete button
		deleteButton = (com.syrerio.uif.controls.UFToolBarButton)toolbar.add(new com.syrerio.uif.controls.UFToolBarButton(TWGImages.getDeleteToolbar24Icon()));
		deleteButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
		generalResources, "DeleteMenuItemAccessibleDesc"));
		deleteButton.addActionListener(this);
		deleteButton.setActionCommand("delete");
		deleteButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName,
		dialogResources, "RecordDialog.Delete"));
		deleteButton.setRolloverIcon( TWGImages.getDeleteToolbarRollover24Icon() );
		deleteButton.setEnabled(false);

		// Put the toolbar into a panel, so that it will not be stretched.
		toolbarPanel = new com.syrerio.uif.controls.UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		toolbarPanel.setAlignmentX(0.0f);
		toolbarPanel.setAlignmentY(0.0f);
		toolbarPanel.add(toolbar);

		northPanel = new JPanel(new BorderLayout());
		northPanel.add(toolbarPanel, "North");

		// create table view label
		recordViewLabel = new ImageLabel(NLSUtilities.getNLSString(dialogResourcesBundleName,
		dialogResources, "AllRecordingDialog.header"));
		recordViewLabel.getAccessibleContext().setAccessibleDescription(
		NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "AllRecordingDialog.headerAccessibleDesc"));
        recordViewLabel.setHorizontalAlignment(JLabel.CENTER);
        recordViewLabel.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		Font boldFont = NLSUtilities.getBoldFont();
        recordViewLabel.setFont(boldFont);

		northPanel.add(recordViewLabel, "South");

		client.add(northPanel, "North");

		// build data panes
		buildAllRecordView();

		setStatusText(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"statusLine.readyMsg"));

		// ivHelp is assigned in pInit; the help items come from createMenus, which ran at the top
		// of this method.
		if (hContents != null) {
            ivHelp.addHelp(hContents, "TWGMonitor.AllRecording");
        }

		if (hIndex != null) {
            ivHelp.addHelp(hIndex, "Director.Index");
        }

		ivHelp.addHelp(client, "TWGMonitor.AllRecording");

        // Applies the console's current colors to the table, label and status line;
        // windowAttributesChanged repeats this whenever they change.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());


        // Fetches the list from the server and fills the table before the view is returned.
        getRecordingInfo();

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.buildView");
        }

		return client;
	}

	/**
	 * Creates the four per-row popup items with the same action commands as the matching menu
	 * items, so actionPerformed handles both alike. They start without a row; updateDialogWithInfo
	 * adds them to every row it inserts.
	 */
	private void createPopupMenus() {
		deletePop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.Delete"));
		deletePop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
		generalResources, "DeleteMenuItemAccessibleDesc"));
		deletePop.setActionCommand("delete");
		deletePop.addActionListener(this);

		stopRecPop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.StopRecording"));
		stopRecPop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.StopRecordingAccessibleDesc"));
		stopRecPop.setActionCommand("stopRec");
		stopRecPop.addActionListener(this);
		stopRecPop.setEnabled(false);

		exportPop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.Export"));
		exportPop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.ExportAccessibleDesc"));
		exportPop.setActionCommand("export");
		exportPop.addActionListener(this);

		graphPop = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.Graph"));
		graphPop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.GraphAccessibleDesc"));
		graphPop.setActionCommand("graph");
		graphPop.addActionListener(this);
	}

	/**
	 * Turns a duration in milliseconds into a count with the largest unit that divides it exactly:
	 * days, then hours, otherwise whole minutes, truncated. Example: 7200000 ms is 7200 s, not a
	 * whole day but exactly 2 hours, giving "2 " plus hourText; 90000 ms is 90 s, giving "1 " plus
	 * minuteText.
	 */
	private String getDurationText(long time) {
		String rstr = "";
		// convert to seconds
		time = time/1000;

		// A duration of 0, or one under a second, is 0 seconds and matches the day test first,
		// giving "0 " plus dayText.
		if ((time%(60*60*24))==0) { // if it calculates out to exact days
			rstr = ""+(time/(60*60*24)) + " " + dayText;
		}
		else if ((time%(60*60))==0) { // if it is exactly hours
			rstr = ""+(time/(60*60)) + " " + hourText;
		}
		else { // if it is any thing else... round to minutes
			rstr = ""+(time/60) + " " + minuteText;
		}
		return rstr;
	}

	/**
	 * Rebuilds the table from recList: clears all rows and both row maps, inserts one row per list
	 * key, widens columns to their content, disables every selection-dependent action and
	 * reapplies the user's sort. When recList is null or has no keys, the table is left empty and
	 * both maps stay null, which valueChanged checks for.
	 */
	private void updateDialogWithInfo() {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.updateDialogWithInfo: reclist = "+recList);
        }

		ivDataTimes = null;
		ivRecInfo = null;

		TWGTableModel model = (TWGTableModel)allRecordingTable.getModel();

		// clear off the listbox
		model.setNumRows(0);
		rowToRecordingTable.clear();

		if (recList != null) {
			// use system's long date pattern
			java.text.DateFormat df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG,
			java.text.DateFormat.LONG,
			java.util.Locale.getDefault());
			df.setTimeZone(TimeZone.getDefault());

			// insure correctness of pattern a full year
			if (df instanceof SimpleDateFormat) {
				String fmt = ((SimpleDateFormat)df).toPattern();
				// Widens a two-digit year to four. Example: the pattern "MMMM d, yy h:mm:ss a z"
				// finds "yy" at index 8, splits into "MMMM d, y" and "y h:mm:ss a z", and
				// inserting "yy" between them gives "MMMM d, yyyy h:mm:ss a z".
				if (fmt.indexOf("yyyy") == -1) { // format has no yyyy's, but may have only yy's
					// go through string and find first yy in the data
					int index = fmt.indexOf("yy");
					if (index != -1) {
						String	s1 = fmt.substring(0, ++index);
						String  s2 = fmt.substring(index);
						fmt = s1+"yy"+s2;
						((SimpleDateFormat)df).applyPattern(fmt);
					}
				}
			}

			String[] keys = recList.getKeys();

			if (keys.length>0) { // only create hashset if anything said
				ivDataTimes = new Hashtable<Object, DataTimes>();
				ivRecInfo = new Hashtable<Object, TWGMonRecordedInfo>();
			}
			Object rowId = null;
			for (int index=0; index<keys.length; index++) {
				TWGMonRecordedInfo recordedInfo = recList.getItem(keys[index]);

				// generate the start time column of the dialog
				Date startDate = recordedInfo.getStartDate();
				String startStr = null;
				// A start time of 0 shows the pending text instead of a formatted date;
				// valueChanged also uses a start of 0 to enable stop and to block graphing.
				if (startDate.getTime()>0) { // if date is real (not 0), use it
					startStr = df.format(startDate);
				}
				else { // use text
					startStr = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
					"RecordDialog.pending_msg");
				}

				// generate stop time column of the dialog
				Date stopDate = recordedInfo.getStopDate();
				String stopStr = null;
				// Stop column order: an error shows the failure text; otherwise a stop time of 0
				// shows pending; otherwise a recording that has ended shows its stop date;
				// otherwise the active text.
				if (recordedInfo.getError()) {
					stopStr = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
					"RecordDialog.failure_msg");
				}
				else if (stopDate.getTime() == 0) {
					stopStr = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
					"RecordDialog.pending_msg");
				}
				else if (!recordedInfo.isRecording()) { // date is real
					stopStr = df.format(stopDate);
				}
				else { // still recording
					stopStr = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
					"RecordDialog.active_msg");
				}

				// generate the duration column of the dialog
				long dur = recordedInfo.getDuration();
				String durStr = getDurationText(dur);

				// create the row from all the columns generated
				String[] rowData = {recordedInfo.getMoidName(),
									recordedInfo.getDisplayablePath().toString(),
									recordedInfo.getDescription(),
									startStr,
									stopStr,
									durStr};

				// The dates are kept next to the row so getStartDate and getStopDate can return
				// them later, whatever the table now shows in those cells.
				DataTimes times = new DataTimes();
				times.startTime = startDate;
				times.stopTime = stopDate;

				// Insert and row id lookup run under the model's lock, so the id read for the last
				// row belongs to the row just inserted.
				synchronized (model) {
					model.insertRow(rowData, model.getRowCount()); // add row to table

					// get new row's rowId
					rowId = model.getRowId(model.getRowCount()-1);
					ivDataTimes.put(rowId, times);
					ivRecInfo.put(rowId, recordedInfo);
				}

				// Every row gets the same four popup item objects, so enabling an item in
				// valueChanged affects it on every row.
				if (exportPop!=null) {
                    allRecordingTable.addPopupItemToRow(exportPop, rowId);
                }

				if (graphPop!=null) {
                    allRecordingTable.addPopupItemToRow(graphPop, rowId);
                }

				if (deletePop!=null) {
                    allRecordingTable.addPopupItemToRow(deletePop, rowId);
                }

				if (stopRecPop!=null) {
                    allRecordingTable.addPopupItemToRow(stopRecPop, rowId);
                }
			}

			// Adjust column spacing after customization
			for (int index=0; index<allRecordingTable.getColumnCount(); index++) {
				// Each column becomes the wider of its current width and its content's fit width
				// plus 10 pixels, so a refresh never narrows a column the user made wider.
				int colCurrentSize = allRecordingTable.getColumn(allRecordingTable.getColumnName(index)).getWidth();
				int colDesiredSize = allRecordingTable.getColumnSizeToFitAll(index)+10;

				String colName = allRecordingTable.getColumnName(index);
				// Adjust column size to the greater of current size or desired size
				allRecordingTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
			}
		}
		// turn off delete menu selections because nothing is selected - nothing can be deleted
		allRecordingTable.sizeColumnsToFit(0);
		// Rebuilding the rows leaves nothing selected, so every action that needs a selected row
		// is turned off here and turned on again by valueChanged.
		delete.setEnabled(false);
		deleteButton.setEnabled(false);
		deletePop.setEnabled(false);
		graph.setEnabled(false);
		graphPop.setEnabled(false);
		export.setEnabled(false);
		exportPop.setEnabled(false);
		stopRec.setEnabled(false);
		stopRecPop.setEnabled(false);

		// Reapplies the user's last sort column and direction, since rows were inserted in list
		// order.
		if (allRecordingTable.getSortColumnId() != null) {
			if (allRecordingTable.isSortColumnAscending()) {
                allRecordingTable.sort(allRecordingTable.getSortColumnId());
			}  else {
                allRecordingTable.revSort(allRecordingTable.getSortColumnId());
		}
		}

		// force frame to redraw
		invalidate();
		repaint();
		validate();
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.updateDialogWithInfo");
        }
	}

	/**
	 * Builds the File, Edit, View, Actions and Help menus and creates the menu item fields that
	 * the rest of the class enables and disables. Each menu's accessible description fills its own
	 * title into the shared "MenuAccessibleDesc" template through one reused one-element array.
	 */
	private void createMenus() {
		String[]  tmpArray = new String[1];
		String accessibleDescTemplate  = NLSUtilities.getNLSString(generalResourcesBundleName,
																   generalResources,
																   "MenuAccessibleDesc");
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.createMenus");
        }

		TWGMenuBar mb = new TWGMenuBar();
		setJMenuBar(mb);

		// build File menu
		fileMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.fileMenu"));
		tmpArray[0] = fileMenu.getText();
		fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
		tmpArray));

        close = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.Close"));
		close.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
		generalResources, "CloseMenuItemAccessibleDesc"));
        close.setActionCommand("close");
        close.addActionListener(this);
        fileMenu.add(close);

        mb.add(fileMenu);

		// build Edit menu
        editMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.editMenu"));
		tmpArray[0] = editMenu.getText();
		editMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
		tmpArray));
        delete = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.Delete"));
		delete.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
		generalResources, "DeleteMenuItemAccessibleDesc"));
        delete.setActionCommand("delete");
        delete.addActionListener(this);
        // Delete, stop, export and graph start disabled because nothing is selected yet;
        // valueChanged turns them on for a suitable row.
        delete.setEnabled(false); // disabled because nothing is selected

		stopRec = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.StopRecording"));
		stopRec.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
		dialogResources, "RecordDialog.StopRecordingAccessibleDesc"));
        stopRec.setActionCommand("stopRec");
        stopRec.addActionListener(this);
        stopRec.setEnabled(false); // disabled because nothing is selected

        editMenu.add(delete);
        editMenu.add(stopRec);

        mb.add(editMenu);

		// built View menu
		viewMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.viewMenu"));
		tmpArray[0] = viewMenu.getText();
		viewMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
		tmpArray));
        refresh = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.RefreshTable"));
		refresh.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
		generalResources, "RefreshMenuItemAccessibleDesc"));
        refresh.setActionCommand("refresh");
        refresh.addActionListener(this);
        refresh.setEnabled(true);

        viewMenu.add(refresh);

        mb.add(viewMenu);

		// built Actions menu
		actionsMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources, "RecordDialog.ActionsMenu"));
		tmpArray[0] = actionsMenu.getText();
		actionsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        export = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.Export"));
		export.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
		dialogResources, "RecordDialog.ExportAccessibleDesc"));
        export.setActionCommand("export");
        export.addActionListener(this);
        export.setEnabled(false);

        graph = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.Graph"));
		graph.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
		dialogResources, "RecordDialog.GraphAccessibleDesc"));
        graph.setActionCommand("graph");
        graph.addActionListener(this);
        graph.setEnabled(false);

        actionsMenu.add(export);
        actionsMenu.add(graph);

		mb.add(actionsMenu);

		// built Help menu
		helpMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"RecordDialog.helpMenu"));
		tmpArray[0] = helpMenu.getText();
		helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
		hContents = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
																 "AllRecordingDialog.hContents"));
		tmpArray[0] = hContents.getText();
		hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName,
																	   generalResources,
																	   "HelpContentMenuAccessibleDesc"),
															   tmpArray));
        helpMenu.add(hContents);
        // Unlike the other items, the help items get no action listener here; buildView attaches
        // help topics to them through ivHelp.
        hIndex = new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
		"mainConsole.hIndex"));
		hIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
		generalResources, "HelpIndexAccessibleDesc"));
        helpMenu.add(hIndex);

        mb.add(helpMenu);

        setJMenuBar(mb);

		if (TWGRas.isDebugEnabled(512L)) {
	        TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.createMenus");
        }
	}

	/**
	 * Adds only tracing of the screen and preferred frame sizes when the window is shown; showing
	 * and hiding are left to the superclass.
	 */
	public void setVisible(boolean isVisible) {
        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryH(512L, "Entering TWGMonAllRecordingTask.setVisible: isVisible = "+isVisible);
        }

        if (isVisible) {
            // Trace the screen and dialog sizes
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = getPreferredSize();

            if (TWGRas.isDebugEnabledH(512L)) {
                TWGRas.debugH(512L, "TWGMonAllRecordingTask.setVisible: screenSize = "+screenSize+" dialogSize = "+dialogSize);
            }
        }

        super.setVisible(isVisible);

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.exitH(512L, "Exiting TWGMonAllRecordingTask.setVisible");
        }

	}

	/**
	 * Sets the enabled state of every selection-dependent menu item, popup item and the delete
	 * button from the newly selected row. Delete and export need a row with stored dates; stop
	 * needs a recording that is active or not yet started; graph needs a real start time.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.valueChanged");
        }

		// Despite its name, rowId holds the visible row index, or -1 when nothing is selected; it
		// is mapped to a real row id through getRowIdAtIndex.
		int rowId = allRecordingTable.getSelectedRow();
		TWGMonRecordedInfo recInfo = null;
		// -1 marks that no start time was read; it passes neither the time == 0 test for stop nor
		// the time > 0 test for graph.
		long time = -1;

		if (rowId != -1) {
			recInfo = getRecInfo(rowId);
			if (recInfo != null ) {
				Date startTime = recInfo.getStartDate();
				time = startTime.getTime();
			}
		}

		if (ivDataTimes != null) { // there was some info found

			if (rowId != -1 && recInfo != null) { // something is selected
				// confirm that there is something to edit
				if (ivDataTimes.get(allRecordingTable.getRowIdAtIndex(rowId)) != null) {
					// turn on delete menu selections because it is delete-able
					delete.setEnabled(true);
					deleteButton.setEnabled(true);
					deletePop.setEnabled(true);

					export.setEnabled(true);
					exportPop.setEnabled(true);

					// Example: an active recording with start time 0 enables stop and disables
					// graph; an ended recording with a real start time disables stop and enables
					// graph.
					if ( recInfo.isRecording() || time == 0 ) {
						stopRec.setEnabled(true);
						stopRecPop.setEnabled(true);
					}
					else {
						stopRec.setEnabled(false);
						stopRecPop.setEnabled(false);
					}

					if (time>0) { // only allow graphing if the start time >0
						graph.setEnabled(true);
						graphPop.setEnabled(true);
					}
					else {
						graph.setEnabled(false);
						graphPop.setEnabled(false);
					}
				}
				else { // this isn't editable -- uncreated?
					// turn off delete menu selections because it is non-delete-able
					delete.setEnabled(false);
					deleteButton.setEnabled(false);
					deletePop.setEnabled(false);
					graph.setEnabled(false);
					graphPop.setEnabled(false);
					export.setEnabled(false);
					exportPop.setEnabled(false);
					stopRec.setEnabled(false);
					stopRecPop.setEnabled(false);
				}
			}
			else { // nothing selected
				// turn off delete menu selections because nothing is selected
				delete.setEnabled(false);
				deleteButton.setEnabled(false);
				deletePop.setEnabled(false);
				graph.setEnabled(false);
				graphPop.setEnabled(false);
				export.setEnabled(false);
				exportPop.setEnabled(false);
				stopRec.setEnabled(false);
				stopRecPop.setEnabled(false);
			}
		}
		else { // doesn't even have recording info set in the ivDataTimes yet
			// turn off delete menu selections because nothing is selected
			delete.setEnabled(false);
			deleteButton.setEnabled(false);
			deletePop.setEnabled(false);
			graph.setEnabled(false);
			graphPop.setEnabled(false);
			export.setEnabled(false);
			exportPop.setEnabled(false);
			stopRec.setEnabled(false);
			stopRecPop.setEnabled(false);
		} // can't tell -- indices unset

		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.valueChanged");
        }
	}

	/**
	 * Dispatches on the action command shared by menu items, popup items and toolbar buttons. Row
	 * actions act on the selected visible row and do nothing when no row is selected; refresh and
	 * close need no selection.
	 */
	public void actionPerformed(ActionEvent e) {
		if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryH(512L, "Entering TWGMonAllRecordingTask.actionPerformed");
        }

		String command = e.getActionCommand();
		int index = allRecordingTable.getSelectedRow();

		if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.debugH(512L, "TWGMonAllRecordingTask.actionPerformed: command = "+command+" row index = "+index);
        }

		// The "new" command is accepted and does nothing.
		if (command.equals("new")) {

		}
			// end recording
		else if (command.equals("stopRec")) {
				if (index!=-1) {
				stopRecording(index);
			}
		}
			// remove records
		else if (command.equals("delete")) {
				if (index!=-1) {
				//Handle any prompting...
				boolean okToDelete = true;
				// The console's delete prompting setting decides whether the user must confirm
				// before the delete command is sent.
				boolean deletePrompt = TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(3);

				if (deletePrompt) {
					// Then prompt the user...
					int result = TWGOptionPane.showConfirmDialog(this,
														  NLSUtilities.getNLSString(dialogResourcesBundleName,
																					dialogResources,
																					"mainConsole.DeleteRecordingPrompt"),
														  NLSUtilities.getNLSString(dialogResourcesBundleName,
																					dialogResources,
																					"mainConsole.DeleteRecordingPromptTitle"),
														  2,
														  3);
					// Result 0 confirms and 2 cancels. Any other result, such as closing the
					// dialog, also cancels.
					switch (result) {
						case 0:
							okToDelete = true;
							break;

						case 2:
							okToDelete = false;
							break;

						default:
							okToDelete = false;
							break;
						}

				}

				if (okToDelete) {
					// Then go ahead and do what the command wants...
				deleteRecordInfo(index);
			}
		}
		}
		else if (command.equals("export")) {
			if (index!=-1) {
				exportRecordInfo(index);
			}
		}
		else if (command.equals("graph")) {
			if (index!=-1) {
				showGraph(index);
			}
		}
		else if (command.equals("refresh")) {
				getRecordingInfo();
			}
			else if (command.equals("close")) {
				consoleCancel();
			}

		if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.exitH(512L, "Exiting TWGMonAllRecordingTask.actionPerformed");
        }
	}

	// from TWGTaskFrame:  These methods manipulate the task if we are shutting down.
	public boolean verifyOnClose (int cancelType) {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entryExit(512L, "Entering/Exiting TWGMonAllRecordingTask.verifyOnClose");
        }

		boolean okToClose = true;

		return okToClose;
	}

	/**
	 * Releases the task: closes the service node, unregisters from TWGMonRecordDialog, removes
	 * this frame as listener from every control that has it, empties and cleans up the table and
	 * drops help links and references. Each control is checked for null, so cleanup also works
	 * when the view was never fully built.
	 */
	public void pCleanUp() {
		if (TWGRas.isDebugEnabled(512L)) {
		   TWGRas.entryExit(512L, "Entering/Exiting TWGMonAllRecordingTask.pCleanup");
		   TWGOutput.println("In AllRecordingDialog pCleanup");
		}

		closeSvcNode();
		TWGMonRecordDialog.removeActiveTaskFrame(this);
        
        if(deletePop!=null) deletePop.removeActionListener(this);
        if(deleteButton!=null) deleteButton.removeActionListener(this);
        if(stopRecPop!=null) stopRecPop.removeActionListener(this);
		if(exportPop!=null) exportPop.removeActionListener(this);
		if(graphPop!=null) graphPop.removeActionListener(this);
		if(close!=null) close.removeActionListener(this);
		if (delete!=null) delete.removeActionListener(this);
        if (stopRec!=null) stopRec.removeActionListener(this);
		if(refresh!=null) refresh.removeActionListener(this);
		if(refreshButton!=null) refreshButton.removeActionListener(this);
	    if(export!=null) export.removeActionListener(this);
	    if(graph!=null) graph.removeActionListener(this);

		deletePop = null;
		deleteButton = null;
		stopRecPop = null;
		exportPop = null;
		graphPop = null;
		close = null;
		delete = null;
        stopRec = null;
		refresh = null;
		refreshButton = null;
	    export = null;
	    graph = null;

		if (allRecordingTable != null) {
			// The selection listener is removed before the rows, so emptying the table does not
			// call valueChanged on menu items already set to null.
			allRecordingTable.getSelectionModel().removeListSelectionListener(this);
			((TWGTableModel)allRecordingTable.getModel()).removeAllRows();
			allRecordingTable.tableCleanup();
			allRecordingTable = null;
		}
       
        if (ivHelp != null){
		    ivHelp.removeHelp(client);
            ivHelp.removeHelp(hContents);
            hContents = null;
            ivHelp.removeHelp(hIndex);
            hIndex = null;
            ivHelp = null;
        }
		sn = null;

		dialogResources = null;

		groupIds = null;
		systemIds = null;

		client = null;
		tableScroller = null;

		// Enters and leaves the class lock that pInit holds, so cleanup does not finish while
		// another instance's pInit is inside its block.
		synchronized(monAllRecordingTaskClass == null ? (monAllRecordingTaskClass = classForName("com.syrerio.twg.monitor.TWGMonAllRecordingTask")) : monAllRecordingTaskClass) {
	}
	}

	/**
	 * Requests the recording list from the server and rebuilds the table with it. Only a reply of
	 * the expected type with return code 0 replaces recList and redraws; any other result leaves
	 * the table as it was.
	 */
	private void getRecordingInfo() {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.getRecordingInfo");
        }
		// calculate persistent store path length to control recording/data names
		String gDataStorePath = TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", "");
		TWGMonRecordedInfo.setGlobalDataPathLength(gDataStorePath.length());

        TWGMonCmdGetRecList getRecListCmd = null;

		// send new command object, if 2nd parm is null, then Asking for all paths and moids
		if (systemIds==null) {
			if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "TWGMonAllRecordingTask.getRecordingInfo: Asking for all paths and systems");
            }

			getRecListCmd = new TWGMonCmdGetRecList(null,null); // null list to ask for all
		}
		else { // send new command object
			if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "TWGMonAllRecordingTask.getRecordingInfo: asking for all paths and system moid set = "+systemIds);
            }

			getRecListCmd = new TWGMonCmdGetRecList(null, systemIds);  // path not specified
		}

    // Both the object and the byte-stream command codes are passed with serializeRequests, so the
    // call follows the encoding sendGetConfigCmd found.
    TWGMonRsp response = TWGMonCmd.doCommand(sn, getRecListCmd, getRecListRspClass == null ? (getRecListRspClass = classForName("com.syrerio.twg.monitor.TWGMonRspGetRecList")) : getRecListRspClass, serializeRequests, TWGMonCmd.TWG_MON_GET_REC_LIST_CMD,
                         TWGMonCmd.TWG_MON_BYTESTREAM_GET_REC_LIST_CMD);

    if (response instanceof TWGMonRspGetRecList) {
        TWGMonRspGetRecList monReply = (TWGMonRspGetRecList) response;
        if (response.getRC() == 0) {
            recList = monReply;
            updateDialogWithInfo();
        }
    }
                           
    if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonAllRecordingTask.getRecordingInfo");
        }
    }

    /**
     * Stops the recording in the given visible row, identified to the server by its program path,
     * system id and start date. A row without a start date sends nothing; a successful reply
     * refreshes the table and a non-zero code is only logged.
     */
    private void stopRecording(int index) {
		if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonAllRecordingTask.stopRecording");
        }

		Date startDate= getStartDate(index);
		TWGMonAttributePath programPath = getProgPath(index);
		long systemId= getSystemId(index);

		if (startDate!=null) {
			TWGMonCmdStopRec stopRecordingCmd = new TWGMonCmdStopRec(programPath,systemId,startDate);
      TWGMonRsp response = TWGMonCmd.doCommand(sn, stopRecordingCmd, stopRecRspClass == null ? (stopRecRspClass = classForName("com.syrerio.twg.monitor.TWGMonRspStopRec")) : stopRecRspClass,
                        serializeRequests, TWGMonCmd.TWG_MON_STOP_REC_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_STOP_REC_CMD);

      if (response instanceof TWGMonRspStopRec) {
        TWGMonRspStopRec stopResp = (TWGMonRspStopRec) response;
        if (stopResp.getRC() == 0) {
            getRecordingInfo();
        } else {
            TWGRas.error(512L, "TWGMonAllRecordingTask.stopRecording" +
						": ERROR - incorrect response received. stopResp =" + stopResp);
           }
        }
      }
  }

    /**
     * Deletes the recorded data of the given visible row, identified the same way as in
     * stopRecording, after actionPerformed has handled any prompt. The table is refreshed only
     * when the reply code is 0 and a row is still selected; otherwise the code is logged in hex.
     */
    private void deleteRecordInfo(int index) {
		Date startDate = getStartDate(index);
		TWGMonAttributePath programPath = getProgPath(index);
		long systemId = getSystemId(index);

		if (startDate!=null) {
			TWGMonCmdDeleteRecData deleteRecordCmd = new TWGMonCmdDeleteRecData(programPath,systemId,startDate);

            TWGMonRsp response = TWGMonCmd.doCommand(sn, deleteRecordCmd, deleteRecDataRspClass == null ? (deleteRecDataRspClass = classForName("com.syrerio.twg.monitor.TWGMonRspDeleteRecData")) : deleteRecDataRspClass, 
                        serializeRequests, TWGMonCmd.TWG_MON_DELETE_REC_DATA_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_DELETE_REC_DATA_CMD);
            if (response instanceof TWGMonRspDeleteRecData) {
                TWGMonRspDeleteRecData deleteResponse = (TWGMonRspDeleteRecData) response;
                if (deleteResponse.getRC() == 0 && allRecordingTable.getSelectedRow() != -1) {
                    getRecordingInfo();
                } else {
                    TWGRas.error(512L, "TWGMonAllRecordingTask.deleteRecordInfo" +
						":  ERROR - incorrect response received. " + " deleteResponse = "+Integer.toHexString(deleteResponse.getRC()));
                }
            }
		}
	}

	/**
	 * Lets the user choose a destination file and asks the server to export the row's recording
	 * there; the file may be local or remote, so the file itself is never written here. Only a
	 * non-zero reply code is reported, and only to the log.
	 */
	private void exportRecordInfo( int index ) {
    TWGFileDialog fd = new TWGFileDialog(this,
                                   NLSUtilities.getNLSString(dialogResourcesBundleName,
															 dialogResources,
															 "RecordDialog.Export"),
                                   2);
    fd.setInitialFileSource(1);
	fd.setLocationChangeable(false);
    fd.setFilenameEditable(true);
    fd.setCheckWithExtension(true);
    fd.showExistsWarning(true);

    if (recList != null)
    {
      // When the last list reply names export types, they replace the all-files filter, and the
      // first one becomes the starting filter.
      if (recList.getExportTypeStringSetCount() > 0)
      {
        fd.removeFileFilter("*.*");
        StringValueSet types = recList.getExportTypeStringSet();
        for (int i = 0; i < types.Length(); i++)
        {
          fd.addFileFilter("*." + types.GetValue(i));
          if (i == 0) fd.setInitialFileFilter("*." + types.GetValue(i));
        }
      }
    }

    fd.setInitialDrive('C');
    fd.setInitialFilename("*.*");
    fd.setVisible(true);

    /*This is either going to be a local or remote file, so all work
      must be done on the server-side.  Thus need to send a command
      to the server*/

    String path = fd.getDirectoryForSource();
    String filename = fd.getFile();
    // Removes the two-character "*." prefix of the chosen filter to get the bare file type, for
    // example "*.csv" gives "csv".
    String filetype = fd.getFileFilter().substring(2);

    // A dialog closed without a choice gives no file name, and no command is sent.
    if (filename != null && path != null && filetype != null){
      Date startDate = getStartDate(index);
      TWGMonAttributePath programPath = getProgPath(index);
      long systemId = getSystemId(index);

		if (startDate!=null) {
			TWGMonCmdExportRecData exportRecordCmd = new TWGMonCmdExportRecData(programPath,systemId,startDate, path, filename, filetype);
            TWGMonRsp response = TWGMonCmd.doCommand(sn, exportRecordCmd, exportRecDataRspClass == null ? (exportRecDataRspClass = classForName("com.syrerio.twg.monitor.TWGMonRspExportRecData")) : exportRecDataRspClass,
				serializeRequests, TWGMonCmd.TWG_MON_EXPORT_REC_DATA_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_EXPORT_REC_DATA_CMD);

            if (response instanceof TWGMonRspExportRecData) {
                TWGMonRspExportRecData exportResponse = (TWGMonRspExportRecData) response;
                if (exportResponse.getRC() != 0) {
                    TWGRas.error(512L, "TWGMonAllRecordingTask.exportRecordInfo" +
							":  ERROR - incorrect response received. " + " exportResponse.getRC() = "+Integer.toHexString(exportResponse.getRC()));
                }
            }
		}
	}
	}

    /**
     * Starts a graph of the row's recording for its single system, passing start and stop dates,
     * both paths and the serializeRequests flag to a TWGMonRecLaunchGraph, whose start call takes
     * over.
     */
    private void showGraph(int index) {
		long systemId = getSystemId(index);
		LongValueSet sysIds = new LongValueSet();
		sysIds.InsertValue(systemId);
		TWGMonRecLaunchGraph launcher = new TWGMonRecLaunchGraph(this, getStartDate(index), getStopDate(index), Locale.getDefault(), sysIds, getProgPath(index), getDisplayPath(index).toString(), serializeRequests);
		launcher.start();
	}

	// get recorded info associated with row index
	TWGMonRecordedInfo getRecInfo(int index) {
		TWGMonRecordedInfo ret = null;
		Object rowId = allRecordingTable.getRowIdAtIndex(index);

		if (rowId != null) {
			ret = ivRecInfo.get(allRecordingTable.getRowIdAtIndex(index));
		}
		else {
			TWGRas.error(512L, "TWGMonAllRecordingTask.getRecInfo: Could not get the rowId for index="+index);
		}
		return ret;
	}

	// get programmatic path associated with row index
	public TWGMonAttributePath getProgPath(int index) {
		TWGMonAttributePath path = null;

		TWGMonRecordedInfo recInfo = getRecInfo(index);
		if (recInfo != null) {
			path = recInfo.getProgramaticPath();
		}
		else {
			TWGRas.error(512L, "TWGMonAllRecordingTask.getProgPath: Could not get the RecordedInfo for index="+index);
		}

		return path;
	}

	// get the system id
	public long getSystemId(int index) {
		long id = -1;

		TWGMonRecordedInfo recInfo = getRecInfo(index);
		if (recInfo != null) {
			id = recInfo.getMOID();
		}
		else {
			TWGRas.error(512L, "TWGMonAllRecordingTask.getSystemId: Could not get the RecordedInfo for index="+index);
		}

		return id;
	}

	// get displayable path associated with row index
	public TWGMonAttributePath getDisplayPath(int index) {
		TWGMonAttributePath path = null;

		TWGMonRecordedInfo recInfo = getRecInfo(index);
		if (recInfo != null) {
			path = recInfo.getDisplayablePath();
		}
		else {
			TWGRas.error(512L, "TWGMonAllRecordingTask.getDisplayPath: Could not get the RecordedInfo for index="+index);
		}

		return path;
	}

	// get start date associated with row index
  public Date getStartDate(int index) {
		Date startDate = null;
		DataTimes times = null;
    Object rowId = allRecordingTable.getRowIdAtIndex(index);

		if (rowId != null) {
			times = ivDataTimes.get(rowId);
			startDate = times.startTime;
		}
		else {
			TWGRas.error(512L, "TWGMonAllRecordingTask.getStartDate: Could not get the rowId for index="+index);
		}

        return startDate;
    }

  // get stop date associated with row index
  public Date getStopDate(int index) {
		Date stopDate = null;
		DataTimes times = null;
    Object rowId = allRecordingTable.getRowIdAtIndex(index);

		if (rowId != null) {
			times = ivDataTimes.get(rowId);
			stopDate = times.stopTime;
		}
		else {
			TWGRas.error(512L, "TWGMonAllRecordingTask.getStopDate: Could not get the rowId for index="+index);
		}

        return stopDate;
    }

	/**
	 * Lets the superclass apply the new console attributes first, then recolors this window's own
	 * components.
	 */
	public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {
        // We got a change in the console attributes...
        // Let our superclass change any needed items...
        super.windowAttributesChanged(windowAttributeEvent);
        updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
    }

    /**
     * Applies console colors to the record view, its label, the scroller, the nested panel and the
     * table header, then colors the status line from two appearance colors. The touched components
     * are invalidated, repainted and validated so the new colors show at once.
     */
    private void updateWithNewAttributes(WindowAttributes wa)
    {
		// Adjust any components that this method changes
        JComponent[] consoles = new JComponent[] { allRecordingView };
		ImageLabel[] labels = new ImageLabel[] { recordViewLabel };
        JComponent[] panels = new JComponent[] {tableScroller,
        										nestedRecordPanel,
        										allRecordingTable.getTableHeader()};

        wa.applyColors(consoles, labels, panels);

        // Clear the references for GC
        consoles = null;
        panels   = null;
        labels   = null;

		// Update the status bar
		Color sbc = wa.getAppearanceColor(5);
		ivStatusMsg.setBackground(sbc);

		Color sfc = wa.getAppearanceColor(6);
		ivStatusMsg.setForeground(sfc);

		recordViewLabel.invalidate();
		allRecordingTable.invalidate();
		tableScroller.invalidate();
		ivStatusMsg.invalidate();

		recordViewLabel.repaint();
		allRecordingTable.repaint();
		tableScroller.repaint();
		ivStatusMsg.repaint();

		recordViewLabel.validate();
		allRecordingTable.validate();
		tableScroller.validate();
		ivStatusMsg.validate();
    }

    /**
     * Start and stop dates of one table row, stored in ivDataTimes under the row's id.
     */
    private class DataTimes {
        Date startTime = null;
        Date stopTime = null;
    }

    // Loads a class by name; ClassNotFoundException is replaced by NoClassDefFoundError.
    private static Class classForName(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
    		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    	}
    }
}
