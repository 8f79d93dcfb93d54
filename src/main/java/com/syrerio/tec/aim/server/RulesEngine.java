/*
 * Runs a rules-engine server task. Construction loads the resource bundle, creates two service
 * nodes, sets the install paths and the license flag, and builds a ServerDistConfigManager. run()
 * then waits for the enterprise server, the event server and the agent, creates a subagent and
 * blocks in the helper node's command loop. Task activations for the configure and
 * remove-configuration subtasks become ConfigDataId requests to the config manager, first for
 * groups and then for each client system. Most other methods pass configuration, rule-base and
 * status calls to that manager, and terminate() closes the nodes and clears the shared fields.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.agent.TECRulesSubagentServiceNode;
import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.DistRuleBaseConfigRecord;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseInfoIndex;
import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.alertmgr.TWGEventServer;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.NativeManagedObjectAddObject;
import com.syrerio.twg.engine.NativeManagedObjectGetByUIDs;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskClients;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGServer;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.DistConfigMgrSubscribeCmd;
import com.syrerio.twg.netipc.DistConfigMgrUnsubscribeCmd;
import com.syrerio.twg.netipc.DistConfigRecord;
import com.syrerio.twg.netipc.TWGIPCTransport;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Acts as task server, remote-activation listener and command listener at once; the primary
 * service node is given this instance, and the remote task manager is registered to call
 * taskActivated on it.
 */
public class RulesEngine implements CommandReceivedListener, TWGTaskServer,
		RemoteTaskActivationListener, RulesEngineConstants {

	private static final String RAS_HEADER = "RulesEngine: ";

	/**
	 * Guards setSubscriptions so that batches of distribution records are applied one at a time;
	 * it is separate from the object monitor that terminate and shutdown synchronize on.
	 */
	private Object subscriptionLock = new Object();
	/**
	 * The install-relative directories are filled in by startup, each ending with the platform
	 * file separator; they start as empty strings and terminate sets them to null.
	 */
	private String gDataStorePath = "";
	private String gProdDataPath = "";
	private String gBinPath = "";
	private String gLogPath = "";
	/**
	 * Primary node: it is registered for remote task activation, announced ready to the task
	 * manager, used as completion listener for subscription commands, and its unique id identifies
	 * this server.
	 */
	private RulesEngineServiceNode svcNode = null;
	/**
	 * Secondary node that runs the main command loop in run() and carries the synchronous
	 * managed-object lookups and the AddObject request.
	 */
	private ServiceNode helperSvcNode = null;
	/**
	 * Created at the end of startup and cleared by terminate; it holds the configuration,
	 * rule-base and status data that the methods below read and write.
	 */
	private ServerDistConfigManager configMgr = null;
	/**
	 * Built in run() after the servers are up; it stays null if its construction throws, and
	 * terminate closes it only when present.
	 */
	private TECRulesSubagentServiceNode agentSvcNode = null;
	private Locale defaultLocale = null;
	private MultiLocaleBundle multiLocaleBundle = null;
	private ResourceBundle defaultResourceBundle = null;
	/**
	 * Set once in startup from the license attribute or TKS presence; it is passed to the subagent
	 * and stamped on configuration data returned by getConfigSubtask(ConfigDataId).
	 */
	private boolean engineEnabled = false;

	/** This is the constructor for the TECRulesEngine. */
	public RulesEngine() throws RulesEngineException {

		// Tracing is initialized before anything else so the entry trace and everything startup
		// logs can be emitted.
		TWGRas.initialize();

		// Every trace call is wrapped in isDebugEnabled, so message strings are only built when
		// that trace level is on.
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RulesEngine.ctor");
		}

		// Go through the startup sequence.
		startup();

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RulesEngine.ctor");
		}
	}

	/**
	 * Accepts every activation request without condition; all setup has already been done by the
	 * constructor.
	 */
	public boolean serverActivate(TWGTask task) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L, "RulesEngine.serverActivate");
		}

		return true;
	}

	/**
	 * Body of the engine thread. It must follow the constructor because it relies on configMgr and
	 * helperSvcNode from startup, and it returns only when the helper node's command loop ends or
	 * throws.
	 */
	public void run() {

		boolean error = false;

		Thread.currentThread().setName("RulesEngine.main");

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RulesEngine.run");
		}

		// Make sure we have the Enterprise Server, The Event Server, and the
		// agent side of the TWG
		try {
			// First our Enterprise Server
			while (TWGServer.getInstance().getState_2() != 3) {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.run: waiting for main server");
				}
				// Polls every five seconds until the server state reads 3; the event-server loop
				// below does the same with its own state.
				Thread.currentThread().sleep(5000);
			}

			// Now wait for the Event Server
			while (TWGEventServer.getState() != 3) {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.run: waiting for Event Server");
				}
				Thread.currentThread().sleep(5000);
			}

			// Now wait for the Agent, unless we're a native OS
			if (!(((ServiceNodeLocalImplFactory) ServiceNode
			        .GetServiceNodeFactory()).isNative())) {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.run: waiting for agent");
				}
				// Only a non-native service-node factory waits for the agent's acker, passing 5000
				// to waitForAcker.
				TWGIPCTransport.waitForAcker(5000);
			}

		} catch (Exception e) {
			// A failure while waiting, including an interrupted sleep, skips the remaining waits
			// and is only logged; run carries on to discovery and the subagent without the servers
			// being confirmed.
			TWGRas.error(268435456L,
			        "RulesEngine.run: while waiting for servers, caught Exception="
			        + e.toString());
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.run: finished waiting for servers");
		}

		// On the initial start we may introduce ourselves to the engine
		// with an AddObject request.
		if (configMgr.isInitialStart()) {
			// Only done when the license attribute DiscoverAll is set to 1.
			String prop = License
			        .getProductFunctionalityAttribute(
			                "Application.TECRulesEngine.DiscoverAll", "0");

			// The attribute is trimmed before comparison, so " 1 " also enables discovery; the "0"
			// default keeps it off when the license lacks the attribute.
			if (prop != null && prop.trim().equals("1")) {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.run: sending an AddObject request");
				}
				try {
					String name = "localhost";
					try {
						String sname = helperSvcNode.LocalSystemName();
						// A null or blank system name keeps the localhost default; otherwise the
						// trimmed name is used.
						if (sname != null && sname.trim().length() > 0) {
							name = sname.trim();
						}
					} catch (ServiceNodeException snx) {
						// defaulted localhost
					}
					String proto = "TCPIP";
					String addr = "127.0.0.1";
					try {
						// getLocalHost resolves the host's own name, so the address sent can
						// differ from the loopback default.
						addr = InetAddress.getLocalHost().getHostAddress();
					} catch (UnknownHostException uhx) {
						// defaulted localhost
					}
					long uid = 0;
					try {
						byte[] buf = helperSvcNode.LocalUniqueID();
						if (buf != null) {
							// The local unique id is read as a 64-bit value starting at offset 0;
							// a null buffer leaves uid at 0.
							uid = IntelByteBuffer.ReadLong64(buf, 0);
						}
					} catch (ServiceNodeException snx) {
						// defaulted zero
					}

					NativeManagedObjectAddObject cmd = new NativeManagedObjectAddObject(
					        name, proto, addr, uid);
					// Sent asynchronously: run neither waits for nor checks the outcome, and only
					// send-time exceptions reach the catches below.
					helperSvcNode.SendAsynchCommand(cmd);
				} catch (ServiceNodeException snx) {
					TWGRas.error(268435456L,
					        "RulesEngine.run: caught AddObject exception!", snx);
				} catch (InterruptedException ix) {
					TWGRas.error(268435456L,
					        "RulesEngine.run: caught AddObject exception!", ix);
				}
			} else if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.run: found Application.TECRulesEngine.DiscoverAll!=1");
			}
		}

		// Now create our TECRulesSubagent
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.run: creating our TECRulesSubagent");
		}
		try {
			// The subagent receives all four paths and the license flag computed in startup; if it
			// throws, agentSvcNode is null and run still enters the command loop.
			this.agentSvcNode = new TECRulesSubagentServiceNode(gProdDataPath,
			        gDataStorePath, gBinPath, gLogPath, this.engineEnabled);
		} catch (Exception e) {
			TWGRas.error(268435456L,
			        "RulesEngine.run: caught TECRulesSubagentServiceNode Exception="
			        + e.toString());
			agentSvcNode = null;
		}

		// Now loop, processing commands
		try {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.run: Wait in main thread processing commands");
			}

			// Blocks this thread for the life of the engine; when it returns or throws, run exits,
			// which lets the join in main finish and the process exit.
			helperSvcNode.ProcessCommands();

		} catch (Exception e) {
			TWGRas.error(268435456L,
			        "RulesEngine.run: caught Exception=" + e.toString());
			e.printStackTrace();
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RulesEngine.run: exiting");
		}
	}

	/**
	 * Loads the resource bundle, creates and registers the service nodes,
	 * initializes the paths and license state, and creates the
	 * ServerDistConfigManager.
	 */
	private void startup() throws RulesEngineException {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.startup: Starting Task Initialization");
		}

		Exception caughtException = null;
		String exceptionReason = "";

		// Load the NLS
		try {
			// The bundle for the JVM default locale is resolved once here; a
			// MissingResourceException aborts construction with a RulesEngineException.
			defaultLocale = Locale.getDefault();

			multiLocaleBundle = MultiLocaleBundle
			        .getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");

			defaultResourceBundle = multiLocaleBundle
			        .GetBundleForLocale(defaultLocale);
		} catch (MissingResourceException exception) {
			TWGRas
			        .error(
			                268435456L,
			                "RulesEngine.startup: Resource bundle exception. Exception: ",
			                exception);
			throw new RulesEngineException(
			        "Failed to load resource bundle. Exception: " + exception);
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.startup: creating ServiceNodes");
		}
		try {
			// The primary node receives this engine and is registered as activation listener
			// before the helper node is built.
			svcNode = new RulesEngineServiceNode("TECRULESSERVER", this);
			TWGRemoteTaskManager.addActivationListener(svcNode, 2000L, this);

			helperSvcNode = new ServiceNode("TECRULESSERVERHELPER", false);
		} catch (Exception e) {
			System.out.println(e.getMessage());

			e.printStackTrace();
			TWGRas.error(268435456L, "RulesEngine exception: ", e);

			throw new RulesEngineException("Exception creating service node:"
			        + e);
		} finally {
			// ServiceNode.Create always runs, even when construction failed.
			if (svcNode != null && svcNode.Create()) {
				// The helper node is only created once the primary has succeeded, and a null
				// helper counts as a failure.
				if (helperSvcNode == null || !helperSvcNode.Create()) {
					throw new RulesEngineException(
					        "RulesEngine.startup: Helper ServiceNode.Create failed");
				}
			} else {
				throw new RulesEngineException(
				        "RulesEngine.startup: ServiceNode.Create failed");
			}
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.startup: Finished Creating ServiceNodes");
			}
		}

		// ================================================================
		// Now do the Task specific initialization stuff
		// ================================================================

		// Initialize global variables
		gDataStorePath = TWGEnvironment.getDataDirectory()
		        + File.separator;
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.startup: TWGEnvironment.getDataDirectory()="
			        + gDataStorePath);
		}

		// Every path gets a trailing File.separator, so a file name can be appended to it
		// directly.
		gProdDataPath = TWGEnvironment.getProdDataDirectory()
		        + File.separator;
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.startup: TWGEnvironment.getProdDataDirectory()="
			        + gProdDataPath);
		}
		gBinPath = TWGEnvironment.getBinDirectory() + File.separator;
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.startup: TWGEnvironment.getBinDirectory()="
			        + gBinPath);
		}

		gLogPath = TWGEnvironment.getLogDirectory() + File.separator;
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.startup: TWGEnvironment.getLogDirectory()="
			        + gLogPath);
		}

		// check to see if the License Manager or TKS allows us to run
		String prop = License.getProductFunctionalityAttribute(
		        "Application.TECRulesEngine.Enabled", "0");
		// The engine is enabled when the attribute is exactly "1" after trimming; otherwise TKS
		// presence is the fallback, and with neither the flag stays false.
		if (prop != null && prop.trim().equals("1")) {
			this.engineEnabled = true;
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas
				        .debug(
				                268435456L,
				                "RulesEngine.startup: Rule Engine is enabled because we found Application.TECRulesEngine.Enabled=1");
			}
		} else {
			if (TWGEnvironment.isTKSPresent()) {
				this.engineEnabled = true;

				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.startup: Rule Engine is enabled because TKS is present");
				}
			} else if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.startup: Rule Engine is not enabled");
			}
		}

		// Create our ServerDistConfigManager
		this.configMgr = new ServerDistConfigManager(helperSvcNode,
		        gDataStorePath);

		// all our tasks are setup - set us active
		TWGRemoteTaskManager.taskServerReady(svcNode, "Tivoli|TEC|RulesEngine");

		// By this point configMgr exists before svcNode was announced ready, and taskActivated and
		// the data methods depend on configMgr.
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RulesEngine.startup");
		}
	}

	/**
	 * Only traces the command code and node name and returns true for every command; reading the
	 * node name can throw ServiceNodeClosedException, which is also only traced.
	 */
	public boolean CommandReceived(ServiceNode mySn, Command cmd) {

		try {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas
				        .debug(
				                268435456L,
				                "RulesEngine.CommandReceived: HelperSvcNode received unexpected command code of "
				                        + cmd.CommandCode()
				                        + " from ServiceNode "
				                        + mySn.Name());
			}
		} catch (ServiceNodeClosedException sncx) {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.CommandReceived: caught ServiceNodeClosedException="
				        + sncx.toString());
			}
		}
		return true;
	}

	/**
	 * Returns 0 for every subtask activation without acting on it.
	 */
	public int subtaskActivate(TWGTaskActivation act) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L, "RulesEngine.subtaskActivate");
		}

		return 0;
	}

	public void subtaskDeactivate(TWGTaskActivation act) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L, "RulesEngine.subtaskDeactivate");
		}
	}

	/**
	 * Handles a remote activation in two passes. Group ids (foids) are applied first and their
	 * result kept in groupRC. Then each client system is logged, checked for access, applied
	 * individually or given groupRC, and deactivated with a success or failure status.
	 */
	public void taskActivated(TWGRemoteTaskActivation act) {

		TWGRemoteTaskClients clients = null;
		LongValueSet moids = null;
		LongValueSet foids = null;
		String subtaskID = null;
		String taskID = null;
		String logMsg = null;
		// Task oid defaults to -1 until read from the activation; it becomes the UID of every
		// ConfigDataId built for a configure subtask.
		long toid = -1;
		// Starts at 1 (failure), so group members are reported as failed if the foid array comes
		// back null and no group call runs.
		int groupRC = 1;
		ConfigDataId cfgId = null;

		int rc = 1;
		boolean groupActivation = false;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RulesEngine.taskActivated");
		}

		if (act != null) {
			subtaskID = act.getSubtaskID();
			taskID = act.getTaskID();
			toid = act.getToid();
			moids = act.getMoid();
			// Null id sets are replaced by empty ones so that toString and Length can be called on
			// them below.
			if (moids == null) {
				moids = new LongValueSet(0);
			}
			foids = act.getFoid();
			clients = act.getClients();
			if (foids == null) {
				foids = new LongValueSet(0);
			}

			// Only TECCONFIGSUBTASK and TECREMOVECONFIGSUBTASK get past the check below; any other
			// subtask is traced and the activation is not deactivated here.
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.taskActivated: Task activation received for TaskID=" + taskID
				        + ", SubTaskID=" + subtaskID + ", toid=" + toid
				        + ", foids=" + foids.toString() + ", moids="
				        + moids.toString());
			}

			// Only process the server type subtasks.
			if (subtaskID.equals("TECCONFIGSUBTASK")
			        || subtaskID.equals("TECREMOVECONFIGSUBTASK")) {
				// Process any foids
				if (foids != null && foids.Length() > 0) {
					if (TWGRas.isDebugEnabled(268435456L)) {
						TWGRas.debug(268435456L,
						        "RulesEngine.taskActivated: handling foids=" + foids.toString());
					}
					// Marks the activation as group-applied, so every client below reuses groupRC
					// instead of getting its own configuration call.
					groupActivation = true;
					cfgId = null;
					long oids[] = foids.GetValues();
					for (int i = 0; oids != null && i < oids.length; i++) {
						if (TWGRas.isDebugEnabled(268435456L)) {
							TWGRas.debug(268435456L,
							        "RulesEngine.taskActivated: applying toid=" + toid + " to foid="
							        + oids[i]);
						}
						// A group id is built from the foid as OID, the task oid as UID and the
						// group flag.
						cfgId = new ConfigDataId();
						cfgId.setOID(oids[i]);
						cfgId.setUID(toid);
						cfgId.setIsGroup();
						if (subtaskID.equals("TECCONFIGSUBTASK")) {
							if (TWGRas.isDebugEnabled(268435456L)) {
								TWGRas
								        .debug(
								                268435456L,
								                "RulesEngine.taskActivated: received group applied Configuration subtask");
							}
							groupRC = configMgr.setConfigSubtask(cfgId);
						} else if (subtaskID.equals("TECREMOVECONFIGSUBTASK")) {
							if (TWGRas.isDebugEnabled(268435456L)) {
								TWGRas
								        .debug(
								                268435456L,
								                "RulesEngine.taskActivated: received group applied Remove Configuration subtask");
							}
							// Removal resets the UID to 0 before deleteConfigData, so the task oid
							// is not passed on a delete.
							cfgId.setUID(0);
							groupRC = configMgr.deleteConfigData(cfgId);
						} else {
							if (TWGRas.isDebugEnabled(268435456L)) {
								TWGRas
								        .debug(
								                268435456L,
								                "RulesEngine.taskActivated: ignoring group applied non-server taskID="
								                        + taskID
								                        + ", subtaskID="
								                        + subtaskID);
							}
						}
						// groupRC is overwritten on each pass, so with foids {10, 20} returning 0
						// then 1 it ends as 1 and every group client is marked failed.
						if (TWGRas.isDebugEnabled(268435456L)) {
							TWGRas.debug(268435456L, "RulesEngine.taskActivated: foid="
							        + oids[i] + " returned rc=" + groupRC);
						}
					}
				}

				// Clients are handled even without foids; in that case groupActivation is false
				// and each one is applied individually.
				if (clients != null) {
					if (TWGRas.isDebugEnabled(268435456L)) {
						TWGRas.debug(268435456L,
						        "RulesEngine.taskActivated: handling clients");
					}

					try {
						long moid = -1;
						cfgId = null;
						TWGRemoteManagedObject rmo = null;

						Enumeration en = clients.enumerateClients();
						while (en.hasMoreElements()) {
							rmo = (TWGRemoteManagedObject) en.nextElement();
							// rc is reset to failure for each client, so an earlier client's
							// success cannot carry over.
							rc = 1;
							if (rmo != null) {
								moid = rmo.getMoid();

								// log that the task has started
								clients
								        .setClientTaskStatus(
								                rmo,
								                1);

								// The client is set to status 1 and a started message is logged
								// before any work; the finished message below is logged for every
								// client, denied or not.
								logMsg = "SCHEDULER_TASK_STARTED";
								act.logMessage(
								        "com.syrerio.tec.aim.common.TECRulesBundle",
								                logMsg, 200, rmo);

								if (TWGRas.isDebugEnabled(268435456L)) {
									TWGRas.debug(268435456L,
									        "RulesEngine.taskActivated: " + logMsg);
								}

								// check to see if it's a secured system
								if (rmo.isAccessDenied()) {
									// An access-denied system is never applied; rc stays 1, so it
									// ends with status 3 and deactivate code -2.
									logMsg = "SCHEDULER_SECURED_SYSTEM";
									act.logMessage(
									        "com.syrerio.tec.aim.common.TECRulesBundle",
									                logMsg,
									                0, rmo);

									rc = 1;
									if (TWGRas.isDebugEnabled(268435456L)) {
										TWGRas.debug(268435456L,
										        "RulesEngine.taskActivated: " + logMsg);
									}
								} else // systems not secured, process the task
								{

									// individual systems get the subtask
									// applied here, group members reuse the
									// result of the group
									if (!groupActivation) {
										if (TWGRas.isDebugEnabled(268435456L)) {
											TWGRas
											        .debug(
											                268435456L,
											                "RulesEngine.taskActivated: applying toid="
											                        + toid
											                        + " to moid="
											                        + moid);
										}
										// Individual ids use the client's moid as OID and the task
										// oid as UID, without the group flag.
										cfgId = new ConfigDataId();
										cfgId.setOID(moid);
										cfgId.setUID(toid);
										if (subtaskID
										        .equals("TECCONFIGSUBTASK")) {
											if (TWGRas.isDebugEnabled(268435456L)) {
												TWGRas
												        .debug(
												                268435456L,
												                "RulesEngine.taskActivated: received individually applied Configuration subtask");
											}
											rc = configMgr
											        .setConfigSubtask(cfgId);
										} else if (subtaskID
										        .equals("TECREMOVECONFIGSUBTASK")) {
											if (TWGRas.isDebugEnabled(268435456L)) {
												TWGRas
												        .debug(
												                268435456L,
												                "RulesEngine.taskActivated: received individually applied Remove Configuration subtask");
											}
											// As for groups, removal clears the UID to 0 before
											// deleteConfigData.
											cfgId.setUID(0);
											rc = configMgr
											        .deleteConfigData(cfgId);
										} else {
											if (TWGRas.isDebugEnabled(268435456L)) {
												TWGRas
												        .debug(
												                268435456L,
												                "RulesEngine.taskActivated: ignoring individually applied non-server taskID="
												                        + taskID
												                        + ", subtaskID="
												                        + subtaskID);
											}
										}
									} else {
										if (TWGRas.isDebugEnabled(268435456L)) {
											TWGRas
											        .debug(
											                268435456L,
											                "RulesEngine.taskActivated: updating status for group member moid="
											                        + moid);
										}
										// Group members copy the group result; no configuration
										// call is made for the member itself.
										rc = groupRC;
									}
									// 0 is the only success code; any other value logs the failed
									// message.
									if (rc == 0) {
										logMsg = "SCHEDULER_TASK_ASSIGNED";
										act
										        .logMessage(
										                "com.syrerio.tec.aim.common.TECRulesBundle",
										                        logMsg,
										                        0,
										                        rmo);
										if (TWGRas.isDebugEnabled(268435456L)) {
											TWGRas.debug(268435456L,
											        "RulesEngine.taskActivated: " + logMsg);
										}
									} else {
										logMsg = "SCHEDULER_TASK_FAILED";
										act
										        .logMessage(
										                "com.syrerio.tec.aim.common.TECRulesBundle",
										                        logMsg,
										                        0,
										                        rmo);
										if (TWGRas.isDebugEnabled(268435456L)) {
											TWGRas.debug(268435456L,
											        "RulesEngine.taskActivated: " + logMsg);
										}
									}

								}
								logMsg = "SCHEDULER_TASK_FINISHED";
								act
								        .logMessage(
								                "com.syrerio.tec.aim.common.TECRulesBundle",
								                        logMsg, 200,
								                        rmo);
								if (TWGRas.isDebugEnabled(268435456L)) {
									TWGRas.debug(268435456L,
									        "RulesEngine.taskActivated: " + logMsg);

								}

								// Success sets status 2 and deactivates the moid with -1; failure
								// sets status 3 and uses -2, e.g. rc 0 gives (2, -1) and rc 1
								// gives (3, -2).
								if (rc == 0) {
									clients
									        .setClientTaskStatus(
									                rmo,
									                2);
									act.deactivate(moid, -1);
								} else {
									clients
									        .setClientTaskStatus(
									                rmo,
									                3);
									act.deactivate(moid, -2);
								}
							} else {
								// A null element is logged and the loop moves on to the next
								// client.
								TWGRas
								        .error(
								                268435456L,
								                "RulesEngine.taskActivated: enumeration returned a null TWGRemoteManagedObject");
							}
						}
					} catch (Throwable t) {
						// Any throwable ends the client loop early, yet control still reaches the
						// activation-wide deactivate below.
						TWGRas.error(268435456L,
						        "RulesEngine.taskActivated: caught Throwable!", t);
					}
				} else {
					if (TWGRas.isDebugEnabled(268435456L)) {
						TWGRas
						        .debug(268435456L,
						                "RulesEngine.taskActivated: no groups or systems found in the task activation");
					}
				}
				// The whole activation is deactivated once both passes are done, whether or not
				// clients were present.
				act.deactivate(-1);
			} else {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.taskActivated: received non-server taskID=" + taskID
					        + ", subtaskID=" + subtaskID);
				}
			}

			moids = null;
			foids = null;
			clients = null;

			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.exit(268435456L, "RulesEngine.taskActivated");
			}
		} else {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.exit(268435456L,
				        "RulesEngine.taskActivated: received a null param, returning");
			}
		}
	}

	/**
	 * Only traces the task and subtask ids; nothing is undone on deactivation.
	 */
	public void taskDeactivated(TWGRemoteTaskActivation act) {
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L, "Task deactivation received: "
			        + act.getTaskID() + ":" + act.getSubtaskID());
		}
	}

	/**
	 * Tears down in a fixed order: activation listener, helper node, agent node, config manager,
	 * primary node, then paths and NLS. A failed close is logged and leaves that field non-null,
	 * and the later steps still run.
	 */
	private synchronized void terminate() {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RulesEngine.terminate");
		}

		// remove ourselves as a remote task callback listener
		try {
			// The listener is removed first, so no new activation arrives while the nodes and
			// configMgr are being released.
			TWGRemoteTaskManager.removeActivationListener(svcNode.Name());
		} catch (ServiceNodeClosedException snce) {
			TWGRas.error(268435456L,
			        "RulesEngine.terminate: Caught ServiceNodeClosedException="
			        + snce.toString());
		}

		// Close the helper service node
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.terminate: closing the helper service node");
		}
		if (helperSvcNode != null) {
			try {
				helperSvcNode.Close();
				helperSvcNode = null;
			} catch (Exception e) {
				TWGRas.error(268435456L,
				        "RulesEngine.terminate: Helper Service Node ", e);
			}
		}

		// Close the Agent service node
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.terminate: closing the agent service node");
		}
		if (agentSvcNode != null) {
			try {
				agentSvcNode.Close();
				agentSvcNode = null;
			} catch (Exception e) {
				TWGRas.error(268435456L,
				        "RulesEngine.terminate: Agent Service Node ", e);
			}
		}
		if (configMgr != null) {
			configMgr.terminate();
			configMgr = null;
		}

		// Close the service node
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.terminate: closing the service node");
		}
		if (svcNode != null) {
			try {
				svcNode.Close();
				svcNode = null;
			} catch (Exception e) {
				TWGRas.error(268435456L,
				        "RulesEngine.terminate: Service Node ", e);
			}
		}

		// Paths become null rather than empty, so code reading them after terminate sees null.
		gDataStorePath = null;
		gProdDataPath = null;
		gBinPath = null;
		gLogPath = null;

		// Un-load NLS
		defaultLocale = null;
		multiLocaleBundle = null;
		defaultResourceBundle = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RulesEngine.terminate");
		}
	}

	/**
	 * terminate is itself synchronized, so this method and the unsynchronized serverDeactivate and
	 * serverDeactivated all run the teardown one at a time.
	 */
	public synchronized void shutdown() {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.shutdown: starting server shut down");
		}

		// First issue the actual shutdown
		this.terminate();

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.shutdown: finished shutting down");
		}
	}

	/**
	 * Runs the same teardown as shutdown, with its own entry and exit traces.
	 */
	public void serverDeactivate() {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.serverDeactivate: starting server shut down");
		}

		// First issue the actual shutdown
		this.terminate();

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.serverDeactivate: finished shutting down");
		}
	}

	/**
	 * Runs the same teardown again; each of the three entry points calls terminate directly.
	 */
	public void serverDeactivated() {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.serverDeactivated: starting server shut down");
		}

		// First issue the actual shutdown
		this.terminate();

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.serverDeactivated: finished shutting down");
		}
	}

	/**
	 * Returns 3 when cfgData is null; otherwise force chooses update over create, and the
	 * manager's code is returned unchanged.
	 */
	protected int createConfigSubtask(RulesEngineConfigData cfgData,
	        boolean force) {
		int rc = 3;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.createConfigSubtask");
		}

		if (cfgData != null) {
			if (force) {
				rc = this.configMgr.updateConfigSubtask(cfgData);
			} else {
				rc = this.configMgr.createConfigSubtask(cfgData);
			}
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.createConfigSubtask: was passed a null cfgData");
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.createConfigSubtask");
		}
		return rc;
	}

	/**
	 * Returns 3 for a null id; setConfigSubtask is the same manager call taskActivated makes for
	 * configure subtasks.
	 */
	protected int assignConfigSubtask(ConfigDataId cfgId) {
		int rc = 3;
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.assignConfigSubtask");
		}
		if (cfgId != null) {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.entry(268435456L,
				        "RulesEngine.assignConfigSubtask: passed cfgId="
				        + cfgId.toString());
			}
			rc = this.configMgr.setConfigSubtask(cfgId);
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.assignConfigSubtask: was passed a null");
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.assignConfigSubtask");
		}
		return rc;
	}

	/**
	 * A UID of -1 with nothing stored yields a new default RulesEngineConfigData; a miss for any
	 * other UID, or a null id, yields null.
	 */
	protected RulesEngineConfigData getConfigSubtask(ConfigDataId cfgId) {
		RulesEngineConfigData cfgData = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.getConfigSubtask");
		}

		if (cfgId != null) {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.getConfigSubtask: passed cfgId=" + cfgId.toString());
			}
			cfgData = this.configMgr.getConfigSubtask(cfgId);

			// If this is the default umid and we didn't get back a result, create one
			if (cfgId.getUID() == -1 && cfgData == null) {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas
					        .debug(
					                268435456L,
					                "ServerDistConfigManager.getConfigSubtask: creating default config data to return");
				}
				cfgData = new RulesEngineConfigData();
			}

			// The license flag is set on the returned object on every lookup, for stored and
			// default data alike.
			if(cfgData != null){	//  set licenseEnabled
				cfgData.setLicenseEnabled(this.engineEnabled);
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas
					        .debug(
					                268435456L,
					                "ServerDistConfigManager.getConfigSubtask: setting licenseEnabled="
					                        + this.engineEnabled);
				}
			}
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.getConfigSubtask: was passed a null cfgId");
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.getConfigSubtask");
		}
		return cfgData;
	}

	/**
	 * Unlike the id lookup, no default is created for a miss and the license flag is not set.
	 */
	protected RulesEngineConfigData getConfigSubtask(String name) {
		RulesEngineConfigData cfgData = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.getConfigSubtask(string)");
		}
		if (name != null) {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.getConfigSubtask(string): passed name=" + name);
			}
			cfgData = this.configMgr.getConfigSubtask(name);
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.getConfigSubtask(string): was passed a null name");
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.getConfigSubtask(string)");
		}
		return cfgData;
	}

	/**
	 * Returns 3 for a null id; otherwise the manager's deleteConfigSubtask code is returned.
	 */
	protected int deleteConfigSubtask(ConfigDataId cfgId) {
		int rc = 3;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.deleteConfigSubtask");
		}

		if (cfgId != null) {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.deleteConfigSubtask: passed cfgId="
				        + cfgId.toString());
			}
			rc = this.configMgr.deleteConfigSubtask(cfgId);
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.deleteConfigSubtask: was passed a null cfgId");
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.deleteConfigSubtask");
		}
		return rc;
	}

	protected RulesEngineConfigData getConfigData(ConfigDataId cfgId) {
		RulesEngineConfigData cfgData = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.getConfigData");
		}

		if (cfgId != null) {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.getConfigData: passed cfgId=" + cfgId.toString());
			}

			// An OID of -1 stands for this engine, so re-assign the id to
			// our server oid.
			if (cfgId.getOID() == -1L) {
				// getServerOid itself returns -1 on failure, so a failed lookup leaves the OID at
				// -1 for the manager call.
				long oid = getServerOid();
				// The caller's cfgId is modified in place, so it holds the resolved server oid
				// after this call.
				cfgId.setOID(oid);
			}
			cfgData = this.configMgr.getConfigData(cfgId);
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.getConfigData: was passed a null cfgId");
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.getConfigData");
		}
		return cfgData;
	}

	/**
	 * Returns 3 for null data; otherwise the manager's setConfigData code is returned.
	 */
	protected int assignConfigData(RulesEngineConfigData cfgData) {
		int rc = 3;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.assignConfigData");
		}

		if (cfgData != null) {
			rc = this.configMgr.setConfigData(cfgData);
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.assignConfigData: was passed a null cfgData");
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.assignConfigData");
		}
		return rc;
	}

	/**
	 * Unlike the remove path in taskActivated, the UID is passed on as given rather than reset to
	 * 0.
	 */
	protected int removeConfigData(ConfigDataId cfgId) {
		int rc = 3;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.removeConfigData");
		}
		if (cfgId != null) {
			rc = this.configMgr.deleteConfigData(cfgId);
		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.removeConfigData: was passed a null cfgId");
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.removeConfigData");
		}

		return rc;
	}

	// //
	// // RuleBaseInfo methods
	// //
	protected RuleBaseInfoIndex getRuleBaseInfoIndex() {
		// The rule-base methods are direct pass-throughs with no null checks or tracing; the
		// config manager alone decides what happens on bad input.
		return this.configMgr.getRuleBaseInfoIndex();
	}

	protected RuleBaseInfo addRuleBaseInfo(RuleBaseInfo rbInfo) {
		return this.configMgr.addRuleBaseInfo(rbInfo);
	}

	protected RuleBaseInfo createRuleBaseInfo() {
		return this.configMgr.createRuleBaseInfo();
	}

	protected int validateRuleBaseInfo(RuleBaseInfo rbInfo) {
		return this.configMgr.validateRuleBaseInfo(rbInfo);
	}

	protected boolean containsRuleBaseName(String rbName) {
		return this.configMgr.containsRuleBaseName(rbName);
	}

	protected RuleBaseInfo refreshRuleBaseInfo(RuleBaseInfo rbInfo) {
		return this.configMgr.refreshRuleBaseInfo(rbInfo);
	}

	/**
	 * Public, unlike its neighbours, and mapped to the manager's deleteRuleBaseInfo.
	 */
	public int removeRuleBaseInfo(RuleBaseInfo rbInfo) {
		return this.configMgr.deleteRuleBaseInfo(rbInfo);
	}

	// //
	// // DistStatus Record methods
	// //

	protected DistConfigStatusRecord getStatusRecord(ConfigDataId cfgId) {
		// Returns null for a null id or when the manager throws; every throwable is caught and
		// logged here.
		DistConfigStatusRecord statusRec = null;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RulesEngine.getStatusRecord");
		}

		try {
			if (cfgId != null) {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.getStatusRecord: passed cfgId=" + cfgId.toString());
				}
				statusRec = this.configMgr.getStatusRecord(cfgId);
			} else {
				TWGRas.error(268435456L,
				        "RulesEngine.getStatusRecord: was passed a null cfgId");
			}
		} catch (Throwable t) {
			TWGRas.error(268435456L,
			        "RulesEngine.getStatusRecord: caught Throwable!", t);
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RulesEngine.getStatusRecord");
		}

		return statusRec;
	}

	/**
	 * Falls back to an empty set when the manager throws; a null returned by the manager itself is
	 * passed through.
	 */
	protected LongValueSet getStatusContentIdList() {
		LongValueSet ids = null;
		try {
			ids = this.configMgr.getStatusContentIdList();
		} catch (Throwable t) {
			TWGRas.error(268435456L,
			        "RulesEngine.getStatusContentIdList: caught Throwable!", t);
			ids = new LongValueSet();
		}
		return ids;
	}

	// //
	// // ServerDistConfigManager call backs
	// //

	public void handleServerDistConfigDeleted(long oid) {
		// Server-side change callbacks only trace; the oid and record are not used.
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L,
			        "RulesEngine.handleServerDistConfigDeleted: called");
		}
	}

	/**
	 * Like the delete callback, this ignores its arguments and only traces.
	 */
	public void handleServerDistConfigUpdated(long oid,
	        DistRuleBaseConfigRecord record) {
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entryExit(268435456L,
			        "RulesEngine.handleServerDistConfigUpdated: called");
		}
	}

	// /
	// / Methods for communicating with the Client Records
	// /

	private boolean subscribeClientRecords() {
		// Requests TECRuleBaseClientSide records with 258 as the second argument, a 60-second
		// timeout and svcNode as completion listener; returns the result of SendAsynchCommand, or
		// false if it throws.
		boolean sent = false;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.subscribeClientRecords");
		}

		try {
			DistConfigMgrSubscribeCmd cmd = new DistConfigMgrSubscribeCmd(
			        "TECRuleBaseClientSide", 258);
			cmd.SetTimeOut(60000);
			cmd.setCommandCompleteListener(svcNode);
			sent = svcNode.SendAsynchCommand(cmd);
			cmd = null;

		} catch (Throwable t) {
			TWGRas.error(268435456L,
			        "RulesEngine.subscribeClientRecords: caught Throwable!", t);
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.subscribeClientRecords");
		}

		return sent;
	}

	/**
	 * Mirrors the subscribe request with an unsubscribe command; the send result is discarded.
	 */
	private void unsubscribeClientRecords() {
		boolean sent = false;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.unsubscribeClientRecords");
		}
		try {
			DistConfigMgrUnsubscribeCmd cmd = new DistConfigMgrUnsubscribeCmd(
			        "TECRuleBaseClientSide", 258);
			cmd.SetTimeOut(60000);
			cmd.setCommandCompleteListener(svcNode);
			sent = svcNode.SendAsynchCommand(cmd);
			cmd = null;
		} catch (Throwable t) {
			TWGRas.error(268435456L,
			        "RulesEngine.subscribeClientRecords: caught Throwable!", t);
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.unsubscribeClientRecords");
		}
	}

	/**
	 * With init true the records are read from the command's output parameters, otherwise from its
	 * input parameters. A live record is decoded into a DistConfigStatusRecord and stored under
	 * the moid resolved from its owner UID; a deleted record removes the status of the moid
	 * resolved from its server UID. Returns 0 in every case.
	 */
	protected int setSubscriptions(Command cmd, boolean init) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RulesEngine.setSubscriptions");
		}
		int numParms = 0;
		if (init) {
			numParms = cmd.NumOutputParms();
		} else {
			numParms = cmd.NumInputParms();
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.debug(268435456L,
			        "RulesEngine.setSubscriptions: number of records = " + numParms);
		}
		// The whole batch, including the blocking moid lookups, runs under the lock, so a second
		// batch waits until this one finishes.
		synchronized (subscriptionLock) {
			DistConfigRecord distRec = null;
			IntelByteBuffer iBuf = null;
			DistConfigStatusRecord statusRec = null;
			long moid = -1L;
			try {
				for (int i = 0; i < numParms; i++) {

					if (init) {
						// Each parameter is parsed from offset 0 as one DistConfigRecord.
						distRec = new DistConfigRecord(cmd.OutputParm(i), 0);
					} else {
						distRec = new DistConfigRecord(cmd.InputParm(i), 0);
					}

					if (TWGRas.isDebugEnabled(268435456L)) {
						TWGRas.debug(268435456L,
						        "RulesEngine.setSubscriptions: owner UID = "
						        + distRec.getServerUID()
						        + ", object ID = "
						        + distRec.getObjectID()
						        + (distRec.isDeletedRecord() ? ", record deleted"
						                : ", record updated"));
					}

					if (!distRec.isDeletedRecord()) {
						iBuf = new IntelByteBuffer(distRec.getData());
						if (iBuf != null) {
							statusRec = new DistConfigStatusRecord(iBuf);
						}
						if (statusRec != null) {
							if (TWGRas.isDebugEnabledH(268435456L)) {
								TWGRas.debugH(268435456L,
								        "RulesEngine.setSubscriptions: received StatusRecord="
								        + statusRec.toString());
							}

							// The owner UID inside the status payload is used here, while deletes
							// use the record's server UID.
							moid = getMoidFromUniqueId(statusRec
							        .getStatusOwnerUID());
							if (TWGRas.isDebugEnabled(268435456L)) {
								TWGRas.debug(268435456L,
								        "RulesEngine.setSubscriptions: resolved uniqueId in StatusRecord to moid="
								        + moid);
							}
							// Records whose moid resolves to 0 or -1 are skipped silently; an
							// owner UID of 0, for example, gets no lookup, yields -1 and is
							// dropped.
							if (moid != 0 && moid != -1) {
								this.configMgr.setStatusRecord(moid, statusRec);
							}
						}
					} else // record has been deleted
					{
						moid = getMoidFromUniqueId(distRec.getServerUID());
						if (TWGRas.isDebugEnabled(268435456L)) {
							TWGRas.debug(268435456L,
							        "RulesEngine.setSubscriptions: resolved uniqueId in DistRec to moid="
							        + moid);
						}
						if (moid != 0 && moid != -1) {
							this.configMgr.deleteStatusRecord(moid);
						}
					}

					// Per-record state is cleared so that nothing from one record is reused for
					// the next.
					distRec = null;
					iBuf = null;
					statusRec = null;
				}
			} catch (Throwable t) {
				// A throwable stops the rest of the batch; records already applied stay applied.
				TWGRas.error(268435456L,
				        "RulesEngine.setSubscriptions: caught Throwable!", t);
			}

		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RulesEngine.setSubscriptions");
		}
		return 0;

	}

	/**
	 * Stores the record under the oid given, with no unique-id lookup, unlike setSubscriptions.
	 */
	public void handleClientDistConfigUpdated(long oid,
	        DistConfigStatusRecord statusRec) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.handleClientDistConfigUpdated");
		}

		if (statusRec != null) {
			try {
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.handleClientDistConfigUpdated: passed oid="
					        + oid + ", statusRec=" + statusRec.toString());
				}
				this.configMgr.setStatusRecord(oid, statusRec);
			} catch (Throwable t) {
				TWGRas.error(268435456L,
				        "RulesEngine.handleClientDistConfigUpdated: caught Throwable!", t);
			}

		} else {
			TWGRas.error(268435456L,
			        "RulesEngine.handleClientDistConfigUpdated: received a null status record");
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.handleClientDistConfigUpdated");
		}
	}

	/**
	 * Deletes the status for the oid given; any throwable from the manager is logged, not thrown.
	 */
	public void handleClientDistConfigDeleted(long oid) {
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.handleClientDistConfigDeleted: passed oid=" + oid);
		}
		try {
			this.configMgr.deleteStatusRecord(oid);
		} catch (Throwable t) {
			TWGRas.error(268435456L,
			        "RulesEngine.handleClientDistConfigDeleted: caught Throwable!", t);
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.handleClientDistConfigUpdated");
		}
	}

	/**
	 * Resolves svcNode's unique id to this server's managed-object id through a synchronous lookup
	 * on the helper node; the result is -1 when the return code is nonzero, the lookup yields -1,
	 * or anything throws.
	 */
	public long getServerOid() {
		long oid = -1L;
		try {
			long lUIDs[] = new long[1];

			// Look up the moid of our own server by its unique id.
			long lid = IntelByteBuffer.ReadLong64(svcNode.LocalUniqueID(), 0);
			lUIDs[0] = lid;
			NativeManagedObjectGetByUIDs servCMD = new NativeManagedObjectGetByUIDs(
			        lUIDs);
			helperSvcNode.SendCommand(servCMD);
			if (servCMD.ReturnCode() == 0) {
				oid = servCMD.getManagedObjectID(0);
				if (oid == -1) {
					TWGRas.error(268435456L,
					        "RulesEngine.getServerOid: could not retreive our server moid");
				} else if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(268435456L,
					        "RulesEngine.getServerOid: retreived server oid=" + oid);
				}
			}
		} catch (Throwable t) {
			TWGRas.error(268435456L,
			        "RulesEngine.getConfigData: caught Throwable!", t);
		}
		return oid;
	}

	/**
	 * Returns -1 for an invalid id, a nonzero return code or any exception; only return code 0
	 * gives a real moid.
	 */
	private long getMoidFromUniqueId(long uid) {
		long moid = -1L;

		long lUIDs[] = new long[1];
		lUIDs[0] = uid;

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
			        "RulesEngine.getMoidFromUniqueId: passed uid=" + uid);
		}

		// Only query the helper for a valid unique id
		if (uid != 0 && uid != -1) {
			NativeManagedObjectGetByUIDs servCMD = new NativeManagedObjectGetByUIDs(
			        lUIDs);

			try {
				// The send is synchronous, so the return code and result are ready when it
				// returns.
				helperSvcNode.SendCommand(servCMD);
				if (TWGRas.isDebugEnabled(268435456L)) {
					TWGRas.debug(512L,
					        "RulesEngine.getMoidFromUniqueId: after SendCommand with rc="
					        + servCMD.ReturnCode());
				}

				// Index 0 matches the single UID placed in the request array.
				if (servCMD.ReturnCode() == 0) {
					moid = servCMD.getManagedObjectID(0);
				}
			} catch (ServiceNodeClosedException e) {
				TWGRas.error(268435456L,
				        "RulesEngine.getMoidFromUniqueId: caught ServiceNodeClosedException",
				        e);
			} catch (ServiceNodeException e) {
				TWGRas.error(268435456L,
				        "RulesEngine.getMoidFromUniqueId: caught ServiceNodeException", e);
			} catch (InterruptedException e) {
				TWGRas.error(268435456L,
				        "RulesEngine.getMoidFromUniqueId: caught InterruptedException", e);
			} catch (Exception e) {
				TWGRas.error(268435456L,
				        "RulesEngine.getMoidFromUniqueId: caught Exception", e);
			}
		} else {
			if (TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.debug(268435456L,
				        "RulesEngine.getMoidFromUniqueId: passed an invalid unique id");
			}
		}
		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
			        "RulesEngine.getMoidFromUniqueId: returning moid=" + moid);
		}

		return moid;
	}

	/**
	 * Runs the rules engine in its own ServiceThread and exits once that
	 * thread has finished.
	 */
	public static void main(String[] args) {

		// Initialize the application name
		ServiceThread.setApplicationName("RulesEngine.main");

		// The engine is constructed inside the thread, so startup also runs there; a constructor
		// exception is logged and the thread ends without calling run.
		ServiceThread engineThread; // instantiate the actual engine

		try {
			engineThread = new ServiceThread(new Runnable() {
				public void run() {

					try {
						(new RulesEngine()).run();
					} catch (Exception e) {
						TWGRas.error(268435456L,
						        "RulesEngine.main: engineThread.run ", e);
					}
				}
			}, "RulesEngine.main");

			engineThread.start();

			// Blocks until run returns, which happens once the helper node's command loop ends.
			engineThread.join();
		} catch (Exception e) {
			TWGRas.error(268435456L, "RulesEngine.main: engineThread ", e);
		}

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RulesEngine.main");
		}

		// Exits with status 0 in every case, including startup failure, because all exceptions are
		// logged and not rethrown.
		System.exit(0);

	}

}
