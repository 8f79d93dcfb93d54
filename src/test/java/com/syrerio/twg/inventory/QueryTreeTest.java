/*
 * Writes a query tree file into the product data directory under inventory/querytree, then checks
 * the tree the server builds from it. The tree is read two ways: through the get-query-tree
 * command's first output parameter, and through TWGInvQueryTree directly. Node names come from the
 * QueryNode user objects, and leaves are gathered by a depth-first walk in child order.
 */
package com.syrerio.twg.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * Browsing and building inventory queries: the server reads the factory query tree files and
 * hands the tree to the console in the reply to the get-query-tree command.
 */
public class QueryTreeTest {

	private static File dir;

	@BeforeClass
	public static void treeFiles() throws Exception {
		// twg.root must be set before getProdDataDirectory is called; a fresh temp directory is
		// used only when no root was given.
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		dir = new File(TWGEnvironment.getProdDataDirectory() + File.separator + "inventory" + File.separator
				+ "querytree");
		dir.mkdirs();
		// The fixture mixes a comment line, slash-separated paths (folders, then the leaf name), a
		// "table:" line and a line without a slash. The asserts expect leaves only from the paths
		// and the table line.
		try (FileWriter w = new FileWriter(new File(dir, "factory.tree"))) {
			w.write("# factory queries\n");
			w.write("hardware/memory/Memory\n");
			w.write("hardware/disk/Disk drives\n");
			w.write("software/Installed packages\n");
			w.write("table:hardware/TWG_DISK\n");
			w.write("no slash here\n");
		}
		// The file is not named *.tree, so its "ignored" folder must not appear in the tree.
		try (FileWriter w = new FileWriter(new File(dir, "notes.txt"))) {
			w.write("hardware/ignored/Not a tree file\n");
		}
	}

	private static String name(Object node) {
		return ((TWGInvQueryTree.QueryNode) ((DefaultMutableTreeNode) node).getUserObject()).getNodeName();
	}

	private static DefaultMutableTreeNode child(DefaultMutableTreeNode n, String name) {
		for (Enumeration e = n.children(); e.hasMoreElements();) {
			DefaultMutableTreeNode c = (DefaultMutableTreeNode) e.nextElement();
			if (name.equals(name(c)))
				return c;
		}
		return null;
	}

	private static List leaves(DefaultMutableTreeNode n) {
		List l = new ArrayList();
		for (Enumeration e = n.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode c = (DefaultMutableTreeNode) e.nextElement();
			if (c.isLeaf())
				l.add(name(c));
		}
		return l;
	}

	@Test
	public void consoleGetsTheFactoryQueryTree() throws Exception {
		Command cmd = new TWGInvGetQueryTreeCommand();
		// set fills the command's output parameter 0 with the tree root.
		TWGInvGetQueryTreeCommand.set(cmd);
		DefaultMutableTreeNode tree = (DefaultMutableTreeNode) cmd.GetObjectFromOutputParm(0);

		assertEquals("querytree", name(tree));
		assertEquals(2, tree.getChildCount());
		DefaultMutableTreeNode hw = child(tree, "hardware");
		// The disk folder comes before memory here, though the file lists memory first. The
		// command's tree also holds the table query TWG_DISK under hardware.
		assertEquals("[Disk drives, Memory, TWG_DISK]", leaves(hw).toString());
		assertEquals("[Installed packages]", leaves(child(tree, "software")).toString());
		assertNull(child(hw, "ignored"));
	}

	@Test
	public void tableQueriesAreKeptApartFromTheOthers() {
		TWGInvQueryTree noTables = new TWGInvQueryTree(true);
		// Passing true drops the "table:" entries; passing false keeps only them, under a folder
		// named with the "table:" prefix.
		assertEquals("[Disk drives, Memory, Installed packages]", leaves(noTables.GetRoot()).toString());
		TWGInvQueryTree tables = new TWGInvQueryTree(false);
		assertEquals("[TWG_DISK]", leaves(tables.GetRoot()).toString());
		assertEquals("table:hardware", name(tables.GetRoot().getChildAt(0)));
	}
}
