/*
 * Builds a menu node for one task category, using the recursive task menu base class. setConObject
 * stores the category and looks up the main console task, and the other methods read both of those
 * fields. listChildMenus builds the children either from the base task of a default category or
 * from the listed contents of any other category, sorts them, and adds a placeholder item when the
 * list is empty. Task ID, object ID and drag-and-drop subtasks all come from the category's
 * executable task, with a fixed fallback when there is none.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.libs.IntValueSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

public class RecursiveTaskCategoryMenu extends AbstractRecursiveTaskMenu
{
    private TWGConTaskCategory conTaskCat;
    private TWGConTask mainConsoleTask;
    
    protected void setConObject(TWGConObject conObject)
    {
        // The main console task is looked up by a fixed ID, because the category's open subtask is
        // defined on it and getOpenSubtask reads it from there.
        conTaskCat = (TWGConTaskCategory) conObject;
        mainConsoleTask = TWGConTask.getTask("Tivoli|MainGUIConsole");
    }
    public RecursiveTaskCategoryMenu(TWGConTaskCategory conTaskCat)
    {
        super(conTaskCat);
    }

    protected List listChildMenus()
    {
        List childMenuList;
        
        // A default category does not list its own contents: it shows the children of its base
        // task instead.
        if (conTaskCat.isDefault())
        {
            // default categories list the children of their base task
            childMenuList = this.getTaskChildren(
                        (TWGConTask) TWGConTask.FindObject(conTaskCat.getBaseTaskID()));
        }
        else
        {               
            childMenuList = new ArrayList();
            IntValueSet ivs = conTaskCat.getCategoryContents();
            for (int i = 0; i < ivs.Length(); i++) 
            {
                // Each content ID is resolved to a console object; anything that is not a task is
                // cast to and wrapped as a nested category menu.
                TWGConObject o = TWGConObject.FindObject(ivs.GetValue(i));
                
                if (o instanceof TWGConTask)
                    childMenuList.add(new RecursiveTaskMenu((TWGConTask) o));
                else
                    childMenuList.add(new RecursiveTaskCategoryMenu((TWGConTaskCategory) o));
            }  
        }
        // The sort runs before the placeholder is added, so the placeholder never takes part in
        // the ordering.
        Collections.sort(childMenuList);

        if (childMenuList.size() == 0)
        {
            // The placeholder is added only to an empty list, so the menu never opens with nothing
            // in it; 100 is the sort value it is given.
            TWGSortedMenuItem menuItem = new TWGSortedMenuItem(
                                NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "noPackagesAvailableMenuItem"),
                                100);
    
            // Set the accessible description for the menuItem.
            menuItem.getAccessibleContext().setAccessibleDescription(
                    NLSUtilities.getNLSString(viewResourceBundleName,
                            viewResourceBundle, "noPackagesAvailableMenuItemAccessibleDesc"));
    
            childMenuList.add(menuItem);
        }
        
        return childMenuList;
    }

    private TWGConTask getExecTask()
    {
        long execId = conTaskCat.getExecutableTaskID();        
        // An executable task ID of -1 means the category has none. The methods below turn this
        // into null, -1L or an empty Vector.
        if (execId == -1)
            return null;
        
        return (TWGConTask) TWGConObject.FindObject(execId);
    }
    
    protected String getTaskId()
    {
        TWGConTask execTask = getExecTask();
        if (execTask == null)
            return null;
        return execTask.getID();
    }

    protected long getObjectId()
    {
        TWGConTask execTask = getExecTask();
        if (execTask == null)
            return -1L;
        return execTask.ObjectID();
    }

    protected Vector getTaskIconSubtasks()
    {
        Vector v = TWGTaskListener.createTaskCategoryPopup(conTaskCat);
        // keep a single double-click subtask; the first one is dropped if it is the open subtask
        TWGSubtask firstDoubleClick = null;
        for(Iterator it = v.iterator(); it.hasNext();)
        {
            TWGSubtask subtask = (TWGSubtask) it.next();
            if (subtask.isDoubleClick())
            {
                if (firstDoubleClick == null)
                {
                    firstDoubleClick = subtask;
                } else
                {
                    String openString = NLSUtilities.getNLSString(
                            viewResourceBundleName, viewResourceBundle,
                            "TWGOpenObject");

                    // The loop stops after handling the second double-click subtask. This is
                    // needed because removing from the Vector while the iterator is still open
                    // would make the next call to next() fail, and it also means a third
                    // double-click subtask is never checked.
                    if (firstDoubleClick.getName().equals(openString))
                        v.remove(firstDoubleClick);
                    else
                        v.remove(subtask);
                    break;
                }
            }
        }
        return v;
    }
    
    protected TWGSubtask getDoubleClickSubtask()
    {
        // Double-clicking a category does the same thing as its open subtask.
        return getOpenSubtask();
    }

    protected TWGSubtask getOpenSubtask()
    {
        // Default categories have no open subtask, so double-clicking them does nothing here.
        if (conTaskCat.isDefault())
            return null;
        return mainConsoleTask.getSubtask("TWGTaskCategoryOpenObject");
    }
    
    /**
     * This one empty Vector is shared and returned by every menu whose category has no executable
     * task.
     */
    private static Vector emptyVector = new Vector();
    
    protected Vector getDragDropSubtasks()
    {
        //Without an executable task, return a blank set of subtasks for drag & drop.
        TWGConTask execTask = getExecTask();        
        if(execTask == null)
            return emptyVector;
        
        return execTask.getDragDropSubtasks();
    }
    
    protected Vector getDragDropMultiSubtasks()
    {
        //Without an executable task, return a blank set of subtasks for drag & drop.
        TWGConTask execTask = getExecTask();        
        if(execTask == null)
            return emptyVector;
        
        return execTask.getDragDropMultiSubtasks();
    }
    
    protected ImageIcon getImage()
    {
        // The inherited useLargeImages flag picks the category image at index 2 instead of index
        // 0.
        return conTaskCat.getCurrentImage(useLargeImages ? 2 : 0);
    }
}
