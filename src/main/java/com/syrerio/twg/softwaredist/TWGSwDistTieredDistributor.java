package com.syrerio.twg.softwaredist;

import com.ibm.net.ssh.AuthKeyInteractive;
import com.ibm.net.ssh.AuthMethod;
import com.ibm.net.ssh.AuthPublicKey;
import com.ibm.net.ssh.FileAttributes;
import com.ibm.net.ssh.SecureFTP;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecureSession;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.SIPackageProcessor;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.PasswordBasedCipher;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.tier.TierAddressEntryShadow;
import com.syrerio.twg.tier.TierTaskServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyPair;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <p>
 * <b>Title: </b> TWGSwDistTieredDistributor
 * </p>
 * <p>
 * <b>Description: </b> TWGSwDistTieredDistributor distributes an SI package (the packagedIU.xml
 * package that the import keeps beside the package's block as &lt;package&gt;.jar) to a tiered
 * system that has no agent, over SSH with the user ID and password or key pair stored for the
 * system. The remote-deployment library that the log messages name is not part of this program:
 * the deployment step is done here, over the SSH client's SFTP channel and command execution.
 * </p>
 */
public class TWGSwDistTieredDistributor extends TWGSwDistDistributor
{
    private TWGSwDistJob jobReference;

    private String pkgName;

    private long clientID;

    /**
     * Constructor used for distribution
     * 
     * @param jobReference
     *            TWGSwDistJob object to work from
     * @param pkgName
     *            String package name (the package's block)
     * @param cID
     *            Long client ID
     */
    public TWGSwDistTieredDistributor(TWGSwDistJob jobReference, String pkgName, Long cID)
    {
        // Every distribution starts in state 8193, as the native distributor's does.
        clientState = TWGSwDistConstants.DISTRIBUTOR_INITIAL;
        this.jobReference = jobReference;
        this.pkgName = pkgName;
        clientID = cID.longValue();
    }

    @Override
    public void SwDistDistributor()
    {
        nDWorker(clientState);
    }

    @Override
    public void nDWorker()
    {
        nDWorker(clientState);
    }

    /**
     * The whole distribution runs in the start state; a final state reports to the job.
     */
    @Override
    synchronized public void nDWorker(int nextState)
    {
        if (nextState == TWGSwDistConstants.DISTRIBUTOR_INITIAL)
        {
            nextState = deploy() ? TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS : TWGSwDistConstants.DISTRIBUTOR_COMPLETE_FAIL;
        }
        setClientState(nextState);
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L, "TWGSwDistTieredDistributor.nDWorker. Client " + clientID
                    + " Reporting complete = " + Integer.toHexString(nextState));
        }
        jobReference.updateClientState(clientID, nextState);
        synchronized (jobReference)
        {
            jobReference.notifyAll();
        }
    }

    /**
     * Copies the SI package to the system and runs the install its packagedIU.xml names.
     * 
     * @return true when the install ended with exit status 0
     */
    private boolean deploy()
    {
        log("start", TWGSwDistConstants.LOG_DETAIL_LOW);

        // the system's address, from the tiered system's address entry
        InetAddress address = null;
        ServiceNode sn = null;
        try
        {
            sn = new ServiceNode();
            TierAddressEntryShadow aes = new TierAddressEntryShadow();
            byte[] record = TWGRemoteTaskManager.getRemoteManagedObject(sn, clientID).getAddressEntryRecord();
            aes.initAddressEntry(record, 0, record.length);
            if (aes.getIPAddresses().getLength() > 0)
            {
                address = InetAddress.getByName(aes.getIPAddresses().getValueAt(0));
            }
        }
        catch (Exception x)
        {
            TWGRas.error(262144L, "TWGSwDistTieredDistributor.deploy. " + clientID, x);
            return fail("exip", null, sn);
        }
        if (address == null)
        {
            return fail("noip", null, sn);
        }

        // the user ID and password or key pair stored for the system, from the tier task server
        String user = null;
        char[] password = null;
        KeyPair keyPair = null;
        try
        {
            Command access = new Command(TierTaskServer.GET_TIER_ACCESS);
            access.SetDestinationAddress(TierTaskServer.SERVER_CLASS);
            access.AddObjectAsInputParm(Long.valueOf(clientID));
            sn.SendCommand(access);
            if (access.NumOutputParms() >= 3)
            {
                // the tier task server's shared key for the credentials it hands on
                char[] cipherPassword = { 'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E' };
                byte[] usr = (byte[]) access.GetObjectFromOutputParm(0);
                byte[] pwd = (byte[]) access.GetObjectFromOutputParm(1);
                user = new String(PasswordBasedCipher.decrypt(usr, 0, usr.length, cipherPassword), "UTF-8");
                password = new String(PasswordBasedCipher.decrypt(pwd, 0, pwd.length, cipherPassword), "UTF-8")
                        .toCharArray();
                keyPair = (KeyPair) access.GetObjectFromOutputParm(2);
            }
        }
        catch (Exception x)
        {
            TWGRas.error(262144L, "TWGSwDistTieredDistributor.deploy. " + clientID, x);
            return fail("exuidpwd", null, sn);
        }
        if (user == null)
        {
            return fail("nouidpwd", null, sn);
        }
        close(sn);

        // the package's folder: the SI package kept beside the block, unpacked
        String base = pkgName.substring(0, pkgName.lastIndexOf('.'));
        File jar = new File(base + ".jar");
        File packDir = new File(TWGEnvironment.getTempDataDirectory(), "swdist_" + new File(base).getName() + "_"
                + Long.toHexString(clientID));
        try
        {
            if (jar.isFile() && packDir.mkdirs())
            {
                PkgUtilities.unJarLocal(jar.getPath(), packDir.getPath());
            }
            if (!packDir.isDirectory())
            {
                return fail("packdirnoexist|" + jar, null, null);
            }
            return deploy(address, user, password, keyPair, packDir, jar);
        }
        finally
        {
            deleteTree(packDir);
        }
    }

    /**
     * The deployment from the package's folder.
     */
    private boolean deploy(InetAddress address, String user, char[] password, KeyPair keyPair, File packDir, File jar)
    {
        File iudd = null;
        try (Stream<Path> files = Files.walk(packDir.toPath()))
        {
            iudd = files.filter(f -> f.getFileName().toString().toLowerCase().endsWith("packagediu.xml"))
                    .map(Path::toFile).findFirst().orElse(null);
        }
        catch (IOException iox)
        {
            TWGRas.error(262144L, "TWGSwDistTieredDistributor.deploy. " + clientID, iox);
        }
        if (iudd == null)
        {
            return fail("packiunotfound|" + jar, null, null);
        }
        // what packagedIU.xml and its install artifact name as the install
        SIPackageProcessor siPkg = new SIPackageProcessor(iudd.getPath(), false, false);
        siPkg.processSIPackage();
        if (siPkg.getPkgValidityCode() != SIPackageProcessor.PKG_OK)
        {
            return fail("nosipackage", null, null);
        }

        log("open", TWGSwDistConstants.LOG_DETAIL_LOW);
        AuthMethod auth;
        if (keyPair != null)
        {
            log("openwithkeypair", TWGSwDistConstants.LOG_DETAIL_LOW);
            auth = new AuthPublicKey(user, keyPair);
        }
        else
        {
            log("openwithnokeypair", TWGSwDistConstants.LOG_DETAIL_LOW);
            auth = new AuthKeyInteractive(user, password);
        }
        SecureSession session = new SecureSession();
        int status = session.connect(address, auth);
        if (status != 1)
        {
            log("noopen", TWGSwDistConstants.LOG_DETAIL_MED);
            // status 5: the system answered and refused the log-on
            return fail("deployfail", (status == 5) ? "60" : "10", null);
        }
        SecureFTP sftp = session.openSFTP();
        if (sftp == null)
        {
            session.disconnect();
            return fail("deployfail", "50", null);
        }
        log("startDistribution", TWGSwDistConstants.LOG_DETAIL_LOW);

        // The remote-deployment library is not part of this program: its step (copy the package's
        // files to the system, run the install, get the log) is done here over SSH.
        log("invoke", TWGSwDistConstants.LOG_DETAIL_LOW);
        String remoteDir = "/tmp/" + packDir.getName();
        String rc = null;
        try (Stream<Path> walk = Files.walk(packDir.toPath()))
        {
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            for (Path f : files)
            {
                String dir = (remoteDir + "/" + packDir.toPath().relativize(f.getParent())).replace(File.separatorChar, '/');
                FileAttributes mode = new FileAttributes();
                mode.setFilename(dir + "/" + f.getFileName());
                mode.setPermissions(0755);
                if (sftp.makeDirectories(dir).getErrorCode() != 0
                        || sftp.putFile(f.toFile(), dir, true).getErrorCode() != 0
                        || sftp.setAttributes(mode).getErrorCode() != 0)
                {
                    rc = "70";
                    break;
                }
            }
        }
        catch (IOException iox)
        {
            rc = "70";
        }

        if (rc == null)
        {
            // the install runs in the folder of its files (the payload's, beside packagedIU.xml)
            String installDir = (remoteDir + "/" + packDir.toPath().relativize(iudd.getParentFile().toPath()) + "/"
                    + siPkg.getIUpayloadFilePath()).replace(File.separatorChar, '/');
            String args = siPkg.getIUInstallCmdArgs();
            String logName = remoteDir + "/install.log";
            log("execute", TWGSwDistConstants.LOG_DETAIL_LOW);
            SecureProcess install = session.executeCommand("cd '" + installDir + "' && " + siPkg.getIUInstallCmd()
                    + ((args == null) ? "" : " " + args) + " >'" + logName + "' 2>&1");
            int exit = (install == null) ? -1 : install.getExitStatus();
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistTieredDistributor.deploy. " + clientID + " install exit status " + exit);
            }
            rc = (exit == 0) ? null : "190";

            log("getresults", TWGSwDistConstants.LOG_DETAIL_LOW);
            File tempLog = null;
            try
            {
                tempLog = File.createTempFile("swdisttier", ".log", new File(TWGEnvironment.getTempDataDirectory()));
            }
            catch (IOException iox)
            {
                log("notempfile", TWGSwDistConstants.LOG_DETAIL_MED);
            }
            if (tempLog != null)
            {
                try (InputStream in = sftp.getFileInputStream(logName))
                {
                    Files.copy(in, tempLog.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    if (TWGRas.isTraceSW_DIST)
                    {
                        TWGRas.debug(262144L, "TWGSwDistTieredDistributor.deploy. " + clientID + " install log:\n"
                                + new String(Files.readAllBytes(tempLog.toPath())));
                    }
                }
                catch (IOException iox)
                {
                    log("nolog|" + iox.getMessage(), TWGSwDistConstants.LOG_DETAIL_MED);
                }
                tempLog.delete();
            }
            SecureProcess cleanup = session.executeCommand("rm -rf '" + remoteDir + "'");
            if (cleanup != null)
            {
                cleanup.getExitStatus();
            }
        }

        log("close", TWGSwDistConstants.LOG_DETAIL_LOW);
        try
        {
            sftp.close();
        }
        catch (IOException iox)
        {
            log("noclose|" + iox.getMessage(), TWGSwDistConstants.LOG_DETAIL_MED);
        }
        session.disconnect();
        if (rc != null)
        {
            return fail("deployfail", rc, null);
        }
        log("done", TWGSwDistConstants.LOG_DETAIL_LOW);
        return true;
    }

    /**
     * Logs the failure (with the rpd.N text when there is one) and closes the service node.
     * 
     * @return false
     */
    private boolean fail(String key, String rpd, ServiceNode sn)
    {
        close(sn);
        log((rpd == null) ? key : key + "|" + TWGSwDistServer.getNlsString("TWGSwDistTieredDistributor.rpd." + rpd), TWGSwDistConstants.LOG_DETAIL_MED);
        return false;
    }

    /**
     * Logs a TWGSwDistTieredDistributor message (key, then "|" and its values) to the job's log.
     */
    private void log(String msg, int level)
    {
        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.debug(262144L, "TWGSwDistTieredDistributor. " + clientID + " " + msg);
        }
        TWGSwDistServer.SwDistLOG(jobReference.getActivationCorrelator(), "TWGSwDistTieredDistributor." + msg,
                level, clientID);
    }

    private static void close(ServiceNode sn)
    {
        try
        {
            if (sn != null)
            {
                sn.Close();
            }
        }
        catch (Exception x)
        {
            TWGRas.error(262144L, "TWGSwDistTieredDistributor. Exception closing SN.", x);
        }
    }

    private static void deleteTree(File dir)
    {
        if (dir.exists())
        {
            try (Stream<Path> files = Files.walk(dir.toPath()))
            {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
            catch (IOException iox)
            {
                TWGRas.error(262144L, "TWGSwDistTieredDistributor. Cannot delete " + dir, iox);
            }
        }
    }

    @Override
    public void addClientDistributor(long clientID)
    {
    }

    @Override
    public void setClientState(int clientState)
    {
        this.clientState = clientState;
    }

    @Override
    public long getClientID()
    {
        return clientID;
    }

    /**
     * A tiered system has no agent to send commands to.
     */
    @Override
    public void sendCommandToClient(Command c)
    {
    }

    @Override
    public int getClientExtendedStatus()
    {
        return 0;
    }

    /**
     * The distribution connects to the system itself; no ping is asked for.
     */
    @Override
    public void pingManagedObjects(long moid)
    {
    }
}
