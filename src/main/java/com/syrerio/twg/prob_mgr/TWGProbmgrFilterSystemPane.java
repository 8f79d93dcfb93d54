package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGEventMORenderer;
import com.syrerio.twg.alertmgr.TWGEventManagedObject;
import com.syrerio.twg.alertmgr.TreeObj;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.TWGIntegerArray;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * TWGProbmgrFilterSystemPane is for the creation and assignment of
 * filter criteria for managed objects.
 */

public class TWGProbmgrFilterSystemPane extends TWGProbmgrFilterDialogPane
    implements ActionListener {
    /**
     * Settings key whose value is a TWGIntegerArray of managed object IDs.
     */
    private final static String ATTRIB_ID = "RptFilter.MOID";
    // Constructor.

    public TWGProbmgrFilterSystemPane(TWGProbmgrFilterDialog dlg) {
        super(dlg);
    }

    // Class methods
    public boolean init(){
        return true;
    }

    /** This creates a tree of the managed objects the filter
     can be restricted to.
     */
    public  JComponent createPane() {
        setLayout(new BorderLayout());


        // Retrieve any filter values for this pane.  NULL means
        // no values saved for this filter.
        IntValueSet moids;
        if (dlg.getFilterSettings().size() == 0) {
            moids = new IntValueSet();
        }else {
            TWGIntegerArray ints=(TWGIntegerArray)dlg.getFilterSettings().get(ATTRIB_ID);
            if(ints == null) {
                moids = new IntValueSet();
            } else {
                moids = new IntValueSet(ints.getValue(),0,ints.getLength());
            }
        }

        // Create paths array to assist with tree refresh
        TreePath[] selectedPaths = new TreePath[moids.Length()];

        // The array is filled from the last index downwards.
        int treepathindex = selectedPaths.length-1;

        motree = new UFTreeListView(1);
        motree.setPanelBackground(TWGConsoleColor.getWindowColor());
        motree.setAsSorted(1);
        motree.setTreeCellRenderer(new TWGEventMORenderer());
        motree.setLargeModel(true);

        try{
            // Used only to get the class token for AllObjects. If the name lookup fails, the tree
            // stays empty and "Any" starts checked.
            Class cls = Class.forName("com.syrerio.twg.engine.TWGConManagedObject");
            Enumeration enumeration = TWGConObject.AllObjects(cls);
            TWGEventManagedObject eventMO;
            TWGConManagedObject mo;
            TreeObj moNode;
            // Fill the managed objects branch
            while(enumeration.hasMoreElements()){
                mo=(TWGConManagedObject)enumeration.nextElement();
                // Licensed objects are listed only once their license is granted; unlicensed
                // objects always are.
                if(mo != null && (!(mo.isLicensedObject())|| mo.hasLicenseGranted()))
                {   // Wrap base type in event type
                    eventMO = new TWGEventManagedObject(mo.ObjectID(), mo.getName());

                    // The access-denied flag is copied except when the state is 6.
                    if (mo.getState() != 6)
                        eventMO.setAccessDenied(mo.isAccessDenied());
                    moNode = new TreeObj(eventMO, mo.getCurrentImage(1));
                    motree.addNode(motree.getRoot(), moNode);
                    // Highlight any nodes found to match the filter flag for this rule.
                    if(moids.Length() > 0 && (moids.Find((int)mo.ObjectID()) != -1)) {
                        // Can index below 0 if more objects match than there are saved IDs, for
                        // example duplicate IDs among the objects.
                        selectedPaths[treepathindex--] = new TreePath(moNode.getPath());
                        motree.getTree().expandPath(new TreePath(((DefaultMutableTreeNode)moNode.getParent()).getPath()));
                    }
                }
            }
        }catch (ClassNotFoundException cnfx) {
            TWGProbmgrFilterDialog.debug("TWGProbmgrFilterSystemPane.createPane() No TWGConManagedObjects found!");
        }

        // Runs before setSelectionPaths, because replacing the model clears the tree's selection.
        reshowTree();

        // Highlight the found objects.
        motree.getTree().setSelectionPaths(selectedPaths);

        if (motree.getSelectionCount() > 0) {
            // Scroll visible area to first found node in view area.
            DefaultMutableTreeNode[] nodes = motree.getSelectedNodes();
            if (nodes != null && nodes.length > 0) {
                motree.scrollNodeToVisible(nodes[0]);
            }
        }

        add("Center", motree);

        if (selectedPaths.length == 0) {
            anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), true);
        } else {
            anyCB = new JCheckBox(dlg.fetchNLSString("ProbAny"), false);
        }
        anyCB.setActionCommand("SystemAny");
        anyCB.addActionListener(this);
        JPanel jp = new JPanel();
        jp.setLayout(new BorderLayout());
        jp.setBorder(new CompoundBorder(new EtchedBorder(),
                new EmptyBorder(0, 20, 0, 20)));
        jp.add("North", anyCB);
        add("West", jp);

        // Pane is enabled unless a checkbox is checked that indicates
        // the user does not want to set filter for this item.
        enablePane(!anyCB.isSelected());
        return this;
    }

    // Class methods.
    public String getTabLabel() {
        return dlg.fetchNLSString("ProbSystem");
    }

    /** This enables and disables the managed object tree on this pane.
     *
     *@param enable
     */
    private void enablePane(boolean enable) {
        if (!enable) {
            motree.getTree().clearSelection();
            motree.getTree().setForeground(TWGConsoleColor.getMenuColor().darker());
        }else {
            motree.getTree().setForeground(TWGConsoleColor.getBlackColor());
        }
        motree.getTree().setEnabled(enable);
        motree.getTree().invalidate();
        motree.getTree().validate();
        motree.getTree().repaint();
    }

    /** This defines the action listener for the "Any"
     * checkbox of this pane.
     *
     * @param ae The action event.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getActionCommand() == "SystemAny") {
            enablePane(!anyCB.isSelected());
            dlg.setModified();
        }
    }

    // Resets the tree model, keeping the expanded and selected paths
    private synchronized void reshowTree(){
        JTree jtree = motree.getTree();
        Vector expandedPaths = new Vector();
        TreePath[] selectedpaths = jtree.getSelectionPaths();
        DefaultMutableTreeNode node;
        TreePath path;
        Enumeration preOrderEnumeration = motree.getRoot().preorderEnumeration();
        while(preOrderEnumeration.hasMoreElements()){
            node = (DefaultMutableTreeNode) preOrderEnumeration.nextElement();
            path = new TreePath(node.getPath());
            if(jtree.isExpanded(path)){
                expandedPaths.addElement(path);
            }
        }
        jtree.setModel(new DefaultTreeModel(motree.getRoot()));
        for(int i = 0; i < expandedPaths.size(); i++){
            jtree.expandPath((TreePath)expandedPaths.elementAt(i));
        }
        if(selectedpaths != null){
            jtree.setSelectionPaths(selectedpaths);
        }
    }

    // Validates the filter panes value for this criteria
    public String validateFilter() {
        TWGIntegerArray moids = new TWGIntegerArray();
        TreePath[] paths = motree.getTree().getSelectionPaths();

        // If user checked the "Any" checkbox, always set filter values
        // to an empty array.  This is an indicator to not use these filter
        // settings.
        if (anyCB.isSelected() || paths == null) {
            dlg.setValue(ATTRIB_ID, moids);
            if (!anyCB.isSelected())
                return "\n" + dlg.fetchNLSString("ProbSystem");
        }
        // Otherwise(user did not check "Any" so he supposedly made
        // some selections), save each selection in filter settings
        // map.
        else {
            moids.setLength(paths.length);
            for (int i = 0; i < paths.length; i++) {
                TreeObj node = ((TreeObj)paths[i].getLastPathComponent());
                // The user object of each TreeObj is the TWGEventManagedObject wrapper built in
                // createPane.
                moids.setValueAt(i, (int)((TWGEventManagedObject)node.getUserObject()).getID());

            }
            dlg.setValue(ATTRIB_ID, moids);
        }

        return null;
    }

    /**
     This method performs tear down housekeeping.
     */
    public void cleanup() {
        if (motree != null) {
            motree.getRoot().removeAllChildren();
            motree.setModel(new DefaultTreeModel(motree.getRoot()));
            motree = null;
        }
        if (anyCB != null) {
            anyCB.removeActionListener(this);
            anyCB = null;
        }
    }

    // Attributes
    private UFTreeListView motree = null;
    private JCheckBox anyCB = null;
}
