/*
 * Builds the Swing menu for one console task: the superclass assembles the subtask items and child
 * menus, and this class supplies the task's ID, icon, subtasks and children from the wrapped
 * TWGConTask. After the superclass builds the menu, the constructor decides whether the menu can
 * stand in for its single subtask. It also relabels a leading item whose text matches the menu's
 * own. moveItemsToOtherMenu then transfers the built items into a popup or drop-down menu. For a
 * top-level task it appends a help item, whose action finds a properties file and opens help at an
 * overview key.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * A menu for a task, made up of the menus of its child task categories or
 * child tasks and the menu items of its subtasks.
 */
public class RecursiveTaskMenu extends AbstractRecursiveTaskMenu
{
    /**
     * The TWGConTask for this RecursiveTaskMenu.
     */
    private TWGConTask conTask;
    /**
     * conTask is assigned only here, so every getter below depends on this having run; passing
     * another TWGConObject type fails the cast.
     */
    @Override
   	protected void setConObject(TWGConObject conObject){this.conTask = (TWGConTask)conObject;}

    public RecursiveTaskMenu(TWGConTask conTask)
    {
        super(conTask);
        // True only with exactly one subtask item that is a ComparableMenuItem, no child menus, a
        // parent task and no own menu; the lists checked here are the inherited ones filled during
        // the super call.
        replaceWithSubtask = subtaskMenuItemList.size() == 1 && 
            subtaskMenuItemList.get(0) instanceof AbstractRecursiveTaskMenu.ComparableMenuItem &&
            childMenuList.size() == 0 && conTask.getParent() != null && 
            !conTask.isHasOwnMenu();
        // Without a first component there is nothing to relabel, so construction ends here.
        if (getMenuComponent(0) == null)
        {
            return;
        }
        String menuText = ((JMenuItem)getMenuComponent(0)).getText();
        // A first item whose text equals the menu's own label would read as a duplicate, so it
        // becomes taskName and the localized open string joined by the taskObjectConcatenation
        // pattern as {0} and {1}.
        if (!replaceWithSubtask && getText().equals(menuText))
        {
            String openString = 
                NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, 
                    "TWGOpenObject");
            TWGSubtask doubleClickSubtask = conTask.getDoubleClickSubtask();
            String taskName = doubleClickSubtask == null ? null : doubleClickSubtask.getName();
            // Falls back to the menu text when there is no double-click subtask or it has no name.
            if (taskName == null) 
            {
                taskName = getText();
            }
            menuText = 
                MessageFormat.format(
                    NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, 
                        "taskObjectConcatenation"), 
                        new String[] {taskName, openString});
            ((JMenuItem)getMenuComponent(0)).setText(menuText);
        }
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.twg.console.AbstractRecursiveTaskMenu#getTaskId()
     */
    @Override
    protected String getTaskId()
    {
        // The task's string ID, as distinct from the numeric object ID below.
        return conTask.getID();
    }
    
    @Override
    protected long getObjectId()
    {
        return conTask.ObjectID();
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.twg.console.AbstractRecursiveTaskMenu#getTaskIconSubtasks()
     */
    @Override
    protected Vector getTaskIconSubtasks()
    {
        // The clone is a shallow copy, so removing the open subtask below leaves the task's own
        // vector untouched.
        Vector subtaskVector = (Vector) conTask.getTaskIconSubtasks().clone();
        TWGSubtask subtask = getDoubleClickSubtask();
        // Since && binds tighter than ||, the open subtask is dropped when there is no
        // double-click subtask at all, or when the user is group-limited and that subtask is both
        // targeted and double-click.
        if (subtask == null || TWGConUser.getCurrent().isGroupLimited() && subtask.isTargeted() && subtask.isDoubleClick())
        {
            subtaskVector.removeElement(getOpenSubtask());
        }
        return subtaskVector;
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.twg.console.AbstractRecursiveTaskMenu#getDoubleClickSubtask()
     */
    @Override
    protected TWGSubtask getDoubleClickSubtask()
    {
        return conTask.getDoubleClickSubtask();
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.twg.console.AbstractRecursiveTaskMenu#getOpenSubtask()
     */
    @Override
    protected TWGSubtask getOpenSubtask()
    {
        // The open subtask is looked up by the fixed ID TWGTaskOpenObject and may be null if the
        // task lacks it.
        return conTask.getSubtask("TWGTaskOpenObject");
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.twg.console.AbstractRecursiveTaskMenu#getDragDropSubtasks()
     */
    @Override
    protected Vector getDragDropSubtasks()
    {
        return conTask.getDragDropSubtasks();
    }
    
    @Override protected Vector getDragDropMultiSubtasks() {
      return conTask.getDragDropMultiSubtasks();
    }
    
    /* (non-Javadoc)
     * @see com.syrerio.twg.console.AbstractRecursiveTaskMenu#getImage()
     */
    @Override
    protected javax.swing.ImageIcon getImage()
    {
        // Requests image index 0 when large images are in use and index 2 otherwise.
        return conTask.getImage(useLargeImages ? 0 : 2);
    }
    
    /**
     * Java runs this initializer after the super constructor and before the assignment in the
     * constructor body, so the computed value survives.
     */
    private boolean replaceWithSubtask = false;
    
    public boolean isReplaceWithSubtask()
    {
        return replaceWithSubtask;
    }
    
    /**
     * Returns the sorted child menus: the task categories based on this task,
     * or the task's children if there are none.
     */
    @Override
    protected List listChildMenus()
    {
        // This local list shadows the inherited childMenuList field; it is built fresh on each
        // call.
        List childMenuList = new ArrayList();
        LongValueSet taskCats = TWGMainGUI.getAllTaskCategories();
        for (int i = 0; i < taskCats.Length(); i++) {
			TWGConTaskCategory taskCat =
				(TWGConTaskCategory) TWGConTaskCategory.FindObject(taskCats.GetValue(i));
			// A category belongs under this task when its base task ID equals this task's object
			// ID.
			if (taskCat.getBaseTaskID() == conTask.ObjectID()) {
				RecursiveTaskCategoryMenu childTaskCatMenu =
					new RecursiveTaskCategoryMenu(taskCat);
				childMenuList.add(childTaskCatMenu);
			}
         }

        // Child tasks are used only when no category is based on this task, so the two kinds are
        // never mixed.
        if (childMenuList.size() == 0)
        {
            childMenuList = getTaskChildren(conTask);
        }
        // Sorting needs every element to be mutually comparable; a category menu and a
        // task-children entry are never compared, given the branch above.
        Collections.sort(childMenuList);
        return childMenuList;
    }
    
    /**
     * Moves all of this menu's menu items to the other menu (popup menu or drop
     * down menu).
     */
    public void moveItemsToOtherMenu(JComponent menu)
    {
        // The components are snapshotted first because adding a Swing component to another
        // container removes it from this one, which would shift the indices while looping.
        List componentList = new ArrayList();
        for (int i = 0; i < getMenuComponentCount(); i++)
        {
            componentList.add(getMenuComponent(i));
        }
        // Only a top-level task gets the help item, appended after all moved items, and only when
        // makeHelpItem finds a mapping.
        if (conTask.getParent() == null)
        {
            JMenuItem helpItem = makeHelpItem();
            if (helpItem != null)
            {
                componentList.add(helpItem);
            }
        }
        Iterator it = componentList.iterator();
        while (it.hasNext())
        {
            JComponent component = (JComponent) it.next();
            // Any target that is not a JPopupMenu is cast to JMenu; every component must be a
            // JSeparator or a JMenuItem.
            if (menu instanceof JPopupMenu)
            {
                // Separators are not moved; a new separator is added to the target in their place.
                if (component instanceof JSeparator)
                {
                    ((JPopupMenu)menu).addSeparator();
                }
                else
                {
                    ((JPopupMenu) menu).add((JMenuItem)component);
                }
            }
            else
            {
                if (component instanceof JSeparator)
                {
                    ((JMenu)menu).addSeparator();
                }
                else
                {
                    ((JMenu) menu).add((JMenuItem)component);
                }
            }
        }
    }
    
    public JMenuItem makeHelpItem()
    {
        // A null or empty help mapping means no help item, and the caller then adds nothing.
        if (conTask.getHelpTopicsMapping() == null || conTask.getHelpTopicsMapping().length() == 0)
        {
            return null;
        }
        JMenuItem helpItem = new JMenuItem(MessageFormat.format(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "helpForTask"), 
            new String[] {getText()}));
        helpItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
            NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "helpForTaskAccessibleDesc"), 
            new String[] {getText()}));
        // The icon file matches the current image size.
        ImageIcon helpIcon = new ImageIcon(UFImageLoader.getImage(useLargeImages ? "/com/syrerio/twg/prob_mgr/images/stunknw32.gif" : "/com/syrerio/twg/prob_mgr/images/stunknw16.gif"));
        helpIcon.setDescription(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle, "helpIcon"));
        helpItem.setIcon(helpIcon);
        helpItem.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                try
                {
                    String mapping = conTask.getHelpTopicsMapping();
                    // Dots become slashes, so a mapping a.b.Help resolves to a/b/Help.properties.
                    mapping = mapping.replace('.', '/');
                    InputStream is = null;
                    // A separator is inserted between the classes directory and the mapping unless
                    // the mapping already starts with a slash.
                    File file =  new File(TWGEnvironment.getClassesDirectory() + (mapping.startsWith("/") ? "" : File.separator) + mapping + ".properties");
                    // A file on disk takes precedence; otherwise the same relative path is loaded
                    // as a resource.
                    if (file.exists())
                    {
                        is = new FileInputStream(file);
                    }
                    else
                    {
                        is = TWGEnvironment.getResourceAsStream(mapping + ".properties");
                    }
                    // When neither source exists, the failure is only traced and no help opens.
                    if (is == null)
                    {
                        if (TWGRas.isTraceCONSOLE)
                        {
                            TWGRas.debug(1L, 
                                "Mapping not found for " + 
                                conTask.getName() + ": " + mapping);
                        }
                        return;
                    }
                    Properties properties = new Properties();
                    properties.load(is);
                    // Director.overview is the first choice for the key the help opens at.
                    String overviewKey = "Director.overview"; // defaults to Director
                    String line = null;
                    // properties.load consumed the stream, so the source is reopened to read raw
                    // lines in file order.
                    if (properties.getProperty(overviewKey) == null)
                    {
                        // use the key of the first non-comment line instead
                        if (file.exists())
                        {
                            is = new FileInputStream(file);
                        }
                        else
                        {
                            is = TWGEnvironment.getResourceAsStream(mapping + ".properties");
                        }
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        line = br.readLine();
                        while (line != null)
                        {
                            line = line.trim();
                            // Blank lines and # comments are skipped; for a line such as Foo.intro
                            // = Intro the key Foo.intro is taken.
                            if (line.length() > 0 && !line.startsWith("#"))
                            {
                                overviewKey = line.substring(0, line.indexOf('=')).trim();
                                break;
                            }
                            line = br.readLine();
                        }
                        br.close();
                    } 
                    // Help opens for the slash-form mapping at the chosen key.
                    TWGMainGUI.getMainConsole().getHelpContext().launchHelp(
                        mapping, 
                        overviewKey);              
                }
                catch (FileNotFoundException e1)
                {
                    // Read errors are printed and the click simply does nothing more.
                    e1.printStackTrace();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        });
        // Each call builds a new item with its own listener.
        return helpItem;
    }
}
