package com.syrerio.twg.filters;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleUtilities;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnFilter;
import com.syrerio.twg.engine.TWGDbColumnOperators;
import com.syrerio.twg.engine.TWGDbDateColumn;
import com.syrerio.twg.engine.TWGDbDatetimeColumn;
import com.syrerio.twg.engine.TWGDbDoubleColumn;
import com.syrerio.twg.engine.TWGDbDoubleColumnFilter;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbFloatColumnFilter;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbLongColumnFilter;
import com.syrerio.twg.engine.TWGDbRealColumn;
import com.syrerio.twg.engine.TWGDbShortColumnFilter;
import com.syrerio.twg.engine.TWGDbSmallintColumn;
import com.syrerio.twg.engine.TWGDbStringColumnFilter;
import com.syrerio.twg.engine.TWGDbVarcharColumn;
import com.syrerio.twg.engine.TWGFilterConstraint;
import com.syrerio.twg.engine.TWGFilterConstraints;
import com.syrerio.twg.engine.TWGFilterException;
import com.syrerio.twg.engine.TWGFilterFactoryInfo;
import com.syrerio.twg.engine.TWGFilterFactoryTableInfo;
import com.syrerio.twg.engine.TWGFilterInfo;
import com.syrerio.twg.engine.TWGFilterInitException;
import com.syrerio.twg.engine.TWGFilterParms;
import com.syrerio.twg.guilibs.ImageButton;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFilterObjectTransferable;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.inventory.TWGInvQueryTree;
import com.syrerio.twg.inventory.TWGInvUFTreeListView;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Implementation of TWGFilterView for building dynamic filters.
 */
public class TWGDynamicFilterPanel
        extends JPanel
        implements TWGFilterView, ActionListener, TWGAddRemoveListener
{
  /**
   * ADDING is also the zero case in the ADD_ORDER switches of addFilter and copyFilter, where it
   * leaves the code of the new operator node at 0.
   */
  public static final int ADDING = 0;
  public static final int COPYING = 1;
  /**
   * Folder icons come in small and large pairs; the opening icon is shown on a node while its
   * children are being loaded, and populateTable, populateColumn and the expand handler switch it
   * to the opened icon once they finish.
   */
  public static final ImageIcon FOLDER_CLOSED_ICON = TWGImages.getFolderClosed16Icon();
  public static final ImageIcon FOLDER_CLOSED_ICONL = TWGImages.getFolderClosed32Icon();
  public static final ImageIcon FOLDER_OPENING_ICON = TWGImages.getFolderOpening16Icon();
  public static final ImageIcon FOLDER_OPENING_ICONL = TWGImages.getFolderOpening32Icon();
  public static final ImageIcon FOLDER_OPENED_ICON = TWGImages.getFolderOpen16Icon();
  public static final ImageIcon FOLDER_OPENED_ICONL = TWGImages.getFolderOpen32Icon();
  /**
   * FILTER_ICON and FILTER_ICONL mark seed value leaves and are passed on to the value dialogs;
   * they are built once when the class loads and the constructor only sets their accessible
   * description, so every panel instance shares them.
   */
  public static final ImageIcon FILTER_ICON = new ImageIcon(UFImageLoader.getImage(new String("/com/syrerio/twg/filters/images/ggdy16.gif")) );
  public static final ImageIcon FILTER_ICONL = new ImageIcon(UFImageLoader.getImage(new String("/com/syrerio/twg/engine/images/ggdy32.gif")) );

  /**
   * Operator tables supplied through setOperators; actionPerformed and the column popup menu read
   * its standard and greater/less vectors by index, and getDisplayColumnOperator falls back to the
   * raw operator text while this is still null.
   */
  TWGDbColumnOperators columnOps = null;

  private TWGFilterConsole ivFilterConsole = null;
  private TWGDialogPanel topPnl = null;
  private JPanel availablePanel = null;
  private JPanel selectedPanel = null;

  private TWGAddRemovePanel addRemovePnl = null;
  private JMenuItem ivUpdateValueMenuItem = null;         // The "Update Value" menu item

  // Available Filters/Filter Columns tree
  private int count_added = 0;
  private int count_parent_nodes = 0;
  /**
   * Shows the view chosen from the popdown menu; the nodes in it carry a node type set when they
   * are built: 0 for folders and factories, 1 for tables, 2 for columns and 3 for seed values.
   */
  private AvailableUFTreeListView availableTree = null;

  // Selected Filters Panel
  private SelectedUFTreeListView selectedTree = null;
  /**
   * Title button of the available tree; its popdown lists the top folders of the console's query
   * tree, and its text shows the localized name of the view in use.
   */
  private MenuImageButton availableTreeTitle = null;
  private ImageLabel selectedTreeTitle = null;
  private TWGSplitPane ivSplitter = null;

  /**
   * dropTarget is the selected-tree node under the pointer at the last drop, or null for empty
   * space, which findTarget treats as the root; addFilter and copyFilter reset it to null, and the
   * Add button clears it so button adds always aim at the root.
   */
  private TWGFilterObject dragSource = null;
  private TWGFilterObject dropTarget = null;

  /**
   * Static, so pCleanUp clearing it affects every instance of the panel.
   */
  private static ImageIcon andOrIcon = null;


  // Flag used for adding
  private boolean add_button_pressed = false;
  /**
   * When set, addInit shows the already-added message instead of adding anything and clears the
   * flag.
   */
  private boolean found_node = false;

  // Holds a mapping of these key id's to the TreeNode created.
  // Used for drag and drop to get objects.
  private LongKeyTable ivOidSet = null;

  /**
   * Next id to hand out; each node stored in ivOidSet takes the current value and the counter then
   * advances, so ids stay unique while the panel lives. For example, a factory with two tables
   * indexed from 10 uses ids 10, 11 and 12 and leaves the counter at 13.
   */
  private long ivOid = 0;
  // Holds all table names from all configured filter factories.
  private StringSortSet tableNames = null;

  // Holds all column names from all configured filter factories.
  private StringSortSet columnNames = null;

  private int oidIndex = 0;

  /**
   *  Index of the constraint being processed while building the selected tree.
   */
  private int buildIndex = 0;

  //just here to clean up in pCleanUp();
  private AvlblFltrViewListener availableTreeListener = null;
  private SlctdFltrViewListener selectedTreeListener = null;

  /**
  *  Set from the popup menu callbacks ("changeAny", "changeAll", ...)
  *  and used by changeOpText to decide the new caption of the operator node.
  */
  private int opType = 0;
  /**
   * Operator captions of the table under the right-clicked operator node, filled when its popup
   * menu is built and read by changeOpText when an item is chosen; the two same-row texts are
   * refreshed only when the four-item menu is shown.
   */
  private String allMatchText = null;
  private String anyMatchText = null;
  private String eachMatchForText = null;
  private String atLeastOneText = null;
  private String columnValue = null;
  /**
   * Operator and symbol picked from columnOps by actionPerformed and applied to selectedNode by
   * changeOperator.
   */
  private String valueOperator = null;
  private String opSymbol = null;
  private String opText = null;
  /**
   * Last node clicked in the selected tree with either mouse button; changeOpText and
   * changeOperator change this node. Locals of the same name in several methods shadow it.
   */
  private TWGFilterObject selectedNode = null;

  /**
  * Indices of the nodes added to the selected tree, and the parent they were last added to.
  */
  private IntValueSet childIndices = null;
  private DefaultMutableTreeNode refreshableParent = null;
  /**
   * Choice read from the add dialog by performAddDialogUpdates; addFilter and copyFilter turn it
   * into the code of a new operator node, using values equal to the four codes below as they are
   * and giving code 0 for any other value.
   */
  private int ADD_ORDER = 0;

  /**
   * Operator codes stored in TWGOpFilterObject, written as the operator of saved operator
   * constraints and read back from them; the last two are offered only when the table's
   * hasMultipleRowsPerMO is true and the columns share one table.
   */
  static final int ALL_MATCH = 2;
  static final int ANY_MATCH = 1;
  static final int EACH_MATCH_FOR = 3;
  static final int AT_LEAST_ONE_MATCH_FOR = 4;

  /**
   * Factory ids in the order populateFactories received them; lookups in tableNames try
   * "factoryId:table" for each in turn and the first hit wins, so with factories A and B both
   * listing table T, A's table node is used when A comes first.
   */
  Vector factorynames = new Vector();

  /**
   * Needs a live console, which is used at once for the frame icon and the resources. The GUI is
   * not built here; buildPanel must be called before the trees are touched.
   */
  public TWGDynamicFilterPanel(TWGFilterConsole console)
  {
    ivFilterConsole = console;
    ivFilterConsole.getFrame().setIconImage(UFImageLoader.getImage("/com/syrerio/twg/filters/images/ggdy16.gif"));

    // Both filter icons get their accessible description from the same resource key.
    FILTER_ICON.setDescription(NLSUtilities.getNLSString(
        ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(),
        "image.desc.com.tivoli.twg.filters.images.ggdy16.gif"));

    FILTER_ICONL.setDescription(NLSUtilities.getNLSString(
            ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(),
            "image.desc.com.tivoli.twg.filters.images.ggdy16.gif"));
    // These exist from construction, before buildPanel: ivOidSet maps ids to nodes, tableNames
    // maps "factoryId:tableToken" to table nodes and columnNames maps "tableToken:columnToken" to
    // column info.
    ivOidSet = new LongKeyTable();
    tableNames = new StringSortSet();
    columnNames = new StringSortSet();
  }

  /**
   * Build the TWGDynamicFilterPanel GUI.
   */
  public void buildPanel()
  {
    this.setLayout(new BorderLayout());

    GridBagLayout gbLayout = new GridBagLayout();
    GridBagConstraints gbC = new GridBagConstraints();

    // The console's toolbar sits on top, the split pane with both trees fills the middle of
    // topPnl, and the add/remove buttons sit below it.
    this.add(ivFilterConsole.getToolbar(), BorderLayout.NORTH);

    topPnl = new TWGDialogPanel(new BorderLayout());
    topPnl.setBorder(new EtchedBorder());

    availablePanel = new JPanel(new BorderLayout());
    // The title starts with the localized "all" view name, matching the view populateFactories
    // builds first.
    availableTreeTitle = new MenuImageButton(
      NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "all"));
    availableTreeTitle.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "AvailableTreeTitle"));
    availableTreeTitle.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "AvailableTreeTitleAccessibleDesc"));

    // Get the inventory tree model for this profile
    ivFilterConsole.sendGetInventoryTreeCmd();

    // Set up the popdown menu
    availableTreeTitle.setPopupMenu( createPopdownMenu() );

    availablePanel.add(availableTreeTitle, BorderLayout.NORTH);
    availableTreeTitle.setHorizontalAlignment(SwingConstants.CENTER);
    availableTreeTitle.setAlignmentX(0.5f);
    availableTreeTitle.setFont(NLSUtilities.getBoldFont());
    TWGPanel availableTreePanel = new TWGPanel(new BorderLayout());

    ImageLabel availqlabel = new ImageLabel(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "AvailableTreeTitle"));
    availqlabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "AvailableTreeTitleAccessibleDesc"));
    availqlabel.setFont(NLSUtilities.getBoldFont());
    availableTreePanel.add(availqlabel, BorderLayout.WEST);
    // The title button moves into availableTreePanel beside the fixed label, and that panel then
    // takes the NORTH slot of availablePanel.
    availableTreePanel.add(availableTreeTitle, BorderLayout.CENTER);
    availablePanel.add(availableTreePanel, BorderLayout.NORTH);

    availableTree = new AvailableUFTreeListView();
    availableTree.setAccessibleName(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "AvailableTreeTitle"));
    availableTree.setAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "AvailableTreeAccessibleDesc"));
    TWGTreeListCellRenderer renderer = new TWGTreeListCellRenderer();
    availableTree.setTreeCellRenderer(renderer);
    availableTree.setLargeModel(true);
    availableTree.setAsSorted(1);

    // We need a reference to this listener when we remove it.
    availableTreeListener = new AvlblFltrViewListener(availableTree);
    availableTree.addTreeListViewListener(availableTreeListener);
    availablePanel.add(availableTree);

    selectedPanel = new JPanel(new BorderLayout());
    selectedTreeTitle = new ImageLabel(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                      ivFilterConsole.getFilterResources(), "SelectedTreeTitle"));
    selectedTreeTitle.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                      ivFilterConsole.getFilterResources(), "SelectedTreeTitle"));
    selectedTreeTitle.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                      ivFilterConsole.getFilterResources(), "SelectedTreeTitleAccessibleDesc"));
    selectedPanel.add(selectedTreeTitle, BorderLayout.NORTH);

    selectedTreeTitle.setHorizontalAlignment(SwingConstants.CENTER);
    selectedTreeTitle.setAlignmentX(0.5f);
    selectedTreeTitle.setFont(NLSUtilities.getBoldFont());

    // The selected tree accepts drops only of filter-editor drag data onto itself; see
    // SelectedUFTreeListView.
    selectedTree = new SelectedUFTreeListView();
    selectedTree.setAccessibleName(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                      ivFilterConsole.getFilterResources(), "SelectedTreeTitle"));
    selectedTree.setAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                      ivFilterConsole.getFilterResources(), "SelectedTreeAccessibleDesc"));
    selectedTree.setTreeCellRenderer(renderer);
    selectedTree.setLargeModel(true);

    // We need a reference to this listener when we remove it.
    selectedTreeListener = new SlctdFltrViewListener(selectedTree);
    selectedTree.addTreeListViewListener(selectedTreeListener);
    selectedPanel.add(selectedTree);

    // Both panels share the split pane, starting at half each; getSplitBarPosition and
    // setSplitBarPosition expose the position to the console.
    ivSplitter = new TWGSplitPane(0);
    ivSplitter.add(availablePanel, BorderLayout.WEST);
    ivSplitter.add(selectedPanel, BorderLayout.EAST);
    ivSplitter.setSplitBarPosition(0.5f);

    topPnl.add(ivSplitter, BorderLayout.CENTER);

    addRemovePnl = new TWGAddRemovePanel();
    addRemovePnl.setAddButtonAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                        ivFilterConsole.getFilterResources(), "TWGDynamicFilterAddButtonAccessibleDesc"));
    addRemovePnl.setRemoveButtonAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                        ivFilterConsole.getFilterResources(), "TWGDynamicFilterRemoveButtonAccessibleDesc"));
    // Add and Remove clicks arrive in addRemovePerformed; the tree listeners enable Add only for
    // column or value nodes in the available tree and Remove only after a click in the selected
    // tree.
    addRemovePnl.addAddRemoveListener(this);
    //Don't enable any buttons
    addRemovePnl.setAddEnabled(false);
    addRemovePnl.setRemoveEnabled(false);
    topPnl.add(addRemovePnl, BorderLayout.SOUTH);
    // add everything to me..
    this.add(topPnl, BorderLayout.CENTER);
  }

  /**
   * Get the menu items.
   * @return Returns an array of TWGFilterMenuItems
   */

  public TWGFilterMenuItem[] getMenuItems()
  {
    // Builds the single Update Value item and keeps it in a field: the selected tree listener and
    // pCleanUp call methods on it without a null check, so this must run before the user can click
    // in the selected tree.
    TWGFilterMenuItem[] items = new TWGFilterMenuItem[1];

    ivUpdateValueMenuItem = new JMenuItem(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "UpdateValueMenuItem"));
    ivUpdateValueMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "UpdateValueMenuAccessibleDesc"));
    ivUpdateValueMenuItem.setActionCommand("update_value");
    ivUpdateValueMenuItem.addActionListener(this);

    items[0] = new TWGFilterMenuItem(ivUpdateValueMenuItem, 1);

    // Disabled at startup; the selected tree handler enables it.
    ivUpdateValueMenuItem.setEnabled(false);

    return items;
  }

  /**
   * Build the menus (Menubar).
   * @return Returns a list of TWGMenu objects
   */
  public TWGMenu[] buildMenus()
  {
    // Returns null: the panel adds no menu bar menus and no toolbar buttons of its own.
    return null;
  }

  public JButton[] getToolbarButtons()
  {
    return null;
  }

  public UFTreeListView getDynamicTree()
  {
    // The selected tree is the one that holds the filter being built.
    return selectedTree;
  }

  public void setOperators(TWGDbColumnOperators ops)
  {
    columnOps = ops;
  }

  /**
   * Starts the status indicator and asks the console for the filter factories; nothing here stops
   * the indicator, so it keeps running until a populate call clears it.
   */
  public void update()
  {
    if ( ivFilterConsole != null )
    {
      ivFilterConsole.startStatusIndicator();
      ivFilterConsole.setStatusText(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), "Loading"));
      // Request for information for this view.
      ivFilterConsole.sendGetFactoriesCmd();
    }
  }

  /**
   * Rebuilds the selected tree from a saved filter. The first constraint is the top-level "0"
   * entry, so the recursion starts there with buildIndex at 0; a null info or an empty constraint
   * set leaves the tree as it is and still clears the loading status.
   */
  public void populateSelectedFiltersTree( TWGFilterInfo info )
  {
    TWGFilterConstraints constraints = null;
    // Started fresh so it only holds the indices recorded by addObjectToSlctd during this build.
    childIndices = new IntValueSet();

    if ( info != null )
    {
      constraints = info.getConstraints();
    }

    if ( constraints != null )
    {
      Vector constraintVect = constraints.getConstraints();
      buildIndex = 0;
      if ( constraints.size() > 0 )
      {
        TWGFilterConstraint constraint = (TWGFilterConstraint) constraintVect.elementAt(0);
        recBuildSlctdFiltersTree(constraints, constraint, constraintVect, selectedTree.getRoot());
        constraint = null;
      }
    }

    int [] childs = childIndices.GetValues();
    selectedTree.refresh();

    // Each node placed by addObjectToSlctd marks the filter unsaved; setting it back to saved here
    // makes a freshly loaded filter start clean.
    ivFilterConsole.setSaved(true);
    ivFilterConsole.stopStatusIndicator();
    ivFilterConsole.setStatusTextToReady();
  }

  /**
   * populateViews - Fills in the trees with appropriate data
   * 
   * @param filterFactories Vector of filter factories and table information
   * 
   * Loads the trees
   */
  public void populateViews(Vector filterFactories)
  {
    // Fills the available tree from the factory list, then, when an existing filter is being
    // edited, asks the console for it by its id. recBuildSlctdFiltersTree looks tables up in
    // tableNames, which populateFactories fills before this request goes out.
    ivFilterConsole.startStatusIndicator();
    ivFilterConsole.setStatusText(NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
        ivFilterConsole.getFilterResources(), "Loading"));

    // Populate the available tree.
    populateFactories( filterFactories );
    availableTree.refresh();

    ivFilterConsole.stopStatusIndicator();
    ivFilterConsole.setStatusTextToReady();
    // If we are editing an existing filter, request its saved
    // information to load the selected tree
    if (ivFilterConsole.isEditing() )
    {
      ivFilterConsole.startStatusIndicator();
      ivFilterConsole.setStatusText(NLSUtilities.getNLSString(
          ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "Loading"));
      // Request for initial information for this view
      ivFilterConsole.sendGetInitInfoCmd(ivFilterConsole.getFilterOID());
    }
  }

  /**
   * Fills a table node with one column node (type 2) per column of the table info; the node passed
   * in must be a TWGAvailableFilterObject. It also stops the status indicator the expand handler
   * started, and a null table only refreshes the tree and clears the status.
   */
  public void populateTable( TWGFilterFactoryTableInfo table, TWGFilterObject node )
  {
    BufferedReader reader = null;
    TWGFilterFactoryInfo factory = null;

    // Populate the table columns information only
    if ( table != null )
    {
      TWGAvailableFilterObject tableNode = (TWGAvailableFilterObject)node;
      tableNode.setImage(FOLDER_OPENING_ICON);
      tableNode.setTableInfo(table);
      // Build the table's children with generic table/column info
      Vector columnInfo = table.getColumnInfo();

      if ( columnInfo != null )
      {
        TWGDbColumn column = null;
        for (int i = 0; i < columnInfo.size(); i++)
        {
          column = (TWGDbColumn) columnInfo.elementAt(i);
          // Each column is stamped with the table token and indexed in columnNames under
          // "tableToken:columnToken"; addFilter reads the column type and allowsGTLT back through
          // that key.
          column.setTableName( table.getTokenName() );
          TWGAvailableFilterObject columnNode =
            new TWGAvailableFilterObject(ivOid, false,
              column.getDisplayName(), column.getTokenColumnName(),
              2,
              FOLDER_CLOSED_ICON, FOLDER_CLOSED_ICONL,
              FOLDER_OPENED_ICON, FOLDER_OPENED_ICONL);
          // Keyed by table:column so the column can be found later
          columnNames.InsertValue(
            table.getTokenName() + ":" + column.getTokenColumnName(), column);
          // Add the object to the lookup table using this key.
          ivOidSet.InsertObject(ivOid, columnNode);
          ivOid++;
          availableTree.addNode( tableNode, columnNode);
        }
      }
      tableNode.setImage(FOLDER_OPENED_ICON);
    }
    // Refresh the tree
    availableTree.refresh();

    // Clear the status text
    ivFilterConsole.stopStatusIndicator();
    ivFilterConsole.setStatusTextToReady();
  }

  /**
   * getFilterParms:  Returns the internal filter structure, setting the name
   */
  public TWGFilterParms getFilterParms(String groupName)
  {

    // filterParms stays null when the TWGFilterParms constructor throws; failures on single
    // constraints are logged inside addFilterConstraints and the rest of the tree is still
    // written. The root takes level "0", so its children get "0.1", "0.2" and so on.
    TWGFilterParms filterParms = null;

    try
    {
      // Create the root node for the filter tree.
      filterParms = new TWGFilterParms(groupName);
      // Build the tree under the root node.
      addFilterConstraints(filterParms, selectedTree.getRoot(), "0");

    }
    catch (TWGFilterException fe)
    {
      TWGRas.error(1L, "TWGFilterConsole.saveFilter: Unable to save filter: " + fe);
    }
    return filterParms;
  }

  public float getSplitBarPosition()
  {
    return ivSplitter.getSplitBarPosition();
  }

  public void setSplitBarPosition(float pos)
  {
    // Revalidates right away so the new split position is laid out at once.
    ivSplitter.setSplitBarPosition(pos);
    ivSplitter.invalidate();
    ivSplitter.validate();
  }

  /**
    * Removes the listeners and releases the components and references.
    */

  public void pCleanUp()
  {
    // Order matters: the listeners are removed and removeAllNodes runs while the trees still
    // exist, and only then are the references dropped. After this the fields that the tree, button
    // and popup code reads are null.
    availableTree.removeTreeListViewListener(availableTreeListener);
    selectedTree.removeTreeListViewListener(selectedTreeListener);
    ivUpdateValueMenuItem.removeActionListener(this);

    topPnl.removeAll();
    topPnl = null;

    availablePanel.removeAll();
    availablePanel = null;

    selectedPanel.removeAll();
    selectedPanel = null;

    removeAllNodes();


    ivFilterConsole = null;
    ivUpdateValueMenuItem = null;
    availableTree = null;
    selectedTree = null;
    availableTreeTitle = null;
    selectedTreeTitle = null;
    ivSplitter = null;

    addRemovePnl = null;
    dragSource = null;
    dropTarget = null;

    // andOrIcon is static, so this clears it for every instance of the panel.
    andOrIcon = null;

    ivOidSet = null;

    tableNames = null;
    columnNames = null;

    allMatchText = null;
    anyMatchText = null;
    eachMatchForText = null;
    atLeastOneText = null;
    columnValue = null;
    valueOperator = null;
    opSymbol = null;
    opText = null;
    selectedNode = null;
    childIndices = null;
    refreshableParent = null;

    columnOps = null;

    availableTreeListener = null;
    selectedTreeListener = null;
  } // end exit cleanup

  /***********************************************************************/
  /************************ Action Methods *******************************/
  /***********************************************************************/
  /**
  * The actionPerformed function is called when the user selects one of the options
  * on the Popup menues"
  *     "All" / "Any"
  *     "=" / "<>" / ">" / "<" / ">=" / "<=" / "update"
  */

  public void actionPerformed(ActionEvent evt)
  {
    // Dispatches on the action command alone; the commands come from the popups built by the tree
    // listeners, the Update Value item and the view popdown. For the operator commands the index
    // picks matching entries from parallel vectors: standard 0 is equal and 1 not equal,
    // greater/less 0 is greater than, 1 greater or equal, 2 less than and 3 less or equal, the
    // same indices the column popup uses for its texts.
    Object source = evt.getSource();
    String command = evt.getActionCommand();

    if (command.equals("remove"))
    {
      removeFilters();
    }
    else if (command.equals("changeAll"))
    {
      opType = ALL_MATCH;
      changeOpText();
    }
    else if (command.equals("changeAny"))
    {
      opType = ANY_MATCH;
      changeOpText();
    }
    else if (command.equals("changeAllTrueForSame"))
    {
      opType = EACH_MATCH_FOR;
      changeOpText();
    }
    else if (command.equals("changeEachTrueForOne"))
    {
      opType = AT_LEAST_ONE_MATCH_FOR;
      changeOpText();
    }
    else if (command.equals("equal"))
    {
      valueOperator = (String) columnOps.getStandardOperators().elementAt(0);
      opSymbol = (String) columnOps.getStandardSymbols().elementAt(0);
      changeOperator();
    }
    else if (command.equals("notEqual"))
    {
      valueOperator = (String) columnOps.getStandardOperators().elementAt(1);
      opSymbol = (String) columnOps.getStandardSymbols().elementAt(1);
      changeOperator();
    }
    else if (command.equals("greaterThan"))
    {
      valueOperator = (String) columnOps.getGTLTOperators().elementAt(0);
      opSymbol = (String) columnOps.getGTLTSymbols().elementAt(0);
      changeOperator();
    }
    else if (command.equals("lessThan"))
    {
      valueOperator = (String) columnOps.getGTLTOperators().elementAt(2);
      opSymbol = (String) columnOps.getGTLTSymbols().elementAt(2);
      changeOperator();
    }
    else if (command.equals("greaterThanOrEquals"))
    {
      valueOperator = (String) columnOps.getGTLTOperators().elementAt(1);
      opSymbol = (String) columnOps.getGTLTSymbols().elementAt(1);
      changeOperator();
    }
    else if (command.equals("lessThanOrEquals"))
    {
      valueOperator = (String) columnOps.getGTLTOperators().elementAt(3);
      opSymbol = (String) columnOps.getGTLTSymbols().elementAt(3);
      changeOperator();
    }
    else if (command.equals("update_value"))
    {
      updateValueOfSelectedNode();
    }
    else if ( command.equals("createNew") )
    {
      // Create Seed Value from the available tree's popup: the local selectedNode shadows the
      // field, so the selected-tree node the operator commands work on is left alone, and only a
      // column node (type 2) opens the add-value dialog through populateColumn.
      TWGFilterObject selectedNode;
      TWGAvailableFilterObject tObj;
      selectedNode = (TWGFilterObject) availableTree.getLastSelectedNode();
      int coltype;
      tObj =  (TWGAvailableFilterObject) selectedNode;
      coltype = tObj.getNodeType();
      if ( coltype == 2 )
      {
        populateColumn( selectedNode, true );
      }
    }
    else
    {
      // Any other command is taken as a folder name from the view popdown; the available tree is
      // rebuilt for that view and the title shows its localized name.
      String menuitems[] = getAvailableMenu();
      for (int cnt = 0; cnt < menuitems.length; cnt++)
      {
        if (command.equals(menuitems[cnt]))
        {
          populateAvailableTree(command);
          String desc = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
            ivFilterConsole.getFilterResources(), menuitems[cnt]);
          availableTreeTitle.setText(desc);
        }
      }

    }
  }

  public void addRemovePerformed(TWGAddRemoveEvent are)
  {
    // Type 1 is the Add button and type 2 Remove. Add on a column node (type 2) opens the
    // add-value dialog for a new seed value and disables Add; any other selection goes through
    // addInit. dropTarget is cleared first so a button add always aims at the root.
    if (are.getTypeName() == 1)
    {
      add_button_pressed = true;
      dropTarget = null;
      TWGAvailableFilterObject source = (TWGAvailableFilterObject)
        availableTree.getLastSelectedNode();
      // Multiple select work
      if (source != null)
      {
        LongValueSet sourceIDs = TWGConsoleUtilities.getOIDSet(availableTree, source);
        if (source.getNodeType() == 2)
        {
          addRemovePnl.setAddEnabled(false);
          populateColumn(source, true);
        }
        else
        {
          addInit(sourceIDs);
        }
      }
    }
    else if (are.getTypeName() == 2)
    {
      removeFilters();
    }
  }

  public void updateWithNewAttributes(WindowAttributes windowAttributes)
  {
    // Recolours both trees and both title components from the new window attributes, then
    // repaints.
    JComponent[] consoles = {selectedTree, availableTree};
    ImageLabel[] labels = {selectedTreeTitle};
    JComponent[] panels = new JComponent[0];
    ImageButton[] buttons = {availableTreeTitle};
    windowAttributes.applyColors(consoles, labels, panels, buttons);
    invalidate();
    repaint();
  }

  private void removeNodesRec(DefaultMutableTreeNode parent)
  {
    if (parent.getChildCount() > 0)
    {
      for (int i = 0; i < parent.getChildCount(); i++)
      {
        removeNodesRec((DefaultMutableTreeNode) parent.getChildAt(i));
      }
      parent = null;
    }
    else
    {
      parent = null;
    }
  }

  private void removeAllNodes()
  {
    // Empties both trees through their views; pCleanUp calls this before the tree references are
    // dropped.
    removeNodesRec(availableTree.getRoot());
    removeNodesRec(selectedTree.getRoot());
    availableTree.removeAllNodes(availableTree.getRoot());
    selectedTree.removeAllNodes(selectedTree.getRoot());
  }

  /**
   * Records the factories and their tables, then shows the "all" view of the available tree.
   */
  private void populateFactories(Vector filterFactories)
  {
    // Each factory gets a folder node (type 0) and each of its tables a table node (type 1), all
    // registered in ivOidSet; tables are also indexed in tableNames under "factoryId:tableToken",
    // which is where every later table lookup goes. The factory nodes are not added to the tree
    // here: what the user sees is the "all" view built from the query tree, whose leaves are
    // matched against tableNames. For example a factory F with tables T1 and T2 yields the keys
    // "F:T1" and "F:T2".
    Hashtable nodehash = new Hashtable();
    TWGFilterFactoryInfo factory = null;
    String factoryName = null;
    if (filterFactories != null)
    {
      for (int i = 0; i < filterFactories.size(); i++)
      {
        factory = (TWGFilterFactoryInfo) filterFactories.elementAt(i);
        TWGAvailableFilterObject factoryNode = new TWGAvailableFilterObject(ivOid, false,
            factory.getDisplayName(), factory.getId(), 0, FOLDER_CLOSED_ICON, FOLDER_CLOSED_ICONL,
            FOLDER_OPENED_ICON, FOLDER_OPENED_ICONL);
        factoryName = factory.getId();
        ivOidSet.InsertObject(ivOid, factoryNode);
        ivOid++;
        factorynames.add(factoryName);
        availableTree.getRoot();
        Vector tableInfo = factory.getTableInfo();
        if (tableInfo != null)
        {
          TWGFilterFactoryTableInfo table = null;
          for (int j = 0; j < tableInfo.size(); j++)
          {
            table = (TWGFilterFactoryTableInfo) tableInfo.elementAt(j);
            // The table node carries the table's four operator texts and its hasMultipleRowsPerMO
            // flag; these feed the add dialog, the operator popups and the same-row checks.
            TWGAvailableFilterObject tableNode = new TWGAvailableFilterObject(ivOid, false,
                table.getDisplayName(), table.getTokenName(), 1, FOLDER_CLOSED_ICON,
                FOLDER_CLOSED_ICONL, FOLDER_OPENED_ICON, FOLDER_OPENED_ICONL, table, table.getAllTrue(),
                table.getAnyTrue(), table.getAllTrueForSameRow(), table.getEachTrueForAtLeastOneRow(),
                table.hasMultipleRowsPerMO());
            if (!nodehash.containsKey(table.getTokenName()))
            {
              tableNames.InsertValue(factoryName + ":" + table.getTokenName(), tableNode);
              ivOidSet.InsertObject(ivOid, tableNode);
              ivOid++;
            }
          }
        }
      }
    }
    populateAvailableTree("all");
    String desc = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
      ivFilterConsole.getFilterResources(), "all");
    availableTreeTitle.setText(desc);
    availableTree.refresh();
  }

  /**
   * Returns the folder names of the top level nodes of the inventory query tree.
   */
  private String[] getAvailableMenu()
  {
    // Returns null while the console has no query tree, otherwise one entry per top-level child,
    // in child order; the entries serve as action commands, are passed to populateAvailableTree as
    // view names and are used as resource keys for the labels.
    String[] answer = null;
    if (ivFilterConsole.querytree != null)
    {
      answer = new String[ivFilterConsole.querytree.getChildCount()];
      int i = 0;
      Enumeration qte = ivFilterConsole.querytree.children();
      while (qte.hasMoreElements())
      {
        answer[i++] = TWGInvUFTreeListView.getFolderName(((TWGInvQueryTree.QueryNode)
          ((DefaultMutableTreeNode) qte.nextElement()).getUserObject()).getNodeName());
      }
    }
    return answer;
  }

  private TWGPopupMenu createPopdownMenu()
  {
    // Each item shows the localized folder name but carries the raw name as its action command,
    // which actionPerformed matches against getAvailableMenu again. A missing query tree gives an
    // empty menu.
    TWGPopupMenu temppopup = new TWGPopupMenu();
    String[] menuitems = getAvailableMenu();
    if (menuitems != null)
    {
      for (int cnt = 0; cnt < menuitems.length; cnt++)
      {
        String menustring = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), menuitems[cnt]);
        JMenuItem menuItem = new JMenuItem(menustring);
        menuItem.setActionCommand(menuitems[cnt]);
        menuItem.addActionListener(this);
        temppopup.add(menuItem);
      }
    }
    return temppopup;
  }

  /**
   * Adds every known table once, directly under the root of the available tree.
   */
  private void BuildListTree()
  {
    // Builds the flat "list" view: the factory prefix is cut from each "factory:table" key at its
    // last colon, duplicates are dropped, and for each remaining table the first factory in
    // factorynames that has it supplies the node. For example keys "A:cpu", "A:disk" and "B:disk"
    // give one node each for cpu and disk, both from A when A comes first in factorynames.
    String facname = null;
    int len = tableNames.Length();
    ArrayList noduplist = new ArrayList();
    for (int i = 0; i < len; i++)
    {
      String tabname = tableNames.GetValue(i);
      int colloc = tabname.lastIndexOf(":");
      if (colloc != -1)
      {
        tabname = tabname.substring(colloc + 1);
      }
      if (!noduplist.contains(tabname))
      {
        noduplist.add(tabname);
      }
    }
    String[] tabnames = new String[noduplist.size()];
    noduplist.toArray(tabnames);
    for (int i = 0; i < tabnames.length; i++)
    {
      TWGAvailableFilterObject tmpfilt = null;
      for (int j = 0; j < factorynames.size(); j++)
      {
        int loc = tableNames.Find(factorynames.get(j) + ":" + tabnames[i]);
        if (loc != -1)
        {
          tmpfilt = (TWGAvailableFilterObject) tableNames.GetObject(loc);
        }
        if (tmpfilt != null)
        {
          facname = (String) factorynames.get(j);
          break;
        }
      }
      if (tmpfilt != null)
      {
        // A clone goes under the root so the indexed table node stays a template, and the clone
        // gets a fresh id in ivOidSet so each placement can be found on its own.
        TWGAvailableFilterObject clonedfilt = (TWGAvailableFilterObject) tmpfilt.clone();
        availableTree.addNode(availableTree.getRoot(), clonedfilt);
        ivOidSet.InsertObject(ivOid, clonedfilt);
        ivOid++;
      }
    }
  }

  /**
   * Rebuilds the available tree for the named view of the inventory query tree.
   */
  private void populateAvailableTree(String view)
  {
    // Clears the tree and looks for the query-tree child whose node name equals view; only the
    // first match is used, and when none matches the tree stays empty. The "list" view is flat,
    // any other view copies that child's subtree. The console's query tree must be loaded before
    // this is called.
    availableTree.removeAllNodes(availableTree.getRoot());
    Enumeration enumtree = ivFilterConsole.querytree.children();
    while (enumtree.hasMoreElements())
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) enumtree.nextElement();
      String name = ((TWGInvQueryTree.QueryNode) child.getUserObject()).getNodeName();
      if (name == null || !name.equals(view))
      {
        continue;
      }
      if (view.equals("list"))
      {
        BuildListTree();
      }
      else
      {
        Enumeration subnodese = child.children();
        while (subnodese.hasMoreElements())
        {
          DefaultMutableTreeNode subchild = (DefaultMutableTreeNode) subnodese.nextElement();
          BuildSubTree(subchild, availableTree.getRoot());
        }
      }
      break;
    }
    availableTree.refresh();
  }

  /**
   * Copies a query tree node into the available tree; leaves become table nodes,
   * other nodes become folders.
   */
  private void BuildSubTree(DefaultMutableTreeNode dmtn, DefaultMutableTreeNode guinode)
  {
    // Leaves are matched by node name against "factory:name" for each factory in order and become
    // clones of the first table found; leaves with no table are left out. Other nodes become
    // folder nodes (type 0) labelled from the resources, with id -1 and no ivOidSet entry, and
    // their children are built beneath them.
    String fname = ((TWGInvQueryTree.QueryNode) dmtn.getUserObject()).getNodeName();
    if (dmtn.isLeaf())
    {
      TWGAvailableFilterObject tmpfilt = null;
      String facname = null;
      for (int i = 0; i < factorynames.size(); i++)
      {
        int loc = tableNames.Find(factorynames.get(i) + ":" + fname);
        if (loc != -1)
        {
          tmpfilt = (TWGAvailableFilterObject) tableNames.GetObject(loc);
        }
        if (tmpfilt != null)
        {
          facname = (String) factorynames.get(i);
          break;
        }
      }
      if (tmpfilt != null)
      {
        TWGAvailableFilterObject clonedfilt = (TWGAvailableFilterObject) tmpfilt.clone();
        availableTree.addNode(guinode, clonedfilt);
        ivOidSet.InsertObject(ivOid, clonedfilt);
        ivOid++;
      }
      return;
    }
    String label = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
      ivFilterConsole.getFilterResources(), fname);
    TWGAvailableFilterObject factoryNode = new TWGAvailableFilterObject(-1L, false, label, fname, 0,
        FOLDER_CLOSED_ICON, FOLDER_CLOSED_ICONL, FOLDER_OPENED_ICON, FOLDER_OPENED_ICONL);
    availableTree.addNode(guinode, factoryNode);
    Enumeration dmtne = dmtn.children();
    while (dmtne.hasMoreElements())
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) dmtne.nextElement();
      BuildSubTree(child, factoryNode);
    }
  }

  private void changeOpText()
  {
    // Picks the caption for opType from the texts stored when the operator popup was built and
    // writes it, as caption and token, along with the new code onto selectedNode, which must be an
    // operator node by then. A null caption or no selection changes nothing, but the filter is
    // still marked unsaved.
    String caption = null;
    switch (opType)
    {
      case ANY_MATCH:
        caption = anyMatchText;
        break;
      case ALL_MATCH:
        caption = allMatchText;
        break;
      case EACH_MATCH_FOR:
        caption = eachMatchForText;
        break;
      case AT_LEAST_ONE_MATCH_FOR:
        caption = atLeastOneText;
        break;
      default:
        break;
    }
    if (caption != null && selectedNode != null)
    {
      selectedNode.setCaption(caption);
      selectedNode.setTokenName(caption);
      ((TWGOpFilterObject) selectedNode).setOpType(opType);
      selectedTree.invalidate();
      selectedTree.repaint();
    }
    ivFilterConsole.setSaved(false);
    selectedTree.refresh();
  }

  private void changeOperator()
  {
    // Only column filter nodes change, and only once actionPerformed has picked both an operator
    // and a symbol; the filter is marked unsaved either way.
    if (selectedNode != null && selectedNode instanceof TWGColumnFilterObject && valueOperator != null
        && opSymbol != null)
    {
      TWGColumnFilterObject node = (TWGColumnFilterObject) selectedNode;
      node.setOperator(valueOperator, opSymbol);
      selectedTree.invalidate();
      selectedTree.repaint();
    }
    ivFilterConsole.setSaved(false);
    selectedTree.refresh();
  }

  /***********************************************************************/
  /**************** Filter view listeners ********************************/
  /***********************************************************************/
  /**
  * Available filter tree view Listener
  */
  public class AvlblFltrViewListener implements UFTreeListViewListener
  {

    /**
     * Handles available-tree events by type code: 5 collapsed, 6 expanding, 2 right click, 1
     * selection and 10 delete key. Expanding is where children load lazily: a column with no
     * children gets its values at once, and a table with no children sends a table request and
     * leaves the loading status up for populateTable to clear.
     */
    private UFTreeListView ivView = null;

    public AvlblFltrViewListener(UFTreeListView view)
    {
      super();
      ivView = view;
    }

    public UFTreeListView getView()
    {
      return ivView;
    }

    public void ufTreeListViewEvent(UFTreeListViewEvent evt)
    {
      // This local shadows the panel's selectedNode, so available-tree events never change the
      // node the operator commands work on.
      TWGFilterObject selectedNode = null;
      Object evtObject = evt.getTopic();
      switch ((int) evt.getType())
      {
        case 5: // collapsed
          if (evtObject != null)
          {
            if (evtObject instanceof TWGFilterObject)
            {
              selectedNode = (TWGFilterObject) evtObject;
              if (! selectedNode.isLeaf())
              {
                selectedNode.setImage(FOLDER_CLOSED_ICON);
              }
            }
          }
          break;

        case 6: // expanding
          if (evtObject != null)
          {
            if (evtObject instanceof TWGFilterObject)
            {
              selectedNode = (TWGFilterObject) evtObject;
              if (! selectedNode.isLeaf())
              {
                selectedNode.setImage(FOLDER_OPENING_ICON);
                //If we get here and there are no children this node has not
                //  been expanded yet.
                if (selectedNode instanceof TWGAvailableFilterObject)
                {
                  if (selectedNode.getChildCount() == 0)
                  {
                    if ((((TWGAvailableFilterObject) selectedNode).getNodeType()) == 2)
                    {
                      ivFilterConsole.startStatusIndicator();
                      ivFilterConsole.setStatusText(NLSUtilities.getNLSString(
                        ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "Loading"));
                      // popgui is false here: expanding only lists the known values and opens no
                      // dialog.
                      populateColumn(selectedNode, false);
                      ivFilterConsole.stopStatusIndicator();
                      ivFilterConsole.setStatusTextToReady();
                    }
                    else if ((((TWGAvailableFilterObject) selectedNode).getNodeType()) == 1)
                    {
                      ivFilterConsole.startStatusIndicator();
                      ivFilterConsole.setStatusText(NLSUtilities.getNLSString(
                            ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "Loading"));
                      // The status indicator is not stopped here; populateTable clears it when the
                      // table's columns arrive.
                      sendPopulateTableCmd(selectedNode);
                    }
                  }
                  else
                  {
                    // A node that already has children was loaded before, so it only gets the
                    // opened icon.
                    selectedNode.setImage(FOLDER_OPENED_ICON);
                  }
                }
              }
            }
            else
            {
              TWGRas.error(1L, "TWGFilterConsole.TWGAvlblFltrViewListener.UFTreeListViewEvent: Strange, got an expand event for " + evtObject);
            }
          }
          break;

        case 2: // right selection
          if (evtObject != null)
          {
            if (evtObject instanceof TWGAvailableFilterObject)
            {
              selectedNode = (TWGAvailableFilterObject) evtObject;
              // Only column nodes (type 2) get the Create Seed Value popup, whose command
              // actionPerformed handles as createNew.
              if ( (((TWGAvailableFilterObject) selectedNode).getNodeType()) == 2 )
              {
                JPopupMenu popup = null;
                int menuCnt[] =
                {
                  1 };             // number of items at each menu level
                String menuAct[][] = new String[1][2];

                menuAct[0][0] = "createNew";
                menuAct[0][1] = "Create Seed Value";
                popup = ivFilterConsole.createPopupNoLookup(menuCnt, menuAct, TWGDynamicFilterPanel.this);
                popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
              }
            }
          }
          break;

        case 1: // selection
          if (evtObject !=  null)
          {
            if (evtObject instanceof TWGAvailableFilterObject)
            {
              // Column (type 2) and value (type 3) nodes enable Add and anything else disables it;
              // in both cases the selected tree loses its selection, so only one tree has a
              // selection and Remove stays off.
              selectedNode = (TWGAvailableFilterObject) evtObject;
              // Only column and leaf nodes are addable.  Otherwise disable
              // the button.
              if ( (((TWGAvailableFilterObject) selectedNode).getNodeType()) != 2 &&
                   (((TWGAvailableFilterObject) selectedNode).getNodeType()) != 3   )
              {
                addRemovePnl.setAddEnabled(false);
                addRemovePnl.setRemoveEnabled(false);
                selectedTree.clearSelection();
              }
              else
              {
                addRemovePnl.setAddEnabled(true);
                addRemovePnl.setRemoveEnabled(false);
                selectedTree.clearSelection();

              }
            }
          }
          break;

        case 10: // delete key
          // Delete in the available tree removes nothing; it only turns Add off.
          addRemovePnl.setAddEnabled(false);
          break;

        default:
          break;
      }
    }
  }  // end Avlbl Filter View Listener class

  /**
  * Selected filters panel tree view Listener
  */
  public class SlctdFltrViewListener implements UFTreeListViewListener
  {


    /**
     * Handles selected-tree events by type code: 5 collapsed, 8 drop, 10 delete key, 6 expanding,
     * 1 left click and 2 right click. Clicks record the panel's selectedNode, which the popup
     * commands then act on, and drops record dropTarget before the add or copy path runs.
     */
    private UFTreeListView ivView = null;

    public SlctdFltrViewListener(UFTreeListView view)
    {
      super();
      ivView = view;
    }

    public UFTreeListView getView()
    {
      return ivView;
    }

    /***************************************************************************/
    /*******************   Listener Callbacks **********************************/
    /***************************************************************************/
    public void ufTreeListViewEvent(UFTreeListViewEvent evt)
    {
      Object evtObject = evt.getTopic();
      switch ((int) evt.getType())
      {
        case 5: // collapsed
          if (evtObject != null)
          {
            if (evtObject instanceof TWGFilterObject)
            {
              TWGFilterObject treeNode = (TWGFilterObject) evtObject;
              if (! treeNode.isLeaf())
              {
                treeNode.setImage(FOLDER_CLOSED_ICON);
              }
            }
          }
          break;

        case 8: // dropping
          if (evtObject != null)
          {
            // Only drops carrying filter-editor data are handled; the node under the drop point
            // becomes dropTarget, and empty space leaves it null so the root is used.
            if (((TWGDragInfo) evtObject).dataFormatID == TWGDragInfo.DDF_FILTER_EDITOR)
            {
              TWGFilterObject dropFO = null;
              DefaultMutableTreeNode node = ivView.overNode(evt.getPoint(), false);
              if (node != null)
              {
                dropFO = (TWGFilterObject) node;
                if (dropFO != null)
                {
                  dropTarget = dropFO;
                }
              }
              else
              {
                dropTarget = null;
              }

              if (((TWGDragInfo) evtObject).dataObject instanceof LongValueSet)
              {
                LongValueSet sourceIDs = (LongValueSet) ((TWGDragInfo) evtObject).dataObject;
                // The first dragged id decides the path: a node from the available tree starts an
                // add, anything else is a selected-tree node being moved through copyInit.
                TWGFilterObject sObj = (TWGFilterObject)ivOidSet.FindObject(sourceIDs.GetValue(0));
                if (sObj instanceof TWGAvailableFilterObject)
                {
                  // allObjectsAddable will take care of screening out drags of non-leaf objects
                  if (allObjectsAddable(sourceIDs))
                  {
                    addInit(sourceIDs);
                  }
                }
                else
                {
                  copyInit(sourceIDs);
                }
              }
            }
          }
          break;

        case 10: // delete key
          // Delete in the selected tree removes nothing here; it only turns off Remove and Update
          // Value.
          ivUpdateValueMenuItem.setEnabled(false);
          addRemovePnl.setRemoveEnabled(false);
          break;

        case 6: // expanding
          if (evtObject != null)
          {
            if (evtObject instanceof TWGFilterObject)
            {
              TWGFilterObject treeNode = (TWGFilterObject) evtObject;
              if (! treeNode.isLeaf())
              {
                treeNode.setImage(FOLDER_OPENED_ICON);
              }
            }
            else
            {
              TWGRas.error(1L, "TWGFilterConsole.TWGAvlblFltrViewListener.UFTreeListViewEvent: Strange, got an expand event for " + evtObject);
            }
          }
          break;

        case 1: // left selection
          if (evtObject != null)
          {
            // Clicking here clears the available tree's selection and swaps the buttons, so Add
            // and Remove never act on both trees at once.
            addRemovePnl.setRemoveEnabled(true);
            addRemovePnl.setAddEnabled(false);
            availableTree.clearSelection();

            selectedNode = (TWGFilterObject) evtObject;
            if ((evtObject) instanceof TWGColumnFilterObject)
            {
              selectedNode = (TWGColumnFilterObject) evtObject;
              TWGDbColumnFilter cf = ((TWGColumnFilterObject) selectedNode).getColumnFilter();
              // Update Value is enabled only for the filter classes listed; valueToUpdate can
              // still return null for column types it has no case for, and then no dialog opens.
              if ((cf instanceof TWGDbDoubleColumnFilter) || (cf instanceof TWGDbFloatColumnFilter) || (cf instanceof TWGDbIntegerColumnFilter) || (cf instanceof TWGDbShortColumnFilter) || (cf instanceof TWGDbStringColumnFilter) || (cf instanceof TWGDbLongColumnFilter))
              {
                ivUpdateValueMenuItem.setEnabled(true);
              }
              else
              {
                ivUpdateValueMenuItem.setEnabled(false);
              }
            }
            else
            {
              ivUpdateValueMenuItem.setEnabled(false);
            }
          }
          break;

        case 2: // right selection
          if (evtObject != null)
          {
            if (evtObject instanceof TWGOpFilterObject)
            {
              selectedNode = (TWGOpFilterObject) evtObject;
              // The menu texts come from the table of the node's first leaf, reached depth first,
              // which is cast to a column filter.
              int op = ((TWGOpFilterObject) selectedNode).getOpType();
              //  selectedNode's children are TWGColumnFilterObject
              TWGColumnFilterObject firstChild = (TWGColumnFilterObject) selectedNode.getFirstLeaf();
              if (firstChild != null)
              {
                TWGAvailableFilterObject table = firstChild.getTable();
                // Two items (all and any) are offered when the node uses neither same-row code and
                // its children are not all column filters of one table; otherwise four, adding the
                // two same-row texts. For example Any over two columns of one table gets four
                // items, while Any over a column and an operator node gets two.
                if ((op != EACH_MATCH_FOR) && (op != AT_LEAST_ONE_MATCH_FOR) &&
                  (!childrenFromSameTable((TWGOpFilterObject) selectedNode)))
                {
                  allMatchText = table.getAllTrue();
                  anyMatchText = table.getAnyTrue();

                  // number of items at each menu level
                  int[] menuCnt =
                    {
                      1, 1};
                  // menuAct[m][k]: the mth op item at kth menu level (k=0 or 1)
                  String menuAct[][] = new String[2][2];
                  menuAct[0][0] = "changeAll";
                  menuAct[0][1] = allMatchText;
                  menuAct[1][0] = "changeAny";
                  menuAct[1][1] = anyMatchText;
                  JPopupMenu popup = ivFilterConsole.createPopupNoLookup(menuCnt, menuAct, TWGDynamicFilterPanel.this);
                  popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
                }
                else
                {
                  allMatchText = table.getAllTrue();
                  anyMatchText = table.getAnyTrue();
                  eachMatchForText = table.getAllTrueForSameRow();
                  atLeastOneText = table.getEachTrueForAtLeastOneRow();

                  // number of items at each menu level
                  int[] menuCnt =
                    {
                      1, 1, 1, 1};
                  // menuAct[m][k]: the mth op item at the kth menu level (k=0 or 1)
                  String menuAct[][] = new String[4][2];
                  menuAct[0][0] = "changeAll";
                  menuAct[0][1] = allMatchText;
                  menuAct[1][0] = "changeAny";
                  menuAct[1][1] = anyMatchText;
                  menuAct[2][0] = "changeAllTrueForSame";
                  menuAct[2][1] = eachMatchForText;
                  menuAct[3][0] = "changeEachTrueForOne";
                  menuAct[3][1] = atLeastOneText;
                  JPopupMenu popup = ivFilterConsole.createPopupNoLookup(menuCnt, menuAct, TWGDynamicFilterPanel.this);
                  popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
                }
              }
            }
            else
            {
              // Any other right-clicked node is treated as a column filter: columns that allow
              // greater/less get six comparisons plus Update Value, others only equal, not equal
              // and Update Value, with texts taken at the same indices actionPerformed uses for
              // each command.
              String changecrit = NLSUtilities.getNLSString(
                ivFilterConsole.getFilterResourcesBundleName(), ivFilterConsole.getFilterResources(), "UpdateValueMenuItem");
              selectedNode = (TWGColumnFilterObject) evtObject;
              JPopupMenu popup = null;

              if ( ((TWGColumnFilterObject) selectedNode).allowsGTLT() )
              {
                int [] menuCnt = {1, 1, 1, 1, 1, 1, 0, 1};
                // menuAct[m][k]: the mth op item at the kth menu level (k=0 or 1)
                String menuAct[][] = new String[7][2];
                menuAct[0][0] = "equal";
                menuAct[0][1] = (String)columnOps.getStandardText().elementAt(0);
                menuAct[1][0] = "notEqual";
                menuAct[1][1] = (String)columnOps.getStandardText().elementAt(1);
                menuAct[2][0] = "greaterThan";
                menuAct[2][1] = (String)columnOps.getGTLTText().elementAt(0);
                menuAct[3][0] = "lessThan";
                menuAct[3][1] = (String)columnOps.getGTLTText().elementAt(2);
                menuAct[4][0] = "greaterThanOrEquals";
                menuAct[4][1] = (String)columnOps.getGTLTText().elementAt(1);
                menuAct[5][0] = "lessThanOrEquals";
                menuAct[5][1] = (String)columnOps.getGTLTText().elementAt(3);
                menuAct[6][0] = "update_value";
                menuAct[6][1] = changecrit;
                popup = ivFilterConsole.createPopupNoLookup(menuCnt, menuAct, TWGDynamicFilterPanel.this);
              }
              else
              {
                int[] menuCnt = {1, 1, 0, 1};
                // menuAct[m][k]: the mth op item at the kth menu level (k=0 or 1)
                String menuAct[][] = new String[3][2];
                menuAct[0][0] = "equal";
                menuAct[0][1] = (String)columnOps.getStandardText().elementAt(0);
                menuAct[1][0] = "notEqual";
                menuAct[1][1] = (String)columnOps.getStandardText().elementAt(1);
                menuAct[2][0] = "update_value";
                menuAct[2][1] = changecrit;
                popup = ivFilterConsole.createPopupNoLookup(menuCnt, menuAct, TWGDynamicFilterPanel.this);
              }
              popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
            }
          }
          break;

        default:

          break;

      }
    }  // end process events method

    /**
    * Children are from the same table if all of them are column filters with
    * the same table display name.
    */
    private boolean childrenFromSameTable(TWGOpFilterObject treetop)
    {
      // Compares only direct children by table display name; a node with no children counts as
      // true, as does a null one. For example children on tables Disk, Disk and Memory give false
      // at the third child, and any operator child gives false at once.
      if (treetop != null)
      {
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) treetop;
        Enumeration dmtn_e = dmtn.children();
        String tmp = null;
        while (dmtn_e.hasMoreElements())
        {
          Object leaf = dmtn_e.nextElement();
          if ( !(leaf instanceof TWGColumnFilterObject) )
          {
            // An operator node below this one means the children
            // are not all from the same table.
            return false;
          }
          if (tmp == null)
          {
            tmp = ((TWGColumnFilterObject) leaf).getTableDisplayName();
          }
          else
          {
            if (! tmp.equals(((TWGColumnFilterObject) leaf).getTableDisplayName()))
            {
              return false;
            }
          }
        }
      }
      return true;
    }
  }  // End Selected filter view listeners.

  // Available tree view that only starts drags from leaf nodes.
  class AvailableUFTreeListView extends UFTreeListView
  {
    /**
     * Drags start only from leaf nodes, so only seed values leave the available tree; the drag
     * data is the id set for the dragged node, which the drop handler looks up in ivOidSet.
     */
    public AvailableUFTreeListView()
    {
      super(1);
    }

    protected boolean startDrag(TWGDragInfo dragInfo)
    {
      boolean brc = false;
      TWGAvailableFilterObject dragFO = (TWGAvailableFilterObject)overNode(dragInfo.dragOrigin, false);

      if (!dragFO.isLeaf())
      {
        dragFO = null;
      }

      if (dragFO != null)
      {
        LongValueSet sourceIDs = TWGConsoleUtilities.getOIDSet(this,dragFO);
        dragInfo.dragImage = dragFO.getImage();
        dragInfo.dataFormatID = TWGDragInfo.DDF_FILTER_EDITOR;
        dragInfo.imageOffset = new Point(8, 8);
        dragInfo.dataObject = sourceIDs;
        brc = true;
      }
      return brc;
    }

    protected Transferable getTransferableObject(Component comp)
    {
      // The transferable is built from the shared static drag info, which startDrag filled with
      // the id set.
      LongValueSet  filterObjectIDs = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
      return new TWGFilterObjectTransferable(ivOidSet, filterObjectIDs);
    }

  }

  // Selected tree view that only accepts filter drags onto itself.
  class SelectedUFTreeListView extends UFTreeListView
  {
    /**
     * Accepts a drop only onto this same view and only for filter-editor data, so any other drag
     * data is refused.
     */
    public SelectedUFTreeListView()
    {
      super(1);
    }

    protected boolean  isValidDropTarget(Component comp, Object obj)
    {
      boolean brc = false;
      if (comp == this && TWGDragInfo.dragInfo.dataFormatID == TWGDragInfo.DDF_FILTER_EDITOR)
      {
        brc = true;
      }
      return brc;
    }
  }

  /***********************************************************************/
  /*************************** Filter methods ****************************/
  /***********************************************************************/

  private void updateValueOfSelectedNode()
  {
    // Works on the last selected node of the selected tree rather than on selectedNode; nothing
    // opens unless it is a column filter whose type valueToUpdate handles.
    TWGFilterObject source = (TWGFilterObject) selectedTree.getLastSelectedNode();
    if (source instanceof TWGColumnFilterObject)
    {
      Object value = valueToUpdate((TWGColumnFilterObject) source);
      if (value != null)
      {
        // The dialog is shown on its own thread.
        TWGUpdateValueDialogThread suvDlgThread =
          new TWGUpdateValueDialogThread(ivFilterConsole, columnOps, (TWGColumnFilterObject) source, value, selectedTree);
        suvDlgThread.start();
      }
    }
  }  // end update value of selected node

  /**
  *  Shows the update value dialog on its own thread, then refreshes the tree.
  */

  private class TWGUpdateValueDialogThread extends Thread
  {
    /**
     * Holds the dialog inputs for a run on a separate thread; the frame stays disabled until
     * showUpdateValueDialog returns, after which focus goes back to it and the tree is refreshed
     * to show the new value.
     */
    private TWGFilterConsole controller = null;
    private TWGDbColumnOperators columnOps = null;
    private TWGColumnFilterObject source = null;
    private Object value = null;
    private UFTreeListView tree = null;

    public TWGUpdateValueDialogThread(TWGFilterConsole ctrlr,
      TWGDbColumnOperators colOp, TWGColumnFilterObject src,
      Object v, UFTreeListView t)
    {
      super();
      this.controller = ctrlr;
      this.columnOps = colOp;
      this.source = src;
      this.value = v;
      this.tree = t;
    }

    public void run()
    {
      // Disable the frame while the dialog is up.
      controller.getFrame().setEnabled(false);
      TWGFilterUpdateValueDialog.showUpdateValueDialog(controller, columnOps, source, value);

      // Re-enable...
      controller.getFrame().setEnabled(true);
      controller.getFrame().requestFocus();
      this.tree.refresh();
    }
  }

  /**
   *  Returns the first value of the node's column filter, or null for an
   *  unhandled column type.
   */
  private Object valueToUpdate(TWGColumnFilterObject node)
  {
    // Boxes the filter's first value (index 0) by column type: types 1 and 12 are read as strings,
    // 91 and 101 as long times turned into a Date, 8 as double, 7 as float, 4 as integer and 5 as
    // short. Any other type gives null, which keeps the dialog closed; the cast must match the
    // filter class for the type.
    Object value = null;

    TWGDbColumnFilter cf = node.getColumnFilter();
    int columnType = node.getColumnType();
    switch (columnType)
    {
      case 1:
      case 12:
        value = (Object) new String(((TWGDbStringColumnFilter) cf).getValueAt(0));
        break;
      case 91:
      case 101:
        value = (Object) new java.util.Date(((TWGDbLongColumnFilter) cf).getValueAt(0));
        break;
      case 8:
        value = (Object) new Double(((TWGDbDoubleColumnFilter) cf).getValueAt(0));
        break;
      case 7:
        value = (Object) new Float(((TWGDbFloatColumnFilter) cf).getValueAt(0));
        break;
      case 4:
        value = (Object) new Integer(((TWGDbIntegerColumnFilter) cf).getValueAt(0));
        break;
      case 5:
        value = (Object) new Short(((TWGDbShortColumnFilter) cf).getValueAt(0));
        break;
      default:
        break;
    }
    return value;
  }

  private String findOpTextFromConstraints (TWGFilterConstraints conSet, TWGFilterConstraint parentConstraint)
  {
    // Finds the caption of a saved operator constraint from the table of its first column child.
    // Children are read at "<level>.1", "<level>.2" and on; operator children are skipped, and the
    // search stops at a column child, a missing one or one that is not a descendant. For example
    // at level "0.1" with "0.1.1" an operator and "0.1.2" a column on table T, T's text for the
    // operator is used. With no column child found, the first entry of tableNames supplies the
    // text.
    String returnText = null;
    String tableName = null;
    int i = 0;
    int op = 0;
    TWGFilterConstraint childConstraint = null;

    do
    {
      i++;
      childConstraint  = conSet.getConstraint(parentConstraint.getLevel() + "." + i);
    }
    while (((childConstraint == null) || ( childConstraint.isParent()) ) &&
           ( childConstraint != null) && (childConstraint.isDescendantOf(parentConstraint.getLevel())) );

    if (childConstraint == null)
    {
      TWGAvailableFilterObject defaultTable = (TWGAvailableFilterObject)tableNames.GetObject(0);
      returnText = defaultTable.getOpText(parentConstraint.getOperator() );
    }
    else
    {
      tableName = childConstraint.getTableName();
      op = parentConstraint.getOperator();
      TWGAvailableFilterObject table = (TWGAvailableFilterObject)
        tableNames.GetObject(tableNames.Find(childConstraint.getFactoryId() + ":" + tableName));
      returnText = table.getOpText( parentConstraint.getOperator() );
    }

    return returnText;
  }

  /**
  * findOpText: get the display text of the operator for the given table
  */
  private String findOpText (int op, String factoryId, String tableName)
  {
    // The factory is found from tableName alone through getFactoryId, so the first factory listing
    // the table supplies the text; the result is null when tableName is null or no factory lists
    // it.
    String returnText = null;
    // Tables could be from another factory, so check name against all factories
    if (tableName != null)
    {
      String factid = getFactoryId(tableName);

      if (factid != null)
      {
        TWGAvailableFilterObject table = (TWGAvailableFilterObject)
          tableNames.GetObject(tableNames.Find(factid + ":" + tableName));
        returnText = table.getOpText(op);
      }
    }
    return returnText;
  }

  private String getDisplayColumnOperator(String op)
  {
    // Trims the stored operator and maps it to the symbol at the same index in the matching symbol
    // vector, trying the standard operators first and then the greater/less ones; an unknown
    // operator, or no columnOps yet, returns the trimmed text. For example a match at standard
    // index 1 returns standard symbol 1.
    op = op.trim();
    if (columnOps != null)
    {
      Vector StandardOps = columnOps.getStandardOperators();
      Vector GTLTOps = columnOps.getGTLTOperators();
      Vector standardSymbols = columnOps.getStandardSymbols();
      Vector GTLTSymbols = columnOps.getGTLTSymbols();

      for (int i = 0; i < StandardOps.size(); i++)
      {
        if (op.equals((String) StandardOps.elementAt(i)))
        {
          return (String) standardSymbols.elementAt(i);
        }
      }

      for (int i = 0; i < GTLTOps.size(); i++)
      {
        if (op.equals((String) GTLTOps.elementAt(i)))
        {
          return (String) GTLTSymbols.elementAt(i);
        }
      }
    }
    return (op);
  }

  /**
   *  Recursively builds the selected filters tree from the saved constraints.
   */
  private void recBuildSlctdFiltersTree( TWGFilterConstraints conSet, TWGFilterConstraint constraint, Vector constraints, DefaultMutableTreeNode parent)
  {
    // Builds nodes from saved constraints whose levels are dotted paths: "0" is the root, "0.1"
    // its child and "0.1.2" the second child of that. From "0" only the next vector element is
    // built, under the root. An operator constraint becomes an operator node whose children are
    // read from conSet by level until one is missing or not a descendant; any other constraint
    // becomes a column filter leaf, and a null constraint does nothing, which is how each child
    // loop ends.
    if ( constraint != null )
    {
      // If top level "0", add it's children in at the top level
      if ( constraint.getLevel().equals("0"))
      {
        parent = selectedTree.getRoot();
        // Start leaf evaluation at index 1
        buildIndex++;
        if ( buildIndex < constraints.size())
        {
          constraint = (TWGFilterConstraint) constraints.elementAt(buildIndex);
          recBuildSlctdFiltersTree(conSet, constraint, constraints, parent);
        }
      }
      else
      {
        // If this is a parent, find it
        if ( constraint.isParent() )
        {
          TWGFilterConstraint childConstraint = null;
          String caption = null;
          int op = constraint.getOperator();
          caption = findOpTextFromConstraints(conSet, constraint);
          count_parent_nodes++;
          // Create a operator object for this node..
          TWGOpFilterObject parentNode = new TWGOpFilterObject(ivOid, false, caption, caption,
                    FOLDER_CLOSED_ICON, FOLDER_CLOSED_ICONL, FOLDER_OPENED_ICON, FOLDER_OPENED_ICONL, op);
          // Add parent into tree
          addObjectToSlctd( parent, parentNode );

          // For level "0.1" this loop asks for "0.1.1", "0.1.2" and so on; the first missing level
          // is still passed down as null and then ends the loop.
          int j = 0;
          // Build child nodes using the parent node we just created as the branch to root from..
          do
          {
            j++;
            // Child levels are <parent level>.<j>
            childConstraint  = conSet.getConstraint(constraint.getLevel() + "." + j);
            buildIndex++;
            recBuildSlctdFiltersTree( conSet, childConstraint, constraints, parentNode);
          }
          while ( (childConstraint != null) && (childConstraint.isDescendantOf(constraint.getLevel())) );
        }
        else
        {
          TWGColumnFilterObject newNode = null;
          // Not a parent, so must be a value..
          TWGDbColumnFilter column = constraint.getColumnFilter();

          // Determine the type of column and set our values for this node..
          if (column instanceof TWGDbIntegerColumnFilter)
          {
            // Integer and double leaves are captioned with their first value, float, short and
            // string leaves with all values joined by ", "; for values 3 and 5 that is "3" in the
            // first case and "3, 5" in the second.
            int[] intValues = ((TWGDbIntegerColumnFilter) column).getValues();

            if (intValues != null)
            {
              String displaystr = new String();
              for ( int i = 0; i < intValues.length; i++ )
              {
                displaystr = displaystr + Integer.toString(intValues[i]);
                if ( i != ( intValues.length - 1 ) ) displaystr = displaystr + ", ";
              }
              // The table node comes from tableNames by "factoryId:tableName", so the factories
              // must have been indexed by populateFactories before a saved filter is loaded.
              newNode = new TWGColumnFilterObject(ivOid, true, Integer.toString(intValues[0]), FILTER_ICON, FILTER_ICONL,
                  constraint.getFactoryId(), column,
                  column.getColumnType(),
                  (TWGAvailableFilterObject) tableNames.GetObject(tableNames.Find(constraint.getFactoryId() + ":" + column.getTableName())),
                  "", column.getTableDisplayName(), column.getColumnDisplayName(),
                  column.getOperator(), getDisplayColumnOperator(column.getOperator()), Integer.toString(intValues[0]), column.allowsGTLT());
            }
          }
          else if (column instanceof TWGDbDoubleColumnFilter)
          {
            double[] doubleValues = ((TWGDbDoubleColumnFilter) column).getValues();
            if (doubleValues != null)
            {
              String displaystr = new String();
              for ( int i = 0; i < doubleValues.length; i++ )
              {
                displaystr = displaystr + Double.toString(doubleValues[i]);
                if ( i != ( doubleValues.length - 1 ) ) displaystr = displaystr + ", ";
              }
              newNode = new TWGColumnFilterObject(ivOid, true, Double.toString(doubleValues[0]), FILTER_ICON, FILTER_ICONL,
                  constraint.getFactoryId(), column,
                  column.getColumnType(),
                  (TWGAvailableFilterObject) tableNames.GetObject(tableNames.Find(constraint.getFactoryId() + ":" + column.getTableName())),
                  "", column.getTableDisplayName(), column.getColumnDisplayName(),
                  column.getOperator(), getDisplayColumnOperator(column.getOperator()), Double.toString(doubleValues[0]), column.allowsGTLT());
            }
          }
          else if (column instanceof TWGDbFloatColumnFilter)
          {
              float[] floatValues = ((TWGDbFloatColumnFilter) column).getValues();
            if (floatValues != null)
            {
              String displaystr = new String();
              for ( int i = 0; i < floatValues.length; i++ )
              {
                displaystr = displaystr + Float.toString(floatValues[i]);
                if ( i != ( floatValues.length - 1 ) ) displaystr = displaystr + ", ";
              }
              newNode = new TWGColumnFilterObject(ivOid, true, displaystr, FILTER_ICON, FILTER_ICONL,
                  constraint.getFactoryId(), column,
                  column.getColumnType(),
                  (TWGAvailableFilterObject) tableNames.GetObject(tableNames.Find(constraint.getFactoryId() + ":" + column.getTableName())),
                  "", column.getTableDisplayName(), column.getColumnDisplayName(),
                  column.getOperator(), getDisplayColumnOperator(column.getOperator()), displaystr, column.allowsGTLT());
            }
          }
          else if (column instanceof TWGDbLongColumnFilter)
          {
            // This could be either a Date or Datetime, handle both.
            long[] longValues = ((TWGDbLongColumnFilter) column).getValues();
            if (longValues != null)
            {
              String dateDisplayString = null;
              Date newDate = new Date(longValues[0]);

              // Type 91 is shown as a long-style date and type 101 as a long date with a short
              // time; a long filter of any other type gets a null caption.
              if ( ((TWGDbLongColumnFilter) column).getColumnType() == 91)
              {
                dateDisplayString = DateFormat.getDateInstance(DateFormat.LONG).format(newDate);
              }
              else if ( ((TWGDbLongColumnFilter) column).getColumnType() == 101)
              {
                dateDisplayString = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(newDate);
              }
              newNode = new TWGColumnFilterObject(ivOid, true, dateDisplayString, FILTER_ICON, FILTER_ICONL,
                  constraint.getFactoryId(), column,
                  column.getColumnType(), (TWGAvailableFilterObject) tableNames.GetObject(tableNames.Find(constraint.getFactoryId() + ":" + column.getTableName())), "", column.getTableDisplayName(), column.getColumnDisplayName(),
                  column.getOperator(), getDisplayColumnOperator(column.getOperator()), dateDisplayString, column.allowsGTLT());
            }
          }
          else if (column instanceof TWGDbShortColumnFilter)
          {
              short[] shortValues = ((TWGDbShortColumnFilter) column).getValues();
            if (shortValues != null)
            {
              String displaystr = new String();
              for ( int i = 0; i < shortValues.length; i++ )
              {
                displaystr = displaystr + Short.toString(shortValues[i]);
                if ( i != ( shortValues.length - 1 ) ) displaystr = displaystr + ", ";
              }

              newNode = new TWGColumnFilterObject(ivOid, true, displaystr, FILTER_ICON, FILTER_ICONL,
                  constraint.getFactoryId(), column,
                  column.getColumnType(),
                  (TWGAvailableFilterObject) tableNames.GetObject(tableNames.Find(constraint.getFactoryId() + ":" + column.getTableName())),
                  "", column.getTableDisplayName(), column.getColumnDisplayName(),
                  column.getOperator(), getDisplayColumnOperator(column.getOperator()), displaystr, column.allowsGTLT());
            }
          }
          else if (column instanceof TWGDbStringColumnFilter)
          {
            // This could be either a char or a varchar, handle both.
            String[] stringValues = ((TWGDbStringColumnFilter) column).getValues();
            if (stringValues != null)
            {
              String displaystr = new String();
              for ( int i = 0; i < stringValues.length; i++ )
              {
                displaystr = displaystr + ((TWGDbStringColumnFilter) column).getDisplayValueAt(i);
                if ( i != ( stringValues.length - 1 ) ) displaystr = displaystr + ", ";
              }

              newNode = new TWGColumnFilterObject(ivOid, true, displaystr, FILTER_ICON, FILTER_ICONL,
                  constraint.getFactoryId(), column,
                  column.getColumnType(),
                  (TWGAvailableFilterObject) tableNames.GetObject(tableNames.Find(constraint.getFactoryId() + ":" + column.getTableName())),
                  "", column.getTableDisplayName(), column.getColumnDisplayName(),
                  column.getOperator(), getDisplayColumnOperator(column.getOperator()), displaystr, column.allowsGTLT());
              }
          }
          // Add this new child node into the tree
          if (newNode != null)
          {
            // Leaves with a filter class not handled above, or with no values, are not added.
            addObjectToSlctd(parent, newNode);
          }
        }
      }
    }
  }

  private void addObjectToSlctd( DefaultMutableTreeNode parent, DefaultMutableTreeNode child )
  {
    // Nodes placed by loading and by addFilter go through here, so count_added tracks the nodes in
    // the selected tree and the filter is marked unsaved; nodes moved by copyFilter and
    // rebuildChildTree go through addObject and leave the count alone. The child's index under
    // parent is recorded in childIndices.
    addObject( selectedTree, parent, child );
    if ( childIndices == null )
    {
      childIndices = new IntValueSet();
    }
    refreshableParent = parent;
    childIndices.InsertValue( refreshableParent.getIndex(child) );
    count_added++;
    ivFilterConsole.setSaved(false);
    add_button_pressed = false;
  }

  private void addObjects(UFTreeListView view, Vector objects )
  {
    // Wraps each element in a plain tree node and adds it under the view's root; an empty vector
    // adds nothing.
    if (view != null && objects.size() != 0)
    {
      DefaultMutableTreeNode child = null;
      for (int i = 0; i < objects.size(); ++i)
      {
        child = new DefaultMutableTreeNode( objects.elementAt(i) );
        addObject(view, view.getRoot(), child );
      }
    }
    objects = null;
  }

  /**
  * addObject, add the node to the view and record it in the object id table,
  * keyed by the node's own id when it is a filter object.
  */
  public synchronized void addObject(UFTreeListView view, DefaultMutableTreeNode parent, DefaultMutableTreeNode node)
  {
    // Filter objects are stored in ivOidSet under their own object id and other nodes under the
    // current counter; the counter then moves one past its value on entry either way. For example
    // with ivOid at 10 and a node whose id is 4, the node is stored at 4 and ivOid becomes 11, so
    // a node moved to a new parent keeps its key. A null view or parent adds nothing and leaves
    // the counter as it was.
    long tempid = ivOid;
    if (view != null && parent != null)
    {
      view.addNode(parent, node);
      if (node instanceof TWGFilterObject)
      {
        ivOid = ((TWGFilterObject) node).getObjectID();
      }
      ivOidSet.InsertObject(ivOid, node);
      ivOid = tempid;
      ivOid++;
    }
  }

  /**
   * fromSameTable, check that all source nodes come from the same table as the target
   * @return boolean value
   */
  private boolean fromSameTable(LongValueSet sourceIDs, TWGFilterObject target)
  {
    // Returns true only when at least one source was compared with the target's table and none
    // differed; an empty set, an operator source or a target of another kind gives false.
    // Available sources are value leaves, so their grandparent is the table node; available
    // targets are compared by grandparent too, column filter targets by getTable, and a column
    // filter source is compared only against a column filter target.
    boolean rc = false;
    long longarray[] = sourceIDs.GetValues();
    if (target instanceof TWGColumnFilterObject || target instanceof TWGAvailableFilterObject)
    {
      TWGFilterObject source = null;
      for (int i = 0; i < longarray.length; i++)
      {
        source = (TWGFilterObject) ivOidSet.FindObject(longarray[i]);
        if (source instanceof TWGAvailableFilterObject)
        {
          if ( target instanceof TWGColumnFilterObject )
          {
            if (!( ((TWGColumnFilterObject) target).getTable())
              .equals( (TWGAvailableFilterObject)source.getParent().getParent() ) )
            {
              return false;
            }
            rc = true;
          }
          else if (target instanceof TWGAvailableFilterObject)
          {
            if (!( ((TWGAvailableFilterObject) target).getParent().
               getParent()).equals( (TWGAvailableFilterObject)source.getParent().getParent() ) )
            {
              return false;
            }
            rc = true;
          }
        }
        else if (source instanceof TWGColumnFilterObject)
        {
          if ( target instanceof TWGColumnFilterObject )
          {
            if (!( ((TWGColumnFilterObject) source).getTable())
              .equals(((TWGColumnFilterObject) target).getTable() ) )
              {
                return false;
              }
            rc = true;
          }
        }
        else
        {
          return false;
        }
      }
    }
    return rc;
  }

  private boolean areNodesCopyable(LongValueSet sourceIDs)
  {
    // Checks each moved node against dropTarget and shows a message before returning false for: a
    // node already directly under the target operator, a target inside the node's own subtree, the
    // first node under the root, and mixes the same-row operators do not allow. Under a same-row
    // operator a column passes only if its table's hasMultipleRowsPerMO is true and it shares a
    // table with the operator's first child, which returns true at once, and an operator node only
    // if its code matches.
    boolean rc = true;
    int op = 0;
    TWGFilterObject source = null;
    long longarray[] = sourceIDs.GetValues();
    TWGAvailableFilterObject table = null;

    for (int i = 0; i < longarray.length; i++)
    {
      // Can't drag a node onto the operator node it already sits under
      source = (TWGFilterObject) ivOidSet.FindObject(longarray[i]);
      if ( (dropTarget instanceof TWGOpFilterObject) && (source.getParent().equals(dropTarget)) )
      {
        TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
          NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), "FilterNodeAlreadyAtLevelText"),
          NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
          0);
        return false;
      }
      // Can't drag a node into its own descendants
      if (source.isNodeDescendant(dropTarget))
      {
        TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
          NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), "FilterNodeIsDescendentText"),
          NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
          0);
        return false;
      }

      // Can't drag the topmost node of the tree
      if (source == (DefaultMutableTreeNode)selectedTree.getRoot().getFirstChild())
      {
        TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
          NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), "FilterNodeAlreadyAtLevelText"),
          NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
          ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
          0);
        return false;
      }

      if ( dropTarget instanceof TWGOpFilterObject )
      {
        op = ((TWGOpFilterObject)dropTarget).getOpType();

        if ( ( op == EACH_MATCH_FOR ) || ( op == AT_LEAST_ONE_MATCH_FOR ) )
        {
          // They are only addable if they are in the same table/
          if ( source instanceof TWGColumnFilterObject)
          {
            table = findTable( source );
            if ( table == null )
            {
              return false;
            }

            if ( ( table.hasMultipleRowsPerMO() ) &&
              ( fromSameTable(sourceIDs, (TWGFilterObject)dropTarget.getFirstChild()) ) )
            {
              return true;
            }
            else
            {
              TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
                NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                ivFilterConsole.getFilterResources(), "FilterNodeTypesDifferDialogText"),
                NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
                0);
              return false;
            }
          }
          else
          {
            if ( ((op == EACH_MATCH_FOR) || (op == AT_LEAST_ONE_MATCH_FOR) )
              && (op != ((TWGOpFilterObject)source).getOpType() ) )
            {
              TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
                NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                ivFilterConsole.getFilterResources(), "FilterNodeTypesDifferDialogText"),
                NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
                0);
              return false;
            }
          }
        }
      }
      else if (dropTarget != null)
      {
        // dropTarget here is a column filter, so its parent's code decides; operator nodes cannot
        // go beside columns under a same-row operator.
        op = ((TWGOpFilterObject)dropTarget.getParent()).getOpType();
        // only from same table check if operator is EACH_MATCH_FOR or AT_LEAST_ONE_MATCH_FOR
        if (((op == EACH_MATCH_FOR) || (op == AT_LEAST_ONE_MATCH_FOR)) &&
          (source instanceof TWGOpFilterObject))
        {
          TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
            NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
            ivFilterConsole.getFilterResources(), "FilterNodeTypesDifferDialogText"),
            NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
            ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
            0);
          return false;
        }
      }
    }
    return rc;
  }

  /**
   *  Returns the table of a column filter node, or of the first leaf of an operator node.
   */
  private TWGAvailableFilterObject findTable(TWGFilterObject source)
  {
    // A column filter gives its own table; any other node gives the table of its first leaf, which
    // is cast to a column filter. A null node gives null.
    TWGAvailableFilterObject table = null;

    if ( source != null )
    {
      if (source instanceof TWGColumnFilterObject)
      {
        table = ((TWGColumnFilterObject) source).getTable();
      }
      else
      {
        table = ( (TWGColumnFilterObject) source.getFirstLeaf() ).getTable();
      }
    }
    return table;
  }

  /**
   *  Applies the choice made in the add dialog: adds the selected available
   *  nodes or copies the selected nodes of the selected tree.
   */
  private void performAddDialogUpdates( TWGFilterAddDialog addDialog )
  {
    // Does nothing when the dialog was cancelled. Otherwise it stores the chosen order in
    // ADD_ORDER and acts on the current selection: action 0 adds the available-tree selection once
    // all of it is value leaves, any other action copies the selected-tree selection.
    if( !addDialog.cancelled() )
    {
      ADD_ORDER = addDialog.getAddOrder();
      if ( addDialog.getAction() == 0 )
      {
        TWGAvailableFilterObject source = (TWGAvailableFilterObject) availableTree.getLastSelectedNode();
        if (source != null)
        {
          LongValueSet sourceIDs = TWGConsoleUtilities.getOIDSet(availableTree, source);
          if (allObjectsAddable(sourceIDs))
          {
            addFilter(sourceIDs);
          }
        }
      }
      else
      {
        TWGFilterObject source = (TWGFilterObject) selectedTree.getLastSelectedNode();
        LongValueSet sourceIDs = TWGConsoleUtilities.getOIDSet(selectedTree, source);
        copyFilter( sourceIDs );
      }
    }
  }

  private void copyInit(LongValueSet sourceIDs)
  {
    // Decides how nodes dragged inside the selected tree are placed. A drop on the root asks for
    // all or any in the dialog; a drop on an operator node moves them straight under it when the
    // operator's rules allow. A drop on a column asks in the dialog, offering the same-row choices
    // only when the columns share a multi-row table, except that operator sources move directly
    // and, under a same-row operator, only matching columns are taken.
    int op = 0;
    if (areNodesCopyable(sourceIDs) == true)
    {
      TWGFilterObject source = (TWGFilterObject) ivOidSet.FindObject(sourceIDs.GetValue(0));
      if (source != null)
      {
        TWGAvailableFilterObject table = findTable( source );
        TWGFilterAddDialog addDialog = null;
        if ( table != null )
        {
          if ( findTarget() == selectedTree.getRoot() )
          {
            addDialog = new TWGFilterAddDialog( ivFilterConsole, table.getAllTrue(),
            table.getAnyTrue(), null, null, 1 );
            performAddDialogUpdates(addDialog);
          }
          else if ( dropTarget instanceof TWGOpFilterObject)
          {
            op = ((TWGOpFilterObject)dropTarget).getOpType();
            if ( source instanceof TWGColumnFilterObject )
            {
              if ((op == EACH_MATCH_FOR) || (op == AT_LEAST_ONE_MATCH_FOR))
              {
                if ( table.hasMultipleRowsPerMO() )
                {
                  if (fromSameTable(sourceIDs, (TWGFilterObject)dropTarget.getFirstChild()))
                  {
                    copyFilter(sourceIDs);
                  }
                }
              }
              else
              {
                copyFilter(sourceIDs);
              }
            }
            else
            {
              if ((op == EACH_MATCH_FOR) || (op == AT_LEAST_ONE_MATCH_FOR))
              {
                if ( op == ((TWGOpFilterObject)source).getOpType() )
                {
                  copyFilter(sourceIDs);
                }
              }
              else
              {
                copyFilter(sourceIDs);
              }
            }
          }
          else  // dropTarget is a column filter object, so its parent is an operator node
          {
            op = ((TWGOpFilterObject)dropTarget.getParent()).getOpType();
            if ((op == EACH_MATCH_FOR) || (op == AT_LEAST_ONE_MATCH_FOR))
            {
              if ((source instanceof TWGColumnFilterObject) &&
                table.hasMultipleRowsPerMO() && fromSameTable(sourceIDs, dropTarget))
              {
                addDialog = new TWGFilterAddDialog( ivFilterConsole, table.getAllTrue(),
                  table.getAnyTrue(), table.getAllTrueForSameRow(), table.getEachTrueForAtLeastOneRow(), 1 );
                performAddDialogUpdates(addDialog);
              }
            }
            else if( source instanceof TWGOpFilterObject )
            {
              copyFilter(sourceIDs);
            }
            else if ( table.hasMultipleRowsPerMO() && fromSameTable(sourceIDs, dropTarget ) )
            {
              // Multiple columns from the same table also allow the same-row operators.
              addDialog = new TWGFilterAddDialog( ivFilterConsole, table.getAllTrue(),
              table.getAnyTrue(), table.getAllTrueForSameRow(), table.getEachTrueForAtLeastOneRow(),
              1 );
              performAddDialogUpdates(addDialog);
            }
            else
            {
              addDialog = new TWGFilterAddDialog( ivFilterConsole, table.getAllTrue(),
              table.getAnyTrue(), null, null, 1 );
              performAddDialogUpdates(addDialog);
            }
          }
        }
      }
    }
  }

  private LongValueSet trimOids(LongValueSet sourceIDs )
  {
    // Removes from the set each non-operator node whose parent is an operator node listed earlier
    // in it, so a branch selected together with its children is handled once. For example {op 5,
    // column 7 under op 5, column 9} becomes {5, 9}. The set passed in is itself changed and
    // returned; operator nodes are kept in parents under keys 0, 1, 2 and so on, which the inner
    // loop reads in order.
    boolean rc = true;
    TWGFilterObject source = null;
    LongKeyTable parents = new LongKeyTable();
    int parentIndex = 0;
    long[] longarray = sourceIDs.GetValues();

    for (int i = 0; i < longarray.length; i++)
    {
      source = (TWGFilterObject) ivOidSet.FindObject(longarray[i]);
      if ( !(source instanceof TWGOpFilterObject) )
      {
        for ( int j = 0; j < parents.Count(); j++ )
        {
          TWGOpFilterObject parent = (TWGOpFilterObject)parents.FindObject(j);
          if ( ((TWGOpFilterObject)source.getParent()).equals(parent) )
          {
            sourceIDs.RemoveValue(longarray[i]);
            break;
          }
        }
      }
      else
      {
        parents.InsertObject(parentIndex, source);
        parentIndex++;
      }
    }
    return sourceIDs;
  }

  private void copyFilter(LongValueSet sourceIDs )
  {
    // If an operator node is selected together with its child, drop
    // the child.  Else the branch gets added twice.
    LongValueSet newOids = trimOids(sourceIDs);

    // Moves nodes inside the selected tree. On an operator node they are cut from their old places
    // and hung under it. On the root or a column a new operator node is made from ADD_ORDER with
    // the text of the first node's table; it takes the target's place and gets the moved nodes and
    // then the target as children.
    TWGFilterObject source = (TWGFilterObject) ivOidSet.FindObject(newOids.GetValue(0));
    long longarray[] = newOids.GetValues();
    if (source != null)
    {
      TWGAvailableFilterObject table = findTable(source);

      // An operator target takes the nodes as they are; the root or a column target needs a new
      // operator node to join them.
      if ( ( findTarget() != selectedTree.getRoot() ) && ! ( dropTarget instanceof TWGColumnFilterObject ) )
      {
        // Dropped on an operator node: move the nodes under it.
        cutFilters(longarray);
        for (int i = 0; i < longarray.length; i++)
        {
          source = (TWGFilterObject) ivOidSet.FindObject(longarray[i]);
          selectedTree.removeNode((DefaultMutableTreeNode) source.getParent(), source);
          addObject(selectedTree, dropTarget, source);
        }
      }
      // Dropped on the root or a column node: join them under a new operator node
      else
      {
        DefaultMutableTreeNode dropTargetParent = null;
        if ( findTarget() == selectedTree.getRoot() )
        {
          dropTargetParent = selectedTree.getRoot();
        }
        else
        {
          dropTargetParent = (DefaultMutableTreeNode) dropTarget.getParent();
        }

        if ( table != null )
        {
          String caption = null;
          int op = 0;
          switch (ADD_ORDER)
          {
            case ADDING: break;
            case ANY_MATCH:
              op = ANY_MATCH;
              break;
            case ALL_MATCH:
              op = ALL_MATCH;
              break;
            case EACH_MATCH_FOR:
              op = EACH_MATCH_FOR;
              break;
            case AT_LEAST_ONE_MATCH_FOR:
              op = AT_LEAST_ONE_MATCH_FOR;
              break;
          }
          // The factory id is looked up from the table name, as findOpText does as well.
          String tmpname = getFactoryId(table.getTokenName());
          caption = findOpText ( op, tmpname, table.getTokenName() );
          TWGOpFilterObject newParentNode = new TWGOpFilterObject(ivOid, false, caption, caption,
                    FOLDER_CLOSED_ICON, FOLDER_CLOSED_ICONL, FOLDER_OPENED_ICON, FOLDER_OPENED_ICONL, op);

          // grandParent is read before cutFilters because cutting can collapse dropTargetParent:
          // cutFilter hands a last remaining child to the grandparent and removes the parent. For
          // example root → All(A, B) with B dropped on A: the cut moves A to the root and drops
          // All, so dropTarget no longer sits under dropTargetParent, the new operator goes on the
          // root and the result is root → Any(B, A) when Any was chosen.
          DefaultMutableTreeNode grandParent = (DefaultMutableTreeNode) dropTargetParent.getParent();
          cutFilters(longarray);
          if (dropTarget == null)
          {
            // With no drop target the first node under the root is the one the new operator node
            // replaces.
            dropTarget = (TWGFilterObject) dropTargetParent.getFirstChild();
          }
          if (dropTarget.getParent() != dropTargetParent)
          {
            if (grandParent != null)
            {
              selectedTree.removeNode(grandParent, dropTarget);
              addObjectToSlctd(grandParent,newParentNode);
            }
          }
          else
          {
            selectedTree.removeNode(dropTargetParent, dropTarget);
            addObjectToSlctd(dropTargetParent, newParentNode);
          }
          // The moved nodes go in first and the old target last, so the target ends up after them
          // under the new operator node.
          addObjects(selectedTree, newParentNode, longarray);
          addObject(selectedTree, newParentNode, dropTarget);
        }
      }
      selectedTree.refresh();
    }
    dropTarget = null;
  }

  private void cutFilter(DefaultMutableTreeNode selectedNode)
  {
    // Takes a node out of the selected tree for a move. If its parent is left with one child, that
    // child is added to the grandparent and the parent removed; an empty parent is removed too.
    // count_added drops for the removed parent and what remains under it, but not for the cut
    // node, which copyFilter puts back through addObject.
    if (selectedNode != null)
    {
      // If only one node is left under the parent, move it up to replace the
      // parent node; an empty parent is removed.
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) selectedNode.getParent();
      removeFilterNode(selectedTree, parent, selectedNode);
      if (parent != null)
      {
        if (parent.getChildCount() == 1)
        {
          addObject(selectedTree, (DefaultMutableTreeNode) parent.getParent(),
            (DefaultMutableTreeNode) parent.getFirstChild());
          decrementAddedNodeCount((TWGFilterObject) parent);
          removeFilterNode(selectedTree, (DefaultMutableTreeNode) parent.getParent(), parent);
        }
        else if (parent.getChildCount() == 0)
        {
          decrementAddedNodeCount((TWGFilterObject) parent);
          removeFilterNode(selectedTree, (DefaultMutableTreeNode) parent.getParent(), parent);
        }
      }
      addRemovePnl.setRemoveEnabled(false);
    }
    ivFilterConsole.setSaved(false);
  }

  private void cutFilters(long[] sourceIDs)
  {
    // Cuts the nodes one at a time, so each later cut sees the tree as the earlier ones left it.
    for (int i = 0; i < sourceIDs.length; i++)
    {
      DefaultMutableTreeNode source = (DefaultMutableTreeNode) ivOidSet.FindObject(sourceIDs[i]);
      cutFilter(source);
    }
  }

  private void addObjects(UFTreeListView view, DefaultMutableTreeNode parent, long[] sourceIDs)
  {
    // Places nodes by id through addObject, so count_added does not change.
    for (int i = 0; i < sourceIDs.length; i++)
    {
        TWGFilterObject source = (TWGFilterObject) ivOidSet.FindObject(sourceIDs[i]);
        addObject(view, parent, source);
    }
  }

  /**
  * allObjectsAddable
  * @return Returns true if all children selected are addable (leaf) objects
  */
  private boolean allObjectsAddable(LongValueSet sourceIDs)
  {
    // Only seed value leaves (type 3) may be added; the first other node shows a message and ends
    // the check, and an empty set counts as addable.
    boolean rc = true;
    long longarray[] = sourceIDs.GetValues();
    for (int i = 0; i < longarray.length; i++)
    {
        TWGAvailableFilterObject source = (TWGAvailableFilterObject) ivOidSet.FindObject(longarray[i]);
        if ( source.getNodeType() != 3)
        {
          TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
            NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
            ivFilterConsole.getFilterResources(), "UnableToAddNonLeafNodesDialogText"),
            NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
            ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
            0);
            return false;
        }
    }
    return rc;
  }

  private void addInit(LongValueSet sourceIDs)
  {
    // Chooses how available-tree values join the filter, using the value's table (its grandparent)
    // and dropTarget. Into an empty filter a single value is added at once and several values open
    // the add dialog. Otherwise a drop on an operator node adds directly when its rules allow,
    // while the Add button and a drop on a column open the dialog, except that a column under a
    // same-row operator takes matching values directly.
    TWGAvailableFilterObject source = (TWGAvailableFilterObject) ivOidSet.FindObject(sourceIDs.GetValue(0));
    if (found_node)
    {
      found_node = false;
      // Modal Dialog
      TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
        NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
        ivFilterConsole.getFilterResources(), "FilterNodeAlreadyAddedDialogText"),
        NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
        ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
        0);
    }
    else if (source != null)
    {
      int op = 0;
      TWGFilterAddDialog addDialog = null;
      // Get the table object from this column
      TWGAvailableFilterObject parent = (TWGAvailableFilterObject) source.getParent().getParent();
      if  ( count_added > 0 )
      {
        if ( dropTarget == null )
        {
          // If the column is from the same table as the node under the root,
          // the same-row operators are offered as well.
          if ( ( count_added == 1 ) && (parent.hasMultipleRowsPerMO()) &&
            (fromSameTable(sourceIDs, (TWGFilterObject)(selectedTree.getRoot()).getFirstChild() ) ) )
          {
            // With exactly one node in the filter, the new values may join it by a same-row
            // operator when they share its multi-row table; with more, only all and any are
            // offered.
            addDialog = new TWGFilterAddDialog( ivFilterConsole, parent.getAllTrue(), parent.getAnyTrue(),
                                                parent.getAllTrueForSameRow(), parent.getEachTrueForAtLeastOneRow(),
                                                0 );
            performAddDialogUpdates(addDialog);
          }
          else
          {
            addDialog = new TWGFilterAddDialog( ivFilterConsole, parent.getAllTrue(), parent.getAnyTrue(),
                                                null, null, 0 );
            performAddDialogUpdates(addDialog);
          }
        }
        else if ( dropTarget instanceof TWGOpFilterObject )
        {
          op = ((TWGOpFilterObject)dropTarget).getOpType();
          if ((op == EACH_MATCH_FOR) || (op == AT_LEAST_ONE_MATCH_FOR))
          {
            if ( (parent.hasMultipleRowsPerMO()) &&
              (fromSameTable(sourceIDs, (TWGFilterObject)dropTarget.getFirstChild())) )
            {
              addFilter(sourceIDs);
            }
            else
            {
              TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
                NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                ivFilterConsole.getFilterResources(), "FilterNodeTypesDifferDialogText"),
                NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
                0);
            }
          }
          else
          {
            addFilter(sourceIDs);
          }
        }
        else
        {
          if ( dropTarget instanceof TWGColumnFilterObject )
          {
            if ( count_added == 1 )
            {
              if ( parent.hasMultipleRowsPerMO() &&
                    fromSameTable(sourceIDs, (TWGFilterObject)selectedTree.getRoot().getFirstChild() ) )
              {
                addDialog = new TWGFilterAddDialog( ivFilterConsole, parent.getAllTrue(), parent.getAnyTrue(),
                                                    parent.getAllTrueForSameRow(), parent.getEachTrueForAtLeastOneRow(),
                                                    0 );
                performAddDialogUpdates(addDialog);
              }
              else
              {
                addDialog = new TWGFilterAddDialog( ivFilterConsole, parent.getAllTrue(), parent.getAnyTrue(),
                                                    null, null, 0 );
                performAddDialogUpdates(addDialog);
              }
            }
            else
            {
              // With more than one node, the column's operator parent decides: ordinary operators
              // open the dialog, same-row operators accept only values from the same multi-row
              // table.
              op = ((TWGOpFilterObject)dropTarget.getParent()).getOpType();
              if ((op != EACH_MATCH_FOR) && (op != AT_LEAST_ONE_MATCH_FOR))
              {
                if (parent.hasMultipleRowsPerMO() && fromSameTable(sourceIDs, dropTarget))
                {
                  addDialog = new TWGFilterAddDialog( ivFilterConsole, parent.getAllTrue(), parent.getAnyTrue(),
                                                      parent.getAllTrueForSameRow(), parent.getEachTrueForAtLeastOneRow(),
                                                      0 );
                  performAddDialogUpdates(addDialog);
                }
                else
                {
                  addDialog = new TWGFilterAddDialog( ivFilterConsole, parent.getAllTrue(), parent.getAnyTrue(),
                                                      null, null, 0 );
                  performAddDialogUpdates(addDialog);
                }
              }
              else if (parent.hasMultipleRowsPerMO() && fromSameTable(sourceIDs, dropTarget))
              {
                addFilter( sourceIDs );
              }
              else
              {
                TWGOptionPane.showMessageDialog(ivFilterConsole.getFrame(),
                  NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                  ivFilterConsole.getFilterResources(), "FilterNodeTypesDifferDialogText"),
                  NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                  ivFilterConsole.getFilterResources(), "FilterUnableToAddNodeDialogTitle"),
                  0);
              }
            }
          }
        }
      }
      else
      {
        // First filter: one value goes straight under the root as a plain column filter, several
        // values are first joined by the operator chosen in the dialog.
        if ( sourceIDs.Length() == 1 )
        {
          addFilter(sourceIDs);
        }
        else
        {
          // Comparing against one of the sources themselves checks that all sources share one
          // table.
          if (parent.hasMultipleRowsPerMO() && fromSameTable(sourceIDs, source))
          {
            addDialog = new TWGFilterAddDialog( ivFilterConsole,
                                                parent.getAllTrue(), parent.getAnyTrue(),
                                                parent.getAllTrueForSameRow(), parent.getEachTrueForAtLeastOneRow(),
                                                0 );
            performAddDialogUpdates(addDialog);
          }
          else
          {
            addDialog = new TWGFilterAddDialog( ivFilterConsole, parent.getAllTrue(), parent.getAnyTrue(),
                                            null, null, 0 );
            performAddDialogUpdates(addDialog);
          }
        }
      }
    }
  }  // End add dialog initation

  private TWGDbColumnFilter buildColumnFilter( TWGAvailableFilterObject source )
  {
    // Builds an equality filter named "table.column" from a value leaf (type 3) and its value; the
    // filter class follows the column type, with 1 and 12 as string, 4 integer, 5 short, 7 float,
    // 8 double and 91 and 101 long. A column node (type 2) whose type is still 0 is loaded first,
    // with the add-value dialog. Other node types and unknown column types give null, and a
    // database error is logged, leaving the filter null or without its value.
    TWGDbColumnFilter columnFilter = null;

    if  ( (source.getNodeType() == 3) ||
          (source.getNodeType() == 2) )
    {
      if ( source.getNodeType() == 2 )
      {
        if ( source.getColumnType() == 0)
        {
          populateColumn( source, true ) ;
        }
      }

      switch ( source.getColumnType() )
      {
        case 1: {
          try
          {
            columnFilter = new TWGDbStringColumnFilter( buildParentTokenString(source), "=" );
            ( (TWGDbStringColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterStringObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        case 4: {
          try
          {
            columnFilter = new TWGDbIntegerColumnFilter( buildParentTokenString(source), "=" );
            ( (TWGDbIntegerColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterIntegerObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        case 5: {
          try
          {
            columnFilter = new TWGDbShortColumnFilter( buildParentTokenString(source), "=" );
            ( (TWGDbShortColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterShortObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        case 7: {
          try
          {
            columnFilter = new TWGDbFloatColumnFilter( buildParentTokenString(source), "=" );
            ( (TWGDbFloatColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterFloatObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        case 8: {
          try
          {
            columnFilter = new TWGDbDoubleColumnFilter( buildParentTokenString(source), "=" );
            ( (TWGDbDoubleColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterDoubleObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        case 12: {
          try
          {
            columnFilter = new TWGDbStringColumnFilter ( buildParentTokenString(source), "=" );
            ( (TWGDbStringColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterStringObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        case 91: {
          try
          {
            columnFilter = new TWGDbLongColumnFilter( buildParentTokenString(source), "=" );
            ( (TWGDbLongColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterLongObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        case 101: {
          try
          {
            columnFilter = new TWGDbLongColumnFilter( buildParentTokenString(source), "=" );
            ( (TWGDbLongColumnFilter) columnFilter).
            addColumnValue( ( (TWGAvailableFilterLongObject) source).getValue() );
          }
          catch ( TWGDbException dbe )
          {
            TWGRas.error( 1L,
              "TWGDynamicFilterPanel.addFilter: Database error, unable to add filter: " + dbe);
          }
          break;
        }
        default:
          break;
      }
    }
    return columnFilter;
  }

  /**
   * addFilter:  Places the selected node in the selected tree.  If this is the first
   * filter applied to the selected tree, the filter is placed at the top level.
   * If not, the nodes are joined under an operator node.
   */
  public void addFilter(LongValueSet sourceIDs)
  {
      // Places values from the available tree. The very first single value becomes a column filter
      // right under the root. Otherwise an operator node with the ADD_ORDER code and the text of
      // the value's table is made: on the root it is added there and the root's children are
      // passed to rebuildChildTree, on a column it goes beside that column, which is then added
      // under it, and on an operator node the values go under that node.
      int op = 0;
      long longarray[] = sourceIDs.GetValues();
      TWGAvailableFilterObject source = (TWGAvailableFilterObject) ivOidSet.FindObject(longarray[0]);
      if (source != null)
      {
        boolean allowsGTLT = false;
        TWGDbColumnFilter columnFilter = buildColumnFilter( source );

        TWGColumnFilterObject newNode = null;
        if ( count_added == 0 && longarray.length == 1)
        {
          // columnNames is keyed "table:column" by populateTable, so the column must have been
          // loaded; its column type and allowsGTLT come from that entry.
          TWGDbColumn dbcolumn = (TWGDbColumn)columnNames.GetObject(columnNames.Find(columnFilter.getTableName() + ":" +columnFilter.getColumnName()));
          allowsGTLT = dbcolumn.allowsGTLT();
          newNode = new TWGColumnFilterObject( ivOid, source.isLeaf(), source.getTokenName(),
            source.getSmallImage(), source.getLargeImage(), getFactoryId(source),
            columnFilter, dbcolumn.getColumnType(),
            (TWGAvailableFilterObject) source.getParent().getParent(), "",
            ((TWGAvailableFilterObject) source.getParent().getParent()).getCaption(),
            ((TWGAvailableFilterObject) source.getParent()).getCaption(), "=", "=", source.getCaption(), allowsGTLT);
          addObjectToSlctd(selectedTree.getRoot(), newNode);
        }
        else
        {
          String caption = null;
          switch (ADD_ORDER)
          {
            case ADDING: break;
            case ANY_MATCH:
              op = ANY_MATCH;
              break;
            case ALL_MATCH:
              op = ALL_MATCH;
              break;
            case EACH_MATCH_FOR:
              op = EACH_MATCH_FOR;
              break;
            case AT_LEAST_ONE_MATCH_FOR:
              op = AT_LEAST_ONE_MATCH_FOR;
              break;
          }
          // The operator text comes from the first value's table, found as its grandparent.
          String tableName = (((TWGFilterObject) source.getParent().getParent()).getTokenName() );
          String factoryId = getFactoryId(source);
          caption = findOpText ( op, factoryId, tableName );
          count_parent_nodes++;
          TWGOpFilterObject parentNode = new TWGOpFilterObject(ivOid, false, caption, caption,
                    FOLDER_CLOSED_ICON, FOLDER_CLOSED_ICONL, FOLDER_OPENED_ICON, FOLDER_OPENED_ICONL, op);
          TWGFilterObject newChild = null;

          if (findTarget() == selectedTree.getRoot())
          {
            addObjectToSlctd(selectedTree.getRoot(), parentNode);
            if( selectedTree.getRoot().getChildCount() > 1)
            {
              // Only needed when the root already held another node besides the new operator node.
              rebuildChildTree( selectedTree.getRoot().children(), parentNode );
            }
          }
          else if (dropTarget.isLeaf()) // dropped on a column node: the new operator node replaces it
          {
            // The operator node takes a place beside the column it was dropped on, and that column
            // is then added under it along with the new values.
            addObjectToSlctd((DefaultMutableTreeNode) dropTarget.getParent(), parentNode);
            addObject( selectedTree, parentNode, dropTarget );
          }
          else // dropped on an operator node: add under it
          {
            parentNode = (TWGOpFilterObject)dropTarget;
          }
          for (int i = 0; i < longarray.length; i++)
          {
            // Each value gets its own column filter, built from its own column and value, with "="
            // as the starting operator.
            source = (TWGAvailableFilterObject) ivOidSet.FindObject(longarray[i]);
            columnFilter = buildColumnFilter(source);
            TWGDbColumn dbcolumn = (TWGDbColumn)columnNames.GetObject(columnNames.Find(columnFilter.getTableName() + ":" +columnFilter.getColumnName()));
            allowsGTLT = dbcolumn.allowsGTLT();
            String factorydisplayname = new String("");
            newNode = new TWGColumnFilterObject( ivOid, source.isLeaf(), source.getTokenName(),
                source.getSmallImage(), source.getLargeImage(), getFactoryId(source),
                columnFilter, dbcolumn.getColumnType(),
                (TWGAvailableFilterObject) source.getParent().getParent(), factorydisplayname,
                ((TWGAvailableFilterObject) source.getParent().getParent()).getCaption(),
                ((TWGAvailableFilterObject) source.getParent()).getCaption(), "=", "=", source.getCaption(), allowsGTLT);
                addObjectToSlctd(parentNode, newNode);
          }
        }
       selectedTree.refresh();
      }
      dropTarget = null;
  } // end add filter

  private String buildParentTokenString( TWGAvailableFilterObject source )
  {
    // Joins the tokens of the grandparent and the parent with a dot; for a value leaf under column
    // C of table T this gives "T.C". A null node gives null.
    String tokens = null;
    if ( source != null )
    {
      String columnToken = ( (TWGAvailableFilterObject) source.getParent()).getTokenName();
      String tableToken = ( (TWGAvailableFilterObject) source.getParent().getParent()).getTokenName();
      tokens = tableToken + "." + columnToken;
    }
    return tokens;
  }

  private String getFactoryId( TWGAvailableFilterObject source )
  {
    // Finds the factory of a value leaf through its grandparent, the table node.
    String id = null;
    if ( source != null )
    {
      String tabletokname = ((TWGAvailableFilterObject)source.getParent().getParent()).getTokenName();
      id = getFactoryId(tabletokname);
    }
    return id;
  }

  private String getFactoryId( String tablename )
  {
    // Returns the first factory in factorynames whose "factory:table" key is in tableNames, or
    // null when no factory lists the table.
    int i, loc;
    for ( i = 0; i < factorynames.size(); i++)
    {
      loc = tableNames.Find(factorynames.get(i) + ":" + tablename);
      if (loc != -1)
      {
        return (String)factorynames.get(i);
      }
    }
    return null;
  }

  /**
   * addFilterConstraintsRec - used for saving the filter to the database.
   * @param filterParms   The parms for the filter into which the constraint info should be added.
   * @param parent        The parent node in the tree for which we are adding constraints.
   * @param level         The level in the filter tree for which we are adding constraints.
   */
  private void addFilterConstraintsRec(TWGFilterParms filterParms,
    DefaultMutableTreeNode parent, String level)
  {
    TWGFilterObject node;
    TWGDbColumnFilter columnFilter;
    Enumeration children = parent.children();
    int i = 1;
    String tempLevel;
    while (children.hasMoreElements())
    {
      tempLevel = "." + i;
      node = (TWGFilterObject) children.nextElement();
      if (node instanceof TWGColumnFilterObject)
      {
        columnFilter = ((TWGColumnFilterObject) node).getColumnFilter();
        try
        {
          // The column filter takes the operator the user picked on the node before it is saved.
          columnFilter.setOperator(((TWGColumnFilterObject) node).getOperator());
        }
        catch (TWGDbException dbe)
        {
          TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Set Operator failed: " + dbe);
        }
        try
        {
          filterParms.addConstraint(new TWGFilterConstraint(level + tempLevel,
              ((TWGColumnFilterObject) node).getFactoryId(), columnFilter));
        }
        catch (TWGFilterInitException fie)
        {
          TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fie);
        }
        catch (TWGFilterException fe)
        {
          TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fe);
        }
      }
      else if (node instanceof TWGOpFilterObject)
      {
        try
        {
          filterParms.addConstraint(new TWGFilterConstraint(level + tempLevel,
              ((TWGOpFilterObject) node).getOpType()));
        }
        catch (TWGFilterInitException fie)
        {
          TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fie);
        }
        catch (TWGFilterException fe)
        {
          TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fe);
        }
        // Adds the children of the operator node at the levels below its own.
        addFilterConstraintsRec(filterParms, node, level + tempLevel );
      }
      else
      {
        TWGRas.error(1L, "TWGFilterConsole.addFilterConstraints: Add Constraint failed: unknown node type");
      }
      i++;
    }
  }

  /**
   * addFilterConstraints - used for saving the filter to the database.
   * @param filterParms   The parms for the filter into which the constraint info should be added.
   * @param parent        The parent node in the tree for which we are adding constraints.
   * @param level         The level in the filter tree for which we are adding constraints.
   */
  private void addFilterConstraints(TWGFilterParms filterParms, DefaultMutableTreeNode parent, String level)
  {
    //Add the topconstraint
    try
    {
     // The root constraint is written at level with operator code 1, the same value as ANY_MATCH,
     // and then the tree below it; each failure is logged and the rest is still written.
     filterParms.addConstraint(new TWGFilterConstraint(level, 1));
    }
    catch (TWGFilterInitException fie)
    {
      TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fie);
    }
    catch (TWGFilterException fe)
    {
      TWGRas.error(1L, "TWGFilterConsole.addFilterConstraint: Add Constraint failed: " + fe);
    }
    //Add the rest of the constraints.
    addFilterConstraintsRec(filterParms, parent, level );
  }

  /**
   *  Adds the given children, recursively for operator nodes, under parentNode.
   */
  private void rebuildChildTree (Enumeration childTree, TWGFilterObject parentNode)
  {
    // Operator children have their own children re-added beneath them before they themselves are
    // added under parentNode; everything goes through addObject, so count_added is unchanged.
    TWGFilterObject child = null;
    while ( childTree.hasMoreElements() )
    {
      child = (TWGFilterObject)childTree.nextElement();

      if ( child instanceof TWGOpFilterObject )
      {
        rebuildChildTree( child.children(), child );
      }
      addObject(selectedTree, parentNode, child);
    }
 }

  /**
  * Decrements the count of total selected filters
  */
  private void decrementChildAddedNodeCount( TWGFilterObject parent )
  {
    // Counts down once for every descendant of parent, going down into operator nodes.
    TWGFilterObject child = null;
    Enumeration childTree = parent.children();
    while ( childTree.hasMoreElements() )
    {
      child = (TWGFilterObject)childTree.nextElement();
      count_added--;
      if ( child instanceof TWGOpFilterObject )
      {
        decrementChildAddedNodeCount(child);
      }
    }
  }

  private void decrementAddedNodeCount( TWGFilterObject parent )
  {
    // Counts down for the node and its whole subtree: an operator node over two columns takes 3
    // off count_added.
    count_added--;
    decrementChildAddedNodeCount(parent);
  }

  /**
   *  removeFilter removes a filter node or an operator node from the selected tree.
   */
  private void removeFilter(DefaultMutableTreeNode selectedNode)
  {
    // Removes a node and tidies its parent: a parent left with one child is replaced by that
    // child, and empty parents are removed one level at a time up toward the root. For example
    // root → Any(A, B) with A removed ends as root → B. count_added first drops by the size of the
    // removed subtree.
    DefaultMutableTreeNode parent = null;
    if (selectedNode != null)
    {
      // If only one node is left under the parent, move it up to replace the
      // parent node; empty parents are removed.

      parent = (DefaultMutableTreeNode) selectedNode.getParent();
      decrementAddedNodeCount((TWGFilterObject) selectedNode);
      removeFilterNode(selectedTree, parent, selectedNode);
      if (parent != null)
      {
        if (parent.getChildCount() == 1)
        {
          addObject(selectedTree, (DefaultMutableTreeNode) parent.getParent(),
            (DefaultMutableTreeNode) parent.getFirstChild());
          decrementAddedNodeCount((TWGFilterObject) parent);
          removeFilterNode(selectedTree, (DefaultMutableTreeNode) parent.getParent(), parent);
        }
        else
        {
          while (parent.getChildCount() == 0 && parent.getParent() != null)
          {
            // The loop stops at the root, which has no parent.
            DefaultMutableTreeNode node = parent;
            parent = (DefaultMutableTreeNode) parent.getParent();
            removeFilterNode(selectedTree, parent, node);
          }
        }
      }
      addRemovePnl.setRemoveEnabled(false);
      requestFocusInWindow();
    }
    ivFilterConsole.setSaved(false);
  }

  /**
  *  Removes the selected nodes from the selected tree.
  */

  private void removeFilters()
  {
    // Removes every selected node of the selected tree; trimOids first drops children of selected
    // operator nodes so a branch is not removed twice.
    LongValueSet sourceIDs = TWGConsoleUtilities.getOIDSet(selectedTree, (TWGFilterObject) selectedTree.getLastSelectedNode());
    LongValueSet newOids = trimOids(sourceIDs);
    long longarray[] = newOids.GetValues();
    for (int i = 0; i < longarray.length; i++)
    {
      DefaultMutableTreeNode source = (DefaultMutableTreeNode) ivOidSet.FindObject(longarray[i]);
      removeFilter(source);
    }
    selectedTree.refresh();
  }

  /**
   * Removes a node from the tree view.
   * @param tlv   the tree view to remove the node from
   * @param parent the direct parent of the child node to remove
   * @param node the child node to remove
   */
  private void removeFilterNode(UFTreeListView tlv, DefaultMutableTreeNode parent, DefaultMutableTreeNode node)
  {
    DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[1];
    nodes[0] = node;
    tlv.removeNodes(parent, nodes);
  }

  private DefaultMutableTreeNode findTarget()
  {
    // A null dropTarget, from the Add button or a drop on empty space, means the root.
    if (dropTarget != null)
    {
      return dropTarget;
    }
    return selectedTree.getRoot();
  }

  private TWGFilterObject findNode(long oid)
  {
    return (TWGFilterObject) ivOidSet.FindObject(oid);
  }

  // Returns the path of the node without the root.
  private TreeNode[] getSelectedNodePath(TWGFilterObject selectedNode)
  {
    // Skips the first path entry, the tree root; for the root itself the result is empty.
    TreeNode[] nodePath =  selectedNode.getPath();
    TreeNode[] returnArray = new TreeNode[nodePath.length - 1];
    for (int i = 0; i < returnArray.length; i++)
    {
      returnArray[i] = nodePath[i + 1];
    }
    return returnArray;
  }

  /**
   * getSelectedNodePathTokenNames
   * Returns an array that contains the factory id at index 0 and the table name
   * at index 1
   */
  private String[] getSelectedNodePathTokenNames(TWGFilterObject selectedNode)
  {
    // Reads only the node's own token: the first factory whose "factory:token" key is in
    // tableNames gives both entries. The array always has two entries, left null when no factory
    // lists the token.
    TreeNode[] nodePath = selectedNode.getPath();
    String[] returnArray = new String[2];
    int i, loc;
    TWGAvailableFilterObject tmpfilt = null;
    for ( i = 0; i < factorynames.size(); i++)
    {
      loc = tableNames.Find(factorynames.get(i) + ":" +selectedNode.getTokenName());
      if ( loc != -1)
      {
        tmpfilt = (TWGAvailableFilterObject)tableNames.GetObject(loc);
      }
      if ( tmpfilt != null)
      {
        returnArray[0] = (String)factorynames.get(i);
        returnArray[1] = tmpfilt.getTokenName();
        break;
      }
    }
    return returnArray;
  }

  /**
   * sendPopulateTableCmd
   */
  private void sendPopulateTableCmd( TWGFilterObject selectedNode )
  {
    // The node is sent along with its factory id and table token; populateTable takes a table info
    // and a node and clears the status indicator the expand handler started.
    TWGDbColumn column = null;
    // Get the factory name and the table token name
    String[] tokenNames = getSelectedNodePathTokenNames( selectedNode );

    if ( tokenNames.length == 2 )
    {
      // Send command to get a single table info for the tokens.
      ivFilterConsole.sendGetTableCmd( tokenNames[0], tokenNames[1], selectedNode );
    }
  }

  /**
   * getCurrentTreeLeafName -   Gets the token name of the selected node.
   */
  private String getCurrentTreeLeafName( TWGFilterObject selectedNode )
  {
    return selectedNode.getTokenName();
  }

  /**
   * populateColumn -   Populate a column node for a table.
   */
  private void populateColumn( TWGFilterObject selectedNode , boolean popgui)
  {
    // Loads the seed values of a column node from its table's info: each known value becomes a
    // value leaf (type 3) that records the column type, and the column node records the type too
    // for buildColumnFilter. Values are listed once, since a node that already has children skips
    // that step. With popgui set the add-value dialog opens for a new value, except for mapped
    // char and varchar columns, which show a message instead. Without table info it logs and only
    // resets the icon.
    boolean alreadypopulated = false;
    if (selectedNode.getChildCount() != 0)
    {
      alreadypopulated = true;
    }
    selectedNode.setImage(FOLDER_OPENING_ICON);
    TWGDbColumn column = null;
    String token = getCurrentTreeLeafName(selectedNode);
    if (token != null)
    {
      TWGFilterFactoryTableInfo tableInfo = ( (TWGAvailableFilterObject) selectedNode.getParent()).getTableInfo();

      if ( tableInfo != null )
      {
        column = tableInfo.getColumnInfo(token);
      }
      else
      {
        TWGRas.error(1L, "TWGDynamicFilterPanel.populateColumn: FilterFactories inf = null");
      }
      // New nodes added to the tree
      LongKeyTable newNodes = new LongKeyTable();
      TWGAvailableFilterObject newNode = null;
      if (column != null)
      {
        ( (TWGAvailableFilterObject) selectedNode).setColumnType(column.getColumnType());
        switch (column.getColumnType())
        {
          case 1: {
            if (!alreadypopulated)
            {
              TWGDbCharColumn charColumn = (TWGDbCharColumn) column;
              String[] charValues = charColumn.getValues();
              String[] displayValues = charColumn.getDisplayValues();

              for (int i = 0; i < charValues.length; i++)
              {
                String toDisplay;
                // Display values are used only when there are at least as many as raw values; with
                // 3 values and 2 display values the raw values are shown.
                if (displayValues.length < charValues.length)
                {
                  toDisplay = charValues[i];
                }
                else
                {
                  toDisplay = displayValues[i];
                }
                newNode = new TWGAvailableFilterStringObject(ivOid, true, toDisplay, charValues[i],
                    3, 1,
                    FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if (popgui)
            {
              // Mapped columns can't get new seed values
              if ( ! (column.isMappedColumn()) )
              {
                popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode, FILTER_ICON);
              }
              else
              {
                String infomessage = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                                                         ivFilterConsole.getFilterResources(), "filtermess");
                String title  = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                                                         ivFilterConsole.getFilterResources(), "alreadyseeded");
                TWGOptionPane.showMessageDialog(ivFilterConsole,infomessage,title,1);
              }
            }
          }
          break;
          case 8: {
            if (!alreadypopulated)
            {
              TWGDbDoubleColumn doubleColumn = (TWGDbDoubleColumn) column;
              double[] doubleValues = doubleColumn.getValues();

              for (int i = 0; i < doubleValues.length; i++)
              {
                newNode = new TWGAvailableFilterDoubleObject(ivOid, true, Double.toString(doubleValues[i]),
                    doubleValues[i], 3, 8,
                    FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if ( popgui )
            {
              popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode, FILTER_ICON);
            }
          }
          break;
          case 7: {
            if (!alreadypopulated)
            {
              TWGDbRealColumn realColumn = (TWGDbRealColumn) column;
              float[] floatValues = realColumn.getValues();
              for (int i = 0; i < floatValues.length; i++)
              {
                newNode = new TWGAvailableFilterFloatObject(ivOid, true, Float.toString(floatValues[i]),
                  floatValues[i], 3, 7,
                  FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if ( popgui )
            {
              popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode, FILTER_ICON);
            }
          }
          break;
          case 4: {
            if (!alreadypopulated)
            {
              TWGDbIntegerColumn intColumn = (TWGDbIntegerColumn) column;
              int[] intValues = intColumn.getValues();

              for (int i = 0; i < intValues.length; i++)
              {
                newNode = new TWGAvailableFilterIntegerObject(ivOid, true, Integer.toString(intValues[i]),
                    intValues[i], 3, 4,
                    FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if ( popgui )
            {
              popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode, FILTER_ICON);
            }
          }
          break;
          case 5: {
            if (!alreadypopulated)
            {
              TWGDbSmallintColumn shortColumn = (TWGDbSmallintColumn) column;
              short[] shortValues = shortColumn.getValues();
              for (int i = 0; i < shortValues.length; i++)
              {
                newNode = new TWGAvailableFilterShortObject(ivOid, true, Integer.toString(shortValues[i]),
                    shortValues[i], 3, 5,
                    FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if ( popgui )
            {
              popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode,FILTER_ICON);
            }
          }
          break;
          case 12: {
            if (!alreadypopulated)
            {
              TWGDbVarcharColumn varCharColumn = (TWGDbVarcharColumn) column;
              String[] varCharValues = varCharColumn.getValues();
              String[] displayNames = varCharColumn.getDisplayValues();

              for (int i = 0; i < varCharValues.length; i++)
              {
                String toDisplay;
                if (displayNames.length < varCharValues.length)
                {
                  toDisplay = varCharValues[i];
                }
                else
                {
                  toDisplay = displayNames[i];
                }
                newNode = new TWGAvailableFilterStringObject(ivOid, true, toDisplay, varCharValues[i],
                    3, 12,
                    FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if ( popgui )
            {
              if ( !(column.isMappedColumn()) )
              {
                popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode, FILTER_ICON);
              }
              else
              {
                String infomessage = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                                                               ivFilterConsole.getFilterResources(), "filtermess");
                String title  = NLSUtilities.getNLSString(ivFilterConsole.getFilterResourcesBundleName(),
                                                         ivFilterConsole.getFilterResources(), "alreadyseeded");
                TWGOptionPane.showMessageDialog(ivFilterConsole,infomessage,title,1);
              }
            }
            break;
          }
          case 91: {
            if (!alreadypopulated)
            {
              TWGDbDateColumn dateColumn = (TWGDbDateColumn) column;
              long[] dateValues = dateColumn.getValues();
              // One formatter serves every value; dates use the long date style, while type 101
              // below adds a short time.
              DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);

              for (int i = 0; i < dateValues.length; i++)
              {
                Date newDate = new Date(dateValues[i]);
                String dateDisplayString = df.format(newDate);
                newNode = new TWGAvailableFilterLongObject(ivOid, true, dateDisplayString,
                  dateValues[i], 3, 91,
                  FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if ( popgui )
            {
              popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode,FILTER_ICON);
            }
          }
          break;
          case 101: {
            if (!alreadypopulated)
            {
              TWGDbDatetimeColumn datetimeColumn = (TWGDbDatetimeColumn) column;
              long[] datetimeValues = datetimeColumn.getValues();
              DateFormat dtf = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);

              for (int i = 0; i < datetimeValues.length; i++)
              {
                Date newDatetime = new Date(datetimeValues[i]);
                String datetimeDisplayString = dtf.format(newDatetime);
                newNode = new TWGAvailableFilterLongObject(ivOid, true, datetimeDisplayString,
                    datetimeValues[i], 3, 101,
                    FILTER_ICON, FILTER_ICONL);
                addObject(availableTree, selectedNode, newNode);
                newNodes.InsertObject(ivOid, newNode);
              }
            }
            if ( popgui )
            {
              popupCreateFilter(ivOid, true, column.getColumnType(), availableTree, selectedNode,FILTER_ICON);
            }
          }
          break;
          default:
            break;
        }
        // Update the available tree for the new column node information.
        int addCount = newNodes.Count();
        if ( addCount > 0 )
        {
          int index[] = new int[addCount];
          int i = 0;
          Enumeration e = newNodes.GetObjects();
          while ( e.hasMoreElements() )
          {
            TWGAvailableFilterObject afo = (TWGAvailableFilterObject) e.nextElement();
            index[i++] = selectedNode.getIndex(afo);
          }
          availableTree.refresh();
        }
        // Expand the root of the available tree
        DefaultMutableTreeNode myRootNode = availableTree.getRoot();
        availableTree.expandNode(myRootNode);
        String toDisplay = null;
      }
    }
    selectedNode.setImage(FOLDER_OPENED_ICON);
  }

  /**
   *  Opens the add value dialog for a column on its own thread.
   */
  public void popupCreateFilter(long ivOid, boolean leaf, int nodetype, AvailableUFTreeListView availtree, TWGFilterObject selectednode, ImageIcon FILTER_ICON)
  {
    // Starts the add-value dialog on its own thread with the current next id; the parameters named
    // ivOid and FILTER_ICON shadow the fields of the same name.
    TWGAvailableFilterObject newNode = null;
    TWGDynamicFilterPanel.TWGAddColumnValueThread cvt = new TWGDynamicFilterPanel.TWGAddColumnValueThread(
          this, ivFilterConsole,ivOid, leaf, nodetype, availtree, selectednode, FILTER_ICON);
    cvt.start();
  }

/**
 *  Shows the add value dialog on its own thread, then refreshes the available tree.
 */
  private class TWGAddColumnValueThread extends Thread
  {
    /**
     * Keeps the dialog inputs; run disables the frame while showAddValueDialog runs, then
     * refreshes the available tree so a new value shows and gives focus back. The large icon
     * passed on is the panel's FILTER_ICONL, not a field of the thread.
     */
    private TWGFilterConsole controller = null;
    private int nodetype = -1;
    long ivOid = -1;
    boolean leaf;
    AvailableUFTreeListView availtree;
    TWGFilterObject selectednode;
    ImageIcon FILTER_ICON;
    TWGDynamicFilterPanel filterpanel;

    public TWGAddColumnValueThread(TWGDynamicFilterPanel filterpanel, TWGFilterConsole ctrlr,
      long ivOid, boolean leaf, int nodetype, AvailableUFTreeListView availtree,
      TWGFilterObject selectednode, ImageIcon FILTER_ICON)
    {
      super();
      this.filterpanel = filterpanel;
      this.controller = ctrlr;
      this.nodetype = nodetype;
      this.ivOid = ivOid;
      this.leaf = leaf;
      this.availtree = availtree;
      this.selectednode = selectednode;
      this.FILTER_ICON = FILTER_ICON;
    }

    public void run()
    {
      // Disable the frame while the dialog is up.
      controller.getFrame().setEnabled(false);
      TWGFilterAddValueDialog.showAddValueDialog(filterpanel, controller, ivOid, leaf, nodetype, availtree,
        selectednode, FILTER_ICON, FILTER_ICONL);

      availtree.refresh();

      // Re-enable...
      controller.getFrame().setEnabled(true);
      controller.getFrame().requestFocus();
    }
  }
}
