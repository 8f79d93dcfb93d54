package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;
import com.syrerio.twg.SoftwarePackageEditor.DumpStackTrace;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * <code>TWGPackageTaskServer</code> implements the main thread of the
 * software package task server.
 *
 */
public class TWGPackageTaskServer implements TWGTaskServer
{
   private static final String KEYLIST_FILE_NAME = "com/syrerio/twg/SoftwarePackageEditor/data/pubKeys.prp";
   private static final String KEYLIST_PUBLIC_KEY = "77ccbf82cceb99bc78ad5f5d67fc7b34d1a4585675b7b3a091962ebcdd22d5090fcd2285bc2fe60827e74445a8627b6bc48d0d69fa723d73d70639d655ec7a86bea4cf550354211047d33927f1ec35237321ff5d4145790f8de53580e8d02b00e24c1d0495199380f83c80aa6bd21385ef4a67b9435ff10bdcfd8aa54b24b931";

   private static final String ADDRESSNLSCLASS = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
   public static final String[] UNINSTALL_ICONS =
           {
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif"
           };
   public static final String[] INSTALL_ICONS =
           {
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif"
           };

   private static final int AMS_PACKAGE = 999;

   private static final String STDOUT = "Stdout";
   private static final String STDERR = "Stderr";

   // static so that sn is shared across all instances
   private static PackageTaskServiceNode sn = null;
   private static TWGSwPackageAccessManager twgAccessManager = null;
   private static ActiveConsoles activeConsoles = new ActiveConsoles();
   private static String pkgStoreDirectory = null;
   private static long dummyActId = 0L;         // keep track of our dummy
                                                // subtask's remote activation
                                                // ID
   private static LongKeyTable taskActivations = null;
   /**
    * This flag is volatile so that a change made on another thread ends the wait loop in run.
    */
   private volatile boolean dontWait = false;
   private PkgUtilities.ActivatorListener activatorListener;

   //--------------------------------------------------------------------
   // second service node, used to send commands to TWGServer
   //
   protected static ServiceNode defSN = null;

   //
   // NLS bundle
   //
   protected static MultiLocaleBundle bundle = null;

   /**
    * Default constructor required by TWGServer during start-up.
    *
    */
   public TWGPackageTaskServer()
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "TWGPackageTaskServer.TWGPackageTaskServer() constructor");
      }

      // load the shared resource bundle
      if (bundle == null)
      {
         try
         {
            bundle = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
         }
         catch (MissingResourceException e)
         {
            TWGRas.error(262144L, "Cannot load resource bundle", e);
            // A missing bundle is rethrown, so construction fails. getNlsString depends on this
            // bundle.
            throw e;
         }
      }

      // A service-node failure is only logged and not rethrown. In that case later fields such as
      // the access manager, the activation table and the package directory stay unset.
      try
      {
         // create service node and connect it
         sn = new PackageTaskServiceNode();
         if (!sn.Create())
         {
            throw new ServiceNodeClosedException("ServiceNode.Create failed");
         }
         else if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, sn.Name() + " service node created");
         }

         defSN = new ServiceNode("PkgTaskServer2");
         if (!defSN.Create())
         {
            throw new ServiceNodeClosedException("ServiceNode.Create failed");
         }
         else if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, defSN.Name() + " service node created");
         }

         // activate a dummy subtask on our service node; run() waits
         // for it to complete
         activatorListener = new PkgUtilities.ActivatorListener();
         // The listener must exist before run() calls waitForTaskActComplete. The dummy subtask is
         // never recorded in taskActivations (see subtaskActivate).
         TWGRemoteTaskManager.activateSubtask(sn, 49374L, "Tivoli|TWGSwPackageTask", "DummySubtask", null, null, activatorListener);

         // make access manager
         twgAccessManager = new TWGSwPackageAccessManager();

         // make table for task activations
         taskActivations = new LongKeyTable();

         // get package location from registry
         try
         {
            pkgStoreDirectory = Registry.getString("CurrentVersion", "SwDistPk");
            // The path is made to end with a separator so file names can be appended directly, as
            // in nextPkgFileName. Both slash styles are accepted as already terminated.
            if (!pkgStoreDirectory.endsWith("/") &&
                    !pkgStoreDirectory.endsWith("\\") &&
                    !pkgStoreDirectory.endsWith(File.separator))
            {
               pkgStoreDirectory += File.separator;
            }

            if (TWGRas.isTraceSW_DIST)
            {
               TWGRas.debug(262144L, "Sucessfully got package from registry");
            }
         }
         catch (RegistryException e)
         {
            // fall back and use in-box default subdir
            if (TWGRas.isTraceSW_DIST)
            {
               TWGRas.debug(262144L, "Package directory not found in registry");
            }
            // With no registry entry, the store is the SwDistPk subdirectory of the root
            // directory, which already ends with a separator.
            pkgStoreDirectory = TWGEnvironment.getRootDirectory() + File.separator + "SwDistPk";
         }

         // create package store if it does not exist
         File dir = new File(pkgStoreDirectory);
         if (!dir.exists())
         {
            // A failed mkdirs is only logged. Later file creation in the store can then fail.
            if (!dir.mkdirs())
            {
               TWGRas.error(262144L, "Cannot create package directory: " + dir);
            }
         }
      }
      catch (ServiceNodeException e)
      {
         TWGRas.error(262144L, "TWGPkgTaskServer: exception ", e);
      }

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.TWGPackageTaskServer()");
      }

   }

   //-------------------------------------------------------------------------
   // Returns the specified string from the ResourceBundle
   //-------------------------------------------------------------------------
   protected static String getNlsString(String ID)
   {
      String name = null;

      try
      {
         // Returns null when the ID is missing. Callers such as getUser then call equals on that
         // value.
         name = bundle.getString(Locale.getDefault(), ID);
      }
      catch (MissingResourceException e)
      {
         TWGRas.error(262144L, "TWGPackageTaskServer.getNlsString() - Error, cannot find " + "string in bundle: " + ID, e);
      }

      return name;
   }

   //-------------------------------------------------------------------------
   // Indicates to TWGServer that the task server is ready to accept requests
   //-------------------------------------------------------------------------
   public boolean serverActivate(TWGTask task)
   {
      // nothing really to do
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entryExit(262144L, "TWGPackageTaskServer.serverActivate()");
      }

      return true;
   }

   //-------------------------------------------------------------------------
   // From TWG SDK
   //-------------------------------------------------------------------------
   public void serverDeactivate()
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "TWGPackageTaskServer.serverDeactivate()");
      }

      terminate();

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "TWGPackageTaskServer.serverDeactivate()");
      }
   }

   /**
    * Records a task activation, unless it belongs to the dummy subtask, and
    * sets a default audit log name if none is set.
    * 
    * @param act
    *            Detailed information about the task's activation.
    */
   public int subtaskActivate(TWGTaskActivation act)
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "Entering TWGPackageTaskServer.subtaskActivate()");
         TWGRas.debug(262144L, "TWGPackageTaskServer.subtaskActivate() - data: \n" + "\t toid          = " + act.getConsoleActID() + "\n" + "\t activation ID = " + act.getServerActID() + "\n" + "\t task ID       = " + act.getTask().getID() + "\n" + "\t subtask ID    = " + act.getSubtask().getID());
      }

      // The dummy subtask is never added to the table. The check here and the one in
      // subtaskDeactivate must stay the same.
      if (act.getSubtask().getID().equals("DummySubtask"))
      {
         if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, "TWGPackageTaskServer.subtaskActivate() - " +
                    "Received dummy activation. ");
         }
      }
      else
      {
         taskActivations.InsertObject(act.getServerActID(), act);
      }

      // default the audit log name
      String logName = act.getLogName();
      // Both null and empty log names are replaced with the default.
      if (logName == null || logName.length() == 0)
      {
         logName = "SwPAudit";
         act.setLogName(logName);
      }

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "TWGPackageTaskServer.subtaskActivate()");
      }

      return 0;
   }

   /**
    * Removes the specified task activation from the table of activations.
    * 
    * @param act
    *            The task activation.
    */
   public void subtaskDeactivate(TWGTaskActivation act)
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "Entering TWGPackageTaskServer.subtaskDeactivate()");
         TWGRas.debug(262144L, "TWGPackageTaskServer.subtaskDeactivate() - data: \n" + "\t toid          = " + act.getConsoleActID() + "\n" + "\t activation ID = " + act.getServerActID() + "\n" + "\t task ID       = " + act.getTask().getID() + "\n" + "\t subtask ID    = " + act.getSubtask().getID());
      }

      if (act.getSubtask().getID().equals("DummySubtask"))
      {
         if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, "TWGPackageTaskServer.subtaskDeactivate() - " + "dummy deactivation ");
         }
      }
      else
      {
         // Removes the entry under the same server activation ID used as the key in
         // subtaskActivate.
         taskActivations.RemoveObject(act.getServerActID());
      }

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.subtaskDeactivate()");
      }
   }

   /**
    * Required from the TWG SDK's TWGTaskServer interface. Waits for the dummy
    * subtask activation, then blocks until notified to terminate and closes
    * the service nodes.
    */
   public void run()
   {
      Thread.currentThread().setName("TWGPackageTaskServer");

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "TWGPackageTaskServer.run()");
         TWGRas.debug(262144L, "Preparing to activate dummy subtask");
      }

      // wait for the dummy subtask activation to be processed
      activatorListener.waitForTaskActComplete();
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.debug(262144L, "Setting dummy act ID");
      }

      // The listener's remote id is saved even when activation failed. In that case run skips the
      // wait and closes the nodes right away.
      dummyActId = activatorListener.remoteId;

      // if all is well, then stay here until notified to terminate
      if (activatorListener.rc == 0L)
      {
         // The wait loop ends after any notify or interrupt on this object. The service nodes are
         // closed only after that.
         while (!dontWait)
         {
            synchronized (this)
            {
               try
               {
                  // Any notify on this server object ends the wait, so whatever calls notify on it
                  // stops the task server.
                  wait();
                  dontWait = true;
               }
               catch (InterruptedException e)
               {
                  dontWait = true;
                  TWGRas.error(262144L, e);
               }
            }
         } // end wait loop
      } // end main processing loop

      try
      {
         sn.Close();
         defSN.Close();
         if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, "Closed service nodes");
         }
      }
      catch (ServiceNodeException e)
      {
         TWGRas.error(262144L, e);
      }

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "TWGPackageTaskServer.run()");
      }
   }

   public static String nextPkgFileName()
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "Entering TWGPackageTaskServer.nextPkgFileName()");
      }

      String fileName = null;
      fileName = Long.toString(System.currentTimeMillis(), 36);
      // Keeps five base-36 digits of the current time, dropping the last and lowest-order one. For
      // example, a time string "abcdefgh" gives "cdefg".
      fileName = fileName.substring(fileName.length() - 6, fileName.length() - 1);
      int i = 0;
      // Tries suffixes 0, 1, 2 and so on until no ".blk" or ".fp" file with that suffix exists.
      // The chosen name is only free when it is checked, so two callers can still pick the same
      // name.
      while (true)
      {
         File blockFile = new File(
            pkgStoreDirectory + fileName + Integer.toString(i, 36) + ".blk");
         File fingerPrintFile = new File(
            pkgStoreDirectory + fileName + i + ".fp");

         if (blockFile.exists() || fingerPrintFile.exists())
         {
            i++;
         }
         else
         {
            break;
         }
      }

      // append the first free index to the base name
      fileName = fileName + i;

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.nextPkgFileName() filename = " + fileName);
      }

      return fileName;
   }

   /**
    * Asks TWGServer for the user associated with the given address. Falls
    * back to the user the server runs as if none is found.
    * 
    * @param dstAddress
    *            The address to look up.
    * @return The user name.
    */
   public static String getUser(String dstAddress)
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "Entering TWGPackageTaskServer.getUser() - " + "dstAddress = " + dstAddress);
      }

      // The placeholder stays in place whenever the command fails, throws, or returns no output.
      // The check below then replaces it.
      String user = getNlsString("unknownUser");
      try
      {
         Command cmd = new Command(8235L);
         cmd.SetDestinationAddress("TWGServer");
         // The buffer is sized exactly for the compressed-Unicode form of the address, which is
         // written at offset 0 as the only input parameter.
         byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(dstAddress)];
         IntelByteBuffer.WriteCompUnicode(buf, dstAddress, 0);

         cmd.AttachInputParm(buf);
         // The command goes over defSN, the second service node, which is reserved for requests to
         // TWGServer.
         if (defSN.SendCommand(cmd) == true)
         {
            buf = cmd.OutputParm(0);
            if (buf != null)
            {
               user = IntelByteBuffer.ReadCompUnicode(buf, 0);
            }
            else if (TWGRas.isTraceSW_DIST)
            {
               TWGRas.debug(262144L, "TWGPackageTaskServer.getUser() - buffer is null");
            }
         }
      }
      catch (ServiceNodeClosedException sncx)
      {
         TWGRas.error(262144L, "TWGPackageTaskServer.getUser() - Error\n" + DumpStackTrace.getStackTraceAsString(sncx));
      }
      catch (ServiceNodeException snx)
      {
         TWGRas.error(262144L, "TWGPackageTaskServer.getUser() - Error\n" + DumpStackTrace.getStackTraceAsString(snx));
      }
      catch (InterruptedException ix)
      {
         TWGRas.error(262144L, "TWGPackageTaskServer.getUser() - Error\n" + DumpStackTrace.getStackTraceAsString(ix));
      }

      // Comparing with the placeholder text detects both a failed lookup and a server reply equal
      // to that text. In either case the run-as user is returned.
      if (user.equals(getNlsString("unknownUser")))
      {
         if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, "Exiting TWGPackageTaskServer.getUser(). getting user " + "from TWGEnvironment");
         }
         user = TWGEnvironment.getRunAsUser();
      }

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.getUser() - " + "user = " + user);
      }

      return user;
   }

   /**
    * Generates an identification <code>String</code> of at most 8 characters
    * from the service node's name and the current time.
    * 
    * @param sn
    *            the service node whose name is mixed into the id.
    * @return A String of the generated id.
    */
   public static String buildUniqueID(ServiceNode sn)
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "Entering TWGPackageTaskServer.buildUniqueID()");
      }

      String seed;
      try
      {
         seed = sn.Name();
      }
      catch (ServiceNodeClosedException e)
      {
         // With this fallback seed, each 'X' has the value 33, so charSum is 66 and charSumText is
         // "1u".
         seed = "XXXXXXXXXXXX";
      }

      // sum of the numeric values of the name's first and last characters
      int charSum = Character.getNumericValue(seed.charAt(0)) +
              Character.getNumericValue(seed.charAt(seed.length() - 1));
      // The sign is dropped so the base-36 text below has no leading '-'.
      if (charSum < 0)
      {
         charSum = -1 * charSum;
      }
      String charSumText = Integer.toString(charSum, 36);

      // first time character, then the sum, then the rest of the time
      String uniqueId = Long.toString(System.currentTimeMillis(), 36);
      // The result keeps the first time character, then the sum text, then the time string with as
      // many characters removed after its first as the sum text is long. The result is therefore
      // one character longer than the time string. For example, "abcdefgh" with "1u" gives
      // "a1ucdefgh".
      uniqueId = uniqueId.toCharArray()[0] + charSumText +
              new String(uniqueId.toCharArray(), charSumText.length(), uniqueId.length() - charSumText.length());

      // Only the last eight characters are kept, so with an eight-character time string the
      // leading time character is dropped. For example, "a1ucdefgh" becomes "1ucdefgh".
      if (uniqueId.length() > 8)
      {
         uniqueId = uniqueId.substring(uniqueId.length() - 8);
      }

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.buildUniqueID() - " + "uniqueId = " + uniqueId);
      }

      return uniqueId;
   }

} // class TWGPackageTaskServer
