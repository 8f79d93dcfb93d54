package com.syrerio.twg.softwaredist;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGManagedObjectRestartCommand;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener,
        RemoteMOStateChangeListener, Runnable {

    private static ServiceNode sn;
    private static LongKeyTable distJobTable = new LongKeyTable();
    private static LongValueSet clientInUseSet;
    private static TWGSwDistServer me;
    private static LongKeyTable swDistActivationsTable;

    private class UpdateRedirectorProperties implements Runnable {
        private Command rcvdCmd;

        UpdateRedirectorProperties(Command cmd) {
            rcvdCmd = cmd;
        }

        /**
         * Waits until the global config is valid and then sends command 92 to the destination of
         * the received command.
         */
        public void run() {
            if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwDistServer.UpdateRedirectorProperties.run");

            //check if global config is valid
            while (!isGlobalConfigValid()) {
                //config is not valid - sleep and check again a second later
                try {
                    TWGRas.debugH(262144L,"TWGSwDistServer.UpdateRedirectorProperties.run. Waiting for global config.");
                    Thread.sleep(1000);
                } catch (InterruptedException ix) {
                    TWGRas.error(262144L,"TWGSwDistServer.UpdateRedirectorProperties.run.Interrupted during wait for global config.");
                }
            }

            Command cmd = new Command(92L);
            cmd.SetDestinationAddress(rcvdCmd.DestinationAddress());
            ServiceNode srvNode = null;
            try {
                // A new ServiceNode is created for each send. Every send failure is ignored, so
                // run always reaches its exit trace.
                srvNode = new ServiceNode();
                srvNode.SendCommand(cmd);
            } catch (ServiceNodeClosedException sncx ) {
            } catch (BadServiceNodeImplException bsnix ) {
            } catch (ServiceNodeException snx ) {
            } catch (InterruptedException ix) {
            }

            if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwDistServer.UpdateRedirectorProperties.run");
        }
    }

    /**
     * Static and synchronized on the class, so notifications are handled one at a time; the
     * createCatDistJob call below takes the same lock again, which Java allows because the lock is
     * reentrant.
     */
    private static synchronized void jobNotification(TWGRemoteTaskActivation rmtAct, int jobID, long moid) {

        if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering TWGSwDistServer.jobNotification() job ID = " + jobID + " moid = " + moid);

        TWGSwDistJobTemplate job = null;
        TWGSwDistJobInfo jobInfo = null;
        boolean matchNotFound = true;
        // The scan holds the table lock. After the break, job and jobInfo still point at the entry
        // whose activation correlator matches this remote activation.
        synchronized (distJobTable) {
            long[] key = distJobTable.GetAllKeys();
            for(int i = 0; i < key.length; i++) {
                jobInfo = (TWGSwDistJobInfo)distJobTable.FindObject(key[i]);
                if (jobInfo != null) {
                    job = jobInfo.getJobReference();
                    if (job != null) {
                        if (job.getActivationCorrelator() == rmtAct.getRmtActID()) {
                            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - found match");
                            matchNotFound = false;
                            break;
                        }
                    }
                }
            }
        }

        if (matchNotFound) {
            TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error could not find matching correlators");
            return;
        }

        TWGSwDistCatJob catdist = null;
        // A match is either a category job itself or a plain distribution job. A plain job is
        // mapped to the category it belongs to, so the code below always works on a category.
        if (job instanceof TWGSwDistCatJob) {
            catdist = (TWGSwDistCatJob)job;
        } else {
            catdist = ((TWGSwDistJob)job).category;
        }

        // This only peeks at the next index. createCatDistJob calls getNextPkgIndex for the same
        // moid, so both calls must return the same index when more packages remain.
        int pkgIndex = catdist.peekNextPkgIndex(moid);
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - pkgIndex = "+pkgIndex + " for moid "+ moid);
        // -88: every package has been delivered to this client
        if (pkgIndex == -88) {
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - all pkgs delivered for moid "+ moid);
            //have sent all pkgs for this client for this category - so reboot if needed
            if (catdist.rebootAtEndOfCategory() && catdist.okToRebootMoidAtEndOfCat(moid)) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - #1 category reboot needed for client "+ moid);

                // The restart command is built for a one-element set, so only this client is
                // rebooted, not the whole category.
                LongValueSet clientSet = new LongValueSet();
                clientSet.InsertValue(moid);
                TWGManagedObjectRestartCommand rsCmd = new TWGManagedObjectRestartCommand(0, clientSet);
                try {
                    // This is sent asynchronously. Failures are only logged, and the client is
                    // still marked finished below.
                    sn.SendAsynchCommand(rsCmd);
                } catch (ServiceNodeException sne ) {
                    sne.printStackTrace();
                    TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error ServiceNodeException sending restart command \n\t"+sne);
                } catch (InterruptedException ie ) {
                    ie.printStackTrace();
                    TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error InterrutpedException senind restart command \n\t"+ie);
                }
            }

            TWGRemoteTaskActivation rta = null;
            rta = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(catdist.getActivationCorrelator());

            int moidStatus;
            if (catdist.getDistributionStatusOfCurrentPkgForMoid(moid)) {
                moidStatus = 2;
            } else {
                moidStatus = 3;
            }
            // The client is marked done and stopped and released from the in-use set before it is
            // removed from the category. This keeps the agent count check below accurate.
            rta.getClients().setClientTaskStatus(moid,2);
            rta.getClients().stopClient(moid,2);
            clientInUseSet.RemoveValue(moid);

            catdist.removeAgent(moid);

            // Only the last client to finish triggers stopCatJob. With three agents the category
            // stops on the third completion.
            if (catdist.getAgentCount() == 0) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - all agents have had their pkgs delivered. Stop the category");
                stopCatJob(catdist);
            }

        // -99: no package data known for this client
        } else if (pkgIndex == -99) {
            TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error, could not find any data for moid "+ moid);
        } else {
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - more pkgs to send for moid "+ moid);

            //if pkg failed for this client then need to stop processing this client
            if (catdist.getDistributionStatusOfCurrentPkgForMoid(moid)) {

                //previous pkg sent successfully, so send next pkg to client
                createCatDistJob(rmtAct, moid, catdist);
            } else {
                //previous pkg to client failed, so no more pkgs will be sent to this client
                if (catdist.rebootAtEndOfCategory() && catdist.okToRebootMoidAtEndOfCat(moid)) {
                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.jobNotification() - #2 category reboot needed for client "+ moid);

                    LongValueSet clientSet = new LongValueSet();
                    clientSet.InsertValue(moid);
                    TWGManagedObjectRestartCommand rsCmd = new TWGManagedObjectRestartCommand(0, clientSet);
                    try {
                        sn.SendAsynchCommand(rsCmd);
                    } catch (ServiceNodeException sne ) {
                        sne.printStackTrace();
                        TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error ServiceNodeException sending restart command \n\t"+sne);
                    } catch (InterruptedException ie ) {
                        ie.printStackTrace();
                        TWGRas.error(262144L,"TWGSwDistServer.jobNotification() - Error InterrutpedException senind restart command \n\t"+ie);
                    }
                }

                TWGRemoteTaskActivation rta = null;
                rta = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(catdist.getActivationCorrelator());

                // On failure the client is closed with status 3 and removed from the category. The
                // category is not stopped here, even if this was its last agent.
                rta.getClients().setClientTaskStatus(moid,3);
                rta.getClients().stopClient(moid,3);
                clientInUseSet.RemoveValue(moid);

                catdist.removeAgent(moid);
            }
        }

        if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwDistServer.jobNotification()");
    }

    /**
     * Creates one distribution job that holds a single package for a single client. A category is
     * delivered one package per client at a time.
     */
    public static synchronized void createCatDistJob(TWGRemoteTaskActivation rmtAct, long moid, TWGSwDistCatJob catdist)
    {
        if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering TWGSwDistServer.createCatDistJob() moid = " + moid);

        // This call advances the client's position in the category; jobNotification only peeks at
        // it.
        int pkgIndex = catdist.getNextPkgIndex(moid);

        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - pkgIndex = "+pkgIndex);

        String pkgName = catdist.getPkgName(pkgIndex);
        long pkgID = catdist.getPkgID(pkgIndex);

        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - Creating dist job for pkgName = "+pkgName+" pkgID = "+pkgID);

        LongKeyTable jobClientInfoTableCat = new LongKeyTable();
        TWGRemoteManagedObject moCat = TWGRemoteTaskManager.getRemoteManagedObject(moid);
        // The per-client info records the remote activation ID, which links the new job back to
        // this activation.
        TWGSwDistMOInfo moInfoCat = new TWGSwDistMOInfo(rmtAct.getRmtActID(), moCat);

        jobClientInfoTableCat.InsertObject(moid, moInfoCat);

        LongValueSet moidSet = new LongValueSet();
        moidSet.InsertValue(moid);

        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - creating new dist job");
        // me must already be set before any category job is created.
        int newjobID = me.createDistJob( pkgName, pkgID, rmtAct.getRmtActID(), rmtAct.getEngActID(),
                moidSet, jobClientInfoTableCat, rmtAct.getToid(), catdist);
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServer.createCatDistJob() - new dist job id = " +newjobID + " and has clients " + moidSet);
        // The category records which job is currently serving this client.
        catdist.setAgentCurJobID( moid, newjobID);

    }

    public static synchronized void SwDistLOG(long actCorr, String msgKey, int level, long correlator) {

        // Messages go to the activation's log when the activation is still in the table. Otherwise
        // they fall back to the error trace.
        TWGRemoteTaskActivation log = null;
        log = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(actCorr);

        if (null != log) {
            log.logMessage("com.syrerio.twg.softwaredist.TWGSwDistTaskResources", msgKey, level, (int)correlator);
        } else {
            // Only the text before the first "|" is the resource key. For example,
            // "ftpSockError|host|21" looks up "ftpSockError". A key without "|" is used whole.
            int endIndex = msgKey.indexOf("|");
            endIndex = (endIndex == -1) ? msgKey.length() : endIndex;
            String rasMsg = TWGSwDistServer.getNlsString(msgKey.substring(0, endIndex));
            TWGRas.error(262144L, " Log Message: Sev "+level+" Sys ID "+correlator+" Key "+msgKey+" Msg "+rasMsg);
        }
    }

    public static synchronized void SwDistFTPLOG(long actCorr, int type, String[] data, int level, long correlator) {
        String msgData = "";
        // Each data item is prefixed with "|". For example, {"host","21"} gives "|host|21", and an
        // empty array adds nothing. SwDistLOG later splits the key off at the first "|".
        for(int i = 0; i < data.length; i++) {
            msgData += "|"+data[i];
        }

        String msg = null;
        // Maps an FTP error type to a message resource key. Types outside 1 to 20 log the key
        // "unknown".
        switch (type) {
            case 1:
                msg = "ftpUnknownHost";
                break;
            case 2:
                msg = "ftpSockOpenError";
                break;
            case 3:
                msg = "ftpSockWriteError";
                break;
            case 4:
                msg = "ftpSockAcceptError";
                break;
            case 5:
                msg = "ftpSockError";
                break;
            case 6:
                msg = "ftpInterrupedReply";
                break;
            case 7:
                msg = "ftpCWDReplyTO";
                break;
            case 8:
                msg = "ftpDELEReplyTO";
                break;
            case 9:
                msg = "ftpDELEReplyTO";
                break;
            case 10:
                msg = "ftpMKDReplyTO";
                break;
            case 11:
                msg = "ftpNLSTReplyTO";
                break;
            case 12:
                msg = "ftpPASSReplyTO";
                break;
            case 13:
                msg = "ftpPASVReplyTO";
                break;
            case 14:
                msg = "ftpPORTReplyTO";
                break;
            case 15:
                msg = "ftpQUITReplyTO";
                break;
            case 16:
                msg = "ftpRETRReplyTO";
                break;
            case 17:
                msg = "ftpRMDReplyTO";
                break;
            case 18:
                msg = "ftpSTORReplyTO";
                break;
            case 19:
                msg = "ftpTYPEReplyTO";
                break;
            case 20:
                msg = "ftpUSERReplyTO";
                break;
            default:
                msg = "unknown";
        };
        // The result passes through SwDistLOG, so it uses the same activation-log or trace
        // fallback.
        SwDistLOG(actCorr, msg+msgData, level, correlator);
    }

    public void taskDeactivated(TWGRemoteTaskActivation rmtAct) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistServer.taskDeactivated.");
            TWGRas.debug(262144L, "TWGSwDistServer.taskDeactivated. Task ID = "+rmtAct.getToid());
        }

        long[] key;
        // The keys are copied under the lock, and each entry is looked up again under the lock.
        // The lock is not held while jobs are stopped, and entries removed in the meantime come
        // back null and are skipped.
        synchronized(distJobTable) {
            key = distJobTable.GetAllKeys();
        }

        for (int i = 0; i < key.length; i++) {
            TWGSwDistJobInfo jobInfo = null;
            synchronized(distJobTable) {
                jobInfo = (TWGSwDistJobInfo)distJobTable.FindObject(key[i]);
            }
            if (jobInfo != null) {
                TWGSwDistJobTemplate job = jobInfo.getJobReference();
                if (job != null) {
                    if (job instanceof TWGSwDistCatJob) {
                        stopCatJob((TWGSwDistCatJob)job);
                    }
                    if (job.getActivationCorrelator() == rmtAct.getRmtActID()) {
                        // The job state is set to 4101 before the job is told to stop.
                        jobInfo.setJobState(4101);
                        job.tellJobToStop(false);
                    }
                }
            }
        }

        if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwDistServer.taskDeactivated.");
    }

}
