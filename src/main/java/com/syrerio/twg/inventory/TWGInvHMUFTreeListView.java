/*
 * Shows the hardware-monitor selection as a tree of collection parents with Added, Changed and
 * Removed leaves, keeping one local clone of each shown parent in currentnodes. add merges leaves
 * into those local parents, remove takes leaves or parents out and drops a parent once it has no
 * children left, and ReconstituteGUI rebuilds parent nodes from TWGInvBaseObj flag records and
 * feeds them through add. Nodes are matched by token name, not by identity. The drag methods let a
 * node be dragged out, and drops are accepted only on the owning GUI's monitorstree.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGInvObjectTransferable;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.log.TWGOutput;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class TWGInvHMUFTreeListView extends UFTreeListView 
{
	/**
	 * Holds the local parent clones shown under the root; the lookups cast every element to
	 * TablePanelObject, so nothing else may go in.
	 */
	ArrayList currentnodes = new ArrayList();
	public UFTreeListView dragSource           = null;
	
	/**
	 * The owning GUI, whose monitorstree and collcrittree decide in isValidDropTarget where a drop
	 * is allowed.
	 */
	private TWGInvHardwareMonitorGUI caller = null;
	
	public TWGInvHMUFTreeListView(TWGInvHardwareMonitorGUI comp) 
	{
		caller = comp;
	}

	//******************************************************************************
	//
	// GetNodeList - so we can get all parents.  This is so we can update the
	//          GUI when needed.
	//
	//******************************************************************************
	public ArrayList GetNodeList()
	{
		return currentnodes;
	}
	
	//******************************************************************************
	//
	// add - adds a list of child/parent nodes to the currentnode list.
	//
	//******************************************************************************
	public boolean add(DefaultMutableTreeNode[] nodelist) 
	{
		boolean match = false;
		if (nodelist == null){
			return false;
		}
		for (int i=0;i<nodelist.length;i++) // walk the give node list
		{
			// Depth-first order reaches every leaf of each given tree; only leaves that have a
			// parent get merged, so a lone parentless node adds nothing.
			for (Enumeration tmpnodee = nodelist[i].depthFirstEnumeration(); tmpnodee.hasMoreElements();) // walk the children
			{
				DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) tmpnodee.nextElement(); 
				if (dmtn.isLeaf() && dmtn.getParent() != null)
				{
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode)dmtn.getParent();
					if (!MemberofCurrentNodes(parent))
					{
						// DefaultMutableTreeNode.clone makes a shallow copy with no parent and no
						// children, so the new local parent starts empty and the leaves are added
						// below.
						Object newnode = parent.clone();
						currentnodes.add(newnode);
						addNode(getRoot(), (DefaultMutableTreeNode)newnode);
					}
					// After the insert above, this lookup by token name finds the local parent
					// whether it was just added or already shown.
					DefaultMutableTreeNode parentcopy = GetLocalNodeCopy(parent);
					if (parentcopy != null)
					{
						// match is reset for each leaf and set when the local parent already has a
						// child with the same token name, so adding Disks/Added twice shows it
						// once.
						match = false;
						for (Enumeration childs_e= parentcopy.children();childs_e.hasMoreElements();) 
						{
							TablePanelObject tmp = (TablePanelObject)childs_e.nextElement();
							String childname = tmp.getTokenName();
							String toaddname = ((TablePanelObject)dmtn).getTokenName();
							if (childname.equals(toaddname))
							{
								match = true;
							}
						}
						if (!match)
						{
							// A clone of the leaf is added, so the caller's tree is left as it
							// was.
							addNode(parentcopy, (DefaultMutableTreeNode)dmtn.clone());
						}
					}
				}
			}
		}
		// The view refreshes once after all merges; any non-null array, even an empty one, returns
		// true.
		refresh();
		return true;
	}
	
	//******************************************************************************
	//
	// remove - removes a list of nodes (parents) which are children of the specified
	//             node list
	//
	//******************************************************************************
	public boolean remove(DefaultMutableTreeNode[] nodelist) 
	{
		if (nodelist == null){
			return false;
		}
		for (int i=0;i<nodelist.length;i++)
		{
			// Looked up before any removal, so a parent passed in directly is found here by its
			// token name.
			DefaultMutableTreeNode tmp = GetLocalNodeCopy(nodelist[i]);
			if (nodelist[i].isLeaf()) // make sure it is a leaf node
			{
				DefaultMutableTreeNode tmpmom = GetLocalNodeCopy((DefaultMutableTreeNode)nodelist[i].getParent());
				if (tmpmom != null)
				{
					removeNode(tmpmom, nodelist[i]); // knock off the removal, see if parent has children and knock it off if things are at zero.
					// When the local parent has no children left after the leaf goes, the parent
					// is dropped from currentnodes and from the tree as well.
					if ((tmpmom.getChildCount() == 0))
					{
						currentnodes.remove(tmpmom);
						removeNode((DefaultMutableTreeNode)tmpmom.getParent(), tmpmom);
					}
				}
			}
			if (tmp != null)
			{
				currentnodes.remove(tmp);
				removeNode((DefaultMutableTreeNode)tmp.getParent(), tmp);
			}
		}
		refresh();
		return true;
	}
	
	//******************************************************************************
	//
	// GetLocalNodecopy - compares the nodes and returns the local copy (if any)
	//
	//******************************************************************************
	public DefaultMutableTreeNode GetLocalNodeCopy(DefaultMutableTreeNode parent)
	{
		// Linear scan where the first token-name match wins; null means no shown parent has that
		// token name.
		Object[] nodes = currentnodes.toArray();
		for (int i=0;i<nodes.length;i++)
		{
			String nodename  = ((TablePanelObject)nodes[i]).getTokenName();
			String querynode = ((TablePanelObject)parent).getTokenName();
			if (nodename.equals(querynode))
			{
				return (DefaultMutableTreeNode)nodes[i];
			}
		}
		return null;		
	}
	
	//******************************************************************************
	//
	// MemberofCurrentNodes - tells whether this object is already in the node list.
	//
	//******************************************************************************
	public boolean MemberofCurrentNodes(DefaultMutableTreeNode dmtn)
	{
		// Uses the same token-name matching as GetLocalNodeCopy but only reports whether a match
		// exists.
		Object[] nodes = currentnodes.toArray();
		for (int i=0;i<nodes.length;i++)
		{
			String nodename  = ((TablePanelObject)nodes[i]).getTokenName();
			String querynode = ((TablePanelObject)dmtn).getTokenName();
			if (nodename.equals(querynode))
			{
				return true;
			}
		}
		return false;		
	}
	
	//******************************************************************************
	//
	// ReconstituteGUI - received and returns the reconstitute list of tables
	// example usage returns
	// Disks
	//    Added
	//    Changed
	// Displays
	//    Removed
	//
	//******************************************************************************
	public void ReconstituteGUI(ArrayList basearry)
	{
		// Leaf captions come from this resource bundle for the default locale; the token names
		// stay the fixed strings Added, Changed and Removed.
		TWGInvSmartResource taskResources = new TWGInvSmartResource("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault());
		ImageIcon folderClosedIcon   = TWGImages.getFolderClosed16Icon();
		ImageIcon folderOpenedIcon   = TWGImages.getFolderOpen16Icon();
		ImageIcon folderClosedIconL  = TWGImages.getFolderClosed32Icon();
		ImageIcon folderOpenedIconL  = TWGImages.getFolderOpen32Icon();
		ImageIcon queryIconGroup = null;
		ImageIcon queryIconGroupL = null;
		TablePanelObject guiobj;
		ArrayList guiobjlist = null;
		TablePanelObject anode;
		TablePanelObject rnode;
		TablePanelObject cnode;

		// walk the basearry
		if (basearry != null)
		{
			guiobjlist = new ArrayList();
			Object[] tmptables = basearry.toArray();
			for (int j=0;j < tmptables.length;j++)
			{
				TWGInvHMCommand.TWGInvBaseObj tio = (TWGInvHMCommand.TWGInvBaseObj)tmptables[j];
				long flags = tio.getFlags();
				// from the table name create the parent node
				guiobj = new TablePanelObject(-1, false, tio.getTokenName(), tio.getName(), folderClosedIcon, folderClosedIconL, folderOpenedIcon, folderOpenedIconL, null);
				
				// Each set bit adds one leaf, always in the order Added, Changed, Removed, and the
				// leaf's id is its flag value; flags 0x110 give Added and Removed.
				if ((flags & TWGInvHMCommand.MONITOR_ADDED) == TWGInvHMCommand.MONITOR_ADDED)
				{
					anode = new TablePanelObject(TWGInvHMCommand.MONITOR_ADDED, true, "Added", taskResources.getString("added"), queryIconGroup, queryIconGroupL, null);
					addNode(guiobj, anode);
				}
				if ((flags & TWGInvHMCommand.MONITOR_CHANGED)==TWGInvHMCommand.MONITOR_CHANGED)
				{
					cnode = new TablePanelObject(TWGInvHMCommand.MONITOR_CHANGED,   true, "Changed", taskResources.getString("changed"), queryIconGroup, queryIconGroupL, null);
					addNode(guiobj, cnode);
				}
				if ((flags & TWGInvHMCommand.MONITOR_REMOVED)==TWGInvHMCommand.MONITOR_REMOVED)
				{
					rnode = new TablePanelObject(TWGInvHMCommand.MONITOR_REMOVED, true, "Removed", taskResources.getString("removed"), queryIconGroup, queryIconGroupL, null);
					addNode(guiobj, rnode);
				}
				guiobjlist.add(guiobj);
			}
		}
			
		// now add the rebuilt parent/children nodes to the view
		if (guiobjlist != null)
		{
			// Going through add merges the rebuilt nodes with what is already shown instead of
			// duplicating parents; a null basearry leaves the view unchanged.
			DefaultMutableTreeNode[] dmtnarr = new DefaultMutableTreeNode[guiobjlist.size()];
			guiobjlist.toArray(dmtnarr);
			add(dmtnarr);
		}
	}

	//***************************************************************************
	//
	// startDrag: starts dragging the node under the drag origin, if any.
	//
	//***************************************************************************
	protected boolean startDrag(TWGDragInfo dragInfo)
	{
		boolean shallIDrag = false;

		if (TWGOutput.outputEnabled)
			System.out.println("TWGInvListPane.startDrag: Drag event!");

		// Find out what you hit.
		TWGInvObject dragIO = (TWGInvObject)overNode(dragInfo.dragOrigin, false);

		if (dragIO != null)
		{
			if (TWGOutput.outputEnabled)
				System.out.println("Drag started on " + dragIO.getCaption());
			dragInfo.dragImage = dragIO.getImage();
			dragInfo.imageOffset = new Point(16, 16);
			dragInfo.dataObject = dragIO;

			// Records this view as the source of the drag that is starting.
			dragSource = this;
			shallIDrag = true;
		}

		return (shallIDrag);
	}

	//***************************************************************************
	//
	// getTransferableObject: returns an object that contains the object to be
	// dragged.
	//
	//***************************************************************************
	protected Transferable getTransferableObject(Component comp)
	{
		// Reads the object that startDrag stored in the shared TWGDragInfo.dragInfo, wrapped as a
		// one-element array.
		TWGInvObject node = (TWGInvObject)TWGDragInfo.dragInfo.dataObject;
		TWGInvObject nodes[] = new TWGInvObject[1];

		nodes[0] = node;

		return (new TWGInvObjectTransferable(nodes));
	}

	//***************************************************************************
	//
	// isValidDropTarget: are we a valid place to drop?
	//
	//***************************************************************************
	protected boolean isValidDropTarget(Component comp, Object obj)
	{
		boolean shallIDrop = false;
		
		// obj is not looked at; a drop counts only when the target is the caller's monitorstree
		// and the drag came from its monitorstree or collcrittree.
		if ( 
		     (comp == caller.monitorstree )  
		    )
		{
		    if (
		    	(TWGDragInfo.dragInfo.dragSource == caller.monitorstree) || (TWGDragInfo.dragInfo.dragSource == caller.collcrittree)
		        )
			shallIDrop = true;
		}
		return (shallIDrop);
	}	
}
