/*
 * Builds the base-information reply for a process manager command on an SNMP device. getBaseInfo
 * reads the client version and target object ID, then probes the device with CheckServices. The
 * probe submits one SNMP request for the service name and operating state and blocks until update
 * answers or 30 seconds pass. The probe result sets the group count, which shapes both the version
 * record and the process schema, so services appear as a second group only when the device
 * answered.
 */
package com.syrerio.twg.procman.agent.snmp;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.procman.agent.ProcMgrParameter;
import com.syrerio.twg.procman.agent.ProcMgrSignalDefs;
import com.syrerio.twg.procman.agent.ProcMgrVersion;
import com.syrerio.twg.procman.agent.ProcessListSchema;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPContext;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Utility class to retrieve attribute information from an SNMP device
 * to fill a response to a command.
 * 
 */
public class SNMPProcMgrAttributes {

    public static void getBaseInfo(Command cmd) {
        int numGroups = 1;

        // Input parameter 0 carries two unsigned 32-bit values: the client version at offset 0 and
        // the target object ID at offset 4.
        long clientVersion = IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0);
        long targetMoid = IntelByteBuffer.ReadULONG(cmd.InputParm(0), 4);

        CheckServices checkServices = new CheckServices(targetMoid);
        if (checkServices.isService()) {
            numGroups = 2;
        }

        // numGroups is already 1 or 2 here, so getProcessSchema skips its own probe and the device
        // is queried only once.
        cmd.AddOutputParm(getVerionInformation(numGroups).serialize(clientVersion));
        cmd.AddOutputParm(getProcessSchema(numGroups, 0L).serialize(clientVersion));
        cmd.AddOutputParm(getSignalDefinitions().serialize(clientVersion));

        String lang = new Locale("en", "US").getLanguage();
        // The buffer holds two bytes plus the language length, so "en" gives 4 bytes.
        IntelByteBuffer buf = new IntelByteBuffer(2 + lang.length());
        buf.WriteCompUnicode(lang);
        cmd.AddOutputParm(buf.GetBuffer());
        cmd.SetReturnCode(0L);
    }

    /**
     * A private class used to quickly determine if the target machine
     * has SNMP dpi service information available.  It issues one SNMP
     * GETNEXT request for the service name and operating state.
     */
    private static class CheckServices implements Observer {
        /**
         * Set only by update, and only when the response has the expected shape; otherwise it
         * stays false.
         */
        private boolean servicesExist;
        /**
         * Releases the constructor's wait loop once update has run or the wait has expired.
         */
        private boolean dontWait;

        /**
         * Class Constructor
         */
        public CheckServices(long targetMoid) {
            TWGSNMPDevice snmpDevice = TWGSNMPDevice.GetDeviceFromID(targetMoid);
            SNMPEntity source = null;
            SNMPEntity entity = null;
            SNMPContext context = null;
            SNMPPDU getnextPDU = null;
            SNMP snmpStack = null;
            InetAddress localAddress = null;

            try {
                localAddress = InetAddress.getLocalHost();
                // If the local host cannot be resolved, source stays null and is passed to
                // SubmitPDU unchanged.
                source = new SNMPEntity(localAddress.getHostAddress());
            } catch (UnknownHostException e) {
            }
            entity = new SNMPEntity(snmpDevice.GetAddress());
            context = new SNMPContext(snmpDevice.GetContext());

            getnextPDU = new SNMPPDU(161, this);
            getnextPDU.setVersion(snmpDevice.getVersion());
            getnextPDU.AddVblItem(0, SNMPProcessGatherer.SV_SVC_NAME);
            getnextPDU.AddVblItem(0, SNMPProcessGatherer.SV_SVC_OPERATING_STATE);

            snmpStack = TWGSNMPDevice.GetSNMPStack();
            if (snmpStack != null) {
                // Waiting happens only when SubmitPDU returns 1; any other result leaves
                // servicesExist false without blocking.
                if (snmpStack.SubmitPDU(source, entity, context, getnextPDU) == 1) {
                    //Now we will wait for the PDU to come back VIA the update method
                    synchronized (this) {
                        try {
                            while (!dontWait) {
                                wait(30 * 1000);
                                // dontWait is set after the first return from wait, so the loop
                                // waits at most once for 30 seconds, whether it was notified or
                                // timed out.
                                dontWait = true;
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }

        public boolean isService() {
            return servicesExist;
        }

        public void update(Observable o, Object arg) {
            SNMPPDU pdu = (SNMPPDU) o;

            if (pdu.IsTimedOut() == false) {
                SNMPPDU rsp = pdu.GetResponsePDU();
                // The reply counts as service data only if it has exactly two variable bindings,
                // their names start with the service name and state OIDs, and their types are 4
                // and 2.
                if (rsp != null && rsp.GetError() == 0 && rsp.GetVblCount() == 2
                        && rsp.GetVblItemName(1).startsWith(SNMPProcessGatherer.SV_SVC_NAME)
                        && rsp.GetVblItemName(2).startsWith(SNMPProcessGatherer.SV_SVC_OPERATING_STATE)
                        && rsp.GetVblItemType(1) == 4
                        && rsp.GetVblItemType(2) == 2) {
                    servicesExist = true;
                }
            }
            // Runs on timeout and on rejected replies too, so the blocked constructor always wakes
            // up.
            synchronized (this) {
                dontWait = true;
                notifyAll();
            }
        }
    }

    /**
     * Builds the ProcMgr version information for the given number of groups
     * 
     * @return The version infromation class
     */
    public static ProcMgrParameter getVerionInformation(int numGroups) {
        ProcMgrVersion version = new ProcMgrVersion(0, 0L, numGroups);

        return version;
    }

    /**
     * Passing 0 groups makes the private overload probe the device itself.
     */
    public static ProcessListSchema getProcessSchema(long moid) {
        return getProcessSchema(0, moid);
    }

    /**
     * Retrieve process list group and field information for the supplied
     * Device.
     * 
     * @param moid
     *            Managed Object ID of the supplied device
     * @return The schema for the supplied Device
     */
    private static ProcessListSchema getProcessSchema(int numGroups, long moid) {
        ProcessListSchema schema = new ProcessListSchema();

        // Group 1 and its five fields are added unconditionally.
        schema.addGroup(1, 2, false);
        schema.addFieldtoGroup(1, 2, 196608L);
        schema.addFieldtoGroup(1, 3, 196608L);
        schema.addFieldtoGroup(1, 1, 98305L);
        schema.addFieldtoGroup(1, 17, 65540L);
        schema.addFieldtoGroup(1, 28, 196608L);

        // Zero means the caller does not know the group count; a probe that finds services raises
        // it to 2, otherwise it stays 0 and no second group is added.
        if (numGroups == 0) {
            CheckServices checkServices = new CheckServices(moid);
            if (checkServices.isService()) {
                numGroups = 2;
            }
        }

        // Group 2 with its two fields is added only when numGroups is above 1.
        if (numGroups > 1) {
            schema.addGroup(2, 0, false);
            schema.addFieldtoGroup(2, 2, 196608L);
            schema.addFieldtoGroup(2, 15, 65571L);
        }

        return schema;
    }

    /**
     * Retrieve the signal definition information
     * 
     * @return The signal information
     */
    public static ProcMgrParameter getSignalDefinitions() {
        ProcMgrSignalDefs signals = new ProcMgrSignalDefs();

        return signals;
    }
}
