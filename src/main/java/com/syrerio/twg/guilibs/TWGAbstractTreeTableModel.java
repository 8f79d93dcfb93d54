/*
 * Base tree model for a tree table whose column 0 is the tree itself and whose other columns hold
 * plain objects; setValueAt ignores edits.
 */
package com.syrerio.twg.guilibs;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public abstract class TWGAbstractTreeTableModel extends DefaultTreeModel implements TWGTreeTableModel
	{
	
	public TWGAbstractTreeTableModel(TreeNode root)
		{
		super(root);
		}

	public Class getColumnClass(int column)
		{
		// Column 0 reports the TWGTreeTableModel interface and every other column reports Object;
		// each Class is looked up once and cached in a static field shared by all instances.
		return (column == 0) ?
			treeTableModelClass == null ?
				(treeTableModelClass = classForName("com.syrerio.twg.guilibs.TWGTreeTableModel")) : 
					treeTableModelClass
			: 
			objectClass == null ?
				(objectClass = classForName("java.lang.Object")) : 
					objectClass;
		}

	public boolean isCellEditable(Object node, int column)
		{
		// Only column 0, the tree column, counts as editable.
		return (getColumnClass(column) == 
			(treeTableModelClass == null ?
				(treeTableModelClass = classForName("com.syrerio.twg.guilibs.TWGTreeTableModel")) :
				treeTableModelClass));
		}

	public void setValueAt(Object aValue, Object node, int column) { }

	static Class treeTableModelClass;
	static Class objectClass;
	static Class classForName(String className) {
		try
			{
			return Class.forName(className);
			}
		catch (ClassNotFoundException e)
			{
			// A missing class is rethrown as an error that keeps the original exception as its
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
	}
	
}
