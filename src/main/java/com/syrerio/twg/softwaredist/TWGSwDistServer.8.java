package com.syrerio.twg.softwaredist;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import java.util.Vector;

public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener, RemoteMOStateChangeListener, Runnable {

    // nested class for share processor
    class ShareProcessor implements Runnable {
        /**
         * Created once per processor and closed when run() finds no busy agents left.
         */
        ServiceNode srvNode = null;
        Vector busyAgents = null;

        ShareProcessor() {
            // start share processor
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.entry(262144L, "TWGSwDistServer.ShareProcessor.start. ");
            }
            try {
                // If creating the node throws, srvNode stays null and run() later fails on
                // SendCommand or Close.
                srvNode = new ServiceNode();
            } catch (ServiceNodeClosedException sncx) {
            } catch (BadServiceNodeImplException bsnix) {
            } catch (ServiceNodeException snx) {
            }
            busyAgents = new Vector();
        }

        /**
         * The vector is not guarded by the poll loop, so an agent added during a pass is still
         * scanned in that pass if it lands before the loop's end.
         */
        public void addAgentToPoll(BusyAgentInfo bai) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.addAgentToPoll. "
                        + bai.getQryCmd().DestinationAddress());
            }
            busyAgents.addElement(bai);
        }

        public void run() {
            // query all busy agents every three and a half minutes
            while (busyAgents.size() > 0) {
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. ");
                }
                try {
                    // Sleep 210000 ms (3 * 60000 + 30000) before each pass; an interrupt only ends
                    // the wait early, and the loop goes on polling.
                    Thread.sleep(3 * 60 * 1000 + 30 * 1000);
                } catch (InterruptedException ix) {
                }
                Vector agentsThatCompleted = null; // created if needed
                for (int i = 0; i < busyAgents.size(); i++) {
                    BusyAgentInfo b = (BusyAgentInfo) busyAgents.elementAt(i);
                    TWGSwDistShare s = b.getShare();
                    long pkg = b.getPkgID();
                    // Each poll sends a copy, so the stored query command's return code is never
                    // changed by a reply.
                    Command c = new Command(b.getQryCmd()); // clone a new command
                    // A failed send leaves the return code at -1, so the agent counts as finished
                    // and its share user is removed.
                    c.SetReturnCode(-1L); // stays non-zero if the command is not answered
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Checking for busy agent " + c.DestinationAddress());
                    }
                    try {
                        srvNode.SendCommand(c);
                    } catch (ServiceNodeClosedException sncx) {
                    } catch (ServiceNodeException snx) {
                    } catch (InterruptedException ix) {
                    }
                    long rc = c.ReturnCode();
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Busy agent " + c.DestinationAddress() + " returned " + Long.toHexString(rc));
                    }
                    // Any non-zero code, including a send failure or a closed node, releases the
                    // package's use of the share.
                    if (rc != 0) { // error marks that task has finished
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Removing share " + s.getShareName() + " user for package " + Long.toString(pkg, 36));
                        }
                        s.removeUser(pkg);
                        if (agentsThatCompleted == null) {
                            agentsThatCompleted = new Vector();
                        }
                        agentsThatCompleted.addElement(b);
                    }
                }
                // Finished agents are removed after the scan, because removing them during the
                // index loop would skip the next element.
                if (agentsThatCompleted != null) {
                    // go through list of agents that are done and remove them from busyAgents
                    for (int i = 0; i < agentsThatCompleted.size(); i++) {
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "TWGSwDistServer.ShareProcessor.run. Removing agent " + ((BusyAgentInfo)
                                         agentsThatCompleted.elementAt(i)).getQryCmd().DestinationAddress() + " from busy list");
                        }
                        busyAgents.removeElement(agentsThatCompleted.elementAt(i));
                    }
                }
                agentsThatCompleted = null;
            }
            // time to shutdown work object (ServiceNode)
            try {
                srvNode.Close();
            } catch (ServiceNodeException snExc) {
            }
        }
    }

    /**
     * Ties a share and package ID to the command used to ask the agent whether it is still busy.
     */
    class BusyAgentInfo {
        TWGSwDistShare share;
        long pkgID;
        Command qryCmd;

        BusyAgentInfo(TWGSwDistShare s, long id, Command c) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistServer.BusyAgentInfo. " + c.DestinationAddress());
            }

            share = s;
            pkgID = id;
            qryCmd = c;
        }

        TWGSwDistShare getShare() {
            return share;
        }

        long getPkgID() {
            return pkgID;
        }

        Command getQryCmd() {
            return qryCmd;
        }
    } // end BusyAgentInfo

} // end com.syrerio.twg.softwaredist.TWGSwDistServer.java
