/*
 * Drives the console actions for rule base content info objects: it builds their context menu,
 * reacts to double clicks, and turns a chosen menu item into a remote subtask launch. getPopupMenu
 * and actionPerformed share two action command strings, "POPUP_TEC_STATUS" and
 * "POPUP_REMOVE_CONFIG". These link a chosen item back to showStatusRequest or
 * removeConfigRequest. Each request builds a one-element OID set from a ConfigDataId, finds a task
 * by its path and a named subtask on it, and hands both with the id's byte buffer to the main
 * GUI's launchTask. initializeHandler loads the resource bundle that gives the menu its labels;
 * until it succeeds, getNlsString returns the raw message IDs.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Handles popup menus, double clicks and actions on rule base content info objects.
 */
public class RuleBaseContentInfoEventHandler extends TWGContentInfoEventHandler implements CommandCompleteListener, RulesEngineConstants
{
  /**
   * handle to 'our' bundle for message and string lookup
   */
  private MultiLocaleBundle mlb = null;
  /**
   * the container bean ID
   */
  private long beanID;
  /**
   * The main console GUI for tasks to be launched against.
   */
  private TWGMainGUI ivMainGUI;

  /**
   * Ctor
   */
  public RuleBaseContentInfoEventHandler()
  {
    TWGRas.entryExit(268435456L, "RuleBaseContentInfoEventHandler.ctor");
    // The main console is fetched once here, and every launchTask call in both request methods
    // goes through it.
    ivMainGUI = TWGMainGUI.getMainConsole();
  }

  /**
   * initialize our resource bundle
   */
  public void initializeHandler(long beanid)
  {
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RuleBaseContentInfoEventHandler.initializeHandler");
    }
    this.beanID = beanid;
    try
    {
      // If the shared bundle cannot be loaded, mlb stays null and every label falls back to its
      // message ID in getNlsString.
      mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");
    }
    catch (MissingResourceException mrx)
    {
      mlb = null;
      TWGRas.error(268435456L,
          "RuleBaseContentInfoEventHandler.initializeHandler: could not load our MultiLocaleBundle=" + "com.syrerio.tec.aim.common.TECRulesBundle");
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RuleBaseContentInfoEventHandler.initializeHandler");
    }
  }

  /**
   * Builds the context menu for the given managed object and content info object.
   */
  public JPopupMenu getPopupMenu(long moid, long coid)
  {
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RuleBaseContentInfoEventHandler.getPopupMenu: with moid=" + moid + " coid=" + coid);
    }
    // The owning object's type decides which items survive below: a TWGConFilter takes the filter
    // branch, and a TWGConManagedObject also has its state checked.
    TWGConObject moidObj = TWGConObject.FindObject(moid);
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.debug(268435456L, "RuleBaseContentInfoEventHandler.getPopupMenu: MoidObj=" + moidObj);
    }
    TWGConObject obj2 = TWGConObject.FindObject(coid);
    if (obj2 instanceof TWGConContentInfoObject)
    {
      if (TWGRas.isDebugEnabled(268435456L))
      {
        TWGRas.debug(268435456L, "RuleBaseContentInfoEventHandler.getPopupMenu: obj is instanceof TWGConContentInfoObject obj2=" + obj2);
      }
      // A primary content info gets an empty menu, so actionPerformed should not see a request for
      // it through this path.
      if (((TWGConContentInfoObject) obj2).isPrimaryContentInfo())
      {
        if (TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, "RuleBaseContentInfoEventHandler.getPopupMenu: is primary.");
        }
        return new JPopupMenu(); // nothing in this menu needs to act on the
        // primary content info
      }
    }

    // Both items are always added first and then removed or disabled by context. Both carry their
    // message ID as action command, which is the string actionPerformed compares against.
    JPopupMenu popMenu = new JPopupMenu();
    JMenuItem statusItem = new JMenuItem(this.getNlsString("POPUP_TEC_STATUS"));
    statusItem.setActionCommand("POPUP_TEC_STATUS");
    popMenu.add(statusItem);
    JMenuItem removeItem = new JMenuItem(this.getNlsString("POPUP_REMOVE_CONFIG"));
    removeItem.setActionCommand("POPUP_REMOVE_CONFIG");
    popMenu.add(removeItem);
    // remove status tec if on an object in the filter locator
    if (moidObj instanceof TWGConFilter)
    {
      // The cast requires that coid names a RuleBaseConContentInfoObject; any other object type
      // throws ClassCastException here or in the else branch.
      if (((RuleBaseConContentInfoObject) obj2).isGroup())
      {
        popMenu.remove(statusItem);
      }
    }
    else
    {
      // Outside a filter, the remove item survives only for a non-group, server-owned object. For
      // example, a group loses it, a non-group that is not server owned loses it, and a non-group
      // that is server owned keeps it.
      if (((RuleBaseConContentInfoObject) obj2).isGroup())
      {
        popMenu.remove(removeItem);
      }
      else if (!((RuleBaseConContentInfoObject) obj2).isServerOwned())
      {
        popMenu.remove(removeItem);
      }
      if (moidObj instanceof TWGConManagedObject)
      {
        TWGConManagedObject cMO = (TWGConManagedObject) moidObj;
        // The status item stays visible but is disabled unless the managed object's state is 4 or
        // 5. These are the same two states that let doubleClickRequest show status.
        if ((cMO.getState() != 5)
            && (cMO.getState() != 4))
        {
          statusItem.setEnabled(false);
        }
      }
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RuleBaseContentInfoEventHandler.getPopupMenu");
    }
    return popMenu;
  }

  /**
   * Shows the status for the double clicked object if its managed object is in state 4 or 5.
   */
  public void doubleClickRequest(long moid, long coid)
  {
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RuleBaseContentInfoEventHandler.doubleClickRequest: with moid=" + moid + " coid=" + coid);
    }
    TWGConObject obj2 = TWGConObject.FindObject(coid);
    TWGConObject moidObj = TWGConObject.FindObject(moid);
    // As in getPopupMenu, coid must name a RuleBaseConContentInfoObject or the cast throws.
    RuleBaseConContentInfoObject conObject = (RuleBaseConContentInfoObject) obj2;
    ConfigDataId cfgId = new ConfigDataId();
    cfgId = conObject.getRuleBaseStatus().getConfigId();
    // The OID is replaced with moid so that the status subtask targets the object that was double
    // clicked.
    cfgId.setOID(moid);
    // A double click on an owner that is not a managed object, such as a filter, launches nothing.
    if (moidObj instanceof TWGConManagedObject)
    {
      TWGConManagedObject cMO = (TWGConManagedObject) moidObj;
      if ((cMO.getState() == 5)
          || (cMO.getState() == 4))
      {
        showStatusRequest(cfgId);
      }
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RuleBaseContentInfoEventHandler.doubleClickRequest");
    }
  }

  /**
   * Runs the selected menu action for each of the given objects.
   */
  public void actionPerformed(ActionEvent evt, long[] oids, long[] coids)
  {
    TWGConObject obj = null;
    RuleBaseConContentInfoObject conObject = null;
    ConfigDataId cfgId = new ConfigDataId();
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RuleBaseContentInfoEventHandler.actionPerformed: with oids[] and coids[]");
    }
    // oids and coids are read as parallel arrays, so coids must be at least as long as oids. Each
    // pair is handled on its own, and a skipped pair does not stop the loop.
    for (int i = 0; i < oids.length; i++)
    {
      if (TWGRas.isDebugEnabled(268435456L))
      {
        TWGRas.debug(268435456L, "RuleBaseContentInfoEventHandler.actionPerformed: handling" + " moid=" + oids[i] + " coid=" + coids[i]);
      }
      obj = TWGConObject.FindObject(coids[i]);
      if ((obj == null) || !(obj instanceof TWGConContentInfoObject))
      {
        continue;
      }
      // Passing the instanceof check above does not guarantee this narrower cast; the object must
      // be a RuleBaseConContentInfoObject.
      conObject = (RuleBaseConContentInfoObject) obj;
      // primary content info never has context menu, so this should never hit
      if (((TWGConContentInfoObject) obj).isPrimaryContentInfo())
      {
        if (TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, "RuleBaseContentInfoEventHandler.actionPerformed:" + " ignoring invalid coid=" + coids[i]);
        }
        continue;
      }
      else
      {
        cfgId = conObject.getRuleBaseStatus().getConfigId();
        // The config id taken from the content info's status is re-pointed at the selected owning
        // object before either request uses it.
        cfgId.setOID(oids[i]);
        if (TWGRas.isDebugEnabled(268435456L))
        {
          TWGRas.debug(268435456L, "RuleBaseContentInfoEventHandler.actionPerformed:" + " ruleBaseStatus="
              + conObject.getRuleBaseStatus().toString());
          TWGRas.debug(268435456L, "RuleBaseContentInfoEventHandler.actionPerformed:" + " cfgId=" + cfgId);
        }
        TWGConObject obj2 = TWGConObject.FindObject(oids[i]);
        if ((obj2 != null) && (obj2 instanceof TWGConFilter))
        {
          // Flagging the id as a group makes removeConfigRequest pass the OID set in its group
          // slot instead of its object slot.
          cfgId.setIsGroup();
        }
        // An action command other than the two known ones does nothing for this pair.
        if (evt.getActionCommand().equals("POPUP_REMOVE_CONFIG"))
        {
          removeConfigRequest(cfgId);
        }
        else if (evt.getActionCommand().equals("POPUP_TEC_STATUS"))
        {
          showStatusRequest(cfgId);
        }
      }
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RuleBaseContentInfoEventHandler.actionPerformed, oids[],coids[]");
    }
  }

  /**
   * Launches the remove configuration subtask for the given config id.
   */
  public void removeConfigRequest(ConfigDataId cfgId)
  {
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RuleBaseContentInfoEventHandler.removeConfigRequest:" + " called with cfgId=" + cfgId.toString());
    }
    LongValueSet oids = new LongValueSet(1);
    oids.InsertValue(cfgId.getOID());
    try
    {
      String taskstring = "Tivoli|TEC|Configuration";
      // The task is found by its path through a fresh ServiceNode; a result of -1 means no such
      // task, which is only logged.
      long toid = TWGRemoteTaskManager.getToid(new ServiceNode(), taskstring);
      if (toid != -1)
      {
        // The cast assumes the returned toid names a TWGConTask.
        TWGConTask to = (TWGConTask) TWGConObject.FindObject(toid);
        TWGSubtask subtask = to.getSubtask("TECREMOVECONFIG");
        if (subtask != null)
        {
          // A group id puts the OID set in launchTask's third argument, and a single object id
          // puts it in the second. The id's byte buffer goes along as task data in either case.
          if (cfgId.getIsGroup())
          {
            ivMainGUI.launchTask(subtask, null, oids, null, 0, cfgId.getIntelByteBuffer().GetBuffer());
          }
          else
          {
            ivMainGUI.launchTask(subtask, oids, null, null, 0, cfgId.getIntelByteBuffer().GetBuffer());
          }
        }
        else
        {
          TWGRas.error(268435456L, "RuleBaseContentInfoEventHandler.removeConfigRequest:" + " could not find subtask="
              + "TECREMOVECONFIG");
        }
      }
      else
      {
        TWGRas.error(268435456L, "RuleBaseContentInfoEventHandler.removeConfigRequest:" + " could not find task=" + "Tivoli|TEC|Configuration");
      }
    }
    catch (Exception e)
    {
      // Any exception from the lookup or the launch is logged and swallowed. Because of this,
      // actionPerformed goes on to the next selected object.
      TWGRas.error(268435456L, "RuleBaseContentInfoEventHandler.removeConfigRequest: exception!", e);
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RuleBaseContentInfoEventHandler.removeConfigRequest");
    }
  }

  /**
   * Launches the engine status subtask for the given config id.
   */
  public void showStatusRequest(ConfigDataId cfgId)
  {
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RuleBaseContentInfoEventHandler.showStatusRequest:" + " called with cfgId=" + cfgId.toString());
    }
    LongValueSet oids = new LongValueSet(1);
    oids.InsertValue(cfgId.getOID());
    try
    {
      String taskstring = "Tivoli|TEC|RuleBaseStatus";
      long toid = TWGRemoteTaskManager.getToid(new ServiceNode(), taskstring);
      if (toid != -1)
      {
        TWGConTask to = (TWGConTask) TWGConObject.FindObject(toid);
        TWGSubtask subtask = to.getSubtask("TECENGINESTATUS");
        if (subtask != null)
        {
          // Status always passes the OID set in the object slot, even when actionPerformed flagged
          // the id as a group.
          ivMainGUI.launchTask(subtask, oids, null, null, 0, cfgId.getIntelByteBuffer().GetBuffer());
        }
        else
        {
          TWGRas.error(268435456L, "RuleBaseContentInfoEventHandler.showStatusRequest:" + " could not find subtask="
              + "TECENGINESTATUS");
        }
      }
      else
      {
        TWGRas.error(268435456L, "RuleBaseContentInfoEventHandler.showStatusRequest:" + " could not find task=" + taskstring);
      }
    }
    catch (Exception e)
    {
      TWGRas.error(268435456L, "RuleBaseContentInfoEventHandler.showStatusRequest: exception!", e);
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RuleBaseContentInfoEventHandler.showStatusRequest");
    }
  }

  /**
   * get the NLS string for the given message ID
   */
  private String getNlsString(String ID)
  {
    // The ID is the result whenever the bundle is absent or lacks the key.
    String name = ID;
    try
    {
      // If the bundle failed to load, mlb is null and the ID is kept. The message ID itself is the
      // fallback when the key is missing.
      if (mlb != null)
      {
        // The locale is read at each call, so a later change to the JVM default affects new
        // labels.
        name = mlb.getString(Locale.getDefault(), ID);
      }
    }
    catch (MissingResourceException mrx)
    {
      TWGRas
          .error(
              268435456L,
              "RuleBaseContentInfoEventHandler.getNlsString: could not load ID=" + ID + " from our MultiLocaleBundle=" + "com.syrerio.tec.aim.common.TECRulesBundle");
    }
    return name;
  }

  /*************************************************************************
   * The callback for the actual console server call. *
   ************************************************************************/
  public void CommandComplete(Command cmd)
  {
    // The command and return codes are narrowed to int only for tracing; neither changes what this
    // callback does.
    int cc = (int) cmd.CommandCode();
    int rc = (int) cmd.ReturnCode();
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.entry(268435456L, "RulesBaseContentInfoEventHandler.CommandComplete: with cc=" + cc + ", rc=" + rc);
    }
    // command code 3 is TEC_RULES_REMOVE_CONFIG
    if ((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_REMOVE_CONFIG)
    {
      // This trace is the only extra handling for a completed remove-config command; other command
      // codes get just the entry and exit traces.
      if (TWGRas.isDebugEnabled(268435456L))
      {
        TWGRas.debug(268435456L, "RulesBaseContentInfoEventHandler.CommandComplete: TEC_RULES_REMOVE_CONFIG");
      }
    }
    if (TWGRas.isDebugEnabled(268435456L))
    {
      TWGRas.exit(268435456L, "RulesBaseContentInfoEventHandler.CommandComplete");
    }
  }

}
