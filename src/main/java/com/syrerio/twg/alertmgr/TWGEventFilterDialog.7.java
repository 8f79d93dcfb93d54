package com.syrerio.twg.alertmgr;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TWGEventFilterDialog extends TWGEventFilterGUI
        implements ActionListener, CommandCompleteListener, WindowAttributeListener, ListSelectionListener {

    protected static int EXCLUSION_FILTER = 2;

    private int filterType = SIMPLE_FILTER;
    private TWGEventTaskFrame parentFrame = null;
    private TWGSimpleEventFilter filter = null;
    private boolean newFilter = false;
    private boolean newName = false;
    private UFTreeListView typeTree = null;
    private UFTreeListView xtypeTree = null;
    private javax.swing.JCheckBox xtypeAnyCB = null;
    private boolean modified = false;
    private boolean panelBuilt = false;
    private javax.swing.JCheckBox typeAnyCB = null;
    private javax.swing.JCheckBox detailsAnyCB = null;
    private javax.swing.JCheckBox sysvarAnyCB = null;
    private JComboBox keywordsCombo = null;
    private JComboBox valuesCombo = null;
    private JComboBox operatorCombo = null;
    private JList detailsList = null;
    private javax.swing.JButton detailsAdd = null;
    private javax.swing.JButton detailsDelete = null;
    private javax.swing.JButton detailsUpdate = null;
    private javax.swing.JCheckBox caseCheckbox = null;
    private StringSortSet detailsSet = new StringSortSet();
    private String[] currentTypes = null;
    private boolean serverSupportsDetails = true;
    private TWGDetail[] sysVars = null;
    private java.util.Vector selectedSysVars = null;
    private JComboBox sysvar_keywordsCombo = null;
    private JComboBox sysvar_valuesCombo = null;
    private JList sysvarList = null;
    private javax.swing.JButton sysvarAdd = null;
    private javax.swing.JButton sysvarDelete = null;
    private javax.swing.JButton sysvarUpdate = null;
    private JComboBox sysvarOperatorCombo = null;
    private javax.swing.JCheckBox sysvar_caseCheckbox = null;
    private java.util.Vector tabs = new java.util.Vector();
    private boolean multiTypeDetails = false;
    private String selectedtypes = null;

    /**
     * Returns the dotted type path of each selected tree node, or only of the lead selection when
     * getLeadOnly is set. It returns null when nothing with a NamePair is selected.
     */
    private String[] getSelectedUglyTypes(UFTreeListView tree, boolean getLeadOnly) {
        String[] types = null;
        if (getLeadOnly) {
            // This assumes a lead selection exists. getLeadSelectionPath returns null with no
            // selection, which would throw here.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getTree().getLeadSelectionPath().getLastPathComponent();
            if (node != null && node.getUserObject() instanceof NamePair) {
                types = new String[1];
                NamePair pair = (NamePair) node.getUserObject();
                // build up the type from the parents
                types[0] = pair.getTypeQualifier();
                node = (DefaultMutableTreeNode) node.getParent();
                // The walk stops at the tree root, which is not part of the type name. Every node
                // in between must hold a NamePair.
                while (node != tree.getRoot()) {
                    pair = (NamePair) node.getUserObject();
                    types[0] = pair.getTypeQualifier() + "." + types[0];
                    node = (DefaultMutableTreeNode) node.getParent();
                }
            }
        } else {
            TreePath[] paths = tree.getTree().getSelectionPaths();
            if (paths != null) {
                java.util.Vector typevec = new java.util.Vector();
                int i;
                for (i = 0; i < paths.length; i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
                    if (node != null && node.getUserObject() instanceof NamePair) {
                        NamePair pair = (NamePair) node.getUserObject();
                        // build up the type from the parents
                        String type = pair.getTypeQualifier();
                        node = (DefaultMutableTreeNode) node.getParent();
                        while (node != tree.getRoot()) {
                            pair = (NamePair) node.getUserObject();
                            type = pair.getTypeQualifier() + "." + type;
                            node = (DefaultMutableTreeNode) node.getParent();
                        }
                        typevec.addElement(type);
                    }
                }
                if (typevec.size() > 0) {
                    types = new String[typevec.size()];
                    for (i = 0; i < typevec.size(); i++)
                        types[i] = (String) typevec.elementAt(i);
                }
            }
        }

        return types;
    }

    /**
     * True when newtypes differs from currentTypes as a set. Order is ignored, and two nulls count
     * as no change. Arrays of different lengths, with neither null, stay true because rc starts
     * true.
     */
    private boolean newTypes(String[] newtypes) {
        boolean rc = true;
		boolean match = false;
		int i,j;

        if (newtypes == null && currentTypes == null)
            rc = false;
        else if (newtypes == null || currentTypes == null)
            rc = true;
        else if (newtypes.length == currentTypes.length) {
            rc = false;
            for (i = 0; i < newtypes.length; i++) {
				match = false;
                for (j = 0; j < currentTypes.length; j++) {
                    if (newtypes[i].equals(currentTypes[j])) {
						match = true;
                        break;
                    }
                }
				if (!match) {
					rc = true;
					break;
				}
            }
        }
        return rc;
    }

    /**
     * True when every new type appears in currentTypes. Either array being null, or newtypes being
     * longer, gives false. An empty newtypes gives true.
     */
    private boolean newTypeSubset(String[] newtypes) {
        boolean rc = true;
		boolean match = false;
		int i,j;

        if (newtypes == null || currentTypes == null || (newtypes.length > currentTypes.length))
            rc = false;
        else {
            for (i = 0; i < newtypes.length; i++) {
				match = false;
                for (j = 0; j < currentTypes.length; j++) {
                    if (newtypes[i].equals(currentTypes[j])) {
						match = true;
                        break;
                    }
                }
				if (!match) {
					rc = false;
					break;
				}
            }
        }
        return rc;
    }

    /**
     * The first type always builds the command. Further types are added only in multi-type mode,
     * so types must have at least one entry. The reply arrives through this dialog's
     * command-complete callback.
     */
    private void sendGetDetailsCmd(String[] types) {
        // send the getDetailsCmd command asynchronously
        TWGEventGUIServiceNode.debug("TWGEventFilterDialog.sendGetDetailsCmd() sending GetDetailsCommand");
        TWGGetDetailsCommand cmd = new TWGGetDetailsCommand(TWGEventFilter.tokenizeEventType(types[0]), TWGEventGUIServiceNode.getLocale());
        if (multiTypeDetails) {
            for (int i = 1; i < types.length; i++)
                cmd.addEventType(TWGEventFilter.tokenizeEventType(types[i]));
        }
        cmd.setCommandCompleteListener(this);
        cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
        try {
            parentFrame.conn.SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException ex) {
            TWGRas.debug(128L, "TWGEventFilterDialog.sendGetDetailsCmd: exception!", ex);
        }
        catch (InterruptedException ex) {
            TWGRas.debug(128L, "TWGEventFilterDialog.sendGetDetailsCmd: exception!", ex);
        }
    }

    private void enableType(boolean enable) {
        WindowAttributes wa = parentFrame.getMainGUI().getWindowAttributes();
        Color pbg, pfg;
        // panel background and foreground colors
        pbg = wa.getAppearanceColor(2);
        pfg = wa.getAppearanceColor(3);
        if (!enable) {
            // The selection is cleared when the tree is disabled, so a greyed-out tree cannot
            // still contribute types.
            typeTree.getTree().clearSelection();
            typeTree.getTree().setForeground(UIManager.getColor("Label.disabledForeground"));
        } else {
            typeTree.getTree().setForeground(pfg);
        }
        typeTree.setPanelBackground(pbg);
        typeTree.getTree().setEnabled(enable);
        typeTree.getTree().invalidate();
        typeTree.getTree().validate();
        typeTree.getTree().repaint();
    }

    private void enableXType(boolean enable) {
        WindowAttributes wa = parentFrame.getMainGUI().getWindowAttributes();
        Color pbg, pfg;
        // panel background and foreground colors
        pbg = wa.getAppearanceColor(2);
        pfg = wa.getAppearanceColor(3);
        if (!enable) {
            xtypeTree.getTree().clearSelection();
            xtypeTree.getTree().setForeground(UIManager.getColor("Label.disabledForeground"));
        } else {
            xtypeTree.getTree().setForeground(pfg);
        }
        xtypeTree.setPanelBackground(pbg);
        xtypeTree.getTree().setEnabled(enable);
        xtypeTree.getTree().invalidate();
        xtypeTree.getTree().validate();
        xtypeTree.getTree().repaint();
    }

    private void enableDetails(boolean enable) {
        detailsList.setEnabled(enable);
        keywordsCombo.setEnabled(enable);
        valuesCombo.setEnabled(enable);
        operatorCombo.setEnabled(enable);
        caseCheckbox.setEnabled(enable);
        // Update and delete always start disabled, whatever enable is, because they depend on a
        // list selection that this call does not restore.
        detailsUpdate.setEnabled(false);
        detailsDelete.setEnabled(false);
        detailsAdd.setEnabled(enable);
    }

    private void enableSysvar(boolean enable) {
        sysvarList.setEnabled(enable);
        // With an empty system-variable list the editing controls stay disabled, even when
        // enabling, but the list itself follows enable.
        if (enable && sysVars != null && sysVars.length == 0)
            enable = false;

        sysvar_keywordsCombo.setEnabled(enable);
        sysvar_valuesCombo.setEnabled(enable);
        sysvarOperatorCombo.setEnabled(enable);
        sysvar_caseCheckbox.setEnabled(enable);
        sysvarUpdate.setEnabled(false);
        sysvarDelete.setEnabled(false);
        sysvarAdd.setEnabled(enable);

    }

    /**
     * This is synchronized so that refreshes from different threads do not run at the same time on
     * this dialog.
     */
    private synchronized void reshowTree(UFTreeListView treelistview) {
        treelistview.refresh();

    }

    //////////////////////////////////////////////////////////////////////////////////////
    //  This method is called on Select or Cancel to do any cleanup
    //////////////////////////////////////////////////////////////////////////////////////
    public boolean consoleClose(int cancelType) {
        // Returning false before the panel is built keeps the dialog open. Returning true closes
        // it.
        if (!panelBuilt)
            return false;

        // make sure we have been displayed before we proceed
        if (!isVisible()) {
            return true;
        }

        // check to see if nothing has been modified
        if (!modified && typeTree != null) {
            String[] selectedtypes = filter.getTypes();
            TreePath[] paths = typeTree.getTree().getSelectionPaths();
            if (!typeAnyCB.isSelected() && paths != null) {
                if (selectedtypes == null || selectedtypes.length == 0)
                    modified = true;
                else {
                    if (selectedtypes.length != paths.length)
                        modified = true;
                    else {
                        String types[] = new String[paths.length];
                        for (int i = 0; i < paths.length; i++) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
                            // The dotted path is rebuilt from each node's ancestors up to, but not
                            // including, the root. A leaf "c" under "a" then "b" gives "a.b.c".
                            types[i] = ((NamePair) node.getUserObject()).getTypeQualifier();
                            node = (DefaultMutableTreeNode) node.getParent();
                            while (node != typeTree.getRoot()) {
                                types[i] = ((NamePair) node.getUserObject()).getTypeQualifier() + "." + types[i];
                                node = (DefaultMutableTreeNode) node.getParent();
                            }
                        }
                        int count = 0;
                        for (int i = 0; i < types.length; i++) {
                            for (int j = 0; j < selectedtypes.length; j++) {
                                if (types[i].equals(selectedtypes[j])) {
                                    count++;
                                    break;
                                }
                            }
                        }
                        // This compares the number of selected paths found in the saved types. The
                        // arrays already have equal length, so a mismatch means at least one
                        // selection differs.
                        if (count != selectedtypes.length) {
                            modified = true;
                        }
                    }
                }
            }
        }

        if (modified) {
            // Prompt for a save (yes/no/cancel, question)
            String message = TWGEventGUIServiceNode.getFromBundle("EventmgrConfirmChangesMade");
            // The options are yes, no and cancel. The return codes are 0 for yes, 1 for no and 2
            // for cancel, as tested below.
            int rc = TWGOptionPane.showConfirmDialog(this,
                    message,
                    getTitle(),
                    1,
                    3);

            // "no" closes without saving
            if (rc != 1) {
                // cancel
                if (rc == 2)
                    return false;
                // yes
                if (rc == 0 && validateFilter()) {
                    // get the name of the filter
                    newName = false;
                    // New filters and read-only filters need a name. A read-only filter can only
                    // be saved as a copy under a different name.
                    if (newFilter || filter.isReadOnly()) {
                        String inputName = TWGOptionPane.showInputDialog(this,
                                TWGEventGUIServiceNode.getFromBundle("EventmgrSaveFilterText"),
                                TWGEventGUIServiceNode.getFromBundle("EventmgrSaveFilterTitle"),
                                3,
                                null,
                                null,
                                "",
                                null,
                                null);
                        // An empty or blank name aborts the save and keeps the dialog open.
                        if (inputName == null || inputName.trim().length() == 0)
                            return false;
                        if (filter.isReadOnly() && inputName.equals(filter.getName())) {
                            String msg = TWGEventGUIServiceNode.getFromBundle("EventmgrSaveReadOnlyFilterText");
                            TWGOptionPane.showConfirmDialog(this,
                                    msg,
                                    getTitle(),
                                    2,
                                    3);
                            return false;
                        }
                        if (filter.isReadOnly()) {
                            newName = true;
                            filter.setName(inputName.trim());
                        } else {
                            filter.setName(inputName.trim());
                        }
                    }
                    // save the filter
                    saveFilter();
                }
                // After "yes" the dialog stays open whether or not the filter was valid and saved.
                // Only "no" or nothing to save reaches true.
                return false;
            }
        }
        return true;
    }

    private boolean validateFilter() {

        String parmsmsg = "";
        selectedtypes = new String();
        getSelectedTypes();
        selectedtypes = selectedtypes.substring(0, selectedtypes.length());
        StringTokenizer st = new StringTokenizer(selectedtypes, "@");

        int ii = 0;
        ii = 0;
        while (st.hasMoreElements()) {
            st.nextElement();
            ii++;
        }

        String[] types1 = new String[ii];
        st = new StringTokenizer(selectedtypes, "@");
        ii = 0;
        while (st.hasMoreElements()) {
            types1[ii] = (String) st.nextElement();
            ii++;
        }

        // make sure that the types are selected
        if (!typeAnyCB.isSelected() && types1.length == 0) {
            parmsmsg += "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrEventType");
        }

        //check for Any
        if (!typeAnyCB.isSelected()) {
            // With "Any" checked the filter keeps null types rather than an empty array. Without
            // it, an empty selection adds an error line above but is still stored on the filter.
            filter.setTypes(types1);
        } else {
            filter.setTypes(null);
        }

        // do the same validation on any Excluded types
        if (filterType == EXCLUSION_FILTER) {
            // The field is reset here so excluded types do not pile onto the included list built
            // above.
            selectedtypes = new String();
            getExcludedTypes();
            selectedtypes = selectedtypes.substring(0, selectedtypes.length());

            StringTokenizer st1 = new StringTokenizer(selectedtypes, "@");

            ii = 0;
            ii = 0;
            while (st1.hasMoreElements()) {
                st1.nextElement();
                ii++;
            }

            String[] types2 = new String[ii];
            st1 = new StringTokenizer(selectedtypes, "@");
            ii = 0;
            while (st1.hasMoreElements()) {
                types2[ii] = (String) st1.nextElement();
                ii++;
            }

            // make sure that the types are selected
            if (!xtypeAnyCB.isSelected() && types2.length == 0) {
                parmsmsg += "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventType");
            }

            //check for Any
            if (!xtypeAnyCB.isSelected()) {
                ((TWGExclusionEventFilter) filter).setExcludedTypes(types2);
            } else {
                ((TWGExclusionEventFilter) filter).setExcludedTypes(null);
            }
        }

        // get the details if we are supported
        if (serverSupportsDetails && !detailsAnyCB.isSelected()) {
            // Details are attached only when the set matches the current mode. Multi-type mode
            // needs at least one type. Single-type mode needs exactly one, so a detail list
            // fetched for one type is never applied to several.
            String[] types = filter.getTypes();
            // make sure we aren't just simple filter getting a partial list
            if (types != null &&
                    detailsSet != null &&
                    detailsSet.Length() > 0 &&
                    ((multiTypeDetails && types.length > 0) || (!multiTypeDetails && types.length == 1))) {
                // create the details vector
                java.util.Vector details = new java.util.Vector();
                for (int i = 0; i < detailsSet.Length(); i++) {
                    FilterDetail detail = (FilterDetail) detailsSet.GetObject(i);
                    // Detail entries with no values are dropped. If none are left, the filter's
                    // event types are left unchanged.
                    if (detail != null && detail.getNumDetailValues() > 0) {
                        details.addElement(detail);
                    }
                }
                if (details.size() > 0) {
                    FilterEventType[] eventtypes = null;
                    if (multiTypeDetails)
                        eventtypes = new FilterEventType[types.length];
                    else
                        eventtypes = new FilterEventType[1];
                    // Each event type gets the same details Vector instance.
                    for (int i = 0; i < eventtypes.length; i++) {
                        eventtypes[i] = new FilterEventType(TWGEventFilter.tokenizeEventType(types[i]));
                        eventtypes[i].setDetails(details);
                    }
                    filter.setEventTypes(eventtypes);
                }
            }
        }

        // get the system variables - the same as Details
        if (sysVars != null && sysVars.length > 0 && !sysvarAnyCB.isSelected()) {
            if (selectedSysVars != null && selectedSysVars.size() > 0) {
                FilterDetail[] details = new FilterDetail[selectedSysVars.size()];
                for (int i = 0; i < selectedSysVars.size(); i++) {
                    details[i] = (FilterDetail) selectedSysVars.elementAt(i);
                }
                filter.setSysVars(details);
                if (details.length == 0) // no sysvars
                    parmsmsg += "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars");
            }
        } else {
            // When "Any" is unchecked and no system variables exist, the filter's sysvars are left
            // as they were.
            if (sysvarAnyCB != null && sysvarAnyCB.isSelected())
                filter.setSysVars(null);
        }

        // now allow the tabs to add parms
        for (int i = 0; i < tabs.size(); i++) {
            // Each extra tab may set its own parameters on the filter and return error text, which
            // is added to the combined message.
            String msg = ((TWGEventFilterDialogPane) tabs.elementAt(i)).validate(filter);
            if (msg != null && msg.length() > 0)
                parmsmsg += msg;
        }

        // Errors from every section are collected and shown in one dialog, and false keeps the
        // filter unsaved.
        if (parmsmsg.length() > 0) {
            // error message dialog
            TWGOptionPane.showMessageDialog(this,
                    TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidFilterParms") + parmsmsg,
                    TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                    0);
            return false;
        }
        return true;
    }

    private void getSelectedTypes() {
        DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode) typeTree.getRoot();
        getChild(parentnode);
    }

    private void getExcludedTypes() {
        DefaultMutableTreeNode parentnode = (DefaultMutableTreeNode) xtypeTree.getRoot();
        getChild(parentnode);
    }

    /**
     * Depth-first walk that appends each selected TWGEventTypeTreeObj under parent to the
     * selectedtypes field, as its dotted path followed by "@". Callers must reset selectedtypes to
     * an empty string first, or the walk appends onto the previous result. The return value is
     * always null.
     */
    private String getChild(DefaultMutableTreeNode parent) {
        DefaultMutableTreeNode child = null;
        String retString = null;
        for (Enumeration enumeration = parent.children(); enumeration.hasMoreElements(); ) {
            child = (DefaultMutableTreeNode) enumeration.nextElement();
            if (child instanceof TWGEventTypeTreeObj) {
                if (((TWGEventTypeTreeObj) child).isSelected()) {
                    System.out.println("....................... " + ((TWGEventTypeTreeObj) child).getConEventTypeNode().getName());
                    TreeNode[] nodes = child.getPath();
                    retString = "";
                    for (int i = 0; i < nodes.length; i++) {
                        DefaultMutableTreeNode tetto = (DefaultMutableTreeNode) nodes[i];
                        if (tetto instanceof TWGEventTypeTreeObj) {
                            System.out.println("...............>>>........ " + ((TWGEventTypeTreeObj) tetto).getConEventTypeNode().getName());

                            // Only tree nodes that are TWGEventTypeTreeObj add a name, so a root
                            // of another class adds nothing. A selected node at depth three yields
                            // "a.b.c." here, and the trailing dot is cut below.
                            retString += ((TWGEventTypeTreeObj) tetto).getConEventTypeNode().getName() + ".";

                        }
                    }
                    retString = retString.substring(0, retString.length() - 1);
                    selectedtypes += retString + "@";
                }
            }
            // Recursion runs whether or not the child was selected, so a selected parent and a
            // selected descendant each add their own path.
            getChild(child);
        }
        return null;
    }

}
