/*
 * Builds a Swing view around one UFTriPanel that holds three UFTreeListView panes: groups, objects
 * and tasks. A controller uses it to switch each pane's display mode, attach a bottom pane, and
 * add, remove, select or refresh tree nodes. The add and remove helpers take the target pane as an
 * argument, so they work on any of the three. Only the controller constructor creates the panel,
 * so every method that reaches ivTriPanel needs an instance built that way.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.uif.core.UFView;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class TriPanelView extends UFView
{

    /**
     * Set once by createGUI; all pane getters and mode switches go through it.
     */
    private UFTriPanel ivTriPanel = null;

    /**
     * Leaves ivTriPanel null because createGUI is not called here.
     */
    protected TriPanelView()
    {
        super();
    }

    public TriPanelView(TriPanelGUI controller)
    {
        super(controller);
        // Runs after super so the panel is added to an already constructed view.
        createGUI();
    }

    /**
     * The view each group is shown in: tree, list, small icons or large icons.
     */
    public void useTreeForGroups()
    {
        ivTriPanel.getGroupsView().setView(UFTreeListView.TREE_VIEW);
    }
    public void useListForGroups()
    {
        ivTriPanel.getGroupsView().setView(UFTreeListView.LIST_VIEW);
    }
    public void useSmallIconsForGroups()
    {
        ivTriPanel.getGroupsView().setView(UFTreeListView.SMALLICON_VIEW);
    }
    public void useLargeIconsForGroups()
    {
        ivTriPanel.getGroupsView().setView(UFTreeListView.LARGEICON_VIEW);
    }
    public void useTreeForObjects()
    {
        ivTriPanel.getObjectsView().setView(UFTreeListView.TREE_VIEW);
    }
    public void useListForObjects()
    {
        ivTriPanel.getObjectsView().setView(UFTreeListView.LIST_VIEW);
    }
    public void useSmallIconsForObjects()
    {
        ivTriPanel.getObjectsView().setView(UFTreeListView.SMALLICON_VIEW);
    }
    public void useLargeIconsForObjects()
    {
        ivTriPanel.getObjectsView().setView(UFTreeListView.LARGEICON_VIEW);
    }
    public void useTreeForTasks()
    {
        ivTriPanel.getTasksView().setView(UFTreeListView.TREE_VIEW);
    }
    public void useListForTasks()
    {
        ivTriPanel.getTasksView().setView(UFTreeListView.LIST_VIEW);
    }
    public void useSmallIconsForTasks()
    {
        ivTriPanel.getTasksView().setView(UFTreeListView.SMALLICON_VIEW);
    }
    public void useLargeIconsForTasks()
    {
        ivTriPanel.getTasksView().setView(UFTreeListView.LARGEICON_VIEW);
    }
    public void setContentsLabel(String label)
    {
        ivTriPanel.setContentsLabel(label);
    }
    public void addMarqueePane(JPanel marqueePane)
    {
        // Places the pane in the SOUTH slot of the tri-panel itself, not of this view, whose
        // CENTER the tri-panel fills.
        ivTriPanel.add(marqueePane, BorderLayout.SOUTH);
    }
    public UFTreeListView getGroupsView()
    {
        return ivTriPanel.getGroupsView();
    }
    public UFTreeListView getObjectsView()
    {
        return ivTriPanel.getObjectsView();
    }
    public UFTreeListView getTasksView()
    {
        return ivTriPanel.getTasksView();
    }
    public void refreshGroupsView()
    {
        ivTriPanel.getGroupsView().refresh();
    }
    public void refreshObjectsView()
    {
        ivTriPanel.getObjectsView().refresh();
    }
    public void refreshTasksView()
    {
        ivTriPanel.getTasksView().refresh();
    }
    /**
     * Attaches each node under the parent it already has, or under the view's root when it has
     * none; no refresh follows, unlike the removal methods.
     */
    public void addObjects(UFTreeListView view, DefaultMutableTreeNode[] node)
    {
        if (view == null || node == null)
        {
            return;
        }
        DefaultMutableTreeNode currentParent;
        for (int i = 0; i < node.length; i++)
        {
            currentParent = (DefaultMutableTreeNode) node[i].getParent();
            if (currentParent == null)
            {
                currentParent = view.getRoot();
            }
            view.addNode(currentParent, node[i]);
        }
    }
    /**
     * Hands the node to addNode unchecked; only the view and parent are guarded.
     */
    public void addObject(UFTreeListView view, DefaultMutableTreeNode root, DefaultMutableTreeNode node)
    {
        if (view == null || root == null)
        {
            return;
        }
        view.addNode(root, node);
    }
    public void addEndObject(UFTreeListView view, DefaultMutableTreeNode root, DefaultMutableTreeNode node)
    {
        if (view == null || root == null)
        {
            return;
        }
        view.addEndNode(root, node);
    }
    public void removeAllObjects(UFTreeListView view)
    {
        if (view == null || view.getRoot() == null)
        {
            return;
        }
        // Clears the root's children, then refreshes so the emptied pane repaints.
        view.removeAllNodes(view.getRoot());
        view.refresh();
    }
    public void removeObject(UFTreeListView view, DefaultMutableTreeNode obj)
    {
        if (view == null || obj == null)
        {
            return;
        }
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) obj.getParent();
        // A node without a parent, such as the root or a detached node, is ignored with no error.
        if (parentNode != null)
        {
            // Wrapped in a one-element array because removeNodes takes a parent plus an array.
            DefaultMutableTreeNode[] rem = new DefaultMutableTreeNode[1];
            rem[0] = obj;
            view.removeNodes(parentNode, rem);
            view.refresh();
        }
    }
    public void removeObjects(UFTreeListView view, DefaultMutableTreeNode[] objects)
    {
        if (view == null || objects == null || objects.length <= 0)
        {
            return;
        }
        // Tries a single batched removal when every node shares one parent. For [a, b] both under
        // P, it makes one removeNodes(P, [a, b]) call and one refresh. For [a under P, c under Q],
        // the loop breaks at c and falls through to per-node removal.
        boolean sameParent = true;
        DefaultMutableTreeNode parentNode = null;
        for (int i = 0; i < objects.length; i++)
        {
            if (objects[i] == null)
            {
                // A null entry forces the per-node path, which skips nulls, so removeNodes never
                // receives one.
                sameParent = false;
                continue;
            }
            if (i == 0)
            {
                parentNode = (DefaultMutableTreeNode) objects[i].getParent();
            }
            else
            {
                if (parentNode != (DefaultMutableTreeNode) objects[i].getParent() )
                {
                    sameParent = false;
                    break;
                }
            }
        }
        if (sameParent)
        {
            view.removeNodes(parentNode, objects);
            view.refresh();
            return;
        }
        // Each removeObject call refreshes separately, so n nodes cause n refreshes.
        for (int i = 0; i < objects.length; i++)
        {
            if (objects[i] != null)
            {
                removeObject(view, objects[i]);
            }
        }
    }
    public void selectObject(UFTreeListView view, DefaultMutableTreeNode obj)
    {
        if (view == null || obj == null)
        {
            return;
        }
        view.selectNode(obj);
    }
    public UFTriPanel getTriPanel()
    {
        return ivTriPanel;
    }
    private void createGUI()
    {
        ivTriPanel = new UFTriPanel();
        setLayout(new BorderLayout());
        // The tri-panel fills the whole view; other content goes through addMarqueePane.
        add(ivTriPanel, BorderLayout.CENTER);
    }
}
