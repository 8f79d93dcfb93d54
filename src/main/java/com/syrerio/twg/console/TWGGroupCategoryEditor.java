/*
 * A window for creating or editing a group category: its name and its member list. The left tree
 * shares the main console's groups view model; the right tree holds the members, and
 * selectedOidList mirrors the ids shown there. Members arrive from the left tree by the add
 * button, an open event or a drag and drop. Each of these paths validates the ids, adds nodes and
 * then merges the ids into selectedOidList, and it sets categoryModified. Saving sends an
 * asynchronous create command when catOid is -1 and a change command otherwise; CommandComplete
 * records the new id, and closeFrame detaches listeners and disposes the frame.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.ChangeGroupCategoryCmd;
import com.syrerio.twg.engine.CreateGroupCategoryCmd;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.EmptyDocumentListener;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFilterTransferable;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The frame is its own listener for buttons, tree events, add/remove events and command
 * completion, so all user actions funnel into the methods below.
 */
public class TWGGroupCategoryEditor extends UFFrame implements
		java.awt.event.ActionListener, CommandCompleteListener,
		com.syrerio.twg.guilibs.UFTreeListViewListener,
		com.syrerio.twg.guilibs.TWGAddRemoveListener, CancellableConsole {

	private JLabel catNameLabel = null;
	private JTextField catNameField = null;
	private ImageLabel availableLabel = null;
	private ImageLabel selectedLabel = null;
	private TWGButtonGroup buttonGroup = null;
	private TWGDialogPanel client = null;
	private TWGDialogPanel centerPanel = null;
	private TWGDialogPanel clientConsole = null;
	private TWGDialogPanel catNamePanel = null;
	private TWGDialogPanel membersPanel = null;
	private TWGPanel membersContentPanel = null;
	private TWGPanel availablePanel = null;
	private TWGPanel selectedPanel = null;
	private AvailableItemsTree availableItemsTree = null;
	private SelectedItemsTree selectedItemsTree = null;
	private TWGAddRemovePanel addRemovePanel = null;
	private UFButton okButton = null;
	private UFButton cancelButton = null;
	private UFButton helpButton = null;
	private TWGSplitPane splitPane = null;
	private TWGMainGUI ivMainGUI = null;
	/**
	 * Set by any edit to the name text, the member list or drops; it decides whether OK saves and
	 * whether closing asks for confirmation. It is reset only by doSaveContents.
	 */
	private boolean categoryModified = false;
	/**
	 * -1 means the category does not exist yet, which makes saveCategoryContents create rather
	 * than change it. CommandComplete replaces it with the id of a newly created category.
	 */
	private long catOid = -1;
	private long defaultOid = -1;
	/**
	 * Name of the edited category when the editor opened; it is copied into the name field before
	 * the change listener is attached.
	 */
	private String initCatName = null;
	private String helpTopicID = null;
	/**
	 * Stays null when a new category is being created; the change path of saveCategoryContents
	 * reads its user list.
	 */
	private TWGConGroupCategory editedCategory;
	/**
	 * Ids currently in the selected tree; addNodesToTree checks it to skip ids already present,
	 * and it is the member list sent when saving.
	 */
	private LongValueSet selectedOidList = null;

	/**
	 * Frame size used while the plain font height is 20 or less; the LARGE and XLARGE pairs below
	 * serve bigger fonts (see getFrameSize).
	 */
	private static final int INITIAL_WIDTH = 530;
	private static final int INITIAL_HEIGHT = 450;

	private static final int INITIAL_WIDTH_LARGE = 680;
	private static final int INITIAL_HEIGHT_LARGE = 580;

	private static final int INITIAL_WIDTH_XLARGE = 770;
	private static final int INITIAL_HEIGHT_XLARGE = 680;

	/**
	 * Store the name of the resource bundle to use when retrieving generally
	 * applicable resources from resource files
	 */
	private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

	/**
	 * Store the name of the resource bundle to use when retrieving text of
	 * resources specific to this editor
	 */
	private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";

	/**
	 * The resource bundle for general information. GeneralResourcesBundleName
	 */
	private ResourceBundle generalResources = null;

	/**
	 * The resource bundle for information specific to the view.
	 * viewResourcesBundleName
	 */
	private ResourceBundle viewResources = null;

	/**
	 * Opens the editor for a new category, since -1 is the "no category" id.
	 */
	public TWGGroupCategoryEditor(TWGMainGUI gui) {
		this(gui, -1);
	}

	/**
	 * For coid -1 the title and icon mark a new category; otherwise the object is looked up and,
	 * if it is a group category, its name, current image and title are taken from it.
	 */
	public TWGGroupCategoryEditor(TWGMainGUI gui, long coid) {
		super("");
		TWGConObject obj;
		ivMainGUI = gui;
		generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
				Locale.getDefault());
		viewResources = ResourceBundle.getBundle(viewResourcesBundleName,
				Locale.getDefault());
		if (coid == -1) {
			setIconImage(UFImageLoader.getImage("/com/syrerio/twg/engine/images/gpcato16.gif"));
			setTitle(NLSUtilities.getNLSString(viewResourcesBundleName,
					viewResources, "gceditor.title")
					+ " "
					+ NLSUtilities.getNLSString(viewResourcesBundleName,
							viewResources, "TWGTitleSeparator")
					+ " "
					+ NLSUtilities.getNLSString(viewResourcesBundleName,
							viewResources, "gceditor.newcategory"));
			selectedOidList = new LongValueSet();
		} else {
			catOid = coid;
			obj = TWGConObject.FindObject(coid);
			if (obj instanceof TWGConGroupCategory) {
				editedCategory = (TWGConGroupCategory) obj;
				initCatName = editedCategory.getName();
				setIconImage(editedCategory.getCurrentImage(0).getImage());
				setTitle(NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources, "gceditor.title")
						+ " "
						+ NLSUtilities.getNLSString(viewResourcesBundleName,
								viewResources, "TWGTitleSeparator")
						+ " " + initCatName);
			}
		}
		// pInit builds the trees, so the member list can be filled only after it.
		pInit();
		// A fresh empty set is needed here because addNodesToTree skips every id already in
		// selectedOidList; with the category's ids already present, none of them would reach the
		// tree. The set is made equal to the contents only after the nodes are added.
		selectedOidList = new LongValueSet();
		if (catOid != -1) {
			LongValueSet selSet = new LongValueSet(editedCategory
					.getCategoryContents());
			addNodesToTree((UFTreeListView) selectedItemsTree, selSet);
			selectedOidList.setEqual(selSet);
			selectedItemsTree.refresh();
		}
	}

	/**
	 * DO_NOTHING_ON_CLOSE leaves the close button without effect of its own, so the window goes
	 * away only when windowClosing's confirmation check calls closeFrame.
	 */
	private void pInit() {

		setResizable(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().removeAll();
		getContentPane().setLayout(new java.awt.BorderLayout());
		getRootPane().setBackground(TWGConsoleColor.getWindowColor());
		getContentPane().setBackground(TWGConsoleColor.getWindowColor());
		getLayeredPane().setBackground(TWGConsoleColor.getWindowColor());

		helpTopicID = "CategoryEditor.main";

		getContentPane().add(buildClient(), "Center");

		// The stored name is placed in the field before the document listener below exists, so
		// loading it does not mark the category as modified.
		if (catOid != -1) {
			catNameField.setText(initCatName);
		}

		// Any insert, removal or attribute change in the name text marks the category modified,
		// including edits that restore the original name.
		catNameField.getDocument().addDocumentListener(
				new DocumentListener() {
					public void insertUpdate(DocumentEvent e) {
						categoryModified = true;
					}

					public void removeUpdate(DocumentEvent e) {
						categoryModified = true;
					}

					public void changedUpdate(DocumentEvent e) {
						categoryModified = true;
					}

				});

		ivMainGUI.getHelpContext().addHelp(this.client,
				helpTopicID);
		// Sizes and centres the frame before it is managed.
		update();
		makeManaged();
	}

	/**
	 * Builds the panel tree: name row at the top; a bordered members area with the available and
	 * selected trees in a split pane and the add/remove bar under them; and OK, Cancel and Help
	 * buttons at the bottom. Most texts and accessible descriptions come from the view bundle, and
	 * the button texts from the general bundle.
	 */
	private TWGDialogPanel buildClient() {
		Font boldFont = NLSUtilities.getBoldFont();
		client = new TWGDialogPanel();
		client.setLayout(new BorderLayout());
		centerPanel = new TWGDialogPanel();
		clientConsole = new TWGDialogPanel();
		clientConsole.add(centerPanel, "Center");

		catNamePanel = new TWGDialogPanel();
		catNamePanel.setLayout(GridFlowLayout.getUsefulGridFlowLayout(
				1, 30));
		catNamePanel.addToInsets();
		catNamePanel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources, "gceditor.namepanelAccessibleDesc"));

		catNameLabel = new JLabel(NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources, "gceditor.namelabel"));
		catNameLabel.setFont(boldFont);
		catNameLabel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources, "gceditor.namefieldAccessibleDesc"));
		catNamePanel.add(catNameLabel);

		catNameField = new JTextField();
		catNameField.getAccessibleContext().setAccessibleName(
				catNameLabel.getText());
		catNameField.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources, "gceditor.namefieldAccessibleDesc"));
		catNamePanel.add(catNameField);

		centerPanel.add(catNamePanel, "North");

		membersPanel = new TWGDialogPanel();
		TitledBorder membersBorder = BorderFactory.createTitledBorder(NLSUtilities
				.getNLSString(viewResourcesBundleName, viewResources,
						"gceditor.membersborder"));
		membersBorder.setTitleFont(boldFont);
		membersPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 10, 10, 10), membersBorder));
		membersPanel.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(viewResourcesBundleName,
						viewResources, "gceditor.memberspanelAccessibleDesc"));

		membersPanel.setLayout(new BoxLayout(membersPanel, BoxLayout.Y_AXIS));
		membersPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		membersContentPanel = new TWGPanel();

		splitPane = new TWGSplitPane();
		availablePanel = new TWGPanel();
		availablePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		availablePanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

		availableLabel = new ImageLabel(NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources, "AvailableTreeLabel"),
				null);
		availableLabel.setHorizontalAlignment(SwingConstants.CENTER);
		availableLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		availableLabel.setFont(NLSUtilities.getBoldFont());

		availablePanel.add(availableLabel, BorderLayout.PAGE_START);

		availableItemsTree = new AvailableItemsTree();
		// The available tree reuses the model of the main console's groups view, so it shows the
		// same objects as that view rather than a copy built here.
		availableItemsTree.setModel(((TriPanelView) ((TWGMainGUI.getMainConsole())
				.getView())).getTriPanel().getGroupsView().getModel());
		availableItemsTree.setAccessibleName(NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"AvailableTreeAccessibleName"));
		availableItemsTree.setAccessibleDescription(NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"AvailableTreeAccessibleDesc"));
		availableItemsTree.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED));

		// One renderer instance serves both trees, so they draw nodes the same way.
		TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
		availableItemsTree.setTreeCellRenderer(trRenderer);
		availableItemsTree.setLargeModel(true);
		availableItemsTree.setAsSorted(UFTreeListView.SORT_ASCENDING);
		availableItemsTree.expandAll();
		availablePanel.add(availableItemsTree, BorderLayout.CENTER);

		splitPane.add(availablePanel, BorderLayout.WEST);
		selectedPanel = new TWGPanel();
		selectedPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		selectedPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		selectedLabel = new ImageLabel(NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources, "SelectedTreeLabel"),
				null);
		selectedLabel
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										viewResourcesBundleName,
										viewResources,
										"SelectedTreeLabelAccessibleDesc"));
		selectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		selectedLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		selectedLabel.setFont(NLSUtilities.getBoldFont());
		selectedPanel.add(selectedLabel, BorderLayout.PAGE_START);

		selectedItemsTree = new SelectedItemsTree();
		selectedItemsTree.setAccessibleName(NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"SelectedTreeAccessibleName"));
		selectedItemsTree.setAccessibleDescription(NLSUtilities.getNLSString(
				viewResourcesBundleName, viewResources,
				"SelectedTreeAccessibleDesc"));
		selectedItemsTree.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED));
		selectedItemsTree.setTreeCellRenderer(trRenderer);
		selectedItemsTree.setLargeModel(true);
		selectedItemsTree.setAsSorted(UFTreeListView.SORT_ASCENDING);
		selectedPanel.add(selectedItemsTree, BorderLayout.CENTER);

		splitPane.add(selectedPanel, BorderLayout.EAST);

		// Both trees report to this frame; ufTreeListViewEvent tells them apart by event source.
		availableItemsTree.addTreeListViewListener(this);
		selectedItemsTree.addTreeListViewListener(this);

		addRemovePanel = new TWGAddRemovePanel();
		addRemovePanel.setAddButtonAccessibleDescription(NLSUtilities
				.getNLSString(viewResourcesBundleName, viewResources,
						"AddBtnAccessibleDesc"));
		addRemovePanel.setRemoveButtonAccessibleDescription(NLSUtilities
				.getNLSString(viewResourcesBundleName, viewResources,
						"RemoveBtnAccessibleDesc"));
		addRemovePanel.addAddRemoveListener(this);
		// Both buttons start disabled; selection events in ufTreeListViewEvent enable them and the
		// no-items-selected event disables them again.
		addRemovePanel.setAddEnabled(false);
		addRemovePanel.setRemoveEnabled(false);

		membersContentPanel.add(splitPane, BorderLayout.CENTER);
		membersContentPanel.add(addRemovePanel, BorderLayout.PAGE_END);

		membersPanel.add(membersContentPanel);
		centerPanel.add(membersPanel, BorderLayout.CENTER);

		buttonGroup = new TWGButtonGroup(SwingConstants.HORIZONTAL);
		buttonGroup.setClassToImitate(JMenu.class);
		buttonGroup.setName("buttonGroup");
		buttonGroup.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonGroup.add(Box.createHorizontalGlue());

		okButton = new UFButton(NLSUtilities.getNLSString(
				generalResourcesBundleName, generalResources, "OKButton"), true);
		okButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(generalResourcesBundleName,
						generalResources, "OKButtonAccessibleDesc"));
		okButton.addActionListener(this);
		// The OK button is handed to an EmptyDocumentListener watching the name field's document.
		EmptyDocumentListener edl = new EmptyDocumentListener(okButton);
		edl.addDocument(catNameField.getDocument());
		buttonGroup.add(okButton);

		buttonGroup.add(Box.createHorizontalStrut(10));
		cancelButton = new UFButton(NLSUtilities.getNLSString(
				generalResourcesBundleName, generalResources, "CancelButton"),
				true);
		cancelButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(generalResourcesBundleName,
						generalResources, "CancelButtonAccessibleDesc"));
		cancelButton.addActionListener(this);
		buttonGroup.add(cancelButton);

		buttonGroup.add(Box.createHorizontalStrut(10));
		helpButton = new UFButton(NLSUtilities.getNLSString(
				generalResourcesBundleName, generalResources, "HelpButton"),
				true);
		helpButton.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(generalResourcesBundleName,
						generalResources, "HelpButtonAccessibleDesc"));
		ivMainGUI.getHelpContext().addHelp((javax.swing.JComponent) helpButton,
				helpTopicID);
		buttonGroup.add(helpButton);

		client.add(clientConsole, "Center");
		client.add(buttonGroup, "South");

		return client;
	}

	/**
	 * Takes the font-based size from getFrameSize and shrinks each side to fit the screen work
	 * area before centring. Example: with a 1024x600 work area and the 770x680 size, the frame
	 * becomes 770x600.
	 */
	private void update() {
		Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
		Dimension initSize = getFrameSize();
		if (initSize.width > screenRect.width) {
			initSize.width = screenRect.width;
		}
		if (initSize.height > screenRect.height) {
			initSize.height = screenRect.height;
		}
		center(initSize.width, initSize.height);
	}

	/**
	 * Event type 1 gathers the object ids of the available tree's selected nodes and, if
	 * validation passes, adds them to the member tree and list. Type 2 removes each selected
	 * member node from the tree and its id from selectedOidList.
	 */
	public void addRemovePerformed(TWGAddRemoveEvent evt) {
		if (evt.getTypeName() == 1) {
			DefaultMutableTreeNode[] nodes = availableItemsTree
					.getSelectedNodes();
			LongValueSet newSet = new LongValueSet();

			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] instanceof TriPanelObject) {
					long oid = ((TriPanelObject) nodes[i]).getObjectID();
					newSet.InsertValue(oid);
				}
			}
			// Validation works on the whole set, so one rejected category keeps every selected id
			// out, and no modification is recorded.
			if (validateDroppedObjects(newSet)) {
				// Nodes are added before the ids are merged into selectedOidList, because
				// addNodesToTree skips ids already in the list; the reverse order would add
				// nothing.
				addNodesToTree((UFTreeListView) selectedItemsTree, newSet);
				selectedOidList.InsertSet(newSet);
				selectedItemsTree.refresh();
				categoryModified = true;
			}
		} else if (evt.getTypeName() == 2) {
			DefaultMutableTreeNode[] nodes = selectedItemsTree
					.getSelectedNodes();
			LongValueSet newSet = new LongValueSet();
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] instanceof TriPanelObject) {
					long oid = ((TriPanelObject) nodes[i]).getObjectID();
					newSet.InsertValue(oid);
					selectedOidList.RemoveValue(oid);
					selectedItemsTree.removeNode(
							selectedItemsTree
									.getRoot(), nodes[i]);
				}
			}
			selectedItemsTree.refresh();
			// Marked modified even when no selected node was a TriPanelObject and nothing was
			// removed.
			categoryModified = true;
		}
	}

	/**
	 * Only for the selected tree are ids filtered: ids already in selectedOidList and the default
	 * category's id are dropped. For any other tree newOids stays empty and no node is added.
	 * Example: with selectedOidList {5} and oids {5, 7}, only a node for 7 is added. Filters get
	 * image 1 and categories image 0; ids resolving to neither type add nothing.
	 */
	private void addNodesToTree(UFTreeListView tree, LongValueSet oids) {
		TWGConObject conObj = null;
		LongValueSet newOids = new LongValueSet();
		if (tree instanceof SelectedItemsTree) {
			for (int j = 0; j < oids.Length(); j++) {
				if (!selectedOidList.containsValue(oids.GetValue(j))) {
					newOids.InsertValue(oids.GetValue(j));
				}
			}
			newOids.RemoveValue(getDefaultOid());
		}
		long oid = -1;
		for (int i = 0; i < newOids.Length(); i++) {
			oid = newOids.GetValue(i);
			conObj = TWGConObject.FindObject(oid);
			ImageIcon objImage = null;
			TriPanelObject tpo = null;
			if (conObj instanceof TWGConFilter) {
				TWGConFilter conFil = (TWGConFilter) conObj;
				objImage = conFil.getCurrentImage(1);
				tpo = new TriPanelObject(oid, conFil.getName(), objImage);
			} else if (conObj instanceof TWGConGroupCategory) {
				TWGConGroupCategory conCat = (TWGConGroupCategory) conObj;
				objImage = conCat.getCurrentImage(0);
				tpo = new TriPanelObject(oid, conCat.getName(), objImage);
			}
			if (tpo != null)
				tree.addNode(tree.getRoot(), tpo);
		}
	}

	/**
	 * For each id, walks the tree in preorder and removes the first TriPanelObject node with that
	 * id; ids with no node are passed over.
	 */
	private void removeNodesFromTree(UFTreeListView tree, LongValueSet oids) {
		TWGConObject conObj = null;
		long oid = -1;
		for (int i = 0; i < oids.Length(); i++) {
			oid = oids.GetValue(i);
			conObj = TWGConObject.FindObject(oid);
			Enumeration e = tree.getRoot()
					.preorderEnumeration();
			while (e.hasMoreElements()) {
				Object treeObj = e.nextElement();
				if (!(treeObj instanceof TriPanelObject))
					continue;
				TriPanelObject tpo = (TriPanelObject) treeObj;
				if (tpo.getObjectID() == oid) {
					tree.removeNode(tree.getRoot(),
							tpo);
					break;
				}
			}
		}
	}

	/**
	 * Scans every known object and returns the id of the first group category flagged as default,
	 * or -1 when none is flagged. It runs a full scan on each call.
	 */
	private long getDefaultOid() {
		Enumeration e = TWGConObject.AllObjects();
		TWGConObject obj;
		while (e.hasMoreElements()) {
			obj = (TWGConObject) e.nextElement();
			if (obj instanceof TWGConGroupCategory) {
				if (((TWGConGroupCategory) obj).isDefault())
					return obj.ObjectID();
			}
		}
		return -1;
	}

	/**
	 * Rejects the whole set at the first group category that is either the category being edited
	 * or a default category, after showing a warning for it. Non-category objects always pass.
	 * Example: for {catOid, 9} the recursive-add warning appears and false is returned, so 9 is
	 * not added either.
	 */
	private boolean validateDroppedObjects(LongValueSet objs) {
		boolean allOk = true;
		// The loop stops as soon as allOk turns false, so at most one warning is shown per call.
		for (int i = 0; i < objs.Length() && allOk; i++) {
			TWGConObject dObj = TWGConObject.FindObject(objs.GetValue(i));
			if (dObj instanceof TWGConGroupCategory) {
				if (dObj.ObjectID() == catOid) {
					TWGOptionPane
							.showMessageDialog(
									this,
									NLSUtilities
											.getNLSString(
													viewResourcesBundleName,
													viewResources,
													"gceditor.error.recursiveadd"),
									getTitle(), JOptionPane.WARNING_MESSAGE);
					allOk = false;
				} else if (((TWGConGroupCategory) dObj).isDefault()) {
					TWGOptionPane.showMessageDialog(this, NLSUtilities
							.getNLSString(viewResourcesBundleName,
									viewResources, "InvalidObjectDroppedOnGCE"),
							getTitle(), JOptionPane.WARNING_MESSAGE);
					allOk = false;
				}
			}
		}
		return allOk;
	}

	/**
	 * Reacts to the four tree event types: a selection enables add or remove, an open event adds
	 * or removes, a drop adds, and an empty selection disables a button.
	 */
	public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
		Object evtObject = evt.getTopic();
		DefaultMutableTreeNode[] nodes = null;
		switch ((int) evt.getType()) {
		// Selecting in one tree clears the other tree's selection, so the enabled add or remove
		// button always refers to the tree that has the selection.
		case UFTreeListViewEvent.TLVE_SELECT_ITEM: {
			if (evtObject != null) {
				if (evt.getSource() == availableItemsTree) {
					selectedItemsTree.clearSelection();
					addRemovePanel.setAddEnabled(true);
				} else {
					availableItemsTree.clearSelection();
					addRemovePanel.setRemoveEnabled(true);
				}
			}
			break;
		}
		// An open event on the available tree adds its selected nodes the same way as the add
		// button, with validation. On the selected tree it removes the selected members.
		case UFTreeListViewEvent.TLVE_OPEN_ITEM: {
			if (evt.getSource() == availableItemsTree) { // add the selected
				// available nodes to the category
				nodes = availableItemsTree.getSelectedNodes();
				if (nodes != null) {
					LongValueSet newSet = new LongValueSet();
					for (int i = 0; i < nodes.length; i++) {
						if (nodes[i] instanceof TriPanelObject) {
							long oid = ((TriPanelObject) nodes[i])
									.getObjectID();
							newSet.InsertValue(oid);
						}
					}
					if (validateDroppedObjects(newSet)) {
						addNodesToTree((UFTreeListView) selectedItemsTree, newSet);
						selectedOidList.InsertSet(newSet);
						categoryModified = true;
					}
					// The member tree is refreshed even when validation fails and nothing was
					// added.
					selectedItemsTree.refresh();
				}
			} else { // remove the selected nodes from the category
				if (evt.getSource() == selectedItemsTree) {
					nodes = selectedItemsTree.getSelectedNodes();
					if (nodes != null) {
						LongValueSet newSet = new LongValueSet();
						for (int i = 0; i < nodes.length; i++) {
							if (nodes[i] instanceof TriPanelObject) {
								long oid = ((TriPanelObject) nodes[i])
										.getObjectID();
								newSet.InsertValue(oid);
								selectedOidList.RemoveValue(oid);
								selectedItemsTree.removeNode(
										selectedItemsTree
												.getRoot(), nodes[i]);
								categoryModified = true;
							}
						}
						selectedItemsTree.refresh();
					}
				}
			}
			break;
		}
		// Only drops whose data is a LongValueSet are handled. The ids go through the same
		// validate, add nodes, then merge order as the add button.
		case UFTreeListViewEvent.TLVE_DROP_OCCURRED: {
			if (evtObject != null
					&& ((TWGDragInfo) evtObject).dataObject instanceof LongValueSet) {
				LongValueSet sourceIDs = (LongValueSet) ((TWGDragInfo) evtObject).dataObject;
				if (validateDroppedObjects(sourceIDs)) {
					addNodesToTree((UFTreeListView) selectedItemsTree,
							sourceIDs);
					selectedOidList.InsertSet(sourceIDs);
					selectedItemsTree.refresh();
					categoryModified = true;
				}
			}
			break;
		}
		case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED: {
			if (evt.getSource() == availableItemsTree)
				addRemovePanel.setAddEnabled(false);
			else
				addRemovePanel.setRemoveEnabled(false);
			break;
		}
		}
	}

	/**
	 * Does nothing for an empty name, leaving categoryModified unchanged. Otherwise it sends the
	 * name and members, converted to an IntValueSet, and clears the flag as soon as the command is
	 * sent, before its result is known.
	 */
	private void doSaveContents() {
		if (!catNameField.getText().equals("")) {
			saveCategoryContents(catNameField.getText(), new IntValueSet(
					selectedOidList));
			categoryModified = false;
		}
	}

	/**
	 * Sends the command asynchronously and returns at once; its result arrives in CommandComplete.
	 * A new category gets the current user as its only user, while a change keeps the existing
	 * category's user list.
	 */
	private void saveCategoryContents(String name, IntValueSet members) {
		Command cmd = null;
		if (catOid == -1) {

			// Create group category if it doesn't exist

			StringValueSet userList = new StringValueSet();
			userList.InsertValue(ivMainGUI.getUserID());
			cmd = new CreateGroupCategoryCmd(name, members, userList);
			cmd.setCommandCompleteListener(this);
			// A ServiceNodeException is logged and the user is told the service node is closed; an
			// InterruptedException is only logged. In both cases nothing is retried and
			// categoryModified has already been cleared by the caller.
			try {
				TWGConsoleServiceNode.getConsoleServiceNode()
						.SendAsynchCommand(cmd);
			} catch (ServiceNodeException snx) {
				TWGRas.error(1L, "CreateGroupCategoryCmd error",
						snx);
				ivMainGUI.showServiceNodeClosedDialog();
			} catch (InterruptedException ix) {
				TWGRas.error(1L, "CreateGroupCategoryCmd error", ix);
			}
		} else {
			// Change existing group category
			cmd = new ChangeGroupCategoryCmd(catOid, name, members,
					editedCategory.getCategoryUsers());
			cmd.setCommandCompleteListener(this);
			try {
				TWGConsoleServiceNode.getConsoleServiceNode()
						.SendAsynchCommand(cmd);
			} catch (ServiceNodeException snx) {
				TWGRas.error(1L, "ChangeGroupCategoryCmd error",
						snx);
				ivMainGUI.showServiceNodeClosedDialog();
			} catch (InterruptedException ix) {
				TWGRas.error(1L, "ChangeGroupCategoryCmd error", ix);
			}
		}
	}

	/**
	 * Returns whether the window may close. If nothing changed it closes without asking. Yes saves
	 * and closes when a name is present, but shows an error and keeps the window open when the
	 * name is empty. No discards the changes and closes, and Cancel or any other answer keeps the
	 * window open.
	 */
	private boolean verifyOnClose(boolean dirty) {
		if (dirty) {
			int confirm = TWGOptionPane
					.showConfirmDialog(
							ivMainGUI.getFrame(),
							NLSUtilities
									.getNLSString(
											viewResourcesBundleName,
											viewResources,
											"CategorySaveConfirmDialogText"),
							NLSUtilities
									.getNLSString(
											viewResourcesBundleName,
											viewResources,
											"CategorySaveConfirmDialogTitle"),
							JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE);
			if (confirm == JOptionPane.YES_OPTION) {
				if (!catNameField.getText().equals("")) {
					doSaveContents();
					return true;
				} else {
					TWGOptionPane
							.showMessageDialog(
									this,
									NLSUtilities
											.getNLSString(
													viewResourcesBundleName,
													viewResources,
													"gceditor.error.noname"),
									getTitle(), JOptionPane.ERROR_MESSAGE);
					catNameField.requestFocus();
					return false;
				}
			} else if (confirm == JOptionPane.NO_OPTION)
				return true;
			else
				return false;
		}
		return true;
	}

	/**
	 * A successful create stores the new id in catOid, so getCategoryID reports it and a later
	 * save would change rather than create. A failed change is only logged, and a failed create
	 * leaves catOid at -1.
	 */
	public void CommandComplete(Command cmd) {
		if (cmd instanceof CreateGroupCategoryCmd) {
			if (cmd.ReturnCode() == 0) {
				catOid = ((CreateGroupCategoryCmd) cmd).getGroupCategoryID();
			}
		} else if (cmd instanceof ChangeGroupCategoryCmd) {
			if (cmd.ReturnCode() != 0) {
				TWGRas.error(1L, new StringBuffer().append(
						"ChangeGroupCategoryCmd error: rc = ").append(
						cmd.ReturnCode()).toString());
			}
		}
	}

	public long getCategoryID() {
		return catOid;
	}

	/**
	 * OK saves and closes when something changed and the name is not empty; with an empty name it
	 * shows an error and keeps the window open. With no change OK just closes. Cancel goes through
	 * consoleCancel, which closes without asking to save.
	 */
	public void actionPerformed(final ActionEvent evt) {
		Object source = evt.getSource();
		if (source == okButton) {
			if (categoryModified) {
				if (!catNameField.getText().equals("")) {
					doSaveContents();
					closeFrame();
				} else {
					TWGOptionPane.showMessageDialog(this, NLSUtilities
							.getNLSString(viewResourcesBundleName,
									viewResources, "gceditor.error.noname"),
							getTitle(), JOptionPane.ERROR_MESSAGE);
					catNameField.requestFocus();
				}
			} else {
				closeFrame();
			}

		} else if (source == cancelButton)
			consoleCancel(1);
	}

	/**
	 * Chooses the base size from the plain font's line height: above 30 gives 770x680, above 20
	 * gives 680x580, otherwise 530x450. Example: a height of 25 gives 680x580.
	 */
	public Dimension getFrameSize() {
		Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
		FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
		if (fm.getHeight() > 30)
			dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
		else if (fm.getHeight() > 20)
			dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
		return dim;
	}

	/**
	 * The size is reset from the current font before the UI update, so a font change also resizes
	 * the frame.
	 */
	protected void updateComponentPaneUI() {
		setSize(getFrameSize());
		super.updateComponentPaneUI();
	}

	/**
	 * Closing the window asks for save confirmation through verifyOnClose.
	 */
	public void windowClosing(WindowEvent evt) {
		if (verifyOnClose(categoryModified))
			closeFrame();
	}

	/**
	 * Ignores the cancel type and closes without the save confirmation.
	 */
	public void consoleCancel(int type) {
		closeFrame();
	}

	/**
	 * Hides and unmanages the frame, detaches every listener and help registration added during
	 * construction, and empties the panels before dispose. client and buttonGroup are null
	 * afterwards, so nothing that touches them may run after this call.
	 */
	public void closeFrame() {
		setVisible(false);
		makeUnmanaged();
		okButton.removeActionListener(this);
		cancelButton.removeActionListener(this);
		ivMainGUI.getHelpContext().removeHelp(client);
		ivMainGUI.getHelpContext().removeHelp(helpButton);
		addRemovePanel.removeAddRemoveListener(this);
		selectedItemsTree.removeTreeListViewListener(this);
		availableItemsTree.removeTreeListViewListener(this);
		getContentPane().removeAll();
		client.removeAll();
		client = null;
		buttonGroup.removeAll();
		buttonGroup = null;
		dispose();
	}

	/**
	 * Source tree of existing objects: it starts drags carrying object ids but never accepts
	 * drops.
	 */
	class AvailableItemsTree extends UFTreeListView {
		public AvailableItemsTree() {
			super(1, 2);
		}

		/**
		 * Drag data is the id set from TWGConsoleUtilities.getOIDSet for the node under the drag
		 * origin, under format id DDF_TWG_FILTER; no node there means no drag.
		 */
		protected boolean startDrag(TWGDragInfo dragInfo) {
			boolean brc = false;
			TriPanelObject dragTPO = (TriPanelObject) overNode(
					dragInfo.dragOrigin, false);
			if (dragTPO != null) {
				LongValueSet oids = TWGConsoleUtilities.getOIDSet(
						availableItemsTree, dragTPO);
				dragInfo.dragImage = dragTPO.getImage();
				dragInfo.dataFormatID = TWGDragInfo.DDF_TWG_FILTER;
				dragInfo.dataObject = oids;
				// The drag image is drawn 8 pixels right of and below the pointer position.
				dragInfo.imageOffset = new Point(8, 8);
				brc = true;
			}
			return brc;
		}

		/**
		 * Reads the ids from the drag info held in TWGDragInfo's static dragInfo, not from this
		 * component.
		 */
		protected java.awt.datatransfer.Transferable getTransferableObject(
				Component comp) {
			LongValueSet oids = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
			return new TWGFilterTransferable(oids);
		}

		protected boolean isValidDropTarget(Component comp, Object obj) {
			return false;
		}
	}

	/**
	 * Member tree: it never starts a drag and accepts a drop only onto itself, and only when the
	 * drag came from an AvailableItemsTree, so drops from other views are refused.
	 */
	class SelectedItemsTree extends UFTreeListView {
		public SelectedItemsTree() {
			super(1, 2);
		}

		protected boolean startDrag(TWGDragInfo dragInfo) {
			return false;
		}

		protected java.awt.datatransfer.Transferable getTransferableObject(
				Component comp) {
			LongValueSet oids = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
			return new TWGFilterTransferable(oids);
		}

		protected boolean isValidDropTarget(Component comp, Object obj) {
			boolean brc = false;
			if (comp == this
					&& TWGDragInfo.dragInfo.dragSource instanceof AvailableItemsTree) {
				brc = true;
			}
			return brc;
		}
	}
}
