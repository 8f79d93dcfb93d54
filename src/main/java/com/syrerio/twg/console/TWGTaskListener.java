package com.syrerio.twg.console;

import com.syrerio.twg.engine.ChangeTaskCategoryCmd;
import com.syrerio.twg.engine.DeleteTaskCategoryCmd;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.tree.TreePath;

/**
 *  A listener targeted specifically for task/task object pane functionality.
 */
public class TWGTaskListener
      implements UFTreeListViewListener, ActionListener
{

   /**
    *  Constructor for the TWGTaskListener object
    *
    *@param  container  Description of Parameter
    */
   public TWGTaskListener(TriPanelView container)
   {
      ivView = container;
      ivViewResources = ResourceBundle.getBundle(ivViewResourcesBundleName);
   }
   /**
    *  Gets the view attribute of the TWGTaskListener object
    *
    *@return    The view value
    */
   public TriPanelView getView()
   {
      return ivView;
   }

   // Specific listener methods

   /**
    *  Description of the Method
    *
    *@param  evt  Description of Parameter
    */
   public void ufTreeListViewEvent(UFTreeListViewEvent evt)
   {
      switch ((int) evt.getType())
      {
      case UFTreeListViewEvent.TLVE_SELECT_ITEM:
         if (TWGRas.isTraceCONSOLE)
         {
            TWGRas.debug(1L, "Tasks Pane: select task");
         }
         handleSelectItem(evt);
         break;
      case UFTreeListViewEvent.TLVE_POPUP_ITEM:
         handlePopupItem(evt);
         break;
      case UFTreeListViewEvent.TLVE_OPEN_ITEM:
         if (TWGRas.isTraceCONSOLE)
         {
            TWGRas.debug(1L, "Tasks Pane: open event");
         }
         handleOpenItem(evt);
         break;
      case UFTreeListViewEvent.TLVE_DROP_OCCURRED:
         if (TWGRas.isTraceCONSOLE)
         {
            TWGRas.debug(1L, "Tasks Pane: drop occurred");
         }
         handleDropOccurred(evt);
         break;
      case UFTreeListViewEvent.TLVE_DRAG_STARTED:
         if (TWGRas.isTraceCONSOLE)
         {
            TWGRas.debug(1L, "Tasks Pane: drag started");
         }
         handleDragStarted(evt);
         break;
      default:
         // Do nothing for other events
      }
   }

   // Specific behavior for each event type

   /**
    *  Description of the Method
    *
    *@param  evt  Description of Parameter
    */
   private void handleSelectItem(UFTreeListViewEvent evt)
   {
      /*
       *  First, get the selected object's data
       */
      evt.getTopic();
   }

   /**
    *  Description of the Method
    *
    *@param  evt  Description of Parameter
    */
   private void handlePopupItem(UFTreeListViewEvent evt)
   {
      /*
       *  First, get the selected object's data
       */
      Object evtObject = evt.getTopic();
      ivPopTarget = (TriPanelObject) evtObject;
      /*
       *  then determine which type of class we're dealing with
       */
      TWGSortedPopupMenu popup = null;
      if (evtObject != null)
      {
         if (TWGRas.isTraceCONSOLE)
         {
            TWGRas.debug(1L, "Tasks Pane: invoke task popup");
         }
         /*
          *  we have a populated object; set up the task object popup
          */
         long objID = ((TriPanelObject) evtObject).getObjectID();
         IntValueSet selectedTasks = new IntValueSet();
         selectedTasks.InsertValue((int) objID);
         popup = createTaskObjectPopup(selectedTasks);
      }
      else
      {
         if (TWGRas.isTraceCONSOLE)
         {
            TWGRas.debug(1L, "Tasks Pane: invoke container popup");
         }
         /*
          *  Make sure we have clicked on an actual component
          */
         if (getView().getTasksView().getComponentAt(evt.getPoint()) != null)
         {
            /*
             *  we have a blank object; set up the container popup
            */
            popup = createContainerPopup();
         }
      }
      if (popup != null)
      {
         if (popup.getComponentCount() > 0)
         {
            /*
             *  separate the subtask entries in the popup menu
             */
            popup.separateMenuItems(200);
            /*
             *  only show the popup if all refreshes are enabled
             */
            if (getView().getObjectsView().isRefreshEnabled() && getView().getGroupsView().isRefreshEnabled() && getView().getTasksView().isRefreshEnabled())
            {
               popup.show(getView().getTasksView(), evt.getPoint().x, evt.getPoint().y);
            }
         }
      }
   }

   /**
    *  Description of the Method
    *
    *@param  evt  Description of Parameter
    */
   private void handleOpenItem(UFTreeListViewEvent evt)
   {
      Object evtObject = evt.getTopic();
      if (evtObject != null)
      {
         long toid = ((TriPanelObject) evtObject).getObjectID();
         performOpen(toid);
      }
   }

   /**
    *  Used for dragging objects OUT of this icon pane.
    *
    *@param  evt  Description of Parameter
    */
   private void handleDragStarted(UFTreeListViewEvent evt)
   {
   }

   /**
    *  Used for dropping objects INTO this icon pane.
    *
    *@param  evt  Description of Parameter
    */
   private void handleDropOccurred(UFTreeListViewEvent evt)
   {
      /*
       *  Get the dropped object's data
       */
      Object evtObject = evt.getTopic();
      TWGDragInfo dragInfo = (TWGDragInfo) evtObject;
      /*
       *  Make sure we've got a valid object and that it's not being dragged from us
       */
      if (evtObject != null && dragInfo.dragSource != getView().getTasksView())
      {
         /*
          *  Now see whether we've dropped onto a node or over whitespace at the end of the container.
          *  we won't return the container's tri-panel object reflecting whitespace
          */
         TriPanelObject dropTPO = (TriPanelObject) getView().getTasksView().overNode(evt.getPoint(), false);
         if (dropTPO != null)
         {
            if (TWGRas.isTraceCONSOLE)
            {
               TWGRas.debug(1L, "Drop occurred on " + dropTPO.getCaption());
            }
            /*
             *  Now make sure this is a data object that we're dealing with.
             *  We can accept only LongValueSets; anything else isn't important to us
             */
            if (dragInfo.dataObject instanceof LongValueSet)
            {
               LongValueSet sourceIDs = (LongValueSet) ((TWGDragInfo) evtObject).dataObject;
               /*
                *  Firstly, advanced filter handling.
                *  If we're running into a TWGConFilter, we will get its set of members and
                *  ignore the TWGConFilter, since we can't do anything with it.
                */
               LongValueSet filterIDs = null;
               TWGConObject sObj = TWGConObject.FindObject(sourceIDs.GetValue(0));
               if (sObj instanceof TWGConFilter)
               {
                  /*
                   *  if we get here, we're testing with a filter.  substitute its membership
                   *  for the set we pass along, and fill in the filter variable
                   */
                  filterIDs = sourceIDs;
                  sourceIDs = ((TWGMainGUI) getView().getController()).getFilterMembers(filterIDs.GetValue(0));
               }
               /*
                *  Make sure we're dragging a manageable object (managed object or filter (filter tested above))
                */
               if (sObj instanceof TWGConFilter || sObj instanceof TWGConManagedObject)
               {
                  /*
                   *  Get the tri-panel object's topic (it's the con object)
                   */
                  long taskID = dropTPO.getObjectID();
                  TWGConObject tObj = TWGConObject.FindObject(taskID);
                  /*
                   *  Make sure our task is a valid one (not some return code etc.)
                   */
                  if (tObj instanceof TWGConTask)
                  {
                     LongValueSet taskIDs = new LongValueSet();
                     taskIDs.InsertValue(taskID);
                     TWGConsoleUtilities.handleDragDropTask(sourceIDs, filterIDs, taskIDs, getView().getTasksView(), evt.getPoint());
                  }
                  /*
                   *  we may have a task category.  if the executing task is set,
                   *  invoke that.  if not, report that the drag isn't supported.
                  */
                  else if (tObj instanceof TWGConTaskCategory)
                  {
                     TWGConTaskCategory cat = (TWGConTaskCategory) tObj;
                     long coidtoid = cat.getExecutableTaskID();
                     if (coidtoid != -1)
                     {
                        LongValueSet taskIDs = new LongValueSet();
                        taskIDs.InsertValue(coidtoid);
                        TWGConsoleUtilities.handleDragDropTask(sourceIDs, filterIDs, taskIDs, getView().getTasksView(), evt.getPoint());
                     }
                     else
                     {
                        TWGConsoleUtilities.dragTaskError("ObjectDoesNotSupportDrag");
                     }
                  }
               }
               else
               {
                  TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnTask");
               }
            }
            else
            {
               TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnTask");
            }
         }
         else
         {
            if (TWGRas.isTraceCONSOLE)
            {
               TWGRas.debug(1L, "Drop over whitespace at " + evt.getPoint());
            }
         }
      }
   }

   /**
    *  Description of the Method
    *
    *@param  evt  Description of Parameter
    */
   public void actionPerformed(ActionEvent evt)
   {
      /*
       *  Handle all the various types of buttons, popups, etc.
       */
      Object src = evt.getSource();
      long toid = -1;
      if (ivPopTarget != null)
      {
         toid = ivPopTarget.getObjectID();
      }
      if (src instanceof JMenuItem && src instanceof TWGSubtaskMenuItem)
      {
         TWGSubtask stsk = ((TWGSubtaskMenuItem) src).getItemSubtask();
         /**********************************************************
          *  Handle subtasks aimed directly at the GUI console task
          *
          *  we can't test on a getName() since different languages
          *  will have various strings.  use getID() instead, which
          *  is valid under all circumstances.
          **********************************************************/
         if (stsk.getConTask().getID().equals(guiTaskID) && !stsk.isNewCategoryTask())
         {
            /*
             *  View handling
            */
            if ((evt.getActionCommand()).equals("TWGTaskViewList"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: change view to list");
               }
               getView().useListForTasks();
            }
            else if ((evt.getActionCommand()).equals("TWGTaskViewTree"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: change view to tree");
               }
               getView().useTreeForTasks();
            }
            else if ((evt.getActionCommand()).equals("TWGTaskViewLargeIcons"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: change view to large icons");
               }
               getView().useLargeIconsForTasks();
            }
            else if ((evt.getActionCommand()).equals("TWGTaskViewSmallIcons"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: change view to small icons");
               }
               getView().useSmallIconsForTasks();
               /*
                *  Arrange handling
               */
            }
            else if (stsk.getID().equals("TWGTaskExpandView"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: expand all nodes in view");
               }
               getView().getTasksView().expandAll();
            }
            else if (stsk.getID().equals("TWGTaskCollapseView"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: collapse all nodes in view");
               }
               getView().getTasksView().collapseAll();
            }
            else if (stsk.getID().equals("TWGTaskArrangeByNameAsc"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: sort by name, ascending");
               }
               getView().getTasksView().setAsSorted(UFTreeListView.SORT_ASCENDING);
               /*
                *  now resort and repopulate the task pane
               */
               ((TWGMainGUI) getView().getController()).rePopulateTasks();
            }
            else if (stsk.getID().equals("TWGTaskArrangeByNameDesc"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: sort by name, descending");
               }
               getView().getTasksView().setAsSorted(UFTreeListView.SORT_DESCENDING);
               /*
                *  now resort and repopulate the task pane
               */
               ((TWGMainGUI) getView().getController()).rePopulateTasks();
            }
            else if (stsk.getID().equals("TWGTaskArrangeByType"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: sort tasks by id");
               }
               getView().getTasksView().setAsSorted(UFTreeListView.NO_SORT);
               /*
                *  now resort and repopulate the task pane
               */
               ((TWGMainGUI) getView().getController()).rePopulateTasks();
               /*
                *  Task special cases
               */
            }
            else if ((evt.getActionCommand()).equals("TWGTaskOpenObject"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: open task request");
               }
               if (toid > 0)
               {
                  performOpen(toid);
               }
            }
            else if ((evt.getActionCommand()).equals("TWGTaskCategoryOpenObject"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: open task request");
               }
               if (toid > 0)
               {
                  performOpen(toid);
               }
            }
            else if (stsk.getID().equals("TWGFindTaskObject"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Tasks Pane: find task request");
               }
               TWGMainGUI gui = (TWGMainGUI) ivView.getController();
               ivView.getTasksView().findLabeledObject(gui.getFrame(), NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "FindDialogTitle"), gui.getGUIAttributes().getFindParameters());
               /*
                *  Handle all the TWGTaskCategory operations here
               */
            }
            else if (stsk.getID().equals("TWGTaskCategoryEditObject"))
            {
               if (TWGRas.isTraceCONSOLE)
               {
                  TWGRas.debug(1L, "Task Pane: edit task category");
               }
               if (toid > 0)
               {
                  TWGConTaskCategory obj = (TWGConTaskCategory) TWGConObject.FindObject(toid);
                  int baseID = obj.getBaseTaskID();
                  openTaskCategoryEditor(baseID, toid);
               }
            }
            else if (stsk.getID().equals("TWGTaskCategoryRenameObject"))
            {
               if (toid > 0)
               {
                  if (TWGRas.isTraceCONSOLE)
                  {
                     TWGRas.debug(1L, "Task Pane: rename task category");
                  }
                  TWGConTaskCategory obj = (TWGConTaskCategory) TWGConObject.FindObject(toid);
                  String originalName = obj.getName();
                  String newName = TWGOptionPane.showInputDialog(((TWGMainGUI) ivView.getController()).getFrame(), NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "RenameCatDialogPrompt"), NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "RenameCatDialogTitle"), 1, null, null, originalName, null, null);
                  if (newName != null && !newName.equals("") && !newName.equals(originalName))
                  {
                     renameCategory(toid, newName);
                  }
               }
            }
            else if (stsk.getID().equals("TWGTaskCategoryProperties"))
            {
               if (toid > 0)
               {
                  if (TWGRas.isTraceCONSOLE)
                  {
                     TWGRas.debug(1L, "Task Pane: edit task category access");
                  }
                  TWGCategoryAccessWindow caw = new TWGCategoryAccessWindow((TWGMainGUI)ivView.getController(), toid);
                  caw.setVisible(true);
               }
            }
            else if (stsk.getID().equals("TWGTaskCategoryDeleteObject"))
            {
               if (toid > 0)
               {
                  if (TWGRas.isTraceCONSOLE)
                  {
                     TWGRas.debug(1L, "Task Pane: delete task category");
                  }
                  TWGMainGUI gui = (TWGMainGUI)ivView.getController();
                  if (gui.getGUIAttributes().isDeletePromptingSet(2))
                  {
                     LongValueSet lvs = new LongValueSet(1);
                     lvs.InsertValue(toid);
                     if (!TWGVerifyDeleteDialog.showConfirmDialog(gui.getFrame(), lvs, null, NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGConfirmOnTaskCategoryDeletePrompt"), NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGConfirmDeleteTitle")))
                     {
                        return;
                     }
                  }
                  deleteCategory(toid);
               }
            }
         }
         /********************************************************************************************************************************
          *  Handle all ordinary operations here.
          ********************************************************************************************************************************/
         else
         {
            if (toid > 0)
            {
               /*
                *  The subtask is newTaskCategory
               */
               if (stsk.isNewCategoryTask())
               {
                  if (TWGRas.isTraceCONSOLE)
                  {
                     TWGRas.debug(1L, "Task Pane: create task category");
                  }
                  openTaskCategoryEditor(toid, 0L);
                  /*
                   *  All other cases - launch the subtask.
                  */
               }
               else
               {
                  ((TWGMainGUI) getView().getController()).launchTask(stsk, null, null, null);
               }
            }
         }
      }
   }

   // Popup menu construction goes here

   /**
    *  Creates a popup menu to be used when an object or a task is selected.
    *
    *@param  selectedTasks  IDs of the selected tasks
    *@return    A correctly set of popup menus.
    */
   public TWGSortedPopupMenu createTaskObjectPopup(IntValueSet selectedTasks)
   {
      TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();
      TWGConTask gto = TWGConTask.getTask(guiTaskID);
      /*
       *  Create the main task popup...
       */
      long tid = selectedTasks.GetValue(0);
      TWGConObject tco = TWGConObject.FindObject(tid);
      if (tco instanceof TWGConTask)
      {
         /*
          *  if this is a task...
          */
         if (((TWGConTask) tco).isDisabled() == false)
         {
            Vector vst = (Vector) gto.getTaskIconSubtasks().clone();
            /*
             *  remove openable subtask special cases as necessary; ugly, but necessary ;-(
             */
            TWGSubtask subtask = ((TWGConTask) tco).getDoubleClickSubtask();
            if (subtask == null ||
                (TWGConUser.getCurrent().isGroupLimited() && subtask.isTargeted() && subtask.isDoubleClick()))
            {
               vst.removeElement(gto.getSubtask("TWGTaskOpenObject"));
            }
            /*
             *  Put the subtasks into the popup
             */
            TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, guiTaskID, 1, this);
            /*
             *  add all tasks in the set
             */
            addTaskMenus(sPop, selectedTasks, this);
         }
      }
      else
      {
         if (tco instanceof TWGConTaskCategory)
         {
            TWGConTaskCategory tc = (TWGConTaskCategory) tco;
            Vector vst = createTaskCategoryPopup(tc);
            TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, guiTaskID, 1, this);
         }
      }

	  /* occasionally, we end up with two openObject subtasks.  filter these. */
	  if ((sPop.getComponentCount() > 1) &&
		  (sPop.getComponent(0) instanceof TWGSubtaskMenuItem) &&
		  (sPop.getComponent(1) instanceof TWGSubtaskMenuItem) &&
		  (((TWGSubtaskMenuItem) sPop.getComponent(0)).getItemSubtask().isDoubleClick() &&
		   ((TWGSubtaskMenuItem) sPop.getComponent(1)).getItemSubtask().isDoubleClick()))
	  {
		  // figure out which one to kill, the non-Open subtask should prevail
		  String openString = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGOpenObject");
		  if (((TWGSubtaskMenuItem) sPop.getComponent(1)).getItemSubtask().getName().equals(openString))
			  sPop.remove(1);
		  else
			  sPop.remove(0);
	  }
      return sPop;
   }

   /**
    *  Returns a vector of items in the popup menu that will be displayed if this
    *  task category is selected.
    *
    *@param  taskCat  Description of Parameter
    *@return          the subtasks for the popup menu
    */
   static public Vector createTaskCategoryPopup(TWGConTaskCategory taskCat)
   {
      TWGConTask gto = TWGConTask.getTask(guiTaskID);
      Vector vst = (Vector) gto.getTaskCategoryIconSubtasks().clone();
      /*
       *  remove unavailable or invalid subtask special cases as necessary; ugly, but necessary ;-(
       */
      if (!taskCat.isConsoleDeletable())
      {
         vst.removeElement(gto.getSubtask("TWGTaskCategoryDeleteObject"));
      }
      if (!taskCat.isConsoleEditable())
      {
         vst.removeElement(gto.getSubtask("TWGTaskCategoryEditObject"));
         vst.removeElement(gto.getSubtask("TWGTaskCategoryRenameObject"));
      }
      /*
       *  remove the access command if we can't modify the category
       *  (also remove for the default category)
      */
      if (taskCat.isDefault() || !TWGConUser.currentHasPrivilege("engine.modifyCatAccess"))
      {
         vst.removeElement(gto.getSubtask("TWGTaskCategoryProperties"));
      }
      if (taskCat.isDefault())
      {
         vst.removeElement(gto.getSubtask("TWGTaskCategoryOpenObject"));
      }
      /*
       *  Custom, user-created task category
       */
      else
      {
         long coidtoid = taskCat.getExecutableTaskID();
         int menumode = taskCat.getExecutableTaskMenuMode();
         /*
          *  the category's valid, so now we'll modify its menu based on attached task
          *  if that property is set.
         */
         if (coidtoid > 0 && (menumode != 2))
         {
            TWGConObject catexetco = TWGConObject.FindObject(coidtoid);
            if (catexetco instanceof TWGConTask)
            {
               /*
                *  ID set of the linked task
                */
               IntValueSet catTasks = new IntValueSet();
               catTasks.InsertValue((int) coidtoid);
               TWGConTask catexetask = (TWGConTask) catexetco;
               if (catexetask.isDisabled() == false)
               {
                  Vector tvst = (Vector) catexetask.getTaskIconSubtasks().clone();
                  TWGSubtask opensubtask = null;
                  /*
                   *  Remove openable subtask special cases as necessary; ugly, but necessary ;-(
                   *  step 1: does our target have an open subtask?
                  */
                  TWGSubtask subtask = catexetask.getDoubleClickSubtask();
                  if (!(subtask == null ||
                      (TWGConUser.getCurrent().isGroupLimited() && subtask.isTargeted() && subtask.isDoubleClick())))
                  {
                     /*
                      *  step 2: add the openObject subtask for the target
                     */
                     if (menumode == 3)
                     {
                        opensubtask = gto.getSubtask("TWGTaskCategoryOpenObject");
                        tvst.addElement(opensubtask);
                     }
                  }
                  /*
                   *  use only the linked task's subtasks, or add them to the category's
                  */
                  if (menumode == 3)
                  {
                     vst.removeAllElements();
                     vst = tvst;
                  }
                  else
                  {
                     /*
                      *  Nope, add the task's icon subtasks to the category's
                     */
                     for (int i = 0; i < tvst.size(); i++)
                     {
                        vst.add(tvst.elementAt(i));
                     }
                  }
               }
            }
         }
         /*
          *  We aren't specifying a target; show only the basic subtasks.
         */
         else
         {
            vst.removeElement(gto.getSubtask("TWGTaskCategoryOpenObject"));
            /*
             *  and throw an open event onto the pile we use for everything else
            */
            vst.addElement(gto.getSubtask("TWGTaskOpenObject"));
         }
      }
      return vst;
   }

   /**
    *  Creates a popup menu to be used whenever the background space in a node
    *  container is clicked on with the right mouse button.
    *
    *@return    A correctly set of popup menus.
    */
   public TWGSortedPopupMenu createContainerPopup()
   {
      TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();
      TWGConTask.getTask(guiTaskID);
      /*
       *  Popup for the empty whitespace in the pane
       */
      Vector vst = TWGConTask.getTaskPaneSubtasks();
      TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst, guiTaskID, 0, this);
      return sPop;
   }

   /**
    *  Add each subtask associated with each selected task object to the given menu.
    *
    *@param  spm          popup menu to add menu items to
    *@param  taskSet      Description of Parameter
    *@param  al           object that should be notified when an item is clicked
    */
   public void addTaskMenus(TWGSortedPopupMenu spm,
                            IntValueSet taskSet,
                            ActionListener al)
   {
      /*
       *  for as many objects as are selected, get each of their task subtasks
      */
      int toCount = taskSet.Length();
      for (int i = 0; i < toCount; i++)
      {
         TWGConTask to = (TWGConTask) TWGConObject.FindObject(taskSet.GetValue(i));
         String taskID = to.getID();
         Vector vst = to.getTaskIconSubtasks();
         TWGConsoleUtilities.parseSubtasksForMenus(spm, vst, taskID, 0, al);
      }
   }

   // Open the task category editor; a tcoid of 0 creates a new category
   public void openTaskCategoryEditor(long baseTaskID, long tcoid)
   {
      TWGMainGUI gui = (TWGMainGUI) ivView.getController();
      try
      {
         TWGTaskCategoryEditor tce;
         if (tcoid == 0L)
         {
            tce = new TWGTaskCategoryEditor(gui, NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TaskCategoryEditorTitle"), baseTaskID);
         }
         else
         {
            tce = new TWGTaskCategoryEditor(gui, NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TaskCategoryEditorTitle"), baseTaskID, tcoid);
         }
         tce.addToMainConsole(2);
         UFTreeListView tlv = getView().getTasksView();
         /*
          *  if we're in tree mode, find the category the new category is contained within
         */
         if (tlv.getView() == UFTreeListView.TREE_VIEW)
         {
            long cid = gui.getAllCategoryIDForTask(baseTaskID);
            // a task without a default category holds its categories itself
            TriPanelObject node = gui.findTaskNode((cid != 0) ? cid : baseTaskID);
            tlv.expandNode(node);
            int childCount = node.getChildCount();
            int r = tlv.getRowForPath(new TreePath(node.getPath()));
            if (childCount > 5)
            {
               r += 5;
            }
            else
            {
               r += childCount;
            }
            tlv.scrollRowToVisible(r);
         }
      }
      catch (IllegalStateException ise)
      {
      }
   }

   // Do a find and then a double-click

   /**
    *  Description of the Method
    *
    *@param  toid  Description of Parameter
    */
   private void performOpen(long toid)
   {
      TWGConObject cobj = TWGConObject.FindObject(toid);
      if (cobj instanceof TWGConTaskCategory)
      {
         TWGConTaskCategory cat = (TWGConTaskCategory) cobj;
         /*
          *  Don't throw any event if we've selected the default category
         */
         if (!(cat.isDefault()))
         {
            int menumode = cat.getExecutableTaskMenuMode();
            if (menumode == 2)
            {
               if (cat.isConsoleEditable())
               {
                  int baseID = cat.getBaseTaskID();
                  openTaskCategoryEditor(baseID, toid);
               }
            }
            else
            {
               /*
                *  it's a categorized task.  Check whether it has a valid open subtask,
                *  then open
               */
               long coidtoid = cat.getExecutableTaskID();
               TWGConTask object = (TWGConTask) TWGConObject.FindObject(coidtoid);
               TWGSubtask subTask = (object != null) ? object.getDoubleClickSubtask() : null;
               if (subTask != null && !object.isDisabledSubtask(subTask.getID()))
               {
                  ((TWGMainGUI) getView().getController()).launchTask(subTask, null, null, null);
               }
            }
         }
      }
      else
      {
         /*
          *  still need a double click subtask, but it's not assigned to a category.
          *  check for valid open subtask, then open
         */
         TWGConTask object = (TWGConTask) cobj;
         TWGSubtask subTask = object.getDoubleClickSubtask();
         if (subTask != null && !object.isDisabledSubtask(subTask.getID()))
         {
            ((TWGMainGUI) getView().getController()).launchTask(subTask, null, null, null);
         }
      }
   }

   // renameCategory
   public void renameCategory(long tcoid, String newName)
   {
      ChangeTaskCategoryCmd cmd = new ChangeTaskCategoryCmd(tcoid, newName);
      try
      {
         TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
      }
      catch (ServiceNodeException snx)
      {
         TWGRas.error(1L, "ChangeTaskCategoryCmd error while renaming category", snx);
         ((TWGMainGUI) ivView.getController()).showServiceNodeClosedDialog();
      }
      catch (InterruptedException ix)
      {
         TWGRas.error(1L, "ChangeTaskCategoryCmd error while renaming category", ix);
      }
   }

   // deleteCategory
   public void deleteCategory(long tcoid)
   {
      DeleteTaskCategoryCmd cmd = new DeleteTaskCategoryCmd(tcoid);
      try
      {
         TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
      }
      catch (ServiceNodeException snx)
      {
         TWGRas.error(1L, "DeleteTaskCategoryCmd error while deleting category", snx);
         ((TWGMainGUI) ivView.getController()).showServiceNodeClosedDialog();
      }
      catch (InterruptedException ix)
      {
         TWGRas.error(1L, "DeleteTaskCategoryCmd error while deleting category", ix);
      }
   }

   // Member variables

   // Reference to the view
   private TriPanelView ivView = null;

   // Selected target for popup tasks
   private TriPanelObject ivPopTarget = null;

   // Resource bundle for string externalization
   private String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
   private ResourceBundle ivViewResources = null;

   // GUI console task ID for selecting appropriate subtasks
   private static final String guiTaskID = "Tivoli|MainGUIConsole";
}
