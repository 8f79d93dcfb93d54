/*
 * Provides a toolbar button for one task and the static routine that fills the task toolbar with
 * these buttons from the user's preferences. The constructor picks an icon size and turns off the
 * split part of the button when the task has no double-click or drag-and-drop subtask. Each press
 * builds a new RecursiveTaskMenu, so the popup shows the task's current state. It can also launch
 * the first item at once instead of showing the popup. addTasksToToolbar removes the existing task
 * buttons, sets the visibility of three non-task buttons, creates the customize popup on the first
 * run, and then adds one button for each preferred task ID that resolves to a task.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Based on TaskMenuButton but with the recursive task menu hierarchy.
 */
public class RecursiveTaskMenuButton extends TaskMenuButton
{
	private TWGConTask conTask = null;
    
	public RecursiveTaskMenuButton (TWGConTask conTaskParm, int weight)
	{
        super(weight);
		conTask = conTaskParm;
		setToolTipText(conTask.getName());
        // Image 4 is kept only when its width is from 16 to 24 pixels; otherwise image 2 is used
        // and drawn at offset (10, 9).
        imageIcon = conTask.getImage(4);
        if (imageIcon == null || imageIcon.getIconWidth() > 24 || imageIcon.getIconWidth() < 16)
        {
            imageIcon = conTask.getImage(2);
            imageOffsetX = 10;
            imageOffsetY = 9;
        }
        // Without a double-click subtask or any drag-and-drop subtask there is no direct action,
        // so the button works only as a menu.
        if (conTask.getDoubleClickSubtask() == null &&
            conTask.getDragDropSubtasks().size() == 0 &&
            conTask.getDragDropMultiSubtasks().size() == 0)
        {
            setSplitButton(false);
        }
		addAccessibleDescription(conTask.getName());
	}

	/**
	 * Bring up the menu for this button's task.
	 */
	public void doMenu (boolean immediate)
	{
        // A press while the popup is showing only hides it, so the button toggles the popup.
        if (popupMenu.isVisible())
        {
            popupMenu.setVisible(false);
        }
        else
        {
            // The old items are cleared and a new menu is built on every opening, so the items
            // follow the task's current state.
            popupMenu.removeAll();
            RecursiveTaskMenu menu = new RecursiveTaskMenu(conTask);
            // For an immediate press whose first item is marked immediate, that item is launched
            // directly and no popup appears.
            if (immediate && menu.isFirstItemImmediate())
            {
                RecursiveTaskUtilities.launchMenuItem((TWGSubtaskMenuItem)menu.getItem(0));
                return;
            }
            popupMenu = menu.getPopupMenu();
            if (conTask.getParent() == null)
            {
                JMenuItem helpItem = menu.makeHelpItem();
                if (helpItem != null)
                {
                    popupMenu.add(helpItem);
                }
            }
            TriPanelView view = (TriPanelView)TWGMainGUI.getMainConsole().getView();
            // The popup is built in every case but shown only when the objects, groups and tasks
            // views all have refresh enabled.
            if (view.getObjectsView().isRefreshEnabled() && view.getGroupsView().isRefreshEnabled() && view.getTasksView().isRefreshEnabled())
            {
                popupMenu.show(this, 0, getHeight());
            }
        }
	}

	/**
	 * Delete all recursive task buttons from the toolbar, then add all the
	 * preferred recursive task buttons. 
	 * 
	 * @param refresh if false, only adds recursive task buttons if there are none already
	 */
	public static void addTasksToToolbar(boolean refresh)
	{
        Vector preferredTasks = null;
        // Only the first three flags are used: they set the visibility of the discover, message
        // browser and user admin buttons.
        boolean[] preferredNonTasks = TWGMainGUI.getMainConsole().
                                      getGUIAttributes().getToolbarNonTasks();
        
        boolean[] checkboxItems = new boolean[3];
        
        // A stored task count of -1 means the user has no saved choice, so the default task list
        // is used.
        if (TWGMainGUI.getMainConsole().getGUIAttributes().
            getToolbarTaskCount() == -1)
        {
            preferredTasks = TWGMainGUI.getMainConsole().getGUIAttributes().
                                        getDefaultToolbarTasks();
        }
        else
        {
            preferredTasks = TWGMainGUI.getMainConsole().getGUIAttributes().
                                        getToolbarTasks();
        }
        
        for (int i = 0; i < 3; i++) {
            checkboxItems[i] = preferredNonTasks[i];
        }
        
        // find the task toolbar (the last of the console's sorted toolbars)
        TWGSortedToolbar taskToolbar = null;
        TWGToolbarHandler toolbarHandler = 
            TWGMainGUI.getMainConsole().getToolbarHandler();
        // Checks console toolbar indices 0 to 8 and keeps the last one that exists.
        for (int i = 0; i < 9; i++)
        {
            TWGSortedToolbar sortedToolbar = 
                toolbarHandler.getConsoleToolbar(i, false);
            if (sortedToolbar != null)
            {
                taskToolbar = sortedToolbar;
            }
        }
        // delete all recursive task buttons from the toolbar
        for (int i = taskToolbar.getComponentCount() - 1; i >= 0; i--) {
	       if (taskToolbar.getComponent(i) instanceof RecursiveTaskMenuButton) {
                   // When refresh is false and any task button already exists, the method returns
                   // and leaves the toolbar and the non-task buttons as they are.
                   if (!refresh) {
                       return;
                   }
                   taskToolbar.remove(i);
               }
        }
        // create the toolbar's customize popup menu once
        if (toolbarPopup == null) {
            String viewResourceBundleName = 
                "com.syrerio.twg.console.MainViewResources";
            ResourceBundle viewResourceBundle = 
                ResourceBundle.getBundle(viewResourceBundleName);
        
            toolbarPopup = new JPopupMenu();
            JMenuItem customizeMenuItem = new JMenuItem(
                NLSUtilities.getNLSString(viewResourceBundleName, 
                viewResourceBundle, "CustomizePopupMenu"));
            customizeMenuItem.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(viewResourceBundleName, 
                viewResourceBundle, "CustomizePopupMenuAccessibleDesc"));
            customizeMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Selects the second-to-last tab of the preferences dialog; with 5 tabs that
                    // is index 3.
                    TWGMainGUI.getMainConsole().getUserPrefDlg().setSelectedIndex(
                    TWGMainGUI.getMainConsole().getUserPrefDlg().getTabCount() - 2);
                    TWGMainGUI.getMainConsole().getUserPrefDlg().setVisible(true);
                }
            });
            toolbarPopup.add(customizeMenuItem);

            MouseAdapter ma = new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // Only a click that includes the third (usually right) mouse button opens the
                    // popup.
                    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                    {
                        toolbarPopup.show(
                            e.getComponent(), e.getX(), e.getY());
                    }
                }
            };

            taskToolbar.addMouseListener (ma);
            taskToolbar.getParent().addMouseListener (ma);
        }
        
        TWGMainViewPlugIn mvp = TWGMainGUI.getMainViewPlugIn();

        // non tasks first
        if (mvp.getDiscoverBtn() != null) {
            mvp.getDiscoverBtn().setVisible(
                checkboxItems[0]);      
        }
        if (mvp.getMsgBrowserBtn() != null) {
            mvp.getMsgBrowserBtn().setVisible(
                checkboxItems[1]);      
        }
        if (mvp.getUserAdminBtn() != null) {
            mvp.getUserAdminBtn().setVisible(
                checkboxItems[2]);      
        }

        // now tasks
        for (int i = 0; i < preferredTasks.size(); i++) {
            // An ID that does not resolve to a TWGConTask gets no button and is reported only when
            // console tracing is on.
            if (TWGConTask.FindObject((Long)preferredTasks.elementAt(i)) instanceof TWGConTask) {
                TWGConTask conTask = 
                    (TWGConTask) TWGConTask.FindObject(
                        (Long)preferredTasks.elementAt(i));
                if (conTask != null)
                {
                    RecursiveTaskMenuButton button = 
                        new RecursiveTaskMenuButton(conTask, 900);
                    taskToolbar.add(button);
                }
            }
    		else if (TWGRas.isTraceCONSOLE) {
                TWGRas.error(1L, "Unable to load toolbar data - " +
        			"object ID " + ((Long)preferredTasks.elementAt(i)).longValue() +
        			" not a TWGConTask.");
            }
        }
        // relayout the toolbar's container so the buttons show without resizing
        taskToolbar.getParent().getParent().invalidate();
        taskToolbar.getParent().getParent().validate();
	}
}
