/*
 * A Swing panel for editing lines to be added to system files, held as a two-level tree under a
 * hidden root: one child node per file name, and under each file one leaf per PkgSystemEntry,
 * where location 0 means the line goes at the start of the file and 1 at the end. The constructors
 * build the widgets and may seed file nodes, which are kept in _defFiles so that setEntries can
 * clear the tree and put them back before adding the given entries through addEntry. The button,
 * radio and key handlers change the selected node's position or its entry, then report the change
 * to _model so the tree repaints. TreeHandler turns controls on and off to match the selection,
 * and getEntries walks the tree to collect the edited entries. TCR draws icons and accessible text
 * for each row, and SPETree supplies an accessible context that supports selection.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgSystemEntry;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleSelection;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This panel presents a tree containing system entries for modifying system
 * files.
 */
public class SPESysFileEditor extends JPanel {
    /** Name of resource bundle. */
    private static final String RESOURCE_BUNDLE =
            "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

    /** Localization tool. */
    private static final ResourceBundle bundle =
            ResourceBundle.getBundle(RESOURCE_BUNDLE);

    /** Icon in down arrow button. */
    private static final ImageIcon DOWN_BTN_ICON = PkgUtilities.getImageIcon(
            "/com/syrerio/twg/SoftwarePackageEditor/images/gryDnArw_s.gif",
            bundle.getString(
                    "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.gryDnArw_s.gif"));

    /** Icon used in a beginning file entry. */
    private static final ImageIcon FILE_BEGIN_ICON = PkgUtilities.getImageIcon(
            "/com/syrerio/twg/SoftwarePackageEditor/images/arw_up.gif",
            bundle.getString(
                    "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.arw_up.gif"));

    /** Icon used in an ending file entry. */
    private static final ImageIcon FILE_END_ICON = PkgUtilities.getImageIcon(
            "/com/syrerio/twg/SoftwarePackageEditor/images/arw_down.gif",
            bundle.getString(
                    "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.arw_down.gif"));

    /** Icon used for open system file entry. */
    private static final ImageIcon OPEN_SYS_FILE_ICON =
            TWGImages.getFolderOpen16Icon();

    /** Icon in up arrow button. */
    private static final ImageIcon UP_BTN_ICON = PkgUtilities.getImageIcon(
            "/com/syrerio/twg/SoftwarePackageEditor/images/gryUpArw_s.gif",
            bundle.getString(
                    "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.gryUpArw_s.gif"));

    /** Icon used for closed system file entry. */
    private static final ImageIcon SYS_FILE_ICON =
            TWGImages.getFolderClosed16Icon();

    /** Root node. */
    private DefaultMutableTreeNode _root = null;

    /** Tree model. */
    private DefaultTreeModel _model = null;

    /** SPE tree. */
    private SPETree _tree = null;

    /** JScroll pane for tree. */
    private JScrollPane _treeScrollPane = null;

    /** Panel for line entry. */
    private QuickGridLayPanel _gridPane = null;

    /** Panel for tree and buttons. */
    private TWGPanel _scrBtnPanel = null;

    /** Panel for component below scrolling panel. */
    private TWGPanel _southPanel = null;

    /** Panel for add and remove buttons. */
    private TWGPanel _buttonPanel = null;

    /** Panel for up and down buttons. */
    private TWGPanel _mvBtnPanel = null;

    /** Add file button. */
    private JButton addFile = null;

    /** Add line button. */
    private JButton addEdit = null;

    /** Remove button. */
    private JButton remove = null;

    /** Up button. */
    private JButton upBtn = null;

    /** Down button. */
    private JButton downBtn = null;

    /** Text field for entering line to add. */
    private JTextField lineText = null;

    /** RadioButton indicating that line will be added at the start. */
    private JRadioButton _appendStart = null;

    /** RadioButton indiciating that line will be added at the end. */
    private JRadioButton _appendEnd = null;

    /** Label that prompts for a line to be entered. */
    private JLabel _sysLineTextPromptLabel = null;

    /** TreeCellRenderer. */
    private TCR _tcr = new TCR();

    /** List of DefaultMutableTreeNode for default/required system files. */
    private ArrayList _defFiles = new ArrayList();

    /**
     * Separator text shared by every instance; getAccessibleDescSeparator loads it on first use.
     */
    private static String _accessibleDescSeparator = null;

    /**
     * Creates a new SPESysFileEditor object.
     */
    private SPESysFileEditor() {
        // BorderLayout is needed because buildView adds its two sections with CENTER and SOUTH
        // constraints.
        super(new BorderLayout());
        // The root holds no user object and allows children; it is hidden further down, so the
        // file nodes look like top-level rows.
        _root = new DefaultMutableTreeNode(null, true);

        // JTree's TreeNode constructor wraps the root in a DefaultTreeModel, which is why the cast
        // to DefaultTreeModel below succeeds.
        _tree = new SPETree(_root);

        // With single selection, getLastSelectedPathComponent in every handler refers to the one
        // node the user picked.
        _tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        _tree.addTreeSelectionListener(new TreeHandler());

        _tree.setCellRenderer(_tcr);
        _tree.setShowsRootHandles(true);
        _tree.getAccessibleContext().setAccessibleName(bundle.getString(
                "sysFileListAccessibleName"));
        _tree.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysFileListAccessibleDesc"));

        _model = (DefaultTreeModel) _tree.getModel();
        // Leafness now follows allowsChildren, so file nodes (created allowing children) show as
        // folders even when empty, while entry nodes (created with false) always show as leaves.
        _model.setAsksAllowsChildren(true);

        // The root is expanded before it is hidden so that its file children appear as rows.
        _tree.expandRow(0);
        _tree.setRootVisible(false);

        upBtn = new JButton(UP_BTN_ICON);
        upBtn.getAccessibleContext().setAccessibleName(bundle.getString(
                "sysUpButtonAccessibleName"));
        upBtn.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysUpButtonAccessibleDesc"));
        upBtn.setMargin(new Insets(2, 2, 2, 2));
        // The move buttons stay disabled until TreeHandler sees an entry selected whose neighbours
        // allow the move.
        upBtn.setEnabled(false);
        upBtn.addActionListener(new UpHandler());

        downBtn = new JButton(DOWN_BTN_ICON);
        downBtn.getAccessibleContext().setAccessibleName(bundle.getString(
                "sysDownButtonAccessibleName"));
        downBtn.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysDownButtonAccessibleDesc"));
        downBtn.setMargin(new Insets(2, 2, 2, 2));
        downBtn.setEnabled(false);
        downBtn.addActionListener(new DownHandler());

        addFile = new JButton(bundle.getString("sysAddFile"));
        addFile.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysAddFileAccessibleDesc"));
        addFile.addActionListener(new AddFileHandler());

        addEdit = new JButton(bundle.getString("sysAddLine"));
        addEdit.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysAddLineAccessibleDesc"));
        // Adding a line needs a selected file or entry, so this starts disabled; TreeHandler
        // enables it.
        addEdit.setEnabled(false);
        addEdit.addActionListener(new AddHandler());

        remove = new JButton(bundle.getString("sysRemove"));
        remove.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysRemoveAccessibleDesc"));
        remove.setEnabled(false);
        remove.addActionListener(new RemoveHandler());

        lineText = new JTextField();
        lineText.addKeyListener(new LineKeyHandler());
        // The field is enabled only while an entry leaf is selected, since LineKeyHandler writes
        // its text into that entry.
        lineText.setEnabled(false);

        _appendStart = new JRadioButton(bundle.getString("sysAddAtStart"));
        _appendStart.addActionListener(new AppendStartHandler());
        _appendStart.setEnabled(false);

        _appendEnd = new JRadioButton(bundle.getString("sysAddAtEnd"));
        _appendEnd.addActionListener(new AppendEndHandler());
        _appendEnd.setEnabled(false);
        // End is the default choice, which matches the location 1 that AddHandler gives new lines.
        _appendEnd.setSelected(true);

        // The group makes the two radio buttons mutually exclusive.
        ButtonGroup bg = new ButtonGroup();
        bg.add(_appendStart);
        bg.add(_appendEnd);

        // buildView places the widgets made above, so it must run last.
        buildView();
    }

    /**
     * Creates a new SPESysFileEditor object.
     */
    public SPESysFileEditor(String[] files) {
        this();

        DefaultMutableTreeNode node = null;

        // Each name goes through addFile, which turns '/' into '\' and returns the existing node
        // for a name already present; the node is remembered so setEntries can restore it.
        for (int i = 0; i < files.length; i++) {
            node = addFile(files[i]);
            _defFiles.add(node);
        }
    }

    /**
     * Creates a new SPESysFileEditor object.
     */
    public SPESysFileEditor(ArrayList entries) {
        this();

        // No default files are recorded here, so the tree shows only the files named by the
        // entries.
        setEntries(entries);
    }

    /**
     * Creates a new SPESysFileEditor object.
     */
    public SPESysFileEditor(String[] files, ArrayList entries) {
        this();

        DefaultMutableTreeNode node = null;

        // A default file is seeded only when no entry names it, compared without regard to case;
        // matched files appear later through addEntry and are not kept in _defFiles, so a later
        // setEntries does not bring them back unless an entry names them.
        for (int i = 0; i < files.length; i++) {
            Iterator entryIterator = entries.iterator();
            boolean found = false;

            while (entryIterator.hasNext()) {
                PkgSystemEntry sysEnt = (PkgSystemEntry) entryIterator.next();

                if (files[i].equalsIgnoreCase(sysEnt.getFile())) {
                    found = true;

                    break;
                }
            }

            if (!found) {
                node = addFile(files[i]);
                _defFiles.add(node);
            }
        }

        // setEntries clears the tree, re-attaches the seeded file nodes and then adds every entry.
        setEntries(entries);
    }

    /**
     * Adds a PkgSystemEntry to the tree under the node of its file.
     *
     * @param entry PkgSystemEntry to add.
     */
    public void addEntry(PkgSystemEntry entry) {
        // tmp ends as either the matching file node or a new one; if the loop finds nothing, its
        // last value is replaced below.
        DefaultMutableTreeNode tmp = null;
        boolean fnd = false;

        for (int i = 0; i < _root.getChildCount(); i++) {
            tmp = (DefaultMutableTreeNode) _root.getChildAt(i);

            // File nodes hold plain strings, and the match is exact and case-sensitive, with no
            // slash conversion as in addFile, so "a/b" and "a\b" produce two separate file nodes
            // here.
            if (tmp.getUserObject().equals(entry.getFile())) {
                fnd = true;

                break;
            }
        }

        if (!fnd) {
            // A file created here is not added to _defFiles, so it disappears on the next
            // setEntries unless an entry names it again.
            tmp = new DefaultMutableTreeNode(entry.getFile());
            _root.add(tmp);

            int[] an = new int[1];
            an[0] = _root.getIndex(tmp);
            // The model is told of each insert so the JTree shows the new row without a full
            // structure reload.
            _model.nodesWereInserted(_root, an);
        }

        DefaultMutableTreeNode toAdd = new DefaultMutableTreeNode(entry, false);
        int[] an = new int[1];

        // Start entries are put at index 0 and end entries are appended. For example, adding start
        // entries A then B in that order yields [B, A], while end entries keep their order.
        if (entry.getLocation() == 0) {
            tmp.insert(toAdd, 0);
            an[0] = 0;
        } else {
            tmp.add(toAdd);
            an[0] = tmp.getIndex(toAdd);
        }

        _model.nodesWereInserted(tmp, an);

        // Selecting the new leaf fires TreeHandler, which copies the entry's line into lineText;
        // the text is then focused and fully selected so typing replaces it.
        _tree.setSelectionPath(new TreePath(toAdd.getPath()));
        lineText.requestFocus();
        lineText.setSelectionStart(0);
        lineText.setSelectionEnd(lineText.getText().length());
    }

    /**
     * Adds a file to the tree.
     *
     * @param fileName Name of file to add.
     *
     * @return Node for added file.
     */
    public DefaultMutableTreeNode addFile(String fileName) {
        // Names are normalised to backslashes, e.g. "etc/hosts" becomes "etc\hosts", before the
        // duplicate check.
        fileName = fileName.replace('/', '\\');

        //if it already exists on the entry list, do not change anything
        for (int i = _root.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _root.getChildAt(i);

            // A duplicate name, compared exactly, is not added again; the existing node is
            // selected and returned instead.
            if (node.toString().equals(fileName)) {
                _tree.setSelectionPath(new TreePath(node.getPath()));

                return node;
            }
        }

        // The node allows children, so it renders as a folder and can take entry leaves.
        DefaultMutableTreeNode toAdd = new DefaultMutableTreeNode(fileName);

        _root.add(toAdd);

        int[] an = { _root.getIndex(toAdd) };
        _model.nodesWereInserted(_root, an);

        // Selecting the new file enables the add-line and remove buttons through TreeHandler.
        _tree.setSelectionPath(new TreePath(toAdd.getPath()));

        return toAdd;
    }

    /**
     * Cleans up this Object.
     */
    public void pCleanUp() {
        // After this call any method that reaches _tree or _root would dereference null, so it
        // belongs only at the end of the panel's use.
        _tree = null;
        _root = null;
    }

    /**
     * Returns ArrayList of current entries.
     *
     * @return ArrayList of current entries.
     */
    public ArrayList getEntries() {
        ArrayList rc = new ArrayList();
        // The depth-first enumeration is post-order, so each file's entries come in their child
        // order before the file node itself. Only PkgSystemEntry objects are kept, so files with
        // no lines add nothing to the result.
        Enumeration e = _root.depthFirstEnumeration();

        while (e.hasMoreElements()) {
            DefaultMutableTreeNode tmp =
                    (DefaultMutableTreeNode) e.nextElement();

            if (tmp.getUserObject() instanceof PkgSystemEntry) {
                rc.add(tmp.getUserObject());
            }
        }

        return rc;
    }

    /**
     * Sets entries.
     *
     * @param entries ArrayList of PkgSystemEntry for this installer.
     */
    public void setEntries(ArrayList entries) {
        // This detaches every file node from the root, including the seeded ones, which stay
        // referenced in _defFiles.
        removeAllChildren(_root);

        int i;

        // Seeded files go back in their original order, each first emptied of the entries it held
        // before.
        for (i = 0; i < _defFiles.size(); i++) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _defFiles.get(i);
            removeAllChildren(node);
            _root.add(node);
        }

        // The child lists were changed directly without per-node events, so one structure-changed
        // event makes the JTree reload from the root.
        _model.nodeStructureChanged(_root);

        // Each entry goes through addEntry, which finds or creates its file node and leaves the
        // last added entry selected.
        for (i = 0; i < entries.size(); i++) {
            addEntry((PkgSystemEntry) entries.get(i));
        }
    }

    /**
     * Sets the WindowAttributes.
     *
     * @param wa WindowAttributes
     */
    public void setWindowAttributes(WindowAttributes wa) {
        if (wa != null) {
            // These are the panels and controls whose colours follow the window attributes; the
            // renderer is handled separately below.
            JComponent[] panels = { this, _tree, _treeScrollPane, _gridPane,
                                    _scrBtnPanel, _southPanel, _buttonPanel,
                                    _mvBtnPanel, _appendStart, _appendEnd,
                                    _sysLineTextPromptLabel
                                  };
            // After the colours are applied, the layout is revalidated and repainted so the change
            // shows at once.
            wa.applyColors(null, null, panels);
            invalidate();
            validate();
            repaint();
        }

        // The renderer receives wa even when it is null; TCR then stops applying its own row
        // colours.
        _tcr.setWindowAttributes(wa);
    }

    /**
     * Assembles GUI elements.
     */
    protected void buildView() {
        // The tree is wrapped so that long lists scroll.
        _treeScrollPane = new JScrollPane(_tree);

        _mvBtnPanel = new TWGPanel();
        _mvBtnPanel.setLayout(new BoxLayout(_mvBtnPanel, BoxLayout.Y_AXIS));
        _mvBtnPanel.setBorder(new EtchedBorder());
        _mvBtnPanel.add(Box.createHorizontalStrut(1));
        _mvBtnPanel.add(upBtn);
        // A 10-pixel vertical gap separates the up and down buttons.
        _mvBtnPanel.add(Box.createVerticalStrut(10));
        _mvBtnPanel.add(downBtn);
        _mvBtnPanel.add(Box.createHorizontalStrut(1));

        _scrBtnPanel = new TWGPanel();

        TitledBorder tb =
                new TitledBorder(bundle.getString("sysFileEditsTitle"));
        // The title font is a bold copy of this panel's current font, passed through
        // NLSUtilities.getBoldFont.
        tb.setTitleFont(NLSUtilities.getBoldFont(new Font(getFont().getName(),
                Font.BOLD, getFont().getSize())));
        _scrBtnPanel.setBorder(tb);
        _scrBtnPanel.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysFileEditsTitleAccessibleDesc"));
        _scrBtnPanel.add(_treeScrollPane, BorderLayout.CENTER);
        _scrBtnPanel.add(_mvBtnPanel, BorderLayout.EAST);

        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        _gridPane = new QuickGridLayPanel(grid);
        _gridPane.setBorder(new EtchedBorder());
        // The fill and weighty set here are shared by every add below, while weightx is switched
        // before each add.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 1.0;
        _sysLineTextPromptLabel =
                new JLabel(bundle.getString("sysLineTextPrompt"));
        _sysLineTextPromptLabel.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysLineTextPromptAccessibleDesc"));
        // The field's accessible name is the prompt's text, so screen readers announce what the
        // field is for.
        lineText.getAccessibleContext().setAccessibleName(_sysLineTextPromptLabel.getText());
        lineText.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysLineTextPromptAccessibleDesc"));
        _gridPane.add(_sysLineTextPromptLabel, grid, gbc, 0, 0, 1, 1, 5, 5, 5,
                5);
        gbc.weightx = 1.0;
        // weightx 1.0 before the text field and the end radio button lets them take the spare
        // width; the label and start button are added with 0.0.
        _gridPane.add(lineText, grid, gbc, 1, 0, 2, 1, 5, 0, 5, 5);
        gbc.weightx = 0.0;
        _appendStart.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysAddAtStartAccessibleDesc"));
        _gridPane.add(_appendStart, grid, gbc, 1, 1, 1, 1, 5, 5, 5, 5);
        gbc.weightx = 1.0;
        _appendEnd.getAccessibleContext().setAccessibleDescription(bundle.getString(
                "sysAddAtEndAccessibleDesc"));
        _gridPane.add(_appendEnd, grid, gbc, 2, 1, 1, 1, 5, 5, 5, 5);

        _buttonPanel = new TWGPanel(new FlowLayout(FlowLayout.CENTER));
        _buttonPanel.add(addFile);
        _buttonPanel.add(addEdit);
        _buttonPanel.add(remove);

        _southPanel = new TWGPanel();
        _southPanel.add(_gridPane, BorderLayout.CENTER);
        _southPanel.add(_buttonPanel, BorderLayout.SOUTH);

        // The tree section fills the centre and the line editor with its buttons sits below it.
        add(_scrBtnPanel, BorderLayout.CENTER);
        add(_southPanel, BorderLayout.SOUTH);
    }

    /**
     * @return String to use between name and description of items.
     */
    protected static synchronized String getAccessibleDescSeparator() {
        // The lookup runs once; the method is synchronized because the cache is static and TCR
        // calls it for every rendered row.
        if (_accessibleDescSeparator == null) {
            _accessibleDescSeparator =
                    bundle.getString("SPEEditorAccessibleDescriptionSeparator");
        }

        return _accessibleDescSeparator;
    }

    /**
     * Removes all children from the specified node.
     *
     * @param node Node to remove children from.
     */
    private void removeAllChildren(DefaultMutableTreeNode node) {
        // Children are cleared from the bottom up before this node's own list is emptied. No model
        // events are fired, so the caller must notify the model, as setEntries does.
        for (int i = 0; i < node.getChildCount(); i++) {
            removeAllChildren((DefaultMutableTreeNode) node.getChildAt(i));
        }

        node.removeAllChildren();
    }

    /**
     * Handles adding entries.
     */
    private class AddHandler implements ActionListener {
        /**
         * Invoked when an action occurs.
         *
         * @param ev event.
         */
        public void actionPerformed(ActionEvent ev) {
            // The selection may be a file node or an entry leaf; both are handled.
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();

            if (node != null) {
                // When an entry is selected, the new line goes under that entry's file.
                if (node.getUserObject() instanceof PkgSystemEntry) {
                    node = (DefaultMutableTreeNode) node.getParent();
                }

                // The new entry takes the file name from the file node, location 1 (end) and the
                // localized default text, and is made a leaf that cannot take children.
                DefaultMutableTreeNode toAdd = new DefaultMutableTreeNode(new PkgSystemEntry((String) node.getUserObject(),
                                                       1,
                                                       bundle.getString("sysDefaultLineText")),
                                                       false);
                // It is appended at the end of the file's list, which fits its end location.
                node.add(toAdd);

                int[] an = new int[1];
                an[0] = node.getIndex(toAdd);
                _model.nodesWereInserted(node, an);

                // The new row is selected, which loads its text through TreeHandler, and scrolled
                // into view before the text is focused for editing.
                TreePath path = new TreePath(toAdd.getPath());
                _tree.setSelectionPath(path);
                _tree.scrollPathToVisible(path);
                lineText.requestFocus();
                lineText.setSelectionStart(0);
                lineText.setSelectionEnd(lineText.getText()
                                                 .length());
            }
        }
    }

    /**
     * Handles adding a file.
     */
    private class AddFileHandler implements ActionListener {
        /**
         * Invoked when an action occurs.
         *
         * @param ev event.
         */
        public void actionPerformed(ActionEvent ev) {
            // showInputDialog returns null when the user cancels.
            String file =
                    JOptionPane.showInputDialog(SPESysFileEditor.this,
                            bundle.getString("sysFileNamePrompt"),
                            bundle.getString("sysFileNameTitle"),
                            JOptionPane.QUESTION_MESSAGE);

            // Cancelled or whitespace-only input is ignored; otherwise the untrimmed text goes to
            // addFile, which turns slashes into backslashes and skips duplicates.
            if ((file != null) && (file.trim()
                                               .length() > 0)) {
                addFile(file);
            }
        }
    }

    /**
     * Indicates that the new line will be appended at the end.
     */
    private class AppendEndHandler implements ActionListener {
        /**
         * Invoked when an action occurs.
         *
         * @param ev event.
         */
        public void actionPerformed(ActionEvent ev) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();

            // Only entry leaves have a location, so file selections are ignored.
            if ((node != null) &&
                    node.getUserObject() instanceof PkgSystemEntry) {
                ((PkgSystemEntry) node.getUserObject()).setLocation(1);

                DefaultMutableTreeNode pNd =
                        (DefaultMutableTreeNode) node.getParent();

                // The count is taken before the move and gives the last index the node will
                // occupy.
                int numChild = pNd.getChildCount();

                // With a single child there is nowhere to move, so only the row is repainted to
                // show the new icon.
                if (numChild > 1) {
                    synchronized (this) {
                        // The old index must be recorded before the node moves, because the
                        // removal event reports it.
                        int[] rn = { pNd.getIndex(node) };
                        Object[] remCh = { node };
                        // Adding a node that is already a child first detaches it and then appends
                        // it, so it ends at numChild - 1. For example, with three children and the
                        // node at 0, it leaves index 0 and lands at 2. Moving to the very end
                        // keeps all start entries ahead of end entries.
                        pNd.add(node);

                        int[] an = { numChild - 1 };
                        // Removal is reported before insertion, which matches the order in which
                        // the node actually moved.
                        _model.nodesWereRemoved(pNd, rn, remCh);
                        _model.nodesWereInserted(pNd, an);
                        // The selection is set again on the moved path, so TreeHandler recomputes
                        // which move buttons apply.
                        _tree.setSelectionPath(new TreePath(node.getPath()));
                    }
                } else {
                    _model.nodeChanged(node);
                }
            }
        }
    }

    /**
     * Indicates that the new line will be inserted at the start.
     */
    private class AppendStartHandler implements ActionListener {
        /**
         * Invoked when an action occurs.
         *
         * @param ev event.
         */
        public void actionPerformed(ActionEvent ev) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();

            // Only entry leaves have a location, so file selections are ignored.
            if ((node != null) &&
                    node.getUserObject() instanceof PkgSystemEntry) {
                ((PkgSystemEntry) node.getUserObject()).setLocation(0);

                DefaultMutableTreeNode pNd =
                        (DefaultMutableTreeNode) node.getParent();

                int numChild = pNd.getChildCount();

                // With one child the order cannot change, so only the row is repainted for the new
                // icon.
                if (numChild > 1) {
                    synchronized (this) {
                        int[] rn = { pNd.getIndex(node) };
                        Object[] remCh = { node };
                        // insert detaches the node and puts it at index 0, ahead of every other
                        // start entry, so start entries still precede end entries.
                        pNd.insert(node, 0);

                        int[] an = { 0 };
                        // The old index goes in the removal event, then index 0 in the insertion
                        // event.
                        _model.nodesWereRemoved(pNd, rn, remCh);
                        _model.nodesWereInserted(pNd, an);
                        _tree.setSelectionPath(new TreePath(node.getPath()));
                    }
                } else {
                    _model.nodeChanged(node);
                }
            }
        }
    }

    /**
     * Handles moving a selected node down in the list.
     */
    private class DownHandler implements ActionListener {
        /**
         * Invoked when an action occurs.
         *
         * @param ev event.
         */
        public void actionPerformed(ActionEvent ev) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();

            if ((node != null) &&
                    node.getUserObject() instanceof PkgSystemEntry) {
                DefaultMutableTreeNode pNd =
                        (DefaultMutableTreeNode) node.getParent();
                // ind is the node's current place among its file's entries.
                int ind = pNd.getIndex(node);
                int numChild = pNd.getChildCount();

                // The last entry cannot move down. Whether it may pass its neighbour is decided by
                // TreeHandler, which disables this button when a start entry sits just above an
                // end entry.
                if (ind < (numChild - 1)) {
                    int[] rn = { ind };
                    Object[] remCh = { node };
                    // insert first detaches the node and then places it in the shortened list. For
                    // example, with [A, B, C] and A at 0, removing A leaves [B, C], and inserting
                    // at 1 gives [B, A, C].
                    pNd.insert(node, ind + 1);

                    int[] an = { ind + 1 };
                    _model.nodesWereRemoved(pNd, rn, remCh);
                    _model.nodesWereInserted(pNd, an);
                    _tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
        }
    }

    /**
     * Handles input from the line text field.
     */
    private class LineKeyHandler extends KeyAdapter {
        /**
         * Invoked when key is released.
         *
         * @param ev KeyEvent.
         */
        public void keyReleased(KeyEvent ev) {
            // The whole field text is copied on every key release, so the entry and its row label
            // follow the typing.
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();

            if ((node != null) &&
                    node.getUserObject() instanceof PkgSystemEntry) {
                ((PkgSystemEntry) node.getUserObject()).setLine(lineText.getText());
                // nodeChanged makes the JTree redraw the row and recompute its width for the new
                // text.
                _model.nodeChanged(node);
            }
        }
    }

    /**
     * Handles removing items.
     */
    private class RemoveHandler implements ActionListener {
        /**
         * Invoked when an action occurs.
         *
         * @param ev event.
         */
        public void actionPerformed(ActionEvent ev) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();

            // Either a file node, together with all its lines, or a single entry is removed.
            if (node != null) {
                DefaultMutableTreeNode pNd =
                        (DefaultMutableTreeNode) node.getParent();
                // The index is read before removal because the event must report where the node
                // was.
                int[] rn = { pNd.getIndex(node) };
                Object[] remCh = { node };
                // A removed seeded file is still listed in _defFiles, so the next setEntries puts
                // it back.
                pNd.remove(node);
                _model.nodesWereRemoved(pNd, rn, remCh);
                // Nothing is selected after the removal, so every control goes back to its idle
                // state.
                addEdit.setEnabled(false);
                remove.setEnabled(false);
                lineText.setText("");
                lineText.setEnabled(false);
                _appendStart.setEnabled(false);
                _appendEnd.setEnabled(false);
                upBtn.setEnabled(false);
                downBtn.setEnabled(false);
            }
        }
    }

    /**
     * Handles selection of nodes.
     */
    private class TreeHandler implements TreeSelectionListener {
        /**
         * Called when selection changes.
         *
         * @param ev TreeSelectionEvent.
         */
        public void valueChanged(TreeSelectionEvent ev) {
            // The path is the first one the event reports as changed; the new lead path tells
            // whether anything is still selected.
            TreePath tp = ev.getPath();

            if (tp != null) {
                // A null lead means the selection was cleared, so every control is disabled.
                if (ev.getNewLeadSelectionPath() == null) {
                    addEdit.setEnabled(false);
                    remove.setEnabled(false);
                    lineText.setText("");
                    lineText.setEnabled(false);
                    _appendStart.setEnabled(false);
                    _appendEnd.setEnabled(false);
                    upBtn.setEnabled(false);
                    downBtn.setEnabled(false);
                } else {
                    if (((DefaultMutableTreeNode) tp.getLastPathComponent()).getUserObject() instanceof PkgSystemEntry) {
                        DefaultMutableTreeNode selNode =
                                (DefaultMutableTreeNode) tp.getLastPathComponent();
                        PkgSystemEntry entry =
                                (PkgSystemEntry) selNode.getUserObject();

                        // An entry whose parent is null is no longer in the tree, so the event is
                        // ignored and the controls are left as they are.
                        if (selNode.getParent() == null) {
                            return;
                        }

                        int ind = selNode.getParent()
                                         .getIndex(selNode);
                        // The entry's line is loaded for editing; LineKeyHandler writes changes
                        // back.
                        lineText.setText(entry.getLine());

                        // setSelected fires no ActionEvent, so syncing the radios here does not
                        // trigger the append handlers or move the node.
                        if (entry.getLocation() == 0) {
                            _appendStart.setSelected(true);
                        } else if (entry.getLocation() == 1) {
                            _appendEnd.setSelected(true);
                        }

                        lineText.setEnabled(true);
                        _appendStart.setEnabled(true);
                        _appendEnd.setEnabled(true);

                        // An end entry cannot move above a start entry
                        if (ind != 0) {
                            // Up is disabled for the first entry, and for an end entry whose upper
                            // neighbour is a start entry. For example, in [S, E] selecting E at
                            // index 1 finds S at location 0, so Up stays off.
                            if ((entry.getLocation() == 1) &&
                                    ((PkgSystemEntry) ((DefaultMutableTreeNode) selNode.getParent()
                                                                                       .getChildAt(ind -
                                            1))
                                     .getUserObject()).getLocation() == 0) {
                                upBtn.setEnabled(false);
                            } else {
                                upBtn.setEnabled(true);
                            }
                        } else {
                            upBtn.setEnabled(false);
                        }

                        // A start entry cannot move below an end entry
                        if (ind != (selNode.getParent()
                                               .getChildCount() - 1)) {
                            // Down is disabled for the last entry, and for a start entry whose
                            // lower neighbour is an end entry, so a move can never mix the two
                            // groups.
                            if ((entry.getLocation() == 0) &&
                                    ((PkgSystemEntry) ((DefaultMutableTreeNode) selNode.getParent()
                                                                                       .getChildAt(ind +
                                            1))
                                     .getUserObject()).getLocation() == 1) {
                                downBtn.setEnabled(false);
                            } else {
                                downBtn.setEnabled(true);
                            }
                        } else {
                            downBtn.setEnabled(false);
                        }
                    } else {
                        // A file node has no line, so the entry controls are cleared and disabled.
                        lineText.setText("");
                        lineText.setEnabled(false);
                        _appendStart.setEnabled(false);
                        _appendEnd.setEnabled(false);
                        upBtn.setEnabled(false);
                        downBtn.setEnabled(false);
                    }

                    // Both files and entries can take a new line (added under the file) and can be
                    // removed.
                    addEdit.setEnabled(true);
                    remove.setEnabled(true);
                }
            }
        }
    }

    /**
     * Handles moving a selected node up in the list.
     */
    private class UpHandler implements ActionListener {
        /**
         * Invoked when an action occurs.
         *
         * @param ev event.
         */
        public void actionPerformed(ActionEvent ev) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();

            if ((node != null) &&
                    node.getUserObject() instanceof PkgSystemEntry) {
                DefaultMutableTreeNode pNd =
                        (DefaultMutableTreeNode) node.getParent();
                // ind is the node's current place among its file's entries.
                int ind = pNd.getIndex(node);

                // The first entry cannot move up; TreeHandler blocks moves that would put an end
                // entry above a start entry.
                if (ind > 0) {
                    int[] rn = { ind };
                    Object[] remCh = { node };
                    // insert detaches and reinserts the node, so it ends one place higher. For
                    // example, with [A, B, C] and C at 2, removing C leaves [A, B], and inserting
                    // at 1 gives [A, C, B].
                    pNd.insert(node, ind - 1);

                    int[] an = { ind - 1 };
                    _model.nodesWereRemoved(pNd, rn, remCh);
                    _model.nodesWereInserted(pNd, an);
                    _tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
        }
    }

    /**
     * Class to ensure all tree nodes fill the tree.
     */
    private static class TCR extends DefaultTreeCellRenderer {
        /**
         * While this is null the renderer keeps the look-and-feel colours and opacity.
         */
        private WindowAttributes _wa = null;
        /**
         * Set on each render call from the icon chosen for that row.
         */
        private String _imageDesc = null;

        /**
         * Creates a new TCR object.
         */
        TCR() {
            // The text is placed to the right of the icon.
            setHorizontalTextPosition(SwingConstants.RIGHT);
        }

        /**
         * Returns desired preferred size.
         *
         * @return Preferred size.
         */
        public Dimension getPreferredSize() {
            // The width is recomputed as icon width plus gap plus text width measured in the
            // current font, so a row is sized to its own text.
            Dimension rc = super.getPreferredSize();
            int tw = 0;

            if (getText() != null) {
                tw = getFontMetrics(getFont()).stringWidth(getText());
            }

            // getIcon is assumed non-null, which holds once getTreeCellRendererComponent has set
            // an icon for the row.
            rc.width = getIcon().getIconWidth() + getIconTextGap() + tw;

            return rc;
        }

        /**
         * Sets up the component.
         *
         * @param tree Tree.
         * @param value Object value.
         * @param selected True if selected.
         * @param expanded True if expanded.
         * @param leaf True if a leaf.
         * @param row Row.
         * @param hasFocus True if has focus.
         *
         * @return Component.
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean selected, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            // The superclass sets the text from the node's toString along with the default colours
            // and icon; these are then overridden below.
            super.getTreeCellRendererComponent(tree, value, selected, expanded,
                    leaf, row, hasFocus);

            Object obj = ((DefaultMutableTreeNode) value).getUserObject();

            // Entry leaves get an arrow icon for their location and the entry's own display text.
            if (obj instanceof PkgSystemEntry) {
                PkgSystemEntry entry = (PkgSystemEntry) obj;

                // Location 0 shows the begin arrow, and any other value shows the end arrow.
                if (entry.getLocation() == 0) {
                    setIcon(FILE_BEGIN_ICON);
                    setImageDesc(FILE_BEGIN_ICON.getDescription());
                } else {
                    setIcon(FILE_END_ICON);
                    setImageDesc(FILE_END_ICON.getDescription());
                }

                setText(entry.toDisplay());
            } else if (expanded) {
                setIcon(OPEN_SYS_FILE_ICON);
                setImageDesc(OPEN_SYS_FILE_ICON.getDescription());
            } else {
                setIcon(SYS_FILE_ICON);
                setImageDesc(SYS_FILE_ICON.getDescription());
            }

            // The accessible name follows the visible text of the row being rendered.
            getAccessibleContext().setAccessibleName(getText());

            // The description is the icon description with its separator followed by the row text.
            // For example, an icon description D, separator S and text "hosts" give "D S hosts".
            String accessibleDesc = new StringBuffer().append(getObjectDescription()).append(getText()).toString();

            if (accessibleDesc != null) {
                getAccessibleContext().setAccessibleDescription(accessibleDesc);
            } else {
                getAccessibleContext().setAccessibleDescription(tree
                    .getAccessibleContext()
                    .getAccessibleDescription());
            }

            // One renderer component is reused for every row, so opacity is set in both branches.
            // Unselected rows are painted opaque with colours 2 and 3 from the attributes, while
            // selected rows are left transparent so the renderer's own selection painting shows.
            if (_wa != null && !selected) {
                setBackground(_wa.getAppearanceColor(2));
                setForeground(_wa.getAppearanceColor(3));
                setOpaque(true);
            } else if (_wa != null) {
                setOpaque(false);
            }

            return this;
        }

        /**
         * Sets the String to use for icon description.  Icon descriptions
         * are used by screenreaders to define the icon.
         *
         * @param desc Description.
         */
        public void setImageDesc(String desc) {
            _imageDesc = desc;
        }

        /**
         * Returns the icon description.  Icon descriptions are used by
         * screenreaders to read descriptions of icons.
         *
         * @return Icon description.
         */
        public String getImageDesc() {
            return _imageDesc;
        }

        /**
         * Returns the icon description followed by the accessible
         * description separator, or null if there is no icon description.
         *
         * @return Object description.
         */
        public String getObjectDescription() {
            String imageDescription = getImageDesc();

            imageDescription = getImageDesc();

            // A null or empty icon description returns null; otherwise it returns the description,
            // a space, the separator and a trailing space, ready to be followed by the row text.
            if ((imageDescription != null) && (imageDescription.length() > 0)) {
                imageDescription = new StringBuffer().append(imageDescription)
                                                     .append(" ")
                                                     .append(SPESysFileEditor.getAccessibleDescSeparator())
                                                     .append(" ")
                                                     .toString();
            } else {
                imageDescription = null;
            }

            return imageDescription;
        }

        /**
         * Sets the WindowAttributes.
         *
         * @param wa WindowAttributes.
         */
        public void setWindowAttributes(WindowAttributes wa) {
            _wa = wa;
        }
    }

    /**
     * JTree extended to override the getAccessibleContext method.
     */
    protected static class SPETree extends JTree {
        /**
         * Creates a new SPETree object.
         *
         * @param root Root node.
         */
        public SPETree(TreeNode root) {
            // JTree builds a DefaultTreeModel around this root, which the editor's constructor
            // relies on.
            super(root);
        }

        /**
         * Returns the AccessibleContext of this object.
         *
         * @return AccessibleContext.
         */
        public AccessibleContext getAccessibleContext() {
            // accessibleContext is JComponent's cached field; creating it once keeps the same
            // accessible object for the tree's lifetime.
            if (accessibleContext == null) {
                accessibleContext = new SPEAccessibleJTree();
            }

            return accessibleContext;
        }

        /**
         * AccessibleJTree extended to implement AccessibleSelection.
         */
        protected class SPEAccessibleJTree extends AccessibleJTree
                implements AccessibleSelection, TreeSelectionListener,
                TreeModelListener, TreeExpansionListener {
            /**
             * Creates a new SPEAccessibleJTree object.
             */
            protected SPEAccessibleJTree() {
                super();
            }

            /**
             * Returns the number of AccessibleSelections in this AccessibleSelection.
             *
             * @return number of AccessibleSelections in selection.
             */
            public int getAccessibleSelectionCount() {
                // The count comes from the tree's selection model, and is 0 when there is no
                // model. In this editor it is at most 1 because of single selection.
                TreeSelectionModel model = getSelectionModel();
                int selected = 0;

                if (model != null) {
                    selected = model.getSelectionCount();
                }

                return selected;
            }

            /**
             * Returns the current Component being rendered.
             *
             * @return Current Component being rendered.
             */
            private Component getCurrentComponent() {
                // Renders the model's root through the tree's renderer, with the selected,
                // expanded, leaf and focus flags the tree would pass. It returns null when there
                // is no model, the root path is not visible or there is no UI, and it requires the
                // renderer to be a TCR.
                TreeModel model = getModel();

                if (model == null) {
                    return null;
                }

                TreePath path = new TreePath(model.getRoot());

                if (SPETree.this.isVisible(path)) {
                    TCR r = (TCR) getCellRenderer();
                    TreeUI ui = getUI();

                    if (ui != null) {
                        int row = ui.getRowForPath(SPETree.this, path);
                        int lsr = getLeadSelectionRow();
                        // Focus is reported only when the tree owns focus and the root's row is
                        // the lead selection row.
                        boolean hasFocus = isFocusOwner() && (lsr == row);
                        boolean selected = isPathSelected(path);
                        boolean expanded = isExpanded(path);

                        return r.getTreeCellRendererComponent(SPETree.this,
                            model.getRoot(), selected, expanded,
                            model.isLeaf(model.getRoot()), row, hasFocus);
                    }
                }

                return null;
            }

            /**
             * Returns the AccessibleSelection indicated by a zero-based integer.
             *
             * @param i AccessibleSelection.
             *
             * @return Accessible.
             */
            public Accessible getAccessibleSelection(int i) {
                Accessible a = null;

                TreePath[] selectedPaths = getSelectionPaths();

                // Here i indexes the array of selected paths, whereas add and remove below take a
                // visible row index.
                if (i >= 0 && i < selectedPaths.length) {
                    // Each call builds a fresh accessible node for the selected path, with the
                    // tree itself as its accessible parent.
                    a = new AccessibleJTreeNode(SPETree.this,
                            selectedPaths[i], SPETree.this);
                }

                return a;
            }

            /**
             * Adds the specified Accessible to the selection.
             *
             * @param i Accessible to be added to the selection.
             */
            public void addAccessibleSelection(int i) {
                // i is a visible row index, and out-of-range values are ignored. Because the
                // selection model is single-selection, adding a path replaces the current
                // selection and fires TreeHandler.
                if (i >= 0 && i < getRowCount()) {
                    TreePath path = getPathForRow(i);
                    addSelectionPath(path);
                }
            }

            /**
             * Removes the specified Accessible from the selection.
             *
             * @param i Accessible to be removed from the selection.
             */
            public void removeAccessibleSelection(int i) {
                // i is a visible row index, and out-of-range values are ignored; removing the
                // selected row's path clears the selection, which TreeHandler handles by disabling
                // the controls.
                if (i >= 0 && i < getRowCount()) {
                    TreePath path = getPathForRow(i);
                    removeSelectionPath(path);
                }
            }
        }
    }
}
