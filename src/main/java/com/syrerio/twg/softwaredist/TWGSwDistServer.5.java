package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener, RemoteMOStateChangeListener, Runnable  {
  private static boolean keepGoing = false;

  private static LongKeyTable distJobTable = new LongKeyTable();

  private static LongValueSet clientInUseSet;
  private static LongValueSet clientSuspendedSet;
  private static LongKeyTable clientSuspendedTable;
  private static TWGSwDistServer me;

  private static LongKeyTable swDistActivationsTable;


  // TWGSwDistShare objects already configured on this gateway
  // guarded by this class' monitor lock
  private static Vector globalShares = new Vector();

  private static int maxActiveRedirectorCount;

  /** 
   * The file already in memory will be checked against an on-disk version. 
   * If the timestamps don't match, then it is assumed the file has been changed.  
   */
  private static String configFileLastTimeStamp = "a";

 /**
   * Updates our internal list of redirectors when the timestamp line of the
   * redirector file differs from the one last read.
   */
  public static synchronized void updateListOfGlobalShareObjects()
  {
    int shareCount = 0;

    // Quick check whether the file's timestamp line has changed;
    // if not, there is nothing to do.
    Vector shares = new Vector();
    BufferedReader bin;
    try {
      bin = new BufferedReader(new FileReader( TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.CONFIG_PROPERTIES_V3  ));
      String tstamp = bin.readLine();  // read line 1
      tstamp = bin.readLine();     // read line 2
      bin.close();

      // If the timestamp of the file isn't any different then our
      // "last" version of the file in memory, then we really dont' to 
      // do anything...
      if ( tstamp.equals(configFileLastTimeStamp) ) {
        return;
      } else {
        // save it and keep going.
        configFileLastTimeStamp = tstamp;
      }
    } catch (IOException iox) {
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects IO Exception while reading lines.", iox);
      return;
    } 

    Properties redirectorProp = new Properties();
    try {
      FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() +
              File.separator + TWGSwDistConstants.CONFIG_PROPERTIES_V3);
      redirectorProp.load(fis);
      fis.close();
    } catch (FileNotFoundException fnfx) {
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects Redirector listing file not found...", fnfx);
      return;
    }catch (IOException iox) {
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects IO Exception on redirector file...", iox);
      return;
    }

    float fileVersion = 0.0F;
    float serverVersion = 2.1F;
    String majorVerKey = "SwDistConfigMajorVersion";
    String majorVer = redirectorProp.getProperty(majorVerKey);
    String minorVerKey = "SwDistConfigMinorVersion";
    String minorVer = redirectorProp.getProperty(minorVerKey);
    int majorVersion;
    int minorVersion;
    try 
    {
      majorVersion = Integer.parseInt(majorVer);
      minorVersion = Integer.parseInt(minorVer);
    }
    catch (NumberFormatException nfe) {
      // defaulting to server version
      TWGRas.error(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects. NFE, use server version");  
      majorVersion = 2;
      minorVersion = 1;
    }
    fileVersion = (float) majorVersion + (float)((float)minorVersion/10.0F) ;

    String countKey = "RedirectorCount";
    String countString = redirectorProp.getProperty(countKey);
    try {
      shareCount = Integer.parseInt(countString);
    } catch (NumberFormatException nfe) {
      // not treated as an error
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. Apparently no shares defined.");
      }
      return;
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.debug(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects. Count of REDIRECTORS: "+shareCount);
    }

    String share = null;
    long space = 0;
    int limit = 0;
    int bw = 0;
    String userID = null;
    String encPW=null;
    String key=null;
    String home=null;
    for (int i = 0; i < shareCount; i++)
    {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. Checking Share #"+i);
      }
      String redirKey = "RedirectorUNC_"+Integer.toString(i);
      share = redirectorProp.getProperty(redirKey);
      redirKey = "RedirectorMaxSpace_"+Integer.toString(i);
      String spaceString = redirectorProp.getProperty(redirKey);
      try {
        space = Long.parseLong(spaceString);
      } catch (NumberFormatException nfe) {
        TWGRas.error(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. space", nfe);
      }
      redirKey = "RedirectorUserLimit_"+Integer.toString(i);
      String limitString = redirectorProp.getProperty(redirKey);
      try {
        limit = Integer.parseInt(limitString);
      } catch (NumberFormatException nfe) {
        TWGRas.error(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. limit", nfe);
      }

      // Use the smaller of the two values.  
      maxActiveRedirectorCount = Math.min(limit, maxActiveRedirectorCount);

      redirKey = "RedirectorAccessBW_"+Integer.toString(i);
      String bwString = redirectorProp.getProperty(redirKey);
      try {
        bw = Integer.parseInt(bwString);
      } catch (NumberFormatException nfe) {
        TWGRas.error(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. bw", nfe);
      }

      if(fileVersion>=serverVersion)
      {
        String ftpUserKey = "RedirectorUser_"+Integer.toString(i);
        userID = redirectorProp.getProperty(ftpUserKey);
        String ftpUserPWKey = "RedirectorKey_"+Integer.toString(i);
        encPW = redirectorProp.getProperty(ftpUserPWKey);
        // get the home directory
        home = redirectorProp.getProperty("RedirectorUserHomeDir_"+Integer.toString(i));

        // decrypt the FTP password
        int l = encPW.length();
        byte k[] = {(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0};
        byte iv[] = new byte[8];
        int  ivs = userID.hashCode();
        iv[0] = (byte) ivs;
        iv[1] = (byte)(ivs*13);
        iv[2] = (byte)(iv[0] + iv[1]);
        iv[3] = (byte)~iv[1];
        iv[4] = (byte)(iv[0] + iv[3]);
        iv[5] = (byte)(ivs*31);
        iv[6] = (byte)(iv[5] ^ iv[4]);
        iv[7] = (byte)(iv[2] + 153);
        long ks[][] = DES.allocate_key_sched();
        DES.des_key_sched(k,0,ks);
        byte e[] = new byte[l/2];
        byte un=0;
        byte ln=0;
        for(int z=0;z<l/2;z++)
        {
          try{
            un = Byte.valueOf(encPW.substring(2*z,2*z+1),16).byteValue();
          }catch(NumberFormatException nfx){}
          try{
            ln = Byte.valueOf(encPW.substring(2*z+1,2*z+2),16).byteValue();
          }catch(NumberFormatException nfx){}
          e[z]=(byte)((un<<4)+ln);
        }
        byte o[] = new byte[l/2];
        DES.des_cbc_encrypt(e,0,o,0,l/2,ks,iv,false);
        try{
          key = new String(o,"UTF8");
        }catch(UnsupportedEncodingException uex){}
        key=key.trim();
      }
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects. Value: "+share+
            " MaxSize: "+space+" MaxUsers: "+limit+" AccessBW: "+bw+" USER: "+userID+
            " PASSWORD: ?"+" home dir: "+home);
      }

      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.updateListOfGlobalShareObjects - adding share "+share);
      }
      shares.addElement(new TWGSwDistShare(share, space, limit, bw, userID, key, home));
      ((TWGSwDistShare) (shares.elementAt(i))).restorePkgInfo();
    }

    // Only modify this if successful, otherwise leave it as is.
    globalShares = shares;

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L,
          "TWGSwDistServer.updateListOfGlobalShareObjects");
    }
  }

   

  /**
   * Stops the monitor cycle
   */
  public void serverDeactivated() {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGSwDistServer.serverDeactivated.");
    }
    keepGoing = false;
    synchronized(this) {
      this.notifyAll();
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGSwDistServer.serverDeactivated.");
    }
  }

  public void remoteMOStateChanged(long moid, long mofoid, int oldState, int newState, String name, byte[] address) {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGSwDistServer.remoteMOStateChanged.");
      TWGRas.debug(262144L,
          "TWGSwDistServer.remoteMOStateChanged. State change "+moid+" went from "+oldState+
          " to "+newState);
    }
    if (((oldState == 3) ||
          (oldState == 2) ||
          (oldState == 0)) &&
         ((newState == 5) ||
          (newState == 4) ||
          (newState == 1))) {
      // Suspended distribution detected - resume
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
            "TWGSwDistServer.remoteMOStateChanged. Suspended distribution detected! Attempting to resume MOID " +
            moid);
      }

      TWGSwDistJobInfo jobinfo = findJobForMOID(moid, true);

      if(clientSuspendedTable != null) {
        if(jobinfo == null) {
          jobinfo = (TWGSwDistJobInfo)clientSuspendedTable.FindObject(moid);
        }

        if(clientSuspendedTable.RemoveObject(moid) == null) {
          TWGRas.error(262144L,
              "TWGSwDistServer.remoteMOStateChanged. Failed Table remove of suspended MOID "+moid);
        } else {
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.remoteMOStateChanged() - removed moid "+moid+" from clientSuspendedTable");
          }
        }
        if(!clientSuspendedSet.RemoveValue(moid)) {
          TWGRas.error(262144L,
              "TWGSwDistServer.remoteMOStateChanged. Failed List remove of suspended MOID "+moid);
        } else {
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.remoteMOStateChanged() - removed moid "+moid+" from clientSuspendedSet");
          }
        }
      }

      // if it's a category job, we have to get the subjob...
      if(jobinfo != null && jobinfo.getJobReference() instanceof TWGSwDistCatJob)
      {
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - Category distribution resuming");
        }

        TWGSwDistCatJob catdist = (TWGSwDistCatJob)jobinfo.getJobReference();
        long subjobIDforMoid = catdist.getAgentCurrentJobId(moid);
        jobinfo = (TWGSwDistJobInfo)distJobTable.FindObject(subjobIDforMoid);

        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - ");
          TWGRas.debug(262144L,
              "\t\tjob id = "+jobinfo.getJobID());
          TWGRas.debug(262144L,
              "\t\tsub job id = "+subjobIDforMoid);
          TWGRas.debug(262144L,
              "\t\t package Name = "+jobinfo.getPackageName());
        }

        LongKeyTable clientInfoTable = jobinfo.getJobClientInfoTable();

        long[] cliKeys = clientInfoTable.GetAllKeys();
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - clientInfoTable length = "+
              cliKeys.length);
          for ( int x = 0; x < cliKeys.length; x ++ ) {
            TWGRas.debug(262144L,
                "\t\tkey = "+cliKeys[x]);
          }
        }

        TWGSwDistMOInfo moidInfo = (TWGSwDistMOInfo) clientInfoTable.FindObject(moid);

        if (moidInfo != null) {
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.remoteMOStateChanged() - we have moid info in moidInfo for moid "+moid);
          }
          if (catdist.getAgentReboot(moid)) {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L,
                  "TWGSwDistServer.remoteMOStateChanged() - resuming for an agent restart we sent. reportClientInfo complete");
            }

            // we have an agent restart - treat as if we got reportClient info
            long taskActID = moidInfo.getRemoteTaskActID();
            TWGRemoteTaskActivation rta = (TWGRemoteTaskActivation) swDistActivationsTable.FindObject(taskActID);
            LongValueSet tempset = new LongValueSet(1);
            tempset.InsertValue(moid);
            me.reportClientInfo(jobinfo.getJobID(), moid, 8202, true);
          }
          else
          {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L,
                  "TWGSwDistServer.remoteMOStateChanged() - resuming from a suspend/resume situation");
            }

            findJobForMOID(moid, false);

            if(jobinfo != null && jobinfo.getJobReference() instanceof TWGSwDistJob) {
              TWGSwDistJob job = (TWGSwDistJob)jobinfo.getJobReference();

              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,
                    "TWGSwDistServer.remoteMOStateChanged. Job "+job.getJobID()+
                    " Resuming cat distribution to MOID "+moid);
              }
              job.addDistributor(moid);
            }
          }
        }

      } else if(jobinfo != null) {
        TWGSwDistJob job = (TWGSwDistJob)jobinfo.getJobReference();
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged. Job "+job.getJobID()+
              " Resuming distribution to MOID "+moid);
        }
        job.addDistributor(moid);
      }      
    } else { 
      if (((newState == 3) || 
            (newState == 2) ||
            (newState == 0)) && 
          ((oldState == 5) ||
           (oldState == 4) ||
           (oldState == 1)))  {
        // managed objec state going to "bad"
        // we must first find out if this moid has a distribution in progress 
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.remoteMOStateChanged() - going ONLINE to OFFLINE state");
        }
        // if we have a distribution in progress, set client's state to offline
        if (isMoidInUse(moid))
        {
          TWGSwDistClientInfo ci = null;
          TWGSwDistDistributor dist = null;
          int moidInJobCount = 0;
          TWGSwDistJobInfo jobInfo = findJobForMOID(moid, false);
          if(jobInfo != null) {

            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L,
                  "TWGSwDistServer.remoteMOStateChanged() - jobInfo.jobID = "+jobInfo.getJobID());
            }

            ci = (TWGSwDistClientInfo) jobInfo.getJobReference().getClientDistTable().FindObject(moid);

            if(ci != null) {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,
                    "TWGSwDistServer.remoteMOStateChanged. "+moid+
                    " suspending this distributor...");
              }

              dist = ci.getClientReference(); 

              if(dist != null) { 

                // try to resume this distribution once network link is back up 
                if(dist.isSuspendable() || (jobInfo.getJobReference().getPkgType() == 7)) {
                  dist.setClientState(8203);
                } else {
                  dist.setClientState(8204);
                }

                // in the case of SD read, the share being read needs to be 
                // notified that the distribution is complete.

                String s = dist.getShare();
                if(s != null) {
                  if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L,
                        "TWGSwDistServer.remoteMOStateChanged. "+moid+"...it was redirected streaming...");
                  }
                  jobInfo.getJobReference().getPkgCacheMgr().distributionComplete(s);
                }

                dist.SwDistDistributor();

                if (TWGRas.isTraceSW_DIST) {
                  TWGRas.debug(262144L,
                      "TWGSwDistServer.remoteMOStateChanged. "+moid+
                      " Setting distributor reference to null."); 
                }

              } 
            }
          }

          if(ci == null) {
            TWGRas.error(262144L,
                "TWGSwDistServer.remoteMOStateChanged. "+moid+
                " Could not find ClientInfo Object.");
          }
        }

      } 

    }

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGSwDistServer.remoteMOStateChanged.");
    }
  }

  private boolean isMoidInUse(long moid)
  {
    if(clientInUseSet == null)
    {
      return(false);
    }
    if(clientInUseSet.Find(moid) != -1)
    {
      return(true);
    } else {
      return(false);
    }
  }

  private static TWGSwDistJobInfo findJobForMOID(long moid, boolean category) {

    if(TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L,
          "Entering TWGSwDistServer.findJobForMOID() - moid = "+moid+" category = "+category);
    }

    synchronized(distJobTable) {

      Enumeration e = distJobTable.GetObjects();

      while(e.hasMoreElements()) {
        TWGSwDistJobInfo distJobInfo = (TWGSwDistJobInfo) e.nextElement();

        if(distJobInfo == null)
          continue;

        if(TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.findJobForMOID() - distJobInfo.jobID = "+
              distJobInfo.getJobID()+" Pkg name = "+distJobInfo.getPackageName());
        }

        LongValueSet clients = null;

        if(category && distJobInfo.getJobReference() instanceof TWGSwDistCatJob) {

          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - found a category job.");
          }

          long[] moids = 
            ((TWGSwDistCatJob)distJobInfo.getJobReference()).getAllAgentMoids();

          clients = new LongValueSet(moids, 0, moids.length);
        } else if(!category && distJobInfo.getJobReference() instanceof TWGSwDistJob) {

          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - found regular job");
          }

          clients = distJobInfo.getJobClientList();
        } else {
          continue;
        }

        if(TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L,
              "TWGSwDistServer.findJobForMOID() - clients are - "+clients);
        }

        int clientFound = -1;

        if(clients != null)
          clientFound = clients.Find(moid);

        if(clientFound == -1) {

          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - no match found, keep looking");
          }

          continue;
        } else {
          if(TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                "TWGSwDistServer.findJobForMOID() - match found.");
          }
          return(distJobInfo);
        }
      }

      return(null);
    } 
  } 

  static boolean isMoidSuspended(long moid)
  {
    if(clientSuspendedSet == null)
    {
      return(false);
    }
    if(clientSuspendedSet.Find(moid) != -1)
    {
      return(true);
    } else {
      return(false);
    }
  }

  /** Gets a list of references to the redirectors (shares) that this Gateway uses.
   *  This method does not return a clone of the list, so operations
   *  on the contents of these TWGSwDistShare objects effectively manipulates the
   *  properties of the current redirector objects.  
   * @return A TWGSwDistShare[] containg all the shares.  This may be null.  
   */  
  public static synchronized TWGSwDistShare[] getRedirectorObjectReferences()
  {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L,
          "TWGSwDistServer.getRedirectorObjectReferences.");
    }

    TWGSwDistShare list[] = null;
    if (globalShares.size() > 0)
    {
      list = new TWGSwDistShare[globalShares.size()];
      for(int i=0; i< globalShares.size(); i++) {
        list[i] = (TWGSwDistShare)(globalShares.elementAt(i));
      }
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L,
          "TWGSwDistServer.getRedirectorObjectReferences.");
    }

    return(list);
  }

 
}
