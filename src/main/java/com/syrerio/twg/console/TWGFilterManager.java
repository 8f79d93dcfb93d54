/*
 * Keeps the console's groups and objects tree views in step with filter objects. The add method
 * builds nodes for filters not hidden from the console, placing them under the groups view's
 * default category or its root, and copies them into the objects view when that category is
 * selected. The remove method deletes every node matching each ID from both views, and modify
 * updates images and captions of matching nodes. The objects view is refreshed once at the end,
 * only if it changed, and the main console is told of each filter node added to or removed from
 * it.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

class TWGFilterManager {

	/**
	 * Sort weight set on each node built by createTriPanelObject.
	 */
	public static final int FILTER_SORT_WEIGHT = 200;

	// Create a TriPanelObject from a filter
	static TriPanelObject createTriPanelObject(TWGConFilter conFilter) {

		// Index 1 goes to the small-image argument and index 0 to the large one, the same indices
		// modify passes to setImage and setLargeImage.
		ImageIcon groupImageS = conFilter.getCurrentImage(1);	
		ImageIcon groupImageL = conFilter.getCurrentImage(0);	
		TriPanelObject tpo = new TriPanelObject(conFilter.ObjectID(), conFilter.getName(), groupImageS, groupImageL);
		tpo.setSortWeight(FILTER_SORT_WEIGHT);
		return tpo;

	}

	// Add a filter
	public static void add(TriPanelView view, LongValueSet filters){
	
		// With a null set, count stays zero, the loop is skipped and nothing is refreshed.
		int count=0;
		boolean refresh = false;
		
		if(filters != null){
			count=filters.Length();
		}
		
		for(int i=0; i < count; i++){
			long oid = filters.GetValue(i);
			TWGConFilter conFilter = (TWGConFilter)TWGConObject.FindObject(oid);
			if(conFilter.isConsoleHidden())	continue;
			TriPanelObject tpo = createTriPanelObject(conFilter);
			// Without a default category the node goes straight under the groups view root and is
			// never copied to the objects view.
			TriPanelObject defCat = TWGGroupCategoryManager.getDefaultCategory(view);
			if(defCat == null){
				view.addObject(view.getGroupsView(), view.getGroupsView().getRoot(), tpo);
			} else {
				view.addObject(view.getGroupsView(), defCat, tpo);
				if(view.getGroupsView().isNodeSelected(defCat)){
					// A second node is built because a Swing tree node has only one parent, so the
					// node just placed in the groups view cannot also sit in the objects view.
					tpo = createTriPanelObject(conFilter);
					view.addObject(view.getObjectsView(), view.getObjectsView().getRoot(), tpo);
					refresh = true;
					TWGMainGUI.getMainConsole().addManagedFilterNode(tpo);
				}
			}
		}	
		// Refreshing once after the loop avoids one repaint per filter.
		if(refresh){
			view.getObjectsView().refresh();
			TWGMainGUI.getMainConsole().updateContentsTitle();
		}
	}

	// Remove a filter
	public static void remove(TriPanelView view, LongValueSet filters){

		int count=0;
		boolean refresh = false;
		// A null set clears the whole groups view and leaves the objects view untouched.
		if(filters != null){	
			count=filters.Length();
			for(int i=0; i < count; i++){		
			
				// Search in groups view
				long oid = filters.GetValue(i);
				DefaultMutableTreeNode root = view.getGroupsView().getRoot();
				// Every node carrying this ID is collected, so repeated entries in a view are all
				// removed.
				Vector toDelete = TWGConsoleUtilities.findAllTreeNodes(root, oid);
				Enumeration e = toDelete.elements();
				while(e.hasMoreElements()){
					TriPanelObject tpo = (TriPanelObject)e.nextElement();
					view.removeObject(view.getGroupsView(),tpo);
				}
			
				// Search in objects view
				root = view.getObjectsView().getRoot();
				toDelete = TWGConsoleUtilities.findAllTreeNodes(root,oid);
				e = toDelete.elements();
				while(e.hasMoreElements()){
					TriPanelObject tpo = (TriPanelObject)e.nextElement();
					view.removeObject(view.getObjectsView(),tpo);
					// Only removals from the objects view trigger the refresh and the console
					// update.
					refresh = true;
					TWGMainGUI.getMainConsole().removeManagedFilterNode(tpo);
				}
			}
			if(refresh){
				view.getObjectsView().refresh();
				TWGMainGUI.getMainConsole().updateContentsTitle();
			}
		} else {
			view.removeAllObjects(view.getGroupsView());
		}	
	}
	
	// Modify a filter
	public static void modify(TriPanelView view, LongValueSet filters){
		
		int count=0;
		boolean refresh = false;
		
		if(filters != null){
			count=filters.Length();
		}
		
		for(int i=0; i<count; i++){
			long oid = filters.GetValue(i);
			TWGConFilter conFilter = (TWGConFilter)TWGConObject.FindObject(oid);
			if(conFilter.isConsoleHidden())	continue;
		
			// Search in the groups view
			DefaultMutableTreeNode root = view.getGroupsView().getRoot();
			Vector modify = TWGConsoleUtilities.findAllTreeNodes(root, oid);
			Enumeration e = modify.elements();
			while(e.hasMoreElements()){
				TriPanelObject tpo = (TriPanelObject)e.nextElement();
				tpo.setImage(conFilter.getCurrentImage(1));
				tpo.setLargeImage(conFilter.getCurrentImage(0));
			
				// Need to change caption
				if(!tpo.getCaption().equals(conFilter.getName())){
					// Only the first selected node is checked, to restore the selection after
					// re-adding.
					boolean selected = false;
					DefaultMutableTreeNode[] selectedNodes = view.getGroupsView().getSelectedNodes();
					if(selectedNodes != null && selectedNodes.length>0)	
						selected = selectedNodes[0].equals(tpo);
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode)tpo.getParent();
					// The node is taken out and put back under its old parent with the new
					// caption.
					view.removeObject(view.getGroupsView(), tpo);
					tpo.setCaption(conFilter.getName());
					view.addObject(view.getGroupsView(), parent, tpo);
					if(selected)	
						view.getGroupsView().selectNode(tpo);
					// Skips nodeChanged, since the node was just re-added.
					continue;
				}
				// Just update existing node
				view.getGroupsView().nodeChanged(tpo);
			}
						
			// Search in objects view
			root = view.getObjectsView().getRoot();
			modify = TWGConsoleUtilities.findAllTreeNodes(root, oid);
			e = modify.elements();
			
			while(e.hasMoreElements()){
				TriPanelObject tpo = (TriPanelObject)e.nextElement();
				tpo.setImage(conFilter.getCurrentImage(1));
				tpo.setLargeImage(conFilter.getCurrentImage(0));
			
				// Need to change caption
				if(!tpo.getCaption().equals(conFilter.getName())){
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode)tpo.getParent();
					view.removeObject(view.getObjectsView(), tpo);
					tpo.setCaption(conFilter.getName());
					view.addObject(view.getObjectsView(), parent, tpo);
				} else {
					view.getObjectsView().nodeChanged(tpo);
				}
				// Set for any matched node, renamed or not; the groups view gets per-node updates
				// only.
				refresh = true;	
			}
		}
	
		// Refresh objects tree view
		if(refresh){
			view.getObjectsView().refresh();
		}		
	}
}
