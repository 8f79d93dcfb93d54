/*
 * Discovers the IP addresses a device answers on by walking its SNMP address table, then its
 * interface table, and possibly requesting its engine ID; it then registers the collected address
 * blocks as one device. Each response arrives in update, which records the row and sends a request
 * that continues from the names just returned. A failed, incomplete or out-of-order response
 * raises searchPhase, which starts the next walk. AllDoneHere puts the target's own address first,
 * commits the blocks and stores the resulting device ID in moid. In synchronous mode the
 * constructor waits on this object's monitor until AllDoneHere sets dontWait and notifies.
 */
package com.syrerio.twg.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.IpAddrUtil;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

//   NAME: SNMPMultiHomedcheck
//
//   DESCRIPTION: Class walks a device's IP address and interface tables
//                to collect all of its addresses (multi-homed check)
//
//   EXTERNAL INTERFACES:
//                      Observable/Observer
//                      update
//

public class SNMPMultiHomedcheck implements Observer {

    private SNMP snmpStack;

    private SNMPDeviceData deviceData;

    private SNMPEntity targetEntity;

    private SNMPContext context;

    private SNMPEntity sourceEntity;

    /**
     * Phase 0 walks the address table, 1 walks the interface table and 2 requests the engine ID; 3
     * or more means the check is finished.
     */
    private int searchPhase;

    /**
     * Address blocks in walk order; the interface walk fills in type and physical address by
     * interface index and may drop entries, and AllDoneHere reorders the list.
     */
    private Vector addressList = new Vector();

    private boolean synchronous;

    /**
     * Device ID returned through TWGSNMPDevice.CheckAdd; it stays 0 until AllDoneHere has run.
     */
    private long moid;

    /**
     * Set under this object's lock by AllDoneHere, so the waiting constructor still proceeds if
     * the notify comes before its wait starts.
     */
    private boolean dontWait;

    private OID lastIpAddressOID = new OID("1.3.6.1");

    /**
     * Same ordering guard for the interface walk, kept separately so that walk starts fresh.
     */
    private OID lastPhyAddressOID = new OID("1.3.6.1");

    /**
     * Starts the address walk at once; the constructor waits only when the stack accepted that
     * first request.
     */
    public SNMPMultiHomedcheck(SNMPEntity source, SNMPDeviceData deviceData,
            boolean synchronous) {
        this.snmpStack = TWGSNMPDevice.GetSNMPStack();
        this.deviceData = deviceData;
        this.targetEntity = new SNMPEntity(deviceData.ipAddress);
        this.context = new SNMPContext(deviceData.communityName);
        this.sourceEntity = source;
        this.synchronous = synchronous;

        // ipAdEntAddr, ipAdEntIfIndex, ipAdEntNetMask
        if (buildAndSend("1.3.6.1.2.1.4.20.1.1", "1.3.6.1.2.1.4.20.1.2",
                "1.3.6.1.2.1.4.20.1.3")) {
            if (synchronous) {
                synchronized (this) {
                    try {
                        // Looping on the flag covers spurious wakeups and a notify that arrives
                        // before the wait begins.
                        while (!dontWait)
                            wait();
                    } catch (InterruptedException ie) {
                    }
                }
            }
        }
    }

    /**
     * Builds one request with up to three variable names, added in the order given, and submits
     * it. It returns true only when a stack exists and SubmitPDU returns 1; each caller uses this
     * result to decide whether a response will still arrive.
     */
    private boolean buildAndSend(String VBLOne, String VBLTwo,
            String VBLThree) {
        boolean attempted = false;
        SNMPPDU requestPDU = new SNMPPDU(161, this);
        requestPDU.setVersion(deviceData.version);
        requestPDU.AddVblItem(0, VBLOne);
        if (VBLTwo != null) {
            requestPDU.AddVblItem(0, VBLTwo);
        }
        if (VBLThree != null) {
            requestPDU.AddVblItem(0, VBLThree);
        }
        if (snmpStack != null)
            if (snmpStack.SubmitPDU(sourceEntity, targetEntity, context,
                    requestPDU) == 1) {
                attempted = true;
            }
        return attempted;
    }

    /**
     * Called with the submitted PDU as the Observable; it handles one response and then either
     * sends the next request or moves to the next phase.
     */
    public void update(Observable o, Object arg) {
        boolean GoodRsp;
        boolean GoodResponse = false;

        SNMPPDU Base = (SNMPPDU) o;
        try {
            // Timeouts, missing responses, error statuses and empty responses all throw into the
            // catch below, so they end the current phase, not the whole check.
            if (Base.IsTimedOut())
                throw new TWGSNMPException(
                        "SNMPMultiHomedcheck: PDU request timed out");
            SNMPPDU Rcv = Base.GetResponsePDU();
            if (Rcv == null)
                throw new TWGSNMPException(
                        "SNMPMultiHomedcheck: Rcv is null");
            if (Rcv.GetError() != 0)
                throw new TWGSNMPException(
                        "SNMPMultiHomedcheck: response PDU error = "
                                + Rcv.GetError());
            if (Rcv.GetVblCount() <= 0)
                throw new TWGSNMPException(
                        "SNMPMultiHomedcheck: Vbl count of response is <= 0");

            GoodRsp = false;

            // For SNMPv3 the engine ID is taken from a response header only while none is known
            // yet.
            if (deviceData.version == 3
                    && deviceData.engineID == null)
                deviceData.engineID = Rcv.getEngineID();

            // PROCESS THE RESPONSE
            String name1 = Rcv.GetVblItemName(1);
            // Address-table row: variable 1 is the address (type 64), variable 2 the interface
            // index and variable 3 the mask.
            if (name1.startsWith("1.3.6.1.2.1.4.20.1.1")
                    && Rcv.GetVblItemType(1) == 64) {
                String ipAddress = null;
                String name2;
                String name3;
                String netmask = null;
                int ifTableOff = 0;
                ipAddress = Rcv.GetVblString(1);
                name2 = Rcv.GetVblItemName(2);
                name3 = Rcv.GetVblItemName(3);
                if (name2
                        .startsWith("1.3.6.1.2.1.4.20.1.2")) {
                    if (Rcv.GetVblItemType(2) == 2) {
                        ifTableOff = Rcv.GetVblInt(2);
                    }
                    GoodRsp = true;
                }
                if (name3
                        .startsWith("1.3.6.1.2.1.4.20.1.3")) {
                    // A loopback row keeps a null mask and leaves the device mask alone; every
                    // other row overwrites deviceData.mask, so the last accepted row's mask is the
                    // one kept.
                    if ((Rcv.GetVblItemType(3) == 64)
                            && (ipAddress != null)
                            && !ipAddress.equals("127.0.0.1")) {
                        netmask = Rcv.GetVblString(3);
                        if (TWGRas.isTraceSNMP) {
                            TWGRas
                                    .debugH(
                                            4096L,
                                            "SNMPMultiHonedcheck - Subnet Mask = "
                                                    + netmask);
                        }

                        try {
                            deviceData.mask = IpAddrUtil
                                    .getSubnetMask(netmask);
                        } catch (NumberFormatException ex) {
                            TWGRas
                                    .error(
                                            4096L,
                                            "Received PDU from IP address:"
                                                    + ipAddress
                                                    + " for OID: "
                                                    + name3
                                                    + " with invalid subnet mask : "
                                                    + netmask);
                            throw new TWGSNMPException(
                                    "invalid subnet mask: " + netmask);
                        }
                    }
                    GoodRsp = true;
                }

                GoodResponse = false;
                if (GoodRsp
                        && (lastIpAddressOID.compareTo(new OID(name1)) < 0)) {
                    lastIpAddressOID = new OID(name1);
                    // The next request is sent before the entry is recorded. An entry is kept only
                    // if ValidMultiHomedType accepts it. A request the stack refuses gets no answer,
                    // so the check then ends with the entries recorded so far.
                    boolean sent = buildAndSend(name1, name2, name3);

                    SNMPAddressBlock addressBlock = new SNMPAddressBlock(
                            ipAddress, null, netmask, null, ifTableOff,
                            1);

                    if (addressBlock.ValidMultiHomedType()) {
                        addressList.addElement(addressBlock);
                    }
                    GoodResponse = true;
                    if (!sent)
                        AllDoneHere();
                } else {
                    throw new TWGSNMPException(
                            "SNMPMultiHomedcheck: address row incomplete or out of order");
                }
            } else if (name1
                    .startsWith("1.3.6.1.2.1.2.2.1.6")
                    && Rcv.GetVblItemType(1) == 4) {
                byte[] physicalAddress = null;
                String name2;
                int interfaceType = 0;
                int returnedOff = 0;

                // the last OID component is the interface index
                int Len = name1.lastIndexOf(".");
                String end = "";
                try {
                    // Example: a name ending in .2.2.1.6.5 gives end "5" and returnedOff 5; if
                    // parsing fails, returnedOff stays 0.
                    end = name1.substring(Len + 1);

                    returnedOff = Integer.parseInt(end);
                } catch (StringIndexOutOfBoundsException e) {
                } catch (NumberFormatException e) {
                }

                physicalAddress = Rcv.GetVblOctet(1);
                name2 = Rcv.GetVblItemName(2);
                if (name2.startsWith("1.3.6.1.2.1.2.2.1.3")) {
                    if (Rcv.GetVblItemType(2) == 2) {
                        interfaceType = Rcv.GetVblInt(2);
                    }
                    GoodRsp = true;
                }

                // Same ordering guard as the address walk; it ends the interface walk when the
                // agent's OIDs stop increasing or the row lacks its ifType.
                if (GoodRsp
                        && (lastPhyAddressOID
                                .compareTo(new OID(name1)) < 0)) {
                    lastPhyAddressOID = new OID(name1);
                    SNMPAddressBlock addressBlock;
                    Enumeration ee = addressList.elements();
                    while (ee.hasMoreElements()) {
                        try {
                            addressBlock = (SNMPAddressBlock) ee
                                    .nextElement();
                            // Rows are joined on the interface index recorded as ifTableOff during
                            // the address walk; only the first matching block is updated.
                            if (addressBlock.GetOffset() == returnedOff) {
                                addressBlock.SetType(interfaceType);
                                addressBlock
                                        .SetPhyAddress(physicalAddress);
                                // The loop breaks straight after a removal, so the enumeration is
                                // never advanced over the changed list.
                                if (!addressBlock.ValidMultiHomedType()) {
                                    addressList.removeElement(addressBlock);
                                }
                                break;
                            }
                        } catch (NoSuchElementException e) {
                        }
                    }
                    // The next request continues from the names just returned, so each response
                    // fetches the following row; when the stack refuses it, the check ends here.
                    if (!buildAndSend(name1, name2, null))
                        AllDoneHere();
                    GoodResponse = true;
                } else {
                    throw new TWGSNMPException(
                            "SNMPMultiHomedcheck: interface row incomplete or out of order");
                }
            } else if (name1.equals("1.3.6.1.6.3.10.2.1.1.0")
                    && Rcv.GetVblItemType(1) == 4) {
                // Engine ID response: the value is stored unless sysObjectID equals the listed
                // one. searchPhase becomes 3 while GoodResponse stays false, so the code below
                // calls AllDoneHere.
                if (!deviceData.systemSubTree.sysObjectID
                        .equals("1.3.6.1.4.1.6203.14")) {
                    deviceData.engineID = Rcv.GetVblOctet(1);
                }
                searchPhase = 3;
            } else {
                throw new TWGSNMPException(
                        "SNMPMultiHomedcheck: Response did not match expect OIDs");
            }

            Rcv = null;
        } catch (TWGSNMPException e) {
            GoodResponse = false;
            // A failed, out-of-subtree, incomplete or out-of-order response moves to the next
            // phase: 0 goes to the interface table walk, 1 goes to the engine ID request, and
            // anything higher finishes.
            searchPhase++;
        }
        Base = null;
        // A follow-up request the stack refuses gets no answer either, so the check ends then.
        if (!GoodResponse) {
            // Example: the address walk returns a name outside its subtree, the catch raises
            // searchPhase from 0 to 1, and the interface walk starts from the roots of its two
            // columns.
            if (searchPhase == 1) {
                // ifPhysAddress, ifType
                if (!buildAndSend("1.3.6.1.2.1.2.2.1.6",
                        "1.3.6.1.2.1.2.2.1.3", null))
                    AllDoneHere();
            } else if (searchPhase == 2) {
                // SNMPv3 devices skip the engine ID request, since their engine ID comes from
                // response headers.
                if (deviceData.version != 3) {
                    // snmpEngineID
                    if (!buildAndSend("1.3.6.1.6.3.10.2.1.1", null,
                            null))
                        AllDoneHere();
                } else {
                    AllDoneHere();
                }
            } else {
                AllDoneHere();
            }
        }
    }

    private void AllDoneHere() {
        int matchIndex = 0;
        SNMPAddressBlock addressBlock;
        if (!addressList.isEmpty()) {
            Enumeration ee = addressList.elements();
            boolean foundMatch = false;
            while (ee.hasMoreElements()) {
                try {
                    addressBlock = (SNMPAddressBlock) ee.nextElement();
                    if (addressBlock.GetIPAddress().equals(
                            targetEntity.GetAddress())) {
                        foundMatch = true;
                        break;
                    } else {
                        // matchIndex counts the blocks before the match, so when foundMatch is
                        // true it is the match's position.
                        matchIndex++;
                    }
                } catch (NoSuchElementException e) {
                    matchIndex++;
                }
            }
            // the target's own address always goes first
            if (foundMatch) {
                addressBlock = (SNMPAddressBlock) addressList
                        .elementAt(matchIndex);
                addressList.removeElementAt(matchIndex);
                addressList.insertElementAt(addressBlock, 0);
            } else {
                addressBlock = new SNMPAddressBlock(targetEntity
                        .GetAddress(), null, "0.0.0.0", null, 0,
                        1);
                addressList.insertElementAt(addressBlock, 0);
            }
        } else {
            addressBlock = new SNMPAddressBlock(targetEntity.GetAddress(),
                    null, "0.0.0.0", null, 0,
                    1);
            addressList.insertElementAt(addressBlock, 0);
        }
        Enumeration ee = addressList.elements();
        SNMPAddressBlock[] newAddressBlocks;
        // The list always holds at least the target's block at this point, so the array has at
        // least one slot.
        int orgSize = addressList.size();
        newAddressBlocks = new SNMPAddressBlock[orgSize];
        int offset = 0;
        while (ee.hasMoreElements()) {
            try {
                addressBlock = (SNMPAddressBlock) ee.nextElement();
                // Each block is committed before the array is passed on for registration.
                addressBlock.Commit();
                newAddressBlocks[offset] = addressBlock;
                offset++;
            } catch (NoSuchElementException e) {
            }
        }
        if (newAddressBlocks.length != 0) {
            TWGSNMPDevice snmpDevice = TWGSNMPDevice.CheckAdd(
                    newAddressBlocks, deviceData);
            // The ID of the device that CheckAdd returns becomes the result of getMoid.
            moid = snmpDevice.GetDeviceID();
        }

        if (synchronous) {
            // Setting dontWait and notifying under the same lock the constructor waits on is what
            // lets it return.
            synchronized (this) {
                dontWait = true;
                notifyAll();
            }
        }

    } // end of AllDoneHere

    /*
     * Return moid.
     */
    public long getMoid() {
        // After a synchronous constructor has finished waiting, this holds the registered device's
        // ID; before AllDoneHere runs it is 0.
        return moid;
    }
}
