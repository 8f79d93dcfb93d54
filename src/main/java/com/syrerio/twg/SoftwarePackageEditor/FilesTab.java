/*
 * Lets the user pick files in a file-system tree on the left and collect them in a package file
 * tree on the right, then writes the collected source and destination pairs into a PkgCustom
 * package. The constructor builds every component through initialize, so buildView can only lay
 * out fields that are already set. setPkgObject must run before getPkgObject, because _pkg starts
 * null and getPkgObject writes into it. Tree events, popup menu items, checkboxes and the
 * add/remove panel all lead to the destination tree's addFiles or removeSelectedFiles, and they
 * switch the Add and Remove buttons on or off.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgObject;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class FilesTab extends JScrollPane implements ActionListener, OptionsTab, UFTreeListViewListener {
	private static final String resourcesBundleName = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
	private ResourceBundle resourcesBundle = null;
	private ResourceBundle generalResources = null;
	private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

	private SPEWindow _parent;
	private PkgCustom _pkg = null;
	private QuickGridLayPanel _mainPanel = null;
	private FileSystemTreeView _srcTree = null;
	private PkgFileTree _dstTree = null;
	private JPanel _dstTreePane = null;
	private JPopupMenu _popup = null;
	private JMenuItem _addMI = null, _refreshMI = null;
	private JPanel _splitPanel = null;
	private JCheckBox _moveSubdirectories = null;
	private JCheckBox _keepPath = null;
	private TWGAddRemovePanel _addRemovePnl = null;

	public FilesTab(SPEWindow parent) {
		// initialize basic variables
        _parent = parent;

        // If a bundle is missing, its field stays null and construction still succeeds. Later
        // lookups pass both the bundle name and this possibly null bundle to NLSUtilities.
        try {
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        } catch (MissingResourceException mrx) {
        	generalResources = null;
        }

        try {
            resourcesBundle = ResourceBundle.getBundle(resourcesBundleName, Locale.getDefault());
        } catch (MissingResourceException mrx) {
            resourcesBundle = null;
        }

		// build sub-components
		initialize();
	}

	/**
	 * Places three rows in a GridBagLayout: the split panel, then the add/remove panel, then the
	 * two checkboxes side by side. It returns the scroll pane itself, whose viewport now shows
	 * _mainPanel.
	 */
	public Container buildView() {
		_mainPanel = new QuickGridLayPanel(new GridBagLayout());
		getViewport().setView(_mainPanel);
		GridBagLayout grid = (GridBagLayout)_mainPanel.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		int row = 0;

		// Main Panel
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = gbc.weighty = 1.0;
		// The split panel sits at column 0, row 0 and spans two columns. It is the only row with a
		// vertical weight, so it takes any extra height.
		_mainPanel.add(_splitPanel,            grid, gbc, 0, row++, 2, 1);

		// With weighty at 0, the rows below keep their preferred height. weightx stays 1.0, so
		// they still stretch sideways.
		gbc.weighty = 0;

		_mainPanel.add(_addRemovePnl,            grid, gbc, 0, row++, 2, 1);

		// row is not incremented here, so both checkboxes share the same row, in columns 0 and 1.
		_mainPanel.add(_moveSubdirectories,      grid, gbc, 0, row,   1, 1, 0, 5, 0, 0);
		_mainPanel.add(_keepPath,                grid, gbc, 1, row++, 1, 1);

		return this;
	}

	/**
	 * Cleans up only the two trees; the other fields keep their references.
	 */
	public void pCleanUp() {
		_srcTree.pCleanUp();
		_dstTree.pCleanUp();
	}

	public FileSource getFileSource() {
		return _srcTree.getFileSource();
	}

	/**
	 * Rebuilds the package's file list from the destination tree on each call. Every entry must be
	 * a PkgFSTObject, and _pkg must already be set by setPkgObject.
	 */
	public PkgObject getPkgObject() {
		ArrayList files = _dstTree.getFiles();
		int num;
		PkgFSTObject file = null;

		// add the files that are in the dest list to the package
		num = files.size();
		// Clearing first means repeated calls replace the package's list rather than append to it.
		_pkg.clearFiles();
		for(int i = 0; i < num; i++) {
			file = (PkgFSTObject)files.get(i);
			_pkg.addFile(new PkgFile(file.getSrc(), file.getDst()));
		}
		return _pkg;
	}

	public String getHelpTopicID() {
		return "TWGSwDistMgr.Custom.Files";
	}

	public String getTitle() {
		return NLSUtilities.getNLSString(resourcesBundleName, resourcesBundle,"filesTabTitle");
	}

	public void reset() {
	}

	/**
	 * The object must be a PkgCustom, or the cast throws. The package's files are added to
	 * whatever the destination tree already holds, because this method does not clear the tree
	 * first.
	 */
	public void setPkgObject(PkgObject obj) {
		_pkg = (PkgCustom)obj;

		// set whether the file system tree will be from the server
		_srcTree.setFileSource(_pkg.isServerCreated());

		// insert the files that are currently in the package in the dest list
		ArrayList files = _pkg.getFiles();
		PkgFile file = null;
		for(int i = 0; i < files.size(); i++) {
			file = (PkgFile)files.get(i);
			_dstTree.addFile(file.getSrc(), file.getDst());
		}
	}

	/**
	 * No component is passed as a console. Every listed component receives panel colors, and the
	 * layout is then revalidated so the new colors show.
	 */
	public void setWindowAttributes(WindowAttributes wa) {
		JComponent[] consoles = {};

		JComponent[] panels = {
			_mainPanel,
			_srcTree,
			_srcTree.getFileSystemTree(),
			_dstTree,
			_dstTreePane,
            _addRemovePnl,
			_moveSubdirectories,
			_keepPath
		};

		wa.applyColors(consoles, null, panels);
		_mainPanel.revalidate();
	}

	public boolean verify() {
		return true;
	}

    /**
     * Chooses the action by comparing the event source against each component field by identity.
     * The checkboxes only pass their new state to the destination tree, which applies it to later
     * additions.
     */
    public void actionPerformed(ActionEvent ev) {
	    // keep path checkbox
	    if(ev.getSource() == _keepPath) {
		    _dstTree.setKeepPath(_keepPath.isSelected());
	    }
	    // descend subdirectories checkbox
	    else if(ev.getSource() == _moveSubdirectories) {
		    _dstTree.setDescendDirectories(_moveSubdirectories.isSelected());
	    }
	    // popup menu Refresh item
	    else if(ev.getSource() == _refreshMI) {
	    	_srcTree.getFileSystemTree().refreshFileSource();
	    }
	    // popup menu: Add item
	    else if(ev.getSource() == _addMI)  {
	    	// Adds the current source-tree selection, tagged with the source tree's file source.
	    	_dstTree.addFiles(_srcTree.getFileSource(), _srcTree.getSelectedFiles());
	    }

	}

	/**
	 * Event types are numeric codes: 2 is a popup request, 1 a selection, 11 a deselection and 3 a
	 * double-click. A selection in one tree clears the selection in the other, so at most one of
	 * Add and Remove is enabled after a selection.
	 */
	public void ufTreeListViewEvent(UFTreeListViewEvent ev) {
    	FileSystemTree tree = _srcTree.getFileSystemTree();

        // type 2: popup request
        if(ev.getType() == 2) {
            if(ev.getSource() instanceof FileSystemTree) {
            	// Add is enabled only when the source tree has a selection. The menu opens at the
            	// event point, in the tree's own coordinates.
            	_addMI.setEnabled(tree.getSelectionCount() > 0);
				_popup.show(tree, ev.getPoint().x, ev.getPoint().y);
            }
        }
        // type 1: node selected
        else if(ev.getType() == 1) {
            if(ev.getSource() instanceof FileSystemTree){
        		_addRemovePnl.setRemoveEnabled(false);
        		_addRemovePnl.setAddEnabled(true);
		        _dstTree.clearSelection();
        	} 
            else if (ev.getSource() instanceof PkgFileTree){
        		// Remove is enabled only when the destination tree reports selected rows; a null
        		// result leaves both buttons as they were.
        		if (_dstTree.getSelectionRows() != null){
        		    _addRemovePnl.setRemoveEnabled(true);
        		    _addRemovePnl.setAddEnabled(false);
		            tree.clearSelection();
        		}
        	}
        }
        // type 11: node deselected
        else if(ev.getType() == 11) {
            if(ev.getSource() instanceof FileSystemTree){
		        if (tree.getSelectionCount() == 0) {
	        		_addRemovePnl.setAddEnabled(false);
		        }
        	} 
            else if (ev.getSource() instanceof PkgFileTree){
		        if (_dstTree.getSelectionCount() == 0) {
	        		_addRemovePnl.setRemoveEnabled(false);
		        }
            }
		}
        // type 3: node double-clicked
        else if(ev.getType() == 3) {
            // Reads the last selection from the source tree, whichever tree sent the double-click.
            Object node = tree.getLastSelectedFile();

            if(node != null && node instanceof FSTObject) {
                FSTObject file = (FSTObject)node;

            	// Only nodes that do not allow children are added, so a double-clicked directory
            	// adds nothing.
            	if(!file.getAllowsChildren())
            		_dstTree.addFiles(_srcTree.getFileSource(), new FSTObject[] {file});

            }
        }
	}

	private void initialize() {
		//Source File Panel
		_srcTree = new FileSystemTreeView(_parent);
        _srcTree.getFileSystemTree().addTreeListViewListener(this);

		// The popup menu has two items, Add and Refresh, and both report to actionPerformed on
		// this tab.
		_addMI = new JMenuItem(NLSUtilities.getNLSString(resourcesBundleName,resourcesBundle,"addFileMI"));
		_addMI.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
				resourcesBundleName, resourcesBundle, "addFileMIAccessibleDesc"));
		_addMI.addActionListener(this);

		_refreshMI = new JMenuItem(NLSUtilities.getNLSString(resourcesBundleName,resourcesBundle,"updateFileSys"));
		_refreshMI.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
				generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc"));
		_refreshMI.addActionListener(this);

		_popup = new JPopupMenu();
		_popup.add(_addMI);
		_popup.add(_refreshMI);

		//Destination File Panel
		_dstTree = new PkgFileTree(_parent, _srcTree);
		_dstTree.setAccessibleName(NLSUtilities.getNLSString(resourcesBundleName,
				resourcesBundle,"selectedFiles"));
		_dstTree.setAccessibleDescription(NLSUtilities.getNLSString(resourcesBundleName,
				resourcesBundle,"selectedFilesAccessibleDesc"));
		_dstTree.addTreeListViewListener(this);

		_dstTreePane = new JPanel(new GridLayout(1,1));
		_dstTreePane.add(_dstTree);
		TitledBorder tb = BorderFactory.createTitledBorder(NLSUtilities.getNLSString(resourcesBundleName,
				resourcesBundle, "selectedFiles"));
		// Builds a bold font with this scroll pane's font name and size, then passes it through
		// NLSUtilities before using it for the border title.
		tb.setTitleFont(NLSUtilities.getBoldFont(new Font(getFont().getName(), Font.BOLD, getFont().getSize())));
		_dstTreePane.setBorder(tb);
		_dstTreePane.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
				resourcesBundleName, resourcesBundle, "selectedFilesPanelAccessibleDesc"));

		//Split Panel
		_splitPanel = new JPanel(new GridLayout(1,2));
		_splitPanel.add(_srcTree);
		_splitPanel.add(_dstTreePane);
		// The preferred height is 125 pixels less than the children's combined preference; for
		// example, 400 becomes 275. Minimum and maximum are then pinned to that same size.
		_splitPanel.setPreferredSize(new Dimension(_splitPanel.getPreferredSize().width, _splitPanel.getPreferredSize().height-125));
		_splitPanel.setMaximumSize(_splitPanel.getPreferredSize());
		_splitPanel.setMinimumSize(_splitPanel.getPreferredSize());

		// Add/Remove panel
		_addRemovePnl = new TWGAddRemovePanel();
		_addRemovePnl.setAddButtonAccessibleDescription(NLSUtilities.getNLSString(resourcesBundleName,
				resourcesBundle,"addFileBtnAccessibleDesc"));
		_addRemovePnl.setRemoveButtonAccessibleDescription(NLSUtilities.getNLSString(resourcesBundleName,
				resourcesBundle,"removeFileBtnAccessibleDesc"));
		// Type 1 adds the source-tree selection and type 2 removes the destination-tree selection.
		// Remove is then disabled because the removed rows can no longer be selected.
		_addRemovePnl.addAddRemoveListener(new TWGAddRemoveListener() {
        	public void addRemovePerformed (TWGAddRemoveEvent are){
	        	// type 1: add, type 2: remove
	        	if (are.getTypeName() == 1)
	        		_dstTree.addFiles(_srcTree.getFileSource(), _srcTree.getSelectedFiles());
	        	else if (are.getTypeName() == 2){
	        		_dstTree.removeSelectedFiles();	
	    			_addRemovePnl.setRemoveEnabled(false);
	        	}
        	}
        });
		// Both buttons start disabled until a tree selection enables one of them.
		_addRemovePnl.setAddEnabled(false);
		_addRemovePnl.setRemoveEnabled(false);


		//Subdirectories Panel
		_moveSubdirectories = new JCheckBox(NLSUtilities.getNLSString(resourcesBundleName,resourcesBundle, "descendDirectories"));
		_moveSubdirectories.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
				resourcesBundleName, resourcesBundle, "descendDirectoriesAccessibleDesc"));
		_moveSubdirectories.addActionListener(this);

		_keepPath = new JCheckBox(NLSUtilities.getNLSString(resourcesBundleName, resourcesBundle, "keepPath"));
		_keepPath.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
				resourcesBundleName, resourcesBundle, "keepPathAccessibleDesc"));
		_keepPath.addActionListener(this);
	}
}
