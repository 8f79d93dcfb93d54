package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.DumpStackTrace;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFactory;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.itech.NotifyWRSDAboutPkgsCmd;
import com.syrerio.twg.itech.TWGWRSDConstants;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Registers software-package tasks with the task store and builds each package's block file from
 * its description text. pkgStoreDirectory and taskActivations are static, so every instance shares
 * the same store directory and activation table.
 */
public class TWGPackageTaskServer implements TWGTaskServer {
    private static String pkgStoreDirectory = null;
    private static LongKeyTable taskActivations = null;
    private volatile boolean dontWait = false;


    /**
     * Builds the task's property set, saves the task with its unique id and reboot flag, then
     * sends an asynchronous update to the service node. Returns the task id
     * "Tivoli|TWGSwPkg|<fileName>.blk", or null if the task cannot be created, has an invalid
     * object id, or cannot be saved. Service-node and interrupt exceptions are not caught and
     * reach the caller.
     */
    public static String registerPackage(String pkgTitle, String fileName,
            ServiceNode sn, int type, boolean updateAssistantPkg,
            int pkgReboot, int canDoSWHCheck)
    throws InterruptedException, ServiceNodeClosedException, ServiceNodeException {
           if (TWGRas.isTraceSW_DIST)
               TWGRas.entry(262144L,
                    "Entering TWGPackageTaskServer.registerPackage()");

        String rc = null;
        // Any type that PkgFactory does not report as an install type counts as uninstall. This
        // flag drops the pre-delivery subtask and selects the unstPackage icons.
        boolean isUninstall = !(PkgFactory.isInstall(type));

        try {
            // Computed before any properties are set, so if this call throws, nothing has been
            // saved or sent.
            String uniqueId = buildUniqueID(sn);

            Properties prop = new Properties();
            prop.put("ParentTaskID", "Tivoli|TWGSwPackageTask");
            prop.put("ResourceBundle", "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS");
            prop.put("GUI",                 "class:com.syrerio.twg.SoftwarePackageEditor.SPESubtaskGUILauncher");
            prop.put("Server",            "class:com.syrerio.twg.softwaredist.TWGSwDistServer | auto-load:false | sameJVM:false");
            prop.put("ServiceNode",        "TWGSwDistServer");
            prop.put("ServiceNode.Forward",     "command:12561 | subtask:true | lifecycle:false | state:true");


            // One reused array holds the index substituted for {0} in each key. It must be reset
            // after every tid change, or the next subtask's keys overwrite the previous subtask's
            // entries.
            Integer[] theInt = new Integer[1];
            int tid = 0;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("ServiceNode.Forward.Class.{0}", theInt), "com.syrerio.twg.engine.TWGNativeManagedObject");
            prop.put(java.text.MessageFormat.format("Client.{0}.Class", theInt), "com.syrerio.twg.engine.TWGManagedObject");
            prop.put(java.text.MessageFormat.format("Client.{0}.Tasks", theInt), "MO.SoftwareDist");
            prop.put(java.text.MessageFormat.format("Client.{0}.Bind", theInt), "Instance");

            //////////////////////////////  add subtasks
            // DISTRIBUTE SUBTASK
            tid = 0;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "distributeSubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:false | server:true | client:start | targeted:multi | scheduled:true");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Actions", theInt), "drag-drop | drag-drop-multi");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "distributeSubtaskMenu,199");

            // The licence attribute is trimmed before it is compared with "all" or "signed". Any
            // other value hides the edit subtask unless updateAssistantPkg is true.
            String pkgType = License.getProductFunctionalityAttribute("Application.SoftwareDistribution.DirectorFilePkgTypeAccepted").trim();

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
            // Double-click is assigned to summary only in the "signed" case without
            // updateAssistantPkg. In the "all" case, or with updateAssistantPkg, double-click goes
            // to edit instead, so at most one of the two subtasks binds it.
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
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:false | server:true | client:ignore | targeted:none | scheduled:false");


            // only when the wizards folder is enabled and not on OS/400
            if (License.getProductFunctionalityAttribute("Application.SoftwareDistribution.WizardsFolderEnabled").trim().equals("1") &&
                !TWGEnvironment.isOS400()) {

                // EXPORT SUBTASK
                tid++;
                theInt[0] = new Integer(tid);

                prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "exportTivoliFmtSubtask");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt), "exportTivoliFmtMenuItem,205");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
                prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");
                }

            // REFRESH SUBTASK
            tid++;
            theInt[0] = new Integer(tid);

            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt), "refreshPkgSubtask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:false | server:true | client:ignore | targeted:none | scheduled:false");

            // PreDelivery Subtask
            if (!isUninstall) {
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
            prop.put("TaskID", taskId);
            prop.put("Title", pkgTitle);
            prop.put("LiteralTitle", "true");

            // The icon set follows isUninstall, which comes from PkgFactory, while the uninstall
            // subtask below depends only on type == 0.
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

            // Only the exact value 1 adds the two SWH subtasks; any other value omits both.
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

            TWGSoftwarePackageTask task = new TWGSoftwarePackageTask(prop, "com.syrerio.twg.SoftwarePackageEditor.TWGSwPackageExtension");
            // Called before setTaskData and save, and its return value is discarded. A failure
            // here surfaces as InvalidObjectIDException and the method returns null.
            task.ObjectID();
            // task data: the unique id followed by the reboot flag as a short
            byte[] buf = new byte[(int)IntelByteBuffer.GetCompUnicodeLength(uniqueId) +
                                  2];
            IntelByteBuffer.WriteCompUnicode(buf, uniqueId, 0);
            IntelByteBuffer.WriteSHORT(buf, pkgReboot, (int)IntelByteBuffer.GetCompUnicodeLength(uniqueId));
            task.setTaskData(buf);
            task.save();
            // The update command is sent only after save succeeds. A save failure skips the
            // notification.
            NotifyWRSDAboutPkgsCmd nc = new NotifyWRSDAboutPkgsCmd(TWGWRSDConstants.UPDATE_PKG, taskId, pkgTitle);
            sn.SendAsynchCommand(nc);

            rc = taskId;
        }
        catch (TWGTaskCreationException e) {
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
     * Writes an NLS audit message through the activation stored under the first key that
     * GetAllKeys returns. If the table is empty, or that key maps to no activation, only a trace
     * error is written. taskActivations must be non-null before this is called.
     */
    static void LogAuditMsg(String msgKey, int level)
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
            "Entering TWGPackageTaskServer.LogAuditMsg(msgKey, level) - msgKey = "
                + msgKey + " level = " + level);

        TWGTaskActivation log = null;

        long[] keys = taskActivations.GetAllKeys();
        if (keys.length > 0) {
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
     * Sets dontWait and wakes every thread waiting on this instance's monitor. The flag is
     * volatile, so readers outside the lock also see it.
     */
    private void terminate()
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L,
                             "TWGPackageTaskServer.terminate()");

        // notifyAll requires holding this monitor. Setting the flag inside the same block prevents
        // a waiter from checking the flag and then missing the wake-up.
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
     * Writes pkgDesc as UTF-8 to <store><fileName>.fp, then builds the block file from the same
     * text. Returns 1 on success, 6 on an I/O error during either step, or 8 when fp_operation
     * returns a non-zero value. pkgStoreDirectory is joined to fileName without adding a
     * separator, so it must already end with one.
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
            // An existing .fp file is overwritten, not appended to.
            fos = new java.io.FileOutputStream(pkgStoreDirectory + fileName
                    + ".fp");
            pw = new java.io.PrintWriter(new java.io.OutputStreamWriter(fos,
                    "UTF8"));
            pw.println(pkgDesc);
            // Flushing before close is required. fos is closed before pw in the finally block, so
            // without this flush the buffered text would never reach the file.
            pw.flush();
        } catch (IOException e) {
            TWGRas.error(262144L,
                    "TWGPackageTaskServer.editSwPackage() - Error "
                    + "IOException, failed to create package desc. file " + e);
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

            // The builder reads the in-memory description, not the .fp file just written. Both
            // inputs use UTF-8, so the file and the block file contain the same text.
            fpc = new TWGFilePackContext(new java.io.ByteArrayInputStream(
                    pkgDesc.getBytes("UTF8")), pkgStoreDirectory + fileName);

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
     * Scans pkgDesc line by line. A created_from_amp= value starting with "true" returns 999; the
     * first package_type= line returns its integer value. If neither appears, or the value does
     * not parse, the result is 0. Because the first match wins, a created_from_amp line placed
     * after package_type is ignored.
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
                    // The value is parsed without trimming, so "package_type= 2" or a trailing
                    // carriage return from CRLF text throws NumberFormatException and falls back
                    // to 0.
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


}
