package com.syrerio.twg.console;

import com.syrerio.console.TivoliConsole;
import com.syrerio.twg.engine.ActDeactContentInfoCmd;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class TWGMainGUI extends TriPanelGUI implements TWGConObjectListener, CommandCompleteListener, WindowAttributeListener, DirectorLookAndFeelChangeListener {
   private TivoliConsole ivConsole = null;
   private TWGMainViewPlugIn ivPlugin = null;
   private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
   private ResourceBundle ivViewResources = null; // view resources
   private TWGToolbarHandler ivToolbarHandler = null; // toolbar
   private long ivActiveFilter = 0; // currently active filter
   private long ivActiveGroupCategory = 0; // currently active category
   private boolean ivGroupCatSelected = false; // category is selected
   private LongValueSet ivAllTasks = null;
   private LongKeyTable ivAllTaskNodes = null;
   private LongValueSet ivAllTBTasks = null;
   private LongKeyTable ivAllManagedFilterNodes = null; // managed filter nodes and their objectids
   private LongValueSet ivAllTaskCategories = null;
   private LongKeyTable ivAllTaskCatNodes = null;
   private LongValueSet ivCreatedTasks = null; // tasks created since listing task
   private LongValueSet ivCreatedTBTasks = null; // created tasks that are in the toolbar
   private LongValueSet ivCreatedTaskCategories = null; // task categories created since listing
                                                 // task
   private LongValueSet ivDeletedTasks = null; // tasks deleted since listing task
   private LongValueSet ivDeletedTBTasks = null; // deleted tasks that are in the toolbar
   private LongValueSet ivDeletedTaskCategories = null; // task categories deleted since
                                                 // listing task
   private LongValueSet ivModifiedTaskCategories = null; // task categories modified since listing
                                                  // task
   private LongValueSet ivModifiedTasks = null; // task modified since listing task
   private LongKeyTable ivContentInfoStatus = null; // content info status for each Content
                                             // Info Bean

   public ImageIcon closedFolderImageS = TWGImages.getFolderClosed16Icon();
   public ImageIcon closedFolderImageL = TWGImages.getFolderClosed32Icon();
   public ImageIcon openFolderImageS = TWGImages.getFolderOpen16Icon();
   public ImageIcon openFolderImageL = TWGImages.getFolderOpen32Icon();

   class CurrentTO {
      public TriPanelObject tpo = null; // cotask in context
      public Vector tpoVector = null; // vector object for newly added nodes in context of
                                      // cotask tpo
      public long ptoid = 0; // parent cotask tpo
      public TriPanelObject allcat = null;

      public CurrentTO() {
      }

      public void addNewNode(TriPanelObject trip) {
         if (tpoVector == null) {
            tpoVector = new Vector();
         }
         tpoVector.addElement(trip);
      }

      public String toString() {
         return getClass().getName() + "[ TPO=" + tpo + ", parent=" + ptoid + " ]";
      }
   }

   class ContentInfoStatus {
      public long coid = 0; // active contentObjectID
      public boolean selected = false; // the bean is in focus and selected
      public LongKeyTable primaryObjects = null; // bean uses the primary Filter nodes it requested

      public ContentInfoStatus(long oid) {
         coid = oid;
      }

      public void addPrimaryObject(long oid, TriPanelObject object) {
         if (object != null) {
            if (primaryObjects == null) {
               primaryObjects = new LongKeyTable();
            }

            ArrayList al = (ArrayList) primaryObjects.FindObject(oid);
            if (al == null) {
               al = new ArrayList();
               primaryObjects.InsertObject(oid, al);
            }
            al.add(object);

         }

      }

      public String toString() {
         return getClass().getName() + "[ coid=" + coid + ", sel=" + selected + " ]";
      }

   }

   /**
    * Method to update the tasks and tasks categories
    */
   public void updateTasks() {
      if (ivConsole.isClosing()) {
         return;
      }

      if (!haveSnapIns()) {
         if (getSnapIns() > 0) {
            addSnapIns();
         }
      }

      boolean refreshTasks = false;
      ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TWGUpdatingTaskInfo"));
      UFTreeListView ttlv = ((TriPanelView) getView()).getTasksView();
      // All the pending change sets are applied while holding the task view's monitor, so another
      // thread that also synchronizes on the view cannot rebuild the tree halfway through a delta;
      // expansion and selection are saved first so they can be restored afterwards.
      synchronized (ttlv) // ensure non-preemptive sequence using TaskTreeListView
      {
         ttlv.saveExpansionSelectionInfo();
         // Deletions are applied before creations, so an ID that appears in both sets ends up
         // listed: its old node is removed and a new one is built in the create pass below.
         int count = ivDeletedTasks.Length();
         if (count > 0) {
            removeTasks(ivDeletedTasks.GetValues());
            for (int k = 0; k < count; k++) {
               long dtid = ivDeletedTasks.GetValue(k);
               CurrentTO cto = (CurrentTO) ivAllTaskNodes.FindObject(dtid);
               // The CurrentTO is cleared before it leaves the table, so any other holder of the
               // same object sees null nodes and does not add a stale child to them; this assumes
               // every deleted ID has an entry, since a missing one fails on a null cto.
               cto.tpo = null;
               cto.allcat = null;
               ivAllTaskNodes.RemoveObject(dtid);
            }
            ivAllTasks.DifferenceSet(ivDeletedTasks);
            refreshTasks = true;
         }

         count = ivDeletedTaskCategories.Length();
         if (count > 0) {
            removeTaskCategories(ivDeletedTaskCategories);
            ivAllTaskCategories.DifferenceSet(ivDeletedTaskCategories);
            refreshTasks = true;
         }

         // Tasks are populated before categories are added, because addTaskCategories looks up
         // base tasks and members in ivAllTaskNodes and skips any that are not there yet.
         count = ivCreatedTasks.Length();
         if (count > 0) {
            populateTasks(ivCreatedTasks);
            ivAllTasks.InsertSet(ivCreatedTasks);
            refreshTasks = true;
         }

         count = ivCreatedTaskCategories.Length();
         if (count > 0) {
            addTaskCategories(ivCreatedTaskCategories);
            ivAllTaskCategories.InsertSet(ivCreatedTaskCategories);
            refreshTasks = true;
         }

         count = ivModifiedTaskCategories.Length();
         if (count > 0) {
            modifyTaskCategories(ivModifiedTaskCategories);
            refreshTasks = true;
         }

         // The toolbar sets do not set refreshTasks, since buttons live on the console toolbars
         // and not in the task tree.
         count = ivCreatedTBTasks.Length();
         if (count > 0) {
            addToolbarTasks();
            ivAllTBTasks.InsertSet(ivCreatedTBTasks);
         }

         count = ivDeletedTBTasks.Length();
         if (count > 0) {
            removeToolbarTasks();
            ivAllTBTasks.DifferenceSet(ivDeletedTBTasks);
         }

         count = ivModifiedTasks.Length();

         if (count > 0) {
            // Only modified tasks that are still listed are updated; for example, if ivAllTasks is
            // {3,5,8} and ivModifiedTasks is {5,9}, only task 5 gets updateTaskState.
            LongValueSet tasks = LongValueSet.Intersect(ivAllTasks, ivModifiedTasks);
            if (tasks.Length() > 0) {
               // update the state of only the modified tasks that are currently listed
               for (int i = 0; i < tasks.Length(); i++) {
                  updateTaskState(tasks.GetValue(i));
               }
            }
         }
      }

      if (refreshTasks) {
         refreshTasksView();
      }
   }

   /**
    * Builds nodes in two passes, so a child can be attached to a parent that appears later in the
    * same set; a parent outside both this set and ivAllTaskNodes leaves the child unattached.
    */
   private void populateTasks(LongValueSet tasksToAdd) {
      if (tasksToAdd != null && tasksToAdd.Length() > 0) {
         Vector parentTPO = new Vector();
         int count = tasksToAdd.Length();
         ImageIcon taskImageS = null;
         ImageIcon taskImageL = null;

         // PASS 1 - Create cotask node
         for (int i = 0; i < count; i++) {
            long toid = tasksToAdd.GetValue(i);
            TWGConTask task = (TWGConTask) TWGConObject.FindObject(toid);
            taskImageS = task.getImage(2, !task.isDisabled());
            taskImageL = task.getImage(0, !task.isDisabled());

            CurrentTO cto = new CurrentTO();
            cto.tpo = new TriPanelObject(toid, task.getName(), taskImageS, taskImageL);
            cto.tpo.setEnabled(!task.isDisabled());

            TWGConTask parentTask = task.getParent();
            if (parentTask != null) {
               cto.ptoid = parentTask.ObjectID();
            }
            ivAllTaskNodes.InsertObject(toid, cto);
         }

         // PASS 2 - Add cotask to tree structure
         for (int j = 0; j < count; j++) {
            long toid = tasksToAdd.GetValue(j);
            CurrentTO cto = (CurrentTO) ivAllTaskNodes.FindObject(toid);
            if (cto != null) {
               // A ptoid of 0 means the task has no parent, so it is collected and added at the
               // top level in one addTasks call.
               if (cto.ptoid == 0) // top layer
               {
                  parentTPO.addElement(cto.tpo);
               }
               else {
                  CurrentTO pcto = (CurrentTO) ivAllTaskNodes.FindObject(cto.ptoid);
                  if (pcto != null) {
                     // A parent that owns a default ("all") category receives its children under
                     // that category node, not directly under its own node.
                     if (pcto.allcat != null) {
                        addTask(pcto.allcat, cto.tpo);
                     }
                     else if (pcto.tpo != null) {
                        addTask(pcto.tpo, cto.tpo);
                     }
                  }
               }
            }
         }
         addTasks(parentTPO);

         // update the menu now the tasks have changed
         ivPlugin.updateTasksMenu();
      }
   }

   /** Add the tasks categories to the DSC tree structure */
   private void addTaskCategories(LongValueSet tcats) {

      ImageIcon catOpenImgS = null;
      ImageIcon catOpenImgL = null;
      ImageIcon catClosedImgS = null;
      ImageIcon catClosedImgL = null;

      TriPanelObject bTPO = null;
      TriPanelObject newTPO = null;
      CurrentTO cto = null;
      CurrentTO pto = null;
      IntValueSet ivs = null;

      for (int i = 0; i < tcats.Length(); i++) {
         long coid = tcats.GetValue(i);
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         // Image indexes 0 to 3 are closed-small, open-small, closed-large and open-large, going
         // by the variables they are stored in; a null image falls back to the standard folder
         // icons.
         catClosedImgS = tcat.getCurrentImage(0);
         catOpenImgS = tcat.getCurrentImage(1);
         catClosedImgL = tcat.getCurrentImage(2);
         catOpenImgL = tcat.getCurrentImage(3);

         if (catOpenImgS == null) {
            catOpenImgS = openFolderImageS;
         }
         if (catOpenImgL == null) {
            catOpenImgL = openFolderImageL;
         }
         if (catClosedImgS == null) {
            catClosedImgS = closedFolderImageS;
         }
         if (catClosedImgL == null) {
            catClosedImgL = closedFolderImageL;
         }
         bTPO = new TriPanelObject(coid, tcat.getName(), catClosedImgS, catClosedImgL, catOpenImgS, catOpenImgL);
         ivAllTaskCatNodes.InsertObject(coid, bTPO);
      }

      for (int k = 0; k < tcats.Length(); k++) {
         long coid = tcats.GetValue(k);
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         bTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
         int baseID = tcat.getBaseTaskID();
         pto = (CurrentTO) ivAllTaskNodes.FindObject(baseID);
         // A default category collects every listed task whose parent is the base task, and its
         // node is kept from being dragged.
         if (tcat.isDefault()) {

            bTPO.setAsSource(false); // shouldn't drag
            if (pto != null) {
               pto.allcat = bTPO;
            }
            Enumeration e = ivAllTaskNodes.GetObjects();
            while (e.hasMoreElements()) {
               cto = (CurrentTO) e.nextElement();
               if (cto.ptoid == baseID) {
                  addTask(bTPO, cto.tpo);
               }
            }
         }
         else {
            ivs = tcat.getCategoryContents();
            for (int j = 0; j < ivs.Length(); j++) {
               int oid = ivs.GetValue(j);
               cto = (CurrentTO) ivAllTaskNodes.FindObject(oid);
               if (cto != null && cto.tpo != null && cto.ptoid == baseID) {
                  // A task shown inside an ordinary category is a clone, so the same task can sit
                  // in more than one category and still keep its original node under the base
                  // task.
                  newTPO = (TriPanelObject) cto.tpo.clone();
                  addTask(bTPO, newTPO);
               }
               else if (coid != oid) {
                  newTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(oid);
                  if (newTPO != null) {
                     removeTask(oid); // remove this category
                     addTask(bTPO, newTPO); // add as sub category
                  }
               }
            }
         }
         // A category that is still not anywhere in the tree is hung under its base task's node.
         if (pto != null && pto.tpo != null && findTaskNode(coid) == null) {
            addTask(pto.tpo, bTPO);
         }
      }
   }

   /** Remove the task categories from the DSC tree structure */
   private void removeTaskCategories(LongValueSet tcats) {

      for (int i = 0; i < tcats.Length(); i++) {
         long coid = tcats.GetValue(i);
         TriPanelObject tpo = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
         if (tpo != null) {
            // Children are detached before the category node is removed, so cloned task nodes and
            // sub-categories do not go with it; the loop after this one re-attaches sub-categories
            // that are left without a place.
            tpo.removeAllChildren();
            removeTask(coid);
            ivAllTaskCatNodes.RemoveObject(coid);
         }
      }

      // re-attach the remaining categories that are missing from the tree
      Enumeration e = ivAllTaskCatNodes.GetKeys();
      while (e.hasMoreElements()) {
         long coid = ((Long) e.nextElement()).longValue();
         TriPanelObject tpo = findTaskNode(coid);
         if (tpo == null) {
            TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);

            CurrentTO pcto = (CurrentTO) ivAllTaskNodes.FindObject(tcat.getBaseTaskID());
            tpo = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
            if (pcto != null && pcto.tpo != null && tpo != null) {
               addTask(pcto.tpo, tpo);
            }
         }
      }
   }

   /**
    * Reconciles each category's children with its current contents: for example, old {1,2,3} and
    * new {2,3,4} give delList {1} and addList {4}, while 2 and 3 stay where they are.
    */
   private void modifyTaskCategories(LongValueSet tcats) {

      for (int i = 0; i < tcats.Length(); i++) {
         long coid = tcats.GetValue(i);
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         int baseID = tcat.getBaseTaskID();

         updateTaskCategoryState(coid);
         TriPanelObject bTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
         if (bTPO != null) {
            LongValueSet oldMem = getTaskChildrenList(bTPO);
            LongValueSet newMem = new LongValueSet(tcat.getCategoryContents());

            if (!oldMem.equals(newMem)) {
               LongValueSet intersectList = LongValueSet.Intersect(oldMem, newMem);
               LongValueSet addList = LongValueSet.Difference(newMem, intersectList);
               LongValueSet delList = LongValueSet.Difference(oldMem, intersectList);

               for (int j = 0; j < delList.Length(); j++) {
                  removeTask(bTPO, delList.GetValue(j));
               }

               for (int k = 0; k < addList.Length(); k++) {
                  // Member IDs are ints, so the long values are narrowed before they are looked
                  // up.
                  int oid = (int) addList.GetValue(k);
                  CurrentTO cto = (CurrentTO) ivAllTaskNodes.FindObject(oid);
                  // may not be added yet so guard
                  if (cto != null && cto.tpo != null && cto.ptoid == baseID) {
                     TriPanelObject newTPO = (TriPanelObject) cto.tpo.clone();
                     addTask(bTPO, newTPO);
                  }
                  else if (coid != oid) {
                     TriPanelObject newTPO = (TriPanelObject) ivAllTaskCatNodes.FindObject(oid);
                     if (newTPO != null) {
                        addTask(bTPO, newTPO);
                     }
                  }
               }
            }
         }
      }

      // re-attach the categories that are missing from the tree
      Enumeration e = ivAllTaskCatNodes.GetKeys();
      while (e.hasMoreElements()) {
         long coid = ((Long) e.nextElement()).longValue();
         TriPanelObject tpo = findTaskNode(coid);
         if (tpo == null) {
            TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
            CurrentTO pcto = (CurrentTO) ivAllTaskNodes.FindObject(tcat.getBaseTaskID());
            tpo = (TriPanelObject) ivAllTaskCatNodes.FindObject(coid);
            if (pcto != null && pcto.tpo != null && tpo != null) {
               addTask(pcto.tpo, tpo);
            }
         }
      }

   }

   /**
    * Find all category id for this task
    */
   public long getAllCategoryIDForTask(long toid) {
      // Returns the ID of the default category whose base task is toid, or 0 when there is none; 0
      // is also what callers elsewhere in this class treat as "none".
      Enumeration e = ivAllTaskCatNodes.GetKeys();
      while (e.hasMoreElements()) {
         long coid = ((Long) e.nextElement()).longValue();
         TWGConTaskCategory tcat = (TWGConTaskCategory) TWGConObject.FindObject(coid);
         if (tcat.isDefault()) {
            if (toid == tcat.getBaseTaskID()) {
               return coid;
            }
         }
      }
      return 0;
   }

   public void rePopulateTasks() {
      UFTreeListView ttlv = ((TriPanelView) getView()).getTasksView();

      synchronized (ttlv) // ensure non-preemptive sequence using TaskTreeListView
      {
         ttlv.saveExpansionSelectionInfo();
         // Rebuilds the whole tree from the master sets: all existing nodes are discarded and
         // cleared first, then tasks are populated before categories, for the same reason as in
         // updateTasks.
         removeTasks(null);
         Enumeration e = ivAllTaskNodes.GetObjects();
         while (e.hasMoreElements()) {
            CurrentTO cto = (CurrentTO) e.nextElement();
            cto.tpo = null;
            cto.allcat = null;
         }
         ivAllTaskNodes.EmptyTable();
         ivAllTaskCatNodes.EmptyTable();
         populateTasks(ivAllTasks);
         addTaskCategories(ivAllTaskCategories);
      }
      refreshTasksView();
   }

   public void addToolbarTasks() {
      for (int i = 0; i < ivCreatedTBTasks.Length(); i++) {
         TWGConTask task = (TWGConTask) TWGConObject.FindObject(ivCreatedTBTasks.GetValue(i));

         ImageIcon tbImage = task.getImage(4, !task.isDisabled());
         ImageIcon rlImage = task.getImage(5, !task.isDisabled());

         TWGSubtask sbt = task.getToolbarSubtask();
         TWGSubtaskButton btn = new TWGSubtaskButton(tbImage, sbt.getToolbarWeight(), task.ObjectID());

         MouseAdapter ma = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
               if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
                  TaskMenuButton.getCustomizePopup().show(e.getComponent(), e.getX(), e.getY());
               }
            }
         };

         btn.addMouseListener(ma);

         AbstractAction popupAction = new TaskMenuButton.ShowCustomizeToolbarAction();

         btn.getInputMap().put(KeyStroke.getKeyStroke("shift F10"), "showCustomizeToolbarMenu");
         btn.getActionMap().put("showCustomizeToolbarMenu", popupAction);

         btn.setItemSubtask(sbt);
         btn.setToolTipText(task.getName());

         btn.addActionListener(ivToolbarHandler);
         btn.setRolloverIcon(rlImage);
         // The button starts out disabled if its toolbar subtask is disabled for the task.
         if (task.isDisabledSubtask(sbt.getID())) {
            btn.setEnabled(false);
         }
         ivToolbarHandler.addToolbarButton(btn);
         // Special case: keep the button of the User Administration task so that it can be
         // enabled or disabled later.

         if (task.getID().equals("Tivoli|TWGUserAdministration")) {
            ivPlugin.setUserAdminBtn(btn);
            // Disable button here if the user does not have privilege to see this task
            if (TWGConUser.currentHasPrivilege("engine.useradmin") == false) {
               btn.setEnabled(false);
            }
         }
      }
      // Four console toolbars are checked, and any that exist but have not been inserted are laid
      // out and added to the console once; the inserted flag keeps them from being added twice.
      for (int i = 0; i < 4; i++) {

         TWGSortedToolbar temp = ivToolbarHandler.getConsoleToolbar(i, false);
         if (temp != null && temp.isInserted() == false) {
            temp.validate();
            ivConsole.addCustomToolbar(temp);
            temp.setInserted(true);
         }
      }

   }

   public void removeToolbarTasks() {
      // loop through all the toolbars for the task
      for (int tb = 0; tb < 4; tb++)

      {
         TWGSortedToolbar ivTaskToolbar = ivToolbarHandler.getConsoleToolbar(tb, false);
         if (ivTaskToolbar != null) {
            for (int i = 0; i < ivTaskToolbar.getComponentCount(); i++) {
               Component btn = ivTaskToolbar.getComponentAtIndex(i);
               if (btn instanceof TWGSubtaskButton) {
                  // if current button task object id is in list of deleted buttons remove the
                  // button
                  if (ivDeletedTBTasks.Find(((TWGSubtaskButton) btn).getTaskOID()) != -1) {
                     ((TWGSubtaskButton) btn).removeActionListener(ivToolbarHandler);
                     // Removing a component shifts every later component down one index, so the
                     // loop steps back one to examine the component that moved into slot i;
                     // without the decrement every button that follows a removed one would be
                     // skipped.
                     ivTaskToolbar.remove(i);
                     // the next component has moved to this index
                     i--;
                  }
               }

            }

            ivTaskToolbar.validate();
         }
      }
   }

   public long getCurrentGroupCategory() {
      return ivActiveGroupCategory;
   }

   public boolean isCategorySelected() {
      return ivGroupCatSelected;
   }

   public long getCurrentFilter() {
      return ivActiveFilter;
   }

   /**
    * method to recurse through the current category hierarchy and clone the whole object model
    * into a new one.
    * 
    * @param catObj
    *           Category object that should be cloned
    * @return return a cloned TriPanelObject.
    */
   public TriPanelObject cloneCategory(TriPanelObject catObj) {
      // Only a node that has children is cloned; a null or childless node gives null, and callers
      // must clone leaves themselves, as the loop below does.
      TriPanelObject retClone = null;
      TriPanelObject newClone = null;
      TriPanelObject newChild = null;
      long childID = 0;
      TWGConObject conObj = null;

      if (catObj == null) {
         return retClone;
      }

      int count = catObj.getChildCount();
      if (count > 0) {
         retClone = (TriPanelObject) catObj.clone();

         // recurse through the object tree from bottom to top
         for (int i = catObj.getChildCount() - 1; i >= 0; i--) {
            newChild = (TriPanelObject) catObj.getChildAt(i);
            if (newChild.getChildCount() > 0) {
               // recurse down the tree
               newClone = cloneCategory(newChild);
            }
            else {
               // this is a leaf node so just clone
               newClone = (TriPanelObject) newChild.clone();
            }
            childID = newChild.getObjectID();
            conObj = TWGConObject.FindObject(childID);
            // Every cloned filter node is registered, so all copies of a filter can be found by
            // its object ID.
            if (conObj instanceof TWGConFilter) {
               addManagedFilterNode(newClone);
            }
            retClone.add(newClone);
         }
      }
      return retClone;
   }

   /*
    * adds tpo and id to ivAllManagedFilterNodes LongKeyTable
    */
   public void addManagedFilterNode(TriPanelObject tpo) {
      // The table maps one object ID to every node that shows that filter, since cloned categories
      // can show the same filter more than once.
      long id = tpo.getObjectID();
      Vector list = (Vector) ivAllManagedFilterNodes.FindObject(id);

      if (list == null) {

         list = new Vector();
         ivAllManagedFilterNodes.InsertObject(id, list);
      }
      list.addElement(tpo);
   }

   /*
    * removes tpo and id from ivAllManagedFilterNodes LongKeyTable
    */
   public void removeManagedFilterNode(TriPanelObject tpo) {
      // Look up the nodes for this filter id and remove tpo if found.
      long id = tpo.getObjectID();
      Vector list = (Vector) ivAllManagedFilterNodes.FindObject(id);

      if (list != null) {
         list.removeElement(tpo);
         // The entry is dropped once no node is left, so the table never keeps an empty list.
         if (list.isEmpty()) {
            ivAllManagedFilterNodes.RemoveObject(id);
         }
      }
   }
   
   /**
    * Tells the server whether the content info bean is active; an unknown bean ID sends nothing.
    * If the service node fails, the console shows its closed dialog, while an interrupted send is
    * only logged.
    */
   public void sendActDeactContentInfoCmd(long beanID) {
      ContentInfoStatus cis = getCurrentContentInfo(beanID);

      if (cis == null) {
         return;
      }

      ActDeactContentInfoCmd cmd = new ActDeactContentInfoCmd(cis.coid, getActiveConsoleID(), cis.selected);
      try {
         TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
      }
      catch (ServiceNodeException snx) {
         TWGRas.error(1L, "ActDeactContentInfoCmd error updating view selection", snx);
         getMainConsole().showServiceNodeClosedDialog();
      }
      catch (InterruptedException ix) {
         TWGRas.error(1L, "ActDeactContentInfoCmd error updating view selection", ix);
      }

   }

   /**
    * Reports true if any content info bean is currently selected.
    */
   public boolean isContentInfoViewOn() {
      ContentInfoStatus cis;
      Enumeration e = ivContentInfoStatus.GetObjects();
      while (e.hasMoreElements()) {
         cis = (ContentInfoStatus) e.nextElement();
         if (cis.selected) {
            return true;
         }
      }
      return false;
   }


}
