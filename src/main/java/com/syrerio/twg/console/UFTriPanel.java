/*
 * Builds a Swing panel that shows three tree/list views, for groups, group contents and tasks.
 * Each view sits under a bold title, and the three start in the west, center and east places of a
 * one-touch tri split pane. All three views share one shadow border, and their titles come from
 * one resource bundle. getOrderAndView packs the panel order and each view's view and sort
 * settings into one long, and setOrderAndView applies such a long. pCleanUp tears the component
 * tree down once, and after it the getters return null.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.IconViewCellRenderer;
import com.syrerio.twg.guilibs.ImageButton;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ShadowBorder;
import com.syrerio.twg.guilibs.TWGOneTouchTriSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * The standard tri-pane display: the Groups, Group Contents and Tasks views
 * held in a one-touch tri split pane.
 */
public class UFTriPanel extends JPanel
{
	/**
	 * Padding in pixels added to the bold font height when adjustLabelHeight sizes the titles;
	 * with a 15 pixel font each title is 21 pixels high.
	 */
	private static final int EXTRA_LABEL_HEIGHT = 6;	// make the size larger

	/**
	 * Set on the first pCleanUp call, so later calls skip the teardown instead of dereferencing
	 * fields that are already null.
	 */
	private boolean cleaningup = false;

	private UFTreeListView ivGroupsView = null;
	private UFTreeListView ivGroupContentsView = null;
	private UFTreeListView ivTasksView = null;
    private TWGPanelTitle ivGroupsLabel = null;
    private MenuImageButtonPanelTitle ivGroupContentsLabel = null;
    private GroupContentsUpButton ivUpLevelButton = null;
    private TWGPanelTitle ivTasksLabel = null;
    private JPanel groupsPanel = null;
    private JPanel contentsPanel = null;
    private JPanel tasksPanel = null;
    private JPanel contentsContainer = null;
    private TWGOneTouchTriSplitPane ivTriSplitter = null;

    // for view ordering
    public static final long GROUPS_MASK = 0x000000ff;
    /**
     * Each view owns one byte of the packed flags: groups in bits 0-7, contents in 8-15, tasks in
     * 16-23; within a byte, bits 0-2 hold the view and bits 3-5 the sort.
     */
    public static final long OBJECTS_MASK = 0x0000ff00;
    public static final long TASKS_MASK = 0x00ff0000;
    /**
     * Four bits give order values 0-15, but reorderPanels acts only on 1-5; any other value leaves
     * the panels where they are.
     */
    public static final long ORDER_MASK = 0x0f000000;	// Order flags are bits 24 - 27


	/**
	 * Passed to NLSUtilities together with the loaded bundle for every title and
	 * accessible-description key.
	 */
	private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle ivViewResources = null;

	private ShadowBorder ivShadowBorder = null;

    public UFTriPanel()
    {
    	Font boldFont = NLSUtilities.getBoldFont();

		// One-element argument array for MessageFormat, so a {0} placeholder in each accessible
		// description becomes the full product name.
		String[] prodnamearray = { TWGMainGUI.getProductInfo().getFullProductName() };

		ivViewResources = ResourceBundle.getBundle(ivViewResourcesBundleName);
        setLayout(new BorderLayout());

        ivTriSplitter = new TWGOneTouchTriSplitPane();

		ivTriSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

		// *******************************************************
		// Build the Groups View
		groupsPanel = new JPanel(new BorderLayout());
        // Built after the bold font is read; adjustLabelHeight, called near the end, sizes this
        // and the other two titles.
        ivGroupsLabel = new TWGPanelTitle(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel1"));
	    ivGroupsLabel.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel1AccessibleDesc"),
            prodnamearray));
        ivGroupsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivGroupsLabel.setAlignmentX((float) .5);
        ivGroupsLabel.setFont(boldFont);
        groupsPanel.add(ivGroupsLabel, "North");

		// One border instance is set on all three views, so a change to its size, padding or image
		// shows on every view.
		ivShadowBorder = new ShadowBorder();
		ivShadowBorder.setShadowSize(new Dimension(8,8));
		ivShadowBorder.setBorderPad(new Insets(5,5,5,5));
		ivShadowBorder.setBorderImage(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/background1.gif"));
		
        ivGroupsView = new TWGGroupsView(1);
        ivGroupsView.setAccessibleName(ivGroupsLabel.getText());
	    ivGroupsView.setAccessibleDescription(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel1TreeAccessibleDesc"));
   	    ivGroupsView.setBorder(ivShadowBorder);
	    // Groups and tasks are set to single select; the contents view keeps its default selection
	    // mode.
	    ivGroupsView.setAsSingleSelect();
	    TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
	    IconViewCellRenderer icRenderer = new IconViewCellRenderer();
	    ivGroupsView.setTreeCellRenderer(trRenderer);
	    ivGroupsView.setIconCellRenderer(icRenderer);
	    ivGroupsView.setLargeModel(true);
	    ivGroupsView.setAsSorted(UFTreeListView.SORT_ASCENDING);
	    ivGroupsView.enableSelectNotification(false);
        groupsPanel.add(ivGroupsView, BorderLayout.CENTER);
		ivTriSplitter.add(groupsPanel, BorderLayout.WEST);

		// *******************************************************
		// Build the Group Contents View
		contentsPanel = new JPanel(new BorderLayout());
        ivGroupContentsLabel = new MenuImageButtonPanelTitle(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel2"));
	    ivGroupContentsLabel.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel2AccessibleDesc"),
            prodnamearray));

        ivGroupContentsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivGroupContentsLabel.setAlignmentX((float) .5);
        ivGroupContentsLabel.setFont(boldFont);

        // Placed west of the contents title in contentsContainer, so it sits at the left of the
        // same title strip; setContentsLabel notifies it when the group changes.
        ivUpLevelButton = new GroupContentsUpButton();

        contentsContainer = new JPanel(new BorderLayout());
        contentsContainer.add(ivGroupContentsLabel, BorderLayout.CENTER);
        contentsContainer.add(ivUpLevelButton, BorderLayout.WEST);
        contentsPanel.add(contentsContainer, BorderLayout.NORTH);

        ivGroupContentsView = new TWGGroupContentsView(1);
        ivGroupContentsView.setAccessibleName(ivGroupContentsLabel.getText());
	    ivGroupContentsView.setAccessibleDescription(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel2TreeAccessibleDesc"));
   	    ivGroupContentsView.setBorder(ivShadowBorder);
	    TWGTreeListCellRenderer contentsTreeRenderer = new TWGTreeListCellRenderer();
	    IconViewCellRenderer contentsIconRenderer = new IconViewCellRenderer();
	    ivGroupContentsView.setTreeCellRenderer(contentsTreeRenderer);
	    ivGroupContentsView.setIconCellRenderer(contentsIconRenderer);
	    ivGroupContentsView.setLargeModel(true);
	    ivGroupContentsView.setAsSorted(UFTreeListView.SORT_ASCENDING);
	    ivGroupContentsView.enableSelectNotification(false);
        contentsPanel.add(ivGroupContentsView, BorderLayout.CENTER);

		ivTriSplitter.add(contentsPanel, BorderLayout.CENTER);
        
        // *******************************************************
        // Build the tasks View
		tasksPanel = new JPanel(new BorderLayout());
        ivTasksLabel = new TWGPanelTitle(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel3"));
	    ivTasksLabel.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(
            NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel3AccessibleDesc"),
            prodnamearray));
        ivTasksLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivTasksLabel.setAlignmentX((float) .5);
        ivTasksLabel.setFont(boldFont);
        tasksPanel.add(ivTasksLabel, BorderLayout.NORTH);
        
        ivTasksView = new TWGTasksView(1);
        ivTasksView.setAccessibleName(ivTasksLabel.getText());
	    ivTasksView.setAccessibleDescription(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "TitlePanel3TreeAccessibleDesc"));
   	    ivTasksView.setBorder(ivShadowBorder);
	    ivTasksView.setAsSingleSelect();
	    TWGTreeListCellRenderer tasksTreeRenderer = new TWGTreeListCellRenderer();
	    IconViewCellRenderer tasksIconRenderer = new IconViewCellRenderer();
	    ivTasksView.setTreeCellRenderer(tasksTreeRenderer);
	    ivTasksView.setIconCellRenderer(tasksIconRenderer);
	    ivTasksView.setLargeModel(true);
	    ivTasksView.setAsSorted(UFTreeListView.SORT_ASCENDING);
	    ivTasksView.enableSelectNotification(false);
        tasksPanel.add(ivTasksView, BorderLayout.CENTER);

		ivTriSplitter.add(tasksPanel, BorderLayout.EAST);

		// Runs after all three titles exist; when JPanel's constructor calls updateUI, the titles
		// are still null and adjustLabelHeight returns early.
		adjustLabelHeight();

	    this.add(ivTriSplitter, BorderLayout.CENTER);
    }


    /**
     * Releases the panels, titles and views; runs only once.
     */
    public void pCleanUp()
    {
        // Calling any other method that uses the views, titles or splitter after this teardown
        // would dereference null fields.
        if (cleaningup == false)
        {
			cleaningup = true;

			// Clean up the holding panels
            this.removeAll();

            // contentsContainer still holds the contents title and up button, so it is emptied
            // before those are cleaned up below.
            contentsContainer.removeAll();
            contentsContainer = null;

            groupsPanel.removeAll();
            groupsPanel = null;
            contentsPanel.removeAll();
            contentsPanel = null;
            tasksPanel.removeAll();
            tasksPanel = null;

            // Clean up the titles (views are below)
            ivGroupsLabel.pCleanUp();
            ivGroupsLabel = null;
            ivGroupContentsLabel.pCleanUp();
            ivGroupContentsLabel = null;
            ivUpLevelButton.pCleanUp();
            ivUpLevelButton = null;
            ivTasksLabel.pCleanUp();
            ivTasksLabel = null;

            // Clean up the TWGConsoleViews
            ivGroupsView.pCleanUp();
            ivGroupsView = null;

            ivGroupContentsView.pCleanUp();
            ivGroupContentsView = null;

            ivTasksView.pCleanUp();
            ivTasksView = null;

            // The splitter is cleaned last, after the panels it held were removed from this panel
            // and emptied.
            ivTriSplitter.pCleanUp();
            ivTriSplitter = null;

			ivShadowBorder = null;

  		}
	}


	public void updateWithNewAttributes(WindowAttributes windowAttributes)
	{
		// Groups and tasks titles go in as labels, while the contents title and up button go in as
		// buttons, matching the types their fields hold.
		JComponent[] consoles = { ivGroupsView, ivGroupContentsView, ivTasksView };
		ImageLabel[] labels = { ivGroupsLabel, ivTasksLabel };
		ImageButton[] buttons = { ivGroupContentsLabel, ivUpLevelButton };

		windowAttributes.applyColors(consoles, labels, null, buttons);

		// Marks the views and button invalid after their colors change; the invalidate and repaint
		// of this panel then cover the whole panel.
		ivGroupsView.invalidate();
		ivGroupContentsView.invalidate();
        ivUpLevelButton.invalidate();
        ivTasksView.invalidate();

		this.invalidate();
		this.repaint();	
	}

	
	/**
	 * Sets the preferred height of the title labels from the bold font height.
	 */
	private void adjustLabelHeight()
	{
		// Called from the constructor and from updateUI, so it must tolerate the title fields
		// being null.
		Font boldFont;

		if (ivGroupsLabel == null)
			return;

		boldFont = NLSUtilities.getBoldFont();

		// Width 0 is harmless because BorderLayout stretches the north and center children across
		// the width; only the height counts.
		ivGroupsLabel.setPreferredSize(new Dimension(0, getFontMetrics(boldFont).getHeight()+EXTRA_LABEL_HEIGHT));
		ivGroupContentsLabel.setPreferredSize(new Dimension(0, getFontMetrics(boldFont).getHeight()+EXTRA_LABEL_HEIGHT));
		ivTasksLabel.setPreferredSize(new Dimension(0, getFontMetrics(boldFont).getHeight()+EXTRA_LABEL_HEIGHT));
	}

	public void updateUI()
	{
		super.updateUI();
		// Recomputes title heights after a look-and-feel change, since the bold font metrics may
		// differ.
		adjustLabelHeight();
	}
	
	public UFTreeListView getGroupsView()
	{
        return ivGroupsView;
	}

	public UFTreeListView getObjectsView()
	{
		return ivGroupContentsView;
	}

    public UFTreeListView getTasksView()
	{
		return ivTasksView;
	}

	public TWGOneTouchTriSplitPane getTriSplitter()
	{
		return ivTriSplitter;
	}

	public TWGPanelTitle getGroupsLabel()
	{
		return ivGroupsLabel;
	}
	
	public MenuImageButtonPanelTitle getGroupContentsLabel()
	{
		return ivGroupContentsLabel;
	}
	
    public TWGPanelTitle getTasksLabel()
	{
		return ivTasksLabel;
	}
	
	/**
	 * Sets the text of the contents panel label and notifies the up-level button that the current group changed
	 */
	public void setContentsLabel(String label)
	{
		// Only the text changes; the title keeps the preferred height set by adjustLabelHeight.
		ivGroupContentsLabel.setText(label);

		Rectangle rect = ivGroupContentsLabel.getBounds();
		ivGroupContentsLabel.repaint(rect.x, rect.y, rect.width, rect.height);
		
		ivGroupContentsLabel.invalidate();
		// Invalidating and then validating lays the title out again at once, so a longer or
		// shorter group name takes effect without waiting for a parent layout.
		ivGroupContentsLabel.validate();
        ivUpLevelButton.currentGroupChanged();
	}


	/**
	 * Example: 0x01000013 gives groups byte 0x13, so view 3 and sort 2; contents and tasks bytes
	 * 0, so sort 0 is still applied but view 0 is skipped; order 1 swaps Groups and Contents.
	 */
	public void setOrderAndView(long flags)
	{
		long grpFlags = flags & GROUPS_MASK;
		setTreesOrderAndView(ivGroupsView, grpFlags);

		// The mask runs before the shift, so each view sees only its own byte in the range 0-255.
		long objFlags = (flags & OBJECTS_MASK) >> 8;
		setTreesOrderAndView(ivGroupContentsView, objFlags);

		long tskFlags = (flags & TASKS_MASK) >> 16;
		setTreesOrderAndView(ivTasksView, tskFlags);

		long ordFlags = (flags & ORDER_MASK) >> 24;
		reorderPanels(ordFlags);
	}

	// Pack the panel order as follows:
	// bits 0-2: view of the panel
	// bits 3-5: sorted as
	private void setTreesOrderAndView(UFTreeListView tlv, long flags)
	{
		// The accepted view values are 2, 3 and 4; 0, 1 and 5-7 keep the view's current view.
		long viewFlag = (flags & 0x07);
		
		// Set the value only if it is in range, otherwise, keep the default
		if ((viewFlag > 0) && (viewFlag <= 4) && (viewFlag != 1))
			tlv.setView((int)viewFlag);

		// The accepted sort values are 0, 2 and 3; 1 and 4-7 keep the current sort.
		// getOrderAndView writes 1 for a column-sorted contents view, so reading that value back
		// leaves its sort as it is.
		long sortFlag = (flags & 0x38) >> 3;
		if ((sortFlag >= 0) && (sortFlag < 4) && (sortFlag != 1))
			tlv.setAsSorted((int)sortFlag);
	}


	// Pack the panel order as follows:
	// 0x00: default, Groups, Contents, Tasks
	// 0x01: swap Groups and Contents (Tasks)
	// 0x02: swap Groups and Tasks (Contents)
	// 0x03: swap Contents and Tasks (Groups)
	// 0x04: Contents, Tasks, Groups
	// 0x05: Tasks, Groups, Contents
	private void reorderPanels(long flags)
	{
		// Each case swaps panels starting from their current places; the orders in the comments
		// above hold when the panels are still in the constructor's West, Center and East places.
		if (flags == 0x01)	// swap Groups and Contents (Tasks)
			ivTriSplitter.swap(groupsPanel, contentsPanel);
		else if (flags == 0x02)	// swap Groups and Tasks (Contents)
			ivTriSplitter.swap(groupsPanel, tasksPanel);
		else if (flags == 0x03)	// swap Contents and Tasks (Groups)
			ivTriSplitter.swap(contentsPanel, tasksPanel);
		else if (flags == 0x04) // Contents, Tasks, Groups
		{
			// From the default places, the first swap gives Contents, Groups, Tasks, and the
			// second then puts Tasks in the middle and Groups at the right.
			ivTriSplitter.swap(groupsPanel, contentsPanel);
			ivTriSplitter.swap(groupsPanel, tasksPanel);
		}
		else if (flags == 0x05) // Tasks, Groups, Contents
		{
			// From the default places, the first swap gives Contents, Groups, Tasks; swapping
			// Contents and Tasks then gives Tasks, Groups, Contents.
			ivTriSplitter.swap(groupsPanel, contentsPanel);
			ivTriSplitter.swap(contentsPanel, tasksPanel);
		}
	}
	
	private long getPanelOrder()
	{
		long flags = 0x0;

		// The order follows from where the Contents and Tasks panels are
		String comp2Constr = ivTriSplitter.getComponentLocation(contentsPanel);
		// Knowing where Contents and Tasks are fixes where Groups is, so the third panel's
		// location is not needed.
		String comp3Constr = ivTriSplitter.getComponentLocation(tasksPanel);

		// With Contents in the center, only Tasks in the west (0x02) differs from the default; any
		// other Tasks location yields 0.
		if (comp2Constr.equals(BorderLayout.CENTER))
		{
			// 2: Center, 3: West 							0x02							
			if (comp3Constr.equals(BorderLayout.WEST))
				flags = 0x02;
		}
		else if (comp2Constr.equals(BorderLayout.EAST))
		{
			// Contents in the east means Tasks west with Groups center (0x05), or else Tasks
			// center with Groups west (0x03).
			if (comp3Constr.equals(BorderLayout.WEST))
				flags = 0x05;
			else
				flags = 0x03;
		}
		else if (comp2Constr.equals(BorderLayout.WEST))
		{
			// Contents in the west means Groups center with Tasks east (0x01), or else Tasks
			// center with Groups east (0x04).
			if (comp3Constr.equals(BorderLayout.EAST))
				flags = 0x01;
			else								// 2: West, 3: Center					
				flags = 0x04;
		}

		return flags;
	}

	public long getOrderAndView()
	{
		// Start with the panel order
		long flags = getPanelOrder();

		// Add the tasks info
		flags <<= 8;
		// Each view byte is filled after the previous bytes are shifted left by 8, so the order
		// ends in bits 24-27, tasks in 16-23, contents in 8-15 and groups in 0-7, the layout
		// setOrderAndView reads.
		flags |= (ivTasksView.getView());
		flags |= (ivTasksView.getSortedAs() << 3);

		// Add the objects (group content) info
		flags <<= 8;
		flags |= (ivGroupContentsView.getView());
		// A contents view sorted by a column above 0 stores sort value 1 (0x08) instead of its
		// getSortedAs result.
		if ((ivGroupContentsView instanceof TWGGroupContentsView) && (((TWGGroupContentsView)ivGroupContentsView).getSortColumn() > 0))
			flags |= 0x08;
		else
			flags |= (ivGroupContentsView.getSortedAs() << 3);

		// Add the groups info
		flags <<= 8;
		flags |= (ivGroupsView.getView());
		flags |= (ivGroupsView.getSortedAs() << 3);

		return flags;
	}

}
