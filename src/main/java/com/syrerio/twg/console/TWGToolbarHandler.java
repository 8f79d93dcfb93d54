package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the console's toolbars and launches the task of a toolbar button when it is pressed.
 * Buttons go into the toolbar of their weight's thousand (weights 0-999 in toolbar 0, and so on,
 * the last toolbar taking the rest); each toolbar keeps its buttons sorted by weight.
 */
public class TWGToolbarHandler implements ActionListener
{
    /** Number of console toolbars. */
    public static final int TOOLBAR_COUNT = 4;
    /** Range of weights per toolbar. */
    private static final int WEIGHTS_PER_TOOLBAR = 1000;

    private final TriPanelView ivView;
    private final TWGSortedToolbar[] ivToolbars = new TWGSortedToolbar[TOOLBAR_COUNT];

    public TWGToolbarHandler(TriPanelView view)
    {
        ivView = view;
    }

    /**
     * @param index the toolbar's index
     * @param create true makes the toolbar if it doesn't exist yet
     * @return the toolbar, or null when there is none at that index (and create is false)
     */
    public TWGSortedToolbar getConsoleToolbar(int index, boolean create)
    {
        if (index < 0 || index >= TOOLBAR_COUNT)
            return null;
        if (ivToolbars[index] == null && create)
        {
            ivToolbars[index] = new TWGSortedToolbar();
            ivToolbars[index].setName("ConsoleToolbar" + index);
        }
        return ivToolbars[index];
    }

    /**
     * Puts a button into the toolbar of its weight.
     */
    public void addToolbarButton(TWGSubtaskButton btn)
    {
        int index = Math.max(0, Math.min(TOOLBAR_COUNT - 1, btn.getSortingWeight() / WEIGHTS_PER_TOOLBAR));
        getConsoleToolbar(index, true).add(btn);
    }

    /**
     * Launches the subtask of the toolbar button or menu item pressed.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        TWGSubtask subtask = null;
        if (src instanceof TWGSubtaskButton)
            subtask = ((TWGSubtaskButton) src).getItemSubtask();
        else if (src instanceof TWGSubtaskMenuItem)  // the Tasks and Options menus' task items
            subtask = ((TWGSubtaskMenuItem) src).getItemSubtask();
        if (subtask == null)
            return;
        if (TWGRas.isTraceCONSOLE)
            TWGRas.debug(1L, "TWGToolbarHandler: launching toolbar subtask " + subtask);
        ((TWGMainGUI) ivView.getController()).launchTask(subtask, null, null, null);
    }
}
