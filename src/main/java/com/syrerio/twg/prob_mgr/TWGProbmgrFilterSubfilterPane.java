package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGEventMORenderer;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/***************************************************************************************
Class TWGProbmgrFilterSubfilterPane
Lets the user select pre-defined filters as subfilters, required subfilters
or excluded subfilters, depending on the panel index.

****************************************************************************************/

public class TWGProbmgrFilterSubfilterPane extends TWGProbmgrFilterDialogPane
implements ActionListener  {
    /**
     * ATTRIB_ID, PANEL_TAB and PANEL_NOTE are indexed in parallel by the *_PANEL constants. A
     * panel index outside 0..2 throws on first use.
     */
    private static final String[] ATTRIB_ID = {
        "RptFilter.SubfilterIDs",
        "RptFilter.ReqSubfilterIDs",
        "RptFilter.ExcSubfilterIDs"
    };
    private static final String[] PANEL_TAB = {
        "ProbSubfilter",
        "ProbReqSubfilter",
        "ProbExcSubfilter"
    };
    private static final String[] PANEL_NOTE = {
        "ProbSubfilterNote",
        "ProbReqSubfilterNote",
        "ProbExcSubfilterNote"
    };

    public static final int SUBFILTER_PANEL = 0;
    public static final int REQ_SUBFILTER_PANEL = 1;
    public static final int EXC_SUBFILTER_PANEL = 2;

    // Constructor.
    public TWGProbmgrFilterSubfilterPane(TWGProbmgrFilterDialog dlg, int panel_index) {
        super(dlg);
        this.pane_index = panel_index;
    }

    // Class methods
    public boolean init() {
        return true;
    }

    public JComponent createPane() {
        setLayout(new BorderLayout());
        String filter_id = null;

        // Retrieve any filter values for this panel.  NULL means
        // no values saved for this filter for this panel.
        StringValueSet subfilters;
        if (dlg.getFilterSettings().size() == 0) {
            subfilters = new StringValueSet();
        }else {
            TWGStringArray strings=(TWGStringArray)dlg.getFilterSettings().get(ATTRIB_ID[pane_index]);
            if(strings == null) {
                subfilters = new StringValueSet();
            } else {
                // Builds a lookup set from the first getLength() entries of the saved array.
                subfilters = new StringValueSet(strings.getValue(),0,strings.getLength());
            }
            // This tree will contain a list of the pre-defined filters,
            // excluding the filter directly under edit.  This is to prevent
            // a circular reference of filters.
            filter_id = dlg.getFilterSettings().get("RptFilter.FileName") + "/" +
            dlg.getFilterSettings().get("RptFilter.ID");
        }

        // Create a paths array for the filter tree used on this panel.  This
        // info is used to determine proper initial highlighting of the tree.
        TreePath[] selectedPaths = new TreePath[subfilters.Length()];

        // The array is filled from the last index downwards.
        int treepathindex = selectedPaths.length-1;

        filtertree = new UFTreeListView(1);
        filtertree.setPanelBackground(TWGConsoleColor.getWindowColor());
        filtertree.setAsSorted(1);
        filtertree.setTreeCellRenderer(new TWGEventMORenderer());
        filtertree.setLargeModel(true);
        // Clearing the root and resetting the model discards nodes left over from an earlier
        // createPane call.
        filtertree.getRoot().removeAllChildren();
        filtertree.setModel(new DefaultTreeModel(filtertree.getRoot()));

        // Load the filter icon.
        ImageIcon filterIcon = null;
        Image img = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/filter16.gif");
        if (img != null) {
            filterIcon = new ImageIcon(img);
        }

        // Add each Predefined Filter into the filter tree.  If we're currently
        // editing a pre-defined filter, don't include it in this tree as it's
        // a circular reference.
        UFTreeListViewObject node;
        for (int i = 0; i < TWGConProbMgrFilterCatalog.numDefFilters(); i++) {
            node = new UFTreeListViewObject(TWGConProbMgrFilterCatalog.getDefFilterName(i),
                    filterIcon);
            String fid = TWGConProbMgrFilterCatalog.getDefFilterID(i);
            // Leaves out the filter being edited so it cannot name itself as a subfilter.
            // filter_id is null for a new filter, so nothing is left out.
            if ((filter_id == null) || (!filter_id.equals(fid))) {
                node.setUserObject(fid);
                filtertree.addNode(filtertree.getRoot(), node);

                // Highlight any nodes that match filter values for this
                // panel's filter item value, either by full ID or by the
                // part after the '/'.
                if (subfilters.Length() > 0) {
                    // Saved values may hold the full "file/id" or just the id. For example,
                    // "a.flt/7" matches a saved "a.flt/7" or "7". A slash at index 0 leaves the
                    // whole ID in use.
                    int split = fid.indexOf('/');
                    String fid2;
                    if (split>0) {
                        fid2 = fid.substring(split+1);
                    } else {
                        fid2 = fid;
                    }
                    if((subfilters.Find(fid) != -1)||(subfilters.Find(fid2) != -1)) {
                        // Two catalog entries can match one saved value, so the array, sized by
                        // saved values, grows at the front when it is full.
                        if (treepathindex < 0) {
                            TreePath[] grown = new TreePath[selectedPaths.length + 1];
                            System.arraycopy(selectedPaths, 0, grown, 1, selectedPaths.length);
                            selectedPaths = grown;
                            treepathindex = 0;
                        }
                        selectedPaths[treepathindex--] = new TreePath(node.getPath());
                        filtertree.getTree().expandPath(
                                new TreePath(((DefaultMutableTreeNode)node.getParent()).getPath()));
                    }
                }
            }
        }

        // Refresh the tree to show the new additions
        filtertree.refresh();

        // Highlight any matching nodes.
        filtertree.getTree().setSelectionPaths(selectedPaths);

        // Make sure the highlighted nodes are in view.
        if (filtertree.getSelectionCount() > 0) {
            DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
            if (nodes != null && nodes.length > 0) {
                filtertree.scrollNodeToVisible(nodes[0]);
            }
        }

        // Add the tree to the criteria panel.
        add("Center", filtertree);

        // Make user aware of exclude action.
        String checkbox_label;
        // On the exclude panel the checkbox means "None", because excluding nothing is the same as
        // no restriction.
        if (ATTRIB_ID[pane_index].equals("RptFilter.ExcSubfilterIDs")) {
            checkbox_label = dlg.fetchNLSString("ProbNone");
        } else {
            checkbox_label = dlg.fetchNLSString("ProbAny");
        }

        // Create "ANY" checkbox for this panel's filter item.
        // The checkbox is highlighted during creation if no values saved
        // for this panel's filter item.
        if (selectedPaths.length == 0) {
            anyCB = new JCheckBox(checkbox_label, true);
        } else {
            anyCB = new JCheckBox(checkbox_label, false);
        }

        // Display the checkbox and its label.
        anyCB.setActionCommand("SubfilterAny");
        anyCB.addActionListener(this);
        JPanel jp = new JPanel();
        jp.setLayout(new BorderLayout());
        jp.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(0, 20, 0, 20)));
        jp.add("North", anyCB);
        add("West", jp);

        // Add a note at top of panel for this panel's filter item.
        JLabel note = new JLabel(dlg.fetchNLSString(PANEL_NOTE[pane_index]), SwingConstants.CENTER);
        note.setBorder(new EmptyBorder(5, 5, 5, 5));
        add("North", note);

        // Purpose of panel is to enable user criteria selections unless
        // "Any" checkbox is checked for this panel's filter item.
        enablePane(!anyCB.isSelected());
        return this;
    }

    // Class methods
    public String getTabLabel() {
        return dlg.fetchNLSString(PANEL_TAB[pane_index]);
    }

    /**
     This method enables and disables the filter tree on this pane.

     @param enable Enable switch.
     */
    private void enablePane(boolean enable) {
        if (!enable) {
            // Clears the selection so that a checked "Any" cannot leave stale selections that
            // validateFilter would later read.
            filtertree.getTree().clearSelection();
            filtertree.getTree().setForeground(TWGConsoleColor.getMenuColor().darker());
        } else {
            filtertree.getTree().setForeground(TWGConsoleColor.getBlackColor());
        }
        filtertree.getTree().setEnabled(enable);
        filtertree.getTree().invalidate();
        filtertree.getTree().validate();
        filtertree.getTree().repaint();
    }

    /**
     This method defines the action listener for the "Any"
     checkbox of this pane.

     @param ae Event.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getActionCommand() == "SubfilterAny") {
            enablePane(!anyCB.isSelected());
            dlg.setModified();
        }
    }

    // Validates the filter panes value for this criteria
    public String validateFilter() {
        TWGStringArray subfilters = new TWGStringArray();

        TreePath[] paths = filtertree.getTree().getSelectionPaths();

        // If user checked the "Any" checkbox, always set filter values
        // to an empty array.  This is an indicator to not use these filter
        // settings.
        if (anyCB.isSelected() || paths == null) {
            dlg.setValue(ATTRIB_ID[pane_index], subfilters);
            if (!anyCB.isSelected()) {
                return ("\n" + dlg.fetchNLSString(PANEL_TAB[pane_index]));
            }
        }
        // Otherwise(user did not check "Any" so he supposedly made
        // some selections), save each selection in filter settings
        // map.
        else {
            subfilters.setLength(paths.length);
            for (int i = 0; i < paths.length; i++) {
                // The user object is the filter ID string set in createPane, so it is saved rather
                // than the display name.
                UFTreeListViewObject node = ((UFTreeListViewObject)paths[i].getLastPathComponent());
                subfilters.setValueAt(i, (String)node.getUserObject());

            }
            dlg.setValue(ATTRIB_ID[pane_index], subfilters);
        }

        return null;
    }

    /**
     This method removes the listeners and performs housekeeping
     functions for this pane.
     */
    public void cleanup() {
        if (filtertree != null) {
            // Empties the tree and resets the model so the nodes are released before the reference
            // is dropped.
            filtertree.getRoot().removeAllChildren();
            filtertree.setModel(new DefaultTreeModel(filtertree.getRoot()));
            filtertree = null;
        }
        if (anyCB != null) {
            anyCB.removeActionListener(this);
            anyCB = null;
        }
    }

    // Attributes
    private UFTreeListView filtertree = null;
    private JCheckBox anyCB = null;
    private int pane_index = 0;
}
