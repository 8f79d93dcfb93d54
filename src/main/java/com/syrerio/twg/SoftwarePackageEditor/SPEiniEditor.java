package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgINIEntry;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This component provides all the necessary GUI support to edit INI entries for a package.  
 */
public class SPEiniEditor extends JPanel implements ActionListener, TreeSelectionListener
{

	// language support constants for each nls entry
	private static final String RESOURCE_BUNDLE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
	private static final ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);
	
	private static final ImageIcon INI_ICON = TWGImages.getFolderClosed16Icon();
	private static final ImageIcon OPEN_INI_ICON = TWGImages.getFolderOpen16Icon();
	private static final ImageIcon ENTRY_ICON = PkgUtilities.getImageIcon("/com/syrerio/twg/SoftwarePackageEditor/images/arrow.gif", bundle.getString("image.desc.com.tivoli.twg.SoftwarePackageEditor.images.arrow.gif"));
	
	// GUI support entities
	private DefaultMutableTreeNode _root = null;
	private DefaultTreeModel _model = null;
	private SPESysFileEditor.SPETree _tree = null;
	private JButton _addFileButton = null;
	private JButton _addEntryButton = null;
	private JButton _removeButton = null;
	private JLabel _filename = null;
	private JLabel _iniFileNameLabel = null, _iniSectionPromptLabel = null, _iniKeyPromptLabel = null, _iniValuePromptLabel = null;
	private JTextField _section = null, _key = null, _value = null;
	private JScrollPane _treeScrollPane = null;
	private TWGSplitPane _mainPanel = null;
	private QuickGridLayPanel _detailsPane = null;
	private TWGPanel _buttonPanel = null;
	
	private TCR _tcr = new TCR();
	private ArrayList _defFiles = new ArrayList();

	// This gets initialized in getAccessibleDescSeparator()
	private static String _accessibleDescSeparator = null;
	
	/**
	 * Constructs a new <code>SPEiniEditor</code>.
	 */
	private SPEiniEditor() 
	{
		// The private constructor builds the tree, buttons and fields; every public constructor
		// chains to it before adding files or entries, since addFile and setEntries need _root,
		// _model and _tree in place.
		super(new BorderLayout());
		
		// root definition for JTree
		_root = new DefaultMutableTreeNode(null, true);
		
		// setup the GUI
		_tree = new SPESysFileEditor.SPETree(_root);
		_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		_tree.addTreeSelectionListener(this);
		_tree.setCellRenderer(_tcr);
		
		_tree.setShowsRootHandles(true);
		_tree.getAccessibleContext().setAccessibleName(bundle.getString("iniEntriesTitle"));
		_tree.getAccessibleContext().setAccessibleDescription(bundle.getString("iniEntriesTreeAccessibleDesc"));
		
		// The model is taken from the tree rather than built here, so inserts and removals
		// reported through _model reach the displayed tree. With asksAllowsChildren set, a node
		// built with allowsChildren false, as entries are, is drawn as a leaf while an empty file
		// node still shows as a folder.
		_model = (DefaultTreeModel) _tree.getModel();
		_model.setAsksAllowsChildren(true);
		
		// Row 0 is the hidden root; expanding it before hiding it makes the file nodes under it
		// visible.
		_tree.expandRow(0);
		_tree.setRootVisible(false);
		
		_addFileButton = new JButton(bundle.getString("iniAddFile"));
		_addFileButton.getAccessibleContext().setAccessibleDescription(bundle.getString("iniAddFileAccessibleDesc"));
		_addFileButton.addActionListener(new AddFileHandler());
	
		_addEntryButton= new JButton(bundle.getString("iniAddEntry"));
		_addEntryButton.getAccessibleContext().setAccessibleDescription(bundle.getString("iniAddEntryAccessibleDesc"));
		_addEntryButton.addActionListener(this);
		// Add Entry and Remove stay disabled until valueChanged sees a selection.
		_addEntryButton.setEnabled(false);
		
		_removeButton = new JButton(bundle.getString("iniRemove"));
		_removeButton.getAccessibleContext().setAccessibleDescription(bundle.getString("iniRemoveAccessibleDesc"));
		_removeButton.addActionListener(this);
		_removeButton.setEnabled(false);
		
		_section = new JTextField();
		_section.addKeyListener(new SectionKeyHandler());
	
		_key = new JTextField();
		_key.addKeyListener(new KeyKeyHandler());
	
		_value = new JTextField();
		_value.addKeyListener(new ValueKeyHandler());
	
		_filename = new JLabel();
	
		buildView();
	}
	
	
	
	/**
	 *  Constructor that sets the pre-defined INI files for the editor.
 	 *  @param files a list of INI files to be pre-defined (added) into the editor component
	 */
	public SPEiniEditor(String[] files) {
		this();
	
		DefaultMutableTreeNode node = null;
		// Each pre-defined file node is kept in _defFiles so setEntries can put a copy of it back
		// after it clears the tree.
		for (int i = 0; i < files.length; i++) {
			node = addFile(files[i]);
			_defFiles.add(node);
		}
		
	}
	
		
	
	/**
	 * Constructs a new <code>SPEiniEditor</code>, adding any pre-existing entries.
	 * @param entries
	 */
	public SPEiniEditor(ArrayList entries) {
		this();
		setEntries(entries);
	}
	
	
	
	/**
	  * Constructs a new <code>SPEiniEditor</code> and populates the editor with the passed data.
	  * @param entries a <code>java.util.ArrayList</code> of the defined <code>PkgINIEntry</code>s
	  * @param files a String array representing the defined INI file names for this editor
	  * Only files that have no entry in the list are added as pre-defined files,
	  * so they persist between calls to setEntries.
	  */
	public SPEiniEditor(String[] files, ArrayList entries) 
	{
		this();
	
		DefaultMutableTreeNode node = null;
		int i;
		// A file is kept as pre-defined only when no entry names it, compared without case; files
		// that do have entries get their node from setEntries instead.
		for (i = 0; i < files.length; i++) {
			Iterator entryIterator = entries.iterator();
			boolean found = false;
			while (entryIterator.hasNext()) {
				PkgINIEntry iniEnt = (PkgINIEntry) entryIterator.next();
				if (files[i].equalsIgnoreCase(iniEnt.getFile())) {
					found = true;
					break;
				}
			}
			if (!found) {
				node = addFile(files[i]);
				_defFiles.add(node);
			}
		}
		setEntries(entries);
	}
	
	
	
	/**
	 * Applies the colors of a <code>WindowAttributes</code> object and provides it to the <code>TCR</code>.
	 * @param <code>WindowAttributes</code> wa the <code>WindowAttributes</code> to use for setting the colors
	 */
	public void setWindowAttributes(WindowAttributes wa) {
		// With a null WindowAttributes no colors are applied, but the renderer still receives the
		// null, which turns its custom coloring off.
		if (wa != null) {
			JComponent [] panels = new JComponent[] {this,
													_tree,
													_filename,
													_iniFileNameLabel,
													_iniSectionPromptLabel,
													_iniKeyPromptLabel,
													_iniValuePromptLabel,
													_treeScrollPane,
													_mainPanel,
													_detailsPane,
													_buttonPanel };
			
			wa.applyColors(null, null, panels);
			
			// re-layout and repaint with the new colors
			invalidate();
			validate();
			repaint();			
		}
		_tcr.setWindowAttributes(wa);
	}

	
	/**
	 * Handles any de-allocation details for <code>SPEiniEditor</code> entities.
	 */
	public void pCleanUp() 
	{
		// Listeners are removed before the fields are cleared so the editor is no longer reachable
		// from the components; the object cannot be used after this call.
		if (_tree != null) {
			_tree.removeTreeSelectionListener(this);
			_tree = null;
		}
		
		if (_addEntryButton != null) {
			_addEntryButton.removeActionListener(this);
			_addEntryButton = null;
		}
		
		if (_removeButton != null) {
			_removeButton.removeActionListener(this);
			_removeButton = null;
		}
	
		if (_addFileButton != null) {
			// The Add File button listens through an AddFileHandler, not this object, so this
			// removal leaves that handler attached.
			_addFileButton.removeActionListener(this);
			_addFileButton = null;
		}
		
		if (_root != null) {
			_root.removeAllChildren();
			_root = null;
		}
	
		_key = null;
		_value = null;
		_section = null;
	}
	
	
	/**
	 * Method that adds a new file to be tracked.
	 * @param fileName a String representing the new file name to be added to the editor component
	 */
	public DefaultMutableTreeNode addFile(String fileName) 
	{
		// Slashes become backslashes before the duplicate check, so "a/b.ini" and "a\b.ini" match
		// the same node. The check itself is case-sensitive.
		fileName = fileName.replace('/', '\\'); // use standard Windows file separator for any edits
		
		// if the file exists, select it and return it to the caller
		for (int i = _root.getChildCount() -1; i >= 0; i--) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) _root.getChildAt(i);
			// An existing file is only selected and returned, so adding the same name twice never
			// creates a second node.
			if (node.toString().equals(fileName)) {
				_tree.setSelectionPath(new TreePath(node.getPath()));
				return node;
			}
		}
		
		// file didn't exist, so add the new one
		DefaultMutableTreeNode toAdd = new DefaultMutableTreeNode(fileName);
		_root.add(toAdd);
		int [] an = {_root.getIndex(toAdd)};
		// Nodes are added straight to _root, so the model must be told of the insert by index or
		// the tree would not show the new row.
		_model.nodesWereInserted(_root, an);
		_tree.setSelectionPath(new TreePath(toAdd.getPath()));
		
		return toAdd;
	}
	
	
	/**
	 * Method that allows an entry to be added to the editor.
	 * @param entry a <code>PkgINIEntry</code> representing this entry
	 */
	public void addEntry(PkgINIEntry entry) 
	{
		// if the file isn't listed yet, add it under the root
		DefaultMutableTreeNode tmp = null;
		boolean fnd = false;
		for (int i = 0; i < _root.getChildCount(); i++) {
			tmp = (DefaultMutableTreeNode) _root.getChildAt(i);
			// The file is matched on its exact user object; unlike addFile, no slash conversion is
			// applied here, so "a/b.ini" and "a\b.ini" end up under separate nodes.
			if (tmp.getUserObject().equals(entry.getFile())) {
				fnd = true;
				break;
			}
		}
		if (!fnd) {
			tmp = new DefaultMutableTreeNode(entry.getFile());
			_root.add(tmp);
			int [] an = new int[1];
			an[0]= _root.getIndex(tmp);
			_model.nodesWereInserted(_root, an);
		}
		
		// add the entry under its file node
		DefaultMutableTreeNode toAdd = new DefaultMutableTreeNode(entry, false);
		tmp.add(toAdd);
		int [] an = new int[1];
		an[0] = tmp.getIndex(toAdd);
		_model.nodesWereInserted(tmp, an);
		// Selecting the new entry fires valueChanged, which fills the fields; focus then goes to
		// the section field with its text all selected, ready to be typed over.
		_tree.setSelectionPath(new TreePath(toAdd.getPath()));
		
		_section.requestFocus();
		_section.setSelectionStart(0);
		_section.setSelectionEnd(_section.getText().length());
	}
	
	
	
	/**
	 * Method that retrieves the entry set for this editor.
	 * @return a <code>java.util.ArrayList</code> containing the current entries for this editor component
	 */
	public ArrayList getEntries() 
	{
		ArrayList rc = new ArrayList();
	
		// Only leaves holding a PkgINIEntry are collected; file nodes are skipped, so a file with
		// no entries contributes nothing. The list holds the editor's own objects, so later edits
		// show through it.
		Enumeration e = _root.depthFirstEnumeration();
	
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode tmp = (DefaultMutableTreeNode) e.nextElement();
			if (tmp.getUserObject() instanceof PkgINIEntry)
				rc.add(tmp.getUserObject());
		}
		
		return rc;
	}
	
	
	/**
	 * Method that allows a list of entries to be set into the editor.
	 * @param entries a <code>java.util.ArrayList</code> containing the <code>PkgINIEntry</code>s to be set
	 */
	public void setEntries(ArrayList entries) 
	{
		// Clearing leaves only the root; the pre-defined files are then added again as clones, so
		// the nodes kept in _defFiles themselves are never put back in the tree.
		removeAllChildren(_root);
		
		// add any existing predefined files
		int i;
		for (i = 0; i < _defFiles.size(); i++) {
			_root.add((DefaultMutableTreeNode) ((DefaultMutableTreeNode)_defFiles.get(i)).clone());
		}
	
		// notify the model of the new structure
		_model.nodeStructureChanged(_root);
		
		for (i = 0; i < entries.size(); i++) {
			PkgINIEntry entry = (PkgINIEntry) entries.get(i);
	
			// dupe the entry so the editor works on its own copy
			addEntry(new PkgINIEntry(entry.getFile(), entry.getSection(), entry.getKey(), entry.getValue()));
		}		
	}
	

	/**
	 * Method that updates the buttons and detail fields in response to a new selection event that occurs within
	 * the <code>SPEiniEditor</code>.
	 * @param ev a <code>TreeSelectionEvent</code> representing the new selection
	 */
	public void valueChanged(TreeSelectionEvent ev) 
	{
		// Without a path there is nothing to show, so the buttons and fields are left as they
		// were.
		if (ev.getPath() == null) return;
	
		if (ev.getNewLeadSelectionPath() == null) {
			_addEntryButton.setEnabled(false);
			_removeButton.setEnabled(false);
		}
		else {
			_addEntryButton.setEnabled(true);
			_removeButton.setEnabled(true);
	
			DefaultMutableTreeNode nd = (DefaultMutableTreeNode) ev.getPath().getLastPathComponent();
	
			if (nd.getUserObject() instanceof PkgINIEntry) {
				PkgINIEntry entry = (PkgINIEntry) nd.getUserObject();
				_filename.setText(entry.getFile());
				_section.setText(entry.getSection());
				_section.setEnabled(true);
				_key.setText(entry.getKey());
				_key.setEnabled(true);
				_value.setText(entry.getValue());
				_value.setEnabled(true);
			}
			else {
			 // A node that is not an entry is a file node whose user object is its name; the
			 // fields are emptied and disabled because a file has no section, key or value of its
			 // own.
			 _filename.setText((String) nd.getUserObject());
			 _section.setText("");
			 _section.setEnabled(false);
			 _key.setText("");
			 _key.setEnabled(false);
			 _value.setText("");
			 _value.setEnabled(false);
			 }
	
			_filename.invalidate();
			_filename.validate();
		}
	}
		
	
	
	/** 
	 * Method that receives notification of a new ActionEvent and performs processing on 
	 * the associated resource element.
	 * @param e the received <code>ActionEvent</code>
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource().equals(_addEntryButton)) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
	
			if (node != null) {
				// With an entry selected, the new entry goes under that entry's file, so Add Entry
				// works from either level.
				if (node.getUserObject() instanceof PkgINIEntry) node = (DefaultMutableTreeNode) node.getParent();
					
					DefaultMutableTreeNode toAdd = new DefaultMutableTreeNode(
														 new PkgINIEntry((String) node.getUserObject(),
																 bundle.getString("iniDefaultSectionValue"),
																 bundle.getString("iniDefaultKeyValue"), ""), false);
				node.add(toAdd);
				int [] an = new int[1];
				an[0] = node.getIndex(toAdd);
				_model.nodesWereInserted(node, an);
				_tree.setSelectionPath(new TreePath(toAdd.getPath()));
	
				_section.requestFocus();
				_section.setSelectionStart(0);
				_section.setSelectionEnd(_section.getText().length());
			}
	
		}
		else if (e.getSource().equals(_removeButton)) {
	
			TreePath tp = _tree.getSelectionPath();
			if (tp != null) {
				// Removing a file node removes its entries with it. The buttons are disabled and
				// the fields emptied, since after the removal nothing is selected.
				_model.removeNodeFromParent((DefaultMutableTreeNode) tp.getLastPathComponent());
	
				_addEntryButton.setEnabled(false);
				_removeButton.setEnabled(false);
	
				_section.setText("");
				_key.setText("");
				_value.setText("");
			}
		}
	}
	
	
	
	/**
	 * Method that creates the basic GUI layout for the editor.
	 */
	protected void buildView() 
	{
		GridBagConstraints gbc = null;
		GridBagLayout grid = null;
	
		_mainPanel = new TWGSplitPane();
	
		_treeScrollPane = new JScrollPane(_tree);
		TitledBorder tb = new TitledBorder(bundle.getString("iniEntriesTitle"));
		// The titles use a bold version of the panel's current font, so they follow the font size
		// of the panel.
		tb.setTitleFont(NLSUtilities.getBoldFont(new Font(getFont().getName(), Font.BOLD, getFont().getSize())));
		_treeScrollPane.setBorder(tb);
		
		_treeScrollPane.getAccessibleContext().setAccessibleDescription(bundle.getString("iniEntriesTitleAccessibleDesc"));
		
		_mainPanel.add("West", _treeScrollPane);
	
	
		gbc = new GridBagConstraints();
		grid = new GridBagLayout();
		_detailsPane = new QuickGridLayPanel(grid);
		TitledBorder tb2 = new TitledBorder(bundle.getString("iniEntryDetailsTitle"));
		tb2.setTitleFont(NLSUtilities.getBoldFont(new Font(getFont().getName(), Font.BOLD, getFont().getSize())));
		_detailsPane.setBorder(tb2);
		
		_detailsPane.getAccessibleContext().setAccessibleDescription(bundle.getString("iniEntryDetailsTitleAccessibleDesc"));
		
	
		_iniFileNameLabel= new JLabel(bundle.getString("iniFileName"));
		_iniFileNameLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("iniFileNameAccessibleDesc"));
		_iniFileNameLabel.setFont(NLSUtilities.getBoldFont(new Font(getFont().getName(), Font.BOLD, getFont().getSize())));
		_detailsPane.add(_iniFileNameLabel, grid, gbc,
				 0, 0, 1, 1, 5, 5, 5, 5);
		// Fields get weightx 1.0 and horizontal fill to take the width left over; the constraints
		// go back to no fill and zero weight before each label, since gbc is shared by every add
		// call.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		
		_filename.getAccessibleContext().setAccessibleDescription(bundle.getString("iniFileNameAccessibleDesc"));
		
		_detailsPane.add(_filename, grid, gbc,
				 1, 0, 1, 1, 5, 0, 5, 5);
		_detailsPane.add(new JSeparator(), grid,  gbc,
				 0, 1, 2, 1);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		// weighty is set once here and never reset, so every later row also shares the extra
		// height.
		gbc.weighty = 1.0;
	
		_iniSectionPromptLabel= new JLabel(bundle.getString("iniSectionPrompt"));
		_iniSectionPromptLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("iniSectionPromptAccessibleDesc"));
		_detailsPane.add(_iniSectionPromptLabel, grid, gbc,
				 0, 2, 1, 1, 5, 5, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		
		_section.getAccessibleContext().setAccessibleName(_iniSectionPromptLabel.getText());
		_section.getAccessibleContext().setAccessibleDescription(bundle.getString("iniSectionPromptAccessibleDesc"));
		_detailsPane.add(_section, grid, gbc,
				 1, 2, 1, 1, 5, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
		
		_iniKeyPromptLabel= new JLabel(bundle.getString("iniKeyPrompt"));
		_iniKeyPromptLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("iniKeyPromptAccessibleDesc"));
		_detailsPane.add(_iniKeyPromptLabel, grid, gbc,
				 0, 3, 1, 1, 0, 5, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		
		_key.getAccessibleContext().setAccessibleName(_iniKeyPromptLabel.getText());
		_key.getAccessibleContext().setAccessibleDescription(bundle.getString("iniKeyPromptAccessibleDesc"));
		_detailsPane.add(_key, grid, gbc,
				 1, 3, 1, 1, 0, 0, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0.0;
	
		_iniValuePromptLabel = new JLabel(bundle.getString("iniValuePrompt"));
		_iniValuePromptLabel.getAccessibleContext().setAccessibleDescription(bundle.getString("iniValuePromptAccessibleDesc"));
		_detailsPane.add(_iniValuePromptLabel, grid, gbc,
				 0, 4, 1, 1, 0, 5, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		
		_iniValuePromptLabel.setLabelFor(_value);
		_value.getAccessibleContext().setAccessibleDescription(bundle.getString("iniValuePromptAccessibleDesc"));
		_detailsPane.add(_value, grid, gbc,
				 1, 4, 1, 1, 0, 0, 5, 5);
		
		_mainPanel.add("East", _detailsPane);
		
		add(_mainPanel, BorderLayout.CENTER);
	
	
		_buttonPanel = new TWGPanel(new FlowLayout(FlowLayout.LEFT));
		_buttonPanel.add(_addFileButton);
		_buttonPanel.add(_addEntryButton);
		_buttonPanel.add(_removeButton);
	
		add(_buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Return the string to use to separate the dlg description
	 * from the descriptions of the components.
	 */
	protected static synchronized String getAccessibleDescSeparator()
	{
		// The separator is read from the bundle on first use and cached; the method is
		// synchronized so two threads both finding null load it only once.
		if (_accessibleDescSeparator==null)
			_accessibleDescSeparator = bundle.getString("SPEEditorAccessibleDescriptionSeparator");
		return _accessibleDescSeparator;
	}

	
	private void removeAllChildren(DefaultMutableTreeNode node)
	{
		// Each child is cleared before its parent drops it, so no subtree keeps its nodes once it
		// leaves the tree.
		for (int i = 0; i < node.getChildCount(); i++) {
			removeAllChildren((DefaultMutableTreeNode)node.getChildAt(i));
		}
		node.removeAllChildren();
	}
	
	/**
	 * Class for the adding of INI files into the component.
	 */
	private class AddFileHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent ev)
		{
			String file = JOptionPane.showInputDialog(SPEiniEditor.this, bundle.getString("iniFileNamePrompt"), bundle.getString("iniAddFileTitle"), JOptionPane.QUESTION_MESSAGE);
			// A cancelled dialog returns null and a blank name is ignored; the name is trimmed
			// before it is added.
			if (file != null && file.trim().length() > 0)
				SPEiniEditor.this.addFile(file.trim());
		}
	}
	
	
	/**
	 * Class for the handling of key to add to the section value of the TreeModel for this editor.
	 */
	private class SectionKeyHandler extends KeyAdapter
	{
		public void keyReleased(KeyEvent ev)
		{
			// The entry is updated on every key release, so the tree label and getEntries always
			// match what is typed; file nodes are left alone.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
			if (node != null && node.getUserObject() instanceof PkgINIEntry) {
				((PkgINIEntry)node.getUserObject()).setSection(_section.getText());
				_model.nodeChanged(node);
			}
		}
	}
	
	
	/**
	 * Class for handling the key value to add to the TreeModel for this editor.
	 */
	private class KeyKeyHandler extends KeyAdapter
	{
		public void keyReleased(KeyEvent ev)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
			if (node != null && node.getUserObject() instanceof PkgINIEntry) {
				((PkgINIEntry)node.getUserObject()).setKey(_key.getText());
				_model.nodeChanged(node);
			}
		}
	}
	
	
	/**
	 * Class for handling the value to add to the TreeModel for this editor.
	 */
	private class ValueKeyHandler extends KeyAdapter
	{
		public void keyReleased(KeyEvent ev)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
			if (node != null && node.getUserObject() instanceof PkgINIEntry) {
				((PkgINIEntry)node.getUserObject()).setValue(_value.getText());
				_model.nodeChanged(node);
			}
		}
	}
	
	
	/**
	 * Class for rendering resource icons for the <code>SPEiniEditor</code>.
	 */
	private static class TCR extends DefaultTreeCellRenderer
	{
		private WindowAttributes _wa = null;
		private String _imageDesc = null;
	
	
		TCR() {
			super();
	
			setHorizontalTextPosition(SwingConstants.RIGHT);
		}
	
	    /**
	     * Returns the preferred size of this tree cell. The difference between this
	     * and the super class is that we cheat and adjust for the width of the cell
	     * so the horizontal scrollbar makes sense.
	     * @return the preferred size
	     */
	    public Dimension getPreferredSize()
	    {
			Dimension rc = super.getPreferredSize();
	
	
			int tw = 0;
			if(getText() != null) {
            	tw = getFontMetrics(getFont()).stringWidth(getText());
	        }
	    	// The width is recomputed from the icon, the gap and the text width so the horizontal
	    	// scrollbar matches the real text. This needs an icon, which
	    	// getTreeCellRendererComponent always sets.
	    	rc.width = getIcon().getIconWidth() + getIconTextGap() + tw;
	
			return rc;
	    }
	
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) 
		{
			// The superclass sets the default icon and text first; they are then replaced by the
			// entry or folder icon and, for entries, the toDisplay text.
			super.getTreeCellRendererComponent(tree,value,selected, expanded, leaf, row,hasFocus);
	
			Object obj = ((DefaultMutableTreeNode) value).getUserObject();
			if (obj instanceof PkgINIEntry) {
				setIcon(ENTRY_ICON);
				setImageDesc(ENTRY_ICON.getDescription());
				setText(((PkgINIEntry) obj).toDisplay());
			}
			else {
				if (expanded){
					setIcon(OPEN_INI_ICON);
					setImageDesc(OPEN_INI_ICON.getDescription());
				}
				else {
					setIcon(INI_ICON);
					setImageDesc(INI_ICON.getDescription());
					}
			}

			// so here is where we set the accessible name and description
			getAccessibleContext().setAccessibleName(getText());
			String accessibleDesc = null;
			// When the image description is empty, getObjectDescription returns null and the
			// string concatenation yields "null" followed by the text, so the result here is never
			// null.
			accessibleDesc = getObjectDescription() + getText();
			if (accessibleDesc != null) {
				getAccessibleContext().setAccessibleDescription(accessibleDesc);
			}
			else {
				getAccessibleContext().setAccessibleDescription(tree.getAccessibleContext().getAccessibleDescription());
			}

			// now let's do colors
			if (_wa != null && !selected) {
				setOpaque(true);
				setForeground(_wa.getAppearanceColor(3));
				setBackground(_wa.getAppearanceColor(2));
			}
			else if (_wa != null) {
				setOpaque(false);
			}
	
			return this;
		}

	/**
	 * 
 	 * @return a <code>String</code> containing the image description for this object
	 * at the current node level, allowing for handling at the assistive technology level.
	 */	
	public String getObjectDescription() {
		String imageDescription = getImageDesc();

		imageDescription = getImageDesc();
		// For a description "Arrow" and separator "-", the result is "Arrow - ", which the text is
		// then appended to.
		if ((imageDescription != null) && (imageDescription.length() > 0)) {
			imageDescription = imageDescription + " " + getAccessibleDescSeparator() + " ";
		}
		else {
			imageDescription = null;
		}
		return imageDescription;
	}
	
	/**
	 * @return a <code>String</code> representing the image description of this object.
	 */
	 public String getImageDesc() {
		return _imageDesc;
	}

	/**
	 * @param <code>String</code> representing the image description associated with this <code>TCR</code>
	 */
	public void setImageDesc(String desc) {
		_imageDesc = desc;
	}
		
	/**
	 * Method that sets the <code>WindowAttributes</code> object for this TCR object, allowing for
	 * pushing of custom LAFs to GUI controls.
	 * @param <code>WindowAttributes</code> object associated with this <code>TCR</code>
	 */
	 public void setWindowAttributes(WindowAttributes wa) 
	 {
			_wa = wa;
	 }
	
}
	
		// end of SPEiniEditor inner class
}
// end of SPEiniEditor
