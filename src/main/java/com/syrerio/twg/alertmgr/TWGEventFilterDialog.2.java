package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TWGEventFilterDialog
    extends TWGEventFilterGUI
    implements ActionListener, CommandCompleteListener, WindowAttributeListener, ListSelectionListener {

    // filter types
    protected static int EXCLUSION_FILTER = 2;

    /**
     * Detail values that are null are listed with this value in place of a string; it is never
     * assigned anywhere else in this class.
     */
    private static String NULL_DETAIL = null;
    private int filterType = TWGEventFilterDialog.SIMPLE_FILTER;

    private EventTypeTree eventTypeTree = null;

    // The selected event types in event mgr's "ugly" and "pretty" formats
    private Vector uglyVec = null;
    private Vector prettyVec = null;

    private TWGEventTaskFrame parentFrame = null;

    private JComponent[] panels = null;

    private TWGEvent template = null;

    private TWGSimpleEventFilter filter = null;

    private JTabbedPane filtercards = null;
    private UFTreeListView typeTree = null;
    private Vector selectedTypes = null;
    private TreePath[] selectedPaths = null;    // The paths that have been selected.

    private UFTreeListView xtypeTree = null;
    private Vector selectedXTypes = null;

    private JCheckBox xtypeAnyCB = null;
    private TWGTextAreaLabel xtypeAnyLabel = null;

    private boolean panelBuilt = false;

    // "Any" checkboxes and their labels
    private JCheckBox typeAnyCB = null;
    private JCheckBox detailsAnyCB = null;
    private JCheckBox sysvarAnyCB = null;
    private TWGTextAreaLabel typeAnyLabel = null;
    private TWGTextAreaLabel detailsAnyLabel = null;
    private TWGTextAreaLabel sysvarAnyLabel = null;

    // Menu items
    private JMenuItem renameMenuItem = null;
    private JMenuItem saveMenuItem = null;
    private JMenuItem saveasMenuItem = null;
    private JMenuItem closemenuitem = null;
    private JMenuItem hContents = null;
    private JMenuItem helpIndexMenuItem = null;

    // Toolbar buttons
    private UFToolBarButton saveButton = null;
    private UFToolBarButton saveasButton = null;
    private UFToolbar toolbar = null;
    private JMenuBar menubar = null;

    // Panels
    private JPanel barpanel = null;
    private JPanel toolbarPanel = null;
    private JPanel mainpanel = null;
    private JPanel typefilterpanel = null;
    private JPanel detailsfilterpanel = null;
    private JPanel sysvarfilterpanel = null;
    private JPanel xtypefilterpanel = null;
    private JPanel jp = null;
    private JPanel buttons1 = null;
    private JPanel keywordscombopanel = null;
    private JPanel buttons2 = null;
    private JPanel bigpanel1 = null;
    private JPanel bigpanel2 = null;
    private JPanel inputpanel1 = null;
    private JPanel inputpanel2 = null;
    private JPanel kcpanel = null;
    private JPanel jp2 = null;
    private TitledBorder keywordsTitledBorder = null;
    private TitledBorder operatorTitledBorder = null;
    private TitledBorder valuesTitledBorder = null;
    private TitledBorder kcTitledBorder = null;
    private TitledBorder sysvar_operatorTitledBorder = null;
    private JPanel valuescombopanel = null;
    private JComboBox keywordsCombo = null;
    private JComboBox valuesCombo = null;
    private JComboBox operatorCombo = null;
    private JList detailsList = null;
    private StringSortSet detailsSortSet = new StringSortSet();
    private JButton detailsAdd = null;
    private JButton detailsDelete = null;
    private JButton detailsUpdate = null;
    private int detailsTabIndex = -1;
    private JPanel operatorpanel = null;
    private JCheckBox caseCheckbox = null;
    private Vector detailListData = new Vector();       //all of the detail items
    private StringSortSet initialDetailsSet = null;

    private Object typetreeLock = new Object();
    private boolean iterativeTypeTree = false;
    private TWGDetail[] sysVars = null;
    private Vector selectedSysVars = null;

    // Sysvar Tab
    private JPanel sysvar_valuescombopanel = null;
    private JComboBox sysvar_keywordsCombo = null;
    private JComboBox sysvar_valuesCombo = null;
    private JList sysvarList = null;
    private StringSortSet sysvarSortSet = new StringSortSet();
    private JButton sysvarAdd = null;
    private JButton sysvarDelete = null;
    private JButton sysvarUpdate = null;
    private JComboBox sysvarOperatorCombo = null;
    private JPanel sysvar_operatorpanel = null;
    private JCheckBox sysvar_caseCheckbox = null;
    private Vector sysvarListData = new Vector();       //all of the sysvar items
    private Vector tabs = new Vector(); // The tabs for the other old-style filter dialog panes.

    private boolean multiTypeDetails = false;
    private String selectedtypes = null;
    private TWGConsoleColor whiteBackground = TWGConsoleColor.getWhiteColor();
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources = null;

    /**
     * Shows the dialog and then moves focus to the given component; it runs from invokeLater so
     * that both happen after construction has returned.
     */
    private class RunSetVisible
        implements Runnable {

        private JComponent focusComponent = null;
        private TWGEventFilterDialog filterdlg = null;

        public RunSetVisible(
            TWGEventFilterDialog fd,
            JComponent c) {

            filterdlg = fd;
            focusComponent = c;
        }

        public void run() {
            filterdlg.setVisible(true);
            focusComponent.requestFocus();
        }
    }

    /**
     * Builds the menus, toolbar and every filter tab from the filter or from a template event,
     * restores the earlier tree selections, and shows the dialog later. The tree, filter and
     * parent frame must already be set before this is called.
     */
    private void finishConstructing() {

        String accessibleDescTemplate = null;
        String[] tmparray = new String[1];
        accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
            "MenuAccessibleDesc");

        // Create the menus
        menubar = new JMenuBar();

        // Menu: File
        JMenu fileMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile")));
        tmparray[0] = fileMenu.getText();
        fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        // Menu: Rename
        renameMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRename"));
        renameMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrRenameFilterAccessibleDesc"));
        renameMenuItem.setActionCommand("Rename");
        renameMenuItem.addActionListener(this);
        fileMenu.add(renameMenuItem);

        // Menu: Save
        saveMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSave"));
        saveMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrSaveFilterAccessibleDesc"));
        saveMenuItem.setActionCommand("Save");
        saveMenuItem.addActionListener(this);
        fileMenu.add(saveMenuItem);
        // An unnamed or read-only filter can only be saved as a new filter, so Rename and Save are
        // disabled; the matching toolbar Save button is not created either.
        if (filter.getName().length() == 0 || filter.isReadOnly()) {
            renameMenuItem.setEnabled(false);
            saveMenuItem.setEnabled(false);
        }

        // Menu: SaveAs
        saveasMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAs"));
        saveasMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrSaveAsFilterAccessibleDesc"));
        saveasMenuItem.setActionCommand("SaveAs");
        saveasMenuItem.addActionListener(this);
        fileMenu.add(saveasMenuItem);

        // Menu: Separator
        fileMenu.addSeparator();

        // Menu: Close
        closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
        closemenuitem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources, "CloseMenuItemAccessibleDesc"));
        closemenuitem.setActionCommand("Close");
        closemenuitem.addActionListener(this);
        fileMenu.add(closemenuitem);

        // Menu: Help
        JMenu helpMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));
        tmparray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        // Menu: Help -> Help Contents
        hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterDialogTitle"));
        tmparray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(
            generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmparray));
        helpMenu.add(hContents);
        parentFrame.getHelpContext().addHelp(hContents, "TWGEventmgrFilterDialog");

        // Menu: Help -> Help Index
        helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
        helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
        helpMenu.add(helpIndexMenuItem);
        parentFrame.getHelpContext().addHelp(helpIndexMenuItem, "Director.index");

        // Create the toolbar
        toolbar = new UFToolbar();
        toolbar.setFloatable(false);

        // Create the Save toolbar button if this is not a read-only saved filter
        if (filter.getName().length() > 0 && !filter.isReadOnly()) {
            saveButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveToolbar24Icon()));
            saveButton.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrSaveFilterAccessibleDesc"));
            saveButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrSave"));
            saveButton.setMargin(new Insets(2, 2, 2, 2));
            saveButton.setActionCommand("Save");
            saveButton.addActionListener(this);
            saveButton.setRolloverIcon(TWGImages.getFileSaveToolbarRollover24Icon());
        }

        // Create the Save As toolbar button
        saveasButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveAsToolbar24Icon()));
        saveasButton.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrSaveAsFilterAccessibleDesc"));
        saveasButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAs"));
        saveasButton.setMargin(new Insets(2, 2, 2, 2));
        saveasButton.setActionCommand("SaveAs");
        saveasButton.addActionListener(this);
        saveasButton.setRolloverIcon(TWGImages.getFileSaveAsToolbarRollover24Icon());

        GridBagLayout gridbag = new GridBagLayout();
        mainpanel = new JPanel(gridbag);
        mainpanel.setBorder(new EmptyBorder(15, 15, 15, 15));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;

        parentFrame.getMainGUI().addWindowAttributeChangeListener(this);
        // tabs need to have color applied to them, too.
        panels = new JComponent[1];
        panels[0] = mainpanel;
        // Colors are applied to the main panel now, and the window attribute listener added above
        // keeps them current afterwards.
        parentFrame.getMainGUI().getWindowAttributes().applyColors(panels, null, null);

        filtercards = new JTabbedPane();

        // Accessibility
        filtercards.getAccessibleContext().setAccessibleName(getTitle());
        filtercards.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrFilterDialogTabbedPaneAccessibleDesc"));

        // Set help ctx for the main filter panel
        parentFrame.getHelpContext().addHelp(mainpanel, "TWGEventmgrFilterDialog");

        /**** Event Type Tab Pane ****/
        typefilterpanel = new JPanel(new BorderLayout());
        selectedTypes = new Vector();
        String[] selectedtypes = null;
        if (template == null) {
            selectedtypes = filter.getTypes();
        }
        else {
            selectedtypes = new String[1];
            selectedtypes[0] = template.getUglyType();
        }
        int i = 0;
        for (i = 0; i < selectedtypes.length; i++) {
            selectedTypes.addElement(selectedtypes[i]);
        }
        selectedPaths = new TreePath[selectedtypes.length];

        if (!iterativeTypeTree) {
            addTypeChildren(typeTree.getRoot(), null, // The root has no parent path.
                eventTypeTree.getChildren(null), // String Array of type children
                eventTypeTree.getChildPairs(null)); // Name pairs for the type children
        }

        // The tree is rebuilt and its selection restored under the lock, so other users of
        // typetreeLock do not see a half-built tree.
        synchronized (typetreeLock) {

            if (uglyVec != null) {
                // Paths are filled from the end of the array backwards, one slot per type that is
                // found and removed from selectedTypes; slots for types that are never matched
                // stay null.
                int treepathindex = selectedPaths.length - 1;
                for (i = 0; i < uglyVec.size(); i++) {
                    String[] ugly = (String[]) uglyVec.elementAt(i);
                    String[] pretty = (String[]) prettyVec.elementAt(i);
                    // A type without a pretty form falls back to its ugly qualifiers, so the
                    // labels and the names are the same.
                    if (pretty == null) {
                        pretty = ugly;
                    }
                    if (iterativeTypeTree) {

                        DefaultMutableTreeNode parentnode = typeTree.getRoot();

                        // Walks every qualifier except the last, loading each level's children on
                        // demand so the leaf named by the last qualifier exists before the path is
                        // built below.
                        for (int j = 0; j < ugly.length - 1; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj child = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                child = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (child.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while

                            if (!gottamatch) {
                                break;
                            } // end if not match
                            parentnode = child;
                            String[] qualifiers = new String[j + 1];
                            for (int k = 0; k <= j; k++) {
                                qualifiers[k] = ugly[k];
                            } // end for
                            // A single empty child marks a level whose children were never
                            // fetched; it is removed and replaced by a children request, and a
                            // non-zero return stops the walk, since the deeper levels cannot be
                            // reached.
                            if (parentnode.getChildCount() == 1
                                && ((TWGEventTypeTreeObj) parentnode.getChildAt(0)).isEmpty()) {
                                parentnode.remove(0);
                                if (sendGetEventTypeChildrenCmd(typeTree, parentnode, qualifiers) != 0L) {
                                    break;
                                } // end if
                            } // end if
                        } // end for

                        // Now set up the tree path to this guy
                        parentnode = typeTree.getRoot();
                        // Second pass over all qualifiers, leaf included. An unmatched level is
                        // skipped and parentnode stays at the deepest match, so the stored path
                        // can end above the intended type.
                        for (int j = 0; j < ugly.length; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj node2 = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                node2 = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (node2.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while
                            if (gottamatch) {
                                parentnode = node2;
                            } // end if

                        } // end for (j = 0; ...)
                        // Rebuilds the dotted form of the type, for example {"A", "B", "C"} gives
                        // "A.B.C", to match the strings held in selectedTypes.
                        String typeString = ugly[0];
                        for (int j = 1; j < ugly.length; j++) {
                            typeString += "." + ugly[j];
                        }
                        // removeElement returns false when the dotted type was not among the
                        // selected types or was already matched, so each selected type claims at
                        // most one path slot and treepathindex cannot go below zero from
                        // duplicates.
                        if (selectedTypes.removeElement(typeString)) {
                            selectedPaths[treepathindex--] = new TreePath(parentnode.getPath());
                            if (parentnode.getParent() != null) {
                                TreePath tp = new TreePath(((DefaultMutableTreeNode) parentnode.getParent()).getPath());
                                typeTree.getTree().expandPath(tp);
                            }
                        } // end if path removed successfully

                    }
                    else {
                        // In the non-iterative tree the pretty labels are matched level by level
                        // and missing nodes are created from the pretty and ugly pair at the same
                        // index, so the two arrays must be the same length.
                        if (eventTypeTree.addToTree(pretty, ugly)) {
                            DefaultMutableTreeNode parentnode = typeTree.getRoot();
                            for (int j = 0; j < pretty.length; j++) {
                                // Check to see if the child exists
                                boolean gottamatch = false;
                                DefaultMutableTreeNode node2 = null;
                                Enumeration enumeration = parentnode.children();
                                while (enumeration.hasMoreElements()) {
                                    node2 = (DefaultMutableTreeNode) enumeration.nextElement();
                                    if (((NamePair) node2.getUserObject()).getLabel().equals(pretty[j])) {
                                        gottamatch = true;
                                        break;
                                    }
                                }
                                if (gottamatch) {
                                    parentnode = node2;
                                }
                                else { // need to add
                                    NamePair namepair = new NamePair(pretty[j], ugly[j]);
                                    UFTreeListViewObject childnode = new UFTreeListViewObject(namepair.getLabel(), null);
                                    childnode.setUserObject(namepair);
                                    typeTree.addNode(parentnode, childnode);
                                    parentnode = childnode;
                                }
                            } // for j
                            // Remove the type from selectedTypes and remember its path
                            String typeString = ugly[0];
                            for (int j = 1; j < ugly.length; j++) {
                                typeString += "." + ugly[j];
                            }
                            if (selectedTypes.removeElement(typeString)) {
                                selectedPaths[treepathindex--] = new TreePath(parentnode.getPath());
                                typeTree.getTree().expandPath(new TreePath(parentnode.getPath()));
                            }
                        }

                    }

                } // end loop through uglyVec

            } // end if-selected-ugly-types-found
            reshowTree(typeTree);

            // re-select what was checked earlier
            for (int ii = 0; ii < selectedPaths.length; ii++) {
                String temppath = null;
                // In this loop a path slot left null by an unmatched type is used without a check,
                // unlike the excluded-types loop further down.
                TreePath path = selectedPaths[ii];
                // Each selected path rebuilds the full dotted type from its qualifiers and selects
                // the leaf when that type was one of the original selections; the result does not
                // depend on kk, so the work repeats once per node below the root.
                for (int kk = 1; kk < path.getPathCount(); kk++) {
                    Object[] nodes = path.getPath();
                    boolean doit = false;
                    TWGEventTypeTreeObj tetto = null;

                    String fulltype = "";
                    for (int jj = 1; jj < nodes.length; jj++) {
                        tetto = (TWGEventTypeTreeObj) nodes[jj];
                        fulltype = fulltype + tetto.getConEventTypeNode().getNamePair().getTypeQualifier() + ".";
                    }
                    // Drops the trailing dot added by the loop above, so "A.B." becomes "A.B"; the
                    // path must have at least one node below the root or this substring fails.
                    fulltype = fulltype.substring(0, fulltype.length() - 1);
                    for (int jj = 0; jj < selectedtypes.length; jj++) {
                        if (selectedtypes[jj].equals(fulltype)) {
                            doit = true;
                            break;
                        } // end if string matches type
                    } // end for loop through selected types

                    // Now if we need to do it, do it
                    if (doit) {
                        tetto.setSelected(true);
                    } // end if we need to reselect the selected type
                } // end for loop through path nodes (not the first node)
            } // end checking which nodes need to be reselected

            // Scroll to the first selection
            if (typeTree.getSelectionCount() > 0) {
                try {
                    DefaultMutableTreeNode[] nodes = typeTree.getSelectedNodes();
                    if (nodes != null && nodes.length > 0) {
                        typeTree.scrollNodeToVisible(nodes[0]);
                    }
                } // end try
                catch (ArrayIndexOutOfBoundsException aioobe) { } // end catch
            } // end if something got selected and we can scroll to it
        } // end synchronize typetreeLock

        typefilterpanel.add(typeTree, BorderLayout.CENTER);
        // Any is checked only when the filter or template names no event types; any named type
        // leaves it clear.
        if (selectedtypes.length == 0) {
            typeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
        }
        else {
            typeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), false);
        }
        typeAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
        typeAnyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("EventTypePaneAnyText"), 10, 10);
        typeAnyLabel.setLineWrap(true);
        typeAnyLabel.setEditable(false);
        typeAnyLabel.setWrapStyleWord(true);
        typeAnyLabel.setOpaque(false);

        tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrEventType");
        typeAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrAnyAccessibleDesc"), tmparray));
        typeAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrAnyAccessibleDesc"), tmparray));

        typeAnyCB.setActionCommand("TypeAny");
        typeAnyCB.addActionListener(this);

        TWGDialogPanel typeAnyPanel = new TWGDialogPanel(new BorderLayout());
        typeAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
        typeAnyPanel.getAccessibleContext().setAccessibleName(typeAnyCB.getAccessibleContext().getAccessibleName());
        typeAnyPanel.getAccessibleContext().setAccessibleDescription(
            typeAnyCB.getAccessibleContext().getAccessibleDescription());
        typeAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
        typeAnyPanel.add(typeAnyCB, BorderLayout.NORTH);
        typeAnyPanel.add(typeAnyLabel, BorderLayout.CENTER);
        typefilterpanel.add(typeAnyPanel, BorderLayout.WEST);

        filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrEventType"), null, new JScrollPane(
            typefilterpanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        filtercards.setSelectedIndex(0);

        // add other tabs
        for (i = 0; i < tabs.size(); i++) {

            filtercards.addTab(((TWGEventFilterDialogPane) tabs.elementAt(i)).getTabLabel(), null, new JScrollPane(
                ((TWGEventFilterDialogPane) tabs.elementAt(i)).createPane(template)));
        }

        /**** Extended Attributes Tab Pane ****/
        detailsfilterpanel = new JPanel(new BorderLayout());
        jp2 = new JPanel(new GridLayout(1, 2));
        jp2.setBorder(new EmptyBorder(15, 5, 15, 5));

        FilterEventType[] selectedeventtypes = null;
        // With no template the details come from the saved filter; a template with no details
        // gives no types, so the details list starts empty.
        if (template == null) {
            selectedeventtypes = filter.getEventTypes();
        }
        else if (template.getNumDetails() == 0) {
            selectedeventtypes = null;
        }
        else {
            selectedeventtypes = new FilterEventType[1];
            // The qualifier array is the type family followed by the template's own qualifiers, so
            // it is one longer than getNumTypeQualifiers().
            String[] typequalifiers = new String[template.getNumTypeQualifiers() + 1];
            typequalifiers[0] = template.getTypeFamily();
            String[] temptypequals = template.getTypeQualifiers();
            for (i = 0; i < temptypequals.length; i++) {
                typequalifiers[i + 1] = temptypequals[i];
            }
            selectedeventtypes[0] = new FilterEventType(typequalifiers);
            System.out.println("-----------------------------------------------------------");
            Vector eventdetails = template.getDetails();
            for (i = 0; i < eventdetails.size(); i++) {
                TWGEventDetail detail = (TWGEventDetail) eventdetails.elementAt(i);
                // Details with data type 10 are not copied from the template; the same data type
                // is left out of the value list and the keyword combo below.
                if (detail.getDataType() != 10) {
                    selectedeventtypes[0].addDetail(new FilterDetail(detail, 1));
                }
            } // for loop through details.size()
        } // end else template.hasDetails()

        initialDetailsSet = new StringSortSet();
        Vector vec = new Vector();
        if (selectedeventtypes == null) { }
        else if (!multiTypeDetails && selectedeventtypes.length != 1 || multiTypeDetails && selectedeventtypes.length <= 0) { }
        else {
            // only display details for one selected type at a time
            FilterEventType eventtype = selectedeventtypes[0];
            if (eventtype.getNumDetails() > 0) {
                vec = eventtype.getDetails();
            } // end if details found
        } // end if multiple types selected
        detailsList = new JList(new DefaultListModel());
        detailsList.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrDetailsSelectionsAccessibleName"));
        detailsList.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrDetailsSelectionsAccessibleDesc"));
        detailsList.setBackground(whiteBackground);
        detailsList.addListSelectionListener(this);
        DefaultListModel detailsModel = (DefaultListModel) detailsList.getModel();
        for (i = 0; i < vec.size(); i++) {
            FilterDetail detail = (FilterDetail) vec.elementAt(i);

            String detaillabel = detail.getLabel();
            if (detaillabel == null || detaillabel.length() == 0) {
                detaillabel = detail.getReference();
            } // end if label null or empty
            // Keyed by the label, or by the reference when the label is null or empty, so each
            // keyword is listed once and in sorted order.
            initialDetailsSet.InsertValue(detaillabel, detail);

            if (detail.getNumDetailValues() > 0 && detail.getDataType() != 10) {
                for (int j = 0; j < detail.getNumDetailValues(); j++) {
                    String value = "";
                    // A null value is shown as NULL_DETAIL
                    if (detail.getValue(j) == null) {
                        value = NULL_DETAIL;
                    }
                    else {
                        value = FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(j));
                    }
                    DetailItem di = new DetailItem(detail, j, detaillabel, value);
                    String listitem = di.getListItem();
                    // The list model and detailListData are kept in the same sorted order: the
                    // index that Find returns for the new entry is used for both inserts, so a
                    // list row index is also the index of its DetailItem.
                    detailsSortSet.InsertValue(listitem, listitem);
                    int dx = detailsSortSet.Find(listitem);
                    detailsModel.add(dx, listitem);
                    detailListData.insertElementAt(di, dx);
                }
            } // for loop through detail values
        } // for loop through vec
        JScrollPane detailslistScrollpane = new JScrollPane(detailsList);
        valuesCombo = new JComboBox();
        valuesCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrValues"));
        valuesCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrValuesAccessibleDesc"));
        valuesCombo.setEditable(true);
        keywordsCombo = new JComboBox();
        keywordsCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
        keywordsCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrKeywordsAccessibleDesc"));
        for (i = 0; i < initialDetailsSet.Length(); i++) {
            FilterDetail detail = (FilterDetail) initialDetailsSet.GetObject(i);
            String detaillabel = detail.getLabel();
            if (detaillabel == null || detaillabel.length() == 0) {
                detaillabel = detail.getReference();
            } // end if label null or empty
            if (detail.getDataType() != 10) {
                keywordsCombo.addItem(detaillabel);
            }

            // Only while the keyword combo is still empty does a boolean detail (data type 5) turn
            // the values combo into a fixed true or false choice, so this can only apply to a
            // type-10 detail that comes before any listed keyword.
            if (keywordsCombo.getItemCount() == 0 && detail.getDataType() == 5) {
                valuesCombo.addItem(Boolean.TRUE.toString());
                valuesCombo.addItem(Boolean.FALSE.toString());
                valuesCombo.setEditable(false);
            }
        } // for i
        if (keywordsCombo.getItemCount() > 0) {
            keywordsCombo.setSelectedIndex(0);
        }
        keywordsCombo.addActionListener(this);
        keywordsCombo.setActionCommand("KeywordComboAction");
        keywordsCombo.setEditable(true);

        detailsDelete = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
        detailsDelete.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrDeleteAccessibleDesc"));
        detailsDelete.setActionCommand("DeleteDetail");
        detailsDelete.addActionListener(this);

        detailsAdd = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrAdd"));
        detailsAdd.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrFilterAddAccessibleDesc"));
        detailsAdd.setActionCommand("AddDetail");
        detailsAdd.addActionListener(this);

        detailsUpdate = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate"));
        detailsUpdate.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrFilterUpdateAccessibleDesc"));
        detailsUpdate.setActionCommand("UpdateDetail");
        detailsUpdate.addActionListener(this);

        TWGEventGUIUtil.uniformButtons(detailsDelete, detailsAdd, detailsUpdate);
        buttons1 = new JPanel(new FlowLayout());
        buttons1.setBorder(new EmptyBorder(10, 0, 0, 0));
        buttons1.add(detailsDelete);
        buttons1.add(detailsAdd);
        buttons1.add(detailsUpdate);
        inputpanel1 = new JPanel();
        inputpanel1.setLayout(new BoxLayout(inputpanel1, BoxLayout.Y_AXIS));
        inputpanel1.setBorder(new EmptyBorder(10, 10, 5, 15));
        keywordscombopanel = new JPanel(new BorderLayout());
        keywordscombopanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrKeywordsAccessibleDesc"));
        keywordsTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
        keywordscombopanel.setBorder(new CompoundBorder(keywordsTitledBorder, new EmptyBorder(0, 5, 0, 5)));
        keywordscombopanel.add(keywordsCombo, BorderLayout.NORTH);
        inputpanel1.add(keywordscombopanel);
        operatorpanel = new JPanel(new BorderLayout());
        operatorTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrOperator"));
        operatorpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrOperatorPanelAccessibleDesc"));
        operatorpanel.setBorder(new CompoundBorder(operatorTitledBorder, new EmptyBorder(0, 5, 0, 5)));
        operatorCombo = new JComboBox();
        operatorCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrOperator"));
        operatorCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrOperatorAccessibleDesc"));
        operatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo"));

        // Offer != when the server supports it
        if (TWGEventGUIServiceNode.supportsFunction(1)) {
            operatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo"));
        } // end if supports simple filter !=

        operatorpanel.add(operatorCombo, BorderLayout.NORTH);
        caseCheckbox = new JCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrCaseSensitive"));
        caseCheckbox.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrCaseSensitiveFilterCheckBoxAccessibleDesc"));
        String valuetype;
        // The value type shown in the values title, and whether case-sensitive matching is
        // allowed, come from the first detail in sorted order; case sensitivity stays enabled only
        // for data type 9 or for -1.
        if (initialDetailsSet.Length() > 0) {
            int datatype = ((FilterDetail) initialDetailsSet.GetObject(0)).getDataType();
            valuetype = dataTypeToString(datatype);
            if (datatype != 9 && datatype != -1) {
                caseCheckbox.setEnabled(false);
                caseCheckbox.setSelected(false);
            } // end if case sensitive checkbox is disabled
        } // end if at least one item in the initial details set
        else {
            valuetype = dataTypeToString(-1);
        } // end else initialDetailsSet empty, set valuetype accordingly

        // Offer case-sensitive matching when the server supports it
        if (TWGEventGUIServiceNode.supportsFunction(1)) {
            operatorpanel.add(caseCheckbox, BorderLayout.SOUTH);
        } // end if filter supports case-sensitive matching

        inputpanel1.add(operatorpanel);
        valuescombopanel = new JPanel(new BorderLayout());
        valuescombopanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrValuesAccessibleDesc"));
        String valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") + " (" + valuetype + ")";
        valuesTitledBorder = new TitledBorder(valuescombotitle);
        valuescombopanel.setBorder(new CompoundBorder(valuesTitledBorder, new EmptyBorder(0, 5, 0, 5)));
        valuescombopanel.add(valuesCombo, BorderLayout.NORTH);
        inputpanel1.add(valuescombopanel);
        jp2.add(inputpanel1);
        jp2.add(detailslistScrollpane);
        bigpanel1 = new JPanel();
        bigpanel1.setLayout(new BoxLayout(bigpanel1, BoxLayout.Y_AXIS));
        bigpanel1.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 10, 0, 0)));
        bigpanel1.add(jp2);
        bigpanel1.add(buttons1);

        detailsfilterpanel.add(bigpanel1, BorderLayout.CENTER);

        if (initialDetailsSet.Length() != 0) {
            // Any starts checked only when no detail has any values; a single value on any detail
            // clears it.
            boolean shouldAnyBeChecked = true;
            for (i = 0; i < initialDetailsSet.Length(); i++) {
                FilterDetail detail = (FilterDetail) initialDetailsSet.GetObject(i);
                if (detail.getNumDetailValues() > 0) {
                    shouldAnyBeChecked = false;
                    break;
                }
            }
            detailsAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), shouldAnyBeChecked);
        } // end if initialDetailsSet has anything in it
        else {
            detailsAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
        } // end else hasDetails false
        detailsAnyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle(
            "ExtendedAttributesPaneAnyText"), 10, 10);
        detailsAnyLabel.setLineWrap(true);
        detailsAnyLabel.setEditable(false);
        detailsAnyLabel.setWrapStyleWord(true);
        detailsAnyLabel.setOpaque(false);
        tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedAttrs");
        detailsAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
            TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));
        detailsAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
        detailsAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
            TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));

        detailsAnyCB.setActionCommand("DetailsAny");
        detailsAnyCB.addActionListener(this);

        TWGDialogPanel detailsAnyPanel = new TWGDialogPanel(new BorderLayout());
        detailsAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
        detailsAnyPanel.getAccessibleContext().setAccessibleName(detailsAnyCB.getAccessibleContext().getAccessibleName());
        detailsAnyPanel.getAccessibleContext().setAccessibleDescription(
            detailsAnyCB.getAccessibleContext().getAccessibleDescription());
        detailsAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
        detailsAnyPanel.add(detailsAnyCB, BorderLayout.NORTH);
        detailsAnyPanel.add(detailsAnyLabel, BorderLayout.CENTER);
        detailsfilterpanel.add(detailsAnyPanel, BorderLayout.WEST);

        enableDetails(!detailsAnyCB.isSelected());

        JScrollPane sp = new JScrollPane(detailsfilterpanel);
        filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedAttrs"), null, sp);
        // Extended attributes tab index saved, since it needs to be enabled from
        // other methods in this class.  Extended attributes tab is disabled in the event type
        // filter pane when multiple types have been selected.
        detailsTabIndex = filtercards.indexOfComponent(sp);
        // The tab is disabled unless the number of selected tree nodes meets the same single or
        // multi-type rule used for the details above; details are still requested for the named
        // types so they are ready once a valid selection is made.
        if (!multiTypeDetails && typeTree.getSelectionCount() != 1 || multiTypeDetails && typeTree.getSelectionCount() <= 0) {
            filtercards.setEnabledAt(detailsTabIndex, false);
            if (selectedtypes.length > 0) {
                sendGetDetailsCmd(selectedtypes);
            } // end if more than zero selected types to retrieve
        }
        else {

            sendGetDetailsCmd(getSelectedUglyTypes(typeTree, !multiTypeDetails));

        }
        // A filter that already has detail values keeps the tab enabled even when the selection
        // rule above disabled it.
        if (!detailsAnyCB.isSelected()) {
            filtercards.setEnabledAt(detailsTabIndex, true);
        }

        /**** EXCLUSION_FILTER-only Event Tab ****/
        if (filterType == EXCLUSION_FILTER) {

            xtypefilterpanel = new JPanel(new BorderLayout());
            selectedXTypes = new Vector();
            String[] selectedxtypes = null;
            if (template == null) {
                selectedxtypes = ((TWGExclusionEventFilter) filter).getExcludedTypes();
            }
            else {
                selectedxtypes = new String[1];
                selectedxtypes[0] = template.getUglyType();
            }
            for (i = 0; i < selectedxtypes.length; i++) {
                selectedXTypes.addElement(selectedxtypes[i]);
            }
            // selectedPaths is reused for the excluded types, so the type tree paths collected
            // earlier are no longer reachable once this tab is built.
            selectedPaths = new TreePath[selectedxtypes.length];

            synchronized (typetreeLock) {
                if (selectedxtypes.length > 0) {
                    // The paths are built from the filter's excluded event types even when a
                    // template supplied selectedxtypes, so with a template the two sources can
                    // differ.
                    FilterEventType[] selectedXFilterEventTypes =
                        ((TWGExclusionEventFilter) filter).getExcludedEventTypes();
                    Vector allUglyTypes = new Vector();
                    int treepathindex = selectedPaths.length - 1;

                    for (i = 0; i < selectedXFilterEventTypes.length; i++) {

                        String[] ugly = selectedXFilterEventTypes[i].getQualifiers();

                        DefaultMutableTreeNode parentnode = xtypeTree.getRoot();
                        for (int j = 0; j < ugly.length - 1; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj child = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                child = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (child.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while

                            if (!gottamatch) {
                                break;
                            } // end if not match
                            parentnode = child;
                            String[] qualifiers = new String[j + 1];
                            for (int k = 0; k <= j; k++) {
                                qualifiers[k] = ugly[k];
                            } // end for
                            if (parentnode.getChildCount() == 1
                                && ((TWGEventTypeTreeObj) parentnode.getChildAt(0)).isEmpty()) {
                                parentnode.remove(0);
                                if (sendGetEventTypeChildrenCmd(xtypeTree, parentnode, qualifiers) != 0L) {
                                    break;
                                } // end if
                            } // end if
                        } // end for

                        parentnode = xtypeTree.getRoot();
                        for (int j = 0; j < ugly.length; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj node2 = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                node2 = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (node2.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while
                            if (gottamatch) {
                                parentnode = node2;
                            }// end if
                            else { // need to add
                                String[] qualifiers = new String[j + 1];
                                for (int k = 0; k < qualifiers.length; k++) {
                                    qualifiers[k] = ugly[k];
                                } // end for
                                TWGConEventTypeNode child = new TWGConEventTypeNode(new NamePair(ugly[j], ugly[j]), true);
                                TWGEventTypeTreeObj childnode = new TWGEventTypeTreeObj(qualifiers, child, null);
                                childnode.setUserObject(child.getNamePair());

                                xtypeTree.addNode(parentnode, childnode);
                                parentnode = childnode;
                            } // end else need to add
                        } // end for j = 0 to path length

                        // Remove the type from selectedXTypes and remember its path
                        String typeString = ugly[0];
                        for (int j = 1; j < ugly.length; j++) {
                            typeString += "." + ugly[j];
                        }
                        if (selectedXTypes.removeElement(typeString)) {
                            selectedPaths[treepathindex--] = new TreePath(parentnode.getPath());
                            // Expands the leaf's parent so the excluded type is visible; the leaf
                            // always has a parent because the root is never the result of this
                            // walk.
                            xtypeTree.getTree().expandPath(
                                new TreePath(((DefaultMutableTreeNode) parentnode.getParent()).getPath()));
                        } // end if path removed successfully

                    } // end for loop through selectedXFilterEventTypes
                } // end if uglies found
                reshowTree(xtypeTree);

                // re-select what was checked earlier
                for (int ii = 0; ii < selectedPaths.length; ii++) {
                    String temppath = null;
                    TreePath path = selectedPaths[ii];
                    // Slots stay null for excluded types that did not match selectedXTypes, so
                    // those are skipped.
                    if (path != null) {
                        for (int kk = 1; kk < path.getPathCount(); kk++) {
                            Object[] nodes = path.getPath();
                            boolean doit = false;
                            TWGEventTypeTreeObj tetto = null;

                            String fulltype = "";
                            for (int jj = 1; jj < nodes.length; jj++) {
                                tetto = (TWGEventTypeTreeObj) nodes[jj];
                                fulltype = fulltype + tetto.getConEventTypeNode().getNamePair().getTypeQualifier() + ".";
                            }
                            fulltype = fulltype.substring(0, fulltype.length() - 1);
                            for (int jj = 0; jj < selectedxtypes.length; jj++) {
                                if (selectedxtypes[jj].equals(fulltype)) {
                                    doit = true;
                                    break;
                                } // end if string matches type
                            } // end for loop through selected types

                            // Now if we need to do it, do it
                            if (doit) {
                                tetto.setSelected(true);
                            } // end if we need to reselect the selected type
                        } // end for loop through path nodes (not the first)
                    } // end if path null
                } // end loop through selectedPaths

                if (xtypeTree.getSelectionCount() > 0) {
                    DefaultMutableTreeNode[] nodes = xtypeTree.getSelectedNodes();
                    if (nodes != null && nodes.length > 0) {
                        xtypeTree.scrollNodeToVisible(nodes[0]);
                    }
                }
            } // end synchronize on typetreeLock

            xtypefilterpanel.add(xtypeTree, BorderLayout.CENTER);
            if (selectedxtypes.length == 0) {
                // For excluded types the checkbox means None, and it starts checked when nothing
                // is excluded.
                xtypeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrNone"), true);
            }
            else {
                xtypeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrNone"), false);
            }
            xtypeAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
            xtypeAnyLabel =
                new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("EventxTypePaneAnyText"), 10, 10);
            xtypeAnyLabel.setLineWrap(true);
            xtypeAnyLabel.setEditable(false);
            xtypeAnyLabel.setWrapStyleWord(true);
            xtypeAnyLabel.setOpaque(false);

            tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventType");
            xtypeAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));
            xtypeAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));

            xtypeAnyCB.setActionCommand("XTypeAny");
            xtypeAnyCB.addActionListener(this);

            TWGDialogPanel xtypeAnyPanel = new TWGDialogPanel(new BorderLayout());
            xtypeAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
            xtypeAnyPanel.getAccessibleContext().setAccessibleName(
                xtypeAnyCB.getAccessibleContext().getAccessibleName());
            xtypeAnyPanel.getAccessibleContext().setAccessibleDescription(
                xtypeAnyCB.getAccessibleContext().getAccessibleDescription());
            xtypeAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
            xtypeAnyPanel.add(xtypeAnyCB, BorderLayout.NORTH);
            xtypeAnyPanel.add(xtypeAnyLabel, BorderLayout.CENTER);
            xtypefilterpanel.add(xtypeAnyPanel, BorderLayout.WEST);

            filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventType"), null,
                new JScrollPane(xtypefilterpanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));

            filtercards.setSelectedIndex(0);
        } // end if EXCLUSION_FILTER

        /**** System Variables Tab Pane (optional) ****/
        if ( (sysVars != null && sysVars.length > 0)
            || (filter.getSysVars() != null && filter.getSysVars().length > 0)) {
            sysvarfilterpanel = new JPanel(new BorderLayout());
            jp = new JPanel(new GridLayout(1, 2));
            jp.setBorder(new EmptyBorder(15, 5, 15, 5));
            FilterDetail[] selectedsysvars = null;
            if (template == null) {
                selectedsysvars = filter.getSysVars();
            }
            else if (template.getNumDetails() > 0) {
                Vector eventdetails = template.getDetails();
                Vector details = new Vector();
                for (i = 0; i < eventdetails.size(); i++) {
                    TWGEventDetail detail = (TWGEventDetail) eventdetails.elementAt(i);
                    // Only template details labelled with the SYSVAR: prefix become system
                    // variable selections; each repeated label adds a value through addValue on a
                    // throwaway combo instead of a second entry.
                    if (detail.getLabel() != null && detail.getLabel().startsWith("SYSVAR:")) {
                        boolean match = false;
                        for (int j = 0; j < details.size(); j++) {
                            if (detail.getLabel().equals(((FilterDetail) details.elementAt(j)).getLabel())) {
                                addValue((FilterDetail) details.elementAt(j), new JComboBox(), "=", false, true);
                                match = true;
                                break;
                            }
                        } // for loop through details, look for labels that are equal
                        if (!match) {
                            details.addElement(new FilterDetail(detail, 1));
                        }
                    } // end if system variable
                } // for loop through eventdetails
                if (details.size() > 0) {
                    selectedsysvars = new FilterDetail[details.size()];
                    for (i = 0; i < selectedsysvars.length; i++) {
                        selectedsysvars[i] = (FilterDetail) details.elementAt(i);
                    }
                }
            } // end if else template != null
            selectedSysVars = new Vector();
            sysvarList = new JList(new DefaultListModel());
            sysvarList.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrSysVarsSelectionsAccessibleName"));
            sysvarList.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrSysVarsSelectionsAccessibleDesc"));

            sysvarList.setBackground(TWGConsoleColor.getWhiteColor());
            sysvarList.addListSelectionListener(this);

            // Only sysvars that carry values are kept as selected and listed; the list model and
            // sysvarListData share the sorted index just as the details list does.
            if (selectedsysvars != null && selectedsysvars.length > 0) {
                DefaultListModel sysvarModel = (DefaultListModel) sysvarList.getModel();
                for ( i = 0; i < selectedsysvars.length; i++) {
                    FilterDetail detail = selectedsysvars[i];
                    if (detail.getNumDetailValues() > 0) {
                        selectedSysVars.addElement(detail);
                        for ( int j = 0; j < detail.getNumDetailValues(); j++) {
                            DetailItem di = new DetailItem(detail, j, detail.getLabel(),
                                FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(j)));
                            String listitem = di.getListItem();
                            sysvarSortSet.InsertValue(listitem, listitem);
                            int dx = sysvarSortSet.Find(listitem);
                            sysvarModel.add(dx, listitem);
                            sysvarListData.insertElementAt(di, dx);
                        }
                    }
                }
            }
            JScrollPane sysvarlistScrollpane = new JScrollPane(sysvarList);
            sysvar_valuesCombo = new JComboBox();
            sysvar_valuesCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValues"));
            sysvar_valuesCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValuesAccessibleDesc"));
            sysvar_valuesCombo.setEditable(true);
            sysvar_valuescombopanel = new JPanel();
            sysvar_valuescombopanel.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValues"));
            sysvar_valuescombopanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValuesAccessibleDesc"));
            sysvar_valuescombopanel.add(sysvar_valuesCombo, BorderLayout.SOUTH);

            sysvar_caseCheckbox = new JCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrCaseSensitive"));
            sysvar_caseCheckbox.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrCaseSensitiveFilterCheckBoxAccessibleDesc"));

            sysvar_keywordsCombo = new JComboBox();
            // sysVars can be null here when the tab came from the filter's own sysvars, and this
            // loop would then fail; the values combo is refilled once per added keyword.
            for (i = 0; i < sysVars.length; i++) {
                TWGDetail detail = sysVars[i];
                sysvar_keywordsCombo.addItem(detail.getLabel());
                fillInSysvarValuesCombo();
            } // end for loop through sysVars
            if (sysvar_keywordsCombo.getItemCount() > 0) {
                sysvar_keywordsCombo.setSelectedIndex(0);
            } // end if keywords found
            sysvar_keywordsCombo.addActionListener(this);
            sysvar_keywordsCombo.setActionCommand("SysvarKeywordComboAction");
            sysvar_keywordsCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrKeywords"));
            sysvar_keywordsCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrKeywordsAccessibleDesc"));

            sysvarDelete = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
            sysvarDelete.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrDeleteAccessibleDesc"));
            sysvarDelete.setActionCommand("DeleteSysvar");
            sysvarDelete.addActionListener(this);

            sysvarAdd = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrAdd"));
            sysvarAdd.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrFilterAddAccessibleDesc"));
            sysvarAdd.setActionCommand("AddSysvar");
            sysvarAdd.addActionListener(this);

            sysvarUpdate = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate"));
            sysvarUpdate.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrFilterUpdateAccessibleDesc"));
            sysvarUpdate.setActionCommand("UpdateSysvar");
            sysvarUpdate.addActionListener(this);

            TWGEventGUIUtil.uniformButtons(sysvarDelete, sysvarAdd, sysvarUpdate);
            buttons2 = new JPanel(new FlowLayout());
            buttons2.setBorder(new EmptyBorder(10, 0, 0, 0));
            buttons2.add(sysvarDelete);
            buttons2.add(sysvarAdd);
            buttons2.add(sysvarUpdate);
            inputpanel2 = new JPanel();
            inputpanel2.setLayout(new BoxLayout(inputpanel2, BoxLayout.Y_AXIS));
            inputpanel2.setBorder(new EmptyBorder(10, 10, 5, 15));
            kcpanel = new JPanel();
            kcpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrKeywordsAccessibleDesc"));
            kcTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
            kcpanel.setBorder(kcTitledBorder);
            kcpanel.add(sysvar_keywordsCombo);
            inputpanel2.add(kcpanel);
            sysvar_operatorpanel = new JPanel(new BorderLayout());
            sysvar_operatorTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrOperator"));
            sysvar_operatorpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrOperatorPanelAccessibleDesc"));
            sysvar_operatorpanel.setBorder(sysvar_operatorTitledBorder);
            sysvarOperatorCombo = new JComboBox();
            sysvarOperatorCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrOperator"));
            sysvarOperatorCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrOperatorAccessibleDesc"));
            sysvarOperatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo"));

            // Offer != when the server supports it
            if (TWGEventGUIServiceNode.supportsFunction(1)) {
                sysvarOperatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo"));
            } // end if supports simple filter !=

            sysvar_operatorpanel.add(sysvarOperatorCombo, BorderLayout.NORTH);
            // Offer case-sensitive matching when the server supports it
            if (TWGEventGUIServiceNode.supportsFunction(1)) {
                sysvar_operatorpanel.add(sysvar_caseCheckbox);
            } // end if filter supports case-sensitive matching

            inputpanel2.add(sysvar_operatorpanel);
            inputpanel2.add(sysvar_valuescombopanel);

            jp.add(inputpanel2);
            jp.add(sysvarlistScrollpane);
            bigpanel2 = new JPanel();
            bigpanel2.setLayout(new BoxLayout(bigpanel2, BoxLayout.Y_AXIS));
            bigpanel2.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 10, 0, 0)));
            bigpanel2.add(jp);
            bigpanel2.add(buttons2);

            sysvarfilterpanel.add(bigpanel2, BorderLayout.CENTER);
            // Any is checked when the filter or template gives no sysvars, even if some are kept
            // later from values.
            if (selectedsysvars == null || selectedsysvars.length == 0) {
                sysvarAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
            }
            else {
                sysvarAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), false);
            }
            sysvarAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
            sysvarAnyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("SystemVariablePaneAnyText"),
                10, 10);
            sysvarAnyLabel.setLineWrap(true);
            sysvarAnyLabel.setEditable(false);
            sysvarAnyLabel.setWrapStyleWord(true);
            sysvarAnyLabel.setOpaque(false);

            tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars");
            sysvarAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));
            sysvarAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));

            sysvarAnyCB.setActionCommand("SysvarAny");
            sysvarAnyCB.addActionListener(this);

            TWGDialogPanel sysvarAnyPanel = new TWGDialogPanel(new BorderLayout());
            sysvarAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
            sysvarAnyPanel.getAccessibleContext().setAccessibleName(sysvarAnyCB.getAccessibleContext().getAccessibleName());
            sysvarAnyPanel.getAccessibleContext().setAccessibleDescription(
                sysvarAnyCB.getAccessibleContext().getAccessibleDescription());
            sysvarAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
            sysvarAnyPanel.add(sysvarAnyCB, BorderLayout.NORTH);
            sysvarAnyPanel.add(sysvarAnyLabel, BorderLayout.CENTER);
            sysvarfilterpanel.add(sysvarAnyPanel, BorderLayout.WEST);
            enableSysvar(!sysvarAnyCB.isSelected());
            filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars"), null, new JScrollPane(
                sysvarfilterpanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        } // end if we have system variables
        else if (sysVars != null && sysVars.length == 0) {

            JPanel blankpanel = new JPanel();
            filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars"), null, blankpanel);
            int tabindex = filtercards.indexOfComponent(blankpanel);
            filtercards.setEnabledAt(tabindex, false);

        } // end if else sysvars == null

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(filtercards, gbc);
        mainpanel.add(filtercards);

        // Set up final panel layout
        toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        toolbarPanel.add(toolbar);

        // We have two components on top -- the menubar and the toolbar.
        // We lay these out with a BorderLayout, and add them to the top
        // of this frame.
        barpanel = new JPanel(new BorderLayout());
        barpanel.add(menubar, "North");
        barpanel.add(toolbarPanel, "South");
        getContentPane().add(barpanel, "North");

        getContentPane().add(mainpanel, "Center");

        // panelBuilt is set only after every tab exists, and attribute updates are applied after
        // it.
        setBusy(false);
        panelBuilt = true;
        updateWithNewAttributes(parentFrame.getMainGUI().getWindowAttributes());

        // Show the dialog and give the save button focus
        if (filter.getName().length() > 0 && !filter.isReadOnly()) {
            // Shown later on the event thread, after layout, so the focus request reaches a
            // component that is already visible.
            SwingUtilities.invokeLater(new RunSetVisible(this, saveButton));
        }
        else {
            SwingUtilities.invokeLater(new RunSetVisible(this, saveasButton));
        }
    } // end finishConstructing()
} // end class TWGEventFilterDialog
