package com.syrerio.twg.tier;

import com.ibm.net.ssh.AuthKeyInteractive;
import com.ibm.net.ssh.AuthMethod;
import com.ibm.net.ssh.AuthNone;
import com.ibm.net.ssh.AuthPublicKey;
import com.ibm.net.ssh.Handle;
import com.ibm.net.ssh.PublicKeyFile;
import com.ibm.net.ssh.RemoteIOException;
import com.ibm.net.ssh.SecureFTP;
import com.ibm.net.ssh.SecureProcess;
import com.ibm.net.ssh.SecurePublicKeyExchange;
import com.ibm.net.ssh.SecureSession;
import com.ibm.net.ssh.Status;
import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.ProtocolModule;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.IpAddrUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * TIER protocol module for SSH.
 */
class TierModuleSSH extends ProtocolModule {

   /**
    * Command to execute to retrieve the operating system type and version for
    * POSIX compliant systems.
    */
   private static final String UNIX_UNAME_A = "uname -a";

   /**
    * Command to execute to retrieve the operating system chip type for
    * POSIX compliant systems.
    */
   private static final String UNIX_UNAME_P = "uname -p";

   /**
    * Command to execute to retrieve the operating system type and version for
    * Windows systems.
    */
   private static final String WINDOWS_VER = "cmd /c ver";

   /**
    * Command to execute to retrieve the operating system chip type for
    * Windows systems.
    */
   private static final String WINDOWS_ARCH = "cmd /c set PROCESSOR_ARCHITECTURE";

   /**
    * Command used to retrieve the local and the UTC time.
    */
   private static final String DATE_CMD_UNIX = "date +%y%m%d%H%M;date -u +%y%m%d%H%M";

   /**
    * String containing the command to execute to run the getAddresses method.
    */
   private static final String IFCONFIG_UNIX = "ifconfig -a";

   /**
    * String used to find start of IP address in ifconfig output.
    */
   private static final String INET_STRING = "inet ";

   /**
    * Alternate String used by linux to find start of IP address in
    * ifconfig output.
    */
   private static final String INETADDR_STRING = "inet addr:";

   /**
    * String used to find start of MAC address in ifconfig output.
    */
   private static final String HWADDR_STRING = "HWaddr ";

   /**
    * Length of MAC address.
    */
   private static final int HWADDR_LENGTH = 17;

   /**
    * Path to twgagent persistence directory.
    */
   private static final String UID_DIR_NAME = "/etc/TWGagent";

   /**
    * Path to twgagent persistence file.
    */
   private static final String UID_FILE_NAME = UID_DIR_NAME + "/" + "TWGagent.uid";

   /**
    * New standard path to twgagent persistence directory.
    */
   private static final String UID_STD_DIR_NAME = "/etc/ibm/director/twgagent";

   /**
    * New standard path to twgagent persistence file.
    */
   private static final String UID_STD_FILE_NAME = UID_STD_DIR_NAME + "/" + "twgagent.uid";

   /**
    * Length of the uniqueid data.
    */
   private static final int UID_LENGTH = 8;

   /**
    * File containing the LSSU machine type and model for Linux on POWER systems.
    */
   private static final String MACHINE_TYPE_MODEL_FILE_NAME = "/proc/device-tree/model";

   /**
    * File containing the LSSU serial number for Linux on POWER systems.
    */
   private static final String SERIAL_NUM_FILE_NAME = "/proc/device-tree/system-id";

   /**
    * File containing the LPAR ID for Linux on POWER systems.
    */
   private static final String LPAR_ID_FILE_NAME = "/proc/ppc64/lparcfg";

   /**
    * String containing the partition ID identifier string in the LPAR configuration file.
    */
   private static final String PARTITION_ID = "partition_id=";

   /**
    * String containing the command to execute to retrieve the AIX machine type and model.
    */
   private static final String AIX_MTM_CMD = "uname -M";

   /**
    * String containing the command to execute to retrieve the AIX LSSU serial number.
    */
   private static final String AIX_SERIAL_NUM_CMD = "lscfg -vpl sysplanar0 |grep -p \"System\" |grep \"Machine/Cabinet\"";

   /**
    * String containing the command to execute to retrieve the AIX LPAR ID.
    */
   private static final String AIX_LPAR_ID_CMD = "uname -L";

   /**
    * File containing physical memory on Linux systems.
    */
   private static final String PHYS_MEM_FILE = "/dev/mem";

   /**
    * Signature of the DMI BIOS Info.
    */
   private static final byte[] DMI_SIG = {(byte)'_',(byte)'D',(byte)'M',(byte)'I',(byte)'_'};

   /**
    * Max number of bytes that can be read from physical memory at one time on Linux systems.
    */
   private static final int MAX_READ_BYTES = 0x4000;

   /**
    * DMI address in hex.
    */
   private static final long DMI_START_ADDR = (0x000FL << 16) | 0x0000;

   /**
    * Size of the DMI region.
    */
   private static final int DMI_LENGTH = 0x10000;

   /**
    * Executable to run the script which retrieves attribute information.
    */
   private static final String SCRIPT_EXEC = "cscript //nologo ";

   /**
    * Name of the script used to retrieve information to answer attribute requests.
    */
   private static final String SCRIPT_NAME = "attr.vbs";

   /**
    * Lines of script used to retrieve attributes.
    */
   private static final String[] ATTRIBUTE_SCRIPT =
   {
      "Set StdOut = WScript.StdOut\n",
      "Set wshShell = WScript.CreateObject(\"WScript.Shell\")\n",
      "Set wbemServices = GetObject(\"winmgmts:\\\\\" & \".\")\n",
      "Set csObjectSet = wbemServices.InstancesOf(\"Win32_ComputerSystemProduct\")\n",
      "Set nicConfigObjectSet = wbemServices.InstancesOf(\"Win32_NetworkAdapterConfiguration\")\n",
//      agenttimezoneoff
      "Dim tzOffset\n",
      "tzOffset = wshShell.RegRead(\"HKLM\\SYSTEM\\CurrentControlSet\\Control\\TimeZoneInformation\\ActiveTimeBias\")\n",
      "StdOut.WriteLine \"1\"\n",
      "StdOut.WriteLine -tzOffset\n",
//      ComputerName
      "Dim computerName\n",
      "computerName = wshShell.RegRead(\"HKLM\\SYSTEM\\CurrentControlSet\\Control\\ComputerName\\ComputerName\\ComputerName\")\n",
      "If Len(computerName) > 0 Then\n",
      "StdOut.WriteLine \"1\"\n",
      "StdOut.WriteLine computerName\n",
      "Else\n",
      "StdOut.WriteLine \"0\"\n",
      "End If\n",
//      UUID
      "For Each wbemObject In csObjectSet\n",
      "If Len(wbemObject.UUID) > 0 Then\n",
      "StdOut.WriteLine \"1\"\n",
      "StdOut.WriteLine wbemObject.UUID\n",
      "Else\n",
      "StdOut.WriteLine \"0\"\n",
      "End If\n",
      "Next\n",
//      IPaddr, IPHost
      "Dim numBlocks\n",
      "For Each wbemObject In nicConfigObjectSet\n",
      "If isArray(wbemObject.IPAddress) Then\n",
      "numBlocks = numBlocks + 1\n",
      "End If\n",
      "Next\n",
      "StdOut.WriteLine numBlocks\n",
      "For Each wbemObject In nicConfigObjectSet\n",
      "If isArray(wbemObject.IPAddress) Then\n",
      "StdOut.WriteLine UBound(wbemObject.IPAddress) + 1\n",
      "For counter = LBound(wbemObject.IPAddress) To UBound(wbemObject.IPAddress)\n",
      "StdOut.WriteLine wbemObject.IPAddress(counter)\n",
      "Next\n",
      "If Len(wbemObject.DNSHostname) > 0 Then\n",
      "StdOut.WriteLine \"1\"\n",
      "If Len(wbemObject.DNSDomain) Then\n",
      "StdOut.WriteLine wbemObject.DNSHostname & \".\" & wbemObject.DNSDomain\n",
      "Else\n",
      "StdOut.WriteLine wbemObject.DNSHostname\n",
      "End If\n",
      "Else\n",
      "StdOut.WriteLine \"0\"\n",
      "End If\n",
//      MAC address
      "If Len(wbemObject.MACAddress) > 0 Then\n",
      "StdOut.WriteLine \"1\"\n",
      "StdOut.WriteLine wbemObject.MACAddress\n",
      "Else\n",
      "StdOut.WriteLine \"0\"\n",
      "End If\n",
      "End If\n",
      "Next\n",
//      uniqueid
      "Dim uid\n",
      "uid = wshShell.RegRead(\"HKLM\\SYSTEM\\CurrentControlSet\\Control\\ComputerName\\ComputerName\\TWGMachineID\")\n",
      "If isArray(uid) Then\n",
      "StdOut.WriteLine \"1\"\n",
      "StdOut.WriteLine UBound(uid) + 1\n",
      "For counter = LBound(uid) To UBound(uid)\n",
      "StdOut.Write uid(counter) & \" \"\n",
      "Next\n",
      "StdOut.WriteLine \"\"\n",
      "Else\n",
      "StdOut.WriteLine \"0\"\n",
      "End If\n"
   };

   /**
    * Command used to perform a reboot on AIX systems.
    */
   private static final String AIX_RESTART = "shutdown -r +0";

   /**
    * Command used to perform a reboot on Linux systems.
    */
   private static final String LINUX_RESTART = "shutdown -r now";

   /**
    * Command used to perform a reboot on Solaris systems.
    */
   private static final String SOLARIS_RESTART = "shutdown -y -g0";

   /**
    * Command used to perform a shutdown on Windows systems.
    */
   private static final String WINDOWS_SHUTDOWN = "cmd /c shutdown -s";

   /**
    * Command used to perform a powerdown on Windows systems.
    */
   private static final String WINDOWS_POWERDOWN = "cmd /c shutdown -s";

   /**
    * Command used to perform a reboot on Windows systems.
    */
   private static final String WINDOWS_RESTART = "cmd /c shutdown -r -t 0";

   /**
    * Returns the protcolType that this module handles.
    *
    * @return the protocol type, see ProtocolModue.
    */
   public byte getProtocolType()
   {
      return 2;
   }

   /**
    * Returns the default port number for this protocol.
    *
    * @return the default port number.
    */
   public int getDefaultPort()
   {
      return 22;
   }

   /**
    * Create a secure SSH session object and attempt to connect to host
    * on the supplied port, while authenticating using either userid/pwd or
    * userid/keypair as provide in the parameters.
    *
    * @param socketAddress host address and port to attempt connection to.
    * @param userId the user id used to login.
    * @param pwd the password used to login.
    * @param keyPair the pulic/private SSH keypair. This parameter should be
    * null if a password has been specified.
    *
    * @return a secure SSH session object, or null if a secure connection to
    * the host could not be completed.
    */
   public static SecureSession getSecureSession(InetSocketAddress socketAddress, String userId, char[] pwd, KeyPair keyPair)
   {
      SecureSession sshSession = new SecureSession();

      // A key pair takes precedence over a password when both are supplied.
      if(userId != null && keyPair != null)
      {
         AuthPublicKey authPublicKey = new AuthPublicKey(userId, keyPair);

         // Connect status 1 is success. Any other status disconnects the session and returns null,
         // so the caller never holds a half-open session.
         if(sshSession.connect(socketAddress, getDefaultTimeout(), authPublicKey, Locale.US) == 1)
         {
            return sshSession;
         }
         else
         {
            sshSession.disconnect();
            return null;
         }

      }
      else if(userId != null && pwd != null)
      {
         AuthKeyInteractive authKeyInteractive = new AuthKeyInteractive(userId, pwd);

         if(sshSession.connect(socketAddress, getDefaultTimeout(), authKeyInteractive, Locale.US) == 1)
         {
            return sshSession;
         }
         else
         {
            sshSession.disconnect();
            return null;
         }
      }
      else
      {
         sshSession.disconnect();
         return null;
      }
   }

   /**
    * Attempt to make a connection to the host to determine if SSH is running.
    *
    * @param hostSocketAddress host address and port to attempt connection to.
    * @param valueList a list of attributes to store info in.
    *
    * @return ping response code.
    */
   public int ping(InetSocketAddress hostSocketAddress, AttributeHintList valueList)
   {
      SecureSession sshSession = new SecureSession();
      // The none-auth probe only needs the server to respond. Status 5 (authentication rejected)
      // still proves that SSH is listening, so it counts as reachable.
      AuthNone authNone = new AuthNone("Administrator");

      // See if secure connection succeeds
      int returnCode = sshSession.connect(hostSocketAddress, getDefaultTimeout(), authNone, Locale.US);

      // Connection codes 5 and 1 are treated as success
      if(returnCode == 5 ||
         returnCode == 1)
      {
         // Success cases

         // Update SSHVersion info
         if(valueList.contains("MO.SSHVersion"))
         {
            valueList.setAttributeValue("MO.SSHVersion", new TWGString(sshSession.getServerVersion()));

            if(TWGRas.isTraceTIER)
            {
               TWGRas.debugH(72057594037927936L, "TierModuleSSH.ping " + hostSocketAddress + ": SSH Version = " + sshSession.getServerVersion());
            }
         }

         // If op sys type not known and there is a simple way to tell,
         // then get it now. Note: that a more direct way to do this would be
         // to get the op sys name and version, but in this module we don't
         // get this until we have user authentication.
         if(valueList.contains("MO.OpSys"))
         {
            if(sshSession.getServerVersion().indexOf("Sun_SSH") != -1)
            {
               // Solaris
               valueList.setAttributeValue("MO.OpSys", new TWGString(osTypeCodes[15]));
            }
            else if(sshSession.getServerVersion().indexOf("Windows NT") != -1)
            {
               // Windows
               valueList.setAttributeValue("MO.OpSys", new TWGString(osTypeCodes[4]));
            }
         }

         // Update SSHFingerprint info
         if(valueList.contains("MO.SSHFingerprint"))
         {
            if(sshSession.getFingerprint() != null)
            {
               valueList.setAttributeValue("MO.SSHFingerprint",new TWGString(sshSession.getFingerprint().toString()));
            }

            if(TWGRas.isTraceTIER)
            {
               TWGRas.debugH(72057594037927936L, "TierModuleSSH.ping " + hostSocketAddress + ": SSH fingerprint = " + sshSession.getFingerprint());
            }
         }

         sshSession.disconnect();
         if (TWGRas.isTraceTIER)
         {
            TWGRas.debugH(72057594037927936L, "TierModuleSSH.ping " + hostSocketAddress + " SSH connect success");
         }
         return 5;
      }

      sshSession.disconnect();
      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.ping " + hostSocketAddress + " SSH connect failed = " + returnCode);
      }
      return 3;
   }

   /**
    * Alternative ping call supplied with a host address user id and password
    * attempt to determine if SSH is really running.
    *
    * @param hostSocketAddress host address and port to attempt connection to.
    * @param userId the user id used to login.
    * @param pwd the password used to login.
    * @param keyPair the pulic/private SSH keypair. This parameter should be
    * null if a password has been specified.
    * @param valueList a list of attributes to store info in.
    *
    * @return ping response code.
    */
   public int ping(InetSocketAddress hostSocketAddress, String userId, char[] pwd, Object keyPair, AttributeHintList valueList)
   {
      SecureSession sshSession = new SecureSession();
      int returnCode = 0;
      AuthMethod authMethod;
      KeyPair key = (KeyPair)keyPair;

      // A password takes precedence over a key pair. With neither, AuthPublicKey receives a null
      // key.
      if(pwd != null)
      {
         authMethod = new AuthKeyInteractive(userId, pwd);
      }
      else
      {
         authMethod = new AuthPublicKey(userId, key);
      }

      // See if secure connection succeeds
      returnCode = sshSession.connect(hostSocketAddress, getDefaultTimeout(), authMethod, Locale.US);

      if(returnCode == 1)
      {
         // Success cases

         // Attempt to get remaining atributes - this checks for admin privilege
         boolean allowed = getAttributes(sshSession,hostSocketAddress, valueList, userId);

         sshSession.disconnect();

         if(allowed)
         {
            if (TWGRas.isTraceTIER)
            {
               TWGRas.debugH(72057594037927936L, "TierModuleSSH.ping(authMethod) " + hostSocketAddress + " SSH connect success");
            }
            return 5;
         }
         else
         {
            if (TWGRas.isTraceTIER)
            {
               TWGRas.debugH(72057594037927936L, "TierModuleSSH.ping(authMethod) " + hostSocketAddress + " User not privileged");
            }
            return 4;
         }
      }
      else if(returnCode == 5)
      {
         sshSession.disconnect();
         return 4;
      }

      // Failure cases

      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.ping(authMethod) " + hostSocketAddress + " SSH connect failed = " + returnCode);
      }

      sshSession.disconnect();
      return 3;
   }

   /**
    * Alternative form of requestAccess that supplies a host address, user id
    * and password and passes back a secure socket connection.
    *
    * @param hostSocketAddress host address and port to attempt connection to.
    * @param userId the user id used to login.
    * @param pwd the password used to login.
    * @param keyPair the pulic/private SSH keypair. This parameter should be
    * null if a password has been specified.
    * @param valueList a list of attributes to store info in.
    *
    * @return access response code.
    */
   public int requestAccess(InetSocketAddress hostSocketAddress, String userId, char[] pwd, Object keyPair, AttributeHintList valueList)
   {
      SecureSession sshSession = new SecureSession();
      // This stays at 5 when no password is given or the connect status is not one of the mapped
      // values.
      int returnCode = 5;
      int connectStatus = 0;
      KeyPair key = (KeyPair)keyPair;

      if(pwd != null)
      {
         AuthKeyInteractive authKeyInteractive = new AuthKeyInteractive(userId, pwd);
         connectStatus = sshSession.connect(hostSocketAddress, getDefaultTimeout(), authKeyInteractive, Locale.US);

         if(connectStatus == 1)
         {
            // Attempt to get remaining atributes - this checks for admin privilege
            boolean allowed = getAttributes(sshSession,hostSocketAddress, valueList, userId);

            // Set the public key on the remote host
            boolean keyCopied = false;

            if(key != null)
            {
               // Get the operating system type
               byte opSysType = 0;
               DataValue dataValue = valueList.getAttributeValue("MO.OpSys");

               if(dataValue != null)
               {
                  String opSysTypeString = ((TWGString)dataValue).getValue();

                  // The index of the matching osTypeCodes entry becomes the type code. With no
                  // match it stays 0, and the key file is written in the default charset.
                  for(int i = 0; i < ProtocolModule.osTypeCodes.length; i++)
                  {
                     if(opSysTypeString.equals(ProtocolModule.osTypeCodes[i]))
                     {
                        opSysType = (byte)i;
                     }
                  }
               }

               PublicKeyFile publicKeyFile = new PublicKeyFile(key.getPublic());
               if(opSysType == 18)
               {
                  // z/OS: write the public key file in EBCDIC (code page IBM-1047).
                  publicKeyFile.setCharsetName("IBM-1047");
               }
               keyCopied = SecurePublicKeyExchange.writePublicKey(sshSession, publicKeyFile);

               // The key only counts as copied if a fresh public-key login then succeeds, which
               // proves the server accepts it.
               if(keyCopied)
               {
                  // Disconnect from the host
                  sshSession.disconnect();

                  // Reconnect using public key
                  sshSession = new SecureSession();
                  AuthPublicKey authPublicKey = new AuthPublicKey(userId, key);

                  connectStatus = sshSession.connect(hostSocketAddress, getDefaultTimeout(), authPublicKey, Locale.US);

                  if(connectStatus != 1)
                  {
                     if (TWGRas.isTraceTIER)
                     {
                        TWGRas.debugH(72057594037927936L, "TierModuleSSH.requestAccess(authMethod) " + hostSocketAddress + " Reconnect with pub key failed");
                     }
                     keyCopied = false;
                  }
               }
            }

            // Disconnect from the host
            sshSession.disconnect();

            // Return appropriate codes
            if(allowed)
            {
               if (TWGRas.isTraceTIER)
               {
                  TWGRas.debugH(72057594037927936L, "TierModuleSSH.requestAccess(authMethod) " + hostSocketAddress + " SSH connect success");
               }
               if(keyCopied)
               {
                  // Returns 0 only when the user is privileged and the key works; a privileged
                  // user whose key failed gets 6.
                  return 0;
               }
               else
               {
                  if (TWGRas.isTraceTIER)
                  {
                     TWGRas.debugH(72057594037927936L, "TierModuleSSH.requestAccess(authMethod) " + hostSocketAddress + " Public key copy failed");
                  }
                  return 6;
               }
            }
            else
            {
               if (TWGRas.isTraceTIER)
               {
                  TWGRas.debugH(72057594037927936L, "TierModuleSSH.requestAccess(authMethod) " + hostSocketAddress + " User not privileged");
               }
               return 4;
            }
         }
         else
         {
            // Set the return code
            switch(connectStatus)
            {
               case 0:
               case 2:
                  returnCode = 2;
                  break;

               case 3:
               case 4:
                  returnCode = 3;
                  break;

               case 5:
                  returnCode = 4;
                  break;
            }
         }
      }

      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.requestAccess(authMethod) " + hostSocketAddress + " SSH connect failed = " + connectStatus);
      }
      // Disconnect from the host
      sshSession.disconnect();

      return returnCode;
   }

   /**
    * This method will attempt to request a power action on a host.
    *
    * @param hostSocketAddress host address and port to attempt connection to.
    * @param userId the user id to use to log on.
    * @param pwd the password used to login.
    * @param keyPair the public/private SSH keypair.
    * @param powerAction the power action to perform. See ProtcolModule
    * documentation for details on the power actions available.
    * @param opsysType operating system type.
    *
    * @return the result status of the request operation.
    */
   public int requestPowerAction(InetSocketAddress hostSocketAddress, String userId,  char[] pwd, Object keyPair, int powerAction, int opsysType)
   {
      KeyPair key = null;

      // instanceof is false for null, so the null check is redundant; a non-KeyPair object falls
      // back to password login.
      if(keyPair != null && keyPair instanceof KeyPair)
      {
         key = (KeyPair)keyPair;
      }

      SecureSession sshSession = getSecureSession(hostSocketAddress, userId, pwd, key);

      if(sshSession != null)
      {
         // Session successfully created
         String requestString = null;

         // Restart is mapped only for AIX, Linux and Solaris; any other type or power action falls
         // through to a return of 5 without running a command.
         switch(opsysType)
         {
            case 5: // AIX
               requestString = AIX_RESTART;
               break;

            case 13: // Linux
               requestString = LINUX_RESTART;
               break;

            case 15: // Solaris
               requestString = SOLARIS_RESTART;
               break;
         }

         if(requestString != null && powerAction == RESTART_ACTION)
         {
            SecureProcess process = sshSession.executeCommand(requestString, false);

            if(process != null)
            {
               int exitStatus = -1;
               // Successfully executed command
               try
               {
                  // An interrupt leaves exitStatus at -1, so the request is reported as failed.
                  exitStatus = process.waitFor();
               }
               catch(InterruptedException e)
               {
                  // Do nothing
               }

               if(exitStatus == 0)
               {
                  return 0;
               }
               else
               {
                  if (TWGRas.isTraceTIER)
                  {
                     TWGRas.debugH(72057594037927936L, "TierModuleSSH.requestPowerAction: " + hostSocketAddress + " exit status = " + exitStatus);
                  }
               }
            }
            else
            {
                  TWGRas.error(72057594037927936L, "TierModuleSSH.requestPowerAction: " + hostSocketAddress + " SecureProcess is null");
            }
         }
      }
      else
      {
         TWGRas.error(72057594037927936L, "TierModuleSSH.requestPowerAction: " + hostSocketAddress + " SecureSession is null");
      }
      return 5;
   }

   /**
    * Get the list of supported attributes and update the attribute list
    * accordingly. This method is used if userid/password authentication is
    * used to connect to the host.<br>
    *
    * @param sshSession the secure connection object.
    * @param hostSocketAddress host address and port to attempt connection to.
    * @param valueList a list of attributes to store info in.
    * @param userId the user id used for connection.
    *
    * @return true if the caller has admin privilege, false otherwise.
    */
   private static boolean getAttributes(SecureSession sshSession, InetSocketAddress hostSocketAddress, AttributeHintList valueList, String userId)
   {
      if(valueList.contains("MO.SSHVersion"))
      {
         valueList.setAttributeValue("MO.SSHVersion", new TWGString(sshSession.getServerVersion()));

         if(TWGRas.isTraceTIER)
         {
            TWGRas.debugH(72057594037927936L, "TierModuleSSH.getAttributes: " + hostSocketAddress + " SSH Version = " + sshSession.getServerVersion());
         }
      }

      // Update SSHFingerprint info
      if(valueList.contains("MO.SSHFingerprint"))
      {

         if(sshSession.getFingerprint() != null)
         {
            valueList.setAttributeValue("MO.SSHFingerprint",new TWGString(sshSession.getFingerprint().toString()));
         }

         if(TWGRas.isTraceTIER)
         {
            TWGRas.debugH(72057594037927936L, "TierModuleSSH.getAttributes: " + hostSocketAddress + " SSH fingerprint = " + sshSession.getFingerprint());
         }
      }

      if(valueList.contains("MO.OpSys"))
      {
         // Determine the operating system type and version.
         byte osType = getOperatingSystem(sshSession, valueList);

         // Determine if we have privilege to access additional attribute values
         boolean privilege = isUserPrivileged(sshSession, hostSocketAddress, osType, userId);

         // A user without privilege returns before any further attribute is collected, including
         // MO.clientsvc.
         if(privilege == false)
         {
            return false;
         }

         // Add any additional attribute values if supported by the operating system type
         switch(osType)
         {
            case 4: // Windows
            {
               // Open a secure ftp channel for running the attribute scripts on Windows clients.
               SecureFTP sftp = sshSession.openSFTP();

               if(sftp != null)
               {
                  if(sftp.exists(SCRIPT_NAME))
                  {
                     // Remove if the file exists
                     sftp.removeFile(SCRIPT_NAME);
                  }

                  // Flag 18 is the same value writeUniqueId uses to create the persistence file
                  // for writing.
                  Handle handle = sftp.openFile(SCRIPT_NAME, 18);

                  if(handle.getErrorCode() == 0)
                  {
                     long offset = 0;
                     // Offsets advance by the encoded byte length rather than the string length,
                     // so multi-byte characters would still be placed correctly.
                     for(int index = 0; index < ATTRIBUTE_SCRIPT.length; index++)
                     {
                        // Write the file to the host
                        sftp.writeFile(handle, offset, ATTRIBUTE_SCRIPT[index].getBytes(), 0, ATTRIBUTE_SCRIPT[index].getBytes().length);
                        offset += ATTRIBUTE_SCRIPT[index].getBytes().length;
                     }

                     // Close the file
                     sftp.closeHandle(handle);

                     SecureProcess process = sshSession.executeCommand(SCRIPT_EXEC + SCRIPT_NAME);

                     if(process != null)
                     {
                        // Process the attribute data
                        InputStream inStream = process.getInputStream();

                        StringBuffer output = new StringBuffer();
                        try
                        {
                           int nextChar;
                           // Carriage returns are stripped so that readLine in parseScriptOutput
                           // sees the values without a trailing '\r'.
                           while((nextChar = inStream.read()) >= 0)
                           {
                              // Drop the carriage return character
                              if((char)nextChar != '\r')
                              {
                                 output.append((char)nextChar);
                              }
                           }
                        }
                        catch(IOException e)
                        {
                        }

                        try
                        {
                           process.waitFor();
                        }
                        catch(InterruptedException e)
                        {
                        }
                        // A nonzero exit discards all output, so a partly failed script sets no
                        // Windows attributes.
                        if(process.getExitStatus() == 0)
                        {
                           // Process the remaining attributes
                           String outString = output.toString();

                           if (TWGRas.isTraceTIER)
                           {
                              TWGRas.debugH(72057594037927936L, "TierModuleSSH.getAttributes: " + hostSocketAddress + " output = " + outString);
                           }

                           parseScriptOutput(outString, valueList);
                        }
                     }

                     // Remove the script if created succesfully
                     sftp.removeFile(SCRIPT_NAME);
                  }

                  try
                  {
                     // Close ftp channel
                     sftp.close();
                  }
                  catch(IOException e)
                  {
                  }
               }
            }
            break;
            case 5: // AIX
            case 13: // Linux
            {
               // MachineTypeModel
               if(valueList.contains("MO.MachineTypeModel"))
               {
                  String machineTypeModel = getMachineTypeModel(sshSession, osType);

                  valueList.setAttributeValue("MO.MachineTypeModel", new TWGString(machineTypeModel));
               }

               // SerialNumber
               if(valueList.contains("MO.SerialNumber"))
               {
                  String serialNumber = getSerialNumber(sshSession, osType);

                  valueList.setAttributeValue("MO.SerialNumber", new TWGString(serialNumber));
               }

               // LparID
               if(valueList.contains("MO.LparID"))
               {
                  String lparID = getLparID(sshSession, osType);

                  valueList.setAttributeValue("MO.LparID", new TWGString(lparID));
               }

        }
        // Deliberate fall-through
            case 14: // HP-UX
            case 15: // Solaris
            case 16:
            {

               // Supports: agenttimezoneoff, ipaddrs

               // agenttimezoneoff
               if(valueList.contains("MO.agenttimezoneoff"))
               {
                  int timeZone = getTimeZone(sshSession, osType);

                  valueList.setAttributeValue("MO.agenttimezoneoff", new TWGInteger(timeZone));
               }

               // ipaddrs
               if(valueList.contains("MO.IPaddrs"))
               {
                  getAddresses(sshSession, osType, valueList);
               }

               // uniqueid
               if(valueList.contains("NativeMO.uniqueid"))
               {
                  long uniqueId = getUniqueId(sshSession);

                  // Zero means the file is missing or unreadable. A new id is generated and
                  // persisted, and is reported only if the write succeeded.
                  if(uniqueId == 0)
                  {
                     // The unique id was not found - set, then retrieve value
                     uniqueId = setUniqueId(sshSession, osType, valueList);
                  }

                  if(uniqueId != 0)
                  {
                     valueList.setAttributeValue("NativeMO.uniqueid", new TWGLong(uniqueId));
                  }
               }

               // UUID
               if(valueList.contains("MO.UUID"))
               {
                  byte[] uuidArray = getUUID(sshSession);

                  if(uuidArray != null)
                  {
                     valueList.setAttributeValue("MO.UUID", new TWGByteArray(uuidArray));
                  }
               }

            }
            break;
         }

         // Determine if shutdown, powerdown, and restart operations are supported.
         // For AIX & Linux we don't really know if we can perform these operations
         // until we try it, due to the fact that different commands may be needed.
         // As a result, these attribute values are set to be accessible due to the fact
         // that the user is able to access attributes.
         boolean unknown = false;
         boolean shutdown = false;
         boolean powerdown = false;
         boolean restart = false;

         // A type outside the listed ones, including 0 when detection failed, leaves the power
         // attributes untouched instead of writing false.
         switch(osType)
         {
            case 5: // AIX
               restart = true;
               break;

            case 13: // Linux
               restart = true;
               break;

            case 15: // Solaris
               restart = true;
               break;

            case 4: // Windows
            case 14: // HP-UX
            case 16:
               break;

            default:
               unknown = true;
         }

         if(unknown == false)
         {
            // Update the attributes
            if(valueList.contains("MO.shutdown"))
            {
               valueList.setAttributeValue("MO.shutdown", new TWGBoolean(shutdown));
            }

            if(valueList.contains("MO.powerdown"))
            {
               valueList.setAttributeValue("MO.powerdown", new TWGBoolean(powerdown));
            }

            if(valueList.contains("MO.restart"))
            {
               valueList.setAttributeValue("MO.restart", new TWGBoolean(restart));
            }
         }
      }

      // Return list of supported services
      if(valueList.contains("MO.clientsvc"))
      {
         // Reached both for an authenticated user with no MO.OpSys request and after a successful
         // privilege check.
         String[] services = getServices();
         valueList.setAttributeValue("MO.clientsvc", new TWGStringArray(services));
      }

      return true;
   }

   /**
    * Perform operating system related call to determine operating system type
    * and version, see ProtocolModule for specific operating system types.
    *
    * @param sshSession the secure connection object.
    * @param valueList a list of attributes to store info in.
    *
    * @return osType operating system type, see ProtocolModule for specific
    * operating system types.
    */
   private static byte getOperatingSystem(SecureSession sshSession, AttributeHintList valueList)
   {
      byte osType = 0;
      String osCmd = UNIX_UNAME_A;

      SecureProcess process = sshSession.executeCommand(osCmd, false);

      if(process != null)
      {
         String unameString = process.getStandardOutput();

         if(TWGRas.isTraceTIER)
         {
            TWGRas.debugH(72057594037927936L, "TierModuleSSH.getOperatingSystem: " + UNIX_UNAME_A + " = " + unameString);
         }

         // uname -a failing or printing nothing is how a Windows host is recognised, since there
         // only cmd commands are used.
         if(process.getExitStatus() == 0 && unameString.trim().equals("") == false)
         {
            // uname command received characters and returned with success
            // which means this was posix operating system.
            osType = parseUname(unameString, valueList);

            // For AIX & IBM i query for the chip type
            if(osType == 5  ||
               osType == 12)
            {
               // Close the current SecureProcess
               try
               {
                  process.close();
               }
               catch (IOException e)
               {
               }

               process = sshSession.executeCommand(UNIX_UNAME_P, false);

               if(process != null)
               {
                  String unamePString = process.getStandardOutput();

                  if(TWGRas.isTraceTIER)
                  {
                     TWGRas.debugH(72057594037927936L, "TierModuleSSH.getOperatingSystem: " + UNIX_UNAME_P + " = " + unamePString);
                  }

                  if(process.getExitStatus() == 0)
                  {
                     // uname command received characters and returned with success
                     unameString = unamePString;
                  }
               }
            }
            parseArchType(unameString, valueList);
         }
         else
         {
            // Close the current SecureProcess
            try
            {
               process.close();
            }
            catch (IOException e)
            {
            }

            // For windows, must only use cmd commands
            process = sshSession.executeCommand(WINDOWS_VER);

            if(process != null)
            {
               String verString = process.getStandardOutput();

               if(TWGRas.isTraceTIER)
               {
                  TWGRas.debugH(72057594037927936L, "TierModuleSSH.getOperatingSystem: verString = " + verString);
               }

               if(process.getExitStatus() == 0)
               {
                  // cmd command received characters and returned with success
                  // which means this was windows operating system.
                  osType = parseVer(verString, valueList);

                  try
                  {
                     process.close();
                  }
                  catch (IOException e)
                  {
                  }

                  // If the need arises to determine the architecture
                  if(valueList.contains("MO.OpSysArchType"))
                  {
                     process = sshSession.executeCommand(WINDOWS_ARCH);

                     if(process != null)
                     {
                        String archString = process.getStandardOutput();

                        if(TWGRas.isTraceTIER)
                        {
                          TWGRas.debugH(72057594037927936L, "TierModuleSSH.getOperatingSystem: archString = " + archString);
                        }

                        if(process.getExitStatus() == 0)
                        {
                          // cmd command received characters and returned with success
                          // which means this was windows operating system.
                          parseArchType(archString, valueList);
                        }
                     }
                  }
               }
            }
         }

         // This closes whichever process was opened last; earlier ones were already closed before
         // being replaced.
         if(process != null)
         {
            try
            {
               process.close();
            }
            catch (IOException e)
            {
            }
         }
      }

      return osType;
   }

   /**
    * Determine if the user is privileged to access additional attributes.<br>
    *
    * @param sshSession the secure connection object.
    * @param hostSocketAddress host address and port to attempt connection to.
    * @param osType operating system type, see ProtocolModule for specific
    * operating system types.
    * @param userId the user id used for connection.
    *
    * @return true if the user is privileged, false otherwise.
    */
   private static boolean isUserPrivileged(SecureSession sshSession, InetSocketAddress hostSocketAddress, byte osType, String userId)
   {
      boolean privilege = false;

      switch(osType)
      {
         case 5: // AIX
         case 13: // Linux
         {
            // userId must not be null here, since equals is called on it; the callers pass the
            // authenticated id.
            if(userId.equals("root"))
            {
               privilege = true;
            }
            else
            {
               // Quote the user id so the remote shell treats it as a single argument
               SecureProcess process = sshSession.executeCommand("id -g '" + userId.replace("'", "'\\''") + "'", false);

               if(process != null)
               {
                  // Expect the result to be 0 for Administrator privilege
                  String idString = process.getStandardOutput();

                  if(TWGRas.isTraceTIER)
                  {
                     TWGRas.debugH(72057594037927936L, "TierModuleSSH.isUserPrivileged: " + hostSocketAddress + " idString = " + idString);
                  }

                  if(process.getExitStatus() == 0)
                  {
                     // Primary group id 0 is treated as administrator. Without the exit-status
                     // check, an error message could be parsed as a group.
                     if(idString.trim().equals("0"))
                     {
                        privilege = true;
                     }
                  }

                  try
                  {
                     process.close();
                  }
                  catch (IOException e)
                  {
                  }
               }
            }
         }
         break;
         case 14: // HP-UX
         case 15: // Solaris
         case 16:
         {
            if(userId.equals("root"))
            {
               privilege = true;
            }
         }
         break;

         case 4: // Windows
         {
            // If userid/pwd are supplied, then privilege is set to true
            privilege = true;
         }
         break;

         // Hosts of unknown type, including a failed detection (0), are treated as privileged.
         default:
            // If userid/pwd are supplied, then privilege is set to true
            privilege = true;
            break;
      }

      return privilege;
   }

   /**
    * Parse the response to the POSIX "uname -a" command.
    *
    * @param unameString text response to uname command.
    * @param valueList a list of attributes to store info in.
    *
    * @return osType operating system type, see ProtocolModule for supported
    * operating system type values.
    */
   private static byte parseUname(String unameString, AttributeHintList valueList)
   {
      byte osType = 0;
      // Tokens are split on single spaces only, so tabs or runs of spaces change which token lands
      // where.
      StringTokenizer unameTokens = new StringTokenizer(unameString, " ");

      try
      {
         if(unameTokens.hasMoreElements())
         {
            // First token is the operating system name
            String osName = (String)unameTokens.nextElement();

            // Convert the name to an osType code
            if (osName.equalsIgnoreCase("Linux"))
            {
               osType = 13;
            }
            else if (osName.equalsIgnoreCase("Aix"))
            {
               osType = 5;
            }
            else if (osName.equalsIgnoreCase("SunOS"))
            {
               osType = 15;
            }
            else if (osName.equalsIgnoreCase("HP-UX"))
            {
               osType = 14;
            }
            else if (osName.equalsIgnoreCase("OS/390"))
            {
               osType = 18;
            }
            else if (osName.equalsIgnoreCase("OS400"))
            {
               osType = 12;
            }
            else if (osName.equalsIgnoreCase("Windows"))
            {
               osType = 4;
            }
         }

         if(unameTokens.hasMoreElements())
         {
            // Next token is the remote computer name
            unameTokens.nextElement();
         }

         // On AIX, z/OS and IBM i the third uname field is the minor version and the fourth is the
         // major version; on other systems the third field is a dotted version.
         if(osType == 5 ||
            osType == 18 ||
            osType == 12)
         {
            // AIX, zOS & IBM i have versions stored this way
            if(unameTokens.hasMoreElements())
            {
               try
               {
                  String osVer = (String)unameTokens.nextElement();

                  // Cleanup the version string, remove any microlevel information
                  // so that it fits into a long
                  int dotIndex = osVer.indexOf('.');
                  if(dotIndex != -1)
                  {
                     // "7.1" becomes "7", because only the part before the first dot is parsed.
                     osVer = osVer.substring(0, dotIndex);
                  }

                  // Convert from "String" to "long"
                  int minorVersion = Integer.parseInt(osVer);

                  valueList.setAttributeValue("MO.OpSysMinVer", new TWGLong(minorVersion));
               }
               catch(NumberFormatException e)
               {
               }
            }

            if(unameTokens.hasMoreElements())
            {
               try
               {
                  String osRel = (String)unameTokens.nextElement();

                  // Convert from "String" to "long"
                  int majorVersion = Integer.parseInt(osRel);

                  valueList.setAttributeValue("MO.OpSysMajVer", new TWGLong(majorVersion));
               }
               catch(NumberFormatException e)
               {
               }
            }
         }
         else
         {
            // HP-UX, Linux, Solaris have a single string containing
            // major/minor version information.
            if(unameTokens.hasMoreElements())
            {
               String osVerRel = (String)unameTokens.nextElement();

               parseVersion(osVerRel, osType, valueList);
            }
         }
      }
      catch(NoSuchElementException e)
      {
      }

      // Update attributes
      valueList.setAttributeValue("MO.OpSys", new TWGString(ProtocolModule.osTypeCodes[osType]));

      return osType;
   }

   /**
    * Parse a dotted major/minor version string.
    *
    * @param osVerRel version string.
    * @param osTypeCode operating system type, see ProtocolModule for supported
    * operating system type values.
    * @param valueList a list of attributes to store info in.
    */
   private static void parseVersion(String osVerRel, byte osTypeCode, AttributeHintList valueList)
   {
      StringTokenizer osVerRelTokens = new StringTokenizer(osVerRel, ".");

      try
      {
         boolean noMajorVersion = false;
         if(osVerRelTokens.hasMoreElements())
         {
            try
            {
               String osMajVerStr = (String)osVerRelTokens.nextElement();
               // Convert from "String" to "long"
               int majorVersion = Integer.parseInt(osMajVerStr);

               valueList.setAttributeValue("MO.OpSysMajVer", new TWGLong(majorVersion));
            }
            catch(NumberFormatException e)
            {
               noMajorVersion = true;
            }
         }

         // HP-UX: retry the major version with the next token
         if (noMajorVersion && osTypeCode == 14)
         {
            if (osVerRelTokens.hasMoreElements())
            {
               try
               {
                  String osMajVerStr = (String)osVerRelTokens.nextElement();
                  // Convert from "String" to "long"
                  int majorVersion = Integer.parseInt(osMajVerStr);

                  valueList.setAttributeValue("MO.OpSysMajVer", new TWGLong(majorVersion));
               }
               catch(NumberFormatException e)
               {
               }
            }
         }

         if(osVerRelTokens.hasMoreElements())
         {
            try
            {
               String osMinVerStr = (String)osVerRelTokens.nextElement();

               // Convert from "String" to "long"
               int minorVersion = Integer.parseInt(osMinVerStr);

               valueList.setAttributeValue("MO.OpSysMinVer", new TWGLong(minorVersion));
            }
            catch(NumberFormatException e)
            {
            }
         }
      }
      catch(NoSuchElementException e)
      {
      }
   }

   /**
    * Parse the response to the "ver" WMI command.
    *
    * @param verString text response to ver command.
    * @param valueList a list of attributes to store info in.
    *
    * @return osType operating system type, see ProtocolModule for supported
    * operating system type values.
    */
   private static byte parseVer(String verString, AttributeHintList valueList)
   {
      byte osType = 0;

      // Expected output is something like:
      //   Microsoft Windows [Version 5.1.2600]
      if(verString.indexOf("Microsoft Windows") != -1)
      {
         // Determine general operating system type
         osType = 4;
         valueList.setAttributeValue("MO.OpSys", new TWGString(ProtocolModule.osTypeCodes[osType]));

         // Attempt to parse version
         int vIndex = verString.indexOf("Version ");
         if(vIndex != -1)
         {
            try
            {
               // For "[Version 10.0.19045]" this yields "10.0.19045]"; the major version is 10 and
               // the minor version 0, and the bracketed trailing part is never parsed.
               String osVerRel = verString.substring(vIndex + "Version ".length());

               parseVersion(osVerRel, osType, valueList);
            }
            catch(IndexOutOfBoundsException e)
            {
            }
         }
      }

      if (TWGRas.isTraceTIER)
      {
       TWGRas.debugH(72057594037927936L, "TierModuleSSH.parseVer: osTypeId = " + osType);
      }

      return osType;
   }

   /**
    * Determine the chip architecture based on the uname -p command results.
    *
    * @param archString text response to uname -p command.
    * @param valueList a list of attributes to store info in.
    */
   private static void parseArchType(String archString, AttributeHintList valueList)
   {
      byte architectureType = 0;

      // x86_64 is tested before x86, and ppc64 before ppc, because the shorter names are
      // substrings of the longer ones.
      if(archString.indexOf("x86_64") != -1)
      {
         architectureType = 6;
      }
      else if(archString.indexOf("ia64") != -1)
      {
         architectureType = 2;
      }
      else if(archString.indexOf("ppc64") != -1)
      {
         architectureType = 4;
      }
      else if(archString.indexOf("powerpc") != -1 || archString.indexOf("ppc") != -1)
      {
         architectureType = 3;
      }
      else if(archString.indexOf("RISC") != -1)
      {
         architectureType = 7;
      }
      else if(archString.indexOf("s390") != -1)
      {
         architectureType = 5;
      }
      else if(archString.indexOf("i686") != -1 ||
              archString.indexOf("x86") != -1 ||
              archString.indexOf("i86pc") != -1) // Solaris
      {
         architectureType = 1;
      }

      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.parseArchType: architectureType = " + architectureType);
      }

      // The attribute is always set, with 0 when nothing matched.
      valueList.setAttributeValue("MO.OpSysArchType", new TWGByte(architectureType));
   }

   /**
    * Parse the output of the VBS commands to retrieve windows attributes. Note,
    * that the window commands output the information in the following order:
    *
    *    agenttimezoneoff
    *    ComputerName
    *    UUID
    *    IP addrs
    *    uniqueid
    *
    * @param output output of the VBS commands being parsed.
    * @param valueList a list of attributes to store info in.
    */
   private static void parseScriptOutput(String output, AttributeHintList valueList)
   {
      try
      {
         BufferedReader reader = new BufferedReader(new StringReader(output));

         // agentTimeZoneOff
         String line = reader.readLine();
         // Each item is preceded by a "1" or "0" presence flag, and the value line follows only
         // after "1". The order must match ATTRIBUTE_SCRIPT exactly.
         if(line != null && line.equals("1"))
         {
            line = reader.readLine();
            if(line != null)
            {
               try
               {
                  int timeOffset = Integer.parseInt(line);
                  valueList.setAttributeValue("MO.agenttimezoneoff", new TWGInteger(timeOffset));
               }
               catch(NumberFormatException e)
               {
                  TWGRas.error(72057594037927936L, e);
               }
            }
         }

         // ComputerName
         line = reader.readLine();
         if(line != null && line.equals("1"))
         {
            line = reader.readLine();
            if(line != null)
            {
               valueList.setAttributeValue("MO.ComputerName", new TWGString(line));
            }
         }

         // UUID (Universal Unique Identifier)
         line = reader.readLine();
         // Several adapters or products can each print a flag and value. Only the first pair is
         // consumed here, and any extra lines throw off the parsing that follows.
         if(line != null && line.equals("1"))
         {
            line = reader.readLine();
            if(line != null)
            {
               try
               {
                  GUID uuidValue = new GUID(line);
                  valueList.setAttributeValue("MO.UUID", new TWGByteArray(uuidValue.getByteArray()));
               }
               catch(IllegalArgumentException e)
               {
                  TWGRas.error(72057594037927936L, e);
               }
            }
         }

         try
         {
            // IPHosts & IPAddrs
            line = reader.readLine();
            if(line != null)
            {
               // Number of blocks of IP addresses
               int numBlocks = Integer.parseInt(line);

               // Only use IP addresses that are valid and not duplicated
               java.util.ArrayList ipList = new java.util.ArrayList();

               java.util.ArrayList hostList = new java.util.ArrayList();
               java.util.ArrayList macList = new java.util.ArrayList();

               // numBlocks and numAddrs come from the script output. A blank count, written when
               // no adapter has an address, fails to parse and skips the address attributes
               // together with the host and MAC lists.
               for(int index = 0; index < numBlocks; index++)
               {
                  line = reader.readLine();
                  if(line == null)
                  {
                     break;
                  }
                  else
                  {
                     int numAddrs = Integer.parseInt(line);
                     for(int i = 0; i < numAddrs; i++)
                     {
                        // This will either be the IP address or the hostname
                        line = reader.readLine();
                        if(line == null)
                        {
                           break;
                        }
                        // Empty, unspecified and repeated addresses are dropped; anything
                        // IpAddrUtil cannot parse is also left out.
                        if(line.equals("") || line.equals("0.0.0.0") || ipList.contains(line))
                        {
                           continue;
                        }

                        try
                        {
                           // Attempt to convert the line to a byte array form
                           IpAddrUtil.getIpAddrAsBytes(line);
                           ipList.add(line);
                        }
                        catch(NumberFormatException e)
                        {
                        }
                     }

                     // Each block has a fixed layout: count, addresses, a host flag with an
                     // optional host, then a MAC flag with an optional MAC. The reads must stay in
                     // this order to match ATTRIBUTE_SCRIPT.
                     line = reader.readLine();
                     // If all the above empty don't add anything to hostlist or macList.
                     if(line != null && line.equals("1"))
                     {
                        // Add DNS name, prefer fully qualified host name
                        line = reader.readLine();
                        if(line != null && hostList.contains(line) == false)
                        {
                           hostList.add(line);
                        }
                     }

                     line = reader.readLine();
                     if(line != null && line.equals("1"))
                     {
                        // Add MAC address
                        line = reader.readLine();
                        if(line != null)
                        {
                           byte[] macAddr;

                           // Windows reports MACs colon-separated, which macStringToBytes accepts.
                           // The list stores the same compact hex form that setUniqueId later
                           // parses with an empty separator.
                           macAddr = macStringToBytes(line, ":");

                           if(macAddr != null)
                           {
                              String macAddrString = IntelByteBuffer.BytesToString(macAddr);

                              // Append MAC address to the list if it is not a duplicate
                              if(macList.contains(macAddrString) == false)
                              {
                                 macList.add(macAddrString);
                              }
                           }
                        }
                     }
                  }
               }

               // Populate IP address attribute
               TWGStringArray ipArray = new TWGStringArray();

               for(int index = 0; index < ipList.size(); index++)
               {
                  ipArray.appendValue((String)ipList.get(index));
               }
               valueList.setAttributeValue("MO.IPaddrs", ipArray);

               ipList.clear();

               // Populate MO.IPHosts attribute
               TWGStringArray hostArray = new TWGStringArray();

               for(int index = 0; index < hostList.size(); index++)
               {
                  hostArray.appendValue((String)hostList.get(index));
               }
               valueList.setAttributeValue("MO.IPhosts", hostArray);

               hostList.clear();

               // Populate MO.MACAddrList attribute
               TWGStringArray macArray = new TWGStringArray();

               for(int index = 0; index < macList.size(); index++)
               {
                  macArray.appendValue((String)macList.get(index));
               }
               valueList.setAttributeValue("MO.MACAddrList", macArray);

               macList.clear();
            }
         }
         catch(NumberFormatException e)
         {
            TWGRas.error(72057594037927936L, e);
         }

         // uniqueid
         line = reader.readLine();
         if(line != null && line.equals("1"))
         {
            try
            {
               line = reader.readLine();
               if(line != null)
               {
                  int numChars = Integer.parseInt(line);

                  line = reader.readLine();

                  if(line != null)
                  {
                     StringTokenizer tokenizer = new StringTokenizer(line, " ");

                     // A count below eight would make ReadLong64 read past the array, and a count
                     // above the token count would run out of tokens. Both cases go to the
                     // NoSuchElementException handler below.
                     if(numChars < UID_LENGTH || numChars > tokenizer.countTokens())
                     {
                        throw new NoSuchElementException("uniqueid length " + numChars);
                     }

                     byte[] uniqueIdChars = new byte[numChars];

                     for(int index = 0; index < uniqueIdChars.length; index++)
                     {
                        uniqueIdChars[index] = (new Integer(tokenizer.nextToken())).byteValue();
                     }

                     // Eight bytes are read as a little-endian 64-bit value; any tokens past the
                     // first eight are ignored. Tokens such as "200" overflow and wrap through
                     // byteValue, so 200 becomes -56.
                     long uniqueID = IntelByteBuffer.ReadLong64(uniqueIdChars, 0);

                     valueList.setAttributeValue("NativeMO.uniqueid", new TWGLong(uniqueID));
                  }
               }
            }
            catch(NumberFormatException e)
            {
               TWGRas.error(72057594037927936L, e);
            }
            catch(NoSuchElementException e)
            {
               TWGRas.error(72057594037927936L, e);
            }
         }
  }
      catch(IOException e)
      {
         TWGRas.error(72057594037927936L, e);
      }
   }

   /**
    * Retrieve the machine type and model.
    *
    * @param sshSession the secure connection object.
    * @param osType indicates the type of operating system on the remote host.
    * The defined values for this parameter are maintained in the ProtocolModule
    * class.
    *
    * @return machine type model.
    */
   private static String getMachineTypeModel(SecureSession sshSession, byte osType)
   {
      // Get the machine type and model

      String modelString = null;

      switch(osType)
      {
         case 5: // AIX
            {
               SecureProcess process = sshSession.executeCommand(AIX_MTM_CMD, false);

               if(process != null)
               {
                  String machineTypeModel = process.getStandardOutput();
                  if (process.getExitStatus() == 0)
                  {
                     modelString = machineTypeModel.trim();
                  }

                  try
                  {
                     process.close();
                  }
                  catch (IOException e)
                  {
                     // ignore exception
                  }
               }
            }
            break;

         case 13: // Linux
            {
               SecureFTP sftp = sshSession.openSFTP();

               if(sftp != null)
               {
                  BufferedReader reader = null;
                  try
                  {
                     reader = new BufferedReader(new InputStreamReader(sftp.getFileInputStream(MACHINE_TYPE_MODEL_FILE_NAME)));

                     modelString = reader.readLine();

                     if(modelString != null)
                     {
                        modelString = modelString.trim();
                     }
                  }
                  catch(IOException e)
                  {
                     // Ignore exception
                  }

                  if(reader != null)
                  {
                     try
                     {
                        reader.close();
                     }
                     catch(IOException e)
                     {
                        // ignore exception
                     }
                  }

                  try
                  {
                     // Close ftp channel
                     sftp.close();
                  }
                  catch(IOException e)
                  {
                  }
               }
            }
            break;
      }

      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.getMachineTypeModel: modelString = " + modelString);
      }

      if (modelString != null)
      {
         // String format is either <type>-<model> or IBM,<type>-<model>
         int index = modelString.indexOf(',');
         // "IBM,9117-MMA" becomes "9117MMA". A value without a comma is returned unchanged, dash
         // included.
         if (index != -1 && modelString.length() > index + 1)
         {
            modelString = modelString.substring(index + 1);
            modelString = modelString.replaceAll("-", "");
         }
      }

      return modelString;
   }

   /**
    * Retrieve the serial number.
    *
    * @param sshSession the secure connection object.
    * @param osType indicates the type of operating system on the remote host.
    * The defined values for this parameter are maintained in the ProtocolModule
    * class.
    *
    * @return serial number.
    */
   private static String getSerialNumber(SecureSession sshSession, byte osType)
   {
      // Serial number
      String serialString = null;

      switch(osType)
      {
         case 5: // AIX
            {
               SecureProcess process = sshSession.executeCommand(AIX_SERIAL_NUM_CMD, false);

               if(process != null)
               {
                  String serialNumber = process.getStandardOutput();
                  if (process.getExitStatus() == 0)
                  {
                     // Take the seven characters following the "..." filler
                     serialNumber = serialNumber.trim();
                     int index = serialNumber.indexOf("...");
                     // At least ten characters from the "..." marker are required: three for the
                     // filler and seven for the serial.
                     if (index != -1 && serialNumber.length() >= index + 10)
                     {
                        serialString = serialNumber.substring(index + 3, index + 10);
                     }
                  }

                  try
                  {
                     process.close();
                  }
                  catch (IOException e)
                  {
                     // ignore exception
                  }
               }
            }
            break;

         case 13: // Linux
            {
               SecureFTP sftp = sshSession.openSFTP();

               if(sftp != null)
               {
                  BufferedReader reader = null;
                  try
                  {
                     reader = new BufferedReader(new InputStreamReader(sftp.getFileInputStream(SERIAL_NUM_FILE_NAME)));

                     serialString = reader.readLine();

                     if(serialString != null)
                     {
                        // expected format: <manufacturer>,<id> strip off part before and including ','
                        serialString = serialString.trim();
                        int index = serialString.indexOf(',');
                        // For "IBM,02ABCDE" the prefix is cut at the comma and then two more
                        // characters are dropped, leaving "ABCDE".
                        if (index != -1 && serialString.length() > index + 1)
                        {
                           serialString = serialString.substring(index + 1);
                           // Drop the two leading characters
                           if(serialString.length() > 2)
                           {
                              serialString = serialString.substring(2);
                           }
                        }
                     }
                  }
                  catch(IOException e)
                  {
                     // ignore exception
                  }

                  if(reader != null)
                  {
                     try
                     {
                        reader.close();
                     }
                     catch(IOException e)
                     {
                        // ignore exception
                     }
                  }

                  try
                  {
                     // Close ftp channel
                     sftp.close();
                  }
                  catch(IOException e)
                  {
                  }
               }
            }
            break;
      }

      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.getSerialNumber: serialString = " + serialString);
      }

      return serialString;
   }

   /**
    * Retrieve the LPAR ID. This is only applicable to Power VM. It will be
    * set to null if not Power VM.
    *
    * @param sshSession the secure connection object.
    * @param osType indicates the type of operating system on the remote host.
    * The defined values for this parameter are maintained in the ProtocolModule
    * class.
    *
    * @return lparID.
    */
   private static String getLparID(SecureSession sshSession, byte osType)
   {
      // LPAR ID
      String lparID = null;

      switch(osType)
      {
         case 5: // AIX
            {
               SecureProcess process = sshSession.executeCommand(AIX_LPAR_ID_CMD, false);

               if(process != null)
               {
                  String lparStringID = process.getStandardOutput();
                  if (process.getExitStatus() == 0)
                  {
                     // format: "<LPAR ID> <other stuff>"
                     int space = lparStringID.indexOf(' ');
                     // Output with no space, such as a bare ID and newline, leaves the LPAR ID
                     // null.
                     if (space != -1)
                     {
                        lparStringID = lparStringID.substring(0, space);
                        // A logical par ID of -1 indicates this is not running on a logical partition
                        if(lparStringID.equals("-1") == false)
                        {
                           lparID = lparStringID;
                        }
                     }
                  }

                  try
                  {
                     process.close();
                  }
                  catch (IOException e)
                  {
                     // ignore exception
                  }
               }
            }
            break;

         case 13: // Linux
            {
               SecureFTP sftp = sshSession.openSFTP();

               if(sftp != null)
               {
                  BufferedReader reader = null;
                  try
                  {
                     reader = new BufferedReader(new InputStreamReader(sftp.getFileInputStream(LPAR_ID_FILE_NAME)));

                     String line;
                     do
                     {
                        line = reader.readLine();
                        if(line != null)
                        {
                           if(line.startsWith(PARTITION_ID))
                           {
                              // Only the first partition_id line is used; the break leaves the
                              // loop straight away.
                              lparID = line.substring(PARTITION_ID.length());
                              break;
                           }
                        }
                     }
                     while(line != null);
                  }
                  catch(IOException e)
                  {
                     // Ignore exception
                  }

                  if(reader != null)
                  {
                     try
                     {
                        reader.close();
                     }
                     catch(IOException e)
                     {
                        // ignore exception
                     }
                  }

                  try
                  {
                     // Close ftp channel
                     sftp.close();
                  }
                  catch(IOException e)
                  {
                  }
               }
            }
            break;
      }

      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.getLparID: lparID = " + lparID);
      }

      return lparID;
   }

   /**
    *  Execute the date command to retrieve the time offset of the remote
    *  operating system from GMT. The command is:
    *
    * <pre>
    *     date +%y%m%d%H%M;date -u +%y%m%d%H%M
    * </pre>
    *
    * @param sshSession the secure connection object.
    * @param osType the operating system type for the remote host.
    *
    * @return the time offset of the target host from GMT in minutes, or -1
    * if it could not be determined.
    */
   private static int getTimeZone(SecureSession sshSession, byte osType)
   {
      int timeZone = -1;

      SecureProcess process = null;
      String cmdString;

      switch (osType)
      {
         case 5:
         case 13:
         case 14:
         case 15:
         case 16:
            cmdString = DATE_CMD_UNIX;
            break;

         // WINDOWS commands are handled in the ATTRIBUTE_SCRIPT command

         default:
            cmdString = null;
            break;
      }

      if (cmdString != null)
      {
         process = sshSession.executeCommand(cmdString, false);
      }

      if (process != null)
      {
         String dateString = process.getStandardOutput();

         if (TWGRas.isTraceTIER)
         {
            TWGRas.debugH(72057594037927936L, "TierModuleSSH.getTimeZone: dateString = " + dateString);
         }

         if(process.getExitStatus() == 0)
         {
            String time;
            String utcTime;

            BufferedReader reader;
            switch(osType)
            {
               case 5:
               case 13:
               case 14:
               case 15:
               case 16:
               {
                  reader = new BufferedReader(new StringReader(dateString));
                  try
                  {
                     time = reader.readLine();
                     utcTime = reader.readLine();

                     // format is YYMMDDHHMM
                     long tYear = Long.parseLong(time);
                     long utcYear = Long.parseLong(utcTime);

                     // The value is YYMMDDHHMM, so 2403151230 gives year 24+2000, month 03-1=2
                     // (zero-based), day 15, hour 12, minute 30. A two-digit year is assumed to
                     // fall in 2000 through 2099.
                     int tm_year = (int)(tYear/100000000 % 100) + 2000;
                     int utc_tm_year = (int)(utcYear/100000000 % 100) + 2000;
                     int tm_mon =(int)(tYear/1000000 % 100) - 1; // These are zero based
                     int utc_tm_mon =(int)(utcYear/1000000 % 100) - 1;
                     int tm_mday = (int)(tYear/10000 % 100);
                     int utc_tm_mday = (int)(utcYear/10000 % 100);
                     int tm_hour = (int)(tYear/100 % 100);
                     int utc_tm_hour = (int)(utcYear/100 % 100);
                     int tm_min = (int)(tYear % 100);
                     int utc_tm_min = (int)(utcYear % 100);

                     GregorianCalendar winTime = new GregorianCalendar(tm_year,tm_mon,tm_mday,tm_hour,tm_min);
                     GregorianCalendar winUTCTime = new GregorianCalendar(utc_tm_year,utc_tm_mon,utc_tm_mday,utc_tm_hour,utc_tm_min);

                     // Minutes since the epoch; truncating to whole minutes keeps the difference
                     // an exact number of minutes.
                     long lTime = winTime.getTimeInMillis() / 1000 / 60;
                     long lUTCTime = winUTCTime.getTimeInMillis() / 1000 / 60;

                     // Both calendars use the local JVM zone, so the zone cancels out and only the
                     // wall-clock difference remains. For example, 1230 local against 1730 UTC
                     // gives -300 minutes. Inputs that straddle a local DST change can be off by
                     // the DST shift.
                     timeZone = (int)(lTime - lUTCTime);
                  }
                  catch(IOException e)
                  {
                     // Unable to read timezone offset from agent
                     if (TWGRas.isTraceTIER)
                     {
                        TWGRas.debugH(72057594037927936L, "TierModuleSSH.getTimeZone: IOException reading date string");
                     }
                  }
                  catch(IndexOutOfBoundsException e)
                  {
                     // Unable to read timezone offset from agent
                     if (TWGRas.isTraceTIER)
                     {
                        TWGRas.debugH(72057594037927936L, "TierModuleSSH.getTimeZone: IndexOutOfBoundsException reading date string");
                     }
                  }
                  catch (NumberFormatException e)
                  {
                     // Unable to read timezone offset from agent
                     if (TWGRas.isTraceTIER)
                     {
                        TWGRas.debugH(72057594037927936L, "TierModuleSSH.getTimeZone: NumberFormatException parsing time or utcTime");
                     }
                  }
               }
               break;

               // WINDOWS commands are handled in the ATTRIBUTE_SCRIPT command
            }
         }
      }

      if (TWGRas.isTraceTIER)
      {
         TWGRas.debugH(72057594037927936L, "TierModuleSSH.getTimeZone: tzOffset = " + timeZone);
      }

      return timeZone;
   }

   /**
    * Retrieve the IP address(es). This is only used by UNIX.<br>
    */
   private static void getAddresses(SecureSession sshSession, byte osType, AttributeHintList valueList)
   {
      SecureProcess process = null;
      String cmdString;

      switch (osType)
      {
         case 5:
         case 13:
         case 14:
         case 15:
         case 16:
            cmdString = IFCONFIG_UNIX;
            break;

         // WINDOWS commands are handled in the ATTRIBUTE_SCRIPT command

         default:
            cmdString = null;
            break;
      }

      if (cmdString != null)
      {
         process = sshSession.executeCommand(cmdString, false);
      }

      if(process != null)
      {
         // The output is trimmed before searching, so a trailing address with no space after it is
         // not captured.
         String ifconfigString = process.getStandardOutput().trim();

         if(TWGRas.isTraceTIER)
         {
            TWGRas.debugH(72057594037927936L, "TierModuleSSH.getAddresses: ifconfigString = " + ifconfigString );
         }

         if(process.getExitStatus() == 0)
         {
            String inetStr;
            switch(osType)
            {
               case 5:
               case 13:
               case 14:
               case 15:
               case 16:
               {
                  java.util.ArrayList ipList = new java.util.ArrayList();

                  // Linux ifconfig prints "inet addr:" before the address, while other systems
                  // print "inet " followed directly by the address.
                  if (osType == 13)
                  {
                     inetStr = INETADDR_STRING;
                  }
                  else
                  {
                     inetStr = INET_STRING;
                  }

                  int inetIndex = ifconfigString.indexOf(inetStr);
                  String ifconfigStr = ifconfigString;

                  while(inetIndex != -1)
                  {
                     try
                     {
                        // Each pass cuts the text after the current marker, so the next indexOf
                        // searches only the rest and the loop always moves forward.
                        ifconfigStr = ifconfigStr.substring(inetIndex + inetStr.length());
                        int spaceIndex = ifconfigStr.indexOf(" ");
                        // An address with no following space, such as the last token of the output
                        // after trim, is skipped.
                        if(spaceIndex != -1)
                        {
                           String inetAddr = ifconfigStr.substring(0, spaceIndex);
                           if (!inetAddr.equals("127.0.0.1"))  // Skip localhost
                           {
                              if (TWGRas.isTraceTIER)
                              {
                                 TWGRas.debugH(72057594037927936L, "TierModuleSSH.getAddresses: ipString = " + inetAddr);
                              }
                              ipList.add(inetAddr);
                           }
                        }
                     }
                     catch(IndexOutOfBoundsException e)
                     {
                     }

                     inetIndex = ifconfigStr.indexOf(inetStr);
                  }

                  TWGStringArray ipArray = new TWGStringArray();
                  for(int index = 0; index < ipList.size(); index++)
                  {
                     ipArray.appendValue((String)ipList.get(index));
                  }
                  valueList.setAttributeValue("MO.IPaddrs", ipArray);

                  ipList.clear();

                  java.util.ArrayList macList = new java.util.ArrayList();

                  // MAC addresses from the HWaddr entries
                  int hwaddrIndex = ifconfigString.indexOf(HWADDR_STRING);
                  ifconfigStr = ifconfigString;

                  while(hwaddrIndex != -1)
                  {
                     try
                     {
                        ifconfigStr = ifconfigStr.substring(hwaddrIndex + HWADDR_STRING.length());
                        // The 17 characters after the marker hold six colon-separated hex pairs.
                        // Output that is too short throws, and the catch skips that entry.
                        String macAddress = ifconfigStr.substring(0, HWADDR_LENGTH);
                        byte[] macAddr;
                        macAddr = macStringToBytes(macAddress, ":");
                        if (macAddr != null)
                        {
                           String macAddrString = IntelByteBuffer.BytesToString(macAddr);
                           macList.add(macAddrString);
                        }

                        if (TWGRas.isTraceTIER)
                        {
                           TWGRas.debugH(72057594037927936L, "TierModuleSSH.getAddresses: macString = " + macAddress);
                        }
                     }
                     catch(IndexOutOfBoundsException e)
                     {
                     }

                     hwaddrIndex = ifconfigStr.indexOf(HWADDR_STRING);
                  }

                  TWGStringArray macArray = new TWGStringArray();
                  for (int index = 0; index < macList.size(); index++)
                  {
                     macArray.appendValue( (String) macList.get(index));
                  }
                  valueList.setAttributeValue("MO.MACAddrList", macArray);

                  macList.clear();
               }
               break;

               // WINDOWS commands are handled in the ATTRIBUTE_SCRIPT command
            }
        }
      }
   }

   /**
    * Returns the unique ID for this system retrieved from a persistence file
    * on the remote host.<br>
    *
    * @param sshSession the secure connection object.
    *
    * @return unique ID for the host.
    */
   private static long getUniqueId(SecureSession sshSession)
   {
      long uniqueID = 0;

      // Open an SFTP channel
      SecureFTP sftp = sshSession.openSFTP();

      if(sftp != null)
      {
         // Open the persistence file if it exists
         Handle uidFileHandle = sftp.openFile(UID_STD_FILE_NAME, 1);

         // If standard file is not present, check old install location of uid file
         if(uidFileHandle.getErrorCode() != 0)
         {
            uidFileHandle = sftp.openFile(UID_FILE_NAME, 1);
         }

         if(uidFileHandle.getErrorCode() == 0)
         {
            // Read the contents of the persistence file
            byte[] uidBuffer = new byte[UID_LENGTH];
            int count = 0;

            try
            {
               count = sftp.readFile(uidFileHandle, 0, uidBuffer.length, uidBuffer, 0);
            }
            catch(RemoteIOException e)
            {
            }

            // A short read still goes through readLong. Unread bytes stay zero, and an empty file
            // gives count 0 and uniqueID 0.
            if(count > 0)
            {
               // Convert the data into the unique identifier field
               DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(uidBuffer));

               try
               {
                  // Big-endian, which matches DataOutputStream.writeLong in writeUniqueId. The
                  // Windows script path instead uses IntelByteBuffer.ReadLong64.
                  uniqueID = inputStream.readLong();
               }
               catch(IOException e)
               {
               }
            }

            // Close the persistence file
            sftp.closeHandle(uidFileHandle);
         }

         try
         {
            sftp.close();
         }
         catch(IOException e)
         {
         }
      }

      return uniqueID;
   }

   /**
    * Generates a unique ID and stores the value in a persistence file on the
    * remote host.<br>
    *
    * @param sshSession the secure connection object.
    * @param osType the type of operating system on the remote host. This
    * parameter indicates how the getUniqueId method generates the unique ID.
    * @param valueList the attribute list.
    *
    * @return unique ID for the host.
    */
   private static long setUniqueId(SecureSession sshSession, byte osType, AttributeHintList valueList)
   {
      // Generate the unique id
      long uniqueID;

      TWGStringArray macArray = (TWGStringArray)valueList.getAttributeValue("MO.MACAddrList");
      TWGStringArray hostArray = (TWGStringArray)valueList.getAttributeValue("MO.IPhosts");

      // Only the first MAC and the first host name are used. The host list is only filled on the
      // Windows path, and that path never reaches setUniqueId.
      if(macArray != null && macArray.getLength() > 0 && hostArray != null && hostArray.getLength() > 0)
      {
         byte[] macAddr;

         String macAddress = macArray.getValueAt(0);
         // Note: separator is "" becasue there is no separator character in the macAddress string
         macAddr = macStringToBytes(macAddress, "");
         uniqueID = GlobalUniqueID.generateId(macAddr, hostArray.getValueAt(0));
      }
      else if(hostArray != null && hostArray.getLength() > 0)
      {
         uniqueID = GlobalUniqueID.generateId(null, hostArray.getValueAt(0));
      }
      else
      {
         uniqueID = GlobalUniqueID.generateId(null, null);
      }

      // Write the unique id to twgagent persistence file
      boolean success = writeUniqueId(sshSession, osType, uniqueID);

      // A write failure maps to 0, which the caller reads as "no id" and leaves the attribute
      // unset. This keeps a generated id from being reported unless it was persisted.
      if(success == false)
      {
         uniqueID = 0;
      }

      return uniqueID;
   }

   /**
    * Write the unique id to twgagent persistence file on the remote host.
    *
    * @param sshSession the secure connection object.
    * @param osType the type of operating system on the remote host.
    * @param uniqueID the unique ID to be written.
    */
   private static boolean writeUniqueId(SecureSession sshSession, byte osType, long uniqueID)
   {
      // Write the unique id to twgagent persistence file
      boolean success = false;

      switch (osType)
      {
         case 5:
         case 13:
         case 14:
         case 15:
         case 16:

            // Open an SFTP channel
            SecureFTP sftp = sshSession.openSFTP();

            if(sftp != null)
            {
               // Create the directory that stores the information if not present
               Status status = sftp.makeDirectories(UID_STD_DIR_NAME);

               // Open the persistence file for writing
               Handle uidFileHandle = sftp.openFile(UID_STD_FILE_NAME, 18);

               if(uidFileHandle.getErrorCode() == 0)
               {
                  // Write data to the file
                  ByteArrayOutputStream outStream = new ByteArrayOutputStream(UID_LENGTH);
                  DataOutputStream dataOutputStream = new DataOutputStream(outStream);

                  try
                  {
                     // Serialize the unique id
                     dataOutputStream.writeLong(uniqueID);

                     status = sftp.writeFile(uidFileHandle, 0, outStream.toByteArray(), 0, outStream.toByteArray().length);
                     if(status.getErrorCode() == 0)
                     {
                        success = true;
                     }
                     dataOutputStream.close();
                  }
                  catch(IOException e)
                  {
                  }

                  // Close the persistence file
                  sftp.closeHandle(uidFileHandle);
               }

               try
               {
                  sftp.close();
               }
               catch(IOException e)
               {
               }
            }
            break;
      }

      return success;
   }

   /**
    * Returns the UUID for this system retrieved from SMBIOS on the remote
    * host.<br>
    *
    * @param sshSession the secure connection object.
    *
    * @return UUID for the host.
    */
   private static byte[] getUUID(SecureSession sshSession)
   {
      boolean has_data = false;
      boolean hasInitData = false;
      byte[] table = null;
      int num_structs = 0;
      int revision = 0;
      int maj_ver = 0;
      int min_ver = 0;
      long table_addr = 0;
      int table_len = 0;
      String sys_vendor = " ";
      byte enclosure_type = 2; // Types defined in DMTF SMBIOS spec
      byte[] uuid = new byte[16];

      // Retrieve the F000 ROM image
      byte[] f000 = getF000ROM(sshSession);

      if(f000 != null)
      {
         if(TWGRas.isTraceTIER)
         {
            // This reads 8 bytes at 0xFFF5 of the 64 KiB image for tracing; it relies on the image
            // being exactly DMI_LENGTH bytes.
            String ds = new String(f000, 0xFFF5, 8);

            TWGRas.debugH(72057594037927936L, "TierModuleSSH.getUUID: Got F000 ROM - length= " + f000.length);
            TWGRas.debugH(72057594037927936L, "TierModuleSSH.getUUID: Date=" + ds + " Length = " + f000.length );
         }

         // Scan the ROM for the DMI Specification
         try
         {
            // The scan does not stop at the first match. A later signature overwrites the table
            // fields and the physical memory is read again.
            for( int i=0; i<(f000.length-4); i++ )
            {
               if( (f000[i  ] == DMI_SIG[0]) &&
                   (f000[i+1] == DMI_SIG[1]) &&
                   (f000[i+2] == DMI_SIG[2]) &&
                   (f000[i+3] == DMI_SIG[3]) &&
                   (f000[i+4] == DMI_SIG[4]) )
               {
                  // This is the DMI signature
                  if(TWGRas.isTraceTIER)
                  {
                     TWGRas.debugH(72057594037927936L, "TierModuleSSH.getUUID: " + "Found _DMI_ at " + Long.toHexString(DMI_START_ADDR+i));
                  }

                  // These are the SMBIOS/DMI entry point fields in little-endian order: table
                  // length at +6, 32-bit table physical address at +8, structure count at +0x0C
                  // and BCD revision at +0x0E.
                  table_len = IntelByteBuffer.ReadUSHORT(f000, i + 0x06);
                  table_addr= IntelByteBuffer.ReadULONG( f000, i + 0x08);
                  num_structs = IntelByteBuffer.ReadUSHORT(f000, i + 0x0c);
                  revision = IntelByteBuffer.ReadUCHAR(f000, i + 0x0e);

                  // With revision 0 the version is read from the bytes preceding the signature
                  if( revision == 0)
                  {
                     // This reads before the signature; when i is below 10 it throws
                     // IndexOutOfBoundsException, which the handler below treats as an incomplete
                     // entry point.
                     maj_ver = IntelByteBuffer.ReadUCHAR(f000, i - 10);
                     min_ver = IntelByteBuffer.ReadUCHAR(f000, i - 9);
                  }

                  // Read system physical memory
                  table = new byte[table_len + 5];

                  if(readPhysicalMemory(sshSession, table, table_addr, table_len) == false)
                  {
                     // If the read attempt failed, invalidate the buffer
                     table = null;
                  }
                  else
                  {
                     has_data = true;
                  }
               }
            }
         }
         catch(IndexOutOfBoundsException e)
         {
            // The DMI entry point is incomplete
            table = null;
            has_data = false;
         }
      }

      // Parse DMI table for info
      if( has_data )
      {
         try
         {
            for( int off = 0; off < table_len; )
            {
               // Parse each struct
               switch(0xFF & (int)table[off])
               {
                  case 1:

                     ArrayList strs = getSMBIOSStrings( table, off );

                     // The string number is 1-based and 0 means no string, hence the -1 and the
                     // check against the list size.
                     if( table[off+4] != 0x00 && table[off+4]-1 < strs.size() )
                     {
                        sys_vendor = (String)strs.get(table[off+4]-1);
                     }

                     // The structure length must be at least 24 bytes before the 16 UUID bytes at
                     // offset 8 are present.
                     if((0xFF & (int)table[off+1]) >= 24 )
                     {
                        // This is a v2.1 struct or later
                        for( int i = 0; i < 16; i++)
                        {
                           uuid[i] = table[off+0x8+i];
                        }
                     }
                     // Get next struct
                     off = getNextStruct( table, off );
                     break;

                  case 3:
                     enclosure_type = (byte)(table[off+0x05] & 0x7f);

                     hasInitData = true;

                     // Stop parsing once the enclosure structure is found
                     off = table_len + 1;
                     break;

                  default:
                     // Get next struct
                     off = getNextStruct( table, off );
                     break;
               }
            }
         }
         catch(IndexOutOfBoundsException e)
         {
            // The structure table is incomplete
            hasInitData = false;
         }
      }
      if(hasInitData)
      {
         return uuid;
      }
      else
      {
         return null;
      }
   }

   /**
    * Returns F000 ROM image from phys address 0x000F0000.
    *
    * @param sshSession the secure connection object.
    *
    * @return F000 ROM image.
    */
   private static byte[] getF000ROM(SecureSession sshSession)
   {
      // Read 64K F000 ROM image
      byte[] f000_rom = new byte[DMI_LENGTH];

      if(readPhysicalMemory(sshSession, f000_rom, DMI_START_ADDR, DMI_LENGTH) == false)
      {
         // If the read attempt failed, invalidate the buffer
         f000_rom = null;
      }

      return f000_rom;
   }

   /**
    * Returns physical memory image on Linux.
    *
    * @param sshSession the secure connection object.
    *
    * @return returns true if physical memory  data was retrieved succesfully.
    */
   private static boolean readPhysicalMemory(SecureSession sshSession, byte[] buffer, long address, int length)
   {
      boolean success = false;

      // Open an SFTP channel
      SecureFTP sftp = sshSession.openSFTP();

      if(sftp != null)
      {
         Handle memFileHandle = sftp.openFile(PHYS_MEM_FILE, 1);

         if(memFileHandle.getErrorCode() == 0)
         {
            long bytesRead = 0;
            int count = 0;
            byte[] memData = new byte[MAX_READ_BYTES];

            // Read 16K chunks of physical memory data at a time
            try
            {
               // The first chunk is read on its own so that a zero or failed first read leaves
               // bytesRead at 0 and reports failure without entering the loop.
               count = sftp.readFile(memFileHandle, address+bytesRead, Math.min(length, MAX_READ_BYTES), memData, 0);
            }
            catch(RemoteIOException e)
            {
            }

            if(count > 0)
            {
               System.arraycopy(memData, 0, buffer, (int)bytesRead, count);
               bytesRead += count;

               // The loop stops on a short or failed read (count 0). Success requires exactly
               // length bytes, so a partial image is never reported as valid.
               while(count > 0 && bytesRead < length)
               {
                  try
                  {
                     // The remaining length is cast to int, which is safe because bytesRead never
                     // exceeds length, an int.
                     count = sftp.readFile(memFileHandle, address+bytesRead, Math.min(length-(int)bytesRead, MAX_READ_BYTES), memData, 0);
                  }
                  catch(RemoteIOException e)
                  {
                     count = 0;
                  }

                  // With count 0 after an exception this copies nothing, and the loop condition
                  // then ends the loop.
                  System.arraycopy(memData, 0, buffer, (int)bytesRead, count);
                  bytesRead += count;
               }
            }

            sftp.closeHandle(memFileHandle);

            try
            {
               sftp.close();
            }
            catch(IOException e)
            {
            }

            if(bytesRead == length)
            {
               success = true;
            }
         }
         else
         {
            try
            {
               sftp.close();
            }
            catch(IOException e)
            {
            }
         }
      }

      return success;
   }

   /**
    * Return the offset of the next structure in the SMBIOS structure table.
    */
   private static int getNextStruct(byte[] buff, int struct_off)
   {
      int off = struct_off;

      // The byte at +1 is the formatted-area length; the unformatted string set that follows ends
      // with two zero bytes.
      off = off + (0xFF & (int)buff[off+1]);

      // This runs until a double zero; a table with no terminator throws
      // IndexOutOfBoundsException, which the caller catches.
      while( (buff[off]!= 0x00) || (buff[off+1] != 0x00) )
      {
         off++;
      }

      off += 2; // Skip past the struct terminator "00 00"
      return off;
   }

   /**
    * Returns an array of SMBIOS strings.
    */
   private static ArrayList getSMBIOSStrings(byte[]buff, int struct_off )
   {
      int i = 0;
      int struct_len = 0xFF & (int)buff[struct_off+1];

      struct_off += struct_len;

      int len = 0;

      ArrayList strs = new ArrayList();
      String s;

      do
      {
         s = IntelByteBuffer.ReadASCIIZ(buff, struct_off);

         len = IntelByteBuffer.GetASCIIZLength(s);
         struct_off += len;
         strs.add( i, s );
         i++;
      }
      while( buff[struct_off] != (byte)0x00 );

      return strs;
   }

   /**
    * Utility method that accepts a string MAC address and produces a byte
    * array version. Note: the separator string may be "" (empty string), if
    * there are no characters between each byte pair specified in the MAC address.
    * In this case the string is only checked to be 2x the length of the MAC
    * address byte array and parsed, and null is returned.
    *
    * @param macAddressString MAC address represented as string.
    * @param separator String containing the separator string used to retrieve
    * the individual byte pair elements.
    *
    * @return MAC address represented as a byte array.
    */
   private static byte[] macStringToBytes(String macAddressString, String separator)
   {
      byte[] macAddr = new byte[6];
      int macPart;
      int macIndex = 0;

      // Convert the line to a byte array form if the MAC address length is that of a valid MAC address
      if (separator != null && separator.equals("") == false)
      {
         // MAC address string contains separator characters
         java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(macAddressString, separator);

         try
         {
            while(tokenizer.hasMoreElements())
            {
               macPart = Integer.parseInt(tokenizer.nextToken(), 16);
               // More than six separated parts overflow the six-byte array and throw
               // ArrayIndexOutOfBoundsException, which is not caught here. Fewer than six leave
               // the trailing bytes zero.
               macAddr[macIndex] = (new Integer(macPart)).byteValue();
               macIndex++;
            }
         }
         catch (java.util.NoSuchElementException e1)
         {
            return null;
         }
         catch (java.lang.NumberFormatException e2)
         {
            return null;
         }
      }
      else
      {
         // MAC address string does not contain separator characters
         if (macAddressString.length() == macAddr.length * 2)
         {
            try
            {
               for (int i = 0; i < macAddr.length; i++)
               {
                  // Parse byte as hex string
                  macAddr[i] = Byte.parseByte(macAddressString.substring(i * 2, i * 2 + 2), 16);
               }
            }
            catch (IndexOutOfBoundsException e)
            {
            }
            catch (NumberFormatException e)
            {
            }
         }
         // The no-separator branch always returns null, even when all six pairs parse. Callers
         // passing "" therefore always get null.
         return null;
      }

      return macAddr;
   }

   /**
    * Return the list of supported services running on this client.
    *
    * @return the list of running services.
    */
   private static String[] getServices()
   {
      String[] services;

      // SSH supports local install and distribution
      services = new String[2];
      services[0] = "MO.RCSHD";
      services[1] = "MO.SoftwareDist";

      return services;
   }
}
