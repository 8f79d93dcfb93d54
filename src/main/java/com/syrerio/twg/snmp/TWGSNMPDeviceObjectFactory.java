package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.ManagedObjectFactoryActivateException;
import com.syrerio.twg.engine.ManagedObjectFactoryDiscoverException;
import com.syrerio.twg.engine.TWGAssociation;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGManagedObjectFingerprint;
import com.syrerio.twg.engine.TWGMofInstanceOf;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.log.TWGRas;

import java.io.UTFDataFormatException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This class handles the SNMP specific functions of the managed object
 * factory for SNMP devices: activation, discovery settings, SNMPv3 profiles
 * and saving / restoring of its data.
 */

public class TWGSNMPDeviceObjectFactory extends TWGManagedObjectFactory {
    public static final String MO_CLASS = "com.syrerio.twg.snmp.TWGSNMPDevice";

    /** Imageset to show a list of SNMP Devices. */
    protected static final String[] IMAGE_SET = { "/com/syrerio/twg/snmp/images/snp32ind.gif",
            "/com/syrerio/twg/snmp/images/snp32on.gif", "/com/syrerio/twg/snmp/images/snp32of.gif",
            "/com/syrerio/twg/snmp/images/snp32on.gif", "/com/syrerio/twg/snmp/images/snp32of.gif",
            "/com/syrerio/twg/snmp/images/snp32on.gif", "/com/syrerio/twg/snmp/images/snp16ind.gif",
            "/com/syrerio/twg/snmp/images/snp16on.gif", "/com/syrerio/twg/snmp/images/snp16of.gif",
            "/com/syrerio/twg/snmp/images/snp16on.gif", "/com/syrerio/twg/snmp/images/snp16of.gif",
            "/com/syrerio/twg/snmp/images/snp16on.gif" };

    /** Imageset to filter icons (small and large) */
    protected static final String[] FILTER_SET = { "/com/syrerio/twg/snmp/images/SNMP_FILTER_S.gif",
            "/com/syrerio/twg/snmp/images/SNMP_FILTER_L.gif" };

    /** Class name used as the dictionary key. */
    private static final String CLASSNAME = "com.syrerio.twg.snmp.TWGSNMPDeviceObjectFactory";

    /** Currently active version of class. */
    private static final int CLASS_VERSION = 2;

    /** Old version of class - used for backwards compatibility. */
    private static final int OLD_VERSION = 1;

    private static final String ADDRESSSHADOWCLASS = "com.syrerio.twg.snmp.TWGSNMPAddressEntryShadow";

    private static final String ADDRESSNLSCLASS = "com.syrerio.twg.snmp.TWGSNMPResources";

    private static final String MONAME = "snmpmof.name";

    private static TWGSNMPDeviceObjectFactory factory;

    private boolean is_active;

    private int current_version;

    private TWGSnmpTrapObserver trapObserver;

    private static Vector seedAddresses, communityNames, subNetFilters, unavailable;

    private boolean autoAddEnabled = true;

    private static short defaultSNMPVersion = 1;

    private static short discoverySNMPVersion = 1;

    private static Map profiles = Collections.synchronizedMap(new HashMap());

    /**
     * <p>Default constructor for the SNMP device class.</p> 
     * @exception ClassNotFoundException if it can't construct a MOF
     */
    public TWGSNMPDeviceObjectFactory() throws ClassNotFoundException {
        this(MO_CLASS);
    }

    /**
     * <p>Protected initializer to support derived MO Factories.</p>
     * 
     * <p>Performs the dirty work of associating this MO Factory with the
     * relevant specifications for TWG managed objects.</p>
     * 
     * @param m_o_cname class name for a MOF to proxy SNMP Devices.
     * @exception ClassNotFoundException if a MOF can't be constructed 
     */
    public TWGSNMPDeviceObjectFactory(String m_o_cname) throws ClassNotFoundException {
        super(m_o_cname);
        // The most recently constructed instance becomes the shared factory that the static
        // accessors and setters use. Those static setters dereference it, so they need a factory
        // to have been constructed first.
        factory = this;
        is_active = false;
        current_version = 0;
        // Ping type 1 selects SNMP pinging.
        SetDiscoverySupported(true); // we can discover if the application says
                                     // so.
        setPingType(1); // set ping type to be SNMP.
        // 28800000 ms = 8 h × 3600 s × 1000.
        setMorphInterval(28800000); // set morph interval to be 8 hours.
        setAddressEntryShadow(ADDRESSSHADOWCLASS); // set MOF version of address
                                                   // entry shadow object.

        // Classes used to add and edit devices.
        setAddObjectClassname("com.syrerio.twg.snmp.TWGSNMPCreateDevice");
        setEditObjectClassname("com.syrerio.twg.snmp.TWGSNMPEditDevice");

        /*
         * Sets the resource bundle of the image sets if it is missing.
         */
        try {
            // The images are looked up by path and tagged with the resource bundle only if none is
            // set. Any save failure below skips both setImageSet calls.
            TWGImageSet snmpImageSet = TWGImageSet.FindImageSet(IMAGE_SET, ADDRESSNLSCLASS);
            String rb = snmpImageSet.getResourceBundle();
            if (rb == null) {
                snmpImageSet.setResourceBundle(ADDRESSNLSCLASS);
                snmpImageSet.save();
            }

            TWGImageSet snmpFilterImageSet = TWGImageSet.FindImageSet(FILTER_SET, ADDRESSNLSCLASS);
            rb = snmpFilterImageSet.getResourceBundle();
            if (rb == null) {
                snmpFilterImageSet.setResourceBundle(ADDRESSNLSCLASS);
                snmpFilterImageSet.save();
            }

            try {
                setImageSet(snmpImageSet.PersistID());
                setFilterImageSet(snmpFilterImageSet.PersistID());
            } catch (InvalidObjectIDException noID) {
                // Empty
            }
        } catch (TWGPersistentObjectSaveException exception) {
            // Empty
        }
        setName(MONAME, ADDRESSNLSCLASS);
        /*
         * The strings are reset because a restore overwrites them; saveData
         * fills in defaults only while they are still null.
         */
        seedAddresses = null;
        communityNames = null;
        subNetFilters = null;
    }

    /**
     * This method gets the factory object.
     *
     * @return a TWGSNMPDeviceObjectFactory.
     */
    public static TWGSNMPDeviceObjectFactory GetFactory() {
        return factory;
    }

    /**
     * This method gets the SNMP Trap Observer.
     *
     * @return a TWGSnmpTrapObserver Object.
     */
    public static TWGSnmpTrapObserver GetTrapObserver() {
        // This throws if no factory has been constructed yet.
        return factory.trapObserver;
    }

    /**
     * This method start the SNMP DeviceObjectFactory Object.
     *
     * @exception ManagedObjectFactoryActivateException.
     */
    protected void Activate() throws ManagedObjectFactoryActivateException {
        try {
            // Activation happens only once until Deactivate runs. The discovery engine is
            // configured with the restored or default lists before the trap observer is created.
            if (is_active == false) {
                TWGSNMPDevice.Initialize();
                SNMPDisc discEngine = TWGSNMPDevice.GetSNMPDiscEngine();
                discEngine.SetDiscoveryAttributes(discoverySNMPVersion, seedAddresses, communityNames, subNetFilters);
                is_active = true;
                // create the observer for traps
                trapObserver = new TWGSnmpTrapObserver();
            }
        } catch (TWGSNMPException exception) {
            throw new ManagedObjectFactoryActivateException("SNMP factory activate failed - "+exception);
        }
    }

    /**
     * This method tells whether auto add should be configured on or off.
     *
     * @return true or false.
     */
    public boolean getAutoAddSupported() {
        return true;
    }

    /**
     * This method tells whether auto add is enabled or not.
     *
     * @return true if it is enabled, false otherwise.
     */
    public boolean getAutoAddEnabled() {
        return autoAddEnabled;
    }

    /**
     * This method sets the auto add to be enabled or not.
     *
     * @param enable true or false to configure auto add.
     * @return true if it is enabled, false if it isn't.
     */
    public boolean setAutoAddEnabled(boolean enable) {
        if (enable != autoAddEnabled) {
            autoAddEnabled = enable;
            setSaveRequired();
        }
        return autoAddEnabled;
    }

    /**
     * This method gets the default system object association.
     *@return long id
     */
    public long  getDefaultAssociation() {
        long oid = -1;
        
        // An association is created only when none exists. If one already exists, -1 is returned
        // instead of its ID.
        TWGAssociation assoc = TWGAssociation.findByIDString("default.sysobjectid");
        if (assoc==null)
            try {
                assoc = SysObjectIDAssociation.initializeDefault();
                if (assoc != null)
                    oid = assoc.ObjectID();
            } catch (TWGPersistentObjectSaveException exception) {
                TWGRas.error(4096L, "Unable to create association.", exception);
            } catch (InvalidObjectIDException idx){
                oid = -1;
            }
        return oid;
    }
    
    /**
     * This method stops the SNMP DeviceObjectFactory Object.
     */
    public void Deactivate() {
        if (is_active != false) {
            is_active = false;
        }
    }

    /**
     * This method starts discovery for SNMP DeviceObjectFactory Object.
     * @exception ManagedObjectFactoryDiscoverException if the discovery failed
     */
    public void StartDiscoveryPass() throws ManagedObjectFactoryDiscoverException {
        try {
            TWGSNMPDevice.DiscoveryStart();
        } catch (TWGSNMPException exception) {
            throw new ManagedObjectFactoryDiscoverException( "SNMP factory discovery failed - "+exception);
        }
    }

    /**
     * This method determines whether the object is an instance of TWGSNMPDevice
     * or not.
     *
     * @param mofInstanceOf an instance of TWGMofInstanceOf.
     * @param mo a TWGManagedObject Object.
     * @return 2 (IS an instance of TWGSNMPDevice), 3 (NOT an instance of
     *         TWGSNMPDevice).
     */
    public byte instanceOf(TWGMofInstanceOf mofInstanceOf, TWGManagedObject mo) {
        // The value 2 means the object is a TWGSNMPDevice and 3 means it is not; mofInstanceOf is
        // not consulted.
        if (mo instanceof TWGSNMPDevice)
            return 2;

        return 3;
    }

    /**
     * This method gets the managed object by a TWGSNMPDeviceFingerprint.
     *
     * @param fingerprint a TWGManagedObjectFingerprint Object.
     * @return the appropriate object or null.
     */
    protected TWGManagedObject getManagedObjectByFingerprint(TWGManagedObjectFingerprint fingerprint) {
        TWGManagedObject mo = null;
        TWGSNMPDeviceFingerprint snmpFingerprint;
        // Any fingerprint that is not an SNMP fingerprint yields null.
        if (fingerprint instanceof TWGSNMPDeviceFingerprint) {
            snmpFingerprint = (TWGSNMPDeviceFingerprint) fingerprint;
            SNMPAddressBlock[] addressList = snmpFingerprint.getAddressList();
            mo = TWGSNMPDevice.GetSNMPDevice(addressList);
        }
        return mo;
    }

    /**
     * This method gets the address entry record
     * @param obj the managed object
     * @return the address entry record of the device.
     */
    protected byte[] getOurAddressEntryRecord(TWGManagedObject obj) {
        // The cast throws ClassCastException for any object that is not a TWGSNMPDevice.
        TWGSNMPDevice thisDevice = (TWGSNMPDevice) obj;
        return thisDevice.getOurAddressEntryRecord();
    }

    /**
     * This method gets the Discovery Data for SNMP MOF.
     *
     * @return TWGSnmpDiscoveryData Object.
     */
    public static final TWGSnmpDiscoveryData GetDiscoveryData() {
        // The unavailable list is handed to the discovery data only once. After that it is
        // cleared, so later calls pass null.
        TWGSnmpDiscoveryData tempDiscoveryData = new TWGSnmpDiscoveryData(TWGSNMPDevice.GetSNMPDiscEngine(), unavailable);
        // unavailable is used only for construction.
        unavailable = null;

        return tempDiscoveryData;
    }

    /**
     * This method sets the Discovery Data.
     *
     * @param newData TWGSnmpDiscoveryData Object.
     */
    public static final void SetDiscoveryData(TWGSnmpDiscoveryData newData) {
        SNMPDisc discEngine = TWGSNMPDevice.GetSNMPDiscEngine();

        // unavailable is no longer needed - it was used only for construction
        unavailable = null;
        // The new settings are saved first and only then pushed to the discovery engine. A failed
        // save is ignored, so the engine is updated even when nothing was persisted.
        discoverySNMPVersion = (short) newData.snmpVersion; // save snmp discovery version
        seedAddresses = newData.SeedAddresses; // save seed address
        communityNames = newData.CommunityNames; // save community names
        subNetFilters = newData.SubNetFilters; // save sub net addresses
        try {
            factory.setSaveRequired();
            factory.save();
        } catch (TWGPersistentObjectSaveException exception) {
            // Empty
        }
        discEngine.SetDiscoveryAttributes(newData.snmpVersion, seedAddresses, communityNames, subNetFilters);
    }

    /**
     * Gets the default SNMP version to use when creating new devices
     * @return version see <code>SNMPSession.VERSION_</code>
     */
    public static final short getDefaultVersion() {
        return defaultSNMPVersion;
    }

    /**
     * Sets the default SNMP version to use when creating new devices
     * the changed data is saved IMMEDIATELY.
     * @param newVersion on of SNMPSession.VERSION_
     */
    static final void setDefaultVersion(short newVersion) {
        // A version of 0 is ignored and leaves both the value and the saved data unchanged.
        if (newVersion != 0) {
            defaultSNMPVersion = newVersion;
            try {
                factory.setSaveRequired();
                factory.save();
            } catch (TWGPersistentObjectSaveException exception) {
                // Empty
            }
        }
    }

    /**
     * Gets all of the current profile names.
     * @return an array of profile names or null
     */
    public static final String[] getAllProfileNames() {
        String[] profileNames = null;
        synchronized (profiles) {
            if (!profiles.isEmpty()) {
                Set keySet = profiles.keySet();
                if (keySet != null) {
                    // If the map is empty, the method returns null rather than an empty array.
                    profileNames = new String[keySet.size()];
                    keySet.toArray(profileNames);
                }
            }
        }
        return profileNames;
    }

    /**
     * Gets the requested profile name
     * @param profileName the requested profile to get
     * @return the profile or null
     */
    public static final SNMPv3Profile getProfileData(String profileName) {
        SNMPv3Profile profile = null;
        synchronized (profiles) {
            profile = (SNMPv3Profile) profiles.get(profileName);
        }
        return profile;
    }

    /**
     * Replaces the current profile with the new profile of the same name
     * the changed data is saved IMMEDIATELY.
     * @param newProfiles an array of the profiles
     */
    static final void setProfileData(SNMPv3Profile[] newProfiles ) {
        synchronized (profiles) {
        	for ( int i=0; i < newProfiles.length; i++ ) {
        		// Each profile replaces any stored profile with the same name. A duplicate name
        		// within the array leaves the last one in place. The whole set is saved at once,
        		// after the loop.
        		profiles.remove( newProfiles[i].profileName );
        		profiles.put ( newProfiles[i].profileName, newProfiles[i] );
        	}
        }
        try {
            factory.setSaveRequired();
            factory.save();
        } catch (TWGPersistentObjectSaveException exception) {
            // Empty
        }
    }

    /**
     * Removes the requested profiles
     * @param profileNames an array of the profile names to remove
     */
    static final void removeProfileData(String[] profileNames ) {
        synchronized (profiles) {
        	// Names that are not present are skipped without error. The factory is saved even if
        	// nothing was removed.
        	for ( int i = 0; i < profileNames.length; i++ ) {
        		profiles.remove( profileNames[i] );
        	}
        }
        try {
            factory.setSaveRequired();
            factory.save();
        } catch (TWGPersistentObjectSaveException exception) {
            // Empty
        }
    }

    /**
     *  Save the data associated with this MO factory. Put the data
     *  into the dictionary. References to other objects should be
     *  deferred.
     *
     * @param dictionary dictionary populated with attributes for this class.
     * @exception TWGPersistentObjectSaveException if the save fails.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException {
        super.saveData(dictionary);

        // this is needed during object factory creation since we want some defaults.
        if ( seedAddresses == null ) {
        	seedAddresses = new Vector();
        	communityNames = new Vector();
        	subNetFilters = new Vector();
        	try {
        		java.net.InetAddress localInetAddress = java.net.InetAddress.getLocalHost();
        		seedAddresses.addElement( localInetAddress.getHostAddress() );
        	} catch ( java.net.UnknownHostException exception ) {
        		seedAddresses.addElement("0.0.0.0");
        	}
        	subNetFilters.addElement("");
        	communityNames.addElement("public");
        }

        // Create a buffer to stream data and add to dictionary
        TWGByteArrayOutputStream buffer = new TWGByteArrayOutputStream();
        // Record layout, in order: version, then each of the three string lists as a count
        // followed by UTF strings, then default version, discovery version and the profile list.
        // restoreData reads the same fields in the same order, so any change here must be made
        // there too and needs a new CLASS_VERSION.
        buffer.writeInt(CLASS_VERSION);
        buffer.writeInt(seedAddresses.size()); // save seed addresses
        for (int i = 0; i < seedAddresses.size(); i++)
            buffer.writeUTF((String) seedAddresses.elementAt(i));

        buffer.writeInt(communityNames.size()); // save community names
        for (int i = 0; i < communityNames.size(); i++)
            buffer.writeUTF((String) communityNames.elementAt(i));

        buffer.writeInt(subNetFilters.size()); // save sub net filters
        for (int i = 0; i < subNetFilters.size(); i++)
            buffer.writeUTF((String) subNetFilters.elementAt(i));

        buffer.writeInt(defaultSNMPVersion); // save default SNMP version
        buffer.writeInt(discoverySNMPVersion); // save discovery SNMP version
        // The map is held for the whole write so the count written matches the number of entries
        // iterated. Each profile is written as name, user, two length-prefixed password byte
        // arrays, the two protocols, the context name and the engine ID.
        synchronized( profiles ) {
        	buffer.writeInt( profiles.size() );
        	Iterator iterator = profiles.entrySet().iterator();
        	while ( iterator.hasNext() ) {
            	Map.Entry entry = (Map.Entry) iterator.next();
            	SNMPv3Profile profile = (SNMPv3Profile) entry.getValue();
            		
       			buffer.writeUTF( profile.profileName );
       			buffer.writeUTF( profile.userName );
       			// A null password is written as length 0, with no bytes following it.
       			if ( profile.authPassword != null )
       			{ 
       			  buffer.writeInt( profile.authPassword.length );
       			  buffer.write(profile.authPassword, 0, profile.authPassword.length);
       			}
       			else
        			buffer.writeInt(0);
       			if ( profile.privPassword != null )
       			{ 
       			  buffer.writeInt( profile.privPassword.length );
       			  buffer.write(profile.privPassword, 0, profile.privPassword.length);
       			}
       			else
        			buffer.writeInt(0);
   				buffer.writeInt( profile.authProtocol );
        		buffer.writeInt( profile.privProtocol );
        		buffer.writeUTF( profile.contextName );
        		buffer.writeUTF( profile.contextEngineID );
        	}
        }
        	

        // Add the buffer to the dictionary
        dictionary.put(CLASSNAME, buffer.toByteArray());
    }

    /**
     * Store the data associated with this MO factory. restore this MO
     * factory with the contents (byte array) of the dictionary. All
     * object references should be resolved.
     *
     * @param dictionary dictionary populated with attributes for this class.
     * @param resolveObjectReferences true if the references should be resolved.
     *
     * @exception TWGPersistentObjectRestoreException if the restore fails.
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
            throws TWGPersistentObjectRestoreException {
        super.restoreData(dictionary, resolveObjectReferences);
        if (!resolveObjectReferences) {
            TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(dictionary.get(CLASSNAME));

            seedAddresses = new Vector();
            communityNames = new Vector();
            subNetFilters = new Vector();

            int verTest = buffer.readInt();
            // Version 1 records end after the three string lists; only version 2 records carry the
            // SNMP versions and profiles. Any other value aborts the restore before a single list
            // is read.
            if (verTest != CLASS_VERSION && verTest != OLD_VERSION) {
                TWGRas.entryExit(4096L, "MOF Restore failed - Invalid TWGSNMPDeviceObjectFactory Class Version");
                throw new TWGPersistentObjectRestoreException();
            }
            try {
                int Count = buffer.readInt(); // Get number of seed addresses.
                for (int i = 0; i < Count; i++) {
                    seedAddresses.addElement(buffer.readUTF());
                }

                Count = buffer.readInt(); // Get number of community names.
                for (int i = 0; i < Count; i++) {
                    communityNames.addElement(buffer.readUTF());
                }

                Count = buffer.readInt(); // Get number of sub net filters.
                for (int i = 0; i < Count; i++) {
                    subNetFilters.addElement(buffer.readUTF());
                }
                // With a version 1 record the SNMP versions keep their static defaults of 1 and
                // the profile map is left unchanged.
                if ( verTest == CLASS_VERSION )
                {
                	defaultSNMPVersion = (short) buffer.readInt();
                	discoverySNMPVersion = (short) buffer.readInt();
                	int numProfiles = buffer.readInt();
                	for ( int i = 0; i < numProfiles; i++ ) {
                		SNMPv3Profile profile = new SNMPv3Profile();
                		profile.profileName = buffer.readUTF();
                		profile.userName = buffer.readUTF();
                		// A length of 0 is what saveData writes for a null password, so after a
                		// round trip a null password comes back as an empty array, not null.
                		int length = buffer.readInt();
                		profile.authPassword = new byte[length];
             			// The return value of read is not checked, so a short record leaves the
             			// rest of the password array zero-filled rather than failing.
             			buffer.read(profile.authPassword, 0, profile.authPassword.length );
              			length = buffer.readInt();
                		profile.privPassword = new byte[length];
             			buffer.read(profile.privPassword, 0, profile.privPassword.length );
            			profile.authProtocol = buffer.readInt();
            			profile.privProtocol = buffer.readInt();
                		profile.contextName = buffer.readUTF();
                		profile.contextEngineID = buffer.readUTF();
                		// Restored profiles are added to the existing map, which is not cleared
                		// first; a name that is already present is replaced by the restored entry.
                		profiles.put( profile.profileName, profile );
                	}
                }
            } catch (UTFDataFormatException exception) {
                throw new TWGPersistentObjectRestoreException();
            }

        } else {
            // On the second pass, when references are resolved, only the object ID is logged. The
            // record itself is parsed only on the first pass.
            long ID = 0l;
            try {
                ID = this.ObjectID();
            } catch (InvalidObjectIDException exception) {
                ID = 0;
                throw new TWGPersistentObjectRestoreException();
            }
            TWGRas.entryExit(4096L, "MOF Restored: " + ID);
        }
    }
}
