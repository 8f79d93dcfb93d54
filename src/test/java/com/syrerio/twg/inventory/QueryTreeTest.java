package com.syrerio.twg.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * Browsing and building inventory queries: the server reads the factory query tree files and
 * hands the tree to the console in the reply to the get-query-tree command; in an installation
 * (the shipped runtime/proddata), the browser's and the builder's tree view shows the factory
 * queries and tables of the inventory extension by category.
 */
public class QueryTreeTest {

	private static File dir;

	@BeforeClass
	public static void treeFiles() throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		dir = new File(TWGEnvironment.getProdDataDirectory() + File.separator + "inventory" + File.separator
				+ "querytree");
		dir.mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "factory.tree"))) {
			w.write("# factory queries\n");
			w.write("hardware/memory/Memory\n");
			w.write("hardware/disk/Disk drives\n");
			w.write("software/Installed packages\n");
			w.write("table:hardware/TWG_DISK\n");
			w.write("no slash here\n");
		}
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
		TWGInvGetQueryTreeCommand.set(cmd);
		DefaultMutableTreeNode tree = (DefaultMutableTreeNode) cmd.GetObjectFromOutputParm(0);

		assertEquals("querytree", name(tree));
		assertEquals(2, tree.getChildCount());
		DefaultMutableTreeNode hw = child(tree, "hardware");
		assertEquals("[Disk drives, Memory, TWG_DISK]", leaves(hw).toString());
		assertEquals("[Installed packages]", leaves(child(tree, "software")).toString());
		assertNull(child(hw, "ignored"));
	}

	@Test
	public void installedTreeShowsTheFactoryQueriesAndTables() throws Exception {
		File root = ServerBehindGate.prepare();
		File tree = new File(root, "proddata/inventory/querytree");
		tree.mkdirs();
		for (File f : new File("runtime/proddata/inventory/querytree").listFiles())
			Files.copy(f.toPath(), new File(tree, f.getName()).toPath());
		File out = new File(root, "view.txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, QueryTreeTest.class.getName());
		assertTrue(p.waitFor(180, TimeUnit.SECONDS));
		String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(got, got.contains("views list,all\n"));
		assertTrue(got, got.contains("query hardware has TWGProcessorTable\n"));
		assertTrue(got, got.contains("table storage has TWG_DISK\n"));
	}

	/** The server with its database, and the tree view as the browser and the builder fill it. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGInvExtension.TWGExt");
		TWGInvUFTreeListView view = new TWGInvUFTreeListView();
		// queries, tables and tree are asked synchronously; their replies set the view up
		view.initializeTreeData(new ServiceNode("InvConsole"));
		System.out.println("views " + String.join(",", view.getViewMenu()));
		view.setView("all", TWGInvUFTreeListView.LEAF_IS_QUERY);
		for (Object q : folder(view.getRoot(), "hardware"))
			if ("TWGProcessorTable".equals(((QueryPanelObject) q).getQueryReply().getIdString()))
				System.out.println("query hardware has TWGProcessorTable");
		view.setViewandRefresh("all", TWGInvUFTreeListView.LEAF_IS_TABLE);
		for (Object t : folder(view.getRoot(), "storage"))
			if ("TWG_DISK".equals(((TWGInvObject) t).getTokenName()))
				System.out.println("table storage has TWG_DISK");
		System.exit(0);
	}

	private static List folder(DefaultMutableTreeNode root, String token) {
		for (Enumeration e = root.children(); e.hasMoreElements();) {
			TWGInvObject f = (TWGInvObject) e.nextElement();
			if (token.equals(f.getTokenName()))
				return java.util.Collections.list(f.children());
		}
		return new ArrayList();
	}

	@Test
	public void aTopLevelNameInsideAnotherLineStaysWhereItIs() throws Exception {
		File other = Files.createTempDirectory("qtree").toFile();
		try (FileWriter w = new FileWriter(new File(other, "site.tree"))) {
			w.write("memory/Banks\nsystem/memory/Memory\n");
		}
		DefaultMutableTreeNode tree = new TWGInvQueryTree(other.getPath()).GetRoot();
		assertEquals("[Banks]", leaves(child(tree, "memory")).toString());
		assertEquals("[Memory]", leaves(child(tree, "system")).toString());
	}

	@Test
	public void tableQueriesAreKeptApartFromTheOthers() {
		TWGInvQueryTree noTables = new TWGInvQueryTree(true);
		assertEquals("[Disk drives, Memory, Installed packages]", leaves(noTables.GetRoot()).toString());
		TWGInvQueryTree tables = new TWGInvQueryTree(false);
		assertEquals("[TWG_DISK]", leaves(tables.GetRoot()).toString());
		assertEquals("table:hardware", name(tables.GetRoot().getChildAt(0)));
	}
}
