package com.syrerio.twg.snmp;

import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * <ul>
 *
 * <li>The SNMP discovery engine is used to detect any Capable SNMP Entities
 * that are on the Network</li>
 *
 * </ul>
 */
public class SNMPDisc implements Runnable, Observer {
	// Class variables
	protected static final int DISC_ADDRESS = 1;
	protected static final int DISC_RESPONSE = 2;
	protected static final int DISC_CREATE = 5;

	// Instance variables
	protected SNMP Stack;
	private ObjectQueue workQ;
	private Thread qThread;
	private InetAddress localHost;
	private Vector subnetMask;
	private static Vector ipDeviceListenerList;
	private Vector seedAddresses;
	private Vector communityNames;
	private Vector subnetFilters;
	private int snmpVersion;
	private Vector useCommNames = new Vector();
	private volatile boolean stopThread;
	private int outstandingAddresses;
	private final List outstandingElements = Collections.synchronizedList(new ArrayList());
	private StringValueSet triedSeedsSet = new StringValueSet(100);

/**
 * <ul>
 * <li>Create the Discovery Engine endpoint.
 * <li>Initialises work Q and discovery thread.
 * <li>Requests the local address.
 * </ul>
 */
	public SNMPDisc(SNMP Session) throws TWGSNMPException {
		Stack = Session;
		try {
			localHost = InetAddress.getLocalHost();
			subnetMask = null;
		} catch (UnknownHostException e) {
			throw (new TWGSNMPException("Unable to acquire local IP Address"));
		}

		workQ = new ObjectQueue();
		qThread = new Thread(this);
		qThread.setDaemon(true);
		qThread.setName("SNMP Discovery");
		qThread.setDaemon(true);
		qThread.start();
		if (TWGRas.isTraceSNMP)
			TWGRas.debug(4096L, "Discovery Engine Started");
	}
	/**
	 * <ul>
	 * <li>Allows listeners to receive information about IP devices it discovers 
	 * during the discovery process</li>
	 * </ul> 
	 * @param ipDeviceListener
	 */
	public static void addIPDeviceDiscoveryListener(IPDeviceDiscoveryListener ipDeviceListener) {
		if (ipDeviceListener != null) {
			if (ipDeviceListenerList == null) {
				ipDeviceListenerList = new Vector();
			}
			ipDeviceListenerList.addElement(ipDeviceListener);
		}

	}
	/**
	 * <ul>
	 * <li>Allows listeners to stop receiving information about IP devices it discovers 
	 * during the discovery process</li>
	 * </ul>
	 * @param ipDeviceListener
	 */
	public static void removeIPDeviceDiscoveryListener(IPDeviceDiscoveryListener ipDeviceListener) {
		if (ipDeviceListenerList != null) {
			// Removes every occurrence of the listener; the index is not advanced after a removal
			// because the next element shifts into slot i.
			int size = ipDeviceListenerList.size();
			for (int i = 0; i < size;) {
				if (ipDeviceListenerList.elementAt(i) == ipDeviceListener) {
					ipDeviceListenerList.removeElementAt(i);
					size--;
					continue;
				}
				i++;
			}
			// The list is dropped when empty, so notify and add treat null as no listeners.
			if (size == 0) {
				ipDeviceListenerList = null;
			}
		}
	}
	/**
	 * <ul>
	 * <li>Call this method to notify all listeners when IP devices are discovered</li>
	 * </ul>
	 * @param ipAddress
	 */
	public static void notifyIPDeviceDiscoveryListeners(String ipAddress) {
		if (ipDeviceListenerList != null) {
			for (int i = 0; i < ipDeviceListenerList.size(); i++) {
				((IPDeviceDiscoveryListener) ipDeviceListenerList.elementAt(i)).ipDeviceDiscovered(ipAddress);
			}
		}
	}

/**
 * <ul>
 * <li>Send Discovery requests to every seed address using the
 * configured community names.
 * <li>Used in the DISC_ADDRESS state.
 * </ul>
 */
	public final void Start() {
		synchronized(outstandingElements) { outstandingAddresses = 0; }
		// The tried set is reset and refilled under its lock, so addresses found in ARP tables
		// during this run are compared against the current seeds.
		synchronized(triedSeedsSet) {
			triedSeedsSet.reset();
			if (seedAddresses != null) {
				for (int i = 0; i < seedAddresses.size(); i++) {
					Start((String) seedAddresses.elementAt(i));
					triedSeedsSet.InsertValue((String) seedAddresses.elementAt(i));
				}
			}
		}
	}

/**
 * <ul>
 * <li>Flood the specified IP address with Discovery requests using the
 * configured community names.
 * <li>Used in the DISC_ADDRESS state.
 * </ul>
 */
	public final void Start(String address) {
		for (int i = 0; i < useCommNames.size(); i++) {
			Start(address, (SNMPContext) useCommNames.elementAt(i));
		}
	}

/**
 * <ul>
 * <li>Send a discovery request to a specified SNMP device.
 * <li>Used in the DISC_ADDRESS state.
 * </ul>
 */
	public final void Start(String address, SNMPContext context) {
		workQ.enqueue(new DiscQItem(address, context));
	}

/**
 * <ul>
 * <li>Add a discovery response to the discovery engine work Q.
 * <li>This work used in the DISC_RESPONSE state.
 * </ul>
 */
	protected final void Start(SNMPPDU request, SNMPPDU response) {
		workQ.enqueue(new DiscQItem(request, response));
	}

/**
 * <ul>
 * <li>Add a device creation operation to the discovery engine work Q.
 * <li>This work used in the DISC_CREATE state.
 * </ul>
 */
	protected final void Start(int version, String address, SNMPContext context, int mask, SystemSubTree systemSubTree) {
		workQ.enqueue(new DiscQItem(version, address, context, mask, systemSubTree));
	}

	public synchronized final int getVersion() {
		return snmpVersion;
	}

	public synchronized final Vector GetSeedAddresses() {
		return seedAddresses;
	}

	public synchronized final Vector GetCommunityNames() {
		return communityNames;
	}

	public synchronized final Vector GetSubNetFilters() {
		return subnetFilters;
	}

	public synchronized final void SetDiscoveryAttributes(int snmpVersion, Vector seedAddresses, Vector communityNames, Vector subnetFilters) {
		this.snmpVersion = snmpVersion;
		this.seedAddresses = seedAddresses;
		this.subnetFilters = subnetFilters;
		this.communityNames = communityNames;
		subnetMask = new Vector();
		// Filters are matched to seeds by index, so subnetFilters must be no longer than
		// seedAddresses. One filter that does not parse turns filtering off entirely.
		for (int i = 0; i < subnetFilters.size(); i++) {
			String Hold = (String) subnetFilters.elementAt(i);
			if (Hold.length() != 0) {
				int Temp = StringtoAddress(Hold);
				if (Temp == 0) {
					subnetMask = null;
					break;
				}
				SubNetCheck Check = new SubNetCheck((String) seedAddresses.elementAt(i), Temp);
				subnetMask.addElement(Check);
			}
		}
		// Contexts are rebuilt from the names each time, so later Start calls use only the newest
		// community list.
		useCommNames.removeAllElements();
		for (int i = 0; i < this.communityNames.size(); i++) {
			useCommNames.addElement(new SNMPContext((String) this.communityNames.elementAt(i)));
		}
	}

	protected final boolean IsSeedAddress(String address) {
		return seedAddresses.contains(address);
	}

/**
 * <ul>
 * <li>If there is no subnet filter defined, always return true.
 * <li>Otherwise check the address provided against the filters and return
 * true if matched.
 * </ul>
 */
	public synchronized final boolean CheckSubNet(String address, int subNet, boolean isSeed) {
		if (isSeed) {
			subnetMask = new Vector();
			for (int i = 0; i < seedAddresses.size(); i++) {
				String HoldOn = (String) seedAddresses.elementAt(i);
				// A seed beyond the end of the filter list has no filter, as if its filter were empty.
				String Hold = i < subnetFilters.size() ? (String) subnetFilters.elementAt(i) : "";
				if (HoldOn.equals(address) && Hold.length() == 0) {
					String Net = (subNet >>> 24 & 0xFF) + "." + (subNet >>> 16 & 0xFF) + "." + (subNet >>> 8 & 0xFF) + "." + (subNet >>> 0 & 0xFF);
					try {
						Hold = Net;
						subnetFilters.setElementAt(Net, i);
					} catch (ArrayIndexOutOfBoundsException e) {
					}
				}
				if (Hold.length() != 0) {
					int s = StringtoAddress(Hold);
					// A filter that does not parse disables filtering and accepts the address.
					if (s == 0) {
						subnetMask = null;
						return true;
					}
					SubNetCheck subNetCheck = new SubNetCheck((String) seedAddresses.elementAt(i), s);
					if (subnetMask != null)
						subnetMask.addElement(subNetCheck);
				}
				TWGSNMPDeviceObjectFactory.SetDiscoveryData(new TWGSnmpDiscoveryData(snmpVersion, seedAddresses, communityNames, subnetFilters));
			}
			return true;
		} else if (subnetMask == null) {
			return true;
		}
		int Hold = StringtoAddress(address);
		for (int i = 0; i < subnetMask.size(); i++) {
			SubNetCheck subnetCheck = (SubNetCheck) subnetMask.elementAt(i);
			if ((Hold & subnetCheck.mask) == subnetCheck.testValue) {
				return true;
			}
		}
		return false;
	}

/**
 * <ul>
 * <li>Update method used by the observer/observable model to receive new
 * work for the discovery engine.
 * <li>This update method is called when a Discovery request completes or
 * times out.
 * <li>One deferred address request, if any, is moved back to the work Q.
 * <li>If there is a response from the request, it is added to the work Q
 * to be processed further.
 * </ul>
 */
	public void update(Observable o, Object arg) {
		SNMPPDU PDU = (SNMPPDU) o;
		// Decrements for every completed or timed-out PDU, including the ARP walk requests counted
		// in run() (only those the stack accepted, as no other comes back here), so the counter
		// tracks all discovery requests in flight. Exactly one deferred item is released per
		// completion, keeping the number in flight roughly constant. The counter changes only
		// under the lock of outstandingElements, where run() parks items.
		synchronized(outstandingElements) {
			outstandingAddresses--;
			if (!outstandingElements.isEmpty()) {
				workQ.enqueue(outstandingElements.remove(0));
			}
		}
		if (!PDU.IsTimedOut()) {
			SNMPPDU response = PDU.GetResponsePDU();
			if (response != null) {
				// Only error-free responses carrying at least one varbind continue; timeouts and
				// errors end that branch of the discovery.
				if (response.GetError() == 0 && response.GetVblCount() >= 1) {
					Start(PDU, response);
				}
			}
			response = null;
		}
		PDU = null;
	}

	public void stopDiscoveryThread() {
		stopThread = true;
		qThread.interrupt();
	}

/**
 * <ul>
 * <li>Dequeue work from the work Q, and handle in the requested state.
 * </ul>
 */
	public void run() {
		DiscQItem work;
		SNMPEntity source = new SNMPEntity(localHost.getHostAddress());
		SNMPEntity destination;
		SNMPContext context;
		String name, value;
		SNMPDiscPDU Request, discoveryPDU;
		SNMPPDU Response;
		int Mask;
		SystemSubTree systemSubTree;
		mainloop: while (!stopThread) {
			try {
				work = (DiscQItem) workQ.dequeue();
				// A null item or a stop request just re-tests the loop condition, and an interrupt
				// from stopDiscoveryThread is swallowed the same way.
				if (stopThread || work == null) {
					continue mainloop;
				}
				switch (work.Type){
					case DISC_ADDRESS:
						// Caps in-flight address probes; beyond the limit the item is parked in
						// outstandingElements and update() re-queues one item per completed
						// request, so deferred work is resumed rather than dropped.
						if (outstandingAddresses <= 5) {
							if (IsBroadcast(StringtoAddress(work.Address))) {
								break;
							}
							notifyIPDeviceDiscoveryListeners(work.Address);
							destination = new SNMPEntity(work.Address);
							discoveryPDU = new SNMPDiscPDU(160, this);
							discoveryPDU.setVersion(snmpVersion);
							discoveryPDU.AddVblItem(0, "1.3.6.1.2.1.1.1.0");
							discoveryPDU.AddVblItem(0, "1.3.6.1.2.1.1.2.0");
							discoveryPDU.AddVblItem(0, "1.3.6.1.2.1.1.3.0");
							discoveryPDU.AddVblItem(0, "1.3.6.1.2.1.1.4.0");
							discoveryPDU.AddVblItem(0, "1.3.6.1.2.1.1.5.0");
							discoveryPDU.AddVblItem(0, "1.3.6.1.2.1.1.6.0");
							if (Stack.SubmitPDU(source, destination, work.Context, discoveryPDU) == 1)
								synchronized(outstandingElements) { outstandingAddresses++; }
							if (TWGRas.isTraceSNMP)
								TWGRas.debug(4096L, "Discovery request issued using seed address " + work.Address);
							destination = null;
							discoveryPDU = null;
						} else {
							// Deferred items keep their data until they are re-queued. The count is
							// read again under the lock update() releases under, so an item is
							// parked only while a request is in flight to release it.
							synchronized(outstandingElements) {
								if (outstandingAddresses > 5)
									outstandingElements.add(work);
								else
									workQ.enqueue(work);
							}
							continue mainloop;
						}
						break;
					case DISC_RESPONSE:
						Request = (SNMPDiscPDU) work.Request;
						Response = work.Response;
						destination = Request.GetResponseDest();
						context = Request.GetResponseContext();
						Mask = Request.GetSubNet();
						// Phase one checks that all six system-group values came back with the
						// expected types before a device is created; whatever the result, it then
						// starts a walk of the ARP table on the same agent.
						if (Request.PhaseOne) {
							if (Response.GetVblItemName(1).equals("1.3.6.1.2.1.1.1.0") && Response.GetVblItemType(1) == 4 && Response.GetVblItemName(2).equals("1.3.6.1.2.1.1.2.0") && Response.GetVblItemType(2) == 6 && Response.GetVblItemName(3).equals("1.3.6.1.2.1.1.3.0") && Response.GetVblItemType(3) == 67 && Response.GetVblItemName(4).equals("1.3.6.1.2.1.1.4.0") && Response.GetVblItemType(4) == 4 && Response.GetVblItemName(5).equals("1.3.6.1.2.1.1.5.0") && Response.GetVblItemType(5) == 4 && Response.GetVblItemName(6).equals("1.3.6.1.2.1.1.6.0") && Response.GetVblItemType(6) == 4) {

								systemSubTree = new SystemSubTree();
								systemSubTree.sysDescr = Response.GetVblString(1);
								systemSubTree.sysObjectID = Response.GetVblString(2);
								systemSubTree.sysUpTime = Response.GetVblInt64(3);
								systemSubTree.sysContact = Response.GetVblString(4);
								systemSubTree.sysName = Response.GetVblString(5);
								systemSubTree.sysLocation = Response.GetVblString(6);
								Start(Response.getVersion(), destination.GetAddress(), context, 0, systemSubTree);
							}
							// Built with the three-argument constructor, so PhaseOne stays false
							// and the reply is handled as an ARP table step.
							discoveryPDU = new SNMPDiscPDU(161, this, work.Mask);
							discoveryPDU.setVersion(Response.getVersion());
							discoveryPDU.AddVblItem(0, "1.3.6.1.2.1.4.22.1.3");
							if (Stack.SubmitPDU(source, destination, context, discoveryPDU) == 1)
								synchronized(outstandingElements) { outstandingAddresses++; }
							discoveryPDU = null;
						} else {
							// Only IP address values from the ARP table walk are followed
							if (Response.GetVblItemType(1) != 64) {
								break;
							}
							name = new String(Response.GetVblItemName(1));
							value = new String(Response.GetVblString(1));
							// Each step re-issues a request with the returned name to fetch the
							// next ARP row; once the name leaves the ipNetToMediaNetAddress
							// column, the walk stops.
							if (name.startsWith("1.3.6.1.2.1.4.22.1.3")) {
								discoveryPDU = new SNMPDiscPDU(161, this, Mask);
								discoveryPDU.setVersion(Response.getVersion());
								discoveryPDU.AddVblItem(0, name);
								if (Stack.SubmitPDU(source, destination, context, discoveryPDU) == 1)
									synchronized(outstandingElements) { outstandingAddresses++; }
								discoveryPDU = null;
								if (TWGRas.isTraceSNMP) {
									TWGRas.debug(4096L, "Discovery found address " + value + " in ipNetToMediaNetAddress");
									TWGRas.debug(4096L, "Discovery request issued using new address " + value);
								}
								// InsertValue returns true only for a value not yet seen, so each
								// found address is probed once per Start() run, however many ARP
								// tables list it.
								synchronized(triedSeedsSet) {
									if (triedSeedsSet.InsertValue(value)) {
										Start(value);
									}
								}
							}
						}
						Response = null;
						Request = null;
						destination = null;
						context = null;
						break;
					case DISC_CREATE:
						boolean isSeed = IsSeedAddress(work.Address);
						if (CheckSubNet(work.Address, work.Mask, isSeed)) {
							SNMPDeviceData snmpDeviceData = new SNMPDeviceData();
							snmpDeviceData.ipAddress = work.Address;
							snmpDeviceData.version = work.version;
							snmpDeviceData.communityName = work.Context.GetContext();
							snmpDeviceData.mask = work.Mask;
							snmpDeviceData.systemSubTree = work.systemSubTree;
							snmpDeviceData.switchType = 0;
							new SNMPMultiHomedcheck(source, snmpDeviceData, true);
							if (TWGRas.isTraceSNMP)
								TWGRas.debug(4096L, "Discovered a valid SNMP device " + work.Address);
						}
						break;
				}
				// Clears references so the PDUs and context can be released; the stored Type and
				// Mask remain.
				work.Clean();
			} catch (InterruptedException e) {} // Forget it they interrupted me.
		}
	}

/**
 * <ul>
 * <li>Return true if I think the address is some flavour of a broadcast
 * address.
 * </ul>
 */
	private boolean IsBroadcast(int address) {
		boolean rc = false;
		if (address != 0 && address != -1) // cater for "null" and "255.255.255.255" address
		{
			if ((address & 0x80000000) == 0x80000000) {
				if ((address & 0x40000000) == 1073741824) {
					if ((address & 0x20000000) == 536870912) {
						rc = true;
					} else
					if ((address & 0xFF) == 255) {
						rc = true;
					}
				} else
				if ((address & 0xFFFF) == 65535) {
					rc = true;
				}
			} else
			if ((address & 0xFFFFFF) == 16777215) {
				rc = true;
			}
		}
		return (rc);
	}

/**
 * <ul>
 * <li>Convert a string of IP address into the packed data equivalent.
 * </ul>
 */
	private static int StringtoAddress(String host) {
		int IP;
		if (host == null || host.length() == 0) {
			IP = 0;
		} else
		if (!Character.isDigit(host.charAt(0))) {
			IP = 0;
		} else {
			IP = 0;
			int hitDots = 0;
			char[] data = host.toCharArray();
			for (int i = 0; i < data.length; i++) {
				char ch = data[i];
				if (ch >= '0' && ch <= '9') {
					int b = 0;
					// Reads one run of digits up to the next dot or the end; the outer loop's i++
					// then steps past the dot.
					while (ch != '.') {
						if (ch < '0' || ch > '9') {
							return 0;
						}
						b = b * 10 + ch - 48;
						i++;
						if (i >= data.length) {
							break;
						}
						ch = data[i];
					}
					if (b <= 255) {
						IP = (IP << 8) + b;
						hitDots++;
					} else {
						return 0;
					}
				} else {
					return 0;
				}
			}
			// "1.2.3" and "1.2.3.4." are both rejected here, so a valid result always has exactly
			// four octets.
			if (hitDots != 4 || host.endsWith(".")) {
				IP = 0;
			}
		}
		return (IP);
	}

/**
 * <ul>
 * <li>One item of work for the Discovery Engine.
 * </ul>
 */
	static class DiscQItem {
		protected int Type;

		// DISC_ADDRESS items.
		protected String Address;
		protected SNMPContext Context;

		// DISC_RESPONSE items.
		protected SNMPPDU Request;
		protected SNMPPDU Response;

		// DISC_CREATE items.
		protected int Mask; // subnet address.
		protected SystemSubTree systemSubTree;
		protected int version;

		protected DiscQItem(String address, SNMPContext context) {
			Type = DISC_ADDRESS;
			Address = address;
			Context = context;
		}

		protected DiscQItem(SNMPPDU request, SNMPPDU response) {
			Type = DISC_RESPONSE;
			Request = request;
			Response = response;
		}

		protected DiscQItem(
			int version,
			String address,
			SNMPContext context,
			int mask,
			SystemSubTree systemSubTree) {
			Type = DISC_CREATE;
			this.version = version;
			Address = address;
			Context = context;
			Mask = mask;
			this.systemSubTree = systemSubTree;
		}
		public void Clean() {
			Address = null;
			Context = null;

			Request = null;
			Response = null;

			systemSubTree = null;
		}

	}

	static class SubNetCheck {

		int mask;
		int testValue;

		public SubNetCheck(String address, int mask) {

			this.mask = mask;
			// Stores the seed already masked, so each check needs one AND and one compare.
			testValue = mask & SNMPDisc.StringtoAddress(address);
		}

	}

}
