/*
 * A Swing panel for editing a set of registry entries, with a tree of keys on the left and a table
 * of name and data values on the right. Each tree node carries its own RegistryKey table model
 * holding PkgRegistryEntry rows, and selecting a node swaps that model into the table. setEntries
 * rebuilds the tree from a flat entry list through addEntry and createPath. getEntries flattens
 * the tree back, walking it breadth first and stamping each entry with its node's backslash path.
 * The buttons follow tree and table selection events, and adding or editing a value opens a
 * modeless ValueEditor whose DialogHandler writes the result into the key that was selected when
 * the dialog opened.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgRegistryEntry;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGAccessibleRole;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The registry editor for the SIS Software Package Editor.  Provides the user with the ability to
 * edit registry entries easily.
 */
class SPERegEditor extends JPanel implements ActionListener {

  /**
   * The bundle is loaded when the class initializes and is shared by the panel, the RegistryKey
   * column titles and the accessibility strings, so a missing bundle stops the class from loading
   * at all.
   */
  private static final String RESOURCE_BUNDLE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
  private static final ResourceBundle bundle  = ResourceBundle.getBundle(RESOURCE_BUNDLE);

  /* The name of the accessible description separator */
  private static String _accessibleDescSeparator = null;

  /**
   * TCR shows the closed icon for collapsed keys and the open icon for expanded ones, and the
   * icon's description starts each cell's accessible description.
   */
  private static final ImageIcon KEY_ICON      = TWGImages.getFolderClosed16Icon();
  private static final ImageIcon OPEN_KEY_ICON = TWGImages.getFolderOpen16Icon();

  private UFTreeListView              _tree             = null;

  /**
   * The fixed top-level keys. They are created once and re-added by setEntries rather than
   * rebuilt, so getEntries and TreeHandler can recognize them by identity.
   */
  private UFTreeListViewObject        _hkeyClassesRoot  = null;
  private UFTreeListViewObject        _hkeyLocalMachine = null;
  private UFTreeListViewObject        _software         = null;
  private UFTreeListViewObject        _system           = null;
  private UFTreeListViewObject        _hkeyUsers        = null;

  /**
   * Its model is always either the selected node's RegistryKey or _noSelectModel.
   */
  private SPETable                    _table            = null;
  private JScrollPane                 _tableScrollPane  = null;

  private TWGSplitPane                _splitPane        = null;
  private TWGPanel                    _keyPanel         = null;
  private TWGPanel                    _valuePanel       = null;
  private TWGPanel                    _leftButtons      = null;
  private TWGPanel                    _rightButtons     = null;

  private JButton                     addKey            = null;
  private JButton                     addValue          = null;
  private JButton                     removeKey         = null;
  private JButton                     removeValue       = null;
  private JButton                     editValue         = null;
  /**
   * A single renderer instance draws every tree cell, and setWindowAttributes passes colors to it.
   */
  private TCR                         _tcr              = new TCR();

  private ValueEditor                 _valueEditor      = null;

  /**
   * This empty model is shown whenever no real key is selected, so the table never keeps showing
   * rows from a node that is gone or no longer selected.
   */
  private RegistryKey _noSelectModel = null;

  private WindowAttributes _wa = null;

  /**
   * Creates a new instance.
   */
  SPERegEditor(ArrayList entries) {
    _tree = new UFTreeListView();
    _tree.addTreeListViewListener(new TreeHandler());
    // With asksAllowsChildren on, a DefaultTreeModel decides whether a node is a leaf from whether
    // it allows children, not from its current child count.
    _tree.getModel().setAsksAllowsChildren(true);
    _tree.setAsSingleSelect();
    _tree.setTreeCellRenderer(_tcr);

    _tree.setAccessibleName(bundle.getString("regKeySectionTitle"));
    _tree.setAccessibleDescription(bundle.getString("regKeySectionTreeAccessibleDesc"));

    // SOFTWARE and SYSTEM are added under HKEY_LOCAL_MACHINE. The other three are attached
    // directly to the root.
    _hkeyClassesRoot  = newTreeNode("HKEY_CLASSES_ROOT");
    _hkeyLocalMachine = newTreeNode("HKEY_LOCAL_MACHINE");
    _software         = newTreeNode("SOFTWARE");
    _system           = newTreeNode("SYSTEM");
    _hkeyUsers        = newTreeNode("HKEY_USERS");


    _tree.addNode(_tree.getRoot(),  _hkeyClassesRoot);
    _tree.addNode(_tree.getRoot(),  _hkeyLocalMachine);
    _tree.addNode(_hkeyLocalMachine, _software);
    _tree.addNode(_hkeyLocalMachine, _system);
    _tree.addNode(_tree.getRoot(),  _hkeyUsers);

    _tree.refresh();
    // The sorting mode is set only after the nodes are added and refreshed. setEntries repeats
    // this same order when it rebuilds the tree.
    _tree.setAsSorted(1);

    _noSelectModel = new RegistryKey("");
    _table = new SPETable(_noSelectModel);
    
    // We need to add context to the value section of the table. 
    _table.getAccessibleContext().setAccessibleName(bundle.getString("regValueSectionTitle"));
    _table.getAccessibleContext().setAccessibleDescription(bundle.getString("regValueTableAccessibleDesc"));
    _table.getSelectionModel().addListSelectionListener(new TableHandler());
    // The custom header supplies its own accessible role, name and description for the two value
    // columns.
    _table.setTableHeader(new SPETableHeader(_table));
    _table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    _table.setColumnSelectionAllowed(false);
    _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _table.setShowGrid(false);

    // Every button starts disabled. TreeHandler enables the key and value buttons when a node is
    // selected, and TableHandler enables edit and remove when a row is selected.
    addKey = new JButton(bundle.getString("regAddKeyBtn"));
    addKey.getAccessibleContext().setAccessibleDescription(bundle.getString("regAddKeyBtnAccessibleDesc"));
    addKey.addActionListener(this);
    addKey.setEnabled(false);

    removeKey = new JButton(bundle.getString("regRemoveKeyBtn"));
    removeKey.getAccessibleContext().setAccessibleDescription(bundle.getString("regRemoveKeyBtnAccessibleDesc"));
    removeKey.addActionListener(this);
    removeKey.setEnabled(false);

    addValue = new JButton(bundle.getString("regAddValueBtn"));
    addValue.getAccessibleContext().setAccessibleDescription(bundle.getString("regAddValueBtnAccessibleDesc"));
    addValue.addActionListener(this);
    addValue.setEnabled(false);

    removeValue = new JButton(bundle.getString("regRemoveValueBtn"));
    removeValue.getAccessibleContext().setAccessibleDescription(bundle.getString("regRemoveValueBtnAccessibleDesc"));
    removeValue.addActionListener(this);
    removeValue.setEnabled(false);

    editValue = new JButton(bundle.getString("regEditValueBtn"));
    editValue.getAccessibleContext().setAccessibleDescription(bundle.getString("regEditValueBtnAccessibleDesc"));
    editValue.addActionListener(this);
    editValue.setEnabled(false);

    TitledBorder tb = null;

    // One bold font is used for the titled borders of both halves.
    Font font = NLSUtilities.getBoldFont(new Font(getFont().getName(),
                                                  Font.BOLD,
                                                  getFont().getSize()));

    // A 1x1 grid makes the split pane fill the whole panel.
    setLayout(new GridLayout(1,1));

    _splitPane  = new TWGSplitPane();
    _splitPane.setSplitBarPosition(0.5f);

    _keyPanel = new TWGPanel();
    tb = new TitledBorder(bundle.getString("regKeySectionTitle"));
    tb.setTitleFont(font);
    _keyPanel.setBorder(tb);
    _keyPanel.getAccessibleContext().setAccessibleDescription(bundle.getString("regKeySectionTitleAccessibleDesc"));

    _leftButtons = new TWGPanel(new FlowLayout(FlowLayout.LEFT));
    _leftButtons.add(addKey);
    _leftButtons.add(removeKey);

    _keyPanel.add(_tree, BorderLayout.CENTER);
    _keyPanel.add(_leftButtons, BorderLayout.SOUTH);

    _valuePanel = new TWGPanel();
    tb = new TitledBorder(bundle.getString("regValueSectionTitle"));
    tb.setTitleFont(font);
    _valuePanel.setBorder(tb);
    _valuePanel.getAccessibleContext().setAccessibleDescription(bundle.getString("regValueSectionTitleAccessibleDesc"));

    _rightButtons = new TWGPanel(new FlowLayout(FlowLayout.LEFT));
    _rightButtons.add(addValue);
    _rightButtons.add(editValue);
    _rightButtons.add(removeValue);

    _tableScrollPane = new JScrollPane(_table);
    
    //Add context to the scroll pane's viewport, which is the part of the scroll pane that holds the _table object
    _tableScrollPane.getViewport().getAccessibleContext().setAccessibleName(bundle.getString("regValueSectionTitle"));
    _tableScrollPane.getViewport().getAccessibleContext().setAccessibleDescription(bundle.getString("regValueTableAccessibleDesc"));

    _valuePanel.add(_tableScrollPane, BorderLayout.CENTER);
    _valuePanel.add(_rightButtons, BorderLayout.SOUTH);

    _splitPane.add(BorderLayout.WEST, _keyPanel);
    _splitPane.add(BorderLayout.EAST, _valuePanel);

    add(_splitPane);
  }

  /**
   * The separator is read from the bundle on first use and cached. The method is static and
   * synchronized because every renderer cell shares the one value.
   */
  protected static synchronized String getAccessibleDescSeparator()
  {
    if (_accessibleDescSeparator == null)
    {
        _accessibleDescSeparator = bundle.getString("SPEEditorAccessibleDescriptionSeparator");
    }

    return _accessibleDescSeparator;
  }

  /**
   * When wa is null, recoloring and relayout are skipped, but the null is still passed to the
   * renderer, which then stops forcing cell colors and opacity.
   */
  public void setWindowAttributes(WindowAttributes wa) {
    _wa = wa;
    if (wa != null) {
      JComponent[] panels = {
          this,_table,_tableScrollPane,_table.getTableHeader(),
          _tree,_tree.getTree(),_splitPane,_keyPanel,_valuePanel,
          _rightButtons,_leftButtons };
      wa.applyColors(null, null, panels);

      invalidate();
      validate();
      repaint();
    }
    _tcr.setWindowAttributes(wa);
  }

  /**
   * Detaches the panel from all five buttons and drops the tree and table. This must be the last
   * call, since later calls to the entry or attribute methods would dereference the null fields.
   */
  public void pCleanUp() {
    addKey.removeActionListener(this);
    removeKey.removeActionListener(this);
    addValue.removeActionListener(this);
    removeValue.removeActionListener(this);
    editValue.removeActionListener(this);

    _tree = null;
    _table = null;
  }

  /**
   * Returns the entries in the editor.
   */
  public ArrayList getEntries() {
    // The walk is breadth first, so a parent's entries always come before its children's. The
    // first element is the root itself and is skipped.
    Enumeration nodes = _tree.getRoot().breadthFirstEnumeration();
    nodes.nextElement();
    ArrayList rc = new ArrayList();
    RegistryKey key = null;
    PkgRegistryEntry entry = null;
    UFTreeListViewObject node = null;

    while (nodes.hasMoreElements()) {
      node = (UFTreeListViewObject) nodes.nextElement();
      key = (RegistryKey) node.getUserObject();

      // getPath gives every entry of this node the same string, for example
      // "\HKEY_LOCAL_MACHINE\SOFTWARE\Acme".
      String path = getPath(node.getPath());

      for (int i=0; i<key.size(); i++) {
        entry = (PkgRegistryEntry) key.get(i);
        // The path is written onto the stored entry itself. A value added through the dialog gets
        // its real path here, because onOK creates entries with an empty path.
        entry.setPath(path);
        rc.add(key.get(i));
      }

      // A user-made key with no values is exported as a placeholder entry with an empty name and
      // value, so the key survives a round trip. addEntry then recreates the nodes but adds no
      // row. The fixed keys are skipped because they are always rebuilt.
      if (key.size() == 0) {
        if (node != _hkeyClassesRoot &&
            node != _hkeyLocalMachine &&
            node != _hkeyUsers &&
            node != _software &&
            node != _system) {

          rc.add(new PkgRegistryEntry(path, "", ""));
        }
      }
    }

    return rc;
  }

  /**
   * Sets the list of registry entries to display.
   */
  public void setEntries(ArrayList entries) {
    // Every key's rows are cleared first. The fixed nodes and their RegistryKeys are reused, so
    // without this they would keep the previous rows, while every other node is thrown away by
    // removeAllNodes.
    Enumeration nodes = _tree.getRoot().breadthFirstEnumeration();
    nodes.nextElement();
    UFTreeListViewObject node = null;

    while (nodes.hasMoreElements()) {
      node = (UFTreeListViewObject) nodes.nextElement();
      ((RegistryKey) node.getUserObject()).clear();
    }

    _tree.setAsSorted(0);
    _tree.removeAllNodes(_tree.getRoot());
    _tree.addNode(_tree.getRoot(),  _hkeyClassesRoot);
    _tree.addNode(_tree.getRoot(),  _hkeyLocalMachine);
    _tree.addNode(_hkeyLocalMachine, _software);
    _tree.addNode(_hkeyLocalMachine, _system);
    _tree.addNode(_tree.getRoot(),  _hkeyUsers);

    _tree.refresh();
    _tree.setAsSorted(1);

    for (int i=0; i<entries.size(); i++) {
      addEntry((PkgRegistryEntry)entries.get(i));
    }

    // Any earlier selection points into the discarded tree, so both the table and the selection
    // are reset.
    _table.setModel(_noSelectModel);
    _tree.clearSelection();
  }

  /**
   * Adds an entry to the editor.
   */
  public void addEntry(PkgRegistryEntry entry) {
    // The first key component is trimmed and lowercased, then matched against the root's children
    // from last to first. If no caption matches, the loop ends with node holding the root child at
    // index 0.
    String[] keys = entry.getKeys();
    String top = keys[0].trim().toLowerCase();
    UFTreeListViewObject node = null;
    int i=0;

    for (i=_tree.getRoot().getChildCount()-1; i>=0; i--) {
      node = (UFTreeListViewObject) _tree.getRoot().getChildAt(i);
      if (node.getCaption().toLowerCase().equals(top)) break;
    }

    // Deeper components are found or created by createPath. For example, keys
    // {"HKEY_LOCAL_MACHINE","SOFTWARE","Acme"} finds SOFTWARE under HKEY_LOCAL_MACHINE, creates
    // Acme if it is missing, and returns the Acme node.
    if (keys.length > 1) {
      node = createPath(keys, 1, node);
    }

    // An entry whose name and value are both empty only marks that its key path exists (see
    // getEntries), so it creates tree nodes but adds no row to the table.
    if (entry.getName().length() > 0 || entry.getValue().length() > 0) {
      ((RegistryKey) node.getUserObject()).add(entry);
    }

    // The refresh is needed for nodes created by createPath to show up in the view.
    _tree.refresh();
  }


  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(addKey)) {
      // showInputDialog returns null on cancel. That case and a blank name are both ignored.
      // Otherwise the trimmed name becomes a child of the selected node, which is then selected.
      String key = JOptionPane.showInputDialog(this,
                                               bundle.getString("regKeyTitle"),
                                               bundle.getString("regKeyName"),
                                               JOptionPane.QUESTION_MESSAGE);
      if (key != null && key.trim().length() > 0) {
        DefaultMutableTreeNode node = _tree.getLastSelectedNode();
        UFTreeListViewObject child = newTreeNode(key.trim());
        _tree.addNode(node, child);
        _tree.refresh();
        _tree.selectNode(child);
      }
    } else if (e.getSource().equals(removeKey)) {
      // Removing the node also drops its whole subtree and every RegistryKey in it. TreeHandler
      // enables this button only when the node's parent is neither the root nor
      // HKEY_LOCAL_MACHINE, so the fixed keys cannot be removed.
      DefaultMutableTreeNode node = _tree.getLastSelectedNode();
      if (node != null) {
        _tree.getModel().removeNodeFromParent(node);
        _table.setModel(_noSelectModel);
        addKey.setEnabled(false);
        removeKey.setEnabled(false);
        addValue.setEnabled(false);
        removeValue.setEnabled(false);
        editValue.setEnabled(false);
      }
    } else if (e.getSource().equals(addValue)) {
      // DialogHandler reads the selected node when it is constructed, so the dialog may only be
      // built while a node is selected. The null entry puts the editor in add mode.
      TreePath tp = _tree.getTree().getSelectionPath();
      if (tp != null) {
        _valueEditor = new ValueEditor(OsOptionsTab.getParentFrame(), bundle);
        _valueEditor.addSPEDialogListener(new DialogHandler(this));
        _valueEditor.setEntry(null);
        _valueEditor.setVisible(true);
      }
    } else if (e.getSource().equals(removeValue)) {
      DefaultMutableTreeNode node = _tree.getLastSelectedNode();
      if (node != null) {
        ((RegistryKey) node.getUserObject()).remove(_table.getSelectedRow());
        removeValue.setEnabled(false);
        editValue.setEnabled(false);
      }
    } else if (e.getSource().equals(editValue)) {
      DefaultMutableTreeNode node = _tree.getLastSelectedNode();
      if (node != null) {
        _valueEditor = new ValueEditor(OsOptionsTab.getParentFrame(), bundle);
        _valueEditor.addSPEDialogListener(new DialogHandler(this));
        // The stored entry object itself is handed to the editor, so onOK changes it in place, in
        // edit mode.
        _valueEditor.setEntry( (PkgRegistryEntry) ((RegistryKey) node.getUserObject()).get(_table.getSelectedRow()) );
        _valueEditor.setVisible(true);
      }
    }
  }

  /**
   * Walks down one component per call. Names are compared trimmed and case-insensitively, so
   * "Acme" and " acme" share one node, which keeps the caption it was first created with. When the
   * search finds nothing (i reaches -1), a node is created with the untrimmed name. The caller
   * must pass an index below keys.length.
   */
  protected UFTreeListViewObject createPath(String[] keys, int index, UFTreeListViewObject parent) {
    UFTreeListViewObject node = null;
    int i=0;

    for (i=parent.getChildCount()-1; i>=0; i--) {
      node = (UFTreeListViewObject) parent.getChildAt(i);
      if (node.getCaption().trim().toLowerCase().equals(keys[index].trim().toLowerCase())) break;
    }

    if (i==-1) {
      node = newTreeNode(keys[index]);
      _tree.addNode(parent, node);
    }

    if (index < keys.length-1) {
      return createPath(keys, index+1, node);
    }

    return node;
  }

  /**
   * Skips element 0, which is the root, and puts a backslash before each caption. For example,
   * [root, HKEY_USERS, X] gives "\HKEY_USERS\X", and a top-level key alone gives "\HKEY_USERS".
   */
  protected String getPath(TreeNode[] nodes) {
    StringBuffer buf = new StringBuffer();
    UFTreeListViewObject node = null;

    for (int i=1; i<nodes.length; i++) {
      node = (UFTreeListViewObject) nodes[i];
      buf.append('\\').append(node.getCaption());
    }

    return buf.toString();
  }

  /**
   * Each node gets its own RegistryKey named after the caption, and that model is what the table
   * shows when the node is selected.
   */
  protected UFTreeListViewObject newTreeNode(String name) {
    UFTreeListViewObject node = new UFTreeListViewObject(name, null);
    node.setAsSource(false);
    node.setUserObject(new RegistryKey(name));
    return node;
  }

  /**
   * Bound to one dialog. It captures the key at construction, so the result lands in that key even
   * if the user selects another node while the modeless dialog is open.
   */
  private class DialogHandler implements SPEDialog.Listener {

    JPanel parent = null;
    RegistryKey _key = null;

    public DialogHandler(JPanel parent) {
      super();
      this.parent = parent;
      _key = (RegistryKey) _tree.getLastSelectedNode().getUserObject();
    }

    public void dialogClosed(SPEDialog.Event ev) {
      // Only events of type 1 change the key. Any other type just detaches the listener and
      // returns focus.
      if (ev.getType() == 1L) {
        ValueEditor ed = (ValueEditor) ev.getSource();

        // The entry goes to the node selected when the dialog was opened. The dialog is modeless
        // (false in the super call), so the selection may have changed since it was opened.
        RegistryKey key = _key;

        // In add mode the new entry is appended. In edit mode onOK has already changed the entry
        // in place, and the identity search stores it back only if it is still in this key.
        if (!ed.isEditing()) {
          key.add(ed.getEntry());
        } else {
          // In edit mode the row holding the edited entry is replaced, whatever is selected now.
          for (int i = 0; i < key.size(); i++) {
            if (key.get(i) == ed.getEntry()) {
              key.set(i, ed.getEntry());
              break;
            }
          }
        }
      }

      // Runs for every event type, so a closed dialog never calls back into this panel again.
      _valueEditor.removeSPEDialogListener(this);
      // we now want to redirect the focus back to the parent
      parent.requestFocus();
    }
  }

  private class TableHandler implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent ev) {
      // Edit and remove need both a selected row and a non-empty model. Swapping to an empty model
      // clears them even if the selection model still reports a stale row.
      if (SPERegEditor.this._table.getSelectedRow() != -1 &&
           SPERegEditor.this._table.getModel().getRowCount() != 0) {
        SPERegEditor.this.removeValue.setEnabled(true);
        SPERegEditor.this.editValue.setEnabled(true);
      } else {
        SPERegEditor.this.removeValue.setEnabled(false);
        SPERegEditor.this.editValue.setEnabled(false);
      }
    }
  }

  private class TreeHandler implements UFTreeListViewListener {
    public void ufTreeListViewEvent(UFTreeListViewEvent ev) {
      Object obj = ev.getTopic();

      // Events on the root node are ignored.
      if (obj == SPERegEditor.this._tree.getRoot()) {
        return;
      }

      // Type 1 loads the node's key into the table and enables buttons by the node's position.
      // Type 10 shows the empty model and disables all five buttons. Other types only resize the
      // columns.
      switch ((int) ev.getType()) {
      case 1:
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
        SPERegEditor.this._table.setModel((RegistryKey) node.getUserObject());

        // For example, a key can be added under HKEY_CLASSES_ROOT, SOFTWARE or a user key, but not
        // directly under HKEY_LOCAL_MACHINE or HKEY_USERS. A child of HKEY_CLASSES_ROOT is
        // removable, while SOFTWARE is not, because its parent is HKEY_LOCAL_MACHINE.
        SPERegEditor.this.addKey.setEnabled(node != SPERegEditor.this._hkeyLocalMachine &&
                                            node != SPERegEditor.this._hkeyUsers);
        SPERegEditor.this.removeKey.setEnabled(node.getParent() != SPERegEditor.this._tree.getRoot() &&
                                               node.getParent() != SPERegEditor.this._hkeyLocalMachine);
        SPERegEditor.this.addValue.setEnabled(true);
        SPERegEditor.this.removeValue.setEnabled(false);
        SPERegEditor.this.editValue.setEnabled(false);
        break;
      case 10:
        SPERegEditor.this._table.setModel(SPERegEditor.this._noSelectModel);

        SPERegEditor.this.addKey.setEnabled(false);
        SPERegEditor.this.removeKey.setEnabled(false);
        SPERegEditor.this.addValue.setEnabled(false);
        SPERegEditor.this.removeValue.setEnabled(false);
        SPERegEditor.this.editValue.setEnabled(false);
        break;
      }

      // Runs after every non-root event so the columns refit whichever model is now showing.
      SPERegEditor.this._table.sizeColumnsToFit(0);
    }
  }

  /**
   * A two-column table model over the inherited objs list, where each row is a PkgRegistryEntry.
   * _name is the caption given at creation and is what toString returns.
   */
  private static class RegistryKey extends SPEListTableModel {
    private String _name;

    RegistryKey(String name){
      _name = name;
    }

    public int getColumnCount() {
      return 2;
    }

    public String getColumnName(int col) {
      if (col == 0) {
        return bundle.getString("regNameColTitle");
      } else {
        return bundle.getString("regDataColTitle");
      }
    }

    public String getName() {
      return _name;
    }

    /**
     * Column 0 shows the entry name, and every other column index shows its value.
     */
    public Object getValueAt(int row, int col) {
      PkgRegistryEntry entry = (PkgRegistryEntry) objs.get(row);
      if (col == 0) {
        return entry.getName();
      } else {
        return entry.getValue();
      }
    }

    public String toString() {
      return _name;
    }
  }

  /**
   * A modeless dialog (false in the super call) that edits one entry. setEntry chooses add or edit
   * mode, and onOK builds or updates the entry that getEntry then returns to DialogHandler.
   */
  private class ValueEditor extends SPEDialog {
    private ResourceBundle         bundle               = null;
    private TWGDialogRadioButton   _string;
    private TWGDialogRadioButton   _dword;
    private JTextField             _name;
    private JTextField             _value;
    private JLabel                 _regValNamePromptLabel;
    private JLabel                 _regValDataPromptLabel;
    private TWGDialogPanel         _choicePanel;
    private TWGDialogPanel         _mainPanel;
    private QuickGridDialogPanel   _bottomPanel;
    private boolean                _edit                = false;
    private PkgRegistryEntry       _entry               = null;


    ValueEditor(UFFrame parent, ResourceBundle bundle) {
      super(parent, bundle.getString("regAddValueTitle"), false, 0);

      if (this.bundle == null) {
        this.bundle = bundle;
      }

      // buildView reads this.bundle, so it runs only after the field has been assigned.
      addClient(buildView());

      setLocationRelativeTo(parent);
    }

    /**
     * Creates the primary user interface components and adds them to a panel.
     * @return the panel to add as a client.
     */
    protected JPanel buildView() {

      // String is the default type. The ButtonGroup makes the two type buttons exclusive.
      _string = new TWGDialogRadioButton(bundle.getString("regStringLabel"));
      _string.setSelected(true);
      _string.getAccessibleContext().setAccessibleDescription(bundle.getString("regStringLabelAccessibleDesc"));

      _dword  = new TWGDialogRadioButton(bundle.getString("regDWORDLabel"));
      _dword.getAccessibleContext().setAccessibleDescription(bundle.getString("regDWORDLabelAccessibleDesc"));

      ButtonGroup bg = new ButtonGroup();
      bg.add(_string);
      bg.add(_dword);

      _value = new JTextField(20);
      _value.addFocusListener(new PkgHandlers.TextComponentFocus());
      _name = new JTextField(20);

      // The name field is still empty at this point, so isOKAllowed returns false and OK starts
      // disabled. The document listener is then tied to the name field and the OK button.
      getOKButton().setEnabled(isOKAllowed());
      _name.getDocument().addDocumentListener(new PkgHandlers.OKDocument(this, getOKButton()));

      GridBagConstraints gbc = new GridBagConstraints();
      GridBagLayout grid = new GridBagLayout();

      _bottomPanel = new QuickGridDialogPanel(grid);

      gbc.fill   = GridBagConstraints.HORIZONTAL;

      _regValNamePromptLabel = new JLabel(bundle.getString("regValNamePrompt"));
      _regValNamePromptLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("regValNamePromptAccessibleDesc"));
      
      // Give the field next to the label the label's text as its accessible name
      _name.getAccessibleContext().setAccessibleName(_regValNamePromptLabel.getText());
      _name.getAccessibleContext().setAccessibleDescription(bundle.getString("regValNamePromptAccessibleDesc"));

      // The arguments are column, row, width, height, then top, left, bottom and right padding.
      // Labels sit in column 0 with weightx 0 and the fields in column 1 with weightx 1, so only
      // the fields widen.
      _bottomPanel.add(_regValNamePromptLabel, grid, gbc, 0, 0, 1, 1, 5, 5, 5, 0);

      gbc.weightx = 1.0;
      _bottomPanel.add(_name, grid, gbc, 1, 0, 1, 1, 5, 5, 5, 5);

      gbc.weightx = 0.0;

      _regValDataPromptLabel = new JLabel(bundle.getString("regValDataPrompt"));
      _regValDataPromptLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("regValDataPromptAccessibleDesc"));

      // Give the field next to the label the label's text as its accessible name
      _value.getAccessibleContext().setAccessibleName(_regValDataPromptLabel.getText());
      _value.getAccessibleContext().setAccessibleDescription(bundle.getString("regValDataPromptAccessibleDesc"));

      _bottomPanel.add(_regValDataPromptLabel, grid, gbc, 0, 1, 1, 1, 5, 5, 5, 0);

      gbc.weightx = 1.0;
      _bottomPanel.add(_value, grid, gbc, 1, 1, 1, 1, 5, 5, 5, 5);

      _choicePanel = new TWGDialogPanel(new GridLayout(2,1));
      _choicePanel.setBorder(new TitledBorder(bundle.getString("regEntryType")));
      _choicePanel.getAccessibleContext().setAccessibleDescription(bundle.getString("regEntryTypeAccessibleDesc"));

      _choicePanel.add(_string);
      _choicePanel.add(_dword);

      _mainPanel = new TWGDialogPanel();

      _mainPanel.add(_choicePanel,    BorderLayout.NORTH);
      _mainPanel.add(_bottomPanel,    BorderLayout.CENTER);

      this.addWindowListener(new PkgHandlers.WindowActivated(_name));
      return _mainPanel;
    }

    public boolean isEditing() {
      return _edit;
    }

    /**
     * A null entry resets the fields and selects add mode. Otherwise type 1 selects the string
     * button, type 4 the DWORD button, and the entry is kept so onOK updates that same object.
     */
    public void setEntry(PkgRegistryEntry entry) {
      if (entry == null) {
        _string.setSelected(true);
        _name.setText("");
        _value.setText("");
        _edit = false;
        _entry = null;
      } else {
        _string.setSelected(entry.getType() == 1);
        _dword.setSelected(entry.getType() == 4);
        _name.setText(entry.getName());
        _value.setText(entry.getValue());
        _edit = true;
        _entry = entry;
      }
    }

     public void onOK() {

       // For a DWORD, the text is trimmed, an optional 0x or 0X prefix is removed, and the rest is
       // parsed as hex and cast to int. For example, "0x1A" becomes "1A" and then 26. Empty or
       // non-hex text throws NumberFormatException.
       if (_dword.isSelected()) {
         try {
           String v = _value.getText().trim();

           if (v.startsWith("0x") || v.startsWith("0X")) {
             v = v.substring(2);
           }

           // More than 8 hex digits can't fit in 32 bits. Values above 7FFFFFFF, such as
           // "FFFFFFFF", are read as unsigned and stored as the negative int with the same bits.
           if (v.length() > 8) {
             throw new NumberFormatException();
           }

           if (_entry != null) {
             _entry.setName(_name.getText().trim());
             _entry.setValue((int) Long.parseLong(v, 16));
           } else {
             _entry = new PkgRegistryEntry("", _name.getText().trim(), (int) Long.parseLong(v, 16));
           }

         } catch (NumberFormatException e) {
        	 // The trace is written only when its switch is on. The user is always shown the error
        	 // dialog.
        	 if (TWGRas.isTraceSW_DIST)
         		 	 TWGRas.debug(262144L,  "SPERedEditor.onOK() - warning, joption pane displayed to user. " + e.getMessage());
           
           JOptionPane.showMessageDialog(this, bundle.getString("invalidDWORDError"),
                   bundle.getString("errorTitle"), JOptionPane.ERROR_MESSAGE);
           // Returning here skips super.onOK, so a bad DWORD value never completes the dialog.
           return;
         }
       } else {
         // For the string type, the name and value are stored trimmed. In add mode the new entry
         // starts with an empty path, which getEntries fills in later.
         if (_entry != null) {
           _entry.setName(_name.getText().trim());
           _entry.setValue(_value.getText().trim());
         } else {
           _entry = new PkgRegistryEntry("", _name.getText().trim(), _value.getText().trim());
         }
       }

       // Do the parent's onOK method
       super.onOK();
     }


    public PkgRegistryEntry getEntry() {
      return _entry;
    }

    /**
     * Only the name must be non-blank. An empty value is accepted.
     */
    public boolean isOKAllowed() {
      return _name.getText().trim().length() > 0;
    }
  }

  /**
   * Draws each key with its caption and an open or closed folder icon, and sets an accessible name
   * and description on every cell. When window attributes are set, it also colors the unselected
   * cells.
   */
  private static class TCR extends DefaultTreeCellRenderer {

    private WindowAttributes _wa = null;
    private String _imageDesc = null;

    TCR() {
      super();
      setHorizontalTextPosition(SwingConstants.RIGHT);
    }
    public Component getTreeCellRendererComponent(
                                                  JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {
      super.getTreeCellRendererComponent(
                                         tree, value, sel,
                                         expanded, leaf, row,
                                         hasFocus);

      if (value instanceof UFTreeListViewObject) {
        // The caption is used rather than the node's toString, which would come from the
        // RegistryKey user object.
        setText( ((UFTreeListViewObject) value).getCaption() );
      }

      if (expanded) {
        setIcon(OPEN_KEY_ICON);
        setImageDesc(OPEN_KEY_ICON.getDescription());
      } else {
        setIcon(KEY_ICON);
        setImageDesc(KEY_ICON.getDescription());
      }

      // Set the accessibility context for the text
      getAccessibleContext().setAccessibleName(this.getText());

      String objectDesc = getObjectDescription();
      // For example, an icon description D and separator S give "D S Run" for a key named Run.
      // With no icon description, the tree's own accessible description is used instead.
      String accessibleDesc = (objectDesc != null) ? objectDesc + this.getText() : null;

      if (accessibleDesc != null)
        getAccessibleContext().setAccessibleDescription(accessibleDesc);
      else
        getAccessibleContext().setAccessibleDescription(tree.getAccessibleContext().getAccessibleDescription());

      // Unselected cells are painted opaque in appearance colors 2 and 3. Selected cells reset
      // opacity because the single renderer instance would otherwise carry the opaque flag over
      // from the previous cell.
      if (_wa != null && !sel) {
        setBackground(_wa.getAppearanceColor(2));
        setForeground(_wa.getAppearanceColor(3));
        setOpaque(true);
      }
      else if (_wa!= null)
      {
        setOpaque(false);
      }
      return this;
    }

    /**
     * Returns the icon description followed by the separator, each with a space around it, or null
     * when the icon has no description, which makes the renderer fall back to the tree's
     * description.
     */
    public String getObjectDescription()
    {
      // Get the image description from the Cell Renderer to prepend to the object description
      String imageDescription = getImageDesc();
      imageDescription = getImageDesc();

      if (imageDescription != null && imageDescription.length() > 0){
        imageDescription += " " + SPERegEditor.getAccessibleDescSeparator() + " ";
      }
      else {
        imageDescription = null;
      }

      return imageDescription;
    }
    public String getImageDesc(){
      return _imageDesc;
    }
    public void setImageDesc(String desc){
      _imageDesc = desc;
    }
    public void setWindowAttributes(WindowAttributes wa) {
      _wa = wa;
    }
  }

  /**
   * Sets a component's grid cell on a shared GridBagConstraints and registers it.
   * GridBagLayout.setConstraints stores a copy, so later changes to gbc do not affect components
   * already added.
   */
  private class QuickGridDialogPanel extends TWGDialogPanel {
    public QuickGridDialogPanel(GridBagLayout layout) {
      super.setLayout(layout);
    }

    public void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h) {
      gbc.gridx      = x;
      gbc.gridy      = y;
      gbc.gridwidth  = w;
      gbc.gridheight = h;

      gbl.setConstraints(c, gbc);
      super.add(c);
    }

    public void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h, int t_pad, int l_pad, int b_pad, int r_pad) {
      gbc.gridx      = x;
      gbc.gridy      = y;
      gbc.gridwidth  = w;
      gbc.gridheight = h;
      Insets old_inset = gbc.insets;

      // The padded variant swaps in its own insets and restores the old ones afterward, so the
      // padding does not leak into the next call on the shared gbc.
      gbc.insets     = new Insets(t_pad, l_pad, b_pad, r_pad);
      gbl.setConstraints(c, gbc);
      super.add(c);
      gbc.insets     = old_inset;
    }
  }

  /**
   * A table header class to provide accessibility information for the Registry Editor's Data/Name section
   */
  protected static class SPETableHeader extends JTableHeader
  {
    JTable table = null;
    
    public SPETableHeader(JTable t)
    { 
      super(t.getColumnModel());
      table = t;
    }

    public javax.accessibility.AccessibleContext getAccessibleContext()
    {
      // The accessible context is created lazily in Component's accessibleContext field and reused
      // afterward.
      if (accessibleContext == null)
      {
        accessibleContext = new AccessiblePDTableHeader();
      } 

      return accessibleContext;
    }

    protected class AccessiblePDTableHeader extends JTableHeader.AccessibleJTableHeader
    {
      protected AccessiblePDTableHeader()
      {
        super();
      }

      public javax.accessibility.AccessibleRole getAccessibleRole()
      {
        return TWGAccessibleRole.TABLE_HEADER;
      }

      public String getAccessibleName()
      {
        // The name and description from the bundle are used only when none has been set explicitly
        // on the header.
        String tableHeaderAccessibleName = super.getAccessibleName();

        if (tableHeaderAccessibleName == null)
        {
          tableHeaderAccessibleName = PkgLibs.getString("SPERegEditorTableHeaderAccessibleName");
        }

        return tableHeaderAccessibleName;
      }

      public String getAccessibleDescription()
      {
        String tableHeaderAccessibleDesc = super.getAccessibleDescription();

        if (tableHeaderAccessibleDesc == null)
        {
          tableHeaderAccessibleDesc = PkgLibs.getString("SPERegEditorTableHeaderAccessibleDesc") + " ";

          // Adds each column's header value and puts the separator between headers but not after
          // the last. With headers Name and Data this gives "<desc> Name S Data".
          for (int i = 0; i < table.getColumnCount(); i++)
          {
            tableHeaderAccessibleDesc += table.getColumnModel().getColumn(i).getHeaderValue();

            if (i != (table.getColumnCount() - 1))
            {
              tableHeaderAccessibleDesc += " "+ PkgLibs.getString("SPERegEditorTableAccessibleHeaderColumnSeparator") + " ";
            }
          }
        }

        return tableHeaderAccessibleDesc;
      }
    }
  }

  /**
   * Row height is set from a default JLabel font, plus 2 pixels, plus 5 more for Japanese, Korean
   * or Chinese locales. For example, a font height of 15 gives 17, or 22 in a Japanese locale.
   */
  protected class SPETable extends JTable
  {
    public SPETable(TableModel dm)
    {
      super(dm);

      setRowHeight(getRowHeightForFont());
    }

    @Override
    public void updateUI()
    {
      // Reapplied whenever the look and feel changes, since the label font and its metrics can
      // change with it.
      setRowHeight(getRowHeightForFont());
      super.updateUI();
    }

    private int getRowHeightForFont()
    {
      String lang = Locale.getDefault().getLanguage();
      FontMetrics fm = getFontMetrics(new JLabel().getFont());
      int rowHeight = fm.getHeight() + 2;

      // Padding to keep characters from being clipped
      if (lang.equals("ja") || lang.equals("ko") || lang.equals("zh") )
      {
        rowHeight += 5;
      }

      return rowHeight;
    }
  }
}
