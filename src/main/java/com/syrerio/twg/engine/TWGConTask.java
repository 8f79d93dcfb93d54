package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongKeyTable;

import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Console-side shadow of a task (TWGTask). The shadow record is the task flattened for the
 * console's locale: layout version, task ID, parent task object ID, title (already resolved for
 * the locale), GUI class and parameters, help topics mapping, image set object ID, task data,
 * the subtasks, the privileges, the task flags and, per managed object class (factory object
 * ID), the number of client tasks.
 */
public class TWGConTask extends TWGConObject
{
    /** Task flag: the task is temporarily disabled (set in the shadow only). */
    private static final int FLAG_TEMP_DISABLED = 0x40;
    /** Task flag: the task is given its own menu hierarchy. */
    private static final int FLAG_HAS_OWN_MENU = 0x10000000;
    /** Task flag: the task runs in unrestricted mode. */
    private static final int FLAG_UNRESTRICTED = 0x40000000;
    /** Task flag: the task icon is hidden. */
    private static final int FLAG_ICON_HIDDEN = 0x80000000;

    private String taskID = null;
    private long parentToid = 0L;
    private String title = "";
    private String guiClass = "";
    private String guiParms = "";
    private String helpTopicsMapping = "";
    private long imageSetID = 0L;
    private byte[] taskData = null;
    /** The subtasks in the order of the shadow record. */
    private Vector subtasks = new Vector();
    private int flags = 0;
    /** Client task counts keyed by managed object factory object ID (Integer values). */
    private LongKeyTable clientTaskCounts = new LongKeyTable();

    public TWGConTask(long obj_id) throws DuplicateObjectIDException
    {
        super(obj_id);
    }

    public void UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len)
        throws TWGConObjectUpdateException
    {
        TWGByteArrayInputStream in = new TWGByteArrayInputStream(buf, rec_off, rec_len);
        try
        {
            int version = in.readInt();
            String newTaskID = in.readUTF();
            long newParent = in.readInt();
            String newTitle = in.readUTF();
            String newGuiClass = in.readUTF();
            String newGuiParms = in.readUTF();
            String newHelp = in.readUTF();
            long newImageSet = in.readLong();
            byte[] newData = null;
            int len = in.readInt();
            // A length of zero or less stands for no task data.
            if (len > 0)
            {
                newData = new byte[len];
                in.read(newData, 0, len);
            }
            Vector newSubtasks = new Vector();
            int count = in.readInt();
            for (int i = 0; i < count; i++)
            {
                TWGSubtask subtask = new TWGSubtask(in, version);
                subtask.setTask(this);
                newSubtasks.addElement(subtask);
            }
            // The task's privileges follow; no console caller asks for them.
            count = in.readInt();
            for (int i = 0; i < count; i++)
            {
                in.readUTF();
            }
            int newFlags = in.readInt();
            LongKeyTable newCounts = new LongKeyTable();
            count = in.readInt();
            for (int i = 0; i < count; i++)
            {
                long mofoid = in.readLong();
                newCounts.InsertObject(mofoid, new Integer(in.readInt()));
            }

            synchronized (this)
            {
                taskID = newTaskID;
                parentToid = newParent;
                title = newTitle;
                guiClass = newGuiClass;
                guiParms = newGuiParms;
                helpTopicsMapping = newHelp;
                imageSetID = newImageSet;
                taskData = newData;
                subtasks = newSubtasks;
                flags = newFlags;
                clientTaskCounts = newCounts;
            }
        }
        catch (UTFDataFormatException ufx)
        {
            throw new TWGConObjectUpdateException("bad task shadow record", ufx);
        }
        catch (TWGPersistentObjectRestoreException porx)
        {
            throw new TWGConObjectUpdateException("bad subtask in task shadow record", porx);
        }
        catch (RuntimeException rx)
        {
            // A record shorter than its contents claim runs the stream dry.
            throw new TWGConObjectUpdateException("truncated task shadow record", rx);
        }
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", taskID=").append(taskID);
        s.append(", title='").append(title).append("'");
        s.append(", parent=").append(parentToid);
        s.append(", gui=").append(guiClass);
        s.append(", subtasks=").append(subtasks.size());
        s.append(", flags=0x").append(Integer.toHexString(flags));
        return s.toString();
    }

    // ----------------------------------------------------------------- lookup

    /**
     * Returns all console tasks.
     */
    public static Enumeration AllConTasks()
    {
        return TWGConObject.AllObjects(TWGConTask.class);
    }

    /**
     * Returns the console task with the given task ID, or null if the console has none.
     */
    public static TWGConTask getTask(String taskID)
    {
        for (Enumeration e = AllConTasks(); e.hasMoreElements();)
        {
            TWGConTask task = (TWGConTask) e.nextElement();
            if (taskID.equals(task.taskID))
            {
                return task;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------- task data

    public String getID()
    {
        return taskID;
    }

    /**
     * Returns the task title in the console's locale.
     */
    public String getName()
    {
        return title;
    }

    public String getGuiClass()
    {
        return guiClass;
    }

    public String getGuiParms()
    {
        return guiParms;
    }

    public String getHelpTopicsMapping()
    {
        return helpTopicsMapping;
    }

    public byte[] getTaskData()
    {
        return taskData;
    }

    /**
     * A parent object ID of 0 means the task has no parent.
     */
    public boolean hasParent()
    {
        return parentToid != 0L;
    }

    /**
     * Returns the parent task, or null if the task has none or the console does not hold it.
     */
    public TWGConTask getParent()
    {
        if (parentToid == 0L)
        {
            return null;
        }
        TWGConObject parent = TWGConObject.FindObject(parentToid);
        return (parent instanceof TWGConTask) ? (TWGConTask) parent : null;
    }

    // ----------------------------------------------------------------- images

    private TWGConImageSet findImageSet()
    {
        TWGConObject imgset = TWGConObject.FindObject(imageSetID);
        return (imgset instanceof TWGConImageSet) ? (TWGConImageSet) imgset : null;
    }

    /**
     * Returns the image at the index of the task's image set, or null.
     */
    public ImageIcon getImage(int index)
    {
        TWGConImageSet imgset = findImageSet();
        return (imgset == null) ? null : imgset.getImage(index);
    }

    /**
     * Returns the image at the index of the task's image set, greyed when not enabled, or null.
     */
    public ImageIcon getImage(int index, boolean enabled)
    {
        TWGConImageSet imgset = findImageSet();
        return (imgset == null) ? null : imgset.getImage(index, enabled);
    }

    /**
     * Returns the name of the image at the index of the task's image set, or null.
     */
    public String getImageName(int index)
    {
        TWGConImageSet imgset = findImageSet();
        return (imgset == null) ? null : imgset.getImageName(index);
    }

    // ----------------------------------------------------------------- flags

    public boolean showTaskIcon()
    {
        return (flags & FLAG_ICON_HIDDEN) == 0;
    }

    public boolean isUnrestricted()
    {
        return (flags & FLAG_UNRESTRICTED) != 0;
    }

    public boolean isHasOwnMenu()
    {
        return (flags & FLAG_HAS_OWN_MENU) != 0;
    }

    /**
     * A task is disabled while the server has disabled it for the moment, or when the product's
     * functionality level disables it.
     */
    public boolean isDisabled()
    {
        if ((flags & FLAG_TEMP_DISABLED) != 0)
        {
            return true;
        }
        return (taskID == null) || TWGConLicenses.isTaskDisabled(taskID);
    }

    /**
     * A disabled task is hidden when the functionality level says disabled functions are hidden.
     */
    public boolean isHidden()
    {
        return isDisabled() && TWGConLicenses.isDisabledFuncsHidden();
    }

    public boolean isDisabledSubtask(String subid)
    {
        return (taskID != null) && TWGConLicenses.isSubTaskDisabled(taskID, subid);
    }

    // ----------------------------------------------------------------- subtasks

    public TWGSubtask getSubtask(String subtaskID)
    {
        Vector list = subtasks;
        for (int i = 0; i < list.size(); i++)
        {
            TWGSubtask subtask = (TWGSubtask) list.elementAt(i);
            if (subtask.getID().equals(subtaskID))
            {
                return subtask;
            }
        }
        return null;
    }

    /**
     * Each element of the returned enumeration is a TWGSubtask.
     */
    public Enumeration getAllSubtasks()
    {
        return subtasks.elements();
    }

    public boolean hasClientRequiredSubtask()
    {
        Vector list = subtasks;
        for (int i = 0; i < list.size(); i++)
        {
            if (((TWGSubtask) list.elementAt(i)).isClientRequired())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the number of client tasks this task has for the managed object's class.
     */
    public int getClientTaskCount(TWGConManagedObject cmo)
    {
        TWGConManagedObjectFactory mof = cmo.findMOF();
        if (mof == null)
        {
            return 0;
        }
        Integer count = (Integer) clientTaskCounts.FindObject(mof.ObjectID());
        return (count == null) ? 0 : count.intValue();
    }

    /** Selects subtasks by one of their properties. */
    private static final int SEL_MAIN_MENU = 0;
    private static final int SEL_TASK_ICON = 1;
    private static final int SEL_TASK_PANE = 2;
    private static final int SEL_OBJECT_ICON = 3;
    private static final int SEL_OBJECT_PANE = 4;
    private static final int SEL_FILTER_ICON = 5;
    private static final int SEL_FILTER_PANE = 6;
    private static final int SEL_GROUP_CATEGORY_ICON = 7;
    private static final int SEL_TASK_CATEGORY_ICON = 8;
    private static final int SEL_DRAG_DROP = 9;
    private static final int SEL_DRAG_DROP_MULTI = 10;
    private static final int SEL_DOUBLE_CLICK = 11;
    private static final int SEL_TOOLBAR = 12;

    private static boolean selects(TWGSubtask subtask, int sel)
    {
        switch (sel)
        {
            case SEL_MAIN_MENU:           return subtask.isMainMenu();
            case SEL_TASK_ICON:           return subtask.isTaskIconMenu();
            case SEL_TASK_PANE:           return subtask.isTaskPaneMenu();
            case SEL_OBJECT_ICON:         return subtask.isObjectIconMenu();
            case SEL_OBJECT_PANE:         return subtask.isObjectPaneMenu();
            case SEL_FILTER_ICON:         return subtask.isFilterIconMenu();
            case SEL_FILTER_PANE:         return subtask.isFilterPaneMenu();
            case SEL_GROUP_CATEGORY_ICON: return subtask.isGroupCategoryIconMenu();
            case SEL_TASK_CATEGORY_ICON:  return subtask.isTaskCategoryIconMenu();
            case SEL_DRAG_DROP:           return subtask.isDragDrop();
            case SEL_DRAG_DROP_MULTI:     return subtask.isDragDropMulti();
            case SEL_DOUBLE_CLICK:        return subtask.isDoubleClick();
            default:                      return subtask.isToolbar();
        }
    }

    /**
     * Returns this task's subtasks that the selector picks, in record order, as a new vector.
     */
    private Vector selectSubtasks(int sel)
    {
        Vector list = subtasks;
        Vector v = new Vector();
        for (int i = 0; i < list.size(); i++)
        {
            TWGSubtask subtask = (TWGSubtask) list.elementAt(i);
            if (selects(subtask, sel))
            {
                v.addElement(subtask);
            }
        }
        return v;
    }

    /**
     * Returns the subtasks of all console tasks that the selector picks, as a new vector.
     */
    private static Vector selectAllSubtasks(int sel)
    {
        Vector v = new Vector();
        for (Enumeration e = AllConTasks(); e.hasMoreElements();)
        {
            v.addAll(((TWGConTask) e.nextElement()).selectSubtasks(sel));
        }
        return v;
    }

    private TWGSubtask firstSubtask(int sel)
    {
        Vector v = selectSubtasks(sel);
        return v.isEmpty() ? null : (TWGSubtask) v.firstElement();
    }

    /** Subtasks of all tasks shown in the console's main menu. */
    public static Vector getMainMenuSubtasks()
    {
        return selectAllSubtasks(SEL_MAIN_MENU);
    }

    /** Subtasks of all tasks shown in the pop-up menu of the tasks pane. */
    public static Vector getTaskPaneSubtasks()
    {
        return selectAllSubtasks(SEL_TASK_PANE);
    }

    /** Subtasks of all tasks shown in the pop-up menu of the objects pane. */
    public static Vector getObjectPaneSubtasks()
    {
        return selectAllSubtasks(SEL_OBJECT_PANE);
    }

    /** Subtasks of all tasks shown in the pop-up menu of the groups pane. */
    public static Vector getFilterPaneSubtasks()
    {
        return selectAllSubtasks(SEL_FILTER_PANE);
    }

    public Vector getTaskIconSubtasks()
    {
        return selectSubtasks(SEL_TASK_ICON);
    }

    public Vector getObjectIconSubtasks()
    {
        return selectSubtasks(SEL_OBJECT_ICON);
    }

    public Vector getFilterIconSubtasks()
    {
        return selectSubtasks(SEL_FILTER_ICON);
    }

    public Vector getGroupCategoryIconSubtasks()
    {
        return selectSubtasks(SEL_GROUP_CATEGORY_ICON);
    }

    public Vector getTaskCategoryIconSubtasks()
    {
        return selectSubtasks(SEL_TASK_CATEGORY_ICON);
    }

    /** Subtasks that take a drop of targets (single or several). */
    public Vector getDragDropSubtasks()
    {
        return selectSubtasks(SEL_DRAG_DROP);
    }

    /** Subtasks that take a drop of several targets. */
    public Vector getDragDropMultiSubtasks()
    {
        return selectSubtasks(SEL_DRAG_DROP_MULTI);
    }

    /** The subtask a double click runs, or null. */
    public TWGSubtask getDoubleClickSubtask()
    {
        return firstSubtask(SEL_DOUBLE_CLICK);
    }

    /** The subtask the toolbar button of the task runs, or null. */
    public TWGSubtask getToolbarSubtask()
    {
        return firstSubtask(SEL_TOOLBAR);
    }

    /** True if the task has a toolbar button. */
    public boolean isToolbar()
    {
        return getToolbarSubtask() != null;
    }
}
