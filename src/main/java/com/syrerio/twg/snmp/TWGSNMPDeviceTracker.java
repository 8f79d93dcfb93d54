/*
 * Indexes SNMP devices by IP address, lowercased hostname, uppercased physical address string and
 * engine ID, each mapped to the device's MOID, and gets the device objects through
 * TWGObject.FindObject. addDevice and removeDevice keep the three address lists and the engine map
 * in step. updateDevice finds a device by engine ID or by address, sends an IP change notification
 * when its IP set differs, then re-indexes it under the new address list. The address lookup lets
 * every supplied address vote for the MOIDs it matches, through MOIDVoter. generateEngineID builds
 * an SNMPv3-style engine ID from an enterprise number and the device's preferred address.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TWGSNMPDeviceTracker {

	// we want to keep the data in one place.  Unfortunately there isn't a 
	// true multikey hashtable.  So we can simulate one here.  The hashtables in 
	// here map the unique identifier to the MOID of the device.  This allows 
	// us to use one source for the device data.  
	
	private DeviceTrackerList ipAddresses = new DeviceTrackerList();
	private DeviceTrackerList hostnames = new DeviceTrackerList();
	private DeviceTrackerList physicalAddresses = new DeviceTrackerList();
	/**
	 * Holds only one MOID per engine ID string, so adding a second device with the same engine ID
	 * replaces the first entry.
	 */
	private Map engineMoidMap = Collections.synchronizedMap(new HashMap());	
	
	
	protected synchronized void addDevice(TWGSNMPDevice device) {
		addElements(device.getEngineID(), device.GetDeviceID(), device.GetAddressList()); 
	}

	boolean exists(byte[] engineID) {
		if (engineID != null) {
			Long moidLong = (Long)engineMoidMap.get(IntelByteBuffer.BytesToString(engineID));
			if (moidLong != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns 0 when voting finds no device, so callers cannot tell a real MOID of 0 from no
	 * match.
	 */
	public long findMOID(SNMPAddressBlock[] addressBlocks) {
		TWGSNMPDevice foundDevice = findDevice(addressBlocks);
		if (foundDevice != null) {
			return foundDevice.GetDeviceID();
		}
		return 0;
	}

	public long findMOID(byte[] engineID) {
		if (engineID != null) {
			Long moidLong = (Long)engineMoidMap.get(IntelByteBuffer.BytesToString(engineID));
			if (moidLong != null) {
				return moidLong.longValue();
			}
		}
		return 0;
	}	
	
	/**
	 * Callers (addDevice, updateDevice) are synchronized. Every block's IP is offered to
	 * ipAddresses, but DeviceTrackerList.put ignores null or empty keys. The engine ID is recorded
	 * only when non-null, and it replaces any earlier mapping for it.
	 */
	private void addElements(byte[] engineID, long ID, SNMPAddressBlock[] addressBlocks) {
		for (int i = 0; i != addressBlocks.length; i++) {
			ipAddresses.put(addressBlocks[i].GetIPAddress(), ID);
			
			if (addressBlocks[i].GetHostName() != null) {
				hostnames.put(addressBlocks[i].GetHostName().toLowerCase(), ID);
			}
			if (addressBlocks[i].GetPhyAddress() != null) {
				physicalAddresses.put(addressBlocks[i].GetPhyAddressAsString().toUpperCase(), ID);				
			}
		}
		
		SNMPAddressBlock[] newAddressBlocks = new SNMPAddressBlock[addressBlocks.length];
		for (int i = 0; i != addressBlocks.length; i++) {
			newAddressBlocks[i] = new SNMPAddressBlock(addressBlocks[i].GetIPAddress(), addressBlocks[i].GetPhyAddress(), addressBlocks[i].GetIPAddress(), addressBlocks[i].GetHostName(), addressBlocks[i].GetOffset(), addressBlocks[i].GetType());
		}
		if (engineID != null) {
			engineMoidMap.put(IntelByteBuffer.BytesToString(engineID), new Long(ID));
		}
	}

	/**
	 * Engine-based removal runs first and still needs the device to have its stored address list.
	 * Address-based removal then clears the current list under the device's own ID. Always returns
	 * true.
	 */
	public synchronized boolean removeDevice(TWGSNMPDevice device) {
		if (device.getEngineID() != null) {
			removeElements(device.getEngineID());
		}
		removeElements(device.GetDeviceID(), device.GetAddressList());
		return true;
	}
	
	/**
	 * Looks up which device owns the engine ID and removes that device's addresses under that
	 * device's ID, not the caller's. The engine mapping is dropped only when that device has an
	 * address list.
	 */
	private void removeElements(byte[] engineID) {
		if (engineID != null) {
			String engineIDString = IntelByteBuffer.BytesToString(engineID);
			Long moidLong = (Long)engineMoidMap.get(engineIDString);
			if (moidLong != null) {
				TWGSNMPDevice device = (TWGSNMPDevice)TWGObject.FindObject(moidLong);
				SNMPAddressBlock[] foundBlocks = device.GetAddressList();
				if (foundBlocks != null) {
					for (int i = 0; i < foundBlocks.length; i++) {
						ipAddresses.remove(foundBlocks[i].GetIPAddress(), device.GetDeviceID());
						if (foundBlocks[i].GetHostName() != null) {
							hostnames.remove(foundBlocks[i].GetHostName().toLowerCase(), device.GetDeviceID());
						}
						if (foundBlocks[i].GetPhyAddress() != null) {
							physicalAddresses.remove(foundBlocks[i].GetPhyAddressAsString().toUpperCase(), device.GetDeviceID());
						}
					}
					engineMoidMap.remove(engineIDString);
				}
			}
		}
	}

	/**
	 * Removes only the pairing of each key with this ID, so other devices sharing the same IP,
	 * hostname or MAC stay indexed.
	 */
	private void removeElements(long ID, SNMPAddressBlock[] addressBlocks) {
		if (addressBlocks != null) {
			for (int i = 0; i < addressBlocks.length; i++) {
				if (addressBlocks[i].GetPhyAddress() != null) {
					physicalAddresses.remove(addressBlocks[i].GetPhyAddressAsString().toUpperCase(), ID);
				}
				ipAddresses.remove(addressBlocks[i].GetIPAddress(), ID);
				if (addressBlocks[i].GetHostName() != null) {
					hostnames.remove(addressBlocks[i].GetHostName().toLowerCase(), ID);
				}
			}
		}
		
		
	}

	/**
	 * remove the device, update the values, then add the values again
	 */
	public synchronized TWGSNMPDevice updateDevice(SNMPAddressBlock[] addressBlocks, SNMPDeviceData deviceData) {
		// A known engine ID takes priority; address voting is the fallback when the ID is absent
		// or unregistered.
		TWGSNMPDevice foundDevice = null;
		if (deviceData.engineID != null) {
			foundDevice = findDevice(deviceData.engineID);
			if (foundDevice == null) {
				foundDevice = findDevice(addressBlocks);
			}
		} else {
			foundDevice = findDevice(addressBlocks);
		}
		
		if (foundDevice != null) {
			boolean changed = false;
			SNMPAddressBlock[] tempAddressBlocks = foundDevice.GetAddressList();
			// These arrays hold the old and new addresses passed to the notification.
			String[] old = new String[tempAddressBlocks.length];
			String[] changes = new String[addressBlocks.length];
			for (int i = 0; i != addressBlocks.length; i++) {
				changes[i] = addressBlocks[i].GetIPAddress();
			}
			
			for (int i = 0; i != tempAddressBlocks.length; i++) {
				old[i] = tempAddressBlocks[i].GetIPAddress();
			}
			if (tempAddressBlocks.length == addressBlocks.length) {
				// Any new address that matches no old one marks a change.
				for (int x = 0; x != changes.length; x++) {
					boolean found = false;
					for (int y = 0; y != old.length; y++) {
						if (changes[x].equals(old[y])) {
							found = true;
							break;
						}
					}
					if (!found) {
						changed = true;
						break;
					}
				}
			} else {
				changed = true;
			}

			if (changed) {
				TWGManagedObject.ipAddressChangeNotify(foundDevice, old, changes);
			}

			
			// Removal must run before SetAddressList because it uses the device's old address
			// list. The re-add indexes the new list under the same MOID with deviceData's engine
			// ID; if that is null, the device ends with no engine mapping.
			removeDevice(foundDevice);
			foundDevice.SetAddressList(addressBlocks);
			addElements(deviceData.engineID, foundDevice.GetDeviceID(), addressBlocks);
		}
		return foundDevice;
	}

	// intentionally does nothing
	public synchronized void updateID(TWGSNMPDevice device, long newMOID) throws DuplicateObjectIDException {
	}
	
	/**
	 * Returns null for a null or unregistered engine ID.
	 */
	public synchronized TWGSNMPDevice findDevice(byte[] engineID) {
		if (engineID != null) {
			Long moidLong = (Long)engineMoidMap.get(IntelByteBuffer.BytesToString(engineID));
			if (moidLong != null) {
				return (TWGSNMPDevice)TWGObject.FindObject(moidLong);
			}
		}
		return null;
	}
	
	public synchronized TWGSNMPDevice findDevice(SNMPAddressBlock[] addressBlocks) {
		if (addressBlocks != null) {
			// every matching address votes for its devices; a hostname match weighs more
			MOIDVoter voter = new MOIDVoter(); 
			for (int i = 0; i < addressBlocks.length; i++) {
				if (addressBlocks[i].GetIPAddress() != null) {
					voter.addIncrementMOIDlookup(ipAddresses.get(addressBlocks[i].GetIPAddress()), 0);
				}
				if (addressBlocks[i].GetHostName() != null) {
					voter.addIncrementMOIDlookup(hostnames.get(addressBlocks[i].GetHostName().toLowerCase()), 1);
				}
				if (addressBlocks[i].GetPhyAddress() != null) {
					voter.addIncrementMOIDlookup(physicalAddresses.get(addressBlocks[i].GetPhyAddressAsString().toUpperCase()), 0);
				}
			}
			// 0 means no MOID beat the non-match count.
			long topVoteGetter = voter.getTopVoteGetter();
			if (topVoteGetter != 0) {
				return (TWGSNMPDevice)TWGObject.FindObject(topVoteGetter);
			}
		}
		return null;
	}
	
	
	/**
	 * Expects sysObjectID to start with "1.3.6.1.4.1." and skips that prefix. Example:
	 * "1.3.6.1.4.1.9.1.5" leaves "9.1.5", so enterprise is 9. With no dot after the number, as in
	 * "1.3.6.1.4.1.9", enterprise stays 0.
	 */
	private static byte[] generateEngineID(SNMPAddressBlock[] addressBlocks, String sysObjectID) {
		byte[] engineID = null;
		
		int enterprise = 0;
		String remainder = sysObjectID.substring("1.3.6.1.4.1".length() + 1);
		int firstDot = remainder.indexOf('.');
		if (firstDot != -1) {
			String enterpriseString = remainder.substring(0, firstDot);
			try {
				enterprise = Integer.parseInt(enterpriseString);
			} catch (NumberFormatException e) { //just eat the exception and use 0
			}
		}

		//Get the highest MAC address, highest hostname or highest routable IP
		//then generate engine ID according to type
		
		//Determine if the address is a physical address, hostname, or ip address
		byte[] macAddress = null;
		String hostname = null;
		String ipAddress = null;
		// Only physical addresses of exactly six bytes are candidates; others are ignored.
		for (int i = 0; i < addressBlocks.length; i++) {
			if (addressBlocks[i].GetPhyAddress() != null && addressBlocks[i].GetPhyAddress().length == 6) {
				if (macAddress != null) {
					for (int j = 0; j < macAddress.length; j++) {
						if (macAddress[j] < addressBlocks[i].GetPhyAddress()[j]) {
							macAddress = addressBlocks[i].GetPhyAddress();
							break;
						}
					}
				} else {
					macAddress = addressBlocks[i].GetPhyAddress();
				}
			} 
		}
		
		// Hostnames are considered only when no MAC was found; the largest by String.compareTo
		// wins.
		if (macAddress == null) {
			for (int i = 0; i < addressBlocks.length; i++) {
				if (addressBlocks[i].GetHostName() != null && addressBlocks[i].GetHostName().length() > 0) {
					if (hostname == null || hostname.compareTo(addressBlocks[i].GetHostName()) < 0) {
						hostname = addressBlocks[i].GetHostName();
					}
				}
			}
		}
		
		// hostname is also null when a MAC was found, so this search runs then too, but the MAC
		// branch below takes precedence. A routable IP is preferred over a non-routable one.
		if (hostname == null) {
			String highestRoutable = null;
			String highestNonRoutable = null;
			for (int i = 0; i < addressBlocks.length; i++) {
				if (isRoutableAddress(addressBlocks[i].GetIPAddress())) {
					if (highestRoutable == null || highestRoutable.compareTo(addressBlocks[i].GetIPAddress()) < 0) {
						highestRoutable = addressBlocks[i].GetIPAddress();
					}
				} else {
					if (highestNonRoutable == null || highestNonRoutable.compareTo(addressBlocks[i].GetIPAddress()) < 0) {
						highestNonRoutable = addressBlocks[i].GetIPAddress();
					}					
				}
			}
			if (highestRoutable != null) {
				ipAddress = highestRoutable;
			} else {
				ipAddress = highestNonRoutable;
			}
		}

		// Layout: four bytes of enterprise number, most significant first, with the top bit of the
		// first byte set, then a format byte. The format is 3 for a MAC (11 bytes), 4 for a
		// hostname (at most 32 bytes), 1 for an IPv4 address (9 bytes). Example: enterprise 9 and
		// a MAC give 0x80 0x00 0x00 0x09 0x03 followed by the six MAC bytes.
		if (macAddress != null) {
			engineID = new byte[11];
			engineID[0] = (byte) (0x80 | (byte)(enterprise >> 24));
			engineID[1] = (byte) (enterprise >> 16);
			engineID[2] = (byte) (enterprise >> 8);
			engineID[3] = (byte) enterprise;
			engineID[4] = (byte) 3;
			System.arraycopy(macAddress, 0, engineID, 5, macAddress.length);			
		} else if (hostname != null) {
			byte[] hostnameBytes = null;
			try {
				hostnameBytes = hostname.getBytes("US-ASCII");
			} catch (UnsupportedEncodingException e) {}
			// a hostname of 27 or more bytes is truncated to 27
			if (hostnameBytes.length >= 27) {
				engineID = new byte[32];
			} else {
				engineID = new byte[5 + hostnameBytes.length];
			}
			engineID[0] = (byte) (0x80 | (byte)(enterprise >> 24));
			engineID[1] = (byte) (enterprise >> 16);
			engineID[2] = (byte) (enterprise >> 8);
			engineID[3] = (byte) enterprise;
			engineID[4] = (byte) 4;
			if (hostnameBytes.length >= 27) {
				System.arraycopy(hostnameBytes, 0, engineID, 5, 27);
			} else {
				System.arraycopy(hostnameBytes, 0, engineID, 5, hostnameBytes.length);
			}
		} else if (ipAddress != null) {
			engineID = new byte[9];
			engineID[0] = (byte) (0x80 | (byte)(enterprise >> 24));
			engineID[1] = (byte) (enterprise >> 16);
			engineID[2] = (byte) (enterprise >> 8);
			engineID[3] = (byte) enterprise;
			engineID[4] = (byte) 1;
			// Expects a dotted quad. Each octet is parsed as an int and narrowed, so 192 is stored
			// as byte -64, which keeps the bit pattern 0xC0.
			StringTokenizer tokenizer = new StringTokenizer(ipAddress, ".");
			engineID[5] = (byte) Integer.parseInt((String)tokenizer.nextElement());
			engineID[6] = (byte) Integer.parseInt((String)tokenizer.nextElement());
			engineID[7] = (byte) Integer.parseInt((String)tokenizer.nextElement());
			engineID[8] = (byte) Integer.parseInt((String)tokenizer.nextElement());
		}
        
		return engineID;
	}
	
	private static boolean isRoutableAddress(String address) {
		final int NON_ROUTABLE = 10;
		final int NON_ROUTABLE_B = 172;
		final int NON_ROUTABLE_C = 192;
		final int NON_ROUTABLE_CB = 168;
		final int NON_ROUTABLE_BB_LOWWER = 16;
		final int NON_ROUTABLE_BB_UPPER = 31;
		
		StringTokenizer tokenizer = new StringTokenizer(address, "."); 
		int first = Integer.parseInt((String)tokenizer.nextElement());
		int second = Integer.parseInt((String)tokenizer.nextElement());
		// the last two octets are parsed only to validate the format
		Integer.parseInt((String)tokenizer.nextElement());
		Integer.parseInt((String)tokenizer.nextElement());

		if (first == NON_ROUTABLE) return false;
		if (first == NON_ROUTABLE_C && second == NON_ROUTABLE_CB) return false;
		if (first == NON_ROUTABLE_B && second >= NON_ROUTABLE_BB_LOWWER && second <= NON_ROUTABLE_BB_UPPER) return false;
		return true;
	}

	//retrieves a list that we can retrieve a device id with
	private class DeviceTrackerList {
		/**
		 * Key to LongValueSet of MOIDs.
		 */
		private Map deviceList = new HashMap();
		
		public DeviceTrackerList() {}
		
		/**
		 * Null or empty keys are ignored, so blocks without that address add nothing.
		 */
		synchronized void put(String key, long moid) {
			if (key != null && key.length() > 0) {
				LongValueSet moids = (LongValueSet)deviceList.get(key);
				if (moids == null) {
					moids = new LongValueSet();
					deviceList.put(key, moids);
				}
				moids.InsertValue(moid);
			}
		}

		
		/**
		 * Returns an empty array, not null, for unknown keys; MOIDVoter counts that as a non-match
		 * vote.
		 */
		synchronized long[] get(String key) {
			if (key != null && key.length() > 0) {
				LongValueSet moids = (LongValueSet)deviceList.get(key);
				if (moids != null) {
					return moids.GetValues();
				}
			}
			return new long[0];
		}
		
		/**
		 * Drops the key once its last MOID is removed, so no empty sets linger.
		 */
		synchronized void remove(String key, long moid) {
			if (key != null && key.length() > 0) {
				LongValueSet moids = (LongValueSet)deviceList.get(key);
				if (moids != null) {
					moids.RemoveValue(moid);
					if(moids.Length() == 0) {
						deviceList.remove(key);
					}
				}
			}
		}		
	}
	
	//keeps track of the weighting
	private class MOIDVoter {
		/**
		 * Maps MOID to Integer vote count. NON_MATCH_MOID collects votes for supplied addresses
		 * that matched no device.
		 */
		private LongKeyTable table = null;
		private static final long NON_MATCH_MOID = -1;

		public MOIDVoter() {
			table = new LongKeyTable();
		}
		
		/**
		 * Each matching MOID gains 1 plus weight. An empty array gives the same amount to the
		 * non-match entry instead.
		 */
		void addIncrementMOIDlookup(long[] moids, int weight) {
			if (moids.length > 0) {
				for (int i = 0; i < moids.length; i++) {
					int votes = 0;
					Integer currentVotes = (Integer)table.FindObject(moids[i]);
					if (currentVotes != null) {
						votes = currentVotes.intValue();
					}
					votes++;
					votes = votes + weight;
					table.InsertObject(moids[i], new Integer(votes));
				}
			} else {
				int votes = 0;
				Integer nonMatchVotes = (Integer)table.FindObject(NON_MATCH_MOID);
				if (nonMatchVotes != null) {
					votes = nonMatchVotes.intValue();
				}
				votes++;
				votes = votes + weight;
				table.InsertObject(NON_MATCH_MOID, new Integer(votes));
			}
		}
		
		/**
		 * The non-match total is removed and used as the starting threshold, so a MOID must
		 * strictly exceed it. Example: two unmatched fields and one IP match for device 5 give 5
		 * one vote against two, so 0 is returned. On a tie, the first key returned by GetAllKeys
		 * with the top count wins.
		 */
		long getTopVoteGetter() {
			long moid = 0;
			int top = 0;
			Integer nonMatchVotes = (Integer)table.RemoveObject(NON_MATCH_MOID);
			if (nonMatchVotes != null) {
				top = nonMatchVotes.intValue();
			}
			
			long[] moids = table.GetAllKeys();
			for (int i = 0; i < moids.length; i++) {
				Integer votes = (Integer)table.FindObject(moids[i]);
				if (votes != null) {
					if (votes.intValue() > top) {
						top = votes.intValue();
						moid = moids[i];
					}
				}
			}
			
			return moid;
		}
	}
}
