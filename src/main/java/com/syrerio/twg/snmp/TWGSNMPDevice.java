/*
 * Represents a device reached over SNMP as a persisted managed object that holds its address
 * blocks and its SNMP data: version, community or profile name, system group values, engine ID and
 * switch type. Static state shared by every instance is created by Initialize and used by the ping
 * and lookup helpers: the SNMP stack, the discovery engine, a local source entity and a device
 * tracker. CheckAdd either has the tracker update a known device or constructs a new one, which
 * saves itself and joins the tracker. startPing hands off to the nested PingRequest, which sends a
 * GET for six system values and updates the stored values, OS type and state from the reply. It
 * then sends a second GET whose reply rebuilds the client service list. saveData writes a
 * versioned byte layout, and restoreData reads it back for stored versions one through six.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFingerprint;
import com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener;
import com.syrerio.twg.engine.TWGMorph;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmputils.TimeticksVbl;

import java.io.IOException;
import java.io.UTFDataFormatException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Listens to its own life-cycle events, but only when built by the no-argument constructor used
 * for restoring, so such a device can still join the tracker on a change with reason 2.
 */
public class TWGSNMPDevice extends TWGManagedObject implements TWGManagedObjectLifeCycleListener {
	public final static String CLASSNAME                    = "com.syrerio.twg.snmp.TWGSNMPDevice";

	/**
	 * Shared by all instances and looked up by address blocks, engine ID or object ID; CheckAdd,
	 * the lookup helpers, restoreData and Delete keep it in step with the live devices.
	 */
	protected static TWGSNMPDeviceTracker deviceTracker     = new TWGSNMPDeviceTracker();
	/**
	 * Both references stay null until Initialize runs, and Engine is always built on top of Stack,
	 * so Stack has to exist first.
	 */
	protected static SNMP Stack;
	protected static SNMPDisc Engine;

	/**
	 * Written first by saveData; restoreData switches on it, so a layout change needs a new case
	 * there while the old cases stay readable.
	 */
	private static final int    CLASS_VERSION               = 6;
	private static final int    VERSION_FIVE                = 5;
	private static final int    VERSION_FOUR                = 4;
	private static final int    VERSION_THREE               = 3;
	private static final int    VERSION_TWO                 = 2;
	private static final int    VERSION_ONE                 = 1;

	/**
	 * attrib_ids, attrib_labels and attrib_types are parallel arrays where index i describes one
	 * attribute; getAttributeDescription treats indexes 6 to 12 as the SNMP-specific ones, so
	 * reordering any one array breaks the others.
	 */
	private static final String[] attrib_ids = {
		"MO.IPaddrs", "MO.IPhosts", "MO.MACAddrList", "MO.OpSys", "MO.OpSysMajVer", "MO.OpSysMinVer",
		"SNMPMO.engineID", "SNMPMO.sysName", "SNMPMO.sysDescr", "SNMPMO.sysContact", "SNMPMO.sysLocation", "SNMPMO.sysObjectID",
		"SNMPMO.sysUpTime"
	};

	private final static String[] attrib_labels = {
		"attrib.lbl.ip_addrs", "attrib.lbl.ip_hosts", "attrib.lbl.MACAddrList", "attrib.lbl.os_type", "attrib.lbl.os_maj_ver", "attrib.lbl.os_min_ver",
		"VAR.engineID", "VAR.sysName", "VAR.sysDescr", "VAR.sysContact", "VAR.sysLocation", "VAR.sysObjectID",
		"VAR.sysUpTime"
	};

	/**
	 * Holds the type code that getAttributeType returns for the attribute at the same index in
	 * attrib_ids.
	 */
	private static final int[] attrib_types = {
		1, 1, 1, 0, 2, 2,
		9, 0, 0, 0, 0, 0,
		0
	};

	/**
	 * getSwitchImageSetID turns this list into a persisted image set for switch type 1, and the
	 * two lists below serve types 2 and 3; each list is passed whole to TWGImageSet.FindImageSet.
	 */
	private static final String[] EN_SWITCH_IMAGE_SET = {
		"/com/syrerio/twg/snmp/images/enswitchind32.gif",
		"/com/syrerio/twg/snmp/images/enswitchon32.gif",
		"/com/syrerio/twg/snmp/images/enswitchoff32.gif",
		"/com/syrerio/twg/snmp/images/enswitchon32.gif",
		"/com/syrerio/twg/snmp/images/enswitchoff32.gif",
		"/com/syrerio/twg/snmp/images/enswitchon32.gif",
		"/com/syrerio/twg/snmp/images/enswitchind16.gif",
		"/com/syrerio/twg/snmp/images/enswitchon16.gif",
		"/com/syrerio/twg/snmp/images/enswitchoff16.gif",
		"/com/syrerio/twg/snmp/images/enswitchon16.gif",
		"/com/syrerio/twg/snmp/images/enswitchoff16.gif",
		"/com/syrerio/twg/snmp/images/enswitchon16.gif"
	};

	private static final String[] FC_SWITCH_IMAGE_SET = {
		"/com/syrerio/twg/snmp/images/fcswitchind32.gif",
		"/com/syrerio/twg/snmp/images/fcswitchon32.gif",
		"/com/syrerio/twg/snmp/images/fcswitchoff32.gif",
		"/com/syrerio/twg/snmp/images/fcswitchon32.gif",
		"/com/syrerio/twg/snmp/images/fcswitchoff32.gif",
		"/com/syrerio/twg/snmp/images/fcswitchon32.gif",
		"/com/syrerio/twg/snmp/images/fcswitchind16.gif",
		"/com/syrerio/twg/snmp/images/fcswitchon16.gif",
		"/com/syrerio/twg/snmp/images/fcswitchoff16.gif",
		"/com/syrerio/twg/snmp/images/fcswitchon16.gif",
		"/com/syrerio/twg/snmp/images/fcswitchoff16.gif",
		"/com/syrerio/twg/snmp/images/fcswitchon16.gif"
	};

	private static final String[] IB_SWITCH_IMAGE_SET = {
		"/com/syrerio/twg/snmp/images/infiniswitchind32.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchon32.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchoff32.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchon32.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchoff32.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchon32.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchind16.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchon16.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchoff16.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchon16.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchoff16.gif",
		"/com/syrerio/twg/snmp/images/infiniswitchon16.gif"
	};

	/**
	 * updateOS searches sysDescr for these prefixes; the version text starts right after the
	 * prefix and ends at the next space.
	 */
	private final static String VERSION_SPACE       = "Version ";
	private final static String NETWARE_SPACE       = "NetWare ";
	private final static String OS_400_SPACE        = "OS/400 ";
	private final static String AIX_VERSION_SPACE   = "Base Operating System Runtime AIX version: ";

	/**
	 * Filled the first time a device of each switch type asks for its image set, then reused by
	 * every device.
	 */
	private static TWGImageSet ethernetSwitchImageSet;
	private static TWGImageSet fiberChannelSwitchImageSet;
	private static TWGImageSet infinibandSwitchImageSet;

	private final static String snmpBundleName              = "com.syrerio.twg.snmp.TWGSNMPResources";
	/**
	 * The SNMP bundle labels the SNMPMO attributes; the engine bundle labels the generic MO
	 * attributes and also supplies the OS type display strings.
	 */
	private static MultiLocaleBundle snmpNlsBundle          = MultiLocaleBundle.getSharedBundle( snmpBundleName );
	private static MultiLocaleBundle engineNlsBundle        = MultiLocaleBundle.getSharedBundle( "com.syrerio.twg.engine.NativeEngineNLS" );

	/**
	 * The local-host entity used as the sender of every PDU a PingRequest submits; it is created
	 * by the first sendPing and then shared.
	 */
	private static SNMPEntity       Source;

	/**
	 * Replaced as a whole by SetAddressList and restoreData; currentAddressInUse indexes into it.
	 */
	private SNMPAddressBlock[]      AddressBlock;
	private SNMPDeviceData          deviceData;

	/**
	 * Checked on each read by getCurrentAddressInUse, which resets it to 0 when the list has
	 * shrunk below it.
	 */
	private int                     currentAddressInUse;
	/**
	 * Set under the class lock by Delete so that the tracker removal happens only once.
	 */
	private boolean                 Removed;

	/**
	 * The outstanding request, if any; PingRequest.update clears it after handling a reply or a
	 * timeout, and startPing replaces it.
	 */
	private PingRequest             pingRequest;
	private String                  os_type;
	/**
	 * -1 means unknown, and getAttributeValue then returns null for that version attribute.
	 */
	private int                     os_maj_ver = -1;
	private int                     os_min_ver = -1;

	/**
	 * Constructs an SNMP Device Instance with the following values
	 * @param address - a string representation of the IP address of the remote host
	 * @param context - the SNMP community name to poll the host
	 * @param subNet - the subnet mask
	 */
	public TWGSNMPDevice( String address, String context, int subNet ) {
		// The address fills both the first and third constructor arguments, and the block is
		// committed as GetSNMPDeviceID does for its temporary block before the tracker sees it.
		SNMPAddressBlock[] newAddressBlock = { new SNMPAddressBlock( address, null, address, null, 0, 1 ) };
		newAddressBlock[ 0 ].Commit();

		// All system strings start empty rather than null because updateOS calls startsWith and
		// equals on them and saveData writes them with writeUTF; switchType 0 means no switch
		// image.
		SNMPDeviceData deviceData = new SNMPDeviceData();
		deviceData.ipAddress = address;
		deviceData.version = 1;
		deviceData.communityName = context;
		deviceData.mask = subNet;
		deviceData.systemSubTree = new SystemSubTree();
		deviceData.systemSubTree.sysDescr = "";
		deviceData.systemSubTree.sysObjectID = "";
		deviceData.systemSubTree.sysContact = "";
		deviceData.systemSubTree.sysName = "";
		deviceData.systemSubTree.sysLocation = "";
		deviceData.switchType = 0;
		// Saves the new device, names it and adds it to the tracker; see iConstruct.
		iConstruct(newAddressBlock, deviceData);
	}

	public TWGSNMPDevice( SNMPAddressBlock[] addressBlocks, SNMPDeviceData deviceData ) {
		iConstruct(addressBlocks, deviceData);
	}

	/**
	 * Public Constructor - Constructs an empty SNMP Device Instance
	 */
	public TWGSNMPDevice() {
		// An empty device for restoreData to fill; the system strings are set to "" because stored
		// versions one and two do not contain them and would otherwise leave them null.
		AddressBlock = new SNMPAddressBlock[ 0 ];
		deviceData = new SNMPDeviceData();
		deviceData.systemSubTree = new SystemSubTree();
		deviceData.systemSubTree.sysDescr = "";
		deviceData.systemSubTree.sysObjectID = "";
		deviceData.systemSubTree.sysContact = "";
		deviceData.systemSubTree.sysName = "";
		deviceData.systemSubTree.sysLocation = "";
		// Registration happens only here, so the tracker callback in managedObjectChanged applies
		// to restored devices only.
		RegisterLifeCycleListener( this );
	}

	/**
	 * Internal Constructor
	 */
	private void iConstruct( SNMPAddressBlock[] addressBlocks, SNMPDeviceData deviceData ) {
		// Copies the references into a new array, so later replacement of entries in the caller's
		// array does not change this device; the blocks themselves are shared.
		AddressBlock = new SNMPAddressBlock[ addressBlocks.length ];
		for( int i = 0; i < addressBlocks.length; i++ ) {
			AddressBlock[ i ] = addressBlocks[ i ];
		}
		// At least one address block is required, because CheckNUpdateName below reads the block
		// at the current index.
		this.deviceData = deviceData;
		long ID = 0;
		// Naming and GetAddress start from the first block.
		resetCurrentAddressInUse();

		// figure out a friendly name for this guy
		// first see if the MIB name is available
		if( deviceData.systemSubTree != null && deviceData.systemSubTree.sysName != null &&
			deviceData.systemSubTree.sysName.length() != 0 && !deviceData.systemSubTree.sysName.trim().equals("") ) {
			// A sysName set here survives CheckNUpdateName, which only replaces a name that is
			// null or equal to the current IP address.
			setName( deviceData.systemSubTree.sysName );
		}

		// go through potential hostnames to build a good friendly name
		CheckNUpdateName();

		setConsoleDeletable( true );
		setConsoleRenamable( true );
		// PingRequest.update removes and re-adds a tag of this exact form when sysObjectID
		// changes, so the two formats must stay equal.
		AddClientService( "mib2.sysObjectID:" + deviceData.systemSubTree.sysObjectID );

		// figure out the OS type and version
		updateOS();

		// Save the object
		try {
			// The object ID is only read after save; if save or the ID lookup fails, the state,
			// the trace and the tracker entry are all skipped.
			save();
			ID = ObjectID();

			// 5 is the same state that PingStatusChange sets for a device that answered.
			setState( 5 );

			if( TWGRas.isTraceSNMP ) {
				String saveString = new String( "Device Created: ID: " + ID + " Addresses: " );
				for( int i = 0; i < AddressBlock.length; i++ ) {
					if( i != 0 ) {
						saveString += ", ";
					}
					saveString += addressBlocks[ i ].GetIPAddress();
				}
				TWGRas.entryExit( 4096L, saveString );
			}

			// we are valid so add the SNMP device to the tracker
			deviceTracker.addDevice( this );
		} catch ( TWGPersistentObjectSaveException e ) {
		} catch (InvalidObjectIDException ignore) {
			ID = 0;
		}
	}

	public void managedObjectCreated( TWGManagedObject managedObject ) {
	}

	public void managedObjectDestroyed( TWGManagedObject managedObject ) {
	}

	public void managedObjectChanged( TWGManagedObject managedObject, int reason ) {
		// Only change reason 2 adds the device to the tracker; other reasons are ignored.
		if( reason == 2 ) {
			// need to add to the tracker if we are valid
			deviceTracker.addDevice( this );
		}
	}

	/**
	 * Copy Constructor Replacement
	 */
	protected void copyTo( TWGManagedObject managedObject ){
		// The copy shares this device's address array and deviceData object, so a change through
		// either object is seen by both; the OS fields, the index and pingRequest are not copied.
		super.copyTo(managedObject);
		if( managedObject instanceof TWGSNMPDevice ) {
			TWGSNMPDevice snmpDevice = ( TWGSNMPDevice ) managedObject;
			snmpDevice.AddressBlock = AddressBlock;
			snmpDevice.deviceData = deviceData;
			snmpDevice.Removed = Removed;
		}
	}

	/**
	 * Override Set the device ID and update the tracker
	 */
	public void SetObjectID( long oid ) throws DuplicateObjectIDException{
		// The tracker is only told of the new ID while the object is valid.
		super.SetObjectID(oid);
		if( isValid() ) {
			deviceTracker.updateID( this, oid );
		}
	}

	// Public method to retrieve our unique object ID
	// (actually just a wrapper on TWGManagedObject's similar method)
	public final long GetDeviceID() {
		// A value of 0 stands for an object with no valid ID.
		long ID = 0;
		try {
			ID =  ObjectID();
		} catch (InvalidObjectIDException ignore) {
			ID = 0;
		}
		return ID;
	}

	/**
	 * Initialize SNMP and Discovery Engine Objects
	 * @throws TWGSNMPException
	 */
	public static final boolean Initialize() throws TWGSNMPException {
		// Creates the stack if it is absent and then the engine if it is absent, logging and
		// rethrowing either failure; if both already exist it returns true without creating
		// anything.
		boolean Started = false;
		if( Stack == null ) {
			try {
				Stack = new SNMP();
			} catch ( TWGSNMPException e ) {
				TWGRas.error( 4096L, "SNMP Stack Initialization Failed", e );
				throw e;
			}
		}
		if( Stack != null && Engine == null ) {
			try {
				Engine = new SNMPDisc( Stack );
				if( Engine != null ) {
					Started = true;
				} else {
					Stack = null;
				}
			} catch ( TWGSNMPException e ) {
				TWGRas.error( 4096L, "SNMP Discovery Engine Initialization Failed", e );
				throw e;
			}
		} else {
			Started = true;
		}
		if( TWGRas.isTraceSNMP ) {
			if( Started ) {
				TWGRas.entryExit( 4096L, "Device Initialization" );
			} else {
				TWGRas.error( 4096L, "Device Initialization Failed" );
			}
		}
		return Started;
	}
    /**
     * Start the Discovery Engine
     * @throws TWGSNMPException if the engine has not been initialized
     */
    public static final void DiscoveryStart() throws TWGSNMPException {
		// Requires a successful Initialize first.
		if( Engine != null ) {
			Engine.Start();
		} else {
			throw new TWGSNMPException( "Discovery Engine not yet started" );
		}
    }
    /**
     * Stops the Discovery Thread and shuts down the SNMP Stack
     */
    public static final void ShutDown() {
		// Discovery stops before traps are unregistered and the stack is shut down; Stack and
		// Engine are not cleared, so a later Initialize returns true without creating new objects.
		if( Stack != null ) {
			Engine.stopDiscoveryThread();
			if( TWGRas.isTraceSNMP ) {
				TWGRas.entryExit( 4096L, "Device ShutDown" );
			}
			Stack.TrapUnregister( null, null, null, null );
			Stack.ShutDown();
		}
    }
	/**
	 * Get Title
	 * @return - Friendly Name of this device
	 */
	public final String GetTitle() {
		return getName();
	}
	/**
	 * Set Title
	 * @param title - Friendly Name of the Device
	 */
	public final void SetTitle( String title ) {
		setName( title );
	}
	/**
	 * Get SNMP Stack, initializing it if needed
	 * @return SNMP Stack Object
	 */
	public final static SNMP GetSNMPStack() {
		// Initialization failures are swallowed here, so a caller gets null when the stack could
		// not be created.
		if( Stack == null ) {
			try {
				Initialize();
			} catch ( TWGSNMPException e ) {
			}
		}
		return Stack;
	}
	/**
	 * Get SNMP Discovery Engine, initializing it if needed
	 * @return SNMP Discovery Engine Object
	 */
	public final static SNMPDisc GetSNMPDiscEngine() {
		if( Engine == null ) {
			try {
				Initialize();
			} catch ( TWGSNMPException e ) {
			}
		}
		return Engine;
	}

	/**
	 * Starts a new request for a ping test, aborting any outstanding one.
	 * Returns false if the SNMP stack is not available.
	 */
	public synchronized boolean startPing() {
		// Locks this device so two callers cannot both replace pingRequest; without a stack
		// nothing is sent and the result is false.
		if( Stack != null ) {
			if( pingRequest != null ) {
				if( TWGRas.isTraceSNMP ) {
					TWGRas.debugH( 4096L, "Aborting last ping and sending new one to " + GetAddress() );
				}
				// The old request is not withdrawn from the stack; it is flagged so that its later
				// reply only logs, and it leaves pingRequest alone so it cannot clear the new
				// request.
				pingRequest.abortPing();
				pingRequest = null;
			} else if( TWGRas.isTraceSNMP ) {
				TWGRas.debugH( 4096L, "Creating a new ping request to " + GetAddress() );
			}
			pingRequest = new PingRequest( this );
			pingRequest.sendPing();
			return true;
		}
		return false;
	}

	/**
	 * Initiates an SNMP ping for the TWGSNMPDevice
	 */
	public boolean startPingWithReauthenticate() {
		return startPing();
	}
	/**
	 * Sets the friendly name from the host name if no name is set or the name is the IP address
	 */
	private void CheckNUpdateName() {
		// If We don't have a name set or if our name is an IP address then
		// see if we can find a meaningful name
		String oldName = getName();
		if( ( oldName == null ) || ( oldName.equals( AddressBlock[getCurrentAddressInUse()].GetIPAddress() ) ) ) {
			// commit the address blocks before reading the host name
			for( int i = 0; i < AddressBlock.length; i++ ) {
				// Every block is committed before the host name of the current block is read.
				AddressBlock[i].Commit();
			}
			String newName = AddressBlock[getCurrentAddressInUse()].GetHostName();
			// A null host name leaves the name unchanged.
			if( newName != null ) {
				try {
					// When the device is this very machine, the local host name is used instead of
					// the block's; if the local host cannot be resolved, the block's name is kept.
					InetAddress localAddress = InetAddress.getLocalHost();
					if( localAddress.getHostAddress().equals( AddressBlock[getCurrentAddressInUse()].GetIPAddress() ) ) {
						newName = localAddress.getHostName();
					}
				} catch ( UnknownHostException ignore ) {
				}
				setName( newName );
			}

		}
	}

	/**
	 * Set state of device based upon ping result
	 * @param responded
	 */
	protected final void PingStatusChange( boolean responded ) {
		// A reply maps to state 5 and renaming is tried again; no reply maps to state 3.
		int newResponse;
		if( responded ) {
			newResponse = 5;
			CheckNUpdateName();
		} else {
			newResponse = 3;
		}
		// The console is only notified on a real change, so repeated pings with the same result
		// stay quiet; PingRequest forces a change after a restart by setting state 3 before
		// reporting success.
		if( newResponse != getState() ) {
			// Notify object state changed...
			setState(newResponse);
			TWGActiveConsole.objectUpdated( this );
		}
	}

	protected static boolean exists( byte[] engineID ) {
		return deviceTracker.exists( engineID );
	}

	protected static int GetSNMPDeviceID( String address ) {
		SNMPAddressBlock[] tempblock = { new SNMPAddressBlock( address, null, address, null, 0, 1 ) };
		// the host name is looked up as for the device's own blocks, so that it votes for the device
		tempblock[ 0 ].Commit();
		// The tracker's long ID is narrowed to int by the cast.
		return ( int ) deviceTracker.findMOID( tempblock );
	}

	protected static int GetSNMPDeviceID( SNMPAddressBlock[] addressBlocks ) {
		return ( int ) deviceTracker.findMOID( addressBlocks );
	}

	protected static int getSNMPDeviceID( byte[] engineID ) {
		return ( int ) deviceTracker.findMOID( engineID );
	}

	protected static final synchronized TWGSNMPDevice CheckAdd( SNMPAddressBlock[] addressBlocks, SNMPDeviceData deviceData ) {
		// Returns the known device, already updated, or null when the tracker has none for these
		// blocks.
		TWGSNMPDevice foundDevice =  deviceTracker.updateDevice( addressBlocks, deviceData );
		if( foundDevice == null ) {
			// The constructor saves the device and adds it to the tracker, and the switch image
			// and tag are applied afterwards.
			TWGSNMPDevice newDevice = new TWGSNMPDevice( addressBlocks, deviceData );
			if( deviceData.switchType != 0 ) {
				newDevice.setImageSet( newDevice.getSwitchImageSetID( deviceData.switchType ) );
				newDevice.AddClientService( "deviceIsSwitch" );
			}
			return newDevice;
		} else {
			// check the switch attribute
			if( deviceData.switchType != 0 ) {
				foundDevice.setImageSet( foundDevice.getSwitchImageSetID( deviceData.switchType ) );
				foundDevice.AddClientService( "deviceIsSwitch" );
			}

			// check engineID
			if( foundDevice.getEngineID() == null ) {
				// An engine ID already stored is never replaced here; setEngineID does not save,
				// so the value persists with the next save.
				foundDevice.setEngineID( deviceData.engineID );
			}

			// now that we found our device we should check the context
			DoContextCheck( foundDevice, deviceData.communityName, deviceData.mask );

			// update the OS if we didn't have one
			foundDevice.updateOS();

			return foundDevice;
		}
	}

	private static void DoContextCheck( TWGSNMPDevice snmpDevice, String context, int mask ) {
		// GetContext must not be null, and Engine must exist because its community name list
		// decides which name wins.
		if( !snmpDevice.GetContext().equals( context ) ) {
			// look up the community name indexes
			Vector names = Engine.GetCommunityNames();
			int oldNameIndex = names.indexOf( snmpDevice.GetContext() );
			int newNameIndex = names.indexOf( context );

			// the new context should always be higher indexed (a later user specified context)
			// than the existing context.  Later contexts supersede earlier ones.
			if( ( oldNameIndex != -1 ) || ( newNameIndex == -1 ) ) {
				if( newNameIndex > oldNameIndex ) {
					snmpDevice.SetContext( context );
				}
			}
		}
	}

	protected static TWGSNMPDevice GetSNMPDevice( SNMPAddressBlock[] addressBlocks ) {
		return deviceTracker.findDevice( addressBlocks );
	}

	public static TWGSNMPDevice GetDeviceFromID( long ID ) {
		TWGSNMPDevice snmpDevice = null;
		try {
			// Yields null both when no object has this ID and when the object is not a
			// TWGSNMPDevice.
			snmpDevice = ( TWGSNMPDevice ) TWGObject.FindObject( ID );
		} catch ( ClassCastException castException ) {
			snmpDevice = null;
		}
		return snmpDevice;
	}

	public String GetAddress() {
		return AddressBlock[getCurrentAddressInUse()].GetIPAddress();
	}

	private synchronized int getCurrentAddressInUse() {
		try {
			// test to check for in range index value
			// if not then reset to 0
			AddressBlock[currentAddressInUse].GetIPAddress();
		} catch (ArrayIndexOutOfBoundsException boundsException ) {
			currentAddressInUse = 0;
		}
		return currentAddressInUse;
	}

	protected synchronized void advanceCurrentAddressInUse() {
		// Wraps around; with three blocks the index runs 0, 1, 2, 0.
		if( ++currentAddressInUse == AddressBlock.length ) {
			resetCurrentAddressInUse();
		}
	}

	private synchronized void resetCurrentAddressInUse() {
		currentAddressInUse = 0;
	}

	public SNMPAddressBlock[] GetAddressList() {
		// Returns a new array with the current block first and the others in their original order;
		// for blocks A, B, C and current index 2 the result is C, A, B, and for index 1 it is B,
		// A, C.
		if( getCurrentAddressInUse() == 0 ) {
			SNMPAddressBlock[] tempAddressBlock = new SNMPAddressBlock[ AddressBlock.length ];
			System.arraycopy( AddressBlock, 0, tempAddressBlock, 0, AddressBlock.length );
			return tempAddressBlock;
		} else {
			SNMPAddressBlock[] newAddressBlock = new SNMPAddressBlock[ AddressBlock.length ];

			// set the current address to be the first in the list of addresses
			newAddressBlock[ 0 ] = AddressBlock[ getCurrentAddressInUse() ];

			// now copy the rest of the addresses
			for( int i = 0; i < AddressBlock.length; i++ ) {
				if( i < getCurrentAddressInUse() ) {
					// copy them up one; bottom one is replaced by current one
					newAddressBlock[ i + 1 ] = AddressBlock[ i ];
				} else if( i > getCurrentAddressInUse() ) {
					// just copy them straight
					newAddressBlock[ i ] = AddressBlock[ i ];
				}
			}
			return newAddressBlock;
		}
	}

	/**
	 * The given array is stored without copying, so the caller must not change it afterwards; on a
	 * failed save the old list is put back and the index is left unchanged.
	 */
	public synchronized boolean SetAddressList( SNMPAddressBlock[] addressBlocks ) {
		SNMPAddressBlock[] originalBlock = AddressBlock;
		AddressBlock = addressBlocks;
		try {
			setSaveRequired();
			saveAndUpdateIfNeeded();
			// notify that the address list changed
			ObjectChangedNotify(9);
			TWGMorph.morph( this );
		} catch ( TWGPersistentObjectSaveException e ) {
			TWGRas.error( 4096L, "SNMP save of address list data failed!", e );
			AddressBlock = originalBlock;
			return false;
		}
		// Resets to the first block only after success, because the new list may be shorter than
		// the old index.
		resetCurrentAddressInUse();
		return true;
	}

	public int getVersion() {
		return deviceData.version;
	}

	protected synchronized boolean setVersion( int newVersion ) {
		// Only versions 1 to 3 are accepted; a rejected version or a failed save leaves the old
		// value and returns false.
		if( newVersion >= 1 && newVersion <= 3 ) {
			int oldVersion = deviceData.version;
			deviceData.version = newVersion;
			if( savePersistentData() ) {
				TWGMorph.morph( this );
				return true;
			} else {
				deviceData.version = oldVersion;
			}
		}
		return false;
	}

	public String GetContext() {
		return deviceData.communityName;
	}

	public synchronized boolean SetContext( String context ) {
		// Changed in memory first so that savePersistentData writes the new name, and put back if
		// the save fails.
		String oldContext = deviceData.communityName;
		deviceData.communityName = context;
		if( savePersistentData() ) {
			TWGMorph.morph( this );
			return true;
		} else {
			deviceData.communityName = oldContext;
		}
		return false;
	}

	public byte[] getEngineID() {
		return deviceData.engineID;
	}

	void setEngineID( byte[] engineID ) {
		deviceData.engineID = engineID;
	}

	private int getSwitchImageSetID( int switchType ) {
		// Types 1, 2 and 3 map to the ethernet, fibre channel and InfiniBand image sets, and any
		// other type yields 0; the cached set is given the SNMP bundle and saved if it has none.
		int imageSetID = 0;
		try {
			switch( switchType ) {
			case 1: {
				if( ethernetSwitchImageSet == null ) {
					ethernetSwitchImageSet = TWGImageSet.FindImageSet( EN_SWITCH_IMAGE_SET, snmpBundleName );
					String rb = ethernetSwitchImageSet.getResourceBundle();
					if( rb == null ) {
						ethernetSwitchImageSet.setResourceBundle( snmpBundleName );
						ethernetSwitchImageSet.save();
					}
				}
				imageSetID = ethernetSwitchImageSet.PersistID();
				break;
			}
			case 2: {
				if( fiberChannelSwitchImageSet == null ) {
					fiberChannelSwitchImageSet = TWGImageSet.FindImageSet( FC_SWITCH_IMAGE_SET, snmpBundleName );
					String rb = fiberChannelSwitchImageSet.getResourceBundle();
					if( rb == null ) {
						fiberChannelSwitchImageSet.setResourceBundle( snmpBundleName );
						fiberChannelSwitchImageSet.save();
					}
				}
				imageSetID = fiberChannelSwitchImageSet.PersistID();
				break;
			}
			case 3: {
				if( infinibandSwitchImageSet == null ) {
					infinibandSwitchImageSet = TWGImageSet.FindImageSet( IB_SWITCH_IMAGE_SET, snmpBundleName );
					String rb = infinibandSwitchImageSet.getResourceBundle();
					if( rb == null ) {
						infinibandSwitchImageSet.setResourceBundle( snmpBundleName );
						infinibandSwitchImageSet.save();
					}
				}
				imageSetID = infinibandSwitchImageSet.PersistID();
				break;
			}
			}
		} catch ( InvalidObjectIDException ignore ) {
		} catch ( TWGPersistentObjectSaveException ignore ) {
		}
		return imageSetID;
	}

	/**
	 * Writes, in order: the class version, the block count, then per block the IP, a
	 * length-prefixed physical address (0 for none), the host name, the netmask and the offset;
	 * after that the version, community name, five system strings, the engine ID and the switch
	 * type, all in the order restoreData reads them.
	 */
	protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
		super.saveData(dictionary);
		TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();

		buffer.writeInt( CLASS_VERSION );

		buffer.writeInt( AddressBlock.length );
		for( int i = 0; i < AddressBlock.length; i++ ) {
			buffer.writeUTF( AddressBlock[i].GetIPAddress() );
			byte[] hold = AddressBlock[i].GetPhyAddress();
			if( hold == null ) {
				buffer.writeInt( 0 );
			} else {
				buffer.writeInt( AddressBlock[i].GetPhyAddress().length );
				buffer.write( AddressBlock[i].GetPhyAddress(), 0, AddressBlock[i].GetPhyAddress().length );
			}
			buffer.writeUTF( AddressBlock[i].GetHostName() );
			buffer.writeUTF( AddressBlock[i].GetNetmask() );
			buffer.writeInt( AddressBlock[i].GetOffset() );
		}

		buffer.writeInt( deviceData.version );
		buffer.writeUTF( deviceData.communityName );
		buffer.writeUTF( deviceData.systemSubTree.sysName );
		buffer.writeUTF( deviceData.systemSubTree.sysContact );
		buffer.writeUTF( deviceData.systemSubTree.sysLocation );
		buffer.writeUTF( deviceData.systemSubTree.sysObjectID );
		buffer.writeUTF( deviceData.systemSubTree.sysDescr );
		if( deviceData.engineID != null ) {
			// The engine ID length goes out through a single write call rather than writeInt, and
			// restoreData reads it back with a single read.
			buffer.write( deviceData.engineID.length );
			buffer.write( deviceData.engineID, 0, deviceData.engineID.length );
		} else {
			buffer.write( 0 );
		}
		buffer.writeInt( deviceData.switchType );

		dictionary.put( CLASSNAME, buffer.toByteArray() );
	}

	/**
	 * Runs in two passes: without reference resolution it parses the stored bytes, and with it the
	 * device checks its ID and joins the tracker; neither pass calls updateOS, so the OS fields
	 * stay unknown until CheckAdd or a ping runs it.
	 */
	protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {
		super.restoreData(dictionary, resolveObjectReferences);
		if( !resolveObjectReferences ) {
			TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(dictionary.get(CLASSNAME));

			int versionTest = buffer.readInt();
			switch(versionTest) {
			case VERSION_ONE: {
				try {
					// Version one held one address; getHostName does a reverse lookup for it,
					// which can take network time, and a non-IP device is rejected.
					AddressBlock = new SNMPAddressBlock[1];
					String ipAddress = buffer.readUTF();
					InetAddress inetAddress = null;
					String hostName = null;
					try {
						inetAddress = InetAddress.getByName( ipAddress );
					} catch( UnknownHostException ignore ) {
					}
					if( inetAddress != null )
						hostName = inetAddress.getHostName();
					AddressBlock[0] = new SNMPAddressBlock( ipAddress, new byte[ 0 ], buffer.readUTF(), hostName, 0, 1 );
					deviceData.communityName = buffer.readUTF();
					// Three stored ints that this class no longer uses are read and discarded to
					// reach the flag after them.
					buffer.readInt();
					buffer.readInt();
					buffer.readInt();
					boolean isIP = buffer.readBoolean();
					if( isIP == false ) {
						throw new TWGPersistentObjectRestoreException("VERSION_ONE: IPX SNMP Devices are no longer supported");
					}
				} catch(UTFDataFormatException e) {
					throw new TWGPersistentObjectRestoreException();
				}
				break;
			}
			case VERSION_TWO: {
				try {
					// Version two stored a per-address type, which becomes the block's last
					// constructor argument, and like version one it has no system strings.
					int addressCount = buffer.readInt();
					AddressBlock = new SNMPAddressBlock[addressCount];
					for( int x = 0; x < addressCount; x++ ) {
						String ipAddress = new String( buffer.readUTF() );
						int type = buffer.readInt();
						int physicalLength = buffer.readInt();
						byte[] physicalAddress = new byte[physicalLength];
						for( int y = 0; y < physicalLength; y++ ) {
							physicalAddress[ y ] = ( byte ) buffer.read();
						}
						InetAddress inetAddress = null;
						String hostName = null;
						try {
							inetAddress = InetAddress.getByName( ipAddress );
						} catch( UnknownHostException ignore ) {
						}
						if( inetAddress != null )
							hostName = inetAddress.getHostName();
						AddressBlock[x] = new SNMPAddressBlock( ipAddress, physicalAddress, ipAddress, hostName, 0, type );
					}
					deviceData.communityName = buffer.readUTF();
					buffer.readInt();
					buffer.readInt();
					buffer.readInt();
					boolean isIP = buffer.readBoolean();
					if( isIP == false ) {
						throw new TWGPersistentObjectRestoreException("VERSION_TWO: IPX SNMP Devices are no longer supported");
					}
				} catch(UTFDataFormatException e) {
					throw new TWGPersistentObjectRestoreException();
				}
				break;
			}
			// Version three adds host name, netmask and offset per block and four system strings,
			// but stores neither the SNMP version nor sysDescr.
			case VERSION_THREE: {
				try {
					int addressCount = buffer.readInt();
					AddressBlock = new SNMPAddressBlock[addressCount];
					for( int x = 0; x < addressCount; x++ ) {
						String ipAddress = new String( buffer.readUTF() );
						int physicalLength = buffer.readInt();
						byte[] physicalAddress = new byte[physicalLength];
						for( int y = 0; y < physicalLength; y++ ) {
							physicalAddress[ y ] = ( byte ) buffer.read();
						}
						String hostName = new String( buffer.readUTF() );
						String netmask = new String( buffer.readUTF() );
						int offset = buffer.readInt();
						AddressBlock[x] = new SNMPAddressBlock( ipAddress, physicalAddress, netmask, hostName, "", offset, 1 );
					}
					deviceData.communityName = buffer.readUTF();
					deviceData.systemSubTree.sysName = buffer.readUTF();
					deviceData.systemSubTree.sysContact = buffer.readUTF();
					deviceData.systemSubTree.sysLocation = buffer.readUTF();
					deviceData.systemSubTree.sysObjectID = buffer.readUTF();
				} catch(UTFDataFormatException e) {
					throw new TWGPersistentObjectRestoreException();
				}
				break;
			}
			// Version four adds the SNMP version and sysDescr to the version three layout.
			case VERSION_FOUR: {
				try {
					int addressCount = buffer.readInt();
					AddressBlock = new SNMPAddressBlock[addressCount];
					for( int x = 0; x < addressCount; x++ ) {
						String ipAddress = new String( buffer.readUTF() );
						int physicalLength = buffer.readInt();
						byte[] physicalAddress = new byte[physicalLength];
						for( int y = 0; y < physicalLength; y++ ) {
							physicalAddress[ y ] = ( byte ) buffer.read();
						}
						String hostName = new String( buffer.readUTF() );
						String netmask = new String( buffer.readUTF() );
						int offset = buffer.readInt();
						AddressBlock[x] = new SNMPAddressBlock( ipAddress, physicalAddress, netmask, hostName, "", offset, 1 );
					}
					deviceData.version = buffer.readInt();
					deviceData.communityName = buffer.readUTF();
					deviceData.systemSubTree.sysName = buffer.readUTF();
					deviceData.systemSubTree.sysContact = buffer.readUTF();
					deviceData.systemSubTree.sysLocation = buffer.readUTF();
					deviceData.systemSubTree.sysObjectID = buffer.readUTF();
					deviceData.systemSubTree.sysDescr = buffer.readUTF();
				} catch(UTFDataFormatException e) {
					throw new TWGPersistentObjectRestoreException();
				}
				break;
			}
			// Version five adds the engine ID and the current version adds the switch type; both
			// share the rest of this layout.
			case VERSION_FIVE:
			case CLASS_VERSION: {
				try {
					int addressCount = buffer.readInt();
					AddressBlock = new SNMPAddressBlock[addressCount];
					for( int x = 0; x < addressCount; x++ ) {
						String ipAddress = new String( buffer.readUTF() );
						int physicalLength = buffer.readInt();
						byte[] physicalAddress = new byte[physicalLength];
						for( int y = 0; y < physicalLength; y++ ) {
							physicalAddress[ y ] = ( byte ) buffer.read();
						}
						String hostName = new String( buffer.readUTF() );
						String netmask = new String( buffer.readUTF() );
						int offset = buffer.readInt();
						AddressBlock[x] = new SNMPAddressBlock( ipAddress, physicalAddress, netmask, hostName, "", offset, 1 );
					}
					deviceData.version = buffer.readInt();
					deviceData.communityName = buffer.readUTF();
					deviceData.systemSubTree.sysName = buffer.readUTF();
					deviceData.systemSubTree.sysContact = buffer.readUTF();
					deviceData.systemSubTree.sysLocation = buffer.readUTF();
					deviceData.systemSubTree.sysObjectID = buffer.readUTF();
					deviceData.systemSubTree.sysDescr = buffer.readUTF();
					if( versionTest == VERSION_FIVE || versionTest == CLASS_VERSION ) {
						try {
							// A stored length of 0 leaves engineID null, which matches what
							// saveData writes for a missing ID.
							int engineIdLength = buffer.read();
							if( engineIdLength != 0 ) {
								deviceData.engineID = new byte[ engineIdLength ];
								buffer.read( deviceData.engineID );
							}
						} catch ( IOException ioException ) {
							TWGRas.error( 4096L, "TWGSNMPDevice.restoreData() exception thrown", ioException );
						}
					}
					if( versionTest == CLASS_VERSION ) {
						deviceData.switchType = buffer.readInt();
					}
				} catch(UTFDataFormatException e) {
					throw new TWGPersistentObjectRestoreException();
				}
				break;
			}
			default: {
				// we don't currently support persisted objects of this version
				if( TWGRas.isTraceSNMP ) {
					TWGRas.entryExit( 4096L, "Device Restore failed - Invalid TWGSNMPDevice Class Version" );
				}
				throw new TWGPersistentObjectRestoreException();
			}
			}
		} else {
			// Second pass: a device without a valid ID fails the restore and is not tracked.
			long ID = 0;
			try {
				ID = ObjectID();
			} catch (InvalidObjectIDException ignore) {
				ID = 0;
				throw new TWGPersistentObjectRestoreException();
			}
			if( TWGRas.isTraceSNMP ) {
				String Restore = new String( "Device Restored: " + ID + " Address: " );
				for( int i = 0; i < AddressBlock.length; i++ ) {
					Restore += AddressBlock[i].toString();
				}
				TWGRas.entryExit( 4096L, Restore );
			}
			// we are valid so add the SNMP device to the tracker
			deviceTracker.addDevice( this );
		}
	}

	/**
	 * Remove this Object from the Tracker
	 */
	public void Delete() {
		// Holds the class lock, the same lock CheckAdd takes for this class, so that removal and
		// listener cleanup happen once even with concurrent calls; super.Delete runs either way.
		if( isValid() ) {
			// prevent a double tracker removal
			synchronized ( getClass() ) {
				if( !Removed ) {
					deviceTracker.removeDevice( this );
					UnregisterLifeCycleListener( this );
					Removed = true;
				}
			}
		}
		super.Delete();
	}

	public void Destroy() throws TWGObjectDestroyException {
		super.Destroy();
	}

	public String[] getAttributeIDList() {
		String[] s = super.getAttributeIDList();
		// This class's attribute IDs are appended after the inherited ones.
		String[] new_s = new String[ s.length + TWGSNMPDevice.attrib_ids.length ];
		System.arraycopy( s, 0, new_s, 0, s.length );
		System.arraycopy( TWGSNMPDevice.attrib_ids, 0, new_s, s.length, TWGSNMPDevice.attrib_ids.length );
		return( new_s );
	}

	/**
	 * For the attribute IDs of this class a missing value gives null; unknown IDs go to the
	 * superclass.
	 */
	public DataValue getAttributeValue( String id, Locale loc ) {
		if( id.equals( "MO.IPaddrs" ) ) {
			TWGStringArray ipAddresses = new TWGStringArray();
			for( int i = 0; i < AddressBlock.length; i++ ) {
				ipAddresses.appendValue( AddressBlock[i].GetIPAddress() );
			}
			return( ipAddresses );
		} else if( id.equals( "MO.IPhosts" ) ) {
			// Build the list of hostnames
			// Skip host names that are just the IP address
			TWGStringArray hostnames = new TWGStringArray();
			for( int i = 0; i < AddressBlock.length; i++ ) {
				// A host name is skipped when it is null, blank or just the IP address, so the
				// list can come out empty and then null is returned.
				String hostname = AddressBlock[i].GetHostName();
				if( hostname != null &&
					!hostname.equals( AddressBlock[i].GetIPAddress() ) &&
					!hostname.trim().equals("") )
					hostnames.appendValue( hostname );
			}

			// If there are no hosts, return null
			if( hostnames.getLength() != 0 )
				return( hostnames );

		} else if( id.equals( "MO.MACAddrList" ) ) {
			// Build the list of MAC Addresses
			// Do not add MAC if the string is blank
			TWGStringArray macAddresses = new TWGStringArray();
			for( int i = 0; i < AddressBlock.length; i++ ) {
				// GetPhyAddressAsString must not return null, since trim is called on it; blank
				// addresses are left out.
				String physicalAddress = AddressBlock[i].GetPhyAddressAsString();
				if( !physicalAddress.trim().equals("") )
					macAddresses.appendValue( physicalAddress );
			}

			// If there are no physical addresses, return null
			if( macAddresses.getLength() != 0 )
				return( macAddresses );

		} else if( id.equals( "MO.OpSys" ) ) {
			if( os_type != null ) {
				return( new TWGString( os_type ) );
			}
		} else if( id.equals( "MO.OpSysMajVer" ) ) {
			if( os_maj_ver != -1 ) {
				return( new TWGLong( os_maj_ver ) );
			}
		} else if( id.equals( "MO.OpSysMinVer" ) ) {
			if( os_min_ver != -1 ) {
				return( new TWGLong( os_min_ver ) );
			}
		} else if( id.equals( "SNMPMO.engineID" ) ) {
			if( deviceData.engineID != null ) {
				return( new TWGByteArray( deviceData.engineID ) );
			}
		} else if( id.equals( "SNMPMO.sysName" ) ) {
			return( new TWGString( deviceData.systemSubTree.sysName ) );
		} else if( id.equals( "SNMPMO.sysDescr" ) ) {
			return( new TWGString( deviceData.systemSubTree.sysDescr ) );
		} else if( id.equals( "SNMPMO.sysContact" ) ) {
			return( new TWGString( deviceData.systemSubTree.sysContact ) );
		} else if( id.equals( "SNMPMO.sysLocation" ) ) {
			return( new TWGString( deviceData.systemSubTree.sysLocation ) );
		} else if( id.equals( "SNMPMO.sysObjectID" ) ) {
			// Shows the symbolic form from formatOID followed by the raw OID in parentheses.
			return( new TWGString( formatOID( deviceData.systemSubTree.sysObjectID ) + " (" + deviceData.systemSubTree.sysObjectID + ")" ) );
		} else if( id.equals( "SNMPMO.sysUpTime" ) ) {
			return( new TWGString( TimeticksVbl.formatTimeValue( deviceData.systemSubTree.sysUpTime ) ) );
		} else {

			return( super.getAttributeValue( id, loc ) );

		}

		return( null );
	}

	public boolean setAttributeValue( String id, DataValue val ) {

		return super.setAttributeValue( id, val );
	}

	public int getAttributeType( String id ) {
		// Loops over attrib_types but matches on attrib_ids, so the two arrays must stay the same
		// length.
		for( int i = 0; i < attrib_types.length; i++ ) {
			if( id.equals( attrib_ids[ i ] ) ) {
				return( attrib_types[ i ] );
			}
		}

		return( super.getAttributeType( id ) );
	}

	public String getAttributeDescription( String id, Locale loc ) {
		for( int i = 0; i < attrib_types.length; i++ ) {
			if( id.equals( attrib_ids[ i ] ) ) {
				// Indexes 6 to 12 are the SNMPMO attributes and use the SNMP bundle; 0 to 5 use
				// the engine bundle, and in both cases the label key is also the fallback text.
				switch( i ) {
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					return( snmpNlsBundle.getString( loc, attrib_labels[ i ], attrib_labels[ i ] ) );
				default:
					return( engineNlsBundle.getString( loc, attrib_labels[ i ], attrib_labels[ i ] ) );
				}
			}
		}

		return( super.getAttributeDescription( id, loc ) );
	}

	public String getAttributeValueString( String id, Locale loc ) {
		if( id.equals( "MO.OpSys" ) ) {
			if( os_type != null && os_type.length() > 0 ) {
				// Tries more and more specific keys, each defaulting to the previous result; for
				// LINUX with major 2 and minor 6 it tries attrib.ostype.LINUX, then
				// attrib.ostype.LINUX.2, then attrib.ostype.LINUX.2.6, and an unknown version
				// forms a key with -1 in it.
				String osString = engineNlsBundle.getString( loc, "attrib.ostype." + os_type, os_type );
				osString = engineNlsBundle.getString( loc, "attrib.ostype." + os_type + "." + os_maj_ver, osString );
				return( engineNlsBundle.getString( loc, "attrib.ostype." + os_type + "." + os_maj_ver + "." + os_min_ver, osString ) );
			} else {
				return( null );
			}
		} else if( id.equals( "SNMPMO.engineID" ) ) {
			if( deviceData.engineID != null ) {
				return( IntelByteBuffer.BytesToString( deviceData.engineID ) );
			} else {
				return( null );
			}
		} else {
			return( super.getAttributeValueString( id, loc ) );
		}
	}

	public boolean isEncryptionEnabled() {
		// Only SNMPv3 devices can report encryption; the community name is used as the profile
		// name, and a non-zero privProtocol in that profile means encryption is on.
		if( deviceData.version == 3 ) {
			SNMPv3Profile profile = TWGSNMPDeviceObjectFactory.getProfileData( deviceData.communityName );
			if( profile != null && profile.privProtocol != 0 ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fingerprint
	 */
	public TWGManagedObjectFingerprint getFingerprint() {
		TWGManagedObjectFingerprint fingerprint = new TWGSNMPDeviceFingerprint( AddressBlock );

		return( fingerprint );
	}


	public byte[] getOurAddressEntryRecord() {
		byte[] buf;

		String Context = GetContext();
		String Title = GetTitle();
		// GetAddressList puts the current address first in the record.
		SNMPAddressBlock[] Block = GetAddressList();

		long ID = 0;
		try {
			ID = ObjectID();
		} catch (InvalidObjectIDException ignore) {
			ID = 0;
		}

		// Default the Context
		if( Context == null )
			Context = "";

		// Default the Title
		if( Title == null )
			Title = "";

		// Default the Block
		if( Block == null )
			Block = new SNMPAddressBlock[ 0 ];

		// The 12 fixed bytes are the two-byte length, the fixed tag, the version and the block
		// count plus the four-byte ID, matching the USHORT and ULONG writes below.
		int len = 12 + IntelByteBuffer.GetCompUnicodeLength( Context ) + IntelByteBuffer.GetCompUnicodeLength( Title );

		// Calculate the length of the Address data
		String[] Phyaddress = new String[ Block.length ];
		int AddressLength = 0;
		for( int i = 0; i < Block.length; i++ ) {
			AddressLength  += IntelByteBuffer.GetCompUnicodeLength( Block[ i ].GetIPAddress() );
			AddressLength  += IntelByteBuffer.GetCompUnicodeLength( Block[ i ].GetHostName() );
			AddressLength  += IntelByteBuffer.GetCompUnicodeLength( Block[ i ].GetNetmask() );
			// Four bytes per block for the offset written with WriteULONG.
			AddressLength  += 4;
		}
		len += AddressLength;

		buf = new byte[ len ];

		IntelByteBuffer intelBuffer = new IntelByteBuffer(buf);

		// The record starts with its own total length and then a fixed tag value.
		intelBuffer.WriteUSHORT( len );
		intelBuffer.WriteUSHORT( 50163 );
		intelBuffer.WriteULONG( ID );
		intelBuffer.WriteUSHORT( deviceData.version );
		intelBuffer.WriteCompUnicode( deviceData.communityName );
		intelBuffer.WriteCompUnicode( Title );
		intelBuffer.WriteUSHORT( Block.length );
		for( int i = 0; i < Block.length; i++ ) {
			intelBuffer.WriteCompUnicode( Block[ i ].GetIPAddress() );
			intelBuffer.WriteCompUnicode( Block[ i ].GetHostName() );
			intelBuffer.WriteCompUnicode( Block[ i ].GetNetmask() );
			intelBuffer.WriteULONG( Block[ i ].GetOffset() );
		}
		return( buf );
	}

	/**
	 * Marks the object dirty first so save writes the changes; a failure is logged and reported as
	 * false so callers can undo their in-memory change.
	 */
	private boolean savePersistentData() {
		boolean saveSuccess = false;
		try {
			setSaveRequired();
			save();
			saveSuccess = true;
		} catch (TWGPersistentObjectSaveException exception ) {
			TWGRas.error( 4096L, "SNMP save of persistent object data failed!", exception );
			saveSuccess = false;
		}

		return saveSuccess;
	}

	private void updateOS() {
		// Versions are reset on every call and only set again when the sysDescr parse succeeds,
		// while os_type is set by whichever branch matches or is cleared to null.
		os_maj_ver = -1;
		os_min_ver = -1;

		if( deviceData.systemSubTree.sysObjectID.startsWith( "1.3.6.1.4.1.311.1.1.3.1" ) ||
			deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.1315" ) ) {
			os_type = "WINDOWS_NT";

			// For a sysDescr of "... Version 5.2 (Build 3790)" the text after the prefix is "5.2
			// (Build 3790)", the part before the first space is "5.2", and parseVersion gives
			// major 5 and minor 2; with no space after the version nothing is parsed.
			int osNameIndex = deviceData.systemSubTree.sysDescr.indexOf( VERSION_SPACE );
			if( osNameIndex != -1 ) {
				String versionBuildString = deviceData.systemSubTree.sysDescr.substring( osNameIndex + VERSION_SPACE.length() );
				int spaceIndex = versionBuildString.indexOf( " " );
				if( spaceIndex != -1 ) {
					String version = versionBuildString.substring( 0, spaceIndex );
					// major . minor . build
					parseVersion( version );
				}
			}
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.13" ) ) {
			os_type = "WINDOWS_NT";

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.311.1.1.3.2" ) ) {
			os_type = "WINDOWS_9X";

			// The versions here are fixed values chosen by which product name appears in sysDescr.
			if( deviceData.systemSubTree.sysDescr.indexOf( "Windows 95" ) != -1 ) {
				// Major = 4
				// Minor = 0
				os_maj_ver = 4;
				os_min_ver = 0;
			} else if( deviceData.systemSubTree.sysDescr.indexOf( "Windows 98" ) != -1 ) {
				// Major = 4
				// Minor = 10
				os_maj_ver = 4;
				os_min_ver = 10;
			} else if( deviceData.systemSubTree.sysDescr.indexOf( "Windows ME" ) != -1 ) {
				// Major = 4
				// Minor = 90
				os_maj_ver = 4;
				os_min_ver = 90;
			}
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.10" ) ||
				   deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.2021.250.10" ) ) {
			os_type = "LINUX";

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.2.3.1.2.1.1.3" ) ) {
			os_type = "AIX";

			// Takes the text after the prefix up to the next space, so "4.3 ..." gives major 4 and
			// minor 3.
			int osNameIndex = deviceData.systemSubTree.sysDescr.indexOf( AIX_VERSION_SPACE );
			if( osNameIndex != -1 ) {
				String versionString = deviceData.systemSubTree.sysDescr.substring( osNameIndex + AIX_VERSION_SPACE.length() );
				int spaceIndex = versionString.indexOf( " " );
				if( spaceIndex != -1 ) {
					String version = versionString.substring( 0, spaceIndex );
					// major . minor = 4.3
					parseVersion( version );
				}
			}
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.2.6.11" ) ) {
			os_type = "OS400";

			int osNameIndex = deviceData.systemSubTree.sysDescr.indexOf( OS_400_SPACE );
			if( osNameIndex != -1 ) {
				String version = deviceData.systemSubTree.sysDescr.substring( osNameIndex + OS_400_SPACE.length() );
				//   OS/400  V5R3   (or)   OS/400 V5R2  DIC
				if( version.charAt( 0 ) == 'V' && version.length() > 1 ) {
					try {
						// Major = 5
						os_maj_ver = Integer.parseInt( "" + version.charAt( 1 ) );
					} catch( NumberFormatException nfe ) {}
				}
				if( version.charAt( 2 ) == 'R' && version.length() > 3 ) {
					try {
						// Minor = 3
						os_min_ver = Integer.parseInt( "" + version.charAt( 3 ) );
					} catch( NumberFormatException nfe ) {}
				}
			}
		} else if( deviceData.systemSubTree.sysObjectID.startsWith( "1.3.6.1.4.1.23.1.6" ) ) {
			os_type = "NETWARE";

			int osNameIndex = deviceData.systemSubTree.sysDescr.indexOf( NETWARE_SPACE );
			if( osNameIndex != -1 ) {
				String versionString = deviceData.systemSubTree.sysDescr.substring( osNameIndex + NETWARE_SPACE.length() );
				int spaceIndex = versionString.indexOf( " " );
				if( spaceIndex != -1 ) {
					String version = versionString.substring( 0, spaceIndex );
					// major . minor = 6.5
					parseVersion( version );
				}
			}
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.42.2.1.1" ) ) {
			os_type = "SOLARIS";
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.3" ) ) {
			os_type = "SOLARIS";

			StringTokenizer tokenizer = new StringTokenizer( deviceData.systemSubTree.sysDescr, " " );
			try {
				if( tokenizer.hasMoreElements() ) {
					String osName = ( String ) tokenizer.nextElement();
					// An agent that reports SunOS as its first sysDescr word is stored as SUNOS
					// rather than SOLARIS.
					if( osName.equals( "SunOS" ) ) {
						os_type = "SUNOS";
					}
				}
			} catch( NoSuchElementException nsee ) {}

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.11.2.3.10.1.2" ) ) {
			os_type = "SUNOS";

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.1" ) ) {
			os_type = "HPUX";
			// The major version is preset from the sysObjectID, and parseUname may overwrite it
			// from sysDescr.
			os_maj_ver = 9;

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.6" ) ) {
			os_type = "HPUX";
			os_maj_ver = 10;

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.14" ) ) {
			os_type = "HPUX";
			os_maj_ver = 11;

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.11.2.3.2.3" ) ||
			deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.11.2.3.2.5" ) ) {
			os_type = "HPUX";

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.8" ) ) {
			os_type = "FREEBSD";

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.12" ) ) {
			os_type = "OPENBSD";

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.8072.3.2.9" ) ) {
			os_type = "IRIX";

			parseUname();
		} else if( deviceData.systemSubTree.sysObjectID.equals( "1.3.6.1.4.1.23.1.13.2" ) ) {
			os_type = "SCOUNIX";

			parseUname();
		} else {
			// no known OS type
			os_type = null;
		}

		// report live and persisted changes
		if( os_type != null ) {
			// Nothing is reported when no OS type matched.
			reportOSTypeAndVersion( os_type, os_maj_ver, os_min_ver );
		}
	}

	private void parseUname() {
		// Takes the third space-separated word; for "Linux host1 2.6.32 #1 SMP" that is "2.6.32",
		// which parseVersion turns into major 2 and minor 6.
		StringTokenizer tokenizer = new StringTokenizer( deviceData.systemSubTree.sysDescr, " " );
		// version is in the third token
		try {
			if( tokenizer.hasMoreElements() ) {
				// OS name (unused)
				tokenizer.nextElement();
			}
			if( tokenizer.hasMoreElements() ) {
				// node name (unused)
				tokenizer.nextElement();
			}
			if( tokenizer.hasMoreElements() ) {
				// 5.8    (used)
				String version = ( String ) tokenizer.nextElement();
				parseVersion( version );
			}
		} catch( NoSuchElementException nsee ) {
		}
	}

	private void parseVersion( String version ) {
		// (for example)  5.3  or  2.4.3
		StringTokenizer tokenizer = new StringTokenizer( version, "." );
		try {
			// major version
			boolean gotException = false;
			if( tokenizer.hasMoreElements() ) {
				try {
					os_maj_ver = Integer.parseInt( ( String ) tokenizer.nextElement() );
				} catch( NumberFormatException nfe ) {
					gotException = true;
				}
			}

			// HP-UX: if the first part is not a number, take the major version from the next part
			if( gotException && os_type.equals( "HPUX" ) && tokenizer.hasMoreElements() ) {
				try {
					os_maj_ver = Integer.parseInt( ( String ) tokenizer.nextElement() );
				} catch( NumberFormatException nfe ) {
					// ignore and use previous value
				}
			}

			// minor version, sometimes blank
			if( tokenizer.hasMoreElements() ) {
				try {
					os_min_ver = Integer.parseInt( ( String ) tokenizer.nextElement() );
				} catch( NumberFormatException nfe ) {
				}
			}
		} catch( NoSuchElementException nsee ) {
		}
	}

	/**
	 * Strips trailing arcs until the MIB repository knows a prefix, then appends the stripped arcs
	 * to that name; if "1.3.6.1.4.1.2" is named x, "1.3.6.1.4.1.2.3.1" becomes "x.3.1", and an OID
	 * with no known prefix is returned unchanged.
	 */
	static String formatOID( String oid ) {
		TWGMIBItem2 mibitem = TWGMIBRepository.find(oid);
		if( mibitem != null ) {
			return mibitem.getName();
		} else {
			String remainder="";
			String subOid=oid;

			while( (mibitem==null) && (subOid.indexOf('.')!=-1) ) {
				remainder = subOid.substring(subOid.lastIndexOf('.'), subOid.length())+remainder;
				subOid=subOid.substring(0,subOid.lastIndexOf('.'));

				mibitem=TWGMIBRepository.find(subOid);

			}
			if( mibitem!=null )
				return mibitem.getName()+remainder;
			else
				return oid;
		}
	}

	/**
	 * Observes both PDUs it submits, the six-item ping and the five-item follow-up, and tells them
	 * apart in update by the number of reply items.
	 */
	static class PingRequest implements Observer {
		private TWGSNMPDevice snmpDevice;
		private boolean ignorePing;
		private SNMPEntity targetEntity;
		private SNMPContext context;
		/**
		 * Set once the ping reply is accepted, so a later bad reply to the follow-up no longer
		 * marks the device down.
		 */
		private boolean gotGoodPingPDU;

		public PingRequest( TWGSNMPDevice snmpDevice ) {
			this.snmpDevice = snmpDevice;
		}

		private void sendPing() {
			// Built from GetAddressList so the target lists the current address first.
			targetEntity = new SNMPEntity( snmpDevice.GetAddressList() );

			context      = new SNMPContext( snmpDevice.GetContext() );

			// The shared source is created only once; if the local host cannot be resolved, the
			// ping is reported as not answered.
			if( Source == null ) {
				InetAddress localAddress = null;
				try {
					localAddress = InetAddress.getLocalHost();
					Source = new SNMPEntity( localAddress.getHostAddress() );
				} catch ( UnknownHostException exception ) {
					TWGRas.error( 4096L, "Ping request failed to get local address", exception );
					snmpDevice.PingStatusChange( false );
					return;
				}

			}

			SNMPPDU pingPDU = new SNMPPDU( 160, this );

			// The request uses the device's stored SNMP version.
			pingPDU.setVersion( snmpDevice.deviceData.version );

			// add sysDescr, sysObjectID, sysUpTime, sysContact, sysName, and sysLocation
			pingPDU.AddVblItem( 0, "1.3.6.1.2.1.1.1.0" );
			pingPDU.AddVblItem( 0, "1.3.6.1.2.1.1.2.0" );
			pingPDU.AddVblItem( 0, "1.3.6.1.2.1.1.3.0" );
			pingPDU.AddVblItem( 0, "1.3.6.1.2.1.1.4.0" );
			pingPDU.AddVblItem( 0, "1.3.6.1.2.1.1.5.0" );
			pingPDU.AddVblItem( 0, "1.3.6.1.2.1.1.6.0" );

			if( TWGRas.isTraceSNMP ) {
				TWGRas.debug( 4096L, "Sending ping request to " + snmpDevice.GetAddress() );
			}
			// Any submit result other than 1 is treated as no answer.
			if( Stack.SubmitPDU( Source, targetEntity, context, pingPDU ) != 1 ) {
				TWGRas.error( 4096L, "Ping request failed to send PDU" );
				snmpDevice.PingStatusChange( false );
			}
		}

		private void abortPing() {
			ignorePing = true;
		}

		public void update( Observable o, Object arg ) {
			// A request replaced by startPing only logs here and leaves the device's pingRequest
			// untouched.
			if( !ignorePing ) {
				SNMPPDU pdu = ( SNMPPDU ) o;
				if( pdu.IsTimedOut() ) {
					if( TWGRas.isTraceSNMP ) {
						TWGRas.debug( 4096L, "Ping request timed out to " + snmpDevice.GetAddress() );
					}
					snmpDevice.PingStatusChange( false );
				} else {
					SNMPPDU rsp = pdu.GetResponsePDU();
					// A missing response PDU skips the engine comparison and is handled as a bad
					// response below. An SNMPv3 reply whose engine ID differs from the one already
					// stored counts as a failed ping, and none of its values are copied.
					if( rsp != null && rsp.getVersion() == 3 &&
						snmpDevice.deviceData.engineID != null &&
						!IntelByteBuffer.BytesToString( snmpDevice.deviceData.engineID ).equals( IntelByteBuffer.BytesToString( rsp.getEngineID() ) ) ) {
						if( TWGRas.isTraceSNMP ) {
							TWGRas.debug( 4096L, "Ping request got different engine ID for " + snmpDevice.GetAddress() );
						}
						snmpDevice.PingStatusChange( false );
					} else if( rsp != null && rsp.GetError() == 0 && rsp.GetVblCount() == 6 ) {
						if( rsp.GetVblItemName( 1 ).equals( "1.3.6.1.2.1.1.1.0" ) &&
							rsp.GetVblItemType( 1 ) == 4 &&
							rsp.GetVblItemName( 2 ).equals( "1.3.6.1.2.1.1.2.0" ) &&
							rsp.GetVblItemType( 2 ) == 6 &&
							rsp.GetVblItemName( 3 ).equals( "1.3.6.1.2.1.1.3.0" ) &&
							rsp.GetVblItemType( 3 ) == 67 &&
							rsp.GetVblItemName( 4 ).equals( "1.3.6.1.2.1.1.4.0" ) &&
							rsp.GetVblItemType( 4 ) == 4 &&
							rsp.GetVblItemName( 5 ).equals( "1.3.6.1.2.1.1.5.0" ) &&
							rsp.GetVblItemType( 5 ) == 4 &&
							rsp.GetVblItemName( 6 ).equals( "1.3.6.1.2.1.1.6.0" ) &&
							rsp.GetVblItemType( 6 ) == 4 ) {

							// We have a winner.  We've got some decent info to identify ourselves
							if( snmpDevice.deviceData.engineID == null ) {
								// The reply's engine ID is adopted only when the device has none
								// yet.
								snmpDevice.deviceData.engineID = rsp.getEngineID();
							}

							// Determine if anything has changed that we need to persist
							String oldSysDescr    = snmpDevice.deviceData.systemSubTree.sysDescr;
							String oldSysObjectID = snmpDevice.deviceData.systemSubTree.sysObjectID;
							long oldUpTime        = snmpDevice.deviceData.systemSubTree.sysUpTime;
							String oldSysContact  = snmpDevice.deviceData.systemSubTree.sysContact;
							String oldSysName     = snmpDevice.deviceData.systemSubTree.sysName;
							String oldSysLocation = snmpDevice.deviceData.systemSubTree.sysLocation;

							// Update values
							snmpDevice.deviceData.systemSubTree.sysDescr    = rsp.GetVblString( 1 );
							snmpDevice.deviceData.systemSubTree.sysObjectID = rsp.GetVblString( 2 );
							snmpDevice.deviceData.systemSubTree.sysUpTime   = rsp.GetVblInt64( 3 );
							snmpDevice.deviceData.systemSubTree.sysContact  = rsp.GetVblString( 4 );
							snmpDevice.deviceData.systemSubTree.sysName     = rsp.GetVblString( 5 );
							snmpDevice.deviceData.systemSubTree.sysLocation = rsp.GetVblString( 6 );

							// Update Client Service tag if the object ID changed
							if( !snmpDevice.deviceData.systemSubTree.sysObjectID.equals( oldSysObjectID ) ) {
								snmpDevice.RemoveClientService( "mib2.sysObjectID:" + oldSysObjectID );
								snmpDevice.AddClientService( "mib2.sysObjectID:" + snmpDevice.deviceData.systemSubTree.sysObjectID );
							}


							// check for a new OS type
							snmpDevice.updateOS();

							// Only sysDescr, sysContact, sysName and sysLocation are compared
							// here; a change of sysObjectID or uptime alone does not mark the
							// object for saving.
							if( !snmpDevice.deviceData.systemSubTree.sysDescr.equals( oldSysDescr ) ||
								!snmpDevice.deviceData.systemSubTree.sysContact.equals( oldSysContact ) ||
								!snmpDevice.deviceData.systemSubTree.sysName.equals( oldSysName ) ||
								!snmpDevice.deviceData.systemSubTree.sysLocation.equals( oldSysLocation ) ) {
								// mark the changes for saving
								snmpDevice.setSaveRequired();
							}

							// a good ping response has arrived
							gotGoodPingPDU = true;

							try {
								// Save any changes now
								snmpDevice.saveAndUpdateIfNeeded();
							} catch( TWGPersistentObjectSaveException e ) {}

							// If the uptime is less than it was, then the device must have
							// restarted, so force a state change.
							if( snmpDevice.getState() == 5 &&
								snmpDevice.deviceData.systemSubTree.sysUpTime <
								oldUpTime ) {
								if( TWGRas.isTraceSNMP ) {
									TWGRas.debugH( 4096L, "Device restart detected - forcing MO state change" );
								}
								snmpDevice.setState( 3 );
							}

							snmpDevice.PingStatusChange( true );

							if( TWGRas.isTraceSNMP ) {
								TWGRas.debug( 4096L, "Ping response received from " + snmpDevice.GetAddress() );
							}

							// Send the other get services
							SNMPPDU listAvailableServicesPDU = new SNMPPDU( 161, this );

							listAvailableServicesPDU.setVersion( snmpDevice.deviceData.version );

							// add tcp group, sshd port, telnetd port, system date, and running process table
							listAvailableServicesPDU.AddVblItem( 0, "1.3.6.1.2.1.6" );
							listAvailableServicesPDU.AddVblItem( 0, "1.3.6.1.2.1.6.13.1.3.0.0.0.0.22" );
							listAvailableServicesPDU.AddVblItem( 0, "1.3.6.1.2.1.6.13.1.3.0.0.0.0.23" );
							listAvailableServicesPDU.AddVblItem( 0, "1.3.6.1.2.1.25.1.2" );
							listAvailableServicesPDU.AddVblItem( 0, "1.3.6.1.2.1.25.4.2.1" );

							// The follow-up's result is not checked, and after its reply is
							// handled pingRequest is already null, so a new startPing in between
							// does not flag it.
							Stack.SubmitPDU( Source, targetEntity, context, listAvailableServicesPDU );
						} else {
							// The device is marked with state 0 directly, so PingStatusChange and
							// its console notice are skipped.
							snmpDevice.setState( 0 );
							if( TWGRas.isTraceSNMP ) {
								TWGRas.debug( 4096L, "Ping request failed (bad VBL items) to " + snmpDevice.GetAddress() );
							}
						}
					} else if( rsp != null && rsp.GetError() == 0 && rsp.GetVblCount() == 5 ) {
						// This is a response to the ListAvailableServices PDU
						StringValueSet servicesSet = new StringValueSet();

						// We always have an mib2.sysObjectID:... string in this array
						servicesSet.InsertValue( "mib2.sysObjectID:" + snmpDevice.deviceData.systemSubTree.sysObjectID );

						if( snmpDevice.deviceData.switchType != 0 ) {
							servicesSet.InsertValue( "deviceIsSwitch" );
						}

						if( rsp.GetVblItemName( 1 ).startsWith( "1.3.6.1.2.1.6" ) ) {
							// SSH wins over Telnet, so at most one of them is added.
							if( rsp.GetVblItemName( 2 ).startsWith( "1.3.6.1.2.1.6.13.1.3.0.0.0.0.22" ) ) {
								// SSHD port is alive
								servicesSet.InsertValue( "MO.RCSHD" );
								servicesSet.InsertValue( "SSH" );
							} else if( rsp.GetVblItemName( 3 ).startsWith( "1.3.6.1.2.1.6.13.1.3.0.0.0.0.23" ) ) {
								// Telnet port is alive
								servicesSet.InsertValue( "MO.RCSHD" );
								servicesSet.InsertValue( "Telnet" );
							}
						} else {
							// no TCP group information, add the Remote Command Service anyway
							servicesSet.InsertValue( "MO.RCSHD" );
						}

						// Just grab the timezone offset and set it
						if( rsp.GetVblItemName( 4 ).equals( "1.3.6.1.2.1.25.1.2.0" ) ) {
							if( rsp.GetVblItemType( 4 ) == 4 ) {
								int timezoneOffset = -1;
								String timezoneString = rsp.GetVblString( 4 );
								if( timezoneString != null ) {
									byte[] timezoneBytes = timezoneString.getBytes();
									// Only an 11-byte value is decoded: byte 8 gives the direction
									// and bytes 9 and 10 the hours and minutes, so '+', 5 and 30
									// give 330 minutes and '-' gives -330; any other length, type
									// or name gives -1.
									if( timezoneBytes.length == 11 ) {
										// hours and minutes from UTC are bytes 9 and 10
										timezoneOffset = ( timezoneBytes[ 9 ] * 60 ) + timezoneBytes[ 10 ];
										// our direction is byte 8
										if( timezoneBytes[ 8 ] == '-' ) {
											timezoneOffset = -timezoneOffset;
										}
									}
								}
								snmpDevice.setAgentTimezoneOffset( timezoneOffset );
							} else {
								snmpDevice.setAgentTimezoneOffset( -1 );
							}
						} else {
							snmpDevice.setAgentTimezoneOffset( -1 );
						}

						if( rsp.GetVblItemName( 5 ).startsWith( "1.3.6.1.2.1.25.4.2.1" ) ) {
							// HOST-MIB process table is alive
							servicesSet.InsertValue( "MO.ProcMgr" );
						}

						// Debug output
						if( TWGRas.isTraceSNMP ) {
							for( int i = 0; i < servicesSet.Length(); i++ ) {
								TWGRas.debug( 4096L, "ListAvailableServicesPDU to " + snmpDevice.GetAddress() + ": service name " + servicesSet.GetValue( i ) );
							}
						}

						// Replace the client service list
						snmpDevice.ReplaceClientServiceList( servicesSet );

						try {
							// Save any changes now
							snmpDevice.saveAndUpdateIfNeeded();
						} catch( TWGPersistentObjectSaveException exception ) {
						}
					} else if( !gotGoodPingPDU ) {
						// A bad reply before any good ping marks state 0; after a good ping it is
						// ignored.
						snmpDevice.setState( 0 );
						if( TWGRas.isTraceSNMP ) {
							TWGRas.debug( 4096L, "Ping request failed (bad response) to " + snmpDevice.GetAddress() );
						}
					}
				}

				// All done with this request, so clear the reference
				snmpDevice.pingRequest = null;
			} else {
				if( TWGRas.isTraceSNMP ) {
					TWGRas.debug( 4096L, "Ignoring outstanding ping request to " + snmpDevice.GetAddress() );
				}
			}
		}
	}
}
