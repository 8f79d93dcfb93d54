package com.syrerio.twg.guilibs;

import javax.swing.tree.TreeModel;

/**
 * The model of a TWGTreeTable: a tree whose nodes have values in columns. Column 0 is the tree
 * itself.
 */
public interface TWGTreeTableModel extends TreeModel
{
	public int getColumnCount();

	public String getColumnName(int column);

	public Class getColumnClass(int column);

	/**
	 * @return the value of a node in a column
	 */
	public Object getValueAt(Object node, int column);

	public boolean isCellEditable(Object node, int column);

	public void setValueAt(Object aValue, Object node, int column);
}
