package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditLogServer;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGAuditRecord;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class that represents a single activation of a task or subtask on the TWG Server.
 */

public class TWGTaskActivation extends TWGObject implements TWGActiveConsoleListener {
    /**
     * Shared by every activation built from a console command; it holds no per-activation state,
     * so one instance serves all of them.
     */
    private static TWGTaskActivationListener defaultListener = new DefaultListener();
    private static int activationCount = 0;

    private TWGTask task = null;
    private TWGSubtask subtask = null;
    private LongValueSet moid = null;
    private LongValueSet foid = null;
    private String logName = null;
    private TWGActiveConsole con = null;
    private String destinationAddress = null;
    private Command cmd = null;
    private long conActID = 0;
    private long serverActID = 0;
    private TWGLocalTaskClients clients = null;
    private TWGLog log = null;
    private TWGTaskActivationListener listener = null;
    private byte[] taskActData = null;
    private boolean clean = false;
    private long startTime = System.currentTimeMillis();
    private String title = null;
    private TWGUser taskUser = null;
    private String user = null;
    private String hostname = null;

    private int status = 0;

    /**
     * Constructs a TWGTaskActivation object based on the parameters specified.
     */
    public TWGTaskActivation(TWGTask task, TWGSubtask subtask) {
        this(task, subtask, null, null, null);
    }


    /**
     * Constructs a TWGTaskActivation object based on the parameters specified.
     */
    public TWGTaskActivation(TWGTask task, TWGSubtask subtask, LongValueSet moid, LongValueSet foid, String logName,
                             TWGTaskActivationListener listener, byte[] taskActData) {
	this(task, subtask, moid, foid, logName, listener, taskActData, null, null);
    }
    

    /**
     * Constructs a TWGTaskActivation object based on the parameters specified.
     *
     * @param task        Task object associated with the activation.
     * @param subtask     Subtask object associated with the activation.
     * @param moid        List of managed objects to activate this subtask against or NULL if not interested.
     * @param foid        List of foreign objects to activate this subtask against or NULL if not interested.
     * @param logName     Name of optional log to use for displaying activation status information.
     * @param listener    Action to take when the state of this activation changes.
     * @param taskActData Task activation parameters passed to the subtask when it is activated.
     * @param user        The name of the user submitting the task activation command
     * @param hostname    The host originating the task activation command
     */
    public TWGTaskActivation(TWGTask task, TWGSubtask subtask, LongValueSet moid, LongValueSet foid, String logName,
                             TWGTaskActivationListener listener, byte[] taskActData, String user, String hostname) {

        try {
            if (TWGRas.isTraceTASK) {
                TWGRas.entry(8192L,
                        new StringBuffer().append("TWGTaskActivation.<init>: id=").append(ObjectID()).
                        append(", taskID=").append(task.getID()).
                        append(", subtaskID=").append(subtask.getID()).
                        append(", moid=").append(moid).
                        append(", foid=").append(foid).
                        append(", logName=").append(logName).
                        append(", taskActData=").
                        append(taskActData != null ? IntelByteBuffer.BytesToString(taskActData) : "null").
                        append(", user=").append(user).
                        append(", hostname=").append(hostname).
                        toString());
            }
        } catch (InvalidObjectIDException ioid) {
            // do nothing
        }

        this.task = task;
        this.subtask = subtask;
        this.moid = moid;
        this.foid = foid;
        this.logName = logName;
        this.taskActData = taskActData;

        // In this constructor con is never assigned before this point, so taskUser stays null here
        // and the user comes only from the user parameter below.
        if (con != null) {
            taskUser = con.getUser();
        }

        // open the log to be used for this activation

        if(logName != null) {
            log = new TWGLog(logName);
	    
	    //get title of the subtask using locale specifics
	    this.title = task.getTitle(Locale.getDefault());
	    TWGTaskMenuList menu = subtask.getMenu();
	    int max = menu.getNestedCount();
	    if( max > 0) { 
		String titleKey = null;
		
		// The loop keeps only the last key, so the title comes from the deepest nested menu entry;
		// earlier keys are overwritten.
		for(int i = 0; i < max; i++) {
		    titleKey = menu.getKeyAt(i);
		}
		if(titleKey != null) {  //the title is here 
		    //find out in which file it is 
		    ResourceBundle rb = null;
		    String bundleName = task.getResourceBundle();
		    if(bundleName != null) {
			try {
			    rb = ResourceBundle.getBundle(bundleName, Locale.getDefault());
			} catch(MissingResourceException mre) {
			    if( TWGRas.isTraceTASK ){
				TWGRas.debug(8192L, new StringBuffer().append("TWGTaskActivation.<init>: unable to load resource bundle ").append(bundleName).toString());
			    }
			}
		    } 
		    
		    //if ':' is present, then a class name is included and title is from SharedBundle
		    int delimiter = titleKey.lastIndexOf(':');
		    if(delimiter != -1) {
			String mlbName = titleKey.substring(0, delimiter);
			String tempKey = titleKey.substring(delimiter+1);
			
			MultiLocaleBundle mlb = null;
			try {
			    mlb = MultiLocaleBundle.getSharedBundle(mlbName);
			} catch(java.util.MissingResourceException  mre) {
			    if ( TWGRas.isTraceTASK ){
				TWGRas.debug(8192L,
					     new StringBuffer().append("TWGTaskActivation.<init>: unable to load resource bundle ").append(mlbName).toString());
			    }
			}
			// The shared bundle takes precedence; if it cannot be loaded, the full key including
			// the bundle name is looked up in the task's own bundle, and failing that the raw key
			// becomes the title.
			if( mlb != null ) {
			    title = mlb.getString(Locale.getDefault(), tempKey, tempKey);
			} else if(rb != null) {
			    try { 
				title = rb.getString(titleKey);
			    } catch(MissingResourceException mre) {
				title = titleKey;
			    }
			} else {
			    title = titleKey;
			}
		    }	else if(rb != null) { //no ':' sign, so look the key up in the task's resource bundle
			try { 
			    title = rb.getString(titleKey);
			} catch(MissingResourceException mre) {
			    title = titleKey;
			}
		    } else { //no bundle available - use the key itself as the title
			title = titleKey;
		    }
		}
	    }
	    // A title that still holds an unfilled "{0}" or "{1}" placeholder is replaced by the task
	    // title. This also runs when the menu has no nested entries, in which case title is
	    // already the task title.
	    if(title.indexOf("{0}") >= 0 || title.indexOf("{1}") >= 0 ) { //title still has unfilled placeholders, fall back to the task title
		title = task.getTitle(Locale.getDefault());
	    }
            StringBuffer sb = new StringBuffer(80);
	    sb.append(new StringBuffer().append("newsubtaskActivation|").append(title).toString());
            // Written only when a log name was given, since logMessage does nothing without a log.
            logMessage(null, sb.toString(), 200);
        }

        // set other activation-type specific information for this activation

        this.listener = listener;

        // Client tasks are tracked only when managed objects are targeted; with a null moid,
        // activateClients activates the subtask directly instead.
        if (moid != null) {
            clients = new TWGLocalTaskClients(this);
        }

        // fire the activation event to all of the registered listeners

        TWGActiveConsole.fireSubtaskActivation(task, subtask, taskUser, con, moid, foid);

        // record the hostname and user id, if available

        if (con != null && con.getHostName() != null) {
            this.hostname = con.getHostName();
        } else {
            this.hostname = hostname;
        }

        if (taskUser != null) {
            this.user = taskUser.getName();
        } else {
            this.user = user;
        }

        // write an audit record, if appropriate

        TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
        // Event type 6 is the activation audit event; its parameters are task ID, task title in
        // the default locale, and subtask ID.
        if (auditLog.auditingEnabled(6)) {
            String[] parms = new String[3];
            parms[0] = task.getID();
            parms[1] = task.getTitle(Locale.getDefault());
            parms[2] = subtask.getID();

            TWGAuditRecord rec = new TWGAuditRecord(6,
                    this.user, this.hostname, null, parms);
            rec.setRequestedSystems(TWGAuditLogServer.getListOfNames(moid, foid));
            auditLog.audit(rec);
        }

        if (TWGRas.isTraceTASK) {
            TWGRas.exit(8192L, "TWGTaskActivation.<init>");
        }
    }

    /**
     * Constructs a TWGTaskActivation object based on the parameters specified.
     *
     * @param task    Task object associated with the activation.
     * @param subtask Subtask object associated with the activation.
     * @param cmd     Console activation request associated with this activation.
     */
    public TWGTaskActivation(TWGTask task, TWGSubtask subtask, Command cmd) {

       this(task, subtask, cmd, null, null);
    }


    /**
     * Constructs a TWGTaskActivation object based on the parameters specified.
     *
     * @param task    Task object associated with the activation.
     * @param subtask Subtask object associated with the activation.
     * @param cmd     Console activation request associated with this activation.
     * @param user    User performing the task activation operation.
     * @param hostname Host where the user's console lives or NULL if not currently known.
     */
    public TWGTaskActivation(TWGTask task, TWGSubtask subtask, Command cmd, String user, String hostname) {

        try {
            if (TWGRas.isTraceTASK) {
                TWGRas.entry(8192L,
                        new StringBuffer().append("TWGTaskActivation.<init>: id=").append(ObjectID()).
                        append(", taskID=").append(task.getID()).
                        append(", subtaskID=").append(subtask.getID()).
                        append(", user=").append(user).
                        append(", hostname=").append(hostname).
                        toString());
            }
        } catch (InvalidObjectIDException ioid) {
            // do nothing
        }

        this.task = task;
        this.subtask = subtask;
        // Command-driven activations always use the shared default listener, which sends the
        // postponed reply to the command once the first status arrives.
        this.listener = defaultListener;
        this.cmd = cmd;
        if (cmd != null) {
            // The reply is held back so that DefaultListener can answer later with the
            // activation's status and ID.
            cmd.PostponeReply();

            // get the target systems to operate against

            moid = TaskActivationCommand.getMoid(cmd);
            foid = TaskActivationCommand.getFoid(cmd);

            // get the task activation data to pass to the subtask

            taskActData = TaskActivationCommand.getTaskActData(cmd);

            // record connection information for async reply

            con = TWGActiveConsole.getConsole(cmd);

            if (con != null) {
                taskUser = con.getUser();
            }

            // Registered so that a disconnect of the originating console destroys this activation;
            // cleanup removes the registration again.
            TWGActiveConsole.addListener(this);

            // Kept so that later status notifications can be sent asynchronously to the same
            // console.
            destinationAddress = cmd.DestinationAddress();

            // obtain client activation id of the console

            conActID = TaskActivationCommand.getActivatorID(cmd);

            if (TWGRas.isTraceTASK) {
                try {
                    TWGRas.debug(8192L,
                            new StringBuffer().append("TWGTaskActivation.<init>: id=").
                            append(ObjectID()).
                            append(", moid=").append(moid).
                            append(", foid=").append(foid).
                            append(", destinationAddress=").append(destinationAddress).
                            append(", conActID=").append(conActID).
                            append(", taskActData=").
                            append(taskActData != null ? IntelByteBuffer.BytesToString(taskActData) : "null").
                            toString());

                } catch (InvalidObjectIDException ioid) {
                    // do nothing
                }
            }

            // Without managed objects no client tracking is created; when cmd is null, moid stays
            // null as well.
            if (moid != null) {
                clients = new TWGLocalTaskClients(this);
            }
        }

        // fire the activation event to all of the registered listeners

        TWGActiveConsole.fireSubtaskActivation(task, subtask, taskUser, con, moid, foid);

        // record the hostname and user id, if available

        if (con != null && con.getHostName() != null) {
            this.hostname = con.getHostName();
        } else {
            this.hostname = hostname;
        }

        if (taskUser != null) {
            this.user = taskUser.getName();
        } else {
            this.user = user;
        }

        // write an audit record, if appropriate

        TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
        if (auditLog.auditingEnabled(6)) {
            String[] parms = new String[3];
            parms[0] = task.getID();
            parms[1] = task.getTitle(Locale.getDefault());
            parms[2] = subtask.getID();

            TWGAuditRecord rec = new TWGAuditRecord(6,
                    this.user, this.hostname, null, parms);
            rec.setRequestedSystems(TWGAuditLogServer.getListOfNames(moid, foid));
            auditLog.audit(rec);
        }

        if (TWGRas.isTraceTASK) {
            TWGRas.exit(8192L, "TWGTaskActivation.<init>");
        }
    }

    /**
     * Returns a title for this task activation.
     */
    public String getTitle()
    {
	return this.title;
    }

    /**
     * Returns the activation command associated with this subtask activation.
     */
    public Command getCommand() {

        return cmd;
    }

    /**
     * Returns the task associated with this activation.
     */
    public TWGTask getTask() {

        return task;
    }

    /**
     * Returns the subtask associated with this activation.
     */
    public TWGSubtask getSubtask() {

        return subtask;
    }

    /**
     * Returns the list of managed objects this subtask activation is running against.
     */
    public LongValueSet getMoid() {

        return moid;
    }


    /**
     * Returns the list of foreign objects this subtask activation is running against.
     */
    public LongValueSet getFoid() {

        return foid;
    }

    /**
     * Returns the tasks clients associated with this activation.
     */
    public TWGLocalTaskClients getClients() {

        return clients;
    }

    /**
     * Returns the task activation data (if any) associated with the activation request that resulted in this activation.
     */
    public byte[] getTaskActData() {

        return taskActData;
    }

    /**
     * Sets the task activation data (if any) that will be passed to the subtask running in this activation.
     */
    public void setTaskActData(byte[] taskActData) {

        this.taskActData = taskActData;
    }

    /**
     * Sets the server activator id for this activation.
     */
    void setServerActID(long id) {

        serverActID = id;
    }

    /**
     * Returns the server activator id that was assigned to this activation.
     */
    public long getServerActID() {

        return serverActID;
    }

    /**
     * Returns the client activator id defined by the console used to activate the subtask.
     */
    public long getConsoleActID() {
        return conActID;
    }

    /**
     * Returns the TWG user associated with this subtask activation (NULL if activation originated from the API).
     */
    public TWGUser getUser() {
        return taskUser;
    }

    /**
     * Returns the log for this activation.
     */
    public TWGLog getLog() {
        return log;
    }

    /**
     * Returns the status associated with this activation.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status associated with this activation.
     */
    public void setStatus(int status) {


        try {
            if (TWGRas.isTraceTASK) {
                TWGRas.entryExit(8192L,
                        new StringBuffer().append("TWGTaskActivation.setStatus: id=").append(ObjectID()).
                        append(", status=").append(status).
                        toString());
            }
        }
        catch (InvalidObjectIDException ioid) {
            // do nothing
        }

        // The status is logged before the field is updated and before the listener runs, so the
        // log entry precedes any reply the listener sends.
        if (log != null) {
            StringBuffer sb = new StringBuffer("subtaskActStatus");
            sb.append(status);
            logMessage(null, sb.toString(), 200);
        }

        this.status = status;

        // invoke the activation status changed method of our listener

        if (listener != null) {
            // The listener may send a reply or a notification to the console, so it runs on the
            // caller's thread after status is stored.
            listener.activationStatusChanged(this, status);
        }
    }

    /**
     * Returns a more descriptive representation of this task activation.
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append(this.getClass().getName());
        sb.append("[oid=");
        try {
            sb.append(ObjectID());
        } catch (InvalidObjectIDException iodx) {
            sb.append("none");
        }
        sb.append(", taskID=");
        sb.append(task.getID());
        sb.append(", subtaskID=");
        sb.append(subtask.getID());
        sb.append(", moid=");
        sb.append(moid);
        sb.append(", foid=");
        sb.append(foid);
        sb.append(", logName=");
        sb.append(logName);
        sb.append(", conActID=");
        sb.append(conActID);
        sb.append(", serverActID=");
        sb.append(serverActID);
        sb.append(", startTime=");
        sb.append(startTime);
        sb.append(", title=");
        sb.append(title);
        sb.append(", status=");
        sb.append(status);
        sb.append(", taskActData=");
        sb.append(taskActData != null ? IntelByteBuffer.BytesToString(taskActData) : "null");
        sb.append("]");

        return sb.toString();
    }


    /**
     * Invoked by TWGLocalManagedObject to inform the listeners of this activation about a change in the status of a client task.
     */
    void fireClientStatusChanged(TWGLocalManagedObject lmo, int status) {

        if (listener != null) {
            listener.clientStatusChanged(this, lmo, status);
        }
    }

    /**
     * Cleans up the internal state of this task activation and notifies all of the registered activation listeners.
     */
    synchronized void cleanup() {

        try {
            if (TWGRas.isTraceTASK) {
                TWGRas.entry(8192L,
                        new StringBuffer().append("TWGTaskActivation.cleanup: id=").append(ObjectID()).
                        append(", clean=").append(clean).
                        toString());
            }
        }
        catch (InvalidObjectIDException ioid) {
            // do nothing
        }

        // Guarded by the clean flag so that repeated calls, from Destroy or elsewhere, deactivate
        // and audit only once.
        if (!clean) {

            clean = true;

            // The current user of the console, if there is still one, takes precedence over the
            // user captured at construction.
            TWGUser twgUser = taskUser;
            if (con != null) {
                twgUser = con.getUser();
            }

            // tell all of the registered listeners that this activation has stopped

            long time_active = System.currentTimeMillis() - startTime;

            TWGActiveConsole.fireSubtaskDeactivation(task, subtask, twgUser, con, moid, foid, time_active);

            // write an audit record, if appropriate

            TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
            // Event type 7 is the deactivation audit event; its fourth parameter is the active
            // time in whole seconds, truncated, so 2500 ms gives "2".
            if (auditLog.auditingEnabled(7)) {
                String[] parms = new String[4];
                parms[0] = task.getID();
                parms[1] = task.getTitle(Locale.getDefault());
                parms[2] = subtask.getID();
                parms[3] = Long.toString(time_active / 1000);

                TWGAuditRecord rec = new TWGAuditRecord(7,
                        user, hostname, null, parms);
                rec.setRequestedSystems(TWGAuditLogServer.getListOfNames(moid, foid));
                TWGAuditManager.getAuditLog().audit(rec);
            }

            // deactivate any clients that subtask was using

            deactivateClients(false);

            // remove the console listener

            if (con != null) {
                TWGActiveConsole.removeListener(this);
                // Cleared so that a later activeConsoleChanged call for the old console no longer
                // matches and cannot destroy this activation again.
                con = null;
            }

            // and close the log

            if (log != null) {
                // The deactivation message must be written before the log is closed, because
                // logMessage does nothing once log is null.
                StringBuffer sb = new StringBuffer(80);
                sb.append(new StringBuffer().append("newsubtaskDeactivation|").append(title).toString());
                logMessage(null, sb.toString(), 200);

                log.close();
                log = null;
            }
        }

        if (TWGRas.isTraceTASK) {
            TWGRas.exit(8192L, "TWGTaskActivation.cleanup");
        }
    }


    /**
     * Cleans up and destroys this task activation.
     */
    public void Destroy() throws TWGObjectDestroyException {

        // When a console exists, cleanup runs while holding the console's lock, so it is
        // serialized with other code that locks the same console.
        if (con == null) {
            cleanup();
            super.Destroy();
        } else {
            synchronized(con) {
                cleanup();
                super.Destroy();
            }
        }
    }

    /**
     * Notified by the owning TWGActiveConsole object whenever that console's state changes.
     */
    public void activeConsoleChanged(TWGActiveConsole console, int conState) {

        try {
            if (TWGRas.isTraceTASK) {
                TWGRas.entryExit(8192L,
                        new StringBuffer().append("TWGTaskActivation.activeConsoleChanged: id=").append(ObjectID()).
                        append(", conState=").append(conState).
                        toString());
            }
        }
        catch (InvalidObjectIDException ioid) {
            // do nothing
        }

        // Only a state change of this activation's own console to state 2 ends it, and the
        // activation is destroyed with status -3.
        if (console == con && conState == 2) {
            task.destroyActivation(this, -3);
        }
    }

    /**
     * Starts the local tasks associated with this subtask activation.
     */
    void activateClients() {

        if (clients != null) {
            logMessage(null, "subtaskActStartClients", 200);
            // Whether client tasks are actually started is left to the subtask's isStartClients
            // setting.
            clients.startClientTasks(getSubtask().isStartClients());
        } else {
            logMessage(null, "subtaskActNoClients", 200);
            // With no clients to start, the subtask is activated immediately.
            TWGTask.doSubtaskActivate(this);
        }
    }

    /**
     * Stops the local tasks associated with this subtask activation.
     *
     * @param force Passed on to the client tasks when they are stopped.
     */
    public void deactivateClients(boolean force) {

        try {
            if (TWGRas.isTraceTASK) {
                TWGRas.entryExit(8192L,
                        new StringBuffer().append("TWGTaskActivation.deactivateClients: id=").append(ObjectID()).
                        append(", force=").append(force).
                        toString());
            }
        }
        catch (InvalidObjectIDException ioid) {
            // do nothing
        }

        if (clients != null) {
            clients.stopClientTasks(force);
            // Set to null so that later stop or status calls on the clients do nothing.
            clients = null;
        }
    }

    /**
     * Deactivates the specified client.
     */
    public void deactivateClient(long id, int status) {

        if (clients != null) {
            clients.stopClientTasks(id, status);
        }
    }

    /**
     * Sets the status of the client tasks associated with this activation.
     */
    public void setClientTaskStatus(int status) {

        if (clients != null) {
            clients.setClientTaskStatus(status);
        }
    }

    /**
     * Sets the status of the specified client task associated with this activation.
     */
    public void setClientTaskStatus(long id, int status) {

        if (clients != null) {
            clients.setClientTaskStatus(id, status);
        }
    }

    /**
     * Writes a message to the activation log (if any) associated with this subtask activation.
     */
    public void logMessage(String bundleName, String messageKey, int level, int correlator) {

        if (log != null) {
            log.writeNLS(bundleName, messageKey, level, correlator);
        }
    }

    /**
     * Writes a message to the activation log (if any) associated with this subtask activation. The message correlator
     * value is obtained by invoking the ObjectID method of the supplied object.
     */
    public void logMessage(String bundleName, String messageKey, int level, TWGManagedObject mo) {

        if (log != null) {
            int correlator = 0;
            try {
                // The object ID is narrowed to int, so high bits of a large ID are lost; when the
                // ID is invalid the correlator stays 0.
                correlator = (int)mo.ObjectID();
            } catch (InvalidObjectIDException ioid) {
                // do nothing
            }
            logMessage(bundleName, messageKey, level, correlator);
        }
    }

    /**
     * Writes a message to the activation log (if any) associated with this subtask activation.
     */
    public void logMessage(String bundleName, String messageKey, int level) {

        logMessage(bundleName, messageKey, level, 0);
    }

    /**
     * Writes a message to the activation log (if any) associated with this subtask activation.
     */
    public void logMessage(String message, int level) {

        logMessage(message, level, 0);
    }

    /**
     * Writes a message to the activation log (if any) associated with this subtask activation. The message correlator
     * value is obtained by invoking the ObjectID method of the supplied object.
     */
    public void logMessage(String message, int level, TWGManagedObject mo) {

        int correlator = 0;
        try {
            correlator = (int)mo.ObjectID();
        } catch (InvalidObjectIDException ioid) {
            // do nothing
        }
        logMessage(message, level, correlator);
    }

    /**
     * Writes a message to the activation log (if any) associated with this subtask activation.
     */
    public void logMessage(String message, int level, int correlator) {

        if (log != null) {
            log.write(message, 1L, level, correlator);
        }
    }


    /**
     * Specifies an alternate name to be used when logging activation messages associated with this activation.
     *
     * @param logname Name of the log to use for recording activation events associated with this activation.
     */
    public void setLogName(String logname) {

        // Any existing log is closed before it is replaced. The logName field is left unchanged,
        // so toString still shows the old name.
        if (log != null) {
            log.close();
        }

        log = new TWGLog(logname);
    }


    /**
     * Returns the name of the log being used to record activation events associated with this activation.
     */
    public String getLogName() {

        if (log != null) {
	    return log.getName();
	} else {
	    return null;
	}
    }


    /**
     * Returns the name of the user that issued the task activation request that resulted in this activation.
     */
    public String getUserString() {
        return user;
    }

    /**
     * Return the hostname of the console that activated this task, or null if TWG cannot determine the console hostname.
     */
    public String getConsoleHostname() {
        return hostname;
    }


    /**
     * Default implementation of the <tt>TWGTaskActivationListener</tt> interface, used for activations
     * requested through a console command.
     */
    private static class DefaultListener implements TWGTaskActivationListener {

        /**
         * Returns a new DefaultListener object.
         */
        DefaultListener() {

            if (TWGRas.isTraceTASK) {
                TWGRas.entryExit(8192L, "TWGTaskActivation.DefaultListener.<init>");
            }
        }

        /**
         * Invoked by a TWGTaskActivation object whenever the status of the activation changes.
         *
         * @param act    TWGTaskActivation object that has changed state.
         * @param status Status of the activation.
         */
        public void activationStatusChanged(TWGTaskActivation act, int status) {

            try {
                if (TWGRas.isTraceTASK) {
                    TWGRas.entry(8192L,
                            new StringBuffer().append("TWGTaskActivation.DefaultListener.activationStatusChanged: id=").append(act.ObjectID()).
                            append(", status=").append(status).
                            toString());
                }
            }
            catch (InvalidObjectIDException ioid) {
                // do nothing
            }

            if (act.cmd != null) {
                // A positive status maps to return code 0 (success); zero or a negative status
                // maps to 1.
                long rc = status > 0 ? 0L : 1L;

                // Locking on the activation serializes the reply with other code that locks this
                // activation, such as cleanup.
                synchronized (act) {

                    // re-check under the lock so the postponed reply is sent only once

                    if (act.cmd != null) {
                        act.cmd.SetReturnCode(rc);
                        if (rc == 0L) {
                            long actID = 0;
                            try {
                                actID = act.ObjectID();
                            } catch (InvalidObjectIDException ioidx) {
                                TWGRas.error(8192L,
                                        "TWGTaskActivation.DefaultListener.activationStatusChanged:  exception during subtask activation", ioidx);
                            }
                            // The activation's object ID goes back to the console only on success;
                            // if the ID is invalid, 0 is sent.
                            TaskActivationCommand.setActivatedID(act.cmd, actID);
                        }
                        try {
                            TWGServerServiceNode.GetServiceNode().SendPostponedReply(act.cmd);
                        } catch (ServiceNodeException snx) {
                            TWGRas.error(8192L,
                                    "TWGTaskActivation.DefaultListener.activationStatusChanged:  error sending postponed subtask activation reply", snx);
                        }
                        // Clearing cmd makes every later status change take the notification path
                        // instead of replying again.
                        act.cmd = null;
                    }
                }
            } else if (status != -3) {
                // send an async status notification to the console, unless the status reports a console error;
                // report an error state if any client task had errors

                if (status == -1) {
                    // A plain -1 is reported as -2 when any client task had errors.
                    if (act.clients != null && act.clients.hadClientErrors()) {
                        status = -2;
                    }
                }

                try {
                    if (TWGRas.isTraceTASK) {
                        TWGRas.debug(8192L,
                                new StringBuffer().append("TWGTaskActivation.DefaultListener.activationStatusChanged: sending notification, id=").
                                append(act.ObjectID()).
                                append(", conActID=").append(act.conActID).
                                append(", serverActID =").append(act.serverActID).
                                append(", status=").append(status).
                                toString());
                    }
                } catch (InvalidObjectIDException ioid) {
                    // do nothing
                }

                Command command = new Command(12288L);

                // The payload is 24 bytes: a 4-byte value of 20, two 8-byte IDs and a 4-byte
                // status, for 4+8+8+4 = 24.
                IntelByteBuffer buf = new IntelByteBuffer(24);

                // 20 equals the number of bytes that follow this field: 8+8+4.
                buf.WriteLONG(20);
                buf.WriteLong64(act.conActID);
                buf.WriteLong64(act.serverActID);
                buf.WriteLONG(status);

                command.AttachInputParm(buf.GetBuffer());
                command.SetDestinationAddress(act.destinationAddress);

                // go async and ignore replies

                try {
                    // Failures are only logged; the notification is not retried.
                    TWGServerServiceNode.GetServiceNode().SendAsynchCommand(command);
                } catch (ServiceNodeClosedException snce) {
                    TWGRas.error(4L,
                            new StringBuffer().append("TWGTaskActivation.DefaultListener.activationStatusChanged: error sending notification to ").
                            append(act.destinationAddress).
                            toString(), snce);
                } catch (ServiceNodeException sne) {
                    TWGRas.error(4L,
                            new StringBuffer().append("TWGTaskActivation.DefaultListener.activationStatusChanged: error sending notification to ").
                            append(act.destinationAddress).
                            toString(), sne);
                } catch (java.lang.InterruptedException ie) {
                    TWGRas.error(4L,
                            new StringBuffer().append("TWGTaskActivation.DefaultListener.activationStatusChanged: error sending notification to ").
                            append(act.destinationAddress).
                            toString(), ie);
                }
            }

            if (TWGRas.isTraceTASK) {
                TWGRas.exit(8192L, "TWGTaskActivation.DefaultListener.activationStatusChanged");
            }
        }


        /**
         * Invoked by a TWGTaskActivation object whenever the status of one of its client task activations changes.
         *
         * @param act    TWGTaskActivation object whose client has changed state.
         * @param lmo    LocalManagedObject whose state has changed.
         * @param status Status of the client.
         */
        public void clientStatusChanged(TWGTaskActivation act, TWGLocalManagedObject lmo, int status) {

            try {
                if (TWGRas.isTraceTASK) {
                    TWGRas.entryExit(8192L,
                            new StringBuffer().append("TWGTaskActivation.DefaultListener.clientStatusChanged: id=").append(act.ObjectID()).
                            append(", moid=").append(lmo.getID()).
                            append(", status=").append(status).
                            toString());
                }
            }
            catch (InvalidObjectIDException ioid) {
                // do nothing
            }
        }
    }
}
