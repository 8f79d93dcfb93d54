package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFFrameManager;
import com.syrerio.uif.controls.UFFrameManagerEvent;
import com.syrerio.uif.controls.UFFrameManagerListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JSeparator;

/**
 * Window menu that lists the open UFFrames. It listens to the
 * UFFrameManager and rebuilds its items whenever the frame list
 * changes; choosing an item brings that frame to the front.
 *
 */
public class TWGWindowMenu extends TWGMenu implements UFFrameManagerListener
{
    /**
     * TWGWindowMenu:  Add itself to be a UFFrameManagerListener
     */
    public TWGWindowMenu(UFFrame fr, String text)
    {
        super(text);
        ivMenuLabel = text;
        ivTaskFrame = fr;
        guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());

        ivFrameManager = UFFrameManager.getManager();
        ivFrameManager.addUFFrameManagerListener(this);
    }

    /**
     * updateWindowMenu:  update the window menu to reflect the current windows.
     */
    public synchronized void updateWindowMenu()
    {
        // The list is fetched before the null check, but it is only used once a task frame is set.
        Vector v = UFFrameManager.getWindowList();
        boolean sepAlreadyAdded = false;

        if (ivTaskFrame == null) // if current folder frame hasn't been set yet, don't do anything
            return;

        // remove all menu items related to the window menu that
        // are in the current editor window menu.
        boolean noMore = false;
        // Walks back from the end and stops at the first component that is not a window item. Only
        // the trailing block of window items is removed; fixed items above the separator are kept.
        for (int i = getMenuComponentCount() - 1; (i >= 0) && !noMore; i--)
        {
            Component curr = getMenuComponent(i);
            if (curr instanceof TWGWindowMenuItem)
            {
                ((TWGWindowMenuItem) curr).removeActionListener(wml);
                // Removed before pCleanUp so the item leaves the menu before its listeners and
                // group are torn down.
                remove(i);
                ((TWGWindowMenuItem) curr).pCleanUp();
            }
            else
            {
                noMore = true;
                if (curr instanceof JSeparator)
                    sepAlreadyAdded = true;
            }
        }
        // Adds a separator only when other items precede the window list and none is already
        // there, so a menu with only window items gets no leading separator.
        if (!sepAlreadyAdded && (getMenuComponentCount() > 0))
            add(new JSeparator());


        // create and add all items for windows on the list
        //
        ButtonGroup frameGroup = new ButtonGroup();

        String tmparray[] = new String[1];
        for (Enumeration e = v.elements(); e.hasMoreElements();)
        {
            UFFrame fr = (UFFrame) e.nextElement();
            String frameTitleStr = fr.getTitle();
            // An empty or null title becomes a single space, presumably so the item still has a
            // visible, selectable row.
            if (frameTitleStr == null || frameTitleStr.length()==0)
                frameTitleStr = " ";

            TWGWindowMenuItem mi = new TWGWindowMenuItem(frameTitleStr, fr);
            tmparray[0] = mi.getText();
            mi.getAccessibleContext().setAccessibleDescription(
                    MessageFormat.format(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "TWGWindowMenuItemAccessibleDesc"),
                    tmparray));
            mi.addToButtonGroup(frameGroup);

            // Only this menu's own frame is shown as checked, whichever frame currently has focus.
            if (fr == ivTaskFrame)
                mi.setSelected(true);
            else
                mi.setSelected(false);
            // Every item shares the one wml listener, which is why the cleanup loops detach that
            // same instance.
            mi.addActionListener(wml);
            add(mi);
        }
    }


    /*========================== UFFrameManagerListener Methods ============================*/
    /**
     * The UFFrameManagerListener calls this when frame manager
     * has a status change of interest i.e. frame added, removed, closed, ...
     */
    public void frameManagerEvent(UFFrameManagerEvent evt)
    {
        // Every frame manager event rebuilds the whole window item list.
        updateWindowMenu();
    }

    /*========================== Clean Up Methods ============================*/
    public void pCleanUp()
    {
        // Only do this stuff once
        if (!cleaningup)
        {
            // The guard makes listener removal and item disposal happen only once, even if
            // pCleanUp is called again.
            cleaningup = true;

            if (ivFrameManager != null)
                ivFrameManager.removeUFFrameManagerListener(this);

            // Remove all the menu items in the window menu
            for (int i = getMenuComponentCount() - 1; i >= 0; i--)
            {
                Component curr = getMenuComponent(i);
                if (curr instanceof TWGWindowMenuItem)
                {
                    ((TWGWindowMenuItem) curr).removeActionListener(wml);
                    remove(i);
                    ((TWGWindowMenuItem) curr).pCleanUp();
                }
            }
        }

        // Do all the time because only remove the components once
        wml = null;
        // These fields are cleared on every call. After cleanup, updateWindowMenu returns early
        // because ivTaskFrame is null.
        ivTaskFrame = null;
        ivMenuLabel = null;
    }

    /*=========================== PRIVATE DATA ===========================*/

    private boolean cleaningup = false;
    private UFFrameManager ivFrameManager = null;
    private UFFrame ivTaskFrame = null;
    private String ivMenuLabel = null;
    private WindowMenuListener wml = new WindowMenuListener();

    private static String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle guilibsResources = null;

    /*=========================== LISTENERS ===========================*/

    class WindowMenuListener implements ActionListener
    {
        /**
         * Brings the frame of the chosen menu item to the front.
         */
        public void actionPerformed(ActionEvent evt)
        {
            Object src = evt.getSource();
            if (src instanceof TWGWindowMenuItem)
            {
                TWGWindowMenuItem menuItem = (TWGWindowMenuItem) src;
                // Uses the frame reference stored in the item, not the item's title, which may
                // have been shortened.
                UFFrameManager.bringToFront(menuItem.getFrame());
            }
        }
    }
}
