package com.syrerio.twg.softwaredist;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.NullPrintStream;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGRas;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener, RemoteMOStateChangeListener, Runnable {
	private static boolean keepGoing = false;
	private static ServiceThread serverThread = null;
	private Hashtable moStateTable = new Hashtable();

	private static ServiceNode sn;
	// Table of current jobs keyed by job ID.
	private static LongKeyTable distJobTable = new LongKeyTable();
	private static LongKeyTable jobIDTable;   //GUI client ID to Job table

	private static int jobID;

	private static LongValueSet clientInUseSet;
	private static LongValueSet clientWaitingSet;
	private static LongValueSet clientSuspendedSet;
	private static LongKeyTable clientSuspendedTable;

	private long clientID;
	private int clientState;

	private static TWGSwDistServer me;

	// Stores activation send to Server.
	private static LongKeyTable swDistActivationsTable;
	private static LongValueSet swDistActivations;
	Hashtable activations = new Hashtable();

	public static int totalActivations;
	public static LongKeyTable moidClassNames;
	public static LongKeyTable moidAddressShadowNames;

	// Cyclic properties.
	private static boolean globalConfigRead;
	private static boolean configBeingRead;
	private static Vector globalShares = new Vector();

	private static int maxActiveClientCount;
	private static int rebootDelaySeconds;
	private static int nonRebootDelaySeconds;

	private static LongValueSet packageIDSet;
	private static LongKeyTable packageCacheMgrTable;

	private static int activeStreamers;
	private static int maxActiveRedirectorCount;
	private static int activeRedirectors;

	//Handle to the GUI service node ID
	private static Properties GUIServiceNodeList;
	private long GUICorrelator;

	public static Vector distributorsWaitingToStream;
	public static Vector distributorsWaitingToRedirect;

	private static MultiLocaleBundle mlb = null;
	private static long serverStreamRate;

	private static Properties agentsUsingShares = null;
	private static boolean doNotStreamEnable = false;
	private static boolean limitShareCheckEnable = false;
	private static LongKeyTable TaskDistLog = new LongKeyTable();
	private static Vector TaskVector = new Vector();

	// The unique ID of this machine.
	private static byte[] suid;
	/**
	 * The initial value is a non-empty placeholder. Any real timestamp compared against it will
	 * differ on the first check.
	 */
	private static String configFileLastTimeStamp = "a";
	private static boolean isDistributionJob = false;

	/**
	 * Start of the software distribution server.
	 */
	public static void main(String[] argv) {
		Thread.currentThread().setName("TWGSwDistServer.main");

		// By default, we want to supress stderr/stdout output, as early as possible.
		String logOutput = System.getProperty("twg.log.output");
		if ((logOutput == null) || (!logOutput.equals("1"))) {
			System.setOut(new NullPrintStream());
			System.setErr(new NullPrintStream());
		}

		ServiceThread.setApplicationName("TWGSwDistServer");

		// Initialize TWG configuration properties.
		TWGConfigProperties.initialize();

		// Init the RAS component.
		TWGRas.initialize();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.main.");

		TWGSwDistServer me = new TWGSwDistServer();

		// Set up an Local Service Node implementation factory
		ServiceNodeLocalImplFactory snlif = new ServiceNodeLocalImplFactory();
		ServiceNode.SetServiceNodeFactory(snlif);

		try {
			sn = new ServiceNode("TWGSwDistServer");

			// Cause this thread to become a Service Thread.
			keepGoing = sn.Create();

			if (keepGoing) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGSwDistServer.main. Service node " + sn.Name() + " created.");

				TWGRemoteTaskManager.setServiceNode(sn, 12561L, me);

				// The server wants to receive its commands
				sn.RegisterDefaultCommandListener(me);
				TWGRemoteTaskManager.addRemoteMOStateChangeListener(me);

				// Get the Server service node suid.
				suid = ServiceNode.LocalUniqueID();

				// Start Server processing
				serverThread = new ServiceThread(me, "TWGSwDistServer");
				serverThread.start();

				try {
					// Block us until the server thread terminates.
					serverThread.join();
				} catch (InterruptedException ix) {
					;
				}

				TWGRemoteTaskManager.removeRemoteMOStateChangeListener(me);
				TWGRemoteTaskManager.unsetServiceNode();
			} else {
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.error(262144L, "TWGSwDistServer.main. Service node create failed.");
				}
			}

			try {
				// Close the SN to release any stray network resources.
				sn.Close();
			} catch (ServiceNodeException err) {
				TWGRas.error(262144L, "TWGSwDistServer.main. Server SN Closed exception", err);
			}

			sn = null;
		} catch (ServiceNodeException snx) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.error(262144L, "TWGSwDistServer.main. Exception while creating service node", snx);
		}

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.main.");

		// Make sure we exit, instead of possibly lingering
		System.exit(0);
	}

	/**
	 * Constructor.
	 */
	public TWGSwDistServer() {
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.TWGSwDistServer.");

		me = this;
		jobID = 0;

		clientInUseSet = new LongValueSet();
		clientWaitingSet = new LongValueSet();
		packageIDSet = new LongValueSet();

		packageCacheMgrTable = new LongKeyTable();

		// Cyclic read support.
		globalConfigRead = false;
		configBeingRead = false;

		maxActiveClientCount = 3;

		// Share limit defaults.
		activeStreamers = 0;
		activeRedirectors = 0;
		// This is the upper bound on concurrent redirectors. activeRedirectors counts up toward
		// it, starting from 0.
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
		TWGSwDistJobInfo jobInfo;
		int state;

		jobInfo = null;

		// The main loop rescans all jobs at least once a minute, or sooner when notified on this
		// object. It hands each idle client to a job if that client is not already busy elsewhere.
		while (keepGoing) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.run. Entering server loop:");

			// Wait for commands, an activation, a state change or time to expire.
			synchronized (me) {
				try {
					// Wakes on notify or after 60 seconds, whichever comes first. A spurious
					// wakeup only causes an extra scan.
					me.wait(60000);

					// If the table is null here, the server loop stops and run falls through to
					// save the share-user list. In practice the field is initialised at
					// declaration and is only ever replaced with new tables, never set to null.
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
								TWGRas.error(262144L, "TWGSwDistServer.run. Lost job " + i);
								continue;
							} else {
								// Maintenance, client-preference and share-service jobs receive
								// their clients when they are created. The server loop never
								// assigns clients to them.
								if (jobInfo.getJobReference() instanceof TWGSwDistMaintJob 
										|| jobInfo.getJobReference() instanceof TWGSwDistCliPrefJob
										|| jobInfo.getJobReference() instanceof TWGShareServiceJob) {
									if (TWGRas.isTraceSW_DIST) 
										TWGRas.debug(262144L, "TWGSwDistServer.run. Job " + jobs[i] + " has no clients to process.");
									continue;
								} else {
									state = jobInfo.getJobState();
									// Job is being cancelled.
									if (state == 4101) {
										{
											if (TWGRas.isTraceSW_DIST)
												TWGRas.debug(262144L, "TWGSwDistServer.run. Job " + jobs[i] + " is being cancelled...so ignore it.");
											continue;
										}
									} else {
										int j;
										long c;

										if (jobInfo.getJobClientList() == null) {
											if (TWGRas.isTraceSW_DIST)
												TWGRas.debug(262144L, "TWGSwDistServer.run. Attempted to loop through clients in job, but none exist!");
										} else {
											// Lets go through the client list
											for (j = 0; j < jobInfo.getJobClientList().Length(); j++) {
												c = jobInfo.getJobClientList().GetValue(j);
												TWGSwDistClientInfo ci = (TWGSwDistClientInfo) jobInfo.getJobReference().getClientDistTable().FindObject(c);

												// If client info not found, warn
												int cstate = -1;
												if (ci == null) {
													if (TWGRas.isTraceSW_DIST)
														TWGRas.debug(262144L, "TWGSwDistServer.run. Client " + c + " not in job " + jobInfo.getJobID());
												} else if ((cstate = ci.getClientState()) == 8197 ||
														cstate == 8202 ||
														cstate == 8209 ||
														cstate == 8211 ||
														cstate == 8204 ||
														cstate == 8203 ||
														cstate == 8206) {

													if (TWGRas.isTraceSW_DIST)
														TWGRas.debug(262144L, "TWGSwDistServer.run. Client " + c + " working in job " + jobInfo.getJobID());
													// Client is working disregard it.
													continue;
												}
												// A client may be active in only one job at a time;
												// clientInUseSet enforces this. A busy client is
												// added to clientWaitingSet instead of being
												// dropped.
												if (clientInUseSet.Find(c) == -1) { // If client not already got a job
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
		int commandCode = (int) cmd.CommandCode();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.CommandReceived." + commandCode);

		// Command 96 records which service node address sent a GUI correlator, so replies can
		// later be routed back through getGUIServiceNode. The key is the lowercase hex string of
		// the 64-bit value, and a later 96 with the same correlator overwrites the earlier
		// address.
		if (commandCode == 96) {
			// The data inparm 0 contains a long which is the GUI correlator.
			// Remember the address of the GUI that sent it.

			// Sanity
			if (GUIServiceNodeList == null) {
				GUIServiceNodeList = new Properties();
			}

			// The correlator is read as a little-endian 64-bit value from offset 0 of the first
			// input parameter. It is also kept in the instance field, so each 96 command replaces
			// the previous value.
			GUICorrelator = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);

			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. Storing ID: " + Long.toHexString(GUICorrelator) + " with address: " + cmd.DestinationAddress());
			}
			GUIServiceNodeList.put(Long.toHexString(GUICorrelator), cmd.DestinationAddress());
		} else if (commandCode == 82) {
			// look up JOBID
			long id = 0;
			int jid = 0;

			id = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
			Integer j = (Integer) jobIDTable.FindObject(id);
			if (j != null) {
				jid = j.intValue();
			}
			TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. Returning jobID:" + jid);
			byte[] jidBB = new byte[4];

			IntelByteBuffer.WriteLONG(jidBB, jid, 0);
			cmd.AddOutputParm(jidBB);
		} else if (commandCode == 90) {
			// Reports whether a package is still using the given share.
			int rc = 0;
			String share = IntelByteBuffer.ReadUTF8(cmd.InputParm(0), 0);

			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. Processing share " + share);

			// Every package cache manager is scanned for the named share. The first package found
			// still in use is returned as a UTF-8 output parameter with return code 1; if none is
			// found, the return code is 0.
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
					if (shareObj.hasPackagesInUse(pkgB)) {
						String pkg = new String(pkgB);
						if (TWGRas.isTraceSW_DIST)
							TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. FOUND PKG IN USE.." + pkg);
						byte[] pkgBB = new byte[IntelByteBuffer.GetUTF8Length(pkg)];
						IntelByteBuffer.WriteUTF8(pkgBB, pkg, 0);
						cmd.AttachOutputParm(pkgBB);

						// Bail out quick
						i = pcmObjs.length;
						rc = 1;
					}
				}
			}

			cmd.SetReturnCode(rc);
		} else if (commandCode == 91) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGSwDistServer.CommandReceived. SERVER_UPDATE_REDIR_PROPS.");

			// Process updates outside the command received path.
			Thread t = new Thread(new UpdateRedirectorProperties(cmd));
			t.setName("SwDistUpdateRedirectorProperties");
			t.start();
		} else {
			TWGRas.error(262144L, "TWGSwDistServer.CommandReceived. Unknown command code " + Long.toHexString(cmd.CommandCode()) + " received from " + cmd.DestinationAddress());
		}

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.CommandReceived.");

		// Every command, unknown codes included, reports as handled.
		return true;
	}

	/** 
	 * look up the correlation token and return the GUI ServiceNode
	 * key
	 */
	public static synchronized String getGUIServiceNode(long key) {

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.getGUIServiceNode.");

		String retVal = null;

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
		int savedjobID = -1;

		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering TWGSwDistServer.createDistJob() packagename = " + packageName + " activationID = " + activationID + " clientIDs = " + clientIDs);

		int i;
		long c;
		TWGSwDistJob distJob = null;
		TWGSwDistJobInfo jobInfo = null;

		// Add a new job in the table
		synchronized (distJobTable) {
			// The counter is bumped and the job is inserted under the same distJobTable lock, so
			// concurrent creators never share an ID. The pre-increment makes the first job ID 1,
			// because the constructor resets the counter to 0.
			savedjobID = ++jobID;
			distJob = new TWGSwDistJob(packageName, packageID, activationID, engineActID, jobID);
			// Don't forget to add toid.
			distJob.setToid(toid);
			// add category if it is one
			distJob.category = (TWGSwDistCatJob) catdist;
			jobInfo = new TWGSwDistJobInfo(packageName, distJob);
			distJob.setJobInfoReference(jobInfo);
			distJobTable.InsertObject(jobID, jobInfo);
		}

		// Start the distribution job thread
		Thread t = new Thread(distJob);
		t.setName("SwDistJob_" + jobID);
		t.start();

		// Wait until the job thread is running
		while (true) {
			Thread.currentThread().yield();
			if (t.isAlive())
				break;
		}

		// Clients are attached to the job info before any are marked active. That way every
		// activated client is already known to the job.
		jobInfo.addClientsToJob(clientIDs, clientBlob);

		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "TWGSwDistServer.createDistJob() - Number of clients found = " + clientIDs.Length());

		for (i = 0; i < clientIDs.Length(); i++) {
			c = clientIDs.GetValue(i);

			// The lookup is done only to get the job reference this client currently belongs to.
			// That reference is compared against catdist in the check below.
			TWGSwDistJobInfo clientJob = findJobForMOID(c, true);
			TWGSwDistJobTemplate jobReference = null;

			if (clientJob != null)
				jobReference = clientJob.getJobReference();

			// A client is only activated here if no other job holds it. For a category
			// distribution, the job this client was found under must also be that category job.
			// Otherwise the client is parked in the waiting set, and the server loop can retry it
			// later.
			if ((clientInUseSet.Find(c) == -1) && ((catdist == null) || (catdist == jobReference))) {
				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGSwDistServer.createDistJob() - Client " + c + " Not in clientInUseSet");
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

		return savedjobID;
	}

	/**
	 * Creates the client preference job task in a multi-threaded fashion.
	 */
	public void createCliPrefJob(long GUICorr, long activationID, LongValueSet clientIDs, LongKeyTable clientBlob) {
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.createCliPrefJob.");

		int i;
		long c;

		// Sanity.
		if (distJobTable == null) {
			distJobTable = new LongKeyTable();
		}

		TWGSwDistCliPrefJob cliPrefJob = null;
		TWGSwDistJobInfo jobInfo = null;

		// Add a new job in the table
		synchronized (distJobTable) {
			++jobID;
			// A client-preference job activates all of its clients immediately, ignoring
			// clientInUseSet. Because of that, it can run alongside distribution jobs on the same
			// clients.
			cliPrefJob = new TWGSwDistCliPrefJob(null, clientIDs.Length(), activationID, GUICorr, jobID);
			jobInfo = new TWGSwDistJobInfo(null, cliPrefJob);
			cliPrefJob.setJobInfoReference(jobInfo);
			distJobTable.InsertObject(jobID, jobInfo);
		}

		Thread t = new Thread(cliPrefJob);
		t.setName("SwDistCliPrefJob_" + jobID);
		t.start();

		// Update.
		jobInfo.addClientsToJob(clientIDs, clientBlob);

		for (i = 0; i < clientIDs.Length(); i++) {
			c = clientIDs.GetValue(i);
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
		if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "TWGSwDistServer.createServiceJob.");

		// Sanity.
		if (distJobTable == null) {
			distJobTable = new LongKeyTable();
		}

		// Sanity.
		if (jobIDTable == null) {
			jobIDTable = new LongKeyTable();
		}

		TWGShareServiceJob serviceJob = null;

		// Add a new job in the table
		synchronized (distJobTable) {
			// The key-to-job-ID mapping is stored under the same lock that allocates the ID. This
			// lets command 82 resolve keyID to this job's ID once the lock is released. A
			// duplicate keyID is passed to jobIDTable.InsertObject, so what happens to the earlier
			// mapping depends on that table.
			++jobID;

			// Insert the Job ID into the Jobtable 
			jobIDTable.InsertObject(keyID, new Integer(jobID));

			serviceJob = new TWGShareServiceJob(packageName, packageID, activationID, jobID, data);
			// Service jobs get no clients. The server loop skips them because of their type.
			TWGSwDistJobInfo jobInfo = new TWGSwDistJobInfo(null, serviceJob);
			serviceJob.setJobInfoReference(jobInfo);
			distJobTable.InsertObject(jobID, jobInfo);
		}

		Thread t = new Thread(serviceJob);
		t.setName("ShareServiceJob_" + jobID);
		t.start();

		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "TWGSwDistServer.createServiceJob.");
	}
}
