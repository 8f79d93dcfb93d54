/*
 * Connects service desk commands and problem report events to per-server ServiceDeskProblemObject
 * instances. initialize creates one shared instance and registers it as a listener with both
 * ServiceDeskServer and TWGProblemReportUpdate, and terminate undoes both registrations. Each
 * command that processCommand recognizes is handled by a Runnable on a new thread; the Runnable
 * postpones the reply in its constructor and sends it with sendPostponedReply when it finishes.
 * Problem report events fan out to every problem object that supports the report's MOID. Server
 * online and offline callbacks set the matching object's offline flag, and the diagnostic handlers
 * and RasDump read object state while holding the object's monitor.
 */
package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.prob_mgr.TWGProblemReport;
import com.syrerio.twg.prob_mgr.TWGProblemReportUpdate;
import com.syrerio.twg.prob_mgr.TWGProblemReportUpdateListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ServiceDeskProblemManagement implements ServiceDeskServerListener, TWGProblemReportUpdateListener {

    /**
     * Set by initialize and cleared by terminate, so terminate unregisters the same instance that
     * initialize registered; it is null before the first initialize call.
     */
    private static ServiceDeskProblemManagement pm = null;

    public static void initialize()
    {
	pm = new ServiceDeskProblemManagement();
	ServiceDeskServer.addListener(pm);
	TWGProblemReportUpdate.RegisterListener(pm);
	// Register the server of every existing problem object as offline
	Vector v = ServiceDeskProblemObject.getAllProblemObjects();
	Enumeration e = v.elements();
	while(e.hasMoreElements()) {
	    ServiceDeskProblemObject p = (ServiceDeskProblemObject) e.nextElement();
	    // Runs after both listener registrations and reads every problem object that already
	    // exists at startup.
	    ServiceDeskServer.addServerOffline(p.getServerName());
	}
    }

    public static void terminate()
    {
	// Unregisters in the reverse order of initialize; called before initialize, it passes null to
	// both unregister calls.
	TWGProblemReportUpdate.UnregisterListener(pm);
	ServiceDeskServer.removeListener(pm);
	pm = null;
    }

    /**
     * The codes are tested with separate ifs, not else-if, and unknown codes are ignored. Each
     * Runnable is constructed on the calling thread before start, so the reply is already
     * postponed when processCommand returns.
     */
    public void processCommand(Command cmd)
    {
	// Handle all commands destined for ServiceDeskProblemMgmt
	if (cmd.CommandCode() == ServiceDeskConstants.START_PROBLEM_MIGRATION)
	    new Thread(new StartProblemMigration(cmd)).start();
	if (cmd.CommandCode() == ServiceDeskConstants.STOP_PROBLEM_MIGRATION)
	    new Thread(new StopProblemMigration(cmd)).start();
	if (cmd.CommandCode() == ServiceDeskConstants.PAUSE_PROBLEM_MIGRATION)
	    new Thread(new PauseProblemMigration(cmd)).start();
	if (cmd.CommandCode() == ServiceDeskConstants.RESTART_PROBLEM_MIGRATION)
	    new Thread(new RestartProblemMigration(cmd)).start();
	if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_GET_PROB_MGMT_LIST)
	    new Thread(new DiagProblemList(cmd)).start();
	if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_GET_PROB_MGMT_DETAILS)
	    new Thread(new DiagProblemDetails(cmd)).start();
	if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_PROB_MGMT_PAUSED)
	    new Thread(new DiagProblemPaused(cmd)).start();
    } 

    /**
     * Only completions of the three problem activity codes are forwarded, matched to an object by
     * the command's destination address; a completion with no matching object is dropped.
     */
    public void commandComplete(Command cmd)
    {
        // Identify the specific commands we are interested in
        if (cmd.CommandCode() == ServiceDeskConstants.PROBLEM_CREATED) {
	    ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(cmd.DestinationAddress());
	    if (p != null)
		p.commandCompleted(cmd);
	}
        if (cmd.CommandCode() == ServiceDeskConstants.PROBLEM_UPDATED) {
	    ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(cmd.DestinationAddress());
	    if (p != null)
		p.commandCompleted(cmd);
	}
        if (cmd.CommandCode() == ServiceDeskConstants.PROBLEM_DELETED) {
	    ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(cmd.DestinationAddress());
	    if (p != null)
		p.commandCompleted(cmd);
	}
    }

    public void serverOffline(String server, Command cmd)
    {
	// A failed send marks the server offline whatever the command code; otherwise only the three
	// problem activity commands do. The object is looked up by the server name.
	if ((cmd.ReturnCode() == Command.RC_SEND_FAILED) ||
	    (cmd.CommandCode() == ServiceDeskConstants.PROBLEM_CREATED) ||
	    (cmd.CommandCode() == ServiceDeskConstants.PROBLEM_UPDATED) ||
	    (cmd.CommandCode() == ServiceDeskConstants.PROBLEM_DELETED)) {
	    ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(server);
	    if (p != null)
		p.setOffline(true);
	}
    }

    public void serverOnline(String server)
    {
	// Clears the offline flag whatever caused it; a server with no problem object is ignored.
	ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(server);
	if (p != null)
	    p.setOffline(false);
    }

    /**
     * Input parameters: 0 is the server name, 1 the label, 2 an optional 64-bit delay, 3 an
     * optional 32-bit command timeout, and 4 onward optional class type names.
     */
    class StartProblemMigration implements Runnable 
    {
	Command cmd;

	public StartProblemMigration(Command cmd) 
	{
	    this.cmd = cmd;
	    // Postponing here, before the thread starts, keeps the caller from replying early; run
	    // always ends with sendPostponedReply, even when authorization fails.
	    cmd.PostponeReply();
	}

	public void run() 
	{
	    // Failing this check skips all parameter parsing and replies with
	    // ERROR_USER_AUTHORIZATION.
	    if (ServiceDeskServer.isTaskAvailable(cmd, "Tivoli|ProbMgr|ProbMgrGUI")) {
		IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
		String server_name = b.ReadCompUnicode();

		b = new IntelByteBuffer(cmd.InputParm(1));
		String server_label = b.ReadCompUnicode();

		// Missing parameters keep their defaults: delay 0 and timeout 15000.
		long delay = 0;
		if (cmd.NumInputParms() > 2) {
		    b = new IntelByteBuffer(cmd.InputParm(2));
		    delay = b.ReadLong64();
		}

		int cmdTimeout = 15000;
		if (cmd.NumInputParms() > 3) {
		    b = new IntelByteBuffer(cmd.InputParm(3));
		    cmdTimeout = b.ReadLONG();
		    // A timeout of 0 is treated as absent, so it falls back to 15000 instead of setting a
		    // zero timeout.
		    if (cmdTimeout == 0) {
			cmdTimeout = 15000;
		    }
		}

		String[] class_types;
		if (cmd.NumInputParms() > 4) {
		    // Every parameter from index 4 on is a class type, so a command with 6 parameters
		    // yields two class types, taken from parameters 4 and 5.
		    class_types = new String[cmd.NumInputParms() - 4];
		    for (int i = 4; i < cmd.NumInputParms(); i++) {
			b = new IntelByteBuffer(cmd.InputParm(i));
			class_types[i - 4] = b.ReadCompUnicode();
		    }
		} else {
		    // Without explicit class types, default to TWGNativeManagedObject
		    class_types = new String[1];
		    class_types[0] = "com.syrerio.twg.engine.TWGNativeManagedObject";
		}

		TWGRas.debug(1073741824L, "START_PROBLEM_MIGRATION : " + server_name);
		// An existing object for the server is reused, so starting again replaces its label,
		// delay, timeout, user and offline state.
		ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(server_name);
		if (p == null) {
		    p = new ServiceDeskProblemObject(server_name);
		}
		p.setServerLabel(server_label);
		p.setDelayTime(delay);
		p.setCommandTimeout(cmdTimeout);
		p.setUser(ServiceDeskServer.getUser(cmd));
		// The offline state is copied from ServiceDeskServer at start time; after that,
		// serverOnline and serverOffline keep it current.
		p.setOffline(ServiceDeskServer.isServerOffline(server_name));
		// All settings are applied before the migration starts.
		p.startProblemMigration(class_types);
		cmd.SetReturnCode(0);
	    } else {
		cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
	    }
	    ServiceDeskServer.sendPostponedReply(cmd);
	}

    }

    class StopProblemMigration implements Runnable 
    {
	Command cmd;

	public StopProblemMigration(Command cmd) 
	{
	    this.cmd = cmd;
	    cmd.PostponeReply();
	}

	public void run() 
	{
	    if (ServiceDeskServer.isTaskAvailable(cmd, "Tivoli|ProbMgr|ProbMgrGUI")) {
		IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
		String server_name = b.ReadCompUnicode();

		TWGRas.debug(1073741824L, "STOP_PROBLEM_MIGRATION : " + server_name);
		ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(server_name);
		// Stopping a server with no problem object still returns 0.
		if (p != null) {
		    p.stopProblemMigration();
		}
		cmd.SetReturnCode(0);
	    } else {
		cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
	    }
	    ServiceDeskServer.sendPostponedReply(cmd);
	}

    }

    class PauseProblemMigration implements Runnable 
    {
	Command cmd;

	public PauseProblemMigration(Command cmd) 
	{
	    this.cmd = cmd;
	    cmd.PostponeReply();
	}

	public void run() 
	{
	    if (ServiceDeskServer.isTaskAvailable(cmd, "Tivoli|ProbMgr|ProbMgrGUI")) {
		IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
		String server_name = b.ReadCompUnicode();

		TWGRas.debug(1073741824L, "PAUSE_PROBLEM_MIGRATION : " + server_name);
		ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(server_name);
		if (p != null) {
		    // Only the paused flag changes; an unknown server still returns 0.
		    p.setPaused(true);
		}
		cmd.SetReturnCode(0);
	    } else {
		cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
	    }
	    ServiceDeskServer.sendPostponedReply(cmd);
	}

    }

    class RestartProblemMigration implements Runnable 
    {
	Command cmd;

	public RestartProblemMigration(Command cmd) 
	{
	    this.cmd = cmd;
	    cmd.PostponeReply();
	}

	public void run() 
	{
	    if (ServiceDeskServer.isTaskAvailable(cmd, "Tivoli|ProbMgr|ProbMgrGUI")) {
		IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
		String server_name = b.ReadCompUnicode();

		TWGRas.debug(1073741824L, "RESTART_PROBLEM_MIGRATION : " + server_name);
		ServiceDeskProblemObject p = ServiceDeskProblemObject.Find(server_name);
		if (p != null) {
		    // Clears the paused flag that PauseProblemMigration sets; an unknown server still
		    // returns 0.
		    p.setPaused(false);
		}
		cmd.SetReturnCode(0);
	    } else {
		cmd.SetReturnCode(ServiceDeskConstants.ERROR_USER_AUTHORIZATION);
	    }
	    ServiceDeskServer.sendPostponedReply(cmd);
	}

    }

    // Problem Report Update methods from the TWGProblemReportUpdateListener interface
    public void createProblemReport(TWGProblemReport rpt, DataValue context)  {
	// Events whose context is the TWGString "ITDSD" are skipped. Any other context, including null
	// (instanceof is false for null), is handled on a new thread so the listener returns at once.
	if (!((context instanceof TWGString) && (((TWGString)context).getValue().equals("ITDSD")))) {
	    TWGRas.debug(1073741824L, "TWGProblemReport created");
	    new Thread(new ProblemCreated(rpt, context)).start();
	}
    }

    public void updateProblemReport(TWGProblemReport rpt, DataValue context)  {
	// Uses the same "ITDSD" filter as createProblemReport.
	if (!((context instanceof TWGString) && (((TWGString)context).getValue().equals("ITDSD")))) {
	    TWGRas.debug(1073741824L, "TWGProblemReport updated");
	    new Thread(new ProblemUpdated(rpt, context)).start();
	}
    }

    public void deleteProblemReport(TWGProblemReport rpt, DataValue context)  {
	// Uses the same "ITDSD" filter as createProblemReport.
	if (!((context instanceof TWGString) && (((TWGString)context).getValue().equals("ITDSD")))) {
	    TWGRas.debug(1073741824L, "TWGProblemReport deleted");
	    new Thread(new ProblemDeleted(rpt, context)).start();
	}
    }

    class ProblemCreated implements Runnable
    {
	int moid;
	long pid;
	DataValue context;

	/**
	 * The report's MOID and ID are captured here on the listener thread; if ObjectID throws, the
	 * exception is swallowed and pid stays 0.
	 */
	ProblemCreated(TWGProblemReport rpt, DataValue context) {
	    moid=rpt.getProblemMOID();
	    this.context = context;
	    try {
		pid=rpt.ObjectID();
	    } catch (InvalidObjectIDException x) {
	    }	
	}

	public void run()
	{
	    Vector v = ServiceDeskProblemObject.getAllProblemObjects();
	    Enumeration e = v.elements();
	    while (e.hasMoreElements()) {
		ServiceDeskProblemObject obj = (ServiceDeskProblemObject) e.nextElement();
		// Unlike update and delete, no context check is made here, so every object that supports
		// the MOID is told about the creation.
		if (obj.isProblemReportSupported(moid)) {
		    obj.problemCreated(pid);
		}
	    }
	    
	}

    }

    class ProblemUpdated implements Runnable
    {
	int moid;
	long pid;
	Hashtable ext;
	DataValue context;

	ProblemUpdated(TWGProblemReport rpt, DataValue context) {
	    moid=rpt.getProblemMOID();
	    this.context = context;
	    try {
		pid=rpt.ObjectID();
	    } catch (InvalidObjectIDException x) {
	    }
	    // Maps a server name to the value of the report's slot named "ServiceDesk." plus that
	    // name; for example, slot "ServiceDesk.srv1" with value "X" gives the entry srv1 -> "X".
	    ext = new Hashtable();
	    String[] ids = rpt.getProblemSlotIDs();
	    for (int i = 0; i < ids.length; i++) {
		if (ids[i].startsWith("ServiceDesk.")) {
		    String server_name = ids[i].substring("ServiceDesk.".length());
		    String ext_name = rpt.getSlotValue(ids[i]).toString();
		    ext.put(server_name, ext_name);

		}
	    }
	}

	public void run()
	{
	    Vector v = ServiceDeskProblemObject.getAllProblemObjects();
	    Enumeration e = v.elements();
	    while (e.hasMoreElements()) {
		ServiceDeskProblemObject obj = (ServiceDeskProblemObject) e.nextElement();
		if (obj.isProblemReportSupported(moid)) {
		    // Check if we were the ones that caused this update
		    if (!((context instanceof TWGString) && (((TWGString)context).getValue().equals(obj.getServerName())))) {
			obj.problemUpdated(pid, (String)ext.get(obj.getServerName()));
		    }
		}
	    }
	    
	}

    }

    class ProblemDeleted implements Runnable
    {
	int moid;
	long pid;
	Hashtable ext;
	DataValue context;

	ProblemDeleted(TWGProblemReport rpt, DataValue context) {
	    moid=rpt.getProblemMOID();
	    this.context = context;
	    try {
		pid=rpt.ObjectID();
	    } catch (InvalidObjectIDException x) {
	    }
	    // Built the same way as in ProblemUpdated: server name mapped to that server's
	    // "ServiceDesk." slot value.
	    ext = new Hashtable();
	    String[] ids = rpt.getProblemSlotIDs();
	    for (int i = 0; i < ids.length; i++) {
		if (ids[i].startsWith("ServiceDesk.")) {
		    String server_name = ids[i].substring("ServiceDesk.".length());
		    String ext_name = rpt.getSlotValue(ids[i]).toString();
		    ext.put(server_name, ext_name);

		}
	    }
	}

	public void run()
	{
	    Vector v = ServiceDeskProblemObject.getAllProblemObjects();
	    Enumeration e = v.elements();
	    while (e.hasMoreElements()) {
		ServiceDeskProblemObject obj = (ServiceDeskProblemObject) e.nextElement();
		if (obj.isProblemReportSupported(moid)) {
		    // Check if we were the ones that caused this deletion
		    if (!((context instanceof TWGString) && (((TWGString)context).getValue().equals(obj.getServerName())))) {
			obj.problemDeleted(pid, (String)ext.get(obj.getServerName()));
		    }
		}
	    }
	    
	}

    }

    /**
     * No authorization check is made. The reply has one output parameter per problem object, each
     * the server name; with no objects it has no parameters and still returns 0.
     */
    class DiagProblemList implements Runnable 
    {
	Command cmd;

	DiagProblemList(Command cmd) 
	{
	    this.cmd = cmd;
	    cmd.PostponeReply();
	}

	public void run() 
	{
	    // Get all ServiceDesk servers that have been already added
	    Vector v = ServiceDeskProblemObject.getAllProblemObjects();
	    Enumeration e = v.elements();
	    while (e.hasMoreElements()) {
		ServiceDeskProblemObject obj = (ServiceDeskProblemObject) e.nextElement();
		String s = obj.getServerName();
		int l = CompUnicodeString.GetEncodedLength(s);
		// The buffer is sized to exactly the encoded length of the name it holds.
		IntelByteBuffer b = new IntelByteBuffer(l);
		b.WriteCompUnicode(s);
		cmd.AttachOutputParm(b.GetBuffer());
	    }
	    cmd.SetReturnCode(0);
	    ServiceDeskServer.sendPostponedReply(cmd);
	}
    }

    class DiagProblemDetails implements Runnable 
    {
	Command cmd;

	DiagProblemDetails(Command cmd) 
	{
	    this.cmd = cmd;
	    cmd.PostponeReply();
	}

	/**
	 * Output parameters, in order: class types, user, label, delay, command timeout, then problem
	 * records. An unknown server yields no output parameters and still returns 0.
	 */
	public void run() 
	{
	    // We need to synchronize the ServiceDeskProblemObject before reading
	    // the values
	    String s = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
	    ServiceDeskProblemObject obj = ServiceDeskProblemObject.Find(s);
	    if (obj != null) {
		// Holding obj's monitor keeps these reads from interleaving with other code that
		// synchronizes on the same object, such as RasDump.
		synchronized(obj) {
		    // Class Types
		    String[] ct = obj.getClassTypes();
		    // Null class types are encoded as just a 4-byte count of 0, the same bytes an empty
		    // array would produce.
		    if (ct == null) {
			int l = 4;
			byte[] buf = new byte[l];
			IntelByteBuffer.WriteLONG(buf, 0, 0);
			cmd.AttachOutputParm(buf);
		    } else {
			// The length starts at 4 for the count, then adds each type's encoded length.
			int l = 4;
			for (int i = 0; i < ct.length; i++) {
			    l = l + CompUnicodeString.GetEncodedLength(ct[i]);
			}
			IntelByteBuffer ibb = new IntelByteBuffer(l);
			ibb.WriteLONG(ct.length);
			for (int i = 0; i < ct.length; i++) {
			    ibb.WriteCompUnicode(ct[i]);
			}
			cmd.AttachOutputParm(ibb.GetBuffer());
		    }
		    // User
		    int l = CompUnicodeString.GetEncodedLength(obj.getUser());
		    IntelByteBuffer ibb = new IntelByteBuffer(l);
		    ibb.WriteCompUnicode(obj.getUser());
		    cmd.AttachOutputParm(ibb.GetBuffer());
		    // Label
		    l = CompUnicodeString.GetEncodedLength(obj.getServerLabel());
		    ibb = new IntelByteBuffer(l);
		    ibb.WriteCompUnicode(obj.getServerLabel());
		    cmd.AttachOutputParm(ibb.GetBuffer());
		    // Delay
		    ibb = new IntelByteBuffer(8);
		    ibb.WriteLong64(obj.getDelayTime());
		    cmd.AttachOutputParm(ibb.GetBuffer());
		    // Command Timeout
		    ibb = new IntelByteBuffer(4);
		    ibb.WriteLONG(obj.getCommandTimeout());
		    cmd.AttachOutputParm(ibb.GetBuffer());
		    
		    // Problem records
		    Vector p = obj.getProblemRecords();
		    // A 4-byte count plus 12 bytes per record (8 for the ID, 4 for the activity); 3
		    // records take 4 + 36 = 40 bytes.
		    l = 4 + (8 * p.size()) + (4 * p.size());
		    ibb = new IntelByteBuffer(l);
		    ibb.WriteLONG(p.size());
		    for (int i = 0; i < p.size(); i++) {
			ServiceDeskProblemData data = (ServiceDeskProblemData) p.elementAt(i);
			ibb.WriteLong64(data.getID());
			ibb.WriteLONG(data.getActivity());
		    }
		    cmd.AttachOutputParm(ibb.GetBuffer());
		}
	    }
	    cmd.SetReturnCode(0);
	    ServiceDeskServer.sendPostponedReply(cmd);
	}
    }

    /**
     * Static and independent of pm, so it can log state whether or not initialize has run; each
     * object is logged under its own monitor.
     */
    public static void RasDump()
    {
	// Get all ServiceDesk servers that have been already added
	Vector v = ServiceDeskProblemObject.getAllProblemObjects();
	Enumeration e = v.elements();
	while (e.hasMoreElements()) {
	    ServiceDeskProblemObject obj = (ServiceDeskProblemObject) e.nextElement();
	    synchronized(obj) {
		String sn = obj.getServerName();
		// Status
		if (!obj.getOffline()) {
		    TWGRas.debug(1073741824L, sn + ": Status = On-line");
		} else {
		    TWGRas.debug(1073741824L, sn + ": Status = Off-line");
		}
		// Paused
		if (!obj.isPaused()) {
		    TWGRas.debug(1073741824L, sn + ": Paused = false");
		} else {
		    TWGRas.debug(1073741824L, sn + ": Paused = true");
		}
		// InProgress
		if (!obj.isInProgress()) {
		    TWGRas.debug(1073741824L, sn + ": In Progress = false");
		} else {
		    TWGRas.debug(1073741824L, sn + ": In Progress = true");
		}
		// Class Types
		String[] ct = obj.getClassTypes();
		// Null class types produce no Class Type lines.
		if (ct != null) {
		    for (int i = 0; i < ct.length; i++) {
			TWGRas.debug(1073741824L, sn + ": Class Type = " + ct[i]);
		    }
		}
		// User
		TWGRas.debug(1073741824L, sn + ": User = " + obj.getUser());
		// Label
		TWGRas.debug(1073741824L, sn + ": Label = " + obj.getServerLabel());
		// Delay Time
		TWGRas.debug(1073741824L, sn + ": Delay = " + obj.getDelayTime());
		// Command Timeout
		TWGRas.debug(1073741824L, sn + ": Timeout = " + obj.getCommandTimeout());
		// Problem records
		Vector p = obj.getProblemRecords();
		for (int i = 0; i < p.size(); i++) {
		    ServiceDeskProblemData data = (ServiceDeskProblemData) p.elementAt(i);
		    // Records whose activity is not one of the three problem codes are not logged.
		    switch (data.getActivity()) {
		    case ServiceDeskConstants.PROBLEM_CREATED :
			TWGRas.debug(1073741824L, sn + ": Problem created = " + data.getID());
			break;
		    case ServiceDeskConstants.PROBLEM_UPDATED :
			TWGRas.debug(1073741824L, sn + ": Problem updated = " + data.getID());
			break;
		    case ServiceDeskConstants.PROBLEM_DELETED :
			TWGRas.debug(1073741824L, sn + ": Problem deleted = " + data.getID());
			break;
		    }
		}
	    }
	}
    }

    /**
     * Replies with a single byte: 1 when the named server has a problem object that is paused,
     * else 0, including for an unknown server.
     */
    class DiagProblemPaused implements Runnable 
    {
	Command cmd;

	DiagProblemPaused(Command cmd) 
	{
	    this.cmd = cmd;
	    cmd.PostponeReply();
	}
	
	public void run() 
	{
	    String s = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
	    // Check settings
	    byte[] buf = new byte[1];
	    buf[0] = 0;
	    ServiceDeskProblemObject inv = ServiceDeskProblemObject.Find(s);
	    if ((inv != null) && inv.isPaused())
		buf[0] = 1;
	    cmd.AttachOutputParm(buf);
	    cmd.SetReturnCode(0);
	    ServiceDeskServer.sendPostponedReply(cmd);
	}
    }
}
