package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGTaskTransferable;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;

/**
 * The Tasks pane of the console: the tree of tasks and task categories. A task is dragged from
 * here onto a group, a system or a toolbar (as task object ids, TWGTaskTransferable).
 */
public class TWGTasksView extends UFTreeListView
{
    public TWGTasksView(int displayType)
    {
        super(displayType);
    }

    /**
     * Starts a drag on the task under the pointer; the drag carries the task's object id.
     */
    protected boolean startDrag(TWGDragInfo dragInfo)
    {
        boolean brc = false;
        Object node = overNode(dragInfo.dragOrigin, false);
        if (node instanceof TriPanelObject)
        {
            TriPanelObject dragTPO = (TriPanelObject) node;
            LongValueSet taskIDs = new LongValueSet();
            taskIDs.InsertValue(dragTPO.getObjectID());
            if (TWGRas.isTraceCONSOLE)
                TWGRas.debug(1L, "Drag started for task " + dragTPO.getCaption());
            dragInfo.dragImage = dragTPO.getImage();
            dragInfo.dataObject = taskIDs;
            dragInfo.imageOffset = new Point(8, 8);
            brc = true;
        }
        return brc;
    }

    protected Transferable getTransferableObject(Component comp)
    {
        LongValueSet taskIDs = (LongValueSet) TWGDragInfo.dragInfo.dataObject;
        return new TWGTaskTransferable(taskIDs);
    }
}
