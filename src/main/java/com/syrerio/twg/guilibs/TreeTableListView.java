package com.syrerio.twg.guilibs;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Adds a tree-table mode to the tree list view; the mode only applies to TREE_VIEW and only when
 * the model is a TWGAbstractTreeTableModel.
 */
public abstract class TreeTableListView extends UFTreeListView {

    public TreeTableListView( int view)	{
        super (view);
    }
	
    private boolean ivUseTreeTable = false;
    /**
     * Switching mode throws away the current tree, tree table and icon pane, unhooks this view's
     * listeners from them, and rebuilds TREE_VIEW. A request with a model of another type is ignored,
     * so the flag stays false.
     */
    public synchronized void setUseTreeTable(boolean onoff) { 
	// Change in the state of TreeTable mode
	// no change so just bail
	if (onoff == ivUseTreeTable
	    || !(getModel()
		 instanceof TWGAbstractTreeTableModel)){
	    return;
	}
	ivUseTreeTable = onoff;
		
	//clean up whatever UI components have been inside this view
	if (ivTree!=null){
	    // Keeps the large-model setting so the rebuilt tree in instantiateTree can be given the
	    // same value.
	    largeModel = ivTree.isLargeModel();
	    ivTree.removeTreeExpansionListener(this);
	    ivTree.removeTreeSelectionListener(this);
	    ivTree.setModel(null);
	}
	if (ivTreeTable!=null){
	    ivTreeTable.cleanup();
	}
	if (ivTreeComponent!=null){
	    if (ivFocusListener!=null)
		ivTreeComponent.removeFocusListener(ivFocusListener);
	    ivTreeComponent.removeMouseListener(this);
	    ivTreeComponent.removeMouseMotionListener(this);
	    ivTreeComponent.removeKeyListener(this);
	}
	ivTree = null;
	ivTreeTable = null;
	ivTreeComponent = null;
	// These must be null before setView(TREE_VIEW) so the rebuild creates fresh components instead of
	// reusing the old ones.
	ivIconPane = null;
		
	//rebuild the tree components for TREE_VIEW
	super.setView(TREE_VIEW);

	//if we need an iconpane re-tie the selection model
	if (ivIconPane!=null) {
	    // The rebuilt icon pane must share the new tree's selection model, or the two would show
	    // different selections.
	    ivIconPane.setSelectionModel(ivTree.getSelectionModel()); 
	}
    }

    public boolean isUseTreeTable(){
	return ivUseTreeTable; 
    }
	
    private TWGTreeTable ivTreeTable = null;
	
    public TWGTreeTable getTreeTable (){
	return ivTreeTable; 
    }

    /**
     * In tree-table mode accessibility is served by the table, which assumes the table has already
     * been built.
     */
    public AccessibleContext getAccessibleContext(){
	if (isUseTreeTable()){
	    return getTreeTable().getAccessibleContext();	
	}
	else{
	    return super.getAccessibleContext();
	}
    }

    public void setRowHeight(int h){
	super.setRowHeight(h);
	if (ivTreeTable!=null){
	    ivTreeTable.setRowHeight(h);
	}
    }

    public void setTreeCellRenderer(TreeCellRenderer tcr){
	if (ivUseTreeTable){
	    // In tree-table mode the renderer is only stored here and is not applied through the
	    // superclass.
	    treeRenderer = tcr;
	}
	else{
	    super.setTreeCellRenderer(tcr);
	}
    }

    public void refresh(){
	super.refresh();
	if (isRefreshEnabled() && 
	    getView()==TREE_VIEW &&
	    ivUseTreeTable){
	    ivTreeTable.invalidate();
	    ivTreeTable.validate();
	}
    }
	
	
    /**
     * In tree-table mode the tree's path bounds are scrolled through the table, so nothing happens
     * when the node has no visible row.
     */
    public void scrollNodeToVisible(DefaultMutableTreeNode selNode){
	if (ivUseTreeTable){
	    Rectangle bounds = ivTree.getPathBounds(new TreePath(selNode.getPath()));
	    if (bounds!=null){
		ivTreeTable.scrollRectToVisible(bounds);
	    }
	}
	else{
	    super.scrollNodeToVisible(selNode);
	}
    }

    private boolean largeModel = false;

    /**
     * Builds either the tree table or a plain tree. The table's tree is cast to TWGTree, so the
     * tree table is expected to return one.
     */
    protected void instantiateTree(){
	if (isUseTreeTable()){
	    ivTreeTable = new TWGTreeTable((TWGAbstractTreeTableModel)getModel(),
					   5){
		    protected TableColumnModel
			createDefaultColumnModel(){
			return new DefaultTableColumnModel() {
				// Column 0 holds the tree, so it can never be moved, and no other column can be
				// moved into its place.
				public void moveColumn(int columnIndex,
						       int newIndex) {
				    //don't allow movement of stuff to/from the tree column or from anywhere to col 0
				    if (columnIndex != 0 && newIndex != 0)
					super.moveColumn(columnIndex,newIndex);
				}
			    };
		    }
		};
	    ivTreeComponent=ivTreeTable;
	    ivTreeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    ivTree=(UFTreeListView.TWGTree)ivTreeTable.getTree();
	    ivTree.setLargeModel(largeModel);
	    ivTreeTable.setShowSelectionAcrossRow(false);
	    ivTreeTable.setIncludeHeaderInResize(true);
	}
	else{
	    super.instantiateTree();
	    ivTree.initializeRowHeight();
	}
    }
	
    /**
     * LIST_VIEW, SMALLICON_VIEW and LARGEICON_VIEW turn tree-table mode off before the view
     * changes; other values leave the mode as it is.
     */
    public void setView(int v) {
	switch (v) {
	case LIST_VIEW:
	case SMALLICON_VIEW:
	case LARGEICON_VIEW:
	    setUseTreeTable(false);
	    break;
	}
	super.setView(v);
	if (v==TREE_VIEW){
	    getViewport().setBackground(getPanelBackground());
	}
    }

    public void setPanelBackground(Color clr)
    {
	super.setPanelBackground(clr);   
	getViewport().setBackground(clr);    
    }
	
    protected void initialize(){
	super.initialize();
	getViewport().addMouseListener(this);
    }
	
    /**
     * Removes the viewport mouse listener added in initialize before the superclass cleanup runs.
     */
    public void pCleanUp(){
	getViewport().removeMouseListener(this);
	super.pCleanUp();
    }

    protected abstract DefaultTreeModel makeModel(DefaultMutableTreeNode root);

    /**
     * Relies on ivTreeTable, which is null unless tree-table mode is on.
     */
    public void sizeAllColumnsToFitContent(){
	ivTreeTable.sizeAllColumnsToFitContent();
    }

    /**
     * Moves the popup down by the height of the table header so it lines up with the rows under
     * the header.
     */
    protected void adjustPopupPosition(Point p)
    {
	if (isUseTreeTable()){
	    p.translate(0, getTreeTable().getTableHeader().
			getHeight());
	}	    
    }

    /**
     * In tree-table mode, releasing the mouse where there is no node clears the selection.
     */
    public void mouseReleased(MouseEvent e){
	super.mouseReleased(e);
	if (isUseTreeTable()){
	    DefaultMutableTreeNode releasedNode = internalOverNode(e.getPoint(), false);
	    if (releasedNode == null) {
		clearSelection();		
	    }
	}
    }
    /**
     * In tree-table mode, Space toggles the row at the table's selection anchor. Deselecting
     * clears the whole tree selection, not just that row.
     */
    public void keyPressed(KeyEvent ke){
	if ( (ke.getKeyCode()== KeyEvent.VK_SPACE && 
	      isUseTreeTable() && (ivTree!=null && ivTree.getRowCount()>0))){
	    int row = ivTreeTable.getSelectionModel().getAnchorSelectionIndex();
	    TreePath tp = ivTree.getPathForRow(row);
	    boolean isSel = ivTree.isPathSelected(tp);
	    if (isSel){
		ivTree.clearSelection();
	    }
	    else{
		ivTree.getSelectionModel().addSelectionPath(tp);
	    }		
		
	}
	else{
	    super.keyPressed(ke);
	}
    }
	

	
}
