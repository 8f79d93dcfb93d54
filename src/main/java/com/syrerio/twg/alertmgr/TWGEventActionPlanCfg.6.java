package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TWGEventActionPlanCfg extends JPanel
                                         implements
                                           ActionListener,
                                           CommandCompleteListener,
                                           TWGEventDialogListener,
                                           WindowAttributeListener {

    private Vect act_listeners = new Vect();
    private static Font boldFont = null;

    private MyUFTreeListView plantree; // navigator list view for
                                       // action plans
    private MyUFTreeListView filtertree; // navigator list view for
                                         // filters
    private MyUFTreeListView actiontree;
    private MyUFTreeListView treeViews[];

    private JPopupMenu popup;
    private ActionListener popupListener;

    private Enumeration preOrderEnumeration;

    private UFToolBarButton deleteButton;
    private JMenuItem deleteMenuItem;
    private ImageLabel imageLabels[];

    private static Dimension actionlogDim = null;

    private static Point actionlogPos = null;

    private static final String prefName = "EventActionPlanCfg";
    private static String dest_addr;

    private TWGEventTaskFrame taskFrame;
    private ServiceNode conn;

    //	Shared resources.
    private static String generalResourcesBundleName =
    "com.syrerio.twg.guilibs.GeneralResources";
    private Locale locale;

    private ResourceBundle generalResources = null;

    private String accessibleDescTemplate = null;

    // This int keeps track of the number of outstanding Commands that
    // have not been notified of completion yet.
    // If indicator is >0 then the CursorBar is busy.
    private int indicator = 0;

    private boolean firsttime = true;

    // Menubar components
    private JMenu fileMenu;
    private JMenu editMenu;
    private JMenu viewmenu;
    private JMenu helpMenu;

    private JMenu newMenu;

    private UFToolBarButton refreshButton;
    private UFToolBarButton eapWizardButton;

    // Containers
    private JPanel barpanel;
    private JPanel leftpanel;
    private JPanel centerpanel;
    private JPanel rightpanel;

    private JPanel toolbarPanel;

    /*
     * Last directory used in the import/export file dialogs.
     */
    private String importServerDirectory = null;

    private Vector getActionListeners;
    /**
     * 0 means no test action is pending. 1 and 2 mean the next stopIndicator reports success or
     * failure. 3 means that report has already been shown.
     */
    private int testAction = 0;

    private void sendGetActionCommand(
                                      TWGActionHandle actionhandle,
                                      int cmdtype,
                                      TWGEventDialogListener dialogListener) {

        TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending GetActionCommand");
        try {
            GetActionListener x =
            new GetActionListener(this, cmdtype, dialogListener);
            getActionListeners.addElement(x);
            TWGGetActionCommand cmd =
            new TWGGetActionCommand(actionhandle.getKey(), locale);
            cmd.setCommandCompleteListener(x);
            cmd.SetDestinationAddress(dest_addr);
            // The indicator is started before the send. If sending throws, the exception is only
            // logged and the count is not decremented here.
            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingAction"));
            conn.SendAsynchCommand(cmd);

        } catch (ServiceNodeException ex) {
            TWGRas.debug(128L,
                         "TWGEventActionPlanCfg.sendGetActionCommand: exception!",
                         ex);
        } catch (InterruptedException ex) {
            TWGRas.debug(128L,
                         "TWGEventActionPlanCfg.sendGetActionCommand: exception!",
                         ex);
        }
    }

    /*
    * This function will reshow the trees from the root down to allow all
    * changes to the trees to really 'take',  but it also must reexpand the
    * nodes that the user had expanded and not disrupt the user's view
    */
    private void reshowTree(UFTreeListView treelistview) {

        JTree tree = treelistview.getTree();

        // Create a vector of type TreePath
        Vector expandedPaths = new Vector();

        // Recursively search the tree to see what nodes are expanded.  They
        // get placed in the vector if they are.
        checkChildrenForExpansion(
                                  treelistview,
                                  expandedPaths,
                                  (DefaultMutableTreeNode) treelistview.getRoot());

        treelistview.refresh();

        // Redraw only the expanded nodes from the vector.
        for (int i = 0; i < expandedPaths.size(); i++) {
            tree.expandPath((TreePath) expandedPaths.elementAt(i));
        }
    }

    /*
     * Recursive search from the passed node to see if any of its children
     * are expanded.  If they are they are placed on the vector.
     */
    private void checkChildrenForExpansion(
                                           UFTreeListView treelistview,
                                           Vector expandedPaths,
                                           DefaultMutableTreeNode parent) {
        JTree tree = treelistview.getTree();

        // Enumerate the children of the passed in node
        Enumeration children = parent.children();
        while (children.hasMoreElements()) {
            // Extract the child node
            DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) children.nextElement();
            // Leaf nodes are skipped because a node with no children has no expansion state worth
            // keeping.
            if (node.getChildCount() > 0) {
                TreePath path = new TreePath(node.getPath());
                if (tree.isExpanded(path)) {
                    // if it has children and it is currently expanded,
                    // remember the path.
                    expandedPaths.addElement(path);
                    checkChildrenForExpansion(treelistview, expandedPaths, node);
                }
            }
        }
    }

    /*
    * This function updates the tree of action plans and action plan contents.
    * Each node holding a handle with the key of the passed action or filter
    * is either removed or renamed, then the tree is redrawn.
    */
    private void refreshPlanTree(Object obj, boolean needDelete) {

        if (obj instanceof TWGActionHandle) {
            TWGActionHandle actionHandle = (TWGActionHandle) obj;
            long key = actionHandle.getKey();
            // This walks the plan tree in postorder, so children are visited before their parent.
            // Every node holding a handle with this key is handled, not just the first, because
            // the same action can appear under several plans.
            preOrderEnumeration =
            (Enumeration) plantree.getRoot().postorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) preOrderEnumeration.nextElement();
                if ((node.getUserObject() instanceof TWGActionHandle)
                        == true) {
                    if ((((TWGActionHandle) node.getUserObject()).getKey()
                            == key)
                            == true) {
                        if (needDelete) {
                            plantree.removeNode(
                                                (DefaultMutableTreeNode) node.getParent(),
                                                node);
                        } else {
                            ((TWGActionHandle) node.getUserObject()).setName(
                                                                             ((TWGActionHandle) actionHandle).getName());
                            ((TreeObj) node).setCaption(
                                                        ((TWGActionHandle) actionHandle).getName());
                        }
                    }
                }
            }
            TWGEventGUIServiceNode.debug("Outside of foor loop...");
        } else if (obj instanceof TWGEventFilterHandle) {
            TWGEventFilterHandle filterHandle = (TWGEventFilterHandle) obj;
            long key = filterHandle.getKey();
            // The filter branch walks in preorder, unlike the action branch above. A matching
            // filter node is removed from, or renamed in, each plan that holds it.
            preOrderEnumeration =
            (Enumeration) plantree.getRoot().preorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) preOrderEnumeration.nextElement();
                if ((node.getUserObject() instanceof TWGEventFilterHandle)
                        == true) {
                    if ((((TWGEventFilterHandle) node.getUserObject()).getKey()
                            == key)
                            == true) {
                        if (needDelete) {
                            // Only the node in this plan is removed
                            plantree.removeNode(
                                                (DefaultMutableTreeNode) node.getParent(),
                                                node);
                        } else {
                            ((TWGEventFilterHandle) node.getUserObject()).setName(
                                                                                  ((TWGEventFilterHandle) filterHandle).getName());
                            ((TreeObj) node).setCaption(
                                                        ((TWGEventFilterHandle) filterHandle).getName());
                        }
                    }
                }
            }
        }
        // This always runs, even when obj is neither handle type, so the tree is refreshed and the
        // user's expansion state is restored either way.
        reshowTree(plantree);
    }

    private void importEAPs() {
        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrImportArchiveFileDlgTitle"));

        dlg.setInitialFileSource(1);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }
        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        // A null file means the dialog was cancelled, and nothing is sent.
        if (dlg.getFile() != null) { // not canceled
            String filename = dlg.getDirectoryForSource();
            // A delimiter is added only when the directory does not already end with one. For
            // example, "dir" + "/" + "a.zip", and "dir/" + "a.zip", both give "dir/a.zip".
            if (!filename.endsWith(dlg.getPathDelimiterForSource())) {
                filename = filename + dlg.getPathDelimiterForSource();
            }

            filename += dlg.getFile();
            // The chosen directory is remembered and offered as the start directory by the next
            // import, export, HTML export or XML export dialog.
            importServerDirectory = dlg.getDirectory();

            int location;
            location = dlg.getSourceLocation();
            try {

                Command cmd =
                new TWGImportEventActionPlanCommand(filename, locale, location);
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(dest_addr);
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingImportData"));
                conn.SendAsynchCommand(cmd);
                TWGEventGUIServiceNode.debug("sending ImportEAP command");
            } catch (ServiceNodeException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.importEAPs(): exception!", e);
            } catch (InterruptedException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.importEAPs(): exception!", e);
            }
        }
    }

    // Keep track of last Export Server Dir - same as import

    private void exportEAPs() {
        // Only selected nodes whose user object is a TWGEventActionPlan contribute keys. Filter or
        // action nodes in the selection are ignored.
        DefaultMutableTreeNode[] selnodes = plantree.getSelectedNodes();
        LongValueSet keys = new LongValueSet();

        if (selnodes != null) {
            for (int i = 0; i < selnodes.length; i++) {
                if (selnodes[i].getUserObject() instanceof TWGEventActionPlan) {
                    keys.InsertValue(((TWGEventActionPlan) (selnodes[i].getUserObject())).getKey());
                }
            }
        }

        // no plans selected: tell the user
        if (keys.Length() == 0) {
            TWGOptionPane.showMessageDialog(
                                            taskFrame,
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorNoPlanSelectedCantExport"),
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                            0);
            return;
        }

        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveFileDlgTitle"),
                          2);

        dlg.setInitialFileSource(0);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }

        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        if (dlg.getFile() != null) { // cancel not selected
            // The delimiter is always inserted here, with no check for an existing trailing one,
            // unlike importEAPs.
            String filename =
            dlg.getDirectoryForSource() + dlg.getPathDelimiterForSource() + dlg.getFile();
            importServerDirectory = dlg.getDirectory();

            int sourceLocation;
            // The dialog's source location is mapped to the value sent in the command: 1 becomes
            // 0, and anything else becomes 1.
            if (dlg.getSourceLocation() == 1) {
                sourceLocation = 0;
            } else {
                sourceLocation = 1;
            }

            try {
                long[] keysArray = new long[keys.Length()];
                for (int i = 0; i < keys.Length(); i++) {
                    keysArray[i] = keys.GetValue(i);
                }

                Command cmd =
                new TWGExportEventActionPlanCommand(
                                                    filename,
                                                    keysArray,
                                                    0,
                                                    sourceLocation);
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(dest_addr);
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                conn.SendAsynchCommand(cmd);
                TWGEventGUIServiceNode.debug("sending ExportEAP command");
            } catch (ServiceNodeException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.exportEAPs(): exception!", e);
            } catch (InterruptedException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.exportEAPs(): exception!", e);
            }
        }
    }

    private void exportHTML() {
        DefaultMutableTreeNode[] selnodes = plantree.getSelectedNodes();
        LongValueSet keys = new LongValueSet();

        if (selnodes != null) {
            for (int i = 0; i < selnodes.length; i++) {
                if (selnodes[i].getUserObject() instanceof TWGEventActionPlan) {
                    keys.InsertValue(((TWGEventActionPlan) (selnodes[i].getUserObject())).getKey());
                }
            }
        }

        // no plans selected: tell the user
        if (keys.Length() == 0) {
            TWGOptionPane.showMessageDialog(
                                            taskFrame,
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorNoPlanSelectedCantExport"),
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                            0);
            return;
        }

        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrExportHTMLFileDlgTitle"),
                          2);

        dlg.addFileFilter("*.htm?");
        dlg.setInitialFileFilter("*.htm?");

        dlg.setInitialFileSource(0);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }

        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        if (dlg.getFile() != null) { // cancel not selected
            String filename =
            dlg.getDirectoryForSource() + dlg.getPathDelimiterForSource() + dlg.getFile();

            // The suffix is added only when the file name contains no dot at all. For example,
            // "plans" becomes "plans.html", while "plans.txt" is left unchanged.
            if (dlg.getFile().indexOf(".") == -1) {
                // no suffix given: default to .html
                filename = filename + ".html";
            }

            importServerDirectory = dlg.getDirectory();

            boolean sourceLocation;
            // The HTML command takes a boolean that is true when the dialog location is 1.
            if (dlg.getSourceLocation() == 1) {
                sourceLocation = true;
            } else {
                sourceLocation = false;
            }

            try {
                long[] keysArray = new long[keys.Length()];
                for (int i = 0; i < keys.Length(); i++) {
                    keysArray[i] = keys.GetValue(i);
                }

                TWGGetEAPInHTMLFormatCmd cmd =
                new TWGGetEAPInHTMLFormatCmd(
                                             keysArray,
                                             locale,
                                             filename,
                                             sourceLocation);

                // No destination address is set on this command, unlike the import and EAP export
                // commands.
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                TWGEventGUIServiceNode.debug("sending ExportEAP_HTML command");
                cmd.setCommandCompleteListener(this);
                conn.SendAsynchCommand(cmd);
            } catch (ServiceNodeException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportHTML(): exception!", e);
            } catch (InterruptedException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportHTML(): exception!", e);
            }
        }
    }

    private void exportXML() {
        DefaultMutableTreeNode[] selnodes = plantree.getSelectedNodes();
        LongValueSet keys = new LongValueSet();

        if (selnodes != null) {
            for (int i = 0; i < selnodes.length; i++) {
                if (selnodes[i].getUserObject() instanceof TWGEventActionPlan) {
                    keys.InsertValue(((TWGEventActionPlan) (selnodes[i].getUserObject())).getKey());
                }
            }
        }

        // no plans selected: tell the user
        if (keys.Length() == 0) {
            TWGOptionPane.showMessageDialog(
                                            taskFrame,
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorNoPlanSelectedCantExport"),
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                            0);
            return;
        }

        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrExportXMLFileDlgTitle"),
                          2);
        dlg.addFileFilter("*.xml");
        dlg.setInitialFileFilter("*.xml");

        dlg.setInitialFileSource(0);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }

        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        if (dlg.getFile() != null) { // cancel not selected
            String filename =
            dlg.getDirectoryForSource() + dlg.getPathDelimiterForSource() + dlg.getFile();

            // The same rule applies as for HTML: a name with no dot gets ".xml" appended.
            if (dlg.getFile().indexOf(".") == -1) {
                filename = filename + ".xml";
            }

            importServerDirectory = dlg.getDirectory();

            boolean sourceLocation;
            if (dlg.getSourceLocation() == 1) {
                sourceLocation = true;
            } else {
                sourceLocation = false;
            }

            try {
                long[] keysArray = new long[keys.Length()];
                for (int i = 0; i < keys.Length(); i++) {
                    keysArray[i] = keys.GetValue(i);
                }

                TWGGetEAPInXMLFormatCmd cmd =
                new TWGGetEAPInXMLFormatCmd(
                                            keysArray,
                                            locale,
                                            filename,
                                            sourceLocation);

                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                TWGEventGUIServiceNode.debug("sending ExportEAP_XML command");
                cmd.setCommandCompleteListener(this);
                conn.SendAsynchCommand(cmd);
            } catch (ServiceNodeException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportXML(): exception!", e);
            } catch (InterruptedException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportXML(): exception!", e);
            }
        }
    }

    public void createPopup(
            JTree tree,
            UFTreeListViewEvent evt,
            String[] popupChoices,
            String[] commands,
            ActionListener listnr) {

        /* This method takes the popupChoices (pairs of caption and
         * accessible description) and builds a popup menu from them.
         */

        tree.getLocationOnScreen();
        getLocationOnScreen();
        Component comp;

        // Listeners are detached from the old popup's items before it is dropped, so an old item
        // cannot keep firing into popupListener.
        if (popup != null) {
            for (int j = popup.getComponentCount() - 1; j >= 0; j--) {
                comp = popup.getComponent(j);
                if (comp instanceof JMenuItem) {
                    ((JMenuItem) comp).removeActionListener(popupListener);
                }
                popup.remove(j);
            }
        }

        popup = new JPopupMenu();
        JMenuItem mi = null;

        popupListener = listnr;
        // popupChoices holds caption/description pairs, while commands holds one entry per pair.
        // For example, four choices give two items, using commands[0] and commands[1]. The loop
        // stops at the first null caption, so a partly filled array is allowed. A non-null caption
        // requires a description after it.
        for (int i = 0; (i < popupChoices.length && popupChoices[i] != null);
                i = i + 2) {
            mi = new JMenuItem(popupChoices[i]);
            mi.getAccessibleContext().setAccessibleDescription(
                                                               popupChoices[i + 1]);
            mi.setActionCommand(commands[i / 2]);
            mi.addActionListener(listnr);
            popup.add(mi);
        }
    }

    /**
     * Turns the menus, the refresh button and all three trees on or off together, so the user
     * cannot issue commands while the panel is disabled.
     */
    private void enableUIs(boolean enableCommands) {
        TWGEventGUIServiceNode.debug(new StringBuffer().append("enableUIs() enable=").append(enableCommands).toString());

        fileMenu.setEnabled(enableCommands);
        fileMenu.repaint();
        fileMenu.validate();

        editMenu.setEnabled(enableCommands);
        viewmenu.setEnabled(enableCommands);
        helpMenu.setEnabled(enableCommands);

        refreshButton.setEnabled(enableCommands);
        plantree.getTree().setEnabled(enableCommands);

        filtertree.getTree().setEnabled(enableCommands);
        actiontree.getTree().setEnabled(enableCommands);
        this.validate();
    }

    /**
     * Enables the shared delete button and menu item from the current selection in all three
     * trees. It returns without touching either control while any tree view or its JTree is still
     * null, so it is safe to call during construction.
     */
    private void disableOrEnableDelete() {
        //If the tree initialization has not gotten far enough
        //to fully initialize it, then these trees may be null...
        if (plantree== null || filtertree== null || actiontree== null ||
                plantree.getTree()== null || filtertree.getTree()== null || actiontree.getTree()== null)
            return;

        boolean deleteable = false;

        //Logic
        //if there is no selection it is not deleteable
        //otherwise delete is enabled if:
        //   any selected plan tree node does not hold a String
        //   or the first selected filter is not read-only
        //   or any selected action tree node is at level 2

        //if any tree has a selection
        if (!(plantree.getTree().isSelectionEmpty() &&
              filtertree.getTree().isSelectionEmpty() &&
              actiontree.getTree().isSelectionEmpty())) {
            DefaultMutableTreeNode[] actions;
            actions = plantree.getSelectedNodes();

            if (actions != null) {
                // One selected plan node that holds anything other than a String is enough to
                // enable delete. The filter and action trees are then not examined.
                for (int j = actions.length - 1; j >= 0; j--) {
                    if (actions[j].getUserObject() instanceof String) {
                        // String nodes are not deleteable
                    } else {
                        deleteable = true;
                    }
                }
            }

            TWGEventFilterHandle temphandle;
            if (deleteable == false) {
                actions = filtertree.getSelectedNodes();
                if (actions != null) {
                    // Only the first selected node that holds a filter handle is checked. The
                    // break runs whether or not that filter is read-only, so later selected
                    // filters never affect the result.
                    for (int j = 0; j < actions.length; j++) {
                        if (actions[j].getUserObject() instanceof TWGEventFilterHandle) {
                            //need to get the obj and see if it is readonly
                            temphandle = ((TWGEventFilterHandle) actions[j].getUserObject());
                            if (temphandle.isReadOnly() == false) {
                                deleteable = true;
                            }
                            break;
                        }
                    }
                }
            }

            if (deleteable == false) {
                actions = actiontree.getSelectedNodes();
                if (actions != null) {
                    for (int j = 0; j < actions.length; j++) {
                        // Only action tree nodes at depth 2 below the root count as deleteable.
                        // Shallower nodes never enable delete.
                        if (actions[j].getLevel() == 2) {
                            deleteable = true;
                            break;
                        }
                    }
                }
            }
        }

        deleteButton.setEnabled(deleteable);
        deleteMenuItem.setEnabled(deleteable);

    }

    /**
     * applyColors is given treeViews and imageLabels together, and the loop indexes both with the
     * same i. imageLabels must therefore be at least as long as treeViews.
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
        TWGMainGUI twgMainGUI;
        twgMainGUI = (TWGMainGUI) windowAttributeEvent.getSource();
        twgMainGUI.getWindowAttributes().applyColors(
                                                     treeViews,
                                                     imageLabels,
                                                     null);

        for (int i = 0; i < treeViews.length; i++) {
            treeViews[i].invalidate();
            treeViews[i].validate();

            imageLabels[i].invalidate();
            imageLabels[i].validate();
            imageLabels[i].repaint();
        }
        invalidate();
        repaint();
    }

    private void addSelfAsActionListener(JMenuItem comp) {
        comp.addActionListener(this);
        act_listeners.addElement(comp);
    }

    private void addSelfAsActionListener(JButton comp) {
        comp.addActionListener(this);
        act_listeners.addElement(comp);
    }

    /**
     * Detaches this panel from every component registered through addSelfAsActionListener, then
     * empties the list so a later registration starts from nothing.
     */
    private void removeAllActionListeners() {
        for (int i = 0; i < act_listeners.size(); i++) {
            JComponent c = (JComponent) act_listeners.elementAt(i);
            if (c instanceof JButton) {
                ((JButton) c).removeActionListener(this);
            } else if (c instanceof JMenuItem) {
                ((JMenuItem) c).removeActionListener(this);
            }
        }
        act_listeners.setSize(0);
    }

    /**
     * The size and position are stored in statics, so they are shared by every instance in this
     * VM.
     */
    public static void saveActionLogSizeAndPosition(Dimension size, Point position) {
        actionlogDim = size;
        actionlogPos = position;
    }

    /**
     * The animation starts only on the 0 to 1 transition, so overlapping commands share a single
     * busy indicator. The status text is replaced on every call.
     */
    private void startIndicator(String s) {
        if (indicator == 0) {
            taskFrame.startStatusIndicator();
        } // busy cursor
        indicator++;
        taskFrame.setStatusText(s);
    }

    /**
     * Decrements the count of outstanding commands. testAction selects the status text: 0 shows
     * plain ready, 1 shows test-action success, 2 shows test-action failure. Both 1 and 2 move to
     * 3, so the test message is shown only once. In state 3 no branch matches and the status text
     * is left as it is.
     */
    private void stopIndicator() {
        indicator--;
        // Stop animations of "busy" indicator
        if (testAction == 0) {
            taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
            taskFrame.stopStatusIndicator();
        } else if (testAction == 1) {
            taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrInfoTestActionComplete") + " - " + TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
            testAction = 3;
            taskFrame.stopStatusIndicator();
        } else if (testAction == 2) {
            taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrInfoTestActionCompleteBad") + " - " + TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
            testAction = 3;
            taskFrame.stopStatusIndicator();
        }
        // The busy indicator stops only when the last outstanding command completes. A count below
        // zero is clamped back to 0, so the next startIndicator still starts the animation.
        if (indicator == 0) {
            taskFrame.stopStatusIndicator();
        } else if (indicator < 0) {
            indicator = 0; // shouldn't happen
        }
    }

}
