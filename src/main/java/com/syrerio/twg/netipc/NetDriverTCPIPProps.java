package com.syrerio.twg.netipc;

import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * NetDriverTCPIPProps.java is the class implementing the functionality required
 * to read configurable TCP/IP network driver properties.
 * 
 */

public class NetDriverTCPIPProps extends PropFile
{

	/**
	 * Reads TCP/IP driver settings: broadcast, unicast, relay and multicast address lists, the
	 * Broadcast.General flag and the multicast TTL.
	 */
	public static int MULTICAST_TTL_DEFAULT = 32;
	public static String MULTICAST_ADDRESS_DEFAULT = "224.0.1.118";

    public Vector broad_addresses;
    public Vector uni_addresses;
    public Vector relay_addresses;
    public Vector multicast_addresses;
    public boolean broadGeneral;
    public int multicast_ttl = MULTICAST_TTL_DEFAULT;

	private static final String KEY_BROAD_ADDRESS = "Broadcast.Address.";
	private static final String KEY_UNI_ADDRESS = "Unicast.Address.";
	private static final String KEY_RELAY_ADDRESS = "Relay.Address.";
	private static final String KEY_MULTICAST_ADDRESS = "Multicast.Address.";
	private static final String KEY_MULTICAST_TTL = "Multicast.TTL";
	private static final String KEY_BROAD_GENERAL = "Broadcast.General";

	private static String[][] propDefaults = {
			{ KEY_BROAD_GENERAL, "true" } };


	/**
     * Extend for additional key info
     * @param props Properties object containing default values
     */
    public NetDriverTCPIPProps(Properties props)
    {
        super(props);
        initDefaults();
        getAll();
    }

    /**
     * Extend for additional key info
     * @param fileName String containing name of .prop file
     */
    public NetDriverTCPIPProps(String fileName)
    {
        // Nothing is read here; the public fields stay null until load() runs.
        super(fileName);
    }

    /**
     * Loads all required properties.
     */
    public boolean load()
    {
    	initDefaults();
        boolean loaded = super.load();
        getAll();
        return loaded;
    }

    /**
     * Stores all required properties.
     */
    public void store() throws IOException {
        putAll();
        super.store();
    }

	/**
	 * Return an estimate of the number of addresses that need to be contacted. 
	 * An estimate is needed here because the address ranges need to be expanded
	 * and there isn't a guarantee that heterogeneous addresses never overlap.
	 * 
	 * @return estimated number of broadcast, relay, multicast and expanded unicast addresses
	 */
	public int getAddressCount() {
		int total_addresses = 0;
		if (broad_addresses != null) {
			total_addresses += broad_addresses.size();
		}
		if (relay_addresses != null) {
			total_addresses += relay_addresses.size();
		}
		if (multicast_addresses != null) {
			total_addresses += multicast_addresses.size();
		}
		if (uni_addresses != null) {
			for (int i = 0; i < uni_addresses.size(); i++) {
				String val = (String) uni_addresses.elementAt(i);
				StringTokenizer st = new StringTokenizer(val, "-");
				String addr1_string = st.nextToken().trim(), addr2_string;
				if (st.hasMoreTokens()) {
					addr2_string = st.nextToken().trim();
				} else {
					addr2_string = addr1_string;
				}
				try {
					int addr1 = IpAddrUtil.getIpAddr(addr1_string);
					int addr2 = IpAddrUtil.getIpAddr(addr2_string);
					if (addr2 >= addr1) {
						for (int addr=addr1; addr <= addr2; addr++) {
							total_addresses++;
						}
					} else if (addr2 == addr1) {
						total_addresses++;
					}
				} catch (NumberFormatException nfx) {
					// bad format; not counted
				}
			}
		}
		return total_addresses;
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
         getUnicastAddresses();
         getMulticastAddresses();
         getRelayAddresses();
         broadGeneral = Boolean.valueOf((String) propvalues.get(KEY_BROAD_GENERAL)).booleanValue();
         String ttl = (String) propvalues.get(KEY_MULTICAST_TTL);
         if (ttl != null) {
        	 // A value that is not a number throws NumberFormatException out of load.
        	 multicast_ttl = Integer.valueOf(ttl).intValue();
         } else {
        	 // With no TTL key present, the default multicast address is added to whatever
        	 // addresses were loaded; putAll then writes a TTL, so this happens only until the
        	 // first store.
        	 multicast_ttl = MULTICAST_TTL_DEFAULT;
        	 multicast_addresses.addElement(MULTICAST_ADDRESS_DEFAULT);
         }
    }

    /**
     * This method will update the internal properties (Hashtable).
     */
    public void putAll()
    {
        super.putAll();

        propvalues.put(KEY_BROAD_GENERAL, new Boolean(broadGeneral).toString());
        propvalues.put(KEY_MULTICAST_TTL, String.valueOf(multicast_ttl));

        // write broadcast addresses
        int i=0;
        for (; i < broad_addresses.size(); i++) {
            propvalues.put(KEY_BROAD_ADDRESS + i, broad_addresses.elementAt(i));
        }
        // Leftover higher-numbered keys are removed so that a shorter list is not padded by stale
        // entries on the next load. This stops at the first gap.
        for (; propvalues.get(KEY_BROAD_ADDRESS + i) != null; i++) {
            propvalues.remove(KEY_BROAD_ADDRESS + i);
        }
        // write unicast addresses
        for (i=0; i < uni_addresses.size(); i++) {
            propvalues.put(KEY_UNI_ADDRESS + i, uni_addresses.elementAt(i));
        }
        for (; propvalues.get(KEY_UNI_ADDRESS + i) != null; i++) {
            propvalues.remove(KEY_UNI_ADDRESS + i);
        }
        // write multicast addresses
         for (i=0; i < multicast_addresses.size(); i++) {
             propvalues.put(KEY_MULTICAST_ADDRESS + i, multicast_addresses.elementAt(i));
         }
         for (; propvalues.get(KEY_MULTICAST_ADDRESS + i) != null; i++) {
             propvalues.remove(KEY_MULTICAST_ADDRESS + i);
         }
       // write back relay addresses
        for (i=0; i < relay_addresses.size(); i++) {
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
        String val;

        broad_addresses = new Vector();

        // Keys are read from 0 upward and reading stops at the first missing number; later entries
        // after a gap are ignored.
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
     * Reads all configured unicast addresses
     */
    private void getUnicastAddresses()
    {
        boolean done = false;
        int address_num = 0;
        String val;

        uni_addresses = new Vector();

        do {
            val = (String) propvalues.get(KEY_UNI_ADDRESS + address_num);
            if (val != null) {
                address_num++;
                uni_addresses.addElement(val);
            }
        }
        while (val != null);
    }

    /**
     * Reads all configured multicast addresses
     */
    private void getMulticastAddresses()
    {
        boolean done = false;
        int address_num = 0;

        String val;

        multicast_addresses = new Vector();

        do {
            val = (String) propvalues.get(KEY_MULTICAST_ADDRESS + address_num);
            if (val != null) {
                address_num++;
                multicast_addresses.addElement(val);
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
