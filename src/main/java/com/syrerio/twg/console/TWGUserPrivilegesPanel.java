/*
 * Lets an administrator edit which privilege tokens a user holds, using two sorted trees in a
 * split pane: tokens not held on the left and granted tokens on the right. At construction the
 * trees are filled from every known token and from the user's string privilege list. Privileges
 * move between the trees through the add/remove buttons, a double-click, or drag and drop. Each
 * move updates both a LongValueSet of object IDs and the tree nodes, then refreshes both trees.
 * applyChanges writes the granted IDs back to the user only if the panel was shown, and pCleanUp
 * tears the panel down once when it is removed.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConPrivToken;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGPrivilegeTransferable;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The panel registers itself as listener on both trees, the add/remove buttons, its own component
 * events and the main console's attribute changes, so pCleanUp has to undo each of those
 * registrations.
 */
public class TWGUserPrivilegesPanel extends JPanel  implements UFTreeListViewListener,
WindowAttributeListener, TWGAddRemoveListener, TWGUserInfoCheck, ComponentListener {
	/**
	 * Order matters: both trees and the button panel must exist before populatePanelWithInfo adds
	 * nodes, and p1, p2 and ivAddRemove must be set before updateWithNewAttributes colours them;
	 * registering with the console comes last.
	 */
	public TWGUserPrivilegesPanel(TWGAuthorityInfo tui, TWGUserEditWindow parent) {
	    Font boldFont = NLSUtilities.getBoldFont();

	    // Get access to the main console.
		main_console = TWGMainGUI.getMainConsole();

		// Set up the panel.
	   	setLayout( new BorderLayout());
	   	setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10,10,3,10)));

	   	ivUserInfo = tui;
	   	ivEditFrame = parent;
	   	ivShown = false;
	   	
	    // The bundle must be loaded before the first NLS lookup below, since every label and
	    // accessible description is read from it.
	    viewResources = ResourceBundle.getBundle( viewResourcesBundleName, Locale.getDefault() );	    

	   	ivSplitter = new TWGSplitPane();
	    ivSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
	   	p1 = new JPanel();
	   	p1.setLayout( new BorderLayout());
	   	p1.setAlignmentX(0.0f);
	   	p1.setAlignmentY(0.0f);
	    ivUnassignedLabel = new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
		        				"UnassignedPrivsPanel"), null); //$NON-NLS-1$
	    ivUnassignedLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
        										"UnassignedPrivsPanelAccessibleDesc")); //$NON-NLS-1$
	    ivUnassignedLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    ivUnassignedLabel.setAlignmentX(0.5F);
	    ivUnassignedLabel.setFont(boldFont);
	    p1.add(ivUnassignedLabel, BorderLayout.NORTH);
	   	ivUnassignedPrivs = new UnassignedPrivilegesTree();
	    ivUnassignedPrivs.setAccessibleName(ivUnassignedLabel.getText());
	    ivUnassignedPrivs.setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
        										"UnassignedPrivsTreeAccessibleDesc")); //$NON-NLS-1$
       	ivUnassignedPrivs.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		// One renderer instance is shared by both trees.
		TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
		ivUnassignedPrivs.setTreeCellRenderer(trRenderer);
		ivUnassignedPrivs.setLargeModel(true);
		ivUnassignedPrivs.setAsSorted(UFTreeListView.SORT_ASCENDING);
	   	p1.add(ivUnassignedPrivs, BorderLayout.CENTER);
	   	ivSplitter.add(p1, "West");
        
	   	p2 = new JPanel();
	   	p2.setLayout( new BorderLayout());
	   	p2.setAlignmentX(0.0f);
	   	p2.setAlignmentY(0.0f);
	    ivGrantedLabel = new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
		        				"GrantedPrivsPanel"), null); //$NON-NLS-1$
	    ivGrantedLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
        										"GrantedPrivsPanelAccessibleDesc")); //$NON-NLS-1$
	    ivGrantedLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    ivGrantedLabel.setAlignmentX(0.5F);
	    ivGrantedLabel.setFont(boldFont);
	    p2.add(ivGrantedLabel, BorderLayout.NORTH);
	   	ivGrantedPrivs = new GrantedPrivilegesTree();
	    ivGrantedPrivs.setAccessibleName(ivGrantedLabel.getText());
	    ivGrantedPrivs.setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
        										"GrantedPrivsTreeAccessibleDesc")); //$NON-NLS-1$
       	ivGrantedPrivs.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	   	ivGrantedPrivs.setTreeCellRenderer(trRenderer);
	   	ivGrantedPrivs.setLargeModel(true);
	   	ivGrantedPrivs.setAsSorted(UFTreeListView.SORT_ASCENDING);
	   	p2.add(ivGrantedPrivs, BorderLayout.CENTER);
	   	ivSplitter.add(p2, "East");
	   	
	   	add(ivSplitter, BorderLayout.CENTER);
	   	
	   	ivUnassignedPrivs.addTreeListViewListener(this);
	   	ivGrantedPrivs.addTreeListViewListener(this);
	   	
	   	ivAddRemove = new TWGAddRemovePanel();
	    ivAddRemove.setAddButtonAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
        										"UserPrivsAddBtnAccessibleDesc")); //$NON-NLS-1$
	    ivAddRemove.setRemoveButtonAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
        										"UserPrivsRemoveBtnAccessibleDesc")); //$NON-NLS-1$
	   	ivAddRemove.addAddRemoveListener(this);
	   	// Both buttons start disabled; the TLVE_SELECT_ITEM handling in ufTreeListViewEvent
	   	// enables them, and TLVE_NO_ITEMS_SELECTED disables them again.
	   	ivAddRemove.setAddEnabled(false);
	   	ivAddRemove.setRemoveEnabled(false);
	   	add(ivAddRemove, BorderLayout.SOUTH);
            
	    // Needed so componentShown can set ivShown, which gates applyChanges.
	    addComponentListener(this);
	   	// Populate the trees with privileges
	   	populatePanelWithInfo();
		
		updateWithNewAttributes(main_console.getWindowAttributes());
	    
	    // Add self as a listener to the main console.
	   	main_console.addWindowAttributeChangeListener(this);

	}

    // Work to assemble the list of privilege options 
   	private void populatePanelWithInfo(){
 		
 		// unassignedPrivList starts with the object ID of every known token, including ones the
 		// user already holds; granted IDs are filtered out only when the unassigned tree is built,
 		// not from this set.
 		unassignedPrivList = new LongValueSet();
		TWGConPrivToken [] tokens = TWGConPrivToken.getTokens();
		for (int i=0; i<tokens.length; i++) {
			unassignedPrivList.InsertValue(tokens[i].ObjectID());
		}
		if(TWGRas.isTraceCONSOLE){
   		    TWGRas.debug( 1L, "Privileges="+unassignedPrivList); //$NON-NLS-1$
   	    }

  		grantedPrivList = new LongValueSet();
		  
 		// The user's list holds string IDs; each one is mapped to its token with findToken, and
 		// that result is dereferenced directly, so every ID in privList must match a known token.
 		for (int i=0; i<ivUserInfo.privList.Length(); i++) {
			grantedPrivList.InsertValue(TWGConPrivToken.findToken(ivUserInfo.privList.GetValue(i)).ObjectID());
		}
		// addPrivNode skips any ID that TWGConObject.FindObject cannot resolve, so the granted
		// tree can hold fewer nodes than the set.
		for (int i=0; i<grantedPrivList.Length(); i++) {
			addPrivNode(ivGrantedPrivs, grantedPrivList.GetValue(i));
		}
		ivGrantedPrivs.refresh();
		
		// Example: with tokens A, B and C, and a user holding B, the granted tree shows B and the
		// unassigned tree shows A and C.
		if ((unassignedPrivList != null) && (unassignedPrivList.Length() > 0)){
			for (int i=0; i<unassignedPrivList.Length(); i++){
				if (!grantedPrivList.containsValue(unassignedPrivList.GetValue(i))){
					addPrivNode(ivUnassignedPrivs, unassignedPrivList.GetValue(i));
				}
			}
		}
		ivUnassignedPrivs.refresh();
    }
   	
	// handle clean up here
   	public void pCleanUp() {
   	    // The closed flag makes teardown run only once, even if removeNotify is called again.
   	    if(!closed){
	   		closed = true;
  			// Unregister for any events.
   	   	    main_console.removeWindowAttributeChangeListener(this);
   	   	    // Listeners are detached before the fields below are nulled, so no later event can
   	   	    // reach handlers that dereference them.
   	   	    ivAddRemove.removeAddRemoveListener(this);
 	   	    ivUnassignedPrivs.removeTreeListViewListener(this);
	   	    ivGrantedPrivs.removeTreeListViewListener(this);
	   	    removeComponentListener(this);

   	   	    // Clean up the trees
   			removeAll();
 	   	    p1.removeAll();
 	   	    p1=null;
 	    	p2.removeAll();
 	    	p2=null;
 	    	// After this point p1, p2, ivAddRemove and both trees are null, so the panel cannot be
 	    	// reused or re-coloured.
 	    	ivAddRemove.pCleanUp();
 	    	ivAddRemove = null;
 	    	ivUnassignedPrivs.removeAllNodes(ivUnassignedPrivs.getRoot());
 	    	ivUnassignedPrivs.pCleanUp();
 	    	ivUnassignedPrivs = null;
 	    	ivGrantedPrivs.removeAllNodes(ivGrantedPrivs.getRoot());
 	    	ivGrantedPrivs.pCleanUp();
 	    	ivGrantedPrivs = null;
 	    	ivUserInfo = null;
 	    	ivEditFrame = null;
   	    }
   	}



	// This method implements the windowAttributeListener interface.
	public void windowAttributesChanged(WindowAttributeEvent event) {
		updateWithNewAttributes(event.getWindowAttributes());
	}
   
	/**
	 * Method for updating the attributes (colors) for this panel
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
		// No console components are passed; only the two header labels and the four containers
		// receive the new colours.
		JComponent[] consoles = new JComponent[0];
		ImageLabel[] labels = {ivUnassignedLabel, ivGrantedLabel};
		JComponent[] panels = {this, p1, p2, ivAddRemove};
		
		wa.applyColors(consoles, labels, panels);
		
		// The panel is re-laid out and repainted so the new attributes show at once.
		invalidate();
		validate();
		repaint();
	}
	
 	// This method implements the TWGAddRemoveListener interface.
	public void addRemovePerformed(TWGAddRemoveEvent evt){
		// Type 1 moves the selected unassigned nodes into the granted tree and set; type 2 does
		// the reverse; any other type does nothing.
		if (evt.getTypeName() == 1){
			DefaultMutableTreeNode[] nodes = ivUnassignedPrivs.getSelectedNodes();

			for(int i = 0; i < nodes.length; i++) {
				// Only privilege nodes are moved; any other selected node type is skipped.
				if (nodes[i] instanceof TriPanelObject) {
				long foid = ((TriPanelObject)nodes[i]).getObjectID();
				grantedPrivList.InsertValue(foid);
				addPrivNode(ivGrantedPrivs,foid);
				unassignedPrivList.RemoveValue(foid);
				// The selected node object itself is removed, so there is no name search as in
				// removePrivNode.
				ivUnassignedPrivs.removeNode(ivUnassignedPrivs.getRoot(), nodes[i]);
				}
			}
			// Both trees are refreshed once after the loop rather than once per moved node.
			ivUnassignedPrivs.refresh();
			ivGrantedPrivs.refresh();
		}else{
			if (evt.getTypeName() == 2){
				DefaultMutableTreeNode[] nodes = ivGrantedPrivs.getSelectedNodes();

				for(int i = 0; i < nodes.length; i++) {
					if (nodes[i] instanceof TriPanelObject) {
					long foid = ((TriPanelObject)nodes[i]).getObjectID();
					grantedPrivList.RemoveValue(foid);
					ivGrantedPrivs.removeNode(ivGrantedPrivs.getRoot(), nodes[i]);
					unassignedPrivList.InsertValue(foid);
					addPrivNode(ivUnassignedPrivs,foid);
					}
				}
				ivGrantedPrivs.refresh();
				ivUnassignedPrivs.refresh();
			}
		}
	}
	    
	// This method handles the selection, double-click and drop events generated by the trees
	public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
	    // For drops the topic is the TWGDragInfo built by the source tree's startDrag; for
	    // selections it is only checked for null.
	    Object evtObject = evt.getTopic();
	    switch((int) evt.getType()) {
	    case UFTreeListViewEvent.TLVE_DROP_OCCURRED:
	    	// A drop arrives here only from the other tree, because each tree's isValidDropTarget
	    	// accepts only the opposite tree as drag source.
	    	if (evt.getSource() == ivGrantedPrivs) {
				if( TWGRas.isTraceCONSOLE ) {
					TWGRas.debug( 1L, "GrantedPrivilege: Drop event!"); //$NON-NLS-1$
				}     
				if (evtObject != null) {
					// Example: dragging nodes with IDs 5 and 9 inserts both into grantedPrivList,
					// adds two granted nodes and removes the two matching unassigned nodes by
					// name.
					LongValueSet sourceIDs = (LongValueSet) ((TWGDragInfo) evtObject).dataObject;
					grantedPrivList.InsertSet(sourceIDs);
					for(int i = 0; i < sourceIDs.Length(); i++){
						addPrivNode(ivGrantedPrivs, sourceIDs.GetValue(i));
						unassignedPrivList.RemoveValue(sourceIDs.GetValue(i));
						removePrivNode(ivUnassignedPrivs, sourceIDs.GetValue(i));
					}
					ivUnassignedPrivs.refresh();
					ivGrantedPrivs.refresh();
				}
			} else {
				if (evt.getSource() == ivUnassignedPrivs) {
					if( TWGRas.isTraceCONSOLE ) {
						TWGRas.debug( 1L, "UnassignedPrivilege: Drop event!"); //$NON-NLS-1$
					}     
					if (evtObject != null) {
						LongValueSet sourceIDs = (LongValueSet) ((TWGDragInfo) evtObject).dataObject;
						unassignedPrivList.InsertSet(sourceIDs);
						for(int i = 0; i < sourceIDs.Length(); i++){
							addPrivNode(ivUnassignedPrivs, sourceIDs.GetValue(i));
							grantedPrivList.RemoveValue(sourceIDs.GetValue(i));
				 			removePrivNode(ivGrantedPrivs, sourceIDs.GetValue(i));
						}
						ivGrantedPrivs.refresh();
						ivUnassignedPrivs.refresh();
				 	}
				}
			}
			break;

	    // Selecting in one tree clears the other tree's selection, so the add and remove actions
	    // each work on one side only, and it enables that side's button.
	    case UFTreeListViewEvent.TLVE_SELECT_ITEM :
	    	if (evtObject != null) {
				if (evt.getSource() == ivUnassignedPrivs) {
					ivGrantedPrivs.clearSelection();
					ivAddRemove.setAddEnabled(true);
				} else {
					ivUnassignedPrivs.clearSelection();
					ivAddRemove.setRemoveEnabled(true);
				}
			}
			break;

	    // Only the button that belongs to the tree that lost its selection is disabled.
	    case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED :
	    	if (evt.getSource() == ivUnassignedPrivs) {
	    		ivAddRemove.setAddEnabled(false);
	    	} else {
	    		ivAddRemove.setRemoveEnabled(false);
	    	}
	        break;
	    // A double-click moves the selected nodes to the opposite tree, in the same way as the add
	    // and remove buttons.
	    case UFTreeListViewEvent.TLVE_OPEN_ITEM:
	    	if (evt.getSource() == ivUnassignedPrivs) {
				DefaultMutableTreeNode[] nodes = ivUnassignedPrivs.getSelectedNodes();

				if(nodes != null) {
				    for(int i = 0; i < nodes.length; i++) {
					if (nodes[i] instanceof TriPanelObject) {
					    long foid = ((TriPanelObject)nodes[i]).getObjectID();
					    addPrivNode(ivGrantedPrivs, foid);
					    grantedPrivList.InsertValue(foid);
						unassignedPrivList.RemoveValue(foid);
					    ivUnassignedPrivs.removeNode(ivUnassignedPrivs.getRoot(), nodes[i]);
					    }
				    }
				}
			} else if (evt.getSource() == ivGrantedPrivs) {
				DefaultMutableTreeNode[] nodes = ivGrantedPrivs.getSelectedNodes();

				if(nodes != null) {
				    for(int i = 0; i < nodes.length; i++) {
					if (nodes[i] instanceof TriPanelObject) {
					    long foid = ((TriPanelObject)nodes[i]).getObjectID();
					    addPrivNode(ivUnassignedPrivs, foid);
						unassignedPrivList.InsertValue(foid);
					    grantedPrivList.RemoveValue(foid);
					    ivGrantedPrivs.removeNode(ivGrantedPrivs.getRoot(), nodes[i]);
					    }
				    }
				}
			}
			// Both trees are refreshed here whichever tree raised the event.
			ivUnassignedPrivs.refresh();
			ivGrantedPrivs.refresh();
			break;
	    default :
	        break;
	    }
	}

	// Virtual function for implementing close checking if the window is being closed.
	public boolean verifyOnClose() {
		return true;
	}

	/**
	 * The superclass runs first, then the panel tears itself down; after that, its fields are
	 * null.
	 */
	public void removeNotify(){
		super.removeNotify();
		pCleanUp();
	}

	/* Once the panel has been shown, replaces the user's privilege list with
	        the IDs of the privileges currently in the granted list.
	*/
	public void applyChanges(){
		// If the panel never became visible, the user's list is left untouched. Otherwise it is
		// replaced, not merged, so the new order follows grantedPrivList.
		if (ivShown) {
			ivUserInfo.privList = new StringValueSet();

			for(int i = 0; i < grantedPrivList.Length(); i++) {
				// Each object ID is resolved back to its token to recover the string ID, reversing
				// the findToken lookup in populatePanelWithInfo.
				TWGConPrivToken priv  = (TWGConPrivToken) TWGConObject.FindObject(grantedPrivList.GetValue(i));
				ivUserInfo.privList.InsertValue(priv.getID());
			}
		}
	}

	// Helper function for adding privilege nodes to the applicable tree
	private void addPrivNode(UFTreeListView tlv, long ptoid) {
		// IDs that do not resolve to a token add no node; a fresh icon with its description is
		// built for each node that is added.
		TWGConPrivToken priv  = (TWGConPrivToken) TWGConObject.FindObject(ptoid);
		if (priv != null) {
			ImageIcon privImageS = new ImageIcon( UFImageLoader.getImage("/com/syrerio/twg/console/images/prvlgs16.gif") ); //$NON-NLS-1$
			privImageS.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, 
    										"userPrivilegesIconDesc")); //$NON-NLS-1$
			TriPanelObject obj = new TriPanelObject(ptoid, priv.getName(), privImageS);
			tlv.addNode(tlv.getRoot(), obj);
		}
	}

	// Helper function for removing privilege nodes from the applicable tree
	private void removePrivNode(UFTreeListView tlv, long ptoid) {
		TWGConPrivToken priv  = (TWGConPrivToken) TWGConObject.FindObject(ptoid);
		if (priv != null) {
			// The node is found by an exact, case-sensitive match on the privilege's displayed
			// name, not by ID, so this relies on names being distinct within a tree.
			TWGFindParameters findParms = new TWGFindParameters();
			findParms.addChoice(priv.getName());
			findParms.setCaseSensitiveSearch(true);
			TriPanelObject obj = (TriPanelObject)tlv.searchForNodeLabel(tlv.getRoot(), findParms);
			// If no node has that label, nothing is removed.
			if (obj != null) {
				tlv.removeNode(tlv.getRoot(), obj);
			}
		}
	}
	 

	public void componentMoved(ComponentEvent e) {}
	    
	    
	public void componentHidden(ComponentEvent e) {}
	    
	    public void componentResized(ComponentEvent e) {}
	    
	    /**
	     * ivShown is set the first time the panel is shown and is never cleared, so applyChanges
	     * works from then on.
	     */
	    public void componentShown(ComponentEvent e) {
	    	ivShown = true;
	}
   	/**
   	 * Source tree for granting: it starts drags from its nodes and accepts drops only from the
   	 * granted tree.
   	 */
   	class UnassignedPrivilegesTree extends UFTreeListView {
    public UnassignedPrivilegesTree() {
	        super(1, 
		      2);
	    }

	protected boolean startDrag(TWGDragInfo dragInfo) {
		boolean brc = false;

		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L, "TWGUserPrivilegesPanel: Drag Started");
		}
		
		// The node under the drag origin is the anchor; if the cursor is not over a node, no drag
		// starts and false is returned.
		TriPanelObject dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);

		if (dragTPO != null) {
			// The dragged IDs come from TWGConsoleUtilities.getOIDSet for this tree and the anchor
			// node; the drop handler reads them back from dataObject as a LongValueSet.
			LongValueSet privIDs = TWGConsoleUtilities.getOIDSet(ivUnassignedPrivs, dragTPO);
			dragInfo.dragImage = dragTPO.getImage();
			dragInfo.dataFormatID = 4133L; 
			dragInfo.dataObject = privIDs;
			dragInfo.imageOffset = new Point(8, 8);
			brc = true;
		}

		return brc;
	}
	
	protected Transferable getTransferableObject(Component comp){
		// This reads the static TWGDragInfo.dragInfo, so it depends on startDrag having stored a
		// LongValueSet there for the current drag.
		LongValueSet privIDs = (LongValueSet)TWGDragInfo.dragInfo.dataObject;

		return new TWGPrivilegeTransferable(privIDs);
	}
	
	protected boolean isValidDropTarget(Component comp, Object obj) {
        boolean brc = false;

        // Drops are accepted only onto this tree itself and only from the granted tree; a drag
        // within the same tree is refused.
        if(comp == this && TWGDragInfo.dragInfo.dragSource instanceof GrantedPrivilegesTree) {
            brc = true;
       }

        return(brc);
    }
    }

   	/**
   	 * Mirror of UnassignedPrivilegesTree: it drags its own granted nodes and accepts drops only
   	 * from the unassigned tree.
   	 */
   	class GrantedPrivilegesTree extends UFTreeListView {
    public GrantedPrivilegesTree() {
	        super(1, 
		      2);
	    }

	protected boolean startDrag(TWGDragInfo dragInfo) {
		boolean brc = false;

		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L, "TWGUserPrivilegesPanel: Drag Started");
		}
		
		TriPanelObject dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);

		if (dragTPO != null) {
			// IDs are collected from the granted tree for the node under the drag origin.
			LongValueSet privIDs = TWGConsoleUtilities.getOIDSet(ivGrantedPrivs, dragTPO);
			dragInfo.dragImage = dragTPO.getImage();
			dragInfo.dataFormatID = 4133L; 
			dragInfo.dataObject = privIDs;
			dragInfo.imageOffset = new Point(8, 8);
			brc = true;
		}

		return brc;
	}

	protected Transferable getTransferableObject(Component comp){
		LongValueSet privIDs = (LongValueSet)TWGDragInfo.dragInfo.dataObject;

		return new TWGPrivilegeTransferable(privIDs);
	}
	
	protected boolean isValidDropTarget(Component comp, Object obj) {
        boolean brc = false;

        // Only the unassigned tree is accepted as the drag source for a drop here.
        if(comp == this && TWGDragInfo.dragInfo.dragSource instanceof UnassignedPrivilegesTree) {
            brc = true;
       }

        return(brc);
    }
    }
											   
    /**
     * p1 and p2 hold the left and right halves of the split pane; updateWithNewAttributes colours
     * them, and pCleanUp clears and nulls them.
     */
    private JPanel p1 = null;
	private JPanel p2 = null;

    private ImageLabel ivUnassignedLabel = null;
    private UnassignedPrivilegesTree ivUnassignedPrivs = null;
    private ImageLabel ivGrantedLabel = null;
    private GrantedPrivilegesTree ivGrantedPrivs = null;
	private TWGSplitPane ivSplitter = null;
    /**
     * Object IDs of the privileges now granted; applyChanges turns these back into string IDs for
     * the user.
     */
    private LongValueSet grantedPrivList = null;
    /**
     * Object IDs on the unassigned side; it starts with every token, so it can also contain
     * granted IDs.
     */
    private LongValueSet unassignedPrivList = null;
    private TWGAddRemovePanel ivAddRemove;
    
    /**
     * Holds the user's privList, which is read at construction and replaced by applyChanges.
     */
    private TWGAuthorityInfo ivUserInfo = null;
	private TWGUserEditWindow ivEditFrame = null;
	/**
	 * Set by componentShown; when it is false, applyChanges does nothing.
	 */
	private boolean ivShown = false;

	// Global references to the console. 
	private TWGMainGUI main_console = null;
	/**
	 * Guards pCleanUp so that its teardown runs only once.
	 */
	private boolean closed = false;
	
    /**
     * Shared by all instances; the bundle itself is loaded per panel with the default locale.
     */
    private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle viewResources = null;
}
