/*
 * Builds the console frame for an event-management subtask, or performs a one-shot action instead
 * of opening a frame. pInit opens a service connection and reads the subtask ID and GUI parameters
 * from the task activator. Depending on those, it launches the wizard task, selects matching plan
 * objects in the console, sends an asynchronous add-to-plan command, or creates one of three
 * panels and records its kind in guiType. buildView, verifyOnClose, getFrameSize and pCleanUp all
 * branch on that guiType, so pInit must run first. AddToPlanListener reports the outcome of the
 * add-to-plan command with a dialog.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConContentInfoBeans;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * When pInit returns false, no frame is shown; every action-only path below does its work and then
 * returns false.
 */
public class TWGEventTaskFrame
  extends TWGTaskFrame
{
  /**
   * Static, so every instance shares one value and each pInit overwrites it with its service
   * node's destination address; it is passed to the management panel and set on add-to-plan
   * commands.
   */
  private static String dest_addr;
  /**
   * License attribute key read in pInit; the value "0" disables group use, while null, "1" or any
   * other text leaves it enabled.
   */
  public static final String GROUP_ENABLED = "Application.EventManager.GroupEnabled";

  public TWGEventTaskFrame()
  {
    super(true);
  }

  /**
   * Initialize the panel.
   * Return true if the task can be built or layed out, otherwise
   * return false.
   */
  public boolean pInit()
  {
    // The connection opened here stays in conn for the life of the frame and is closed only in
    // pCleanUp.
    GUISN = new TWGEventGUIServiceNode();
    conn = GUISN.openConnection();

    this.dest_addr = GUISN.getDestAddr();

    ta = getTaskActivator();

    // The subtask ID alone decides which path below runs: wizard launch, plan management,
    // configuration or log.
    subName = ta.getSubtask().getID();

    // The EAP wizard subtasks launch the wizard task instead of
    // opening a frame.
    if(subName.equals("EAPWizardLauncher") || subName.endsWith("EAP_WIZARD")){
        // Returns false when the wizard task cannot be found, so nothing opens.
        TWGConTask wizardTask = TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
        if (wizardTask == null) return false;
        TWGSubtask wizardSubtask =
            wizardTask.getSubtask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
        // The current subtask ID is passed to the launched wizard; this frame itself is never
        // shown, hence the false return.
        ta.getMainConsole().launchTask(wizardSubtask, null, null, subName);
        return false;

    }else
    {
    // Either set may be null; the add-to-plan path uses the foids when present and falls back to
    // the moids only when foids is null.
    LongValueSet foids = ta.getFoid();
    LongValueSet moids = ta.getMoid();
    TWGConTask conTask = ta.getTask();

    // When not null, ident is appended to the window titles set below.
    String ident = ta.getTargetTitle();
    String guiParms = conTask.getGuiParms();

    //
    // Check for general subtask types.
    // GUI type determines parameters to use.
    //
    if (subName.startsWith(TWGEventPlan))
    {
      //
      //  SPECIAL HANDLING FOR TASK ASSOCIATIONS FOR THE EAP (SHOW_IMPL)
      //
      //  If the subtask name ends with the constant string "SHOW_IMPL", this
      //  implies that
      //  we are to show the plan which implements the group, as opposed to
      //  showing a Plan Management GUI.
      //  The guiParms string will contain the string
      //   "-key"
      //  where "key" is a long which is the key which is associated with the
      //  TWGConEAPContentInfoObject which represents the implementing EAP.
      //  The TWGConEAPContentInfoObjects with that key found in the
      //  console's cache are selected.
      //
      if (subName.endsWith(SHOW_IMPL))
      {
        // Only the text after the first "-" is the key, e.g. guiParms "-17" gives 17; without a
        // dash nothing is selected and false is returned.
        int index = guiParms.indexOf("-");
        if (index != -1)
        {
          //First find out if this association is showing.
          String assName;
          // An image name containing "evacpl" selects the plain plan handler class; any other
          // image selects the distributed one. The same test picks the wording of the message
          // below.
          if ( conTask.getImageName(0).indexOf("evacpl") == -1 ) {
            //Distributed association
            assName = "com.syrerio.twg.alertmgr.TWGDEAPContentInfoObjectHandler";
          } else {
            assName = "com.syrerio.twg.alertmgr.TWGEAPContentInfoObjectHandler";
          }
          boolean assShowing = false;
          LongValueSet asses =
              TWGMainGUI.getMainConsole().getSelectedTaskAssociationViews();
          // Scans the selected association views for a content-info bean whose handler class name
          // equals assName; the first match ends the search.
          for (int i = 0; i < asses.Length(); i++) {
            TWGConObject conObj = TWGConObject.FindObject(asses.GetValue(i));
            if (conObj instanceof TWGConContentInfoBeans) {
              if ( assName.equals(
                  ((TWGConContentInfoBeans)conObj).getContentInfoObjectHandler()) ) {
                assShowing = true;
                break;
              }
            }
          }
          // If no matching association view is selected, the user only gets an information dialog
          // and no objects are selected.
          if (!assShowing) {
            //then we just show the info message and return
            Object[] parms = new Object[1];
            if ( conTask.getImageName(0).indexOf("evacpl") == -1 ) {
              parms[0] = new StringBuffer()
                             .append(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed"))
                             .append(" ")
                             .append(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans"))
                             .toString();
            } else {
              parms[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans");
            }
            // The localized template receives the plan-type label as its single argument; for the
            // distributed case that is two bundle labels joined by a space.
            String message = MessageFormat.format(
                                 TWGEventGUIServiceNode.getFromBundle("EventmgrInfoAssociationNotEnabled"),
                                 parms);
            TWGOptionPane.showMessageDialog(
                TWGMainGUI.getMainConsole().getFrame(),
                message,
                TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"),
                JOptionPane.INFORMATION_MESSAGE);
            return false;

          }
          // A non-numeric tail makes new Long throw NumberFormatException out of pInit.
          long key = (new Long(guiParms.substring(index + 1))).longValue();

          Class cls = null;
          try
          {
            cls =
                Class.forName(
                    "com.syrerio.twg.alertmgr.TWGConEAPContentInfoObject");
          }
          catch (ClassNotFoundException cnfe)
          {
            // this can't actually happen
          }
          // see if the EAP is in the cache
          Vector vec = new Vector();
          // Collects the object IDs of every cached plan content-info object whose key matches;
          // several objects may share one key, and none may match.
          for (Enumeration enumeration = TWGConObject.AllObjects(cls);
              enumeration.hasMoreElements(); )
          {
            TWGConEAPContentInfoObject cio =
                (TWGConEAPContentInfoObject) enumeration.nextElement();
            if (key == cio.getKey())
            {
              vec.addElement(new Long(cio.ObjectID()));
            }
          }
          // Copies the boxed IDs into the long array the console call takes; with no matches an
          // empty array is passed.
          long[] coids = new long[vec.size()];
          for (int i = 0; i < coids.length; i++)
          {
            coids[i] = ((Long) vec.elementAt(i)).longValue();
          }
          TWGMainGUI.getMainConsole().selectContentInfoObjects(coids);

          return false; // not a task frame after all
        }
        return false;// couldn't find the index
      }
      //
      //  END OF SPECIAL HANDLING FOR TASK ASSOCIATIONS FOR THE EAP (SHOW_IMPL)
      //
      guiType = TWGEventTaskFrame.MGMT_SUBTASK;
    }
    else if (subName.equals(TWGEventCfgSubtask))
    {
      guiType = TWGEventTaskFrame.CFG_SUBTASK;
    }
    else if (subName.startsWith(TWGEventLog))
    {
      // A subtask ID matching none of these tests leaves guiType at INVALID_SUBTASK, so no branch
      // below runs and pInit returns false.
      guiType = TWGEventTaskFrame.LOG_SUBTASK;
    }
    //
    // Set up the frame for the subtask type.
    //
    if (guiType == MGMT_SUBTASK)
    {
      if (ident != null)
        this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventPlanMgmtTaskTitle") + ident);
      else
        this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventPlanMgmtTaskTitle"));
      Image image = UFImageLoader.getImage(MGMT_ICON);
      // Blocks until the icon has loaded so the frame receives a complete image; the other two
      // panel kinds repeat this sequence.
      imageLoadWait(image);
      this.setIconImage(image);

      // Without a dash the full management panel opens; with "-key" the key names an existing
      // plan, and the current objects are added to it without opening a frame.
      int index = guiParms.indexOf("-");
      if (index == -1)
      {
        //Event Action Plan Management
        eventActionPlanMgmtPanel =
            new TWGEventActionPlanMgmt(this, conn, dest_addr, foids, moids);
        return true;
      }
      else
      {
        //Adding objects to an existing Action Plan
        long key = (new Long(guiParms.substring(index + 1))).longValue();
        // Foids win over moids; when both are null nothing is sent and pInit still returns false.
        if (foids != null)
        {
          // Since we're doing something with the foid, we need
          // to make sure Group use is enabled.
          boolean groupUseDisabled = false;
          // The value is trimmed before comparison, so " 0 " also disables group use; a missing or
          // unrecognized value counts as enabled.
          String groupUseAttrib =
              (String) TWGConLicenses.getProductFunctionalityAttribute(GROUP_ENABLED);
          if (groupUseAttrib == null)
          {
            // assume 1
            groupUseDisabled = false;
          }
          else
          {
            if (groupUseAttrib.trim().equals("0"))
            {
              groupUseDisabled = true;
            }
            else if (groupUseAttrib.trim().equals("1"))
            {
              groupUseDisabled = false;
            }
            else
            {
              // something's wrong, assume it's enabled.
              groupUseDisabled = false;
            }
          }
          if (groupUseDisabled)
          {
            //
            // If group use isn't enabled, then we need to
            // convert the foids into our single default GMO,
            // and send that along.  Or if there isn't one
            // found, just issue an error and don't translate
            // anything.
            //
            long allFoid = 0;
            // Keeps only the first foid whose filter reports itself as the default; each foid is
            // cast to TWGConFilter. allFoid stays 0 when none qualifies.
            for (int i = 0; i < foids.Length(); i++)
            {
              TWGConFilter go = (TWGConFilter)
                  TWGConObject.FindObject(foids.GetValue(i));
              if (go.isDefault())
              {
                allFoid = foids.GetValue(i);
                break;
              }
            }
            // If a default was found, the set is replaced by that single foid; otherwise foids
            // becomes null, the error dialog is shown and no command is sent.
            if (allFoid != 0)
            {
              foids = new LongValueSet();
              foids.InsertValue(allFoid);
            }
            else
            {
              foids = null;
              TWGOptionPane.showMessageDialog(
                  TWGMainGUI.getMainConsole().getFrame(),
                  TWGEventGUIServiceNode.getFromBundle(
                      "EventmgrErrorGroupUseDisabledForPlans"),
                  TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                  JOptionPane.ERROR_MESSAGE);
            }
          }

          if (foids != null) // if there are foids left over (could be null)
          {
            // ask for confirmation before adding to the plan.
            if (TWGOptionPane.showConfirmDialog(
                TWGMainGUI.getMainConsole().getFrame(),
                TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureAddPlan"),
                TWGEventGUIServiceNode.getFromBundle("EventmgrConfirm"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE)
                != JOptionPane.YES_OPTION)
            {
              // Any answer other than Yes, including closing the dialog, cancels the add with no
              // command sent.
              return false;
            }

            // Holding the listener in addToPlanListeners keeps it referenced until a
            // CommandComplete call removes an entry.
            AddToPlanListener listenr = new AddToPlanListener();
            addToPlanListeners.addElement(listenr);

            int idType = 3;
            try
            {
              TWGAddEventActionPlanObjectsCommand cmd =
                  new TWGAddEventActionPlanObjectsCommand(key, idType, foids);
              cmd.setCommandCompleteListener(listenr);
              cmd.SetDestinationAddress(dest_addr);
              // Sent asynchronously: pInit does not wait, and the listener reports the result
              // later. On either exception below the failure is only logged at debug level, no
              // dialog appears, and the listener stays in the vector.
              conn.SendAsynchCommand(cmd);
            }
            catch (ServiceNodeException ex)
            {
              TWGRas.debug(128L,
                           "TWGEventTaskFrame.pInit(): exception!",
                           ex);
            }
            catch (InterruptedException ex)
            {
              TWGRas.debug(128L,
                           "TWGEventTaskFrame.pInit(): exception!",
                           ex);
            }
          }
        }
        else if (moids != null)
        {
          // we're doing something with a moid
          AddToPlanListener listenr = new AddToPlanListener();
          // Same flow as the foid path, but without the license check or the confirmation dialog;
          // the moid set is sent with type 4.
          addToPlanListeners.addElement(listenr);

          int idType = 4;
          try
          {
            TWGAddEventActionPlanObjectsCommand cmd =
                new TWGAddEventActionPlanObjectsCommand(key, idType, moids);
            cmd.setCommandCompleteListener(listenr);
            cmd.SetDestinationAddress(dest_addr);
            conn.SendAsynchCommand(cmd);
          }
          catch (ServiceNodeException ex)
          {
            TWGRas.debug(128L,
                         "TWGEventTaskFrame.pInit(): exception!",
                         ex);
          }
          catch (InterruptedException ex)             
          {
            TWGRas.debug(128L,
                         "TWGEventTaskFrame.pInit(): exception!",
                         ex);
          }
        }
        // Every add-to-plan outcome ends here, whether a command was sent, cancelled or skipped.
        return false; // we're not actually launching...
      }
    }
    else if (guiType == CFG_SUBTASK)
    {
      if (ident != null)
        this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle") + ident);
      else
        this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"));
      Image image = UFImageLoader.getImage(BUILDER_ICON);
      imageLoadWait(image);
      this.setIconImage(image);
      // Unlike the management panel, the configuration panel takes no destination address or
      // object sets.
      eventActionPlanCfgPanel = new TWGEventActionPlanCfg(this, conn);
      return true;
    }
    else if (guiType == LOG_SUBTASK)
    {
      // Without a dash the log view gets key 0; with "-key" the parsed key is passed instead, e.g.
      // "-5" gives 5.
      int index = guiParms.indexOf("-");
      if (index == -1)
      {
        eventLogView = new TWGEventLogView(this, conn, moids, 0);
      }
      else
      {
        long key = (new Long(guiParms.substring(index + 1))).longValue();
        eventLogView = new TWGEventLogView(this, conn, moids, key);
      }

      if (ident != null)
      {
        // When the task name differs from the localized log title, the name is added in
        // parentheses, e.g. title + " (" + name + ")", followed by ident when present.
        if (conTask.getName().equals(TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle")))
        {
          this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle") + ident);
        }
        else
        {
          this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle") + " (" +
                        conTask.getName() + ")" + ident);
        }
      }
      else
      {
        if (conTask.getName().equals(TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle")))
        {
          this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle"));
        }
        else
        {
          this.setTitle(TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle") +
                        " (" + conTask.getName() + ")");
        }
      }
      Image image = UFImageLoader.getImage(EVENTLOG_ICON);
      imageLoadWait(image);
      this.setIconImage(image);
      return true;
    }
    }
    return false; // unknown subtask type
  }

  /**
   * Build the view.
   */
  public Container buildView()
  {
    // Returns the panel pInit created for the current guiType; every value other than the
    // management and configuration kinds goes to the log view.
    if (guiType == MGMT_SUBTASK)
    {
      eventActionPlanMgmtPanel.buildView();
      return eventActionPlanMgmtPanel;
    }
    else if (guiType == CFG_SUBTASK)
    {
      eventActionPlanCfgPanel.buildView();
      return eventActionPlanCfgPanel;
    }
    else // guiType == LOG_SUBTASK
    {
      eventLogView.buildView();
      return eventLogView;
    }
  }

  /**
   * Clean up the panel.
   */
  public void pCleanUp()
  {
    // The frame is hidden first, then the panel is cleaned up while the connection it was given is
    // still open, and only afterwards is the connection closed.
    setVisible(false);

    if (guiType == MGMT_SUBTASK)
      eventActionPlanMgmtPanel.cleanup();
    else if (guiType == CFG_SUBTASK)
      eventActionPlanCfgPanel.cleanup();
    else
      eventLogView.cleanup();
    GUISN.closeConnection();
    // References are dropped before dispose, so the frame no longer holds the connection, the
    // panels or the pending listeners.
    ta = null;
    conn = null;
    GUISN = null;
    subName = null;
    eventActionPlanMgmtPanel = null;
    eventActionPlanCfgPanel = null;
    eventLogView = null;
    addToPlanListeners = null;

    dispose();
  }

  public boolean verifyOnClose(int cancelType)
  {
    // Delegates the close decision to the active panel; a missing panel yields false, while a
    // frame whose guiType was never set yields true.
    if (guiType == TWGEventTaskFrame.CFG_SUBTASK)
    {
      if (eventActionPlanCfgPanel != null)
      {
        return eventActionPlanCfgPanel.verifyOnClose(cancelType);
      }
      else
      {
        return false;
      }
    }
    else if (guiType == TWGEventTaskFrame.MGMT_SUBTASK)
    {
      if (eventActionPlanMgmtPanel != null)
      {
        return eventActionPlanMgmtPanel.verifyOnClose(cancelType);
      }
      else
      {
        return false;
      }
    }
    else if (guiType == TWGEventTaskFrame.LOG_SUBTASK)
    {
      if (eventLogView != null)
      {
        return eventLogView.verifyOnClose(cancelType);
      }
      else
      {
        return false;
      }
    }
    else
    {
      return true;
    }
  }

  public Dimension getFrameSize()
  {
    // The plain font height chooses the size tier: above 30 pixels the extra-large size, above 20
    // the large size, otherwise the base size.
    FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
    Dimension dim = null;

    if (guiType == MGMT_SUBTASK)
    {
      dim = new Dimension(MGMT_INITIAL_WIDTH, MGMT_INITIAL_HEIGHT);
      if (fm.getHeight() > 30)
        dim = new Dimension(MGMT_INITIAL_WIDTH_XLARGE,
                            MGMT_INITIAL_HEIGHT_XLARGE);
      else if (fm.getHeight() > 20)
        dim = new Dimension(MGMT_INITIAL_WIDTH_LARGE,
                            MGMT_INITIAL_HEIGHT_LARGE);
    }
    if (guiType == CFG_SUBTASK)
    {
      dim = new Dimension(CFG_INITIAL_WIDTH, CFG_INITIAL_HEIGHT);
      if (fm.getHeight() > 30)
        dim = new Dimension(CFG_INITIAL_WIDTH_XLARGE,
                            CFG_INITIAL_HEIGHT_XLARGE);
      else if (fm.getHeight() > 20)
        dim = new Dimension(CFG_INITIAL_WIDTH_LARGE,
                            CFG_INITIAL_HEIGHT_LARGE);
    }
    else
    {
      // Example: a font height of 25 is not above 30 but is above 20, so the large size of 850 by
      // 690 is chosen.
      dim = new Dimension(LOG_INITIAL_WIDTH, LOG_INITIAL_HEIGHT);
      if (fm.getHeight() > 30)
        dim = new Dimension(LOG_INITIAL_WIDTH_XLARGE,
                            LOG_INITIAL_HEIGHT_XLARGE);
      else if (fm.getHeight() > 20)
        dim = new Dimension(LOG_INITIAL_WIDTH_LARGE,
                            LOG_INITIAL_HEIGHT_LARGE);
    }
    return dim;
  }

  /**
   * Return the main GUI.
   */
  public TWGMainGUI getMainGUI()
  {
    // Depends on ta, which pInit sets and pCleanUp clears to null.
    return ta.getMainConsole();
  }

  protected void imageLoadWait(
      Image image)
  {
    // Tracker ID 0 groups the single image, and waitForAll returns once it has loaded or failed.
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(image, 0);
    try
    {
      // If the thread is interrupted, the wait ends silently and the icon may still be loading.
      tracker.waitForAll();
    }
    catch (InterruptedException e)
    {
      //Do nothing
    }
  }

  /**
   * Connection handle set in pInit, handed to the panels and the log view, and nulled in pCleanUp.
   */
  public ServiceNode conn;
  private TWGTaskActivator ta;
  private TWGEventGUIServiceNode GUISN;
  private String subName;

  /**
   * Stays INVALID_SUBTASK until pInit classifies the subtask ID; every later method branches on
   * it.
   */
  private int guiType = INVALID_SUBTASK;
  private TWGEventActionPlanMgmt eventActionPlanMgmtPanel;
  private TWGEventActionPlanCfg eventActionPlanCfgPanel;
  private TWGEventLogView eventLogView;
  private static final String TWGEventMgmt     = "TWGEventMgmt"; //Event_Mgmt_Task
  private static final String TWGEventPlan     = "TWGEventPlan"; //Event_Plan_Mgmt_Task
  private static final String TWGEventLog      = "TWGEventLog"; //Event_Log_Task
  private static final String TWGEventPlanSubtask      = "TWGEventPlanSubtask"; //Event_Plan_Mgmt_Subtask
  private static final String TWGEventCfgSubtask       = "TWGEventCfgSubtask"; //Event_Plan_Cfg_Subtask
  private static final String TWGEventLogSubtask       = "TWGEventLogSubtask"; //Event_Log_Subtask
  private static final int INVALID_SUBTASK = 0;
  private static final int MGMT_SUBTASK = 1;
  private static final int CFG_SUBTASK = 2;
  private static final int LOG_SUBTASK = 3;

  /**
   * Holds one AddToPlanListener for each command sent; pCleanUp sets the vector to null.
   */
  private Vector addToPlanListeners = new Vector();

  public static final int INITIAL_WIDTH = 500;
  public static final int INITIAL_HEIGHT = 300;
  public static final int INITIAL_WIDTH_LARGE = 750;
  public static final int INITIAL_HEIGHT_LARGE = 450;
  public static final int INITIAL_WIDTH_XLARGE = 800;
  public static final int INITIAL_HEIGHT_XLARGE = 500;

  private static final int MGMT_INITIAL_WIDTH = 700;
  private static final int MGMT_INITIAL_HEIGHT = 540;
  private static final int MGMT_INITIAL_WIDTH_LARGE = 850;
  private static final int MGMT_INITIAL_HEIGHT_LARGE = 690;
  private static final int MGMT_INITIAL_WIDTH_XLARGE = 900;
  private static final int MGMT_INITIAL_HEIGHT_XLARGE = 740;

  private static final int CFG_INITIAL_WIDTH = 700;
  private static final int CFG_INITIAL_HEIGHT = 540;
  private static final int CFG_INITIAL_WIDTH_LARGE = 850;
  private static final int CFG_INITIAL_HEIGHT_LARGE = 690;
  private static final int CFG_INITIAL_WIDTH_XLARGE = 900;
  private static final int CFG_INITIAL_HEIGHT_XLARGE = 740;

  private static final int LOG_INITIAL_WIDTH = 700;
  private static final int LOG_INITIAL_HEIGHT = 540;
  private static final int LOG_INITIAL_WIDTH_LARGE = 850;
  private static final int LOG_INITIAL_HEIGHT_LARGE = 690;
  private static final int LOG_INITIAL_WIDTH_XLARGE = 900;
  private static final int LOG_INITIAL_HEIGHT_XLARGE = 740;

  /**
   * Classpath image paths that are loaded through UFImageLoader as frame icons.
   */
  public static final String BUILDER_ICON = "/com/syrerio/twg/alertmgr/images/evacpb16.gif";
  private static final String MGMT_ICON = "/com/syrerio/twg/alertmgr/images/eapm16.gif";
  public static final String EVENTLOG_ICON = "/com/syrerio/twg/alertmgr/images/evlg16.gif";

  //
  // Property strings for image accessibility descriptions.
  //
  public static final String EVENTLOG_ICON_DESC = "EventLogIconAccessibleDesc";

  //
  // Special GUI parm strings.
  //
  private static final String SHOW_IMPL = "SHOW_IMPL";
  private static final String EAP_WIZARD = "EAP_WIZARD";


  /**
   * Listener for one add-to-plan command; its complete flag marks it for removal from
   * addToPlanListeners.
   */
  final class AddToPlanListener
    implements CommandCompleteListener
  {
    public void CommandComplete(
        Command cmd)
    {
      // Narrowed to int so it can drive the switch.
      int cc = (int) cmd.CommandCode();   
      TWGEventGUIServiceNode.debug(
          "CommandComplete() : cmd_code = " + cmd.CommandCode() +
          ", rc = " + cmd.ReturnCode());
      JFrame msgParent = TWGMainGUI.getMainConsole().getFrame();
      boolean planadded = false;
      switch (cc)
      {
        case TWGEventManagerServiceNode.EVENTMGR_ADD_OBJECTS_TO_PLAN: // AddObjectToPlan command code
          TWGEventGUIServiceNode.debug("AddObjectToPlanCommand complete");
          // A duplicate-object return code is treated the same as 0.
          if (cmd.ReturnCode() == 0L || cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_OBJECT)
          {
            planadded = true;
          }
          else
          {
            // Other return codes go to the shared handler, and the generic error dialog below is
            // shown as well.
            TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                "TWGEventTaskFrame", msgParent);
          }
          break;
        default:
          break;
      }
      // Any other command code also leaves planadded false and ends in the error dialog.
      if (planadded)
      {
        TWGOptionPane.showMessageDialog(
            msgParent,
            TWGEventGUIServiceNode.getFromBundle(
                "EventmgrInfoGMOSAddedToPlan"),
            TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"),
            JOptionPane.INFORMATION_MESSAGE);
      }
      else
      {
        TWGOptionPane.showMessageDialog(
            msgParent,
            TWGEventGUIServiceNode.getFromBundle(
                "EventmgrErrorGMOSAddedToPlan"),
            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
            JOptionPane.ERROR_MESSAGE);
      }
      complete = true;
      // Removes the first listener whose complete flag is set, so each finished command drops one
      // entry.
      for (int i=0; i<addToPlanListeners.size(); i++)
      {
        AddToPlanListener x = (AddToPlanListener)addToPlanListeners.elementAt(i);
        if (x.complete)
        {
          x = null;
          addToPlanListeners.removeElementAt(i);
          break;
        }
      }
      cmd = null;
    }

    private boolean complete = false;
    private int addToPlanCmdsOut;
  }
}
