package com.syrerio.twg.netipc;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * NetDriverIPXProps.java is the class implementing the functionality required
 * to read configurable IPX network driver properties.
 * 
 */

public class NetDriverIPXProps extends PropFile
{
    /**
     * The address lists are public and Vector-backed, read from numbered keys such as
     * "Broadcast.Address.0". putAll writes them back under those same numbers.
     */
    public Vector broad_addresses;
    public Vector relay_addresses;
    public boolean broadGeneral;

	private static final String KEY_BROAD_ADDRESS = "Broadcast.Address.";
	private static final String KEY_RELAY_ADDRESS = "Relay.Address.";
	private static final String KEY_BROAD_GENERAL = "Broadcast.General";
	private static String[][] propDefaults = {
			{ KEY_BROAD_GENERAL, "true" } };


	/**
     * Extend for additional key info
     * @param props Properties object containing default values
     */
    public NetDriverIPXProps(Properties props)
    {
        super(props);
        // Defaults go in before getAll, so Broadcast.General is always read as "true" when it is
        // not set.
        initDefaults();
        getAll();
    }

    /**
     * Extend for additional key info
     * @param fileName String containing name of .prop file
     */
    public NetDriverIPXProps(String fileName)
    {
        // Nothing is read here; the public fields stay null until load() runs, and putAll or store
        // fails before then.
        super(fileName);
    }

    /**
     * Loads all required properties.
     */
    public boolean load()
    {
    	// Defaults go in before super.load, so values loaded from the file override the defaults.
    	initDefaults();
        boolean loaded = super.load();
        getAll();
        return loaded;
    }

    /**
     * Stores all required properties.
     */
    public void store() throws IOException {
        // Fields are copied into propvalues first so that edits made to the public fields are
        // saved.
        putAll();
        super.store();
    }

	/**
	 * Insert the default values
	 */
	private void initDefaults() {
		for (int i = 0; i < propDefaults.length; i++) {
			if (propvalues.get(propDefaults[i][0]) == null) {
				propvalues.put(propDefaults[i][0], propDefaults[i][1]);
			}
		}
	}
	
    /**
     * Reads all properties
     */
    private void getAll()
    {
         getBroadcastAddresses();
         getRelayAddresses();

         // Any value other than a case-insensitive "true" reads as false.
         broadGeneral = Boolean.valueOf((String) propvalues.get(KEY_BROAD_GENERAL)).booleanValue();
    }

    /**
     * This method will update the internal properties (Hashtable).
     */
    public void putAll()
    {
        super.putAll();

        propvalues.put(KEY_BROAD_GENERAL, new Boolean(broadGeneral).toString());

        // write back broadcast addresses
        for (int i = 0; i < broad_addresses.size(); i++) {
            propvalues.put(KEY_BROAD_ADDRESS + i, broad_addresses.elementAt(i));
        }
        // write back relay addresses
        for (int i = 0; i < relay_addresses.size(); i++) {
            propvalues.put(KEY_RELAY_ADDRESS + i, relay_addresses.elementAt(i));
        }
    }

    /**
     * Reads all configured broadcast addresses
     */
    private void getBroadcastAddresses()
    {
        boolean done = false;
        int address_num = 0;
        int relay_address_num = 0;
        String val;

        broad_addresses = new Vector();
        relay_addresses = new Vector();

        // Reading stops at the first missing number, so after a gap such as 0, 1, 3 the entry 3 is
        // never loaded.
        do {
            val = (String) propvalues.get(KEY_BROAD_ADDRESS + address_num);
            if (val != null) {
                address_num++;
                broad_addresses.addElement(val);
            }
        }
        while (val != null);
    }

    /**
     * Reads all configured relay addresses
     */
    private void getRelayAddresses()
    {
        boolean done = false;
        int address_num = 0;
        String val;

        relay_addresses = new Vector();

        do {
            val = (String) propvalues.get(KEY_RELAY_ADDRESS + address_num);
            if (val != null) {
                address_num++;
                relay_addresses.addElement(val);
            }
        }
        while (val != null);
    }
}
