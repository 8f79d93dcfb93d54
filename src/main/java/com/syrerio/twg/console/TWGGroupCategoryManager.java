package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *   This is a static class for managing the addition(create),
 *   deletion and modification of group categories from the
 *   left side of the TriPanelView where it can be created or
 *   deleted and it appears as a folder in both the filters
 *   view and the policy actions view.
 *
 */

class TWGGroupCategoryManager
{
    /**
     *  The sort weight used for group categories
     */
    public static final int GROUP_CATEGORY_SORT_WEIGHT = 100;

    /**
     *  This routine retrieves the default group category
     *  used within this instance of the console.
     *
     *  @param  view    The current Tripane View
     *
     *  @return The TriPanelObject reference or null if not found
     */

    public static TriPanelObject getDefaultCategory(TriPanelView view)
    {
        // Get root and count, declare objects

        TriPanelObject defCat = null;
        // Only direct children of the groups view root are searched, so a default category nested
        // below another category is never found and null is returned.
        DefaultMutableTreeNode root = view.getGroupsView().getRoot();
        int count = root.getChildCount();

        // First loop checks root for group categories

        for(int i =0; defCat == null && i < count; i++)
        {
            // Extract categories as TPO and resolve to CON object

            TriPanelObject child = (TriPanelObject)root.getChildAt(i);
            // A node whose ID resolves to no object, or to something other than a category, is
            // skipped.
            TWGConObject conObj = TWGConObject.FindObject(child.
                                  getObjectID());

            // If a category then check to see if its the default category

            if(conObj instanceof TWGConGroupCategory)
            {
                // Check and save the default category TPO object reference

                if(((TWGConGroupCategory)conObj).isDefault())
                    defCat = child;
            }
         }

        // When search completes return the default category

        return defCat;
    }

    /**
     *  This routine allocates a TPO object for a group category
     *
     *  @param category The GC object to map to TPO
     *
     *  @return The TriPanelObject reference
     */
    static TriPanelObject createTriPanelObject(
                          TWGConGroupCategory category)
    {
        // Get icons and allocate TPO

        ImageIcon catImageClosedS = category.getCurrentImage(0);
        // Indices 0 to 3 are small closed, small open, large closed and large open; the
        // constructor takes them in the order closed small, closed large, open small, open large.
        ImageIcon catImageOpenS = category.getCurrentImage(1);
        ImageIcon catImageClosedL = category.getCurrentImage(2);
        ImageIcon catImageOpenL = category.getCurrentImage(3);
        TriPanelObject tpo = new TriPanelObject(category.ObjectID(),
                                        category.getName(),
                                        catImageClosedS,
                                        catImageClosedL,
                                        catImageOpenS,
                                        catImageOpenL);

        // Set sort weight and return object

        tpo.setSortWeight(GROUP_CATEGORY_SORT_WEIGHT);
        // The default and root categories are marked as not being a source.
        if(category.isDefault() || category.isRoot())
            tpo.setAsSource(false);
        return tpo;
    }

    /**
     *  This routine populates/refreshes the tree contents
     *  for a specific group category and its sub-categories.
     *
     *  @param view         The TriPane view which will
     *                      get updated
     *  @param tlv          The UFTreeListView corresponding
     *                      to the caller.
     *  @param conCategory  The CON reference for the category
     *                      in the service node.
     *  @param tpoCategory  The TPO reference to start with within
     *                      the TriPane view. For an add, this
     *                      is just the category itself and for
     *                      a recursion its starting from any
     *                      point within the tree.
     *  @param filters      Collects the filter nodes that get added,
     *                      may be null.
     */
    public static void populate(TriPanelView view,
                                UFTreeListView tlv,
                                TWGConGroupCategory conCategory,
                                DefaultMutableTreeNode tpoCategory,
                                ArrayList filters)
    {
        // Establish the list of group objects for category

        IntValueSet groupList = conCategory.getCategoryContents();
        // The set holds int values, which are widened to long here so they compare directly with
        // tree node object IDs.
        long oid = 0;

        // Loop through the objects for this category

        for(int i = 0; i < groupList.Length(); i++ )
        {
            // Retrieve the object

            oid = groupList.GetValue(i);
            // IDs that resolve to neither a filter nor a category fall through both checks and are
            // ignored.
            TWGConObject conObj = TWGConObject.FindObject(oid);

            // If a filter object and its not found in the TPO sub-tree
            // then add it to the filters category.

            if(conObj instanceof TWGConFilter)
            {
                // Declare and set the TPO for recusrions and loops
                // so we don't hold onto the previous object when we loop around

                TriPanelObject tpo = null;

                // Walk the branch checking for a filter matching the
                // current object ID we are looking for.

                Enumeration  e = tpoCategory.children();
                // Only the immediate children of this category node are searched, so the same
                // filter may appear once under each category that lists it.
                while(tpo == null && e.hasMoreElements() == true)
                {
                    // Update the TPO target if child matching
                    // filter oid

                    tpo = (TriPanelObject)e.nextElement();
                    // A non-matching child is reset to null so that the loop continues and a miss
                    // leaves tpo null.
                    if(tpo.getObjectID() != oid)
                        tpo = null;
                 }

                // If the filter is not found then add it as a child to the
                // current category

                if(tpo == null)
                {
                    // Create the target item for the tree

                    tpo = TWGFilterManager.createTriPanelObject(
                                            (TWGConFilter)conObj);
                    // Only newly created filter nodes are reported to the caller; filters already
                    // present are not added to the list.
                    view.addObject(tlv, tpoCategory, tpo);

                    // Add it to the list of filters added so that we
                    // may update the contents

                    if(filters != null)
                        filters.add(tpo);
                }
            }

            // If a group category then search for the one under the
            // tree node. If found then verify that it is in the
            // correct position (move it). If not found
            // just add it (and its drill down filters/groups).

            if(conObj instanceof TWGConGroupCategory)
            {
                 // Look for the category anywhere in the tree

                TriPanelObject tpo = (TriPanelObject)
                TWGConsoleUtilities.findTreeNode(tlv.getRoot(), oid);

                // If found then we need to check if its in the
                // correct spot and move it if not.

                if(tpo != null)
                {
                    // Check if the position is different and move it

                    if(tpo.getParent() != tpoCategory)
                    {
                        // Save off branch

                        Hashtable table = new Hashtable();
                        // The children are detached and saved before the node itself is removed,
                        // keyed by the node, so the whole subtree can be re-added under the new
                        // parent.
                        removeBranch(view, tlv, tpo,table);

                        // Remove it from the current tree

                        view.removeObject(tlv, tpo);

                        // Now add it to the new category and reload
                        // the branches recursively.

                        view.addObject(tlv,tpoCategory,tpo);
                        // The same node is both the old and new key because it is re-added rather
                        // than copied.
                        restoreBranch(view,tlv,tpo,tpo,table);

                     }
                }

                // If not found then add target and recurse

                else
                {
                    // Add the category to the tree under the parent
                    // and then reprocess it.

                    tpo = createTriPanelObject((TWGConGroupCategory)conObj);
                    // The recursion ends only because each new category node is added before it is
                    // populated; a category that lists itself or an ancestor is found by
                    // findTreeNode and moved rather than re-created.
                    view.addObject(tlv,tpoCategory,tpo);
                    populate(view,tlv,(TWGConGroupCategory)conObj,tpo,filters);
                 }
             }
        }
    }

    /**
     *  This routine processes the newly created group categories
     *  when they arrive from the service node and adds them plus any
     *  children that are also new to the tree(s)
     *
     *  @param view         The TriPane view which will
     *                      get updated
     *  @param categories   The group set of new categories
     *                      that are in the service node.
     */
    public static void add(TriPanelView view,
                           LongValueSet categories)
    {
        // Get the count, desclare and loop through

        long oid = 0;
        // A null set is treated as empty, so the loop does not run.
        int count = 0;
        if(categories != null)
            count = categories.Length();
        for(int i = 0; i < count; i++)
        {
            // Check if the category is in the tree and whether
            // its worth processing it. If not found then add and
            // populate

            oid = categories.GetValue(i);
            TriPanelObject tpo = (TriPanelObject)TWGConsoleUtilities.
                                 findTreeNode(view.getGroupsView().getRoot(),oid);
            // Categories already anywhere in the groups tree are skipped entirely, and their
            // contents are not refreshed here.
            if(tpo == null)
            {
                TWGConGroupCategory conCategory =
                    (TWGConGroupCategory)TWGConObject.FindObject(oid);
                // The cast assumes every ID in the set resolves to a group category; any other
                // kind of object throws ClassCastException, and an unresolved ID gives a null
                // category that fails here.
                tpo = createTriPanelObject(conCategory);
                if(conCategory.isRoot())
                {
                     // Get current root and add it as a child of the new one

                    DefaultMutableTreeNode oldRoot =
                        view.getGroupsView().getRoot();
                    // For a root category, the existing top-level nodes are moved under the new
                    // node, which then replaces the tree root.
                    int childCount = oldRoot.getChildCount();
                    if(childCount > 0)
                    {
                        // Children are taken from the end because add() detaches each node from
                        // the old root, which shifts the later indices. Adding in reverse order
                        // also reverses their order under the new root.
                        for (int j = childCount-1; j >= 0; j--)
                        {
                            tpo.add((DefaultMutableTreeNode)
                                     oldRoot.getChildAt(j));
                         }
                    }

                    // Now set the new root

                    view.getGroupsView().setRoot(tpo);
                }

                // Just add it to the root(as a category folder)

                else
                    view.addObject(view.getGroupsView(),
                                   view.getGroupsView().getRoot(),
                                   tpo);
                 // Both the root case and the child case get their contents populated beneath the
                 // new node.
                 populate(view,
                          view.getGroupsView(),
                          conCategory,
                          tpo,
                          null);
             }
         }
     }

    /**
     *  This routine saves the branch below a node into the table
     *  and removes its children from the tree
     *
     *  @param view    The view to process
     *  @param tlv     The UFTreeViewList to process
     *  @param top     The starting node.
     *  @param table   The collection of saved branches
     */
    private static void removeBranch(TriPanelView view, UFTreeListView tlv,
                              DefaultMutableTreeNode top,Hashtable table)
    {
        // Construct a list of children

        ArrayList list = new ArrayList();
        // The children are copied to a list first because removing nodes while the enumeration is
        // live would disturb the enumeration.
        Enumeration e = top.children();
        while(e.hasMoreElements())
            list.add(e.nextElement());

        // Save knowledge if something in list

        if(list.isEmpty() == false)
        {
            // Save branch off and then loop and remove

            table.put(top,list);
            // The table holds one entry per non-leaf node, keyed by that node. Leaf nodes get no
            // entry, and restoreBranch treats a missing entry as having no children.
            TriPanelObject child = null;
            for(int i = 0; i < list.size(); i++)
            {
                child = (TriPanelObject)list.get(i);
                // Each child is emptied depth first before it is itself removed from the view.
                removeBranch(view,tlv,child,table);
                view.removeObject(tlv,child);
             }
          }
     }

    /**
     *  This routine reconstructs the branch for a category
     *  after its tree is populated/refreshed
     *
     *  @param view    The view to process
     *  @param tlv     The UFTreeViewList to process
     *  @param oldTop  The node the branch was saved under.
     *  @param newTop  The node to restore the branch under.
     *  @param table   The collection of saved branches
     */
    private static void restoreBranch(TriPanelView view, UFTreeListView tlv,
                                      DefaultMutableTreeNode oldTop,
                                      DefaultMutableTreeNode newTop,
                                      Hashtable table)
    {
        // Lookup array and proceed with restore

        ArrayList list = (ArrayList)table.get(oldTop);
        // Once an entry is restored it is removed from the table, so each saved branch is restored
        // at most once.
        TriPanelObject child = null;
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
            {
                child = (TriPanelObject)list.get(i);
                view.addObject(tlv,newTop,child);
                // A node's children are saved under the node itself, so the node is both the
                // lookup key and the new parent.
                restoreBranch(view,tlv,child,child,table);
             }

            // Now kill the table entry and return

            table.remove(oldTop);
         }
     }

    /**
     *  This routine moves any group category children of a node,
     *  together with their branches, to the root level of the
     *  groups view so that they remain when the node is removed.
     *
     *  @param view     The view its processing
     *  @param tpo      The object to check (scan children).
     */

    public static void checkForOrphans(TriPanelView view,TriPanelObject tpo)
    {
        // Now see if any of the children are group categories and move
        // them to the root level.

        ArrayList list = new ArrayList();
        // The children are copied first because moving them to the root changes this node's child
        // list.
        java.util.Enumeration e = tpo.children();
        while(e.hasMoreElements())
            list.add(e.nextElement());
        for(int i = 0; i < list.size(); i++)
        {
            // The parameter is reused as the loop variable; from here on it no longer refers to
            // the node passed in.
            tpo = (TriPanelObject)list.get(i);
            TWGConObject conObj =
                TWGConObject.FindObject(tpo.getObjectID());

            // If any child is a group category, then we move it(and only it)
            // to the root level of the tree. Its children move with it.

            if(conObj instanceof TWGConGroupCategory)
            {
                // Store down the branch and the remove the target from the
                // group view and add to root level

                Hashtable table = new Hashtable();
                // Only category children are moved. Filters and other nodes stay under the node
                // and go away when it is removed.
                removeBranch(view,view.getGroupsView(),tpo,table);
                view.removeObject(view.getGroupsView(),tpo);
                view.addObject(view.getGroupsView(),
                               view.getGroupsView().getRoot(),
                               tpo);

                // Now restore the branch

                restoreBranch(view,view.getGroupsView(),tpo,tpo,table);
             }
          }
    }

    /**
     *  This routine processes the deleted group categories
     *  when they arrive from the service node and removes them from
     *  the trees and adjusts the group node parents.
     *
     *  @param view         The TriPane view which will
     *                      get updated
     *  @param categories   The group set of deleted categories.
     */
    public static void remove(TriPanelView view,LongValueSet categories)
    {
        // Get the count, desclare and loop through

        long oid = 0;
        int count = 0;
        boolean refresh = false;
        // This set is never read.
        LongValueSet filters = new LongValueSet();
        if(categories != null)
            count = categories.Length();
        for(int i = 0; i < count; i++)
        {
            // Get the oid and look for the group and
            // take it out

            oid = categories.GetValue(i);
            // The same category can appear at several places in the tree, so every occurrence is
            // removed.
            DefaultMutableTreeNode root = view.getGroupsView().getRoot();
            Vector toDelete = TWGConsoleUtilities.findAllTreeNodes(root,oid);
            Enumeration e = toDelete.elements();
            TriPanelObject tpo = null;
            Hashtable table;
            while(e.hasMoreElements())
            {
                // Handle orphaned children and remove object

                tpo = (TriPanelObject)e.nextElement();
                // Sub-categories are lifted to the root before the node is removed, so they
                // survive the deletion.
                checkForOrphans(view,tpo);
                view.removeObject(view.getGroupsView(),tpo);
             }

            // Remove group tree item if loaded into the objects view

            root = view.getObjectsView().getRoot();
            toDelete = TWGConsoleUtilities.findAllTreeNodes(root,oid);
            e = toDelete.elements();
            while(e.hasMoreElements())
            {
                // Remove the tree item from the objects view. Any filters
                // below it are removed from the managed tree items.

                tpo = (TriPanelObject)e.nextElement();
                // The branch is saved only so its filter nodes can be found below, and it is never
                // restored.
                table = new Hashtable();
                removeBranch(view,view.getObjectsView(),tpo,table);
                view.removeObject(view.getObjectsView(),tpo);
                refresh = true;
                ArrayList list = null;

                // Walk down all of the children of the group node
                // and scan for filters to remove

                Enumeration e2 = table.elements();
                while(e2.hasMoreElements())
                {
                    // Every saved level is scanned, so filters nested under sub-categories are
                    // released as well.
                    list = (ArrayList)e2.nextElement();
                    for(int j = 0; j < list.size(); j++)
                    {
                        // Process the object and if a filter then remove it
                        // from the managed filter nodes

                        tpo = (TriPanelObject)list.get(j);
                        TWGConObject conObj =
                            TWGConObject.FindObject(tpo.getObjectID());
                        if(conObj instanceof TWGConFilter)
                            TWGMainGUI.getMainConsole().removeManagedFilterNode(tpo);
                  }
               }
            }
       }

        // Force redraw if needed

        if(refresh == true)
        {
            view.getObjectsView().refresh();
            TWGMainGUI.getMainConsole().updateContentsTitle();
        }
    }

    /**
     *  This routine verifies that a node path is still valid
     *
     *  @param path     The path to check
     *
     *  @return true if the path is valid. false otherwise.
     */
    private static boolean isPathValid(Object path[])
    {
        boolean rc = true;
        DefaultMutableTreeNode node;
        // Index 0 is the top of the path and is not checked. An empty or single-element path
        // counts as valid.
        for(int i = 1; rc == true && i < path.length; i++)
        {
            node = (DefaultMutableTreeNode)path[i];
            if(node.getParent() != path[i-1])
                rc = false;
         }
        return rc;
    }

    /**
     *  This routine collects the filter nodes saved in the table
     *  below a category node, descending into sub-categories.
     */
    private static void findChildFilters(TriPanelObject tpo,
                                         Hashtable table,
                                         ArrayList filters)
    {
        ArrayList list;
        TWGConObject conObj;
        // A filter is collected only if it had been saved in the table by removeBranch; leaf
        // categories have no entry.
        list = (ArrayList)table.get(tpo);
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
            {
                // Extract child from list

                TriPanelObject child = (TriPanelObject)list.get(i);
                conObj = TWGConObject.FindObject(child.getObjectID());
                if(conObj instanceof TWGConGroupCategory)
                    findChildFilters(child,table,filters);
                if(conObj instanceof TWGConFilter)
                    filters.add(child);
            }
        }
     }

    /**
     *  This routine processes the modified group categories
     *  when they arrive from the service node and modifies them
     *  in the tree
     *
     *  @param view         The TriPane view which will
     *                      get updated
     *  @param categories   The group set of modified categories.
     */
    public static void modify(TriPanelView view,LongValueSet categories)
    {
        // Get the count, desclare and loop through

        long oid = 0;
        int count = 0;
        boolean refresh = false;
        if(categories != null)
        {
            count = categories.Length();
            // The groups view is refreshed once up front whenever a set is given, even an empty
            // one.
            view.getGroupsView().refresh();
        }
        for(int i = 0; i < count; i++)
        {
            // Get the oid and look for the group

            oid = categories.GetValue(i);
            // The cast assumes each ID is a category that still resolves; otherwise this throws.
            TWGConGroupCategory conCategory =
                (TWGConGroupCategory)TWGConObject.FindObject(oid);
            IntValueSet groupList = conCategory.getCategoryContents();
            DefaultMutableTreeNode root = view.getGroupsView().getRoot();
            Vector modify = TWGConsoleUtilities.findAllTreeNodes(root,oid);
            Enumeration  e = modify.elements();
            TriPanelObject tpo = null;

            // Loop through the TPO objects and process them

            while(e.hasMoreElements())
            {
                // Extract the next object reference and save down the
                // any open paths so we can restore them (this is for the
                // user to maitain context).

                tpo = (TriPanelObject)e.nextElement();
                // Expansion and selection state is captured before the tree is altered, so it can
                // be restored after the rebuild.
                ArrayList expaths = view.getGroupsView().getExpansionInfoList();
                ArrayList selpaths = view.getGroupsView().getSelectionInfoList();

                // Save down branch off the node

                Hashtable table = new Hashtable();
                removeBranch(view,view.getGroupsView(),tpo,table);
                view.getGroupsView().refresh();

                // If the caption for this group category has been adjusted,
                // then we handle it here

                if(tpo.getCaption().equals(conCategory.getName()) == false)
                {
                    // Grab the parent branch and re-add the node under it

                    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)
                                 tpo.getParent();
                    // A rename is applied by removing the node and adding it back under the same
                    // parent, presumably so the view re-sorts it.
                    view.removeObject(view.getGroupsView(),tpo);
                    view.getGroupsView().refresh();
                    tpo.setCaption(conCategory.getName());
                    view.addObject(view.getGroupsView(),parent,tpo);
                    view.getGroupsView().refresh();
                }

                // Loop through the list and see if any of the entries have been
                // deleted. If so then categories among them need to be rooted.
                // We start at the end so we don't hose the object index walk

                ArrayList list = (ArrayList)table.get(tpo);
                if(list != null)
                {
                    // Iterating backwards keeps the indices that remain valid while entries are
                    // removed.
                    int listIndexStart = list.size()-1;
                    for (int k = listIndexStart; k >= 0; k--)
                    {
                        TriPanelObject child = (TriPanelObject)list.get(k);
                        // Object IDs are narrowed to int to match the int-valued contents set, so
                        // IDs above the int range cannot match.
                        if(groupList.containsValue(
                             (int)child.getObjectID()) == false)
                        {
                            // Extract CON object and move it to the root level
                            // with its branch if it is a group category

                            TWGConObject conObj =
                                TWGConObject.FindObject(child.getObjectID());
                            if(conObj instanceof TWGConGroupCategory)
                            {
                                // A category no longer listed in this category is re-rooted
                                // together with its saved branch. Other removed entries are simply
                                // dropped.
                                view.addObject(view.getGroupsView(),
                                               view.getGroupsView().getRoot(),
                                               child);
                                restoreBranch(view,view.getGroupsView(),child,child,table);
                                view.getGroupsView().refresh();
                            }
                            // The entry is removed by identity, and the restore below skips it.
                            list.remove(child);
                        }
                    }
                }

                // Walk the new list and repopulate the tree. If
                // items were already there then they will not be processed

                restoreBranch(view,view.getGroupsView(),tpo,tpo,table);
                view.getGroupsView().refresh();
                // This adds any contents that were not already restored; restored filters are
                // found and not duplicated.
                populate(view,
                         view.getGroupsView(),
                         conCategory,
                         tpo,
                         null);
                view.getGroupsView().refresh();

                // Restore the previous branch from the user

                view.getGroupsView().restoreExpansionInfo(expaths);
                view.getGroupsView().restoreSelectionInfo(selpaths);
            }

            // Now need to modify the group item in the objects view
            // only if it is visible. Same code as above

            // If the category is the selected one, the objects view root
            // is the category, otherwise look for it in the objects view.

            tpo = (TriPanelObject)view.getGroupsView().getLastSelectedNode();
            // When this category is the selected node, the objects view root stands for it;
            // otherwise it is looked up as a nested node.
            root = view.getObjectsView().getRoot();
            if(tpo == null || tpo.getObjectID() != oid)
                root = TWGConsoleUtilities.findTreeNode(root,oid);
            if(root != null)
            {
                // Force update for the contents view

                refresh = true;

                // Save state (for existing expansion)

                ArrayList expaths = view.getObjectsView().getExpansionInfoList();
                ArrayList selpaths = view.getObjectsView().getSelectionInfoList();

                // Lets save off the group category branch

                Hashtable table = new Hashtable();
                removeBranch(view,view.getObjectsView(),root,table);
                view.getObjectsView().refresh();

                // If its a TPO, then lets check to see if the name of the group category
                // has changed. if so then we re-add it under its parent

                if(root instanceof TriPanelObject)
                {
                    tpo = (TriPanelObject)root;
                    if(tpo.getCaption().equals(conCategory.getName()) == false)
                    {
                        // Grab the parent branch and re-add the node under it

                        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)
                                 tpo.getParent();
                        view.removeObject(view.getObjectsView(),tpo);
                        view.getObjectsView().refresh();
                        tpo.setCaption(conCategory.getName());
                        view.addObject(view.getObjectsView(),parent,tpo);
                        view.getObjectsView().refresh();
                    }
                 }

                // Now lets go through the same routine as
                // above, collecting the filters of the deleted entries

                ArrayList filters = new ArrayList();
                ArrayList list = (ArrayList)table.get(root);
                if(list != null)
                {
                    // Unlike the groups view, removed categories here are dropped with their
                    // subtrees, and only their filters are released.
                    for (int k = list.size()-1; k >= 0; k--)
                    {
                        TriPanelObject child = (TriPanelObject)list.get(k);
                        if(groupList.containsValue((int)child.getObjectID()) == false)
                        {
                            TWGConObject conObj =
                                TWGConObject.FindObject(child.getObjectID());
                            if(conObj instanceof TWGConGroupCategory)
                                findChildFilters(child,table,filters);
                            if(conObj instanceof TWGConFilter)
                                filters.add(child);
                            list.remove(child);
                        }
                    }
                }

                // Remove the deleted filter objects from the main console's
                // managed filter nodes.

                for(int k = 0; k < filters.size(); k++)
                {
                    TriPanelObject child = (TriPanelObject)filters.get(k);
                    TWGMainGUI.getMainConsole().removeManagedFilterNode(child);
                }

                // Restore the remaining branch

                restoreBranch(view,view.getObjectsView(),root,root,table);
                view.getObjectsView().refresh();

                // Now lets populate the current group category

                filters = new ArrayList();
                // A fresh list collects only the filter nodes newly added by populate, which are
                // then registered and filled.
                populate(view,
                         view.getObjectsView(),
                         conCategory,
                         root,
                         filters);
                view.getObjectsView().refresh();

                // Scan the filters and add to the main console managed
                // views and then populate their contents via it.

                for(int k = 0; k < filters.size(); k++)
                {
                    // Get the filter reference and add managed view

                    TriPanelObject child = (TriPanelObject)filters.get(k);
                    TWGMainGUI.getMainConsole().addManagedFilterNode(child);
                    TWGMainGUI.getMainConsole().populateContentInfo(child,
                                                                    true);
                }
                // Now lets reshow the objects view state

                view.getObjectsView().restoreExpansionInfo(expaths);
                view.getObjectsView().restoreSelectionInfo(selpaths);
             }
        }

        // Force update of content panel if needed

        if(refresh == true)
            TWGMainGUI.getMainConsole().updateContentsTitle();
     }
}
