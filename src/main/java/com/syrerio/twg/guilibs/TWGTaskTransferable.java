package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.LongValueSet;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * The transfer of tasks (drag and drop of tasks to groups, toolbars, jobs): the task object ids
 * as a TOIDSetFlavor.
 */
public class TWGTaskTransferable implements Transferable, ClipboardOwner
{
	/** The flavor of the task ids. */
	public static final DataFlavor TOIDSetFlavor = new DataFlavor(TOIDSetFlavor.class, "TOID LongValueSet");

	private static final DataFlavor flavors[] = { TOIDSetFlavor };

	private final TOIDSetFlavor ivTaskIDs;

	/**
	 * @param taskIDs the object ids of the tasks
	 */
	public TWGTaskTransferable(LongValueSet taskIDs)
	{
		ivTaskIDs = new TOIDSetFlavor();
		if (taskIDs != null)
		{
			for (int i = 0; i < taskIDs.Length(); i++)
				ivTaskIDs.InsertValue(taskIDs.GetValue(i));
		}
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return flavors.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return TOIDSetFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (TOIDSetFlavor.equals(flavor))
			return ivTaskIDs;
		throw new UnsupportedFlavorException(flavor);
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}
}
