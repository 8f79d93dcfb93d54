package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.TWGTableToolTipProvider;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Runs as its own thread, polling the server for monitor updates. Asynchronous replies arrive
 * through CommandReceived and command completions through CommandComplete, and it acts as the
 * recovery-timer element. Callers must invoke terminateMonitoringSession before shutdown so the
 * loop stops before the fields are cleared.
 */
public class TWGMonGUIDataHandler extends Thread
			implements CommandCompleteListener, CommandReceivedListener, QueueElement
{
	/** This is the resource bundle to use for NLS */
	private ResourceBundle taskResources = null;
	/** The name of the bundle to use for NLS */
	private static String taskResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
	/**This is the GUI resource bundle to use for NLS */
	private ResourceBundle generalResources = null;
	/** The name of the GUI bundle to use for NLS */
	private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	/** The console that this handler is called from */
	private TWGMonitorConsole console = null;
	/** This is the table that will be updated */
	private TWGTable tableView = null;
	/** The table model that will be modified with new data */
	private TWGTableModel tableModel = null;
	/** This is the service node object to use for async commands */
	private ServiceNode sn = null;
	/** Used to enqueue data update timeouts */
    private QueueTimer recoveryQueue = null;
	/** Used to enqueue temporary messages for the status line */
	private QueueTimer timedMessageQueue = null;
	/** Used to enqueue the group start commands */
	TWGMonServerStartMon startMonQueue = null;
	/**	Used to flag that the threshold is applied */
	private static final ImageIcon THRESH_APPLIED_ICON = new ImageIcon(UFImageLoader.getImage(new String("/com/syrerio/twg/monitor/images/thrshs16.gif")));

	/** Command code of the asynchronous update responses sent by the server */
	private static final int RESPONSE_CC = 21845;

	private int REFRESH_INTERVAL = 10000;
	private int UPDATE_MSG_DISPLAY_TIME = 2000;
	private String tableUpdateMsg = null;
	private int MSG_DISPLAY_TIME = 8000;
	private int cmdTimeout = 15000;
	private int cmdTimeoutInc = 5000;
	private int MAX_CMD_TIMEOUT = 60000;

	/**
	 * The recovery timer fires after 4 * 60000 = 240000 ms without an update; it must stay longer
	 * than the largest command timeout so a slow but live request is not treated as lost.
	 */
	private int RECOVERY_TIMEOUT = 4 * MAX_CMD_TIMEOUT;
	/**
	 * The session timeout sent to the server is (4 * 240000) + 60000 = 1020000 ms, long enough to
	 * cover several recovery cycles before the server drops the session.
	 */
	private int SESSION_TIMEOUT = (4 * RECOVERY_TIMEOUT) + MAX_CMD_TIMEOUT;
	/** flag to indicate that the threshold group is disabled */
	private boolean groupsDisabled = false;
	/** Flag to indicate that an outstanding command is in effect and the thread
	 * should wait for completion */
	private boolean gettingUpdates = false;
	/** A flag to indicate that an update for all attributes was requested */
	private boolean getUpdatesForAll = false;
	/** A Hashtable containing the updated data received from the server that
	 * has not been updated in the GUI yet */
    private LongKeyTable updatesWithoutCells = new LongKeyTable();
	/** A Hashtable of table cells that the thread
	* needs to be able to access quickly */
	private LongSortSet cellsHashedByHandle = null;
	/** A list of handles currently set to get updates from */ 
	private long[] updateHandles = null;
	/** A flag indicating that this thread should shutdown due to user action */
	private boolean shutdown = false;
	/** A Hashtable containing the sets of handles in use for each row, and the
	  * rowId as the key */
	private Hashtable handlesHashedByRowId = null;
	/** This is the pulldown menu item that displays the Recording System panel */
	private JMenuItem recordSystemMenuItem = null;
	/** This is the pulldown menu item that removes a row from the table */
	private JMenuItem removeRowMenuItem = null;
	/** This is the pulldown menu item that displays the user threshold panel
	  * for the system */
	private JMenuItem thresholdSystemMenuItem = null;
	/** This is the pulldown menu item that displays the user threshold panel
	  * for the group when the row has a group path */
	private JMenuItem thresholdGroupMenuItem = null;
	/** This is the locale that is to be used to define strings passed to the backend */
	private static Locale locale = null;
	/** This is the locale that is to be used to define strings passed to the backend */
	private static String localeStr = "";
	/** a flag to indicate that commands are streamed into byte buffers instead of sent as objects */
	private boolean serializeRequests = false;

/**
 * This is the constructor.  It will implement an asynchronous command
 * and use this class to process the response.
 */
    public TWGMonGUIDataHandler (TWGMonitorConsole con,
							boolean serReq,
							ServiceNode sns,
							TWGTable table,
							boolean grpDisabled)
    {
        super ("MonGUIRefresh");

		sn = sns;
		serializeRequests = serReq;
		groupsDisabled = grpDisabled;
		console = con;
		tableView = table;
		tableModel = (TWGTableModel)tableView.getModel();
		// The table is locked for the handler's lifetime.
		tableModel.lockTable();

		locale = Locale.getDefault();

		localeStr = TWGMonLocale.getStringFromLocale(locale);

		try {
			taskResources = ResourceBundle.getBundle(taskResourcesBundleName, locale);
		}
		catch (MissingResourceException mrx) {
			taskResources = null;
		}
		try {
			generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
		}
		catch (MissingResourceException mrx) {
			generalResources = null;
		}

		THRESH_APPLIED_ICON.setDescription(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "image.desc."+"com.syrerio.twg.monitor.images.thrshs16.gif"));
		
		cellsHashedByHandle = new LongSortSet();
		handlesHashedByRowId = new Hashtable();

		// Add menu options to remove rows, launch threshold screens, and launch recording screens
		removeRowMenuItem = new JMenuItem(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.removeRow"));
		removeRowMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.removeRowAccessibleDesc"));
		removeRowMenuItem.setActionCommand("removeRow");
		removeRowMenuItem.addActionListener(console);

		thresholdGroupMenuItem = new JMenuItem(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.thresholdGroup"));
		thresholdGroupMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.thresholdGroupAccessibleDesc"));
		thresholdGroupMenuItem.setActionCommand("thresholdGroup");
		thresholdGroupMenuItem.addActionListener(console);
		if (groupsDisabled)
			thresholdGroupMenuItem.setEnabled(false);

		thresholdSystemMenuItem = new JMenuItem(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.thresholdSystem"));
		thresholdSystemMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.thresholdSystemAccessibleDesc"));
		thresholdSystemMenuItem.setActionCommand("thresholdSystem");
		thresholdSystemMenuItem.addActionListener(console);

		recordSystemMenuItem = new JMenuItem(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.recordSystem"));
		recordSystemMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "popup.recordSystemAccessibleDesc"));
		recordSystemMenuItem.setActionCommand("recordSystem");
		recordSystemMenuItem.addActionListener(console);

		tableUpdateMsg = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "mainConsole.gettingUpdates");

		/* Start Monitoring Queue */
		startMonQueue = new TWGMonServerStartMon(TWGMonGUIDataHandler.this, sn);

		/* Register for Async updates */
		sn.RegisterCommandListener(21845L, this);

		/* Set up timer queue for automatic updates */
        recoveryQueue = new QueueTimer("Monitor GUI Recovery Timer");

		/* Set up timer queue for temporary status line messages */
        timedMessageQueue = new QueueTimer("Monitor GUI Message Removal Timer");


		/* Start the thread */
        start();
    }

public synchronized void updateCaptions()
{
    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.updateCaptions");

	// Get the number of trailing levels to show on the row captions
	int levels = console.getTrailingLevelCount();

    if (TWGRas.isDebugEnabled(512L))
		TWGRas.debug(512L, "TWGMonGUIDataHandler.updateCaptions:  levels = " + levels);

	int rowCount = tableModel.getRowCount();
	for (int index = 0; index < rowCount; index++) {
		TWGMonTableJLabel label = (TWGMonTableJLabel)tableModel.getValueAt(index, 0);
		label.setTrailingLevelsToShow(levels);
	}
	
    if (TWGRas.isDebugEnabled(512L))
		TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.updateCaptions");
}

/**
 * This method will be called by the console to add a row to the table for
 * monitoring a group of systems.
 */
public synchronized Object addRow(TWGMonAttributePath programmaticPath,
									TWGMonAttributePath displayablePath,
									LongValueSet idSet,
									boolean groupInUse)
{
    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.addRow");

	// Column 0 holds the caption label; columns 1..n hold one cell per system, in the order of the
	// id set.
	int numberOfSystems = idSet.Length();
	Object[] rowData = new Object[numberOfSystems+1];

	// Get the number of trailing levels to show on the 
	// row captions and create the JLabel for the first column
	int levels = console.getTrailingLevelCount();
	JLabel rowName = new TWGMonTableJLabel(
			displayablePath,
			levels,
			0);

	rowData[0] = rowName;
	// Set the rest of the data based on servers in the id set

	for (int index = 0; index < numberOfSystems; index++) {

		TWGConObject conObj = null;

		// This is the fallback name, used when the id does not resolve to a managed object.
		String name = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "noSystemName");

		conObj = TWGConObject.FindObject(idSet.GetValue(index));
		if ( conObj instanceof TWGConManagedObject ) {
			TWGConManagedObject cmo = (TWGConManagedObject)conObj;
			name = cmo.getName();
		}

		String onText = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "mainConsole.monitorCellToolTipTextWhere");
		Object[] subs = {
							displayablePath,
							name
						};
		String tipText = MessageFormat.format(onText, subs);
		
		TWGMonitorCellData cellData = new TWGMonitorCellData();
		cellData.setToolTipText(tipText);

		rowData[index+1] = cellData;
	}

	Object rowId = null;

	// Adding the row and reading the id of the last row are done under the model lock, so another
	// thread cannot append a row in between and hand back the wrong id.
	synchronized (tableModel) {
		tableModel.addRow(rowData);
		rowId = tableModel.getRowId(tableModel.getRowCount()-1);
	}

    if (TWGRas.isDebugEnabled(512L))
		TWGRas.debug(512L, "TWGMonGUIDataHandler.addRow: adding row " + rowId);

	// Add popup menu in columns other then the first
	for (int index = 1; index < tableModel.getColumnCount(); index++)
		tableView.addPopupItemToCell( removeRowMenuItem, rowId, tableModel.getColId(index));

	if (groupInUse)
		tableView.addPopupItemToRow( thresholdGroupMenuItem, rowId );

	// Add popup menu in columns other then the first
	for (int index = 1; index < tableModel.getColumnCount(); index++) {
		tableView.addPopupItemToCell( recordSystemMenuItem, rowId, tableModel.getColId(index));
		
		tableView.addPopupItemToCell( thresholdSystemMenuItem, rowId, tableModel.getColId(index));
	}


	if (sn == null) {
		TWGRas.error(512L, "TWGMonGUIDataHandler.addRow: Error - Service node not started");
	} else {
		/* Create monitor start Command to stick in queue */
		TWGMonCmdStartMon startMonCmd = new TWGMonCmdStartMon(programmaticPath);

		startMonCmd.addManagedObjectIdSet(idSet);

		Command cmd = null;

		// Serialized requests use the command code with 0x10000 added (2 becomes 65538) and a byte
		// stream; CommandComplete accepts both codes.
		if (serializeRequests) {
			cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_START_MON_CMD, this);
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(startMonCmd);
			cmd.AddInputParm(iBuf.GetBuffer());
		}
		else {
			cmd = new Command(TWGMonCmd.TWG_MON_START_MON_CMD, this);
			try {
				cmd.AddObjectAsInputParm(startMonCmd);
			}
			catch ( NotSerializableException e) {
				TWGRas.error(512L, "TWGMonGUIDataHandler.addRow: Error - NotSerializableException", e);
			}
		}

		try {
			// The row id goes in as the second input parameter; CommandComplete reads it back from
			// index 1.
			cmd.AddObjectAsInputParm(rowId);
		}
		catch ( NotSerializableException e) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.addRow: Error - NotSerializableException", e);
		}
		cmd.SetDestinationAddress("TWGMon");
		// Start requests are not sent here but queued to TWGMonServerStartMon, which owns their
		// dispatch.
		cmd.SetTimeOut(120000);

		/* Enqueue this into the TWGMonServerStartMon queue object */
		startMonQueue.addRequest(cmd);
	}

    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.addRow: started monitoring on row: " + rowId);
	return( rowId );
}

/**
 * This method will be called by the console to remove a row from the table for
 * monitoring a group of systems and stop monitoring those systems.
 */
public synchronized void removeRow(Object rowId)
{
    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.removeRow: stopping monitoring for row " + rowId);

	/* For each handle, remove each row, column cell combination */
	LongValueSet handles = (LongValueSet)handlesHashedByRowId.get(rowId);
	if ( handles != null ) {
		long[] handleList = handles.GetValues();
		for (int index = 0;index < handleList.length; index++) {
			Object[] cellObjects = cellsHashedByHandle.FindAll(handleList[index]);
			for (int cellIndex = 0; cellIndex < cellObjects.length; cellIndex++) {
				TWGMonTableCell cellObject = (TWGMonTableCell)cellObjects[cellIndex];
				if ( cellObject.getRowId().equals(rowId) ) {
					cellsHashedByHandle.RemoveValue(handleList[index], cellObject);
					break;
				}
			}
			cellObjects = null;
		}
		handleList = null;
		/* Remove the view in the agent for this handle */
		freeHandlesInUse(handles);
	}

	// The row leaves the model even when it has no handles yet; a start reply arriving later finds
	// no row and frees its handles.
	tableModel.removeRow(rowId);

    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.removeRow");
	return;
}

private void freeHandlesInUse(LongValueSet handles)
{
    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.freeHandlesInUse");

	if (sn == null) {
		TWGRas.error(512L, "TWGMonGUIDataHandler.removeRow: Error - Service node not started");
	} else {
		/* Create monitor stop Command */
		TWGMonCmdStopMon stopMonCmd = new TWGMonCmdStopMon();

		stopMonCmd.addHandles(handles);

		Command cmd = null;

		if (serializeRequests) {
			cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD, this);
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(stopMonCmd);
			cmd.AddInputParm(iBuf.GetBuffer());
		}
		else {
			cmd = new Command(TWGMonCmd.TWG_MON_STOP_MON_CMD, this);
			try {
				cmd.AddObjectAsInputParm(stopMonCmd);
			}
			catch ( NotSerializableException e) {
				TWGRas.error(512L, "TWGMonGUIDataHandler.removeRow: Error - NotSerializableException", e);
			}
		}

		cmd.SetDestinationAddress("TWGMon");
		cmd.SetTimeOut(120000);

		/* Execute this command as an asynchronous command */
		try {
			sn.SendAsynchCommand(cmd);
		}
		catch(BadServiceNodeImplException snix) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.removeRow: Error BadServiceNodeImplException", snix);
		}
		catch(ServiceNodeClosedException sncx) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.removeRow: Error ServiceNodeClosedException", sncx);
		}
		catch(ServiceNodeException snx) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.removeRow: Error ServiceNodeException", snx);
		}
		catch( InterruptedException ix) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.removeRow: Error InterruptedException", ix);
		}
	}

    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.freeHandlesInUse");
	return;
}

/**
 * This method will be called by the console to start the monitoring session
 * on the server.
 */
public synchronized void initiateMonitoringSession()
{
    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.initiateMonitoringSession");

	/* Create Start Session command */
	TWGMonCmdStartSession sessCmd = new TWGMonCmdStartSession(SESSION_TIMEOUT);
	Command cmd = null;
	if (serializeRequests) {
		cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_START_SESSION_CMD, this);
		IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(sessCmd);
		cmd.AddInputParm(iBuf.GetBuffer());
	}
	else {
		cmd = new Command(TWGMonCmd.TWG_MON_START_SESSION_CMD, this);
		try {
			cmd.AddObjectAsInputParm(sessCmd);
		}
		catch (NotSerializableException e ) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.initiateMonitoringSession: Could not serialize command ", e);
		}
	}
	cmd.SetDestinationAddress("TWGMon");
	// This call is synchronous and blocks for up to 60000 ms while holding the object lock.
	cmd.SetTimeOut(60000);

	try {
		sn.SendCommand(cmd);
	}
	catch (BadServiceNodeImplException snix){
		TWGRas.error(512L, "TWGMonGUIDataHandler.initiateMonitoringSession: Caught Exception", snix);
	}
	catch ( ServiceNodeClosedException sncx) {
		TWGRas.error(512L, "TWGMonGUIDataHandler.initiateMonitoringSession: Caught Exception", sncx);
	}
	catch (ServiceNodeException snx){
		TWGRas.error(512L, "TWGMonGUIDataHandler.initiateMonitoringSession: Caught Exception", snx);
	}
	catch (InterruptedException ix){
		TWGRas.error(512L, "TWGMonGUIDataHandler.initiateMonitoringSession: Caught Exception", ix);
	}

    if (TWGRas.isDebugEnabled(512L))
		TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.initiateMonitoringSession");
	return;
}

/**
 * This method will be called by the console to terminate the monitoring
 * session on the server.  The sequence would be to request the data
 * handler to terminate monitoring on each of its handles and to end
 * the session.  Then we would shutdown the data handler.
 */
public synchronized void terminateMonitoringSession()
{
    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.terminateMonitoring");

	// Setting the flag before notifyAll makes the woken run loop exit rather than send another
	// update request.
	shutdown = true;

	startMonQueue.shutdown();

	notifyAll();

	if (sn == null) {
		TWGRas.error(512L, "TWGMonGUIDataHandler.terminateMonitoring: Error - Service node not started");
	} else {
		/* Create monitor stop Command */
		TWGMonCmdStopMon stopMonCmd = new TWGMonCmdStopMon();
		// Every handle still mapped to a cell is stopped, and setEndSession closes the server
		// session in the same command, so no separate end-session request is sent.
		stopMonCmd.addHandles(cellsHashedByHandle.GetValues());
		stopMonCmd.setEndSession(true);

		Command cmd = null;

		if (serializeRequests) {
			cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD, this);
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(stopMonCmd);
			cmd.AddInputParm(iBuf.GetBuffer());
		}
		else {
			cmd = new Command(TWGMonCmd.TWG_MON_STOP_MON_CMD, this);
			try {
				cmd.AddObjectAsInputParm(stopMonCmd);
			}
			catch ( NotSerializableException e) {
				TWGRas.error(512L, "TWGMonGUIDataHandler.terminateMonitoring: Could not serialize command ", e);
			}
		}

		// No timeout is set here, unlike the other commands, so the Command default applies.
		cmd.SetDestinationAddress("TWGMon");

		/* Execute this command as an asynchronous command */
		try {
			sn.SendAsynchCommand(cmd);
		}
		catch(BadServiceNodeImplException snix) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.terminateMonitoring: Error BadServiceNodeImplException", snix);
		}
		catch(ServiceNodeClosedException sncx) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.terminateMonitoring: Error ServiceNodeClosedException", sncx);
		}
		catch(ServiceNodeException snx) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.terminateMonitoring: Error ServiceNodeException", snx);
		}
		catch( InterruptedException ix) {
			TWGRas.error(512L, "TWGMonGUIDataHandler.terminateMonitoring: Error InterruptedException", ix);
		}
	}

    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.terminateMonitoring");
	return;
}

/**
 * This method will be called by the console to shutdown the data handler.
 */
public synchronized void shutdown()
{
    if (TWGRas.isDebugEnabled(512L))
		TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.shutdown");

	/* remove action listeners from popup menu */
	recordSystemMenuItem.removeActionListener(console);
	removeRowMenuItem.removeActionListener(console);
	thresholdGroupMenuItem.removeActionListener(console);
	thresholdSystemMenuItem.removeActionListener(console);

	// Deregistering first stops asynchronous updates from reaching a model that is about to be
	// emptied.
	sn.DeregisterCommandListener(21845L);
	tableModel.removeAllRows();
	tableView.tableCleanup();
    // recoveryQueue is dereferenced here before the null check below, so this method assumes it
    // has not already been cleared.
    recoveryQueue.remove(this);
    if ( recoveryQueue != null ) {
        try { recoveryQueue.finalize(); } catch( Throwable t ) {}
        recoveryQueue = null;
    }
    if ( timedMessageQueue != null ) {
        try { timedMessageQueue.finalize(); } catch( Throwable t ) {}
        timedMessageQueue = null;
    }

	tableUpdateMsg = null;
	recordSystemMenuItem = null;
	removeRowMenuItem = null;
	thresholdGroupMenuItem = null;
	thresholdSystemMenuItem = null;

	tableView = null;
	tableModel = null;
	console = null;
	startMonQueue = null;

	sn = null;

    if (TWGRas.isDebugEnabled(512L))
		TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.shutdown");

	return;
}

/***********************************************************************
 *  METHODS REQUIRED TO SATISFY INTERFACE QueueElement
 **********************************************************************/
public void process(int Calledfrom)
{
    if (TWGRas.isDebugEnabled(512L))
		TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.process: GETUPDATES TIMEOUT, tell data gather to try getting data again");

    switch( Calledfrom ) {
        // the recovery timer expired
        case 0 :
		{
			// The recovery timer expired with no response, so the outstanding request is
			// abandoned; the next request asks for all attributes to rebuild any values missed
			// while waiting.
			gettingUpdates = false;
			getUpdatesForAll = true;

			if (TWGRas.isDebugEnabled(512L)) {
				TWGOutput.println("Asking for data for All attributes for console");
   				if (TWGRas.isDebugEnabled(512L))
   					TWGRas.debug(512L, "TWGMonGUIDataHandler.process: Asking for data for All attributes for console");
			}

			break;
		}
    }

    if (TWGRas.isDebugEnabled(512L))
		TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.process");
	return;
}

/***********************************************************************
 *  METHODS REQUIRED TO SATISFY INTERFACE RUNNABLE
 **********************************************************************/
public synchronized void run()
{
    if (TWGRas.isDebugEnabled(512L))
    	TWGRas.entry(512L, "Entering TWGMonGUIDataHandler.run");

	// The update command is built once and reused; only the get-all flag changes between requests.
	TWGMonCmdGetUpdates getUpdatesCmd = new TWGMonCmdGetUpdates(
										console.getFOSet(),
										RESPONSE_CC,
										false,
										localeStr);

	String loopExitReason = null;

	gettingUpdates = false;

	while(!shutdown){

		if ( sn != null ) {
			/* if we are not waiting for an update, request one */
			if ( !gettingUpdates) {
   				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonGUIDataHandler.run: Request updates for monitored stuff");

				getUpdatesCmd.setGetAllRequested(getUpdatesForAll);

				Command cmd = null;

				if (serializeRequests) {
					cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD, this);
					IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getUpdatesCmd);
					cmd.AddInputParm(iBuf.GetBuffer());
				}
				else {
					cmd = new Command(TWGMonCmd.TWG_MON_GET_UPDATES_CMD, this);
					try {
						cmd.AddObjectAsInputParm(getUpdatesCmd);
					}
					catch ( NotSerializableException e) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.run: Could not serialize command ", e);
						loopExitReason = "NotSerializableException";
						break;
					}
				}
				cmd.SetDestinationAddress("TWGMon");
				cmd.SetTimeOut(cmdTimeout);

				try {
					// The flag is set and the recovery timer enqueued before sending, so a
					// response arriving on another thread before these lines run cannot be left
					// with a stale timer or a flag that blocks further requests.
					gettingUpdates = true;
					// Getting everything is a one-shot request; later requests revert to changed
					// values only unless the recovery timer sets the flag again.
					getUpdatesForAll = false;
					recoveryQueue.enqueue(this, RECOVERY_TIMEOUT, false);
					sn.SendAsynchCommand(cmd);
					issueTimedMessage(tableUpdateMsg, UPDATE_MSG_DISPLAY_TIME);
				}
				catch(BadServiceNodeImplException snix) {
					TWGRas.error(512L, "TWGMonGUIDataHandler.run: Error BadServiceNodeImplException", snix);
					loopExitReason = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "StoppedMsgReason.BadServiceNodeImplException");
					break;
				}
				catch(ServiceNodeClosedException sncx) {
					TWGRas.error(512L, "TWGMonGUIDataHandler.run: Error ServiceNodeClosedException", sncx);
					loopExitReason = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "StoppedMsgReason.ServiceNodeClosedException");
					break;
				}
				catch(ServiceNodeException snx) {
					TWGRas.error(512L, "TWGMonGUIDataHandler.run: Error ServiceNodeException", snx);
					loopExitReason = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "StoppedMsgReason.ServiceNodeException");
					break;
				}
				catch( InterruptedException ix) {
					TWGRas.error(512L, "TWGMonGUIDataHandler.run: Error InterruptedException", ix);
					// Unlike the other failures this does not break, so the loop keeps running and
					// loopExitReason only surfaces if the loop later ends without shutdown.
					loopExitReason = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "StoppedMsgReason.InterruptedException");
				}
			} else {
   				if (TWGRas.isDebugEnabledH(512L))
					TWGRas.debugH(512L, "TWGMonGUIDataHandler.run: Got no reason to request updates");
			}

		} else {
			TWGRas.error(512L, "TWGMonGUIDataHandler.run: Error - Service node not started");
			break;
		}

		try {
			// Waits up to REFRESH_INTERVAL between requests; terminateMonitoringSession calls
			// notifyAll so a pending shutdown wakes the loop at once instead of after the full
			// interval.
			wait(REFRESH_INTERVAL);
		}
		catch( InterruptedException e ) {
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.debug(512L, "TWGMonGUIDataHandler.run: Thread interrupted");  
		}
	}

	/* If we aborted for an unexpected reason tell the user */
	if (!shutdown) {
		Object[] args = {loopExitReason};
		String msg = MessageFormat.format(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "messagebox.serverStopped2Msg"), args);
		console.requestFocus();
		TWGOptionPane.showMessageDialog(console,
					msg,
					NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "messagebox.abnormalExitTitle"),
					JOptionPane.ERROR_MESSAGE);
		console.consoleCancel();
	}

    if (TWGRas.isDebugEnabledH(512L))
		TWGRas.exit(512L, "Exiting TWGMonGUIDataHandler.run");

	return;
}

/***********************************************************************
 *  METHODS REQUIRED TO SATISFY INTERFACE CommandCompleteListener
 **********************************************************************/
public void CommandComplete(Command cmd)
{
    if (TWGRas.isDebugEnabledH(512L))
		TWGRas.entryH(512L, "Entering TWGMonGUIDataHandler.CommandComplete");

	// Check cmd_code and rc
	int cc = (int)cmd.CommandCode();
	int rc = (int)cmd.ReturnCode();
	// The long form keeps large unsigned return codes positive for comparison and logging.
	long longRC = cmd.ReturnCode();	// We may get unsigned int and Java wants to interpret
									// it as signed

	if (TWGRas.isDebugEnabledH(512L)) {
		String rcText = TWGMonRC.rcToText(rc);
		if ( rcText == null ) {
			rcText = Command.ReturnCodeToString(longRC);
		}
		TWGRas.debugH(512L, "TWGMonGUIDataHandler.CommandComplete: cmd_code = "
            + cc + ", " 
            + "rc = " + rcText );
	}

	switch( cc ) {
		case TWGMonCmd.TWG_MON_START_MON_CMD:
		case TWGMonCmd.TWG_MON_BYTESTREAM_START_MON_CMD:
		{
    		if (TWGRas.isDebugEnabled(512L)) {
    			TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: start mon cmd response received");
				TWGOutput.println("start mon cmd response received");
			}
			Object rowId = null;
			// Parse output data to get object handle
			if (rc == 0 && cmd.NumOutputParms() > 0) {

				TWGMonRspStartMon startReply = null;

				if (serializeRequests) {
					byte[] outputBytes = cmd.OutputParm(0);
					IntelByteBuffer iBuf = new IntelByteBuffer(outputBytes);
					try {
						startReply = new TWGMonRspStartMon(iBuf);
					}
					catch (NullPointerException e) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: START_MON: Null Pointer Exception", e);
						System.out.println(" caught null pointer exception = " + e);
					}
					catch (TWGByteStreamException e) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: START_MON: TWGByteStreamException", e);
					}
					outputBytes = null;
				}
				else {
					try {
						Object response = cmd.GetObjectFromOutputParm(0);
						if ( response instanceof TWGMonRspStartMon ) {
							startReply = (TWGMonRspStartMon)response;
						}
					}
					catch( ClassNotFoundException e ) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Start monitor error: ClassNotFoundException", e );
					}
					catch (ObjectStreamException e ) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Start monitor error: ObjectStreamException", e );
					}
				}

				try {
					// The row id was attached as input parameter 1 in addRow, so it comes back
					// with the command and ties the reply to its row.
					rowId = cmd.GetObjectFromInputParm(1);
				}
				catch( ClassNotFoundException e ) {
					TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Start monitor error: ClassNotFoundException", e );
				}
				catch (ObjectStreamException e ) {
					TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Start monitor error: ObjectStreamException", e );
				}

				if ( startReply != null ) {
    				if (TWGRas.isDebugEnabled(512L)) 
   	 					TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: START_MON: response size: "
							+ startReply.getResponseSize() );
					LongValueSet handleList = new LongValueSet();
					// Use the number of columns on the table, not the number of objects monitored
					if ( tableModel.getRowIndex(rowId) != -1 ) {
						if (TWGRas.isDebugEnabled(512L))
							TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: START_MON: adding cells hashed by handles to table");
						// The loop uses the table's column count minus the caption column rather
						// than the reply's size, so column i+1 is paired with handle i and the
						// reply is expected to hold one handle per system column.
						for ( int i = 0 ; i < tableModel.getColumnCount()-1 ; i++) {
							Object columnId = tableModel.getColId(i+1);
							TWGMonTableCell cell = new TWGMonTableCell(rowId, columnId);
							long handle = startReply.getHandleAt(i);
							handleList.InsertValue(handle);

							if (TWGRas.isDebugEnabled(512L)) {
								TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: Cell at rowId = " + rowId + " columnId = " + columnId + " has handle = " + handle);
								TWGOutput.println("Cell at rowId = " + rowId + " columnId = " + columnId + " has handle = " + handle);
							}

							cellsHashedByHandle.InsertValue(handle, cell);
                            // Updates that arrived before this start response were parked by
                            // handle; applying them now shows data at once instead of waiting for
                            // the next refresh.
                            TWGMonCurrentData tempData = (TWGMonCurrentData)updatesWithoutCells.FindObject(handle);
							if ( tempData != null ) {
			   					if (TWGRas.isDebugEnabled(512L)) {
									TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: Updated Cell from Cache for rowId = " + rowId + " columnId = " + columnId);
									TWGOutput.println("Updated Cell from Cache for rowId = " + rowId + " columnId = " + columnId);
								}
								TWGMonitorCellData cellObject = (TWGMonitorCellData)tableModel.getValueAt(rowId, columnId);

								if(cellObject != null){
									cellObject.setCurrentData(tempData);
									tableModel.setValueAt(cellObject, rowId, columnId);
								}
							}
		    				if (TWGRas.isDebugEnabled(512L))
								TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: START_MON: reply handle: "
									+ handle + ", cell info: " + cell );
						}
						// Stored so removeRow can find and free exactly the handles this row owns.
						handlesHashedByRowId.put(rowId, handleList);
					} else {
   						if (TWGRas.isDebugEnabled(512L))
							TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: START_MON: Looks like row was removed before start finsished");
						// The row is gone, so its freshly allocated server handles are released
						// straight away so the server does not keep monitoring them.
						for ( int i = 0 ; i < tableModel.getColumnCount()-1 ; i++) {
							long handle = startReply.getHandleAt(i);
							handleList.InsertValue(handle);
						}
						freeHandlesInUse(handleList);
					}
				}
			} else {
    			if (TWGRas.isDebugEnabled(512L))
   	 				TWGOutput.println("TWGMonGUIDataHandler.CommandComplete: No output was returned. rc=" + longRC + ", outputParms=" + cmd.NumOutputParms());
    			TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Error improper response to start monitor command with rc="
					+ longRC + ", outputParms=" + cmd.NumOutputParms());
			}
		}
		break;

		case TWGMonCmd.TWG_MON_STOP_MON_CMD:
		case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD:
		{
    		if (TWGRas.isDebugEnabled(512L))
    			TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: stop mon cmd response received");

			if ( cmd.NumOutputParms() > 0 ) {
				TWGMonRspStopMon stopReply = null;
				if (serializeRequests) {
					IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
					try {
						stopReply = new TWGMonRspStopMon(iBuf);
					}
					catch (TWGByteStreamException e) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Stop monitor error: TWGByteStreamException", e );
					}
				}
				else {
					try {
						if (cmd.GetObjectFromOutputParm(0) instanceof TWGMonRspStopMon)
							stopReply = (TWGMonRspStopMon)cmd.GetObjectFromOutputParm(0);
					}
					catch( ClassNotFoundException e ) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Stop monitor error: ClassNotFoundException", e );
					}
					catch (ObjectStreamException e ) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Stop monitor error: ObjectStreamException", e );
					}
				}

				if ( stopReply != null ) {
    				if (TWGRas.isDebugEnabled(512L))
   	 					TWGRas.debug(512L, "TWGMonGUIDataHandler.CommandComplete: STOP_MON: response size: "
							+ stopReply.getResponseSize() 
							+ " monReply: " + stopReply.toString() );
				}
			} else {
    			if (TWGRas.isDebugEnabled(512L))
   	 				TWGOutput.println("TWGMonCmdStopMon returned no output. rc=" + rc);
				TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Stop monitor error: No response Object received");
			}
		}
		break;

		case TWGMonCmd.TWG_MON_GET_UPDATES_CMD:
		case TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD:
		{
    		if (TWGRas.isDebugEnabledH(512L))
   	 			TWGRas.debugH(512L, "TWGMonGUIDataHandler.CommandComplete: get update cmd response received");

			// the send timeout code does not fit in a signed int, so compare the long form
			if ( longRC == 4294901762L ) {
    			if (TWGRas.isDebugEnabledH(512L)) 
					TWGRas.debugH(512L, "TWGMonGUIDataHandler.CommandComplete: GET_UPDATES: CMDRET_SEND_TIMEOUT");
				if (TWGRas.isDebugEnabledH(512L))
					TWGOutput.println("TWGMonGUIDataHandler.CommandComplete: TWGMonCmdGetUpdates timed out");
				// Each timed-out update request widens the timeout by cmdTimeoutInc, starting at
				// 15000 ms and growing 15000, 20000, ... up to 60000 ms. Because the check happens
				// before the add, the value stops at exactly MAX_CMD_TIMEOUT and is never reset on
				// success.
				if (cmdTimeout < MAX_CMD_TIMEOUT){
					cmdTimeout = cmdTimeout + cmdTimeoutInc;
				}
			} else if ( rc == 0 ) {
				// the updates arrive asynchronously through CommandReceived
			} else {
    			TWGRas.error(512L, "TWGMonGUIDataHandler.CommandComplete: Error - Unrecognized RC from TWGMonCmdGetUpdates cmd, rc="
								+ longRC );
				if (TWGRas.isDebugEnabled(512L))
					TWGOutput.println("TWGMonGUIDataHandler.CommandComplete: TWGMonCmdGetUpdates got unknown rc error. rc=" + longRC );
				String reasonText = "";

				Object[] args = {reasonText};
				String msg = MessageFormat.format(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "messagebox.serverStoppedUpdatesMsg"), args);
				console.requestFocus();
				issueTimedMessage(msg, REFRESH_INTERVAL);

			}
		}
		break;

		default : 
			break;
	}

    if (TWGRas.isDebugEnabledH(512L))
   		TWGRas.exitH(512L, "Exiting TWGMonGUIDataHandler.CommandComplete");
	return;
}

/***********************************************************************
 *  METHODS REQUIRED TO SATISFY INTERFACE CommandReceivedListener
 **********************************************************************/
public boolean CommandReceived(ServiceNode sn, Command cmd)
{
	if (TWGRas.isDebugEnabledH(512L))
		TWGRas.entryH(512L, "Entering TWGMonGUIDataHandler.CommandReceived");

	// Check cmd_code and rc
	int cmdcc = (int)cmd.CommandCode();
	int cmdrc = (int)cmd.ReturnCode();

	long cmdlongRC = cmd.ReturnCode();	// We may get unsigned int and Java wants to interpret
										// it as signed

	if (TWGRas.isDebugEnabledH(512L)) {
		String rcText = TWGMonRC.rcToText(cmdrc);
		if ( rcText == null ) {
			rcText = Command.ReturnCodeToString(cmdlongRC);
		}
		TWGRas.debugH(512L, "TWGMonGUIDataHandler.CommandReceived: cmd_code = "
            + cmdcc
            + ", rc = " + rcText );
	}

	switch (cmdcc) {

		case RESPONSE_CC :
		{
    		if (TWGRas.isDebugEnabledH(512L)) 
				TWGRas.debugH(512L, "TWGMonGUIDataHandler.CommandReceived: Processing command " + "TWGMonGUIDataHandler.RESPONSE_CC");
			// Any update response cancels the pending recovery timeout, so the timer only fires
			// when no response at all arrives within RECOVERY_TIMEOUT.
			recoveryQueue.remove(this);

			Object response = null;
			if (cmd.NumInputParms() > 0) {
				if (serializeRequests) {
					IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
					try {
						response = new TWGMonRspGetUpdatesAsync(iBuf);
					}
					catch (TWGByteStreamException tce) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandReceived: Exception Caught", tce);
					}
				}
				else {
					try {
						response = cmd.GetObjectFromInputParm(0);
					}
					catch (ObjectStreamException osse) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandReceived: Error - ObjectStreamException", osse);
					}
					catch (ClassNotFoundException cnfe) {
						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandReceived: Error - ClassNotFoundException", cnfe);
					}
				}
			}
			if ( response != null ) {
				if ( response instanceof TWGMonRspGetUpdatesAsync ) {
					/* Process the Update async reply */
					TWGMonRspGetUpdatesAsync updateReply = (TWGMonRspGetUpdatesAsync)response;
					int rc = updateReply.getRC();

					int longRC = updateReply.getRC();

					switch ( rc ) {
						case 0 :
						{
							console.getLastUpdateField().setUpdatedTime(System.currentTimeMillis());

							long[] updatedHandles = updateReply.getUpdatedHandles();

							TWGMonCurrentData newData = null;
							Object[] cellArray = null;
							TWGMonTableCell cell = null;

							for ( int i = 0 ; i < updatedHandles.length ; i++ ) {
								newData = updateReply.getDataForKey(updatedHandles[i]);
								boolean recordingActive = updateReply.getRecordingStateForKey(updatedHandles[i]);
								boolean thresholdApplied = updateReply.getThreshStateForKey(updatedHandles[i]);
								boolean thresholdActive = updateReply.getThreshActiveStateForKey(updatedHandles[i]);
								boolean groupThresholdApplied = updateReply.getGroupThreshStateForKey(updatedHandles[i]);
								/* If there are no putative destinations then cache it */
								cellArray = cellsHashedByHandle.FindAll(updatedHandles[i]);
								// No cell owns this handle yet, usually because the start-monitor
								// reply has not been processed; the data is cached by handle and a
								// later update for the same handle replaces it.
								if ( cellArray.length == 0 ) {
									/* Cache away Updates data for update later */
					                updatesWithoutCells.InsertObject(updatedHandles[i], newData);

									if (TWGRas.isDebugEnabledH(512L)) {
										TWGOutput.println("Cached away update for cell with handle = " + updatedHandles[i]);
 										TWGRas.debugH(512L, "TWGMonGUIDataHandler.CommandReceived: Cached away update for cell with handle = " + updatedHandles[i]);
									}
								} else {
									for ( int index = 0 ; index < cellArray.length ; index++ ) {
										cell = (TWGMonTableCell)cellArray[index];
										Object row = cell.getRowId();
										Object column = cell.getColumnId();
										TWGMonitorCellData cellObject = (TWGMonitorCellData)tableModel.getValueAt(row, column);

										if(cellObject != null){
											/* Push data into Table Model */
											cellObject.setCurrentData(newData);
											cellObject.setThresholdApplied(thresholdApplied);
											cellObject.setThresholdActive(thresholdActive);
											cellObject.setRecordingActive(recordingActive);
											tableModel.setValueAt(cellObject, row, column);
										}

										// With groups in use, the group threshold icon on the
										// caption cell of column 0 is toggled, and the model is
										// written only when the icon actually changes.
										if ( console.isGroupInUse() ) {
											Object attrCol = tableModel.getColId(0);
											JLabel cellLabel = (JLabel)tableModel.getValueAt(row, attrCol);
											if ( cellLabel != null ) {
												if ( groupThresholdApplied ) {
													if ( cellLabel.getIcon() == null ) {
														cellLabel.setIcon( THRESH_APPLIED_ICON );
														tableModel.setValueAt( cellLabel, row, attrCol );
													}
												} else if (cellLabel.getIcon() != null) {
													cellLabel.setIcon( null );
													tableModel.setValueAt( cellLabel, row, attrCol );
												}
											} else {
												if (TWGRas.isDebugEnabledH(512L))
													TWGOutput.println("got a null attribute cell data value");
											}
										}
									}
								}
							}
							break;
						}
						// The server reports the session has ended, so monitoring cannot continue
						// and the console is cancelled after telling the user.
						case 33 :
						{
							// INFORM the user
							String msg = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "messagebox.sessionTerminatedMsg");
							if ( console != null ) {
								console.requestFocus();
							}
							if ( console != null ) {
								TWGOptionPane.showMessageDialog(console,
											msg,
											NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "messagebox.sessionTerminatedTitle"),
											JOptionPane.ERROR_MESSAGE);
							}
							if ( console != null ) {
								console.consoleCancel();
							}
							break;
						}
						// Return code 100 is accepted with no action and no table change.
						case 100 :
						{
							break;
						}
						default :
						{
    						TWGRas.error(512L, "TWGMonGUIDataHandler.CommandReceived: Error - Unrecognized RC from TWGMonCmdGetUpdates cmd, rc="
												+ longRC );
							if (TWGRas.isDebugEnabled(512L))
								TWGOutput.println("TWGMonGUIDataHandler.CommandReceived: TWGMonCmdGetUpdatesAsynch had unknown rc error. rc=" + longRC );
							Object[] rcArgs = new Object[1];
							String rcText = TWGMonRC.rcToText(rc);
							if ( rcText != null ) {
								rcArgs[0] = rcText;
							} else {
								rcArgs[0] = Command.ReturnCodeToString(longRC);
							}
							String reasonText = MessageFormat.format(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "StoppedMsgReason.unexpectedRC"), rcArgs);

							Object[] args = {reasonText};
							String msg = MessageFormat.format(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "messagebox.serverStoppedMsg"), args);
							issueTimedMessage(msg, MSG_DISPLAY_TIME);
							break;
						}
					}
				}
			} else {
    			TWGRas.error(512L, "TWGMonGUIDataHandler.CommandReceived: Error improper response to get updates command");

				if (TWGRas.isDebugEnabled(512L))
					TWGOutput.println("TWGMonGUIDataHandler.CommandReceived: TWGMonCmdGetUpdatesAsynch error. bad input parameter count");

				String reasonText = NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "StoppedMsgReason.getUpdatesResponseNoData");
				Object[] args = {reasonText};
				String msg = MessageFormat.format(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources, "messagebox.serverStoppedMsg"), args);

				issueTimedMessage(msg, MSG_DISPLAY_TIME);
			}
			// Clearing this on every RESPONSE_CC, whether the data was usable or not, lets run()
			// issue the next update request on its next wake-up.
			gettingUpdates = false;
		}
		break;

		default :
			break;
	}

    if (TWGRas.isDebugEnabledH(512L))
   		TWGRas.exitH(512L, "Exiting TWGMonGUIDataHandler.CommandReceived");
	// Returns true for every command code, including ones this handler ignores.
	return(true);
}

    /**
     * Issue a message that is displayed in the status bar on the console and calls
	 * removeStatusMsg after the timeout expires
     */
	private void issueTimedMessage(String message, int displayTime)
	{
    	if (TWGRas.isDebugEnabledH(512L))
   			TWGOutput.println("issuing timed status line message: " + message );
		console.addStatusMsg(message);
		// A display time of 0 leaves the message on the status line with no removal scheduled.
		if ( displayTime != 0 ) {
			timedMessageQueue.enqueue(
					new RemoveStatusMessageRequest(console, message),
					displayTime,
					false);
		}
	}

/**
 * This class is used to remove a message from the status bar after the
 * timeout has expired.
 */
static class RemoveStatusMessageRequest implements QueueElement
{
	TWGMonitorConsole console = null;
	String message = null;

	public RemoveStatusMessageRequest(TWGMonitorConsole cons, String msg)
	{
		console = cons;
		message = msg;
	}

	/***********************************************************************
 	*  METHODS REQUIRED TO SATISFY INTERFACE QueueElement
 	**********************************************************************/
	public void process(int calledFrom)
	{
		switch( calledFrom ) {
			// the display timer expired
			case 0 :	console.removeStatusMsg(message);
						break;
		}
	}
}

/**************************************************************
 * This class is used to allow updates to this label when toggling
 * tree visibility.
 *************************************************************/
static class TWGMonTableJLabel extends JLabel
									implements TWGTableToolTipProvider
{
	TWGMonAttributePath myDispPath = null;
	int trailingLevelsToShow = 1;

	public TWGMonTableJLabel(TWGMonAttributePath dispPath, int levelsToShow, int horizontalAlignment)
	{
		super();
		// The path is cloned so later changes to the caller's path do not alter this label's
		// caption.
		myDispPath = (TWGMonAttributePath)dispPath.clone();
		trailingLevelsToShow = levelsToShow;

		// A negative count asks the path for its last trailingLevelsToShow levels; for example 2
		// shows the final two levels.
		String caption = myDispPath.toString(-1 * trailingLevelsToShow);
		setText(caption);
		setHorizontalAlignment(horizontalAlignment);
        // The tooltip always shows the full path even when the caption is shortened.
        setToolTipText(""+dispPath);
	}

	public void setTrailingLevelsToShow(int levelsToShow)
	{
		trailingLevelsToShow = levelsToShow;

		String caption = myDispPath.toString(-1*trailingLevelsToShow);
		setText(caption);
	}
}


}
