/*
 * Shows the non-root nodes of a TreeModel as a grid of fixed-size cells, in preorder, and keeps a
 * shared TreeSelectionModel in step with mouse and keyboard input. A cell index is turned into a
 * node by walking the root's preorder enumeration, and into a rectangle from the column count,
 * which is recomputed whenever the panel is resized. Each visible cell is drawn by stamping the
 * IconViewCellRenderer's component through a CellRendererPane. Before painting or hit testing, the
 * caller must supply a renderer, non-zero cell sizes, the node count and the path-to-row map.
 * Selection changes come back through valueChanged, which repaints only the affected cells.
 */
package com.syrerio.twg.guilibs;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.CellRendererPane;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TWGIconView extends JPanel implements Scrollable, TreeSelectionListener, MouseListener
{
  private CellRendererPane rendererPane;
  /**
   * Must be set through setCellRenderer before the first paint or focus change, because paintCell
   * and the focus listener use it without a null check.
   */
  private IconViewCellRenderer ivIVCellRenderer;

  private TreeModel ivTreeModel;
  private TreeSelectionModel ivSelectionModel;
  private ComponentListener iconCompListener;
  private FocusListener ivFocusListener;

  /**
   * Both default to 0 and are used as divisors when turning points into indexes, so setCellWidth
   * and setCellHeight must give non-zero values before hit testing or painting.
   */
  private int ivIVCellWidth = 0;
  private int ivIVCellHeight = 0;
  private int ivColumnCount = 1;
  /**
   * Supplied by the caller through updateNodeCount and not counted from the model; the key actions
   * clamp to it and then look up nodes, so it must match the number of non-root nodes in preorder.
   */
  private int ivNodeCount = 0;
  /**
   * Maps a TreePath to its Integer row; getSelectionRows reads it and drops any selected path that
   * has no entry.
   */
  private Hashtable ivNodePathRowMap = null;
  /**
   * A pixel width; in list view it is added to the icon width to give the cell width.
   */
  private int ivMaxTextLength = 20;
  private int ivIconWidth = 16;
  private boolean ivUseLargeIcons = false;
  private boolean ivListView = false;
  /**
   * Index remembered by the space-bar toggle when it clears the selection, so the next press can
   * select the same cell again.
   */
  private int lastSelectedIdx = -1;
  /**
   * Anchor for shift-click range selection; -1 means there is none yet, and updateNodeCount resets
   * it because indexes shift when nodes expand or collapse.
   */
  private int anchorIdx = -1;
  /**
   * Set to false by each mouse event and to true by each key event, so it tells whether the latest
   * input came from the keyboard.
   */
  public boolean ivKeySelect = false;

  public TWGIconView( TreeModel treeModel, TreeSelectionModel selectionModel )
  {
    super();
    setInputMap( JComponent.WHEN_FOCUSED, createFocusInputMap() );
    setActionMap( createActionMap() );
    setLayout( new BorderLayout() );
    // Enabling key events makes processKeyEvent run, and so set ivKeySelect, even though no
    // KeyListener is registered.
    enableEvents( AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK );
    ivTreeModel = treeModel;
    ivSelectionModel = selectionModel;
    rendererPane = createCellRendererPane( this );
    // An override of createCellRendererPane may return null, and then no pane is added.
    if ( rendererPane != null )
      add( rendererPane );
    addMouseListener( this );
    ivSelectionModel.addTreeSelectionListener( this );
    iconCompListener = new ComponentAdapter(){
                         public void componentResized( ComponentEvent e )
                         {
                           // Reacts only to resizes of this panel itself and not to those of its
                           // children.
                           if( e.getComponent() == TWGIconView.this )
                           {
                            int newWidth = e.getComponent().getSize().width;
                            // Inside a scroll pane the panel's own width follows its preferred
                            // size, so the visible extent is used instead; this makes the columns
                            // fit what the user can see.
                            if( e.getComponent().getParent() instanceof JViewport  )
                            {
                              JViewport vp = (JViewport)e.getComponent().getParent();
                              newWidth = vp.getExtentSize().width;
                            }
                            recalcColumnCount( newWidth );
                           }
                         }
                       };
    addComponentListener( iconCompListener );
    ivFocusListener = new FocusListener()
                      {
                      // The renderer's menu-target flag follows focus, and the repaint redraws the
                      // cells with the new flag.
                      public void focusGained(FocusEvent fe)
                        {
                          getCellRenderer().setMenuTarget(true);
                          repaint();
                        }
                      public void focusLost(FocusEvent fe)
                        {
                           getCellRenderer().setMenuTarget(false);
                           repaint();
                        }
                      };
    addFocusListener( ivFocusListener );
  }//ctor

  public void setAccessibleContext( AccessibleContext ac )
  {
    // Replaces JComponent's protected accessibleContext field, so the given context is returned
    // instead of the one JPanel would create.
    accessibleContext = ac;
  }

  public void setSelectionModel( TreeSelectionModel selmodel)
  {
    // Moves this listener from the old model to the new one so the old model stops sending events
    // here.
    ivSelectionModel.removeTreeSelectionListener( this );
    ivSelectionModel = selmodel;
    ivSelectionModel.addTreeSelectionListener( this );
  }

  public void updateUI()
  {
    super.updateUI();
    Font f = getFont();
    if( f==null )
    {
      f = UIManager.getFont("Tree.font");
    }
    // The metrics object is fetched but not kept.
    getFontMetrics(f);
    // Icon width depends on font size: fonts above 30 points give 16-pixel icons and smaller fonts
    // give 32. During construction JPanel calls this before the field initializers run, so
    // ivIconWidth goes back to 16 afterwards; later calls to setAsLargeIcons overwrite it as well.
    if( f.getSize() > 30 )
      ivIconWidth = 16;
    else
      ivIconWidth = 32;
  }

  private InputMap createFocusInputMap()
  {
    // Arrow keys and their keypad versions move the single selection; space toggles it; Ctrl+Home,
    // Ctrl+End and Ctrl+A select the first cell, the last cell and all cells. Each key maps to a
    // name that createActionMap binds to an action.
    InputMap map = new InputMap();
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_UP, 0), "selectUpAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_KP_UP, 0), "selectUpAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, 0), "selectDownAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_KP_DOWN, 0), "selectDownAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_RIGHT, 0), "selectRightAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_KP_RIGHT, 0), "selectRightAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_LEFT, 0), "selectLeftAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_KP_LEFT, 0), "selectLeftAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0), "selectDeselectAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_HOME, InputEvent.CTRL_MASK), "selectHomeAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_END, InputEvent.CTRL_MASK), "selectEndAction" );
    map.put( KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.CTRL_MASK), "selectAllAction" );
    return map;
  }

  public void pCleanUp(){
    // Detaches every listener the constructor added, including the one on the selection model so
    // that the model no longer refers to this view. Key bindings are left in place.
    removeMouseListener( this );
    removeComponentListener( iconCompListener );
    removeFocusListener( ivFocusListener );
    ivSelectionModel.removeTreeSelectionListener( this );
  }

  private ActionMap createActionMap()
  {
    ActionMap map = new ActionMap();
    map.put("selectUpAction", new SelectUpAction("selectUpAction"));
    map.put("selectDownAction", new SelectDownAction("selectDownAction"));
    map.put("selectRightAction", new SelectRightAction("selectRightAction"));
    map.put("selectLeftAction", new SelectLeftAction("selectLeftAction"));
    map.put("selectDeselectAction", new SelectDeselectAction("selectDeselectAction"));
    map.put("selectHomeAction", new SelectHomeAction("selectHomeAction"));
    map.put("selectEndAction", new SelectEndAction("selectEndAction"));
    map.put("selectAllAction", new SelectAllAction("selectAllAction"));
    return map;
  }

  /*
  *  Use this method to create a CellRendererPane for the TWGIconView. By default this method
  *  creates a regular CellRendererPane. Override this to create a customized CellRendererPane.
  */
  protected CellRendererPane createCellRendererPane(JComponent c)
  {
    return new CellRendererPane();
  }

  protected IconViewCellRenderer getCellRenderer()
  {
    return ivIVCellRenderer;
  }

  public void setCellRenderer( IconViewCellRenderer iconcr )
  {
    ivIVCellRenderer = iconcr;
  }

  public boolean isOpaque()
  {
    // Reports the panel as fully opaque, so Swing does not paint the components beneath it first.
    return true;
  }

/** For this index get the node in the TreeModel.
*
*  return null if the node is not found.
*/
  public DefaultMutableTreeNode getNodeForIndex( int index) {
    int idx = 0;
    boolean found = false;
    boolean skip = false;
    DefaultMutableTreeNode childNode = null;

    // Negative indexes return at once. Otherwise the loop skips the root, which is the first
    // preorder element, and counts from there, so index 0 is the root's first child. For example,
    // with root R, child A and grandchild A1, index 1 gives A1. Each call walks from the root, so
    // the cost grows with the index.
    if( index < 0 )
      return null;

        Enumeration e  = ((DefaultMutableTreeNode)ivTreeModel.getRoot()).preorderEnumeration();
        while( e.hasMoreElements() && !found )
        {
          if(!skip) {
            e.nextElement();
            skip = true;
          }
          else{
            childNode=(DefaultMutableTreeNode)e.nextElement();
            if( idx == index )
              found = true;
            idx++;
          }
        }

    if( found )
        return childNode;
    else
        return null;
  }

/** For this node get the index.
*/
  public int getIndexForNode( DefaultMutableTreeNode node){
    // Starts at -1 so that the root gets -1 and the first node after it gets 0, which matches
    // getNodeForIndex. A node that is not in the tree, or null, also gives -1.
    int idx = -1;
    int nodeIndex = -1;
    boolean found = false;
    DefaultMutableTreeNode currNode=null;
        Enumeration e  = ((DefaultMutableTreeNode)ivTreeModel.getRoot()).preorderEnumeration();
        while( e.hasMoreElements() && !found )
        {
          currNode=(DefaultMutableTreeNode)e.nextElement();
          if( currNode == node ){
            found = true;
            nodeIndex = idx;
          }
          idx++;
    }
    return nodeIndex;
  }

/**
* Return the number of nodes in the root of the TreeModel.
*/
  public int getNodeCount() {
    return ivNodeCount;
 }

/**
* Call this method whenever the expand/collapse some nodes in the TreeView.
*/
  public void updateNodeCount( int count ) {
    anchorIdx = -1;
    ivNodeCount = count;
 }

/**
* Updates the map with the new information.
*/
  public void updateNodeRowMap( Hashtable noderowpathmap ) {
    ivNodePathRowMap = noderowpathmap;
  }

  public int getMaxTextLength() {
    return ivMaxTextLength;
  }

  public void updateMaxTextLength( int len ) {
    ivMaxTextLength = len;
  }

  public int getCellWidth() {
    // In list view the width comes from the icon, a 4-pixel gap and the text width, for example 16
    // + 4 + 20 = 40; otherwise the value given to setCellWidth is used.
    if ( isListViewSet() ) {
      return( ivIconWidth + 4 + ivMaxTextLength );
    }
    else {
      return ivIVCellWidth;
    }
  }

  public int getCellHeight() {
    return ivIVCellHeight;
  }

  public void setCellWidth( int w ) {
    ivIVCellWidth = w;
  }

  public void setCellHeight( int h ) {
    ivIVCellHeight = h;
  }

/**
*  From a given point, return the index within the painting area, regardless
*  of its occupied or not.
*/
  public int getPaintCellIndexAt( Point pt ) {
    // Columns start after a 4-pixel left margin. With 80x60 cells and 3 columns, the point
    // (170,130) gives row 2 and column (166)/80 = 2, so index 2*3+2 = 8. Points past the last cell
    // still give an index, which may have no node.
    int row = pt.y / getCellHeight();
    int col = ( pt.x - 4 ) / getCellWidth();
    int index = row * getColumnCount() + col ;
    return index;
  }

  public int getCellIndexAt( Point pt ) {
    int index = getPaintCellIndexAt( pt );
    // The hit area is the narrowed label rectangle and not the whole cell, so a click in the empty
    // part of a cell, or on an index with no node, returns -1.
    if ( getCellRectangle( index ).contains( pt ) ) {
      return index;
    }
    return -1;
 }

  public int getColumnCount() {
    return ivColumnCount;
  }

  public int getRowCount() {
    // Rounds up, so that a partly filled last row still counts: 10 nodes in 3 columns gives 3 rows
    // plus 1 for the extra node, which makes 4.
    int numRows = getNodeCount()/ getColumnCount();
    int extra = getNodeCount() % getColumnCount();
    if ( extra > 0 )
      numRows++;
    return numRows;
  }


  public void recalcColumnCount( int panelWidth ) {
    // Fits as many whole cells as the width allows after the 4-pixel margin, and adds one more
    // when the leftover space is at least half a cell. With 80-pixel cells, a width of 254 gives
    // 250/80 = 3 with 10 left over, so 3 columns; a width of 300 gives 296/80 = 3 with 56 left
    // over, and 112 >= 80, so 4 columns. The result is never below 1. List view, or a cell width
    // that has not been set, always gives a single column.
    if ( ivIVCellWidth > 0  && ! isListViewSet() ) {
      ivColumnCount = (panelWidth - 4 )/ivIVCellWidth;
      int extra = ( panelWidth - 4 ) % ivIVCellWidth;
      if ( 2*extra >= ivIVCellWidth )
        ivColumnCount++;  // extra cells
      if ( ivColumnCount == 0 )
        ivColumnCount = 1;
    }
    else {
      ivColumnCount = 1;
    }

  }

  public boolean isSelectedIndex(int idx) {
    // The index must have a node, because the node's path is used without a null check; paintCell
    // only calls this for existing nodes.
    TreePath treepath = new TreePath( getNodeForIndex(idx).getPath());
    return ivSelectionModel.isPathSelected( treepath );
  }

  public int getSelectionCount() {
    return ivSelectionModel.getSelectionCount();
  }

  public int[] getSelectionRows() {

    // The rows come from the map given to updateNodeRowMap and not from the grid index.
    TreePath[] selPaths = ivSelectionModel.getSelectionPaths();

    Vector rowsv = new Vector();
    for( int i =0; i < selPaths.length;i++) {
      Integer ivalue = (Integer)ivNodePathRowMap.get( selPaths[i] );
      if( ivalue != null ) {
        rowsv.addElement( (Object) ivalue );
      }
    }

    int[] selRows = new int[ rowsv.size() ];
    for( int r=0; r< rowsv.size();r++)
      selRows[r] = ((Integer)rowsv.elementAt(r)).intValue() ;

    return selRows;
  }

  public DefaultMutableTreeNode getLastSelectedNode(){
    DefaultMutableTreeNode node = null;
    if ( getSelectionCount() > 0 ) {
      // Uses the lead selection path, so with several selected nodes it returns the one most
      // recently set or added, not the first.
      node = (DefaultMutableTreeNode) ivSelectionModel.getLeadSelectionPath().getLastPathComponent();
    }
    return node;
  }

  public boolean areLargeIconsSet() {
    return( ivUseLargeIcons);
  }

  public void setAsLargeIcons( boolean iconsize ) {
    ivUseLargeIcons = iconsize;
    if ( iconsize ) {
      ivIconWidth = 32;
    }
    else {
      ivIconWidth = 16;
    }
  }

  public boolean isListViewSet()
  {
    return ( ivListView );
   }

  public void setListView( boolean listview )
  {
    ivListView = listview;
   }


/** Returns the Cell rectangle where the tree node lies.
*
*/
    public Rectangle getCellRectangle( int index ){
      // Narrows the full cell to the label of a UFTreeListViewObject node. In list view the width
      // is capped at icon + 4 + text width and stays left-aligned. In icon view it shrinks to the
      // text width and is centred: for an 80-pixel cell and 50-pixel text, x moves right by 15 and
      // the width becomes 50. Other node types keep the full cell, and an index without a node
      // gives an empty rectangle at the origin.
      Rectangle initRect = getCellBounds( index );
      FontMetrics fm = getFontMetrics( getFont() );
      DefaultMutableTreeNode temp = getNodeForIndex( index );
      if ( temp != null ) {
        // Set the bound based on string and, font.
        if(temp instanceof UFTreeListViewObject) {
          int textLength = fm.stringWidth( ((UFTreeListViewObject)temp).getCaption() );
          if( isListViewSet() ) {
            int lblLength = ( ivIconWidth + 4 + textLength );
            if ( initRect.width > lblLength ) {
              initRect.width = lblLength;
            }
          }
          else {
            if ( initRect.width > textLength ) {
              int delta = ( initRect.width - textLength )/2;
              initRect.x += delta ;
              initRect.width = textLength;
            }
          }
        }
      }
      else {
        initRect = new Rectangle(0, 0, 0, 0);
      }
      return initRect;
    }


  public Rectangle getCellBounds(int index) {
    // Reverses getPaintCellIndexAt: index 8 with 3 columns and 80x60 cells gives row 2 and column
    // 2, so the rectangle is (164,120,80,60). Any index gives a rectangle, whether or not a node
    // exists.
    int row = index / getColumnCount();
    int col = index % getColumnCount();
    Rectangle rect = new Rectangle( col * getCellWidth() + 4, row * getCellHeight(),
                                    getCellWidth(), getCellHeight() );
    return rect;
  }

/**
* Paints the cells that intersect the clip area.
*/
  public void paint(Graphics g) {
    // Each cell index from the clip's top-left corner to its bottom-right corner is visited,
    // including cells outside the clip's sides on the rows in between. Indexes past the last node
    // find no node and are skipped.
    super.paint( g );
    Rectangle paintBounds = g.getClipBounds();
    int firstIndex = getPaintCellIndexAt( new Point( paintBounds.x, paintBounds.y ) );
    int lastIndex = getPaintCellIndexAt( new Point( paintBounds.x + paintBounds.width,
                                                    paintBounds.y + paintBounds.height ) );
    // start painting all visible cells
    for ( int idx = firstIndex ; idx <= lastIndex; idx++ ) {
      DefaultMutableTreeNode childNode = getNodeForIndex( idx );
      if ( childNode != null ) {
        Rectangle rect = getCellBounds( idx );
        paintCell(g, childNode, idx, rect.x, rect.y);
      }
    }
  }

  protected void paintCell( Graphics g, DefaultMutableTreeNode childNode, int childIndex, int childX, int childY ) {
    // The renderer component is drawn at the full cell size, not at the narrowed label rectangle
    // used for hit testing; the selected state is read from the selection model for each cell.
    Component component = getCellRenderer().getIconViewCellRendererComponent( this, childNode,
                                                   isSelectedIndex(childIndex), childIndex);
    rendererPane.paintComponent(g, component, this, childX, childY, getCellWidth(), getCellHeight());
  }

  public void scrollCellToVisible( int index ) {
    Rectangle rect = getCellBounds( index );
    if ( rect != null )
      scrollRectToVisible( rect );
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    int width = getCellWidth();
    // Asks for one cell's width and twelve rows of height.
    int height = getCellHeight() * 12;
    return new Dimension( width, height );
  }

  public int getScrollableUnitIncrement( Rectangle visibleRect, int orientation, int direction )
  {
    return 10;
  }

  public int getScrollableBlockIncrement( Rectangle visibleRect, int orientation, int direction )
  {
    // A block scroll moves by one full visible page in the scrolling direction.
    return (orientation== SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
  }

  public boolean getScrollableTracksViewportWidth()
  {
    boolean bv = false;
    if ( getParent() instanceof JViewport ) {
      // Stretches the panel to the viewport when the viewport is wider than the grid's preferred
      // width, and otherwise lets the viewport scroll.
      bv = ( ( (JViewport)getParent() ).getWidth() > getPreferredSize().width );
    }
  return bv;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    boolean bv = false;
    if ( getParent() instanceof JViewport )
    {
      bv = ( ( (JViewport)getParent() ).getHeight() > getPreferredSize().height );
    }
  return bv;
  }

  public Dimension getPreferredSize()
  {
    // The grid's full size: columns times cell width by rows times cell height.
    int width = getCellWidth() * getColumnCount();
    int height = getCellHeight() * getRowCount();
    return new Dimension( width, height );
  }

  public Dimension getMaximumSize()
  {
    int width = getCellWidth() * getColumnCount();
    int height = getCellHeight() * getRowCount();
    return new Dimension( width, height );
  }

  public void processMouseEvent(MouseEvent e)
  {
    ivKeySelect = false;
    super.processMouseEvent(e);
  }
  public void processKeyEvent(KeyEvent e)
  {
    ivKeySelect = true;
    super.processKeyEvent(e);
  }
  public void mouseClicked ( MouseEvent e) {
  }

  public void mousePressed ( MouseEvent e) {
    // Only the left button selects. Ctrl and Shift clicks act on press; a plain click is handled
    // on release.
    if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) > 0 ) {
      int cellIdx = getCellIndexAt( e.getPoint() );
      DefaultMutableTreeNode node = getNodeForIndex( cellIdx );
      if ( node != null ) {
        // Ctrl toggles the clicked node within the current selection and moves the anchor to it.
        if ( e.isControlDown() ) {
          if ( isSelectedIndex( cellIdx ) )
          {
            ivSelectionModel.removeSelectionPath( new TreePath( node.getPath() ) );
          }
          else
          {
            ivSelectionModel. addSelectionPath( new TreePath( node.getPath() ) );
          }
          anchorIdx = cellIdx;
        }
        else if ( e.isShiftDown() && anchorIdx != -1 ) {
          if ( anchorIdx > cellIdx )
            selectRange( cellIdx, anchorIdx, true );
          else
            selectRange( anchorIdx, cellIdx, true );
        }
      }
    }
  }

  public void mouseReleased ( MouseEvent e) {
    if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) > 0){
      int cellIdx = getCellIndexAt( e.getPoint() );
      DefaultMutableTreeNode node = getNodeForIndex( cellIdx );
      if ( node != null ) {
        // A plain release replaces the selection with the clicked node and makes it the new
        // anchor; clicks outside a label do nothing.
        if ( !e.isControlDown() && !e.isShiftDown() ) {
          ivSelectionModel.setSelectionPath( new TreePath( node.getPath() ) );
          anchorIdx = cellIdx;
        }
      }
    }
  }

  /**
   * Private, but the nested action classes call it on the view they receive.
   */
  private void setSelectionPath( TreePath path ) {
    ivSelectionModel.setSelectionPath( path );
  }

  private int getLastSelectedIndex()
  {
    return lastSelectedIdx;
  }
  private void setLastSelectedIndex(int idx)
  {
    lastSelectedIdx = idx;
  }

  public void mouseEntered ( MouseEvent e) {
  }

  public void mouseExited (  MouseEvent e) {
  }

  public void valueChanged( TreeSelectionEvent evt ){
      // Repaints only the cells of the paths that were added or removed, found through
      // getIndexForNode.
      TreePath[] affPath = evt.getPaths();
      for( int i =0; i<affPath.length; i++ )
        repaint( getCellBounds( getIndexForNode( (DefaultMutableTreeNode)
                                 affPath[i].getLastPathComponent() ) ) );
  }

  // Calling method needs to define start, end indices within the limits and also
  // the type of the selection mode on the Selection model ( select/deselect ).
  private void selectRange(int start, int end, boolean select) {

    // Empty or negative ranges are ignored. The first index replaces the selection and each later
    // one is added, so the range becomes the whole selection; with select false nothing changes.
    // Every index in the range must have a node.
    if ( start < 0 || end < start )
      return;
    for ( int i = start; i <= end; i++ ) {
      DefaultMutableTreeNode node = getNodeForIndex( i );
      if ( select ) {
        if ( i == start ) {
          ivSelectionModel.setSelectionPath( new TreePath( node.getPath() ) );
        }
        else {
          ivSelectionModel.addSelectionPath( new TreePath( node.getPath() ) );
        }
      }
    }
  }

  ////////////// INNER CLASSES ////////////////
  // Key Components.

  private static class SelectUpAction extends AbstractAction {

    /**
     * The source is the view, because the binding lives in the view's own action map. Moving up
     * subtracts one row's worth of columns and clamps to the valid range: with 3 columns, index 4
     * goes to 1 and index 1 goes to 0. With nothing selected the start is -1, which also clamps to
     * 0.
     */
    private SelectUpAction(String name) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount() > 0 ) {
        int idx = iconView.getIndexForNode( iconView.getLastSelectedNode() );
        idx -= iconView.getColumnCount() ;
        if ( idx > iconView.getNodeCount() -1 )
          idx = iconView.getNodeCount() -1 ;
        if( idx < 0 )
          idx = 0;
        DefaultMutableTreeNode node = iconView.getNodeForIndex( idx );
        // Replaces the selection with the single new node before scrolling it into view and
        // revalidating.
        iconView.setSelectionPath( new TreePath( node.getPath() ) );
        iconView.scrollCellToVisible( idx );
        iconView.invalidate();
        iconView.validate();
        iconView.repaint();
      }
    }

  } // Select up Action

  /**
   * Moving down adds one row's worth of columns and clamps at the last node: with 3 columns and 10
   * nodes, index 8 goes to 9. With nothing selected, -1 + 3 gives index 2.
   */
  private static class SelectDownAction extends AbstractAction {

    private SelectDownAction( String name ) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount() > 0 ) {
        int idx = iconView.getIndexForNode( iconView.getLastSelectedNode() );
        idx += iconView.getColumnCount() ;
        if ( idx > iconView.getNodeCount() -1 )
          idx = iconView.getNodeCount() -1 ;
        if( idx < 0 )
          idx = 0;
        DefaultMutableTreeNode node = iconView.getNodeForIndex( idx );
        iconView.setSelectionPath( new TreePath( node.getPath() ) );
        iconView.scrollCellToVisible( idx );
        iconView.invalidate();
        iconView.validate();
        iconView.repaint();
      }

    }

  } // Select Down Action

  /**
   * Moves to the next index in preorder, which wraps onto the next row at the row's end; the last
   * node stays put, and with nothing selected the first node is chosen.
   */
  private static class SelectRightAction extends AbstractAction {

    private SelectRightAction( String name ) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount() > 0 ) {
        int idx = iconView.getIndexForNode( iconView.getLastSelectedNode() );
        idx++ ;
        if( idx > iconView.getNodeCount() -1 )
          idx = iconView.getNodeCount() -1;
        if( idx < 0 )
          idx = 0;
        DefaultMutableTreeNode node = iconView.getNodeForIndex( idx );
        iconView.setSelectionPath( new TreePath( node.getPath() ) );
        iconView.scrollCellToVisible( idx );
        iconView.invalidate();
        iconView.validate();
        iconView.repaint();
      }
    }

  } // Select Right Action

  /**
   * Moves to the previous index; the first node stays put, and with nothing selected the start of
   * -2 clamps to 0.
   */
  private static class SelectLeftAction extends AbstractAction {

    private SelectLeftAction( String name ) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount()>0 ) {
        int idx = iconView.getIndexForNode( iconView.getLastSelectedNode());
        idx-- ;

        if( idx > iconView.getNodeCount() -1 )
          idx = iconView.getNodeCount() -1;
        if( idx < 0 )
          idx = 0;
        DefaultMutableTreeNode node = iconView.getNodeForIndex(idx);
        iconView.setSelectionPath( new TreePath( node.getPath() ) );
        iconView.scrollCellToVisible( idx );
        iconView.invalidate();
        iconView.validate();
        iconView.repaint();
      }
    }

  } // Select Left Action

  /**
   * Space toggles the selection: if a lead node exists, its index is remembered and the selection
   * is cleared; otherwise the remembered index is selected again, clamped to the current node
   * count, or the first node if none has been remembered yet.
   */
  private static class SelectDeselectAction extends AbstractAction {

    private SelectDeselectAction(String name) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount() > 0 ) {
        DefaultMutableTreeNode selectedNode = iconView.getLastSelectedNode();
        if( selectedNode != null ){
          iconView.setLastSelectedIndex( iconView.getIndexForNode( iconView.getLastSelectedNode() ) );
          iconView.setSelectionPath( null );
        }
        else{
          int idx = iconView.getLastSelectedIndex();

          if( idx > iconView.getNodeCount() -1 ) {
                  idx = iconView.getNodeCount() -1;
          }
          if( idx < 0 ) {
                  idx = 0;
          }
          DefaultMutableTreeNode node = iconView.getNodeForIndex( idx );
          iconView.setSelectionPath( new TreePath( node.getPath() ) );
          iconView.scrollCellToVisible( idx );
          iconView.invalidate();
          iconView.validate();
          iconView.repaint();
        }
      }
    }

  } // Select Deselect Action

  /*
  *  Select first item
  */
  private static class SelectHomeAction extends AbstractAction {

    /**
     * Ctrl+Home selects only the first node, index 0, and scrolls to it.
     */
    private SelectHomeAction( String name ) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount() > 0 ) {
        int idx = 0;
        DefaultMutableTreeNode node = iconView.getNodeForIndex( idx );
        iconView.setSelectionPath( new TreePath( node.getPath() ) );
        iconView.scrollCellToVisible( idx );
        iconView.invalidate();
        iconView.validate();
        iconView.repaint();
      }
    }

  } // Select Home Action


  /**
   * Ctrl+End selects only the last node, at the node count minus one, and scrolls it into view.
   */
  private static class SelectEndAction extends AbstractAction {

    private SelectEndAction( String name ) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount() > 0 ) {
        int idx = iconView.getNodeCount() - 1;
        DefaultMutableTreeNode node = iconView.getNodeForIndex( idx );
        iconView.setSelectionPath( new TreePath( node.getPath() ) );
        iconView.scrollCellToVisible( idx );
        iconView.invalidate();
        iconView.validate();
        iconView.repaint();
      }
    }

  } // Select End Action

  /*
  *  Select all items
  */
  private static class SelectAllAction extends AbstractAction {

    /**
     * Ctrl+A selects every index from 0 to the node count minus one through selectRange, then
     * scrolls back to the first cell.
     */
    private SelectAllAction(String name) {
      super( name );
    }

    public void actionPerformed( ActionEvent e ) {
      TWGIconView iconView = (TWGIconView)e.getSource();
      if ( iconView.getNodeCount() > 0 ) {
        iconView.selectRange( 0, iconView.getNodeCount() - 1, true );
        iconView.scrollCellToVisible( 0 );
        iconView.invalidate();
        iconView.validate();
        iconView.repaint();
      }
    }

  } // Select All Action


} // Icon View Panel
