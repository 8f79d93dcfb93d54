/*
 * Controls a three-pane tree console whose panes hold groups, managed objects and tasks, all
 * inside one TriPanelView created in the constructor. Most methods turn an object ID into tree
 * nodes through TWGConsoleUtilities lookups, and they use TWGConObject.FindObject to fetch the
 * live engine object that supplies captions, icons and state. Group categories are built
 * recursively into TriPanelObject subtrees. Updates change a node in place, or remove and re-add
 * it when its caption changed, restoring selection and expansion in some cases. ivRefresh gates
 * the repaint methods, and ivAddedNodes records group IDs attached since the last addGroups batch
 * began.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFController;
import com.syrerio.uif.core.UFView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TriPanelGUI extends UFController implements TriPanelGUIEventSource
{	
	/**
	 * Attaches the view at construction, so every other method can cast getView() to TriPanelView
	 * without a null view from this class.
	 */
	public TriPanelGUI()
	{			
		pInit();
	}

	public UFView view()
	{
		// The cast makes an attached view of another type fail here with ClassCastException,
		// although the declared return type stays UFView.
		return (TriPanelView)getView();
	}

	//////////////////////////////
	// 	Disabling/Enabling Refresh
	//////////////////////////////
	
	public void disableRefresh()
	{
	    // While this is false the three refresh methods do nothing; the add, remove and update
	    // methods still change the trees, because only the explicit repaints check the flag.
	    ivRefresh = false;
	}
	
	public void enableRefresh()
	{
		ivRefresh = true;
	}
	
	public boolean isRefreshOn()
	{
	    return ivRefresh;
	}

	///////////////////////////
	//		Repaint Methods
	///////////////////////////
	
	public void refreshGroupsView()
	{	
		if (isRefreshOn()) ((TriPanelView)getView()).refreshGroupsView();
	}
	
	public void refreshObjectsView()
	{
		if (isRefreshOn()) ((TriPanelView)getView()).refreshObjectsView();
	}
	
	public void refreshTasksView()
	{
	    if (isRefreshOn()) ((TriPanelView)getView()).refreshTasksView();
	}
	
	public void refresh()
	{
		// Each call checks the flag on its own, so groups, objects and tasks are repainted in that
		// order or not at all.
		refreshGroupsView();
		refreshObjectsView();
		refreshTasksView();
	}
		
	//////////////////////////////////
	// 	Methods for Groups View 
	//////////////////////////////////
	
	public void useSmallIconsForGroups()
	{
		((TriPanelView)getView()).useSmallIconsForGroups();
	}

	public void useLargeIconsForGroups()
	{
		((TriPanelView)getView()).useLargeIconsForGroups();
	}
	
	public void useListForGroups()
	{
		((TriPanelView)getView()).useListForGroups();
	}
	
	public void useTreeForGroups()
	{
		((TriPanelView)getView()).useTreeForGroups();
	}
	
	public void useTreeForObjects()
	{
		((TriPanelView)getView()).useTreeForObjects();
	}
	
	public int getGroupsViewType()
	{
	    return ((TriPanelView)getView()).getGroupsView().getView();
	}
	
	public int getObjectsViewType()
	{
	    return ((TriPanelView)getView()).getObjectsView().getView();
	}
	
	public int getTasksViewType()
	{
	    return ((TriPanelView)getView()).getTasksView().getView();
	}

	public void addTriPanelGUIListener(TriPanelGUIListener listener) 
	{ 
		// Listeners are keyed by this fixed event name; removeTriPanelGUIListener must pass the
		// identical string to find the same registration.
		addEventListener(listener, "com.syrerio.uif.triPanelGUI.TriPanelGUIEvent");
	}
	
	public void removeTriPanelGUIListener(TriPanelGUIListener listener)
	{
		removeEventListener(listener, "com.syrerio.uif.triPanelGUI.TriPanelGUIEvent");
	}
	
	public void startListeningForEvents()
	{
		// The flag becomes true only once the view sits under a top-level UFFrame; an earlier call
		// leaves it false, so it can be retried later. The frame is used only for this check.
		if (!ivListening)
		{
			UFFrame f = (UFFrame)UFFrame.getTopLevelParent(getView());
			if (f != null)
			{
			    ivListening = true;
			}
		}
	}
	
	public void stopListeningForEvents()
	{		
		// Mirrors startListeningForEvents: the flag stays true if the view has no top-level frame
		// at the time of the call.
		if (ivListening)
		{
			UFFrame f = (UFFrame)UFFrame.getTopLevelParent(getView());
			if (f != null)
			{
				ivListening = false;
			}
		}
	}
	
	public boolean isListening()
	{
		return ivListening;
	}

	/**
	 * add groups
	 */
	public void addGroups(TriPanelObject object[])
	{
		if (object != null)
		{
			TriPanelView view = (TriPanelView)getView();
			// Each element is keyed by its object ID, and the set is handed to the LongSortSet
			// overload, which does the category and default-category placement.
			LongSortSet lss = new LongSortSet(object.length);
			for (int i = 0; i < object.length; i++)
			{
				lss.InsertValue(object[i].getObjectID(), object[i]);
			}	
			addGroups(lss);
		}
	}
	
	public TriPanelObject getDefaultCategory()
	{
		// Scans only the direct children of the groups root and returns the first whose engine
		// object is a default category, or null when there is none. Each root child is assumed to
		// be a TriPanelObject.
		TriPanelObject defCat = null;
		DefaultMutableTreeNode root = ((TriPanelView)getView()).getGroupsView().getRoot();
		int count = root.getChildCount();
		for (int i = 0; i < count; i++)
		{
			TriPanelObject child = ((TriPanelObject)root.getChildAt(i));
			TWGConObject conObj = TWGConObject.FindObject(child.getObjectID());
			if (conObj instanceof TWGConGroupCategory)
			{
				if (((TWGConGroupCategory)conObj).isDefault())
				{
					defCat = child;
					break;
				}
			}
		}
		
		return defCat;
	}
	
	/**
	 * Builds a new node for the category, then walks its contents. A nested category reuses an
	 * existing groups-tree node with that ID, or is built recursively if none exists. A filter
	 * gets a node unless it is console-hidden, and any other kind of content is skipped. Children
	 * are attached through addGroup, which also records their IDs in ivAddedNodes.
	 */
	public TriPanelObject buildCategoryObject(TWGConGroupCategory category)
	{
		TriPanelObject child = null;
		
		IntValueSet groupList = category.getCategoryContents();
		//Build category TriPanelObject to insert in Group View
		long oid = category.ObjectID();
		ImageIcon imageClosedS = category.getCurrentImage(0);
		ImageIcon imageOpenS = category.getCurrentImage(1);
		ImageIcon imageClosedL = category.getCurrentImage(2);
		ImageIcon imageOpenL = category.getCurrentImage(3);
		// The constructor takes the four images in the order closed-small, closed-large,
		// open-small, open-large, so index 0 is passed second-to-first and index 2 second.
		TriPanelObject catObj = new TriPanelObject(oid, category.getName(), imageClosedS, imageClosedL, imageOpenS, imageOpenL);
		//Loop through contents of category
		for (int j = 0; j < groupList.Length(); j++) 
		{
			child = null;
			oid = groupList.GetValue(j);
			TWGConObject conChild = TWGConObject.FindObject(oid);
			if (conChild instanceof TWGConGroupCategory)
			{
				DefaultMutableTreeNode node = TWGConsoleUtilities.findTreeNode(((TriPanelView)getView()).getGroupsView().getRoot(), oid);
				if (node == null)
				{
					child = buildCategoryObject((TWGConGroupCategory)conChild);
				}
				else
				{
					child = (TriPanelObject)node;
				}
			}
			else if (conChild instanceof TWGConFilter) // It is a filter.
			{
			    if (!((TWGConFilter)conChild).isConsoleHidden())
			    {
				    ImageIcon imageS = ((TWGConFilter)conChild).getCurrentImage(1);
					// Filters use image index 1 for the small icon and index 0 for the large one,
					// the same mapping updateGroupState applies when it refreshes them.
					ImageIcon imageL = ((TWGConFilter)conChild).getCurrentImage(0);
					child = new TriPanelObject(oid, ((TWGConFilter)conChild).getName(), imageS, imageL);
			    }
			}
			
			if (child != null)
			{	
				addGroup(catObj, child);
			}
		}
		
		return catObj;
	}
	
	public TriPanelObject buildCategoryObject(long oid)
	{	
		// Non-positive IDs return null without a lookup; a positive ID is cast to
		// TWGConGroupCategory, so it must name a category.
		if (oid > 0)
		{
			TWGConGroupCategory category = (TWGConGroupCategory)TWGConObject.FindObject(oid);
			return buildCategoryObject(category);
		}
		return null;
	}
	
	public void addCategory(long oid)
	{
		addGroup(buildCategoryObject(oid));
	}
	
	public void removeCategory(long oid)
	{
		removeGroup(oid);
	}
	
	private void updateCategoryState(UFTreeListView tlv, long oid, TriPanelObject newTPO)
	{
		DefaultMutableTreeNode root = tlv.getRoot();
		
		// Only the first node with this ID is replaced; if none exists, nothing is saved, removed
		// or added.
		TriPanelObject tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(root, oid);
		if (tpo != null) 
		{			
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)tpo.getParent();
			
			boolean selected = tlv.isNodeSelected(tpo);
			
			Vector expanded = new Vector();
			Vector selected_nodes = new Vector();
			
			// TreePath.isDescendant also returns true for an equal path, so a selection on the
			// replaced node itself is saved along with its descendants.
			TreePath tpopath = new TreePath(tpo.getPath());
			
			// Save Expanded Nodes Info
			ArrayList list = tlv.getExpansionInfoList(); 
			for (int i = 0; i < list.size(); i++)
			{
				Object objs[] = (Object[])list.get(i);
				TreePath checkpath = new TreePath(objs);
				
				TriPanelObject checktpo = (TriPanelObject)checkpath.getLastPathComponent();
				// Only IDs are stored, because the old nodes are discarded; the IDs are matched
				// again against the new subtree after insertion.
				expanded.addElement(new Long(checktpo.getObjectID()));	
			}
			
			// Save Selected Nodes Info
			list = tlv.getSelectionInfoList();
			for (int i = 0; i < list.size(); i++)
			{							
				Object objs[] = (Object[])list.get(i);
				TreePath checkpath = new TreePath(objs);
				
				// Selections outside the replaced subtree are not saved; they are read back from
				// the tree after the swap.
				if (tpopath.isDescendant(checkpath))
				{										
					TriPanelObject checktpo = (TriPanelObject)checkpath.getLastPathComponent();
					selected_nodes.addElement(new Long(checktpo.getObjectID()));
				}					
			}
			
			// Remove node and refresh
			TriPanelView view = (TriPanelView)getView();
			view.removeObject(tlv, tpo);
			tlv.refresh();
			
			// Add new node and refresh			
			view.addObject(tlv, parent, newTPO);
			tlv.refresh();
			
			// Expand Appropriate Paths
			Enumeration enumeration = expanded.elements();
			while (enumeration.hasMoreElements())
			{
				Long tmp = (Long)enumeration.nextElement();
				// The search runs only inside newTPO, so expanded IDs recorded from elsewhere in
				// the tree return null and are skipped.
				tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(newTPO, tmp.longValue());	
				if (tpo != null)
				{										
					tlv.expandNode(tpo);
				}
				
			}
			
			// Select nodes
			if (!selected_nodes.isEmpty())
			{
				// The selection still present after the swap is kept, and every node in the new
				// subtree with a saved ID is appended, because several nodes can share one ID.
				DefaultMutableTreeNode[] select = tlv.getSelectedNodes();
				Vector newselect = new Vector();
				
				if (select != null)
				{	
					for(int i = 0; i < select.length; i++)
					{
						newselect.addElement(select[i]);
					}	
				}
				
				enumeration = selected_nodes.elements();
				while (enumeration.hasMoreElements())
				{
					Long tmp = (Long)enumeration.nextElement();
					Vector set = TWGConsoleUtilities.findAllTreeNodes(newTPO, tmp.longValue());
					for (int i = 0; i < set.size(); i++)
					{
						newselect.addElement(set.elementAt(i));
					}
		
				}
								
				select = new DefaultMutableTreeNode[newselect.size()];
				for (int i = 0; i < newselect.size(); i++)
				{
					select[i] = (DefaultMutableTreeNode)newselect.elementAt(i);
				}				
					
				// Notification is switched off around the call so that restoring the selection is
				// not reported as a new selection, then switched back on.
				tlv.enableSelectNotification(false);
				tlv.selectNodes(select);
				tlv.enableSelectNotification(true);	
			}				
		}
	}
	
	/**
	 * Non-positive IDs are ignored. The category is rebuilt once for the groups pane, and the main
	 * console clones it for the objects pane, because a Swing tree node can have only one parent
	 * and cannot sit in both trees.
	 */
	public void updateCategoryState(long oid)
	{
		if (oid > 0)
		{		
			TriPanelView view = (TriPanelView)getView();
			
			// update Groups View
			TriPanelObject obj = buildCategoryObject(oid);
			
			// update Clone Group View in Objects View
			TriPanelObject c = TWGMainGUI.getMainConsole().cloneCategory(obj);
			updateCategoryState(view.getGroupsView(), oid, obj);
			updateCategoryState(view.getObjectsView(), oid, c);				
		}
	}
	
	/**
	 * Add groups to the group view
	 **/
	public void addGroups(LongSortSet objects)
	{
		// A null set is ignored. ivAddedNodes is reset for this batch, so a category already
		// attached inside an earlier category from the same batch is not added to the root again.
		if (objects != null)
		{
			// track added nodes so that only new groups are added
		    ivAddedNodes = new Vector();	
			TriPanelView view = (TriPanelView)getView();
			TriPanelObject defCat = null;
			TriPanelObject rootCat = null;
			TriPanelObject tpo = null;
			for (int i = 0; i < objects.Length(); i++)
			{
				tpo = (TriPanelObject)objects.GetObject(i);
				TWGConObject conChild = TWGConObject.FindObject(tpo.getObjectID());
	
				if (conChild instanceof TWGConGroupCategory)
				{
					tpo = buildCategoryObject(tpo.getObjectID());
					if (((TWGConGroupCategory)conChild).isDefault()) 
					{
					    defCat = tpo;
					}
					else if (((TWGConGroupCategory)conChild).isRoot()) 
					{
					    rootCat = tpo;
					}
					if (!ivAddedNodes.contains(new Long(tpo.getObjectID())))
					{
					    addGroup(tpo);
					}
					objects.RemoveValue(tpo.getObjectID());
					// RemoveValue shifts the later entries down, so stepping i back makes the next
					// pass read the element that moved into this slot. For example, if the set
					// iterates 5 (default category), 9 (filter), 12 (category nested in 5):
					// building 5 records 12, 5 goes to the root and is removed; 9 is skipped; 12
					// is rebuilt but not added; the set ends as {9}.
					i--;
				}
			}
				
			// When the batch held no default category, the one already under the groups root from
			// an earlier call is used.
			if (defCat == null)
			{
				defCat = getDefaultCategory();
			}
			
			if (defCat == null)
			{
				// With no default category anywhere, the remaining non-category items go straight
				// under the groups root.
				for (int i = 0; i < objects.Length(); i++)
				{
					addGroup((TriPanelObject)objects.GetObject(i));
				}	
			}
			else
			{
				for (int i = 0; i < objects.Length(); i++)
				{
					tpo = (TriPanelObject)objects.GetObject(i);
					TWGConObject conChild = TWGConObject.FindObject(tpo.getObjectID());
					if (!(conChild instanceof TWGConGroupCategory))
					{
						addGroup(defCat, tpo);
					}
				}
			}
		}
	}
	
	public void addGroup(TriPanelObject object)
	{
		TriPanelView view = (TriPanelView)getView();
		// Nothing is attached if no view exists.
		if (view != null) addGroup(view.getGroupsView().getRoot(), object);
	}
	
	public void addGroup(DefaultMutableTreeNode parent, TriPanelObject child)
	{
		// The ID is recorded even when the parent is null and nothing is attached. The vector
		// stays null until the first addGroups call, and afterwards it keeps growing until the
		// next addGroups resets it.
		if (ivAddedNodes != null) ivAddedNodes.addElement(new Long(child.getObjectID()));	
		TriPanelView view = (TriPanelView)getView();
		if ((view != null) && (parent != null))
		{
			view.addObject(view.getGroupsView(), parent, child);
		}
	}
		
	public void removeGroups(long[] filters)
	{
		// A null array clears the whole groups pane, while an empty array removes nothing.
		if (filters != null)
		{
			for (int i = 0; i < filters.length; i++)
			{
				removeGroup(filters[i]);
			}	
		}
		else
		{
			TriPanelView view = (TriPanelView)getView();
			view.removeAllObjects(view.getGroupsView());
		}
	}
	
	public void removeGroup(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		DefaultMutableTreeNode root = view.getGroupsView().getRoot();
		
		// Every node carrying the ID is removed, since the same group can appear under more than
		// one category.
		Vector toDelete = TWGConsoleUtilities.findAllTreeNodes(root, oid);
		Enumeration e  = toDelete.elements();
		while (e.hasMoreElements())
		{
			view.removeObject(view.getGroupsView(), (TriPanelObject)e.nextElement());
		}
	}
	
	/**
	 * The engine object is cast to TWGConFilter; if it is not found, no node is touched. Every
	 * node with the ID gets a new caption and icons. A renamed node is removed and re-added under
	 * its parent with its selection restored, and any other node is only repainted through
	 * nodeChanged.
	 */
	public void updateGroupState(UFTreeListView tlv, long oid)
	{
		DefaultMutableTreeNode root = tlv.getRoot();
		
		TriPanelObject tpo = null;
		Vector set = TWGConsoleUtilities.findAllTreeNodes(root, oid);	
		TWGConFilter obj = (TWGConFilter)TWGConObject.FindObject(oid);
		DefaultMutableTreeNode[] delnodes = new DefaultMutableTreeNode[1];
		if (obj != null)
		{		
			Enumeration e = set.elements();
			while (e.hasMoreElements()) 
			{				
				tpo = (TriPanelObject)e.nextElement();
				
				boolean nameChange = false;				
				// The comparison must come before setCaption, because afterwards the two strings
				// would always be equal.
				nameChange = !tpo.getCaption().equals(obj.getName());
								
				tpo.setCaption(obj.getName());
				tpo.setImage(obj.getCurrentImage(1));
				tpo.setLargeImage(obj.getCurrentImage(0));
				
				if (nameChange) 
				{
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode)tpo.getParent();
					boolean selected = tlv.isNodeSelected(tpo);
					
					// Remove node and refresh
					TriPanelView view = (TriPanelView)getView();
					view.removeObject(tlv, tpo);
					tlv.refresh();
					
					// Add new node and refresh			
					view.addObject(tlv, parent, tpo);
					tlv.refresh();
					
					if (selected)
					{								
						DefaultMutableTreeNode[] select = tlv.getSelectedNodes();
						// When nothing else is selected, only this node is selected, and continue
						// skips the merge below.
						if (select == null)
						{
												
							tlv.enableSelectNotification(false);
							tlv.selectNode(tpo);
							tlv.enableSelectNotification(true);
							continue;
						}							
						
						// The node is appended to the current selection; for example, two selected
						// nodes give a three-element array with tpo at index 2.
						DefaultMutableTreeNode[] newselect = new DefaultMutableTreeNode[select.length+1];					
						System.arraycopy(select, 0, newselect, 0, select.length);
						
						newselect[select.length] = tpo;
	
						tlv.enableSelectNotification(false);
						tlv.selectNodes(newselect);
						tlv.enableSelectNotification(true);
					}	
				}
				else 
				{
					tlv.nodeChanged(tpo);
				}
			}
		}
	}
	
	public void updateGroupState(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		
		// Both panes are updated, because the objects pane holds cloned group nodes that carry the
		// same ID.
		updateGroupState(view.getGroupsView(), oid);
		updateGroupState(view.getObjectsView(), oid);
	}
	
	public void selectGroup(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		DefaultMutableTreeNode root = view.getGroupsView().getRoot();
		
		// Only the first match is used; if the ID is absent, null is passed on to selectObject.
		TriPanelObject tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(root, oid);

		view.selectObject(view.getGroupsView(), tpo);
	}
	
	///////////////////////////////////////////////
	//	Methods for Managed Objects View
	///////////////////////////////////////////////
	
	/**
	 * add managed objects
	 */
	public void addManagedObjects(Vector v)
	{
	    if (v != null)
	    {
	    	for (int i = 0; i < v.size(); i++)
	    	{
	    		// Each element must be a TriPanelObject and is attached under the objects root.
	    		addManagedObject((TriPanelObject)v.elementAt(i));
	    	}
	    }
	}

	public void addManagedObject(TriPanelObject object)
	{
		TriPanelView view = (TriPanelView)getView();
		// Objects are added only when both the view and the objects-pane root exist.
		if ((view != null) && (view.getObjectsView().getRoot() != null))
		{
			view.addObject(view.getObjectsView(), view.getObjectsView().getRoot(), object);	
		}
	}
	
	public void addManagedObject(TriPanelObject parent, TriPanelObject child)
	{
		TriPanelView view = (TriPanelView)getView();	
		if ((view != null) && (parent != null))
		{
			view.addObject(view.getObjectsView(), parent, child);
		}	
	}
	
	public void removeManagedObjects(long[] objects)
	{
		TriPanelView view = (TriPanelView)getView();
		
		// A null array empties the objects pane, while an empty array removes nothing.
		if (objects != null)
		{
			for (int i = 0; i < objects.length; i++)
			{
				removeManagedObject(objects[i]);
			}
		}
		else
		{
			view.removeAllObjects(view.getObjectsView());
		}
	}
	
	public void removeManagedObject(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		DefaultMutableTreeNode root = view.getObjectsView().getRoot();

		TriPanelObject tpo = null;		
		// The lookup is repeated until no node with the ID remains, so every copy is removed. Each
		// node's children are cleared before the node itself is removed.
		while ((tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(root, oid)) != null)
		{		
			tpo.removeAllChildren();
			view.removeObject(view.getObjectsView(), tpo);
		}
	}
	
	/**
	 * Add managed objects that are not associated with any MO group to the Objects View.
	 */
	public void addOrphanManagedObjects(Vector v)
	{
	    if (v != null)
	    {
	    	TriPanelView view = (TriPanelView)getView();
			DefaultMutableTreeNode root = view.getObjectsView().getRoot();
			
	    	if ((view != null) && (root != null))
	    	{
	    		for (int i = 0; i < v.size(); i++)
	    		{
	    			// Unlike addManagedObject, this uses addEndObject on the view.
	    			view.addEndObject(view.getObjectsView(), root, (TriPanelObject)v.elementAt(i));
	    		}
	    	}
	    }
	}
	
	/**
	 * Find the managed object and re-set the caption, icons, enable/disable state, etc.
	 */
	public void updateObjectState(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		UFTreeListView tlv = view.getObjectsView();
		DefaultMutableTreeNode root = tlv.getRoot();
		
		// Every node with the ID is refreshed. The name check and the remove-and-re-add under the
		// same parent follow updateGroupState, but no selection is restored here, and a single
		// refresh follows the re-add.
		TWGConManagedObject obj = (TWGConManagedObject)TWGConObject.FindObject(oid);
		Vector set = TWGConsoleUtilities.findAllTreeNodes(root, oid);	
		TriPanelObject tpo = null;
		
		if (obj != null)
		{
			Enumeration e = set.elements();

			while (e.hasMoreElements()) 
			{
				tpo = (TriPanelObject)e.nextElement();
				
				boolean nameChange = false;
				
				nameChange = !tpo.getCaption().equals(obj.getName());
								
				tpo.setCaption(obj.getName());				
				tpo.setImage(obj.getCurrentImage(1));				
				tpo.setLargeImage(obj.getCurrentImage(0));
				tpo.setStatusDefinitions(obj.getAllStatusDefinitions());
				
				// update license status
				if (obj.isLicensedObject() && !obj.hasLicenseGranted()) tpo.setLicenseOk(false);
				else tpo.setLicenseOk(true);
				
				// update access status
				tpo.setAccessDenied(obj.isAccessDenied());
				if (obj.getState() == 6) // in state 6 the object is never shown as access denied
				    tpo.setAccessDenied(false);
				
				if (nameChange) 
				{					
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode)tpo.getParent();
					view.removeObject(tlv, tpo);
					view.addObject(tlv, parent, tpo);
					tlv.refresh();
				}
				else 
				{
					tlv.nodeChanged(tpo);
				}				
			}
		}		
	}
	
	public synchronized void selectManagedObjects(long[] oids)
	{	    
	    // An empty array returns at once. Every node for each ID is gathered, so an object shown
	    // in several places is selected in all of them.
	    if (oids.length <= 0) 
	        return;
	    
		UFTreeListView tlv = ((TriPanelView)getView()).getObjectsView();
		DefaultMutableTreeNode root = tlv.getRoot();
		
		ArrayList tpoList = new ArrayList();
		for (int i = 0; i < oids.length; i++)
		{			
			Vector tpos = TWGConsoleUtilities.findAllTreeNodes(root, oids[i]);
			
			for (int j = 0; j < tpos.size(); j++)
			{
			    tpoList.add(tpos.elementAt(j));
			}
		}
				
		if (tpoList.size() > 0)
		{			
		    Object tpo = null;
		    DefaultMutableTreeNode[] tpoArray = new DefaultMutableTreeNode[tpoList.size()];
		    for (int t = 0; t < tpoList.size(); t++)
		    {
		        tpo = tpoList.get(t);
		        if (tpo instanceof DefaultMutableTreeNode)
		        {
		            // An entry that isn't a DefaultMutableTreeNode leaves a null slot in the array
		            // passed to selectNodes.
		            tpoArray[t] = (DefaultMutableTreeNode) tpo;
		        }
		    }
			tlv.selectNodes(tpoArray);
		}
	}
	
   /**
    * Based on the ContentInfoObject, returns its parent
    * in the ManagedObject's view if it exists.
    */
    public TriPanelObject getContentInfoParentMO(TriPanelObject ciObj)
    {
        // Walks up the ancestors and skips those whose engine object is a TWGConContentInfoObject.
        // It returns the first ancestor whose engine object is missing or of another type, and
        // returns null if ciObj itself has no parent.
        if (ciObj == null) return null;
        
        TriPanelObject mObj = ciObj;
        TWGConObject conParent = null;
        do
        {
            mObj = (TriPanelObject)mObj.getParent();
            if (mObj != null)
            {
                // Check the parent object.
                conParent = TWGConObject.FindObject(mObj.getObjectID());
            }
        }
        while (conParent != null && (conParent instanceof TWGConContentInfoObject));
        
        // Send back a node if it is in the tree.
        return mObj;
    }
    
    /**
     * Turn off/on root handles for the Managed Objects list.
     */
    public void showObjectRootHandles(boolean visible)
    {
        TriPanelView view = (TriPanelView)getView();
	    // Applies to the JTree behind the objects pane; the other panes keep their own setting.
	    view.getObjectsView().getTree().setShowsRootHandles(visible);
    }
		
	////////////////////////////////////////
	//	Methods for Task View
	////////////////////////////////////////
	
	/**
	 * list any given task nodes' children
	 * @param object DefaultMutableTreeNode of the task we want the children
	 * @return set of children oids
	 */
	public LongValueSet getTaskChildrenList(DefaultMutableTreeNode object)
	{
		// Lists only direct children; children that aren't TriPanelObject are skipped. The set
		// starts with a capacity of 4.
		LongValueSet childList = new LongValueSet(4);
		
		Enumeration e = object.children();
		while (e.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			if (node instanceof TriPanelObject) childList.InsertValue(((TriPanelObject)node).getObjectID());
		}
		return childList;
	}
	

	public void addTasks(Vector v)
	{
	    if (v != null)
	    {
	    	for (int i=0; i<v.size();i++)
	    	{
	    		// Each element must be a TriPanelObject and is added under the tasks root.
	    		addTask((TriPanelObject)v.elementAt(i));
	    	}
	    }
	}
	
	public void addTask(DefaultMutableTreeNode object)
	{
		TriPanelView view = (TriPanelView)getView();
		if (view != null) addTask(view.getTasksView().getRoot(), object);	
	}

	public void addTask(DefaultMutableTreeNode parent, DefaultMutableTreeNode child)
	{
		TriPanelView view = (TriPanelView)getView();
		
		if ((view != null) && (parent != null))
		{
			view.addObject(view.getTasksView(), parent, child);
		}
	}
	
	public void removeTasks(long[] tasks)
	{
		// A null array clears the tasks pane and an empty array does nothing. Otherwise every node
		// for every ID is collected, and all of them are removed in a single removeObjects call.
		if (tasks != null)
		{	if (tasks.length > 0)
			{
				TriPanelView view = (TriPanelView)getView();
				DefaultMutableTreeNode root = view.getTasksView().getRoot();
				Vector deleteObjsVect = new Vector();
				Vector alltobjsv = null;
				for (int i = 0; i < tasks.length; i++)
				{
					alltobjsv = TWGConsoleUtilities.findAllTreeNodes(root, tasks[i]);
					for (int j=0; j < alltobjsv.size(); j++)
					{
					    deleteObjsVect.addElement(alltobjsv.elementAt(j));
					}
				}
				DefaultMutableTreeNode tobjs[] = new DefaultMutableTreeNode[deleteObjsVect.size()];
				for (int i=0; i<deleteObjsVect.size();i++)
				{
				    tobjs[i] = (DefaultMutableTreeNode)deleteObjsVect.elementAt(i);
				}
				
				view.removeObjects(view.getTasksView(),tobjs);				
			}
		}
		else
		{
			TriPanelView view = (TriPanelView)getView();
			view.removeAllObjects(view.getTasksView());
		}
	}
	
	public void removeTask(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		DefaultMutableTreeNode root = view.getTasksView().getRoot();
		
		// Only the first matching node is removed, unlike removeTasks, which removes every match;
		// an absent ID passes null to removeObject.
		TriPanelObject tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(root, oid);
		view.removeObject(view.getTasksView(), tpo);
	}
	
	public void removeTask(TriPanelObject parent, long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		
		// The search is limited to the subtree under parent.
		TriPanelObject tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(parent, oid);
		view.removeObject(view.getTasksView(), tpo);
	}
	
	/**
	 * Refreshes every task node with the ID. The icons come from getImage with index 2 for small
	 * and 0 for large, and the enabled flag mirrors the task's disabled state. A renamed node is
	 * re-added under its parent.
	 */
	public void updateTaskState(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		UFTreeListView tlv = view.getTasksView();
		DefaultMutableTreeNode root = tlv.getRoot();
		
		TWGConTask obj = (TWGConTask)TWGConObject.FindObject(oid);
		Vector set = TWGConsoleUtilities.findAllTreeNodes(root, oid);	
		TriPanelObject tpo = null;
		
		if (obj != null)
		{
			Enumeration e = set.elements();

			while (e.hasMoreElements()) 
			{
				tpo = (TriPanelObject)e.nextElement();
				
				boolean nameChange = false;
				
				nameChange = !tpo.getCaption().equals(obj.getName());
			
				tpo.setCaption(obj.getName());
				tpo.setImage(obj.getImage(2, !obj.isDisabled()));
				tpo.setLargeImage(obj.getImage(0, !obj.isDisabled()));
				tpo.setEnabled(!obj.isDisabled());
				
				if (nameChange) 
				{					
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode)tpo.getParent();
					view.removeObject(tlv, tpo);
					view.addObject(tlv, parent, tpo);
					tlv.refresh();
				}
				else 
				{
					tlv.nodeChanged(tpo);
				}				
			}
		}
	}

	/**
	 * Only the first node with the ID is updated, using image index 0 for small and 2 for large. A
	 * caption change never re-adds the node; it is only repainted.
	 */
	public void updateTaskCategoryState(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		DefaultMutableTreeNode root = view.getTasksView().getRoot();
		
		TriPanelObject tpo = (TriPanelObject)TWGConsoleUtilities.findTreeNode(root, oid);
		
		TWGConTaskCategory obj = (TWGConTaskCategory)TWGConObject.FindObject(oid);
		if (tpo != null && obj != null)
		{
			tpo.setCaption(obj.getName());
			tpo.setImage(obj.getCurrentImage(0));
			tpo.setLargeImage(obj.getCurrentImage(2));
			view.getTasksView().nodeChanged(tpo);
		}
	}
	
	public TriPanelObject findTaskNode(long oid)
	{
		TriPanelView view = (TriPanelView)getView();
		DefaultMutableTreeNode root = view.getTasksView().getRoot();
		
		// Returns the first task node with the ID, or the lookup's null when there is none.
		return (TriPanelObject)TWGConsoleUtilities.findTreeNode(root, oid);
	}

	///////////////////////////////////////////////
	//		Private Methods
	///////////////////////////////////////////////
	
	private void pInit()
	{
		// The view is given this controller when it is created.
		addView(new TriPanelView(this));
	}
	
	/**
	 * Starts true, so the refresh methods work before enableRefresh is ever called.
	 */
	private boolean ivRefresh = true;
	private boolean ivListening = false;
	/**
	 * Holds the IDs of group nodes passed to addGroup since the last addGroups batch began; it
	 * stays null until then.
	 */
	private Vector ivAddedNodes;
}
