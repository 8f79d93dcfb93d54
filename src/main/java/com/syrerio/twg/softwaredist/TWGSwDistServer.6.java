package com.syrerio.twg.softwaredist;

import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UpdateContentInfoCmd;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteArrayInputStr;
import com.syrerio.twg.libs.TWGByteArrayOutputStr;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGUserContext;
import com.syrerio.twg.libs.UNCFile;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener,
                                            RemoteMOStateChangeListener, Runnable
{
    private static ServiceNode sn;
    private static LongKeyTable swDistActivationsTable;
    private static boolean globalConfigRead = false;
    private static boolean configBeingRead = false;
    private static Vector<TWGSwDistShare> globalShares = new Vector<TWGSwDistShare>();
    private static int rebootDelaySeconds;
    private static int nonRebootDelaySeconds;
    private static LongValueSet packageIDSet;
    private static LongKeyTable packageCacheMgrTable;
    private static MultiLocaleBundle mlb = null;
    private static long serverStreamRate;
    private static Properties agentsUsingShares = null;
    private static boolean doNotStreamEnable = false;
    private static boolean limitShareCheckEnable = false;
    private static LongKeyTable TaskDistLog = new LongKeyTable();
    private static Vector TaskVector = new Vector();
    // This server's unique identifier.
    private static byte[] suid;

    /**
     * Share names are matched without regard to case, and the first match wins; null is returned
     * when none matches.
     */
    public static synchronized TWGSwDistShare getRedirectorObjectReference(String searchName)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getRedirectorObjectReference. for: "+searchName); }
        TWGSwDistShare tempShare = null;
        TWGSwDistShare shareRef = null;

        for (int i=0; i< globalShares.size(); i++)
        {
                tempShare = globalShares.elementAt(i);
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getRedirectorObjectReference. iteration "+i+" = "+tempShare.getShareName()); }
                if (searchName.equalsIgnoreCase(tempShare.getShareName()))
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getRedirectorObjectReference. FOUND"); }
            shareRef = tempShare;
            break;
        }
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getRedirectorObjectReference."); }
        return shareRef;
    }

    public static synchronized String[] getFilteredRedirectorList()
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getFilteredRedirectorList."); }
        String[] list = null;
        String[] results = null;
        TWGSwDistShare tempShare = null;
        int listber = 0;

        // Sized for the worst case, where every share is reachable; only the first listber entries
        // are then copied to the result.
        list = new String[globalShares.size()];
        for (int i=0; i< globalShares.size(); i++)
        {
                tempShare = (TWGSwDistShare)globalShares.elementAt(i);

                if (tempShare.canGetThereFromHere())
                {
                    list[listber] = tempShare.getShareName();
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getFilteredRedirectorList. Share "+tempShare.getShareName()+" thought to be accessable."); }
                    listber++;
                } else {
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getFilteredRedirectorList. Share "+tempShare.getShareName()+" deemed inaccessable."); }
                }
            }

        results = new String[listber];
        System.arraycopy(list, 0, results, 0, listber);

        return results;
    }

    public static synchronized String[] getRedirectorList()
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getRedirectorList."); }
        String[] list = null;

        // Returns null, not an empty array, when no shares are configured.
        if (globalShares.size() > 0)
        {
            list = new String[globalShares.size()];
            for (int i=0; i<globalShares.size(); i++) { list[i] = ((TWGSwDistShare)globalShares.elementAt(i)).getShareName(); }
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getRedirectorList."); }
        return list;
    }

    public static TWGSwPackageCacheManager createPkgCacheMgr(int jobID, long pkgID, String filePath)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.createPkgCacheMgr."); }
        TWGSwPackageCacheManager pcm;
        // Only one cache manager exists per package id; a later call returns the existing one and
        // ignores the new filePath and jobID.
        if (packageIDSet.Find(pkgID) == -1)
        {
            pcm = new TWGSwPackageCacheManager(pkgID, filePath);
            packageIDSet.InsertValue(pkgID);
                packageCacheMgrTable.InsertObject(pkgID, pcm);
        } else {
            pcm = (TWGSwPackageCacheManager)packageCacheMgrTable.FindObject(pkgID);
        }
        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.createPkgCacheMgr."); }

       return pcm;
    }

    public static boolean removeFTPDirectory(String directoryName,long logCorr)
    {
       if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.removeFTPDirectory. "+directoryName); }

       // Forward slashes are turned into backslashes so the share name can be split at the last
       // backslash; a path without any backslash makes substring throw.
       String FTPdirectoryName = directoryName.replace('/','\\');
       String directoryShare = FTPdirectoryName.substring(0,FTPdirectoryName.lastIndexOf("\\"));
       if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeFTPDirectory. share is "+directoryShare); }
       // The share is looked up by name without regard to case; no matching share means nothing is
       // deleted and false is returned.
       TWGSwDistShare s = getRedirectorObjectReference(directoryShare);
       TWGFtpTreeDel t = null;

       if (s==null)
          {
           if (TWGRas.isTraceSW_DIST) { TWGRas.error(262144L, "TWGSwDistServer.removeFTPDirectory. share is null"); }
           return false;
          }
       TWGOutput.println("********The share is OK");
       t = new TWGFtpTreeDel(FTPdirectoryName, s.getU(), s.getP(), s.getHome(),logCorr);
       return t.removeFTPDirectory();
    }

    public static boolean removeUNCDirectory(String directoryName,long logCorr)
    {
        UNCFile  directory = new UNCFile(directoryName);

        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.removeUNCDirectory."+directoryName); }

        String[] filesInDirectory = null;

        // Every file system access runs under the SWDIST user context, and the context is reset
        // after each call.
        TWGUserContext uc = TWGUserContext.newInstance();
        uc.setContext("SWDIST");
        filesInDirectory = directory.list();
        uc.resetContext();

        if (filesInDirectory != null)
        {
            for (int i=0; i<filesInDirectory.length; i++)
            {
                UNCFile directoryEntry = new UNCFile(directoryName+UNCFile.separator+filesInDirectory[i]);
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory. Checking: "+filesInDirectory[i]); }
                uc.setContext("SWDIST");
                // Anything that is not a plain file is treated as a directory and removed
                // recursively; the result of the recursive call is not checked.
                if (directoryEntry.isDirectory() || !directoryEntry.isFile())
                {
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory. Going into: "+directoryEntry); }
                    uc.resetContext();
                    removeUNCDirectory(directoryName+UNCFile.separator+filesInDirectory[i],logCorr);
                 } else {
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory. Deleting the file: "+directoryEntry); }
                    if (directoryEntry.delete())
                    {
                       if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.removeUNCDirectory.   The file is GONE!"); }
                    } else {
                       TWGRas.error(262144L, "TWGSwDistServer.removeUNCDirectory.* *The file LIVES!");
                       // A file that cannot be deleted is logged, and the loop goes on with the
                       // remaining entries.
                       SwDistLOG(logCorr,"maintRemoveFileErr|"+directoryEntry,100,0L);
                    }
                    uc.resetContext();
                 }
            }
        }

        UNCFile directoryEntry = null;

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.removeUNCDirectory. Leaving removeUNCDirectory: "+directoryName); }
        uc.setContext("SWDIST");
        // The outcome depends only on deleting the directory itself, which fails when any entry is
        // left behind.
        boolean result = directory.delete();
        uc.resetContext();

        return result;
     }
     
    public static synchronized void agentUsingShare(String agentNID, String shareName, String cookie, String transId)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.agentUsingShare. "); }

        // The properties are loaded from the data directory only on first use; a missing file
        // leaves the table empty rather than failing.
        if (agentsUsingShares == null)
        {
            agentsUsingShares = new Properties();
            try
            {
                FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory()+TWGSwDistConstants.AGNT_REDIR_USERS_PROPERTIES);
                agentsUsingShares.load(fis);
                fis.close();
            } catch(FileNotFoundException fnfx)
            {
               if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.agentUsingShare. Share users properties file not found."); }
            } catch (IOException iox) {
                TWGRas.error(262144L, "TWGSwDistServer.agentUsingShare. IO Exception on share users properties file.");
            }
        }

        StringBuffer sb = null;
        // Colons and dots in the node id are replaced with '!' and '@', so the value stays
        // readable when stored in a properties file.
        String colonFreeAgentNID = new String(agentNID.replace(':', '!'));
        String dotFreeAgentNID = new String(colonFreeAgentNID.replace('.','@'));
        // Each use is stored as "agent*cookie*transId", and several uses of one share are joined
        // with '|'.
        String agentAccessInfo = new String(dotFreeAgentNID + "*" + cookie + "*" + transId);

        if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.usingShare. client "+agentNID+" is using share "+shareName+ " with cookie "+cookie); }

        String agents = agentsUsingShares.getProperty(shareName);
        if (agents != null && agents.length() > 0)
        {
            sb = new StringBuffer(agents);
            sb.append("|").append(agentAccessInfo);
            agentsUsingShares.put(shareName, new String(sb));
        } else { agentsUsingShares.put(shareName, agentAccessInfo); }
    }

    public static long getStreamRate() { return serverStreamRate; }
    public static boolean doNotRevertToStream() {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entryExit(262144L, "TWGSwDistServer.doNotRevertToStream. "+doNotStreamEnable); }
        return doNotStreamEnable;
    }
    public static boolean limitShareCheck() {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entryExit(262144L, "TWGSwDistServer.limitShareCheck. "+limitShareCheckEnable); }
        return limitShareCheckEnable;
    }

    // getNlsString - retrieve a localized string from "resource" file based
    // on ID
    //
    static String getNlsString(String ID)
    {
        String msg = null;

        // The bundle is loaded lazily; when it cannot be found, null is returned and the load is
        // tried again on the next call.
        if (mlb == null) {
            try
            {
                mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.softwaredist.TWGSwDistTaskResources");
            } catch (MissingResourceException mrx) {
                System.out.println("Unable to load resource bundle...setting null");
                mlb = null;
                return msg;
            }
        }

        try
        {
            // Uses the default locale of the JVM; a missing key returns null.
            msg = mlb.getString(Locale.getDefault(), ID);
        } catch (MissingResourceException mrx) {
               System.out.println("Unable to read string " + ID + " from resource bundle");
        }

        return msg;
    }

    /**
     * Returns null for an unknown activation and an empty set when the activation has no FOID.
     */
    static LongValueSet getFoid(long act)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getFoid. For activation "+act); }
        TWGRemoteTaskActivation ra = (TWGRemoteTaskActivation)swDistActivationsTable.FindObject(act);

        LongValueSet f = null;
        if (ra != null)
        {
            f = ra.getFoid();
            if (f == null)
                f = new LongValueSet();
            if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getFoid. FOID is "+f.toString()); }
        }

       return f;
    }

    // Method for external callers to check the status of the global config.
    public static synchronized boolean isGlobalConfigValid()
    {
        return globalConfigRead;
    }

    public static int getRebootDelay() { return rebootDelaySeconds;    }
    public static int getNonRebootDelay() { return nonRebootDelaySeconds; }

    /**
     * Expects getStatusFromTask to have loaded a table for taskId first; t is not checked for null
     * when no history exists for the MOID.
     */
    static synchronized void LogStatus(long taskId, long moid, int status, long date)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.LogStatus. MOID:"+moid+" status:"+Integer.toHexString(status)+" time:"+(new Date(date)).toString()+" TASKID:"+taskId); }
        LongKeyTable t = (LongKeyTable)TaskDistLog.FindObject(taskId);
        Vector v = null;

        if (t != null)
        {
            v = (Vector)t.FindObject(moid);
        }

        if (v == null)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. dist hist not found"); }
            v = new Vector();
            DistributionStatus ds = new DistributionStatus(moid);
            ds.setStatus(status);
            ds.setDate(date);
            ds.updateCount();
            v.addElement(ds);
            t.InsertObject(moid,v);
        } else {
            boolean found = false;
            DistributionStatus ds;
            // One entry is kept per status value for a MOID; a repeated status refreshes its date
            // and bumps its count rather than adding a new entry.
            for (int i=0; i<v.size(); i++)
            {
                ds = (DistributionStatus)v.elementAt(i);
                if (ds.getStatus() == status)
                {
                    found = true;
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. updating dist hist"); }
                    ds.setStatus(status);
                    ds.setDate(date);
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. old count = "+ds.getCount()); }
                    ds.updateCount();
                    if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. new count = "+ds.getCount()); }
                    v.setElementAt(ds,i);
                }
            }
            if (!found)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.LogStatus. adding dist hist"); }
                ds = new DistributionStatus(moid);
                ds.setStatus(status);
                ds.setDate(date);
                ds.updateCount();
                v.addElement(ds);
            }
            t.InsertObject(moid,v);
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.LogStatus. "); }
    }

    //    - read distribution history from the task's subtask data and keep it
    //    -   in the task distribution log
    static synchronized void getStatusFromTask(long taskId)
    {
        byte[] td;
        boolean alreadyGotData = false;
        Object o;

        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.getStatusFromTask. TASKID:"+taskId); }
        // A table already in the log means another caller fetched this task's history, so only the
        // pending-user entry below is added.
        o = TaskDistLog.FindObject(taskId);
        if (o != null)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. Another task already retrieved data."); }
            alreadyGotData = true;
        }

        if (!alreadyGotData)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. getting sub task data"); }
            td = TWGRemoteTaskManager.getSubtaskData(sn,taskId,"distributeHistorySubtask");

            // Missing subtask data is treated as an empty stream, giving a count of 0 and an empty
            // history table.
            if (td == null)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. sub task data not found"); }
                td = new byte[0];
            }

            TWGByteArrayInputStr i = new TWGByteArrayInputStr(td);
            LongKeyTable t = new LongKeyTable();
            int count=0;
            // An empty stream yields count 0; otherwise the first int is the number of records
            // that follow.
            if (i.available() > 0) { count = i.readInt();  }
            int s, c;
            long m, d;
            for (int z=0; z<count; z++)
            {
                m = i.readLong();
                s = i.readInt();
                d = i.readLong();
                c = i.readInt();
    
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.getStatusFromTask. MOID:"+m+" status:"+Integer.toHexString(s)+" time:"+(new Date(d)).toString()+" count:"+c); }
    
                DistributionStatus ds = new DistributionStatus(m,s,d,c);
                Vector v = null;
                v = (Vector)t.FindObject(m);
                // Records for the same MOID are grouped into one vector, one DistributionStatus
                // per status value.
                if (v==null) { v = new Vector(); }
                v.addElement(ds);
                t.InsertObject(m,v);
            }
    
            TaskDistLog.InsertObject(taskId,t);
        } // if - not alreadyGotData
        // Added even when the data was already loaded, so saveStatusToTask can tell how many users
        // of this task id are still pending.
        TaskVector.addElement(new Long(taskId));
        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.getStatusFromTask. Data retrieved."); }
    }

    //   - write out the collected status information to the task's
    //      subtask data once no other user of the task id is pending.
    static synchronized void saveStatusToTask(long taskId)
    {
        if (TWGRas.isTraceSW_DIST) { TWGRas.entry(262144L, "TWGSwDistServer.saveStatusToTask. TASKID:"+taskId); }

        // Drops only the first queued entry for this task id; each getStatusFromTask call queues
        // one entry, so every fetch must be paired with exactly one save or the history is never
        // written back.
        Enumeration e = TaskVector.elements();
        int count=0;
        int i = 0;
        Long l;
        boolean stopRightHere = false;

        // remove the first instance of the task id from the list
        while (e.hasMoreElements())
        {
            l = (Long)e.nextElement();
            if (l.longValue() == taskId)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. Remove element."); }
                TaskVector.removeElementAt(i);
                break;
            }
            i++;
        }

        // check and see if there are still pending tasks in queue.
        e = TaskVector.elements();
        int visited = 0;
        // Any remaining entry for the same task id means another user still holds the shared
        // history, so the write-back is deferred until the last user saves.
        while (e.hasMoreElements())
        {
            l = (Long)e.nextElement();
            if (l.longValue() == taskId)
            {
                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. task id still active..."); }
                stopRightHere = true;
            }
            visited++;
        }
        // we still have pending tasks...come back to us later
        if (stopRightHere)
        {
            if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.saveStatusToTask. "); }
            return;
        }

        // no more task id's to wait on
        LongKeyTable t = (LongKeyTable)TaskDistLog.RemoveObject(taskId);

        TWGByteArrayOutputStr o = new TWGByteArrayOutputStr();

        // The entry count must be written first because getStatusFromTask reads one int count and
        // then exactly that many records; it is the total over all MOIDs, not the number of MOIDs.
        e = t.GetObjects();
        while (e.hasMoreElements())
        {
            Vector v =(Vector)e.nextElement();
            count += v.size();
        }

        if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. count = " + count); }
        o.writeInt(count);

        e = t.GetObjects();
        while (e.hasMoreElements())
        {
            Vector v =(Vector)e.nextElement();
            Enumeration history = v.elements();
            while (history.hasMoreElements())
            {
                DistributionStatus ds = (DistributionStatus)history.nextElement();

                if (TWGRas.isTraceSW_DIST) { TWGRas.debug(262144L, "TWGSwDistServer.saveStatusToTask. MOID:"+ds.getMoid()+" status:"+Integer.toHexString(ds.getStatus())+" time:"+(new Date(ds.getDate())).toString()+" count:"+ds.getCount()); }
                // The field order long MOID, int status, long date, int count must match the read
                // order in getStatusFromTask; each record is 24 bytes, so 3 records follow a
                // 4-byte count for 76 bytes in all.
                o.writeLong(ds.getMoid());
                o.writeInt(ds.getStatus());
                o.writeLong(ds.getDate());
                o.writeInt(ds.getCount());
            }
        }
        TWGRemoteTaskManager.setSubtaskData(sn,taskId,"distributeHistorySubtask",o.toByteArray());

        // send a UCI
        UpdateContentInfoCmd ucic = new UpdateContentInfoCmd("tivoli.softwaredist.history");
        // Send failures are ignored; the history has already been stored in the subtask data by
        // this point.
        try
        {
            sn.SendAsynchCommand(ucic);
        } catch(ServiceNodeClosedException sncx) {
        } catch(ServiceNodeException snx) {
        } catch (InterruptedException ix) { }

        if (TWGRas.isTraceSW_DIST) { TWGRas.exit(262144L, "TWGSwDistServer.saveStatusToTask. Set task data complete."); }
    }

    static byte[] getServerUID()
    {
       return suid;
    }

    /**
        A nested thread class; creating it marks the global configuration as being read.
     */
    class GetConfigThread extends Thread
    {
        private long actCorr;

        public GetConfigThread(long corr)
        {
            actCorr = corr;
            // Building the thread alone sets the flag; clearing it is not done in this class.
            TWGSwDistServer.configBeingRead = true;
        }
    }
}
