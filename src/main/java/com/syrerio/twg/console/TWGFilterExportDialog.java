/*
 * Shows a window where a console user picks exportable filter groups from a sorted tree, chooses a
 * target file on the local machine or on the server, and sends an asynchronous export command. The
 * constructor builds and lays out every control, fills the tree from the main GUI's filter IDs,
 * and sizes the frame by font height. Pressing Export validates the selection and filename and
 * checks for an existing file. It then sends the command and keeps the buttons disabled until
 * CommandComplete reports the result. CommandComplete writes returned bytes to disk when the reply
 * carries them and shows a message for the return code. It then either closes the frame through
 * closeFrame, which detaches listeners and help and notifies the main GUI, or re-enables the
 * buttons.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGFilterExportCommand;
import com.syrerio.twg.engine.TWGFilterImportExport;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.filters.TWGDynamicFilterPanel;
import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Registers itself as the listener for its own buttons, tree, filename keystrokes, component
 * events and command completion, so each callback below compares the event source or type against
 * its own fields.
 */
public class TWGFilterExportDialog extends UFFrame implements ActionListener, UFTreeListViewListener, ComponentListener, CommandCompleteListener, KeyListener {
		
	private TWGDialogPanel                   mainPanel                      =  null;
	private TWGDialogPanel                   availableGroupsPanel           =  null;
	/**
	 * Empty panels placed in grid rows 6 and 10 only to open vertical gaps between the tree, the
	 * radios and the button bar.
	 */
	private TWGDialogPanel 					 tmpPanel			 			=  null;		
	private TWGDialogPanel 					 tmpPanel2			 			=  null;		
	private TWGDialogPanel 					 radioPanel			 			=  null;		
	private JLabel                           exportFileNameLabel            =  null;
	private JTextField						 exportFileNameField			=  null;
	private TWGDialogRadioButton			 exportLocalRadio				=  null;
	private TWGDialogRadioButton 			 exportServerRadio 				=  null;
	private ButtonGroup						 radioButtonGroup				=  null;
	private JButton							 browseButton					=  null;
	private UFButton                         exportButton                   =  null;
	private UFButton                         cancelButton                   =  null;
    private UFButton                         helpButton                     =  null;
    private TWGDialogButtonGroup  			 buttonGroup                    =  null;
    private JLabel                           availGroupsLabel;
	/**
	 * The tree's current selection is both the set of groups sent for export and one of the two
	 * conditions that enable the Export button.
	 */
	private UFTreeListView                   ivAvailGroups;

           
    private Font                             boldFont                       =  null;
    /**
     * Each bundle name is passed together with its loaded bundle to NLSUtilities for every label,
     * message and accessible description.
     */
    private static String                    viewResourcesBundleName        =  "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle                   viewResources                  =  null;
	private static String                    generalResourcesBundleName     =  "com.syrerio.twg.guilibs.GeneralResources";
	private ResourceBundle                   generalResources               =  null;
    private String                           helpTopicID;

	/**
	 * Supplies the filter IDs and the help context, and is told through resetFilterExportDialog
	 * when this frame closes.
	 */
	private TWGMainGUI                       ivMainGUI;
    
    /**
     * Captured once in the constructor from the main GUI; populateTree narrows these IDs down to
     * exportable groups.
     */
    private LongValueSet                     availGroupSet;
    private LongValueSet                     exportGroupSet;
    /**
     * Remembered from the last successful browse so the next file dialog reopens at the same file,
     * directory and drive; previousDrive stays a space until a directory with a drive letter is
     * picked.
     */
    private String							 previousFile					= "";
    private String							 previousDirectory				= "";
    private char							 previousDrive					= ' ';
    /**
     * Starts true and is overwritten by fileExists with the location it last checked.
     */
    private boolean							 serverBased					=  true;
    /**
     * Label font size, captured only after the first font-based resize.
     */
    private int								 fontSize						= 0;
    
	/**
	 * Frame sizes chosen by getDialogSize from the plain font's line height: above 30 selects the
	 * extra-large pair, above 20 the large pair, otherwise the base pair.
	 */
	private static final int INITIAL_WIDTH         = 475;
	private static final int INITIAL_HEIGHT        = 450;
	private static final int INITIAL_WIDTH_LARGE   = 700;
	private static final int INITIAL_HEIGHT_LARGE  = 550;
	private static final int INITIAL_WIDTH_XLARGE  = 810;
	private static final int INITIAL_HEIGHT_XLARGE = 550;
	private static final int XLARGE_FONT_METRIC    = 30;
	private static final int LARGE_FONT_METRIC     = 20;
    
	/**
	 * Builds all controls first, then places them in mainPanel, fills the tree, shows and resizes
	 * the frame; the component listeners on the label and frame are added only after sizing and
	 * showing are done.
	 */
	public TWGFilterExportDialog (TWGMainGUI mainGUi) {
		super( "" );  // Start with empty title, we'll set it after we get a resource bundle
		TWGRas.entry( 1L, "TWGFilterExportDialog.TWGFilterExportDialog" );
		// Closing is handled in windowClosing, which cleans up the listeners
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		ivMainGUI = mainGUi;
		// The ID snapshot is taken before any control exists; populateTree reads it once layout is
		// finished.
		availGroupSet = new LongValueSet( mainGUi.getAllFilters() );
		// first we need a resource bundle for string retrieval
		viewResources = ResourceBundle.getBundle( viewResourcesBundleName, Locale.getDefault() );
		generalResources = ResourceBundle.getBundle( generalResourcesBundleName, Locale.getDefault() );
		boldFont = NLSUtilities.getBoldFont();
		// now actually create the frame we'll launch from the mainGUI.
		// Sets the title of THIS FRAME
		setTitle( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_FilterExportDialog_title") );
		setIconImage( TWGDynamicFilterPanel.FILTER_ICON.getImage() );
		helpTopicID = "GUIConsole.filterExport";
	   	// create the top panel that holds the tree of available groups
	   	availableGroupsPanel = new TWGDialogPanel( new BorderLayout() );
       	// create Available Groups label
		availGroupsLabel = new JLabel( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_AvailGroups_label") );
		availGroupsLabel.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_AvailGroups_labelAccessibleDesc") );
		availGroupsLabel.setOpaque( false );
		availGroupsLabel.setFont( boldFont );
		availGroupsLabel.setHorizontalAlignment( SwingConstants.CENTER );
		availableGroupsPanel.add( availGroupsLabel, BorderLayout.NORTH );
		// create tree list view and add a listener
		ivAvailGroups = new UFTreeListView( 1 );
		ivAvailGroups.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
		TWGTreeListCellRenderer trRenderer = new TWGTreeListCellRenderer();
		ivAvailGroups.setTreeCellRenderer( trRenderer );
		ivAvailGroups.setLargeModel( true );
		ivAvailGroups.setAsSorted( UFTreeListView.SORT_ASCENDING );
		// Selection changes in the tree reach ufTreeListViewEvent through this registration;
		// removeNotify removes the same listener.
		ivAvailGroups.addTreeListViewListener( this );
		ivAvailGroups.setAccessibleName( availGroupsLabel.getText() );
		ivAvailGroups.setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_GroupTreeAccessibleDesc") );
		availGroupsLabel.setLabelFor( ivAvailGroups );
		availableGroupsPanel.add( ivAvailGroups, BorderLayout.CENTER );
		// Create components
		exportFileNameLabel = new JLabel( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_ExportFileName_label") );
		exportFileNameLabel.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_ExportFileName_labelAccessibleDesc") );
		exportFileNameLabel.setOpaque( false );
		exportFileNameLabel.setFont( boldFont );
		exportLocalRadio = new TWGDialogRadioButton( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_FilterExportLocalRadio") );
		exportLocalRadio.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_ExportLocalAccessibleDesc") );
		exportServerRadio = new TWGDialogRadioButton( TWGProductInfo.formatMessage( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_FilterExportServerRadio"), 1 ) );
		exportServerRadio.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_ExportServerAccessibleDesc") );
		exportLocalRadio.setOpaque( false );
		exportLocalRadio.setContentAreaFilled( false );
		exportServerRadio.setOpaque( false );
		exportServerRadio.setContentAreaFilled( false );
		// Grouping the two radios makes them mutually exclusive; the local one starts selected, so
		// a fresh dialog targets the local side until the user switches.
		radioButtonGroup = new ButtonGroup();
		radioButtonGroup.add( exportLocalRadio );
		radioButtonGroup.add( exportServerRadio );
		exportLocalRadio.setSelected( true );
		exportFileNameField = new JTextField();        
		exportFileNameField.getAccessibleContext().setAccessibleName( exportFileNameLabel.getText() );
		exportFileNameField.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_FileNameTextAccessibleDesc") );
		// Every key release in this field re-runs enableExportButton, so Export becomes available
		// as soon as a non-blank name is typed while a group is selected.
		exportFileNameField.addKeyListener( this );
		browseButton = new JButton( NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "BrowseButton") );
		browseButton.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_BrowseButtonAccessibleDesc") );
		browseButton.addActionListener( this );
		buttonGroup = new TWGDialogButtonGroup( 0 );
		buttonGroup.setName( "buttonGroup" );
		buttonGroup.setBorder( new EmptyBorder(10, 10, 5, 10) );
		// Leading glue pushes Export, Cancel and Help to the trailing edge, with 10-pixel struts
		// between them.
		buttonGroup.add( Box.createHorizontalGlue() );
		exportButton = new UFButton( NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ExportButton"), true );
		exportButton.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_ExportButtonAccessibleDesc") );
		exportButton.setName( "exportButton" );
		exportButton.addActionListener( this );
		buttonGroup.add( exportButton );
		buttonGroup.add( Box.createHorizontalStrut(10) );
		cancelButton = new UFButton( NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButton"), true );
		cancelButton.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButtonAccessibleDesc") );
		cancelButton.setName( "cancelButton" );
		cancelButton.addActionListener( this );
		buttonGroup.add( cancelButton );
		buttonGroup.add( Box.createHorizontalStrut(10) );
		helpButton = new UFButton( NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButton"), true );
		helpButton.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButtonAccessibleDesc") );
		helpButton.setName( "helpButton" );
		// Help is wired through the main GUI's help context and gets no action listener here,
		// which is why actionPerformed has no Help branch.
		ivMainGUI.getHelpContext().addHelp( helpButton, helpTopicID );
        buttonGroup.add( helpButton );
		// Now place components in frame panel using GridBagLayout
		mainPanel = new TWGDialogPanel();
		mainPanel.setBorder( new EmptyBorder(10, 10, 10, 12) );
		mainPanel.setLayout( new GridBagLayout() );
		mainPanel.setMaximumSize( new Dimension(527, 780) );
		ivMainGUI.getHelpContext().addHelp( mainPanel, helpTopicID );

		// Place components in the frame panel through the makeGridBagLayoutItem method
		Insets i = new Insets( 5, 5, 5, 5 );
		// The group tree spans rows 1 to 5 and is the only item with vertical weight, so it
		// absorbs extra height. Row 6 is a spacer, 7 holds the radios, 8 the label, 9 the filename
		// field with Browse in column 4, 10 another spacer and 11 the button bar. The Insets
		// object i is shared and mutated below; each item keeps the values current when it was
		// placed because GridBagLayout.setConstraints stores a clone of the constraints, insets
		// included.
		makeGridBagLayoutItem( mainPanel, availableGroupsPanel,	1,  1,  4,  5, 0.0, 1.0, i );
		tmpPanel = new TWGDialogPanel();// used for spacing
		makeGridBagLayoutItem( mainPanel, tmpPanel,		 		1,  6,  3,  1, 0.0, 0.0, i );
		radioPanel = new TWGDialogPanel();
		GridBagLayout radioLayout = new GridBagLayout();
		radioPanel.setLayout( radioLayout );
		GridBagConstraints rgbc = new GridBagConstraints();
		// With equal horizontal weight in two columns, anchoring the local radio at its column's
		// end and the server radio at its column's start pulls the pair together around the
		// panel's center.
		rgbc.anchor = GridBagConstraints.LINE_END;
		rgbc.weightx = 1;
		// Trace of the shared insets: the local radio gets top 0, left 5, bottom 5, right 15; the
		// server radio then gets top 0, left 0, bottom 5, right 5; top and left go back to 5
		// before the remaining rows, restoring 5 on every side.
		i.top = 0;
		i.right = 15;
		rgbc.insets = i;
		radioLayout.setConstraints( exportLocalRadio,  rgbc );
		radioPanel.add( exportLocalRadio );
		rgbc.gridx = 1;
		rgbc.anchor = GridBagConstraints.LINE_START;
		i.left = 0;
		i.right = 5;
		radioLayout.setConstraints( exportServerRadio, rgbc );
		radioPanel.add( exportServerRadio );
		i.top = 5;
		i.left = 5;
		makeGridBagLayoutItem( mainPanel, radioPanel,			1,  7,  4,  1, 0.0, 0.0, i );
		makeGridBagLayoutItem( mainPanel, exportFileNameLabel,	1,  8,  3,  1, 1.0, 0.0, i );
		makeGridBagLayoutItem( mainPanel, exportFileNameField,	1,  9,  3,  1, 1.0, 0.0, i );
		makeGridBagLayoutItem( mainPanel, browseButton,			4,  9,  1,  1, 0.0, 0.0, i );
		tmpPanel2 = new TWGDialogPanel();// used for spacing
		makeGridBagLayoutItem( mainPanel, tmpPanel2,			1, 10, 3, 1, 0.0, 0.0, i );
		makeGridBagLayoutItem( mainPanel, buttonGroup,			1, 11, 4, 1, 0.0, 0.0, i );
		// Add frame panel to frame
		getContentPane().add( BorderLayout.CENTER, mainPanel );

		// The frame is centered and filled before show, so the first paint already has the groups;
		// updateComponentPaneUI then resizes it for the font in effect.
		center();
		// now populate it so the list looks nice
		populateTree( true );
		show();

		updateComponentPaneUI();
		// Set fontSize after updateComponentPaneUI because font may have changed
		fontSize = exportFileNameLabel.getFont().getSize();
		// enable buttons; export stays disabled until the user selects something
		enableButtons( true );
		// Listen for any component changes
		exportFileNameLabel.addComponentListener(this);
		this.addComponentListener( this );

		TWGRas.exit( 1L, "TWGFilterExportDialog.TWGFilterExportDialog" );
	}

	/**
	* Resizes the frame to fit the current font.
	*/
	protected void updateComponentPaneUI()
	{
		// Lets the base frame apply its font changes first, then forces the size chosen by
		// getDialogSize and lays the frame out again, replacing any size the user had set.
		super.updateComponentPaneUI();
		setSize( getDialogSize() );
		invalidate();
		validate();
		repaint();
	} // updateComponentPaneUI()


	/**
	 * Example: a plain font with line height 25 is not above 30 but is above 20, so the result is
	 * 700 by 550; a height of exactly 20 stays at 475 by 450.
	 */
	public Dimension getDialogSize()
	{
		Dimension dim = new Dimension( INITIAL_WIDTH, INITIAL_HEIGHT );
		FontMetrics fm  = getFontMetrics( NLSUtilities.getPlainFont() );
		dim = new Dimension( INITIAL_WIDTH, INITIAL_HEIGHT );
		if ( fm.getHeight() > XLARGE_FONT_METRIC )
			dim = new Dimension( INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE );
		else if ( fm.getHeight() > LARGE_FONT_METRIC )
			dim = new Dimension( INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE );
		return dim;
	}

	public void componentHidden(ComponentEvent e) { }

	public void componentMoved(ComponentEvent e) { }

	public void componentShown(ComponentEvent e) { }

	public void componentResized(ComponentEvent e) { } 

	/**
	 * With true, looks up each stored ID and adds a node for every exportable filter; with false,
	 * clears the tree. Either way refresh runs last, so the view shows the current nodes in
	 * ascending order.
	 */
	private void populateTree( boolean populate ) {
		TWGConFilter filter = null;

		// get stuff from "ivMainGUI.getAllFilters();"
		if ( populate ) {
			if ( availGroupSet != null && availGroupSet.Length() > 0 ) {
				int count = availGroupSet.Length();
				for ( int i = 0; i < count; i++ ) {
					// An ID that no longer resolves gives null, which isAvailableGroup rejects, so
					// that entry is skipped without either debug line.
					filter = (TWGConFilter)TWGConObject.FindObject( availGroupSet.GetValue(i) );
					if (filter != null) {
						TWGRas.debug(1L, "TWGFilterExportDialog.populateTree " +
							"   Filter name: \'" + filter.getName() + "\'" + "    Filter ID: \'"+
							filter.getIDString()+"\'") ;
					}

					if ( isAvailableGroup( filter ) ) {
						addGroupNode( ivAvailGroups, filter );
					} else if (filter != null) {
						TWGRas.debug(1L, "TWGFilterExportDialog.populateTree " +
							" Not static or dynamic. Skipping filter: \'" + filter.getName() + "\'") ;
					}
				}
			}
		} else {
			// remove ALL Group nodes
			ivAvailGroups.removeAllNodes( ivAvailGroups.getRoot() );
		}
		// removes and Re-add everything sorted
		ivAvailGroups.refresh();
	}

	/**
	 * Dispatches by event source. Each handler returns whether the frame should close, and only
	 * Cancel ever returns true, since a successful export closes later from CommandComplete.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		boolean disposePanel = false;
		TWGRas.debug(1L, "TWGFilterExportDialog.actionPerformed   " + "event: " + evt );
		
		Object evtSource = evt.getSource();
		 if (evtSource == exportButton) {
		 	disposePanel = performExportButton();
		} else if (evtSource == cancelButton) {
			disposePanel = performCancelButton();
		} else if (evtSource == browseButton) {
			disposePanel = performBrowseButton();
		}

		if( disposePanel ) closeFrame();
	}


	/**
	 * Validates in a fixed order and stops at the first failure: no selection, blank name, an
	 * existing file the user declines to overwrite, then a name that is a directory. On success it
	 * sends the command and returns false, leaving all buttons disabled until CommandComplete
	 * runs.
	 */
	private boolean performExportButton()
	{
		boolean disposePanel = false;
		boolean dataOkay     = true;
		TWGRas.entry(1L, "TWGFilterExportDialog.performExportButton");
		// The buttons stay disabled from here until CommandComplete runs whenever a command is
		// sent. That keeps a second export from starting while one is pending. They are re-enabled
		// below when validation or the send fails.
		enableButtons( false );
		
		if (ivAvailGroups.getSelectionCount() == 0) {
			TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
												  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpERROR_no_groups_selected"),
												  getTitle(), JOptionPane.ERROR_MESSAGE );
			dataOkay = false;
		} else if (getExportFilename().trim().length() == 0) {
			TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
												  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpERROR_no_export_file_specified"),
												  getTitle(), JOptionPane.ERROR_MESSAGE );
			dataOkay = false;
		} else if (fileExists( getExportFilename().trim(), exportServerRadio.isSelected() )) {			
			// Answering No sets dataOkay false, which only re-enables the buttons and leaves the
			// dialog open for another name; answering Yes skips the directory test.
			dataOkay = (TWGOptionPane.showConfirmDialog(  TWGFilterExportDialog.this,
			  											   NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWarning_FileOverwriteWarning"),
			  											   getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE )
			   			== JOptionPane.YES_OPTION);
		} else
		{
			// When a filename like C:\ is entered, the filename is technically
			// valid, but the filter export file cannot be re-imported at a later
			// time (invalid directory structure).
			File file = new File( getExportFilename().trim() );
			// Reached only when fileExists returned false, and it tests the name with java.io.File
			// on the local machine even when the server radio is selected.
			if ( file.isDirectory() )
			{
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
										 NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_invalid_filename"),
										 getTitle(), JOptionPane.WARNING_MESSAGE );
				dataOkay = false;
			}
		}

		if (dataOkay) {
			// create an export command with the groups and filename
			TWGRas.debug(1L, "TWGFilterExportDialog.performExportButton   " +
				"Sending export command to server.  Export filename: \'" + getExportFilename() + "\'" );
			TWGFilterExportCommand cmd = null;
			// The server radio builds the two-argument command and the local radio adds true as a
			// third argument; CommandComplete writes a local file whenever the reply carries at
			// least two output parameters.
			if (exportServerRadio.isSelected()) {
				cmd = new TWGFilterExportCommand( getExportGroupSet(), getExportFilename().trim() );
			} else {
				cmd = new TWGFilterExportCommand( getExportGroupSet(), getExportFilename().trim(), true );
			}
			cmd.SetDestinationAddress( "TWGServer" );
			// The result arrives through CommandComplete on this object rather than as a return
			// value of the send.
			cmd.setCommandCompleteListener( this );
			// time out at 30 seconds
			cmd.SetTimeOut( 30000 );
			// send it to the server
			try {
				TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
			} catch (ServiceNodeException snx) {
				System.out.println( snx );
				TWGRas.error(1L, "TWGFilterExportDialog.performExportButton   "
					+ "Exception: " + snx );
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
														NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpERROR_export_file_not_created"),
														getTitle(), JOptionPane.ERROR_MESSAGE );
				// Both failure paths re-enable the buttons here, because CommandComplete is the
				// only other place that does so after a send.
				enableButtons( true );
			} catch (InterruptedException ix ) {
				System.out.println( ix );
				TWGRas.error(1L, "TWGFilterExportDialog.performExportButton   "
					 + "Exception: " + ix );
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
														NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpERROR_export_file_not_created"),
														getTitle(), JOptionPane.ERROR_MESSAGE );
				enableButtons( true );
			} // try ... catch
		} else {
			enableButtons( true );
		}

		TWGRas.exit(1L, "TWGFilterExportDialog.performExportButton   "
		 	+ "Dispose panel: " + disposePanel );

		return disposePanel;
	}

	/**
	 * Only requests closing; actionPerformed then runs closeFrame.
	 */
	private boolean performCancelButton()
	{
		boolean disposePanel = true;
		return disposePanel;
	}

	/**
	 * Opens a file dialog on the side picked by the radios, with the location fixed, and copies
	 * the chosen path into the filename field. Buttons are disabled while it runs and re-enabled
	 * afterwards whether or not a file was chosen, and the return value is always false.
	 */
	private boolean performBrowseButton()
	{
		boolean disposePanel = false;
		String exportFilenameValue = null;
		TWGRas.entry(1L, "TWGFilterExportDialog.performBrowseButton");
		enableButtons( false );
		
	   	 TWGFileDialog dlg = new TWGFileDialog( TWGFilterExportDialog.this,
												  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxp_FilterExportDialogBrowse_title"), 
												  2 );
		if (exportLocalRadio.isSelected()) {
			dlg.setInitialFileSource( 0 );
		} else {
			dlg.setInitialFileSource( 1 );	
		}
		dlg.setLocationChangeable( false );
		dlg.setFilenameEditable( true );
		dlg.setInitialFilename( previousFile );
		dlg.setInitialDirectory( previousDirectory );
		dlg.setInitialDrive( previousDrive );	
		dlg.setVisible( true );
		// A null file means nothing was chosen, leaving the field and the remembered location
		// unchanged.
		if (dlg.getFile() != null ) {
			// Both branches join directory, one delimiter and file name. Under a Korean default
			// locale a trailing delimiter is first stripped and one is then always added;
			// otherwise one is added only when missing. Example with a backslash delimiter:
			// directory C:\out\ and file f.xml give C:\out\f.xml either way.
			if ( Locale.KOREAN.getLanguage().equals( Locale.getDefault().getLanguage() ) ) {
				boolean badseparator = dlg.getDirectoryForSource().substring(dlg.
					getDirectoryForSource().length() - 1 ).equals( dlg.getPathDelimiterForSource() );
				String dirname = new String ( "" ) ;
				if ( badseparator ) {	
					dirname = dlg.getDirectoryForSource().substring( 0, dlg.getDirectoryForSource().
						length() - 1 ) ;
				} else {
					dirname = dlg.getDirectoryForSource() ;
				}
				exportFilenameValue = dirname + dlg.getPathDelimiterForSource() + dlg.getFile();
			} else {
				exportFilenameValue = dlg.getDirectoryForSource() + ((dlg.getDirectoryForSource().substring(dlg.getDirectoryForSource().length() - 1).equals(dlg.getPathDelimiterForSource())) ? "" : dlg.getPathDelimiterForSource()) + dlg.getFile();
			}
            exportFileNameField.setText( exportFilenameValue );
            previousFile = dlg.getFile();
            previousDirectory = dlg.getDirectoryForSource();

			// Any directory of two or more characters loses its first two; previousDrive is set
			// only when the second character is a colon. Example: C:\out\ stores drive C and
			// directory \out\.
			if( previousDirectory.length() >= 2 )
			{
				if( previousDirectory.charAt( 1 ) == ':' ) previousDrive = previousDirectory.charAt( 0 );
				previousDirectory = previousDirectory.substring( 2 ); // take drive spec out of dir
			}
		}
		enableButtons( true );
	    TWGRas.exit(1L, "TWGFilterExportDialog.performBrowseButton       "
	    	+ "Dispose panel: " + disposePanel);
		return disposePanel;
	}

   /*
   * invoked on command completion
   */
	public void CommandComplete( Command cmd ) {

		// Maps the export command's return code to a message. Codes 1, 5 and 6 close the frame.
		// Codes 7, 8, 9, any other code, and a failed local write leave it open with the buttons
		// re-enabled so the user can try again.
		boolean closeFrame = false;

		TWGRas.entry(1L, "TWGFilterExportDialog.CommandComplete   "
			+ "Return code: " + TWGFilterImportExport.getCommandRCAsString(cmd.ReturnCode()) );
		switch ((int)cmd.ReturnCode()) {
			// successful result
			case 1:
				// The last output parameter holds the file bytes, which are written to the name
				// read from the field at completion time.
				if (cmd.NumOutputParms() >= 2) {  // console based output file
					try {
						// new file will be overwritten
						File file = new File(getExportFilename().trim());
						// The result of delete is not checked; FileOutputStream then creates or
						// truncates the file in either case.
						file.delete();
						// get byte array (last parameter) and write to disk
						byte [] exportBytes = cmd.OutputParm(cmd.NumOutputParms()-1);
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(exportBytes);
						fos.close();
					}
					catch (FileNotFoundException fnfe) {
						TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
															  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_file_creation_error"),
															  getTitle(), JOptionPane.WARNING_MESSAGE );
						// Breaking here skips closeFrame = true, so a failed write keeps the
						// dialog open with the buttons re-enabled.
						break;
					}
					catch (IOException ioe) {
						TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
															  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_file_creation_error"),
															  getTitle(), JOptionPane.WARNING_MESSAGE );
						break;
					}
				}
				closeFrame = true;
				break;
			// some filters not found
			case 5:
				// Partial success still closes the dialog once the warning is dismissed.
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
												  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_some_filters_not_found"),
												  getTitle(), JOptionPane.WARNING_MESSAGE );
				closeFrame = true;
				break;
			// all filters not found
			case 6:
				// Closes the dialog as code 5 does, after its own warning.
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
												  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_all_filters_not_found"),
												  getTitle(), JOptionPane.WARNING_MESSAGE );
				closeFrame = true;
				break;
			// export file not created, invalid filename
			case 7:
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
											 NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_invalid_filename"),
											 getTitle(), JOptionPane.WARNING_MESSAGE );
				break;
			// export file not created, file security violation
			case 8:
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
														NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_file_security_violation"),
														getTitle(), JOptionPane.WARNING_MESSAGE );
				break;
			// export file not created, file creation error
			case 9:
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
														NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpWARNING_export_file_creation_error"),
														getTitle(), JOptionPane.WARNING_MESSAGE );
				break;
			// export file not created, unknown failure
			default:
				// Unrecognized codes are logged with their text form before the generic error is
				// shown.
				TWGRas.error(1L, "TWGFilterExportDialog.CommandComplete   "
					+ "Export command failed. Return code: " + TWGFilterImportExport.getCommandRCAsString(cmd.ReturnCode()) );
				TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
														NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpERROR_export_file_not_created"),
														getTitle(), JOptionPane.ERROR_MESSAGE );
				break;
		}

		if( closeFrame ) {
			closeFrame();
		}
		else {
			enableButtons( true );
		}
		TWGRas.exit(1L, "TWGFilterExportDialog.CommandComplete  "
			+ "Dialog closed: " + closeFrame );
	}
	/**
	 * Tears down in a fixed order: hide, unmanage, drop every listener this object added, remove
	 * help registrations, empty the panels, release the tree, null fields, dispose, then notify
	 * the main GUI. Once it has run, the nulled fields cannot be used, so no handler may run on
	 * this instance afterwards.
	 */
	private void closeFrame()
	{
		//-- Hide, unmanage and release components ----------------------------
		setVisible(false);
		makeUnmanaged();
		removeComponentListener(this);
		exportFileNameLabel.removeComponentListener(this);
		browseButton.removeActionListener(this);
		exportButton.removeActionListener(this);
		cancelButton.removeActionListener(this);
		exportFileNameField.removeKeyListener(this);
		ivMainGUI.getHelpContext().removeHelp( mainPanel );
		ivMainGUI.getHelpContext().removeHelp( helpButton );
		getContentPane().removeAll();
		mainPanel.removeAll();
		mainPanel.setLayout(null);
		availableGroupsPanel.removeAll();
		availableGroupsPanel.setLayout(null); 
		buttonGroup.removeAll();
		buttonGroup = null;
		// pCleanUp has to run before dispose, because dispose leads to removeNotify, which sets
		// ivAvailGroups to null.
		ivAvailGroups.pCleanUp();
		boldFont = null;
		availGroupsLabel = null;
		exportButton     = null;
		cancelButton     = null;
		helpButton       = null;
		exportFileNameLabel = null;
		exportFileNameField = null;
		dispose();
		// Called last, so the main GUI is notified only after this frame has been disposed.
		ivMainGUI.resetFilterExportDialog();
	}

	/**
	* Called when trees are manipulated, so we can invalidate the buttons when
	* appropriate
	*/
	public void ufTreeListViewEvent(UFTreeListViewEvent evt){
		// All three selection events lead to the same call, because enableExportButton reads the
		// live selection count and filename itself; other event types are ignored.
		switch ( (int)evt.getType() ) {
			case UFTreeListViewEvent.TLVE_SELECT_ITEM:
				enableExportButton( true );
				break;
			case UFTreeListViewEvent.TLVE_NO_ITEMS_SELECTED:
				enableExportButton( true );
				break;
			case UFTreeListViewEvent.TLVE_DESELECT_ITEM:
				enableExportButton( true );
				break;
			default:
				break;
		}  // end of switch
	}

	/**
	* Closes Dialog
	*/
	public void windowClosing( WindowEvent evt )
	{
		// Paired with DO_NOTHING_ON_CLOSE in the constructor, so closing the window takes the same
		// teardown path as Cancel.
		closeFrame();
	}
	// Need removeNotify because disposing does not clean up everything.
	// In particular, the tree does not remove its listeners.
	public void removeNotify() {
		// Detaches the tree listener before components are released; ivAvailGroups is null
		// afterwards, so nothing may touch the tree once the frame's native resources are gone.
		ivAvailGroups.removeTreeListViewListener( this );
		ivAvailGroups = null;
		removeAll();
		super.removeNotify();
	}
	/** 
	 * Adds group node to tree list view.
	 *
	 * @param tlv	TreeListView to add node to
	 * @param foid	ObjectID of group
	 */
	private void addGroupNode( UFTreeListView tlv, long foid )
	{
		// Resolves the object ID through TWGConObject and delegates to the filter overload.
		TWGConFilter filter = (TWGConFilter)TWGConObject.FindObject( foid );
		addGroupNode( tlv, filter );
	}

	/** 
	 * Adds group node to tree list view.
	 *
	 * @param tlv	TreeListView to add node to
	 * @param filter	 Filterobject of group
	 */
	private void addGroupNode( UFTreeListView tlv, TWGConFilter filter )
	{

		// The node carries the filter's object ID, which getExportGroupSet reads back, along with
		// its name and two icons from getCurrentImage.
		ImageIcon groupImageS = filter.getCurrentImage( 1 );
		ImageIcon groupImageL = filter.getCurrentImage( 0 );
		TriPanelObject obj = new TriPanelObject( filter.ObjectID(), filter.getName(), 
													 groupImageS, groupImageL );
		tlv.addNode( tlv.getRoot(), obj );
	}

	public LongValueSet getExportGroupSet()
	{
		// Builds a fresh set from the current selection on every call, so with nothing selected it
		// is empty; the cast relies on selected nodes being the TriPanelObject instances added by
		// addGroupNode.
		LongValueSet selectedGroupSet = new LongValueSet();
		DefaultMutableTreeNode[] nodes = ivAvailGroups.getSelectedNodes();
		
		for( int i = 0; i < nodes.length; i++ )
			selectedGroupSet.InsertValue( ((TriPanelObject)nodes[i]).getObjectID() );
		return selectedGroupSet;
	}

	public String getExportFilename()
	{
		// Returns the text untrimmed; every validation and the command itself call trim on it.
		return exportFileNameField.getText();
	}

	/** 
	 * Support method for enabling/disabling buttons such as
	 * export, help, browse and cancel.
	 * @param enable whether to turn buttons on or off
	 */
	private void enableButtons( boolean enable )
	{
		// Export goes through enableExportButton, so enabling never turns it on without a
		// selection and a non-blank name; the other three buttons follow the flag directly.
		enableExportButton( enable );

		cancelButton.setEnabled( enable );
		helpButton.setEnabled( enable );
		browseButton.setEnabled( enable );
	}

	/** 
	 * Support method for enabling/disabling the export button.
	 * This method is called when selections in the groups tree
	 * are changed, tree items are double clicked, etc...
	 *
	 */
	private void enableExportButton( boolean enable )
	{
		
		// Example: enable true and two groups selected, but a field holding only spaces, gives
		// false, so Export stays disabled.
		exportButton.setEnabled( enable &&
		                         ivAvailGroups.getSelectionCount() > 0 &&
		                         getExportFilename().trim().length() > 0 );
	}

	/**
	* Places item into GridBagLayout of cont.
	*
	* @param cont	the container to which the component will be added
	* @param comp	the component
	* @param x		grid location to place the item
	* @param y		grid location to place the item
	* @param w		grid width for this component
	* @param h		grid height for this component
	* @param weightx weight for this component relative to others
	* @param weighty weight for this component relative to others
	* @param i		Insets for this item, or null for none specified
	*/
    private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i) {
        // The cast requires cont to already use GridBagLayout, as mainPanel does; every item fills
        // its cell and anchors to the top left.
        GridBagLayout gbl = (GridBagLayout)cont.getLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill  = GridBagConstraints.BOTH;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;

        // A null argument keeps the default GridBagConstraints insets of zero on every side.
        if (i != null) {
            c.insets = i;
        }

        // Constraints are attached after add; GridBagLayout reads them when it lays out, so this
        // order still takes effect.
        cont.add(comp);
        gbl.setConstraints(comp, c);
    }

	public void keyPressed(KeyEvent evt) {
	}

	public void keyReleased(KeyEvent evt) {
		// Runs after the key has changed the text, so the check sees the new filename.
		enableExportButton( true );
	}

	public void keyTyped(KeyEvent evt) {
	}

	// check to see if the file exists, fullFilename includes path + filename
	private boolean fileExists(String fullFilename, boolean serverBased) {
		
		// Creates an FSServer or FSConsole for the selected side, asks isFile and cleans up. An
		// authorization failure shows an error and a transfer failure is only logged; both return
		// false, so the caller carries on as if no file existed.
		FileSource fileSource = null;
		boolean fileFound = false;
		this.serverBased = serverBased;
		
		try {
			if (serverBased) {
				fileSource = new FSServer();
			} else {
				fileSource = new FSConsole();
			}
			fileFound = fileSource.isFile(fullFilename);
			fileSource.cleanup();
		} catch (UserNotAuthorizedException e) {
			TWGOptionPane.showMessageDialog( TWGFilterExportDialog.this,
				NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "gxpERROR_export_file_authorization_error"), 
				getTitle() , JOptionPane.ERROR_MESSAGE );
		} catch (FTException e) {
			 TWGRas.error(1L, "TWGFilterExportDialog.fileExists       " + "Benign exception occurred: " + e );
			 // since this is a benign file not found exception, do nothing
		}
		return fileFound;		
	}
		        
	// static (0) and dynamic (3) filters that are not default ones can be exported
	private boolean isAvailableGroup( TWGConFilter filter ) {
		// A null or default filter is rejected before getType is read, so the type test never runs
		// on null.
		return ( filter != null && (!filter.isDefault()) && ( (filter.getType() == 0)
															|| (filter.getType() == 3) ) );
	}
	
}
