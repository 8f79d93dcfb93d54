package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A table whose first column is a tree: each row is a visible node of the tree and the other
 * columns show the node's values from the TWGTreeTableModel. The tree (getTree) is drawn in the
 * first column by TWGTreeTableCellRenderer and shares its selection with the table. Columns other
 * than the tree can be hidden and shown again by their model index.
 */
public class TWGTreeTable extends JTable
{
	private static final String uiClassID = "TreeTableUI";

	protected TWGTreeTableCellRenderer tree;
	private final TWGTreeTableModel ivTreeTableModel;
	private final List ivHiddenColumns = new ArrayList();
	private boolean ivIncludeHeaderInResize = false;
	private boolean ivShowSelectionAcrossRow = true;
	private ListToTreeSelectionModelWrapper ivSelectionWrapper;

	public TWGTreeTable(TWGTreeTableModel treeTableModel)
	{
		this(treeTableModel, 0);
	}

	/**
	 * @param treeTableModel the model
	 * @param rowMargin space in pixels added to the tree's row height
	 */
	public TWGTreeTable(TWGTreeTableModel treeTableModel, int rowMargin)
	{
		super();
		ivTreeTableModel = treeTableModel;
		tree = new TWGTreeTableCellRenderer(treeTableModel);
		tree.setCellRenderer(new TreeTableTreeCellRenderer());
		super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

		ivSelectionWrapper = new ListToTreeSelectionModelWrapper();
		tree.setSelectionModel(ivSelectionWrapper);
		setSelectionModel(ivSelectionWrapper.getListSelectionModel());

		setDefaultRenderer(TWGTreeTableModel.class, tree);
		setDefaultEditor(TWGTreeTableModel.class, new TreeCellEditor());
		initColumnModelSettings();
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		if (tree.getRowHeight() > 0)
			setRowHeight(tree.getRowHeight() + Math.max(0, rowMargin));
	}

	public String getUIClassID()
	{
		// The tree table UI is registered by the console's look and feel only.
		if (UIManager.get(uiClassID) != null)
			return uiClassID;
		return super.getUIClassID();
	}

	/**
	 * @return the tree drawn in the first column
	 */
	public JTree getTree()
	{
		return tree;
	}

	/**
	 * Gives the tree column its renderer again, after the columns were made from the model.
	 */
	public void initColumnModelSettings()
	{
		TableColumnModel cm = getColumnModel();
		if (cm.getColumnCount() > 0)
		{
			for (int i = 0; i < cm.getColumnCount(); i++)
			{
				TableColumn c = cm.getColumn(i);
				if (c.getModelIndex() == 0)
					c.setCellRenderer(tree);
			}
		}
	}

	public void createDefaultColumnsFromModel()
	{
		super.createDefaultColumnsFromModel();
		// JTable's constructor gets here before the fields are set
		if (ivHiddenColumns != null)
			ivHiddenColumns.clear();
		if (tree != null)
			initColumnModelSettings();
	}

	/**
	 * @return the column at a view index
	 */
	public TableColumn getColumnAtIndex(int index)
	{
		return getColumnModel().getColumn(index);
	}

	/**
	 * @param includeHidden true also counts the hidden columns
	 */
	public int getColumnCount(boolean includeHidden)
	{
		return getColumnCount() + (includeHidden ? ivHiddenColumns.size() : 0);
	}

	/**
	 * Hides the column of a model index (the tree column stays).
	 */
	public void hideColumn(int modelIndex)
	{
		if (modelIndex == 0)
			return;
		TableColumnModel cm = getColumnModel();
		for (int i = 0; i < cm.getColumnCount(); i++)
		{
			TableColumn c = cm.getColumn(i);
			if (c.getModelIndex() == modelIndex)
			{
				cm.removeColumn(c);
				ivHiddenColumns.add(c);
				return;
			}
		}
	}

	/**
	 * Shows a hidden column again, placed by its model index among the visible columns.
	 */
	public void showColumn(int modelIndex)
	{
		for (int h = 0; h < ivHiddenColumns.size(); h++)
		{
			TableColumn c = (TableColumn) ivHiddenColumns.get(h);
			if (c.getModelIndex() != modelIndex)
				continue;
			ivHiddenColumns.remove(h);
			TableColumnModel cm = getColumnModel();
			cm.addColumn(c);
			int target = 0;
			while (target < cm.getColumnCount() - 1 && cm.getColumn(target).getModelIndex() < modelIndex)
				target++;
			cm.moveColumn(cm.getColumnCount() - 1, target);
			return;
		}
	}

	/**
	 * Sets whether sizing the columns to their content also takes the header texts.
	 */
	public void setIncludeHeaderInResize(boolean include)
	{
		ivIncludeHeaderInResize = include;
	}

	/**
	 * Gives every column the width of its widest cell (and header, if included).
	 */
	public void sizeAllColumnsToFitContent()
	{
		TableColumnModel cm = getColumnModel();
		for (int col = 0; col < cm.getColumnCount(); col++)
		{
			TableColumn column = cm.getColumn(col);
			int width = 0;
			if (ivIncludeHeaderInResize && getTableHeader() != null)
			{
				TableCellRenderer hr = column.getHeaderRenderer();
				if (hr == null)
					hr = getTableHeader().getDefaultRenderer();
				Component c = hr.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, col);
				width = c.getPreferredSize().width;
			}
			for (int row = 0; row < getRowCount(); row++)
			{
				if (column.getModelIndex() == 0)
				{
					Rectangle r = tree.getRowBounds(row);
					if (r != null)
						width = Math.max(width, r.x + r.width);
					continue;
				}
				Component c = prepareRenderer(getCellRenderer(row, col), row, col);
				width = Math.max(width, c.getPreferredSize().width);
			}
			column.setPreferredWidth(width + getIntercellSpacing().width + 4);
		}
	}

	/**
	 * Sets whether a selected row is highlighted across all columns or only in the tree column.
	 */
	public void setShowSelectionAcrossRow(boolean across)
	{
		ivShowSelectionAcrossRow = across;
		repaint();
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
		Component c = super.prepareRenderer(renderer, row, column);
		if (!ivShowSelectionAcrossRow && c != tree && isRowSelected(row))
		{
			c.setBackground(getBackground());
			c.setForeground(getForeground());
		}
		return c;
	}

	public void updateUI()
	{
		super.updateUI();
		if (tree != null)
			tree.updateUI();
	}

	public void setRowHeight(int rowHeight)
	{
		super.setRowHeight(rowHeight);
		if (tree != null && tree.getRowHeight() != rowHeight)
			tree.setRowHeight(rowHeight);
	}

	/**
	 * Lets go of the model listeners and the tree when the view closes.
	 */
	public void cleanup()
	{
		if (getModel() instanceof TreeTableModelAdapter)
			((TreeTableModelAdapter) getModel()).cleanup();
		tree.setCellRenderer(null);
		ivHiddenColumns.clear();
	}

	/**
	 * The tree of the first column: it is drawn as a cell renderer, one row at a time, moved up
	 * so that the row asked for is at the top of the cell.
	 */
	public class TWGTreeTableCellRenderer extends UFTreeListView.TWGTree implements TableCellRenderer
	{
		protected int visibleRow;

		public TWGTreeTableCellRenderer(TWGTreeTableModel model)
		{
			super(model);
		}

		public void setBounds(int x, int y, int w, int h)
		{
			super.setBounds(x, 0, w, TWGTreeTable.this.getHeight());
		}

		public void paint(Graphics g)
		{
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			if (isSelected)
				setBackground(table.getSelectionBackground());
			else
				setBackground(table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/**
	 * The editor of the tree column: it never edits, it hands the mouse events the table's UI
	 * passes to editCellAt to the tree, which expands and collapses a node at its handle.
	 */
	private class TreeCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			return tree;
		}

		public Object getCellEditorValue()
		{
			return null;
		}

		public boolean isCellEditable(EventObject e)
		{
			if (e instanceof MouseEvent)
			{
				MouseEvent me = (MouseEvent) e;
				int x = me.getX() - getCellRect(0, columnAtPoint(me.getPoint()), true).x;
				tree.dispatchEvent(new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(), x, me.getY(),
						me.getClickCount(), me.isPopupTrigger(), me.getButton()));
			}
			return false;
		}
	}

	/**
	 * The renderer of the nodes in the tree column; it keeps a status tooltip set on it while
	 * protected.
	 */
	public static class TreeTableTreeCellRenderer extends TWGTreeListCellRenderer
	{
		private boolean ivProtectToolTipText = false;

		public void setProtectToolTipText(boolean protect)
		{
			ivProtectToolTipText = protect;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			String tip = getToolTipText();
			Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (ivProtectToolTipText)
				setToolTipText(tip);
			return c;
		}
	}

	/**
	 * The table model over the visible rows of the tree: row i is the node at row i of the tree.
	 */
	static class TreeTableModelAdapter extends AbstractTableModel implements TreeExpansionListener, TreeModelListener
	{
		private final JTree ivTree;
		private final TWGTreeTableModel ivModel;

		TreeTableModelAdapter(TWGTreeTableModel model, JTree tree)
		{
			ivTree = tree;
			ivModel = model;
			tree.addTreeExpansionListener(this);
			model.addTreeModelListener(this);
		}

		void cleanup()
		{
			ivTree.removeTreeExpansionListener(this);
			ivModel.removeTreeModelListener(this);
		}

		public int getColumnCount()
		{
			return ivModel.getColumnCount();
		}

		public String getColumnName(int column)
		{
			return ivModel.getColumnName(column);
		}

		public Class getColumnClass(int column)
		{
			return (column == 0) ? TWGTreeTableModel.class : ivModel.getColumnClass(column);
		}

		public int getRowCount()
		{
			return ivTree.getRowCount();
		}

		protected Object nodeForRow(int row)
		{
			TreePath path = ivTree.getPathForRow(row);
			return (path == null) ? null : path.getLastPathComponent();
		}

		public Object getValueAt(int row, int column)
		{
			Object node = nodeForRow(row);
			return (node == null) ? null : ivModel.getValueAt(node, column);
		}

		public boolean isCellEditable(int row, int column)
		{
			Object node = nodeForRow(row);
			return node != null && (column == 0 || ivModel.isCellEditable(node, column));
		}

		public void setValueAt(Object value, int row, int column)
		{
			Object node = nodeForRow(row);
			if (node != null)
				ivModel.setValueAt(value, node, column);
		}

		public void treeExpanded(TreeExpansionEvent event)
		{
			fireLater();
		}

		public void treeCollapsed(TreeExpansionEvent event)
		{
			fireLater();
		}

		public void treeNodesChanged(TreeModelEvent e)
		{
			fireLater();
		}

		public void treeNodesInserted(TreeModelEvent e)
		{
			fireLater();
		}

		public void treeNodesRemoved(TreeModelEvent e)
		{
			fireLater();
		}

		public void treeStructureChanged(TreeModelEvent e)
		{
			fireLater();
		}

		/**
		 * The tree updates its rows after its own listeners ran, so the table is told afterwards.
		 */
		private void fireLater()
		{
			javax.swing.SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					fireTableDataChanged();
				}
			});
		}
	}

	/**
	 * Keeps the tree selection and the table row selection the same.
	 */
	class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
	{
		private boolean ivUpdatingListSelectionModel = false;

		ListToTreeSelectionModelWrapper()
		{
			super();
			getListSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					updateSelectedPathsFromSelectedRows();
				}
			});
		}

		ListSelectionModel getListSelectionModel()
		{
			return listSelectionModel;
		}

		public void resetRowSelection()
		{
			if (!ivUpdatingListSelectionModel)
			{
				ivUpdatingListSelectionModel = true;
				try
				{
					super.resetRowSelection();
				}
				finally
				{
					ivUpdatingListSelectionModel = false;
				}
			}
		}

		void updateSelectedPathsFromSelectedRows()
		{
			if (ivUpdatingListSelectionModel)
				return;
			ivUpdatingListSelectionModel = true;
			try
			{
				int min = listSelectionModel.getMinSelectionIndex();
				int max = listSelectionModel.getMaxSelectionIndex();
				clearSelection();
				if (min != -1 && max != -1)
				{
					for (int i = min; i <= max; i++)
					{
						if (listSelectionModel.isSelectedIndex(i))
						{
							TreePath path = tree.getPathForRow(i);
							if (path != null)
								addSelectionPath(path);
						}
					}
				}
			}
			finally
			{
				ivUpdatingListSelectionModel = false;
			}
		}
	}
}
