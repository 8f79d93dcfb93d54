/*
 * Handles user interaction with the Groups pane of the main console. Tree and list view events
 * arrive through ufTreeListViewEvent, which selects, opens, accepts drops on, or builds popup
 * menus for group and category nodes. Popup menus are built from the console task's subtasks and
 * pruned by object flags, user privileges and disabled subtasks. Choices from those menus come
 * back through actionPerformed, which reads the target ID from ivPopTarget, the field that
 * handlePopupItem and setPopTarget set. Menu choices open editor windows, change the view, or send
 * asynchronous commands through the console service node. Copy operations run in two stages: an
 * inner completion listener receives the server's reply, prompts for a name and sends a create
 * command, while member-resolving work is queued on the main GUI as Runnables via processRunnable.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConDatabase;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectFactory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGFilterChangeCmd;
import com.syrerio.twg.engine.TWGFilterConstants;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterConstraints;
import com.syrerio.twg.engine.TWGFilterCreateCmd;
import com.syrerio.twg.engine.TWGFilterDeleteCommand;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterGetInfoCmd;
import com.syrerio.twg.engine.TWGFilterInfo;
import com.syrerio.twg.engine.TWGFilterInitException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.filters.TWGFilterConsole;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Listener for mouse and action events on the Groups pane
 * 
 * <p>Invoked by the TreeListView callbacks
 */
public class TWGFilterListener implements UFTreeListViewListener,
										ActionListener
{

/**
 * The three-panel view this listener serves; every pane lookup (groups, objects, tasks) and the
 * controller cast go through it.
 */
private TriPanelView ivView   = null;
/**
 * Node whose popup was built last, or null for the empty container; actionPerformed reads its
 * object ID when a menu item is chosen, so it must be set before the menu's item is clicked.
 */
private TriPanelObject ivPopTarget = null;
/**
 * Main console controller, cast once from the view's controller in the constructor; it is used for
 * selection, task launch, member lookup and error dialogs.
 */
private TWGMainGUI ivMainGUI = null;

/**
 * ID of the console task whose subtasks this class handles itself in actionPerformed; subtasks of
 * any other task are instead launched against the target group's members.
 */
private final static String guiTaskID = "Tivoli|MainGUIConsole";
private static String viewResourcesBundleName =
		"com.syrerio.twg.console.MainViewResources";
/**
 * Localized dialog titles and prompts for the default locale; the inner completion listeners also
 * read it through the enclosing instance.
 */
private ResourceBundle viewResources;

/**
 * Constructor
 *
 * @param view MainConsole TriPanelView object
 */
public TWGFilterListener(TriPanelView view)
{
	// The view must be stored first because getView() on the next line reads this field to reach
	// the controller.
	ivView   = view;
	ivMainGUI = (TWGMainGUI)getView().getController();
	// ResourceBundle.getBundle throws MissingResourceException when no bundle of this name exists,
	// so a missing bundle fails construction instead of a later lookup.
	viewResources = ResourceBundle.getBundle(viewResourcesBundleName,
											Locale.getDefault());
}

/**
 * Return the view
 */

public TriPanelView getView() {
	return ivView;
}

/**
 * Event handler for the Groups pane
 *
 * <p>Provides special handling for popup menu displays and open (double
 * clicking or hitting enter on a selected item) events.
 */
public void ufTreeListViewEvent(UFTreeListViewEvent evt) {

	evt.getTopic();
	// Selection, open, drag and drop are handled on the calling thread; only the popup case is
	// queued through processRunnable, since a filter popup resolves group members. Event types not
	// listed here are ignored.
	switch ((int)evt.getType()) {

	case UFTreeListViewEvent.TLVE_SELECT_ITEM:
		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L,
						"Groups Pane: select group");
		}
		handleSelectItem(evt);
		break;
	case UFTreeListViewEvent.TLVE_POPUP_ITEM:
		// RunHandlePopupItem calls handlePopupItem with handleNow true, so the built menu is also
		// shown.
		ivMainGUI.processRunnable(new RunHandlePopupItem(this, evt));
		break;
	case UFTreeListViewEvent.TLVE_OPEN_ITEM:
		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L,
						"Groups Pane: open event");
			}
		handleOpenItem(evt);
		break;
	case UFTreeListViewEvent.TLVE_DRAG_STARTED:
		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L,
						"Groups Pane: drag started");
		}
		handleDragStart(evt);
		break;
	case UFTreeListViewEvent.TLVE_DROP_OCCURRED:
		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L,
						"Groups Pane: Drop occurred");
		}
		handleDropOccurred(evt);
		break;
	}
}

/**
 * Makes the object referred to by the evt topic the current category
 * or group
 *
 * @param evt event consumed by listener
 */
private void handleSelectItem(UFTreeListViewEvent evt)
{
	// A null topic means no node is under the event, and nothing is selected.
	Object evtObject = evt.getTopic();
	if (evtObject != null) {
		long objID = ((TriPanelObject)evtObject).getObjectID();
		// An object ID of 0 marks a node with no backing console object and is skipped.
		if (objID != 0) {
			TWGConObject obj =
					TWGConObject.FindObject(objID);
			// FindObject returning null or any non-category object falls to the else branch, so
			// the ID is then treated as a filter and made current.
			if (obj instanceof TWGConGroupCategory) {
				ivMainGUI.setCurrentCategory((TriPanelObject)evtObject);
			} else {
				ivMainGUI.setCurrentFilter(objID);
			}

		}
	}
}

/**
 * 	Handles the popup activation.
 */
private class RunHandlePopupItem implements Runnable
{
	TWGFilterListener filterListener = null;
	UFTreeListViewEvent evt = null;
	public RunHandlePopupItem(TWGFilterListener fl,
							UFTreeListViewEvent e)
	{
		filterListener = fl;
		evt = e;
	}
	public void run()
	{
		// Always passes handleNow true; callers that only want the menu built call handlePopupItem
		// directly with false.
		filterListener.handlePopupItem(evt, true);
	}
}

/**
 * Invokes the popup menu for the event target.  If the event target is NULL,
 * pop-up is invoked as a container.  Otherwise, the category or group pop-up
 * is invoked as appropriate.
 *
 * @param evt event consumed by listener
 * @param handleNow whether to show the popup menu
 */
public TWGSortedPopupMenu handlePopupItem(UFTreeListViewEvent evt,
										boolean handleNow)
{
	Object evtObject = evt.getTopic();
	// The target is stored even when null, so a container popup clears any earlier node target and
	// later menu actions then see foid 0.
	ivPopTarget = (TriPanelObject)evtObject;
	TWGSortedPopupMenu popup = null;
	if (evtObject != null) {
		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L,
						"Groups Pane: invoke group popup");
		}

		long objID = ((TriPanelObject)evtObject).getObjectID();
		if (objID != 0) {
			TWGConObject obj =
					TWGConObject.FindObject(objID);
			// Same split as handleSelectItem: categories get the category popup, all other IDs the
			// filter popup; an ID of 0 leaves popup null.
			if (obj instanceof TWGConGroupCategory) {
				popup = createCategoryObjectPopup(objID);
			} else {
			 	popup = createFilterObjectPopup(objID);
			}
		}
	} else { // Filter container item pop-up
		if (TWGRas.isTraceCONSOLE) {
			TWGRas.debug(1L,
						"Groups Pane: invoke container popup");
		}
		// For a click on empty space, the container popup is built only when getComponentAt finds
		// a component at the click point.
		if (getView().getGroupsView().getComponentAt(evt.getPoint()) != null) {
			popup = createFilterContainerPopup();
		}
	}
	// Empty menus are never shown; with handleNow false the built menu is returned to the caller
	// without being displayed.
	if (popup != null && popup.getComponentCount() > 0 && handleNow) {
		popup.separateMenuItems(200);
		// Display is deferred with invokeLater so it runs on the Swing event thread after the
		// current event, and RunShowPopup can recheck the refresh state at that moment.
		SwingUtilities.invokeLater(
			new RunShowPopup(popup, getView().getGroupsView(), evt.getPoint()));
	}
	// Returns null when the node ID is 0 or no component was under the point, so callers must
	// handle a missing menu.
	return popup;
}

/**
 * Runnable that shows a prepared popup at a point of the groups view; it is queued on the Swing
 * event thread by handlePopupItem.
 */
private class RunShowPopup implements Runnable
{
	TWGSortedPopupMenu popup = null;
	UFTreeListView tlv = null;
	Point point = null;
	public RunShowPopup(TWGSortedPopupMenu pm, UFTreeListView t, Point p)
	{
		popup = pm;
		tlv = t;
		point = p;
	}
	public void run()
	{
		// do not allow popup while refreshing
		if (!ivView.getObjectsView().isRefreshEnabled()
		|| !ivView.getGroupsView().isRefreshEnabled()
		|| !ivView.getTasksView().isRefreshEnabled())
		{
			// The refresh check runs when the runnable executes, not when it was queued, so a
			// refresh that starts in between also drops the menu silently.
			return;
		}

		// The coordinates are those of the original event, relative to the groups view passed as
		// the invoker.
		popup.show(tlv, point.x, point.y);
	}
}

/**
 * Implements the OPEN_ITEM handler code.
 *
 * <p>Determines if the event target is a filter and invokes the editor window
 * unless issued by an operator who can not modify a filter.
 *
 * @param evt event causing open
 *
 */
private void handleOpenItem(UFTreeListViewEvent evt)
{
	Object evtObject = evt.getTopic();
	long foid;
	if (evtObject != null) {
		// The ID is assigned inside the condition; 0 means no backing object, and nothing opens.
		if ((foid = ((TriPanelObject)evtObject).getObjectID()) != 0) {
			TWGConObject obj =
					TWGConObject.FindObject(foid);
			if (obj instanceof TWGConGroupCategory) {
				// Categories open only when console-editable; an IllegalStateException from the
				// editor is swallowed, so a failed open simply shows nothing.
				if (((TWGConGroupCategory)obj).isConsoleEditable()) {
					try {
						showGroupCategoryEditor(foid);
					} catch (IllegalStateException ise) {}
				}
			} else if (obj instanceof TWGConFilter) {
				// Both the user's read-only group access and the filter's own read-only flag block
				// opening an editor.
				if (!TWGConUser.getCurrent().isReadOnlyGroupAccess()
				&& !((TWGConFilter)obj).isReadOnly()) {
					// Editor choice is tested in order task-based, static, then dynamic; a filter
					// flagged both task and static therefore opens the task editor.
					if (((TWGConFilter)obj).isTask()) {
						openTaskGroupConsole(foid);
					} else if (((TWGConFilter)obj).isStatic()) {
						openStaticGroupConsole(foid);
					} else {
						openFilterConsole(foid);
					}
				}
			}
		}
	}
}

/**
 * Handles the DRAG_START event.  Nothing needs to be done.
 */
private void handleDragStart(UFTreeListViewEvent evt)
{
}

/**
 * Handles the DROP_OCCURRED event.
 *
 * <p>The dropped item may be a task, a task category or managed objects.
 */
private void handleDropOccurred(UFTreeListViewEvent evt)
{
	Object evtObject = evt.getTopic();

	// The topic is cast before the null check; a null topic casts to null and is stopped by the
	// condition on the next line.
	TWGDragInfo dragInfo = (TWGDragInfo)evtObject;
	// Drags that started in the groups view itself are ignored, so moving a node within this pane
	// does nothing here.
	if (evtObject != null && dragInfo.dragSource != getView().getGroupsView()) {
		// overNode finds the node under the drop point; null means the drop landed on whitespace,
		// which is only traced.
		TriPanelObject dropTPO = (TriPanelObject)getView().getGroupsView().
													overNode(evt.getPoint(),
															false);
		if (dropTPO != null) {
			if (TWGRas.isTraceCONSOLE) {
				TWGRas.debug(1L,
								"Drop occurred on " + dropTPO.getCaption());
			}
			// Only sets of object IDs are accepted; any other payload is reported as an invalid
			// drop on a group.
			if (dragInfo.dataObject instanceof LongValueSet) {
				LongValueSet sourceIDs =
						(LongValueSet)dragInfo.dataObject;
				// The type of the first dragged ID decides the handling for the whole set; for
				// example dragging tasks {t1, t2} is treated by t1's type alone.
				TWGConObject sObj =
						TWGConObject.FindObject(sourceIDs.GetValue(0));
				long targetID = dropTPO.getObjectID();
				TWGConObject tObj =
							TWGConObject.FindObject(targetID);

				// Drops onto anything other than a filter, such as a category node, report that
				// the object does not support drag.
				if (tObj instanceof TWGConFilter) {
					LongValueSet fos =
							new LongValueSet();
					fos.InsertValue(targetID);
					if (sObj instanceof TWGConTask) {
						// A dropped task is launched on the group's members by doTaskLaunch,
						// queued through processRunnable because the members must be resolved
						// first.
						ivMainGUI.processRunnable(
										new RunLaunchFilterObjectTask(this,
																	targetID,
																	sourceIDs,
																	evt.getPoint()));
					} else if (sObj instanceof TWGConTaskCategory) {
						// A task category is accepted only if it names an executable task; that
						// task's ID replaces the category in a new one-value set, and a
						// non-positive ID reports an invalid drop.
						long coidtoid =
							((TWGConTaskCategory)sObj).
												getExecutableTaskID();
						if (coidtoid > 0) {
							LongValueSet taskvalueset =
									new LongValueSet();
							taskvalueset.InsertValue(coidtoid);
							ivMainGUI.processRunnable(
										new RunLaunchFilterObjectTask(this,
																	targetID,
																	taskvalueset,
																	evt.getPoint()));
						} else {
							TWGConsoleUtilities.dragTaskError(
													"InvalidObjectDroppedOnSystem");
						}
					} else if (sObj instanceof TWGConManagedObject
					&& ((TWGConFilter)tObj).isStatic()) {
						// Managed objects can be dropped only onto static groups; they become the
						// member list of a filter-change command for the target group, sent to
						// TWGDbQuery.
						TWGFilterParms filterParms = null;
						try {
							// The group keeps its displayed caption as its name, and member IDs
							// are narrowed to ints by translateLongToInt; if the parms cannot be
							// built the error is logged and nothing is sent.
							filterParms = new TWGFilterParms(dropTPO.getCaption(),
													translateLongToInt(sourceIDs),
													2);
						} catch (TWGFilterException fe) {
							TWGRas.error(1L,
										"Groups Pane: error creating filter parms",
										fe);
						}
						if (filterParms != null) {
							TWGFilterChangeCmd parms =
									new TWGFilterChangeCmd(targetID,
															filterParms);
							Command cmd =
								new Command(TWGFilterChangeCmd.TWG_FILTER_CHANGE_CMD);
							// The completion listener is given the target group ID and all dropped
							// IDs.
							cmd.setCommandCompleteListener(
												new StaticGroupChangedCommandCompleteListener(
														targetID,
														sourceIDs.GetValues()));
							cmd.SetDestinationAddress("TWGDbQuery");
		    				cmd.SetTimeOut(120000);
					    	try {
								cmd.AddObjectAsInputParm(parms);
							} catch (java.io.NotSerializableException nse) {
								TWGRas.error(1L,
											"Groups Pane: error adding filter parms",
											nse);
							}
							try {
								// ServiceNodeException means the console cannot reach its service
								// node, so the closed-node dialog is shown as well as the log
								// entry; an interrupt is only logged.
								TWGConsoleServiceNode.getConsoleServiceNode().
																SendAsynchCommand(cmd);
							} catch (ServiceNodeException snx) {
								TWGRas.error(1L,
											"Groups Pane: TWGFilterChangeCmd error",
											snx);
								ivMainGUI.showServiceNodeClosedDialog();
							} catch (InterruptedException ix) {
								TWGRas.error(1L,
										"Groups Pane: TWGFilterChangeCmd error",
										ix);

							}
						}
					} else {
						TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnGroup");
					}
				} else {
					TWGConsoleUtilities.dragTaskError("ObjectDoesNotSupportDrag");
				}
			} else {
				TWGConsoleUtilities.dragTaskError("InvalidObjectDroppedOnGroup");
			}
		} else {
			if (TWGRas.isTraceCONSOLE) {
				TWGRas.debug(1L,
					"Drop over whitespace at " + evt.getPoint());
			}
		}
	}
}

/**
 * Listener for action events requested from pop-up menus
 *
 * @param evt action event originating from a pop-up menu
 *
 */
public void actionPerformed(java.awt.event.ActionEvent evt)
{
	Object src = evt.getSource();
	// foid stays 0 when no popup target is set, which the branches below treat as no object.
	long foid = 0;
	if (ivPopTarget != null) {
		foid = ivPopTarget.getObjectID();
	}

	// Only subtask menu items are handled; clicks from any other source are ignored.
	if (src instanceof javax.swing.JMenuItem && src instanceof TWGSubtaskMenuItem) {
		TWGSubtask stsk = ((TWGSubtaskMenuItem)src).getItemSubtask();
		// Items belonging to the console task are dispatched by name in this chain; items of any
		// other task go to the else branch and launch that subtask on the group's members.
		if (stsk.getConTask().getID().equals(guiTaskID)) {
			// Some branches compare the action command and others the subtask ID; the chain stops
			// at the first match, so branch order decides which handler wins if a name appears in
			// both.
			if (evt.getActionCommand().equals("TWGFilterNewObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: new dynamic group request");
				}
				// An ID of 0 opens the editor for a new group instead of loading an existing one.
				openFilterConsole(0);
			} else if (evt.getActionCommand().equals("TWGFilterNewStatic")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: new static group request");
				}
				openStaticGroupConsole(0);
			} else if (evt.getActionCommand().equals("TWGFilterNewTask")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: new task based group request");
				}
				openTaskGroupConsole(0);
			} else if (evt.getActionCommand().equals("TWGFilterViewList")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: change view to list");
				}
				getView().useListForGroups();
			} else if (evt.getActionCommand().equals("TWGFilterViewTree")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: change view to tree");
				}
				getView().useTreeForGroups();
			} else if (evt.getActionCommand().equals("TWGFilterViewLargeIcons")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: change view to large icons");
				}
				getView().useLargeIconsForGroups();
			} else if (evt.getActionCommand().equals("TWGFilterViewSmallIcons")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: change view to small icons");
				}
				getView().useSmallIconsForGroups();
			} else if (stsk.getID().equals("TWGFilterExpandView")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: expand all nodes in view");
				}
				getView().getGroupsView().expandAll();
			} else if (stsk.getID().equals("TWGFilterCollapseView")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: collapse all nodes in view");
				}
				getView().getGroupsView().collapseAll();
			} else if (stsk.getID().equals("TWGFilterArrangeByNameAsc")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: sort by name, ascending");
				}
				// After changing the sort mode the groups are repopulated so the new order becomes
				// visible.
				getView().getGroupsView().
								setAsSorted(UFTreeListView.SORT_ASCENDING);
				ivMainGUI.rePopulateGroups();
			} else if (stsk.getID().equals("TWGFilterArrangeByNameDesc")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: sort by name, descending");
				}
				getView().getGroupsView().
								setAsSorted(UFTreeListView.SORT_DESCENDING);
				ivMainGUI.rePopulateGroups();
			} else if (stsk.getID().equals("TWGFilterArrangeByType")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: sort by type");
				}
				getView().getGroupsView().
								setAsSorted(UFTreeListView.SORT_SPECIAL);
				ivMainGUI.rePopulateGroups();
			} else if (evt.getActionCommand().equals("TWGFilterEditObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: edit group request");
				}
				// Editor choice follows the same task, static, dynamic order as handleOpenItem.
				if (foid != 0) {
					TWGConFilter filterObj =
							(TWGConFilter)TWGConObject.FindObject(foid);
					if (filterObj.isTask()) {
						openTaskGroupConsole(foid);
					} else if (filterObj.isStatic()) {
						openStaticGroupConsole(foid);
					} else {
			 			openFilterConsole(foid);
			 		}
				}
			} else if (evt.getActionCommand().equals("TWGFilterCopyObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: copy group request");
				}
				if (foid != 0) {
					TWGConFilter filterObj =
							(TWGConFilter)TWGConObject.FindObject(foid);
					// Static groups are copied through the member-resolving path so the copy holds
					// the same members; other groups copy their definition through copyGroup.
					if (filterObj.isStatic()) {
						copyAsStaticGroup(foid);
					} else {
						copyGroup(foid);
					}
				}
			} else if (evt.getActionCommand().equals("TWGFilterCopyAsStatic")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
								"Groups Pane: copy as static group request");
				}
				// Resolves the target group's current members and later creates a static group
				// holding them, whatever the source group's type.
				copyAsStaticGroup(foid);
			} else if (evt.getActionCommand().equals("TWGFilterDeleteObject")) {
				// Deletion needs a popup target; the one-value ID set goes through deleteFilters,
				// which may ask for confirmation first.
				if (ivPopTarget != null) {
					if (TWGRas.isTraceCONSOLE) {
						TWGRas.debug(1L,
									"Groups Pane: delete group request");
					}
					LongValueSet filts =
							new LongValueSet();
					filts.InsertValue(foid);
					deleteFilters(filts);
				}
			} else if (evt.getActionCommand().equals("TWGFilterRenameObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: rename group request");
				}
				// Renaming runs only for a positive ID and when the user gives a non-empty name
				// that differs from the current one; cancel returns null and leaves the name
				// unchanged.
				if (foid > 0) {
					TWGConFilter obj = (TWGConFilter)TWGConObject.FindObject(foid);
					String originalName = obj.getName();
					String newName = promptForTitle(
							NLSUtilities.getNLSString(
									viewResourcesBundleName,
									viewResources,
									"RenameGrpDialogTitle"),
							NLSUtilities.getNLSString(
									viewResourcesBundleName,
									viewResources,
									"RenameGrpDialogPrompt"),
							originalName);
					if (newName != null) {
						if (!newName.equals("")) {
							if (!newName.equals(originalName)) {
								renameGroup(foid, newName);
							}
						}
					}
				}

			} else if (stsk.getID().equals("TWGFindFilterObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
									"Groups Pane: find group request");
				}
				// The find dialog is parented on the main frame and uses the search settings kept
				// in the GUI attributes.
				TWGMainGUI gui = (TWGMainGUI)ivView.getController();
				ivView.getGroupsView().findLabeledObject(gui.getFrame(),
										NLSUtilities.getNLSString(
											viewResourcesBundleName,
											viewResources,
											"FindDialogTitle"),
										gui.getGUIAttributes().
											getFindParameters());

			} else if (stsk.getID().equals("TWGGroupCategoryEditObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: edit category request");
				}
				// Category editing needs a positive target ID; an IllegalStateException from the
				// editor is ignored.
				if (foid > 0) {
					try {
						showGroupCategoryEditor(foid);
					} catch (IllegalStateException ise) {}
				}
			} else if (stsk.getID().equals("TWGGroupCategoryRenameObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: rename category request");
				}
				if (foid > 0) {
					TWGConGroupCategory obj = (TWGConGroupCategory)TWGConObject.FindObject(foid);
					String originalName = obj.getName();
					String newName = promptForTitle(
						NLSUtilities.getNLSString(
							viewResourcesBundleName, viewResources, "RenameCatDialogPrompt"),
						NLSUtilities.getNLSString(
							viewResourcesBundleName, viewResources, "RenameCatDialogTitle"),
						originalName);
					// The rename is sent only for a non-null, non-empty name that differs from the
					// current category name.
					if (newName != null) {
						if (!newName.equals("")) {
							if (!newName.equals(originalName)) {
								renameGroupCategory(foid, newName);
							}
						}
					}
				}
			} else if (stsk.getID().equals("TWGGroupCategoryDeleteObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: delete category request");
				}
				// deleteGroupCategory wraps the ID in a one-value set and asks for confirmation
				// when delete prompting is on.
				deleteGroupCategory(foid);
			} else if (stsk.getID().equals("TWGGroupCategoryCopyObject")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: copy category request");
				}
				if (foid != 0) {
					copyGroupCategory(foid);
				}
			} else if (evt.getActionCommand().equals("TWGNewGroupCategory")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: create category request");
				}
				try {
					// An ID of -1 opens the category editor for a new category.
					showGroupCategoryEditor(-1);
				} catch (IllegalStateException ise) {}
			} else if (stsk.getID().equals("TWGFilterExport")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: export filter request");
				}
				exportFilters();
			} else if (stsk.getID().equals("TWGFilterImport")) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Groups Pane: import filter request");
				}
				importFilters();
			} else if (stsk.getID().equals("TWGGroupCategoryProperties") &&
					   foid > 0) {
				if (TWGRas.isTraceCONSOLE) {
					TWGRas.debug(1L,
							"Task Pane: edit group category access");
				}
				// Access properties open only for a positive target ID; the category popup offers
				// this item only for non-default categories and to users with the
				// engine.modifyCatAccess privilege.
				TWGCategoryAccessWindow caw =
						new TWGCategoryAccessWindow((TWGMainGUI)ivView.getController(),
													foid);
				caw.setVisible(true);
			}
		} else {
			// launch a subtask of another task on the group members
    		if (foid != 0) {
	 			// The subtask runs on the group's members, resolved inside the queued runnable;
	 			// with no target (foid 0) nothing is launched.
	 			ivMainGUI.processRunnable(
								new RunLaunchFilterObjectSubtask(this,
																stsk,
																foid));
			}
		}
	}
}

/*
 * Open a group category editor
 */

private void showGroupCategoryEditor(long foid) {
	// The editor is built for the given ID; actionPerformed passes -1 to request a new category.
	TWGGroupCategoryEditor gce = new TWGGroupCategoryEditor((TWGMainGUI)ivView.getController(), foid);
	gce.setVisible(true);
}

/**
 * Runnable that calls doTaskLaunch(foid, taskvalueset, point).
 */
private class RunLaunchFilterObjectTask implements Runnable
{
	TWGFilterListener filterListener = null;
	long foid = -1;
	LongValueSet taskvalueset = null;
	java.awt.Point point = null;
	public RunLaunchFilterObjectTask(TWGFilterListener fl,
									long f,
									LongValueSet tvs,
									java.awt.Point p)
	{
		filterListener = fl;
		foid = f;
		taskvalueset = tvs;
		point = p;
	}
	public void run()
	{
		// Runs on whatever thread processRunnable uses; doTaskLaunch resolves the members there
		// before launching.
		filterListener.doTaskLaunch(foid, taskvalueset, point);
	}
}

/**
 * Resolves the group members and launches the dropped task on them.
 */
private void doTaskLaunch(long foid, LongValueSet sourceIDs, java.awt.Point p)
{
	// getFilterMembers returns null when the members cannot be obtained; that case is shown as a
	// server-busy error and no task is launched.
	LongValueSet molist =
			((TWGMainGUI)getView().getController()).
										getFilterMembers(foid);
	// The group itself goes along as a one-value set with its members, the dragged task IDs, the
	// groups view and the drop point.
	LongValueSet fos = new LongValueSet();
	fos.InsertValue(foid);
	if (molist != null) {
		TWGConsoleUtilities.handleDragDropTask(molist,
											   fos,
											   sourceIDs,
											   getView().getGroupsView(),
											   p);
	} else {
		TWGConsoleUtilities.dragTaskError("TWGErrorServerBusy");
	}
}

/**
 * Runnable that calls doSubtaskLaunch(foid, stsk).
 */
private class RunLaunchFilterObjectSubtask implements Runnable
{
	TWGFilterListener filterListener = null;
	TWGSubtask stsk = null;
	long foid = -1;
	public RunLaunchFilterObjectSubtask(TWGFilterListener fl, TWGSubtask st, long f)
	{
		filterListener = fl;
		stsk = st;
		foid = f;
	}
	public void run()
	{
 	    // Delegates to doSubtaskLaunch with the group ID captured when the menu item was chosen.
 	    filterListener.doSubtaskLaunch(foid, stsk);
	}
}

/**
 * calls launchTask(stsk, molist, lvs, null) with the group members and
 * the group object.
 */
private void doSubtaskLaunch(long foid, TWGSubtask stsk)
{
	LongValueSet molist =
			((TWGMainGUI)getView().getController()).
										getFilterMembers(foid);
	// A null member list is reported as server busy; otherwise the members are the launch targets
	// and the group ID is passed as a one-value set.
	if (molist != null) {
		LongValueSet lvs = new LongValueSet();
		lvs.InsertValue(foid);
		ivMainGUI.launchTask(stsk, molist, lvs, null);
	} else {
		TWGConsoleUtilities.dragTaskError("TWGErrorServerBusy");
	}

}

/**
 * Opens a filter console window for a filter object
 *
 * @param foid values identifying the filter object
 *
 */
public void openFilterConsole(long foid)
{
	try
	{
		 	// The editor is loaded by class name through loadBean; any exception, including a
		 	// failed cast, is only logged and no window opens.
		 	TWGFilterConsole filterConsole = (TWGFilterConsole)  ((TWGMainGUI)getView().
																getController()).
																loadBean("com.syrerio.twg.filters.TWGFilterConsole");
 			// foid 0 starts an empty editor for a new dynamic group, as actionPerformed uses it;
 			// any other ID loads that filter.
 			filterConsole.consoleStart(foid, (TWGMainGUI)getView().
													getController());
	} catch (Exception e)
	{
		TWGRas.error(1L,
						"Groups Pane: error launching group editor",
						e);
	}
}
/**
 * Opens a static group editor for a filter object
 *
 * @param foid values identifying the filter object
 */
public void openStaticGroupConsole(long foid)
{
	try
	{
	    TWGMainGUI mainGUI = (TWGMainGUI)getView().getController();

		TWGFilterConsole filterConsole = (TWGFilterConsole)
				mainGUI.
				loadBean("com.syrerio.twg.filters.TWGFilterConsole");
		// Same loading as openFilterConsole, but starts the static-group editor; foid 0 again
		// means a new group.
		filterConsole.consoleStartStatic(foid, mainGUI);
	} catch (Exception e)
	{
		TWGRas.error(1L,
						"Groups Pane: error launching static group editor",
						e);
	}
}
/**
 * Opens a task group editor for a filter object
 *
 * @param foid values identifying the filter object
 *
 */
public void openTaskGroupConsole(long foid)
{
	try
	{
		 	TWGFilterConsole filterConsole = (TWGFilterConsole)  ((TWGMainGUI)getView().
																getController()).
																loadBean("com.syrerio.twg.filters.TWGFilterConsole");
 			// Starts the task-based group editor; foid 0 creates a new task group.
 			filterConsole.consoleStartTask(foid, (TWGMainGUI)getView().
													getController());
	} catch (Exception e)
	{
		TWGRas.error(1L,
						"Groups Pane: error launching task group editor",
						e);
	}
}

/**
 * Populates a popup menu for an existing category object
 *
 * @param category value identifying the category object
 *
 */
public TWGSortedPopupMenu createCategoryObjectPopup(long category)
{
	TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();
	TWGConTask to = TWGConTask.getTask(guiTaskID);
	// The subtask list is cloned so the removals below prune only this menu and not the vector
	// held by the task.
	Vector vst = (Vector)to.getGroupCategoryIconSubtasks().clone();
	/* remove inappropriate menu options */
	TWGConGroupCategory gcObj = (TWGConGroupCategory)TWGConObject.FindObject(category);

	// Delete, edit, rename and copy are removed when the category's own flags forbid them.
	if (!gcObj.isConsoleDeletable()) {
		vst.removeElement(to.getSubtask("TWGGroupCategoryDeleteObject"));
	}


	if (!gcObj.isConsoleEditable()) {
		vst.removeElement(to.getSubtask("TWGGroupCategoryEditObject"));
		vst.removeElement(to.getSubtask("TWGGroupCategoryRenameObject"));
		vst.removeElement(to.getSubtask("TWGGroupCategoryCopyObject"));
	}
	// Access properties are offered only for non-default categories and to users holding the
	// engine.modifyCatAccess privilege.
	if (gcObj.isDefault() ||
		!TWGConUser.currentHasPrivilege("engine.modifyCatAccess")) {
		vst.removeElement(to.getSubtask("TWGGroupCategoryProperties"));
	}

	TWGSubtask tst = null;
	// Subtasks disabled on the task are removed too; removeElement does nothing when the item is
	// absent or already gone, so overlap with the checks above is harmless.
	if(to.isDisabledSubtask("TWGGroupCategoryDeleteObject"))
	{
		tst = to.getSubtask("TWGGroupCategoryDeleteObject");
		if(tst != null)
		{
			vst.removeElement(tst);
		}
	}
	if(to.isDisabledSubtask("TWGGroupCategoryEditObject"))
	{
		tst = to.getSubtask("TWGGroupCategoryEditObject");
		if(tst != null)
		{
			vst.removeElement(tst);
		}
	}
	if(to.isDisabledSubtask("TWGGroupCategoryRenameObject"))
	{
		tst = to.getSubtask("TWGGroupCategoryRenameObject");
		if(tst != null)
		{
			vst.removeElement(tst);
		}
	}
	if(to.isDisabledSubtask("TWGGroupCategoryCopyObject"))
	{
		tst = to.getSubtask("TWGGroupCategoryCopyObject");
		if(tst != null)
		{
			vst.removeElement(tst);
		}
	}

	// parseSubtasksForMenus turns the remaining subtasks into items with this listener attached,
	// so choices return to actionPerformed.
	TWGConsoleUtilities.parseSubtasksForMenus(sPop,
										vst,
										guiTaskID,
										1,
										this);
	return sPop;
}

/**
 * Populates a popup menu for an existing filter object
 *
 * @param group value identifying the filter object
 *
 */
public TWGSortedPopupMenu createFilterObjectPopup(long group)
{
	// Read-only group access removes delete, copy, edit, rename and copy-as-static whatever the
	// filter's own flags say.
	boolean groupRO = TWGConUser.getCurrent().isReadOnlyGroupAccess();

	TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();
	TWGConTask to = TWGConTask.getTask(guiTaskID);
	Vector vst = (Vector)to.getFilterIconSubtasks().clone();
	/* remove inappropriate menu options */
	TWGConFilter fObj = (TWGConFilter)TWGConObject.FindObject(group);

	if (!fObj.isConsoleDeletable() || groupRO) {
		vst.removeElement(to.getSubtask("TWGFilterDeleteObject"));
	}

	if (fObj.isReadOnly() || groupRO) {
		vst.removeElement(to.getSubtask("TWGFilterCopyObject"));
		vst.removeElement(to.getSubtask("TWGFilterEditObject"));
		vst.removeElement(to.getSubtask("TWGFilterRenameObject"));
	}
	// Functional filters lose Edit while the database is inactive.
	if (!TWGConDatabase.isActive() && fObj.isFunctional()) {
		vst.removeElement(to.getSubtask("TWGFilterEditObject"));
	}
	// Copy-as-static is hidden for groups that are already static.
	if (fObj.isStatic() || groupRO) {
		vst.removeElement(to.getSubtask("TWGFilterCopyAsStatic"));
	}
	TWGSubtask tst = null;
	if(to.isDisabledSubtask("TWGFilterCopyAsStatic"))
	{
		tst = to.getSubtask("TWGFilterCopyAsStatic");
		if(tst != null)
			vst.removeElement(tst);
	}
	if(to.isDisabledSubtask("TWGFilterDeleteObject"))
	{
		tst = to.getSubtask("TWGFilterDeleteObject");
		if(tst != null)
			vst.removeElement(tst);
	}
	if(to.isDisabledSubtask("TWGFilterCopyObject"))
	{
		tst = to.getSubtask("TWGFilterCopyObject");
		if(tst != null)
			vst.removeElement(tst);
	}
	if(to.isDisabledSubtask("TWGFilterEditObject"))
	{
		tst = to.getSubtask("TWGFilterEditObject");
		if(tst != null)
			vst.removeElement(tst);
	}
	if(to.isDisabledSubtask("TWGFilterRenameObject"))
	{
		tst = to.getSubtask("TWGFilterRenameObject");
		if(tst != null)
			vst.removeElement(tst);
	}

	TWGSortedMenu discoverMenu = null;
	// The default group offers discovery for all managed object kinds, signalled by passing a null
	// factory set.
	if (fObj.isDefault()) {
		discoverMenu = TWGMainGUI.getObjectListener().createDiscoverMOsCascade(null);
	} else {
		// determine if the filter supports this as a sub menu
		String managed_obj_name=null;
		int start_index = -1;
		TWGConManagedObjectFactory cmofobj = null;
		// For managed-object-class filters the class name is the ID string's text after
		// "default.moclass."; for example "x.default.moclass.Disk" yields "Disk", whose factory is
		// then looked up.
		if (fObj.isMOClass()) {
			managed_obj_name = fObj.getIDString();
			if(managed_obj_name != null)
			{
				start_index = managed_obj_name.indexOf("default."
									+ "moclass.");
				if(start_index != -1)
				{
					managed_obj_name = fObj.getIDString().substring(
						start_index + ("default." + "moclass.").length());
					cmofobj = TWGConManagedObjectFactory.findByMOClass(
												managed_obj_name);
				}
			}
		}
		// A discovery cascade limited to that one factory is built only when the factory supports
		// discovery; otherwise no discovery menu appears.
		if (cmofobj != null &&
			cmofobj.isDiscoverySupported())
		{
			LongValueSet mofset = new LongValueSet(1);
			mofset.InsertValue(cmofobj.ObjectID());
			discoverMenu =
				TWGMainGUI.getObjectListener().createDiscoverMOsCascade(mofset);

		}
	}

	// The discovery menu is added only for users with the engine.discoverreq privilege.
	if(discoverMenu != null &&
	   TWGConUser.currentHasPrivilege("engine.discoverreq"))
	{
		sPop.add(discoverMenu);
	}

	TWGConsoleUtilities.parseSubtasksForMenus(sPop,
										vst,
										guiTaskID,
										1,
										this);
    // Task menus for the group's members are appended last; this resolves the members through the
    // main GUI.
    addGroupMenus(sPop, group, this);

	return sPop;
}

/**
 * Populates a popup menu for the filter pane container
 *
 * @return the popup menu for the filter pane container
 *
 */
public TWGSortedPopupMenu createFilterContainerPopup()
{
	if (TWGRas.isTraceCONSOLE) {
		TWGRas.debug(1L,
						"createFilterContainerPopup: entered");
	}
	TWGSortedPopupMenu sPop = new TWGSortedPopupMenu();
	TWGConTask to = TWGConTask.getTask(guiTaskID);
	// Container subtasks come from a static accessor on TWGConTask and are cloned before pruning,
	// as in the other popups.
	Vector vst = (Vector)TWGConTask.getFilterPaneSubtasks().clone();
	/* remove disabled menu options */
	if (TWGConUser.getCurrent().isReadOnlyGroupAccess()) {
		// Read-only group users lose every creation item and import.
		vst.removeElement(to.getSubtask("TWGFilterNewObject"));
		vst.removeElement(to.getSubtask("TWGFilterNewStatic"));
		vst.removeElement(to.getSubtask("TWGFilterNewTask"));
		vst.removeElement(to.getSubtask("TWGFilterImport"));
	} else {
		TWGSubtask tst = null;
		// Creating a dynamic group also needs an active database.
		if(to.isDisabledSubtask("TWGFilterNewObject")
		|| !TWGConDatabase.isActive())
		{
			tst= to.getSubtask("TWGFilterNewObject");
			if(tst != null)
			{
				vst.removeElement(tst);
			}
		}
		// New static group and new category are hidden when the groups view's grandparent
		// container is a TWGSplitPane.
		if(to.isDisabledSubtask("TWGFilterNewStatic")
		|| getView().getGroupsView().getParent().getParent()
							instanceof TWGSplitPane)
		{
			tst = to.getSubtask("TWGFilterNewStatic");
			if(tst != null)
			{
				vst.removeElement(tst);
			}
		}
		if(to.isDisabledSubtask("TWGFilterNewTask"))
		{
			tst = to.getSubtask("TWGFilterNewTask");
			if(tst != null)
			{
				vst.removeElement(tst);
			}
		}
		if(to.isDisabledSubtask("TWGNewGroupCategory")
		|| getView().getGroupsView().getParent().getParent()
							instanceof TWGSplitPane)
		{
			tst = to.getSubtask("TWGNewGroupCategory");
			if(tst != null)
			{
				vst.removeElement(tst);
			}
		}

	}
	// The remaining subtasks become menu items routed back to actionPerformed.
	TWGConsoleUtilities.parseSubtasksForMenus(sPop, vst,
										guiTaskID, 0, this);
	return sPop;
}

/**
 * Adds task menu items to a popup menu for a group
 *
 * @param groupID oid for the filter to be displayed
 *
 */
public void addGroupMenus(TWGSortedPopupMenu spm, long groupID,
										ActionListener al)
{
	// If the members cannot be resolved the result is null and the menu gets no task items.
	LongValueSet molist =
			ivMainGUI.getFilterMembers(groupID);
	if (molist != null) {
		// Clicks on the added items go to al; createFilterObjectPopup passes this listener.
		TWGConsoleUtilities.addTaskMenus(spm,
									molist, al, false);
	}
}


/**
 * Prompt for confirmation before deleting the specified LongValueSet of filters
 *
 * @param foids The LongValueSet of filters to delete
 */
public void deleteFilters(LongValueSet foids) {
	// Convenience overload that allows the confirmation prompt.
	deleteFilters(foids, true);
}

/**
 * Given the option, prompt for confirmation before deleting the specified LongValueSet of filters
 *
 * @param foids The LongValueSet of filters to delete
 * @param prompt If false, do not use the delete prompt
 */
public void deleteFilters(LongValueSet foids, boolean prompt) {
	// Confirmation shows only when the caller allows it and the user's delete-prompting setting is
	// on; declining returns before anything is sent.
	if (prompt && ivMainGUI.getGUIAttributes().isDeletePromptingSet(2)) {
		if (!TWGVerifyDeleteDialog.showConfirmDialog(
				ivMainGUI.getFrame(),
				foids,
				null,
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources,
						"TWGConfirmOnGroupDeletePrompt"),
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources,
						"TWGConfirmDeleteTitle") )) {
			return;
		}
	}
	// The delete is sent asynchronously through the console service node; a closed node also shows
	// the closed-node dialog.
	TWGFilterDeleteCommand cmd = new TWGFilterDeleteCommand(foids);
	try {
		TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
	} catch (ServiceNodeException snx) {
		TWGRas.error(1L,
						"Groups Pane: TWGFilterDeleteCommand error", snx);
		ivMainGUI.showServiceNodeClosedDialog();
	} catch (java.lang.InterruptedException ix) {
		TWGRas.error(1L,
						"Groups Pane: TWGFilterDeleteCommand error", ix);
	}
	// If the first ID in the set is the group currently shown, the default group is selected so
	// the pane does not keep showing a deleted group.
	if (ivMainGUI.getCurrentFilter() == foids.GetValue(0)) {
		ivMainGUI.selectGroup(ivMainGUI.getDefaultFilter());
	}
}

/**
 * Single-ID wrapper that deletes with prompting allowed.
 */
public void deleteGroupCategory(long oid) {
	LongValueSet lvs = new LongValueSet(1);
	lvs.InsertValue(oid);
	deleteGroupCategories(lvs, true);
}

public void deleteGroupCategories (LongValueSet oids, boolean prompt) {
	if (prompt && ivMainGUI.getGUIAttributes(
			).isDeletePromptingSet(2)) {
		if (!TWGVerifyDeleteDialog.showConfirmDialog(
				ivMainGUI.getFrame(),
				oids,
				null,
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources,
						"TWGConfirmOnGroupCategoryDeletePrompt"),
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources,
						"TWGConfirmDeleteTitle"))) {
			return;
		}
	}

	// Before the delete is sent, any ID matching the current selection moves selection to the
	// default group; for example deleting {5, 9} while 9 is current selects the default.
	for (int j = 0; j < oids.Length(); j++) {
		long oid = oids.GetValue(j);

		if (ivMainGUI.getCurrentFilter() == oid) {
			ivMainGUI.selectGroup(ivMainGUI.getDefaultFilter());
		}
	}
	// The shared category command handler sends the delete for the whole set.
	TWGGroupCategoryCmdHandler.getInstance().sendDeleteCmd(oids);
}
public void deleteGroupCategories(LongValueSet oids) {
	deleteGroupCategories(oids, true);
}

/**
 * Renaming a category goes through the shared category command handler rather than a direct
 * attribute change.
 */
public void renameGroupCategory(long oid, String newName) {
	TWGGroupCategoryCmdHandler.getInstance().
			sendChangeCmd(oid, newName);
}

public void renameGroup(long foid, String newName) {
	// A group rename is a single attribute change of the filter name, sent to TWGServer; failures
	// are logged and a closed node also shows the dialog.
	TWGSetAttributeCommand cmd =
		new TWGSetAttributeCommand(foid,
				TWGFilterConstants.ATTRIB_FILTER_NAME,
				new TWGString(newName));
	cmd.SetDestinationAddress("TWGServer");
	try {
		TWGConsoleServiceNode.
				getConsoleServiceNode().
						SendAsynchCommand(cmd);
	} catch (ServiceNodeException snx) {
		TWGRas.error(1L,
						"Groups Pane: error renaming filter",
						snx);
		ivMainGUI.showServiceNodeClosedDialog();
	} catch (java.lang.InterruptedException ix) {
		TWGRas.error(1L,
						"Groups Pane: error renaming filter",
						ix);
	}
}

public void copyGroup(long foid) {
	// Get the filter information
	TWGFilterGetInfoCmd cmdParms =
			new TWGFilterGetInfoCmd(foid,
									Locale.getDefault());
	// First stage of a copy: the filter's info is requested for the default locale, and
	// CopyGroupCommandCompleteListener prompts and creates the copy when the reply arrives.
	Command cmd = new Command(TWGFilterGetInfoCmd.TWG_FILTER_GET_INFO_CMD,
									new CopyGroupCommandCompleteListener(foid));
	cmd.SetDestinationAddress("TWGDbQuery");
	cmd.SetTimeOut(120000);
	try {
		cmd.AddObjectAsInputParm(cmdParms);
	} catch (java.io.NotSerializableException nse)
	{
		TWGRas.error(1L,
				"TWGFilterConsole.sendGetInitInfoCmd: Not Serializable: "
				+ nse);
	}
	try {
		TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		// After sending, the calling thread sleeps 500 ms; an interrupt during this sleep lands in
		// the InterruptedException branch and is logged.
		Thread.sleep(500);
	} catch (ServiceNodeException snx) {
		TWGRas.error(1L,
				"Groups Pane: error copying filter", snx);
		ivMainGUI.showServiceNodeClosedDialog();
	} catch (java.lang.InterruptedException ix) {
		TWGRas.error(1L,
				"Groups Pane: error copying filter", ix);
	}
}
/**
 * Show a dialog box requesting a new title, and then return it.
 *
 * @param dialogTitle The title of the dialog
 * @param dialogText The prompt text of the dialog
 * @param originalTitle The current name of the object being changed.
 * @return The new name, or null if user backs off
 */
public static String promptForTitle(String dialogTitle,
									String dialogText,
									String originalTitle)
{
	String returnText = originalTitle;
	// The input dialog is parented on the main console frame and prefilled with the current name.
	String newName =  TWGOptionPane.showInputDialog(
								TWGMainGUI.getMainConsole().getFrame(),
								dialogText,
								dialogTitle,
								1,
								null, null, originalTitle, null, null);
	// Cancel returns null, and an empty entry reopens the dialog recursively, so a non-null result
	// is never empty; for example clearing the field twice, then entering "Lab", returns "Lab"
	// after three dialogs.
	if (newName == null) {
		returnText = null; // Operator canceled, so return null
	} else if (newName.equals("")) {//Blank title not allowed, try again
		returnText = promptForTitle(dialogTitle, dialogText, originalTitle);
	} else {
		returnText = newName;
	}
	return returnText;
}
/**
 * Get name of new category.  Copy contents of this category.
 *
 * @param oid The id number of the category.
 */
public void copyGroupCategory(long oid) {
	// Non-positive IDs are ignored.
	if (oid > 0) {
		TWGConGroupCategory category = (TWGConGroupCategory) TWGConObject.FindObject(oid);
		String name = promptForTitle(
				NLSUtilities.getNLSString(viewResourcesBundleName,
											viewResources,
											"FilterListenerTitleDialogTitle"),
				NLSUtilities.getNLSString(viewResourcesBundleName,
											viewResources,
											"FilterListenerTitleDialogText"),
				category.getName());
		if (name == null) {
			return; // Operator canceled
		}
		// The copy gets the source category's group list and the current user as its only listed
		// user.
		IntValueSet grpList = category.getCategoryContents();
		StringValueSet users = new StringValueSet();
		users.InsertValue(((TWGMainGUI)getView().getController()).getUserID());
		TWGGroupCategoryCmdHandler.getInstance().sendCreateCmd(name, grpList, users);
	}
}

public void copyAsStaticGroup(long foid) {
	// First stage of copy-as-static: the group's members are resolved on the server, and
	// CopyAsStaticGroupCommandCompleteListener prompts for a name and creates the group.
	ResolveFilterMembersCommand cmd =
		new ResolveFilterMembersCommand(foid);
	cmd.setCommandCompleteListener(
		new CopyAsStaticGroupCommandCompleteListener(foid));
	try {
		TWGConsoleServiceNode.getConsoleServiceNode().
			SendAsynchCommand(cmd);
	} catch (ServiceNodeException snx) {
		TWGRas.error(1L,
				"Groups Pane: error copying as static filter", snx);
		ivMainGUI.showServiceNodeClosedDialog();
	} catch (java.lang.InterruptedException ix) {
		TWGRas.error(1L,
				"Groups Pane: error copying as static filter", ix);
	}
}

void exportFilters() {
	// The export dialog is kept by the main GUI and simply shown here.
	TWGFilterExportDialog dlg = ivMainGUI.getFilterExportDialog();
	dlg.setVisible(true);
}

void importFilters() {
	TWGFilterImportDialog dlg = ivMainGUI.getFilterImportDialog();
	// The import dialog is also kept by the main GUI; runDialogIfNew decides whether it runs.
	dlg.runDialogIfNew();
}
/**
 * Set the filter pane popup target
 *
 * Invoked by the Object Pane popup, so that GROUPS menu selects are clarified
 */
void setPopTarget(TriPanelObject tpo) {
	// The next actionPerformed reads its object ID from this node.
	ivPopTarget = tpo;
}

/**
 * Narrowing cast keeps only the low 32 bits of each ID, so 4294967297 becomes 1; an empty set
 * gives an empty IntValueSet.
 */
private static IntValueSet translateLongToInt(LongValueSet longMembers) {
	int setLength = longMembers.Length();
	IntValueSet intMembers = new IntValueSet(setLength);
	long[] longArray = longMembers.GetValues();
	int[] intArray = new int[setLength];
	for (int i = 0; i < setLength; i++) {
		intArray[i] = (int)longArray[i];
	}
	intMembers.InsertArray(intArray, 0, setLength);
	return intMembers;
}
public CommandCompleteListener
		createStaticGroupChangedCommandCompleteListener(long foid, long[] moids)
{
	// Gives other classes the same listener the drop path attaches to the filter-change command.
	return new StaticGroupChangedCommandCompleteListener(foid, moids);
}

class StaticGroupChangedCommandCompleteListener
										implements CommandCompleteListener
{
	/**
	 * Target group ID and the dropped object IDs, both replaced by the constructor arguments.
	 */
	long ivActiveFilterOid = 0;
	long ivMoids[] = {0};
	public StaticGroupChangedCommandCompleteListener(long foid, long[] moids)
	{
		ivActiveFilterOid = foid;
		ivMoids = moids;
	}
	public void CommandComplete(Command cmd)
	{
	}
}
/**
 * Nested class to perform operations when the resolve filter members
 * command completes
 */
class CopyAsStaticGroupCommandCompleteListener implements CommandCompleteListener
{
	/**
	 * ID of the group being copied; it is looked up again when the reply arrives to get its
	 * current name.
	 */
	private long ivFoid;

	public CopyAsStaticGroupCommandCompleteListener(long foid)
	{
		ivFoid = foid;
	}

	public void CommandComplete(Command cmd)
	{
		// This listener is also attached to the create command sent below, a plain Command, so the
		// instanceof test keeps that second completion from being read as a member reply.
		if (cmd instanceof ResolveFilterMembersCommand) {
			ResolveFilterMembersCommand rfmcmd = (ResolveFilterMembersCommand)cmd;
			// A non-zero return code is logged and the copy ends without a prompt.
			if (rfmcmd.ReturnCode() == 0) {
				LongValueSet longMembers =
						rfmcmd.getMemberManagedObjectIDs();
				// Members are narrowed to ints exactly as in the drop path.
				IntValueSet intMembers = translateLongToInt(longMembers);

				TWGConFilter filterObj =
						(TWGConFilter)TWGConObject.FindObject(ivFoid);
				String originalName = filterObj.getName();
				// The prompt is prefilled with the source name; cancel ends the copy with nothing
				// created.
				String newName = promptForTitle(
						NLSUtilities.getNLSString(viewResourcesBundleName,
							viewResources, "FilterListenerTitleDialogTitle"),
						NLSUtilities.getNLSString(viewResourcesBundleName,
							viewResources, "FilterListenerTitleDialogText"),
						originalName);
				if (newName != null) {
					TWGFilterParms filterParms = null;
					try {
						// The new group's parameters hold the prompted name and the resolved
						// member list; if building them fails, the error is logged and nothing is
						// sent.
						filterParms = new TWGFilterParms(newName, intMembers);
					} catch (TWGFilterException fe) {
						TWGRas.error(1L, "TWGFilterListener.CommandComplete: Unable to create Filter Parameters: " + fe);
					}
					if (filterParms != null) {

						TWGFilterCreateCmd cmdParms =
								new TWGFilterCreateCmd(filterParms);
						// The create command goes to TWGDbQuery with this same listener attached.
						Command fccmd = new Command(TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD, this);
						fccmd.SetDestinationAddress("TWGDbQuery");
						fccmd.SetTimeOut(120000);
						try {
							fccmd.AddObjectAsInputParm(cmdParms);
						} catch (java.io.NotSerializableException nse) {
							TWGRas.error(1L, "TWGFilterListener.CommandComplete: Not Serializable: " + nse);
						}
						try {
							TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(fccmd);
						} catch (ServiceNodeException snx) {
							// Inner class code reaches the enclosing listener's view to show the
							// closed-node dialog.
							TWGRas.error(1L, "Groups Pane: error creating new static filter", snx);
							((TWGMainGUI)getView().getController()).showServiceNodeClosedDialog();
						} catch (java.lang.InterruptedException ix) {
							TWGRas.error(1L, "Groups Pane: error creating new static filter", ix);
						}
					} else {
						TWGRas.error(1L, "TWGFilterListener.CommandComplete: filterParms = null");
					}
				}
			} else {
				TWGRas.error(1L,
						"Command error: rc=" +
						rfmcmd.ReturnCode());
			}
		}
	}
}

class CopyGroupCommandCompleteListener
				implements CommandCompleteListener {
	private long ivFoid;
	public CopyGroupCommandCompleteListener(long foid) {
		ivFoid = foid;
	}

	public void CommandComplete(Command cmd) {

		// The command code is cast to int for the switch; only the get-info code is acted on, and
		// the create command sent below also names this listener.
		int cc = (int)cmd.CommandCode();
		switch(cc) {

		case TWGFilterGetInfoCmd.TWG_FILTER_GET_INFO_CMD:

			TWGFilterInfo filterInfo = null;
			try {
				// Info is taken only when the first output parm is a TWGFilterInfo; otherwise
				// filterInfo stays null and the copy proceeds with less data.
				if (cmd.NumOutputParms() > 0) {
					if (cmd.GetObjectFromOutputParm(0)
							instanceof TWGFilterInfo) {
							filterInfo = (TWGFilterInfo)cmd.GetObjectFromOutputParm(0);
					}
				} else {
					TWGRas.error(1L, "CopyGroupCommandCompleteListener: no return output");
				}
			} catch (Exception e) {
				TWGRas.error(1L, "CopyGroupCommandCompleteListener: error", e);
			}

			// The source is looked up again to prefill the prompt with its current name; cancel
			// creates nothing.
			TWGConFilter filterObj = (TWGConFilter)TWGConObject.FindObject(ivFoid);
			String originalName = filterObj.getName();

			String newName = promptForTitle(
					NLSUtilities.getNLSString(viewResourcesBundleName,
							viewResources, "FilterListenerTitleDialogTitle"),
					NLSUtilities.getNLSString(viewResourcesBundleName,
							viewResources, "FilterListenerTitleDialogText"),
					originalName);
			if (newName != null) {
				TWGFilterParms filterParms = null;
				// Task groups copy their task IDs under the must-have-all combination; without
				// info they get a name-only parms.
				if(filterObj.isTask()) {
					try {
						int combo_code = TWGFilterConstants.TASK_FILTER_MUST_HAVE_ALL;
						if(filterInfo!=null) {
							filterParms = new TWGFilterParms(newName, filterInfo.getTaskIDs(),combo_code);
						} else {
							filterParms = new TWGFilterParms(newName);
						}
					} catch (TWGFilterException fe) {
						TWGRas.error(1L, "TWGFilterListener.CommandComplete: Unable to create Filter Parameters: " + fe);
					}
				}else {
					try {
						// Other groups start from a name-only parms and receive each of the
						// source's constraints; a constraint that fails to add is logged and
						// skipped, so the copy can hold fewer.
						filterParms = new TWGFilterParms(newName);
					} catch (TWGFilterException fe) {
						TWGRas.error(1L, "TWGFilterListener.CommandComplete: Unable to create Filter Parameters: " + fe);
					}
					if (filterParms != null) {
						// copy constraint information
						TWGFilterConstraints constraints = null;
						if(filterInfo!=null)
						{
							constraints = filterInfo.getConstraints();
						}
						if(constraints != null)
						{
							Vector constraintVect = constraints.getConstraints();
							for(int i=0; i<constraintVect.size(); i++) {
								try {
									filterParms.addConstraint((TWGFilterConstraint)constraintVect.elementAt(i));
								} catch (TWGFilterInitException fie) {
									TWGRas.error(1L,"TWGFilterListener.CopyGroupCommand: Add Constraint failed: " + fie);
								} catch (TWGFilterException fe) {
									TWGRas.error(1L,"TWGFilterListener.CopyGroupCommand: Add Constraint failed: " + fe);
								}
							}
						}
					}
				}
				TWGFilterCreateCmd cmdParms =
						new TWGFilterCreateCmd(filterParms);
				// The create command goes to TWGDbQuery with this listener attached, as in the
				// copy-as-static path.
				Command fccmd = new Command(TWGFilterCreateCmd.TWG_FILTER_CREATE_CMD, this);
				fccmd.SetDestinationAddress("TWGDbQuery");
				fccmd.SetTimeOut(120000);
				try {
					fccmd.AddObjectAsInputParm(cmdParms);
				} catch (java.io.NotSerializableException nse) {
					TWGRas.error(1L,"TWGFilterListener.CopyGroupCommand: Not Serializable: " + nse);
				}
				try {
					TWGConsoleServiceNode.getConsoleServiceNode().
							SendAsynchCommand(fccmd);
				} catch (ServiceNodeException snx) {
					TWGRas.error(1L,"TWGFilterListener.CopyGroupCommand: error",snx);
					((TWGMainGUI)getView().getController()).showServiceNodeClosedDialog();
				} catch (java.lang.InterruptedException ix) {
					TWGRas.error(1L,"TWGFilterListener.CopyGroupCommand: error",ix);
				}
			} else {
				TWGRas.error(1L,"TWGFilterListener.CopyGroupCommand: filterParms = null");
			}
		}
	}
}

}
