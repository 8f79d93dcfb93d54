/*
 * Shows the files of an uninstall package as a Swing tree table whose second column holds a yes or
 * no icon for whether each entry is removed on uninstall. setPkgObject splits each file entry into
 * one node per path component, merges the nodes into a single tree so that shared directories
 * appear once, and then copies each node's remove flag from the package. A click or a space key in
 * the icon column calls RemovalFST.setRemoveItem, which writes the package's remove flag for the
 * node, its subtree and its selected ancestors, then fires state events that StateListener turns
 * into cpio header magic values for file nodes. The two buttons set every node at once. The
 * constructor must run first because it creates the table, model, root node and buttons that
 * buildView and setPkgObject use, and setWindowAttributes needs the scroll pane that buildView
 * creates.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgObject;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgUninstall;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGBlockFuncs;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGAbstractTreeTableModel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.TWGTreeTable;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tab that shows the package files and lets the user choose which of them
 * are removed on uninstall.
 */
class RemovalListTab implements ActionListener, OptionsTab {

    /**
     * Base name handed, together with bundle, to every NLSUtilities lookup in this class and its
     * inner classes.
     */
    private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

    /**
     * Static but reassigned by every constructor call; FileSystemModel.getValueAt returns one of
     * these two icons for column 1.
     */
    private static ImageIcon YES_ICON = null;
    private static ImageIcon NO_ICON = null;

    /**
     * Stays null when the bundle cannot be found, and lookups still receive it.
     */
    private ResourceBundle bundle = null;

    boolean dispachedEvent = false;

    private TWGTreeTable treeTable = null;
    private FileSystemModel treeTableModel = null;
    private DefaultMutableTreeNode rootNode = null;
    private JButton removeAll = null;
    private JButton keepAll = null;
    private JScrollPane scrPane = null;
    private JPanel tablePanel = null;
    private JPanel buttonPanel = null;
    private QuickGridLayPanel innerPanel = null;

    /**
     * Package being edited; set by setPkgObject, and all remove-flag writes and header lookups go
     * to it.
     */
    private PkgUninstall _pkg = null;

    /**
     * One listener instance shared by every node that setPkgObject creates.
     */
    private StateChangeListener _stateListener = new StateListener();

    @Override
    public Container buildView() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // setup standard look for default dialog
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 100.0;
        // Weight 95 here against 5 for the button row gives the table nearly all extra vertical
        // space.
        gbc.weighty = 95.0;

        innerPanel = new QuickGridLayPanel(gbl);

        scrPane = new JScrollPane(treeTable);
        scrPane.setMinimumSize(new Dimension(0, 0));
        // The preferred height is cut by 125 pixels and then fixed as both maximum and minimum, so
        // the scroll pane keeps that size.
        scrPane.setPreferredSize(new Dimension(scrPane.getPreferredSize().width,
                scrPane.getPreferredSize().height - 125));
        scrPane.setMaximumSize(scrPane.getPreferredSize());
        scrPane.setMinimumSize(scrPane.getPreferredSize());
        TitledBorder tb = new TitledBorder(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME,
                bundle, "removalListTitle"));
        tb.setTitleFont(NLSUtilities.getBoldFont(new Font(scrPane.getFont().getName(),
                Font.BOLD, scrPane.getFont().getSize())));
        tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBorder(tb);
        tablePanel.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                "removalListAccessibleDesc"));
        tablePanel.add(scrPane, BorderLayout.CENTER);

        innerPanel.add(tablePanel, gbl, gbc, 0, 0,
                5, 3, 5, 5, 5, 5);

        // buttons
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 5;
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(keepAll);
        buttonPanel.add(removeAll);

        innerPanel.add(buttonPanel, gbl, gbc, 0, 3,
                5, 1, 5, 5, 5, 5);

        // The whole inner panel is wrapped in a scroll pane so the tab can scroll when its space
        // is smaller than the layout.
        return new JScrollPane(innerPanel);
    }

    @Override
    public void pCleanUp() {
        // Only the button listeners are detached here; the table's mouse and key listeners and the
        // node listeners stay attached.
        removeAll.removeActionListener(this);
        keepAll.removeActionListener(this);
    }

    @Override
    public String getHelpTopicID() {
        return ("TWGSwDistMgr.Uninstall.Files");
    }

    @Override
    public PkgObject getPkgObject() {
        return _pkg;
    }

    /**
     * Does nothing, so no state is rolled back; verify below likewise accepts any state.
     */
    @Override
    public void reset() {
    }

    /**
     * Merges one node into the tree. The first pass drops the node if a node with the same name,
     * path and type is already present, which is how directories shared by many entries end up as
     * a single node. The second pass looks for a directory node (type 1) whose full path equals
     * the given path; for example a node with path "usr/lib" is attached under the directory whose
     * path is "usr" and name is "lib". A path of "/" puts the node straight under the root. If no
     * parent is found, the node is not added.
     */
    private void addNode(String path, RemovalFST node) {
        boolean nodeExists = false;

        // The enumeration includes rootNode itself, which is not a RemovalFST, hence the type
        // check.
        Enumeration en = rootNode.depthFirstEnumeration();
        Object obj = null;
        RemovalFST fst = null;
        while (en.hasMoreElements()) {
            obj = en.nextElement();
            if (!(obj instanceof RemovalFST)) {
                continue;
            }
            fst = (RemovalFST) obj;
            if (fst.getName().equals(node.getName())
                    && fst.getFileSystemPath().equals(node.getFileSystemPath())
                    && (fst.getType() == node.getType())) {
                // already existed
                nodeExists = true;
                break;
            }
        }
        if (nodeExists) {
            // this node already exists
            return;
        }

        if (!path.equals("/")) {
            en = rootNode.depthFirstEnumeration();
            while (en.hasMoreElements()) {
                obj = en.nextElement();
                if (obj instanceof RemovalFST) {
                    fst = (RemovalFST) obj;
                    // A parent whose own path is "/" is matched by its name alone, without
                    // prefixing "/".
                    if (fst.getType() == 1 && fst.getFileSystemPath().equals("/")) {
                        if (fst.getName().equals(path)) {
                            // found parent so add
                            fst.add(node);
                            return;
                        }
                    } else if (fst.getType() == 1
                            && (fst.getFileSystemPath() + "/" + fst.getName()).equals(path)) {
                        // found parent so add
                        fst.add(node);
                        return;
                    }
                }
            }
        } else {
            rootNode.add(node);
        }
    }

    @Override
    public void setPkgObject(PkgObject obj) {
        // Rebuilds the tree from the package's file list. Nodes are added in list order, so a
        // directory is already in the tree when its children arrive.
        _pkg = (PkgUninstall) obj;
        ArrayList files = _pkg.getFiles();
        RemovalFST[] fsts;
        RemovalFST ta;
        RemovalFST nextParent = null;
        TWGBlockFuncs.CpioHeader tmpCpio = null;

        for (int i = 0; i < files.size(); i++) {
            // fsts[0] is the top directory and the last element is the entry itself; directories
            // already present are skipped by addNode.
            fsts = parseFileEntry(files.get(i).toString());
            if (fsts.length > 0) {
                addNode(fsts[0].getFileSystemPath(), fsts[0]);
                // For the first node the listener is attached after addNode; the order does not
                // matter because addNode fires no events.
                fsts[0].addStateChangeListener(_stateListener);
                for (int j = 1; j < fsts.length; j++) {
                    ta = fsts[j];
                    ta.addStateChangeListener(_stateListener);
                    addNode(ta.getFileSystemPath(), ta);
                    nextParent = ta;
                    if (j == (fsts.length - 1)) {
                        // an entry whose header is already marked as kept starts unselected
                        tmpCpio = _pkg.getHeader(nextParent.getTargetDir().trim());
                        if ((tmpCpio != null) && tmpCpio.E_magic.equals("030308")) {
                            nextParent.setRemoveItem(false);
                        }
                    }
                }
            }
        }

        // Set all the nodes to match the uninstall flags.
        Enumeration en = rootNode.depthFirstEnumeration();
        Object o = null;
        RemovalFST fst = null;
        while (en.hasMoreElements()) {
            o = en.nextElement();
            if (o instanceof RemovalFST) {
                fst = (RemovalFST) o;
                fst.remove = _pkg.isRemoveFile(fst.getTargetDir());
            }
        }

        // Refreshes the tree table after the nodes have been inserted without model events.
        treeTableModel.reload();

    }

    @Override
    public void setWindowAttributes(WindowAttributes wa) {
        ((JComponent) (scrPane.getViewport().getView())).setOpaque(true);
        JComponent[] panels = {innerPanel, tablePanel,
            treeTable, scrPane, buttonPanel
        };
        wa.applyColors(null, null, panels);
    }

    @Override
    public boolean verify() {
        return true;
    }

    RemovalListTab(SPEWindow parent) {
        try {
            // A missing bundle is not fatal; bundle stays null and is still passed to every
            // lookup.
            bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());

        } catch (MissingResourceException mrx) {
            bundle = null;
        }
        // The icon descriptions become the accessible names that IconCellRenderer sets for each
        // icon cell.
        YES_ICON = PkgUtilities.getImageIcon(
                "/com/syrerio/twg/SoftwarePackageEditor/images/yes.gif",
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.yes.gif"));
        NO_ICON = PkgUtilities.getImageIcon(
                "/com/syrerio/twg/SoftwarePackageEditor/images/no.gif", NLSUtilities.getNLSString(
                RESOURCE_BUNDLE_NAME, bundle, "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.no.gif"));
        rootNode = new DefaultMutableTreeNode();
        treeTableModel = new FileSystemModel(rootNode);
        // Leaf display then follows each node's allowsChildren setting rather than its child
        // count.
        treeTableModel.setAsksAllowsChildren(true);
        treeTable = new TWGTreeTable(treeTableModel);
        treeTable.getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle, "removalTableAccessibleName"));
        treeTable.getTree().getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle, "removalTableAccessibleName"));

        treeTable.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle, "removalTableAccessibleDesc"));
        treeTable.getTree().getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle, "removalTableAccessibleDesc"));
        treeTable.setShowGrid(false);
        treeTable.setShowHorizontalLines(false);
        treeTable.getTableHeader().setReorderingAllowed(false);
        // Row 0 is expanded before the root is hidden so the top-level nodes are visible at once.
        treeTable.getTree().expandRow(0);
        treeTable.getTree().setRootVisible(false);
        treeTable.getTree().setShowsRootHandles(true);
        treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        treeTable.getTree().setCellRenderer(new TWGTreeListCellRenderer());

        treeTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only clicks on a row in column 1, the icon column, toggle the flag; -1 means the
                // click was below the last row.
                int i = treeTable.rowAtPoint(e.getPoint());
                if ((i != -1) && (treeTable.columnAtPoint(e.getPoint()) == 1)) {
                    // this does the check
                    Object o = treeTable.getTree().getPathForRow(i).getLastPathComponent();
                    if (o instanceof RemovalFST) {
                        ((RemovalFST) o).setRemoveItem(!((RemovalFST) o).isRemoveItem());
                        ((AbstractTableModel) treeTable.getModel()).fireTableRowsUpdated(0,
                                treeTable.getRowCount() - 1);
                    }
                }
            }
        });

        treeTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                int row = treeTable.getSelectedRow();
                int column = treeTable.getSelectedColumn();

                // The space key toggles the selected row only when the selected column is the icon
                // column, matching the mouse rule.
                if ((e.getKeyCode() == KeyEvent.VK_SPACE) && (row != -1) && (column == 1)) {
                    // this does the check
                    Object o = treeTable.getTree().getPathForRow(row).getLastPathComponent();
                    if (o instanceof RemovalFST) {
                        ((RemovalFST) o).setRemoveItem(!((RemovalFST) o).isRemoveItem());
                        ((AbstractTableModel) treeTable.getModel()).fireTableRowsUpdated(0,
                                treeTable.getRowCount() - 1);
                    }
                }
            }
        });

        TableColumn tableColumn = treeTable.getColumnModel().getColumn(1);
        // The width scales with the header text length; for a 6-character header the minimum is 90
        // and the preferred and maximum width is 120 pixels.
        tableColumn.setMaxWidth(20 * treeTable.getModel().getColumnName(1).length());
        tableColumn.setMinWidth(15 * treeTable.getModel().getColumnName(1).length());
        tableColumn.setPreferredWidth(20 * treeTable.getModel().getColumnName(1).length());
        tableColumn.setResizable(false);
        tableColumn.setCellRenderer(new IconCellRenderer());
        // set accessibility
        treeTable.getTableHeader().getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                "removalTableHeaderAccessibleName"));

        setTableHeaderDesc();

        removeAll = new JButton(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                "removeAllBtn"));
        removeAll.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                "removeAllBtnAccessibleDesc"));
        removeAll.addActionListener(this);

        keepAll = new JButton(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                "removeNoneBtn"));
        keepAll.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                "removeNoneBtnAccessibleDesc"));
        keepAll.addActionListener(this);

    }

    /**
     * Builds the header description as the base text followed by each column name, with the
     * separator between names. With two columns it becomes base + name0 + " " + separator + " " +
     * name1. The loop stops one column short so that i indexes the last column afterwards.
     */
    private void setTableHeaderDesc() {
        String headerAccessibleDesc = NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME,
                bundle, "removalTableHeaderAccessibleDesc");
        int i;

        for (i = 0; i < treeTable.getColumnCount() - 1; i++) {
            headerAccessibleDesc = headerAccessibleDesc + treeTable.getColumnName(i)
                    + " "
                    + NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                    "removalTableAccessibleSeparator")
                    + " ";
        }
        headerAccessibleDesc = headerAccessibleDesc + treeTable.getColumnName(i);
        treeTable.getTableHeader().getAccessibleContext().setAccessibleDescription(
                headerAccessibleDesc);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // These buttons set the field directly instead of calling setRemoveItem, and write each
        // node's package remove-file flag themselves. The listeners then update the header magic
        // of the file nodes.
        if (e.getSource().equals(removeAll)) {
            // The enumeration also yields rootNode, which the type check skips.
            Enumeration en = rootNode.depthFirstEnumeration();
            Object ob = null;
            while (en.hasMoreElements()) {
                ob = en.nextElement();
                if (ob instanceof RemovalFST) {
                    ((RemovalFST) ob).remove = true;
                    // The package flag is written before the event fires, so StateListener sees
                    // the new value.
                    _pkg.setRemoveFile(((RemovalFST) ob).getTargetDir().trim(), true);
                    ((RemovalFST) ob).fireStateChanged();
                }
            }
            ((AbstractTableModel) treeTable.getModel()).fireTableRowsUpdated(0,
                    treeTable.getRowCount() - 1);
        } else if (e.getSource().equals(keepAll)) {
            Enumeration en = rootNode.depthFirstEnumeration();
            Object ob = null;
            while (en.hasMoreElements()) {
                ob = en.nextElement();
                if (ob instanceof RemovalFST) {
                    ((RemovalFST) ob).remove = false;
                    _pkg.setRemoveFile(((RemovalFST) ob).getTargetDir().trim(), false);
                    ((RemovalFST) ob).fireStateChanged();
                }
            }
            ((AbstractTableModel) treeTable.getModel()).fireTableRowsUpdated(0,
                    treeTable.getRowCount() - 1);
        }

    }

    /**
     * Collects every file node in the tree.
     *
     * @return the list of RemovalFST nodes
     */
    @SuppressWarnings({"Convert2Diamond", "UseSpecificCatch", "unchecked"})
    public ArrayList getSelectedFiles() {
        // Directories are included, and the remove flag is not checked.
        ArrayList rc = new ArrayList<>();
        Enumeration en = rootNode.depthFirstEnumeration();
        Object o = null;
        while (en.hasMoreElements()) {
            o = en.nextElement();
            if (o instanceof RemovalFST) {
                rc.add(o);
            }
        }
        return rc;
    }

    @Override
    public String getTitle() {
        return NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle, "filesTabTitle");
    }

    public TWGBlockFuncs.CpioHeader getHeader(String fileName) {
        // The name is trimmed before the package lookup, as for every other header lookup in this
        // class.
        return _pkg.getHeader(fileName.trim());
    }

    /**
     * Splits a file entry into a source and a target and builds one node per
     * component of the target path. The last node stands for the entry
     * itself.
     */
    public RemovalFST[] parseFileEntry(String fileName) {
        // Precondition: fileName has at least one character other than a double quote, or the
        // first nextToken throws. The split is on double quotes, so for a"s="b the tokens are a,
        // s= and b.
        String source = "";
        String target = "";

        StringTokenizer st = new StringTokenizer(fileName, "\"");

        source = st.nextToken();
        if (st.hasMoreTokens()) {
            String s = st.nextToken();
            // Form source" d="target": the third token is the target. For src/" d="pkg/bin" the
            // source is src/ and the target is pkg/bin.
            if (s.endsWith("d=")) {
                // [cpio] src="/SDA/s1VERITAS/F5/" d="VRTSvxfs5.0.31.0/"
                if (st.hasMoreTokens()) {
                    target = st.nextToken();
                } else {
                    target = "";
                }
            } else if (s.endsWith("s=")) {
                // [cpio] s="etc/issue" VRTSvxvm/etc/vx/cntrls.exclude
                target = source;
                if (st.hasMoreTokens()) {
                    source = st.nextToken();
                } else {
                    source = "";
                }
            }
        } else {
            // Without quotes the string is both source and target, so x/y/z gives target x/y/z.
            target = source;
        }
        RemovalFST toPutIn;
        int lastSlash = target.lastIndexOf('/');
        if (lastSlash > -1) {
            // The entry counts as a directory when its source ends in a slash; the target's own
            // trailing shape is not looked at.
            boolean isDir = ((source.lastIndexOf('/')) == (source.length() - 1));
            // For target a/b this builds node b with path a, of type 0 when the source is c/d.txt.
            toPutIn = new RemovalFST(_pkg, target.substring(lastSlash + 1),
                    target.substring(0, lastSlash), (isDir ? 1 : 0));
        } else {
            if (source.endsWith("/")) {
                toPutIn = new RemovalFST(_pkg, target, "", 1);
            } else {
                // The two-argument constructor leaves the type to FSTObject.
                toPutIn = new RemovalFST(_pkg, target, "");
            }
        }
        // break up the target path: one directory node per component,
        // the last component is the entry's own node
        st = new StringTokenizer(target, "/");
        // Precondition: the target has at least one component that is not a slash, because the
        // array size comes from this count and its last slot is always written. Empty components
        // are skipped, so a leading slash adds no node.
        RemovalFST[] thePath = new RemovalFST[st.countTokens()];

        String preceedingPath = "";
        for (int i = 0; i < thePath.length - 1; i++) {
            String tmp = st.nextToken();
            // Each directory node records the path of the components before it; for x/y/z, x gets
            // path "" and y gets path x, and z is toPutIn.
            thePath[i] = new RemovalFST(_pkg, tmp, preceedingPath, 1);
            // construct the fst's path
            if (i == 0) { // first i
                preceedingPath = preceedingPath + tmp;
            } else {
                preceedingPath = preceedingPath + "/" + tmp;
            }
        }
        thePath[thePath.length - 1] = toPutIn;
        return thePath;
    }

    static class UnderBorder extends AbstractBorder {

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y,
                int width, int height) {
            // Draws only a one-pixel black line along the bottom edge of the component.
            g.setColor(TWGConsoleColor.getBlackColor());
            g.drawLine(x, y + height - 1, x + width, y + height - 1);
        }

    }

    /**
     * Callback that a RemovalFST makes after its remove flag changes.
     */
    interface StateChangeListener {
        public void fstStateChanged(RemovalFST source);
    }

    private class StateListener implements StateChangeListener {

        @Override
        public void fstStateChanged(RemovalFST source) {
            // Only type 0 (file) nodes have their header changed; directory events are ignored.
            // The header is looked up by the trimmed tree-derived target path.
            if (source.getType() == 0) {
                if (source.isRemoveItem()) {
                    TWGBlockFuncs.CpioHeader th = _pkg.getHeader(source.getTargetDir().trim());
                    // 070702 is written when the file is removed and 030308 when it is kept, the
                    // same value that setPkgObject checks to start an entry unselected.
                    th.setMagicNumber("070702");
                } else {
                    TWGBlockFuncs.CpioHeader th = _pkg.getHeader(source.getTargetDir().trim());
                    th.setMagicNumber("030308");
                }
            }
        }

    }

    /**
     * Tree node that carries a remove flag and its own listener list. The flag starts as true, so
     * a new node counts as removed until it is changed.
     */
    public class RemovalFST extends FSTObject {

        private boolean remove = true;
        private ArrayList scListeners = new ArrayList();
        /**
         * Set by the constructors; this is the package the node writes its flag to.
         */
        private PkgUninstall _pkg;

        RemovalFST(PkgUninstall pkg, String name, String path) {
            super(name, path);
            _pkg = pkg;
        }

        RemovalFST(PkgUninstall pkg, String name, String path, int type) {
            super(name, path, type);
            _pkg = pkg;
        }

        public boolean isRemoveItem() {
            return remove;
        }

        public void addStateChangeListener(StateChangeListener scl) {
            scListeners.add(scl);
        }

        public void removeStateChangeListener(StateChangeListener scl) {
            scListeners.remove(scl);
        }

        @SuppressWarnings("unchecked")
        protected void fireStateChanged() {
            for (int i = 0; i < scListeners.size(); i++) {
                ((StateChangeListener) scListeners.get(i)).fstStateChanged(this);
            }
        }

        /**
         * Gets the target path of this node, built from the names of its
         * ancestors below the root.
         *
         * @return The targetDir value
         */
        public String getTargetDir() {
            // The path runs from the tree root to this node. Index 0 is the root and the last
            // element is this node, so both are skipped in the loop and this node's name is
            // appended at the end. Root, a, b, c.txt gives a/b/c.txt; a node directly under the
            // root, or one not yet in a tree, gives just its name. The result depends on tree
            // position, not on getFileSystemPath.
            Object[] pi = getPath();
            String tp = "";

            for (int i = 1; i < (pi.length - 1); i++) {
                tp = tp + ((FSTObject) pi[i]).getName() + "/";
            }
            tp = tp + getName();
            return tp;
        }

        public void setRemoveItem(boolean b) {
            // Writes this node's own package flag first and then updates the field.
            _pkg.setRemoveFile(getTargetDir().trim(), b);
            remove = b;
            if (getType() == 1) {
                // The depth-first enumeration includes this node itself, so a directory gets its
                // flag written and an event fired once more here. The cast holds because addNode
                // only places RemovalFST nodes under a RemovalFST.
                Enumeration e = this.depthFirstEnumeration();
                while (e.hasMoreElements()) {
                    RemovalFST tmp = (RemovalFST) e.nextElement();
                    tmp.remove = b;
                    _pkg.setRemoveFile(tmp.getTargetDir().trim(), b);
                    tmp.fireStateChanged();
                }
            }

            RemovalFST fst = null;
            // when a node with a parent is unselected, unselect its selected ancestors too
            if ((getParent() != null) && (!remove)) {
                Object[] tp = getPath();
                // Walks from the parent toward the root and stops at the first ancestor that is
                // already kept. For a, b, c all removed, unselecting c clears b and a; if b was
                // already kept, a stays as it was. Index 0 is the plain root node and fails the
                // type check.
                for (int i = tp.length - 2; i >= 0; i--) {
                    if (tp[i] instanceof RemovalFST) {
                        fst = (RemovalFST) tp[i];
                        if (!fst.isRemoveItem()) {
                            // if path is not selected ignore
                            break;
                        }
                        fst.remove = false;
                        _pkg.setRemoveFile(fst.getTargetDir().trim(), false);
                        fst.fireStateChanged();
                    }
                }
            }
            // The final event for this node comes after all descendants and ancestors have been
            // updated.
            fireStateChanged();
        }

        @Override
        public String toString() {
            // Returns only the name, without the path.
            return (getName());
        }

    }

    class FileSystemModel extends TWGAbstractTreeTableModel {

        /**
         * Column 0 holds the file name and column 1 holds the remove icon; both headers come from
         * the bundle.
         */
        final String[] cNames = {
            NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle, "packFilesHeader"),
            NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle, "removeFileHeader")
        };

        public FileSystemModel(TreeNode root) {
            super(root);
        }

        @Override
        public int getColumnCount() {
            return cNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return cNames[column];
        }

        @Override
        public Object getValueAt(Object node, int column) {
            // Non-RemovalFST nodes, such as the hidden root, return the node object itself for
            // every column.
            if (node instanceof RemovalFST) {
                RemovalFST file = (RemovalFST) node;
                try {
                    switch (column) {
                        case 0:
                            return file.getName();
                        case 1:
                            // The icon is chosen from the node's current remove flag: YES_ICON
                            // when it is removed, NO_ICON when it is kept.
                            boolean b = file.isRemoveItem();
                            if (b) {
                                return YES_ICON;
                            }
                            return NO_ICON;
                        default:
                            return null;
                    }
                } catch (Exception ex) {
                    // Any exception is printed, and the cell then shows null.
                    ex.printStackTrace();
                }
                return null;
            }
            return node;
        }

    }

    class IconCellRenderer extends JLabel implements TableCellRenderer {

        Border focusBorder;
        Border noFocusBorder;

        public IconCellRenderer() {
            super();
            setHorizontalAlignment(JLabel.CENTER);
            // Precondition: the installed look and feel is UIDirectorLookAndFeel, otherwise this
            // cast throws ClassCastException.
            UIDirectorLookAndFeel lookAndFeel = (UIDirectorLookAndFeel) UIManager.getLookAndFeel();
            // A one-pixel border in the look-and-feel focus color marks the focused cell; other
            // cells get an empty border.
            focusBorder = BorderFactory.createLineBorder(UIDirectorLookAndFeel.getFocusColor(), 1);
            noFocusBorder = BorderFactory.createEmptyBorder();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // This single label is reused for every cell in the column, so the icon and border are
            // reset on each call. Any value that is not an ImageIcon clears the icon.
            setIcon(value instanceof ImageIcon ? (ImageIcon) value : null);
            if (hasFocus) {
                setBorder(focusBorder);
            } else {
                setBorder(noFocusBorder);
            }
            if (getIcon() instanceof ImageIcon) {
                // The accessible name comes from the icon description that the constructor loaded
                // from the bundle.
                getAccessibleContext().setAccessibleName(((ImageIcon) getIcon()).getDescription());
            }
            getAccessibleContext().setAccessibleDescription(
                    NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, bundle,
                    "removalTableAccessibleDesc"));
            return this;
        }

    }
}
