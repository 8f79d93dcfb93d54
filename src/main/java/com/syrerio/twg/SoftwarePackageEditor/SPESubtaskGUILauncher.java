/*
 * Launches the console-side window for one subtask of a software package task and carries out the
 * chosen action against the package task server. consoleStart reads the subtask ID from the task
 * activator and dispatches to the summary, the access-checked edit, rename, delete and export
 * actions, uninstall, history, delivery options, security setup or the software health check
 * views, then resets the activator's GUI status. Most actions open a ServiceNode and call
 * launchServer, which activates the server-side package subtask and records its handle in
 * remoteId. They then send a Command addressed to "TWGPackageTaskServer", branch on its return
 * code and deactivate the remote subtask again. Credentials saved in the task's "securitySubtask"
 * data are checked by SPEDialogListener before a protected action runs, and the two export paths
 * block on an ExportListener monitor until the exporter reports completion.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.guilibs.EmptyDocumentListener;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.procman.ProcManCrypt;
import com.syrerio.twg.sw_health.SWHCheckTaskFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Task frame created by the console for a package task subtask; setTaskActivator must be called
 * before consoleStart, because every action reads the task, the main console frame and the GUI
 * status through the stored activator.
 */
public class SPESubtaskGUILauncher extends TWGTaskFrame
{
    /**
     * Base name of the package editor message bundle; each message lookup passes this name
     * together with the loaded bundle to NLSUtilities.
     */
    private static final String RESOURCE_BUNDLE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
    /**
     * Base name of the shared bundle that supplies the OK and Cancel button texts and their
     * accessible descriptions in the rename dialog.
     */
    private static final String GENERAL_RESOURCE_BUNDLE = "com.syrerio.twg.guilibs.GeneralResources";
    /**
     * Static, so the static nested listener classes can look up messages without a launcher
     * reference; every new instance reloads it, and pCleanUp clears it for all instances at once.
     */
    private static ResourceBundle _bundle = null;
    /**
     * Per-instance general bundle, used only by rename for the button labels; it stays null if the
     * bundle cannot be found.
     */
    private ResourceBundle _generalBundle = null;
    /**
     * Activator of the running task; it supplies the task and subtask IDs, the parent frame for
     * every dialog, and the GUI status calls made when an action ends.
     */
    private TWGTaskActivator twgTA = null;
    private Locale loc;
    /**
     * Handle of the server subtask activated by launchServer, with -1 meaning none; the actions
     * compare it with -1 before deactivating, and delete hands a copy of it to PkgDeleterListener.
     */
    long remoteId = -1;
    /**
     * Console task ID from the activator, set in consoleStart; it is the key for the task object
     * ID lookups, the duplicate-name check and the stored security data.
     */
    private String taskId = null;
    /**
     * Package ID derived from taskId in consoleStart and sent as the first input parameter of each
     * package server command.
     */
    private String pkgId = null;
    /**
     * Service node opened by checkAccess or security; edit reuses it for the server conversation
     * and hands it on to the editor it opens, and SPEDialogListener closes it when the logon check
     * fails.
     */
    private ServiceNode sn = null;

    public SPESubtaskGUILauncher()
    {
        super(true);
        
        // A missing bundle is caught so construction still succeeds; the field is left null and
        // later lookups receive that null bundle along with the bundle name.
        try
        {
            _generalBundle = ResourceBundle.getBundle(GENERAL_RESOURCE_BUNDLE, Locale.getDefault());
        }
        catch (MissingResourceException mrx)
        {
            _generalBundle = null;
        }

        try
        {
            _bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, Locale.getDefault());
        }
        catch (MissingResourceException mrx)
        {
            _bundle = null;
        }
    }

    /**
     * Must be called before consoleStart; the launcher keeps the reference until consoleCancel
     * clears it.
     */
    public void setTaskActivator(TWGTaskActivator t )
    {
        twgTA = t;
    }

    public TWGTaskActivator getTaskActivator()
    {
        return twgTA;
    }

    /**
     * Entry point called by the console once the activator is set; it fills taskId and pkgId
     * first, because every action method reads those fields.
     */
    public void consoleStart()
    {
        String subTask = twgTA.getSubtask().getID();
        taskId = twgTA.getTask().getID();
        // The package ID is derived from the task ID alone, so any package server request made
        // from this launcher refers to the package of the current task.
        pkgId = PkgUtilities.taskIdToPkgId(taskId);

        if (TWGOutput.outputEnabled)
        {
        	TWGOutput.println("   Task:" + taskId);
        	TWGOutput.println("Subtask:" + subTask);
        }

        // Tracing is gated on the software distribution trace switch, so the string is only built
        // when that switch is on.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, "SPESubtaskGUILauncher.consoleStart() - taskID = " +
                    taskId + " subTask = " + subTask);

        // Subtask IDs are compared with exact, case-sensitive matches; an ID that matches no
        // branch runs no action and goes straight to the GUI status reset below.
        if (subTask.equals("summarySubtask"))
        {
            summary();
        }
        else if (subTask.equals("renameSubtask") || 
                 subTask.equals("editSubtask")   ||
                 subTask.equals("deleteSubtask") ||
                 subTask.equals("exportSubtask") ||
                 subTask.equals("exportTivoliFmtSubtask"))
        {
            // These five subtasks pass their own ID through checkAccess, which runs the action
            // directly when no credentials are stored, or defers it to the logon dialog when they
            // are.
            checkAccess(subTask);
        }
        else if (subTask.equals("uninstallSubtask"))
        {
            uninstall();
        }
        else if (subTask.equals("distributeHistorySubtask"))
        {
            history();
        }
        else if (subTask.equals("preDeliverySubtask"))
        {
            // The delivery wizard receives the task object itself rather than the derived IDs.
            preDeliveryOptions(twgTA.getTask());
        } else if(subTask.equals("securitySubtask")) {
            security();
        } else if (subTask.equals("swhCheck"))
        {
            softwareHealthCheck();
        } 
        else if (subTask.equals("swhCheckReport"))
        {
            softwareHealthCheckReport();
        }

        // Runs after whichever branch returned, including after non-modal dialogs have only been
        // shown, so the activator is told the GUI is exiting even while those windows remain open.
        twgTA.resetGuiStatus();
        twgTA.guiExiting();
    }

    /**
     * Clears the activator reference; any action method that runs after this would dereference the
     * null field, so cancellation must only come once the GUI work is done.
     */
    public void consoleCancel()
    {
        TWGOutput.println("In console cancel");
        twgTA = null;
    }

    /**
     * The return code is ignored; both cancel forms behave the same way.
     */
    public void consoleCancel(int rc)
    {
        consoleCancel();
    }

    /**
     * Server task completion needs no handling in this launcher, with or without a return code.
     */
    public void serverTaskEnded()
    {
    }

    public void serverTaskEnded(int rc)
    {
    }

    /**
     * Activates the "StartServ" subtask of "Tivoli|TWGSwPackageTask" on the given node and blocks
     * until PkgUtilities reports back; the remote ID it returns is copied into the remoteId field,
     * which callers check against -1 before deactivating.
     */
    private void launchServer(ServiceNode sn)
    {
        PkgUtilities.ActivatorListener lock = PkgUtilities.activateSubtaskAndWait(sn, "Tivoli|TWGSwPackageTask", "StartServ");
        remoteId = lock.remoteId;
    }

    /**
     * Deletes the package asynchronously; the service node opened here stays open after the method
     * returns, and PkgDeleterListener deactivates the server subtask and closes the node when the
     * delete thread reports its result.
     */
    private void delete()
    {
        // Confirmation is asked only when the console's delete-prompting attribute is set for the
        // value passed; any answer other than Yes, including closing the prompt, returns before
        // contacting the server.
        if(twgTA.getMainConsole().getGUIAttributes().isDeletePromptingSet(3))
        {
            if(JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deletePackageConfirm"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "confirmTitle"),
                    JOptionPane.YES_NO_OPTION))
            {
                return;
            }
        }
            
        try
        {
            // Kept local and not closed here, because ownership passes to PkgDeleterListener
            // together with the remote ID.
            final ServiceNode sn = new ServiceNode();
            launchServer(sn);

            // A remote ID of -1 after launchServer means no server subtask handle was obtained, so
            // no delete is attempted and the general delete error is shown.
            if(remoteId != -1)
            {
                PkgDeleter pkgDeleter = new PkgDeleter(sn, pkgId);
                // The listener receives the remote ID by value, so it deactivates the subtask
                // activated for this delete even if remoteId changes before the thread finishes.
                pkgDeleter.addPkgDeleterListener(new PkgDeleterListener(sn, remoteId, twgTA));
                pkgDeleter.start();
            }
            else
            {
                JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailGeneralError"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (ServiceNodeException e) 
        {
            TWGRas.error(262144L, "SPESubtaskGUILaunher.delete() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));

            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailCommunicationError"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reads the task's stored security data; with credentials present the requested action waits
     * for the logon dialog, otherwise it runs at once. Either way the node opened into the sn
     * field is later used by edit or closed by SPEDialogListener.
     */
    private void checkAccess(String actionCode)
    {
        try
        {
         // Stored in the field rather than a local so edit, and the listener on a failed logon,
         // can reach the same node.
         sn = new ServiceNode();
        }
        catch(ServiceNodeException e)
        {
            e.printStackTrace();
            // If the node cannot be created, the edit error message is shown for every action code
            // and nothing further runs.
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
         
        int len = 0;
        byte[] buf = null;
        long toid = TWGRemoteTaskManager.getToid(this.sn, taskId);
        // Security data is looked up by the task's object ID under the "securitySubtask" name, the
        // same slot SPEDialogListener writes.
        byte[] data = TWGRemoteTaskManager.getSubtaskData(this.sn, toid, "securitySubtask");
        String user = null;
        String passwd = null;

        // Null or empty data means no credentials are set. Otherwise the block holds two entries,
        // each a ReadLONG length followed by that many encrypted bytes: the user first, then the
        // password. Each is decrypted with ProcManCrypt and decoded as UTF-8 from offset 0.
        if(data != null && data.length > 0)
        {
            IntelByteBuffer buffer = new IntelByteBuffer(data);
            len = buffer.ReadLONG();
            buf = buffer.ReadCHARArray(len);
            user = IntelByteBuffer.ReadUTF8(ProcManCrypt.decrypt(buf), 0);

            len = buffer.ReadLONG();
            buf = buffer.ReadCHARArray(len);
            passwd = IntelByteBuffer.ReadUTF8(ProcManCrypt.decrypt(buf), 0);

            // The dialog does not run the action itself; the listener runs it after comparing the
            // entered values with the decrypted ones, so control returns from this method while
            // the action is still pending.
            final AdvancedDialog advDialog = new AdvancedDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "security.request"), false);
            advDialog.addSPEDialogListener(
                new SPEDialogListener(this, taskId, user, passwd, actionCode));
            // Only the username is filled in; the password must be typed for the listener's
            // comparison to pass.
            advDialog.setUsername(user);
            advDialog.setVisible(true);
        }
        else
        {
            // Same dispatch as in SPEDialogListener; action codes outside these five do nothing.
            if(actionCode.equals("editSubtask"))
            {
                edit();
            }
            else if(actionCode.equals("renameSubtask"))
            {
                rename();
            }
            else if(actionCode.equals("deleteSubtask"))
            {
                delete();
            }
            else if(actionCode.equals("exportSubtask"))
            {
                export();
            }
            else if (actionCode.equals("exportTivoliFmtSubtask"))
            {
                exportTivoliFmt();
            }
        }
    }

    
    /**
     * Precondition: the sn field already holds an open node from checkAccess, since launchServer
     * and every command here use it. The package is opened for edit on the server, its type
     * selects the editor, and the remote subtask is deactivated once that editor has been shown.
     */
    private void edit()
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "Entering SPESubtaskGUILauncher.edit()");
        try
        {
            launchServer(sn);

            //Retrieve pkg definition
            Command cmd = new Command(PackageTaskConstants.OPEN_SW_PKG_FOR_EDIT);
            // The open request is given a timeout value of 60000; the package ID is its only input
            // parameter.
            cmd.SetTimeOut(60000);
            cmd.SetDestinationAddress("TWGPackageTaskServer");
            cmd.AddObjectAsInputParm(pkgId);
            if (sn.SendCommand(cmd))
            {
                // Return code 1 continues to the editor, 5 shows the access-failure message, and
                // any other value shows the general edit error.
                int rc = (int)cmd.ReturnCode();
                if(rc == 1)
                {
                    // Output parameter 0 is read twice: once through TWGPkgCfg for the keyword
                    // settings, and again below as UTF-8 text to extract the file list.
                    byte[] packBytes = cmd.OutputParm(0);
                    ByteArrayInputStream packIS = new ByteArrayInputStream(packBytes);
                    BufferedReader br = null;

                    try
                    {
                        TWGPkgCfg packCfg = null;
                        String tmp;

                        packCfg = new TWGPkgCfg(packIS);
                        // The configuration must contain "read_only" as a Boolean and
                        // "package_type" as an Integer; a missing key or another type makes these
                        // unboxing casts throw instead of reaching the error dialogs.
                        boolean editable = !(boolean)(Boolean)packCfg.get("read_only");
                        int packType = (int)(Integer)packCfg.get("package_type");
                        
                        if (TWGRas.isTraceSW_DIST)
                            TWGRas.debug(262144L, 
                                    "SPESubtaskGUILauncher.edit() - editable = " +
                                    editable + " packType = " + packType);

                        if (editable)
                        {
                            //now get the file list
                            br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(packBytes), "UTF8"));

                            //skip past the config section
                            for (tmp = br.readLine(); tmp != null && !tmp.equals("%"); tmp = br.readLine())
                            {
                            }

                            // The file list is every following line up to the next "%" line or the
                            // end of the data; for the lines "a=1", "%", "f1", "f2", "%" this
                            // collects "f1" and "f2".
                            Vector theFiles = new Vector();
                            for (tmp = br.readLine(); tmp != null && !tmp.equals("%"); tmp = br.readLine())
                            {
                                theFiles.addElement(tmp);
                            }

                            // The package type picks the editor; types that share an editor are
                            // grouped, and any type not listed reaches the default branch, which
                            // closes the opened package again.
                            switch (packType)
                            {
                            case 1:
                                new InstallShieldEdit.EditFrame(packCfg, theFiles, sn, twgTA.getTask().getID()).setVisible(true);
                                break;

                            // Type 5 needs the file headers as well, so a second request asks for
                            // the uninstall information with a block type byte of 0, where
                            // uninstall sends 1.
                            case 5:
                                Command cmdUnInf = new Command(PackageTaskConstants.GET_UNINSTALL_INFO);
                                cmdUnInf.SetTimeOut(60000);
                                cmdUnInf.SetDestinationAddress("TWGPackageTaskServer");
                                cmdUnInf.AddObjectAsInputParm(pkgId);
                                byte[] blkType = new byte[1];
                                blkType[0] = 0;
                                cmdUnInf.AddInputParm(blkType); 
                                 
                                if (sn.SendCommand(cmdUnInf))
                                {
                                    int rcUnInf = (int)cmdUnInf.ReturnCode();
                                    
                                    if (rcUnInf == 1)
                                    {
                                        try
                                        {
                                            // Output parameter 1 of that reply holds the file
                                            // header Vector passed to the six-argument
                                            // SPEMainEditor constructor.
                                            Vector theFileHeaders = (Vector)cmdUnInf.GetObjectFromOutputParm(1);
                                            // The GUI status is reset before the editor opens and
                                            // again after, whether the editor opened or the header
                                            // read threw.
                                            twgTA.resetGuiStatus();
                                            new SPEMainEditor(sn, packCfg, theFiles, theFileHeaders, taskId, pkgId).setVisible(true);
                                        } 
                                        catch (IllegalArgumentException e)
                                        {
                                            e.printStackTrace();
                                        } 
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        } 
                                        catch (ClassNotFoundException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        twgTA.resetGuiStatus();
                                    }
                                    else if (rcUnInf == 5)
                                    {
                                        // A return code of 5 shows the access-failure message, as
                                        // with the open request; any other value shows the general
                                        // error.
                                        JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailAccess"),
                                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                        JOptionPane.ERROR_MESSAGE);
                                    }
                                    else
                                    {
                                        JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailGeneralError"),
                                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                            JOptionPane.ERROR_MESSAGE);
                                    }
                                }

                                else
                                {
                                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailGeneralError"),
                                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                        JOptionPane.ERROR_MESSAGE);
                                }
                                break;

                            case 10:
                                new OS400Importer(sn, packCfg, theFiles, taskId, pkgId)
                                    .setVisible(true);
                                break;
                                
                            case 11:
                                new OS400ImporterRstLicPgm(sn, packCfg, theFiles, taskId, pkgId)
                                    .setVisible(true);
                                break;
                                
                            case 12:
                                new OS400ImporterRstObj(sn, packCfg, theFiles, taskId, pkgId)
                                    .setVisible(true);
                                break;
                                
                            case 9:
                            case 19:
                                new RPMImporter(sn, packCfg, theFiles, taskId, pkgId)
                                    .setVisible(true);
                                break;
                            
                            // Types 0 and 7 are both routed by their "custom_pkg_type" key, which
                            // must also be present as an Integer.
                            case 0:
                            case 7:
                                int customPkgType = 0;
                                customPkgType = (int)(Integer)packCfg.get("custom_pkg_type");
                                if (TWGRas.isTraceSW_DIST)
                                    TWGRas.debug(262144L, 
                                        "SPESubtaskGUILauncher.edit() - custom_pkg_type = " +
                                    customPkgType);
                                
                                if (customPkgType == PkgCustom.IBM_UPDATE_CUSTOM_PKG)
                                {
                                    if (TWGRas.isTraceSW_DIST)
                                        TWGRas.debug(262144L, 
                                            "SPESubtaskGUILauncher.edit() - Staring IBM Update Pkg edit gui.");
                                    
                                    //get the update XML
                                    byte[] xmlBytes = cmd.OutputParm(1);
                                    new IBMUpdateImporter(sn, packCfg, theFiles, taskId, pkgId, xmlBytes)
                                        .setVisible(true);
                                }
                                else
                                {
                                    if (TWGRas.isTraceSW_DIST)
                                        TWGRas.debug(262144L, 
                                            "SPESubtaskGUILauncher.edit() - Starting Custom Pkg gui.");
                                    
                                    new SPEMainEditor(sn, packCfg, theFiles, taskId, pkgId).setVisible(true);
                                }
                                break;
                                
                            case 15:
                            case 18:
                                new HPUXImporter(sn, packCfg, theFiles, taskId, pkgId).setVisible(true);
                                break;

                            case 16:
                                new MSIImporter(sn, packCfg, theFiles, taskId, pkgId)
                                    .setVisible(true);
                                break;

                            case 13:
                            case 17:
                                new AIXImporter(sn, packCfg, theFiles, taskId, pkgId)
                                    .setVisible(true);
                                break;
                                
                            case 14:
                            case 20:
                                new SolarisImporter(sn, packCfg, theFiles, taskId, pkgId)
                                    .setVisible(true);
                                break;

                            default:
                                JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "unknownPackageTypeError"),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                JOptionPane.ERROR_MESSAGE);
                                // The package was opened for edit on the server, so PkgCloser is
                                // started on its own thread to close it when no editor takes it
                                // over.
                                PkgCloser pc = new PkgCloser(sn, pkgId);
                                pc.start();
                                break;
                            }
                        }
                        else
                        {
                            // A read-only package only gets a warning; the package is then closed
                            // on the server in the same way as for an unknown type.
                            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "readOnlyWarning"),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                JOptionPane.WARNING_MESSAGE);

                            PkgCloser pc = new PkgCloser(sn, pkgId);
                            pc.start();
                        }
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // The reader is created only for editable packages, hence the null check;
                        // a close failure is logged rather than shown.
                        try{if (br != null)
                            br.close();}
                        catch (IOException e)
                        {
                            TWGRas.error(262144L, 
                                "SPESubtaskGUILaunher.edit() - Error\n" + DumpStackTrace.getStackTraceAsString(e));
                        }
                    }
                }
                else if(rc == 5)
                {
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailAccess"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);

                }
                else 
                {
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailGeneralError"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                        JOptionPane.ERROR_MESSAGE);

                }
                    
            }
            else 
            {
                JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailGeneralError"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);

            }
            
            // The server subtask is deactivated as soon as the editor has been made visible, on
            // every path that reaches here, including each error message path.
            if (remoteId != -1)
                TWGRemoteTaskManager.deactivateSubtask(sn, remoteId);
            
        }
        catch (BadServiceNodeImplException e)
        {
            e.printStackTrace();
        }
        catch (ServiceNodeClosedException e)
        {
            e.printStackTrace();
        }
        catch (ServiceNodeException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (NotSerializableException e)
        {
            e.printStackTrace();
        }
    }
	
    /**
     * Exports the package to a ".spb" file chosen by the user. It opens its own service node,
     * starts a TivoliPkgExporter, blocks until ExportListener reports completion, then deactivates
     * the server subtask and closes the node.
     */
    private void exportTivoliFmt() 
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "Entering SPESubtaskGUILauncher.exportTivoliFmt()");
        
        // The dialog is created with mode value 2 and the initial file source 1, and the user
        // cannot change the location.
        TWGFileDialog fd = new TWGFileDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportFilePrompt"),
                2);

        fd.setInitialFileFilter("*.spb");
        fd.setFileFilterChangeable(true);
        fd.setInitialFileSource(1);
        fd.setLocationChangeable(false);
        fd.setVisible(true);

        //check if user hit cancel, if so, don't do anything
        if(fd.getFile() == null)
        {
            return;
        }
        
        // The path is built from the chosen directory and file name, joined with the platform
        // separator.
        String exportFilename = fd.getDirectory() + File.separator + fd.getFile();

        //if no extension was entered, add the proper one
        if (fd.getFile().lastIndexOf(".") == -1)
        {
            exportFilename = exportFilename.trim() + ".spb";
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, 
                "SPESubtaskGUILauncher.exportTivoliFmt() - exportedFileName = " + exportFilename);
        
        // A local node, separate from the sn field, is owned and closed by this method.
        ServiceNode sn = null;
        
        try
        {
            sn = new ServiceNode();
            launchServer(sn);

            SPESubtaskGUILauncher.ExportListener listener = new ExportListener();
            TivoliPkgExporter exp = new TivoliPkgExporter(sn, pkgId, exportFilename);
            exp.addPkgExportFinishedListener(listener);
            // The completion flag is set by the exporter calling pkgExportFinished; the wait below
            // stops the node being closed while the export is still running.
            exp.startExport();

            //wait until the listener reports the export finished before
            //closing the connection
             synchronized(listener)
             {
                 try
                 {
                     // Re-checking done in a loop covers a completion that arrives before the wait
                     // starts, as well as any wake-up before the flag is set.
                     while (!listener.done)
                     {
                         if (TWGRas.isTraceSW_DIST)
                             TWGRas.debug(262144L, 
                                "SPESubtaskGUILauncher.exportTivoliFmt() - waiting....");
                         
                         listener.wait();
                     }
                 }
                 catch (InterruptedException ie)
                 {
                     // Do nothing
                 }
             }
             
             if (TWGRas.isTraceSW_DIST)
                 TWGRas.debug(262144L, 
                    "SPESubtaskGUILauncher.exportTivoliFmt() - past lock...");
             
             // Any non-zero code counts as failure, and that includes the listener's initial value
             // when the exporter never reported.
             if (listener.rc != 0)
             {
                 JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportGeneralError"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
                 
                 TWGRas.error(262144L, 
                    "SPESubtaskGUILauncher.exportTivoliFmt() - Error, listerner.rc = " +
                    listener.rc);
             }
        }
        catch (ServiceNodeClosedException e ) 
        {
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
            
             TWGRas.error(262144L, 
                    "SPESubtaskGUILauncher.exportTivoliFmt() - Error ServiceNodeCloseExecption " + e);
        }
        catch (ServiceNodeException e) 
        {
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
            
            TWGRas.error(262144L, 
                "SPESubtaskGUILauncher.exportTivoliFmt() - Error ServiceNodeExcpetion " + e);
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, 
                    "SPESubtaskGUILauncher.exportTivoliFmt() - remoteId = " + remoteId);
        
        // Deactivation depends only on remoteId, so it also runs after a communication exception
        // if an earlier launch set the handle.
        if (remoteId != -1)
        {
            //deactivate the server subtask
            TWGRemoteTaskManager.deactivateSubtask(sn,remoteId);
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.debug(262144L, 
                "SPESubtaskGUILauncher.exportTivoliFmt() - closing service node");
        
        // Closed here because this method created the node; a close failure is logged only.
        try{if (sn != null)
                sn.Close();}
        catch (ServiceNodeException e)
        {
            TWGRas.error(262144L, 
                    "SPESubtaskGUILauncher.exportTivoliFmt() - Error ServiceNodeExecption: " + e);
        }
        
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, 
                "Exiting SPESubtaskGUILauncher.exportTivoliFmt()");
    }

    /**
     * Exports the package in the ".bfp" format. A cancelled file dialog skips straight to the
     * status reset and cleanup, and the node, when one was created, is closed at the end.
     */
    private void export()
    {
        TWGFileDialog fd = new TWGFileDialog(twgTA.getMainConsole().getFrame(), NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportFilePrompt"), 2);

        fd.setInitialFileFilter("*.bfp");
        fd.setFileFilterChangeable(true);
        fd.setVisible(true);

        // The processing status is set before the cancel check, and the "readyStatus" text at the
        // end restores it on every path.
        setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "processingString"));

        ServiceNode sn = null;
        try
        {
            // A null file name means the dialog was cancelled; no node is created and no server
            // subtask is activated.
            if (null != fd.getFile())
            {
                setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportingStatMessage"));
                startStatusIndicator();
                sn = new ServiceNode();
                launchServer(sn);

				// The chosen path goes through FSTObject.toDisplay before the extension rule is
				// applied.
				String expName = FSTObject.toDisplay(fd.getDirectory() + File.separator + fd.getFile());
				
				//if no extension was entered, add the proper one
				if (fd.getFile().lastIndexOf(".") == -1)
				{
					// The same extension rule as exportTivoliFmt, with ".bfp" added when the
					// chosen file name has no dot.
					expName = expName.trim() + ".bfp";
				}
				ExportListener listener = new ExportListener();
            	// The last argument is true only when the dialog's source location equals 1, and
            	// it is passed to the exporter as given.
            	PkgExporter exp = new PkgExporter(sn, pkgId, expName, fd.getSourceLocation() == 1);
				exp.addPkgExportFinishedListener(listener);
				// run is called on this thread instead of start; if the exporter reports before
				// returning, done is already true and the wait loop below does not block.
				exp.run();
				
				// Wait for the export to report that it finished
				 synchronized(listener)
                                 {
                                     try
                                     {
                                         while (!listener.done)
                                         {
                                             listener.wait();
                                         }
                                     }
                                     catch (InterruptedException ie)
                                     {
                                    	 // Do nothing
                                     }
                                 }
         if (TWGRas.isTraceSW_DIST)TWGRas.debug(262144L,"SPESubtaskGUILauncher.export() - *****************************************************");        				
				// Non-zero means failure, and rc keeps its default of 2 when no completion was
				// reported before an interrupt.
				if (listener.rc != 0 )
				{
                        	JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
	                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportGeneralError"),
      	                      NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                        JOptionPane.ERROR_MESSAGE);				
				}

            }
        }
        catch (ServiceNodeClosedException e)
        {
            TWGRas.error(262144L, "SPESubtaskGUILauncher.export() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
        catch (ServiceNodeException e)
        {
            TWGRas.error(262144L, "SPESubtaskGUILauncher.export() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "exportGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);        
        }

    	setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "readyStatus"));
        // The status indicator is stopped on every path, including cancel, even though it was
        // started only when a file was chosen.
        stopStatusIndicator();

        // The server subtask activated for this export is released before the node is closed.
        if (remoteId != -1)
        {
            //deactivate the server subtask
            TWGRemoteTaskManager.deactivateSubtask(sn,remoteId);
        }

        try
        {
            if ( null != sn )
            	sn.Close();
        }
        catch (ServiceNodeException e)
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Shows a rename dialog prefilled with the current task name; the dialog closes only when
     * renamePackage returns true, so a blank, duplicate or invalid name keeps it open for another
     * try.
     */
    private void rename()
    {
        String name = twgTA.getTask().getName();
        
        // The current task name is the starting text and the second argument is 20.
        SWDPackageTextField nameTF = new SWDPackageTextField(name, 20);
        nameTF.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renamePackagePrompt"));
        nameTF.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            RESOURCE_BUNDLE, _bundle, "packageNameAccessibleDesc"));
        
        //Enable the OK button only while the text field is not empty
            final JButton ok = new JButton(NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE, _generalBundle, "OKButton"));
            ok.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                GENERAL_RESOURCE_BUNDLE, _generalBundle, "OKButtonAccessibleDesc"));
            final JButton cancel = new JButton(NLSUtilities.getNLSString(GENERAL_RESOURCE_BUNDLE, _generalBundle, "CancelButton"));
            cancel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                GENERAL_RESOURCE_BUNDLE, _generalBundle, "CancelButtonAccessibleDesc"));
            EmptyDocumentListener edl = new EmptyDocumentListener(ok);
            edl.addDocument(nameTF.getDocument());
            
        // Supplying components as the options makes JOptionPane show these instead of its own
        // buttons, so closing the dialog depends on the listeners below rather than on the pane's
        // selected value.
        final Object[] renameArray = {nameTF, ok, cancel};
        final JOptionPane pane = new JOptionPane(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renamePackagePrompt"),
            JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION, null, renameArray);
        
        final JDialog dlg = pane.createDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renamePackageTitle"));
      
        // OK runs validation and the server rename; dispose happens only on a true result.
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if ( renamePackage (dlg, nameTF.getText()))
                	dlg.dispose();
            }
        });

        // Cancel closes the dialog without contacting the server.
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                //cancel
                dlg.dispose();
            }
        });
       
        //Allow them to hit enter in the text field
        nameTF.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent ev)
            {
                // Enter in the field takes the same path as OK, so validation and the rename run
                // the same way.
                if (ev.getKeyCode() == KeyEvent.VK_ENTER)
                {
                   if ( renamePackage ( dlg, nameTF.getText()))
                       dlg.dispose();
                }
            }
        });

        dlg.show();  // blocks until the dialog is closed
    }
    
    /**
     * Returns false for a null or blank name, a name already used by another package, or one that
     * fails TWGPackageDefinition's character check. Once those pass it returns true even if the
     * server rename fails, because that failure is reported in its own message box.
     */
    private boolean renamePackage ( JDialog dlg, String name )
    {
       if ( null == name )
           return false;
       if ( name.trim().length() > 0 )
       {
         // The duplicate check is made against the current task ID with false as its third
         // argument.
         if ( PkgUtilities.pkgNameExists( taskId, name, false))
                {
                    //dupe error!
                    JOptionPane.showMessageDialog(dlg,
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "dupPkgNameErr"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                //Check name of pkg for invalid chars
                if (!TWGPackageDefinition.validateStringValue(name))
                {
                    // This warning is parented to the launcher frame, while the duplicate warning
                    // above is parented to the rename dialog.
                    JOptionPane.showMessageDialog(this,
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "invalidNameCharacter"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "alertTitle"),
                        JOptionPane.WARNING_MESSAGE);
                    return false;
                }
                
                try
                {
                    // The console's shared service node is used, so this method never closes it.
                    ServiceNode sn = TWGConsoleServiceNode.getConsoleServiceNode();
                    launchServer(sn);                    
                    
                    // The task object ID is fetched before the command, so the console title can
                    // be updated once the server accepts the rename.
                    long toid = TWGRemoteTaskManager.getToid(sn, taskId);
                    
                    Command cmd = new Command(PackageTaskConstants.RENAME_PACKAGE);
                    cmd.SetDestinationAddress("TWGPackageTaskServer");
                    cmd.AddObjectAsInputParm(pkgId);
                    cmd.AddObjectAsInputParm(name);
                    // Input parameters go in the order package ID, new name, task ID.
                    cmd.AddObjectAsInputParm(taskId);
                    
                    if (sn.SendCommand(cmd))
                    {
                        // Return code 1 renames the console task title as well; 5 shows the
                        // access-failure message; anything else shows the general rename error.
                        if (cmd.ReturnCode() == 1L)
                        {
                            //update the task title to the new name
                            TWGRemoteTaskManager.setTaskTitle(sn, toid, name);
                        }
                        else if (cmd.ReturnCode() == 5L)
                        {
                            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renameErrorAccess"),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                JOptionPane.ERROR_MESSAGE);
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renameErrorGeneral"),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                                JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renameErrorGeneral"),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                    
                    // The server subtask is deactivated on every path after the command, whether
                    // it succeeded or not.
                    if (remoteId != -1)
                        TWGRemoteTaskManager.deactivateSubtask(sn, remoteId);
                }
                catch (ServiceNodeException e)
                {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renameErrorGeneral"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
                }
                catch (NotSerializableException e)
                {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renameErrorGeneral"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "renameErrorGeneral"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
                }
          } 
        else
        {
           return false;
        }
       return true;
    }

    /**
     * Shows the package summary: the package server returns the package definition in output
     * parameter 0, which is parsed into a TWGPackageDefinition and shown in
     * SPEPackageSummaryDialog.
     */
    private void summary()
    {
        try
        {
            // The console's shared service node is used and is left open afterwards.
            ServiceNode sn = TWGConsoleServiceNode.getConsoleServiceNode();
            launchServer(sn);
            Command cmd = new Command(PackageTaskConstants.GET_FP_FILE);
            cmd.SetDestinationAddress("TWGPackageTaskServer");
            cmd.AddObjectAsInputParm(pkgId);
            if (sn.SendCommand(cmd))
            {
                // Return code 1 opens the summary, 5 shows the access message, any other value the
                // general summary error; a failed send shows the communications error.
                if (cmd.ReturnCode() == 1L)
                {
                    new SPEPackageSummaryDialog(taskId, new TWGPackageDefinition(new ByteArrayInputStream(cmd.OutputParm(0)))).setVisible(true);
                }
                else if (cmd.ReturnCode() == 5L)
                {
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "summaryAccessError"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "summaryGeneralError"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
                }
            }
            else
            {
                JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "summaryCommunicationsError"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
            }
            
            // Deactivation happens after the dialog was shown or any error reported, provided
            // launchServer obtained a handle.
            if (remoteId != -1)
            {
            	//deactivate the server subtask
            	TWGRemoteTaskManager.deactivateSubtask(sn,remoteId);
            }
            
        }
        catch (ServiceNodeException e)
        {
            TWGRas.error(262144L, "SPESubtaskGUILauncher.summary() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "summaryCommunicationsError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
        catch (NotSerializableException e)
        {
            TWGRas.error(262144L, "SPESubtaskGUILauncher.summary() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "summaryGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
        catch (InterruptedException e)
        {
            TWGRas.error(262144L, "SPESubtaskGUILauncher.summary() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "summaryGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
        catch (IOException e)
        {
            TWGRas.error(262144L, "SPESubtaskGUILauncher.summary() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "summaryGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    /**
     * Opens the uninstall editor for a package whose type is 0 and that is not read-only. The err
     * flag records whether the editor was not opened: only then is the node closed here, since on
     * success SPEMainEditor keeps using it.
     */
    private void uninstall()
    {
        ServiceNode sn = null;
        boolean err = false;
        
        try
        {
            sn = new ServiceNode();
            launchServer(sn);

            Command cmd = new Command(PackageTaskConstants.GET_UNINSTALL_INFO);
            // The uninstall information request sends the package ID and a single block type byte
            // of 1, where edit sends 0.
            cmd.SetTimeOut(60000);
            cmd.SetDestinationAddress("TWGPackageTaskServer");
            cmd.AddObjectAsInputParm(pkgId);
            byte[] blkType = new byte[1];
            blkType[0] = 1;
            cmd.AddInputParm(blkType);
            
            if (sn.SendCommand(cmd))
            {
                int rc = (int)cmd.ReturnCode();
                if(rc == 1)
                {
                    try
                    {
                        byte[] packBytes = cmd.OutputParm(0);
                        // Two streams over the same bytes are needed because TWGPackageDefinition
                        // and TWGPkgCfg each consume the stream they are given.
                        ByteArrayInputStream packIS1 = new ByteArrayInputStream(packBytes);
                        ByteArrayInputStream packIS2 = new ByteArrayInputStream(packBytes);
                        TWGPackageDefinition pkgDef = new TWGPackageDefinition(packIS1);
                        
                        // A package of type 7 that is not read-only is refused here with the
                        // custom-only message, while edit routes types 0 and 7 alike; a read-only
                        // package always gets the read-only warning, whatever its type.
                        if ((int)(Integer)pkgDef.keywords.get("package_type") != 0 ||
                            (boolean)(Boolean)pkgDef.keywords.get("read_only"))
                        {
                            // Not a custom package or it is a read-only package
                            err = true;
                            
                            // When both conditions hold, the read-only warning is the one shown.
                            if ((boolean)(Boolean)pkgDef.keywords.get("read_only"))
                            {
                                JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "readOnlyWarningUninstall"),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "alertTitle"),
                                JOptionPane.WARNING_MESSAGE);
                            }
                            else
                            {
                                JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "uninstallCustomOnlyMessage"),
                                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "alertTitle"),
                                JOptionPane.WARNING_MESSAGE);
                            }
                        }
                        else
                        {
                            // Open the editor with the uninstall data
                            TWGPkgCfg packCfg = new TWGPkgCfg(packIS2);
                            
                            // The file list shown in the editor comes from the parsed definition's
                            // entries, each converted with toString, not from the raw text lines
                            // as in edit.
                            ArrayList fl = pkgDef.getFiles();
                            Vector theFiles = new Vector(fl.size());
                            for (int i=0; i<fl.size(); i++)
                            {
                                theFiles.addElement(((TWGPackageDefinition.FileEntry)fl.get(i)).toString());
                            }
 
                            // Output parameter 1 holds the file header Vector; a deserialization
                            // failure is caught below as ClassNotFoundException or IOException.
                            Vector theFileHeaders = (Vector)cmd.GetObjectFromOutputParm(1);

                            // The GUI status is reset before the editor opens so the console no
                            // longer shows the task as busy.
                            twgTA.resetGuiStatus();
                            new SPEMainEditor(sn, packCfg, theFiles, theFileHeaders).setVisible(true);
                        }
                    }
                    catch (IllegalArgumentException e)
                    {
                        err = true;
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailGeneralError"),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                    catch (IOException e)
                    {
                        err = true;
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailGeneralError"),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                    catch (ClassNotFoundException e)
                    {
                        err = true;
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailGeneralError"),
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                }
                else if(rc == 5)
                {
                    // Return code 5 gives the access message and other failure codes the general
                    // message, using the delete message keys.
                    err = true;
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailAccess"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
                }
                else 
                {
                    err = true;
                    JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailGeneralError"),
                        NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
                }
            }
            else
            {
                err = true;
                JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailGeneralError"),
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
            }
            
            // The server subtask is deactivated whether or not the editor opened.
            if (remoteId != -1)
            	TWGRemoteTaskManager.deactivateSubtask(sn, remoteId);
            
        } 
        catch (ObjectStreamException e)
        {
            err = true;
            
            TWGRas.error(262144L, "SPESubtaskGUILauncher.uninstall() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailCommunicationError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
        catch (ServiceNodeClosedException e)
        {
            err = true;
            
            TWGRas.error(262144L, "SPESubtaskGUILauncher.uninstall() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailCommunicationError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
        catch (ServiceNodeException e)
        {
            err = true;
            
            TWGRas.error(262144L, "SPESubtaskGUILauncher.uninstall() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailCommunicationError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }
        catch (InterruptedException e)
        {
            err = true;
            
            TWGRas.error(262144L, "SPESubtaskGUILauncher.uninstall() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailCommunicationError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
        }

        // On success the editor owns the node, so it is closed only on an error path.
        try{if (err && sn != null)
                sn.Close();}
        catch (ServiceNodeException e)
        {
            TWGRas.error(262144L, "SPESubtaskGUILauncher.uninstall() - Error\n" +
                    DumpStackTrace.getStackTraceAsString(e));
        }
    }
    
    
    /**
     * The history log view is built from the task ID alone; no service node or server subtask is
     * involved here.
     */
    private void history()
    {
        TWGSwDistHistoryLog dhl = new TWGSwDistHistoryLog(taskId);
        dhl.buildView();
    }

    /**
     * The delivery wizard receives the task object and is shown directly.
     */
    private void preDeliveryOptions(TWGConTask task)
    {
        SwPkgDeliveryWiz deliveryWiz = new SwPkgDeliveryWiz(task);

        deliveryWiz.setVisible(true);
    }
    
    /**
     * Hands the task's name, object ID, task ID and package ID to a SWHCheckTaskFrame built with
     * mode value 0, and starts it with this launcher's activator so it reports through the same
     * task.
     */
    private void softwareHealthCheck() 
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "Entering SPESubtaskGUILauncher.softwareHealthCheck()");

        String pkgName = twgTA.getTask().getName();
        // The object ID is read from the task directly, not looked up through
        // TWGRemoteTaskManager.
        long toid = twgTA.getTask().ObjectID();

        SWHCheckTaskFrame console = new SWHCheckTaskFrame(0, toid, pkgName, taskId, pkgId);
        console.setTaskActivator(twgTA);
        console.consoleStart();

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "Exiting SPESubtaskGUILauncher.softwareHealthCheck()");
    }

    /**
     * Same as softwareHealthCheck except the frame is built with mode value 1.
     */
    private void softwareHealthCheckReport() 
    {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "Entering SPESubtaskGUILauncher.softwareHealthCheckReport()");

        String pkgName = twgTA.getTask().getName();
        long toid = twgTA.getTask().ObjectID();

        SWHCheckTaskFrame console = new SWHCheckTaskFrame(1, toid, pkgName, taskId, pkgId);
        console.setTaskActivator(twgTA);
        console.consoleStart();

        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "Exiting SPESubtaskGUILauncher.softwareHealthCheckReport()");
    }

    /**
     * Shows the security subtask of the package task.
     * If credentials are already stored, they must be verified before
     * new ones can be set; otherwise the dialog to set them is shown.
     */
    private void security() {
        try
        {
         // Opened into the sn field, which SPEDialogListener closes if the stored credentials are
         // entered wrongly.
         sn = new ServiceNode();
        }
        catch(ServiceNodeException e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "editFailGeneralError"),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
         
        long toid = TWGRemoteTaskManager.getToid(this.sn, taskId);
        byte[] data = TWGRemoteTaskManager.getSubtaskData(this.sn, toid, "securitySubtask");
        int len = 0;
        byte[] buf = null;
        String user = null;
        String passwd = null;

        // Same length-prefixed, encrypted user and password layout that checkAccess reads and
        // SPEDialogListener writes.
        if(data != null && data.length > 0)
        {
            IntelByteBuffer buffer = new IntelByteBuffer(data);
            len = buffer.ReadLONG();
            buf = buffer.ReadCHARArray(len);
            user = IntelByteBuffer.ReadUTF8(ProcManCrypt.decrypt(buf), 0);

            len = buffer.ReadLONG();
            buf = buffer.ReadCHARArray(len);
            passwd = IntelByteBuffer.ReadUTF8(ProcManCrypt.decrypt(buf), 0);

            final AdvancedDialog advDialog = new AdvancedDialog(twgTA.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "security.request"), false);
            // Verification mode: a matching logon disposes this dialog and opens the set dialog
            // through showSetSecurityDialog; a mismatch shows the bad-logon message.
            advDialog.addSPEDialogListener(new SPEDialogListener(this, taskId, user, passwd, true)); // Need set security
            advDialog.setUsername(user);
            advDialog.setVisible(true);
        }
        else 
        { //Need to show the dialog to set new user/password
               // The set dialog is built with true as its third argument, the logon dialog with
               // false; its listener stores whatever is entered.
               final AdvancedDialog advDialog = new AdvancedDialog(twgTA.getMainConsole().getFrame(),
                   NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "security.set"), true);
            advDialog.addSPEDialogListener(new SPEDialogListener(this, taskId));
            advDialog.setVisible(true);
            // No remote id to deactivate since we never activated subtask here
        }
    }
    
    /**
     * Clears the static bundle shared by all instances and the nested listeners; any later message
     * lookup receives a null bundle.
     */
    public void pCleanUp(){
        _bundle = null;
    }
    
    /**
     * Called by SPEDialogListener after the stored credentials were entered correctly, so new ones
     * can be saved.
     */
    private void showSetSecurityDialog()
    {
        final AdvancedDialog advDialog = new AdvancedDialog(twgTA.getMainConsole().getFrame(), 
            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "security.set"), 
            true);
        advDialog.addSPEDialogListener(new SPEDialogListener(this, taskId));
        advDialog.setVisible(true);
    }
    
    /**
     * Handles the security dialogs: verifies the stored username/password
     * before a protected action or before showing the set dialog, and
     * stores new credentials from the set dialog.
     */
    private static class SPEDialogListener implements SPEDialog.Listener
    {
        /**
         * Task whose "securitySubtask" data is read or written.
         */
        private String _taskId = null;
        /**
         * Decrypted stored username, compared with the entered one; null in set mode, where it is
         * never read.
         */
        private String _user = null;
        /**
         * Decrypted stored password, compared with the entered one using equals.
         */
        private String _passwd = null;
        /**
         * True only for the action-gate constructor; when false and not verifying, a confirmed
         * dialog stores new credentials.
         */
        private boolean _edit = false;
        /**
         * When true, a confirmed matching logon leads to the set dialog rather than an action.
         */
        private boolean _verify_pkg_authorization = false;
        /**
         * Subtask ID of the action to run after a correct logon; only the five codes in
         * dialogClosed have an effect.
         */
        private String _actionCode = null;
        /**
         * Launcher whose private action methods, sn field and activator are used when the dialog
         * closes.
         */
        private SPESubtaskGUILauncher _launcher = null;
        
        /**
         * Set mode: no stored values and both flags false, so a confirmed dialog writes new
         * credentials.
         */
        SPEDialogListener(SPESubtaskGUILauncher launcher, String taskId){
            _launcher = launcher;
            _taskId = taskId;
        }
                
        /**
         * Action-gate mode for checkAccess: the stored values are compared and, on a match, the
         * action named by actionCode is run.
         */
        SPEDialogListener(SPESubtaskGUILauncher launcher, String taskId, String user, String passwd, String actionCode)
        {
            _launcher = launcher;
            _taskId = taskId;
            _user = user;
            _passwd = passwd;
            _edit = true;
            _actionCode = actionCode;
        }
        
        /**
         * Verification mode for security: _edit stays false, and the flag decides whether a match
         * opens the set dialog.
         */
        SPEDialogListener(SPESubtaskGUILauncher launcher, String taskId, String user, String passwd, boolean verify_pkg_auth)
        {
            _launcher = launcher;
            _taskId = taskId;
            _user = user;
            _passwd = passwd;
            _edit = false;
            _verify_pkg_authorization = verify_pkg_auth;
        }
        
        /**
         * Only events of type 1 are handled; any other type leaves the dialog as it is.
         * Verification mode is tested first, so in that mode the store branch is never reached.
         */
        public void dialogClosed(SPEDialog.Event ev)
        {
            AdvancedDialog advDialog = (AdvancedDialog)ev.getSource();
            
            //do verify passwd and set the security page
            if(ev.getType() == 1L && _verify_pkg_authorization)
            {
                // Both values must match exactly, with case and surrounding spaces counting.
                if(_user.equals(advDialog.getUsername()) && _passwd.equals(advDialog.getPassword()))
                {
                    //show the set dialog
                    advDialog.dispose();
                    _launcher.showSetSecurityDialog();
                }
                else
                {
                    JOptionPane.showMessageDialog(_launcher.twgTA.getMainConsole().getFrame(), 
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "security.badLogon"), 
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"), 
                            JOptionPane.ERROR_MESSAGE);
                    advDialog.dispose();
                }
                
            } 
            else if(ev.getType() == 1L)
            {
                if(! _edit)
                {
                    byte[] user = null;
                    byte[] passwd = null;
                    byte[] data = null;
                    int offset = 0;
                    boolean err = false;

                    // A username that is blank after trimming leaves data null, and that null is
                    // what gets passed to setSubtaskData.
                    if(advDialog.getUsername().trim().length() > 0)
                    {
                        user = ProcManCrypt.encrypt(IntelByteBuffer.GetUTF8(advDialog.getUsername()));
                        passwd = ProcManCrypt.encrypt(IntelByteBuffer.GetUTF8(advDialog.getPassword()));
                        // Eight extra bytes hold the two length fields that WriteLONG writes. With
                        // a 5-byte encrypted user and a 7-byte encrypted password the array is 20
                        // bytes: the first length at offset 0, the user at 4, the second length at
                        // 9 and the password at 13, ending at 20.
                        data = new byte[user.length + passwd.length + 8];

                        offset = IntelByteBuffer.WriteLONG(data, user.length, offset);
                        offset = IntelByteBuffer.WriteCHARArray(data, user, offset);
                        offset = IntelByteBuffer.WriteLONG(data, passwd.length, offset);
                        offset = IntelByteBuffer.WriteCHARArray(data, passwd, offset);
                    }

                    try
                    {
                        // A separate node is opened just for the write and closed after it,
                        // independent of the launcher's sn field.
                        ServiceNode sn = new ServiceNode();
                        long toid = TWGRemoteTaskManager.getToid(sn, _taskId);
                        // A false result from setSubtaskData is treated like a communication
                        // failure and shows the same message.
                        if(! TWGRemoteTaskManager.setSubtaskData(sn, toid, "securitySubtask", data))
                            err = true;

                        sn.Close();
                    }
                    catch(ServiceNodeException e)
                    {
                        e.printStackTrace();
                        err = true;
                    }

                    if(err)
                    {
                        JOptionPane.showMessageDialog(_launcher.twgTA.getMainConsole().getFrame(), 
                                                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "security.commErr"), 
                                                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"), 
                                                    JOptionPane.ERROR_MESSAGE);
                    }

                    advDialog.dispose();
                } 
                else if(_user.equals(advDialog.getUsername()) && _passwd.equals(advDialog.getPassword()))
                {
                    advDialog.dispose();
                    // Same five action codes as checkAccess; an unknown code runs nothing.
                    if(_actionCode.equals("editSubtask"))
                    {
                        _launcher.edit();
                    }
                    else if(_actionCode.equals("renameSubtask"))
                    {
                        _launcher.rename();
                    }
                    else if(_actionCode.equals("deleteSubtask"))
                    {
                        _launcher.delete();
                    }
                    else if(_actionCode.equals("exportSubtask"))
                    {
                        _launcher.export();
                    }
                    else if (_actionCode.equals("exportTivoliFmtSubtask"))
                    {
                        _launcher.exportTivoliFmt();
                    }
                }
                else
                {
                    try
                    {
                        // A wrong logon means no action will use the launcher's node, so it is
                        // closed before the error message appears.
                        _launcher.sn.Close();
                    }
                    catch(ServiceNodeException e)
                    {
                        e.printStackTrace();
                    }
                    JOptionPane.showMessageDialog(_launcher.twgTA.getMainConsole().getFrame(), 
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "security.badLogon"), 
                            NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"), 
                            JOptionPane.ERROR_MESSAGE);
                }
            
            } // end of else if (ev.getType() == 1L)
                
        } // end of dialog closed
       
    } // end of SPEDialogListener class
    
	
    /**
     * Completion callback for an asynchronous delete; it owns the service node and the remote
     * subtask handle captured when the delete started, and releases both whatever the result.
     */
    private static class PkgDeleterListener implements PkgDeleter.Listener
    {
    	ServiceNode sn;
    	long locRemoteID;
    	TWGTaskActivator twgTA;
    	
    	PkgDeleterListener(ServiceNode sn, long locRemoteID, TWGTaskActivator twgTA)
    	{
    		this.sn = sn;
    		this.locRemoteID = locRemoteID;
    		this.twgTA = twgTA;
    	}
    	
        public void pkgDeleteFinished(String pkgId, int rc)
        {
        	// Result 1 shows the access-failure message, 2 and 3 the general delete error; any
        	// other value shows nothing.
        	switch (rc)
			{
			case 1:
				JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
	                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailAccess"),
	                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
	                    JOptionPane.ERROR_MESSAGE);
				break;
				
			case 2:
			case 3:
				JOptionPane.showMessageDialog(twgTA.getMainConsole().getFrame(),
	                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "deleteFailGeneralError"),
	                    NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "errorTitle"),
	                    JOptionPane.ERROR_MESSAGE);
				break;

			default:
				break;
			}

        	// Cleanup runs after the message box closes and for every result code, so the server
        	// subtask and node are never left to the caller.
        	TWGRemoteTaskManager.deactivateSubtask(sn,locRemoteID);
        	
        	try
			{
        		sn.Close();
			}
			catch (ServiceNodeException e)
			{
				e.printStackTrace();
			}
        }
    }
    
    /**
     * Completion monitor shared between an exporter and the export method waiting on it; export
     * code synchronizes on this object and loops until done is true.
     */
    private static class ExportListener implements PkgExporter.Listener{
	public String pkgId = null;
	/**
	 * Starts at 2 so that a wait ended before any report still counts as failure in the rc checks.
	 */
	public int rc = 2;
	public boolean done = false;
	
	public void pkgExportFinished(String pkgId, int rc)
	{
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "Entering SPESubtaskGUILauncher.pkgExportFinished() pkgId = " +
                    pkgId + " rc = " + rc);
		// The results are stored before notifyAll, so a woken waiter sees done as true along with
		// the final code.
		this.pkgId = pkgId;
		this.rc = rc;
		this.done = true;
					
		//Wake up waiting thread;
		synchronized(this)
		{	
			notifyAll();
		}
	
		if (TWGRas.isTraceSW_DIST)
			TWGRas.exit(262144L, "Exiting SPESubtaskGUILauncher.pkgExportFinished()");
	}
}
}
