package com.syrerio.twg.alertmgr;

import java.util.Vector;

/**
 * One node of a tree of name segments; children are kept in insertion order and are unique by
 * name.
 */
public class StringNode
{
	private Vector nodes = new Vector();
	private String name;

	/**
	 * Shared by all nodes as the current print depth, so print is not safe to run from two threads
	 * at once.
	 */
	private static int level = 1;

	public StringNode(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getNumNodes()
	{
		return nodes.size();
	}

	/**
	 * Adds the path names[0], names[1], ... below this node, reusing existing children. Returns
	 * true when the deepest level added a node; a new node at this level is overwritten by the
	 * recursive result.
	 */
	public boolean addNode(String names[])
	{
		boolean added = false;

		// treat part of the string array passed in as a node name
		String name = names[0];

		// Only adds nodes if they do not already exist
		StringNode sn = null;
		boolean found = false;

		if (!nodes.isEmpty())
		{
			int numNodes = getNumNodes();
			for (int i = 0; (i < numNodes) && (!found); i++)
			{
				sn = (StringNode) nodes.elementAt(i);

				if (sn.getName().equals(name))
				{
					found = true;
				}
			}
		}

		if (!found)
		{
			sn = new StringNode(name);
			nodes.addElement(sn);
			added = true;
		}

		String[] strArray = StringTree.enMinusOneNames(names);
		if (strArray != null && sn != null)
		{
			added = sn.addNode(strArray);
		}

		// return true if nodes were added
		// either added = true in this method since a new
		// node was added, or when we get returned from
		// the recursion we will be passed a true or false
		// to pass back up.
		return added;
	}

	/**
	 * True only if the whole path exists; it need not end at a leaf.
	 */
	public boolean contains(String names[])
	{
		String name = names[0];

		StringNode sn = null;
		boolean found = false;

		if (!nodes.isEmpty())
		{
			int numNodes = getNumNodes();

			for (int i = 0; (i < numNodes) && (!found); i++)
			{
				sn = (StringNode) nodes.elementAt(i);

				if (sn.getName().equals(name))
				{
					found = true;
				}
			}
		}

		// expecting to find a node containing current name segment
		if (found == false)
		{
			return false;
		}

		String[] strArray = StringTree.enMinusOneNames(names);
		if (strArray != null && sn != null)
		{
			found = sn.contains(strArray);
		}
		return found;
	}

	public boolean containsPrefix(String names[])
	{
		String name = names[0];

		StringNode sn = null;
		boolean found = false;

		if (!nodes.isEmpty())
		{
			int numNodes = getNumNodes();

			for (int i = 0; (i < numNodes) && (!found); i++)
			{
				sn = (StringNode) nodes.elementAt(i);

				if (sn.getName().equals(name))
				{
					found = true;
				}
			}
		}
		else
		{
			// found an empty node.  This means that we must have found
			// the prefix through all previous levels.
			if (names.length == 1)
			{
				// we are the last element and we are a node
				// so this must be a prefix.
				return true;
			}
		}

		// expecting to find a node containing current name segment
		if (found == false)
		{
			return false;
		}

		String[] strArray = StringTree.enMinusOneNames(names);
		if (strArray != null && sn != null)
		{
			found = sn.containsPrefix(strArray);
		}
		return found;
	}

	/**
	 * A null path means this node is the target, so its children's names are returned; an unknown
	 * segment gives null.
	 */
	public String[] getChildren(String names[])
	{
		if (names == null)
		{
			// we have reached the branch we are after, so now return
			// all the children under it.
			int numEntries = nodes.size();
			String[] children = new String[numEntries];
			for (int i = 0; i < numEntries; i++)
			{
				StringNode sn = (StringNode) nodes.elementAt(i);
				children[i] = sn.getName();
			}
			return children;
		}

		String name = names[0];

		boolean found = false;

		if (!nodes.isEmpty())
		{
			int numNodes = nodes.size();

			for (int i = 0; (i < numNodes) && (!found); i++)
			{
				StringNode sn = (StringNode) nodes.elementAt(i);

				if (sn.getName().equals(name))
				{
					found = true;
					return sn.getChildren(StringTree.enMinusOneNames(names));
				}
			}
		}
		return null;
	}

	public boolean hasChildren(String names[])
	{
		if (names == null)
		{
			// we have reached the branch we are after, so now return
			// if we have any children under it.
			if (nodes.size() == 0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}

		String name = names[0];

		boolean found = false;

		if (!nodes.isEmpty())
		{
			int numNodes = nodes.size();

			for (int i = 0; (i < numNodes) && (!found); i++)
			{
				StringNode sn = (StringNode) nodes.elementAt(i);

				if (sn.getName().equals(name))
				{
					found = true;
					//
					// Pass the call back down to the next level until you end up
					// with the null input array shown at the top of this function.
					return sn.hasChildren(StringTree.enMinusOneNames(names));
				}
			}
		}
		return false;
	}

	public void print()
	{
		// Depth goes up before printing children so each level is indented one more tab, then back
		// down on return.
		level++;
		int numNodes = getNumNodes();
		for (int i = 0; i < numNodes; i++)
		{
			StringNode sn = (StringNode) nodes.elementAt(i);

			for (int j = 1; j < level; j++)
			{
				System.out.print("\t");
			}
			System.out.println(sn.getName());

			if (sn.getNumNodes() > 0)
			{
				sn.print();
			}
		}
		level--;
	}

	/**
	 * Adds dotted paths of all leaves below; e.g. parent "a" with leaf child "b" adds "a.b".
	 */
	public void enumerate(String parent, java.util.Vector v)
	{
		int numNodes = getNumNodes();
		for (int i = 0; i < numNodes; i++)
		{
			StringNode sn = (StringNode) nodes.elementAt(i);

			if (sn.getNumNodes() == 0)
			{
				v.addElement(parent + "." + sn.getName());
			}
			else
			{
				sn.enumerate(parent + "." + sn.getName(), v);
			}
		}
	}

}
