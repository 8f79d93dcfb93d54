package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGEAPObjectTransferable;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTriSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFPrefGroup;
import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public final class TWGEventActionPlanCfg extends JPanel implements ActionListener, CommandCompleteListener, TWGEventDialogListener, WindowAttributeListener {
	private static String dest_addr;
	private JMenuBar menubar;
	private UFToolbar toolbar;
	private Vector newFilterMenuItems = null;
	private TWGTriSplitPane triSplitter;
	private float         hSplitBar1Pos, vSplitBar1Pos, hSplitBar2Pos, vSplitBar2Pos;
	private boolean       triSplitPref = true;
	private TWGSplitPane  bigSplitter = null;
	private TWGSplitPane  lilSplitter = null;
	private JRadioButtonMenuItem hSplitMenuItem, vSplitMenuItem;
	private ImageLabel[]	imageLabels;
	private JMenuItem	deleteMenuItem, newPlanMenuItem, newDistPlanMenuItem, closemenuitem, refreshmenuitem, hContents,
				helpIndexMenuItem, showsysvarmenuitem, importMenuItem, exportMenuItem, eapWizardMenuItem, exportHTMLMenuItem, exportXMLMenuItem;
	private JMenu		exportMenu = null;
	private UFToolBarButton deleteButton;
	private Vect            act_listeners = new Vect();
	private MyUFTreeListView plantree, filtertree, actiontree;
	private MyUFTreeListView[] treeViews;
	private TreeObj[]       filterParents = null;
	private TreeObj[]       planParents = null;
	private boolean         supportDist = false;
	private JPopupMenu      popup;
	private ActionListener  popupListener;
	private Vector          parentActionHandles;
	private Vector          childActionHandles;
	private TreeListener    planTreeListener, filterTreeListener, actionTreeListener;
	private UFPrefGroup     taskPreferences;
	private Enumeration     preOrderEnumeration;
	private Vector          eventfilterdialogs = new Vector();
	private Vector          eventactiondialogs = new Vector();
	private Vector          importdialogs = new Vector();
	private PlanName        planName;
	private TWGEventTaskFrame taskFrame;
	private ServiceNode     conn;
	private ServiceNode     remoteTaskMgrSvcNode;
	private Locale          locale;
	private boolean         panelBuilt = false;
	private int             panelBuiltIndex = 0;
	private String          importServerDirectory = null;
	private String          exportServerDirectory = null;
	private Object          consoleClosingLock = new Object();
	private int             ioPendingCnt = 0;
	private boolean         consoleClosed = false;
	private Vector          getFilterListeners;
	private Vector          getActionListeners;
	private Vector          planUpdates;
	private TWGEventManageProperties[] eventFilterProps = null;
	private TWGEventManageProperties[] eventPlanProps = null;
	private boolean         gotPlans = false;
	private boolean         gotFilters = false;
	private boolean         gotParentActions = false;
	private boolean         gotChildActions = false;
	private boolean         allCmdsBack = false;
	private boolean         buildViewComplete = false;
	private int             testAction = 0;


	public class MyUFTreeListView extends UFTreeListView {
		public MyUFTreeListView(int view) {
			super(view);
		}

		/**
		 * Starts a drag only when the pointer is over a node and some rows are selected; the
		 * selection, not just the node under the pointer, becomes the drag payload.
		 */
		protected boolean startDrag(TWGDragInfo dragInfo) {
			DefaultMutableTreeNode dragnodes[];
			boolean shallIDrag = false;
			TreeObj dragnode    = (TreeObj)overNode(dragInfo.dragOrigin, false);
			dragnodes	    = getSelectedNodes();

			TWGEventGUIServiceNode.debug("Eventmgr: Drag event!. Dragging nodes : " + dragnodes);
			if ((dragnode != null) && (dragnodes != null)) {
				dragInfo.dragImage   = dragnode.getImage();
				dragInfo.dataObject  = dragnodes;
				dragInfo.imageOffset = new Point(8, 8);
				
				shallIDrag = true;
			}

			return(shallIDrag);
		}

		/**
		 * Relies on startDrag having stored a TreeObj array in the shared drag info.
		 */
		protected Transferable getTransferableObject(Component comp) {
			TreeObj dragnodes[];
			dragnodes = (TreeObj[])TWGDragInfo.dragInfo.dataObject;
			return(new TWGEAPObjectTransferable(dragnodes));
		}

		protected boolean isValidDropTarget(Component comp, Object obj) {
			boolean shallIDrop = false;

			// Filters may only be dropped on a writable plan; actions only on a filter
			// handle whose parent plan is writable.

			if (obj != null) {
				// Only the first dragged node decides validity, so a mixed selection is judged by
				// whichever node comes first.
				TreeObj dragnodes[] = (TreeObj[])TWGDragInfo.dragInfo.dataObject;
				TreeObj dragnode    = dragnodes[0];

				TreeObj dropnode    = (TreeObj)obj;
				if (dropnode.getUserObject() instanceof TWGEventActionPlan &&
					dragnode.getUserObject() instanceof TWGEventFilterHandle &&
					!((TWGEventActionPlan)dropnode.getUserObject()).isReadOnly()) {
						shallIDrop = true;
				}
				else if (dragnode.getUserObject() instanceof TWGActionHandle &&
					dropnode.getUserObject() instanceof TWGEventFilterHandle) {
						// An action dropped on a filter handle is accepted only when that handle
						// sits directly under a writable plan; a handle with another kind of
						// parent is rejected.
						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)dropnode.getParent();
						if (parentNode.getUserObject() instanceof TWGEventActionPlan) {
							TWGEventActionPlan parentPlan = (TWGEventActionPlan)parentNode.getUserObject();
							if (!parentPlan.isReadOnly() ) {
								shallIDrop = true;
							}
						}
				}
			}

			return(shallIDrop);
		}

		/**
		 * Returns null both when nothing is selected and when the selection rows array is empty.
		 */
		public DefaultMutableTreeNode[] getSelectedNodes() {
			TreeObj nodes[] = null;
			int[] selObjs = getTree().getSelectionRows();

			if(selObjs == null)
				return null;
			

			int    selCnt = selObjs.length;
			if (selCnt > 0) {
				nodes = new TreeObj[selCnt];
				for (int i = 0; i < selCnt; i++) {
					nodes[i] = (TreeObj)getTree().getPathForRow(selObjs[i]).getLastPathComponent();
				}
			}

			return(nodes);
		}
	}

	final class PlanName {
		/**
		 * Loops until the user enters a non-blank name or cancels; a cancel (null) ends without
		 * any result.
		 */
		public void setPlanName(TWGEventActionPlan plan, String text, String title, boolean distributed) {
			// ask for a plan name
			String oldname = null;
			if (plan != null)
				oldname = plan.getName();

			String inputName = "";
			boolean gottaName = false;
			while (!gottaName) {
				//allow only non-blank names
				inputName = (String) JOptionPane.showInputDialog(TWGEventActionPlanCfg.this.taskFrame, text, 
													title, JOptionPane.QUESTION_MESSAGE, null, null, oldname);
				if (inputName == null)
					break;

				if (inputName.trim().length() > 0)
					gottaName = true;
			}

			if (gottaName) {
				// A result is posted only for a new plan or when the trimmed name differs from the
				// current one, so renaming a plan to the same name does nothing.
				if (plan == null || ((plan != null) && !inputName.trim().equals(plan.getName()))) {
					// Result layout is fixed by position: trimmed name, the plan (null for a new
					// plan), and the distributed flag.
					Vector results = new Vector();
					results.addElement(inputName.trim());
					results.addElement(plan);
					results.addElement(new Boolean (distributed));
					processResult(new TWGEventDialogEvent(this, results));
				}
			}
		}
	}

	final class GetFilterListener implements CommandCompleteListener {
		private TWGEventActionPlanCfg parent;
		private boolean complete = false;
		private TWGEventFilter   filter;
		private int cmdType;

		/**
		 * cmdtype picks what happens once the filter arrives: 4 renames it and 6 opens an editor.
		 */
		public GetFilterListener(TWGEventActionPlanCfg inparent, int cmdtype) {
			parent = inparent;
			cmdType = cmdtype;
		}

		public void CommandComplete(Command cmd) {
			// Each completion bumps ioPendingCnt under consoleClosingLock so a thread closing the
			// console can wait until in-flight handlers finish; once the console is closed the
			// result is dropped without touching the GUI.
			synchronized (consoleClosingLock) {
				if (consoleClosed) {
					cmd = null;
					return;
				}
				else
					ioPendingCnt++;
			}

			stopIndicator();

			int cc = (int)cmd.CommandCode();

			TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));

			switch (cc) {
			case 168427778 :
				TWGEventGUIServiceNode.debug("GetFilterCommand complete");
				if (cmd.ReturnCode() == 0) {
					filter = ((TWGGetEventFilterCommand)cmd).getFilter();

					switch (cmdType) {
						// rename filter
						case 4 :
							String inputName = "";
							boolean gottaName = false;
							while (!gottaName) {
								//allow only non-blank names 
								inputName = (String) JOptionPane.showInputDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrSaveFilterText"), TWGEventGUIServiceNode.getFromBundle("EventmgrRename") + ": " + filter.getName(), JOptionPane.QUESTION_MESSAGE, null, null, filter.getName());
								if (inputName == null)
									break;

								if (inputName.trim().length() > 0)
									gottaName = true;
							}

							// Sends the replace only if the trimmed new name differs from the
							// current one; the name is set on the fetched filter before sending.
							if (gottaName)
								if (!inputName.trim().equals(filter.getName())) {
									filter.setName(inputName.trim());
									sendReplaceFilterCommand(1);
								}
							break;
						// edit filter
 						case 6 :
							// Builds parallel vectors, one raw event type and one display label
							// per index, so the dialog can pair them by position.
							Vector uglyvec = new Vector();
							Vector prettyvec = new Vector();
							for (int i = 0; i < ((TWGGetEventFilterCommand)cmd).getNumEventTypes(); i++) {
								uglyvec.addElement(((TWGSimpleEventFilter)filter).tokenizeEventType(i));
								prettyvec.addElement(((TWGGetEventFilterCommand)cmd).getEventTypeDisplayLabels(i));
							}

							TWGEventManageProperties props = TWGEventGUIServiceNode.getEventFilterProperties(filter.getObjectClassName());
							TWGEventFilterGUI gui = null;
							// When no GUI exists for the filter's class, no editor opens and
							// nothing is recorded.
							gui = TWGEventFilterGUI.getEventFilterGUI(props);
							if (gui != null) {
								gui.process(TWGEventActionPlanCfg.this.taskFrame, filter);
								if (gui instanceof TWGEventFilterDialog) {
									((TWGEventFilterDialog)gui).setEventTypeVecs(uglyvec, prettyvec);
								}
								gui.addTWGEventDialogListener(parent);
								gui.show();

								// Open editors are kept so they can be found later.
								eventfilterdialogs.addElement(gui);
							}

							break;
					}
				}
				else {
					TWGRas.debug(128L, "TWGEventActionPlanCfg.GetFilterListener: CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));
				}
				break;
			case 168427780 :
				TWGEventGUIServiceNode.debug("ReplaceFilterCommand complete");
				if (cmd.ReturnCode() == 0) {
					processResult(new TWGEventDialogEvent(this, filter));
				}
				else if (cmd.ReturnCode() == 259L) {
					if (JOptionPane.showConfirmDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceFilter1") + " " + filter.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceFilter2"), TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
						sendReplaceFilterCommand(1);
					}
				}
				else if (cmd.ReturnCode() == 257L) {
					TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateFilterReplace"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
				}
				else {
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", TWGEventActionPlanCfg.this.taskFrame);
				}
				break;
			}

			complete = true;
			// Marks this listener finished, then drops the first completed listener from the
			// shared list so the list does not keep growing with every request.
			for (int i = 0; i < getFilterListeners.size(); i++) {
				GetFilterListener x = (GetFilterListener) getFilterListeners.elementAt(i);
					if (x.complete) {
						x = null;
						getFilterListeners.removeElementAt(i);
						break;
					}
			}

			// Decrements without going below zero and wakes any thread waiting on
			// consoleClosingLock once the last pending handler finishes after close.
			synchronized (consoleClosingLock) {
				ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt - 1 : 0;
				if (ioPendingCnt == 0 && consoleClosed)
					consoleClosingLock.notifyAll();
			}
		}

		private void sendReplaceFilterCommand(int mode) {
			TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending ReplaceFilterCommand");
			TWGReplaceEventFilterCommand cmd = null;
			// Servers at version 211 or later take the filter as is; older ones get it wrapped as
			// a TWGEarlyEventFilter, which assumes the filter is a TWGSimpleEventFilter.
			if (TWGEventGUIServiceNode.getServerVersion() >= 211) {
				cmd = new TWGReplaceEventFilterCommand(filter, TWGEventGUIServiceNode.getLocale(), mode);
			}
			else {
				// older servers only understand the early filter format
				cmd = new TWGReplaceEventFilterCommand(new TWGEarlyEventFilter((TWGSimpleEventFilter)filter), TWGEventGUIServiceNode.getLocale(), mode);
			}
			
			// Failures to send are only logged; the status indicator started here is left running
			// in that case.
			try {
				cmd.setCommandCompleteListener(this);
				cmd.SetDestinationAddress(dest_addr);
				startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusUpdatingFilter"));
				conn.SendAsynchCommand(cmd);
			}
			catch (ServiceNodeException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceFilterCommand: exception!", ex);
			}
			catch (InterruptedException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceFilterCommand: exception!", ex);
			}
		}
	}

	final class GetActionListener implements CommandCompleteListener {
		private TWGEventActionPlanCfg parent;
		private boolean complete = false;
		private TWGEventDialogListener dialogListener;
		private TWGAction action;
		private int cmdType;

		/**
		 * cmdtype 4 renames the fetched action and 6 opens an edit dialog that reports to
		 * dialoglistener.
		 */
		public GetActionListener(TWGEventActionPlanCfg inparent, int cmdtype, TWGEventDialogListener dialoglistener) {
			parent = inparent;
			cmdType = cmdtype;
			dialogListener = dialoglistener;
		}

		public void CommandComplete(Command cmd) {
			// Counts this handler as pending I/O unless the console is already closed, in which
			// case the completion is ignored.
			synchronized (consoleClosingLock) {
				if (consoleClosed) {
					cmd = null;
					return;
				}
				else
					ioPendingCnt++;
			}

			stopIndicator();

			int cc = (int)cmd.CommandCode();

			TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));

			switch (cc) {
			case 168428034 :
				TWGEventGUIServiceNode.debug("GetActionCommand complete");
				if (cmd.ReturnCode() == 0) {
					action = ((TWGGetActionCommand)cmd).getAction();
					// A zero return code can still bring no action; then nothing is renamed or
					// opened, but the listener is still marked complete and released below.
					if (action == null) {
						TWGRas.debug(128L, "TWGEventActionPlanCfg.GetActionListener.CommandComplete: Action not added");
						break;
					}

					switch (cmdType) {
						// rename action
						case 4 :
							String inputName = "";
							boolean gottaName = false;
							while (!gottaName) {
								//allow only non-blank names 
								inputName = (String) JOptionPane.showInputDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrSaveActionText"), TWGEventGUIServiceNode.getFromBundle("EventmgrRename") + ": " + action.getName(), JOptionPane.QUESTION_MESSAGE, null, null, action.getName());
								if (inputName == null)
									break;

								if (inputName.trim().length() > 0)
									gottaName = true;
							}

							// Unchanged or blank names send nothing; otherwise the fetched action
							// is renamed locally and then replaced on the server.
							if (gottaName)
								if (!inputName.trim().equals(action.getName())) {
									action.setName(inputName.trim());
									sendReplaceActionCommand(1);
								}
							break;
						// edit action
 						case 6 :
							TWGEventActionDialog eventactiondialog = new TWGEventActionDialog(TWGEventActionPlanCfg.this.taskFrame, parent, action);
							eventactiondialog.addTWGEventDialogListener(dialogListener);
							eventactiondialog.show();

							eventactiondialogs.addElement(eventactiondialog);
							break;
					}
				}
				else {
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", TWGEventActionPlanCfg.this.taskFrame);
				}
				break;
			case 168428036 :
				TWGEventGUIServiceNode.debug("ReplaceActionCommand complete");
				if (cmd.ReturnCode() == 0) {
					processResult(new TWGEventDialogEvent(this, action));
				}
				else if (cmd.ReturnCode() == 257L) {
					TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateActionReplace"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
				}
				else if (cmd.ReturnCode() == 260L) {
					if (JOptionPane.showConfirmDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceAction1") + " " + action.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceAction2"), TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
						sendReplaceActionCommand(1);
					}
				}
				else {
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", TWGEventActionPlanCfg.this.taskFrame);
				}
				break;
			}

			complete = true;
			for (int i = 0; i < getActionListeners.size(); i++) {
				GetActionListener x = (GetActionListener) getActionListeners.elementAt(i);
					if (x.complete) {
						x = null;
						getActionListeners.removeElementAt(i);
						break;
					}
			}

			// Same release as the filter listener: the count never goes negative, and waiters are
			// woken only when the console is closed and nothing is pending.
			synchronized (consoleClosingLock) {
				ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt - 1 : 0;
				if (ioPendingCnt == 0 && consoleClosed)
					consoleClosingLock.notifyAll();
			}
		}

		/**
		 * Mode is not passed on: the action replace command is built from the action and locale
		 * only.
		 */
		private void sendReplaceActionCommand(int mode) {
			// send the command to the server
			try {
				TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending ReplaceActionCommand");
				TWGReplaceActionCommand cmd = new TWGReplaceActionCommand(action, TWGEventGUIServiceNode.getLocale());
				cmd.setCommandCompleteListener(this);
				cmd.SetDestinationAddress(dest_addr);
				startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusUpdatingAction"));
				conn.SendAsynchCommand(cmd);
			}
			catch (ServiceNodeException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceActionCommand: exception!", ex);
			}
			catch (InterruptedException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceActionCommand: exception!", ex);
			}
		}
	}
}
