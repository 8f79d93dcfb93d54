/*
 * Represents one discovered remote system as a managed object that the server reaches through
 * protocol modules, whose types are the bits 1, 2 and 4 of protoFlags (labelled DCOM, SSH and CIM
 * by getAttributeValueString). It also gives those modules the address and credentials they need.
 * A RequestAccess thread tries each flagged module with user credentials and, on any success,
 * stores them and unlocks the object; a PingRequest thread pings every module, merges the returned
 * values and moves the object between state 5 and state 3. updateAttributes copies module results
 * into fields, notifies the UI and queues database rows. saveData and restoreData keep the fields
 * in one fixed binary layout with encrypted credentials, and fields are shared with the worker
 * threads without locking, apart from startPing and Delete.
 */
package com.syrerio.twg.tier;

import com.ibm.net.ssh.SSHKeyGenerator;
import com.ibm.net.ssh.SecureSession;
import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.ibm.sysmgt.cim.client.CIMClient;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.security.KeystoreCredential;
import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.CIMKeyStoreCredential;
import com.syrerio.twg.engine.CIMModule;
import com.syrerio.twg.engine.IBMCIMSessionContext;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.LegacyCIMSessionContext;
import com.syrerio.twg.engine.NativeManagedObjectAddObject;
import com.syrerio.twg.engine.ProtocolModule;
import com.syrerio.twg.engine.SSHSessionContext;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.engine.TWGMorph;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGObjectDestroyException;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.IpAddrUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.NotSerializableException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the three session-context interfaces by handing out the stored address, user name,
 * password, SSH key pair and keystore credential. getUsername, getPassword, getSSHKeyPair,
 * getKeystoreCredential and getSecureSession return null while access is denied. getInetAddress,
 * getCertificate and both CIM client factories do not check it.
 */
public class TieredManagedObject
        extends TWGManagedObject
        implements LegacyCIMSessionContext, IBMCIMSessionContext, SSHSessionContext {
    /**
     * Key under which saveData stores this class's byte block in the persistent dictionary and
     * under which restoreData looks it up. Changing it would leave earlier saved blocks unread.
     */
    public static final String CLASSNAME = "com.syrerio.twg.tier.TieredManagedObject";

	/**
	 * Layout version written first by saveData. restoreData throws for any other value, so a
	 * layout change needs a new constant and a new case there.
	 */
	private static final int VERSION_ONE = 1;
	/**
	 * Keystore file under the data directory from which every CIM credential in this class is
	 * built.
	 */
	private static final String DEFAULT_KEYSTORE = TWGEnvironment.getDataDirectory()
	    + File.separator + "cim" + File.separator + "keystore" + File.separator + "ibmd_cert.jks";

    /**
     * These filter, handler and subscription class names, the listener port, consumer path, filter
     * query and filter name are passed both to setupSubscriptionLegacy in RequestAccess and to
     * removeSubscriptionLegacy in SubscriptionThread. Both calls use the same constants so the
     * removal addresses what the setup created.
     */
    private static final String FILTER_CLASSNAME       = "CIM_IndicationFilter";
    private static final String HANDLER_CLASSNAME      = "CIM_IndicationHandlerCIMXML";
    private static final String SUBSCRIPTION_CLASSNAME = "CIM_IndicationSubscription";
    private static final int CIMLISTENER_PORT = 6988;
    private static final String DIRECTOR_END_CONSUMER = "/CIMListener/DirectorConsumer";
    private static final String DEFAULT_IBM_FILTER_QUERY = "SELECT * FROM IBM_AlertIndication";
    private static final String DEFAULT_IBM_FILTER_NAME =  "ibmalertfilter" ;


	/**
	 * Attribute IDs this class adds to the base class list. attrib_ids, attrib_types and
	 * attrib_labels are parallel arrays of 31 entries each, and index i of one describes the same
	 * attribute in the others. An entry must therefore be added or removed in all three at the
	 * same position.
	 */
	private static final String[] attrib_ids = {
	    "MO.IPaddrs",
	    "MO.IPhosts",
	    "MO.MACAddrList",
	    "MO.OpSys",
	    "MO.OpSysMajVer",
	    "MO.OpSysMinVer",
	    "MO.OpSysArchType",
        "NativeMO.uniqueid",
        "MO.UUID",
        "MO.MachineTypeModel",
        "MO.SerialNumber",
        "MO.LparID",
        "MO.AgentType",
        "MO.AgentVer",
        "NativeMO.agentProdVersion",
        "MO.AgentDate",
        "NativeMO.agentVer",
        "NativeMO.agentProdVer",
        "MO.ArchType",
        "MO.ComputerName",
        "MO.Protocols",
        "MO.SSHVersion",
        "MO.SSHFingerprint",
        "MO.SSHPort",
        "MO.URL",
        "MO.WBEMPort",
	    "MO.shutdown",
	    "MO.powerdown",
	    "MO.restart",
	    "slp-service-type",
	    "cim-name-space"
	};
	/**
	 * Data value type code per attribute ID, matched by index with attrib_ids. setAttributeValue
	 * checks type 1 before casting to TWGStringArray, 2 before casting to TWGLong and 0 before
	 * casting to TWGString. Those checks agree with the codes given here for MO.IPaddrs and
	 * NativeMO.uniqueid.
	 */
	private static final int[] attrib_types = {
	    1,
	    1,
	    1,
	    0,
	    2,
	    2,
	    8,
        2,
        9,
        0,
        0,
        0,
        0,
        0,
        0,
        12,
        2,
        2,
        8,
        0,
        5,
        0,
        0,
        4,
        0,
        4,
	    10,
	    10,
	    10,
	    0,
	    0
	};
	/**
	 * Resource keys for attribute descriptions. getAttributeDescription looks them up in the tier
	 * bundle for nine IDs and in the engine bundle otherwise, with the key itself as fallback
	 * text. Both agent version IDs share one label and both agent level IDs share another, while
	 * the three power entries are empty.
	 */
	private static final String[] attrib_labels = {
	    "attrib.lbl.ip_addrs",
	    "attrib.lbl.ip_hosts",
	    "attrib.lbl.MACAddrList",
	    "attrib.lbl.os_type",
	    "attrib.lbl.os_maj_ver",
	    "attrib.lbl.os_min_ver",
	    "attrib.lbl.os_arch_type",
        "attrib.lbl.unique_id",
        "attrib.lbl.UUID",
        "attrib.lbl.machTypeModel",
        "attrib.lbl.serialNumber",
        "attrib.lbl.lparid",
        "attrib.lbl.agt_type",
        "attrib.lbl.agt_version",
        "attrib.lbl.agt_version",
        "attrib.lbl.agt_date",
        "attrib.lbl.agent_level",
        "attrib.lbl.agent_level",
        "attrib.lbl.arch_type",
        "attrib.lbl.computer_name",
        "attrib.lbl.protocols",
        "attrib.lbl.ssh_version",
        "attrib.lbl.ssh_fingerprint",
        "attrib.lbl.ssh_port",
        "attrib.lbl.url",
        "attrib.lbl.wbemport",
        "",
        "",
        "",
        "attrib.lbl.servicetype",
        "attrib.lbl.namespace"
	};

    /**
     * Hint arrays shared by all instances and indexed like getAttributeIDList(). They are sized on
     * the first initData call from the combined base-plus-own list. fillupAttributeHints never
     * writes this one, so every entry stays null and pings built with it carry no hints.
     */
    private static String[] null_attrib_hints = null;

    /**
     * Hints for SLP-style pings, filled by fillupAttributeHints. PingRequest uses them for CIM
     * modules when no keystore-based CIM ping is made.
     */
    private static String[] slp_attrib_hints = null;

    /**
     * Hints for CIM access and CIM pings, filled by fillupAttributeHints. RequestAccess and
     * PingRequest use them only with CIM modules.
     */
    private static String[] cim_attrib_hints = null;

	/**
	 * OS code per osTypeId, where the index is the id. updateAttributes maps a reported code to
	 * its index, and updateOSDatabaseRecord and getAttributeValueString map back, so entries must
	 * not be reordered. Index 0 and index 10 both hold an empty string.
	 */
	private static final String[] osTypeCodes = {
	    "",                   // TWGTierConstants.TIER_OSTYPE_UNKNOWN
	    "OS2",                // TWGTierConstants.TIER_OSTYPE_OS2
        "WINDOWS",            // TWGTierConstants.TIER_OSTYPE_WINDOWS
        "NETWARE",            // TWGTierConstants.TIER_OSTYPE_NETWARE
        "WINDOWS_NT",         // TWGTierConstants.TIER_OSTYPE_WINDOWS_NT
        "AIX",                // TWGTierConstants.TIER_OSTYPE_AIX
        "VINES",              // TWGTierConstants.TIER_OSTYPE_VINES
        "DOS",                // TWGTierConstants.TIER_OSTYPE_DOS
        "SCOUNIX",            // TWGTierConstants.TIER_OSTYPE_SCOUNIX
        "UNIX_SYS_V",         // TWGTierConstants.TIER_OSTYPE_UNIX_SYS_V
        "",                   // TWGTierConstants.TIER_OSTYPE_MACINTOSH
        "WINDOWS_9X",         // TWGTierConstants.TIER_OSTYPE_WINDOWS_9X
        "OS400",              // TWGTierConstants.TIER_OSTYPE_OS400
        "LINUX",              // TWGTierConstants.TIER_OSTYPE_LINUX
        "HPUX",               // TWGTierConstants.TIER_OSTYPE_HPUX
        "SOLARIS",            // TWGTierConstants.TIER_OSTYPE_SOLARIS
        "UNIXWARE",           // TWGTierConstants.TIER_OSTYPE_UNIXWARE
        "DYNIX",              // TWGTierConstants.TIER_OSTYPE_DYNIX
        "OS390"               // TWGTierConstants.TIER_OSTYPE_OS390
	};

    /**
     * Shared resource bundles. The engine bundle supplies most attribute labels plus OS,
     * architecture and agent type names. The tier bundle supplies the labels of nine of this
     * class's attributes, the tier names and the protocol names.
     */
    private static MultiLocaleBundle engineNlsBundle = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.NativeEngineNLS");
    private static MultiLocaleBundle tierNlsBundle = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.tier.TieredResources");

    /**
     * Action codes passed by requestShutdown, requestPowerdown and requestRestart through
     * requestPowerAction to each module's requestPowerAction.
     */
    private static final byte SHUTDOWN_SYSTEM = 0x00;
    private static final byte POWERDOWN_SYSTEM = 0x01;
    private static final byte RESTART_SYSTEM = 0x02;

    /**
     * Charset for turning the user name and password into bytes before encryption and back after
     * decryption.
     */
    private static final String UTF_8 = "UTF-8";

    /**
     * getAgentDate builds its calendar in GMT, so the date decoded from agentVersion does not
     * shift with the server's time zone.
     */
    private static final TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");

    private static final int AGENT_TYPE_AGENTLESS = 0x03;
    private static final int AGENT_TYPE_CORE = 0x04;
    /**
     * Agent type strings chosen by protoFlags bit 4: Core_Services when the bit is set and
     * Agentless otherwise. They are used for the MO_TYPE column and the MO.AgentType value.
     */
    private static final String AGENT_TYPE_AGENTLESS_STR = "Agentless";
    private static final String AGENT_TYPE_CORE_STR = "Core_Services";

	/**
	 * Set once Delete has removed this object from the system tracker, so a second Delete call
	 * does not remove it again.
	 */
	private boolean removed;

    /**
     * Current ping thread. startPing starts a new one only when this one is absent or no longer
     * alive.
     */
    private PingRequest pingRequest;

    /**
     * Thread of the last requestAccess call. It is replaced on each call.
     */
    private RequestAccess requestAccess;

    /**
     * Primary address of the system. Every module is contacted at this address with the port of
     * its protocol.
     */
    private InetAddress inetAddress;

	/**
	 * Known IP addresses in text form. updateAttributes keeps inetAddress's own address as the
	 * first entry.
	 */
	private TWGStringArray ipAddresses;

	/**
	 * Known host names. updateAttributes puts the resolved name of inetAddress first when one
	 * exists.
	 */
	private TWGStringArray hostnames;

	private TWGStringArray macAddresses;

	/**
	 * Index into osTypeCodes. It stays 0 (empty code) until a module reports an OS.
	 */
	private byte osTypeId;

	/**
	 * OS major and minor versions. -1 means unknown and makes getAttributeValue return null for
	 * them.
	 */
	private int osMajVer = -1;

	private int osMinVer = -1;

	private byte osArchType;

	/**
	 * Raw system UUID bytes, shown by getAttributeValueString as an upper-case GUID string.
	 */
	private byte[] uuid;

    /**
     * Unique system ID from NativeMO.uniqueid, where 0 means not yet known. updateAttributes sets
     * it only while it is 0, and PingRequest treats a different non-zero value as a different
     * system at this address.
     */
    private long uniqueId;

	/**
	 * Native agent path in protocol::address form. It is set through setAttributeValue with
	 * NativeMO.path and split by copyTo.
	 */
	private String ipcPath;

    /**
     * Packed agent level decoded by getAgentVersion, getAgentDisplayVersion and getAgentDate,
     * where 0 means unknown. It is written unchanged to the MO_CODELEVEL column.
     */
    private int agentVersion;

    /**
     * Product version in the same packed form. getAgentDisplayVersion prefers it and falls back to
     * agentVersion when it is 0.
     */
    private int agentDisplayVersion;

    private byte agentArchType;

    private String computerName;

    /**
     * Bit set of the protocols through which the system answered or granted access, tested against
     * each module's getProtocolType(). Bit 4 makes the system tier 1 (isTier1System) and selects
     * the Core_Services agent type.
     */
    private byte protoFlags;

    private String sshVersion;

    /**
     * SSH host key fingerprint. updateAttributes sets it only once, and PingRequest compares it to
     * spot a different system behind the same address when no unique ID is reported.
     */
    private String sshFingerprint;

    /**
     * SSH port. saveData does not write it, so a restored object uses this default of 22.
     */
    private int sshPort = 22;

    private String machineTypeModel;

    private String serialNumber;

    private String lparId;

    private String webUrl;

    private int wbemPort;

    /**
     * User name stored by RequestAccess after a successful access request. PingRequest clears it
     * when only authentication failures come back, and its presence selects the credentialed ping
     * and power paths.
     */
    private String username;

    /**
     * Password kept as a char array. saveData encrypts it together with the user name, and
     * restoreData decrypts it back into a new array.
     */
    private char[] password;

    /**
     * SSH key pair generated in RequestAccess and kept when the SSH module accepts it. It replaces
     * the password for SSH pings and SSH power actions.
     */
    private KeyPair sshKeyPair;

	/**
	 * Builds an object for a newly discovered system. It persists itself to obtain an object ID,
	 * starts locked with access requests allowed, applies the discovery attributes with a full
	 * database update, registers with the system tracker and enters state 5. If save() or
	 * ObjectID() throws, the remaining steps are skipped and the object never reaches state 5.
	 */
	public TieredManagedObject(String name, InetAddress inetAddress, byte protoFlags, AttributeHintList attributeHintList) {
        this.inetAddress = inetAddress;
        this.protoFlags = protoFlags;

        /**
         * initial setting of data. This defined which attributes we own and
         * the number of entries for each one
         */
        initData();

        // update agent name to the specified name
        if (name == null || name.trim().equals("")) {
            // With no usable name given, the resolved host name is used, or the address text when
            // the host name is blank.
            if (inetAddress.getHostName().trim().equals("")) {
                setName(inetAddress.getHostAddress());
            } else {
                setName(inetAddress.getHostName());
            }
        } else {
            setName(name);
        }
        // Initialize ip addresses
        ipAddresses = new TWGStringArray ();
        // Seeds the address list with the primary address, so the list is not empty before
        // updateAttributes runs.
        ipAddresses.appendValue(inetAddress.getHostAddress());

        // Set the administrative attributes that pertain to this object
        setConsoleDeletable(true); // can be deleted from the UI
        setConsoleRenamable(true); // can be renamed

        // tell the engine to save this object to disk so that the ObjectID will
        // persist across a server restarts. If a failure occurs here, this object
        // will be removed from memory.
        try {
            // Saving comes before the object ID is read and before updateAttributes queues
            // database rows keyed by PersistID(). A failure here skips all of those steps.
            save();

            long moid = ObjectID();

            // We've been autodiscovered, so we've been denied access
            // but we have an access request in progress
            setAccessDenied(true);
            setAccessRequestSupported(true);
            // tierChanged=true forces updateDatabaseRecord even when no database attribute
            // arrives, so a new object always queues its native MO row.
            updateAttributes(attributeHintList, true);
            // Registers the identity keys (object ID, unique ID, fingerprint, addresses, host
            // names, MACs) after updateAttributes has filled them. Delete removes the same set.
            Tier0ManagedObjectFactory.systemTracker.add(moid, uniqueId, sshFingerprint, ipAddresses, hostnames, macAddresses);

            // Ready to realize
            setState(5);
        } catch (TWGPersistentObjectSaveException exception) { // Just swallow the exception, equivalent to request for removal
        } catch (InvalidObjectIDException exception) { // Just swallow the exception, equivalent to request for removal
        }

    }

	/**
	 * Plain constructor. It fills the shared hint arrays like the discovery constructor but sets
	 * no address, name or state.
	 */
	public TieredManagedObject() {
	    initData();
	}

	/**
	 * Lets callers skip initData. The shared hint arrays then stay null if no other instance has
	 * filled them yet.
	 */
	public TieredManagedObject(boolean doInit) {
	    // Attribute hints are only initialized when requested
	    if (doInit) {
	        initData();
	    }
	}

	/**
	 * Sizes each shared hint array only the first time, from the combined attribute list, and then
	 * refills them. Because the arrays are static and sized once, they stay aligned with
	 * getAttributeIDList() only while that list keeps its length.
	 */
	private void initData() {
        if(null_attrib_hints == null){
            null_attrib_hints = new String[getAttributeIDList().length];
        }

        if(slp_attrib_hints == null){
            slp_attrib_hints = new String[getAttributeIDList().length];
        }

        if(cim_attrib_hints == null){
            cim_attrib_hints = new String[getAttributeIDList().length];
        }

        fillupAttributeHints();
	}

    /**
     * Writes the SLP and CIM hint strings at the index each attribute has in the combined list. A
     * hint list built from getAttributeIDList() therefore finds each hint in the matching slot.
     * IDs without a branch keep their earlier value, which is null at first.
     */
    private void fillupAttributeHints(){
        String tempattrib_ids[] = getAttributeIDList();

        // SLP attribute value hints
        for(int i = 0; i < tempattrib_ids.length; i ++){
            // Only ten IDs receive SLP hints: the address list, unique ID, UUID, machine type,
            // serial number, LPAR ID, URL, WBEM port, service type and namespace.
            if(tempattrib_ids[i].equals("MO.IPaddrs")){
                slp_attrib_hints[i] = "slp:ip-address";
            }else if(tempattrib_ids[i].equals("NativeMO.uniqueid")){
                slp_attrib_hints[i] = "slp:uid";
            }else if(tempattrib_ids[i].equals("MO.UUID")){
                slp_attrib_hints[i] = "slp:uuid";
            }else if(tempattrib_ids[i].equals("MO.MachineTypeModel")){
                slp_attrib_hints[i] = "slp:machinetype-model";
            }else if(tempattrib_ids[i].equals("MO.SerialNumber")){
                slp_attrib_hints[i] = "slp:serial-number";
            }else if(tempattrib_ids[i].equals("MO.LparID")){
                slp_attrib_hints[i] = "slp:lparid";
            }else if(tempattrib_ids[i].equals("MO.URL")){
                slp_attrib_hints[i] = "slp:web-url";
            }else if(tempattrib_ids[i].equals("MO.WBEMPort")){
                slp_attrib_hints[i] = "slp:wbem-port";
            }else if(tempattrib_ids[i].equals("slp-service-type")){
                slp_attrib_hints[i] = "service:management-software.IBM:director-agent";
            }else if(tempattrib_ids[i].equals("cim-name-space")){
                slp_attrib_hints[i] = "root/ibmsd";
            }
        }

        // CIM attribute value hints
         for(int i = 0; i < tempattrib_ids.length; i ++){
             // IP and MAC lists get an empty CIM hint rather than null. Both OS version IDs share
             // one hint, as do both agent version IDs. MO.agenttimezoneoff is not among this
             // class's IDs, so its hint is set only if the base list contains it.
             if(tempattrib_ids[i].equals("MO.IPaddrs")){
                 cim_attrib_hints[i] = "";
             }else if(tempattrib_ids[i].equals("MO.MACAddrList")){
                 cim_attrib_hints[i] = "";
             }else if(tempattrib_ids[i].equals("MO.OpSys")){
                cim_attrib_hints[i] = "cim:IBMPSG_OperatingSystem:OSType";
            }else if(tempattrib_ids[i].equals("MO.OpSysMajVer")){
                cim_attrib_hints[i] = "cim:IBMPSG_OperatingSystem:Version";
            }else if(tempattrib_ids[i].equals("MO.OpSysMinVer")){
                cim_attrib_hints[i] = "cim:IBMPSG_OperatingSystem:Version";
            }else if(tempattrib_ids[i].equals("MO.OpSysArchType")){
                cim_attrib_hints[i] = "cim:IBMPSG_DirectorAgent:Architecture";
             }else if(tempattrib_ids[i].equals("NativeMO.uniqueid")){
             cim_attrib_hints[i] = "cim:IBMPSG_DirectorAgent:UniqueSystemID";
             }else if(tempattrib_ids[i].equals("MO.UUID")){
                 cim_attrib_hints[i] = "cim:IBMPSG_ComputerSystemDetails:SystemUUID";
            }else if(tempattrib_ids[i].equals("MO.MachineTypeModel")){
                cim_attrib_hints[i] = "cim:IBMPSG_ComputerSystemDetails:Model";
            }else if(tempattrib_ids[i].equals("MO.SerialNumber")){
                cim_attrib_hints[i] = "cim:IBMPSG_ComputerSystemDetails:SerialNumber";
            }else if(tempattrib_ids[i].equals("MO.LparID")){
                cim_attrib_hints[i] = "cim:IBMPSG_ComputerSystem:LPARID";
            }else if(tempattrib_ids[i].equals("MO.ArchType")){
                cim_attrib_hints[i] = "cim:IBMPSG_DirectorAgent:Architecture";
            }else if(tempattrib_ids[i].equals("MO.ComputerName")){
                cim_attrib_hints[i] = "cim:IBMPSG_ComputerSystem:Name";
            }else if(tempattrib_ids[i].equals("slp-service-type")){
                cim_attrib_hints[i] = "service:management-software.IBM:director-agent";
            }else if(tempattrib_ids[i].equals("cim-name-space")){
                cim_attrib_hints[i] = "root/ibmsd";
            }else if(tempattrib_ids[i].equals("NativeMO.agentVer")){
                cim_attrib_hints[i] = "cim:IBMPSG_DirectorAgent:IdentifyingNumber";
            }else if(tempattrib_ids[i].equals("NativeMO.agentProdVer")){
                cim_attrib_hints[i] = "cim:IBMPSG_DirectorAgent:IdentifyingNumber";
            }else if(tempattrib_ids[i].equals("MO.agenttimezoneoff")){
                cim_attrib_hints[i] = "cim:IBMPSG_OperatingSystem:CurrentTimeZone";
            }
        }
    }

	/**
	 * Copies the state to another object. When the target is a native managed object, it also
	 * passes on the unique ID and path and queues an asynchronous add-object command with the
	 * name, the split path and the unique ID. Send failures are logged, not thrown.
	 */
	protected void copyTo(TWGManagedObject managedObject) {
		super.copyTo(managedObject);

        if (managedObject instanceof TWGNativeManagedObject) {
            TWGNativeManagedObject nmo;
            nmo = (TWGNativeManagedObject) managedObject;
            nmo.SetUniqueID(uniqueId, true);
            nmo.temp_best_path = ipcPath;

            // Tell the native agent adapter we have it's attributes
            String ipcProtocol = null;
            String ipcAddress = null;
            int colonIndex;

            // ipcPath must have been set through NativeMO.path before this runs. Example:
            // "proto::addr" gives index 5, protocol "proto" and address "addr". With no "::", or
            // "::" at the very start, both stay null.
            colonIndex = ipcPath.indexOf("::"); // Internal format is protocol::address
            if (colonIndex > 0) {
                ipcProtocol = ipcPath.substring(0, colonIndex);
                ipcAddress = ipcPath.substring(colonIndex+2);
            }

            NativeManagedObjectAddObject addObjectCommand;
            addObjectCommand = new NativeManagedObjectAddObject(getName(), ipcProtocol, ipcAddress, uniqueId);
            try {
                TWGServerServiceNode.GetServiceNode().SendAsynchCommand(addObjectCommand);
            } catch (ServiceNodeException exception) {
                TWGRas.error(72057594037927936L,"copyTo: send ServiceNodeException!", exception);
            } catch (InterruptedException exception) {
                TWGRas.error(72057594037927936L,"copyTo: send InterruptedException!", exception);
            }
        }
	}

    /**
     * Returns the object ID, or 0 when ObjectID() throws. Callers such as the system tracker and
     * the address record never see the exception.
     */
    public long getObjectID() {
        long moid = 0;
        try {
            moid =  ObjectID();
        } catch (InvalidObjectIDException exception) {
            moid = 0;
        }
        return moid;
    }

	/* (non-Javadoc)
	 * @see com.syrerio.twg.engine.TWGManagedObject#impersonateMO()
	 */
	public String impersonateMO() {
	    // A tier-1 system (CIM bit set) returns the name of DummyTieredManagedObject. A tier-0
	    // system returns null.
	    if (isTier1System()) {
	        return new String("com.syrerio.twg.tier.DummyTieredManagedObject");
	    }
		return null;
	}


    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public String getUsername() {
        // Each of these credential getters returns null while access is denied, so nothing is
        // handed out before a successful access request.
        if (!isAccessDenied()) {
            return username;
        }
        return null;
    }

    public char[] getPassword() {
        if (!isAccessDenied()) {
            return password;
        }
        return null;
    }

    public KeyPair getSSHKeyPair() {
        if (!isAccessDenied()) {
            return sshKeyPair;
        }
        return null;
    }

    /**
     * Builds a new CIM keystore credential on every call. When ListCertificateCredential loads,
     * its password and alias are used; otherwise a one-space password with no alias is used.
     * Returns the legacy form of the credential, or null while locked.
     */
    public KeystoreCredential getKeystoreCredential() {
		if (!isAccessDenied()) {
			ListCertificateCredential lcc = new ListCertificateCredential();
			CIMKeyStoreCredential cimKeyStoreCredential = null;

			if (lcc.load()) {
	     		// Copies the loaded password into a char array sized to its length, as the
	     		// credential constructor takes a char array.
	     		char[] pswd = new char[lcc.getPassword().length()];
	     		lcc.getPassword().getChars(0,pswd.length,pswd,0);
	     		if (cimKeyStoreCredential == null) {
	     			cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	         		cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
	     		}	     		
			} else {
	     		if (cimKeyStoreCredential == null) {
	        		char pswd[] = {' '};
					cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd); 
	     		}
	 		}
			return cimKeyStoreCredential.getLegacyKeyStoreCredential();
        }
        return null;
    }

    /**
     * Opens an SSH session on sshPort with the user name, password and key pair. Returns null
     * while locked.
     */
    public SecureSession getSecureSession() {
        if (!isAccessDenied()) {
            return TierModuleSSH.getSecureSession(new InetSocketAddress(inetAddress, sshPort),username, password, sshKeyPair);
        }
        return null;
    }

    /**
     * Makes the same credential choice as getKeystoreCredential, but without the access check.
     * Returns the keystore certificate, or logs the failure and returns null.
     */
    public Certificate getCertificate(){
		ListCertificateCredential lcc = new ListCertificateCredential();
		CIMKeyStoreCredential cimKeyStoreCredential= null;
	
		if (lcc.load()) {
	     	char[] pswd = new char[lcc.getPassword().length()];
	     	lcc.getPassword().getChars(0,pswd.length,pswd,0);
	     	if (cimKeyStoreCredential == null) {
	     		cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	         	cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
	     	}
		} else {
	     	if (cimKeyStoreCredential == null) {
	        	char pswd[] = {' '};
				cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd); 
	     	}
	 	}
	 	try {
	 		return cimKeyStoreCredential.getCertificate();
		} catch (NoSuchAlgorithmException nsae) {
 			TWGRas.error(72057594037927936L,new StringBuffer().append("TieredManagedObject:getCertificate: No such algorithm exception:").append(nsae).toString());
		} catch (CertificateException ce) {
 			TWGRas.error(72057594037927936L,new StringBuffer().append("TieredManagedObject:getCertificate: Certificate exception:").append(ce).toString());
		}  catch (FileNotFoundException fnfe) {
 			TWGRas.error(72057594037927936L,new StringBuffer().append("TieredManagedObject:getCertificate: File not found exception:").append(fnfe).toString());
		}  catch (IOException ioe) {
 			TWGRas.error(72057594037927936L,new StringBuffer().append("TieredManagedObject:getCertificate: IO exception:").append(ioe).toString());
		}  catch (KeyStoreException kse) {
 			TWGRas.error(72057594037927936L,new StringBuffer().append("TieredManagedObject:getCertificate: Keystore exception:").append(kse).toString());
		} 
        return null;
    }

    /* (non-Javadoc)
	 * @see com.syrerio.twg.engine.LegacyCIMSessionContext#newLegacyCIMClient(java.lang.String)
	 */
	public CIMOMHandle newLegacyCIMClient(String namespace) throws CIMException {
		// Builds the keystore credential as elsewhere and opens a legacy CIM client at the primary
		// address. It passes null in place of the password and supplies the legacy keystore
		// credential.
		ListCertificateCredential lcc = new ListCertificateCredential();
		CIMKeyStoreCredential cimKeyStoreCredential = null;
	    	
		if (lcc.load()) {
	     	char[] pswd = new char[lcc.getPassword().length()];
	     	lcc.getPassword().getChars(0,pswd.length,pswd,0);
	     	if (cimKeyStoreCredential == null) {
	     		cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	         	cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
	     	}
		} else {
	     	if (cimKeyStoreCredential == null) {
	        	char pswd[] = {' '};
				cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd); 
	     	}
	 	}
		CIMClient cl = CIMModule.newLegacyCIMClient(namespace, inetAddress, username, 
				null, cimKeyStoreCredential.getLegacyKeyStoreCredential());
		return cl;
	}

    /* (non-Javadoc)
	 * @see com.syrerio.twg.engine.IBMCIMSessionContext#newIBMCIMClient(java.lang.String)
	 */
	public org.sblim.wbem.client.CIMClient newIBMCIMClient(String namespace) throws org.sblim.wbem.cim.CIMException {
		// Same as newLegacyCIMClient except that the stored password is passed along with the
		// keystore credential.
		ListCertificateCredential lcc = new ListCertificateCredential();
		CIMKeyStoreCredential cimKeyStoreCredential = null;
	    	
		if (lcc.load()) {
	     	char[] pswd = new char[lcc.getPassword().length()];
	     	lcc.getPassword().getChars(0,pswd.length,pswd,0);
	     	if (cimKeyStoreCredential == null) {
	     		cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	         	cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
	     	}
		} else {
	     	if (cimKeyStoreCredential == null) {
	        	char pswd[] = {' '};
				cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd); 
	     	}
	 	}
		org.sblim.wbem.client.CIMClient cl = CIMModule.newIBMCIMClient(namespace, inetAddress, username, 
				password, cimKeyStoreCredential.getLegacyKeyStoreCredential());
		return cl;
	}

    /* (non-Javadoc)
	 * @see com.syrerio.twg.engine.IBMCIMSessionContext#supportsCIMProfile(java.lang.String)
	 */
	public boolean supportsCIMProfile(String name) {
		// Every profile is reported as supported
		return true;
	}

    /**
     * Fixed CIM namespace. The same text is used for the indication subscription and as the
     * cim-name-space hint.
     */
    public String getNameSpace() {
        return "root/ibmsd";
    }

    /**
     * @param uid
     */
    private void setUniqueID(long uid) {
        // Stores uid with no other effect. Unlike updateAttributes, it also replaces a non-zero
        // ID.
        if (uniqueId != uid) {
            uniqueId = uid;
        }
    }

    /**
     * Decodes major.minor from the packed agentVersion: major is digits 9-10 from the right and
     * minor is digits 7-8, zero-padded to two places. Example: 501150315/100000000 = 5 and
     * (501150315/1000000)%100 = 1 give "5.01". Returns null when agentVersion is 0.
     */
    public String getAgentVersion() {
        if (agentVersion != 0) {
            int major;
            int minor;

            major = (agentVersion/100000000)%100;
            minor = (agentVersion/1000000)%100;

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(major);
            stringBuffer.append('.');
            if (minor < 10) {
                stringBuffer.append('0');
            }
            stringBuffer.append(minor);
            return stringBuffer.toString();
        }
        return null;
    }

    /**
     * Works like getAgentVersion but uses agentDisplayVersion when non-zero. For major 5 or higher
     * it appends the level from digits 5-6 when that is non-zero. Example: 501150315 gives level
     * (501150315/10000)%100 = 15, so "5.01.15". A major of 4 never gets a level.
     */
    public String getAgentDisplayVersion() {
        int version;

        version = agentDisplayVersion;
        if (version == 0) {
            version = agentVersion;
        }

        if (version != 0) {
            int major;
            int minor;

            major = (version/100000000)%100;
            minor = (version/1000000)%100;

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(major);
            stringBuffer.append('.');
            if (minor < 10) {
                stringBuffer.append('0');
            }
            stringBuffer.append(minor);
            if (major >= 5) {
                int level;

                level = (version/10000)%100;
                if (level != 0) {
                    stringBuffer.append("."+level);
                }
            }
            return stringBuffer.toString();
        }
        return null;
    }

    public Date getAgentDate() {
        if (agentVersion != 0) {
            int yy;
            int mm;
            int dd;

            // Digits 5-6 from the right are the year offset from 1990, the same digits
            // getAgentDisplayVersion reads as the level. Digits 3-4 are the month and digits 1-2
            // the day.
            yy = 1990 + ((agentVersion/10000)%100);
            mm = (agentVersion/100)%100;
            dd = agentVersion%100;

            Calendar calendar = Calendar.getInstance(gmtTimeZone);
            // Calendar months are zero-based, hence mm-1. Noon with zero milliseconds gives one
            // fixed instant per decoded day.
            calendar.set(yy, mm-1, dd, 12, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTime();
        }
        return null;
    }

    /* (non-Javadoc)
	 * @see com.syrerio.twg.engine.TWGManagedObject#requestAccess(java.lang.String, java.lang.String, java.lang.Object, com.syrerio.twg.engine.TWGManagedObjectActionListener)
	 */
	public void requestAccess(String uid, String pwd, Object requestIdObject, TWGManagedObjectActionListener actionListener) {
        // An earlier thread that is still alive keeps running; only the reference is replaced. A
        // new thread is started below in either case.
        if (requestAccess != null && requestAccess.isAlive()) {
            if (TWGRas.isTraceTIER) {
                TWGRas.debugH(72057594037927936L, "Aborting last request access thread");
            }
            requestAccess = null;
        }
        else if (TWGRas.isTraceTIER) {
             TWGRas.debugH(72057594037927936L, "Creating a new request access thread");
        }

        // The thread receives this object, the credentials and the listener. The result comes back
        // later through actionResultNofication, not as a return value.
        requestAccess = new RequestAccess(this, uid, pwd, requestIdObject, actionListener);
        requestAccess.start();
	}

	/**
	 * Worker for requestAccess. It tries each protocol module flagged in protoFlags with the given
	 * credentials and combines the protocols that accepted them. On any success it stores the
	 * credentials and unlocks the object.
	 */
	private static class RequestAccess extends Thread {
	    private TieredManagedObject tmo;
	    private String              uid;
	    private String              pwd;
        private Object              requestIdObject;
        private TWGManagedObjectActionListener actionListener;

	    public RequestAccess(TieredManagedObject tmo, String uid, String pwd, Object requestIdObject,
	            TWGManagedObjectActionListener actionListener) {
	        super("TierMO requestAccess");
	        this.tmo = tmo;
	        this.uid = uid;
	        this.pwd = pwd;
            this.requestIdObject = requestIdObject;
	        this.actionListener = actionListener;
	    }

	    public void run() {
	        if (TWGRas.isTraceTIER) {
	            TWGRas.debug(72057594037927936L, new StringBuffer().append(tmo.inetAddress).append(" Request access entry").toString());
	        }
	        byte tempFlags = 0x00;
	        // The module list comes from the shared factory, the same list PingRequest and
	        // requestPowerAction walk.
	        ProtocolModule[] protocolModules = Tier0ManagedObjectFactory.getFactory().getModules();

            // Collects the attribute values merged from every module that granted access.
            AttributeHintList attributeHintList = new AttributeHintList(tmo.getAttributeIDList() , tmo.getAttributeTypeList(), null_attrib_hints);
            // Code reported to the listener on failure. It stays 4 when no module's type is in
            // protoFlags, and otherwise holds the last tried module's code.
            int returnCode = 4;

            for (int i=0; i < protocolModules.length; i++) {
	            // Only protocols the system was already seen to answer are tried.
	            if ((tmo.protoFlags & protocolModules[i].getProtocolType()) != 0) {
	                AttributeHintList tempAttributeHintList = new AttributeHintList(tmo.getAttributeIDList() , tmo.getAttributeTypeList(), null_attrib_hints);

	                if (protocolModules[i] instanceof CIMModule) {
	                    ListCertificateCredential lcc = new ListCertificateCredential();
	                    CIMKeyStoreCredential cimKeyStoreCredential = null;

	                    if (lcc.load()) {
	                         char[] pswd = new char[lcc.getPassword().length()];
	                         lcc.getPassword().getChars(0,pswd.length,pswd,0);
	                         if (cimKeyStoreCredential == null) {
	                              cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	                              cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
	                         }
	                    } else {
	                         if (cimKeyStoreCredential == null) {
	                              char pswd[] = {' '};
	                              cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	                         }
	                    }
                        tempAttributeHintList = new AttributeHintList(tmo.getAttributeIDList() , tmo.getAttributeTypeList(), cim_attrib_hints);
	                    // CIM access uses the WBEM port, the keystore credential and the CIM
	                    // hints, so the module can fill attribute values.
	                    returnCode = protocolModules[i].requestAccess(new InetSocketAddress(tmo.inetAddress, tmo.wbemPort), uid, pwd.toCharArray(), cimKeyStoreCredential,
	                            tempAttributeHintList);
	                    // Successful CIM access also sets up the indication subscription that
	                    // Delete later removes through SubscriptionThread.
	                    if (returnCode == 0) {
	                        // setup subscription for event messages
	                        CIMModule.setupSubscriptionLegacy("root/ibmsd", tmo.inetAddress,
	                                        uid, cimKeyStoreCredential,
	                                        FILTER_CLASSNAME, HANDLER_CLASSNAME, SUBSCRIPTION_CLASSNAME,
	                                        CIMLISTENER_PORT, DIRECTOR_END_CONSUMER, DEFAULT_IBM_FILTER_QUERY,
	                                        DEFAULT_IBM_FILTER_NAME);
	                    }
	                }
	                else if (protocolModules[i] instanceof TierModuleSSH) {
	                    // A fresh RSA key pair is generated for each attempt and kept only when
	                    // the module returns 0.
	                    KeyPair keyPair = SSHKeyGenerator.generateRSAKeyPair();

	                    returnCode = protocolModules[i].requestAccess(new InetSocketAddress(tmo.inetAddress, tmo.sshPort), uid, pwd.toCharArray(), keyPair,
	                            tempAttributeHintList);

	                    if (returnCode == 0) {
	                        tmo.sshKeyPair = keyPair;
	                    }
	                    else if (returnCode == 6) {
	                        returnCode = 0;
	                    }
	                }
	                else {
	                    // Other protocols use the module's default port and no credential object.
	                    returnCode = protocolModules[i].requestAccess(new InetSocketAddress(tmo.inetAddress, protocolModules[i].getDefaultPort()), uid, pwd.toCharArray(), null,
	                            tempAttributeHintList);
	                }

	                if (returnCode == 0) {
	                    // Collects the protocol bit of each module that granted access. A later
	                    // failure does not undo an earlier success.
	                    tempFlags |= protocolModules[i].getProtocolType();
                        attributeHintList.mergeValues(tempAttributeHintList);
	                }
	            }
	        }
	        // Nothing is applied to an object that is no longer valid, and the listener is then
	        // not called either.
	        if (tmo.isValid()) {
	            if (tempFlags > 0x00) {
	                // The tier is captured before protoFlags changes, so a tier change can force a
	                // full update with database rows.
	                boolean isTier1 = tmo.isTier1System();

		            // protoFlags is replaced by the granted set, so protocols that refused the
		            // credentials drop out.
		            tmo.protoFlags = tempFlags;
	                tmo.username = uid;
	                tmo.password = pwd.toCharArray();

	                // We've successfully Unlocked, so grant a pass to all
	                tmo.setAccessDenied(false);

	                // The tier has changed,
	                // update everything - FULL update
	                if (tmo.isTier1System() != isTier1) {
	                    tmo.updateAttributes(attributeHintList, true);
	                }
	                // Do lightweight update - nondatabase update
	                else {
	                    tmo.updateAttributes(attributeHintList, false);
	                }
	                // Updates the tracker's record for this system. true matches what PingRequest
	                // passes for an unlocked object.
	                Tier0ManagedObjectFactory.systemTracker.update(tmo.getObjectID(), attributeHintList, true);
	                if (actionListener != null) {
                        actionListener.actionResultNofication(tmo, requestIdObject, 0);
                    }
                    if (TWGRas.isTraceTIER) {
	                    TWGRas.debug(72057594037927936L, new StringBuffer().append(tmo.inetAddress).append(" Request access success").toString());
	                }
	            }
	            else {
	                // On failure, the collected values are still applied without a database
	                // update, and the listener gets the failure code.
	                tmo.updateAttributes(attributeHintList, false);
	                if (actionListener != null) {
                        actionListener.actionResultNofication(tmo, requestIdObject, returnCode);
                    }

                    if (TWGRas.isTraceTIER) {
	                    TWGRas.debug(72057594037927936L, new StringBuffer().append(tmo.inetAddress).append(" Request access failed").toString());
	                }
	            }
	        }
	    }
	}

	/* (non-Javadoc)
     * @see com.syrerio.twg.engine.TWGManagedObject#requestShutdown(java.lang.Object, com.syrerio.twg.engine.TWGManagedObjectActionListener)
     */
    public void requestShutdown(Object reqIdObj, TWGManagedObjectActionListener resultListener) {
        // requestShutdown, requestPowerdown and requestRestart differ only in the action code they
        // pass.
        requestPowerAction(reqIdObj, resultListener, SHUTDOWN_SYSTEM);
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.TWGManagedObject#requestPowerdown(java.lang.Object, com.syrerio.twg.engine.TWGManagedObjectActionListener)
     */
    public void requestPowerdown(Object reqIdObj, TWGManagedObjectActionListener resultListener) {
        requestPowerAction(reqIdObj, resultListener, POWERDOWN_SYSTEM);
    }

    /* (non-Javadoc)
     * @see com.syrerio.twg.engine.TWGManagedObject#requestRestart(java.lang.Object, com.syrerio.twg.engine.TWGManagedObjectActionListener)
     */
    public void requestRestart(Object reqIdObj, TWGManagedObjectActionListener resultListener) {
        requestPowerAction(reqIdObj, resultListener, RESTART_SYSTEM);
    }

    /**
     * Walks the modules in order and stops at the first that accepts the power request. CIM needs
     * a user name and uses the keystore credential on the WBEM port. SSH needs a user name and key
     * pair and uses sshPort. Any other module, and CIM or SSH lacking those, gets its default port
     * with the stored user name and password, either of which may be null.
     */
    private void requestPowerAction(Object reqIdObj, TWGManagedObjectActionListener resultListener, int action) {
        // Reported when there are no modules. Otherwise the last module's code is reported.
        int returnCode = 1;
        ProtocolModule[] protocolModules = Tier0ManagedObjectFactory.getFactory().getModules();

        for (int i = 0; i < protocolModules.length; i++) {
            if (protocolModules[i] instanceof CIMModule && username != null) {
                ListCertificateCredential lcc = new ListCertificateCredential();
				CIMKeyStoreCredential cimKeyStoreCredential = null;
					
 				if (lcc.load()) {
	        		char[] pswd = new char[lcc.getPassword().length()];
	        		lcc.getPassword().getChars(0,pswd.length,pswd,0);
	        		if (cimKeyStoreCredential == null) {
	        			cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	            		cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
	        		}
 				} else {
	        		if (cimKeyStoreCredential == null) {
	           			char pswd[] = {' '};
						cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd); 
	        		}
	    		}
                // Initiate power management request here
                returnCode = protocolModules[i].requestPowerAction(new InetSocketAddress(inetAddress, wbemPort), username, null, cimKeyStoreCredential, action, osTypeId);
            }
            else if (protocolModules[i] instanceof TierModuleSSH && username != null && sshKeyPair != null) {
                // Initiate power management request here
                returnCode = protocolModules[i].requestPowerAction(new InetSocketAddress(inetAddress, sshPort), username, null, sshKeyPair, action, osTypeId);
            }
            else {
                // Initiate power management request here
                returnCode = protocolModules[i].requestPowerAction(new InetSocketAddress(inetAddress, protocolModules[i].getDefaultPort()), username, password, null, action, osTypeId);
            }
            // On success, the listener is told and the object goes to state 3, the state
            // pingStatusChange also uses for a system that does not respond.
            if (returnCode == 0) {
                resultListener.actionResultNofication(this, reqIdObj, returnCode);

                // Protocol module was able to successfully issue power management request
                setState(3);
                return;
            }
        }
        resultListener.actionResultNofication(this, reqIdObj, returnCode);
    }

    /**
     * Copies the values of a hint list into fields, normalises the address and host name lists,
     * and then notifies the UI and queues database rows as needed. attributeChanged drives
     * ObjectChangedNotify(6) and setSaveRequired, while databaseAttributeChanged or tierChanged
     * drives updateDatabaseRecord. A null value for an ID leaves its field unchanged.
     */
    private void updateAttributes(AttributeHintList attributeHintList, boolean tierChanged) {
		boolean databaseAttributeChanged = false;
        boolean attributeChanged = false;

        DataValue ipDataValue = attributeHintList.getAttributeValue("MO.IPaddrs");
		TWGStringArray oldAddresses = ipAddresses;
        if (ipDataValue != null) {
            ipAddresses = (TWGStringArray) ipDataValue;
            attributeChanged = true;
        }
		// Rebuilds the list with the primary address first and its duplicates removed. Example:
		// primary A and reported [B, A, C] give [A, B, C]. Listeners are notified only when an
		// earlier list existed and its text form changed.
		if (ipAddresses != null) {
			boolean found = false;
			TWGStringArray tempIpAddresses = new TWGStringArray();

			tempIpAddresses.appendValue(inetAddress.getHostAddress());
			for (int i=0; i < ipAddresses.getLength(); i++) {
				if (!ipAddresses.getValueAt(i).equals(inetAddress.getHostAddress())) {
				    tempIpAddresses.appendValue(ipAddresses.getValueAt(i));
				}
			}
			ipAddresses = tempIpAddresses;

            if (oldAddresses != null && !ipAddresses.toString().equals(oldAddresses.toString()) ) {
                ipAddressChangeNotify(this, oldAddresses.getValue(), ipAddresses.getValue());
            }
		}
		else {
			// With no list at all, the primary address alone becomes the list.
			ipAddresses = new TWGStringArray();
			ipAddresses.appendValue(inetAddress.getHostAddress());
            attributeChanged = true;
		}

        // resolve the hostnames
        DataValue hostsDataValue = attributeHintList.getAttributeValue("MO.IPhosts");
        if (hostsDataValue != null) {
            hostnames = (TWGStringArray) hostsDataValue;
            attributeChanged = true;
        }
        if (hostnames != null) {
            boolean found = false;
            TWGStringArray tempHostnames = new TWGStringArray();

            // The resolved host name leads the list only when a name was found, that is, when the
            // canonical name is not just the address text. Other entries equal to that name,
            // ignoring case, are dropped.
            if (!inetAddress.getHostAddress().equals(inetAddress.getCanonicalHostName())) {
                tempHostnames.appendValue(inetAddress.getHostName());
            }
            for (int i=0; i < hostnames.getLength(); i++) {
                if (!hostnames.getValueAt(i).toLowerCase().equals(inetAddress.getHostName().toLowerCase())) {
                    tempHostnames.appendValue(hostnames.getValueAt(i));
                }
            }
            hostnames = tempHostnames;
        }
        else {
            hostnames = new TWGStringArray();
            if (!inetAddress.getHostAddress().equals(inetAddress.getCanonicalHostName())) {
                hostnames.appendValue(inetAddress.getHostName());
                attributeChanged = true;
            }
        }

        DataValue macDataValue = attributeHintList.getAttributeValue("MO.MACAddrList");
        if (macDataValue != null) {
            macAddresses = (TWGStringArray) macDataValue;
            attributeChanged = true;
        }

		// The time zone offset is applied only to a valid object.
		DataValue tzDataValue = attributeHintList.getAttributeValue("MO.agenttimezoneoff");
		if (isValid() && tzDataValue != null) {
		    setAgentTimezoneOffset(((TWGInteger) tzDataValue).getValue());
		    attributeChanged = true;
		}

        byte oldOsTypeId = osTypeId;
        DataValue osDataValue = attributeHintList.getAttributeValue("MO.OpSys");
        if (osDataValue != null) {
            String osType = ((TWGString) osDataValue).getValue();

            // The loop has no break, so the last matching index wins: an empty code maps to index
            // 10. An unknown code leaves osTypeId as it was.
            for (int i=0; i < osTypeCodes.length; i++) {
                if (osType.equals(osTypeCodes[i]))
                    osTypeId = (byte) i;
            }
        }
        int oldOsMajVer = osMajVer;
        DataValue majorDataValue = attributeHintList.getAttributeValue("MO.OpSysMajVer");
        if (majorDataValue != null) {
            // Versions arrive as TWGLong and are narrowed to int.
            osMajVer = (int) ((TWGLong) majorDataValue).getValue();
        }
        int oldOsMinVer = osMinVer;
        DataValue minorDataValue = attributeHintList.getAttributeValue("MO.OpSysMinVer");
        if (minorDataValue != null) {
            osMinVer = (int) ((TWGLong) minorDataValue).getValue();
        }
        int oldOsArchType = osArchType;
        DataValue osArchDataValue = attributeHintList.getAttributeValue("MO.OpSysArchType");
        if (osArchDataValue != null) {
            osArchType = ((TWGByte) osArchDataValue).getValue();
            attributeChanged = true;
        }

        // Any OS change on a valid object triggers a redisplay, reports the new type and version,
        // and queues the OS database row. The OS fields themselves are set even on an invalid
        // object.
        if (oldOsTypeId != osTypeId || oldOsMajVer != osMajVer || oldOsMinVer != osMinVer || oldOsArchType != osArchType) {
            if (isValid()) {
	            // Since the OS changed, we should inform the UI to redisplay this node
		            ObjectChangedNotify (5);
		            reportOSTypeAndVersion(osTypeCodes[osTypeId], osMajVer, osMinVer);
		            updateOSDatabaseRecord(false);
		            attributeChanged = true;
            }
        }

        // The unique ID is taken only while unknown, so a different later value is never applied
        // here. PingRequest detects that case instead.
        if(uniqueId == 0) {
            DataValue uidDataValue = attributeHintList.getAttributeValue("NativeMO.uniqueid");
            if (uidDataValue != null) {
                uniqueId = ((TWGLong) uidDataValue).getValue();
                databaseAttributeChanged = true;
                attributeChanged = true;
            }
        }

        DataValue uuidDataValue = attributeHintList.getAttributeValue("MO.UUID");
        if (uuidDataValue != null) {
            uuid = ((TWGByteArray) uuidDataValue).getValue();
            attributeChanged = true;
        }

        DataValue mtmDataValue = attributeHintList.getAttributeValue("MO.MachineTypeModel");
        if (mtmDataValue != null) {
            machineTypeModel = ((TWGString) mtmDataValue).getValue();
            attributeChanged = true;
        }

        DataValue serialDataValue = attributeHintList.getAttributeValue("MO.SerialNumber");
        if (serialDataValue != null) {
            serialNumber = ((TWGString) serialDataValue).getValue();
            attributeChanged = true;
        }

        DataValue lparDataValue = attributeHintList.getAttributeValue("MO.LparID");
        if (lparDataValue != null) {
            lparId = ((TWGString) lparDataValue).getValue();
            attributeChanged = true;
        }

        // Agent versions and architecture are columns of the native MO row, so they also mark that
        // row for update.
        DataValue agentVerDataValue = attributeHintList.getAttributeValue("NativeMO.agentVer");
        if (agentVerDataValue != null) {
            agentVersion = (int) ((TWGLong) agentVerDataValue).getValue();
            databaseAttributeChanged = true;
            attributeChanged = true;
        }

        DataValue agentDisplayVerDataValue = attributeHintList.getAttributeValue("NativeMO.agentProdVer");
        if (agentDisplayVerDataValue != null) {
            agentDisplayVersion = (int) ((TWGLong) agentDisplayVerDataValue).getValue();
            databaseAttributeChanged = true;
            attributeChanged = true;
        }

        DataValue urlDataValue = attributeHintList.getAttributeValue("MO.URL");
        if (urlDataValue != null) {
            webUrl = ((TWGString) urlDataValue).getValue();
            attributeChanged = true;
        }

        DataValue wbemPortDataValue = attributeHintList.getAttributeValue("MO.WBEMPort");
        if (wbemPortDataValue != null) {
            wbemPort = ((TWGInteger) wbemPortDataValue).getValue();
            attributeChanged = true;
        }

        DataValue computerDataValue = attributeHintList.getAttributeValue("MO.ComputerName");
        if (computerDataValue != null) {
            computerName = ((TWGString) computerDataValue).getValue();
            attributeChanged = true;
        }

        DataValue archDataValue = attributeHintList.getAttributeValue("MO.ArchType");
        if (archDataValue != null) {
            agentArchType = ((TWGByte) archDataValue).getValue();
            databaseAttributeChanged = true;
            attributeChanged = true;
        }

        DataValue sshVerDataValue = attributeHintList.getAttributeValue("MO.SSHVersion");
        if (sshVerDataValue != null) {
            sshVersion = ((TWGString) sshVerDataValue).getValue();
            attributeChanged = true;
        }

        // The fingerprint, like the unique ID, is kept from its first report.
        if (sshFingerprint == null) {
            DataValue fingerDataValue = attributeHintList.getAttributeValue("MO.SSHFingerprint");
            if (fingerDataValue != null) {
                sshFingerprint = ((TWGString) fingerDataValue).getValue();
                attributeChanged = true;
            }
        }

        // The power capability flags are applied only to a valid object.
        DataValue shutdownDataValue = attributeHintList.getAttributeValue("MO.shutdown");
        if (isValid() && shutdownDataValue != null) {
            setShutdownSupported(((TWGBoolean) shutdownDataValue).getValue());
        }

        DataValue powerdownDataValue = attributeHintList.getAttributeValue("MO.powerdown");
        if (isValid() && powerdownDataValue != null) {
            setPowerdownSupported(((TWGBoolean) powerdownDataValue).getValue());
        }

        DataValue restartDataValue = attributeHintList.getAttributeValue("MO.restart");
        if (isValid() && restartDataValue != null) {
            setRestartSupported(((TWGBoolean) restartDataValue).getValue());
        }

        // MO.clientsvc is not one of this class's IDs. When a module reports it, the set replaces
        // the client service list of a valid object.
        DataValue servicesDataValue = attributeHintList.getAttributeValue("MO.clientsvc");
        if (servicesDataValue != null) {
            String[] servicesArray = ((TWGStringArray) servicesDataValue).getValue();
            StringValueSet servicesSet = new StringValueSet(servicesArray, 0, servicesArray.length);
            if (isValid()) {
                ReplaceClientServiceList(servicesSet);
            }
            if(TWGRas.isTraceTIER) {
                for(int i=0; i< servicesSet.Length(); i++) {
                 TWGRas.debug(72057594037927936L,new StringBuffer().append("updateAttributes: service name ").append(servicesSet.GetValue(i)).toString());
                }
            }

        }

        // A tier change forces the row even without new database values, because MO_TYPE depends
        // on the CIM bit.
        if (databaseAttributeChanged || tierChanged) {
            updateDatabaseRecord(false);
        }
        // The UI notification and the save mark need a valid object, as in the other isValid
        // checks.
        if (isValid() && attributeChanged) {
            // Inform the UI and mark the object for saving
            ObjectChangedNotify(6);
            setSaveRequired();
        }
    }

    /**
     * Tier 1 means protoFlags has bit 4 set. No other bit affects the result, and 0 (no access
     * yet) is tier 0.
     */
    public boolean isTier1System() {
        // Tier 1 - protocols has CIM bit set
        if ((protoFlags & 4) != 0) {
            return true;
        }
        // Tier 0 - protocols don't have CIM bit set, but has other bits set
        // or protocols == 0 (unaccessed state)
        return false;
    }

	/**
	 * Queues one TWG_NATIVE_MO row for this object through the database update command, and only
	 * when the database is active. Optional columns are left out while their values are unknown.
	 * Every failure is logged and not thrown.
	 */
	private void updateDatabaseRecord(boolean updateOnly) {

        if (TWGDatabase.isActive()) {
	 	    try {
                if (TWGRas.isTraceTIER) {
                    TWGRas.debug(72057594037927936L, "updateDatabaseRecord for TWGNativeManagedObjectTable");
                }
                TWGDbStoreRowsCmd cmd;
                TWGDbStoreRow row;
 	 		    cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
                cmd.setAutoInventoryUpdateSignal(true);
	 		    row = new TWGDbStoreRow("TWG_NATIVE_MO");
	 		    row.setUpdateOnly(updateOnly);
	 		    // An InvalidObjectIDException raised while the row is built is logged below, and
	 		    // nothing is sent.
	 		    row.addColumnValue("MANAGED_OBJ_ID", PersistID());
                String agentTypeString;
                if ((protoFlags & 4) != 0) {
                    agentTypeString = AGENT_TYPE_CORE_STR;
                }
                else {
                    agentTypeString = AGENT_TYPE_AGENTLESS_STR;
                }
                row.addColumnValue("MO_TYPE", agentTypeString);

                String agentVersionString;
                agentVersionString = getAgentDisplayVersion();
                if (agentVersionString == null) {
                    agentVersionString = "";
                }
                row.addColumnValue("MO_VERSION", agentVersionString);

                Date agentDate = getAgentDate();
                if (agentDate != null) {
                    row.addColumnValue("MO_DATE",  TWGDbDates.toGMTDateString(agentDate));
                }

                if (uniqueId != 0) {
                    // The ID is written as 16 lower-case hex digits, zero-padded on the left.
                    // Example: 0xABC gives "abc", so 13 zeros are prefixed to make
                    // "0000000000000abc".
                    String uidString = Long.toHexString(uniqueId);
                    int uidStringLength = uidString.length();
                    if (uidStringLength < 16) {
                        String padding = "0000000000000000";
                        uidString = padding.substring(0,16-uidStringLength) + uidString;
                    }
                    row.addColumnValue("MO_UNIQUE_ID", uidString);
                }

                if (agentVersion != 0) {
                    row.addColumnValue("MO_CODELEVEL", agentVersion);
                }

                if (agentArchType != 0) {
                    // The architecture name comes from the engine bundle key attrib.arch_type.<n>,
                    // and is empty when the key is missing.
                    row.addColumnValue("MO_ARCHTYPE", engineNlsBundle.getString(Locale.getDefault(), "attrib.arch_type."+agentArchType, ""));
                }

                cmd.addRow(row);

	 		    // Command code 65537 goes to TWGDbUpdate asynchronously, so the caller does not
	 		    // wait for the database.
	 		    AddUpdateManagedObjectCmd dbCmd = new AddUpdateManagedObjectCmd(65537);
	 		    dbCmd.AddObjectAsInputParm(cmd);
	 		    TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(dbCmd);
	 	    }
	 	    catch (InvalidObjectIDException exception) {
	 	        TWGRas.error(72057594037927936L,"Invalid object ID in updateDatabaseRecord()", exception);
	 	    }
	 	    catch (NotSerializableException exception) {
	 	        TWGRas.error(72057594037927936L,"Not serializable exception updateDatabaseRecord()", exception);
	 	    }
	 	    catch (BadServiceNodeImplException exception) {
	 	        TWGRas.error(72057594037927936L,"Bad servicenode implException in updateDatabaseRecord()", exception);
	 	    }
	 	    catch (ServiceNodeClosedException exception) {
	 	        TWGRas.error(72057594037927936L,"Servicenode Closed Exception in updateDatabaseRecord()", exception);
	 	    }
	 	    catch (ServiceNodeException exception) {
	 	        TWGRas.error(72057594037927936L,"Servicenode Exception in updateDatabaseRecord()", exception);
	 	    }
	 	    catch (InterruptedException exception) {
	 	        TWGRas.error(72057594037927936L,"Interrupted Exception in updateDatabaseRecord()", exception);
	 	    }
	 	}
	 }

	/**
	 * Queues the TWG_OPERATING_SYSTEM row (index 1, primary), mapping osTypeCodes and the versions
	 * to a database name and type. OS codes without a branch here, including the empty code, send
	 * no row at all.
	 */
	private void updateOSDatabaseRecord(boolean updateOnly) {

        if (TWGDatabase.isActive()) {
	 	    try {
                if (TWGRas.isTraceTIER) {
                    TWGRas.debug(72057594037927936L, "updateOSDatabaseRecord for TWGOperatingSystemTable");
                }
                TWGDbStoreRowsCmd cmd;
                TWGDbStoreRow row;
 	 		    cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
                cmd.setAutoInventoryUpdateSignal(true);
	 		    row = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
	 		    row.setUpdateOnly(updateOnly);
	 		    row.addColumnValue("MANAGED_OBJ_ID", PersistID());
	 		    row.addColumnValue("OP_SYS_INDEX", 1);

                // Map the OS type and version to the database name and type
                boolean no_hit = false;
                String osType = osTypeCodes[osTypeId];
                if (osType.equals("OS2")) {
                    row.addColumnValue("OP_SYS_NAME", "OS2");
                    row.addColumnValue("OP_SYS_TYPE", "OS2");
                }
                else if (osType.equals("WINDOWS") || osType.equals("WINDOWS_9X")) {
                    // Windows and Windows 9x codes are told apart by version. Major below 4 is
                    // WIN31, 4.0 to 4.9 is WIN95, 4.10 to 4.19 is WIN98, and anything higher is
                    // WINME. Example: 4.10 fails minor<10 but passes minor<20, so it is WIN98.
                    if (osMajVer < 4) {
                        row.addColumnValue("OP_SYS_NAME", "WIN31");
                        row.addColumnValue("OP_SYS_TYPE", "WINDOWS");
                    }
                    else if (osMajVer == 4 && osMinVer < 10) {
                        row.addColumnValue("OP_SYS_NAME", "WIN95");
                        row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
                    }
                    else if (osMajVer == 4 && osMinVer < 20) {
                        row.addColumnValue("OP_SYS_NAME", "WIN98");
                        row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
                    }
                    else {
                        row.addColumnValue("OP_SYS_NAME", "WINME");
                        row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
                    }
                }
                else if (osType.equals("NETWARE")) {
                    row.addColumnValue("OP_SYS_NAME", "NETWARE");
                    row.addColumnValue("OP_SYS_TYPE", "NETWARE");
                }
                else if (osType.equals("OS400")) {
                    row.addColumnValue("OP_SYS_NAME", "OS400");
                    row.addColumnValue("OP_SYS_TYPE", "OS400");
                }
                else if (osType.equals("AIX")) {
                    row.addColumnValue("OP_SYS_NAME", "AIX");
                    row.addColumnValue("OP_SYS_TYPE", "AIX");
                }
                else if (osType.equals("HPUX")) {
                    row.addColumnValue("OP_SYS_NAME", "HPUX");
                    row.addColumnValue("OP_SYS_TYPE", "HPUX");
                }
                else if (osType.equals("SOLARIS")) {
                    row.addColumnValue("OP_SYS_NAME", "SOLARIS");
                    row.addColumnValue("OP_SYS_TYPE", "SOLARIS");
                }
                else if (osType.equals("DYNIX")) {
                    row.addColumnValue("OP_SYS_NAME", "DYNIX");
                    row.addColumnValue("OP_SYS_TYPE", "DYNIX");
                }
                else if (osType.equals("LINUX")) {
                    row.addColumnValue("OP_SYS_NAME", "LINUX");
                    row.addColumnValue("OP_SYS_TYPE", "LINUX");
                }
                else if (osType.equals("SCOUNIX")) {
                    row.addColumnValue("OP_SYS_NAME", "SCOUNIX");
                    row.addColumnValue("OP_SYS_TYPE", "SCOUNIX");
                }
                else if (osType.equals("UNIXWARE")) {
                    // Major 8 and above is recorded as OPENUNIX, still with type UNIXWARE.
                    if (osMajVer < 8) {
                        row.addColumnValue("OP_SYS_NAME", "UNIXWARE");
                    }
                    else {
                        row.addColumnValue("OP_SYS_NAME", "OPENUNIX");
                    }
                    row.addColumnValue("OP_SYS_TYPE", "UNIXWARE");
                }
                else if (osType.equals("WINDOWS_NT")) {
                    // Major below 5 is WINNT. From major 5 up only the minor is tested: 0 gives
                    // WIN2000, 2 gives WIN2003 and any other minor, such as 5.1, gives WINXP.
                    if (osMajVer < 5) {
                        row.addColumnValue("OP_SYS_NAME", "WINNT");
                    }
                    else if (osMinVer < 1) {
                        row.addColumnValue("OP_SYS_NAME", "WIN2000");
                    }
                    else if (osMinVer == 2) {
                        row.addColumnValue("OP_SYS_NAME", "WIN2003");
                    }
                    else {
                        row.addColumnValue("OP_SYS_NAME", "WINXP");
                    }
                    row.addColumnValue("OP_SYS_TYPE", "WINDOWS_NT");
                }
                else {
                    no_hit = true;
                }

                if (!no_hit) {
                    row.addColumnValue("OP_SYS_PRIMARY", "TRUE");
                    // The version is stored as major.minor text; for example, 5 and 1 give "5.1".
                    row.addColumnValue("OP_SYS_VERSION", osMajVer + "." + osMinVer);
                    cmd.addRow(row);

	 		        AddUpdateManagedObjectCmd dbCmd = new AddUpdateManagedObjectCmd(65537);
	 		        dbCmd.AddObjectAsInputParm(cmd);
	 		        TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(dbCmd);
                }
	 	    }
	 	    catch (InvalidObjectIDException exception) {
	 	        TWGRas.error(72057594037927936L,"Invalid object ID in updateOSDatabaseRecord()", exception);
	 	    }
	 	    catch (NotSerializableException exception) {
	 	        TWGRas.error(72057594037927936L,"Not serializable exception updateOSDatabaseRecord()", exception);
	 	    }
	 	    catch (BadServiceNodeImplException exception) {
	 	        TWGRas.error(72057594037927936L,"Bad servicenode implException in updateOSDatabaseRecord()", exception);
	 	    }
	 	    catch (ServiceNodeClosedException exception) {
	 	        TWGRas.error(72057594037927936L,"Servicenode Closed Exception in updateOSDatabaseRecord()", exception);
	 	    }
	 	    catch (ServiceNodeException exception) {
	 	        TWGRas.error(72057594037927936L,"Servicenode Exception in updateOSDatabaseRecord()", exception);
	 	    }
	 	    catch (InterruptedException exception) {
	 	        TWGRas.error(72057594037927936L,"Interrupted Exception in updateOSDatabaseRecord()", exception);
	 	    }
	 	}
	 }

	/**
	 * Database update command with destination TWGDbUpdate and a timeout of 30*60*1000 = 1,800,000
	 * ms, that is, 30 minutes. On completion, a non-zero return code is only logged.
	 */
	private static class AddUpdateManagedObjectCmd extends Command {
		public AddUpdateManagedObjectCmd(int commandCode) {
			super(commandCode);
			SetDestinationAddress("TWGDbUpdate");
			SetTimeOut(30*60*1000);
		}

		/* (non-Javadoc)
		 * @see com.syrerio.twg.libs.Command#CommandComplete()
		 */
		public void CommandComplete() {
		    if (ReturnCode() != 0L) {
		        TWGRas.error(72057594037927936L,new StringBuffer().append("TieredManagedObject:AddUpdateManagedObjectCmd: returnCode = ").append(ReturnCode()).toString());
		    }
		}
	}

    /**
     * Removes the CIM indication subscription for one address and user on its own thread, because
     * the removal call blocks; Delete starts it. It builds the keystore credential the same way
     * RequestAccess did for the setup.
     */
    private static class SubscriptionThread extends Thread {
        private InetAddress inetAddress;
        private String  username;

        public SubscriptionThread(InetAddress inetAddresspassed, String usernamepassed) {
            TWGRas.debug(72057594037927936L,new StringBuffer().append("TieredManagedObject:SubscriptionThread:Inet : ").append(inetAddresspassed).append(" user : ").append(usernamepassed).toString());
            inetAddress = inetAddresspassed;
            username = usernamepassed;
        }

        public void run () {
            TWGRas.debug(72057594037927936L,new StringBuffer().append("TieredManagedObject:SubscriptionThread:run: Inet : ").append(inetAddress).append(" user : ").append(username).toString());

            ListCertificateCredential lcc = new ListCertificateCredential();
            CIMKeyStoreCredential cimKeyStoreCredential= null;
					
 			if (lcc.load()) {
	        	char[] pswd = new char[lcc.getPassword().length()];
	        	lcc.getPassword().getChars(0,pswd.length,pswd,0);
	        	if (cimKeyStoreCredential == null) {
	        		cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
	            	cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
	        	}
 			} else {
	        	if (cimKeyStoreCredential == null) {
	           		char pswd[] = {' '};
					cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd); 
	        	}
	    	}

            CIMModule.removeSubscriptionLegacy("root/ibmsd", inetAddress,
                    username, cimKeyStoreCredential,
                    FILTER_CLASSNAME, HANDLER_CLASSNAME, SUBSCRIPTION_CLASSNAME,
                    CIMLISTENER_PORT, DIRECTOR_END_CONSUMER, 
                    DEFAULT_IBM_FILTER_QUERY, DEFAULT_IBM_FILTER_NAME);
            TWGRas.debug(72057594037927936L,"TieredManagedObject:SubscriptionThread:run: Subscription deletion done.");
        }
    }

	/**
	 * Builds an address record for this object: record length, message identifier, object ID and
	 * name, then a count and the strings for addresses, and again for host names. The object ID is
	 * 0 when the ID is invalid, and a null name is written as an empty string.
	 */
	byte[] getOurAddressEntryRecord() {
		TWGStringArray ipStringArray;
		TWGStringArray hostStringArray;
		long moid = getObjectID();
		String objectName = getName();
		if (objectName == null) {
		    objectName = "";
		}

		// 12 fixed bytes: length (2) + message ID (2) + object ID (4) + two list counts (2 each).
		// The name and every string add their compressed-Unicode length, so the buffer is filled
		// exactly.
		int length = 12 + IntelByteBuffer.GetCompUnicodeLength(objectName);
		int addressLength = 0;
		if (ipAddresses != null) {
            ipStringArray = new TWGStringArray(ipAddresses.getValue());
            for (int i=0; i < ipStringArray.getLength(); i++) {
                addressLength += IntelByteBuffer.GetCompUnicodeLength(ipStringArray.getValueAt(i));
            }
		}
		else {
		    // Without a list, one entry with the primary address text is counted, matching what is
		    // written below.
		    addressLength += IntelByteBuffer.GetCompUnicodeLength(inetAddress.getHostAddress());
		}
		if (hostnames != null) {
            hostStringArray = new TWGStringArray(hostnames.getValue());
            for (int i=0; i < hostStringArray.getLength(); i++) {
                addressLength += IntelByteBuffer.GetCompUnicodeLength(hostStringArray.getValueAt(i));
            }
		}
		else {
		    addressLength += IntelByteBuffer.GetCompUnicodeLength(inetAddress.getHostName());
		}

		length += addressLength;

        byte[] buf = new byte[length];
        IntelByteBuffer intelBuffer = new IntelByteBuffer(buf);

        // The same null checks as the sizing pass decide what is written, so the bytes written
        // equal length.
        intelBuffer.WriteUSHORT(length);                        // Length of record
        intelBuffer.WriteUSHORT(49065);                         // Message identifier
        intelBuffer.WriteULONG(moid);
            
        // object name
        intelBuffer.WriteCompUnicode(objectName);

        // add IP-addresses
        if (ipAddresses != null) {
            ipStringArray = new TWGStringArray(ipAddresses.getValue());
            intelBuffer.WriteUSHORT(ipStringArray.getLength());
            for (int i=0; i < ipStringArray.getLength(); i++) {
                intelBuffer.WriteCompUnicode(ipStringArray.getValueAt(i));
            }
        }
        else {
		    intelBuffer.WriteUSHORT(1);
		    intelBuffer.WriteCompUnicode(inetAddress.getHostAddress());
		}
        // add hostnames
        if (hostnames != null) {
            hostStringArray = new TWGStringArray(hostnames.getValue());
            intelBuffer.WriteUSHORT(hostStringArray.getLength());
            for (int i=0; i < hostStringArray.getLength(); i++) {
                intelBuffer.WriteCompUnicode(hostStringArray.getValueAt(i));
            }
        }
        else {
		    intelBuffer.WriteUSHORT(1);
		    intelBuffer.WriteCompUnicode(inetAddress.getHostName());
		}

        return buf;
	}

    /**
     * Writes this class's fields after the base class's into one byte block under CLASSNAME. The
     * order below is the VERSION_ONE layout, which restoreData reads back field by field, so a
     * change must be made in both places and needs a new version. Optional strings are written as
     * a boolean flag followed by the value, and lists as a count followed by the entries. An
     * IOException becomes TWGPersistentObjectSaveException.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
		super.saveData(dictionary);

		TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();
		try {
        	buffer.writeInt(VERSION_ONE);

        	// Save the ip addresses
        	if (ipAddresses != null) {
        	    TWGStringArray ipStringArray = new TWGStringArray(ipAddresses.getValue());
	            buffer.writeInt(ipStringArray.getLength());
	            for (int i=0; i < ipStringArray.getLength(); i++) {
		            // Addresses are stored as raw address bytes preceded by their length, not as
		            // text.
		            byte[] ip = IpAddrUtil.getIpAddrAsBytes(ipStringArray.getValueAt(i));
		            buffer.writeInt(ip.length);
		            buffer.write(ip);
	            }
	        }
	        else if (inetAddress != null) {
        	    // With no list, the primary address alone is written. With neither list nor
        	    // address, the count is 0.
        	    buffer.writeInt(1);
	            buffer.writeInt(inetAddress.getAddress().length);
	            buffer.write(inetAddress.getAddress());
        	}
	        else {
	            buffer.writeInt(0);
	        }

	        // Save the hostnames
        	if (hostnames != null) {
        	    TWGStringArray hostStringArray = new TWGStringArray(hostnames.getValue());
	            buffer.writeInt(hostStringArray.getLength());
	            for (int i=0; i < hostStringArray.getLength(); i++) {
                    buffer.writeUTF(hostStringArray.getValueAt(i));
	            }
	        }
	        else {
	            buffer.writeInt(0);
	        }

	        // Save the MAC addresses
        	if (macAddresses != null) {
        	    TWGStringArray macStringArray = new TWGStringArray(macAddresses.getValue());
	            buffer.writeInt(macStringArray.getLength());
	            for (int i=0; i < macStringArray.getLength(); i++) {
                    buffer.writeUTF(macStringArray.getValueAt(i));
	            }
	        }
	        else {
	            buffer.writeInt(0);
	        }

            // OS type and architecture are written as single bytes, versions as ints and the
            // unique ID as a long.
            buffer.write(osTypeId);
            buffer.writeInt(osMajVer);
            buffer.writeInt(osMinVer);
            buffer.write(osArchType);
            buffer.writeLong(uniqueId);

            if (uuid != null) {
                buffer.writeInt(uuid.length);
                buffer.write(uuid, 0, uuid.length);
            } else {
                buffer.writeInt(0);
            }

            if (machineTypeModel != null) {
                buffer.writeBoolean(true);
                buffer.writeUTF(machineTypeModel);
            } else {
                buffer.writeBoolean(false);
            }

            if (serialNumber != null) {
                buffer.writeBoolean(true);
                buffer.writeUTF(serialNumber);
            } else {
                buffer.writeBoolean(false);
            }

            if (lparId != null) {
                buffer.writeBoolean(true);
                buffer.writeUTF(lparId);
            } else {
                buffer.writeBoolean(false);
            }

            buffer.writeInt(agentVersion);

            buffer.writeInt(agentDisplayVersion);

            if (webUrl != null) {
                buffer.writeBoolean(true);
                buffer.writeUTF(webUrl);
            }
            else {
                buffer.writeBoolean(false);
            }

            buffer.writeInt(wbemPort);

            if (computerName != null) {
                buffer.writeBoolean(true);
                buffer.writeUTF(computerName);
            }
            else {
                buffer.writeBoolean(false);
            }

            buffer.write(agentArchType);

            buffer.write (protoFlags);

            if (sshVersion != null) {
	            buffer.writeBoolean(true);
	            buffer.writeUTF(sshVersion);
	        }
	        else {
	            buffer.writeBoolean(false);
	        }

            if (sshFingerprint != null) {
	            buffer.writeBoolean(true);
	            buffer.writeUTF(sshFingerprint);
	        }
	        else {
	            buffer.writeBoolean(false);
	        }

            // User name and password are stored only as a pair. Both are encrypted with the fixed
            // cipher password, which is then blanked. If either encryption returns null, a false
            // flag is written and neither value is stored.
            if (username != null && password != null) {

                char[] cipherPassword = new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};

                byte[] usrBytes = username.getBytes(UTF_8);
                byte[] encryptedUsr = PasswordBasedCipher.encrypt(usrBytes, 0, usrBytes.length, cipherPassword);
                
                // The char array becomes a String only to obtain its UTF-8 bytes.
                String pwdString = new String(password);
                byte[] pwdBytes = pwdString.getBytes(UTF_8);
                pwdString = null;
                byte[] encryptedPwd = PasswordBasedCipher.encrypt(pwdBytes, 0, pwdBytes.length, cipherPassword);

                for (int i=0; i < cipherPassword.length; i++ ) {
                    cipherPassword[i] = ' ';
                }
                cipherPassword = null;

                if (encryptedUsr != null && encryptedPwd != null) {
	                buffer.writeBoolean(true);
	                
	                buffer.writeInt(encryptedUsr.length);
	                buffer.write(encryptedUsr, 0, encryptedUsr.length);

	                buffer.writeInt(encryptedPwd.length);
	                buffer.write(encryptedPwd, 0, encryptedPwd.length);
	            }
	            else {
	                buffer.writeBoolean(false);
	            }
	        }
	        else {
	            buffer.writeBoolean(false);
	        }

            // The key pair is stored as the algorithm name, the public key format and its
            // encrypted encoding, then the private key format and its encrypted encoding.
            // restoreData needs the algorithm and both formats to rebuild the keys.
            if (sshKeyPair != null) {
                byte[] encodedPublic;
                byte[] encryptedPublic;
                byte[] encodedPrivate;
                byte[] encryptedPrivate;

                char[] cipherPassword = new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};

                encodedPublic = sshKeyPair.getPublic().getEncoded();
                encryptedPublic = PasswordBasedCipher.encrypt(encodedPublic, 0, encodedPublic.length, cipherPassword);
                
                encodedPrivate = sshKeyPair.getPrivate().getEncoded();
                encryptedPrivate = PasswordBasedCipher.encrypt(encodedPrivate, 0, encodedPrivate.length, cipherPassword);

                for (int i=0; i < cipherPassword.length; i++ ) {
                    cipherPassword[i] = ' ';
                }
                cipherPassword = null;

                if (encryptedPublic != null && encryptedPrivate != null) {

	                buffer.writeBoolean(true);
	                
	                buffer.writeUTF(sshKeyPair.getPublic().getAlgorithm());
	                buffer.writeUTF(sshKeyPair.getPublic().getFormat());
	                buffer.writeInt(encryptedPublic.length);
	                buffer.write(encryptedPublic, 0, encryptedPublic.length);

	                buffer.writeUTF(sshKeyPair.getPrivate().getFormat());
	                buffer.writeInt(encryptedPrivate.length);
	                buffer.write(encryptedPrivate, 0, encryptedPrivate.length);
	            }
	            else {
	                buffer.writeBoolean(false);
	            }
	        }
	        else {
	            buffer.writeBoolean(false);
	        }

        	dictionary.put(CLASSNAME, buffer.toByteArray());
		} catch (IOException exception) {
			throw new TWGPersistentObjectSaveException(exception);
		}

	}

	/**
	 * Runs in two passes selected by resolveObjectReferences. With false it parses the byte block
	 * written by saveData; with true, once the fields are in place, it registers the object with
	 * the system tracker. A missing block leaves the fields at their defaults. An unknown version
	 * or an IOException throws TWGPersistentObjectRestoreException.
	 */
	protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences) throws TWGPersistentObjectRestoreException {
		super.restoreData(dictionary, resolveObjectReferences);

		if (resolveObjectReferences) {
            long moid = getObjectID();
            if (TWGRas.isTraceTIER) {
                String restoreString = new String("Tier MO Restored: " + moid + " Address: " + inetAddress);
                TWGRas.debug(72057594037927936L, restoreString);
            }
		    // Registers the same identity keys that the discovery constructor registers.
		    Tier0ManagedObjectFactory.systemTracker.add(moid, uniqueId, sshFingerprint, ipAddresses, hostnames, macAddresses);
		}
		else {
		    byte[] data = dictionary.get(CLASSNAME);
		    if (data != null ) {
                TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(data);

                int versionTest = buffer.readInt();
            	switch (versionTest) {
                	case VERSION_ONE: {
	                    try {
	                		// A count of 0 leaves ipAddresses null. getAttributeValue and saveData
	                		// handle that by falling back to inetAddress.
	                		int addressCount = buffer.readInt();
	                		if (addressCount > 0) {
		                        ipAddresses = new TWGStringArray();
			                	for (int i=0; i < addressCount; i++) {
			                        InetAddress inetAddr;
				                	int addressLength = buffer.readInt();
				                	byte address[] = new byte[addressLength];
				                	for(int j=0; j<addressLength; j++) {
				                		address[j] = (byte) buffer.read();
	                                }
				                    // getByAddress builds an address from raw bytes without a name
				                    // lookup. The first restored address becomes inetAddress when
				                    // none is set.
				                    inetAddr = InetAddress.getByAddress(address);

				                    if (inetAddress == null) {
				                        inetAddress = inetAddr;
				                    }

				                    ipAddresses.appendValue(inetAddr.getHostAddress());
			                	}
			           	    }

	                		int hostnameCount = buffer.readInt();
	                		if (hostnameCount > 0) {
		                        hostnames = new TWGStringArray();
			                	for (int i=0; i < hostnameCount; i++) {
		                            hostnames.appendValue(buffer.readUTF());
			                	}
			           	    }

	                		int macAddressCount = buffer.readInt();
	                		if (macAddressCount > 0) {
			                    macAddresses = new TWGStringArray();
			                	for (int i=0; i < macAddressCount; i++) {
			                        macAddresses.appendValue(buffer.readUTF());
			                	}
			           	    }
	                        // Field order must mirror saveData exactly, since reading one field
	                        // out of place would shift every later field.
	                        osTypeId = (byte) buffer.read();
	                        osMajVer = buffer.readInt();
	                        osMinVer = buffer.readInt();
	                        osArchType = (byte) buffer.read();
	                        uniqueId = buffer.readLong();

	                        int uuidLength = buffer.readInt();
	                		if (uuidLength > 0) {
	                		    uuid = new byte[uuidLength];
				                for(int i=0; i<uuidLength; i++) {
				                	uuid[i] = (byte) buffer.read();
	                            }
	                        }

	                		if (buffer.readBoolean()) {
	                			machineTypeModel = buffer.readUTF();
			        		}
	                		if (buffer.readBoolean()) {
	                			serialNumber = buffer.readUTF();
			        		}
	                		if (buffer.readBoolean()) {
	                			lparId = buffer.readUTF();
			        		}
                            agentVersion = buffer.readInt();
                            agentDisplayVersion = buffer.readInt();

                            if (buffer.readBoolean()) {
                                webUrl = buffer.readUTF();
			        		}

                            wbemPort = buffer.readInt();

                            if (buffer.readBoolean()) {
                                computerName = buffer.readUTF();
			        		}

                            agentArchType = (byte) buffer.read();

                            protoFlags = (byte) buffer.read();

                			if (buffer.readBoolean()) {
                			    sshVersion = buffer.readUTF();
			        		}

                			if (buffer.readBoolean()) {
                			    sshFingerprint = buffer.readUTF();
			        		}

                			// Credentials are decrypted with the same fixed cipher password used
                			// in saveData. They are set only when both decryptions return data.
                			if (buffer.readBoolean()) {
                			    byte[] encryptedUsrBytes = null;
                			    byte[] encryptedPwdBytes = null;

                			    int usrLength = buffer.readInt();
		                		if (usrLength > 0) {
				                    encryptedUsrBytes = new byte[usrLength];
					                for(int i=0; i<usrLength; i++) {
					                	encryptedUsrBytes[i] = (byte) buffer.read();
		                            }
		                        }

		                        int pwdLength = buffer.readInt();
		                		if (pwdLength > 0) {
				                    encryptedPwdBytes = new byte[pwdLength];
					                for(int i=0; i<pwdLength; i++) {
					                	encryptedPwdBytes[i] = (byte) buffer.read();
		                            }
		                        }

		                        // now decrypt the username and password fields
					            char[] cipherPassword = new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};

					            byte[] decryptedUsr = PasswordBasedCipher.decrypt(encryptedUsrBytes, 0, encryptedUsrBytes.length, cipherPassword);
					            byte[] decryptedPwd = PasswordBasedCipher.decrypt(encryptedPwdBytes, 0, encryptedPwdBytes.length, cipherPassword);

					            for (int i=0; i < cipherPassword.length; i++ ) {
                                    cipherPassword[i] = ' ';
                                }
                                cipherPassword = null;

                                if (decryptedUsr != null && decryptedPwd != null) {
                                    username = new String(decryptedUsr, UTF_8);
							        password = new String(decryptedPwd, UTF_8).toCharArray();
						        }
			        		}

                			if (buffer.readBoolean()) {
                			    String keyAlgorithm = buffer.readUTF();
                			    String publicFormat = buffer.readUTF();
                			    byte[] encryptedPubBytes = null;
                			    int pubLength = buffer.readInt();
		                		if (pubLength > 0) {
				                    encryptedPubBytes = new byte[pubLength];
					                for(int i=0; i<pubLength; i++) {
					                	encryptedPubBytes[i] = (byte) buffer.read();
		                            }
		                        }

					            String privateFormat = buffer.readUTF();
			                    byte[] encryptedPrvBytes = null;
		                        int prvLength = buffer.readInt();
		                		if (prvLength > 0) {
				                    encryptedPrvBytes = new byte[prvLength];
					                for(int i=0; i<prvLength; i++) {
					                	encryptedPrvBytes[i] = (byte) buffer.read();
		                            }
		                        }

		                        // now decrypt the public and private key fields
					            char[] cipherPassword = new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};

					            byte[] decryptedPublic = PasswordBasedCipher.decrypt(encryptedPubBytes, 0, encryptedPubBytes.length, cipherPassword);
					            byte[] decryptedPrivate = PasswordBasedCipher.decrypt(encryptedPrvBytes, 0, encryptedPrvBytes.length, cipherPassword);

					            for (int i=0; i < cipherPassword.length; i++ ) {
                                    cipherPassword[i] = ' ';
                                }
                                cipherPassword = null;

                                if (decryptedPublic != null && decryptedPrivate != null) {
							        EncodedKeySpec publicEncodedKeySpec = null;
							        EncodedKeySpec privateEncodedKeySpec = null;
							        // Only X.509 public and PKCS#8 private encodings are rebuilt;
							        // these are the formats Java's standard keys report from
							        // getFormat(). A pair that cannot be rebuilt is logged and
							        // left null, so the SSH key branches of ping and power actions
							        // are skipped.
							        if (publicFormat.equals("X.509")) {
							            publicEncodedKeySpec = new X509EncodedKeySpec(decryptedPublic);
							        }

							        if (privateFormat.equals("PKCS#8")) {
							            privateEncodedKeySpec = new PKCS8EncodedKeySpec(decryptedPrivate);
							        }

							        if (publicEncodedKeySpec != null && privateEncodedKeySpec != null) {
							            try {

		                    	            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
		                    	            PublicKey publicKey = keyFactory.generatePublic(publicEncodedKeySpec);
		                    	            PrivateKey privateKey = keyFactory.generatePrivate(privateEncodedKeySpec);

		                    	            sshKeyPair = new KeyPair(publicKey, privateKey);
		                        	    }
		                        	    catch (NoSuchAlgorithmException exception) {
		                        	        TWGRas.error(72057594037927936L,exception);
		                        	    }
		                        	    catch (InvalidKeySpecException exception) {
		                        	        TWGRas.error(72057594037927936L,exception);
		                        	    }
		                        	}
		                        }
			        		}
	                    } catch (IOException exception) {
		                    throw new TWGPersistentObjectRestoreException(exception);
	                    }
	                    break;
	                }
	                // Any other version is a layout this code cannot read.
	                default: {
                        if (TWGRas.isTraceTIER) {
                            TWGRas.entryExit (72057594037927936L, "TierMO Restore failed - Invalid class version");
                        }
                        throw new TWGPersistentObjectRestoreException();
	                }
                }
            }
		}
	}

	/**
	 * Removes the object from the system tracker once, under a lock on the runtime class so
	 * deletes of different instances do not interleave, and then deletes it through the base
	 * class. If the system is tier 1 and unlocked, the CIM subscription set up by RequestAccess is
	 * removed on a separate thread.
	 */
	public void Delete() {
	    if (isValid()) {
	        synchronized (getClass()) {
		        if (!removed) {
		            Tier0ManagedObjectFactory.systemTracker.remove(getObjectID(), uniqueId, sshFingerprint, ipAddresses, hostnames, macAddresses);
		            removed = true;
		        }
	        }
	    }
		super.Delete();

        // Delete the CIM indication subscription set up during request access
        TWGRas.debug(72057594037927936L, "TieredManagedObject:Delete: Check for cim, access denied and delete subscription");
        if (isTier1System()) {
            TWGRas.debug(72057594037927936L, "TieredManagedObject:Delete: Yes. Tier1...");
        }
        if (!isAccessDenied()) {
            TWGRas.debug(72057594037927936L, "TieredManagedObject:Delete: Yes. Unlocked...");
        }

        // Checked after super.Delete(). The subscription thread receives its own references to the
        // address and user name.
        if (isTier1System() && !isAccessDenied()) {
            TWGRas.debug(72057594037927936L, "TieredManagedObject:Delete: Check for cim, access denied succeeded. Deleting subscription");

            // we're calling a blocking function here - start a thread
            SubscriptionThread t = new SubscriptionThread(inetAddress, username);
            t.start();
        }
    }


	/**
	 * Only delegates to the base class.
	 */
	public void Destroy() throws TWGObjectDestroyException {
		super.Destroy();
	}


	/**
	 * Base class IDs come first and this class's IDs follow, in a new array on each call.
	 * getAttributeTypeList and the shared hint arrays rely on this same order.
	 */
	public String[] getAttributeIDList() {
	    String[] s = super.getAttributeIDList();
	    String[] new_s = new String[s.length + attrib_ids.length];

	    System.arraycopy(s,0,new_s,0,s.length);
	    System.arraycopy(attrib_ids,0,new_s,s.length,attrib_ids.length);
		return new_s;
	}

	/**
	 * Returns a new data value for each of this class's IDs, or null when the value is unknown
	 * (empty, 0 or -1). Any other ID is passed to the base class.
	 */
	public DataValue getAttributeValue(String id, Locale loc) {
	    if (id.equals("MO.IPaddrs")) {
            // Falls back to the primary address alone when the list is empty or missing.
            if (ipAddresses != null && ipAddresses.getLength() != 0) {
			    return new TWGStringArray(ipAddresses.getValue());
			}
			else if (inetAddress != null) {
	            TWGStringArray allIpAddresses = new TWGStringArray ();
	            allIpAddresses.appendValue(inetAddress.getHostAddress());
	            return allIpAddresses;
	        }
			else {
			    return null;
			}
		} else if (id.equals("MO.IPhosts")) {
			if (hostnames != null && hostnames.getLength() != 0) {
			    return new TWGStringArray(hostnames.getValue());
			}
			else {
			    return null;
			}
		} else if (id.equals("MO.MACAddrList")) {
			if (macAddresses != null && macAddresses.getLength() != 0) {
			    return new TWGStringArray(macAddresses.getValue());
			}
			else {
			    return null;
			}
		} else if (id.equals("MO.OpSys")) {
			if (osTypeCodes[osTypeId] != null) {
			    return new TWGString(osTypeCodes[osTypeId]);
			}
			else {
			    return null;
			}
		} else if (id.equals("MO.OpSysMajVer")) {
			if (osMajVer != -1) {
			    return new TWGLong(osMajVer);
			}
			else {
			    return null;
			}
		} else if (id.equals("MO.OpSysMinVer")) {
			if (osMinVer != -1) {
			    return new TWGLong(osMinVer);
			}
			else {
			    return null;
			}
		} else if (id.equals("MO.OpSysArchType")) {
		    return new TWGByte(osArchType);
		} else if (id.equals("NativeMO.uniqueid")) {
            System.out.println ("Unique id : "+ uniqueId) ;
            if (uniqueId != 0) {
		        return new TWGLong(uniqueId);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.UUID")) {
		    if (uuid != null && uuid.length > 0) {
		        return new TWGByteArray(uuid);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.MachineTypeModel")) {
		    if (machineTypeModel != null && machineTypeModel.length() > 0) {
		        return new TWGString(machineTypeModel);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.SerialNumber")) {
		    if (serialNumber != null && serialNumber.length() > 0) {
		        return new TWGString(serialNumber);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.LparID")) {
		    if (lparId != null && lparId.length() > 0) {
		        return new TWGString(lparId);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.AgentType")) {
		    // The agent type depends only on the CIM bit.
		    if ((protoFlags & 4) != 0) {
		        return new TWGString(AGENT_TYPE_CORE_STR);
		    }
            else {
                return new TWGString(AGENT_TYPE_AGENTLESS_STR);
            }
		} else if (id.equals("MO.AgentVer")) {
			String version = getAgentVersion();
			if (version != null) {
			    return new TWGString(version);
			}
            else {
                return null;
            }
		} else if (id.equals("NativeMO.agentProdVersion")) {
			String version = getAgentDisplayVersion();
			if (version != null) {
			    return new TWGString(version);
			}
            else {
                return null;
            }
		} else if (id.equals("MO.AgentDate")) {
			Date date = getAgentDate();
			if (date != null) {
			    return new TWGDate(date);
			}
            else {
                return null;
            }
		} else if (id.equals("NativeMO.agentVer")) {
	    	// The raw packed versions are returned even when they are 0.
	    	return new TWGLong(agentVersion);
	    } else if (id.equals("NativeMO.agentProdVer")) {
	    	return new TWGLong(agentDisplayVersion);
	    } else if (id.equals("MO.ArchType")) {
			return new TWGByte(agentArchType);
	    } else if (id.equals("MO.ComputerName")) {
		    if (computerName != null && computerName.length() > 0) {
		        return new TWGString(computerName);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.Protocols")) {
		    // Lists the type of each module whose bit is in protoFlags, in module order.
		    TWGIntegerArray protocols = new TWGIntegerArray();
	        ProtocolModule[] protocolModules = Tier0ManagedObjectFactory.getFactory().getModules();

            for(int i=0; i<protocolModules.length; i++){
	            if ((protoFlags & protocolModules[i].getProtocolType()) != 0) {
	                protocols.appendValue(protocolModules[i].getProtocolType());
	            }
	        }
            return protocols;
		} else if (id.equals("MO.SSHVersion")) {
		    if (sshVersion != null && sshVersion.length() > 0) {
		        return new TWGString(sshVersion);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.SSHFingerprint")) {
		    if (sshFingerprint != null && sshFingerprint.length() > 0) {
		        return new TWGString(sshFingerprint);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.SSHPort")) {
		    // The SSH port is reported only once a fingerprint is known.
		    if (sshPort != 0 && sshFingerprint != null && sshFingerprint.length() > 0) {
		        return new TWGInteger(sshPort);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.URL")) {
		    if (webUrl != null && webUrl.length() > 0) {
		        return new TWGString(webUrl);
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.WBEMPort")) {
		    if (wbemPort != 0) {
		        return new TWGInteger(wbemPort);
		    }
            else {
                return null;
            }
		}
		return super.getAttributeValue(id,loc);
	}

	/**
	 * Handles three IDs of its own and passes the rest to the base class. A value of the wrong
	 * type returns false without any change. An address list whose first entry does not resolve is
	 * ignored but still returns true.
	 */
	public boolean setAttributeValue(String id, DataValue val) {
        if (id.equals("MO.IPaddrs")) {
            if (val == null || val.getDataValueType() != 1) {
                // Its not what we wanted to deal with
                return false;
            }
            TWGStringArray ips = (TWGStringArray) val;
            InetAddress tempAddress = null;
            try {
                // InetAddress.getByName may look up a host name. Only the first entry becomes the
                // primary address, and the whole list replaces ipAddresses.
                tempAddress = InetAddress.getByName(ips.getValueAt(0));
            } catch (UnknownHostException exception) {
            }

            if(tempAddress != null) {
                TWGStringArray oldAddresses = ipAddresses;
                inetAddress = tempAddress;
                ipAddresses = ips;

	            ipAddressChangeNotify(this, oldAddresses.getValue(), ipAddresses.getValue());
	        }
        } else if (id.equals("NativeMO.uniqueid")) {
			if (val == null || val.getDataValueType() != 2) {
			    // Its not what we wanted to deal with
			    return false;
			}
    	    setUniqueID(((TWGLong) val).getValue());
    	} else if (id.equals("NativeMO.path")) {
	        if (val == null || val.getDataValueType() != 0) {
	            // Its not what we wanted to deal with
	            return false;
	        }
	        ipcPath = ((TWGString) val).getValue();
	    } else {
            return super.setAttributeValue(id,val);
        }
		return true;
	}


	/**
	 * Looks up this class's IDs in the parallel arrays, where attrib_types[i] belongs to
	 * attrib_ids[i].
	 */
	public int getAttributeType(String id) {
		for (int i=0; i < attrib_types.length; i++) {
			if (id.equals(attrib_ids[i])) {
				return attrib_types[i];
			}
		}
		return super.getAttributeType(id);
	}

	/**
	 * Base types come first, in the order of super.getAttributeIDList(), followed by attrib_types,
	 * so they line up index by index with getAttributeIDList().
	 */
	public int[] getAttributeTypeList() {
	    String[] sList = super.getAttributeIDList();
	    int[] newList = new int[sList.length + attrib_types.length];

		for(int i=0; i < sList.length; i++){
		    newList[i] = super.getAttributeType(sList[i]);
		}
	    System.arraycopy(attrib_types, 0, newList, sList.length, attrib_types.length);
		return newList;
	}


	/**
	 * Nine IDs take their label from the tier bundle and the rest from the engine bundle. The
	 * label key is the fallback text.
	 */
	public String getAttributeDescription(String id, Locale loc) {
		for (int i=0; i < attrib_types.length; i++) {
			if (id.equals(attrib_ids[i])) {
                if (id.equals("MO.Protocols") || id.equals("MO.SSHVersion") || id.equals("MO.SSHFingerprint") || id.equals("MO.SSHPort") || id.equals("MO.MachineTypeModel")
                                || id.equals("MO.SerialNumber") || id.equals("MO.LparID") || id.equals("MO.URL") ||  id.equals("MO.WBEMPort")) {
                    return tierNlsBundle.getString(loc, attrib_labels[i], attrib_labels[i]);
                }
                else {
                    return engineNlsBundle.getString(loc, attrib_labels[i], attrib_labels[i]);
                }
			}
		}
		return super.getAttributeDescription(id, loc);
	}

	/**
	 * Gives display strings: localised names for the tier, OS, architecture, agent type and
	 * protocols, a padded hex unique ID and an upper-case GUID for the UUID. AgentVer and the two
	 * raw version IDs yield an empty string. Other IDs, and an unknown agent date, go to the base
	 * class.
	 */
	public String getAttributeValueString(String id, Locale loc){
	    if (id.equals("MO.MOFID")) {
	        if ((protoFlags & 4) != 0) {
			    return tierNlsBundle.getString(loc, "tier1mof.name");
			}
            else {
                return tierNlsBundle.getString(loc, "tier0mof.name");
            }
		} else if (id.equals("MO.OpSys")) {
			if (osTypeCodes[osTypeId] != null) {
                // The most specific key wins, falling back level by level. For LINUX 2.6 the
                // result is attrib.ostype.LINUX.2.6 if present, else attrib.ostype.LINUX.2, else
                // attrib.ostype.LINUX, else the code LINUX itself.
                String osString = engineNlsBundle.getString(loc, "attrib.ostype."+osTypeCodes[osTypeId], osTypeCodes[osTypeId]);
                osString = engineNlsBundle.getString(loc, "attrib.ostype."+osTypeCodes[osTypeId]+"."+osMajVer, osString);
                return engineNlsBundle.getString(loc, "attrib.ostype."+osTypeCodes[osTypeId]+"."+osMajVer+"."+osMinVer, osString);
			}
			else {
			    return null;
			}
            } else if (id.equals("MO.OpSysArchType")) {
		    return engineNlsBundle.getString(loc, "attrib.arch_type."+osArchType, "");
		} else if (id.equals("NativeMO.uniqueid")) {
		    if (uniqueId != 0) {
		        String uidString = Long.toHexString(uniqueId);
		        // Same 16-digit zero padding as the MO_UNIQUE_ID column in updateDatabaseRecord.
		        if(uidString.length() < 16) {
		            String pad = "0000000000000000";
		            uidString = pad.substring(0,(16-uidString.length())) + uidString;
		        }
		        return uidString;
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.UUID")) {
		    if (uuid != null) {
		        GUID guid = new GUID(uuid);
		        return guid.toAlternateString().toUpperCase();
		    }
            else {
                return null;
            }
		} else if (id.equals("MO.AgentType")) {
		    if ((protoFlags & 4) != 0) {
		        return engineNlsBundle.getString(loc, "attrib.agenttype.core", AGENT_TYPE_CORE_STR);
		    }
            else {
                return engineNlsBundle.getString(loc, "attrib.agenttype.agentless", AGENT_TYPE_AGENTLESS_STR);
            }
		} else if (id.equals("MO.AgentVer")) {
		    return "";
		} else if (id.equals("MO.AgentDate")) {
            Date date = getAgentDate();
            if (date != null) {
                DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, loc);
                return dateFormat.format(date);
            }
		} else if (id.equals("NativeMO.agentVer")) {
	    	return "";
	    } else if (id.equals("NativeMO.agentProdVer")) {
	    	return "";
	    } else if (id.equals("MO.ArchType")) {
			return engineNlsBundle.getString(loc, "attrib.arch_type."+agentArchType, "");
	    } else if (id.equals("MO.Protocols")) {
		    TWGStringArray protocols = new TWGStringArray();
	        ProtocolModule[] protocolModules = Tier0ManagedObjectFactory.getFactory().getModules();

            for(int i=0; i<protocolModules.length; i++){
	            if ((protoFlags & protocolModules[i].getProtocolType()) != 0) {
	                // Protocol types 1, 2 and 4 map to the DCOM, SSH and CIM labels; any other
	                // type adds nothing.
	                switch (protocolModules[i].getProtocolType()) {
	                    case 1:
	                        protocols.appendValue(tierNlsBundle.getString(loc, "protocol.dcom"));
	                        break;
	                    case 2:
	                        protocols.appendValue(tierNlsBundle.getString(loc, "protocol.ssh"));
	                        break;
	                    case 4:
	                        protocols.appendValue(tierNlsBundle.getString(loc, "protocol.cim"));
	                        break;
	                }
	            }
	        }
            return protocols.toString();
	    }

	    return super.getAttributeValueString(id,loc);
	}


	/**
	 * Starts a ping thread unless one is still alive. The method is synchronized, so two callers
	 * cannot start two threads. It always returns true, including when a ping is already in
	 * progress.
	 */
	public synchronized boolean startPing() {
	    if (pingRequest != null && pingRequest.isAlive()) {
	        if (TWGRas.isTraceTIER) {
		        TWGRas.debugH(72057594037927936L, "Ping still outstanding");
		    }
	        return true;
	    }

        if (TWGRas.isTraceTIER) {
            TWGRas.debugH(72057594037927936L, "Creating a new ping request");
        }
        pingRequest = new PingRequest(this);
        pingRequest.start();

		return true;
	}

	/**
	 * Same as startPing; no separate reauthentication happens here.
	 */
	public boolean startPingWithReauthenticate() {
	    return startPing();
	}

	/**
	 * Maps the ping result to state 5 (responded) or 3 (no response). Only a real change updates
	 * the state and the console, and going to 3 also withdraws the power operations.
	 */
	private final void pingStatusChange(boolean responded) {
	    int newResponse;
	    if (responded) {
	        newResponse = 5;
	    }
	    else {
	        newResponse = 3;
	    }

	    if (newResponse != getState()) {
            setState(newResponse);
            if (newResponse == 3) {
                setShutdownSupported(false);
                setPowerdownSupported(false);
                setRestartSupported(false);
            }
            TWGActiveConsole.objectUpdated(this);
        }
		return;
	}

	/**
	 * Ping worker. It pings the system through every module and waits for all replies. It then
	 * applies the outcome: down, different system, credentials rejected, or up with attribute
	 * updates, an SLP check for CIM and a retried access request.
	 */
	private static class PingRequest extends Thread {
	    private TieredManagedObject tmo;
	    private boolean ignorePing;

	    public PingRequest(TieredManagedObject tmo) {
	        super("TierMO Ping");
	        this.tmo = tmo;
	    }

	    public void run() {
	        ProtocolModule[] protocolModules = Tier0ManagedObjectFactory.getFactory().getModules();
	        AttributeHintList attributeHintList = new AttributeHintList(tmo.getAttributeIDList() , tmo.getAttributeTypeList(), null_attrib_hints);

	        // Semaphore the connection listener uses to release us
            Object semaphore = new Object();

            // One listener collects the replies of all modules into attributeHintList and releases
            // the wait once all have answered.
            TierConnectionListener connectionListener = new TierConnectionListener(protocolModules.length, semaphore, attributeHintList);

            // Ping through each protocol, but only if we're not told to stop
            for (int i=0; !ignorePing && i < protocolModules.length; i++) {
                AttributeHintList tempAttributeHintList = new AttributeHintList(tmo.getAttributeIDList(), tmo.getAttributeTypeList(), null_attrib_hints);

                // CIM with a user name uses the keystore credential and the CIM hints on the WBEM
                // port.
                if (protocolModules[i] instanceof CIMModule && tmo.username != null ) {
                    ListCertificateCredential lcc = new ListCertificateCredential();
                    CIMKeyStoreCredential cimKeyStoreCredential= null;
                    
                    if (lcc.load()) {
                         char[] pswd = new char[lcc.getPassword().length()];
                         lcc.getPassword().getChars(0,pswd.length,pswd,0);
                         if (cimKeyStoreCredential == null) {
                              cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd);
                              cimKeyStoreCredential.setKeyAlias(lcc.getAlias());
                         }
                    } else {
                         if (cimKeyStoreCredential == null) {
                              char pswd[] = {' '};
                              cimKeyStoreCredential = new CIMKeyStoreCredential(DEFAULT_KEYSTORE, pswd); 
                         }
                    }
                    tempAttributeHintList = new AttributeHintList(tmo.getAttributeIDList(), tmo.getAttributeTypeList(), cim_attrib_hints);
                    protocolModules[i].ping(new InetSocketAddress(tmo.inetAddress, tmo.wbemPort), tmo.username, null, cimKeyStoreCredential,  tempAttributeHintList, connectionListener);
                }
                else if (protocolModules[i] instanceof TierModuleSSH && tmo.username != null && tmo.sshKeyPair != null) {
                    // SSH needs both a user name and a stored key pair. The key pair is sent
                    // instead of the password.
                    protocolModules[i].ping(new InetSocketAddress(tmo.inetAddress, tmo.sshPort), tmo.username, null, tmo.sshKeyPair, tempAttributeHintList, connectionListener);
                }
                else if (tmo.username != null && tmo.password != null) {
                    if (protocolModules[i] instanceof CIMModule) {
                        tempAttributeHintList = new AttributeHintList(tmo.getAttributeIDList(), tmo.getAttributeTypeList(), slp_attrib_hints);
                        protocolModules[i].ping(new InetSocketAddress(tmo.inetAddress, tmo.wbemPort), tmo.username, tmo.password, null, tempAttributeHintList, connectionListener);
                    }
                    else {
                        protocolModules[i].ping(new InetSocketAddress(tmo.inetAddress, protocolModules[i].getDefaultPort()), tmo.username, tmo.password, null, tempAttributeHintList, connectionListener);
                    }
                }
                else {
                   // Without credentials, every module is pinged anonymously, with CIM again on
                   // the WBEM port and the SLP hints.
                   if (protocolModules[i] instanceof CIMModule) {
                       tempAttributeHintList = new AttributeHintList(tmo.getAttributeIDList(), tmo.getAttributeTypeList(), slp_attrib_hints);
                       protocolModules[i].ping(new InetSocketAddress(tmo.inetAddress, tmo.wbemPort), tempAttributeHintList, connectionListener);
                   }
                   else {
                       protocolModules[i].ping(new InetSocketAddress(tmo.inetAddress, protocolModules[i].getDefaultPort()), tempAttributeHintList, connectionListener);
                   }
                }
            }

            // Wait for the connection listener to release us
            connectionListener.waitForAllResponses();

            // Assimilate connection results
            byte tempFlags = connectionListener.getProtocols();
            // getProtocols gives the bits that answered, and getAuthFailures the bits that
            // answered but rejected the credentials.
            byte authFlags = connectionListener.getAuthFailures();

            if (tmo.isValid()) {
    	        // No answer on any protocol clears protoFlags and marks the system down.
    	        if (tempFlags <= 0x00 && authFlags <= 0x00) {
    	            tmo.protoFlags = 0x00;
    	            if (TWGRas.isTraceTIER) {
                        TWGRas.debugH(72057594037927936L, new StringBuffer().append("Ping failed to ").append(tmo.inetAddress).toString());
                    }
                    tmo.pingStatusChange(false);
    	        }
    	        else {
    	            boolean uniquenessChanged = false;
    	            // Check to see if the uniqueId hasn't changed.
    	            DataValue uidDataValue = attributeHintList.getAttributeValue("NativeMO.uniqueid");
                    // A different non-zero unique ID means another system now has this address.
                    // Without a unique ID, the SSH fingerprint is compared instead. Either change
                    // skips every update and marks the object down.
                    if (uidDataValue != null) {
                        long newUniqueId = ((TWGLong) uidDataValue).getValue();

    	                if (newUniqueId != 0 && tmo.uniqueId != 0 && newUniqueId != tmo.uniqueId) {
    	                    uniquenessChanged = true;
    	                }
    	            } else {
    	                DataValue fingerDataValue = attributeHintList.getAttributeValue("MO.SSHFingerprint");
                        if (fingerDataValue != null) {
                            String newFingerprint = ((TWGString) fingerDataValue).getValue();

        	                if (newFingerprint != null && tmo.sshFingerprint != null && !newFingerprint.equals(tmo.sshFingerprint)) {
        	                    uniquenessChanged = true;
        	                }
    	                }
    	            }

    	            // Only handle the data updates if the uniqueIds match
    	            if (!uniquenessChanged) {
    	                // The tier is captured before protoFlags changes, as in RequestAccess.
    	                boolean isTier1 = tmo.isTier1System();

    	                // process the protocol flags first, as they determine the levels
    	                // of access to other information
    	                if (tempFlags > 0x00) {
    	                    tmo.protoFlags = tempFlags;
    	                }
    	                else {
    	                    // With only authentication failures, the answering bits are kept, but
    	                    // the object is relocked and its credentials and key pair are cleared.
    	                    // With username now null, the SLP check and the retry below are
    	                    // skipped.
    	                    tmo.protoFlags = authFlags;

                            // Only authentication failures were reported,
                            // so we must revoke all passes
                            // Disable power operations
                            tmo.setShutdownSupported(false);
                            tmo.setPowerdownSupported(false);
                            tmo.setRestartSupported(false);
                            // Delete all clients' interest in user-defined services
                            StringValueSet emptyServicesSet = new StringValueSet();
                            tmo.ReplaceClientServiceList(emptyServicesSet);
                            tmo.setAccessDenied(true);
                            tmo.username = null;
                            tmo.password = null;
                            tmo.sshKeyPair = null;
    	                }

                        // The tier has changed,
    	                // update everything - FULL update
                        if (tmo.isTier1System() != isTier1) {
                            tmo.updateAttributes(attributeHintList, true);
                        }
    	                // Do lightweight update - nondatabase update
                        else {
                            tmo.updateAttributes(attributeHintList, false);
                        }
    	                // The tracker is told whether the object is unlocked.
    	                if (tmo.isAccessDenied()) {
                            Tier0ManagedObjectFactory.systemTracker.update(tmo.getObjectID(), attributeHintList, false);
                        } else {
                            Tier0ManagedObjectFactory.systemTracker.update(tmo.getObjectID(), attributeHintList, true);
                        }

    	            	if (TWGRas.isTraceTIER) {
        	                TWGRas.debugH(72057594037927936L, new StringBuffer().append("Ping success to ").append(tmo.inetAddress).toString());
        	            }
        	            // Update data related to attributes
        	            tmo.pingStatusChange(true);

        	            // Set when CIM is found only through SLP, so that access is requested
        	            // again to bring in CIM.
        	            boolean pushCertificate = false;
        	            // check whether CIM is not yet accessible while the MO is unlocked
        	            for (int i=0; i < protocolModules.length; i++) {
        	                // In such case, look for CIM through SLP
        	                if (protocolModules[i] instanceof CIMModule && (tempFlags & 4) == 0

        	                        && tmo.username != null) {
        	                    if (TWGRas.isTraceTIER) {
                                    TWGRas.debugH(72057594037927936L, "CIM Not in the protocol list. But MO unlocked. Check for CIM through SLP");
                                }

        	                    AttributeHintList tempAttributeHintList = new AttributeHintList(tmo.getAttributeIDList(), tmo.getAttributeTypeList(), slp_attrib_hints);

        	                    // A plain SLP ping on the WBEM port. Result 5 counts as CIM found
        	                    // and adds bit 4 to protoFlags.
        	                    int result = protocolModules[i].ping(new InetSocketAddress(tmo.inetAddress, tmo.wbemPort),  tempAttributeHintList);
        	                    if (result == 5) {
        	                        if (TWGRas.isTraceTIER) {
                                        TWGRas.debugH(72057594037927936L, "Found CIM through SLP... Request access to follow");
                                    }
        	                        tempFlags |= 4;
        	                        tmo.protoFlags = tempFlags;

        	                        pushCertificate = true;
        	                    }
        	                }
        	            }

                        // Asks TierFilterGenerator for the filter that matches the current tier.
                        if (tmo.isTier1System()) {
                            TierFilterGenerator.makeTier1FilterIfNeeded();
                        }
                        else {
                            TierFilterGenerator.makeTier0FilterIfNeeded();
                        }

                        if(tmo.username != null && tmo.password != null) {
        	                // Retries the access request with the stored credentials when CIM was
        	                // just found through SLP, or when SSH answers but no key pair is
        	                // stored. No listener is passed, so no one is notified of the retry's
        	                // result.
        	                if ((tempFlags & 4) != 0 && pushCertificate
                                    || ((tempFlags & 2) != 0 && tmo.sshKeyPair == null)) {
                                if (TWGRas.isTraceTIER) {
                                    TWGRas.debugH(72057594037927936L, new StringBuffer().append("Retrying request access to ").append(tmo.inetAddress).toString());
                                }
        	                    if (tmo.isValid()) {
        	                        tmo.requestAccess(tmo.username, String.valueOf(tmo.password), null,  null);
                                }
                            }
                        }
        	        }
    	            else {
                        if (TWGRas.isTraceTIER) {
                            TWGRas.debugH(72057594037927936L, new StringBuffer().append("UID or fingerprint changed on ").append(tmo.inetAddress).toString());
                        }
    	                tmo.pingStatusChange(false);
    	            }
    	        }
            }

    	    if (tmo.isValid()) {
                try {
                    // Save failures are ignored here.
                    tmo.saveAndUpdateIfNeeded();
                }
                catch (TWGPersistentObjectSaveException exception) {
                }
            }

            if (tmo.isValid()) {
                // Runs after the save for every object that is still valid, whatever the ping
                // outcome.
                TWGMorph.morph(tmo);
            }
    	    return;
	    }

	    private void abortPing() {
	        ignorePing = true;
	    }
	}
}
