package com.syrerio.twg.snmp;

import com.syrerio.snmp.data.OctetString;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;

public class TWGSNMPTask implements Observer, CommandReceivedListener, TWGTaskServer {
	private ServiceNode sn;
	private volatile boolean keepGoing = true;
	private Thread athread;
	private boolean DoCallback;
	private FileOutputStream compilerOutputStream;
	private static final int CMD_THREADS = 3;
	private static final int IDLE_THREAD_LIFE = 60000;

	/**
	 * Method for the initialisation of the snmp task.
	 * 
	 * @param task The task.
	 * @return Returns true if the task has been created successfully. False otherwise.
	 */
	@Override
	public boolean serverActivate(TWGTask task) {
		boolean rc = true;
		if ( TWGRas.isTraceSNMP ) {
			TWGRas.entry(4096L, "SNMP serverActivate entry");
		}
		String compilerLog = TWGEnvironment.getLogDirectory() + File.separator + "CompiledMIBs.output";
		try {
			// The log is opened in append mode. If it cannot be opened, the stream stays null and
			// writeToCompilerLog silently does nothing.
			compilerOutputStream = new FileOutputStream(compilerLog, true);
		} catch ( FileNotFoundException e ) {
			TWGRas.error(4096L, "TWGSNMPTask.serverActivate FileNotFoundException", e);
		}
		try {
			sn = new ServiceNode("com.syrerio.twg.snmp.TWGSNMPTask", false);
			sn.RegisterDefaultCommandListener(this);
			// A false return from Create, or any service node exception, makes activation report
			// failure.
			if ( !sn.Create() ) {
				rc = false;
			}

		} catch ( BadServiceNodeImplException be ) {
			rc = false;
		} catch ( ServiceNodeClosedException se ) {
			rc = false;
		} catch ( ServiceNodeException sx ) {
			rc = false;
		}
		if ( TWGRas.isTraceSNMP ) {
			TWGRas.exit(4096L, "SNMP serverActivate exit");
		}
		return rc;
	}

	/**
	 * Shuts down the snmp task: closes the compiler log, stops the autoload thread and closes the service node.
	 */
	@Override
	public void serverDeactivate() {
		if ( TWGRas.isTraceSNMP ) {
			TWGRas.entry(4096L, "SNMP serverDeactivate entry");
		}
		if ( compilerOutputStream != null ) {
			try {
				compilerOutputStream.close();
			} catch ( IOException e ) {
				TWGRas.error(4096L, "TWGSNMPTask.serverDeactivate IOException", e);
			}
		}
		// keepGoing is cleared before the interrupt and join. This way the command loop stops, and
		// serverDeactivate waits for the autoload thread to leave.
		keepGoing = false;
		if ( athread != null ) {
			athread.interrupt();
			try {
				athread.join();
			} catch ( InterruptedException ie ) {}
		}
		try {
			sn.DeregisterDefaultCommandListener();
			try {
				sn.Close();
			} catch ( ServiceNodeException sx ) {}
		} catch ( NullPointerException np ) {}
		TWGSNMPDevice.ShutDown();
		if ( TWGRas.isTraceSNMP ) {
			TWGRas.exit(4096L, "SNMP serverDeactivate exit");
		}
	}

	/**
	 * Subtask activation; nothing to do.
	 * 
	 * @param act The TWGTaskActivation.
	 */
	@Override
	public int subtaskActivate(TWGTaskActivation act) {
		return 0;
	}

	/**
	 * Subtask deactivation; nothing to do.
	 * 
	 * @param act The TWGTaskActivation.
	 */
	@Override
	public void subtaskDeactivate(TWGTaskActivation act) {}

	/**
	 * Main method for the automatic compilation of MIB files.
	 */
	private void autoCompileMIBFiles() {

		// Building the mib file directory
		String directoryName = TWGEnvironment.getProdDataDirectory() + File.separator + "snmp";
		File snmpDirectory = new File(directoryName);

		if ( snmpDirectory.isDirectory() ) {
			// The names are copied into a Vector so that they can be sorted and filtered.
			// Compilation then runs in name order.
			List<String> snmpMibFiles = new Vector<>(TWGMIBRepository.getAvailableMibNames());
			Collections.sort(snmpMibFiles);

			// Ignoring mib files that already have mib data.
			snmpMibFiles.removeAll(TWGMIBRepository.getAvailableMibDataNames());

			if ( TWGRas.isTraceSNMP ) {
				TWGRas.debug(4096L, "TWGSNMPTask.AutoCompileMIBFiles found mib files count=" + snmpMibFiles.size() + " files="
						+ snmpMibFiles);
			}

			// Compiling all the mib files one by one; stop when the thread is interrupted by serverDeactivate().
			for ( Iterator<String> it = snmpMibFiles.iterator(); it.hasNext(); ) {
				// The repository names carry no extension, so ".mib" is added to form the file
				// name inside the 'snmp' directory.
				String filename = it.next() + ".mib";

				// The interrupt sent by serverDeactivate is checked between files. A compile
				// already in progress is allowed to finish first.
				if ( Thread.interrupted() ) {
					if ( TWGRas.isTraceSNMP ) {
						TWGRas.debug(4096L, "AutoCompileMIBFiles is interrupted. Stop compiling regular mib files.");
					}
					return;
				}
				String fullSNMPMibFile = snmpDirectory.getAbsolutePath() + File.separator + filename;

				// Code 11 compiles without callbacks. performCompile is called directly on the
				// autoload thread, not through the command queue.
				Command cmd = new Command(11L);
				cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

				try {
					cmd.AddObjectAsInputParm(fullSNMPMibFile);
					this.performCompile(cmd);
				} catch ( InvalidParmCountException ipx ) {} catch ( NotSerializableException ne ) {}
			}

		} else {
			if ( TWGRas.isTraceSNMP ) {
				TWGRas.error(4096L, "Directory " + directoryName + " does not exist");
			}
		}
	}

	/**
	 * Runs the automatic compilation of the MIB files from the product data 'snmp' directory.
	 */
	class AutoloadThread implements Runnable {
		public void run() {
			autoCompileMIBFiles();
		}
	}

	/**
	 * Main method for the snmp task.
	 */
	@Override
	public void run() {
		Thread ThisThread = Thread.currentThread();
		try {
			if ( ThisThread != null ) {
				ThisThread.setName("SNMPServerTask");
			}
		} catch ( SecurityException x ) {}

		TWGMIBItem2 OIDVal = null;

		// Compile new MIB files in the background
		athread = new Thread(new AutoloadThread());
		athread.setName("SNMP MIB Autoload");
		// As a daemon, the autoload thread does not keep the process alive.
		athread.setDaemon(true);
		athread.start();

		// Only a closed service node ends the loop. Other service node errors and interrupts are
		// logged, and processing continues.
		while ( keepGoing ) {
			try {
				sn.ProcessCommands();
			} catch ( ServiceNodeClosedException e ) {
				keepGoing = false;
				TWGRas.error(4096L, "TWGSNMPTask ServiceNodeClosedException", e);
			} catch ( ServiceNodeException e ) {
				TWGRas.error(4096L, "TWGSNMPTask ServiceNodeException", e);
			} catch ( InterruptedException e ) {
				TWGRas.error(4096L, "TWGSNMPTask InterruptedException", e);
			}
		}
	} // end run()

	/**
	 * Appends a line to the MIB compiler log.
	 * 
	 * @param message
	 */
	void writeToCompilerLog(String message) {
		if ( compilerOutputStream != null ) {
			try {
				compilerOutputStream.write((message + "\n").getBytes());
			} catch ( FileNotFoundException e ) {
				TWGRas.error(4096L, "TWGSNMPTask.writeToCompilerLog FileNotFoundException", e);
			} catch ( IOException e ) {
				TWGRas.error(4096L, "TWGSNMPTask.writeToCompilerLog IOException", e);
			}
		}
	}

	/***
	 * Returns the MIB name of the Object Identifier. If only a prefix of the OID is known, the name of that prefix followed by the remaining
	 * dot-notation suffix is returned. If nothing is known, the OID is returned unchanged.
	 * 
	 * @param oid Object identifier.
	 * @return Description
	 */
	static String formatOID(String oid) {
		TWGMIBItem2 mibitem = TWGMIBRepository.find(oid);
		if ( mibitem != null ) {
			return mibitem.getName();
		} else {
			String remainder = "";
			String subOid = oid;
			// This strips one trailing arc at a time until a known prefix is found. The stripped
			// arcs, each with its leading dot, build up in remainder. For example, if only
			// "1.3.6.1.2.1.1.5" is known, "1.3.6.1.2.1.1.5.0" gives that item's name followed by
			// ".0".
			while ( mibitem == null && subOid.indexOf('.') != -1 ) {
				remainder = subOid.substring(subOid.lastIndexOf('.'), subOid.length()) + remainder;
				subOid = subOid.substring(0, subOid.lastIndexOf('.'));
				mibitem = TWGMIBRepository.find(subOid);
			}
			if ( mibitem != null ) {
				return mibitem.getName() + remainder;
			} else {
				// No prefix matched, not even the first arc, so the raw OID is returned unchanged.
				return oid;
			}
		}
	}

	private int Browse(Vector moids, Object root, String destAddress) {
		int counter = 0;
		if ( moids != null ) {
			for ( Enumeration moidEnum = moids.elements(); moidEnum.hasMoreElements(); ) {
				try {
					TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID((Long) moidEnum.nextElement());
					if ( snmpDevice != null ) {
						try {
							SNMPBrowserTaskItem browserTaskItem = new SNMPBrowserTaskItem(snmpDevice, this, destAddress);
							// A false return means the browse was not finished in place. The
							// browser is queued to run, and the device ping is restarted.
							if ( !browserTaskItem.Browse(root) ) {
								// Set me in motion
								TWGMIB2Inv.GetQ().enqueue(browserTaskItem.Browser);
								// And, of course, re-start the ping, if necessary
								snmpDevice.startPing();
							}
							// The count includes devices whose browse completed at once as well as
							// those queued to run later.
							counter++;
						} catch ( TWGSNMPException ix ) {
							// A failure on one device stops the loop. The count so far is
							// returned, and later devices are not browsed.
							return counter;
						}
					}
				} catch ( NoSuchElementException enx ) {
					return counter;
				}
			}
		} else {
			// A null device list counts as zero devices browsed.
			return 0;
		}
		return counter;
	}

	private boolean Browse(long moid, String oid, Object list, boolean isTable, boolean special, String destAddress) {
		if ( oid != null ) {
			TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
			if ( snmpDevice != null ) {
				try {
					SNMPBrowserTaskItem browserTaskItem = new SNMPBrowserTaskItem(snmpDevice, this, destAddress);
					// False from a direct browse means it did not complete, so the ping is
					// restarted and false is returned to the caller.
					if ( !browserTaskItem.Browse(oid, list, false, isTable, special) ) {
						// And, of course, re-start the ping, if necessary
						snmpDevice.startPing();
						return false;
					} else {
						return true;
					}
				} catch ( TWGSNMPException ix ) {
					return false;
				}
			}
		}
		return false;
	}

	private boolean browseWalk(long moid, String oid, Object list, String destAddress) {
		if ( oid != null ) {
			TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
			if ( snmpDevice != null ) {
				try {
					SNMPBrowserTaskItem browserTaskItem = new SNMPBrowserTaskItem(snmpDevice, this, destAddress);
					if ( !browserTaskItem.browseWalk(oid, list, false) ) {
						// And, of course, re-start the ping, if necessary
						snmpDevice.startPing();
						return false;
					} else {
						return true;
					}
				} catch ( TWGSNMPException ix ) {
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public void update(Observable o, Object arg) {
		SNMPBrowserTaskItem Item = (SNMPBrowserTaskItem) o;
		Command cmd = null;
		// Operation 1 is a walk
		if ( Item.Browser.getOperation() == 1 ) {
			cmd = new Command(33L);
		} else {
			cmd = new Command(3L);
		}
		cmd.SetDestinationAddress(Item.GetServiceNodeName());
		try {
			byte[] browseTree = Item.Browser.GetBrowseTree();
			cmd.AddInputParm(browseTree);
			cmd.AddObjectAsInputParm(Item.Browser.GetBrowseRoot());
			if ( TWGRas.isTraceSNMP ) {
				TWGRas.debug(4096L, "TWGSNMPTask Sending BrowseDone to Console");
			}
		} catch ( NotSerializableException e ) {}
		try {
			sn.SendAsynchCommand(cmd);
		} catch ( ServiceNodeClosedException sc ) {} catch ( InterruptedException ie ) {} catch ( ServiceNodeException sn ) {} catch ( NullPointerException np ) {}
	}

	static class SNMPBrowserTaskItem extends TWGMIB2Inv {
		String Name;
		TWGSNMPDevice Device;

		/**
		 * Browser item that reports back to the given service node.
		 * 
		 * @param snmpDevice
		 * @param observer
		 * @param snName
		 * @throws TWGSNMPException
		 */
		public SNMPBrowserTaskItem(TWGSNMPDevice snmpDevice, Observer observer, String snName) throws TWGSNMPException {
			super(snmpDevice, observer);
			Device = snmpDevice;
			Name = snName;
		}

		/**
		 * @return the name of the node.
		 */
		public String GetServiceNodeName() {
			return Name;
		}
	}

	static class GetSetControl implements Observer {
		private final static int TYPE_OLD_GET = 0;
		private final static int TYPE_OLD_GETNEXT = 1;
		private final static int TYPE_OLD_SET = 2;

		private final static int TYPE_GET = 3;
		private final static int TYPE_GETNEXT = 4;
		private final static int TYPE_SET = 5;
		private final static int TYPE_GETBULK = 6;
		private final static int TYPE_INFORM = 7;
		private final static int TYPE_TRAP = 8;

		SNMPEntity Source;
		TWGSNMPDevice Findit;
		String OID;
		int ValueType;
		Object Value;
		String[] oids;
		int[] types;
		Object[] values;
		String Caller;
		ServiceNode sn;
		Long CorrID;
		int Type;

		/**
		 * Single OID Get/Get Next control Constructor
		 * 
		 * @param sn
		 * @param Findit
		 * @param OID
		 * @param Caller
		 * @param CorrID
		 */
		public GetSetControl(ServiceNode sn, TWGSNMPDevice Findit, String OID, String Caller, Long CorrID) {
			this.sn = sn;
			this.Findit = Findit;
			this.OID = OID;
			this.Caller = Caller;
			this.CorrID = CorrID;
		}

		/**
		 * Single OID Set control Constructor
		 * 
		 * @param sn
		 * @param Findit
		 * @param OID
		 * @param ValueType
		 * @param Value
		 * @param Caller
		 * @param CorrID
		 */
		public GetSetControl(ServiceNode sn, TWGSNMPDevice Findit, String OID, int ValueType, Object Value, String Caller, Long CorrID) {
			this.sn = sn;
			this.Findit = Findit;
			this.OID = OID;
			this.ValueType = ValueType;
			this.Value = Value;
			this.Caller = Caller;
			this.CorrID = CorrID;
		}

		/**
		 * Multiple OID Set/Inform/Trap control Constructor
		 * 
		 * @param sn
		 * @param Findit
		 * @param oids
		 * @param types
		 * @param values
		 * @param Caller
		 * @param CorrID
		 */
		public GetSetControl(ServiceNode sn, TWGSNMPDevice Findit, String[] oids, int[] types, Object[] values, String Caller, Long CorrID) {
			this.sn = sn;
			this.Findit = Findit;
			// The oids and types arrays are copied, but values is stored as passed. Changes the
			// caller makes to its values array afterwards are seen here.
			this.oids = new String[oids.length];
			System.arraycopy(oids, 0, this.oids, 0, oids.length);
			this.types = new int[types.length];
			System.arraycopy(types, 0, this.types, 0, types.length);
			this.values = values;
			this.Caller = Caller;
			this.CorrID = CorrID;
		}

		/**
		 * Multiple OID Get/Get Next/Get Bulk control Constructor
		 * 
		 * @param sn
		 * @param findit
		 * @param oids
		 * @param Caller
		 * @param CorrID
		 */
		public GetSetControl(ServiceNode sn, TWGSNMPDevice findit, String[] oids, String Caller, Long CorrID) {
			this.sn = sn;
			Findit = findit;
			this.oids = new String[oids.length];
			System.arraycopy(oids, 0, this.oids, 0, oids.length);
			this.Caller = Caller;
			this.CorrID = CorrID;
		}

		/**
		 * Request a version 1 get.
		 * 
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendGet() {
			Type = TYPE_OLD_GET;
			return iSend(SNMPPDU.SNMP_PDU_GET, 1, 0, 0, null);
		}

		/**
		 * Request a Version 1 Get Next.
		 * 
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendGetNext() {
			Type = TYPE_OLD_GETNEXT;
			return iSend(161, 1, 0, 0, null);
		}

		/**
		 * Send a Version 1 SNMP Set
		 * 
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendSet() {
			Type = TYPE_OLD_SET;
			return iSend(163, 1, 0, 0, null);
		}

		/**
		 * Request a get.
		 * 
		 * @param version SNMP version.
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendGet(int version) {
			Type = TYPE_GET;
			return iSend(SNMPPDU.SNMP_PDU_GET, version, 0, 0, null);
		}

		/**
		 * Request a Get Next.
		 * 
		 * @param version SNMP version.
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendGetNext(int version) {
			Type = TYPE_GETNEXT;
			return iSend(161, version, 0, 0, null);
		}

		/**
		 * Send a SNMP Set
		 * 
		 * @param version SNMP version.
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendSet(int version) {
			Type = TYPE_SET;
			return iSend(163, version, 0, 0, null);
		}

		/**
		 * Send a SNMP GetBulk
		 * 
		 * @param version
		 * @param maxRepetitions
		 * @param nonRepeaters
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendGetBulk(int version, int maxRepetitions, int nonRepeaters) {
			Type = TYPE_GETBULK;
			return iSend(SNMPPDU.SNMP_PDU_GETBULK, version, maxRepetitions, nonRepeaters, null);
		}

		/**
		 * Send a SNMP Inform.
		 * 
		 * @param version SNMP version.
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendInform(int version) {
			Type = TYPE_INFORM;
			return iSend(SNMPPDU.SNMP_PDU_INFORM, version, 0, 0, null);
		}

		/**
		 * Send an SNMP trap. For a version 1 trap, agentAddr is used as the source of the trap.
		 * 
		 * @param version SNMP version.
		 * @param agentAddr agent's address.
		 * @return true if send is successful, which does not necessarily mean that it will be successful at the pdu level.
		 */
		public boolean SendTrap(int version, String agentAddr) {
			Type = TYPE_TRAP;
			// Version 2 traps use PDU type 167. All other versions use the version 1 trap PDU 164,
			// together with the agent address.
			if ( version == 2 ) {
				return iSend(SNMPPDU.SNMP_PDU_TRAP, version, 0, 0, null);
			} else {
				return iSend(SNMPPDU.SNMP_PDU_V1TRAP, version, 0, 0, agentAddr);
			}
		}

		/**
		 * The basic connector between this class and the underlying SNMP infrastructure
		 * 
		 * @param PDUType
		 * @param version
		 * @param maxRepetitions
		 * @param nonRepeaters
		 * @param agentAddr
		 * @return true if the PDU was submitted to the stack.
		 */
		private boolean iSend(int PDUType, int version, int maxRepetitions, int nonRepeaters, String agentAddr) {

			boolean RetVal = false;
			InetAddress localHost = null;
			SNMP stack = TWGSNMPDevice.GetSNMPStack();
			if ( stack != null ) {
				// Determine the source of this request; a version 1 trap uses the given agent address
				if ( PDUType == SNMPPDU.SNMP_PDU_V1TRAP ) {
					Source = new SNMPEntity(agentAddr);
				} else {
					try {
						localHost = InetAddress.getLocalHost();
						Source = new SNMPEntity(localHost.getHostAddress());
					} catch ( UnknownHostException e ) {
						return RetVal;
					}
				}

				// Now that we have a source, set up the PDU itself.
				SNMPPDU snmpPDU = new SNMPPDU(PDUType, this);
				snmpPDU.setVersion(version);

				// Determine the target of the request
				SNMPEntity Target = new SNMPEntity(Findit.GetAddressList());

				// Determine the context which we want to retrieve this from.
				SNMPContext Context = new SNMPContext(Findit.GetContext());

				// Set up the Varbinds to be submitted
				switch ( Type ) {
				case TYPE_OLD_GET:
				case TYPE_OLD_GETNEXT:
					snmpPDU.AddVblItem(0, OID);
					break;
				case TYPE_OLD_SET:
					switch ( ValueType ) {
					case -128:
					case -127:
					case -126:
					case 5:
						snmpPDU.AddVblItem(0, OID, ValueType);
						break;
					case 2:
						snmpPDU.AddVblItem(0, OID, ValueType, ((Integer) Value).intValue());
						break;
					case 3:
						byte[] Hold = (byte[]) Value;
						snmpPDU.AddVblItem(0, OID, ValueType, Hold);
						break;
					case 4:
					case 6:
					case 64:
					case 68:
						byte[] Walker;
						try {
							Walker = (byte[]) Value;
							snmpPDU.AddVblItem(0, OID, ValueType, Walker);
						} catch ( ClassCastException ce ) {
							snmpPDU.AddVblItem(0, OID, ValueType, (String) Value);
						}
						break;
					case 65:
					case 66:
					case 67:
					case 71:
						snmpPDU.AddVblItem(0, OID, ValueType, ((Long) Value).longValue());
						break;
					case 70:
						snmpPDU.AddVblItem(0, OID, ValueType, (String) Value);
						break;
					case 65535:
						snmpPDU.AddVblItem(0, OID);
						break;
					default:
						break;
					}
					break;
				case TYPE_GET:
				case TYPE_GETNEXT:
					for ( int i = 0; i < oids.length; i++ ) {
						snmpPDU.AddVblItem(0, oids[i]);
					}
					break;
				case TYPE_SET:
				case TYPE_TRAP:
				case TYPE_INFORM:
					// Notifications go to the trap port
					if ( Type == TYPE_TRAP || Type == TYPE_INFORM ) {
						Target.SetPort(162);
					}
					for ( int i = 0; i < oids.length; i++ ) {
						switch ( types[i] ) {
						case -128:
						case -127:
						case -126:
						case 5:
							snmpPDU.AddVblItem(0, oids[i], types[i]);
							break;
						case 2:
							snmpPDU.AddVblItem(0, oids[i], types[i], ((Integer) values[i]).intValue());
							break;
						case 3:
							byte[] Hold = (byte[]) values[i];
							snmpPDU.AddVblItem(0, oids[i], types[i], Hold);
							break;
						case 4:
						case 6:
						case 64:
						case 68:
							byte[] Walker;
							try {
								Walker = (byte[]) values[i];
								snmpPDU.AddVblItem(0, oids[i], types[i], Walker);
							} catch ( ClassCastException ce ) {
								snmpPDU.AddVblItem(0, oids[i], types[i], (String) values[i]);
							}
							break;
						case 65:
						case 66:
						case 67:
						case 71:
							snmpPDU.AddVblItem(0, oids[i], types[i], ((Long) values[i]).longValue());
							break;
						case 70:
							snmpPDU.AddVblItem(0, oids[i], types[i], (String) values[i]);
							break;
						case 65535:
							snmpPDU.AddVblItem(0, oids[i]);
							break;
						default:
							break;
						}
					}
					break;
				case TYPE_GETBULK:
					// Repeaters and maxrepetitions
					snmpPDU.setMaxRepetitions(maxRepetitions);
					snmpPDU.setNonRepeaters(nonRepeaters);
					for ( int i = 0; i < oids.length; i++ ) {
						snmpPDU.AddVblItem(0, oids[i]);
					}
					break;
				default:
					break;
				}

				// Only a return of 1 from SubmitPDU counts as submitted. The agent's answer
				// arrives later through update().
				if ( stack.SubmitPDU(Source, Target, Context, snmpPDU) == 1 ) {
					RetVal = true;
				}
			}
			return RetVal;
		}

		/**
		 * The notification method which is called whenever a PDU either times out or returns from an agent.
		 * 
		 * @param o
		 * @param arg
		 */
		@Override
		public void update(Observable o, Object arg) {
			Command cmd = null;
			SNMPPDU Base = (SNMPPDU) o;
			// 100 is left as the status when the PDU timed out or no response PDU came back.
			// Otherwise the status is the error reported by the PDU.
			int RetVal = 100;
			SNMPPDU Rcv = null;

			if ( !Base.IsTimedOut() ) {
				Rcv = Base.GetResponsePDU();
				if ( Rcv != null ) {
					RetVal = Base.GetError();
				}
			}
			Base = null;
			try {
				switch ( Type ) {
				case TYPE_OLD_GET:
				case TYPE_OLD_GETNEXT:
					if ( Type == TYPE_OLD_GET ) {
						cmd = new Command(20L);
					} else {
						cmd = new Command(21L);
					}
					cmd.SetDestinationAddress(Caller);

					// Start with a vbl count of 1, and try many datatypes
					int RcvType = 5;
					Object RcvValue = new String("");

					if ( Rcv != null && Rcv.GetVblCount() >= 1 ) {
						// OID is replaced by the name the agent returned. For get next, this is
						// the OID of the next object, not the one requested.
						OID = new String(Rcv.GetVblItemName(1));
						RcvType = Rcv.GetVblItemType(1);
						switch ( RcvType ) {
						case -128:
						case -127:
						case -126:
						case 5:
						case 65535:
							break;
						case 2:
							RcvValue = new Integer(Rcv.GetVblInt(1));
							break;
						case 3:
						case 4:
						case 68:
							RcvValue = Rcv.GetVblOctet(1);
							OctetString os = new OctetString((byte[]) RcvValue);
							// Octet strings whose bytes form a display string are sent as text;
							// all other octet strings are sent as raw bytes.
							if ( os.isDisplayString() ) {
								RcvValue = Rcv.GetVblString(1);
							}
							break;
						case 6:
							RcvValue = Rcv.GetVblOID(1);
							break;
						case 65:
						case 66:
						case 67:
						case 71:
							RcvValue = new Long(Rcv.GetVblInt64(1));
							break;
						case 70:
							RcvValue = Rcv.GetVblString(1);
							break;
						default:
							RcvValue = Rcv.GetVblString(1);
							break;
						}
					}
					cmd.AddObjectAsInputParm(CorrID);
					cmd.AddObjectAsInputParm(OID);
					cmd.AddObjectAsInputParm(new Integer(RetVal));
					cmd.AddObjectAsInputParm(new Integer(RcvType));
					cmd.AddObjectAsInputParm(RcvValue);
					break;
				case TYPE_OLD_SET:
					cmd = new Command(22L);
					cmd.SetDestinationAddress(Caller);
					cmd.AddObjectAsInputParm(CorrID);
					cmd.AddObjectAsInputParm(OID);
					cmd.AddObjectAsInputParm(new Integer(RetVal));
					break;
				case TYPE_GET:
				case TYPE_GETNEXT:
				case TYPE_GETBULK:
					switch ( Type ) {
					case TYPE_GET:
						cmd = new Command(23L);
						break;
					case TYPE_GETNEXT:
						cmd = new Command(24L);
						break;
					case TYPE_GETBULK:
						cmd = new Command(25L);
						break;
					default:
						break;
					}

					cmd.SetDestinationAddress(Caller);

					RcvType = 5;
					RcvValue = new String("");

					// With a response, each varbind is reported as name, status, type and value
					// after the correlator. Without one, the requested OIDs are echoed with type 5
					// and an empty value, or a single empty entry is sent when there are no OIDs.
					switch ( Rcv == null ? 0 : 1 ) {
					case 1:
						cmd.AddObjectAsInputParm(CorrID);
						for ( int i = 1; i <= Rcv.GetVblCount(); i++ ) {
							cmd.AddObjectAsInputParm(new String(Rcv.GetVblItemName(i)));
							cmd.AddObjectAsInputParm(new Integer(RetVal));
							RcvType = Rcv.GetVblItemType(i);
							switch ( RcvType ) {
							case -128:
							case -127:
							case -126:
							case 5:
							case 65535:
								break;
							case 2:
								RcvValue = new Integer(Rcv.GetVblInt(i));
								break;
							case 3:
							case 4:
							case 68:
								RcvValue = Rcv.GetVblOctet(i);
								OctetString os = new OctetString((byte[]) RcvValue);
								if ( os.isDisplayString() ) {
									RcvValue = Rcv.GetVblString(i);
								}
								break;
							case 6:
								RcvValue = Rcv.GetVblOID(i);
								break;
							case 65:
							case 66:
							case 67:
							case 71:
								RcvValue = new Long(Rcv.GetVblInt64(i));
								break;
							case 70:
								RcvValue = Rcv.GetVblString(i);
								break;
							default:
								RcvValue = Rcv.GetVblString(i);
								break;
							}
							cmd.AddObjectAsInputParm(new Integer(RcvType));
							cmd.AddObjectAsInputParm(RcvValue);
						}
						break;
					case 0:
						// No response: report every requested OID with an empty value
						cmd.AddObjectAsInputParm(CorrID);
						if ( oids != null ) {
							if ( oids.length > 0 ) {
								for ( int i = 0; i < oids.length; i++ ) {
									cmd.AddObjectAsInputParm(oids[i]);
									cmd.AddObjectAsInputParm(new Integer(RetVal));
									cmd.AddObjectAsInputParm(new Integer(5));
									cmd.AddObjectAsInputParm("");
								}
							} else {
								cmd.AddObjectAsInputParm("");
								cmd.AddObjectAsInputParm(new Integer(RetVal));
								cmd.AddObjectAsInputParm(new Integer(5));
								cmd.AddObjectAsInputParm("");
							}
						} else {
							cmd.AddObjectAsInputParm("");
							cmd.AddObjectAsInputParm(new Integer(RetVal));
							cmd.AddObjectAsInputParm(new Integer(5));
							cmd.AddObjectAsInputParm("");
						}
						break;
					}
					break;
				case TYPE_SET:
				case TYPE_INFORM:
					switch ( Type ) {
					case TYPE_SET:
						cmd = new Command(26L);
						break;
					case TYPE_INFORM:
						cmd = new Command(27L);
						break;
					default:
						break;
					}

					cmd.SetDestinationAddress(Caller);
					cmd.AddObjectAsInputParm(CorrID);
					for ( int i = 0; i < oids.length; i++ ) {
						cmd.AddObjectAsInputParm(oids[i]);
					}
					// Set and inform replies list only the OIDs, followed by a single status;
					// values are not echoed.
					cmd.AddObjectAsInputParm(new Integer(RetVal));
					break;

				// Traps have no response, so no command is built; cmd stays null when
				// SendAsynchCommand is called.
				case TYPE_TRAP:
				default:
					break;
				}
			} catch ( NotSerializableException nse ) {}

			try {
				sn.SendAsynchCommand(cmd);
			} catch ( ServiceNodeClosedException sc ) {} catch ( InterruptedException ie ) {} catch ( ServiceNodeException sn ) {} catch ( NullPointerException np ) {}
			Rcv = null;
		}
	}

	// ************************ commands here *****************************
	private QueueBatch queue = new QueueBatch("SNMP Task command queue", CMD_THREADS, true, IDLE_THREAD_LIFE);

	/**
	 * This function is called from the ipc within ServiceNode. It enqueues the command for processing by one of the worker threads.
	 * 
	 * @param CallBackSN
	 * @param cmd
	 */
	@Override
	public boolean CommandReceived(ServiceNode CallBackSN, Command cmd) {
		// The return code is preset to 0 before queuing; a worker may later overwrite it with an
		// error code before the reply goes out.
		cmd.SetReturnCode(0L);
		// The reply is postponed, so the IPC thread returns at once. WorkRequest.process sends the
		// real reply with SendPostponedReply once the command has been handled on a queue thread.
		cmd.PostponeReply();
		queue.enqueue(new WorkRequest(cmd));
		return true;
	}

	private class WorkRequest implements QueueElement {
		Command cmd;

		public WorkRequest(Command cmd) {
			this.cmd = cmd;
		}

		public void process(int qType) {
			// Any exception from a command still ends in a reply, with return code 8. This keeps
			// the caller from waiting on a postponed reply that never comes.
			try {
				processCommand(cmd);
			} catch ( Exception x ) {
				TWGRas.error(4096L, "TWGSNMPTask$WorkRequest.process: Caught exception trying to process command", x);
				TWGOutput.println("Caught Exception in cmd processing: \n" + x);
				TWGOpSysEvent.logApplicationError("TWGSNMPTask", 7, "Error processing command. Exception =" + x, x);
				cmd.SetReturnCode(8L);
			}
			// The postponed reply is sent in every case, whether processing succeeded or failed.
			try {
				sn.SendPostponedReply(cmd);
			} catch ( ServiceNodeClosedException snc ) {
				TWGRas.error(4096L, "TWGSNMPTask$WorkRequest.process: Caught exception trying to send a response", snc);
			} catch ( ServiceNodeException sn ) {
				TWGRas.error(4096L, "TWGSNMPTask$WorkRequest.process: Caught exception trying to send a response", sn);
			}
		}
	}

	/* This method processes the given command, and fills in the return code and output parameters. */
	private void processCommand(Command cmd) {
		int cc = (int) cmd.CommandCode();

		if ( TWGRas.isDebugEnabledH(4096L) ) {
			TWGRas.entryH(4096L, "Entering TWGSNMPTask.ProcessCommand: CommandCode = " + showCommand(cc));
		}

		try {
			// Each case checks its parameter count first. A wrong count ends the command with
			// return code 5 and no outputs.
			switch ( cc ) {
			case 1: { // browse
				checkInputCount(cmd, 2);
				Vector moids = (Vector) cmd.GetObjectFromInputParm(0);
				Object root = cmd.GetObjectFromInputParm(1);
				int count = Browse(moids, root, cmd.DestinationAddress());
				cmd.AddObjectAsOutputParm(new Integer(count));
				break;
			}
			case 2: { // special browse
				checkInputCount(cmd, 5);
				Long moid = (Long) cmd.GetObjectFromInputParm(0);
				String oid = (String) cmd.GetObjectFromInputParm(1);
				Object list = cmd.GetObjectFromInputParm(2);
				Boolean isTable = (Boolean) cmd.GetObjectFromInputParm(3);
				Boolean special = (Boolean) cmd.GetObjectFromInputParm(4);
				if ( TWGRas.isTraceSNMP ) {
					TWGRas.debug(4096L, "TWGSNMPTask.CommandReceived cmd = SNMP_BROWSE_SPECIAL OID = " + oid);
				}
				boolean rc = Browse(moid.longValue(), oid, list, isTable.booleanValue(), special.booleanValue(), cmd.DestinationAddress());
				cmd.AddObjectAsOutputParm(new Boolean(rc));
				break;
			}
			case 4: { // get device data
				checkInputCount(cmd, 1);
				Long moid = (Long) cmd.GetObjectFromInputParm(0);
				TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
				// If no device exists for the ID, the reply has no output parameter.
				if ( snmpDevice != null ) {
					cmd.AddObjectAsOutputParm(new TWGSnmpDeviceData(snmpDevice));
				}
				break;
			}
			case 5: { // set device data
				checkInputCount(cmd, 1);
				TWGSnmpDeviceData deviceData = (TWGSnmpDeviceData) cmd.GetObjectFromInputParm(0);
				// A null data object, or an unknown device, gives an empty reply.
				if ( deviceData != null ) {
					TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(deviceData.moid);
					if ( snmpDevice != null ) {
						snmpDevice.SetContext(deviceData.communityName);
						snmpDevice.setVersion(deviceData.version);
						// Send back the resulting device data.
						cmd.AddObjectAsOutputParm(new TWGSnmpDeviceData(snmpDevice));
					}
				}
				break;
			}
			case 6: // compile with status callbacks
				// DoCallback is a field read by CompilerCallback during the compile.
				// performCompile resets it to false when it finishes.
				synchronized ( this ) {
					DoCallback = true;
					performCompile(cmd);
				}
				break;
			case 8: // get discovery data
				checkInputCount(cmd, 0);
				cmd.AddObjectAsOutputParm(TWGSNMPDeviceObjectFactory.GetDiscoveryData());
				break;
			case 9: { // set discovery data
				checkInputCount(cmd, 1);
				TWGSnmpDiscoveryData Data = (TWGSnmpDiscoveryData) cmd.GetObjectFromInputParm(0);
				// The discovery data is replaced as a whole, and the stored result is sent back.
				if ( Data != null ) {
					// Replace what we've got with whatever we've gotten
					TWGSNMPDeviceObjectFactory.SetDiscoveryData(Data);
					// And send what we've got back to the caller
					cmd.AddObjectAsOutputParm(TWGSNMPDeviceObjectFactory.GetDiscoveryData());
				}
				break;
			}
			case 10: { // load mib item by OID
				checkInputCount(cmd, 1);
				TWGMIBItem2 mibItem = null;
				String OID = (String) cmd.GetObjectFromInputParm(0);
				if ( OID != null ) {
					mibItem = TWGMIBRepository.find(OID);
				}
				if ( mibItem != null ) {
					mibItem.LoadIPCCommand(cmd);
				}
				break;
			}
			case 11: // compile without callbacks
				synchronized ( this ) {
					DoCallback = false;
					performCompile(cmd);
				}
				break;
			case 14: // create device
				performCreateDevice(cmd);
				break;
			case 15:
				checkInputCount(cmd, 0);
				cmd.AddObjectAsOutputParm(Boolean.TRUE);
				cmd.AddObjectAsOutputParm(Boolean.FALSE);
				break;
			case 20: { // get
				boolean returnStatus = false;
				checkInputCount(cmd, 3);
				Long correlatorID = (Long) cmd.GetObjectFromInputParm(0);
				Long moid = (Long) cmd.GetObjectFromInputParm(1);
				TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
				if ( snmpDevice != null ) {
					String OID = (String) cmd.GetObjectFromInputParm(2);
					GetSetControl DoGet = new GetSetControl(sn, snmpDevice, OID, cmd.DestinationAddress(), correlatorID);
					returnStatus = DoGet.SendGet();
				}
				cmd.AddObjectAsOutputParm(new Boolean(returnStatus));
				break;
			}
			case 21: { // get next
				boolean returnStatus = false;
				checkInputCount(cmd, 3);
				Long correlatorID = (Long) cmd.GetObjectFromInputParm(0);
				Long moid = (Long) cmd.GetObjectFromInputParm(1);
				TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
				if ( snmpDevice != null ) {
					String OID = (String) cmd.GetObjectFromInputParm(2);
					GetSetControl DoGetNext = new GetSetControl(sn, snmpDevice, OID, cmd.DestinationAddress(), correlatorID);
					returnStatus = DoGetNext.SendGetNext();
				}
				cmd.AddObjectAsOutputParm(new Boolean(returnStatus));
				break;
			}
			case 22: { // set
				boolean returnStatus = false;
				checkInputCount(cmd, 5);
				Long correlatorID = (Long) cmd.GetObjectFromInputParm(0);
				Long moid = (Long) cmd.GetObjectFromInputParm(1);
				TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
				if ( snmpDevice != null ) {
					String OID = (String) cmd.GetObjectFromInputParm(2);
					int ValueType = ((Integer) cmd.GetObjectFromInputParm(3)).intValue();
					Object Value = cmd.GetObjectFromInputParm(4);
					GetSetControl DoSet = new GetSetControl(sn, snmpDevice, OID, ValueType, Value, cmd.DestinationAddress(), correlatorID);
					returnStatus = DoSet.SendSet();
				}
				cmd.AddObjectAsOutputParm(new Boolean(returnStatus));
				break;
			}
			case 23:
			case 24:
			case 25:
				performSnmpRemoteGet(cmd);
				break;
			case 26:
			case 27:
			case 28:
			case 29:
				performRemoteOperation(cmd);
				break;
			case 30: { // load type
				checkInputCount(cmd, 1);
				TWGMIBItem2 mibItem = null;
				String typeName = (String) cmd.GetObjectFromInputParm(0);
				if ( typeName != null ) {
					mibItem = TWGMIBRepository.findType(typeName);
				}
				if ( mibItem != null ) {
					mibItem.LoadIPCCommand(cmd);
				}
				break;
			}
			case 31: { // load trap
				checkInputCount(cmd, 1);
				TWGMIBItem2 mibItem = null;
				String trapOID = (String) cmd.GetObjectFromInputParm(0);
				if ( trapOID != null ) {
					mibItem = TWGMIBRepository.findTrap(trapOID);
				}
				if ( mibItem != null ) {
					mibItem.LoadIPCCommand(cmd);
				}
				break;
			}
			case 32: { // browse walk
				checkInputCount(cmd, 3);
				Long moid = (Long) cmd.GetObjectFromInputParm(0);
				String oid = (String) cmd.GetObjectFromInputParm(1);
				Object list = cmd.GetObjectFromInputParm(2);
				if ( TWGRas.isTraceSNMP ) {
					TWGRas.debug(4096L, "TWGSNMPTask.CommandReceived cmd = SNMP_BROWSE_WALK OID = " + oid);
				}
				boolean rc = browseWalk(moid.longValue(), oid, list, cmd.DestinationAddress());
				cmd.AddObjectAsOutputParm(new Boolean(rc));
				break;
			}
			case 34: // get default version and profile names
				cmd.AddObjectAsOutputParm(new Short(TWGSNMPDeviceObjectFactory.getDefaultVersion()));
				cmd.AddObjectAsOutputParm(TWGSNMPDeviceObjectFactory.getAllProfileNames());
				break;
			case 35: { // set default version and profiles
				// Only a minimum count is checked, because the length depends on the two embedded
				// counts.
				checkMinimumInputCount(cmd, 2);
				short ver = ((Short) cmd.GetObjectFromInputParm(0)).shortValue();
				TWGSNMPDeviceObjectFactory.setDefaultVersion(ver);
				int numRemoved = ((Integer) cmd.GetObjectFromInputParm(1)).intValue();
				// The layout is: version, then a count n, then n profile names to remove, then a
				// count m, then m profiles. For example, with n = 2 the names sit at indexes 2 and
				// 3, m at index 4, and the profiles from index 5.
				String[] profilesToRemove = new String[numRemoved];
				for ( int i = 0; i < numRemoved; i++ ) {
					profilesToRemove[i] = (String) cmd.GetObjectFromInputParm(i + 2);
				}
				TWGSNMPDeviceObjectFactory.removeProfileData(profilesToRemove);
				int numSaved = ((Integer) cmd.GetObjectFromInputParm(numRemoved + 2)).intValue();
				SNMPv3Profile[] newProfiles = new SNMPv3Profile[numSaved];
				for ( int i = 0; i < numSaved; i++ ) {
					newProfiles[i] = (SNMPv3Profile) cmd.GetObjectFromInputParm(i + numRemoved + 3);
				}
				TWGSNMPDeviceObjectFactory.setProfileData(newProfiles);
				break;
			}
			case 36: { // format OID
				checkInputCount(cmd, 1);
				String oid = "";
				oid = (String) cmd.GetObjectFromInputParm(0);
				String result = formatOID(oid);
				cmd.AddObjectAsOutputParm(result);
				break;
			}
			case 37: { // get profile data
				checkInputCount(cmd, 1);
				String profileName = (String) cmd.GetObjectFromInputParm(0);
				cmd.AddObjectAsOutputParm(new Boolean(TWGSNMPDevice.GetSNMPStack().isProfileInUse(profileName)));
				cmd.AddObjectAsOutputParm(TWGSNMPDeviceObjectFactory.getProfileData(profileName));
				break;
			}
			case 38:
			case 40:
				performLoadedMibsUpdate(cmd);
				break;
			case 39:
				cmd.AddObjectAsOutputParm(TWGMIBRepository.getLoadedMibsInfo());
				break;
				
			case 41:
				cmd.AddObjectAsOutputParm(TWGMIBRepository.getAvailableMibsInfo());
				break;
			default:
				TWGRas.error(4096L, "TWGSNMPTask.ProcessCommand: " + showCommand(cc) + " Error: command unknown");
				// Unknown command codes get return code 3.
				cmd.SetReturnCode(3L);
				break;
			}
		} catch ( InvalidParmCountException e ) {
			TWGRas.error(4096L,
					"TWGSNMPTask.ProcessCommand:" + showCommand(cc) + "Error: invalid number of parameters " + e);
			cmd.SetReturnCode(5L);
		} catch ( ClassNotFoundException e ) {
			TWGRas.error(4096L,
					"TWGSNMPTask.ProcessCommand:" + showCommand(cc) + "Error: command object class unknown");
			cmd.SetReturnCode(4L);
		} catch ( NotSerializableException e ) {
			TWGRas.error(4096L,
					"TWGSNMPTask.ProcessCommand:" + showCommand(cc) + "Could not serialize response ", e);
		} catch ( ObjectStreamException ee ) {
			TWGRas.error(4096L,
					"TWGSNMPTask.ProcessCommand:" + showCommand(cc) + "Error: could not deserialize object string");
			cmd.SetReturnCode(6L);
		} catch ( DataStoreException e ) {
			TWGRas.error(4096L,
					"TWGSNMPTask.ProcessCommand:" + showCommand(cc) + "Error: DataStore exception thrown =" + e);
			cmd.SetReturnCode(9L);
		} catch ( TWGSNMPException sx ) {
			TWGRas.error(4096L, "TWGSNMPTask.ProcessCommand:" + showCommand(cc) + "Error: SNMP Task failure=" + sx);
			cmd.SetReturnCode(10L);
		}

		if ( TWGRas.isDebugEnabledH(4096L) ) {
			TWGRas.exitH(4096L, "Exiting TWGSNMPTask.ProcessCommand rc=" + cmd.ReturnCode());
		}
	}

	// ************************ end of command stuff *****************************

	private static String showCommand(int commandCode) {
		return " " + TWGSNMPConstants.showCommand(commandCode) + " ";
	}

	/**
	 * This requires an exact match. checkMinimumInputCount is used where the parameter list has
	 * variable length.
	 */
	private static void checkInputCount(Command cmd, int required) throws InvalidParmCountException {
		int received = cmd.NumInputParms();
		if ( required != received ) {
			throw new InvalidParmCountException(required, received);
		}
	}

	private static void checkMinimumInputCount(Command cmd, int required) throws InvalidParmCountException {
		int received = cmd.NumInputParms();
		if ( received < required ) {
			throw new InsufficientParmCountException(required, received);
		}
	}

	/**
	 * Compiles the MIB given either as a character array parameter or by its file name.
	 * 
	 * @param cmd
	 * @throws InvalidParmCountException
	 */
	private synchronized void performCompile(Command cmd) throws InvalidParmCountException {
		checkMinimumInputCount(cmd, 1);
		boolean success = true;

		try {
			String mibFileName = (String) cmd.GetObjectFromInputParm(0);
			char[] mibCharArray = null;

			// If the mib array exists in the input parameter list, get it.
			if ( cmd.NumInputParms() > 1 ) {
				mibCharArray = (char[]) cmd.GetObjectFromInputParm(1);
			}
			// Otherwise, read it in from the specified file
			else {
				try {
					// Read in the file into a char array

					File mibFile = new File(mibFileName);
					// Only files that resolve inside the product 'snmp' directory are read. Any
					// other path is reported as FileNotFoundException and becomes a compile
					// failure.
					if ( !isInMibDirectory(mibFile) ) {
						throw new FileNotFoundException(mibFileName);
					}
					FileInputStream in = new FileInputStream(mibFile);
					// The MIB file is decoded as US-ASCII. Its size is taken from available() on
					// the open stream.
					InputStreamReader inStreamReader = new InputStreamReader(in, "US-ASCII");
					int avail = in.available();
					mibCharArray = new char[avail];
					inStreamReader.read(mibCharArray);
					inStreamReader.close();
					in.close();
				} catch ( FileNotFoundException fne ) {
					success = false;
					TWGRas.error(4096L, "TWGSNMPTask.performCompile FileNotFoundException", fne);
				} catch ( IOException ie ) {
					success = false;
					TWGRas.error(4096L, "TWGSNMPTask.performCompile IOException", ie);
				}
			}

			// If we have a valid array, compile it

			if ( mibCharArray != null ) {
				TWGMIBCompiler Compiler = new TWGMIBCompiler();
				Compiler.ParseAddNewMIB(mibFileName, mibCharArray, this, cmd.DestinationAddress());
			}
		} catch ( ObjectStreamException x ) {
			success = false;
		} catch ( ClassNotFoundException e ) {
			success = false;
		}

		// A failure is both sent to the caller, when callbacks are on, and appended to the
		// compiler log.
		if ( !success ) {
			// Compilation Failed so reply
			CompilerCallback(cmd.DestinationAddress(), "Compile Failure", true);
			this.writeToCompilerLog("Compile Failure");
		}

		// The flag is reset so that a later compile started without callbacks does not send status
		// commands.
		DoCallback = false;
	}

	/**
	 * Tells whether the given file lies inside the product data 'snmp' directory.
	 * 
	 * @param file
	 * @return true if the file is inside the MIB directory.
	 * @throws IOException
	 */
	private static boolean isInMibDirectory(File file) throws IOException {
		File base = new File(TWGEnvironment.getProdDataDirectory() + File.separator + "snmp").getCanonicalFile();
		String basePath = base.getPath();
		// A trailing separator is added to the base path so that a sibling directory such as
		// "snmp2" does not pass the prefix test. Canonical paths resolve ".." and links before the
		// comparison is made.
		if ( !basePath.endsWith(File.separator) ) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalFile().getPath().startsWith(basePath);
	}

	/**
	 * Sends a compiler status message to the destination, if callbacks are enabled.
	 * 
	 * @param destination
	 * @param message
	 * @param finished
	 */
	void CompilerCallback(String destination, String message, boolean finished) {

		if ( DoCallback ) {
			Command cmd = new Command(7L);
			cmd.SetDestinationAddress(destination);
			try {
				cmd.AddObjectAsInputParm(message);
				cmd.AddObjectAsInputParm(new Boolean(finished));
				try {
					sn.SendAsynchCommand(cmd);
				} catch ( ServiceNodeClosedException sc ) {} catch ( InterruptedException ie ) {} catch ( ServiceNodeException sn ) {}
			} catch ( NotSerializableException nse ) {}
		}
	}

	/**
	 * Handles the get, get next and get bulk requests for a list of OIDs. Get bulk requests carry the max repetitions and non repeaters
	 * before the OIDs.
	 * 
	 * @param cmd
	 * @throws InvalidParmCountException
	 * @throws ObjectStreamException
	 * @throws NotSerializableException
	 * @throws ClassNotFoundException
	 */
	private void performSnmpRemoteGet(Command cmd) throws InvalidParmCountException, ObjectStreamException, NotSerializableException, ClassNotFoundException {
		boolean returnStatus = false;
		checkMinimumInputCount(cmd, 3);

		int offset = 3;
		Integer maxRepetitions = new Integer(0);
		Integer nonRepeaters = new Integer(0);

		Long correlatorID = (Long) cmd.GetObjectFromInputParm(0);
		Long moid = (Long) cmd.GetObjectFromInputParm(1);
		int version = ((Integer) cmd.GetObjectFromInputParm(2)).intValue();
		// Get bulk (code 25) has max repetitions and non repeaters at indexes 3 and 4, so its OIDs
		// start at 5 instead of 3. For example, 8 parameters for a get bulk give 3 OIDs.
		if ((int) cmd.CommandCode() == 25) {
			maxRepetitions = (Integer) cmd.GetObjectFromInputParm(3);
			nonRepeaters = (Integer) cmd.GetObjectFromInputParm(4);				
			offset = 5;	
		}

		TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
		if (snmpDevice != null) {
			int numOids = cmd.NumInputParms() - offset;

			String [] oids = new String[numOids];
			for (int i = 0; i < (cmd.NumInputParms()-offset); i++) {
				oids[i] = (String) cmd.GetObjectFromInputParm(i+offset);
			}

			GetSetControl getSetControl = new GetSetControl(sn, snmpDevice, oids, cmd.DestinationAddress(), correlatorID);

			// Version 0 means the device's own version
			if (version == 0) {
				version = snmpDevice.getVersion();
			}
			
			switch ((int)cmd.CommandCode() ) {
			case 23:
				returnStatus = getSetControl.SendGet(version);
				break;
			case 24:
				returnStatus = getSetControl.SendGetNext(version);
				break;
			case 25:
				// Get bulk is only sent for version 2; any other version answers false without
				// sending.
				if (version == 2) {
					returnStatus = getSetControl.SendGetBulk(version, maxRepetitions, nonRepeaters);
				} else {
					returnStatus = false;
				}
				break;
			}
		}
		cmd.AddObjectAsOutputParm(new Boolean(returnStatus));
	}


	/**
	 * Handles the set, inform and trap requests. The parameters after the header are triples of OID, type and value; a version 1 trap
	 * carries the agent address before them.
	 * 
	 * @param cmd
	 * @throws InvalidParmCountException
	 * @throws ObjectStreamException
	 * @throws NotSerializableException
	 * @throws ClassNotFoundException
	 */
	private void performRemoteOperation(Command cmd) throws InvalidParmCountException, ObjectStreamException, NotSerializableException, ClassNotFoundException {
		boolean returnStatus = false;
		checkMinimumInputCount(cmd, 5);

		Long correlatorID = (Long) cmd.GetObjectFromInputParm(0);
		Long moid = (Long) cmd.GetObjectFromInputParm(1);
		int version = ((Integer) cmd.GetObjectFromInputParm(2)).intValue();

		TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
		if (snmpDevice != null) {
			int inputParmOffset = 3;
			String agentAddr = null;
			// A version 1 trap (code 28) carries the agent address at index 3, which moves the
			// first triple to index 4.
			if (cmd.CommandCode() == 28L) {
				agentAddr = (String) cmd.GetObjectFromInputParm(3);
				inputParmOffset = 4;
			}
			// Each set is an OID, type and value triple. Integer division drops a trailing
			// incomplete triple. For example, 11 parameters with offset 3 give (11-3)/3 = 2 sets.
			int numSets = ((cmd.NumInputParms() - inputParmOffset)/3);

			String [] oids = new String[numSets];
			int [] types = new int[numSets];
			Object [] values= new Object[numSets];
			for (int i = 0; i < numSets; i++) {
				oids[i] = (String) cmd.GetObjectFromInputParm((i*3)+inputParmOffset);
				types[i] = ((Integer) cmd.GetObjectFromInputParm((i*3)+inputParmOffset+1)).intValue();
				values[i] = cmd.GetObjectFromInputParm((i*3)+inputParmOffset+2);
			}

			GetSetControl getSetControl = new GetSetControl(sn,snmpDevice,oids,types ,values,cmd.DestinationAddress(), correlatorID);

			// Version 0 means the device's own version
			if (version == 0) {
				version = snmpDevice.getVersion();
			}

			switch ((int)cmd.CommandCode() ) {
			case 26:
				returnStatus = getSetControl.SendSet(version);
				break;
			case 27:
				// An inform is sent for any version except 1. Trap code 28 needs version 1 and
				// code 29 needs version 2.
				if (version != 1) {
					returnStatus = getSetControl.SendInform(version);
				}  else {
					returnStatus = false;
				}
				break;
			case 28:
				if (version == 1) {
					returnStatus = getSetControl.SendTrap(1, agentAddr);
				}  else {
					returnStatus = false;
				}
				break;
			case 29:
				if (version == 2) {
					returnStatus = getSetControl.SendTrap(2, null);
				}  else {
					returnStatus = false;
				}
				break;
			}
		}
		cmd.AddObjectAsOutputParm(new Boolean(returnStatus));
	}


	private void performCreateDevice(Command cmd) throws InvalidParmCountException, ObjectStreamException, NotSerializableException, ClassNotFoundException {
		boolean retStatus = false;
		long moid = 0;

		checkInputCount(cmd, 1);
		TWGSNMPNewDevice newDevice = null;
		newDevice = (TWGSNMPNewDevice) cmd.GetObjectFromInputParm(0);

		if ( newDevice != null ) {
			SNMP stack = TWGSNMPDevice.GetSNMPStack();
			if ( stack != null ) {
				InetAddress destAddress = null;
				String ipAddress = null;
				try {
					destAddress = InetAddress.getByName(newDevice.address);
					ipAddress = destAddress.getHostAddress();
				} catch ( UnknownHostException uhx) {
		    			if ( TWGRas.isTraceSNMP ) {
		    				TWGRas.debug(4096L, "Can't resolve IP address for host \"" + newDevice.address + "\"");
		    			}
				}	
			
				if ( ipAddress != null ) {
					// The resolved numeric address replaces the given host name. The device check,
					// the device data and the seed list all use that dotted form.
					newDevice.address = ipAddress;
					TWGSNMPNewDeviceCheck newDeviceCheck = new TWGSNMPNewDeviceCheck(newDevice);
					if ( newDeviceCheck.isSNMP() ) {
						InetAddress localAddress = null;
						try {
							localAddress = InetAddress.getLocalHost();
							SNMPEntity source = new SNMPEntity(localAddress.getHostAddress());
	
							SNMPDeviceData deviceData = new SNMPDeviceData();
							deviceData.ipAddress = ipAddress;
							deviceData.version = newDevice.version;
							deviceData.communityName = newDevice.commOrProfName;
							deviceData.systemSubTree = newDeviceCheck.getSystemSubTree();
							deviceData.switchType = newDevice.switchType;
	
							SNMPMultiHomedcheck multiHomeCheck = new SNMPMultiHomedcheck(source, deviceData, true);
							moid = multiHomeCheck.getMoid();
							retStatus = true;
	
							// Did the caller also ask for a seed address?
							if ( newDevice.makeSeed ) {
								TWGSnmpDiscoveryData discoveryData = TWGSNMPDeviceObjectFactory.GetDiscoveryData();
								// Add this address as a seed unless it's already there.
								if ( !discoveryData.SeedAddresses.contains(ipAddress)) {
									discoveryData.SeedAddresses.addElement(ipAddress);
									// Add the default subnet filter
									discoveryData.SubNetFilters.addElement(new String("0.0.0.0"));
								}
								// Store the updated discovery data
								TWGSNMPDeviceObjectFactory.SetDiscoveryData(discoveryData);
							}	
	
						} catch ( UnknownHostException x ) {
							retStatus = false;
						}
					}
				}
			}
		}
		// Both outputs are always sent. moid stays 0 when the device could not be resolved or
		// checked, or was not an SNMP device.
		cmd.AddObjectAsOutputParm(new Boolean(retStatus));
		cmd.AddObjectAsOutputParm(new Long(moid));
	}

	/**
	 * Adds or loads the given set of MIB names in the repository. Unknown MIB names are returned with return code 1.
	 * 
	 * @param cmd
	 * @throws DataStoreException
	 * @throws NotSerializableException
	 * @throws ObjectStreamException
	 * @throws ClassNotFoundException
	 */
	private void performLoadedMibsUpdate(Command cmd) throws InvalidParmCountException, DataStoreException, NotSerializableException, ObjectStreamException,
			ClassNotFoundException, TWGSNMPException {
		checkInputCount(cmd, 1);
		int cc = (int) cmd.CommandCode();
		Set mibNames = (Set) cmd.GetObjectFromInputParm(0);
		try {
			switch ( cc ) {
			case 38:
				cmd.AddObjectAsOutputParm(TWGMIBRepository.add(mibNames));
				break;
			case 40:
				cmd.AddObjectAsOutputParm(TWGMIBRepository.load(mibNames));
				break;
			default:
				TWGRas.error(4096L, "TWGSNMPTask.performLoadedMibsUpdate:" + showCommand(cc) + "Error: unknown command");
				cmd.SetReturnCode(3L);
				break;
			}
		} catch ( MibDataHeader.UnknownMibException exception ) {
			// Return code 1 marks unknown MIB names. The unknown names are the only output in that
			// case.
			cmd.SetReturnCode(1L);
			cmd.AddObjectAsOutputParm(exception.getUnknown());
		}
	}

	/** Thrown when a command has the wrong number of input parameters. */
	public static class InvalidParmCountException extends TWGSNMPException {
		public int required;
		public int received;

		public InvalidParmCountException() {}

		public InvalidParmCountException(int required, int received) {
			this.required = required;
			this.received = received;
		}

		@Override
		public String toString() {
			return "received (" + received + ") != required (" + required + ")";
		}

	}

	public static class InsufficientParmCountException extends InvalidParmCountException {

		public int required;
		public int received;

		public InsufficientParmCountException(int minimum, int received) {
			this.required = minimum;
			this.received = received;
		}

		@Override
		public String toString() {
			return "received (" + received + ") < minimum required (" + required + ")";
		}
	}

}
