/*
 * Lets the user choose which console tasks appear on a toolbar, and whether three fixed entries
 * are shown there. The constructor reads the stored and default task IDs from the controller's GUI
 * attributes. It fills a sorted "available" tree with every task not already selected, fills an
 * ordered "selected" tree, and builds the buttons, a popup menu and three checkboxes. Buttons,
 * menu items, double clicks and drag-and-drop all move IDs between the trees, and
 * availableTaskList and selectedTaskList are updated alongside the nodes. Nothing is stored until
 * an apply-changes dialog event writes the checkbox states, the ordered selection and its size
 * back to the GUI attributes.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGTaskTransferable;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * One object serves as dialog listener, action listener for every button and menu item, tree
 * listener for both trees, window attribute listener and help provider, so each handler below
 * tells its callers apart by action command string or event source.
 */
public class ToolbarAttributesPanel extends javax.swing.JPanel
        implements com.syrerio.uif.controls.UFDialogListener, ActionListener,
        com.syrerio.twg.guilibs.UFTreeListViewListener, WindowAttributeListener,
        com.syrerio.twg.guilibs.TWGDynamicHelp
{
/**
 * Order matters here: the task lists must be set before populatePanelWithInfo fills the trees, and
 * the trees, labels and checkboxes must exist before updateWithNewAttributes recolors them; the
 * window attribute listener is added last, and pCleanUp removes it again.
 */
public ToolbarAttributesPanel(TWGMainGUI controller) {
	super();
	// The vertical box stacks the titled content panel, then the reset button group, then glue
	// that takes any spare height.
	setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
	setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED),
                  new javax.swing.border.EmptyBorder(10, 10, 10, 10)));
	setAlignmentX(0.0f);

	ivController = controller;

	TWGMainGUIAttributes ga = ivController.getGUIAttributes();

	// defaultTasks feeds both the fallback below and the ResetToDefaults action.
	defaultTasks = ga.getDefaultToolbarTasks();

	// Slot 0 is the discovery checkbox, slot 1 the message browser and slot 2 user administration;
	// the same order is used for the stored flags and on apply.
	checkBoxSelections = new boolean[3];

	ivTasksInit = ga.getToolbarTasks();
	ivNonTasksInit = ga.getToolbarNonTasks();

	// fall back to the defaults if no tasks are stored and the task count is -1
	if (ivTasksInit.size() == 0 && ga.getToolbarTaskCount() == -1)
	{
		// Cloning gives ivTasksInit its own Vector, so later changes to the working lists never
		// reach defaultTasks.
		ivTasksInit = (Vector)defaultTasks.clone();
	}

	// selectedTaskList is the working copy that every move edits, while ivTasksInit stays as the
	// starting state that ResetToStart restores.
	selectedTaskList = (Vector)ivTasksInit.clone();

	// Copies the first three stored flags; the stored array must hold at least three entries or
	// this loop throws ArrayIndexOutOfBoundsException.
	for (int i = 0 ; i < 3 ; i++)
		checkBoxSelections[i] = ivNonTasksInit[i];

	String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName);
	contentPanel = new JPanel();
	contentPanel.setLayout(new GridBagLayout());

	GridBagConstraints gbc = new GridBagConstraints();

	titledBorder =  new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
          "ToolbarOptionsBorder"));

	titledBorder.setTitleFont(NLSUtilities.getBoldFont());
	contentPanel.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 10, 10, 10)));
	contentPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
			viewResourcesBundleName, viewResources,
			"ToolbarOptionsBorderAccessibleDesc"));

	JPanel workPanel = new JPanel(new BorderLayout());
	// A one-row, two-column grid gives the available and selected halves equal widths.
	ivSplitter = new JPanel(new GridLayout(1, 2));

	leftPanel = new JPanel();
	leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
	JPanel topLeftPanel = new JPanel(new BorderLayout());
	topLeftPanel.setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getGrayColor()));

	ivAvailableLabel = new ImageLabel(NLSUtilities.getNLSString(
			viewResourcesBundleName,	viewResources,
			"AvailableTasksLabel"), null);
	ivAvailableLabel.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"AvailableTasksLabelAccessibleDesc"));
	ivAvailableLabel.setHorizontalAlignment(SwingConstants.CENTER);
	ivAvailableLabel.setAlignmentX(0.5f);
	ivAvailableLabel.setFont(NLSUtilities.getBoldFont());
    topLeftPanel.add(ivAvailableLabel, BorderLayout.NORTH);

	ivAvailableTasks = new AvailableTasksTree();
	ivAvailableTasks.setAccessibleName(ivAvailableLabel.getText());
	ivAvailableTasks.setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"AvailableTasksTreeAccessibleDesc"));
	ivAvailableTasks.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
	ivAvailableTasks.setTreeCellRenderer(trRenderer);
	ivAvailableTasks.setLargeModel(true);
	// Only the available tree is sorted; the selected tree keeps insertion order because its child
	// order is the toolbar order that the move actions rely on.
	ivAvailableTasks.setAsSorted(UFTreeListView.SORT_ASCENDING);
    // Fixes the viewport height at 125 pixels and makes that the minimum too, so the list keeps a
    // usable height when the dialog shrinks.
    ivAvailableTasks.getViewport().setPreferredSize(new Dimension(ivAvailableTasks.getPreferredSize().width, 125));
    ivAvailableTasks.getViewport().setMinimumSize(ivAvailableTasks.getViewport().getPreferredSize());
	ivAvailableTasks.setAlignmentX(0.5f);
    topLeftPanel.add(ivAvailableTasks, BorderLayout.CENTER);

	leftPanel.add(topLeftPanel);
	rightPanel = new JPanel();
	rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.PAGE_AXIS));

	JPanel topRightPanel = new JPanel(new BorderLayout());
	// The matte border leaves out the left edge, so where the two halves meet only the left
	// panel's line border is drawn.
	topRightPanel.setBorder(BorderFactory.createMatteBorder(1,0,1,1, TWGConsoleColor.getGrayColor()));

	ivSelectedLabel = new ImageLabel(NLSUtilities.getNLSString(
			viewResourcesBundleName, viewResources,
			"SelectedTasksLabel"), null);
	ivSelectedLabel.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"SelectedTasksLabelAccessibleDesc"));
	ivSelectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
	ivSelectedLabel.setAlignmentX(0.5f);
	ivSelectedLabel.setFont(NLSUtilities.getBoldFont());
    topRightPanel.add(ivSelectedLabel, BorderLayout.NORTH);

	ivSelectedTasks = new SelectedTasksTree();
	ivSelectedTasks.setAccessibleName(ivSelectedLabel.getText());
	ivSelectedTasks.setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"SelectedTasksTreeAccessibleDesc"));
	ivSelectedTasks.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

	ivSelectedTasks.setTreeCellRenderer(trRenderer);
	ivSelectedTasks.setLargeModel(true);
	ivSelectedTasks.getViewport().setPreferredSize(new Dimension(ivSelectedTasks.getPreferredSize().width, 125));
    ivSelectedTasks.getViewport().setMinimumSize(ivSelectedTasks.getViewport().getPreferredSize());
	ivSelectedTasks.setAlignmentX(0.5f);
	topRightPanel.add(ivSelectedTasks, BorderLayout.CENTER);
	rightPanel.add(topRightPanel);


	// Arrow images are scaled to 15 by 15 pixels so the icon buttons stay close to the text
	// buttons' height.
	ImageIcon upIcon =
			(new ImageIcon(UFImageLoader.getImage(
				"/com/syrerio/twg/scheduler/images/uparrow.gif").getScaledInstance(15, 15, Image.SCALE_SMOOTH)));
	upIcon.setDescription(NLSUtilities.getNLSString(
			viewResourcesBundleName, viewResources,	"UpIcon"));

	upButton = new JButton(upIcon);
	upButton.getAccessibleContext().setAccessibleName(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"MoveTaskUpBtnAccessibleName"));
	upButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"MoveTaskUpAccessibleDesc"));
	upButton.setActionCommand("MoveUp");
	upButton.addActionListener(this);
	// The move, remove and select controls start disabled; the trees' setButtonState methods
	// enable them once rows are selected.
	upButton.setEnabled(false);


	ImageIcon downIcon =
			(new ImageIcon(UFImageLoader.getImage(
				"/com/syrerio/twg/scheduler/images/downarrow.gif").getScaledInstance(15, 15, Image.SCALE_SMOOTH)));
	downIcon.setDescription(NLSUtilities.getNLSString(
			viewResourcesBundleName, viewResources,
			"DownIcon"));

	downButton = new JButton(downIcon);
	downButton.getAccessibleContext().setAccessibleName(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"MoveTaskDownBtnAccessibleName"));
	downButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"MoveTaskDownAccessibleDesc"));
	downButton.setActionCommand("MoveDown");
	downButton.addActionListener(this);
	downButton.setEnabled(false);

      removeButton = new JButton( NLSUtilities.getNLSString(
	                                          viewResourcesBundleName, viewResources,
                                                  "ToolbarRemoveButton"));
	removeButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"ToolbarRemoveBtnAccessibleDesc"));
	removeButton.setActionCommand("Remove");
	removeButton.addActionListener(this);
	removeButton.setEnabled(false);

	selectButton = new JButton(NLSUtilities.getNLSString(
			viewResourcesBundleName, viewResources,
			"ToolbarSelectButton"));
	selectButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"ToolbarSelectBtnAccessibleDesc"));
	selectButton.setActionCommand("Select");
	selectButton.addActionListener(this);
	selectButton.setEnabled(false);

	JButton leftButtons[] = new JButton[1];
	leftButtons[0] = selectButton;

	leftButtonPanel = new JPanel();

        UFButton.setButtonSizesEqual(leftButtons);
	
	leftButtonPanel.add(selectButton);
	leftButtonPanel.setAlignmentX(0.5f);
    leftButtonPanel.setMinimumSize(leftButtonPanel.getPreferredSize());
    leftButtonPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

    // The three right-hand buttons are sized equally so the up, down and remove buttons line up as
    // a row.
    JButton rightButtons[] = null;

    rightButtons = new JButton[3];
    rightButtons[0] = upButton;
    rightButtons[1] = downButton;
    rightButtons[2] = removeButton;

    rightButtonPanel = new JPanel();

    UFButton.setButtonSizesEqual(rightButtons);

    rightButtonPanel.add(upButton);
    rightButtonPanel.add(downButton);
    rightButtonPanel.add(removeButton);
    rightButtonPanel.setAlignmentX(0.5f);
    rightButtonPanel.setMinimumSize(rightButtonPanel.getPreferredSize());
    rightButtonPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

	leftPanel.add(leftButtonPanel);
	rightPanel.add(rightButtonPanel);

    // When the three right-hand buttons need more width than the right half, both halves get that
    // width so the grid stays even; for example, buttons needing 260 pixels in a 200-pixel panel
    // make both halves 260 wide.
    if(rightButtonPanel.getPreferredSize().width > rightPanel.getPreferredSize().width)
    {
        rightPanel.setPreferredSize(new Dimension(rightButtonPanel.getPreferredSize().width,
                rightPanel.getPreferredSize().height));
        rightPanel.setMinimumSize(rightPanel.getPreferredSize());
        leftPanel.setPreferredSize(rightPanel.getPreferredSize());
        leftPanel.setMinimumSize(rightPanel.getPreferredSize());
    }

	leftPanel.setAlignmentX(0.5f);
	rightPanel.setAlignmentX(0.5f);
	ivSplitter.add(leftPanel);
	ivSplitter.add(rightPanel);

	workPanel.add(ivSplitter, BorderLayout.CENTER);

	// The popup is shown only over the selected tree; its items reuse the MoveUp and MoveDown
	// commands so actionPerformed treats them like the arrow buttons.
	popupMenu = new JPopupMenu();
	moveUpMI = new JMenuItem(NLSUtilities.getNLSString(
			viewResourcesBundleName, viewResources,
			"MoveTaskUp"));
	moveUpMI.setActionCommand("MoveUp");
	moveUpMI.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"MoveTaskUpAccessibleDesc"));
	moveUpMI.addActionListener(this);
	moveDownMI = new JMenuItem(NLSUtilities.getNLSString(
			viewResourcesBundleName, viewResources,
			"MoveTaskDown"));
	moveDownMI.setActionCommand("MoveDown");
	moveDownMI.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"MoveTaskDownAccessibleDesc"));
	moveDownMI.addActionListener(this);
	popupMenu.add(moveUpMI);
	popupMenu.add(moveDownMI);

	ivAvailableTasks.addTreeListViewListener(this);
	ivSelectedTasks.addTreeListViewListener(this);

	checkboxPanel = new JPanel();
	checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.PAGE_AXIS));

	// The icon paths are URL strings because they go into an HTML img tag; the small images are
	// the default.
	String discoveryIconPath = discImageSmURL.toString();
	String msgBrowsrIconPath = msgBrImageSmURL.toString();
	String userAdminIconPath = usrAdImageSmURL.toString();

	// check for large fonts
	if (useLargeIcons()) 
	{
	    discoveryIconPath = discImageLgURL.toString();
	    msgBrowsrIconPath = msgBrImageLgURL.toString();
	    userAdminIconPath = usrAdImageLgURL.toString();
	}

  	discoveryCheckbox = new javax.swing.JCheckBox();
	discCBText = NLSUtilities.getNLSString(
                                          viewResourcesBundleName, viewResources,
                                          "TWGDiscoveryMenu");
	discoveryCheckbox.getAccessibleContext().setAccessibleName(discCBText); 
	discoveryCheckbox.getAccessibleContext().setAccessibleDescription(
									NLSUtilities.getNLSString(
										viewResourcesBundleName, viewResources,
										"DiscoveryCheckboxAccessibleDesc"));
	// The visible text is an HTML table holding the icon and label, which is why the plain label
	// was set as the accessible name above.
	discoveryCheckbox.setText(getFancyCheckboxString(discoveryIconPath,
                          discCBText));

	msgBrowserCheckbox = new javax.swing.JCheckBox();
	msgBrCBText = NLSUtilities.getNLSString(
                                          viewResourcesBundleName, viewResources,
                                          "MessageBrowserTitle");
	msgBrowserCheckbox.getAccessibleContext().setAccessibleName(msgBrCBText);
	msgBrowserCheckbox.getAccessibleContext().setAccessibleDescription(
								NLSUtilities.getNLSString(
										viewResourcesBundleName, viewResources,
										"MsgBrowserCheckboxAccessibleDesc"));
	msgBrowserCheckbox.setText(getFancyCheckboxString(msgBrowsrIconPath,
                          msgBrCBText));

	userAdminCheckbox = new javax.swing.JCheckBox();
	usrAdCBText = NLSUtilities.getNLSString(
                                          viewResourcesBundleName, viewResources,
                                          "TWGUserAdminTitle");
	userAdminCheckbox.getAccessibleContext().setAccessibleName(usrAdCBText);
	userAdminCheckbox.getAccessibleContext().setAccessibleDescription(
									NLSUtilities.getNLSString(
										viewResourcesBundleName, viewResources,
										"UserAdminCheckboxAccessibleDesc"));
	userAdminCheckbox.setText(getFancyCheckboxString(userAdminIconPath,
												usrAdCBText));

	discoveryCheckbox.setIconTextGap(10);
	msgBrowserCheckbox.setIconTextGap(10);
	userAdminCheckbox.setIconTextGap(10);

	discoveryCheckbox.setAlignmentX(0.0f);
	msgBrowserCheckbox.setAlignmentX(0.0f);
	userAdminCheckbox.setAlignmentX(0.0f);

	// Initial checkbox states come from the stored flags copied earlier.
	discoveryCheckbox.setSelected(checkBoxSelections[0]);
	msgBrowserCheckbox.setSelected(checkBoxSelections[1]);
	userAdminCheckbox.setSelected(checkBoxSelections[2]);

	checkboxPanel.add(discoveryCheckbox);
	checkboxPanel.add(msgBrowserCheckbox);
	checkboxPanel.add(userAdminCheckbox);

	// Row 0 holds the two trees and takes all extra space in both directions; row 1 holds the
	// checkboxes at their natural size, anchored bottom-left with 15 pixels above and 10 to the
	// left.
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.ipadx = 0;
	gbc.ipady = 0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.FIRST_LINE_START;
	gbc.weightx = 1;
	gbc.weighty = 1;
	contentPanel.add(workPanel, gbc);

	gbc.gridy = 1;
	gbc.gridx = 0;
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.6;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(15, 10, 0, 0);
	gbc.anchor = GridBagConstraints.LAST_LINE_START;

      contentPanel.add(checkboxPanel, gbc);

      // Runs only after both trees exist and selectedTaskList is set, since it reads the list and
      // adds nodes to both trees.
      populatePanelWithInfo();

	add(contentPanel);

      // Leading horizontal glue pushes the reset and defaults buttons to the right edge of the
      // group.
      btnGroup = new TWGButtonGroup(0);
      btnGroup.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
      btnGroup.add(Box.createHorizontalGlue());
      resetButton = new UFButton(NLSUtilities.getNLSString(
                              viewResourcesBundleName, viewResources,
                              "ResetToStartButton"), true);
	resetButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"ResetToStartButtonAccessibleDesc"));
	resetButton.addActionListener(this);
	resetButton.setActionCommand("ResetToStart");

      btnGroup.add(resetButton);
      btnGroup.add(Box.createHorizontalStrut(10));

      defaultsButton = new UFButton(NLSUtilities.getNLSString(
                              viewResourcesBundleName, viewResources,
                              "ResetToDefaultsButton"), true);
	defaultsButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"ResetToDefaultsButtonAccessibleDesc"));
	defaultsButton.addActionListener(this);

	defaultsButton.setActionCommand("ResetToDefaults");
      btnGroup.add(defaultsButton);

      add(btnGroup);
      add(Box.createVerticalGlue());

	// Applies the current colors once; later changes arrive through windowAttributesChanged.
	updateWithNewAttributes(ivController.getWindowAttributes());

	ivController.addWindowAttributeChangeListener(this);
}


/**
 * Swing renders button text that starts with html as HTML, so a small table places the image next
 * to the label. For example, path p and text T give html, table, a cell with img src p, an empty
 * cell of width 3 as a spacer, then a cell with T.
 */
private String getFancyCheckboxString( String iconPath, String text )
{

	String checkboxString = new StringBuffer()
		.append( "<html><table cellpadding=0><tr><td><img src=\"" )
		.append( iconPath )
		.append( "\"></td><td width=" )
		    .append( 3 )
		.append( "><td>" )
		.append( text )
		.append( "</td></tr></table></html>" )
		.toString();

	return checkboxString;
}

/**
 * Measures the plain font's line height with a throwaway label: a height of 32 returns true and
 * selects the 24-pixel images and image index 0 in addTaskNodes, while 30 or less returns false
 * and keeps the 16-pixel images.
 */
private boolean useLargeIcons() 
{
	FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());

	if ( fm.getHeight() > 30 )
	    return true;

	return false;   
}

/**
 * Rebuilds the checkbox HTML so the icon size follows the current font whenever the look and feel
 * is refreshed.
 */
public void updateUI()
{
	// updateUI may run before the checkboxes have been created
	if ( userAdminCheckbox == null ||
	     msgBrowserCheckbox == null ||
	     discoveryCheckbox  == null )
	{
	} else {

		// check for large fonts
		if ( useLargeIcons() ) {
			userAdminCheckbox.setText( getFancyCheckboxString(
				usrAdImageLgURL.toString(), usrAdCBText) );
			msgBrowserCheckbox.setText( getFancyCheckboxString(
				msgBrImageLgURL.toString(), msgBrCBText) );
			discoveryCheckbox.setText( getFancyCheckboxString(
				discImageLgURL.toString(), discCBText) );
		} else {
			userAdminCheckbox.setText( getFancyCheckboxString(
				usrAdImageSmURL.toString(), usrAdCBText) );
			msgBrowserCheckbox.setText( getFancyCheckboxString(
				msgBrImageSmURL.toString(), msgBrCBText) );
			discoveryCheckbox.setText( getFancyCheckboxString(
				discImageSmURL.toString(), discCBText) );
		}
	}

	// The superclass update always runs, including when the checkboxes are still null.
	super.updateUI();
}

/**
 * Rebuilds availableTaskList from scratch as every known task whose ID is not in selectedTaskList,
 * then adds nodes to both trees. For example, tasks 1, 2 and 3 with selection [2] give the
 * available set {1, 3}. Callers that rebuild must clear both trees first, because populateTrees
 * only adds.
 */
private void populatePanelWithInfo() {

	availableTaskList = new LongValueSet();

	List taskList = RecursiveTaskUtilities.getTaskList();
	Iterator it = taskList.iterator();

	while ( it.hasNext() ) {
		TWGConTask conTask = ((RecursiveTaskUtilities.SortableTask)it.next()).getConTask();
		// selectedTaskList holds Long objects and Vector.contains compares with equals, so the
		// primitive ID is wrapped before the lookup.
		if ( selectedTaskList.contains(new Long(conTask.ObjectID())) == false )
			availableTaskList.InsertValue(conTask.ObjectID());
	}

	populateTrees();
}

/**
 * Adds nodes for both lists without clearing either tree; an empty or null list adds nothing, but
 * both trees are still refreshed.
 */
private void populateTrees() {
	// Load Available tasks
	if (availableTaskList != null && availableTaskList.Length() > 0) {
		Vector availVector = new Vector();

		for (int i = 0; i < availableTaskList.Length(); i++) {
			availVector.add(new Long(availableTaskList.GetValue(i)));
		}

		addTaskNodes(ivAvailableTasks, availVector);
	}

	// Load Current tasks
	if (selectedTaskList != null && selectedTaskList.size() > 0)
		addTaskNodes(ivSelectedTasks, selectedTaskList);

	ivAvailableTasks.refresh();
	ivSelectedTasks.refresh();
}

/**
 * Notifies this component that it no longer has a parent component.
 */
public void removeNotify() {
	// Cleanup runs before the superclass is notified; afterwards most fields of this panel are
	// null.
	pCleanUp();
	super.removeNotify();
}

/**
 * Clean up.
 */
private void pCleanUp() {
	// Detaches every listener added in the constructor, so the controller, trees, buttons and menu
	// items no longer refer back to this panel.
	ivController.removeWindowAttributeChangeListener(this);

	ivAvailableTasks.removeTreeListViewListener(this);
	ivSelectedTasks.removeTreeListViewListener(this);

	upButton.removeActionListener(this);
	downButton.removeActionListener(this);
	selectButton.removeActionListener(this);
	removeButton.removeActionListener(this);
	moveUpMI.removeActionListener(this);
	moveDownMI.removeActionListener(this);
	defaultsButton.removeActionListener(this);
      resetButton.removeActionListener(this);

	removeAll();

	// Release components.
	leftPanel.removeAll();
	leftPanel = null;

	rightPanel.removeAll();
	rightPanel = null;

	contentPanel.removeAll();
	contentPanel = null;

      btnGroup.removeAll();
      btnGroup = null;

	// Nodes are removed before each tree's own cleanup is called and before its reference is
	// dropped.
	ivAvailableTasks.removeAllNodes(ivAvailableTasks.getRoot());
	ivAvailableTasks.pCleanUp();
	ivAvailableTasks = null;

	ivSelectedTasks.removeAllNodes(ivSelectedTasks.getRoot());
	ivSelectedTasks.pCleanUp();
	ivSelectedTasks = null;

      defaultsButton = null;
      resetButton = null;
	titledBorder = null;
      ivSplitter = null;

	ivController = null;
	defaultTasks = null;
	ivTasksInit = null;

	availableTaskList = null;
	selectedTaskList = null;
}

public void windowAttributesChanged(WindowAttributeEvent event) {

   // Recolors with the attributes carried by the event rather than reading them from the
   // controller.
   updateWithNewAttributes(event.getWindowAttributes());

}

/**
 * Passes the two header labels and the panels and checkboxes to recolor to applyColors with an
 * empty console array, then revalidates and repaints so the new colors show at once.
 */
public void updateWithNewAttributes(WindowAttributes wa) {
	ImageLabel[] ivLabels = {ivAvailableLabel, ivSelectedLabel};
	JComponent[] consoles = { };

	JComponent[] panelsToChange = {	this, contentPanel, leftButtonPanel,
					rightButtonPanel, checkboxPanel,
					discoveryCheckbox, userAdminCheckbox, msgBrowserCheckbox,
                                         btnGroup};

	wa.applyColors(consoles, ivLabels, panelsToChange);

	invalidate();
	validate();
	repaint();
}

/**
 * Handles the button and popup menu actions.
 */
public void actionPerformed(ActionEvent evt) {
      // Buttons and popup items that share a command string run the same branch; the source is
      // checked only to decide where focus goes after a move.
      String actionCommand = evt.getActionCommand();

      // Both branches restore the starting task list; when it was empty, all three checkboxes turn
      // on instead of taking the stored flags. Both trees are cleared because
      // populatePanelWithInfo only adds nodes.
      if (actionCommand.equals("ResetToStart")) {

		if (ivTasksInit.size() > 0) {
            selectedTaskList = (Vector)ivTasksInit.clone();
			discoveryCheckbox.setSelected(ivNonTasksInit[0]);
			msgBrowserCheckbox.setSelected(ivNonTasksInit[1]);
			userAdminCheckbox.setSelected(ivNonTasksInit[2]);
		} else {
            selectedTaskList = (Vector)ivTasksInit.clone();
			discoveryCheckbox.setSelected(true);
			msgBrowserCheckbox.setSelected(true);
			userAdminCheckbox.setSelected(true);
		}

		ivSelectedTasks.removeAllNodes(ivSelectedTasks.getRoot());
		ivAvailableTasks.removeAllNodes(ivAvailableTasks.getRoot());

		populatePanelWithInfo();

      } else if (actionCommand.equals("ResetToDefaults")) {
              // Restores the default task list with all three checkboxes on, then rebuilds both
              // trees the same way as ResetToStart.
              selectedTaskList = (Vector)defaultTasks.clone();
		ivSelectedTasks.removeAllNodes(ivSelectedTasks.getRoot());
		ivAvailableTasks.removeAllNodes(ivAvailableTasks.getRoot());

		discoveryCheckbox.setSelected(true);
		msgBrowserCheckbox.setSelected(true);
		userAdminCheckbox.setSelected(true);

		populatePanelWithInfo();

	} else if (actionCommand.equals("MoveUp") ||
		actionCommand.equals("MoveDown")) {

		// A move acts only when exactly one node is selected; with none or several, nothing
		// happens.
		DefaultMutableTreeNode selNodes[] = ivSelectedTasks.getSelectedNodes();

		if (selNodes.length == 1) {
			if (actionCommand.equals("MoveUp")) {
				// The selection row is used as the node's index among the root's children, so the
				// selected tree is treated as a flat list.
				int selIndex = ivSelectedTasks.getSelectionRows()[0];

				if (selIndex != 0) {

					DefaultMutableTreeNode temp =
						selNodes[0];

					if (temp instanceof TriPanelObject) {
						long selToid = ((TriPanelObject)temp).getObjectID();

						Long selToidWrap = new Long(selToid);
						// The list positions are looked up by ID because selectedTaskList may hold
						// IDs that addTaskNodes gave no row, so row and list index can differ.
						int selToidIndex = selectedTaskList.indexOf(selToidWrap);
						// Swaps the selected ID with the ID shown in the row above it; IDs that
						// have no row keep their positions. For example, with [A, B, C] and B
						// selected, B and A trade places, giving [B, A, C].
						Long tempToidWrap = new Long(((TriPanelObject)ivSelectedTasks.getRoot().getChildAt(selIndex - 1)).getObjectID());
						int tempToidIndex = selectedTaskList.indexOf(tempToidWrap);

						selectedTaskList.set(tempToidIndex, selToidWrap);
						selectedTaskList.set(selToidIndex, tempToidWrap);

						if (selIndex != 0) {
							// DefaultMutableTreeNode.insert detaches the node from its current
							// parent first, so children [A, B, C] with B at 1 inserted at 0 become
							// [B, A, C]; nodeStructureChanged then makes the view redraw.
							ivSelectedTasks.getRoot().insert(temp, selIndex - 1);
							ivSelectedTasks.getModel().nodeStructureChanged(ivSelectedTasks.getRoot());
							ivSelectedTasks.setSelectionRow(selIndex - 1);
							ivSelectedTasks.scrollRowToVisible(selIndex - 1);
						}

						// After a menu move, focus returns to the tree; after a button move it
						// stays on a move button that is still enabled, trying this direction
						// first.
						if (evt.getSource() instanceof JMenuItem) {
							ivSelectedTasks.requestFocus();
						} else {
							if (upButton.isEnabled()) {
								upButton.requestFocus();
							} else {
								if (downButton.isEnabled()) {
									downButton.requestFocus();
								}
							}
						}
					}
				}
			} else if (actionCommand.equals("MoveDown")) {

				int selIndex = ivSelectedTasks.getSelectionRows()[0];

				// No move happens when the last row is selected.
				if (selIndex != (ivSelectedTasks.getNodeCount() - 1)) {

					DefaultMutableTreeNode temp =
						selNodes[0];

					if (temp instanceof TriPanelObject) {
						long selToid = ((TriPanelObject)temp).getObjectID();

						Long selToidWrap = new Long(selToid);
						int selToidIndex = selectedTaskList.indexOf(selToidWrap);
						// Mirror of the move-up swap. For example, with [A, B, C] and B selected,
						// B and C trade places, giving [A, C, B].
						Long tempToidWrap = new Long(((TriPanelObject)ivSelectedTasks.getRoot().getChildAt(selIndex + 1)).getObjectID());
						int tempToidIndex = selectedTaskList.indexOf(tempToidWrap);

						selectedTaskList.set(tempToidIndex, selToidWrap);
						selectedTaskList.set(selToidIndex, tempToidWrap);

						if (selIndex < (ivSelectedTasks.getNodeCount() - 1)) {
							// Because insert first detaches the node, children [A, B, C] with B at
							// 1 become [A, C] and then [A, C, B] after inserting at 2.
							ivSelectedTasks.getRoot().insert(temp, selIndex + 1);
							ivSelectedTasks.getModel().nodeStructureChanged(ivSelectedTasks.getRoot());

							ivSelectedTasks.setSelectionRow(selIndex + 1);
							ivSelectedTasks.scrollRowToVisible(selIndex + 1);
						}
						if (evt.getSource() instanceof JMenuItem) {
							ivSelectedTasks.requestFocus();
						} else {
							if (downButton.isEnabled()) {
								downButton.requestFocus();
							} else {
								if (upButton.isEnabled()) {
									upButton.requestFocus();
								}
							}
						}
					}
				}
			}
		}
	} else if (actionCommand.equals("Select"))
	{
		// Moves every selected available node that is a TriPanelObject; the ID leaves
		// availableTaskList and the available tree together.
		DefaultMutableTreeNode nodes[] = ivAvailableTasks.getSelectedNodes();

		LongValueSet newSet = new LongValueSet();

		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i] instanceof TriPanelObject)
			{
				long toid = ((TriPanelObject)nodes[i]).getObjectID();
				newSet.InsertValue(toid);

				availableTaskList.RemoveValue(toid);
				ivAvailableTasks.removeNode(ivAvailableTasks.getRoot(), nodes[i]);
			}
		}

		Vector newVector = new Vector();

		// The new IDs are appended to the end of selectedTaskList, in the order the set returns
		// them, so they land at the end of the toolbar.
		for (int i = 0; i < newSet.Length(); i++) {
			newVector.add(new Long(newSet.GetValue(i)));
			selectedTaskList.add(new Long(newSet.GetValue(i)));
		}


		addTaskNodes(ivSelectedTasks, newVector);
		ivAvailableTasks.refresh();
		ivSelectedTasks.refresh();

		// The structure change is announced before the selection is set, so the new rows exist
		// when they are selected.
		ivSelectedTasks.getModel().nodeStructureChanged(ivSelectedTasks.getRoot());

	    // Selects the last rows, one per selected node; for example, 5 rows after adding 2 gives
	    // rows 4 and 3.
	    int indices[] = new int[nodes.length];

		for (int i = 0; i < indices.length; i++) {
            indices[i] = ivSelectedTasks.getNodeCount() - 1 - i;
		}

		ivSelectedTasks.setSelectionRows(indices);

		ivSelectedTasks.scrollRowToVisible(ivSelectedTasks.getRoot().getChildCount() - 1);

		ivSelectedTasks.requestFocus();
	} else if (actionCommand.equals("Remove"))
	{
		// Reverse of Select: each selected task leaves selectedTaskList and its tree, then returns
		// to the available set and the sorted available tree.
		DefaultMutableTreeNode nodes[] = ivSelectedTasks.getSelectedNodes();

		LongValueSet newSet = new LongValueSet();

		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] instanceof TriPanelObject) {
				long toid = ((TriPanelObject)nodes[i]).getObjectID();
				newSet.InsertValue(toid);

				selectedTaskList.remove(new Long(toid));
				ivSelectedTasks.removeNode(ivSelectedTasks.getRoot(), nodes[i]);
			}
		}

		// The removed IDs go back into availableTaskList before their nodes are added, so the set
		// and the tree change together.
		availableTaskList.InsertSet(newSet);

		Vector newVector = new Vector();

		for (int i = 0; i < newSet.Length(); i++) {
			newVector.add(new Long(newSet.GetValue(i)));
		}

		addTaskNodes(ivAvailableTasks, newVector);
		ivAvailableTasks.refresh();
		ivSelectedTasks.refresh();

	}
}

/**
 * Only the apply-changes event stores anything; other dialog event types leave the attributes
 * untouched.
 */
public void dialogEvent(UFDialogEvent evt) {
   if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES) {
      boolean nonTasks[] = { discoveryCheckbox.isSelected(),
                             msgBrowserCheckbox.isSelected(),
                             userAdminCheckbox.isSelected()};
      ivController.getGUIAttributes().setToolbarNonTasks(nonTasks);
      ivController.getGUIAttributes().setToolbarTasks(selectedTaskList);
      // The count is stored as the list size, so an emptied selection is saved with count 0 rather
      // than -1, and the constructor's fallback to the defaults does not apply the next time.
      ivController.getGUIAttributes().setToolbarTaskCount(
		selectedTaskList.size());

      // With the attributes updated, asks RecursiveTaskMenuButton to put the tasks on the toolbar.
      RecursiveTaskMenuButton.addTasksToToolbar(true);
   }
}

//===================== Start TWGDynamicHelp Implementation ===================

    /** No help topics mapping is provided for this panel.
      */
    public String getHelpTopicsMapping()
    {
        return null;
    }

    /** Return a single topic ID for the primary panel in this dialog.
      */
    public String getHelpTopicID()
    {
        return "GUIConsole.toolbarPrefs";
    }

//===================== End TWGDynamicHelp Implementation ===================

    /** The preferred size of this panel is its minimum size.
      */
    public Dimension getPreferredSize() {
        // Reporting the minimum size as the preferred size keeps layouts that use preferred sizes
        // from giving this panel extra room.
        return getMinimumSize();
    }

//===================== Start UFTreeListView Implementation ===================

    public void ufTreeListViewEvent(UFTreeListViewEvent evt)
    {
		// evt.getTopic() is the item under the event for select and popup events, and the drag
		// information for drop events.
		Object     evtObject;

		evtObject = evt.getTopic();

		switch ((int)evt.getType())
		{
			// A selection only updates the buttons that belong to the tree that fired it.
			case UFTreeListViewEvent.TLVE_SELECT_ITEM: // mouse pressed
				if (evtObject != null) {
					if (evt.getSource() == ivAvailableTasks) {
						ivAvailableTasks.setButtonState();
					} else {
						ivSelectedTasks.setButtonState();
					}
				}
				break;
			// The popup is shown only for an item in the selected tree, at the event's point in
			// that tree's coordinates.
			case UFTreeListViewEvent.TLVE_POPUP_ITEM: // popup menu requested
				if (evtObject != null) {
					if (evt.getSource() == ivSelectedTasks) {
						popupMenu.show(ivSelectedTasks, evt.getPoint().x, evt.getPoint().y);
					}
				}
				break;
			case UFTreeListViewEvent.TLVE_OPEN_ITEM: // double click moves the selected tasks to the other tree
				if (evt.getSource() == ivAvailableTasks) {

					DefaultMutableTreeNode nodes[] = ivAvailableTasks.getSelectedNodes();

					// Does the same work as Select but without selecting or scrolling to the new
					// rows; the IDs are appended to selectedTaskList after their nodes are added.
					if (nodes != null) {

						LongValueSet newSet = new LongValueSet();

						for (int i = 0; i < nodes.length; i++)
						{
							if (nodes[i] instanceof TriPanelObject)
							{
								long toid = ((TriPanelObject)nodes[i]).getObjectID();
								newSet.InsertValue(toid);

								availableTaskList.RemoveValue(toid);
								ivAvailableTasks.removeNode(ivAvailableTasks.getRoot(), nodes[i]);
							}
						}


						Vector newVector = new Vector();

						for (int i = 0; i < newSet.Length(); i++) {
							newVector.add(new Long(newSet.GetValue(i)));
						}

						addTaskNodes(ivSelectedTasks, newVector);

						selectedTaskList.addAll(newVector);
					}
				} else {
					if (evt.getSource() == ivSelectedTasks) {

						// Reverse of the branch above: each double-clicked selected task is moved
						// back to the available tree and set.
						DefaultMutableTreeNode nodes[] = ivSelectedTasks.getSelectedNodes();

						if (nodes != null) {
							LongValueSet newSet = new LongValueSet();

							for (int i = 0; i < nodes.length; i++) {
								if (nodes[i] instanceof TriPanelObject) {
									long toid = ((TriPanelObject)nodes[i]).getObjectID();
									newSet.InsertValue(toid);

									selectedTaskList.remove(new Long(toid));
									ivSelectedTasks.removeNode(ivSelectedTasks.getRoot(), nodes[i]);
								}
							}

							Vector newVector = new Vector();

							for (int i = 0; i < newSet.Length(); i++) {
								newVector.add(new Long(newSet.GetValue(i)));
							}

							addTaskNodes(ivAvailableTasks, newVector);

							availableTaskList.InsertSet(newSet);
						}
					}
				}

				// Both trees are refreshed after a double click, whichever tree it came from.
				ivAvailableTasks.refresh();
				ivSelectedTasks.refresh();

				break;
			// With no rows selected, the tree's setButtonState disables the buttons that need a
			// selection.
			case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED:
				if (evt.getSource() == ivAvailableTasks) {
					ivAvailableTasks.setButtonState();
				} else {
					ivSelectedTasks.setButtonState();
				}
				break;
			case UFTreeListViewEvent.TLVE_DESELECT_ITEM:
				if (evt.getSource() == ivSelectedTasks) {
					ivSelectedTasks.setButtonState();
				} else {
					ivAvailableTasks.setButtonState();
				}
				break;
			// A drop's topic is the shared drag information, whose data object is the ID set built
			// by the source tree's startDrag.
			case UFTreeListViewEvent.TLVE_DROP_OCCURRED: // tasks dropped onto a tree

				if (evt.getSource() == ivSelectedTasks) {
					if (evtObject != null) {
						LongValueSet sourceIDs =
							(LongValueSet)((TWGDragInfo)evtObject).dataObject;

						Vector sourceIDVector = new Vector();

						for (int i = 0; i < sourceIDs.Length(); i++) {
							sourceIDVector.add(new Long(sourceIDs.GetValue(i)));
							selectedTaskList.add(new Long(sourceIDs.GetValue(i)));
						}

						addTaskNodes(ivSelectedTasks, sourceIDVector);
						// The drop carries only IDs, so removeTaskNodes searches the source tree
						// for the matching nodes.
						removeTaskNodes(ivAvailableTasks, sourceIDVector);

						for (int i = 0; i < sourceIDs.Length(); i++) {
							availableTaskList.RemoveValue(sourceIDs.GetValue(i));
						}

						ivAvailableTasks.refresh();
						ivSelectedTasks.refresh();

						ivSelectedTasks.getModel().nodeStructureChanged(ivSelectedTasks.getRoot());

						// Selects the appended rows, one per dropped ID, counting back from the
						// last row.
						int indices[] = new int[sourceIDs.Length()];

						for (int i = 0; i < indices.length; i++) {
							indices[i] =
								ivSelectedTasks.getNodeCount() - 1 - i;
						}

						ivSelectedTasks.setSelectionRows(indices);

						ivSelectedTasks.scrollRowToVisible(ivSelectedTasks.getRoot().getChildCount() - 1);
					}
				} else
				if (evt.getSource() == ivAvailableTasks) {
					if (evtObject != null) {
						LongValueSet sourceIDs =
							(LongValueSet)((TWGDragInfo)evtObject).dataObject;

						// Dropped IDs are added to the available set first, then their nodes move
						// and the IDs leave selectedTaskList.
						availableTaskList.InsertSet(sourceIDs);

						Vector sourceIDVector = new Vector();

						for (int i = 0; i < sourceIDs.Length(); i++) {
							sourceIDVector.add(new Long(sourceIDs.GetValue(i)));
						}

						addTaskNodes(ivAvailableTasks, sourceIDVector);
						removeTaskNodes(ivSelectedTasks, sourceIDVector);

						for (int i = 0; i < sourceIDs.Length(); i++) {
							selectedTaskList.remove(new Long(sourceIDs.GetValue(i)));
						}

						ivSelectedTasks.refresh();
						ivAvailableTasks.refresh();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Looks up each ID and adds a node only for a task that exists, is neither unrestricted nor
	 * hidden, has a non-empty name and has no parent. So an ID can stay in a list with no row,
	 * which is why the move actions look up list positions by ID. Image index 0 is used for large
	 * fonts and 2 otherwise, and the second argument follows the task's enabled state.
	 */
	private void addTaskNodes(UFTreeListView tree, Vector toids) {
		long toid = -1;

		for (int i = 0; i < toids.size(); i++) {
			toid = ((Long)toids.elementAt(i)).longValue();
			TWGConTask task = (TWGConTask)TWGConObject.FindObject(toid);

			if (task != null) {
				if (!task.isUnrestricted() && !task.isHidden() &&
					task.getName().length() > 0) {
					ImageIcon taskImageS = task.getImage
							((useLargeIcons()? 0 : 2), !task.isDisabled());
					TriPanelObject tpo = new TriPanelObject(toid, task.getName(), taskImageS);

					TWGConTask parent = task.getParent();

					if (parent == null) {
						tree.addNode(tree.getRoot(), tpo);
					}
				}
			}
		}
	}

	/**
	 * For each ID, walks the whole tree in preorder and removes the first node with that ID; IDs
	 * with no node are skipped, and the walk stops after a match.
	 */
	private void removeTaskNodes(UFTreeListView tree, Vector toids) {
		long toid = -1;

		for (int i = 0; i < toids.size(); i++)
		{
			toid = ((Long)toids.elementAt(i)).longValue();

			Enumeration e = tree.getRoot().preorderEnumeration();
			while (e.hasMoreElements())
			{
				Object treeObj = e.nextElement();
				if (treeObj instanceof TriPanelObject)
				{
					TriPanelObject tpo = (TriPanelObject)treeObj;
					if (tpo.getObjectID() == toid)
					{
						tree.removeNode(tree.getRoot(), tpo);
						break;
					}
				}
			}
		}
	}

//===================== Start Inner Class =====================================

    class AvailableTasksTree extends UFTreeListView
	{
		public AvailableTasksTree()
		{
			super(1, 2);
		}

		/**
		 * Select is enabled whenever at least one available row is selected.
		 */
		public void setButtonState()
		{
			int[] selRows = getSelectionRows();
			if (selRows != null && selRows.length > 0)
			{
				selectButton.setEnabled(true);
			}
			else
			{
				selectButton.setEnabled(false);
			}
		}

		protected boolean startDrag(TWGDragInfo dragInfo)
		{
			boolean                   brc = false;
			TriPanelObject            dragTPO;
			LongValueSet              taskIDs;

			// Dragging starts only over a node. The dragged IDs come from that node and the tree's
			// selection, tagged with data format DDF_TWG_TASK, which both trees use.
			dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);
			if (dragTPO != null)
			{
				// The set starts from the node under the drag origin and draws on this tree's
				// selection.
				taskIDs				 = TWGConsoleUtilities.getOIDSet(ivAvailableTasks, dragTPO );
				dragInfo.dragImage   = dragTPO.getImage();
				dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_TASK;
				dragInfo.dataObject  = taskIDs;
				dragInfo.imageOffset = new Point(8, 8);
				brc = true;
			}
			return brc;
		}

		/**
		 * Reads the IDs from the shared static drag information, so startDrag must have filled it
		 * before this is called.
		 */
		protected Transferable getTransferableObject(Component comp)
		{
			LongValueSet taskIDs = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
			return new TWGTaskTransferable( taskIDs );
		}

		protected boolean isValidDropTarget(Component comp, Object topic)
		{
			boolean brc = false;

			// accept only drops coming from the selected tasks tree
			if (    ( comp == this )  &&
				( TWGDragInfo.dragInfo.dragSource instanceof SelectedTasksTree ))
			{
				brc = true;
			}
			return brc;
		}
    }

//===================== Start Inner Class =====================================

    class SelectedTasksTree extends UFTreeListView
    {
	public SelectedTasksTree()
	{
		super(1, 2);
	}

        /**
         * Up is enabled unless the single selected row is first, down unless it is last, and the
         * popup items copy them; for example, with 4 rows and row 3 selected, up is on and down is
         * off. Remove needs only some selection, even several rows.
         */
        public void setButtonState()
		{
            int[] selRows = getSelectionRows();
            if (selRows != null && selRows.length == 1)
			{
				upButton.setEnabled(selRows[0] > 0);
				downButton.setEnabled(selRows[0] < getNodeCount() - 1);
				moveUpMI.setEnabled(upButton.isEnabled());
				moveDownMI.setEnabled(downButton.isEnabled());
			}
			else
			{
				upButton.setEnabled(false);
				downButton.setEnabled(false);
				moveUpMI.setEnabled(false);
				moveDownMI.setEnabled(false);
            }

			removeButton.setEnabled(selRows != null && selRows.length > 0);
		}

		/**
		 * Mirrors the available tree's startDrag, taking the dragged IDs from the selected tree.
		 */
		protected boolean startDrag(TWGDragInfo dragInfo)
		{
			boolean                   brc = false;
			TriPanelObject            dragTPO;
			LongValueSet              taskIDs;

			dragTPO = (TriPanelObject)overNode(dragInfo.dragOrigin, false);
			if (dragTPO != null)
			{
				taskIDs				 = TWGConsoleUtilities.getOIDSet(ivSelectedTasks, dragTPO );
				dragInfo.dragImage   = dragTPO.getImage();
				dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_TASK;
				dragInfo.dataObject  = taskIDs;
				dragInfo.imageOffset = new Point(8, 8);
				brc = true;
			}

			return brc;
		}

		protected Transferable getTransferableObject(Component comp)
		{
			LongValueSet oidSet = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
			return new TWGTaskTransferable( oidSet );
		}

		protected boolean isValidDropTarget(Component comp, Object topic)
		{
			boolean brc = false;

			// accept only drops coming from the available tasks tree
			if (    ( comp == this )  &&
				( TWGDragInfo.dragInfo.dragSource instanceof AvailableTasksTree ))
			{
				brc = true;
			}
			return brc;
		}
    }

//===================== Data Members ==========================================

    private final static URL msgBrImageSmURL   = ToolbarAttributesPanel.class.getResource( "/com/syrerio/twg/console/images/msgbrw16.gif" );
    /**
     * Each small/large pair is chosen by useLargeIcons; the URLs are resolved once, when the class
     * loads.
     */
    private final static URL msgBrImageLgURL   = ToolbarAttributesPanel.class.getResource( "/com/syrerio/twg/console/images/msgbrw24.gif" );

    private final static URL discImageSmURL   = ToolbarAttributesPanel.class.getResource( "/com/syrerio/twg/console/images/strtsy16.gif" );
    private final static URL discImageLgURL   = ToolbarAttributesPanel.class.getResource( "/com/syrerio/twg/console/images/strtsy24.gif" );

    private final static URL usrAdImageSmURL   = ToolbarAttributesPanel.class.getResource( "/com/syrerio/twg/console/images/usradm16.gif" );
    private final static URL usrAdImageLgURL   = ToolbarAttributesPanel.class.getResource( "/com/syrerio/twg/console/images/usradm24.gif" );

	  private AvailableTasksTree				ivAvailableTasks 		= null;
	  private SelectedTasksTree					ivSelectedTasks 		= null;
	  private ImageLabel					ivAvailableLabel 		= null;
	  private ImageLabel					ivSelectedLabel			= null;
	  private JButton						upButton 				= null;
	  private JButton						downButton 				= null;
	  private JButton						selectButton 			= null;
	  private JButton						removeButton 			= null;
	  private javax.swing.JCheckBox                                         discoveryCheckbox = null;
	  private javax.swing.JCheckBox  msgBrowserCheckbox = null;
	  private javax.swing.JCheckBox                                         userAdminCheckbox = null;
	  private javax.swing.JPanel                                            checkboxPanel     = null;
	  private JPanel 						contentPanel			= null;
	  private JPanel 						leftPanel				= null;
	  private JPanel 						rightPanel				= null;
	  private JPanel 						leftButtonPanel			= null;
	  private JPanel						rightButtonPanel		= null;
	  private JPopupMenu					popupMenu				= null;
	  private JMenuItem						moveUpMI				= null;
	  private JMenuItem						moveDownMI				= null;
	  private JPanel                        ivSplitter              = null;
	  private TitledBorder					titledBorder			= null;
	  private UFButton                      resetButton      = null;
	  private UFButton                      defaultsButton	    = null;
	  private TWGButtonGroup                btnGroup			= null;

	  private TWGMainGUI					ivController			= null;
	  /**
	   * Holds the IDs shown in the available tree; it is an unordered set, and the tree sorts them
	   * for display.
	   */
	  private LongValueSet					availableTaskList	    = null;
	  /**
	   * Holds the selected IDs as Long objects in toolbar order, matching the selected tree's
	   * child order for every task that has a row; it is saved on apply.
	   */
	  private Vector                        selectedTaskList        = null;
	  /**
	   * Holds the starting selection restored by ResetToStart; it is never edited after the
	   * constructor.
	   */
	  private Vector	      	            ivTasksInit             = null;
	  /**
	   * Holds the stored checkbox flags in discovery, message browser, user administration order;
	   * ResetToStart reads them again.
	   */
	  private boolean[]                     ivNonTasksInit          = null;
	  private Vector                        defaultTasks            = null;
	  private String discCBText = null;
	  private String msgBrCBText = null;
	  private String usrAdCBText = null;

	  /**
	   * Used only in the constructor to carry the initial checkbox states.
	   */
	  private boolean[] checkBoxSelections;
}
