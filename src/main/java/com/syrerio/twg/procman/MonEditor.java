/*
 * Runs the console task window that edits an agent's process monitors, or deletes a stored monitor
 * task. pInit must run first: it loads the resources, creates the service node and reads the local
 * ID, and it may abort the task. buildView then makes the ProcMonDialog. For a targeted edit, it
 * starts an asynchronous chain that ends in CommandComplete. The attribute reply gives the client
 * address, and a list request (SUB_LIST_ALL_2, falling back to SUB_LIST_ALL) fills and shows the
 * dialog. Saving sends SUB_REPLACE_ALL to that address, publishes each packet and, for new agents,
 * resets thresholds. pCleanUp closes the node at the end.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class MonEditor extends TWGTaskFrame implements ActionListener, CommandCompleteListener{
     /**
      * Bundle name passed both to ResourceBundle.getBundle and to every NLSUtilities lookup, so
      * the two must stay in step.
      */
     private static String procmanResourcesBundleName = "com.syrerio.twg.procman.ProcManResources";
    private ResourceBundle procmanResources = null;

    /**
     * Created in nodeInit and closed in pCleanUp; every request, local or remote, is sent through
     * it.
     */
    private ServiceNode sn=null;  
    private ProcMonDialog monitorPane=null;
    /**
     * Set in CommandComplete from the target's path reply; it is the destination of every
     * ProcMonCommand, so list and save requests need it set first.
     */
    private String szClient=null;
    /**
     * Only set in buildView's targeted branch; CommandComplete reads the path attribute back under
     * this same id.
     */
    private long iTargetMoid = 0;
    /**
     * Local unique ID put into every ProcMonCommand; it stays null if the factory call in pInit
     * throws.
     */
    private byte[] serverID = null;
    /**
     * Set to 2 or 3 by buildView; isTargeted tests its low bit.
     */
    private int context = 0;
    /**
     * Chooses whether saving also resets thresholds; it is set from the list reply and passed on
     * to the dialog.
     */
    private boolean newAgent = false;
    /**
     * Only created in pInit's targeted path; shutDown releases it.
     */
    private ProcMonThreshold pmThreshold=null;
    /**
     * Read by positionAndShow; only the targeted branch of buildView clears it.
     */
    private boolean notTargeted = true;

    /**
     * Sets up logging to ProcMan.log with component mask 32L and debug on, matching the 32L that
     * every trace call in this class passes.
     */
    public MonEditor()
    {
          super();

          TWGRas.initialize("ProcMan.log");
          TWGRas.enableComponent(32L);
          TWGRas.enableDebug();
    }

    /**
     * Returns false to stop the task before any view is built; true lets buildView run.
     */
    public boolean pInit(){
        TWGTaskActivator ta = getTaskActivator();

        // Can't put up new DND window if agent is offline.
        procmanResources = ResourceBundle.getBundle(procmanResourcesBundleName, Locale.getDefault());

        if (ta.getSubtask().getID().equals("TargetedMonEdit")) {
            long aMoid = ta.getMoid().GetValue(0);
            TWGConManagedObject conObject = (TWGConManagedObject)TWGConObject.FindObject(aMoid);
            // Any state other than 5 shows a warning dialog and aborts; the node has not been
            // created yet at this point.
            if (conObject.getState() != 5) {
                TWGOptionPane.showMessageDialog(TWGMainGUI.getMainConsole().getFrame(), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAgentOffline"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), 2);
                return false;
            }
        }

        //----------------------------------------------
        // Initialize the ServiceNode 
        //----------------------------------------------
        if(nodeInit() == false)
        {
            return false;
        }

	try
	{
          // A failure is only logged, so init carries on with serverID null.
          serverID = ServiceNode.GetServiceNodeFactory().LocalUniqueID();
        }
        catch(ServiceNodeException e)
        {
            TWGRas.error(32L, "ProcMonEditor.pInit: ServiceNodeException", e);
        }

        // The delete subtask never opens a window: both outcomes return false, after deleting if
        // allowed.
        if (ta.getSubtask().getID().equals("TaskDelete")) {
            Object args[] = { ta.getTask().getName() };
            String msg = MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMDeleteTask"), args);
            boolean okToDelete = true;
            // Console setting that decides whether to ask first; if it is off, deletion proceeds
            // without a dialog.
            boolean prompt = ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);
            if (prompt) {
                int option = TWGOptionPane.showConfirmDialog(ta.getMainConsole().getFrame(), msg, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExecConfirm"), 0, 3);
                // Any choice other than 0, including closing the dialog, cancels the delete.
                if (option != 0) {
                    okToDelete = false;
                }
            }

            if (okToDelete) {
                TWGRemoteTaskManager.deleteTask(sn, ta.getTask().getID());
                // Ends the task once the remote delete has been requested.
                consoleCancel();
            }
             return false;
         }
          else
        
          if (ta.getSubtask().getID().equals("TargetedMonEdit")) {
            long aMoid = ta.getMoid().GetValue(0);
            TWGRemoteManagedObject rmo = TWGRemoteTaskManager.getRemoteManagedObject(sn, aMoid);
            // When access to the agent is denied, it shows an error titled with the edit-title
            // pattern and aborts.
            if (rmo.isAccessDenied()) {
                Object args[] = { rmo.getName() };
                String msg = MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAgentSecured"), args);
                Object titleArgs[] = { NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError") };
                String titleMsg = MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTaskEditTitle"), titleArgs);
                TWGOptionPane.showMessageDialog(this, msg, titleMsg, 2);
                return false;
            }

            // The threshold helper is bound to the target's moid so later saves can replace that
            // agent's thresholds.
            pmThreshold = new ProcMonThreshold();
            pmThreshold.setMoid(aMoid);
        }
        

        return true;
    }



     /**
      * Returns true only when Create returned true and nothing threw; each failure is logged, and
      * sn may then be set but not created.
      */
     private boolean nodeInit()
    {
        if(TWGRas.isDebugEnabled(32L)) TWGRas.entry(32L, "ProcMonEditor.nodeInit: Entry");
        
       boolean nodeInitialized = false;

        try
        {
              if(TWGRas.isDebugEnabled(32L)) TWGRas.debug(32L, "ProcMonEditor.nodeInit: Creating Service Node");

              sn =  new ServiceNode();

              if(sn.Create() == false)
              {
                TWGRas.error(32L, "ProcMonEditor.nodeInit: Create failed");
              }
              else
              {
                nodeInitialized = true;
              
              } //if
              
        }
        catch(BadServiceNodeImplException e)
        {
            TWGRas.error(32L, "ProcMonEditor.nodeInit: BadServiceNodeImplException", e);
        }
        catch(ServiceNodeClosedException e)
        {
             TWGRas.error(32L, "ProcMonEditor.nodeInit: ServiceNodeClosedException", e);
        }
        catch(ServiceNodeException e)
        {
            TWGRas.error(32L, "ProcMonEditor.nodeInit: ServiceNodeException", e);
        }

        if(TWGRas.isDebugEnabled(32L)) TWGRas.exit(32L, "ProcMonEditor.nodeInit: Exit");
        
        return nodeInitialized;
            
    } //nodeInit

    public void serverTaskEnded()
    {

    } //serverTaskEnded


    /**
     * Builds the dialog for the current subtask. MonEdit opens the stored task in mode 2 and
     * counts the agent as new. TargetedMonEdit uses mode 3, leaves the dialog hidden and starts
     * the address lookup. Any other subtask returns null.
     */
    public Container buildView()
    {
         Image image = UFImageLoader.getImage("/com/syrerio/twg/procman/images/prcmgr24.gif");

        // Blocks until the icon has loaded so setIconImage gets a complete image.
        imageLoadWait(image);

        setIconImage(image);

        TWGTaskActivator ta = getTaskActivator();

        if (ta.getSubtask().getID().equals("MonEdit")) {
            monitorPane = new ProcMonDialog(this, 2, procmanResources, sn);
            TWGConTask task = ta.getTask();
            task.getTaskData();
            monitorPane.setTaskActivator(ta);
            monitorPane.setOwnerFrame(this);
            monitorPane.openTask(task);
            // Mode 2 has low bit 0, so isTargeted reports false for this branch.
            context = 2;
            getHelpContext().addHelp(monitorPane, "TWGProcMon.Main");
            setJMenuBar(monitorPane.getMenuBar());
            getHelpContext().addHelp(monitorPane.getHelpMenuItem(), "TWGProcMon.Main");
            getHelpContext().addHelp(monitorPane.getHelpMenuIndex(),"Director.index");
            notTargeted = true;
            newAgent = true;
            monitorPane.setNewAgent(newAgent);

        } else if (ta.getSubtask().getID().equals("TargetedMonEdit")) {
            monitorPane = new ProcMonDialog(this, 3, procmanResources, sn);
            monitorPane.setTaskActivator(ta);
            monitorPane.setOwnerFrame(this);
            // Mode 3 has low bit 1, so isTargeted reports true.
            context = 3;
            // Title is the localized prefix followed directly by the target's title.
            String title = new StringBuffer().append(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ProcManMon")).append(ta.getTargetTitle()).toString();
            setTitle(title);
            getHelpContext().addHelp(monitorPane, "TWGProcMon.Main");
            setJMenuBar(monitorPane.getMenuBar());
            getHelpContext().addHelp(monitorPane.getHelpMenuItem(), "TWGProcMon.Main");
            getHelpContext().addHelp(monitorPane.getHelpMenuIndex(),"Director.index");
            iTargetMoid = ta.getMoid().GetValue(0);
            monitorPane.setTargetedMoid(iTargetMoid);
            // Asynchronous: the dialog is filled later in CommandComplete, not before this method
            // returns.
            retrieveClientAddress(iTargetMoid);
            // Stays hidden until a list reply fills it and makes it visible.
            monitorPane.setVisible(false);
            notTargeted = false;
          }
       return monitorPane;
    } //buildView

    public void positionAndShow() 
    {
      super.positionAndShow();
      // Focus is only set for the stored-task view; the targeted dialog gets focus once its data
      // arrives.
      if (notTargeted) monitorPane.setProcMonCellFocus();
    }

    /**
     * Waits on a MediaTracker for the single image; an interrupt is swallowed and the method
     * returns with the image possibly incomplete.
     */
    protected void imageLoadWait(Image image)
   {
      MediaTracker tracker = new MediaTracker(this);

      tracker.addImage(image, 0);

      try
      {
         tracker.waitForAll();
      }
      catch (java.lang.InterruptedException e)
      {

     }
   } //imageLoadWait

   /**
     * Perform clean up activities for this object.
     */
    public void pCleanUp() {
        // Help entries are removed while monitorPane still exists, since its menu items are the
        // keys; the field is cleared after shutdown.
        getHelpContext().removeHelp(monitorPane.getHelpMenuItem());
        getHelpContext().removeHelp(monitorPane.getHelpMenuIndex());
        getHelpContext().removeHelp(monitorPane);

        procmanResources = null;
        monitorPane.shutdown();
        monitorPane = null;
        try {
            // Close failures are only logged; sn is cleared either way.
            sn.Close();
        } catch(ServiceNodeClosedException e) {
            TWGRas.error(32L, "ProcMonEditor.pCleanUp: ServiceNodeClosedException", e);
        } catch(ServiceNodeException e) {
            TWGRas.error(32L, "ProcMonEditor.pCleanUp: ServiceNodeException", e);
        }

        sn = null;
    }

    /**
     * Scales the default size with the plain font height. For example, height 25 gives 690x300 and
     * height 31 gives 920x400; 20 or less keeps 460x200.
     */
    public Dimension getFrameSize() 
    {
       Dimension dim = new Dimension(460,200);
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        if ((fm.getHeight() > 30)) {
            dim = new Dimension(920,400);
        } else {
            if (fm.getHeight() > 20) {
                dim = new Dimension(690,300);
            }
        } 
        return dim;
    } 

    public String getPreferenceFilename() 
    {
        return "/dat/com/syrerio/twg/console/ProcMonTaskFramePrefs.ser";
    }

    /**
     * Tests the low bit of context. 3 gives true, while 2, or 0 before buildView, gives false.
     */
    public boolean isTargeted() 
    {
        if ((context & 1) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches the action command against localized labels, so the sender must use the same bundle
     * text; other commands are ignored.
     */
    public void actionPerformed(ActionEvent e) 
    {
        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, new StringBuffer().append("MonEditor.actionPerformed() - actionCommand = ").append(e.getActionCommand()).toString());
        // Close ends the task; Save pushes the dialog's monitors to the agent.
        if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName,procmanResources,"PMCloseProcMonDialog"))) {
            consoleCancel();
        } else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName,procmanResources,"PMSaveTask"))) { 
            replaceMonitorsDefined();
        } 
    } //actionPerformed

    public boolean verifyOnClose(int cancelType)
    {
        return shutDown();
    } //verifyOnClose

    /**
     * Returns whether the window may close; with no dialog it is true. Thresholds are only
     * released when the dialog agrees to close.
     */
    public boolean shutDown() {
        boolean reallyShutdown = true;
        if (monitorPane != null) {
            // Assignment inside the condition: the dialog's close result becomes the return value.
            if (reallyShutdown = monitorPane.close()) { 
                if(pmThreshold != null) {
                    pmThreshold.shutdown();
                    pmThreshold = null;
                }
            }
        }
        return reallyShutdown;
    }
   

    /**
     * Sends a path query to the server. The reply is handled by CommandComplete under code 8193.
     * Each send failure stops the animation and shows a matching error.
     */
    public void retrieveClientAddress(long moid) 
    {
        // Ask the server for the target's native path
        TWGGetAttributeCommand cGetAddress = new TWGGetAttributeCommand(moid, "NativeMO.path");
        cGetAddress.setCommandCompleteListener(this);
        cGetAddress.SetDestinationAddress("TWGServer");
        try {
            if (monitorPane != null) {   // It should still exist now.
               monitorPane.startAnimation( NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMInitialConfig"));
            }
            sn.SendAsynchCommand(cGetAddress);
        } catch (InterruptedException x) {
            TWGRas.error(32L, "MonEditor.retrieveClientAddress() - Error, InterruptedException", x);
            toggleIndicator(false);
            TWGOptionPane.showConfirmDialog(
               this,
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMInterruptedExc2"),
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
               -1,
               0);
        } catch (ServiceNodeClosedException x) {
            TWGRas.error(32L, "MonEditor.retrieveClientAddress() - Error, ServiceNodeClosedException", x);
            toggleIndicator(false);
            TWGOptionPane.showConfirmDialog(
               this,
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServNodeClosedExc2"),
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
               -1,
               0);
        } catch (ServiceNodeException x) {
            TWGRas.error(32L, "MonEditor.retrieveClientAddress() - Error, ServiceNodeException", x);
            toggleIndicator(false);
            TWGOptionPane.showConfirmDialog(
               this,
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServNodeExc2"),
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
               -1,
               0);
        }
    } //retrieveClientAddress

    /**
     * Every reply first stops the dialog animation, then is dispatched on its command code; codes
     * not listed here are ignored.
     */
    public void CommandComplete(Command cmd) 
    {
        // Empty payload used for list requests sent from here.
        byte[] blank_data = new byte[0];
        toggleIndicator(false);

        switch ((int)cmd.CommandCode()) {
            case ProcMonCommand.COMMAND_ID: {
                ProcMonCommand cCmd = (ProcMonCommand)cmd;

                byte[] byteBuffer = cCmd.getOutputData();

                switch (cCmd.getSubcommand()) {
                    
                     // Older-agent reply: thresholds will not be reset on save. If there are no
                     // output parms, an information box appears and the dialog stays hidden.
                     case ProcMonDialog.SUB_LIST_ALL: {
                    
                        if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "MonEditor.CommandComplete() - SUB_LIST_ALL - dealing with an old agent < 2.0");

                        IntelByteBuffer parm = new IntelByteBuffer(byteBuffer);
                        newAgent = false;
                        monitorPane.setNewAgent(newAgent);
                        if (cCmd.NumOutputParms() < 1) {
                            TWGOptionPane.showConfirmDialog(
                               this,
                               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNoMonitors"),
                               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMInformation"),
                               -1,
                               1);
                            return;
                        }
                        // The dialog is filled from the raw output bytes before it is shown and
                        // focused.
                        monitorPane.fill(parm);
                        monitorPane.setVisible(true);
                        monitorPane.setProcMonCellFocus();
                        return;
                    }
 
                    case ProcMonDialog.SUB_LIST_ALL_2: 
                    {
                         // check if was successfull or else fall back to old command
                       // - SUB_LIST_ALL
                       newAgent = false;

                        // The agent counts as new when the server version is 2000 or above

                        if (cCmd.ReturnCode() == 0 && cCmd.getRC() == 0) {
                            // Integer division drops the lower five decimal digits. For example,
                            // 199912345 gives 1999, which counts as old, and 200000000 gives 2000,
                            // which counts as new.
                            int version = TWGConVersion.getServerVersion() / 100000;
  

                            if (version < 2000) {
                                newAgent = false;
                                if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "MonEditor.CommandComplete() - SUB_LIST_ALL_2 - newAgent = false");
                            } 
                            else {
                                newAgent = true;
                                if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "MonEditor.CommandComplete() - SUB_LIST_ALL_2 - newAgent = true");
                            }
 
                            monitorPane.setNewAgent(newAgent);
                            IntelByteBuffer list2Parm = new IntelByteBuffer(byteBuffer);
                            monitorPane.fill(list2Parm);
                            monitorPane.setVisible(true);
                            monitorPane.setProcMonCellFocus();
                            return;
                        }
                        else {
                            // call old command
                                // - SUB_LIST_ALL
                               ProcMonCommand getMonitors = new ProcMonCommand("MONPROC", "1093223018", serverID, ProcMonDialog.SUB_LIST_ALL, blank_data);
                               // Same address as the failed request, so the fallback reply comes
                               // back here as SUB_LIST_ALL.
                               getMonitors.SetDestinationAddress(szClient);
                               sendToClient(getMonitors);

                            return;
                        }
                         
                    }

                    
                }
                // Other subcommands, including the replace reply, do nothing further here.
                break;
            }
             // Reply to the path query started in retrieveClientAddress.
             case 8193: 
             {
                
                TWGGetAttributeCommand attCmd = (TWGGetAttributeCommand)cmd;
                if (cmd.ReturnCode() == 0L) 
                {
                    DataValue val = attCmd.getAttributeValue(iTargetMoid, "NativeMO.path");
                    TWGString str = (TWGString)val;
                    // No path attribute means no client address: an error is shown and no list
                    // request is sent.
                    if (str == null) {
                        TWGOptionPane.showConfirmDialog(
                           this,
                           NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNoAddress"),
                           NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
                            -1,
                           0);
                        return;
                    }
                    
                    // The address is the path plus a fixed suffix. For example, path "N1" gives
                    // "N1::TWGMonitorClientNC".
                    szClient = new StringBuffer().append(str.toString()).append("::TWGMonitorClientNC").toString();

                    // Tries the newer list request first; a failure there falls back inside the
                    // ProcMonCommand case.
                    ProcMonCommand getMonitors = new ProcMonCommand("MONPROC", "1093223018", serverID, ProcMonDialog.SUB_LIST_ALL_2, blank_data);
                    getMonitors.SetDestinationAddress(szClient);
                    sendToClient(getMonitors);

                } else { // return code is not successful

                    TWGOptionPane.showConfirmDialog(
                       this,
                       NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMNoPath2"),
                       NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
                       -1,
                       0);
                } 
                break;
            } 
        } 

   } //CommandComplete

    /**
     * Registers this frame as listener so the reply arrives in CommandComplete; on a send failure,
     * the status indicator is stopped and an error is shown.
     */
    public void sendToClient(Command outbound) 
    {
        try {
            startStatusIndicator();
            outbound.setCommandCompleteListener(this);
            sn.SendAsynchCommand(outbound);
        } catch(InterruptedException x) {
            TWGRas.error(32L, "MonEditor.sendToClient() - Error, InterruptedException", x);
            stopStatusIndicator();
            TWGOptionPane.showConfirmDialog(
               this,
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMClientIntExc2"),
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
               -1,
               0);
        } catch(ServiceNodeClosedException x) {
            TWGRas.error(32L, "MonEditor.sendToClient() - Error, ServiceNodeClosedException", x);
            stopStatusIndicator();
            TWGOptionPane.showConfirmDialog(
               this,
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMClientServNodeClosedExc2"),
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
               -1,
               0);
        } catch(ServiceNodeException x) {
            TWGRas.error(32L, "MonEditor.sendToClient() - Error, ServiceNodeException", x);
            stopStatusIndicator();
            TWGOptionPane.showConfirmDialog(
               this,
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServNodeExc2"),
               NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
               -1,
               0);
        }

    } //sendToClient

    public Command buildIndependentCommand(byte[] blob) 
    {
        return null;
    } //buildIndependentCommand

    /**
     * Asks again for the monitor list with the newer subcommand; it needs szClient from the path
     * reply.
     */
    public void getMonitorsDefined() 
    {
        byte[] blank_data = new byte[0];
        ProcMonCommand getMonCmd = new ProcMonCommand("MONPROC", "1093223018", serverID, ProcMonDialog.SUB_LIST_ALL_2, blank_data);
        getMonCmd.SetDestinationAddress(szClient);
        monitorPane.startAnimation(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMInitialConfig"));
        sendToClient(getMonCmd);
    } //getMonitorsDefined

    /**
     * Sends the dialog's full monitor set to the agent and publishes each packet. The reply is not
     * awaited before publishing.
     */
    public void replaceMonitorsDefined() 
    {
        if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering MonEditor.replaceMonitorsDefined()");
        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, new StringBuffer().append("MonEditor.replaceMonitorsDefined() - newAgent = ").append(newAgent ? "true" : "false").toString());
        IntelByteBuffer buff = monitorPane.build_REPLACE_ALL();
        // A null buffer means nothing to save, so nothing is sent or published.
        if (buff == null) {
          if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "MonEditor.replaceMonitorsDefined() - No monitors to push to agent");
            return;
        }

        byte[] datum = buff.GetBuffer();
        // The payload omits the first 4 bytes; for example, a 104-byte buffer sends 100 bytes. The
        // full datum is kept for the publish loop below.
        byte[] newbuf = new byte[datum.length - 4];
        System.arraycopy(datum, 4, newbuf, 0, newbuf.length);
        ProcMonCommand setMonCmd = new ProcMonCommand("MONPROC", "1093223018", serverID, ProcMonDialog.SUB_REPLACE_ALL, newbuf);
        setMonCmd.SetDestinationAddress(szClient);
        setMonCmd.setPrivateIndicator(1);
        monitorPane.startAnimation(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaving"));

        sendToClient(setMonCmd);

         // Only new agents have thresholds reset: all are deleted here, then re-added per packet
         // below.
         if (newAgent) {
            pmThreshold.deleteAllThresholds();
        }

           // Publish each saved monitor packet
           IntelByteBuffer publishBuffer = new IntelByteBuffer(datum);
           publishBuffer.ReadULONG(); // skip the leading value
               // Packet count that follows the skipped value; the loop builds that many packets
               // from the same buffer, in order.
               long packets = publishBuffer.ReadULONG();
           for (long i=0; i < packets; i++) {
                ProcMonPacket monitorPacket = new ProcMonPacket(publishBuffer);
                monitorPane.publish(monitorPacket);
                if (newAgent) {
                    pmThreshold.setThresholds(monitorPacket);
                }
            }
    }

    /**
     * Passing true starts the refresh animation and false stops it; it does nothing once the
     * dialog is gone.
     */
    public void toggleIndicator(boolean dir) 
    {
       if (monitorPane != null) {
            if (dir) {
                monitorPane.startAnimation(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRefreshing"));
            } else {
                 monitorPane.stopAnimation();
            } 
        } 
    } //toggleIndicator
} //MonEditor
