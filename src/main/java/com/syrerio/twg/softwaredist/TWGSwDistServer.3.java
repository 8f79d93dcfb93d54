package com.syrerio.twg.softwaredist;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskClients;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;

/**
* Software distribution server activity.
*/

public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener, RemoteMOStateChangeListener, Runnable {

    private static LongKeyTable distJobTable = new LongKeyTable();

    private static int jobID;

    private static TWGSwDistServer me;

    private static LongKeyTable swDistActivationsTable;

    private static LongValueSet swDistActivations;

    public static LongKeyTable moidClassNames;

    public static LongKeyTable moidAddressShadowNames;

    private static boolean globalConfigRead;

    private static boolean configBeingRead;

    private static boolean isDistributionJob = false;

    /**
     * Synchronized on the class, so reports are handled one at a time; the distJobTable lock is
     * also taken inside so that lookups and removals stay consistent with inserts done under that
     * lock in taskActivated.
     */
    public static synchronized void reportJobInfo (int jobID, int jobType, int jobState, long actCorr, boolean waitForAMS ) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "TWGSwDistServer.reportJobInfo");

        TWGSwDistJobInfo jobInfo;
        synchronized (distJobTable) {
            jobInfo = (TWGSwDistJobInfo) distJobTable.FindObject( jobID );
        }
        if( jobInfo == null ) {
            TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Job " + jobID +
                          ", state " + Integer.toHexString(jobState) + " not found!");
            return;
        }
        // Splits the elapsed milliseconds into whole seconds and tenths, e.g. 12345 ms gives 12
        // seconds and 3 tenths.
        long eTimeSecs  = jobInfo.getDistributionTime() / 1000;
        long eTimeTenths = (jobInfo.getDistributionTime() % 1000) / 100;

        // The decimal separator comes from the default locale, so the stop message reads "12.3" or
        // "12,3" depending on where the server runs.
        DecimalFormatSymbols        dfs = new DecimalFormatSymbols();

        switch( jobState ) {

        case 4099: // job complete
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.reportJobInfo() - Job Status = JOB_COMPLETE ");
            TWGRemoteTaskActivation rta = (TWGRemoteTaskActivation) swDistActivationsTable.FindObject(actCorr);
            TWGSwDistCatJob catdist = null;
            TWGSwDistJob distJob;
            if (jobInfo.getJobReference() instanceof TWGSwDistJob) {
                distJob = (TWGSwDistJob) jobInfo.getJobReference();
                catdist = distJob.category;
            }

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.reportJobInfo Job " + jobID + " took " + jobInfo.getDistributionTime() + " milliseconds.");

            // A completed component of a category distribution is reported through
            // jobNotification; only its job entry is removed, the activation is kept.
            if (catdist != null) {
                // Each component job of a category has one agent, so the first client value
                // identifies it.
                jobNotification(rta, jobID, jobInfo.getJobClientList().GetValue(0));
                synchronized (distJobTable) {
                    distJobTable.RemoveObject(jobID);
                }
                break;
            }

            // This check comes after the category branch, so category components are reported even
            // when no activation is on record.
            if( rta == null ) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo " + "Unable to find record of activation " + actCorr);
                break;
            }

            Object o = null;
            synchronized (distJobTable) {
                o = distJobTable.RemoveObject(jobID);
            }
            if (o == null) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Error removing job "
                             + jobID
                             + " from job table.  Not Found.");
            }

            // No stop message is logged for jobs of type 3
            if( jobType != 3) {

                // Message text is "serverStop", the job type in hex, "|", then seconds, separator
                // and tenths, e.g. type 10 and 12345 ms give "serverStopa|12.3".
                SwDistLOG(actCorr,"serverStop" + Integer.toHexString(jobType) + "|" + eTimeSecs + dfs.getDecimalSeparator() + eTimeTenths, 0, 0);
            }

            // The activation is held in both the table and the value set; both must be removed
            // together or the two collections fall out of step.
            if (swDistActivationsTable.RemoveObject(rta.getRmtActID()) == null) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Unable to find remote task activation in table.  ID=" + rta.getRmtActID());
            }

            if (!swDistActivations.RemoveValue(rta.getRmtActID())) {
                TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Unable to find activation ID in value set.  ID=" + rta.getRmtActID());
            }

            // An empty value set means no software distribution activation is still outstanding.
            if ((swDistActivations.Length()==0) && TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistServer.reportJobInfo No more activations exist.");
            }

            // Complete the remote task activation for distribution jobs
            if (jobInfo.getJobReference() instanceof TWGSwDistJob) {
                // Only distribution job references complete the activation here; other job kinds
                // leave it active.
                rta.deactivate();
            }

            break;

        default:
            TWGRas.error(262144L, "TWGSwDistServer.reportJobInfo Job " + jobID + ", state " +
                          Integer.toHexString(jobState) + " not handled!");

            if( jobType != 3) {

                // Unlike the normal stop message, seconds and tenths are separate "|" fields,
                // followed by the unhandled state in decimal.
                SwDistLOG(actCorr,"serverStopErr|" + eTimeSecs + "|" + eTimeTenths + "|" +
                          Integer.toString(jobState)
                          , 0, 0);
            }

        }
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "TWGSwDistServer.reportJobInfo");

    }

    /**
     * Performs category distribution
     */
    private void startCategoryDist(TWGRemoteTaskActivation rmtAct, TWGSwDistCatJob catdist) {
        // need to create jobs against all the moids here  -- one per agent.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "Entering TWGSwDistServer.startCategoryDist()");

        // One job is created per agent moid; an empty array creates no jobs.
        long[] moids = catdist.getAllAgentMoids();
        int len;
        int x;

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGSwDistServer.startCategoryDist() - starting job creation for moids ");

            int i;
            for (i = 0; i < moids.length; i++) {
                TWGRas.debug(262144L, "TWGSwDistServer.startCategoryDist() - moid[" + i + "] = " + moids[i]);
            }
        }

        // categories do not have a foid so we will just process this
        // on a per moid basis.
        len = moids.length;
        for (x = 0; x < len; x++) {
            createCatDistJob(rmtAct, moids[x], catdist);
        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "Exiting TWGSwDistServer.startCategoryDist()");
    }

    /**
     * Handles the task activation
     *
     */
    public void taskActivated( TWGRemoteTaskActivation rmtAct ) {

        boolean recycling_cat_dist = false;
        int action = 0;
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "TWGSwDistServer.taskActivated.");

        // Both activation collections are created on the first activation and kept for the life of
        // the class.
        if (swDistActivations == null) {
            swDistActivations = new LongValueSet();
        }

        // The activation is registered before any job is created, so reportJobInfo can find it by
        // its correlator.
        swDistActivations.InsertValue(rmtAct.getRmtActID());

        if (swDistActivationsTable == null) {
            swDistActivationsTable = new LongKeyTable();
        }

       swDistActivationsTable.InsertObject(rmtAct.getRmtActID(), rmtAct);

        String logName = rmtAct.getLogName();
        if (logName == null || logName.length() == 0) {
            logName = "SwDistLOG";   // we will use the default software dist log if task does not pass one
            rmtAct.setLogName(logName);
        }

        TWGRemoteTaskClients clientInfoTable = rmtAct.getClients();

        // Class names are fetched once on the first activation and reused afterwards.
        if (moidClassNames == null) {
            // the first time we get notified, stash the classes names and
            // shadow class names.
            moidClassNames = TWGRemoteTaskManager.getAllManagedObjectClassNames();
        }

        if (moidAddressShadowNames == null)
            moidAddressShadowNames = TWGRemoteTaskManager.getAllAddressShadowClassNames();

        String taskIDString = new String(rmtAct.getTaskID());
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "TASKID=" + taskIDString);

        String subtaskIDString = new String(rmtAct.getSubtaskID());
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "Subtask ID = " + subtaskIDString);

        String packageIdentifierString = null;
        String swDistPkg = null;
        long packageIdentifier = 0;
        // The toid is used to fetch both the task title and the task data blob.
        long taskToid = TWGRemoteTaskManager.getToid(taskIDString);

        String taskTitle = TWGRemoteTaskManager.getTaskTitle(taskToid);

        byte[] buf = TWGRemoteTaskManager.getTaskData(taskToid);
        IntelByteBuffer buffer = new IntelByteBuffer(buf);
        try {
            packageIdentifierString = buffer.ReadCompUnicode();
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Package id is: " + packageIdentifierString);
            try {
                // Package identifiers are base 36, e.g. "1z" parses to 71.
                packageIdentifier = java.lang.Long.parseLong(packageIdentifierString, 36);
            } catch (java.lang.NumberFormatException nfe) {
                // Use -1 rather than zero, which could be a valid identifier.
                packageIdentifier = -1;
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated.  Unable to determine packageID: " +
                                 packageIdentifierString, nfe);
                }
            }

        } catch (NullPointerException npx) {
            TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. No package ID found in activation.");
        }
        // The package name is the part of the task ID after the last '|'
        byte[] data = null;
        // 124 is the '|' character; with no '|' lastIndexOf gives -1 and the whole task ID becomes
        // the package name.
        int lastDelim = taskIDString.lastIndexOf(124);
        swDistPkg = new String(taskIDString.substring(lastDelim + 1));

        // Static flag reset for every activation; only the distribution and category branches set
        // it again.
        isDistributionJob = false;

        if( subtaskIDString.equals("distributeSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : distributeSubtask");
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Preparing to operate on: " + swDistPkg);

            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "distributionStart", 0, 0);

            action = 80; // distribution activation
            isDistributionJob = true;

        } else if( subtaskIDString.equals("deleteSrvSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : deleteSrvSubtask");

            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "maintenanceStart", 0, 0);

            action = 81; // maintenance activation
        } else if( subtaskIDString.equals("preferencesSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : preferencesSubtask");
            action = 50; // client preferences activation
        } else if( subtaskIDString.equals("checkFDSSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : checkFDSSubtask");
            action = 82; // service activation
        } else if( subtaskIDString.equals("refreshPkgSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : refreshPkgSubtask");
            action = 82; // service activation
            data = rmtAct.getTaskActData();
        } else if( subtaskIDString.equals("updateRedirPropsSubtask")) {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : updateRedirPropsSubtask");
        } else if( subtaskIDString.equals("distributeCatTask")) {

            // If this was a category distribution
            // then we need to collect a variable number of package IDs from this blob
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Received activation to : distributeCatTask");
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Preparing to operate on: " + swDistPkg);

            // Category task data holds a package count followed by a reboot short, read from the
            // same buffer after the package identifier string.
            int t_numPkgs = buffer.ReadLONG();
            int reboot = buffer.ReadSHORT();
            // An odd reboot value requests a reboot, e.g. 3 gives true and 2 gives false; a
            // negative odd value yields -1 and so gives false.
            boolean cat_reboot = (reboot % 2) == 1;


        // If no packages are listed, then bail out here.
        if ( t_numPkgs <= 0)  {
            TWGRas.error(262144L,"TWGSwDistServer.taskActivated() - ERROR: Category Empty");
            // An empty category is removed from both activation collections and deactivated with
            // -2 before returning, so no config thread or job is started.
            swDistActivationsTable.RemoveObject(rmtAct.getRmtActID());
            swDistActivations.RemoveValue(rmtAct.getRmtActID());
            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "errorCategoryEmpty", 0, 0);
            rmtAct.deactivate(-2);
            return; // We are leaving the method here.
        }

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "CatDist - Num of packages (from Task) = " + t_numPkgs);

            String pkgTaskID = null;

            String[] pnames;
            long[]   pIDs;
            long[]   pkgTaskToids;
            int[]       preboots;
            int i = 0;
            pIDs = new long[t_numPkgs];
            pnames = new String[t_numPkgs];
            preboots = new int[t_numPkgs];
            pkgTaskToids = new long[t_numPkgs];

            // i is incremented in the test, so inside the loop the current slot is i-1.
            while(i++ < t_numPkgs) {
                pkgTaskID = buffer.ReadCompUnicode();
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L,"CatDist - Package Task ID = " + pkgTaskID);
                }

                // get the toid of the package task.
                long pkgTaskToid = TWGRemoteTaskManager.getToid(pkgTaskID);
                pkgTaskToids[i-1] = pkgTaskToid;
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - toid = " + pkgTaskToid);

                // A package task with no valid toid is skipped entirely, leaving its name null, ID
                // 0 and reboot 0 in the arrays.
                if( pkgTaskToid <= 0) {
                    continue;
                }

                // now parse the package ID from the task data.
                byte[] buf_temp = TWGRemoteTaskManager.getTaskData(pkgTaskToid);
                if (buf_temp == null) {
                    TWGRas.error(262144L,"TWGSwDistServer.taskActivated() - Error buf_temp is null");
                    }

                try {
                    String pkgIDString = new String(IntelByteBuffer.ReadCompUnicode(buf_temp,0) );
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pkgIDString = " + pkgIDString);

            try {
              long pkgID_temp = java.lang.Long.parseLong(pkgIDString, 36);

              if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pkgID_temp = " + pkgID_temp);
                pIDs[i-1] = pkgID_temp;

            } catch (java.lang.NumberFormatException nfx) {
                // A bad package ID leaves that slot of pIDs at 0 and only marks packageIdentifier
                // as -1.
                packageIdentifier = -1;
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated.  Unable to determine packageID: " +
                                 packageIdentifierString, nfx);
                }
            }

            } catch (NullPointerException npe) {
              TWGRas.error(262144L, "TWGSwDistServer.taskActivated() - Error NullPointerException " + npe);
            }

              //now set the package name.
              int lastDelim_temp = pkgTaskID.lastIndexOf(124);
              pnames[i-1] = new String(pkgTaskID.substring(lastDelim_temp + 1));

              // next parse the package reboot bit.
              if( buffer.GetOffset() < buf.length ) {
                  preboots[i-1] = buffer.ReadUSHORT();
              } else {
                  preboots[i-1] =0;
              }
            } //end of loop through t_numPkgs
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pnames.length = " + pnames.length);
            }
            int xx;
            for(xx = 0; xx < t_numPkgs; xx++) {
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L,"TWGSwDistServer.taskActivated() - pnames[" + xx + "] = " + pnames[xx]);
                }
            }

            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "distributionStart", 0, 0);

            action = 86; // category distribution

            // With no moids no category job is created, and isDistributionJob stays false.
            if( rmtAct.getMoid().Length() == 0) {
                if (TWGRas.isTraceSW_DIST)
                  TWGRas.debug(262144L, "TWGSwDistServer.taskActivated() - moid set is empty. So quit ");
            } else {

            // jobID is incremented under the distJobTable lock, and the category job is inserted
            // before its component jobs are created, so they can find their parent entry.
            synchronized( distJobTable) {
                TWGSwDistCatJob distJob = new TWGSwDistCatJob (taskTitle, ++jobID, rmtAct.getRmtActID(), pnames, pIDs,  pkgTaskToids, preboots,
                                                               cat_reboot,rmtAct.getMoid());

                TWGSwDistJobInfo jobInfo = new TWGSwDistJobInfo(null, distJob);
                distJobTable.InsertObject(jobID, jobInfo);
                // create the jobs for each of the moids.
                startCategoryDist(rmtAct, distJob);
            }
            // Flag that this is a distribution job
            isDistributionJob = true;
            }
        } else {

            TWGRas.error(262144L, "TWGSwDistServer.taskActivated. Received activation to : " +
                          subtaskIDString );

            rmtAct.logMessage ( "com.syrerio.twg.softwaredist.TWGSwDistTaskResources", "errorStart", 0, 0);
            action  =-1;
        }

        // Unless the configuration is already being read, kick off the read thread
        if (!configBeingRead && !recycling_cat_dist) {
            // Cleared before the thread starts so that readers wait for the fresh configuration.
            globalConfigRead = false;
            GetConfigThread getConfig = new GetConfigThread( rmtAct.getRmtActID() );
            getConfig.setName("ConfigThread");
            getConfig.start();
        } else {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Avoid reading config...it is being read already.");
        }

        // Action values: 80 distribution, 50 client preferences, 81 maintenance, 82 service, 86
        // category, -1 unknown subtask; 0 (updateRedirPropsSubtask) does nothing here.
        switch (action) {
        case 80:
        case 50:
            LongValueSet clients = new LongValueSet();
            TWGRemoteManagedObject mo = null;
            Enumeration e;

            // Populate the MOID set
            LongKeyTable jobClientInfoTable = new LongKeyTable();
            int count = 0;
            if (clients == null) {
                TWGRas.error(262144L, "TWGSwDistServer.taskActivated. MOID is null!");
                return;
            }
            // build the client list from the activation
            for (e = clientInfoTable.enumerateClients(); e.hasMoreElements(); ) {
                count++;
                mo = (TWGRemoteManagedObject)e.nextElement();
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. MOID " + count + " is " + mo.getMoid());
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. Client name is " + mo.getName());
                // Each client moid goes into both the job's moid set and the per-client info table
                // keyed by moid.
                clients.InsertValue(mo.getMoid());

                TWGSwDistMOInfo mOInfo = new TWGSwDistMOInfo(rmtAct.getRmtActID(), mo);

                jobClientInfoTable.InsertObject(mo.getMoid(), mOInfo);
            }

            // Trace the FOID set
            LongValueSet foid = rmtAct.getFoid();
            int i;
            if ( foid != null) {

                for( i = 0; i < foid.Length();i++) {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. FOID " + i + " is " + foid.GetValue(i));
                    }
                }
            }
            // No job is created when the activation lists no clients.
            if (count == 0) {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.taskActivated. MOID set is empty.  So quit.");
                break;
            }

            if (action == 80) {
            // Distribution jobs get the package name, ID and task toid; preference jobs get only
            // the client sets.
            me.createDistJob( swDistPkg, packageIdentifier, rmtAct.getRmtActID(),
                                 rmtAct.getEngActID(), clients, jobClientInfoTable,
                                 rmtAct.getToid(), null);
            }
            else me.createCliPrefJob(rmtAct.getEngActID(), rmtAct.getRmtActID(), clients, jobClientInfoTable);
            break;

        case 81:
            // Maintenance jobs need no client list, only the package.
            me.createMaintJob(swDistPkg, packageIdentifier, rmtAct.getRmtActID(), 81);
            break;

        case 82:
            // data is only set for refreshPkgSubtask; checkFDSSubtask passes null.
            me.createServiceJob(swDistPkg, packageIdentifier, rmtAct.getRmtActID(),
                                rmtAct.getEngActID(), data);

            break;

        // Category jobs were already created in the category branch above; this case only traces.
        case 86:
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistServer.taskActivated() - TA - SERVER_DISTRIBUTE_PACKAGE_CATEGORY");
            }
            break;

        default: break;

        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "TWGSwDistServer.taskActivated.");
    }

}
