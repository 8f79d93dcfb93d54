package com.syrerio.twg.console;
import com.syrerio.console.TivoliConsole;
import com.syrerio.twg.engine.TWGConAssociation;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectSet;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConRelationship;
import com.syrerio.twg.engine.TWGConRelationshipSet;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the implementation class for the main Console view. The main
 * view will have multiple levels of managed object. This is accomplished
 * via a data management method which parses out all present relationships.
 * The relationship tree is built via an instance of TriPanelObject.
 * 
 */
public class TWGMainGUI extends TriPanelGUI implements
		TWGConObjectListener, CommandCompleteListener,
		WindowAttributeListener, DirectorLookAndFeelChangeListener {
	private TivoliConsole ivConsole = null;

    private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle ivViewResources = null; 
	private CurrentMO[] cmo = null;
	private Vector cro = new Vector();
	private Vector ivOrphans = null;
	private TWGConManagedObjectSet ivActiveManagedObjSet = null;
	private TWGConRelationshipSet ivActiveRelationshipSet = null;
	private long ivDefaultFilter = 0;
	private LongValueSet ivAllFilters = null;
	private LongValueSet ivAllManagedNodes = null;
	private LongValueSet ivAllRelationships = null;
	private LongValueSet ivAllContentInfoNodes = null;
	private LongValueSet ivAllCategories = null;
	private LongValueSet ivCreatedFilters = null;
	private LongValueSet ivCreatedMOs = null;
	private LongValueSet ivCreatedROs = null;
	private LongValueSet ivCreatedContentInfoNodes = null;
	private LongValueSet ivCreatedCategories = null;
	private LongValueSet ivDeletedFilters = null;
	private LongValueSet ivDeletedMOs = null;
	private LongValueSet ivDeletedContentInfoNodes = null;
	private LongValueSet ivDeletedCategories = null;
	private LongValueSet ivModifiedFilters = null;
	private LongValueSet ivModifiedCategories = null;
	private LongValueSet ivModifiedContentInfoNodes = null;
	private boolean ivMOSUpdate = false;
	private boolean ivROSUpdate = false;
	private boolean ivAllowMOUpdate = false; 

	/**
	 * Tracks a content info bean, whether it is selected, and the primary
	 * objects shown for each object id.
	 */
	class ContentInfoStatus {
		public long coid = 0;
		public boolean selected = false;
		public LongKeyTable primaryObjects = null;

		public ContentInfoStatus(long oid) {
			coid = oid;
		}

		public void addPrimaryObject(long oid, TriPanelObject object) {
			if (object != null) {
				if (primaryObjects == null)
					primaryObjects = new LongKeyTable();
				// Each object id maps to a list, so one id can have several primary tree objects.
				ArrayList al = (ArrayList) primaryObjects.FindObject(oid);
				if (al == null) {
					al = new ArrayList();
					primaryObjects.InsertObject(oid, al);
				}
				al.add(object);
			}
		}

		public String toString() {
			return new StringBuffer().append(getClass().getName()).append("[ coid=").append(coid).append(
					", sel=").append(selected).append(" ]").toString();
		}
	}

	public void updateGroups() {
		boolean refreshGroup = false;
		
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, 
        	"TWGUpdatingGroupInfo"));
		
		if (ivConsole.isClosing()) {
			return;
		}
		UFTreeListView gtlv = ((TriPanelView) getView()).getGroupsView();
		// All group tree changes are made under the view's lock, and in this order: deletions
		// first, so a filter removed and re-created in the same batch ends up present.
		synchronized (gtlv) {

			// save list before make changes
			gtlv.saveExpansionSelectionInfo();

			int count = ivDeletedFilters.Length();
			boolean makeNewSelection = false;
			if (count > 0) {
				TriPanelObject selected = null;
				DefaultMutableTreeNode[] nodes = gtlv.getSelectedNodes();
				// If the selected group is being deleted, the selection is cleared first so it
				// never points at a removed node.
				if (nodes.length > 0 && nodes[0] instanceof TriPanelObject) {
					selected = (TriPanelObject) nodes[0];
					if (ivDeletedFilters.containsValue(selected.getObjectID())) {
						gtlv.clearSelection();
						makeNewSelection = true;
					}
				}

				TWGFilterManager.remove((TriPanelView) getView(),
						ivDeletedFilters);
				ivAllFilters
						.DifferenceSet(ivDeletedFilters);

				refreshGroup = true;

				// The first leaf is found by always following the first child from the root.
				if (makeNewSelection) { // select the first leaf
					DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) gtlv
							.getModel().getRoot();
					DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) rootNode
							.getFirstChild();
					while (childNode != null && !childNode.isLeaf()) {
						childNode = (DefaultMutableTreeNode) childNode
								.getFirstChild();
					}
					if (childNode != null)
						gtlv.selectNode(childNode);
				}
			}

			count = ivDeletedCategories.Length();
			if (count > 0) {
				TWGGroupCategoryManager.remove((TriPanelView) getView(),
						ivDeletedCategories);
				ivAllCategories
						.DifferenceSet(ivDeletedCategories);

				refreshGroup = true;
			}

			count = ivCreatedCategories.Length();
			if (count > 0) {
				TWGGroupCategoryManager.add((TriPanelView) getView(),
						ivCreatedCategories);
				ivAllCategories
						.InsertSet(ivCreatedCategories);

				refreshGroup = true;
			}

			count = ivCreatedFilters.Length();
			if (count > 0) {
				TWGFilterManager.add((TriPanelView) getView(),
						ivCreatedFilters);
				for (int i = 0; i < ivCreatedFilters.Length(); i++) {
					long oid = ivCreatedFilters.GetValue(i);
					TWGConFilter filter = (TWGConFilter) TWGConObject
							.FindObject(oid);
					// When several created filters are default and visible, the last one in the
					// set becomes ivDefaultFilter.
					if (filter.isDefault() && !filter.isConsoleHidden()) {
						ivDefaultFilter = oid;
					}
				}
				ivAllFilters
						.InsertSet(ivCreatedFilters);

				refreshGroup = true;
			}

			count = ivModifiedFilters.Length();
			if (count > 0) {
				// Only modified filters that the view already shows are passed on; modified ids it
				// does not know are ignored.
				LongValueSet filts = LongValueSet.Intersect(ivAllFilters,
						ivModifiedFilters);
				if (filts.Length() > 0) {
					TWGFilterManager.modify((TriPanelView) getView(), filts);
				}

				refreshGroup = true;
			}

			count = ivModifiedCategories.Length();
			// Category changes alone do not set refreshGroup, so the view is not refreshed for
			// them.
			if (count > 0) {
				LongValueSet cats = LongValueSet.Intersect(ivAllCategories,
						ivModifiedCategories);
				if (cats.Length() > 0) {
					TWGGroupCategoryManager.modify((TriPanelView) getView(),
							cats);
				}
			}

		} // end of synchronize

		if (refreshGroup) {
			refreshGroupsView();
		}
	}

	/**
	 * Rebuilds the groups view from all known categories and filters and
	 * restores the previously selected group.
	 * 
	 */
	public void rePopulateGroups() {
		UFTreeListView gtlv = ((TriPanelView) getView()).getGroupsView();
		synchronized (gtlv) {
			long selGroup = 0;
			DefaultMutableTreeNode node = gtlv.getLastSelectedNode();
			gtlv.saveExpansionSelectionInfo();
			if (node != null && node instanceof TriPanelObject)
				selGroup = ((TriPanelObject) node).getObjectID();

			// Every group node is removed before categories and then filters are added back, so
			// the rebuilt tree follows that order.
			removeGroups(null);

			TWGGroupCategoryManager.add((TriPanelView) getView(),
					ivAllCategories);
			TWGFilterManager.add((TriPanelView) getView(), ivAllFilters);

			refreshGroupsView();

			if (selGroup != 0) {
				node = TWGConsoleUtilities.findTreeNode(gtlv.getRoot(),
						selGroup);
				// Select notification is turned off so restoring the selection does not fire a new
				// group selection.
				gtlv.enableSelectNotification(false);
				gtlv.selectNode(node);
				gtlv.enableSelectNotification(true);
			}
		}
	}
    
    /**
     * Resets all displayed managed nodes in the active view back to their
     * initial state.  The node will display only the current
     * caption and state.  All added property display is reset.
     * 
     * @param cmos the instances of the managed node globals variable 
     * @param allManagedNodes the instances of the all managed nodes
     */
    private void resetMOSToNew (CurrentMO[] cmos, LongValueSet allManagedNodes) {
        if (cmos == null || allManagedNodes == null) {
            return;
        }
        // The loop runs over allManagedNodes but indexes cmos, so the two must stay the same
        // length and order: cmo[i] always describes the i-th value of ivAllManagedNodes, as
        // updateManagedNodes rebuilds them together.
        for (int i = 0; i < allManagedNodes.Length(); i++) {
            cmos[i].resetTPOVector();
            if (cmos[i].tpoVector.size() > 0) {
                TriPanelObject mTPO = (TriPanelObject)cmos[i].tpoVector.elementAt(0);
                mTPO.resetViewProperties();
                // Sort weight goes back to 1000 for every reset node, so any ordering applied by
                // added property display is dropped along with the properties.
                mTPO.setSortWeight(1000);
                // A morphed node has had its caption and images replaced, so they are read again
                // from the managed object; the expanded images are cleared rather than recomputed.
                if (cmos[i].isMorphedMO()) {
                    TWGConManagedObject mobj = (TWGConManagedObject)TWGConObject.FindObject(cmos[i].moid);
                    mTPO.setCaption(mobj.getName());
                    mTPO.setImage(mobj.getCurrentImage(1));
                    mTPO.setLargeImage(mobj.getCurrentImage(0));
                    mTPO.setExpandedImage(null);
                    mTPO.setLargeExpandedImage(null);
                }        
            }
            // State 0 marks the node as new, so the next updateManagedNodes pass places it in the
            // tree again.
            cmos[i].moState = 0;
        }
        // Relationship tracking is dropped with the node states, because every node will be
        // re-parented from scratch.
        cro.removeAllElements();
    } // end resetMOSToNew()
    
	/**
	 * Attempts to repopulate view with a set of managed objects built from a
	 * new filter.
	 * 
	 * @param resetMOS true if we want to reset all nodes to a "new" object state,
     *                 false if we want to retain the current object states
     * @param clearTree true if we want to clear the entire tree first,
     *                  false if we want to clear only new and deleted nodes in the tree
     * @param useHierarchy true if we want to show the association hierarchy, 
	 *                     false if we want a managed node list only
	 */
	public void updateManagedNodes (boolean resetMOS, boolean clearTree, boolean useHierarchy) {
        
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, 
        "TWGUpdatingGroupContentsInfo"));
        
		TWGConObject conObj = TWGConObject.FindObject(getCurrentFilter());
		if (conObj != null && conObj instanceof TWGConGroupCategory) {
			TriPanelObject catObj = (TriPanelObject) TWGConsoleUtilities
					.findTreeNode(((TriPanelView) getView()).getGroupsView()
							.getRoot(), getCurrentFilter());
			updateCategoryNodes(catObj);
		} else {
			synchronized (((TriPanelView) getView()).getObjectsView()) {
				if (ivActiveManagedObjSet != null) {
					LongValueSet objSet = new LongValueSet(
							ivActiveManagedObjSet.getManagedObjectIDs());
					int objCount = objSet.Length();
					if (objCount > 0) {
						if (clearTree) { // clear the whole tree
							removeManagedObjects(null);
                            // When the tree is cleared but node states are kept, the states are
                            // still set back to new here; otherwise the nodes just removed would
                            // count as already placed and would never be added back.
                            if (!resetMOS) {
                                resetMOSToNew(cmo, ivAllManagedNodes);
                            }
						} else if (ivDeletedMOs != null && ivDeletedMOs.Length() > 0) { 
							// remove only the deleted nodes from the tree
							removeManagedObjects(ivDeletedMOs.GetValues());
						}

						// Setting cmo to null makes every object in the loop below take the
						// new-node branch, because the existing-node branch needs cmo to be
						// non-null.
						if (resetMOS) { // drop all current node states
							cmo = null;
							cro.removeAllElements();
						}

						Vector vRoot = new Vector();
						CurrentMO[] newCmo = new CurrentMO[objCount]; 

						ImageIcon nodeImageS = null;
						ImageIcon nodeImageL = null;
						for (int i = 0; i < objCount; i++) {
							long mObjID = objSet.GetValue(i);
							newCmo[i] = new CurrentMO(mObjID);
							// The position of the id in the previous ivAllManagedNodes is also its
							// position in the previous cmo array, which is why the old state is
							// carried over by that index.
							int index = ivAllManagedNodes.Find(mObjID);
							if (index >= 0 && cmo !=null) { // existing node
								// The vector is shared, not copied, so tree objects already shown
								// keep their identity in the rebuilt array.
								newCmo[i].tpoVector = cmo[index].tpoVector; // copy current vector
								newCmo[i].moState = cmo[index].moState;  // set state to be same as current state
							} else { // new node
								TWGConManagedObject iObject = (TWGConManagedObject) TWGConObject.FindObject(mObjID);
								if (iObject != null) {
									nodeImageS = iObject
											.getCurrentImage(1);
									nodeImageL = iObject
											.getCurrentImage(0);
									TriPanelObject new_tpo = new TriPanelObject(mObjID,
													iObject.getName(), nodeImageS,
													nodeImageL);
                                    new_tpo.setStatusDefinitions(iObject.getAllStatusDefinitions());
									newCmo[i].tpoVector.addElement(new_tpo);

									if (iObject.isLicensedObject() && !iObject.hasLicenseGranted()) {
										new_tpo.setLicenseOk(false);
									} else {
										new_tpo.setLicenseOk(true);
									}
									// honor denied access
									if (iObject.getState() != 6) {
										Enumeration e = newCmo[i].tpoVector.elements();
										while (e.hasMoreElements()) {
											((TriPanelObject)e.nextElement()).setAccessDenied(iObject.isAccessDenied());
										}
									}
								} else {
									if (TWGRas.isTraceCONSOLE) {
										TWGRas.debug(1L,
											new StringBuffer()
												.append(
														"TWGConObject failed to find id: ")
												.append(mObjID).append(
														" so object not inserted.")
												.toString());
									}
								}
							} // end if - else
						}

						// ivAllManagedNodes and cmo are replaced together so their indexes stay
						// aligned for the next pass and for resetMOSToNew.
						cmo = newCmo;
						ivAllManagedNodes = objSet;

						// The tree is rebuilt only when it was cleared or when objects or
						// relationships were created; a pass that only deletes has already taken
						// its nodes out above.
						if (clearTree
								|| (ivCreatedMOs != null && ivCreatedMOs
										.Length() > 0)
								|| (ivCreatedROs != null && ivCreatedROs
										.Length() > 0)) {
							int relCount = 0;
							if (ivActiveRelationshipSet != null && useHierarchy) {
								ivAllRelationships = new LongValueSet(
										ivActiveRelationshipSet
												.getRelationships());
								relCount = ivAllRelationships.Length();
								if (relCount > 0) {
									// Any relationship in the set will do as a start; its primary
									// upward links are followed until one has none (id 0) or
									// cannot be found, which gives the top of the hierarchy.
									long topRoid = ivAllRelationships.GetValue(0);
									boolean topLinkFound = false;

									// we need to find the first in the hierarchy
									while (!topLinkFound) {
										TWGConRelationship tcr = (TWGConRelationship) TWGConObject
												.FindObject(topRoid);
										if (tcr != null) {
											long primRoid = tcr.getPrimaryUpwardLink();
											if (primRoid == 0) {
												topLinkFound = true;
											} else {
												topRoid = primRoid;
											}
										} else {
											topLinkFound = true;
										}
									}

									// If the walk stopped because an id could not be found,
									// primRel is that missing object and this lookup yields null.
									TWGConRelationship primRel = (TWGConRelationship) TWGConObject
											.FindObject(topRoid);
									for (int i = 0; i < primRel
											.getDownwardLinks()
											.Length(); i++) {
										long roid = primRel
												.getDownwardLinks()
												.GetValue(i);
										// Each downward link of the top relationship becomes a
										// root of the tree; parseObjectSets builds the subtree
										// under it.
										TriPanelObject rootTPO = parseObjectSets(null,
												roid);
										if (rootTPO != null) {
											vRoot.addElement(rootTPO);
                                            TWGConObject tcobj = TWGConObject
                                            .FindObject(roid);
                                            long moid = 0;
                                            // A root may be a relationship, whose managed object
                                            // comes from getIsAObjectID, or a managed object whose
                                            // id is the root id itself.
                                            if (tcobj instanceof TWGConRelationship) {
                                                moid = ((TWGConRelationship)tcobj).getIsAObjectID();
                                            } else if (tcobj instanceof TWGConManagedObject) {
                                                moid = roid;
                                            }
                                            if (moid > 0) {
                                                int index = ivAllManagedNodes.Find(moid);
                                                if (index >= 0) {
                                                    // Bit 1 marks the managed object as placed, so the
                                                    // orphan loop below does not add it again as a new
                                                    // node.
                                                    cmo[index].moState |= 1;
                                                }
                                            }
										} 
									}

								}
							} // end if ivActiveRelationshipSet

							if (ivOrphans != null) { // destroy if non-null
								ivOrphans.removeAllElements();
								ivOrphans = null;
							}
							ivOrphans = new Vector();
							// Any object still new after the hierarchy pass was not reached from a
							// root relationship.
							for (int i = 0; i < objCount; i++) {
								if (cmo[i].isNewMO()) {
									TWGConAssociation assoc = (TWGConAssociation) TWGConObject
											.FindObject(getCurrentAssociation());
									// With a real association the unplaced objects are orphans and
									// get the orphan caption color (appearance color 4); with no
									// association or "default.none" they go straight to the root
									// list.
									if (assoc != null
											&& !"default.none"
													.equals(assoc.getIDString())) {
										Enumeration e = cmo[i].tpoVector.elements();
										while (e.hasMoreElements()) {
											TriPanelObject tmp = (TriPanelObject)e.nextElement();
											ivOrphans.addElement(tmp);
											if (tmp != null)
												tmp.setCaptionForegroundColor(
													this.getWindowAttributes().getAppearanceColor(
															4));
										}
									} else {
										Enumeration e = cmo[i].tpoVector.elements();
										while (e.hasMoreElements()) {
											vRoot.addElement((TriPanelObject) e.nextElement());
										}										
									}
									// Marked as placed in both cases, so a later pass does not add
									// it a second time.
									cmo[i].moState |= 1;
								}
							}

							if (vRoot.size() > 0) {
								addManagedObjects(vRoot);
							}

							if (ivOrphans != null && ivOrphans.size() > 0) {
								addOrphanManagedObjects(ivOrphans);
							}

						}
					} else { // objCount is 0, clear view
						removeManagedObjects(null);
						ivAllManagedNodes.reset();
						cmo = null;
						cro.removeAllElements();
					}
				} else { // ivActiveManagedObjSet is null, clear view
					removeManagedObjects(null);
					ivAllManagedNodes.reset();
					cmo = null;
					cro.removeAllElements();
				}
			}
		}
        
        refreshObjectsView();
          
        updateContentsTitle();
        
        ivConsole.clearStatus();
	}

	public void updateContentInfoNodes(boolean forceUpdate) {
		boolean refresh = false;

		if (ivConsole.isClosing()) {
			return;
		}

		if (ivDeletedContentInfoNodes != null) {
			// Deletions are handled first so that a node both deleted and created in the same
			// batch ends up present.
			int count = ivDeletedContentInfoNodes.Length();
			if (count > 0) {
				removeManagedObjects(ivDeletedContentInfoNodes.GetValues());
				ivAllContentInfoNodes
						.DifferenceSet(ivDeletedContentInfoNodes);
				refresh = true;
			}
		}
		if (ivCreatedContentInfoNodes != null) {
			int count = ivCreatedContentInfoNodes.Length();
			if (count > 0) {
				ivAllContentInfoNodes
						.InsertSet(ivCreatedContentInfoNodes);
				populateContentInfoNodes();
				refresh = true;
			}
		}

		if (ivModifiedContentInfoNodes != null) {
			int count = ivModifiedContentInfoNodes.Length();
			if (count > 0) {
				LongValueSet ciObjs = LongValueSet.Intersect(
						ivAllContentInfoNodes,
						ivModifiedContentInfoNodes);
				// Only modified nodes that the view already knows are updated; modified ids
				// outside ivAllContentInfoNodes are ignored.
				if (ciObjs.Length() > 0) {
					LongValueSet secondary = new LongValueSet();
					for (int i = 0; i < ciObjs.Length(); i++) {
						long index = ciObjs.GetValue(i);
						TWGConContentInfoObject obj = (TWGConContentInfoObject) TWGConObject
								.FindObject(index);
						// Primary content info nodes are updated before secondary ones, since
						// secondary nodes are placed under nodes that the primaries may create.
						if (obj.isPrimaryContentInfo())
							updateContentInfoObjectState(index);
						else
							secondary.InsertValue(index);
					}
					if (secondary.Length() > 0) {
						for (int j = 0; j < secondary.Length(); j++) {
							updateContentInfoObjectState(secondary.GetValue(j));
						}
					}
					// The full repopulate after the per-node updates brings every node in line
					// with its current associations.
					populateContentInfoNodes();
					refresh = true;
				}
			}
		}

		// With no created, deleted or modified nodes, a rebuild still happens when forced, or when
		// updates are allowed and the managed object or relationship set changed.
		if (!refresh) {
			if (forceUpdate) {
				populateContentInfoNodes();
				refresh = true;
			} else if (ivAllowMOUpdate) {
				if (ivMOSUpdate) { // change in set of managed object
					populateContentInfoNodes();
					refresh = true;
				} else if (ivROSUpdate) { // change in set of relationships
					populateContentInfoNodes();
					refresh = true;
				}
			}
		}
		if (refresh)
			refreshObjectsView();
	}

	/**
	 * Looks for all content info item/attribute nodes and updates their
	 * associations, if any.
	 * 
	 * @param primaries true to update the primary nodes first and then all nodes, 
	 *                  false to update all nodes
	 */
	public void populateContentInfoNodes(boolean primaries) {
		int objCount = ivAllContentInfoNodes.Length();
		if (objCount <= 0) {
			return;
		}

		LongValueSet newSet = new LongValueSet();
		for (int i = 0; i < objCount; i++) {
			long index = ivAllContentInfoNodes.GetValue(i);
			TWGConContentInfoObject obj = (TWGConContentInfoObject) TWGConObject
					.FindObject(index);
			// With primaries true, primary nodes are updated in this pass and then the recursive
			// call with false updates every node, primaries included; newSet collects the
			// secondary ids but is never read.
			if (primaries) {
				if (obj.isPrimaryContentInfo()) {
					updateContentInfoObjectState(index);
				} else {
					newSet.InsertValue(index);
				}
			} else 
				updateContentInfoObjectState(index);
		}
		if (primaries) {
			populateContentInfoNodes(false);
		}
	}

	/**
	 * @see #populateContentInfoNodes( boolean )
	 */
	public void populateContentInfoNodes() {
		populateContentInfoNodes(true);
	}

	public void updateContentInfoObjectState(long oid) {
		TWGConContentInfoObject obj = (TWGConContentInfoObject) TWGConObject
				.FindObject(oid);

		if (obj != null) {
			ContentInfoStatus cis = getCurrentContentInfo(obj
					.getContentInfoBeanID());
			// Nodes that belong to a content info bean which is not tracked or not selected are
			// skipped.
			if (cis == null || !cis.selected)
				return;

			TriPanelView view = (TriPanelView) this.getView();
			UFTreeListView tlv = view.getObjectsView();
			synchronized (tlv) {
				DefaultMutableTreeNode root = tlv.getRoot();
				Vector nodeSet = TWGConsoleUtilities.findAllTreeNodes(root,
						oid);
				// oldSet holds the ids of the managed objects this content info currently appears
				// under in the tree.
				LongValueSet oldSet = new LongValueSet(nodeSet.size());
				for (int i = 0; i < nodeSet.size(); i++) {
					TriPanelObject tpo = (TriPanelObject) nodeSet.elementAt(i);

					if (obj.isPrimaryContentInfo()) {
						// A primary content info node sits directly under its managed object; a
						// secondary one has to be traced back with getContentInfoParentMO.
						tpo = (TriPanelObject) tpo.getParent(); 
					} else {
						tpo = getContentInfoParentMO(tpo);
					}
					oldSet.InsertValue(tpo.getObjectID());
				}

				LongValueSet newSet = obj.getAssociatedObjectIDs();
				LongValueSet intersectSet = LongValueSet.Intersect(oldSet, newSet);
				// Example: old {1,2}, new {2,3} give created {3}, deleted {1} and modified {2}, so
				// only object 2's existing nodes are relabelled.
				LongValueSet createdIDs = LongValueSet.Difference(newSet, intersectSet);   
				LongValueSet deletedIDs = LongValueSet.Difference(oldSet, intersectSet);

				LongValueSet modifiedIDs = LongValueSet.Difference(newSet, createdIDs);
				modifiedIDs.DifferenceSet(deletedIDs);
				if (createdIDs.Length() > 0) {
					addContentInfoObject(createdIDs, obj);
				}  

				for (int i = 0; i < deletedIDs.Length(); i++) {
					DefaultMutableTreeNode start = TWGConsoleUtilities
							.findTreeNode(root, deletedIDs.GetValue(i));
					if (start != null) {
						DefaultMutableTreeNode toDelete = TWGConsoleUtilities
								.findTreeNode(start, oid);
						// Only the first match under each deleted parent is removed.
						if (toDelete != null) {
							tlv
									.removeNode(
											(DefaultMutableTreeNode) toDelete
													.getParent(), toDelete);
						}
					}
				}

				for (int i = 0; i < modifiedIDs.Length(); i++) {
					DefaultMutableTreeNode start = TWGConsoleUtilities
							.findTreeNode(root, modifiedIDs.GetValue(i));
					Vector modNodes = TWGConsoleUtilities.findAllTreeNodes(start,
							oid);
					for (int j = 0; j < modNodes.size(); j++) {
						TriPanelObject tpo = (TriPanelObject) modNodes
								.elementAt(j);
						tpo.setCaption(obj.getName());
						tpo.setImage(obj.getCurrentImage(1));
						tpo.setLargeImage(obj
								.getCurrentImage(0));
						tlv.nodeChanged(tpo);
					}
				}

				// The refresh is queued onto the Swing event thread instead of being run while the
				// tree lock is held.
				SwingUtilities.invokeLater(new doUFTreeListViewRefresh(tlv));
			}	
			
		}
	}

	/**
	 * Refreshes a tree list view on the event thread; a null view is ignored.
	 */
	private class doUFTreeListViewRefresh implements Runnable {
		private UFTreeListView tlv;

		doUFTreeListViewRefresh(UFTreeListView tlv) {
			this.tlv = tlv;
		}
		public void run() {
			if (tlv != null)
				tlv.refresh();
		}
	}
}
