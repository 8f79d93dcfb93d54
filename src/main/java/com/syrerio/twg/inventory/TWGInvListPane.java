/*
 * Shows a sorted list of inventory objects and base tables under one root, with drag and drop
 * between the caller's panes. add clones or wraps each incoming item, skips any whose token name
 * is already in tablelist, and can select what it added. remove drops matching TWGInvObject items
 * from both tablelist and the tree. getAllChildren and getAllSelectedChildren return leaf nodes
 * from the whole tree or from the current selection. startDrag stores the dragged node in the
 * shared TWGDragInfo.dragInfo, from which getTransferableObject builds the transferable.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.guilibs.IconViewCellRenderer;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGInvObjectTransferable;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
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

public class TWGInvListPane extends UFTreeListView {
	/**
	 * Mirrors the nodes added under the root and is what AddedBefore searches to reject
	 * duplicates.
	 */
	private ArrayList tablelist = new ArrayList();
	private TWGInvObject dragObj = null;
	public UFTreeListView dragSource = null;
	private TWGInvObject dropTarget = null;
	private TWGInvCustomCollectionGUI caller = null;

	public TWGInvListPane(TWGInvCustomCollectionGUI comp) {
		super(2);

		// Set this to be sorted.
		setAsSorted(1);

		caller = comp;

		setTreeCellRenderer(new TWGTreeListCellRenderer());
		setIconCellRenderer(new IconViewCellRenderer());
		setLargeModel(true);
	}

	public ArrayList GetTableList() {
		return tablelist;
	}

	/**
	 * Checks whether an object with this token name is already in the list.
	 */

	public boolean AddedBefore(String name) {
		// Linear search comparing token names, with every entry cast to TWGInvObject.
		for (int i = 0; i < tablelist.size(); i++) {
			TWGInvObject tmpobj = (TWGInvObject) tablelist.get(i);
			if (tmpobj.getTokenName().equals(name))
				return true;
		}
		return false;

	}

	// *
	// * adds a list of object nodes
	// *
	public int add(ArrayList childlist, boolean showselected) {
		int numadded = 0;
		if (childlist != null) {
			ArrayList selectednodes = new ArrayList();
			int selectcnt = 0;
			for (int i = 0; i < childlist.size(); i++) {
				Object checkrtc = childlist.get(i);
				// Two kinds of entry are accepted: a TWGInvObject is cloned and added as it is,
				// and anything else is cast to TWGInvBaseTableObject and wrapped in a new
				// TablePanelObject with query icons.
				if (checkrtc instanceof TWGInvObject) {
					TWGInvObject tmpobj = (TWGInvObject) childlist.get(i);
					// A token name already in tablelist is skipped and not counted, so a list of
					// three items with one duplicate returns 2.
					if (!AddedBefore(tmpobj.getTokenName())) {
						TWGInvObject newnode = (TWGInvObject) tmpobj.clone();
						addNode(getRoot(), newnode);
						numadded++;
						tablelist.add(newnode);
						// add this item to the list of items we will highlight
						if (showselected)
							selectednodes.add(newnode);
					}
				} else {
					// otherwise expect base table objects
					TWGInvSmartResource taskResources = new TWGInvSmartResource(
							"com.syrerio.twg.inventory.TWGInvTaskResources",
							Locale.getDefault());
					// The resources and both icons are loaded again for each base table entry,
					// before its duplicate check.
					ImageIcon queryIconGroup = TWGInvUFTreeListView
							.getImageIcon(
									"/com/syrerio/twg/inventory/images/invbrw16.gif",
									taskResources
											.getString("queryIconDescription"));
					ImageIcon queryIconGroupL = TWGInvUFTreeListView
							.getImageIcon(
									"/com/syrerio/twg/inventory/images/invbrw32.gif",
									taskResources
											.getString("queryIconDescription"));
					TWGInvBaseTableObject tmpobj = (TWGInvBaseTableObject) childlist
							.get(i);
					if (!AddedBefore(tmpobj.getTokenName())) {
						TablePanelObject newnode = new TablePanelObject(-1,
								true, tmpobj.getTokenName(), tmpobj.getName(),
								queryIconGroup, queryIconGroupL, null);
						addNode(getRoot(), newnode);
						numadded++;
						tablelist.add(newnode);
					}
				}
			}
			// Only the cloned TWGInvObject entries were collected for highlighting; base table
			// entries are never selected here.
			if (showselected) {
				// now based on this selectednodes create the array to get the
				// actual selected nodes
				Object[] nodearray = selectednodes.toArray();
				DefaultMutableTreeNode[] selectednodesarray = new DefaultMutableTreeNode[nodearray.length];
				for (int i = 0; i < nodearray.length; i++)
					selectednodesarray[i] = (DefaultMutableTreeNode) nodearray[i];
				// now highlight the newly added nodes
				selectNodes(selectednodesarray);
			}
		}
		invalidate();
		revalidate();

		refresh();
		return numadded;
	}

	// *
	// * returns the selected leaf nodes
	// *
	public ArrayList getAllSelectedChildren() {
		DefaultMutableTreeNode[] selectednodes = null;
		ArrayList leafchildlist = new ArrayList();
		try {
			selectednodes = getSelectedNodes();
			// Returns null when nothing is selected, whether getSelectedNodes yields null or
			// throws NullPointerException; otherwise returns only the leaves of the selection,
			// which may be an empty list.
			if (selectednodes == null)
				return null;
		} catch (NullPointerException npe) {
			// no selected nodes
			return null;
		}
		if (selectednodes != null) {
			for (int i = 0; i < selectednodes.length; i++) {
				DefaultMutableTreeNode dmtn = selectednodes[i];
				if (dmtn.isLeaf()) {
					leafchildlist.add(dmtn);
				}
			}
		}
		return leafchildlist;
	}

	// *
	// * returns all leaf nodes
	// *
	public ArrayList getAllChildren() {
		ArrayList leafchildlist = new ArrayList();
		DefaultMutableTreeNode root = getRoot();
		// The depth-first walk includes the root itself, so an empty pane returns a list holding
		// just the root.
		for (Enumeration allnodee = root.depthFirstEnumeration(); allnodee
				.hasMoreElements();) {
			DefaultMutableTreeNode tmp = (DefaultMutableTreeNode) allnodee
					.nextElement();
			if (tmp.isLeaf())
				leafchildlist.add(tmp);
		}
		return leafchildlist;
	}

	// *
	// * removes a list of object nodes
	// *
	public int remove(ArrayList childlist) {
		int rmcnt = 0;
		if (childlist != null) {
			for (int i = 0; i < childlist.size(); i++) {
				Object tmpobj = childlist.get(i);
				// remove it only if it is an inventory object in the table list
				if (tmpobj instanceof TWGInvObject) {
					// Only TWGInvObject entries are matched, through contains and so through
					// equals, unlike add, which compares token names; the view is refreshed after
					// every entry.
					if (tablelist.contains((TWGInvObject) tmpobj)) {
						tablelist.remove((TWGInvObject) tmpobj);
						rmcnt++;
						removeNode(getRoot(), (TWGInvObject) tmpobj);
					}
				}
				refresh();
			}
		}
		return rmcnt;
	}

	// ***************************************************************************
	//
	// startDrag: starts dragging the node under the drag origin, if any.
	//
	// ***************************************************************************
	protected boolean startDrag(TWGDragInfo dragInfo) {
		boolean shallIDrag = false;

		if (TWGOutput.outputEnabled)
			System.out.println("TWGInvListPane.startDrag: Drag event!");

		// Find out what you hit.
		TWGInvObject dragIO = (TWGInvObject) overNode(dragInfo.dragOrigin,
				false);

		// When overNode finds a node at the drag origin, its image, a 16,16 offset and the node
		// are stored in dragInfo and this pane becomes the drag source; otherwise no drag starts.
		if (dragIO != null) {
			if (TWGOutput.outputEnabled)
				System.out.println("Drag started on " + dragIO.getCaption());
			dragInfo.dragImage = dragIO.getImage();
			dragInfo.imageOffset = new Point(16, 16);
			dragInfo.dataObject = dragIO;

			dragSource = this;
			shallIDrag = true;
		}

		return (shallIDrag);
	}

	// ***************************************************************************
	//
	// getTransferableObject: returns an object that contains the object to be
	// dragged.
	//
	// ***************************************************************************
	protected Transferable getTransferableObject(Component comp) {
		// Uses the node that startDrag stored in the shared TWGDragInfo.dragInfo.
		TWGInvObject node = (TWGInvObject) TWGDragInfo.dragInfo.dataObject;
		TWGInvObject nodes[] = new TWGInvObject[1];

		nodes[0] = node;

		return (new TWGInvObjectTransferable(nodes));
	}

	// ***************************************************************************
	//
	// isValidDropTarget: are we a valid place to drop?
	//
	// ***************************************************************************
	protected boolean isValidDropTarget(Component comp, Object obj) {
		boolean shallIDrop = false;

		// Drops are allowed only onto caller.tablelist, and only when the drag came from that same
		// component or from caller.collcrittree.
		if ((comp == caller.tablelist)) {
			if ((TWGDragInfo.dragInfo.dragSource == caller.tablelist)
					|| (TWGDragInfo.dragInfo.dragSource == caller.collcrittree))
				shallIDrop = true;
		}
		return (shallIDrop);
	}
}
