package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGUserContext;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.io.NotSerializableException;

/**
 * Job that services share commands (store, refresh, check) for the s/w dist server.
 */
class TWGShareServiceJob extends TWGSwDistJobTemplate implements
 CommandReceivedListener, Runnable {

  private long       actCorr;
  private int       jobID;
  private TWGSwDistJobInfo    jobInfoReference;
  private ServiceNode     svcNode;
  private Command       receivedCmd;
  private ObjectQueue   cmdQue;
  private String      pkgName;
  private long      pkgID;

  /**
   * Constructor
   */
  public TWGShareServiceJob(String p,
          long    pid,
          long    corr,
          int   jID,
          byte[]  senderQPN) {


    TWGRas.entry(262144L,
          jID+" TWGShareServiceJob.start.");

    pkgName           = p;
    pkgID             = pid;
    actCorr           = corr;
    jobID             = jID;

    // Initialize... make a local SN for this job ...

    try {
      svcNode = new ServiceNode("FDSServiceJob_"+jobID);
    }
    catch (BadServiceNodeImplException snix) {
      TWGRas.error(262144L,
          "BadServiceNodeImplException on new ServiceNode(FDSServiceJob_" + jobID + ")",
          snix);
    }
    catch (ServiceNodeClosedException sncx) {
      TWGRas.error(262144L,
          "ServiceNodeClosedException on new ServiceNode(FDSServiceJob_" + jobID + ")",
          sncx);
    }
    catch (ServiceNodeException snx) {
      TWGRas.error(262144L,
          "ServiceNodeException on new ServiceNode(FDSServiceJob_" + jobID + ")",
          snx);
    }

    svcNode.RegisterDefaultCommandListener(this);
    cmdQue = new ObjectQueue();

    // If we got data, send it to this job's own service node as a
    // command with the package id and one input parm that contains the data.

    if (senderQPN != null) {
      if (TWGRas.isTraceSW_DIST)
        TWGRas.debug(262144L,
        "TWGShareServiceJob.TWGShareServiceJob. There was data of length "
        + senderQPN.length);
      ServiceNode sn = null;
      try {
        sn = new ServiceNode();
      }
      catch (BadServiceNodeImplException snix) {
        TWGRas.error(262144L,
            "BadServiceNodeImplException on new ServiceNode()",
            snix);
      }
      catch (ServiceNodeClosedException sncx) {
        TWGRas.error(262144L,
            "ServiceNodeClosedException on new ServiceNode()",
            sncx);
      }
      catch (ServiceNodeException snx) {
        TWGRas.error(262144L,
            "ServiceNodeException on new ServiceNode()",
            snx);
      }
      Command saCmd = new Command (85L);
      saCmd.SetDestinationAddress("FDSServiceJob_"+jobID);
      byte[] pkgIDBB = new byte[8];
      IntelByteBuffer.WriteLong64(pkgIDBB,pkgID,0);
      saCmd.AddInputParm(pkgIDBB);
      saCmd.AddInputParm(senderQPN);
      try {
        if (TWGRas.isTraceSW_DIST)
          TWGRas.debug(262144L,
          "TWGShareServiceJob.TWGShareServiceJob. Sending data containing share name.");
        sn.SendCommand(saCmd);
      }
      catch (ServiceNodeClosedException sncx) {}
      catch (ServiceNodeException snx) {}
      catch (InterruptedException ix) {}
      try {
        sn.Close();
      }
      catch (ServiceNodeException snx) {}
      sn = null;
    }

    TWGRas.exit(262144L,
          jID+" TWGShareServiceJob.start.");

  }  // TWGShareServiceJob


  /**
   * This is the task that gets executed when an msg comes in.
   */
  public boolean CommandReceived(ServiceNode svcNode,
          Command   c) {

    TWGRas.entry(262144L,
          "TWGShareServiceJob.CommandReceived. "+c.toString());

    // Queue command for correct thread

    cmdQue.enqueue(c);

    TWGRas.exit(262144L,
          "TWGShareServiceJob.CommandReceived.");

    return true;

  }  //CommandReceived


  /**
   * This is the thread for this job.
   *
   */
  public void run() {

    TWGRas.entry(262144L,
          "TWGShareServiceJob.run. Job "+jobID);

  // Wait until our global configuration data is valid

  Thread.currentThread();
  while (!TWGSwDistServer.isGlobalConfigValid()) {

      try {
        TWGRas.debugH(262144L,
        "TWGShareServiceJob.run. Job " + jobID
        + " Waiting for global config.");
        Thread.sleep(1000);
      }
      catch (InterruptedException ix) {
        TWGRas.error(262144L,
         "TWGShareServiceJob.run. Job " + jobID
         + "Interrupted during wait for global config.",
         ix);
      }
    }

    // Dequeue command ...

    try {
      receivedCmd = (Command) cmdQue.dequeue();
    }  //try
    catch (InterruptedException ix) {}

    int code = (int) receivedCmd.CommandCode();

    TWGUserContext uc = TWGUserContext.newInstance();
    uc.setContext("SWDIST");

    //
    // All of the inboud ones are dealt with together.
    //
    switch (code) {

      case TWGSwDistConstants.SERVER_REDIRECTOR_DELETE_PACKAGE:
      case TWGSwDistConstants.SERVER_REDIRECTOR_REFRESH_PACKAGE:
      case TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE:
      case TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE_LOCAL:

        String share = null;
        String fileName = null;

        if (code == TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE
          || code == TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE_LOCAL) {

          // Store command: the share name is packed in the command
          // and the package file is taken from the local package path.

          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
              "TWGShareServiceJob.run. Processing STORE command.");
          }

          pkgID = IntelByteBuffer.ReadLong64(receivedCmd.InputParm(0),0);
          share = IntelByteBuffer.ReadUTF8(receivedCmd.InputParm(1),0);
          fileName = packageFilePath();
        }
        else {

                // This is a REFRESH command.
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
              "TWGShareServiceJob.run. Processing REFRESH/REMOVE command.");
          }
          pkgID = IntelByteBuffer.ReadLong64(receivedCmd.InputParm(0),0);
          share =  IntelByteBuffer.ReadUTF8(receivedCmd.InputParm(1),0);
          fileName = IntelByteBuffer.ReadUTF8(receivedCmd.InputParm(2),0);
             }

        if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L,
          "TWGShareServiceJob.run. PKGID:"
          +Long.toHexString(pkgID)
          +"; Put to share "+share
          +"; Source is "+fileName);
            }

        int rc = 0;       // this is our return code
        //
        // Get the object for the share.
        //
        TWGSwDistShare shareObj = TWGSwDistServer
              .getRedirectorObjectReference(share);

        // Unless storing locally, run a maintenance job against the share
        // if it can be reached, and wait for it to finish.

        if (code != 87) {
              if (shareObj != null && shareObj.canGetThereFromHere()) {
          TWGSwDistMaintJob j =
              new  TWGSwDistMaintJob("",pkgID,actCorr, jobID);
              j.setSurgicalStrikeShare(share);
                Thread t = new Thread(j);
                t.setName("TWGShareServiceMaintJob_"+jobID);
                t.start();
                while (t.isAlive()) {
                  // Wait until the thread is done
        }
         }
        else {
          TWGRas.error(262144L,
                 "TWGShareServiceJob.run. Share "
                    +share+" is inaccessible");

          rc = -65017;
          TWGSwDistServer.SwDistLOG(actCorr,
                      "preDeliveryToFDSFail|"
                      +jobInfoReference.getPackageName()
                      +"|"+share
                      +"|"+rc,
                      TWGSwDistConstants.LOG_DETAIL_LOW,0);
                }
           }

        // If we got a store request and the share is accessible, store
        // the package.  Otherwise the error set above is returned.

       if ((code == TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE)
             && shareObj != null && shareObj.canGetThereFromHere()) {
          TWGSwPackageCacheManager p =
              new TWGSwPackageCacheManager(pkgID, fileName);

          rc = p.storePackage(this,share);

          if (rc == 0)
            TWGSwDistServer.SwDistLOG(actCorr,
                      "preDeliveryToFDSSuccess|"
                      +p.getTitle()
                      +"|"+share,
                      TWGSwDistConstants.LOG_DETAIL_LOW,0);
           else
            TWGSwDistServer.SwDistLOG(actCorr,
                      "preDeliveryToFDSFail|"
                      +p.getTitle()
                      +"|"+share
                      +"|"+rc,
                      TWGSwDistConstants.LOG_DETAIL_LOW,0);
              } // code was store and share was accessible
        else
          // Here we use storePackageLocally instead of storePackage

      if (code == TWGSwDistConstants.SERVER_REDIRECTOR_STORE_PACKAGE_LOCAL) {
            TWGSwPackageCacheManager p =
              new TWGSwPackageCacheManager(pkgID, fileName, 0);

               rc = p.storePackageLocally(this,share);

         if (rc == 0)
            TWGSwDistServer.SwDistLOG(actCorr,
                        "preDeliveryToLocalSuccess|"
                        +p.getTitle()
                        +"|"+share,
                        TWGSwDistConstants.LOG_DETAIL_LOW,0);
         else
           TWGSwDistServer.SwDistLOG(actCorr,
                       "preDeliveryToLocalFail|"
                       +p.getTitle()
                       +"|"+share
                       +"|"+rc,
                       TWGSwDistConstants.LOG_DETAIL_LOW,0);
       } // code was STORELOC
       else
      if (code == TWGSwDistConstants.SERVER_REDIRECTOR_REFRESH_PACKAGE) {

              TWGSwPackageCacheManager p =
                new TWGSwPackageCacheManager(pkgID, fileName);

              rc = p.refreshPackage(this,share);

              if (rc == 0)
                TWGSwDistServer.SwDistLOG(actCorr,
                        "refreshSuccess|"
                        +p.getTitle()
                        +"|"+share,
                        TWGSwDistConstants.LOG_DETAIL_LOW,0);
              else
                TWGSwDistServer.SwDistLOG(actCorr,
                        "refreshFail|"
                        +p.getTitle()
                        +"|"+share
                        +"|"+rc,
                        TWGSwDistConstants.LOG_DETAIL_LOW,0);
            }  // code was refresh

      // Report the result back to the command's destination address

            try {
        Command maintResults =
          new Command(TWGSwDistConstants.REDIR_MAINT_RESULT);
        maintResults.SetDestinationAddress(receivedCmd.DestinationAddress());
        maintResults.AddObjectAsInputParm(new Integer(rc));

        svcNode.SendCommand(maintResults);
            }  //try
            catch (ServiceNodeClosedException sncx) { }
            catch (InterruptedException ix) { }
            catch (ServiceNodeException snx) { }
            catch (NotSerializableException nse) { }

            jobInfoReference.setEndTime(System.currentTimeMillis());
            TWGSwDistServer.reportJobInfo(jobID,
                    2,
                    TWGSwDistConstants.JOB_COMPLETE,
                    actCorr);
            if (TWGRas.isTraceSW_DIST)
              TWGRas.debug(262144L,
        "TWGShareServiceJob.run. DONE!");

          break;

    case TWGSwDistConstants.SERVER_CHECK_FILE_DIST_SERVER:
      if (TWGRas.isTraceSW_DIST)
        TWGRas.debug(262144L,
        "TWGShareServiceJob.run. Processing CHECK command.");

      Command checkResults =
        new Command(TWGSwDistConstants.SERVER_CHECK_FILE_DIST_RESULT);
      checkResults.SetDestinationAddress(receivedCmd.DestinationAddress());

      for (int i=0; i<receivedCmd.NumInputParms(); i++) {
        share = IntelByteBuffer.ReadUTF8(receivedCmd.InputParm(i),0);

              shareObj = TWGSwDistServer
            .getRedirectorObjectReference(share);

        TWGRas.debugH(262144L,
         "TWGShareServiceJob.run. checking share "+share);
        // Put the share name on
        checkResults.AddInputParm(receivedCmd.InputParm(i));
        // Get whether it is accessible
        byte[] accessBB = new byte[4];
        byte[] freeSpaceBB = new byte[8];
        int access = 0;
        long freeSpace = -1;
        if (shareObj != null) {
      if (shareObj.verifyTokenFile(-1)) {
              access = 1;
        if (!TWGSwDistShare.isFtpShare(share))
          freeSpace =
            (FileSysFuncs.GetVolumeFreeSpace(
              TWGSwDistShare.makeRootPath(share)))/1024;

      }
      }
      IntelByteBuffer.WriteULONG(accessBB,access,0);
      checkResults.AddInputParm(accessBB);
      IntelByteBuffer.WriteLong64(freeSpaceBB,freeSpace,0);
      checkResults.AddInputParm(freeSpaceBB);
      TWGRas.debugH(262144L,
              "TWGShareServiceJob.run. Access: "
        +access+". Free space: "+freeSpace);
        }  // have every input
        try {
          svcNode.SendCommand(checkResults);
        }  //try
        catch (ServiceNodeClosedException sncx) {}
        catch (InterruptedException ix) {}
        catch (ServiceNodeException snx) {}

        jobInfoReference.setEndTime(System.currentTimeMillis());
        TWGSwDistServer.reportJobInfo(jobID,
           2,
           TWGSwDistConstants.JOB_COMPLETE,
           actCorr);
        break;

      default:
        break;

    }  // code value
    uc.resetContext ();
    uc = null;
    try {
      svcNode.Close();
    }
    catch (ServiceNodeException snx) {}

    TWGRas.exit(262144L,
        "TWGShareServiceJob.run. Job "+jobID);

  }  //run


  /**
   * Get the id number for this job
   */
  public int getJobID() {

    return jobID;

  }  //getJobID


  /**
   * Store a reference to the info object for this job.
   */
  public void setJobInfoReference(TWGSwDistJobInfo j) {

    jobInfoReference = j;

  }  //setJobInfoReference


  /**
   * Always returns 0 for this job
   */
  public long getPkgID() {

    return 0;

  }  //getPkgID


  /**
   * Return the activation correlator
   */
  public long getActivationCorrelator() {

      return actCorr;

  }  //getActivationCorrelator


  /**
   * Does nothing for this job
   */
  public void addDistributor(long l) {
  }


  /**
   * Method to return path to package on local machine
   */
  String packageFilePath () {

    // Get the path to the package file
    String pkgPath = null;
    try {
      Registry.initialize ();
    } catch (RegistryException re) {
      TWGRas.error (262144L,
        "TWGShareServiceJob.packageFilePath. "
        + jobID + " Unable to initialize TWG Registry.",
        re);

      // Put the file in the default location under the TWG root directory
      pkgPath =
        TWGEnvironment.getRootDirectory ()
        + File.separator
        + "SwDistPk";
    }
    try {
      pkgPath = Registry.getString ("CurrentVersion","SwDistPk");
    } catch (RegistryException re) {
      TWGRas.error (262144L,
        "TWGShareServiceJob.packageFilePath. "
        + jobID + " Unable to get path from TWG registry.",
        re);

      // Put the file in the default location under the TWG root directory
      pkgPath =
        TWGEnvironment.getRootDirectory ()
        + File.separator
        + "SwDistPk";
    } catch (NullPointerException npe) {
      TWGRas.error (262144L,
        "TWGShareServiceJob.packageFilePath.. "
        + jobID + " Unable to get path from TWG registry.",
        npe);
      // default file location
      pkgPath =
        TWGEnvironment.getRootDirectory ()
        + File.separator
        + "SwDistPk";
    }
    if (pkgPath == null)
      pkgPath =
        TWGEnvironment.getRootDirectory ()
          + File.separator
          + "SwDistPk";

    if (!pkgPath.endsWith(File.separator))
      pkgPath = pkgPath + File.separator;

    // Finally, put a filename on that and return it
    return  pkgPath + pkgName;

  }  // packageFilePath

}  // Class TWGShareServiceJob
