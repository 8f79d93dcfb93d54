package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionListener;

public class TWGEventFilterDialog extends TWGEventFilterGUI implements
ActionListener, CommandCompleteListener,
WindowAttributeListener, ListSelectionListener
{
  //cache event type tree
  private static long eventTypeToken = 0L;
  /**
   * Shared across dialogs together with eventTypeToken, so a repeat request with an unchanged
   * token reuses this tree.
   */
  private static EventTypeTree staticEventTypeTree =
      new EventTypeTree();

  private EventTypeTree   eventTypeTree = null;

  private TWGEventTaskFrame parentFrame = null;
  private TWGSimpleEventFilter filter = null;

  //used for rename
  private boolean renaming = false;
  
  private JTabbedPane filtercards = null;
  private boolean     gotTypes = false;
  
  private Object consoleClosingLock = new Object();

  /**
   * Number of CommandComplete calls currently running; guarded by consoleClosingLock.
   */
  private int ioPendingCnt = 0;
  private boolean consoleClosed = false;

  /**
   * Stays -1 until a Details tab exists; checked before enabling or disabling that tab.
   */
  private int detailsTabIndex = -1;

  private Vect publishedDetailsVect = null;

  private Hashtable publishedDetailsSet = new Hashtable();

  private Object detailsLock = new Object();

  private boolean serverSupportsDetails = true;
  
  private boolean gotSysVars = false;
  private TWGDetail[] sysVars = null;

  //initialization tabs, used for render
  private Vector initTabs = new Vector();
  
  private boolean multiTypeDetails = false;

  //send replace filter command with the given mode
  private void sendReplaceFilterCommand(int mode)
  {
    TWGEventGUIServiceNode.debug(
        "TWGEventFilterDialog() sending ReplaceFilterCommand");

    TWGReplaceEventFilterCommand cmd = null;
    if (TWGEventGUIServiceNode.getServerVersion() >= 211)
      cmd = new TWGReplaceEventFilterCommand(
          filter, TWGEventGUIServiceNode.getLocale(), mode);
    else
      cmd = new TWGReplaceEventFilterCommand(
          new TWGEarlyEventFilter(filter),
          TWGEventGUIServiceNode.getLocale(), mode);
    cmd.setCommandCompleteListener(this);
    cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
    try
    {
      parentFrame.conn.SendAsynchCommand(cmd);
    }
    catch(ServiceNodeException ex)
    {
      TWGRas.debug(128L,
                   "TWGEventFilterDialog.sendReplaceFilterCommand: exception!",
                   ex);
    }
    catch(InterruptedException ex)
    {
      TWGRas.debug(128L,
                   "TWGEventFilterDialog.sendReplaceFilterCommand: exception!",
                   ex);
    }
  }

  /**
   * Callback method when command completes.
   * @param cmd the completed command
   */
  public void CommandComplete(Command cmd)
  {
    boolean needCleanup = false;
    //make sure not dispose
    synchronized(consoleClosingLock)
    {
      // After the console is closed, results are dropped without touching the dialog or bumping
      // ioPendingCnt, so a disposed dialog is never updated.
      if (consoleClosed)
      {
        cmd = null;
        return;
      }
      ioPendingCnt ++;
    }
    int cc = (int)cmd.CommandCode();
    TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " +
                                 cmd.CommandCode() + ", rc = " +
                                 cmd.ReturnCode());
    switch(cc) {
      case 168427779:
        TWGEventGUIServiceNode.debug("AddFilterCommand complete");
        if(cmd.ReturnCode() == 0)
        {
          TWGSimpleEventFilter newfilter = (TWGSimpleEventFilter)
            ((TWGAddEventFilterCommand)cmd).getFilter();
          if(newfilter == null)
          {
            TWGRas.debug(128L,
                        "TWGEventFilterDialog.CommandComplete: Filter not added");
          }
          else
          {
            // The dialog is hidden and the listener notified before cleanup, which runs at the end
            // of this method.
            setVisible(false);
            getTWGEventDialogListener().
                processResult(new TWGEventDialogEvent(this, newfilter));
            needCleanup = true;
          }
        }
        else if(cmd.ReturnCode() == 257L)
        {
          TWGOptionPane.showMessageDialog(this,
                      TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateFilterAdd"),
                      TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                      0);
        }
        else if(cmd.ReturnCode() == 4098L)
        {
          TWGRas.debug(128L,
                       "TWGEventFilterDialog.CommandComplete: ADD_FILTER invalid parms");
        }
        else
        {
          TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                 "TWGEventFilterDialog",
                                                 parentFrame);
        }
        break;
      case 168427780:
        TWGEventGUIServiceNode.debug("ReplaceFilterCommand complete");
        if(cmd.ReturnCode() == 0)
        {
          // A rename keeps the dialog open and only retitles it; cleanup is skipped. renaming is
          // cleared so the next successful replace closes the dialog.
          if (!renaming)
          {
            setVisible(false);
            getTWGEventDialogListener().
                processResult(new TWGEventDialogEvent(this, filter));
            needCleanup = true;
          }
          else
          {
            renaming = false;
            setTitle(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterDialogTitle") +
                     " : " + filter.getName());
            getTWGEventDialogListener().
                processResult(new TWGEventDialogEvent(this, filter));
          }
        }
        else if(cmd.ReturnCode() == 259L)
        {
          // Return code 259 asks the user to confirm; on yes the replace is resent with mode 1.
          // The reply comes back through this same callback.
          if (TWGOptionPane.showConfirmDialog(this,
                  TWGEventGUIServiceNode.
                      getFromBundle("EventmgrWarningReplaceFilter1") + " " +
                  filter.getName() + TWGEventGUIServiceNode.
                      getFromBundle("EventmgrWarningReplaceFilter2"),
                  TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                  0, 2) == 0)
          {
            sendReplaceFilterCommand(1);
          }
        }
        else if(cmd.ReturnCode() == 257L)
        {
          TWGOptionPane.showMessageDialog(this,
                      TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateFilterReplace"),
                      TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                      0);
        }
        else
        {
          TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                 "TWGEventFilterDialog",
                                                 parentFrame);
        }
        break;
      case 168428802:
        TWGEventGUIServiceNode.debug("GetEventTypesCommand complete");
        if(cmd.ReturnCode() == 0)
        {
          long eventtypetoken = ((TWGGetEventTypePairsCommand)cmd).getToken();
          // The token identifies a version of the event type tree. A token equal to the cached one
          // means the shared static tree is still current, so each dialog gets its own clone
          // instead of sharing one mutable tree.
          if (eventtypetoken != eventTypeToken)
          {
            // Two separate getTypes() calls keep the instance tree apart from the static cache, as
            // long as each call returns its own tree.
            eventTypeTree = ((TWGGetEventTypePairsCommand) cmd).getTypes();
            staticEventTypeTree = ((TWGGetEventTypePairsCommand) cmd).getTypes();
            eventTypeToken = eventtypetoken;
          }
          else
          {
            eventTypeTree = (EventTypeTree)staticEventTypeTree.clone();
          }
          // Construction finishes only when both event types and system variables have arrived, in
          // either order, and only while no tabs were built yet. The same check in the sys-vars
          // branch makes whichever reply comes second do the work.
          gotTypes = true;
          if (initTabs.size() == 0)
          {
            if (gotSysVars)
              finishConstructing();
          }
        }
        else
        {
          TWGRas.debug(128L,
                       "TWGEventFilterDialog: CommandComplete() : cmd_code = " +
                       Long.toHexString(cmd.CommandCode()) +
                       ", rc = " + Long.toHexString(cmd.ReturnCode()));
        }
        break;
      case 168428804:
        TWGEventGUIServiceNode.debug("GetDetailsCommand complete");
        try
        {
          if(cmd.ReturnCode() == 0)
          {
            // publishedDetailsVect is replaced whole under detailsLock, so readers holding the
            // lock never see a half-filled list.
            synchronized(detailsLock)
            {
              publishedDetailsVect = new Vect();
              Vect cmdvect = ((TWGGetDetailsCommand)cmd).getDetails();
              if(cmdvect != null && cmdvect.size() > 0)
              {
                Enumeration enumeration = cmdvect.elements();
                while (enumeration.hasMoreElements())
                {
                  com.syrerio.twg.alertmgr.TWGDetail
                      detail = (com.syrerio.twg.alertmgr.TWGDetail)
                      enumeration.nextElement();
                  publishedDetailsVect.addElement(
                      new FilterDetail(detail));
                }
              }
              // Each published type path is joined with dots, e.g. {"A","B","C"} gives "A.B.C"; a
              // null path gives "".
              String[] types = null;
              // In multi-type mode types stays null when the reply has no event types, and
              // fillInDetailsCombos receives null.
              if (multiTypeDetails)
              {
                if (((TWGGetDetailsCommand) cmd).getNumEventTypes() > 0)
                {
                  Vect etVect = ((TWGGetDetailsCommand) cmd).getEventTypes();
                  types = new String[etVect.size()];
                  for (int j = 0; j < etVect.size(); j ++)
                  {
                    String[] typearray = (String[])etVect.elementAt(j);
                    types[j] = "";
                    if (typearray != null)
                    {
                      int i = 0;
                      while (i < typearray.length)
                      {
                        if(i > 0)
                          types[j] = types[j] + ".";
                        types[j] = types[j] + typearray[i];
                        i ++;
                      }
                    }
                  }
                }
              }
              else
              {
                String[] typearray = ((TWGGetDetailsCommand) cmd).getEventType();
                types = new String[1];
                types[0] = "";
                if(typearray != null)
                {
                  int i = 0;
                  while(i < typearray.length)
                  {
                    if(i > 0)
                      types[0] = types[0] + ".";
                    types[0] = types[0] + typearray[i];
                    i++;
                  }
                  // Only the single-type reply is cached by its dotted type name, and only when a
                  // type path was returned.
                  publishedDetailsSet.put(types[0], publishedDetailsVect);
                }
              }
              fillInDetailsCombos(types);
            }
          }
          else if (cmd.ReturnCode() == 4099L)
          {
            // Return code 4099 disables the Details tab for good in this dialog; the tab is only
            // touched if it was created.
            serverSupportsDetails = false;
            if (detailsTabIndex != -1)
            {
              filtercards.setEnabledAt(detailsTabIndex, false);
            }
          }
          else
          {
            TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                   "TWGEventFilterDialog",
                                                   parentFrame);
          }
        }
        catch(Exception e)
        {
          TWGEventGUIServiceNode.debug("TWGEventFilterDialog.CommandComplete() GET_DETAILS: exception!", e);
        }
        break;
      case 168428808:
        TWGEventGUIServiceNode.debug("TWGGetSysVarsCommand complete");
        try
        {
          TWGGetSysVarsCommand svc = (TWGGetSysVarsCommand)cmd;
          if (svc.sysVarsOK() ||
              svc.sysVarsNotSupported())
          {
            if (svc.sysVarsOK())
            {
              Vect v = svc.getSysVars();
              if (v != null)
              {
                //remove details of data type 10
                for (int i = v.size() - 1; i >= 0; i --)
                {
                  TWGDetail detail = (TWGDetail)v.elementAt(i);
                  if (detail.getDataType() == 10)
                    v.removeElementAt(i);
                }
                // An empty or null reply still gives a non-null array, so later users need no null
                // check.
                sysVars = new TWGDetail[v.size()];
                for (int i = 0; i < v.size(); i ++)
                  sysVars[i] = (TWGDetail)v.elementAt(i);
              }
              else
                sysVars = new TWGDetail[0];
            }
            gotSysVars = true;
            // Mirror of the check in the event types branch; a not-supported reply still counts as
            // received, leaving sysVars unchanged.
            if (gotTypes && initTabs.size() == 0)
            {
              finishConstructing();
            }
          }
          else
          {
            TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                   "TWGEventFilterDialog",
                                                   parentFrame);
          }
        }
        catch(Exception e)
        {
          TWGEventGUIServiceNode.debug("TWGEventFilterDialog.CommandComplete() GET_SYSVARS: exception!", e);
        }
        break;
    }
    // Closing the console raises consoleClosed; a waiter on consoleClosingLock is woken only once
    // every in-flight callback has dropped its count. Clamping at zero keeps a late callback from
    // driving the count negative.
    cmd = null;
    synchronized(consoleClosingLock)
    {
      ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt - 1 : 0;
      if (ioPendingCnt == 0 && consoleClosed)
      {
        consoleClosingLock.notifyAll();
      }
    }
    // cleanup runs last, outside the lock and after the pending count is released, so it never
    // races with the bookkeeping above.
    if (needCleanup)
      cleanup();
  }

}
