/*
 * Handles mouse and menu events from the objects pane of a three-panel view and turns them into
 * view changes, dialogs or asynchronous commands. ufTreeListViewEvent routes each event by type:
 * double-clicks open or select objects, drops run tasks or add members to static groups, and popup
 * requests build a context menu that depends on whether the clicked set holds managed objects,
 * groups, content-info objects or nothing. handlePopupItem records the clicked node in
 * ivPopTarget, and actionPerformed later reads it, so a menu must be built before its items fire.
 * Menu choices are matched by subtask ID and mostly become commands sent through the console
 * service node. Inner CommandCompleteListener classes receive the results, stop the status
 * indicator where one was started, and queue result dialogs through SwingUtilities.invokeLater.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.RefreshEncryptionKeysCmd;
import com.syrerio.twg.engine.SetClearMOStatusCmd;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectFactory;
import com.syrerio.twg.engine.TWGConManagedObjectStatusGroup;
import com.syrerio.twg.engine.TWGConManagedObjectStatusSet;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.engine.TWGFilterChangeCmd;
import com.syrerio.twg.engine.TWGFilterCreateCmd;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGManagedObjectAccessRequestCmd;
import com.syrerio.twg.engine.TWGManagedObjectDeleteCommand;
import com.syrerio.twg.engine.TWGPingCommand;
import com.syrerio.twg.engine.TWGSecureUnsecureObjectsCmd;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.engine.TWGStartFullDiscoverCommand;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TreeTableListView;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class listens for events originating from the Objects pane and handles
 * them by taking the necessary actions.
 *
 */
public class TWGObjectListener implements UFTreeListViewListener, ActionListener
{
  /**
   * Task ID whose subtasks this listener handles itself in actionPerformed and handleOpenItem;
   * subtasks that belong to any other task are passed to the main GUI's launchTask instead.
   */
  private static final String guiTaskID = "Tivoli|MainGUIConsole";
  /**
   * Task that supplies the shutdown, reboot, wake and power-down subtasks which createObjectPopup
   * adds only when every selected object supports them.
   */
  private static final String conTaskID = "Tivoli|ConsoleTask";
  // === Bitmasks for determining available and unavailable tasks ===
  // Tasks which our command engine supports
  private static final int ALLOW_DELETE      = 0x00000001;  // Tivoli|MainGUIConsole.Tivoli|TWGDeleteManagedObject
  private static final int ALLOW_RENAME      = 0x00000002;  // Tivoli|MainGUIConsole.Tivoli|TWGRenameManagedObject
  /**
   * Cleared by createObjectPopup for any selected object whose state is not 4 or 5; while clear,
   * the shutdown, power-down and reboot items are disabled.
   */
  private static final int ALL_SYS_ONLINE    = 0x00000004;  // No target status is offline or unknown
  /**
   * Cleared for any selected object whose state is not 2 or 3; while clear, the wake-on-LAN item
   * is disabled.
   */
  private static final int ALL_SYS_OFFLINE   = 0x00000008;  // No target status is online or unknown
  private static final int ALLOW_SHUTDOWN    = 0x00000010;  // Tivoli|ConsoleTask.Tivoli|TWGShutdownManagedObject
  private static final int ALLOW_REBOOT      = 0x00000020;  // Tivoli|ConsoleTask.Tivoli|TWGRebootManagedObject
  private static final int ALLOW_WAKEONLAN   = 0x00000040;  // Tivoli|ConsoleTask.Tivoli|TWGWakeOnLANManagedObject
  private static final int ALLOW_POWERDOWN   = 0x00000080;  // Tivoli|ConsoleTask.Tivoli|TWGPowerdownManagedObject
  private static final int ALLOW_GRANT       = 0x00000100;  // Tivoli|MainGUIConsole.Tivoli|TWGGrantMObjectLicense
  private static final int ALLOW_REVOKE      = 0x00000200;  // Tivoli|MainGUIConsole.Tivoli|TWGRevokeMObjectLicense
  /**
   * Not tied to a subtask: it is cleared when any selected object is licensable but has no license
   * granted, which cuts the object menu down to license, remove and delete items.
   */
  private static final int LICENSES_OKAY     = 0x00000400;  // All the Managed Objects are licensable
  private static final int ALLOW_SECURE      = 0x00000800;  // Tivoli|MainGUIConsole.Tivoli|TWGSecureMObject
  private static final int ALLOW_UNSECURE    = 0x00001000;  // Tivoli|MainGUIConsole.Tivoli|TWGUnsecureMObject
  private static final int ALLOW_ACCESS_REQUEST = 0x00002000; // Tivoli|MainGUIConsole.Tivoli|TWGAccessRequestMObject
  private static final int ALLOW_DIST_SERVER_LOGON = 0x00004000; // Tivoli|MainGUIConsole.Tivoli|TWGLogonManagedObject
  private static final int ALLOW_PING        = 0x00008000;  // Tivoli|MainGUIConsole.Tivoli|TWGPingManagedObject
  /**
   * Highest of the 17 bits; the starting mask 0x1ffff in createObjectPopup sets exactly bits 0 to
   * 16, one for each constant above.
   */
  private static final int ALLOW_ENCRYPT_REFRESH  = 0x00010000;  // Tivoli|MainGUIConsole.Tivoli|TWGEncryptResetMObject

  /**
   * The cast assumes the view's controller is a TWGMainGUI. The bundle-name fields at the end of
   * the class get their values from initializers that run before this body, so both names are
   * already set when the bundles are loaded here for the default locale.
   */
  public TWGObjectListener(TriPanelView view)
  {
    ivView = view;
    ivMainGUI = (TWGMainGUI)getView().getController();
    ivGeneralResources = ResourceBundle.getBundle(ivGeneralResourcesBundleName, Locale.getDefault());
    ivViewResources = ResourceBundle.getBundle(ivViewResourcesBundleName, Locale.getDefault());
  }

  public TriPanelView getView()
  {
    return ivView;
  }

  public ResourceBundle getViewResources()
  {
    return ivViewResources;
  }

  /**
   * Only popup requests are deferred: they go to the main GUI's processRunnable, whose
   * RunShowPopupMenu calls handlePopupItem with handleNow true. Every other type is handled on the
   * calling thread, and unknown types are ignored.
   */
  public void ufTreeListViewEvent(UFTreeListViewEvent evt)
  {
    // Read once here, but only the expand case uses it; the other handlers read the topic from the
    // event themselves.
    Object evtObject = evt.getTopic();

  	switch((int)evt.getType())
  	{
  	  case UFTreeListViewEvent.TLVE_SELECT_ITEM:
  	    handleSelectItem(evt);
        break;

  	  case UFTreeListViewEvent.TLVE_POPUP_ITEM:
        ivMainGUI.processRunnable(new RunShowPopupMenu(this, evt));
        break;

  	  case UFTreeListViewEvent.TLVE_OPEN_ITEM:
  	    handleOpenItem(evt);
        break;

  	  case UFTreeListViewEvent.TLVE_ITEM_EXPANDED:
  	    handleItemExpanded(evtObject);
        break;

  	  case UFTreeListViewEvent.TLVE_DRAG_STARTED:
  	    handleDragStarted(evt);
        break;

  	  case UFTreeListViewEvent.TLVE_DROP_OCCURRED:
  	    handleDropOccurred(evt);
        break;

      default:
        break;
    }
  }

  /**
   * Selection needs no action in this pane; only a trace line is written.
   */
  private void handleSelectItem(UFTreeListViewEvent evt)
  {
  	if (TWGRas.isTraceCONSOLE)
  	  TWGRas.debug(1, "Group Contents Pane: select system");
  }

  /**
   * Builds the context menu for the node under the pointer and returns it, or null when nothing
   * applies. When handleNow is true and the menu has items, it also schedules the display.
   * ivPopTarget is updated first so that later menu actions refer to this node.
   */
  public JPopupMenu handlePopupItem(UFTreeListViewEvent evt, boolean handleNow)
  {
    JPopupMenu popup = null;
    Object evtObject = evt.getTopic();

    // Set before the null check, so right-clicking empty space resets the pop target to null and
    // actionPerformed then works with an object ID of -1.
    ivPopTarget = (TriPanelObject)evtObject;

    if (evtObject != null)
    {
      // Special nodes get no menu; popup stays null and nothing is shown.
      if (!ivPopTarget.isSpecial())
      {
    	if (TWGRas.isTraceCONSOLE)
    	  TWGRas.debug(1, "Group Contents Pane: invoke system popup");
    	  TWGConObject obj = TWGConObject.FindObject(ivPopTarget.getObjectID());
    	  
		  // Content-info objects use the menu the main GUI builds for them. This listener is added
		  // to each top-level JMenuItem so that actionPerformed can pass the choice on to the
		  // content-info event handler; items inside submenus are not visited by this loop.
		  if ((obj != null) && (obj instanceof TWGConContentInfoObject))
		  {
		    popup = ivMainGUI.getContentInfoPopup(ivPopTarget);
		    if( popup != null )
		    {
		      int i;
		      Component comp;
		      for( i=0; i<popup.getComponentCount(); ++i )
		      {
		        comp = popup.getComponent(i);
		        if( comp instanceof JMenuItem )
		          ((JMenuItem)comp).addActionListener( this );
		      }
		    }
		  }
		  else
		  {
		    // The OID set comes from the objects view for the clicked node and is what every later
		    // action works on, so the menu offered must fit every object in it.
		    LongValueSet selectedObjects =
		      TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), (TriPanelObject)evtObject);
		    popup = null;
		    boolean allMOs = true;
		    boolean allGroups = true;
		    // allMOs stays true only if every object is a managed object, and allGroups only if
		    // every object is a filter or group category; the loop stops once both are false. For
		    // example, {managed object, filter} clears allGroups on the first entry and allMOs on
		    // the second, so popup stays null. An empty set leaves both true, and the
		    // managed-object branch wins.
		    for ( int i = 0; ( i < selectedObjects.Length() ) && ( allMOs || allGroups ); i++ )
		    {
		      obj = TWGConObject.FindObject(selectedObjects.GetValue(i));
		      if (!(obj instanceof TWGConManagedObject))
		      {
		        allMOs = false;
		      }
		      if ((!(obj instanceof TWGConFilter)) && (!(obj instanceof TWGConGroupCategory)))
		      {
		      	allGroups = false;
		      }
		    }
		    if (allMOs)
		    {
		      popup = createObjectPopup( selectedObjects );
		    }
		    else if (allGroups)
		    {
		      // A single group or category uses the filter listener's own menu, and its pop target
		      // is set first so that its actions apply to this node. Several groups get
		      // createGroupsPopup, which offers only delete.
		      if (selectedObjects.Length() == 1)
		      {
		        obj = TWGConObject.FindObject(selectedObjects.GetValue(0));
		        if (obj instanceof TWGConFilter)
		        {
		        	TWGMainGUI.getFilterListener().setPopTarget((TriPanelObject)evtObject);
		          	popup = TWGMainGUI.getFilterListener().createFilterObjectPopup(selectedObjects.GetValue( 0 ));
		        }
		        if (obj instanceof TWGConGroupCategory)
		        {
		        	TWGMainGUI.getFilterListener().setPopTarget((TriPanelObject)evtObject);
		          	popup = TWGMainGUI.getFilterListener().createCategoryObjectPopup(selectedObjects.GetValue( 0 ));
		        }
		      }
		      else
		      {
		        popup = createGroupsPopup(selectedObjects);
		      }
		    }
		  }
		}
    }
    else
    {
      if (TWGRas.isTraceCONSOLE)
        TWGRas.debug(1, "Group Contents Pane: invoke container popup");

      // A menu for empty space is built only when the view has a component at the click point; the
      // main GUI's association menu is appended when it exists.
      if (getView().getObjectsView().getComponentAt(evt.getPoint()) != null)
      {
        popup = createContainerPopup();
        if (ivMainGUI.getAssociationMenu() != null)
          popup.add( ivMainGUI.getAssociationMenu() );
      }
    }

    // The menu is shown only when asked for and when it has items. Sorted menus are split with
    // separateMenuItems(200) before display. The show itself is posted with invokeLater, and
    // RunDisplayPopup checks the views again before showing it.
    if (popup != null && handleNow && popup.getComponentCount() > 0)
    {
      if (popup instanceof TWGSortedPopupMenu)
        ((TWGSortedPopupMenu)popup).separateMenuItems(200);

      SwingUtilities.invokeLater( new RunDisplayPopup( popup, getView().getObjectsView(),
                                                       evt.getPoint().x, evt.getPoint().y ));
    }

    return popup;
  }

  /**
   * Double-click behaviour depends on the object type: content-info objects go to their event
   * handler, managed objects either run a status task or open the attributes dialog, and groups or
   * categories are selected in the groups tree.
   */
  private void handleOpenItem(UFTreeListViewEvent evt)
  {
    TriPanelObject evtObject = (TriPanelObject)evt.getTopic();

    if (TWGRas.isTraceCONSOLE)
      TWGRas.debug(1, "Group Contents Pane: open event");

    if (evtObject != null && !evtObject.isSpecial())
    {
      long oid = evtObject.getObjectID();
      TWGConObject tObj = TWGConObject.FindObject(oid);
      if( tObj instanceof TWGConContentInfoObject )
      {
        // The handler is chosen by the content-info bean ID and receives the parent managed
        // object's ID together with the content object's own ID; this path assumes
        // getContentInfoParentMO returns a node.
        long coid = oid;
        TriPanelObject moParent = ivMainGUI.getContentInfoParentMO(evtObject);
        oid = moParent.getObjectID();
        TWGContentInfoEventHandler ci_handler =
          ivMainGUI.getCurrentContentInfoEventHandler( ((TWGConContentInfoObject)tObj).getContentInfoBeanID() );
        if( ci_handler != null )
          ci_handler.doubleClickRequest( oid, coid );
      }
      else if (tObj instanceof TWGConManagedObject)
      {
        // The status icon under the pointer decides the action. It is ignored for unlicensed
        // nodes, so those fall through to openMO.
        TWGConManagedObjectStatusGroup.StatusDefinition status = evt.getStatusOver();
        if( !evtObject.isLicenseOk() )
          status = null;

        if( status != null )
        {
          // Check if there is a task associated with the status
          if( status.isMemberTaskRunOnGroupStatus() )
          {
            TWGConTask task = status.getStatusDefinitionTask();

            if (task != null)
            {
              TWGSubtask subtask = task.getSubtask(status.getStatusDefinitionSubtaskID());

              if (subtask != null)
              {
                // For the main GUI task only the access-request subtask is handled, and it uses
                // the full OID set from the view. Subtasks of other tasks are launched on just the
                // double-clicked object, in a one-element set.
                if (task.getID().equals(guiTaskID))
                {  // Check subtask id
                  if (subtask.getID().equals("TWGAccessRequestMObject"))
                  {
                    //launch TWGAccessRequestMObject subtask against icon that was dbl clicked against
                    if (TWGRas.isTraceCONSOLE)
                      TWGRas.debug(1, "Group Contents Pane: request access for system(s)");
                    LongValueSet objs = TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), evtObject);
                    managedObjectAccessRequest(objs);
                  }
                }
                else
                {
                  LongValueSet moSet = new LongValueSet();
                  moSet.InsertValue(oid);

                  ivMainGUI.launchTask(subtask, moSet, null, null);
                }
              }
            }
          }
        }
        else
          openMO(oid, true);
      }
      else if ((tObj instanceof TWGConFilter) || (tObj instanceof TWGConGroupCategory))
      {
        // Opening a group or category moves the groups tree to the matching node instead of
        // opening a dialog.
        UFTreeListView groupsView =
          ((TriPanelView)TWGMainGUI.getMainConsole().getView()).getGroupsView();

        // The same group can appear under several parents, so a parent ID is used to tell the
        // copies apart. It comes from the clicked node's parent when that is a TriPanelObject,
        // otherwise from the first selected node in the groups view. If neither is available, the
        // first match anywhere is used.
        long parentId = 0;
        boolean useParentId = false;
        if (evtObject.getParent() != null &&
            evtObject.getParent() instanceof TriPanelObject)
        {
          parentId = ((TriPanelObject)evtObject.getParent()).getObjectID();
          useParentId = true;
        }
        else
        {
          DefaultMutableTreeNode [] dmtna = groupsView.getSelectedNodes();
          if (dmtna != null)
          {
            DefaultMutableTreeNode dmtn = dmtna[0];
            if (dmtn instanceof TriPanelObject)
            {
              parentId = ((TriPanelObject)dmtn).getObjectID();
              useParentId = true;
            }
          }
        }

        // Walks the groups tree in preorder and selects the first node with the same object ID
        // whose parent matches, then returns. Example: group 42 under parents 7 and 9 with
        // parentId 9 skips the copy under 7.
        Enumeration enumeration = 
          ((DefaultMutableTreeNode)groupsView.getModel().getRoot()).preorderEnumeration();

        while (enumeration.hasMoreElements())
        {
         
          DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)enumeration.nextElement();
          
          if (childNode instanceof TriPanelObject)
          {
            
            TriPanelObject tpo = (TriPanelObject)childNode;
            // When useParentId is true, the node's parent is cast to TriPanelObject, so every
            // matching node is expected to sit under such a parent.
            if (tObj.ObjectID() == tpo.getObjectID() &&
                (!useParentId || ((TriPanelObject)tpo.getParent()).getObjectID() == parentId))
            {
            	
              groupsView.selectNode(tpo);
              return;
            }
          }
        }
      }
    }
  }

  private void handleDragStarted(UFTreeListViewEvent evt)
  {
  	if (TWGRas.isTraceCONSOLE)
  	  TWGRas.debug(1, "Group Contents Pane: drag started");
  }

  /**
   * Handles drops that come from another view; drags that start in this same objects view are
   * ignored. The event topic is expected to be a TWGDragInfo whose data is a set of source object
   * IDs.
   */
  private void handleDropOccurred(UFTreeListViewEvent evt)
  {
    Object evtObject = evt.getTopic();

    if (TWGRas.isTraceCONSOLE)
      TWGRas.debug(1, "Group Contents Pane: drop occurred");

    if (evtObject != null &&
        ((TWGDragInfo)evtObject).getDragSource() != getView().getObjectsView())
    {
      // The node under the drop point is the target. A drop on whitespace or on a special node
      // only writes a trace line.
      TriPanelObject dropTPO =
        (TriPanelObject)getView().getObjectsView().overNode(evt.getPoint(), false);

      if (dropTPO != null && !dropTPO.isSpecial())
      {
        if (TWGRas.isTraceCONSOLE)
          TWGRas.debug(1, "Drop occurred on " + dropTPO.getCaption());

        long targetID = dropTPO.getObjectID();
        TWGConObject tObj = TWGConObject.FindObject(targetID);
        // Only LongValueSet payloads are accepted, and the first source ID alone decides what kind
        // of object is being dropped.
        if (((TWGDragInfo)evtObject).dataObject instanceof LongValueSet)
        {
          LongValueSet sourceIDs =
            (LongValueSet)((TWGDragInfo)evtObject).dataObject;
          TWGConObject sObj = TWGConObject.FindObject(sourceIDs.GetValue(0));
          // On a managed object, a dropped task runs against the OID set for the target node. A
          // dropped task category runs its executable task when that ID is positive; anything else
          // reports an invalid-drop error.
          if (tObj instanceof TWGConManagedObject)
          {
            // Object being dropped on a MO
            LongValueSet mos =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), dropTPO);
             if (sObj instanceof TWGConTask)
             {
               TWGConsoleUtilities.handleDragDropTask(mos, null, sourceIDs,
                 getView().getObjectsView(), evt.getPoint());
             }
             else if (sObj instanceof TWGConTaskCategory)
             {
               long coidtoid = ((TWGConTaskCategory)sObj).getExecutableTaskID();
               if (coidtoid > 0)
               {
                      LongValueSet taskvalueset = new LongValueSet();
                      taskvalueset.InsertValue(coidtoid);
                      TWGConsoleUtilities.handleDragDropTask(mos, null, taskvalueset,
                getView().getObjectsView(), evt.getPoint());
               }
               else
                 TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnSystem");
                   }
                        else
                          TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnSystem");
          }
          else if (tObj instanceof TWGConFilter)
          {
            // On a group, a dropped task runs against the group's current members, with the group
            // itself passed as the second set. Managed objects dropped on a static group are added
            // through a filter change; any other combination reports an error.
            LongValueSet fos = new LongValueSet();
            fos.InsertValue(targetID);
            if (sObj instanceof TWGConTask)
            {
                // Dropping a Task
                LongValueSet molist =
                    ((TWGMainGUI)getView().getController()).getFilterMembers(targetID);

              TWGConsoleUtilities.handleDragDropTask(molist, fos, sourceIDs,
                getView().getObjectsView(), evt.getPoint());
            }
            else if ((sObj instanceof TWGConManagedObject) &&
                     ((TWGConFilter)tObj).isStatic())
            {
              // Add MO's to static group
              TWGFilterParms filterParms = null;

              try
              {
                // The parameters carry the group caption and the dropped IDs, which are narrowed
                // to int by translateLongToInt. If construction throws, filterParms stays null and
                // no command is sent.
                filterParms = new TWGFilterParms(dropTPO.getCaption(),
                                                 translateLongToInt(sourceIDs),
                                                 2);
              }
              catch (TWGFilterException fe)
              {
                // Error creating filter parameters
                TWGRas.error(1, "Group Contents Pane: error creating filter parms", fe);
              }
              if (filterParms != null)
              {
                // Group will be changed via Query Engine
                TWGFilterChangeCmd parms =
                  new TWGFilterChangeCmd(targetID, filterParms);

                // The completion listener comes from the filter listener and gets the group ID and
                // the dropped IDs. The command goes to TWGDbQuery with a 120000 ms timeout. If the
                // parameters cannot be serialized, the error is logged but the command is still
                // sent.
                Command cmd = new Command(TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD);
                cmd.setCommandCompleteListener(
                  TWGMainGUI.getFilterListener().createStaticGroupChangedCommandCompleteListener(targetID, sourceIDs.GetValues()));
                cmd.SetDestinationAddress("TWGDbQuery");
                cmd.SetTimeOut(120000);

                try
                {
                  cmd.AddObjectAsInputParm(parms);
                }
                catch (NotSerializableException nse)
                {
                  TWGRas.error(1, "Group Contents Pane: error adding filter parms", nse);
                }

                try
                {
                  // A service-node failure also shows the closed-connection dialog; an
                  // interruption is only logged.
                  TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
                }
                catch (ServiceNodeException snx)
                {
                  TWGRas.error(1, "Group Contents Pane: TWGFilterChangeCmd error", snx);
                  ivMainGUI.showServiceNodeClosedDialog();
                }
                catch (InterruptedException ix)
                {
                  TWGRas.error(1, "Group Contents Pane: TWGFilterChangeCmd error", ix);
                }
              }
            }
            else
                TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnGroup");
          }
          else
          {
            TWGConsoleUtilities.dragTaskError("ObjectDoesNotSupportDrag");
          }
        }
        else
        {
            TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnSystem");
        }
      }
      else
      {
        if (TWGRas.isTraceCONSOLE)
          TWGRas.debug(1, "Drop over whitespace at " + evt.getPoint());
      }
    }
  }

  /**
   * Expanding a node matters only for content-info objects, whose children the main GUI fills in;
   * other node types and non-TriPanelObject topics are ignored.
   */
  private void handleItemExpanded(Object evtObject)
  {
    TriPanelObject tpo;

    if (evtObject == null || (!(evtObject instanceof TriPanelObject)))
      return;

    tpo = (TriPanelObject)evtObject;
    TWGConObject conObj = TWGConObject.FindObject(tpo.getObjectID());
    if (conObj != null && conObj instanceof TWGConContentInfoObject)
      ivMainGUI.populatePrimaryContentInfoObject(tpo);
  }

  /**
   * Handles choices from the menus built by this class. The target object comes from ivPopTarget,
   * which the most recent handlePopupItem call set; moid stays -1 when there is no target.
   */
  public void actionPerformed(ActionEvent evt)
  {
    Object src = evt.getSource();
    long moid = -1;

    if (ivPopTarget != null)
      moid = ivPopTarget.getObjectID();

    getView().getObjectsView().getView();

    if (src instanceof JMenuItem)
    {
      // When the pop target is a content-info object, the choice goes to its handler together with
      // every selected content-info node and its parent managed object. Nodes without a parent
      // object leave 0 in both arrays at their index.
      TWGConObject conObj = TWGConObject.FindObject(moid);
      if( conObj != null && conObj instanceof TWGConContentInfoObject )
      {
        DefaultMutableTreeNode [] selected = getView().getObjectsView().getSelectedNodes();
        Vector selectedCIOs = new Vector<Object>();
        for( int i=0; i<selected.length; ++i )
        {
          // The cast assumes every selected node in the objects view is a TriPanelObject.
          TriPanelObject node = (TriPanelObject)selected[i];
          TWGConObject obj = TWGConObject.FindObject(node.getObjectID());
          if( obj instanceof TWGConContentInfoObject )
            selectedCIOs.addElement(node);
        }

        int setSize = selectedCIOs.size();
        long [] moids = new long[setSize];
        long [] coids = new long[setSize];
        for( int i=0; i<setSize; ++i )
        {
          TriPanelObject node = (TriPanelObject)selectedCIOs.elementAt(i);
          TriPanelObject moParent = ivMainGUI.getContentInfoParentMO(node);
          if( moParent != null )
          {
            coids[i] = node.getObjectID();
            moids[i] = moParent.getObjectID();
          }
        }

        TWGContentInfoEventHandler ci_handler =
          ivMainGUI.getCurrentContentInfoEventHandler( ((TWGConContentInfoObject)conObj).getContentInfoBeanID() );
        if( ci_handler != null )
          ci_handler.actionPerformed(evt, moids, coids);

        return;
      }

      // Items that carry a subtask are dispatched by subtask ID when the subtask belongs to the
      // main GUI task; other subtasks are launched as tasks on the OID set, but only when a pop
      // target exists.
      if (src instanceof TWGSubtaskMenuItem)
      {
        TWGSubtask stsk = ((TWGSubtaskMenuItem)src).getItemSubtask();
        if (stsk.getConTask().getID().equals(guiTaskID))
        {  // Check subtask id
          if (stsk.getID().equals("TWGManagedObjViewList"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: change view to list");
            // The four view layouts are chosen by the number passed to updateGroupContentsView.
            // The tree and table choices both pass 1 and differ only in the tree-table flag, which
            // is set before the update so that the refreshed view reads it.
            ivMainGUI.updateGroupContentsView(2);
          }
          else if (stsk.getID().equals("TWGManagedObjViewTree"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: change view to tree");
        	    ((TreeTableListView)getView().getObjectsView()).setUseTreeTable(false);
            ivMainGUI.updateGroupContentsView(1);
          }
          else if (stsk.getID().equals("TWGManagedObjViewLargeIcons"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: change view to large icons");
            ivMainGUI.updateGroupContentsView(4);
          }
          else if (stsk.getID().equals("TWGManagedObjViewSmallIcons"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: change view to small icons");
            ivMainGUI.updateGroupContentsView(3);
          }
          else if (stsk.getID().equals("TWGManagedObjTreeTableView"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: switch to table");
              
            ((TreeTableListView)getView().getObjectsView()).setUseTreeTable(true);
            ivMainGUI.updateGroupContentsView(1);
          }
          else if (stsk.getID().equals("TWGManagedObjExpandView"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: expand all nodes in view");
            getView().getObjectsView().expandAll();
          }
          else if (stsk.getID().equals("TWGManagedObjCollapseView"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: collapse all nodes in view");
            getView().getObjectsView().collapseAll();
          }
          else if (stsk.getID().equals("TWGManagedObjArrangeByNameAsc"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: sort by name, ascending");
            ivMainGUI.updateGroupContentsSortOrder(1);
          }
          else if (stsk.getID().equals("TWGManagedObjArrangeByNameDesc"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: sort by name, descending");
            ivMainGUI.updateGroupContentsSortOrder(2);
          }
          else if (stsk.getID().equals("TWGManagedObjArrangeByType"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: sort systems by id");
            ivMainGUI.updateGroupContentsSortOrder(0);
          }
          else if (stsk.getID().equals("TWGManagedObjArrangeByState"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: sort systems by state");
            
            // In details view, a column item other than name/icon sorts by that column
            if (((TreeTableListView)getView().getObjectsView()).isUseTreeTable() && evt.getSource() instanceof ColumnMenuItem
                && ((ColumnMenuItem)evt.getSource()).getColumn() != 0)
            {
            	ColumnMenuItem cmi = (ColumnMenuItem)evt.getSource();
            	((TWGGroupContentsView)getView().getObjectsView()).setSortColumn(cmi.getColumn(),
            			cmi.isAscending() ? 1 : 2);
            }
            else
            	ivMainGUI.updateGroupContentsSortOrder(3);
          }
          else if (stsk.getID().equals("TWGOpenManagedObject"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: open attributes request");
            // Asks for an editable dialog; doOpenMO turns edit off when the user lacks the modify
            // privilege.
            openMO(moid, true);
          }
          else if (stsk.getID().equals("TWGDeleteManagedObject"))
          {
            // Delete and remove-from-group share removeManagedObjects: both update a static active
            // group, and only delete also removes the objects themselves.
            if (ivPopTarget != null)
            {
              if (TWGRas.isTraceCONSOLE)
                TWGRas.debug(1, "Group Contents Pane: delete system(s) request");
              LongValueSet objs =
                TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);
              removeManagedObjects(objs, true);
            }
          }
          else if (stsk.getID().equals("TWGRemoveMObjectFromGroup"))
          {
            if (ivPopTarget != null)
            {
              if (TWGRas.isTraceCONSOLE)
                TWGRas.debug(1, "Group Contents Pane: remove system(s) from group request");
              LongValueSet objs =
                TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);
              removeManagedObjects(objs, false);
            }
          }
          else if (stsk.getID().equals("TWGRenameManagedObject"))
          {
            // A rename needs a real pop target (moid above 0). The dialog is pre-filled with the
            // current name. Cancel returns null, and a rename is sent only for a non-empty name
            // that differs from the old one.
            if (moid > 0)
            {
              if (TWGRas.isTraceCONSOLE)
                TWGRas.debug(1, "Group Contents Pane: rename system");
              
              // The cast assumes the pop target is a managed object, which holds when this subtask
              // comes from createObjectPopup.
              TWGConManagedObject obj = (TWGConManagedObject)TWGConObject.FindObject(moid);
              
              if (obj != null)
              {
                String originalName = obj.getName();
                String newName = TWGOptionPane.showInputDialog(ivMainGUI.getFrame(),
                  NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "RenameMODialogPrompt"),
                  NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "RenameMODialogTitle"), 
                  1, null, null, originalName, null, null );

                if (newName != null && !newName.equals("") && !newName.equals(originalName))
                  renameMO(moid, newName);
              }
            }
          }
          else if (stsk.getID().equals("TWGGrantMObjectLicense"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: grant system(s) license(s)");
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);

            // Grant and revoke both set the same license attribute, with true or false.
            changeMOLicense(objs, true);
          }
          else if (stsk.getID().equals("TWGRevokeMObjectLicense"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: revoke system(s) license(s)");
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);

            changeMOLicense(objs, false);
          }
          else if (stsk.getID().equals("TWGSecureMObject"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: secure system(s)");
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);

            // The second argument is the is_unsec flag, so securing passes false here and
            // unsecuring passes true below.
            secureUnsecureMObject(objs, false);
          }
          else if (stsk.getID().equals("TWGUnsecureMObject"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: unsecure system(s)");
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);

            secureUnsecureMObject(objs, true);
          }
          else if (stsk.getID().equals("TWGPingManagedObject"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: ping system(s)");
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);

            pingManagedObjects(objs);
          }
          else if (stsk.getID().equals("TWGAccessRequestMObject"))
          {
            if (TWGRas.isTraceCONSOLE)
              TWGRas.debug(1, "Group Contents Pane: request access for system(s)");
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);

            managedObjectAccessRequest(objs);
          }
          else if (stsk.getID().equals("TWGLogonManagedObject"))
          {
            // Logging on to a server first fetches the object's MO.IPhosts attribute
            // asynchronously; DistributedConsoleLaunchCmdListener starts the new console process
            // when the value arrives.
            if (moid > 0)
            {
              if (TWGRas.isTraceCONSOLE)
                TWGRas.debug(1, "Group Contents Pane: logon to distributed server");

              TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(moid, "MO.IPhosts");

              cmd.setCommandCompleteListener(new DistributedConsoleLaunchCmdListener());

              try
              {
                TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
              }
              catch (ServiceNodeException snx)
              {
                TWGRas.error(1, "TWGGetAttributeCommand error", snx);
                ivMainGUI.showServiceNodeClosedDialog();
              }
              catch (InterruptedException ix)
              {
                TWGRas.error(1, "TWGGetAttributeCommand error", ix);
              }
            }
          }
          else if (stsk.getID().equals("TWGFindManagedObject"))
          {
            if (TWGRas.isTraceCONSOLE)
                TWGRas.debug(1, "Group Contents Pane: find system request");

            // Opens the find dialog using the search parameters saved in the GUI attributes.
            TWGMainGUI gui = (TWGMainGUI)ivView.getController();
            ivView.getObjectsView().findLabeledObject(gui.getFrame(),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "FindDialogTitle"),
              gui.getGUIAttributes().getFindParameters());
          }
          else if (stsk.getID().equals("TWGFilterDeleteObject"))
          {
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);
            // Group deletion goes through deleteGroups, which splits the set into filters and
            // categories.
            deleteGroups(objs);
          }
          else if (stsk.getID().equals("TWGEncryptResetMObject"))
          {
            if (TWGRas.isTraceCONSOLE)
                TWGRas.debug(1, "TWGObjectListener.actionPerformed Group Contents Pane: refresh encryption keys on system(s)");
            LongValueSet objs =
              TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);

            encryptRefreshKeysMObject(objs);
          }
        }
        else if (ivPopTarget != null)
        { // Process the extended tasks and subtasks
          // Extension tasks run on the same OID set the built-in tasks use.
          LongValueSet lvs=TWGConsoleUtilities.getOIDSet(getView().getObjectsView(), ivPopTarget);
          ((TWGMainGUI)getView().getController()).launchTask(stsk, lvs, null, null);
        }
      }
      else if ("refreshColumns".equals(((JMenuItem)src).getName()))
        ((TWGGroupContentsView)getView().getObjectsView()).refreshColumns();
    }
  }

  /**
   * Splits the set into filters and categories; IDs of other types are dropped. Mixed selections
   * get one confirmation for the whole set, followed by both deletes with false passed. A set of
   * only one kind uses the filter listener's one-argument method for that kind. If neither kind is
   * present, deleteGroupCategories gets an empty set.
   */
  public void deleteGroups(LongValueSet objs)
  {
    LongValueSet groups = new LongValueSet();
    LongValueSet cats = new LongValueSet();
    for ( int i = 0; i < objs.Length(); i++ )
    {
      TWGConObject obj = TWGConObject.FindObject(objs.GetValue( i ));
      if ( ( obj instanceof TWGConFilter ) )
        groups.InsertValue( obj.ObjectID() );
      if ( ( obj instanceof TWGConGroupCategory ) )
        cats.InsertValue( obj.ObjectID() );
    }

    if ( groups.Length() > 0 )
    {
      if (cats.Length() > 0)
      {
        boolean ok = true;
        // The combined confirmation appears only when delete prompting flag 2 is on in the GUI
        // attributes; otherwise both deletes run without asking.
        if( ivMainGUI.getGUIAttributes().isDeletePromptingSet(2) )
          ok = TWGVerifyDeleteDialog.showConfirmDialog(ivMainGUI.getFrame(), objs, null,
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGConfirmOnGroupAndCategoryDeletePrompt"),
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGConfirmDeleteTitle") );
        if( ok )
        {
          TWGMainGUI.getFilterListener().deleteFilters(groups, false);
          TWGMainGUI.getFilterListener().deleteGroupCategories(cats, false);
        }
      }
      else
        TWGMainGUI.getFilterListener().deleteFilters(groups);
    }
    else
      TWGMainGUI.getFilterListener().deleteGroupCategories(cats);
  }


  /**
   * @return a TWGSortedPopupMenu for the specified groups, or null if
   *         the user doesn't have access to delete it.
   */
  public TWGSortedPopupMenu createGroupsPopup(LongValueSet selectedObjects)
  {
    // Groups and categories offer only delete, so the menu exists only when the user has write
    // access to groups and every selected filter or category can be deleted from the console.
    // Otherwise null is returned and the caller shows nothing.
    TWGSortedPopupMenu sPop = null;
    boolean del_support = true;

    if (TWGConUser.getCurrent().isReadOnlyGroupAccess())
      del_support = false;

    // Filters and categories can only be deleted, so verify all are deletable
    for ( int i = 0; del_support && i < selectedObjects.Length(); i++ )
    {
      TWGConObject obj = TWGConObject.FindObject( selectedObjects.GetValue( i ) );
      if ( ( obj instanceof TWGConFilter ) )
      {
        if( !((TWGConFilter)obj).isConsoleDeletable() )
          del_support = false;
      }
      if ( ( obj instanceof TWGConGroupCategory ) )
      {
        if( !((TWGConGroupCategory)obj).isConsoleDeletable() )
          del_support = false;
      }
    }

    if( del_support )
    {
      sPop = new TWGSortedPopupMenu();
      // The single delete subtask is turned into menu items, with the selection count passed on.
      TWGConTask to = TWGConTask.getTask(guiTaskID);         // Get reference to the con task

      Vector vst = new Vector();
      vst.addElement( to.getSubtask("TWGFilterDeleteObject") );

      TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, guiTaskID, selectedObjects.Length(), this);
    }

    return sPop;
  }


  /**
   * Returns two sets for the status menu. Index 0 holds definitions the user may set that no
   * selected object currently has; index 1 holds definitions the first object has that are also
   * user-settable, with any that a later object lacks removed. With a null group both sets are
   * empty.
   */
  private StringValueSet [] getStatusStateArrays(LongValueSet selectedObjects, TWGConManagedObjectStatusGroup sg)
  {
    TWGConManagedObjectStatusGroup.StatusDefinition sd;
    int objCount = selectedObjects.Length();

    StringValueSet sdAvail = new StringValueSet();
    StringValueSet sdSet = new StringValueSet();
    StringValueSet [] svsa = new StringValueSet[2];


    // Create the availability and status set arrays for the popup menu
    if (sg != null)
    {
      int i;

      // A definition is offered only if the user may clear it, may also set it, and it is not
      // hidden by default.
      for (i=0; i<sg.getNumberOfStatusDefinitions(); i++)
      {
        sd = sg.getStatusDefinition(i);
        if (sd.isUserResetAllowed() &&    // Must be user clearable
           !sd.isPrivateSettableOnly() && // Must be able to set it too
           !sd.isHiddenByDefault())       // Don't introduce hidden states
          sdAvail.InsertValue(sd.getStatusDefinitionID());
      }

      // Each object's definitions are removed from the available set. Example: available {A,B,C},
      // object 1 holds {A}, object 2 holds {A,B}. Object 1 moves A into the set list, leaving
      // available {B,C}. Object 2 removes B and keeps A in the set list, giving available {C} and
      // set {A}. B, which only some objects hold, appears in neither.
      for (i=0; i<objCount; i++)
      {
      	int j;
        TWGConManagedObjectStatusGroup.StatusDefinition[] defs =
          TWGConManagedObjectStatusSet.getAllDefinitionsForMO(selectedObjects.GetValue(i));

        for (j=0; j < defs.length; j++)
        {
          boolean brc = sdAvail.RemoveValue(defs[j].getStatusDefinitionID());
          // Only the first object can add to the set list, and only with IDs that were still
          // available, so the list never holds definitions the user could not set.
          if (brc && (i == 0))
            sdSet.InsertValue(defs[j].getStatusDefinitionID());
        }

        // Drops from the set list any ID that this object does not hold.
        for (int k = 0; k < sdSet.Length(); k++)
        {
          boolean found = false;
          String s = sdSet.GetValue(k);
          for (j=0; j < defs.length && !found; j++)
          {
            if (defs[j].getStatusDefinitionID().equals(s))
              found = true;
          }
          if (!found)
            sdSet.RemoveValue(s);
        }
      }
    }

    svsa[0] = sdAvail;
    svsa[1] = sdSet;
    return svsa;
  }


  /**
   * @return a TWGSortedPopupMenu for the specified ManagedObjects
   */
  public TWGSortedPopupMenu createObjectPopup(LongValueSet selectedObjects)
  {
    // addTasks decides whether task menus and the status cascade are added; it becomes false when
    // the license check cuts the menu down.
    boolean addTasks = true;
    int tasksSupported = 0;
    TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();
    TWGConTask to = TWGConTask.getTask(guiTaskID);        // Get reference to the con task
    TWGConTask to2 = TWGConTask.getTask(conTaskID);       // Get reference to the con task
    int objCount = selectedObjects.Length();
    StringValueSet sdAvail = null;
    StringValueSet sdSet = null;

    TWGConManagedObjectStatusGroup sg =
      TWGConManagedObjectStatusGroup.findStatusGroup("Generic");

    // Status items come from the status group named Generic. A missing group gives two empty sets,
    // and the status cascade is then skipped.
    StringValueSet [] svsa = getStatusStateArrays(selectedObjects, sg);
    sdAvail = svsa[0];
    sdSet =  svsa[1];

    // Icon subtasks of the main GUI task. When there are none, tasksSupported stays 0 and only
    // task menus and status items can appear.
    Vector subt = to.getObjectIconSubtasks();

    if (subt != null)
    {
      // Get clone of the subtasks object so that when we remove subtasks from our list,
      // we aren't removing them from the task's list of subtasks!
      Vector vst = (Vector)subt.clone();
      // Every bit starts set, and each selected object below clears the bits for actions it does
      // not support, so a bit survives only if all objects allow that action.
      tasksSupported = 0x1ffff;  // Start by assuming all tasks supported
      TWGConManagedObject obj;
      TWGConTask powerMgmtTask = null;

      // This code checks applicability of the de facto base tasks -
      // TWGDeleteManagedObject, TWGRenameManagedObject, and the power tasks.
      // It does not handle static group tasks and custom tasks.

      if ((tasksSupported & ALLOW_GRANT) != 0 &&
          !TWGConUser.currentHasPrivilege("engine.modifyLicenses"))
        tasksSupported &= ~(ALLOW_GRANT | ALLOW_REVOKE);

      // Missing privileges remove license or secure actions before any object is examined.
      if ((tasksSupported & ALLOW_SECURE) != 0 &&
          !TWGConUser.currentHasPrivilege("engine.secureclients"))
        tasksSupported &= ~(ALLOW_SECURE | ALLOW_UNSECURE);

      // When a task with this ID is registered, the four built-in power bits are cleared so the
      // built-in power subtasks are not added.
      powerMgmtTask = TWGConTask.getTask("com.ibm.sysmgt.powerapi.PowerMgmt");
      if( powerMgmtTask != null )
        tasksSupported &= (~(ALLOW_SHUTDOWN | ALLOW_REBOOT | ALLOW_WAKEONLAN | ALLOW_POWERDOWN));

      // The loop stops early once no bit is left. Objects that cannot be found are skipped, and
      // the cast assumes every ID belongs to a managed object.
      for (int i = 0; (i < objCount) && (tasksSupported > 0); ++i)
      {
        obj = (TWGConManagedObject)(TWGConObject.FindObject( selectedObjects.GetValue(i)));
        if (obj != null)
        {
          TWGConManagedObjectFactory mof = obj.findMOF();
          int objState = obj.getState();

          if( !obj.isConsoleDeletable() )
            tasksSupported &= (~ALLOW_DELETE);

          if( !obj.isConsoleRenamable() )
  	        tasksSupported &= (~ALLOW_RENAME);

          if( !obj.canConsoleShutdown() )
            tasksSupported &= (~ALLOW_SHUTDOWN);

          if( !obj.canConsoleReboot() )
            tasksSupported &= (~ALLOW_REBOOT);

          if( !obj.canConsoleWakeOnLAN() )
            tasksSupported &= (~ALLOW_WAKEONLAN);

          if( !obj.canConsolePowerDown() )
            tasksSupported &= (~ALLOW_POWERDOWN);

          if( (!obj.isServerMO()) || obj.isAccessDenied() )
          	tasksSupported &= (~ALLOW_DIST_SERVER_LOGON);

          // An unlicensable object rules out grant and revoke; a granted one rules out grant; an
          // ungranted one rules out revoke and clears LICENSES_OKAY. Example: one granted and one
          // ungranted object clear grant, revoke and LICENSES_OKAY, so neither license item is
          // offered and the menu is cut down.
          if( !obj.isLicensedObject() )
			tasksSupported &= (~(ALLOW_GRANT | ALLOW_REVOKE));
          else if (obj.hasLicenseGranted())
            tasksSupported &= (~ALLOW_GRANT);
          else
            tasksSupported &= (~(ALLOW_REVOKE | LICENSES_OKAY));

          // Secure is offered only while every object is unsecured, and unsecure only while every
          // object is secured.
          if( !obj.isClientSecureSupported() )
            tasksSupported &= (~(ALLOW_SECURE | ALLOW_UNSECURE));
          else if( !obj.isClientUnsecure() )
            tasksSupported &= (~ALLOW_SECURE);
          else
            tasksSupported &= (~ALLOW_UNSECURE);

          // Access request stays only if every object is denied access; it is also dropped for a
          // denied object that lacks access-request support while the view has a default group
          // category.
          if (!obj.isAccessDenied())
            tasksSupported &= (~ALLOW_ACCESS_REQUEST);
          else
          {
            if (!obj.isAccessRequestSupported() && (TWGGroupCategoryManager.getDefaultCategory(ivView) != null))
            	tasksSupported &= (~ALLOW_ACCESS_REQUEST);
          }

          if( !obj.isEncryptionKeyResetSupported() || obj.isAccessDenied() )
            tasksSupported &= (~(ALLOW_ENCRYPT_REFRESH));

          // ALL_SYS_OFFLINE survives only when every state is 2 or 3, and ALL_SYS_ONLINE only when
          // every state is 4 or 5.
          if( objState != 3 && objState != 2 )
            tasksSupported &= (~ALL_SYS_OFFLINE);

          if( objState != 5 && objState != 4 )
            tasksSupported &= (~ALL_SYS_ONLINE);

          // Ping is removed only when a factory is found and says it is unsupported; an object
          // without a factory leaves ping in place.
          if( mof != null && !mof.isPingSupported() )
            tasksSupported &= (~ALLOW_PING);
        }
      }

      // Removals work on the cloned vector; removeElement simply returns false when a subtask is
      // not in the list.
      if ( ( tasksSupported & ALLOW_DELETE ) == 0 || !TWGConUser.currentHasPrivilege("engine.modifyMOs") )
        vst.removeElement(to.getSubtask("TWGDeleteManagedObject"));

      if ( ( tasksSupported & ALLOW_RENAME ) == 0 || !TWGConUser.currentHasPrivilege("engine.modifyMOs") )
        vst.removeElement(to.getSubtask("TWGRenameManagedObject"));

      if( (tasksSupported & ALLOW_PING) == 0 )
        vst.removeElement(to.getSubtask("TWGPingManagedObject"));

      if( (tasksSupported & ALLOW_GRANT) == 0 )
        vst.removeElement(to.getSubtask("TWGGrantMObjectLicense"));

      if( (tasksSupported & ALLOW_REVOKE) == 0 )
        vst.removeElement(to.getSubtask("TWGRevokeMObjectLicense"));

      if( (tasksSupported & ALLOW_SECURE) == 0 )
        vst.removeElement(to.getSubtask("TWGSecureMObject"));

      if( (tasksSupported & ALLOW_UNSECURE) == 0 )
        vst.removeElement(to.getSubtask("TWGUnsecureMObject"));

      if( (tasksSupported & ALLOW_ACCESS_REQUEST) == 0 )
      {
      	TWGSubtask arst = to.getSubtask("TWGAccessRequestMObject");
      	if (arst != null)
          vst.removeElement(arst);
      }

      if( (tasksSupported & ALLOW_DIST_SERVER_LOGON) == 0 )
      {
      	TWGSubtask dslst = to.getSubtask("TWGLogonManagedObject");
      	if (dslst != null)
          vst.removeElement(dslst);
      }

      if( (tasksSupported & ALLOW_ENCRYPT_REFRESH) == 0 )
      {
      	TWGSubtask erst = to.getSubtask("TWGEncryptResetMObject");
      	if (erst != null)
          vst.removeElement(erst);
      }

      // Power subtasks are appended only when the bit survived and the user holds the matching
      // privilege.
      if ( to2 != null )
      {
        if ( (tasksSupported & ALLOW_SHUTDOWN) != 0 &&
             TWGConUser.currentHasPrivilege("engine.shutdownMOs") )
          vst.addElement(to2.getSubtask("TWGShutdownManagedObject"));

        if ( (tasksSupported & ALLOW_REBOOT) != 0 &&
             TWGConUser.currentHasPrivilege("engine.restartMOs") )
          vst.addElement(to2.getSubtask("TWGRebootManagedObject"));

        if ( (tasksSupported & ALLOW_WAKEONLAN) != 0 &&
             TWGConUser.currentHasPrivilege("engine.wakeupMOs") )
          vst.addElement(to2.getSubtask("TWGWakeOnLANManagedObject"));

        if ( (tasksSupported & ALLOW_POWERDOWN) != 0 &&
             TWGConUser.currentHasPrivilege("engine.powerdownMOs") )
          vst.addElement(to2.getSubtask("TWGPowerdownManagedObject"));
      }

      // If the current filter is not a static group, do not allow the remove
      // from group task.
      TWGConFilter activeFilter = (TWGConFilter)TWGConObject.FindObject(ivMainGUI.getCurrentFilter());

      // Remove-from-group is kept only while the group currently shown is a static group.
      if (activeFilter.getType() != TWGConFilter.FILTER_TYPE_STATIC)
      {
        vst.removeElement(to.getSubtask("TWGRemoveMObjectFromGroup"));
      }
      // When some object lacks a granted license, only grant (if still allowed), remove-from-group
      // and delete are kept, and task menus and the status cascade are skipped. The copy is
      // iterated so that removing items from vst does not affect the loop.
      if (((tasksSupported & LICENSES_OKAY) == 0))
      {
        // Enumerate a copy so removals don't skip elements
        Enumeration e = ((Vector)vst.clone()).elements();
        while (e.hasMoreElements())
        {
          TWGSubtask subtsk = (TWGSubtask)e.nextElement();

          // The grant bit can survive only when no selected object already holds a license,
          // because a granted object clears it.
          if ((((tasksSupported & ALLOW_GRANT) > 0) &&
               subtsk.getID().equals("TWGGrantMObjectLicense")) ||
              subtsk.getID().equals("TWGRemoveMObjectFromGroup") ||
              subtsk.getID().equals("TWGDeleteManagedObject"))
          {
            // Keep this subtask
          }
          else
          {
            vst.removeElement(subtsk);
          }
        }
        addTasks = false;
      }

      // The remaining subtasks become menu items, with the object count passed on.
      TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, guiTaskID,
		objCount, this);
    }

    if (addTasks)
      TWGConsoleUtilities.addTaskMenus(sPop, selectedObjects, this, true);

    int menuCount = sPop.getComponentCount();
    int i;

    // Power items are disabled by comparing their text with the localized captions, so each
    // caption must match the resource string exactly for this check to work.
    for( i=0; i<menuCount; ++i )
    {
      Component mitem = sPop.getComponent(i);
      if( mitem instanceof JMenuItem )
      {
        if ( ((tasksSupported & ALL_SYS_OFFLINE) == 0) &&
              ((JMenuItem)mitem).getText().equals(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGWakeOnLANObject")) )
        {
          ((JMenuItem)mitem).setEnabled(false);
        }
        if ( (tasksSupported & ALL_SYS_ONLINE) == 0 )
        {
          if ( ((JMenuItem)mitem).getText().equals(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGShutdownObject")) )
          {
            ((JMenuItem)mitem).setEnabled(false);
          }
          else if ( ((JMenuItem)mitem).getText().equals(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGPowerdownObject")) )
          {
            ((JMenuItem)mitem).setEnabled(false);
          }
          else if ( ((JMenuItem)mitem).getText().equals(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGRebootObject")) )
          {
            ((JMenuItem)mitem).setEnabled(false);
          }
        }
      }
    }

    // The cascade holds unchecked items for settable states and checked items for states every
    // object shares. All items use one ChangeStatusMenuListener, and each item's action command is
    // its definition ID.
    if ((sdAvail.Length() > 0) || (sdSet.Length() > 0))
    {
      if (addTasks)
      {
        ChangeStatusMenuListener csml = new ChangeStatusMenuListener(selectedObjects);

        // sg is non-null here, because getStatusStateArrays returns two empty sets when the group
        // is missing.
        TWGSortedStatusMenu statusMenu = new TWGSortedStatusMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGStatusMenu"), sg.getStatusGroupSortWeight());
        statusMenu.setExcludeSeparatorCascade(true);

        TWGSortedCBMenuItem mi;
        String sdid;

        for (i=0; i < sdAvail.Length(); i++)
        {
          sdid = sdAvail.GetValue(i);
          TWGConManagedObjectStatusGroup.StatusDefinition sd = sg.getStatusDefinitionByID(sdid);

          mi = new TWGSortedCBMenuItem(sd.getStatusDefinitionLabel(), sd.getStatusDefinitionSortWeight());
          mi.addActionListener(csml);
          mi.setActionCommand(sdid);
          mi.setState(false);
          statusMenu.add(mi);
        }
        for (i=0; i < sdSet.Length(); i++)
        {
          sdid = sdSet.GetValue(i);
          TWGConManagedObjectStatusGroup.StatusDefinition sd = sg.getStatusDefinitionByID(sdid);

          mi = new TWGSortedCBMenuItem(sd.getStatusDefinitionLabel(), sd.getStatusDefinitionSortWeight());
          mi.addActionListener(csml);
          mi.setActionCommand(sdid);
          mi.setState(true);
          statusMenu.add(mi);
        }
        // Clear All is added only when some state is set. Its weight of Integer.MAX_VALUE sorts it
        // last, and its action command is its own label, which the listener matches by text.
        if (sdSet.Length() > 0)
        {
          String clearAllStr = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGStatusMenuClearAll");
          mi = new TWGSortedCBMenuItem(clearAllStr, Integer.MAX_VALUE);
          mi.addActionListener(csml);
          mi.setActionCommand(clearAllStr);
          statusMenu.addOperator(mi);
        }
        sPop.add(statusMenu);
      }
    }

    return sPop;
  } // End createObjectPopup()


  /**
   * @return a TWGSortedPopupMenu for the GCPane
   */
  public TWGSortedPopupMenu createContainerPopup()
  {
    // Menu for empty space in the pane: the object-pane subtasks (with an object count of 0), a
    // New cascade for users who may modify objects, a Discover cascade for users who may request
    // discovery, and the details-view changes when the table view is active.
    TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();

    Vector vst = (Vector)TWGConTask.getObjectPaneSubtasks().clone();
    TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, guiTaskID, 0,
      this);

    if (TWGConUser.currentHasPrivilege("engine.modifyMOs"))
      addNewMOCascade(sPop);

    if (TWGConUser.currentHasPrivilege("engine.discoverreq"))
    {
      TWGSortedMenu discoverMenu = createDiscoverMOsCascade();

      if (discoverMenu != null)
        sPop.add(discoverMenu);
    }    
    
    TWGGroupContentsView view = (TWGGroupContentsView)getView().getObjectsView();
    
    if ( view.isUseTreeTable() )
    {
      modifyContainerPopupForDetailsView(sPop, view);
    }
    
    return sPop;
  }
  
  /**
   * Replaces the first three items of the arrange cascade with radio-style column items that show
   * the current sort, then adds an ascending and a descending item for each details column. It
   * assumes the cascade exists and holds the name-ascending, name-descending and by-status items
   * in that order.
   */
  public void modifyContainerPopupForDetailsView(TWGSortedPopupMenu sPop,
      TWGGroupContentsView view)
  {
    TWGSortedMenu arrangeMenu = (TWGSortedMenu)sPop.getMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName,
        ivViewResources, "TWGArrangeCascade"));
    String ascendingTemplate = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources,
    "ArrangeByColumnAsc");
    String descendingTemplate = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources,
        "ArrangeByColumnDesc");
    String accessibleAscendingTemplate = NLSUtilities.getNLSString(ivViewResourcesBundleName,
        ivViewResources, "ArrangeByColumnAscAccessibleDesc");
    String accessibleDescendingTemplate = NLSUtilities.getNLSString(ivViewResourcesBundleName,
        ivViewResources, "ArrangeByColumnDescAccessibleDesc");
    
    // Replace the standard arrange items with column menu items
    
    ColumnMenuItem nameAscItem = new ColumnMenuItem((TWGSortedMenuItem)arrangeMenu.getMenuComponent(0));
    // Column 0 with sortedAs 3 marks the status item, so name ascending is selected only when that
    // is not the case.
    nameAscItem.setSelected(view.getSortColumn() == 0 && view.isSortAscending() && view.getSortedAs() != 3);
    nameAscItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
        accessibleAscendingTemplate, NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources,
            "nameColumnHeader")));
    
    ColumnMenuItem nameDescItem = new ColumnMenuItem((TWGSortedMenuItem)arrangeMenu.getMenuComponent(1));
    nameDescItem.setSelected(view.getSortColumn() == 0 && !view.isSortAscending());
    nameDescItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
        accessibleDescendingTemplate, 
        NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "nameColumnHeader")));
    
    ColumnMenuItem statusItem = new ColumnMenuItem((TWGSortedMenuItem)arrangeMenu.getMenuComponent(2));
    statusItem.setSelected(view.getSortColumn() == 0 && view.getSortedAs() == 3);
    statusItem.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources,
            "ArrangeByStatusAccessibleDesc"));
    
    arrangeMenu.removeAll();
    arrangeMenu.add(nameAscItem);
    arrangeMenu.add(nameDescItem);
    arrangeMenu.add(statusItem);
    
 
    List columnList = view.getDetailsColumnList();

    // Details columns are numbered from 1, because column 0 is the name column. Weights keep each
    // pair together in column order: column 2 gives 200 for ascending and 210 for descending.
    for (int index = 1; index <= columnList.size(); index++)
    {
      DetailsColumn detailsColumn = (DetailsColumn)columnList.get(index - 1);
      String menuText = MessageFormat.format(ascendingTemplate, detailsColumn.getName());

      ColumnMenuItem item = new ColumnMenuItem(menuText, index * 100, index, true);
      item.setSelected(index == view.getSortColumn() && view.isSortAscending());
      item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
          accessibleAscendingTemplate, detailsColumn.getName()));
      arrangeMenu.add(item);
  
      menuText = MessageFormat.format(descendingTemplate, detailsColumn.getName());
      item = new ColumnMenuItem(menuText, (index * 100) + 10, index, false);
      item.setSelected(index == view.getSortColumn() && !view.isSortAscending());
      item.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
          accessibleDescendingTemplate, detailsColumn.getName()));
      arrangeMenu.add(item);
    }
    
    arrangeMenu.separateMenuItems(100);
    
    // A menu that holds only the arrange cascade, as in createArrangeMenu, gets no separator,
    // refresh item or group context menu.
    if (sPop.getComponentCount() == 1) 
    {
      // Don't add separator/refresh columns if no field tasks.
      return;
    }

    sPop.addSeparator();

    JMenuItem refreshItem = new JMenuItem(NLSUtilities.getNLSString(ivViewResourcesBundleName,
        ivViewResources, "refreshDetailsMenuItem"));
    refreshItem.setName("refreshColumns");
    refreshItem.addActionListener(this);
    refreshItem.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources,
            "refreshDetailsMenuItemAccessibleDesc"));
    sPop.add(refreshItem);
    
    // Adds a cascade with an empty caption and weight 900, which the main view plug-in fills.
    TWGSortedMenu groupContextMenu = new TWGSortedMenu("", 900);
    TWGMainViewPlugIn.createGroupContextMenu(groupContextMenu);
    sPop.add(groupContextMenu);
  }
  
  /**
   * Builds a temporary popup from only those object-pane subtasks whose first menu key is the
   * localized arrange caption, applies the details-view changes when they apply, and returns the
   * first component. This assumes the arrange cascade ends up first in the popup.
   */
  public TWGSortedMenu createArrangeMenu()
  {
    TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();

    Vector vst = (Vector)TWGConTask.getObjectPaneSubtasks().clone();
    
    String arrangeText =
        NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGArrangeCascade");
    
    for (Iterator it = vst.iterator(); it.hasNext();)
    {
      TWGSubtask subtask = (TWGSubtask)it.next();

      TWGTaskMenuList tml = subtask.getMenu();
      if (!tml.getKeyAt(0).equals(arrangeText))
        it.remove();
    }
      
    TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, guiTaskID, 0,
      this);
    
    TWGGroupContentsView view = (TWGGroupContentsView)getView().getObjectsView();
    
    if ( view.isUseTreeTable() )
    {
      modifyContainerPopupForDetailsView(sPop, view);
    }
    
    return (TWGSortedMenu)sPop.getComponent(0);
  }


  /**
   * Confirmation is asked only when objects are being deleted and delete prompting flag 1 is on;
   * answering no returns before anything is sent.
   */
  public void removeManagedObjects(LongValueSet moids, boolean alsoDelete)
  {
    if( alsoDelete )
      if( ivMainGUI.getGUIAttributes().isDeletePromptingSet(1) )
        if (!TWGVerifyDeleteDialog.showConfirmDialog(ivMainGUI.getFrame(), moids, null,
          NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGConfirmOnMODeletePrompt"),
          NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGConfirmDeleteTitle") ))
          return;

    long activeFilterOid = ivMainGUI.getCurrentFilter();
    TWGConFilter activeFilter = (TWGConFilter)TWGConObject.FindObject(activeFilterOid);

    // Remove the 'deleted' managed objects from the active filter and delete
    // the managed objects

    LongValueSet activeMoids = ivMainGUI.getManagedNodeSet();
    // Example: active members {1,2,3} minus removed {2} leaves {1,3}, which becomes the static
    // group's new member list.
    LongValueSet newMoids = LongValueSet.Difference(activeMoids, moids);

    // For a static group, send the remaining members as the new member list
    if (activeFilter.getType() == TWGConFilter.FILTER_TYPE_STATIC)
    {
      String name = activeFilter.getName();
      TWGFilterParms filterParms = null;
      IntValueSet intMembers = translateLongToInt(newMoids);

      try
      {
        filterParms = new TWGFilterParms(name, intMembers);
      }
      catch (TWGFilterException fe)
      {
        // Unable to create Filter Parameters
        TWGRas.error(1, "TWGFilterListener.CommandComplete: " +
                     "Unable to create Filter Parameters: ", fe);
      }

      if (filterParms != null)
      {
        // The group is updated only when the active filter is static. For a dynamic group without
        // delete, no command is sent.
        sendFilterChangeCmd(activeFilterOid, moids, filterParms);
      }
    }
    if (alsoDelete)
      sendDeleteManagedObjectsCmd(moids);

    return;
  }

  /**
   * Sends a ping command to the specified MOs
   */
  public void pingManagedObjects(LongValueSet moids)
  {
    // IDs are narrowed to int for the ping command, and reauthentication is requested. There is no
    // completion listener, so only send failures are reported.
    TWGPingCommand cmd = new TWGPingCommand(translateLongToInt(moids));
    cmd.setReauthenticate(true);
    cmd.addInputParm2();

    try
    {
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    }
    catch (ServiceNodeException snx)
    {
      TWGRas.error(1, "Group Contents Pane: TWGPingCommand error", snx);
      ivMainGUI.showServiceNodeClosedDialog();
    }
    catch (InterruptedException ix)
    {
      TWGRas.error(1, "Group Contents Pane: TWGPingCommand error", ix);
    }
  }

  /**
   * Reset the license for the specified MOs
   */
  public void changeMOLicense(LongValueSet moids, boolean grant)
  {
    // Sets MO.hasLicense to the grant value on every object. The status indicator started here is
    // stopped by LicenseUpdateCmdListener, or in the catch blocks when the send fails.
    TWGSetAttributeCommand cmd =
       new TWGSetAttributeCommand(moids,
                                  "MO.hasLicense",
                                  new TWGBoolean(grant));
    cmd.SetDestinationAddress("TWGServer");
    cmd.setCommandCompleteListener(new LicenseUpdateCmdListener(grant));

    ivMainGUI.startStatusIndicator();
    try
    {
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    }
    catch (ServiceNodeException snx)
    {
      TWGRas.error(1, "Group Contents Pane: TWGSetAttributeCommand error", snx);
      ivMainGUI.showServiceNodeClosedDialog();
      ivMainGUI.stopStatusIndicator();
    }
    catch (InterruptedException ix)
    {
      TWGRas.error(1, "Group Contents Pane: TWGSetAttributeCommand error", ix);
      ivMainGUI.stopStatusIndicator();
    }
  }

  /**
   * Secures/unsecures the specified MOs
   */
  public void secureUnsecureMObject(LongValueSet moids, boolean is_unsec)
  {
    // The status indicator started here is stopped either by SecureResultHandler or by the
    // send-failure paths below.
    TWGSecureUnsecureObjectsCmd cmd = new TWGSecureUnsecureObjectsCmd(moids,
      is_unsec);

    cmd.setCommandCompleteListener(new SecureResultHandler());

    ivMainGUI.startStatusIndicator();
    try
    {
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    }
    catch (ServiceNodeException snx)
    {
      TWGRas.error(1, "Group Contents Pane: TWGSecureUnsecureObjectsCmd " +
        "error", snx);
      ivMainGUI.showServiceNodeClosedDialog();
      ivMainGUI.stopStatusIndicator();
    }
    catch (InterruptedException ix)
    {
	  TWGRas.error(1, "Group Contents Pane: TWGSecureUnsecureObjectsCmd " +
        "error", ix);
      ivMainGUI.stopStatusIndicator();
    }
  }

  /**
   * Refresh encryption keys on the specified MOs
   */
  public void encryptRefreshKeysMObject(LongValueSet moids)
  {
    // No status indicator is used; results arrive in RefreshEncryptionKeysResultHandler. The exit
    // trace is written even when the send fails.
    RefreshEncryptionKeysCmd refreshCmd = new RefreshEncryptionKeysCmd(moids);

    refreshCmd.setCommandCompleteListener(new RefreshEncryptionKeysResultHandler());

    try
    {
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(refreshCmd);
    }
    catch (ServiceNodeException snx)
    {
    	TWGRas.error(1, "TWGObjectListener.encryptRefreshKeysMObject Send failed", snx);
    }
    catch (InterruptedException ie)
    {
    	TWGRas.error(1, "TWGObjectListener.encryptRefreshKeysMObject Send failed", ie);
    }

    TWGRas.exit(1, "TWGObjectListener.encryptRefreshKeyMObject done");
  }

  /**
   * Reports refresh results: one target gets a message for its own result code, several targets
   * get a summary of failures grouped by kind, or a success message.
   */
  private class RefreshEncryptionKeysResultHandler
    implements com.syrerio.twg.libs.CommandCompleteListener
  {
    public void CommandComplete(Command cmd)
    {
      if (cmd instanceof RefreshEncryptionKeysCmd)
      {
        RefreshEncryptionKeysCmd refresh_cmd = (RefreshEncryptionKeysCmd)cmd;
        LongValueSet targs = refresh_cmd.getTargets();
        String rbname = ivViewResourcesBundleName;
        ResourceBundle rb = ivViewResources;

        if( targs.Length() == 1 )
        {
          int rc = refresh_cmd.getResultByOID(targs.GetValue(0));
          String msgid = null;
          String msgtitle = "resetkeys.errtitle";
          int opt = 0;

          // Code 0 gives the success text, title and option 1. Codes 3 and 4 share the
          // not-authorized message. Code 5 and unknown codes fall to the general failure. msgid is
          // set on every branch, so one target always gets a dialog.
          switch (rc)
          {
            case 0:
              msgid = "resetkeys.good";
              msgtitle = "resetkeys.goodtitle";
              opt = 1;
             break;
            case 1:
              msgid = "resetkeys.unsup";
              break;
            case 2:
              msgid = "resetkeys.notavail";
              break;
            case 3:
            case 4:
              msgid = "resetkeys.notauth";
              break;
            case 6:
              msgid = "resetkeys.encryptfail";
              break;
            default:
              msgid = "resetkeys.genfail";
              break;
          }
          if( msgid != null )
          {
            SwingUtilities.invokeLater(new showOptionPane( ivMainGUI.getFrame(),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgid),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgtitle), opt));
          }
        }
        else
        {
          // Counts results by kind across all targets. Unlike the single-target case, code 6 is
          // counted here as a general error.
          int num_unsup = 0;
          int num_notpermit = 0;
          int num_notavail = 0;
          int num_generr = 0;
          int num_ok = 0;
          int cnt = targs.Length();
          for (int i=0; i < cnt; i++)
          {
            int rc = refresh_cmd.getResultByOID(targs.GetValue(i));
            switch (rc)
            {
              case 0:
                ++num_ok;
                break;
              case 1:
                ++num_unsup;
                break;
              case 2:
                ++num_notavail;
                break;
              case 3:
                ++num_notpermit;
                break;
              case 4:
                ++num_notpermit;
                break;
              default:
                ++num_generr;
                break;
            }
          }
          TWGRas.entry( 1, "TWGObjectListener.RefreshEncryptionKeysResultHandler.CommandComplete Multiple Targets\n" +
            "num_ok = " + num_ok + "\n" +
            "num_unsup = " + num_unsup + "\n" +
            "num_notavail = " + num_notavail + "\n" +
            "num_notpermit = " + num_notpermit + "\n" +
            "num_generr = " + num_generr );
          if( num_ok < cnt )
          {
            StringBuffer msg1 = new StringBuffer();
            msg1.append(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "resetkeys.multibaseerr"));
            // p[1] holds the total for every line, while p[0] is overwritten with each category's
            // count. Example: 5 targets, 3 ok and 2 unsupported give the base text plus the
            // unsupported line formatted with {2, 5}.
            Object[] p = new Object[] {null, new Integer(cnt)};
            if( num_unsup > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_unsup);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "resetkeys.multiunsup"), p));
            }
            if( num_notpermit > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_notpermit);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "resetkeys.multinotpermit"), p));
            }
            if( num_notavail > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_notavail);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "resetkeys.multinotavail"), p));
            }
            if( num_generr > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_generr);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "resetkeys.multigenerr"), p));
            }
            SwingUtilities.invokeLater(new showOptionPane( ivMainGUI.getFrame(),
              msg1.toString(),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "resetkeys.errtitle"),
              1));
          }
          else
          {
            SwingUtilities.invokeLater(new showOptionPane( ivMainGUI.getFrame(),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "resetkeys.good"),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "resetkeys.goodtitle"),
              1));
          }
        }
      }
    }
  }

  /**
   * Reports secure or unsecure results. The dialog title depends on which request was made, and a
   * fully successful request shows no dialog at all.
   */
  private class SecureResultHandler
    implements com.syrerio.twg.libs.CommandCompleteListener
  {
    public void CommandComplete(Command cmd)
    {
      if( cmd instanceof TWGSecureUnsecureObjectsCmd )
      {
        TWGMainGUI gui = (TWGMainGUI)getView().getController();

        gui.stopStatusIndicator();  // This was started before the command was sent

        TWGSecureUnsecureObjectsCmd sec_cmd = (TWGSecureUnsecureObjectsCmd)cmd;
        LongValueSet targs = sec_cmd.getTargets();
        String rbname = ivViewResourcesBundleName;
        ResourceBundle rb = ivViewResources;

        if( targs.Length() == 1 )
        {
          int rc = sec_cmd.getResultByOID(targs.GetValue(0));
          String msgid = null;
          // Code 0 leaves msgid null, so a single successful target shows nothing.
          switch (rc)
          {
            case 0:
              break;
            case 1:
              msgid = "securecli.actionunsup";
              break;
            case 2:
              msgid = "securecli.actionnotpermit";
              break;
            case 3:
              msgid = "securecli.clinotavail";
              break;
            default:
              msgid = "securecli.generror";
              break;
          }
          if( msgid != null )
          {
            SwingUtilities.invokeLater(new showOptionPane( gui.getFrame(),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgid),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources,
                sec_cmd.wasSecureObjectRequest() ? "securecli.errortitle" : "unsecurecli.errortitle"),
              0));
          }
        }
        else
        {
          int num_unsup = 0;
          int num_notpermit = 0;
          int num_notavail = 0;
          int num_generr = 0;
          int num_ok = 0;
          int cnt = targs.Length();
          for (int i=0; i < cnt; i++)
          {
            int rc = sec_cmd.getResultByOID(targs.GetValue(i));
            // Here code 2 counts as not permitted and 3 as not available, matching the
            // single-target messages above and differing from the other two handlers.
            switch (rc)
            {
              case 0:
                ++num_ok;
                break;
              case 1:
                ++num_unsup;
                break;
              case 2:
                ++num_notpermit;
                break;
              case 3:
                ++num_notavail;
                break;
              default:
                ++num_generr;
                break;
            }
          }
          if( num_ok < cnt )
          {
            StringBuffer msg1 = new StringBuffer();
            msg1.append(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "securecli.multibaseerr"));
            Object[] p = new Object[] {null, new Integer(cnt)};
            if( num_unsup > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_unsup);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "securecli.multiunsup"), p));
            }
            if( num_notpermit > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_notpermit);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "securecli.multinotpermit"), p));
            }
            if( num_notavail > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_notavail);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "securecli.multinotavail"), p));
            }
            if( num_generr > 0 )
            {
              msg1.append("\n  ");
              p[0]= new Integer(num_generr);
              msg1.append(MessageFormat.format(NLSUtilities.getNLSString(rbname, rb, "securecli.multigenerr"), p));
            }
            SwingUtilities.invokeLater(new showOptionPane( gui.getFrame(),
              msg1.toString(),
              NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources,
                sec_cmd.wasSecureObjectRequest() ? "securecli.errortitle" : "unsecurecli.errortitle"),
              0));
          }
        }
      }
    }
  }

  /**
   * This method changes the name of the specified ManagedObject in the
   * database.
   *
   */
  public void renameMO(long moid, String newName) {
    // Sent without a completion listener; the rename result is not reported to the user.
    TWGSetAttributeCommand cmd;

    /*
     * Setup and send command to TWGServer
     */
    cmd = new TWGSetAttributeCommand(moid, "MO.name",
      new TWGString(newName));
    cmd.SetDestinationAddress("TWGServer");

    try
    {
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    }
    catch (ServiceNodeException snx)
    {
      TWGRas.error(1, "TWGSetAttributeCommand error while renaming mo", snx);
      ivMainGUI.showServiceNodeClosedDialog();
    }
    catch (InterruptedException ix)
    {
      TWGRas.error(1, "TWGSetAttributeCommand error while renaming mo", ix);
    }
  } // End renameMO()

  /**
   * Handles the Managed Object Access Request request result
   */
  private class AccessRequestResult implements CommandCompleteListener
  {
    /**
     * The target set is kept because result codes are read by position, and position i is expected
     * to match entry i of this set.
     */
    LongValueSet objs;

    AccessRequestResult(LongValueSet targs)
    {
      objs = targs;
    }

    public void CommandComplete(Command cmd)
    {
      TWGManagedObjectAccessRequestCmd arcmd = (TWGManagedObjectAccessRequestCmd)cmd;

      ivMainGUI.stopStatusIndicator();

      LongValueSet targs = objs;
      getViewResources();

      if( targs.Length() == 1 )
      {
        int rc = arcmd.getResultCode(0);
        String msgid = null;
        String msgtitle = "accessreq.errtitle";
        int opt = 0;

        // Same code-to-message mapping as the encryption refresh handler, with code 0 shown as a
        // success dialog.
        switch (rc)
        {
          case 0:
            msgid = "accessreq.good";
            msgtitle = "accessreq.goodtitle";
            opt = 1;
            break;
          case 1:
            msgid = "accessreq.unsup";
            break;
          case 2:
            msgid = "accessreq.notavail";
            break;
          case 3:
          case 4:
            msgid = "accessreq.notauth";
            break;
          case 6:
            msgid = "accessreq.encryptfail";
            break;
          default:
            msgid = "accessreq.genfail";
            break;
        }
        SwingUtilities.invokeLater(new showOptionPane( ivMainGUI.getFrame(),
          NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgid),
          NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, msgtitle), opt));
      }
      else
      {
        int num_unsup = 0;
        int num_notpermit = 0;
        int num_notavail = 0;
        int num_generr = 0;
        int num_ok = 0;
        int cnt = targs.Length();
        for (int i=0; i < cnt; i++)
        {
          int rc = arcmd.getResultCode(i);
          switch (rc)
          {
            case 0:
              ++num_ok;
              break;
            case 1:
              ++num_unsup;
              break;
            case 2:
              ++num_notavail;
              break;
            case 3:
              ++num_notpermit;
              break;
            case 4:
              ++num_notpermit;
              break;
            default:
              ++num_generr;
              break;
          }
        }
        if( num_ok < cnt )
        {
          StringBuffer msg1 = new StringBuffer();
          msg1.append(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.multibaseerr"));
          Object[] p = new Object[] {null, new Integer(cnt)};
          if( num_unsup > 0 )
          {
            msg1.append("\n  ");
            p[0]= new Integer(num_unsup);
            msg1.append(MessageFormat.format(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.multiunsup"), p));
          }
          if( num_notpermit > 0 )
          {
            msg1.append("\n  ");
            p[0]= new Integer(num_notpermit);
            msg1.append(MessageFormat.format(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.multinotpermit"), p));
          }
          if( num_notavail > 0 )
          {
            msg1.append("\n  ");
            p[0]= new Integer(num_notavail);
            msg1.append(MessageFormat.format(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.multinotavail"), p));
          }
          if( num_generr > 0 )
          {
            msg1.append("\n  ");
            p[0]= new Integer(num_generr);
            msg1.append(MessageFormat.format(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.multigenerr"), p));
          }
          SwingUtilities.invokeLater(new showOptionPane( ivMainGUI.getFrame(),
            msg1.toString(),
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.errtitle"),
            0));
        }
        else
        {
          SwingUtilities.invokeLater(new showOptionPane( ivMainGUI.getFrame(),
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.good"),
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "accessreq.goodtitle"),
            1));
        }
      }
    }
  }

  /**
   * Runs the credential dialog on its own thread so that the caller, often the event thread,
   * returns at once.
   */
  class AccessRequestDialogRunner extends Thread
  {
    LongValueSet objs = null;

    AccessRequestDialogRunner(LongValueSet lvs)
    {
      objs = lvs;
    }

    public void run()
    {
      // The dialog is pre-filled with the current user ID. The command is sent only when the user
      // confirms, and the dialog is cleaned up either way.
      TWGAccessRequestDialog arDlg =
        TWGAccessRequestDialog.showAccessRequestDialog(ivMainGUI.getFrame(),
                                                       ivMainGUI.getUserID());
      if( arDlg.isOK() )
      {
        TWGManagedObjectAccessRequestCmd cmd =
          new TWGManagedObjectAccessRequestCmd(arDlg.getUser(), arDlg.getPassword(), objs);
        cmd.setCommandCompleteListener(new AccessRequestResult(objs));
        try
        {
          ivMainGUI.startStatusIndicator();
          TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException snx)
        {
          TWGRas.error(1, "TWGMgObjAccessRequestCmd error", snx);
          ivMainGUI.showServiceNodeClosedDialog();
          ivMainGUI.stopStatusIndicator();
        }
        catch (InterruptedException ix)
        {
          TWGRas.error(1, "TWGMgObjAccessRequestCmd error", ix);
          ivMainGUI.stopStatusIndicator();
        }
      }
      arDlg.pCleanUp();
      arDlg = null;
    }
  }

  /**
   * This method shows the user a dialog to enter their name and password for
   * managed object access request.
   *
   */
  public void managedObjectAccessRequest(LongValueSet objs)
  {
    Thread ardr = (Thread)new AccessRequestDialogRunner(objs);
    ardr.start();
  } // End managedObjectAccessRequest()


  /**
   * The New cascade is added only when at least one factory offers an add-object class that can be
   * loaded.
   */
  public void addNewMOCascade(TWGSortedPopupMenu spm)
  {
    LongValueSet allMOFs = ivMainGUI.getMOFs();
    int count = allMOFs.Length();

    if (count > 0)
    {
      TWGSortedMenu cascade = new TWGSortedMenu(
        NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGNewMenu"), 50);
      String [] tmpArray = {cascade.getText()};
      String accessibleDescTemplate =
        NLSUtilities.getNLSString(ivGeneralResourcesBundleName, ivGeneralResources, "MenuAccessibleDesc");
      cascade.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(accessibleDescTemplate, tmpArray));
      boolean cascadeAdded = buildNewMOCascade(allMOFs, count, cascade);

      if (cascadeAdded)
        spm.add(cascade);
    }
  }

  /**
   * A factory gets a New item only if its add-object class loads with Class.forName, so no item is
   * offered that could not open its panel; failures are logged. Each ID is cast to a factory.
   */
  private boolean buildNewMOCascade(LongValueSet allMOFs, int count,
    TWGSortedMenu cascade)
  {
    boolean cascadeAdded = false;

    for (int i=0; i < count; i++)
    {
      long mofoid = allMOFs.GetValue(i);
      TWGConManagedObjectFactory mof =
        (TWGConManagedObjectFactory)TWGConObject.FindObject(mofoid);
      String classPanel = mof.getAddObjectClassname();

      if (classPanel != null)
      {
        // See if we can load this class.  We do not want to add a caption we cannot deliver

        try
        {
          Class.forName(classPanel);

          TWGSortedMenuItem newMI =
            new TWGSortedMenuItem(mof.getAddObjectTitle(), 100);
          newMI.getAccessibleContext().setAccessibleDescription(
            TWGConsoleUtilities.getMOFAccessibleDescription(mof));
          newMI.addActionListener(new AddObjectMenuListener(mofoid));
          cascade.add(newMI);
          cascadeAdded = true;
        }
        catch (java.lang.ClassNotFoundException cnfe)
        {
          TWGRas.error(1, "Unable to load add object class " +
            classPanel + " for mof " + mof.getName());
        }
      }
    }
    return cascadeAdded;
  }

  /**
   * With no set given, every factory is offered and an All Systems item may be added.
   */
  public TWGSortedMenu createDiscoverMOsCascade()
  {
    return createDiscoverMOsCascade(null);
  }

  /**
   * Returns null when there are no factories. The All Systems item carries OID 0, which
   * DiscoverObjectsMenuListener turns into a full discovery; it appears only when discovering all
   * factories and licensing has not disabled all-systems discovery. One listener instance serves
   * every item.
   */
  public TWGSortedMenu createDiscoverMOsCascade(LongValueSet allMOFs)
  {
    TWGSortedMenu cascade = null;
    DiscoverObjectsMenuListener list = new DiscoverObjectsMenuListener();
    boolean discoverall = false;
    String accessibleDescTemplate = 
      NLSUtilities.getNLSString(ivGeneralResourcesBundleName, ivGeneralResources, "MenuAccessibleDesc");
    String discoverAccessibleDescTemplate =
      NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "DiscoverAccessibleDesc");
    String [] tmparray = new String[1];

    if( allMOFs == null )
    {  // If no MOF set is specified, query all
      allMOFs = ivMainGUI.getMOFs();
      discoverall = true;
    }

    int count = allMOFs.Length();
    if (count > 0)
    {
      cascade = new TWGSortedMenu(NLSUtilities.getNLSString(
        ivViewResourcesBundleName, ivViewResources, "TWGDiscoveryMenu"),
        850);
      tmparray[0] = cascade.getText();
      cascade.getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(accessibleDescTemplate, tmparray));

      if (!TWGConLicenses.isAllSystemsDiscoveryDisabled() && discoverall)
      {
        TWGSortedOIDMenuItem allMI = new TWGSortedOIDMenuItem(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGAllSystemsMenuItem"), 50);
        tmparray[0] = allMI.getText();
        allMI.getAccessibleContext().setAccessibleDescription(
          MessageFormat.format(discoverAccessibleDescTemplate, tmparray));
        allMI.setItemOID(0);
        allMI.addActionListener(list);
        cascade.add(allMI);
      }

      for (int i=0; i < count; i++)
      {
        long mofoid = allMOFs.GetValue(i);
        TWGConManagedObjectFactory mof =
          (TWGConManagedObjectFactory)TWGConObject.FindObject(mofoid);

        if (mof.isDiscoverySupported())
        {
          TWGSortedOIDMenuItem newMI =
            new TWGSortedOIDMenuItem(mof.getName(), 100);
          tmparray[0] = newMI.getText();
          newMI.getAccessibleContext().setAccessibleDescription(
            MessageFormat.format(discoverAccessibleDescTemplate, tmparray));
          newMI.setItemOID(mofoid);
          newMI.addActionListener(list);
          cascade.add(newMI);
        }
      }
    }
    return cascade;
  }

  /**
   * Unlike addNewMOCascade, this returns the cascade even when it is empty.
   */
  public TWGSortedMenu createNewMOsCascade()
  {
    LongValueSet allMOFs = ivMainGUI.getMOFs();
    TWGSortedMenu cascade = new TWGSortedMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "NewSystemsAndDevices"), 50);
    int count = allMOFs.Length();

    if (count > 0)
      buildNewMOCascade(allMOFs, count, cascade);

    return cascade;
  }

  private class RunOpenMO implements Runnable
  {
    long moid = -1;
    boolean edit = false;
    TWGObjectListener objListener = null;

    public RunOpenMO(TWGObjectListener o, long m, boolean e)
    {
      objListener = o;
      moid = m;
      edit = e;
    }

    public void run()
    {
      objListener.doOpenMO(moid, edit);
    }
  }

  /**
   * Pops up the system attributes dialog.
   */
  public void openMO(long moid, boolean edit)
  {
    // On the event thread, the dialog is opened through the main GUI's processRunnable; otherwise,
    // or when there is no main GUI, it opens on the calling thread.
    if( (SwingUtilities.isEventDispatchThread()) && (ivMainGUI != null) )
      ivMainGUI.processRunnable(new RunOpenMO(this, moid, edit));
    else
      doOpenMO(moid, edit);
  }

  private void doOpenMO(long moid, boolean edit)
  {
    // Users without the modify privilege always get a read-only dialog, whatever the caller asked
    // for.
    if (!TWGConUser.currentHasPrivilege("engine.modifyMOs"))
      edit = false;

    TWGMOFAttributesDialog mad =
      new TWGMOFAttributesDialog(ivMainGUI.getFrame(), moid, ivMainGUI, edit);

    mad.setVisible(true);
  }

  /**
   * Send a TWGManagedObjectDeleteCommand
   */
  private void sendDeleteManagedObjectsCmd(LongValueSet moids)
  {
    TWGManagedObjectDeleteCommand cmd =
      new TWGManagedObjectDeleteCommand(moids);

    cmd.setCommandCompleteListener(
      new DeleteManagedObjectsCommandCompleteListener(moids));

    // The status indicator started below is stopped by DeleteManagedObjectsCommandCompleteListener
    // or in the catch blocks.
    cmd.SetTimeOut(120000);  // Wait for the command for up to 2 minutes (in ms)

    ivMainGUI.startStatusIndicator();
    try
    {
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    }
    catch (ServiceNodeException snx)
    {
      TWGRas.error(1, "TWGManagedObjectDeleteCommand error", snx);
      ivMainGUI.showServiceNodeClosedDialog();
      ivMainGUI.stopStatusIndicator();
    }
    catch (InterruptedException ix)
    {
      TWGRas.error(1, "TWGManagedObjectDeleteCommand error", ix);
      ivMainGUI.stopStatusIndicator();
    }
  }

  class DeleteManagedObjectsCommandCompleteListener
    implements CommandCompleteListener
  {
    private LongValueSet ivMoids;

    public DeleteManagedObjectsCommandCompleteListener(LongValueSet moids)
    {
      ivMoids = moids;
    }

    public void CommandComplete(Command cmd)
    {
      TWGMainGUI gui = (TWGMainGUI)getView().getController();

      gui.stopStatusIndicator();  // This was started before the command was sent

      if (TWGRas.isTraceCONSOLE)
        TWGRas.debug(1, "Delete managed objects command completed");
    }
  }

  /**
   * Send a TWGDbQuery TWGFilter Create Command.
   */
  private void sendFilterCreateCmd(long foid, TWGFilterParms filterParms)
  {
    // Sends a filter-create command to TWGDbQuery with a 120000 ms timeout; its completion
    // listener only writes a trace line.
    if (filterParms != null)
    {
      TWGFilterCreateCmd cmdParms = new TWGFilterCreateCmd(filterParms);
      Command fccmd = new Command(TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD);

      fccmd.setCommandCompleteListener(new UpdateStaticGroupCommandCompleteListener(foid));
      fccmd.SetDestinationAddress("TWGDbQuery");
      fccmd.SetTimeOut(120000);

      try
      {
        fccmd.AddObjectAsInputParm(cmdParms);
      }
      catch (NotSerializableException nse)
      {
        // Not Serializable.
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: Not Serializable: ", nse);
      }

      try
      {
        TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(fccmd);
      }
      catch (ServiceNodeException snx)
      {
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: exception", snx);
        ivMainGUI.showServiceNodeClosedDialog();
      }
      catch (InterruptedException ix)
      {
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: exception", ix);
      }
    }
    else
    {
      // Error creating filter parameters.
      TWGRas.error(1, "TWGFilterListener.CommandComplete: filterParms = null");
    }
  }

  /**
   * Send a TWGDbQuery TWGFilter Change Command.
   */
  private void sendFilterChangeCmd(long foid,
                                   LongValueSet deletedOids,
                                   TWGFilterParms filterParms)
  {
    // Sends a filter-change command for the group to TWGDbQuery with a 120000 ms timeout, then
    // pauses 500 ms. An interruption during that pause is handled by the same catch as a send
    // interruption.
    if (filterParms != null)
    {
      TWGFilterChangeCmd cmdParms = new TWGFilterChangeCmd(foid, filterParms);
      Command ccmd = new Command(TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD);

      ccmd.setCommandCompleteListener(new UpdateStaticGroupCommandCompleteListener(foid));
      ccmd.SetDestinationAddress("TWGDbQuery");
      ccmd.SetTimeOut(120000);

      try
      {
        ccmd.AddObjectAsInputParm(cmdParms);
      }
      catch (NotSerializableException nse)
      {
        // Not Serializable.
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: Not Serializable: " + nse);
      }

      try
      {
        TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(ccmd);
        Thread.sleep(500);  // pause briefly after sending
      }
      catch (BadServiceNodeImplException snix)
      {
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: BadServiceNodeImplException: ", snix);
      }
      catch (ServiceNodeClosedException sncx)
      {
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: Service Node Closed: ", sncx);
        ivMainGUI.showServiceNodeClosedDialog();
      }
      catch (ServiceNodeException snx)
      {
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: Service Node Exception:", snx);
        ivMainGUI.showServiceNodeClosedDialog();
      }
      catch (InterruptedException ix)
      {
        TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: Command interrupted: ", ix);
      }
    }
    else
    {
      // Error creating filter parameters.
      TWGRas.error(1, "TWGObjectListener.sendFilterCreateCmd: Unable to create the filter.");
    }
  }

  /**
   * Translate LongValueSet to IntValueSet, which will inadvertantly cut off
   * any values bigger than an int can hold
   */
  private IntValueSet translateLongToInt(LongValueSet longMembers)
  {
    // Each value is narrowed with an int cast, so 4294967297L becomes 1.
    int setLength = longMembers.Length();

    IntValueSet intMembers = new IntValueSet(setLength);

    long[] longArray = longMembers.GetValues();
    int[] intArray = new int[setLength];

    for (int i=0; i < setLength; i++)
      intArray[i] = (int)longArray[i];

    intMembers.InsertArray(intArray, 0, setLength);

    return intMembers;
  }

  private String promptForTitle(String originalName)
  {
	  // Returns the original name when the view bundle is missing and null when the user cancels.
	  // An empty entry prompts again through recursion until the user enters a name or cancels.
	  String returnText = originalName;

	  if (ivViewResources != null)
	  {
	    String filterName = TWGOptionPane.showInputDialog(ivMainGUI.getFrame(),
		   NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "FilterListenerTitleDialogText"),
		   NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "FilterListenerTitleDialogTitle"),
		   1, null, null, originalName, null, null );

	    if (filterName == null)
		  returnText = null;
        else if (filterName.equals(""))
	      returnText = promptForTitle(originalName);
        else
          returnText = filterName;
      }

    return returnText;
  }


  class UpdateStaticGroupCommandCompleteListener implements CommandCompleteListener
  {
    long ivActiveFilterOid = 0;

    public UpdateStaticGroupCommandCompleteListener(long foid)
    {
      ivActiveFilterOid = foid;
    }
    public void CommandComplete(Command cmd)
    {
      if (TWGRas.isTraceCONSOLE)
        TWGRas.debug(1, "Update static group command completed");
    }
  }

  /**
   * This class is a simple ActionListener for the Add Object menu item.
   *
   */
  class AddObjectMenuListener implements ActionListener
  {
  	private long ivMOFid;

    public AddObjectMenuListener(long oid)
    {
    	ivMOFid = oid;
    }

    public void actionPerformed(ActionEvent evt)
    {
      if (TWGRas.isTraceCONSOLE)
        TWGRas.debug(1, "Group Contents Pane: add new system request");

      TWGMainGUI gui = (TWGMainGUI)getView().getController();
      // Opens the add dialog for the factory whose ID this listener was created with.
      TWGAddMOFObjectDialog mbd = new TWGAddMOFObjectDialog(ivMOFid, gui);
      mbd.setVisible(true);
    } // End AddObjectMenuListener.actionPerformed()
  } // End AddObjectMenuListener class

  /**
   * This class is a simple ActionListener for the Discover menu
   *
   */
  class DiscoverObjectsMenuListener implements ActionListener,
                                               CommandCompleteListener
  {
    public DiscoverObjectsMenuListener()
    {
    }

    public void actionPerformed(ActionEvent evt)
    {
      if (TWGRas.isTraceCONSOLE)
        TWGRas.debug(1, "Group Contents Pane: discover system(s)");

      // OID 0 marks the All Systems item and starts a full discovery; any other value discovers
      // only through that one factory.
      long ivMOFid = ((TWGSortedOIDMenuItem)evt.getSource()).getItemOID();
      TWGStartFullDiscoverCommand cmd;
      
      if( ivMOFid == 0)
        cmd = new TWGStartFullDiscoverCommand();
      else
      {
        LongValueSet fids = new LongValueSet();
        fids.InsertValue(ivMOFid);
        cmd = new TWGStartFullDiscoverCommand(fids);
      }

      cmd.setCommandCompleteListener(this);      

      TWGMainGUI gui = (TWGMainGUI)getView().getController();

      try
      {
        TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
      }
      catch (ServiceNodeException snx)
      {
      	TWGRas.error(1, "Group Contents Pane: TWGStartFullDiscoverCommand error", snx);
        gui.showServiceNodeClosedDialog();
      }
      catch (InterruptedException ix)
      {
      	TWGRas.error(1, "Group Contents Pane: TWGStartFullDiscoverCommand error", ix);
      }
    } // End actionPerformed()
    
    public void CommandComplete(Command cmd)
    {
      // Only non-zero return codes are logged; a successful discovery gets no feedback here.
      if( (cmd instanceof TWGStartFullDiscoverCommand) && (cmd.ReturnCode() != 0) )
      {
        TWGRas.error( 1, "Group Contents Pane: Discover command error: rc=" + cmd.ReturnCode());
      }
    }
  } // End DiscoverObjectsMenuListener class


  class LicenseUpdateCmdListener implements CommandCompleteListener
  {
    private boolean ivGranting;

    public LicenseUpdateCmdListener(boolean grant)
    {
      ivGranting = grant;
    }

    public void CommandComplete(Command cmd)
    {
      if( cmd instanceof TWGSetAttributeCommand )
      {
        TWGSetAttributeCommand sacmd = (TWGSetAttributeCommand)cmd;
        TWGMainGUI gui = (TWGMainGUI)getView().getController();

        gui.stopStatusIndicator();  // This was started before the command was sent

        // Counts objects whose first attribute was not set successfully. A failure dialog appears
        // only for grant requests, and only when the return code is non-zero or any object failed.
        int failed = 0;
        for (int i=0; i < sacmd.getObjectIDCount(); i++)
        {
          if (!sacmd.getAttributeSetSuccess(sacmd.getObjectID(i), sacmd.getAttributeID(0)))
            ++failed;
        }

        if (TWGRas.isTraceCONSOLE)
          TWGRas.debug(1, "Grant license request failed.");

        if ((cmd.ReturnCode() != 0) || (failed > 0))
        {
          if( ivGranting )
          {
            SwingUtilities.invokeLater(new showOptionPane(gui.getFrame(),
              NLSUtilities.getNLSString(ivViewResourcesBundleName,
                ivViewResources, "TWGGrantLicenseFailure"),
              NLSUtilities.getNLSString(ivViewResourcesBundleName,
                ivViewResources, "TWGLicenseErrorTitle"), 0));
          }
        }
      }
    }
  }

  class DistributedConsoleLaunchCmdListener implements CommandCompleteListener
  {
    public DistributedConsoleLaunchCmdListener()
    {
    }

    /**
     * Starts a new console process when the attribute came back as a non-empty string array (value
     * type 1). The arguments are the start command, the first IP host, and the two logon info
     * values. Any failure along the way shows the "SourceDoesNotSupportTask" error.
     */
    public void CommandComplete(Command cmd)
    {
      boolean launchOk = false;

      if (cmd instanceof TWGGetAttributeCommand &&
          cmd.ReturnCode() == 0 &&
          cmd.NumOutputParms() > 0)
      {
        TWGGetAttributeCommand gacmd = (TWGGetAttributeCommand)cmd;
        DataValue value = gacmd.getAttributeValue(gacmd.getObjectID(0),
          gacmd.getAttributeID(0));
        if (value != null && value.getDataValueType()==1
             && ((TWGStringArray)value).getLength() > 0)
        {
          String [] newcmd = { TWGEnvironment.getStartConsoleCommand(), ((TWGStringArray)value).getValueAt(0),
              TWGMainGUI.getMainViewPlugIn().getLogonInfo(true), TWGMainGUI.getMainViewPlugIn().getLogonInfo(false) };

          try
          {
            Runtime.getRuntime().exec(newcmd);
            launchOk = true;
          }
          catch (IOException e)
          {
            TWGRas.error(1, "Exception starting console task in new JVM", e);
          }
        }
      }
      if (!launchOk)
        TWGConsoleUtilities.dragTaskError("SourceDoesNotSupportTask");
    }
  }

  // ChangeStatusMenuListener
  class ChangeStatusMenuListener implements ActionListener, CommandCompleteListener
  {
    LongValueSet objs;

    public ChangeStatusMenuListener(LongValueSet objs)
    {
      this.objs = objs;
    }

    /**
     * The checkbox state after the click decides whether the status is set or cleared. Clear All
     * is recognised by its label text and not by its action command lookup.
     */
    public void actionPerformed(ActionEvent evt)
    {
      TWGSortedCBMenuItem mi = (TWGSortedCBMenuItem)evt.getSource();
      TWGConManagedObjectStatusGroup.StatusDefinition sd;
      TWGConManagedObjectStatusGroup sg =
        TWGConManagedObjectStatusGroup.findStatusGroup("Generic");

      sd  = sg.getStatusDefinitionByID(evt.getActionCommand());

      boolean do_set = false;

      if (mi.getState())
        do_set = true;

      String clearAllStr =
        NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGStatusMenuClearAll");
      if (clearAllStr.equals(mi.getText()))
      {
        if (TWGRas.isTraceCONSOLE)
          TWGRas.debug(1, "Issue clear all status settings command");
        if (sg != null)
        {
          // Clear All recomputes the shared states at click time and clears only those held by
          // every object, sending nothing when there are none.
          StringValueSet [] svsa = getStatusStateArrays(objs, sg);
          if (svsa[1].Length() > 0)
          {
            SetClearMOStatusCmd cmd = new SetClearMOStatusCmd("Generic", svsa[1].GetValues(),
              objs, false, 3);
            cmd.setCommandCompleteListener(this);      
      
            TWGMainGUI gui = (TWGMainGUI)getView().getController();
      
            try
            {
              TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
            }
            catch (ServiceNodeException snx)
            {
      	      TWGRas.error(1, "Group Contents Pane: TWGStartFullDiscoverCommand error", snx);
              gui.showServiceNodeClosedDialog();
            }
            catch (InterruptedException ix)
            {
      	      TWGRas.error(1, "Group Contents Pane: TWGStartFullDiscoverCommand error", ix);
            }
          }
        }
      }
      else
      {
        SetClearMOStatusCmd cmd = new SetClearMOStatusCmd(
          "Generic", sd.getStatusDefinitionID(),
          objs, do_set, 3);
        cmd.setCommandCompleteListener(this);      
  
        TWGMainGUI gui = (TWGMainGUI)getView().getController();
  
        try
        {
          TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException snx)
        {
          TWGRas.error(1, "Group Contents Pane: TWGStartFullDiscoverCommand error", snx);
          gui.showServiceNodeClosedDialog();
        }
        catch (InterruptedException ix)
        {
          TWGRas.error(1, "Group Contents Pane: TWGStartFullDiscoverCommand error", ix);
        }
      }
    } // End actionPerformed()

    public void CommandComplete(Command cmd)
    {
      if ( (cmd instanceof SetClearMOStatusCmd) && (cmd.ReturnCode() != 0) )
      {
        TWGRas.error( 1, "Group Contents Pane: Set/Clear status command error: rc=" + cmd.ReturnCode());
      }
    }
  } // End ChangeStatusMenuListener class


  /**
   * Wraps a message dialog as a Runnable so that results reported from command callbacks are shown
   * on the Swing event thread.
   */
  private static class showOptionPane implements Runnable
  {
    JFrame f;
    String message;
    String title;
    int opt;

    showOptionPane(JFrame frame, String msg, String msgtitle, int option)
    {
      f = frame;
      message = msg;
      title = msgtitle;
      opt = option;
    }

    public void run()
    {
      TWGOptionPane.showMessageDialog(f, message, title, opt);
    }
  }

  private static class RunShowPopupMenu implements Runnable
  {
    UFTreeListViewEvent evt = null;
    TWGObjectListener objectListener = null;

    RunShowPopupMenu(TWGObjectListener ol, UFTreeListViewEvent e)
    {
      objectListener = ol;
      evt = e;
    }

    public void run()
    {
      objectListener.handlePopupItem(evt, true);
    }
  }

  /**
   * Shows the menu only if all three views still allow refresh and the target component is
   * visible; otherwise the menu is dropped without being shown.
   */
  private class RunDisplayPopup implements Runnable
  {
    JPopupMenu popup = null;
    UFTreeListView tlv = null;
    int x = -1;
    int y = -1;

    RunDisplayPopup(JPopupMenu p, UFTreeListView v, int tx, int ty)
    {
      popup = p;
      tlv = v;
      x = tx;
      y = ty;
    }

    public void run()
    {
      if ( ivView.getObjectsView().isRefreshEnabled() &&
           ivView.getGroupsView().isRefreshEnabled() &&
           ivView.getTasksView().isRefreshEnabled() &&
           tlv != null && tlv.isVisible() )
        popup.show(tlv, x, y);
    }
  }
  
  /**
   * Radio-style arrange item that carries a subtask, so actionPerformed treats it like any other
   * subtask item. The first constructor builds details-column items with the sort-by-state
   * subtask; the second copies the text, weight and subtask of an existing item and leaves the
   * column at 0.
   */
  private class ColumnMenuItem extends TWGSortedRBMenuItem implements TWGSubtaskMenuItem
  {
    public ColumnMenuItem(String name, int weight, int column, boolean ascending)
    {
      super(name, weight);
      this.subtask = TWGConTask.getTask(guiTaskID).getSubtask(
          "TWGManagedObjArrangeByState");
      this.column = column;
      this.ascending = ascending;
      addActionListener(TWGObjectListener.this);
    }
    
    public ColumnMenuItem(TWGSortedMenuItem smi)
    {
      super(smi.getText(), smi.getSortingWeight());
      this.subtask = smi.getItemSubtask();
      addActionListener(TWGObjectListener.this);
    }
    
    private TWGSubtask subtask = null;

    /**
     * Returns the associated Subtask object
     * 
     * @return Subtask    associated Subtask object
     */
    public TWGSubtask getItemSubtask()
    {
      return this.subtask;
    }

    /**
     * Sets the associated subtask
     * 
     * @param subtask the associated subtask
     */
    public void setItemSubtask(TWGSubtask subtask)
    {
      this.subtask = subtask;
    }
    
    /**
     * Column 0 means the item uses the standard name or status sort, not a details column.
     */
    private int column = 0;
    boolean ascending;
    
    /**
     * @return The column index this item sorts by.
     */
    public int getColumn()
    {
      return column;
    }
    
    /**
     * @return The ascending.
     */
    public boolean isAscending()
    {
      return ascending;
    }
  }

  private TriPanelView ivView = null;
  /**
   * Written by handlePopupItem and read by actionPerformed, so menu actions always apply to the
   * node of the most recent popup request.
   */
  private TriPanelObject ivPopTarget = null;
  private TWGMainGUI ivMainGUI = null;
  /**
   * Bundle names used both for loading the bundles and for NLSUtilities lookups.
   */
  private String ivGeneralResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle ivGeneralResources = null;
  private String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle ivViewResources = null;
}
