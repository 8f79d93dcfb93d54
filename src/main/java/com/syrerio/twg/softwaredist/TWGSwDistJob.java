/*
 * Runs one software-distribution job for a single package. The constructor reads the package's .fp
 * configuration. run, on its own thread, creates the job's service node, locks the package on the
 * package task server, and then starts one distributor thread per pending client on each pass
 * until the job is complete. Distributors and the run loop report outcomes through
 * updateClientState, which logs each outcome and sets clientDistributionComplete once the server
 * reports the job finished; tellJobToStop cancels every distributor and wakes run's wait. The run
 * loop, tellJobToStop and updateClientState share clientDistTable, clientDistList, clientSuspList
 * and clientDistributionComplete, and run reads the client list, jobInfoReference and jobToid, so
 * those must be set before the thread starts.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.engine.TWGDistConfigQueryRecordsCmd;
import com.syrerio.twg.engine.TWGDistConfigRecord;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.NotSerializableException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.text.DecimalFormatSymbols;
import java.util.Properties;

/**
 * Holds the state of one distribution job. It is Runnable so run executes on its own thread, and
 * it is the CommandCompleteListener for the lock and unlock commands it sends, which is the only
 * way packageLocked changes.
 */
class TWGSwDistJob extends TWGSwDistJobTemplate implements Runnable,
        CommandCompleteListener {
    
    public static final int             NATIVE_DIST_MAJOR_VERSION   =  2;
    public static final int             NATIVE_DIST_MINOR_VERSION   =  1;
    /**
     * When non-null, the job distributes one package of a category. run and updateClientState then
     * ask it for the client's current package index and that package's task ID, so status is also
     * loaded, saved and logged against the package's task.
     */
    TWGSwDistCatJob category = null;
    
    // THE JOB SERVICE NODE
    private TWGSwDistJobServiceNode     distJobSN;
    
    // INFORMATION ABOUT THE DISTRIBUTION
    private String                      pkgName;
    /**
     * Appears in log text, in the service node name "TWGSwDistJob_" plus the ID, and in every
     * client and job report sent to TWGSwDistServer.
     */
    private int                         jobID;
    /**
     * Passed to every SwDistLOG call and to reportJobInfo, tying log entries to this activation;
     * it is also the key for the FOID list used by the limited-share check in run.
     */
    private long                        activationCorrelator;
    private long                        engineActivationID;
    
    
    // JobInfo
    private TWGSwDistJobInfo            jobInfoReference;
    // ID OF CURRENT CLIENT FOR LOGGING
    private long                        cID;
    // TABLE AND LIST OF CLIENTS
    private boolean                     clientDistributionComplete;
    /**
     * Maps a client ID to its TWGSwDistClientInfo. A client gets an entry once run has tried to
     * start a distributor for it, and updateClientState logs and ignores any client without an
     * entry.
     */
    private LongKeyTable                clientDistTable;
    /**
     * Client IDs still to be distributed to, filled by addDistributor and addDistributorSet before
     * or while run loops; a client moves from here to clientSuspList when it reports
     * DISTRIBUTOR_COMPLETE_SUSPENDED.
     */
    private LongValueSet                clientDistList;
    // LIST OF CLIENTS THAT SUSPENDED DISTRIBUTIONS
    private LongValueSet                clientSuspList;
    // JOB EXTENDED STATUS
    private int                         jobExtendedStatus;
    
    
     // THE PACKAGE
    private String                      packageTitle;
    /**
     * When true, distributors stream the package and run creates no package cache manager. It is
     * taken from the .fp file, then set back to true for package types 5 and 6, for a package ID
     * of -1, and in run when no redirectors are known.
     */
    private boolean                     forcedStreaming;
    /**
     * Holds -1 until the .fp file is read; getPkgType hands it to distributors and to the run
     * loop, which gives type 7 special handling when a suspended client is met again.
     */
    private int                         packageType;
    /**
     * Taken from the .fp entries imported_as_uid and imported_password and handed out only through
     * getRunAsUid and getRunPassword.
     */
    private String                      runAsUid;
    private String                      runPassword;
    
    // CLIENTS THAT COMPLETED SUCCESSFULLY
    private LongValueSet                moidsForAMS;
        
    // THE PACKAGE CACHE MANAGER, IF ANY
        
    private String                      fullyQualifiedPkgLocation;
    /**
     * Created in run only when forcedStreaming is false, so getPkgCacheMgr returns null for a
     * streamed job or before run has reached that step.
     */
    private TWGSwPackageCacheManager    pkgCacheMgr;
    /**
     * A value of -1 marks an unknown package ID, which the constructor takes as a reason to force
     * streaming.
     */
    private long                        pkgID;
    // JOB CONTROL
    private boolean                     jobCanceled;
    private Thread                      t = null;
    // REMOTE INFORMATION
    private long                        remoteID;
    /**
     * The package name up to its first '.', used to build the .fp file name and sent as the only
     * parameter of the lock and unlock commands.
     */
    private String                      packageIdentifier;
    /**
     * Flipped by CommandComplete each time a command finishes with return code 1; run checks it
     * right after sending the lock command and fails every client while it is still false.
     */
    private boolean                     packageLocked;
    
    // SIB reference
    private long                        jobToid;
    
    //Flag which represents state (at least 1 successfull for now). Used in reporting the job info.
    private boolean                     atLeast1Succeeded = false;
    
    //Flag set when the status of the job has been processed
    private boolean                     statusProcessed = true;
    
    // Secret transmission security
    private byte[]                      secData = null;
    /**
     * Both blocks are null until run slices them out of secData; from then on each is an array,
     * empty when the data holds no usable length.
     */
    private byte[]                      pkgSecU = null;     // first block of the security data
    private byte[]                      pkgSecP = null;     // second block of the security data
    /**
     * Once set, later clients and passes of this job skip the delay, so the reboot or non-reboot
     * wait happens at most once per job object.
     */
    private boolean                     flagAlreadyWait = false; //flag to check that thread already waited for processing next package
    /**
     * Created by the first call to getSecretCookie and returned unchanged by later calls.
     */
    private String                      cookie;         // secret cookie
    
    // Tells whether the job still has clients to distribute to.
    public boolean hasDistributers() {
        // True when either the pending list or the suspended list still holds a client. For
        // example two pending and none suspended gives true, while none in either gives false; a
        // missing pending list always gives false.
        if ( clientDistList == null ) {
            return false;
        }
        // The suspended list is created lazily by updateClientState, so a null list counts as
        // empty and only the pending list decides.
        if ( clientSuspList == null ) {
            if ( clientDistList.Length() > 0 ) {
                return true;
            } else {
                return false;
            }
        }
        
        if ( (clientDistList.Length() == 0) && (clientSuspList.Length() == 0) ) {
            return false;
        } else {
            return true;
        }
    }

    
    // Start the job.
    public TWGSwDistJob(String pkgName, long pID, long corr, long engActID, int jobID) {
        // Sets the job up from the package's .fp file. Each setup error stores its own
        // jobExtendedStatus and returns early, leaving the remaining fields at their defaults, and
        // run then marks client distribution complete before its loop.
        if (TWGRas.isTraceSW_DIST){
            TWGRas.entry(262144L,
                    "TWGSwDistJob.start. " + jobID + " pkgName = " + 
                    pkgName);
        }
        
        // CLIENT TABLE
        clientDistTable = null;
        clientDistList = null;
        // CLIENT LIST
        clientSuspList = null;
        clientDistributionComplete = false;
        // This is the value run compares against to decide whether setup succeeded; every failure
        // path below that returns replaces it first.
        this.jobExtendedStatus = 4352;
        this.pkgName = pkgName;
        this.pkgID = pID;
        activationCorrelator    = corr;
        engineActivationID = engActID;
        this.jobID = jobID;
        // Streaming starts on and is replaced by the .fp file's forced_streaming value once the
        // file has been read.
        this.forcedStreaming = true;
        this.packageType = -1;
        jobCanceled = false;
        remoteID = -1;
        packageLocked = false;
        moidsForAMS = new LongValueSet();
        
        // The client table and list are created here, so addDistributor can be called right after
        // construction; the suspended list stays null until a client suspends.
        clientDistTable = new LongKeyTable();
        clientDistList = new LongValueSet();
        
    
        // Get the path to the SwDist data.
        String path = null;
        String key;
        String val;
        try {
            // The key and value name are assigned only after initialization succeeds; a failed
            // initialization ends setup with its own status before any path is read.
            Registry.initialize();
            key = "CurrentVersion";
            val = "SwDistPk";
        }
        catch (RegistryException re) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " Unable to initialize TWG Registry.", re);
            jobExtendedStatus = 4358;
            return;
        }
        try {
            // A RegistryException falls back to the SwDistPk directory under the root directory
            // and setup continues, while a NullPointerException from the read ends setup with its
            // own status.
            path = new String(Registry.getString(key, val));
        }
        catch (RegistryException re) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " Unable to get path from TWG registry.", re);
            // the default store under the root, where the package task server keeps the packages
            path = TWGEnvironment.getRootDirectory() + File.separator + "SwDistPk";
        }
        catch (NullPointerException npe){
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " Unable to get path from TWG registry.", npe);
            jobExtendedStatus = 4360;
            return;
        }
        
        // The location always ends in a separator before the package name is appended; for
        // example, where the separator is '/', the path /dist and the name abc.pkg give
        // /dist/abc.pkg.
        if (path == null) {
            path = "";
        }
        else if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        this.fullyQualifiedPkgLocation = path + pkgName;
        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                262144L,
                "TWGSwDistJob.start. " + jobID +
                " Full path of package is " +
                fullyQualifiedPkgLocation);
        }
        
        // pkgName must contain a '.', otherwise indexOf returns -1 and substring throws; for
        // abc.pkg the identifier is abc.
        packageIdentifier = new String(pkgName.substring(0,pkgName.indexOf('.')));;
        
        // Retrieve the package configuration from the .fp file.
        String fpFileString =
                new String(path + pkgName.substring(0,pkgName.indexOf('.'))
                + ".fp");
        // The configuration file sits next to the package as the identifier plus .fp, so abc.pkg
        // in /dist/ is configured by /dist/abc.fp.
        File fp = new File(fpFileString);
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " .fp file is determined to be " + fpFileString);
        }
        
        FileInputStream fis = null;
        // A missing .fp file is also written to the distribution log as pkgFileNotFoundErr, not
        // only traced, before setup ends.
        try { fis = new FileInputStream(fp); }
        catch (FileNotFoundException fnfx) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.start. FileNotFound Exception reading .fp file", fnfx);
            jobExtendedStatus = 4361;
            TWGSwDistServer.SwDistLOG(activationCorrelator,
                    "pkgFileNotFoundErr", TWGSwDistConstants.LOG_DETAIL_MED, 0L);
            return;
        }
        TWGPkgCfg pc = null;
        try
        {
            // TWGPkgCfg reads its values from the stream here; the stream is closed both on this
            // error path and after the values have been copied out.
            pc = new TWGPkgCfg(fis);
        }
        catch (IOException ix)
        {
            // An unreadable .fp file fails the job setup.
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.start. IO Exception reading .fp file", ix);
            jobExtendedStatus = 4361;
            try { fis.close(); }
            catch (IOException iox) { }
            return;
        }
        packageTitle =
            PkgUtilities.unescape((String)pc.get("package_title"));
        // package_type and forced_streaming are unboxed directly, so the .fp file has to supply
        // both for setup to finish.
        packageType     = ((Integer)pc.get("package_type")).intValue();
        forcedStreaming = ((Boolean)pc.get("forced_streaming")).booleanValue();
        String importedUid = (String)pc.get("imported_as_uid");
        String importedPassword = (String)pc.get("imported_password");
        // The parsed configuration is dropped once the needed values are copied, and a failure to
        // close the file is only logged.
        pc = null;
        try {
            fis.close();
        }
        catch (IOException iox) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.start IO Exception closing file.", iox);
        }
        if (TWGRas.isTraceSW_DIST){
            TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " Package Title is " + packageTitle);
            TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " Package Type is: " + packageType);
            TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " imported user " + importedUid);
            // The password never reaches the trace in clear; only whether one was imported shows,
            // as asterisks.
            TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " imported password " + (importedPassword == null ? null : "********"));
        }
        
        // Package types 5 and 6 are streamed whatever the .fp file's forced_streaming value says.
        if (  (packageType == 5) || (packageType == 6) ) {
            forcedStreaming = true;
        }

        // ADD IN HANDLING OF CREDENTIALS
        runAsUid = importedUid;
        runPassword = importedPassword;
        if ( pkgID == -1 ) {
            if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.start. " + jobID +
                    " Unknown packageID, setting forceStreaming TRUE");}
            forcedStreaming = true;
        }


        if (TWGRas.isTraceSW_DIST){
            TWGRas.exit(
                    262144L,
                    "TWGSwDistJob.start. " + jobID);
        }
    }
    
    
    // The thread running the software distribution.
    public void run() {
        Thread.currentThread();
        TWGRas.entry(262144L,
                "TWGSwDistJob.run. Job " + jobID);

        // Loads the stored status of the job's task first, so jobToid must already be set through
        // setToid; a category job loads the status of its current package's task as well.
        TWGSwDistServer.getStatusFromTask(jobToid);
        
        if ( category != null ) {
            // The first pending client decides which package of the category is current, so a
            // category job needs at least one client before run starts.
            long clientMoid = clientDistList.GetValue(0);
            int pkgIndex = category.getCurrentPkgIndex(clientMoid);
            long pkgToid = category.getPkgToid(pkgIndex);
            if (TWGRas.isTraceSW_DIST){
                TWGRas.debug(
                        262144L,
                        "TWGSwDistJob.run() - clientMoid = " + clientMoid
                        + " pkgIndex = " + pkgIndex + " pkgToid = " + pkgToid);
            }
            TWGSwDistServer.getStatusFromTask(pkgToid);
        }
        
        
        // WAIT FOR GLOBAL CONFIGURATION
        while (!TWGSwDistServer.isGlobalConfigValid()) {
            // Polls once a second until the server's global configuration is valid; an interrupt
            // is only logged and the loop keeps waiting, so there is no timeout.
            try {
                if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                        262144L,
                        "TWGSwDistJob.run. Job " + jobID +
                        " Waiting for global config.");}
                Thread.sleep(1000);
            }
            catch (InterruptedException ix) {
                TWGRas.error(
                        262144L,
                        "TWGSwDistJob.run. Job " + jobID +
                        "Interrupted during wait for global config.", ix);
            }
        }
        
        // If redirectors are not known to be available...set force
        // streaming to true.
        if (TWGSwDistServer.getRedirectorObjectReferences() == null) {
            this.forcedStreaming = true;
        }
        
        // CREATE THE JOB SERVICE NODE
        try {
            // The service node is named after the job ID. If it cannot be created, run returns at
            // once with the job marked complete, before any lock, unlock or report.
            distJobSN = new TWGSwDistJobServiceNode("TWGSwDistJob_" + this.jobID);
            if (!distJobSN.Create()) {
                System.out.println("Job ServiceNode create failed");
                clientDistributionComplete = true;
                jobExtendedStatus = 4356;
                return;
            }
            System.out.println("Job ServiceNode created");
        }
        catch (ServiceNodeException x) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.run. Job " + jobID + " SN exception", x);
            clientDistributionComplete = true;
            jobExtendedStatus = 4356;
            return;
        }
        
        // SET THE PERIODIC CALLBACK
        try { distJobSN.SetPeriodicCallback(30000); }
        catch (ServiceNodeClosedException snc) {
            // A failed periodic callback marks the job complete with its own status, but run
            // carries on, so the lock, unlock, deactivation and job report below still happen.
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.run. Job " + jobID +
                    " SN Closed exception", snc);
            clientDistributionComplete = true;
            jobExtendedStatus = 4355;
        }
        
        // Get the security data of the job: two length-prefixed blocks
        secData = TWGRemoteTaskManager.getSubtaskData(distJobSN,jobToid,"securitySubtask");
        // The security data is a 4-byte length, that many bytes of the first block, a second
        // 4-byte length and the second block. With lengths 3 and 2, the first block is copied from
        // offset 4, the second length is read at offset 7 and the second block is copied from
        // offset 11. Missing data becomes an empty array, and a length read that throws
        // ArrayIndexOutOfBoundsException counts as zero.
        if ( secData == null ) {
            secData = new byte[0];
        }
        int lenU = 0;
        int lenP = 0;
        try { lenU = IntelByteBuffer.ReadLONG(secData, 0); }
        catch (ArrayIndexOutOfBoundsException aioobx) { lenU = 0; }
        pkgSecU = new byte[lenU];
        if ( lenU > 0 ) {
            System.arraycopy(secData,(0 + 4),pkgSecU,0,lenU);
        }
        
        try { lenP = IntelByteBuffer.ReadLONG(secData, 
                (0 + 4 + lenU)); }
        catch (ArrayIndexOutOfBoundsException aioobx) { lenP = 0; }
        pkgSecP = new byte[lenP];
        if ( lenP > 0 ) {
            System.arraycopy(
                    secData,
                    (0 + 4 + lenU
                    + 4),
                    pkgSecP,0,lenP);
        }
        
        // A setup error from the constructor or from the steps above ends client distribution
        // before the loop, though the lock command, unlock, status save and job report below still
        // run.
        if ( jobExtendedStatus != 4352) {
            TWGRas.error(262144L,
                    "TWGSwDistJob.run. Error encountered "
                    + jobExtendedStatus);
            clientDistributionComplete = true;
        }
        
        // The cache manager is created only for a non-streamed job, and only then are the
        // redirector shares limited by preferences checked; that check reads jobInfoReference and
        // sends its query on distJobSN, so both must exist by now.
        if (!forcedStreaming) {
            // Get the package cache manager.
            pkgCacheMgr = TWGSwDistServer.createPkgCacheMgr(jobID, pkgID,
                    fullyQualifiedPkgLocation);
            // Check the limited redirector shares
            if ( TWGSwDistServer.limitShareCheck() ) {
                checkLimitedShares( TWGSwDistServer.getFoid(activationCorrelator),
                        jobInfoReference.getJobClientList() );
            }
        }
        
        // YIELD TO OTHER THREADS.
        Thread.yield();
        //call method to start PkgTask
        
        PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait(distJobSN, "Tivoli|TWGSwPackageTask", "StartServ");
        
        // A remote ID of -1 means the package task subtask did not start; the lock command is then
        // never sent, packageLocked stays false and every client is reported failed below.
        remoteID = al.remoteId;
        
        if (TWGRas.isTraceSW_DIST){
            TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.run. " + jobID +
                    " remoteID=" + remoteID);
        }
        if (remoteID == -1) {
            // ACTIVATING THE SUBTASK FAILED
            clientDistributionComplete = true;
        } else {
            if (TWGRas.isTraceSW_DIST){
                TWGRas.debug(
                        262144L,
                        "TWGSwDistJob.run. " + jobID +
                        " Sending lock package command.");
            }
            // The lock command is sent with SendCommand, unlike the asynchronous unlock below, and
            // allows 60 seconds; its completion arrives through CommandComplete, which flips
            // packageLocked, and the check below relies on that.
            Command lockCmd =
                    new Command(29L, this);
            lockCmd.SetDestinationAddress("TWGPackageTaskServer");
            lockCmd.SetTimeOut(60000);
            try {
                lockCmd.AddObjectAsInputParm(packageIdentifier);
                distJobSN.SendCommand(lockCmd);
            }
            catch (NotSerializableException nse) {
                // Any failure to send the lock marks the job complete; packageLocked then stays
                // false, so the clients are also reported failed below.
                clientDistributionComplete = true;
                TWGRas.error(
                        262144L,
                        "TWGSwDistJob.run. " + jobID +
                        "Lock Exception not serialize object " +
                        packageIdentifier, nse);
            }
            catch (ServiceNodeClosedException sncx) {
                clientDistributionComplete = true;
                TWGRas.error(
                        262144L,
                        "TWGSwDistJob.run. " + jobID +
                        "Lock Service node closed exception.", sncx);
            }
            catch (ServiceNodeException snx) {
                clientDistributionComplete = true;
                TWGRas.error(
                        262144L,
                        "TWGSwDistJob.run. " + jobID +
                        "Lock Service node exception.", snx);
            }
            catch (InterruptedException ix) {
                clientDistributionComplete = true;
                TWGRas.error(
                        262144L,
                        "TWGSwDistJob.run. " + jobID +
                        "Lock Service node interrupted exception.", ix);
            }
        }
        
        // Without the lock, every client in the job info's client list is reported
        // DISTRIBUTOR_COMPLETE_FAIL and a pkgLockErr entry is logged, so no distributor is
        // started.
        if (!packageLocked) {
            LongValueSet c = jobInfoReference.getJobClientList();
            long []m = c.GetValues();
            for ( int i = 0; i < m.length; i++ ) {
                TWGSwDistServer.reportClientInfo(jobID, m[i],
                    TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
            }
            TWGSwDistServer.SwDistLOG(activationCorrelator,
                    "pkgLockErr|" + packageTitle,
                    TWGSwDistConstants.LOG_DETAIL_MED, 0L);
            clientDistributionComplete = true;
        }
        
        
        //THIS LOOP MANAGES THE THREADS
        //DISTRIBUTORS FOR EACH HOST
        while (!clientDistributionComplete) {
            // Each pass holds the job's monitor while it scans the pending clients, then waits on
            // it for up to 30 seconds. tellJobToStop's notifyAll ends the wait early, and the loop
            // exits once clientDistributionComplete is true when a pass ends.
            synchronized (this) {
                if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                        262144L,
                        "TWGSwDistJob.run. " + jobID +
                        " Entering job distribution loop.");}
                
                TWGSwDistClientInfo ci = null;
                boolean distributorClassLoaded = true;
                for (int i = 0; i < clientDistList.Length(); i++) {
                    
                    // In a category job the current package is looked up through the first pending
                    // client; only a package index above zero, meaning an earlier package of the
                    // category came before, can cause a delay.
                    if ( category != null ) {
                        long clientMoid = clientDistList.GetValue(0);
                        int pkgIndex = category.getCurrentPkgIndex(clientMoid);
                        long pkgToid = category.getPkgToid(pkgIndex);
                        if (TWGRas.isTraceSW_DIST){
                            TWGRas.debug(
                                    262144L,
                                    "TWGSwDistJob.run() - clientMoid = "
                                    + clientMoid + " pkgIndex = " + pkgIndex
                                    + " pkgToid = " + pkgToid);
                        }
                        if (pkgIndex > 0) {
                            if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                    262144L,
                                    "TWGSwDistJob.run() - reboot code for pkg "
                                    + (pkgIndex-1) + " is "
                                    + category.getPkgRebootCode(pkgIndex-1));
                            }
                            int rbd = TWGSwDistServer.getRebootDelay();
                            int nrbd = TWGSwDistServer.getNonRebootDelay();
                            // The delay depends on the previous package's reboot code: 1 or 2 uses
                            // the reboot delay, anything else the non-reboot delay. Delays are in
                            // seconds, so a reboot delay of 5 sleeps 5000 ms and a delay of 0
                            // skips the sleep; flagAlreadyWait is set even when no sleep happened.
                            if (false == flagAlreadyWait) {
                                if ( (category.getPkgRebootCode(pkgIndex-1)
                                        == 1)
                                || (category.getPkgRebootCode(pkgIndex-1)
                                        == 2) ) {
                                    if ( rbd != 0 ) {
                                        if (TWGRas.isTraceSW_DIST){
                                            TWGRas.debug(
                                                    262144L,
                                                    "TWGSwDistJob.run() - 1 sleeping "
                                                    + rbd +
                                                    " seconds before distributing next pkg");
                                        }
                                        try { Thread.sleep(rbd*1000); }
                                        catch (InterruptedException exc) {
                                        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                                    262144L,
                                                    "TWGSwDistJob.run() - 1 interrupted exception");}
                                        }
                                        finally {
                                        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                                    262144L,
                                                    "TWGSwDistJob.run() - 1 after wait");}
                                        }
                                    }
                                } else {
                                    if ( nrbd != 0 ) {
                                        if (TWGRas.isTraceSW_DIST){
                                            TWGRas.debug(
                                                    262144L,
                                                    "TWGSwDistJob.run() - 2 sleeping "
                                                    + nrbd +
                                                    " seconds before distributing next pkg");
                                        }                                        
                                        try { Thread.sleep(nrbd*1000); }
                                        catch (InterruptedException exc) {
                                        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                                    262144L,
                                                    "TWGSwDistJob.run() - 2 interrupted exception");}
                                        }
                                        finally {
                                        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                                    262144L,
                                                    "TWGSwDistJob.run() - 2 after wait");}
                                        }
                                    }
                                }
                                flagAlreadyWait = true;
                            }
                        }
                    }
                    
                    
                    // Reset for each client, so one unsupported client does not stop the next one
                    // from loading its distributor class.
                    distributorClassLoaded = true;
                    
                    // CHECK IF CLIENT ALREADY HAS A DISTRIBUTOR
                    TWGSwDistClientInfo cInfo;
                    // cID is assigned inside this condition and is used for the rest of the
                    // iteration. A client with a table entry that is not suspended already has a
                    // distributor, so only its state is copied from that distributor; a client
                    // without an entry, or a suspended one, goes to the else branch.
                    if ( ((cInfo =
                            (TWGSwDistClientInfo)
                                clientDistTable.
                                    FindObject(cID = clientDistList.GetValue(i)))
                                    != null) &&
                            (cInfo.getClientState() !=
                                    TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED) ) {
                        if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                                262144L,
                                "TWGSwDistJob.run. " + jobID + " Client " + cID+
                                " already has a distributor.");}

                        // Refresh the client state from the distributor.
                        if (cInfo != null) {
                            TWGSwDistDistributor d = cInfo.getClientReference();
                            if (d != null) {
                                cInfo.setClientState(d.getClientState());
                            }
                        }
                    } else {
                        // THIS CODES HANDLES THE SUSPENSION CASES.
                        if (( cInfo != null) && (cInfo.getClientState() ==
                                TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED)) {
                                
                                if (TWGRas.isTraceSW_DIST){
                                    TWGRas.debug(
                                            262144L,
                                            "TWGSwDistJob.run() - DISTRIBUTION_COMPLETE_SUSPENED 10");
                                }
                            // Suspended clients of other package types fall through and get a new
                            // distributor, which is marked resumed when the client is in
                            // clientSuspList; the continue below moves on without reading the
                            // mapping file.
                            TWGSwDistJobInfo job = getJobInfoReference();
                            int pkgType = job.getJobReference().getPkgType();
                            if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                    262144L,
                                    "TWGSwDistJob.run() - pkgType = " + pkgType +
                                    "  11");}
                                
                            // A suspended native package that was resumed is
                            // marked as successfully completed.
                            if (job.getJobReference().getPkgType() ==
                                    7) {
                                    if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                            262144L,
                                            "TWGSwDistJob.run() - we have a NATIVE BORG that was susspended and resumed 12");
                                    }
                                    if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                            262144L,
                                            "TWGSwDistJob.run() - setting cID " + cID +
                                            " to DISTRIBUTOR_COMPLETE_SUCCESS");
                                    }
                                    updateClientState(cID, TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS);
                                    continue;
                            }
                        }
                            
                        if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                                262144L,
                                "TWGSwDistJob.run. " + jobID + " Client " + cID +
                                " about to create a distributor.");
                        }
                        // Get the distributor.
                        TWGSwDistMOInfo mOInfo = (TWGSwDistMOInfo)
                                getJobInfoReference().getJobClientInfoTable().
                                        FindObject(cID);
                        // The MO-to-distributor mapping is read from SwDistMapping.properties in
                        // the temp data directory for each client that needs a distributor; if the
                        // file is missing or unreadable, the job is marked complete and the client
                        // scan stops.
                        Properties MOProp = new Properties();
                        try
                        {
                            FileInputStream fis = new FileInputStream(TWGEnvironment.getTempDataDirectory()
                                           + File.separator + "SwDistMapping.properties");
                            MOProp.load(fis);
                            fis.close();
                        }
                        catch (FileNotFoundException fnfx)
                        {
                        TWGRas.error(262144L,
                          "TWGSwDistJob.run. Native MO <-> distributor class mapping file not found...job fails.", fnfx);
                        clientDistributionComplete = true;
                        break;
                        }
                        catch (IOException iox)
                        {
                        TWGRas.error(262144L,
                          "TWGSwDistJob.run. IO Exception on mapping file...job fails", iox);
                        clientDistributionComplete = true;
                        break;
                        }
                        // The class name is found in two steps: the client's MOF object ID gives a
                        // key from TWGSwDistServer.moidClassNames, and that key is looked up in
                        // the mapping file. A missing key or a missing mapping leaves distClass
                        // null, and the client is treated as unsupported.
                        String key = (String)TWGSwDistServer.moidClassNames.FindObject(
                                                                mOInfo.getMofoid());
                        String distClass = (key == null) ? null : MOProp.getProperty(key);
                        
                        if (distClass == null) {
                            TWGRas.error(
                                    262144L,
                                    "TWGSwDistJob.run. " + jobID + " Key " +
                                    key + " returned null class in map file");
                            distributorClassLoaded = false;
                        }
                        
                        if (distributorClassLoaded) {
                            // Access an instance of a distributor from
                            // the class mapped to the mof ID.
                        
                            Long parmLong = new Long(cID);
                            TWGSwDistDistributor swDist = null;
                            
                            // A distributor class needs a public constructor taking this job's
                            // runtime class, a String package location and a Long client ID, in
                            // that order; the job passes itself, the full package path and cID.
                            Object[] parmList = {this, fullyQualifiedPkgLocation,
                                    parmLong};
                            // x collects whichever reflection exception occurs; the inner handlers
                            // log its kind, and the outer catch covers only the Class.forName
                            // calls that build the parameter types.
                            Exception x = null;
                            try {
                                Class[] parmTypes =
                                {this.getClass(),
                                        Class.forName("java.lang.String"),
                                        Class.forName("java.lang.Long")};
                                try {
                                    Class c = Class.forName(distClass);
                                    Constructor distConstruct =
                                            c.getConstructor(parmTypes);
                                    
                                    swDist = (TWGSwDistDistributor)
                                            distConstruct.newInstance(parmList);
                                            
                                } // end of try
                                catch (NoSuchMethodException nsmx) {
                                    x = nsmx;
                                        TWGRas.error(
                                                262144L,
                                                "TWGSwDistJob.run. " +
                                                "No such method Exception");
                                }
                                catch (ClassNotFoundException cnfx) {
                                    x = cnfx;
                                    TWGRas.error(
                                            262144L,
                                            "TWGSwDistJob.run. " +
                                            "Class not found Exception");
                                }
                                catch (InstantiationException ix) {
                                    x = ix;
                                    TWGRas.error(
                                            262144L,
                                            "TWGSwDistJob.run. " +
                                            "Instantiation Exception");
                                }
                                catch (InvocationTargetException itx) {
                                    x = itx;
                                    TWGRas.error(
                                            262144L,
                                            "TWGSwDistJob.run. " +
                                            "Invocation target Exception");
                                }
                                catch (IllegalAccessException iax) {
                                    x = iax;
                                    TWGRas.error(
                                            262144L,
                                            "TWGSwDistJob.run. " +
                                            "Illegal access Exception");
                                }
                            } // end of try
                            catch(ClassNotFoundException cnfx) {
                                x = cnfx;
                            }
                            // We had an exception trying to instantiate the distributor.
                            // Treat this as failed and let the rest of the job continue.
                            
                            if (x != null) {
                                TWGRas.error(
                                        262144L,
                                        "TWGSwDistJob.run. " + jobID + " Client "
                                        + cID + " failed because of exception.", x
                                        );
                                // MANAGE ERROR CONDITION...
                                updateClientState(cID,
                                        TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                            } else {
                                // SUCCESSFULLY CREATED A DISTRIBUTOR.
                                ci = new TWGSwDistClientInfo(cID, swDist);
                                // The client is entered in the table before its thread starts, so
                                // a later updateClientState call for it finds the entry.
                                clientDistTable.InsertObject(cID, ci);
                                
                                if(swDist != null) {
                                    TWGSwDistServer.SwDistLOG(activationCorrelator,
                                            "initiateDist|"  + mOInfo.getClientName()
                                            + "|" + packageTitle, TWGSwDistConstants.LOG_DETAIL_LOW, 0 );
    
                                    // A client in the suspended list is resumed.
                                    if (clientSuspList != null) {
                                        // A client found in clientSuspList is marked
                                        // DISTRIBUTOR_RESUMED before its thread starts, and a
                                        // resumeDist entry is logged after initiateDist.
                                        if (clientSuspList.Find(mOInfo.getClientID()) != -1 ) {
                                            swDist.setClientState(
                                                    TWGSwDistConstants.DISTRIBUTOR_RESUMED);
                                            TWGSwDistServer.SwDistLOG(activationCorrelator,
                                                    "resumeDist|"  + mOInfo.getClientName()
                                                        + "|" + packageTitle, TWGSwDistConstants.LOG_DETAIL_LOW, 0 );
                                        }
                                    }
                                    // NOW LAUNCH THE THING...
                                    DistributorThread dt = new
                                            DistributorThread(swDist);
                                    // Each distributor runs on its own thread named Distributor_
                                    // plus the client ID, so the scan does not wait for any
                                    // distribution to finish.
                                    Thread t = new Thread(dt);
                                    t.setName("Distributor_" + cID);
                                    t.start();
                                }
                            }
                        } else {
                            TWGSwDistServer.SwDistLOG(activationCorrelator,
                                    "unsupportedDist|"  + mOInfo.getClientName()
                                        + "|" + packageTitle, TWGSwDistConstants.LOG_DETAIL_MED, cID);
                            // CLASS NOT INITIALIZABLE BECAUSE IT'S NOT SUPPORTED BY THIS
                            // VERSION OF TWG...
                            ci = new TWGSwDistClientInfo(cID, null);
                            // An unsupported client still gets a table entry with no distributor,
                            // so updateClientState can find it and record the failure; later
                            // passes see a non-suspended entry and do not retry it.
                            clientDistTable.InsertObject(cID, ci);
                            updateClientState(cID,
                                    TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL);
                        } // end of if...else...distributor successfully
                        // constructed or not.
                    } // end of if...else...client already a distributor
                    // or not.
                } // end of processing clients
                
                if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                        262144L,
                        "TWGSwDistJob.run() - above check to see if client distribiton is complete. clientDistributionComplete = " + 
                        clientDistributionComplete);
                }
                // The wait releases the monitor and is skipped when the scan already ended the
                // job; an interrupt is only logged and the loop goes on.
                if (!clientDistributionComplete) {
                    try {
                        wait(30000);
                    }
                    catch (InterruptedException ix) {
                        TWGRas.error(
                                262144L,
                                "TWGSwDistJob.run. Job " + jobID +
                                " Interrupted exception", ix);
                    }
                }
            } // end of sync block
        } // end of waiting for clients
        
        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                262144L,
                "TWGSwDistJob.run() - client distribution complete");}
        
        // The job state reported is JOB_COMPLETE whatever the clients' outcomes; whether any
        // client succeeded is passed separately as atLeast1Succeeded.
        int state = TWGSwDistConstants.JOB_COMPLETE;
        
        // Send the unlock command for the package.
        Command unlockCmd =
                new Command(30L, this);
        unlockCmd.SetDestinationAddress("TWGPackageTaskServer");
        try {
            unlockCmd.AddObjectAsInputParm(packageIdentifier);
            // The unlock is sent asynchronously, and its completion also goes through
            // CommandComplete, flipping packageLocked back; send failures are only logged.
            distJobSN.SendAsynchCommand(unlockCmd);
        }
        catch(NotSerializableException nse) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.run. " + jobID +
                    "Unlock Exception not serialize object " +
                    packageIdentifier, nse);
        }
        catch(ServiceNodeClosedException sncx) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.run. " + jobID +
                    "Unlock Service node closed exception.", sncx);
        }
        catch(ServiceNodeException snx) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.run. " + jobID +
                    "Unlock Service node exception.", snx);
        }
        catch(InterruptedException ix) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.run. " + jobID +
                    "Unlock Service node interrupted exception.", ix);
        }

        if (TWGRas.isTraceSW_DIST){TWGRas.debug(262144L,
            "TWGSwDistJob.run(). before cheking process status");}
        // Waits in 10 ms steps until setStatusProcessed(true) is called; statusProcessed starts
        // true, so run waits only when some caller has set it false.
        while (!statusProcessed) {
          try { Thread.sleep(10); }
          catch(InterruptedException ix) {}
        }
        if (TWGRas.isTraceSW_DIST){TWGRas.debug(262144L,
            "TWGSwDistJob.run(). status processed");}
        // Deactivate the subtasks.
        TWGRemoteTaskManager.deactivateSubtask(distJobSN, remoteID);
        
        // Task status is saved after the subtask is deactivated; a category job also saves its
        // current package's task, found again through the first pending client.
        TWGSwDistServer.saveStatusToTask(jobToid);
        if ( category != null ) {
            long clientMoid = clientDistList.GetValue(0);
            int pkgIndex = category.getCurrentPkgIndex(clientMoid);
            long pkgToid = category.getPkgToid(pkgIndex);
            if (TWGRas.isTraceSW_DIST){
                TWGRas.debug(
                        262144L,
                        "TWGSwDistJob.run() #2 - clientMoid = " + clientMoid 
                        + " pkgIndex = " + pkgIndex
                        + " pkgToid = " + pkgToid);
            }
            TWGSwDistServer.saveStatusToTask(pkgToid);
        }
        
        
    
        // atLeast1Succeeded is true once any client has reached one of the success states in
        // updateClientState.
        TWGSwDistServer.reportJobInfo(jobID, TWGSwDistConstants.JOB_TYPE_DIST, state,
                activationCorrelator,atLeast1Succeeded );
        
        try {
            // The service node is closed last, after the unlock, deactivation and report that
            // still send through it.
            distJobSN.Close();
        }
        catch (ServiceNodeException sne) {
            TWGRas.error(
                    262144L,
                    "TWGSwDistJob.run. Job " + jobID + " SN exception", sne);
        }
        TWGRas.exit(262144L,
                "TWGSwDistJob.run. Job " + jobID);
    }
    
    public LongKeyTable getClientDistTable() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getClientDistTable. " +jobID);}
        return this.clientDistTable;
    }
       
    public int getJobID() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getJobID. " + jobID);}
        return this.jobID;
    }
    
    //
    // If we got the call to cancel a job, we come in here to go back and tell all the distributors
    // running to CANCEL.
    //
    public void tellJobToStop(boolean isCategory) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.tellJobToStop. " + jobID);}
        // Records the end time, then each client entry with a distributor is reported
        // DISTRIBUTOR_CANCEL_COMPLETE and cancelled while this thread holds that distributor's
        // monitor. An entry without a distributor is reported only when it is suspended and the
        // server still lists its MOID as suspended; other such entries are left as they are.
        jobInfoReference.setEndTime(System.currentTimeMillis());
        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                262144L,
                "TWGSwDistJob.tellJobToStop. Canceling job...");}
        TWGSwDistClientInfo info = null;
        Object[] clients = clientDistTable.GetAllObjects();
        for (int i=0; i< clients.length; i++ ) {
            info = (TWGSwDistClientInfo) clients[i];
            TWGSwDistDistributor dist = null;
            dist = info.getClientReference();
            if (dist != null) {
                TWGSwDistServer.reportClientInfo(jobID, dist.getClientID(),
                        TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE);
                clientDistributionComplete = true;
                    
                synchronized(dist) {
                    dist.cancelDistribution(isCategory);
                    if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                            262144L,
                            "TWGSwDistJob.tellJobToStop() - " +
                            "after call to dist.cancelDistribution");}
                }
            // A SUSPENDED CLIENT WITHOUT A RUNNING DISTRIBUTOR IS CANCELLED DIRECTLY.
            } else if (info.getClientState() ==
                    TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED ) {
                if (TWGSwDistServer.isMoidSuspended(info.getClientID()) ) {
                    if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                            262144L,
                            "TWGSwDistJob.tellJobToStop. Cancelling suspended client " +
                            info.getClientID());}
                    TWGSwDistServer.reportClientInfo(jobID, info.getClientID(),
                            TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE);
                    clientDistributionComplete = true;
                }
            }
        }        
        // The flag is set even when the table has no entries, and notifyAll wakes run from its 30
        // second wait so it can leave the loop, unlock the package and report the job.
        clientDistributionComplete = true;
        synchronized (this) { this.notifyAll(); }
        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                262144L,
                "TWGSwDistJob.tellJobToStop() - past sync block");}
                
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "Exiting TWGSwDistJob.tellJobToStop() " + jobID);}
    }

    
    public TWGSwPackageCacheManager getPkgCacheMgr() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getPkgCacheMgr. " + jobID);}
        // Null for a streamed job, and for any job until run has reached the cache manager step.
        return this.pkgCacheMgr;
    }
    
    public int getPkgType() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getPkgType. " + jobID);}
        return packageType;
    }

    public long getPkgID() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.getPkgID. " + jobID);}
        return pkgID;
    }

    public String getPkgTitle() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getPkgTitle. " + jobID);}
        return packageTitle;
    }

    public long getActivationCorrelator() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getActivationCorrelator. " + jobID);}
        return activationCorrelator;
    }
    
    // Add a client
    public void addDistributor(long clientRef) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.addDistributor. " + jobID + " client " +
                clientRef);}
        // The client is appended to the pending list that run rescans on each pass, so a client
        // added while run waits is picked up on the next pass.
        clientDistList.InsertValue(clientRef);
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "TWGSwDistJob.addDistributor.");}
    }

    // Add a set of clients
    public void addDistributorSet(LongValueSet clientset) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.addDistributorSet. " + jobID + " clients " +
                clientset);}
        // Adds every client of the set in one call, with the same effect on run as adding them one
        // by one.
        clientDistList.InsertSet(clientset);
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "TWGSwDistJob.addDistributorSet.");}
    }

    public TWGSwDistJobServiceNode getJobSNReference() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getJobSNReference. " + jobID);}
        // Null until run creates the service node, and unusable after run closes it at the end of
        // the job.
        return distJobSN;
    }
    
    
    //
    // The job keeps track of the state of the distributions.
    //
    public void updateClientState(long clientRef, int state) {
        // Looks up the client's MO info for the names in log entries and its table entry for the
        // state; run itself calls this for unsupported, failed and resumed clients.
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.updateClientState. " + jobID);}
        TWGSwDistMOInfo mOInfo = (TWGSwDistMOInfo)
                getJobInfoReference().getJobClientInfoTable().
                        FindObject(clientRef);
        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                262144L,
                "TWGSwDistJob.updateClientState. Job " + jobID + " client " +
                        clientRef);}        
        
        if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                262144L,
                "TWGSwDistJob.updateClientState. Job " + jobID + " Client " +
                clientRef + ". State " + Integer.toHexString(state) + ".");}
        
        TWGSwDistClientInfo clientInfo = 
                (TWGSwDistClientInfo)clientDistTable.FindObject(clientRef);
        if ( clientInfo == null ) {
            TWGRas.error(262144L,
                    "TWGSwDistJob.updateClientState. Job " + jobID  
                            + " The client " + clientRef + " not found!");
            return;
        }
        
        // The state is stored before the switch, so even an unrecognised state is kept in the
        // client entry, although it is then only logged as invalid.
        clientInfo.setClientState(state);
        boolean donotLetAMSUpdateStatus = true;
        boolean distributionComplete = false;
        switch(state) {
            case TWGSwDistConstants.DISTRIBUTOR_SUSPENDED:
                // A plain suspension is recorded without logging status, setting an end time or
                // reporting the client to the server.
                clientInfo.setClientState(state);
                break;
            // Success states add the client to moidsForAMS and set atLeast1Succeeded, then fall
            // through to the completion handling shared with cancel, offline, suspend and failure.
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS:
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT:
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING:
                moidsForAMS.InsertValue(clientRef);
                atLeast1Succeeded = true;
                // Successful states fall through to the completion handling.
            case TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE:
            case TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE:
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED:
            case TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL:
                // A completed suspension moves the client from the pending list to the suspended
                // list, created on first use, so run stops scanning it and hasDistributers still
                // counts it.
                if (state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED) {
                    if (clientSuspList == null) {
                        clientSuspList = new LongValueSet();
                    }
                    clientSuspList.InsertValue(clientRef);
                    clientDistList.RemoveValue(clientRef);
                }
                long ts = System.currentTimeMillis();
                
                if (TWGRas.isTraceSW_DIST){
                    TWGRas.debug(
                            262144L,
                            "TWGSwDistJob.updateClientState() - " +
                            "category = " + category);
                }
                // A category job logs the status against the current package's task, and against
                // the job's task only when peekNextPkgIndex returns -88; otherwise only the job's
                // task gets it. All calls share the timestamp that becomes the client's end time.
                if ( category != null ) {
                    int pkgIndex = category.getCurrentPkgIndex(clientRef);
                    long pkgToid = category.getPkgToid(pkgIndex);
                    TWGSwDistServer.LogStatus(pkgToid, clientRef, state, ts);
                    if ( category.peekNextPkgIndex(clientRef) == -88 ) {
                        TWGSwDistServer.LogStatus(jobToid, clientRef, state, ts);
                    }
                } else {
                    TWGSwDistServer.LogStatus(jobToid, clientRef, state, ts);
                }
                clientInfo.setEndTime(ts);
                
                // The server decides whether the whole job is done; when it returns true, run's
                // loop ends after its current pass or wait.
                distributionComplete = TWGSwDistServer.reportClientInfo(
                        jobID, clientRef, state, donotLetAMSUpdateStatus);
                if ( distributionComplete ) {
                    clientDistributionComplete = true;
                }
                if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                        262144L,
                        "TWGSwDistJob.updateClientState. Job " + jobID +
                        " Client " + clientRef + ". State " +
                                Integer.toHexString(state) + ". Time " +
                                clientInfo.getDistributionTime());
                }
                
                String completeStatus;
                // The log key is completeSuccess for the three success states and, in a category
                // job, for a cancel; suspension and offline have their own keys, and anything
                // else, including a cancel outside a category, is completeFailed.
                if (state ==
                        TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS ||
                        state ==
                            TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT ||
        state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING) {
                    completeStatus = "completeSuccess";
                } else if (category != null && state == TWGSwDistConstants.DISTRIBUTOR_CANCEL_COMPLETE) {
                    completeStatus = "completeSuccess";
                } else if (state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUSPENDED) {
                    completeStatus = "completeSuspend";
                } else if (state == TWGSwDistConstants.DISTRIBUTOR_OFFLINE_IGNORE) {
                    completeStatus = "completeOffline";
                } else {
                    completeStatus = "completeFailed";
                }
                
                
                // The elapsed distribution time is logged as whole seconds and tenths, so 12345 ms
                // gives 12 and 3.
                long eTimeSecs = clientInfo.getDistributionTime() / 1000;
                long eTimeTenths =
                        (clientInfo.getDistributionTime() % 1000) / 100;
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                
                TWGSwDistServer.SwDistLOG(activationCorrelator,
                        completeStatus + "|" + mOInfo.getClientName() + "|" +
                                packageTitle + "|" + eTimeSecs + "|" +
                                eTimeTenths, TWGSwDistConstants.LOG_DETAIL_LOW,
                                clientRef);
                
                // Reboot outcomes get a second log entry after the completion entry.
                if (state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT) {
                    TWGSwDistServer.SwDistLOG(activationCorrelator,
                            "completeSuccessReboot|"  + mOInfo.getClientName()
                                + "|" + packageTitle, TWGSwDistConstants.LOG_DETAIL_LOW, clientRef );
                                    
                } else if (state == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING) {
                        TWGSwDistServer.SwDistLOG(activationCorrelator,
                    "completeSuccessRebooting|"  + mOInfo.getClientName() + "|" +
                                    packageTitle, TWGSwDistConstants.LOG_DETAIL_LOW, clientRef );
                }
                break;
            default:
                // An unrecognised state is logged as invalidCliState with its number; no status,
                // end time or report is recorded for it.
                TWGSwDistServer.SwDistLOG(activationCorrelator,
                        "invalidCliState|"  + mOInfo.getClientName()
                            + "|" + Integer.toString(state),
                                TWGSwDistConstants.LOG_DETAIL_LOW, clientRef);
                break;
        }
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "TWGSwDistJob.updateClientState.");}
    }

    // Handle the callback from the subtask lock/unlock package commands.
    public void CommandComplete(Command cmd) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.CommandComplete.");}
        // Both the lock and the unlock command report here. Return code 1 flips packageLocked, so
        // the first successful completion marks the package locked and the second unlocked; any
        // other code leaves it unchanged and is logged.
        int cmdReturnCode = (int) cmd.ReturnCode();
        switch (cmdReturnCode) {
            case 1: {
                if (packageLocked) {
                    packageLocked = false;
                }
                else {
                    packageLocked = true;
                }
            } break;
            default: {
                TWGRas.error(
                        262144L,
                        "TWGSwDistJob.CommandComplete. Job " + jobID +
                        " Unexpected Command Compete.  Return code " +
                        Integer.toHexString(cmdReturnCode));
            }
        }
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "TWGSwDistJob.CommandComplete.");}
    }
    
    // Set the job info reference.
    public void setJobInfoReference(TWGSwDistJobInfo ref) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.setJobInfoReference. " + jobID);}
        this.jobInfoReference = ref;
    }
    
    public TWGSwDistJobInfo getJobInfoReference() {

        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getJobInfoReference. " + jobID);}
        return jobInfoReference;
    }

    // Use stream cache data?
    public boolean distributeByStreaming() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.distributeByStreaming. " + jobID +
                        " stream? " + forcedStreaming);}
        // Returns the streaming decision as it stands; run may still set it to true before
        // distributors start, for example when no redirectors are known.
        return forcedStreaming;
    }

    public String[] getRedirectorList(long moid) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(262144L,
                "TWGSwDistJob.getRedirectorList.");}
        TWGRas.debug(262144L,
                "TWGSwDistJob.getRedirectorList. Job " + jobID);
        
        long preferredRedirListKey = moid;
        
        // The list comes straight from the server and is returned as it is.
        String[] redirList = 
                TWGSwDistServer.getRedirectorList();
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "TWGSwDistJob.getRedirectorList.");}
        
        return redirList;
    }
    
    // Get detailed status of job.
    public int getJobExtendedStatus() {
        // Stays at the constructor's starting value unless setup, service node creation or the
        // periodic callback failed.
        return this.jobExtendedStatus;
    }

    // Allow processor ro set the status of the job as completed
    public void setStatusProcessed(boolean b) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.setStatusProcessed. " + b);}
        // run polls this flag after sending the unlock; setting it false before then makes run
        // wait until it is set true again.
        statusProcessed=b;
    }

    // getter for the secret cookie value
    String getSecretCookie() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getSecretCookie. " + jobID);}
        // On the first call, or when the cookie is empty, a random long is masked with
        // Long.MAX_VALUE to clear the sign bit, written in base 36 with no minus sign and
        // upper-cased; later calls return the stored value.
        if ((cookie == null) || (cookie.length() == 0)) {
            // A random value is used as a cookie.
            String s = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36).toUpperCase();
            int l = s.length();
            // Use the trailing characters of the value.
            cookie = (l < 8) ? s : s.substring(l - 8, l - 1);
            return cookie;
        } else {
            return cookie;
        }
    }
    
    // Getter for the UID to run as.
    String getRunAsUid() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getRunAsUid. " + jobID);}
        return runAsUid;
    }
    
    // Getter for the user password to authenticate as.
    String getRunPassword() {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.getRunPassword. " + jobID);}
        return runPassword;
    }

    /**
     * Set the SIB reference for this job's task object.
     */
    void setToid(long t) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entryExit(
                262144L,
                "TWGSwDistJob.setTOID. TOID = " + t);}
        // run loads, saves and logs status under this ID, so it must be set before the job's
        // thread starts.
        jobToid = t;
    }
    
    // return the first block of the security data
    byte[] pkgSecurityDataU() {
        // Null until run parses the security data; after that an array, empty when the data held
        // no first block.
        return pkgSecU;
    }
    
    // return the second block of the security data
    byte[] pkgSecurityDataP() {
        return pkgSecP;
    }
    
    //
    // Retrieve individual preferences from the raw packed byte[].
    // return - an array.  Which elements depend on the requested
    // preference type.
    String[] getPrefFromRec(int type, byte[] buf){
        if (TWGRas.isTraceSW_DIST){TWGRas.entryH(
                262144L,
                "TWGSwDistJob.getPrefFromRec. Type:" + 
                        type + " Buffer size:" + buf.length);}
        String result[] = null;
        // The buffer holds a string array after its 4-byte length. Each string is a name=value
        // pair split at its first '=', so a value may itself contain '=' but an entry without '='
        // makes substring throw; a later duplicate name replaces an earlier one.
        TWGStringArray data = new TWGStringArray();
        data.readDataValue(buf, 4);     // skip the 4 byte length at the start
        Properties dataProp = new Properties();
        // REPACK THE STRING VALUES INTO A PROPERTY TABLE SO GETTING
        // VALUES ONE BY ONE ISN"T SO DIFFICULT>
        for (int j=0; j < data.getLength(); j++ ) {
            String s = data.getValueAt(j);
            dataProp.put(s.substring(0, s.indexOf("=") ),
                    s.substring(s.indexOf("=") + 1));
            if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                    262144L,
                    "TWGSwDistAgent.getPrefFromRec. Setting: >" +
                    s.substring(0, s.indexOf("=")) + "< to: >" +
                    s.substring(s.indexOf("=") + 1)+"<");}
        }

        // Each type maps to fixed preference names: 1 the redirector shares, 2
        // Always.Use.Streaming, 3 Attempt.redirectors, 4 Restrict.Redirectors.To.List, 5
        // Use.Other.Redirectors, 6 the bandwidth limit flag and value, 7 Stream.From.Redirector;
        // other types give an empty array, and a missing name gives a null element.
        switch (type) {
            case 1: {
                int numShares = 0;
                String numSharesStr = (String)dataProp.get(
                        "RedirectorCount");
                if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                        262144L,
                        "TWGSwDistJob.getPrefFromRec. Shares in record:" +
                            numSharesStr);}
                // A missing or non-numeric RedirectorCount gives zero shares, since
                // Integer.parseInt throws NumberFormatException for both; with RedirectorCount=2
                // the result holds the values of Redirectors.List_0 and Redirectors.List_1.
                try { numShares = Integer.parseInt(numSharesStr); }
                catch (NumberFormatException nfx) { numShares = 0; }
                result = new String[numShares];
                for (int j=0; j < numShares; j++ ) {
                    result[j] =
                        (String)dataProp.get("Redirectors.List_" + j);
                    if (TWGRas.isTraceSW_DIST){TWGRas.debugH(
                            262144L,
                            "TWGSwDistJob.getPrefFromRec. Adding share " +
                                result[j]);}
                }
            } break;
            case 2: {
                result = new String[1];
                result[0] = (String)dataProp.get(
                        "Always.Use.Streaming");}
                break;
            case 3: {
                result = new String[1];
                result[0] = (String)dataProp.get(
                        "Attempt.redirectors");
            } break;
            case 4: {
                result = new String[1];
                result[0] = (String)dataProp.get(
                        "Restrict.Redirectors.To.List"); 
            } break;
            case 5: {
                result = new String[1];
                result[0] = (String)dataProp.get(
                        "Use.Other.Redirectors"); 
            } break;
            case 6: {
                result = new String[2];
                result[0] = (String)dataProp.get(
                        "Limit.Streaming.Bandwidth"); 
                result[1] = (String)dataProp.get(
                        "Streaming.Bandwidth"); 
            } break;
            case 7: {
                result = new String[1];
                result[0] = (String)dataProp.get(
                        "Stream.From.Redirector");
            } break;
            default: {
                result = new String[0];
            }
        }
        dataProp = null;
        if (TWGRas.isTraceSW_DIST){TWGRas.exitH(
                262144L,
                "TWGSwDistJob.getPrefFromRec. Returning:" +
                    result.length);}
        return result;
    }
    

    /**
     * This method wraps up all the steps to access distribution preference
     * records and returns true if we should only use streaming to do the
     * distribution.
     */
    boolean isStreamingOnly(long moid) {
        // Only the first returned record is read, and the answer is true only when its
        // Always.Use.Streaming value is exactly "1"; a failed query or a missing record gives
        // false.
        boolean retVal = false;
        
        TWGDistConfigQueryRecordsCmd distCfgCommand = distCfgRecs(moid);
        if ( distCfgCommand != null ) {
            TWGDistConfigRecord rec = distCfgCommand.getRecord(0);
            if ( rec != null) {
                byte[] data = rec.getRecordData();
                String[] r = getPrefFromRec(
                        2, data);
                if (   r != null
                        && r[0].equals("1") ) { retVal = true; }
                rec = null;
            }
            distCfgCommand = null;
        }
        return retVal;
    }
    
    /**
     * Queries the records of all objects, since -1 is the value distCfgRecs(long) treats as no
     * particular MOID.
     */
    TWGDistConfigQueryRecordsCmd distCfgRecs() {
        return distCfgRecs(-1);
    }
    
    /**
     * Queries the distribution preference records, for all objects or for
     * the given MOID.  Returns null if the query failed.
     */
    TWGDistConfigQueryRecordsCmd distCfgRecs(long moid) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.distCfgRecs. Get data for MOID " + moid);}

        boolean gotRecord = false;
        TWGDistConfigQueryRecordsCmd qrc = null;
        
        if ( moid == -1 ) {
            qrc = new TWGDistConfigQueryRecordsCmd(
                    "SwDistPref");
        } else {
            qrc = new TWGDistConfigQueryRecordsCmd(
                    "SwDistPref", moid);
        }
        try
        {
            if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.distCfgRecs. Sending command " + 
                            qrc.toString());}
            // The query goes out on the job's service node, so distJobSN must already exist; only
            // return code 0 counts as success, and any other code or send exception makes the
            // method return null.
            distJobSN.SendCommand(qrc);
            if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                    262144L,
                    "TWGSwDistJob.distCfgRecs. Returned " + 
                            qrc.ReturnCode());}
            if (qrc.ReturnCode() == 0)
            {
                gotRecord = true;
            }
        }
        catch (ServiceNodeClosedException sncx)
        {
            TWGRas.debug(
                    262144L,
                    "TWGSwDistPrefGui.run. ServiceNodeClosedException.", sncx);
            gotRecord = false;
        }
        catch (InterruptedException ix)
        {
            TWGRas.debug(
                    262144L,
                    "TWGSwDistPrefGui.run. InterruptedException.", ix);
            gotRecord = false;
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.debug(262144L,
                    "TWGSwDistPrefGui.run. ServiceNodeException.", snx);
            gotRecord = false;
        }
        if (!gotRecord) { qrc = null; }
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "TWGSwDistJob.distCfgRecs. ");}
        return qrc;
    }

    /**
     * Checks that the redirector shares named in the distribution preferences
     * are online and sets their access status in the redirector's cache.
     */
    void checkLimitedShares(LongValueSet foids, LongValueSet moids) {
        if (TWGRas.isTraceSW_DIST){TWGRas.entry(
                262144L,
                "TWGSwDistJob.checkLimitedShares. ");}
        
        // Share names are gathered from the matching records first and checked in a second pass.
        StringValueSet checkList = new StringValueSet();
        
        TWGDistConfigQueryRecordsCmd distCfgCommand = distCfgRecs();
        if ( distCfgCommand != null ) {
            for ( int i = 0; i < distCfgCommand.getRecordCount(); i++ ) {
                TWGDistConfigRecord rec = distCfgCommand.getRecord(i);
                byte[] data = rec.getRecordData();
                long recOId = rec.getObjectID();
                if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                        262144L,
                        "TWGSwDistJob.checkLimitedShares." +
                            " Processing record for ID:" + recOId);
                }

                // With a non-empty FOID list, only the record whose object ID equals the first
                // FOID is used and the scan stops there; otherwise every record that belongs to
                // one of the job's clients adds its shares.
                if ( foids.Length() > 0 ) {
                    // FOID PRESENT MEANS THIS IS THE GLOBAL RED LIST!!!!!
                    if ( recOId == foids.GetValue(0) ) {
                        String r[] = getPrefFromRec(1, data);
                        checkList.InsertArray(r,0,r.length);
                        break;
                    }
                } else {
                    // IF RECORDS MOID CORRESPONDS TO ONE OF OUR CLIENTS,
                    // ITS SHARES ARE CHECKED
                    if ( moids.containsValue(recOId) ) {
                        String r[] = getPrefFromRec(1, data);
                        checkList.InsertArray(r,0,r.length);
                    }
                }
                
            }
            distCfgCommand = null;
        }
        // Each share name is resolved through the server. When verifyTokenFile succeeds the share
        // is marked accessible, otherwise inaccessible, with a log entry either way; a name with
        // no share object is only traced.
        for ( int i = 0; i < checkList.Length(); i++ ) {
            TWGSwDistShare s = 
                TWGSwDistServer.getRedirectorObjectReference(checkList.GetValue(i));
            if ( s != null ) {
                if ( s.verifyTokenFile(activationCorrelator) ) {
                    TWGSwDistServer.SwDistLOG(activationCorrelator,
                        "redirShareAccessible|" + s.getShareName(), 
                            TWGSwDistConstants.LOG_DETAIL_MED, 0L);
                    if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                            262144L,
                            "TWGSwDistJob.checkLimitedShares. Set accessible " +
                                s.getShareName());
                    }
                    s.setServerAccess(true);
                } else {
                        TWGSwDistServer.SwDistLOG(activationCorrelator,
                            "redirShareInaccessible|" + s.getShareName(), 
                                TWGSwDistConstants.LOG_DETAIL_MED, 0L);
                        if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                                262144L,
                                "TWGSwDistJob.checkLimitedShares. Set NOT accessible " +
                                    s.getShareName());
                    }
                    s.setServerAccess(false);
                }
            } else {
                if (TWGRas.isTraceSW_DIST){TWGRas.debug(
                        262144L,
                        "TWGSwDistJob.checkLimitedShares. " +
                        "Lost share reference..." + i);
                }
            }
        }
        if (TWGRas.isTraceSW_DIST){TWGRas.exit(
                262144L,
                "TWGSwDistJob.checkLimitedShares. ");}
    }
    
    
    
        /**
         * Adapts a distributor to Runnable so run can start it on its own thread; that thread only
         * calls SwDistDistributor and ends when the call returns.
         */
        private class DistributorThread implements Runnable {
    
        TWGSwDistDistributor dist;

        // The distributor thread.
        DistributorThread(TWGSwDistDistributor d) { dist = d; }
        

        public void run() {
            dist.SwDistDistributor();
        }
    }
}
