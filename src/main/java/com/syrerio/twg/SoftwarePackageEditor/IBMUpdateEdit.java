package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFile;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgOS;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.PackageTaskConstants;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpViewer;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

/**
 * This class is responsible for displaying and managing the IBM Updates package
 * creation GUI.
 */
class IBMUpdateEdit extends javax.swing.JPanel implements
		java.awt.event.ActionListener,
		com.syrerio.twg.guilibs.WindowAttributeListener {
	/***************************************************************************
	 * The National Language bundle that contains the Software Package Editor
	 * language dependent information.
	 */
	public static final String RESOURCE_BUNDLE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";

	/***************************************************************************
	 * The Resource bundle that contains the Software Package Editor language
	 * dependant information
	 */
	private java.util.ResourceBundle bundle = null;

	/***************************************************************************
	 * The Frame which owns this class
	 */
	private java.awt.Frame parentFrame = null;

	/***************************************************************************
	 * The machine to create the package file on
	 */
	private com.syrerio.twg.libs.ServiceNode sn = null;

	/***************************************************************************
	 * The main panel where the software pkg tree is displayed
	 */
	private JPanel treePanel = null;

	/***************************************************************************
	 * The overall panel where the details of the current software pkg element
	 * is displayed
	 */
	private JPanel detailsPanel = null;

	/***************************************************************************
	 * The panel that holds the HelpViewer.
	 */
	private JPanel centerDetailsPanel = null;

	/***************************************************************************
	 * The panel that holds the options available for this package
	 */
	private com.syrerio.twg.guilibs.QuickGridLayPanel detailOptionsPane = null;

	/***************************************************************************
	 * The Row split pane
	 */
	private com.syrerio.twg.guilibs.TWGSplitPane splitPane = null;

	/***************************************************************************
	 * Label that displays "Software Packages"
	 */
	private com.syrerio.twg.guilibs.ImageLabel treeLabel = null;

	/***************************************************************************
	 * Label that displays "Details"
	 */
	private com.syrerio.twg.guilibs.ImageLabel detailsLabel = null;

	/***************************************************************************
	 * The left/right split pos
	 */
	private float splitPos = 0.5f;

	/***************************************************************************
	 * UFTreeListView control for listing software pkg data
	 */
	private com.syrerio.twg.guilibs.UFTreeListView pkgTree = null;

	/***************************************************************************
	 * Label describing the alt location
	 */
	private javax.swing.JLabel altFileLabel = null;

	/***************************************************************************
	 * listener to handle events for the PkgTree
	 */
	private PkgTreeListener treeListener = null;

	/***************************************************************************
	 * object used to work with the data in the xml file
	 */
	private IBMUpdateBOM updateBOM = null;

	/***************************************************************************
	 * Field to enter an alt file path for distributing a new version of a BOM
	 */
	private javax.swing.JTextField altFileField = null;

	/***************************************************************************
	 * var used to indicate location of update files.
	 */
	private int altFileSourceLoc = 1;

	/***************************************************************************
	 * button to start the dialog to allow the user to select the file
	 */
	private javax.swing.JButton locationBrowseButton = null;

	/***************************************************************************
	 * Holds node that user right clicked on for deselect menu item
	 */
	private IBMPkgTreeNode popupNode = null;

	/***************************************************************************
	 * holds node that currently is selected
	 */
	private IBMPkgTreeNode currentSelectedNode = null;

	/***************************************************************************
	 * Listener for when the alt file field is clicked on and changed
	 */
	private MyDocumentListener altFileDocListener = null;

	/***************************************************************************
	 * The mode this class is running in
	 */
	private int editMode = 0;

	/***************************************************************************
	 * The number of pending status popup tasks.
	 */
	private int numStatusTasks = 0;

	/***************************************************************************
	 * The object holding the DomainManager package defintion.
	 * 
	 * @see PkgCustom
	 */
	private PkgCustom pkg = new PkgCustom();

	/***************************************************************************
	 * Map of drivers
	 */
	private HashMap drivers = null;

	/**
	 * Object used to hold the enumeration of packages when building up a
	 * category from users profiles
	 */
	@SuppressWarnings("unused")
	private java.util.Enumeration pkgTreeEnum = null;

	/**
	 * The path and name of the xml file used to display in the titles of the
	 * windows created
	 */
	@SuppressWarnings("unused")
	private String pathToXMLFile = null;

	/***************************************************************************
	 * Var indicating if in edit mode
	 */
	private boolean inEditMode = false;

	/***************************************************************************
	 * If true then doesnt stop processing if find dup pkg on disk. just
	 * overwrites existing pkg
	 */
	@SuppressWarnings("unused")
	private boolean ignoreDuplicatePkgs = false;

	/***************************************************************************
	 * Indicates user in the process of adding new pkg into existing category.
	 * Used to stop processing after first pkg in xml file added since only
	 * adding 1 pkg into cat.
	 */
	@SuppressWarnings("unused")
	private boolean singleNewPackageImport = false;

	/***************************************************************************
	 * The pkg id. Used in edit mode to be able to release the pkg lock.
	 */
	private String pkgId = null;

	/***************************************************************************
	 * true to create the category as private.
	 */
	@SuppressWarnings("unused")
	private boolean categoryPrivate = false;

	/***************************************************************************
	 * Name and path of xml file to import
	 */
	private String xmlFile = null;

	/***************************************************************************
	 * The orignially saved alt location string. If chnaged via the browse
	 * button, affects some of the window closure logic.
	 */
	private String savedAltFile = null;

	/***************************************************************************
	 * Var holding Help Viewer object
	 */
	private com.syrerio.twg.console.TWGHelpViewer helpViewer = null;

	public static final ImageIcon FOLDER_OPENED_ICON = TWGImages
			.getFolderOpen16Icon();

	public static final ImageIcon FOLDER_CLOSED_ICON = TWGImages
			.getFolderClosed16Icon();

	public static final ImageIcon LEAF_CHECKED_ICON = TWGImages
			.getChecked16Icon();

	public static final ImageIcon LEAF_NOT_CHECKED_ICON = TWGImages
			.getXnot16Icon();

	public static final short BUILD_OK = 0;

	public static final short SECURITY_CHECK_FAILED = 1;

	public static final short BUILD_FAILED = 2;

	/***************************************************************************
	 * Mode constants to determine if this window is in edit mode or new mode
	 */
	public static final int MODE_CREATE = 0;

	public static final int MODE_EDIT = 1;

	/***************************************************************************
	 * Ok means the user wants to continue. User cancelled means stop what its
	 * doing as not needed. Error means something failed.
	 */
	public static final int OK = 0;

	public static final int USR_CANCELLED = 1;

	public static final int ERROR = 2;

	/**
	 * The name of the temporary file the update html is written to.
	 */
	public static final String TEMP_FILE_NAME = "filenew.html";

	/***************************************************************************
	 * Boolean flag to assure only load one update at a time
	 */
	private Boolean loadingDoc = new Boolean(false);

	/***************************************************************************
	 * Constructs a new UpdateEdit
	 * 
	 * @param parentFrame
	 *            The frame that will display this view.
	 * @param sn
	 *            The node to create a new package on
	 */
	IBMUpdateEdit(java.awt.Frame parentFrame,
			com.syrerio.twg.libs.ServiceNode sn) {
		// Common code for both CrateNew and EditExisting
		try {
			this.bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, Locale
					.getDefault());
		} catch (MissingResourceException mrx) {
			// A missing bundle leaves it null. All lookups still pass RESOURCE_BUNDLE by name.
			this.bundle = null;
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.IBMUpdateEdit() - new ");
		}

		this.parentFrame = parentFrame;
		this.sn = sn;
		// Create mode never sets pkgId, so cleanUp releases no lock.
		editMode = MODE_CREATE;
		buildView();

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.IBMUpdateEdit()");
		}
	}

	/***************************************************************************
	 * Constructor for editing an alterady created package
	 * 
	 * @param parentFrame
	 *            The frame that will display this view.
	 * @param sn
	 *            the service node to get the file info from
	 * @param cfg
	 *            the package config info
	 * @param files
	 *            the file list
	 * @param pkgId
	 *            the pkg id
	 * @param xmlBytes
	 *            the xml data
	 */
	IBMUpdateEdit(Frame parentFrame, com.syrerio.twg.libs.ServiceNode sn,
			TWGPkgCfg cfg, Vector files, String pkgId, byte[] xmlBytes) {
		// Common code for both CrateNew and EditExisting
		try {
			this.bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, Locale
					.getDefault());
		} catch (MissingResourceException mrx) {
			this.bundle = null;
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas
					.entry(
							262144L,
							"Entering IBMUpdateEdit.IBMUpdateEdit() - edit:frame "
									+ parentFrame.getClass().getName());
		}

		this.parentFrame = parentFrame;
		this.sn = sn;
		this.pkgId = pkgId;
		editMode = MODE_EDIT;
		buildView();

		// The package definition is loaded from cfg and files before the XML is parsed.
		// addAltFileToGui then reads the OS and file lists from it.
		TWGPackageDefinition def = new TWGPackageDefinition(cfg, files);
		pkg.load(def);
		// A server-created package points browsing at the server. Otherwise browsing starts local.
		if (pkg.isServerCreated()) {
			this.setFileSource(false);
		} else {
			this.setFileSource(true);
		}

		// This must come before addAltFileToGui, because it creates the tree node that the
		// alternate file is stored on.
		this.addEditModeData(xmlBytes);
		this.addAltFileToGui();

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.IBMUpdateEdit()");
		}
	}

	/**
	 * Sets the alt file name in the gui if we are in edit mode and there is an
	 * alt file. Stores the name of the old file so we can use it to remove the
	 * file if the new file is cancelled out or fails.
	 */
	private void addAltFileToGui() {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.addAltFileToGui()");
		}

		// This assumes the package has at least one OS entry. An empty OS list throws here.
		PkgOS pkgOS = (PkgOS) pkg.getOSes().get(0);
		// Only OS types 4 and 256 carry an alternate file. For any other type, or when no node was
		// selected because the tree failed to build, the field is left as it is.
		if (this.currentSelectedNode != null
				&& (pkgOS.getType() == 4 || pkgOS.getType() == 256)) {
			String altFilePath = "";
			if (pkg.getFiles().size() > 1) {
				// the alt file is the last file in file list
				int lastItemIndex = pkg.getFiles().size() - 1;
				// With more than one file, the last file in the package list is taken as the
				// alternate file. Its source path is turned from '/' to '\' for display.
				altFilePath = ((PkgFile) pkg.getFiles().get(lastItemIndex))
						.getSrc().replace('/', '\\');
			} else { // only one file
				String cmdLineParms = pkg.getCmdLineParms();
				if (TWGRas.isTraceSW_DIST) {
					TWGRas
							.debug(
									262144L,
									"IBMUpdateEdit.addAltFileToGui() - ****************** cmdLineParms = "
											+ cmdLineParms);
				}

				if (cmdLineParms != null) { // extract the altFile location from
					// command line
					if (TWGRas.isTraceSW_DIST) {
						TWGRas
								.debug(
										262144L,
										"IBMUpdateEdit.addAltFileToGui() - found alt install directory");
					}
					int index = cmdLineParms.indexOf("--relocate");
					if (index != -1) {
						// "--relocate" is ten characters, so skipping eleven also drops the one
						// separator after it. For example, "-q --relocate /a=/b/c -y" gives index
						// 3, the tail "/a=/b/c -y", "=" at 2 and a space at 7, so altFilePath is
						// "/b/c". If the tail has no "=", index becomes -1 and the substring
						// starts at 0, so the whole first token is taken.
						String tmpAltFile = cmdLineParms
								.substring(index + 11);
						index = tmpAltFile.indexOf("=");
						int indexEnd = tmpAltFile.indexOf(" ");
						// With no space after the option, the value runs to the end of the string.
						if (indexEnd == -1) {
							// relocate option is the last parameter
							indexEnd = tmpAltFile.length();
						}
						altFilePath = tmpAltFile.substring(index + 1, indexEnd);
					}
				}
			} // one file
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(262144L,
						"IBMUpdateEdit.addAltFileToGui() - altFilePath = "
								+ altFilePath);
			}
			this.altFileField.setText(altFilePath);
			// currentSelectedNode must already be set. The constructor calls addEditModeData
			// first, and its buildTree selects the leaf.
			this.currentSelectedNode.setAlternateFile(altFilePath);
		}

		// This is recorded for every package type, so in edit mode savedAltFile is never null. In
		// create mode it stays null, and mustSavePkg relies on that.
		this.savedAltFile = this.altFileField.getText();

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.addAltFileToGui()");
		}
	}

	/**
	 * ADds the data thats in the file the xml file that was associated with this
	 * package to the data that is in the gui.
	 * 
	 * @param xmlBytes
	 *            The contents of the xml file
	 */
	private void addEditModeData(byte[] xmlBytes) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.addEditModeData()");
		}

		// Build the tree of XML files

		short rc = buildTree(xmlBytes);
		// A failure is only reported to the user. The constructor goes on to addAltFileToGui
		// anyway.
		if (rc != BUILD_OK) {
			// Something went wrong
			TWGRas.error(262144L,
					"IBMUpdateImporter.next() - Error in loading XML BOM. RC = "
							+ rc);
			javax.swing.JOptionPane
					.showMessageDialog(
							this,
							com.syrerio.twg.console.NLSUtilities
									.getNLSString(
											RESOURCE_BUNDLE,
											this.bundle,
											"ibmUpdate.BOMLoadFailed"),
							com.syrerio.twg.console.NLSUtilities
									.getNLSString(
											RESOURCE_BUNDLE,
											this.bundle,
											"ibmUpdate.invalidFileTitle"),
							javax.swing.JOptionPane.ERROR_MESSAGE);
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.addEditModeData()");
		}
	}

	/***************************************************************************
	 * Sets up the display
	 */
	private void buildView() {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.buildView()");
		}

		Font boldFont = NLSUtilities.getBoldFont();

		// first build up the left panel. tree and associated stuff
		treePanel = new JPanel();
		treePanel.setLayout(new java.awt.BorderLayout());
		treePanel.setAlignmentX(0f);
		treePanel.setAlignmentY(0f);

		treeLabel = new com.syrerio.twg.guilibs.ImageLabel(NLSUtilities
				.getNLSString(RESOURCE_BUNDLE, this.bundle,
						"ibmUpdate.packagesTitle"));
		treeLabel
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.packagesTitleAccessibleDesc"));
		treePanel.add("North", treeLabel);
		treeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		treeLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		treeLabel.setFont(boldFont);

		pkgTree = new com.syrerio.twg.guilibs.UFTreeListView(1);
		pkgTree
				.setAccessibleName(NLSUtilities
						.getNLSString(RESOURCE_BUNDLE, this.bundle,
								"ibmUpdate.packagesTreeAccessibleName"));
		pkgTree
				.setAccessibleDescription(NLSUtilities
						.getNLSString(RESOURCE_BUNDLE, this.bundle,
								"ibmUpdate.packagesTreeAccessibleDesc"));
		// The tree asks each node whether it allows children, so leaves set with
		// setAllowsChildren(false) draw as leaves.
		pkgTree.getModel().setAsksAllowsChildren(true);

		com.syrerio.twg.guilibs.TWGTreeListCellRenderer treeRenderer = new com.syrerio.twg.guilibs.TWGTreeListCellRenderer();
		pkgTree.setTreeCellRenderer(treeRenderer);
		pkgTree.setBorder(BorderFactory
				.createLineBorder(java.awt.Color.gray, 2));
		pkgTree.setAsSorted(0);
		pkgTree.setAsSingleSelect();
		treeListener = new PkgTreeListener(pkgTree);
		pkgTree.addTreeListViewListener(treeListener);
		pkgTree.refresh();
		treePanel.add("Center", pkgTree);
		// end left portion

		// build the right portion of the panel
		this.detailsPanel = new JPanel();
		detailsPanel
				.getAccessibleContext()
				.setAccessibleName(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.detailsPanelAccessibleName"));
		detailsPanel
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.detailsPanelAccessibleDesc"));
		detailsPanel.setLayout(new java.awt.BorderLayout());
		detailsPanel.setAlignmentX(0f);
		detailsPanel.setAlignmentY(0f);
		detailsLabel = new com.syrerio.twg.guilibs.ImageLabel(
				NLSUtilities.getNLSString(RESOURCE_BUNDLE, this.bundle,
						"ibmUpdate.detailsTitle"));
		detailsLabel
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.detailsTitleAccessibleDesc"));
		detailsPanel.add("North", detailsLabel);
		detailsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		detailsLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		detailsLabel.setFont(boldFont);
		centerDetailsPanel = new JPanel();
		centerDetailsPanel
				.getAccessibleContext()
				.setAccessibleName(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.detailsPanelAccessibleName"));
		centerDetailsPanel
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.detailsPanelAccessibleDesc"));
		centerDetailsPanel.setLayout(new java.awt.BorderLayout());
		centerDetailsPanel.setAlignmentX(0f);
		centerDetailsPanel.setAlignmentY(0.5f);
		detailsPanel.add("Center", centerDetailsPanel);
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
		java.awt.GridBagLayout grid = new java.awt.GridBagLayout();
		detailOptionsPane = new com.syrerio.twg.guilibs.QuickGridLayPanel(grid);
		Border etched = javax.swing.BorderFactory.createEtchedBorder();
		TitledBorder title = javax.swing.BorderFactory.createTitledBorder(
				etched, NLSUtilities.getNLSString(RESOURCE_BUNDLE, this.bundle,
						"ibmUpdate.options"));
		title.setTitleJustification(javax.swing.border.TitledBorder.LEFT);
		detailOptionsPane.setBorder(title);
		detailOptionsPane
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.optionsPanelAccessibleDesc"));

		// add the items to it
		gbc.anchor = java.awt.GridBagConstraints.NORTH;
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		altFileLabel = new JLabel(NLSUtilities.getNLSString(RESOURCE_BUNDLE,
				this.bundle, "ibmUpdate.altFileLoc"));
		altFileLabel
				.getAccessibleContext()
				.setAccessibleDescription(
						NLSUtilities
								.getNLSString(
										RESOURCE_BUNDLE,
										this.bundle,
										"ibmUpdate.altFileLocAccessibleDesc"));
		// The label takes a full row over two columns. The field and the browse button share the
		// row below.
		detailOptionsPane.add(altFileLabel, grid, gbc, 0, 1, 2, 1, 0, 5, 5, 5);
		altFileField = new javax.swing.JTextField();
		altFileField.getAccessibleContext().setAccessibleName(
				NLSUtilities.getNLSString(RESOURCE_BUNDLE, this.bundle,
						"ibmUpdate.altFilePathAccessibleName"));
		altFileField.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(RESOURCE_BUNDLE, this.bundle,
						"ibmUpdate.altFilePathAccessibleDesc"));
		altFileDocListener = new MyDocumentListener();
		altFileField.getDocument().addDocumentListener(altFileDocListener);
		gbc.anchor = java.awt.GridBagConstraints.CENTER;
		detailOptionsPane.add(altFileField, grid, gbc, 0, 2, 1, 1, 0, 5, 5, 5);
		locationBrowseButton = new javax.swing.JButton(com.syrerio.twg.console.NLSUtilities.getNLSString(RESOURCE_BUNDLE, this.bundle, "browseBtn"));
		locationBrowseButton.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(RESOURCE_BUNDLE, this.bundle, "browseBtnAccessibleDesc"));
		locationBrowseButton.addActionListener(this);
		// The button gets no extra width. The weight is set back to 1.0 afterwards for any later
		// rows.
		gbc.weightx = 0.0;
		detailOptionsPane.add(locationBrowseButton, grid, gbc, 1, 2, 1, 1, 0,
				5, 5, 5);
		gbc.weightx = 1.0;
		// The options pane stays hidden until a leaf with an alternate file is selected.
		detailOptionsPane.setVisible(false);
		detailsPanel.add("South", detailOptionsPane);

		this.setLayout(new java.awt.BorderLayout());
		this.setBorder(new EtchedBorder());

		this.splitPane = new com.syrerio.twg.guilibs.TWGSplitPane(0);
		splitPane.add("West", treePanel);
		splitPane.add("East", detailsPanel);
		splitPane.setSplitBarPosition(splitPos);

		this.add("Center", splitPane);
		// The colours are applied once all components exist. A listener then keeps them in step
		// with later console changes.
		updateWithNewAttributes(com.syrerio.twg.console.TWGMainGUI
				.getMainConsole().getWindowAttributes());
		com.syrerio.twg.console.TWGMainGUI.getMainConsole()
				.addWindowAttributeChangeListener(this);

		refreshView();

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.buildView()");
		}
	}

	/***************************************************************************
	 * Builds the top level tree structure of the bom
	 * 
	 * @param xmlBytes
	 *            The bytes read in from the xml file
	 * @return A short which indicates content state error or bom error
	 */
	private short buildTree(byte[] xmlBytes) {

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.buildTree(xmlBytes) - edit mode");
		}

		// Build the new structure
		updateBOM = new IBMUpdateBOM(LEAF_NOT_CHECKED_ICON);
		// Any parse failure returns BUILD_FAILED before the tree is touched.
		if (updateBOM.parseBOMFile(xmlBytes) == false) {
			// An error occured during parsing
			TWGRas.error(262144L,
					"IBMUpdateEdit.buildTree() - Error, parsing XML BOM file");

			return BUILD_FAILED;
		}
		/*
		 * When editing only the first package is put into the tree.
		 */
		IBMPkgTreeNode leafNode = updateBOM.getFirstPkgInfo();
		if (leafNode == null) {
			TWGRas.error(262144L,
					"IBMUpdateEdit.buildTree() - Error, no data loaded from XML BOM file");
			return BUILD_FAILED;
		}
		// The image is cleared before the select event fires. Only afterwards is the leaf marked
		// to be built and given the check icon.
		leafNode.setImage(null);
		leafNode.setAllowsChildren(false);
		pkgTree.addNode(pkgTree.getRoot(), leafNode);
		pkgTree.refresh();
		refreshView();
		// Trigger show details
		treeListener.processSelectEvent(leafNode);

		leafNode.setNodeSelectedToBeBuilt(true);
		leafNode.setImage(LEAF_CHECKED_ICON);

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.buildTree(xmlBytes) - edit mode");
		}

		return BUILD_OK;
	}

	/***************************************************************************
	 * Clears out any selected stuff and removes the tree
	 */
	public void reset() {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.reset()");
		}

		this.pkgTree.removeAllNodes(this.pkgTree.getRoot());
		// Dropping the BOM here means isBOMValid cannot be used until a new tree is built.
		updateBOM = null;

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.reset()");
		}
	}

	/**
	 * Sets the file source
	 * 
	 * @param sourceLocal
	 *            true to set the source to be local, false for server
	 */
	public void setFileSource(boolean sourceLocal) {
		if (sourceLocal) {
			// 0 means local and 1 means server. actionPerformed and the file chooser read these
			// values.
			altFileSourceLoc = 0;
			if (TWGRas.isTraceSW_DIST) {
				TWGRas
						.debug(262144L,
								"IBMUpdateEdit.setFileSource() - setting file source to local. ");
			}
		} else {
			altFileSourceLoc = 1;
			if (TWGRas.isTraceSW_DIST) {
				TWGRas
						.debug(262144L,
								"IBMUpdateEdit.setFileSource() - setting file source to server.");
			}
		}
	}

	/***************************************************************************
	 * Sets the full xml file name
	 * 
	 * @param xmlFile
	 *            the full xml file name
	 */
	public void setXmlFile(String xmlFile) {
		this.xmlFile = xmlFile;
	}

	/***************************************************************************
	 * Sets indication of this category being private or not.
	 * 
	 * @param categoryPrivate
	 *            true if being created as private
	 */
	public void setCategoryPrivate(boolean categoryPrivate) {
		this.categoryPrivate = categoryPrivate;
	}

	/***************************************************************************
	 * refresh all the data on the GUI
	 */
	private void refreshView() {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.refreshView()");
		}

		// The panels are invalidated, repainted and then validated, so both sides lay out again
		// after nodes or details change.
		treePanel.invalidate();
		detailsPanel.invalidate();

		// this makes it re-display itself. Enough layout for complete
		// re-display
		treePanel.repaint();
		detailsPanel.repaint();

		// this does the re layout. Actually lays out all component elements
		treePanel.validate();
		detailsPanel.validate();

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.refreshView()");
		}
	}

	/***************************************************************************
	 * Refreshes the view
	 */
	public void doRefreshView() {
		refreshView();
	}

	/***************************************************************************
	 * Gets the tree listener for this gui.
	 * 
	 * @return The PkgTreeListener being used
	 */
	public PkgTreeListener getPkgTreeListener() {
		return treeListener;
	}

	/***************************************************************************
	 * Gets the PkgTree
	 * 
	 * @return The UFTreeListView
	 */
	public UFTreeListView getPkgTree() {
		return pkgTree;
	}

	/***************************************************************************
	 * returns currently selected node
	 * 
	 * @return IBMPkgTreeNode
	 */
	public IBMPkgTreeNode getCurrentSelectedNode() {
		return currentSelectedNode;
	}

	/***************************************************************************
	 * Gets the current package object
	 * 
	 * @return PkgCustom
	 */
	public PkgCustom getPkg() {
		return pkg;
	}

	/***************************************************************************
	 * When edit mode returns if the alt file location changed and the package
	 * must be saved, else cancel. If the fields are the same in edit mode then
	 * we dont have to worry, and if the save failed that will be handled as
	 * well. If null and text present that means changed.
	 * 
	 * @return true if must save
	 */
	public boolean mustSavePkg() {
		// && binds tighter than ||. The test is true in two cases: an edit-mode value differs from
		// the saved one, or a create-mode field holds any text.
		if (this.savedAltFile != null
				&& !this.savedAltFile.equals(this.altFileField.getText()) ||
		// wasnt in edit mode
				(this.savedAltFile == null)
				&& this.altFileField.getText().length() > 0) {
			return true;
		} else
			return false;
	}

	/***************************************************************************
	 * Checks to see if an SI was included and if it was, then makes the user
	 * enter a alt file location and returns indication to continuie or not.
	 * 
	 * @return boolean
	 */
	public boolean canSavePkg() {
		// get original install jar if any
		String siJar = PkgUtilities.getSIpkgJar(this.pkgId);
		// A non-empty SI jar for this package id means the user must supply an alternate file
		// before saving.
		if (siJar != null && siJar.length() > 0) {
			// si pkg included
			if (this.altFileField.getText().length() > 0) {
				// thats ok
				return true;
			} else {
				// puts up message
				javax.swing.JOptionPane
						.showMessageDialog(
								this,
								NLSUtilities
										.getNLSString(
												RESOURCE_BUNDLE,
												this.bundle,
												"ibmUpdate.altRspFileMust"),
								NLSUtilities.getNLSString(RESOURCE_BUNDLE,
										this.bundle, "ibmUpdate.altFileLoc"),
								javax.swing.JOptionPane.ERROR_MESSAGE);
				// The rejected (empty) entry is put back to the saved value, so a later
				// mustSavePkg sees no change.
				this.altFileField.setText(this.savedAltFile);
				return false;
			}
		}
		// no si
		return true;
	}

	/***************************************************************************
	 * Determines if the xml file is valid or not.
	 * 
	 * @return boolean
	 */
	public boolean isBOMValid() {

		// This needs a prior buildTree. After reset, or before any BOM has loaded, updateBOM is
		// null.
		return updateBOM.isValidBOM();
	}

	/***************************************************************************
	 * Set this panel up to be deleted. Clean up any last support structures or
	 * objects
	 */
	public void cleanUp() {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.cleanUp()");
		}

		// Only edit mode holds a lock. A create-mode panel has no pkgId to release.
		if (this.editMode == MODE_EDIT && this.pkgId != null) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.debug(
						262144L,
						"IBMUpdateEdit.cleanUp() - release lock for pkg "
								+ this.pkgId);
			}
			try {
				// Command 8 to the package task server releases this package's edit lock. The
				// reply is not checked, and send failures are only logged.
				Command cmd = new Command(PackageTaskConstants.CLOSE_SW_PKG_FOR_EDIT);
				// The timeout is 10000 ms, so closing the window waits at most about ten seconds
				// for the server.
				cmd.SetTimeOut(10000);
				cmd.SetDestinationAddress("TWGPackageTaskServer");
				cmd.AddObjectAsInputParm(this.pkgId);
				this.sn.SendCommand(cmd);
			}

			catch (InterruptedException e) {
				TWGRas
						.error(
								262144L,
								"IBMUpdateEdit.cleanUp() - Error, InterruptedException: "
										+ e);
			} catch (NotSerializableException e) {
				TWGRas
						.error(
								262144L,
								"IBMUpdateEdit.cleanUp() - Error NotSerializableException: "
										+ e);
			} catch (ServiceNodeException e) {
				TWGRas
						.error(
								262144L,
								"IBMUpdateEdit.cleanUp() - Error ServiceNodeException: "
										+ e);
			}

		} // if edit mode

		// NULL out all listeners and gui elements for GC
		if (this.pkgTree != null) {
			// Nodes are removed before the listener is detached and the reference is cleared.
			this.pkgTree.removeAllNodes(this.pkgTree.getRoot());
			this.pkgTree.removeTreeListViewListener(this.treeListener);
			pkgTree = null;
		}

		if (this.altFileDocListener != null) {
			// The listener is detached while altFileField is still set. The field is nulled only
			// afterwards.
			this.altFileField.getDocument().removeDocumentListener(
					this.altFileDocListener);
			this.altFileDocListener = null;
		}

		this.altFileField = null;

		// This undoes the registration made in buildView, so the console no longer keeps this
		// panel alive.
		TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
		// This runs whether or not the block above did, so locationBrowseButton must not be null
		// here.
		this.locationBrowseButton.removeActionListener(this);
		if (updateBOM != null) {
			updateBOM.cleanUp();
		}
		if (helpViewer != null) {
			helpViewer.pCleanUp();
		}

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.cleanUp()");
		}
	}

	/***************************************************************************
	 * The listener interface for receiving Window Attribute change events.
	 * 
	 * @param event
	 *            contains information about what changed
	 */
	public void windowAttributesChanged(WindowAttributeEvent event) {
		updateWithNewAttributes(event.getWindowAttributes());
	}

	/***************************************************************************
	 * Update the window to include the new Window Attributes changes
	 * 
	 * @param wa
	 *            The Window Attributes object that has the new attributes set in
	 *            it
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
		// No console components are themed, so an empty array is passed.
		JComponent[] consoles = new JComponent[0];
		ImageLabel[] labels = new ImageLabel[2];

		JComponent[] panels = new JComponent[] { treePanel, splitPane,
				altFileLabel, pkgTree, centerDetailsPanel, detailsPanel,
				detailOptionsPane };

		java.util.Vector vecPanels = new java.util.Vector();

		// Null components are dropped before applying colours, so calls made before buildView
		// finishes are still accepted.
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] != null) {
				vecPanels.add(panels[i]);
			}
		}
		JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
		vecPanels.copyInto(nonNullPanels);
		labels[0] = detailsLabel;
		labels[1] = treeLabel;

		wa.applyColors(consoles, labels, nonNullPanels);
		invalidate();
		validate();
		repaint();
	}

	/***************************************************************************
	 * Gets the preferred size for this panel. This auto sizes the internal frame
	 * to look nice.
	 * 
	 * @return The preffered panel size
	 */
	public Dimension getPreferredSize() {
		// The minimum size is pinned to the importer's panel size, so the window cannot shrink
		// below its preferred size.
		setMinimumSize(IBMUpdateImporter.getPanelSize());
		return IBMUpdateImporter.getPanelSize();
	}

	/***************************************************************************
	 * Starts the status popup if we are in packages page. If its already
	 * started then just update the status text
	 * 
	 * @param displayText
	 *            The text to display
	 */
	private void startStatusPopup(String displayText) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.startStatusPopup()");
		}
		// Status calls have no effect unless the owner is an SPEFrame. The counter only moves in
		// that case.
		if (parentFrame instanceof SPEFrame) {
			this.numStatusTasks++;
			if (TWGRas.isTraceSW_DIST) {
				TWGRas
						.debug(262144L,
								"IBMUpdateEdit.startStatusPopup() - numStatusTasks = "
										+ this.numStatusTasks);
			}
			// if numStatusTasks more than 1 just update status text
			if (this.numStatusTasks > 1) {
				((SPEFrame) parentFrame).setStatusText(displayText);
			} else {
				((SPEFrame) parentFrame).setStatusText(displayText);
				((SPEFrame) parentFrame).startStatusIndicator(displayText);
			}
		}
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.startStatusPopup()");
		}
	}

	/***************************************************************************
	 * Starts the status popup
	 * 
	 * @param text
	 *            The text to place on the status popup
	 */
	public void doStartStatusPopup(String text) {
		startStatusPopup(text);
	}

	/***************************************************************************
	 * Stops the status popup if num status tasks is 0 else decrement
	 * 
	 * @param actionCode
	 *            The action code to determine what window to close, base on how
	 *            the finish code was reached
	 */
	private void stopStatusPopup(int actionCode) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas
					.entry(
							262144L,
							"Entering IBMUpdateEdit.stopStatusPopup() action code = "
									+ actionCode);
		}
		// numStatusTasks counts nested start calls. The indicator stops and the cursor resets only
		// when the last one ends. The count may go below zero if stops outnumber starts.
		if (parentFrame instanceof SPEFrame) {
			this.numStatusTasks--;
			if (this.numStatusTasks <= 0) {
				// only change the status panel in create mode.
				if (!this.inEditMode) {
					((SPEFrame) parentFrame).stopStatusIndicator(NLSUtilities
							.getNLSString(RESOURCE_BUNDLE, this.bundle,
									"readyStatus"));
				}
				((SPEFrame) parentFrame).setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if (actionCode == 0) {
					/*
					 * only remove the dialog on ok.
					 */
					((SPEFrame) parentFrame).setVisible(false);
				}
			}
		}
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.stopStatusPopup()");
		}
	}

	/***************************************************************************
	 * Stops the status popup
	 * 
	 * @param code
	 *            the action code value
	 */
	public void doStopStatusPopup(int code) {
		stopStatusPopup(code);
	}

	/***************************************************************************
	 * 
	 * Checks the related server for the existence of the specified file
	 * 
	 * @param theFile
	 *            the file to check for existence
	 * 
	 * @param onServer
	 *            true if the file is on the server
	 * 
	 * @return boolean to indicate if the file exists or not
	 *  
	 */
	private boolean fileExists(String theFile, boolean onServer) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas
					.entry(
							262144L,
							"Entering IBMUpdateEdit.fileExists() file = "
									+ theFile + " onServer = " + onServer);
		}

		// For the client branch this is overwritten. For the server branch every failure path
		// below sets it false.
		boolean fileFound = true; // assume the file being checked exists

		if (onServer) { // only check servers

			try {
				// UA_VALIDATE_FILE command
				Command cmd = new Command(PackageTaskConstants.UA_VALIDATE_FILE);
				cmd.SetDestinationAddress("TWGPackageTaskServer");
				cmd.AddObjectAsInputParm(theFile);
				if (sn.SendCommand(cmd)) {
					long rc = cmd.ReturnCode();
					// Return code 3 means the file exists and 4 means it does not. Code 2 means
					// the command failed. Any other code is logged, and all of these except 3
					// count as not found.
					if (rc == 3L) {

						// UA_VALIDATE_FILE is returning true
						fileFound = true;
					} else { // UA_VALIDATE_FILE is returning false for one of 3
						// reasons
						// Determine
						// reason
						if (rc == 4L) {
							fileFound = false;

						} else if (rc == 2L) {
							TWGRas
									.error(262144L,
											"IBMUpdateEdit.fileExists() - Error UA_VALIDATE_FILE command failed");
							fileFound = false;

						} else {
							TWGRas
									.error(262144L,
											"IBMUpdateEdit.fileExists() - Error, Unknow command return code of "
													+ rc);
							fileFound = false;
						}
					}
				} else {
					TWGRas
							.error(262144L,
									"IBMUpdateEdit.fileExists() - Error, UA_VALIDATE_FILE command send failed. Returned false");
					fileFound = false;
				}

			} catch (ServiceNodeException e) {
				e.printStackTrace();
				TWGRas
						.error(262144L,
								"IBMUpdateEdit.fileExists() - Error, ServiceNodeException - msg = "
										+ e.getMessage());
				fileFound = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
				TWGRas
						.error(262144L,
								"IBMUpdateEdit.fileExists() - Error, InterruptedException - msg = "
										+ e.getMessage());
				fileFound = false;
			} catch (NotSerializableException e) {
				e.printStackTrace();
				TWGRas
						.error(262144L,
								"IBMUpdateEdit.FileExists() - Error, NotSerializableException - msg = "
										+ e.getMessage());
				fileFound = false;
			}

		} else { // check client
			// A local check uses this JVM's file system, not the service node.
			java.io.File aFile = new java.io.File(theFile);
			fileFound = aFile.exists();
		}
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.fileExists() file exists = "
							+ fileFound);
		}
		return fileFound;
	}

	/***************************************************************************
	 * Stops the processing of the package in sync and export it with the rc
	 * 
	 * @param rc
	 *            The return code
	 */
	private void stopProcessing(int rc) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas
					.entry(
							262144L,
							"Entering IBMUpdateEdit.stopProcessing() rc = "
									+ rc);
		}
		// clear the drivers hashmap and dont let anyone elese get the info
		if (drivers != null) {
			drivers.clear();
			drivers = null;
		}
		// Stop status popup
		if (rc == USR_CANCELLED || rc == ERROR) {
			// Only action code 0 hides the SPE frame. Cancel and error pass 2, so the window stays
			// open.
			stopStatusPopup(2);
		} else {
			stopStatusPopup(0);
		}
		pkgTreeEnum = null;
		/*
		 * Notify the importer that package and category creation finished.
		 */
		IBMUpdateImporter caller = (IBMUpdateImporter) parentFrame;
		caller.pkgAndCategoryCreationFinished(rc);
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.stopProcessing()");
		}
	}

	/***************************************************************************
	 * Stops the processing of the package in sync and export it with the rc
	 * 
	 * @param rc
	 *            The return code
	 */
	public void doStopProcessing(int rc) {
		stopProcessing(rc);
	}

	/***************************************************************************
	 * Event handler for the browse button
	 * 
	 * @param event
	 *            contains information about what caused the event
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		if (TWGRas.isTraceSW_DIST) {
			TWGRas.entry(262144L,
					"Entering IBMUpdateEdit.actionPerformed()");
		}
		if (event.getSource().equals(locationBrowseButton)) {
			TWGFileDialog fileChooser = new TWGFileDialog(parentFrame,
					NLSUtilities.getNLSString(RESOURCE_BUNDLE, this.bundle,
							"ibmUpdate.browsePackageTitle"),
					1);
			String fileOrDir = this.altFileField.getText().trim();
			// If the field is empty, browsing starts from the XML file's location when one is
			// known.
			if (fileOrDir.length() == 0 && this.xmlFile != null) {
				fileOrDir = this.xmlFile;
			}
			char localSep = java.io.File.separatorChar;
			char serverSep;

			try {
				// 0 means a local source, which uses the console delimiter. Any other value uses
				// the server delimiter.
				if (this.altFileSourceLoc == 0) {
					serverSep = new FSConsole().getPathDelimiter().charAt(0);
				} else {
					serverSep = new FSServer().getPathDelimiter().charAt(0);
				}
			} catch (UserNotAuthorizedException noAuthExc) {
				TWGRas.error(262144L,
						"IBMUpdateEdit.actionPerformed. UserNotAuthorizedException");
				// If the delimiter cannot be fetched, the local separator is used, so the replace
				// below leaves the path unchanged.
				serverSep = localSep;
			} catch (IOException ioExc) {
				TWGRas.error(262144L,
						"IBMUpdateEdit.actionPerformed. IOException");
				serverSep = localSep;
			}

			try {
				// A ':' at position 1 is read as a drive letter. The drive is passed separately
				// and the directory starts after "X:". The directory keeps the text up to and
				// including the last local separator, then swaps local separators for the target's
				// delimiter.
				if (fileOrDir.indexOf(":") == 1) {
					fileChooser.setInitialDrive(fileOrDir.charAt(0));
					fileChooser.setInitialDirectory(fileOrDir.substring(2,
							fileOrDir.lastIndexOf(localSep) + 1).replace(
							localSep, serverSep));
				} else {
					fileChooser.setInitialDirectory(fileOrDir.substring(0,
							fileOrDir.lastIndexOf(localSep) + 1).replace(
							localSep, serverSep));
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			// The chooser is fixed to the current source location. The user may change the filter
			// but not the location.
			fileChooser.setInitialFileSource(this.altFileSourceLoc);
			fileChooser.setLocationChangeable(false);
			fileChooser.setFileFilterChangeable(true);
			fileChooser.setVisible(true);

			if (fileChooser.getFile() != null) {
				// The chooser's directory and file are joined with '/' so the node keeps a
				// unix-style path.
				String sfl = fileChooser.getDirectory() + "/"
						+ fileChooser.getFile(); // unix style path
				// setText fires MyDocumentListener, which stores the display-style text on the
				// node. The next line must come after this one so the unix-style path wins.
				this.altFileField
						.setText(com.syrerio.twg.filetransfer.FSTObject
								.toDisplay(sfl)); // display style path
				// This needs a selected node. The browse button is only reachable once a leaf's
				// options pane has been shown.
				currentSelectedNode.setAlternateFile(sfl);
			}
		} // if browse pushed

		if (TWGRas.isTraceSW_DIST) {
			TWGRas.exit(262144L,
					"Exiting IBMUpdateEdit.actionPerformed()");
		}
	} // action performed

	/***************************************************************************
	 * Listener interface for receiving SPE notifications.
	 */
	public interface Listener extends EventListener {
		/***********************************************************************
		 * Called after all packages and category have been construted during a
		 * export.
		 * 
		 * @param rc
		 *            The return code, success or failure
		 */
		public void pkgAndCategoryCreationFinished(int rc);
	}

	/***************************************************************************
	 * Listener for the treeview that lists the software packages
	 * 
	 * @see com.syrerio.twg.guilibs.UFTreeListViewListener
	 */

	protected class PkgTreeListener implements
			com.syrerio.twg.guilibs.UFTreeListViewListener,
			java.awt.event.ActionListener {

		private com.syrerio.twg.guilibs.UFTreeListView treeView = null;

		/***********************************************************************
		 * Creates a new listener for the specified component
		 * 
		 * @param treeView
		 *            The UFTreeListView to listen to.
		 */
		PkgTreeListener(com.syrerio.twg.guilibs.UFTreeListView treeView) {
			this.treeView = treeView;
		}

		/***********************************************************************
		 * Gets the view this listener is listening to
		 * 
		 * @return The UFTreeListView
		 */
		public com.syrerio.twg.guilibs.UFTreeListView getView() {
			return treeView;
		}

		/***********************************************************************
		 * This method handles events happening in the view
		 * 
		 * @param evt
		 *            contains information about what caused what event
		 */
		public void ufTreeListViewEvent(
				com.syrerio.twg.guilibs.UFTreeListViewEvent evt) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.entry(262144L,
						"Entering IBMUpdateEdit.ufTreeListViewEvent()");
			}
			Object evtObject = evt.getTopic();
			if (evtObject == null) {
				return;
			}
			IBMPkgTreeNode selectedNode = null;
			if (evtObject instanceof IBMPkgTreeNode) {
				selectedNode = (IBMPkgTreeNode) evtObject;
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L,
							"IBMUpdateEdit.ufTreeListViewEvent() - node Title = "
									+ selectedNode.getNodeTitle());
				}
				
				
				switch ((int) evt.getType()) {
				case 1: // select
					if (TWGRas.isTraceSW_DIST) {
						TWGRas
								.debug(262144L,
										"IBMUpdateEdit.ufTreeListViewEvent() - Select event ");
					}
					// Select events are dropped while loadingDoc is true. The Boolean object
					// itself is the lock.
					synchronized (loadingDoc) {
						if (loadingDoc) { return; }
					}
					processSelectEvent(selectedNode);
					break;
				case 2: // popup
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L,
								"IBMUpdateEdit.ufTreeListViewEvent() - Popup event ");
					}
					processPopUpEvent(selectedNode, evt);
					break;
				case 3: // open
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L,
								"IBMUpdateEdit.ufTreeListViewEvent() - Open event ");
					}
					processOpenEvent(selectedNode);
					break;
				case 5: // node collapsed
					if (TWGRas.isTraceSW_DIST) {
						TWGRas
								.debug(262144L,
										"IBMUpdateEdit.ufTreeListViewEvent() - Node Collapsed event ");
					}
					expandCollapseFolder(selectedNode, false);
					break;
				case 6: // node expanded
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L,
								"IBMUpdateEdit.ufTreeListViewEvent() - Node Expand event ");
					}
					expandCollapseFolder(selectedNode, true);
					break;
				default:
					break;
				}
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.exit(262144L,
							"Exiting IBMUpdateEdit.ufTreeListViewEvent()");
				}
				return;
			} // object was IBMPkgTreeNode

			if (TWGRas.isTraceSW_DIST) {
				TWGRas
						.debug(262144L,
								"IBMUpdateEdit.ufTreeListViewEvent() - unknown node recevied ");
			}
		}

		/***********************************************************************
		 * Processes a single click on a tree element
		 * 
		 * @param selectedNode
		 *            The node that was selected
		 */
		protected void processSelectEvent(IBMPkgTreeNode selectedNode) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.entry(262144L,
						"Entering IBMUpdateEdit.processSelectEvent()");
			}
			// This is set before anything else, for folders too, so the document listener and the
			// browse button always act on the latest selection.
			currentSelectedNode = selectedNode;
			if (selectedNode.isLeafNode()) {
				if (TWGRas.isTraceSW_DIST) {
					TWGRas
							.debug(262144L,
									"IBMUpdateEdit.processSelectEvent() -  Processing leaf node, get driver description");
				}
				Node aDomNode = selectedNode.getDOMNode();
				String updateDescription = null;
				try {
					updateDescription = IBMUpdateBOM
							.getUpdateDetailsInHTML(aDomNode);
				} catch (TransformerConfigurationException e) {
					TWGRas
							.error(262144L,
									"IBMUpdateEdit.processSelectEvent() - Error, TransformerConfigurationException:"
											+ e.getMessage());
					updateDescription = NLSUtilities.getNLSString(
							RESOURCE_BUNDLE, bundle, "ibmUpdate.updateError");
				} catch (TransformerException e) {
					TWGRas
							.error(262144L,
									"IBMUpdateEdit.processSelectEvent() - Error, TransforemException "
											+ e.getMessage());
					updateDescription = NLSUtilities.getNLSString(
							RESOURCE_BUNDLE, bundle, "ibmUpdate.updateError");
				}

				// Write the HTML to a temp file so it can be loaded by URL
				FileWriter tempFileWriter = null;
				File tempFile = null;
				try {

					tempFile = new File(TWGEnvironment.getTempDataDirectory()
							+ File.separator + TEMP_FILE_NAME);
					// The HTML file has one fixed name in the temp directory. Each selection
					// replaces the previous node's page.
					if (tempFile.exists()) {
						tempFile.delete();
					}
					tempFileWriter = new FileWriter(tempFile);
					// If the transform failed, the NLS error text is written instead, so the
					// viewer still gets a page.
					tempFileWriter.write(updateDescription);

				} catch (IOException ioex) {
					TWGRas.error(262144L,
					"IBMUpdateEdit.processSelectEvent() - Error, setPage(URL) " + DumpStackTrace.getStackTraceAsString(ioex));
				
				} finally {
					if (tempFileWriter != null) {
						try {
							tempFileWriter.close();
						}
						catch (IOException e) {
							TWGRas.error(262144L,
											"IBMUpdateEdit.processSelectedEvent() = Error\n"
										  + DumpStackTrace.getStackTraceAsString(e));
						}
					}
				}
				
				InputStreamReader isr = null;
				try {
					
					helpViewer = new TWGHelpViewer(
							IBMUpdateEdit.this.parentFrame);
					helpViewer.setUpdateAssistant(true);
					if (helpViewer.getDocument() != null) {
					    // Clearing the "stream" property makes Swing treat the next setPage of the
					    // same URL as a new load, not a no-op.
					    helpViewer.getDocument().putProperty("stream", null);
					}
					URL tempURL = new URL("file:" + tempFile.getPath());
					// FileWriter above used the platform default charset. A default
					// InputStreamReader reports that same charset's name, so the viewer decodes
					// the file with the charset it was written in.
					isr = new InputStreamReader(new FileInputStream(tempFile));
					if (TWGRas.isTraceSW_DIST) {
						TWGRas.debug(262144L,
								"PkgTreeListener.processSelectEvent() - encoding = "
										+ isr.getEncoding());
					}
					String encString = isr.getEncoding();
					// The reader is only opened to learn the encoding name. It is closed at once,
					// and nulled so the catch block does not close it again.
					isr.close();
					isr = null;
					helpViewer.setCharset(encString);
					helpViewer.getEditorPane().setContentType(
							"text/html; charset=" + encString);

					helpViewer.setDocumentURL(tempURL);

				// Old content is removed first, so only one viewer sits in the details panel.
				centerDetailsPanel.removeAll();
				centerDetailsPanel.add(helpViewer.getView());

				HTMLDocument hdoc = helpViewer.getDocument();
				String title = (String) hdoc.getProperty("title");
				// If the HTML has no <title>, one is added from the NLS bundle for accessibility.
				if (title == null) {
					hdoc
							.putProperty(
									"title",
									NLSUtilities
											.getNLSString(
													RESOURCE_BUNDLE,
													IBMUpdateEdit.this.bundle,
													"ibmUpdate.htmlPanelAccessibleTitle"));
				}

				} catch (IOException ioex) {
				    if (isr != null) {
				        try { isr.close(); } catch (Exception e) {}
				    }
				    // IO errors here are logged only when tracing is on. The panel keeps its
				    // previous content.
				    if (TWGRas.isTraceSW_DIST) {
				        TWGRas.error(262144L,
				                "IBMUpdateEdit.processSelectEvent() - Error, setPage(URL) " +  DumpStackTrace.getStackTraceAsString(ioex));
				    }
				}
				
				int osType = selectedNode.getTargetOSNumber();
				boolean isPlusPack = false;
				// A software element id beginning with "PLUSPACK=" marks a plus pack. A null id is
				// treated as not a plus pack.
				if (selectedNode.getSoftwareElementID() != null) {
					isPlusPack = selectedNode.getSoftwareElementID().startsWith(
							"PLUSPACK=");
				}
				boolean isDirectorInstallPkg = false;
				// Severity 99 marks a Director install package. It is not a real severity level.
				if (selectedNode.getSeverity() == 99) {
					isDirectorInstallPkg = true;
				}

				if (TWGRas.isTraceSW_DIST) {
					TWGRas.debug(262144L,
							"IBMUpdateEdit.processSelectEvent() - osType = "
									+ osType + " PlusPack = " + isPlusPack
									+ " isDirectorInstallPkg = "
									+ isDirectorInstallPkg);
				}
				boolean displayAltStuff = false;
				// The browse button is made visible again on every selection, because one case
				// below hides it.
				locationBrowseButton.setVisible(true);
				// Only OS types 9, 36 and 58 can show the alternate-file options. Any other type
				// logs an error and hides the options pane.
				switch (osType) {
				case 9:
					// For type 9 only Director install packages get an alternate install script.
					if (isDirectorInstallPkg) {
						altFileLabel.setText(NLSUtilities.getNLSString(
								RESOURCE_BUNDLE, bundle, "ibmUpdate.altInstScr"));
						displayAltStuff = true;
					}
					break;
				case 36:
					if (isDirectorInstallPkg) {
						// plus pack
						if (isPlusPack) {
							altFileLabel.setText(NLSUtilities.getNLSString(
									RESOURCE_BUNDLE, bundle,
									"ibmUpdate.altInstDir"));
							// cant use file browse
							locationBrowseButton.setVisible(false);
						} else {
							altFileLabel.setText(NLSUtilities.getNLSString(
									RESOURCE_BUNDLE, bundle,
									"ibmUpdate.altInstScr"));
						}

					} else {
						altFileLabel.setText(NLSUtilities.getNLSString(
								RESOURCE_BUNDLE, bundle, "ibmUpdate.altInstScr"));
					}
					displayAltStuff = true;
					break;
				case 58:
					if (isDirectorInstallPkg) {
						// plus pack has no alt file
						if (!isPlusPack) {
							altFileLabel.setText(NLSUtilities.getNLSString(
									RESOURCE_BUNDLE, bundle, "ibmUpdate.altFileLoc"));
							altFileLabel
									.getAccessibleContext()
									.setAccessibleDescription(
											NLSUtilities
													.getNLSString(
															RESOURCE_BUNDLE,
															bundle,
															"ibmUpdate.altFileLocAccessibleDesc"));
							displayAltStuff = true;
						}

					} else {
						altFileLabel.setText(NLSUtilities.getNLSString(
								RESOURCE_BUNDLE, bundle, "ibmUpdate.altFileLoc"));
						altFileLabel
								.getAccessibleContext()
								.setAccessibleDescription(
										NLSUtilities
												.getNLSString(
														RESOURCE_BUNDLE,
														bundle,
														"ibmUpdate.altFileLocAccessibleDesc"));
						displayAltStuff = true;
					}
					break;
				default:
					TWGRas.error(262144L,
							"IBMUpdateEdit.processSelectEvent() Unexpeced os type of"
									+ osType);
					break;
				}
				if (displayAltStuff) {
					// sync up the alt file with the selected pkg
					String altFile = selectedNode.getAltFile();
					if (altFile != null) {
						altFileField.setText(altFile);
					} else {
						altFileField.setText("");
					}
					detailOptionsPane.setVisible(true);
				} else {
					detailOptionsPane.setVisible(false);
				}
				refreshView();
			} else {
				// a folder was selected, clear any leaf details shown
				if (helpViewer != null) {
					try {
						if (helpViewer.getDocument().getLength() > 0) {
							helpViewer.getDocument().remove(0,
									helpViewer.getDocument().getLength());
						}
					} catch (BadLocationException ble) {

					}
				}
				detailOptionsPane.setVisible(false);
				centerDetailsPanel.removeAll();
			}
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.exit(262144L,
						"Exiting IBMUpdateEdit.processSelectEvent()");
			}
		}

		/***********************************************************************
		 * method to handle popup requests
		 * 
		 * @param selectedNode
		 *            The node that was selected
         * @param evt The event that was fired
		 */
		private void processPopUpEvent(IBMPkgTreeNode selectedNode,
				com.syrerio.twg.guilibs.UFTreeListViewEvent evt) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.entry(262144L,
						"Entering IBMUpdateEdit.processPopUpEvent()");
			}
			// In edit mode the tree holds one fixed package, so no select or deselect menu is
			// offered.
			if (editMode == MODE_EDIT) {
				if (TWGRas.isTraceSW_DIST) {
					TWGRas.exit(262144L,
							"Exiting IBMUpdateEdit.processPopUpEvent()");
				}
				return;
			}
			// This remembers the node so the menu action knows which node to act on.
			popupNode = selectedNode;
			JPopupMenu popUp = new JPopupMenu();
			JMenuItem tempItem;
			// Leaves get a single toggle item. Folders get select all, deselect all and select all
			// critical.
			if (selectedNode.isLeafNode()) {
				// Will only get here if right clicked on a leaf
				if (selectedNode.nodeSelectedToBeBuilt()) {
					// node selected, allow use to unselect it.
					tempItem = new javax.swing.JMenuItem(NLSUtilities
							.getNLSString(RESOURCE_BUNDLE, bundle,
									"ibmUpdate.popup.deselect"));
					tempItem
							.getAccessibleContext()
							.setAccessibleDescription(
									NLSUtilities
											.getNLSString(
													RESOURCE_BUNDLE,
													bundle,
													"DeselectMenuItemAccessibleDesc"));
					tempItem.setActionCommand("deselectLeaf");

					popUp.add(tempItem);
				} else {
					tempItem = new javax.swing.JMenuItem(NLSUtilities
							.getNLSString(RESOURCE_BUNDLE, bundle,
									"ibmUpdate.popup.select"));
					tempItem
							.getAccessibleContext()
							.setAccessibleDescription(
									NLSUtilities
											.getNLSString(
													RESOURCE_BUNDLE,
													bundle,
													"SelectMenuItemAccessibleDesc"));
					tempItem.setActionCommand("selectLeaf");

					popUp.add(tempItem);

				}
				// Both leaf items go through processOpenEvent, which toggles. The label shown only
				// reflects the current state.
				tempItem.addActionListener(this);

			} else {
				tempItem = new javax.swing.JMenuItem(NLSUtilities.getNLSString(
						RESOURCE_BUNDLE, bundle, "ibmUpdate.popup.selectAll"));

				tempItem
						.getAccessibleContext()
						.setAccessibleDescription(
								NLSUtilities
										.getNLSString(
												RESOURCE_BUNDLE,
												bundle,
												"SelectAllMenuItemAccessibleDesc"));
				tempItem.setActionCommand("selectAll");
				tempItem.addActionListener(this);
				popUp.add(tempItem);
				tempItem = new javax.swing.JMenuItem(NLSUtilities.getNLSString(
						RESOURCE_BUNDLE, bundle, "ibmUpdate.popup.deselectAll"));

				tempItem
						.getAccessibleContext()
						.setAccessibleDescription(
								NLSUtilities
										.getNLSString(
												RESOURCE_BUNDLE,
												bundle,
												"DeselectAllMenuItemAccessibleDesc"));
				tempItem.setActionCommand("deselectAll");
				tempItem.addActionListener(this);
				popUp.add(tempItem);
				tempItem = new javax.swing.JMenuItem(NLSUtilities.getNLSString(
						RESOURCE_BUNDLE, bundle, "ibmUpdate.popup.selectAllCritical"));

				tempItem
						.getAccessibleContext()
						.setAccessibleDescription(
								NLSUtilities
										.getNLSString(
												RESOURCE_BUNDLE,
												bundle,
												"SelectAllCriticalMenuItemAccessibleDesc"));
				tempItem.setActionCommand("selectAllCritical");
				tempItem.addActionListener(this);
				popUp.add(tempItem);
			}

			tempItem = null;
			popUp.show((java.awt.Component) evt.getSource(), evt.getPoint().x,
					evt.getPoint().y);

			if (TWGRas.isTraceSW_DIST) {
				TWGRas.exit(262144L,
						"Exiting IBMUpdateEdit.processPopUpEvent()");
			}
		} // end process pop up event

		/***********************************************************************
		 * Handles expanding and collapsing a node
		 * 
		 * @param selectedNode
		 *            The node that was selected
		 * @param openFolder
		 *            Set to true to open the foldeder, false to clase
		 */
		private void expandCollapseFolder(IBMPkgTreeNode selectedNode,
				boolean openFolder) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.entry(262144L,
						"Entering IBMUpdateEdit.expandCollapseFolder()");
			}
			// Only folders with children change icon. Leaves keep their check icon.
			if (selectedNode.getChildCount() > 0) {
				// Manually expand/collapse the node
				if (openFolder) {
					selectedNode.setImage(FOLDER_OPENED_ICON);
				} else // closeFolder
				{
					selectedNode.setImage(FOLDER_CLOSED_ICON);
				}
			}
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.exit(262144L,
						"Exiting IBMUpdateEdit.expandCollapseFolder()");
			}
		}

		/***********************************************************************
		 * Method to handle double and triple clicks
		 * 
		 * @param selectedNode
		 *            The node that was selected
		 */
		private void processOpenEvent(IBMPkgTreeNode selectedNode) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.entry(262144L,
						"Entering IBMUpdateEdit.processOpenEvent()");
			}
			// A double click on a folder only refreshes the view, with no state change.
			if (selectedNode.isLeafNode()) {
				// Toggle the status of the node checkbox
				if (selectedNode.nodeSelectedToBeBuilt()) {
					// Unflag
					selectedNode.setNodeSelectedToBeBuilt(false);
					selectedNode.setImage(LEAF_NOT_CHECKED_ICON);
				} else // Flag as selected
				{
					selectedNode.setNodeSelectedToBeBuilt(true);
					selectedNode.setImage(LEAF_CHECKED_ICON);
				}
			} // leaf node
			// refresh the tree graphically
			refreshView();
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.exit(262144L,
						"Exiting IBMUpdateEdit.processOpenEvent()");
			}
		}

		/***********************************************************************
		 * Action event handler for when the popup menu was selected
		 * 
		 * @param evt
		 *            contains information about what caused the event
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			String command = evt.getActionCommand();
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.entry(262144L,
						"Entering IBMUpdateEdit.actionPerformed(). command = "
								+ command);
			}
			// handle any deselect events
			if (command.equals("deselectLeaf")) {
				processOpenEvent(popupNode);
				popupNode = null;
			} else if (command.equals("selectLeaf")) {
				processOpenEvent(popupNode);
				popupNode = null;
			} else if (command.equals("deselectAll")) {
				// select or deselect all updates
				setAllChildrenSelectionState(popupNode, false);
				popupNode = null;
			} // end deselct all event
			else if (command.equals("selectAll")) {
				setAllChildrenSelectionState(popupNode, true);
			} // end select all event
			else if (command.equals("selectAllCritical")) {
				setAllChildrenWithCriticalSeverity(popupNode);
			} // end select all critical event
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.exit(262144L,
						"Exiting IBMUpdateEdit.actionPerformed()");
			}
		}

		/***********************************************************************
		 * Method to handle selecting all or deselecting all children of a node
		 * 
		 * @param selectedNodeFolder
		 *            The node whose children are selected or deselected.
		 * @param setSelected
		 *            Set to true to select all, false to deselect all.
		 */
		private void setAllChildrenSelectionState(
				IBMPkgTreeNode selectedNodeFolder, boolean setSelected) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.entry(262144L,
						"Entering IBMUpdateEdit.setAllChilderSelectionState()");
			}
			// Get all of the children of this folder
			Enumeration e = selectedNodeFolder.children();
			// Only direct children are changed. Nested folders are not walked, and their icons are
			// replaced with check marks.
			while (e.hasMoreElements()) {
				IBMPkgTreeNode aChild = (IBMPkgTreeNode) e.nextElement();
				if (setSelected) {
					// Check the box
					aChild.setNodeSelectedToBeBuilt(true);
					aChild.setImage(LEAF_CHECKED_ICON);
				} else {
					aChild.setNodeSelectedToBeBuilt(false);
					aChild.setImage(LEAF_NOT_CHECKED_ICON);
				}

			}
			// refresh the tree graphically
			refreshView();
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.exit(262144L,
						"Exiting IBMUpdateEdit.setAllChilderSelectionState()");
			}
		}

		/***********************************************************************
		 * Method to handle seleting all children that have a critical severity
		 * level
		 * 
		 * @param selectedNodeFolder
		 *            The node whose critical children are selected.
		 */
		private void setAllChildrenWithCriticalSeverity(
				IBMPkgTreeNode selectedNodeFolder) {
			if (TWGRas.isTraceSW_DIST) {
				TWGRas
						.entry(262144L,
								"Entering IBMUpdateEdit.setAllChildrenWithCriticalSeverity()");
			}
			// Get all of the children of this folder
			Enumeration e = selectedNodeFolder.children();
			while (e.hasMoreElements()) {
				IBMPkgTreeNode aChild = (IBMPkgTreeNode) e.nextElement();
				// severity 1 is critical
				if (aChild.getSeverity() == 1) {
					// Check the box
					aChild.setNodeSelectedToBeBuilt(true);
					aChild.setImage(LEAF_CHECKED_ICON);
				}
			}
			// refresh the tree graphically
			refreshView();
			if (TWGRas.isTraceSW_DIST) {
				TWGRas.exit(262144L,
						"Exiting IBMUpdateEdit.setAllChildrenWithCriticalSeverity()");
			}
		}
	}; // end PkgListener inner class

	/***************************************************************************
	 * Listener for when the alt file text field is modified
	 */
	private class MyDocumentListener implements DocumentListener {
		/***********************************************************************
		 * gives notification that there was an insert into the document. The
		 * range given by the DocumentEvent bounds the freshly inserted region.
		 * 
		 * @param e
		 *            the document event
		 */
		public void insertUpdate(DocumentEvent e) {
			// The text is copied on every insert or remove, so the node always holds the field's
			// current text. This needs currentSelectedNode to be set. The field is only shown
			// after a leaf has been selected.
			currentSelectedNode.setAlternateFile(altFileField.getText());
		}

		/***********************************************************************
		 * Gives notification that a portion of the document has been removed.
		 * The range is given in terms of what the view last saw (that is, before
		 * updating sticky positions).
		 * 
		 * @param e
		 *            the document event
		 */
		public void removeUpdate(DocumentEvent e) {
			currentSelectedNode.setAlternateFile(altFileField.getText());
		}

		/***********************************************************************
		 * Gives notification that an attribute or set of attributes changed.
		 * 
		 * @param e
		 *            the document event
		 */
		public void changedUpdate(DocumentEvent e) {
		}
	}; // end My Document listener innerclass

}
