/*
 * Creates tiered managed objects for a host by probing it with a fixed set of protocol modules
 * plus one IPC check per TCP/IP interface, and answers server commands for creation, lookup and
 * discovery settings. A discovery pass expands the stored address ranges into single addresses and
 * splits them over up to five queued DiscoveryElement workers, each of which calls addNewObject
 * once per address. The static address range list is shared by discovery, the settings commands
 * and persistence, and every access locks on the list object itself. Lookups go to the static
 * systemTracker. The constructor stores itself in the static factory field, which getFactory and
 * setDiscoverySettings read, so an instance must exist before either is used.
 */
package com.syrerio.twg.tier;

import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.CIMModule;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.ManagedObjectFactoryDiscoverException;
import com.syrerio.twg.engine.NativeManagedObjectAddObject;
import com.syrerio.twg.engine.ProtocolModule;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObjectFactory;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.IpAddrUtil;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.UTFDataFormatException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code Tier0ManagedObjectFactory} acts just like a {@link TWGManagedObjectFactory} subclass 
 * with the exception that it provides the functionality of Tier 0 modules.
 */
public class Tier0ManagedObjectFactory extends TWGManagedObjectFactory {
	
	  /**
	   * The created managed object class parameter {@value}.
	   */
	  public static final String MO_CLASS = "com.syrerio.twg.tier.TieredManagedObject";

	  /**
	   * Dictionary key under which saveData writes this class's record and restoreData reads it
	   * back.
	   */
	  private final static String CLASSNAME = "com.syrerio.twg.tier.Tier0ManagedObjectFactory";
	  /**
	   * Written first in the saved record; restoreData rejects any record whose first int differs
	   * from this value.
	   */
	  private static final int CLASS_VERSION = 1;
	  private static final String ADDRESSSHADOWCLASS = "com.syrerio.twg.tier.TieredManagedObjectAddressEntryShadow";
	  private static final String ADDRESSNLSCLASS = "com.syrerio.twg.tier.TieredResources";
	  private static final String MONAME = "tier0mof.name"; // MOF NLS
	
	  private static final int UNICODE_TEXT_DATA = 1;
	
	  /**
	   * Also the number of elements queued whenever there are at least this many addresses; with
	   * fewer addresses, one element is queued per address instead.
	   */
	  private static final int MAX_THREADS_PER_DISCOVERY = 5;
	
	  /**
	   * Holds the most recently constructed instance; it stays null until a constructor runs.
	   */
	  private static Tier0ManagedObjectFactory factory;
	  
	  private ProtocolModule[] protocolModules;
	  /**
	   * Flat list of strings read in pairs: an even index holds a range start and the next index
	   * holds its end, where an end of a single space marks the start as a lone address. Each
	   * range takes two entries, so the list must have an even length.
	   */
	  private static ArrayList addressRangeList = new ArrayList();
	  
	  /**
	   * Shared tracker used by all the static find methods; each of them returns 0 when nothing
	   * matches.
	   */
	  static TieredManagedObjectTracker systemTracker = new TieredManagedObjectTracker();
	  
	  /**
	   * Holds the batch of the latest discovery pass; it stays null until a pass has addresses to
	   * queue.
	   */
	  private QueueBatch discQueueBatch;
	  /**
	   * Read by every DiscoveryElement before each address, so setting it stops all workers after
	   * the address they are on.
	   */
	  private boolean discoveryStopped;

	  /**
	   * Constructs a new {@code Tier0ManagedObjectFactory} for the default managed object class.
	   * 
	   * @throws ClassNotFoundException
	   */
	  public Tier0ManagedObjectFactory() throws ClassNotFoundException {
		  // Delegates to the main constructor with the default tiered managed object class.
		  this(MO_CLASS);
	  }

	  /**
	   * The constructor obtains the {@code TWGNativeManagedObjectFactory}, disables create filters, 
	   * sets up the name of the MOF and creates the protocol modules used by the MOF.
	   * 
	   * @param moClassName
	   * @throws ClassNotFoundException
	   */
     public Tier0ManagedObjectFactory(String moClassName) throws ClassNotFoundException {
    	    super(moClassName);
    	    // Published before the rest of the setup runs, so getFactory returns this instance
    	    // from this point on.
    	    factory = this;
    	    TWGManagedObjectFactory native_factory = TWGNativeManagedObjectFactory.GetFactory();
    	
    	    // Passes the native factory to the base class through addMorphMOF.
    	    addMorphMOF(native_factory);
    	    SetDiscoverySupported(true);
    	    setCreateFilterEnabled(false);
    	    setPingType(1);
    	    setAddObjectClassname("add.object.title", null);
    	    setName(MONAME, ADDRESSNLSCLASS);
    	    // The length of this array is part of the response count given to
    	    // TierConnectionListener in addNewObject, so adding a module changes how many
    	    // responses are awaited.
    	    protocolModules = new ProtocolModule[3];
    	    // Fixed set of protocol modules checked when creating objects
    	    protocolModules[0] = new TierModuleWindows();
    	    protocolModules[1] = new TierModuleSSH();
    	    protocolModules[2] = new CIMModule();
     }
     
     /**
      * Gets the tier0 {@code TWGManagedObjectFactory}
      * 
      * @return the tier0 {@code TWGManagedObjectFactory}
      */
     public static Tier0ManagedObjectFactory getFactory() {
    	 // Returns null if no instance has been constructed yet.
    	 return factory;
     }

     /**
      * Starts a discovery pass over the configured address ranges.
      */
     public void StartDiscoveryPass() throws ManagedObjectFactoryDiscoverException {
    	ArrayList addrRangeCopy;
    	String startAddress = null, endAddress = null;
    	ArrayList addresses;
    	DiscoveryElement discoveryElement;
    	int addrPerThread;
    		
    	// We need to check to see if we have an operation that needs
    	// to be aborted
    	if ((this.discQueueBatch == null) || (this.discQueueBatch.getQueuedCount() == 0)) {  // abort if the queue is not done
     		if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Creating new Tier 0 discovery");}
     	}else {
    		if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Aborting last Tier 0 discovery");}
    		stopDiscovery();
    		this.discQueueBatch = null;
    	}

    	// Cleared after any abort so the workers of the new pass do not exit at once.
    	discoveryStopped = false;
    	
    	// Copies the shared list under its lock so that a concurrent SET_DISCOVERY_SETTINGS cannot
    	// change it while the ranges are expanded.
    	synchronized (addressRangeList) {
    		addrRangeCopy = new ArrayList(addressRangeList.size());
    		addrRangeCopy.addAll(addressRangeList);
    	}
    	
    	addresses = new ArrayList(256);
    	
    	// Walks the copy two entries at a time as start/end pairs.
    	for (int i=0; i<addrRangeCopy.size(); i+=2) {
	    	startAddress = (String)addrRangeCopy.get(i);
	    	endAddress = (String)addrRangeCopy.get(i+1);
	    	
	    	if (!endAddress.equals(" ")) {
	    		if(TWGRas.isTraceTIER){
	    			TWGRas.debugH(72057594037927936L, "Range start = " + startAddress);
	    			TWGRas.debugH(72057594037927936L, "Range end = " + endAddress);
	    		}
	    		
	    		long endNum = IpAddrUtil.getIpAddrAsLong(endAddress);
	    		
				for (long n = IpAddrUtil.getIpAddrAsLong(startAddress); n<=endNum; n++) {
					String address = IpAddrUtil.ipAddrToString(n);
					if(!addresses.contains(address))
						addresses.add(address);
				}
			}
	    	else {
	    		if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Single address = " + startAddress);}
	    		if(!addresses.contains(startAddress))
	    			addresses.add(startAddress);
			}
    	}
    	
    	// Integer division: 12 addresses give 2 per element, while 4 addresses give 0 and take the
    	// one-per-address branch below. With no addresses at all, neither branch runs and no batch
    	// is queued.
    	addrPerThread = addresses.size() / MAX_THREADS_PER_DISCOVERY;
    	if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Tier 0 addrPerThread = " + addrPerThread);}
    	
    	if (addrPerThread > 0) {
    		discQueueBatch = new QueueBatch("Tier0 Discovery", MAX_THREADS_PER_DISCOVERY, false, 0);
    	
    		// With 12 addresses the first four elements take the slices 0-2, 2-4, 4-6 and 6-8, and
    		// the last one takes 8-12, so the division remainder always goes to the last element.
    		for (int i=0; i<MAX_THREADS_PER_DISCOVERY; i++) {
    			if(i==(MAX_THREADS_PER_DISCOVERY-1) ) {
    				if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Tier 0 Discovery element from " + (i*addrPerThread) + " to " + addresses.size());}
    				// The final element takes everything from its start index to the end of the
    				// list.
    				discoveryElement = new DiscoveryElement(this, addresses.subList(i*addrPerThread,addresses.size()));
    			} else {
    				if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Tier 0 Discovery element from " + (i*addrPerThread) + " to " + (i+1)*addrPerThread);}
    				discoveryElement = new DiscoveryElement(this, addresses.subList(i*addrPerThread, (i+1)*addrPerThread));
    			}
    			discQueueBatch.enqueue(discoveryElement);
    		}
    	}
    	else if (addresses.size() > 0) {
    		// There are more threads than addresses :-)
    		discQueueBatch = new QueueBatch("Tier0 Discovery", addresses.size(), true);
	    	for (int i=0; i<addresses.size(); i++) {
	    		if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Tier 0 Discovery element from " + i + " to " + (i+1));}
	    		// Each element gets a one-address subList view that shares the addresses list,
	    		// which is not changed after this point.
	    		discoveryElement = new DiscoveryElement(this, addresses.subList(i, (i+1)));
	    		discQueueBatch.enqueue(discoveryElement);
	    	}
    	}
    }
    
    /**
     * Method for signaling the end of discovery
     */
    public void stopDiscovery () {
    	// The flag is set before the batch is finalized so that running workers stop at their next
    	// address. If no batch exists yet, the resulting NullPointerException is caught below and
    	// logged.
    	discoveryStopped = true;
    	try {
    		discQueueBatch.finalize();
    	}catch(Throwable t) {
    		TWGRas.error(72057594037927936L, t);
    	}
    }
    
    /**
     * Queue work item that runs addNewObject, with no name and no protocol, for each address in
     * its slice.
     */
    private static class DiscoveryElement implements QueueElement {
    	private Tier0ManagedObjectFactory tierMof;
    	private List addresses;
    	private boolean stopThread;
    	
    	public DiscoveryElement(Tier0ManagedObjectFactory tierMof, List addresses) {
        	this.tierMof = tierMof;
        	this.addresses = addresses;
    	}
    	
    	public void process(int qType) {
		if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Tier 0 discovery element started");}
    		// The stop flag is checked before each address, so an address whose probe has already
    		// started runs to the end.
    		for (int i=0; i<addresses.size() && (!tierMof.discoveryStopped); i++) {
				tierMof.addNewObject(null, null, (String)addresses.get(i));
			}
		if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "Tier 0 discovery element finished");}
    	}
    }
     
     /**
      * Determines if the managed object is handled by this factory.
      * 
      * @param   mofInstanceOf   instanceOf request
      * @param   mo              TWGManagedObject object
      * @return  2 if the object is a {@code TieredManagedObject}, 3 otherwise
      */

	public byte instanceOf(TWGMofInstanceOf mofInstanceOf,TWGManagedObject mo)
	{
		byte retVal;
		
		// Reports 2 for tiered managed objects and 3 for any other object.
		if(mo instanceof TieredManagedObject){
			retVal = 2;
		}else{
			retVal = 3;
		}

		return retVal;
	}

	/**
	 * MOF override that takes the address entry record from the tiered managed object.
	 */
	protected byte[] getOurAddressEntryRecord(TWGManagedObject managedObject) {
		// The cast throws ClassCastException unless the object is a TieredManagedObject.
		TieredManagedObject tieredMO = (TieredManagedObject)managedObject;
		return(tieredMO.getOurAddressEntryRecord());
	}

	/**
	* @return Returns the protocolModules.
	 */
	ProtocolModule[] getModules() {
		return protocolModules;
	}

	/**
	 * Finds a managed object by attribute hint list.
	 * @return Returns the managed object ID if found or 0 if not.
	 */
	public static long findByAttributeHintList(AttributeHintList attributeHintList) {
		// Delegates to the shared tracker; 0 means not found.
		return (systemTracker.findByAttributeHintList(attributeHintList));
	}

	/**
	 * Finds a managed object by UID.
	 * @return Returns the managed object ID if found or 0 if not.
	 */
	public static long findByUID(long uid) {
		return systemTracker.findByUID(uid);
	}

	/**
	 * Finds a managed object by fingerprint.
	 * @return Returns the managed object ID if found or 0 if not.
	 */
	public static long findByFingerprint(String fingerprint) {
		return systemTracker.findByFingerprint(fingerprint);
	}

	/**
	 * Finds a managed object by address information such as IP.
	 * @return Returns the managed object ID if found or 0 if not.
	 */
	public static long findByAddressInfo(TWGStringArray ipStringArray, TWGStringArray hostStringArray, TWGStringArray macStringArray) {
		return systemTracker.findByAddressInfo(ipStringArray, hostStringArray, macStringArray);
	}

	/**
	 * Handles server commands for this factory.
	 */
	void serverCommandReceived(Command command) {
		byte result;

		// Codes not listed here produce no output parameter.
		switch ((int)command.CommandCode()) {
			// Attempt to create a managed object
			case TierTaskServer.CREATE_MO_TIER0:
				if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "CREATE_MO_TIER0");}
				// Stays 3 and is still returned as output when the input parameters cannot be
				// read.
				result = 3;
				try {
					String name = (String)command.GetObjectFromInputParm(0);
					String address = (String)command.GetObjectFromInputParm(1);
					// A null protocol makes addNewObject probe every TCP/IP interface and protocol
					// module.
					result = addNewObject(name, null, address);
				}
				catch (ObjectStreamException e) {}
				catch (ClassNotFoundException e) {}

				try {
					command.AddObjectAsOutputParm(new Byte(result));
				}
				catch (NotSerializableException e) {}
				break;
				
			case TierTaskServer.CREATE_SYSTEM:
				if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "CREATE_SYSTEM");}
				result = 3;
				try {
					String name = (String)command.GetObjectFromInputParm(0);
					String protocol = (String)command.GetObjectFromInputParm(1);
					String address = (String)command.GetObjectFromInputParm(2);
					// A protocol that does not start with TCPIP is handed straight to the native
					// add command inside addNewObject.
					result = addNewObject(name, protocol, address);
				}
				catch (ObjectStreamException e) {}
				catch (ClassNotFoundException e) {}

				try {
					command.AddObjectAsOutputParm(new Byte(result));
				}
				catch (NotSerializableException e) {}
				break;
				
				// Get the current address range settings used for discovery
			case TierTaskServer.GET_DISCOVERY_SETTINGS:
				if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "GET_DISCOVERY_SETTINGS");}
				getDiscoverySettings(command);
				break;
				
				// Set the address range settings used for discovery
			case TierTaskServer.SET_DISCOVERY_SETTINGS:
				if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "SET_DISCOVERY_SETTINGS");}
				setDiscoverySettings(command);
				break;
			
			case TierTaskServer.FIND_BY_UID:
				// Declared in this case but in scope for the whole switch, which is why the later
				// cases only assign it.
				long moid = 0;

				try {
					// The first input parameter must be a Long; only stream and class-loading
					// failures are caught below.
					Long uid = (Long)command.GetObjectFromInputParm(0);
					if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "FIND_BY_UID, uid = " + Long.toHexString(uid.longValue()));}
					moid = Tier0ManagedObjectFactory.findByUID(uid.longValue());
					if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "FIND_BY_UID, moid = " + moid);}
				}
				catch (ObjectStreamException e) {}
				catch (ClassNotFoundException e) {}

				try {
					command.AddObjectAsOutputParm(new Long(moid));
				}
				catch (NotSerializableException e) {}
				break;
			
			case TierTaskServer.FIND_BY_FINGERPRINT:
				moid = 0;

				try {
					String fingerprint = (String)command.GetObjectFromInputParm(0);
					if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "FIND_BY_FINGERPRINT, fingerprint = " + fingerprint);}
					moid = findByFingerprint(fingerprint);
					if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "FIND_BY_FINGERPRINT, moid = " + moid);}
				}
				catch (ObjectStreamException e) {}
				catch (ClassNotFoundException e) {}

				try {
					command.AddObjectAsOutputParm(new Long(moid));
				}
				catch (NotSerializableException e) {}
				break;
	
			case TierTaskServer.FIND_BY_ADDRESS_INFO:
				moid = 0;

				try {
					TWGStringArray ipStringArray = (TWGStringArray)command.GetObjectFromInputParm(0);
					TWGStringArray hostStringArray = (TWGStringArray)command.GetObjectFromInputParm(1);
					TWGStringArray macStringArray = (TWGStringArray)command.GetObjectFromInputParm(2);
					if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "FIND_BY_ADDRESS_INFO: " + ipStringArray + " " + hostStringArray + " " + macStringArray);}
					moid = Tier0ManagedObjectFactory.findByAddressInfo(ipStringArray, hostStringArray, macStringArray);
					if(TWGRas.isTraceTIER){TWGRas.debugH(72057594037927936L, "FIND_BY_ADDRESS_INFO, moid = " + moid);}
				}
				catch (ObjectStreamException e) {}
				catch (ClassNotFoundException e) {}

				try {
					command.AddObjectAsOutputParm(new Long(moid));
				}
				catch (NotSerializableException e) {}
				break;
		}
	}

	/**
	 * Deals directly with the attempt to create a managed object.  Runs inline with the
	 * calling thread.
	 */
	private byte addNewObject(String name, String protocol, String address) {
		// Return values: 0 when an object was added, 1 for a native return code of 1 or an
		// unresolvable host, 2 when a matching object already exists, and 3 for any other outcome,
		// including when no protocol answered.
		byte result = 3;
		
		if(TWGRas.isTraceTIER){
			TWGRas.debug(72057594037927936L,"Tier0: addNewObject name = " + name + ", protocol = " + protocol + ", address = " + address);
		}

		// A non-null protocol that does not start with TCPIP skips probing and is sent to the
		// native add command; a null or TCPIP protocol takes the probe path below.
		if (protocol != null && protocol.startsWith("TCPIP") == false) {
			NativeManagedObjectAddObject addcmd = new NativeManagedObjectAddObject(name,protocol,address,0L);
			try {
				TWGServerServiceNode.GetServiceNode().SendCommand(addcmd);
				if (addcmd.ReturnCode() == 0L)
					result = 0;
				else if (addcmd.ReturnCode() == 1L)
					result = 1;
				else
					result = 3;
			} catch (ServiceNodeException e) {
				TWGRas.error(72057594037927936L,"Tier0: ServiceNodeException sending NativeManagedObjectAddObject",e);
			} catch (InterruptedException e) {
				TWGRas.error(72057594037927936L,"Tier0: InterruptedException sending NativeManagedObjectAddObject",e);
			}
		} else {
			// resolve IP address for hostname
			InetAddress destAddress = null;
			try {
				// Accepts a host name or an address literal. On failure, destAddress stays null
				// and the method returns 1.
				destAddress = InetAddress.getByName(address);
			} catch (UnknownHostException e) {
				if(TWGRas.isTraceTIER){TWGRas.debug(72057594037927936L, "Tier0: Can't resolve IP address for host \"" + address + "\"");}
				result = 1;
			}
			
			// attrIds, attrTypes and hintStrings are parallel arrays indexed together by
			// AttributeHintList, so each must keep 16 entries in the same order.
			if (destAddress != null) {
				// setup the hint array
				String[] attrIds = {"MO.IPaddrs",
						"MO.IPhosts",
						"MO.OpSys",
						"MO.OpSysMajVer",
						"MO.OpSysMinVer",
						"NativeMO.path",
						"NativeMO.uniqueid",
						"MO.UUID",
						"MO.MachineTypeModel",
						"MO.SerialNumber",
						"MO.SSHVersion",
						"MO.SSHFingerprint",
						"MO.LparID",
						"MO.URL",
						"MO.WBEMPort",
						"slp-service-type",
				};
				
				int[] attrTypes = {
						1,
						1,
						0,
						2,
						2,
						0,
						2,
						9,
						0,
						0,
						0,
						0,
						0,
						0,
						4,
						0,
				};
				
				String[] hintStrings = {"slp:ip-address",
						"",
						"",
						"",
						"",
						"",
						"slp:uid",
						"slp:uuid",
						"slp:machinetype-model",
						"slp:serial-number",
						"",
						"",
						"slp:lparid",
						"slp:web-url",
						"slp:wbem-port",
						"service:management-software.IBM:director-agent"
				};
				
				AttributeHintList attributeHintList = new AttributeHintList(attrIds,attrTypes,hintStrings);
				TWGStringArray ipAddresses = new TWGStringArray();
				ipAddresses.appendValue(destAddress.getHostAddress());
				attributeHintList.setAttributeValue("MO.IPaddrs",ipAddresses);
				// getCanonicalHostName returns the address text when reverse lookup fails, so a
				// host name is only recorded when a real name came back.
				if (destAddress.getHostAddress().equals(destAddress.getCanonicalHostName()) == false) {
					TWGStringArray hostnames = new TWGStringArray();
					hostnames.appendValue(destAddress.getCanonicalHostName());
					attributeHintList.setAttributeValue("MO.IPhosts",hostnames);
				}
				
				// Shared with the listener to coordinate the asynchronous check responses.
				final Object semaphore = new Object();
				ArrayList interfacesList = new ArrayList();
				// If they didn't specify a protocol then create one check for each interface
				if (protocol == null) {
					try {
						// Asks NetMgr for its interfaces. If the send fails, the exceptions are
						// swallowed and interfacesList stays empty, so only the protocol modules
						// are probed.
						Command cmd = new Command(17L);

						// Ask the network manager for its interfaces
						cmd.SetDestinationAddress("NetMgr");
						byte[] buffer = new byte[4];
						IntelByteBuffer.WriteLONG(buffer, 1, 0);
						cmd.AttachInputParm(buffer);
						TWGServerServiceNode.GetServiceNode().SendCommand(cmd);

						// Output parameter 0 holds the interface count and parameters 1 to n hold
						// the names; only names starting with TCPIP are kept.
						if (cmd.ReturnCode() == 0) {
							// If the operation was successful, get the number of interfaces we got returned.
							int numInterfaces = IntelByteBuffer.ReadUSHORT(cmd.OutputParm(0), 0);

							for (int interfaceIndex = 0; interfaceIndex < numInterfaces; interfaceIndex++) {
								// Get the interface details
								String interfaceName = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(interfaceIndex + 1), 0);
								if (interfaceName.startsWith("TCPIP"))
									interfacesList.add(interfaceName);
							}
						}
					} catch (ServiceNodeException e) {
					} catch (InterruptedException e) {
					}
				} else {
					interfacesList.add(protocol);					
				}

				// Must be created with the total number of checks before any check starts: for
				// example, two TCP/IP interfaces plus three modules means waiting for 5 responses.
				TierConnectionListener connectionListener = new TierConnectionListener(protocolModules.length + interfacesList.size(),semaphore,attributeHintList);
				// Add the TCP/IP interfaces
				for (int i=0;i<interfacesList.size();i++) {
					AttributeHintList tempAttributeHintList = new AttributeHintList(attrIds,attrTypes,hintStrings);
					TWGStringArray tempIpAddresses = new TWGStringArray();
					tempIpAddresses.appendValue(destAddress.getHostAddress());
					tempAttributeHintList.setAttributeValue("MO.IPaddrs",tempIpAddresses);
					// Each interface check gets its own hint list whose native path is the
					// interface name, then "::", then the address as given by the caller.
					tempAttributeHintList.setAttributeValue("NativeMO.path",new TWGString((String)interfacesList.get(i)+"::"+address));
					TierModuleIPC tierModuleIPC = new TierModuleIPC();
					tierModuleIPC.manualCreateCheck(new InetSocketAddress(destAddress, tierModuleIPC.getDefaultPort()), tempAttributeHintList, connectionListener);
				}

				for (int i=0;i<protocolModules.length;i++) {
					AttributeHintList tempAttributeHintList = new AttributeHintList(attrIds,attrTypes,hintStrings);
					// Each module probes its own default port and fills a fresh hint list; the
					// listener was built around attributeHintList, which is read after the wait.
					protocolModules[i].manualCreateCheck(new InetSocketAddress(destAddress, protocolModules[i].getDefaultPort()), tempAttributeHintList, connectionListener);
				}
				
				// Blocks until the listener has received every expected response, so protoFlags
				// below reflects all checks.
				connectionListener.waitForAllResponses();
				
				byte protoFlags = connectionListener.getProtocols();
				
				// With flag bit 8 set, the native object path is taken; it needs
				// NativeMO.uniqueid, and if that value is absent, result stays 3.
				if ((protoFlags & 8) != 0) {
					DataValue uidDataValue = attributeHintList.getAttributeValue("NativeMO.uniqueid");
					if (uidDataValue != null) {
						long uniqueId = ((TWGLong)uidDataValue).getValue();
						TWGManagedObject managedObject = TWGNativeManagedObject.FindByUniqueID(uniqueId);
						// A native object with this unique ID already exists, so the result is 2.
						if (managedObject != null) {
							result = 2;
						} else {
							// check for other object without the uuid
							// report it as existing if we find it
							// if we don't find it than add all objects specified
							long moid = Tier0ManagedObjectFactory.findByAttributeHintList(attributeHintList);
							if (moid != 0) {
								managedObject = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
								if (managedObject != null) {
									managedObject.startPing();
								}
								result = 2;
							} else {
								// Sends one add command for each interface and address pair;
								// result holds the outcome of the last command sent. For example,
								// two interfaces and one address send two commands and report the
								// second.
								TWGStringArray addresses = (TWGStringArray)attributeHintList.getAttributeValue("MO.IPaddrs");
	
								// try each interface and address pair
								for (int i=0;i<interfacesList.size();i++) {
									for (int j=0;j<addresses.getLength(); j++) {
										NativeManagedObjectAddObject addcmd = null;
										if (name != null)
											addcmd = new NativeManagedObjectAddObject(name,(String)interfacesList.get(i),addresses.getValueAt(j),0L);
										else
											addcmd = new NativeManagedObjectAddObject("",(String)interfacesList.get(i),addresses.getValueAt(j),0L);
										try {
											TWGServerServiceNode.GetServiceNode().SendCommand(addcmd);
											if (addcmd.ReturnCode() == 0L)
												result = 0;
											else if (addcmd.ReturnCode() == 1L)
												result = 1;
											else
												result = 3;
										} catch (ServiceNodeException e) {
											TWGRas.error(72057594037927936L,"Tier0: ServiceNodeException sending NativeManagedObjectAddObject",e);
										} catch (InterruptedException e) {
											TWGRas.error(72057594037927936L,"Tier0: InterruptedException sending NativeManagedObjectAddObject",e);
										}
									}
								}
							}
						}
					}
				} else if (protoFlags > 0) {
					long moid = Tier0ManagedObjectFactory.findByAttributeHintList(attributeHintList);
					if (moid == 0) {
	    				new TieredManagedObject(name, destAddress, protoFlags, attributeHintList);
	    				// Flag bit 4 selects the tier 1 filter and otherwise the tier 0 filter is
	    				// used.
	    				if ((protoFlags & 4) != 0) {
	    					TierFilterGenerator.makeTier1FilterIfNeeded();
	    				} else {
	    					TierFilterGenerator.makeTier0FilterIfNeeded();
	    				}
	    				result = 0;
					} else {
						TWGManagedObject managedObject = TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
						if (managedObject != null) {
							TWGStringArray newIpAddresses = new TWGStringArray();
							newIpAddresses.appendValue(destAddress.getHostAddress());
							TWGStringArray oldAddresses = (TWGStringArray)managedObject.getAttributeValue("MO.IPaddrs",null);

							for (int i=0;i<oldAddresses.getLength();i++) {
								if (!oldAddresses.getValueAt(i).equals(destAddress.getHostAddress()))
									newIpAddresses.appendValue(oldAddresses.getValueAt(i));
							}
							managedObject.setAttributeValue("MO.IPaddrs",newIpAddresses);
							// need to make sure this MO will respond to ping, so start another ping if it was already created
							managedObject.startPing();
						}
						// Reported as existing even when the ID no longer maps to a live object.
						result = 2;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Deals directly with the attempt to get the current discovery settings.  Runs inline with
	 * the command receive thread.
	 */
	private void getDiscoverySettings(Command command) {
		// Only answers a request with no input parameters; any other request gets no output at
		// all.
		if (command.NumInputParms() == 0) {
			try {
				synchronized (Tier0ManagedObjectFactory.addressRangeList) {
					// Attaches the shared list while holding its lock.
					command.AddObjectAsOutputParm(Tier0ManagedObjectFactory.addressRangeList);
				}
			}
			catch (NotSerializableException e) {}
		}
	}

	/**
	 * Deals directly with the attempt to set the current discovery address range settings.  Runs
	 * inline with the command receive thread.
	 */
	private void setDiscoverySettings(Command command) {
		boolean retStatus = false;
		
		// Requires exactly one input parameter, which must be an ArrayList of range strings.
		if (command.NumInputParms() == 1) {
			try {
				ArrayList addrRangeList = (ArrayList) command.GetObjectFromInputParm(0);
				synchronized (Tier0ManagedObjectFactory.addressRangeList) {
					// Clears and refills the existing list rather than replacing it, because the
					// static list object is also the lock that the other methods use.
					Tier0ManagedObjectFactory.addressRangeList.clear();
					Tier0ManagedObjectFactory.addressRangeList.addAll(addrRangeList);
					retStatus = true;
				}
			}
			catch (ObjectStreamException e) {}
			catch (ClassNotFoundException e) {}
			
			try {
				// Reports false when the input parameter could not be read.
				command.AddObjectAsOutputParm(new Boolean(retStatus));
			}
			catch (NotSerializableException e){}
			
			// The save runs whether or not the update succeeded; it goes through the static
			// factory, so an instance must already be constructed.
			try {
				Tier0ManagedObjectFactory.factory.setSaveRequired();
				Tier0ManagedObjectFactory.factory.save();
			}
			catch (TWGPersistentObjectSaveException e) {}
		}
	}

	/**
	 * The {@code saveData} saves the factory data together with the discovery address ranges.
     * 
     * @param dictionary  Dictionary work area
     * @exception TWGPersistentObjectSaveException
     */
  	protected void saveData(TWGPersistentObjectDictionary dictionary)
  		throws TWGPersistentObjectSaveException
     {
    	// The base data is saved first. This class's record then holds the version, the entry
    	// count and each entry in modified UTF-8.
    	super.saveData(dictionary);
    	TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();
    	buffer.writeInt(CLASS_VERSION);
    	// Locked so that the count written matches the entries that follow it.
    	synchronized (addressRangeList) {
			buffer.writeInt(addressRangeList.size());
			for (int i=0;i<addressRangeList.size();i++) {
				buffer.writeUTF((String)addressRangeList.get(i));
			}
		}
    	dictionary.put(CLASSNAME,buffer.toByteArray());
     }

	/**
     * The {@code restoreData} restores the factory data and the discovery address ranges.
     *
     * @param dictionary                        Dictionary work area.
     * @param resolveObjectReferences           Flag to resolve the object ID list
     *						                     to object references.
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary, 
    	boolean resolveObjectReferences) 
    	throws TWGPersistentObjectRestoreException
    {
    	// The base class restores first. The range list is read only in the pass without reference
    	// resolution; the resolving pass only logs the object ID.
    	super.restoreData(dictionary,resolveObjectReferences);
    	
    	if (resolveObjectReferences == false) {
    		byte[] data = dictionary.get(CLASSNAME);
    		// A missing record leaves the current range list unchanged.
    		if (data != null) {
    			TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(data);
  
    			int versionTest = buffer.readInt();
    			switch (versionTest) {
    				case (CLASS_VERSION): 
    					try {
							synchronized (addressRangeList) {
								// The old entries are cleared only after the version matches, so
								// an unknown version leaves the list untouched.
								addressRangeList.clear();
								int addressCount = buffer.readInt();
								for (int i=0; i<addressCount; i++) {
									addressRangeList.add(buffer.readUTF());
								}
							}
    					}
    					catch (UTFDataFormatException e) {
    						// A malformed string aborts the restore, and the list keeps whatever
    						// entries were read before it.
    						throw new TWGPersistentObjectRestoreException();
    					}
    					break;
    				
    				default:
    					// Any version other than CLASS_VERSION is logged and rejected.
    					TWGRas.entryExit(72057594037927936L,"MOF Restore failed - Invalid Tier0ManagedObjectFactory Class Version");
    					throw new TWGPersistentObjectRestoreException();
    			}
    		}
    	}
    	else {
    		long ID = 0;
    		
    		try {
    			// Read only for the log message; an invalid ID fails the restore.
    			ID = ObjectID();
    		}
    		catch (InvalidObjectIDException e) {
    			ID = 0;
    			throw new TWGPersistentObjectRestoreException();
    		}

    		TWGRas.entryExit(72057594037927936L,"Tier0ManagedObjectFactory Restored: " + ID);  		
    	}
    }

}
