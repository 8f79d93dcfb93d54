/*
 * Lets the user pick which columns a details view shows, and in what order, using two trees side
 * by side. The left tree lists every available column, grouped into category folders read from
 * properties files, plus an inventory branch that a provider fills from the server when it is
 * first expanded. The right tree shows selectedTaskList, which is the working model. Add, Remove,
 * double-click, drag-and-drop and the two reset buttons edit the list and then rebuild the right
 * tree from it, while the move buttons swap both the list and the tree node in place. When the
 * dialog applies its changes, dialogEvent hands a changed list to the group contents view and
 * saves it, and removeNotify tears the panel down for good.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGDatabase;
import com.syrerio.twg.filters.TWGAvailableFilterObject;
import com.syrerio.twg.filters.TWGFilterObject;
import com.syrerio.twg.guilibs.DetailsViewObjectTransferable;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * One object serves as listener for button actions, tree events, the dialog's apply event and
 * window colour changes, and as the help provider, so every handler works on the same fields.
 */
public class TableDataAttributesPanel extends JPanel implements
                                                      UFDialogListener,
                                                      ActionListener,
                                                      UFTreeListViewListener,
                                                      WindowAttributeListener,
                                                      TWGDynamicHelp   {

  /*  Node types of available filter objects.
   *  AC nodes are populated from the server when they are opened.
   */
  private AvailableColumnsTree ivAvailableColumnsTree = null;
  /**
   * Its root's children are rebuilt from selectedTaskList in list order, so row i shows element i
   * of the list.
   */
  private SelectedColumnsTree ivSelectedColumnsTree = null;
  /**
   * Both labels are passed to the window attributes for recolouring in updateWithNewAttributes.
   */
  private ImageLabel ivAvailableLabel = null, ivSelectedLabel = null;
  /**
   * The closed and open folder icons are used for every category folder, and the open icon is also
   * set on filter nodes when they expand.
   */
  private ImageIcon folderClose = null;
  private ImageIcon folderOpen = null;
  /**
   * Shown only on the inventory placeholder while the server is being contacted.
   */
  private ImageIcon folderWait = null;
  /**
   * All four buttons start disabled, and only the trees' setButtonState methods and the Add and
   * Remove handlers change their enabled state.
   */
  private JButton upButton = null;
  private JButton downButton = null;
  private JButton removeButton = null;
  private JButton addButton = null;
  private JPanel contentPanel = null;
  private JPanel leftPanel = null;
  private JPanel rightPanel = null;
  private JPanel leftButtonPanel = null;
  private JPanel rightButtonPanel = null;
  /**
   * A one-row, two-column grid, so the available and selected halves always get equal widths.
   */
  private JPanel ivSplitter = null;
  private TitledBorder titledBorder = null;
  /**
   * Both the constructor and getNLSString use this bundle, and the constructor also passes its
   * name to NLSUtilities.
   */
  private static final String viewResourcesBundleName =
                                   "com.syrerio.twg.console.MainViewResources";
  /**
   * Loaded once when the class initialises; ResourceBundle.getBundle throws
   * MissingResourceException if the bundle cannot be found, which fails class initialisation.
   */
  private static final ResourceBundle viewResources =
                     ResourceBundle.getBundle(viewResourcesBundleName);
  private UFButton resetButton = null;
  private UFButton defaultsButton = null;
  private TWGButtonGroup btnGroup = null;
  /**
   * Supplies the window attributes and the listener registration, and is cleared in pCleanUp after
   * this panel unregisters.
   */
  private TWGMainGUI ivController = null;
  /**
   * Source of the column list the panel starts from and resets to, and the target that dialogEvent
   * writes the edited list into.
   */
  private TWGGroupContentsView groupContentView = null;
  private JLabel taLabel = null;

  /**
   * Created fresh by populateTrees and released in pCleanUp.
   */
  private LongValueSet availableTaskList = null;
  /**
   * Ordered list of DetailsColumn objects. Every path that adds checks contains first, so a column
   * equal to one already present is not added twice.
   */
  private ArrayList selectedTaskList = null;
  private ArrayList ivTasksInit = null;

  /**
   * Node type of an available filter object that the provider must fill on expansion, compared
   * with getNodeType() in the TLVE_ITEM_EXPANDED case.
   */
  private static final int AC = 1;

  private static final int IC = 3;

  /**
   * Child with the wait icon, placed under the inventory folder only when the database is enabled,
   * so the branch has something to show while the server is contacted.
   */
  private UFTreeListViewObject inventoryPlaceHolder = null;
  /**
   * Compared by identity when a node expands to decide whether to create the provider, and
   * returned by getInventoryNode.
   */
  private UFTreeListViewObject inventoryNode = null;
  /**
   * Created at most once, on the first expansion of the inventory node, and given this panel.
   */
  private TableDataAttributesProvider provider = null;


  /**
   * Builds the whole layout, seeds selectedTaskList, fills both trees, then applies colours and
   * subscribes to colour changes. Order matters: the icons must exist before populateTrees uses
   * them, and both trees and the list must exist before populateTrees runs.
   */
  public TableDataAttributesPanel(TWGMainGUI controller) {

    super();
    // Icons are loaded first because populateAvailableTasksTree, called later through
    // populateTrees, builds every folder and the placeholder with them.
    this.folderClose = new ImageIcon(UFImageLoader.getImage(
                 "/com/syrerio/twg/guilibs/images/fldrc16.gif"));
    this.folderOpen =new ImageIcon(UFImageLoader.getImage(
                     "/com/syrerio/twg/guilibs/images/fldro16.gif"));
    this.folderWait =new ImageIcon(UFImageLoader.getImage(
                    "/com/syrerio/twg/console/images/wait16.gif"));
    this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    this.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),
                                      new EmptyBorder(10,10,10,10)));
    this.setAlignmentX(Component.LEFT_ALIGNMENT);

    this.ivController = controller;

    // Reaches the group contents view through the main console: its view is cast to TriPanelView
    // and that view's objects view to TWGGroupContentsView.
    this.groupContentView =
                (TWGGroupContentsView)((TriPanelView) TWGMainGUI.getMainConsole(
                                               ).getView()).getObjectsView();

    ArrayList al = null;

    al = (ArrayList) groupContentView.getDetailsColumnList();

    // A new list receives the saved columns, so edits in this panel never change the view's list
    // until dialogEvent hands it over, and dialogEvent can compare the two.
    this.selectedTaskList = new ArrayList();

    if(al != null)
         selectedTaskList.addAll(al);
    else {

        // With no saved list, the panel starts from the four entries in defaultSelectedColumns.
        for (int i=0; i<defaultSelectedColumns.length; i++) {
            this.selectedTaskList.add(defaultSelectedColumns[i]);
        }
    }

    this.contentPanel = new JPanel();
    this.contentPanel.setLayout(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();

    this.titledBorder = new TitledBorder(getNLSString("detailsviewOption"));
    this.titledBorder.setTitleFont(NLSUtilities.getBoldFont());
    this.contentPanel.setBorder(new CompoundBorder(this.titledBorder,
                                new EmptyBorder(10,10,10,10)));
    this.contentPanel.getAccessibleContext().setAccessibleDescription(
           getNLSString("DetailsViewPrefsBorderAccessibleDesc"));

    JPanel workPanel = new JPanel(new BorderLayout());

    // GridLayout(1,2) gives the left and right halves identical cells whatever their contents.
    this.ivSplitter = new JPanel(new GridLayout(1,2));
    this.leftPanel = new JPanel();
    this.leftPanel.setLayout(new BoxLayout(this.leftPanel,
                                           BoxLayout.PAGE_AXIS));

    JPanel topLeftPanel = new JPanel(new BorderLayout());
    // A full line border on the left half. The right half uses a matte border with no left edge,
    // so the shared seam is drawn only once.
    topLeftPanel.setBorder(BorderFactory.createLineBorder(
                           TWGConsoleColor.getGrayColor()));

    this.ivAvailableLabel = new ImageLabel(
                      getNLSString("detailsview.availableColumns"),null);
    this.ivAvailableLabel.getAccessibleContext().setAccessibleDescription(
             getNLSString("DetailsViewAvailableLabelAccessibleDesc"));
    this.ivAvailableLabel.setHorizontalAlignment(SwingConstants.CENTER);
    this.ivAvailableLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    this.ivAvailableLabel.setFont(NLSUtilities.getBoldFont());

    topLeftPanel.add(this.ivAvailableLabel,BorderLayout.NORTH);

    this.ivAvailableColumnsTree = new AvailableColumnsTree();
    this.ivAvailableColumnsTree.setBorder(BorderFactory.
                                          createBevelBorder(BevelBorder.LOWERED));
    this.ivAvailableColumnsTree.setAccessibleName(
                                this.ivAvailableLabel.getText());
    this.ivAvailableColumnsTree.setAccessibleDescription(
                                NLSUtilities.getNLSString(
                                "com.syrerio.twg.console.MainViewResources",
                             viewResources,"AvailableColumnsTreeAccessibleDesc"));
    TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
    this.ivAvailableColumnsTree.setTreeCellRenderer(trRenderer);
    this.ivAvailableColumnsTree.setLargeModel(false);
    // Unsorted, so categories keep the order in which populateAvailableTasksTree adds them.
    this.ivAvailableColumnsTree.setAsSorted(UFTreeListView.NO_SORT);
    // The tree's viewport is fixed at 140 pixels high, and its minimum equals its preferred size,
    // so layouts cannot squash the tree below that height.
    this.ivAvailableColumnsTree.getViewport().setPreferredSize(new Dimension(
                                          this.ivAvailableColumnsTree.getPreferredSize().width,
                                          140));
    this.ivAvailableColumnsTree.getViewport().setMinimumSize(
                                          this.ivAvailableColumnsTree.getViewport().getPreferredSize());
    this.ivAvailableColumnsTree.setAlignmentX(Component.CENTER_ALIGNMENT);

    topLeftPanel.add(this.ivAvailableColumnsTree,BorderLayout.CENTER);

    this.leftPanel.add(topLeftPanel);

    this.rightPanel = new JPanel();
    this.rightPanel.setLayout(new BoxLayout(this.rightPanel,BoxLayout.PAGE_AXIS));

    JPanel topRightPanel = new JPanel(new BorderLayout());
    // Matte insets of top 1, left 0, bottom 1, right 1 draw every edge except the one touching the
    // left half's border.
    topRightPanel.setBorder(BorderFactory.createMatteBorder(1,0,1,1,
                               TWGConsoleColor.getGrayColor()));

    this.ivSelectedLabel = new ImageLabel(
                        getNLSString("detailsview.selectedCoulumns"),null);
    this.ivSelectedLabel.getAccessibleContext().setAccessibleDescription(
                 getNLSString("DetailsViewSelectedColumnsLabelAccessibleDesc"));
    this.ivSelectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
    this.ivSelectedLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    this.ivSelectedLabel.setFont(NLSUtilities.getBoldFont());
    topRightPanel.add(this.ivSelectedLabel,BorderLayout.NORTH);

    this.ivSelectedColumnsTree = new SelectedColumnsTree();
    this.ivSelectedColumnsTree.setBorder(BorderFactory.
                                         createBevelBorder(BevelBorder.LOWERED));
    this.ivSelectedColumnsTree.setAccessibleName(
                               this.ivSelectedLabel.getText());
    this.ivSelectedColumnsTree.setAccessibleDescription(
                               NLSUtilities.getNLSString(
                               "com.syrerio.twg.console.MainViewResources",
                            viewResources,"SelectedColumnsTreeAccessibleDesc"));
    this.ivSelectedColumnsTree.setTreeCellRenderer(trRenderer);
    this.ivSelectedColumnsTree.setLargeModel(true);
    this.ivSelectedColumnsTree.getViewport().setPreferredSize(new Dimension(
                                                                 this.ivSelectedColumnsTree.getPreferredSize().width,
                                                                 140));
    this.ivSelectedColumnsTree.getViewport().setMinimumSize(
                                       this.ivSelectedColumnsTree.getViewport().getPreferredSize());
    this.ivSelectedColumnsTree.setAlignmentX(Component.CENTER_ALIGNMENT);

    topRightPanel.add(this.ivSelectedColumnsTree,BorderLayout.CENTER);

    this.rightPanel.add(topRightPanel);

    //down arrow and up arrow images
    ImageIcon upIcon = new ImageIcon(UFImageLoader.getImage(
                  "/com/syrerio/twg/scheduler/images/uparrow.gif").getScaledInstance(15,15,Image.SCALE_SMOOTH));
    upIcon.setDescription(getNLSString("UpIcon"));

    this.upButton = new JButton(upIcon);
    this.upButton.getAccessibleContext().setAccessibleName(
                  getNLSString("MoveTaskUpBtnAccessibleName"));
    this.upButton.getAccessibleContext().setAccessibleDescription(
                  getNLSString("MoveTaskUpAccessibleDesc"));
    // The action commands set here are the strings actionPerformed compares against.
    this.upButton.setActionCommand("MoveUp");
    this.upButton.addActionListener(this);
    this.upButton.setEnabled(false);

    ImageIcon downIcon = new ImageIcon(UFImageLoader.getImage(
                       "/com/syrerio/twg/scheduler/images/downarrow.gif").getScaledInstance(15,15,Image.SCALE_SMOOTH));
    downIcon.setDescription(getNLSString("DownIcon"));

    this.downButton = new JButton(downIcon);
    this.downButton.getAccessibleContext().setAccessibleName(
                    getNLSString("MoveTaskDownBtnAccessibleName"));
    this.downButton.getAccessibleContext().setAccessibleDescription(
                    getNLSString("MoveTaskDownAccessibleDesc"));
    this.downButton.setActionCommand("MoveDown");
    this.downButton.addActionListener(this);
    this.downButton.setEnabled(false);

    this.removeButton = new JButton(getNLSString("ToolbarRemoveButton"));
    this.removeButton.getAccessibleContext().setAccessibleDescription(
                       getNLSString("DetailsViewRemoveBtnAccessibleDesc"));
    this.removeButton.setActionCommand("Remove");
    this.removeButton.addActionListener(this);
    this.removeButton.setEnabled(false);

    this.addButton = new JButton(getNLSString("detailsview.add"));
    this.addButton.getAccessibleContext().setAccessibleDescription(
                   getNLSString("DetailsViewAddBtnAccessibleDesc"));
    this.addButton.setActionCommand("Add");
    this.addButton.addActionListener(this);
    this.addButton.setEnabled(false);

    JButton leftButtons[] = {this.addButton};
    this.leftButtonPanel = new JPanel();

    // Equalises button sizes within each row. The left row has only Add, while the right row's up,
    // down and remove buttons end up the same size.
    UFButton.setButtonSizesEqual(leftButtons);
    this.leftButtonPanel.add(this.addButton);
    this.leftButtonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
    // The minimum is pinned to the preferred size so the BoxLayout never shrinks the button row.
    // The unbounded maximum lets the row stretch across its half.
    this.leftButtonPanel.setMinimumSize(this.leftButtonPanel.getPreferredSize());
    this.leftButtonPanel.setMaximumSize(new Dimension(
                                        Integer.MAX_VALUE,Integer.MAX_VALUE));

    JButton rightButtons[] = null;
    rightButtons = new JButton[]{upButton, downButton, removeButton};
    this.rightButtonPanel = new JPanel();
    UFButton.setButtonSizesEqual(rightButtons);
    this.rightButtonPanel.add(upButton);
    this.rightButtonPanel.add(downButton);
    this.rightButtonPanel.add(removeButton);
    this.rightButtonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
    this.rightButtonPanel.setMinimumSize(this.rightButtonPanel.getPreferredSize());
    this.rightButtonPanel.setMaximumSize(new Dimension(
                                         Integer.MAX_VALUE,Integer.MAX_VALUE));

    this.leftPanel.add(this.leftButtonPanel);
    this.rightPanel.add(this.rightButtonPanel);

    // widen both halves so the right button row fits
    if(this.rightButtonPanel.getPreferredSize().width >
       this.rightPanel.getPreferredSize().width){

      this.rightPanel.setPreferredSize(new Dimension(this.rightButtonPanel.getPreferredSize().width,
                                                     this.rightPanel.getPreferredSize().height));
      this.rightPanel.setMinimumSize(this.rightPanel.getPreferredSize());
      this.leftPanel.setPreferredSize(this.rightPanel.getPreferredSize());
      this.leftPanel.setMinimumSize(this.rightPanel.getPreferredSize());
    }

    this.leftPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
    this.rightPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

    this.ivSplitter.add(this.leftPanel);
    this.ivSplitter.add(this.rightPanel);
    workPanel.add(this.ivSplitter,BorderLayout.CENTER);

	// Tree listeners are attached only after both trees exist, because the handlers can touch
	// either tree.
	this.ivAvailableColumnsTree.addTreeListViewListener(this);
    this.ivSelectedColumnsTree.addTreeListViewListener(this);

    // The work panel sits in row 0, fills both directions and takes all extra space (weights 1,1).
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(0,0,0,0);
    gbc.ipadx=0;
    gbc.ipady=0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor=GridBagConstraints.FIRST_LINE_START;
    gbc.weightx=1;
    gbc.weighty=1;
    this.contentPanel.add(workPanel,gbc);

    // The inventory warning goes in row 1, with weighty 0 so it keeps its own height, 15 pixels
    // above it and 8 pixels in from the left.
    this.taLabel = new JLabel(getNLSString("detailsview.inventoryWarning"));
    this.taLabel.setOpaque(false);
    gbc.gridy = 1;
    gbc.fill=GridBagConstraints.HORIZONTAL;
    gbc.weighty=0;

    gbc.insets=new Insets(15,8,0,0);
    gbc.anchor=GridBagConstraints.LAST_LINE_START;
    this.contentPanel.add(this.taLabel,gbc);

    // Runs after selectedTaskList is seeded and both trees exist, and before the content panel is
    // added to this panel.
    this.populateTrees();
    this.add(this.contentPanel);

    // The reset and defaults buttons sit in a separate row below the content panel.
    this.btnGroup = new TWGButtonGroup(0);
    this.btnGroup.setBorder(new EmptyBorder(10,10,10,10));
    this.btnGroup.add(Box.createHorizontalGlue());

    this.resetButton = new UFButton(getNLSString(
                       "ResetToStartButton"),true);
    this.resetButton.getAccessibleContext().setAccessibleDescription(
                 getNLSString("ResetToStartButtonAccessibleDesc"));
    this.resetButton.addActionListener(this);
    this.resetButton.setActionCommand("ResetToStart");

    this.btnGroup.add(this.resetButton);
    this.btnGroup.add(Box.createHorizontalStrut(10));

    this.defaultsButton = new UFButton(getNLSString(
                       "ResetToDefaultsButton"),true);
    this.defaultsButton.getAccessibleContext().setAccessibleDescription(
                 getNLSString("ResetToDefaultsButtonAccessibleDesc"));
    this.defaultsButton.addActionListener(this);
    this.defaultsButton.setActionCommand("ResetToDefaults");
    this.btnGroup.add(this.defaultsButton);

    this.add(this.btnGroup);
    // Vertical glue at the bottom absorbs any extra height, so the content and button rows keep
    // their preferred heights.
    this.add(Box.createVerticalGlue());

    // Applies the current colours once now, and subscribes so that windowAttributesChanged repeats
    // this on later changes.
    this.updateWithNewAttributes(this.ivController.getWindowAttributes());
    this.ivController.addWindowAttributeChangeListener(this);
  }

  /**
   * Looks up a key in MainViewResources through NLSUtilities. Every visible label, tooltip and
   * accessible text in this class goes through this helper or the same call.
   */
  private String getNLSString(String nlsKey) {
       return NLSUtilities.getNLSString(
                           viewResourcesBundleName,
                           viewResources,
                           nlsKey);
  }

  /**
   * Adds two top-level folders, attributes and inventory. Each category folder is hung under
   * attributes and then filled from its own properties file by addNode. Inventory gets only the
   * wait placeholder, and only if the database is enabled. When the database is disabled the
   * inventory folder stays empty, and the expansion handler also checks isEnabled, so no provider
   * is created.
   */
  private void populateAvailableTasksTree(UFTreeListView tree) {

      UFTreeListViewObject attributes =
                           new UFTreeListViewObject(
                                                    getNLSString("detailsview.attributes"),
                                                    folderClose,
                                                    null,
                                                    folderOpen,
                                                    null);

      this.inventoryNode =
                         new UFTreeListViewObject(
                                                  getNLSString("detailsview.inventory"),
                                                  folderClose,
                                                  null,
                                                  folderOpen,
                                                  null);

      tree.addNode(tree.getRoot(),attributes);
      tree.addNode(tree.getRoot(),this.inventoryNode);

      this.inventoryPlaceHolder =
                               new UFTreeListViewObject(
                                                        getNLSString("detailsview.contactingServer"),
                                                        folderWait);
      // When the database is disabled, the inventory folder gets no placeholder.
      if(TWGDatabase.isEnabled()) {

         tree.addNode(this.inventoryNode,this.inventoryPlaceHolder);
      }

      UFTreeListViewObject t0 = new UFTreeListViewObject(
                                                         getNLSString(
                                                                      "detailsview.Level0System"),
                                                                      folderClose,
                                                                      null,
                                                                      folderOpen,
                                                                      null);
      // Each category folder is attached to the tree before addNode fills it, so its children are
      // added under a node the tree already holds.
      tree.addNode(attributes,t0);
      addNode(tree,t0,"AttributesLevel0System.properties");

      // The full product name is substituted as argument 0 into the Level1System and
      // directorSystems label patterns by MessageFormat.format.
      String tmpArray[] = {TWGMainGUI.getProductInfo().getFullProductName()};
      UFTreeListViewObject t1 = new UFTreeListViewObject(
                                                         MessageFormat.format(
                                                                              getNLSString("detailsview.Level1System"),
                                                                              tmpArray)
                                                                              ,
                                                                              folderClose,
                                                                              null,
                                                                              folderOpen,
                                                                              null);
      tree.addNode(attributes,t1);
      addNode(tree,t1,"AttributesLevel1System.properties");

      UFTreeListViewObject ds = new UFTreeListViewObject(
                                                         MessageFormat.format(
                                                                              getNLSString("detailsview.directorSystems"),
                                                                              tmpArray),
                                                                              folderClose,
                                                                              null,
                                                                              folderOpen,
                                                                              null);
      tree.addNode(attributes,ds);
      addNode(tree,ds,"AttributesDirectorSystem.properties");

      UFTreeListViewObject snmp = new UFTreeListViewObject(
                                                           getNLSString("detailsview.snmpDevices"),
                                                           folderClose,
                                                           null,
                                                           folderOpen,
                                                           null);
      tree.addNode(attributes,snmp);
      addNode(tree,snmp,"AttributesSNMPDevice.properties");

      UFTreeListViewObject snmpPrinter = new UFTreeListViewObject(
                                                                  getNLSString("detailsview.snmpPrinters"),
                                                                  folderClose,
                                                                  null,
                                                                  folderOpen,
                                                                  null);
      tree.addNode(attributes,snmpPrinter);
      addNode(tree,snmpPrinter,"AttributesSNMPPrinter.properties");

      UFTreeListViewObject rmon = new UFTreeListViewObject(
                                                           getNLSString("detailsview.RMON"),
                                                           folderClose,
                                                           null,
                                                           folderOpen,
                                                           null);
      tree.addNode(attributes,rmon);
      addNode(tree,rmon,"AttributesRMONDevice.properties");

      UFTreeListViewObject pf = new UFTreeListViewObject(
                                                         getNLSString("detailsview.platfroms"),
                                                         folderClose,
                                                         null,
                                                         folderOpen,
                                                         null);
      tree.addNode(attributes,pf);
      addNode(tree,pf,"AttributesPlatform.properties");

      UFTreeListViewObject ppf = new UFTreeListViewObject(
                                                          getNLSString("detailsview.phyplatforms"),
                                                          folderClose,
                                                          null,
                                                          folderOpen,
                                                          null);
      tree.addNode(attributes,ppf);
      addNode(tree,ppf,"AttributesPhysicalPlatform.properties");

      UFTreeListViewObject lpf = new UFTreeListViewObject(
                                                          getNLSString("detailsview.logplatfroms"),
                                                          folderClose,
                                                          null,
                                                          folderOpen,
                                                          null);
      tree.addNode(attributes,lpf);
      addNode(tree,lpf,"AttributesLogicalPlatform.properties");

      UFTreeListViewObject cs = new UFTreeListViewObject(
                                                         getNLSString("detailsview.chassis"),
                                                         folderClose,
                                                         null,
                                                         folderOpen,
                                                         null);
      tree.addNode(attributes,cs);
      addNode(tree,cs,"AttributesChassis.properties");

      UFTreeListViewObject bcs = new UFTreeListViewObject(
                                                          getNLSString("detailsview.bcchassis"),
                                                          folderClose,
                                                          null,
                                                          folderOpen,
                                                          null);
      tree.addNode(attributes,bcs);
      addNode(tree,bcs,"AttributesBladecenterChassis.properties");

      UFTreeListViewObject cl = new UFTreeListViewObject(
                                                         getNLSString("detailsview.cluster"),
                                                         folderClose,
                                                         null,
                                                         folderOpen,
                                                         null);
      tree.addNode(attributes,cl);
      addNode(tree,cl,"AttributesCluster.properties");

      UFTreeListViewObject wcl = new UFTreeListViewObject(
                                                          getNLSString("detailsview.wincluster"),
                                                          folderClose,
                                                          null,
                                                          folderOpen,
                                                          null);
      tree.addNode(attributes,wcl);
      addNode(tree,wcl,"AttributesWindowsCluster.properties");

      UFTreeListViewObject sc = new UFTreeListViewObject(
                                                         getNLSString("detailsview.scaleable"),
                                                         folderClose,
                                                         null,
                                                         folderOpen,
                                                         null);
      tree.addNode(attributes,sc);
      addNode(tree,sc,"AttributesScalableSystem.properties");

      UFTreeListViewObject scp = new UFTreeListViewObject(
                                                          getNLSString("detailsview.scaleablePartition"),
                                                          folderClose,
                                                          null,
                                                          folderOpen,
                                                          null);
      tree.addNode(attributes,scp);
      addNode(tree,scp,"AttributesScaleablePartition.properties");

      UFTreeListViewObject io = new UFTreeListViewObject(
                                                         getNLSString("detailsview.remoteIOEnclosure"),
                                                         folderClose,
                                                         null,
                                                         folderOpen,
                                                         null);
      tree.addNode(attributes,io);
      addNode(tree,io,"AttributesRemoteIOEnclosure.properties");

      UFTreeListViewObject st = new UFTreeListViewObject(
                                                         getNLSString("detailsview.smisStorageDevices"),
                                                         folderClose,
                                                         null,
                                                         folderOpen,
                                                         null);
      tree.addNode(attributes,st);
      addNode(tree,st,"AttributesSmisManagedObject.properties");

      UFTreeListViewObject rk = new UFTreeListViewObject(
                                                         getNLSString("detailsview.rackMO"),
                                                         folderClose,
                                                         null,
                                                         folderOpen,
                                                         null);
      tree.addNode(attributes,rk);
      addNode(tree,rk,"AttributesRackMO.properties");
  }

  /**
   * Reads one category file from the classes directory and adds one leaf per entry, each carrying
   * a DetailsColumn as its user object. A missing file loads nothing and so adds no children. A
   * load failure prints a message and keeps whatever entries were read before it.
   */
  private void addNode(UFTreeListView tree,DefaultMutableTreeNode node, String propertiesFile){

          String filePath = TWGEnvironment.getClassesDirectory() +
                            "/com/syrerio/twg/console/"+propertiesFile;

          Properties properties = new Properties();
          InputStream fis = null;
          File file = null;

          try{
              file = new File(filePath);

              // A missing file is not treated as an error; properties stays empty and the loop
              // below adds nothing.
              if(file.exists()){
                 fis = new FileInputStream(file);

                  properties.load(fis);
              }
          }catch(Exception ex){
              System.out.println("TWGHelpViewer.loadhelpProperties - Unable to load help config from file.");
          }finally{
              // Runs whether or not loading succeeded. A failure while closing is only printed and
              // does not stop the loop.
              if(fis != null){
                 try{
                     fis.close();
                 }catch(IOException iox){
                     System.out.println(
                                        "Error in closing file: "+
                                        file.getAbsolutePath()+
                                        iox.toString()
                                        );
                 }
              }
          }

          // entries are keyed "0".."n-1", each "nlsKey|typicalValue"
          for(int i= 0;i<properties.size();i++) {

              // Keys must run 0 to n-1 with no gaps. With keys 0, 1 and 3, size is 3, so key 2 is
              // looked up, getProperty returns null, and the StringTokenizer constructor throws
              // NullPointerException.
              String str = properties.getProperty(i+"");
              StringTokenizer tk = new StringTokenizer(str,"|");
              // An entry with no '|' has only one token, so the second nextToken throws
              // NoSuchElementException.
              String constKey = tk.nextToken().trim();
              String typicalVal = tk.nextToken().trim();
              String displayName = this.getNLSString(constKey);
              DetailsColumn dc = null;

              // "*SLOW*" is six characters, so substring(6) removes exactly the marker. For
              // example "MO.X|*SLOW*abc" gives key MO.X, typical value abc, and a column of type
              // 2.
              if(typicalVal.startsWith("*SLOW*")) {

                 typicalVal = typicalVal.substring(6);
                 dc = new DetailsColumn(2,
                                        constKey,
                                        constKey,
                                        typicalVal);
              }
              else {

                  // An entry without the marker becomes type 1, and its typical value is dropped
                  // in favour of null.
                  dc = new DetailsColumn(1,

                                         constKey,
                                         constKey,
                                         null);
              }

              // The visible label is the translated name. The DetailsColumn rides along as the
              // user object, which is what Add, open and drag copy into selectedTaskList.
              UFTreeListViewObject newNode = new UFTreeListViewObject(displayName,
                                                                      null);
              newNode.setUserObject(dc);
              tree.addNode(node,newNode);
          }
     }

  /**
   * Starts a new availableTaskList, builds the available tree and, if any columns are selected,
   * mirrors them into the right tree. Both trees are then refreshed.
   */
  private void populateTrees() {

      this.availableTaskList = new LongValueSet();
      this.populateAvailableTasksTree(this.ivAvailableColumnsTree);

      if (this.selectedTaskList != null &&
         this.selectedTaskList.size() > 0) {

          this.addTaskNodes(this.ivSelectedColumnsTree,this.selectedTaskList);
      }

      this.ivAvailableColumnsTree.refresh();
      this.ivSelectedColumnsTree.refresh();
  }

  /**
   * Cleanup runs before the superclass detaches the component. Because pCleanUp removes all
   * children and nulls the fields, the panel is single-use: adding it to a container again leaves
   * it without its trees and panels.
   */
  public void removeNotify() {

      this.pCleanUp();
      super.removeNotify();
  }

  private void pCleanUp() {

      // The controller listener is removed first, so a colour change arriving later does not reach
      // updateWithNewAttributes after its panels have been nulled.
      this.ivController.removeWindowAttributeChangeListener(this);
      this.ivAvailableColumnsTree.removeTreeListViewListener(this);
      this.ivSelectedColumnsTree.removeTreeListViewListener(this);
      this.upButton.removeActionListener(this);
      this.downButton.removeActionListener(this);
      this.defaultsButton.removeActionListener(this);
      this.resetButton.removeActionListener(this);

      // Child components are removed from each container before the container reference is
      // dropped. Both trees also have their nodes removed and their own cleanup run before being
      // nulled.
      this.removeAll();
      this.leftPanel.removeAll();
      this.leftPanel = null;
      this.rightPanel.removeAll();
      this.rightPanel=null;
      this.contentPanel.removeAll();
      this.contentPanel = null;
      this.btnGroup.removeAll();
      this.btnGroup = null;
      this.ivAvailableColumnsTree.removeAllNodes(
                                  this.ivAvailableColumnsTree.getRoot());

      this.ivAvailableColumnsTree.pCleanUp();
      this.ivAvailableColumnsTree = null;
      this.ivSelectedColumnsTree.removeAllNodes(
                                 this.ivSelectedColumnsTree.getRoot());

      this.ivSelectedColumnsTree.pCleanUp();
      this.ivSelectedColumnsTree = null;
      this.defaultsButton = null;
      this.resetButton = null;
      this.titledBorder = null;
      this.ivSplitter = null;
      this.ivController = null;
      this.ivTasksInit = null;
      this.availableTaskList = null;
      this.selectedTaskList = null;
  }

  /**
   * Forwards each colour change to the same method the constructor calls.
   */
  public void windowAttributesChanged(WindowAttributeEvent event) {
      this.updateWithNewAttributes(event.getWindowAttributes());
  }

  /**
   * Passes an empty console array, the two labels and six containers to applyColors. It then
   * invalidates, validates and repaints so the new colours and any size changes show at once.
   */
  public void updateWithNewAttributes(WindowAttributes wa) {

      JComponent consoles[] = {};
      ImageLabel labels[] = {this.ivAvailableLabel,this.ivSelectedLabel};
      JComponent panels[] = {this,this.contentPanel,this.leftButtonPanel,
                             this.rightButtonPanel,this.btnGroup,this.taLabel};

      wa.applyColors(consoles,labels,panels);

      this.invalidate();
      this.validate();
      this.repaint();
  }

  /**
   * Clears the right tree's root, re-adds one node per list entry in list order, and refreshes.
   * Clearing first is what keeps the nodes from being added twice.
   */
  private void updateAndRefreshSelectedColumnsTree() {

          this.ivSelectedColumnsTree.removeAllNodes(
                                      this.ivSelectedColumnsTree.getRoot());
          this.addTaskNodes(this.ivSelectedColumnsTree,this.selectedTaskList);
          this.ivSelectedColumnsTree.refresh();
      }

  /**
   * Dispatches on the command strings given to the buttons in the constructor. Any other command
   * is ignored.
   */
  public void actionPerformed(ActionEvent evt) {

    String actionCommand = evt.getActionCommand();
    int[] indices;

    // Restores the list saved in the group contents view, or the defaults if the view has none,
    // exactly as the constructor seeds it, then rebuilds the right tree.
    if (actionCommand.equals("ResetToStart")) {

        this.selectedTaskList.clear();
         ArrayList al = (ArrayList) this.groupContentView.getDetailsColumnList();
                 if(al != null)
                     this.selectedTaskList.addAll(al);
                 else {
                     for (int i=0; i < defaultSelectedColumns.length; i++) {
                         this.selectedTaskList.add(defaultSelectedColumns[i]);
                     }
                 }

                 this.ivSelectedColumnsTree.removeAllNodes(
                                                this.ivSelectedColumnsTree.getRoot());
        this.addTaskNodes(this.ivSelectedColumnsTree,this.selectedTaskList);
        this.ivSelectedColumnsTree.refresh();

      }
      else if (actionCommand.equals("ResetToDefaults")) {

          // Replaces the working list with the four default columns, then rebuilds the right tree.
          this.selectedTaskList.clear();

          for (int i=0; i < defaultSelectedColumns.length; i++) {
              this.selectedTaskList.add(defaultSelectedColumns[i]);
          }

          this.updateAndRefreshSelectedColumnsTree();

      }

      else if (actionCommand.equals("Add")) {

          // Copies the DetailsColumn of each selected node that has one and is not yet in the
          // list. Nodes without a user object add nothing.
          DefaultMutableTreeNode items [] = this.ivAvailableColumnsTree.getSelectedNodes();

          for(int i = 0; i<items.length; i++) {

              if(items[i] instanceof UFTreeListViewObject &&
                 items[i].getUserObject() != null){

                  if(!this.selectedTaskList.contains(
                                                    items[i].getUserObject())){

                      this.selectedTaskList.add(items[i].getUserObject());
                  }
                  else{

                      // Meeting a column that is already selected disables Add. The tree's
                      // setButtonState can enable it again on the next selection change.
                      this.addButton.setEnabled(false);
                  }
              }
          }

          // put onscreen also

          this.updateAndRefreshSelectedColumnsTree();

          // Select the newly added node/nodes
          this.ivSelectedColumnsTree.getModel().nodeStructureChanged(
                                  this.ivSelectedColumnsTree.getRoot());
          // Selects the last rows, one per selected item, counting back from the end. For example,
          // with 6 nodes after adding 2 items, rows 5 and 4 are selected.
          indices = new int[items.length];

          for(int i=0; i<indices.length;i++){
              indices[i] = this.ivSelectedColumnsTree.getNodeCount()-1-i;
          }

          this.ivSelectedColumnsTree.setSelectionRows(indices);
          // Scrolls to the last child, where appended columns appear.
          this.ivSelectedColumnsTree.scrollRowToVisible(
                                      this.ivSelectedColumnsTree.getRoot(
                                      ).getChildCount() - 1);
          this.ivSelectedColumnsTree.requestFocus();
      }
      else if (actionCommand.equals("Remove")) {

          DefaultMutableTreeNode items[] = null;

          // The list's remove takes out the first element equal to each node's user object, and
          // the tree is then rebuilt from what remains.
          if(this.ivSelectedColumnsTree.getSelectedNodes() != null) {

             items = this.ivSelectedColumnsTree.getSelectedNodes();
              for(int i =0;i<items.length ; i++) {
                  if(items[i] instanceof UFTreeListViewObject) {

                     this.selectedTaskList.remove(items[i].getUserObject());
                  }
                  // Remove is disabled once the selection it acted on is gone. Selecting again
                  // re-enables it through setButtonState.
                  this.removeButton.setEnabled(false);
              }
              this.updateAndRefreshSelectedColumnsTree();
          }

      }
      else if (actionCommand.equals("MoveUp") || actionCommand.equals("MoveDown")) {

          // Moves are only handled for exactly one selected node. Any other selection does
          // nothing, matching setButtonState, which enables the arrows only for a single row.
          DefaultMutableTreeNode[] selNodes = this.ivSelectedColumnsTree.getSelectedNodes();
          int treeSelIndex;                               // variable to store index of node
          int selIndex;
          DefaultMutableTreeNode temp;
          DetailsColumn selectedNode;
          DetailsColumn swapNode;

          if (selNodes.length == 1) {

              if (actionCommand.equals("MoveUp")) {

                  // Row 0 is the first column, so it cannot move up.
                  treeSelIndex = this.ivSelectedColumnsTree.getSelectionRows()[0];

                  if(treeSelIndex != 0){ // first node cant be moved further

                      temp=selNodes[0];

                      if(temp instanceof UFTreeListViewObject) {

                          // Example: with the list [A, B, C] and B moved up, selIndex is 1 and
                          // swapNode is A. Removing B and A leaves [C]; add(0, B) gives [B, C] and
                          // add(1, A) gives [B, A, C].
                          selIndex =
                                   this.selectedTaskList.indexOf(temp.getUserObject());
                          selectedNode = (DetailsColumn) temp.getUserObject();
                          swapNode = (DetailsColumn) this.selectedTaskList.get(
                                     selIndex-1);
                          this.selectedTaskList.remove(selectedNode);
                          this.selectedTaskList.remove(swapNode);
                          this.selectedTaskList.add(selIndex-1,selectedNode);
                          this.selectedTaskList.add(selIndex,swapNode);

                          if(treeSelIndex != 0) {

                              // DefaultMutableTreeNode.insert first detaches the node from its
                              // current parent. With children A, B, C and B at row 1, removal
                              // leaves A, C, and inserting at 0 gives B, A, C, matching the list
                              // without rebuilding the tree.
                              this.ivSelectedColumnsTree.getRoot().insert(temp,treeSelIndex-1);
                              // The structure change is announced before reselecting, so the
                              // tree's rows reflect the new order when the selection is set.
                              this.ivSelectedColumnsTree.getModel().nodeStructureChanged(
                                                         this.ivSelectedColumnsTree.getRoot());
                              this.ivSelectedColumnsTree.setSelectionRow(treeSelIndex-1);
                              this.ivSelectedColumnsTree.scrollRowToVisible(treeSelIndex-1);
                          }

                          /*The focus can be lost when the up to the top because
                          * both the up and down buttons are disabled. So request
                          * focus
                          */
                          if(this.upButton.isEnabled())
                          {
                            this.upButton.requestFocus();
                          }
                          else if(this.downButton.isEnabled())
                          {
                            this.downButton.requestFocus();
                          }

                      }
                  }
              }

              else if (actionCommand.equals("MoveDown")) {
                  // The last row is getNodeCount() - 1, and that row cannot move down.
                  treeSelIndex = this.ivSelectedColumnsTree.getSelectionRows()[0];

                  if(treeSelIndex != this.ivSelectedColumnsTree.getNodeCount()-1) {

                      // last node cant be moved further
                      temp=selNodes[0];

                      if(temp instanceof UFTreeListViewObject)
                      {
                          // Example: with the list [A, B, C] and B moved down, swapNode is C.
                          // Removing both leaves [A]; add(1, C) gives [A, C] and add(2, B) gives
                          // [A, C, B].
                          selIndex =
                                   this.selectedTaskList.indexOf(temp.getUserObject());
                          selectedNode = (DetailsColumn) temp.getUserObject();
                          swapNode = (DetailsColumn) this.selectedTaskList.get(selIndex+1);
                          this.selectedTaskList.remove(selectedNode);
                          this.selectedTaskList.remove(swapNode);
                          this.selectedTaskList.add(selIndex,swapNode);
                          this.selectedTaskList.add(selIndex+1,selectedNode);


                          if(treeSelIndex < this.ivSelectedColumnsTree.getNodeCount()-1) {

                              // With children A, B, C and B at row 1, removing B leaves A, C, and
                              // inserting at 2 gives A, C, B, the same order as the list.
                              this.ivSelectedColumnsTree.getRoot().insert(temp,treeSelIndex+1);
                              this.ivSelectedColumnsTree.getModel(
                                                   ).nodeStructureChanged(
                                                   this.ivSelectedColumnsTree.getRoot());
                              this.ivSelectedColumnsTree.setSelectionRow(treeSelIndex+1);
                              this.ivSelectedColumnsTree.scrollRowToVisible(treeSelIndex+1);
                          }

                          /*The focus can be lost when moved to the bottom because
	                      * both the up and down buttons are disabled. So request
	                      * focus
	                      */
	                     if(this.downButton.isEnabled())
	                     {
	                       this.downButton.requestFocus();
	                     }
	                     else if(this.upButton.isEnabled())
	                     {
	                       this.upButton.requestFocus();
	                     }
                      }
                  }
              }
          }
      }
  }

  // User clicked the OK Button
  public void dialogEvent(UFDialogEvent evt) {

      // Only the apply event is handled. ArrayList.equals compares element by element in order, so
      // reordering the same columns also counts as a change that triggers setDetailsColumnList and
      // saveDetailsColumnList.
      if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES) {

          ArrayList al = (ArrayList) this.groupContentView.getDetailsColumnList();

          if(!(this.selectedTaskList.equals(al))) {

              this.groupContentView.setDetailsColumnList(this.selectedTaskList);
              this.groupContentView.saveDetailsColumnList();
          }
      }
  }

  public String getHelpTopicsMapping() {

      return null;
  }

  /**
   * Reports the minimum size as the preferred size, so layouts give this panel no more than the
   * minimum it asks for.
   */
  public Dimension getPreferredSize(){
      return this.getMinimumSize();
  }

  /**
   * The help topic ID for this preferences page.
   */
  public String getHelpTopicID() {
      return "GUIConsole.detailsViewPrefs";
  }

  /**
   * Handles events from both trees, telling them apart by the event source. The event topic is the
   * node or drag data the event concerns, and its type selects the case.
   */
  public void ufTreeListViewEvent(UFTreeListViewEvent evt) {

      DefaultMutableTreeNode[] dragNodes;
      int index [];
      Object evtObject = evt.getTopic();

      switch ((int)evt.getType()) {

        case UFTreeListViewEvent.TLVE_SELECT_ITEM:

             // A selection in either tree re-evaluates only the buttons that tree controls: Add
             // for the available tree; up, down and remove for the selected tree.
             if(evtObject != null) {

                  if(evt.getSource() == this.ivAvailableColumnsTree) {

                      this.ivAvailableColumnsTree.setButtonState();
                  }
                  else if (evt.getSource() == this.ivSelectedColumnsTree) {

                      this.ivSelectedColumnsTree.setButtonState();
                  }
              }

             break;

        case UFTreeListViewEvent.TLVE_OPEN_ITEM:

             // move the selected nodes to the other tree
             DefaultMutableTreeNode items[];

             if(evt.getSource() == this.ivAvailableColumnsTree) {

                  items = this.ivAvailableColumnsTree.getSelectedNodes();
                  if(items != null) {

                      for(int i=0;i<items.length;i++) {

                          // Only nodes that carry a column not yet in the list are added, so
                          // folders and duplicates are skipped.
                          if(items[i] instanceof UFTreeListViewObject &&
                             items[i].getUserObject() != null &&
                             !this.selectedTaskList.contains(items[i].getUserObject())) {

                             this.selectedTaskList.add(items[i].getUserObject());
                          }
                      }
                  }
              }
              else if(evt.getSource() == this.ivSelectedColumnsTree) {
                  items = this.ivSelectedColumnsTree.getSelectedNodes();

                  if(items != null) {

                      for(int i=0;i<items.length;i++) {

                          if(items[i] instanceof UFTreeListViewObject &&
                             items[i].getUserObject() != null) {

                             this.selectedTaskList.remove(items[i].getUserObject());
                          }
                      }
                  }
              }

             // The available tree is never changed, since it always lists every column; only the
             // right tree is rebuilt from the updated list.
             this.ivSelectedColumnsTree.removeAllNodes(
                                        this.ivSelectedColumnsTree.getRoot());
             this.addTaskNodes(this.ivSelectedColumnsTree,
                               this.selectedTaskList);
             this.ivSelectedColumnsTree.refresh();

             break;


         case UFTreeListViewEvent.TLVE_ITEM_EXPANDED:
             // A null topic returns from the whole method at once rather than just leaving the
             // switch.
             if(evtObject == null) {

	              return;
	          }

	          // the inventory node is filled in by the provider
	          if(evtObject ==  this.inventoryNode &&
                TWGDatabase.isEnabled()) {

	                 if(this.provider == null) {
	                   // Forces the tree to repaint now, before the provider is built on this same
	                   // thread, so the expanded inventory branch with its wait placeholder is
	                   // drawn first.
	                   this.ivAvailableColumnsTree.paintImmediately(
                          this.ivAvailableColumnsTree.getBounds());
	                   this.provider = new TableDataAttributesProvider(this);
	                 }
	          }

              else if(evtObject instanceof TWGFilterObject) {

                  TWGFilterObject selectedNode = (TWGFilterObject)evtObject;

                  // Only non-leaf filter nodes change icon. Leaves are left as they are.
                  if(!selectedNode.isLeaf()) {

                     selectedNode.setImage(this.folderOpen);

                     if(selectedNode instanceof TWGAvailableFilterObject) {

	                     // does the object need to be populated from the DB server

	                     if(selectedNode.getChildCount() == 1 &&
	                        !(selectedNode.getChildAt(0) instanceof
                               TWGAvailableFilterObject)) {
	                                  switch(
                                      ((TWGAvailableFilterObject)
                                       selectedNode).getNodeType()) {

	                                    case AC:
	                                       this.ivAvailableColumnsTree.paintImmediately(
                                           this.ivAvailableColumnsTree.getBounds());

	                        	           // Relies on the provider created when the inventory
	                        	           // node was expanded.
	                        	           this.provider.sendPopulateTableCmd(
                                              selectedNode);
                                                    //InventoryClasses request has been submitted

	                                           break;
	                                 }
	                     }
	                     else {
	                         // A node that already holds its fetched children simply gets the
	                         // open-folder icon.
	                         selectedNode.setImage(this.folderOpen);
	                     }
	                 }
	          }
	          }

         break;

		 case UFTreeListViewEvent.TLVE_DROP_OCCURRED:

             // nodes dropped onto one of the trees
             if(evt.getSource() == this.ivSelectedColumnsTree) {

                  if(evtObject != null) {

                      // The drag data is the node array that the source tree's startDrag stored in
                      // dataObject.
                      dragNodes = (DefaultMutableTreeNode[])
                                  ((TWGDragInfo) evtObject).dataObject;

                          for(int i=0;i<dragNodes.length;i++) {

                          // Columns already present are skipped, so dropping a column that is
                          // already selected changes nothing.
                          if(!this.selectedTaskList.contains(
                                   dragNodes[i].getUserObject())) {

                             this.selectedTaskList.add(
                                  dragNodes[i].getUserObject());
                          }
                      }

                      this.updateAndRefreshSelectedColumnsTree();

                      //select the added rows in the list

                      this.ivSelectedColumnsTree.getModel(
                           ).nodeStructureChanged(this.ivSelectedColumnsTree.getRoot());
                      // The same back-from-the-end selection as Add. For example, 3 dropped nodes
                      // in a tree of 8 select rows 7, 6 and 5.
                      index = new int[dragNodes.length];

                      for(int i=0; i<index.length;i++) {
                          index[i]=this.ivSelectedColumnsTree.getNodeCount()-1-i;
                      }

                      this.ivSelectedColumnsTree.setSelectionRows(index);
                      this.ivSelectedColumnsTree.scrollRowToVisible(
                           this.ivSelectedColumnsTree.getRoot().getChildCount()-1);
                  }
              }
              else if(evt.getSource() == this.ivAvailableColumnsTree) {

                  if(evtObject != null) {
                      dragNodes = (DefaultMutableTreeNode[])
                                  ((TWGDragInfo) evtObject).dataObject;

                      // Dropping onto the available tree removes the dragged columns from the
                      // selection, just as Remove does.
                      for(int i=0;i<dragNodes.length;i++) {
                          if(this.selectedTaskList.contains(dragNodes[i].getUserObject())) {
                              this.selectedTaskList.remove(dragNodes[i].getUserObject());
                          }
                      }
                      this.updateAndRefreshSelectedColumnsTree();
                  }
              }
              break;

          case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED:

              // Any source other than the available tree is treated as the selected tree.
              if(evt.getSource() == this.ivAvailableColumnsTree){
                  this.ivAvailableColumnsTree.setButtonState();
              }
              else {

                  this.ivSelectedColumnsTree.setButtonState();
              }

              break;

         case UFTreeListViewEvent.TLVE_DESELECT_ITEM:

             if(evt.getSource() == this.ivSelectedColumnsTree) {

                  this.ivSelectedColumnsTree.setButtonState();
              }
              else{
                  this.ivAvailableColumnsTree.setButtonState();
              }
              break;
      }
  }

  /**
   * Appends one node per list element in order, labelled with the column's getName() and carrying
   * the column as its user object. Every element must be a DetailsColumn or the cast throws
   * ClassCastException. The tree is not cleared here, so callers that rebuild clear the root
   * first.
   */
  private void addTaskNodes(UFTreeListView tree,ArrayList list) {

      UFTreeListViewObject obj;

      for(int i=0; i<list.size();i++){

         obj = new UFTreeListViewObject(
                                        ((DetailsColumn)
                                         list.get(i)).getName(),
                                         null);

         obj.setUserObject(list.get(i));
         tree.addNode(tree.getRoot(),obj);
      }
  }

  /**
   * An inner class, so it reads the outer panel's selectedTaskList and enables the outer addButton
   * directly.
   */
  class AvailableColumnsTree extends UFTreeListView {

      public AvailableColumnsTree() {
          super(1,
                 2);
      }

      /**
       * Add is enabled when at least one selected node carries a column that is not yet selected.
       * For example, with two nodes selected where one column is already chosen and one is not,
       * Add is enabled.
       */
      public void setButtonState() {

          DefaultMutableTreeNode nodes[] = getSelectedNodes();
          boolean bool = false;

          if(nodes != null && nodes.length>0) {

             for(int i=0;i<nodes.length;i++) {

                 if(nodes[i] instanceof UFTreeListViewObject &&
                    nodes[i].getUserObject() != null &&
                    !selectedTaskList.contains(nodes[i].getUserObject()) &&
                    !bool)
                    {

                       bool=true;
                    }
             }
          }
          addButton.setEnabled(bool);
      }

      protected boolean startDrag(TWGDragInfo dragInfo) {

          boolean brc = false;
          // A drag starts only if the pointer is over a node; otherwise nothing is dragged.
          UFTreeListViewObject dragObj = (UFTreeListViewObject)
                                         overNode(dragInfo.dragOrigin,false);

          if(dragObj != null){

              DefaultMutableTreeNode[] nodes = ivAvailableColumnsTree.getSelectedNodes();
              Vector dragObject = new Vector();

              for (int i=0; i< nodes.length; i++) {

                  // Any folder in the selection cancels the whole drag, so only column leaves can
                  // be dragged.
                  if(!nodes[i].isLeaf()) {

                      return false; // none of them can be in
                                    // a subfolder of the
                                    // detailsview
                  }
                  dragObject.addElement(nodes[i]);
              }
              dragInfo.dragImage = dragObj.getImage();
              dragInfo.dataFormatID = 4133L;
              // The selected nodes array is what the drop handler later casts back. The format ID
              // is the same value the selected tree uses.
              dragInfo.dataObject= nodes;
              dragInfo.imageOffset = new Point(8,8);
              brc = true;
          }
          return brc;
      }

      protected Transferable getTransferableObject(Component component) {

          // Reads the nodes from the shared static drag info that startDrag filled in.
          DefaultMutableTreeNode dragNodes[] = (DefaultMutableTreeNode[]) TWGDragInfo.dragInfo.dataObject;
          return new DetailsViewObjectTransferable(dragNodes);
      }

      protected boolean isValidDropTarget(Component comp, Object object) {

          boolean brc = false;

          // A drag that begins in this same tree is never accepted as a drop here.
          if(comp == this && TWGDragInfo.dragInfo.dragSource instanceof SelectedColumnsTree) {

              brc = true; // only drops coming from the selected tree
          }
          return brc;
      }
  }

  class SelectedColumnsTree extends UFTreeListView {

      public SelectedColumnsTree(){
          super(1,
                 2);
      }

      /**
       * Up and down apply only to a single selected row: up when it is not the first row, down
       * when it is not the last. With 4 rows, row 0 enables only down and row 3 only up. Remove is
       * enabled for any non-empty selection.
       */
      public void setButtonState(){
          int[] selRows = getSelectionRows();

          if(selRows != null && selRows.length == 1){

              upButton.setEnabled(selRows[0] > 0 );
              downButton.setEnabled(selRows[0] < getNodeCount()-1);
          }
          else{

              upButton.setEnabled(false);
              downButton.setEnabled(false);
          }
          removeButton.setEnabled(selRows!= null && selRows.length > 0);
      }

   /**
    * Unlike the available tree there is no folder check, because addTaskNodes puts only flat
    * column nodes under the root.
    */
   protected boolean startDrag(TWGDragInfo dragInfo) {

          boolean brc = false;
          UFTreeListViewObject dragObj = (UFTreeListViewObject)
                                          overNode(dragInfo.dragOrigin,false);

          if(dragObj != null){

              DefaultMutableTreeNode[] nodes = ivSelectedColumnsTree.getSelectedNodes();
              Vector dragObject = new Vector();

              for (int i=0; i< nodes.length; i++){
                  dragObject.addElement(nodes[i]);
              }
              dragInfo.dragImage = dragObj.getImage();
              dragInfo.dataFormatID = 4133L;
              dragInfo.dataObject= nodes;
              dragInfo.imageOffset = new Point(8,8);
              brc = true;
          }
          return brc;
      }

      protected Transferable getTransferableObject(Component component){
          DefaultMutableTreeNode dragNodes[] =
                                 (DefaultMutableTreeNode[]) TWGDragInfo.dragInfo.dataObject;
          return new DetailsViewObjectTransferable(dragNodes);
      }

      protected boolean isValidDropTarget(Component comp, Object object){
          boolean brc = false;

          // Only drags that start in the available tree are accepted, so dragging within this list
          // does not reorder it.
          if(comp == this &&
             TWGDragInfo.dragInfo.dragSource instanceof AvailableColumnsTree){
              brc = true;       // only drops coming from the available tree
          }
          return brc;
      }
  }

  /**
   * Returns a new mutable list on each call. Its elements are the same DetailsColumn instances
   * held in the static default array.
   */
  public static List getDefaultDetailsColumns(){

      List columnList = new ArrayList(defaultSelectedColumns.length);

      for(int i=0; i < defaultSelectedColumns.length; i++){

          columnList.add(defaultSelectedColumns[i]);
      }

      return columnList;
  }

  public AvailableColumnsTree getAvailableColumnsTree(){

      return this.ivAvailableColumnsTree;
  }

  /**
   * Returns the node whose first expansion creates the provider.
   */
  public UFTreeListViewObject getInventoryNode(){

      return this.inventoryNode;
  }

  /**
   * The first argument uses the same codes that addNode assigns: 2 for an entry whose typical
   * value carried the *SLOW* marker, 1 otherwise. These shared instances are the ones the
   * constructor and both reset paths add to the list.
   */
  private final static DetailsColumn[] defaultSelectedColumns = {

      new DetailsColumn(1,
                   "MO.IPaddrs",
                   "MO.IPaddrs", "203.0.113.123"),

      new DetailsColumn(2,
                   "MO.IPhosts",
                   "MO.IPhosts", "HOST123.example"),

      new DetailsColumn(1,
                   "MO.OpSys",
                   "MO.OpSys", "Microsoft Windows Server 2003W 5.2"),

      new DetailsColumn(1,
                   "MO.MACAddrList",
                   "MO.MACAddrList", "123456789012")
  };

}//end of TableDataAttributesPanel
