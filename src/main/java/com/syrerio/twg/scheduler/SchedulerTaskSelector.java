/*
 * Builds the task-choosing panel of a schedule job dialog: a split pane whose left tree lists
 * schedulable tasks, grouped under task categories and parent task groups, and whose right tree
 * holds the tasks picked for the job, in order. Tasks move from left to right through the Select
 * button, a popup menu, activating a node or drag and drop, and each of these paths ends in
 * select_task. remove_task and scroll_task edit the right tree and keep the selected_tasks vector
 * aligned with its top-level branches. The constructor restores previously chosen subtasks,
 * registers for engine object notifications and defers filling the left tree to the event queue.
 * Notifications arrive as a Begin call, any number of create, delete or modify calls, then an End
 * call that applies the collected changes to the left tree; cleanup detaches the listeners.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGSchTaskObjectTransferable;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTaskTransferable;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Acts as the action listener for its buttons and popup items, the tree listener for both trees
 * and the engine object listener, so one instance receives all three kinds of event and tells them
 * apart by source or command string.
 */
public class SchedulerTaskSelector
	extends JPanel
	implements ActionListener,
	UFTreeListViewListener,
	TWGConObjectListener
{

	// These are the names of the NLS resource bundles.
	private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";

	/**
	 * Loaded once in the constructor with the default locale; every label, accessible text and
	 * status message is looked up through it, and cleanup sets it to null.
	 */
	private ResourceBundle schedulerResources;

	// UI Components

	private TWGSplitPane split_panel;	// Vertically-oriented split panel

	private TWGMainGUI main_console;

	private JPanel task_panel;		// Scheduled task (right) side of split panel
	private ImageLabel task_label;
	private TaskUFTreeListView task_tree;

	private JPanel available_panel;		// Available task (left) side of split panel
	private ImageLabel available_label;
	private AvailableUFTreeListView available_tree;

	/**
	 * Object IDs of the Task, Subtask and TaskGroupExecutable nodes currently shown in the
	 * available tree; the available tree's add and remove overrides maintain it, and
	 * getSchedulableObject rejects any dropped ID that is not in it.
	 */
	private LongValueSet permitted_toids; // TOIDs of tasks we are allowed to schedule

	private TWGTreeListCellRenderer renderer;

	// Model

	private TWGSubtask selected_task;
	/**
	 * Each entry is the node recorded for one scheduled pick; its position matches the index of
	 * the picked node's top-level branch under the scheduled tree's root, and scroll_task moves
	 * both together. getSubtaskList hands out this same vector.
	 */
	private Vector selected_tasks; // A Vector of SchedulerData that is in sync with task_tree
	/**
	 * Last node recorded by the constructor or select_task; it carries the subtask ID.
	 * populateTasks and EndNotificationSet expand the scheduled tree only when it is set, and
	 * deleting its task clears the whole scheduled tree.
	 */
	private SchedulerData selected_data;

	// Controls

	private TWGButtonPanel button_panel;
	private JButton select_button;
	private JButton delete_button; // Delete/Remove/Erase SCHEDULED task
	private JButton up_button;
	private JButton down_button;

	// Incremental model update support

	private LongValueSet created_tasks;
	/**
	 * These three task sets and the three category sets below stay null until the first
	 * BeginNotificationSet, which recreates them for each batch; the notify methods fill them and
	 * EndNotificationSet consumes them.
	 */
	private LongValueSet deleted_tasks;
	private LongValueSet modified_tasks;

	private LongValueSet created_task_categories;
	private LongValueSet deleted_task_categories;
	private LongValueSet modified_task_categories;

	/**
	 * Object IDs of tasks already placed in the available tree; addTask tests it with Find
	 * returning -1 so a task is never placed twice, and EndNotificationSet subtracts deleted IDs
	 * so those tasks can be placed again.
	 */
	private LongValueSet all_tasks;
	/**
	 * Every task node placed in the available tree, including the copies made when one task sits
	 * under several categories. Lookups by object ID scan it in order and take the first match, so
	 * the earliest placed copy wins.
	 */
	private Vector all_nodes;
	/**
	 * ID string of the chosen subtask, used with getSubtask on the task object to find the subtask
	 * whose menu path is drawn in the scheduled tree.
	 */
	private String selected_task_id;
	/**
	 * The node the select, remove, up and down commands act on. Tree selection events set it only
	 * for Task, Subtask and TaskGroupExecutable nodes and set it to null for anything else, so
	 * those commands do nothing on group nodes.
	 */
	private SchedulerData current_selection;

	/**
	 * The owning dialog: every change to the scheduled tree ends with check_if_save_valid on it,
	 * and it also provides the status field and busy indicator.
	 */
	private SchedulerJobDialog frame;

	/**
	 * Set on the first cleanup call so that a second call returns without touching the fields it
	 * has already set to null.
	 */
	private boolean closed;

	/**
	 * Maps a category's object ID to its single node in the available tree; addTaskToTree and
	 * EndNotificationSet look here before creating a category node so that each category appears
	 * once.
	 */
	private LongKeyTable all_task_categories;

	// Availabe task list context-sensitive menu
	private JMenuItem selectMenuItem;
	/**
	 * Popup items are built anew each time a popup opens; the newest one of each is kept so
	 * cleanup can remove this panel as its listener.
	 */
	private JMenuItem findMenuItem;

	/**
	 * Right-hand tree of scheduled picks: it decides which drags it accepts and sets the up, down
	 * and remove buttons from its current selection.
	 */
	class TaskUFTreeListView
		extends UFTreeListView
	{
		/**
		 * Back-reference used to call getSchedulableObject while checking an incoming drop.
		 */
		private SchedulerTaskSelector taskSelector;

		public TaskUFTreeListView(SchedulerTaskSelector s, int type)
		{
			super(type);
			taskSelector = s;
		}

		/**
		 * With exactly one selected node of an actionable type, remove is enabled and up and down
		 * depend on the node's position; any other selection, or a group node, disables all three.
		 */
		public void setButtonState()
		{
			int[] selRows = getSelectionRows();

			SchedulerData data = null;

			// There is exactly one selection
			if (selRows != null && selRows.length == 1)
			{
				// The cast requires every node in this tree to be a SchedulerData.
				data = (SchedulerData) getSelectedNodes()[0];

				// Is it one of the data you can work with
				if (!(data.getDataType().equals("Task") ||
					(data.getDataType().equals("Subtask") || (data
						.getDataType().equals("TaskGroupExecutable")))))
				{
					// Group nodes only exist as containers for a pick, so none of the three
					// actions applies to them directly.
					up_button.setEnabled(false);
					down_button.setEnabled(false);
					delete_button.setEnabled(false);
				}
				else
				{
					// Enable the 'Remove' button
					delete_button.setEnabled(true);

					// Disable the UP button if the selection belongs to the
					// first top-level entry
					if (data.getPath()[1].equals(getRoot().getFirstChild()))
					{
						// getPath()[0] is the root and getPath()[1] is the top-level branch
						// holding the selection; when that branch is the root's first child it
						// cannot move up. A subtask node deep inside the first branch therefore
						// disables up as well.
						up_button.setEnabled(false);
					}
					else
					{
						up_button.setEnabled(true);
					}

					// Disable the DOWN button if the selection is the last row
					if (selRows[0] < getNodeCount() - 1)
					{
						// Down is decided by row, not branch: with four visible rows the last row,
						// index 3, is not below 4 - 1, so down is disabled there, while rows 0 to
						// 2 enable it.
						down_button.setEnabled(true);
					}
					else
					{
						down_button.setEnabled(false);
					}
				}
			}
			// Any other selection set is invalid. Disable the buttons
			else
			{
				// No selection, or several selected rows, leaves nothing that can be moved or
				// removed.
				up_button.setEnabled(false);
				down_button.setEnabled(false);
				delete_button.setEnabled(false);
			}
		}

		/**
		 * Accepts a drop when one of the two known flavours is offered and the current drag data
		 * is either a set of object IDs in which at least one ID passes getSchedulableObject, or a
		 * single SchedulerData dragged from the available tree.
		 */
		protected boolean isValidDropFlavor(Component target,
			Object evt_object, DataFlavor[] flavor_list)
		{
			boolean shallIDrop = false;

			// Look for our flavors.
			for (int i = 0; i < flavor_list.length && !shallIDrop; i++)
			{
				if (flavor_list[i].equals(TWGTaskTransferable.TOIDSetFlavor)
					|| flavor_list[i]
						.equals(TWGSchTaskObjectTransferable.SchTaskObjectVectorFlavor))
				{
					// The payload is read from the shared static drag record rather than from the
					// transferable, so this check sees whatever the last startDrag stored.
					Object drop_object = TWGDragInfo.dragInfo.dataObject;

					if (drop_object != null
						&& drop_object instanceof LongValueSet)
					{
						LongValueSet drop_list = (LongValueSet) drop_object;
						TWGConObject con_object = null;

						for (int j = 0; j < drop_list.Length(); j++)
						{
							long oid = drop_list.GetValue(j);

							// The inner loop keeps going after a match, so every ID in the set is
							// checked even though one accepted ID already allows the drop.
							con_object = taskSelector.getSchedulableObject(oid);

							if (con_object != null)
							{
								shallIDrop = true;
							}
						}
					}
					// Drop of a task node from the available tasks tree
					else if (drop_object instanceof SchedulerData)
					{
						shallIDrop = true;
					}
				}
			}

			return shallIDrop;
		}

		/**
		 * Returns the scheduler object flavour when it is offered, otherwise the ID set flavour,
		 * otherwise null. Two separate passes make that order independent of the list: for a list
		 * holding the ID set flavour first and the object flavour second, the object flavour is
		 * still chosen.
		 */
		protected DataFlavor getPreferredDataFlavor(Component target,
			Object evt_object, DataFlavor[] flavor_list)
		{
			DataFlavor flavor = null;

			// Prefer the scheduler task object flavor, then the task TOID
			// set flavor.
			int i = 0;
			// The loop condition also tests for null so the pass stops at the first match.
			for (i = 0; i < flavor_list.length && flavor == null; i++)
			{
				if (flavor_list[i]
					.equals(TWGSchTaskObjectTransferable.SchTaskObjectVectorFlavor))
				{
					flavor = flavor_list[i];
				}
			}
			// This pass runs only if the first pass found nothing, because its loop condition
			// requires flavor to still be null.
			for (i = 0; i < flavor_list.length && flavor == null; i++)
			{
				if (flavor_list[i]
					.equals(TWGTaskTransferable.TOIDSetFlavor))
				{
					flavor = flavor_list[i];
				}
			}

			return flavor;
		}

	}

	/**
	 * Left-hand tree of available tasks: its add and remove overrides keep permitted_toids
	 * matching the actionable nodes on screen, and it starts drags of those nodes.
	 */
	class AvailableUFTreeListView
		extends UFTreeListView
	{
		public AvailableUFTreeListView(int type)
		{
			super(type);
		}

		/**
		 * Registers the node's ID before the base class adds the node, so a drop can be checked
		 * against it as soon as the node exists.
		 */
		public void addNode(DefaultMutableTreeNode parent,
			DefaultMutableTreeNode new_child)
		{
			if (new_child instanceof SchedulerData
				&& (((SchedulerData) new_child).getDataType() == "TaskGroupExecutable"
					|| ((SchedulerData) new_child).getDataType() == "Task" || ((SchedulerData) new_child).getDataType() == "Subtask"))
			{
				// Only the three actionable node types grant permission; plain TaskGroup nodes are
				// added without it.
				permitted_toids
					.InsertValue(((SchedulerData) new_child).getID());
			}

			// Every node is still added, whatever its type.
			super.addNode(parent, new_child);
		}

		public void addEndNode(DefaultMutableTreeNode parent,
			DefaultMutableTreeNode new_child)
		{
			if (new_child instanceof SchedulerData
				&& (((SchedulerData) new_child).getDataType() == "TaskGroupExecutable"
					|| ((SchedulerData) new_child).getDataType() == "Task" || ((SchedulerData) new_child).getDataType() == "Subtask"))
			{
				permitted_toids
					.InsertValue(((SchedulerData) new_child).getID());
			}

			super.addEndNode(parent, new_child);
		}

		/**
		 * Withdraws permission for each removed SchedulerData node before the base class detaches
		 * it.
		 */
		public void removeNodes(DefaultMutableTreeNode parent,
			DefaultMutableTreeNode[] children)
		{
			for (int i = 0; i < children.length; i++)
			{
				// Nodes of other classes have no ID to withdraw and are passed through untouched.
				if (children[i] instanceof SchedulerData)
				{
					// If this toid is in the permitted values for our
					// TaskSelector, then remove it.  These are the additional
					// permissions granted simply because we have an instance
					// of the task available in the Available Tasks panel.
					if (permitted_toids.containsValue(((SchedulerData) children[i])
						.getID()))
					{
						permitted_toids.RemoveValue(((SchedulerData) children[i])
							.getID());
					}
				}
			}
			// Removal is delegated after the permission set is updated, so the order of the two
			// steps does not affect what is removed.
			super.removeNodes(parent, children);
		}

		// Sets the state of the "Select" button.
		public void setButtonState()
		{
			int[] selRows = getSelectionRows();

			SchedulerData data = null;

			// There is at least one selection

			if (selRows != null && selRows.length > 0)
			{
				// Only the first selected node is inspected; this tree is single-select, so it is
				// the only one.
				data = (SchedulerData) getSelectedNodes()[0];

				if (data.getDataType().equals("Task")
					|| (data.getDataType().equals("Subtask") || (data
						.getDataType().equals("TaskGroupExecutable"))))
				{
					// Enable the 'Select' button

					select_button.setEnabled(true);
				}
				else
				{
					select_button.setEnabled(false);
				}
			}
			else
			{
				// There is no selection, disable the Select Button
				select_button.setEnabled(false);
			}
		}

		/**
		 * Finds the node under the drag origin and starts a drag only for an actionable node whose
		 * task can be found; a category node is resolved to its executable task so the drag image
		 * comes from a real task.
		 */
		protected boolean startDrag(TWGDragInfo dragInfo)
		{
			boolean shallIDrag = false;
			Component drag_source; // The source of the drag.
			TWGConTask con_task = null;

			drag_source = dragInfo.dragSource;

			// overNode is called on the enclosing panel's available_tree, which is this same view.
			SchedulerData data = (SchedulerData) available_tree.overNode(
				dragInfo.dragOrigin, false);

			// Any other node type, or no node at all, is treated as nothing to drag.
			if (data == null
				|| (data.getDataType() != "Task"
					&& data.getDataType() != "Subtask" && data.getDataType() != "TaskGroupExecutable"))
				data = null;

			if (data != null)
			{
				// The node's ID may name a task or a category, so the object is checked with
				// instanceof before use.
				TWGConObject obj = TWGConObject.FindObject(data.getID());

				if (obj instanceof TWGConTask)
				{
					con_task = (TWGConTask) obj;
				}
				else if (obj instanceof TWGConTaskCategory)
				{
					TWGConTaskCategory con_task_cat = (TWGConTaskCategory) obj;

					// An executable task ID of zero or less means the category has no task to run,
					// and the drag is refused.
					if (con_task_cat.getExecutableTaskID() > 0)
					{
						con_task = (TWGConTask) TWGConObject
							.FindObject(con_task_cat.getExecutableTaskID());
					}
				}

				if (con_task != null)
				{
					// Image variant 2 is the one used for task icons throughout this panel; the
					// drag image is drawn offset by 16 pixels in each direction from the pointer.
					dragInfo.dragImage = con_task.getImage(2);
					dragInfo.imageOffset = new Point(16, 16);
					dragInfo.dataObject = data;

					shallIDrag = true;
				}
			}

			return shallIDrag;
		}

		/**
		 * Wraps the single node stored by startDrag in a one-element array for the scheduler
		 * object transferable.
		 */
		protected Transferable getTransferableObject(Component c)
		{
			SchedulerData node = (SchedulerData) TWGDragInfo.dragInfo.dataObject;

			SchedulerData[] nodes = new SchedulerData[1];
			nodes[0] = node;

			return new TWGSchTaskObjectTransferable(nodes);
		}
	}

	// Constructor
	public SchedulerTaskSelector(TWGMainGUI gui, TWGSubtask schedtask,
		Vector tasks, SchedulerJobDialog frame)
	{
		// Builds both trees and the button rows first, then restores the given subtasks into the
		// scheduled tree, registers for object notifications and finally queues
		// PopulateTasksRunnable; tasks must not be null because its size is read unconditionally.
		main_console = gui;
		selected_task = schedtask;
		selected_tasks = new Vector();
		permitted_toids = new LongValueSet();

		// A null schedtask leaves both the subtask and its ID empty until the user picks one.
		if (selected_task != null)
		{
			selected_task_id = selected_task.getID();
		}
		else
		{
			selected_task_id = null;
		}
		current_selection = null;
		this.frame = frame;

		// Load the NLS resource bundles

		schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());

		// One renderer instance is shared by both trees.
		renderer = new TWGTreeListCellRenderer();

		// Create the Scheduled Task subpanel

		task_label = new ImageLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedSelectedTask"));
		task_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
											     "SchedSelectedTaskAccessibleDesc"));

		task_label.setHorizontalAlignment(SwingConstants.CENTER);
		task_label.setAlignmentX(Component.CENTER_ALIGNMENT);
		task_label.setFont(NLSUtilities.getBoldFont());

		task_tree = new TaskUFTreeListView(this, 1);
		task_tree.setAccessibleName(task_label.getText());
		task_tree.setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
												"SchedSelectedTaskTreeAccessibleDesc"));
		task_tree.setAsSingleSelect();
		task_tree.setTreeCellRenderer(renderer);

		task_panel = new JPanel(new BorderLayout());
		task_panel.add(task_label, BorderLayout.NORTH);
		task_panel.add(task_tree, BorderLayout.CENTER);

		// Create the Available Task subpanel

		available_label = new ImageLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedAvailable"));
		available_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
										       "SchedAvailableAccessibleDesc"));
		available_label.setHorizontalAlignment(SwingConstants.CENTER);
		available_label.setAlignmentX(Component.CENTER_ALIGNMENT);
		available_label.setFont(NLSUtilities.getBoldFont());

		// This UFTreeListView is single-selection with context-sensitive
		// popup menus.
		available_tree = new AvailableUFTreeListView(1);
		available_tree.setAccessibleName(available_label.getText());
		available_tree.setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
												  "SchedAvailableTreeAccessibleDesc"));
		available_tree.setAsSingleSelect();
		available_tree.setTreeCellRenderer(renderer);
		available_tree.setLargeModel(true);
		available_tree.setAsSorted(1);

		available_panel = new JPanel(new BorderLayout());
		available_panel.add(available_label, BorderLayout.NORTH);
		available_panel.add(available_tree, BorderLayout.CENTER);

		// Create the button subpanel

		ImageIcon up_icon = new ImageIcon(
			UFImageLoader.getImage("/com/syrerio/twg/scheduler/images/uparrow.gif")
				.getScaledInstance(15, 15, Image.SCALE_SMOOTH));
		up_icon.setDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
							       schedulerResources, "SchedUpIconAccessibleDesc"));
		// Arrow images are scaled to 15 by 15 pixels before being wrapped as icons, so the up and
		// down buttons stay small next to the text button.
		up_button = new JButton(up_icon);
		up_button.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
										   SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedUpAccessibleName"));
		up_button.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
							  SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,
							  "SchedUpAccessibleDesc"));
		// The command strings set on these buttons are the ones actionPerformed compares against.
		up_button.setActionCommand("up"); //$NON-NLS-1$
		up_button.addActionListener(this);
		// All four buttons start disabled; the trees' setButtonState methods enable them once
		// something selectable is chosen.
		up_button.setEnabled(false);

		ImageIcon down_icon = new ImageIcon(
			UFImageLoader.getImage("/com/syrerio/twg/scheduler/images/downarrow.gif")
				.getScaledInstance(15, 15, Image.SCALE_SMOOTH));
		down_icon.setDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
								schedulerResources, "SchedDownIconAccessibleDesc"));
		down_button = new JButton(down_icon);
		down_button.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
										     SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDownAccessibleName"));
		down_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
			SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedDownAccessibleDesc"));
		down_button.setActionCommand("down"); //$NON-NLS-1$
		down_button.addActionListener(this);
		down_button.setEnabled(false);

		delete_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRemove"));
		delete_button.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
							  SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedRemoveTaskAccessibleDesc"));
		delete_button.setActionCommand("remove"); //$NON-NLS-1$
		delete_button.addActionListener(this);
		delete_button.setEnabled(false);

		select_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedSelect"));
		select_button.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
							  schedulerResources, "SchedSelectTaskAccessibleDesc"));
		select_button.setActionCommand("select"); //$NON-NLS-1$
		select_button.addActionListener(this);
		select_button.setEnabled(false);

		// The Select button sits alone under the available tree.
		JButton[] buttons = new JButton[1];
		buttons[0] = select_button;

		JButton[] taskbuttons = null;

		// Up, down and remove form a second row under the scheduled tree.
		taskbuttons = new JButton[3];
		taskbuttons[0] = up_button;
		taskbuttons[1] = down_button;
		taskbuttons[2] = delete_button;

		TWGButtonPanel button_panel2 = new TWGButtonPanel(taskbuttons,
							  (byte) 0,
							  (byte) 0);
		button_panel2.setClassToImitate(JMenu.class);

		button_panel = new TWGButtonPanel(buttons,
			(byte) 0, (byte) 0);
		button_panel.setClassToImitate(JMenu.class);

		// Place the button subpanels in the available/tasks panel
		available_panel.add(button_panel, BorderLayout.SOUTH);

		// Each button row goes to the south edge of the panel whose tree it acts on.
		task_panel.add(button_panel2, BorderLayout.SOUTH);

		// Create the vertically-oriented split panel and add the sub panels
		split_panel = new TWGSplitPane();
		// Scheduled picks go on the east side and available tasks on the west, with the divider
		// starting halfway.
		split_panel.add(task_panel, "East");
		split_panel.add(available_panel, "West");
		split_panel.setSplitBarPosition(0.5f);

		// Lay out the sub panel
		setLayout(new BorderLayout());
		add(split_panel, BorderLayout.CENTER);

		getAccessibleContext().setAccessibleName(
			NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedTaskPanelAccessibleName"));
		getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
												schedulerResources, "SchedTaskPanelAccessibleDesc"));

		// Both button rows take the panel's accessible name and description so assistive tools
		// describe them as part of this panel.
		button_panel.getAccessibleContext().setAccessibleName(getAccessibleContext().getAccessibleName());
		button_panel.getAccessibleContext().setAccessibleDescription(getAccessibleContext().getAccessibleDescription());

		button_panel2.getAccessibleContext().setAccessibleName(getAccessibleContext().getAccessibleName());
		button_panel2.getAccessibleContext().setAccessibleDescription(getAccessibleContext().getAccessibleDescription());

		// Both trees report to ufTreeListViewEvent, which tells them apart by event source.
		available_tree.addTreeListViewListener(this);
		task_tree.addTreeListViewListener(this);

		// The bookkeeping collections are created here, before the restore loop and the deferred
		// population use them.
		all_nodes = new Vector();
		all_tasks = new LongValueSet(64);
		all_task_categories = new LongKeyTable();

		closed = false;

		//////////////////////////////////////////
		// Restore selected subtasks to tree, if there
		//////////////////////////////////////////

		for ( int i = 0; i < tasks.size(); i++ )
		{
			// For each saved subtask, the chain of parent task groups is rebuilt above a new Task
			// node, so the restored entry looks like one picked through select_task.
			TWGSubtask nextSubtask = (TWGSubtask)tasks.elementAt(i);

			if ( nextSubtask != null )
			{
				Vector parentVector = new Vector();

				// Parents are collected from the nearest one outward, so the vector is ordered
				// innermost first.
				TWGConTask parentTask = nextSubtask.getConTask().getParent();
				while ( parentTask != null )
				{
					// Restored parents get the TaskGroup type, which the scheduled tree's buttons
					// treat as not actionable.
					SchedulerData parentData = new SchedulerData(
						parentTask.getName(), parentTask.getImage(2),
						parentTask.ObjectID(), "TaskGroup");
					parentVector.add(parentData);
					parentTask = parentTask.getParent();
				}

				// Stays null when the task has no parent, which puts the Task node directly under
				// the root.
				SchedulerData previousParent = null;
				if ( parentVector.size() > 0 )
				{
					// The last element is the outermost ancestor and becomes the top-level branch;
					// the loop then walks back toward the nearest parent. For task C under B under
					// A, the vector is B, A: A goes under the root, B under A, and C later under
					// B.
					previousParent = (SchedulerData)parentVector.elementAt(parentVector.size() - 1);
					task_tree.addNode(task_tree.getRoot(), previousParent);
					for (int j = parentVector.size() - 2; j >= 0; j--)
					{
						// This local shadows the field of the same name; the field is only
						// assigned when the Task node is built.
						SchedulerData selected_data = (SchedulerData)parentVector.elementAt(j);
						task_tree.addNode(previousParent, selected_data);
						previousParent = selected_data;
					}
				}

				// Task node for the subtask's owning task, built from its name, image variant 2
				// and object ID.
				selected_data = new SchedulerData(nextSubtask.getConTask().getName(),
					nextSubtask.getConTask().getImage(2),
					nextSubtask.getConTask().ObjectID(), "Task");

				if ( previousParent == null )
				{
					task_tree.addNode(task_tree.getRoot(), selected_data);
				}
				else
				{
					task_tree.addNode(previousParent, selected_data);
				}

				// Find how many scheduled subtasks we have. If it is greater
				// than 1, the we want to draw the subtask icon. Otherwise,
				// we just need the task icon.

				Enumeration e = nextSubtask.getConTask().getAllSubtasks();
				// Counts schedulable subtasks of the task and stops at two, since only whether
				// there is more than one matters.
				int count = 0;
				while ( e.hasMoreElements() )
				{
					TWGSubtask subtask = (TWGSubtask)e.nextElement();
					if ( isSubtaskSchedulable(subtask) )
					{
						count++;

						if (count > 1)
						{
							break;
						}
					}
				}

				// With a single schedulable subtask the Task node alone identifies the job; with
				// two or more, the subtask's menu path is drawn beneath it so the user can see
				// which one was saved.
				if (count > 1)
				{
					// more than 1 subtask? add the subtask as well
					addSubtask(selected_data, nextSubtask, task_tree, null);
				}

				// The subtask ID goes on the Task node, which is the node recorded in
				// selected_tasks for this pick.
				selected_data.setSubtaskID(((TWGSubtask)tasks.elementAt(i)).getID());

				selected_tasks.addElement(selected_data);
			}
		}

		// Registration comes after the restore so notifications only ever see fully built trees;
		// cleanup deregisters. The available tree is then filled later on the event queue, after
		// the constructor has returned.
		TWGConObject.RegisterListener(this);

		// Add the available tasks
		SwingUtilities.invokeLater(new PopulateTasksRunnable());
	}

	// Minimum width grows with the height of the plain font.
	public Dimension getMinimumSize()
	{
		// Get the FontMetrics object so we can get the font height.
		JLabel lbl = new JLabel();
		// A throwaway label supplies FontMetrics for the plain font. The width is fixed at 575, or
		// 800 when the font is taller than 20 pixels, or 900 when taller than 30; a 25-pixel font
		// gives 800. The height comes from the base class.
		FontMetrics fm = lbl.getFontMetrics(NLSUtilities.getPlainFont());

		// Get the minimum size of the base class.
		Dimension dim = super.getMinimumSize();

		// Set minimum width.
		dim.width = 575;

		if (dim != null)
		{
			if (fm.getHeight() > 30)
			{
				// If the font's height is exceptional, increase the min width.
				dim.width = 900;
			}
			else if (fm.getHeight() > 20)
			{
				// If the font's height is exceptional, increase the min width.
				dim.width = 800;
			}
		}

		// return the results.
		return dim;
	}

	/**
	 * Preferred size equals minimum size, so layouts give the panel exactly that width.
	 */
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	/**
	 * Called after structure changes, which collapse the tree, so all scheduled branches stay
	 * open.
	 */
	public void expandTaskTree()
	{
		task_tree.expandAll();
	}

	/**
	 * Builds a subtask's menu path under task: keys 0 to menu_count - 1 become TaskGroup nodes,
	 * each storing its level, and the key at menu_count becomes a Subtask leaf carrying the
	 * subtask ID. Returns that leaf, or null when no leaf is made.
	 */
	public SchedulerData addSubtask(SchedulerData task, TWGSubtask subtask,
		UFTreeListView tree, Vector cascade)
	{
		TWGTaskMenuList menu_list = subtask.getMenu();

		int menu_count;

		// A null first key means the subtask has no menu path: menu_count stays 0 and the leaf
		// caption read afterwards is that same null key, so no leaf is made. Otherwise a nested
		// count of 3 gives two group levels, keys 0 and 1, and key 2 as the leaf.
		if (menu_list.getKeyAt(0) == null)
		{
			menu_count = 0;
		}
		else
		{
			menu_count = menu_list.getNestedCount() - 1;
		}

		SchedulerData parent = task;

		// Each level becomes the parent of the next, so the path nests one level per key.
		for (int i = 0; i < menu_count; i++)
		{
			String subtask_text = menu_list.getKeyAt(i);

			SchedulerData subtask_data = null;

			// With a cascade vector, subtasks of the same task that share a menu prefix share its
			// group nodes; without one, a fresh chain is always made.
			if (cascade != null)
			{
				Enumeration e = cascade.elements();

				while (subtask_data == null && e.hasMoreElements())
				{
					subtask_data = (SchedulerData) e.nextElement();

					// A cached node is reused only if it has the same task ID, the same level and
					// the same caption.
					if (subtask_data.getID() != task.getID()
						|| subtask_data.getObjectData() != i
						|| !subtask_data.getCaption().equals(subtask_text))
					{
						subtask_data = null;
					}
				}
			}

			// A new group node is added to the tree and also remembered in the cascade for later
			// subtasks.
			if (subtask_data == null)
			{
				subtask_data = new SchedulerData(subtask_text,
					task.getImage(), task.getID(), "TaskGroup", i);

				tree.addNode(parent, subtask_data);

				if (cascade != null)
				{
					cascade.addElement(subtask_data);
				}
			}

			parent = subtask_data;
		}

		// The final key names the subtask itself.
		String subtask_text = menu_list.getKeyAt(menu_count);

		SchedulerData subtask_data = null;

		// Leaf captions that are null, empty or still contain a {0} or {1} placeholder are
		// skipped, which leaves the method returning null.
		if (subtask_text != null && subtask_text.length() > 0
			&& subtask_text.indexOf("{1}") < 0
			&& subtask_text.indexOf("{0}") < 0)
		{
			subtask_data = new SchedulerData(subtask_text,
				task.getImage(), task.getID(), "Subtask", subtask.getID());

			tree.addNode(parent, subtask_data);
		}

		// Callers that keep this result must handle null for subtasks whose last key was rejected.
		return subtask_data;
	}

	/**
	 * Tests run in order and the first failing one returns false: interactive subtasks,
	 * unscheduled subtasks, four specific subtask IDs lacking their matching privilege, then any
	 * listed privilege the current user lacks. A subtask with an empty privilege list passes the
	 * last test.
	 */
	public boolean isSubtaskSchedulable(TWGSubtask subtask)
	{
		String subtask_id = subtask.getID();

		// Interactive tasks cannot be scheduled.
		if (subtask.isInteractive())
		{
			return false;
		}

		// Don't show non-schedulable tasks.
		if (!subtask.isScheduled())
		{
			return false;
		}

		// Remove shutdown MO objects - user does not have these privs
		if (subtask_id.equals("TWGShutdownManagedObject"))
		{
			// Each of these four IDs needs one named engine privilege; other IDs skip these
			// checks.
			if (!TWGConUser
				.currentHasPrivilege("engine.shutdownMOs"))
			{
				return false;
			}
		}

		// Remove powerdown MO objects - user does not have these privs
		if (subtask_id.equals("TWGPowerdownManagedObject"))
		{
			if (!TWGConUser
				.currentHasPrivilege("engine.powerdownMOs"))
			{
				return false;
			}
		}

		// Remove reboot MO objects - user does not have these privs
		if (subtask_id.equals("TWGRebootManagedObject"))
		{
			if (!TWGConUser
				.currentHasPrivilege("engine.restartMOs"))
			{
				return false;
			}
		}

		// Remove WOL MO objects - user does not have these privs
		if (subtask_id.equals("TWGWakeOnLANManagedObject"))
		{
			if (!TWGConUser
				.currentHasPrivilege("engine.wakeupMOs"))
			{
				return false;
			}
		}

		// Every privilege listed by the subtask must be held, so one missing privilege is enough
		// to hide it.
		String[] privileges = subtask.getPrivileges();

		for (int i = 0; i < privileges.length; i++)
		{
			if (!TWGConUser.currentHasPrivilege(privileges[i]))
			{
				return false;
			}
		}

		// Reached only when all checks above passed.
		return true;
	}

	/**
	 * Places data in the available tree under each category that lists it, creating category nodes
	 * on first use; the first placement uses data itself and later ones use copies, since a tree
	 * node has one parent. Returns every node placed.
	 */
	public Vector addTaskToTree(SchedulerData data,
		SchedulerData parent_data, int parent_index)
	{
		// Categories created in the current notification batch are not yet in the console's list,
		// so they are merged in; the null check covers calls made before any batch has begun.
		LongValueSet all_cats = new LongValueSet(TWGMainGUI
			.getAllTaskCategories());

		TWGConTaskCategory cat = null;

		Vector added = new Vector();

		// created_task_categories is null until BeginNotificationSet first runs, as during initial
		// population.
		if (created_task_categories != null)
		{
			all_cats.InsertSet(created_task_categories);
		}

		// Need to create a LongValueSet of all base tasks.
		// This is for the case where an executable task is
		// used by a different task category. The task should
		// not be added and be under its 'shared' category.
		LongValueSet category_base_tasks = new LongValueSet();

		// First pass: gather every category's executable task ID, so a task acting as some
		// category's executable is never also placed as a plain entry.
		for (int i = 0; all_cats != null && i < all_cats.Length(); i++)
		{
			long id = all_cats.GetValue(i);
			cat = (TWGConTaskCategory) TWGConObject.FindObject(id);

			category_base_tasks.InsertValue(cat.getExecutableTaskID());
		}

		// Second pass: decide, category by category, whether data belongs under it.
		for (int i = 0; all_cats != null && i < all_cats.Length(); i++)
		{
			long id = all_cats.GetValue(i);

			cat = (TWGConTaskCategory) TWGConObject.FindObject(id);

			// A task belongs here if the category's contents list its ID, or if this is the
			// default category of data's own parent task and data is no category's executable
			// task.
			IntValueSet contents = cat.getCategoryContents();
			/*
			 * The issue here is that a Default Category exists for each Task
			 * Group Executable node. If a TGE is shared under another Task Group,
			 * only when reaching the TGE node will it appear.
			 * This means that some TGEs are considered 'shared' as a result of the
			 * Default Category on the flip side of the TGE, only being visible in
			 * one path. So in reality some of these TGEs that appear to be shared
			 * are not shared at all. By simply comparing the executable TOID with
			 * the parent task's base TOID, we can prevent the dup situation.
			 */

			if (contents.containsValue((int) data.getID()) ||
				(cat.isDefault() && parent_data != null &&
				parent_data.getID() == cat.getBaseTaskID() &&
				!category_base_tasks.containsValue(data.getID())))
			{
				// An existing node is reused so each category appears once however many tasks it
				// holds.
				SchedulerData cat_data = (SchedulerData) all_task_categories
					.FindObject(id);

				String datatypeStr = "TaskGroup";
				if (cat_data == null)
				{
					// A category with an executable task becomes a TaskGroupExecutable node, which
					// can itself be picked; an ID of -1 keeps it a plain TaskGroup.
					if (cat.getExecutableTaskID() != -1)
					{
						datatypeStr = "TaskGroupExecutable";
					}
					cat_data = new SchedulerData(cat.getName(), cat
						.getCurrentImage(1), id, datatypeStr);

					if (parent_data == null)
					{
						available_tree.addNode(available_tree.getRoot(),
							cat_data);
					}
					else
					{
						available_tree.addNode(parent_data, cat_data);
					}

					all_task_categories.InsertObject(id, cat_data);
				}

				// The first matching category receives the original node, so callers still hold a
				// reference to a node that is in the tree.
				if (added.size() == 0)
				{
					available_tree.addNode(cat_data, data);
					all_nodes.addElement(data);
					added.addElement(data);
				}
				else
				{
					// Each further category gets a copy with the same caption, image, ID and type,
					// also tracked in all_nodes so deletions find it.
					SchedulerData tmp_data = new SchedulerData(data
						.getCaption(), data.getImage(), data.getID(), data
						.getDataType());

					available_tree.addNode(cat_data, tmp_data);
					all_nodes.addElement(tmp_data);
					added.addElement(tmp_data);
				}
			}
		}

		// No category matched: the node goes under its parent group or the root, unless it is some
		// category's executable task, in which case the category node already stands for it and
		// nothing is added.
		if (added.size() == 0
			&& !category_base_tasks.containsValue(data.getID()))
		{
			if (parent_data == null)
			{
				available_tree.addNode(available_tree.getRoot(), data);
			}
			else
			{
				available_tree.addNode(parent_data, data);
			}

			all_nodes.addElement(data);
			added.addElement(data);
		}

		// An empty result means the task was left out.
		return added;
	}


	/**
	 * Adds task to the available tree. With parent_check the task is added as a TaskGroup, used
	 * for ancestors; otherwise one node per schedulable subtask is considered. Returns the last
	 * node handled, or null for nameless tasks and tasks already placed.
	 */
	public SchedulerData addTask(TWGConTask task, boolean parent_check)
	{
		SchedulerData data = null;

		if (task.getName() == null || task.getName().length() == 0)
		{
			return null;
		}

		// Tasks already in all_tasks are skipped, so repeated calls from population and
		// notifications add nothing twice.
		if (all_tasks.Find(task.ObjectID()) == -1)
		{
			// Ancestor mode places the task as a group whether or not it has schedulable subtasks.
			if (parent_check)
			{
				ImageIcon taskImage = task.getImage(2);
				data = new SchedulerData(task.getName(),
					taskImage, task.ObjectID(), "TaskGroup");

				if (data.getCaption() == null || data.getCaption().length() == 0)
				{
					data.setCaption(task.getID());
				}

				// Parents are placed before children: an already placed parent is found in
				// all_nodes, otherwise it is added recursively. For C under B under A with none
				// placed, adding B first adds A under the root and then B under A.
				TWGConTask parentTask = task.getParent();

				SchedulerData parent_data = null;

				if (parentTask != null)
				{
					// The first node in all_nodes with the parent's ID is used, even if copies of
					// it exist under several categories.
					if (all_tasks.Find(parentTask.ObjectID()) != -1)
					{
						parent_data = null;

						Enumeration e_all_nodes = all_nodes.elements();
						while (parent_data == null && e_all_nodes.hasMoreElements())
						{
							parent_data = (SchedulerData) e_all_nodes.nextElement();
							{
								if (parent_data.getID() != parentTask.ObjectID())
								{
									parent_data = null;
								}
							}
						}
					}
					else
					{
						// The recursion stops at a task with no parent or one already placed.
						parent_data = addTask(parentTask, true);
					}
				}

				addTaskToTree(data, parent_data, 0);

				all_tasks.InsertValue(task.ObjectID());
			}
			else
			{
				// added lives across loop iterations, so a reused node still gets subtask paths
				// under the copies placed on an earlier iteration.
				Vector added = new Vector();
				Vector cascade = new Vector();

				Enumeration e = task.getAllSubtasks();
				while (e.hasMoreElements())
				{
					TWGSubtask subtask = (TWGSubtask) e.nextElement();

					data = null;

					boolean reused = false;

					// Subtasks that fail isSubtaskSchedulable leave data null, and the iteration
					// does nothing further.
					if (isSubtaskSchedulable(subtask) == true)
					{
						ImageIcon taskImage = task.getImage(2);

						// A top-level task with named subtasks is shown as a group so the subtask
						// menu paths can hang beneath it.
						if (task.getParent() == null
							&& subtask.getName() != null)
						{
							// The first schedulable subtask creates the group node; later ones
							// look it up in all_nodes and mark it reused so it is not placed
							// again.
							if ( all_tasks.Find(task.ObjectID()) == -1 )
							{
								data = new SchedulerData(task.getName(),
									taskImage, task.ObjectID(),
									"TaskGroup");
							}
							else
							{
								// the task is already in the tree so we just reuse it
								// and add the subtasks to it

								Enumeration e_all_nodes = all_nodes.elements();
								// Linear scan for the first node carrying this task's ID.
								while ( data == null && e_all_nodes.hasMoreElements() )
								{
									data = (SchedulerData)e_all_nodes.nextElement();
									if ( data.getID() != task.ObjectID() )
									{
										data = null;
									}
								}

								if ( data != null )
								{
									reused = true;
								}
							}
						}
						else
						{
							// Tasks with a parent, or whose subtask has no name, appear as a
							// single selectable Task node.
							data = new SchedulerData(task.getName(),
								taskImage, task.ObjectID(), "Task");
						}
					}

					if (data != null)
					{
						// A task without a display name shows its ID string instead.
						if (data.getCaption() == null
							|| data.getCaption().length() == 0)
						{
							data.setCaption(task.getID());
						}

						TWGConTask parentTask = task.getParent();

						SchedulerData parent_data = null;

						// Parent lookup works the same as in ancestor mode.
						if (parentTask != null)
						{
							if (all_tasks.Find(parentTask.ObjectID()) != -1)
							{
								parent_data = null;

								Enumeration e_all_nodes = all_nodes.elements();

								while (parent_data == null
									&& e_all_nodes.hasMoreElements())
								{
									parent_data = (SchedulerData) e_all_nodes.nextElement();
									if (parent_data.getID() != parentTask.ObjectID())
									{
										parent_data = null;
									}
								}
							}
							else
							{
								parent_data = addTask(parentTask, true);
							}
						}

						// A reused group was placed on an earlier iteration, so placement and
						// registration happen only for new nodes.
						if ( !reused )
						{
							// Remembers every placed copy so the subtask path can be drawn under
							// each of them.
							added = addTaskToTree(data, parent_data, 0);

							all_tasks.InsertValue(task.ObjectID());
						}

						// Only group nodes receive menu paths; the shared cascade lets sibling
						// subtasks reuse common menu levels.
						if (data.getDataType() == "TaskGroup"
							&& isSubtaskSchedulable(subtask) == true)
						{
							Enumeration e_added = added.elements();

							while (e_added.hasMoreElements())
							{
								data = (SchedulerData) e_added.nextElement();
								addSubtask(data, subtask, available_tree, cascade);
							}
						}
					}
				}

				// The cascade only has meaning within one task, so it is emptied once all its
				// subtasks are done.
				cascade.removeAllElements();
				cascade = null;
			}
		}

		// After the subtask loop this is the last node handled, which may be null.
		return data;
	}

	/**
	 * Fills the available tree from every task the engine reports; it runs on the event queue
	 * through PopulateTasksRunnable.
	 */
	public void populateTasks()
	{
		//////////////////////////////////////////
		// Add available tasks
		//////////////////////////////////////////

		Enumeration e = TWGConTask.AllConTasks();

		while (e.hasMoreElements())
		{
			TWGConTask task = (TWGConTask) e.nextElement();

			addTask(task, false);
		}

		// The scheduled tree is expanded only if the constructor restored something.
		task_tree.refresh();
		if (selected_data != null)
		{
			expandTaskTree();
		}

		// Sort the Available Tasks tree.
		available_tree.refresh();
	}

	/**
	 * Releases this panel's listeners and empties both trees; afterwards the panel must not be
	 * used, because most fields are null.
	 */
	public void cleanup()
	{
		if (!closed)
		{
			closed = true;

			// Deregistering first stops new notifications from reaching fields that are about to
			// become null.
			TWGConObject.DeregisterListener(this);

			if ( selectMenuItem != null )
			{
				selectMenuItem.removeActionListener(this);
				selectMenuItem = null;
			}

			if ( findMenuItem != null )
			{
				findMenuItem.removeActionListener(this);
				findMenuItem = null;
			}

			// The buttons also hold references to this panel as their listener, so each one is
			// detached.
			up_button.removeActionListener(this);
			down_button.removeActionListener(this);
			delete_button.removeActionListener(this);
			select_button.removeActionListener(this);

			available_tree.removeTreeListViewListener(this);
			task_tree.removeTreeListViewListener(this);

			// The trees are emptied while permitted_toids still exists; the available tree's
			// removeNodes override reads that set.
			available_tree.removeAllNodes(available_tree.getRoot());
			task_tree.removeAllNodes(task_tree.getRoot());

			// From here on, fields are only set to null.
			permitted_toids = null;

			all_nodes.removeAllElements();

			schedulerResources = null;
			split_panel = null;
			main_console = null;
			task_panel = null;
			task_label = null;
			task_tree = null;
			available_panel = null;
			available_label = null;
			available_tree = null;
			renderer = null;
			selected_task = null;
			selected_data = null;
			button_panel = null;
			select_button = null;
			created_tasks = null;
			deleted_tasks = null;
			modified_tasks = null;
			all_tasks = null;
			all_nodes = null;
			selected_task_id = null;
			current_selection = null;
			frame = null;
		}
	}

	/** Updates any components with new colors or fonts, if necessary */
	public void updateWithNewAttributes(WindowAttributes windowAttributes)
	{
		// Put the elements that need new colors in an array, so we can use the
		// same routine to update all of them.
		JComponent[] consoles = new JComponent[2];
		// Both trees take the console colours, the two labels take the label colours, and the
		// empty array means no plain panels are recoloured.
		consoles[0] = task_tree;
		consoles[1] = available_tree;

		ImageLabel[] labels = new ImageLabel[2];
		labels[0] = task_label;
		labels[1] = available_label;

		JComponent[] panels = new JComponent[0];

		windowAttributes.applyColors(consoles, labels, panels);

		// Invalidate, validate, and repaint this panel and its sub-panels.
		invalidate();
		// Invalidating first makes the validate pass redo the layout, since new fonts can change
		// sizes.
		validate();
		repaint();
	}

	/**
	 * Moves the selected pick's whole top-level branch one place among the root's children and
	 * moves its selected_tasks entry to the same index. For root children A, B, C with the
	 * selection inside B, moving up gives B, A, C and moving down gives A, C, B.
	 */
	protected void scroll_task(SchedulerData data, boolean upward)
	{
		DefaultMutableTreeNode sibling = null;

		if (data.getDataType().equals("Task")
			|| data.getDataType().equals("Subtask")
			|| data.getDataType().equals("TaskGroupExecutable"))
		{
			// Nothing moves unless exactly one node is selected.
			DefaultMutableTreeNode[] nodes = task_tree.getSelectedNodes();

			if (nodes.length == 1)
			{
				DefaultMutableTreeNode node = nodes[0];

				// Climbs to the child of the root, since whole branches are what get reordered.
				while (node.getParent() != task_tree.getRoot())
				{
					node = (DefaultMutableTreeNode) node.getParent();
				}

				// The sibling only tells whether a move in that direction is possible; the node
				// itself is what gets moved.
				if (upward)
				{
					sibling = node.getPreviousSibling();
				}
				else
				{
					sibling = node.getNextSibling();
				}

				// The first branch has no previous sibling and the last has no next one, so no
				// move happens, but the save check still runs.
				if (sibling != null)
				{
					// For a downward move, inserting at the old index plus one lands after the
					// next sibling, because insert first detaches the node from the root.
					int index = task_tree.getRoot().getIndex(node);

					if (upward)
					{
						index--;
					}
					else
					{
						index++;
					}

					// The entry is moved with remove then insert, which is the same shift applied
					// to the tree, so the vector index and the root child index stay equal.
					SchedulerData entry = findScheduledEntry(data);
					selected_tasks.removeElement(entry);
					selected_tasks.insertElementAt(entry, index);

					// DefaultMutableTreeNode.insert removes the node from its current parent
					// before inserting, so this is a move, not a copy.
					task_tree.getRoot().insert(node, index);
					// A structure change collapses the tree and drops the selection, which is why
					// the tree is expanded and the same nodes are selected again.
					task_tree.getModel().nodeStructureChanged(task_tree.getRoot());
					expandTaskTree();
					task_tree.selectNodes(nodes);

					// Focus returns to the button just pressed, as long as the new position still
					// allows another step in that direction.
					if (upward && up_button.isEnabled())
					{
						up_button.requestFocus();
					}
					else if (!upward && down_button.isEnabled())
					{
						down_button.requestFocus();
					}
				}
			}
		}

		// Runs whether or not anything moved.
		frame.check_if_save_valid();
	}

	/**
	 * Removes the selected node together with every ancestor up to the top-level branch, and drops
	 * the matching selected_tasks entry.
	 */
	protected void remove_task(SchedulerData data)
	{
		// The entry is looked up before any node is removed, because findScheduledEntry uses
		// data's path, which removal cuts short.
		SchedulerData entry = findScheduledEntry(data);
		if (data.getDataType().equals("Task")
			|| data.getDataType().equals("Subtask")
			|| data.getDataType().equals("TaskGroupExecutable"))
		{
			DefaultMutableTreeNode[] nodes = task_tree.getSelectedNodes();

			for (int i = 0; i < nodes.length; i++)
			{
				DefaultMutableTreeNode node = nodes[i];

				// Each step removes the current node from its parent and moves up; for root, A, C,
				// subtask S, it removes S from C, then C from A, then A from the root.
				while (node.getParent() != task_tree.getRoot())
				{
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node
						.getParent();

					task_tree.removeNode((DefaultMutableTreeNode) node
						.getParent(), node);

					node = parent;
				}

				// Finally the top-level branch itself leaves the root.
				task_tree.removeNode((DefaultMutableTreeNode) node
					.getParent(), node);
			}
		}

		task_tree.refresh();

		expandTaskTree();

		// When no entry matched, data itself was returned, and removing it changes the vector only
		// if data is an entry.
		selected_tasks.removeElement(entry);

		frame.check_if_save_valid();
	}

	// Returns the selected_tasks entry in the same top-level branch of the Scheduled tree as
	// data, or data itself when none is found.
	private SchedulerData findScheduledEntry(SchedulerData data)
	{
		// The path must start at the scheduled tree's root, which rules out nodes from the
		// available tree.
		TreeNode[] path = data.getPath();

		if (path.length > 1 && path[0] == task_tree.getRoot())
		{
			DefaultMutableTreeNode branch = (DefaultMutableTreeNode) path[1];

			for (int i = 0; i < selected_tasks.size(); i++)
			{
				SchedulerData entry = (SchedulerData) selected_tasks.elementAt(i);

				// isNodeDescendant also counts the branch itself, so an entry that is the
				// top-level node matches too.
				if (branch.isNodeDescendant(entry))
				{
					return entry;
				}
			}
		}

		// Falling back to data lets callers use the result even without a match.
		return data;
	}

	/**
	 * Resolves the node to a task, chooses which subtask to schedule, builds the matching nodes in
	 * the scheduled tree for the node's type, and records the new pick at the end of
	 * selected_tasks.
	 */
	protected void select_task(SchedulerData data)
	{
		// Get the TWGConTask object that corresponds to the specified
		// SchedulerData.  The data.getID() value is the Object ID of a
		// TWGConTask object in most cases, but may instead be the Object ID of
		// a TWGConTaskCategory.  If it's the latter type, we use the
		// executable task of that category.

		TWGConTask conTask = null;

		// Set for Task and TaskGroupExecutable nodes as soon as any schedulable subtask is found;
		// a Task node then gets no subtask path drawn under it.
		boolean onlyonesubtask = false;

		// For a TaskGroupExecutable dropped from the other panel, the ID is already the executable
		// task's ID, so this finds a task directly.
		TWGConObject conobj = TWGConObject.FindObject(data.getID());

		if (conobj instanceof TWGConTask)
		{
			conTask = (TWGConTask) conobj;
		}
		else if (conobj instanceof TWGConTaskCategory)
		{
			TWGConTaskCategory tcobj = (TWGConTaskCategory) conobj;

			TWGConObject tobj = TWGConObject.FindObject(tcobj
				.getExecutableTaskID());

			if (tobj instanceof TWGConTask)
			{
				conTask = (TWGConTask) tobj;
			}
		}

		// For each TWGSubtask of conTask, check if the subtask is scheduled,
		// and if so, use it.

		Enumeration subTasksEnum = conTask.getAllSubtasks();

		// For Task and TaskGroupExecutable nodes, each schedulable subtask overwrites the choice,
		// so the last one wins; for Subtask nodes only the subtask whose ID matches the node's is
		// taken. If none matches, the previous choice stays.
		while (subTasksEnum.hasMoreElements())
		{
			TWGSubtask subtask = (TWGSubtask) subTasksEnum.nextElement();

			if (isSubtaskSchedulable(subtask))
			{
				// These two types identify a task as a whole rather than one of its subtasks.
				if (data.getDataType().equals("Task")
					|| (data.getDataType().equals("TaskGroupExecutable")))
				{
					selected_task = subtask;
					selected_task_id = selected_task.getID();

					onlyonesubtask = true;
				}
				else
				{
					// A Subtask node from the available tree carries the ID of the exact subtask
					// it stands for.
					if (data.getSubtaskID().equals(subtask.getID()))
					{
						selected_task = subtask;
						selected_task_id = selected_task.getID();
					}
				}
			}
		}

		// An executable group is shown under its immediate parent group only, not the full chain,
		// followed by the chosen subtask's menu path.
		if (data.getDataType().equals("TaskGroupExecutable"))
		{
			TWGConTask parentTask = conTask.getParent();
			if (parentTask != null)
			{
				SchedulerData parentData = new SchedulerData(parentTask.getName(),
					parentTask.getImage(2),
					parentTask.ObjectID(), "TaskGroup");
				if ( parentData.getCaption() == null || parentData.getCaption().length() == 0 )
				{
					parentData.setCaption(parentTask.getID());
				}
				task_tree.addNode(task_tree.getRoot(), parentData);
				selected_data = new SchedulerData(data.getCaption(),
					data.getImage(), data.getID(), data.getDataType());
				task_tree.addNode(parentData, selected_data);
			}
			else
			{
				selected_data = new SchedulerData(data.getCaption(),
					data.getImage(), data.getID(), data.getDataType());
				task_tree.addNode(task_tree.getRoot(), selected_data);
			}

			// The subtask is looked up again by ID on this task to draw its menu path.
			TWGSubtask subtask = conTask.getSubtask(selected_task_id);

			addSubtask(selected_data, subtask, task_tree, null);
		}
		else if (data.getDataType().equals("Task"))
		{
			// A Task node gets its full ancestor chain, built from the outermost ancestor down,
			// the same way the constructor restores saved picks.
			Vector parentVector = new Vector();

			TWGConTask parentTask = conTask.getParent();
			while ( parentTask != null )
			{
				SchedulerData parentData = new SchedulerData(parentTask.getName(), parentTask.getImage(2),
									     parentTask.ObjectID(), "TaskGroup");
				if ( parentData.getCaption() == null || parentData.getCaption().length() == 0 )
				{
					parentData.setCaption(parentTask.getID());
				}
				parentVector.add(parentData);

				parentTask = parentTask.getParent();
			}

			SchedulerData previousParent = null;
			if ( parentVector.size() > 0 )
			{
				// The last collected element is the outermost ancestor and becomes the top-level
				// branch.
				previousParent = (SchedulerData)parentVector.elementAt(parentVector.size() - 1);
				task_tree.addNode(task_tree.getRoot(), previousParent);
				for (int i = parentVector.size() - 2; i >= 0; i--)
				{
					SchedulerData selected_data = (SchedulerData)parentVector.elementAt(i);
					task_tree.addNode(previousParent, selected_data);
					previousParent = selected_data;
				}
			}

			// add a new object of DataType "Task" below its parent groups
			selected_data = new SchedulerData(data.getCaption(),
				data.getImage(), data.getID(), data.getDataType());

			if (previousParent == null)
			{
				task_tree.addNode(task_tree.getRoot(), selected_data);
			}
			else
			{
				task_tree.addNode(previousParent, selected_data);
			}

			// The menu path is drawn only when no schedulable subtask set the flag.
			if ( !onlyonesubtask)
			{
				TWGSubtask subtask = conTask.getSubtask(selected_task_id);

				addSubtask(selected_data, subtask, task_tree, null);
			}
		}
		else if (data.getDataType().equals("Subtask"))
		{
			// A Subtask node gets a top-level group for its task and then its menu path; the
			// recorded node becomes the leaf that addSubtask returns.
			selected_data = new SchedulerData(conTask.getName(), conTask
				.getImage(2), conTask.ObjectID(), "TaskGroup");
			if ( selected_data.getCaption() == null || selected_data.getCaption().length() == 0 )
			{
				selected_data.setCaption(conTask.getID());
			}
			task_tree.addNode(task_tree.getRoot(), selected_data);
			TWGSubtask subtask = conTask.getSubtask(selected_task_id);
			selected_data = addSubtask(selected_data, subtask, task_tree, null);
		}

		// The recorded node carries the chosen subtask ID; for Task and executable group picks
		// this is the last schedulable subtask found above.
		selected_data.setSubtaskID(selected_task_id);

		selected_tasks.addElement(selected_data);
		task_tree.refresh();

		// The whole structure is announced as changed and then re-expanded, since such a change
		// collapses the tree.
		task_tree.getModel().nodeStructureChanged(task_tree.getRoot());
		expandTaskTree();

		task_tree.requestFocus();

		frame.check_if_save_valid();
	}

	/**
	 * True only when exactly one subtask is non-interactive: a task with none, or with two,
	 * returns false.
	 */
	private boolean isTaskSchedulable(TWGConTask con_task)
	{
		boolean isSchedulable = false;

		Enumeration e = con_task.getAllSubtasks();
		int count = 0;
		TWGSubtask subtask = null;

		while (e.hasMoreElements())
		{
			subtask = (TWGSubtask) e.nextElement();

			if (!subtask.isInteractive())
			{
				count++;
			}
		}

		// Only tasks with exactly one non-interactive subtask count as
		// schedulable

		if (count == 1)
		{
			isSchedulable = true;
		}

		return isSchedulable;
	}

	private TWGConObject getSchedulableObject(long oid)
	{
		// Returns null unless the ID is in permitted_toids; a permitted ID may name a task or a
		// category, and both are returned.
		TWGConObject con_object = null;
		TWGConTask con_task = null;
		TWGSubtask subtask = null;

		// Incoming object must be in the permitted_toids list

		if (permitted_toids.containsValue(oid))
		{
			// Get the TWGConObject - could be TWGConTask or TWGConTaskCategory
			con_object = TWGConObject.FindObject(oid);

			// Check to see if the incoming object (whatever it may be) is a
			// TWGConTask.
			if (con_object != null && con_object instanceof TWGConTask)
			{
				// Only tasks are checked here; a task that fails isTaskSchedulable is logged to
				// standard output but still returned.
				con_task = (TWGConTask) con_object;

				// Report tasks with more than one non-interactive subtask;
				// the object is still returned.
				if (!isTaskSchedulable(con_task))
				{
					System.out
						.println("SchedulerTaskSelector.getSchedulableObject The following task has more than one non-interactive subtask: " + con_task);
				}
			}
		}

		return con_object;
	}

	/**
	 * Dispatches tree events by type: 1 selection, 2 popup request, 3 node activation, 8 drop, 10
	 * button state update and 11 scroll; the source tells which tree raised it.
	 */
	public void ufTreeListViewEvent(UFTreeListViewEvent event)
	{
		JPopupMenu popup = null;
		Component window = null;
		SchedulerData data = null;
		TWGConTask con_task = null;

		Object evt_object = event.getTopic();

		window = (Component) event.getSource();

		switch ((int) event.getType())
		{
		case 1: // Selection
			// A selection in the available tree updates Select and makes the node current only if
			// it is actionable.
			if (evt_object != null && window == available_tree)
			{
				// User made a selection in the available_tree
				available_tree.setButtonState();

				data = (SchedulerData) evt_object;

				if (data.getDataType().equals("Task")
					|| (data.getDataType().equals("Subtask") || (data
						.getDataType().equals("TaskGroupExecutable"))))
				{
					current_selection = data;
				}
				else
				{
					current_selection = null;
				}
			}
			else if (evt_object != null && window == task_tree)
			{
				// User made a selection in the task_tree
				available_tree.clearSelection();

				// The available tree's selection was just cleared, so current_selection now refers
				// to the scheduled tree only.
				task_tree.setButtonState();

				data = (SchedulerData) evt_object;

				if (data.getDataType().equals("Task")
					|| (data.getDataType().equals("Subtask") || (data
						.getDataType().equals("TaskGroupExecutable"))))
				{
					current_selection = data;
				}
				else
				{
					current_selection = null;
				}
			}
			break;
		case 2: // Popup menu request
			// A popup over a Task or Subtask node offers Select; TaskGroupExecutable nodes get no
			// popup here.
			if (evt_object != null && window == available_tree)
			{
				data = (SchedulerData) evt_object;

				if (data.getDataType().equals("Task")
					|| data.getDataType().equals("Subtask"))
				{
					popup = new JPopupMenu();

					selectMenuItem = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedSelect"));
					selectMenuItem.setActionCommand("select");
					selectMenuItem.addActionListener(this);
					popup.add(selectMenuItem);
				}
			}

			// A popup over empty space offers Find instead.
			if (evt_object == null && window == available_tree)
			{
				popup = new JPopupMenu();
				findMenuItem = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedFind"));
				findMenuItem.setActionCommand("find");
				findMenuItem.addActionListener(this);
				popup.add(findMenuItem);
			}

			if ( popup != null )
			{
				popup.show(window, event.getPoint().x, event.getPoint().y);
			}

			break;
		case 3: // Node activated
			// Activating a Task or Subtask in the available tree picks it; activating one in the
			// scheduled tree removes it, so the same gesture toggles a pick.
			if (evt_object != null && window == available_tree)
			{
				data = (SchedulerData) evt_object;

				if (data.getDataType().equals("Task")
					|| data.getDataType().equals("Subtask"))
				{
					select_task(data);

				}
			}
			else if (evt_object != null && window == task_tree)
			{
				data = (SchedulerData) evt_object;

				if (data.getDataType().equals("Task")
					|| data.getDataType().equals("Subtask"))
				{
					remove_task(data);
				}
			}
			break;
		case 8: // Drop
			// Drops only count on the scheduled tree; the payload may be an ID set from another
			// panel or a vector of nodes.
			if (window == task_tree)
			{
				// Extract the TWGDragInfo object from incoming event
				TWGDragInfo drag_info = (TWGDragInfo) evt_object;

				// Extract the incoming drop object from the TWG Drag Info
				Object drop_object = drag_info.dataObject;

				// Determine the class of the incoming drop object
				// It usually comes from either the Objects & Task panel
				// or the Available Tasks panel
				if (drop_object instanceof LongValueSet)
				{
					// Each ID goes through getSchedulableObject, so IDs absent from the available
					// tree are ignored.
					LongValueSet drop_list = (LongValueSet) drop_object;

					// For each schedulable element in this list, make a
					// task entry.
					for (int i = 0; i < drop_list.Length(); i++)
					{
						long oid = drop_list.GetValue(i);

						TWGConObject con_object = getSchedulableObject(oid);

						if (con_object != null)
						{
							if (con_object instanceof TWGConTask)
							{
								con_task = (TWGConTask) con_object;

								data = new SchedulerData(con_task.getName(),
									con_task.getImage(2),
									con_task.ObjectID(), "Task");
							}
							else if (con_object instanceof TWGConTaskCategory)
							{
								// A category is scheduled through its executable task: the new
								// node keeps the category's name and icon but carries the
								// executable task's ID.
								TWGConTaskCategory con_task_cat = (TWGConTaskCategory) con_object;

								long coidtoid = con_task_cat
									.getExecutableTaskID();

								// Categories without an executable task, an ID of zero or less,
								// give no node of their own.
								if (coidtoid > 0)
								{
									data = new SchedulerData(con_task_cat
										.getName(), con_task_cat
										.getCurrentImage(1),
										coidtoid,
										"TaskGroupExecutable");
								}
							}

							if (data != null)
							{
								select_task(data);
							}
						}
					}
				}
				// Drop is from Schedule Job's lhs (Available Tasks)
				else if (drop_object instanceof Vector)
				{
					// Each element must be a SchedulerData, which is cast without a check.
					Vector v = (Vector) drop_object;
					for (int i = 0; i < v.size(); i++)
					{
						data = (SchedulerData) v.elementAt(i);
						select_task(data);
					}
				}
			}

			break;
		case 10: // Button state update
			// A button update from the available tree clears current_selection only if nothing is
			// selected in the scheduled tree.
			if (window == available_tree)
			{
				available_tree.setButtonState();

				// Also clear the current selection
				if (task_tree.isSelectionEmpty())
				{
					current_selection = null;
				}
			}
			else if (window == task_tree)
			{
				// From the scheduled tree, the current selection is always cleared.
				task_tree.setButtonState();
				// Also clear the current selection
				current_selection = null;
			}
			break;
		case 11: // Scroll
			// Scrolling can change which rows are visible, so the source tree's buttons are
			// recomputed.
			if ( event.getSource() == task_tree )
			{
				task_tree.setButtonState();
			}
			else
			{
				available_tree.setButtonState();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the button and popup commands; select, remove, up and down act on current_selection
	 * and do nothing when it is null.
	 */
	public void actionPerformed(ActionEvent event)
	{
		String cmd = event.getActionCommand();

		// Each command string matches at most one of these tests, so one event triggers at most
		// one action.
		if (cmd.equals("select") && current_selection != null)
		{
			select_task(current_selection);
		}

		if (cmd.equals("remove") && current_selection != null)
		{
			remove_task(current_selection);
		}

		if (cmd.equals("up") && current_selection != null)
		{
			scroll_task(current_selection, true);
		}

		if (cmd.equals("down") && current_selection != null)
		{
			scroll_task(current_selection, false);
		}

		// Find needs no selection; it searches the available tree in a dialog owned by the job
		// dialog.
		if (cmd.equals("find"))
		{
			available_tree.findLabeledObject(frame,
				NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME,
				schedulerResources, "SchedFindTitle"), new TWGFindParameters());
		}
	}

	/**
	 * The subtask chosen most recently, or the one passed to the constructor if none was chosen
	 * since.
	 */
	public TWGSubtask getSubtask()
	{
		return selected_task;
	}

	/**
	 * Returns the live vector, so later picks, removals and moves show up through this reference.
	 */
	public Vector getSubtaskList()
	{
		return selected_tasks;
	}

	private void makeGridBagLayoutItem(Container cont, Component comp, int x,
		int y, int w, int h, double wx, double wy, Insets i)
	{
		GridBagLayout gbl = (GridBagLayout) cont.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = wx;
		c.weighty = wy;
		if (i != null)
		{
			c.insets = i;
		}
		cont.add(comp);
		gbl.setConstraints(comp, c);
	}

	/**
	 * Starts a batch: fresh sets replace the previous batch's, and the notify methods below write
	 * into them, so this must run before any of them.
	 */
	public void BeginNotificationSet()
	{
		created_tasks = new LongValueSet(16);
		deleted_tasks = new LongValueSet(16);
		modified_tasks = new LongValueSet(16);

		created_task_categories = new LongValueSet(16);
		deleted_task_categories = new LongValueSet(16);
		modified_task_categories = new LongValueSet(16);
	}

	/**
	 * Only IDs already shown as tasks or categories are recorded; unknown objects are ignored.
	 */
	public void DeleteObjectNotify(long oid)
	{
		if (all_tasks.Find(oid) != -1)
		{
			deleted_tasks.InsertValue(oid);
		}

		// A single ID can be recorded as both a task and a category deletion if it is present in
		// both.
		if (all_task_categories.FindObject(oid) != null)
		{
			deleted_task_categories.InsertValue(oid);
		}
	}

	/**
	 * Creations are recorded without checks; addTask in EndNotificationSet later filters them.
	 */
	public void CreateObjectNotify(TWGConObject obj)
	{
		if (obj instanceof TWGConTask)
		{
			created_tasks.InsertValue(obj.ObjectID());
		}

		if (obj instanceof TWGConTaskCategory)
		{
			created_task_categories.InsertValue(obj.ObjectID());
		}
	}

	/**
	 * A changed task is treated as deleted and recreated, so EndNotificationSet removes its nodes
	 * and places it again with current data.
	 */
	public void ModifiedObjectNotify(TWGConObject obj)
	{
		if (obj instanceof TWGConTask)
		{
			// Both sets are needed: the delete phase clears the task from all_tasks, which lets
			// the create phase add it back.
			deleted_tasks.InsertValue(obj.ObjectID());
			created_tasks.InsertValue(obj.ObjectID());
		}

		if (obj instanceof TWGConTaskCategory)
		{
			modified_task_categories.InsertValue(obj.ObjectID());
		}
	}

	/**
	 * Applies the batch in a fixed order: deleted tasks, deleted categories, created tasks, then
	 * created and modified categories together, and finally a refresh and sort of both trees.
	 */
	public void EndNotificationSet()
	{
		if (deleted_tasks.Length() > 0)
		{
			for (int i = 0; i < deleted_tasks.Length(); i++)
			{
				long toid = deleted_tasks.GetValue(i);

				Vector toDel = new Vector();

				// All copies of the task, one per category, are collected before removal, since
				// removing from all_nodes while enumerating it would disturb the enumeration.
				Enumeration e = all_nodes.elements();

				SchedulerData data = null;
				while (e.hasMoreElements())
				{
					data = (SchedulerData) e.nextElement();

					if (data.getID() != toid)
					{
						data = null;
					}

					if (data != null)
					{
						toDel.addElement(data);
					}
				}

				// Removal goes through the available tree's override, which also withdraws the IDs
				// from permitted_toids.
				e = toDel.elements();

				SchedulerData[] nodes = new SchedulerData[1];

				while (e.hasMoreElements())
				{
					data = (SchedulerData) e.nextElement();

					nodes[0] = data;

					available_tree.removeNodes(
						(DefaultMutableTreeNode) data.getParent(), nodes);

					all_nodes.removeElement(data);
				}

				// Deleting the task behind the latest pick empties the scheduled tree and all pick
				// state, and the dialog rechecks whether it can save.
				if (selected_data != null && selected_data.getID() == toid)
				{
					task_tree.removeAllNodes(task_tree.getRoot());
					selected_tasks.removeAllElements();

					selected_data = null;
					selected_task = null;
					selected_task_id = null;

					frame.check_if_save_valid();
				}

				// A deleted task that was the current selection can no longer be selected.
				if (current_selection != null && current_selection.getID() == toid)
				{
					current_selection = null;

					select_button.setEnabled(false);
				}
			}
			// Subtracting the deleted IDs is what lets a modified task pass the all_tasks test in
			// addTask during the create phase below.
			all_tasks.DifferenceSet(deleted_tasks);
		}

		if (deleted_task_categories.Length() > 0)
		{
			for (int i = 0; i < deleted_task_categories.Length(); i++)
			{
				long toid = deleted_task_categories.GetValue(i);

				// The first category node with this ID is taken; each category has one node in
				// all_task_categories.
				Enumeration e = all_task_categories.GetObjects();

				SchedulerData data = null;
				while (data == null && e.hasMoreElements())
				{
					data = (SchedulerData) e.nextElement();

					if (data.getID() != toid)
					{
						data = null;
					}
				}

				// The category node leaves the tree and the node list, taking its children with
				// it.
				if (data != null)
				{
					SchedulerData[] nodes = new SchedulerData[1];

					nodes[0] = data;

					available_tree.removeNodes(
						(DefaultMutableTreeNode) data.getParent(), nodes);

					all_nodes.removeElement(data);
				}
			}
		}

		// New and modified tasks are placed with the same logic as initial population.
		if (created_tasks.Length() > 0)
		{
			for (int i = 0; i < created_tasks.Length(); i++)
			{
				long toid = created_tasks.GetValue(i);

				TWGConTask task = (TWGConTask) TWGConObject.FindObject(toid);

				// FindObject must return a task for each created task ID, since the result is cast
				// and then used.
				addTask(task, false);
			}
		}

		if (modified_tasks.Length() > 0)
		{
			;
		}

		if (created_task_categories.Length() > 0)
		{
			// New categories are reconciled by the same code as modified ones below.
			modified_task_categories.InsertSet(created_task_categories);
		}

		if (modified_task_categories.Length() > 0)
		{
			// For each category: make sure every listed task that is already shown also has a copy
			// under the category node, creating the node if needed, then remove copies of tasks
			// the category no longer lists.
			for (int i = 0; i < modified_task_categories.Length(); i++)
			{
				long cat_id = modified_task_categories.GetValue(i);
				TWGConTaskCategory cat = (TWGConTaskCategory) TWGConObject
					.FindObject(cat_id);

				// Null here means the category has no node yet, which is the case for newly
				// created ones.
				SchedulerData cat_data = (SchedulerData) all_task_categories
					.FindObject(cat_id);

				for (int j = 0; j < cat.getCategoryContents().Length(); j++)
				{
					long toid = cat.getCategoryContents().GetValue(j);

					TWGConTask task = (TWGConTask) TWGConObject
						.FindObject(toid);

					Enumeration e = all_nodes.elements();

					SchedulerData data = null;
					while (data == null && e.hasMoreElements())
					{
						data = (SchedulerData) e.nextElement();

						if (data.getID() != toid)
						{
							data = null;
						}
					}

					// Listed tasks with no node anywhere in the tree are skipped, so a category
					// only gathers tasks that are already shown.
					if (data != null)
					{
						// The new category node goes under the node of the listed task's parent,
						// or under the root if that parent has no node.
						if (cat_data == null)
						{
							SchedulerData parent_data = null;

							TWGConTask parentTask = task.getParent();
							if (parentTask != null)
							{
								e = all_nodes.elements();

								while (parent_data == null
									&& e.hasMoreElements())
								{
									parent_data = (SchedulerData) e
										.nextElement();
									{
										if (parent_data.getID() != parentTask
											.ObjectID())
										{
											parent_data = null;
										}
									}
								}
							}

							// Category nodes made here are always typed TaskGroupExecutable, which
							// makes them pickable.
							cat_data = new SchedulerData(cat.getName(), cat
								.getCurrentImage(1),
								cat_id,
								"TaskGroupExecutable");

							if (parent_data == null)
							{
								available_tree.addNode(available_tree
									.getRoot(), cat_data);
							}
							else
							{
								available_tree.addNode(parent_data, cat_data);
							}

							all_task_categories.InsertObject(cat_id, cat_data);
						}

						SchedulerData tmp_data = null;

						// Searches for a copy already under this category by matching both ID and
						// parent, so repeated batches do not add duplicates.
						e = all_nodes.elements();
						while (tmp_data == null && e.hasMoreElements())
						{
							tmp_data = (SchedulerData) e.nextElement();

							if (tmp_data.getID() != data.getID()
								|| tmp_data.getParent() != cat_data)
							{
								tmp_data = null;
							}
						}

						// No copy exists yet: a new one is made from the first node found for the
						// task and tracked in all_nodes.
						if (tmp_data == null)
						{
							tmp_data = new SchedulerData(data.getCaption(),
								data.getImage(), data.getID(), data
									.getDataType());
							available_tree.addNode(cat_data, tmp_data);

							all_nodes.addElement(tmp_data);
						}
					}
				}

				// Pruning pass: nodes under this category whose IDs are no longer in its contents
				// are collected first and then removed.
				if (cat_data != null)
				{
					Vector toDel = new Vector();
					Enumeration e = all_nodes.elements();
					while (e.hasMoreElements())
					{
						SchedulerData tmp_data = (SchedulerData) e
							.nextElement();

						// Content IDs are held as ints, so the node's ID is narrowed to int for
						// the membership test.
						if (tmp_data.getParent() == cat_data
							&& !cat.getCategoryContents().containsValue(
							(int) tmp_data.getID()))
						{
							toDel.addElement(tmp_data);
						}
					}

					e = toDel.elements();

					SchedulerData[] nodes = new SchedulerData[1];

					while (e.hasMoreElements())
					{
						SchedulerData data = (SchedulerData) e.nextElement();

						nodes[0] = data;

						available_tree
							.removeNodes((DefaultMutableTreeNode) data
								.getParent(), nodes);

						all_nodes.removeElement(data);
					}
				}
			}
		}

		// Both trees are refreshed once per batch rather than once per change; the available tree
		// is sorted last.
		task_tree.refresh();
		if (selected_data != null)
		{
			expandTaskTree();
		}

		// Sort the tree
		available_tree.refresh();
	}

	/**
	 * Saving needs both a chosen subtask and at least one node in the scheduled tree.
	 */
	public boolean is_save_valid()
	{
		if (selected_task == null)
		{
			return false;
		}

		// A subtask can still be set after its nodes were removed, which this second test catches.
		if (task_tree.getNodeCount() == 0)
		{
			return false;
		}

		return true;
	}

	/**
	 * The busy indicator belongs to the dialog, so both cursor methods delegate to it.
	 */
	public void show_wait_cursor()
	{
		frame.startStatusIndicator();
	}

	public void show_default_cursor()
	{
		frame.stopStatusIndicator();
	}

	/**
	 * Fills the available tree on the event queue after construction, with a busy indicator and
	 * status text shown around the work.
	 */
	private class PopulateTasksRunnable
		implements Runnable
	{
		public void run()
		{
			// The indicator and text are set before the long population call so the user sees that
			// work is in progress.
			show_wait_cursor();

			frame
				.status_field()
				.setText(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedUpdatingTasks"));

			// Runs on the event thread, so the trees are changed on the thread Swing expects.
			populateTasks();

			frame
				.status_field()
				.setText(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedReady"));

			show_default_cursor();
		}
	}
}
