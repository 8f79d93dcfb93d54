package com.syrerio.twg.netipc;

import com.syrerio.twg.log.TWGRas;

import java.security.Provider;
import java.security.Security;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class that maintains security key information and version of encryption 
 * information for endpoints.  Specific security key  
 * information and version of encryption are maintained for an endpoint 
 * by UID of the each endpoint.
 * In addition, a mapping of endpoint addresses to UIDs is maintained 
 * to allow easy access to security key information.
 *
 */
public class KeyManager {

  /**
   * Holds per-endpoint key information and encryption versions keyed by UID, plus a map from
   * address to UID. Only close() is synchronized; the other methods depend on Hashtable's own
   * per-call locking.
   */
  private static final int INIT_HASH_TABLE_SIZE = 10;

  private Hashtable uidToKeys    = null;
  private Hashtable uidToVersions = null;
  private Hashtable addrToUIDs   = null;

  /**
   * Creates a <code>KeyManager</code> object.  Two hash tables are created to 
   * maintain security key information and version of encryption information.
   * In addition, a hash table that maps endpoint addresses to UIDs is created.
   *
   */
  protected KeyManager() {
    uidToKeys = new Hashtable(INIT_HASH_TABLE_SIZE);
    uidToVersions = new Hashtable(INIT_HASH_TABLE_SIZE);
    addrToUIDs = new Hashtable(INIT_HASH_TABLE_SIZE);
    // The null tests always pass here because all three tables were just created.
    if (TWGRas.isDebugEnabledH(TWGRas.NETIPC) &&
            uidToKeys != null && uidToVersions != null) {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.constructor: hash table created.");
    }
  }

  /**
   * Adds the specified security key information and UID to the 
   * hash table managed by this <code>KeyManager</code>.
   *
   * @param   uid   			UID of an endpoint.
   * @param   keyInfoObject		<code>KeyInformation</code> object that contains security key information for 
   *				the specified UID.
   * @return 	A boolean value indicating whether security key information was added
   * 		to the hash table; true if the security information was added, false otherwise.
   */
  protected boolean addKey(long uid, KeyInformation keyInfoObject) {
    boolean keyAdded = false;

    try {
      // Hashtable.put throws NullPointerException on a null value, so a null keyInfoObject is
      // logged and reported as false instead of being thrown.
      uidToKeys.put(new Long(uid), keyInfoObject);
      keyAdded = true;
    }
    catch (NullPointerException nullEx) {
      TWGRas.error(TWGRas.NETIPC, "KeyManager.addKey:  could not save uid = " + 
	uidToString(uid) + " in hash table.  keyInfoObject was null.");
    }

    if (TWGRas.isDebugEnabledH(TWGRas.NETIPC) && keyAdded) {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.addKey: added uid = " + 
        uidToString(uid) + " and its key information.");
    }

    return keyAdded;
  }

  /**
   * Adds the specified security key information, UID, and endpoint address 
   * to the hash table managed by this <code>KeyManager</code>.
   *
   * @param   address   		Address of an endpoint.
   * @param   uid   			UID of an endpoint.
   * @param   keyInfoObject		<code>KeyInformation</code> object that contains security key information for 
   *				the specified UID.
   * @return 	A boolean value indicating whether security key information was added
   * 		to the hash table; true if the security information was added, false otherwise.
   */
  protected boolean addKey(String address, long uid, KeyInformation keyInfoObject) {
    // The address is recorded even when the key could not be added, so an address can map to a UID
    // that has no key.
    boolean keyAdded = addKey(uid, keyInfoObject);

    if (address != null) {
      // An address maps to one UID, and a later call for the same address replaces the earlier
      // mapping.
      addrToUIDs.put(address, new Long(uid));
    }

    return keyAdded;
  }

  /**
   * Removes the specified UID and its associated security key information from 
   * the hash table managed by this <code>KeyManager</code>.
   *
   * @param   uid   			UID of an endpoint.
   * @return 	A boolean value indicating whether security key information was removed
   * 		from the hash table; true if the security information was removed, false otherwise.
   */
  protected boolean removeKey(long uid) {
    boolean keyRemoved = false;
    KeyInformation keyInfoObject = null;

    // Hashtable cannot hold null values, so a null result here always means the UID was not
    // present.
    keyInfoObject = (KeyInformation) uidToKeys.remove(new Long(uid));

    if (keyInfoObject != null) {
      keyRemoved = true;
    }
    else {
      if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
        TWGRas.debug(TWGRas.NETIPC, "KeyManager.removeKey:  could not remove uid = " + 
	uidToString(uid) + " from hash table.  " + 
	"The UID either was not in the table or the operation failed.");
      }
    }

    // The address mapping is dropped even when no key was found, so both tables are cleaned up in
    // either case.
    removeAddress(uid);

    if (TWGRas.isDebugEnabledH(TWGRas.NETIPC) && keyRemoved) {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.removeKey: removed uid = " + 
        uidToString(uid) + " and its key information.");
    }

    return keyRemoved;
  }

  /**
   * Removes the endpoint address and UID from 
   * the address hash table managed by this <code>KeyManager</code>.
   *
   * @param   uid   			UID of an endpoint.
   * @return 	A boolean value indicating whether UID and address were removed
   * 		from the hash table; true if the data was removed, false otherwise.
   */
  protected boolean removeAddress(long uid) {
    boolean addrRemoved = false;

    if (addrToUIDs != null) {
      Enumeration enumeration = addrToUIDs.keys();
      if (enumeration != null) {
        // Removal stops at the first matching address; if several addresses map to the same UID,
        // the others stay in the table.
        while (enumeration.hasMoreElements() && ! addrRemoved)  {
          String address = (String) enumeration.nextElement();
          // Every stored value is a non-null Long, because put rejects null values.
          Long uidValue = (Long) addrToUIDs.get(address);
          if (uid == uidValue.longValue()) {
            uidValue = (Long) addrToUIDs.remove(address);
	    if (uidValue != null) {
              TWGRas.debugH(TWGRas.NETIPC, "KeyManager.removeAddress: uid removed successfully from address table." );
            }
            else {
              TWGRas.debug(TWGRas.NETIPC, "KeyManager.removeAddress: uid NOT removed from address table." );
            }
	    addrRemoved = true;
          }
        }
      }
    }

    return addrRemoved;
  }

  /**
   * Clears security key information (if any) from the underlying hash table 
   * managed by this <code>KeyManager</code>.
   *
   */
  protected void resetKeys() {
    uidToKeys.clear();
  }

  /**
   * Clears security key information (if any) from the underlying address hash table 
   * managed by this <code>KeyManager</code>.
   *
   */
  protected void resetAddresses() {
    addrToUIDs.clear();
  }

  protected boolean contains(long uid) {
    boolean hasUID = false;
    hasUID = uidToKeys.containsKey(new Long(uid));

    // Only the "found" message checks whether debug is enabled; the "not found" message is always
    // passed to debugH.
    if (hasUID && TWGRas.isDebugEnabledH(TWGRas.NETIPC)) { 
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.contains:  uid = " + uid + " found.");
    }
    else { 
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.contains:  uid = " + uid + " not found.");
    }

    return hasUID;
  }

  /**
   * Gets the security key information associated with the specified UID in 
   * the hash table managed by this <code>KeyManager</code>.
   *
   * @param   uid   			UID of an endpoint.
   * @return 	A <code>KeyInformation</code> object that contains the security key information 
   * 		of the specified UID.
   */
  protected KeyInformation getKeyInformation(long uid) {
    KeyInformation foundKeyInfoObject = null;

    foundKeyInfoObject = (KeyInformation) uidToKeys.get(new Long(uid));

    if (foundKeyInfoObject != null && TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.getKeyInformation:  uid = " + 
        uidToString(uid) + " and key information found.");
    }

    return foundKeyInfoObject;
  }

  /**
   * Adds the specified version of encryption information and UID to the 
   * hash table managed by this <code>KeyManager</code>.
   *
   * @param   uid   		UID of an endpoint.
   * @param   enc_version	encryption version
   * @return 	A boolean value indicating whether version of encryption information was added
   * 		to the hash table; true if the version was added, false otherwise.
   */
  protected boolean addVersion(long uid, int enc_version) {
    // Hashtable.put never sees a null value here because the Integer is always created, so this
    // method returns true.
    boolean vesrionAdded = false;

    try {
      uidToVersions.put(new Long(uid), new Integer(enc_version));
      vesrionAdded = true;
    }
    catch (NullPointerException nullEx) {
      TWGRas.error(TWGRas.NETIPC, "KeyManager.addVersion:  could not save uid = " + 
          uidToString(uid) + " in hash table.  vesrion was null.");
    }

    if (TWGRas.isDebugEnabledH(TWGRas.NETIPC) && vesrionAdded) {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.addVersion: added uid = " + 
        uidToString(uid) + " and its vesrion " + enc_version);
    }

    return vesrionAdded;
  }

  /**
   * Removes the specified UID and its associated version of encryption from 
   * the hash table managed by this <code>KeyManager</code>.
   *
   * @param   uid   			UID of an endpoint.
   * @return 	A boolean value indicating whether version of encryption was removed
   * 		from the hash table; true if the version was removed, false otherwise.
   */
  protected boolean removeVersion(long uid) {
    boolean versionRemoved = false;
    Integer enc_version = null;

    enc_version = (Integer) uidToVersions.remove(new Long(uid));

    if (enc_version !=null) {
      versionRemoved = true;
    }
    else {
      if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
        TWGRas.debug(TWGRas.NETIPC, "KeyManager.removeVersion:  could not remove uid = " + 
	uidToString(uid) + " from hash table.  " + 
	"The UID either was not in the table or the operation failed.");
      }
    }

    if (TWGRas.isDebugEnabledH(TWGRas.NETIPC) && versionRemoved) {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.removeKey: removed uid = " + 
        uidToString(uid) + " and its key information.");
    }

    return versionRemoved;
  }

  /**
   * Clears version of encryption information (if any) from the underlying hash table 
   * managed by this <code>KeyManager</code>.
   *
   */
  protected void resetVersions() {
    uidToVersions.clear();
  }
  /**
   * Gets the version of encryption information associated with the specified UID in 
   * the hash table managed by this <code>KeyManager</code>.
   *
   * @param   uid   			UID of an endpoint.
   * @return 	The encryption version for the specified UID.
   */
  protected int getVersion(long uid) {
    Integer foundVersionObject = null;
    // A UID with no recorded version returns 0, which cannot be told apart from a stored version
    // of 0.
    int version = 0;

    foundVersionObject = (Integer) uidToVersions.get(new Long(uid));

    if (foundVersionObject != null) {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.getVersion:  uid = " + 
          uidToString(uid) + " and version " + foundVersionObject + " found.");
      version = foundVersionObject.intValue();
    }
    else {
      TWGRas.debugH(TWGRas.NETIPC, "KeyManager.getVersion: get null version for " + uidToString(uid));
    }

    return version;
  }

  /**
   * Gets the the associated UID of the specified address in 
   * the hash table managed by this <code>KeyManager</code>.
   *
   * @param   address   		Address of an endpoint.
   * @return 	The UID of the specified address or 0.
   */
  protected long getUIDFromKeys(String address) {
    // An unknown address returns 0, which cannot be told apart from a real UID of 0. Hashtable.get
    // throws NullPointerException when the address is null.
    long uid = 0;
    Long uidValue = null;

    uidValue = (Long) addrToUIDs.get(address);

    if (uidValue != null) {
      uid = uidValue.longValue();
    }

    return uid;
  }

  /**
   * Clears all key, version, and address information managed by this
   * <code>KeyManager</code>.
   *
   */
  protected synchronized void close()  {
    // Each table is cleared in place rather than replaced, so the KeyManager can still be used
    // after close().
    if (uidToKeys != null) {
      uidToKeys.clear();
    }
    if (uidToVersions != null) {
      uidToVersions.clear();
    }
    if (addrToUIDs != null) {
      addrToUIDs.clear();
    }
  }

  // Logs the installed security providers and their properties when debug tracing is enabled.
  protected void getProviderInfo()  {
    if (TWGRas.isDebugEnabledH(TWGRas.NETIPC)) {
      Provider[] providerList = null;

      providerList = Security.getProviders();

      for (int i = 0; i < providerList.length; i++) {
        TWGRas.debugH(TWGRas.NETIPC, "KeyManager.getProviderInfo:  [" + 
          (i+1) + "] - Provider name: " + providerList[i].getName());
        TWGRas.debugH(TWGRas.NETIPC, "KeyManager.getProviderInfo:  Provider version: " + 
          providerList[i].getVersion());
        TWGRas.debugH(TWGRas.NETIPC, "KeyManager.getProviderInfo:  Provider information: " +
          providerList[i].getInfo());

        Enumeration properties = providerList[i].propertyNames();
        while(properties.hasMoreElements()) {
          String key =(String) properties.nextElement();
          String value = providerList[i].getProperty(key);
          TWGRas.debugH(TWGRas.NETIPC, "KeyManager.getProviderInfo: Key: " + key + " - Value: " + value);
        }
      }
    }
  }

  /**
   * Converts long uid to 16-digit hex string.
   *
   * @param uid UID as a long
   * @return  UID as string in hex format ("000001061E1BBF0A", for example)
   *
   */
   public static String uidToString(long uid) {
    // Long.toHexString treats the value as unsigned, so a negative UID gives 16 digits and needs
    // no padding. For example 0x1061E1BBF0A becomes "000001061E1BBF0A".
    String hexString = Long.toHexString(uid).toUpperCase();
    if (hexString.length() < 16) {
      String pad = "0000000000000000";
      hexString = pad.substring(0, (16-hexString.length())) + hexString;
    }
    return hexString;
  }

}
