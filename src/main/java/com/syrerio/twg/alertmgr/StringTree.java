package com.syrerio.twg.alertmgr;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Tree of dot-separated names such as event types; top-level nodes are held here with no root
 * node.
 */
public class StringTree
{
	private Vector nodes = new Vector();

	public StringTree()
	{
	}

	public boolean addToTree(String eventType)
	{
		// break the eventType into strings delimited by '.'
		// and add the tree
		StringTokenizer st = new StringTokenizer(eventType, ".");

		int numTokens = st.countTokens();

		String strArray[];
		strArray = new String[numTokens];

		for (int i = 0; i < numTokens; i++)
		{
			strArray[i] = st.nextToken();
		}

		return addToTree(strArray);

	}

	/**
	 * Same add rules as StringNode.addNode, applied at the top level.
	 */
	public boolean addToTree(String names[])
	{
		boolean added = false;

		// treat part of the string array passed in as a node name
		String name = names[0];

		// Only adds nodes if they do not already exist
		StringNode sn = null;
		boolean found = false;

		if (!nodes.isEmpty())
		{
			// loop through the list of nodes and look for the one we
			// are adding
			int numNodes = nodes.size();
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

		String[] strArray = enMinusOneNames(names);
		if (strArray != null && sn != null)
		{
			added = sn.addNode(strArray);
		}

		// return true if nodes were added
		// either added = true in this method since a new
		// node was added, or when we get returned from
		// the recursion we will be passed back a true
		// or false to pass back up.
		return added;
	}

	public boolean contains(String eventType)
	{
		// break the eventType into strings delimited by '.'
		// and see if a leaf with that name exists in the tree
		StringTokenizer st = new StringTokenizer(eventType, ".");

		int numTokens = st.countTokens();

		String strArray[];
		strArray = new String[numTokens];

		for (int i = 0; i < numTokens; i++)
		{
			strArray[i] = st.nextToken();
		}

		return contains(strArray);
	}

	public boolean contains(String names[])
	{

		// treat part of the string array passed in as a node name
		String name = names[0];

		StringNode sn = null;
		boolean found = false;

		if (!nodes.isEmpty())
		{
			// loop through the list of nodes and look for the one we
			// are looking for
			int numNodes = nodes.size();
			for (int i = 0; (i < numNodes) && (!found); i++)
			{
				sn = (StringNode) nodes.elementAt(i);

				if (sn.getName().equals(name))
				{
					found = true;
				}
			}
		}

		// if we can't find the name we're looking for its not here
		if (!found)
		{
			return false;
		}

		// we've found the node, now find the next level
		String[] strArray = enMinusOneNames(names);
		if (strArray != null && sn != null)
		{
			found = sn.contains(strArray);
		}

		// return true if we've got a hit
		return found;
	}

	public boolean containsPrefix(String eventType)
	{
		// break the eventType into strings delimited by '.'
		// and see if that prefix exists in the tree
		StringTokenizer st = new StringTokenizer(eventType, ".");

		int numTokens = st.countTokens();

		String strArray[];
		strArray = new String[numTokens];

		for (int i = 0; i < numTokens; i++)
		{
			strArray[i] = st.nextToken();
		}

		return containsPrefix(strArray);
	}

	/**
	 * A single segment matching a top-level node is a prefix; deeper paths defer to
	 * StringNode.containsPrefix.
	 */
	public boolean containsPrefix(String names[])
	{
		// treat part of the string array passed in as a node name
		String name = names[0];

		StringNode sn = null;
		boolean found = false;

		if (!nodes.isEmpty())
		{
			// loop through the list of nodes and look for the one we
			// are looking for
			int numNodes = nodes.size();

			for (int i = 0; (i < numNodes) && (!found); i++)
			{
				sn = (StringNode) nodes.elementAt(i);

				if (sn.getName().equals(name))
				{
					found = true;
				}
			}
		}

		// if we can't find the name we're looking for its not here
		if (!found)
		{
			return false;
		}

		// we've found the node, now find the next level
		String[] strArray = enMinusOneNames(names);
		if (strArray != null && sn != null)
		{
			found = sn.containsPrefix(strArray);
		}

		// return true if we've got a hit
		return found;
	}

	/*
	 * Method which returns a new array with one less entry. This allows a list to
	 * be made that is one smaller in length than the passed in array. I.E. an array
	 * containing "a", "b", "c" would be changed into an array containing "b", "c". If
	 * there is only one entry null is returned.
	 */
	public static String[] enMinusOneNames(String oldArray[])
	{
		// Null is returned for one entry, and also for an empty array; callers treat null as the
		// path's end.
		int numEntries = oldArray.length;

		if ((numEntries - 1) > 0)
		{
			String[] newArray = new String[(numEntries - 1)];

			for (int i = 0; i < (numEntries - 1); i++)
			{
				newArray[i] = oldArray[i + 1];
			}

			return newArray;
		}
		else
		{
			return null;
		}
	}

	/*
	 * Method which takes a string array representing a path from the root of the
	 * tree and extends it down to a leaf, always following the first child at
	 * each level. If the path does not exist in the tree, or already ends at a
	 * leaf, it is returned unchanged.
	 */
	public String[] completeBranch(String pathName[])
	{

		String[] children;

		children = getChildren(pathName);

		// we failed at some level.  Either we did not pass in a good
		// base, or we have reached the end of a branch.  Either way, 
		// we're back up the line again.
		if (children == null)
		{
			return pathName;
		}

		if (children.length == 0)
		{
			// we're at the leaf end of the tree, so the branch is complete.
			return pathName;

		}

		// else, must have at least one.  Use the first one only.
		String[] temp = new String[pathName.length + 1];
		System.arraycopy(pathName, 0, temp, 0, pathName.length);

		temp[pathName.length] = children[0];

		// now, try iterating for another level, starting with the
		// child that we included in the branch.
		return completeBranch(temp);
	}

	/*
	 * Method which given a list of names (that represent a full path name from the root
	 * of the tree) returns the list of child nodes under this node.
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

		// the caller has, in >names< a chain of values.
		// IF any element in the chain does not match a node
		// under the previous node in the tree then the listed
		// path does not exist.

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
					return sn.getChildren(enMinusOneNames(names));
				}
			}
		}
		return null;
	}

	/*
	 * Method which given a list of names (that represent a full path name from the root
	 * of the tree) returns <b>true</b> if this node has children.
	 */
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

		// the caller has, in >names< a chain of values.
		// IF any element in the chain does not match a node
		// under the previous node in the tree then the listed
		// path does not exist.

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
					return sn.hasChildren(enMinusOneNames(names));
				}
			}
		}

		// we did not find this node. Therefore it had no children
		return false;
	}

	public void print()
	{
		int numNodes = nodes.size();
		for (int i = 0; i < numNodes; i++)
		{
			StringNode sn = (StringNode) nodes.elementAt(i);
			System.out.println(sn.getName());
			if (sn.getNumNodes() > 0)
			{
				sn.print();
			}
		}
	}

	/**
	 * Leaves at the top level are added as bare names, deeper ones as dotted paths.
	 */
	public void enumerate(Vector v)
	{
		int numNodes = nodes.size();
		for (int i = 0; i < numNodes; i++)
		{
			StringNode sn = (StringNode) nodes.elementAt(i);
			if (sn.getNumNodes() == 0)
			{
				v.addElement(sn.getName());
			}
			else
			{
				sn.enumerate(sn.getName(), v);
			}
		}
	}

	public Enumeration getAllLeafNodes()
	{
		Vector v = new Vector();
		enumerate(v);
		return new StringTreeEnumerator(v);
	}

}
