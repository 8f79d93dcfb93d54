package com.syrerio.twg.tme;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectFactory;
import com.syrerio.twg.engine.TWGManagedObjectFingerprint;
import com.syrerio.twg.engine.TWGPersistentObjectDictionary;
import com.syrerio.twg.engine.TWGPersistentObjectRestoreException;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.snmp.PingRequester;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPContext;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class TMEManagedObject
        extends TWGManagedObject
        implements PingRequester {
    /**
     * TMEManagedObject.CLASS_NAME specifies the name of this class.
     */
    public static final String CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObject";

    private static final String RESOURCE_BUNDLE_CLASS_NAME = "com.syrerio.twg.tme.TMEResourceBundle";

    /**
     * ATTRIBUTES is an array that contains the managed object attribute
     * identifiers understood by this class.
     */
    private static final String[] ATTRIBUTES = {"MO.IPaddrs", "MO.IPhosts", "TME.MO.hosts"};

    /**
     * ATTRIBUTE_TYPES is an array that contains the attribute types
     * for each attribute identifier enumerated in the ATTRIBUTES array.
     */
    private static final int[] ATTRIBUTE_TYPES = {1,
                                                  1,
                                                  1};

    /**
     * ATTRIBUTE_LABELS is an array containing localization keys under
     * which the corresponding descriptions of each attribute identifier in
     * the ATTRIBUTES array are stored in the resource bundle.
     */
    private static final String[] ATTRIBUTE_LABELS = {"managed.object.attribute.ip.address",
                                                      "managed.object.attribute.ip.hostname",
                                                      "managed.object.attribute.hosts"
                                                      };

    /**
     * PERSISTENT_OFFSET_* constants specify offsets at which various types
     * of data appear in persistent representations of managed objects.
     *
     * PERSISTENT_HEADER_LENGTH_* constants specify lengths of persistent
     * representations of managed objects used in this implementation.
     *
     * PERSISTENT_OFFSET_HOSTS_OFFSET identifies the offset of a StringValueSet
     * that specifies current host names and IP addresses for this object.
     *
     * PERSISTENT_OFFSET_FLAGS identifies the offset of a LONG which is a bit array.
     */
    private static final int PERSISTENT_OFFSET_HEADER_LENGTH = 0;
    private static final int PERSISTENT_OFFSET_FLAGS = 4;
    private static final int PERSISTENT_OFFSET_HOSTS_OFFSET = 8;
    /**
     * The header holds three 4-byte values: the header length at 0, the flags at 4 and the hosts
     * offset at 8. Together they make 12 bytes.
     */
    private static final int PERSISTENT_HEADER_LENGTH_0001 = 12;

    private static TWGManagedObjectFactory factory = null;

    /**
     * This maps each host name or IP address to the one object that owns it. Several keys can
     * point to the same object.
     */
    private static Hashtable managedObjects = null;

    private static MultiLocaleBundle resourceBundle = null;

    private static SNMPEntity Source = null;
    private static SNMP Stack = null;
    /**
     * The same community string is shared by every object, because GetContext returns this static
     * field.
     */
    private static String Context = "public";

    private StringValueSet hosts = null;
    private boolean immediatePing = false;
    /**
     * The fields mask, pingRetries, pingMsecs and immediatePing are stored but never read by the
     * ping logic in this class.
     */
    private int mask = -1;
    private int offlineCheck = 0;
    private int pingMsecs = 60 * 1000;
    private int pingRetries = 5;
    private PingRequest pinger = null;
    private long sysUpTime = 0;


    static {
        managedObjects = new Hashtable();

        resourceBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_CLASS_NAME);
    }

    /**
     * find() returns a reference to the managed object associated with a
     * specified host name or IP address, or null if no managed object is associated with
     * the host name or IP address.  If a managed object is not found, no new one is created.
     *
     * @param host the host name/IP that is to be used to retrieve the managed object
     * @return a reference to the TMEManagedObject
     */
    public static synchronized TMEManagedObject find(String host) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.find: host = \"" + host + "\"");

        }

        TMEManagedObject managedObject = (TMEManagedObject) managedObjects.get(host);

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.find");

        }

        return managedObject;
    }

    /**
     * find() returns a reference to the managed object associated with one of the
     * host names or IP addresses in a specified set of host names and IP addresses,
     * or null if no managed object is found.  If multiple managed objects are
     * associated with the host names or IP addresses, the managed object
     * associated with the first found host or IP address is returned.
     * If a managed object is not found, no new one is created.
     *
     * @param hosts a StringValueSet specifying the host name/IP list for
     *              which an associated managed object is to be retrieved
     *
     * @return a reference to the TMEManagedObject
     */
    public static synchronized TMEManagedObject find(StringValueSet hosts) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.find: hosts = " + hosts);

        }

        TMEManagedObject managedObject = null;
        String[] hostStrings = hosts.GetValues();

        // The loop stops at the first host that has an owner, so the order of the set decides
        // which object is returned when several match.
        for (int i = 0; (i < hostStrings.length) && (managedObject == null); i++) {
            managedObject = (TMEManagedObject) managedObjects.get(hostStrings[i]);

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.find");

        }

        return managedObject;
    }

    /**
     * get() returns a reference to the existing managed object associated with
     * a specified host name or IP address, if such an object exists.
     * If such a managed object does not exist, and automatic creation of managed objects
     * is enabled, a new TMEManagedObject referencing the specified host name or IP address
     * is created, saved, and returned to the caller.
     *
     * @param host the host name/IP that is to be used to retrieve the managed object
     * @return reference to the managed object if it is found or a new one is created
     */
    public static synchronized TMEManagedObject get(String host) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.get: host = \"" + host + "\"");

        }

        // The host is first looked up exactly as given. Only on a miss is it resolved to all of
        // its addresses and names, and each of those is tried in order.
        TMEManagedObject managedObject = (TMEManagedObject) managedObjects.get(host);

        if (null == managedObject) {
            // Convert the host name or IP address into a host name/IP address list.
            StringValueSet hosts = new StringValueSet();

            try {
                // A name that cannot be resolved leaves the list empty. Lookup then falls through
                // to creating an object under the given host alone.
                InetAddress[] addresses = InetAddress.getAllByName(host);

                for (int i = 0; i < addresses.length; i++) {
                    hosts.InsertValue(addresses[i].getHostAddress());

                    String hostName = addresses[i].getHostName();

                    if (null != hostName) {
                        hosts.InsertValue(hostName);

                    }

                }

            } catch (UnknownHostException exception) {
                if (TWGRas.isTraceALERTS) {
                    TWGRas.debugH(128L,
                            "TMEManagedObject.get: unknown host \"" + host + "\"");

                }

            }

            // Search for the host name or IP address in the host name/IP address list.
            String[] hostStrings = hosts.GetValues();

            // The first resolved address or name with an owner wins, and the search stops there.
            for (int i = 0; (i < hostStrings.length) && (null == managedObject);
                    i++) {
                managedObject = (TMEManagedObject) managedObjects.get(hostStrings[i]);

            }

            // If not found, check to see whether to create a new managed object.
            if (null == managedObject) {
                // Find the TMEManagedObject factory.
                if (null == factory) {
                    // The factory is looked up once and cached in a static field. If the lookup
                    // returns null, it is tried again on the next call.
                    factory = TWGManagedObjectFactory.findFactoryForManagedObject(CLASS_NAME);

                }

                if (null != factory) {
                    // Create if automatic discovery is enabled.
                    if (factory.getAutoAddEnabled()) {
                        try {
                            // Append the original host name or IP address to the host name/IP
                            // address list, so the new object is also registered under
                            // that host name or IP address even if its lookup failed.
                            hosts.InsertValue(host);

                            // Allocate a new managed object.
                            managedObject = new TMEManagedObject(host, hosts);

                            // Save the new managed object.
                            managedObject.save();

                            // Start the ping test.
                            managedObject.startPing();

                        } catch (TMEManagedObjectException exception) {
                            TWGRas.error(128L,
                                    "TMEManagedObject.get: unable to create managed object;"
                                    + " host = \"" + host + "\"",
                                    exception);
                            managedObject = null;

                        } catch (TWGPersistentObjectSaveException exception) {
                            TWGRas.error(128L,
                                    "TMEManagedObject.get: unable to save managed object;"
                                    + " host = \"" + host + "\"",
                                    exception);
                            managedObject = null;

                        }

                    } else {
                        if (TWGRas.isTraceALERTS) {
                            TWGRas.debugH(128L,
                                    "TMEManagedObject.get: unable to create managed object because"
                                    + " auto-add is disabled;"
                                    + " host = \"" + host + "\"");
                        }

                    }

                } else {
                    if (TWGRas.isTraceALERTS) {
                        TWGRas.debugH(128L,
                                "TMEManagedObject.get: unable to find managed object factory;"
                                + " host = \"" + host + "\"");
                    }

                }

            }

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.get");

        }

        return managedObject;
    }

    /**
     * TMEManagedObject() constructs a TMEManagedObject that is not valid.
     *
     * TMEManagedObject objects created with this constructor should be used only
     * to restore persistent representations.
     */
    public TMEManagedObject() {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryExit(128L,
                    "TMEManagedObject.TMEManagedObject");

        }

        // Initialize data.
        hosts = new StringValueSet();
        mask = -1;
        pingRetries = 5;
        pingMsecs = 60 * 1000;
        offlineCheck = 0;
        immediatePing = false;
    }

    /**
     * TMEManagedObject() saves the specified name and list of host names/IPs,
     * after checking that none of the host names/IPs is already associated
     * with another TMEManagedObject.
     *
     * @param name the name of this TMEManagedObject
     * @param hosts the list of host names/IPs associated with this TMEManagedObject
     *
     * @exception TMEManagedObjectException indicates that some of the host names/IPs are already
     *                                      associated with another TMEManagedObject.
     */
    TMEManagedObject(String name,
            StringValueSet hosts)
                    throws TMEManagedObjectException {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.TMEManagedObject: name = \"" + name
                    + "\", hosts = " + hosts);

        }

        // Initialize data.
        mask = -1;
        pingRetries = 5;
        pingMsecs = 60 * 1000;
        offlineCheck = 0;
        immediatePing = false;

        // Set the managed object's name.
        setName(name);

        setConsoleDeletable(true);
        setConsoleRenamable(true);

        // Save the specified attributes.
        this.hosts = new StringValueSet(hosts);

        // Make sure that the host names/IP addresses are unique.
        String[] hostStrings = hosts.GetValues();

        // This constructor only rejects hosts that already have an owner. It does not add its own
        // hosts to the dictionary.
        for (int i = 0; i < hostStrings.length; i++) {
            if (managedObjects.containsKey(hostStrings[i])) {
                throw new TMEManagedObjectException("duplicate host \""
                        + hostStrings[i] + "\"");

            }

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.TMEManagedObject");

        }

    }

    /**
     * finalize() performs any necessary cleanup prior to destructing this object.
     */
    public void finalize()
            throws Throwable {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryExitH(128L,
                    "TMEManagedObject.finalize");

        }

        // Free any references as necessary to allow the
        // garbage collector to reclaim unused memory.
        if (null != hosts) {
            hosts.reset();

        }

        hosts = null;

        super.finalize();
    }

    /**
     * copyTo() copies the contents of this object to the specified managed object.
     *
     * @param managedObject the TWGManagedObject to which to copy this object
     */
    protected void copyTo(TWGManagedObject managedObject) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.copyTo");

        }

        super.copyTo(managedObject);

        if (managedObject instanceof TMEManagedObject) {
            TMEManagedObject tmeManagedObject = (TMEManagedObject) managedObject;

            // Copy the data associated with this object.
            tmeManagedObject.hosts = new StringValueSet(this.hosts);

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.copyTo");

        }

    }

    /**
     * saveData() stores a persistent representation of this object in the
     * specified dictionary.
     *
     * @param dictionary the TWGPersistentObjectDictionary in which the data is to be stored
     *
     * @exception TWGPersistentObjectSaveException indicates that the data cannot be stored
     *                                             in the specified dictionary for some reason.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary)
            throws TWGPersistentObjectSaveException {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L,
                    "TMEManagedObject.saveData");

        }

        // The buffer is the 12-byte header followed by the encoded host set. For example, a set
        // that encodes to 30 bytes gives a 42-byte buffer, with the set starting at offset 12.
        int length = PERSISTENT_HEADER_LENGTH_0001;
        int flags = 0x00000000;

        // Figure out how much space is required for the StringValueSet.
        length += IntelByteBuffer.GetStringValueSetLength(hosts);

        byte[] buffer = new byte[length];
        int offset = PERSISTENT_HEADER_LENGTH_0001;

        // Save the header length of the persistent object.
        IntelByteBuffer.WriteLONG(buffer,
                offset,
                PERSISTENT_OFFSET_HEADER_LENGTH);

        // Save the flags bit array.
        IntelByteBuffer.WriteLONG(buffer,
                flags,
                PERSISTENT_OFFSET_FLAGS);

        // Save the offset of the Hosts StringValueSet.
        IntelByteBuffer.WriteLONG(buffer,
                offset,
                PERSISTENT_OFFSET_HOSTS_OFFSET);

        // Save the Hosts StringValueSet.
        offset = IntelByteBuffer.WriteStringValueSet(buffer,
                hosts,
                offset);

        // Save the managed object.
        dictionary.put(CLASS_NAME,
                buffer);

        // The superclass data is saved after this class's entry, under the superclass's own keys
        // in the same dictionary.
        super.saveData(dictionary);

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L,
                    "TMEManagedObject.saveData");

        }

    }

    /**
     * restoreData() restores the specified data from the specified dictionary.
     *
     * This method should be called only as a result of creating an instance
     * through the use of the default constructor or of cloning a default constructed instance.
     * If used at any other time, the data restored by this method may be out
     * of sync with the data currently associated with the object.
     *
     * @param dictionary the TWGPersistentObjectDictionary from which the data is to be restored
     * @param resolveObjectReferences indicates whether cross references are to be resolved
     *        during this call to restoreData()
     *
     * @exception TWGPersistentObjectRestoreException indicates that the data cannot be restored
     *                                                from the specified dictionary
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary,
            boolean resolveObjectReferences)
                    throws TWGPersistentObjectRestoreException {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.restoreData");

        }

        super.restoreData(dictionary,
                resolveObjectReferences);

        // Don't bother restoring data on the second pass.
        if (!resolveObjectReferences) {
            // Attempt to restore the managed object data from the specified dictionary.
            byte[] buffer = dictionary.get(CLASS_NAME);

            if (null != buffer) {
                // Process the persistent representation.
                int length = IntelByteBuffer.ReadLONG(buffer,
                        PERSISTENT_OFFSET_HEADER_LENGTH);

                // A header shorter than 12 bytes is rejected. A longer header is accepted, and the
                // set is read from the stored offset, not from offset 12.
                if (length >= PERSISTENT_HEADER_LENGTH_0001) {
                    // The flags are read but not used. saveData always writes them as zero.
                    IntelByteBuffer.ReadLONG(buffer,
                            PERSISTENT_OFFSET_FLAGS);

                    int offset = IntelByteBuffer.ReadLONG(buffer,
                            PERSISTENT_OFFSET_HOSTS_OFFSET);
                    hosts = IntelByteBuffer.ReadStringValueSet(buffer,
                            offset);

                } else {
                    throw new TWGPersistentObjectRestoreException("unexpected format");

                }

                // Every restored object starts pinging as soon as its hosts are loaded.
                startPing();

            } else {
                // An object with no entry under CLASS_NAME fails to restore with "no data".
                throw new TWGPersistentObjectRestoreException("no data");

            }

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.restoreData");

        }

    }

    /**
     * getAttributeIDList() returns an array identifying the set of attributes
     * that can be queried via this managed object.
     *
     * @return a String[] identifying the set of attributes
     * that can be queried via this managed object
     */
    public String[] getAttributeIDList() {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L,
                    "TMEManagedObject.getAttributeIDList");

        }

        String[] superAttributes = super.getAttributeIDList();
        String[] attributes = new String[superAttributes.length + ATTRIBUTES.length];

        System.arraycopy(superAttributes,
                0,
                attributes,
                0,
                superAttributes.length);
        System.arraycopy(ATTRIBUTES,
                0,
                attributes,
                superAttributes.length,
                ATTRIBUTES.length);

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L,
                    "TMEManagedObject.getAttributeIDList");

        }

        return attributes;
    }

    /**
     * getAttributeValue() returns an attribute value for an attribute identified by
     * its identifier, or null if no attribute associated with that identifier is found.
     *
     * @param identifier specifying the TWGManagedObject attribute whose value is to be returned
     * @param locale the locale of the caller
     *
     * @return a DataValue
     * that contains the attribute value for the specified attribute identifier
     */
    public DataValue getAttributeValue(String identifier,
            Locale locale) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L,
                    "TMEManagedObject.getAttributeValue: identifier = \""
                    + identifier + "\"");

        }

        DataValue value = null;

        if (identifier.equals("MO.IPaddrs")) {
            // Use a temporary Hashtable to determine the IP addresses
            // associated with all of the host names in the host name/IP address list.
            Hashtable table = new Hashtable();
            // The entries in the host list are resolved again on every query, so the result
            // follows the resolver and not the stored strings. The Hashtable keyed by InetAddress
            // removes addresses that several entries share. The order of the enumeration is not
            // defined.
            String[] hostStrings = hosts.GetValues();

            for (int i = 0; i < hostStrings.length; i++) {
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(hostStrings[i]);

                    for (int j = 0; j < addresses.length; j++) {
                        table.put(addresses[j],
                                hostStrings[i]);

                    }

                } catch (UnknownHostException exception) {
                    if (TWGRas.isTraceALERTS) {
                        TWGRas.debugH(128L,
                                "TMEManagedObject.getAttributeValue: unknown host \""
                                + hostStrings[i] + "\"");

                    }

                }

            }

            // Construct a new TWGStringArray
            // containing the IP addresses in the Hashtable.
            TWGStringArray stringArray = null;
            Enumeration addresses = table.keys();

            while (addresses.hasMoreElements()) {
                InetAddress address = (InetAddress) addresses.nextElement();
                String hostAddress = address.getHostAddress();

                if (null == stringArray) {
                    stringArray = new TWGStringArray();

                }

                stringArray.appendValue(hostAddress);

            }

            // When nothing resolves, null is returned, not an empty array.
            value = stringArray;

        } else if (identifier.equals("MO.IPhosts")) {
            // Use a temporary Hashtable to determine the host names
            // associated with all of the host names in the host name/IP address list.
            Hashtable table = new Hashtable();
            String[] hostStrings = hosts.GetValues();

            for (int i = 0; i < hostStrings.length; i++) {
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(hostStrings[i]);

                    for (int j = 0; j < addresses.length; j++) {
                        table.put(addresses[j],
                                hostStrings[i]);

                    }

                } catch (UnknownHostException exception) {
                    if (TWGRas.isTraceALERTS) {
                        TWGRas.debugH(128L,
                                "TMEManagedObject.getAttributeValue: unknown host \""
                                + hostStrings[i] + "\"");

                    }

                }

            }

            // Construct a new TWGStringArray
            // containing the host names in the Hashtable.
            TWGStringArray stringArray = null;
            Enumeration addresses = table.keys();

            while (addresses.hasMoreElements()) {
                InetAddress address = (InetAddress) addresses.nextElement();
                // Names are derived from the deduplicated addresses, so two addresses can produce
                // the same name twice.
                String hostName = address.getHostName();

                if (null != hostName) {
                    if (null == stringArray) {
                        stringArray = new TWGStringArray();

                    }

                    stringArray.appendValue(hostName);

                }

            }

            value = stringArray;

        } else if (identifier.equals("TME.MO.hosts")) {
            // Construct a TWGStringArray containing each host name/IP address.
            value = new TWGStringArray(hosts);

        } else {
            value = super.getAttributeValue(identifier,
                    locale);

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L,
                    "TMEManagedObject.getAttributeValue");

        }

        return value;
    }

    /**
     * getAttributeType() returns the DataValue type of the attribute value
     * associated with the specified attribute identifier,
     * or 255 if the attribute identifier is unrecognized.
     *
     * @param identifier specifying the TWGManagedObject attribute whose
     *                   attribute type is to be returned
     * @return the DataValue type of the attribute value
     */
    public int getAttributeType(String identifier) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L,
                    "TMEManagedObject.getAttributeType: identifier = \""
                    + identifier + "\"");

        }

        // The value 255 marks "not one of this class's attributes" and hands the lookup to the
        // superclass. The three tables are indexed in parallel, so they must keep the same length
        // and order.
        int type = 0xFF;

        for (int i = 0; i < ATTRIBUTE_TYPES.length; i++) {
            if (identifier.equals(ATTRIBUTES[i])) {
                type = ATTRIBUTE_TYPES[i];

                break;

            }

        }

        if (type == 0xFF) {

            type = super.getAttributeType(identifier);

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L,
                    "TMEManagedObject.getAttributeType");

        }

        return type;
    }

    /**
     * getAttributeDescription() returns a textual description for an attribute identified by
     * its identifier, or null if no attribute identifier is found.
     *
     * @param identifier specifying the TWGManagedObject attribute whose description is to be returned
     * @param locale the locale of the caller
     *
     * @return a textual description
     */
    public String getAttributeDescription(String identifier,
            Locale locale) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L,
                    "TMEManagedObject.getAttributeDescription: identifier = \""
                    + identifier + "\"");

        }

        String description = null;

        for (int i = 0; i < ATTRIBUTE_TYPES.length; i++) {
            if (identifier.equals(ATTRIBUTES[i])) {
                // The label key is also passed as the default, so a missing translation returns
                // the key itself and not null.
                description = resourceBundle.getString(locale,
                        ATTRIBUTE_LABELS[i],
                        ATTRIBUTE_LABELS[i]);
                break;

            }

        }

        if (null == description) {
            description = super.getAttributeDescription(identifier,
                    locale);

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L,
                    "TMEManagedObject.getAttributeDescription");

        }

        return description;
    }

    /**
     * setAttributeValue() sets the attribute value associated with the specified attribute identifier.
     *
     * @param identifier the TWGManagedObject attribute identifier
     * @param value the new value for the attribute
     *
     * @return true if the attribute value has been modified
     */
    public boolean setAttributeValue(String identifier,
            DataValue value) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.setAttributeValue: identifier = \""
                    + identifier + "\", value = " + value.toString());

        }

        boolean successful = false;

        if (identifier.equals("TME.MO.hosts")) {
            if (value instanceof TWGStringArray) {
                TWGStringArray stringArray = (TWGStringArray) value;
                String[] newHostStrings = stringArray.getValue();
                StringValueSet set = new StringValueSet(newHostStrings,
                        0,
                        newHostStrings.length);

                // Only hosts not already in this object's list are checked for duplicates. Hosts
                // it already holds are allowed to stay even though they are present in the
                // dictionary.
                StringValueSet newHosts = StringValueSet.Difference(set,
                        this.hosts);

                if (TWGRas.isTraceALERTS) {
                    TWGRas.debug(128L,
                            "TMEManagedObject.setAttributeValue: new hosts = "
                            + newHosts.toString());

                }

                StringValueSet oldHosts = StringValueSet.Difference(this.hosts,
                        set);

                if (TWGRas.isTraceALERTS) {
                    TWGRas.debug(128L,
                            "TMEManagedObject.setAttributeValue: old hosts = "
                            + oldHosts.toString());

                }

                // The duplicate test, the dictionary edits and the list swap are done together
                // under this object's lock. They are not under the class lock that find() and
                // get() hold.
                synchronized (this) {
                    // Test for duplicates.
                    boolean duplicate = false;
                    String[] hostStrings = newHosts.GetValues();

                    for (int i = 0; i < hostStrings.length; i++) {
                        if (managedObjects.containsKey(hostStrings[i])) {
                            duplicate = true;
                            break;

                        }

                    }

                    // The update is all or nothing. A single new host already held by any object
                    // rejects the whole list, leaves the dictionary untouched and returns false.
                    if (!duplicate) {
                        // Add the new hosts to the managed objects dictionary.
                        hostStrings = newHosts.GetValues();

                        for (int i = 0; i < hostStrings.length; i++) {
                            managedObjects.put(hostStrings[i],
                                    this);

                        }

                        // Remove the old hosts from the managed objects dictionary.
                        hostStrings = oldHosts.GetValues();

                        // Removing a host and then putting back any other owner means this object
                        // only ever unregisters hosts that map to itself. Hosts that another
                        // object registered stay with that object.
                        for (int i = 0; i < hostStrings.length; i++) {
                            Object object = managedObjects.remove(hostStrings[i]);

                            if ((null != object) && (object != this)) {
                                managedObjects.put(hostStrings[i],
                                        object);

                            }

                        }

                        // Set the new list of hosts.
                        this.hosts = set;

                        successful = true;
                    }
                }
            }
        } else {
            successful = super.setAttributeValue(identifier,
                    value);

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.setAttributeValue: return ( " + successful + " )");

        }

        return successful;
    }

    /**
     * Delete() removes this managed object's host names/IP addresses from
     * the managed objects dictionary and marks this managed object as deleted.
     */
    public void Delete() {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.Delete");

        }

        // Remove all of the object's host names/IP addresses
        // from the managed objects dictionary.

        if (isValid()) {
            String[] hostStrings = hosts.GetValues();

            for (int i = 0; i < hostStrings.length; i++) {
                // Entries owned by another object are put back, so deleting this object never
                // unregisters hosts that belong to a different object.
                Object object = managedObjects.remove(hostStrings[i]);

                if ((null != object) && (object != this)) {
                    managedObjects.put(hostStrings[i],
                            object);

                }

            }

        }

        // Perform superclass processing.
        super.Delete();

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.Delete");

        }

    }

    /**
     * SetObjectID() sets the object identifier for this managed object.
     *
     * @param objectIdentifier the long specifying the object identifier for this managed object
     * @exception DuplicateObjectIDException thrown if this object tries to
     * set it's object identifier to the same value as a different object.
     */
    public void SetObjectID(long objectIdentifier)
            throws DuplicateObjectIDException {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                    "TMEManagedObject.SetObjectID");

        }

        // The hosts are taken out of the dictionary before the superclass changes the identifier,
        // and the finally block puts them back. The entries are restored even when
        // DuplicateObjectIDException propagates.
        if (isValid()) {
            // Remove all of the object's host names/IP addresses
            // from the managed objects dictionary.

            String[] hostStrings = hosts.GetValues();

            for (int i = 0; i < hostStrings.length; i++) {
                Object object = managedObjects.remove(hostStrings[i]);

                if ((null != object) && (object != this)) {
                    managedObjects.put(hostStrings[i],
                            object);

                }

            }

        }

        try {
            // Perform superclass processing.
            super.SetObjectID(objectIdentifier);

        } catch (DuplicateObjectIDException exception) {
            TWGRas.error(128L,
                    "TMEManagedObject.SetObjectID: exception!",
                    exception);

            // The exception is logged and then rethrown. The finally block still re-registers the
            // hosts first.
            throw exception;

        } finally {
            // Restore the object's host names/IP addresses
            // in the managed objects dictionary.

            if (isValid()) {
                String[] hostStrings = hosts.GetValues();

                // The restore loop maps every host to this object unconditionally, including any
                // host that another object held before the removal loop.
                for (int i = 0; i < hostStrings.length; i++) {
                    managedObjects.put(hostStrings[i],
                            this);

                }

            }

        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                    "TMEManagedObject.SetObjectID");

        }

    }

    /**
     * getFingerprint() returns an object containing state information for this
     * managed object that can later be used to uniquely identify it.
     *
     * @return a TWGManagedObjectFingerprint
     */
    public TWGManagedObjectFingerprint getFingerprint() {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L,
                    "TMEManagedObject.getFingerprint");

        }

        TWGManagedObjectFingerprint fingerprint = new TMEManagedObjectFingerprint(hosts);

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L,
                    "TMEManagedObject.getFingerprint");

        }

        return fingerprint;
    }

    /**
     * startPing initiates the ping test for the managed object's address.
     *
     * @return true if startPing successfully started the ping test
     */
    public boolean startPing() {
        if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L,
                    "TMEManagedObject.startPing: ping request for " + getAddress());

        }

        // Without an SNMP stack the ping test cannot be started.
 
        if (TWGSNMPDevice.GetSNMPStack() == null)
            return false;

        // The native stack pings on its own and calls PingStatusChange back. Otherwise a
        // PingRequest sends a single sysUpTime GET, and its constructor submits the request at
        // once.
        if (SNMP.isNative())
            TWGSNMPDevice.GetSNMPStack().RequestPing(this);
        else
            pinger = new PingRequest();

        return true;
    }

    /**
     * GetAddress returns the current address for this managed object.
     *
     * @return the current address, as a string for this managed object.
     *
     */
    public String GetAddress() {
       return getAddress();
    }

    /**
     * SetPingRetries sets the new number of ping attempts for this managed object.
     *
     * @param New the integer specifying what the new number for ping attempts is to be.
     * @return the integer specifying what the new number of ping attempts is
     *
     */
    public final int SetPingRetries(int New) {
        pingRetries = New;
        return New;
    }

    /**
     * SetPingTimeout sets the new timeout for this managed object for each ping attempt.
     *
     * @param New the integer specifying what the ping attempt timeout is to be.
     * @return the integer specifying what the new ping timeout is.
     *
     */
    public final int SetPingTimeout(int New) {
        pingMsecs = New;
        return New;
    }

    /**
     * getAddress returns the current address for this managed object:
     * the first host name/IP address, or the object name if there is none.
     *
     * @return the current address, as a string for this managed object.
     */
    public String getAddress() {
        // The first entry of the set is used as the address. With an empty set, the object's name
        // is used as the address instead.
        if (hosts.Length() > 0)
           return hosts.GetValue(0);
        else
           return getName();
    }

    /**
     * Callback for ping response from the ping routine.
     *
     * @param result true if the ping was answered, false if it failed.
     *
     */
    public final void PingStatusChange(boolean result)
    {
        int     NewResponse;

        if (TWGRas.isTraceALERTS)
            TWGRas.debug(128L,
                "PingStatusChange = " + result + " for " + getName());

        if (result) {
            // Any answered ping clears the failure count, so a later failure starts counting again
            // from zero.
            NewResponse = 5;
            offlineCheck = 0;
            immediatePing = false;
        } else {
            // Only mark the object offline after repeated failures; retry otherwise.
            if (++offlineCheck >= 4) {
                NewResponse = 3;
                offlineCheck = 0;
            } else {
                // The state is reassigned unchanged so that setState and the console update still
                // run on every callback.
                NewResponse = getState();
                startPing();
            }
        }
        setState(NewResponse);
        TWGActiveConsole.objectUpdated(this);
    }

    /**
     * getPingRetries returns the ping retry count for this managed object.
     *
     * @return the integer ping retry count for this managed object.
     *
     */
    public int getPingRetries() {
       return pingRetries;
    }

    /**
     * getPingMsecs returns the ping timeout value for this managed object.
     *
     * @return the ping timeout value for this managed object, in milliseconds.
     *
     */
    public int getPingMsecs() {
        return pingMsecs;
    }

    /**
     * setImmediatePing has no effect for this managed object.
     *
     */
    public void setImmediatePing(boolean set) {
    }

    /**
     * GetContext returns the community string name for this managed object.
     */
    public String GetContext()
    {
        return Context;
    }

    /**
     * PingRequest an SNMP object used to schedule
     * new SNMP sysUpTime requests to the target object.
     */
    class PingRequest implements Observer
    {

        public PingRequest()
        {
            // The stack and the local source entity are static and are created once, shared by all
            // objects.
            if (Stack == null)
                Stack = TWGSNMPDevice.GetSNMPStack();

            SNMPEntity  Target = new SNMPEntity(GetAddress());
            SNMPContext Context = new SNMPContext(GetContext());

            if (Source == null)
            {
                InetAddress MyAddress = null;

                try {
                    MyAddress = InetAddress.getLocalHost();
                    Source = new SNMPEntity(MyAddress.getHostAddress());
                } catch (UnknownHostException err2) {
                    // If the local address cannot be found, this is reported as a failed ping,
                    // which counts toward the offline threshold.
                    TWGRas.error(128L, "PingRequest failed to get local address");
                    PingStatusChange(false);
                    return;
                }
            }

            SNMPPDU ping = new SNMPPDU(160, this);

            // This is sysUpTime.0. Its value feeds the restart check in update().
            ping.AddVblItem(0, "1.3.6.1.2.1.1.3.0");

            // Any return value other than 1 counts as a failed send and is reported as a failed
            // ping.
            if (Stack.SubmitPDU(Source, Target, Context, ping) != 1)
            {
                TWGRas.error(128L, "SNMP PingRequest failed to send PDU");
                PingStatusChange(false);
            }
        }

        public void update(Observable o, Object arg)
        {
            SNMPPDU pdu = (SNMPPDU)o;

            // A timeout counts as a failure. Any response that does not time out counts as
            // answered, even an error response.
            if (pdu.IsTimedOut())
            {
                TWGRas.entryExitH(128L, "SNMP PingRequest timed out to " + GetAddress());

                PingStatusChange(false);
            }
            else
            {
                // Uptime is compared only while the state is already 5. A response that arrives in
                // any other state skips the comparison and only reports the ping as answered.
                if (getState() == 5)
                {
                    SNMPPDU rsp = pdu.GetResponsePDU();

                    // The uptime is taken only from an error-free response. A missing response or
                    // an error code leaves sysUpTime unchanged.
                    if (rsp != null && rsp.GetError() == 0)
                    {
                        // The previous uptime is captured before the response overwrites
                        // sysUpTime, so the two readings can be compared just below.
                        long oldUpTime = sysUpTime & 0xFFFFFFFF;

                        sysUpTime = rsp.GetVblInt(1);
                        TWGRas.debugH(128L, "New sysUpTime=" + sysUpTime + ", old sysUpTime=" + oldUpTime);
                        // A smaller uptime than the last reading is taken as a restart of the
                        // device. The state is forced to 3 here, and PingStatusChange(true) below
                        // then sets it back to 5. That produces a visible state change even though
                        // the ping itself succeeded.
                        if (sysUpTime < oldUpTime) { 
                            // sysUpTime went backwards, indicating a restart of the device
                            TWGRas.debugH(128L, "SNMP device restart detected - forcing MO state change");
                            setState(3);
                        }
                    }
                }

                PingStatusChange(true);

                TWGRas.entryExitH(128L, "SNMP PingRequest response received from " + GetAddress());
            }
        }
    }
}
