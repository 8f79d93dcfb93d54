package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.engine.TWGRemoteJobListener;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.inventory.CSVWriter;
import com.syrerio.twg.inventory.HTMLWriter;
import com.syrerio.twg.itech.TWGHTMLTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Panel showing the managed objects of one activation in a tree, grouped under one status node per
 * state, with a count label per state. It follows console object notifications to keep the tree
 * current and can export the tree as HTML or CSV.
 */
public class SchedulerMain extends JPanel 
        implements
        ActionListener,
        TWGConObjectListener,
        TWGRemoteJobListener,
        UFTreeListViewListener,
        WindowAttributeListener
{
    // UI Variables
    private ResourceBundle schedulerResources;
    /**
     * Modified-object notifications are only applied while this is non-null. Deletions are applied
     * whether or not it is set.
     */
    private SchedulerData current_activation;

    /**
     * Holds the SchedulerData leaf nodes, matched against notification object IDs by getID().
     */
    private Vector system_list = null; // List of managed objects

    private TWGSplitPane act_info_panel;

    // Activation Information TreeListView
    private UFTreeListView status_tree;

    // Activation Status Information
    private int pending_value;
    /**
     * Each counter is the number of objects in its status group. When one drops to 0, its group
     * node is removed from the root, so a counter must change in step with the group's children.
     */
    private int active_value;
    private int complete_value;
    private int failed_value;
    private int skipped_value;
    private int offline_value;

    private JLabel pending_count;
    private JLabel active_count;
    private JLabel complete_count;
    private JLabel failed_count;
    private JLabel offline_count;
    private JLabel skipped_count;

    // Parent Nodes
    private SchedulerData pending_data;
    private SchedulerData active_data;
    private SchedulerData complete_data;
    private SchedulerData failed_data;
    private SchedulerData offline_data;
    private SchedulerData skipped_data;

    //  The console
    private SchedulerConsole console;

    /**
     * These sets exist only between BeginNotificationSet and EndNotificationSet; outside a set
     * both are null.
     */
    private LongValueSet modified_objects;
    private LongValueSet deleted_objects;

    private int suspend_value;
    private JLabel suspend_count;
    private SchedulerData suspend_data;

    /**
     * Full path of the last exported file, used to start the next file dialog in the same
     * directory. It is only set after a dialog returns a file.
     */
    private String _fdLocation=null;

    // TWGRemoteJobListener interface
    // Notifications received from Remote Job
    public void jobTaskDeleted(TWGRemoteJob job, boolean all) {
        // Nothing as yet
    }
    
    // TWGConObjectListener interface
    public void BeginNotificationSet() {
        // Start collecting the object IDs of this notification set; they are
        // processed together in EndNotificationSet.
        modified_objects = new LongValueSet(16);
        deleted_objects = new LongValueSet(16);
    }

    /**
     * Precondition: BeginNotificationSet has run for this set, since deleted_objects is null
     * otherwise.
     */
    public void DeleteObjectNotify(long oid) {
        deleted_objects.InsertValue(oid);
    }

    public void CreateObjectNotify(TWGConObject obj) {
        // We don't need to be concerned with this for now
    }

    /**
     * Only managed objects are recorded; other modified objects never reach EndNotificationSet.
     */
    public void ModifiedObjectNotify(TWGConObject obj) {
        if ( obj instanceof TWGConManagedObject )
            modified_objects.InsertValue(obj.ObjectID());
    }

    /**
     * Applies the whole set at once: modifications first, then deletions, then both sets are
     * dropped. A duplicate ID is processed as often as it was inserted.
     */
    public void EndNotificationSet() {
        if ( modified_objects.Length() > 0 && current_activation != null ) {
            for ( int i = 0; i < modified_objects.Length(); i++ ) {
                long oid = modified_objects.GetValue(i);
                TWGConObject c = TWGConObject.FindObject(oid);
                if ( c instanceof TWGConManagedObject ) {
                    TWGConManagedObject mo = (TWGConManagedObject) c;
                    if (system_list != null && mo != null) {
                        Enumeration e = system_list.elements();
                        SchedulerData data = null;
                        // Linear search that stops at the first node whose ID matches; an ID with
                        // no node is ignored.
                        while (data == null && e.hasMoreElements()) {
                            data = (SchedulerData) e.nextElement();
                            if (data.getID() != oid)
                                data = null;
                            else {
                                // The node takes the object's current image before being moved, so
                                // the re-added node shows it.
                                data.setImage(mo.getCurrentImage(1));

                                // node parent
                                SchedulerData parent_data = (SchedulerData) data.getParent();
                                SchedulerData[] nodes = new SchedulerData[1];
                                nodes[0] = data;

                                // The node is detached from its status group before the counters
                                // change and before it is re-added.
                                status_tree.removeNodes(parent_data,(DefaultMutableTreeNode[]) nodes);
                                status_tree.refresh();

                                // The code for re-adding comes from the group the node left:
                                // pending 0, active 1, complete 2, failed 3, offline 4, skipped 7.
                                // Suspended nodes get 1, the same code as active.
                                int new_status = 0;

                                // Update the status count
                                // Remove or add child
                                if (parent_data == pending_data) {
                                    pending_value--;
                                    // An emptied group is removed from the root as well, so no
                                    // status node stays without children.
                                    if (pending_value == 0) {
                                        nodes[0] = pending_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == active_data) {
                                    new_status = 1;
                                    active_value--;
                                    if (active_value == 0) {
                                        nodes[0] = active_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == complete_data) {
                                    new_status = 2;
                                    complete_value--;
                                    if (complete_value == 0) {
                                        nodes[0] = complete_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == failed_data) {
                                    new_status = 3;
                                    failed_value--;
                                    if (failed_value == 0) {
                                        nodes[0] = failed_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == skipped_data) {
                                    new_status = 7;
                                    skipped_value--;
                                    if (skipped_value == 0) {
                                        nodes[0] = skipped_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == offline_data) {
                                    new_status = 4;
                                    offline_value--;
                                    if (offline_value == 0) {
                                        nodes[0] = offline_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }
                                if (parent_data == suspend_data) {
                                    new_status = 1;
                                    suspend_value--;
                                    if (suspend_value == 0) {
                                        nodes[0] = suspend_data;
                                        status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                        status_tree.refresh();
                                    }
                                }

                                // Re-added only after the old group's count has been lowered and
                                // any empty group removed.
                                addManagedObject(data,new_status);
                                status_tree.refresh();

                                // Update Text
                                pending_count.setText(Long.toString(pending_value));
                                // All labels are rewritten each time, since any one counter may
                                // have changed.
                                active_count.setText(Long.toString(active_value));
                                complete_count.setText(Long.toString(complete_value));
                                failed_count.setText(Long.toString(failed_value));
                                skipped_count.setText(Long.toString(skipped_value));
                                offline_count.setText(Long.toString(offline_value));
                                suspend_count.setText(Long.toString(suspend_value));

                                act_info_panel.repaint();
                            }
                        }
                    }
                }
            }
        }

        // Deleted objects go through the same removal and count steps, but are not re-added.
        if ( deleted_objects.Length() > 0 ) {  
            for ( int i = 0; i < deleted_objects.Length(); i++ ) {
                long oid = deleted_objects.GetValue(i);
                if (system_list != null) {
                    Enumeration e = system_list.elements();
                    SchedulerData data = null;
                    while (data == null && e.hasMoreElements()) {
                        data = (SchedulerData) e.nextElement();
                        // Nodes are matched by object ID, as in the modification pass.
                        if (data.getID() != oid)
                            data = null;
                        else {
                            // node parent
                            SchedulerData parent_data=(SchedulerData)data.getParent();
                            SchedulerData[] nodes=new SchedulerData[1];
                            nodes[0] = data;

                            status_tree.removeNodes(parent_data,(DefaultMutableTreeNode[]) nodes);
                            status_tree.refresh();

                            int new_status = 0;
                        
                            // Update the status count
                            // Remove or add child
                            if (parent_data == pending_data) {
                                pending_value--;
                                if (pending_value == 0) {
                                    nodes[0] = pending_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == active_data) {
                                new_status = 1;
                                active_value--;
                                if (active_value == 0) {
                                    nodes[0] = active_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == complete_data) {
                                new_status = 2;
                                complete_value--;
                                if (complete_value == 0) {
                                    nodes[0] = complete_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == failed_data) {
                                new_status = 3;
                                failed_value--;
                                if (failed_value == 0) {
                                    nodes[0] = failed_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == offline_data) {
                                new_status = 4;
                                offline_value--;
                                if (offline_value == 0) {
                                    nodes[0] = offline_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == skipped_data) {
                                new_status = 7;
                                skipped_value--;
                                if (skipped_value == 0) {
                                    nodes[0] = skipped_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }
                            if (parent_data == suspend_data) {
                                new_status = 1;
                                suspend_value--;
                                if (suspend_value == 0) {
                                    nodes[0] = suspend_data;
                                    status_tree.removeNodes(status_tree.getRoot(),(DefaultMutableTreeNode[]) nodes);
                                    status_tree.refresh();
                                }
                            }

                            // Update Text
                            pending_count.setText(Long.toString(pending_value));
                            active_count.setText(Long.toString(active_value));
                            complete_count.setText(Long.toString(complete_value));
                            failed_count.setText(Long.toString(failed_value));
                            offline_count.setText(Long.toString(offline_value));
                            skipped_count.setText(Long.toString(skipped_value));
                            suspend_count.setText(Long.toString(suspend_value));

                            act_info_panel.repaint();
                        }
                    }
                }
            }
        }

        // Zero out the collections
        modified_objects = null;
        deleted_objects = null;
    }
    /*#
     *      Summary:                Export to HTML based on list given
     *      Input Parameters:       list of nodes to export
     *      Output Parameters:      void
     *      Description:            Export the list of given nodes to HTML
    #*/
    public void exportHTML(DefaultMutableTreeNode nodes[]) {
        // The code passed to getExportFile picks the dialog title, filter and default extension;
        // null means the dialog was cancelled.
        File exportfile = getExportFile(2); // 2 = HTML

        if (exportfile == null) {
            return;
        }

        Vector header = new Vector();
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedMoid"));
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedStatus"));

        // Argument array for MessageFormat: {0} in the completion and error texts is the file
        // path.
        String f[] = { exportfile.getAbsolutePath() } ;
        Vector data = new Vector();
        try{
            // The writer encoding is UTF-8, matching the charset declared in the meta tag written
            // below.
            HTMLWriter exportMe = new HTMLWriter(exportfile.getAbsolutePath(), "UTF-8");
            
//          if nodes == null then all activations will be exported
            if (nodes == null) {
                // With no selection, the export covers every status group under the root, so every
                // listed object.
                nodes=(DefaultMutableTreeNode[]) new DefaultMutableTreeNode[status_tree.getRoot().getChildCount()];
            
                for (int i = 0;i < nodes.length; i++) {
                    nodes[i] = (DefaultMutableTreeNode) status_tree.getRoot().getChildAt(i);
                }
            }
            
            for (int i = 0; i < nodes.length; i++) { // for each of the activations
                // Leaf rows pair the object caption with its parent group's caption. A selected
                // group writes one row per child.
                if (((SchedulerData) nodes[i]).getDataType() != "Group") { //-- avoid the status node
                    TreeNode parent = nodes[i].getParent();
                    boolean alreadywritten = false;
                    // A leaf is skipped when its parent group is also in the array, because the
                    // group branch already writes it. Selecting a group and one of its objects
                    // gives one row, not two.
                    for (int j = 0; j < nodes.length; j++) {  // don't write duplicate line for the same activation
                        if (parent == nodes[j]) {
                            alreadywritten=true;
                            break;
                        }
                    }

                    if (alreadywritten == false) { // if this line wasn't already written write it
                        Vector newline = new Vector();
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- mo
                        newline.addElement(((SchedulerData)parent).getCaption()); //-- status
                        data.addElement(newline);
                    }
                }
                else {
                    for (int j = 0; j < nodes[i].getChildCount(); j++) {
                        Vector newline = new Vector();
                        SchedulerData node = (SchedulerData)nodes[i].getChildAt(j);
                        newline.addElement(node.getCaption()); //-- mo
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- status
                        data.addElement(newline);
                    }
                }
            }
//          write a line to the file from the vector
            exportMe.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
            exportMe.write("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title></title></head><body>");
            // With no rows the file is still a complete HTML page, only with no table.
            if (data.size() > 0 )
                exportMe.write(TWGHTMLTable.writeHTMLTable(header, null, data, TWGHTMLTable.ROWS));
            exportMe.write("</body></html>");
            exportMe.closeOutputStream();
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLCompleteText");
            // A success message is shown only after the stream has been closed.
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLCompleteTitle"), 1);
            exportMe = null;
        } catch (IOException ioe) {
            // Any write failure is traced and reported with the same file path that the success
            // message would show.
            TWGRas.error(2048L,"SchedulerMain.exportHTML(): export file write error ",ioe);
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLErrorText");
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportHTMLErrorTitle"), 2);
        }
    } // End exportHTML
    
    /*#
     *      Summary:                Export to CSV text based on list given
     *      Input Parameters:       list of nodes to export
     *      Output Parameters:      void
     *      Description:            Export the list of given nodes to CSV text
    #*/
    public void exportCSV(DefaultMutableTreeNode nodes[]) {
        // Unlike the HTML export, the header line is written as soon as the file is opened, so an
        // empty selection still gives a file with one line.
        File exportfile = getExportFile(1); // 1 = CSV

        if (exportfile == null) {
            return;
        }

        Vector header = new Vector();
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedMoid"));
        header.addElement(NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"SchedStatus"));

        String f[] = { exportfile.getAbsolutePath() } ;
        try{
            CSVWriter exportMe = new CSVWriter(exportfile.getAbsolutePath());
            exportMe.writeVectorAsLine(header);
            
            // if nodes == null then all nodes will be exported
            if (nodes == null) {
                nodes=(DefaultMutableTreeNode[]) new DefaultMutableTreeNode[status_tree.getRoot().getChildCount()];
            
                for (int i = 0;i < nodes.length; i++) {
                    nodes[i] = (DefaultMutableTreeNode) status_tree.getRoot().getChildAt(i);
                }
            }
            
            for (int i = 0; i < nodes.length; i++) { // for each of the activation
                if (((SchedulerData) nodes[i]).getDataType() != "Group") { //-- avoid the status node
                    TreeNode parent = nodes[i].getParent();
                    boolean alreadywritten = false;
                    for (int j = 0; j < nodes.length; j++) {  // don't write duplicate line for the same activation
                        if (parent == nodes[j]) {
                            alreadywritten=true;
                            break;
                        }
                    }

                    if (alreadywritten == false) { // if this line wasn't already written write it
                        Vector newline = new Vector();
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- mo
                        newline.addElement(((SchedulerData)parent).getCaption()); //-- status
                        exportMe.writeVectorAsLine(newline);
                    }
                }
                else {
                    for (int j = 0; j < nodes[i].getChildCount(); j++) {
                        Vector newline = new Vector();
                        SchedulerData node = (SchedulerData)nodes[i].getChildAt(j);
                        newline.addElement(node.getCaption()); //-- mo
                        newline.addElement(((SchedulerData)nodes[i]).getCaption()); //-- status
                        exportMe.writeVectorAsLine(newline);
                    }
                }
            }
            exportMe.closeOutputStream();
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVCompleteText");
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVCompleteTitle"), 1);
            exportMe = null;
        } catch (IOException ioe) {
            TWGRas.error(2048L,"SchedulerMain.exportCSV(): export file write error ",ioe);
            String mf = NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVErrorText");
            TWGOptionPane.showMessageDialog(this, MessageFormat.format(mf, f), NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources, "exportCSVErrorTitle"), 2);
        }
    } // end ExportCSV function

    /*#
     *      summary:                       Gets the export file name.
     *      parameters:            type of export csv, htm(l)
     *      return:                 The full path to a file
     *      description:           get the export filename by popping a filedialog box
    #*/
    private File getExportFile(int type) {
        // Opens a file dialog and returns the chosen file, adding a missing extension. It returns
        // null when the dialog gives no directory or no file name, and also for a type other than
        // 1 or 2, since path then stays null.
        TWGFileDialog fd;
        File file = null;
        String path=null;
        String filename=null;

        fd=new TWGFileDialog(console,
            ((type==1)?NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"exportCSVFileDialogTitle"):NLSUtilities.getNLSString("com.syrerio.twg.scheduler.SchedulerResources", schedulerResources,"exportHTMLFileDialogTitle")),
                2);

        fd.setInitialFileSource(0);
        String f=((_fdLocation!=null)?_fdLocation:"");
        if (f.length() > 0) {
            // Worked example: "C:/out/run.csv" becomes "C:\out\run.csv". The colon at index 1
            // gives drive 'C' and directory "\out\". Without a drive, "out\run.csv" gives
            // directory "out\". A path with no backslash gives an empty directory, since
            // lastIndexOf returns -1.
            f = f.replace('/','\\'); // replace forward slashes with back slashes
            if (f.indexOf(':') == 1) { // check if there is a drive colon for windows
                fd.setInitialDrive(f.charAt(0)); // take the 1st character for the drive letter
                fd.setInitialDirectory(f.substring(2,f.lastIndexOf('\\')+1));
                                    // take from after the drive letter to the last backslash
            }
            else {
                fd.setInitialDirectory(f.substring(0,f.lastIndexOf('\\')+1));
                                    // take from beginning of string to the last backslash
            }
        }
        // The user picks a name in the starting location but cannot move to another location.
        fd.setLocationChangeable(false);
        fd.setFilenameEditable(true);

        switch (type) {
        case 1:                     // CSV
            fd.addFileFilter("*.csv");
            fd.setInitialFileFilter("*.csv");
            fd.setVisible(true);
            path=fd.getDirectory();
            filename=fd.getFile();
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(CSV).path = "+path);
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(CSV).file = "+filename);
            }

            boolean write = true;
            if ((filename != null)&&(path != null)) {  
                // Only an all-upper or all-lower extension is accepted: "run" and "run.Csv" become
                // "run.csv" and "run.Csv.csv".
                if (! (filename.endsWith(".CSV") || filename.endsWith(".csv"))) {
                    filename=filename+".csv";
                }
            }
            break;
        case 2:                     // HTML
            // The filter matches ".htm" plus one more character, so ".html" files are listed.
            fd.addFileFilter("*.htm?");
            fd.setInitialFileFilter("*.htm?");
            fd.setVisible(true);
            path=fd.getDirectory();
            filename=fd.getFile();
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(HTML).path = "+path);
                TWGRas.debug(2048L,"SchedulerMain.getExportFile(HTML).file = "+filename);
            }

            write = true;
            if ((filename != null)&&(path != null)) {  
                // ".htm" and ".html" are kept in either all-upper or all-lower case; any other
                // name gets ".html" appended, so "report" becomes "report.html".
                if (!(filename.endsWith(".HTM") ||
                        filename.endsWith(".htm") || 
                        filename.endsWith(".HTML") ||
                        filename.endsWith(".html"))) {
                    filename=filename+".html";
                }
            }
            break;
        }
        if (path != null && filename != null) {
            file=new File(path,filename);
            // The remembered location is updated only when a file was really chosen, so a
            // cancelled dialog keeps the previous start directory.
            _fdLocation=file.toString();
        }

        return ((path==null||filename==null)?null:file);
    } // End getExportFile function

    /*#
     *      Summary            Updates the Look and Feel of the product
     *      Input Parameters:  none
     *      Output Parameters: none
     *      Description       Updates the Look and Feel of the product
    #*/
    public void updateUI() {
        // JPanel's constructor calls updateUI before this panel has children, so the walk below
        // does nothing then; super.updateUI must stay first so the new look and feel is installed
        // before fonts are read.
        super.updateUI();
        // A new JLabel takes its font from the current look and feel defaults, which is why it is
        // used as the base font.
        Font f = new JLabel().getFont(); // get the Look and Feel font
        updateComponents(this, f); // change the font on the components
        // The layout is invalidated and redone because font changes can change preferred sizes.
        invalidate();
        validate();
        repaint();
    } // End of updateUI function

    /*#
     *      Summary            Updates the Look and Feel of the components within a container
     *      Input Parameters:  
     *                1.       cont = Container of component
     *                2.       f    = Font to apply
     *      Output Parameters: none
     *      Description       Updates the Look and Feel of the components within a container
    #*/
    private void updateComponents(Container cont, Font f) {
        Component c = null;
        // Depth-first walk. Each child is updated before its own children, so nested panels and
        // the labels in them all get the font.
        for (int i = 0; i < cont.getComponentCount(); i++) {
            c = cont.getComponent(i);
            updateComponent(c,f);
            if (c instanceof Container)
                updateComponents((Container)c, f);
        }
    } // end updateComponents function

    /*#
     *      Summary            Updates the Look and Feel of the component
     *      Input Parameters:  
     *                1.       c    = Component to update
     *                2.       f    = Font to apply
     *      Output Parameters: none
     *      Description       Updates the Look and Feel of the component
    #*/
    private void updateComponent(Component c, Font f) {
        // Only exact bold is kept. Bold italic (Font.BOLD 1 plus Font.ITALIC 2, style 3) and
        // italic are both set to the plain form of the base font.
        if (c.getFont().getStyle() == Font.BOLD)
            c.setFont(NLSUtilities.getBoldFont(f));
        else
            c.setFont(NLSUtilities.getPlainFont(f));
    } // end updateComponent function

}
