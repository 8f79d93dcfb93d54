package com.syrerio.twg.softwaredist;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.engine.RemoteMOStateChangeListener;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGUserContext;
import com.syrerio.twg.libs.UNCFile;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class TWGSwDistServer implements CommandReceivedListener, RemoteTaskActivationListener,
                                        RemoteMOStateChangeListener, Runnable
{

    private static ServiceNode sn = null;

    private static int jobID;
    private static boolean globalConfigRead = false;
    private static boolean configBeingRead = false;

    private static Vector globalShares = new Vector();

    // Configuration items read from the redirector configuration file.
    private static int maxActiveClientCount = 0;
    private static int rebootDelaySeconds = 0;
    private static int nonRebootDelaySeconds = 0;
    private static int maxActiveRedirectorCount;
    private static long serverStreamRate = 0L;

    // Keep a record of the agents still working and the shares they are using.
    private static Properties agentsUsingShares = null;

    private static boolean doNotStreamEnable = false;
    private static boolean limitShareCheckEnable = false;

    private static boolean isDistributionJob = false;

    class BusyAgentInfo
    {

        TWGSwDistShare share = null;
        long pkgID = 0;
        Command qryCmd = null;

        BusyAgentInfo(TWGSwDistShare s, long id, Command c)
        {
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.BusyAgentInfo. " + c.DestinationAddress());
            share = s;
            pkgID = id;
            qryCmd = c;
        }

        TWGSwDistShare getShare()
        {
            return share;
        }

        long getPkgID()
        {
            return pkgID;
        }

        Command getQryCmd()
        {
            return qryCmd;
        }

    }

    class GetConfigThread extends Thread
    {

        private long actCorr = 0;

        public void run()
        {

            if (TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L, "TWGSwDistServer.GetConfigThread.run.");

            yield();

            TWGUserContext uc = TWGUserContext.newInstance();
            uc.setContext("SWDIST");

            Properties shareUsers = new Properties();
            try
            {
                FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() + TWGSwDistConstants.AGNT_REDIR_USERS_PROPERTIES);
                shareUsers.load(fis);
                fis.close();
            }
            catch (FileNotFoundException fnfx)
            {}
            catch (IOException iox)
            {}

            ServiceNode srvNode = null;
            try
            {
                srvNode = new ServiceNode();
            }
            catch (ServiceNodeClosedException sncx)
            {}
            catch (BadServiceNodeImplException bsnix)
            {}
            catch (ServiceNodeException snx)
            {}

            int shareCount = 0;
            Properties redirectorProp = new Properties();
            try
            {
                FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.CONFIG_PROPERTIES_V3);
                redirectorProp.load(fis);
                fis.close();
            }
            catch (FileNotFoundException fnfx)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Redirector listing file not found...force streaming.", fnfx);
                uc.resetContext();
                globalConfigRead = true;
                configBeingRead = false;
                return;
            }
            catch (IOException iox)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. IO Exception on redirector file...force streaming.", iox);
                uc.resetContext();
                globalConfigRead = true;
                configBeingRead = false;
                return;
            }

            float fileVersion = (float) 0.0;
            float serverVersion = 2.1F;
            String majorVerKey = "SwDistConfigMajorVersion";
            String majorVer = redirectorProp.getProperty(majorVerKey);
            String minorVerKey = "SwDistConfigMinorVersion";
            String minorVer = redirectorProp.getProperty(minorVerKey);
            int majorVersion, minorVersion;
            try
            {
                majorVersion = Integer.parseInt(majorVer);
                minorVersion = Integer.parseInt(minorVer);
            }
            catch (NumberFormatException nfe)
            {
                // Set version numbers to the server version
                // and generate a log message, then continue.
                TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run.  NFE, use server version");
                majorVersion = 2;
                minorVersion = 1;
            }

            fileVersion = (float) majorVersion + ((float) minorVersion / (float) 10);

            String clientCountKey = "ServerMaxActiveClientCount";
            String clientCountString = redirectorProp.getProperty(clientCountKey);
            if (clientCountString != null)
            {
                try
                {
                    maxActiveClientCount = Integer.parseInt(clientCountString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Can not get maximum client count--setting to default");
                    maxActiveClientCount = 3;
                }
            }
            else
            {
                maxActiveClientCount = 3;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Max active client count: " + maxActiveClientCount);

            String rebootDelayKey = "ServerDelayAfterDistributionReboot";
            String rebootDelayString = redirectorProp.getProperty(rebootDelayKey);
            if (rebootDelayString != null)
            {
                try
                {
                    rebootDelaySeconds = Integer.parseInt(rebootDelayString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Can not get rebootDelay--setting to default");
                    rebootDelaySeconds = 0;
                }
            }
            else
            {
                rebootDelaySeconds = 0;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Server reboot delay: " + rebootDelaySeconds);

            String nonRebootDelayKey = "ServerDelayAfterDistribution";
            String nonRebootDelayString = redirectorProp.getProperty(nonRebootDelayKey);
            if (nonRebootDelayString != null)
            {
                try
                {
                    nonRebootDelaySeconds = Integer.parseInt(nonRebootDelayString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Can not get nonRebootDelay--setting to default");
                    nonRebootDelaySeconds = 0;
                }
            }
            else
            {
                nonRebootDelaySeconds = 0;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Server delay: " + nonRebootDelaySeconds);

            String serverStreamRateEnableKey = "ServerStreamRateEnable";
            String serverStreamRateEnableString = redirectorProp.getProperty(serverStreamRateEnableKey);
            boolean streamRateEnabled = false;
            if (serverStreamRateEnableString != null)
            {
                if (serverStreamRateEnableString.equals("0"))
                {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Server stream rate disabled.");
                    streamRateEnabled = false;
                    serverStreamRate = 0L;
                }
                else
                {
                    streamRateEnabled = true;
                }
            }
            else
            {
                serverStreamRate = 0L;
            }
            String serverStreamRateKey = "ServerStreamRate";
            String serverStreamRateString = redirectorProp.getProperty(serverStreamRateKey);
            if (serverStreamRateString != null)
            {
                if (streamRateEnabled)
                {
                    try
                    {
                        Float f = Float.valueOf(serverStreamRateString);
                        serverStreamRate = (long) (f.floatValue() * (float) (1024));
                    }
                    catch (NumberFormatException nfe)
                    {
                        TWGRas.error(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Can not get maximum stream rate--setting to default");
                        serverStreamRate = 0L;
                    }
                }
            }
            else
            {
                serverStreamRate = 0L;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Stream rate: " + serverStreamRate);

            String doNotStreamEnableKey = "DoNotRevertToStream";
            String doNotStreamEnableString = redirectorProp.getProperty(doNotStreamEnableKey);
            if (doNotStreamEnableString != null)
            {
                doNotStreamEnable = doNotStreamEnableString.equals("1") ? true : false;
                // log it
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "TWGSwDistServer.GetConfigThread.run, revert to streaming is " + !doNotStreamEnable);
            }

            String limitShareCheckEnableKey = "LimitShareCheck";
            String limitShareCheckEnableString = redirectorProp.getProperty(limitShareCheckEnableKey);
            if (limitShareCheckEnableString != null)
            {
                limitShareCheckEnable = limitShareCheckEnableString.equals("1") ? true : false;
                // log it
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "TWGSwDistServer.GetConfigThread.run, limit share checking is " + limitShareCheckEnable);
            }

            String countKey = "RedirectorCount";
            String countString = redirectorProp.getProperty(countKey);
            try
            {
                shareCount = Integer.parseInt(countString);
            }
            catch (NumberFormatException nfe)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Apparently no shares defined.");
                shareCount = 0;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L,
                        "TWGSwDistServer.GetConfigThread.run. Count of REDIRECTORS: " + shareCount);

            String key = null;
            String share = null;
            long space = 0;
            int limit = 0;
            int bw = 0;
            String userID = null, encPW = null;
            String home = null;
            globalShares = new Vector();

            LongKeyTable keyTable = TWGRemoteTaskManager.getTasks(srvNode);

            // We may need access to the redirector package contents properties file.
            FileInputStream propsFis = null;
            Properties redirContentsProps = new Properties();

            // We need a path to the package files on our system.
            String pkgPath = null;
            try
            {
                Registry.initialize();
            }
            catch (RegistryException re)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. " + jobID + " Unable to initialize TWG Registry.", re);
                return;
            }
            try
            {
                pkgPath = new String(Registry.getString("CurrentVersion", "SwDistPk"));
            }
            catch (RegistryException re)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. " + jobID + " Unable to get path from TWG registry.", re);
                return;
            }
            catch (NullPointerException npe)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. " + jobID + " Unable to get path from TWG registry.", npe);
                return;
            }
            if (pkgPath == null)
            {
                pkgPath = "";
            }
            else if (!pkgPath.endsWith(File.separator))
            {
                pkgPath += File.separator;
            }
            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run.pkg path=" + pkgPath);

            // Initialize the redirector packages contents properties file.
            // This file will be saved after all the redirectors have been looked at.
            try
            {
                propsFis = new FileInputStream(TWGEnvironment.getDataDirectory() + File.separator
                        + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3);
                redirContentsProps.load(propsFis);
                propsFis.close();
            }
            catch (FileNotFoundException fnfx)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L,
                            "TWGSwDistServer.GetConfigThread.run. Redirector package contents properties file not found...nothing on shares.");
            }
            catch (IOException iox)
            {
                TWGRas.error(262144L,
                        "TWGSwDistServer.GetConfigThread.run. IO Exception on redirector contents file.", iox);
            }
            finally
            {
                if (propsFis != null)
                {
                    try
                    {
                        propsFis.close();
                    }
                    catch (IOException iox)
                    {}
                }
            }

            for (int i = 0; i < shareCount; i++)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Checking Share #" + i);

                String redirKey = "RedirectorUNC_" + Integer.toString(i);
                share = redirectorProp.getProperty(redirKey);

                redirKey = "RedirectorMaxSpace_" + Integer.toString(i);
                String spaceString = redirectorProp.getProperty(redirKey);
                try
                {
                    space = (long) (Long.parseLong(spaceString));
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. space", nfe);
                }

                redirKey = "RedirectorUserLimit_" + Integer.toString(i);
                String limitString = redirectorProp.getProperty(redirKey);
                try
                {
                    limit = Integer.parseInt(limitString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. limit", nfe);
                }
                maxActiveRedirectorCount = Math.min(limit, maxActiveRedirectorCount);

                redirKey = "RedirectorAccessBW_" + Integer.toString(i);
                String bwString = redirectorProp.getProperty(redirKey);
                try
                {
                    bw = Integer.parseInt(bwString);
                }
                catch (NumberFormatException nfe)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. bw", nfe);
                }

                if (fileVersion >= serverVersion)
                {
                    String ftpUserKey = "RedirectorUser_" + Integer.toString(i);
                    userID = redirectorProp.getProperty(ftpUserKey);
                    String ftpUserPWKey = "RedirectorKey_" + Integer.toString(i);
                    encPW = redirectorProp.getProperty(ftpUserPWKey);
                    String homeKey = "RedirectorUserHomeDir_" + Integer.toString(i);
                    home = redirectorProp.getProperty(homeKey);

                    // Get Hex
                    int l = encPW.length();
                    // DES key (placeholder)
                    byte[] k =
                    {
                        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
                    };
                    byte[] iv = new byte[8];
                    // Derive the IV from the user ID.
                    int ivs = userID.hashCode();
                    iv[0] = (byte) ivs;
                    iv[1] = (byte) (0x0D * ivs);
                    iv[2] = (byte) (iv[0] + iv[1]);
                    iv[3] = (byte) (~iv[1]);
                    iv[4] = (byte) (iv[0] + iv[3]);
                    iv[5] = (byte) (0x1F * ivs);
                    iv[6] = (byte) (iv[5] ^ iv[4]);
                    iv[7] = (byte) (0x99 + iv[2]);
                    long[][] ks = DES.allocate_key_sched();
                    DES.des_key_sched(k, 0, ks);
                    byte[] e = new byte[l / 2];
                    byte un = 0, ln = 0;
                    for (int z = 0; z < l / 2; z++)
                    {
                        try
                        {
                            un = (Byte.valueOf(encPW.substring(z * 2, (z * 2) + 1), 16)).byteValue();
                        }
                        catch (NumberFormatException nfx)
                        {}
                        try
                        {
                            ln = (Byte.valueOf(encPW.substring((2 * z) + 1, (2 * z) + 2), 16)).byteValue();
                        }
                        catch (NumberFormatException nfx)
                        {}
                        e[z] = (byte) ((un << 4) + (ln));
                    }
                    byte[] o = new byte[l / 2];
                    DES.des_cbc_encrypt(e, 0, o, 0, l / 2, ks, iv, false);
                    try
                    {
                        key = new String(o, "UTF8");
                    }
                    catch (UnsupportedEncodingException uex)
                    {
                        ;
                    }
                    key = key.trim(); // no leading or trailing blanks
                }

                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Value: " + share + " MaxSize: "
                            + space + " MaxUsers: " + limit + " AccessBW: " + bw + " USER: " + userID + " PASSWORD: ?" + " home dir: "+ home);
                TWGSwDistShare shareObject = new TWGSwDistShare(share, space, limit, bw, userID, key, home);
                shareObject.restorePkgInfo();

                if (limitShareCheckEnable && isDistributionJob)
                {
                    shareObject.setServerAccess(false);
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Skipping access check on " + share);

                }
                else
                {
                    if (shareObject.verifyTokenFile(actCorr))
                    {
                        shareObject.setServerAccess(true);
                        SwDistLOG(actCorr, "redirShareAccessible|" + share, 100, 0);
                    }
                    else
                    {
                        shareObject.setServerAccess(false);
                        SwDistLOG(actCorr, "redirShareInaccessible|" + share, 100, 0);
                    }
                }
                globalShares.add(shareObject);

                String users = shareUsers.getProperty(share);
                Vector v = null;
                int userCount = 0;

                if ((users != null) && (users.length() > 0))
                {

                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. found " + users + " on share "
                                + share);

                    userCount = 1; // always at least one or we would not be here
                    v = new Vector();

                    int bi = 0;
                    int ei = users.indexOf('|', bi);
                    if (ei == -1)
                    {
                        v.addElement(users);
                    }
                    while (ei != -1)
                    {
                        userCount++;
                        v.addElement(users.substring(bi, ei));
                        bi = ei + 1;
                        ei = users.indexOf('|', bi);
                    }
                    // the entry after the last separator
                    if (bi > 0 && bi < users.length())
                    {
                        v.addElement(users.substring(bi));
                    }
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Share " + share + " has user count " + userCount);

                    StringBuffer agentsStillWorking = new StringBuffer();
                    ShareProcessor shareProcessor = null;
                    for (int j = 0; j < v.size(); j++)
                    {
                        Command c = new Command(4128L);
                        String user = (String) (v.elementAt(j));
                        String addr1 = user.substring(0, user.indexOf('*'));
                        String addr2 = addr1.replace('@', '.');
                        String destAddr = addr2.replace('!', ':');
                        String cookie = user.substring(user.indexOf('*') + 1, user.lastIndexOf('*'));
                        String packageID = user.substring(user.lastIndexOf('*') + 1);
                        long pkgID = 0;
                        try
                        {
                            pkgID = Long.parseLong(packageID, 36);
                        }
                        catch (NumberFormatException nfx)
                        {}
                        byte[] shareBB = new byte[IntelByteBuffer.GetUTF8Length(share)];
                        IntelByteBuffer.WriteUTF8(shareBB, share, 0);
                        byte[] cookieBB = new byte[IntelByteBuffer.GetUTF8Length(cookie)];
                        IntelByteBuffer.WriteUTF8(cookieBB, cookie, 0);
                        c.SetDestinationAddress(destAddr);
                        c.AddInputParm(shareBB);
                        c.AddInputParm(cookieBB);
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Sending command to "
                                    + destAddr + ", the cookie is " + cookie);
                        long rc = -1;
                        try
                        {
                            srvNode.SendCommand(c);
                        }
                        catch (ServiceNodeClosedException sncx)
                        {}
                        catch (ServiceNodeException snx)
                        {}
                        catch (InterruptedException ix)
                        {}
                        rc = c.ReturnCode();
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Return code is " + rc);
                        if (rc == 0)
                        {
                            // the client is using this share
                            if (TWGRas.isTraceSW_DIST)
                                TWGRas.debug(262144L,
                                        "TWGSwDistServer.GetConfigThread.run. Agent still in use " + user);
                            if (agentsStillWorking.length() > 0)
                                agentsStillWorking.append("|");
                            agentsStillWorking.append(user);
                            // add the agent on this share to list of used slots
                            ((TWGSwDistShare) globalShares.elementAt(i)).addUser(pkgID);
                            if (shareProcessor == null)
                                shareProcessor = new ShareProcessor();
                            BusyAgentInfo b = new BusyAgentInfo((TWGSwDistShare) globalShares.elementAt(i), pkgID,
                                    c);
                            shareProcessor.addAgentToPoll(b);
                        }
                    }

                    if (agentsUsingShares == null)
                        agentsUsingShares = new Properties();

                    agentsUsingShares.put(share, new String(agentsStillWorking));

                    if (shareProcessor != null)
                    {
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L,
                                    "TWGSwDistServer.GetConfigThread.run. Create thread to process busy agents");
                        Thread t = new Thread(shareProcessor);
                        t.setName("ShareProc_" + share);
                        t.start();
                    }
                    if (shareObject.canGetThereFromHere())
                    {

                        // This section should deal with whether or not the redirector is an FTP or a UNC share

                        if (TWGSwDistShare.isFtpShare(share))
                        {
                            // Get the redirector contents
                            TWGFtpConnection ftp = null;
                            String ftpServer = null;
                            int iPathSep = share.indexOf("\\", 6);
                            if (iPathSep > 0)
                                ftpServer = share.substring(6, iPathSep);
                            else
                                ftpServer = share.substring(6);

                            try
                            {
                                // user may have a specific home directory on the server.  we can get that and use it with the ftp object if necessary.


                                // now go connect to the server
                                ftp = new TWGFtpConnection(ftpServer);
                                // Login
                                if (!ftp.login(shareObject.getU(), shareObject.getP()))
                                {
                                    if (TWGRas.isTraceSW_DIST)
                                        TWGRas.debug(262144L,
                                                "TWGSwDistServer.GetConfigThread.run. Could not connect to FTP share " + share);
                                    // Give up on this share, try the next.
                                }
                                else
                                {
                                    home = shareObject.getHome();
                                    if (home != null && home.length() > 0)
                                    {
                                        ftp.changeDir(home);
                                    }
                                    // List the shares files.
                                    if (ftp.list())
                                    {

                                        Vector dirList = ftp.getDirContents();
                                        if ((dirList != null) && (dirList.size() > 0))
                                        {
                                            if (TWGRas.isTraceSW_DIST)
                                                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Dir contents :");
                                            for (int ii = 0; ii < dirList.size(); ii++)
                                            {
                                                if (TWGRas.isTraceSW_DIST)
                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. " + ((String) dirList.elementAt(ii)));
                                            }
                                            Enumeration tskEnum = keyTable.GetObjects();
                                            while (tskEnum.hasMoreElements())
                                            {
                                                String tskID = (String) tskEnum.nextElement();
                                                if (tskID.startsWith("Tivoli|TWGSwPkg|") && tskID.endsWith(".blk"))
                                                {
                                                    if (TWGRas.isTraceSW_DIST)
                                                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. found swd task=" + tskID);
                                                    long toid = TWGRemoteTaskManager.getToid(sn, tskID);
                                                    byte[] buf = TWGRemoteTaskManager.getTaskData(sn, toid);
                                                    IntelByteBuffer buffer = new IntelByteBuffer(buf);
                                                    try
                                                    {
                                                        String pkgIdStr = buffer.ReadCompUnicode();
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg id string: " + pkgIdStr);
                                                        for (int ii = 0; ii < dirList.size(); ii++)
                                                        {
                                                            if (((String) dirList.elementAt(ii)).indexOf(pkgIdStr) != -1)
                                                            {
                                                                String blkFileName = pkgPath + tskID.substring(tskID.lastIndexOf("|") + 1);
                                                                String fpFileName = blkFileName.substring(0, blkFileName.indexOf(".")) + ".fp";
                                                                String colonlessKeyString = share.toString().replace(':', '_');
                                                                String pkgTitle = "";
                                                                int pkgType = 0;
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. blk file name=" + blkFileName);
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. fp file name=" + fpFileName);
                                                                // The package title and type are in the FP file.
                                                                try
                                                                {
                                                                    File fp = new File(fpFileName);
                                                                    FileInputStream fis = new FileInputStream(fp);
                                                                    TWGPkgCfg pc = new TWGPkgCfg(fis);
                                                                    if (pc != null)
                                                                    {
                                                                        pkgTitle = PkgUtilities.unescape ((String)pc.get("package_title"));
                                                                        pkgType = (Integer) pc.get("package_type");
                                                                        if (TWGRas.isTraceSW_DIST)
                                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg title=" + pkgTitle);
                                                                        if (TWGRas.isTraceSW_DIST)
                                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg type=" + pkgType);
                                                                    }
                                                                    fis.close();
                                                                }
                                                                catch (FileNotFoundException fnfx)
                                                                {
                                                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. fp file not found");
                                                                }
                                                                catch (IOException iox)
                                                                {
                                                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception");
                                                                }
                                                                // Skip packages already recorded in the redirector contents.
                                                                if (redirContentsProps != null && redirContentsProps.getProperty(colonlessKeyString + "_PackageTitle_" + pkgIdStr) != null)
                                                                {
                                                                    break;
                                                                }
                                                                // Record the package in the redirector contents.
                                                                File f = new File(blkFileName);
                                                                long fileSize = 0;
                                                                if (f != null && f.exists())
                                                                {
                                                                    fileSize = (f.length() / 1024);
                                                                }
                                                                String pkgIDs = redirContentsProps.getProperty(colonlessKeyString + "_PackageIDs");
                                                                if (pkgIDs == null || pkgIDs.length() == 0)
                                                                {
                                                                    redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIdStr);
                                                                }
                                                                else
                                                                {
                                                                    if (pkgIDs.indexOf(pkgIdStr) == -1)
                                                                    {
                                                                        redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIDs + "|" + pkgIdStr);
                                                                    }
                                                                }
                                                                redirContentsProps.put(colonlessKeyString + "_PackageFile_" + pkgIdStr, blkFileName);
                                                                redirContentsProps.put(colonlessKeyString + "_PackageTitle_" + pkgIdStr, pkgTitle);
                                                                redirContentsProps.put(colonlessKeyString + "_PackageSize_" + pkgIdStr, Long.toString(fileSize));
                                                                redirContentsProps.put(colonlessKeyString + "_PackageLastUsedTime_" + pkgIdStr, Long.toString(System.currentTimeMillis()));
                                                                redirContentsProps.put(colonlessKeyString + "_PackageType_" + pkgIdStr, Long.toString(pkgType));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    catch (NullPointerException npx)
                                                    {
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg ID not found.");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    ftp.closeConnSocket();
                                }
                            }
                            catch (TWGFtpException tfx)
                            {
                                if (TWGRas.isTraceSW_DIST)
                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. TWGFtpException " + tfx);
                                tfx.printStackTrace();
                            }
                        }
                        else
                        {
                            // Get the redirector contents
                            UNCFile uncDir = new UNCFile(share);
                            if (uncDir != null && uncDir.exists())
                            {
                                // List the shares files.
                                String[] files = uncDir.list();
                                if (files != null && files.length > 0)
                                {
                                    if (TWGRas.isTraceSW_DIST)
                                        TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Dir contents :");
                                    for (int ii = 0; ii < files.length; ii++)
                                    {
                                        if (TWGRas.isTraceSW_DIST)
                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. " + files[ii]);
                                    }
                                    Enumeration tskEnum = keyTable.GetObjects();
                                    while (tskEnum.hasMoreElements())
                                    {
                                        String tskID = (String) tskEnum.nextElement();
                                        if (tskID.startsWith("Tivoli|TWGSwPkg|") && tskID.endsWith(".blk"))
                                        {
                                            if (TWGRas.isTraceSW_DIST)
                                                TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. found swd task=" + tskID);
                                            long toid = TWGRemoteTaskManager.getToid(sn, tskID);
                                            byte[] buf = TWGRemoteTaskManager.getTaskData(sn, toid);
                                            IntelByteBuffer buffer = new IntelByteBuffer(buf);
                                            try
                                            {
                                                String pkgIdStr = buffer.ReadCompUnicode();
                                                if (TWGRas.isTraceSW_DIST)
                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg id string: " + pkgIdStr);
                                                for (int ii = 0; ii < files.length; ii++)
                                                {
                                                    if (files[ii].equalsIgnoreCase(pkgIdStr))
                                                    {
                                                        String blkFileName = pkgPath + tskID.substring(tskID.lastIndexOf("|") + 1);
                                                        String fpFileName = blkFileName.substring(0, blkFileName.indexOf(".")) + ".fp";
                                                        String colonlessKeyString = share.toString().replace(':', '_');
                                                        String pkgTitle = "";
                                                        int pkgType = 0;
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. blk file name=" + blkFileName);
                                                        if (TWGRas.isTraceSW_DIST)
                                                            TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. fp file name=" + fpFileName);
                                                        // The package title and type are in the FP file.
                                                        try
                                                        {
                                                            File fp = new File(fpFileName);
                                                            FileInputStream fis = new FileInputStream(fp);
                                                            TWGPkgCfg pc = new TWGPkgCfg(fis);
                                                            if ( pc != null )
                                                            {
                                                                pkgTitle = PkgUtilities.unescape ((String) pc.get("package_title"));
                                                                pkgType = (Integer) pc.get("package_type");
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg title=" + pkgTitle);
                                                                if (TWGRas.isTraceSW_DIST)
                                                                    TWGRas.debug(262144L, "TWGSwDistServer.GetConfigThread.run. pkg type=" + pkgType);
                                                            }
                                                            fis.close();
                                                        }
                                                        catch (FileNotFoundException fnfx)
                                                        {
                                                            TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. fp file not found");
                                                        }
                                                        catch (IOException iox)
                                                        {
                                                                TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception");
                                                        }
                                                        // Skip packages already recorded in the redirector contents.
                                                        if (redirContentsProps != null && redirContentsProps.getProperty(colonlessKeyString + "_PackageTitle_" + pkgIdStr) != null)
                                                        {
                                                            break;
                                                        }
                                                        // Record the package in the redirector contents.
                                                        File f = new File(blkFileName);
                                                        long fileSize = 0;
                                                        if (f != null && f.exists())
                                                        {
                                                            fileSize = (f.length() / 1024);
                                                        }
                                                        String pkgIDs = redirContentsProps.getProperty(colonlessKeyString + "_PackageIDs");
                                                        if (pkgIDs == null || pkgIDs.length() == 0)
                                                        {
                                                            redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIdStr);
                                                        }
                                                        else
                                                        {
                                                            if (pkgIDs.indexOf(pkgIdStr) == -1)
                                                            {
                                                                redirContentsProps.put(colonlessKeyString + "_PackageIDs", pkgIDs + "|" + pkgIdStr);
                                                            }
                                                        }
                                                        redirContentsProps.put(colonlessKeyString + "_PackageFile_" + pkgIdStr, blkFileName);
                                                        redirContentsProps.put(colonlessKeyString + "_PackageTitle_" + pkgIdStr, pkgTitle);
                                                        redirContentsProps.put(colonlessKeyString + "_PackageSize_" + pkgIdStr, Long.toString(fileSize));
                                                        redirContentsProps.put(colonlessKeyString + "_PackageLastUsedTime_" + pkgIdStr, Long.toString(System.currentTimeMillis()));
                                                        redirContentsProps.put(colonlessKeyString + "_PackageType_" + pkgIdStr, Long.toString(pkgType));
                                                        break;
                                                    }
                                                }
                                            }
                                            catch (NullPointerException npx)
                                            {
                                                if (TWGRas.isTraceSW_DIST)
                                                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. Pkg ID not found.");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    if (TWGRas.isTraceSW_DIST)
                        TWGRas.debug(262144L,
                                "TWGSwDistServer.GetConfigThread.run. Used to break here, now we will continue. Party down!!!");

                }
            }
            if (redirContentsProps.size() > 0)
            {
                FileOutputStream fos = null;
                try
                {
                    fos = new FileOutputStream(TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3);
                    redirContentsProps.store(fos, "Packages that are contained on this Share.");
                }
                catch (IOException iox)
                {
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception on Redirector Contents.", iox);
                }
                finally
                {
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException iox)
                        {
                            TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread.run. IO Exception on Redirector Contents.", iox);
                        }
                    }
                }
            }
            try
            {
                srvNode.Close();
            }
            catch (ServiceNodeException snx)
            {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.error(262144L, "TWGSwDistServer.GetConfigThread:  Unable to close Service Node", snx);
            }
            uc.resetContext();
            globalConfigRead = true;
            configBeingRead = false;
            if (TWGRas.isTraceSW_DIST)
                TWGRas.exit(262144L, "TWGSwDistServer.GetConfigThread.run.");
        }

    }

}
