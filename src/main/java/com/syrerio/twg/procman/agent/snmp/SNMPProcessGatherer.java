package com.syrerio.twg.procman.agent.snmp;

import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.ProcessGatherer;
import com.syrerio.twg.procman.agent.ProcessListItem;
import com.syrerio.twg.procman.agent.TWGProcess;
import com.syrerio.twg.procman.agent.TWGService;
import com.syrerio.twg.snmp.SNMP;
import com.syrerio.twg.snmp.SNMPContext;
import com.syrerio.twg.snmp.SNMPEntity;
import com.syrerio.twg.snmp.SNMPPDU;
import com.syrerio.twg.snmp.TWGSNMPDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * This class is used to build and maintain the lists of processes and services
 * through the SNMP interface. The dpi hrSWRunTable and dpi Services Table is
 * scanned to retrieve all of the process and service information.
 * <p>
 * 
 * @see TWGService
 * @see TWGProcess
 * @see ProcessGatherer
 */
public class SNMPProcessGatherer extends ProcessGatherer implements Observer {
    /**
     * hrSWRunTable columns, walked together with one GETNEXT per row.
     */
    private static final String HR_SW_RUN_NAME = "1.3.6.1.2.1.25.4.2.1.2"; // Name of a process
    private static final String HR_SW_RUN_PATH = "1.3.6.1.2.1.25.4.2.1.4"; // Path to exe
    private static final String HR_SW_RUN_PARAMETERS = "1.3.6.1.2.1.25.4.2.1.5"; // Run parameters
    private static final String HR_SW_RUN_PERF_CPU = "1.3.6.1.2.1.25.5.1.1.1"; // CPU time in hundredths of a second
    private static final String HR_SW_RUN_PERF_MEM = "1.3.6.1.2.1.25.5.1.1.2"; // Memory in KB

    /**
     * Public so that SNMPProcMgrAttributes can probe the same columns.
     */
    public static final String SV_SVC_NAME = "1.3.6.1.4.1.77.1.2.3.1.1"; // Services Name
    public static final String SV_SVC_OPERATING_STATE = "1.3.6.1.4.1.77.1.2.3.1.3"; // Services State

    private Vector procData = new Vector();
    private Vector serviceData = new Vector();
    /**
     * Bumped at most once per update callback, when an item is added or changed, and once per
     * pass that drops items; items carry it as their modification time.
     */
    private long mtime;
    /**
     * Set to mtime whenever an item is dropped, so processDeleted can report removals newer than a
     * given time.
     */
    private long dtime;
    private LongKeyTable procTable = new LongKeyTable();
    private SNMPEntity entity;
    private SNMPContext context;
    private SNMPEntity source;
    private SNMP snmpStack;
    private TWGSNMPDevice snmpDevice;
    /**
     * Shared handshake between the waiting gatherer thread and update; reset to false after each
     * wait so the next walk blocks again.
     */
    private boolean dontWait;

    /**
     * Class Constructor.
     */
    public SNMPProcessGatherer(long moid) {
        snmpDevice = TWGSNMPDevice.GetDeviceFromID(moid);
        if (snmpDevice == null && TWGRas.isTracePROCESS_MGR)
            TWGRas.error(32L, "Managed object is not an SNMP device!");
    }

    /**
     * Gathers the process information from the DPI Agent using the dpi
     * hrSWRunTable.
     * 
     * @return True if successful in obtaining the the process list
     */
    protected boolean gatherProcessDataCallback() {
        SNMPPDU pdu = null;

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering SNMPProcessGatherer.gatherProcessDataCallback()");
        }

        InetAddress localAddress = null;
        try {
            localAddress = InetAddress.getLocalHost();
            source = new SNMPEntity(localAddress.getHostAddress());
        } catch (UnknownHostException e) {
        }

        if (snmpDevice == null) {
            TWGRas.error(32L, "SNMP Device object is null");
            return false;
        }

        entity = new SNMPEntity(snmpDevice.GetAddress());
        context = new SNMPContext(snmpDevice.GetContext());

        pdu = new SNMPPDU(161, this);
        pdu.setVersion(snmpDevice.getVersion());
        pdu.AddVblItem(0, SNMPProcessGatherer.HR_SW_RUN_NAME);
        pdu.AddVblItem(0, SNMPProcessGatherer.HR_SW_RUN_PATH);
        pdu.AddVblItem(0, SNMPProcessGatherer.HR_SW_RUN_PARAMETERS);
        pdu.AddVblItem(0, SNMPProcessGatherer.HR_SW_RUN_PERF_CPU);
        pdu.AddVblItem(0, SNMPProcessGatherer.HR_SW_RUN_PERF_MEM);

        snmpStack = TWGSNMPDevice.GetSNMPStack();
        if (snmpStack != null && snmpStack.SubmitPDU(source, entity, context, pdu) == 1) {
            // Now we will wait for the PDU to come back VIA the update
            // method
            synchronized (this) {
                try {
                    while (!dontWait) {
                        // Waits until update reports the end of the walk; every submitted request
                        // ends in a response or a timeout, and update notifies if a submit fails.
                        wait(30 * 1000);
                    }
                    dontWait = false;
                } catch (InterruptedException e) {
                }
            }
        } else {
            TWGRas.error(32L, "SNMPProcessGatherer.gatherProcessDataCallback SNMP stack failed!");
            return false;
        }

        // Do not search for services if there are no Processes
        if (procData.size() == 0) {
            return false;
        }

        /* Search for the Services after we are done with the processes */
        pdu = new SNMPPDU(161, this);
        pdu.setVersion(snmpDevice.getVersion());
        pdu.AddVblItem(0, SNMPProcessGatherer.SV_SVC_NAME);
        pdu.AddVblItem(0, SNMPProcessGatherer.SV_SVC_OPERATING_STATE);

        // if the request was submitted we will wait for the response
        if (snmpStack != null) {
            if (snmpStack.SubmitPDU(source, entity, context, pdu) == 1) {
                // Now we will wait for the PDU to come back VIA the update
                // method
                synchronized (this) {
                    try {
                        while (!dontWait) {
                            wait(30 * 1000);
                        }
                        dontWait = false;
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        // Must run after both walks, since only the items update tagged during this pass are kept.
        removeDeadProcesses();
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.exit(32L, "Exiting SNMPProcessGatherer.gatherProcessDataCallback()");
        }
        return true;
    }

    /**
     * A callback for the thread that is actually scanning the dpi MIB. This
     * callback is invoked asynchronously when all or part of the dpi Mib has
     * been scanned. If the complete dpi MIB was scanned this callback notifies
     * the waiting thread.
     * 
     * @param o
     *            An observable object
     * @param arg
     *            A generic argument passed in from outside of this method
     */
    public void update(Observable o, Object arg) {
        int pid, vblCount;
        SNMPPDU pdu, rsp = null;
        TWGProcess tempProcess = new TWGProcess();
        TWGProcess oldProcess;
        TWGService tempService = new TWGService();
        TWGService oldService;
        String processName;
        String processPath;
        String processParameters;
        String fullCommandLine;
        String processOwnerName;
        String serviceName;
        String cpuTime;
        int processCpuTime;
        int processMemory;
        int serviceStatus;
        int index;
        int hours;
        int mins;
        int secs;
        boolean advanceTime = false;

        pdu = (SNMPPDU) o;

        // Check for time out
        if (pdu.IsTimedOut() == false) {
            rsp = pdu.GetResponsePDU();
            if (rsp != null && rsp.GetError() == 0) {
                // The table is identified by the first varbind alone; the other columns are
                // matched by prefix in any order, and those missing keep their defaults.
                if (rsp.GetVblItemName(1).startsWith(HR_SW_RUN_NAME) && rsp.GetVblItemType(1) == 4) {

                    // Create a new PDU
                    SNMPPDU nextPDU = new SNMPPDU(161, this);
                    nextPDU.setVersion(rsp.getVersion());

                    // Get pid
                    pid = Integer.parseInt(rsp.GetVblItemName(1).substring(rsp.GetVblItemName(1).lastIndexOf('.') + 1));

                    // Process Name
                    processName = rsp.GetVblString(1);
                    nextPDU.AddVblItem(0, rsp.GetVblItemName(1)); // Next Item

                    // Initialize Parameters
                    processPath = "";
                    processParameters = "";
                    processCpuTime = 0;
                    processMemory = 0;
                    vblCount = 2;

                    while (vblCount <= rsp.GetVblCount()) {
                        // Process Path
                        if (rsp.GetVblItemName(vblCount).startsWith(HR_SW_RUN_PATH)
                                && rsp.GetVblItemType(vblCount) == 4) {
                            processPath = rsp.GetVblString(vblCount);
                            nextPDU.AddVblItem(0, rsp.GetVblItemName(vblCount));

                        } // Parameters
                        else if (rsp.GetVblItemName(vblCount).startsWith(HR_SW_RUN_PARAMETERS)
                                && rsp.GetVblItemType(vblCount) == 4) {
                            processParameters = rsp.GetVblString(vblCount);
                            nextPDU.AddVblItem(0, rsp.GetVblItemName(vblCount));

                        } // Cpu
                        else if (rsp.GetVblItemName(vblCount).startsWith(HR_SW_RUN_PERF_CPU)
                                && rsp.GetVblItemType(vblCount) == 2) {
                            processCpuTime = rsp.GetVblInt(vblCount);
                            nextPDU.AddVblItem(0, rsp.GetVblItemName(vblCount));

                        } // Memory
                        else if (rsp.GetVblItemName(vblCount).startsWith(HR_SW_RUN_PERF_MEM)
                                && rsp.GetVblItemType(vblCount) == 2) {
                            processMemory = rsp.GetVblInt(vblCount);
                            nextPDU.AddVblItem(0, rsp.GetVblItemName(vblCount));

                        }
                        vblCount += 1;
                    }

                    // Put the path, name and parameters together
                    if (processPath.indexOf(processName) == -1) {
                        fullCommandLine = processPath + processName + " " + processParameters;
                    } else {
                        fullCommandLine = processPath + " " + processParameters;
                    }

                    // Default process owner name
                    processOwnerName = "";

                    // Fall back to the process name when no path or
                    // parameters are known
                    if (fullCommandLine.trim().equals("")) {
                        fullCommandLine = processName;
                    }

                    // Convert processCpuTime to seconds
                    processCpuTime = processCpuTime / 100;

                    // Calculate hours, minutes, seconds
                    hours = processCpuTime / 3600;
                    processCpuTime = processCpuTime % 3600;
                    mins = processCpuTime / 60;
                    processCpuTime = processCpuTime % 60;
                    secs = processCpuTime;

                    // Build cpuTime
                    cpuTime = "";
                    if (hours < 10) {
                        cpuTime += "0";
                    }
                    cpuTime += "" + hours + ":";
                    if (mins < 10) {
                        cpuTime += "0";
                    }

                    cpuTime += "" + mins + ":";
                    if (secs < 10) {
                        cpuTime += "0";
                    }

                    cpuTime += "" + secs;

                    tempProcess.setPid(pid);
                    tempProcess.setPidOwnerName(processOwnerName);
                    tempProcess.setProcessName(fullCommandLine.trim());
                    tempProcess.setCpuTime(cpuTime);
                    // hrSWRunPerfMem is in KB; the process stores bytes. Large values can overflow
                    // int.
                    tempProcess.setMemoryUsage(processMemory * 1024);
                    tempProcess.setCommand(processName.trim());

                    // The pid keys procTable, which holds the same objects as procData, so both
                    // must be kept in step.
                    oldProcess = (TWGProcess) procTable.FindObject(pid);
                    // Add the process if it is new, otherwise update it
                    if (oldProcess == null) {
                        if (advanceTime == false) {
                            advanceTime = true;
                            mtime++;
                        }
                        TWGProcess newProcess = (TWGProcess) tempProcess.clone();
                        newProcess.setMTime(mtime);
                        newProcess.tag();
                        procData.addElement(newProcess);
                        procTable.InsertObject(pid, newProcess);
                        if (TWGRas.isTracePROCESS_MGR && TWGRas.isDebugEnabledH(32L)) {
                            TWGRas.debugH(32L, "SNMPProcessGatherer.update() added process "
                                    + newProcess);
                        }
                    } else {
                        // A changed process is updated in place, so callers holding the object see
                        // the new values; the command is not updated.
                        if (!tempProcess.equals(oldProcess)) {

                            if (advanceTime == false) {
                                advanceTime = true;
                                mtime++;
                            }
                            oldProcess.setProcessName(fullCommandLine);
                            oldProcess.setPidOwnerName(processOwnerName);
                            oldProcess.setCpuTime(cpuTime);
                            oldProcess.setMemoryUsage(processMemory * 1024);
                            oldProcess.setMTime(mtime);
                            oldProcess.tag();
                        } else {
                            // Tagging marks the item as seen this pass, so removeDeadProcesses
                            // keeps it.
                            oldProcess.tag();
                        }
                    }

                    // The next request is sent from inside this callback, so the whole walk runs
                    // on the stack's callback thread while the gatherer waits.
                    if (snmpStack.SubmitPDU(source, entity, context, nextPDU) == 1) {
                        rsp = null;
                        return;
                    }
                }
                else
                    /* Check if we are looking for services */
                if (rsp != null && rsp.GetError() == 0 && rsp.GetVblCount() == 2
                        && rsp.GetVblItemName(1).startsWith(SV_SVC_NAME)
                        && rsp.GetVblItemName(2).startsWith(SV_SVC_OPERATING_STATE)
                        && rsp.GetVblItemType(1) == 4 && rsp.GetVblItemType(2) == 2) {
                    serviceName = rsp.GetVblString(1);
                    // The state value is shifted by 3 before it is stored as the service status.
                    serviceStatus = rsp.GetVblInt(2) + 3;

                    // create the new service
                    tempService.setServiceName(serviceName);
                    tempService.setStatus(serviceStatus);
                    // A service is found by its name (field 2); its equals also compares the status.
                    index = -1;
                    for (int i = 0; i < serviceData.size() && index == -1; i++) {
                        if (((TWGService) serviceData.elementAt(i)).getFieldValue(2).equals(serviceName))
                            index = i;
                    }
                    if (index == -1) {
                        oldService = null;
                        // A new service's sid is its position in serviceData; removing a service
                        // shifts later ones, so sids can stop matching indexes.
                        tempService.setSid(serviceData.size());
                    } else {
                        oldService = (TWGService) serviceData.elementAt(index);
                        tempService.setSid(index);
                    }

                    // Add the service if it is new, otherwise update it
                    if (oldService == null) {
                        if (advanceTime == false) {
                            advanceTime = true;
                            mtime++;
                        }
                        TWGService newService = (TWGService) tempService.clone();
                        newService.setMTime(mtime);
                        newService.tag();
                        serviceData.addElement(newService);
                        if (TWGRas.isTracePROCESS_MGR && TWGRas.isDebugEnabledH(32L)) {
                            TWGRas.debugH(32L, "SNMPProcessGatherer.update() added service "
                                    + newService);
                        }
                    } else {
                        if (!tempService.equals(oldService)) {
                            if (advanceTime == false) {
                                advanceTime = true;
                                mtime++;
                            }
                            oldService.setServiceName(serviceName);
                            oldService.setStatus(serviceStatus);
                            oldService.setMTime(mtime);
                            oldService.tag();
                        } else {
                            oldService.tag();
                        }
                    }

                    // Create a new PDU
                    SNMPPDU nextPDU = new SNMPPDU(161, this);
                    nextPDU.setVersion(rsp.getVersion());

                    // Add the new Vbl items to the PDU
                    nextPDU.AddVblItem(0, rsp.GetVblItemName(1)); // Next
                                                                  // Item
                    nextPDU.AddVblItem(0, rsp.GetVblItemName(2)); // Next
                                                                  // Item

                    if (snmpStack.SubmitPDU(source, entity, context, nextPDU) == 1) {
                        rsp = null;
                        return;
                    }
                }
            }
        }
        // Notify that we are done
        synchronized (this) {
            // Ends the current wait in gatherProcessDataCallback.
            dontWait = true;
            notifyAll();
        }
    }

    /**
     * Returns a vector of TWGProcesses that make up the process list as obtained
     * from the callback.
     * 
     * @return The vector of TWGProcess objects
     */
    public Vector getProcessData() {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering SNMPProcessGatherer.getProcessData()");
        }

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.exit(32L, "Exiting SNMPProcessGatherer.getProcessData()");
        }

        // The live vector is returned and is reordered by removeDeadProcesses during each gather.
        return procData;
    }

    /**
     * Returns an Enumeration of the processes (group 1) or the services
     * (group 2), or an empty enumeration for any other group.
     */
    public Enumeration getProcessData(int groupID) {

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.debug(32L, "SNMPProcessGatherer.getProcessData()");
        }
        if (groupID == 1) {
            return procData.elements();
        } else if (groupID == 2) {
            return serviceData.elements();
        } else {
            TWGRas.error(32L, "SNMPProcessGatherer: Cannot Find Specified Group " + groupID);

            // An empty enumeration, so callers can iterate without a null check.
            return new Enumeration() {
                public boolean hasMoreElements() {
                    return false;
                }

                public Object nextElement() {
                    return null;
                }
            };
        }
    }

    /**
     * Remove dead or untagged processes and services from their Vectors.
     * 
     */
    private void removeDeadProcesses() {
        TWGProcess p;
        TWGService service;
        int i, size;
        boolean removed = false;

        size = procData.size();
        for (i = 0; i < size; i++) {
            p = (TWGProcess) procData.firstElement();
            procData.removeElementAt(0);
            if (!p.tagged()) {
                procTable.RemoveObject(p.getPid());
                if (TWGRas.isTracePROCESS_MGR) {
                    TWGRas.debug(32L, "SNMPProcessGatherer.removeDeadProcesses() removed process " + p);
                }
                if (!removed) {
                    removed = true;
                    mtime++;
                }
                dtime = mtime;
            } else {
                p.untag();
                procData.addElement(p);
            }
        }

        size = serviceData.size();
        for (i = 0; i < size; i++) {
            service = (TWGService) serviceData.firstElement();
            serviceData.removeElementAt(0);
            if (!service.tagged()) {
                if (TWGRas.isTracePROCESS_MGR) {
                    TWGRas.debug(32L, "SNMPProcessGatherer.removeDeadProcesses() removed service "
                            + service);
                }
                if (!removed) {
                    removed = true;
                    mtime++;
                }
                dtime = mtime;
            } else {
                service.untag();
                serviceData.addElement(service);
            }
        }

        // Capacity is trimmed only when less than half is used, to avoid reallocating on every
        // pass.
        if (procData.capacity() > procData.size() * 2) {
            procData.trimToSize();
        }
        if (serviceData.capacity() > serviceData.size() * 2) {
            serviceData.trimToSize();
        }
    }

    /**
     * Returns true if the supplied time is less then the last time a process or
     * service was deleted from the lists.
     * 
     * @return True if an item was removed after the supplied time
     */
    public boolean processDeleted(long t) {
        // This is a strict comparison: a removal stamped with the same time t is not reported.
        if (dtime > t) {
            return true;
        }
        return false;
    }

    /**
     * Returns the time stamp of the most current gathered group of processes.
     * 
     * @return The last modification time of the process list
     */
    public long getMTime() {
        return mtime;
    }

    /**
     * Looks up a process (group 1) by pid or a service (group 2) by key.
     */
    public ProcessListItem getProcess(int group, Object key) {
        int index;
        if (group == 1) {
            // The key must be a Long; any other type throws ClassCastException.
            return (ProcessListItem) procTable.FindObject((Long) key);
        } else {
            if (group == 2) {
                // An unknown key gives index -1, and no item is returned.
                index = serviceData.indexOf(key);
                if (index == -1) {
                    return null;
                }
                return (ProcessListItem) serviceData.elementAt(index);
            } else
                return null;
        }
    }
}
