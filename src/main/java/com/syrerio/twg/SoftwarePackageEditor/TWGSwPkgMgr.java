package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFactory;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgInstall;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgUninstall;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The <code>TWGSwPkgMgr</code> class is the client interface into the
 * Software Package Task Server. It is used to create, save, load, import,
 * export, lock and delete software packages.
 */
public class TWGSwPkgMgr
   {
   /**
    * Result codes passed to PkgTaskListener callbacks. Values are compared by number, so they must
    * stay distinct and stable.
    */
   public static final int SUCCESS = 0;
   public static final int GENERAL_ERROR = 1;
   public static final int COMMUNICATION_ERROR = 2;
   
   public static final int CANNOT_ACCESS_PACKAGE = 3;
   public static final int PACKAGE_SIGNATURE_INVALID = 4;
   public static final int IO_ERROR = 5;
   public static final int FULL_FUNCTION_REQUIRED = 6;
   
   public static final int FILE_SIZE_LIMIT_EXCEEDED = 7;
   public static final int FILE_SIGNATURE_INVALID = 8;
   
   public static final int FAIL_DUPLICATE_PKG_NAME = 9;
   
   /** Task type: create. */
   protected static final int CREATE= 1;
   /** Task type: save. */
   protected static final int SAVE= 2;
   /** Task type: delete. */
   protected static final int DELETE= 3;

   /**
    * Translate the package id to a task id.
    * 
    * @param pkgId The package id.
    * 
    * @return The task id.
    * 
    * @see PkgUtilities
    */
   public static String pkgIdToTaskId(String pkgId)
   {
      return PkgUtilities.pkgIdToTaskId(pkgId);
   }
   
   /**
    * Translate the task id to a package id.
    * 
    * @param taskId The task id.
    * 
    * @return The package id.
    * 
    * @see PkgUtilities
    */
   public static String taskIdToPkgId(String taskId)
   {
      return PkgUtilities.taskIdToPkgId(taskId);
   }
   
   
   /**
    * Builds a distribution job with fixed flags 0xc0|0x41 (0xc1), at most 1000 activations and 365
    * days.
    */
   public static long createDistributionJob(
      String pkgId, 
      LongValueSet moids, 
      ServiceNode sn)
   {
      int flags = 0xc0|0x41;
      return createDistributionJob(pkgId, moids, flags, 1000, 365, sn);
   }
   
   public static long createDistributionJob(
         String pkgId, 
         LongValueSet moids, 
         int flags, 
         int maxActs,
         int maxDays,
         ServiceNode sn)
      {
      // The job is tied to the task registered for this package, so the package id is first mapped
      // to its task id and then to the task object id.
      String taskId = PkgUtilities.pkgIdToTaskId(pkgId);
      long toid = TWGRemoteTaskManager.getToid(sn, taskId);
         
      return TWGRemoteJobManager.createJob(
         TWGRemoteTaskManager.getTaskTitle(sn, toid),
         toid,
         "distributeSubtask",
         moids,
         null,
         flags,
         maxActs,
         maxDays
         );
      }
   
   /**
    * Create a package.  Shares its implementation with savePkg.
    * 
    * @param pkg The package to create.
    * @param sn The service node of the endpoint running the 
    *           Software Package Task Server. 
    * @param ptl Listener for task completeion notification. 
    * 
    * @see PkgInstall
    */
   public static void createPkg(
      PkgInstall pkg, 
      ServiceNode sn, 
      PkgTaskListener ptl)
   {
      createPkg(sn, null, pkg, ptl);
   }
   
   /**
    * Create the package.
    * 
    * @param sn ServiceNode of endpoint running task server.
    * @param pkgId Package id.
    * @param pkg Package to save.
    * @param ptl Callback listener.
    */
   private static void createPkg(
      ServiceNode sn,
      String pkgId,
      PkgInstall pkg,
      PkgTaskListener ptl)
   {
      // Blocks until the task server subtask is started. A zero rc means the server is running and
      // lock.remoteId names the subtask that the writer listener deactivates later.
      PkgUtilities.ActivatorListener lock =
         PkgUtilities.activateSubtaskAndWait(
            sn, "Tivoli|TWGSwPackageTask", "StartServ");

      if (lock.rc == 0L)
      {
         // Mode 0 marks a server-created package and mode 1 a console-created one.
         int mode = pkg.isServerCreated()? 0 : 1;
         // With a null pkgId a new package is created. Otherwise the existing task id is passed to
         // the writer, and completion is reported as a save.
         int type = (pkgId == null)?CREATE:SAVE;
         
         PkgWriter pkgWriter = null;
         if (pkgId == null)
            pkgWriter = new PkgWriter(pkg.getName(), pkg, mode, null);
         else
            pkgWriter = new PkgWriter(pkg.getName(), pkg, mode, 
                  PkgUtilities.pkgIdToTaskId(pkgId), null);
            
         // The listener must be attached before the thread starts, or an early finish could be
         // missed.
         pkgWriter.addPkgWriterListener(
            new PkgWriterListener(sn, lock.remoteId, type, ptl));
         new Thread(pkgWriter).start();
      }
      else
      {
         // Reported as CREATE even when called from savePkg, so a failed save still reaches
         // packageCreationComplete.
         fireTaskComplete(COMMUNICATION_ERROR, CREATE, null, ptl);
      }
   }
   
   /**
    * Create the package.
    * 
    * @param sn The target ServiceNode.
    * @param pkgId The package id.
    * @param pkgName The package name.
    * @param def The package definition.
    * @param isServer True if server created.
    * @param ptl PkgTaskListener for save completion notification.
    */
   private static void createPkg(
      ServiceNode sn, 
      String pkgId, 
      String pkgName,
      TWGPackageDefinition def,
      boolean isServer,
      PkgTaskListener ptl)
   {
      // Same flow as the PkgInstall overload, except the writer is given the serialized definition
      // text.
      PkgUtilities.ActivatorListener lock =
         PkgUtilities.activateSubtaskAndWait(
            sn, "Tivoli|TWGSwPackageTask", "StartServ");

      if (lock.rc == 0L)
      {
         int mode = isServer? 0 : 1;
         int type = (pkgId == null)?CREATE:SAVE;
         
         PkgWriter pkgWriter = null;
         if (pkgId == null)
            pkgWriter = new PkgWriter(pkgName, def.toString(), mode, null);
         else
            pkgWriter = new PkgWriter(pkgName, def.toString(), mode, 
                  PkgUtilities.pkgIdToTaskId(pkgId), null);
            
         pkgWriter.addPkgWriterListener(
            new PkgWriterListener(sn, lock.remoteId, type, ptl));
         new Thread(pkgWriter).start();
      }
      else
      {
         fireTaskComplete(COMMUNICATION_ERROR, CREATE, null, ptl);
      }
   }

   /**
    * Create the uninstall package.
    * 
    * @param pkgId Package id.
    * @param sn ServiceNode of task server.
    * @param pkgName Package name.
    * @param ptl PkgTaskListener for completion notification.
    * 
    * @see  PkgTaskListener
    */
   public static void createPkgUninstall(
      String pkgId, 
      ServiceNode sn,
      String pkgName, 
      PkgTaskListener ptl)
   {
      // The activation rc is not checked here. If activation failed, the loader still runs, and
      // lock.remoteId is later passed to deactivateSubtask.
      PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(
            sn, "Tivoli|TWGSwPackageTask", "StartServ");

      // Passing a ServiceNode and CREATE_UNINSTALL makes the loader return headers. The listener
      // relies on non-null headers to choose the uninstall branch.
      PkgLoader pkgLoader = new PkgLoader(sn, pkgId, PkgLoader.Mode.CREATE_UNINSTALL);
      pkgLoader.addPkgLoaderListener(
         new PkgLoaderListener(sn, lock.remoteId, pkgName, ptl));
      new Thread(pkgLoader).start();
   }

   /**
    * Save the package.  Call the same code as createPkg so we can 
    * reuse the code.
    * 
    * @param pkgId The package pkgId to create.
    * @param pkg The package to create.
    * @param sn The service node of the endpoint running the 
    *           Software Package Task Server. 
    * @param ptl PkgTaskListener for save completion notification.
    * 
    * @see PkgInstall
    * @see PkgTaskListener
    */
   public static void savePkg(
      String pkgId,
      PkgInstall pkg, 
      ServiceNode sn, 
      PkgTaskListener ptl)
   {
      createPkg(sn, pkgId, pkg, ptl);
   }

   /**
    * Get the ids of the packages registered as tasks of the software
    * package extension.
    * 
    * @param sn ServiceNode of the endpoint running the task server.
    * 
    * @return The arraylist of package ids.
    */
   public static ArrayList getPackageIds(ServiceNode sn)
   {
      // Only tasks whose id starts with "Tivoli|TWGSwPkg|" and ends with ".blk" are taken as
      // packages. Other tasks of the extension are skipped.
      LongKeyTable tsk = TWGRemoteTaskManager.getTasks(sn,
            "com.syrerio.twg.SoftwarePackageEditor.TWGSwPackageExtension");
      Enumeration tskEnum = tsk.GetObjects();
      ArrayList rc = new ArrayList();
      while (tskEnum.hasMoreElements())
      {
         String tmp = (String)tskEnum.nextElement();
         if (tmp.startsWith("Tivoli|TWGSwPkg|") && tmp.endsWith(".blk"))
         {
            rc.add(PkgUtilities.taskIdToPkgId(tmp));
         }
      }
      return rc;
   }

   
   /**
    * Fetches the specifed package from the task server and returns it. 
    * 
    * @param pkgId The id of the package to fetch.
    * @param sn ServiceNode of the endpoint running the task server.
    * 
    * @return The package on success, null on error.
    */
   public static PkgInstall loadPkg(String pkgId, ServiceNode sn)
   {
      PkgInstall rc = null;
      
      // The caller creates the listener itself, so lock.rc can still be checked after an exception
      // to decide whether to deactivate.
      PkgUtilities.ActivatorListener lock = new PkgUtilities.ActivatorListener();
      try
      {
         PkgUtilities.activateSubtaskAndWait(
            sn, "Tivoli|TWGSwPackageTask", "StartServ", lock);

         if (lock.rc == 0L)
         {
            // Command code 37 fetches a package. A return code of 1, not 0, signals success, and
            // output parameter 0 holds the serialized definition.
            Command cmd = new Command(PackageTaskConstants.GET_FP_FILE);
            cmd.SetDestinationAddress("TWGPackageTaskServer");
            cmd.AddObjectAsInputParm(pkgId);
            
            if (sn.SendCommand(cmd) && cmd.ReturnCode() == 1L)
            {
               TWGPackageDefinition def = new TWGPackageDefinition(
                  new ByteArrayInputStream(cmd.OutputParm(0)));
               rc = (PkgInstall)PkgFactory.create(def, null);
            }
         }
      }
      catch (ServiceNodeException e)
      {
         if (TWGOutput.outputEnabled)
         {
            e.printStackTrace();
         }
      }
      catch (NotSerializableException e)
      {
         if (TWGOutput.outputEnabled)
         {
            e.printStackTrace();
         }
      }
      catch (IOException e)
      {
         if (TWGOutput.outputEnabled)
         {
            e.printStackTrace();
         }
      }
      catch (InterruptedException e)
      {
         if (TWGOutput.outputEnabled)
         {
            e.printStackTrace();
         }
      }
      // Deactivation runs whether or not loading succeeded, but only if activation succeeded. On
      // any error, rc stays null.
      if (lock.rc == 0L)
      {
         TWGRemoteTaskManager.deactivateSubtask(sn, lock.remoteId);
      }
      return rc;
   }
   
   /**
    * Exports the specified package to a file.
    * 
    * @param fs Console or server FileSource indicating where to put
    *        the file that will be exported.
    * @param expPath Where to export the file.
    * @param sn The service node of the endpoint running the task
    *        server.
    * @param pkgId The ID of the package to export.
    * @param ptl PkgTaskListener for export completion notification.
    */
   public static void exportPackage(
      FileSource fs,
      String expPath,
      ServiceNode sn,
      String pkgId,
      PkgTaskListener ptl)
   {
      PkgUtilities.ActivatorListener lock =
         PkgUtilities.activateSubtaskAndWait(sn, "Tivoli|TWGSwPackageTask", "StartServ");
   
      if (lock.rc == 0L)
      {
         // Runs synchronously on the calling thread. The listener deactivates the subtask when it
         // finishes.
         PkgExporter exp = new PkgExporter(sn, pkgId, expPath, fs instanceof FSServer);
         exp.addPkgExportFinishedListener(new ExportListener(sn, lock.remoteId, ptl));
         exp.run();
      }
      else if (ptl != null)
      {
         // A failed activation is reported as IO_ERROR through packageCreationComplete, and is
         // skipped when ptl is null.
         ptl.packageCreationComplete(IO_ERROR, pkgId);
      }
   }
   
   /** For exportPackage */
   private static class ExportListener implements PkgExporter.Listener
   {
      private ServiceNode _sn;
      private long _remoteId;
      private PkgTaskListener _ptl;
      
      ExportListener(ServiceNode sn, long remoteId, PkgTaskListener ptl)
      {
         _sn = sn;
         _remoteId = remoteId;
         _ptl = ptl;
      }
      
      /**
       * Maps exporter codes 0 to 3 onto the public result codes. Any other code is only logged and
       * the listener is not told. Every path deactivates the subtask. _ptl is called without a
       * null check.
       */
      public void pkgExportFinished(String pkgId, int rc)
      {
         switch(rc)
         {
            case 0:
               _ptl.packageCreationComplete(SUCCESS, pkgId);
               break;
            case 1:
               _ptl.packageCreationComplete(CANNOT_ACCESS_PACKAGE, pkgId);
               break;
            case 2:
               _ptl.packageCreationComplete(COMMUNICATION_ERROR, pkgId);
               break;
            case 3:
               _ptl.packageCreationComplete(IO_ERROR, pkgId);
               break;
            default:
               TWGRas.error(262144L,
                  "TWGSwPkgMgr.pkExportFinished() - unknown rc passed in. rc = "+rc);
               break;
         }
         TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId);
      }
   }

   
   /**
    * Imports a fully qualifid file that exists on the console system or
    * server using a file source indicating the location of the file.
    * 
    * @param fs Console or server file source indicating where to look for
    *        the file to import.
    * @param srcPath Where to look for the file to be imported.
    * @param sn The service node of the endpoint running the task server.
    * @param title  Package title.
    * @param webReq True if package should be web requestable.
    * @param ptl The listener for import completion.
    */
   public static void importPackage(
      FileSource fs,
      String srcPath,
      ServiceNode sn,
      String title,
      boolean webReq,
      PkgTaskListener ptl)
   {
      PkgUtilities.ActivatorListener lock =
         PkgUtilities.activateSubtaskAndWait(sn, "Tivoli|TWGSwPackageTask", "StartServ");
   
      PkgLoader pkgLoader = null;
      // A console source is read locally and a server source through the service node.
      if (fs instanceof FSConsole)
      {
         pkgLoader = new PkgLoader(srcPath);
      }
      else if (fs instanceof FSServer)
      {
         pkgLoader = new PkgLoader(sn, srcPath);
      }
      else
      {
         // unsupported file source
         TWGRemoteTaskManager.deactivateSubtask(sn, lock.remoteId);
         // ptl is called without a null check here, unlike fireTaskComplete.
         ptl.packageCreationComplete(IO_ERROR, null);
         return;
      }
      
      pkgLoader.addPkgLoaderListener(new PkgLoaderListener(
         sn, lock.remoteId, ptl, fs instanceof FSServer, srcPath, title, webReq));
      new Thread(pkgLoader).start();
   }
   
   /** For importPackage and createPkgUninstall. */
   private static class PkgLoaderListener implements PkgLoader.Listener
   {
      private ServiceNode _sn = null;
      private long _remoteId;
      private PkgTaskListener _ptl = null;
      private boolean _isServer = false;
      private String _path = null;
      private String _pkgName = null;
      private boolean _webReq = false;
      
      PkgLoaderListener(
         ServiceNode sn,
         long remoteId,
         String pkgName,
         PkgTaskListener ptl)
      {
         _sn = sn;
         _remoteId = remoteId;
         _ptl = ptl;
         _pkgName = pkgName;
      }
      
      PkgLoaderListener(
         ServiceNode sn, 
         long remoteId, 
         PkgTaskListener ptl, 
         boolean isServer,
         String path,
         String pkgName,
         boolean webReq)
      {
         _sn = sn;
         _remoteId = remoteId;
         _ptl = ptl;
         _isServer = isServer;
         _path = path;
         _pkgName = pkgName;
         _webReq = webReq;
      }
      
      public void pkgLoadFinished(
         TWGPackageDefinition def, 
         Vector headers, 
         int rc)
      {
         // Null headers mark an import. Non-null headers mark an uninstall created by
         // createPkgUninstall.
         if (headers == null)
         {
            // Without a title there is nothing to write. The method returns without notifying and
            // without deactivating the subtask.
            if (_pkgName == null)
               return;
            
            if (rc == 0)
            {
               // The import title and web-requestable flag overwrite whatever the loaded
               // definition carried.
               def.keywords.pute("package_title", _pkgName);
               def.keywords.put("web_requestable", _webReq);
            
               int mode = _isServer ? 0 : 1;
               PkgWriter pkgWriter = new PkgWriter(
                  _pkgName, 
                  def.toString(), 
                  _path, 
                  mode,
                  null);
               pkgWriter.addPkgWriterListener(
                    new PkgWriterListener(_sn, _remoteId, CREATE, _ptl));
               new Thread(pkgWriter).start();
            }
            else
            {
               // Loader codes 3 and 4 both become IO_ERROR. Unknown codes are ignored and the
               // listener is never called, though the subtask is still deactivated.
               switch (rc)
               {
                  case 2:
                     fireTaskComplete(
                        COMMUNICATION_ERROR, CREATE, null, _ptl);
                     break;
                  case 3:
                     // fall through
                  case 4:
                     fireTaskComplete(IO_ERROR, CREATE, null, _ptl);
                     break;
                  default:
                     if (TWGRas.isTraceSW_DIST)
                     {
                        TWGRas.debug(262144L,
                           "TWGSwPkgMgr.PkgLoadFinished() - ignoring rc of "+rc);
                     }
                     break;
               }
               TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId);
            }
         }
         else
         {
            if (rc == 0)
            {
               // copy the headers into an ArrayList
               ArrayList v = new ArrayList(headers.size());
               for (int i = 0; i < headers.size(); i++)
               {
                  v.add(headers.elementAt(i));
               }
               PkgUninstall pkg = new PkgUninstall(def, v);
               pkg.setName(_pkgName);
               PkgWriter pkgWriter = new PkgWriter(
                  _pkgName, 
                  pkg,
                  pkg.getHeaders(),
                  null);
               pkgWriter.addPkgWriterListener(
                  new PkgWriterListener(_sn, _remoteId, CREATE, _ptl));
               new Thread(pkgWriter).start();
            }
            else
            {
               switch (rc)
               {
                  case 2:
                     fireTaskComplete(
                        COMMUNICATION_ERROR, CREATE, null, _ptl);
                     break;
                  case 3:
                     // fall through
                  case 4:
                     fireTaskComplete(IO_ERROR, CREATE, null, _ptl);
                     break;
                  default:
                     if (TWGRas.isTraceSW_DIST)
                     {
                        TWGRas.debug(262144L,
                           "TWGSwPkgMgr.PkgLoadFinished() - ignoring rc of "+rc);
                     }
                     break;
               }
               TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId);
            }
         } 
      }
   }

   /**
    * Delete the package.
    * 
    * @param pkgId The package id of the package to delete.
    * @param sn The ServiceNode of endpoint running task server.
    * @param ptl PkgTaskListener for delete completion notification.
    */
   public static void deletePackage(
      String pkgId,
      ServiceNode sn,
      PkgTaskListener ptl)
   {
      PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(
         sn, "Tivoli|TWGSwPackageTask", "StartServ");

      // Unlike the other operations, this tests remoteId against -1 rather than rc against 0.
      if (lock.remoteId != -1L)
      {
         PkgDeleter pkgDeleter = new PkgDeleter(sn, pkgId);
         pkgDeleter.addPkgDeleterListener(
            new PkgDeleterListener(sn, lock.remoteId, pkgId, ptl));
         pkgDeleter.start();
      }
      else
      {
         fireTaskComplete(COMMUNICATION_ERROR, DELETE, pkgId, ptl);
      }
   }

   /**
    * Lock operations use task server command codes 29 (read lock), 30 (read unlock) and 8 (write
    * unlock). They return true only when the server replies 1.
    */
   public static boolean lockForRead(String pkgId, ServiceNode sn)
   {
      return sendLockCommand(pkgId, sn, PackageTaskConstants.LOCK_PACKAGE_FOR_READ);
   }

   public static boolean unlockForRead(String pkgId, ServiceNode sn)
   {
      return sendLockCommand(pkgId, sn, PackageTaskConstants.UNLOCK_PACKAGE_FOR_READ);
   }

   public static boolean unlockForWrite(String pkgId, ServiceNode sn)
   {
      return sendLockCommand(pkgId, sn, PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
   }

   private static boolean sendLockCommand(String pkgId, ServiceNode sn,
         int cc)
   {
      boolean rc = false;

      PkgUtilities.ActivatorListener lock = new PkgUtilities.ActivatorListener();
      try
      {
         PkgUtilities.activateSubtaskAndWait(sn,
               "Tivoli|TWGSwPackageTask", "StartServ", lock);

         if (lock.rc == 0L)
         {
            Command cmd = new Command(cc);
            cmd.SetDestinationAddress("TWGPackageTaskServer");
            cmd.AddObjectAsInputParm(pkgId);

            if (sn.SendCommand(cmd) && cmd.ReturnCode() == 1L)
               rc = true;
         }
      }
      catch (ServiceNodeException e)
      {
         if (TWGOutput.outputEnabled)
         {
            e.printStackTrace();
         }
      }
      catch (NotSerializableException e)
      {
         if (TWGOutput.outputEnabled)
         {
            e.printStackTrace();
         }
      }
      catch (InterruptedException e)
      {
         if (TWGOutput.outputEnabled)
         {
            e.printStackTrace();
         }
      }
      // Deactivates only if activation succeeded, so a failed start never releases a subtask it
      // doesn't own.
      if (lock.rc == 0L)
      {
         TWGRemoteTaskManager.deactivateSubtask(sn, lock.remoteId);
      }
      return rc;
   }
   
   /** For deletePackage. */
   private static class PkgDeleterListener implements PkgDeleter.Listener
   {
      private ServiceNode _sn;
      private long _remoteId;
      private String _pkgId;
      private PkgTaskListener _ptl;
      
      PkgDeleterListener(ServiceNode sn, long remoteId, String pkgId,
         PkgTaskListener ptl)
      {
         _sn = sn;
         _remoteId = remoteId;
         _pkgId = pkgId;
         _ptl = ptl;
      }
      
      /**
       * The pkgId given at construction is reported, not the one passed in. Unknown codes become
       * GENERAL_ERROR.
       */
      public void pkgDeleteFinished(String pkgId, int rc)
      {
         switch (rc)
         {
            case 0:
               fireTaskComplete(SUCCESS, DELETE, _pkgId, _ptl);
               break;
            case 1:
               fireTaskComplete(CANNOT_ACCESS_PACKAGE, DELETE, _pkgId, _ptl);
               break;
            case 2:
               fireTaskComplete(COMMUNICATION_ERROR, DELETE, _pkgId, _ptl);
               break;
            default:
               fireTaskComplete(GENERAL_ERROR, DELETE, _pkgId, _ptl);
               break;
         }
         TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId);
      }
   } 

   /** For create and save. */
   private static class PkgWriterListener implements PkgWriter.Listener
   {
      private ServiceNode _sn;
      private long _remoteId;
      private int _mode;
      private PkgTaskListener _ptl;
      
      PkgWriterListener(ServiceNode sn, long remoteId, int mode, PkgTaskListener ptl)
      {
         _sn = sn;
         _remoteId = remoteId;
         _mode = mode;
         _ptl = ptl;
      }
         
      /**
       * Writer codes 0 and 1 both count as SUCCESS. 6 and 8 map to size-limit and duplicate-name
       * results. The subtask is always released afterwards.
       */
      public void pkgWriteFinished(String taskId, int rc)
      {
         String pkgId = PkgUtilities.taskIdToPkgId(taskId);

         switch (rc)
         {
            case 0:
               fireTaskComplete(SUCCESS, _mode, pkgId, _ptl);
               break;
            case 1:
               fireTaskComplete(SUCCESS, _mode, pkgId, _ptl);
               break;
            case 2:
               fireTaskComplete(GENERAL_ERROR, _mode, pkgId, _ptl);
               break;
            case 3:
               fireTaskComplete(IO_ERROR, _mode, pkgId, _ptl);
               break;
            case 6:
               fireTaskComplete(FILE_SIZE_LIMIT_EXCEEDED, _mode, pkgId, _ptl);
               break;
            case 8:
               fireTaskComplete(FAIL_DUPLICATE_PKG_NAME, _mode, pkgId, _ptl);
               break; 
            default:
               fireTaskComplete(GENERAL_ERROR, _mode, pkgId, _ptl);
               break;
         }
         TWGRemoteTaskManager.deactivateSubtask(_sn, _remoteId);
      }
   }
   
   /**
    * Internal method used to manage listener notification. The specified
    * listener will be notified of the completions of the specified task type
    * with the specified rc.
    * <p>
    * 
    * @param rc  Return code of the task.
    * @param mode Indicates whether the completeion listener is for a create 
    *        or delete. If any other type is supplied, then the method assumes
    *        it is a save.
    * @param pkgId pkgId of the pkg that has just been completed.
    * @param ptl The PkgTaskListener for callback.
    * 
    * @see PkgTaskListener
    */
   private static void fireTaskComplete(
      int rc,
      int mode,
      String pkgId,
      PkgTaskListener ptl)
   {
      // A null listener silently drops the notification. Any mode other than CREATE or DELETE,
      // including SAVE, is reported as a save.
      if (ptl != null)
      {
         if (mode == CREATE)
            ptl.packageCreationComplete(rc, pkgId);
         else if (mode == DELETE)
            ptl.packageDeleteFinished(rc, pkgId);
         else
            ptl.packageSaveComplete(rc, pkgId);
      }
   }
   
   /**
    * Callback for package task completion.
    *
    * @see TWGSwPkgMgr
    */
   public interface PkgTaskListener
   {
      /** 
       * Notification of the completeltion of the task create. 
       * 
       * @param response The return code of the operation.
       * @param pkgId The id of the newly-created package.
       * 
       * @see TWGSwPkgMgr#CREATE
       */
      abstract void packageCreationComplete(int response, String pkgId);
      
      /** 
       * Nofify save complete.
       * 
       * @param response The return code of the operation.
       * @param pkgId The id of the newly-saved package.
       * 
       * @see TWGSwPkgMgr#SAVE
       */
      abstract void packageSaveComplete(int response, String pkgId);

      /** 
       * Notify delete complete.
       * 
       * @param response The return code of the operation.
       * @param pkgId The id of the newly-deleted package.
       * 
       * @see TWGSwPkgMgr#DELETE
       */
      abstract void packageDeleteFinished(int response, String pkgId);
   }
}
