package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGConManagedObjectStatusGroup.StatusDefinition;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.Vect;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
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
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Scroll pane that shows one DefaultMutableTreeNode model either as a JTree or as a TWGIconView
 * grid, and rebroadcasts selection, open, delete, popup, expand, collapse and drop actions as
 * UFTreeListViewEvent through its event tracker. Most work locks on the root node object, and
 * model edits made off the event dispatch thread are run on it with invokeAndWait.
 */
public class
UFTreeListView
      extends JScrollPane
      implements TreeModelListener, TreeExpansionListener, TreeSelectionListener, MouseListener, MouseMotionListener, KeyListener, UFEventSource, TWGFindObjectListener{
   /**
    * Optional constant for setView(int). UFTreeListView
    * will show a hierarchical tree view.
    * @see setView(int)
    * @see getView()
    */
   public static final int TREE_VIEW = 1;
   /**
    * Optional constant for setView(int). UFTreeListView
    * will show a list view.
    * @see setView(int)
    * @see getView()
    */
   public static final int LIST_VIEW = 2;
   /**
    * Optional constant for setView(int). UFTreeListView
    * will show a small icon view.
    * @see setView(int)
    * @see getView()
    */
   public static final int SMALLICON_VIEW = 3;
   /**
    * Optional constant for setView(int). UFTreeListView
    * will show a large icon view.
    * @see setView(int)
    * @see getView()
    */
   public static final int LARGEICON_VIEW = 4;
   /**
    * The last valid view type value in the sequence.  All valid values will be contiguous
    * ints beginning with TREE_VIEW.
    */
   public static final int LAST_VIEW = LARGEICON_VIEW;
   //////////////////////
   // mouse event types
   //////////////////////
   /**
    * Bitmask constant for mouse buttons: no event.
    */
   public static final int NO_EVENT = 0;
   /**
    * Bitmask for single mouse button 1.
    */
   public static final int MOUSE1_PRESS = 1;
   /**
    * Bitmask for mouse button 2.
    */
   public static final int MOUSE2_PRESS = 2;
   /**
    * Bitmask for multiple mouse button 1 and mouse button 2.
    */
   public static final int MOUSE_PRESS = (MOUSE1_PRESS | MOUSE2_PRESS);
   /**
    * Bitmask for drag using single mouse button 1.
    */
   public static final int MOUSE1_DRAG = 4;
   /**
    * Bitmask for drag using single mouse button 2.
    */
   public static final int MOUSE2_DRAG = 8;
   /**
    * Bitmask for drag using multiple mouse buttons. ie. mouse 1 AND mouse 2.
    */
   public static final int MOUSE_DRAG = (MOUSE1_DRAG | MOUSE2_DRAG);
   //////////////////
   // sorting types
   //////////////////
   public static final int NO_SORT = 0;//!< To set as no nodes sorted
   /**
    * Sort constants are read by doAddNode's binary insertion; any other value behaves as NO_SORT
    * only for the equality test, so values outside this range place nodes unpredictably.
    */
   public static final int SORT_ASCENDING = 1;//!< To sort nodes ascending
   public static final int SORT_DESCENDING = 2;//!< To sort nodes descending
   /**
    * With SORT_SPECIAL the default compareNodes always answers true, so every new node goes after
    * all existing children unless a subclass overrides it.
    */
   public static final int SORT_SPECIAL = 3;//!< To sort nodes via the compareNodes( DefaultMutableTreeNode, DefaultMutableTreeNode ) override method
   public static final int LAST_SORT = SORT_SPECIAL;//!< The last valid sort value in the sequence.  All valid values will be contiguous ints beginning with NO_SORT.
   //////////////////////
   // model man constants
   //////////////////////
   private static final int OP_ADD_NODE = 0;
   /**
    * Operation codes for RunTask; each code fixes the order and types of the entries RunTask reads
    * from its parameter list, so a caller and its case in run must change together.
    */
   private static final int OP_INSERT_NODE_AFTER = 1;
   private static final int OP_NODE_CHANGED = 2;
   /**
    * The two query operations, OP_OVER_NODE and OP_OVER_STATUS, return their answer by appending
    * it to the parameter list, where the caller reads it back at index 3.
    */
   private static final int OP_OVER_NODE = 3;
   private static final int OP_OVER_STATUS = 4;
   private static final int OP_REMOVE_ALL_NODES = 5;
   private static final int OP_REMOVE_NODES = 6;

   /**
    * Extra pixels added to the font height for a tree row or list cell; with a 16 pixel font
    * height a row is 21 pixels.
    */
   public static final int DEFAULT_ROW_MARGIN = 5;

   /**
    * Create a UFTreeListView whose view defaults to TREE_VIEW and
    * whose drag action defaults to a copy action.
    * @see setView
    */
   public
   UFTreeListView() {
      this( TREE_VIEW , DnDConstants.ACTION_COPY );
   }

   /**
    * Create a UFTreeListView whose view defaults to view and
    * whose drag action defaults to a copy action.
    * @param view The view to display on initialization.
    * @see setView
    */
   public
   UFTreeListView(int view) {
      this( view, DnDConstants.ACTION_COPY );
   }

   /**
    * Create a UFTreeListView whose view defaults to view and
    * whose drag action is dndaction.
    * @param view The view to display on initialization.
    * @param dndaction The drag and drop action
    * @see setView
    */
   public
   UFTreeListView(int view, int dndaction) {
      // Both scrollbars appear only when the content outgrows the viewport.
      super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      ivDragAction = dndaction;
      // Out of range views fall back to TREE_VIEW, so 0, negative values and anything above
      // LAST_VIEW all give a tree.
      if ( (view <= 0) || (view > LAST_VIEW) ) {
         ivCurrentView = TREE_VIEW;
      } else {
         ivCurrentView = view;
      }
      // initialize reads ivDragAction and ivCurrentView, so both must be set first.
      initialize();
   }

   /**
    * Re-applies the font to whichever panes exist and recomputes icon cell sizes, since a look and
    * feel change can alter font metrics.
    */
   public void
   updateUI() {
      super.updateUI();

      Font f = getFont();

      // Before a font is installed a plain label's default font is used, so the metrics below
      // never see null.
      if (f == null) {
         f = new JLabel().getFont();
      }

      FontMetrics fm = getFontMetrics(f);

      if (ivIconPane != null) {
         ivIconPane.setFont(f);

         if (ivCurrentView == LIST_VIEW) {
            // List cells are twenty widths of the letter W wide; with W at 11 pixels a cell is 220
            // pixels.
            ivIconCellWidth = fm.charWidth('W')*20;
            ivIconPane.setCellHeight(fm.getHeight()+DEFAULT_ROW_MARGIN);
            ivIconPane.setCellWidth(ivIconCellWidth);
         } else if (ivCurrentView == LARGEICON_VIEW) {
            // Large icon cells are the large base width scaled by the font; the height adds 60
            // pixels for the icon above the caption.
            setIconCellWidth(getCellWidthForFont(f, ivLargeIconCellWidth));
            ivIconPane.setCellHeight(fm.getHeight()+60);
            ivIconPane.setCellWidth(ivIconCellWidth);
         } else if (ivCurrentView == SMALLICON_VIEW) {
            // Small icon cells add 45 pixels to the font height instead of 60.
            setIconCellWidth(getCellWidthForFont(f, ivSmallIconCellWidth));
            ivIconPane.setCellHeight(fm.getHeight()+45);
            ivIconPane.setCellWidth(ivIconCellWidth);
         }

         ivIconPane.updateMaxTextLength(ivIconCellWidth);
         // Column count depends on the cell width just set, so it must be recomputed after it.
         ivIconPane.recalcColumnCount(getViewport().getExtentSize().width);
      }

      if (ivTree != null) {
         //
         // It is important that the ivTree be updated
         // whether it is the current component or
         // not so that the correct RowHeight can be
         // calculated and set. Otherwise, the ivTree
         // will not be correct if the user switches from
         // a Icon view to a Tree view at runtime.
         //
         ivTree.setFont(f);
         ivTree.updateUI();
      }

      // The look and feel update can install a border, so it is removed again last.
      setBorder( null );
   }

   //-----------------------------
   // Event Tracker  methods
   //-----------------------------
   /**
    * This is a convenience method to register for all events generated by UFTreeListView using one method. Registering for an event here
    * will be equivalent to registering for the specific event.
    * @param l The UFTreeListViewListener instance.
    * @see UFTreeListViewEvent
    * @see UFTreeListView#removeTreeListViewListener
    */
   public void
   addTreeListViewListener(UFTreeListViewListener l) { 
      // The event class name is the key the tracker files listeners under; it must match exactly
      // in the remove call.
      getEventTracker().register(l,"com.syrerio.twg.guilibs.UFTreeListViewEvent"); 
   }

   /**
    * This is a convenience method to unregister for all events generated by UFTreeListView using one method.
    * @param l The UFTreeListViewListener instance.
    * @see UFTreeListViewEvent
    * @see UFTreeListView#addTreeListViewListener
    */
   public void
   removeTreeListViewListener(UFTreeListViewListener l) { 
      getEventTracker().unregister(l,"com.syrerio.twg.guilibs.UFTreeListViewEvent"); 
   }

   /**
    * Return the event tracker for this object.
    * @return The event tracker for this object.
    */
   public UFEventTracker
   getEventTracker() { 
      return ivTracker; 
   }

   /**
    * Builds the listeners, model, tree and drag and drop wiring. The tree is always built first
    * because the icon view shares its selection model and accessible context.
    */
   protected void
   initialize() {
      ivDragSourceListener = new UFTreeListViewDragSourceListener();
      ivDropTargetListener = new UFTreeListViewDropTargetListener();
      ivDragGestureRecognizer = new UFTreeListViewDragGestureListener();

      ivPanelBackground = TWGConsoleColor.getPanelColor();
      ivPanelForeground = TWGConsoleColor.getPanelTextColor();

      setBorder( null );
      setViewportBorder( null );

      ivRootNode = new DefaultMutableTreeNode();
      ivTreeModel = makeModel( ivRootNode );
      // This view listens to its own model so the icon view can track inserts, removals and
      // changes.
      ivTreeModel.addTreeModelListener(this);

      guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName,
                                                  Locale.getDefault());

      initializeTree();

      // setView creates the icon pane from the tree's selection model, so it must come after
      // initializeTree.
      if (ivCurrentView != TREE_VIEW) {
         setView(ivCurrentView);
      }

      getVerticalScrollBar().setUnitIncrement(20);

      ivDragSource = new DragSource();

      // The drag recognizer and drop target are attached to whichever component is showing;
      // setView moves them when the view changes.
      if (ivCurrentView == TREE_VIEW) {
         ivRecognizer =
            ivDragSource.createDefaultDragGestureRecognizer(ivTreeComponent,
                                                            ivDragAction,
                                                            ivDragGestureRecognizer);

         ivDropTarget = new DropTarget(ivTreeComponent,
                                       ivDropTargetListener);
      } else {
         ivRecognizer =
            ivDragSource.createDefaultDragGestureRecognizer(ivIconPane,
                                                            ivDragAction,
                                                            ivDragGestureRecognizer);

         ivDropTarget = new DropTarget(ivIconPane,
                                       ivDropTargetListener);
      }
   }

   /**
    * Create a root DefaultTreeModel to be used by the UFTreeListView for default node creation.
    * Used during initialization.
    * @param root The root node for the model. Cannot be null.
    * @return DefaultTreeModel The model to return.
    */
   protected DefaultTreeModel
   makeModel( DefaultMutableTreeNode root ) {
      return new DefaultTreeModel( root );
   }

   /**
    * Set the root of the tree.
    * @param rootNode The root of the tree to set.
    * @see getRoot
    */
   public void
   setRoot(DefaultMutableTreeNode rootNode) {
      ivNeedsFullRefresh = true;

      ivRootNode = rootNode;
      getModel().setRoot(ivRootNode);
   }

   //-------------------------------------
   // return the main contained tree
   //-------------------------------------
   public JTree
   getTree() { 
      return ivTree; 
   }

   /**
    * Scales a base cell width by the width of W relative to 11 pixels. With W at 13 pixels and
    * base 150 the result is 177. A zero result keeps the base width.
    */
   private int
   getCellWidthForFont(Font f, int baseCellWidth) {
      int cellWidth = baseCellWidth;

      FontMetrics fm = getFontMetrics(f);

      float p = fm.charWidth('W')/11.0f;
      int newCellWidth = (int)(p*cellWidth);

      if (newCellWidth > 0) {
         cellWidth = newCellWidth;
      }

      return cellWidth;
   }

   //-------------------------------------
   // set the display view
   //-------------------------------------
   /**
    * Set the display view.
    * <p>  Constants that can be used are:</p>
    * <table>
    * <tr><td>TREE_VIEW    </td><td>default view, a hierarchical view</td></tr>
    * <tr><td>LIST_VIEW    </td><td>Items are displayed in a list</td></tr>
    * <tr><td>SMALLICON_VIEW </td><td>Items are displayed in a small icon view</td></tr>
    * <tr><td>LARGEICON_VIEW </td><td>Items are displayed in a large icon view</td></tr>
    * </table>
    * @param viewType the view
    * @see getView
    */
   public void
   setView( int viewType ) {
      // remove the drag and drop from the source and target
      if ( ivRecognizer != null ) {
         // The old recognizer and drop target belong to the previous component; leaving them
         // attached would let drags start or drop on a hidden pane.
         ivRecognizer.removeDragGestureListener(ivDragGestureRecognizer);
         ivDropTarget.removeDropTargetListener(ivDropTargetListener);
         // give up our pointers on these dnd support objects
         ivDragSource = null;
         ivRecognizer = null;
         ivDropTarget = null;
      }

      ivDragSource = new DragSource();

      if ( ivTree != null ) {
         // The tree keeps the view number so its accessible role can report TREE or LIST.
         ivTree.setView( viewType );
      }

      if ( viewType == TREE_VIEW ) {
         if (ivTree == null) {
            initializeTree();
         } else {
            ivTree.setFont(getFont());
            getViewport().setView(ivTreeComponent);
            // Removing before adding keeps a second setView from registering this listener twice.
            ivTreeComponent.removeKeyListener(this);
            ivTreeComponent.addKeyListener(this);
         }

         if (ivIconPane != null) {
            ivIconPane.removeKeyListener(this);
         }

         ivCurrentView = TREE_VIEW;

         // preserve and reset the last set color that was set
         if ( ivPanelBackground != null ) {
            ivTree.setBackground( ivPanelBackground );
         }

         if ( ivPanelForeground != null ) {
            ivTree.setForeground( ivPanelForeground );
         }

         ivTree.validate();
         ivTree.repaint( ivTree.getBounds() );

         ivRecognizer =
            ivDragSource.createDefaultDragGestureRecognizer(ivTreeComponent,
                                                            ivDragAction,
                                                            ivDragGestureRecognizer);

         ivDropTarget = new DropTarget(ivTreeComponent,
                                       ivDropTargetListener);

         /*
          * Request focus sets focus on this
          * object; instead it needs to goto the
          * tree component or else the keyboard events
          * will not be intercepted
          */
         ivTreeComponent.requestFocusInWindow();

      } else if ( ( viewType == LIST_VIEW ) ||
                  ( viewType == SMALLICON_VIEW ) ||
                  ( viewType == LARGEICON_VIEW ) ) {
         FontMetrics fm = getFontMetrics(getFont());

         // create the grid and renderer if not done yet
         if ( ivIconPane == null ) {
            // The icon pane shares the tree's selection model, so a selection made in either view
            // is seen by both and by the tree's selection listener.
            ivIconPane = new TWGIconView(ivTreeModel,
                                         ivTree.getSelectionModel());
            // The icon pane reuses the tree's accessible context, so accessible names and
            // selection stay the same across views.
            ivIconPane.setAccessibleContext( ivTree.getAccessibleContext() );
            ivIconPane.addMouseListener( this );  
            ivIconPane.addMouseMotionListener( this );

            AbstractAction popupAction = new UFTreeListView.ShowTreePopupAction();
            // Shift F10 opens the popup menu from the keyboard, as it does on the tree.
            ivIconPane.getInputMap().put( KeyStroke.getKeyStroke( "shift F10" ),
                                          "showTreePopupMenu" );
            ivIconPane.getActionMap().put( "showTreePopupMenu", popupAction );

            if ( iconRenderer != null ) {
               ivIconPane.setCellRenderer( iconRenderer );
               // A focus listener from menu target partners only exists if partners were set
               // before the pane was created.
               if ( ivFocusListener != null )
                  ivIconPane.addFocusListener( ivFocusListener );
            }
         }

         if (ivTreeComponent != null) {
            ivTreeComponent.removeKeyListener(this);
         }

         ivIconPane.removeKeyListener(this);
         ivIconPane.addKeyListener(this);

         if (viewType == LIST_VIEW) {
            // In list view the cell width is set directly from W; the other views scale their
            // configured base widths.
            ivIconCellWidth = fm.charWidth('W')*20;
            setIconCellWidth(ivIconCellWidth);

            ivIconPane.setCellHeight(fm.getHeight()+DEFAULT_ROW_MARGIN);

            ivIconPane.setAsLargeIcons(false);
            ivIconPane.setListView(true);
         } else if (viewType == LARGEICON_VIEW) {
            setIconCellWidth(getCellWidthForFont(getFont(), ivLargeIconCellWidth));
            ivIconPane.setCellHeight(fm.getHeight()+60);

            ivIconPane.setAsLargeIcons(true);
            ivIconPane.setListView(false);
         } else {
            setIconCellWidth(getCellWidthForFont(getFont(), ivSmallIconCellWidth));
            ivIconPane.setCellHeight(fm.getHeight()+45);

            ivIconPane.setAsLargeIcons(false);
            ivIconPane.setListView(false);
         }

         ivIconPane.setFont(getFont());
         // The icon pane has no rows of its own; it is fed the node count, the path to index map
         // and the widest caption from the model.
         ivIconPane.updateNodeCount(getNodeCount());
         ivIconPane.updateNodeRowMap(getNodePathRowMap());
         ivIconPane.updateMaxTextLength(getMaxTextLength());
         ivIconPane.recalcColumnCount(getViewport().getExtentSize().width);

         getViewport().setView(ivIconPane);

         ivCurrentView = viewType;

         // preserve and reset the last set color that was set
         if ( ivPanelBackground != null ) {
            ivIconPane.setBackground( ivPanelBackground );
         }

         if ( ivPanelForeground != null ) {
            ivIconPane.setForeground( ivPanelForeground );
         }

         ivIconPane.validate();
         ivIconPane.repaint( ivIconPane.getBounds() );

         ivRecognizer =
            ivDragSource.createDefaultDragGestureRecognizer(ivIconPane,
                                                            ivDragAction,
                                                            ivDragGestureRecognizer);

         ivDropTarget = new DropTarget(ivIconPane,
                                       ivDropTargetListener);

         /*
          * Request focus sets focus on this
          * object; instead it needs to goto the
          * icon component or else the keyboard
          * events will not be intercepted
          */
         ivIconPane.requestFocusInWindow();
      }

      // The viewport child changed, so the layout is redone.
      invalidate();
      validate();
   }

   //------------------------------------
   // get the display view
   //------------------------------------
   /**
    * Get the current view.
    * @see setView
    */
   public int
   getView() {
      return ivCurrentView;
   }

   //------------------------------------
   // return the main contained tree model
   //------------------------------------
   /**
    * Return the tree model used.
    */
   public DefaultTreeModel
   getModel() {
      return ivTreeModel;
   }

   //------------------------------------
   // return the main contained root
   //------------------------------------
   public DefaultMutableTreeNode
   getRoot() {
      return ivRootNode;
   }

   //-----------------------------------------------
   // set/alter the accessible name for this object
   //-----------------------------------------------
   /**
    * Set the name for the accessible object.
    * @param name the name to set.
    * @see setAccessibleDescription
    */
   public void
   setAccessibleName( String name ) {
      if ( ivTree != null ) {
         ivTree.getAccessibleContext().setAccessibleName( name );
      }

      if ( ivIconPane != null ) {
         ivIconPane.getAccessibleContext().setAccessibleName( name );
      }
   }

   //-----------------------------------------------------
   // set/alter the accessible descrition for this object
   //-----------------------------------------------------
   /**
    * Set the description for the accessible object.
    * @param desc the description to set.
    * @see setAccessibleName
    */
   public void
   setAccessibleDescription( String desc ) {
      if ( ivTree != null ) {
         ivTree.getAccessibleContext().setAccessibleDescription( desc );
      }

      if ( ivIconPane != null ) {
         ivIconPane.getAccessibleContext().setAccessibleDescription( desc );
      }
   }

   //------------------------------------
   // Autoexpand the tree
   //------------------------------------
   /**
    * Used by drag and drop functions to expand the tree at the current drop point.
    * This method is non-public
    * @param comp Component that the drop point is over. Note: Can be null
    * @param pos The current mouse/drop point on the tree
    */
   protected void
   autoexpand( JComponent comp, Point pos ) {
      UFTreeListView tlv;

      synchronized (ivRootNode) {
         if ( ( comp instanceof TWGTree ) &&
              ( getView() == UFTreeListView.TREE_VIEW ) &&
              comp.getParent() != null &&
              comp.getParent().getParent() != null &&
              comp.getParent().getParent() instanceof UFTreeListView ) {
            tlv = (UFTreeListView) comp.getParent().getParent();

            // The point is already in tree coordinates, so no viewport translation is asked for.
            DefaultMutableTreeNode node = tlv.internalOverNode(pos, false);

            if ( node != null ) {
               if (ivTree.isCollapsed(new TreePath( node.getPath()))) {
                  ivTree.expandPath(new TreePath( node.getPath()));
               }
            }
         }
      }
   }

   //------------------------------------------
   // we intercept this to work our area
   //------------------------------------------
   public void
   requestFocus() { 
      // Focus goes to the inner component so that it, not the scroll pane, receives key events.
      if ( getView() == TREE_VIEW ) {
         ivTreeComponent.requestFocus(); 
      } else {
         ivIconPane.requestFocus(); 
      }
   }

   //------------------------
   // Sets as the menu target
   //------------------------
   /**
    * Sets this object as a menu target. This affects how the selection portion of the panel is rendered.
    * @param menuTarget A boolean indicating whether this object is a target (true) or not (false)
    * @see isMenuTarget
    * @see setMenuTargetPartners
    */
   public void
   setMenuTarget(boolean menuTarget) {
      ivMenuTarget = menuTarget;

      if ( iconRenderer != null ) {
         iconRenderer.setMenuTarget( menuTarget );
      }

      if ((ivTree != null) &&
          (ivTree.getCellRenderer() != null) &&
          (ivTree.getCellRenderer() instanceof TWGTreeListCellRenderer)) {

         ((TWGTreeListCellRenderer)ivTree.getCellRenderer()).setMenuTarget( menuTarget );
      }

      repaint();

      // This MenuTargetPartner is now a target, must make all the partners not the target
      if ( ( menuTarget == true ) &&
           ( ivMenuTargetPartners != null ) ) {
         for ( int partner = 0; partner < ivMenuTargetPartners.length; partner++ ) {
            ivMenuTargetPartners[partner].setMenuTarget( false );
         }
      }
   }

   //-----------------------------------------------------------
   // return true if this object is a menu target, false if not
   //-----------------------------------------------------------
   /**
    * Determine if this object is set as a menu target. 
    * @return boolean A boolean indicating whether he object is currently a target
    * @see setMenuTarget
    */
   public boolean
   isMenuTarget() {
      return ivMenuTarget; 
   }

   //-----------------------------
   // Sets a group of menu target partners
   //-----------------------------
   /**
    * Sets the array of UFTreeListView objects that will be paired with this object to create an
    * automatic menu target collection.
    * @param menuTargetPartners The array of UFTreeListView objects that will be associated with this one.
    * @see setMenuTarget
    */
   public void
   setMenuTargetPartners( UFTreeListView[] menuTargetPartners ) {
      ivMenuTargetPartners = menuTargetPartners;

      if ( menuTargetPartners == null ) { // reset it if null to get rid of listener
         if ( ivIconPane != null )
            ivIconPane.removeFocusListener( ivFocusListener );
         if ( ivTreeComponent != null )
            ivTreeComponent.removeFocusListener( ivFocusListener );
         ivFocusListener = null;
         removeComponentListener( ivComponentListener );
         ivComponentListener = null;
      } else {
         // Focus anywhere in this view makes it the target; losing focus changes nothing, since
         // the next view to gain focus takes over.
         ivFocusListener = new FocusListener() {
            public void
            focusGained( FocusEvent fe ) {
               setMenuTarget( true );
            }

            public void
            focusLost( FocusEvent fe ) {
            }
         };
         if ( ivIconPane != null )
            ivIconPane.addFocusListener( ivFocusListener );
         if ( ivTreeComponent != null )
            ivTreeComponent.addFocusListener( ivFocusListener );

         ivComponentListener = new ComponentAdapter() {
            public void
            componentResized( ComponentEvent e ) {
               // A zero width means this view has been collapsed away, for example in a split
               // pane. It stops taking focus and hands focus to the first focusable partner, so
               // keyboard input does not land on a hidden view.
               if ( getWidth() == 0 ) {
                  setAllFocusable( false );
                  if ( isMenuTarget() && ivMenuTargetPartners != null ) {
                     for ( int i = 0; i < ivMenuTargetPartners.length; i++ ) {
                        if ( ivMenuTargetPartners[i].isFocusable() ) {
                           ivMenuTargetPartners[i].requestFocus();
                           return;
                        }
                     }
                  }
               }
               else
                  setAllFocusable( true );
            }

            private void
            setAllFocusable( boolean focusable ) {
               JComponent[] components = {ivTreeComponent,
                                          ivIconPane, 
                                          getVerticalScrollBar(), 
                                          getHorizontalScrollBar()};
               for ( int i = 0; i < components.length; i++ )
                  if ( components[i] != null )
                     components[i].setFocusable( focusable );
            }
         };
         addComponentListener( ivComponentListener );
      }
   }

   //-----------------------------------------------------
   // MouseListener methods
   //-----------------------------------------------------
   public void
   mouseClicked(MouseEvent e) {
   }
   public void
   mousePressed(MouseEvent e) {
   }
   /**
    * A double click with button 1 sends an open event. A single click takes focus and, with button
    * 3, selects the clicked node and sends a popup event. Clicks are ignored while the tree is
    * updating.
    */
   public void
   mouseReleased(MouseEvent e) {
      // if double click and mouse1, start the open associated with the node
      if ( ( e.getClickCount() == 2 ) &&
           ( ( e.getModifiers() & InputEvent.BUTTON1_MASK ) > 0 ) ) {
         synchronized (ivRootNode) {
            if (!ivTree.isUpdating()) {
               Object objectClicked = internalOverNode( e.getPoint(), false );
               UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
               tlve.initOpenItem( objectClicked );
               tlve.setStatusOver( overStatusObject( e.getPoint(), false ) );
               getEventTracker().broadcast( tlve );
            }
         }
      }

      // if right click, bring up the popup
      if ( e.getClickCount() == 1 ) {
         synchronized (ivRootNode) {
            if (!ivTree.isUpdating()) {
               if ( getView() == TREE_VIEW ) {
                  ivTree.requestFocus();
               } else {
                  ivIconPane.requestFocus();
               }

               Object objectClicked = internalOverNode( e.getPoint(), false );
               UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );

               // A right click on an unselected node selects only that node, while one on a
               // selected node keeps the current multiple selection; a click on empty space clears
               // the selection.
               if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                  // If we have a node and it is not already selected select it.
                  if ( objectClicked != null &&
                       objectClicked instanceof DefaultMutableTreeNode) {
                     DefaultMutableTreeNode nodeClicked =
                        (DefaultMutableTreeNode)objectClicked;

                     if ( !ivTree.getSelectionModel().isPathSelected(new TreePath(nodeClicked.getPath()) )) {
                        selectNode( nodeClicked );
                     }
                  } else {
                     // No node so make sure no nodes are selected.
                     clearSelection();
                  }

                  tlve.initPopupItem( objectClicked );
                  tlve.setStatusOver( overStatusObject( e.getPoint(), false ) );

                  // Ensure we have done translation relative to the viewport
                  Point viewPos = getViewport().getViewPosition();
                  Point popupPoint = e.getPoint();

                  // The popup point is moved from view coordinates into viewport coordinates. With
                  // the view scrolled to y 300 and a click at view y 340, the point becomes y 40.
                  popupPoint.y -= viewPos.y;
                  popupPoint.x -= viewPos.x;

                  adjustPopupPosition( popupPoint );
                  tlve.setPoint( popupPoint );

                  getEventTracker().broadcast( tlve );
               }
            }
         }
      }
   }

   /**
    * Hook for subclasses to move the popup point before it is broadcast; the default leaves it
    * unchanged.
    */
   protected void
   adjustPopupPosition( Point p ) {
      // Allow subclass to change popup position
   }

   public void
   mouseEntered(MouseEvent e) {
   }
   public void
   mouseExited(MouseEvent e) {
   }

   // we want to do the tips for status icon
   public void
   mouseMoved( MouseEvent e ) {
      synchronized (ivRootNode) {
         if (!ivTree.isUpdating()) {
            try { // getLocationOnScreen raises IllegalComponentStateException when not showing
               Point compOrg = e.getComponent().getLocationOnScreen();
               Point currPoint = e.getPoint();

               // The event point is made into a screen point, then shifted up by the gap between
               // the scroll pane and viewport tops, so it can be made relative to this pane again.
               currPoint.translate(compOrg.x, compOrg.y);

               // use the scroll pane for status
               Point s1 = getLocationOnScreen();
               Point v1 = getViewport().getLocationOnScreen();

               currPoint.translate(0, -(v1.y - s1.y));

               // get the relative point for the scroll pane
               Point initialStart = getRelativePosition(currPoint);

               String tip = null;
               JViewport v = getViewport();
               boolean protectToolTipText = false;

               if (v != null) {
                  DefaultMutableTreeNode node = internalOverNode( initialStart, true );

                  if ((node != null) && (node instanceof UFTreeListViewObject)) {
                     Rectangle bounds = null;

                     if (ivCurrentView == TREE_VIEW) {
                        Point p = v.getViewPosition();
                        p.translate(initialStart.x, initialStart.y);
                        bounds = ivTree.getPathBounds(ivTree.getPathForLocation(p.x, p.y));
                     } else {
                        bounds = ivIconPane.getCellRectangle(ivIconPane.getIndexForNode(node));
                     }

                     if (bounds != null) {
                        StatusDefinition status = overStatusObject( initialStart, true );

                        if ( status != null ) {
                           tip = status.getStatusDefinitionHoverHelp();
                           protectToolTipText = true;
                        } else {
                           // The caption tooltip is shown only when the cell is not fully visible
                           // in the viewport.
                           Rectangle i = bounds.intersection( v.getViewRect() );

                           if ( !i.equals( bounds ) ) {
                              tip = ((UFTreeListViewObject)node).getCaption();
                           }
                        }
                     }
                  }

                  if ((ivCurrentView == TREE_VIEW) && (ivTree != null)) {
                     TreeCellRenderer r = ivTree.getCellRenderer();

                     if ( ( r != null ) && ( r instanceof JComponent ) ) {
                        JComponent jc = (JComponent)r;

                        // Reference comparison on purpose: it only avoids resetting the same
                        // string object on every move, and a null tip clears an earlier one.
                        if (jc.getToolTipText() != tip) {
                           jc.setToolTipText(tip);

                           // Status hover help is marked as protected in a tree table renderer.
                           if ( jc instanceof TWGTreeTable.TreeTableTreeCellRenderer) {
                              ((TWGTreeTable.TreeTableTreeCellRenderer)jc).setProtectToolTipText( protectToolTipText );
                           }
                        }
                     }
                  } else if (ivIconPane != null ) {
                     Component c = getViewport().getView();

                     if ( ( c != null ) && ( c instanceof JComponent ) ) {
                        JComponent jc = (JComponent)c;

                        if (jc.getToolTipText() != tip) {
                           jc.setToolTipText(tip);
                        }
                     }
                  }
               }
            } catch (IllegalComponentStateException icse) {
            }
         }
      }
   }

   public void
   mouseDragged( MouseEvent e ) {
   }

   //-----------------------------------------------------
   // KeyListener method
   //-----------------------------------------------------
   public void
   keyPressed( KeyEvent e ) {
      synchronized (ivRootNode) {
         if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {
            TreePath selectedPath = ivTree.getSelectionPath();

            if ( selectedPath != null ) {
               Object objectClicked = selectedPath.getLastPathComponent();
               UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
               tlve.initOpenItem( objectClicked );
               getEventTracker().broadcast( tlve );
            }
         } else if ( e.getKeyCode() == KeyEvent.VK_DELETE ) {
            TreePath selectedPath = ivTree.getSelectionPath();

            if ( selectedPath != null ) {
               Object objectClicked = selectedPath.getLastPathComponent();
               UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
               tlve.initDeleteItem( objectClicked );
               getEventTracker().broadcast( tlve );
            }
         }
      }
   }

   public void
   keyReleased( KeyEvent e ) {
   }

   /**
    * Type-ahead: each typed character without Alt or Ctrl jumps to the next node whose caption
    * starts with that single letter, after the current selection. Repeating a letter cycles
    * through matches.
    */
   public void
   keyTyped( KeyEvent e ) {
      synchronized (ivRootNode) {
         if ( ivAlphaSelect ) { // is alphabetic selecting?
            if ( !( e.isAltDown() || e.isControlDown() ) ) {
               String str = new Character( e.getKeyChar() ).toString();

               TWGFindParameters findPrefs = new TWGFindParameters();

               // search settings
               findPrefs.addChoice( str );
               findPrefs.setMatchPrefix( true );

               DefaultMutableTreeNode startingNode = getLastSelectedNode();
               DefaultMutableTreeNode root = getRoot();

               // Starts just after the selection and wraps to the first node below the root when
               // the selection is the last node.
               if ( startingNode == null ) {
                  startingNode = root.getNextNode();
               } else {
                  startingNode = startingNode.getNextNode();

                  if ( startingNode == null ) {
                     startingNode = root.getNextNode();
                  }
               }

               DefaultMutableTreeNode node = searchForNodeLabel( startingNode,
                                                                 findPrefs );

               if ( node != null ) {
                  scrollNodeToVisible( node );
                  selectNode( node );
               }
            }
         }
      }
   }

   /**
    * Returns the tree row for the given path.
    * @param path
    */
   public int
   getRowForPath( TreePath path) {
      return ivTree.getRowForPath( path);
   }

   //-----------------------------------------------------
   // over methods
   //-----------------------------------------------------
   /**
    * Used by drag and drop functions to return the object or node at the mouse or drop point.
    * @param pos The current mouse/drop point on the tree or icon
    * @param needVportXlate If true, then this point has a viewport associated with it, else it is absolute to the tree or icon
    * @return DefaultMutableTreeNode The node at the current point. Note: Can be null
    */
   public DefaultMutableTreeNode
   overNode( Point pos, boolean needVportXlate ) {
      // Safe to call from any thread: off the event thread the lookup runs there through
      // invokeAndWait and the result is read back from the parameter list.
      DefaultMutableTreeNode node = null;

      if ( SwingUtilities.isEventDispatchThread() ) {
         node = doOverNode( pos, needVportXlate ); 
      } else {
         ArrayList parms = new ArrayList();
         parms.add( this );
         parms.add( pos );
         parms.add( new Boolean( needVportXlate ) );

         invokeAndWait( OP_OVER_NODE, parms );

         // If invokeAndWait is interrupted or the task throws, nothing is appended and this get
         // throws IndexOutOfBoundsException.
         node = (DefaultMutableTreeNode)parms.get(3);
      }

      return node;
   }

   private DefaultMutableTreeNode
   doOverNode( Point pos, boolean needVportXlate ) {
      DefaultMutableTreeNode node = null;

      synchronized (ivRootNode) {
         node = internalOverNode( pos, needVportXlate );
      }

      return node;
   }

   /**
    * Returns the node drawn at a point, or null. needVportXlate adds the viewport's scroll offset,
    * turning a viewport point into a view point.
    */
   protected DefaultMutableTreeNode
   internalOverNode( Point pos, boolean needVportXlate ) {
      // If needed translate to viewport and through scroller
      Point p = pos;

      if ( needVportXlate ) {
         // getViewPosition returns a new Point, so translating it does not move the viewport.
         p = getViewport().getViewPosition();

         p.translate(pos.x, pos.y);
      }

      DefaultMutableTreeNode objectClicked = null;

      if (ivCurrentView == TREE_VIEW) {
         if ( ivTree.getRowCount() > 0 ) {
            // getClosestRowForLocation returns a row even below the last one, so the bounds test
            // below is what makes blank space return null.
            int selectedRow = ivTree.getClosestRowForLocation( p.x, p.y );

            if ( selectedRow != -1 ) {

               Rectangle selectedBounds = ivTree.getRowBounds( selectedRow );

               // Make sure the point is in with the row bounds to
               // prevent the tree from selecting nodes outside of the drawn
               // contents on the tree (ie. RootVisible false, root node).
               if (selectedBounds != null && selectedBounds.contains(p.x, p.y)) {
                  TreePath selectedPath = ivTree.getPathForRow( selectedRow );

                  if (selectedPath != null) {
                     objectClicked = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
                  }
               }
            }
         }
      } else {
         int idx = ivIconPane.getCellIndexAt(p);

         objectClicked = ivIconPane.getNodeForIndex(idx);
      }

      return objectClicked;
   }

   /**
    * Return the status definition whose status icon is at the mouse point.
    * @param pos The current mouse point on the tree or icon
    * @param needVportXlate If true, then this point has a viewport associated with it, else it is absolute to the tree or icon
    * @return StatusDefinition The status at the current point. Note: Can be null
    */
   public StatusDefinition
   overStatusObject( Point pos, boolean needVportXlate ) {
      StatusDefinition statusOver = null;

      if ( SwingUtilities.isEventDispatchThread() ) {
         statusOver = doOverStatusObject( pos, needVportXlate ); 
      } else {
         ArrayList parms = new ArrayList();
         parms.add( this );
         parms.add( pos );
         parms.add( new Boolean( needVportXlate ) );

         invokeAndWait( OP_OVER_STATUS, parms );

         statusOver = (StatusDefinition)parms.get(3);
      }

      return statusOver;
   }

   /**
    * Finds which status icon is under a point. Status icons follow the node icon in a strip, each
    * one node icon width plus 2 pixels wide. Only tree and list views are handled; the icon views
    * return null.
    */
   private StatusDefinition
   doOverStatusObject( Point pos, boolean needVportXlate ) {
      StatusDefinition statusOver = null;
      Rectangle selectedBounds = null;
      DefaultMutableTreeNode objectClicked = null;

      // If so translate to viewport and through scroller
      Point p = pos;

      if ( needVportXlate ) {
         p = getViewport().getViewPosition();

         p.translate(pos.x, pos.y);
      }

      if ( ivCurrentView == TREE_VIEW ) {
         int selectedRow = ivTree.getClosestRowForLocation( p.x, p.y );

         if ( selectedRow != -1 ) {
            selectedBounds = ivTree.getRowBounds( selectedRow );

            // Make sure the point is in with the row bounds to
            // prevent the tree from selecting nodes outside of the drawn
            // contents on the tree (ie. RootVisible false, root node).
            if (selectedBounds != null && selectedBounds.contains(p.x, p.y)) {
               TreePath selectedPath = ivTree.getPathForRow( selectedRow );

               objectClicked = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
            }
         }
      } else if ( ivCurrentView == LIST_VIEW ) {
         int idx = ivIconPane.getCellIndexAt(p);

         objectClicked = ivIconPane.getNodeForIndex(idx);
         selectedBounds = ivIconPane.getCellBounds(idx);
      }

      if ( ( objectClicked != null ) && ( objectClicked instanceof UFTreeListViewObject) ) {
         StatusDefinition[] defs = ((UFTreeListViewObject)objectClicked).getStatusDefinitions();

         if ( ( defs != null ) && ( defs.length > 0 ) ) {
            // With 16 pixel icons each slot is 18 pixels, so three statuses occupy x from 18 to 72
            // past the cell start.
            int iconWidth = ((UFTreeListViewObject)objectClicked).getImage().getIconWidth() + 2;

            Rectangle statusBounds = new Rectangle(selectedBounds.getLocation().x + iconWidth,
                                                   selectedBounds.getLocation().y,
                                                   defs.length * iconWidth,
                                                   selectedBounds.getSize().height);
            if ( statusBounds.contains( p.x, p.y ) ) {
               // len is the offset past the first status slot, so the first slot gives negative
               // values and matches defs[0] under the less-than test below.
               int len = (p.x - statusBounds.getLocation().x) - iconWidth;

               for ( int i = 0; i < defs.length; i++ ) {
                  if ( len <  iconWidth*i ) {
                     statusOver = defs[i];
                     break;
                  }
               }
            }
         }
      }

      return statusOver;
   }

   //-----------------------------------------------------
   // TreeExpansionListener methods
   //-----------------------------------------------------
   public void
   treeCollapsed(TreeExpansionEvent evt) {
      synchronized (ivRootNode) {
         UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
         tlve.initItemCollapsed( evt.getPath().getLastPathComponent() );
         getEventTracker().broadcast( tlve );
      }
   }

   /**
    * Handler for expand events.
    * @param evt
    */
   public void
   treeExpanded(TreeExpansionEvent evt) {
      synchronized (ivRootNode) {
         UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
         tlve.initItemExpanded( evt.getPath().getLastPathComponent() );
         getEventTracker().broadcast( tlve );
      }
   }

   //-----------------------------------------------------
   // TreeSelectionListener methods
   //-----------------------------------------------------
   public void
   valueChanged(TreeSelectionEvent evt) {
      synchronized (ivRootNode) {
         /*
          * setup a 1/2 second timer for key selection
          */
         if ( (ivCurrentView == TREE_VIEW && ivTree.isSelectionFromKeyboard()) ||
              ((ivCurrentView != TREE_VIEW) && ivIconPane.ivKeySelect) ) {
            if ( (ivDelayKeySelectTimer != null) && ivDelayKeySelectTimer.isRunning() ) {
               ivDelayKeySelectTimer.stop();
            }

            // Each key makes a new timer; the old one is stopped so only the newest event fires.
            ivDelayKeySelectListener = new DelayedKeySelectListener(evt);
            ivDelayKeySelectTimer = new Timer(500, ivDelayKeySelectListener);
            ivDelayKeySelectTimer.setRepeats(false);
            ivDelayKeySelectTimer.start();
         } else { // for mouse selection, this runs routinely
            processValueChanged(evt);
         }
      }
   }

   /**
    * Sends a select or deselect event for every changed path and a no-selection event when nothing
    * remains selected. Nothing is sent while notification is disabled.
    */
   public void
   processValueChanged(TreeSelectionEvent evt) {
      // Only notify listeners while select notification is enabled.
      if ( ivNotifySelectListeners ) {
         TreePath[] affPath = evt.getPaths();

         for (int i=0; i<affPath.length; i++) {
            if ( evt.isAddedPath( affPath[i] ) ) {
               UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
               tlve.initSelectItem( affPath[i].getLastPathComponent() );
               getEventTracker().broadcast( tlve );
            } else {
               // must provide notification of objects deselect too
               UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
               tlve.initDeselectItem( affPath[i].getLastPathComponent() );
               getEventTracker().broadcast( tlve );
            }
         }

         // provide notification of no selection here
         if ( evt.getNewLeadSelectionPath() == null ) {
            UFTreeListViewEvent tlve = new UFTreeListViewEvent( this );
            tlve.initNoSelectionItem( null );
            getEventTracker().broadcast( tlve );
         }
      }
   }

   /*
    * 1/2 second timer resetting method for
    * key selection derivative support
    */
   public void
   resetTimer() {
      ivDelayKeySelectTimer = null;
      ivDelayKeySelectListener = null;
   }

   //-----------------------------------------------------
   // TreeModelListener methods
   //-----------------------------------------------------
   public void
   treeNodesChanged( TreeModelEvent e ) {
      if (ivCurrentView != TREE_VIEW) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
         // Only events listing child indices are handled; a change reported on the root alone
         // carries null indices and would throw here.
         int[] locs = e.getChildIndices();

         for (int i = 0; i < locs.length; i++) {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getChildAt( locs[i] );
            ivIconPane.repaint( ivIconPane.getCellBounds( ivIconPane.getIndexForNode( childNode ) ) );
         }
      }
   }

   /**
    * The icon views hold a copy of the count, index map and widest caption, so every insert,
    * removal or structure change must refresh all three.
    */
   public void
   treeNodesInserted(TreeModelEvent e) {
      if (ivCurrentView != TREE_VIEW) {
         ivIconPane.updateNodeCount(getNodeCount());
         ivIconPane.updateNodeRowMap(getNodePathRowMap());
         ivIconPane.updateMaxTextLength(getMaxTextLength());
      }
   }

   public void
   treeNodesRemoved(TreeModelEvent e) {
      if (ivCurrentView != TREE_VIEW) {
         ivIconPane.updateNodeCount(getNodeCount());
         ivIconPane.updateNodeRowMap(getNodePathRowMap());
         ivIconPane.updateMaxTextLength(getMaxTextLength());
      }
   }

   public void
   treeStructureChanged(TreeModelEvent e) {
      if (ivCurrentView != TREE_VIEW) {
         ivIconPane.updateNodeCount(getNodeCount());
         ivIconPane.updateNodeRowMap(getNodePathRowMap());
         ivIconPane.updateMaxTextLength(getMaxTextLength());
      }
   }

   // Supports icon views that do not have
   // rows but rather respond to indexes on cell changes
   public int
   getNodeCount() {
      int idx = 0;

      boolean skip = false;
      FontMetrics fm = getFontMetrics(getFont());
      DefaultMutableTreeNode childNode = null;
      ivMaxTextLength = 0;

      // We need to loop through each item one by one
      // How similar to the tree view to be.
      Enumeration e = ((DefaultMutableTreeNode)ivTreeModel.getRoot())
         .preorderEnumeration();
      while (e.hasMoreElements()) {
         // The first is the root item and it should not be
         // apart of the icon view. An icon view has no root
         // node but rather all children will be listed at the
         // root node level
         if (!skip) {
            e.nextElement();
            skip = true;
            continue;
         }

         childNode = (DefaultMutableTreeNode)e.nextElement();

         if (childNode instanceof UFTreeListViewObject) {
            int textLength = fm.stringWidth(((UFTreeListViewObject)childNode).getCaption());

            if ( textLength > ivMaxTextLength ) {
               ivMaxTextLength = textLength;
            }
         }

         idx++;
      }

      return idx;
   }

   /**
    * Maps each path below the root to its preorder cell index, in the same order getNodeCount
    * counts.
    */
   public Hashtable
   getNodePathRowMap() {
      int idx = 0;
      Hashtable paths = new Hashtable();

      boolean skip = false;
      getFontMetrics(getFont());
      DefaultMutableTreeNode childNode = null;

      // We need to loop through each item one by one
      // How similar to the tree view to be.
      Enumeration e = ((DefaultMutableTreeNode)ivTreeModel.getRoot())
         .preorderEnumeration();

      while (e.hasMoreElements()) {
         // The first is the root item and it should not be
         // apart of the icon view. An icon view has no root
         // node but rather all children will be listed at the
         // root node level
         if (!skip) {
            e.nextElement();
            skip = true;
            continue;
         }

         childNode = (DefaultMutableTreeNode)e.nextElement();
         paths.put(new TreePath(childNode.getPath()), new Integer(idx));

         idx++;
      }

      return paths;
   }

   /**
    * The reverse of getNodePathRowMap: cell index to path, used to turn rows into paths.
    */
   public Hashtable
   getNodeRowPathMap() {
      int idx = 0;
      Hashtable paths = new Hashtable();

      boolean skip = false;
      getFontMetrics(getFont());
      DefaultMutableTreeNode childNode = null;

      // We need to loop through each item one by one
      // How similar to the tree view to be.
      Enumeration e = ((DefaultMutableTreeNode)ivTreeModel.getRoot())
         .preorderEnumeration();

      while (e.hasMoreElements()) {
         // The first is the root item and it should not be
         // apart of the icon view. An icon view has no root
         // node but rather all children will be listed at the
         // root node level
         if (!skip) {
            e.nextElement();
            skip = true;
            continue;
         }

         childNode = (DefaultMutableTreeNode)e.nextElement();
         paths.put(new Integer(idx), new TreePath(childNode.getPath()));

         idx++;
      }

      return paths;
   }

   public int
   getMaxTextLength() {
      return ivMaxTextLength;
   }

   //-----------------------------------------------------
   // modification methods
   //-----------------------------------------------------
   /**
    * Add a node at the end of the parent's child list.
    * @param parent The node to add the newNode to
    * @param node The node to add
    */
   public void
   addEndNode( DefaultMutableTreeNode parent,
               DefaultMutableTreeNode node ) {
      // A sort weight of Integer.MAX_VALUE keeps the node after all nodes of lower weight when
      // sorting ascending.
      if ( node instanceof UFTreeListViewObject ) {
         ((UFTreeListViewObject)node).setSortWeight(Integer.MAX_VALUE);
      }
      addNode( parent, node, 0);
   }

   /**
    * Add a node to an existing node.
    * @param parent The node to add the newNode to
    * @param node The node to add
    */
   public void
   addNode( DefaultMutableTreeNode parent,
            DefaultMutableTreeNode node ) {
      addNode( parent, node, 0);
   }

   /**
    * skip is the number of leading children the sorted insert will not look at, so those children
    * stay in front.
    */
   public void
   addNode( DefaultMutableTreeNode parent,
            DefaultMutableTreeNode node,
            int skip ) {
      if ( SwingUtilities.isEventDispatchThread() ) {
         doAddNode( parent, node, skip ); 
      } else {
         ArrayList parms = new ArrayList();
         parms.add( this );
         parms.add( parent );
         parms.add( node );
         parms.add( new Integer( skip ) );

         invokeAndWait( OP_ADD_NODE, parms );
      }
   }

   /**
    * Adds a node, keeping order when sorting is on. The tree is only marked as updating; views
    * learn of the change at the next refresh.
    */
   private void
   doAddNode( DefaultMutableTreeNode parent,
              DefaultMutableTreeNode node,
              int skip ) {
      if ( (parent != null) && (node != null) ) {
         synchronized (ivRootNode) {
            ivTree.setUpdating(true);

            // We might need to do a bin sort on the node for an
            // ordered list
            if ( ivSortNodes != NO_SORT ) {
               // Binary search for the first child the new node goes before. bestgt ends as that
               // index, or len when the node belongs at the end.
               int len = parent.getChildCount();
               int bottom = skip;
               int top = len - 1;
               int mid = 0;
               int cmp = 0;
               int bestgt = len;

               while ( top >= bottom ) {
                  mid = (top + bottom) / 2;
                  // Sorting assumes every compared child and the new node are
                  // UFTreeListViewObject; any other node type fails the cast.
                  UFTreeListViewObject currNode = (UFTreeListViewObject)parent.getChildAt(mid);
                  UFTreeListViewObject ufNode = (UFTreeListViewObject)node;

                  // The weight difference can overflow when one weight is Integer.MAX_VALUE and
                  // the other negative, reversing the comparison.
                  cmp = currNode.getSortWeight() - ufNode.getSortWeight();

                  if ( cmp == 0 ){
                     cmp = currNode.compareCaption(ufNode);
                  }
                  // invert the comparison so that we sort descending
                  else if ( ivSortNodes == SORT_DESCENDING  ){
                     cmp = 0 - cmp;
                  }

                  if ( ( ( ivSortNodes == SORT_ASCENDING ) && ( cmp < 0 ) ) ||
                       ( ( ivSortNodes == SORT_DESCENDING ) && ( cmp >= 0 ) ) ||
                       ( ( ivSortNodes == SORT_SPECIAL ) && compareNodes( node, currNode ) ) ) {
                     bottom = mid + 1;
                  } else {
                     bestgt = mid;
                     top = mid - 1;
                  }
               }

               // Update the location to place node
               if ( bestgt >= len ) {
                  parent.add( node );
               } else {
                  parent.insert( node, bestgt );
               }
            } else {
               parent.add( node );
            }

            // setup the adding update optimization
            if ( !ivNeedsFullRefresh ) {
               if ( ( parent != ivBaseAddedTo ) &&
                    ( ivBaseAddedTo != null ) ) {
                  // full refresh required next
                  ivNeedsFullRefresh = true;
                  // reset to null
                  ivBaseAddedTo = null;
                  ivNodesAdded.removeAllElements();
               } else {
                  // setup what we need to do
                  ivBaseAddedTo = parent;

                  // The contains check keeps the index list free of duplicates when the same node
                  // is added twice.
                  if (!ivNodesAdded.contains(node)) {
                     ivNodesAdded.addElement(node);
                  }
               }
            }
         }
      }
   }

   public void
   nodeChanged(DefaultMutableTreeNode node) {
      if ( SwingUtilities.isEventDispatchThread() ) {
         doNodeChanged( node ); 
      } else {
         ArrayList parms = new ArrayList();
         parms.add( this );
         parms.add( node );

         invokeAndWait( OP_NODE_CHANGED, parms );
      }
   }

   private void
   doNodeChanged( DefaultMutableTreeNode node ) {
      ivTreeModel.nodeChanged( node );
   }

   /**
    * Insert a node among siblings at the position of an existing node.
    * @param parent The parent node to add the newNode to
    * @param childnode The node whose position is used for the insert
    * @param newnode The node to insert
    */
   public void
   insertNodeAfter( DefaultMutableTreeNode parent,
                    DefaultMutableTreeNode childnode,
                    DefaultMutableTreeNode newnode ) {
      if ( SwingUtilities.isEventDispatchThread() ) {
         doInsertNodeAfter( parent, childnode, newnode ); 
      } else {
         ArrayList parms = new ArrayList();
         parms.add( this );
         parms.add( parent );
         parms.add( childnode );
         parms.add( newnode );

         invokeAndWait( OP_INSERT_NODE_AFTER, parms );
      }
   }

   private void
   doInsertNodeAfter( DefaultMutableTreeNode parent,
                      DefaultMutableTreeNode childnode,
                      DefaultMutableTreeNode newnode ) {
      // Inserts at the index of childnode, so despite the method name the new node goes before it.
      // A childnode that is not a child gives index -1 and insert throws.
      if ( (parent != null) && (childnode != null) && (newnode != null) ) {
         parent.insert( newnode, parent.getIndex( childnode ) );

         ivTree.setUpdating(true);

         // setup the adding update optimization
         if ( !ivNeedsFullRefresh ) {
            if ( ( parent != ivBaseAddedTo ) &&
                 ( ivBaseAddedTo != null ) ) {
               // full refresh required next
               ivNeedsFullRefresh = true;
               // reset to null
               ivBaseAddedTo = null;
               ivNodesAdded.removeAllElements();
            } else {
               // setup what we need to do
               ivBaseAddedTo = parent;

               if (!ivNodesAdded.contains(newnode)) {
                  ivNodesAdded.addElement(newnode);
               }
            }
         }
      }
   }

   /**
    * Sort test for SORT_SPECIAL: true means nodeToAdd belongs after nodeAt. Subclasses override
    * this.
    */
   public boolean
   compareNodes( DefaultMutableTreeNode nodeToAdd, DefaultMutableTreeNode nodeAt ) {
      return true;
   }

   /**
    * Equality used when matching saved paths to live nodes; subclasses can match by identity or by
    * content.
    */
   public boolean
   nodesEqual( DefaultMutableTreeNode treenode1, DefaultMutableTreeNode treenode2 ) {
      return treenode1.equals( treenode2 );
   }

   public void
   removeNode( DefaultMutableTreeNode parent,
               DefaultMutableTreeNode node ) {
      removeNode( parent, node, true );
   }

   // Note that the boolean is no longer used and an update will always take place.
   public void
   removeNode( DefaultMutableTreeNode parent,
               DefaultMutableTreeNode node,
               boolean immediateUpdate ) {
      if ( (parent != null) && (node != null) ) {
         DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[1];
         nodes[0] = node;

         removeNodes( parent, nodes );
      }
   }

   public void
   removeNodes( DefaultMutableTreeNode parent,
                DefaultMutableTreeNode[] nodes ) {
      if ( SwingUtilities.isEventDispatchThread() ) {
         doRemoveNodes( parent, nodes ); 
      } else {
         ArrayList parms = new ArrayList();
         parms.add( this );
         parms.add( parent );
         parms.add( nodes );

         invokeAndWait( OP_REMOVE_NODES, parms );
      }
   }

   /**
    * Removes the listed children of parent and sends one nodesWereRemoved event. Nodes not under
    * parent are skipped.
    */
   private void
   doRemoveNodes( DefaultMutableTreeNode parent,
                  DefaultMutableTreeNode[] nodes ) {
      if ( (parent != null) && ( nodes != null ) ) {
         synchronized (ivRootNode) {
            ivTree.setUpdating(true);

            IntValueSet childIndexSet = new IntValueSet();
            List removedChildrenList = new ArrayList();

            for ( int i = 0; i < nodes.length; i++ ) {
               // setup the update optimization
               if ( ivNodesAdded.contains( nodes[i] ) ) {
                  ivNodesAdded.removeElement( nodes[i] );
               }

               int childIndex = parent.getIndex(nodes[i]);

               if ( childIndex >= 0 ) {
                  childIndexSet.InsertValue(childIndex);
                  removedChildrenList.add(nodes[i]);
               }
            }

            // IntValueSet is expected to return indices in ascending order, as nodesWereRemoved
            // needs.
            int[] childIndices = childIndexSet.GetValues();

            if ( childIndices.length > 0 ) {
               DefaultMutableTreeNode[] removedChildren = new DefaultMutableTreeNode[childIndices.length];

               // Removing from the highest index down keeps the lower indices valid. The node list
               // pairs with the index list only when the nodes were given in child order.
               for ( int i = (childIndices.length - 1); i >= 0; i-- ) {
                  removedChildren[i] = (DefaultMutableTreeNode)removedChildrenList.get(i);
                  parent.remove(childIndices[i]);
               }

               ivTreeModel.nodesWereRemoved( parent, childIndices, removedChildren );
            }
         }
      }
   }

   public void
   removeAllNodes( DefaultMutableTreeNode parent ) {
      if ( SwingUtilities.isEventDispatchThread() ) {
         doRemoveAllNodes( parent ); 
      } else {
         ArrayList parms = new ArrayList();
         parms.add( this );
         parms.add( parent );

         invokeAndWait( OP_REMOVE_ALL_NODES, parms );
      }
   }

   private void
   doRemoveAllNodes( DefaultMutableTreeNode parent ) {
      synchronized (ivRootNode) {
         if ( parent != null ) {
            ivTree.setUpdating(true);

            internalRemoveAllNodes(parent);

            // clear the adding update optimization
            ivBaseAddedTo = null;
            ivNodesAdded.removeAllElements();
            ivTreeModel.nodeStructureChanged(parent);
         }
      }
   }

   /**
    * Empties the subtree below each child before detaching it from parent.
    */
   private void
   internalRemoveAllNodes(DefaultMutableTreeNode parent) {
      if (parent != null) {
         for (int i = 0; i < parent.getChildCount(); i++) {
            internalRemoveAllNodes( (DefaultMutableTreeNode)parent.getChildAt(i) );
         }

         parent.removeAllChildren();
      }
   }

   /**
    * Runs one model operation on the event thread. The first parameter is the target view; the
    * rest depend on the operation code.
    */
   private class RunTask implements Runnable {
      int operation = -1;
      ArrayList parms = null;
      Object returnObj = null;

      public RunTask( int o, ArrayList p ) {
         operation = o;
         parms = p;
      }

      public void run() {
         switch ( operation ) {
         case UFTreeListView.OP_ADD_NODE:
            ((UFTreeListView)parms.get(0)).doAddNode( (DefaultMutableTreeNode)parms.get(1),
                                                      (DefaultMutableTreeNode)parms.get(2),
                                                      (Integer)parms.get(3) ); 
            break;
         case UFTreeListView.OP_INSERT_NODE_AFTER:
            ((UFTreeListView)parms.get(0)).doInsertNodeAfter( (DefaultMutableTreeNode)parms.get(1),
                                                              (DefaultMutableTreeNode)parms.get(2),
                                                              (DefaultMutableTreeNode)parms.get(3) ); 
            break;
         case UFTreeListView.OP_NODE_CHANGED:
            ((UFTreeListView)parms.get(0)).doNodeChanged( (DefaultMutableTreeNode)parms.get(1) );
            break;
         case UFTreeListView.OP_OVER_NODE:
            returnObj = ((UFTreeListView)parms.get(0)).doOverNode( (Point)parms.get(1),
                                                                   ((Boolean)parms.get(2)).booleanValue() );
            parms.add( returnObj );
            break;
         case UFTreeListView.OP_OVER_STATUS:
            returnObj = ((UFTreeListView)parms.get(0)).doOverStatusObject( (Point)parms.get(1),
                                                                           ((Boolean)parms.get(2)).booleanValue() );
            parms.add( returnObj );
            break;
         case UFTreeListView.OP_REMOVE_ALL_NODES:
            ((UFTreeListView)parms.get(0)).doRemoveAllNodes( (DefaultMutableTreeNode)parms.get(1) );
            break;
         case UFTreeListView.OP_REMOVE_NODES:
            ((UFTreeListView)parms.get(0)).doRemoveNodes( (DefaultMutableTreeNode)parms.get(1),
                                                          (DefaultMutableTreeNode[])parms.get(2) ); 
            break;
         }
      }
   }

   /**
    * Blocks until the task has run. An interruption or an exception inside the task is swallowed,
    * so the caller can't tell the work was not done.
    */
   private void
   invokeAndWait( int op, ArrayList parms ) {
      try {
         SwingUtilities.invokeAndWait( new RunTask(op, parms) );
      } catch (InterruptedException ix) {
      } catch (InvocationTargetException itx) {
      }
   }

   //-----------------------------------------------------
   // selection functions
   //-----------------------------------------------------
   public void
   selectNode(DefaultMutableTreeNode node) {
      DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[1];
      nodes[0] = node;

      selectNodes(nodes);
   }

   /**
    * Selection always goes through the tree's model, which the icon view shares.
    */
   public void
   selectNodes(DefaultMutableTreeNode[] nodes) {
      getRoot();

      TreePath[] paths = new TreePath[nodes.length];

      for (int i = 0; i < nodes.length; i++) {
         paths[i] = new TreePath(nodes[i].getPath());
      }

      ivTree.setSelectionPaths( paths );
   }

   /**
    * In the icon views, rows are preorder cell indices rather than visible tree rows; selected
    * paths missing from the map are left out.
    */
   public int[]
   getSelectionRows() {
      int[] selRows;

      if (ivCurrentView == TREE_VIEW) {
         selRows = ivTree.getSelectionRows();
      }
      else {
         // if icon panel
         // Must convert from TreePaths to rows
         TreePath[] selPaths = ivTree.getSelectionPaths();
         Hashtable pathrowmap = getNodePathRowMap();
         ArrayList rowList = new ArrayList();

         Integer ivalue = null;
         int i;
         if (selPaths != null) {
            for (i = 0; i < selPaths.length; i++) {
               ivalue = (Integer)pathrowmap.get( selPaths[i] );
               if (ivalue != null)
                  rowList.add( ivalue );
            }
         }

         selRows = new int[rowList.size()];
         for (i = 0; i < rowList.size(); i++) {
            selRows[i] = (Integer)rowList.get( i );
         }
      }

      return selRows;
   }

   public void
   setSelectionRow(int row) {
      int[] rows = new int[1];
      rows[0] = row;
      setSelectionRows( rows );
   }

   public void
   setSelectionRows(int[] rows) {
      if (ivCurrentView == TREE_VIEW) {
         ivTree.setSelectionRows( rows );
      }
      else {
         // if icon panel
         // Must convert from rows to TreePaths
         Hashtable rowpathmap = getNodeRowPathMap();
         TreePath path = null;
         ArrayList pathList = new ArrayList();

         int i;
         for (i = 0; i < rows.length; i++) {
            path = (TreePath)rowpathmap.get( new Integer( rows[i] ) );
            if (path != null)
               pathList.add( path );
         }

         TreePath[] paths = new TreePath[pathList.size()];
         for (i = 0; i < pathList.size(); i++) {
            paths[i] = (TreePath) pathList.get( i );
         }

         ivTree.setSelectionPaths( paths );
      }
   }

   //-----------------------------------------------------------------------
   // clear the selection
   //-----------------------------------------------------------------------
   public void
   clearSelection() {
      if ( ivTree != null) { // NPE prevention
         ivTree.clearSelection();
      }
   }

   //-------------------------------------------------------------------------
   // return whether the selection is empty
   //-------------------------------------------------------------------------
   public boolean
   isSelectionEmpty() {
      boolean brc = false;
      brc = ivTree.isSelectionEmpty();
      return brc;
   }

   //----------------
   // clear selection
   //----------------
   public void
   clearSelections() {
      ivTree.clearSelection();
   }

   //-----------------------------------------------------------------------
   // returns whether the specified node is selected
   //-----------------------------------------------------------------------
   public boolean
   isNodeSelected(DefaultMutableTreeNode node) {
      return ivTree.isPathSelected( new TreePath (node.getPath() ) );
   }

   //-----------------------------------------------------------------------
   // sets whether select notification will be sent or not
   //
   //      Note: This will notify when no selection too.
   //
   //-----------------------------------------------------------------------
   public void
   enableSelectNotification( boolean notify ) {
      ivNotifySelectListeners = notify;
   }

   //-----------------------------------------------------------------------
   // sets whether alphabetic select will be allowed or not
   //-----------------------------------------------------------------------
   public void
   enableAlphabeticSelection( boolean select ) {
      ivAlphaSelect = select;
   }

   //-----------------------------------------------------------------------
   // set the row height for a tree icon
   //-----------------------------------------------------------------------
   public void
   setRowHeight( int height ) {
      ivTree.setRowHeight( height );
   }

   //-----------------------------------------------------------------------
   // get the row height for a tree icon
   //-----------------------------------------------------------------------
   public int
   getRowHeight() {
      return ivTree.getRowHeight();
   }

   //-----------------------------------------------------------------------
   // Sets a new model for the tree with treeModel.
   //-----------------------------------------------------------------------
   public void
   setModel( DefaultTreeModel treeModel ) {
      if ( ivTreeModel != null ) {
         ivTreeModel.removeTreeModelListener(this);
      }
      ivTreeModel =  treeModel ;
      if ( ivTreeModel != null ) {
         ivTreeModel.addTreeModelListener(this);
         if ( ivTreeModel.getRoot() instanceof DefaultMutableTreeNode ) {
            ivRootNode = (DefaultMutableTreeNode)ivTreeModel.getRoot();
         }
      }
      if ( null != ivTree ) {
         ivTree.setModel( ivTreeModel );
      }
   }

   //-----------------------------------------------------------------------
   // tells the tree if it should handle large amounts of data or not
   //-----------------------------------------------------------------------
   public void
   setLargeModel( boolean setAsLarge ) {
      ivTree.setLargeModel( setAsLarge );

      FontMetrics fm = getFontMetrics( getFont() );
      ivTree.setRowHeight( fm.getHeight()+DEFAULT_ROW_MARGIN );
   }

   //-----------------------------------------------------------------------
   // tells the tree what specific renderer to use
   //-----------------------------------------------------------------------
   public void
   setTreeCellRenderer( TreeCellRenderer tcr ) {
      treeRenderer = tcr;
      if ( ivTree != null ) {
         ivTree.setCellRenderer( tcr );
         ivTree.setRowHeight( -1 );
      }
   }

   public void
   setIconCellRenderer( IconViewCellRenderer icr ) {
      iconRenderer = icr;

      if ( ivIconPane != null ) {
         ivIconPane.setCellRenderer( icr );
      }
   }

   //-----------------------------------------------------------------------
   // returns whether this will paint or not
   //-----------------------------------------------------------------------
   public boolean
   isRefreshEnabled() {
      return ivAllowRefresh;
   }

   //-----------------------------------------------------------------------
   // sets whether this will paint or not
   //-----------------------------------------------------------------------
   public void
   enableRefresh( boolean refresh ) {
      ivAllowRefresh = refresh;
   }

   //-----------------------------------------------------------------------
   // returns a list of the selected paths that are below thism specifically
   // the node these belongs to.
   //-----------------------------------------------------------------------
   public Vect
   getSelectionInfo() {
      Vect selpaths = new Vect();
      TreePath[] paths = ivTree.getSelectionPaths();

      if ( paths != null ) {
         for ( int i = 0; i < paths.length; i++ ) {
            selpaths.addElement( paths[i].getPath() );
         }
      }

      return selpaths;
   }

   public ArrayList
   getSelectionInfoList() {
      ArrayList selpaths = new ArrayList();
      TreePath[] paths = ivTree.getSelectionPaths();

      if ( paths != null ) {
         for ( int i = 0; i < paths.length; i++ ) {
            selpaths.add( paths[i].getPath() );
         }
      }

      return selpaths;
   }

   //-----------------------------------------------------------------------------
   // this re-creates the selected paths from these below thism specifically the
   // node these belongs to.
   //-----------------------------------------------------------------------------
   public void
   restoreSelectionInfo( Vect selpaths ) {
      ArrayList selpathsArrayList = new ArrayList();

      for ( int i = 0; i < selpaths.size(); i++ ) {
         selpathsArrayList.add( selpaths.elementAt(i) );
      }

      restoreSelectionInfo( selpathsArrayList );
   }

   /**
    * Re-selects saved paths after the tree was rebuilt. Saved nodes are matched to live ones
    * through nodesEqual; matches no longer under the root are skipped. Selection events are muted
    * while doing so.
    */
   public void
   restoreSelectionInfo( ArrayList selpaths ) {
      if ( ( selpaths != null ) &&
           !selpaths.isEmpty()) {
         ArrayList good = new ArrayList();
         TreePath path = null;

         for ( int j = 0; j < selpaths.size(); j++ ) {
            // findRealPath returns null only for an empty path, which would fail on the next line.
            path = findRealPath( new TreePath( (Object[])selpaths.get(j) ));

            Object[] objs = ((DefaultMutableTreeNode)path.getLastPathComponent()).getPath();

            DefaultMutableTreeNode parent = ivRootNode;
            boolean valid = true;

            for ( int i = 1; valid && ( i < objs.length ) ; i++ ) {
               if ( parent.isNodeChild( (TreeNode)objs[i] ) ) {
                  parent = (DefaultMutableTreeNode)objs[i];
               } else {
                  valid = false;
               }
            }

            if ( valid ) {
               good.add(objs[objs.length - 1]);
            }
         }

         if ( !good.isEmpty() ){
            DefaultMutableTreeNode[] select = new DefaultMutableTreeNode[good.size()];

            for (int i = 0; i < good.size(); i++) {
               select[i] = (DefaultMutableTreeNode)good.get(i);
            }

            // turn off select notification while restoring the selection
            enableSelectNotification( false );
            selectNodes( select );
            // Only the first restored node is scrolled into view.
            scrollNodeToVisible( select[0] );
            enableSelectNotification( true );
         }
      }
   }

   //-----------------------------------------------------------------------
   // returns a list of the expanded paths that are below thism specifically
   // the node these belongs to.
   //-----------------------------------------------------------------------
   public Vect
   getExpansionInfo() {
      Vect expaths = new Vect();
      Enumeration e = ivTree.getExpandedDescendants( new TreePath( ivRootNode ) );

      if ( e != null ) {
         while ( e.hasMoreElements() ) {
            TreePath path = (TreePath)e.nextElement();

            expaths.addElement( path.getPath() );
         }
      }

      return expaths;
   }

   public ArrayList
   getExpansionInfoList() {
      ArrayList expaths = new ArrayList();

      Enumeration e = ivTree.getExpandedDescendants( new TreePath( ivRootNode ) );

      if ( e != null ) {
         while ( e.hasMoreElements() ) {
            TreePath path = (TreePath)e.nextElement();

            expaths.add( path.getPath() );
         }
      }

      return expaths;
   }

   /**
    * Replaces each element of a saved path by the live child that nodesEqual matches, walking from
    * the root. An element with no match stays as the saved object, so later checks see it is not a
    * child. The saved array is changed in place.
    */
   private TreePath
   findRealPath( TreePath path ) {
      TreePath realPath = null;

      Object[] objs = path.getPath();
      DefaultMutableTreeNode childNode = null;
      int childIndex = -1;
      int childCount = -1;

      int len = objs.length;

      for ( int index = 0; index < len; index++ ) {
         DefaultMutableTreeNode parentNode = ivRootNode;

         if ( index > 0 ) {
            parentNode = (DefaultMutableTreeNode)objs[index - 1];
         }

         childNode = (DefaultMutableTreeNode)objs[index];
         childIndex = -1;
         childCount = parentNode.getChildCount();

         DefaultMutableTreeNode tmpNode = null;
         boolean done = false;

         for ( int i = 0; i < childCount && !done; i++ ) {
            tmpNode = (DefaultMutableTreeNode)parentNode.getChildAt( i);

            if ( nodesEqual( tmpNode, childNode ) ) {
               childNode = tmpNode;
               done = true;
            }
         }

         // put the node in the object array
         objs[index] = childNode;
      }

      if ( childNode != null ) {
         realPath = new TreePath( childNode.getPath() );
      }

      return realPath;
   }

   //-----------------------------------------------------------------------------
   // this re-expands the paths from these below thism specifically the
   // node these belongs to.
   //-----------------------------------------------------------------------------
   public void
   restoreExpansionInfo( Vect expaths ) {
      ArrayList expathsArrayList = new ArrayList();

      for ( int i = 0; i < expaths.size(); i++ ) {
         expathsArrayList.add( expaths.elementAt(i) );
      }

      restoreExpansionInfo( expathsArrayList );
   }

   /**
    * Re-expands saved paths after a rebuild, stopping at the first element no longer linked to its
    * parent.
    */
   public void
   restoreExpansionInfo( ArrayList expaths ) {
      if ( ( expaths != null ) &&
           !expaths.isEmpty()) {
         Object[] objs = null;
         TreePath path = null;

         for ( int j = 0; j < expaths.size(); j++ ) {
            objs = (Object[])expaths.get(j);
            path = findRealPath( new TreePath( objs ));

            if ( path != null ) {
               objs = ((DefaultMutableTreeNode)path.getLastPathComponent()).getPath();

               DefaultMutableTreeNode parent = ivRootNode;

               for ( int i = 1; i < objs.length; i++ ) {
                  if ( parent.isNodeChild( (TreeNode)objs[i] ) ) {
                     parent = (DefaultMutableTreeNode)objs[i];
                     ivTree.expandPath( new TreePath( parent.getPath() ) );
                  } else {
                     i = objs.length;
                  }
               }
            }
         }
      }
   }

   //-----------------------------------------------------------------------
   // sets all nodes modified
   //-----------------------------------------------------------------------
   public void
   setNodesModified() {
   }

   /**
    * Saves expansion and selection before a batch of changes so refresh can restore them; refresh
    * only takes its own copy when none was saved.
    */
   public void
   saveExpansionSelectionInfo() {
      expaths = getExpansionInfoList();
      selpaths = getSelectionInfoList();
   }

   //-----------------------------------------------------------------------
   // applies pending model changes to the view
   //-----------------------------------------------------------------------
   public void
   refresh() {
      if ( isRefreshEnabled() &&
           ivTree.isUpdating() ) {
         if (ivNeedsFullRefresh) {
            synchronized (ivRootNode) {
               if ( expaths == null ) {
                  expaths = getExpansionInfoList();
               }

               if ( selpaths == null ) {
                  selpaths = getSelectionInfoList();
               }

               // nodeStructureChanged collapses everything below the root, so expansion and
               // selection are captured before and restored after.
               ivTreeModel.nodeStructureChanged(ivRootNode);
               ivNeedsFullRefresh = false;

               if ( expaths != null ) {
                  restoreExpansionInfo( expaths );
                  expaths = null;
               }

               if ( selpaths != null ) {
                  restoreSelectionInfo( selpaths );
                  selpaths = null;
               }
            }
         } else {
            synchronized (ivRootNode) {
               if ( ivBaseAddedTo != null ) {
                  IntValueSet nodelist = new IntValueSet();

                  Enumeration e = ivNodesAdded.elements();
                  while ( e.hasMoreElements() ) {
                     DefaultMutableTreeNode newNode = (DefaultMutableTreeNode)e.nextElement();
                     // Indexes are read now, so nodes moved or removed since they were added are
                     // placed or dropped correctly.
                     int index = ivBaseAddedTo.getIndex(newNode);

                     if (index != -1) {
                        nodelist.InsertValue(index);
                     }
                  }

                  if (nodelist.Length() > 0) {
                     ivTreeModel.nodesWereInserted( ivBaseAddedTo, nodelist.GetValues() );
                  }

                  ivBaseAddedTo = null;
                  ivNodesAdded.removeAllElements();
               }
            }
         }

         if ( ivCurrentView == TREE_VIEW ) {
            // auto expand the root node
            if ( ivTree.isCollapsed( new TreePath( ivRootNode.getPath() ) ) ) {
               // The root is hidden, so it must stay expanded for its children to show.
               expandNode( ivRootNode );
            }
            // Clearing the updating flag lets mouse and key events reach the tree again.
            ivTree.setUpdating(false);
            ivTree.invalidate();
            ivTree.validate();
         } else {
            ivTree.setUpdating(false);
            ivIconPane.invalidate();
            ivIconPane.validate();
            ivIconPane.repaint();
         }
      }
   }

   //-----------------------------------------------------------------------
   // set the width of a icon cell
   //-----------------------------------------------------------------------
   public void
   setIconCellWidth( int width ) {
      ivIconCellWidth = width;
      if ( ivIconPane != null ) {
         ivIconPane.setCellWidth( width );
         if ( ivCurrentView != TREE_VIEW ) {
            // A cell width change in the icon views only shows after a refresh; the refresh is
            // skipped if nothing has marked the tree as updating.
            refresh();
         }
      }
   }

   public void
   setSmallIconCellWidth( int width ) {
      ivSmallIconCellWidth = width;
   }

   public void
   setLargeIconCellWidth( int width ) {
      ivLargeIconCellWidth = width;
   }

   //-----------------------------------------------------------------------
   // return the contained panel background
   //-----------------------------------------------------------------------
   public Color
   getPanelBackground() { 
      return ivPanelBackground; 
   }

   //-----------------------------------------------------------------------
   // return the contained panel foreground
   //-----------------------------------------------------------------------
   public Color
   getPanelForeground() { 
      return ivPanelForeground; 
   }

   //-----------------------------------------------------------------------
   // set the contained panels background color
   //-----------------------------------------------------------------------
   public void
   setPanelBackground(Color c) { 
      ivPanelBackground = c; 

     if (ivTree != null) {
        ivTree.setBackground( c );
     }

     if (ivIconPane != null) {
        ivIconPane.setBackground( c );
     }
   }

   //-----------------------------------------------------------------------
   // set the contained panels foreground color
   //-----------------------------------------------------------------------
   public void
   setPanelForeground(Color c) { 
      ivPanelForeground = c;

      if (ivTree != null) {
         ivTree.setForeground( c );
      }

      if (ivIconPane != null) {
         ivIconPane.setForeground( c );
      }
   }

   //-----------------------------------------------------------------------
   // Scrolls the item identified by row until it is displayed.
   //-----------------------------------------------------------------------
   public void
   scrollRowToVisible( int index ) {
      if ( ivCurrentView == TREE_VIEW ) {
         ivTree.scrollRowToVisible( index );
      }
   }

   public void
   scrollNodeToVisible( DefaultMutableTreeNode node ) {
      if ( ivCurrentView == TREE_VIEW ) {
         ivTree.scrollPathToVisible( new TreePath( node.getPath() ) );
      } else {
         ivIconPane.scrollCellToVisible( ivIconPane.getIndexForNode( node ) );
      }
   }

   //-----------------------------------------------------------------------
   // sets the tree as single select event
   //-----------------------------------------------------------------------
   public void
   setAsSingleSelect() {
      ivTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
   }

   //-----------------------------------------------------------------------
   // set up the manager as sorted by sortingFactor.
   // NOTES: Set to NO_SORT, SORT_ASCENDING, SORT_DESCENDING or
   //        SORT_SPECIAL.  SORT_SPECIAL uses the compareNodes test
   //        as its sorting test.
   //-----------------------------------------------------------------------
   public void
   setAsSorted( int sortingFactor ) {
      ivSortNodes = sortingFactor;
   }

   public int
   getSortedAs() {
      return ivSortNodes;
   }

   //-----------------------------------------------------------------------
   // returns the last selected DefaultMutableTreeNode
   //-----------------------------------------------------------------------
   public DefaultMutableTreeNode
   getLastSelectedNode() {
      DefaultMutableTreeNode node = null;

      if (ivCurrentView == TREE_VIEW) {
         // force a cast upon return of node
         node = (DefaultMutableTreeNode)ivTree.getLastSelectedPathComponent();
      } else {
         node = ivIconPane.getLastSelectedNode();
      }

      return node;
   }

   //-----------------------------------------------------------------------
   // returns all of the selected DefaultMutableTreeNodes
   //-----------------------------------------------------------------------
   public DefaultMutableTreeNode[]
   getSelectedNodes() {
      DefaultMutableTreeNode[] nodes = null;

      if (ivCurrentView == TREE_VIEW) {
         // The selection count and rows come from two separate reads, so the row array may be
         // shorter than the count if the selection changes between them.
         int selCnt = ivTree.getSelectionCount();

         if ( selCnt > 0 ) {
            nodes = new DefaultMutableTreeNode[selCnt];

            int[] selObjs = ivTree.getSelectionRows();

            if ( selObjs == null ) {// small boundary case. selection cleared after selCnt got set.
               return null;
            }

            for ( int i = 0; i < selCnt; i++ ) {
               // force a cast upon return
               nodes[i] = (DefaultMutableTreeNode)ivTree.getPathForRow(selObjs[i]).getLastPathComponent();
            }
         }
      } else {
         int selCnt = ivIconPane.getSelectionCount();

         if ( selCnt > 0 ) {
            nodes = new DefaultMutableTreeNode[selCnt];

            int[] selObjs = ivIconPane.getSelectionRows();

            if ( selObjs == null ) {// small boundary case. selection cleared after selCnt got set.
               return null;
            }

            for ( int i = 0; i < selCnt; i++ ) {
               nodes[i] = ivIconPane.getNodeForIndex(selObjs[i]);
            }
         }
      }

      return nodes;
   }

   public int
   getSelectionCount() {
      int count = 0;

      if (ivCurrentView == TREE_VIEW) {
         count = ivTree.getSelectionCount();
      } else {
         count = ivIconPane.getSelectionCount();
      }

      return count;
   }

   public void
   notifyDrop( DropTargetDropEvent e, Object data ) {
      // The drag info is shared by all views, so the dropped data is stored there before the event
      // copies it.
      TWGDragInfo.dragInfo.dataObject = data;

      notifyDrop( e );
   }

   public void
   notifyDrop( DropTargetDropEvent e ) {
      UFTreeListViewEvent tlve = new UFTreeListViewEvent(this) ;

      tlve.setPoint( e.getLocation() );

      // The event gets a copy, because the shared drag info is cleared as soon as the drop handler
      // returns.
      TWGDragInfo tmpDragInfo = new TWGDragInfo( TWGDragInfo.dragInfo.dragSource );

      tmpDragInfo.dragImage = TWGDragInfo.dragInfo.dragImage;
      tmpDragInfo.imageOffset = TWGDragInfo.dragInfo.imageOffset;
      tmpDragInfo.dragOrigin = TWGDragInfo.dragInfo.dragOrigin;
      tmpDragInfo.dropLocation = TWGDragInfo.dragInfo.dropLocation;
      tmpDragInfo.dataFormatID = TWGDragInfo.dragInfo.dataFormatID;
      tmpDragInfo.dataObject = TWGDragInfo.dragInfo.dataObject;

      tlve.initDropOccurred( tmpDragInfo );

      getEventTracker().broadcast( tlve );
   }

   public boolean
   contained( Point mousePoint ) {
      if ( isShowing() ) {
         Rectangle rect = getBounds();

         rect.setLocation(getLocationOnScreen());

         return rect.contains(mousePoint.x, mousePoint.y);
      }

      return false;
   }

   public Point
   getRelativePosition(Point mousePos) {
      Point componentPos = getLocationOnScreen();

      return new Point(mousePos.x - componentPos.x,
                       mousePos.y - componentPos.y);
   }

   //-----------------------------------------------------------------------
   // Programatically expands the tree
   //-----------------------------------------------------------------------
   public void
   expandNode( DefaultMutableTreeNode node ) {
      ivTree.expandPath( new TreePath ( node.getPath() ) );
   }

   /**
    * Fires the held keyboard selection event once the half second delay ends.
    */
   class DelayedKeySelectListener implements ActionListener {
      private TreeSelectionEvent ivTSEvt;

      public DelayedKeySelectListener(TreeSelectionEvent evt) {
         ivTSEvt = evt;
      }

      public void
      actionPerformed(ActionEvent e) {
         processValueChanged(ivTSEvt);
         resetTimer();
      }
   }

   //Tree Initialization
   private void
   initializeTree() {
      instantiateTree();
      ivTreeComponent.addMouseListener(this);
      ivTreeComponent.addMouseMotionListener(this);

      ivTreeComponent.addKeyListener(this);

      AbstractAction popupAction = new UFTreeListView.ShowTreePopupAction();
      ivTreeComponent.getInputMap().put( KeyStroke.getKeyStroke( "shift F10" ),
                                         "showTreePopupMenu" );
      ivTreeComponent.getActionMap().put( "showTreePopupMenu", popupAction );

      ivTree.addTreeExpansionListener(this);
      ivTree.addTreeSelectionListener(this);

      if ( ivFocusListener != null )
         ivTreeComponent.addFocusListener( ivFocusListener );
      setViewportView(ivTreeComponent);
      // The root row is expanded before it is hidden so its children are the visible top level.
      ivTree.expandRow(0);
      ivTree.setRootVisible(false);
      ivTree.setShowsRootHandles(true);
      ToolTipManager.sharedInstance().registerComponent( ivTree );
   }

   protected void
   instantiateTree() {
      ivTree = new TWGTree( ivTreeModel );
      ivTreeComponent = ivTree;

      // reset the renderer for color reasons
      if ( treeRenderer != null ) {
         setTreeCellRenderer( treeRenderer );
      }
   }

   /**
    * Walks nodes from start in preorder, forward or backward, until a caption matches. Matching is
    * by prefix, by substring or by whole caption, and ignores case unless set. With wrap on, the
    * walk goes round once and stops at start. start itself is checked first.
    * Non-UFTreeListViewObject nodes are skipped.
    */
   public DefaultMutableTreeNode
   searchForNodeLabel( DefaultMutableTreeNode start,
                       TWGFindParameters findParms ) {
      DefaultMutableTreeNode node = null;

      if ( findParms.getChoice(0) != null ) {
         String labelToTest = new String( findParms.getChoice(0) );
         if ( !findParms.isCaseSensitiveSearch() )
            labelToTest = labelToTest.toUpperCase();

         DefaultMutableTreeNode child = start;
         while ( node == null && child != null ) {
            if ( child instanceof UFTreeListViewObject ) {
               String caption = ((UFTreeListViewObject)child).getCaption();
               String currLabel = "";
               if ( caption != null )
                  currLabel = new String ( caption );
               if ( !findParms.isCaseSensitiveSearch() )
                  currLabel = currLabel.toUpperCase();

               if ( findParms.isMatchPrefix() ) {
                  if (currLabel.startsWith(labelToTest)){
                     node = child;
                  }
               } else if ( findParms.isPartialWordSearch() ) {
                  if ( currLabel.indexOf( labelToTest ) >= 0 )
                     node = child;
               } else { // match whole word
                  if (currLabel.compareTo( labelToTest ) == 0 )
                     node = child;
               }
            }
            if ( node == null ) {
               if ( findParms.isForwardSearch() )
                  child = child.getNextNode();
               else
                  child = child.getPreviousNode();

               if ( findParms.isWrapOn() ){
                  if ( child == null ) { // wrapping
                     if ( findParms.isForwardSearch() )
                        child = ((DefaultMutableTreeNode)start.getRoot()).getNextNode();
                     else
                        child = ((DefaultMutableTreeNode)start.getRoot()).getLastLeaf();
                  }
                  // If start is null the wrap never meets it, so a wrapping search with no match
                  // never ends.
                  if ( child == start ) {
                     child = null;
                  }
               }
            }
         }
      }

      return node;
   }

   /**
    * One find dialog is reused while it exists; it opens at its last position or 5 pixels inside
    * this view.
    */
   public void
   findLabeledObject( UFFrame frame, String dlgTitle, TWGFindParameters findPreferences ) {
      if ( ivFindDlg == null ) {
         ivFindDlg = new TWGFindObjectDialog( frame, dlgTitle, findPreferences, this );
         if (ivLastFindPos == null){
            Point pt = getLocationOnScreen();
            ivFindDlg.setLocation(pt.x+5,pt.y+5);
         } else {
            ivFindDlg.setLocation(ivLastFindPos.x,ivLastFindPos.y);
         }
      }
      ivFindDlg.setVisible(true);
      ivFindDlg.setFocusHack();
   }

   public void
   findCancelled(){
      ivFindDlg = null;
   }

   public void
   lastFindPosition( Point pt ){
      ivLastFindPos = pt;
   }

   public void
   findObject(TWGFindObjectEvent evt){
      DefaultMutableTreeNode node;
      TWGFindParameters findPreferences = evt.getFindParameters();

      DefaultMutableTreeNode startingNode = getLastSelectedNode();
      DefaultMutableTreeNode root = getRoot();

      if ( startingNode == null ) {
         startingNode = root.getNextNode();
      } else {
         if ( findPreferences.isForwardSearch() )
            startingNode = startingNode.getNextNode();
         else
            startingNode = startingNode.getPreviousNode();

         if ( findPreferences.isWrapOn() ){
            if(startingNode == null) { //start from the root in fwd search
               if ( findPreferences.isForwardSearch() )
                  startingNode = root.getNextNode();
               else
                  startingNode = root.getLastLeaf();
            }
         }
      }

      node = searchForNodeLabel( startingNode, findPreferences );

      if ( node != null ) {
         scrollNodeToVisible( node );
         selectNode( node );
      }
      else if ( ivFindDlg != null ) { //no match found
         TWGOptionPane.showMessageDialog(ivFindDlg,
                                         NLSUtilities.getNLSString(guilibsResourcesBundleName,
                                                                   guilibsResources,
                                                                   "TLVNoMatchFound"),
                                         ivFindDlg.getTitle(),
                                         JOptionPane.WARNING_MESSAGE);
      }
   }

   public void
   expandAll( DefaultMutableTreeNode node ) {
      if ( (node != null) && (node.getChildCount() > 0) ) {
         TreePath path = new TreePath(node.getPath());

         if ( ivTree.isCollapsed(path) ) {
            ivTree.expandPath(path);
         }

         DefaultMutableTreeNode child = null;

         try {
            child = (DefaultMutableTreeNode)node.getFirstChild();
         }
         catch (NoSuchElementException nsee){
            child = null;
         }

         while ( child != null ) { // expand the children
            expandAll( child );

            try {
               child = (DefaultMutableTreeNode)node.getChildAfter( child );
            }
            catch (IllegalArgumentException iae){
               child = null;
            }
         }
      }
   }

   public void
   expandAll() {
      int numRows = ivTree.getRowCount();

      // Expanding a row adds rows below it, so the count is re-read each time and every newly
      // shown row is expanded too.
      for (int i = 0; i < numRows; i++) {
         ivTree.expandRow(i);
         numRows = ivTree.getRowCount();
      }
   }

   public void
   collapseAll( DefaultMutableTreeNode node ) {
      if ( (node != null) && (node.getChildCount() > 0) ) {
         DefaultMutableTreeNode child = null;

         try {
            child = (DefaultMutableTreeNode)node.getFirstChild();
         }
         catch (NoSuchElementException fcx){
            child = null;
         }

         while ( child != null ) { // collapse the children
            collapseAll( child );

            try {
               child = (DefaultMutableTreeNode)node.getChildAfter( child );
            }
            catch (IllegalArgumentException iae){
               child = null;
            }
         }

         // The hidden root stays expanded; collapsing it would hide every node.
         if ( node != ivRootNode ) {
            TreePath path = new TreePath(node.getPath());

            if ( ivTree.isExpanded(path) ) {
               ivTree.collapsePath(path);
            }
         }
      }
   }

   public void
   collapseAll() {
      int numRows = ivTree.getRowCount();

      // Collapsing from the bottom up keeps the indices of rows not yet visited valid.
      for (int i = numRows-1; i >= 0; i--) {
         ivTree.collapseRow(i);
      }
   }

   public AccessibleContext
   getAccessibleContext() {
      if ( ivTreeComponent.getAccessibleContext() != null ) {
         return ivTreeComponent.getAccessibleContext();
      } else if ( ivIconPane.getAccessibleContext() != null ) {
         return ivIconPane.getAccessibleContext();
      }

      return super.getAccessibleContext();
   }

   /**
    * Guards pCleanUp so a second call does nothing.
    */
   private boolean cleanup = false;

   /**
    * Releases listeners, drag and drop wiring and references so this view can be reclaimed. It is
    * run at most once and the view cannot be used afterwards.
    */
   public void
   pCleanUp() {
      if ( !cleanup ) {
         cleanup = true;
         // clean up listeners on menu target partners
         setMenuTargetPartners( null );

         // clean up broadcast listeners
         ivTracker.dispose();

         // clean up model listener
         ivTreeModel.removeTreeModelListener(this);
         // clean up drag and drop listeners

         ivRecognizer.removeDragGestureListener(ivDragGestureRecognizer);
         ivDropTarget.removeDropTargetListener(ivDropTargetListener);

         ivDragGestureRecognizer = null;
         ivDragSourceListener = null;
         ivDropTargetListener = null;

         // clean up Tree listeners
         if (ivTree != null) {
            ivTreeComponent.removeMouseListener(this);
            ivTreeComponent.removeMouseMotionListener(this);

            if (ivCurrentView==TREE_VIEW) {
               ivTreeComponent.removeKeyListener(this);
            }

            ivTree.removeTreeExpansionListener(this);
            ivTree.removeTreeSelectionListener(this);

            ivTree.setCellRenderer(null);

            treeRenderer = null;
         }

         // clean up Icon listeners
         if ( ivIconPane != null ) {
            ivIconPane.removeMouseListener( this );
            ivIconPane.removeMouseMotionListener( this );
            ivIconPane.removeKeyListener( this );

            ivIconPane.pCleanUp();
         }

         // clean up pointers to children objects
         ivRecognizer = null;
         ivDropTarget = null;
         ivDragSource = null;

         // clean up remaining pointers to other objects
         treeRenderer = null;
         iconRenderer = null;
         ivTree = null;
         ivTreeComponent = null;
         ivIconPane = null;
         ivTreeModel = null;
      }
   }

   /**
    * Starts a drag only over a UFTreeListViewObject and only when startDrag agrees. The drag image
    * follows the view's icon size.
    */
   class UFTreeListViewDragGestureListener implements DragGestureListener {
      // implement the drag gesture listener callback
      public void
      dragGestureRecognized(DragGestureEvent e) {
         synchronized (ivRootNode) {
            e.getComponent();
            Object dragObject = internalOverNode( e.getDragOrigin(), false );

            if ( ( dragObject != null ) &&
                 ( dragObject instanceof UFTreeListViewObject) ) {
               UFTreeListViewObject ufobj = (UFTreeListViewObject)dragObject;
               TWGDragInfo.dragInfo = new TWGDragInfo(UFTreeListView.this);

               TWGDragInfo.dragInfo.dragOrigin = e.getDragOrigin();

               if ( startDrag( TWGDragInfo.dragInfo ) ) {
                  Image image = null;

                  //
                  // We used the view to determine which NodeObject normal
                  // Icon or LargeImage should be used
                  //
                  if ( getView() == LARGEICON_VIEW ) {
                     if ( ufobj.getLargeImage() != null ) {
                        image = ufobj.getLargeImage().getImage();
                     }
                  }
                  else if ( ufobj.getImage() != null ) {
                     image = ufobj.getImage().getImage();
                  }

                  // start the drag
                  Transferable t = getTransferableObject( UFTreeListView.this );

                  if ( t != null ) {
                     try {
                        e.startDrag(null,
                                    image,
                                    e.getDragOrigin(),
                                    t,
                                    ivDragSourceListener);
                     }
                     catch(InvalidDnDOperationException idndx) {
                        // the user did not press the mouse button
                        // while the pointer was over the drag gesture recognizer.
                        // this should not happen
                     }
                  } else {
                     // The shared drag info is cleared on every path that does not start a drag,
                     // so a stale one is not seen by a later drop.
                     TWGDragInfo.dragInfo = null;
                  }
               } else {
                  TWGDragInfo.dragInfo = null;
               }
            }
         }
      }
   }

   class UFTreeListViewDragSourceListener implements DragSourceListener {
      // implement the drag source callbacks
      public void
      dragDropEnd(DragSourceDropEvent e) {
      }

      public void
      dragEnter(DragSourceDragEvent e) {
      }

      public void
      dragExit(DragSourceEvent dse) {
      }

      public void
      dragOver(DragSourceDragEvent e) {
      }

      public void
      dropActionChanged(DragSourceDragEvent e) {
      }
   }

   /**
    * Highlights the node under the pointer as a drop target during a drag and forwards accepted
    * drops as events.
    */
   class UFTreeListViewDropTargetListener extends TWGDropTargetListener {
      protected void
      cleanup() {
         // need to reset the object over to fixup the drag over icon
         if ( ( ivOverObject != null ) &&
              ( ivOverObject instanceof UFTreeListViewObject ) ) {
            ((UFTreeListViewObject)ivOverObject).setAsTarget(false);
            ivTreeModel.nodeChanged((UFTreeListViewObject)ivOverObject);
            ivOverObject = null;
         }

         super.cleanup();
      }

      protected boolean
      isDropAllowed( DropTargetDragEvent e ) {
         boolean brc = false;

         synchronized (ivRootNode) {
            Component comp = e.getDropTargetContext().getComponent();

            // A drop over the inner tree or icon pane is checked against this UFTreeListView, so
            // subclass checks get the outer view as comp.
            if ( ( ( (comp == ivTreeComponent) &&
                     (getView() == UFTreeListView.TREE_VIEW) ) ||
                   ( ( comp instanceof TWGIconView ) && 
                     (getView() != UFTreeListView.TREE_VIEW) ) ) &&
                 ( comp.getParent() != null ) &&
                 ( comp.getParent().getParent() != null  ) &&
                 ( comp.getParent().getParent() instanceof UFTreeListView) ) {
               comp = (JComponent)comp.getParent().getParent();
            }

            if ( ( ivOverObject != null ) &&
                 ( ivOverObject instanceof UFTreeListViewObject ) ) {
               ((UFTreeListViewObject)ivOverObject).setAsTarget(false);
               ivTreeModel.nodeChanged((UFTreeListViewObject)ivOverObject);
               ivOverObject = null;
            }

            // check to see if we are over a target
            ivOverObject = internalOverNode( e.getLocation(), false );

            // check to see if the actions are allowable
            DataFlavor[] flavors = e.getCurrentDataFlavors();

            boolean validDropTarget =
               isValidDropTarget( comp, ivOverObject );

            boolean validDropFlavor =
               isValidDropFlavor( comp, ivOverObject, flavors );

            boolean validDropAction =
               isValidDropAction( e.getDropAction() );

            // A drop is allowed when either the target or the data flavor is accepted, and the
            // action is copy, move or either.
            brc = (validDropTarget || validDropFlavor) &&
               validDropAction;

            // if now allowed, we need to set it
            if ( brc &&
                 ( ivOverObject instanceof UFTreeListViewObject ) ) {
               ((UFTreeListViewObject)ivOverObject).setAsTarget(true);
            }
         }

         return brc;
      }

      protected IntValueSet
      getDndActions() {
         return getValidDropActions();
      }

      protected void
      autoexpand( JComponent comp, Point pos ) {
         UFTreeListView.this.autoexpand( comp, pos );
      }

      public boolean
      handleDrop( DropTargetDropEvent e ) {
         boolean brc = false;

         synchronized (ivRootNode) {
            Component comp = e.getDropTargetContext().getComponent();

            // If we have a drag in play, notify
            if ( TWGDragInfo.dragInfo != null ) {
               if ( ( ( (comp == ivTreeComponent) &&
                        (getView() == UFTreeListView.TREE_VIEW) ) ||
                      ( ( comp instanceof TWGIconView ) && 
                        (getView() != UFTreeListView.TREE_VIEW) ) ) &&
                    ( comp.getParent() != null ) &&
                    ( comp.getParent().getParent() != null  ) &&
                    ( comp.getParent().getParent() instanceof UFTreeListView) ) {
                  comp = (JComponent)comp.getParent().getParent();
               }

               Object dropObject = internalOverNode( e.getLocation(), false );
               // The node under the drop point is passed on as is; it may be null or any node type.
               Object ufobj = dropObject;

               // check to see if we are over a target and flavor is allowed
               e.getCurrentDataFlavors();

               boolean validTarget = isValidDropTarget( comp, ufobj );
               boolean validFlavor = isValidDropFlavor( comp, ufobj,
                                                        e.getCurrentDataFlavors() );

               if ( (validTarget || validFlavor) &&
                    isValidDropAction( e.getDropAction() ) ) {
                  TWGDragInfo.dragInfo.dropLocation = e.getLocation();

                  try {
                     DataFlavor flavor = getPreferredDataFlavor( comp, ufobj, e.getCurrentDataFlavors() );

                     // With a valid flavor the data is read and sent with the event; with only a
                     // valid target the event goes without data.
                     if ( validFlavor ) {
                        Object data = e.getTransferable().getTransferData( flavor );

                        if ( data != null ) {
                           notifyDrop( e, data );
                           brc = true;
                        }
                     } else {
                        notifyDrop(e);
                        brc = true;
                     }
                  }
                  catch (UnsupportedFlavorException ufx) {
                     brc = false; // default to false
                  }
                  catch (IOException iox) {
                     iox.printStackTrace();
                     brc = false;
                  }
               }

               // clean it up when done
               TWGDragInfo.dragInfo = null;
            }
         }

         return brc;
      }
   }


   /**
    * Override for creating transferable objects.
    * @param source The component that the object will be dragged from.
    * @return Transferable The transferable object.
    */
   protected Transferable
   getTransferableObject(Component source) {
      // throw in a string selection default if subclass does not override
      return new StringSelection(getClass().getName());
   }

   //-----------------------------------------------------
   // Override for starting drags
   //-----------------------------------------------------
   protected boolean
   startDrag(TWGDragInfo dragInfo) {
      // Default refuses every drag; subclasses return true to allow one.
      return false;
   }

   //-----------------------------------------------------
   // Override for valid drop flavor
   //-----------------------------------------------------
   protected boolean
   isValidDropFlavor(Component comp,
                     Object o,
                     DataFlavor[] flavors) {
      return false;
   }

   //-----------------------------------------------------
   // Override for valid drop targets
   //-----------------------------------------------------
   protected boolean
   isValidDropTarget(Component comp, Object o) {
      return false;
   }

   //-----------------------------------------------------
   // valid drop action
   //-----------------------------------------------------
   protected boolean
   isValidDropAction(int action) {
      return getValidDropActions().containsValue( action );
   }

   //-----------------------------------------------------
   // valid drop actions
   //-----------------------------------------------------
   protected IntValueSet
   getValidDropActions() {
      // Built once: copy, move and copy-or-move drops are allowed.
      if ( ivDropActions == null ) {
         ivDropActions = new IntValueSet();
         ivDropActions.InsertValue(DnDConstants.ACTION_COPY);
         ivDropActions.InsertValue(DnDConstants.ACTION_MOVE);
         ivDropActions.InsertValue(DnDConstants.ACTION_COPY_OR_MOVE);
      }

      return ivDropActions;
   }

   protected DataFlavor
   getPreferredDataFlavor(Component comp, Object o, DataFlavor[] flavors) {
      DataFlavor flavor = null;
      // throw in some specific support in the subclass
      return flavor;
   }

   class
   ShowTreePopupAction extends AbstractAction {
      public void
      actionPerformed( ActionEvent e ) {
         synchronized (ivRootNode) {
            TreePath selectedPath = ivTree.getSelectionPath();
            Object objectClicked = null;
            // With nothing selected, the popup appears at 10,10 in the viewport.
            Point popupPoint = new Point( 10, 10 );
            Point viewPos = new Point( 0, 0 );

            // Something is selected so position the popup on the selected item
            if ( selectedPath != null ) {
               objectClicked = selectedPath.getLastPathComponent();
               // Place the menu inside the selected row or cell
               if ( ivCurrentView == TREE_VIEW) {
                  int row = ivTree.getRowForPath( selectedPath );
                  Rectangle rect = ivTree.getRowBounds( row );

                  if (rect != null) {
                     popupPoint.x = rect.x+rect.width/2;
                     popupPoint.y = rect.y+rect.height/2;
                  }
               } else {
                  int idx = ivIconPane.getIndexForNode( (DefaultMutableTreeNode)objectClicked );
                  Rectangle rect = ivIconPane.getCellBounds( idx );

                  if ( rect != null ) {
                     // Icon cells place the popup a quarter of the way into the cell rather than
                     // at its centre.
                     popupPoint.x = rect.x+rect.width/4;
                     popupPoint.y = rect.y+rect.height/4;
                  }
               }

               // Ensure we have done translation relative to the viewport
               viewPos = getViewport().getViewPosition();
            }

            UFTreeListViewEvent tlve = new UFTreeListViewEvent( UFTreeListView.this );
            tlve.initPopupItem( objectClicked );

            // Translate through scroller bar and viewport
            popupPoint.y -= viewPos.y;
            popupPoint.x -= viewPos.x;

            tlve.setPoint( popupPoint );

            getEventTracker().broadcast( tlve );
         }
      }
   } /* class ShowTreePopupAction */

   /**
    * JTree that drops mouse and key input while its owning view is updating, and remembers whether
    * the last input was a key so selection can be delayed.
    */
   static class
   TWGTree extends JTree {
      private boolean ivKeySelect = false;
      private volatile int view = UFTreeListView.TREE_VIEW;

      /**
       * Updates replace this field with another Boolean, so the lock object changes on each
       * switch; two threads can hold different locks at once.
       */
      private Boolean updating = Boolean.FALSE;

      public TWGTree( TreeModel tm ) {
         super( tm );
         enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK );
      }

      public void
      updateUI() {
         // The director look and feel gets its own tree UI; every other look and feel uses its
         // standard one.
         if ( ((Object) UIManager.getLookAndFeel()) instanceof com.syrerio.twg.guilibs.UIDirectorLookAndFeel) {
            super.setUI(new UIDirectorUFTreeBaseUI());
         } else {
            super.setUI((TreeUI)UIManager.getUI(this));
         }

         invalidate();

         // Row height is fixed from the font each time the UI changes.
         initializeRowHeight();
      }

      public void
      initializeRowHeight() {
         Font f = getFont();

         if (f == null) {
            f = UIManager.getFont("Tree.font");
         }

         FontMetrics fm = getFontMetrics(f);

         super.setRowHeight(fm.getHeight()+UFTreeListView.DEFAULT_ROW_MARGIN);
      }

      public boolean
      isUpdating() {
         boolean bv = false;
         synchronized ( updating ) {
            bv = updating.booleanValue();
         }
         return bv;
      }

      public void
      setUpdating( boolean bv ) {
         synchronized ( updating ) {
            if ( bv )
               updating = Boolean.TRUE;
            else
               updating = Boolean.FALSE;
         }
      }

      /**
       * This is set by UFTreeListView.setView.
       * @see UFTreeListView.setView
       */
      public void
      setView( int v ) {
        view = v;
      }

      /**
       * Return the value of the view.
       * @return The current value of the view
       * @see UFTreeListView.getView
       */
      public int
      getView() {
        return view;
      }

      private static final String uiClassID = "UFTreeUI";

      public String
      getUIClassID() {
         if (!(UIManager.getLookAndFeel().
               getClass().getName().
               equals("com.syrerio.twg.guilibs.UIDirectorLookAndFeel"))) {
            return(super.getUIClassID());
         }
         else {
            return(uiClassID);
         }
      }

      /**
       * Calls super's processMouseEvent method iff not updating.
       * @param e The mouse event to process.
       */
      public void
      processMouseEvent( MouseEvent e ) {
         if ( ( getModel() != null) &&
              ( getModel().getRoot() != null) ) {
            // Input is handled under the same root lock as model edits, and is dropped while an
            // update is pending.
            synchronized ( getModel().getRoot() ) {
               if ( !isUpdating() ) {
                  // Mouse input clears the keyboard flag, so selection it causes is broadcast
                  // without delay.
                  ivKeySelect = false;
                  super.processMouseEvent( e );
               }
            }
         }
      }

      /**
       * Calls super's processKeyEvent method iff not updating.
       * @param e The key event to process.
       */
      public void
      processKeyEvent( KeyEvent e ) {
         if ( ( getModel() != null) &&
              ( getModel().getRoot() != null) ) {
            synchronized ( getModel().getRoot() ) {
               if ( !isUpdating() ) {
                  ivKeySelect = true;
                  super.processKeyEvent( e );
               }
            }
         }
      }

      /*
       * 1/2 second timer key selection
       * derivative support method
       */
      public boolean
      isSelectionFromKeyboard() {
         return ivKeySelect;
      }

      /**
       * Returns the accessible context for this tree, created on first use.
       */
      public AccessibleContext
      getAccessibleContext() {
         if (accessibleContext == null) {
            accessibleContext = new AccessibleTWGTree();
         }

         return accessibleContext;
      }

      /**
       * Accessible context of the tree whose role depends on the current view.
       */
      protected class
      AccessibleTWGTree
         extends JTree.AccessibleJTree {
         TreePath leadSelectionPath;
         Accessible leadSelectionAccessible;

         public AccessibleTWGTree() {
            super();
            TreeModel model = getModel();
            if (model != null) {
               model.addTreeModelListener(this);
            }
            addTreeExpansionListener(this);
            addTreeSelectionListener(this);
            leadSelectionPath = getLeadSelectionPath();
            leadSelectionAccessible = (leadSelectionPath == null
                                       ? null : new AccessibleTWGTreeNode(TWGTree.this,
                                                                       leadSelectionPath,
                                                                       TWGTree.this));
         }

         public void
         valueChanged(TreeSelectionEvent e) {
            TreePath oldLeadSelectionPath = e.getOldLeadSelectionPath();
            leadSelectionPath = e.getNewLeadSelectionPath();
            if (oldLeadSelectionPath != leadSelectionPath) {
               Accessible oldLSA = leadSelectionAccessible;
               leadSelectionAccessible =
                  (leadSelectionPath == null ? null
                   : new AccessibleTWGTreeNode(TWGTree.this, leadSelectionPath, TWGTree.this));
               firePropertyChange(AccessibleContext.ACCESSIBLE_ACTIVE_DESCENDANT_PROPERTY,
                                  oldLSA, leadSelectionAccessible);
            }
            firePropertyChange(AccessibleContext.ACCESSIBLE_SELECTION_PROPERTY, Boolean.valueOf(false), Boolean.valueOf(true));
        }

         public AccessibleRole
         getAccessibleRole() {
            if ( TWGTree.this.getView() == UFTreeListView.TREE_VIEW ) {
               return AccessibleRole.TREE;
            }

            return AccessibleRole.LIST;
         }

         public int
         getAccessibleChildrenCount() {
            return getRowCount();
         }

         /**
          * Returns the accessible node for the row at the given index.
          */
         public Accessible
         getAccessibleChild(int i) {
            TreeModel model = getModel();
            if (model != null) {
               if (i < 0 || i >= getRowCount()) {
                  return null;
               }
               TreePath path = getPathForRow(i);
               return new AccessibleTWGTreeNode(TWGTree.this, path, TWGTree.this);
            }
            else {
               return null;
            }
         }

         public int
         getAccessibleSelectionCount() {
            TreeSelectionModel model = getSelectionModel();
            int selected = 0;
            if (model != null) {
               selected = model.getSelectionCount();
            }
            return selected;
         }

         public Accessible
         getAccessibleSelection(int i) {
            Accessible a = null;
            TreePath[] selectedPaths = getSelectionPaths();
            // getSelectionPaths returns null when nothing is selected, and this test would then
            // throw.
            if ((i >= 0) && (i < selectedPaths.length)) {
               a = new AccessibleTWGTreeNode(TWGTree.this,
                                             selectedPaths[i], TWGTree.this);
            }
            return a;
         }

         public boolean
         isAccessibleChildSelected(int i) {
            boolean bv = false;
            if (i < 0 || i >= getRowCount()) {
               return false;
            }
            bv = isRowSelected(i);
            return bv;
         }

         public void
         addAccessibleSelection(int i) {
            if (i < 0 || i >= getRowCount()) {
               return;
            }
            TreePath path = getPathForRow(i);
            addSelectionPath(path);
         }

         public void
         removeAccessibleSelection(int i) {
            if (i < 0 || i >= getRowCount()) {
               return;
            }
            TreePath path = getPathForRow(i);
            removeSelectionPath(path);
         }

         protected class
         AccessibleTWGTreeNode
            extends JTree.AccessibleJTree.AccessibleJTreeNode {

            public AccessibleTWGTreeNode( JTree t, TreePath p, Accessible ap ) {
               super( t, p, ap );
            }
         }
      }
   }

   // flags and helper variables
   protected TWGTree ivTree = null;
   protected JComponent ivTreeComponent = null;
   private DefaultTreeModel ivTreeModel = null;
   protected TreeCellRenderer treeRenderer = null;

   // icon grid stuff
   protected TWGIconView ivIconPane = null;

   private IconViewCellRenderer iconRenderer = null;

   private Color ivPanelBackground = null;
   private Color ivPanelForeground = null;
   private int ivCurrentView = UFTreeListView.TREE_VIEW;
   private DefaultMutableTreeNode ivRootNode = null;
   // broadcast event tracker
   private UFEventTracker ivTracker = new UFEventTracker(this);
   // National Language Suppport.
   private String guilibsResourcesBundleName =
      "com.syrerio.twg.guilibs.TWGGUILibsResources";
   private ResourceBundle guilibsResources = null;

   // dialogs
   private TWGFindObjectDialog ivFindDlg = null;
   private Point ivLastFindPos = null;
   // 1/2 second timer stuff for keyboard selection
   private DelayedKeySelectListener ivDelayKeySelectListener = null;
   private Timer ivDelayKeySelectTimer = null;
   // sort type for auto insert
   private int ivSortNodes = NO_SORT;
   private boolean ivAlphaSelect = true;
   // refresh the tree
   private boolean ivAllowRefresh = true;
   private boolean ivNeedsFullRefresh = false;
   private boolean ivNotifySelectListeners = true;

   // previous path holders for reference or storing out
   private ArrayList expaths = null;
   private ArrayList selpaths = null; 

   // Used for the update optimization
   private DefaultMutableTreeNode ivBaseAddedTo = null;
   private Vector ivNodesAdded = new Vector();

   private int ivMaxTextLength = 0;
   private int ivIconCellWidth = 180;
   private int ivSmallIconCellWidth = 150;
   private int ivLargeIconCellWidth = 180;

   // drag and drop variables
   private int ivDragAction = DnDConstants.ACTION_COPY;
   private DragGestureRecognizer ivRecognizer = null;
   private DragSource ivDragSource = null;
   private DropTarget ivDropTarget = null;
   private IntValueSet ivDropActions = null;
   private Object ivOverObject = null;

   // private inner listeners
   private UFTreeListViewDragSourceListener ivDragSourceListener = null;
   private UFTreeListViewDropTargetListener ivDropTargetListener = null;
   private UFTreeListViewDragGestureListener ivDragGestureRecognizer = null;

   // whether this view is currently drawn as the menu target
   private boolean ivMenuTarget = true;
   // this will be populated if the developer sets other UFTreeListView objects that are partners of this object and want them to share the methods of 'setMenuTarget'
   protected FocusListener ivFocusListener = null;
   protected ComponentListener ivComponentListener = null;
   private UFTreeListView[] ivMenuTargetPartners = null;

} /* class UFTreeListView */
