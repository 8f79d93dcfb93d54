/*
 * Runs the software distribution server as its own process. main creates a service node and
 * registers one server object as command listener, task activation listener and managed-object
 * state listener, then blocks until the run loop ends. Task activations are parsed in
 * taskActivated into distribution, client-preference, maintenance, service or category jobs; each
 * job is stored in distJobTable and runs on its own thread. Clients (MOIDs) move through
 * clientInUseSet and clientWaitingSet; jobs report back through reportClientInfo and
 * reportJobInfo, which update remote task status, chain category packages and remove finished jobs
 * and activations. GetConfigThread reads the redirector properties file into globalShares, limits
 * and delays, and static synchronized methods cap how many distributors may stream or redirect at
 * once.
 */
package com.syrerio.twg.softwaredist;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGManagedObjectRestartCommand;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskClients;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UpdateContentInfoCmd;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.NullPrintStream;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGByteArrayInputStr;
import com.syrerio.twg.libs.TWGByteArrayOutputStr;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.libs.TWGUserContext;
import com.syrerio.twg.libs.UNCFile;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

/**
* Software distribution server activity.
*/
public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener, RemoteMOStateChangeListener, Runnable {
	/**
	 * Set from the result of sn.Create() in main; the run loop repeats only while it is true, and
	 * serverDeactivated or a missing job table sets it to false to end the loop.
	 */
	private static boolean keepGoing = false;
	/**
	 * main joins this thread, so main, and with it the whole process through System.exit, finishes
	 * only after run returns.
	 */
	private static ServiceThread serverThread = null;
	private Hashtable moStateTable = new Hashtable();


    /**
     * Created in main and closed and nulled there after the run thread ends; static methods use it
     * to send restart commands, read and write subtask data and send content update commands.
     */
    private static ServiceNode sn = null;
	// Table of current jobs keyed by job ID.
	private static LongKeyTable distJobTable = new LongKeyTable();
	/**
	 * Filled only by createServiceJob, keyed by the key passed to it, and read by command 82 in
	 * CommandReceived to send that job number back; created lazily, so it may be null.
	 */
	private static LongKeyTable jobIDTable;   //GUI client ID to Job table
    /**
     * Each create method increments this under the distJobTable lock and uses the new value as the
     * job table key, so the first job after construction gets 1.
     */
    private static int jobID = 0;

	/**
	 * MOIDs currently handed to a job; a client found here is not given to a second job. Entries
	 * leave on final or cancel states in reportClientInfo, in stopCatJob and in jobNotification.
	 */
	private static LongValueSet clientInUseSet;
	/**
	 * Receives clients that a job wanted while they were already in clientInUseSet.
	 */
	private static LongValueSet clientWaitingSet;
	/**
	 * Created together with clientSuspendedTable on the first DISTRIBUTOR_COMPLETE_SUSPENDED
	 * report, so both may be null before that and callers check or catch for it.
	 */
	private static LongValueSet clientSuspendedSet;
	/**
	 * Maps a suspended MOID to the job info it was running in, so remoteMOStateChanged can find
	 * the job again when the client comes back online.
	 */
	private static LongKeyTable clientSuspendedTable;

	private long clientID;
	private int clientState;

	/**
	 * The single server instance, set by the constructor; static methods use it to build
	 * inner-class instances such as InitiateStreamer and to call instance methods like
	 * createDistJob.
	 */
	private static TWGSwDistServer me;

	// Stores activation send to Server.
	private static LongKeyTable swDistActivationsTable;
	/**
	 * Kept in step with swDistActivationsTable: taskActivated adds the ID to both, and job
	 * completion, category stop or an empty category removes it from both.
	 */
	private static LongValueSet swDistActivations;
	Hashtable activations = new Hashtable();

	public static int totalActivations;
	/**
	 * Fetched from the task manager on the first activation only and kept for the life of the
	 * process.
	 */
	public static LongKeyTable moidClassNames;
	public static LongKeyTable moidAddressShadowNames;

	// Cyclic properties.
	private static boolean globalConfigRead = false;
    /**
     * Set to true by the GetConfigThread constructor and cleared when its run finishes;
     * taskActivated starts no second reader while it is true.
     */
    private static boolean configBeingRead = false;
    /**
     * Replaced by updateListOfGlobalShareObjects with a newly built vector, or by GetConfigThread
     * with a new vector it then fills share by share.
     */
    private static Vector<TWGSwDistShare> globalShares = new Vector<TWGSwDistShare>();

    // Configuration items read from the redirector configuration file.
    private static int maxActiveClientCount = 0;
    /**
     * Seconds read from ServerDelayAfterDistributionReboot, 0 when missing or unparsable; exposed
     * through getRebootDelay.
     */
    private static int rebootDelaySeconds = 0;
    /**
     * Seconds read from ServerDelayAfterDistribution, 0 when missing or unparsable; exposed
     * through getNonRebootDelay.
     */
    private static int nonRebootDelaySeconds = 0;

	/**
	 * Package IDs that already have a cache manager; createPkgCacheMgr checks it before creating a
	 * new one.
	 */
	private static LongValueSet packageIDSet;
	/**
	 * Package ID to TWGSwPackageCacheManager; CommandReceived scans all of them to answer the
	 * share-in-use query.
	 */
	private static LongKeyTable packageCacheMgrTable;

	/**
	 * Streams currently granted; changed only inside the static synchronized requestToStream and
	 * completedStream, which share the class lock.
	 */
	private static int activeStreamers;
	/**
	 * Starts at 39725 in the constructor and each config read lowers it to the smallest per-share
	 * user limit seen, so it never rises again while the process runs.
	 */
	private static int maxActiveRedirectorCount;
	/**
	 * Redirections currently granted; changed only inside requestToRedirect and completedRedirect
	 * under the class lock.
	 */
	private static int activeRedirectors;

	//Handle to the GUI service node ID
	private static Properties GUIServiceNodeList;
	/**
	 * The last correlator read from a CLIENT_PREF_GUI_READY command.
	 */
	private long GUICorrelator;

	/**
	 * FIFO of distributors refused by requestToStream; completedStream takes the first one out and
	 * restarts it.
	 */
	public static Vector distributorsWaitingToStream;
	/**
	 * FIFO of distributors refused by requestToRedirect; completedRedirect takes the first one out
	 * and restarts it.
	 */
	public static Vector distributorsWaitingToRedirect;

	/**
	 * Loaded on the first getNlsString call; stays null if the bundle is missing, so later calls
	 * try again.
	 */
	private static MultiLocaleBundle mlb = null;
    /**
     * Computed by GetConfigThread as the configured ServerStreamRate times 1024, e.g. 1.5 gives
     * 1536; 0 when the rate is disabled, missing or unparsable.
     */
    private static long serverStreamRate = 0L;

	/**
	 * Share name to a '|' separated list of entries of the form agent*cookie*transId, where ':'
	 * and '.' in the agent address are stored as '!' and '@'; written to disk when run ends and
	 * read back by GetConfigThread.
	 */
	private static Properties agentsUsingShares = null;
	/**
	 * True only when DoNotRevertToStream is "1" in the config file; returned by
	 * doNotRevertToStream.
	 */
	private static boolean doNotStreamEnable = false;
	/**
	 * True only when LimitShareCheck is "1"; with a distribution activation it makes
	 * GetConfigThread skip the token-file access check.
	 */
	private static boolean limitShareCheckEnable = false;
	/**
	 * Task ID to a LongKeyTable that maps each MOID to a Vector of DistributionStatus history
	 * records.
	 */
	private static LongKeyTable TaskDistLog = new LongKeyTable();
	/**
	 * Holds one Long per getStatusFromTask call, so saveStatusToTask can tell whether other users
	 * of the same task ID are still pending.
	 */
	private static Vector TaskVector = new Vector();

	// The unique ID of this machine.
	private static byte[] suid;
	/**
	 * The second line of the redirector config file as last processed by
	 * updateListOfGlobalShareObjects; an unchanged line makes that method return early.
	 */
	private static String configFileLastTimeStamp = "a";
	/**
	 * Set by each taskActivated call: true for distribution and category activations, false
	 * otherwise; GetConfigThread reads it when deciding whether to check share access.
	 */
	private static boolean isDistributionJob = false;

	/**
	 * Start of the software distribution server.
	 */
	public static void main(String[] argv) {
		// Names the main thread so trace output can tell it apart from the server and job threads.
		Thread.currentThread().setName("TWGSwDistServer.main");

		// By default, we want to supress stderr/stdout output, as early as possible.
		String logOutput = System.getProperty("twg.log.output");
		// Standard output and error are discarded unless the twg.log.output system property is
		// exactly "1".
		if ((logOutput == null) || (!logOutput.equals("1"))) {
			System.setOut(new NullPrintStream());
			System.setErr(new NullPrintStream());
		}

		// Set before the configuration and RAS components are initialized below.
		ServiceThread.setApplicationName("TWGSwDistServer");

		// Initialize TWG configuration properties.
		TWGConfigProperties.initialize();

		// Init the RAS component.
		TWGRas.initialize();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.main.");

		// The local variable hides the static field, but the constructor has already stored the
		// same object in the static me.
		TWGSwDistServer me = new TWGSwDistServer();

		// Set up an Local Service Node implementation factory
		ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
		// The factory has to be installed before the ServiceNode below is constructed.
		ServiceNode.SetServiceNodeFactory(snlif);

		try {
			// Every failure while constructing or creating the node lands in the outer catch,
			// which skips the close and only traces the error.
			sn = new ServiceNode("TWGSwDistServer");

			// Cause this thread to become a Service Thread.
			keepGoing = sn.Create();

			// When Create returns false the listeners and thread are never set up and the code
			// goes straight to closing the node.
			if (keepGoing) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGSwDistServer.main. Service node " + sn.Name() + " created.");

				// Binds the task manager to this node and this server object, through which
				// activations and deactivations reach taskActivated and taskDeactivated.
				TWGRemoteTaskManager.setServiceNode(sn, 12561L, me);

				// The server wants to receive its commands
				sn.RegisterDefaultCommandListener(me);
				// State changes of managed objects arrive in remoteMOStateChanged from here on;
				// the listener is removed again after the server thread ends.
				TWGRemoteTaskManager.addRemoteMOStateChangeListener(me);

				// Get the Server service node suid.
				suid = ServiceNode.LocalUniqueID();

				// Start Server processing
				serverThread = new ServiceThread(me, "TWGSwDistServer");
				// The server thread executes run on the same object that receives commands and
				// activations.
				serverThread.start();

				try {
					// Block us until the server thread terminates.
					serverThread.join();
				} catch (InterruptedException ix) {
					// An interrupt simply ends the wait; cleanup continues below as if the thread
					// had finished.
					;
				}

				// Unregistering happens only after run returns, so no state change or activation
				// arrives while the node is being closed.
				TWGRemoteTaskManager.removeRemoteMOStateChangeListener(me);
				TWGRemoteTaskManager.unsetServiceNode();
			} else {
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.error(262144L, "TWGSwDistServer.main. Service node create failed.");
				}
			}

			// The node is closed on both the success and the create-failure paths.
			try {
				// Close the SN to release any stray network resources.
				sn.Close();
			} catch (ServiceNodeException err) {
				TWGRas.error(262144L, "TWGSwDistServer.main. Server SN Closed exception", err);
			}

			// Cleared so later static code sees that no service node is available.
			sn = null;
		} catch (ServiceNodeException snx) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.error(262144L, "TWGSwDistServer.main. Exception while creating service node", snx);
		}

		// System.exit follows, so any job or helper threads still running are ended with the
		// process.
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.main.");

		// Make sure we exit, instead of possibly lingering
		System.exit(0);
	}

	/**
	 * Constructor.
	 */
	public TWGSwDistServer() {
		// Resets all shared static state, since the fields are static but set up per instance;
		// main creates exactly one instance.
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.TWGSwDistServer.");

		// Stored before the listeners are registered in main, so static methods called from
		// callbacks can reach this instance.
		me = this;
		jobID = 0;

		clientInUseSet = new LongValueSet();
		clientWaitingSet = new LongValueSet();
		packageIDSet = new LongValueSet();

		packageCacheMgrTable = new LongKeyTable();

		// Cyclic read support.
		globalConfigRead = false;
		configBeingRead = false;

		// The same default of 3 that GetConfigThread falls back to when ServerMaxActiveClientCount
		// is missing or unparsable.
		maxActiveClientCount = 3;

		// Share limit defaults.
		activeStreamers = 0;
		activeRedirectors = 0;
		// Starting ceiling that each config read lowers to the smallest RedirectorUserLimit; with
		// no shares defined it stays at this value.
		maxActiveRedirectorCount = 39725;

		distributorsWaitingToStream = new Vector();
		distributorsWaitingToRedirect = new Vector();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.TWGSwDistServer.");
	}

	/**
	 * This is the code that appears in the main service thread.
	 * Keep looping while the server is running and hand free clients to their jobs.
	 */
	public void run() {
		// The loop wakes at least once a minute, or earlier when serverDeactivated calls notifyAll
		// on this object, and then gives free clients to distribution jobs.
		TWGSwDistJobInfo jobInfo;
		int state;

		jobInfo = null;

		// keepGoing is re-read after each wait, so a deactivation takes effect on the next wakeup.
		while (keepGoing) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.run. Entering server loop:");

			// Wait for commands, an activation, a state change or time to expire.
			synchronized (me) {
				try {
					// Waits at most 60000 ms; the lock on me is held for the whole pass, so any
					// other code that synchronizes on the server object waits until the pass ends.
					me.wait(60000);

					// distJobTable is created when the class loads, so this branch ends the server
					// only if the table has been set to null.
					if (distJobTable == null) {
						// distJobTable should have been set by Activation
						// if null no activations received
						String msg = this.getNlsString("errorNoActivation");
						if (msg != null)
							TWGOpSysEvent.logApplicationError("TWGSwDistServer", -1, msg);
						TWGRas.error(262144L, "TWGSwDistServer.run. Error no task activation received.");
						keepGoing = false;
					} else {
						long[] jobs;

						// The keys are copied under the lock and each job is then looked up on its
						// own, so a job removed in between simply comes back as null.
						synchronized(distJobTable) {
							// Get all job keys
							jobs = distJobTable.GetAllKeys();
						}

						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug(262144L, "TWGSwDistServer.run() - Number of jobs found = " + jobs.length);

						// Loop through the job list
						for (int i = 0; i < jobs.length; i++) {
							jobInfo = null;

							synchronized (distJobTable) {
								jobInfo = (TWGSwDistJobInfo) distJobTable.FindObject(jobs[i]);
							}

							// If job not found, warn and continue
							if (jobInfo == null) {
								// The logged number is the position in the key array, not the job
								// key.
								TWGRas.error(262144L, "TWGSwDistServer.run. Lost job " + i);
								continue;
							} else {
								// Maintenance, client-preference and share-service jobs have no
								// clients to hand out here, so the loop skips them.
								if (jobInfo.getJobReference() instanceof TWGSwDistMaintJob 
										|| jobInfo.getJobReference() instanceof TWGSwDistCliPrefJob
										|| jobInfo.getJobReference() instanceof TWGShareServiceJob) {
									if (TWGRas.isTraceSW_DIST) 
										TWGRas.debug(262144L, "TWGSwDistServer.run. Job " + jobs[i] + " has no clients to process.");
									continue;
								} else {
									// Cancelled jobs, which taskDeactivated marks with
									// JOB_CANCELLED, get no further clients.
									state = jobInfo.getJobState();
									// Job is being cancelled.
									if (state == TWGSwDistConstants.JOB_CANCELLED) {
										{
											if (TWGRas.isTraceSW_DIST)
												TWGRas.debug(262144L, "TWGSwDistServer.run. Job " + jobs[i] + " is being cancelled...so ignore it.");
											continue;
										}
									} else {
										int j;
										long c;

										// A job whose client list is null only gets a trace line.
										if (jobInfo.getJobClientList() == null) {
											if (TWGRas.isTraceSW_DIST)
												TWGRas.debug(262144L, "TWGSwDistServer.run. Attempted to loop through clients in job, but none exist!");
										} else {
											// Lets go through the client list
											for (j = 0; j < jobInfo.getJobClientList().Length(); j++) {
												// Each client of the job is checked against the
												// job's own client distribution table to see whether
												// it is already being handled.
												c = jobInfo.getJobClientList().GetValue(j);
												TWGSwDistClientInfo ci = (TWGSwDistClientInfo) jobInfo.getJobReference().getClientDistTable().FindObject(c);

												// If client info not found, warn
												int cstate = -1;
												// A client with no entry in the table is not
												// skipped; it falls through to the assignment below
												// like an idle client.
												if (ci == null) {
													if (TWGRas.isTraceSW_DIST)
														TWGRas.debug(262144L, "TWGSwDistServer.run. Client " + c + " not in job " + jobInfo.getJobID());
												} else if ((cstate = ci.getClientState()) == TWGSwDistConstants.DISTRIBUTOR_INPROCESS ||
														cstate == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS ||
														cstate == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT ||
														cstate == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING ||
														cstate == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL ||
														cstate == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED ||
														cstate == TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE) {

													// A client already working, finished, failed,
													// suspended or offline in this job is left alone.
													if (TWGRas.isTraceSW_DIST)
														TWGRas.debug(262144L, "TWGSwDistServer.run. Client " + c + " working in job " + jobInfo.getJobID());
													// Client is working disregard it.
													continue;
												}
												// Example: client 42 is in jobs 1 and 2; job 1 is
												// met first and claims 42, so job 2 puts 42 in the
												// waiting set. Once reportClientInfo removes 42 from
												// clientInUseSet, a later pass can give it to job 2.
												if (clientInUseSet.Find(c) == -1) { // If client not already got a job
													// Marking the client in use before handing it to the
													// job keeps another job in the same pass from taking
													// it.
													clientInUseSet.InsertValue(c);
													jobInfo.getJobReference().addDistributor(c);
													jobInfo.addActiveClientToJob(c);
												} else {
													// Let it wait.
													clientWaitingSet.InsertValue(c);
												}
											}
										}
									}
								}
							}
						}

						if (TWGRas.isTraceSW_DIST) {
							synchronized (distJobTable) {
								TWGRas.debug(262144L, "TWGSwDistServer.run. Active job count = " + distJobTable.Count());
							}
						}
					}

				} catch (InterruptedException ix) {
					TWGRas.error(262144L, "TWGSwDistServer.run. Interrupted exception while waiting.", ix);
				}
			}
		}
		// Save agents Using shares.
		if (agentsUsingShares != null) {
			try {
				FileOutputStream fos = new FileOutputStream(TWGEnvironment.getDataDirectory() + TWGSwDistConstants.AGNT_REDIR_USERS_PROPERTIES);
				// The stored file keeps the share-to-agents mapping built by agentUsingShare and
				// GetConfigThread.
				agentsUsingShares.store(fos, "Agents installing from a share when a job was canceled.");
				fos.close();
			} catch (IOException iox) {
				TWGRas.error(262144L, "TWGSwDistServer.run. IOException saving agents using redir list", iox);
			}
		}
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.run.");
	}

	/**
	 * ServiceNode commands received here
	 * @param mySn            The source service node
	 * @param cmd             The actual command
	 */
	public boolean CommandReceived(ServiceNode mySn, Command cmd) {
		// Dispatches on the command code; handled codes may attach output parameters or a return
		// code to the same command object, and the method returns true whatever the code.
		int commandCode = (int) cmd.CommandCode();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.CommandReceived." + commandCode);

		// A GUI announces itself: the correlator in parameter 0 is stored as a hex string that
		// maps to the GUI's address, which getGUIServiceNode later looks up.
		if (commandCode == TWGSwDistConstants.CLIENT_PREF_GUI_READY) {
			// The data inparm 0 contains a long which is the GUI correlator.
			// Remember the address of the GUI that sent it.

			// Sanity
			if (GUIServiceNodeList == null) {
				GUIServiceNodeList = new Properties();
			}

			// Reads a 64-bit value at offset 0 of the first input parameter.
			GUICorrelator = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);

			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. Storing ID: " + Long.toHexString(GUICorrelator) + " with address: " + cmd.DestinationAddress());
			}
			// Example: correlator 255 is stored under the key "ff", the same form
			// getGUIServiceNode builds with Long.toHexString.
			GUIServiceNodeList.put(Long.toHexString(GUICorrelator), cmd.DestinationAddress());
		} else if (commandCode == 82) {
			// look up JOBID
			long id = 0;
			// Stays 0 when the job ID table does not exist or has no entry for the key, so the
			// caller receives 0.
			int jid = 0;

			id = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
			// The key is the value createServiceJob stored, which taskActivated passes as the
			// engine activation ID.
			Integer j = (jobIDTable == null) ? null : (Integer) jobIDTable.FindObject(id);
			if (j != null) {
				jid = j.intValue();
			}
			TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. Returning jobID:" + jid);
			// The job number goes back as a 4-byte output parameter.
			byte[] jidBB = new byte[4];

			IntelByteBuffer.WriteLONG(jidBB, jid, 0);
			cmd.AddOutputParm(jidBB);
		} else if (commandCode == TWGSwDistConstants.SERVER_CHECK_SHARE_IN_USE) {
			// Reports whether a package is still using the given share.
			int rc = 0;
			// The share name is read as UTF-8 from offset 0 of the first input parameter.
			String share = IntelByteBuffer.ReadUTF8(cmd.InputParm(0), 0);

			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. Processing share " + share);

			// Every package cache manager is asked for a share manager of that share; the first
			// one with packages in use attaches the package names and sets the return code to 1.
			Object[] pcmObjs = packageCacheMgrTable.GetAllObjects();
			for (int i = 0; i < pcmObjs.length; i++) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. Processing PkgCacheMgr " + i);
				TWGSwPackageCacheManager pcm = (TWGSwPackageCacheManager) pcmObjs[i];

				TWGSwPackageShareManager psm = pcm.findPkgShareMgr(share);
				if (psm != null) {
					// found a package that matches the shares 
					TWGSwDistShare shareObj = psm.getShareObject();
					StringBuffer pkgB = new StringBuffer();
					// hasPackagesInUse fills pkgB with the package names when it returns true.
					if (shareObj.hasPackagesInUse(pkgB)) {
						String pkg = new String(pkgB);
						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. FOUND PKG IN USE.." + pkg);
						byte[] pkgBB = new byte[IntelByteBuffer.GetUTF8Length(pkg)];
						IntelByteBuffer.WriteUTF8(pkgBB, pkg, 0);
						cmd.AttachOutputParm(pkgBB);

						// Bail out quick
						i = pcmObjs.length;
						// Setting i to the array length above ends the loop after this first
						// match.
						rc = 1;
					}
				}
			}

			// 0 means no cache manager reported packages in use on the share.
			cmd.SetReturnCode(rc);
		} else if (commandCode == TWGSwDistConstants.SERVER_UPDATE_REDIR_PROPS) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. SERVER_UPDATE_REDIR_PROPS.");

			// Process updates outside the command received path.
			Thread t = new Thread(new UpdateRedirectorProperties(cmd));
			// The work runs on its own thread because UpdateRedirectorProperties polls every
			// second until the config has been read, while this listener must return at once.
			t.setName("SwDistUpdateRedirectorProperties");
			t.start();
		} else {
			// Unknown codes are only logged; the method still returns true.
			TWGRas.error(262144L, "TWGSwDistServer.CommandReceived. Unknown command code " + Long.toHexString(cmd.CommandCode()) + " received from " + cmd.DestinationAddress());
		}

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.CommandReceived.");

		// Every command is reported as handled, whether or not its code was recognized.
		return true;
	}

	/** 
	 * look up the correlation token and return the GUI ServiceNode
	 * key
	 */
	public static synchronized String getGUIServiceNode(long key) {

		// Returns the address stored for the correlator, or null when no GUI has sent that
		// correlator or none has registered yet.
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.getGUIServiceNode.");

		String retVal = null;

		// The key must be built with Long.toHexString, the same form CommandReceived uses when
		// storing.
		if (GUIServiceNodeList != null &&
			GUIServiceNodeList.containsKey(Long.toHexString(key))) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.getGUIServiceNode.Found key: " + Long.toHexString(key));

			retVal = GUIServiceNodeList.getProperty(Long.toHexString(key));
		}
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.getGUIServiceNode.");

		return retVal;
	}

	/**
	 * Creates the Server Distribution job task in a multi-threaded fashion.
	 */
	public int createDistJob(String packageName, long packageID, long activationID, long engineActID, LongValueSet clientIDs, LongKeyTable clientBlob, long toid, TWGSwDistJobTemplate catdist) {
		// Registers the job, starts its thread, then gives each client to the job or to the
		// waiting set; the return value is the job number taken under the lock, later saved by
		// createCatDistJob as the agent's current sub-job.
		int savedjobID = -1;

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering TWGSwDistServer.createDistJob() packagename = " + packageName + " activationID = " + activationID + " clientIDs = " + clientIDs);

		int i;
		long c;
		TWGSwDistJob distJob = null;
		TWGSwDistJobInfo jobInfo = null;

		// Add a new job in the table
		synchronized (distJobTable) {
			// The job number is taken and the job inserted under the table lock, so two concurrent
			// creators cannot get the same key.
			savedjobID = ++jobID;
			distJob = new TWGSwDistJob(packageName, packageID, activationID, engineActID, jobID);
			// Don't forget to add toid.
			distJob.setToid(toid);
			// add category if it is one
			distJob.category = (TWGSwDistCatJob) catdist;
			// The job and its info object point at each other; the info object is what
			// distJobTable holds.
			jobInfo = new TWGSwDistJobInfo(packageName, distJob);
			distJob.setJobInfoReference(jobInfo);
			distJobTable.InsertObject(jobID, jobInfo);
		}

		// Start the distribution job thread
		Thread t = new Thread(distJob);
		// The thread name carries the job number so each job can be told apart in traces.
		t.setName("SwDistJob_" + jobID);
		t.start();

		// Wait until the job thread is running
		while (true) {
			// Spins until the job thread is alive, so clients are added only after the job has
			// begun running.
			Thread.currentThread().yield();
			if (t.isAlive())
				break;
		}

		// The blob table maps each MOID to its TWGSwDistMOInfo, which reportClientInfo later looks
		// up to find the client's activation.
		jobInfo.addClientsToJob(clientIDs, clientBlob);

		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "TWGSwDistServer.createDistJob() - Number of clients found = " + clientIDs.Length());

		for (i = 0; i < clientIDs.Length(); i++) {
			c = clientIDs.GetValue(i);

			// Looks only at category jobs that list this MOID among their agents.
			TWGSwDistJobInfo clientJob = findJobForMOID(c, true);
			TWGSwDistJobTemplate jobReference = null;

			if (clientJob != null)
				jobReference = clientJob.getJobReference();

			// A client is taken when it is not in use and either this is a plain job (catdist
			// null) or the first category job listing the client is this job's category. Example:
			// a sub-job of category A for client 7, with 7 free and listed by A, is claimed here;
			// if 7 is in use it goes to the waiting set.
			if ((clientInUseSet.Find(c) == -1) && ((catdist == null) || (catdist == jobReference))) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGSwDistServer.createDistJob() - Client " + c + " Not in clientInUseSet");
				// Marking the client in use before telling the job keeps the run loop from handing
				// it out again.
				clientInUseSet.InsertValue(c);
				jobInfo.addActiveClientToJob(c);
				distJob.addDistributor(c);
			} else {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGSwDistServer.createDistJob() - - Client " + c + " In clientInUseSet");
				clientWaitingSet.InsertValue(c);
			}
		}

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.createDistJob.");

		// Returned even though jobID itself may have moved on by now.
		return savedjobID;
	}

	/**
	 * Creates the client preference job task in a multi-threaded fashion.
	 */
	public void createCliPrefJob(long GUICorr, long activationID, LongValueSet clientIDs, LongKeyTable clientBlob) {
		// Builds a client-preference job: every client is added as active and handed to the job,
		// with no clientInUseSet check and no entry into that set.
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.createCliPrefJob.");

		int i;
		long c;

		// Sanity.
		if (distJobTable == null) {
			// The table is created when the class loads, so this only matters if it was set to
			// null.
			distJobTable = new LongKeyTable();
		}

		TWGSwDistCliPrefJob cliPrefJob = null;
		TWGSwDistJobInfo jobInfo = null;

		// Add a new job in the table
		synchronized (distJobTable) {
			++jobID;
			// The job learns the number of clients and the correlator, which taskActivated passes
			// as the engine activation ID.
			cliPrefJob = new TWGSwDistCliPrefJob(null, clientIDs.Length(), activationID, GUICorr, jobID);
			jobInfo = new TWGSwDistJobInfo(null, cliPrefJob);
			cliPrefJob.setJobInfoReference(jobInfo);
			distJobTable.InsertObject(jobID, jobInfo);
		}

		Thread t = new Thread(cliPrefJob);
		t.setName("SwDistCliPrefJob_" + jobID);
		// Unlike createDistJob there is no wait for the thread to be alive before clients are
		// added.
		t.start();

		// Update.
		jobInfo.addClientsToJob(clientIDs, clientBlob);

		for (i = 0; i < clientIDs.Length(); i++) {
			c = clientIDs.GetValue(i);
			// Each client is recorded as active in the job info and then handed to the job.
			jobInfo.addActiveClientToJob(c);
			cliPrefJob.addDistributor(c);
		}

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.createCliPrefJob.");
	}

	/**
	 * Start a service job that performs a completion action
	 * @param packageName - name of the package for which this service job was created
	 * @param packageID   - ID of the package
	 * @param activationID
	 * @param keyID       - key under which the job ID is stored in the job ID table
	 * @param data        - data passed to the service job
	 */
	public void createServiceJob(String packageName, long packageID, long activationID, long keyID, byte[] data) {
		// Creates a share-service job that runs on its own thread and has no clients; its number
		// is recorded under keyID so command 82 can return it.
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.createServiceJob.");

		// Sanity.
		if (distJobTable == null) {
			distJobTable = new LongKeyTable();
		}

		// Sanity.
		if (jobIDTable == null) {
			// The job ID table is created on first use.
			jobIDTable = new LongKeyTable();
		}

		TWGShareServiceJob serviceJob = null;

		// Add a new job in the table
		synchronized (distJobTable) {
			// Numbering and both table inserts happen under the distJobTable lock, so the key
			// recorded for keyID always belongs to this job.
			++jobID;

			// Insert the Job ID into the Jobtable 
			jobIDTable.InsertObject(keyID, new Integer(jobID));

			// The data array goes to the job unchanged; taskActivated passes the task activation
			// data for refreshPkgSubtask and null for checkFDSSubtask.
			serviceJob = new TWGShareServiceJob(packageName, packageID, activationID, jobID, data);
			TWGSwDistJobInfo jobInfo = new TWGSwDistJobInfo(null, serviceJob);
			serviceJob.setJobInfoReference(jobInfo);
			distJobTable.InsertObject(jobID, jobInfo);
		}

		Thread t = new Thread(serviceJob);
		t.setName("ShareServiceJob_" + jobID);
		// The run loop skips service jobs, so the job's own thread does all the work.
		t.start();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.createServiceJob.");
	}

	/**
	 * Creates and starts a maintenance job; the action code is only used in the trace line.
	 */
	public void createMaintJob(String packageName,
									long packageID,
									long activationID,
									int actionCode)
	{
		
		
		if(TWGRas.isTraceSW_DIST)
		{
		TWGRas.entry(262144L, "TWGSwDistServer.createMaintJob. action "+actionCode);
		}
		
		// Table created lazily, matching the other create methods.
		if (distJobTable == null)
			distJobTable = new LongKeyTable();

            // Create the job & start it
		TWGSwDistMaintJob maintJob = null;
			
		// Number and table insert under the lock, as in the other create methods.
		synchronized(distJobTable)
		{
		  jobID++;
		  maintJob = new TWGSwDistMaintJob(packageName,
                                                        packageID,
                                                        activationID,
                                                        jobID);
		  
		  // Unlike service and client-preference jobs, the info object keeps the package name.
		  TWGSwDistJobInfo jobInfo = new TWGSwDistJobInfo(packageName, maintJob);
		  maintJob.setJobInfoReference(jobInfo);
		  distJobTable.InsertObject(jobID , jobInfo);
		 
		}
		
		// The run loop skips maintenance jobs, so the job thread handles everything itself.
		Thread  t = new Thread(maintJob);
		t.setName("SwDistMaintJob_"+jobID);
		t.start();
        
		if(TWGRas.isTraceSW_DIST)
		TWGRas.exit(262144L, "TWGSwDistServer.createMaintJob.");
	}


	/**
	 * The table of active distributors waiting to stream is a Vector of TWGSwDistDistributor objects that is 
	 * managed here in the server.
	 */
	
    public static synchronized boolean requestToStream(TWGSwDistDistributor d)
    {
    	// Returns true and takes a slot while fewer than maxActiveClientCount streams are active;
    	// otherwise queues the distributor and returns false. Example with limit 3: three grants
    	// bring activeStreamers to 3, and the fourth caller is queued.
    	boolean retVal = false;
    	if(activeStreamers < TWGSwDistServer.maxActiveClientCount)
    	{
    		TWGSwDistServer.activeStreamers++;
    		retVal = true;
    	}
    	else
    	{
    		TWGSwDistServer.distributorsWaitingToStream.addElement(d);
    	}
    return retVal;
    }

    
    /**
     * Drops a queued distributor without touching the active count.
     */
    public static synchronized void quitWaitingToStream(TWGSwDistDistributor d)
    {
    	TWGSwDistServer.distributorsWaitingToStream.removeElement(d);
    }

    
    public static synchronized void completedStream()
    {
    	// Frees a slot and, if any distributor is queued, takes the oldest and runs its
    	// SwDistDistributor on a new thread; activeStreamers is not raised here.
    	TWGSwDistServer.activeStreamers--;
    	if (!TWGSwDistServer.distributorsWaitingToStream.isEmpty())
    	{
    		TWGSwDistDistributor d = (TWGSwDistDistributor) 
    									TWGSwDistServer.distributorsWaitingToStream.
    									firstElement();
    		TWGSwDistServer.distributorsWaitingToStream.removeElement(d);
    		// Built through the static me because InitiateStreamer is an inner class that needs an
    		// enclosing instance.
    		InitiateStreamer is = TWGSwDistServer.me.new InitiateStreamer(d);
		    Thread  t = new Thread(is);
			t.setName("InitateStreamer");
			t.start();
    	}
    }

    
    /**
     * Runs a queued distributor's SwDistDistributor on its own thread; used for both the stream
     * and the redirect queues.
     */
    class InitiateStreamer implements Runnable
    {

		TWGSwDistDistributor distributor;
    	InitiateStreamer(TWGSwDistDistributor d)
    	{
    		distributor = d;
    	}
		public void run() 
		{
			// This call runs on the new thread, so it does not hold the class lock taken by
			// completedStream or completedRedirect.
			distributor.SwDistDistributor();

		}
    	
    }

    
    /**
     * Drops a queued distributor without touching the active redirect count.
     */
    public static synchronized void quitWaitingToRedirect(TWGSwDistDistributor d)
    {
    	if (TWGRas.isTraceSW_DIST)
    	TWGRas.debug(262144L, "TWGSwDistServer.quitWaitingToRedirect. removing element from queue.");
    	TWGSwDistServer.distributorsWaitingToRedirect.removeElement(d);
    }


    public static synchronized boolean requestToRedirect(TWGSwDistDistributor d)
    {
    	boolean retVal = false;
    	// Grants a slot while fewer than maxActiveRedirectorCount redirections are active;
    	// otherwise queues the distributor and returns false.
    	if(activeRedirectors < maxActiveRedirectorCount)
    	{
    		TWGSwDistServer.activeRedirectors++;
    		if (TWGRas.isTraceSW_DIST)
    	    	TWGRas.debug(262144L, "TWGSwDistServer.requestToRedirect. granted...active count "+activeRedirectors);
    		retVal = true;
    	}
    	else
    	{
    		if (TWGRas.isTraceSW_DIST)
    	    	TWGRas.debug(262144L, "TWGSwDistServer.requestToRedirect. queued...active count "+activeRedirectors);
    		TWGSwDistServer.distributorsWaitingToRedirect.addElement(d);
    	}
    return retVal;
    }

    
    public static synchronized void completedRedirect()
    {
    	// Frees a slot and starts the oldest queued distributor, if any, on a new thread, the same
    	// way completedStream does for streams.
    	TWGSwDistServer.activeRedirectors--;
    	if (TWGRas.isTraceSW_DIST)
	    	TWGRas.debug(262144L, "TWGSwDistServer.completedRedirect. active count "+activeRedirectors);
    	if (!TWGSwDistServer.distributorsWaitingToRedirect.isEmpty())
    	{
        	if (TWGRas.isTraceSW_DIST)
    	    	TWGRas.debug(262144L, "TWGSwDistServer.completedRedirect. dequeuing redirector");
    		TWGSwDistDistributor d = (TWGSwDistDistributor) 
										TWGSwDistServer.distributorsWaitingToRedirect.
										firstElement();
    		TWGSwDistServer.distributorsWaitingToRedirect.removeElement(d);
    		// The same InitiateStreamer runnable is used for redirection; only the thread name
    		// differs.
    		InitiateStreamer ir = TWGSwDistServer.me.new InitiateStreamer(d);
		    Thread  t = new Thread(ir);
			t.setName("InitiateRedirector");
			t.start();
    	}
    }

    
    public static synchronized boolean reportClientInfo(int jobID, long clientID, int clientState)
    {	
       // Forwards with true for the extra flag.
       return(reportClientInfo(jobID, clientID, clientState, true));
    }

    
    private static void dumpDistJobTable()
    {
    	synchronized(distJobTable)
		 {
    		long keys[] = distJobTable.GetAllKeys();
    		if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L,"TWGSwDistServer.dumpDistJobTable() - distJobTable count = "+keys.length);
    		for (int i =0; i <keys.length; i++)
			{
    			if (TWGRas.isTraceSW_DIST)
    				TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - array loc "+i+" = "+keys[i]);

    			TWGSwDistJobInfo jobInfo = (TWGSwDistJobInfo) distJobTable.FindObject(keys[i]);
    			if (TWGRas.isTraceSW_DIST)
    				TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - jobinfo.getJobId() "+jobInfo.getJobID());
    			
    			TWGSwDistCatJob catdist = null;

    			if (jobInfo.getJobReference() instanceof TWGSwDistCatJob)
    			{
    				catdist = (TWGSwDistCatJob)jobInfo.getJobReference();
    			}
    			else if (jobInfo.getJobReference() instanceof TWGSwDistJob)
    			{
	     		    catdist = ((TWGSwDistJob)jobInfo.getJobReference()).category;
    			}
    			
    			if (catdist == null)
    			{
    				if (TWGRas.isTraceSW_DIST)
    					TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - catdist = null");
    			}
    			else
    			{
    				if (TWGRas.isTraceSW_DIST)
    					TWGRas.debug(262144L, "TWGSwDistServer.dumpDistJobTable() - catdist = "+catdist);

    			}

			}
		 }
    	}

    
    /**
     * Applies a client state report: finds the job, the activation through the job's activation
     * correlator and the remote clients, then acts by state. Returns true only when a final state
     * leaves the job in JOB_COMPLETE; runs under the class lock.
     */
    public static synchronized boolean reportClientInfo(int jobID, long clientID, int clientState, boolean notSuccessfulAMSCompletion)
    {
     boolean returnValue = false;
        TWGRemoteTaskClients remoteClients = null;
        TWGRemoteTaskActivation rta = null;

        if (TWGRas.isTraceSW_DIST)
        { 
          TWGRas.entry(262144L,  "TWGSwDistServer.reportClientInfo() - jobId = " +  jobID + 
									" clientID = " + clientID +
									" clientState = " + Integer.toHexString(clientState));
		}
 	              
    	// get the task data
    	TWGSwDistJobInfo jobInfo = (TWGSwDistJobInfo) distJobTable.FindObject(jobID);
    	// A missing job only produces a trace line; processing still goes on with null job info.
    	if ( jobInfo != null)
    	{

    		// get the remote task clients (needed to stop a client)
    		

    		long taskActID = jobInfo.
    							getJobReference().
    							getActivationCorrelator();
    		
    		// The job's activation correlator is the key under which taskActivated stored the
    		// activation.
    		rta  = (TWGRemoteTaskActivation)
    				swDistActivationsTable.FindObject(taskActID);

    		// The client info table is the one built in taskActivated or createCatDistJob with one
    		// entry per MOID.
    		LongKeyTable clientInfoTable = jobInfo.getJobClientInfoTable();
    		
    		if ( clientInfoTable != null)
    		{
    			// get the moid info for this client
    			TWGSwDistMOInfo moidInfo = (TWGSwDistMOInfo) clientInfoTable.FindObject(clientID);
    			if (moidInfo != null)
    			{
    	    		// Only a known client without a known activation ends the method early with
    	    		// false; remoteClients stays null in every other missing case.
    	    		if (rta == null)
    				{
    	    			// no activation found: throw away the state change.
    					return false;
    				}
    				else
    				{	
    					remoteClients = rta.getClients();
    				}
    			}
    			else if (TWGRas.isTraceSW_DIST)
    	        	TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job "+jobID+" MOID "+clientID+"Got null moidInfo..job cancelled?");
    		}
    		else if (TWGRas.isTraceSW_DIST)
        		TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job "+jobID+" MOID "+clientID+"Got null clientInfoTable..job cancelled?");

    	}
    	else if (TWGRas.isTraceSW_DIST)
        	TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job "+jobID+" MOID "+clientID+"Got null jobInfo..job cancelled?");
    	
        
    // Set only for category work; it is later used to stop the whole category once no agents
    // remain.
    TWGSwDistCatJob catdist = null;  //helper obj, possibly null
    		
        switch(clientState)
        {
            // A suspended client stays in clientInUseSet and is remembered with its job so
            // remoteMOStateChanged can resume it when the client comes back online.
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED:
            		if (TWGRas.isTraceSW_DIST)
            			TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client status = DISTRIBUTOR_COMPLETE_SUSPENDED");    
                /*
            	 * Keep track of the clients that have suspended themselves
            	 */
            	if (clientSuspendedSet == null)
                {
                	clientSuspendedSet = new LongValueSet();
                	clientSuspendedTable = new LongKeyTable();
                }
                
                clientSuspendedSet.InsertValue(clientID);
                
                synchronized(distJobTable)
                {
                	// Stores the job info for this job number; it can be null if the job has
                	// already gone.
                	clientSuspendedTable.InsertObject(clientID, (TWGSwDistJobInfo) distJobTable.FindObject(jobID));
                }
                break;

            // In-process maps to remote task status 1.
            case TWGSwDistConstants.DISTRIBUTOR_INPROCESS:
            	 if (TWGRas.isTraceSW_DIST)
                 	TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client status = DISTRIBUTOR_INPROCESS");    
                if (remoteClients != null)
		  	        remoteClients.setClientTaskStatus(clientID,1);
		  	        else TWGRas.error(262144L, "TWGSwDistServer.reportClientInfo. Remote clients is null.");
            	break;

            // All final states share this path; offline-ignore skips the status update, and
            // successful category packages leave early at the break below.
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS:
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL:
            case TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE:
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT:
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING:
            	
            	if(TWGRas.isTraceSW_DIST)
            		TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - reached a final state - most likely DISTRIBUTION_COMPLETE_SUCCESS");

            	/*
            	 *  The following special process is only done for category installations
            	 *  (determined by whether job is an instance of TWGSwDistJob or TWGSwDistCatJob)
            	 */
            	if (jobInfo != null)
	    		{
            		TWGSwDistJobTemplate jobtemp = jobInfo.getJobReference();
            		
            		// Only distribution and category jobs take part in the category handling.
            		if ((jobtemp instanceof TWGSwDistJob) ||
            				(jobtemp instanceof TWGSwDistCatJob))
            		{			
            		
		 				if (jobtemp instanceof TWGSwDistCatJob)
		 				{
		 					if(TWGRas.isTraceSW_DIST)
		 						TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - job is a category dist job." );
		 					catdist = (TWGSwDistCatJob)jobtemp;
		 				}
		 				else 
		 					catdist = (
									((TWGSwDistJob)jobtemp).category
									);
		 				
		 				if(TWGRas.isTraceSW_DIST)
		 					TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - jobID = " +
  															  jobID + 
	  														  " catdist = " + catdist);
            			
            			/*
            			 * Keep track of the agents that have completed the category
            			 */
            			
		 				if (catdist != null) {
		 					// The category decides whether this job number belongs to it for this
		 					// client.
		 					if(catdist.isJobACategoryJob(jobID, clientID))
		 					{
		 						if (TWGRas.isTraceSW_DIST)
		 							TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - It's a cat - moid = "+clientID+
		 																		" state = " +	Integer.toHexString(clientState)+
		 																		" from job " + jobID);

		 						// The reboot code is read for the package the agent is currently
		 						// on.
		 						int pkgIndex = catdist.getCurrentPkgIndex(clientID);
		 						int rbootcode = catdist.getPkgRebootCode(pkgIndex);
		 						if (TWGRas.isTraceSW_DIST)
		 							TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - catdist.pkgreboots = "+rbootcode);
		 						// For reboot codes other than 0 and 3, and only when no restart is
		 						// already recorded for the agent, a successful install triggers a
		 						// restart below.
		 						if(rbootcode != 0 &&
		 						   rbootcode != 3 &&
		 						   !catdist.getAgentReboot(clientID))
		 						{
		 							
		 							// Only the plain success states send a restart; failures and
		 							// the already-rebooting state do not.
		 							if (clientState == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS ||
		 								clientState == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT)
		 							{
		 								/*
		 								 * We need to reboot the agent
		 								 */
		 								catdist.setAgentReboot(clientID, true);
		 								if(TWGRas.isTraceSW_DIST)
		 									TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - send restart command to "+clientID);
		 
		 								LongValueSet agentSet = new LongValueSet();
		 								agentSet.InsertValue(clientID);
		 								
		 								try {
		 									TWGManagedObjectRestartCommand rsCmd =
		 										new TWGManagedObjectRestartCommand(0, agentSet);
		 									// The restart command is given 60000 ms before it
		 									// times out.
		 									rsCmd.SetTimeOut(60000);
		 									sn.SendAsynchCommand(rsCmd);				
		 								}
		 								catch(ServiceNodeException sne)
		 								{
		 									TWGRas.error(262144L,"TWGSwDistServer.reportClientInfo() - Error ServiceNodeException "+sne);
		 					     			sne.printStackTrace();
		 								}
		 								catch(InterruptedException ie)
		 								{
		 									TWGRas.error(262144L,"TWGSwDistServer.reportClientInfo() - Error InterruptedException "+ie);
		 					     			ie.printStackTrace();
		 								}
		 							}
		 						}
		 						else
		 						{
		 							// if don't need to reboot, it's ok to tell this job to stop.
		 							if(TWGRas.isTraceSW_DIST)
		 								TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - Completed this job, call tellJobToStop()" );
		 							// No restart is needed, so the flag is cleared and the current
		 							// sub-job is told to stop.
		 							catdist.setAgentReboot(clientID, false);
		 							TWGSwDistJob currentJob = (TWGSwDistJob) jobtemp;
		 							currentJob.tellJobToStop(true);
		 						}
		 						
		 						/*
		 						 * If we have just completed the last package in the category,
		 						 * we'll remove this agent from the category.
		 						 */
		 						
		 						// Release the the agent to start the next package in the category.
		 					    if (TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL != clientState &&
		 					    	TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE != clientState	
		 					       )
		 					    {
				 					 // A successful package is marked and the switch is left at
				 					 // once, which skips the status update, the in-use removal and
				 					 // the count update below; jobNotification later decides
				 					 // whether the agent gets its next package.
				 					 catdist.setDistributionStatusOfPkgForMoid(clientID, true);
				 					 break;
		 					    }
		 					    else
		 					    {
		 					    	// On failure or offline the agent is dropped from the category
		 					    	// unless it is the last one, and its package is marked failed
		 					    	// before falling through to the common handling.
		 					    	if (catdist.getAgentCount() != 1)
		 					    	{
		 					    		catdist.removeAgent(clientID);
				 						if(TWGRas.isTraceSW_DIST)
				 							TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - Removed client "+clientID+" from list of agents for distribution");
		 					    	}

		 					 	    // Marked failed here so
		 					 	    // getDistributionStatusOfCurrentPkgForMoid later sees the
		 					 	    // failure.
		 					 	    catdist.setDistributionStatusOfPkgForMoid(clientID, false);
		 					    }
		 					    
		 					}
            			}
            		}
            	
            	/* end of category specific code */
            	if (TWGRas.isTraceSW_DIST)
        			TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client state = DISTRIBUTOR_COMPLETE_?");

        		if (TWGRas.isTraceSW_DIST)
    	            TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" reports state " + Integer.toHexString(clientState));

            	// Offline-ignore clients get no status update or stop, but still leave
            	// clientInUseSet below.
            	if (clientState != TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE)
            	{
                    // 2 goes to the remote clients for the three success states and 3 for
                    // everything else, which is traced as a failure.
                    int clientTaskStatus = 3;
                    if (clientState == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS ||
                    	clientState == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT ||
                    	clientState == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING)
                    {
                    	clientTaskStatus = 2;
                    }
                    else
                    {
                    	if(TWGRas.isTraceSW_DIST)
   		 					TWGRas.debug(262144L,"TWGSwDistServer.reportClientInfo() - client task status = CLIENT_TASK_FAILED_ERROR" );
                    }
                    
                    if (TWGRas.isTraceSW_DIST)
   								TWGRas.debug(262144L,"TWGSwDistServer.reportClientInfo. Set status on Remote Client "+clientID);
		  	        // remoteClients is null when the job, its client info table or the client's
		  	        // entry is missing, and then the status update and stop are skipped; a missing
		  	        // jobInfo likewise skips the count and end-time updates below.
		  	        if (remoteClients != null)
		  	        	remoteClients.setClientTaskStatus(clientID,clientTaskStatus);
                
		  	        if (TWGRas.isTraceSW_DIST)
		  	        	TWGRas.debug(262144L,"TWGSwDistServer.reportClientInfo. Stop Client "+clientID);
		  	        if (remoteClients != null)
		  	        	remoteClients.stopClient(clientID,clientTaskStatus);
		  	        
		  	        /*
		  	         * Stop the category distribution when there are no more agents left to process.
		  	         */
		  	        if (catdist != null &&
		  	        		catdist.getAgentCount() == 0 
		  	        	)
	 					{
	 					if(TWGRas.isTraceSW_DIST)
	 						TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - no more agents left to process, stop category distribution" );

	 					// With no agents left the whole category is stopped, its clients released
	 					// and its activation deactivated.
	 					stopCatJob(catdist);
	 					}
		  	        
            	}
            	
                // The job's client count is refreshed only when the client really was in use.
                if (!clientInUseSet.RemoveValue(clientID))
                {
                	TWGRas.error(262144L, "TWGSwDistServer.reportClientInfo. Unable to remove client "+clientID+" in state " + Integer.toHexString(clientState));
                }
                else if (jobInfo != null)
                {
                	jobInfo.updateClientCount();
                }
           
                // When the job reports JOB_COMPLETE its end time is stamped and the caller learns
                // it through the return value.
                if (jobInfo != null && jobInfo.getJobState() == TWGSwDistConstants.JOB_COMPLETE)
                {
                  
                  jobInfo.setEndTime(System.currentTimeMillis());
                  
                  if (TWGRas.isTraceSW_DIST)
                  TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Job " + jobID + " *DONE*");
                  
                  returnValue = true;
                }
            }

            // Reached by the non-category final states and by category failures; successful
            // category packages left earlier.
            break;
	        
	    // A cancelled client leaves clientInUseSet and both suspended structures; the
	    // NullPointerException catches cover the case where no client was ever suspended and those
	    // structures were never created.
	    case TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE:
		if (TWGRas.isTraceSW_DIST)
		    TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo() - client status = DISTRUTOR_CANCEL_COMPLETE");
		
	    if ( !clientInUseSet.RemoveValue(clientID))
		{
		    if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Unable to remove client " + clientID + " in state " + Integer.toHexString(clientState));
		}
	    
		// remove the client from the suspended clients if it is found...do nothing if not found
		try
		{
		    // Returns the removed job info, or null when the client was not suspended.
		    if (clientSuspendedTable.RemoveObject(clientID) != null)
			{
			    if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" suspended client has been cancelled.");
			}
		}
		catch(java.lang.NullPointerException npx)
		{}
		try
		{
		    if (clientSuspendedSet.RemoveValue(clientID))
			{
			    if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" suspended client has been cancelled.");
			}
		}
		catch(java.lang.NullPointerException npx)
		{}
	    
	    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "TWGSwDistServer.reportClientInfo. Client "+clientID+" reports state " + Integer.toHexString(clientState));
		break;
	    
        // Unknown states are only logged; nothing is changed and false is returned.
        default:
            TWGRas.error(262144L, "TWGSwDistServer.reportClientInfo. Unhandled state:  client " + clientID + " reports " + Integer.toHexString(clientState) + ".");
            returnValue = false;
        }
        
    if (TWGRas.isTraceSW_DIST)
        TWGRas.exit(262144L, "TWGSwDistServer.reportClientInfo.");
        return returnValue;
    }

    
    /**
     * Report the state of a job using the job ID.
     */
    public static synchronized void reportJobInfo(int jobID, int jobType, int jobState, long actCorr)
    {	
       // Forwards with false for the extra flag.
       reportJobInfo(jobID, jobType, jobState, actCorr, false);
    }

	
	
	/**
	 * Ends a category distribution: each remaining agent gets status 2 and is stopped and
	 * released, then the activation leaves both activation structures, the category job leaves
	 * distJobTable and the activation is deactivated.
	 */
	private static void stopCatJob( TWGSwDistCatJob catdist)
	{
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering TWGSwDistServer.stopCatJob() catTaskName = "+catdist.getCategoryTitle());

	
		// The activation is found through the category's correlator, the same key taskActivated
		// used.
		TWGRemoteTaskActivation rta = (TWGRemoteTaskActivation) 
		swDistActivationsTable.FindObject(catdist.getActivationCorrelator());
		
		long[] clients = catdist.getAllAgentMoids();
		
		// Traces the array reference, not its contents.
		if (TWGRas.isTraceSW_DIST && clients.length > 0)
			TWGRas.debug(262144L, "TWGSwDistServer.stopCatJob() - setting status complete and stopping clients: "+clients);
		
		for (int i = 0; i < clients.length; i++)
		{
			rta.getClients().setClientTaskStatus(clients[i], 2);
			rta.getClients().stopClient(clients[i], 2);
			// Released so a later job can claim the client.
			TWGSwDistServer.clientInUseSet.RemoveValue(clients[i]);
		}
		
		if (swDistActivationsTable.RemoveObject(rta.getRmtActID()) == null)
        	TWGRas.error(262144L, "TWGSwDistServer.stopCatJob Unable to find remote task activation in table.  ID=" + 
        	rta.getRmtActID());
		
		if (!swDistActivations.RemoveValue(rta.getRmtActID()))
        	TWGRas.error(262144L, "TWGSwDistServer.stopCatJob Unable to find activation ID in value set.  ID=" + 
        	rta.getRmtActID());
		
		synchronized(distJobTable)
	    {
	        // Only the category job itself is removed here; sub-jobs are removed by reportJobInfo.
	        distJobTable.RemoveObject(catdist.getJobID());
	    }
		
		// Deactivation comes last, after all clients have been stopped and the tables cleaned up.
		rta.deactivate();
		
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting TWGSwDistServer.stopCatJob()");
	}

    /**
     * Handles a job's final state: a completed category sub-job passes control to jobNotification
     * and removes only itself; any other completed job is removed along with its activation.
     * Unknown states are only logged.
     */
    public static synchronized void reportJobInfo (int jobID, int jobType, int jobState, long actCorr, boolean waitForAMS ) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "TWGSwDistServer.reportJobInfo");

        TWGSwDistJobInfo jobInfo;
        synchronized (distJobTable) {
            jobInfo = (TWGSwDistJobInfo) distJobTable.FindObject( jobID );
        }
        // A job that has already been removed is just logged.
        if( jobInfo == null ) {
            TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Job " + jobID +
                          ", state " + Integer.toHexString(jobState) + " not found!");
            return;
        }
        // Example: a distribution time of 12345 ms gives eTimeSecs 12 and eTimeTenths 3, logged as
        // "12.3" with the default locale's decimal separator.
        long eTimeSecs  = jobInfo.getDistributionTime() / 1000;
        long eTimeTenths = (jobInfo.getDistributionTime() % 1000) / 100;

        // Uses the default locale, so the separator in the stop message follows the server's
        // locale.
        DecimalFormatSymbols        dfs = new DecimalFormatSymbols();

        switch( jobState ) {

        case TWGSwDistConstants.JOB_COMPLETE: // job complete
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.reportJobInfo() - Job Status = JOB_COMPLETE ");
            // The activation is looked up by the correlator the caller passes in.
            TWGRemoteTaskActivation rta = (TWGRemoteTaskActivation) swDistActivationsTable.FindObject(actCorr);
            TWGSwDistCatJob catdist = null;
            TWGSwDistJob distJob;
            // Only plain distribution jobs can belong to a category; other job types leave catdist
            // null.
            if (jobInfo.getJobReference() instanceof TWGSwDistJob) {
                distJob = (TWGSwDistJob) jobInfo.getJobReference();
                catdist = distJob.category;
            }

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.reportJobInfo Job " + jobID + " took " + jobInfo.getDistributionTime() + " milliseconds.");

            // A completed component of a category distribution is reported through
            // jobNotification; only its job entry is removed, the activation is kept.
            if (catdist != null) {
                // A category sub-job has just one client, the MOID that createCatDistJob put in
                // it, so position 0 is the agent whose package finished.
                jobNotification(rta, jobID, jobInfo.getJobClientList().GetValue(0));
                synchronized (distJobTable) {
                    distJobTable.RemoveObject(jobID);
                }
                break;
            }

            // Without an activation nothing more can be cleaned up, and the job stays in the
            // table.
            if( rta == null ) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo " + "Unable to find record of activation " + actCorr);
                break;
            }

            Object o = null;
            synchronized (distJobTable) {
                // Removed under the table lock so the run loop and job lookups see a consistent
                // table.
                o = distJobTable.RemoveObject(jobID);
            }
            if (o == null) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Error removing job "
                             + jobID
                             + " from job table.  Not Found.");
            }

            // No stop message is logged for jobs of type 3
            if( jobType != TWGSwDistConstants.JOB_TYPE_CLIPREF) {

                // Example: job type 1 taking 12.3 s logs the key "serverStop1|12.3"; SwDistLOG
                // splits at the first '|' when it has to fall back to the resource bundle.
                SwDistLOG(actCorr,"serverStop" + Integer.toHexString(jobType) + "|" + eTimeSecs + dfs.getDecimalSeparator() + eTimeTenths, TWGSwDistConstants.LOG_DETAIL_LOW, 0);
            }

            // The activation leaves both the table and the ID set, mirroring what taskActivated
            // inserted.
            if (swDistActivationsTable.RemoveObject(rta.getRmtActID()) == null) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Unable to find remote task activation in table.  ID=" + rta.getRmtActID());
            }

            if (!swDistActivations.RemoveValue(rta.getRmtActID())) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Unable to find activation ID in value set.  ID=" + rta.getRmtActID());
            }

            // Only a trace when the last activation is gone; the server keeps running.
            if ((swDistActivations.Length()==0) && TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistServer.reportJobInfo No more activations exist.");
            }

            // Complete the remote task activation for distribution jobs
            if (jobInfo.getJobReference() instanceof TWGSwDistJob) {
                // Only distribution jobs deactivate their activation here; other job types leave
                // it active at this point.
                rta.deactivate();
            }

            break;

        // Unhandled job states log "serverStopErr" with seconds, tenths and the state number, each
        // separated by '|'.
        default:
            TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Job " + jobID + ", state " +
                          Integer.toHexString(jobState) + " not handled!");

            if( jobType != TWGSwDistConstants.JOB_TYPE_CLIPREF) {

                SwDistLOG(actCorr,"serverStopErr|" + eTimeSecs + "|" + eTimeTenths + "|" +
                          Integer.toString(jobState)
                          , TWGSwDistConstants.LOG_DETAIL_LOW, 0);
            }

        }
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "TWGSwDistServer.reportJobInfo");

    }

    /**
     * Performs category distribution
     */
    private void startCategoryDist(TWGRemoteTaskActivation rmtAct, TWGSwDistCatJob catdist) {
        // need to create jobs against all the moids here  -- one per agent.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "Entering TWGSwDistServer.startCategoryDist()");

        // Each agent of the category gets its own sub-job for its first package through
        // createCatDistJob.
        long[] moids = catdist.getAllAgentMoids();
        int len;
        int x;

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGSwDistServer.startCategoryDist() - starting job creation for moids ");

            int i;
            for (i = 0; i < moids.length; i++) {
                TWGRas.debug(262144L, "TWGSwDistServer.startCategoryDist() - moid[" + i + "] = " + moids[i]);
            }
        }

        // categories do not have a foid so we will just process this
        // on a per moid basis.
        len = moids.length;
        // One createCatDistJob call per agent; later packages follow one at a time through
        // jobNotification.
        for (x = 0; x < len; x++) {
            createCatDistJob(rmtAct, moids[x], catdist);
        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "Exiting TWGSwDistServer.startCategoryDist()");
    }

    /**
     * Handles the task activation
     *
     */
    public void taskActivated( TWGRemoteTaskActivation rmtAct ) {

        // Stays false in this method, so a config read is started whenever none is already
        // running.
        boolean recycling_cat_dist = false;
        int action = 0;
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "TWGSwDistServer.taskActivated.");

        // The activation is stored in both structures before anything else, so SwDistLOG,
        // reportClientInfo and the config thread can find it by its ID.
        if (swDistActivations == null) {
            swDistActivations = new LongValueSet();
        }

        swDistActivations.InsertValue(rmtAct.getRmtActID());

        if (swDistActivationsTable == null) {
            swDistActivationsTable = new LongKeyTable();
        }

       swDistActivationsTable.InsertObject(rmtAct.getRmtActID(), rmtAct);

        // Activations without a log name get the default one, so later logMessage calls have a
        // target.
        String logName = rmtAct.getLogName();
        if (logName == null || logName.length() == 0) {
            logName = "SwDistLOG";   // we will use the default software dist log if task does not pass one
            rmtAct.setLogName(logName);
        }

        TWGRemoteTaskClients clientInfoTable = rmtAct.getClients();

        // Both name tables are fetched on the first activation only.
        if (moidClassNames == null) {
            // the first time we get notified, stash the classes names and
            // shadow class names.
            moidClassNames = TWGRemoteTaskManager.getAllManagedObjectClassNames();
        }

        if (moidAddressShadowNames == null)
            moidAddressShadowNames = TWGRemoteTaskManager.getAllAddressShadowClassNames();

        // The task and subtask IDs are byte arrays turned into strings with the platform default
        // charset.
        String taskIDString = new String(rmtAct.getTaskID());
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "TASKID=" + taskIDString);

        String subtaskIDString = new String(rmtAct.getSubtaskID());
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "Subtask ID = " + subtaskIDString);

        String packageIdentifierString = null;
        String swDistPkg = null;
        long packageIdentifier = 0;
        // The task's object ID leads to its title and its data blob, which holds the package ID
        // and, for categories, the package list.
        long taskToid = TWGRemoteTaskManager.getToid(taskIDString);

        String taskTitle = TWGRemoteTaskManager.getTaskTitle(taskToid);

        byte[] buf = TWGRemoteTaskManager.getTaskData(taskToid);
        IntelByteBuffer buffer = new IntelByteBuffer(buf);
        try {
            // The first field of the task data is the package ID string, parsed in base 36, e.g.
            // "1Z" gives 1*36+35 = 71.
            packageIdentifierString = buffer.ReadCompUnicode();
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Package id is: " + packageIdentifierString);
            try {
                packageIdentifier = java.lang.Long.parseLong(packageIdentifierString, 36);
            } catch (java.lang.NumberFormatException nfe) {
                // Use -1 rather than zero, which could be a valid identifier.
                packageIdentifier = -1;
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated.  Unable to determine packageID: " +
                                 packageIdentifierString, nfe);
                }
            }

        } catch (NullPointerException npx) {
            // A NullPointerException while reading leaves packageIdentifier at 0 and
            // packageIdentifierString null.
            TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. No package ID found in activation.");
        }
        // The package name is the part of the task ID after the last '|'
        byte[] data = null;
        // 124 is the character '|'. Example: a task ID "A|B|pkg.blk" gives the package name
        // "pkg.blk"; an ID without '|' is used whole.
        int lastDelim = taskIDString.lastIndexOf(124);
        swDistPkg = new String(taskIDString.substring(lastDelim + 1));

        // Reset on every activation because the config thread started below reads this shared
        // flag.
        isDistributionJob = false;

        // Each known subtask name selects an action code, handled by the switch after the config
        // read is started.
        if( subtaskIDString.equals("distributeSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : distributeSubtask");
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Preparing to operate on: " + swDistPkg);

            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "distributionStart", TWGSwDistConstants.LOG_DETAIL_LOW, 0);

            // Distribution activations also set the flag the config thread uses for share
            // checking.
            action = TWGSwDistConstants.SERVER_DISTRIBUTE_PACKAGE; // distribution activation
            isDistributionJob = true;

        } else if( subtaskIDString.equals("deleteSrvSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : deleteSrvSubtask");

            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "maintenanceStart", TWGSwDistConstants.LOG_DETAIL_LOW, 0);

            // Delete-from-share activations become maintenance jobs.
            action = TWGSwDistConstants.SERVER_REDIRECTOR_DELETE_PACKAGE; // maintenance activation
        } else if( subtaskIDString.equals("preferencesSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : preferencesSubtask");
            // Client-preference activations go through the same client list building as
            // distribution.
            action = TWGSwDistConstants.SET_CLIENT_PREF; // client preferences activation
        } else if( subtaskIDString.equals("checkFDSSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : checkFDSSubtask");
            // Shares action 82 with refreshPkgSubtask; both become share-service jobs, but only
            // the refresh passes the task activation data.
            action = 82; // service activation
        } else if( subtaskIDString.equals("refreshPkgSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : refreshPkgSubtask");
            action = 82; // service activation
            // Passed on to createServiceJob as the job's data.
            data = rmtAct.getTaskActData();
        } else if( subtaskIDString.equals("updateRedirPropsSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : updateRedirPropsSubtask");
        } else if( subtaskIDString.equals("distributeCatTask")) {

            // If this was a category distribution
            // then we need to collect a variable number of package IDs from this blob
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : distributeCatTask");
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Preparing to operate on: " + swDistPkg);

            // After the package ID string the category blob holds a 32-bit package count and a
            // 16-bit value whose odd setting turns on the end-of-category reboot; e.g. 3 gives
            // true and 2 gives false, and a negative odd value gives false because Java's
            // remainder keeps the sign.
            int t_numPkgs = buffer.ReadLONG();
            int reboot = buffer.ReadSHORT();
            boolean cat_reboot = (reboot % 2) == 1;


        // If no packages are listed, then bail out here.
        if ( t_numPkgs <= 0)  {
            // An empty category removes the activation from both structures, logs, deactivates
            // with -2 and returns before any config read or job is started.
            TWGRas.error(262144L,"TWGSwDistServer.taskActivated() - ERROR: Category Empty");
            swDistActivationsTable.RemoveObject(rmtAct.getRmtActID());
            swDistActivations.RemoveValue(rmtAct.getRmtActID());
            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "errorCategoryEmpty", TWGSwDistConstants.LOG_DETAIL_LOW, 0);
            rmtAct.deactivate(-2);
            return; // We are leaving the method here.
        }

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "CatDist - Num of packages (from Task) = " + t_numPkgs);

            String pkgTaskID = null;

            String[] pnames;
            long[]   pIDs;
            long[]   pkgTaskToids;
            int[]       preboots;
            int i = 0;
            // All four arrays have one slot per listed package; slots for packages skipped below
            // keep their defaults of 0 or null.
            pIDs = new long[t_numPkgs];
            pnames = new String[t_numPkgs];
            preboots = new int[t_numPkgs];
            pkgTaskToids = new long[t_numPkgs];

            // i is incremented before the body runs, so the body uses i-1 as the index; with a
            // count of 2 the bodies see i = 1 and 2, filling slots 0 and 1.
            while(i++ < t_numPkgs) {
                // Each entry starts with the task ID of a package task.
                pkgTaskID = buffer.ReadCompUnicode();
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L,"CatDist - Package Task ID = " + pkgTaskID);
                }

                // get the toid of the package task.
                long pkgTaskToid = TWGRemoteTaskManager.getToid(pkgTaskID);
                pkgTaskToids[i-1] = pkgTaskToid;
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - toid = " + pkgTaskToid);

                // A package task with no object ID is skipped, but its 16-bit reboot value is
                // still consumed if data remains, so the next entry is read from the right offset.
                if( pkgTaskToid <= 0) {
                    if( buffer.GetOffset() < buf.length ) {
                        buffer.ReadUSHORT();
                    }
                    continue;
                }

                // now parse the package ID from the task data.
                byte[] buf_temp = TWGRemoteTaskManager.getTaskData(pkgTaskToid);
                // Only logged; the read below then fails and is caught as a NullPointerException.
                if (buf_temp == null) {
                    TWGRas.error(262144L,"TWGSwDistServer.taskActivated() - Error buf_temp is null");
                    }

                try {
                    String pkgIDString = new String(IntelByteBuffer.ReadCompUnicode(buf_temp,0) );
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pkgIDString = " + pkgIDString);

            try {
              // The package ID in the package task's own data is base 36, like the top-level one.
              long pkgID_temp = java.lang.Long.parseLong(pkgIDString, 36);

              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pkgID_temp = " + pkgID_temp);
                pIDs[i-1] = pkgID_temp;

            } catch (java.lang.NumberFormatException nfx) {
                packageIdentifier = -1;
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated.  Unable to determine packageID: " +
                                 packageIdentifierString, nfx);
                }
            }

            } catch (NullPointerException npe) {
              TWGRas.error(262144L, "TWGSwDistServer.taskActivated() - Error NullPointerException " + npe);
            }

              //now set the package name.
              int lastDelim_temp = pkgTaskID.lastIndexOf(124);
              // The package name is the part of the package task ID after its last '|'.
              pnames[i-1] = new String(pkgTaskID.substring(lastDelim_temp + 1));

              // next parse the package reboot bit.
              if( buffer.GetOffset() < buf.length ) {
                  // Reboot values are read only while the blob has data left, otherwise 0 is
                  // stored.
                  preboots[i-1] = buffer.ReadUSHORT();
              } else {
                  preboots[i-1] =0;
              }
            } //end of loop through t_numPkgs
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pnames.length = " + pnames.length);
            }
            int xx;
            for(xx = 0; xx < t_numPkgs; xx++) {
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pnames[" + xx + "] = " + pnames[xx]);
                }
            }

            // Logged only after the whole package list has been read.
            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "distributionStart", TWGSwDistConstants.LOG_DETAIL_LOW, 0);

            action = TWGSwDistConstants.SERVER_DISTRIBUTE_PACKAGE_CATEGORY; // category distribution

            // A category with no target MOIDs creates no job.
            if( rmtAct.getMoid().Length() == 0) {
                if (TWGRas.isTraceSW_DIST)
                  TWGRas.debug(262144L, "TWGSwDistServer.taskActivated() - moid set is empty. So quit ");
            } else {

            TWGSwDistCatJob distJob;
            // The category job is numbered and inserted under the table lock, like the other job
            // types, before its sub-jobs are created.
            synchronized( distJobTable) {
                distJob = new TWGSwDistCatJob (taskTitle, ++jobID, rmtAct.getRmtActID(), pnames, pIDs,  pkgTaskToids, preboots,
                                                               cat_reboot,rmtAct.getMoid());

                // Category jobs are stored without a package name or client list, so the run loop
                // hands them no clients.
                TWGSwDistJobInfo jobInfo = new TWGSwDistJobInfo(null, distJob);
                distJobTable.InsertObject(jobID, jobInfo);
            }
            // create the jobs for each of the moids.
            startCategoryDist(rmtAct, distJob);
            // Flag that this is a distribution job
            isDistributionJob = true;
            }
        } else {

            TWGRas.error(262144L, "TWGSwDistServer.taskActivated. Received activation to : " +
                          subtaskIDString );

            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "errorStart", TWGSwDistConstants.LOG_DETAIL_LOW, 0);
            action  =-1;
        }

        // Unless the configuration is already being read, kick off the read thread
        if (!configBeingRead && !recycling_cat_dist) {
            globalConfigRead = false;
            // The activation ID lets the config thread log share accessibility to this
            // activation's log.
            GetConfigThread getConfig = new GetConfigThread( rmtAct.getRmtActID() );
            // globalConfigRead was set false just before, so UpdateRedirectorProperties waits
            // until this thread finishes.
            getConfig.setName("ConfigThread");
            getConfig.start();
        } else {
            // The read already in progress will serve this activation too.
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Avoid reading config...it is being read already.");
        }

        switch (action) {
        case TWGSwDistConstants.SERVER_DISTRIBUTE_PACKAGE:
        case TWGSwDistConstants.SET_CLIENT_PREF:
            // The client set and info table are built from the activation's clients, one entry per
            // MOID.
            LongValueSet clients = new LongValueSet();
            TWGRemoteManagedObject mo = null;
            Enumeration e;

            // Populate the MOID set
            LongKeyTable jobClientInfoTable = new LongKeyTable();
            int count = 0;
            // Without a client table nothing can be scheduled and the method returns before the
            // switch completes.
            if (clientInfoTable == null) {
                TWGRas.error(262144L, "TWGSwDistServer.taskActivated. MOID is null!");
                return;
            }
            // build the client list from the activation
            for (e = clientInfoTable.enumerateClients(); e.hasMoreElements(); ) {
                // count doubles as the number of clients seen, used below to detect an empty list.
                count++;
                mo = (TWGRemoteManagedObject)e.nextElement();
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. MOID " + count + " is " + mo.getMoid());
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Client name is " + mo.getName());
                clients.InsertValue(mo.getMoid());

                // Each MOInfo keeps the activation ID, which remoteMOStateChanged uses to find the
                // activation again.
                TWGSwDistMOInfo mOInfo = new TWGSwDistMOInfo(rmtAct.getRmtActID(), mo);

                jobClientInfoTable.InsertObject(mo.getMoid(), mOInfo);
            }

            // Trace the FOID set
            LongValueSet foid = rmtAct.getFoid();
            int i;
            // The FOID set is only traced here.
            if ( foid != null) {

                for( i = 0; i < foid.Length();i++) {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. FOID " + i + " is " + foid.GetValue(i));
                    }
                }
            }
            // With no clients no job is created.
            if (count == 0) {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. MOID set is empty.  So quit.");
                break;
            }

            if (action == TWGSwDistConstants.SERVER_DISTRIBUTE_PACKAGE) {
            // Plain distribution jobs pass null as the category, so client assignment skips the
            // category check.
            me.createDistJob( swDistPkg, packageIdentifier, rmtAct.getRmtActID(),
                                 rmtAct.getEngActID(), clients, jobClientInfoTable,
                                 rmtAct.getToid(), null);
            }
            else me.createCliPrefJob(rmtAct.getEngActID(), rmtAct.getRmtActID(), clients, jobClientInfoTable);
            break;

        case TWGSwDistConstants.SERVER_REDIRECTOR_DELETE_PACKAGE:
            // Delete activations start a maintenance job for the named package.
            me.createMaintJob(swDistPkg, packageIdentifier, rmtAct.getRmtActID(), TWGSwDistConstants.SERVER_REDIRECTOR_DELETE_PACKAGE);
            break;

        case 82:
            // The engine activation ID is the key under which command 82 later finds the job
            // number.
            me.createServiceJob(swDistPkg, packageIdentifier, rmtAct.getRmtActID(),
                                rmtAct.getEngActID(), data);

            break;

        case TWGSwDistConstants.SERVER_DISTRIBUTE_PACKAGE_CATEGORY:
            if (TWGRas.isTraceSW_DIST) {
                // The category jobs were already created above, so nothing more is done here.
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated() - TA - SERVER_DISTRIBUTE_PACKAGE_CATEGORY");
            }
            break;

        // Activations with no action, such as updateRedirPropsSubtask or unknown subtasks, only
        // trigger the config read.
        default: break;

        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "TWGSwDistServer.taskActivated.");
    }

    /**
     * Answers a SERVER_UPDATE_REDIR_PROPS command once the config has been read, by sending
     * SERVER_UPDATED_REDIR_PROPS back to the sender's address.
     */
    private class UpdateRedirectorProperties implements Runnable {
        private Command rcvdCmd;

        /**
         * Keeps the received command only to read its address later.
         */
        UpdateRedirectorProperties(Command cmd) {
            rcvdCmd = cmd;
        }

        public void run() {
            // Runs on its own thread started by CommandReceived.
            if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwDistServer.UpdateRedirectorProperties.run");

            //check if global config is valid
            while (!isGlobalConfigValid()) {
                //config is not valid - sleep and check again a second later
                try {
                    // Polls once per second; an interrupt only logs and the loop keeps waiting.
                    TWGRas.debugH(262144L,"TWGSwDistServer.UpdateRedirectorProperties.run. Waiting for global config.");
                    Thread.sleep(1000);
                } catch (InterruptedException ix) {
                    TWGRas.error(262144L,"TWGSwDistServer.UpdateRedirectorProperties.run.Interrupted during wait for global config.");
                }
            }

            Command cmd = new Command(TWGSwDistConstants.SERVER_UPDATED_REDIR_PROPS);
            // The reply goes to the address that the original command carried.
            cmd.SetDestinationAddress(rcvdCmd.DestinationAddress());
            ServiceNode srvNode = null;
            try {
                // A fresh service node is created for the reply; every send failure is silently
                // dropped.
                srvNode = new ServiceNode();
                srvNode.SendCommand(cmd);
            } catch (ServiceNodeClosedException sncx ) {
            } catch (BadServiceNodeImplException bsnix ) {
            } catch (ServiceNodeException snx ) {
            } catch (InterruptedException ix) {
            }

            if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwDistServer.UpdateRedirectorProperties.run");
        }
    }

    /**
     * Called when a category sub-job completes: finds a job with the same activation, takes its
     * category and either finishes the agent, reports missing data, or sends the agent its next
     * package, stopping the category when no agents remain.
     */
    private static synchronized void jobNotification(TWGRemoteTaskActivation rmtAct, int jobID, long moid) {

        if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering TWGSwDistServer.jobNotification() job ID = " + jobID + " moid = " + moid);

        TWGSwDistJobTemplate job = null;
        TWGSwDistJobInfo jobInfo = null;
        boolean matchNotFound = true;
        // The first job with the same activation correlator is taken; the category job and all its
        // sub-jobs share one activation ID, so any of them leads to the same category.
        synchronized (distJobTable) {
            long[] key = distJobTable.GetAllKeys();
            for(int i = 0; i < key.length; i++) {
                jobInfo = (TWGSwDistJobInfo)distJobTable.FindObject(key[i]);
                if (jobInfo != null) {
                    job = jobInfo.getJobReference();
                    if (job != null) {
                        if (job.getActivationCorrelator() == rmtAct.getRmtActID()) {
                            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - found match");
                            matchNotFound = false;
                            break;
                        }
                    }
                }
            }
        }

        // Without a matching job nothing can be done for the agent.
        if (matchNotFound) {
            TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error could not find matching correlators");
            return;
        }

        // A sub-job reaches its category through its category field, the category job directly.
        TWGSwDistCatJob catdist = null;
        if (job instanceof TWGSwDistCatJob) {
            catdist = (TWGSwDistCatJob)job;
        } else {
            catdist = ((TWGSwDistJob)job).category;
        }

        // Peeks at the next package index without advancing it; createCatDistJob advances it when
        // it starts the next package.
        int pkgIndex = catdist.peekNextPkgIndex(moid);
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - pkgIndex = "+pkgIndex + " for moid "+ moid);
        // -88: every package has been delivered to this client
        if (pkgIndex == -88) {
            // The agent has received every package in the category.
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - all pkgs delivered for moid "+ moid);
            //have sent all pkgs for this client for this category - so reboot if needed
            if (catdist.rebootAtEndOfCategory() && catdist.okToRebootMoidAtEndOfCat(moid)) {
                // The restart is sent only when the category asks for a reboot at its end and the
                // category allows it for this agent.
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - #1 category reboot needed for client "+ moid);

                LongValueSet clientSet = new LongValueSet();
                clientSet.InsertValue(moid);
                TWGManagedObjectRestartCommand rsCmd = new TWGManagedObjectRestartCommand(0, clientSet);
                try {
                    sn.SendAsynchCommand(rsCmd);
                } catch (ServiceNodeException sne ) {
                    sne.printStackTrace();
                    TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error ServiceNodeException sending restart command \n\t"+sne);
                } catch (InterruptedException ie ) {
                    ie.printStackTrace();
                    TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error InterrutpedException senind restart command \n\t"+ie);
                }
            }

            TWGRemoteTaskActivation rta = null;
            // The category's activation is looked up by its correlator.
            rta = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(catdist.getActivationCorrelator());

            int moidStatus;
            // The final status is 2 when the agent's last package succeeded and 3 when it failed.
            if (catdist.getDistributionStatusOfCurrentPkgForMoid(moid)) {
                moidStatus = 2;
            } else {
                moidStatus = 3;
            }
            // The client is given its final status and stopped and released from the in-use set
            // before it is removed from the category. This keeps the agent count check below accurate.
            rta.getClients().setClientTaskStatus(moid,moidStatus);
            rta.getClients().stopClient(moid,moidStatus);
            clientInUseSet.RemoveValue(moid);

            // Removed after the status and stop calls, which still need the agent to be part of
            // the category.
            catdist.removeAgent(moid);

            // When this was the last agent the whole category is stopped through stopCatJob.
            if (catdist.getAgentCount() == 0) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - all agents have had their pkgs delivered. Stop the category");
                stopCatJob(catdist);
            }

        // -99: no package data known for this client
        } else if (pkgIndex == -99) {
            // No package data exists for this agent, so it is only logged.
            TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error, could not find any data for moid "+ moid);
        } else {
            // More packages remain; the next one starts only if the previous package succeeded.
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - more pkgs to send for moid "+ moid);

            //if pkg failed for this client then need to stop processing this client
            if (catdist.getDistributionStatusOfCurrentPkgForMoid(moid)) {

                //previous pkg sent successfully, so send next pkg to client
                createCatDistJob(rmtAct, moid, catdist);
            } else {
                //previous pkg to client failed, so no more pkgs will be sent to this client
                if (catdist.rebootAtEndOfCategory() && catdist.okToRebootMoidAtEndOfCat(moid)) {
                    // A failed agent gets no more packages, but the end-of-category reboot still
                    // applies if allowed.
                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - #2 category reboot needed for client "+ moid);

                    LongValueSet clientSet = new LongValueSet();
                    clientSet.InsertValue(moid);
                    TWGManagedObjectRestartCommand rsCmd = new TWGManagedObjectRestartCommand(0, clientSet);
                    try {
                        sn.SendAsynchCommand(rsCmd);
                    } catch (ServiceNodeException sne ) {
                        sne.printStackTrace();
                        TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error ServiceNodeException sending restart command \n\t"+sne);
                    } catch (InterruptedException ie ) {
                        ie.printStackTrace();
                        TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error InterrutpedException senind restart command \n\t"+ie);
                    }
                }

                // The failed agent gets final status 3, is stopped and released, then leaves the
                // category.
                TWGRemoteTaskActivation rta = null;
                rta = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(catdist.getActivationCorrelator());

                rta.getClients().setClientTaskStatus(moid,3);
                rta.getClients().stopClient(moid,3);
                clientInUseSet.RemoveValue(moid);

                catdist.removeAgent(moid);
            }
        }

        if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwDistServer.jobNotification()");
    }

    /**
     * Starts the next package of a category for one agent: advances the agent's package index,
     * builds a one-client job through createDistJob with the category attached, and records the
     * new job number as the agent's current sub-job.
     */
    public static synchronized void createCatDistJob(TWGRemoteTaskActivation rmtAct, long moid, TWGSwDistCatJob catdist)
    {
        if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering TWGSwDistServer.createCatDistJob() moid = " + moid);

        // Unlike peekNextPkgIndex, this call moves the agent on to the next package.
        int pkgIndex = catdist.getNextPkgIndex(moid);

        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - pkgIndex = "+pkgIndex);

        String pkgName = catdist.getPkgName(pkgIndex);
        long pkgID = catdist.getPkgID(pkgIndex);

        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - Creating dist job for pkgName = "+pkgName+" pkgID = "+pkgID);

        LongKeyTable jobClientInfoTableCat = new LongKeyTable();
        TWGRemoteManagedObject moCat = TWGRemoteTaskManager.getRemoteManagedObject(moid);
        // The MOInfo carries the category's activation ID, which reportClientInfo and
        // remoteMOStateChanged use to find the activation.
        TWGSwDistMOInfo moInfoCat = new TWGSwDistMOInfo(rmtAct.getRmtActID(), moCat);

        jobClientInfoTableCat.InsertObject(moid, moInfoCat);

        LongValueSet moidSet = new LongValueSet();
        // A one-element set, which reportJobInfo relies on when it reads the client at position 0.
        moidSet.InsertValue(moid);

        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - creating new dist job");
        // Passing catdist lets createDistJob assign the client even though the client is part of a
        // category.
        int newjobID = me.createDistJob( pkgName, pkgID, rmtAct.getRmtActID(), rmtAct.getEngActID(),
                moidSet, jobClientInfoTableCat, rmtAct.getToid(), catdist);
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - new dist job id = " +newjobID + " and has clients " + moidSet);
        // remoteMOStateChanged uses this to find the sub-job when a suspended or restarted agent
        // comes back.
        catdist.setAgentCurJobID( moid, newjobID);

    }

    /**
     * Logs a message key, optionally followed by '|'-separated inserts, through the activation's
     * log; with no known activation it writes the translated key text to the RAS error log.
     */
    public static synchronized void SwDistLOG(long actCorr, String msgKey, int level, long correlator) {

        TWGRemoteTaskActivation log = null;
        log = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(actCorr);

        if (null != log) {
            // The correlator is narrowed to an int for logMessage.
            log.logMessage("com.syrerio.twg.softwaredist.TWGSwDistTaskResources", msgKey, level, (int)correlator);
        } else {
            // Example: "redirShareAccessible|share1" is translated using "redirShareAccessible"; a
            // key without '|' is used whole.
            int endIndex = msgKey.indexOf("|");
            endIndex = (endIndex == -1) ? msgKey.length() : endIndex;
            String rasMsg = TWGSwDistServer.getNlsString(msgKey.substring(0, endIndex));
            TWGRas.error(262144L, " Log Message: Sev "+level+" Sys ID "+correlator+" Key "+msgKey+" Msg "+rasMsg);
        }
    }

    /**
     * Turns an FTP error type into a message key and appends each data item after a '|'. Example:
     * type 2 with data {"host","21"} logs "ftpSockOpenError|host|21"; types 8 and 9 use the same
     * key, and unknown types use "unknown".
     */
    public static synchronized void SwDistFTPLOG(long actCorr, int type, String[] data, int level, long correlator) {
        String msgData = "";
        for(int i = 0; i < data.length; i++) {
            msgData += "|"+data[i];
        }

        String msg = null;
        switch (type) {
            case 1:
                msg = "ftpUnknownHost";
                break;
            case 2:
                msg = "ftpSockOpenError";
                break;
            case 3:
                msg = "ftpSockWriteError";
                break;
            case 4:
                msg = "ftpSockAcceptError";
                break;
            case 5:
                msg = "ftpSockError";
                break;
            case 6:
                msg = "ftpInterrupedReply";
                break;
            case 7:
                msg = "ftpCWDReplyTO";
                break;
            case 8:
                msg = "ftpDELEReplyTO";
                break;
            case 9:
                msg = "ftpDELEReplyTO";
                break;
            case 10:
                msg = "ftpMKDReplyTO";
                break;
            case 11:
                msg = "ftpNLSTReplyTO";
                break;
            case 12:
                msg = "ftpPASSReplyTO";
                break;
            case 13:
                msg = "ftpPASVReplyTO";
                break;
            case 14:
                msg = "ftpPORTReplyTO";
                break;
            case 15:
                msg = "ftpQUITReplyTO";
                break;
            case 16:
                msg = "ftpRETRReplyTO";
                break;
            case 17:
                msg = "ftpRMDReplyTO";
                break;
            case 18:
                msg = "ftpSTORReplyTO";
                break;
            case 19:
                msg = "ftpTYPEReplyTO";
                break;
            case 20:
                msg = "ftpUSERReplyTO";
                break;
            default:
                msg = "unknown";
        };
        // SwDistLOG decides whether this goes to the activation log or the RAS error log.
        SwDistLOG(actCorr, msg+msgData, level, correlator);
    }

    /**
     * Stops every job whose activation correlator matches the deactivated activation: category
     * jobs are first torn down through stopCatJob, then each matching job is marked JOB_CANCELLED
     * and told to stop.
     */
    public void taskDeactivated(TWGRemoteTaskActivation rmtAct) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistServer.taskDeactivated.");
            TWGRas.debug(262144L, "TWGSwDistServer.taskDeactivated. Task ID = "+rmtAct.getToid());
        }

        long[] key;
        synchronized(distJobTable) {
            // The keys are copied first, so jobs removed during the loop, for example by
            // stopCatJob, just look up as null.
            key = distJobTable.GetAllKeys();
        }

        for (int i = 0; i < key.length; i++) {
            TWGSwDistJobInfo jobInfo = null;
            synchronized(distJobTable) {
                jobInfo = (TWGSwDistJobInfo)distJobTable.FindObject(key[i]);
            }
            if (jobInfo != null) {
                TWGSwDistJobTemplate job = jobInfo.getJobReference();
                if (job != null) {
                    if (job instanceof TWGSwDistCatJob && job.getActivationCorrelator() == rmtAct.getRmtActID()) {
                        // stopCatJob removes the category from the table, but this loop still
                        // holds its info object and marks it cancelled below.
                        stopCatJob((TWGSwDistCatJob)job);
                    }
                    if (job.getActivationCorrelator() == rmtAct.getRmtActID()) {
                        // The run loop skips cancelled jobs, so no more clients are handed to
                        // them.
                        jobInfo.setJobState(TWGSwDistConstants.JOB_CANCELLED);
                        job.tellJobToStop(false);
                    }
                }
            }
        }

        if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwDistServer.taskDeactivated.");
    }

 /**
   * Updates our internal list of redirectors when the timestamp line of the
   * redirector file differs from the one last read.
   */
  public static synchronized void updateListOfGlobalShareObjects()
  {
    // Rebuilds globalShares from the redirector file, but only when the file's second line differs
    // from the one last processed. If the redirector count cannot be parsed the old list is kept,
    // though the recorded line is already updated.
    int shareCount = 0;

    // Quick check whether the file's timestamp line has changed;
    // if not, there is nothing to do.
    Vector shares = new Vector();
    BufferedReader bin;
    try {
      bin = new BufferedReader(new FileReader( TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.CONFIG_PROPERTIES_V3  ));
      // Only the second line is kept; it serves as the file's change marker.
      String tstamp = bin.readLine();  // read line 1
      tstamp = bin.readLine();     // read line 2
      bin.close();

      // If the timestamp of the file isn't any different then our
      // "last" version of the file in memory, then we really dont' to 
      // do anything...
      if ( tstamp.equals(configFileLastTimeStamp) ) {
        return;
      } else {
        // save it and keep going.
        configFileLastTimeStamp = tstamp;
      }
    } catch (IOException iox) {
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects IO Exception while reading lines.", iox);
      return;
    } 

    // The whole file is then read again as properties.
    Properties redirectorProp = new Properties();
    try {
      FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() +
              File.separator + TWGSwDistConstants.CONFIG_PROPERTIES_V3);
      redirectorProp.load(fis);
      fis.close();
    } catch (FileNotFoundException fnfx) {
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects Redirector listing file not found...", fnfx);
      return;
    }catch (IOException iox) {
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects IO Exception on redirector file...", iox);
      return;
    }

    // Example: major 2 and minor 1 give 2.1; major 2 and minor 0 give 2.0, below 2.1, so no user,
    // key or home directory is read for any share.
    float fileVersion = 0.0F;
    float serverVersion = 2.1F;
    String majorVerKey = "SwDistConfigMajorVersion";
    String majorVer = redirectorProp.getProperty(majorVerKey);
    String minorVerKey = "SwDistConfigMinorVersion";
    String minorVer = redirectorProp.getProperty(minorVerKey);
    int majorVersion;
    int minorVersion;
    try 
    {
      majorVersion = Integer.parseInt(majorVer);
      minorVersion = Integer.parseInt(minorVer);
    }
    catch (NumberFormatException nfe) {
      // defaulting to server version
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects. NFE, use server version");  
      // Unparsable version values fall back to 2.1, which does read the credentials.
      majorVersion = 2;
      minorVersion = 1;
    }
    fileVersion = (float) majorVersion + ((float)minorVersion/10.0F) ;

    String countKey = "RedirectorCount";
    String countString = redirectorProp.getProperty(countKey);
    try {
      // A missing or unparsable RedirectorCount ends the method without touching globalShares.
      shareCount = Integer.parseInt(countString);
    } catch (NumberFormatException nfe) {
      // not treated as an error
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. Apparently no shares defined.");
      }
      return;
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.debug(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects. Count of REDIRECTORS: "+shareCount);
    }

    String share = null;
    long space = 0;
    int limit = 0;
    int bw = 0;
    String userID = null;
    String encPW=null;
    String key=null;
    String home=null;
    // Each share i is described by keys ending in _i, such as RedirectorUNC_0 and
    // RedirectorMaxSpace_0.
    for (int i = 0; i < shareCount; i++)
    {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. Checking Share #"+i);
      }
      String redirKey = "RedirectorUNC_"+Integer.toString(i);
      share = redirectorProp.getProperty(redirKey);
      redirKey = "RedirectorMaxSpace_"+Integer.toString(i);
      String spaceString = redirectorProp.getProperty(redirKey);
      try {
        space = Long.parseLong(spaceString);
      } catch (NumberFormatException nfe) {
        TWGRas.error(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. space", nfe);
      }
      redirKey = "RedirectorUserLimit_"+Integer.toString(i);
      String limitString = redirectorProp.getProperty(redirKey);
      try {
        // The limit also lowers maxActiveRedirectorCount; example: a starting value of 39725 with
        // limits 10 and 4 ends at 4.
        limit = Integer.parseInt(limitString);
      } catch (NumberFormatException nfe) {
        TWGRas.error(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. limit", nfe);
      }

      // Use the smaller of the two values.  
      maxActiveRedirectorCount = Math.min(limit, maxActiveRedirectorCount);

      redirKey = "RedirectorAccessBW_"+Integer.toString(i);
      String bwString = redirectorProp.getProperty(redirKey);
      try {
        bw = Integer.parseInt(bwString);
      } catch (NumberFormatException nfe) {
        TWGRas.error(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. bw", nfe);
      }

      // Credentials are read only for file versions of 2.1 and above.
      if(fileVersion>=serverVersion)
      {
        String ftpUserKey = "RedirectorUser_"+Integer.toString(i);
        userID = redirectorProp.getProperty(ftpUserKey);
        String ftpUserPWKey = "RedirectorKey_"+Integer.toString(i);
        encPW = redirectorProp.getProperty(ftpUserPWKey);
        // get the home directory
        home = redirectorProp.getProperty("RedirectorUserHomeDir_"+Integer.toString(i));

        // decrypt the FTP password
        int l = encPW.length();
        byte k[] = {(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0};
        byte iv[] = new byte[8];
        // The IV bytes are computed from the user ID's hash code and from each other, so a given
        // user ID always gives the same eight IV bytes.
        int  ivs = userID.hashCode();
        iv[0] = (byte) ivs;
        iv[1] = (byte)(ivs*13);
        iv[2] = (byte)(iv[0] + iv[1]);
        iv[3] = (byte)~iv[1];
        iv[4] = (byte)(iv[0] + iv[3]);
        iv[5] = (byte)(ivs*31);
        iv[6] = (byte)(iv[5] ^ iv[4]);
        iv[7] = (byte)(iv[2] + 153);
        long ks[][] = DES.allocate_key_sched();
        DES.des_key_sched(k,0,ks);
        // Each pair of hex characters becomes one byte, high digit first; example: "7F" gives 7<<4
        // plus 15, which is 127.
        byte e[] = new byte[l/2];
        byte un=0;
        byte ln=0;
        for(int z=0;z<l/2;z++)
        {
          try{
            un = Byte.valueOf(encPW.substring(2*z,2*z+1),16).byteValue();
          }catch(NumberFormatException nfx){}
          try{
            ln = Byte.valueOf(encPW.substring(2*z+1,2*z+2),16).byteValue();
          }catch(NumberFormatException nfx){}
          e[z]=(byte)((un<<4)+ln);
        }
        byte o[] = new byte[l/2];
        // The decoded bytes go through DES in CBC mode with the key schedule and IV above, and the
        // output is read as UTF-8 and trimmed of surrounding blanks.
        DES.des_cbc_encrypt(e,0,o,0,l/2,ks,iv,false);
        try{
          key = new String(o,"UTF8");
        }catch(UnsupportedEncodingException uex){}
        key=key.trim();
      }
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. Value: "+share+
            " MaxSize: "+space+" MaxUsers: "+limit+" AccessBW: "+bw+" USER: "+userID+
            " PASSWORD: ?"+" home dir: "+home);
      }

      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects - adding share "+share);
      }
      // Each share restores its saved package information right after it is added.
      shares.addElement(new TWGSwDistShare(share, space, limit, bw, userID, key, home));
      ((TWGSwDistShare) (shares.elementAt(i))).restorePkgInfo();
    }

    // Only modify this if successful, otherwise leave it as is.
    globalShares = shares;

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects");
    }
  }

   

  /**
   * Stops the monitor cycle
   */
  public void serverDeactivated() {
    // Stops the server loop: keepGoing is cleared first, then notifyAll on this object, the same
    // object run waits on, so the loop ends without waiting out the 60 seconds.
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGSwDistServer.serverDeactivated.");
    }
    keepGoing = false;
    synchronized(this) {
      this.notifyAll();
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGSwDistServer.serverDeactivated.");
    }
  }

  /**
   * Reacts to a client's state change: a move from state 0, 2 or 3 to 1, 4 or 5 resumes the
   * client's distribution, and the reverse move suspends or fails a client that is currently in
   * use.
   */
  public void remoteMOStateChanged(long moid, long mofoid, int oldState, int newState, String name, byte[] address) {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGSwDistServer.remoteMOStateChanged.");
      TWGRas.debug(262144L,
          "TWGSwDistServer.remoteMOStateChanged. State change "+moid+" went from "+oldState+
          " to "+newState);
    }
    // Only these old and new state groups are acted on; any other transition just returns after
    // tracing.
    if (((oldState == 3) ||
          (oldState == 2) ||
          (oldState == 0)) &&
         ((newState == 5) ||
          (newState == 4) ||
          (newState == 1))) {
      // Suspended distribution detected - resume
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.remoteMOStateChanged. Suspended distribution detected! Attempting to resume MOID " +
            moid);
      }

      // A category job listing this client is looked for first, and the suspended table is used
      // only when none is found.
      TWGSwDistJobInfo jobinfo = findJobForMOID(moid, true);

      // Both suspended structures exist only after some client was suspended; the client is
      // removed from both whether or not it was found.
      if(clientSuspendedTable != null) {
        if(jobinfo == null) {
          jobinfo = (TWGSwDistJobInfo)clientSuspendedTable.FindObject(moid);
        }

        if(clientSuspendedTable.RemoveObject(moid) == null) {
          TWGRas.error(262144L,
              "TWGSwDistServer.remoteMOStateChanged. Failed Table remove of suspended MOID "+moid);
        } else {
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.remoteMOStateChanged() - removed moid "+moid+" from clientSuspendedTable");
          }
        }
        if(!clientSuspendedSet.RemoveValue(moid)) {
          TWGRas.error(262144L,
              "TWGSwDistServer.remoteMOStateChanged. Failed List remove of suspended MOID "+moid);
        } else {
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.remoteMOStateChanged() - removed moid "+moid+" from clientSuspendedSet");
          }
        }
      }

      // if it's a category job, we have to get the subjob...
      if(jobinfo != null && jobinfo.getJobReference() instanceof TWGSwDistCatJob)
      {
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - Category distribution resuming");
        }

        // For a category the work is in the agent's current sub-job, whose number createCatDistJob
        // recorded.
        TWGSwDistCatJob catdist = (TWGSwDistCatJob)jobinfo.getJobReference();
        long subjobIDforMoid = catdist.getAgentCurrentJobId(moid);
        jobinfo = (TWGSwDistJobInfo)distJobTable.FindObject(subjobIDforMoid);

        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - ");
          TWGRas.debug(262144L,
              "\t\tjob id = "+jobinfo.getJobID());
          TWGRas.debug(262144L,
              "\t\tsub job id = "+subjobIDforMoid);
          TWGRas.debug(262144L,
              "\t\t package Name = "+jobinfo.getPackageName());
        }

        // The sub-job's client info table holds one entry per MOID, put there by createCatDistJob.
        LongKeyTable clientInfoTable = jobinfo.getJobClientInfoTable();

        long[] cliKeys = clientInfoTable.GetAllKeys();
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - clientInfoTable length = "+
              cliKeys.length);
          for ( int x = 0; x < cliKeys.length; x ++ ) {
            TWGRas.debug(262144L,
                "\t\tkey = "+cliKeys[x]);
          }
        }

        TWGSwDistMOInfo moidInfo = (TWGSwDistMOInfo) clientInfoTable.FindObject(moid);

        if (moidInfo != null) {
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.remoteMOStateChanged() - we have moid info in moidInfo for moid "+moid);
          }
          // A set reboot flag means reportClientInfo sent this agent a restart, so its return
          // online counts as success of the package.
          if (catdist.getAgentReboot(moid)) {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L,
                  "TWGSwDistServer.remoteMOStateChanged() - resuming for an agent restart we sent. reportClientInfo complete");
            }

            // we have an agent restart - treat as if we got reportClient info
            long taskActID = moidInfo.getRemoteTaskActID();
            TWGRemoteTaskActivation rta = (TWGRemoteTaskActivation) swDistActivationsTable.FindObject(taskActID);
            LongValueSet tempset = new LongValueSet(1);
            tempset.InsertValue(moid);
            // Reports success for the sub-job; because a restart is already recorded,
            // reportClientInfo does not restart again and goes on to stop the sub-job and release
            // the agent.
            me.reportClientInfo(jobinfo.getJobID(), moid, TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS, true);
          }
          else
          {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L,
                  "TWGSwDistServer.remoteMOStateChanged() - resuming from a suspend/resume situation");
            }

            findJobForMOID(moid, false);

            // Otherwise the client was suspended, and handing it back to the sub-job resumes its
            // package.
            if(jobinfo != null && jobinfo.getJobReference() instanceof TWGSwDistJob) {
              TWGSwDistJob job = (TWGSwDistJob)jobinfo.getJobReference();

              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,
                    "TWGSwDistServer.remoteMOStateChanged. Job "+job.getJobID()+
                    " Resuming cat distribution to MOID "+moid);
              }
              job.addDistributor(moid);
            }
          }
        }

      } else if(jobinfo != null) {
        // A non-category job just gets the client back as a distributor.
        TWGSwDistJob job = (TWGSwDistJob)jobinfo.getJobReference();
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged. Job "+job.getJobID()+
              " Resuming distribution to MOID "+moid);
        }
        job.addDistributor(moid);
      }      
    } else { 
      if (((newState == 3) || 
            (newState == 2) ||
            (newState == 0)) && 
          ((oldState == 5) ||
           (oldState == 4) ||
           (oldState == 1)))  {
        // managed objec state going to "bad"
        // we must first find out if this moid has a distribution in progress 
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - going ONLINE to OFFLINE state");
        }
        // if we have a distribution in progress, set client's state to offline
        if (isMoidInUse(moid))
        {
          TWGSwDistClientInfo ci = null;
          TWGSwDistDistributor dist = null;
          int moidInJobCount = 0;
          // Only plain distribution jobs are searched here.
          TWGSwDistJobInfo jobInfo = findJobForMOID(moid, false);
          if(jobInfo != null) {

            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L,
                  "TWGSwDistServer.remoteMOStateChanged() - jobInfo.jobID = "+jobInfo.getJobID());
            }

            // The job's client distribution table holds the distributor for this client.
            ci = (TWGSwDistClientInfo) jobInfo.getJobReference().getClientDistTable().FindObject(moid);

            if(ci != null) {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,
                    "TWGSwDistServer.remoteMOStateChanged. "+moid+
                    " suspending this distributor...");
              }

              dist = ci.getClientReference(); 

              if(dist != null) { 

                // try to resume this distribution once network link is back up 
                if(dist.isSuspendable() || (jobInfo.getJobReference().getPkgType() == 7)) {
                  // Suspendable distributors, and any distributor of a job whose package type is
                  // 7, are suspended so they can resume later; all others are failed.
                  dist.setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED);
                } else {
                  dist.setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                }

                // in the case of SD read, the share being read needs to be 
                // notified that the distribution is complete.

                String s = dist.getShare();
                // A non-null share means the client was installing from a share, so the share's
                // package cache manager is told the distribution has finished.
                if(s != null) {
                  if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L,
                        "TWGSwDistServer.remoteMOStateChanged. "+moid+"...it was redirected streaming...");
                  }
                  jobInfo.getJobReference().getPkgCacheMgr().distributionComplete(s);
                }

                // The distributor is run on this listener thread after its state has been changed.
                dist.SwDistDistributor();

                if (TWGRas.isTraceSW_DIST) {
                  TWGRas.debug(262144L,
                      "TWGSwDistServer.remoteMOStateChanged. "+moid+
                      " Setting distributor reference to null."); 
                }

              } 
            }
          }

          // Logged when no client info was found, including when no job contains the client.
          if(ci == null) {
            TWGRas.error(262144L,
                "TWGSwDistServer.remoteMOStateChanged. "+moid+
                " Could not find ClientInfo Object.");
          }
        }

      } 

    }

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGSwDistServer.remoteMOStateChanged.");
    }
  }

  /**
   * False when the in-use set was never created or does not hold the MOID.
   */
  private boolean isMoidInUse(long moid)
  {
    if(clientInUseSet == null)
    {
      return(false);
    }
    if(clientInUseSet.Find(moid) != -1)
    {
      return(true);
    } else {
      return(false);
    }
  }

  /**
   * Returns the first job, in table enumeration order, that lists the MOID: with category true
   * only category jobs and their agent list count, with false only plain distribution jobs and
   * their client list; null when none matches.
   */
  private static TWGSwDistJobInfo findJobForMOID(long moid, boolean category) {

    if(TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L,
          "Entering TWGSwDistServer.findJobForMOID() - moid = "+moid+" category = "+category);
    }

    // The whole scan runs under the table lock so jobs cannot be added or removed in the middle.
    synchronized(distJobTable) {

      Enumeration e = distJobTable.GetObjects();

      while(e.hasMoreElements()) {
        TWGSwDistJobInfo distJobInfo = (TWGSwDistJobInfo) e.nextElement();

        if(distJobInfo == null)
          continue;

        if(TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.findJobForMOID() - distJobInfo.jobID = "+
              distJobInfo.getJobID()+" Pkg name = "+distJobInfo.getPackageName());
        }

        LongValueSet clients = null;

        if(category && distJobInfo.getJobReference() instanceof TWGSwDistCatJob) {

          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - found a category job.");
          }

          long[] moids = 
            ((TWGSwDistCatJob)distJobInfo.getJobReference()).getAllAgentMoids();

          // The agent MOIDs are copied into a value set so the same Find check works for both job
          // kinds.
          clients = new LongValueSet(moids, 0, moids.length);
        } else if(!category && distJobInfo.getJobReference() instanceof TWGSwDistJob) {

          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - found regular job");
          }

          clients = distJobInfo.getJobClientList();
        } else {
          continue;
        }

        if(TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.findJobForMOID() - clients are - "+clients);
        }

        int clientFound = -1;

        if(clients != null)
          clientFound = clients.Find(moid);

        if(clientFound == -1) {

          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - no match found, keep looking");
          }

          continue;
        } else {
          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - match found.");
          }
          return(distJobInfo);
        }
      }

      return(null);
    } 
  } 

  /**
   * False when no client was ever suspended or this MOID is not in the suspended set.
   */
  static boolean isMoidSuspended(long moid)
  {
    if(clientSuspendedSet == null)
    {
      return(false);
    }
    if(clientSuspendedSet.Find(moid) != -1)
    {
      return(true);
    } else {
      return(false);
    }
  }

  /** Gets a list of references to the redirectors (shares) that this Gateway uses.
   *  This method does not return a clone of the list, so operations
   *  on the contents of these TWGSwDistShare objects effectively manipulates the
   *  properties of the current redirector objects.  
   * @return A TWGSwDistShare[] containg all the shares.  This may be null.  
   */  
  public static synchronized TWGSwDistShare[] getRedirectorObjectReferences()
  {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L,
          "TWGSwDistServer.getRedirectorObjectReferences.");
    }

    // Stays null when no shares are configured, as the method comment says.
    TWGSwDistShare list[] = null;
    if (globalShares.size() > 0)
    {
      list = new TWGSwDistShare[globalShares.size()];
      for(int i=0; i< globalShares.size(); i++) {
        list[i] = globalShares.elementAt(i);
      }
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L,
          "TWGSwDistServer.getRedirectorObjectReferences.");
    }

    return(list);
  }

    /**
     * Returns the first share whose name matches ignoring case, or null.
     */
    public static synchronized TWGSwDistShare getRedirectorObjectReference(String searchName)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getRedirectorObjectReference. for: "+searchName); }
        TWGSwDistShare tempShare = null;
        TWGSwDistShare shareRef = null;

        for (int i=0; i< globalShares.size(); i++)
        {
                tempShare = globalShares.elementAt(i);
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getRedirectorObjectReference. iteration "+i+" = "+tempShare.getShareName()); }
                if (searchName.equalsIgnoreCase(tempShare.getShareName()))
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getRedirectorObjectReference. FOUND"); }
            shareRef = tempShare;
            break;
        }
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getRedirectorObjectReference."); }
        return shareRef;
    }

    /**
     * Returns the names of shares whose canGetThereFromHere is true, in list order; never null,
     * possibly empty.
     */
    public static synchronized String[] getFilteredRedirectorList()
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getFilteredRedirectorList."); }
        String[] list = null;
        String[] results = null;
        TWGSwDistShare tempShare = null;
        int reachableCount = 0;

        // Sized for the worst case, where every share is reachable; only the first reachableCount entries
        // are then copied to the result.
        list = new String[globalShares.size()];
        for (int i=0; i< globalShares.size(); i++)
        {
                tempShare = globalShares.elementAt(i);

                if (tempShare.canGetThereFromHere())
                {
                    list[reachableCount] = tempShare.getShareName();
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getFilteredRedirectorList. Share "+tempShare.getShareName()+" thought to be accessable."); }
                    reachableCount++;
                } else {
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getFilteredRedirectorList. Share "+tempShare.getShareName()+" deemed inaccessable."); }
                }
            }

        // Example: 3 shares with 2 reachable give a working array of 3 and a result of 2.
        results = new String[reachableCount];
        System.arraycopy(list, 0, results, 0, reachableCount);

        return results;
    }

    /**
     * Returns every share name, or null when there are no shares.
     */
    public static synchronized String[] getRedirectorList()
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getRedirectorList."); }
        String[] list = null;

        if (globalShares.size() > 0)
        {
            list = new String[globalShares.size()];
            for (int i=0; i<globalShares.size(); i++) { list[i] = globalShares.elementAt(i).getShareName(); }
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getRedirectorList."); }
        return list;
    }

    /**
     * Returns one cache manager per package ID: the first call creates it with the given path,
     * later calls return the same object and ignore the path.
     */
    public static TWGSwPackageCacheManager createPkgCacheMgr(int jobID, long pkgID, String filePath)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.createPkgCacheMgr."); }
        TWGSwPackageCacheManager pcm;
        if (packageIDSet.Find(pkgID) == -1)
        {
            pcm = new TWGSwPackageCacheManager(pkgID, filePath);
            packageIDSet.InsertValue(pkgID);
                packageCacheMgrTable.InsertObject(pkgID, pcm);
        } else {
            pcm = (TWGSwPackageCacheManager)packageCacheMgrTable.FindObject(pkgID);
        }
        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.createPkgCacheMgr."); }

       return pcm;
    }

    /**
     * Deletes a directory on an FTP share through TWGFtpTreeDel, using that share's user, password
     * and home directory; returns false when the share is not configured.
     */
    public static boolean removeFTPDirectory(String directoryName,long logCorr)
    {
       if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.removeFTPDirectory. "+directoryName); }

       // Forward slashes become backslashes and the share is everything before the last one.
       // Example: "a/b/c" becomes "a\b\c" with share "a\b".
       String FTPdirectoryName = directoryName.replace('/','\\');
       String directoryShare = FTPdirectoryName.substring(0,FTPdirectoryName.lastIndexOf("\\"));
       if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeFTPDirectory. share is "+directoryShare); }
       // The share has to match a configured share name ignoring case.
       TWGSwDistShare s = getRedirectorObjectReference(directoryShare);
       TWGFtpTreeDel t = null;

       if (s==null)
          {
           if (TWGRas.isTraceSW_DIST) { TWGRas.error(262144L, "TWGSwDistServer.removeFTPDirectory. share is null"); }
           return false;
          }
       TWGOutput.println("********The share is OK");
       // The result of the FTP delete is returned as-is.
       t = new TWGFtpTreeDel(FTPdirectoryName, s.getU(), s.getP(), s.getHome(),logCorr);
       return t.removeFTPDirectory();
    }

    /**
     * Deletes a UNC directory tree depth first: plain files are deleted and entries that are
     * directories or not plain files are recursed into, then the directory itself is deleted. Only
     * that last delete decides the result.
     */
    public static boolean removeUNCDirectory(String directoryName,long logCorr)
    {
        UNCFile  directory = new UNCFile(directoryName);

        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.removeUNCDirectory."+directoryName); }

        String[] filesInDirectory = null;

        TWGUserContext uc = TWGUserContext.newInstance();
        // The SWDIST user context is set only around each file system call and reset right after.
        uc.setContext("SWDIST");
        filesInDirectory = directory.list();
        uc.resetContext();

        if (filesInDirectory != null)
        {
            for (int i=0; i<filesInDirectory.length; i++)
            {
                UNCFile directoryEntry = new UNCFile(directoryName+UNCFile.separator+filesInDirectory[i]);
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory. Checking: "+filesInDirectory[i]); }
                uc.setContext("SWDIST");
                // Anything not reported as a plain file is treated as a directory and recursed
                // into.
                if (directoryEntry.isDirectory() || !directoryEntry.isFile())
                {
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory. Going into: "+directoryEntry); }
                    uc.resetContext();
                    removeUNCDirectory(directoryName+UNCFile.separator+filesInDirectory[i],logCorr);
                 } else {
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory. Deleting the file: "+directoryEntry); }
                    if (directoryEntry.delete())
                    {
                       if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory.   The file is GONE!"); }
                    } else {
                       TWGRas.error(262144L, "TWGSwDistServer.removeUNCDirectory.* *The file LIVES!");
                       // A file that cannot be deleted is logged to the activation log but does
                       // not stop the walk.
                       SwDistLOG(logCorr,"maintRemoveFileErr|"+directoryEntry,TWGSwDistConstants.LOG_DETAIL_MED,0L);
                    }
                    uc.resetContext();
                 }
            }
        }

        UNCFile directoryEntry = null;

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.removeUNCDirectory. Leaving removeUNCDirectory: "+directoryName); }
        uc.setContext("SWDIST");
        // If files remained, this final delete presumably returns false.
        boolean result = directory.delete();
        uc.resetContext();

        return result;
     }

     
    /**
     * Records that an agent is installing from a share: the saved list is loaded on first use,
     * then an entry agent*cookie*transId is appended to that share's '|'-separated list.
     */
    public static synchronized void agentUsingShare(String agentNID, String shareName, String cookie, String transId)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.agentUsingShare. "); }

        if (agentsUsingShares == null)
        {
            // On first use the saved list is loaded so entries from an earlier run are kept.
            agentsUsingShares = new Properties();
            try
            {
                FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory()+TWGSwDistConstants.AGNT_REDIR_USERS_PROPERTIES);
                agentsUsingShares.load(fis);
                fis.close();
            } catch(FileNotFoundException fnfx)
            {
               if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.agentUsingShare. Share users properties file not found."); }
            } catch (IOException iox) {
                TWGRas.error(262144L, "TWGSwDistServer.agentUsingShare. IO Exception on share users properties file.");
            }
        }

        StringBuffer sb = null;
        String colonFreeAgentNID = new String(agentNID.replace(':', '!'));
        String dotFreeAgentNID = new String(colonFreeAgentNID.replace('.','@'));
        String agentAccessInfo = new String(dotFreeAgentNID + "*" + cookie + "*" + transId);

        if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.usingShare. client "+agentNID+" is using share "+shareName+ " with cookie "+cookie); }

        String agents = agentsUsingShares.getProperty(shareName);
        // A share with no entries gets the new entry alone; otherwise it is appended after a '|'.
        if (agents != null && agents.length() > 0)
        {
            sb = new StringBuffer(agents);
            sb.append("|").append(agentAccessInfo);
            agentsUsingShares.put(shareName, new String(sb));
        } else { agentsUsingShares.put(shareName, agentAccessInfo); }
    }

    /**
     * 0 when the stream rate is disabled, missing or unparsable.
     */
    public static long getStreamRate() { return serverStreamRate; }

    public static boolean doNotRevertToStream() {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entryExit(262144L, "TWGSwDistServer.doNotRevertToStream. "+doNotStreamEnable); }
        return doNotStreamEnable;
    }

    public static boolean limitShareCheck() {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entryExit(262144L, "TWGSwDistServer.limitShareCheck. "+limitShareCheckEnable); }
        return limitShareCheckEnable;
    }

    // getNlsString - retrieve a localized string from "resource" file based
    // on ID
    //
    static String getNlsString(String ID)
    {
        // Returns the localized string for the key in the default locale, or null when the bundle
        // or key is missing.
        String msg = null;

        // The bundle is loaded once; a failure leaves mlb null, so the next call tries again.
        if (mlb == null) {
            try
            {
                mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.softwaredist.TWGSwDistTaskResources");
            } catch (MissingResourceException mrx) {
                System.out.println("Unable to load resource bundle...setting null");
                mlb = null;
                return msg;
            }
        }

        try
        {
            msg = mlb.getString(Locale.getDefault(), ID);
        } catch (MissingResourceException mrx) {
               System.out.println("Unable to read string " + ID + " from resource bundle");
        }

        return msg;
    }

    /**
     * Returns the activation's FOID set, an empty set when the activation has none, or null when
     * the activation is unknown.
     */
    static LongValueSet getFoid(long act)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getFoid. For activation "+act); }
        TWGRemoteTaskActivation ra = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(act);

        LongValueSet f = null;
        if (ra != null)
        {
            f = ra.getFoid();
            if (f == null)
                f = new LongValueSet();
            if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getFoid. FOID is "+f.toString()); }
        }

       return f;
    }

    // Method for external callers to check the status of the global config.
    public static synchronized boolean isGlobalConfigValid()
    {
        // False from the moment taskActivated starts a config read until the read thread finishes.
        return globalConfigRead;
    }

    public static int getRebootDelay() { return rebootDelaySeconds;    }

    public static int getNonRebootDelay() { return nonRebootDelaySeconds; }

    /**
     * Updates the history of one client for a task: a record with the same status gets the new
     * date and a higher count, otherwise a new record is added. Expects getStatusFromTask to have
     * created the task's table first.
     */
    static synchronized void LogStatus(long taskId, long moid, int status, long date)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.LogStatus. MOID:"+moid+" status:"+Integer.toHexString(status)+" time:"+(new Date(date)).toString()+" TASKID:"+taskId); }
        LongKeyTable t = (LongKeyTable)TaskDistLog.FindObject(taskId);
        Vector v = null;

        if (t != null)
        {
            // The vector for this MOID inside the task's table, or null if the client has no
            // history yet.
            v = (Vector)t.FindObject(moid);
        }

        if (v == null)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. dist hist not found"); }
            v = new Vector();
            DistributionStatus ds = new DistributionStatus(moid);
            ds.setStatus(status);
            ds.setDate(date);
            ds.updateCount();
            v.addElement(ds);
            t.InsertObject(moid,v);
        } else {
            boolean found = false;
            DistributionStatus ds;
            for (int i=0; i<v.size(); i++)
            {
                ds = (DistributionStatus)v.elementAt(i);
                // Example: logging status S twice for MOID 5 leaves one record for S whose count
                // was increased twice.
                if (ds.getStatus() == status)
                {
                    found = true;
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. updating dist hist"); }
                    ds.setStatus(status);
                    ds.setDate(date);
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. old count = "+ds.getCount()); }
                    ds.updateCount();
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. new count = "+ds.getCount()); }
                    v.setElementAt(ds,i);
                }
            }
            if (!found)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. adding dist hist"); }
                ds = new DistributionStatus(moid);
                ds.setStatus(status);
                ds.setDate(date);
                ds.updateCount();
                v.addElement(ds);
            }
            // Re-inserting keeps the table pointing at the updated vector.
            t.InsertObject(moid,v);
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.LogStatus. "); }
    }

    //    - read distribution history from the task's subtask data and keep it
    //    -   in the task distribution log
    static synchronized void getStatusFromTask(long taskId)
    {
        // Loads a task's distribution history once and counts one more user of it;
        // saveStatusToTask writes it back when the last user is done.
        byte[] td;
        boolean alreadyGotData = false;
        Object o;

        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getStatusFromTask. TASKID:"+taskId); }
        o = TaskDistLog.FindObject(taskId);
        if (o != null)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. Another task already retrieved data."); }
            alreadyGotData = true;
        }

        if (!alreadyGotData)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. getting sub task data"); }
            // Read from the distributeHistorySubtask data of the task.
            td = TWGRemoteTaskManager.getSubtaskData(sn,taskId,"distributeHistorySubtask");

            if (td == null)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. sub task data not found"); }
                td = new byte[0];
            }

            TWGByteArrayInputStr i = new TWGByteArrayInputStr(td);
            LongKeyTable t = new LongKeyTable();
            int count=0;
            // The data starts with a record count; each record then holds a long MOID, an int
            // status, a long date and an int count, the same layout saveStatusToTask writes. Empty
            // data gives a count of 0.
            if (i.available() > 0) { count = i.readInt();  }
            int s, c;
            long m, d;
            for (int z=0; z<count; z++)
            {
                m = i.readLong();
                s = i.readInt();
                d = i.readLong();
                c = i.readInt();
    
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. MOID:"+m+" status:"+Integer.toHexString(s)+" time:"+(new Date(d)).toString()+" count:"+c); }
    
                DistributionStatus ds = new DistributionStatus(m,s,d,c);
                Vector v = null;
                v = (Vector)t.FindObject(m);
                if (v==null) { v = new Vector(); }
                v.addElement(ds);
                t.InsertObject(m,v);
            }
    
            TaskDistLog.InsertObject(taskId,t);
        } // if - not alreadyGotData
        // Added even when the data was already loaded, so every call is matched by one
        // saveStatusToTask.
        TaskVector.addElement(new Long(taskId));
        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getStatusFromTask. Data retrieved."); }
    }

    //   - write out the collected status information to the task's
    //      subtask data once no other user of the task id is pending.
    static synchronized void saveStatusToTask(long taskId)
    {
        // Drops one user of the task's history and, only when no others remain, writes the history
        // back to the subtask data and sends a content update command. Example: two jobs on task 9
        // leave [9, 9]; the first save leaves [9] and returns, the second writes.
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.saveStatusToTask. TASKID:"+taskId); }

        Enumeration e = TaskVector.elements();
        int count=0;
        int i = 0;
        Long l;
        boolean stopRightHere = false;

        // remove the first instance of the task id from the list
        while (e.hasMoreElements())
        {
            // Only the first matching entry is removed.
            l = (Long)e.nextElement();
            if (l.longValue() == taskId)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. Remove element."); }
                TaskVector.removeElementAt(i);
                break;
            }
            i++;
        }

        // check and see if there are still pending tasks in queue.
        e = TaskVector.elements();
        int visited = 0;
        while (e.hasMoreElements())
        {
            l = (Long)e.nextElement();
            // Any remaining entry for this task means another user is still pending.
            if (l.longValue() == taskId)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. task id still active..."); }
                stopRightHere = true;
            }
            visited++;
        }
        // we still have pending tasks...come back to us later
        if (stopRightHere)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.saveStatusToTask. "); }
            return;
        }

        // no more task id's to wait on
        LongKeyTable t = (LongKeyTable)TaskDistLog.RemoveObject(taskId);

        TWGByteArrayOutputStr o = new TWGByteArrayOutputStr();

        // The first pass counts records so the count can be written ahead of them.
        e = t.GetObjects();
        while (e.hasMoreElements())
        {
            Vector v =(Vector)e.nextElement();
            count += v.size();
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. count = " + count); }
        o.writeInt(count);

        e = t.GetObjects();
        while (e.hasMoreElements())
        {
            Vector v =(Vector)e.nextElement();
            Enumeration history = v.elements();
            while (history.hasMoreElements())
            {
                DistributionStatus ds = (DistributionStatus)history.nextElement();

                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. MOID:"+ds.getMoid()+" status:"+Integer.toHexString(ds.getStatus())+" time:"+(new Date(ds.getDate())).toString()+" count:"+ds.getCount()); }
                // Written in the same order getStatusFromTask reads: MOID, status, date, count.
                o.writeLong(ds.getMoid());
                o.writeInt(ds.getStatus());
                o.writeLong(ds.getDate());
                o.writeInt(ds.getCount());
            }
        }
        // The whole history replaces the task's distributeHistorySubtask data.
        TWGRemoteTaskManager.setSubtaskData(sn,taskId,"distributeHistorySubtask",o.toByteArray());

        // send a UCI
        UpdateContentInfoCmd ucic = new UpdateContentInfoCmd("tivoli.softwaredist.history");
        try
        {
            // Failures sending the update command are ignored.
            sn.SendAsynchCommand(ucic);
        } catch(ServiceNodeClosedException sncx) {
        } catch(ServiceNodeException snx) {
        } catch (InterruptedException ix) { }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.saveStatusToTask. Set task data complete."); }
    }

    static byte[] getServerUID()
    {
       return suid;
    }

    /**
        A nested thread class; creating it marks the global configuration as being read.
     */
    class GetConfigThread extends Thread
    {

        private long actCorr = 0;

        /**
         * Marks the config as being read right away, on the activation thread, so an activation
         * arriving before run starts does not start a second reader.
         */
        public GetConfigThread(long corr)
        {
            actCorr = corr;
            TWGSwDistServer.configBeingRead = true;
        }

        /**
         * Used by the early exits after the service node exists: closes the node, resets the user
         * context and marks the read finished so waiters can go on.
         */
        private void endRead(TWGUserContext uc, ServiceNode srvNode)
        {
            if (srvNode != null)
            {
                try
                {
                    srvNode.Close();
                }
                catch (ServiceNodeException snx)
                {}
            }
            uc.resetContext();
            globalConfigRead = true;
            configBeingRead = false;
        }

        public void run()
        {

            if (TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L, "TWGSwDistServer.GetConfigThread.run.");

            // Lets the activation thread continue before the file work begins.
            Thread.yield();

            TWGUserContext uc = TWGUserContext.newInstance();
            // File access in this thread runs under the SWDIST user context, reset on every exit
            // path.
            uc.setContext("SWDIST");

            // The agent list saved when the server loop last ended; missing or unreadable files
            // leave it empty.
            Properties shareUsers = new Properties();
            try
            {
                FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() + TWGSwDistConstants.AGNT_REDIR_USERS_PROPERTIES);
                shareUsers.load(fis);
                fis.close();
            }
            catch (FileNotFoundException fnfx)
            {}
            catch (IOException iox)
            {}

            ServiceNode srvNode = null;
            try
            {
                // A failed node creation is ignored and leaves srvNode null.
                srvNode = new ServiceNode();
            }
            catch (ServiceNodeClosedException sncx)
            {}
            catch (BadServiceNodeImplException bsnix)
            {}
            catch (ServiceNodeException snx)
            {}

            int shareCount = 0;
            Properties redirectorProp = new Properties();
            try
            {
                FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.CONFIG_PROPERTIES_V3);
                redirectorProp.load(fis);
                fis.close();
            }
            catch (FileNotFoundException fnfx)
            {
                // Without the redirector file the read is marked finished and the thread ends with
                // no shares.
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Redirector listing file not found...force streaming.", fnfx);
                uc.resetContext();
                globalConfigRead = true;
                configBeingRead = false;
                return;
            }
            catch (IOException iox)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. IO Exception on redirector file...force streaming.", iox);
                uc.resetContext();
                globalConfigRead = true;
                configBeingRead = false;
                return;
            }

            float fileVersion = (float) 0.0;
            float serverVersion = 2.1F;
            String majorVerKey = "SwDistConfigMajorVersion";
            String majorVer = redirectorProp.getProperty(majorVerKey);
            String minorVerKey = "SwDistConfigMinorVersion";
            String minorVer = redirectorProp.getProperty(minorVerKey);
            int majorVersion, minorVersion;
            try
            {
                majorVersion = Integer.parseInt(majorVer);
                minorVersion = Integer.parseInt(minorVer);
            }
            catch (NumberFormatException nfe)
            {
                // Set version numbers to the server version
                // and generate a log message, then continue.
                TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run.  NFE, use server version");
                majorVersion = 2;
                minorVersion = 1;
            }

            // Example: major 2 and minor 1 give 2.1, which is needed to read the share
            // credentials.
            fileVersion = (float) majorVersion + ((float) minorVersion / (float) 10);

            String clientCountKey = "ServerMaxActiveClientCount";
            String clientCountString = redirectorProp.getProperty(clientCountKey);
            if (clientCountString != null)
            {
                try
                {
                    // A missing or unparsable value falls back to 3 streams.
                    maxActiveClientCount = Integer.parseInt(clientCountString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Can not get maximum client count--setting to default");
                    maxActiveClientCount = 3;
                }
            }
            else
            {
                maxActiveClientCount = 3;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Max active client count: " + maxActiveClientCount);

            String rebootDelayKey = "ServerDelayAfterDistributionReboot";
            String rebootDelayString = redirectorProp.getProperty(rebootDelayKey);
            if (rebootDelayString != null)
            {
                try
                {
                    // A missing or unparsable value falls back to 0 seconds.
                    rebootDelaySeconds = Integer.parseInt(rebootDelayString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Can not get rebootDelay--setting to default");
                    rebootDelaySeconds = 0;
                }
            }
            else
            {
                rebootDelaySeconds = 0;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Server reboot delay: " + rebootDelaySeconds);

            String nonRebootDelayKey = "ServerDelayAfterDistribution";
            String nonRebootDelayString = redirectorProp.getProperty(nonRebootDelayKey);
            if (nonRebootDelayString != null)
            {
                try
                {
                    nonRebootDelaySeconds = Integer.parseInt(nonRebootDelayString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Can not get nonRebootDelay--setting to default");
                    nonRebootDelaySeconds = 0;
                }
            }
            else
            {
                nonRebootDelaySeconds = 0;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Server delay: " + nonRebootDelaySeconds);

            String serverStreamRateEnableKey = "ServerStreamRateEnable";
            String serverStreamRateEnableString = redirectorProp.getProperty(serverStreamRateEnableKey);
            boolean streamRateEnabled = false;
            if (serverStreamRateEnableString != null)
            {
                // Any value other than "0" enables the rate, but the rate is read below only when
                // enabled.
                if (serverStreamRateEnableString.equals("0"))
                {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Server stream rate disabled.");
                    streamRateEnabled = false;
                    serverStreamRate = 0L;
                }
                else
                {
                    streamRateEnabled = true;
                }
            }
            else
            {
                serverStreamRate = 0L;
            }
            String serverStreamRateKey = "ServerStreamRate";
            String serverStreamRateString = redirectorProp.getProperty(serverStreamRateKey);
            if (serverStreamRateString != null)
            {
                if (streamRateEnabled)
                {
                    try
                    {
                        Float f = Float.valueOf(serverStreamRateString);
                        // Example: a rate of "1.5" gives 1536; a missing rate, or one with the
                        // enable key missing, gives 0.
                        serverStreamRate = (long) (f.floatValue() * (float) (1024));
                    }
                    catch (NumberFormatException nfe)
                    {
                        TWGRas.error(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Can not get maximum stream rate--setting to default");
                        serverStreamRate = 0L;
                    }
                }
            }
            else
            {
                serverStreamRate = 0L;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Stream rate: " + serverStreamRate);

            String doNotStreamEnableKey = "DoNotRevertToStream";
            String doNotStreamEnableString = redirectorProp.getProperty(doNotStreamEnableKey);
            if (doNotStreamEnableString != null)
            {
                // Only "1" turns the option on; a missing key keeps the previous value.
                doNotStreamEnable = doNotStreamEnableString.equals("1") ? true : false;
                // log it
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "TWGSwDistServer.GetConfigThread.run, revert to streaming is " + !doNotStreamEnable);
            }

            String limitShareCheckEnableKey = "LimitShareCheck";
            String limitShareCheckEnableString = redirectorProp.getProperty(limitShareCheckEnableKey);
            if (limitShareCheckEnableString != null)
            {
                // Only "1" turns share-limit checking on; a missing key keeps the previous value.
                limitShareCheckEnable = limitShareCheckEnableString.equals("1") ? true : false;
                // log it
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "TWGSwDistServer.GetConfigThread.run, limit share checking is " + limitShareCheckEnable);
            }

            String countKey = "RedirectorCount";
            String countString = redirectorProp.getProperty(countKey);
            try
            {
                // A missing or unparsable count means no shares, but the rest of the read still
                // runs.
                shareCount = Integer.parseInt(countString);
            }
            catch (NumberFormatException nfe)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Apparently no shares defined.");
                shareCount = 0;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Count of REDIRECTORS: " + shareCount);

            String key = null;
            String share = null;
            long space = 0;
            int limit = 0;
            int bw = 0;
            String userID = null, encPW = null;
            String home = null;
            // A new vector replaces the old one, then is filled share by share in the loop below.
            globalShares = new Vector();

            // Task IDs from this list are matched against share contents further down.
            LongKeyTable keyTable = TWGRemoteTaskManager.getTasks(srvNode);

            // We may need access to the redirector package contents properties file.
            FileInputStream propsFis = null;
            Properties redirContentsProps = new Properties();

            // We need a path to the package files on our system.
            String pkgPath = null;
            try
            {
                // Without the registry the read ends through endRead with the shares read so far.
                Registry.initialize();
            }
            catch (RegistryException re)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. " + jobID + " Unable to initialize TWG Registry.", re);
                endRead(uc, srvNode);
                return;
            }
            try
            {
                // The package directory comes from the registry; it is given a trailing separator
                // so file names can be appended directly.
                pkgPath = new String(Registry.getString("CurrentVersion", "SwDistPk"));
            }
            catch (RegistryException re)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. " + jobID + " Unable to get path from TWG registry.", re);
                endRead(uc, srvNode);
                return;
            }
            catch (NullPointerException npe)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. " + jobID + " Unable to get path from TWG registry.", npe);
                endRead(uc, srvNode);
                return;
            }
            if (pkgPath == null)
            {
                pkgPath = "";
            }
            else if (!pkgPath.endsWith(File.separator))
            {
                pkgPath += File.separator;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run.pkg path=" + pkgPath);

            // Initialize the redirector packages contents properties file.
            // This file will be saved after all the redirectors have been looked at.
            try
            {
                // The contents file, if present, is loaded and later saved again with any new
                // packages found on the shares.
                propsFis = new FileInputStream(TWGEnvironment.getDataDirectory() + File.separator
                        + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3);
                redirContentsProps.load(propsFis);
                propsFis.close();
            }
            catch (FileNotFoundException fnfx)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Redirector package contents properties file not found...nothing on shares.");
            }
            catch (IOException iox)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. IO Exception on redirector contents file.", iox);
            }
            finally
            {
                if (propsFis != null)
                {
                    try
                    {
                        propsFis.close();
                    }
                    catch (IOException iox)
                    {}
                }
            }

            // Each share i is read from keys ending in _i.
            for (int i = 0; i < shareCount; i++)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Checking Share #" + i);

                String redirKey = "RedirectorUNC_" + Integer.toString(i);
                share = redirectorProp.getProperty(redirKey);

                redirKey = "RedirectorMaxSpace_" + Integer.toString(i);
                String spaceString = redirectorProp.getProperty(redirKey);
                try
                {
                    space = Long.parseLong(spaceString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. space", nfe);
                }

                redirKey = "RedirectorUserLimit_" + Integer.toString(i);
                String limitString = redirectorProp.getProperty(redirKey);
                try
                {
                    // The limit also lowers the shared maxActiveRedirectorCount on the next line.
                    limit = Integer.parseInt(limitString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. limit", nfe);
                }
                maxActiveRedirectorCount = Math.min(limit, maxActiveRedirectorCount);

                redirKey = "RedirectorAccessBW_" + Integer.toString(i);
                String bwString = redirectorProp.getProperty(redirKey);
                try
                {
                    bw = Integer.parseInt(bwString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. bw", nfe);
                }

                // Credentials exist only for file versions of 2.1 and above; otherwise userID, key
                // and home stay null.
                if (fileVersion >= serverVersion)
                {
                    String ftpUserKey = "RedirectorUser_" + Integer.toString(i);
                    userID = redirectorProp.getProperty(ftpUserKey);
                    String ftpUserPWKey = "RedirectorKey_" + Integer.toString(i);
                    encPW = redirectorProp.getProperty(ftpUserPWKey);
                    String homeKey = "RedirectorUserHomeDir_" + Integer.toString(i);
                    home = redirectorProp.getProperty(homeKey);

                    // Get Hex
                    int l = encPW.length();
                    // DES key (placeholder)
                    byte[] k =
                    {
                        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
                    };
                    byte[] iv = new byte[8];
                    // Derive the IV from the user ID.
                    int ivs = userID.hashCode();
                    iv[0] = (byte) ivs;
                    iv[1] = (byte) (0x0D * ivs);
                    iv[2] = (byte) (iv[0] + iv[1]);
                    iv[3] = (byte) (~iv[1]);
                    iv[4] = (byte) (iv[0] + iv[3]);
                    iv[5] = (byte) (0x1F * ivs);
                    iv[6] = (byte) (iv[5] ^ iv[4]);
                    iv[7] = (byte) (0x99 + iv[2]);
                    long[][] ks = DES.allocate_key_sched();
                    DES.des_key_sched(k, 0, ks);
                    // Each pair of hex characters becomes one byte, high digit first; e.g. "7F"
                    // gives 127.
                    byte[] e = new byte[l / 2];
                    byte un = 0, ln = 0;
                    for (int z = 0; z < l / 2; z++)
                    {
                        try
                        {
                            un = (Byte.valueOf(encPW.substring(z * 2, (z * 2) + 1), 16)).byteValue();
                        }
                        catch (NumberFormatException nfx)
                        {}
                        try
                        {
                            ln = (Byte.valueOf(encPW.substring((2 * z) + 1, (2 * z) + 2), 16)).byteValue();
                        }
                        catch (NumberFormatException nfx)
                        {}
                        e[z] = (byte) ((un << 4) + (ln));
                    }
                    byte[] o = new byte[l / 2];
                    // The decoded bytes go through DES in CBC mode, and the output is read as
                    // UTF-8 and trimmed.
                    DES.des_cbc_encrypt(e, 0, o, 0, l / 2, ks, iv, false);
                    try
                    {
                        key = new String(o, "UTF8");
                    }
                    catch (UnsupportedEncodingException uex)
                    {
                        ;
                    }
                    key = key.trim(); // no leading or trailing blanks
                }

                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Value: " + share + " MaxSize: "
                            + space + " MaxUsers: " + limit + " AccessBW: " + bw + " USER: " + userID + " PASSWORD: ?" + " home dir: "+ home);
                TWGSwDistShare shareObject = new TWGSwDistShare(share, space, limit, bw, userID, key, home);
                // The share restores its saved package information before its access is checked.
                shareObject.restorePkgInfo();

                // With share-limit checking on and a distribution activation, the share is marked
                // inaccessible without checking; otherwise verifyTokenFile decides and the result
                // goes to the activation log.
                if (limitShareCheckEnable && isDistributionJob)
                {
                    shareObject.setServerAccess(false);
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Skipping access check on " + share);

                }
                else
                {
                    if (shareObject.verifyTokenFile(actCorr))
                    {
                        shareObject.setServerAccess(true);
                        SwDistLOG(actCorr, "redirShareAccessible|" + share, TWGSwDistConstants.LOG_DETAIL_MED, 0);
                    }
                    else
                    {
                        shareObject.setServerAccess(false);
                        SwDistLOG(actCorr, "redirShareInaccessible|" + share, TWGSwDistConstants.LOG_DETAIL_MED, 0);
                    }
                }
                globalShares.add(shareObject);

                // Agents recorded as installing from this share when the server last stopped.
                String users = shareUsers.getProperty(share);
                Vector v = null;
                int userCount = 0;

                if ((users != null) && (users.length() > 0))
                {

                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. found " + users + " on share "
                                + share);

                    // Example: "a|b|c" gives "a" and "b" in the loop, and "c" is added after it
                    // because bi is past 0; a single "a" has no separator and is added directly.
                    userCount = 1; // always at least one or we would not be here
                    v = new Vector();

                    int bi = 0;
                    int ei = users.indexOf('|', bi);
                    if (ei == -1)
                    {
                        v.addElement(users);
                    }
                    while (ei != -1)
                    {
                        userCount++;
                        v.addElement(users.substring(bi, ei));
                        bi = ei + 1;
                        ei = users.indexOf('|', bi);
                    }
                    // the entry after the last separator
                    if (bi > 0 && bi < users.length())
                    {
                        v.addElement(users.substring(bi));
                    }
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Share " + share + " has user count " + userCount);

                    StringBuffer agentsStillWorking = new StringBuffer();
                    ShareProcessor shareProcessor = null;
                    // Each saved agent is asked whether it still uses the share; a return code of
                    // 0 keeps it as busy.
                    for (int j = 0; j < v.size(); j++)
                    {
                        Command c = new Command(4128L);
                        String user = (String) (v.elementAt(j));
                        // The address is everything before the first '*', with '@' and '!' turned
                        // back into '.' and ':'.
                        String addr1 = user.substring(0, user.indexOf('*'));
                        String addr2 = addr1.replace('@', '.');
                        String destAddr = addr2.replace('!', ':');
                        // The cookie lies between the first and the last '*'; what follows the
                        // last '*' is read as a base-36 package ID, left at 0 if unparsable.
                        String cookie = user.substring(user.indexOf('*') + 1, user.lastIndexOf('*'));
                        String packageID = user.substring(user.lastIndexOf('*') + 1);
                        long pkgID = 0;
                        try
                        {
                            pkgID = Long.parseLong(packageID, 36);
                        }
                        catch (NumberFormatException nfx)
                        {}
                        byte[] shareBB = new byte[IntelByteBuffer.GetUTF8Length(share)];
                        IntelByteBuffer.WriteUTF8(shareBB, share, 0);
                        byte[] cookieBB = new byte[IntelByteBuffer.GetUTF8Length(cookie)];
                        IntelByteBuffer.WriteUTF8(cookieBB, cookie, 0);
                        c.SetDestinationAddress(destAddr);
                        c.AddInputParm(shareBB);
                        c.AddInputParm(cookieBB);
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Sending command to "
                                    + destAddr + ", the cookie is " + cookie);
                        long rc = -1;
                        try
                        {
                            srvNode.SendCommand(c);
                        }
                        catch (ServiceNodeClosedException sncx)
                        {}
                        catch (ServiceNodeException snx)
                        {}
                        catch (InterruptedException ix)
                        {}
                        // The return code is read even when sending failed.
                        rc = c.ReturnCode();
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Return code is " + rc);
                        if (rc == 0)
                        {
                            // the client is using this share
                            if (TWGRas.isTraceSW_DIST)
                                TWGRas.debug(262144L,
                                        "TWGSwDistServer.GetConfigThread.run. Agent still in use " + user);
                            if (agentsStillWorking.length() > 0)
                                agentsStillWorking.append("|");
                            agentsStillWorking.append(user);
                            // add the agent on this share to list of used slots
                            globalShares.elementAt(i).addUser(pkgID);
                            if (shareProcessor == null)
                                shareProcessor = new ShareProcessor();
                            BusyAgentInfo b = new BusyAgentInfo(globalShares.elementAt(i), pkgID,
                                    c);
                            shareProcessor.addAgentToPoll(b);
                        }
                    }

                    if (agentsUsingShares == null)
                        agentsUsingShares = new Properties();

                    // The share's saved entry is replaced by the agents still working, an empty
                    // string if none are.
                    agentsUsingShares.put(share, new String(agentsStillWorking));

                    if (shareProcessor != null)
                    {
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L,
                                    "TWGSwDistServer.GetConfigThread.run. Create thread to process busy agents");
                        // One polling thread per share that has busy agents.
                        Thread t = new Thread(shareProcessor);
                        t.setName("ShareProc_" + share);
                        t.start();
                    }
                    // A share's contents are scanned only when it can be reached from this server.
                    if (shareObject.canGetThereFromHere())
                    {

                        // This section should deal with whether or not the redirector is an FTP or a UNC share

                        if (TWGSwDistShare.isFtpShare(share))
                        {
                            // Get the redirector contents
                            TWGFtpConnection ftp = null;
                            String ftpServer = null;
                            // The FTP server name starts at character 6. Example: "ftp:\\host\dir"
                            // gives "host", and "ftp:\\host" gives "host".
                            int iPathSep = share.indexOf("\\", 6);
                            if (iPathSep > 0)
                                ftpServer = share.substring(6, iPathSep);
                            else
                                ftpServer = share.substring(6);

                            try
                            {
                                // user may have a specific home directory on the server.  we can get that and use it with the ftp object if necessary.


                                // now go connect to the server
                                ftp = new TWGFtpConnection(ftpServer);
                                // Login
                                if (!ftp.login(shareObject.getU(), shareObject.getP()))
                                {
                                    if (TWGRas.isTraceSW_DIST)
                                        TWGRas.debug(262144L,
                                                "TWGSwDistServer.GetConfigThread.run. Could not connect to FTP share " + share);
                                    // Give up on this share, try the next.
                                }
                                else
                                {
                                    home = shareObject.getHome();
                                    if (home != null && home.length() > 0)
                                    {
                                        // A configured home directory is entered before listing.
                                        ftp.changeDir(home);
                                    }
                                    // List the shares files.
                                    if (ftp.list())
                                    {

                                        Vector dirList = ftp.getDirContents();
                                        if ((dirList != null) && (dirList.size() > 0))
                                        {
                                            if (TWGRas.isTraceSW_DIST)
                                                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Dir contents :");
                                            for (int ii = 0; ii < dirList.size(); ii++)
                                            {
                                                if (TWGRas.isTraceSW_DIST)
                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. " + ((String) dirList.elementAt(ii)));
                                            }
                                            // Only software package tasks, those with the TWGSwPkg
                                            // prefix and a .blk suffix, are checked against the
                                            // share listing.
                                            Enumeration tskEnum = keyTable.GetObjects();
                                            while (tskEnum.hasMoreElements())
                                            {
                                                String tskID = (String) tskEnum.nextElement();
                                                if (tskID.startsWith("Tivoli|TWGSwPkg|") && tskID.endsWith(".blk"))
                                                {
                                                    if (TWGRas.isTraceSW_DIST)
                                                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. found swd task=" + tskID);
                                                    long toid = TWGRemoteTaskManager.getToid(sn, tskID);
                                                    byte[] buf = TWGRemoteTaskManager.getTaskData(sn, toid);
                                                    IntelByteBuffer buffer = new IntelByteBuffer(buf);
                                                    try
                                                    {
                                                        String pkgIdStr = buffer.ReadCompUnicode();
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg id string: " + pkgIdStr);
                                                        for (int ii = 0; ii < dirList.size(); ii++)
                                                        {
                                                            // An FTP listing line matches when it contains the
                                                            // package ID string anywhere.
                                                            if (((String) dirList.elementAt(ii)).indexOf(pkgIdStr) != -1)
                                                            {
                                                                // Example: task "Tivoli|TWGSwPkg|abc.blk" with
                                                                // package path "C:\pk\" gives "C:\pk\abc.blk" and
                                                                // "C:\pk\abc.fp".
                                                                String blkFileName = pkgPath + tskID.substring(tskID.lastIndexOf("|") + 1);
                                                                String fpFileName = blkFileName.substring(0, blkFileName.indexOf(".")) + ".fp";
                                                                // Contents keys use the share name with ':' replaced
                                                                // by '_'.
                                                                String colonlessKeyString = share.toString().replace(':', '_');
                                                                String pkgTitle = "";
                                                                int pkgType = 0;
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. blk file name=" + blkFileName);
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. fp file name=" + fpFileName);
                                                                // The package title and type are in the FP file.
                                                                try
                                                                {
                                                                    File fp = new File(fpFileName);
                                                                    FileInputStream fis = new FileInputStream(fp);
                                                                    TWGPkgCfg pc = new TWGPkgCfg(fis);
                                                                    if (pc != null)
                                                                    {
                                                                        // Title and type come from the package's .fp file;
                                                                        // if it is missing the title stays empty and the
                                                                        // type 0.
                                                                        pkgTitle = PkgUtilities.unescape ((String)pc.get("package_title"));
                                                                        pkgType = (Integer) pc.get("package_type");
                                                                        if (TWGRas.isTraceSW_DIST)
                                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg title=" + pkgTitle);
                                                                        if (TWGRas.isTraceSW_DIST)
                                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg type=" + pkgType);
                                                                    }
                                                                    fis.close();
                                                                }
                                                                catch (FileNotFoundException fnfx)
                                                                {
                                                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. fp file not found");
                                                                }
                                                                catch (IOException iox)
                                                                {
                                                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception");
                                                                }
                                                                // Skip packages already recorded in the redirector contents.
                                                                if (redirContentsProps != null && redirContentsProps.getProperty(colonlessKeyString + "_PackageTitle_" + pkgIdStr) != null)
                                                                {
                                                                    // A package already listed for this share is left as
                                                                    // recorded; the break ends the listing scan for this
                                                                    // task.
                                                                    break;
                                                                }
                                                                // Record the package in the redirector contents.
                                                                File f = new File(blkFileName);
                                                                long fileSize = 0;
                                                                if (f != null && f.exists())
                                                                {
                                                                    // Size in whole kilobytes, e.g. 5000 bytes gives 4.
                                                                    fileSize = (f.length() / 1024);
                                                                }
                                                                // The share's package ID list is '|'-separated and
                                                                // gets the ID only if it does not already contain it
                                                                // as text.
                                                                String pkgIDs = redirContentsProps.getProperty(colonlessKeyString + "_PackageIDs");
                                                                if (pkgIDs == null || pkgIDs.length() == 0)
                                                                {
                                                                    redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIdStr);
                                                                }
                                                                else
                                                                {
                                                                    if (pkgIDs.indexOf(pkgIdStr) == -1)
                                                                    {
                                                                        redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIDs + "|" + pkgIdStr);
                                                                    }
                                                                }
                                                                redirContentsProps.put(colonlessKeyString + "_PackageFile_" + pkgIdStr, blkFileName);
                                                                redirContentsProps.put(colonlessKeyString + "_PackageTitle_" + pkgIdStr, pkgTitle);
                                                                redirContentsProps.put(colonlessKeyString + "_PackageSize_" + pkgIdStr, Long.toString(fileSize));
                                                                // The last-used time is set to now when the package
                                                                // is first recorded.
                                                                redirContentsProps.put(colonlessKeyString + "_PackageLastUsedTime_" + pkgIdStr, Long.toString(System.currentTimeMillis()));
                                                                redirContentsProps.put(colonlessKeyString + "_PackageType_" + pkgIdStr, Long.toString(pkgType));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    catch (NullPointerException npx)
                                                    {
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg ID not found.");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Closed only on the logged-in path.
                                    ftp.closeConnSocket();
                                }
                            }
                            catch (TWGFtpException tfx)
                            {
                                if (TWGRas.isTraceSW_DIST)
                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. TWGFtpException " + tfx);
                                tfx.printStackTrace();
                            }
                        }
                        else
                        {
                            // Get the redirector contents
                            UNCFile uncDir = new UNCFile(share);
                            // UNC shares are listed directly through UNCFile.
                            if (uncDir != null && uncDir.exists())
                            {
                                // List the shares files.
                                String[] files = uncDir.list();
                                if (files != null && files.length > 0)
                                {
                                    if (TWGRas.isTraceSW_DIST)
                                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Dir contents :");
                                    for (int ii = 0; ii < files.length; ii++)
                                    {
                                        if (TWGRas.isTraceSW_DIST)
                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. " + files[ii]);
                                    }
                                    Enumeration tskEnum = keyTable.GetObjects();
                                    while (tskEnum.hasMoreElements())
                                    {
                                        String tskID = (String) tskEnum.nextElement();
                                        if (tskID.startsWith("Tivoli|TWGSwPkg|") && tskID.endsWith(".blk"))
                                        {
                                            if (TWGRas.isTraceSW_DIST)
                                                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. found swd task=" + tskID);
                                            long toid = TWGRemoteTaskManager.getToid(sn, tskID);
                                            byte[] buf = TWGRemoteTaskManager.getTaskData(sn, toid);
                                            IntelByteBuffer buffer = new IntelByteBuffer(buf);
                                            try
                                            {
                                                String pkgIdStr = buffer.ReadCompUnicode();
                                                if (TWGRas.isTraceSW_DIST)
                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg id string: " + pkgIdStr);
                                                for (int ii = 0; ii < files.length; ii++)
                                                {
                                                    // For UNC shares a file name must equal the package
                                                    // ID string, ignoring case.
                                                    if (files[ii].equalsIgnoreCase(pkgIdStr))
                                                    {
                                                        String blkFileName = pkgPath + tskID.substring(tskID.lastIndexOf("|") + 1);
                                                        String fpFileName = blkFileName.substring(0, blkFileName.indexOf(".")) + ".fp";
                                                        String colonlessKeyString = share.toString().replace(':', '_');
                                                        String pkgTitle = "";
                                                        int pkgType = 0;
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. blk file name=" + blkFileName);
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. fp file name=" + fpFileName);
                                                        // The package title and type are in the FP file.
                                                        try
                                                        {
                                                            File fp = new File(fpFileName);
                                                            FileInputStream fis = new FileInputStream(fp);
                                                            TWGPkgCfg pc = new TWGPkgCfg(fis);
                                                            if ( pc != null )
                                                            {
                                                                pkgTitle = PkgUtilities.unescape ((String) pc.get("package_title"));
                                                                pkgType = (Integer) pc.get("package_type");
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg title=" + pkgTitle);
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg type=" + pkgType);
                                                            }
                                                            fis.close();
                                                        }
                                                        catch (FileNotFoundException fnfx)
                                                        {
                                                            TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. fp file not found");
                                                        }
                                                        catch (IOException iox)
                                                        {
                                                                TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception");
                                                        }
                                                        // Skip packages already recorded in the redirector contents.
                                                        if (redirContentsProps != null && redirContentsProps.getProperty(colonlessKeyString + "_PackageTitle_" + pkgIdStr) != null)
                                                        {
                                                            // Already-recorded packages are left as they are, as
                                                            // in the FTP branch.
                                                            break;
                                                        }
                                                        // Record the package in the redirector contents.
                                                        File f = new File(blkFileName);
                                                        long fileSize = 0;
                                                        if (f != null && f.exists())
                                                        {
                                                            // Size in whole kilobytes.
                                                            fileSize = (f.length() / 1024);
                                                        }
                                                        String pkgIDs = redirContentsProps.getProperty(colonlessKeyString + "_PackageIDs");
                                                        if (pkgIDs == null || pkgIDs.length() == 0)
                                                        {
                                                            redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIdStr);
                                                        }
                                                        else
                                                        {
                                                            if (pkgIDs.indexOf(pkgIdStr) == -1)
                                                            {
                                                                redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIDs + "|" + pkgIdStr);
                                                            }
                                                        }
                                                        redirContentsProps.put(colonlessKeyString + "_PackageFile_" + pkgIdStr, blkFileName);
                                                        redirContentsProps.put(colonlessKeyString + "_PackageTitle_" + pkgIdStr, pkgTitle);
                                                        redirContentsProps.put(colonlessKeyString + "_PackageSize_" + pkgIdStr, Long.toString(fileSize));
                                                        redirContentsProps.put(colonlessKeyString + "_PackageLastUsedTime_" + pkgIdStr, Long.toString(System.currentTimeMillis()));
                                                        redirContentsProps.put(colonlessKeyString + "_PackageType_" + pkgIdStr, Long.toString(pkgType));
                                                        break;
                                                    }
                                                }
                                            }
                                            catch (NullPointerException npx)
                                            {
                                                if (TWGRas.isTraceSW_DIST)
                                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg ID not found.");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // An unreachable share stays in globalShares; the loop just goes on to the
                    // next share.
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Used to break here, now we will continue. Party down!!!");

                }
            }
            // The contents file is written only when it holds at least one entry.
            if (redirContentsProps.size() > 0)
            {
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3);
                    redirContentsProps.store(fos, "Packages that are contained on this Share.");
                }
                catch (IOException iox)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception on Redirector Contents.", iox);
                }
                finally
                {
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException iox)
                        {
                            TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception on Redirector Contents.", iox);
                        }
                    }
                }
            }
            try
            {
                srvNode.Close();
            }
            catch (ServiceNodeException snx)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread:  Unable to close Service Node", snx);
            }
            uc.resetContext();
            // Marking the read finished releases UpdateRedirectorProperties and lets the next
            // activation start a new read.
            globalConfigRead = true;
            configBeingRead = false;
            if (TWGRas.isTraceSW_DIST)
                TWGRas.exit(262144L, "TWGSwDistServer.GetConfigThread.run.");
        }
    }

    /**
     * Holds what ShareProcessor needs to poll one busy agent: the share, the package ID and the
     * query command that returned 0.
     */
    class BusyAgentInfo
    {

        TWGSwDistShare share = null;
        long pkgID = 0;
        Command qryCmd = null;

        BusyAgentInfo(TWGSwDistShare s, long id, Command c)
        {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.BusyAgentInfo. " + c.DestinationAddress());
            share = s;
            pkgID = id;
            // The stored command is used only as a template; ShareProcessor sends copies of it.
            qryCmd = c;
        }

        TWGSwDistShare getShare()
        {
            return share;
        }

        long getPkgID()
        {
            return pkgID;
        }

        Command getQryCmd()
        {
            return qryCmd;
        }

    }


    // nested class for share processor
    class ShareProcessor implements Runnable {
        /**
         * A failed node creation leaves this null.
         */
        ServiceNode srvNode = null;
        Vector busyAgents = null;

        ShareProcessor() {
            // start share processor
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.entry(262144L, "TWGSwDistServer.ShareProcessor.start. ");
            }
            try {
                srvNode = new ServiceNode();
            } catch (ServiceNodeClosedException sncx) {
            } catch (BadServiceNodeImplException bsnix) {
            } catch (ServiceNodeException snx) {
            }
            busyAgents = new Vector();
        }

        /**
         * Called by GetConfigThread before the thread is started, so the list is filled before run
         * reads it.
         */
        public void addAgentToPoll(BusyAgentInfo bai) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.addAgentToPoll. "
                        + bai.getQryCmd().DestinationAddress());
            }
            busyAgents.addElement(bai);
        }

        /**
         * Every 210000 ms (3*60*1000 + 30*1000) each busy agent is sent a copy of its query; a
         * non-zero reply frees the agent's slot on the share. The thread ends when no agents
         * remain.
         */
        public void run() {
            // query all busy agents every three and a half minutes
            while (busyAgents.size() > 0) {
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. ");
                }
                try {
                    // An interrupt only shortens this wait.
                    Thread.sleep(3 * 60 * 1000 + 30 * 1000);
                } catch (InterruptedException ix) {
                }
                Vector agentsThatCompleted = null; // created if needed
                for (int i = 0; i < busyAgents.size(); i++) {
                    BusyAgentInfo b = (BusyAgentInfo) busyAgents.elementAt(i);
                    TWGSwDistShare s = b.getShare();
                    long pkg = b.getPkgID();
                    // A copy is sent each time so the stored template keeps its original state.
                    Command c = new Command(b.getQryCmd()); // clone a new command
                    c.SetReturnCode(-1L); // stays non-zero if the command is not answered
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Checking for busy agent " + c.DestinationAddress());
                    }
                    try {
                        srvNode.SendCommand(c);
                    } catch (ServiceNodeClosedException sncx) {
                    } catch (ServiceNodeException snx) {
                    } catch (InterruptedException ix) {
                    }
                    long rc = c.ReturnCode();
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Busy agent " + c.DestinationAddress() + " returned " + Long.toHexString(rc));
                    }
                    if (rc != 0) { // error marks that task has finished
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Removing share " + s.getShareName() + " user for package " + Long.toString(pkg, 36));
                        }
                        // Frees the user slot GetConfigThread took with addUser for this package.
                        s.removeUser(pkg);
                        if (agentsThatCompleted == null) {
                            agentsThatCompleted = new Vector();
                        }
                        agentsThatCompleted.addElement(b);
                    }
                }
                if (agentsThatCompleted != null) {
                    // go through list of agents that are done and remove them from busyAgents
                    for (int i = 0; i < agentsThatCompleted.size(); i++) {
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Removing agent " + ((BusyAgentInfo)
                                         agentsThatCompleted.elementAt(i)).getQryCmd().DestinationAddress() + " from busy list");
                        }
                        // Finished agents are removed after the scan, so removal does not shift
                        // positions during the loop.
                        busyAgents.removeElement(agentsThatCompleted.elementAt(i));
                    }
                }
                agentsThatCompleted = null;
            }
            // time to shutdown work object (ServiceNode)
            try {
                // The node is closed once no busy agents remain.
                srvNode.Close();
            } catch (ServiceNodeException snExc) {
            }
        }
    }
}
