/*
 * Attaches recursive task menus to sorted menus and launches the items those menus contain. An
 * attached menu is rebuilt from a new RecursiveTaskMenu each time it is selected.
 * addRecursiveTasksToMenu adds one such submenu for each top-level task that shows an icon, sorted
 * by name with a locale collator and skipping any already present by name. launchMenuItem runs an
 * ordinary subtask directly. A drag-and-drop item runs on its managed objects, or on the resolved
 * members of its first group, with the group resolved asynchronously and the task run on the event
 * thread.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.awt.Point;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Helpers that add recursive task menus to a TWGSortedMenu and launch the
 * items of those menus.
 */
public class RecursiveTaskUtilities
{
    /**
     * The prefix combined with the task name marks a menu as a recursive task menu;
     * addRecursiveTaskToMenu uses it to spot duplicates.
     */
    private static final String MENU_NAME_PREFIX = "RecursiveTask_";
    
    private RecursiveTaskUtilities()
    {
    }
    
    /**
     * Attach a recursive task menu to a given menu.
     * @param menu a TWGSortedMenu to have the recursive task menu to be set to it.
     * @param conTask the task whose menu will be set to the menu
     */
    public static MenuListener attachRecursiveTaskMenu(TWGSortedMenu menu, final TWGConTask conTask) {
        menu.setText(conTask.getName());
        menu.setName(MENU_NAME_PREFIX + conTask.getName());
        // Image index 0 is used when the menu font is at least 32 pixels high and index 2
        // otherwise.
        menu.setIcon(conTask.getImage(
            menu.getFontMetrics((menu.getFont())).getHeight() >= 32 ? 
                0 : 2));
        final TWGConTask theConTask = conTask;
        final TWGSortedMenu theMenu = menu;
        MenuListener menuListener = new MenuListener() {
            public void menuSelected(MenuEvent e)
            {
                // The menu is emptied and rebuilt each time it is selected, so items do not pile
                // up and always reflect the task's current state.
                theMenu.removeAll();
                new RecursiveTaskMenu(theConTask).moveItemsToOtherMenu(theMenu);
            }
            public void menuDeselected(MenuEvent e){}
            public void menuCanceled(MenuEvent e){}
        };
        menu.addMenuListener(menuListener);
        // The listener is returned so that the caller can remove it later.
        return menuListener;
    }
    
    
    public static void launchMenuItem(TWGSubtaskMenuItem menuItem)
    {
        TWGSubtask subtask = menuItem.getItemSubtask();
        // A null subtask means the item is a drag-and-drop item; the cast relies on that.
        if (subtask == null)
        {
            final AbstractRecursiveTaskMenu.DragDropMenuItem ddmi = (AbstractRecursiveTaskMenu.DragDropMenuItem)menuItem;
            final UFTreeListView objectsView = ((TriPanelView)TWGMainGUI.getMainConsole().getView()).getObjectsView();
            // With no groups, every dragged ID must resolve to a managed object; the first one
            // that does not ends the method with nothing launched.
            if (ddmi.getFoids() == null)
            {
                for (int i = 0; i < ddmi.getMoids().Length(); i++)
                {
                    TWGConObject object = TWGConObject.FindObject(ddmi.getMoids().GetValue(i));
                    if (!(object instanceof TWGConManagedObject))
                    {
                        return;
                    }
                }
                TWGConsoleUtilities.handleDragDropTask(ddmi.getMoids(),ddmi.getFoids(), ddmi.getToids(),
                                                       objectsView, new Point(0, 0), true, ddmi.getDragDropSubtaskIndex());
            }
            else
            {
                // resolve the group's members first, then run the task on them
                final com.syrerio.twg.engine.ResolveFilterMembersCommand rfmc = new com.syrerio.twg.engine.ResolveFilterMembersCommand(ddmi.getFoids().GetValue(0));
                 
                // The task runs only when the resolve command completes with return code 0, and it
                // is handed to the Swing event thread because the completion callback may arrive
                // on another thread.
                rfmc.setCommandCompleteListener(new CommandCompleteListener()
                {
                    public void CommandComplete(Command command)
                    {
                        if (command instanceof com.syrerio.twg.engine.ResolveFilterMembersCommand && command.ReturnCode() == 0)
                        {
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    TWGConsoleUtilities.handleDragDropTask(rfmc.getMemberManagedObjectIDs(),ddmi.getFoids(), 
                                                                           ddmi.getToids(), objectsView, new Point(0, 0), true, 
                                                                           ddmi.getDragDropSubtaskIndex());
                                }
                            });
                        }
                    }
                });
                try
                {
                    // Send errors are only printed, and the task is then not run.
                    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(rfmc);
                }
                catch (ServiceNodeClosedException e1)
                {
                    e1.printStackTrace();
                }
                catch (ServiceNodeException e1)
                {
                    e1.printStackTrace();
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        else
        {
            // An ordinary subtask is launched with null for all three other arguments.
            TWGMainGUI.getMainConsole().launchTask(subtask, null, null, null);
        }
    }

    /**
     * Add the task's recursive menu to the tasks menu.
     * @param conTask the task to get the menu
     * @param tasksMenu the resulting menu
     */
    private static void addRecursiveTaskToMenu(TWGConTask conTask, TWGSortedMenu tasksMenu) {
        String menuName = MENU_NAME_PREFIX + conTask.getName();
        boolean found = false;
        // A submenu is added only when no existing component carries the same prefixed name.
        for (int i = 0; i < tasksMenu.getMenuComponentCount(); i++) {
            if (menuName.equals(tasksMenu.getMenuComponent(i).getName())) {
                found = true;
                break;
            }
        }
        if (!found)
        {
            String[] tmparray = new String[1];
            String accessibleDescTemplate = NLSUtilities.getNLSString(
                generalResourcesBundleName, generalResources, "MenuAccessibleDesc");
            TWGSortedMenu newTaskMenu = 
                new TWGSortedMenu(conTask.getName(), 
                    700 + tasksMenu.getMenuComponentCount());
            tmparray[0] = newTaskMenu.getText();
            newTaskMenu.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(accessibleDescTemplate, tmparray));
            attachRecursiveTaskMenu(newTaskMenu, conTask);
            tasksMenu.add(newTaskMenu);
        }
    }
    
    public static void addRecursiveTasksToMenu(TWGSortedMenu tasksMenu)
    {
        // The general resource bundle is loaded once, on first use, and shared through a static
        // field.
        if (generalResources == null)
        {
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName);
        }
        List taskList = getTaskList();
        Iterator it = taskList.iterator();
        while (it.hasNext())
        {
            TWGConTask conTask = ((SortableTask)it.next()).getConTask();
            addRecursiveTaskToMenu(conTask, tasksMenu);
        }
    }
    
    public static List getTaskList()
    {
        List taskList = new ArrayList();
        Enumeration taskEnum = TWGConTask.AllConTasks();
        while (taskEnum.hasMoreElements())
        {
            TWGConTask conTask = (TWGConTask)taskEnum.nextElement();
            // Only tasks with no parent that show a task icon are listed.
            if (!conTask.hasParent() && conTask.showTaskIcon())
            {
                taskList.add(new SortableTask(conTask));
            }
        }
        // The collator must exist before the sort, because SortableTask.compareTo uses it.
        if (collator == null)
        {
            collator = Collator.getInstance();
        }
        Collections.sort(taskList);
        return taskList;
    }
    
    private static Collator collator = null;
    
    public static class SortableTask implements Comparable
    {
        private TWGConTask conTask = null;
        
        public SortableTask(TWGConTask conTask)
        {
            this.conTask = conTask;
        }
        
        public TWGConTask getConTask()
        {
            return conTask;
        }
        
        /**
         * Compares task names with the shared collator, which getTaskList sets up before it sorts.
         */
        public int compareTo(Object o)
        {
            return collator.compare(getConTask().getName(), 
                ((SortableTask)o).getConTask().getName());
        }
        
        public String toString()
        {
            return conTask.getName();
        }
    }
    
    private static ResourceBundle generalResources = null;
    private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
}
