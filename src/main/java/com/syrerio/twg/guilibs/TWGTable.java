package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.ObjectComparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * <strong>Note:</strong> Remember to call the <code>tableCleanup()</code> method on this component whenever you
 * are finished with it to help break down references between this and other
 * components and allow garbage collection.  
 * <p>
 * Provides 2D view of object with many additional features. 
 * Using model for this view to the object provides the
 * rest of engine with the information (for
 * example, which columns are actually displayed).
 */
public class TWGTable extends javax.swing.JTable
                      implements java.awt.event.ActionListener,
                                 java.awt.datatransfer.ClipboardOwner,
                                 java.awt.event.MouseListener,
                                 TWGStripedTableCellInterface,
                                 TWGFindObjectListener,
                                 TWGTableModel.AddRemoveListener {
    
    private static final String guilibsResourcesBundleName = 
        "com.syrerio.twg.guilibs.TWGGUILibsResources";

    private static final String generalResourcesBundleName = 
        "com.syrerio.twg.guilibs.GeneralResources";
    
  /**
   * Default cursor used.
   */
  final static Cursor defaultCursor=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  /**
   * Alternate cursor used when a user may want to resize something.
   */
  final static Cursor resizeCursor=Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);;

  // Stuff for hideable/showable columns
  private JMenuItem hideColumnMenuItem;
  private TWGMenu showColumnsMenu;

  // The table menu items
  private Vector tableMenuItems;

  // The seperator items for the table menu
  private Vector tableSepItems;

  // The Column menu items
  private MenuHash columnMenuItems;

  // The seperator items for the colmn menus, for relating into
  // columnMenuItems.
  private SepHash colSepItems;

  // The Row menu items
  private MenuHash rowMenuItems;

  // The seperator items for the row menuvs, for relating into
  // RowMenuItems.
  private SepHash rowSepItems;
  
  // The popup menu items, broken out by table cell
  private CellMenuHash cellMenuItems;

  // The column sorters.
  private java.util.Hashtable columnSorterHash;

  // The copy menu item; for copying entire rows to the clipboard
  private JMenuItem copySelectedRowsMenuItem;

  // The copy menu item; for copying single cell to the clipboard
  private JMenuItem copyCellMenuItem;

  // The sort menu and its items
  private TWGMenu sortMenu;
  private JMenuItem sortMenuItem;
  private JMenuItem revSortMenuItem;

  // ID of last column sorted on
  private Object sortColumnIdentifier=null;
  private boolean sortColumnDirection=true;

  // Hidden columns
  private Vector hiddenColumns;

  // Choices in the show unhidden column menu
  private Vector hiddenColumnMenuChoices;

  // The popup
  private TWGTablePopup thePopup;

  // Where the last popup affected
  private Point lastPopupLocation=null;

  // Data members for searching for labels within subtables
  private TWGFindObjectDialog ivFindDlg=null;
  private int ivFindType=0;
  private int ivFindStartingPos=-1;
  private java.awt.Point ivLastFindPos=null;
  private com.syrerio.uif.controls.UFFrame ivFindFrame=null;

  private final static int FIND_TABLE_OBJECT=1;
  private final static int FIND_TABLE_COLUMN=2;
  private final static int FIND_TABLE_HEADER=3;

  protected TWGTableModel ivTableModel=null;
  protected DefaultTableColumnModel ivColumnModel=null;

  protected int ivScrollableUnitIncrement=25;

    /**
     * "Special" objects
     */
  protected RowHeader ivRowHeader=null;
  protected ColumnHeader ivColumnHeader=null;
  protected JScrollPane ivScrollPane=null;

    // Table data member variables
    protected Color ivCellBackground=null;
    protected Color ivAlternateCellBackground=null;
    protected Color ivEditableCellBackground=null;
    protected Color ivEditableAlternateCellBackground=null;

  private boolean showRowIds=false;

  private boolean userCanHideColumns=true;
  private boolean columnsUserSortable=true;
  private BitSet columnsNotUserSortable=null;

  private java.util.Locale loc=null;

  private static ResourceBundle guilibsResources = null;
  private static ResourceBundle generalResources = null;

    // Data members for drag/drop
    private DragGestureRecognizer recognizer = null;
    private DragSource dragsource = null;
    private DropTarget tabledroptarget = null;
    private DropTarget headerdroptarget = null;
    private DropTarget viewdroptarget = null;
    private IntValueSet ivDropActions = null;
    private TWGTableDragGestureListener tabledraggesturelistener = null;
    private TWGTableDragSourceListener tabledragsourcelistener = null;
    private TWGTableDropTargetListener tabledroptargetlistener = null;

    private TWGClipboardHelper clipboardHelper = null;

    // Lazily loaded classes used for the default renderers and sorting
    static Class jComponentClass;
    static Class stringClass;
    static Class longClass;
    static Class integerClass;
    static Class objectClass;
    static Class booleanClass;
    static Class numberClass;
    
  /**
   * Recomputes the row height and scroll increment from the current font
   * and reloads the background colors.
   */
  public void updateUI() {
        // Make sure rowheight corresponds to font
      String lang = Locale.getDefault().getLanguage();
      java.awt.FontMetrics fm
          = getFontMetrics(new javax.swing.JLabel().getFont());
      // The extra two pixels leave room above and below the text; for example a font height of 16
      // gives a row height of 18.
      rowHeight = fm.getHeight()+2;
      // Japanese, Korean and Chinese text gets five more pixels, so the 18-pixel example becomes
      // 23; the beveled renderers below apply the same language test.
      if ( lang.equals("ja") || lang.equals("ko") || lang.equals("zh") ) {
          rowHeight += 5;
      }
      // This goes through the override below, so an existing row header is resized along with the
      // table.
      setRowHeight(rowHeight);

      // The widest character advance of the label font becomes the horizontal scroll step, so one
      // scroll unit moves at least one character.
      ivScrollableUnitIncrement = fm.getMaxAdvance();
      
      // Colors are reloaded on each look-and-feel change so the striping follows the new UIManager
      // values.
      initializeBackgroundColors();
      
      // The superclass call comes last, after rowHeight and the colors are set, so the new UI
      // delegate sees the recomputed values.
      super.updateUI();
  }

    /**
     * Initializes the standard set of background colors for regular
     * cells and alternate cells (for striping), for non-editable
     * regions; and regular editable cells, and alternate cells (for
     * striping), for editable regions.
     */
    private void initializeBackgroundColors()
    {
        // The plain background is always set from the UIManager; each of the other three falls
        // back to the value before it when its key has no color.
        ivCellBackground =
            new TWGConsoleColor(UIManager.getColor("Table.background"));
        // Without an alternate color the stripes match the plain background, so the table is not
        // striped.
        ivAlternateCellBackground = ivCellBackground;
        Color tmpColor = UIManager.getColor("Table.alternateBackground");
        if ( null != tmpColor ) {
            ivAlternateCellBackground = new TWGConsoleColor(tmpColor);
        }

        // See what colors are in the UIManager
        tmpColor = UIManager.getColor("Table.editableBackground");
        // An editable cell with no color of its own uses the plain non-editable background.
        ivEditableCellBackground = ivCellBackground;
        if ( null != tmpColor ) {
            ivEditableCellBackground = new TWGConsoleColor(tmpColor);
        }
        // This falls back to the editable color, not to the non-editable alternate color, so
        // editable regions stay one family of colors.
        ivEditableAlternateCellBackground = ivEditableCellBackground;
        tmpColor = UIManager.getColor("Table.editableAlternateBackground");
        if ( null != tmpColor ) {
            ivEditableAlternateCellBackground = new TWGConsoleColor(tmpColor);
        }
    }

  /**
   * Creates TWG table with default table model.
   */
  public TWGTable() {
      // Constructing with a TWGColumnModel gives every column a centered beveled header renderer
      // as it is added.
      super(new TWGTableModel(),new TWGColumnModel());

      // These casts only hold because the superclass was just given these exact model types.
      ivTableModel = (TWGTableModel)getModel();
      ivColumnModel = (DefaultTableColumnModel)getColumnModel();

      loc = Locale.getDefault();

       // setupTableVars needs ivTableModel and ivColumnModel set first; it reads the model's
       // column count and registers the row header on the model.
       setupTableVars();
  }

    /**
     Convenience method for getting the NLS string
     @param key The key to the desired NLS string
     */
    private String getNLSString( String key )
    {
	return NLSUtilities.getNLSString( guilibsResourcesBundleName, guilibsResources, key );
    }

  /**
   * Creates TWG table with given table model.
   */
  public TWGTable(TWGTableModel twgTableModel) {
      super(twgTableModel,new TWGColumnModel());

      // Columns are rebuilt from the model whenever its structure changes.
      setAutoCreateColumnsFromModel(true);

      ivTableModel = (TWGTableModel)getModel();
      ivColumnModel = (DefaultTableColumnModel)getColumnModel();

      loc = Locale.getDefault();
      setupTableVars();
  }

  /**
   * Creates table with default table model.
   *
   * Parameters:
   *        numColumns - number of columns
   *        numRows - number of rows
   */
  public TWGTable(int numColumns,int numRows) {
      super(new TWGTableModel(numRows,numColumns),new TWGColumnModel());

      setAutoCreateColumnsFromModel(true);

      ivTableModel = (TWGTableModel)getModel();
      ivColumnModel = (DefaultTableColumnModel)getColumnModel();

      loc = Locale.getDefault();
      setupTableVars();
  }

  /**
   * Creates table using given rowData and columnNames
   */
  public TWGTable(Object[][] dataArray, Object[] columnArray) {
      super(new TWGTableModel(dataArray,columnArray),new TWGColumnModel());

      setAutoCreateColumnsFromModel(true);

      ivTableModel = (TWGTableModel)getModel();
      ivColumnModel = (DefaultTableColumnModel)getColumnModel();

      // Use the model's column ids as the header values
      if (ivColumnModel != null) {
          for (int i=0; i < ivColumnModel.getColumnCount(); i++) {
              TableColumn tc = ivColumnModel.getColumn(i);
              // Headers come from the model's column ids, so the id given for a column is the text
              // shown in its header.
              tc.setHeaderValue(ivTableModel.getColId(i));
          }
      }

      loc = Locale.getDefault();
      setupTableVars();
  }

  /**
   * Creates table using vectors of data
   */
  public TWGTable(Vector dataVectors,Vector columnHeaders) {
      super(new TWGTableModel(dataVectors,columnHeaders),new TWGColumnModel());

      setAutoCreateColumnsFromModel(true);

      ivTableModel = (TWGTableModel)getModel();
      ivColumnModel = (DefaultTableColumnModel)getColumnModel();

      // Use the model's column ids as the header values
      if (ivColumnModel != null) {
          for (int i=0; i < ivColumnModel.getColumnCount(); i++) {
              TableColumn tc = ivColumnModel.getColumn(i);
              tc.setHeaderValue(ivTableModel.getColId(i));
          }
      }

      loc = Locale.getDefault();
      setupTableVars();
  }

    /**
     * This method is overridden here to be able to restore the
     * keyboard focus to the table when the editor component is removed
     * while the focus was inside it.
     */
    public void removeEditor() 
    {
	// The flag is computed before super.removeEditor, because the editor component, and with it
	// the focus owner, is gone once that call returns.
	boolean forceTableFocus = false;  // if true, restore KB focus to the table
	
	TableCellEditor editor = getCellEditor();
	// Only DefaultCellEditor exposes its component here, so other editors never cause a focus
	// restore.
	if ( editor instanceof DefaultCellEditor ) {
	    // Only perform this jazz if the editing component is
	    // owner of the keyboard focus!
	    Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
	    if ( null != focusOwner ) {
		DefaultCellEditor cellEditor = (DefaultCellEditor)editor;
		Component editorComp = cellEditor.getComponent();
		// Only panel editors are checked: the focus can sit on a child of the panel, and
		// isDescendingFrom also returns true when the focus owner is the panel itself.
		if ( editorComp instanceof javax.swing.JPanel ) {
		    forceTableFocus = SwingUtilities.isDescendingFrom( focusOwner, editorComp );
		}
	    }
	}

	// Call the super implementation version of this method
	super.removeEditor();

	// Restore focus to where it ought to be
	if ( forceTableFocus ) {
	    // Focus goes back to the table only after the editor is removed; requesting it earlier
	    // would land on a component about to leave the hierarchy.
	    requestFocus();
	}
    }
    
  /**
   * Set the default locale for this component.
   */
  public void setLocale(java.util.Locale loc) {
    // The locale is only stored here; the superclass setter is not called, and the NLS bundles are
    // loaded with the default locale no matter what is stored.
    this.loc=loc;
  }
  
  /**
   * Enables the row header for this view.
   */
  public void enableRowHeader(boolean b) {
    // Enabling twice keeps the first header, so it is never registered as a model listener twice.
    if (b) {
      if (ivRowHeader==null) {
        ivRowHeader = new RowHeader();
        ivTableModel.addTableModelListener(ivRowHeader);
      }
    } else {
      if (ivRowHeader!=null) {
        ivTableModel.removeTableModelListener(ivRowHeader);
        // After disabling, a later enable builds a fresh header from the current model rows.
        ivRowHeader = null;
      }
    }
  }

  /**
   * Sets the table model.  The model is remembered as this table's
   * TWGTableModel only if it is of that type.
   */
  public void setModel(TableModel newModel) {
    // The model is replaced before the type test; another TableModel is accepted, but ivTableModel
    // keeps the previous TWGTableModel, and methods that use it still work on that model.
    super.setModel(newModel);
    if (newModel instanceof TWGTableModel) {
      ivTableModel = (TWGTableModel)newModel;
    }
  }

  /**
   * This method is invoked to notify the table that it should
   * handle itself nice and smoothly - it should remove all references to itself,
   * to allow for garbage collection of itself and its associated objects.
   * 
   * <p>The default implementation calls 
   * <code>tableCleanup(true)</code>.
   *
   */
  public void tableCleanup() {
    // Cleanup goes through the model as well; a table sharing its model must call
    // tableCleanup(false) instead.
    tableCleanup(true);
  }

  /**
   * This method is invoked to notify the table that it should
   * handle itself nice and smoothly - it should remove all references to itself,
   * to allow for garbage collection of itself and its associated objects.
   * 
   * <p>This particular call will also call <code>modelCleanup()</code> on 
   * the underlying table model only if the parameter is <code>true</code>.
   * Those sharing a model should pass <code>false</code>.
   *
   */
  public void tableCleanup(boolean alsoCleanupModel) {
    // Cleanup assumes setupTableVars ran, since every listener and menu field it touches was
    // created there; after it returns the table holds no model, column model, menus or scroll
    // pane, and must not be used again.
    removeMouseListener(this);

    // Listeners are detached from the drag recognizer and all three drop targets before the
    // listener fields are cleared, or those objects would keep the table reachable.
    recognizer.removeDragGestureListener(tabledraggesturelistener);
    tabledroptarget.removeDropTargetListener(tabledroptargetlistener);
    headerdroptarget.removeDropTargetListener(tabledroptargetlistener);
    viewdroptarget.removeDropTargetListener(tabledroptargetlistener);

    tabledraggesturelistener = null;
    tabledragsourcelistener = null;
    tabledroptargetlistener = null;

    if (ivRowHeader!=null) {
      ivTableModel.removeTableModelListener(ivRowHeader);
    }

    ivColumnHeader.removeMouseListener(this);
    hideColumnMenuItem.removeActionListener(this);
    copySelectedRowsMenuItem.removeActionListener(this);
    copyCellMenuItem.removeActionListener(this);
    sortMenuItem.removeActionListener(this);
    revSortMenuItem.removeActionListener(this);
    
    tableMenuItems.removeAllElements();
    tableSepItems.removeAllElements();

    hiddenColumns.removeAllElements();
    hiddenColumnMenuChoices.removeAllElements();

    // modelCleanup runs before ivTableModel is cleared, while the reference is still available.
    if (alsoCleanupModel) {
        ivTableModel.modelCleanup();
    }
    
    hideColumnMenuItem = null;
    showColumnsMenu = null;

    tableMenuItems = null;
    tableSepItems = null;

    columnMenuItems = null;
    colSepItems = null;
    
    rowMenuItems = null;
    rowSepItems = null;

    cellMenuItems = null;
    
    columnSorterHash = null;

    copySelectedRowsMenuItem = null;
    copyCellMenuItem = null;

    sortMenu = null;
    sortMenuItem = null;
    revSortMenuItem = null;

    sortColumnIdentifier = null;

    hiddenColumns = null;
    hiddenColumnMenuChoices = null;

    thePopup = null;
    // Clearing the model and header references lets this table, its model and its scroll pane be
    // collected separately.
    ivTableModel = null;
    ivColumnModel = null;
    ivRowHeader = null;
    ivColumnHeader = null;
    ivScrollPane = null;
  }

    /**
     Sets the standard/regular non-editable table cell background
     color, used with <code>TWGTableCellRenderer</code>.
     @param c The new system color
    */
  public void setCellBackground( Color c ) 
  {
      // The background setters store the color without copying it; the striped renderers and
      // editors read it back through the getters when painting.
      ivCellBackground = c;
  }

    /**
     Gets the standard/regular non-editable table cell background
     color.
     @return The current system color
    */
  public Color getCellBackground() 
  {
      return ivCellBackground;
  }

    /**
     Sets the alternate non-editable table cell background color,
     used for alternate-color table cell striping.  Used with
     <code>TWGTableCellRenderer</code>.
     @param c The new system color
    */
  public void setAlternateCellBackground( Color c ) 
  {
      ivAlternateCellBackground = c;
  }

    /**
     Gets the alternate non-editable table cell background color,
     used for alternate-color table cell stripping.  Used with
     <code>TWGTableCellRenderer</code>.
     @return Current alternate color.
    */
  public Color getAlternateCellBackground() 
  {
      return ivAlternateCellBackground;
  }

    /**
     Sets the standard/regular editable table cell background color,
     used with <code>TWGTableCellEditor</code>.
     @param c The new system color
    */
  public void setEditableCellBackground( Color c ) 
  {
      ivEditableCellBackground = c;
  }

    /**
     Gets the standard/regular editable table cell background color,
     used with <code>TWGTableCellEditor</code>.
     @return Current system color.
    */
  public Color getEditableCellBackground() 
  {
      return ivEditableCellBackground;
  }

    /**
     Sets the alternate editable table cell background color, used
     for alternate-colored table cell stripping.  Used with
     <code>TWGTableCellEditor</code>.
     @param c The new system color
    */
  public void setEditableAlternateCellBackground( Color c ) 
  {
      ivEditableAlternateCellBackground = c;
  }

    /**
     Gets the alternate editable table cell background color, used for
     alternate-color table cell striping.  Used with
     <code>TWGTableCellEditor</code>.
     @return Current system color.
    */
  public Color getEditableAlternateCellBackground() 
  {
      return ivEditableAlternateCellBackground;
  }

  /**
   * Set up the internal table variable
   */
  private void setupTableVars() {
      // Set up the NLS info
      try {
          // Both bundles are static and reloaded with the default locale each time a table is
          // built, so the most recent table decides the language shared by all tables.
          guilibsResources = ResourceBundle.getBundle( guilibsResourcesBundleName, java.util.Locale.getDefault() );
          generalResources = ResourceBundle.getBundle( generalResourcesBundleName, java.util.Locale.getDefault() );
      }
      catch ( MissingResourceException e ) {
	  // A missing bundle is fatal: the menus below cannot be labelled without it, so construction
	  // fails with an Error.
	  throw new Error( e.toString(), e );
      }

      // One-element argument array for MessageFormat; it is reused for the show-columns and sort
      // menus.
      String tmparray[] = new String[1];
      
      // Template for the submenus' accessible descriptions; the menu's own text fills placeholder
      // 0.
      String accessibleDescTemplate = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "MenuAccessibleDesc" );

      // Set up the clipboard helper
      clipboardHelper = new TWGClipboardHelper(this);
      
    // Set up the additional data members for drag/drop.
      tabledraggesturelistener = new TWGTableDragGestureListener();
      tabledragsourcelistener = new TWGTableDragSourceListener();
      tabledroptargetlistener = new TWGTableDropTargetListener(this);

      // Colors must be set before any renderer paints, so they are loaded here even though
      // updateUI loads them too.
      initializeBackgroundColors();
      
    // The custom header is built on the current column model, so headers and column hiding stay in
    // step.
    ivColumnHeader = new ColumnHeader(getColumnModel());
    setTableHeader(ivColumnHeader);
    hiddenColumns = new Vector();
    hiddenColumnMenuChoices = new Vector();
    tableMenuItems = new Vector();
    tableSepItems = new Vector();
    columnMenuItems = new MenuHash();
    colSepItems = new SepHash();
    rowMenuItems = new MenuHash();
    rowSepItems = new SepHash();
    cellMenuItems = new CellMenuHash();
    columnSorterHash = new java.util.Hashtable();
    // The bit set is sized from the columns present now; BitSet grows by itself if later columns
    // are marked.
    columnsNotUserSortable = new BitSet(ivTableModel.getColumnCount());
    addMouseListener(this);
    thePopup = new TWGTablePopup();

    // Shift+F10 opens the same popup from the keyboard that the right mouse button opens.
    AbstractAction popupAction = new ShowTablePopupAction();
    getInputMap().put(KeyStroke.getKeyStroke("shift F10"),"showTablePopupMenu");
    getActionMap().put("showTablePopupMenu",popupAction);

    // A row header is always built, even when row ids are hidden; it goes into the scroll pane
    // only when setRowIdsVisible or getScrollableView asks for it.
    ivRowHeader = new RowHeader();
    ivTableModel.addTableModelListener(ivRowHeader);
    // The table creates and owns its scroll pane; callers get it through getScrollableView rather
    // than wrapping the table themselves.
    ivScrollPane = new JScrollPane(this);
    ivScrollPane.setBorder(null);
    ivScrollPane.setViewportBorder(null);
    // Auto-resize is off so the widths set by the double-click resize and by callers are kept, and
    // the table scrolls horizontally.
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    hideColumnMenuItem=new JMenuItem(getNLSString("hideColumn"));
    hideColumnMenuItem.getAccessibleContext().setAccessibleDescription(getNLSString("hideColumnAccessibleDesc"));
    hideColumnMenuItem.addActionListener(this);
    
    showColumnsMenu=new TWGMenu(getNLSString("showColumn"));
    tmparray[0] = showColumnsMenu.getText();
    showColumnsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
    
    copySelectedRowsMenuItem = new JMenuItem(getNLSString("copy"));
    copySelectedRowsMenuItem.getAccessibleContext().setAccessibleDescription(getNLSString("copyRowsAccessibleDesc"));
    copySelectedRowsMenuItem.addActionListener(this);

    copyCellMenuItem = new JMenuItem(getNLSString("copyCell"));
    copyCellMenuItem.getAccessibleContext().setAccessibleDescription(getNLSString("copyCellAccessibleDesc"));
    copyCellMenuItem.addActionListener(this);
    
    sortMenu=new TWGMenu(getNLSString("sort"));
    tmparray[0] = sortMenu.getText();
    sortMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

    sortMenuItem=new JMenuItem(getNLSString("ascendingSort"));
    sortMenuItem.getAccessibleContext().setAccessibleDescription(getNLSString("ascendingSortAccessibleDesc"));
    sortMenuItem.addActionListener(this);
    sortMenu.add(sortMenuItem);

    revSortMenuItem=new JMenuItem(getNLSString("descendingSort"));
    revSortMenuItem.getAccessibleContext().setAccessibleDescription(getNLSString("descendingSortAccessibleDesc"));
    revSortMenuItem.addActionListener(this);
    sortMenu.add(revSortMenuItem);

    // To handle drag/drop
    dragsource = new DragSource();
    // Drops are accepted on the table, its header and the empty viewport area under the rows; all
    // three share one listener, which checks which component was hit.
    tabledroptarget = new DropTarget(this,tabledroptargetlistener);
    headerdroptarget = new DropTarget(ivColumnHeader,tabledroptargetlistener);
    viewdroptarget = new DropTarget(ivScrollPane.getViewport(),tabledroptargetlistener);
    // The table offers only copy drags, while drops may be copy, move, or copy-or-move.
    recognizer = dragsource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, tabledraggesturelistener);

      // Add a renderer for all components
      setDefaultRenderer( jComponentClass == null ? ( jComponentClass = loadClass("javax.swing.JComponent") ) : jComponentClass, new TWGTableCellRenderer() );
      // Add a renderer for select components
      setDefaultRenderer( stringClass == null ? ( stringClass = loadClass("java.lang.String") ) : stringClass, new TWGTableCellRenderer() );
      setDefaultRenderer( longClass == null ? ( longClass = loadClass("java.lang.Long") ) : longClass, new TWGTableCellRenderer() );
      setDefaultRenderer( integerClass == null ? ( integerClass = loadClass("java.lang.Integer") ) : integerClass, new TWGTableCellRenderer() );
     // The Object renderer is the fallback for any column class without a closer match, so every
     // cell goes through TWGTableCellRenderer unless a column sets its own.
     setDefaultRenderer( objectClass == null ? ( objectClass = loadClass("java.lang.Object") ) : objectClass, new TWGTableCellRenderer() );     
     setDefaultRenderer( booleanClass == null ? ( booleanClass = loadClass("java.lang.Boolean") ) : booleanClass, new TWGTableCellRenderer() );
  }

  /**
   * Sets whether columns should be hideable by the user.
   */
  public void setUserCanHideColumns(boolean b) {
    userCanHideColumns = b;
  }

  /**
   * Checks if columns are hideable by the user.
   */
  public boolean getUserCanHideColumns() {
    return userCanHideColumns;
  }
  
  /**
   * Hides a column in the table.  The user is not able to
   * show the column again.
   * 
   * @param columnId The identifier of the column to hide
   */
  public void hideColumn(Object columnId) {
    hideColumn(columnId, false);
  }

  /**
   * Hides a column in the table
   * 
   * @param columnId The identifier of the column to hide
   * @param userRestorable If <code>true</code>, adds an entry to
   * the popup menu that allows the user to show
   * (restore) the column
   */
  public void hideColumn(Object columnId,boolean userRestorable) {
    // getColumn throws IllegalArgumentException for an id that is not on view, so a column cannot
    // be hidden twice.
    TableColumn aColumn = getColumn(columnId);
    // The TableColumn is kept in hiddenColumns so its width and renderers come back unchanged when
    // it is shown.
    hiddenColumns.addElement(aColumn);
    removeColumn(aColumn);
    if (userRestorable) {
        // The menu text is the header text at the time of hiding.
        ShowColumnMenuItem temp = new ShowColumnMenuItem(aColumn.getHeaderValue().toString(),columnId);
        temp.addActionListener(this);
        hiddenColumnMenuChoices.addElement(temp);
    }
  }

  /**
   * Shows a column in the table
   *
   * @param columnId The ID of the column to show
   * @param index The place where the column should be
   * shown in reference to the other on-view columns.
   * This number is NOT an index into the entire matrix
   * of columns, but where it is in reference to the
   * other columns that are on-view.
   */
  public void showColumn(Object columnId,int index) {
    // Hiding the same id twice is refused above, so this loop restores at most one column.
    for (int i=0;i<hiddenColumns.size();i++) {
      if (columnId.equals(((TableColumn)hiddenColumns.elementAt(i)).getIdentifier())) {
        addColumn((TableColumn)hiddenColumns.elementAt(i));
        // addColumn appends at the end, so the column is then moved to its requested view
        // position; an index past the last column throws from moveColumn.
        moveColumn(getColumnCount()-1,index);
        // Removing element i while looping is only harmless because at most one match exists.
        hiddenColumns.removeElementAt(i);
        // The matching restore entry is removed too, so the user menu no longer offers a column
        // already on view.
        for (int j=0;j<hiddenColumnMenuChoices.size();j++) {
          if (columnId.equals(((ShowColumnMenuItem)hiddenColumnMenuChoices.elementAt(j)).getColumnFor())) {
            hiddenColumnMenuChoices.removeElementAt(j);
          }
        }
      }
    }
  }

  /**
   * Add a popup menu item to the table popup menu
   */
  public void addPopupItemToTable(JMenuItem m) {
    tableMenuItems.addElement(m);
  }

  /**
   * Remove a popup menu item from the table popup menu
   */
  public void removePopupItemFromTable(JMenuItem m) {
      tableMenuItems.removeElement(m);
  }

  /**
   * Add a menu seperator to popup menu for table.
   */
  public void addMenuSeparatorToTable(int idx) {
    // idx is the position of the table menu item the separator follows; a separator index with no
    // item at that position never shows.
    tableSepItems.addElement(new Integer(idx));
  }

  /**
   * Add an item to the popup menu for a row.
   */
  public void addPopupItemToRow(JMenuItem m,Object rowId) {
    // Items are kept per row id, not per index, so they stay with their row through sorting and
    // inserts.
    rowMenuItems.add(rowId,m);
  }

  /**
   * Remove a row popup item
   */
  public void removePopupItemFromRow(JMenuItem m,Object rowId) {
      rowMenuItems.removeItem(rowId,m);
  }

  public void removeAllRowPopupItems(Object rowId) {
      // Drops the row's whole item list; its separators are kept in rowSepItems.
      rowMenuItems.remove(rowId);
  }
  
  /**
   * Adds a separator to a popup menu, specifying which row
   * to add it to.
   * 
   * <p>The separator is added AFTER the menu item at the given index
   * has been added to the popup menu.  For example, if 0 is used 
   * for the <code>idx</code> argument in this method, the separator
   * will be added AFTER the first item has been added, NOT before.
   *
   * @param idx The index of the menu item the separator follows
   */
  public void addMenuSeparatorToRow(int idx,Object rowId) {
    // Indexes count from 0 over this row's items; for example with items A, B, C and idx 1 the
    // menu reads A, B, separator, C.
    rowSepItems.add(rowId,idx);
  }

  /**
   * Add an item to the popup menu for a column
   */
  public void addPopupItemToColumn(JMenuItem m,Object columnId) {
    columnMenuItems.add(columnId,m);
  }

  /**
   * Remove the popup menu item from the column identified
   */
  public void removePopupItemFromColumn(JMenuItem m,Object colId) {
      columnMenuItems.removeItem(colId,m);
  }

  /**
   * Remove all popup menu items from the column identified
   */
  public void removeAllColumnPopupItems(Object colId) {
      columnMenuItems.remove(colId);
  }
  
  /**
   * Adds a separator to a popup menu, specifying which column
   * to add it to.
   * 
   * <p>The separator is added AFTER the menu item at the given index
   * has been added to the popup menu.  For example, if 0 is used 
   * for the <code>idx</code> argument in this method, the separator
   * will be added AFTER the first item has been added, NOT before.
   * 
   * @param idx The index of the menu item the separator follows
   */
  public void addMenuSeparatorToColumn(int idx,Object colId) {
    // Same counting as row separators: idx 0 puts the separator after the first column item.
    colSepItems.add(colId,idx);
  }

  /**
   * Add an item to the popup menu for a cell
   */
  public void addPopupItemToCell(JMenuItem m,Object rowId,Object columnId) {
    // Cell items are looked up by row id and then by column id.
    cellMenuItems.add(rowId,columnId,m);
  }

  /**
   * Remove the popup menu item from the cell identified
   */
  public void removePopupItemFromCell(JMenuItem m,Object rowId,Object colId) {
      cellMenuItems.removeItem(rowId,colId,m);
  }

  /**
   * Remove all popup menu items from the cell identified
   */
  public void removeAllCellPopupItems(Object rowId,Object colId) {
      cellMenuItems.removeCell(rowId,colId);
  }
  
  /**
   * Locks row
   */
  public void lockRow(Object rowId) {
    ivTableModel.lockRow(rowId);
  }

  /**
   * Unlocks row
   */
  public void unlockRow(Object rowId) {
    ivTableModel.unlockRow(rowId);
  }

  /**
   * Locks column
   */
  public void lockColumn(Object colId) {
    ivTableModel.lockColumn(colId);
  }

  /**
   * Unlocks column
   */
  public void unlockColumn(Object colId) {
    ivTableModel.unlockColumn(colId);
  }

  /**
   * Completely locks table
   */
  public void lockTable() {
    ivTableModel.lockTable();
  }

  /**
   * Unlocks table, inverse of lockTable
   */
  public void unlockTable() {
    ivTableModel.unlockTable();
  }
    
  /**
   * Return the table in the form of a scrollpane, to be used how
   * usual scrollpanes are used.
   */
  public javax.swing.JScrollPane getScrollableView() {

    if (showRowIds) {
      ivScrollPane.setRowHeaderView(ivRowHeader);
    } else {
      ivScrollPane.setRowHeaderView(null);
    }
    getTableHeader().setBackground(getBackground());
    ivScrollPane.getViewport().setBackground(getBackground());
    return ivScrollPane;
  }

  /**
   * Set the column of the table to draw a multi-lined label.
   */
  public void setTWGTextAreaLabelColumn(int columnNum) {
    ivColumnModel.getColumn(columnNum).setCellRenderer(new TWGTextAreaLabelCellRenderer());
  }
  
  /**
   * Set the column of the table to draw a topped label.
   */
  public void setTopAlignedLabelColumn(int columnNum) {
    ivColumnModel.getColumn(columnNum).setCellRenderer(new TopAlignedLabelCellRenderer());
  }

  /**
   * Set the column to draw a JLabel.
   */
  public void setJLabelColumn(int columnNum) {
    ivColumnModel.getColumn(columnNum).setCellRenderer(new TWGLabelCellRenderer());
  }
  
  /**
   * Set the column to draw a JLabel.
   */
  public void setJLabelColumn(Object identifier) {
    ivColumnModel.getColumn(ivColumnModel.getColumnIndex(identifier)).setCellRenderer(new TWGLabelCellRenderer());
  }

  /**
   * Set the column to draw a Beveled Rectangle.
   */
  public void setBeveledColumn(int columnNum) {
    ivColumnModel.getColumn(columnNum).setCellRenderer(new BeveledCellRenderer());
  }

  /**
   * Set the column to draw a Beveled Rectangle with a specified text alignment
   */
  public void setBeveledColumn(int columnNum, int alignment) {
    ivColumnModel.getColumn(columnNum).setCellRenderer(new BeveledCellRenderer(alignment));
  }
  
  /**
   * Set the column to draw a Beveled Rectangle.
   */
  public void setBeveledColumn(Object identifier) {
    ivColumnModel.getColumn(ivColumnModel.getColumnIndex(identifier)).setCellRenderer(new BeveledCellRenderer());
  }

  /**
   * Set the column to draw a Beveled Rectangle with a specified text alignment
   */
  public void setBeveledColumn(Object identifier, int alignment) {
    ivColumnModel.getColumn(ivColumnModel.getColumnIndex(identifier)).setCellRenderer(new BeveledCellRenderer(alignment));
  }
  
  /**
   * Set the column header to draw a Beveled Rectangle.
   */
  public void setBeveledColumnHeader(int columnNum) {
    ivColumnModel.getColumn(columnNum).setHeaderRenderer(new BeveledHeaderCellRenderer());
  }

  /**
   * Set the column to draw a Beveled Rectangle with a specified text alignment
   */
  public void setBeveledColumnHeader(int columnNum, int alignment) {
    ivColumnModel.getColumn(columnNum).setHeaderRenderer(new BeveledHeaderCellRenderer(alignment));
  }
  
  /**
   * Set the column header to draw a Beveled Rectangle.
   */
  public void setBeveledColumnHeader(Object identifier) {
    ivColumnModel.getColumn(ivColumnModel.getColumnIndex(identifier)).setHeaderRenderer(new BeveledHeaderCellRenderer());
  }

  /**
   * Set the column header to draw a Beveled Rectangle with a specified text alignment
   */
  public void setBeveledColumnHeader(Object identifier, int alignment) {
    ivColumnModel.getColumn(ivColumnModel.getColumnIndex(identifier)).setHeaderRenderer(new BeveledHeaderCellRenderer(alignment));
  }
  
  /**
   * Sorts on column ID.
   */
  public void numericSort(Object colId) {
    // The sort id and direction are recorded before sorting so getSortColumnId and
    // isSortColumnAscending report this sort.
    sortColumnIdentifier=colId;
    sortColumnDirection=true;
    // The model is sorted by model column index, found from the id, so the sort works whatever the
    // view order or hiding of columns.
    ivTableModel.sortRowsByInteger(ivTableModel.getColIndex(colId));
  }

  /**
   * Sorts on column ID in reverse.
   */
  public void revNumericSort(Object colId) {
    sortColumnIdentifier=colId;
    sortColumnDirection=false;
    ivTableModel.revSortRowsByInteger(ivTableModel.getColIndex(colId));
  }

  /**
   * Sorts on column ID.
   */
  public void stringSort(Object colId) {
    sortColumnIdentifier=colId;
    sortColumnDirection=true;
    ivTableModel.sortRowsByString(ivTableModel.getColIndex(colId));
  }

  /**
   * Sorts on column ID in reverse.
   */
  public void revStringSort(Object colId) {
    sortColumnIdentifier=colId;
    sortColumnDirection=false;
    ivTableModel.revSortRowsByString(ivTableModel.getColIndex(colId));
  }

  /**
   * Sets the sorting method in a column.
   */
  public void setRelationshipIndicatorForColumn(Object colId, TWGTableModel.RelationshipIndicator ri) {
    // A column has one sorter; registering a comparator replaces a relationship indicator for the
    // same id and the reverse.
    columnSorterHash.put(colId, ri);
  }

  /**
   * Sets the sorting method in a column.
   */
  public void setObjectComparatorForColumn(Object colId, ObjectComparator oc) {
    columnSorterHash.put(colId, oc);
  }

  /*
   * Sorts using the sorter that was registered to sort.
   */
  public void sort(Object colId) {
    java.lang.Object ri = columnSorterHash.get(colId);
    // The selection is cleared first because selected row indexes would point at different rows
    // after the rows move.
    clearSelection();
    // With a registered sorter of another type, nothing is sorted and the sort state is left as it
    // was, though the selection is still cleared.
    if (ri != null) {
      if (ri instanceof TWGTableModel.RelationshipIndicator) {
        sortColumnIdentifier=colId;
        sortColumnDirection=true;
        ivTableModel.sortRows(ivTableModel.getColIndex(colId), (TWGTableModel.RelationshipIndicator) ri);
      } else if (ri instanceof ObjectComparator) {
        sortColumnIdentifier=colId;
        sortColumnDirection=true;
        ivTableModel.sortRows(ivTableModel.getColIndex(colId), (ObjectComparator) ri);
      }
    } else {
      // No sorter (RelationshipIndicator or ObjectComparator) was registered, so
      // sort numerically or by string depending on the column's class.
      Class c = ivTableModel.getColumnClass(colId);
      // Any Number subclass, such as Long or Double, sorts numerically; every other class, Object
      // included, sorts as text.
      if ( (numberClass == null ? ( numberClass = loadClass("java.lang.Number") ) : numberClass).isAssignableFrom(c) ) {
        System.out.println("numericSort for "+c.getName());
        numericSort(colId);
      } else {
        System.out.println("stringSort for "+c.getName());
        stringSort(colId);
      }
    }
  }

  /*
   * Sorts using the sorter that was registered to sort.
   */
  public void revSort(Object colId) {
    // Mirror of sort with the direction reversed; the sort state records false for descending.
    java.lang.Object ri = columnSorterHash.get(colId);
    clearSelection();
    if (ri != null) {
      if (ri instanceof TWGTableModel.RelationshipIndicator) {
        sortColumnIdentifier=colId;
        sortColumnDirection=false;
        ivTableModel.revSortRows(ivTableModel.getColIndex(colId), (TWGTableModel.RelationshipIndicator) ri);
      } else if (ri instanceof ObjectComparator) {
        sortColumnIdentifier=colId;
        sortColumnDirection=false;
        ivTableModel.revSortRows(ivTableModel.getColIndex(colId), (ObjectComparator) ri);
      }
    } else {
      // No sorter (RelationshipIndicator or ObjectComparator) was registered, so
      // sort numerically or by string depending on the column's class.
      Class c = ivTableModel.getColumnClass(colId);
      if ((numberClass == null ? ( numberClass = loadClass("java.lang.Number") ) : numberClass).isAssignableFrom(c)) {
        System.out.println("revNumericSort for "+c.getName());
        revNumericSort(colId);
      } else {
        System.out.println("revStringSort for "+c.getName());
        revStringSort(colId);
      }
    }
  }

  public Object getSortColumnId() {
    return sortColumnIdentifier;
  }
  
  public boolean isSortColumnAscending() {
    return sortColumnDirection;
  }

  /**
   * Set whether the user can sort a column or not.
   */
  public void setColumnUserSortable(boolean b,Object id) {
    int ind = ivTableModel.getColIndex(id);
    // Ids unknown to the model are ignored.
    if (ind >= 0) {
      if (b) {
        // The set records columns that may not be sorted, so a clear bit, the state for a new
        // column, means sortable.
        columnsNotUserSortable.clear(ind);
      } else {
        columnsNotUserSortable.set(ind);
      }
    }
  }

  /**
   * Does the user have the ability to sort this column?
   */
  public boolean isColumnUserSortable(Object id) {
    int ind = ivTableModel.getColIndex(id);
    // An unknown id, including null, reports not sortable.
    boolean rc = false;
    
    // The popup menu also checks the table-wide flag; this method only reports the per-column bit.
    if (ind >= 0) {
      rc = ! columnsNotUserSortable.get(ind);
    }
    return rc;
  }
  
  /**
   * Set whether the user can sort this table.
   */
  public void setTableUserSortable(boolean b) {
    columnsUserSortable = b;
  }

  /**
   * Can the user sort this table on any level?
   */
  public boolean isTableUserSortable() {
    return columnsUserSortable;
  }

  /**
   * Returns a TableColumn at the given index
   */
  public TableColumn getColumnAtIndex(int index) {
    TableColumn column=null;
    
    // The index is a view index into the column model, so hidden columns are not counted.
    column=ivColumnModel.getColumn(index);                                
    return column;
  }

  /**
   * Return the location of the last popup menu.
   */
  public Point getLastPopupLocation() {
    return lastPopupLocation;
  }

  /**
   * Return the id of the row that had the last popup menu appear.
   */
  public Object getLastPopupRowId() {
    // lastPopupLocation is null until a popup has been shown; callers must only use these after
    // one.
    return ivTableModel.getRowId(rowAtPoint(lastPopupLocation));
  }

  /**
   * Return the id of the column that had the last popup menu appear.
   */
  public Object getLastPopupColumnId() {
    // The view column at the point is turned into a model index before its id is read, since
    // hiding and moving change view order.
    return ivTableModel.getColId(convertColumnIndexToModel(columnAtPoint(lastPopupLocation)));
  }

  /**
   * Sets the value at the given rowId and columnId.
   */
  public void setValueAt(Object obj,Object rowId,Object columnId) {
    // The row index comes from the model, the column index from the view column model.
    setValueAt(obj,getRowIndexFor(rowId),ivColumnModel.getColumnIndex(columnId));
  }
  
  /**
   * Returns the largest preferred width of the cells in the column,
   * not including the header.
   * If the column has no table cell renderer, the default renderer
   * registered for String is used.
   * 
   * <p>In the case of no default renderer registered,
   * the zero-value is returned.
   */
  public int getColumnSizeToFitAll(int index) {
    int largestWidth = 0;
    
    TableCellRenderer renderer = null;
    
    // The column index is a view index and rows are read through the table, so this measures what
    // is on screen.
    renderer = getColumnModel().getColumn(index).getCellRenderer();
    if (renderer==null) {
      // A column with no renderer of its own is measured with the String renderer, which may
      // differ from how its values are drawn.
      renderer = getDefaultRenderer( stringClass == null ? ( stringClass = loadClass("java.lang.String") ) : stringClass );
    }

    // Be able to handle the case where no renderer was found
    // If a renderer was found, determine the largest width.
    if ( null != renderer ) {
      for (int i=0;i<getRowCount();i++) {
        Object obj = getValueAt(i,index);
        // Rendering each row is linear in the row count, so this can be slow on large tables.
        Component comp=renderer.getTableCellRendererComponent(this,obj,false,false,i,index);
        // An empty table gives a width of 0.
        if (largestWidth<comp.getPreferredSize().width) {
          largestWidth=comp.getPreferredSize().width;
        }
      }
      
    }
    return largestWidth;
  }

  /**
   * Returns the size for the column, based on which is larger: the size
   * needed for the preferred column header, or size of largest data
   * value from the same column.  Farms out the work for the size of
   * the data to the getColumnSizeToFitAll method above.
   */
  public int getColumnSizeToFitAllWithHeader(int index) {
      int size = 0;
      
      TableColumn tabcolumn = getColumnModel().getColumn(index);
      Object colheaderobj = tabcolumn.getHeaderValue();
      
      TableCellRenderer renderer = null;
      
      renderer=getColumnModel().getColumn(index).getHeaderRenderer();
      if (renderer==null) {
	  renderer = getDefaultRenderer( stringClass == null ? ( stringClass = loadClass("java.lang.String") ) : stringClass );
      }

      // Be able to handle the case where no renderer was found
      if ( null != renderer ) {
          // The header is rendered as if at row 0, column 0.
          int rowstart = 0; int colstart = 0;
          Component comp=renderer.getTableCellRendererComponent(this,colheaderobj,false,false,rowstart,colstart);
          int columntitlewidth = comp.getPreferredSize().width;
          
          int largestdatawidth = getColumnSizeToFitAll(index);

          // For example a header 80 pixels wide over data at most 65 pixels wide gives 80.
          if ( columntitlewidth > largestdatawidth ) {
              size = columntitlewidth;
          } else {
              size = largestdatawidth;
          }
      }
      return size;
  }
  
  /**
   * Returns the identifier for a row at a specified index.
   */
  public Object getRowIdAtIndex(int rowIndex) {
    return ivTableModel.getRowId(rowIndex);
  }

  /**
   * Returns the index where the row is located.
   */
  public int getRowIndexFor(Object id) {
    return ivTableModel.getRowIndex(id);
  }
    
  /**
   * <code>insertRow</code> inserts Vector of Obejcts as row.
   *
   * @param index - int
   * @param rowData - Vector
   */
  public void insertRow(int index,Vector rowData) {
    // The table takes index first while the model takes it last; the argument order differs
    // between the two.
    ivTableModel.insertRow(rowData, index);
  }
    
  /**
   * <code>insertRow</code> inserts vector as row at given row
   * with given Id.
   *
   * @param index - int
   * @param rowData - vector
   * @param rowId - Object
   */
  public void insertRow(int index,Vector rowData,Object rowId) {
    ivTableModel.insertRow(rowData, rowId, index);
  }

  /**
   * <code>insertRow</code> inserts vector as row at given row
   * with given ID and the name passed.
   *
   * @param index - int
   * @param rowData - vector
   * @param rowId - Object
   * @param rowName - String
   */
  public void insertRow(int index,Vector rowData,String rowName,Object rowId) {
    ivTableModel.insertRow(rowData, rowName, rowId, index);
  }
  
  /**
   * <code>insertRow</code> inserts array as row at given row
   * with given Id.
   *
   * @param index - int
   * @param rowData - Object[]
   * @param rowId - Object
   */
  public void insertRow(int index,Object[] rowData,Object rowId) {
    ivTableModel.insertRow(rowData, rowId, index);
  }
    
  /**
   * <code>insertRow</code> inserts array as row at given row
   *
   * @param index - int
   * @param rowData - Object[]
   */
  public void insertRow(int index,Object[] rowData) {
    ivTableModel.insertRow(rowData, index);
  }
  
  /**
   * <code>addRow</code>
   *
   * @param rowData - Vector
   */
  public void addRow(Vector rowData) {
    ivTableModel.addRow(rowData);
  }

  /**
   * <code>addRow</code>
   *
   * @param rowData - Vector
   * @param rowId - Object
   */
  public void addRow(Vector rowData,Object rowId) {
    // The model takes the id before the data, the reverse of this method.
    ivTableModel.addRow(rowId, rowData);
  }

  /**
   * <code>addRow</code> adds a row with given
   * data and name
   *
   * @param rowData - Vector
   * @param rowId - Object
   * @param rowName - String
   */
  public void addRow(Vector rowData,Object rowId,String rowName) {
    ivTableModel.addRow(rowId, rowData, rowName);
  }
  
  public void addRow(Object[] rowData,Object rowId) {
    ivTableModel.addRow(rowId, rowData);
  }

  /**
   * <code>addRow</code>
   *
   * @param rowData - Object[]
   */
  public void addRow(Object[] rowData) {
    ivTableModel.addRow(rowData);
  }

  /**
   * setRowHeight
   *
   * @param rowHeight - int
   */
  public void setRowHeight(int rowHeight) {
    super.setRowHeight(rowHeight);
    // The null check covers the time before setupTableVars creates the header, since the
    // constructor's updateUI calls this first.
    if (ivRowHeader!=null) {
      ivRowHeader.setRowHeight(rowHeight);
    }
  }
  
  /**
   * <code>setRowIdsVisible</code> sets the RowId header
   * visibility
   *
   * @param b - boolean
   */
  public void setRowIdsVisible(boolean b) {
    showRowIds = b;

    // The flag is also read by getScrollableView, which puts the header back or removes it again
    // on each call.
    if ( showRowIds ) {
        // Make the row IDs visible
        // by putting the row ID header view back onto the table
        ivScrollPane.setRowHeaderView(ivRowHeader);
    }
    else {
        // Make the row IDs invisible
        // by taking the row ID header view off the table
        ivScrollPane.setRowHeaderView(null);
    }
    
      // The scroll pane is laid out again at once so the row header appears or disappears without
      // waiting for another layout pass.
      ivScrollPane.invalidate();
      ivScrollPane.validate();
  }

    /**
     * Returns the text shown for the cell at the given view row and
     * column: the label text if the renderer produces a JLabel, else
     * the value's string form.  Returns null for a null value.
     *
     * @param row The row index
     * @param column The column index
     */
    public String getStringAt(int row, int column) {
        String currLabel = null;
        // Row and column are view indexes.
        Object obj = getValueAt(row, column);
        if (obj!=null) {
            Component comp = null;
            TableCellRenderer renderer = getColumnModel().getColumn(column).getCellRenderer();
            if (renderer != null) {
                comp = renderer.getTableCellRendererComponent(this,obj,false,false,row,column);
            } else {
                // Without a column renderer the default renderer for the value's own class is
                // used, which setupTableVars registered for the common types.
                renderer = getDefaultRenderer(obj.getClass());
                if (renderer != null) {
                    comp = renderer.getTableCellRendererComponent
                        (this,obj,false,false,row,column);
                }
            }
            // Text is taken from a rendered label so copy and find work on what is shown rather
            // than the raw value.
            if (comp instanceof JLabel) {
                currLabel=((JLabel)comp).getText();
            } else {
                currLabel=obj.toString();
            }
        }
        return currLabel;
    }
    
  /**
   * <code>getRowIdsVisible</code> returns the RowId header
   * visibility
   *
   * @return a <code>boolean</code> value
   */
  public boolean getRowIdsVisible() {
    return(showRowIds);
  }

  /**
   * Set the width of the row headers.
   */
  public void setRowIdWidth(int rowIdWidth) {
    if (ivRowHeader!=null) {
      ivRowHeader.setWidth(rowIdWidth);
    }
  }


  public String getToolTipText(MouseEvent e)
  {
      // By default ...
      String toReturn = null;

      // Find the indices of the column and row where the MouseEvent was "over"
      int curCol=columnAtPoint(e.getPoint());
      int curRow=rowAtPoint(e.getPoint());

      // Make sure we're "over" an existing cell
      int lastRow = getRowCount();
      int lastCol = getColumnCount();
      if ( (curCol >= 0) && (curRow >= 0) &&
           (curCol < lastCol) && (curRow < lastRow) ) {
          TableColumn columnOver = ivColumnModel.getColumn(curCol);

          Object thisValue = getValueAt(curRow, curCol);

          // Set the tooltip of this component to be whatever is at valueAt
          if (thisValue instanceof TWGTableToolTipProvider) {
              toReturn = ((TWGTableToolTipProvider)thisValue).getToolTipText();
          } else {
              // Determine which value, first ... the value at the column
              // or what a registered table cell renderer returns as the
              // value
              TableCellRenderer renderer = columnOver.getCellRenderer();
              // After this, thisValue holds the rendered component rather than the cell value, and
              // the branches below test that component.
              if (renderer != null) {
                  thisValue = renderer.getTableCellRendererComponent(this,thisValue,false,false,curRow,curCol);
              }
              
	      if ( null != thisValue ) {
		  if (thisValue instanceof String) {
		      // String tooltip needed only if the column
		      // does not have enough width to show the text
		      toReturn=(String)thisValue;
		      // A string gets a tooltip only when it is at least as wide as its column; for
		      // example 120 pixels of text in a 100-pixel column shows the tip.
		      if (columnOver.getWidth()>getFontMetrics(getFont()).stringWidth(toReturn)) {
			  toReturn = null;
		      }
		  } else if ( thisValue instanceof JLabel ) {
		      // A label's own tooltip wins; otherwise the tip is its text, and only when the
		      // column is narrower than the label's minimum width.
		      if (((JLabel)thisValue).getToolTipText() != null)
			  toReturn = ((JLabel)thisValue).getToolTipText();
		      else {
			      // Label tooltip needed only if the column
			      // does not have enough width to show the text
			  if ( columnOver.getWidth() < ((JLabel)thisValue).getMinimumSize().width ) {
			      toReturn = ((JLabel)thisValue).getText();
			  }
		      }
		  } else if (thisValue instanceof JCheckBox) {
		  	toReturn = "JCheckBox";
		  } else if (thisValue instanceof Integer) {
		      toReturn=thisValue.toString();
		      // Integers get three pixels of slack for cell padding, so a 40-pixel number shows no
		      // tip in a column wider than 43 pixels.
		      if (columnOver.getWidth()>getFontMetrics(getFont()).stringWidth(toReturn)+3) {
			  toReturn = null;
		      }
		  } 
	    }
          }
      }

      return  toReturn;
  }

  /**
   * Respond to addremove event.
   */
  public void addRemovePerformed(TWGTableModel.AddRemoveEvent e) {
      // When a row or column has been removed from the table
      // model, be sure to remove any related items in the cell
      // menu items, too.
      if (e.getType() == 0) { // rows removed
          java.util.List list = e.getIdsList();
          for (int i=0;i<list.size();i++) {
              // Row items and all of the row's cell items go, so a new row reusing the id starts
              // with no menu items.
              removeAllRowPopupItems(list.get(i));
              // This loops over the columns that remain in the model after the removal.
              for (int j=0;j<ivTableModel.getColumnCount();j++) {
                  removeAllCellPopupItems(list.get(i),ivTableModel.getColId(j));
              }
          }
      } else if (e.getType() == 2) { // columns removed
          java.util.List list = e.getIdsList();
          for (int i=0;i<list.size();i++) {
              removeAllColumnPopupItems(list.get(i));
              // This loops over the rows that remain; cell entries for the removed column are
              // dropped row by row.
              for (int j=0;j<ivTableModel.getRowCount();j++) {
                  removeAllCellPopupItems(ivTableModel.getRowId(j),list.get(i));
              }
              // Eliminate the sort-column holder if it isn't there anymore
              if ( null != sortColumnIdentifier ) {
                  // The remembered sort column is cleared when its column is removed, so
                  // getSortColumnId never names a column that is gone.
                  if (list.get(i).equals(sortColumnIdentifier)) {
                      sortColumnIdentifier = null;
                  }
              }
          }
      }
  }
  
  /**
   * Handles the popup menu items the user selects
   */
  public void actionPerformed(ActionEvent e) {
    // Every command comes from a menu opened through the popup, so lastPopupLocation gives the
    // cell it applies to.
    if (e.getSource().equals(hideColumnMenuItem)) {
      int index=columnAtPoint(lastPopupLocation);
      // Hiding from the menu always makes the column restorable by the user.
      if ( index >= 0 ) {
	  hideColumn(ivColumnModel.getColumn(index).getIdentifier(),true);   
      }
    } else if (e.getSource() instanceof ShowColumnMenuItem) {
      int colIndex = columnAtPoint(lastPopupLocation);
      // Over no column the restored column goes last; otherwise it takes the clicked position and
      // pushes that column right.
      if (colIndex == -1) { // Showing hidden column, so append at end
        colIndex = getColumnCount();
      }
      showColumn(((ShowColumnMenuItem)e.getSource()).getColumnFor(),colIndex);
    } else if (e.getSource().equals(copyCellMenuItem)) {
      int colIndex = columnAtPoint(lastPopupLocation);
      int rowIndex = rowAtPoint(lastPopupLocation);
      // getStringAt already returns text, so the branches below mostly reduce to the null check.
      Object obj = getStringAt(rowIndex,colIndex);
      String tmpStr = null;
      if (obj == null) {
	  tmpStr = "";
      } else if (obj instanceof String) {
	  tmpStr=(String)obj;
      } else if (obj instanceof JLabel) {
	  tmpStr=((JLabel)obj).getText();
      } else if (obj instanceof TWGTextAreaLabel) {
	  tmpStr=((TWGTextAreaLabel)obj).getText();
      } else {
	  tmpStr=obj.toString();
      }
      // Nothing is copied when the popup point was outside every column.
      if ( colIndex != -1 ) {
          // The clipboard may be unavailable, for example when the system clipboard cannot be
          // reached; then nothing happens.
          Clipboard clipboard = clipboardHelper.getClipboard();
          if ( null != clipboard ) {
              StringSelection contents = new StringSelection(tmpStr);
              // Passing this as owner uses the empty lostOwnership below.
              clipboard.setContents(contents, this);
          }
      }
    } else if (e.getSource().equals(copySelectedRowsMenuItem)) {
      Object obj = null;
      String tmpStr = new String("");
      int numColumns = getColumnCount();
      int numRows = getRowCount();
      boolean rowsSelected = false;
      // Go through each row, in each column
      // and put that contents on the clipboard
      for ( int r = 0; r < numRows; r++ ) {
          if ( isRowSelected(r) ) {
              rowsSelected = true;
              for ( int c = 0; c < numColumns; c++ ) {
                  obj = getStringAt(r,c);
                  if (obj == null) {
                      tmpStr += "";
		  } else if (obj instanceof String) {
                      tmpStr += (String)obj;
		  } else if (obj instanceof JLabel) {
                      tmpStr += ((JLabel)obj).getText();
		  } else if (obj instanceof TWGTextAreaLabel) {
                      tmpStr += ((TWGTextAreaLabel)obj).getText();
		  } else {
                      tmpStr += obj.toString();
		  }
                  // Put in a separator after each data value
                  tmpStr += " | ";
              }
              // Put in newlines for all rows except the last one
              if ( r < (numRows - 1) ) {
                  tmpStr += "\n";
              }
          }
      }
      // With no row selected the clipboard keeps its contents.
      if ( rowsSelected ) {
          Clipboard clipboard = clipboardHelper.getClipboard();
          if ( null != clipboard ) {
              StringSelection contents = new StringSelection(tmpStr);
              clipboard.setContents(contents, this);
          }
      }
    } else if (e.getSource().equals(sortMenuItem)) {
      int colIndex=columnAtPoint(lastPopupLocation);
      if ( colIndex != -1 ) {
	  // The view column is turned into the model id so the sort uses the registered sorter of the
	  // right column.
	  sort(ivTableModel.getColId(convertColumnIndexToModel(colIndex)));
      }
    } else if (e.getSource().equals(revSortMenuItem)) {
      int colIndex=columnAtPoint(lastPopupLocation);
      if ( colIndex != -1 ) {
	  revSort(ivTableModel.getColId(convertColumnIndexToModel(colIndex)));
      }
    }
  }

    //
    //  Implementation of the ClipboardOwner interface
    //

    /**
     * Empty implementation of the ClipboardOwner interface.
     */
    public void lostOwnership( Clipboard aClipboard, Transferable aContents) {}

    //
    // Methods needed for the Drag-n-drop
    //
    /**
     * Returns true if the specified Component is a valid target to drop
     * the gievn TWGDragInfo onto.
     * Override this method if you want to do anything more fancy than always return false..
     */
    protected boolean isValidDropTarget(TWGDragInfo draginfo, Component comp, Object obj) { return false; }

    /**
     * Returns true if the specified action is a valid action to perform.
     */
    protected boolean isValidDropAction(int action) { return getValidDropActions().containsValue(action); }
  
   /**
    * This gives you a chance to return what drop actions are supported on this target.
    * Override this method if you want to do anything more fancy than always
    * return copy, move and copy-or-move.
    */
    protected IntValueSet getValidDropActions() {
        // The set is built on first use and then shared by every drop check on this table.
        if (ivDropActions==null) {
            ivDropActions = new IntValueSet();
            ivDropActions.InsertValue(DnDConstants.ACTION_COPY);
            ivDropActions.InsertValue(DnDConstants.ACTION_MOVE);
            ivDropActions.InsertValue(DnDConstants.ACTION_COPY_OR_MOVE);
        }
        return ivDropActions;
    }

   /**
    * Implement to handle the actual drop.
    * Override this method if you want to do anything more fancy than always return false
    */
    protected boolean handleDrop(TWGDragInfo draginfo, java.awt.dnd.DropTargetDropEvent e) { return false; }

    /**
     * Not used.
     */
    public void mouseClicked ( MouseEvent mouseevt )
    {
    }

    /**
     * Not used.
     */
    public void mousePressed ( MouseEvent mouseevt )
    {
    }

    /**
     * Shows the table popup menu when the right mouse button is released
     */
    public void mouseReleased ( MouseEvent mouseevt )
    {
        // Check if the right pop-up, a.k.a. context menu, 
        // was requested
        if ( ( mouseevt.getModifiers() & InputEvent.BUTTON3_MASK ) != 0 ) {
            // Bring up the right pop-up menu
            
            Point mp = new Point(mouseevt.getX(), mouseevt.getY());
            // Either index is -1 when the release point is past the last row or column.
            int curCol=columnAtPoint(mp);
            int curRow=rowAtPoint(mp);
            
            // Selection calls reject an index of -1 with IllegalArgumentException; it is caught so
            // a click outside the cells still shows a popup where possible and never throws out of
            // the listener.
            try {
                if ( getRowSelectionAllowed() ) {
                    // Select the appropriate row
                    if ( !isRowSelected (curRow)) {
                        clearSelection();
                        // A click below the rows clears the selection and selects nothing.
                        if (( curRow >= 0 ) && (curRow < getRowCount())) {
                            addRowSelectionInterval (curRow, curRow);
                        }
                    }
                } else if (getColumnSelectionAllowed()) {
                    // Select the appropriate column
                    if (!isColumnSelected(curCol)) {
                        clearSelection ();
                        addColumnSelectionInterval (curCol, curCol);
                    }
                }

                // If we have the cell selection state setting enabled,
                // it will have precedence over rows or columns allowed
                // If a cell isn't already selected, make it so when
                // the alternate context menu is invoked.
                if ( getCellSelectionEnabled() ) {
                    // Cell selection, when on, runs after the row or column step and replaces its
                    // result with the single clicked cell.
                    if ( !isCellSelected(curRow, curCol) ) {
                        // Destroy the current spread
                        clearSelection();
                        // Make the selected cell appear in a glorious
                        // single cell "spread"
                        addRowSelectionInterval(curRow, curRow);
                        addColumnSelectionInterval(curCol, curCol);
                    }
                }

                // Finally, bring up the popup
                thePopup.show(this,mouseevt.getX(),mouseevt.getY());

                // Remember where this popup is currently being shown
                // Possibly used to determine what needs to be actioned on
                lastPopupLocation=mp;
                
            } catch (IllegalArgumentException iae) {
            }
        }
    }

    /**
     * Not used.
     */
    public void mouseEntered ( MouseEvent mouseevt )
    {
    }

    /**
     * Not used.
     */
    public void mouseExited ( MouseEvent mouseevt )
    {
    }

    //
    // Methods needed for finding row labels
    //
    public int searchForRowLabel(int start, TWGFindParameters findParms) {
        int row=-1;
        // child is the view row being tested; -1 ends the search, and start is where wrapping
        // stops.
        int i,child=start;

        if (findParms.getChoice(0)!=null) {
            String labelToTest = new String(findParms.getChoice(0));
            if (!findParms.isCaseSensitiveSearch()) {
                // A case-blind search compares upper-cased forms of both the target and each
                // label.
                labelToTest = labelToTest.toUpperCase();
            }
            
            // Rows are tested in order from start, and the first matching cell in a row ends the
            // search.
            while (row==-1 && child!=-1) {
                for (i=0;i<getColumnCount();i++) {
                    Object obj=getValueAt(child,i);
                    // Null values and labels are skipped, never matched.
                    if (obj==null) {
                        continue;
                    }
                    Component comp=null;
                    TableCellRenderer renderer = getColumnModel().getColumn(i).getCellRenderer();
                    if (renderer != null) {
                        comp = renderer.getTableCellRendererComponent(this,obj,false,false,child,i);
                    } else {
                        renderer = getDefaultRenderer(obj.getClass());
                        if (renderer != null) {
                            comp = renderer.getTableCellRendererComponent(this,obj,false,false,child,i);
                        }
                    }
                    String currLabel;
                    if (comp instanceof JLabel) {
                        currLabel=((JLabel)comp).getText();
                    } else {
                        currLabel=obj.toString();
                    }
                    if (currLabel==null) {
                        continue;
                    }
                    if (!findParms.isCaseSensitiveSearch()) {
                        currLabel = currLabel.toUpperCase();
                    }
                    // A partial search matches any label containing the target; otherwise the
                    // whole label must be equal.
                    if (findParms.isPartialWordSearch()) {
                        if (currLabel.indexOf(labelToTest)>=0) {
                            row=child;
                        } else {
                            continue;
                        }
                    } else {
                        if (currLabel.compareTo(labelToTest)==0) {
                            row=child;
                        } else {
                            continue;
                        }
                    }
                    break;
                }
                if (row==-1) {
                    if (findParms.isForwardSearch()) {
                        child++;
                    } else {
                        child--;
                    }
                    // With wrap on, running off either end jumps to the other end, and coming back
                    // to start ends the search after every row was tried once.
                    if (findParms.isWrapOn()) {
                        if (child==getRowCount()||child==-1) {
                            if (findParms.isForwardSearch()) {
                                child=0;
                            } else {
                                child=getRowCount()-1;
                            }
                        }
                        if (child==start) {
                            child=-1;
                        }
                    } else if (child==getRowCount()) {
                        child=-1;
                    }
                }
            }
        }
        return row;
    }

    public void findLabeledObject(com.syrerio.uif.controls.UFFrame frame, String dlgTitle,TWGFindParameters findPreferences) {
        // One dialog is reused while open; findCancelled clears it so the next call builds a new
        // one.
        if (ivFindDlg==null) {
            ivFindDlg = new TWGFindObjectDialog(frame, dlgTitle, findPreferences,this);
            if (ivLastFindPos==null) {
                // If there is no last position remembered, place it
                // near the upper left-hand corner of the calling frame.
                java.awt.Point pt = frame.getLocation();
                // A new dialog opens 40 pixels right of and below the frame's top-left corner,
                // unless a position was remembered.
                ivFindDlg.setLocation(pt.x+40,pt.y+40);
            } else {
                // If there is a last position remembered, then use that for the initial position
                ivFindDlg.setLocation(ivLastFindPos.x,ivLastFindPos.y);
            }
        }
        ivFindType=FIND_TABLE_OBJECT;
        // Resetting to -1 makes the first find start at row 0.
        ivFindStartingPos=-1;
        ivFindFrame = frame;
        ivFindDlg.setVisible(true);
	ivFindDlg.setFocusHack();
    }

    public void findCancelled() {
        ivFindDlg = null;
        ivFindType = 0;
        ivFindFrame = null;
        ivFindStartingPos = -1;
    }

    /**
     *  Keep track of the last position of the find dialog so it can be
     *  reopened to the last place it was repositioned.
     *  @param pt The point last position of the find dialog
     */
    public void lastFindPosition(java.awt.Point pt)
    {
        ivLastFindPos = pt;
    }

    public void findObject(TWGFindObjectEvent evt) {
        TWGFindParameters findPreferences = evt.getFindParameters();
        if (ivFindType==FIND_TABLE_OBJECT) {
            // The first find searches from row 0; each later one starts one step past the previous
            // match so the same row is not found again.
            if (ivFindStartingPos==-1) {
                ivFindStartingPos=0;
            } else {
                if (findPreferences.isForwardSearch()) {
                    ivFindStartingPos++;
                } else {
                    ivFindStartingPos--;
                }
                if (findPreferences.isWrapOn()) {
                    // With wrap on, the step past either end wraps before searching, for example
                    // past the last of 10 rows back to row 0.
                    if (ivFindStartingPos<0||ivFindStartingPos>=getRowCount()) {
                        if (findPreferences.isForwardSearch()) {
                            ivFindStartingPos=0;
                        } else {
                            ivFindStartingPos=getRowCount()-1;
                        }
                    }
                }
            }
            int row=(ivFindStartingPos>=getRowCount()) ? -1 : searchForRowLabel(ivFindStartingPos,findPreferences);
            if (row!=-1) {
                // Column 0 of the found row is scrolled into view.
                Rectangle rec = getCellRect(row,0,true);
                scrollRectToVisible(rec);
                clearSelection();
                addRowSelectionInterval(row,row);
                // The match is remembered as the base for the next find.
                ivFindStartingPos=row;
            } else {
                // The message is parented to the dialog and shown only while it is open.
                if (ivFindDlg!=null) {
                    TWGOptionPane.showMessageDialog(ivFindDlg,getNLSString("TLVNoMatchFound"),ivFindDlg.getTitle(),
                                                    JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (ivFindType==FIND_TABLE_COLUMN || ivFindType==FIND_TABLE_HEADER) {
            // Column and header finds share this stepping; they differ only in what is compared.
            if (ivFindStartingPos==-1) {
                ivFindStartingPos=0;
            } else {
                if (findPreferences.isForwardSearch()) {
                    ivFindStartingPos++;
                } else {
                    ivFindStartingPos--;
                }
                if (findPreferences.isWrapOn()) {
                    if (ivFindStartingPos<0||ivFindStartingPos>=getColumnCount()) {
                        if (findPreferences.isForwardSearch()) {
                            ivFindStartingPos=0;
                        } else {
                            ivFindStartingPos=getColumnCount()-1;
                        }
                    }
                }
            }
            int col;
            if (ivFindStartingPos>=getColumnCount()) {
                col=-1;
            } else if (ivFindType==FIND_TABLE_COLUMN) {
                col=searchForColLabel(ivFindStartingPos,findPreferences);
            } else {
                col=searchForColHeader(ivFindStartingPos,findPreferences);
            }
            if (col!=-1) {
                // Row 0 of the found column is scrolled into view.
                Rectangle rec = getCellRect(0,col,true);
                scrollRectToVisible(rec);
                clearSelection();
                addColumnSelectionInterval(col,col);
                ivFindStartingPos=col;
            } else {
                if (ivFindDlg!=null) {
                    TWGOptionPane.showMessageDialog(ivFindDlg, getNLSString("TLVNoMatchFound"), ivFindDlg.getTitle(),
                                                    JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }
    
    //
    // Methods needed for finding col labels
    //
    public int searchForColLabel(int start, TWGFindParameters findParms) {
        int col=-1;
        int i,child=start;

        if (findParms.getChoice(0)!=null) {
            String labelToTest = new String(findParms.getChoice(0));
            if (!findParms.isCaseSensitiveSearch()) {
                labelToTest = labelToTest.toUpperCase();
            }
            
            // Same search as by row, with the loop over rows inside a fixed view column.
            while (col==-1 && child!=-1) {
                for (i=0;i<getRowCount();i++) {
                    Object obj=getValueAt(i,child);
                    if (obj==null) {
                        continue;
                    }
                    Component comp=null;
                    TableCellRenderer renderer = getColumnModel().getColumn(child).getCellRenderer();
                    if (renderer != null) {
                        comp = renderer.getTableCellRendererComponent(this,obj,false,false,i,child);
                    } else {
                        renderer = getDefaultRenderer(obj.getClass());
                        if (renderer != null) {
                            comp = renderer.getTableCellRendererComponent(this,obj,false,false,i,child);
                        }
                    }
                    String currLabel;
                    if (comp instanceof JLabel) {
                        currLabel=((JLabel)comp).getText();
                    } else {
                        currLabel=obj.toString();
                    }
                    if (currLabel==null) {
                        continue;
                    }
                    if (!findParms.isCaseSensitiveSearch()) {
                        currLabel = currLabel.toUpperCase();
                    }
                    if (findParms.isPartialWordSearch()) {
                        if (currLabel.indexOf(labelToTest)>=0) {
                            col=child;
                        } else {
                            continue;
                        }
                    } else {
                        if (currLabel.compareTo(labelToTest)==0) {
                            col=child;
                        } else {
                            continue;
                        }
                    }
                    break;
                }
                if (col==-1) {
                    if (findParms.isForwardSearch()) {
                        child++;
                    } else {
                        child--;
                    }
                    if (findParms.isWrapOn()) {
                        if (child==getColumnCount()||child==-1) {
                            if (findParms.isForwardSearch()) {
                                child=0;
                            } else {
                                child=getColumnCount()-1;
                            }
                        }
                        if (child==start) {
                            child=-1;
                        }
                    } else if (child==getColumnCount()) {
                        child=-1;
                    }
                }
            }
        }
        return col;
    }

    public void findLabeledObjectByColumn(com.syrerio.uif.controls.UFFrame frame, String dlgTitle,TWGFindParameters findPreferences) {
        if (ivFindDlg==null) {
            ivFindDlg = new TWGFindObjectDialog(frame, dlgTitle, findPreferences,this);
            if (ivLastFindPos==null) {
                // If there is no last position remembered, place it
                // near the upper left-hand corner of the calling frame.
                java.awt.Point pt = frame.getLocation();
                ivFindDlg.setLocation(pt.x+40,pt.y+40);
            } else {
                // If there is a last position remembered, then use that for the initial position
                ivFindDlg.setLocation(ivLastFindPos.x,ivLastFindPos.y);
            }
        }
        ivFindType=FIND_TABLE_COLUMN;
        ivFindStartingPos=-1;
        ivFindFrame = frame;
        ivFindDlg.setVisible(true);
        ivFindDlg.setFocusHack();
    }
    
    //
    // Methods needed for finding column headers
    //
    public int searchForColHeader(int start, TWGFindParameters findParms) {
        int col=-1;
        int child=start;

        if (findParms.getChoice(0)!=null) {
            String labelToTest = new String(findParms.getChoice(0));
            if (!findParms.isCaseSensitiveSearch()) {
                labelToTest = labelToTest.toUpperCase();
            }
            
            while (col==-1 && child!=-1) {
                // Only the header value is tested, one per view column; hidden columns are never
                // searched.
                Object obj=getColumnAtIndex(child).getHeaderValue();
                if (obj!=null) {
                    Component comp=null;
                    TableCellRenderer renderer = getColumnModel().getColumn(child).getHeaderRenderer();
                    if (renderer != null) {
                        // The header is rendered as at row 0 so label text matches what the header
                        // shows.
                        comp = renderer.getTableCellRendererComponent(this,obj,false,false,0,child);
                    } else {
                        renderer = getDefaultRenderer(obj.getClass());
                        if (renderer != null) {
                            comp = renderer.getTableCellRendererComponent(this,obj,false,false,0,child);
                        }
                    }
                    String currLabel;
                    if (comp instanceof JLabel) {
                        currLabel=((JLabel)comp).getText();
                    } else {
                        currLabel=obj.toString();
                    }
                    if (currLabel!=null) {
                        if (!findParms.isCaseSensitiveSearch()) {
                            currLabel = currLabel.toUpperCase();
                        }
                        if (findParms.isPartialWordSearch()) {
                            if (currLabel.indexOf(labelToTest)>=0) {
                                col=child;
                                break;
                            }
                        } else {
                            if (currLabel.compareTo(labelToTest)==0) {
                                col=child;
                                break;
                            }
                        }
                    }
                }
                if (col==-1) {
                    if (findParms.isForwardSearch()) {
                        child++;
                    } else {
                        child--;
                    }
                    if (findParms.isWrapOn()) {
                        if (child==getColumnCount()||child==-1) {
                            if (findParms.isForwardSearch()) {
                                child=0;
                            } else {
                                child=getColumnCount()-1;
                            }
                        }
                        if (child==start) {
                            child=-1;
                        }
                    } else if (child==getColumnCount()) {
                        child=-1;
                    }
                }
            }
        }
        return col;
    }

    public void findColumnByHeader(com.syrerio.uif.controls.UFFrame frame, String dlgTitle,TWGFindParameters findPreferences) {
        if (ivFindDlg==null) {
            ivFindDlg = new TWGFindObjectDialog(frame, dlgTitle, findPreferences,this);
            if (ivLastFindPos==null) {
                // If there is no last position remembered, place it
                // near the upper left-hand corner of the calling frame.
                java.awt.Point pt = frame.getLocation();
                ivFindDlg.setLocation(pt.x+40,pt.y+40);
            } else {
                // If there is a last position remembered, then use that for the initial position
                ivFindDlg.setLocation(ivLastFindPos.x,ivLastFindPos.y);
            }
        }
        ivFindType=FIND_TABLE_HEADER;
        ivFindStartingPos=-1;
        ivFindFrame = frame;
        ivFindDlg.setVisible(true);
        ivFindDlg.setFocusHack();
    }

    /**
     * Returns the number of pixels to scroll by one unit.
     * For horizontal scrolling this is the maximum character advance of
     * the font, otherwise it is the row height.
     *
     * @param visibleRect - the view area visible within the viewport
     * @param orientation - SwingConstants.HORIZONTAL or SwingConstants.VERTICAL.
     * @param direction - less than zero to scroll up/left, greater than zero for down/right.
     * @return The "unit" increment for scrolling in the specified direction.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Horizontal steps use the font's widest character; vertical steps use the table-wide row
        // height, not per-row heights.
        if (orientation == SwingConstants.HORIZONTAL) {
            return ivScrollableUnitIncrement;
        } else {
            return rowHeight;
        }
    }

    // Load a class, and throw a NoClassDefFoundError
    // if not found
    static Class loadClass( String className )
    {
        // Loading by name keeps each Class value in a static field, filled on first use.
        try {
            return Class.forName( className );
        }
        // Catch only that specific error condition
        // Otherwise, any other error condition or exception should
        // be passed on as is.
        catch ( ClassNotFoundException e ) {
            // A missing core class can only mean a broken runtime, so it becomes an Error with the
            // lookup failure as its cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
        }
    }

    /**
     * Column model that gives every column added to it a
     * centered BeveledHeaderCellRenderer as header renderer.
     */
    static class TWGColumnModel extends DefaultTableColumnModel {
        public void addColumn( TableColumn aColumn ) {
          // Every column added, including columns shown again after hiding, gets a new centered
          // header renderer, replacing any set before.
          if ( null != aColumn ) {
              aColumn.setHeaderRenderer( new BeveledHeaderCellRenderer( SwingConstants.CENTER ) );
          }
            // A null column is still passed on to the superclass.
            super.addColumn( aColumn );
        }
    }
    
	/**
	 * Row header button that uses its label as tool tip text.
	 */ 
	static class JB extends javax.swing.JButton {
	    public JB(String s) {
	        super(s);
	        // A tooltip text must be set for the tooltip manager to ask for the tip;
	        // getToolTipText below decides whether it shows.
	        setToolTipText(s);
	    }
	    
	    /**
		 * Returns the label as tool tip text only if the button is
		 * not wide enough to show the label fully.
		 */
	    public String getToolTipText( java.awt.event.MouseEvent e ) {
	        String toReturn = getText();
	        // The label shows in full when the button is wider than text plus both margins plus 2
	        // pixels; then no tooltip.
	        if ( getWidth() > ( getFontMetrics(getFont()).stringWidth(toReturn) + (getMargin().left + getMargin().right) + 2 ) ) {
					toReturn = null;
	        }
	        return toReturn;
	    }
	}
	
    /**
     * Row header: a panel with a one-column grid layout holding a
     * button per row, labelled with the row name.  The header can be
     * widened by dragging its right edge, and clicking a button selects
     * the row.
     */
    class RowHeader extends javax.swing.JPanel
                implements javax.swing.event.TableModelListener, 
                           java.awt.event.ActionListener,
                           java.awt.event.MouseMotionListener,
                           java.awt.event.MouseListener  {

	Vector rowButtons;
	private boolean isResizing;
	private int resizeStart;
	
        public RowHeader() {
            // One button per model row, in row order, labelled with the row name.
            rowButtons = new Vector(ivTableModel.getRowCount());
	    int rowCount=ivTableModel.getRowCount();
	    setLayout(new java.awt.GridLayout(rowCount, 1));
	    // Extra grid rows are added while their total height stays below the panel's maximum
	    // height, so buttons keep a fixed height instead of stretching.
	    for (int i=rowCount;i * (getRowHeight()+getIntercellSpacing().height) < getMaximumSize().height;i++) {
		((java.awt.GridLayout)getLayout()).setRows(rowCount+i);
	    }
	    for (int i=0;i<ivTableModel.getRowCount();i++) {
		JB temp = new JB(ivTableModel.getRowName(i));
		// Each button's height is row height plus intercell spacing, so buttons line up with the
		// table rows.
		temp.setPreferredSize(new java.awt.Dimension(50,getRowHeight()+getIntercellSpacing().height));
		temp.addActionListener(this);
		temp.addMouseMotionListener(this);
		temp.addMouseListener(this);
		rowButtons.addElement(temp);
		add(temp);
	    }
	    addMouseMotionListener(this);
	    addMouseListener(this);
        }
        
        /**
         * Sets the preferred width of each of the header buttons.
         */
        public void setWidth( int width ) {
            // Widths are stored as preferred sizes; layout applies them on the next validate.
            for ( int i = 0; i < rowButtons.size(); i++ ) {
                JB temp = (JB)rowButtons.elementAt(i);
		        temp.setPreferredSize(new java.awt.Dimension(width,getRowHeight()+getIntercellSpacing().height));
            }
        }
	public void setRowHeight(int rowHeight) {
	    for (int i=0;i<rowButtons.size();i++) {
		JB temp = (JB)rowButtons.elementAt(i);
		temp.setPreferredSize(new java.awt.Dimension(50,getRowHeight()+getIntercellSpacing().height));
	    }
	}
        
        /**
         * This method is called whenever the contents of the TableModel
         * changes.
         *
         * @param e Information about the change to the TableModel.
         */
        public void tableChanged(javax.swing.event.TableModelEvent e) {
            int rc;
            
            // Only inserts and deletes change the number of buttons; other events only refresh the
            // names below.
            if ( ( e.getType() == TableModelEvent.INSERT )
                     || ( e.getType() == TableModelEvent.DELETE ) ) {
                rc = ivTableModel.getRowCount();
                // Extra buttons are removed from the panel first, then the vector is cut to rc.
                if ( rc < rowButtons.size() ) {
                    for ( int i = rc; i < rowButtons.size(); i++ ) {
                        remove((JB)rowButtons.elementAt(i));
                    }
                    rowButtons.setSize(rc);
                }
                if ( rc > rowButtons.size() ) {
                    if ( ((java.awt.GridLayout)getLayout()).getRows() < rc ) {
                        ((java.awt.GridLayout)getLayout()).setRows(rc);
                    }
                    // The grid keeps spare rows to fill the header's current height, so new
                    // buttons do not stretch.
                    for (int i=((java.awt.GridLayout)getLayout()).getRows();
                             i * (getRowHeight()+getIntercellSpacing().height) < getSize().height;
                             i++) {
                        ((java.awt.GridLayout)getLayout()).setRows(rc+i);
                    }
                    while ( rc > rowButtons.size() ) {
                        // New buttons start blank; the naming loop below sets their text.
                        JB temp = new JB(" ");
                        temp.setPreferredSize(new java.awt.Dimension(50,getRowHeight()+getIntercellSpacing().height));
                        temp.addActionListener(this);
                        temp.addMouseMotionListener(this);
                        temp.addMouseListener(this);
                        rowButtons.addElement(temp);
                        add(temp);
                    }
                }
            }

            // Now set the row header buttons' names for rows
            // (or what used to be rows)
            for ( int i = 0; i < rowButtons.size(); i++ ) {
                ((javax.swing.JButton)rowButtons.elementAt(i)).setText(ivTableModel.getRowName(i));
            }
        }

        public void actionPerformed(ActionEvent e) {
            // A button's position in rowButtons is its row index, so it selects that table row.
            int i = rowButtons.indexOf(e.getSource());
	    clearSelection();
	    setRowSelectionInterval(i,i);
        }
	/**
	 * mouseMoved changes the cursor to match the operations available in each
	 * location.
	 */
	public void mouseMoved(java.awt.event.MouseEvent e) {
	    // The last 5 pixels near the right edge are the resize zone; the cursor is set on
	    // whichever component sent the event.
	    if (e.getPoint().x>getX()+getWidth()-5) {
		if (((java.awt.Component)e.getSource()).getCursor()!=resizeCursor) {
		    ((java.awt.Component)e.getSource()).setCursor(resizeCursor);
		}
	    } else {
		if (((java.awt.Component)e.getSource()).getCursor()!=defaultCursor) {
		    ((java.awt.Component)e.getSource()).setCursor(defaultCursor);
		}
	    }
	}

	/**
	 * MouseDragged resizes the header (if resizing) by adding
	 * the displacement from the last spot to its width
	 */
	public void mouseDragged(java.awt.event.MouseEvent e) {
	    if (isResizing) {
		// The width grows by the drag since the previous event; resizeStart moves each time so the
		// change is not counted twice.
		setPreferredSize(new java.awt.Dimension(getSize().width+(e.getPoint().x-resizeStart),getSize().height));
		setSize(new java.awt.Dimension(getSize().width+(e.getPoint().x-resizeStart),getSize().height));
		// The scroll pane is laid out again so the wider header pushes the table across at once.
		ivScrollPane.invalidate();
		ivScrollPane.validate();
		resizeStart=e.getPoint().x;
	    }
	}

	public void mouseEntered(java.awt.event.MouseEvent e) {}
	
	public void mouseExited(java.awt.event.MouseEvent e) {}
	
	public void mouseClicked(java.awt.event.MouseEvent e) {}

	/**
	 * MousePressed starts isResizing and records where the mouse started, if in
	 * a resizable area
	 */
	public void mousePressed(java.awt.event.MouseEvent e) {
	    // Resizing only starts when the press is in the same 5-pixel edge zone used for the
	    // cursor.
	    if (e.getPoint().x>getX()+getWidth()-5) {
		isResizing = true;
		resizeStart=e.getPoint().x;
	    }
	}

	/**
	 * MouseReleased applies the last displacement to the header width
	 * and stops resizing
	 */
	public void mouseReleased(java.awt.event.MouseEvent e) {
	    if (isResizing) {
		// The last movement is applied before resizing stops, so the final width matches where the
		// mouse was released.
		setPreferredSize(new java.awt.Dimension(getSize().width+(e.getPoint().x-resizeStart),getSize().height));
		setSize(new java.awt.Dimension(getSize().width+(e.getPoint().x-resizeStart),getSize().height));
		ivScrollPane.invalidate();
		ivScrollPane.validate();
		isResizing=false;
	    }   
	}
    }
    
  /**
   * Internal column header class
   */
  class ColumnHeader extends javax.swing.table.JTableHeader
      implements java.awt.event.MouseListener {

    /**
     * Creates the header for the given column model
     */
    public ColumnHeader(TableColumnModel th) {
      super(th);
        addMouseListener(this);
        // A non-null tip text registers the header with the tooltip manager, which then asks
        // getToolTipText per event.
        setToolTipText(" ");
    }

    /**
     * This method shows the tooltip text with information on this column
     * head.  If the column head's label width is wide enough to present
     * the label fully, don't have a tooltip text.
     */
    public String getToolTipText(MouseEvent e) {
        int colIndex=columnAtPoint(e.getPoint());
        String toReturn = null;
        if (colIndex!=-1) {
            TableColumn columnOver=columnModel.getColumn(colIndex);
            toReturn=columnOver.getHeaderValue().toString();
            // The header tip appears only when the column is not more than 4 pixels wider than the
            // header text.
            if (columnOver.getWidth()>getFontMetrics(getFont()).stringWidth(toReturn)+4) {
                toReturn = null;
            }
        }
        return toReturn;
    }
    
    /**
     * Resizes the column at the clicked column border to fit its contents.
     */
    private void handleResize(java.awt.Point clickPoint) {
      int colIndex=TWGTable.this.ivColumnHeader.columnAtPoint(clickPoint);
      
      if (colIndex != -1) {
        // Column 0 has no border on its left, so it is never shifted.
        if (colIndex != 0) {
            // When the point is on the left half of the clicked
            // header cell, the border belongs to the column on the left.
            java.awt.Rectangle clickedRect = getHeaderRect( colIndex );
            int clickedMidX = (new Double(clickedRect.getCenterX())).intValue();
            // A click on the left half of a header cell is taken as a click on the border at its
            // left edge, so the column to the left is resized.
            if ( clickPoint.x <= clickedMidX ) {
                if ( clickedRect.contains( clickPoint.x, clickPoint.y ) ) {
                    colIndex--;
                }
            }
        }
        
        // Only cell data is measured, not the header, so a column can end narrower than its header
        // text.
        int colSize=TWGTable.this.getColumnSizeToFitAll(colIndex);
        TableColumn tableCol = TWGTable.this.getColumnAtIndex(colIndex);

        // Add in 4-pixels to compensate for border
        tableCol.setPreferredWidth( colSize + 4 );

        TWGTable.this.resizeAndRepaint();
      }
    }

    /**
     * MouseClicked resizes a column if double clicked on in the margin
     */
    public void mouseClicked(MouseEvent e) {
      // Only a plain left double click with no modifier keys resizes.
      if (e.getModifiers() == MouseEvent.BUTTON1_MASK && e.getClickCount()==2) {
        // The resize cursor, set by the header's UI over a column border, is what tells a border
        // click from a click in the middle.
        if (TWGTable.this.ivColumnHeader.getCursor().getType() != Cursor.E_RESIZE_CURSOR) {
          return;
        }
        java.awt.Point eventPoint=e.getPoint();
        handleResize(eventPoint);
      }
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}

    /**
     * Accessibility support
     * 
     * Gets the <code>AccessibleContext</code> associated with this
     * TWGTableHeader. For TWGTableHeaders, the
     * <code>AccessibleContext</code> takes the form of an 
     * <code>AccessibleTWGTableHeader</code>.
     * A new <code>AccessibleTWGTableHeader</code> instance
     * is created if necessary.
     *
     * @return an <code>AccessibleTWGTableHeader</code> that acts as the
     *         <code>AccessibleContext</code> for this 
     *         <code>TWGTableHeader</code>
     * 
     * @see AccessibleTWGTableHeader
     */
    public AccessibleContext getAccessibleContext() {
	// The context is created once and reused.
	if (accessibleContext == null) {
	    accessibleContext = new AccessibleTWGTableHeader();
	}
	return accessibleContext;
    }


    //////////////////////////////////////////////////////////////////////
    //
    // *** Begin AccessibleTWGTableHeader Class ***
    //
    //////////////////////////////////////////////////////////////////////
    /**
     * This class represents the <code>TWGTableHeader</code> interface for
     * accessibility.
     * 
     * It supplies the role, and default name and description, the rest
     * is implemented in the parent class.
     */
    protected class AccessibleTWGTableHeader extends AccessibleJTableHeader {
	protected AccessibleTWGTableHeader() {
	    super();
	}
        

	/**
	 * Returns the AccessibleRole for this AccessibleTWGTableHeader
	 * 
	 * @return an instance of AccessibleRole, describing the purpose of this
	 * component. For JTableColumn components, the role is 
	 * TWGAccessibleRole.TABLE_HEADER.
	 */
	public AccessibleRole getAccessibleRole() {
	    return TWGAccessibleRole.TABLE_HEADER;
	}

        
    /**
     *  Returns  the AccessibleName of this AccessibleTWGTableHeader, based
     *  on the NLS-defined text and (usually) the surrounding table's name.
     */
    public String getAccessibleName() {
	// A name set explicitly wins; the rest is built each time it is asked for.
	String tableHeaderAccessibleName = accessibleName;

        // Perhaps the name has not been set; 
        // let the TWGTable object provide 
        // some type of value for its label, especially
        // since you only get it by knowing the table name
        if ( tableHeaderAccessibleName == null ) {
	    tableHeaderAccessibleName = getNLSString("TWGTableAccessibleHeaderDefaultName");
            String tableAccessibleName = TWGTable.this.getAccessibleContext().getAccessibleName();
            // With a named table the header name is the intro text, two spaces, then the table
            // name; otherwise a default text.
            if ( tableAccessibleName != null && tableAccessibleName.length() > 0 ) {
                tableHeaderAccessibleName = getNLSString("TWGTableAccessibleHeaderNameIntro") + "  " 
                                                + tableAccessibleName;
            }
	}

	return tableHeaderAccessibleName;
    }

    /**
     * Gets the accessible description for the table header.
     * It is an NLS-defined introduction followed by the column
     * header labels, separated by an NLS-defined separator.
     * 
     * @return the accessibleDescription of this <code>AccessibleTWGTableHeader</code>
     */
    public String getAccessibleDescription() {
	String tableHeaderAccessibleDesc = accessibleDescription;
	if ( tableHeaderAccessibleDesc == null ) {
	    // The description lists the view column headers in order with the separator text between
	    // them, not after the last.
	    tableHeaderAccessibleDesc = getNLSString("TWGTableAccessibleHeaderDescIntro") + " ";

	    for ( int i = 0; i < TWGTable.this.getColumnCount(); i++ ) {
		tableHeaderAccessibleDesc += TWGTable.this.getColumnModel().getColumn(i).getHeaderValue();

		if ( i != TWGTable.this.getColumnCount()-1 ) {
		    tableHeaderAccessibleDesc += " " 
			+ getNLSString("TWGTableAccessibleHeaderColumnSeparator")
			+ " ";
		}
	    }
	}
	return tableHeaderAccessibleDesc;
    }
}
   //////////////////////////////////////////////////////////////////////
    //
    // *** End AccessibleTWGTableHeader Class ***
    //
    //////////////////////////////////////////////////////////////////////
  }


    /**
     * Cell editor that supplies a text field, or the multi-lined label
     * itself, with the striped background.
     */
    public static class TWGTableCellEditor extends TWGTableCellStripedBackgroundEditor {

      /**
       * Constructs the default TWGTableCellEditor.
       */
	public TWGTableCellEditor( Component c ) { 
	    super( c ); 
	}
    
  /**
   * Returns the TWGTextAreaLabel for such values, or a JTextField otherwise
   */
	public java.awt.Component getTableCellEditorComponent(
	    javax.swing.JTable table,
		java.lang.Object value,
		boolean isSelected,
	    int rowIndex,
		int columnIndex) {
    
	    javax.swing.JComponent toReturn;
	    // Strings edit in a new text field; a text area label is edited in place and makes its row
	    // tall enough.
	    if (value instanceof java.lang.String) {
		toReturn=new javax.swing.JTextField(value.toString());
	    } else if (value instanceof TWGTextAreaLabel) {
		TWGTextAreaLabel tal = (TWGTextAreaLabel)value;
		// Six pixels of column width are kept for borders; for example a 206-pixel column wraps
		// the text at 200.
		int columnWidth =
		    table.getColumnModel().getColumn(columnIndex).getWidth()-6;
		// The width is fixed first and the height left open, so the preferred height reflects the
		// wrapped text.
		tal.setSize(columnWidth,java.lang.Integer.MAX_VALUE);
		int heightWanted=tal.getPreferredSize().height+2;
		// The row height changes only when it differs, avoiding layout and repaint on every edit.
		if (heightWanted!=table.getRowHeight(rowIndex)) {
		    table.setRowHeight(rowIndex,heightWanted);
		}
		toReturn=tal;
	    } else if (value instanceof javax.swing.text.JTextComponent) {
		toReturn = new javax.swing.JTextField(((javax.swing.text.JTextComponent)value).getText());
	    } else {
		toReturn=new javax.swing.JTextField();
	    }
	    
	    // Render the background and/or styling
	    // of the cell
	    renderJComponentBackground(table,toReturn,isSelected,rowIndex,columnIndex);
	    // The same 1-by-2 padding as the renderer keeps text from jumping when editing starts.
	    toReturn.setBorder(new javax.swing.border.EmptyBorder(1,2,1,2));
	    return toReturn;
	}

	// Style a JComponent that used in a table cell
	protected void renderJComponentBackground(JTable table, JComponent jcomp,
					    boolean isSelected,
					    int rowIndex, int columnIndex) {
	    // Set up some basic styling of the cell, such as its 
        // overall font and that its background is to be
        // considered opaque (i.e. there IS a background to show)
	    jcomp.setFont(new javax.swing.JLabel().getFont());
	    // Opaque is needed for the background color to be painted at all.
	    jcomp.setOpaque(true);
	    
	    // Delegate the background color setting to the superclass
	    renderComponentBackground(table,jcomp,isSelected,
				      rowIndex,columnIndex);
	}
    }

	static class BeveledCellRenderer extends com.syrerio.twg.guilibs.TWGTableCellStripedBackgroundRenderer {
	    private boolean indentOnColumnSelection = false;
	    private int alignment = SwingConstants.LEFT;
	    private javax.swing.border.Border raisedBorder = null;
	    private javax.swing.border.Border loweredBorder = null;
	    private boolean bumpSize = false;

	    public BeveledCellRenderer(boolean indentOnColumnSelection, int alignment) {
            this();
		    this.indentOnColumnSelection = indentOnColumnSelection;
            this.alignment = alignment;
	    }
    
	    public BeveledCellRenderer(int alignment) {
            this();
            this.alignment = alignment;
	    }
    
	    public BeveledCellRenderer(boolean indentOnColumnSelection) {
		    this();
            this.indentOnColumnSelection = indentOnColumnSelection;
	    }
    
	    public BeveledCellRenderer() {
            this.raisedBorder      = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED);
            this.loweredBorder     = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
        
            String lang = Locale.getDefault().getLanguage();
            if ( lang.equals("ja") || lang.equals("ko") || lang.equals("zh") ) {
                bumpSize = true;
            }
	    }

	    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table,
								    java.lang.Object value,
								    boolean isSelected,
								    boolean hasFocus,
								    int rowIndex,
								    int columnIndex) {
            boolean myColumnSelected = false;
            BeveledCellRendererLabel label = new BeveledCellRendererLabel();
            label.setHorizontalAlignment( this.alignment );
            // A lowered bevel marks a selected cell; when its whole column is selected, the look
            // depends on indentOnColumnSelection.
            if ( isSelected ) {
                myColumnSelected = table.isColumnSelected(columnIndex);
            }
            if ( isSelected ) {
                if ( myColumnSelected ) {
                    if ( this.indentOnColumnSelection ) {
                        label.setBorder(this.loweredBorder);
                    } else {
                        label.setBorder(this.raisedBorder);
                    }
                } else {
                    label.setBorder(this.loweredBorder);
                }
            } else {
                label.setBorder(this.raisedBorder);
            }
            if ( value != null ) {
                // A label value passes on its text, icon, gap and text position, not its fonts or
                // colors.
                if ( value instanceof javax.swing.JLabel ) {
                    label.setText(((javax.swing.JLabel)value).getText());
                    label.setIcon(((javax.swing.JLabel)value).getIcon());
                    label.setIconTextGap(((javax.swing.JLabel)value).getIconTextGap());
                    label.setHorizontalTextPosition(((javax.swing.JLabel)value).getHorizontalTextPosition());
                } else {
                    label.setText(value.toString());
                }
            }

	    // Render the background for the cell
	    // and return the component
	    renderComponentBackground(table,label,isSelected,
				      hasFocus, rowIndex,columnIndex);
		    return label;
	    }

            /**
             * Label whose preferred height is bumped
             * for Japanese, Korean and Chinese locales
             */
            private class BeveledCellRendererLabel extends JLabel {
                public BeveledCellRendererLabel()
                {
                    super();
                    setOpaque(true);
                }

                public Dimension getPreferredSize() {
                    Dimension dim = super.getPreferredSize();
                    if ( bumpSize ) {
                        // Six pixels are added for Japanese, Korean and Chinese, decided once when
                        // the renderer is built.
                        dim.height = dim.height + 6;
                    }
                    return dim;
                }
            }
	}

    static class BeveledHeaderCellRenderer extends JLabel implements javax.swing.table.TableCellRenderer {
	private boolean indentOnColumnSelection = false;
	private int alignment = SwingConstants.LEFT;
	private javax.swing.border.Border raisedBorder = null;
	private javax.swing.border.Border loweredBorder = null;
    private boolean bumpSize = false;

	public BeveledHeaderCellRenderer(boolean indentOnColumnSelection, int alignment) {
	    this();
		this.indentOnColumnSelection = indentOnColumnSelection;
	    this.alignment = alignment;
	}
    
	public BeveledHeaderCellRenderer(int alignment) {
	    this();
	    this.alignment = alignment;
	}
    
	public BeveledHeaderCellRenderer(boolean indentOnColumnSelection) {
		this();
        this.indentOnColumnSelection = indentOnColumnSelection;
	}
    
	public BeveledHeaderCellRenderer() {
	    this.raisedBorder      = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED);
	    this.loweredBorder     = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);

        String lang = Locale.getDefault().getLanguage();
        if ( lang.equals("ja") || lang.equals("ko") || lang.equals("zh") ) {
            bumpSize = true;
        }
	}

	public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table,
								java.lang.Object value,
								boolean isSelected,
								boolean hasFocus,
								int rowIndex,
								int columnIndex) {
	    boolean myColumnSelected = false;
	    // This renderer returns itself, so one instance serves every header cell; each call resets
	    // its border and text.
	    setOpaque(true);
	    setHorizontalAlignment( this.alignment );
	    if ( isSelected ) {
                myColumnSelected = table.isColumnSelected(columnIndex);
            }
	    if ( isSelected ) {
                if ( myColumnSelected ) {
                    if ( this.indentOnColumnSelection ) {
                        setBorder(this.loweredBorder);
                    } else {
                        setBorder(this.raisedBorder);
                    }
                } else {
                    setBorder(this.loweredBorder);
                }
            } else {
                setBorder(this.raisedBorder);
            }
	    // A null value leaves the previous cell's text in place on this shared label.
	    if ( value != null ) {
                if ( value instanceof javax.swing.JLabel ) {
                    setText(((javax.swing.JLabel)value).getText());
                    setIcon(((javax.swing.JLabel)value).getIcon());
                    setIconTextGap(((javax.swing.JLabel)value).getIconTextGap());
                    setHorizontalTextPosition(((javax.swing.JLabel)value).getHorizontalTextPosition());
                } else {
                    setText(value.toString());
                }
            }
	    return this;
	}

    /**
     * Returns the preferred size, with the height bumped
     * for Japanese, Korean and Chinese locales
     */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        if ( bumpSize ) {
            dim.height = dim.height + 6;
        }
        return dim;
    }
	}

  /**
   * RowIdRenderer
   */
  static class RowIdRenderer extends javax.swing.JLabel
                             implements javax.swing.table.TableCellRenderer {
    public RowIdRenderer() {
      super();
      this.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
    }

    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table,
                                                            java.lang.Object value,
                                                            boolean isSelected,
                                                            boolean hasFocus,
                                                            int rowIndex,
                                                            int columnIndex) {
      // A null value throws here.
      this.setText(value.toString());
      return this;
    }
  }

    /**
     * Table cell renderer for top alignment.
     */
    static class TopAlignedLabelCellRenderer extends TWGLabelCellRenderer {

        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
            // The first call gives a label, which is top-aligned and then sent through again as a
            // label value so the striped background is applied to it.
            JLabel toReturn = (JLabel)super.getTableCellRendererComponent(table,value,isSelected,
                                                         hasFocus,rowIndex,columnIndex);
            toReturn.setVerticalAlignment(javax.swing.SwingConstants.TOP);
            return super.getTableCellRendererComponent(table,toReturn,isSelected,hasFocus,rowIndex,columnIndex);
        }
    }

    static class TWGTextAreaLabelCellRenderer extends TWGTableCellRenderer {

    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value,
								    boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
	// Values in this column must be Strings, or the cast throws.
	TWGTextAreaLabel toReturn = new TWGTextAreaLabel((String)value);
	int columnWidth =
	    table.getColumnModel().getColumn(columnIndex).getWidth();
	// The focused cell uses the full width, others six pixels less, matching the editor.
	if (!hasFocus) {
	    columnWidth = columnWidth - 6;
	}
	toReturn.setSize(columnWidth,java.lang.Integer.MAX_VALUE);
	// Two pixels are added to the preferred height; for example text wanting 40 pixels gives a
	// 42-pixel row.
	int heightWanted=toReturn.getPreferredSize().height+2;
	if (heightWanted!=table.getRowHeight(rowIndex)) {
	    table.setRowHeight(rowIndex,heightWanted);
	}
	return super.getTableCellRendererComponent(table,toReturn,isSelected,
						   hasFocus,rowIndex,columnIndex);
    }
    }

    static class TWGLabelCellRenderer extends TWGTableCellRenderer {

        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
            JLabel toReturn;
            if (value instanceof java.lang.String) {
                toReturn=new javax.swing.JLabel(value.toString());
	} else if (value != null) {
                // A value that is neither a String nor null must already be a JLabel, or the cast
                // throws.
                toReturn = (JLabel)value;
            } else {
                toReturn=new javax.swing.JLabel();
            }
            return super.getTableCellRendererComponent(table,toReturn,isSelected,hasFocus,rowIndex,columnIndex);
        }
    }

    /**
     * Renders strings, numbers, booleans and components as
     * <code>JComponent</code>s with the label font, even padding,
     * and the background colors retrieved through
     * <code>TWGTableCellStripedBackgroundRenderer</code> from the
     * <code>TWGStripedTableCellInterface</code> implementer
     * that should be the <code>TWGTable</code>.
     */
    public static class TWGTableCellRenderer extends com.syrerio.twg.guilibs.TWGTableCellStripedBackgroundRenderer {

        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
            javax.swing.JComponent toReturn;
            if (value instanceof java.lang.String) {
                toReturn=new javax.swing.JLabel(value.toString());
            } else if (value instanceof java.lang.Boolean) {
                toReturn=new javax.swing.JCheckBox();
                ((javax.swing.JCheckBox)toReturn).setHorizontalAlignment(javax.swing.JCheckBox.CENTER);
                ((javax.swing.JCheckBox)toReturn).setSelected(((java.lang.Boolean)value).booleanValue());
            } else if (value instanceof TWGTextAreaLabel) {
                // Components in the model are returned as they are, so their font, opacity and
                // border are changed by rendering.
                toReturn=(TWGTextAreaLabel)value;
            } else if (value instanceof javax.swing.JComponent) {
                toReturn=(javax.swing.JComponent)value;
            } else if (value instanceof java.lang.Long) {
                toReturn = new javax.swing.JLabel(value.toString());
            } else if (value instanceof java.lang.Integer) {
                toReturn = new javax.swing.JLabel(value.toString());
            } else if (value != null) {
                // Other types render as a label showing their string form.
                toReturn = new javax.swing.JLabel(value.toString());
            } else {
                // A null value renders as an empty label.
                toReturn=new javax.swing.JLabel();
            }
            
            // Render the background and styling for the cell
            renderJComponentBackground(table,toReturn,isSelected,hasFocus,rowIndex,columnIndex);
            // The focused cell uses the look-and-feel focus border; others the same 1-by-2 padding
            // as the editor.
            if (hasFocus) {
                toReturn.setBorder(javax.swing.UIManager.getBorder("Table.focusCellHighlightBorder"));
            } else {
                toReturn.setBorder(new javax.swing.border.EmptyBorder(1,2,1,2));
            }
            return toReturn;
        }

        // Style a JComponent that used in a table cell
        protected void renderJComponentBackground(JTable table, JComponent jcomp,
						  boolean isSelected, boolean hasFocus,
                          int rowIndex, int columnIndex) {
            // Set up some basic styling of the cell, such as its 
            // overall font and that its background is to be
            // considered opaque (i.e. there IS a background to show)
            jcomp.setFont(new javax.swing.JLabel().getFont());
            jcomp.setOpaque(true);
            
            // Delegate the background color setting to the superclass
            renderComponentBackground(table,jcomp,isSelected, hasFocus,
                                      rowIndex,columnIndex);
        }
    }

    /**
     * Local MenuItem class to remember what column it
     * deals with.
     */
    static class ShowColumnMenuItem extends JMenuItem {
        private Object columnId;

        public ShowColumnMenuItem(String s,Object columnId) {
            super(s);
            this.columnId = columnId;
        }
        
        public Object getColumnFor() {
            return columnId;
        }
    }

    /**
     * A private class used to generically store 
     * cell menu items.
     */
    static class CellMenuHash extends Hashtable {
        public CellMenuHash() { }

        public void add(Object rowId, Object colId, JMenuItem menuItem) {
            // A missing row gets a new inner MenuHash of column ids.
            Object colHash = get(rowId);
            if (colHash!=null) {
                ((MenuHash)colHash).add(colId,menuItem);
            } else {
                MenuHash temp = new MenuHash();
                temp.add(colId,menuItem);
                put(rowId,temp);
            }
        }

        public void removeItem(Object rowId, Object colId, JMenuItem menuItem) {
            Vector v = getMenuVector(rowId,colId);
            // An unknown row or column gives a new empty vector, so removing from it does nothing.
            v.removeElement(menuItem);
        }

        /**
         * Only the column entry is dropped; the row's inner map stays even when empty.
         */
        public void removeCell(Object rowId, Object colId) {
            MenuHash temp = (MenuHash)get(rowId);
            if (temp!=null) {
                temp.remove(colId);
            }
        }

        public Vector getMenuVector(Object rowId, Object colId) {
            MenuHash temp = (MenuHash)get(rowId);
            if (temp==null) {
                return new Vector();
            }
            return temp.getMenuVector(colId);
        }
    }
    
    /**
     * A private class used to generically store 
     * seperators in the column menus
     */
    static class SepHash extends Hashtable {
        public SepHash() { }

        public void add(Object id, int sepIndex) {
            Object vect = get(id);
            // Separator indexes are stored as Integers so Vector.contains finds them by value.
            Integer si = new Integer(sepIndex);
           
            if (vect!=null) {
                ((Vector)vect).addElement(si);
            } else {
                Vector temp = new Vector();
                temp.addElement(si);
                put(id,temp);
            }
        }
        public void removeSeparator(Object id, int sepIndex) {
            Vector v = getSeparatorVector(id);
            Integer si = new Integer(sepIndex);
            v.removeElement(si);
        }
        public Vector getSeparatorVector(Object id) {
            Vector temp = (Vector)get(id);
            if (temp==null) {
                temp=new Vector();
            }
            return temp;
        }
    }

    /**
     * A private class used to generically store 
     * JMenuItems by id
     */
    static class MenuHash extends Hashtable {
        public MenuHash() { }

        public void add(Object id, JMenuItem menuItem) {
            // Items are kept in the order added, which is the order they appear in the menu.
            Object vect = get(id);
            if (vect!=null) {
                ((Vector)vect).addElement(menuItem);
            } else {
                Vector temp = new Vector();
                temp.addElement(menuItem);
                put(id,temp);
            }
        }

        public void removeItem(Object id, JMenuItem menuItem) {
            Vector v = getMenuVector(id);
            v.removeElement(menuItem);
        }

        public Vector getMenuVector(Object id) {
            Vector temp = (Vector)get(id);
            // A missing id gives a fresh empty vector that is not stored, so adding to it has no
            // effect.
            if (temp==null) {
                temp=new Vector();
            }
            return temp;
        }
    }

    /**
     * Inner class used to make the table's popup menu.
     */
    class TWGTablePopup extends TWGPopupMenu {
        public TWGTablePopup() { }

        public void show(Component c,int x,int y) {
            boolean hasSomethingToShow = false;
            boolean hasRowItems=false;
            // The menu is rebuilt on each show so it reflects the current items, hidden columns
            // and clipboard access.
            removeAll();

            // Only show the table, column, row and cell items when on a row/column combination.
            if (((TWGTable)c).rowAtPoint(new Point(x,y))!=-1) {
                if (((TWGTable)c).columnAtPoint(new Point(x,y))!=-1) {
                    // Show relevant table and column items, if there are any
                    if (tableMenuItems.size()>0) {
                        hasSomethingToShow=true;
                        for (int i=0;i<tableMenuItems.size();i++) {
                            add((JMenuItem)tableMenuItems.elementAt(i));
                            if (tableSepItems.contains(new Integer(i))) {
                                addSeparator();
                            }
                        }
                        // A separator closes each group that has items, keeping groups apart.
                        addSeparator();
                    }
                    int col = ((TWGTable)c).columnAtPoint(new Point(x,y));
                    Object colOverId=null;
                    if ( col >= 0 ) {
                        colOverId=ivColumnModel.getColumn(col).getIdentifier();
                        if (colOverId!=null) {
                            Vector colItems = columnMenuItems.getMenuVector(colOverId);
                            Vector sepItems = colSepItems.getSeparatorVector(colOverId);
                            if (colItems.size()>0) {
                                hasSomethingToShow=true;
                                for (int i=0;i<colItems.size();i++) {
                                    add((JMenuItem)colItems.elementAt(i));
                                    if (sepItems.contains(new Integer(i))) {
                                        addSeparator();
                                    }
                                }
                                addSeparator();
                            }
                        }
                    }

                    // The row id is looked up through the table, so it stays with the data after
                    // sorting.
                    Object rowOverId = getRowIdAtIndex(((TWGTable)c).rowAtPoint(new Point(x,y)));
                    System.out.println("TWGTable: checking row menu items for:"+rowOverId);
                    if (rowOverId!=null) {
                        Vector rowItems = rowMenuItems.getMenuVector(rowOverId);
                        Vector sepItems = rowSepItems.getSeparatorVector(rowOverId);
                        if (rowItems.size()>0) {
                            hasSomethingToShow=true;
                            for (int i=0;i<rowItems.size();i++) {
                                add((JMenuItem)rowItems.elementAt(i));
                                if (sepItems.contains(new Integer(i))) {
                                    addSeparator();
                                }
                            }
                            hasRowItems=true;
                        }
                    }
                    
                    // If possible, allow user to copy
                    // the contents of all currently
                    // selected rows
                    if (clipboardHelper.canAccessSystemClipboard()) {
                        // Row copy only sets hasRowItems, not hasSomethingToShow; the cell copy
                        // item below sets that under the same condition.
                        add(copySelectedRowsMenuItem);
                        hasRowItems=true;
                    }
                    // Make sure all the row items appear as their own group
                    if (hasRowItems) {
                        addSeparator();
                    }
                    
                    // Get the cell popup menus, for the the row and column intersection
                    if ((rowOverId!=null) && (colOverId!=null)) {
                        Vector cellItems = cellMenuItems.getMenuVector(rowOverId,colOverId);
                        if (cellItems.size()>0) {
                            hasSomethingToShow=true;
                            for (int i=0;i<cellItems.size();i++) {
                                add((JMenuItem)cellItems.elementAt(i));
                            }
                            addSeparator();
                        }
                    }
                    // If possible, allow user to copy
                    // contents of the current cell
                    if (clipboardHelper.canAccessSystemClipboard()) {
                        hasSomethingToShow=true;
                        add(copyCellMenuItem);
                    }
                    
                    // Only allow the sorting if the user is able to sort and the column
                    // would allow sorting...
                    if( ( columnsUserSortable ) && ( isColumnUserSortable( colOverId ) ) ) {
                      hasSomethingToShow = true;
                      add(sortMenu);
                    }
                
                    // Hiding is offered only with more than one column on view, so the user can
                    // never hide the last one.
                    if (userCanHideColumns && ((TWGTable)c).getColumnCount()>1 && colOverId!=null) {
                        // Only offered when more than one column is shown,
                        // so the table never loses all of its columns
                        hasSomethingToShow = true;
                        add(hideColumnMenuItem);
                    }
                }
            }
        
            if (hiddenColumnMenuChoices.size() != 0) {
                // Offer to restore the user-restorable hidden columns
                showColumnsMenu.removeAll();
                hasSomethingToShow = true;
                for (int i=0;i<hiddenColumnMenuChoices.size();i++) {
                    showColumnsMenu.add((ShowColumnMenuItem)(hiddenColumnMenuChoices.elementAt(i)));
                }
                add(showColumnsMenu);
            }
            // An empty menu is never shown.
            if (hasSomethingToShow) {
                super.show(c,x,y);
            }
        }
    }

  class TWGTableDropTargetListener extends TWGDropTargetListener {

      TWGTable table = null;
      
      public TWGTableDropTargetListener(TWGTable t) { 
	  table = t;
      }

      public boolean isDropAllowed(DropTargetDragEvent e) {
          // Make sure the drop is over the table window and the col/row is a valid one.
          Component comp = e.getDropTargetContext().getComponent();

          // Get the current drop target object
          int curCol = TWGTable.this.columnAtPoint(e.getLocation());
          int curRow = TWGTable.this.rowAtPoint(e.getLocation());
          // The cell at the drop point is read through the table, which maps view indexes to the
          // model; a point outside the cells gives -1 for row or column and no object.
          Object overObject = null;
          if (curRow >= 0 && curCol >= 0) {
              overObject = TWGTable.this.getValueAt(curRow,curCol);
          }

          // Only the table, its viewport and its header count, the three components that have drop
          // targets.
          boolean validComponent = (comp == TWGTable.this) ||
		       (comp == TWGTable.this.ivScrollPane.getViewport()) ||
		       (comp == TWGTable.this.ivColumnHeader);
          // All three checks must pass; with the default isValidDropTarget returning false, no
          // drop is accepted unless a subclass changes it.
          boolean validDropTarget = TWGTable.this.isValidDropTarget(TWGDragInfo.dragInfo,
                                                     TWGTable.this, overObject);
          boolean validDropAction = TWGTable.this.isValidDropAction(e.getDropAction());
          return validComponent && validDropTarget && validDropAction;
      }

      protected IntValueSet getDndActions() {
          return TWGTable.this.getValidDropActions();
      }

      protected boolean handleDrop(final java.awt.dnd.DropTargetDropEvent devt) {
          // The actual drop goes to the table's handleDrop, which returns false unless a subclass
          // changes it.
          return table.handleDrop(TWGDragInfo.dragInfo, devt);
      }

  }

  class TWGTableDragGestureListener implements DragGestureListener {
    public void dragGestureRecognized(DragGestureEvent e) { }
  }

  class TWGTableDragSourceListener implements DragSourceListener {

    public void dragDropEnd(DragSourceDropEvent e) { }
    public void dragEnter(DragSourceDragEvent e) { }
    public void dragExit(DragSourceEvent e) { }
    public void dragOver(DragSourceDragEvent e) { }
    public void dropActionChanged(DragSourceDragEvent e) { }

  }

class ShowTablePopupAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        int row = TWGTable.this.getSelectedRow();
        int column = TWGTable.this.getSelectedColumn();
        // With no selected cell the key does nothing; the popup centers on the lead cell of the
        // selection.
        if (row!=-1 && column!=-1) {
            // Put the menu where it needs to be
            Rectangle rect = TWGTable.this.getCellRect(row,column,false);
            Point temp = new Point();
            // The popup opens at the cell's center, for example (150, 45) for a cell at x 100, y
            // 36, 100 wide and 18 high.
            temp.x=rect.x+rect.width/2;
            temp.y=rect.y+rect.height/2;
            TWGTable.this.thePopup.show(TWGTable.this,temp.x,temp.y);
            // Remember where this popup is currently being shown
            // Possibly used to determine what needs to be actioned on
            TWGTable.this.lastPopupLocation=temp;
        }
    }
}
}
