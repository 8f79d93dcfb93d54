package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.TWGDistConfigSetRecordsCmd;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Properties;

//
// Manages a job instance of a preference based distribution.
//
///////////////////////////////////////////////////////////////////////////////
class TWGSwDistCliPrefJob extends TWGSwDistJobTemplate
    implements Runnable, CommandReceivedListener, CommandCompleteListener {

    private TWGSwDistJobServiceNode prefJobSN;
    private TWGSwDistJobServiceNode workerSN;

    private String pkgName;
    private int jobID;
    private long activationCorrelator;
    private TWGSwDistJobInfo jobInfoReference;
    private long cID;
    private boolean clientDistributionComplete = false;
    private LongKeyTable clientDistTable;
    private LongValueSet clientDistList;
    private LongValueSet clientSuspList;
    private int jobExtendedStatus;
    private boolean createdFromAmp = false;
    private String ampName;
    private String ampComponentName;
    private String packageTitle;
    private boolean forcedStreaming = true;
    private int packageType = -1;
    private IntelByteBuffer ampNameBB;
    private IntelByteBuffer ampComponentNameBB;
    private LongValueSet moidsForAMS = new LongValueSet();
    private String fullyQualifiedPkgLocation;
    private TWGSwPackageCacheManager pkgCacheMgr;
    /**
     * pkgID starts at 12 and is never changed in this class.
     */
    private long pkgID = 12;
    private byte[] clientPrefDataBuff;
    private byte[] clientPrefDataLenBuff;

    private String GUIServiceNode;
    private long GUICorrelator;
    private int numberClients;
    private boolean haltServiceLoop;
    private boolean getPrefsCommand;

    private boolean cleanUpDone = false;

    TWGLog swDistLog;

    ///////////////////////////////////////////////////////////
    public TWGSwDistCliPrefJob( String pkgName,
                                int numClients,
                                long actCorr,
                                long GUICorr,
                                int jobID ) {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, jobID + " TWGSwDistCliPrefJob.start.");
        }
        GUICorrelator = GUICorr;
        this.numberClients = numClients;
        this.activationCorrelator = actCorr;
        // 4352 is the status that run treats as no error. Any other value stops the job before
        // distribution.
        jobExtendedStatus = 4352;
        this.pkgName = pkgName;
        this.jobID = jobID;
        clientPrefDataBuff = null;
        clientDistTable = new LongKeyTable();
        clientDistList = new LongValueSet();
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, jobID + " TWGSwDistCliPrefJob.start.");
        }
    }

    /////////////////////////////////////////////
    public void run() {

        Thread thread = Thread.currentThread();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.run. Job " + jobID);
        }

        try {
            ///////////////////////////////////////////////////////////////////
            // Establish this service nodes identity and register as command
            //   listener for all commands sent to this service node.
            ///////////////////////////////////////////////////////////////////
            prefJobSN = new TWGSwDistJobServiceNode("TWGSwDPrefJob_"+jobID);
            if ( prefJobSN.Create() ) {
                System.out.println("Prefs ServiceNode created");
            } else {
                System.out.println("Prefs ServiceNode create failed");
            }
            prefJobSN.RegisterDefaultCommandListener(this);

            workerSN = new TWGSwDistJobServiceNode("TWGSwDPrefWorker_"+jobID);
            if ( workerSN.Create() ) {
                System.out.println("Worker ServiceNode created");
            } else {
                System.out.println("Worker ServiceNode create failed");
            }

        } catch ( ServiceNodeException x ) {
            // Problem with service node...
            TWGRas.error (262144L, "TWGSwDistCliPrefJob.run. Job " + jobID +
                " SN exception", x);
            clientDistributionComplete = true;
            jobExtendedStatus = 4356;
        }

        // Service node creation failures only print a message and leave the status at 4352. Only a
        // thrown ServiceNodeException changes the status and ends the job here.
        if ( jobExtendedStatus != 4352 ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.run. Error encountered " +
                jobExtendedStatus);
            clientDistributionComplete = true;
        }

        //////////////////////////////////////////////////////////////
        // Get the GUI service node.  Try up to 30 times, a second
        // apart, and if not found, then end the job.
        //////////////////////////////////////////////////////////////
        int count = 0;
        // The GUI service node is polled up to 30 times, one second apart. An interrupt is logged
        // and still counts as one attempt.
        do {
            GUIServiceNode = TWGSwDistServer.getGUIServiceNode(GUICorrelator);
            if ( GUIServiceNode == null ) {
                try {
                    Thread.sleep(1000);
                } catch ( InterruptedException ix ) {
                    TWGRas.error (262144L,
                        "TWGSwDistCliPrefJob.run Interrupted while getting GUI SN.", ix);
                }
                count++;
            }
        } while ( (GUIServiceNode == null) && (count < 30) );

        if ( GUIServiceNode == null ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.run. Unable to get GUI service node...ending.");
            // Without a GUI node the loop below is skipped, and run goes straight to cleanUp.
            clientDistributionComplete = true;
        } else {
            // Set the state to immediately enter the service node loop and
            // tell the GUI we are ready for the pref data.
            haltServiceLoop = false;
            getPrefsCommand = false;
            tellGUIReady();
            // tellGUIReady runs before the loop starts, so a preference command can arrive while
            // the first pass is still running. CommandReceived is not synchronized with that pass.
            Thread.yield();
        }

        ////////////////////////////////////////////////////////////
        // Thread is waiting for pref data to come in via the GUI
        ////////////////////////////////////////////////////////////
        while (!clientDistributionComplete) {
            synchronized ( this ) {
                // The loop waits only after a full pass has set haltServiceLoop. Whoever adds work
                // must call notifyAll on this object, as tellJobToStop does, or the thread stays
                // parked in wait().
                if (haltServiceLoop) {
                    try {
                        // Halt the run loop until something notifies the object
                        wait();
                        // tellJobToStop sets clientDistributionComplete before notifying. This
                        // check makes the wakeup leave the loop at once instead of running one
                        // more distribution pass.
                        if ( clientDistributionComplete ) {
                            break;
                        }
                    } catch (InterruptedException ix) {
                        TWGRas.error (262144L,
                            "TWGSwDistCliPrefJob.run. " + jobID +
                            " Job interrupted unexpectedly!", ix);
                    }
                }

                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debugH (262144L,
                        "TWGSwDistCliPrefJob.run. " + jobID +
                        " Entering job distribution loop.");
                }

                TWGSwDistClientInfo ci = null;

                // cID is a field, and this loop assigns it on each pass. The value is read again
                // after the reflective constructor call and in the trace and error text, so it
                // must hold the current client for the whole iteration.
                for (int i = 0; i < clientDistList.Length(); i++) {
                    // haltServiceLoop is set only when clientDistList has at least one entry. With
                    // an empty list the outer loop never waits and keeps re-entering the
                    // synchronized block until clientDistributionComplete is set by another
                    // thread.
                    haltServiceLoop = true;
                    TWGSwDistClientInfo cInfo;

                    // A client gets a new distributor when it has no entry in clientDistTable or
                    // its entry is in state 8203. Clients that already hold a distributor in any
                    // other state are skipped, so repeated passes over clientDistList do not start
                    // a second distributor for the same client.
                    if ( ( cInfo = (TWGSwDistClientInfo) clientDistTable.FindObject(
                        cID = clientDistList.GetValue(i))) == null
                        || cInfo.getClientState() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)
                    {
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debugH (262144L,
                                "TWGSwDistCliPrefJob.run. " + jobID + " Client "
                                + cID + " about to create a distributor.");
                        }

                        // mOInfo is used without a null check, so every cID in clientDistList must
                        // also be present in the job client info table.
                        TWGSwDistMOInfo mOInfo =
                            (TWGSwDistMOInfo) getJobInfoReference().getJobClientInfoTable().FindObject(cID);

                        // Send the GUI a message about version 1 clients
                        String ver = mOInfo.getClientVersion();
                        // Only the leading character of the trimmed version string is tested, so
                        // "1.5" and "10" both match. A null version skips the message.
                        if ( (ver != null) && (ver.trim().startsWith("1")) ) {
                            tellGUIMessage(cID,mOInfo.getClientName(), 21760);
                        }

                        ///////////////////////////////////////////////////
                        // Get the distributor class information
                        ///////////////////////////////////////////////////
                        Properties MOProp = new Properties();
                        // The mapping file is reloaded for every client that needs a distributor,
                        // so edits to it take effect on the next client. A missing or unreadable
                        // file ends the whole job, not just this client.
                        try {
                            FileInputStream fis = new FileInputStream(
                                TWGEnvironment.getTempDataDirectory() + File.separator
                                + "SwDistMapping.properties");
                            MOProp.load(fis);
                            fis.close();
                        } catch (FileNotFoundException fnfx) {
                            TWGRas.error (262144L,
                                "TWGSwDistCliPrefJob.run. " +
                                "Native MO <-> distributor class mapping file not found...job fails.", fnfx);
                            clientDistributionComplete = true;
                            break;
                        } catch (IOException iox) {
                            TWGRas.error (262144L,
                                "TWGSwDistCliPrefJob.run. " +
                                "IO Exception on mapping file...job fails", iox);
                            clientDistributionComplete = true;
                            break;
                        }

                        String key =
                            (String) TWGSwDistServer.moidClassNames.FindObject(mOInfo.getMofoid());
                        // If key is null because the mofoid has no class name, no lookup is made
                        // and distClass is null, so the check below catches that case.
                        String distClass = (key == null) ? null : MOProp.getProperty(key);

                        // An unmapped key also ends the job for all clients. The break leaves the
                        // for loop only, and the while loop then stops on
                        // clientDistributionComplete.
                        if ( distClass == null ) {
                            TWGRas.error (262144L,
                                "TWGSwDistCliPrefJob.run. Key " + key +
                                " returned null class in map file");
                            clientDistributionComplete = true;
                            break;
                        }

                        Long parmLong = new Long(cID);

                        TWGSwDistDistributor swDist = null;

                        // fullyQualifiedPkgLocation is never assigned in this class, so the
                        // distributor receives whatever value the field holds, which may be null.
                        Object[] parmList = {this, fullyQualifiedPkgLocation, parmLong};

                        Exception x = null;

                        try {
                            // The constructor is looked up by exact parameter types, with
                            // this.getClass() first. The distributor class must declare a public
                            // constructor taking exactly (TWGSwDistCliPrefJob, String, Long).
                            Class[] parmTypes = {this.getClass(),
                                Class.forName("java.lang.String"), Class.forName("java.lang.Long")};
    
                            try {
                                Class c =  Class.forName(distClass);
                                Constructor distConstruct = c.getConstructor(parmTypes);
                                swDist = (TWGSwDistDistributor) distConstruct.newInstance(parmList);
    
                            } catch (NoSuchMethodException nsmx) {
                                x = nsmx;
                                TWGRas.error (262144L,
                                    "TWGSwDistCliPrefJob.run. No such method Exception");
    
                            } catch (ClassNotFoundException cnfx) {
                                x = cnfx;
                                TWGRas.error (262144L,
                                    "TWGSwDistCliPrefJob.run. Class not found Exception");
    
                            } catch (InstantiationException ix) {
                                x = ix;
                                TWGRas.error (262144L,
                                    "TWGSwDistCliPrefJob.run. Instantiation Exception");
    
                            } catch (InvocationTargetException itx) {
                                x = itx;
                                TWGRas.error (262144L,
                                    "TWGSwDistCliPrefJob.run. Invocation target Exception");
    
                            } catch (IllegalAccessException iax) {
                                x = iax;
                                TWGRas.error (262144L,
                                    "TWGSwDistCliPrefJob.run. Illegal access Exception");
                            }
                        } catch ( ClassNotFoundException cnfx ) {
                            x = cnfx;
                        }

                        // A reflection failure marks only this client as 8204 through
                        // updateClientState. An entry without a distributor is inserted into
                        // clientDistTable first, so the failure is reported and the client is not
                        // retried on later passes.
                        if (x != null) {
                            TWGRas.error (262144L,
                                "TWGSwDistCliPrefJob.run. Client " +
                                cID + " failed because of exception.", x);
                            // The java class for this distributor could not be initialized...set state to exception error
                            // so the reporting structure can be updated...
                            clientDistTable.InsertObject(cID,
                                new TWGSwDistClientInfo(cID, (TWGSwDistDistributor) null));
                            updateClientState(cID, TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);

                        } else {
                            // Add the distributor to the jobs client distributor table
                             ci = new TWGSwDistClientInfo(cID, swDist);
                            // Add this object to the distribution table so that the client can retrieve it.
                            clientDistTable.InsertObject(cID, ci);
                            if ( swDist != null ) {
                                // getPrefsCommand is consumed by the first new distributor only,
                                // which gets state 4 and is started at once. Every later one gets
                                // state 5 and is not started here.
                                if ( getPrefsCommand ) {
                                    swDist.setClientState(4);
                                    getPrefsCommand = false;
                                    // Tell the distributor it is OK to get preference info now
                                    swDist.SwDistDistributor();
                                } else {
                                    swDist.setClientState(5);
                                }
                            }
                        }
                    } else {
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debugH (262144L,
                                "TWGSwDistCliPrefJob.run. " + jobID + " Client "
                                + cID + " already has a distributor.");
                        }
                    }
                }

            } // sync

        } // while (!clientDistributionComplete);

        /////////////////////////////////////////////////////
        // Clean up
        /////////////////////////////////////////////////////
        cleanUp();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.run. Job " + jobID);
        }
    }

    public void setClientPrefDataLenBuff(byte[] buf) { clientPrefDataLenBuff = buf; }
    public byte[] getClientPrefDataLenBuff() { return clientPrefDataLenBuff; }

    public void setClientPrefDataBuff(byte[] buf) { clientPrefDataBuff = buf; }
    public byte[] getClientPrefDataBuff() { return clientPrefDataBuff; }

    ////////////////////////////////////////////////////////////////////////
    // Receives the commands sent to the pref job service node.
    ////////////////////////////////////////////////////////////////////////
    public boolean CommandReceived( ServiceNode mySn, Command cmd ) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.CommandReceived.");
        }

        // Command code 6 carries the preference data. Parameter 0 is the length buffer and
        // parameter 1 is the data, stored in that order.
        if ( cmd.CommandCode() == TWGSwDistConstants.CLIENT_PREF_GUI_DATA ) {
            // Remember the preference data
            setClientPrefDataLenBuff(cmd.InputParm(0));
            setClientPrefDataBuff(cmd.InputParm(1));

            // Only clients that already have a distributor entry receive the data. Clients added
            // after this point do not get the preference data from this command.
            long keys[] = clientDistTable.GetAllKeys();

            // Walk through the table and send the preference data to each distributor.
            for ( int i = 0; i < keys.length; i++ ) {
                // A client whose distributor could not be made has already failed
                if ( ((TWGSwDistClientInfo) clientDistTable.FindObject(keys[i])).getClientReference() == null )
                    continue;
                boolean sendToAgent = true;

                // Determine client version before forwarding preference data.
                TWGSwDistMOInfo mOInfo =
                    (TWGSwDistMOInfo) getJobInfoReference().getJobClientInfoTable().FindObject(keys[i]);

                // Agents at version 3 or later get the preference data as a config record.
                int fVer = majorVersion(mOInfo.getClientVersion());
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debugH(262144L,
                        "TWGSwDistCliPrefJob.CommandReceived. Agent version is " + fVer);
                }
                if ( fVer >= 3 ) {
                    sendToAgent = false;

                    LongValueSet foid =
                        TWGSwDistServer.getFoid(activationCorrelator);

                    if ( foid == null ) foid = new LongValueSet();

                    // The config record is only used when no FOIDs are defined;
                    // otherwise the data goes to the distributor.
                    if ( foid.Length() == 0 ) {
                        TWGDistConfigSetRecordsCmd csr =
                            new TWGDistConfigSetRecordsCmd();

                        // Create buffer for both data items
                        byte[] buf = new byte[cmd.InputParm(0).length +
                            cmd.InputParm(1).length];
                        // First data item is the length, second data item follows
                        System.arraycopy(cmd.InputParm(0),0, buf, 0, cmd.InputParm(0).length);
                        System.arraycopy(cmd.InputParm(1),0, buf, cmd.InputParm(0).length,
                            cmd.InputParm(1).length);

                        csr.addRecordUpdateRequest("SwDistPref",keys[i],buf);

                        try {
                            workerSN.SendCommand(csr);

                            // The return code is read right after the synchronous send. Any
                            // non-zero result falls back to sending through the distributor.
                            if ( csr.ReturnCode() == 0L ) {
                                // Tell the GUI things are OK
                                tellGUIResult(keys[i], mOInfo.getClientName(), 0);
                            } else {
                                // Any failure of the config-record path falls back to the
                                // distributor, so the agent still gets the data.
                                sendToAgent = true;
                            }

                        } catch (ServiceNodeClosedException sncx) {
                            TWGRas.debug (262144L,
                                "TWGSwDistCliPrefJob.CommandReceived. " +
                                "ServiceNodeClosedException.", sncx);
                            sendToAgent = true;
                        } catch (InterruptedException ix) {
                            TWGRas.debug (262144L,
                                "TWGSwDistCliPrefJob.CommandReceived. " +
                                "InterruptedException.", ix);
                            sendToAgent = true;
                        } catch (ServiceNodeException snx) {
                            TWGRas.debug (262144L,
                                "TWGSwDistCliPrefJob.CommandReceived. " +
                                "ServiceNodeException.", snx);
                            sendToAgent = true;
                        }
                    }
                }

                if ( sendToAgent ) {
                    // Grab the reference to the job distributor for this client
                    TWGSwDistClientInfo distributorInfo =
                        (TWGSwDistClientInfo) clientDistTable.FindObject(keys[i]);

                    // Set the state to send data
                    distributorInfo.getClientReference().setClientState(5);
                    distributorInfo.getClientReference().SwDistDistributor();
                }
            }
        } else {

            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.CommandReceived." +
                " Unknown command code " +
                Long.toHexString(cmd.CommandCode()) +
                " received from " + cmd.DestinationAddress());
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.CommandReceived.");
        }
        return true;
    }

    ////////////////////////////////////////////////////////////////
    public synchronized boolean tellGUIRetrievingData() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L,
                "TWGSwDistCliPrefJob.tellGUIRetrievingData.");
        }

        boolean rc = true;

        // Create the command to be sent
        Command cmd = new Command(TWGSwDistConstants.TELL_GUI_RETRIEVING_DATA);

        // Set where you want the command to go...
        cmd.SetDestinationAddress(GUIServiceNode);

        try {
            // Ready and retrieving-data notifications go through prefJobSN. Data, result, error
            // and message notifications go through workerSN.
            prefJobSN.SendAsynchCommand(cmd);
        } catch ( Exception x ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.tellGUIRetrievingData. Exception sending service node", x);
            rc = false;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L,
                "TWGSwDistCliPrefJob.tellGUIRetrievingData.");
        }
        return rc;
    }

    ////////////////////////////////////////////////////////////////
    public synchronized boolean tellGUIReady() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.tellGUIReady.");
        }

        boolean rc = true;

        // Create the command to be sent
        Command cmd = new Command(TWGSwDistConstants.TELL_GUI_READY);

        // Set where you want the command to go...
        cmd.SetDestinationAddress(GUIServiceNode);

        try {
            prefJobSN.SendAsynchCommand(cmd);
        } catch ( Exception x ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.tellGUIReady. Exception sending service node", x);
            rc = false;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.tellGUIReady.");
        }
        return rc;
    }

    ////////////////////////////////////////////////////////////////
    public synchronized boolean tellGUIData(byte[] data1, byte[] data2) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.tellGUIData.");
        }

        if ( data1 == null ) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug (262144L, ".tellGUIData. DATA 1 is NULL");
            }
        } else {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug (262144L, ".tellGUIData. DATA1 NOT NULL");
            }
        }

        boolean rc = true;

        // Create the command to be sent
        Command cmd = new Command(TWGSwDistConstants.TELL_GUI_DATA);

        // Set where you want the command to go...
        cmd.SetDestinationAddress(GUIServiceNode);

        cmd.AttachInputParm(data1);
        cmd.AttachInputParm(data2);

        try {
            // data1 and data2 are attached even when null; only data1 is checked, and only for
            // tracing.
            workerSN.SendAsynchCommand(cmd);
        } catch ( Exception x ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.tellGUIData. Exception sending service node", x);
            rc = false;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.tellGUIData.");
        }
        return rc;
    }

    ////////////////////////////////////////////////////////////////
    public synchronized boolean tellGUIResult(long moid, String name, int status) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.tellGUIResult.");
        }

        boolean rc = true;

        // Create the command to be sent
        Command cmd = new Command(TWGSwDistConstants.TELL_GUI_RESULT);

        // Set where you want the command to go...
        cmd.SetDestinationAddress(GUIServiceNode);

        // Each GUI notification has three parameters in a fixed order: an 8-byte moid, the UTF-8
        // name sized exactly to its encoding, and a 4-byte code. The receiver depends on this
        // layout.
        byte[] buf1 = new byte[8];
        IntelByteBuffer.WriteLong64(buf1, moid, 0);
        cmd.AddInputParm(buf1);

        byte[] buf2 = new byte[IntelByteBuffer.GetUTF8Length(name)];
        IntelByteBuffer.WriteUTF8(buf2, name, 0);
        cmd.AddInputParm(buf2);

        byte[] buf3 = new byte[4];
        IntelByteBuffer.WriteULONG(buf3, status, 0);
        cmd.AddInputParm(buf3);

        try {
            workerSN.SendAsynchCommand(cmd);

        } catch ( Exception x ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.tellGUIResult. Exception sending service node", x);
            rc = false;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.tellGUIResult.");
        }
        return rc;
    }

    ////////////////////////////////////////////////////////////////
    public synchronized boolean tellGUIError(long moid, String name, int errCode) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.tellGUIError.");
        }

        boolean rc = true;

        // Create the command to be sent
        Command cmd = new Command(TWGSwDistConstants.TELL_GUI_ERROR);

        // Set where you want the command to go...
        cmd.SetDestinationAddress(GUIServiceNode);

        byte[] buf1 = new byte[8];
        IntelByteBuffer.WriteLong64(buf1, moid, 0);
        cmd.AddInputParm(buf1);

        byte[] buf2 = new byte[IntelByteBuffer.GetUTF8Length(name)];
        IntelByteBuffer.WriteUTF8(buf2, name, 0);
        cmd.AddInputParm(buf2);

        byte[] buf3 = new byte[4];
        IntelByteBuffer.WriteULONG(buf3, errCode, 0);
        cmd.AddInputParm(buf3);

        try {
            workerSN.SendAsynchCommand(cmd);

        } catch ( Exception x ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.tellGUIError. Exception sending service node", x);
            rc = false;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.tellGUIError.");
        }
        return rc;
    }

    ////////////////////////////////////////////////////////////////
    public synchronized boolean tellGUIMessage(long moid, String name, int code) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.tellGUIError.");
        }

        boolean rc = true;

        // Create the command to be sent
        Command cmd = new Command(TWGSwDistConstants.TELL_GUI_MESSAGE);

        // Set where you want the command to go...
        cmd.SetDestinationAddress(GUIServiceNode);

        byte[] buf1 = new byte[8];
        IntelByteBuffer.WriteLong64(buf1, moid, 0);
        cmd.AddInputParm(buf1);

        byte[] buf2 = new byte[IntelByteBuffer.GetUTF8Length(name)];
        IntelByteBuffer.WriteUTF8(buf2, name, 0);
        cmd.AddInputParm(buf2);

        byte[] buf3 = new byte[4];
        IntelByteBuffer.WriteULONG(buf3, code, 0);
        cmd.AddInputParm(buf3);

        try {
            workerSN.SendAsynchCommand(cmd);

        } catch ( Exception x ) {
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.tellGUIError. Exception sending service node", x);
            rc = false;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.tellGUIError.");
        }
        return rc;
    }

    // Returns the reference to the client distribution table
    public LongKeyTable getClientDistTable() { return clientDistTable; }
    public int getJobID() { return jobID;  }

    // Returns the reference to the package cache manager object
    //////////////////////////////////////////////////////
    public TWGSwPackageCacheManager getPkgCacheMgr() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit (262144L, "TWGSwDistCliPrefJob.getPkgCacheMgr.");
        }
        return pkgCacheMgr;
    }

    // Returns the package type
    //////////////////////////////////////////////////////
    public int getPkgType() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit (262144L, "TWGSwDistCliPrefJob.getPkgType. " +
                packageType);
        }
        return packageType;
    }

    // Returns the pkg id
    //////////////////////////////////////////////////////
    public long getPkgID() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit (262144L, "TWGSwDistCliPrefJob.getPkgID.");
        }
        return pkgID;
    }

    //////////////////////////////////////////////////////
    public long getActivationCorrelator() {
        return activationCorrelator;
    }

    //////////////////////////////////////////////////////
    public void addDistributor(long clientRef) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L,
                "TWGSwDistCliPrefJob.addDistributor.");

            TWGRas.debug (262144L,
                "TWGSwDistCliPrefJob.addDistributor. Job" + jobID +
                " client " + clientRef);
        }
        clientDistList.InsertValue(clientRef);

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L,
                "TWGSwDistCliPrefJob.addDistributor.");
        }
    }

    public TWGSwDistJobServiceNode getJobSNReference() { return prefJobSN; }

    ////////////////////////////////////////////
    public void tellJobToStop(boolean b) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.tellJobToStop");
        }

        // jobInfoReference must have been set with setJobInfoReference before this runs.
        jobInfoReference.setEndTime(System.currentTimeMillis());

        TWGSwDistClientInfo info = null;

        // Walk through the job table, set each distributor's state and run it
        for ( Enumeration e = clientDistTable.GetObjects(); e.hasMoreElements(); ) {
            info = (TWGSwDistClientInfo) e.nextElement();
            TWGSwDistDistributor dist = null;
            // Get the distributor reference
            dist = info.getClientReference();
            if ( dist != null ) {
                // Every distributor is forced to state 8202 and run before the run loop is
                // released, so they finish before cleanUp closes the service nodes.
                dist.setClientState(TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS);
                dist.SwDistDistributor();
            }
        }

        // Set the done flag then run the thread again to do cleanup (and
        // notify anyone who is waiting)
        clientDistributionComplete = true;
        // clientDistributionComplete is written outside the lock. The notifyAll wakes a thread
        // parked in run's wait, which then checks the flag and exits.
        synchronized (this) {notifyAll();}

        // cleanUp may run here and again from run. The cleanUpDone guard makes the second call a
        // no-op.
        cleanUp();
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.tellJobToStop");
        }
    }

    ///////////////////////////////
    private void cleanUp() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L, "TWGSwDistCliPrefJob.cleanUp");
        }

        // Only want to clean up once since both run and tellJobToStop
        // call this.
        synchronized (this) {
            if ( cleanUpDone ) {
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug (262144L,
                        "TWGSwDistCliPrefJob.cleanUp. been here before - exiting");
                }
                return;
            }

            // Report the job as ending
            TWGSwDistServer.reportJobInfo(
                jobID, TWGSwDistConstants.JOB_TYPE_CLIPREF,
                TWGSwDistConstants.JOB_COMPLETE,
                activationCorrelator);

            try {
                if ( prefJobSN != null ) prefJobSN.Close();
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug (262144L,
                        "TWGSwDistCliPrefJob.cleanUp. closed pref job SN");
                }

            } catch ( ServiceNodeException prefSne ) {
                TWGRas.error (262144L,
                    "TWGSwDistCliPrefJob.cleanUp. Job " + jobID +
                    " pref job SN exception", prefSne);
            }

            try {
                if ( workerSN != null ) workerSN.Close();
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug (262144L,
                        "TWGSwDistCliPrefJob.cleanUp. closed worker SN");
                }

            } catch ( ServiceNodeException workerSne ) {
                TWGRas.error (262144L,
                    "TWGSwDistCliPrefJob.cleanUp. Job " + jobID +
                    " pref job worker SN exception", workerSne);
            }

            cleanUpDone = true;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.cleanUp");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Set the client's state, will also try to notify the main server object if
    // a client completes/fails or is suspended and the main object needs
    // to know.  This method should be synchronized since each client
    // distributor thread can call it.  This is tantamount to a callback method.
    ////////////////////////////////////////////////////////////////////////////
    public synchronized void updateClientState(long clientRef, int state) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L,
                "TWGSwDistCliPrefJob.updateClientState.");
        }

        TWGSwDistMOInfo mOInfo = (TWGSwDistMOInfo)
            getJobInfoReference().getJobClientInfoTable().FindObject(clientRef);

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug (262144L,
                "TWGSwDistCliPrefJob.updateClientState. Job " + jobID +
                " client " + clientRef);

            TWGRas.debugH (262144L,
                "TWGSwDistCliPrefJob.updateClientState. Job " + jobID +
                " Client " + clientRef + ". State " + Integer.toHexString(state) +
                ".");
        }

        // Find the distributor object for this client
        TWGSwDistClientInfo clientInfo =
            (TWGSwDistClientInfo) clientDistTable.FindObject(clientRef);

        if ( clientInfo == null ) {
            // Client not in table...could be major problem.
            TWGRas.error (262144L,
                "TWGSwDistCliPrefJob.updateClientState. Job " + jobID +
                " The client " + clientRef + " not found!");
            return;
        }

        // The state is stored before the switch, so 8195 sets it a second time with the same
        // value.
        clientInfo.setClientState(state);

        // React to completion/failure/suspension:
        switch ( state ) {
            case TWGSwDistConstants.DISTRIBUTOR_SUSPENDED:
                clientInfo.setClientState(state);
                break;

            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS:
                // 8202 records the client in moidsForAMS, then falls through to the shared
                // completion handling for 8203 and 8204.
                moidsForAMS.InsertValue(clientRef);
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED: // FALL THROUGH
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL: // FALL THROUGH

                if ( state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED ) {
                    // Remember the suspended client
                    if ( clientSuspList == null
                        ) clientSuspList = new LongValueSet();
                    clientSuspList.InsertValue(clientRef);
                    clientDistList.RemoveValue(clientRef);
                }

                clientInfo.setEndTime(System.currentTimeMillis());

                boolean distributionComplete =
                    TWGSwDistServer.reportClientInfo(
                    jobID, clientRef, state);

                // The server decides when the whole job is complete. This sets the flag and
                // notifies a waiting run thread.
                if ( distributionComplete ) {
                    clientDistributionComplete = true;
                    notifyAll();
                }

                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug (262144L,
                        "TWGSwDistCliPrefJob.updateClientState. Job " + jobID +
                        " Client " + clientRef + ". State " +
                        Integer.toHexString(state) + ". Time " +
                        clientInfo.getDistributionTime());
                }

                String completeStatus;
                if ( state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS ) {
                    completeStatus = " successful";
                } else if ( state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED ) {
                    completeStatus = " suspended";
                } else {
                    completeStatus = " failed";
                }

                // Distribution time is in milliseconds. For example, 12345 ms gives 12 seconds and
                // 3 tenths.
                long eTimeSecs =
                    (clientInfo.getDistributionTime() / 1000);
                long eTimeTenths =
                    ((clientInfo.getDistributionTime() % 1000) / 100);

                break;

            default:
                // swDistLog is never assigned in this class, so this path needs it to be set
                // elsewhere, or it throws NullPointerException. mOInfo may also be null here.
                swDistLog.writeAll("Job " + jobID + ": Client " +
                    mOInfo.getClientName() +
                    ": unexpected error.  Client state: " +
                    state +
                    ". Notify support.",
                    1L, 0, jobID);

                break;
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit (262144L, "TWGSwDistCliPrefJob.updateClientState.");
        }
    }

    // The CommandCompleteListener interface
    //////////////////////////////////////////////
    public void CommandComplete( Command cmd ) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry (262144L,
                "TWGSwDistCliPrefJob.CommandComplete.");
        }

        int cmdReturnCode = (int) cmd.ReturnCode();

        // No return code has a case of its own, so every completion is logged as unexpected.
        switch ( cmdReturnCode ) {
            default:
                TWGRas.error (262144L,
                    "TWGSwDistCliPrefJob.CommandComplete. Job " + jobID +
                    " Unexpected Command Complete from: " +
                    cmd.DestinationAddress() + " Return code " +
                    Integer.toHexString(cmdReturnCode));
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.exit (262144L,
                        "TWGSwDistCliPrefJob.CommandComplete.");
                }
                return;
        }
    }

    /////////////////////////////////////////////////////////////
    // Provides access to the instantiating job info class
    public void setJobInfoReference(TWGSwDistJobInfo ref) {
        jobInfoReference = ref;
    }

    // Returns a reference to the job info class object that created this object
    public TWGSwDistJobInfo getJobInfoReference() {
        return jobInfoReference;
    }

    ///////////////////////////////////////////////////////////
    public boolean distributeByStreaming() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit (262144L,
                "TWGSwDistCliPrefJob.distributeByStreaming. " + forcedStreaming);
        }
        return forcedStreaming;
    }

    /////////////////////////////////////////////////////////////
    // Get the redirector list.
    /////////////////////////////////////////////////////////////
    public String[] getRedirectorList(long moid) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistCliPrefJob.getRedirectorList.");
            TWGRas.debug(262144L,
                "TWGSwDistCliPrefJob.getRedirectorList. Job " + jobID );
        }

        // TODO: Modify the following to use the moid.
        long preferredRedirListKey = moid;
        String redirList[] = TWGSwDistServer.getRedirectorList();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistCliPrefJob.getRedirectorList.");
        }
        return redirList;
    }

    ///////////////////////////////////////////////////////////////////////////
    public int getJobExtendedStatus() { return jobExtendedStatus; }

    // Returns the leading integer part of a version string, or 0 if there is none.
    private static int majorVersion(String ver) {
        if ( ver == null ) return 0;
        ver = ver.trim();
        int end = 0;
        while ( end < ver.length() && end < 9 && Character.isDigit(ver.charAt(end)) ) end++;
        return ( end == 0 ) ? 0 : Integer.parseInt(ver.substring(0, end));
    }
}
