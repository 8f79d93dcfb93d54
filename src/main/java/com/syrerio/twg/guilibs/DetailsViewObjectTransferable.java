package com.syrerio.twg.guilibs;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ByteArrayInputStream;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The transfer of entries of a details view (attribute columns dragged between lists): the tree
 * nodes themselves within the console, and their names as text for other programs.
 */
public class DetailsViewObjectTransferable implements Transferable, ClipboardOwner
{
	/** The flavor of the dragged nodes (an array of DefaultMutableTreeNode). */
	public static final DataFlavor DetailsViewNodesFlavor = new DataFlavor(DefaultMutableTreeNode[].class, "Details View Nodes");

	private static final DataFlavor flavors[] = { DetailsViewNodesFlavor, DataFlavor.stringFlavor,
			DataFlavor.getTextPlainUnicodeFlavor() };

	private final DefaultMutableTreeNode[] ivNodes;

	public DetailsViewObjectTransferable(DefaultMutableTreeNode[] nodes)
	{
		ivNodes = (nodes == null) ? new DefaultMutableTreeNode[0] : nodes;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return flavors.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		for (int i = 0; i < flavors.length; i++)
			if (flavors[i].equals(flavor))
				return true;
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (DetailsViewNodesFlavor.equals(flavor))
			return ivNodes;
		if (DataFlavor.stringFlavor.equals(flavor))
			return getNames();
		if (flavors[2].equals(flavor))
			return new ByteArrayInputStream(getNames().getBytes(flavors[2].getParameter("charset")));
		throw new UnsupportedFlavorException(flavor);
	}

	/**
	 * The names of the nodes, one a line.
	 */
	private String getNames()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ivNodes.length; i++)
		{
			if (i > 0)
				sb.append('\n');
			sb.append(String.valueOf(ivNodes[i]));
		}
		return sb.toString();
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}
}
