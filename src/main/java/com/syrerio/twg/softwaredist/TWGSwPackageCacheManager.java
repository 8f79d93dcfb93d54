package com.syrerio.twg.softwaredist;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

class TWGSwPackageCacheManager implements com.syrerio.twg.softwaredist.TWGBlockToUNC.Listener
{
  private boolean putPkgToCD;
  private String packageTitle;
  private String packagePath;
  private long packageID;
  private int refreshCode = -1;
  private boolean unpacked = true;
  private ClientRedirectorDispatcher dispatcher;
  static int pkgMgrID = 0;
  private LongValueSet pkgShareMgrKeys;
  private LongKeyTable pkgShareMgrTable;
  private TWGSwDistJobTemplate jobReference;
  private Object LOCK;
  
  public TWGSwPackageCacheManager(long pkgID, String pkgPath)
  {
    this.putPkgToCD = false;
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwPackageCacheManager.init.1");
    this.packageID = pkgID;
    this.packagePath = pkgPath;
    
    // Every full manager bumps the shared counter so that share-manager keys from different
    // instances stay distinct. The counter is static and is updated without synchronization.
    pkgMgrID += 1;
    this.pkgShareMgrKeys = new LongValueSet();
    this.pkgShareMgrTable = new LongKeyTable();
    
    // Each full manager owns a daemon thread that services its share managers' queues every 3333
    // ms for the life of the JVM. The thread name carries the package ID in base 36.
    this.dispatcher = new ClientRedirectorDispatcher();
    Thread dispatchThread = new Thread(this.dispatcher);
    dispatchThread.setName("ClientRedirectorDispatcher_" + Long.toString(this.packageID, 36));
    dispatchThread.setDaemon(true);
    dispatchThread.start();
    
    this.LOCK = new Object();
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwPackageCacheManager.init.1");
  }
  
  /**
   * This light variant takes a dummy int to tell it apart from the main constructor. It creates no
   * dispatcher thread and no share-manager tables, so requestShare, findPkgShareMgr and
   * requestRedirDist cannot be used on it.
   */
  public TWGSwPackageCacheManager(long pkgID, String pkgPath, int dmy)
  {
    this.putPkgToCD = false;
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwPackageCacheManager.init.2");
    this.packageID = pkgID;
    this.packagePath = pkgPath;
    
    this.LOCK = new Object();
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwPackageCacheManager.init.2");
  }
  
  public int refreshPackage(TWGSwDistJobTemplate jobRef, String share)
  {
    this.jobReference = jobRef;
    
    TWGSwDistShare shareObj = TWGSwDistServer.getRedirectorObjectReference(share);
    if (shareObj == null) {
      this.putPkgToCD = true;
    }
    // The .fp file sits beside the package and has the same base name, for example "pkg.blk"
    // becomes "pkg.fp". A path with no '.' makes lastIndexOf return -1 and substring throw.
    String fpFileString = new String(this.packagePath.substring(0, this.packagePath.lastIndexOf('.')) + ".fp");
    File fp = new File(fpFileString);
    FileInputStream fis;
    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwPackageCacheManager.refreshPackage. " + this.jobReference.getJobID() + " .fp file is " + fpFileString);
    }
    try {
      fis = new FileInputStream(fp);
    } catch (FileNotFoundException fnfx) {
      TWGRas.error(262144L, "TWGSwPackageCacheManager.refreshPackage. FileNotFound Exception reading .fp file", fnfx);
      TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "pkgFileNotFoundErr", TWGSwDistConstants.LOG_DETAIL_MED, 0L);
      return -65270;
    }
    TWGPkgCfg pc = null;
    try {
      // If parsing fails, an empty config is used. package_type is then likely absent, and the
      // Integer cast and unboxing below would fail.
      pc = new TWGPkgCfg(fis);
    } catch (IOException ix) {
      pc = new TWGPkgCfg();
    }
    this.packageTitle = PkgUtilities.unescape((String)pc.get("package_title"));
    int pkgType = ((Integer)pc.get("package_type")).intValue();
    pc = null;
    try {
      fis.close();
    } catch (IOException iox) {
      TWGRas.error(262144L, "TWGSwPackageCacheManager.refreshPackage. IO Exception closing file.", iox);
    }
    
    TWGBlockToUNC unpacker = null;
    // When shareObj is null, putPkgToCD is true and the condition short-circuits, so getShareName
    // is never called on null. FTP shares take the other branch, which passes the share's
    // credentials and home directory to the unpacker.
    if ((this.putPkgToCD) || (!TWGSwDistShare.isFtpShare(shareObj.getShareName())))
    {


      // The destination directory is the share plus the package ID in base 36, for example ID 1000
      // becomes "rs". Bandwidth is 0 when writing to CD.
      unpacker = new TWGBlockToUNC(this.packagePath, share + File.separator + Long.toString(this.packageID, 36), pkgType, this.putPkgToCD ? 0 : shareObj.getAccessBW(), null, null, null, this.jobReference.getActivationCorrelator(), this.putPkgToCD);
    }
    else
    {
      unpacker = new TWGBlockToUNC(this.packagePath, share + File.separator + Long.toString(this.packageID, 36), pkgType, shareObj.getAccessBW(), shareObj.getU(), shareObj.getP(), shareObj.getHome(), this.jobReference.getActivationCorrelator());
    }
    



    unpacker.setName(share + "_" + Long.toString(this.packageID, 36));
    unpacker.setDaemon(true);
    unpacker.addListener(this);
    
    TWGSwDistPackageInfo pkgInfo = new TWGSwDistPackageInfo(this.packageID, this.packageTitle, this.packagePath, pkgType);
    
    pkgInfo.setTWGBlockToUNCThread(unpacker);
    
    // Only a real share records the package and marks it state 1, which uNCOperationComplete later
    // moves to 2 or 5.
    if (!this.putPkgToCD) {
      shareObj.addPackage(this.packageID, pkgInfo);
      shareObj.setPkgState(this.packageID, 1);
    }
    
    TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "redirPkgPut|" + share + "|" + this.packageTitle, TWGSwDistConstants.LOG_DETAIL_HIGH, 0L);
    
    unpacker.setPriority(4);
    this.unpacked = false;
    unpacker.start();
    synchronized (this.LOCK)
    {
      try
      {
        // Blocks until uNCOperationComplete sets refreshCode and unpacked, also when the unpacker
        // finished before this wait starts. An interrupt ends the wait early and returns whatever
        // refreshCode holds, -1 if nothing has set it yet.
        while (!this.unpacked) this.LOCK.wait();
      }
      catch (InterruptedException ix) {}
    }
    
    if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwPackageCacheManager.refreshPackage. rc = " + this.refreshCode);
    }
    return this.refreshCode;
  }
  
  public int storePackage(TWGSwDistJobTemplate jobRef, String destination)
  {
    this.jobReference = jobRef;
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwPackageCacheManager.storePackage.");
    String fpFileString = new String(this.packagePath.substring(0, this.packagePath.lastIndexOf('.')) + ".fp");
    File fp = new File(fpFileString);
    FileInputStream fis;
    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwPackageCacheManager.storePackage. " + this.jobReference.getJobID() + " .fp file is " + fpFileString);
    }
    try {
      fis = new FileInputStream(fp);
    } catch (FileNotFoundException fnfx) {
      TWGRas.error(262144L, "TWGSwPackageCacheManager.storePackage. FileNotFound Exception reading .fp file", fnfx);
      TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "pkgFileNotFoundErr", TWGSwDistConstants.LOG_DETAIL_MED, 0L);
      return -65270;
    }
    TWGPkgCfg pc = null;
    try {
      pc = new TWGPkgCfg(fis);
    } catch (IOException ix) {
      pc = new TWGPkgCfg();
    }
    this.packageTitle = PkgUtilities.unescape((String)pc.get("package_title"));
    int pkgType = ((Integer)pc.get("package_type")).intValue();
    pc = null;
    try {
      fis.close();
    } catch (IOException iox) {
      TWGRas.error(262144L, "TWGSwPackageCacheManager.storePackage. IO Exception closing file.", iox);
    }
    

    String shareToRequestPackage = requestShare(jobRef, this.packageID, this.packageTitle, new String[] { destination }, pkgType);
    if (shareToRequestPackage != null)
    {
      synchronized (this.LOCK)
      {
        try
        {
          // Waits only when requestShare chose a share. When no share is found, requestShare has
          // already set refreshCode to -65017, so that value is returned without blocking. When
          // the package already exists on the share, no unpacker is started and unpacked stays
          // true, so -1 is returned without blocking.
          while (!this.unpacked) this.LOCK.wait();
        }
        catch (InterruptedException ix) {}
      }
    }
    

    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwPackageCacheManager.storePackage.");
    return this.refreshCode;
  }
  
  public int storePackageLocally(TWGSwDistJobTemplate jobRef, String destination)
  {
    this.jobReference = jobRef;
    this.putPkgToCD = true;
    String fpFileString = new String(this.packagePath.substring(0, this.packagePath.lastIndexOf('.')) + ".fp");
    File fp = new File(fpFileString);
    FileInputStream fis;
    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwPackageCacheManager.storePackageLocally. " + this.jobReference.getJobID() + " .fp file is " + fpFileString);
    }
    try {
      fis = new FileInputStream(fp);
    } catch (FileNotFoundException fnfx) {
      TWGRas.error(262144L, "TWGSwPackageCacheManager.storePackageLocally. FileNotFound Exception reading .fp file", fnfx);
      TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "pkgFileNotFoundErr", TWGSwDistConstants.LOG_DETAIL_MED, 0L);
      return -65270;
    }
    TWGPkgCfg pc = null;
    try {
      pc = new TWGPkgCfg(fis);
    } catch (IOException ix) {
      pc = new TWGPkgCfg();
    }
    this.packageTitle = PkgUtilities.unescape((String)pc.get("package_title"));
    int pkgType = ((Integer)pc.get("package_type")).intValue();
    pc = null;
    try {
      fis.close();
    } catch (IOException iox) {
      TWGRas.error(262144L, "TWGSwPackageCacheManager.storePackageLocally. IO Exception closing file.", iox);
    }
    
    String destinationDir = destination + File.separator + Long.toString(this.packageID, 36);
    
    File dir = new File(destinationDir);
    
    // An existing copy is removed first so the unpacker writes into an empty directory. A failed
    // delete returns -65022 and never starts the unpacker.
    if (dir.exists()) {
      if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.storePackageLocally. pkg already exists. deleteing");
      if (!PkgUtilities.deleteDir(dir)) {
        TWGRas.error(262144L, "TWGSwPackageCacheManager.storePackageLocally. Could not delete existing pkg " + destinationDir);
        return -65022;
      }
    }
    
    // Local copies always use bandwidth 0 and no FTP credentials, and they are flagged as CD
    // output because putPkgToCD was set above.
    TWGBlockToUNC unpacker = new TWGBlockToUNC(this.packagePath, destinationDir, pkgType, 0, null, null, null, this.jobReference.getActivationCorrelator(), this.putPkgToCD);
    




    unpacker.setName(destination + "_" + Long.toString(this.packageID, 36));
    unpacker.setDaemon(true);
    unpacker.addListener(this);
    
    TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "localPkgPut|" + destination + "|" + this.packageTitle, TWGSwDistConstants.LOG_DETAIL_HIGH, 0L);
    
    unpacker.setPriority(4);
    this.unpacked = false;
    unpacker.start();
    synchronized (this.LOCK)
    {
      try
      {
        while (!this.unpacked) this.LOCK.wait();
      }
      catch (InterruptedException ix) {}
    }
    
    if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwPackageCacheManager.storePackageLocally. rc = " + this.refreshCode);
    }
    return this.refreshCode;
  }
  
  public String getTitle()
  {
    return this.packageTitle;
  }
  
  public String requestShare(TWGSwDistJobTemplate jobRef, long pkgID, String packageTitle, String[] clientRedirList, int pkgType)
  {
    return requestShare(jobRef, pkgID, packageTitle, clientRedirList, pkgType, null);
  }
  
  /**
   * Returns the share that holds the package, or will hold it, or null. If the package is already
   * present, that share is reused and no copy is started. Otherwise a share is picked, possibly
   * evicting older packages, and an asynchronous unpacker is started without waiting. On null,
   * refreshCode is -65017.
   */
  public String requestShare(TWGSwDistJobTemplate jobRef, long pkgID, String packageTitle, String[] clientRedirList, int pkgType, Vector redirList)
  {
    if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwPackageCacheManager.requestShare.");
    }
    this.jobReference = jobRef;
    
    this.packageTitle = packageTitle;
    String retVal = null;
    
    String share = doesPkgAlreadyExist(clientRedirList);
    if (share != null)
    {
      if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.requestShare. Found share containing package." + share);
      TWGSwPackageShareManager pkgShareMgr = findPkgShareMgr(share);
      if (pkgShareMgr == null)
      {
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.requestShare. Creating new package share manager for " + share);
        pkgShareMgr = new TWGSwPackageShareManager(pkgID, share);
        
        // Each new share manager is stored under a fresh counter value. Its key is added to both
        // the key set and the table so the dispatcher can iterate over them.
        int pmID = pkgMgrID++;
        this.pkgShareMgrKeys.InsertValue(pmID);
        this.pkgShareMgrTable.InsertObject(pmID, pkgShareMgr);
      }
      retVal = share;
    }
    else
    {
      if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwPackageCacheManager.requestShare. Package does not exist on any shares yet.");
      }
      share = redirList == null ? findShareToPutPkgOn(clientRedirList) : findShareToPutPkgOn(clientRedirList, redirList);
      
      if (share != null)
      {
        TWGSwPackageShareManager pkgShareMgr = findPkgShareMgr(share);
        if (pkgShareMgr == null)
        {
          if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.requestShare. Creating new package share manager for " + share);
          pkgShareMgr = new TWGSwPackageShareManager(pkgID, share);
          
          int pmID = pkgMgrID++;
          this.pkgShareMgrKeys.InsertValue(pmID);
          this.pkgShareMgrTable.InsertObject(pmID, pkgShareMgr);
        }
        
        TWGSwDistShare shareObj = pkgShareMgr.getShareObject();
        

        TWGBlockToUNC unpacker = null;
        if (TWGSwDistShare.isFtpShare(shareObj.getShareName()))
        {
          unpacker = new TWGBlockToUNC(this.packagePath, share + File.separator + Long.toString(pkgID, 36), pkgType, shareObj.getAccessBW(), shareObj.getU(), shareObj.getP(), shareObj.getHome(), this.jobReference.getActivationCorrelator());


        }
        else
        {

          unpacker = new TWGBlockToUNC(this.packagePath, share + File.separator + Long.toString(pkgID, 36), pkgType, shareObj.getAccessBW(), null, null, null, this.jobReference.getActivationCorrelator());
        }
        



        unpacker.setName(share + "_" + Long.toString(pkgID, 36));
        unpacker.setDaemon(true);
        unpacker.addListener(this);
        
        TWGSwDistPackageInfo pkgInfo = new TWGSwDistPackageInfo(this.packageID, this.packageTitle, this.packagePath, pkgType);
        


        pkgInfo.setTWGBlockToUNCThread(unpacker);
        
        // The package is registered in state 1 before the unpacker starts, so the share sees it as
        // in progress while the copy runs.
        shareObj.addPackage(this.packageID, pkgInfo);
        shareObj.setPkgState(this.packageID, 1);
        
        TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "redirPkgPut|" + share + "|" + packageTitle, TWGSwDistConstants.LOG_DETAIL_HIGH, 0L);
        
        unpacker.setPriority(4);
        this.unpacked = false;
        unpacker.start();
        
        retVal = share;
      }
      else
      {
        this.refreshCode = -65017;
      }
    }
    
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwPackageCacheManager.requestShare.");
    return retVal;
  }
  
  public void uNCOperationComplete(String uncPath, int returnCode)
  {
    if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwPackageCacheManager.uNCOperationComplete. For " + uncPath + " and " + Long.toString(this.packageID, 36) + " return code: " + returnCode);
    }
    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.uNCOperationComplete." + uncPath.substring(0, uncPath.lastIndexOf(File.separator)));
    // The share is recovered from the completed path by dropping its last segment, which is the
    // base-36 package ID directory that the unpacker was given as its destination.
    TWGSwDistShare shareObj = TWGSwDistServer.getRedirectorObjectReference(uncPath.substring(0, uncPath.lastIndexOf(File.separator)));
    


    // Package state becomes 2 on success and 5 when the unpacker reports a nonzero return code.
    int state = 2;
    if (returnCode == 0) {
      TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "redirPkgPutGood|" + uncPath + "|" + this.packageTitle, TWGSwDistConstants.LOG_DETAIL_MED, 0L);
    }
    else {
      TWGSwDistServer.SwDistLOG(this.jobReference.getActivationCorrelator(), "redirPkgPutBad|" + uncPath + "|" + this.packageTitle, TWGSwDistConstants.LOG_DETAIL_MED, 0L);
      state = 5;
    }
    
    // A local or CD copy is not registered with a share, and shareObj may be null in that case, so
    // the share state is updated only for redirector copies.
    if (!this.putPkgToCD) {
      shareObj.setPkgState(this.packageID, state);
    }
    
    // refreshCode and unpacked are written under LOCK and then notifyAll is called, so the thread
    // waiting in refreshPackage, storePackage or storePackageLocally reads the final return code
    // after it wakes.
    synchronized (this.LOCK)
    {
      this.refreshCode = returnCode;
      this.unpacked = true;
      this.LOCK.notifyAll();
    }
    
    if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwPackageCacheManager.uNCOperationComplete.");
    }
  }
  
  public boolean putToCD() {
    return this.putPkgToCD;
  }
  
  private class ClientRedirectorDispatcher implements Runnable {
    public ClientRedirectorDispatcher() {
      if (TWGRas.isTraceSW_DIST) TWGRas.entryExit(262144L, "TWGSwPackageCacheManager.ClientRedirectorDispatcher.");
    }
    
    public void run() {
      long key = 0L;
      Thread.currentThread();
      if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwPackageCacheManager.ClientRedirectorDispatcher.run.");
      // The loop never ends. Each pass refreshes the global share list, drops share managers whose
      // share has disappeared, and services the queues of the rest.
      while (1 > 0) {
        TWGSwDistServer.updateListOfGlobalShareObjects();
        TWGSwPackageShareManager psm;
        for (int i = 0; i < TWGSwPackageCacheManager.this.pkgShareMgrKeys.Length(); i++)
        {
          try {
            key = TWGSwPackageCacheManager.this.pkgShareMgrKeys.GetValue(i);
          }
          catch (ArrayIndexOutOfBoundsException aiobx)
          {
            TWGRas.error(262144L, "TWGSwPackageCacheManager.run. Index " + i + " could not find key", aiobx);
            // abandon this pass and retry after sleeping
            break;
          }
          psm = (TWGSwPackageShareManager)TWGSwPackageCacheManager.this.pkgShareMgrTable.FindObject(key);
          if (TWGSwDistServer.getRedirectorObjectReference(psm.getShareName()) == null) {
            // Removing a key during the indexed scan shifts later keys down, so the entry after
            // the removed one is skipped until the next pass.
            TWGSwPackageCacheManager.this.pkgShareMgrKeys.RemoveValue(key);
            TWGSwPackageCacheManager.this.pkgShareMgrTable.RemoveObject(key);
          }
          else {
            psm.serviceQueue();
          }
        }
        try
        {
          Thread.sleep(3333L);
        } catch (InterruptedException ix) {
          TWGRas.error(262144L, "TWGSwPackageCacheManager.run. Interrupted while sleeping on Queue servicing thread", ix);
        }
      }
    }
  }
  
  public void requestRedirDist(TWGSwDistDistributor distRef, String share) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwPackageCacheManager.requestRedirDist. MOID " + distRef.getClientID());
    TWGSwPackageShareManager pkgShareMgr = findPkgShareMgr(share);
    if (pkgShareMgr != null) {
      pkgShareMgr.getQue().enqueue(distRef);
    } else {
      TWGRas.error(262144L, "TWGSwPackageCacheManager.requestRedirDist. Can not find share manager object.");
    }
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwPackageCacheManager.requestRedirDist.");
  }
  
  /**
   * Share names are matched case-insensitively, and the first match wins. The method returns null
   * if no manager matches.
   */
  public TWGSwPackageShareManager findPkgShareMgr(String shareName) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwPackageCacheManager.findPkgShareMgr.");
    TWGSwPackageShareManager psm = null;
    


    long[] keys = this.pkgShareMgrTable.GetAllKeys();
    for (int i = 0; i < this.pkgShareMgrTable.Count(); i++) {
      TWGSwPackageShareManager o = (TWGSwPackageShareManager)this.pkgShareMgrTable.FindObject(keys[i]);
      if (o.getShareName().toUpperCase().equals(shareName.toUpperCase())) {
        psm = o;
        break;
      }
    }
    
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwPackageCacheManager.findPkgShareMgr.");
    return psm;
  }
  
  String findShareToPutPkgOn(String[] clientList)
  {
    return findShareToPutPkgOn(clientList, null);
  }
  
  /**
   * This works in two passes. The first pass picks the first listed share that already has room.
   * If none has room, the second pass evicts the oldest packages, one at a time, from shares that
   * could hold the package until it fits. Shares that could never hold the package are added to
   * redirList when it is given.
   */
  String findShareToPutPkgOn(String[] clientList, Vector redirList) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwDistPackageCacheManager.findShareToPutPkgOn.");
    // This probe describes the package only for the capacity checks. Its title is empty and its
    // type is -1.
    TWGSwDistPackageInfo probe = new TWGSwDistPackageInfo(this.packageID, "", this.packagePath, -1);
    
    String retVal = null;
    
    for (int i = 0; i < clientList.length; i++) {
      TWGSwDistShare shareObj = TWGSwDistServer.getRedirectorObjectReference(clientList[i]);
      if (shareObj.couldContainPkg(probe))
      {
        retVal = clientList[i];
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwDistPackageCacheManager.findShareToPutPkgOn. The winner is : " + retVal);
        break;
      }
    }
    
    if (retVal == null) {
      for (int j = 0; j < clientList.length; j++) {
        boolean keepMakingSpace = true;
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwDistPackageCacheManager.findShareToPutPkgOn. Trying to make room on " + clientList[j]);
        TWGSwDistShare shareObj = TWGSwDistServer.getRedirectorObjectReference(clientList[j]);
        if (shareObj.couldPotentiallyContainPkg(probe))
        {

          // Eviction stops when the package fits or when removeOldestPkg reports there is nothing
          // left to remove. Setting j to clientList.length ends the outer loop once a share is
          // found.
          do { if (shareObj.removeOldestPkg()) {
              if (shareObj.couldContainPkg(probe)) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwDistPackageCacheManager.findShareToPutPkgOn. FOUND! Loop = " + j);
                keepMakingSpace = false;
                retVal = clientList[j];
                j = clientList.length;
              }
            } else keepMakingSpace = false;
          } while (keepMakingSpace);
        }
        else if (redirList != null) {
          redirList.add(clientList[j]);
        }
      }
    }
    
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwDistPackageCacheManager.findShareToPutPkgOn. Winner: " + retVal);
    return retVal;
  }
  
  /**
   * Returns the first share in list order that already contains this package ID, or null. Every
   * entry must resolve to a share object.
   */
  String doesPkgAlreadyExist(String[] clientList) {
    if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "TWGSwPackageCacheManager.doesPkgAlreadyExist.");
    String sharePkgExistsOn = null;
    for (int i = 0; i < clientList.length; i++) {
      if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.doesPkgAlreadyExist. Trying " + clientList[i]);
      TWGSwDistShare shareObj = TWGSwDistServer.getRedirectorObjectReference(clientList[i]);
      
      if (shareObj.containsPackage(this.packageID))
      {




        sharePkgExistsOn = clientList[i];
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.doesPkgAlreadyExist. HIT " + i + " is " + clientList[i]);
        break;
      }
    }
    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwPackageCacheManager.doesPkgAlreadyExist. Got " + sharePkgExistsOn);
    
    if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, "TWGSwPackageCacheManager.doesPkgAlreadyExist.");
    return sharePkgExistsOn;
  }
  
  /**
   * This releases this package's use of the share. It assumes a manager exists for the share and
   * fails if there is none.
   */
  public synchronized void distributionComplete(String share)
  {
    TWGSwPackageShareManager pkgShareMgr = findPkgShareMgr(share);
    pkgShareMgr.getShareObject().removeUser(this.packageID);
  }
}
