package com.syrerio.twg.libs;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tree of values indexed by a path of names, for example {"Director", "Test"}. Each node may
 * hold one value; a value stored at a path replaces the one stored there before, and nodes on
 * the way are created as needed. The methods are synchronized on the tree.
 */
public class TWGTree
{
	private final Node root = new Node();

	private static class Node
	{
		Object value;
		boolean hasValue;
		LinkedHashMap<String, Node> children = new LinkedHashMap<String, Node>();
	}

	public TWGTree()
	{
	}

	/** Stores the value at the path. */
	public synchronized void addElement(String[] path, Object value)
	{
		Node n = root;
		for (int i = 0; i < path.length; i++) {
			Node c = n.children.get(path[i]);
			if (c == null) {
				c = new Node();
				n.children.put(path[i], c);
			}
			n = c;
		}
		n.value = value;
		n.hasValue = true;
	}

	/** The value stored at the path, or null. */
	public synchronized Object getValue(String[] path)
	{
		Node n = root;
		for (int i = 0; i < path.length && n != null; i++)
			n = n.children.get(path[i]);
		return (n == null) ? null : n.value;
	}

	/** True if no value is stored anywhere in the tree. */
	public synchronized boolean isEmpty()
	{
		return !hasValues(root);
	}

	/** Prints every path that holds a value, with the value, to System.out. */
	public synchronized void print()
	{
		print(System.out, root, "");
	}

	private static boolean hasValues(Node n)
	{
		if (n.hasValue)
			return true;
		for (Iterator<Node> it = n.children.values().iterator(); it.hasNext();) {
			if (hasValues(it.next()))
				return true;
		}
		return false;
	}

	private static void print(PrintStream out, Node n, String path)
	{
		if (n.hasValue)
			out.println(path + " = " + n.value);
		for (Iterator<Map.Entry<String, Node>> it = n.children.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Node> e = it.next();
			print(out, e.getValue(), path.length() == 0 ? e.getKey() : path + "." + e.getKey());
		}
	}
}
