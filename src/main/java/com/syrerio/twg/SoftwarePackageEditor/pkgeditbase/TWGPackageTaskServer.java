/*
 * Runs a task server that keeps software packages as files in one store directory and answers
 * package editor commands about them. The constructor finds the store directory and opens two
 * service nodes: the nested PackageTaskServiceNode receives console commands in CommandReceived,
 * and defSN sends commands out, looks up users and registers tasks. Most handlers lock a package
 * base name through the shared access manager, then read or write the .fp description, the .blk
 * content and any .xml or .jar beside it, create or update the matching task, and write an audit
 * message through the first recorded task activation. run() waits for a dummy subtask activation,
 * blocks until serverDeactivate calls terminate, then closes both nodes.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;
import com.syrerio.twg.SoftwarePackageEditor.BlockExtractor;
import com.syrerio.twg.SoftwarePackageEditor.DumpStackTrace;
import com.syrerio.twg.SoftwarePackageEditor.IBMPkgTreeNode;
import com.syrerio.twg.SoftwarePackageEditor.IBMUpdateBOM;
import com.syrerio.twg.SoftwarePackageEditor.InstallShieldEdit;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgAIXInstallP;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFactory;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgINIEntry;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgInstallShield;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgMSI;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOS;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOSWinNT;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgProgram;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgRPM;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgRegistryEntry;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSystemEntry;
import com.syrerio.twg.engine.ChangeTaskCategoryCmd;
import com.syrerio.twg.engine.CreateTaskCategoryCmd;
import com.syrerio.twg.engine.DeleteTaskCategoryCmd;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGJob;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskCategory;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.engine.TWGTaskException;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.engine.UpdateContentInfoCmd;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.itech.NotifyWRSDAboutPkgsCmd;
import com.syrerio.twg.itech.TWGWRSDConstants;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.agent.ProcMgr;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * <code>TWGPackageTaskServer</code> implements the main thread of the
 * software package task server.
 *
 */
public class TWGPackageTaskServer implements TWGTaskServer
{
   private static final String KEYLIST_FILE_NAME = "com/syrerio/twg/SoftwarePackageEditor/data/pubKeys.prp";
   private static final String KEYLIST_PUBLIC_KEY = "77ccbf82cceb99bc78ad5f5d67fc7b34d1a4585675b7b3a091962ebcdd22d5090fcd2285bc2fe60827e74445a8627b6bc48d0d69fa723d73d70639d655ec7a86bea4cf550354211047d33927f1ec35237321ff5d4145790f8de53580e8d02b00e24c1d0495199380f83c80aa6bd21385ef4a67b9435ff10bdcfd8aa54b24b931";

   /**
    * Name of the shared resource bundle loaded once in the constructor; registerPackage and
    * LogAuditMsg pass the same class name as a literal string, so a rename must change all three
    * places.
    */
   private static final String ADDRESSNLSCLASS = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
   /**
    * Image set handed to setImageSet by the edit-save handlers when PkgFactory.isInstall rejects
    * the new description's type; the paths are the same images registerPackage writes as Icon
    * properties for uninstall packages.
    */
   public static final String[] UNINSTALL_ICONS =
           {
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif"
           };
   /**
    * Counterpart of UNINSTALL_ICONS, used on edit-save when PkgFactory.isInstall accepts the type
    * taken from the new description by getType.
    */
   public static final String[] INSTALL_ICONS =
           {
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage_t.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif",
              "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif"
           };

   /**
    * Same value getType returns as a literal when a created_from_amp line with a value starting
    * with true comes before any package_type line.
    */
   private static final int AMS_PACKAGE = 999;

   /**
    * Labels matching the ones createSPB passes to dumpCmdOutput; only the Stderr label makes a
    * line an error trace.
    */
   private static final String STDOUT = "Stdout";
   private static final String STDERR = "Stderr";

   // static so that sn is shared across all instances
   private static PackageTaskServiceNode sn = null;
   /**
    * Lock table of read and write lockers per package base name. It is static, so the command
    * handlers, the periodic maintenance pass and the export path all share one table.
    */
   private static TWGSwPackageAccessManager twgAccessManager = null;
   /**
    * Addresses of consoles with a command in progress. Each handler adds the sender on entry and
    * removes it on exit, and PeriodicCallback drops addresses whose connection is gone; an empty
    * set is one condition for deactivating the dummy subtask.
    */
   private static ActiveConsoles activeConsoles = new ActiveConsoles();
   /**
    * Store path that ends with a separator once the constructor has run, so every handler appends
    * a base name and extension directly, e.g. store /d/SwDistPk/ and base 3k9a20 give
    * /d/SwDistPk/3k9a20.fp.
    */
   private static String pkgStoreDirectory = null;
   /**
    * Set by run() from the activator listener's remoteId and passed by PeriodicCallback to
    * deactivateSubtask once no consoles, locks or real activations remain.
    */
   private static long dummyActId = 0L;         // keep track of our dummy
                                                // subtask's remote activation
                                                // ID
   private static LongKeyTable taskActivations = null;
   /**
    * Set by terminate() under this object's monitor and tested by run() before each wait, so a
    * terminate that arrives before run starts waiting still ends the loop; volatile so the first
    * test sees it without the lock.
    */
   private volatile boolean dontWait = false;
   /**
    * Receives the outcome of the dummy subtask activation started in the constructor; run() blocks
    * on it and then reads its rc and remoteId fields.
    */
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
         // The bundle is static and loaded only by the first instance; a missing bundle is logged
         // and rethrown, so construction fails before any service node is opened.
         try
         {
            // getSharedBundle returns a bundle kept in the static field, so static helpers such as
            // getNlsString can use it without an instance.
            bundle = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
         }
         catch (MissingResourceException e)
         {
            TWGRas.error(262144L, "Cannot load resource bundle", e);
            throw e;
         }
      }

      try
      {
         // create service node and connect it
         sn = new PackageTaskServiceNode();
         // Create reports failure by returning false; turning that into ServiceNodeClosedException
         // sends control to the catch at the end, skipping the rest of the setup and leaving
         // twgAccessManager, taskActivations and pkgStoreDirectory null.
         if (!sn.Create())
         {
            throw new ServiceNodeClosedException("ServiceNode.Create failed");
         }
         else if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, sn.Name() + " service node created");
         }

         // defSN only sends commands, such as user lookups, task registration and WRSD notices;
         // incoming editor commands arrive on sn instead.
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
         // Starts the dummy subtask asynchronously on sn and returns at once; the listener records
         // the result that run() waits for. subtaskActivate recognises this activation by its
         // DummySubtask id and keeps it out of taskActivations.
         TWGRemoteTaskManager.activateSubtask(sn, 49374L, "Tivoli|TWGSwPackageTask", "DummySubtask", null, null, activatorListener);

         // make access manager
         twgAccessManager = new TWGSwPackageAccessManager();

         // make table for task activations
         taskActivations = new LongKeyTable();

         // get package location from registry
         try
         {
            // A registry value without a trailing slash or backslash gets File.separator appended,
            // e.g. C:\store becomes C:\store\ where the separator is a backslash; a value already
            // ending in either slash is used as it is.
            pkgStoreDirectory = Registry.getString("CurrentVersion", "SwDistPk");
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
            // directory, ending with a separator like the registry value above.
            pkgStoreDirectory = TWGEnvironment.getRootDirectory() + File.separator + "SwDistPk" + File.separator;
         }

         // create package store if it does not exist
         File dir = new File(pkgStoreDirectory);
         // A failed mkdirs is only logged; later writes into the missing directory then fail in
         // the handlers with FileNotFoundException, which they catch as IOException.
         if (!dir.exists())
         {
            if (!dir.mkdirs())
            {
               TWGRas.error(262144L, "Cannot create package directory: " + dir);
            }
         }
      }
      catch (ServiceNodeException e)
      {
         // Any service node failure is logged and swallowed, so the instance is still returned to
         // TWGServer even though sn or defSN may be unusable.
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
      // Stays null when the key is missing, after the error is logged, so callers receive null
      // rather than an exception.
      String name = null;

      try
      {
         // Locale.getDefault() is the server JVM's locale, so fallback texts such as unknownUser
         // and unknownPkg come out in that language.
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

      // Always accepts; all setup already happened in the constructor.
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

      // terminate wakes the thread blocked in run(), which then closes both service nodes and
      // returns.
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

      // The dummy activation is not stored, so taskActivations.Count() counts only real
      // activations; PeriodicCallback needs that count to reach zero before it deactivates the
      // dummy subtask.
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
         // Keyed by server activation id, the same key subtaskDeactivate removes; LogAuditMsg
         // writes through whichever activation comes first in this table.
         taskActivations.InsertObject(act.getServerActID(), act);
      }

      // default the audit log name
      String logName = act.getLogName();
      // A null or empty log name is replaced with SwPAudit on the activation itself before the
      // method returns.
      if (logName == null || logName.length() == 0)
      {
         logName = "SwPAudit";
         act.setLogName(logName);
      }

      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "TWGPackageTaskServer.subtaskActivate()");
      }

      // Zero is the only value returned.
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

      // The dummy subtask was never inserted, so its deactivation is traced and skipped; all
      // others are removed by the server activation id used when they were stored.
      if (act.getSubtask().getID().equals("DummySubtask"))
      {
         if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, "TWGPackageTaskServer.subtaskDeactivate() - " + "dummy deactivation ");
         }
      }
      else
      {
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
      // Names the thread so it can be found in traces and thread dumps.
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

      // Reached once waitForTaskActComplete returns; remoteId is the dummy activation's id, which
      // PeriodicCallback later passes to deactivateSubtask.
      dummyActId = activatorListener.remoteId;

      // if all is well, then stay here until notified to terminate
      if (activatorListener.rc == 0L)
      {
         // Only a successful dummy activation (rc 0) makes the thread wait; any other rc falls
         // straight through to closing the nodes. A single wake-up, whether notifyAll from
         // terminate or an interrupt, sets dontWait and ends the loop.
         while (!dontWait)
         {
            synchronized (this)
            {
               try
               {
                  // Paired with terminate(), which sets dontWait and calls notifyAll on this same
                  // monitor; because the loop condition checks dontWait first, a terminate issued
                  // before this point makes run skip the wait.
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
         // The nodes are closed in order; if sn.Close throws, defSN.Close is skipped and only the
         // error is logged.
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

   /**
    * Builds a package base name with no .blk or .fp file yet. The current time in base 36, e.g.
    * lz3k9a2b, is cut to the five characters before its last one, 3k9a2, then a counter from 0
    * upward is tried until neither file exists, so an empty store gives 3k9a20. Callers take a
    * write lock on the result before writing files under it.
    */
   public static String nextPkgFileName()
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "Entering TWGPackageTaskServer.nextPkgFileName()");
      }

      String fileName = null;
      // Radix 36 writes digits 0-9 then a-z, so the current time takes eight characters.
      fileName = Long.toString(System.currentTimeMillis(), 36);
      // Keeps characters length-6 through length-2: dropping the last character means the kept
      // part changes every 36 ms, and the five kept characters repeat every 36^6 ms, about 25
      // days, which is why the counter loop below must skip names already in the store.
      fileName = fileName.substring(fileName.length() - 6, fileName.length() - 1);
      int i = 0;
      while (true)
      {
         File blockFile = new File(
            pkgStoreDirectory + fileName + Integer.toString(i, 36) + ".blk");
         File fingerPrintFile = new File(
            pkgStoreDirectory + fileName + i + ".fp");

         // An existing file of either kind with this base moves on to the next counter, e.g. if
         // 3k9a20.blk exists the loop tries counter 1.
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

      // Starts from the localized unknown-user text, so every failure path below leaves that
      // value, which the check after the try replaces with the run-as user.
      String user = getNlsString("unknownUser");
      try
      {
         // Command 8235 goes to TWGServer with the address as the single input parameter; the
         // reply carries the user name in output parameter 0.
         Command cmd = new Command(8235L);
         cmd.SetDestinationAddress("TWGServer");
         // GetCompUnicodeLength sizes the buffer exactly for the string written at offset 0, and
         // ReadCompUnicode reads the reply in the same encoding.
         byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(dstAddress)];
         IntelByteBuffer.WriteCompUnicode(buf, dstAddress, 0);

         cmd.AttachInputParm(buf);
         // SendCommand waits for the reply before the output is read; a false result leaves user
         // unchanged.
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
         // Each failure is logged with its stack trace and falls through to the run-as fallback
         // below.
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

      // Also catches a reply that equals the unknown-user text; both cases fall back to the
      // account the server process runs as.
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
         // A closed node gives a fixed seed of twelve X characters so an id can still be built; X
         // has numeric value 33, giving a sum of 66.
         seed = sn.Name();
      }
      catch (ServiceNodeClosedException e)
      {
         seed = "XXXXXXXXXXXX";
      }

      // sum of the numeric values of the name's first and last characters
      int charSum = Character.getNumericValue(seed.charAt(0)) +
              Character.getNumericValue(seed.charAt(seed.length() - 1));
      // Character.getNumericValue gives 0-9 for digits, 10-35 for letters of either case and -1 or
      // -2 for other characters, so the sum can be negative and is made positive here; e.g. a name
      // PkgTaskServer2 gives 25 + 2 = 27.
      if (charSum < 0)
      {
         charSum = -1 * charSum;
      }
      // Radix 36 keeps the sum short: 27 prints as r and 66 as 1u.
      String charSumText = Integer.toString(charSum, 36);

      // first time character, then the sum, then the rest of the time
      String uniqueId = Long.toString(System.currentTimeMillis(), 36);
      // The tail starts at index charSumText.length(), so a one-character sum is inserted after
      // the first time character while a two-character sum also drops the second: time lz3k9a2b
      // with sum r gives lrz3k9a2b, with sum 1u gives l1u3k9a2b.
      uniqueId = uniqueId.toCharArray()[0] + charSumText +
              new String(uniqueId.toCharArray(), charSumText.length(), uniqueId.length() - charSumText.length());

      // Only the last eight characters survive, so once the string passes eight the leading time
      // character is lost: lrz3k9a2b becomes rz3k9a2b and l1u3k9a2b becomes 1u3k9a2b.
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


    /**
     * Creates and saves the task that stands for a stored package and returns its task id, or null
     * when task creation, the object id or the save fails. Subtasks are numbered from 0 by tid in
     * the order they are added, so each subtask left out shifts every later index down by one. The
     * task data holds a fresh unique id and the reboot flag, and an asynchronous notice tells WRSD
     * about the package; service node errors and interrupts propagate to the caller.
     */
    public static String registerPackage(String pkgTitle, String fileName,
            ServiceNode sn, int type, boolean updateAssistantPkg,
            int pkgReboot, int canDoSWHCheck)
    throws InterruptedException, ServiceNodeClosedException, ServiceNodeException {
           if (TWGRas.isTraceSW_DIST)
               TWGRas.entry(262144L,
                    "Entering TWGPackageTaskServer.registerPackage()");

        // rc stays null unless every step up to the WRSD notice succeeds.
        String rc = null;
        // isUninstall is the inverse of PkgFactory.isInstall and decides both the icon set and
        // whether preDeliverySubtask is listed.
        boolean isUninstall = !(PkgFactory.isInstall(type));

        try {
            // Built from the node passed in; every caller in this file passes defSN.
            String uniqueId = buildUniqueID(sn);

            Properties prop = new Properties();
            // The parent task, resource bundle, GUI launcher, server class and forwarding rule are
            // the same for every package task; only the subtask list, title, task id and icons
            // vary.
            prop.put("ParentTaskID", "Tivoli|TWGSwPackageTask");
            prop.put("ResourceBundle", "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS");
            prop.put("GUI",                 "class:com.syrerio.twg.SoftwarePackageEditor.SPESubtaskGUILauncher");
            prop.put("Server",            "class:com.syrerio.twg.softwaredist.TWGSwDistServer | auto-load:false | sameJVM:false");
            prop.put("ServiceNode",        "TWGSwDistServer");
            prop.put("ServiceNode.Forward",     "command:12561 | subtask:true | lifecycle:false | state:true");


            // theInt is the one-element argument array for MessageFormat; each block sets
            // theInt[0] from tid before formatting keys, e.g. Subtask.{0}.ID with tid 3 becomes
            // Subtask.3.ID.
            Integer[] theInt = new Integer[1];
            int tid = 0;
            theInt[0] = new Integer(tid);

            // Index 0 here fills the Client.0 and forward class keys, which are separate from the
            // Subtask numbering that restarts at 0 just below.
            prop.put(java.text.MessageFormat.format("ServiceNode.Forward.Class.{0}", theInt), "com.syrerio.twg.engine.TWGNativeManagedObject");
            prop.put(java.text.MessageFormat.format("Client.{0}.Class", theInt), "com.syrerio.twg.engine.TWGManagedObject");
            prop.put(java.text.MessageFormat.format("Client.{0}.Tasks", theInt), "MO.SoftwareDist");
            prop.put(java.text.MessageFormat.format("Client.{0}.Bind", theInt), "Instance");

            //////////////////////////////  add subtasks
            // DISTRIBUTE SUBTASK
            tid = 0;
            theInt[0] = new Integer(tid);

            // distributeSubtask always takes index 0; every other subtask's index depends on which
            // optional ones come before it.
            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "distributeSubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:false | server:true | client:start | targeted:multi | scheduled:true");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Actions", theInt), "drag-drop | drag-drop-multi");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "distributeSubtaskMenu,199");

            // The licence attribute is trimmed before it is compared with "all" or "signed". Any
            // other value, or none, hides the edit subtask unless updateAssistantPkg is true.
            String pkgType = License.getProductFunctionalityAttribute("Application.SoftwareDistribution.DirectorFilePkgTypeAccepted", "").trim();

            // pkgType is already trimmed, so the second trim changes nothing; only the exact value
            // all or an update-assistant package, which callers mark when XML data came with it,
            // adds editSubtask.
            if (pkgType.trim().equals("all") || updateAssistantPkg) {
                // EDIT SUBTASK
                tid++;
                theInt[0] = new Integer(tid);

                prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "editSubtask");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Actions", theInt), "double-click");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "editMenu,200");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
            }

            // SUMMARY SUBTASK
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "summarySubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "summarySubtask,201");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");
            // With the signed value, and not for update-assistant packages, double-click opens the
            // summary; in the other cases the summary has no Actions key.
            if (pkgType.trim().equals("signed") && !updateAssistantPkg) {
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Actions", theInt), "double-click");
            }

            // RENAME SUBTASK
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "renameSubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "renameSubtask,202");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");

            // DELETE SUBTASK
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "deleteSubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "deleteSubtask,203");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");

            // DELETE SRV SUBTASK
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "deleteSrvSubtask");
            // deleteSrvSubtask has no menu entry; the edit-save and delete handlers start it by id
            // through PkgUtilities.activateSubtaskAndWait.
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:false | server:true | client:ignore | targeted:none | scheduled:false");


            // only when the wizards folder is enabled and not on OS/400
            if (License.getProductFunctionalityAttribute("Application.SoftwareDistribution.WizardsFolderEnabled", "").trim().equals("1") &&
                !TWGEnvironment.isOS400()) {

                // EXPORT SUBTASK
                tid++;
                theInt[0] = new Integer(tid);

                // exportTivoliFmtSubtask is listed only when WizardsFolderEnabled is exactly 1
                // after trimming and isOS400 is false; its absence lowers the index of every later
                // subtask.
                prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "exportTivoliFmtSubtask");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "exportTivoliFmtMenuItem,205");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");
                }

            // REFRESH SUBTASK
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "refreshPkgSubtask");
            // refreshPkgSubtask is, like deleteSrvSubtask, server-side, unscheduled and without a
            // menu entry.
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:false | server:true | client:ignore | targeted:none | scheduled:false");

            // PreDelivery Subtask
            if (!isUninstall) {
              // Left out for uninstall packages, which lowers every later index by one; e.g. with
              // neither edit nor export present, distributeHistorySubtask has index 7 for an
              // install package and 6 for an uninstall one.
              tid++;
              theInt[0] = new Integer(tid);

              prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "preDeliverySubtask");
              prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "preDeliverySubtask, 219");
              prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
              prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore |targeted:none | scheduled:false");
            }

            // Distribution History Subtask
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "distributeHistorySubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "distHistorySubtask, 220");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none | scheduled:false");

            // Security Subtask
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "securitySubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "security.subtask, 221");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none | scheduled:false");

           // ok, finally add the task to the store.
            String taskId = "Tivoli|TWGSwPkg|" + fileName + ".blk";
            // The task id is the fixed prefix, the package base name and .blk, e.g. base 3k9a20
            // gives an id ending |3k9a20.blk; the edit-save handlers pass such ids to
            // PkgUtilities.taskIdToPkgId to find the files again.
            prop.put("TaskID", taskId);
            prop.put("Title", pkgTitle);
            prop.put("LiteralTitle", "true");

            // Icon properties are written between subtask blocks, but only Subtask keys use tid,
            // so their position does not affect numbering.
            if (isUninstall) {
                prop.put("Icon.Large",          "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif");
                prop.put("Icon.Large.Selected", "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif");
                prop.put("Icon.Small",          "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage_t.gif");
                prop.put("Icon.Small.Selected", "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage_t.gif");
                prop.put("Icon.Toolbar",        "/com/syrerio/twg/SoftwarePackageEditor/images/unstPackage.gif");
            }
            else {
                prop.put("Icon.Large",          "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif");
                prop.put("Icon.Large.Selected", "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif");
                prop.put("Icon.Small",          "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage_t.gif");
                prop.put("Icon.Small.Selected", "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage_t.gif");
                prop.put("Icon.Toolbar",        "/com/syrerio/twg/SoftwarePackageEditor/images/SoftwarePackage.gif");
            }

            // UNINSTALL SUBTASK (only for package type 0)
            if (type == 0) {
               // The uninstall subtask exists only for package type 0 and never for
               // update-assistant packages, and it follows every other fixed subtask.
               if (!updateAssistantPkg) {
                  // UNINSTALL SUBTASK
                  tid++;
                  theInt[0] = new Integer(tid);

                  prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "uninstallSubtask");
                  prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "uninstallSubtask,206");
                  prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
                  prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");
               }
            }

            // Only the exact value 1 adds the two health-check subtasks, which take the next two
            // indices.
            if (canDoSWHCheck == 1) {
               // Add the SWH check and SWH check report subtasks to the item menu list
               // SWH CHECK
               tid++;
               theInt[0] = new Integer(tid);

               prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "swhCheck");
               prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "swhCheckMenuItem,400");
               prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
               prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:true | client:ignore | targeted:none");

               // SWH CHECK REPORT
               tid++;
               theInt[0] = new Integer(tid);

               prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "swhCheckReport");
               prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "swhCheckReportMenuItem,401");
               prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
               prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:true | client:ignore | targeted:none");
            }

            // The extension class name links the task to the package extension; ObjectID() is
            // called before the task data is set, and its value is not kept here.
            TWGSoftwarePackageTask task = new TWGSoftwarePackageTask(prop, "com.syrerio.twg.SoftwarePackageEditor.TWGSwPackageExtension");
            task.ObjectID();
            // task data: the unique id followed by the reboot flag as a short
            byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(uniqueId) +
                                  2];
            // Task data layout: the compressed Unicode unique id from offset 0, then a 2-byte
            // short with pkgReboot at offset GetCompUnicodeLength(uniqueId); the edit-save
            // handlers build the same layout with reboot 0.
            IntelByteBuffer.WriteCompUnicode(buf, uniqueId, 0);
            IntelByteBuffer.WriteSHORT(buf, pkgReboot, IntelByteBuffer.GetCompUnicodeLength(uniqueId));
            task.setTaskData(buf);
            // save persists the task; a save failure is caught below and gives a null result even
            // though the task object was already built.
            task.save();
            // UPDATE_PKG carries the task id and title and is sent without waiting; a send failure
            // throws ServiceNodeException out of this method rather than giving null.
            NotifyWRSDAboutPkgsCmd nc = new NotifyWRSDAboutPkgsCmd(TWGWRSDConstants.UPDATE_PKG, taskId, pkgTitle);
            sn.SendAsynchCommand(nc);

            rc = taskId;
        }
        catch (TWGTaskCreationException e) {
            // Creation, object id and save failures are logged and mapped to null; callers test
            // for null or for their own rc.
            TWGRas.error(262144L,
                   "TWGPackageTaskServer.registerPackage. Unable to create task:" + e);
           rc = null;
        }
        catch (InvalidObjectIDException invoide) {
            TWGRas.error(262144L,
                   "TWGPackageTaskServer.registerPackage. InvalidObjectIDException:" + invoide);
           rc = null;
        }
        catch (TWGPersistentObjectSaveException posExc) {
            TWGRas.error(262144L,
                   "TWGPackageTaskServer.registerPackage. Unable to save task:" + posExc);
           rc = null;
        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                        "Exiting TWGPackageTaskServer.registerPackage() - rc = " + rc);
        return rc;
    }

    
    /**
     * Logs at level 0.
     */
    static void LogAuditMsg(String msgKey)
    {
        LogAuditMsg(msgKey, 0);
    }

    

    /**
     * Audit messages go through the activation whose key comes first in taskActivations; with no
     * real activation recorded, the message is only written to the trace as an error. Callers
     * build msgKey as a key followed by |-separated values, e.g. swpkgAddPkgGood|user|title.
     */
    static void LogAuditMsg(String msgKey, int level)
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
            "Entering TWGPackageTaskServer.LogAuditMsg(msgKey, level) - msgKey = "
                + msgKey + " level = " + level);

        TWGTaskActivation log = null;

        // GetAllKeys gives the current keys as an array; an empty table leaves log null.
        long[] keys = taskActivations.GetAllKeys();
        if (keys.length > 0) {
            // FindObject returns the activation stored under that key by subtaskActivate.
            log = (TWGTaskActivation)taskActivations.FindObject(keys[0]);
        }

        if (log != null) {
            log.logMessage("com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS",
            msgKey,
            level,
            0);
        }
        else {
            TWGRas.error(262144L,
                "TWGPackageTaskServer.LogAuditMsg() - Error Logging problem "
                    + "for msg " + msgKey);
        }
    }


    /**
     * Sets the flag and wakes run() under the same monitor it waits on; because the flag is set
     * first, run exits even if it had not started waiting yet.
     */
    private void terminate()
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                             "TWGPackageTaskServer.terminate()");

        synchronized(this)
        {
            dontWait = true;
            notifyAll();
        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                             "TWGPackageTaskServer.terminate()");

    }

    /**
     * Rewrites the .fp for an existing base name and rebuilds its .blk from the description.
     * Returns 1 on success, 6 when a file cannot be written and 8 when the build reports any
     * nonzero status; pkgName appears only in the trace. EDIT_SAVE_SW_PKG moves the old files
     * aside first and restores them on any result other than 1.
     */
    protected static int editSwPackage(String pkgName, String pkgDesc,
            String fileName) {
            if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L,
            "Entering TWGPackageTaskServer.editSwPackage() - pkgName = "
                    + pkgName);
        }

        java.io.FileOutputStream fos = null;
        java.io.PrintWriter pw = null;

        try {
            fos = new java.io.FileOutputStream(pkgStoreDirectory + fileName
                    + ".fp");
            // The description is written as UTF-8.
            pw = new java.io.PrintWriter(new java.io.OutputStreamWriter(fos,
                    "UTF8"));
            // println adds a line separator, so the file ends with a line break that the in-memory
            // copy used for the build below lacks.
            pw.println(pkgDesc);
            pw.flush();
        } catch (IOException e) {
            TWGRas.error(262144L,
                    "TWGPackageTaskServer.editSwPackage() - Error "
                    + "IOException, failed to create package desc. file " + e);
            // Returning 6 here skips the block build entirely.
            return 6;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (pw != null) {
                    pw.close();
                }

            } catch (IOException e) {
                TWGRas.error(262144L,
                        "TWGPackageTaskServer.editSwPackage() - Error\n"
                        + DumpStackTrace.getStackTraceAsString(e));
            }
        }

        try {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,
                    "TWGPackageTaskServer.editSwPackage() - Building package. ");
            }

            TWGFilePackContext fpc = null;

            // TWGFilePackContext reads the description from a UTF-8 byte copy in memory and is
            // given the store path plus base name as its target; fp_operation performs the build
            // and returns a status.
            fpc = new TWGFilePackContext(new java.io.ByteArrayInputStream(
                    pkgDesc.getBytes("UTF8")), pkgStoreDirectory + fileName);

            // Unlike addSwPackage, every nonzero status maps to 8 here, including the size-limit
            // and signature statuses.
            if (fpc.fp_operation() != 0) {
                TWGRas.error(262144L,
                    "TWGPackageTaskServer.editSwPackage() - Error, cannot "
                    + "write block file.");

                return 8;
            }

            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,
                "TWGPackageTaskServer.editSwPackage() - Finished "
                    + "building package. ");
            }
        } catch (java.io.IOException e) {
            TWGRas.error(262144L,
                    "TWGPackageTaskServer.editSwPackage() - Error "
                    + "IOException, cannot write block file. " + e);
                return 6;
            }

        if (TWGRas.isTraceSW_DIST)
        {
            TWGRas.exit(262144L,
                        "Exiting TWGPackageTaskServer.editSwPackage() - success");
        }

        return 1;
    }


    /**
     * Scans the description line by line for the first deciding keyword. A created_from_amp= line
     * whose value starts with true returns 999 at once, other values are passed over; the first
     * package_type= line returns its integer, e.g. package_type=3 gives 3. No such line, or a
     * value that does not parse, such as 3 followed by a carriage return, gives 0.
     */
    protected static int getType(String pkgDesc)
    {
        StringTokenizer st = new StringTokenizer(pkgDesc, "\n");
        String token = null;

        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                         "Entering TWGPackageTaskServer.getType()");

        try {
            while (st.hasMoreTokens()) {
                token = st.nextToken();
                if (token.startsWith("created_from_amp=")) {
                    token = token.substring("created_from_amp=".length());
                    if (token.startsWith("true")) {
                        return 999;
                    }
                }
                if (token.startsWith("package_type=")) {
                    token = token.substring("package_type=".length());
                    return Integer.parseInt(token);
                }
            }
        }
        catch (NumberFormatException e) {
            TWGRas.error(262144L,
                "TWGPackageTaskServer.getType() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
        }

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L,
                        "Exiting TWGPackageTaskServer.getType()");

        return 0;
    }

    // Add SW Package
	protected static int addSwPackage(String pkgName, String pkgDesc, String fileName, String xmlData)
	{
		if(TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L, "Entering TWGPackageTaskServer.addSwPackage() - pkgName = " + pkgName
																				   + " fileName = " + fileName);
		
		// Setup Files
		String file = pkgStoreDirectory + fileName;
		// Rejects any fileName that resolves outside the store, e.g. ../x, before anything is
		// written, using the same code 6 as write errors; resolving the path can itself throw
		// IOException, which also gives 6.
		try
		{
			if(!isInPackageStore(file))
			{
				TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, package file name is outside the package directory: " + fileName);
				return 6;
			}
		} catch(IOException e) {
			TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error IOException, cannot resolve package file name. " + e);
			return 6;
		}
		PrintWriter fpOut = null;
		try
		{
			// The .fp holds the description exactly as received plus a line break, in UTF-8.
			fpOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file + ".fp"), "UTF8"));
			
			// Build File Package Descriptor
			fpOut.println(pkgDesc);
			fpOut.flush();
			fpOut.close();
			
			// The .xml exists only for packages created with XML data; its presence later makes
			// the open-for-edit, export and delete handlers include it.
			if(xmlData != null)
			{
				if(TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - writing .xml file. ");
				fpOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file + ".xml"), "UTF8"));
				fpOut.println(xmlData);
				fpOut.flush();
				// Nulling fpOut after closing keeps the finally block from closing the XML writer
				// again; when no XML is written, finally closes the already closed .fp writer,
				// which PrintWriter allows.
				fpOut.close(); fpOut = null;
			}
		} catch(IOException e) {
			TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error IOException, failed to create package desc. file. " + e);
			return 6;
		} finally {
			if(fpOut != null)
				fpOut.close();
		}
		
		try
		{
			if(TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - building package. ");

			// The build reads the same description from a UTF-8 byte copy rather than from the
			// file just written, so the two never differ by the trailing line break.
			TWGFilePackContext fpc = new TWGFilePackContext(new ByteArrayInputStream(pkgDesc.getBytes("UTF8")), file);
			int rc = fpc.fp_operation();
			
			// Status 1, 2 and 3 map to return codes 8, 13 and 12; 0 and any other value count as
			// success, so an unlisted status still lets the caller register the package.
			switch(rc)
			{
				case 1:
					TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, cannot write block file.");
					return 8;
					
				case 2:
					TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, file size limit exceeded.");
					return 13;
					
				case 3:
					TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error, file signature invalid.");
					return 12;
					
				default:
					if(TWGRas.isTraceSW_DIST)
						TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - rc considered good. rc = " + rc);
					break;
			}
			
			if(TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.addSwPackage() - finished building package. ");
		} catch(IOException e) {
			TWGRas.error(262144L, "TWGPackageTaskServer.addSwPackage() - Error IOException, cannot write block file. " + e);
			return 6;
		}

		if(TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.addSwPackage()");
		// 1 tells the caller to go on and register the package.
		return 1;
	}

	// Checks that a path built from the package directory stays below that directory
	private static boolean isInPackageStore(String path) throws IOException
	{
		// Appending x and taking the parent yields the store directory itself whether or not
		// pkgStoreDirectory ends in a separator; a null parent, which an empty store path gives,
		// falls back to the current directory.
		File baseDir = new File(pkgStoreDirectory + "x").getParentFile();
		File base = (baseDir == null ? new File("") : baseDir).getCanonicalFile();
		// Only the ancestors of the candidate are compared, so the store itself never matches;
		// e.g. with store /d/SwDistPk, /d/SwDistPk/abc120 matches at its parent, while
		// /d/SwDistPk/../etc/x canonicalises to /d/etc/x, whose ancestors /d/etc, /d and / never
		// match.
		for(File f = new File(path).getCanonicalFile().getParentFile(); f != null; f = f.getParentFile())
		{
			if(f.equals(base))
				return true;
		}
		return false;
	}

	/**
	 * Receives editor commands addressed to the TWGPackageTaskServer node and handles each one in
	 * CommandReceived. It also runs periodic maintenance of consoles and locks and, as a
	 * BlockExtractor listener, learns when an export extraction has finished. The helpers after
	 * CommandReceived serve the category, delete and export paths, including the .spd writers and
	 * the builder call.
	 */
	static class PackageTaskServiceNode extends ServiceNode implements BlockExtractor.Listener
	{
	    /**
	     * Written by blockExtractComplete on the extractor thread and read by exportPkgInTivoliFmt
	     * in its wait loop; volatile so that write is seen, and reset to false before each
	     * extraction starts.
	     */
	    private volatile boolean extractComplete = false;

		/**
		 *  Used to signal extraction completion to the exportPkgInTivoliFmt() method
		 */
        private Object LOCK;
		
		/**
		 * Builds the node under the name consoles send to; the declared exceptions reach the outer
		 * constructor's catch.
		 */
		PackageTaskServiceNode() throws BadServiceNodeImplException,
									    ServiceNodeClosedException,
									    ServiceNodeException 
		{
			// The node name registered here is the address editor consoles send package commands
			// to.
			super("TWGPackageTaskServer");
			
			if(TWGRas.isTraceSW_DIST)
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.PackageTaskServiceNode()");
			
			// Registers PeriodicCallback with a period value of 10000.
			SetPeriodicCallback(10000);
			
			// LOCK is created once per node; exportPkgInTivoliFmt waits on it and
			// blockExtractComplete notifies it.
			LOCK = new Object();
			
			if(TWGRas.isTraceSW_DIST)
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.PackageTaskServiceNode()");
		}
		
		/**
		 * Declared synchronized on the node, so two maintenance passes never overlap;
		 * CommandReceived is not synchronized, so handlers can add consoles or locks while a pass
		 * runs.
		 */
		public synchronized boolean PeriodicCallback()
		{
            if(TWGRas.isTraceSW_DIST)
                TWGRas.entry(262144L, "Entering TWGPackageTaskServer.PeriodicCallback() .... Doing Maintinance..");
		    
		    // go through the consoles and drop those
		    // that are no longer connected.
		    for(int i = 0; i < activeConsoles.size(); i++)
			{
			    // Each entry's string form is the connection address a handler passed to
			    // addConsole.
			    String connectAddress = activeConsoles.get(i).toString();
                if(TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "Active Console: " + connectAddress);
			    
                try
                {
					// ConnectionActive asks the node whether the address still has a live
					// connection; only inactive addresses are dropped, and a failed check is
					// logged and leaves the entry.
					if(!ConnectionActive(connectAddress))
					{
                        if(TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Active Console: " + connectAddress);
						
                        activeConsoles.removeConsole(connectAddress);
					}else if(TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Active Console: " + connectAddress + " = still active");
					}
				} catch(BadServiceNodeImplException x) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Bad Service Node.", x);
				} catch (ServiceNodeException x) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Service Node Exception.", x);
				}
			}
		    
		    
		    // for every package in the list
		    // 1. get the read lockers; release those no longer active;
		    // 2. get the write locker; release it if no longer active;
		    // 3. remove the package if it had no lockers.
			for(Enumeration e = twgAccessManager.getManagedPackageList(); e.hasMoreElements();)
			{
				// Each managed package base name is checked for stale readers and a stale writer.
				String tmp = (String)e.nextElement();
				Vector rl = twgAccessManager.getReadLockers(tmp);
				String wl = twgAccessManager.getWriteLocker(tmp);
				
                if(TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Read Lockers for " + tmp + ":");
				
				for(int i = 0; i < rl.size(); i++)
				{
					String tmp2 = (String)rl.elementAt(i);
					
					try
					{
					    if(!ConnectionActive(tmp2))
						{
                            if(TWGRas.isTraceSW_DIST)
                                TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - \t " + tmp2 + ": no longer active");
						    
					        // Releases only this address's read lock on this package; other
					        // readers keep theirs.
					        twgAccessManager.releaseLockForRead(tmp, tmp2);
						}else if(TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "\t" + tmp2 + ": still active");
						}
					} catch(BadServiceNodeImplException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Bad Service Node.", x);
					} catch (ServiceNodeException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Sercvice Node Exception.", x);
					}
				}

				// A null write locker means nobody holds the package for writing.
				if(wl != null)
				{
	                try
                    {
	    		    	if(!ConnectionActive(wl))
					    {
					        twgAccessManager.releaseLockForWrite(tmp, wl);
		                    if(TWGRas.isTraceSW_DIST)
		                        TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Write Locker " + wl + " for " + tmp + ":no longer active");
					    }else if(TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - Write Locker " + wl + " for " + tmp + ": still active");
					    }
					} catch(BadServiceNodeImplException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Badd Service Node.", x);
					} catch (ServiceNodeException x) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.PeriodicCallback() - Error, Service Node Exception", x);
					}
				}
				
				// drop the package once it has no read or write lockers
				if(rl.size() == 0 && wl == null)
				{
					// wl was read before the release above, so a package whose writer was just
					// released still has a non-null wl here and is removed on a later pass
					// instead.
					twgAccessManager.remove(tmp);
				}
			}
		
			// if there are no active consoles, no locks held and no
			// task activations, then deactivate the subtask
			if(activeConsoles.size() == 0 && !twgAccessManager.areLocksHeld() && taskActivations.Count() == 0)
			    TWGRemoteTaskManager.deactivateSubtask(sn, dummyActId);
                
            if(TWGRas.isTraceSW_DIST)
			{
			    TWGRas.debug(262144L, "TWGPackageTaskServer.PeriodicCallback() - " +
			                                          "\n\tActive Consoles = " + activeConsoles.size() + 
			                                          "\n\tActive Locks = " + twgAccessManager.areLocksHeld() +
			                                          "\n\tTask Activations = " + taskActivations.Count());
			}
			
			if(TWGRas.isTraceSW_DIST)
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.PeriodicCallback()." +
				                               " Service node will remain active.");
			
			
			return true;
		}
	

		/**
		 * Sends a separate asynchronous command, code 1 with the task id as its one input, to the
		 * same address the original command came from; the caller also sets the original command's
		 * return code. Send failures are only logged.
		 */
		private void sendSuccessCommand(Command respondingTo, String taskId)
		{
			if(TWGRas.isTraceSW_DIST)
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.sendSuccessCommand()");
			
			try
			{
				Command resp = new Command(1L);
				resp.AddObjectAsInputParm(taskId);
				resp.SetDestinationAddress(respondingTo.DestinationAddress());
				// DestinationAddress of the incoming command is the address every handler treats
				// as the sender.
				SendAsynchCommand(resp);
			}catch(InterruptedException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendSuccessCommand() - Error InterruptedException, Unable to send failure command", e);	
			}catch(NotSerializableException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendSuccessCommand() - Error NotSerializableException, Unable to send failure command", e);
			}catch(ServiceNodeException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendSuccessCommand() - Error ServiceNodeException, Unable to send failure command", e);
			}

			if(TWGRas.isTraceSW_DIST)
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.sendSuccessCommand()");
		}
		
		/**
		 * Code 2 with no parameters, sent to the sender the same way as the success command.
		 */
		private void sendFailureCommand(Command respondingTo)
		{
			if(TWGRas.isTraceSW_DIST)
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.sendFailureCommand()");
			
			try
			{
				Command resp = new Command(2L);
				resp.SetDestinationAddress(respondingTo.DestinationAddress());
				SendAsynchCommand(resp);
			}catch(ServiceNodeClosedException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendFailureCommand() - Error ServiceNodeClosedException, Unable to send failure command", e);
			}catch(ServiceNodeException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendFailureCommand() - Error ServiceNodeException, Unable to send failure command", e);
			}catch(InterruptedException e) {
				TWGRas.error(262144L, "TWGPackageTaskServer.sendFailureCommand() - Error InterruptedException, Unable to send failure command", e);	
			}

			if(TWGRas.isTraceSW_DIST)
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.sendFailureCommand()");
		}


        /**
         * Dispatches one editor command by its code and always returns true. Each case adds the
         * sender to activeConsoles on entry and removes it before its break, sets a return code on
         * cmd, and most write a Good or Bad audit message chosen by logSuccessMsg. Package cases
         * bracket file work with lockForWrite or lockForRead on the base name. Codes follow one
         * scheme: 1 success, 2 general failure, 4 missing input, 5 lock refused, 6 file error, 7
         * unreadable parameters.
         */
        public boolean CommandReceived(Command cmd) {
            if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, "Entering TWGPackageTaskServer.CommandReceived() - Command Code = " + (int) cmd.CommandCode());
            // The user is looked up once per command, through a round trip on defSN, before the
            // command code is even examined; it feeds the audit messages.
            String user = getUser(cmd.DestinationAddress());
            // Cases clear this on failure; it picks the Good or Bad variant of the audit message
            // at the end of the case.
            boolean logSuccessMsg = true;

            if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Destination address " + cmd.DestinationAddress());
            switch ((int) cmd.CommandCode()) {

            // Creates a package from a description alone: input 0 title, 1 description chars, 2
            // reboot Integer, optional 3 XML chars and optional 4 health-check Integer.
            // addSwPackage writes the files and builds the .blk locally, then the task is
            // registered.
            case PackageTaskConstants.ADD_SW_PACKAGE: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Add package command.");

                // While the sender is listed, the periodic pass will not deactivate the dummy
                // subtask.
                activeConsoles.addConsole(cmd.DestinationAddress());

                String pkgName = "";
                String pkgDesc = "";
                String taskId = null;
                String xmlData = null;
                int pkgReboot = 0; // default to no reboot

                // The base name is chosen before any parameter is read, so each add gets a name
                // with no .blk or .fp yet.
                String fileName = nextPkgFileName();
                int rc;
                try {
                    pkgName = (String) cmd.GetObjectFromInputParm(0);
                    // The description arrives as a char array and becomes a String with no
                    // encoding step; encoding to UTF-8 happens only when it is written.
                    pkgDesc = new String((char[]) cmd.GetObjectFromInputParm(1));

                    // get reboot option
                    pkgReboot = ((Integer)cmd.GetObjectFromInputParm( 2 )).intValue();

                    // 4th input parm is XML data.
                    if ( cmd.NumInputParms() >= 4 ) {

                        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - xml data provided. ");

                        xmlData = new String( (char[]) cmd.GetObjectFromInputParm(  3 ) );
                    }

                    // Locking the new base name under the sender's address keeps other consoles
                    // from opening it while it is built; a refused lock gives 5 and skips the
                    // build.
                    if (twgAccessManager.lockForWrite(fileName, cmd.DestinationAddress())) {
                        rc = addSwPackage(pkgName, pkgDesc, fileName, xmlData );
                    } else {
                        rc = 5;
                    }

                    // Registration runs only when addSwPackage returned 1; its codes 6, 8, 12 and
                    // 13 pass straight through as the command's return code.
                    if (rc == 1) {
                        boolean updateAssistantPkg = false;
                        int canDoSWHCheck = 0;

                        // XML data marks the package as an update-assistant one, and only then is
                        // input 4 read for the health-check flag.
                        if( null != xmlData ) {
                            updateAssistantPkg = true;
                            if( cmd.NumInputParms() >= 5 ) {
                                canDoSWHCheck = ((Integer)cmd.GetObjectFromInputParm( 4 )).intValue();
                            }
                        }
                        try {
                            // The type comes from the description's package_type line through
                            // getType. A null task id from registerPackage leaves rc at 1, which
                            // is why the check below also tests taskId.
                            taskId = registerPackage(pkgName, fileName, defSN, getType(pkgDesc), updateAssistantPkg, pkgReboot, canDoSWHCheck);
                            cmd.AddObjectAsOutputParm(taskId);
                        } catch (InterruptedException err) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IntrruptedException, Failed to register task.",err);
                            rc = 9;
                        } catch (ServiceNodeException err) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Failed to register task.",err);
                            rc = 9;
                        }
                    }

                } catch (ObjectStreamException err) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, Failed to get package paramters.",err);
                    rc = 7;
                } catch (ClassNotFoundException err) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Failed to get package parameters.",err);
                    rc = 7;
                }

                // Both tests are needed because registration failures inside registerPackage give
                // a null id without changing rc.
                if (taskId == null || rc != 1) {
                    logSuccessMsg = false;
                    sendFailureCommand(cmd);
                } else { // success
                    sendSuccessCommand(cmd, taskId);
                }

                cmd.SetReturnCode(rc);
                // Removing the sender after the return code is set lets the periodic pass treat
                // the server as idle again.
                activeConsoles.removeConsole(cmd.DestinationAddress());

                // Reached on every path once the case starts, including parameter errors, so this
                // handler never leaves the new base name locked.
                twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());

                if (logSuccessMsg) {
                    // Audit inserts are joined with |: key, user, then the package title.
                    LogAuditMsg( "swpkgAddPkgGood" + "|" + user + "|" + pkgName);
                } else {
                    LogAuditMsg( "swpkgAddPkgBad" + "|" + user + "|" + pkgName);
                }
                break;
            }

            // Stores a package whose block data arrives inside the command: input 0 title, 1
            // description chars, 2 raw .blk bytes, 3 reboot Integer, optional 4 XML chars followed
            // by 5 health-check Integer. Files are written directly, so no local block build runs.
            case PackageTaskConstants.ADD_SW_PACKAGE_BLK_SM: { // small block file
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Add Software Package from block command. Small Block File.");
                String pkgTitle = "";
                String pkgDesc = "";
                int pkgReboot = 0; // default to no reboot

                activeConsoles.addConsole(cmd.DestinationAddress());
                // The new name is locked before any file is written; a refused lock leaves no
                // files behind and returns CANNOT_ACCESS_PACKAGE.
                String fileName = nextPkgFileName();
                if (twgAccessManager.lockForWrite(fileName, cmd.DestinationAddress())) {
                    BufferedOutputStream fos = null;
                    PrintWriter pw = null;
                    try {
                        pkgTitle = (String) cmd.GetObjectFromInputParm(0);
                        pkgDesc = new String((char[]) cmd.GetObjectFromInputParm(1));
                        // The .fp is written first; fos and pw are nulled after each close so the
                        // finally block only deals with streams a failed write left open.
                        fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".fp"));
                        pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                        pw.println(pkgDesc);
                        pw.flush();
                        fos.flush();
                        pw.close();
                        pw = null;
                        fos.close();
                        fos = null;
                        fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".blk"));

                        // InputParm gives the raw bytes of input 2, written unchanged as the .blk.
                        byte[] temp = cmd.InputParm(2);
                        fos.write(temp);
                        fos.flush();
                        fos.close();
                        fos = null;

                        boolean updateAssistantPkg = false;

                        // get reboot option
                        pkgReboot = ((Integer)cmd.GetObjectFromInputParm( 3 )).intValue();

                        int canDoSWHCheck = 0;

                        // 5th input parm is XML data.
                        if ( cmd.NumInputParms() >= 5 ) {

                            if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - saving .xml file.");

                            // Five or more inputs means XML is present, and then input 5 is read
                            // without a further count check, so the sender must supply both.
                            updateAssistantPkg = true;

                            String xmlData = new String( (char[]) cmd.GetObjectFromInputParm(  4 ) );

                            fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".xml"));
                            pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                            pw.println( xmlData );
                            pw.flush();
                            fos.flush();
                            pw.close();
                            pw = null;
                            fos.close();
                            fos = null;
                            canDoSWHCheck = ((Integer)cmd.GetObjectFromInputParm( 5 )).intValue();
                        }

                        // The task id returned by registerPackage is attached as output 0 and the
                        // command marked successful.
                        String taskId = registerPackage(pkgTitle, fileName, defSN, getType(pkgDesc), updateAssistantPkg, pkgReboot, canDoSWHCheck);
                        cmd.AddObjectAsOutputParm(taskId);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);

                    } catch (IOException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, Exception writing block file:",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (ClassNotFoundException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Exception writing .fp file:", e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (ServiceNodeException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Exception registering package:",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (InterruptedException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error InterruptedException, Exception registering package:",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                                fos = null;
                                pw.close();
                                pw = null;
                            } catch (IOException e) {
                                TWGRas.error(262144L, "TWGPakcageTaskServer.CommandReceived() - Error" + DumpStackTrace.getStackTraceAsString(e));
                            }
                        }
                    }

                    // Released after success or any caught failure.
                    twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                } else {
                    logSuccessMsg = false;
                    cmd.SetReturnCode(PackageTaskConstants.CANNOT_ACCESS_PACKAGE);
                }

                activeConsoles.removeConsole(cmd.DestinationAddress());

                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgAddPkgGood" + "|" + user + "|" + pkgTitle);
                } else {
                    LogAuditMsg( "swpkgAddPkgBad" + "|" + user + "|" + pkgTitle);
                }
                break;
            }

            // Starts a package whose block data is sent separately: input 0 description, 1 reboot
            // Integer, optional 2 XML chars with 3 health-check Integer. It writes the .fp and any
            // .xml now, creates a LargeFileWriterServiceNode given the base name, store directory,
            // description and flags, and returns that node's name to the sender.
            case PackageTaskConstants.ADD_SW_PACKAGE_BLK_LG: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Add Software Package from block command. Large Block File.");
                String fileName = "";

                activeConsoles.addConsole(cmd.DestinationAddress());
                fileName = nextPkgFileName();
                // On success the write lock is still held when this case ends; it is released here
                // only on the failure paths.
                if (twgAccessManager.lockForWrite(fileName, cmd.DestinationAddress())) {
                    try {
                        // Input 0 is the description here, and the reboot option is input 1.
                        String pkgDesc = new String((char[]) cmd.GetObjectFromInputParm(0));
                        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".fp"));
                        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                        pw.println(pkgDesc);
                        pw.flush();
                        fos.flush();
                        pw.close();
                        fos.close();

                        boolean updateAssistantPkg = false;
                        int pkgReboot = 0;
                        // get reboot option
                        pkgReboot = ((Integer)cmd.GetObjectFromInputParm( 1 )).intValue();

                        int canDoSWHCheck = 0;

                        // 3rd input parm is XML data.
                        if ( cmd.NumInputParms() >= 3 ) {

                            if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - saving .xml file.");

                            updateAssistantPkg = true;

                            String xmlData = new String( (char[]) cmd.GetObjectFromInputParm( 2  ) );

                            fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".xml"));
                            pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                            pw.println( xmlData );
                            pw.flush();
                            fos.flush();
                            pw.close();
                            fos.close();
                            canDoSWHCheck = ((Integer)cmd.GetObjectFromInputParm( 3 )).intValue();
                        }

                        LargeFileWriterServiceNode lfw = new LargeFileWriterServiceNode(fileName, pkgStoreDirectory, pkgDesc, updateAssistantPkg, pkgReboot, canDoSWHCheck);
                        if (!lfw.Create()) {
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                            twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                        } else {
                            // The writer node's name is output 0.
                            cmd.AddObjectAsOutputParm(lfw.Name());
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                        }
                    } catch (IOException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, Exception creating large file writer",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                    } catch (ServiceNodeClosedException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeClosedException, Exception crating large file writer",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                    } catch (BadServiceNodeImplException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error BadServiceNodeImplException, Exception creating large file writer",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                    } catch (ServiceNodeException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Exception create large file writer",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                    } catch (ClassNotFoundException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Exception writing .fp file",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                    }
                } else {
                    logSuccessMsg = false;
                    cmd.SetReturnCode(PackageTaskConstants.CANNOT_ACCESS_PACKAGE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());

                // Only failures are audited here, with the localized unknown-package text as
                // title.
                if (!logSuccessMsg) {
                    LogAuditMsg( "swpkgAddPkgBad" + "|" + user + "|" + getNlsString("unknownPkg"));
                }
                break;
            }

            // Opens a package for editing: input 0 base name. It takes the write lock and returns
            // the raw .fp bytes, plus the .xml bytes when that file exists. On success the lock
            // stays held until CLOSE_SW_PKG_FOR_EDIT releases it or the periodic pass finds the
            // sender disconnected.
            case PackageTaskConstants.OPEN_SW_PKG_FOR_EDIT: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Open package for edit command. ");
                String packageName = "";

                activeConsoles.addConsole(cmd.DestinationAddress());

                FileInputStream fpIs = null;

                try {
                    packageName = (String) cmd.GetObjectFromInputParm(0);
                    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - pkg name = " + packageName);

                    if (twgAccessManager.lockForWrite(packageName, cmd.DestinationAddress())) {
                        try {
                            File fp = new File(pkgStoreDirectory + packageName + ".fp");
                            // The array is sized from the file length cast to int and filled by a
                            // single read call.
                            byte[] thePack = new byte[(int) fp.length()];
                            fpIs = new FileInputStream(fp);
                            fpIs.read(thePack);
                            fpIs.close();
                            fpIs = null;
                            // Output 0 is the .fp; output 1 is the .xml only when that file
                            // exists.
                            cmd.AttachOutputParm(thePack);
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);

                            // Load xml data.
                            fp = new File( pkgStoreDirectory + packageName + ".xml" );

                            if ( fp.exists() ) {

                                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Found xml file and loading it");

                                byte[] xmlData = new byte[ (int) fp.length() ];
                                fpIs = new FileInputStream(fp);
                                fpIs.read( xmlData );
                                fpIs.close();
                                fpIs = null;
                                cmd.AttachOutputParm(xmlData);
                            }
                        } catch (IOException e) {
                            logSuccessMsg = false;
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, Exception opening Software Package for edit.", e);
                            // A read error drops the write lock so the package is not left locked
                            // by a failed open.
                            twgAccessManager.releaseLockForWrite(packageName, cmd.DestinationAddress());
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        } finally {
                            if (fpIs != null) {
                                try {
                                    fpIs.close();
                                } catch (IOException e) {
                                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                                }
                            }
                        }
                    } else {
                        logSuccessMsg = false;
                        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - OPEN_FOR_EDIT, Could not get write lock.");
                        cmd.SetReturnCode(PackageTaskConstants.CANNOT_ACCESS_PACKAGE);
                    }
                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFOundException, Exception opening Software Package for edit.", e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ObjectStreamException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, Exception opening Software Package for edit.", e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                // The audit title is looked up by the task id rebuilt from the fixed prefix, the
                // base name and .blk.
                String title = getPkgTitle( "Tivoli|TWGSwPkg|" + packageName + ".blk" );
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgEditOpenGood" + "|" + user + "|" + title );
                } else {
                    LogAuditMsg( "swpkgEditOpenBad" + "|" + user + "|" + title );
                }
                break;
            }

            // Saves an edited description for an existing task: input 0 task id, 1 title, 2
            // description chars. The current .fp and .blk are moved to .bk0 and .bk1,
            // editSwPackage writes and builds new ones, and on rc 1 the task's data, title and
            // icons are refreshed, WRSD is notified and the backups are deleted; on any other rc
            // the new files are deleted and the backups moved back.
            case PackageTaskConstants.EDIT_SAVE_SW_PKG: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Save package command. ");

                activeConsoles.addConsole(cmd.DestinationAddress());

                String taskId = "";
                String fileName = "";
                String pkgName = "";
                String pkgDesc = "";
                int rc;
                try {
                    taskId = (String) cmd.GetObjectFromInputParm(0);
                    // The base name of the package files is derived from the task id by
                    // PkgUtilities.taskIdToPkgId.
                    fileName = PkgUtilities.taskIdToPkgId(taskId);
                    pkgName = (String) cmd.GetObjectFromInputParm(1);
                    pkgDesc = new String((char[]) cmd.GetObjectFromInputParm(2));
                    // Backups are .bk0 for the description and .bk1 for the block, e.g. 3k9a20.fp
                    // becomes 3k9a20.bk0.
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".fp", pkgStoreDirectory + fileName + ".bk0", true);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".blk", pkgStoreDirectory + fileName + ".bk1", true);
                    // editSwPackage returns 1, 6 or 8; 7 comes from the catches below.
                    rc = editSwPackage(pkgName, pkgDesc, fileName);
                    cmd.AddObjectAsOutputParm(taskId);
                } catch (ObjectStreamException err) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, Failed read command parameters.",err);
                    rc = 7;
                } catch (ClassNotFoundException err) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFOundException, Ffailed read command paramters.",err);
                    rc = 7;
                }
                // The return code is set before the task update, which can still log save errors
                // without changing it.
                cmd.SetReturnCode(rc);
                if (rc == 1) {
                    // activate DeleteSrvSubtask
                    PkgUtilities.activateSubtaskAndWait(defSN, taskId, "deleteSrvSubtask");
                    long toid;
                    try {
                        toid = TWGTask.getTask(taskId).ObjectID();
                    } catch (InvalidObjectIDException invoide) {
                        // not a local task, ask the remote task manager
                        toid = TWGRemoteTaskManager.getToid(defSN, taskId);
                    }
                    // A new unique id replaces the old one and the reboot flag is set to 0 in the
                    // layout registerPackage writes, so a reboot option chosen at creation is not
                    // carried over.
                    String uniqId = buildUniqueID(defSN);
                    int pkgReboot = 0;
                    byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(uniqId)+2];
                    IntelByteBuffer.WriteCompUnicode(buf, uniqId, 0);
                    IntelByteBuffer.WriteSHORT(buf, pkgReboot, IntelByteBuffer.GetCompUnicodeLength(uniqId));
                    TWGTask task = TWGTask.getTask(toid);
                    task.setTaskData(buf);
                    task.setTitleKey(pkgName);
                    try {
                        // Icons follow the new description's type, so an edit that turns an
                        // install package into an uninstall one also swaps the images.
                        if (PkgFactory.isInstall(getType(pkgDesc))) {
                            task.setImageSet(INSTALL_ICONS);
                        } else {
                            task.setImageSet(UNINSTALL_ICONS);
                        }
                        task.save();
                    } catch (TWGPersistentObjectSaveException e) {
                        TWGRas.error(262144L,
                                "TWGPackageTaskServer.CommandReceived() - Error TWGPersistentObjectSaveException.", e );
                        e.printStackTrace();
                    } catch (TWGTaskException e) {
                        TWGRas.error(262144L,
                                "TWGPackageTaskServer.CommandReceived() - Error TWGTaskException.", e );
                        e.printStackTrace();
                    }
                    // Save errors above are only logged; rc stays 1 and the command still
                    // succeeds.
                    rc = 1;
                    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - got toid. toid = " + toid);
                    // Notify WRSD of the updated package
                    try {
                        NotifyWRSDAboutPkgsCmd nc = new NotifyWRSDAboutPkgsCmd(TWGWRSDConstants.UPDATE_PKG, taskId, null);
                        defSN.SendAsynchCommand( nc );
                    } catch( ServiceNodeException sn) {
                        TWGRas.error(262144L,
                            "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Unable to regiester package with itech. Preceeding with deregistraion anyway", sn );
                    } catch( InterruptedException e) {
                        TWGRas.error(262144L,
                                "TWGPackageTaskServer.CommandReceived() - Error InterruptedException, Unable to register package with itech. Preceeding with deregistraion anyway", e );
                    }
                    // Backups are deleted only after the task update and the notice, so until this
                    // point both the old and the new files exist.
                    new File(pkgStoreDirectory + fileName + ".bk0").delete();
                    new File(pkgStoreDirectory + fileName + ".bk1").delete();
                } else if (rc == 9) {
                    logSuccessMsg = false;
                    new File(pkgStoreDirectory + fileName + ".fp").delete();
                    new File(pkgStoreDirectory + fileName + ".blk").delete();
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk0", pkgStoreDirectory + fileName + ".fp", true);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk1", pkgStoreDirectory + fileName + ".blk", true);
                } else {
                    logSuccessMsg = false;
                    new File(pkgStoreDirectory + fileName + ".fp").delete();
                    new File(pkgStoreDirectory + fileName + ".blk").delete();
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk0", pkgStoreDirectory + fileName + ".fp", true);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk1", pkgStoreDirectory + fileName + ".blk", true);
                }

                // Unlike the block variants, this case also sends a separate success or failure
                // command to the sender.
                if( rc == 1 ) {
                    sendSuccessCommand(cmd, taskId);
                } else {
                    sendFailureCommand(cmd);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgEditSaveGood" + "|" + user + "|" + pkgName );
                } else {
                    LogAuditMsg( "swpkgEditSaveBad" + "|" + user + "|" + pkgName );
                }
                break;
            }

            // Like EDIT_SAVE_SW_PKG, but the block arrives in the command: input 0 task id, 1
            // title, 2 description, 3 raw .blk bytes. No write lock is taken. Success deletes the
            // backups; rc 6 or 2 replaces the new files with the backups.
            case PackageTaskConstants.EDIT_SAVE_SW_PKG_BLK_SM: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Edit Save Software Package from block command. Small Block File. ");
                String pkgTitle = "";

                activeConsoles.addConsole(cmd.DestinationAddress());

                String taskId = null;
                String fileName = null;
                int rc;

                try {
                    taskId = (String) cmd.GetObjectFromInputParm(0);
                    fileName = PkgUtilities.taskIdToPkgId(taskId);
                    // The backups are moved before the title is read, so a failure from here on
                    // always has backups to restore; fileName is null only when the task id itself
                    // could not be read, which the restore below checks.
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".fp", pkgStoreDirectory + fileName + ".bk0", true);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".blk", pkgStoreDirectory + fileName + ".bk1", true);
                    pkgTitle = (String) cmd.GetObjectFromInputParm(1);
                    String pkgDesc = new String((char[]) cmd.GetObjectFromInputParm(2));
                    // The new .fp is written in UTF-8 with a trailing line break, as in the other
                    // handlers.
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".fp"));
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                    pw.println(pkgDesc);
                    pw.flush();
                    fos.flush();
                    pw.close();
                    fos.close();
                    fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".blk"));

                    byte[] temp = cmd.InputParm(3);
                    fos.write(temp);
                    fos.flush();
                    fos.close();

                    // Delete old tasks and create new empty tasks.
                    PkgUtilities.activateSubtaskAndWait(defSN, taskId, "deleteSrvSubtask");
                    long toid;
                    try {
                        toid = TWGTask.getTask(taskId).ObjectID();
                    } catch (InvalidObjectIDException invoide) {
                        // not a local task, ask the remote task manager
                        toid = TWGRemoteTaskManager.getToid(defSN, taskId);
                    }
                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,
                        "TWGPackageTaskServer.CommandReceived() - Got toid -  " + toid);

                    String uniqId = buildUniqueID(defSN);
                    int pkgReboot = 0;
                    byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(uniqId)+2];
                    IntelByteBuffer.WriteCompUnicode(buf, uniqId, 0);
                    IntelByteBuffer.WriteSHORT(buf, pkgReboot, IntelByteBuffer.GetCompUnicodeLength(uniqId));
                    TWGTask task = TWGTask.getTask(toid);
                    task.setTaskData(buf);
                    task.setTitleKey(pkgTitle);

                    // The task id is output 0 for the caller.
                    cmd.AddObjectAsOutputParm(taskId);
                    try {
                        if (PkgFactory.isInstall(getType(pkgDesc))) {
                            task.setImageSet(INSTALL_ICONS);
                        } else {
                            task.setImageSet(UNINSTALL_ICONS);
                        }
                        task.save();
                    } catch (TWGPersistentObjectSaveException e) {
                        e.printStackTrace();
                    } catch (TWGTaskException e) {
                        e.printStackTrace();
                    }
                    rc = 1;
                    try {
                        NotifyWRSDAboutPkgsCmd nc = new NotifyWRSDAboutPkgsCmd(TWGWRSDConstants.UPDATE_PKG, taskId, null);
                        defSN.SendAsynchCommand( nc );
                    } catch( ServiceNodeException sn) {
                        TWGRas.error(262144L,
                            "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Unable to register package with itech. Proceeding with deregistration anyway.", sn );
                    } catch( InterruptedException e) {
                        TWGRas.error(262144L,
                            "TWGPackageTaskServer.CommandReceived() - Error InterruptedException, Unable to register package with itech. Preceeding with degreistration anyways", e );
                    }

                } catch (IOException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer-Exception writing block file :" + e);
                    rc = 6;
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Exception writing .fp file.",e);
                    rc = 2;
                }

                if (rc == 1) {
                    new File(pkgStoreDirectory + fileName + ".bk0").delete();
                    new File(pkgStoreDirectory + fileName + ".bk1").delete();
                } else { // error code
                    logSuccessMsg = false;
                    // A null fileName means the failure came before any file was moved, so there
                    // is nothing to restore.
                    if (fileName != null) {
                        new File(pkgStoreDirectory + fileName + ".fp").delete();
                        new File(pkgStoreDirectory + fileName + ".blk").delete();
                        FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk0", pkgStoreDirectory + fileName + ".fp", true);
                        FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk1", pkgStoreDirectory + fileName + ".blk", true);
                    }
                }

                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgEditSaveGood" + "|" + user + "|" + pkgTitle );
                } else {
                    LogAuditMsg( "swpkgEditSaveBad" + "|" + user + "|" + pkgTitle );
                }
                break;
            }

            // Edit-save with a large block: input 0 task id, 1 description. After the backups and
            // the new .fp, a LargeFileWriterServiceNode is created with the task id, and its name
            // is returned to the sender.
            case PackageTaskConstants.EDIT_SAVE_SW_PKG_BLK_LG: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Edit Save package from block command. Large Block File.");

                String taskId = null;
                String fileName = null;

                activeConsoles.addConsole(cmd.DestinationAddress());
                int rc;
                try {
                    taskId = (String) cmd.GetObjectFromInputParm(0);
                    fileName = PkgUtilities.taskIdToPkgId(taskId);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".fp", pkgStoreDirectory + fileName + ".bk0", true);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".blk", pkgStoreDirectory + fileName + ".bk1", true);
                    String pkgDesc = new String((char[]) cmd.GetObjectFromInputParm(1));
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".fp"));
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                    pw.println(pkgDesc);
                    pw.flush();
                    fos.flush();
                    pw.close();
                    fos.close();
                    // Unlike the add case, the writer gets the task id instead of the reboot and
                    // health-check flags.
                    LargeFileWriterServiceNode lfw = new LargeFileWriterServiceNode(fileName, pkgStoreDirectory, pkgDesc, taskId);
                    // A failed Create deletes the new .fp, restores both backups here and sets rc
                    // 2.
                    if (!lfw.Create()) {
                        new File(pkgStoreDirectory + fileName + ".fp").delete();
                        FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk0", pkgStoreDirectory + fileName + ".fp", true);
                        FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk1", pkgStoreDirectory + fileName + ".blk", true);
                        rc = 2;
                    } else {
                        cmd.AddObjectAsOutputParm(lfw.Name());
                        rc = 1;
                    }
                } catch (IOException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, Exception creating large file writer.",e);
                    rc = 2;
                } catch (ServiceNodeClosedException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeClosedException, Exception  creating large file writer.",e);
                    rc = 2;
                } catch (BadServiceNodeImplException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error BadServiceNodeImplException, Exception creating large file writer.",e);
                    rc = 2;
                } catch (ServiceNodeException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Exception creating large file writer.",e);
                    rc = 2;
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Exception writing .fp file",e);
                    rc = 2;
                }

                // Once the node exists rc is 1 and both backups are deleted here, so the old .blk
                // is gone before any new block data has arrived.
                if (rc == 1) {
                    new File(pkgStoreDirectory + fileName + ".bk0").delete();
                    new File(pkgStoreDirectory + fileName + ".bk1").delete();
                } else {
                    logSuccessMsg = false;
                    if (fileName != null) {
                        new File(pkgStoreDirectory + fileName + ".fp").delete();
                        FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk0", pkgStoreDirectory + fileName + ".fp", true);
                        FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk1", pkgStoreDirectory + fileName + ".blk", true);
                    }
                }

                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());

                // Only failures are audited; the title comes from the task id, which is null when
                // input 0 could not be read.
                if (!logSuccessMsg) {
                    String pTitle = getPkgTitle( taskId );
                    LogAuditMsg( "swpkgEditSaveBad" + "|" + user + "|" + pTitle );
                }
                break;
            }

            // Releases the sender's write lock on the base name in input 0; success is reported
            // whether or not a lock was held.
            case PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Close Package for edit command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                String packageName = "";
                try {
                    packageName = (String) cmd.GetObjectFromInputParm(0);
                    twgAccessManager.releaseLockForWrite(packageName, cmd.DestinationAddress());
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Exception closing software package for edit.",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ObjectStreamException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, Exception closing software package for edit.",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());

                String title = getPkgTitle( "Tivoli|TWGSwPkg|" + packageName + ".blk" );
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgEditCloseGood" + "|" + user + "|" + title );
                } else {
                    LogAuditMsg( "swpkgEditCloseBad" + "|" + user + "|" + title );
                }
                break;
            }

            // Deletes a package: input 0 base name, 1 task id. Under a write lock it runs the
            // server delete subtask, deletes the task's jobs and the task, removes the .blk and
            // .fp and any .xml, .jar and .swh_log files, notifies WRSD and drops the task id from
            // every category. A history content update is sent after every attempt.
            case PackageTaskConstants.DELETE_SW_PACKAGE: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Delete package command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                String packName = "";
                String taskId = "";
                String title = "";
                try {
                    packName = (String) cmd.GetObjectFromInputParm(0);
                    taskId = (String) cmd.GetObjectFromInputParm(1);
                    // The title is read first, since the task is gone by the time the audit
                    // message is written.
                    title = getPkgTitle( taskId );

                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Deleting package " + packName + ". Package task ID " +taskId);
                    // The name is joined straight onto the store path for the file deletes below,
                    // so only a single plain path entry is accepted.
                    if (!isSinglePathComponent(packName)) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L,
                            "TWGPackageTaskServer.CommandReceived() - Error, invalid package name " + packName );
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } else if (twgAccessManager.lockForWrite(packName, cmd.DestinationAddress())) {
                        // Cause the server delete subtask to run
                        if ( TWGVersion.getVersion() / 100000 >= 2000 ) {
                            // When the version divided by 100000 is at least 2000,
                            // deleteSrvSubtask runs on the package task itself; otherwise the
                            // package task's data is copied onto the server task's
                            // deleteSrvSubtask and that subtask is run instead.
                            PkgUtilities.activateSubtaskAndWait(defSN, taskId, "deleteSrvSubtask");
                        } else {
                            long toid;
                            try {
                                toid = TWGTask.getTask("Tivoli|TWGSwDistribution|TWGSwDistServer").ObjectID();
                            } catch(InvalidObjectIDException invoide) {
                                toid = TWGRemoteTaskManager.getToid(defSN, "Tivoli|TWGSwDistribution|TWGSwDistServer");
                            }
                            TWGTask task = TWGTask.getTask(taskId);
                            byte[] td = task.getTaskData();
                            TWGSubtask subTask = TWGTask.getTask(toid).getSubtask("deleteSrvSubtask");
                            subTask.setSubtaskData(td);
                            task.save();
                            PkgUtilities.activateSubtaskAndWait(defSN, "Tivoli|TWGSwDistribution|TWGSwDistServer", "deleteSrvSubtask");
                        }

                        // Delete the jobs of the task before deleting the task itself
                        TWGTask task_to_delete = TWGTask.getTask(taskId);
                        // Jobs are removed before the task; an invalid object id is ignored so
                        // deletion goes on.
                        if (task_to_delete != null) {
                            try {
                                TWGJob.deleteJobsForTask(task_to_delete.ObjectID());
                            } catch(InvalidObjectIDException ioie) {
                            }
                        }

                        // The delete result decides whether files are touched at all.
                        int deleteRC = TWGTask.deleteTask(taskId);
                        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,
                                "TWGPackageTaskServer.CommandReceived() - rc from deleteTask =  " + deleteRC);
                        // Codes 0 and 2 both count as deleted; any other code fails the command
                        // and leaves every file in place.
                        if (deleteRC != 0L && deleteRC != 2L) {
                            TWGRas.error(262144L,
                                    "TWGPackageTaskServer.CommandReceived() - Error Unable to delete package task. Task ID = " + taskId);
                            logSuccessMsg = false;
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        } else {
                            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,
                                    "TWGPackageTaskServer.CommandReceived() - Successfully deleted package task. task ID = " + taskId);
                            // The .blk and .fp are deleted unconditionally; the other three are
                            // deleted only when present.
                            File f = new File(pkgStoreDirectory + packName + ".blk");
                            // A file that cannot be deleted is audited as bad at level 200 but the
                            // command still succeeds.
                            if (f.delete()) {
                                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Successfully deleted block file " + f.getAbsolutePath());
                                LogAuditMsg( "swpkgBlkDelGood" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                            } else {
                                TWGRas.error(262144L,"TWGPackageTaskServer.CommandReceived() - Error, Unable to delete block file " + f.getAbsolutePath() + " Preceeding with deregistration anyway.");
                                LogAuditMsg( "swpkgBlkDelBad" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                            }
                            f = new File(pkgStoreDirectory + packName + ".fp");
                            if (f.delete()) {
                                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Successfully deleted description file " + f.getAbsolutePath());
                                LogAuditMsg( "swpkgFpDelGood" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                            } else {
                                TWGRas.error(262144L,"TWGPackageTaskServer.CommandReceived() - Error, Unable to delete description file " + f.getAbsolutePath() + " Preceeding with deregistration anyway.");
                                LogAuditMsg( "swpkgFpDelBad" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                            }
                            f = new File(pkgStoreDirectory + packName + ".xml");
                            // Optional files are checked with exists first, so a package without
                            // XML logs nothing about it.
                            if ( f.exists() ) {
                                if (f.delete()) {
                                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Successfully deleted XML file " + f.getAbsolutePath());
                                    LogAuditMsg( "swpkgXmlDelGood" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                                } else {
                                    TWGRas.error(262144L,"TWGPackageTaskServer.CommandReceived() - Error, unable to delete the XML file " + f.getAbsolutePath() + " Preceeding with deregistration anyway");
                                    LogAuditMsg( "swpkgXmlDelBad" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                                }
                            }
                            f = new File(pkgStoreDirectory + packName + ".jar");
                            if ( f.exists() ) {
                                if (f.delete()) {
                                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Successfully deleted JAR file " + f.getAbsolutePath());
                                    LogAuditMsg( "swpkgJarDelGood" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                                } else {
                                    TWGRas.error(262144L,"TWGPackageTaskServer.CommandReceived() - Error, unable to delete the JAR file " + f.getAbsolutePath() + " Preceeding with degreistration anyway");
                                    LogAuditMsg( "swpkgJarDelBad" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                                }
                            }
                            f = new File(pkgStoreDirectory + packName + ".swh_log");
                            if ( f.exists() ) {
                                if (f.delete()) {
                                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Successfully deleted Software Health log " + f.getAbsolutePath());
                                    LogAuditMsg( "swpkgSWHLogDelGood" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                                } else {
                                    TWGRas.error(262144L,"TWGPackageTaskServer.CommandReceived() - Error, unable to delete the Software Health Log file " + f.getAbsolutePath() + " Preceeding with deregistration anyway");
                                    LogAuditMsg( "swpkgSWHLogDelBad" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                                }
                            }

                            try {
                                // DELETE_PKG tells WRSD the task id is gone; a send failure marks
                                // the audit as bad even though the files and the task are already
                                // deleted.
                                NotifyWRSDAboutPkgsCmd nc = new NotifyWRSDAboutPkgsCmd(TWGWRSDConstants.DELETE_PKG, taskId, null);
                                defSN.SendAsynchCommand( nc );
                            } catch( ServiceNodeException sn) {
                                logSuccessMsg = false;
                                TWGRas.error(262144L,
                                    "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Unable to register package with itech. Preceeding with deregistration anyway.", sn );
                            } catch( InterruptedException e) {
                                logSuccessMsg = false;
                                TWGRas.error(262144L,
                                    "TWGPackageTaskServer.CommandReceived() - Error InterruptedException, Unable to register package with itech. Preceeding with deregistration anyway." + e );
                            }
                            // Category task data lists package task ids, so the deleted id must be
                            // removed from each category that lists it.
                            removeDeletedPkgFromCategoryData(taskId);
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                        }

                        // Released whether the task delete succeeded or not.
                        twgAccessManager.releaseLockForWrite(packName, cmd.DestinationAddress());
                    } else {
                        logSuccessMsg = false;
                        TWGRas.error(262144L,
                            "TWGPackageTaskServer.CommandReceived() - Error Unable to lock package " + packName + " for delete." );
                        cmd.SetReturnCode(PackageTaskConstants.CANNOT_ACCESS_PACKAGE);
                    }
                } catch (ObjectStreamException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, Error while deleting package task.",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Error while deleting package task.",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch( TWGPersistentObjectSaveException posExc ) {
                    TWGRas.error(262144L,
                        "TWGPackageTaskServer.CommandReceived. Unable to save task:"+posExc);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                // Sent after every delete attempt, including lock and parameter failures.
                UpdateContentInfoCmd ucic = new UpdateContentInfoCmd("tivoli.softwaredist.history");
                try {
                    defSN.SendAsynchCommand(ucic);
                } catch( ServiceNodeClosedException sncx) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(sncx) );
                } catch( ServiceNodeException snx) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(snx) );
                } catch( InterruptedException ix) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(ix) );
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgTaskDelGood" + "|" + user + "|" + title );
                } else {
                    LogAuditMsg( "swpkgTaskDelBad" + "|" + user + "|" + title );
                }
                break;
            }

            // Checks the response file path in input 0, converted with FSTObject.toDisplay to its
            // display form before validation; the result is FILE_VALID or FILE_INVALID.
            case PackageTaskConstants.VALIDATE_RESPONSE_FILE:
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Validate response file command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String fileName = (String) cmd.GetObjectFromInputParm(0);
                    // The path arrives in its transfer form and must be converted before any local
                    // file access.
                    fileName = FSTObject.toDisplay(fileName);

                    if (InstallShieldEdit.validateResponseFile(fileName, false)) {
                        cmd.SetReturnCode(PackageTaskConstants.FILE_VALID);
                    } else {
                        cmd.SetReturnCode(PackageTaskConstants.FILE_INVALID);
                    }
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;

            // Same pattern as the response file check, using validateSetupFile on the converted
            // path.
            case PackageTaskConstants.VALIDATE_INST_SHIELD_SETUP_FILE:
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Validate Install Shield setup command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String fileName = (String) cmd.GetObjectFromInputParm(0);
                    fileName = FSTObject.toDisplay(fileName);

                    if (InstallShieldEdit.validateSetupFile(fileName, false))  {
                        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - return FILE_VALID. ");

                        cmd.SetReturnCode(PackageTaskConstants.FILE_VALID);

                    } else {
                        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - return FILE_INVALID. ");

                        cmd.SetReturnCode(PackageTaskConstants.FILE_INVALID);
                    }
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException.",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundExection.",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;

            // Parses the response file in input 0 into a ParsedResponseFile; when valid, output 0
            // is that object and output 1 a one-byte reboot flag read from the file's text.
            case PackageTaskConstants.PARSE_RESPONSE_FILE:
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Parse response file command.");
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String fileName = (String) cmd.GetObjectFromInputParm(0);
                    fileName = FSTObject.toDisplay(fileName);

                    InstallShieldEdit.ParsedResponseFile prf = new InstallShieldEdit.ParsedResponseFile(fileName);
                    if (prf.isValid()) {
                        cmd.SetReturnCode(PackageTaskConstants.FILE_VALID);
                        cmd.AddObjectAsOutputParm(prf);
                        BufferedReader in = null;
                        boolean reboot = false;
                        try {
                            in = new BufferedReader(new FileReader(fileName));
                            String line = null;
                            while ((line = in.readLine()) != null) {
                                // Every line starting with BootOption is checked and the last one
                                // wins; a value starting with 3 after the first = means reboot,
                                // e.g. BootOption=3 gives a flag byte of 2 and BootOption=0 gives
                                // 0.
                                if (line.startsWith("BootOption")) {
                                    reboot = line.substring(line.indexOf('=') + 1).startsWith("3");
                                }
                            }
                        } catch (IOException e) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                        } finally {
                            try {
                                if (in != null) {
                                    in.close();
                                }
                            } catch (IOException e) {
                                TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                            }
                        }
                        byte[] buf = new byte[1];
                        // The flag is 2 for reboot and 0 otherwise; a read error leaves it 0 while
                        // the return code stays FILE_VALID.
                        buf[0] = (byte)(reboot? 2 : 0);
                        cmd.AttachOutputParm(buf);
                    } else {
                        cmd.SetReturnCode(PackageTaskConstants.FILE_INVALID);
                    }
                } catch (NotSerializableException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error NotSerializableException." + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException" + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException" + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;

            // Stores an uninstall package with its block supplied: input 0 title, 1 description, 2
            // raw .blk bytes. It is registered as not update-assistant, with reboot 0 and no
            // health check; a null task id fails the command.
            case PackageTaskConstants.ADD_SW_UNINSTALL_BLK: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Add uninall block command.");
                String pkgTitle = "";
                activeConsoles.addConsole(cmd.DestinationAddress());
                String fileName = nextPkgFileName();
                if (twgAccessManager.lockForWrite(fileName, cmd.DestinationAddress())) {
                    try {
                        pkgTitle = (String) cmd.GetObjectFromInputParm(0);
                        String pkgDesc = new String((char[]) cmd.GetObjectFromInputParm(1));
                        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".fp"));
                        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                        pw.println(pkgDesc);
                        pw.flush();
                        fos.flush();
                        pw.close();
                        fos.close();
                        fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".blk"));

                        byte[] temp = cmd.InputParm(2);
                        fos.write(temp);
                        fos.flush();
                        fos.close();
                        // registerPackage is called with update-assistant false, reboot 0 and
                        // health check 0.
                        String taskId = registerPackage(pkgTitle, fileName, defSN, getType(pkgDesc), false, 0, 0);
                        if (taskId != null) {
                            cmd.AddObjectAsOutputParm(taskId);
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                        } else {
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                            logSuccessMsg = false;
                        }
                    } catch (IOException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, Exception writing block file.",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (ClassNotFoundException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, Exception writing .fp file.",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (ServiceNodeException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Exception registering package.",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (InterruptedException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error InterruptedException, Exception registering package.",e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    }
                    twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());
                } else {
                    logSuccessMsg = false;
                    cmd.SetReturnCode(PackageTaskConstants.CANNOT_ACCESS_PACKAGE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgCrtUninstGood" + "|" + user + "|" + pkgTitle );
                } else {
                    LogAuditMsg( "swpkgCrtUninstBad" + "|" + user + "|" + pkgTitle );
                }
                break;
            }

            // Returns a package's .fp bytes and its block headers: input 0 base name, 1 a byte
            // array whose first byte selects the header kind. Only a read lock is taken since
            // nothing is written.
            case PackageTaskConstants.GET_UNINSTALL_INFO: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - GetUnistall Info comamnd ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                FileInputStream fpIs = null;

                try {
                    String pkgName = (String) cmd.GetObjectFromInputParm(0);
                    byte[] blockType = cmd.InputParm(1);

                    // A refused read lock gives CANNOT_ACCESS_PACKAGE without touching the files.
                    if (twgAccessManager.lockForRead(pkgName, cmd.DestinationAddress())) {
                        try {
                            File fp = new File(pkgStoreDirectory + pkgName + ".fp");
                            byte[] thePack = new byte[(int) fp.length()];
                            fpIs = new FileInputStream(fp);
                            if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Rading the .fp file ");
                            // A single read fills the array sized from the file length.
                            fpIs.read(thePack);
                            cmd.AttachOutputParm(thePack);

                            // block type 0 returns the uninstall headers, anything else the full headers
                            if( blockType[0] == 0 ) {
                                cmd.AddObjectAsOutputParm(TWGBlockFuncs.pullUninstallHeaders(pkgStoreDirectory + pkgName + ".blk"));
                            } else {
                                cmd.AddObjectAsOutputParm(TWGBlockFuncs.pullHeaders(pkgStoreDirectory + pkgName + ".blk"));
                            }

                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                            if ( blockType[0] != 0 ) {
                                twgAccessManager.releaseLockForWrite(pkgName, cmd.DestinationAddress());
                            }
                        } catch (IOException e) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOExcpetion, Exception opening Software Packe for Uninstall.",e);
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                        } finally {
                            if (fpIs != null) {
                                try {
                                    fpIs.close();
                                    fpIs = null;
                                } catch (IOException e) {
                                    TWGRas.error(262144L, "TWGPaackageTaskServer.CommandReceived() Error\n" + DumpStackTrace.getStackTraceAsString(e));
                                }
                            }
                        }
                        // The read lock is released after both success and read failures.
                        twgAccessManager.releaseLockForRead(pkgName, cmd.DestinationAddress());
                    } else {
                        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - GET_UNISTALL_INFO 0 could not get write lock. ");
                        cmd.SetReturnCode(PackageTaskConstants.CANNOT_ACCESS_PACKAGE);
                    }

                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error Exception opening Software Packe for Uninstall.",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, Exception opeing Software Package for Uninstall",e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }

                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Reads the package definition out of an exported zip named in input 0 without
            // importing it. The last entry whose name ends with PackDef.fp is used; a missing
            // entry or an unknown size gives FILE_INVALID, and so does any IOException, including
            // a file that is not a zip.
            case PackageTaskConstants.GET_NATV_EXPORT_INFO: {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Software dist get native export info command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                BufferedInputStream is = null;
                try {
                    String fileName = (String) cmd.GetObjectFromInputParm(0);
                    fileName = FSTObject.toDisplay(fileName);
                    ZipFile theZip = new ZipFile(fileName);
                    ZipEntry fpEntry = null;
                    ZipEntry tmp = null;
                    for (Enumeration e = theZip.entries(); e.hasMoreElements();) {
                        tmp = (ZipEntry) e.nextElement();
                        if (tmp.getName().endsWith("PackDef.fp")) {
                            fpEntry = tmp;
                        }
                    }
                    // getSize returns -1 when the zip does not record the entry size.
                    if (fpEntry == null || fpEntry.getSize() == -1L) {
                        TWGRas.error(262144L, "This is not a valid native package.");
                        cmd.SetReturnCode(PackageTaskConstants.FILE_INVALID);
                    } else {
                        byte[] theFp = new byte[(int)fpEntry.getSize()];
                        is = new BufferedInputStream(theZip.getInputStream(fpEntry));
                        int read = 0;
                        int got = 0;
                        // Loops until the array is full or the stream ends, since one read call
                        // may return fewer bytes than asked for.
                        while (read < theFp.length && (got = is.read(theFp, read, theFp.length - read)) != -1) {
                            read += got;
                        }
                        cmd.AttachOutputParm(theFp);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                    }
                } catch (NotSerializableException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (IOException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    cmd.SetReturnCode(PackageTaskConstants.FILE_INVALID);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                        }
                    }
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Imports an exported zip: input 0 title, 1 zip path, 2 reboot Integer. The
            // definition's source paths are adjusted to the zip, the zip is unpacked to a temp dir
            // and a block is built from the adjusted definition; then that block, the zip's
            // PackDef.fp and any PackXML.xml and PackJAR.jar entries are copied into the store
            // under a new base name and the package is registered.
            case PackageTaskConstants.IMPORT_NATV_EXPORT: {
                if ( TWGRas.isTraceSW_DIST  ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Received native import command. ");
                String pkgTitle = "";
                String fileName = "";
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    pkgTitle = (String) cmd.GetObjectFromInputParm(0);
                    fileName = (String) cmd.GetObjectFromInputParm(1);
                    fileName = FSTObject.toDisplay(fileName);
                    ZipFile theZip;
                    try {
                        theZip = new ZipFile(fileName);
                        String destFileName = nextPkgFileName();
                        int pkgReboot = ((Integer)cmd.GetObjectFromInputParm(2)).intValue();

                        ZipEntry tmp = null;
                        ZipEntry fpEntry = null;
                        for (Enumeration e = theZip.entries(); e.hasMoreElements();) {
                            tmp = (ZipEntry) e.nextElement();
                            if (tmp.getName().endsWith("PackDef.fp")) {
                                fpEntry = tmp;
                            }
                        }

                        // The definition is parsed from the last entry ending in PackDef.fp, as in
                        // GET_NATV_EXPORT_INFO.
                        TWGPackageDefinition theFP = new TWGPackageDefinition(theZip.getInputStream(fpEntry));
                        // adjustFPSourcePaths rewrites the definition's source paths for this zip;
                        // the adjusted text is what the block build reads and what getType
                        // inspects.
                        theFP = PkgUtilities.adjustFPSourcePaths(theFP, theZip);
                        String pkgDesc = theFP.toString();
                        String tempPath = PackageMisc.getConTempDir();
                        // The zip is unpacked into the console temp directory before the build,
                        // which reads the files the adjusted definition names.
                        PkgUtilities.unzip(fileName, tempPath);

                        String tempFileName = PkgUtilities.getTempFile();
                        TWGFilePackContext fpc = null;
                        try {
                            // The build target is a fresh temp file prefix, so the block appears
                            // as tempFileName.blk and is then copied into the store.
                            fpc = new TWGFilePackContext(new ByteArrayInputStream(pkgDesc.getBytes("UTF8")), tempFileName);
                        } catch (UnsupportedEncodingException e) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                            // Every JVM must support UTF-8, so this branch is not expected; it
                            // throws Error rather than a checked exception.
                            throw new Error("UTF8 Encoding not found!!!");
                        }
                        // A nonzero build status is only logged; the copy below still runs and, if
                        // no .blk was produced, fails with an IOException that gives
                        // COMMAND_FAILURE.
                        if (fpc.fp_operation() != 0) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - BLK creation error");
                        }

                        // Copy the generated block file in 64 byte chunks, including a trailing partial chunk.
                        File blk = new File(tempFileName + ".blk");
                        // Each pass fills the 64-byte buffer as far as the stream allows, writes
                        // what it got and stops once a read returned -1: a 150-byte block is
                        // written as 64, 64 and 22 bytes, and a 128-byte one as 64, 64 and a final
                        // empty write.
                        BufferedInputStream is = new BufferedInputStream(new FileInputStream(blk));
                        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + destFileName + ".blk"));
                        byte[] b = new byte[64];
                        int read = 0;
                        int got = -1;
                        while (true) {
                            while (read < b.length && (got = is.read(b, read, b.length - read)) != -1) {
                                read += got;
                            }
                            fos.write(b, 0, read);
                            read = 0;
                            if (got == -1) {
                                break;
                            }
                        }
                        fos.flush();
                        fos.close();
                        is.close();

                        // Copy the package definition the same way in 8 byte chunks.
                        is = new BufferedInputStream(theZip.getInputStream(fpEntry));
                        // The store's .fp is the zip's original definition, not the adjusted one
                        // used for the build.
                        fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + destFileName + ".fp"));
                        b = new byte[8];
                        read = 0;
                        got = -1;
                        while (true) {
                            while (read < b.length && (got = is.read(b, read, b.length - read)) != -1) {
                                read += got;
                            }
                            fos.write(b, 0, read);
                            read = 0;
                            if (got == -1) {
                                break;
                            }
                        }
                        fos.flush();
                        fos.close();
                        is.close();

                        // The unpacked temp tree is removed before the XML and JAR entries are
                        // read, since those are copied from the zip itself.
                        PkgUtilities.deleteDir(new File(tempPath));

                        ZipEntry theXML = null;
                        for (Enumeration e = theZip.entries(); e.hasMoreElements();) {
                            tmp = (ZipEntry) e.nextElement();
                            if( tmp.getName().endsWith( "PackXML.xml" ) ) {
                                theXML = tmp;
                            }
                        }

                        boolean updateAssistantPkg = false;
                        if( null != theXML ) {
                            updateAssistantPkg = true;

                            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,
                            "TWGPackageTaskServer.CommandReceived() - writing XML file");

                            is = new BufferedInputStream(theZip.getInputStream(theXML));
                            fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + destFileName + ".xml"));
                            b = new byte[64];
                            read = 0;
                            got = -1;
                            // This copy writes only non-empty chunks; the outer loop repeats until
                            // a read returns -1.
                            while (read < b.length && (got = is.read(b, read, b.length - read)) != -1) {
                                read += got;
                            }
                            if (read != 0) {
                                fos.write(b, 0, read);
                                read = 0;
                            }
                            while (got != -1) {
                                while (read < b.length && (got = is.read(b, read, b.length - read)) != -1) {
                                    read += got;
                                }
                                if (read != 0) {
                                    fos.write(b, 0, read);
                                    read = 0;
                                }
                            }
                            fos.flush();
                            fos.close();
                            is.close();
                        }
                        for (Enumeration e = theZip.entries(); e.hasMoreElements();) {
                            tmp = (ZipEntry) e.nextElement();
                            if( tmp.getName().endsWith( "PackJAR.jar" ) ) {

                                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,
                                "TWGPackageTaskServer.CommandReceived() - writing JAR file");

                                // Only the first PackJAR.jar entry is copied; the break ends the
                                // scan.
                                byte[] buf = new byte[1024];
                                is = new BufferedInputStream(theZip.getInputStream(tmp), buf.length);
                                fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + destFileName + ".jar"), buf.length);

                                int len;
                                while ((len = is.read(buf)) > 0) {
                                    fos.write(buf, 0, len);
                                }
                                fos.flush();
                                fos.close();
                                is.close();
                                break;
                            }
                        }
                        theZip.close();

                        boolean canDoHealthCheck = false;
                        if (updateAssistantPkg) {

                            String newXMLFile = pkgStoreDirectory + destFileName + ".xml";
                            IBMUpdateBOM aBom = new IBMUpdateBOM();

                            // parseBOMFile reads the XML just copied to the store; health checking
                            // stays off when parsing fails or no XML was present.
                            if ( aBom.parseBOMFile( newXMLFile, 0 ) )
                            {
                                // Get the information ONLY from the FIRST package
                                IBMPkgTreeNode aNode = aBom.getFirstPkgInfo();
                                // Get the Health Check enablement
                                canDoHealthCheck = aNode.canPerformHealthCheck();
                            }
                        }

                        int healthCheckValue = canDoHealthCheck ? 1 : 0;

                        if( TWGRas.isTraceSW_DIST ) { TWGRas.debug(262144L,
                            "PackageTaskServiceNode.CommandReceived() - healthCheckValue = " + healthCheckValue); }

                        // The type is read from the adjusted definition's text with getType, and
                        // the health-check flag becomes 1 or 0.
                        String taskId = registerPackage(pkgTitle, destFileName, defSN, getType(pkgDesc), updateAssistantPkg, pkgReboot, healthCheckValue);

                        if (taskId == null) {
                            TWGRas.error(262144L,"TWGPackageTaskServer.CommandReceived() - Error Unable to register package");
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                            logSuccessMsg = false;
                        } else {
                            cmd.AddObjectAsOutputParm(taskId);
                            cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                        }
                    } catch (IOException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, IO Exception while importing package. " + e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (ServiceNodeException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ServiceNodeException, Unable to register package" + e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    } catch (InterruptedException e) {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error InterruptedException " + e);
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    }
                } catch (ObjectStreamException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                if (logSuccessMsg) {
                    // Import audits add the zip path as a fourth insert.
                    LogAuditMsg( "swpkgImportGood" + "|" + user + "|" + pkgTitle + "|" + fileName );
                    if ( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - native package import good. user = "
                        + user + " package title = " + pkgTitle + " filename = " + fileName );
                } else {
                    LogAuditMsg( "swpkgImportBad" + "|" + user + "|" + pkgTitle + "|" + fileName );
                    if ( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - native package import FAILED. user = "
                        + user + " package title = " + pkgTitle + " filename = " + fileName );
                }
                break;
            }

            // Replaces an uninstall package's files for an existing task: input 0 task id, 1
            // title, 2 description, 3 raw .blk bytes, with .bk0 and .bk1 backups. The task gets a
            // new unique id, reboot 0 and the new title; this case runs no deleteSrvSubtask,
            // changes no icons and sends no WRSD notice.
            case PackageTaskConstants.EDIT_SAVE_UNINSTALL_BLK: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Edit uninstall block command.");
                String pkgTitle = "";

                activeConsoles.addConsole(cmd.DestinationAddress());

                String taskId = null;
                String fileName = null;
                int rc;

                try {
                    taskId = (String) cmd.GetObjectFromInputParm(0);
                    fileName = PkgUtilities.taskIdToPkgId(taskId);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".fp", pkgStoreDirectory + fileName + ".bk0", true);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".blk", pkgStoreDirectory + fileName + ".bk1", true);
                    pkgTitle = (String) cmd.GetObjectFromInputParm(1);
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".fp"));
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos ,"UTF8"));
                    // The description is written straight from the input and not kept, so nothing
                    // else in this case depends on its type.
                    pw.println(new String((char[]) cmd.GetObjectFromInputParm(2)));
                    pw.flush();
                    fos.flush();
                    pw.close();
                    fos.close();
                    fos = new BufferedOutputStream(new FileOutputStream(pkgStoreDirectory + fileName + ".blk"));

                    byte[] temp = cmd.InputParm(3);
                    fos.write(temp);
                    fos.flush();
                    fos.close();

                    long toid;
                    try {
                        toid = TWGTask.getTask(taskId).ObjectID();
                    } catch (InvalidObjectIDException invoide) {
                        // not a local task, ask the remote task manager
                        toid = TWGRemoteTaskManager.getToid(defSN, taskId);
                    }
                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,
                        "TWGPackageTaskServer.CommandReceived() - Got toid - " + toid);

                    String uniqId = buildUniqueID(defSN);
                    int pkgReboot = 0;
                    byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(uniqId)+2];
                    IntelByteBuffer.WriteCompUnicode(buf, uniqId, 0);
                    IntelByteBuffer.WriteSHORT(buf, pkgReboot, IntelByteBuffer.GetCompUnicodeLength(uniqId));
                    TWGTask task = TWGTask.getTask(toid);
                    task.setTaskData(buf);
                    task.setTitleKey(pkgTitle);
                    // A save failure gives rc 2 and triggers the restore below.
                    task.save();

                    cmd.AddObjectAsOutputParm(taskId);
                    rc = 1;
                } catch (IOException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOExcpetion, Exception writing block file.",e);
                    rc = 2;
                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFOundException, Exception writing .fp file.",e);
                    rc = 2;
                } catch( TWGPersistentObjectSaveException posExc ) {
                    TWGRas.error(262144L,
                        "TWGPackageTaskServer.CommandReceived. Unable to save task:"+posExc);
                    rc = 2;
                }

                // On failure the new files are replaced by the backups; on success the backups are
                // deleted.
                if (rc != 1 && fileName != null) {
                    new File(pkgStoreDirectory + fileName + ".fp").delete();
                    new File(pkgStoreDirectory + fileName + ".blk").delete();
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk0", pkgStoreDirectory + fileName + ".fp", true);
                    FileSysFuncs.MoveFile(pkgStoreDirectory + fileName + ".bk1", pkgStoreDirectory + fileName + ".blk", true);
                } else {
                    new File(pkgStoreDirectory + fileName + ".bk0").delete();
                    new File(pkgStoreDirectory + fileName + ".bk1").delete();
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());

                cmd.SetReturnCode(rc);
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgCrtUninstGood" + "|" + user + "|" + pkgTitle );
                } else {
                    LogAuditMsg( "swpkgCrtUninstBad" + "|" + user + "|" + pkgTitle );
                }
                break;
            }

            // Takes a read lock on the base name in input 0 for the sender; it stays until
            // UNLOCK_PACKAGE_FOR_READ or until the periodic pass finds the sender disconnected.
            case PackageTaskConstants.LOCK_PACKAGE_FOR_READ:
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Lock package for read command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String fileName = (String) cmd.GetObjectFromInputParm(0);
                    if (twgAccessManager.lockForRead(fileName, cmd.DestinationAddress())) {
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                    } else {
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                    }
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException. " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException. " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;

            // A false release, such as when the sender holds no read lock, is reported as
            // CANNOT_ACCESS_PACKAGE.
            case PackageTaskConstants.UNLOCK_PACKAGE_FOR_READ:
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Unlock package for read command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String fileName = (String) cmd.GetObjectFromInputParm(0);
                    if (twgAccessManager.releaseLockForRead(fileName, cmd.DestinationAddress())) {
                        cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                    } else {
                        cmd.SetReturnCode(PackageTaskConstants.CANNOT_ACCESS_PACKAGE);
                    }
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException. " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException. " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;

            // Writes a zip at the server path in input 1 holding PackDef.fp, PackCont.blk and,
            // when present, PackXML.xml for the base name in input 0, under a read lock.
            // GET_NATV_EXPORT_INFO and IMPORT_NATV_EXPORT find these entries by suffix.
            case PackageTaskConstants.EXPORT_PACKAGE_SERVER: {
                if ( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Received export server command. ");
                String packName = "";
                String destName = "";
                activeConsoles.addConsole(cmd.DestinationAddress());
                ZipOutputStream zop = null;
                BufferedInputStream bisFp = null;
                BufferedInputStream bisBlk = null;
                BufferedInputStream bisXML = null;
                int rc;

                try {
                    packName = (String) cmd.GetObjectFromInputParm(0);
                    destName = (String) cmd.GetObjectFromInputParm(1);
                    destName = FSTObject.toDisplay(destName);
                    if (twgAccessManager.lockForRead(packName, cmd.DestinationAddress())) {
                        // The destination is converted to its display form before the zip is
                        // created on the server's file system.
                        zop = new ZipOutputStream(new FileOutputStream(destName));
                        zop.setComment("Tivoli IT Director Exported File Pack");
                        zop.putNextEntry(new ZipEntry("PackDef.fp"));
                        // One 128-byte buffer is reused for all three entries.
                        byte[] tmp = new byte[128];
                        bisFp = new BufferedInputStream(new FileInputStream(pkgStoreDirectory + packName + ".fp"));
                        int got;
                        while ((got = bisFp.read(tmp)) != -1) {
                            zop.write(tmp, 0 , got);
                        }
                        bisFp.close();
                        bisFp = null;
                        zop.flush();
                        zop.closeEntry();

                        zop.putNextEntry(new ZipEntry("PackCont.blk"));
                        bisBlk = new BufferedInputStream(new FileInputStream(pkgStoreDirectory + packName + ".blk"));
                        int blkGot;
                        while ((blkGot = bisBlk.read(tmp)) != -1) {
                            zop.write(tmp, 0 , blkGot);
                        }
                        bisBlk.close();
                        bisBlk = null;
                        zop.flush();
                        zop.closeEntry();

                        String xmlFilename = pkgStoreDirectory + packName + ".xml";
                        if ( new File( xmlFilename ).exists() ) {

                            if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Adding XML file to spb - filename = " + xmlFilename );
                            zop.putNextEntry(new ZipEntry("PackXML.xml"));
                            bisXML = new BufferedInputStream(new FileInputStream( xmlFilename ));

                            int xmlGot;
                            while ( ( xmlGot = bisXML.read(tmp) ) != -1) {
                                zop.write(tmp, 0 , xmlGot);
                            }
                            bisXML.close();
                            bisXML = null;
                            zop.flush();
                            zop.closeEntry();
                        }

                        rc = 1;
                        twgAccessManager.releaseLockForRead(packName, cmd.DestinationAddress());
                    } else {
                        logSuccessMsg = false;
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error Coulnd not get lock for read.");
                        rc = 5;
                    }
                } catch (ObjectStreamException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, Exception reading parms. " + e);
                    rc = 7;
                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFOundException, Exception reading parms. " + e);
                    rc = 7;
                } catch (IOException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, IOException writing zip. "  + e);
                    rc = 6;
                } finally {
                    try {
                        if (zop != null) {
                            zop.close();
                        }
                        if (bisFp != null) {
                            bisFp.close();
                        }
                        if (bisBlk != null) {
                            bisBlk.close();
                        }
                        if (bisXML != null) {
                            bisXML.close();
                        }
                    } catch (IOException e) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    }
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());

                String title = getPkgTitle( "Tivoli|TWGSwPkg|" + packName + ".blk" );
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgExportGood" + "|" + user + "|" + title + "|" + destName);
                } else {
                    LogAuditMsg( "swpkgExportBad" + "|" + user + "|" + title);
                }
                break;
            }

            // Returns the .fp bytes and any .xml bytes so the client can build the export itself,
            // under a read lock. On success the read lock is still held when the case ends; only a
            // read error releases it here.
            case PackageTaskConstants.EXPORT_PACKAGE_LOCAL: {
                if ( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Received export local command. ");
                String packageName = "";
                activeConsoles.addConsole(cmd.DestinationAddress());
                int rc = 0;
                FileInputStream xmlFis = null;

                try {
                    packageName = (String) cmd.GetObjectFromInputParm(0);
                    if (twgAccessManager.lockForRead(packageName, cmd.DestinationAddress())) {
                        try {
                            File fp = new File(pkgStoreDirectory + packageName + ".fp");
                            byte[] thePack = new byte[(int) fp.length()];
                            FileInputStream fpIs = new FileInputStream(fp);
                            fpIs.read(thePack);
                            fpIs.close();
                            cmd.AttachOutputParm(thePack);

                            // get XML file if it exists.
                            String xmlFilename = pkgStoreDirectory + packageName + ".xml";
                            fp = null;
                            fp = new File( xmlFilename );
                            if( fp.exists() ) {
                                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Adding XML file to output parms. file name = " + xmlFilename );
                                byte[] xmlData = new byte[ (int)fp.length() ];
                                xmlFis = new FileInputStream(fp);
                                xmlFis.read(xmlData);
                                xmlFis.close();
                                xmlFis = null;
                                cmd.AttachOutputParm(xmlData);
                            }
                            rc = 1;
                        } catch (IOException e) {
                            logSuccessMsg = false;
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, exception exporting package. " + e);
                            twgAccessManager.releaseLockForRead(packageName, cmd.DestinationAddress());
                            rc = 2;
                        } finally {
                            try {
                                if (xmlFis != null) {
                                    xmlFis.close();
                                }
                            } catch (IOException e) {
                                TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                            }
                        }
                    } else {
                        logSuccessMsg = false;
                        if( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Could not get read lock for packag. ");
                        rc = 5;
                    }
                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, exception in export local. " + e);
                    rc = 2;
                } catch (ObjectStreamException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, exception in export local. " + e);
                    rc = 2;
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                String title = getPkgTitle( "Tivoli|TWGSwPkg|" + packageName + ".blk" );
                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgExportGoodLocal" + "|" + user + "|" + title);
                } else {
                    LogAuditMsg( "swpkgExportBad" + "|" + user + "|" + title);
                }
                break;
            }

            // Starts a LargeFileReader thread given the block path, the sender's address and the
            // base name; success is reported once the thread has started, before any block data is
            // sent.
            case PackageTaskConstants.EXPORT_PACKAGE_LOCAL_SB: {
                if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Received export local send block command. ");
                String packName = "";
                activeConsoles.addConsole(cmd.DestinationAddress());

                try {
                    packName = (String) cmd.GetObjectFromInputParm(0);
                    String fileName = pkgStoreDirectory + packName + ".blk";
                    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Starting reader. ");
                    LargeFileReader lfr = new LargeFileReader(fileName, cmd.DestinationAddress(), packName);
                    lfr.start();
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_SUCCESS);
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjectStreamException, exception starting reader. " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, exception starting reader. " + e);
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Changes the package_title keyword in the .fp under a write lock: input 0 base name,
            // 1 new title, optional 2 task id for the WRSD notice. rc starts at 2, becomes 1 once
            // the file is rewritten and 5 on a refused lock.
            case PackageTaskConstants.RENAME_PACKAGE: {
                if ( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Rename package command. ");
                String fileName = "";
                String newName = "";
                activeConsoles.addConsole(cmd.DestinationAddress());
                int rc = 2;

                FileInputStream fis = null;
                OutputStreamWriter osw = null;

                try {
                    fileName = (String) cmd.GetObjectFromInputParm(0);
                    newName = (String) cmd.GetObjectFromInputParm(1);

                    if (twgAccessManager.lockForWrite(fileName, cmd.DestinationAddress())) {
                        fis = new FileInputStream(pkgStoreDirectory + fileName + ".fp");
                        TWGPackageDefinition packDef = new TWGPackageDefinition(fis);
                        fis.close();
                        fis = null;

                        // prepareValue formats the new title for the definition text before the
                        // whole definition is written back.
                        packDef.keywords.put("package_title", TWGPackageDefinition.prepareValue(newName));

                        // The rewritten .fp holds packDef.toString() in UTF-8, so its layout
                        // follows that method rather than the original file.
                        osw = new OutputStreamWriter(new FileOutputStream(pkgStoreDirectory + fileName + ".fp"),"UTF8");
                        String ps = packDef.toString();
                        osw.write(ps, 0, ps.length());
                        osw.flush();
                        osw.close();
                        osw = null;

                        rc = 1;
                        try {
                            // Input 2 is read only after the file is rewritten, so its absence
                            // cannot undo the rename.
                            String taskId = (String) cmd.GetObjectFromInputParm(2);

                            if ( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Trying to notify WRSD to change package " + taskId + " name to " + newName);
                            NotifyWRSDAboutPkgsCmd nc = new NotifyWRSDAboutPkgsCmd(TWGWRSDConstants.UPDATE_PKG, taskId, null);
                            defSN.SendAsynchCommand( nc );

                        } catch( Exception e) {
                            // Any failure reading the optional task id or sending the notice is
                            // logged only; the rename keeps rc 1.
                            TWGRas.error( 262144L, "TWGPackageTaskServer.CommandReceived() - Error Exception, Unable to register name change with itech." );
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandRecieved() - Error\n" + DumpStackTrace.getStackTraceAsString(e) );
                        }

                        twgAccessManager.releaseLockForWrite(fileName, cmd.DestinationAddress());

                    } else {
                        logSuccessMsg = false;
                        rc = 5;
                    }

                } catch (ClassNotFoundException e) {
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, exception reading paramters. " + e);
                    rc = 7;
                } catch (IOException e) {
                    // ObjectStreamException is a subclass of IOException, so an unreadable
                    // parameter lands here with rc 6 rather than 7.
                    logSuccessMsg = false;
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, exception writing file. " + e);
                    rc = 6;
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                        if (osw != null) {
                            osw.close();
                        }
                    } catch (IOException e) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                    }
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                String title = getPkgTitle( "Tivoli|TWGSwPkg|" + fileName + ".blk" );

                if (logSuccessMsg) {
                    LogAuditMsg( "swpkgRenameGood" + "|" + user + "|" + title + "|" + newName);
                } else {
                    LogAuditMsg( "swpkgRenameBad" + "|" + user + "|" + title + "|" + newName);
                }
                break;
            }

            // Returns the .fp bytes of the base name in input 0 under a read lock that is released
            // right after the read.
            case PackageTaskConstants.GET_FP_FILE: {
                if ( TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Get FP file command. ");
                activeConsoles.addConsole(cmd.DestinationAddress());
                int rc = 2;
                BufferedInputStream bis = null;
                try {
                    String packName = (String) cmd.GetObjectFromInputParm(0);
                    if( twgAccessManager.lockForRead(packName, cmd.DestinationAddress()) )  {
                        bis = new BufferedInputStream(new FileInputStream(pkgStoreDirectory + packName + ".fp"));
                        byte[] theFP = new byte[(int) (new File(pkgStoreDirectory + packName + ".fp").length())];
                        int read;
                        for (read = 0; read < theFP.length; read += bis.read(theFP, 0, theFP.length - read)) {
                        }
                        cmd.AttachOutputParm(theFP);
                        rc = 1;
                        twgAccessManager.releaseLockForRead(packName, cmd.DestinationAddress());
                    } else {
                        rc = 5;
                    }

                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFOundException, exception reading parameters. " + e);
                    rc = 7;
                } catch (IOException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, exception writing file. " + e);
                    rc = 6;
                } finally {
                    if (bis !=null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                        }
                    }
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Only checks that the file exists once converted to its display form; its content is
            // not examined.
            case PackageTaskConstants.UA_VALIDATE_FILE:
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - UA_VALIDATE_FILE command");
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String fileName = (String) cmd.GetObjectFromInputParm(0);
                    fileName = FSTObject.toDisplay(fileName);
                    File aFile = new File( fileName );
                    if (aFile.exists()) {
                        cmd.SetReturnCode(PackageTaskConstants.FILE_VALID);
                        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - response file valid (found)");
                    } else {
                        cmd.SetReturnCode(PackageTaskConstants.FILE_INVALID);
                        if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - response file NOT found. file name = " + fileName);
                    }
                } catch (ObjectStreamException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error, ObjectStreamException. msg = " + e.getMessage());
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error, ClassNotFoundException. msg = " + e.getMessage());
                    cmd.SetReturnCode(PackageTaskConstants.COMMAND_FAILURE);
                }
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;

            // Places a jar at the store path pkgId.jar: input 0 base name, 1 jar path. Both
            // separator kinds in the jar path become the platform separator first; a jar under the
            // temp data directory is moved, any other is copied. Missing or empty input gives 4.
            case PackageTaskConstants.ADD_JAR_TO_PACKAGE: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Add jar to pkg.");
                int rc = 1;
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String pkgId = (String) cmd.GetObjectFromInputParm(0);
                    String siJarIn = (String) cmd.GetObjectFromInputParm(1);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). pkg ID is " + pkgId);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). SI jar file is " + siJarIn);

                    if( null != pkgId && pkgId.length() > 0 && null != siJarIn && siJarIn.length() > 0 ) {
                        // Both replacements turn either slash into File.separatorChar, e.g.
                        // C:/t\x.jar becomes C:\t\x.jar where the separator is a backslash.
                        siJarIn = siJarIn.replace('\\', File.separatorChar);
                        siJarIn = siJarIn.replace('/', File.separatorChar);

                        // A plain text prefix test, e.g. temp dir /t and jar /t/x.jar match, so
                        // the jar is moved rather than copied.
                        if( siJarIn.startsWith( TWGEnvironment.getTempDataDirectory() ) ) {
                            FileSysFuncs.MoveFile(siJarIn, pkgStoreDirectory + pkgId + ".jar", true);
                        }
                        else {
                            FileSysFuncs.CopyFile(siJarIn, pkgStoreDirectory + pkgId + ".jar", true);
                        }

                    } else {
                        rc = 4;
                    }
                } catch ( ObjectStreamException ostrExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ObjectStreamException, Failed to get package paramters.",ostrExc);
                    rc = 7;
                } catch( ClassNotFoundException clnfExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ClassNotFoundException, Failed to get package parameters.",clnfExc);
                    rc = 7;
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Moves the file in input 0 to the path in input 1 after separator normalisation; a
            // false MoveFile result gives 6.
            case PackageTaskConstants.MOVE_FILE: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Move File");
                int rc = 1;
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String src = (String) cmd.GetObjectFromInputParm(0);
                    String dst = (String) cmd.GetObjectFromInputParm(1);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). Move " + src + " to " + dst);
                    src = src.replace('\\', File.separatorChar);
                    src = src.replace('/', File.separatorChar);
                    dst = dst.replace('\\', File.separatorChar);
                    dst = dst.replace('/', File.separatorChar);

                    // MoveFile with true as its third argument is the same call the edit-save
                    // handlers use for their backups.
                    if( !FileSysFuncs.MoveFile(src, dst, true) ) {
                        rc = 6;
                    }
                } catch ( ObjectStreamException ostrExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ObjectStreamException, Failed to get package paramters.",ostrExc);
                    rc = 7;
                } catch( ClassNotFoundException clnfExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ClassNotFoundException, Failed to get package parameters.",clnfExc);
                    rc = 7;
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Handles creating (code 48), updating (49) and renaming (51) a package category, each
            // backed by its own task whose data lists member package task ids. Input 0 holds the
            // name, package count, reboot and optional private and health-check shorts; one input
            // per package follows with its task id and reboot option; then, except on create, the
            // category task's object id; on rename, a new name object last.
            case PackageTaskConstants.CREATE_SW_PKG_CAT:
            case PackageTaskConstants.UPDATE_SW_PKG_CAT:
            case PackageTaskConstants.RENAME_SW_PKG_CAT: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Received CREATE/UPDATE/RENAME_SW_PKG_CAT command.");
                int rc = 2;
                short catreboot = 0;
                // privateCategory defaults to 1 and canDoSWHC to 0 when input 0 is too short to
                // hold them.
                short privateCategory = 1;
                short canDoSWHC = 0;
                activeConsoles.addConsole(cmd.DestinationAddress());
                String catName = null;
                String catID = null;
                String catTaskID = null;
                long catTaskOID = -1;
                TWGTask catTask = null;
                String newCatName = null;
                int numPkgs = 0;
                String[] pkgsTaskID = null;
                int[] pkgsRebootOption = null;
                IntValueSet pkgsTaskOID = new IntValueSet();
                long twgTaskCategoryOID = 0;

                try
                {
                    IntelByteBuffer tdf_buffer;

                    int j = 0;

                    // Inputs are consumed in order through j; after the package loop j points at
                    // the category task id input.
                    tdf_buffer = new IntelByteBuffer(cmd.InputParm(j++));
                    catName =  tdf_buffer.ReadCompUnicode();
                    numPkgs = tdf_buffer.ReadLONG();
                    catreboot = tdf_buffer.ReadSHORT();

                    // optional private category flag
                    int offset = tdf_buffer.GetOffset();
                    // The optional shorts are read only while bytes remain: a buffer ending after
                    // the reboot short keeps both defaults, one more short sets privateCategory,
                    // two more set both.
                    int buffLen = cmd.InputParmLength(j-1);
                    if (buffLen > offset) {
                        privateCategory = tdf_buffer.ReadSHORT();
                    }
                    // optional software health check flag
                    offset = tdf_buffer.GetOffset();
                    buffLen = cmd.InputParmLength(j-1);
                    if (buffLen > offset) {
                        canDoSWHC = tdf_buffer.ReadSHORT();
                    }

                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Category Name = " + catName);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Category reboot = " + catreboot);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Number of Packages found = " + numPkgs);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Private Category = " + privateCategory);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Software Health Check = " + canDoSWHC);

                    pkgsTaskID = new String[numPkgs];
                    pkgsRebootOption = new int[numPkgs];

                    for( int i = 0; i < numPkgs; i++ ) {
                        tdf_buffer = new IntelByteBuffer(cmd.InputParm(j++));
                        pkgsTaskID[i] = tdf_buffer.ReadCompUnicode();
                        // Object ids of known packages go into pkgsTaskOID for the framework
                        // category command, while every id read is kept in pkgsTaskID for the task
                        // data.
                        TWGTask task = TWGTask.getTask(pkgsTaskID[i]);
                        if (task != null) {
                            pkgsTaskOID.InsertValue((int)task.ObjectID());
                        }

                        // Each package's reboot option is an unsigned short after its id.
                        pkgsRebootOption[i] = tdf_buffer.ReadUSHORT();
                        if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Package Task ID = "
                            + pkgsTaskID[i]);
                        if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Package Reboot Option = "
                            + pkgsRebootOption[i]);
                    }

                    // Create has no category task yet, so only update and rename read its object
                    // id here.
                    if ( (int)cmd.CommandCode() != 48 ) {
                        tdf_buffer = new IntelByteBuffer(cmd.InputParm(j++));
                        catTaskOID = tdf_buffer.ReadLONG();
                        if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - " +
                            "Package Category Task OID = " + catTaskOID);

                        // A non-positive id is only logged; the code carries on.
                        if ( catTaskOID <= 0 ) {
                            TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - ERROR: Incorrect Task OID");
                        }
                    }

                    if ( (int)cmd.CommandCode() == 51 ) {
                        // The new name is a serialized String object, unlike the byte-buffer
                        // inputs before it.
                        newCatName = (String)cmd.GetObjectFromInputParm(j++);
                        if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - New Package Name = " + newCatName);
                    }

                } catch (ObjectStreamException ose) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ObjecetStreamExcpetion, failed to get Object parameters." + ose);
                    rc = 7;
                } catch (ClassNotFoundException cnfe) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFoundException, failed to get Object parameters: " + cnfe);
                    rc = 7;
                } catch ( InvalidObjectIDException ioe)
                {
                    // An invalid object id leaves rc at 2 and the code carries on with whatever
                    // was read.
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error InvalidObjectIDException, Invalid Object ID: " + ioe);
                }

                Properties props = null;
                // Create fills a task template from DynaCatTask.properties; a load failure is
                // logged and sets rc 6.
                if ( (int)cmd.CommandCode() == 48 ) {
                    props = new Properties();

                    Object args[] = {new String("")};
                    InputStream stream = null;
                    try
                    {
                        // The template is loaded from the classpath through TWGEnvironment.
                        stream = TWGEnvironment.getResourceAsStream("com/syrerio/twg/SoftwarePackageEditor/pkgeditbase/DynaCatTask.properties");
                        props.load(stream);
                    }
                    catch(IOException e)
                    {
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, unable to load properties file : " + e);
                        rc = 6;
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                            }
                        }
                    }

                    // The category id is the current time in milliseconds as decimal text, e.g.
                    // 1234567 would give a task id ending |SwCatPkg|1234567.
                    catID = String.valueOf(System.currentTimeMillis());

                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Create - Category ID = " + catID);

                    catTaskID = props.getProperty("ParentTaskID") + "|SwCatPkg|" + catID;
                    args[0] = catName;
                    // The template's Title and TaskID values are MessageFormat patterns whose {0}
                    // is replaced by the category name and by catTaskID respectively.
                    props.put("Title", MessageFormat.format(props.getProperty("Title"), args));
                    args[0] = catTaskID;
                    props.put("TaskID", MessageFormat.format(props.getProperty("TaskID"), args));

                    if ( canDoSWHC == 1 ) {
                        Integer[] theInt = new Integer[1];
                        int subtaskID = 5; // slots 0 to 4 are used, so start at five
                        // SWH Check subtask
                        theInt[0] = new Integer(subtaskID);
                        props.put(MessageFormat.format("Subtask.{0}.ID", theInt), "swhCheck");
                        props.put(MessageFormat.format("Subtask.{0}.Menu", theInt), "swhCheckMenuItem,400");
                        props.put(MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
                        props.put(MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:true | client:ignore | targeted:none");

                        subtaskID++;

                        // SWH Check Report subtask
                        theInt[0] = new Integer(subtaskID);
                        props.put(MessageFormat.format("Subtask.{0}.ID", theInt), "swhCheckReport");
                        props.put(MessageFormat.format("Subtask.{0}.Menu", theInt), "swhCheckReportMenuItem,401");
                        props.put(MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
                        props.put(MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:true | client:ignore | targeted:none");
                    }
                } else {

                    // For update and rename, catID is the text after the last | of the existing
                    // task id, the same id that create built.
                    catTask = TWGTask.getTask(catTaskOID);
                    catTaskID = catTask.getID();
                    int sepIndex = catTaskID.lastIndexOf('|');
                    if( sepIndex == -1 ) {
                        throw new IllegalArgumentException("Invalid Software Package Category Task ID: " + catTaskID);
                    }
                    catID = catTaskID.substring(sepIndex + 1);

                    byte[] t_buf = TWGTask.getTask(catTaskOID).getTaskData();
                    IntelByteBuffer buffer = new IntelByteBuffer(t_buf);

                    if ( null == buffer ) {
                        TWGRas.error(262144L, " NULL buffer");
                    }

                    try
                    {
                        // Skips the encoded category id, reads the package count, then moves 6
                        // bytes past the count and reboot short; e.g. an id taking 16 bytes puts
                        // the count at offset 16 and the first package at 22. After each package's
                        // id and reboot short, the next LONG is the framework category id stored
                        // at create.
                        int offset = IntelByteBuffer.GetCompUnicodeLength(catID);
                        buffer.SetOffset( offset );
                        int oldNumPkgs = buffer.ReadLONG();

                        offset += 6;
                        buffer.SetOffset( offset );

                        for ( int i = 0; i < oldNumPkgs; i++ ) {
                            buffer.ReadCompUnicode();
                            buffer.ReadUSHORT();
                        }

                        twgTaskCategoryOID = buffer.ReadLONG();
                    } catch ( NullPointerException npx )
                    {
                        // A NullPointerException, e.g. from a task with no data, leaves
                        // twgTaskCategoryOID at 0, which skips the framework update below.
                        npx.printStackTrace();
                    }
                }

                ServiceNode mySN = null;
                try {
                    // A separate node is opened for the category commands and closed at the end of
                    // this block.
                    mySN = new ServiceNode();
                    if( null != mySN ) {
                        if ( (int)cmd.CommandCode() == 48 ) {
                            // The category task is created from the filled template with the same
                            // extension class as package tasks.
                            catTask = new TWGSoftwarePackageTask(props, "com.syrerio.twg.SoftwarePackageEditor.TWGSwPackageExtension");
                            catTaskOID = catTask.ObjectID();
                            if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - PkgCatTask OID = " + catTaskOID);

                            CreateTaskCategoryCmd catCmd = null;

                            if( null != catTask )
                            {
                                // The framework category is created under the category task's
                                // parent, with the member package object ids and a user list.
                                long parentOID = catTask.getParent().ObjectID();

                                StringValueSet usersList = new StringValueSet();
                                // A private category lists only the requesting user, looked up
                                // again from the sender's address; a shared one lists *.
                                if ( privateCategory == 1 )
                                {
                                    usersList.InsertValue(getUser(cmd.DestinationAddress()));
                                } else {
                                    usersList.InsertValue("*");
                                }
                                if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - usrsList = "
                                    + usersList);
                                catCmd = new CreateTaskCategoryCmd(catName, null, (int)parentOID, pkgsTaskOID, usersList, (int)catTaskOID, 3);
                                mySN.SendCommand(catCmd);

                                // The framework category id returned here is stored in the task
                                // data written below, which lets update, rename and delete find it
                                // again.
                                twgTaskCategoryOID = catCmd.getTaskCategoryID();
                                if ( twgTaskCategoryOID <= 0 ) {
                                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - ERROR: TWGTaskCategory could not be set");
                                }
                            } else {
                                TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error: No Category ConTask");
                            }
                        } else if ( (int)cmd.CommandCode() == 49 || (int)cmd.CommandCode() == 51 ) {

                            ChangeTaskCategoryCmd catCmd = null;

                            // Update and rename change the framework category only when its id was
                            // found in the task data.
                            if( twgTaskCategoryOID > 0 ) {

                                if ( (int)cmd.CommandCode() == 49 )
                                {
                                    StringValueSet usersList = new StringValueSet();
                                    if ( privateCategory == 1 )
                                    {
                                        usersList.InsertValue(getUser(cmd.DestinationAddress()));
                                    } else {
                                        usersList.InsertValue("*");
                                    }
                                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - usrsList 2= " + usersList);
                                    // Update replaces name, members and user list; rename passes
                                    // only the new name.
                                    catCmd = new ChangeTaskCategoryCmd(twgTaskCategoryOID, catName, pkgsTaskOID, usersList);
                                } else {
                                    catCmd = new ChangeTaskCategoryCmd(twgTaskCategoryOID, newCatName);
                                }
                                mySN.SendCommand(catCmd);
                            }
                        }

                        // set the TWGTask task data for Add and Edit
                        if( (int)cmd.CommandCode() == 48 || (int)cmd.CommandCode() == 49 ) {

                            IntelByteBuffer buffer = null;

                            if ( catTaskOID > 0 ) {
                                // Fixed part of the task data: 4 bytes package count, 2 reboot, 4
                                // framework category id and 2 private flag, after the encoded
                                // category id; each package adds its encoded id and 2 bytes. E.g.
                                // a 16-byte id and two packages of 30 bytes each need 16 + 12 + 32
                                // + 32 = 92 bytes.
                                int bufSize = IntelByteBuffer.GetCompUnicodeLength(catID) + 4 + 2 + 2 + 4;
                                for( int i = 0; i < numPkgs; i++ ) {
                                    bufSize += IntelByteBuffer.GetCompUnicodeLength(pkgsTaskID[i])+2;
                                }
                                buffer = new IntelByteBuffer(bufSize);

                                // Order: category id, count, reboot, then id and reboot option per
                                // package, then framework category id and private flag; the update
                                // and delete readers and removeDeletedPkgFromCategoryData read in
                                // this order.
                                buffer.WriteCompUnicode(catID);
                                buffer.WriteLONG(numPkgs);
                                buffer.WriteSHORT(catreboot);
                                for( int i = 0; i < numPkgs; i++ ) {
                                    buffer.WriteCompUnicode(pkgsTaskID[i]);
                                    buffer.WriteUSHORT(pkgsRebootOption[i]);
                                }
                                // The long object id is cast to int for the 4-byte field.
                                buffer.WriteLONG((int)twgTaskCategoryOID);
                                buffer.WriteSHORT(privateCategory);
                            }

                            if ( null != buffer ) {
                                // The buffer becomes the task data of the new task on create or
                                // the existing one on update.
                                catTask.setTaskData(buffer.GetBuffer());
                                catTask.save();
                                rc = 1;
                            } else {
                                TWGRas.error(262144L,  "ERROR: Empty Task Data");
                            }
                        } else if ( (int)cmd.CommandCode() == 51 ) {
                            // Rename only changes the task's title key; the task data holds no
                            // name.
                            if (null != newCatName && catTaskOID > 0) {
                                catTask.setTitleKey( newCatName );
                                catTask.save();
                                rc = 1;
                            } else {
                                TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error renaming Package Category = " + catName);
                                rc = 2;
                            }
                        }

                        mySN.Close();
                        mySN = null;
                    } else {
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - ERROR: NULL Service Node");
                    }
                } catch (InvalidObjectIDException ioie)
                {
                    ioie.printStackTrace();
                    rc = 2;
                } catch (InterruptedException ie)
                {
                    ie.printStackTrace();
                    rc = 2;
                } catch (TWGTaskCreationException tce)
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error TWGTasCreationException, unable to create task : " + tce);
                    rc = 2;
                } catch (ServiceNodeException sne)
                {
                    TWGRas.error(262144L, "Unable to create a service node : " + sne);
                    rc = 2;
                } catch( TWGPersistentObjectSaveException posExc ) {
                    TWGRas.error(262144L,
                        "TWGPackageTaskServer.CommandReceived. Unable to save task:"+posExc);
                    rc = 2;
                }

                // Success needs both rc 1 and a known task id; any other outcome sends the failure
                // command and audits as bad.
                if( catTaskID != null && rc == 1) {
                    sendSuccessCommand(cmd, catTaskID);
                } else {
                    logSuccessMsg = false;
                    sendFailureCommand(cmd);
                }

                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                if ( logSuccessMsg ) {
                    // Audit keys follow the code: 51 rename with old and new names, 48 add, 49
                    // edit-save.
                    if ( cmd.CommandCode() == 51L ) {
                        LogAuditMsg("swpkgCatRenameGood" + "|" + user + "|" + catName + "|" + newCatName);
                    } else if ( cmd.CommandCode() == 48L ) {
                        LogAuditMsg("swpkgCatAddGood" + "|" + user + "|" + catName );
                    } else if ( cmd.CommandCode() == 49L ) {
                        LogAuditMsg("swpkgCatEditSaveGood" + "|" + user + "|" + catName);
                    }
                } else {
                    if ( cmd.CommandCode() == 51L ) {
                        LogAuditMsg("swpkgCatRenameBad" + "|" + user + "|" + catName + "|" + newCatName);
                    } else if ( cmd.CommandCode() == 48L ) {
                        LogAuditMsg("swpkgCatAddBad" + "|" + user + "|" + catName );
                    } else if ( cmd.CommandCode() == 49L ) {
                        LogAuditMsg("swpkgCatEditSaveBad" + "|" + user + "|" + catName);
                    }
                }
                break;
            }

            // Deletes a category: input 0 holds the name and package count, then one input per
            // package, then the category task's object id. It reads the framework category id from
            // the task data, deletes that category, removes the category's .swh_log file from the
            // store and reports the result.
            case PackageTaskConstants.DELETE_SW_PKG_CAT: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Received DELETE_SW_PKG_CAT command.");
                int rc = 2;
                activeConsoles.addConsole(cmd.DestinationAddress());
                String catName = null;
                String catTaskID = null;
                long catTaskOID = -1;
                TWGTask catTask = null;
                String newCatName = null;
                int numPkgs = 0;
                String[] pkgsTaskID = null;
                int[] pkgsRebootOption = null;
                IntValueSet pkgsTaskOID = new IntValueSet();
                long twgTaskCategoryOID = 0;

                try
                {
                    IntelByteBuffer tdf_buffer;

                    int j = 0;

                    tdf_buffer = new IntelByteBuffer(cmd.InputParm(j++));
                    catName =  tdf_buffer.ReadCompUnicode();
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Category Name = " + catName);

                    numPkgs = tdf_buffer.ReadLONG();
                    // The reboot short is read and discarded.
                    tdf_buffer.ReadSHORT();
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Number of Packages found = " + numPkgs);

                    pkgsTaskID = new String[numPkgs];
                    pkgsRebootOption = new int[numPkgs];

                    for( int i = 0; i < numPkgs; i++ ) {
                        tdf_buffer = new IntelByteBuffer(cmd.InputParm(j++));
                        pkgsTaskID[i] = tdf_buffer.ReadCompUnicode();
                        if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Package Task ID = "
                            + pkgsTaskID[i]);
                        TWGTask task = TWGTask.getTask(pkgsTaskID[i]);
                        if (task != null) {
                            pkgsTaskOID.InsertValue((int)task.ObjectID());
                        }

                        pkgsRebootOption[i] = tdf_buffer.ReadUSHORT();
                        if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Package Reboot Option = "
                            + pkgsRebootOption[i]);
                    }

                    tdf_buffer = new IntelByteBuffer(cmd.InputParm(j++));
                    catTaskOID = tdf_buffer.ReadLONG();
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Package Category Task OID = " +
                        catTaskOID);

                    if ( catTaskOID <= 0 ) {
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - ERROR: Incorrect Task OID");
                    }

                } catch ( InvalidObjectIDException ioe)
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error InvalidObjectIDException, Invalid Object ID: " + ioe);
                }

                catTask = TWGTask.getTask(catTaskOID);
                catTaskID = catTask.getID();

                if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - catTaskID = " + catTaskID);

                byte[] t_buf = TWGTask.getTask(catTaskOID).getTaskData();
                IntelByteBuffer buffer = new IntelByteBuffer(t_buf);

                if ( null == buffer ) {
                    TWGRas.error(262144L, " NULL buffer");
                }

                try
                {
                    // ResetStart(0) reads from the start, walking id, count, reboot and package
                    // entries to reach the framework category id.
                    buffer.ResetStart(0);

                    String t_1 = buffer.ReadCompUnicode();
                    int t_numPkgs = buffer.ReadLONG();

                    buffer.ReadSHORT();
                    for ( int j = 0; j < t_numPkgs; j++ ) {
                        t_1 = buffer.ReadCompUnicode();
                        buffer.ReadUSHORT();
                    }

                    twgTaskCategoryOID = buffer.ReadLONG();
                } catch ( NullPointerException npx )
                {
                    npx.printStackTrace();
                }

                ServiceNode mySN = null;
                try {
                    mySN = new ServiceNode();
                    if( null != mySN ) {

                        DeleteTaskCategoryCmd catCmd = null;

                        // With no id found nothing is deleted and rc stays 2.
                        if( twgTaskCategoryOID > 0 ) {
                            catCmd = new DeleteTaskCategoryCmd(twgTaskCategoryOID);
                            mySN.SendCommand(catCmd);
                            rc = 1;
                        }
                        mySN.Close();
                        mySN = null;
                    } else {
                        TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - ERROR: NULL Service Node");
                    }
                } catch ( InterruptedException ie )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - Error, IntrruptedException", ie);
                    rc = 2;
                } catch (ServiceNodeException sne)
                {
                    TWGRas.error(262144L, "Unable to create a service node : ", sne);
                    rc = 2;
                }

                // Remove the software health log of the deleted category
                if (catTaskID != null) {
                    // The health log is named after the text after the last |, e.g. a task id
                    // ending |SwCatPkg|123 gives 123.swh_log; it is removed whatever the delete
                    // result.
                    String pkgName = catTaskID.substring( catTaskID.lastIndexOf("|") + 1 );
                    File f = new File(pkgStoreDirectory + pkgName + ".swh_log");
                    if ( f.exists() ) {
                        if (f.delete()) {
                            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Successfully deleted Software Health Log " + f.getAbsolutePath());
                            LogAuditMsg( "swpkgSWHLogDelGood" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                        } else {
                            TWGRas.error(262144L,"TWGPackageTaskServer.CommandReceived() - Error, unable to delete the Software Health Log file " + f.getAbsolutePath() + " Preceeding with deregistration anyway");
                            LogAuditMsg( "swpkgSWHLogDelBad" + "|" + user + "|" + f.getAbsolutePath(), 200 );
                        }
                    }
                }

                if( catTaskID != null && rc == 1 ) {
                    sendSuccessCommand(cmd, catTaskID);
                } else {
                    logSuccessMsg = false;
                    sendFailureCommand(cmd);
                }

                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                if ( logSuccessMsg ) {
                    LogAuditMsg("swpkgCatDelGood" + "|" + user + "|" + catName );
                } else {
                    LogAuditMsg("swpkgCatDelBad" + "|" + user + "|" + catName);
                }
                break;
            }

            case PackageTaskConstants.EXPORT_TIVOLI_PACKAGE_SERVER:
                if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Received EXPORT_TIVOLI_PACKAGE_SERVER command.");
                // All console, audit and return code handling for this command happens inside
                // exportPkgInTivoliFmt and its cleanUp.
                exportPkgInTivoliFmt( cmd );
                break;

            // Returns the whole .blk of the base name in input 0 in one output parameter; the name
            // must be a single path entry and no lock is taken.
            case PackageTaskConstants.GET_BLK_FILE: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( 262144L, "TWGPackageTaskServer.CommandReceived() - Get BLK file command." );
                activeConsoles.addConsole( cmd.DestinationAddress() );
                int rc = 2;
                BufferedInputStream blkBis = null;
                try {

                    String packName = (String) cmd.GetObjectFromInputParm( 0 );
                    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( 262144L, "TWGPackageTaskServer.CommandReceived() - BLK file name = " + packName );
                    // A rejected name throws FileNotFoundException so it lands in the IOException
                    // branch with code 6.
                    if ( !isSinglePathComponent( packName ) ) {
                        throw new FileNotFoundException( "invalid package name " + packName );
                    }
                    blkBis = new BufferedInputStream( new FileInputStream ( pkgStoreDirectory + packName + ".blk" ) );
                    long fileSize = new File( pkgStoreDirectory + packName + ".blk" ) .length();
                    // The array length is the file size cast to int.
                    byte[] theBLK = new byte[ (int)fileSize ];
                    int read;
                    for ( read = 0; read < theBLK.length; read += blkBis.read( theBLK, 0, theBLK.length - read ) ) {
                    }

                    if ( TWGRas.isTraceSW_DIST ) TWGRas.debug( 262144L, "TWGPackageTaskServer.CommandReceived(). num bytes read = " + read );

                    cmd.AttachOutputParm( theBLK );
                    rc = 1;
                } catch ( ClassNotFoundException e ) {
                    TWGRas.error( 262144L, "TWGPackageTaskServer.CommandReceived() - Error ClassNotFOundException, exception reading parameters. "+ e );
                    rc = 7;
                } catch (IOException e) {
                    TWGRas.error( 262144L, "TWGPackageTaskServer.CommandReceived() - Error IOException, exception reading BLK file. " + e );
                    rc = 6;
                } finally {
                    if ( blkBis != null ) {
                        try {
                            blkBis.close();
                        } catch (IOException e) {
                            TWGRas.error( 262144L, "TWGPackageTaskServer.CommandReceived() - Error\n" + DumpStackTrace.getStackTraceAsString(e) );
                        }
                    }
                }
                cmd.SetReturnCode( rc );
                activeConsoles.removeConsole( cmd.DestinationAddress() );
                break;
            }

            // Copies the file in input 0 to the path in input 1 after separator normalisation; a
            // false CopyFile result gives 6.
            case PackageTaskConstants.COPY_FILE: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Copy File");
                int rc = 1;
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String src = (String) cmd.GetObjectFromInputParm(0);
                    String dst = (String) cmd.GetObjectFromInputParm(1);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). Copy " + src + " to " + dst);
                    src = src.replace('\\', File.separatorChar);
                    src = src.replace('/', File.separatorChar);
                    dst = dst.replace('\\', File.separatorChar);
                    dst = dst.replace('/', File.separatorChar);

                    if( !FileSysFuncs.CopyFile(src, dst, true) ) {
                        rc = 6;
                    }
                } catch ( ObjectStreamException ostrExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ObjectStreamException, Failed to get package paramters.",ostrExc);
                    rc = 7;
                } catch( ClassNotFoundException clnfExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ClassNotFoundException, Failed to get package parameters.",clnfExc);
                    rc = 7;
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Builds a jar at the path in input 0 from the path in input 1 through
            // PkgUtilities.jarItUp with both flags false; missing input gives 4 and a false result
            // 6.
            case PackageTaskConstants.CREATE_JAR: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - Create jar.");
                int rc = 1;
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String jarFile = (String) cmd.GetObjectFromInputParm(0);
                    String jarSource = (String) cmd.GetObjectFromInputParm(1);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). jar file is " + jarFile);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). jar source path is " + jarSource);

                    if( null != jarFile && jarFile.length() > 0 && null != jarSource && jarSource.length() > 0 ) {
                        jarFile = jarFile.replace('\\', File.separatorChar);
                        jarFile = jarFile.replace('/', File.separatorChar);
                        jarSource = jarSource.replace('\\', File.separatorChar);
                        jarSource = jarSource.replace('/', File.separatorChar);

                        if ( !PkgUtilities.jarItUp(jarSource, jarFile, false, false) ) {
                            rc = 6;
                        }

                    } else {
                        rc = 4;
                    }
                } catch ( ObjectStreamException ostrExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ObjectStreamException, Failed to get package paramters.",ostrExc);
                    rc = 7;
                } catch( ClassNotFoundException clnfExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ClassNotFoundException, Failed to get package parameters.",clnfExc);
                    rc = 7;
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Returns pkgStoreDirectory, with its trailing separator, as output 0.
            case PackageTaskConstants.GET_PKG_STORE_PATH: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - get SWD pkg store path.");
                int rc = 1;
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    cmd.AddObjectAsOutputParm(pkgStoreDirectory);
                } catch (NotSerializableException e) {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived() - NotSerializableException."+ e );
                    rc = 2;
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Unpacks the jar in input 0 into the path in input 1 through PkgUtilities.unJar with
            // both flags false; missing input gives 4 and a false result 6.
            case PackageTaskConstants.UNJAR: {
                if ( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived() - unjar.");
                int rc = 1;
                activeConsoles.addConsole(cmd.DestinationAddress());
                try {
                    String jarFile = (String) cmd.GetObjectFromInputParm(0);
                    String unJarPath = (String) cmd.GetObjectFromInputParm(1);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). jar file is " + jarFile);
                    if( TWGRas.isTraceSW_DIST ) TWGRas.debug(262144L,"TWGPackageTaskServer.CommandReceived(). unjar path is " + unJarPath);

                    if( null != jarFile && jarFile.length() > 0 && null != unJarPath && unJarPath.length() > 0 ) {
                        jarFile = jarFile.replace('\\', File.separatorChar);
                        jarFile = jarFile.replace('/', File.separatorChar);
                        unJarPath = unJarPath.replace('\\', File.separatorChar);
                        unJarPath = unJarPath.replace('/', File.separatorChar);

                        if ( !PkgUtilities.unJar(jarFile, unJarPath, false, false) ) {
                            rc = 6;
                        }

                    } else {
                        rc = 4;
                    }
                } catch ( ObjectStreamException ostrExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ObjectStreamException, "+ ostrExc );
                    rc = 7;
                } catch( ClassNotFoundException clnfExc )
                {
                    TWGRas.error(262144L, "TWGPackageTaskServer.CommandReceived(). ClassNotFoundException, "+ clnfExc );
                    rc = 7;
                }
                cmd.SetReturnCode(rc);
                activeConsoles.removeConsole(cmd.DestinationAddress());
                break;
            }

            // Unknown codes are traced as errors and get no return code here.
            default:
                TWGRas.error(262144L, "TWGPackageTaskServer.commandCOmplete() - unknown command code of " + cmd.CommandCode());
                break;
            }
            if ( TWGRas.isTraceSW_DIST ) TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.CommandReceived()");
            // true is returned for every command, known or not.
            return true;
        }


	/**
	 * Walks every task category, skips default ones, and reads each category's executable task
	 * data in the layout the category commands write. When an entry equals the removed task id,
	 * the data is rebuilt without it, the count lowered by one, and saved; every category is
	 * checked the same way.
	 */
	private void removeDeletedPkgFromCategoryData(String taskIdRemoved) {
		if (TWGRas.isTraceSW_DIST){
			TWGRas.entry(262144L,
					"Entering TWGPackageTaskServer.removeDeletedPkgFromCategoryData() taskId = "
						+ taskIdRemoved);		//$NON-NLS-1$

		}
		// The TWGTaskCategory class is looked up once and cached in the outer class's static
		// field.
		Enumeration enumeration =		
			TWGObject.AllObjects(
				(TWGPackageTaskServer.class$com$tivoli$twg$engine$TWGTaskCategory == null)				? (TWGPackageTaskServer.class$com$tivoli$twg$engine$TWGTaskCategory =					TWGPackageTaskServer.class$(							"com.syrerio.twg.engine.TWGTaskCategory"))//$NON-NLS-1$
					: TWGPackageTaskServer.class$com$tivoli$twg$engine$TWGTaskCategory);
		if (TWGRas.isTraceSW_DIST){
			TWGRas.debug(262144L,
				"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - enum.hasMoreElements() = " //$NON-NLS-1$
					+ enumeration.hasMoreElements());
		}
		TWGTaskCategory cat = null;
		while (enumeration.hasMoreElements()) {
			cat = (TWGTaskCategory) enumeration.nextElement();
			// Default categories are skipped without reading any task data.
			if (cat.isDefault()) {
				continue;
			}
			// The executable task is the category task whose data holds the package list.
			int execTOID = cat.getExecutableTaskID();
			TWGTask task = TWGTask.getTask(execTOID);
			byte[] buf = task.getTaskData();
			IntelByteBuffer buffer = new IntelByteBuffer(buf);
			if (buffer == null) {
				TWGRas.error(262144L,
					"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - Error null task buffer"); //$NON-NLS-1$
			}
			String catID = buffer.ReadCompUnicode();
			int numPkgs = buffer.ReadLONG();
			int catReboot = buffer.ReadSHORT();
			if (TWGRas.isTraceSW_DIST){
				TWGRas.debug(262144L,
					"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - Looking at cat ID = " //$NON-NLS-1$
						+ catID
						+ " numPkgs = " //$NON-NLS-1$
						+ numPkgs);
			}
			// Loop through category looking for the removed package
			for (int j = 0; j < numPkgs; j++) {
				String pkgTaskId = buffer.ReadCompUnicode();
				int pkgRebootOptions = buffer.ReadUSHORT();
				if (TWGRas.isTraceSW_DIST){ 
					TWGRas.debug(262144L,
						"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - pkgTaskdId = " //$NON-NLS-1$
							+ pkgTaskId);
				}
				// if the task to be removed, remove from category data buffer
				// and stored the task data with the removed pkg
				//
				if (taskIdRemoved.equals(pkgTaskId)) {
					if (TWGRas.isTraceSW_DIST){ 
						TWGRas.debug(262144L,
							"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - Found pkg in category. Remove from category and rebuild task data"); //$NON-NLS-1$
					}
					// The new size is the old length minus one entry, e.g. 92 bytes of data with a
					// removed id of 30 encoded bytes gives 92 - 32 = 60 bytes.
					int delDataSize = IntelByteBuffer.GetCompUnicodeLength(pkgTaskId) + 2;
					int newBufSize = buf.length - delDataSize;
					IntelByteBuffer newBuffer = new IntelByteBuffer(newBufSize);
					// Rereads from the start so the copy also includes entries before the match.
					buffer.ResetStart(0);
					catID = buffer.ReadCompUnicode();
					newBuffer.WriteCompUnicode(catID);
					numPkgs = buffer.ReadLONG();
					newBuffer.WriteLONG(numPkgs - 1);
					catReboot = buffer.ReadSHORT();
					newBuffer.WriteSHORT(catReboot);
					for (int x = 0; x < numPkgs; x++) {
						pkgTaskId = buffer.ReadCompUnicode();
						pkgRebootOptions = buffer.ReadUSHORT();
						if (!taskIdRemoved.equals(pkgTaskId)) {
							newBuffer.WriteCompUnicode(pkgTaskId);
							newBuffer.WriteUSHORT(pkgRebootOptions);
						}
					}
					int catOID = buffer.ReadLONG();
					newBuffer.WriteLONG(catOID);
					task.setTaskData(newBuffer.GetBuffer());
					try {
						task.save();
					} catch (TWGPersistentObjectSaveException e) {
						TWGRas.error(262144L,
							"TWGPackageTaskServer.removeDeletedPkgFromCategoryData() - Error, unable to save category task data", e); //$NON-NLS-1$
					}
					// The break ends the scan of this category only; the outer loop goes on to the
					// next one.
					break;
				}
			}
		}
		if (TWGRas.isTraceSW_DIST){
			TWGRas.exit(262144L,
				"Exiting TWGPackageTaskServer.removeDeletedPkgFromCategoryData()"); //$NON-NLS-1$
		}
	}

		/**
		 * Removes double quotes inside a string but keeps one leading and one trailing quote when
		 * the input starts or ends with one. E.g. a"b"c becomes abc and "C:\dir" stays "C:\dir";
		 * an input of only quotes, even a single one, becomes a pair of quotes.
		 */
		private String stripDoubleQuotes(String str) {
			if (TWGRas.isTraceSW_DIST){		    
				TWGRas.entry(262144L,
					new StringBuffer()
						.append("TWGPackageTaskServer.stripDoubleQuotes() ") //$NON-NLS-1$
						.append(str)
						.toString());
			}
			StringTokenizer tokens = new StringTokenizer(str, "\""); //$NON-NLS-1$
			StringBuffer retStr = new StringBuffer();
			if (str.startsWith("\"")) { //$NON-NLS-1$
				retStr.append("\""); //$NON-NLS-1$
			}
			while (tokens.hasMoreTokens()) {
				retStr.append(tokens.nextToken());
			}
			if (str.endsWith("\"")) { //$NON-NLS-1$
				retStr.append("\""); //$NON-NLS-1$
			}
			if (TWGRas.isTraceSW_DIST){
				TWGRas.exit(262144L,
					new StringBuffer()
						.append("TWGPackageTaskServer.stripDoubleQuotes() ") //$NON-NLS-1$
						.append(new String(retStr))
						.toString());
			}
			return new String(retStr);
		}

		
		/**
		 *  Checks that a package id names a single entry inside a directory.
		 */
		private boolean isSinglePathComponent(String name) {
			if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) { //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
			// Any slash, backslash, platform separator, path-list separator or NUL disqualifies
			// the name, e.g. a/b or ..\x; where the path-list separator is a colon, C:x is
			// rejected too.
			if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(File.separatorChar) >= 0
					|| name.indexOf(File.pathSeparatorChar) >= 0 || name.indexOf('\0') >= 0) {
				return false;
			}
			// The name must equal what File reports as its last component, so a name File would
			// normalise differently is rejected.
			return new File(name).getName().equals(name);
		}

		/**
		 * Exports a stored package as an archive at the path in input 1: it reads the .fp
		 * configuration and file list, extracts the .blk into a temp dir beside the export file,
		 * copies the .fp, .xml and .jar there under fixed names, writes the .spd and runs the
		 * builder. Every exit goes through cleanUp, which sets the return code, removes the temp
		 * dir, writes the audit message and removes the console.
		 */
		private void exportPkgInTivoliFmt(Command cmd) 
		{
		    if (TWGRas.isTraceSW_DIST){
		        TWGRas.entry(262144L, "Entering TWGPackageTaskServer.exportPkgInTivoliFmt()");
		    }
			activeConsoles.addConsole(cmd.DestinationAddress());
			String pkgId = "";
			String exportFilename = "";
			String pkgTempDir = "";
			try {
				pkgId = (String)cmd.GetObjectFromInputParm( 0 );
				exportFilename = (String)cmd.GetObjectFromInputParm( 1 );
			} catch(ObjectStreamException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error ObjectStreamException: " + e);
			    e.printStackTrace();
			    cleanUp(cmd, 7,pkgId, exportFilename, pkgTempDir);
			    return;
			}
			catch(ClassNotFoundException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error ClassNotFoundException: " + e);
			    e.printStackTrace();
			    cleanUp(cmd, 7,pkgId, exportFilename, pkgTempDir);
			    return;
			}
			// The id is joined to store paths and becomes the temp dir name, so only a single path
			// entry is accepted; failures reuse code 7.
			if (!isSinglePathComponent(pkgId)) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error, invalid package id " + pkgId); //$NON-NLS-1$
			    cleanUp(cmd, 7,pkgId, exportFilename, pkgTempDir);
			    return;
			}
			exportFilename = FSTObject.toDisplay(exportFilename); // convert back to display
			// The temp dir sits next to the export file and is named after the package id, e.g.
			// export file /e/p.spb and id abc120 give /e/abc120.
			int pathendLoc = exportFilename.lastIndexOf(File.separator);
			pkgTempDir = exportFilename.substring(0, pathendLoc) + File.separator + pkgId;
			String pkgBlkFile = pkgStoreDirectory + pkgId + ".blk"; //$NON-NLS-1$
			String pkgFpFile = pkgStoreDirectory + pkgId + ".fp"; //$NON-NLS-1$
			if (TWGRas.isTraceSW_DIST){ 
			    TWGRas.debug(262144L,
			        "TWGPackageTaskServer.exportPkgInTivoliFmt() "  //$NON-NLS-1$
				    + "- blk pkg = " //$NON-NLS-1$
				    + pkgBlkFile
				    + "\n\t fp file = " //$NON-NLS-1$
				    + pkgFpFile);
			}
			File fp = new File(pkgFpFile);
			FileInputStream  fis = null;
			BufferedReader br = null;
			TWGPkgCfg pc = null;
			Vector pkgFiles = new Vector();
			try {
				fis = new FileInputStream(fp);
				// TWGPkgCfg parses the .fp once for its keywords; the same file is then read again
				// as text for the file list.
				pc = new TWGPkgCfg(fis);
				fis.close();
				fis = null;
				br = new BufferedReader(new InputStreamReader(new FileInputStream(fp), "UTF8"));
				// skip pkg cfg to get the complete file list
				String tmp = br.readLine();
				// The .fp is divided by lines holding only %: lines before the first % are the
				// configuration, lines up to the second % are the package files.
				while (tmp != null && !tmp.equals("%")) { //$NON-NLS-1$
					tmp = br.readLine();
				}
				// The line after the first % starts the file list, which ends at the next % or at
				// end of file.
				tmp = br.readLine();
				while (tmp != null && !tmp.equals("%")) { //$NON-NLS-1$
					pkgFiles.addElement(tmp);
					tmp = br.readLine();
				}
			} catch (FileNotFoundException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error, FileNoFoundException - could not find the .fp file " + e); //$NON-NLS-1$
			    cleanUp(cmd, 6,pkgId, exportFilename, pkgTempDir);
			    return;
			} catch (IOException e) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error IOException loading fp file. " + e); //$NON-NLS-1$
			    cleanUp(cmd, 6,pkgId, exportFilename, pkgTempDir);
			    return;
			} finally {
				try{
					if (fis != null) fis.close();
					if (br != null) br.close();
				} catch (IOException e) {
				    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error\n" //$NON-NLS-1$
				            + DumpStackTrace.getStackTraceAsString(e)); 
				}
			}
			
			// get the packages type
			int pkgType = ((Integer) pc.get("package_type")).intValue(); //$NON-NLS-1$

			if (TWGRas.isTraceSW_DIST){
			    TWGRas.debug(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - package type = " + pkgType); //$NON-NLS-1$			
			}
			
			// open the package for read and extract the blk pkg so that
			// all of the pkg files can be added
			if (!TWGPackageTaskServer.twgAccessManager.lockForRead(pkgId, cmd.DestinationAddress())) {
			    TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error, could not get lock for read for package " + pkgId);  //$NON-NLS-1$
				cleanUp(cmd, 5,pkgId, exportFilename, pkgTempDir); 
				return;
			} 
			
			// extract the package on a separate thread; the listener callback reports completion
			BlockExtractor unpacker = new BlockExtractor(pkgBlkFile, pkgTempDir);
			unpacker.setName("export"+ pkgId); //$NON-NLS-1$
			unpacker.setDaemon(true);		
			// This node is the listener, so its blockExtractComplete ends the wait below;
			// extractComplete is reset before start so a quick finish is not lost.
			unpacker.addListener(this);
			// Priority 4 is one below Thread.NORM_PRIORITY, and daemon status keeps the extractor
			// from holding the JVM open.
			unpacker.setPriority(4);
			extractComplete = false;
			unpacker.start();

			// wait for extraction until the listener tells us its complete.
			synchronized(LOCK) {
				try{
					// The flag is tested under LOCK before each wait, so a notify that came first
					// is not lost and spurious wake-ups wait again; an interrupt ends the wait and
					// the export goes on.
					while (!extractComplete){
						LOCK.wait();
					}
				} catch (InterruptedException e) {
				}
			}
			// copy the fp file
			String exportFpFile = pkgTempDir + File.separator + "PackDef.fp"; //$NON-NLS-1$
			// PackDef.fp, PackXML.xml and PackJAR.jar are the same entry names
			// EXPORT_PACKAGE_SERVER uses for its zip.
			if (!FileSysFuncs.CopyFile(pkgFpFile, exportFpFile, false)) {
				TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error copying .fp file - from: " //$NON-NLS-1$
					+ pkgFpFile 
					+ " to: " //$NON-NLS-1$
					+ exportFpFile); 
				TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
				cleanUp(cmd, 6, pkgId, exportFilename, pkgTempDir); 
				return;
			}
			// copy the .xml (if it exists)
			String pkgXMLFile = pkgStoreDirectory + pkgId + ".xml"; 
			File xmlFile = new File(pkgXMLFile);
			if (xmlFile.exists()) {
				String exportXMLFile = pkgTempDir + File.separator + "PackXML.xml";
				if (!FileSysFuncs.CopyFile(pkgXMLFile, exportXMLFile, false)) {
					TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error copying .xml file - from: " //$NON-NLS-1$
						+ pkgXMLFile 
						+ " to: " //$NON-NLS-1$
						+ exportXMLFile); 
					TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
					cleanUp(cmd, 6, pkgId, exportFilename, pkgTempDir); 
					return;
				}
            }
			// copy the .jar (if it exists)
			String pkgJarFile = pkgStoreDirectory + pkgId + ".jar"; 
			File jarFile = new File(pkgJarFile);
			if (jarFile.exists()) {
				String exportJarFile = pkgTempDir + File.separator + "PackJAR.jar";
				if (!FileSysFuncs.CopyFile(pkgJarFile, exportJarFile, false)) {
					TWGRas.error(262144L, "TWGPackageTaskServer.exportPkgInTivoliFmt() - Error copying .jar file - from: " //$NON-NLS-1$
						+ pkgJarFile 
						+ " to: " //$NON-NLS-1$
						+ exportJarFile); 
					TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
					cleanUp(cmd, 6, pkgId, exportFilename, pkgTempDir); 
					return;
				}
            }
			// add pkg files to SPD
			writeSPD(pc, pkgFiles, pkgId, pkgTempDir);
			// Create the SPB file from the files in the package directory
			createSPB(pkgTempDir, pkgId, exportFilename);
			// release the package lock
			TWGPackageTaskServer.twgAccessManager.releaseLockForRead(pkgId, cmd.DestinationAddress());
			cleanUp(cmd, 1,pkgId, exportFilename, pkgTempDir);
			if (TWGRas.isTraceSW_DIST){
			    TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.exportPkgInTivoliFmt()");
			}
		}


		/**
		 * method writeSPD:
		 *  write the spd file (eliminates need for user to write .spd)
		 * @param pkgCfg - package configuration
		 * @param pkgFiles - vector of the package's file entries
		 * @param pkgId - package id, also used as the spd file name
		 * @param pkgTempDir - directory the spd file is written to
		 * @return true if the spd file was written without an IOException
		 */
		private boolean writeSPD(
			TWGPkgCfg pkgCfg,
			Vector pkgFiles,
			String pkgId,
			String pkgTempDir) {

			if (TWGRas.isTraceSW_DIST){ 	
			    TWGRas.entry(262144L,
					new StringBuffer()
						.append("Entering TWGPackageTaskServer.writeSPD()") //$NON-NLS-1$
						.append(" pkg ID = ") //$NON-NLS-1$
						.append(pkgId)
						.append(" pkg Temp Dir = ") //$NON-NLS-1$
						.append(pkgTempDir)
						.toString());
			}

			// rc becomes false only on an IOException; the writer is flushed and closed in finally
			// either way.
			boolean rc = true;
			// The .spd is named after the package id inside the temp dir, e.g.
			// /e/abc120/abc120.spd, the path createSPB passes to the builder.
			String spdFilename = pkgTempDir + File.separator + pkgId + ".spd"; 
			BufferedWriter out = null;
			// getStringValue gives the title keyword, and package_type must hold an Integer for
			// the cast.
			String pkgTitle = pkgCfg.getStringValue("package_title");
			int packageType  = ((Integer) pkgCfg.get("package_type")).intValue(); //$NON-NLS-1$		
	
		    if (TWGRas.isTraceSW_DIST){ 	
			    TWGRas.debug(262144L,
			        "TWGPackageTaskServer.writeSPD() - " //$NON-NLS-1$
				        + "Package Type = " //$NON-NLS-1$
				        + packageType
				        + " Package Title = " //$NON-NLS-1$
				        + pkgTitle);
		    }
		
			try {
				// FileWriter writes in the JVM's default encoding, unlike the UTF-8 .fp files.
				out =
					new BufferedWriter(
						new FileWriter(spdFilename));

				out.write("\"TIVOLI Software Package v4.2 - SPDF\"\n\n");	 //$NON-NLS-1$
				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				out.write("# SPD generated from IBM Director.\n"); //$NON-NLS-1$
				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				out.write("package\n"); //$NON-NLS-1$
				out.write(new StringBuffer().append("   name = ").append(pkgId).append("\n").toString()); 				
				// The title goes through stripDoubleQuotes so inner quotes are removed; outer
				// quotes already in the title are kept.
				out.write(new StringBuffer().append("   title = ").append(stripDoubleQuotes(pkgTitle)).append("\n").toString()); //$NON-NLS-1$
				out.write("   version = 1.0\n"); //$NON-NLS-1$
				out.write("   move_removing_host = n\n"); //$NON-NLS-1$
				out.write("   lenient_distribution = y\n"); //$NON-NLS-1$
				out.write("   default_operation = install\n"); //$NON-NLS-1$
					out.write("   versioning_type = none\n"); //$NON-NLS-1$
				out.write("   stop_on_failure = y\n"); //$NON-NLS-1$

				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				out.write("# The following variables may be in the SPD:\n"); //$NON-NLS-1$
				out.write("#    $(sw_pkg_inst_dir)   - full path to installation directory\n"); //$NON-NLS-1$
				out.write("#    $(sw_pkg_inst_dirve) - drive or volume to check for disk space\n"); //$NON-NLS-1$
				out.write("#\n"); //$NON-NLS-1$
				out.write("# Defaults will be defined but generally they should overridden at\n"); //$NON-NLS-1$
				out.write("# the command line. For example:\n"); //$NON-NLS-1$
				out.write("#      winstsp @smartFTP.1.0  -D sw_pkg_inst_dir = c:\\image .....\n"); //$NON-NLS-1$
				out.write("#--------------------------------------------------------------------\n"); //$NON-NLS-1$
				// default_variables give fallback values for the two variables that later stanzas
				// use, which the target command line can override.
				out.write("   default_variables\n"); //$NON-NLS-1$
				out.write("      sw_pkg_inst_dir=c:\\target_image\n");  //$NON-NLS-1$
				out.write("      sw_pkg_inst_drive=c\n"); //$NON-NLS-1$
				out.write("   end\n"); //$NON-NLS-1$
			
				// The package type picks the body writer; any type without its own case is written
				// as a custom package.
				switch(packageType ) {
				case PackageTaskConstants.MSI_IMPORTER: // Microsoft Installer 
				{
					writeSPD_MSIPkgPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case PackageTaskConstants.INSTALLSHIELD_IMPORTER: // InstallShield Package
				{
					writeSPDInstallshieldPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case PackageTaskConstants.LINUX_RPM_IMPORTER: // RPM (Redhat Package Manager) Package
				{
					writeSPD_RPMPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case PackageTaskConstants.AIX_INSTALLP_IMPORTER: // AIX installp
				{
					writeSPD_InstallPPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case PackageTaskConstants.OS400_RSTOBJ_IMPORTER: // OS/400 Restore Objects
				{
					writeSPD_OS400RestoreObjPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case PackageTaskConstants.OS400_RSTLIB_IMPORTER: // OS/400 Restore Library
				{
					writeSPD_OS400RestoreLibPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				case PackageTaskConstants.OS400_RSTLICPGM_IMPORTER: // OS/400 Restore Licensed Program
				{
					writeSPD_OS400RestoreLicPgmPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				default: 				// Custom Package
				{
					writeSPDCustomPkgPart(out, pkgCfg, pkgFiles, pkgTempDir);
					break;
				}
				}
				// Closes the package stanza opened by the package line.
				out.write("end\n"); //$NON-NLS-1$
			} catch (IOException e) {
			    
			    TWGRas.error(262144L, "TWGPackageTaskServer.writeSPD() - Error IOException: " + e); //$NON-NLS-1$
				rc = false;
		
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
						out = null;
					} catch (IOException e) {
					    TWGRas.error(262144L, "TWGPackageTaskServer.writeSPD() - Error\n" //$NON-NLS-1$
					            + DumpStackTrace.getStackTraceAsString(e)); 
					}
				}
			}
		    if (TWGRas.isTraceSW_DIST){
		        TWGRas.exit(262144L,
					new StringBuffer()
						.append("Exiting TWGPackageTaskServer.writeSPD()") //$NON-NLS-1$
						.append(" rc = ") //$NON-NLS-1$
						.append(rc)
						.toString());
		    }
			return rc;
		}


		/**
		 * Writes a licensed-program restore stanza by parsing the command held in the second
		 * post-program of section 32. Each field is the text between KEYWORD( and the next ),
		 * found with lastIndexOf; e.g. RSTLICPGM LICPGM(P1) OPTION(2) RSTOBJ(*PGM) gives licpgm_ID
		 * P1, option 2, restore_object *PGM, language *PRIMARY and no release line.
		 */
		private void writeSPD_OS400RestoreLicPgmPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_OS400RestoreLicPgmPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			// PkgCustom is created with a type code, 11 here and 10 and 12 in the sibling methods,
			// then loads the rebuilt definition.
			PkgCustom _pkg = new PkgCustom(11);
			_pkg.load(def);

			//                      condition = "$(os_name) == OS400"
			out.write("   condition = \"$(os_name) == OS400\"\n");

			//                      add_os400_licpgm
			out.write("\n   add_os400_licpgm\n");
			out.write("      remote = y\n");

			// The source is the first package file's source path with forward slashes turned into
			// backslashes, e.g. /lib/save.f becomes \lib\save.f.
			String s = ((new PkgFile(pkgFiles.elementAt(0).toString()).getSrc()).replace('/', '\\'));
			out.write("      source = \"" + s + "\"\n");

			//                      pull out fields from command
			PkgProgram p = (PkgProgram) _pkg.getOS(32).getPostPrograms().get(1);
			// get(1) is the second post-distribution program; its arguments carry the command text
			// parsed below.
			String args = p.getArgs();

			//                      parse
			String parm = null;
			int i = 0, j = 0;

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_OS400RestoreLicPgmPart() - " + args);
			}

			//                      licpgm_ID
			parm = "RSTLICPGM LICPGM(";
			i = args.lastIndexOf(parm);
			// indexOf(')', i) stops at the first ) after the keyword, so a value containing ) is
			// cut short.
			out.write("      licpgm_ID = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      licpgm_option (may not be present, default is *BASE)
			parm = " OPTION(";
			// Optional keywords fall back to defaults: OPTION to *BASE and LNG to *PRIMARY, while
			// RLS and REPLACERLS lines are left out when absent.
			j = args.lastIndexOf(parm);
			if (j != -1)
			{
				out.write("      licpgm_option = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}
			else
			{
				out.write("      licpgm_option = *BASE\n");
			}

			//                      restore_object
			parm = " RSTOBJ(";
			i = args.lastIndexOf(parm);
			out.write("      restore_object = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      language (may not be present, default is *PRIMARY)
			parm = " LNG(";
			j = args.lastIndexOf(parm);
			if (j != -1)
			{
				out.write("      language = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}
			else
			{
				out.write("      language = *PRIMARY\n");
			}

			//                      release (may not be present, nothing is written then)
			parm = " RLS(";
			j = args.lastIndexOf(parm);
			if (j != -1)
			{
				out.write("      release = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}

			//                      replace_release
			parm = " REPLACERLS(";
			j = args.lastIndexOf(parm);
			if (j != -1)
			{
				// The REPLACERLS value is written as target_release.
				out.write("      target_release = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}

			//                      end it
			out.write("   end\n");

			// The files stanza for these packages descends into the temp dir.
			addOS400FilesStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_OS400RestoreLicPgmPart()");
			}
		}

		/**
		 * Write the Custom package information in distribution engine format
		 *
		 * @param out   <code>BufferedWriter</code> to write the processed package info to.
		 * @param pkgCfg <code>TWGPkgCfg</code> pkg config.
		 * @param pkgFiles <code>Vector</code> containing the files to be added.
		 * @param pkgTempDir <code>String</code> variable containing the pkg temp dir.
		 *
		 * @exception IOException Writing out package information would fail for any reason.
		 */
		private void writeSPD_OS400RestoreLibPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_OS400RestoreLibPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			// Type code 10; the library name serves as both location and name, e.g. RSTLIB
			// SAVLIB(MYLIB) writes location and name MYLIB.
			PkgCustom _pkg = new PkgCustom(10);
			_pkg.load(def);

			//                      condition = "$(os_name) == OS400"
			out.write("   condition = \"$(os_name) == OS400\"\n");

			//                      add_os400_lib
			out.write("\n   add_os400_lib\n");

			//                      prefix with and embedded defaults
			out.write("      remote = y\n");
			out.write("      descend = y\n");
			out.write("      changed_obj_only = n\n");
			out.write("      target_release = *CURRENT\n");
			out.write("      replace_option = *ALL\n");

			//                      pull out fields from command
			PkgProgram p = (PkgProgram) _pkg.getOS(32).getPostPrograms().get(1);
			String args = p.getArgs();

			//                      parse them
			String parm = null;
			int i = 0;

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_OS400RestoreLibPart() - " + args);
			}

			//                      location and name
			parm = "RSTLIB SAVLIB(";
			i = args.lastIndexOf(parm);
			// Location and name are the same SAVLIB value.
			out.write("      location = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");
			out.write("      name = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      end the operation
			out.write("   end\n");

			addOS400FilesStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_OS400RestoreLibPart()");
			}
		}

		/**
		 * Write the Custom package information in distribution engine format
		 *
		 * @param out   <code>BufferedWriter</code> to write the processed package info to.
		 * @param pkgCfg <code>TWGPkgCfg</code> pkg config.
		 * @param pkgFiles <code>Vector</code> containing the files to be added.
		 * @param pkgTempDir <code>String</code> variable containing the pkg temp dir.
		 *
		 * @exception IOException Writing out package information would fail for any reason.
		 */
		private void writeSPD_OS400RestoreObjPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_OS400RestoreObjPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgCustom _pkg = new PkgCustom(12);
			_pkg.load(def);

			//                      condition = "$(os_name) == OS400"
			out.write("   condition = \"$(os_name) == OS400\"\n");

			//                      add_os400_lib
			out.write("\n   add_os400_lib\n");

			//                      prefix with and embedded defaults
			out.write("      remote = y\n");
			out.write("      descend = y\n");
			out.write("      changed_obj_only = n\n");
			out.write("      target_release = *CURRENT\n");
			out.write("      replace_option = *ALL\n");

			//                      pull out fields from the command
			PkgProgram p = (PkgProgram) _pkg.getOS(32).getPostPrograms().get(1);
			String args = p.getArgs();

			//                      parse the command string
			String parm = null;
			String restoreObj = null;
			int i = 0, j = 0;

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_OS400RestoreObjPart() - " + args);
			}

			// RSTOBJ OBJ(x) gives the object and SAVLIB(y) the location and name; e.g. RSTOBJ
			// OBJ(PGM1) SAVLIB(LIB1) OBJTYPE(*PGM) writes location and name LIB1, an add_os400_obj
			// for PGM1 and replace_option *PGM.
			parm = "RSTOBJ OBJ(";
			i = args.lastIndexOf(parm);
			restoreObj = args.substring(i + parm.length(), args.indexOf(')', i));

			//                      location and name
			parm = "SAVLIB(";
			i = args.lastIndexOf(parm);
			out.write("      location = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");
			out.write("      name = \"" + args.substring(i + parm.length(), args.indexOf(')', i)) + "\"\n");

			//                      restore the object
			out.write("\n      add_os400_obj\n");
			out.write("         name = \"" + restoreObj + "\"\n");
			out.write("         destination = \"" + restoreObj + "\"\n");
			out.write("         remote = y\n");
			out.write("         target_release = *CURRENT\n");

			//                      replace option needs to be set
			parm = " OBJTYPE(";
			j = args.lastIndexOf(parm);
			if (j != -1)
			{
				out.write("         replace_option = \"" + args.substring(j + parm.length(), args.indexOf(')', j)) + "\"\n");
				i = j;
			}
			else
			{
				out.write("         replace_option = *ALL\n");
			}

			out.write("      end\n");
			out.write("   end\n");

			addOS400FilesStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_OS400RestoreObjPart()");
			}
		}

		/**
		 * Write the AIX installp package information in distribution engine format
		 *
		 * @param out   <code>BufferedWriter</code> to write the processed package info to.
		 * @param pkgCfg <code>TWGPkgCfg</code> pkg config.
		 * @param pkgFiles <code>Vector</code> containing the files to be added.
		 * @param pkgTempDir <code>String</code> variable containing the pkg temp dir.
		 *
		 * @exception IOException Writing out package information would fail for any reason.
		 */
		private void writeSPD_InstallPPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_InstallPPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			// PkgAIXInstallP reads the definition; its commit, forced-install and extend flags map
			// to override_files, is_update and expand_fs.
			PkgAIXInstallP pkg = new PkgAIXInstallP(def);

			//                      condition = "$(os_name) == AIX"
			out.write("   condition = \"$(os_name) == AIX\"\n");

			//                      install_aix_package
			out.write("\n   install_aix_package\n");
			out.write("      caption = \"Install AIX packages\"\n");
			out.write("      image_dir = $(sw_pkg_inst_dir)\n");
			out.write("      source_dir = \"" + pkgTempDir + "\"\n");
			out.write("      keep_images = n\n");
			out.write("      compression_method = deflated\n");

			// Each flag writes y or n, so all three lines are always present.
			if (pkg.isCommit())
			{
				out.write("      override_files = y\n");
			}
			else
			{
				out.write("      override_files = n\n");
			}

			if (pkg.isForcedInstallation())
			{
				out.write("      is_update = y\n");
			}
			else
			{
				out.write("      is_update = n\n");
			}

			if (pkg.isExtendFileSystems())
			{
				out.write("      expand_fs = y\n");
			}
			else
			{
				out.write("      expand_fs = n\n");
			}

			// for each bff file, write out the filesets
			ArrayList fileSets = pkg.getNativePkgs();
			int numFileSets = fileSets.size();

			for (int i = 0; i < numFileSets; i++)
			{
				//                      fileset
				out.write("\n      fileset\n");
				String fileSetPath = (String) fileSets.get(i);

				String fileSetName = fileSetPath.substring(fileSetPath.lastIndexOf("/") + 1, fileSetPath.length());
				if (TWGRas.isTraceSW_DIST)
				{
					TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_InstallPPart() - adding file set - " + fileSetName);
				}
				int index = fileSetName.lastIndexOf(".bff");
				if (index == -1)
				{
					// if the fileset does not end with .bff, just use it as the name, no levels
					out.write("         name = " + fileSetName + "\n");
				}
				else
				{
					// remove the .bff and parse for the file set levels
					String tmp = fileSetName.substring(0, index);
					index = tmp.lastIndexOf("-");
					if (index == -1)
					{
						// if the fileset does not have the - for levels, use everything before .bff for the name
						out.write("         name = " + tmp + "\n");
					}
					else
					{
						out.write("         name = " + tmp.substring(0, index) + "\n");
						out.write("         level = " + tmp.substring(index + 1) + "\n");
					}
				}

				//                      end the file set
				out.write("      end\n");
			}

			//                      end it
			out.write("   end\n");

			// A directory stanza adds PackDef.fp from the temp dir after the filesets.
			addFPFileStanza(out, pkgTempDir);
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_InstallPPart()");
			}
		}

		private void writeSPD_RPMPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPD_RPMPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgRPM pkg = new PkgRPM(def);

			//                      condition = "$(os_name) == Linux"
			out.write("   condition = \"$(os_name) == Linux\"\n");

			//                      install_rpm_package
			out.write("\n   install_rpm_package\n");
			out.write("      caption = \"Install RPM packages\"\n");
			out.write("      rpm_install_type = install\n");

			// for each rpm file, write out the rpm
			ArrayList rpmPkgs = pkg.getNativePkgs();
			int numRPMs = rpmPkgs.size();

			for (int i = 0; i < numRPMs; i++)
			{
				//                      rpm_file
				out.write("\n      rpm_file\n");
				out.write("         image_dir = $(sw_pkg_inst_dir)\n");
				out.write("         source_dir = \"" + pkgTempDir + "\"\n");
				out.write("         keep_images = n\n");
				out.write("         compression_method = deflated\n");

				String rpmFullPath = (String) rpmPkgs.get(i);

				String rpmFileName = rpmFullPath.substring(rpmFullPath.lastIndexOf("/") + 1, rpmFullPath.length());
				// E.g. /img/tool-1.0-1.i386.rpm gives rpm_package_name tool-1.0-1, while
				// tool-2.0.noarch.rpm, lacking .i386.rpm, gives tool-2.0.noarch; rpm_package_file
				// is always the full file name.
				int index = rpmFileName.lastIndexOf(".i386.rpm"); // index in case rpm is i386
				if (index == -1)
				{
					index = rpmFileName.lastIndexOf(".rpm"); // otherwise, index should be at the end w/o any sub-segments
				}
				if (index == -1)
				{
					// if the rpm is in a really bizarre format
					out.write("         rpm_package_name = " + rpmFileName + "\n");
				}
				else
				{
					out.write("         rpm_package_name = " + rpmFileName.substring(0, index) + "\n");
				}

				out.write("         rpm_package_file = " + rpmFileName + "\n");

				if (TWGRas.isTraceSW_DIST)
				{
					TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPD_RPMPart() - adding RPM - " + rpmFileName);
				}

				//                      end the rpm file
				out.write("      end\n");
			}

			//                      end it
			out.write("   end\n");

			addFPFileStanza(out, pkgTempDir);

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPD_RPMPart()");
			}
		}

		/**
		 * Writes an add_directory stanza for the temp dir itself, split at its last separator into
		 * location and name, holding only PackDef.fp and not descending; e.g. /e/abc120 gives
		 * location /e and name abc120, and /abc120 gives location / and name abc120.
		 */
		private void addFPFileStanza(BufferedWriter out, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.addFPFileStanza()");
			}

			String path = pkgTempDir;
			String name = null;

			int index = path.lastIndexOf(File.separator);
			int firstIndex = path.indexOf(File.separator);

			out.write("\n   add_directory\n");
			// If this is on the first index of the pkgTempPath and the separator is first add a /

			if (index == firstIndex && index == 0)
				out.write("      location = \"" + File.separator + "\"\n");
			else
				out.write("      location = \"" + path.substring(0, index) + "\"\n");
			out.write("      name = " + path.substring(index + 1, path.length()) + "\n");
			out.write("      destination = $(sw_pkg_inst_dir)\n");
			out.write("      descend_dirs = n\n");
			out.write("      delta_compressible = n\n");

			//                      add the file
			out.write("\n      add_file\n");
			out.write("         replace_if_newer = y\n");
			name = "PackDef.fp";

			out.write("         name = " + name + "\n");
			out.write("         destination = " + name + "\n");
			out.write("         remove_empty_dirs = n\n");
			out.write("         delta_compressible = n\n");
			out.write("      end\n");

			//                      end it
			out.write("   end\n");
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.addFPFileStanza()");
			}
		}

		/**
		 * Same stanza with descend_dirs y; the location is the bare separator whenever the first
		 * and last separator coincide, so /abc120 gives location / while /e/abc120 gives location
		 * /e.
		 */
		private void addOS400FilesStanza(BufferedWriter out, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.addOS400FPFileStanza()");
			}

			String path = pkgTempDir;
			String name = null;

			int index = path.lastIndexOf(File.separator);
			int firstIndex = path.indexOf(File.separator);

			// If this is the only separator from the beginning add a /
			out.write("\n   add_directory\n");
			// A single separator anywhere in the path also makes the location the bare separator,
			// not only one at index 0.
			if (index == firstIndex)
				out.write("      location = \"" + File.separator + "\"\n");
			else
				out.write("      location = \"" + path.substring(0, index) + "\"\n");
			out.write("      name = " + path.substring(index + 1, path.length()) + "\n");
			out.write("      destination = $(sw_pkg_inst_dir)\n");
			out.write("      descend_dirs = y\n");
			out.write("      delta_compressible = n\n");

			//                      add the file
			out.write("\n      add_file\n");
			out.write("         replace_if_newer = y\n");
			name = "PackDef.fp";

			out.write("         name = " + name + "\n");
			out.write("         destination = " + name + "\n");
			out.write("         remove_empty_dirs = n\n");
			out.write("         delta_compressible = n\n");
			out.write("      end\n");

			//                      end it
			out.write("   end\n");
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.addOS400FPFileStanza()");
			}
		}

		//Write the InstallShield part of the package
		private void writeSPDInstallshieldPart(BufferedWriter out, TWGPkgCfg pkgCfg, Vector pkgFiles, String pkgTempDir) throws IOException
		{
			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPDInstallshieldPart()");
			}

			TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
			PkgInstallShield pkg = new PkgInstallShield(def);

			// condition = "$(os_name) LIKE 'Win*'"
			out.write("   condition = \"$(os_name) LIKE 'Win*'\"\n");

			//                      add_directory
			out.write("\n      add_directory\n");
			// The whole temp dir is copied to the install dir variable, descending into
			// subdirectories.
			out.write("         descend_dirs = y\n");
			out.write("         location = \"" + pkgTempDir + "\"\n");
			out.write("         name = *\n");
			out.write("         destination = $(sw_pkg_inst_dir)\n");
			out.write("      end\n");

			out.write("\n   execute_installshield_program\n");
			out.write("      automatic_uninstall = y\n\n");

			out.write("      during_install\n");
			// getExecutable and getResponseFile lose their first and last characters, e.g. a value
			// written as setup.exe inside quotes becomes setup.exe, then is joined to the install
			// dir variable.
			out.write("         path = \"" + "$(sw_pkg_inst_dir)" + File.separator + pkg.getExecutable().substring(1, pkg.getExecutable().length() - 1)
					+ "\"" + "\n");
			out.write("         response_file_path =  \"" + "$(sw_pkg_inst_dir)" + File.separator
					+ pkg.getResponseFile().substring(1, pkg.getResponseFile().length() - 1) + "\"" + "\n");
			// timeout -1 and silent y are fixed for every package of this type.
			out.write("         timeout = -1\n");
			out.write("         silent = y\n");
			out.write("      end\n");

			//                      end it
			out.write("   end\n\n");

			if (TWGRas.isTraceSW_DIST)
			{
				TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPDInstallshieldPart()");
			}

		}

    // ***********************************************************************************
    // *
    // * Method - writeSPD_MSIPkgPart
    // * 
    // * Purpose - Write an MSI SPD package to the supplied buffer
    // *
    // ***********************************************************************************
    private void writeSPD_MSIPkgPart(BufferedWriter out, 
				     TWGPkgCfg pkgCfg,
				     Vector pkgFiles,
				     String pkgTempDir)throws IOException{
    	if (TWGRas.isTraceSW_DIST)
    		TWGRas.entry(262144L,"Entering TWGPackageTaskServer.writeSPD_MSIPkgPart()");
    	
    	TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
	    PkgMSI pkg = new PkgMSI(def);
		
		out.write("   condition = \"$(os_name) LIKE 'Win*'\"\n\n");
		
        //get the program to run
        String msiFilename = pkg.getProgramFile();
        String msiPath = null;
        
        //look for it in the list of files to get its path
        ArrayList files = pkg.getFiles();
        int numFiles = files.size();
        // The last file whose destination equals the program file name sets msiPath to its source
        // directory, e.g. source /src/dir/app.msi gives /src/dir.
        for(int i = 0; i < numFiles; i++){
        	PkgFile aFile = (PkgFile)files.get(i);
        	if ( aFile.getDst().equals(msiFilename)){
        		//found it
        		int endPt = aFile.getSrc().lastIndexOf("/");
        		msiPath = aFile.getSrc().substring(0, endPt);
        	}
        }//end for-loop
 
        if (TWGRas.isTraceSW_DIST)
        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPD_MSIPkgPart() - misPath = " + msiPath + " msiFilename = " + msiFilename);
        
    	if (TWGRas.isTraceSW_DIST)
    		TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPD_MSIPkgPart() - creating an install pkg");

		// getTransformFile must not be null, since length() is called on it below.
		String transformFile=pkg.getTransformFile();
		
		out.write("   install_msi_product\n");
		out.write("      image_dir = $(sw_pkg_inst_dir)\n");
		out.write("      source_dir = \""+ pkgTempDir + "\"\n" );
		out.write("      package_file = " + msiFilename+"\n");
        out.write("      compression_method = deflated\n");
        out.write("      log_mode = disabled\n");
        // properties is written only when a transform or extra parameters exist, as one
        // single-quoted string: transform t.mst with parameters A=1 gives 'TRANSFORMS=t.mst A=1',
        // and parameters alone give 'A=1'.
        if( transformFile.length()>0 || pkg.getAdditionalParms().length()>0 ) {
            out.write("      properties = ");
            if( transformFile.length()>0 ) {
                out.write("'TRANSFORMS=" + transformFile + " ");
            }
            if( pkg.getAdditionalParms().length()>0 ) {
                out.write(pkg.getAdditionalParms());
            }
            //terminate 'properties = configuration string
            out.write("'\n");
        }
        out.write("   end\n");
        
        // A package that is not an install adds a setup-program stanza run during remove, pointing
        // at msiPath and the program file.
        if( !pkg.isInstall() ) {
            // execute_mssetup_program for uninstalling
            out.write("\n   execute_mssetup_program\n");
            out.write("      during_remove\n");
            out.write("         path = \"" + msiPath + File.separator + msiFilename + "\"\n");
            out.write("         inhibit_parsing = n\n");
            out.write("         timeout = -1\n");
            out.write("         user_input_required = n\n");
            out.write("      end\n");
            out.write("     end\n");
        }
        
    	// As with the other native types, PackDef.fp is added from the temp dir last.
    	addFPFileStanza(out, pkgTempDir);		

        if (TWGRas.isTraceSW_DIST)
        	TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.writeSPD_MSIPkgPart()");
    }

    //***********************************************************************************
    //*
    //* Method - writeSPDCustomPkgPart
    //* 
    //* Purpose - Write a custom SPD package to the supplied buffer
    //*
    //***********************************************************************************
    private void writeSPDCustomPkgPart(BufferedWriter out, 
				       TWGPkgCfg pkgCfg,
				       Vector pkgFiles,
				       String pkgTempDir)throws IOException{

    	if (TWGRas.isTraceSW_DIST)
			TWGRas.entry(262144L,"Entering TWGPackageTaskServer.writeSPDCustomPkgPart()");
		
		// Writes one generic_container per OS section the package defines, checking getOS keys 4,
		// 256, 32 and 64 in that order. Each container gets an optional disk check,
		// pre-distribution programs, an add_directory copying the whole temp dir to the platform
		// prefix or the install dir variable, and post-distribution programs; only the first
		// container also writes system file lines, ini items, registry values and a restart.
		TWGPackageDefinition def = new TWGPackageDefinition(pkgCfg, pkgFiles);
	    PkgCustom pkg = new PkgCustom(def);
	    PkgOS os;
	    
    	//------------------------------------------------------------------------------------		
    	// do windows ones first
        //------------------------------------------------------------------------------------		
    	os = pkg.getOS(4);
    	// Only this first section is cast to PkgOSWinNT for its extra entry lists.
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing windows info in pkg.");
    		
    		PkgOSWinNT NTos = (PkgOSWinNT) os;		
	                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "Windows Agents" + "\"\n");
	        out.write("      condition = \"$(os_name) LIKE 'Win*'\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        // Disk space is the package-wide figure, repeated in every section present; 0 skips
	        // the check.
	        String destinationDir = os.getPlatformPrefix();
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            // get drive letter from platform prefix
	            else {
	                // The drive is the platform prefix up to and including its first colon, e.g.
	                // D:\apps gives D: and, for 50, a volume line D:,50M; a prefix without a colon
	                // gives an empty drive.
	                installDrive = destinationDir.substring(0, destinationDir.indexOf(":")+1);
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // add system file entries
	        ArrayList systemFiles = NTos.getSystemEntries();	            
	        int systemFilesSize = systemFiles.size();
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - number of system file entries = " + systemFilesSize);
	        	
	        for(int i = 0; i < systemFilesSize; i++){
	            PkgSystemEntry systemEntry = (PkgSystemEntry) systemFiles.get(i);

	            if (TWGRas.isTraceSW_DIST){
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - adding system file entry: " +
	        		                "file = " + systemEntry.getFile() + " Line = " + systemEntry.getLine() +
	        		                " Location = " + systemEntry.getLocation());
	            }

	            out.write("\n      add_text_file_objects\n");
	            // Each system entry gets a generated name Add line i, counting from 0.
	            out.write("         name = \"" + "Add line " + i + "\"\n");
	            out.write("         file = \"" + systemEntry.getFile() + "\"\n");
	            out.write("         add_line\n");
	            out.write("            text = \"" + systemEntry.getLine() + "\"\n");
	            out.write("            position = ");
	            // Location 0 adds the line at the beginning of the file, any other value at the
	            // end.
	            if(systemEntry.getLocation() == 0){
	                tempString = "begin\n";
	            }
	            else{
	                tempString = "end\n";
	            }
	            out.write(tempString);
	            out.write("         end\n");
	            out.write("      end\n");
	        }
	        
	        // add ini entries
	        ArrayList iniFiles = NTos.getINIEntries();
	        int iniSize = iniFiles.size();	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.javawriteSPDCustomPkgPart() - Number of ini file entries = " + iniSize);
	        
	        for(int i = 0; i < iniSize; i++){
	            PkgINIEntry iniEntry = (PkgINIEntry) iniFiles.get(i);
	            if (TWGRas.isTraceSW_DIST){
	            	TWGRas.debug(262144L, "TWGPackageTaskServer.javawriteSPDCustomPkgPart() - ini entry =  ");
	            	TWGRas.debug(262144L,"\t\tFile = " + iniEntry.getFile());
	            	TWGRas.debug(262144L,"\t\tSection = " + iniEntry.getSection());
	            	TWGRas.debug(262144L,"\t\tKey = " + iniEntry.getKey());
	            	TWGRas.debug(262144L,"\t\tValue = " + iniEntry.getValue());
	            }
	                
	            // Each ini entry becomes its own profile stanza with one section and one item.
	            out.write("\n      add_win_profile_objects\n");
	            out.write("         file = \"" + iniEntry.getFile() + "\"\n");
	            out.write("         add_section\n");
	            out.write("            name = \"" + iniEntry.getSection() + "\"\n");
	            out.write("            add_item\n");
	            out.write("               key = \"" + iniEntry.getKey() + "\"\n");
	            out.write("               value = \"" + iniEntry.getValue() + "\"\n");
	            out.write("            end\n");
	            out.write("         end\n");
	            out.write("      end\n");
	        }
	        
	        // add registry entries
	        ArrayList regEntries = NTos.getRegistryEntries();
	        int regEntrySize = regEntries.size();	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.javawriteSPDCustomPkgPart() - Number of Registry entries = " + regEntrySize);
	        
	        for(int i = 0; i < regEntrySize; i++){
	            PkgRegistryEntry regEntry = (PkgRegistryEntry) regEntries.get(i);
	            if (TWGRas.isTraceSW_DIST){
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.javawriteSPDCustomPkgPart() - Registry entry =  ");
	            	TWGRas.debug(262144L,"\t\t\t" + regEntry);
	            }
	                
	            // split keys apart and find parent (i.e. all but the last key)
	            StringBuffer parentKeyBuf = new StringBuffer();
	            String[] keys = regEntry.getKeys();	            
	            // The key path is split into parent and leaf: keys ROOT, A, B, C give parent_key
	            // ROOT\A\B and name C, and two keys give parent ROOT and the second key as name.
	            parentKeyBuf.append(keys[0]);
	            int j = 1;
	            int keySize = keys.length;
	            while(j < keySize - 1){
	                parentKeyBuf.append("\\");
	                parentKeyBuf.append(keys[j]);
	                j++;
	            }//end while
	            
	            out.write("\n      add_win_registry_key\n");
	            out.write("         parent_key = \"" + parentKeyBuf.toString() + "\"\n");
	            out.write("         add = y\n");
	            out.write("         name = \"" + keys[j] + "\"\n");
	            out.write("         add_value\n");
	            out.write("            name = \"" + regEntry.getName() + "\"\n");
	            // only expecting string or dword so if not string must be dword
	            if(regEntry.getType() == 1){
	                tempString = "string\"\n";
	            }
	            else{
	                tempString = "dword\"\n";
	            }
	            out.write("            type = \"" + tempString);
	            // string data is quoted, dword data is not
	            if(regEntry.getType() == 1){
	                out.write("            data = \"" + regEntry.getValue() + "\"\n");
	            }
	            else{
	                out.write("            data = " + regEntry.getValue() + "\n");
	            }
	            out.write("         end\n");
	            out.write("      end\n");
	        }
	        
	        // add reboot
	        if( NTos.isReboot() ) {

				if (TWGRas.isTraceSW_DIST)
					TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - adding reboot stanza");               		
				
		        // A reboot flag on this section adds an immediate restart during install.
		        out.write("\n      restart\n");
		        out.write("         during_install = immediately\n");
		        out.write("      end\n");
	        }
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No windows info in this pkg.");
	    }
	            
    	//------------------------------------------------------------------------------------		
    	// do linux next
    	//------------------------------------------------------------------------------------		
    	os = pkg.getOS(256);
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing linux info in pkg.");
    			                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "Linux Agents" + "\"\n");
	        out.write("      condition = \"$(os_name) == Linux\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        String destinationDir = os.getPlatformPrefix();
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                // In the later sections a set platform prefix makes the disk check use the
	                // root volume / instead of a drive.
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            else {
	                // use "/" if platform prefix set
	                installDrive = "/";
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No Linux info in this pkg.");
	    }
	    
    	//------------------------------------------------------------------------------------		
    	// do os400 ones next
    	//------------------------------------------------------------------------------------		
    	os = pkg.getOS(32);
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing OS/400 info in pkg.");
    			                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "OS/400 Agents" + "\"\n");
	        out.write("      condition = \"$(os_name) == OS400\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        String destinationDir = os.getPlatformPrefix();
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            else {
	                // use "/" if platform prefix set
	                installDrive = "/";
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No OS/400 info in this pkg.");
	    }
	    
    	//------------------------------------------------------------------------------------		
    	// do AIX ones last
    	//------------------------------------------------------------------------------------		
    	os = pkg.getOS(64);
    	if( os != null ) {
			if (TWGRas.isTraceSW_DIST)
				TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - processing AIX info in pkg.");
    			                     
	        out.write("\n   generic_container\n");
	        out.write("      caption = \"" + "AIX Agents" + "\"\n");
	        out.write("      condition = \"$(os_name) == AIX\"\n");
	        
	        // get required disk space from pkg
	        int requiredDiskSpace = pkg.getRequiredDiskSpace();
	        String destinationDir = os.getPlatformPrefix();
	        if( requiredDiskSpace != 0 ) {
	            // add check_disk_space stanza
	            String installDrive;
	            // use sw_pkg_inst_drive if platform prefix not set
	            if( destinationDir == null || destinationDir.length()==0 ) {
	                installDrive = "$(sw_pkg_inst_drive)";
	            }
	            else {
	                // use "/" if platform prefix set
	                installDrive = "/";
	            }
	            
	            if (TWGRas.isTraceSW_DIST)
	            	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - Add disk space check - Need " + 
	                                requiredDiskSpace + " MB for drive " + installDrive);
	            
	            out.write("\n      check_disk_space\n");
	            out.write("         volume = " + installDrive + "," + requiredDiskSpace + "M\n");
	            out.write("      end\n");
	        }
	        
	        // add execute statements from custom package (pre distribution)
	        ArrayList preDistProgs = os.getPrePrograms();
	        writeSPDCustomPkgExecuteSection(out, preDistProgs, true);
	        
	        // check destination
	        if(destinationDir == null || destinationDir.length()==0){
	            // use sw_pkg_inst_dir for platform sections where destination dir not set
	            destinationDir = "$(sw_pkg_inst_dir)";
	        }	
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L,"TWGPackageTaskServer.writeSPDCustomPkgPart() - destination on target for files is " + destinationDir);
	        	        
	        // add dir stanza
	        out.write("\n      add_directory\n");
	        out.write("         descend_dirs = y\n");
	        out.write("         location = \"" + pkgTempDir + "\"\n");
	        out.write("         name = *\n");
	        // remove any "" from destination dir
	        String tempString = stripDoubleQuotes(destinationDir);
	        out.write("         destination = \"" + tempString + "\"\n");
	        out.write("      end\n");
	        
	        // add execute statements from custom package (post distribution)
	        ArrayList postDistProgs = os.getPostPrograms();
	        writeSPDCustomPkgExecuteSection(out, postDistProgs, false);
	        
	        // terminate container
	        out.write("   end\n");
		}
	    else{
	        if (TWGRas.isTraceSW_DIST)
	        	TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgPart() - No AIX info in this pkg.");
	    }
	    
        if (TWGRas.isTraceSW_DIST)
        	TWGRas.exit(262144L,"Exiting TWGPackageTaskServer.writeSPDCustomPkgPart()");
            
	}

         /**
          * Writes one execute_user_program stanza per PkgProgram in the list, captioned pre or
          * post distribution by the flag, with transactional n. Path and arguments go through
          * stripDoubleQuotes; arguments are wrapped in single quotes and left out when empty. An
          * empty list writes nothing.
          */
         private void writeSPDCustomPkgExecuteSection( BufferedWriter out,
                                                       ArrayList      executeCmds,
                                                       boolean        preDistribution)
                 throws IOException
         {
             if( TWGRas.isTraceSW_DIST)
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.writeSPDCustomPkgExecuteSection()");
             }
             int numberOfCmds = executeCmds.size();
             for( int i=0; i<numberOfCmds; i++ ) {
                 if( TWGRas.isTraceSW_DIST)
                 {
                     TWGRas.debug(262144L, "TWGPackageTaskServer.writeSPDCustomPkgExecuteSection() - adding command: "+ executeCmds.get(i).toString() );
                 }
                 out.write("\n      execute_user_program\n");
                 if( preDistribution )
                 {
                     out.write("         caption = \"Execute pre-distribution program\"\n");
                 }
                 else
                 {
                     out.write("         caption = \"Execute post-distribution program\"\n");
                 }
                 out.write("         transactional = n\n");
                 out.write("         during_install\n");
                 PkgProgram executeCmd = (PkgProgram)executeCmds.get(i);
                 // The path is wrapped in double quotes after inner quotes are removed.
                 out.write("            path = \"" + stripDoubleQuotes(executeCmd.getPath()) + "\"\n");
                 if( executeCmd.getArgs().length() > 0 )
                 {
                    out.write("            arguments = '" 
                            + stripDoubleQuotes(executeCmd.getArgs()) + "'\n");
                 }
                 out.write("         end\n");
                 out.write("      end\n");
             }

             if( TWGRas.isTraceSW_DIST)
             {
                 TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.writeSPDCustomPkgExecuteSection()");
             }
         }


         /**
          * Runs the wdcrtsp tool from the swdcli directory under the bin directory to build
          * SPBFileName from the .spd in the temp dir. Each path is quoted, e.g. bin /opt/b, temp
          * /e/abc120, id abc120 and file /e/p.spb give "/opt/b/swdcli/wdcrtsp" -o -f
          * "/e/abc120/abc120.spd" "/e/p.spb". The tool's return code and output only reach the
          * trace, and the method returns nothing.
          */
         private void createSPB( String pkgTempDir, String pkgId, 
                                 String SPBFileName)
         {
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.entry(262144L, "Entering TWGPackageTaskServer.createSPB()");
            }

            // Each value is passed as one double-quoted argument, so a value
            // holding a double quote cannot be passed to the CLI
            if( containsDoubleQuote( pkgTempDir ) || containsDoubleQuote( pkgId )
                || containsDoubleQuote( SPBFileName ) )
            {
                TWGRas.error( 262144L, "TWGPackageTaskServer.createSPB() - invalid character in package file name" );
                if( TWGRas.isTraceSW_DIST )
                {
                    TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.createSPB()");
                }
                return;
            }

            // Formulate command
            StringBuffer cmdLine = new StringBuffer();
            // The tool path is quoted so a bin directory containing spaces stays one argument.
            cmdLine.append( "\"" + TWGEnvironment.getBinDirectory());
            cmdLine.append( File.separator );
            cmdLine.append( "swdcli" );
            cmdLine.append( File.separator );
            cmdLine.append( "wdcrtsp" + "\"" + " -o -f " + "\"" );
            cmdLine.append( pkgTempDir + File.separator );
            cmdLine.append( pkgId + ".spd" + "\" " + "\"" );
            cmdLine.append( SPBFileName + "\"" ); 
            if( TWGRas.isTraceSW_DIST )
            {
               TWGRas.debug( 262144L, "TWGPackageTaskServer.createSPB() - CLI cmd = " + cmdLine );
            }

            // Set up the environment variables for the CLI
            String[] envVariables = new String[3];
            // All three variables point at the swdcli directory, covering the library path
            // variable names different platforms read.
            envVariables[0] = "SPEDITOR_LIB_PATH=" + TWGEnvironment.getBinDirectory()
                              + File.separator
                              + "swdcli";
            envVariables[1] = "LD_LIBRARY_PATH=" + TWGEnvironment.getBinDirectory()
                              + File.separator
                              + "swdcli";
            envVariables[2] = "LIBPATH=" + TWGEnvironment.getBinDirectory()
                              + File.separator
                              + "swdcli";
            if( TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug( 262144L, "TWGPackageTaskServer.createSPB() - environemnt variable = " 
                              + envVariables[0]);
            }

            // Execute the CLI to create the .spb file
            ProcMgr.CommandExecutor cmdExec = ProcMgr.CommandExecutor.newInstance();
            // exec fills two strings; index 0 is handled as stderr and index 1 as stdout below.
            String[] output = new String[2];
            int flags = 133;
            int retVal = 0;
            retVal = cmdExec.exec(cmdLine.toString(), output, flags,
                                   0L, TWGEnvironment.getDefaultEncoding(),
                                   envVariables, null, null, null);
            int rc = cmdExec.getActualReturnCode();
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.debug( 262144L, "TWGPackageTaskServer.createSPB() - rc = " + rc );
            }

            // Dump any output from the CLI
            if( TWGRas.isTraceSW_DIST )
            {
                // Stderr is dumped only when tracing; stdout is always handed to dumpCmdOutput,
                // which itself writes stdout lines only when tracing.
                if( output[0].length() > 0 )
                {
		    dumpCmdOutput( output[0], "Stderr" );
		}
            }
            if( output[1].length() > 0 )
            {
		dumpCmdOutput( output[1], "Stdout" );
            }

            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.createSPB()");
            }
         }


         /**
          * null counts as containing no quote.
          */
         private static boolean containsDoubleQuote( String value )
         {
             return value != null && value.indexOf('"') >= 0;
         }

         /**
          * Splits the text on line breaks and writes each non-empty line indented by two tabs;
          * lines from the Stderr source are always error traces, others debug traces only when
          * tracing is on.
          */
         private void dumpCmdOutput( String dataToDump, String dataSource )
         {
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.dumpCmdOutput()");
             }

             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.debug( 262144L, "TWGPackageTaskServer.dumpCmdOutput() - Dumping " + dataSource );
             }

             StringTokenizer st = new StringTokenizer( dataToDump, "\n" );
             int count = st.countTokens();
             if( count == 0 )
             {
                 if( TWGRas.isTraceSW_DIST )
                 {
                     TWGRas.debug( 262144L, "TWGPackageTaskServer.dumpCmdOutput() - No data to dump" );
                 }
                 return;
             } 
             
             for( int i=0; i < count; i++ ) {
                 String str = st.nextToken();
                 // If the data source is stderr then issue an error trace entry
                 if( dataSource.equals("Stderr") )
                 {
                     TWGRas.error( 262144L, "\t\t" +  str );
                 }
                 else if( TWGRas.isTraceSW_DIST )
                 {
                     TWGRas.debug( 262144L, "\t\t" +  str );

                 }
             }
                 
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.dumpCmdOutput()");
             }
         }

         /**
          * Common exit for exportPkgInTivoliFmt: sets rc on the command, deletes the temp dir
          * unless a swdExport.dbg file exists in the log directory, audits swpkgExportGood for rc
          * 1 and swpkgExportBad otherwise, and removes the console. The user is looked up again
          * rather than taken from CommandReceived.
          */
         private void cleanUp( Command cmd,    // command
                               int rc,         // Return code
                               String pkgId,   // Package ID
                               String exportFilename,   // Export file name
                               String pkgTempDir )      // Full path to package temp dir
         {
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.cleanUp() rc = " + rc);
             }

             // Set the return code in the command object
             cmd.SetReturnCode(rc);

             // Determine if the export debug file exists.  If so then don't delete the
             // build directory so that we can get the spd file and the xml directory
             // for debug purposes.
             File exportDbg = new File( TWGEnvironment.getLogDirectory() 
                        + File.separator + "swdExport.dbg" );
             if( exportDbg.exists())
             {
                 if( TWGRas.isTraceSW_DIST )
                 {
                     TWGRas.debug( 262144L, "TWGPackageTaskServer.cleanUp() - Export debug file exists - Do NOT delete build directory: " + pkgTempDir);
                 }
             }
             else
             {
                // An empty pkgTempDir, as after a parameter error, gives new File(""), which does
                // not exist, so nothing is deleted.
                File dir = new File( pkgTempDir );
                if( dir.exists() )
                {
                    PkgUtilities.deleteDir(dir);
                }
             }

            // The title is looked up after the temp dir is handled, from the task id rebuilt from
            // the fixed prefix, the id and .blk.
            String title = getPkgTitle( "Tivoli|TWGSwPkg|" + pkgId + ".blk" );
            if( rc == 1 )
            {
               // Success so log successful audit message
               TWGPackageTaskServer.LogAuditMsg( "swpkgExportGood|"
                   + TWGPackageTaskServer.getUser(cmd.DestinationAddress()) + "|"
                   + title + "|" + exportFilename );

            }
            else
            {
               // Failed so log failed audit message
               TWGPackageTaskServer.LogAuditMsg( "swpkgExportBad|"
                   +  TWGPackageTaskServer.getUser(cmd.DestinationAddress()) + "|"
                   + title );
            }
            TWGPackageTaskServer.activeConsoles.removeConsole(cmd.DestinationAddress());
         } // end - cleanUp()

         /**
          * Finds a task's console name: it fetches the console task table for the default locale,
          * resolves the task id to an object id locally or through the remote task manager, and
          * returns the name stored for that object id, or the localized unknown-package text when
          * there is none.
          */
         private String getPkgTitle( String tId ) 
         {
             if( TWGRas.isTraceSW_DIST )
             {
                 TWGRas.entry(262144L, "Entering TWGPackageTaskServer.getPkgTitle() task Id = " + tId );
            }

            String retVal = null;
            long toid = 0;
            LongKeyTable t = null;
            TWGConTask c = null;
            // The whole console task table is fetched on every call.
            t = TWGRemoteTaskManager.getConTasks( TWGPackageTaskServer.defSN, Locale.getDefault());
            try
            {
                toid = TWGTask.getTask(tId).ObjectID();
            }
            catch( InvalidObjectIDException invoide )
            {
                toid = TWGRemoteTaskManager.getToid( TWGPackageTaskServer.defSN, tId);
            }

            if( t != null )
            {
                c = (TWGConTask) t.FindObject(toid);
            }

            if( c != null )
            {
                retVal = c.getName();
            }

            if( retVal == null ) 
            {
                retVal = TWGPackageTaskServer.getNlsString( "unknownPkg" );
            }
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.getPkgTitle() - return " + retVal );
            }
            return retVal;
         } // end - getPkgTitle()


        /**
         * This should be called when the extraction of a spd out of the spb
         * is complete.
         */
        public void blockExtractComplete(int rc)
        {
            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.entry(262144L, "Entering TWGPackageTaskServer.blockExtractComplete() rc = " + rc);
            }

            // The flag is set before LOCK is taken and notified, so the waiter sees it either
            // before it waits or when it wakes; rc is only traced.
            extractComplete = true;
            synchronized(LOCK) 
            {
                LOCK.notifyAll();
            }

            if( TWGRas.isTraceSW_DIST )
            {
                TWGRas.exit(262144L, "Exiting TWGPackageTaskServer.blockExtractComplete()");
            }
        }

	}

    
    /**
     * Cache for the TWGTaskCategory class used by removeDeletedPkgFromCategoryData; null until
     * first use.
     */
    static Class class$com$tivoli$twg$engine$TWGTaskCategory;

    /**
     * Looks up a class by name for the cached class fields above.
     */
    static Class class$(String className)
    {
        // A class that cannot be loaded becomes NoClassDefFoundError with the same message, so
        // callers need not handle a checked exception.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

} // class TWGPackageTaskServer
