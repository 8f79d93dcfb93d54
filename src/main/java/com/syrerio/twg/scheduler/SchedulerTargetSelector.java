package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFilterTransferable;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGManagedObjectTransferable;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  A class for selecting targets for a SchedulerJob object
 * 
 */
public class SchedulerTargetSelector 
extends JPanel 
implements UFTreeListViewListener,
ChangeListener,
TWGConObjectListener,
ActionListener
{
	private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";
	private ResourceBundle        schedulerResources;
	private TWGSplitPane         split_panel;
	private TWGMainGUI           main_console;

	private JPanel               targets_panel;
	private ImageLabel           targets_label;
	private MyUFTreeListView     targets_tree;
	private MyUFTreeListView     groups_tree;
	private JPanel               available_panel;
	private ImageLabel           available_label;
	private MyUFTreeListView     available_tree;
	private TWGTreeListCellRenderer    renderer;
	private LongValueSet         filter_list;
	private LongValueSet         system_list;
	private TWGDialogPanel             button_panel;
	private TWGDialogRadioButton       filter_button;
	private TWGDialogRadioButton       systems_button;
	private ButtonGroup          button_group;
	private JPanel               systems_panel;
	private TWGButtonPanel             systems_button_panel;
	private JButton              add_button;
	private JButton              remove_button;

	// This is for when we are getting synchronizer change notifications
	// Since they are asynchronous to the changes being made, we don't want to
	// redraw the whole tree (for a large number of notifications that would cause
	// poor performance), so we use these collections to gather information that
	// needs to be changed on the tree, and then update the tree at the end.
	private LongValueSet         created_objects;
	private LongValueSet         deleted_objects;
	private LongValueSet         modified_objects;
	private LongValueSet         all_objects;
	private Vector               all_nodes;      // this holds the groups and systems
	private Vector               selected_nodes; // this holds the targets

	private SchedulerJobDialog   frame;
	private SchedulerData        selected_group;

	// Variables to support the GroupTab

	private boolean               closed;
	private SchedulerJobProperties job_properties;
	private ImageLabel           selected_group_label;
	private ImageLabel           groups_label;
	private MyUFTreeListView     selected_group_tree;
	private TWGSplitPane         group_split_panel;
	private JPanel               groups_panel;
	private TWGButtonPanel             group_button_panel;
	private JButton              select_button;
	private JPanel               selected_group_panel;

	// Popup menu items, kept so their listeners can be removed in cleanup()
	private JMenuItem selectMenuItem = null;
	private JMenuItem addMenuItem = null;
	private JMenuItem removeMenuItem = null;

	private JMenuItem findGroupMenuItem = null;
	private JMenuItem findSystemMenuItem = null;


	/**
	 *  This is the SchedulerTargetSelector constructor.
	 * 
	 * @param console        The main console.
	 * @param moid           The list of selected system objects.
	 * @param foid           The list of selected filter objects.
	 * @param ufframe        The Scheduler job dialog that holds the targets panel
	 * @param prop           The job properties for the current job
	 ***/
	public SchedulerTargetSelector(TWGMainGUI console,
			LongValueSet moid,
			LongValueSet foid,
			SchedulerJobDialog ufframe,
			SchedulerJobProperties prop)
	{
		Insets        insets = new Insets(5, 5, 5, 5);

		// Set up the basic data
		this.main_console = console;
		this.filter_list = foid;
		this.system_list = moid;
		this.frame = ufframe;
		this.job_properties = prop;
		this.schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());

		// Get the Bold font that we will use for the labels
		Font boldFont = NLSUtilities.getBoldFont();

		// Set up a renderer that will render Scheduler Data objects
		this.renderer = new TWGTreeListCellRenderer();

		getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedTargetsPanelAccessibleName"));
		getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedTargetsPanelAccessibleDesc"));

		// Lots of GUI components are added here.
		// Build the components for the selected Group tree
		// The selected Group panel shows the Group that has been selected in the
		// GroupTreePanel
		this.selected_group_label = new ImageLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelectedGroup"));
		this.selected_group_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelectedGroupAccessibleDesc"));
		this.selected_group_label.setHorizontalAlignment(SwingConstants.CENTER);
		this.selected_group_label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		this.selected_group_label.setFont(boldFont);
		this.selected_group_tree = new MyUFTreeListView(1);
		this.selected_group_tree.setAccessibleName(this.selected_group_label.getText());
		this.selected_group_tree.setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelectedGroupTreeAccessibleDesc"));
		this.selected_group_tree.setAsSingleSelect();
		this.selected_group_tree.setTreeCellRenderer(this.renderer);
		this.selected_group_panel = new JPanel(new BorderLayout());
		this.selected_group_panel.add(this.selected_group_label, BorderLayout.NORTH);
		this.selected_group_panel.add(this.selected_group_tree, BorderLayout.CENTER);

		// build the groups_panel
		this.groups_label = new ImageLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAvailable"));
		this.groups_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAvailableGroupAccessibleDesc"));
		this.groups_label.setHorizontalAlignment(SwingConstants.CENTER);
		this.groups_label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		this.groups_label.setFont(boldFont);
		this.groups_tree = new MyUFTreeListView(1);
		this.groups_tree.setAccessibleName(this.groups_label.getText());
		this.groups_tree.setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAvailableGroupTreeAccessibleDesc"));
		this.groups_tree.setAsSingleSelect();
		this.groups_tree.setTreeCellRenderer(this.renderer);
		this.groups_tree.setAsSorted(1);
		this.groups_tree.setLargeModel(true);
		this.groups_panel = new JPanel(new BorderLayout());
		this.groups_panel.add(this.groups_label, BorderLayout.NORTH);
		this.groups_panel.add(this.groups_tree, BorderLayout.CENTER);

		this.select_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelect"));
		this.select_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelectTargetAccessibleDesc"));
		this.select_button.setActionCommand("select");
		this.select_button.addActionListener(this);
		this.select_button.setEnabled(false);

		JButton     group_buttons[];
		group_buttons = new JButton[1];
		group_buttons[0] = this.select_button;
		this.group_button_panel = new TWGButtonPanel(group_buttons, (byte) 0, (byte) 0);
		this.group_button_panel.setClassToImitate(javax.swing.JMenu.class);
		// make the selected group button panel just like the group panel
		this.group_button_panel.getAccessibleContext().setAccessibleName(getAccessibleContext().getAccessibleName());
		this.group_button_panel.getAccessibleContext().setAccessibleDescription(getAccessibleContext().getAccessibleDescription());
		this.groups_panel.add(this.group_button_panel, BorderLayout.SOUTH);

		this.group_split_panel = new TWGSplitPane(1);
		this.group_split_panel.add(this.selected_group_panel, "North");
		this.group_split_panel.add(this.groups_panel, "South");
		this.group_split_panel.setSplitBarPosition(0.25f);

		// Now build the components for showing the targets of an object.
		this.targets_label = new ImageLabel (NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelected"));
		this.targets_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelectedTargetAccessibleDesc"));
		this.targets_label.setHorizontalAlignment(SwingConstants.CENTER);
		this.targets_label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		this.targets_label.setFont(boldFont);
		this.targets_tree = new MyUFTreeListView(1);
		this.targets_tree.setAccessibleName(this.targets_label.getText());
		this.targets_tree.setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelectedTreeAccessibleDesc"));
		this.targets_tree.setAsSorted(1);
		this.targets_tree.setTreeCellRenderer(this.renderer);
		this.targets_tree.setLargeModel(true);
		this.targets_panel = new JPanel(new BorderLayout());
		this.targets_panel.add(this.targets_label, BorderLayout.NORTH);
		this.targets_panel.add(this.targets_tree, BorderLayout.CENTER);

		// Now build the components for showing the available targets of an object.
		this.available_label = new ImageLabel (NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAvailable"));
		this.available_label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAvailableSystemAccessibleDesc"));
		this.available_label.setHorizontalAlignment(SwingConstants.CENTER);
		this.available_label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		this.available_label.setFont(boldFont);
		this.available_tree = new MyUFTreeListView(1);
		this.available_tree.setAccessibleName(this.available_label.getText());
		this.available_tree.setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAvailableSystemTreeAccessibleDesc"));
		this.available_tree.setTreeCellRenderer(this.renderer);
		this.available_tree.setLargeModel(true);
		this.available_tree.setAsSorted(1);
		this.available_panel = new JPanel(new BorderLayout());
		this.available_panel.add(this.available_label, BorderLayout.NORTH);
		this.available_panel.add(this.available_tree, BorderLayout.CENTER);

		// do the panels for when systems are selected
		this.split_panel = new TWGSplitPane();
		this.split_panel.add(this.available_panel, "West");
		this.split_panel.add(this.targets_panel, "East");
		this.split_panel.setSplitBarPosition(0.5f);

		this.systems_panel = new JPanel(new BorderLayout());

		// Add the buttons for the systems list:
		this.add_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAdd"));
		this.add_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAddAccessibleDesc"));
		this.add_button.setActionCommand("add_systems");
		this.add_button.addActionListener(this);

		this.remove_button = new JButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedRemove"));
		this.remove_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedRemoveAccessibleDesc"));
		this.remove_button.setActionCommand("remove_systems");
		this.remove_button.addActionListener(this);

		JButton buttons[];
		buttons = new JButton[2];
		buttons[0] = this.add_button;
		buttons[1] = this.remove_button;
		this.systems_button_panel = new TWGButtonPanel(buttons, (byte) 0, (byte) 0);
		this.systems_button_panel.setClassToImitate(javax.swing.JMenu.class);
		// make the systems button panel just like the systems panel
		this.systems_button_panel.getAccessibleContext().setAccessibleName(getAccessibleContext().getAccessibleName());
		this.systems_button_panel.getAccessibleContext().setAccessibleDescription(getAccessibleContext().getAccessibleDescription());
		this.systems_panel.add(this.split_panel, BorderLayout.CENTER);
		this.systems_panel.add(this.systems_button_panel, BorderLayout.SOUTH);
		this.add_button.setEnabled(false);
		this.remove_button.setEnabled(false);

		// Now we need to add two radio buttons that will determine if
		// we are selecting a group or an object
		this.filter_button = new TWGDialogRadioButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedTargetGroup"));
		this.filter_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedTargetGroupAccessibleDesc"));
		this.systems_button = new TWGDialogRadioButton(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedTargetSystems"));
		this.systems_button.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedTargetSystemsAccessibleDesc"));

		this.button_group = new ButtonGroup();
		this.button_group.add(this.filter_button);
		this.button_group.add(this.systems_button);

		this.filter_button.addChangeListener(this);
		this.systems_button.addChangeListener(this);

		// The starting mode comes from the incoming filter list: any filter ID selects group mode,
		// while null or empty selects systems mode.
		if (foid != null && foid.Length() > 0)
		{
			this.filter_button.setSelected(true);
			this.job_properties.enableGroupOption(true);
		}
		else
		{
			this.systems_button.setSelected(true);
			// Leaving group mode clears bit 2 of the job flags before the group option is
			// disabled, so no group-only flag remains on a systems-target job. stateChanged
			// repeats this.
			this.job_properties.setFlags(this.job_properties.getFlags() & ~2);
			this.job_properties.enableGroupOption(false);
		}

		this.button_panel = new TWGDialogPanel(new GridBagLayout());
		this.button_panel.getAccessibleContext().setAccessibleName(getAccessibleContext().getAccessibleName());
		this.button_panel.getAccessibleContext().setAccessibleDescription(getAccessibleContext().getAccessibleDescription());
		this.button_panel.setBorder(new EtchedBorder());
		makeGridBagLayoutItem(this.button_panel, this.filter_button, 0, 0, 1, 1, 1.0D, 0.0D, insets);
		makeGridBagLayoutItem(this.button_panel, this.systems_button, 0, 1, 1, 1, 1.0D, 0.0D, insets);

		// now we lay out the main panel

		this.setLayout(new BorderLayout());
		this.add(this.button_panel, BorderLayout.NORTH);
		// Only one of the two center panels is added at a time; stateChanged swaps them in the
		// CENTER slot.
		if (this.filter_button.isSelected() == true)
			this.add(this.group_split_panel, BorderLayout.CENTER);
		else
			this.add(this.systems_panel, BorderLayout.CENTER);

		// Register this class to listen events from the tree.
		this.selected_group_tree.addTreeListViewListener(this);
		this.groups_tree.addTreeListViewListener(this);
		this.targets_tree.addTreeListViewListener(this);
		this.available_tree.addTreeListViewListener(this);

		this.selected_group = null;
		this.all_nodes = new Vector();
		this.selected_nodes = new Vector();
		this.all_objects = new LongValueSet(64);

		this.closed = false;

		// Register this object as a listener to object changes.
		TWGConObject.RegisterListener(this);

		// Filling the trees is deferred to a later event-thread pass so the constructor returns
		// quickly and the wait cursor and status text can be shown while the cache is scanned.
		SwingUtilities.invokeLater(new PopulateTreesRunnable());

	}

	/**
	 *  This method is called by the host panel when this panel is going away.
	 */
	public void cleanup()
	{
		// The closed flag makes cleanup idempotent; after the first call every field is null, and
		// a second pass would throw.
		if (this.closed == false)
		{
			this.closed = true;

			// Deregistering first stops asynchronous notifications from reaching the trees that
			// are cleared and nulled below.
			TWGConObject.DeregisterListener(this);

			this.select_button.removeActionListener(this);
			this.add_button.removeActionListener(this);
			this.remove_button.removeActionListener(this);

			// Popup items exist only once a popup has been shown, and only the most recent item of
			// each kind is kept, so earlier items are not detached here.
			if (null != this.selectMenuItem)
			{
				this.selectMenuItem.removeActionListener(this);
				this.selectMenuItem = null;
			}

			if (null != this.addMenuItem)
			{
				this.addMenuItem.removeActionListener(this);
				this.addMenuItem = null;
			}

			if (null != this.removeMenuItem)
			{
				this.removeMenuItem.removeActionListener(this);
				this.removeMenuItem = null;
			}

			if (null != this.findGroupMenuItem)
			{
				this.findGroupMenuItem.removeActionListener(this);
				this.findGroupMenuItem = null;
			}

			if (null != this.findSystemMenuItem)
			{
				this.findSystemMenuItem.removeActionListener(this);
				this.findSystemMenuItem = null;
			}

			this.filter_button.removeChangeListener(this);
			this.systems_button.removeChangeListener(this);

			this.selected_group_tree.removeTreeListViewListener(this);
			this.groups_tree.removeTreeListViewListener(this);
			this.targets_tree.removeTreeListViewListener(this);
			this.available_tree.removeTreeListViewListener(this);

			this.targets_tree.removeAllNodes(this.targets_tree.getRoot());
			this.groups_tree.removeAllNodes(this.groups_tree.getRoot());
			this.available_tree.removeAllNodes(this.available_tree.getRoot());
			this.selected_group_tree.removeAllNodes(this.selected_group_tree.getRoot());

			this.all_nodes.removeAllElements();
			this.selected_nodes.removeAllElements();

			this.schedulerResources = null;
			this.split_panel = null;
			this.main_console = null;

			this.targets_panel = null;
			this.targets_label = null;
			this.targets_tree = null;
			this.groups_tree = null;
			this.available_panel = null;
			this.available_label = null;
			this.available_tree = null;
			this.renderer = null;
			this.filter_list = null;
			this.system_list = null;
			this.button_panel = null;
			this.filter_button = null;
			this.systems_button = null;
			this.button_group = null;
			this.systems_panel = null;
			this.systems_button_panel = null;
			this.add_button = null;
			this.remove_button = null;
			this.created_objects = null;
			this.deleted_objects = null;
			this.modified_objects = null;
			this.all_objects = null;
			this.all_nodes = null;
			this.selected_nodes = null;
			this.frame = null;
			this.selected_group = null;
			this.job_properties = null;
			this.selected_group_label = null;
			this.groups_label = null;
			this.selected_group_tree = null;
			this.group_split_panel = null;
			this.groups_panel = null;
			this.group_button_panel = null;
			this.select_button = null;
			this.selected_group_panel = null;
		}
	}

	/**
	 *  This method fills in the tree entries with data from the ObjectCache,
	 *  filtering out items that are not allowed for this object class
	 *  (as indicated by the list of allowed MOIDs passed into this class).
	 */

	private void fill_trees()
	{
		// Get the list of items that are allowed for this object.
		LongValueSet allowed_moids = this.frame.getAllowedMOIDs();

		// Get "all" objects in the cache
		Enumeration e = TWGConObject.AllObjects();

		TWGConObject     c;
		TWGConFilter     filter;
		SchedulerData     data;
		TWGConManagedObject mo;

		// Go through all of the objects in the cache.
		while (e.hasMoreElements())
		{
			c = (TWGConObject) e.nextElement();
			if (c instanceof TWGConFilter)
			{
				// Filters go into the groups tree
				filter = (TWGConFilter) c;
				// Filters get the "Filter" data type, which EndNotificationSet later uses to pick
				// the tree to delete from.
				data = new SchedulerData(filter.getName(), filter.getCurrentImage(1), filter.ObjectID(), "Filter");
				this.groups_tree.addNode(this.groups_tree.getRoot(), data);
				this.all_objects.InsertValue(c.ObjectID());
				this.all_nodes.addElement(data);
			}
			// These are two separate if tests rather than else-if, so an object that is both a
			// filter and a managed object would be added to both trees.
			if (c instanceof TWGConManagedObject)
			{
				mo = (TWGConManagedObject) c;
				// If this ObjectID is not in the allowed list then skip it.
				if (allowed_moids != null)
				{
					// Find returns -1 when the ID is missing from the set, and the object is then
					// left out of available_tree.
					if (allowed_moids.Find(mo.ObjectID()) == -1)
						continue;
				}
				data = new SchedulerData(mo.getName(), mo.getCurrentImage(1), mo.ObjectID(), "System");
				this.available_tree.addNode(this.available_tree.getRoot(), data);
				this.all_objects.InsertValue(c.ObjectID());
				this.all_nodes.addElement(data);
			}
		}
		this.groups_tree.refresh();
		this.available_tree.refresh();
		this.targets_tree.refresh();
	}

	/**
	 *  This method fills the selected group and target trees from the
	 *  initial filter and system lists.
	 */

	public void select_items()
	{
		Enumeration e;
		long                  oid;
		int                   i;
		TWGConObject             c;
		TWGConManagedObject      mo;
		SchedulerData         data;
		SchedulerData         new_data;

		if (this.filter_list != null && this.filter_list.Length() > 0 )
		{
			// Find the selected filter node
			oid = this.filter_list.GetValue(0);
			e = this.all_nodes.elements();
			data = null;
			// This is a linear search of all_nodes that stops at the first node with a matching
			// ID. A filter that is missing from the cache is silently skipped.
			while ((data == null) && e.hasMoreElements())
			{
				data = (SchedulerData) e.nextElement();
				if (data.getID() != oid)
					data = null;
			}

			if (data != null)
			{
				// Create a group for the selected target so we can put it in the selected group
				new_data = new SchedulerData(data.getCaption(), data.getImage(), data.getID(), "System");
				// put the group in the selected group tree
				this.selected_group_tree.addNode(this.selected_group_tree.getRoot(), new_data);
				this.selected_group_tree.refresh();
				this.selected_group = new_data;
				this.frame.check_if_save_valid();
			}

		}

		if (this.system_list != null)
		{
			for (i = 0; i < this.system_list.Length(); i++)
			{
				// Get the next item from the list.
				oid = this.system_list.GetValue(i);
				// System IDs that are no longer in the cache, or that are not managed objects, are
				// dropped without notice.
				c = TWGConObject.FindObject(oid);
				if (c instanceof TWGConManagedObject)
				{
					mo = (TWGConManagedObject) c;
					data = new SchedulerData(mo.getName(), mo.getCurrentImage(1), mo.ObjectID(), "System");
					this.targets_tree.addNode(this.targets_tree.getRoot(), data);
					this.selected_nodes.addElement(data);
				}
			}
			this.targets_tree.refresh();
		}
	}

	/**
	 *  This method is called when the attributes of the console window change.
	 *  It goes through the list of components on this panel, and sets them based
	 *  on what attributes are in the WindowAttributes object.
	 * 
	 * 
	 * @param windowAttributes   The WindowAttributes object.
	 */

	public void updateWithNewAttributes(WindowAttributes windowAttributes)
	{
		JComponent consoles[] = { this.targets_tree,
				this.available_tree,
				this.groups_tree,
				this.selected_group_tree
		};
		ImageLabel labels[] =    { this.targets_label,
				this.available_label,
				this.groups_label,
				this.selected_group_label
		};
		JComponent panels[] =    { };

		windowAttributes.applyColors(consoles, labels, panels);

		this.invalidate();
		this.validate();
		this.repaint();
	}

	/**
	 *  This method adds a TWGConManagedObject that represents a target to the list
	 *  of selected targets.
	 * <br></br>
	 * 
	 * @param data   The object to add to the list of selected targets.
	 */

	protected void selectSystem(SchedulerData data)
	{
		Enumeration    enumeration = this.selected_nodes.elements();
		SchedulerData     new_data;

		// Duplicates are rejected by ID, not by identity: data is set to null when any selected
		// node already has the same ID, which also ends the loop.
		while ((data != null) && enumeration.hasMoreElements())
		{
			new_data = (SchedulerData) enumeration.nextElement();
			if (new_data.getID() == data.getID())
				data = null;
		}
		if (data != null)
		{
			// A copy is stored so removing it from targets_tree cannot detach the node held in
			// available_tree. The caller has to refresh targets_tree.
			new_data = new SchedulerData(data.getCaption(), data.getImage(), data.getID(), "System");
			this.targets_tree.addNode(this.targets_tree.getRoot(), new_data);
			this.selected_nodes.addElement(new_data);
		}
	}

	/**
	 *  This is called when the user selects or unselects a filter from the filters
	 *  tab.
	 * 
	 * 
	 * @param data   The new filter to use as the target.
	 */

	protected void selectFilter(SchedulerData data)
	{
		// Since we want it to be one or the other in this tab
		// (that is, if we see a list of filters, not a list of objects),
		// remove all the entries first.
		this.selected_group_tree.removeAllNodes(this.selected_group_tree.getRoot());
		if (data == null)
		{
			this.selected_group = null;
		}
		else
		{
			// Make a copy of the element so we don't change the original.
			SchedulerData new_data = new SchedulerData(data.getCaption(), data.getImage(), data.getID(), "System");
			this.selected_group_tree.addNode(this.selected_group_tree.getRoot(), new_data);
			this.selected_group = new_data;
		}
		this.selected_group_tree.refresh();
		this.frame.check_if_save_valid();
	}

	/**
	 *  This method is called when a UFTreeListView detects an event. The UFTreeListView
	 *  generates an event for single-click, double-click, and popup menu; these
	 *  events indicate some change on the tree that we are interested in.
	 * 
	 * 
	 * @param evt   The event object, containing the event type and other data
	 *              relevant to the event.
	 */

	public void ufTreeListViewEvent(UFTreeListViewEvent evt)
	{
		JPopupMenu     popup = null;
		SchedulerData  data;
		Object         evt_object;
		TWGDragInfo    drag_info;
		Component      window = null;
		long           oid;
		LongValueSet   drop_list;
		Object         drop_object;
		TWGConObject      con_object;
		TWGConFilter      filter;
		TWGConManagedObject mo;
		int i;

		evt_object = evt.getTopic();
		// The source is always one of the four MyUFTreeListView instances, and the identity checks
		// below decide which tree the event came from.
		window = (Component) evt.getSource();

		// What action do we do with it?

		switch ((int) evt.getType())
		{
		case 1 : // selection
			if (evt_object != null)
			{
				if (window == this.groups_tree)
					this.select_button.setEnabled(true);
				if (window == this.available_tree)
					this.add_button.setEnabled(true);
				if (window == this.targets_tree)
					this.remove_button.setEnabled(true);
			}
			break;

		case 2 : // popup menu
			if (evt_object != null)
			{
				if (window == this.groups_tree)
				{
					// A new popup and menu item are built on every right-click; the field keeps
					// only the latest item so cleanup can detach its listener.
					popup = new JPopupMenu();
					this.selectMenuItem = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelect"));
					this.selectMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedSelectTargetAccessibleDesc"));
					this.selectMenuItem.setActionCommand("select");
					this.selectMenuItem.addActionListener(this);
					popup.add(this.selectMenuItem);
				}
				if (window == this.available_tree)
				{
					popup = new JPopupMenu();
					this.addMenuItem = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAdd"));
					this.addMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedAddAccessibleDesc"));
					this.addMenuItem.setActionCommand("add_systems");
					this.addMenuItem.addActionListener(this);
					popup.add(this.addMenuItem);
				}
				if (window == this.targets_tree)
				{
					popup = new JPopupMenu();
					this.removeMenuItem = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedRemove"));
					this.removeMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedRemoveAccessibleDesc"));
					this.removeMenuItem.setActionCommand("remove_systems");
					this.removeMenuItem.addActionListener(this);
					popup.add(this.removeMenuItem);
				}
			}
			else
			{
				// Put up a menu item for Find when no item has been selected
				if (window == this.groups_tree)
				{
					popup = new JPopupMenu();
					this.findGroupMenuItem = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedFind"));
					this.findGroupMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedFindAccessibleDesc"));
					this.findGroupMenuItem.setActionCommand("find_group");
					this.findGroupMenuItem.addActionListener(this);
					popup.add(this.findGroupMenuItem);
				}
				if (window == this.available_tree)
				{
					popup = new JPopupMenu();
					this.findSystemMenuItem = new JMenuItem(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedFind"));
					this.findSystemMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedFindAccessibleDesc"));
					this.findSystemMenuItem.setActionCommand("find_system");
					this.findSystemMenuItem.addActionListener(this);
					popup.add(this.findSystemMenuItem);
				}

			}

			if (popup != null)
				popup.show(window, evt.getPoint().x, evt.getPoint().y);
			break;

		case 3 : // double-click
			if (evt_object != null)
			{
				if (window == this.groups_tree)
				{
					selectFilter((SchedulerData) evt_object);
				}
				if (window == this.available_tree)
					add_systems();
				if (window == this.targets_tree)
					remove_systems();
			}
			break;

		case 8 : // drop
			// The TWGDragInfo object carries the list of dragged object IDs.
			if (window == this.targets_tree)
			{
				// On a drop the topic is a TWGDragInfo, not a SchedulerData; its dataObject is the
				// LongValueSet that startDrag set.
				drag_info = (TWGDragInfo) evt_object;
				drop_object = drag_info.dataObject;
				if (drop_object instanceof LongValueSet)
				{
					drop_list = (LongValueSet) drop_object;
					for (i = 0; i < drop_list.Length(); i++)
					{
						oid = drop_list.GetValue(i);
						con_object = TWGConObject.FindObject(oid);
						if (con_object instanceof TWGConManagedObject)
						{
							mo = (TWGConManagedObject) con_object;
							data = new SchedulerData(mo.getName(), mo.getCurrentImage(1), mo.ObjectID(), "System");
							selectSystem(data);
						}
					}
					this.targets_tree.refresh();
				}
			}
			if (window == this.selected_group_tree)
			{
				drag_info = (TWGDragInfo) evt_object;
				drop_object = drag_info.dataObject;
				if (drop_object instanceof LongValueSet)
				{
					drop_list = (LongValueSet) drop_object;
					for (i = 0; i < drop_list.Length(); i++)
					{
						oid = drop_list.GetValue(i);
						con_object = TWGConObject.FindObject(oid);
						if (con_object instanceof TWGConFilter)
						{
							filter = (TWGConFilter) con_object;
							data = new SchedulerData(filter.getName(), filter.getCurrentImage(1), filter.ObjectID(), "System");
							// Each filter in the drop replaces the previous one, so when several
							// are dropped only the last one that resolves stays selected.
							selectFilter(data);
						}
					}
				}
			}
			break;

		case 10 : // unselection
			if (window == this.groups_tree)
				this.select_button.setEnabled(false);
			if (window == this.available_tree)
				this.add_button.setEnabled(false);
			if (window == this.targets_tree)
				this.remove_button.setEnabled(false);
			break;
		}
	}

	/**
	 * The add_systems method adds the systems selected in the available tree
	 * to the target list.
	 */
	public void add_systems()
	{
		DefaultMutableTreeNode nodes[];
		SchedulerData data;
		if (this.available_tree.getTree().isSelectionEmpty() == false)
		{
			nodes = this.available_tree.getSelectedNodes();
			for (int i = 0; i < nodes.length; i++)
			{
				data = (SchedulerData) nodes[i];
				selectSystem(data);
			}
			this.targets_tree.refresh();
		}
		this.add_button.setEnabled(false);
	}

	/**
	 * The remove_systems method removes the systems selected in the target
	 * tree from the target list.
	 */
	public void remove_systems()
	{
		DefaultMutableTreeNode nodes[];
		if (this.targets_tree.getTree().isSelectionEmpty() == false)
		{
			nodes = this.targets_tree.getSelectedNodes();
			// Nodes are removed from the tree and then from selected_nodes by identity; both hold
			// the same copied objects, so removeElement matches them.
			this.targets_tree.removeNodes(this.targets_tree.getRoot(), nodes);
			for (int i = 0; i < nodes.length; i++)
			{
				this.selected_nodes.removeElement(nodes[i]);
			}
			this.targets_tree.refresh();
		}
		this.remove_button.setEnabled(false);
		// After a removal the add button is enabled again even when nothing is selected in
		// available_tree; add_systems handles an empty selection and disables the button once
		// more.
		this.add_button.setEnabled(true);
	}

	/**
	 *  This method handles the clicks from all of the buttons in the system.
	 * 
	 * 
	 * @param e   An ActionEvent that is generated when the user presses one of
	 *            the buttons.
	 */

	public void actionPerformed(ActionEvent e)
	{
		DefaultMutableTreeNode nodes[];
		SchedulerData data;

		String cmd = e.getActionCommand();

		if (cmd.equals("select"))
		{
			if (this.groups_tree.getTree().isSelectionEmpty() == false)
			{
				//              OK we've selected a filter.
				nodes = this.groups_tree.getSelectedNodes();
				// groups_tree is single-select, so at most one filter goes through the loop; with
				// more, only the last would remain selected.
				for (int i = 0; i < nodes.length; i++)
				{
					data = (SchedulerData) nodes[i];
					selectFilter(data);
				}
			}
			this.select_button.setEnabled(false);
		}

		if (cmd.equals("add_systems"))
		{
			add_systems();
		}

		if (cmd.equals("remove_systems"))
		{
			remove_systems();
		}

		// Open the find dialog on the matching tree

		if (cmd.equals("find_group"))
			this.groups_tree.findLabeledObject(this.frame, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedFindTitle"), new TWGFindParameters());
		if (cmd.equals("find_system"))
			this.available_tree.findLabeledObject(this.frame, NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, this.schedulerResources, "SchedFindTitle"), new TWGFindParameters());

	}

	/**
	 *  This handles changes of state for the radio buttons for Group Filters versus
	 *  System Filters.
	 * 
	 * 
	 * @param e   The ChangeEvent that we got when the user clicked one of the
	 *            radio buttons on the top of this panel.
	 */

	public void stateChanged(ChangeEvent e)
	{
		// This runs for state changes of both radio buttons, including the deselect of one and the
		// select of the other, so the panel swap can happen twice per click.
		if (this.filter_button.isSelected() == true)
		{
			this.remove(this.systems_panel);
			this.add(this.group_split_panel, BorderLayout.CENTER);
			this.job_properties.enableGroupOption(true);
		}
		else
		{
			this.remove(this.group_split_panel);
			this.add(this.systems_panel, BorderLayout.CENTER);
			this.job_properties.setFlags(this.job_properties.getFlags() & ~2);
			this.job_properties.enableGroupOption(false);
		}
		this.invalidate();
		this.validate();
		this.repaint();
		this.frame.check_if_save_valid();
	}

	/**
	 *  This method returns the list of target filters for this object.
	 * <br></br>
	 * 
	 * @return The list of targets.
	 */

	public LongValueSet getTargetFilterList()
	{
		LongValueSet set = null;

		// Returns null in systems mode; in group mode it returns a set that is empty when no group
		// has been chosen.
		if (this.filter_button.isSelected() == true)
		{
			set = new LongValueSet(16);
			if (this.selected_group != null)
				set.InsertValue(this.selected_group.getID());
		}
		return(set);
	}

	/**
	 *  This method returns the list of target systems for this object.
	 * <br></br>
	 * 
	 * @return The list of targets.
	 */

	public LongValueSet getTargetSystemList()
	{
		LongValueSet   set = null;
		SchedulerData     data;
		Enumeration    e;

		// Returns null in group mode; in systems mode the set holds the ID of every selected
		// target, and may be empty.
		if (this.filter_button.isSelected() == false)
		{
			set = new LongValueSet(64);
			e = this.selected_nodes.elements();
			while (e.hasMoreElements())
			{
				data = (SchedulerData) e.nextElement();
				set.InsertValue(data.getID());
			}
		}
		return(set);
	}

	private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets insets)
	{
		GridBagLayout            gbl = (GridBagLayout)cont.getLayout();
		GridBagConstraints        c = new GridBagConstraints();

		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = weightx;
		c.weighty = weighty;
		if (insets != null)
			c.insets = insets;
		// The component is added before its constraints are set; GridBagLayout looks up
		// constraints when it lays out, so this order still works.
		cont.add(comp);
		gbl.setConstraints(comp, c);
	}

	/**
	 *         Methods that are required by the TWGConObjectListener interface class start
	 *         here.
	 ******************************************************************************
	 *
	 *  This method notifies us that we are about to get some changes from an
	 *  asynchronous notification. We can gather the changes but we should not
	 *  bother updating the trees because we may get lots of changes.
	 */

	public void BeginNotificationSet()
	{
		// Each notification set starts with empty collections; IDs gathered in a previous set are
		// discarded here and never replayed.
		this.created_objects = new LongValueSet(16);
		this.deleted_objects = new LongValueSet(16);
		this.modified_objects = new LongValueSet(16);
	}

	/**
	 *  This method is called when an object is deleted from the Object Cache.
	 *  If the object is one shown in our trees, its ID is recorded so that
	 *  EndNotificationSet() can remove it. See TWGConObjectListener
	 *  for more information.
	 * <br></br>
	 * 
	 * @param oid   The ObjectID of the object that was deleted from the Object
	 *              Cache.
	 */

	public void DeleteObjectNotify(long oid)
	{
		// The collecting sets are null until the first BeginNotificationSet, so notifications that
		// arrive before then are dropped instead of throwing.
		if (this.deleted_objects != null)
		{
			if (this.all_objects.Find(oid) != -1)
				// If this is one of our objects, then add it to the list.
				this.deleted_objects.InsertValue(oid);
		}
	}

	/**
	 *  This method is called when a new object is created in the Object Cache.
	 *  If the object is a Filter or a ManagedObject, its ID is recorded so that
	 *  EndNotificationSet() can add it. See TWGConObjectListener
	 *  for more information.
	 * <br></br>
	 * 
	 * @param obj   The TWGConObject that was created in the Object Cache.
	 */

	public void CreateObjectNotify(TWGConObject obj)
	{
		if (this.created_objects != null)
		{
			if (obj instanceof TWGConFilter)
				this.created_objects.InsertValue(obj.ObjectID());
			if (obj instanceof TWGConManagedObject)
			{
				this.created_objects.InsertValue(obj.ObjectID());
			}

		}
	}

	/**
	 *  This method is called when an object is modified in the Object Cache.
	 *  If the object is a Filter or a ManagedObject, its ID is recorded so that
	 *  EndNotificationSet() can update it. See TWGConObjectListener
	 *  for more information.
	 * <br></br>
	 * 
	 * @param obj   The TWGConObject that was modified in the Object Cache.
	 */

	public void ModifiedObjectNotify(TWGConObject obj)
	{
		if (this.modified_objects != null)
		{
			if (obj instanceof TWGConFilter)
				this.modified_objects.InsertValue(obj.ObjectID());
			if (obj instanceof TWGConManagedObject)
			{
				this.modified_objects.InsertValue(obj.ObjectID());
			}

		}
	}

	/**
	 *  This method is called from the synchronizer to indicate that there is
	 *  nothing else to process. This is our chance to change the trees.
	 */

	public void EndNotificationSet()
	{
		Enumeration          e;
		DefaultMutableTreeNode[]nodes;
		SchedulerData        data;
		TWGConObject            c;
		TWGConFilter            filter;
		TWGConManagedObject     mo;
		long                 oid;
		boolean              do_repaint = true;
		int i;

		// Do any deletes first, then creates, then changes

		if (this.deleted_objects != null && this.deleted_objects.Length() > 0)
		{
			for (i = 0; i < this.deleted_objects.Length(); i++)
			{
				oid = this.deleted_objects.GetValue(i);

				// Removing a deleted object from the trees is easy.
				// Find it in our list as SchedulerData.

				e = this.all_nodes.elements();
				data = null;
				while ((data == null) && e.hasMoreElements())
				{
					data = (SchedulerData) e.nextElement();
					if (data.getID() != oid)
						data = null;
				}

				if (data != null)
				{
					// Then remove it from the GUI.
					nodes = new SchedulerData[1];
					nodes[0] = data;
					// The data type string set when the node was built decides which tree holds
					// it: "Filter" nodes are in groups_tree and all others in available_tree.
					if (data.getDataType().equals("Filter"))
						this.groups_tree.removeNodes(this.groups_tree.getRoot(), nodes);
					else
						this.available_tree.removeNodes(this.available_tree.getRoot(), nodes);
					this.all_nodes.removeElement(data);
				}

				// We also may have deleted items that are in the selected_group.
				// Find them and remove them.

				if (this.selected_group != null && data.getID() == this.selected_group.getID())
					selectFilter(null);

				// And we may have also deleted items that are in the selected_nodes
				// list.
				// Find them and remove them.

				e = this.selected_nodes.elements();
				data = null;
				while ((data == null) && e.hasMoreElements())
				{
					data = (SchedulerData) e.nextElement();
					if (data.getID() != oid)
						data = null;
				}

				if (data != null)
				{
					// Then remove it from the GUI.
					nodes = new SchedulerData[1];
					nodes[0] = data;

					this.targets_tree.removeNodes(this.targets_tree.getRoot(), nodes);
					this.selected_nodes.removeElement(data);
				}
			}
			// Remove entries from the list of all of our objects.
			this.all_objects.DifferenceSet(this.deleted_objects);

			// Don't repaint the whole thing - better handled at end
			do_repaint = false;
		}

		if (this.created_objects != null && this.created_objects.Length() > 0)
		{
			for (i = 0; i < this.created_objects.Length(); i++)
			{
				oid = this.created_objects.GetValue(i);
				// The object is looked up again at apply time; if it has left the cache since its
				// create notice, FindObject gives something that matches neither instanceof test
				// and nothing is added.
				c = TWGConObject.FindObject(oid);
				if (c instanceof TWGConFilter)
				{
					filter = (TWGConFilter) c;
					data = new SchedulerData(filter.getName(), filter.getCurrentImage(1), filter.ObjectID(), "Filter");
					this.groups_tree.addNode(this.groups_tree.getRoot(), data);
					this.all_objects.InsertValue(c.ObjectID());
					this.all_nodes.addElement(data);
				}
				// As in fill_trees, created systems are checked against the frame's allowed
				// MOIDs, so a new system outside the allowed list is left out of available_tree.
				if (c instanceof TWGConManagedObject)
				{
					mo = (TWGConManagedObject) c;
					LongValueSet allowed_moids = this.frame.getAllowedMOIDs();
					if (allowed_moids != null && allowed_moids.Find(mo.ObjectID()) == -1)
						continue;
					data = new SchedulerData(mo.getName(), mo.getCurrentImage(1), mo.ObjectID(), "System");
					this.available_tree.addNode(this.available_tree.getRoot(), data);
					this.all_objects.InsertValue(c.ObjectID());
					this.all_nodes.addElement(data);
				}
			}
			// Don't repaint the whole thing - better handled at end
			do_repaint = false;
		}

		// Only managed objects have their images refreshed; a modified filter is recorded but its
		// caption and image stay as they were.
		if (this.modified_objects != null && this.modified_objects.Length() > 0)
		{
			for (i = 0; i < this.modified_objects.Length(); i++)
			{
				oid = this.modified_objects.GetValue(i);
				c = TWGConObject.FindObject(oid);
				if (c instanceof TWGConManagedObject)
				{
					mo = (TWGConManagedObject) c;

					// Find this item in the list.
					e = this.all_nodes.elements();
					data = null;
					while ((data == null) && e.hasMoreElements())
					{
						data = (SchedulerData) e.nextElement();
						if (data.getID() != oid)
							data = null;
					}
					if (data != null)
					{
						// Update its current image based on the image that
						// the ManagedObject object indicates.
						data.setImage(mo.getCurrentImage(1));
					}
					// Now update it if it takes part in any selected_nodes
					e = this.selected_nodes.elements();
					data = null;
					while ((data == null) && e.hasMoreElements())
					{
						data = (SchedulerData) e.nextElement();
						if (data.getID() != oid)
							data = null;
					}
					if (data != null)
					{
						// Update its current image based on the image that
						// the ManagedObject object indicates.
						data.setImage(mo.getCurrentImage(1));
					}

				}
			}
		}

		// All the changes are done, tell the trees to refresh themselves.
		this.groups_tree.refresh();
		this.available_tree.refresh();
		this.targets_tree.refresh();

		// And force a repaint as well
		if (do_repaint == true)
		{
			this.groups_tree.repaint();
			this.available_tree.repaint();
			this.targets_tree.repaint();
		}
	}

	/**
	 *  This method tells whether the current target settings are valid
	 *  for saving the job.
	 * <br></br>
	 * 
	 * @return true if the settings are valid
	 */

	public boolean is_save_valid()
	{
		// to be valid in group mode, there must be a selected group
		if (this.filter_button.isSelected() == true)
		{
			if (this.selected_group == null)
				return(false);
		}
		return(true);
	}

	/**
	 *  This method calls startStatusIndicator in the job dialog
	 *  which changes the cursor appearance.
	 */
	public void show_wait_cursor()
	{
		this.frame.startStatusIndicator();

	}

	/**
	 *  This method calls stopStatusIndicator in the job dialog
	 *  which changes the cursor appearance.
	 */

	public void show_default_cursor()
	{
		this.frame.stopStatusIndicator();

	}

	/**
	 * This runs on the event thread through invokeLater; fill_trees has to run before
	 * select_items, because select_items finds the initial filter among the nodes that fill_trees
	 * puts in all_nodes.
	 */
	private class PopulateTreesRunnable implements Runnable
	{
		public void run()
		{
			show_wait_cursor();
			frame.status_field().setText(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedUpdatingTargets"));

			fill_trees();
			select_items();

			frame.status_field().setText(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedReady"));
			show_default_cursor();
		}
	}

	/**
	 * Our UFTreeListView subclass required to do Drag and Drop.
	 */
	public class MyUFTreeListView extends UFTreeListView
	{
		/**
		 * Scheduler specific class to handle Drag and Drop.
		 * @param view
		 */
		public MyUFTreeListView(int view)
		{
			super(view);
		}

		/**
		 * @see com.syrerio.twg.guilibs.UFTreeListView#startDrag(com.syrerio.twg.guilibs.TWGDragInfo)
		 */
		protected boolean startDrag(TWGDragInfo dragInfo)
		{
			boolean shallIDrag = false;
			SchedulerData data;
			Component window = null;
			LongValueSet drop_list;
			DefaultMutableTreeNode nodes[];

			// Set the dragInfo object according to what type of object
			// we are dragging. Farther down the chain, if we return
			// something other than false, a Drag and Drop will be
			// initiated.

			window = dragInfo.dragSource;

			if (window == available_tree)
			{
				// We moved over a node in the available objects
				// pane, so let's see if we are over a node, and
				// create the drag object based on the node.
				data = (SchedulerData)available_tree.overNode(dragInfo.dragOrigin, false);
				if (data != null)
				{
					// Use the image of the node we are over.
					dragInfo.dragImage = data.getImage();
					// The drag image is offset 16 pixels on each axis from the cursor.
					dragInfo.imageOffset = new Point(16, 16);

					// Get a list of all the nodes selected on the
					// tree. Note that this will include the node
					// we are currently over.
					drop_list = new LongValueSet(16);
					// Every selected node is dragged, not only the node under the cursor, which is
					// also selected.
					nodes = available_tree.getSelectedNodes();
					for (int i2 = 0; i2 < nodes.length; i2++)
					{
						data = (SchedulerData)nodes[i2];

						drop_list.InsertValue(data.getID());
					}
					// Add the list as the drag object.
					dragInfo.dataObject = drop_list;

					// Indicate that we can indeed start a drag.
					shallIDrag = true;
				}
			}
			else if (window == groups_tree)
			{
				// Get the selection and add it as a drop object
				data = (SchedulerData)groups_tree.overNode(dragInfo.dragOrigin, false);
				if (data != null)
				{
					dragInfo.dragImage = data.getImage();
					dragInfo.imageOffset = new Point(16, 16);
					drop_list = new LongValueSet(16);
					drop_list.InsertValue(data.getID());
					dragInfo.dataObject = drop_list;
					shallIDrag = true;
				}
			}

			return shallIDrag;
		}

		/* (non-Javadoc)
		 * @see com.syrerio.twg.guilibs.UFTreeListView#getTransferableObject(java.awt.Component)
		 */
		protected Transferable getTransferableObject(Component comp)
		{
			Transferable transferableObj = null;
			LongValueSet drop_list;

			// We have already set the dataObject on the
			// dragInfo object. Get it, and set up the correct
			// transferable based on it.

			drop_list = (LongValueSet)TWGDragInfo.dragInfo.dataObject;

			// Drags from groups_tree carry filter IDs and every other drag carries managed object
			// IDs, which matches the flavors the drop targets accept below.
			if (comp == groups_tree)
				transferableObj = new TWGFilterTransferable(drop_list);
			else
			{
				transferableObj = new TWGManagedObjectTransferable(drop_list);
			}

			return transferableObj;
		}

		/* (non-Javadoc)
		 * @see com.syrerio.twg.guilibs.UFTreeListView#isValidDropFlavor(java.awt.Component, java.lang.Object, java.awt.datatransfer.DataFlavor[])
		 */
		protected boolean isValidDropFlavor(Component comp, Object obj, DataFlavor[] flavors)
		{
			boolean shallIDrop = false;
			int i;
			Component window = comp;

			// Only targets_tree and selected_group_tree accept drops, each one only for its own
			// ID-set flavor.
			if ((comp == targets_tree) || (comp == selected_group_tree))
			{
				for (i = 0; i < flavors.length && shallIDrop == false; i++)
				{
					if ((window == selected_group_tree)
							&& (flavors[i].equals(TWGFilterTransferable.FOIDSetFlavor)))
					{
						shallIDrop = true;
					}
					else if ((window == targets_tree)
							&& (flavors[i].equals(TWGManagedObjectTransferable.MOIDSetFlavor)))
					{
						shallIDrop = true;
					}
				}
			}
			return shallIDrop;
		}

		/* (non-Javadoc)
		 * @see com.syrerio.twg.guilibs.UFTreeListView#getPreferredDataFlavor(java.awt.Component, java.lang.Object, java.awt.datatransfer.DataFlavor[])
		 */
		protected DataFlavor getPreferredDataFlavor(Component comp, Object obj, DataFlavor[] flavors)
		{
			DataFlavor flavor = null;
			int i;
			Component window = comp;

			for (i = 0; i < flavors.length && flavor == null; i++)
			{
				if ((window == selected_group_tree)
						&& (flavors[i].equals(TWGFilterTransferable.FOIDSetFlavor)))
				{
					flavor = flavors[i];
				}
				else if ((window == targets_tree)
						&& (flavors[i].equals(TWGManagedObjectTransferable.MOIDSetFlavor)))
				{
					flavor = flavors[i];
				}
			}
			return flavor;
		}

	}
}
